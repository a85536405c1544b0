/*
 * Stand-in for the Zoom Meeting SDK's MeetingService, written for this project. There is no
 * meeting client, so joining fails and returns a non-zero error code.
 */
package us.zoom.sdk;

import android.content.Context;

public class MeetingService {

    public static final int MEETING_ERROR_CLIENT_INCOMPATIBLE = 4;

    MeetingService() {
    }

    public int joinMeetingWithParams(Context context, JoinMeetingParams params, JoinMeetingOptions options) {
        return MEETING_ERROR_CLIENT_INCOMPATIBLE;
    }
}
