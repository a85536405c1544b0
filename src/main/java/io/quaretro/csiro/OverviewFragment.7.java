package io.quaretro.csiro;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.exhibitor.Exhibitor;
import com.taltetra.quaretro.event.feed.SocialFeeds;
import com.taltetra.quaretro.event.schedule.Schedule;
import com.taltetra.quaretro.event.schedule.Schedules;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.SessionUsers;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.sociallink.SocialLink;
import com.taltetra.quaretro.event.sociallink.SocialLinks;
import com.taltetra.quaretro.event.track.Tracks;
import com.taltetra.quaretro.jsonmodel.FileWritterJson;
import com.taltetra.quaretro.jsonmodel.JsonFileName;
import com.fasterxml.jackson.databind.ObjectMapper;
import io.quaretro.csiro.adpater.ExhibitorAddAdapter;
import io.quaretro.csiro.adpater.NewsAddAdapter;
import io.quaretro.csiro.chat.ChatThreadsListener;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.webservice.Constant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Home overview screen with three sliders: schedule sessions, exhibitors and news. Each slider
 * list may end with a null entry; the adapters are handed that null as the last page, and only the
 * single-item case leaves it out.
 */
public class OverviewFragment extends Fragment implements ChatThreadsListener, OverviewClickListener{

    ViewPager schedule_add_slider;
    ViewPager exhibitor_add_slider;
    ViewPager news_add_slider;

    NewsAddAdapter newsAddAdapter;
    private SocialLinks socialLinks;
    Schedules schedules = new Schedules();
    LinearLayout schedul_layout, exhibitor_pager_layout,dot_lay_add2, dot_lay_add4;

    MontserratTextView view_all_exhibitors, session_view_all;

    /**
     * All sessions gathered from every schedule's tracks, in schedule-date order. Only the first
     * five are ever considered for the slider.
     */
    final Sessions showSession = new Sessions();
    /**
     * The list actually handed to the schedule slider, holding the filtered sessions plus, in most
     * cases, a trailing null page.
     */
    final Sessions showSession1 = new Sessions();

    ObjectMapper mapper;
    ArrayList<Exhibitor> exhi_list_sorting = new ArrayList<>();
    SocialFeeds mSocialFeeds = new SocialFeeds();
     HashMap<String, String> mQueryMap;
     String mAppendURL;
    ExhibitorAddAdapter exhibitorAddAdapter=null; PollDialogCallback callback=null;
    SessionUsers sessionUsers =null ;
    HashMap<String, String> mQueryMap1 = new HashMap<>();;
    /**
     * Rebuilds the schedule slider from the schedules field. Every failure is caught and printed,
     * so a throw part way through leaves the layout visibility and the previous adapter as they
     * were.
     */
    private void setScheduleAdapter() {
        try {
            // A null or empty schedules list only hides the section. The adapter is not touched.
            if (schedules != null && schedules.size() > 0) {
                // This sorts the shared schedules field in place. A null schedule date throws from
                // compareTo, and that throw ends up in the catch below.
                Collections.sort(schedules, new Comparator<Schedule>() {
                    @Override
                    public int compare(final Schedule object1, final Schedule object2) {
                        return object1.getScheduledate().compareTo(object2.getScheduledate());
                    }
                });

                showSession1.clear();
                showSession.clear();
                System.out.println("OverviewFragment.setScheduleAdapter" + schedules.size());
                Tracks tracks = new Tracks();

                // Schedules and tracks with null child lists are skipped rather than failing the
                // whole rebuild.
                for (int i = 0; i < schedules.size(); i++) {
                    if (schedules.get(i).getTracks() != null) {
                        tracks.addAll(schedules.get(i).getTracks());
                    }
                }


                System.out.println("OverviewFragment.setScheduleAdapter track size" + tracks.size());
                Sessions sessions = new Sessions();
                if (tracks.size() > 0) {
                    for (int i = 0; i < tracks.size(); i++) {
                        if (tracks.get(i).getSessions() != null) {
                            sessions.addAll(tracks.get(i).getSessions());
                            System.out.println("OverviewFragment.setScheduleAdapter = " + tracks.get(i).getTrackname());
                        }
                    }
                }

                System.out.println("OverviewFragment.setScheduleAdapter tracksess" + sessions.size());

                showSession.addAll(sessions);

                System.out.println("OverviewFragment.setScheduleAdapter show sess" + showSession.size());
                showSession1.clear();
                // The size branches differ only in how many sessions are checked and in the slider
                // extras. With more than four sessions, only indexes 0 to 4 are looked at. The
                // rest are reached only through the view-all entry.
                if (showSession.size() > 4) {

                    for (int i = 0; i < 5; i++) {

                        // Filtering rules: "general" sessions are always shown. "additional"
                        // sessions are always shown, but are flagged when the current user is
                        // registered for them. Any other type is shown only if a session-user row
                        // matches both the current user and this session id.
                        if (showSession.get(i).getSessiontype().equals("general")) {
                            showSession1.add(showSession.get(i));

                        } else if (showSession.get(i).getSessiontype().equals("additional")) {

                            //Get all the session users id

                            final SessionUsers sessionUsers = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionUsers();


                            if (sessionUsers != null) {

                                for (int j = 0; j < sessionUsers.size(); j++) {

                                    System.out.println("GetSessionUserId=====>" + sessionUsers.get(j).getAppuserid() + "\n");

                                    //Get current app user id
                                    String userId = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);
                                    System.out.println("GetAppUserId=====>" + userId);

                                    // getSessionid is compared as a string against the stored
                                    // session-user id. A null app user id in a row throws, which
                                    // is caught below and aborts the rebuild.
                                    if (sessionUsers.get(j).getAppuserid().equals(userId)) {

                                        if (sessionUsers.get(j).getSessionid().equals(String.valueOf(showSession.get(i).getSessionid()))) {
                                            showSession.get(i).setAdditionalSession(true);
                                            showSession.set(i, showSession.get(i));

                                        }
                                    }
                                }
                            }
                            showSession1.add(showSession.get(i));

                        } else {
                            //Get all the session users id

                            final SessionUsers sessionUsers = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionUsers();


                            if (sessionUsers != null) {

                                for (int j = 0; j < sessionUsers.size(); j++) {

                                    System.out.println("GetSessionUserId=====>" + sessionUsers.get(j).getAppuserid() + "\n");

                                    //Get current app user id
                                    String userId = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);
                                    System.out.println("GetAppUserId=====>" + userId);

                                    if (sessionUsers.get(j).getAppuserid().equals(userId)) {

                                        if (sessionUsers.get(j).getSessionid().equals(String.valueOf(showSession.get(i).getSessionid()))) {
                                            // This adds once per matching session-user row. If the
                                            // same user and session appear in two rows, the
                                            // session appears twice in the slider.
                                            showSession1.add(showSession.get(i));
                                        }
                                    }
                                }
                            }
                        }
                    }


                    for (Session sessionsss : showSession1) {

                        System.out.println("GetSessionType:::" + sessionsss.getSessiontype() + "====" + "IsAdditionalSession::::" + sessionsss.getAdditionalSession() + "\n");
                    }

                    // Trailing null page: 8 sessions, of which 3 are general and 2 are
                    // unregistered other types, give 3 sessions plus this null, so 4 pages.
                    showSession1.add(null);

                    // Even with sessions to show, the section is visible only when
                    // Constant.NEED_TO_SHOW_SCHEDULE is set.
                    if (Constant.NEED_TO_SHOW_SCHEDULE) {
                        schedul_layout.setVisibility(View.VISIBLE);
                    } else {
                        schedul_layout.setVisibility(View.GONE);
                    }
                } else if (showSession.size() == 0) {

                    schedul_layout.setVisibility(View.GONE);

                } else if (showSession.size() == 1) {

                    // A single session gets no page dots, no view-all link and no trailing null
                    // page.
                    dot_lay_add4.setVisibility(View.GONE);
                    session_view_all.setVisibility(View.GONE);
                    for (int i = 0; i < 1; i++) {

                        if (showSession.get(i).getSessiontype().equals("general")) {
                            showSession1.add(showSession.get(i));
                        } else if (showSession.get(i).getSessiontype().equals("additional")) {

                            //Get all the session users id

                            final SessionUsers sessionUsers = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionUsers();

                            if (sessionUsers != null) {

                                for (int j = 0; j < sessionUsers.size(); j++) {

                                    System.out.println("GetSessionUserId=====>" + sessionUsers.get(j).getAppuserid() + "\n");

                                    //Get current app user id
                                    String userId = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);
                                    System.out.println("GetAppUserId=====>" + userId);

                                    if (sessionUsers.get(j).getAppuserid().equals(userId)) {

                                        if (sessionUsers.get(j).getSessionid().equals(String.valueOf(showSession.get(i).getSessionid()))) {
                                            showSession.get(i).setAdditionalSession(true);
                                            showSession.set(i, showSession.get(i));

                                        }
                                    }
                                }
                            }
                            showSession1.add(showSession.get(i));
                        } else {
                            //Get all the session users id

                            final SessionUsers sessionUsers = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionUsers();


                            if (sessionUsers != null) {

                                for (int j = 0; j < sessionUsers.size(); j++) {

                                    System.out.println("GetSessionUserId=====>" + sessionUsers.get(j).getAppuserid() + "\n");

                                    //Get current app user id
                                    String userId = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);
                                    System.out.println("GetAppUserId=====>" + userId);

                                    if (sessionUsers.get(j).getAppuserid().equals(userId)) {

                                        if (sessionUsers.get(j).getSessionid().equals(String.valueOf(showSession.get(i).getSessionid()))) {
                                            showSession1.add(showSession.get(i));
                                        }

                                    }
                                }
                            }
                        }
                    }


                    if (Constant.NEED_TO_SHOW_SCHEDULE) {
                        schedul_layout.setVisibility(View.VISIBLE);
                    } else {
                        schedul_layout.setVisibility(View.GONE);
                    }
                } else if (showSession.size() == 2) {
                    for (int i = 0; i < 2; i++) {

                        if (showSession.get(i).getSessiontype().equals("general")) {
                            showSession1.add(showSession.get(i));
                        } else if (showSession.get(i).getSessiontype().equals("additional")) {

                            //Get all the session users id

                            final SessionUsers sessionUsers = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionUsers();

                            if (sessionUsers != null) {

                                for (int j = 0; j < sessionUsers.size(); j++) {

                                    System.out.println("GetSessionUserId=====>" + sessionUsers.get(j).getAppuserid() + "\n");

                                    //Get current app user id
                                    String userId = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);
                                    System.out.println("GetAppUserId=====>" + userId);

                                    if (sessionUsers.get(j).getAppuserid().equals(userId)) {

                                        if (sessionUsers.get(j).getSessionid().equals(String.valueOf(showSession.get(i).getSessionid()))) {
                                            showSession.get(i).setAdditionalSession(true);
                                            showSession.set(i, showSession.get(i));

                                        }
                                    }
                                }
                            }
                            showSession1.add(showSession.get(i));
                        } else {
                            if (sessionUsers != null) {

                                for (int j = 0; j < sessionUsers.size(); j++) {

                                    System.out.println("GetSessionUserId=====>" + sessionUsers.get(j).getAppuserid() + "\n");

                                    //Get current app user id
                                    String userId = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);
                                    System.out.println("GetAppUserId=====>" + userId);

                                    if (sessionUsers.get(j).getAppuserid().equals(userId)) {

                                        if (sessionUsers.get(j).getSessionid().equals(String.valueOf(showSession.get(i).getSessionid()))) {
                                            showSession1.add(showSession.get(i));
                                        }

                                    }
                                }
                            }
                        }
                    }

                    // Two to four sessions keep the trailing null page but show every session that
                    // passes the filter.
                    showSession1.add(null);
                    if (Constant.NEED_TO_SHOW_SCHEDULE) {
                        schedul_layout.setVisibility(View.VISIBLE);
                    } else {
                        schedul_layout.setVisibility(View.GONE);
                    }
                } else if (showSession.size() == 3) {
                    for (int i = 0; i < 3; i++) {

                        if (showSession.get(i).getSessiontype().equals("general")) {
                            showSession1.add(showSession.get(i));
                        } else if (showSession.get(i).getSessiontype().equals("additional")) {

                            //Get all the session users id

                            final SessionUsers sessionUsers = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionUsers();

                            if (sessionUsers != null) {

                                for (int j = 0; j < sessionUsers.size(); j++) {

                                    System.out.println("GetSessionUserId=====>" + sessionUsers.get(j).getAppuserid() + "\n");

                                    //Get current app user id
                                    String userId = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);
                                    System.out.println("GetAppUserId=====>" + userId);

                                    if (sessionUsers.get(j).getAppuserid().equals(userId)) {

                                        if (sessionUsers.get(j).getSessionid().equals(String.valueOf(showSession.get(i).getSessionid()))) {
                                            showSession.get(i).setAdditionalSession(true);
                                            showSession.set(i, showSession.get(i));

                                        }
                                    }
                                }
                            }
                            showSession1.add(showSession.get(i));
                        } else {
                            if (sessionUsers != null) {

                                for (int j = 0; j < sessionUsers.size(); j++) {

                                    System.out.println("GetSessionUserId=====>" + sessionUsers.get(j).getAppuserid() + "\n");

                                    //Get current app user id
                                    String userId = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);
                                    System.out.println("GetAppUserId=====>" + userId);

                                    if (sessionUsers.get(j).getAppuserid().equals(userId)) {

                                        if (sessionUsers.get(j).getSessionid().equals(String.valueOf(showSession.get(i).getSessionid()))) {
                                            showSession1.add(showSession.get(i));
                                        }

                                    }
                                }
                            }
                        }
                    }
                    showSession1.add(null);
                    if (Constant.NEED_TO_SHOW_SCHEDULE) {
                        schedul_layout.setVisibility(View.VISIBLE);
                    } else {
                        schedul_layout.setVisibility(View.GONE);
                    }
                } else if (showSession.size() == 4) {
                    for (int i = 0; i < 4; i++) {

                        if (showSession.get(i).getSessiontype().equals("general")) {
                            showSession1.add(showSession.get(i));
                        } else if (showSession.get(i).getSessiontype().equals("additional")) {

                            //Get all the session users id

                            final SessionUsers sessionUsers = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionUsers();

                            if (sessionUsers != null) {

                                for (int j = 0; j < sessionUsers.size(); j++) {

                                    System.out.println("GetSessionUserId=====>" + sessionUsers.get(j).getAppuserid() + "\n");

                                    //Get current app user id
                                    String userId = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);
                                    System.out.println("GetAppUserId=====>" + userId);

                                    if (sessionUsers.get(j).getAppuserid().equals(userId)) {

                                        if (sessionUsers.get(j).getSessionid().equals(String.valueOf(showSession.get(i).getSessionid()))) {
                                            showSession.get(i).setAdditionalSession(true);
                                            showSession.set(i, showSession.get(i));

                                        }
                                    }
                                }
                            }
                            showSession1.add(showSession.get(i));
                        } else {
                            if (sessionUsers != null) {

                                for (int j = 0; j < sessionUsers.size(); j++) {

                                    System.out.println("GetSessionUserId=====>" + sessionUsers.get(j).getAppuserid() + "\n");

                                    //Get current app user id
                                    String userId = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);
                                    System.out.println("GetAppUserId=====>" + userId);

                                    if (sessionUsers.get(j).getAppuserid().equals(userId)) {

                                        if (sessionUsers.get(j).getSessionid().equals(String.valueOf(showSession.get(i).getSessionid()))) {
                                            showSession1.add(showSession.get(i));
                                        }

                                    }
                                }
                            }
                        }
                    }
                    showSession1.add(null);
                    if (Constant.NEED_TO_SHOW_SCHEDULE) {
                        schedul_layout.setVisibility(View.VISIBLE);
                    } else {
                        schedul_layout.setVisibility(View.GONE);
                    }
                }
                // The adapter is rebuilt on every call, and the page indicator is refreshed after
                // it. This runs for every non-empty schedule list, including when the section has
                // been hidden.
                MyViewPager myViewPager = new MyViewPager(getActivity(), showSession1);
                schedule_add_slider.setAdapter(myViewPager);
                setUiPageViewController4();
            } else {
                schedul_layout.setVisibility(View.GONE);
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exhibitor slider rules: an empty list hides the section and creates no adapter. One
     * exhibitor gets no null page, no dots and no view-all link. Two or more exhibitors get a
     * trailing null appended to exhi_list_sorting itself before the adapter is built.
     */
    private void setExhiAdapter() {

        if (exhi_list_sorting.size() > 4) {
            // This mutates the shared field, so the list no longer matches the exhibitor count
            // afterwards.
            exhi_list_sorting.add(null);
            // The callback field is passed as-is, and it starts as null.
            exhibitorAddAdapter = new ExhibitorAddAdapter(getActivity(), exhi_list_sorting,callback);
            exhibitor_add_slider.setAdapter(exhibitorAddAdapter);
            setUiPageViewController3();
            // Even with exhibitors present, the section is visible only when
            // Constant.NEED_TO_SHOW_EXHIBITOR is set.
            if (Constant.NEED_TO_SHOW_EXHIBITOR) {
                exhibitor_pager_layout.setVisibility(View.VISIBLE);
            } else {
                exhibitor_pager_layout.setVisibility(View.GONE);
            }
        } else if (exhi_list_sorting.size() == 1) {
            exhibitorAddAdapter = new ExhibitorAddAdapter(getActivity(), exhi_list_sorting,callback);
            exhibitor_add_slider.setAdapter(exhibitorAddAdapter);
            setUiPageViewController3();
            // With only one exhibitor there is nothing more to page through, so the view-all link
            // and the dots are hidden.
            view_all_exhibitors.setVisibility(View.GONE);
            dot_lay_add2.setVisibility(View.GONE);
            if (Constant.NEED_TO_SHOW_EXHIBITOR) {
                exhibitor_pager_layout.setVisibility(View.VISIBLE);
            } else {
                exhibitor_pager_layout.setVisibility(View.GONE);
            }
        } else if (exhi_list_sorting.size() == 4) {
            exhi_list_sorting.add(null);
            exhibitorAddAdapter = new ExhibitorAddAdapter(getActivity(), exhi_list_sorting,callback);
            exhibitor_add_slider.setAdapter(exhibitorAddAdapter);
            setUiPageViewController3();
            if (Constant.NEED_TO_SHOW_EXHIBITOR) {
                exhibitor_pager_layout.setVisibility(View.VISIBLE);
            } else {
                exhibitor_pager_layout.setVisibility(View.GONE);
            }
        } else if (exhi_list_sorting.size() == 3) {
            exhi_list_sorting.add(null);
            exhibitorAddAdapter = new ExhibitorAddAdapter(getActivity(), exhi_list_sorting,callback);
            exhibitor_add_slider.setAdapter(exhibitorAddAdapter);
            setUiPageViewController3();
            if (Constant.NEED_TO_SHOW_EXHIBITOR) {
                exhibitor_pager_layout.setVisibility(View.VISIBLE);
            } else {
                exhibitor_pager_layout.setVisibility(View.GONE);
            }
        } else if (exhi_list_sorting.size() == 2) {
            exhi_list_sorting.add(null);
            exhibitorAddAdapter = new ExhibitorAddAdapter(getActivity(), exhi_list_sorting,callback);
            exhibitor_add_slider.setAdapter(exhibitorAddAdapter);
            setUiPageViewController3();
            if (Constant.NEED_TO_SHOW_EXHIBITOR) {
                exhibitor_pager_layout.setVisibility(View.VISIBLE);
            } else {
                exhibitor_pager_layout.setVisibility(View.GONE);
            }
        } else if (exhi_list_sorting.size() == 0) {
            exhibitor_pager_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the other sliders, this has no size check or visibility change. The adapter gets
     * mSocialFeeds as it currently stands, even if it is empty.
     */
    private void setNewsAdapter() {
        newsAddAdapter = new NewsAddAdapter(getActivity(), mSocialFeeds);
        news_add_slider.setAdapter(newsAddAdapter);
        setUiPageViewController1();
    }

    /**
     * Loads the event's social links and turns them into two forms: a map keyed by link type in
     * mQueryMap1, and a "type=link&" string in mAppendURL.
     */
    private void loadSocialLinksFromDB() {
        DBAccessHelper helper = DBAccessHelper.instance(QuaretroApplication.getAppContext());
        // The presence of the FIRST_TIME JSON file decides the source, but the content is read
        // from the SOCIAL_LINKS file. Without that marker, the database copy is used.
        if (FileWritterJson.isFilePresent(QuaretroApplication.getAppContext(), JsonFileName.FIRST_TIME.tableName())) {
            try {
                socialLinks = mapper.readValue(FileWritterJson.read(QuaretroApplication.getAppContext(), JsonFileName.SOCIAL_LINKS.tableName()), SocialLinks.class);
                System.out.println("social links = " + socialLinks.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            socialLinks = helper.getSocialLinks();
        }
        if (socialLinks != null) {
            if (mQueryMap == null) {
                mQueryMap = new HashMap<>();
            }
            // A null getLink or getLinktype throws on the isEmpty calls. Nothing in this method
            // catches that.
            for (SocialLink link : socialLinks) {
                String link1 = link.getLink();
                String linktype = link.getLinktype();
                if (!link1.isEmpty()) {
                    linktype.isEmpty();
                }
                RequestBody.create(MediaType.parse("text/plain"), link1);
                // Link types are the map keys, so a second link of the same type overwrites the
                // first.
                mQueryMap1.put(linktype, link1);
                System.out.println("FeedFragment.loadSocialLinksFromDB" + link1 + linktype);
                // Build the "type=link&" query string from all social links
                if (TextUtils.isEmpty(mAppendURL)) {
                    // Example: links (facebook, a) and (twitter, b) produce
                    // "facebook=a&twitter=b&", always with a trailing "&". Values are joined
                    // without encoding.
                    mAppendURL = linktype + "=" + link1 + "&";
                    continue;
                }
                mAppendURL = mAppendURL + linktype + "=" + link1 + "&";
            }
            // This is added after the loop, so it replaces any social link whose type is
            // "eventid". It happens only when links were loaded; with null socialLinks the map is
            // left untouched.
            mQueryMap1.put("eventid", PrefUtil.getString(getActivity(), "eventid"));
        }
    }


}
