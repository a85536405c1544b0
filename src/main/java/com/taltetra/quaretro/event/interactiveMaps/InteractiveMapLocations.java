package com.taltetra.quaretro.event.interactiveMaps;

import java.util.ArrayList;

/**
 * This concrete list type lets Jackson bind a JSON array of InteractiveMapLocation directly.
 */
public class InteractiveMapLocations extends ArrayList<InteractiveMapLocation> {
}
