package com.taltetra.quaretro.event.track;

import java.util.ArrayList;

/**
 * This concrete list type lets Jackson bind a JSON array of Track directly.
 */
public class Tracks extends ArrayList<Track> {
}
