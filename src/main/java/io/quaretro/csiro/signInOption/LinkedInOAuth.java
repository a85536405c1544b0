/*
 * Signs the user in with LinkedIn. onCreate loads LinkedIn's authorization page with a random
 * state in a WebView, and the WebViewClient catches the redirect and passes it to onRedirect.
 * onRedirect checks the code and state, shows the spinner and sends both to the server. A 200
 * answer goes to signIn, which writes the user, event and token to preferences and to in-memory
 * flags. Success opens QuaretroLauncherActivity; any other outcome shows a toast and closes the
 * screen.
 */
package io.quaretro.csiro.signInOption;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.taltetra.PrefUtil;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.RestApi;

import org.json.JSONObject;

import java.util.UUID;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.QuaretroLauncherActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.CommonHelperClass;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * LinkedIn sign-in from SignInOptionActivity1: LinkedIn's authorization page in a WebView; its
 * redirect brings the authorization code, which the server checks (social_login with type
 * "linkedin", as the Twitter sign-in does with its token). The answer signs the user in as there
 * (user, session token, event) and the launcher then syncs the event and opens the app.
 */
public class LinkedInOAuth extends AppCompatActivity {

    private static final String CLIENT_ID = "YOUR_LINKEDIN_CLIENT_ID";
    /**
     * Sent as redirect_uri and matched by prefix in shouldOverrideUrlLoading, so both places must
     * use this same value.
     */
    static final String REDIRECT_URI = "https://signin.example/linkedin/callback";

    /**
     * A new random value for each activity instance; it goes out in the authorization URL and has
     * to come back unchanged on the redirect before the code is used.
     */
    private final String mState = UUID.randomUUID().toString();
    private ProgressBar mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkedin_oauth);
        findViewById(R.id.scr_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.scr_header_title)).setText(R.string.scr_linkedin);
        mProgress = findViewById(R.id.linkedin_progress);
        WebView webView = findViewById(R.id.linkedin_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matching the redirect by prefix keeps its query string; returning true stops the
                // WebView from loading it, while every other URL returns false and loads in the
                // page.
                if (url.startsWith(REDIRECT_URI)) {
                    onRedirect(Uri.parse(url));
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hidden after each page finishes; onRedirect shows it again while the server
                // checks the code.
                mProgress.setVisibility(View.GONE);
            }
        });
        // appendQueryParameter encodes each value, so the space in the scope is sent encoded.
        webView.loadUrl(Uri.parse("https://www.linkedin.com/oauth/v2/authorization").buildUpon()
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("client_id", CLIENT_ID)
                .appendQueryParameter("redirect_uri", REDIRECT_URI)
                .appendQueryParameter("state", mState)
                .appendQueryParameter("scope", "r_liteprofile r_emailaddress")
                .build().toString());
    }

    /**
     * The redirect carries "code" and our "state", or "error" when the user declined.
     */
    void onRedirect(Uri redirect) {
        String code = redirect.getQueryParameter("code");
        // A declined request comes back with "error" and no "code", so it fails here just like a
        // state that does not match.
        if (code == null || !mState.equals(redirect.getQueryParameter("state"))) {
            Toast.makeText(this, R.string.scr_linkedin_failed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mProgress.setVisibility(View.VISIBLE);
        String eventid = PrefUtil.getString(this, TalteTraApplication.KEYEVENTID);
        RestApi restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // The code and state go to the server together with the event id stored in preferences.
        restApi.verifySocialLogin("linkedin", eventid, code, mState).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mProgress.setVisibility(View.GONE);
                try {
                    // Only HTTP 200 with a body reaches signIn; a body that is not valid JSON or
                    // lacks an expected field throws, is caught below and ends in the failure
                    // toast.
                    if (response.code() == 200 && response.body() != null && signIn(new JSONObject(response.body().string()))) {
                        CommonHelperClass.navigateWithClearTask(LinkedInOAuth.this, QuaretroLauncherActivity.class);
                        // The return skips the failure toast and finish below.
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(LinkedInOAuth.this, R.string.scr_linkedin_failed, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mProgress.setVisibility(View.GONE);
                Toast.makeText(LinkedInOAuth.this, R.string.scr_linkedin_failed, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Stores the signed-in user, the session token and the event of a social_login answer, as
     * SignInOptionActivity1 does for Twitter. False when the answer holds no user id.
     */
    private boolean signIn(JSONObject answer) throws Exception {
        JSONObject user = answer.getJSONObject("user");
        // optString gives "" for a missing key, and the text "null" is rejected too, so either
        // case makes signIn return false.
        String appUserId = user.optString("appuserid");
        if (appUserId.isEmpty() || "null".equalsIgnoreCase(appUserId)) {
            return false;
        }
        // Only the first entry of "eventdetails" is used; an empty array throws JSONException,
        // which onResponse treats as a failure.
        JSONObject event = answer.getJSONArray("eventdetails").getJSONObject(0);
        PrefUtil.putString(this, TalteTraApplication.KEYEVENTID, event.getString("eventid"));
        PrefUtil.putString(this, TalteTraApplication.KEYEVENTTHEME, event.optString("themecolor"));
        QuaretroApplication.APP_USER_ID = appUserId;
        PrefUtil.putString(this, TalteTraApplication.KEYUSERID, appUserId);
        PrefUtil.putString(this, TalteTraApplication.KEYUSERNAME, user.optString("username"));
        PrefUtil.putString(this, TalteTraApplication.KEYEMAIL, user.optString("email"));
        PrefUtil.putString(this, TalteTraApplication.KEYUSERCATEGORY, user.optString("usercategory"));
        PrefUtil.putString(this, TalteTraApplication.KEYISADMIN, user.optString("isadmin"));
        // Only "1" is kept as "1"; any other value, missing included, is stored as "0".
        PrefUtil.putString(this, TalteTraApplication.KEYISNETWORKING, "1".equals(user.optString("isnetworking")) ? "1" : "0");
        String token = answer.getJSONObject("token").getString("session_token");
        // The in-memory token and flag are set as well as the preferences, so the running app
        // treats the user as signed in without reading preferences again.
        TalteTraApplication.SESSION_TOKEN = token;
        TalteTraApplication.IS_LOGIN = true;
        PrefUtil.putString(this, TalteTraApplication.KEY_SESSION_TOKEN, token);
        PrefUtil.putBoolean(this, TalteTraApplication.KEY_IS_LOGIN, true);
        return true;
    }
}
