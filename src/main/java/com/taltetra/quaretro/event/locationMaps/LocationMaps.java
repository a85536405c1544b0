package com.taltetra.quaretro.event.locationMaps;

import java.util.ArrayList;

/**
 * This concrete list type lets Jackson bind a JSON array of LocationMap directly.
 */
public class LocationMaps extends ArrayList<LocationMap> {
}
