package com.taltetra.quaretro;

import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.jsonmodel.DataParsingHelperJson;

import java.io.IOException;

/**
 * The parsing of DataParsingHelperJson under the name the app calls it by. The two event parsers
 * here write their files into the application's files directory.
 */
public final class DataParsingHelper extends DataParsingHelperJson {

    private DataParsingHelper() {
    }

    public static Event parseScheduleRelated(String responseString, Event event) throws IOException {
        return parseScheduleRelated(responseString, event, TalteTraApplication.getAppContext());
    }

    public static Event parseRestEventRelated(String responseString, Event event) throws IOException {
        return parseRestEventRelated(responseString, event, TalteTraApplication.getAppContext());
    }
}
