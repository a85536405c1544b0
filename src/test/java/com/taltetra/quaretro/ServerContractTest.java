/*
 * Calls RestApi endpoints directly through the shared TalteTraAPI client and checks the JSON the
 * StandInServer sends back. Every call is built by api(), which first points INSTANCE_URL at this
 * class's server. rows() runs the call synchronously, requires HTTP 200 and returns the reply's
 * "resource" array. One test checks how filter strings combine AND, OR, LIKE and IN and that
 * quoted and bare numbers match alike. Another creates a chat thread, reads it back with its
 * joined receiver, patches it and a player id, and deletes user interests. The last one captures
 * standard output to read a mailed passcode and checks that only that passcode verifies the token.
 */
package com.taltetra.quaretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.model.ChatThreadEditDataModel;
import com.taltetra.quaretro.model.CustomChatThread;
import com.taltetra.quaretro.model.PatchPlayerID;
import com.taltetra.quaretro.model.RequestModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import stubserver.StandInServer;

/**
 * The requests the app's RestApi sends, against the stand-in server: the filter rules the screens
 * rely on, stored rows read back, patched and deleted, and a refused passcode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TalteTraApplication.class)
public class ServerContractTest {

    private static StandInServer server;
    /**
     * One Jackson mapper, reused to parse every reply body.
     */
    private final ObjectMapper mapper = new ObjectMapper();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start("127.0.0.1", 0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private RestApi api() {
        // Set on every call because INSTANCE_URL is a static field that other test classes also
        // set.
        TalteTraApplication.INSTANCE_URL = server.baseUrl();
        return TalteTraAPI.getInstance().getService(RestApi.class);
    }

    private JsonNode rows(Call<ResponseBody> call) throws IOException {
        Response<ResponseBody> response = call.execute();
        assertEquals(200, response.code());
        // Only the "resource" member is returned. A non-200 reply fails the assertion before the
        // body is read.
        return mapper.readTree(response.body().string()).get("resource");
    }

    @Test
    public void filtersBindAndBeforeOrAndMatchLikeInAndQuotedValues() throws IOException {
        // Erin (event 502) OR (an event 501 user whose name holds "an": Dan).
        assertEquals(2, rows(api().manageAttendee(
                "(email='erin@example.org') OR (eventid=501) AND (username like '%an%')")).size());
        // IN takes a comma-separated list, and both listed user ids match a row.
        assertEquals(2, rows(api().manageAttendee("(appuserid IN (9001,9002))")).size());
        // The quoted and the bare number must select the same four rows of event 501.
        assertEquals(4, rows(api().manageAttendee("(eventid='501')")).size());
        assertEquals(4, rows(api().manageAttendee("(eventid=501)")).size());
    }

    @Test
    public void storedRowsAreReadBackPatchedAndDeleted() throws IOException {
        RequestModel<CustomChatThread> thread = new RequestModel<>();
        thread.add(new CustomChatThread("501", "9002", "9004", "", "requested", "9002", "no", "2031-03-10 09:00:00"));
        // The create call returns the stored row. Its generated chatthreadid keys every later
        // lookup and patch in this test.
        String id = rows(api().newrequestchatthreat(thread)).get(0).get("chatthreadid").asText();
        JsonNode stored = rows(api().getChatMessages("(chatthreadid=" + id + ")")).get(0);
        assertEquals("requested", stored.get("newrequesterstatus").asText());
        // The reply embeds the receiver's user row under appuser_by_receiverid, so the receiver's
        // name arrives without a second request.
        assertEquals("Dan", stored.get("appuser_by_receiverid").get("firstname").asText());

        RequestModel<ChatThreadEditDataModel> accept = new RequestModel<>();
        accept.add(new ChatThreadEditDataModel("accepted"));
        // The patch's reply is discarded; the read that follows shows the status actually changed.
        rows(api().updateChatThread("(chatthreadid=" + id + ")", accept));
        assertEquals("accepted", rows(api().getChatthread("(chatthreadid=" + id + ")")).get(0)
                .get("newrequesterstatus").asText());

        PatchPlayerID player = new PatchPlayerID();
        player.setEventid(501);
        player.setAppuserid(9002);
        player.setPlayerid("player-1");
        RequestModel<PatchPlayerID> patch = new RequestModel<>();
        patch.add(player);
        // This call takes no filter, only the body holding event id, user id and player id. The
        // attendee query after it shows the stored playerid.
        rows(api().updatePlayerID(patch));
        assertEquals("player-1", rows(api().manageAttendee("(appuserid=9002)")).get(0).get("playerid").asText());

        assertEquals(1, rows(api().getUserinterests("(appuserid=9004)")).size());
        // Deletes by filter. The count going from one to zero shows the filter selected exactly
        // that user's interests.
        rows(api().userinterestsDelete1("(appuserid=9004)"));
        assertEquals(0, rows(api().getUserinterests("(appuserid=9004)")).size());
    }

    @Test
    public void onlyTheMailedPasscodeSignsIn() throws IOException {
        // The server prints the mail it would send; the passcode is read from there.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Auto-flushing, so whatever the server prints while handling the request is in log before
        // it is searched.
        System.setOut(new PrintStream(log, true));
        Response<ResponseBody> mail;
        try {
            mail = api().sendMagicEmail("ben@example.org", "OSD31", "501", "android").execute();
        } finally {
            // Restored in finally, so a failing request does not leave standard output redirected.
            System.setOut(out);
        }
        String token = mapper.readTree(mail.body().string()).get("token").asText();
        // Takes the first run of digits after "passcode is" in the captured output.
        Matcher passcode = Pattern.compile("passcode is (\\d+)").matcher(log.toString());
        assertTrue(passcode.find());
        // A wrong code is refused, and the real code then succeeds on the same token, so a refused
        // try does not void the token.
        assertFalse(api().verifyTokenForPasscode(token, "000000").execute().isSuccessful());
        assertTrue(api().verifyTokenForPasscode(token, passcode.group(1)).execute().isSuccessful());
    }
}
