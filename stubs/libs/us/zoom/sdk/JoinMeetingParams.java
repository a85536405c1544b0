/*
 * Stand-in for the Zoom Meeting SDK's JoinMeetingParams, written for this project.
 */
package us.zoom.sdk;

public class JoinMeetingParams {
    public String displayName;
    public String meetingNo;
    public String password;
}
