/*
 * Stand-in for the Zoom Meeting SDK's ZoomSDK (us.zoom.sdk), written for this project.
 * The SDK is never initialised here (the app has no Zoom credentials and nothing calls an
 * initialise method), so isInitialized is false and callers show their "not initialised" message.
 */
package us.zoom.sdk;

public class ZoomSDK {

    private static final ZoomSDK INSTANCE = new ZoomSDK();
    private final MeetingService meetingService = new MeetingService();

    private ZoomSDK() {
    }

    public static ZoomSDK getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return false;
    }

    public MeetingService getMeetingService() {
        return meetingService;
    }
}
