package io.quaretro.csiro.newprofile;

import com.taltetra.TalteTraApplication;

public final class ProfileUrl {

    /**
     * Where the profile forms (form.php) are served. Read from the system property
     * quaretro.forms.url, else the environment variable QUARETRO_FORMS_URL, else the local
     * stand-in server. The address ends in "/", so appended paths need no leading slash.
     */
    public static String PROFILE_URL = TalteTraApplication.address("quaretro.forms.url", "QUARETRO_FORMS_URL",
            "http://127.0.0.1:8080/events/mobile/");
}
