/*
 * Answers the backend's scripted endpoints from the same in-memory Store that the table service
 * uses; call maps each known path, with several aliases sharing one handler, to a private method
 * and gives null for any other path, which StandInServer turns into a 404. Magic login keeps its
 * state in the magic map for as long as this object lives: magicEmail reuses the unverified token
 * of the same e-mail and event, or makes one with a six-digit passcode and an authcode.
 * verifyMagicData marks a token verified when its authcode matches, and verifyToken then either
 * checks the passcode or requires that verified flag. Every successful login goes through login,
 * which copies the appuser without its password and adds a fresh 40-hex-digit session token and
 * the user's event. The other handlers read request fields with defaults through Request.get,
 * query or change Store rows directly, and answer with 200 JSON or an error Answer; StandInServer
 * calls them while holding the store's lock.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StandInServer.Answer;
import stubserver.StandInServer.Request;

/**
 * Stand-in for the app's DreamFactory-style backend: its scripted endpoints (magic e-mail login,
 * token and passcode checks, open and social login, user/session, user/register, networking
 * suggestions, meetings, QR check-in lookup, poll results, session list, the user's events,
 * search). Each works over the same tables as the table service. An e-mail that the real
 * backend would send is printed to stdout instead, so the passcode can be read there.
 */
public class Scripts {

    private final Store store;
    private final StandInServer server;
    private final SecureRandom random = new SecureRandom();
    /** Magic-login tokens: token -> {email, eventid, appuserid, passcode, authcode, verified}. */
    private final Map<String, ObjectNode> magic = new LinkedHashMap<>();

    Scripts(Store store, StandInServer server) {
        this.store = store;
        this.server = server;
    }

    Answer call(String path, Request r) throws IOException {
        switch (path) {
            case "magicemail":
            case "sendmagicemail": return magicEmail(r);
            case "verifytoken": return verifyToken(r);
            case "verifymagicdata": return verifyMagicData(r);
            case "openlogin": return openLogin(r);
            case "social_login": return socialLogin(r);
            case "user/session": return userSession(r);
            case "user/register": return register(r);
            case "networkusers": return networkUsers(r, r.get("section", "suggestions"));
            case "getNetworkUsers": return networkUsers(r, "suggestions");
            case "eventifyscript/filterUserByInterest": return networkUsers(r, "filter_by_interests");
            case "meetings":
            case "sendMeetingRequest": return meeting(r);
            case "updateMeeting": return updateMeeting(r);
            case "userqr": return userQr(r);
            case "eventifyscript_support": return support(r);
            case "eventifyscript/autologin": return allowUser(r);
            case "eventifyscript/globalSearch": return globalSearch(r);
            case "getUserPoll": return userPolls(r);
            default: return null;
        }
    }

    // ---- helpers ----

    static ObjectNode obj() {
        return Store.NODES.objectNode();
    }

    static JsonNode txt(String s) {
        return Store.NODES.textNode(s);
    }

    private Answer ok(JsonNode json) {
        return new Answer(200, json);
    }

    private ObjectNode event(String eventid) {
        return eventid == null ? null : store.first("event", "eventid", txt(eventid));
    }

    private ObjectNode user(String email, String eventid) {
        for (ObjectNode u : store.where("appuser", "eventid", txt(eventid))) {
            if (u.path("email").asText().equalsIgnoreCase(email == null ? "" : email.trim())) {
                return u;
            }
        }
        return null;
    }

    /** An appuser row as the scripts hand it out: without the password. */
    private ObjectNode pub(ObjectNode user) {
        ObjectNode u = user.deepCopy();
        u.remove("password");
        return u;
    }

    private String hex(int bytes) {
        return String.format("%0" + bytes * 2 + "x", new BigInteger(bytes * 8, random));
    }

    /** The answer of every successful login: the user, a session token and the event. */
    private Answer login(ObjectNode user) {
        ObjectNode out = obj();
        out.set("user", pub(user));
        String t = hex(20);
        out.putObject("token").put("session_token", t).put("session_id", t);
        ArrayNode events = out.putArray("eventdetails");
        ObjectNode e = event(Filter.text(user.get("eventid")));
        if (e != null) {
            events.add(store.output("event", e, null, "eventsettings_by_eventid"));
        }
        return ok(out);
    }

    private static void mail(String to, String subject, String text) {
        System.out.println("---- e-mail (not sent; stand-in server) ----\nTo: " + to + "\nSubject: " + subject + "\n\n" + text + "\n--------------------------------------------");
    }

    // ---- login ----

    /** magicemail / sendmagicemail: issues a token and a passcode for a registered user. */
    private Answer magicEmail(Request r) {
        String email = r.get("email", "").trim();
        ObjectNode event = event(r.get("eventid"));
        if (event == null && r.get("eventcode") != null) {
            event = store.first("event", "eventcode", txt(r.get("eventcode")));
        }
        if (event == null) {
            return StandInServer.error(500, "Event not found");
        }
        String eventid = Filter.text(event.get("eventid"));
        ObjectNode user = user(email, eventid);
        if (user == null) {
            return StandInServer.error(500, "No user with e-mail " + email + " is registered for this event");
        }
        String token = null;
        for (Map.Entry<String, ObjectNode> m : magic.entrySet()) {
            if (!m.getValue().path("verified").asBoolean() && m.getValue().path("email").asText().equalsIgnoreCase(email)
                    && m.getValue().path("eventid").asText().equals(eventid)) {
                token = m.getKey();
            }
        }
        if (token == null) {
            token = hex(16);
            magic.put(token, obj().put("email", email).put("eventid", eventid).put("appuserid", Filter.text(user.get("appuserid")))
                    .put("passcode", String.valueOf(100000 + random.nextInt(900000))).put("authcode", hex(8)).put("verified", false));
        }
        ObjectNode m = magic.get(token);
        mail(email, "Your login for " + event.path("eventname").asText(),
                "Your passcode is " + m.get("passcode").asText() + "\nOr open this link to log in: " + server.baseUrl()
                        + "verifymagicdata?token=" + token + "&authcode=" + m.get("authcode").asText());
        return ok(obj().put("token", token).put("message", "Email sent"));
    }

    /** verifytoken: with a passcode checks it; otherwise answers once the e-mailed link was opened. */
    private Answer verifyToken(Request r) {
        ObjectNode m = magic.get(r.get("token", ""));
        if (m == null) {
            return StandInServer.error(500, "Invalid or expired token");
        }
        if (r.get("passcode") != null) {
            if (!r.get("passcode").trim().equals(m.get("passcode").asText())) {
                return StandInServer.error(500, "Invalid passcode");
            }
            m.put("verified", true);
        } else if (!m.get("verified").asBoolean()) {
            return StandInServer.error(401, "Login not confirmed yet");
        }
        ObjectNode user = store.byId("appuser", m.get("appuserid").asText());
        return user == null ? StandInServer.error(500, "User no longer exists") : login(user);
    }

    /** verifymagicdata: the e-mailed link (token or email+eventcode, with authcode) confirms the login. */
    private Answer verifyMagicData(Request r) {
        if (r.get("passcode") != null || r.get("autologin") != null) {
            return verifyToken(r);
        }
        if (r.get("authcode") == null) {
            return magicEmail(r);
        }
        for (Map.Entry<String, ObjectNode> e : magic.entrySet()) {
            ObjectNode m = e.getValue();
            boolean match = e.getKey().equals(r.get("token")) || m.get("email").asText().equalsIgnoreCase(r.get("email", ""));
            if (match && m.get("authcode").asText().equals(r.get("authcode"))) {
                m.put("verified", true);
                return ok(obj().put("success", true).put("message", "Login confirmed, return to the app"));
            }
        }
        return StandInServer.error(500, "Invalid link");
    }

    /** openlogin: logs in, registering a new appuser when the event allows open registration. */
    private Answer openLogin(Request r) {
        String email = r.get("email", "").trim();
        ObjectNode event = event(r.get("eventid"));
        if (event == null) {
            return StandInServer.error(500, "Event not found");
        }
        if (!event.path("allowopenregistration").asBoolean() && !"1".equals(Filter.text(event.get("allowopenregistration")))) {
            return StandInServer.error(500, "Open registration is not allowed for this event");
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return StandInServer.error(500, "Valid email is required");
        }
        ObjectNode user = user(email, Filter.text(event.get("eventid")));
        if (user == null) {
            String name = email.substring(0, email.indexOf('@'));
            ObjectNode rec = obj().put("email", email).put("username", name).put("firstname", name).put("displayfullname", name);
            rec.set("eventid", event.get("eventid"));
            user = store.insert("appuser", rec);
        }
        return login(user);
    }

    /** social_login: the user of the event whose stored oauth_token matches. */
    private Answer socialLogin(Request r) {
        for (ObjectNode u : store.where("appuser", "eventid", txt(r.get("eventid", "")))) {
            if (r.get("oauth_token") != null && r.get("oauth_token").equals(u.path("oauth_token").asText(null))) {
                return login(u);
            }
        }
        return StandInServer.error(500, "No user of this event is linked to this " + r.get("social_type", "social") + " account");
    }

    /** user/session: e-mail and password against the appuser rows. */
    private Answer userSession(Request r) throws IOException {
        JsonNode body = r.json();
        String email = body.path("email").asText(r.get("email", ""));
        String password = body.path("password").asText(r.get("password", ""));
        String eventid = body.path("eventid").asText(r.get("eventid", ""));
        for (ObjectNode u : store.table("appuser")) {
            if (u.path("email").asText().equalsIgnoreCase(email) && !password.isEmpty() && password.equals(u.path("password").asText())
                    && (eventid.isEmpty() || Filter.same(u.get("eventid"), txt(eventid)))) {
                ObjectNode out = pub(u);
                String t = hex(20);
                out.put("session_token", t).put("session_id", t).set("id", u.get("appuserid"));
                out.put("name", u.path("username").asText()).put("first_name", u.path("firstname").asText()).put("last_name", u.path("lastname").asText());
                return ok(out);
            }
        }
        return StandInServer.error(401, "Invalid credentials supplied.");
    }

    /** user/register: adds an appuser; with login=true answers with a session. */
    private Answer register(Request r) throws IOException {
        JsonNode b = r.json();
        String email = b.path("email").asText("").trim();
        String eventid = b.path("eventid").asText(r.get("eventid", ""));
        if (email.isEmpty()) {
            return StandInServer.error(400, "E-mail is required");
        }
        if (user(email, eventid) != null) {
            return StandInServer.error(400, "This e-mail is already registered");
        }
        ObjectNode u = store.insert("appuser", obj().put("email", email).put("eventid", eventid)
                .put("firstname", b.path("first_name").asText(b.path("firstname").asText("")))
                .put("lastname", b.path("last_name").asText(b.path("lastname").asText("")))
                .put("username", b.path("display_name").asText(b.path("username").asText(email.substring(0, Math.max(0, email.indexOf('@'))))))
                .put("password", b.path("new_password").asText(b.path("password").asText(""))));
        if (!"true".equalsIgnoreCase(r.get("login"))) {
            return ok(obj().put("success", true));
        }
        String t = hex(20);
        return ok(pub(u).put("success", true).put("session_token", t).put("session_id", t));
    }

    /** eventifyscript/autologin: lets the user log in again from a new device. */
    private Answer allowUser(Request r) {
        ObjectNode u = user(r.get("email"), r.get("eventid", ""));
        if (u == null) {
            return ok(obj().put("is_error", 1).put("message", "User not found for this event"));
        }
        u.put("logindeviceid", "");
        return ok(obj().put("is_error", 0).put("message", "Access allowed"));
    }

    // ---- networking ----

    private List<ObjectNode> interestsOf(JsonNode appuserid) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode ui : store.where("userinterests", "appuserid", appuserid)) {
            ObjectNode i = store.first("interests", "interestid", ui.get("interestid"));
            out.add(obj().put("interestid", Filter.text(ui.get("interestid"))).put("interest", i == null ? ui.path("interest").asText() : i.path("interest").asText()));
        }
        return out;
    }

    private ObjectNode thread(String eventid, JsonNode a, JsonNode b) {
        for (ObjectNode t : store.where("chatthread", "eventid", txt(eventid))) {
            if (Filter.same(t.get("senderid"), a) && Filter.same(t.get("receiverid"), b) || Filter.same(t.get("senderid"), b) && Filter.same(t.get("receiverid"), a)) {
                return t;
            }
        }
        return null;
    }

    /** networkusers: suggestions with mutual interests, invitations, blocked users, filters, counts. */
    private Answer networkUsers(Request r, String section) {
        String eventid = r.get("eventid");
        if (event(eventid) == null || !Arrays.asList("suggestions", "suggestions_paginated", "overviewcount", "new_connections",
                "blocked_users", "filter_by_interests", "filter_by_search").contains(section)) {
            return StandInServer.error(500, event(eventid) == null ? "Event not found" : "Unknown section " + section);
        }
        JsonNode me = txt(r.get("appuserid", ""));
        List<String> mine = new ArrayList<>();
        for (ObjectNode i : interestsOf(me)) {
            mine.add(i.get("interestid").asText());
        }
        List<String> wanted = Arrays.asList(r.get("interests", r.get("interestids", "")).split("\\s*,\\s*"));
        String term = r.get("term", "").toLowerCase();
        List<ObjectNode> users = new ArrayList<>();
        int count = 0;
        for (ObjectNode u : store.where("appuser", "eventid", txt(eventid))) {
            if (Filter.same(u.get("appuserid"), me) || !"1".equals(Filter.text(u.get("isnetworking"))) || u.path("accountdeleted").asBoolean()) {
                continue;
            }
            count++;
            ObjectNode t = thread(eventid, me, u.get("appuserid"));
            List<ObjectNode> theirs = interestsOf(u.get("appuserid"));
            ObjectNode s = pub(u);
            ArrayNode mutual = s.putArray("mutual_interests");
            ArrayNode all = s.putArray("user_interests");
            List<String> ids = new ArrayList<>();
            boolean interested = false;
            for (ObjectNode i : theirs) {
                all.add(i);
                ids.add(i.get("interestid").asText());
                interested |= wanted.contains(i.get("interestid").asText());
                if (mine.contains(i.get("interestid").asText())) {
                    mutual.add(i);
                }
            }
            s.put("interestid", String.join(",", ids));
            s.put("blockstatus", t == null ? "no" : t.path("blockstatus").asText("no"));
            s.put("chatthreadid", t == null ? "" : Filter.text(t.get("chatthreadid")));
            String name = (u.path("username").asText() + " " + u.path("firstname").asText() + " " + u.path("lastname").asText() + " "
                    + u.path("jobtitle").asText() + " " + u.path("institution").asText()).toLowerCase();
            String block = t == null ? "" : t.path("blockstatus").asText();
            if (section.equals("new_connections") ? t != null && Filter.same(t.get("receiverid"), me) && !block.equals("yes")
                    && "requested".equals(t.path("newrequesterstatus").asText())
                    : section.equals("blocked_users") ? block.equals("yes") && Filter.same(t.get("blockby"), me)
                    : section.equals("filter_by_interests") ? interested
                    : section.equals("filter_by_search") ? name.contains(term)
                    // the suggestions (cached by the app and shown first) share an interest with the user, the
                    // pages that follow hold the others; users of a blocked thread come only under blocked_users
                    : section.equals("suggestions") ? !block.equals("yes") && mutual.size() > 0
                    : section.equals("suggestions_paginated") ? !block.equals("yes") && mutual.size() == 0
                    : true) {
                users.add(s);
            }
        }
        if (section.equals("overviewcount")) {
            return ok(obj().put("userscount", count));
        }
        users.sort((a, b) -> b.get("mutual_interests").size() - a.get("mutual_interests").size());
        if (section.equals("suggestions_paginated")) {
            int limit = Integer.parseInt(r.get("limit", "20"));
            int from = Math.max(0, Integer.parseInt(r.get("page", "1")) - 1) * limit;
            users = users.subList(Math.min(from, users.size()), Math.min(from + limit, users.size()));
        }
        ObjectNode out = obj();
        out.putArray("users").addAll(new ArrayList<JsonNode>(users));
        return ok(out);
    }

    // ---- chat meetings ----

    /** meetings / sendMeetingRequest: stores a meeting message, or updates it when chatid is sent. */
    private Answer meeting(Request r) {
        ObjectNode chat = r.get("chatid") == null ? null : store.byId("chat", r.get("chatid"));
        if (chat == null) {
            chat = store.insert("chat", obj().put("chatthreadid", r.get("chatthreadid", "")).put("senderid", r.get("senderid", ""))
                    .put("receiverid", r.get("receiverid", "")).put("chattype", r.get("chattype", "meeting"))
                    .put("sendon", r.get("sendon", Store.now())).put("meetingstatus", "schedule"));
        }
        chat.put("message", r.get("message", chat.path("message").asText()));
        chat.put("scheduledon", r.get("scheduleon", chat.path("scheduledon").asText()));
        chat.put("meetingstatus", r.get("status", chat.path("meetingstatus").asText()));
        for (String flag : new String[]{"senderdeleted", "receiverdeleted"}) {
            if (r.get(flag) != null) {
                chat.put(flag, r.get(flag));
            }
        }
        ObjectNode t = store.byId("chatthread", r.get("chatthreadid", ""));
        if (t != null) {
            t.put("updateon", Store.now());
        }
        return ok(obj().put("chatid", Filter.text(chat.get("chatid"))));
    }

    private Answer updateMeeting(Request r) {
        ObjectNode chat = store.byId("chat", r.get("chatid", ""));
        if (chat == null) {
            return StandInServer.error(500, "Meeting not found");
        }
        chat.put("scheduledon", r.get("scheduleon", chat.path("scheduledon").asText()));
        chat.put("message", r.get("message", chat.path("message").asText()));
        return ok(obj().put("chatid", Filter.text(chat.get("chatid"))));
    }

    // ---- QR, polls, sessions, events, search ----

    /** userqr?service=getUserDetails: the attendee whose QR token was scanned. */
    private Answer userQr(Request r) {
        if (!"getUserDetails".equals(r.get("service"))) {
            return StandInServer.error(400, "Unsupported service " + r.get("service"));
        }
        for (ObjectNode u : store.where("appuser", "eventid", txt(r.get("eventid", "")))) {
            if (r.get("token", "").equals(u.path("qrtoken").asText(null))) {
                ObjectNode d = obj();
                for (String k : new String[]{"appuserid", "username", "email", "profileurl", "checkedin", "checkintime", "createdon", "eventid"}) {
                    d.set(k, u.path(k).isMissingNode() ? txt("") : u.get(k));
                }
                ObjectNode out = obj().put("status", "success").put("message", "User found");
                out.set("userdetails", d);
                return ok(out);
            }
        }
        return ok(obj().put("status", "failed").put("message", "This QR code does not belong to an attendee of this event"));
    }

    private Answer support(Request r) {
        String type = r.get("type", "");
        switch (type) {
            case "pollResult": return pollResult(r);
            case "scheduleSession": return scheduleSessions(r);
            case "appusereventsand": return userEvents(r);
            default: return StandInServer.error(400, "Unknown type " + type);
        }
    }

    /** pollResult: counts the stored answers (option texts, several joined by "<#poll>", in any column). */
    private Answer pollResult(Request r) {
        ObjectNode poll = store.byId("poll_questions", r.get("pollid", ""));
        if (poll == null) {
            return StandInServer.error(500, "Poll not found");
        }
        List<ObjectNode> votes = store.where("poll_results", "pollid", poll.get("pollid"));
        int[] counts = new int[5];
        for (ObjectNode v : votes) {
            List<String> chosen = new ArrayList<>();
            for (JsonNode value : v) {
                chosen.addAll(Arrays.asList(value.asText().split("<#poll>")));
            }
            for (int i = 0; i < 5; i++) {
                String option = poll.path("option" + (i + 1)).asText("");
                if (!option.isEmpty() && chosen.contains(option)) {
                    counts[i]++;
                }
            }
        }
        ObjectNode out = obj();
        ArrayNode result = out.putArray("result");
        for (int i = 0; i < 5; i++) {
            String option = poll.path("option" + (i + 1)).asText("");
            String percent = String.valueOf(votes.isEmpty() ? 0 : Math.round(counts[i] * 100.0 / votes.size()));
            out.put("option" + (i + 1), percent).put("option" + (i + 1) + "_text", option);
            if (!option.isEmpty()) {
                result.addObject().put("option", option).put("count", counts[i]).put("percent", percent);
            }
        }
        out.put("total", String.valueOf(votes.size()));
        return ok(out);
    }

    /** scheduleSession: the event's sessions with date, track and speakers ("spakers", photos as file URLs). */
    private Answer scheduleSessions(Request r) {
        List<ObjectNode> sessions = store.where("session", "eventid", txt(r.get("eventid", "")));
        Store.order(sessions, "starttime ASC");
        ObjectNode out = obj();
        ArrayNode list = out.putArray("scheduleSession");
        for (ObjectNode s : sessions) {
            ObjectNode track = store.byId("scheduletracks", Filter.text(s.get("scheduletrackid")));
            ObjectNode date = track == null ? null : store.byId("scheduledates", Filter.text(track.get("scheduledateid")));
            ObjectNode item = list.addObject();
            for (String k : new String[]{"sessionid", "title", "sessiontype", "starttime", "endtime", "location"}) {
                item.set(k, s.path(k).isMissingNode() ? txt("") : s.get(k));
            }
            item.put("scheduledate", date == null ? s.path("starttime").asText("").split(" ")[0] : date.path("scheduledate").asText());
            item.put("trackname", track == null ? "" : track.path("trackname").asText());
            ArrayNode speakers = item.putArray("spakers");
            List<String> ids = new ArrayList<>(Arrays.asList(Filter.text(s.get("speakerid"))));
            for (ObjectNode link : store.where("sessionspeakers", "sessionid", s.get("sessionid"))) {
                ids.add(Filter.text(link.get("speakerid")));
            }
            for (String id : new java.util.LinkedHashSet<>(ids)) {
                ObjectNode sp = id == null ? null : store.byId("speaker", id);
                if (sp != null) {
                    // The session chooser loads this photo as it comes, so it is a whole file URL.
                    speakers.add(sp.deepCopy().put("profileimage", server.baseUrl() + "files/" + sp.path("profileimage").asText()));
                }
            }
        }
        return ok(out);
    }

    /** appusereventsand: the user's registrations (same e-mail) in the published events of the group. */
    private Answer userEvents(Request r) {
        ObjectNode me = store.byId("appuser", r.get("appuserid", ""));
        ObjectNode current = event(r.get("eventid"));
        ArrayNode out = Store.NODES.arrayNode();
        if (me == null || current == null) {
            return ok(out);
        }
        for (ObjectNode u : store.table("appuser")) {
            ObjectNode e = event(Filter.text(u.get("eventid")));
            if (e != null && u.path("email").asText().equalsIgnoreCase(me.path("email").asText())
                    && Filter.same(e.get("group_number"), current.get("group_number")) && "1".equals(Filter.text(e.get("published")))) {
                out.add(store.output("appuser", u, null, "event_by_eventid").without("password"));
            }
        }
        return ok(out);
    }

    /** getUserPoll: the event's open polls, each marked whether this user has voted. */
    private Answer userPolls(Request r) {
        ObjectNode out = obj();
        ArrayNode polls = out.putArray("polls");
        for (ObjectNode p : store.where("poll_questions", "eventid", txt(r.get("eventid", "")))) {
            if (!"1".equals(Filter.text(p.get("isarchived")))) {
                boolean voted = false;
                for (ObjectNode v : store.where("poll_results", "pollid", p.get("pollid"))) {
                    voted |= Filter.same(v.get("appuserid"), txt(r.get("appuserid", "")));
                }
                polls.add(p.deepCopy().put("voted", voted));
            }
        }
        return ok(out);
    }

    /** eventifyscript/globalSearch: sessions, speakers, sponsors, exhibitors and attendees by name. */
    private Answer globalSearch(Request r) {
        String key = r.get("searchkey", "").toLowerCase();
        String eventid = r.get("eventid", "");
        String[][] spec = {{"sessions", "session", "title"}, {"speakers", "speaker", "firstname,lastname"}, {"sponsors", "sponsor", "name"},
                {"exhibitors", "exhibitors", "name"}, {"attendees", "appuser", "username,firstname,lastname"}};
        ObjectNode out = obj();
        for (String[] s : spec) {
            ArrayNode list = out.putArray(s[0]);
            for (ObjectNode row : store.where(s[1], "eventid", txt(eventid))) {
                StringBuilder name = new StringBuilder();
                for (String col : s[2].split(",")) {
                    name.append(row.path(col).asText("")).append(' ');
                }
                if (!key.isEmpty() && name.toString().toLowerCase().contains(key)) {
                    list.add(s[1].equals("appuser") ? pub(row) : row.deepCopy());
                }
            }
        }
        return ok(out);
    }
}
