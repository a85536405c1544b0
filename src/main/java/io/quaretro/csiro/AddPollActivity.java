/*
 * onCreate binds the form, applies the event's theme color, wires the type switch and submit
 * button, and starts loadSessions, which fills the session spinner while keeping sessionIds in
 * step with its entries. submit reads the form, checks it in a fixed order, and sends one
 * AddPollModel row. While the request is running, the progress bar replaces the submit button;
 * failed() swaps them back so the user can try again.
 */
package io.quaretro.csiro;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.taltetra.PrefUtil;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.model.AddPollModel;
import com.taltetra.quaretro.model.RequestModel;

import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds a poll to the stored event (an admin's add_poll in PollFragment, request 300): its
 * question, its type (one choice, several choices, or a star rating of a session), for the choice
 * types two to four options, the session it belongs to (a rating poll needs one; the list comes
 * from the same scheduleSession request as the session chooser) and whether voters see the
 * results. The new poll is active; once the server has it, the screen finishes with RESULT_OK and
 * PollFragment reloads its list.
 */
public class AddPollActivity extends AppCompatActivity {

    Toolbar toolbar;
    ImageView menu_icon;
    EditText poll_question;
    /**
     * The four option fields, indexed 0 to 3 in on-screen order.
     */
    EditText[] options = new EditText[4];
    RadioGroup poll_type;
    LinearLayout options_lin;
    Spinner session_spinner;
    CheckBox show_result;
    MontserratTextView submit_poll;
    ProgressBar pbar;
    RestApi restApi;
    /**
     * Read from preferences in onCreate and sent both with the session request and with the new
     * poll.
     */
    String eventid = "";
    /** Ids of the sessions in the spinner, in its order; "" for its first entry, no session. */
    ArrayList<String> sessionIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_poll);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        eventid = PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID);

        toolbar = findViewById(R.id.toolbar);
        menu_icon = findViewById(R.id.menu_icon);
        poll_question = findViewById(R.id.poll_question);
        options[0] = findViewById(R.id.poll_option1);
        options[1] = findViewById(R.id.poll_option2);
        options[2] = findViewById(R.id.poll_option3);
        options[3] = findViewById(R.id.poll_option4);
        poll_type = findViewById(R.id.poll_type);
        options_lin = findViewById(R.id.options_lin);
        session_spinner = findViewById(R.id.session_spinner);
        show_result = findViewById(R.id.show_result);
        submit_poll = findViewById(R.id.submit_poll);
        pbar = findViewById(R.id.pbar);

        // An empty value keeps the layout's colors; otherwise it is parsed as a color and used on
        // the toolbar and on the submit button's background.
        String color = PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTTHEME);
        if (!color.isEmpty()) {
            toolbar.setBackgroundColor(Color.parseColor(color));
            submit_poll.getBackground().setColorFilter(Color.parseColor(color), android.graphics.PorterDuff.Mode.SRC_IN);
        }

        menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing without setResult leaves the caller with RESULT_CANCELED, so its list
                // is not reloaded.
                finish();
            }
        });
        // A rating poll has no options: the voters give stars to the poll's session.
        poll_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Hiding the options does not clear them; submit ignores their text when the type
                // is rating.
                options_lin.setVisibility(checkedId == R.id.type_rating ? View.GONE : View.VISIBLE);
            }
        });
        submit_poll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        loadSessions();
    }

    /**
     * The placeholder label and its "" id are added first, so list position 0 means no session in
     * both lists, and the spinner can be used before the reply arrives.
     */
    private void loadSessions() {
        final ArrayList<String> labels = new ArrayList<>();
        labels.add(getString(R.string.no_session_for_poll));
        sessionIds.add("");
        session_spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, labels));
        // Retrofit on Android delivers enqueue callbacks on the main thread, which lets them set
        // the adapter directly.
        restApi.fetchSchedules("scheduleSession", eventid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        // The reply must be an object holding a "scheduleSession" array whose
                        // items each have sessionid, title and scheduledate; a missing key throws
                        // and ends in the toast below.
                        JSONArray sessions = new JSONObject(response.body().string()).getJSONArray("scheduleSession");
                        for (int i = 0; i < sessions.length(); i++) {
                            JSONObject session = sessions.getJSONObject(i);
                            // Ids and labels are appended in the same order, so position i in the
                            // spinner maps to sessionIds.get(i).
                            sessionIds.add(session.getString("sessionid"));
                            labels.add(session.getString("title") + " (" + session.getString("scheduledate") + ")");
                        }
                        // A new adapter over the same labels list, which still begins with the
                        // placeholder.
                        session_spinner.setAdapter(new ArrayAdapter<>(AddPollActivity.this, android.R.layout.simple_spinner_dropdown_item, labels));
                    } else {
                        Toast.makeText(AddPollActivity.this, getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(AddPollActivity.this, getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(AddPollActivity.this, getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void submit() {
        String question = poll_question.getText().toString().trim();
        // Any checked button other than checkbox or rating, or none checked at all, gives "radio".
        String type = poll_type.getCheckedRadioButtonId() == R.id.type_checkbox ? "checkbox"
                : poll_type.getCheckedRadioButtonId() == R.id.type_rating ? "rating" : "radio";
        // Non-empty options are moved to the front and the rest stay ""; fields "A", "", "C", ""
        // give texts A, C, "", "" and filled 2, while for rating all four stay "" and filled stays
        // 0.
        String[] texts = new String[4];
        int filled = 0;
        for (int i = 0; i < options.length; i++) {
            texts[i] = "";
            String text = options[i].getText().toString().trim();
            if (!type.equals("rating") && !text.isEmpty()) {
                texts[filled++] = text;
            }
        }
        // The spinner returns -1 when nothing is selected; Math.max maps that to position 0, the
        // "" no-session id.
        String sessionid = sessionIds.get(Math.max(0, session_spinner.getSelectedItemPosition()));
        // The checks run in order, question, then option count, then the rating's session, then
        // network, and only the first one that fails shows its message.
        if (question.isEmpty()) {
            Toast.makeText(this, getString(R.string.type_poll_question), Toast.LENGTH_SHORT).show();
        } else if (!type.equals("rating") && filled < 2) {
            Toast.makeText(this, getString(R.string.give_two_options), Toast.LENGTH_SHORT).show();
        } else if (type.equals("rating") && sessionid.isEmpty()) {
            Toast.makeText(this, getString(R.string.choose_session_for_rating), Toast.LENGTH_SHORT).show();
        } else if (!Utils.isConnected()) {
            Toast.makeText(this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
        } else {
            CommonHelperClass.hideSoftKeyboard(this);
            // Hiding the button keeps a second tap from sending the poll twice while the request
            // is running.
            submit_poll.setVisibility(View.GONE);
            pbar.setVisibility(View.VISIBLE);
            RequestModel<AddPollModel> requestModel = new RequestModel<>();
            // Unused option slots go out as "" together with the event, the session (possibly ""),
            // the type and the show-result choice.
            requestModel.add(new AddPollModel(eventid, sessionid, question, texts[0], texts[1], texts[2], texts[3], type, show_result.isChecked()));
            restApi.addPollQuestion(requestModel).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Only a 200 counts as stored; RESULT_OK tells the caller to reload.
                    if (response.code() == 200) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        failed();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    failed();
                }
            });
        }
    }

    /**
     * The form keeps what was typed, so the user can submit again as it is.
     */
    private void failed() {
        pbar.setVisibility(View.GONE);
        submit_poll.setVisibility(View.VISIBLE);
        Toast.makeText(this, getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
    }
}
