package com.taltetra.quaretro.event.session;

import java.util.ArrayList;

/**
 * This concrete list type lets Jackson bind a JSON array of SessionFile directly.
 */
public class SessionFiles extends ArrayList<SessionFile> {
}
