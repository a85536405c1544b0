package stubserver;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;

import stubserver.StandInServer.Answer;
import stubserver.StandInServer.Request;

/**
 * Stand-in for the web host of the profile forms that the profile tabs show in their WebView
 * ({@code events/mobile/form.php?profile=personal|sponsor|exhibitor|speaker&user_id=N&event_id=E}).
 * GET gives a plain HTML form with the user's (or the user's sponsor's, exhibitor's or speaker's)
 * current values and the script function the tab's Save calls (addadditionalinfo, update_sponsor,
 * update_exhibitor, update_speaker); that function posts the fields back to the same address,
 * and POST stores them in the row, which the app then reads through the table service.
 */
class Forms {

    static final String PATH = "/events/mobile/form.php";

    /** Per profile: table, the appuser column that links it (null = the user), save function, fields. */
    private static final String[][] PROFILES = {
            {"personal", "appuser", null, "addadditionalinfo", "username", "jobtitle", "institution", "biography", "phone", "linkedinlink", "twitterlink", "facebooklink"},
            {"sponsor", "sponsor", "sponsoridfk", "update_sponsor", "name", "description", "weblink"},
            {"exhibitor", "exhibitors", "exhibitoridfk", "update_exhibitor", "name", "booth", "description", "website"},
            {"speaker", "speaker", "speakeridfk", "update_speaker", "firstname", "lastname", "company", "position", "description"},
    };

    private final Store store;

    Forms(Store store) {
        this.store = store;
    }

    Answer call(Request r) {
        String[] profile = null;
        for (String[] p : PROFILES) {
            if (p[0].equals(r.get("profile"))) {
                profile = p;
            }
        }
        if (profile == null) {
            return StandInServer.error(404, "No such profile form: " + r.get("profile"));
        }
        ObjectNode user = store.byId("appuser", r.get("user_id", ""));
        if (user == null || !r.get("event_id", "").equals(Filter.text(user.get("eventid")))) {
            return StandInServer.error(404, "No user " + r.get("user_id") + " in event " + r.get("event_id"));
        }
        ObjectNode row = profile[2] == null ? user : store.byId(profile[1], user.path(profile[2]).asText());
        if (row == null) {
            return StandInServer.error(404, "The user has no " + profile[0] + " profile");
        }
        if ("POST".equals(r.method)) {
            for (int i = 4; i < profile.length; i++) {
                String value = r.get(profile[i]);
                if (value != null) {
                    row.set(profile[i], store.typed(profile[1], profile[i], Scripts.txt(value)));
                }
            }
            row.put("updatedon", Store.now());
            return new Answer(200, Store.NODES.objectNode().put("success", true));
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>Profile</title></head><body>\n<form id=\"profile\">\n");
        for (int i = 4; i < profile.length; i++) {
            html.append("<p><label>").append(profile[i]).append("<br><input name=\"").append(profile[i])
                    .append("\" value=\"").append(escape(row.path(profile[i]).asText())).append("\"></label></p>\n");
        }
        html.append("</form>\n<script>\nfunction ").append(profile[3]).append("() {\n"
                + "  var request = new XMLHttpRequest();\n"
                + "  request.open('POST', location.href);\n"
                + "  request.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');\n"
                + "  request.send(new URLSearchParams(new FormData(document.getElementById('profile'))).toString());\n"
                + "}\n</script>\n</body></html>\n");
        Answer a = new Answer(200, null);
        a.bytes = html.toString().getBytes(StandardCharsets.UTF_8);
        a.type = "text/html; charset=utf-8";
        return a;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
