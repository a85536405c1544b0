package io.quaretro.csiro.schedules;

import java.util.ArrayList;

/**
 * The sessions of one column of the calendar grid.
 */
public class EventDatas extends ArrayList<EventData> {
}
