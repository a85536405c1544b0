/*
 * Checks an attendee in from the admin's screen with two chained REST calls. A tap reads the
 * trimmed e-mail, and checkIn looks up this event's user with that address. On a match,
 * markCheckedIn sends a patch with checkedin 1 and the current local time. Every outcome ends in
 * showResult, which writes a line of text under the button: a success, no match, a failed parse or
 * call, or no network. The event id is read from preferences on each tap and used for both calls.
 */
package io.quaretro.csiro.checkin;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.taltetra.PrefUtil;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.model.PatchCheckInStatus;
import com.taltetra.quaretro.model.RequestModel;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.CommonHelperClass;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The admin's check-in desk (dashboard tile): the admin types an attendee's e-mail, the attendee
 * of this event with that e-mail is looked up (REST checkInUser) and marked as checked in now
 * (REST updateUserCheckIn). The outcome is shown under the button.
 */
public class CheckInActivity extends AppCompatActivity {

    private EditText mEmail;
    private TextView mResult;
    private RestApi restApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in);
        // One service instance is shared by the lookup and the patch.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        ((TextView) findViewById(R.id.scr_header_title)).setText(R.string.main_check_in);
        CommonHelperClass.setUpScreenHeader(this, 0);
        mEmail = findViewById(R.id.check_in_email);
        mResult = findViewById(R.id.check_in_result);
        findViewById(R.id.check_in_button).setOnClickListener(v -> checkIn(mEmail.getText().toString().trim()));
    }

    private void checkIn(String email) {
        // An empty field sends nothing and leaves the result text unchanged.
        if (email.isEmpty()) {
            return;
        }
        final String eventId = PrefUtil.getString(this, TalteTraApplication.KEYEVENTID);
        String filter = "(eventid=" + eventId + ") and (email='" + email.replace("'", "''") + "')";
        restApi.checkInUser(filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A non-200 answer is handled as an empty list, so it shows the
                    // unknown-attendee text, not the failure text.
                    JSONArray users = response.code() == 200
                            ? new JSONObject(response.body().string()).getJSONArray("resource") : new JSONArray();
                    if (users.length() == 0) {
                        showResult(getString(R.string.main_check_in_unknown));
                        return;
                    }
                    // Only the first match is checked in when several users share the address.
                    JSONObject user = users.getJSONObject(0);
                    String name = user.optString("username", "");
                    // A missing, empty or JSON-null username (read back as the text "null") falls
                    // back to the e-mail for the success message.
                    markCheckedIn(eventId, user.getInt("appuserid"), name.isEmpty() || name.equals("null") ? user.optString("email") : name);
                } catch (Exception e) {
                    e.printStackTrace();
                    showResult(getString(R.string.main_check_in_failed));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showResult(getString(R.string.no_internet_msg));
            }
        });
    }

    private void markCheckedIn(String eventId, int appUserId, final String name) {
        PatchCheckInStatus status = new PatchCheckInStatus();
        status.setEventid(Integer.parseInt(eventId));
        status.setAppuserid(appUserId);
        status.setCheckedin(1);
        // The time uses the device's zone and default locale, in the same pattern as the server's
        // timestamps.
        status.setCheckinTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        RequestModel<PatchCheckInStatus> body = new RequestModel<>();
        body.add(status);
        restApi.updateUserCheckIn(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only a 200 counts as checked in; the name fills the success string's
                // placeholder.
                showResult(response.code() == 200 ? getString(R.string.main_checked_in, name) : getString(R.string.main_check_in_failed));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showResult(getString(R.string.no_internet_msg));
            }
        });
    }

    private void showResult(String text) {
        mResult.setText(text);
        mResult.setVisibility(View.VISIBLE);
    }
}
