package io.quaretro.csiro.newprofile;

public final class ProfileUrl {

    /**
     * The address ends in "/", so appended paths need no leading slash.
     */
    public static final String PROFILE_URL = "https://app.example/events/mobile/";
}
