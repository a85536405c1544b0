package com.taltetra.quaretro.event.interactiveMaps;

import java.util.ArrayList;

/**
 * This concrete list type lets Jackson bind a JSON array of InteractiveMapLocationSponsorId directly.
 */
public class InteractiveMapLocationSponsorIds extends ArrayList<InteractiveMapLocationSponsorId> {
}
