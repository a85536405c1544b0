package com.taltetra.quaretro.event.schedule;

import java.util.ArrayList;

/**
 * This concrete list type lets Jackson bind a JSON array of Schedule directly.
 */
public class Schedules extends ArrayList<Schedule> {
}
