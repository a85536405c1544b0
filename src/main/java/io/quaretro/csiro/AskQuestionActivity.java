/*
 * onCreate reads the stored event and user ids and the session extras, applies the theme color,
 * and, when there is no user id, hides the "as me" choice and checks anonymous. The submit button
 * checks the question and the connection before postQuestion sends one AddQuestionModel row. While
 * the request runs, the progress bar replaces the button, and failed() restores it.
 */
package io.quaretro.csiro;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.taltetra.PrefUtil;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.model.AddQuestionModel;
import com.taltetra.quaretro.model.RequestModel;

import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks a question in the live Q&A of one session (PollFragment's ask button, request 201). The
 * extras name the session: "date", "track_name", "title", "id", and "auto", the event's
 * auto-publish setting ("true" publishes the question at once, anything else leaves it for an
 * admin to publish). The question is posted as the user or, when "As anonymous" is checked (the
 * only choice without a signed-in user), without an author. A posted question finishes the screen
 * with RESULT_OK, so the Q&A list reloads.
 */
public class AskQuestionActivity extends AppCompatActivity {

    Toolbar toolbar;
    ImageView menu_icon;
    MontserratTextView track_date_txt, trackName_sessionName_txt, submit_question;
    EditText et_question;
    RadioButton me, anonymous_check;
    ProgressBar pbar;
    RestApi restApi;
    /**
     * All default to "", so an extra or preference that is missing leaves an empty string rather
     * than null.
     */
    String session_id = "", auto = "", eventid = "", userid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_question);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        eventid = PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID);
        // An empty user id means no one is signed in, which is what makes anonymous the only
        // choice below.
        userid = PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYUSERID);

        toolbar = findViewById(R.id.toolbar);
        menu_icon = findViewById(R.id.menu_icon);
        track_date_txt = findViewById(R.id.track_date_txt);
        trackName_sessionName_txt = findViewById(R.id.trackName_sessionName_txt);
        et_question = findViewById(R.id.et_question);
        me = findViewById(R.id.me);
        anonymous_check = findViewById(R.id.anonymous_check);
        submit_question = findViewById(R.id.submit_question);
        pbar = findViewById(R.id.pbar);

        String color = PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTTHEME);
        if (!color.isEmpty()) {
            toolbar.setBackgroundColor(Color.parseColor(color));
            submit_question.getBackground().setColorFilter(Color.parseColor(color), android.graphics.PorterDuff.Mode.SRC_IN);
        }

        // These fields are overwritten only when the extra is present.
        if (getIntent().getStringExtra("id") != null) {
            session_id = getIntent().getStringExtra("id");
        }
        if (getIntent().getStringExtra("auto") != null) {
            auto = getIntent().getStringExtra("auto");
        }
        track_date_txt.setText(getIntent().getStringExtra("date"));
        trackName_sessionName_txt.setText(getIntent().getStringExtra("track_name") + " | " + getIntent().getStringExtra("title"));

        if (userid.isEmpty()) {
            me.setVisibility(View.GONE);
            anonymous_check.setChecked(true);
        } else {
            // The radio label shows the stored user name, for example "As Sam".
            me.setText("As " + PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYUSERNAME));
        }

        menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        submit_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String question = et_question.getText().toString().trim();
                if (question.isEmpty()) {
                    Toast.makeText(AskQuestionActivity.this, getString(R.string.type_your_question), Toast.LENGTH_SHORT).show();
                } else if (!Utils.isConnected()) {
                    Toast.makeText(AskQuestionActivity.this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                } else {
                    postQuestion(question);
                }
            }
        });
    }

    private void postQuestion(String question) {
        CommonHelperClass.hideSoftKeyboard(this);
        submit_question.setVisibility(View.GONE);
        pbar.setVisibility(View.VISIBLE);
        // Anonymous sends a null author; otherwise the stored id is parsed, so "42" becomes 42.
        Integer questionedby = anonymous_check.isChecked() ? null : Integer.valueOf(userid);
        // The comparison ignores case, so "TRUE" also publishes; any other value, including "",
        // leaves the question for an admin.
        final boolean published = auto.equalsIgnoreCase("true");
        RequestModel<AddQuestionModel> requestModel = new RequestModel<>();
        // Publication travels as "1" or "0".
        requestModel.add(new AddQuestionModel(session_id, eventid, question, questionedby, published ? "1" : "0"));
        restApi.addQuestion(requestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    // The application context is used for this toast, so it stays on screen after
                    // this screen finishes.
                    Toast.makeText(TalteTraApplication.getAppContext(), getString(published ? R.string.question_posted
                            : R.string.question_sent_for_review), Toast.LENGTH_LONG).show();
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

    /**
     * The typed question stays in place, so the user can send it again.
     */
    private void failed() {
        pbar.setVisibility(View.GONE);
        submit_question.setVisibility(View.VISIBLE);
        Toast.makeText(this, getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
    }
}
