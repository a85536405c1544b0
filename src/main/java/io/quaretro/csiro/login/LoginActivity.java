/*
 * Signs the user in from the two fields. login checks them locally, shows the progress bar and
 * hands them to SyncServerData with this activity as login listener and the stored event id. The
 * listener callbacks hide the progress and either store the user and finish, or show an error and
 * keep the screen open for another try.
 */
package io.quaretro.csiro.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.taltetra.PrefUtil;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.model.ResourceItem;
import com.taltetra.quaretro.networking.SyncServerData;
import com.taltetra.quaretro.networking.listener.OnLoginListener;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;

/**
 * E-mail and password sign-in for the current event, started for result by the launchers
 * (displayAppLoginActivity). A session is opened and the user read through
 * SyncServerData.userLogin; on success the user is stored and RESULT_OK returned, so the launcher
 * syncs the event. Leaving without signing in returns RESULT_CANCELED.
 */
public class LoginActivity extends AppCompatActivity implements OnLoginListener {

    private EditText mEmail;
    private EditText mPassword;
    private TextView mError;
    private ProgressBar mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mEmail = findViewById(R.id.login_email);
        mPassword = findViewById(R.id.login_password);
        mError = findViewById(R.id.login_error);
        mProgress = findViewById(R.id.login_progress);
        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    /**
     * The e-mail is trimmed but the password is not, so spaces in a password are sent as typed.
     */
    private void login() {
        String email = mEmail.getText().toString().trim();
        String password = mPassword.getText().toString();
        // Either field empty stops here, before any network call, with the error shown.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            mError.setText(R.string.scr_enter_email_password);
            mError.setVisibility(View.VISIBLE);
            return;
        }
        mError.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
        // The listener is set before userLogin so the outcome reaches this instance. The event id
        // comes from preferences, which ties the sign-in to the current event.
        SyncServerData sync = SyncServerData.instance(getApplicationContext());
        sync.setLoginListener(this);
        sync.userLogin(email, password, PrefUtil.getString(this, TalteTraApplication.KEYEVENTID));
    }

    @Override
    public void onLoginSuccess(ResourceItem appUser) {
        mProgress.setVisibility(View.GONE);
        // The user id is kept both in the static field and in preferences; the static field holds
        // it for the running process and preferences keep it beyond that.
        QuaretroApplication.APP_USER_ID = String.valueOf(appUser.getAppuserid());
        PrefUtil.putString(this, TalteTraApplication.KEYUSERID, QuaretroApplication.APP_USER_ID);
        PrefUtil.putString(this, TalteTraApplication.KEYUSERNAME, appUser.getUsername());
        PrefUtil.putString(this, TalteTraApplication.KEYEMAIL, appUser.getEmail());
        PrefUtil.putString(this, TalteTraApplication.KEYUSERCATEGORY, appUser.getUsercategory());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onLoginFailed() {
        // On failure the fields keep their text, so the user can correct them and tap again.
        mProgress.setVisibility(View.GONE);
        mError.setText(R.string.scr_login_failed);
        mError.setVisibility(View.VISIBLE);
    }
}
