package com.taltetra.quaretro.event.sessionspeakers;

import java.util.ArrayList;

/**
 * This concrete list type lets Jackson bind a JSON array of SessionSpeakers directly.
 */
public class SessionSpeakersList extends ArrayList<SessionSpeakers> {
}
