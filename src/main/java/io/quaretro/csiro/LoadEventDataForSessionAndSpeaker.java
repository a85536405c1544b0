/*
 * Refreshes a stored event from the server. The task's background step only enqueues an
 * asynchronous Retrofit call, so the real work happens in the response callback. On an HTTP 200
 * reply, the callback parses the first element of the JSON "resource" array and replaces each
 * local database table whose section is present. It then links schedules, tracks, sessions,
 * speakers and colours in memory and stores the linked schedules. Finally it clears the cached
 * lists in QuaretroApplication's event data and calls its two background loaders. Errors are
 * printed or logged, and nothing is reported to the caller.
 */
package io.quaretro.csiro;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.EventConfig;
import com.taltetra.quaretro.event.eventtab.EventTabs;
import com.taltetra.quaretro.event.schedule.Schedule;
import com.taltetra.quaretro.event.schedule.Schedules;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.SessionColors;
import com.taltetra.quaretro.event.session.SessionUsers;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakers;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakersList;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.track.Track;
import com.taltetra.quaretro.event.track.Tracks;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoadEventDataForSessionAndSpeaker extends AsyncTask<Void,Void,Void> {
    /**
     * Used for the preference lookup and most DBAccessHelper calls. The session-users section uses
     * the application context instead.
     */
    private Context context;

    public LoadEventDataForSessionAndSpeaker(Context context) {
        this.context = context;
    }

    ////////////////////////Load data Again /////////////
    private void loadDataAgain() {
        // The filter string wraps the stored event id, so id 42 gives "(eventid=42)".
        Call<ResponseBody> eventCall = TalteTraAPI.getInstance().getService(RestApi.class).event2("(eventid=" + PrefUtil.getString(context, TalteTraApplication.KEYEVENTID) + ")");
        eventCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                int code = response.code();
                // Any other status code, or a null body, ends the callback silently with no
                // database change.
                if (code == 200) {

                    ResponseBody body = response.body();

                    if (body != null) {
                        try {

                            // string() reads the whole body into memory. If it or a later Jackson
                            // call throws IOException, the refresh stops at that step, and any
                            // tables replaced before it stay replaced.
                            String resource = body.string();

                            System.out.println("dddddd??? " + resource);

                            ObjectMapper objectMapper = new ObjectMapper();
                            // With this feature on, an empty JSON array found where an object is
                            // expected maps to null instead of failing.
                            objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                            // Only the first record of "resource" is used. An empty array makes
                            // get(0) return null, and the refresh stops before touching the
                            // database.
                            JsonNode eventAllData = objectMapper.readTree(resource).get("resource").get(0);
                            if (eventAllData == null) {
                                return;
                            }

                            // The event config is always flushed and re-inserted. Each later
                            // section is replaced only when its key is present; otherwise its
                            // stored rows stay as they were.
                            EventConfig eventConfig = objectMapper.readValue(eventAllData.toString(), EventConfig.class);
                            DBAccessHelper.instance(context).flushEventConfig();
                            DBAccessHelper.instance(context).insertEventConfig(eventConfig);

                            if (eventAllData.has("eventTabs")) {
                                EventTabs eventTabs = objectMapper.readValue(eventAllData.get("eventTabs").toString(), EventTabs.class);

                                DBAccessHelper.instance(context).flushEventTabs();
                                DBAccessHelper.instance(context).insertEventTabs(eventTabs);

                                // Besides going to the database, the tabs are pushed into the
                                // in-memory event data straight away.
                                QuaretroApplication.getEventData().setEventTabs(null);
                                QuaretroApplication.getEventData().setEventTabs(eventTabs);
                            }

                            Speakers speakers = null;
                            if (eventAllData.has("speaker_by_eventid")) {
                                speakers = objectMapper.readValue(eventAllData.get("speaker_by_eventid").toString(), Speakers.class);
                                DBAccessHelper.instance(context).flushSpeakers();
                                DBAccessHelper.instance(context).insertSpeakers(speakers);
                            }

                            // Schedules are parsed here but stored only after the linking below,
                            // so they are flushed only if that linking completes.
                            Schedules schedules = null;
                            if (eventAllData.has("scheduledates_by_eventid")) {
                                schedules = objectMapper.readValue(eventAllData.get("scheduledates_by_eventid").toString(), Schedules.class);
                            }
                            if (eventAllData.has("scheduletracks_by_eventid")) {
                                Tracks tracks = objectMapper.readValue(eventAllData.get("scheduletracks_by_eventid").toString(), Tracks.class);
                                DBAccessHelper.instance(context).flushTracks();
                                DBAccessHelper.instance(context).insertTracks(tracks);
                            }

                            Sessions sessions = null;
                            if (eventAllData.has("session_by_eventid")) {
                                sessions = objectMapper.readValue(eventAllData.get("session_by_eventid").toString(), Sessions.class);
                                DBAccessHelper.instance(context).flushSessions();
                                DBAccessHelper.instance(context).insertSessions(sessions);
                            }


                            if (eventAllData.has("session_associated_users_by_eventid")) {
                                SessionUsers sessionUsers = objectMapper.readValue(eventAllData.get("session_associated_users_by_eventid").toString(), SessionUsers.class);
                                // This section goes through the DBAccessHelper instance for the
                                // application context and inserts the users one by one.
                                DBAccessHelper.instance(TalteTraApplication.getAppContext()).flushSessionUsers();
                                DBAccessHelper.instance(TalteTraApplication.getAppContext()).insertSessionUsersOneByOne(sessionUsers);
                            }

                            SessionColors sessionColors = null;
                            if (eventAllData.has("sessioncolors_by_session")) {
                                sessionColors = objectMapper.readValue(eventAllData.get("sessioncolors_by_session").toString(), SessionColors.class);
                                DBAccessHelper.instance(context).flushSessionColors();
                                DBAccessHelper.instance(context).insertSessionColors(sessionColors);
                            }

                            SessionSpeakersList sessionSpeakers = null;
                            if (eventAllData.has("sessionspeakers_by_eventid")) {
                                sessionSpeakers = objectMapper.readValue(eventAllData.get("sessionspeakers_by_eventid").toString(), SessionSpeakersList.class);
                                DBAccessHelper.instance(context).flushSessionSpeakers();
                                DBAccessHelper.instance(context).insertSessionSpeakersList(sessionSpeakers);
                            }

                            // Each track receives the sessions whose ids match its
                            // scheduletrackid. Each session then gets its main speaker, supporting
                            // speaker and colour, looked up by id. Any exception here skips
                            // storing schedules and keeps the old ones; this includes one from a
                            // section left null because its key was absent. The cache reset after
                            // this block still runs.
                            try {
                                for (Schedule schedule : schedules) {
                                    for (final Track track : schedule.getTracks()) {
                                        track.setSessions(sessions.getSessionsById(track.getScheduletrackid()));

                                        for (Session session : track.getSessions()) {
                                            // The supporting-speaker list is rebuilt only when
                                            // session-speaker links exist. For example, links
                                            // (session 5, speaker 9) and (session 5, speaker 11)
                                            // give session 5 a list of speakers 9 and 11, looked
                                            // up in speakers.
                                            if(sessionSpeakers != null && sessionSpeakers.size() > 0){
                                                Speakers sessionSpeakerList = new Speakers();
                                                for (SessionSpeakers sessionSpeakers2:sessionSpeakers) {
                                                    if(sessionSpeakers2.getSessionid() == session.getSessionid()){
                                                        sessionSpeakerList.add(speakers.getSpeakerById(sessionSpeakers2.getSpeakerid()));
                                                    }
                                                }
                                                session.setSupportinSpeakers(sessionSpeakerList);
                                            }
                                            session.setSpeaker(speakers.getSpeakerById(session.getSpeakerid()));
                                            session.setSupportinSpeaker(speakers.getSpeakerById(session.getSupportingspeakerid()));
                                            session.setColor(sessionColors.getColorByColorId(session.getColorid()));
                                        }
                                    }
                                }

                                DBAccessHelper.instance(context).flushSchedules();
                                DBAccessHelper.instance(context).insertSchedules(schedules);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Clears the cached schedules, no-track schedules, speakers, colours,
                            // sessions, session-speaker links and tracks in the shared event data.
                            // It then calls the schedule loader with argument 2, followed by the
                            // speaker loader.
                            QuaretroApplication.getEventData().setSchedules(null);
                            QuaretroApplication.getEventData().setNoTrackSchedules(null);
                            QuaretroApplication.getEventData().setSpeakers(null);
                            QuaretroApplication.getEventData().setSessionColors(null);
                            QuaretroApplication.getEventData().setSessions(null);
                            QuaretroApplication.getEventData().setSessionSpeakersList(null);
                            QuaretroApplication.getEventData().setTracks(null);
                            QuaretroApplication.loadSchedulesInBackground(2);
                            QuaretroApplication.loadSpeakersInBackground();
                            Schedules loadedSchedule = QuaretroApplication.getEventData().getSchedules();
                            QuaretroApplication.getEventData().setSchedules(loadedSchedule);

                        }catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // Concatenating with "" turns a null message into the text "null" instead of
                // failing.
                Log.e("Error EventTable", "" + t.getLocalizedMessage());
            }
        });
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Only enqueues the request. OkHttp runs the network call on its own dispatcher threads,
        // not on this task's thread.
        loadDataAgain();
        return null;
    }

    /**
     * Runs as soon as the enqueue returns, before any response arrives, so nothing here can rely
     * on the refreshed data.
     */
    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }
}
