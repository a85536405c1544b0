package io.quaretro.csiro;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.exhibitor.Exhibitors;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.SessionColors;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakersList;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.SpeakerSessions;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.sponsor.Sponsor;
import com.taltetra.quaretro.event.sponsor.SponsorTypeList;
import com.taltetra.quaretro.jsonmodel.FileWritterJson;
import com.taltetra.quaretro.jsonmodel.JsonFileName;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import io.quaretro.csiro.adpater.OSpeakerAdapter;
import io.quaretro.csiro.adpater.SponsorAddAdapter;
import io.quaretro.csiro.base.FragmentBaseEnum;
import io.quaretro.csiro.bookmark.BookmarkHelper;
import io.quaretro.csiro.chat.ChatThreadsListener;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.webservice.Constant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OverviewFragment extends Fragment implements ChatThreadsListener,OverviewClickListener {


    /**
     * These flags choose the data source: loadSingleSpeaker limits loadSpeakersFromDB to
     * speakerId, and isFromBookmarks makes the refresh calls discard what the server returns.
     */
    boolean loadSingleSpeaker, isFromBookmarks;
    private ImageView[] dots4;
    private int dotsCount4;
    /**
     * Starts at -1, and only the single-speaker branch of loadSpeakersFromDB reads it, as the text
     * "-1".
     */
    int speakerId = -1;
    PollDialogCallback callback = null;

    RecyclerView recyclerView;

    LinearLayout dot_lay_add, dot_lay_add4;
    ViewPager sponsor_add_slider;

    final Sessions showSession1 = new Sessions();
    Speakers speakers = new Speakers();
    ObjectMapper mapper;
    LinearLayout spkear_lin, view_pager_layout;
    MontserratTextView view_all_speakers, view_all_sponsors;
    /**
     * Display copy of the speaker list: up to five speakers, plus a trailing null when there are
     * two or more.
     */
    Speakers speakers1 = new Speakers();

    OSpeakerAdapter oSpeakerAdapter;
    /**
     * When this list holds two or more sponsors, setSponsorAdapter appends a null to it, so it is
     * modified in place.
     */
    ArrayList<Sponsor> sponsorsArrayListSorting = new ArrayList<>();
    ArrayList<SponsorTypeList> sponsorsTypeArrayList = new ArrayList<>();


    RestApi restApi;
    Speaker speaker = new Speaker();

    /** Orders speakers by the text form of their featured flag ("false" before "true"). */
    public class ComparatorUser implements Comparator {


        @Override
        public int compare(Object o1, Object o2) {
            Speaker p1 = (Speaker) o1;
            Speaker p2 = (Speaker) o2;
            String isFeatOne = String.valueOf(p1.isFeatured());
            String isFearTwo = String.valueOf(p2.isFeatured());
            int val = isFeatOne.compareTo(isFearTwo);

            // Both branches return the same value, so speakers with equal flags compare as 0;
            // Collections.sort is stable, so they keep their incoming order.
            if (val == 0) {

                return isFeatOne.compareTo(isFearTwo);
            } else {
                return val;

            }


        }
    }

    private void setSponsorAdapter() {
        // A single sponsor gets no "view all" page, and its page dots and "view all" link are
        // hidden.
        if (sponsorsArrayListSorting.size() == 1) {
            sponsorAddAdapter = new SponsorAddAdapter(getActivity(), sponsorsArrayListSorting, sponsorsTypeArrayList, callback);
            sponsor_add_slider.setAdapter(sponsorAddAdapter);
            setUiPageViewController();
            dot_lay_add.setVisibility(View.INVISIBLE);
            view_all_sponsors.setVisibility(View.GONE);

            if (Constant.NEED_TO_SHOW_SPONSOR) {
                view_pager_layout.setVisibility(View.VISIBLE);
            } else {
                view_pager_layout.setVisibility(View.GONE);
            }
        } else if (sponsorsArrayListSorting.size() == 0) {
            view_pager_layout.setVisibility(View.GONE);
        } else {

            // trailing null entry for the "view all" page
            sponsorsArrayListSorting.add(null);

            sponsorAddAdapter = new SponsorAddAdapter(getActivity(), sponsorsArrayListSorting, sponsorsTypeArrayList, callback);
            sponsor_add_slider.setAdapter(sponsorAddAdapter);
            setUiPageViewController();

            // NEED_TO_SHOW_SPONSOR overrides the data: with the flag off, the slider stays hidden
            // even when there are sponsors.
            if (Constant.NEED_TO_SHOW_SPONSOR) {
                view_pager_layout.setVisibility(View.VISIBLE);
            } else {
                view_pager_layout.setVisibility(View.GONE);
            }
        }

    }


    SponsorAddAdapter sponsorAddAdapter;

    @Override
    public void onOverviewItemClick(int fragPage) {
        System.out.println("OverviewFragment.onOverviewItemClick again reload");
        loadChatData();

    }

    private void setAdapter() {
        try {

            // Cleared first so repeated calls rebuild the display list instead of appending to it.
            speakers1.clear();
            if (speakers != null) {
                System.out.println("OverviewFragment.setAdapter size" + speakers.size());
                // With more than four speakers the sorted list is not reversed, so the first five
                // come from the "false" end; sizes two to four reverse it and put featured
                // speakers first. For example, 7 speakers give 5 entries plus a null, 6 items.
                if (speakers != null && speakers.size() > 4) {
                    ComparatorUser cu = new ComparatorUser();
                    // Sorts the shared speakers field in place, not a copy.
                    Collections.sort(speakers, cu);
                    for (int i = 0; i < 5; i++) {
                        speakers1.add(speakers.get(i));
                    }


                    speakers1.add(null);
                    System.out.println("OverviewFragment.setAdapter  agi" + speakers1.size());

                    oSpeakerAdapter = new OSpeakerAdapter(speakers1, getActivity(), callback);
                    recyclerView.setAdapter(oSpeakerAdapter);
                    oSpeakerAdapter.notifyDataSetChanged();

                    if (Constant.NEED_TO_SHOW_SPEAKER) {
                        // Only this branch shows the section after a 500 ms delay; the others show
                        // it at once.
                        new android.os.Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        spkear_lin.setVisibility(View.VISIBLE);
                                    }
                                },
                                500);
                    } else {
                        spkear_lin.setVisibility(View.GONE);
                    }
                } else if (speakers != null && speakers.size() == 4) {
                    ComparatorUser cu = new ComparatorUser();
                    Collections.sort(speakers, cu);
                    Collections.reverse(speakers);
                    for (int i = 0; i < 4; i++) {
                        speakers1.add(speakers.get(i));
                    }


                    // Trailing null marks the extra last item, as for the sponsor slider.
                    speakers1.add(null);
                    System.out.println("OverviewFragment.setAdapter  agi" + speakers1.size());

                    oSpeakerAdapter = new OSpeakerAdapter(speakers1, getActivity(), callback);
                    recyclerView.setAdapter(oSpeakerAdapter);
                    oSpeakerAdapter.notifyDataSetChanged();

                    if (Constant.NEED_TO_SHOW_SPEAKER) {
                        spkear_lin.setVisibility(View.VISIBLE);
                    } else {
                        spkear_lin.setVisibility(View.GONE);
                    }
                } else if (speakers != null && speakers.size() == 3) {
                    ComparatorUser cu = new ComparatorUser();
                    Collections.sort(speakers, cu);
                    Collections.reverse(speakers);
                    for (int i = 0; i < 3; i++) {
                        speakers1.add(speakers.get(i));
                    }


                    speakers1.add(null);
                    System.out.println("OverviewFragment.setAdapter  agi" + speakers1.size());

                    oSpeakerAdapter = new OSpeakerAdapter(speakers1, getActivity(), callback);
                    recyclerView.setAdapter(oSpeakerAdapter);
                    oSpeakerAdapter.notifyDataSetChanged();

                    if (Constant.NEED_TO_SHOW_SPEAKER) {
                        spkear_lin.setVisibility(View.VISIBLE);
                    } else {
                        spkear_lin.setVisibility(View.GONE);
                    }
                } else if (speakers != null && speakers.size() == 2) {
                    ComparatorUser cu = new ComparatorUser();
                    Collections.sort(speakers, cu);
                    Collections.reverse(speakers);
                    for (int i = 0; i < 2; i++) {
                        speakers1.add(speakers.get(i));
                    }


                    speakers1.add(null);
                    System.out.println("OverviewFragment.setAdapter  agi" + speakers1.size());

                    oSpeakerAdapter = new OSpeakerAdapter(speakers1, getActivity(), callback);
                    recyclerView.setAdapter(oSpeakerAdapter);
                    oSpeakerAdapter.notifyDataSetChanged();

                    if (Constant.NEED_TO_SHOW_SPEAKER) {
                        spkear_lin.setVisibility(View.VISIBLE);
                    } else {
                        spkear_lin.setVisibility(View.GONE);
                    }
                } else if (speakers != null && speakers.size() == 1) {
                    ComparatorUser cu = new ComparatorUser();
                    Collections.sort(speakers, cu);
                    Collections.reverse(speakers);
                    for (int i = 0; i < 1; i++) {
                        speakers1.add(speakers.get(i));
                    }


                    // One speaker gets no trailing null, and the "view all" link is hidden; no
                    // branch here makes it visible again.
                    oSpeakerAdapter = new OSpeakerAdapter(speakers1, getActivity(), callback);
                    recyclerView.setAdapter(oSpeakerAdapter);
                    oSpeakerAdapter.notifyDataSetChanged();
                    view_all_speakers.setVisibility(View.GONE);

                    if (Constant.NEED_TO_SHOW_SPEAKER) {
                        spkear_lin.setVisibility(View.VISIBLE);
                    } else {
                        spkear_lin.setVisibility(View.GONE);
                    }


                } else if (speakers != null && speakers.size() == 0) {
                    spkear_lin.setVisibility(View.GONE);
                }
            } else {
                spkear_lin.setVisibility(View.GONE);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void refreshSpeakerData() {


        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        // The filter has the form "(eventid=<id>)", using the event id stored in preferences.
        String filter = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";
        Call<ResponseBody> responseBodyCall = restApi.eventForSpeakers(filter, Utils.getAlDeviceDetails(getActivity()), PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID), PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN));

        responseBodyCall.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Only HTTP 200 is handled; any other status is dropped without a log entry.
                    if (response.code() == 200) {
                        Response<ResponseBody> res = response;
                        System.out.print(res);
                        String resp = response.body().string();
                        System.out.println("NewExhibitorFragment.onResponse" + resp);
                        ObjectMapper mapper = new ObjectMapper();
                        // Lets an empty JSON array stand for a null object value instead of
                        // failing the parse.
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode rootNode = mapper.readTree(resp);

                        // In bookmark mode the response is parsed but nothing is stored or shown.
                        if (!isFromBookmarks) {
                            // This local speakers1 hides the field of the same name; the field is
                            // not touched here.
                            Speakers speakers1 = mapper.readValue(rootNode.get("resource").toString(), Speakers.class);
                            // The old file is deleted before the new one is written, so the stored
                            // file holds only the latest "resource" array.
                            FileWritterJson.deleteFile(getActivity(), JsonFileName.SPEAKER.tableName());
                            // A missing "resource" key gives a null node, and the resulting
                            // exception lands in the catch below.
                            FileWritterJson.create(getActivity(), JsonFileName.SPEAKER.tableName(), rootNode.get("resource").toString());
                            DBAccessHelper.instance(getActivity()).insertSpeakers(speakers1);
                            QuaretroApplication.getInstance().setSpeakers(speakers1);


                            // Appends to the existing list rather than replacing it, and nothing
                            // here rebuilds the adapter, so the screen updates only on the next
                            // setAdapter call.
                            speakers.addAll(speakers1);
                        }


                    }
                } catch (Exception exce) {
                    exce.printStackTrace();
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable
                    t) {
                String tag = "Error EventTable";
                Log.e(tag, t.getLocalizedMessage() + "");

            }
        });

    }

    private void refreshExhibitorsData() {

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        String filter = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";
        Call<ResponseBody> responseBodyCall = restApi.eventForExhibitors(filter, Utils.getAlDeviceDetails(getActivity()), PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID), PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN));

        responseBodyCall.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Same flow as the speaker refresh, but the exhibitors only go to the
                    // database.
                    if (response.code() == 200) {
                        Response<ResponseBody> res = response;
                        System.out.print(res);
                        String resp = response.body().string();
                        System.out.println("NewExhibitorFragment.onResponseOverview" + resp);

                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode rootNode = mapper.readTree(resp);

                        if (!isFromBookmarks) {  //for normal Exhibitors.
                            Exhibitors exhibitors = mapper.readValue(rootNode.get("resource").toString(), Exhibitors.class);
                            DBAccessHelper.instance(getActivity()).insertExhibitors(exhibitors);

                        }
                    }
                } catch (Exception exce) {
                    exce.printStackTrace();


                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable
                    t) {
                String tag = "Error EventTable";
                Log.e(tag, t.getLocalizedMessage() + "");

            }
        });
    }

    private void loadSpeakersFromDB() {
        DBAccessHelper dbAccessHelper = DBAccessHelper.instance(QuaretroApplication.getAppContext());

        if (loadSingleSpeaker) {


            // speakerId is passed as text, so the default -1 becomes "-1".
            speakers = dbAccessHelper.getSpeakers(speakerId + "");
            // this is to fetch only one speaker


            if (speakers != null) {
                int sizeSpeaker = speakers.size();
                for (int j = 0; j < sizeSpeaker; j++) {

                    // This reuses the speaker field, so after the loop it holds the last speaker
                    // processed.
                    speaker = speakers.get(j);
                    Sessions sessions = null;
                    // Sessions come from the session-speaker link table when it has rows for this
                    // speaker; otherwise they are looked up by speaker id.
                    SessionSpeakersList sessionSpeakersList = dbAccessHelper.getSessionSpeakersListBySpeakerId(speaker.getSpeakerid() + "");
                    if (sessionSpeakersList != null) {
                        sessions = dbAccessHelper.getSessionsBySessionIdList(sessionSpeakersList);
                    } else {
                        sessions = dbAccessHelper.getSessionsBySpeakerId(speaker.getSpeakerid() + "");
                    }

                    SpeakerSessions speakerSessions = new SpeakerSessions();

                    // Loading the session colors from the database as well
                    if (sessions != null) {
                        int size = sessions.size();

                        for (int i = 0; i < size; i++) {
                            Session session = sessions.get(i);
                            SessionColors sessionColors = dbAccessHelper.getSessionColors(session.getColorid() + "");
                            // Only the first matching color row is used; a session with no color
                            // row keeps its current color.
                            if (sessionColors != null && sessionColors.size() > 0) {
                                session.setColor(sessionColors.get(0));
                            }
                            sessions.set(i, session);
                        }

                        speakerSessions.addAll(sessions);
                        speaker.setSpeakerSessions(speakerSessions);
                    }

                    speakers.set(j, speaker);
                }
            }
        } else {// this is to load all speakers

            try {
                // If loadSpeakersData throws, speakers keeps its old value, or this empty list
                // when it was null.
                if (speakers == null) {
                    speakers = new Speakers();
                }

                speakers = QuaretroApplication.loadSpeakersData();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    private void loadSpeakersFromBookmarks() {

        try {
            Speakers file_speakers = new Speakers();
            HashMap<String, Speakers> getAllSpeakers = BookmarkHelper.instance().getSpeakerBookmarks(QuaretroApplication.getAppContext());
            if (getAllSpeakers != null && getAllSpeakers.size() > 0) {
                // HashMap gives no fixed key order, so the order of bookmark groups in the result
                // can change between runs.
                Set set = getAllSpeakers.keySet();
                Iterator it = set.iterator();
                while (it.hasNext()) {
                    String keyVal = (String) it.next();
                    // This local list hides the speakers field; the field is used again only after
                    // the loop.
                    Speakers speakers = getAllSpeakers.get(keyVal);

                    if (speakers != null && speakers.size() > 0) {
                        int sizeSpeaker = speakers.size();
                        for (int j = 0; j < sizeSpeaker; j++) {

                            Speaker speaker = speakers.get(j);
                            // Sessions are filled in only for speakers that have none yet, so
                            // speakers that already carry sessions are left as they are.
                            if (speaker != null && (speaker.getSpeakerSessions() == null || speaker.getSpeakerSessions().size() == 0)) {
                                SessionSpeakersList sessionSpeakersList = null;
                                // When the FIRST_TIME file exists, session data are parsed from
                                // the SESSION_SPEAKERS JSON file instead of the database.
                                if (FileWritterJson.isFilePresent(QuaretroApplication.getAppContext(), JsonFileName.FIRST_TIME.tableName())) {
                                    String emailArray = FileWritterJson.read(QuaretroApplication.getAppContext(), JsonFileName.SESSION_SPEAKERS.tableName());
                                    sessionSpeakersList = mapper.readValue(emailArray, SessionSpeakersList.class);
                                } else {
                                    sessionSpeakersList = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionSpeakersListBySpeakerId(speaker.getSpeakerid() + "");
                                }
                                Sessions sessions = null;
                                if (sessionSpeakersList != null) {
                                    if (FileWritterJson.isFilePresent(QuaretroApplication.getAppContext(), JsonFileName.FIRST_TIME.tableName())) {
                                        String emailArray = FileWritterJson.read(QuaretroApplication.getAppContext(), JsonFileName.SESSION_SPEAKERS.tableName());
                                        sessions = mapper.readValue(emailArray, Sessions.class);
                                    } else {
                                        sessions = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionsBySessionIdList(sessionSpeakersList);
                                    }
                                } else {
                                    sessions = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionsBySpeakerId(speaker.getSpeakerid() + "");
                                }
                                if (sessions != null && sessions.size() > 0) {
                                    SpeakerSessions speakerSessions = new SpeakerSessions();
                                    speakerSessions.addAll(sessions);
                                    speaker.setSpeakerSessions(speakerSessions);
                                }


                            }

                        }


                    }
                    // Each group is appended whole, so a speaker bookmarked under two keys appears
                    // twice.
                    file_speakers.addAll(speakers);
                }
            }

            if (speakers == null) {
                speakers = new Speakers();
            }
            // The field is appended to only after every group is read, so an exception anywhere
            // leaves it unchanged.
            speakers.addAll(file_speakers);

        } catch (Exception exceptionBookMark) {
            System.out.print(exceptionBookMark);
        }


    }


    @Override
    public void onResume() {
        super.onResume();
        System.out.println("resume overview");

        // Chat data reload on every resume; the schedule reload below runs only when asked for.
        loadChatData();
        // The flag is cleared only when it names SCHEDULE, so the reload runs once per request;
        // any other value stays set.
        if (!QuaretroApplication.SCHEDULE_REFRESH.isEmpty()) {
            if (QuaretroApplication.SCHEDULE_REFRESH.equals(FragmentBaseEnum.SCHEDULE.name())) {
                // Uses the thread pool so this task is not queued behind other AsyncTasks on the
                // default serial executor.
                new LoadScheduleDataFromDBRefresh().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                QuaretroApplication.SCHEDULE_REFRESH = "";
            }
        }
    }


    private void setUiPageViewController4() {
        try {
            dot_lay_add4.removeAllViews();
            // Same as size() > 0: one dot per session, and none when there are no sessions.
            if ((showSession1.size() + 1) > 1) {
                dotsCount4 = showSession1.size();
            } else {
                dotsCount4 = 0;
            }

            dots4 = new ImageView[dotsCount4];

            for (int i = 0; i < dotsCount4; i++) {
                dots4[i] = new ImageView(getActivity());
                dots4[i].setImageDrawable(getResources().getDrawable(R.drawable.deselected_dot));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                // setMargins takes pixels, so the 8-pixel gap looks different on screens of
                // different density.
                params.setMargins(8, 0, 8, 0);

                dot_lay_add4.addView(dots4[i], params);
            }
            if (dots4.length > 0)
                dots4[0].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));

            // Only the first, selected dot takes the theme color; a color string that
            // Color.parseColor cannot read throws, and the catch below absorbs it.
            if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                String themecolor = PrefUtil.getString(getActivity(), "eventtheme");
                dots4[0].getDrawable().setColorFilter(Color.parseColor(themecolor), PorterDuff.Mode.SRC_IN);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


}
