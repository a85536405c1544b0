package io.quaretro.csiro;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.BookMarkTyp;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.EventConfig;
import com.taltetra.quaretro.event.bookmark.Bookmark;
import com.taltetra.quaretro.event.eventtab.EventTabs;
import com.taltetra.quaretro.event.exhibitor.Exhibitor;
import com.taltetra.quaretro.event.schedule.Schedule;
import com.taltetra.quaretro.event.schedule.Schedules;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.SessionColors;
import com.taltetra.quaretro.event.session.SessionUsers;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakers;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakersList;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.sponsor.Sponsor;
import com.taltetra.quaretro.event.track.Track;
import com.taltetra.quaretro.event.track.Tracks;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import io.quaretro.csiro.bookmark.BookmarkHelper;
import io.quaretro.csiro.chat.ChatThreadsListener;

import java.io.IOException;
import java.util.Comparator;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment that shows the event overview. Schedule and speaker data are loaded by background
 * tasks, and the lists and adapters are updated only in onPostExecute, which runs on the UI
 * thread.
 */
public class OverviewFragment extends Fragment implements ChatThreadsListener, OverviewClickListener {

    ObjectMapper mapper;
    Schedules schedules = new Schedules();
    /**
     * Holds the same entries as schedules. This instance is the one handed to the shared event
     * data, so schedules can change without altering it.
     */
    Schedules schedules_temp = new Schedules();
    Speakers speakers = new Speakers();
    Speakers speakers1 = new Speakers();
    Speaker speaker = new Speaker();
    SessionUsers sessionUsers = null;
    ImageView menu_icon;
    RestApi restApi;
    Thread thread = null;

    /**
     * Appends the stored track schedules to the existing lists without clearing them first, so
     * running it twice duplicates entries. No-track schedules are loaded but not used here. A null
     * or empty result leaves the lists, the event data and the adapter unchanged.
     */
    class LoadScheduleDataFromDB extends AsyncTask<Void, Void, Void> {

        Schedules _trackSchedules;
        Schedules _noTrackSchedules;

        @Override
        protected Void doInBackground(Void... params) {
            _noTrackSchedules = QuaretroApplication.loadNoTrackScheduleData();
            _trackSchedules = QuaretroApplication.loadTrackScheduleData();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (_trackSchedules != null && _trackSchedules.size() > 0) {
                schedules.addAll(_trackSchedules);
                schedules_temp.addAll(_trackSchedules);
                QuaretroApplication.getEventData().setSchedules(schedules_temp);

                setScheduleAdapter();
            }
        }
    }

    /**
     * Refresh variant of the schedule loader. It always replaces both lists, even when the loaded
     * result is empty.
     */
    class LoadScheduleDataFromDBRefresh extends AsyncTask<Void, Void, Schedules> {

        Schedules _trackSchedules;
        Schedules _noTrackSchedules;

        @Override
        protected Schedules doInBackground(Void... params) {
            _noTrackSchedules = QuaretroApplication.loadNoTrackScheduleData();
            _trackSchedules = QuaretroApplication.loadTrackScheduleDataRefresh();
            return _trackSchedules;
        }

        @Override
        protected void onPostExecute(Schedules aSchedules) {
            super.onPostExecute(aSchedules);
            // New instances are created instead of clearing the old ones, because the event data
            // still holds the previous schedules_temp. On a null or empty result the fragment's
            // lists end up empty, while the event data and the adapter keep the old schedules.
            schedules = new Schedules();
            schedules_temp = new Schedules();
            if (aSchedules != null && aSchedules.size() > 0) {
                schedules.addAll(aSchedules);
                schedules_temp.addAll(aSchedules);
                QuaretroApplication.getEventData().setSchedules(schedules_temp);

                setScheduleAdapter();
            }
        }
    }

    /**
     * Orders sponsors by their featured flag only. The flag is compared as text, and "false" sorts
     * before "true", so non-featured entries come first in ascending order. Two sponsors with the
     * same flag compare as 0, because the tie-break repeats the same comparison. Any object that
     * is not a Sponsor throws ClassCastException.
     */
    public class ComparatorSponsor implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            // Example: featured false vs true gives "false".compareTo("true"), which is negative,
            // so the non-featured sponsor sorts first.
            String name_1 = String.valueOf((((Sponsor) o1).isFeatured()));
            String name_2 = String.valueOf((((Sponsor) o2).isFeatured()));
            int rDate = name_1.compareTo(name_2);
            if (rDate == 0)
                return name_1.compareTo(name_2);
            return rDate;
        }

    }

    /**
     * Same ordering as ComparatorSponsor, but for Exhibitor objects only.
     */
    public class ComparatorExhibitors implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            String name_1 = String.valueOf((((Exhibitor) o1).isFeatured()));
            String name_2 = String.valueOf((((Exhibitor) o2).isFeatured()));
            int rDate = name_1.compareTo(name_2);
            if (rDate == 0)
                return name_1.compareTo(name_2);
            return rDate;
        }

    }

    /**
     * Same ordering as ComparatorSponsor, but for Speaker objects only.
     */
    public class ComparatorUser implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            String name_1 = String.valueOf((((Speaker) o1).isFeatured()));
            String name_2 = String.valueOf((((Speaker) o2).isFeatured()));
            int rDate = name_1.compareTo(name_2);
            if (rDate == 0)
                return name_1.compareTo(name_2);
            return rDate;
        }

    }

    /**
     * Loads speakers from the database off the UI thread, then builds the adapter on the UI thread
     * once loading has finished.
     */
    class getSyncData extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            loadSpeakersFromDB();
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            setAdapter();
        }
    }

    /**
     * Pager over sessions. The sessions field must be set before the pager asks for its count, or
     * getCount throws a NullPointerException.
     */
    public class MyViewPager extends PagerAdapter {

        Sessions sessions;
        Bookmark bookmark;
        boolean isBookmark;

        @Override
        public int getCount() {
            return sessions.size();
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check, so instantiateItem must return the page view itself.
            return view == object;
        }

        /**
         * A hit sets isBookmark to true, but a miss does not set it back to false, so the field
         * keeps the value from the last hit.
         */
        private boolean checkIsBookMark(int session_id) {
            bookmark = BookmarkHelper.instance().isBookmark(QuaretroApplication.getAppContext(), String.valueOf(session_id));
            if (bookmark != null) {
                isBookmark = true;
                return true;
            } else
                return false;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        private void changeBookMark(boolean isBookMark, ImageView im) {
            if (isBookMark) {
                im.setImageResource(R.drawable.bookmark_fillerd);
            } else {
                im.setImageResource(R.drawable.bookmark_outline);
            }
        }

        /**
         * The icon is updated first whatever the id is. The local store and the server are changed
         * only when the id is non-null and non-empty. The server call is sent with type
         * "schedule", the lower-cased enum name.
         */
        private void updateBookMark(boolean isBookMark, String schedule_id, final ImageView im) {
            changeBookMark(isBookMark, im);
            if((schedule_id != null && !TextUtils.isEmpty(schedule_id))) {
                if (isBookMark) {
                    BookmarkHelper.instance().addScheduleBookmark(QuaretroApplication.getAppContext(), schedule_id);
                } else {
                    BookmarkHelper.instance().removeScheduleBookmark(schedule_id);
                }
                BookmarkHelper.instance().updateBookMark(restApi, QuaretroApplication.getAppContext(), schedule_id, BookMarkTyp.SCHEDULE.name().toLowerCase(), null, isBookMark);
                changeBookMark(isBookMark, im);
            }
        }
    }

    /**
     * doInBackground only queues the request. Retrofit's enqueue returns at once, so onPostExecute
     * runs before any response arrives.
     */
    class LoadEventDataForSessionAndSpeaker extends AsyncTask<Void, Void, Void> {

        private void loadDataAgain() {
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);

            // Example: a stored event id of 42 gives the filter "(eventid=42)".
            String filterEvent = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";
            restApi.event2(filterEvent).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Any status other than 200 is ignored silently and nothing is stored.
                    if (response.code() == 200) {
                        // On Android, Retrofit runs this callback on the main thread. Parsing and
                        // database inserts are therefore moved to a separate worker thread.
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ResponseBody responseBody = response.body();
                                if (responseBody != null) {


                                    try {
                                        String jsonData = responseBody.string();
                                        System.out.println("dddddd??? " + jsonData);
                                        ObjectMapper mapper = new ObjectMapper();
                                        // With this setting, an empty JSON array in a field typed
                                        // as a single object is read as null instead of failing.
                                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                                        JsonNode root = mapper.readTree(jsonData);
                                        EventConfig eventConfig = null;
                                        // Only the first element of "resource" is used. If the key
                                        // is missing or the array is empty, the result is a
                                        // runtime exception, which the IOException handler below
                                        // does not catch. That exception ends the worker thread.
                                        JsonNode resourceNode = root.get("resource").get(0);
                                        eventConfig = mapper.readValue(resourceNode.toString(), EventConfig.class);
                                        EventTabs eventTabs = null;
                                        DBAccessHelper.instance(getActivity()).insertEventConfig(eventConfig);
                                        if (resourceNode.has("eventTabs")) {
                                            eventTabs = mapper.readValue(resourceNode.get("eventTabs").toString(), EventTabs.class);
                                            DBAccessHelper.instance(getActivity()).insertEventTabs(eventTabs);
                                            QuaretroApplication.getEventData().setEventTabs(null);
                                            QuaretroApplication.getEventData().setEventTabs(eventTabs);
                                        }

                                        // These locals hide the fields of the same name. Only
                                        // sessionUsers below writes to a field.
                                        Speakers speakers = null;
                                        if (resourceNode.has("speaker_by_eventid")) {
                                            speakers = mapper.readValue(resourceNode.get("speaker_by_eventid").toString(), Speakers.class);
                                            DBAccessHelper.instance(getActivity()).insertSpeakers(speakers);
                                        }
                                        Schedules schedules = null;
                                        if (resourceNode.has("scheduledates_by_eventid")) {
                                            schedules = mapper.readValue(resourceNode.get("scheduledates_by_eventid").toString(), Schedules.class);
                                        }
                                        Tracks tracks = null;
                                        if (resourceNode.has("scheduletracks_by_eventid")) {
                                            tracks = mapper.readValue(resourceNode.get("scheduletracks_by_eventid").toString(), Tracks.class);
                                            DBAccessHelper.instance(getActivity()).insertTracks(tracks);
                                        }
                                        if (resourceNode.has("session_associated_users_by_eventid")) {
                                            sessionUsers = mapper.readValue(resourceNode.get("session_associated_users_by_eventid").toString(), SessionUsers.class);
                                            DBAccessHelper.instance(getActivity()).insertSessionUserss(sessionUsers);
                                        }

                                        Sessions sessions = null;
                                        if (resourceNode.has("session_by_eventid")) {
                                            sessions = mapper.readValue(resourceNode.get("session_by_eventid").toString(), Sessions.class);
                                            DBAccessHelper.instance(getActivity()).insertSessions(sessions);
                                        }

                                        SessionColors sessionColors = null;
                                        if (resourceNode.has("sessioncolors_by_session")) {
                                            sessionColors = mapper.readValue(resourceNode.get("sessioncolors_by_session").toString(), SessionColors.class);
                                            DBAccessHelper.instance(getActivity()).insertSessionColors(sessionColors);
                                        }

                                        SessionSpeakersList sessionSpeakersList = null;
                                        if (resourceNode.has("sessionspeakers_by_eventid")) {
                                            sessionSpeakersList = mapper.readValue(resourceNode.get("sessionspeakers_by_eventid").toString(), SessionSpeakersList.class);
                                            DBAccessHelper.instance(getActivity()).insertSessionSpeakersList(sessionSpeakersList);
                                        }

                                        // Link sessions, speakers and colors into each schedule's tracks before storing
                                        try {
                                            for (Schedule schedule : schedules) {
                                                for (Track track : schedule.getTracks()) {
                                                    track.setSessions(sessions.getSessionsById(track.getScheduletrackid()));

                                                    for (Session list : track.getSessions()) {

                                                        // Supporting speakers are replaced only when at
                                                        // least one session-speaker link exists. Otherwise
                                                        // each session keeps its current list.
                                                        if (sessionSpeakersList != null && sessionSpeakersList.size() > 0) {
                                                            Speakers tempSpeakers = new Speakers();
                                                            for (SessionSpeakers sessionSpeaker : sessionSpeakersList) {
                                                                if (sessionSpeaker.getSessionid() == list.getSessionid()) {
                                                                    Speaker speaker = speakers.getSpeakerById(sessionSpeaker.getSpeakerid());
                                                                    tempSpeakers.add(speaker);
                                                                }
                                                            }
                                                            list.setSupportinSpeakers(tempSpeakers);
                                                        }
                                                        list.setSpeaker(speakers.getSpeakerById(list.getSpeakerid()));
                                                        list.setSupportinSpeaker(speakers.getSpeakerById(list.getSupportingspeakerid()));
                                                        list.setColor(sessionColors.getColorByColorId(list.getColorid()));
                                                    }

                                                }

                                            }

                                            DBAccessHelper.instance(getActivity()).insertSchedules(schedules);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // Clearing the cached event data forces the loads below to
                                        // rebuild it from the database rows just inserted.
                                        QuaretroApplication.getEventData().setSchedules(null);
                                        QuaretroApplication.getEventData().setNoTrackSchedules(null);
                                        QuaretroApplication.getEventData().setSpeakers(null);
                                        QuaretroApplication.getEventData().setSessionColors(null);
                                        QuaretroApplication.getEventData().setSessions(null);
                                        QuaretroApplication.getEventData().setSessionSpeakersList(null);
                                        QuaretroApplication.getEventData().setTracks(null);

                                        QuaretroApplication.loadSchedulesInBackground(2);
                                        QuaretroApplication.loadSpeakersInBackground();
                                        Schedules schedules2 = QuaretroApplication.getEventData().getSchedules();
                                        QuaretroApplication.getEventData().setSchedules(schedules2);
                                        // The menu click handler is attached only after a
                                        // successful refresh has been processed.
                                        if (menu_icon != null) {
                                            menu_icon.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    System.out.println("clicked::::yes");
                                                    QuaretroActivity.instance().onNavigationMenuIconClick();
                                                }
                                            });
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        // The field keeps only the most recently started worker.
                        thread.start();


                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A failed request is only logged and is not retried.
                    Log.e("Error EventTable", "" + t.getLocalizedMessage());
                }
            });
        }

        @Override
        protected Void doInBackground(Void... voids) {
            loadDataAgain();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
}
