package com.taltetra.quaretro.event.interactiveMaps;

import java.util.ArrayList;

/**
 * This concrete list type lets Jackson bind a JSON array of InteractiveMap directly.
 */
public class InteractiveMaps extends ArrayList<InteractiveMap> {
}
