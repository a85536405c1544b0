/*
 * Fetches the current event's data in one request, writes each section of the reply into the local
 * database and rebuilds the in-memory schedule model. When the service is started, onStartCommand
 * hands ScheduleBackgroundTask to the AsyncTask thread pool. Its doInBackground runs the request
 * synchronously, feeds the reply to its own callback, then stops the service. The callback reads
 * the first element of the JSON "resource" array and replaces each stored table whose key is
 * present. It links schedules to tracks, sessions, speakers and colours before storing them, then
 * clears the cached event data and asks QuaretroApplication to reload schedules and speakers.
 * generateLog repeats the same parsing through an enqueued asynchronous call.
 */
package io.quaretro.csiro;

import static com.taltetra.TalteTraApplication.getAppContext;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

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

public class ScheduleService extends Service {


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // t.run() calls the Runnable on the current thread instead of starting a new one. The task
        // is therefore created and executed on the thread that delivered onStartCommand, which for
        // a service is the main thread, and the work itself then runs on a pool thread.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                new ScheduleBackgroundTask().executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR
                );
            }
        });
        t.run();
        // START_NOT_STICKY means that if the process is killed after this returns, the system does
        // not recreate the service unless a new start request is pending.
        return Service.START_NOT_STICKY;
    }

    private void uploadLog() {

    }

    private void generateLog() {
        // The filter wraps the stored event id in parentheses, so an id of 42 gives
        // "(eventid=42)". enqueue returns at once and the reply arrives later on the callback.
        TalteTraAPI.getInstance().getService(RestApi.class).event2("(eventid=" + PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID) + ")").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only status 200 with a non-null body is parsed; any other status is dropped
                // without logging.
                if (response.code() == 200) {
                    ResponseBody resposne = response.body();
                    if (resposne != null) {
                        try {
                            // string() reads the whole body in one go, and an OkHttp body can be
                            // consumed only once.
                            String result = resposne.string();
                            System.out.println("dddddd??? " + result);
                            //Parse eventConfig from here
                            ObjectMapper mapper = new ObjectMapper();
                            // With this Jackson feature, an empty JSON array found where an object
                            // is expected deserializes to null instead of failing.
                            mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            JsonNode root = mapper.readTree(result);
                            JsonNode resources = root.get("resource");
                            // Only the first element of "resource" is read; every section parsed
                            // below sits under its own key inside it.
                            JsonNode jsonNode = resources.get(0);
                            // Each section is re-serialized with toString and read again as its
                            // model type. The event config table is flushed and rewritten on every
                            // pass that gets this far. The other tables are replaced only when
                            // their key is present, so an absent key keeps the previous rows.
                            EventConfig eventConfig = mapper.readValue(jsonNode.toString(), EventConfig.class);
                            DBAccessHelper.instance(getAppContext()).flushEventConfig();
                            DBAccessHelper.instance(getAppContext()).insertEventConfig(eventConfig);

                            EventTabs tabs = null;
                            // Parse eventTabs from here
                            if (jsonNode.has("eventTabs")) {
                                tabs = mapper.readValue(jsonNode.get("eventTabs").toString(), EventTabs.class);
                                DBAccessHelper.instance(getAppContext()).flushEventTabs();
                                DBAccessHelper.instance(getAppContext()).insertEventTabs(tabs);
                                // Tabs are also pushed into the in-memory event data at once,
                                // while the other cached sections are cleared after parsing and
                                // reloaded.
                                QuaretroApplication.getEventData().setEventTabs(null); // flush old data
                                QuaretroApplication.getEventData().setEventTabs(tabs);
                            }

                            // Parse speaker data from here
                            Speakers speakers = null;
                            // The parsed speakers are also kept in a local because the linking
                            // loop looks speakers up by id.
                            if (jsonNode.has("speaker_by_eventid")) {
                                speakers = mapper.readValue(jsonNode.get("speaker_by_eventid").toString(), Speakers.class);
                                DBAccessHelper.instance(getAppContext()).flushSpeakers();
                                DBAccessHelper.instance(getAppContext()).insertSpeakers(speakers);
                            }


                            // Parse Schedule date from here
                            Schedules schedules = null;
                            // Schedules are not stored here; they are written only after the
                            // linking loop fills in their tracks and sessions.
                            if (jsonNode.has("scheduledates_by_eventid")) {
                                schedules = mapper.readValue(jsonNode.get("scheduledates_by_eventid").toString(), Schedules.class);
                            }


                            // Parse Tracks from here
                            Tracks tracks = null;
                            if (jsonNode.has("scheduletracks_by_eventid")) {
                                // The parsed Tracks go only to the database; the linking loop uses
                                // the tracks nested inside each schedule.
                                tracks = mapper.readValue(jsonNode.get("scheduletracks_by_eventid").toString(), Tracks.class);
                                DBAccessHelper.instance(getAppContext()).flushTracks();
                                DBAccessHelper.instance(getAppContext()).insertTracks(tracks);
                            }


                            // Parse Sessions from here
                            Sessions sessions = null;
                            if (jsonNode.has("session_by_eventid")) {
                                // Sessions are kept for the linking loop, which hands each track
                                // the sessions matching its track id.
                                sessions = mapper.readValue(jsonNode.get("session_by_eventid").toString(), Sessions.class);
                                DBAccessHelper.instance(getAppContext()).flushSessions();
                                DBAccessHelper.instance(getAppContext()).insertSessions(sessions);
                            }

                            // Parse Session Users from here
                            if (jsonNode.has("session_associated_users_by_eventid")) {
                                SessionUsers user = mapper.readValue(jsonNode.get("session_associated_users_by_eventid").toString(), SessionUsers.class);
                                DBAccessHelper.instance(getAppContext()).flushSessionUsers();
                                DBAccessHelper.instance(getAppContext()).insertSessionUsersOneByOne(user);
                            }


                            // Parse Session color from here
                            SessionColors colors = null;
                            // Colours are kept for the linking loop, which sets each session's
                            // colour from its colorid.
                            if (jsonNode.has("sessioncolors_by_session")) {
                                colors = mapper.readValue(jsonNode.get("sessioncolors_by_session").toString(), SessionColors.class);
                                DBAccessHelper.instance(getAppContext()).flushSessionColors();
                                DBAccessHelper.instance(getAppContext()).insertSessionColors(colors);
                            }

                            SessionSpeakersList sessionSpeakers = null;
                            if (jsonNode.has("sessionspeakers_by_eventid")) {
                                // Each link row pairs a session id with a speaker id, so one
                                // session can list several supporting speakers.
                                sessionSpeakers = mapper.readValue(jsonNode.get("sessionspeakers_by_eventid").toString(), SessionSpeakersList.class);
                                DBAccessHelper.instance(getAppContext()).flushSessionSpeakers();
                                DBAccessHelper.instance(getAppContext()).insertSessionSpeakersList(sessionSpeakers);

                            }
                            // Pass down all dependancy to Schedule Track Model
                            SessionSpeakersList finalSessionSpeakersList = sessionSpeakers;
                            // Any of these is null when its key was absent from the reply.
                            Speakers finalSpeakers = speakers;
                            SessionColors finalColors = colors;
                            Sessions finalSessions = sessions;

                            Schedules finalSchedules = schedules;

                            try {


                                    // Walks schedule, then track, then session. Each track takes
                                    // its sessions from getSessionsById with the track's
                                    // scheduletrackid, and each session then gets its speakers and
                                    // colour looked up by id. Any exception, including one from a
                                    // section left null, is caught below before the flush, so the
                                    // stored schedules then stay as they were.
                                    for (Schedule schedule : schedules) {
                                        for (final Track track : schedule.getTracks()) {
                                            // Pick sessions from session
                                            track.setSessions( finalSessions.getSessionsById(track.getScheduletrackid()));
                                            for (final Session session : track.getSessions()) {
                                                //Now each session have multiple speakers, need to arrage that properly
                                                if (finalSessionSpeakersList != null && finalSessionSpeakersList.size() > 0) {
                                                    // Supporting speakers are gathered only when link
                                                    // rows exist. With links (s1,A), (s1,B) and (s2,C),
                                                    // session s1 gets [A, B] and s2 gets [C]. With no
                                                    // links, the session's list is left as deserialized.
                                                    Speakers ms = new Speakers();
                                                    for (SessionSpeakers sessionSpeak : finalSessionSpeakersList) {
                                                        if (sessionSpeak.getSessionid() == session.getSessionid()) {
                                                            ms.add(finalSpeakers.getSpeakerById(sessionSpeak.getSpeakerid()));
                                                        }
                                                    }
                                                    session.setSupportinSpeakers(ms);
                                                }
                                                // The main speaker, the single supporting speaker
                                                // and the colour each come from one id field on the
                                                // session.
                                                session.setSpeaker(finalSpeakers.getSpeakerById(session.getSpeakerid()));
                                                session.setSupportinSpeaker(finalSpeakers.getSpeakerById(session.getSupportingspeakerid()));
                                                session.setColor(finalColors.getColorByColorId(session.getColorid()));

                                            }

                                        }

                                    }
                                    DBAccessHelper.instance(getAppContext()).flushSchedules();
                                    DBAccessHelper.instance(getAppContext()).insertSchedules(finalSchedules);


                            }catch (Exception ex){
                                ex.printStackTrace();
                            }

                            ///////////////Parsing Complete//////////////
                            QuaretroApplication.getEventData().setSchedules(null);
                            // Clearing the cached sections drops the old in-memory model before
                            // the reload calls below.
                            QuaretroApplication.getEventData().setNoTrackSchedules(null);
                            QuaretroApplication.getEventData().setSpeakers(null);
                            QuaretroApplication.getEventData().setSessionColors(null);
                            QuaretroApplication.getEventData().setSessions(null);
                            QuaretroApplication.getEventData().setSessionSpeakersList(null);

                            QuaretroApplication.getEventData().setTracks(null);

                            QuaretroApplication.loadSchedulesInBackground(2);
                            //load speaker
                            QuaretroApplication.loadSpeakersInBackground();
                            // Reads whatever schedules the event data holds at this point and
                            // stores them back unchanged.
                            Schedules fetechedSchudels=QuaretroApplication.getEventData().getSchedules();
                            QuaretroApplication.getEventData().setSchedules(fetechedSchudels);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Prefixing "" turns a null message into the text "null" before it reaches Log.e.
                Log.e("Error EventTable", "" + t.getLocalizedMessage());
            }
        });

        // stopSelf runs right after the request is queued, before onResponse or onFailure is
        // called.
        stopSelf();
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service can only be started.
        return null;
    }

    public void onDestroy() {
        super.onDestroy();
    }

    //Api call
    class ScheduleBackgroundTask extends AsyncTask<Void, Void, Void> {
        /**
         * Holds the raw reply body once onResponse has read it.
         */
        String result = "";

        @Override
        protected Void doInBackground(Void... voids) {
            // Same filter as in generateLog, but here the call is run with execute() on this pool
            // thread.
            final Call<ResponseBody> eventCall = TalteTraAPI.getInstance().getService(RestApi.class).event2("(eventid=" + PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID) + ")");
            Callback<ResponseBody> callback = new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        ResponseBody resposne = response.body();
                        if (resposne != null) {
                            try {
                                result = resposne.string();
                                System.out.println("dddddd??? " + result);
                                //Parse eventConfig from here
                                ObjectMapper mapper = new ObjectMapper();
                                mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                                JsonNode root = mapper.readTree(result);
                                JsonNode resources = root.get("resource");
                                // JsonNode.get(0) yields null when "resource" is not an array or
                                // is empty. A missing or empty list therefore ends onResponse
                                // before any table is touched, and the service is still stopped
                                // afterwards.
                                JsonNode jsonNode = resources != null ? resources.get(0) : null;
                                if (jsonNode == null) {
                                    return;
                                }
                                // From here the steps match generateLog: the config is stored
                                // first, each present section is flushed and reinserted, and
                                // schedules are held back for linking.
                                EventConfig eventConfig = mapper.readValue(jsonNode.toString(), EventConfig.class);
                                DBAccessHelper.instance(getAppContext()).flushEventConfig();
                                DBAccessHelper.instance(getAppContext()).insertEventConfig(eventConfig);

                                EventTabs tabs = null;
                                // Parse eventTabs from here
                                if (jsonNode.has("eventTabs")) {
                                    tabs = mapper.readValue(jsonNode.get("eventTabs").toString(), EventTabs.class);
                                    DBAccessHelper.instance(getAppContext()).flushEventTabs();
                                    DBAccessHelper.instance(getAppContext()).insertEventTabs(tabs);
                                    QuaretroApplication.getEventData().setEventTabs(null); // flush old data
                                    QuaretroApplication.getEventData().setEventTabs(tabs);
                                }

                                // Parse speaker data from here
                                Speakers speakers = null;
                                if (jsonNode.has("speaker_by_eventid")) {
                                    speakers = mapper.readValue(jsonNode.get("speaker_by_eventid").toString(), Speakers.class);
                                    DBAccessHelper.instance(getAppContext()).flushSpeakers();
                                    DBAccessHelper.instance(getAppContext()).insertSpeakers(speakers);
                                }


                                // Parse Schedule date from here
                                Schedules schedules = null;
                                if (jsonNode.has("scheduledates_by_eventid")) {
                                    schedules = mapper.readValue(jsonNode.get("scheduledates_by_eventid").toString(), Schedules.class);
                                }


                                // Parse Tracks from here
                                Tracks tracks = null;
                                if (jsonNode.has("scheduletracks_by_eventid")) {
                                    tracks = mapper.readValue(jsonNode.get("scheduletracks_by_eventid").toString(), Tracks.class);
                                    DBAccessHelper.instance(getAppContext()).flushTracks();
                                    DBAccessHelper.instance(getAppContext()).insertTracks(tracks);
                                }


                                // Parse Sessions from here
                                Sessions sessions = null;
                                if (jsonNode.has("session_by_eventid")) {
                                    sessions = mapper.readValue(jsonNode.get("session_by_eventid").toString(), Sessions.class);
                                    DBAccessHelper.instance(getAppContext()).flushSessions();
                                    DBAccessHelper.instance(getAppContext()).insertSessions(sessions);
                                }

                                // Parse Session Users from here
                                if (jsonNode.has("session_associated_users_by_eventid")) {
                                    SessionUsers user = mapper.readValue(jsonNode.get("session_associated_users_by_eventid").toString(), SessionUsers.class);
                                    DBAccessHelper.instance(getAppContext()).flushSessionUsers();
                                    DBAccessHelper.instance(getAppContext()).insertSessionUsersOneByOne(user);
                                }


                                // Parse Session color from here
                                SessionColors colors = null;
                                if (jsonNode.has("sessioncolors_by_session")) {
                                    colors = mapper.readValue(jsonNode.get("sessioncolors_by_session").toString(), SessionColors.class);
                                    DBAccessHelper.instance(getAppContext()).flushSessionColors();
                                    DBAccessHelper.instance(getAppContext()).insertSessionColors(colors);
                                }

                                SessionSpeakersList sessionSpeakers = null;
                                if (jsonNode.has("sessionspeakers_by_eventid")) {
                                    sessionSpeakers = mapper.readValue(jsonNode.get("sessionspeakers_by_eventid").toString(), SessionSpeakersList.class);
                                    DBAccessHelper.instance(getAppContext()).flushSessionSpeakers();
                                    DBAccessHelper.instance(getAppContext()).insertSessionSpeakersList(sessionSpeakers);

                                }
                                // Pass down all dependancy to Schedule Track Model
                                SessionSpeakersList finalSessionSpeakersList = sessionSpeakers;
                                Speakers finalSpeakers = speakers;
                                SessionColors finalColors = colors;
                                Sessions finalSessions = sessions;

                                Schedules finalSchedules = schedules;
                                // Same linking as in generateLog; an exception here, such as one
                                // from a null section, skips the schedule flush and insert.
                                try {
                                    for (Schedule schedule : schedules) {
                                        for (final Track track : schedule.getTracks()) {
                                            // Pick sessions from session
                                            track.setSessions( finalSessions.getSessionsById(track.getScheduletrackid()));
                                            for (final Session session : track.getSessions()) {
                                                //Now each session have multiple speakers, need to arrage that properly
                                                if (finalSessionSpeakersList != null && finalSessionSpeakersList.size() > 0) {
                                                    Speakers ms = new Speakers();
                                                    for (SessionSpeakers sessionSpeak : finalSessionSpeakersList) {
                                                        if (sessionSpeak.getSessionid() == session.getSessionid()) {
                                                            ms.add(finalSpeakers.getSpeakerById(sessionSpeak.getSpeakerid()));
                                                        }
                                                    }
                                                    session.setSupportinSpeakers(ms);
                                                }
                                                session.setSpeaker(finalSpeakers.getSpeakerById(session.getSpeakerid()));
                                                session.setSupportinSpeaker(finalSpeakers.getSpeakerById(session.getSupportingspeakerid()));
                                                session.setColor(finalColors.getColorByColorId(session.getColorid()));

                                            }

                                        }

                                    }
                                    DBAccessHelper.instance(getAppContext()).flushSchedules();
                                    DBAccessHelper.instance(getAppContext()).insertSchedules(finalSchedules);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                ///////////////Parsing Complete//////////////
                                QuaretroApplication.getEventData().setSchedules(null);
                                // As in generateLog, the cached model is cleared, then
                                // QuaretroApplication is asked to reload schedules and speakers.
                                QuaretroApplication.getEventData().setNoTrackSchedules(null);
                                QuaretroApplication.getEventData().setSpeakers(null);
                                QuaretroApplication.getEventData().setSessionColors(null);
                                QuaretroApplication.getEventData().setSessions(null);
                                QuaretroApplication.getEventData().setSessionSpeakersList(null);

                                QuaretroApplication.getEventData().setTracks(null);

                                QuaretroApplication.loadSchedulesInBackground(2);
                                //load speaker
                                QuaretroApplication.loadSpeakersInBackground();
                                Schedules fetechedSchudels=QuaretroApplication.getEventData().getSchedules();
                                QuaretroApplication.getEventData().setSchedules(fetechedSchudels);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }

                    }
                }

                // Failures reach here only from the IOException catch below and are dropped, and
                // stopSelf still runs.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            };
            // The call runs on this background thread, so parsing and database writes stay off
            // the main thread.
            try {
                // execute() blocks until the reply arrives and its result goes straight to
                // onResponse, so all parsing and database writes finish before stopSelf below.
                callback.onResponse(eventCall, eventCall.execute());
            } catch (IOException e) {
                callback.onFailure(eventCall, e);
            }
            // stopSelf() without a start id stops the service even if another start request
            // arrived during this run.
            stopSelf();
            return null;
        }
    }

}
