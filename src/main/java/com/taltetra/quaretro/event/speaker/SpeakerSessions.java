package com.taltetra.quaretro.event.speaker;

import com.taltetra.quaretro.event.session.Session;

import java.util.ArrayList;

/**
 * The sessions of one speaker, collected in code.
 */
public class SpeakerSessions extends ArrayList<Session> {
}
