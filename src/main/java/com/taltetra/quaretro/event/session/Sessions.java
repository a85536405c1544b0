package com.taltetra.quaretro.event.session;

import java.util.ArrayList;

/**
 * This concrete list type lets Jackson bind a JSON array of Session directly.
 */
public class Sessions extends ArrayList<Session> {

    /**
     * Returns a new list of the sessions whose scheduletrackid equals the given id; it is empty when
     * none does.
     */
    public Sessions getSessionsById(int scheduletrackid) {
        Sessions sessions = new Sessions();
        for (Session session : this) {
            if (session != null && session.getScheduletrackid() == scheduletrackid) {
                sessions.add(session);
            }
        }
        return sessions;
    }
}
