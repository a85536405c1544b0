package com.taltetra.quaretro.event.eventtab;

import java.util.ArrayList;

/**
 * This concrete list type lets Jackson bind a JSON array of EventTab directly.
 */
public class EventTabs extends ArrayList<EventTab> {
}
