/*
 * Lets a JSON array of sessions be read straight into a list type.
 */
package com.taltetra.quaretro.TrackModel;

import java.util.ArrayList;

public class ScheduleSessions extends ArrayList<ScheduleSession> {

}
