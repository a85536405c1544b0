package com.taltetra.quaretro.event.interests;

import java.util.ArrayList;

/**
 * This concrete list type lets Jackson bind a JSON array of Interest directly.
 */
public class Interests extends ArrayList<Interest> {
}
