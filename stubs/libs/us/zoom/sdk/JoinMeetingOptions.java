/*
 * Stand-in for the Zoom Meeting SDK's JoinMeetingOptions, written for this project.
 */
package us.zoom.sdk;

public class JoinMeetingOptions {
}
