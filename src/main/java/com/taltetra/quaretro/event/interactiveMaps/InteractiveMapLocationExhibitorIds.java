package com.taltetra.quaretro.event.interactiveMaps;

import java.util.ArrayList;

/**
 * This concrete list type lets Jackson bind a JSON array of InteractiveMapLocationExhibitorId directly.
 */
public class InteractiveMapLocationExhibitorIds extends ArrayList<InteractiveMapLocationExhibitorId> {
}
