/*
 * Signs a user in from a screen where they enter the emailed passcode, while also polling an
 * auto-login endpoint every 3 seconds with the token from the launch intent, so the user is signed
 * in by whichever path answers first. Both paths parse the same reply shape, store the user,
 * session token and event details in preferences and static fields, send OneSignal tags and patch
 * the login device. They then send the OneSignal player id, and that call's callbacks hand over to
 * finalCall1 to pick the next screen. The email and token from the intent, the isBioEmpty flag set
 * during parsing, and the poll executor are shared between these steps. A separate password route
 * runs validate, AuthHelper, onAuthSuccess, SyncServerData.userLogin and then onLoginSuccess,
 * which loads event data and routes through finalCall. Errors end in a retry dialog that keeps the
 * screen, or in a dialog whose Ok closes the activity.
 */
package io.quaretro.csiro.signInOption;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.androidadvance.topsnackbar.TSnackbar;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.authhelper.AuthHelper;
import com.taltetra.authhelper.OnTalteTraAuthListener;
import com.taltetra.authhelper.requests.LoginRequest;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.event.bookmark.Bookmarks;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMaps;
import com.taltetra.quaretro.model.PatchDeviceID;
import com.taltetra.quaretro.model.PatchPlayerID;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.ResourceItem;
import com.taltetra.quaretro.networking.SyncServerData;
import com.taltetra.quaretro.networking.listener.OnLoginListener;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.mukesh.OtpView;
import com.onesignal.OneSignal;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.QuaretroLauncherActivity;
import io.quaretro.csiro.QuaretroLauncherActivityNew;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.ChatMannager;
import io.quaretro.csiro.newprofile.NewProfile;
import io.quaretro.csiro.profile.CreateProfileActivity;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.RealtimeBlurView;
import io.quaretro.csiro.utils.sweetAlert.OptAnimationLoader;
import io.quaretro.csiro.webservice.Constant;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * AuthHelper reports back through onAuthSuccess and onAuthFail, and SyncServerData reports back
 * through onLoginSuccess and onLoginFailed. Both are registered as listeners in the password
 * route.
 */
public class SignInOtp extends AppCompatActivity implements OnLoginListener, OnTalteTraAuthListener  {
    OtpView et_pass1;
    ProgressBar mg_pro1;
    /**
     * email comes from the launch intent and is sent with the resend request and the password
     * login. pass is set only by validate and is reused by onAuthSuccess.
     */
    String email = "", pass = "";
    /**
     * The token from the launch intent, sent with both the passcode check and every auto-login
     * poll. resendOtp does not replace it.
     */
    String token = "";
    RestApi restApi;
    /**
     * Compared with the exact text "true". That choice decides whether the launch extra eventid or
     * the stored event id is used, and which screen follows login. It stays "" when the activity
     * is started without extras.
     */
    String  isLoginMandatory = "";
    /**
     * The event id from the launch extras, used in place of the stored one when login is
     * mandatory. It is handed back to EmailLogIn on back press.
     */
    String eventid = "";
    String SpecificEvent = "";
    /**
     * Set to 0 when Contact admin is tapped and to 1 when the sheet is hidden by tapping the blur.
     */
    int ch = 0;
    MontserratTextView txt_one, contact_admin;
    MontserratTextView login_txt, login_btn_email, resend_otp_text, problem_signIn_text, otp_timer;
    RealtimeBlurView blurView_otp;
    /**
     * Non-null exactly while an auto-login poll is scheduled. stopTimer nulls it so that a later
     * startTimer can build a new executor.
     */
    private ScheduledExecutorService scheduledExecutorService;
    private boolean isTimerRunning = false;
    /**
     * Set to true just before the poll is started in onCreate, which gates that start.
     */
    boolean isAlreadyCallingApi = false;
    InteractiveMaps interactiveMaps = new InteractiveMaps();
    Event myEvent = new Event();
    /**
     * Written while a login reply is parsed and read later by finalCall1 from updatePlayerIdTODB's
     * callbacks. true sends the user to a profile or launcher screen, and false may clear the
     * task.
     */
    boolean isBioEmpty = false;
    /**
     * Filled from the SyncServerData user in onLoginSuccess and read inside its event-list
     * callback.
     */
    String appUserId = "";
    String event_id = "";
    MontserratTextView qr_btn;
    LinearLayout option_lin, admin_lin, activity_parent_dialog, back_lin_add_address_pass;
    ProgressBar admin_loader;
    boolean isLogin;
    RelativeLayout shimmer_rela, magic_rela, main_rela;
    Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service is fetched here, and several methods fetch it again before their own calls.
        // That way every request uses the instance TalteTraAPI currently returns.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        setContentView(R.layout.activity_sign_in_otp);
        // Without extras, isLoginMandatory, eventid and SpecificEvent keep their "" defaults.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                isLoginMandatory = bundle.getString("isloginmandatory");
                eventid = bundle.getString("eventid");
                SpecificEvent = bundle.getString("specificevent");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        et_pass1 = findViewById(R.id.et_pass1);
        mg_pro1 = findViewById(R.id.mg_pro1);
        back_lin_add_address_pass = findViewById(R.id.back_lin_add_address_pass);
        txt_one = findViewById(R.id.txt_one);
        login_txt = findViewById(R.id.login_txt);
        login_btn_email = findViewById(R.id.login_btn_email);
        resend_otp_text = findViewById(R.id.resend_otp_text);
        problem_signIn_text = findViewById(R.id.problem_signIn_text);
        otp_timer = findViewById(R.id.otp_timer);
        blurView_otp = findViewById(R.id.blurView_otp);
        blurView_otp.setVisibility(View.GONE);
        qr_btn = findViewById(R.id.qr_btn);
        contact_admin = findViewById(R.id.contact_admin);
        option_lin = findViewById(R.id.option_lin);
        admin_lin = findViewById(R.id.admin_lin);
        admin_loader = findViewById(R.id.admin_loader);
        activity_parent_dialog = findViewById(R.id.activity_parent_dialog);
        magic_rela = findViewById(R.id.new_otp_relative_layout);
        main_rela = findViewById(R.id.main_rela);


        // A stored event name replaces the layout's heading text; an empty preference leaves the
        // heading as it is.
        if (!PrefUtil.getString(getApplicationContext(), "eventname").isEmpty()) {
            txt_one.setText(PrefUtil.getString(getApplicationContext(), "eventname"));
        }
        // Color.parseColor throws IllegalArgumentException on text it can't read, such as an empty
        // string. So the stored theme must be a colour like "#1E88E5" or creation fails here.
        if (!PrefUtil.getString(SignInOtp.this, "eventtheme").isEmpty()) {
            String color = PrefUtil.getString(SignInOtp.this, "eventtheme");
            login_txt.setTextColor(Color.parseColor(color));
            resend_otp_text.setTextColor(Color.parseColor(color));
            problem_signIn_text.setTextColor(Color.parseColor(color));
            // SRC_IN paints the button backgrounds flat in the theme colour, keeping only their
            // shape. MULTIPLY tints the spinners while keeping their shading.
            login_btn_email.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            mg_pro1.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
            contact_admin.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            admin_loader.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
        }

        // The button and the OtpView completion listener below both lead to validate1. Filling the
        // last digit submits without a tap.
        login_btn_email.setOnClickListener(v -> {
            validate1();
            System.out.println("otp triggered");
        });

        if (getIntent() != null) {

            // These extras are expected to be set by the screen that sent the email. The token
            // read here is used for the rest of the activity's life.
            email = getIntent().getStringExtra("email");
            token = getIntent().getStringExtra("token");

            System.out.println("new OTP--->" + email);
            // startTimer returns at once if an executor already exists, so a second start cannot
            // schedule a second poll.
            isAlreadyCallingApi = true;

            if (isAlreadyCallingApi) {
                if (!isTimerRunning) {
                    startTimer();
                }
            }
        }
        // The resend link starts disabled for 30 seconds after the screen opens.
        timer();


        // resendOtp sends a new email, and timer() disables the link again. Because the link stays
        // disabled until that countdown ends, a new click only comes after the previous countdown
        // has finished.
        resend_otp_text.setOnClickListener(v -> {
            resendOtp();
            timer();
        });

        // Tapping the blurred backdrop closes the help sheet opened by the link below.
        blurView_otp.setOnClickListener(v -> hideActivityDialog(activity_parent_dialog));

        problem_signIn_text.setOnClickListener(v -> showActivityDialog(activity_parent_dialog));

        // Contact admin swaps the option list for the admin panel inside the same sheet.
        // showActivityDialog swaps them back on the next open.
        contact_admin.setOnClickListener(view -> {
            ch = 0;
            if (ch == 0) {
                option_lin.setVisibility(View.GONE);
                admin_lin.setVisibility(View.VISIBLE);
            }
        });
        // OtpView calls this once every digit box is filled, so the passcode is checked without
        // pressing the login button.
        et_pass1.setOtpCompletionListener(otp -> {
            validate1();
            System.out.println("otp triggered");
        });

        // The back arrow goes through onBackPressed, so it reopens EmailLogIn the same way the
        // system back does.
        back_lin_add_address_pass.setOnClickListener(v -> onBackPressed());
    }

    /**
     * Disables and greys the resend link, then runs a 30-second countdown that ticks once a
     * second. Each call creates a fresh CountDownTimer; nothing here cancels an earlier one.
     */
    private void timer() {
        resend_otp_text.setEnabled(false);
        resend_otp_text.setTextColor(getResources().getColor(R.color.grey));
        CountDownTimer countDownTimer = new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Whole seconds left, with no zero padding. For example, 29500 ms shows "0:29" and
                // 5000 ms shows "0:5".
                otp_timer.setText("0:" + millisUntilFinished / 1000);
            }

            public void onFinish() {
                otp_timer.setText("0:00");
                resend_otp_text.setEnabled(true);
                // The link gets the theme colour back only if one is stored; otherwise it stays
                // grey but is enabled.
                if (!PrefUtil.getString(SignInOtp.this, "eventtheme").isEmpty()) {
                    String color = PrefUtil.getString(SignInOtp.this, "eventtheme");
                    resend_otp_text.setTextColor(Color.parseColor(color));
                }

            }
        }.start();
    }

    /**
     * Checks that a passcode was typed, then picks the event id and starts the check. For example,
     * with isLoginMandatory "true" and eventid "42", the call is startVerifyMagicLink(code, "42",
     * email, token). An empty event id shows the "try other options" dialog instead. The event id
     * only gates the call; the request itself sends just the token and passcode.
     */
    private void validate1() {
        if (et_pass1.getText().toString().isEmpty()) {
            // An empty passcode shows a snackbar and keeps the keyboard up so the user can type.
            showSnack();
            CommonHelperClass.showKeyBoard(SignInOtp.this);
        } else {
            System.out.println("OpenMagicLinkActivity.validate" + email + "and" + pass);
            CommonHelperClass.hideSoftKeyboard(SignInOtp.this);
            String event_idd = "";
            if (isLoginMandatory.equals("true")) {
                event_idd = eventid;
            } else {
                event_idd = PrefUtil.getString(getApplicationContext(), "eventid");
            }
            if (!event_idd.isEmpty()) {
                startVerifyMagicLink(et_pass1.getText().toString().trim(), event_idd, email, token);
            } else {
                showLoginError("option");
            }
        }
    }

    /**
     * Records which device signed in and when, as one PatchDeviceID in a RequestModel. The reply
     * is only logged and failures are ignored, so login carries on whatever happens.
     */
    private void updateLoginDetails(String id) {
        // Read after the login reply has stored the event id from eventdetails, so it holds the id
        // that reply returned.
        String event_id = PrefUtil.getString(getApplicationContext(), "eventid");

        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        String fomatedDate = "";
        // Uses the device's default time zone; HH gives hours 00 to 23.
        String pattern = "yyyy-MM-dd HH:mm:ss"; // 24 hour mode
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Date date = new Date();
        fomatedDate = simpleDateFormat.format(date);

        PatchDeviceID patchDeviceID = new PatchDeviceID();
        // Integer.parseInt throws NumberFormatException on a non-numeric user or event id. Because
        // this runs synchronously inside the caller's try, the rest of that login sequence is
        // skipped and the caller's catch runs.
        patchDeviceID.setAppuserid(Integer.parseInt(id));
        patchDeviceID.setEventid(Integer.parseInt(event_id));
        patchDeviceID.setLogindeviceid(android_id);
        patchDeviceID.setLogintime(fomatedDate);

        RequestModel<PatchDeviceID> deviceIDRequestModel = new RequestModel<>();
        deviceIDRequestModel.add(patchDeviceID);

        Call<ResponseBody> call = restApi.updateLoginDeviceID(deviceIDRequestModel);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String rawResponse = null;
                try {
                    // On a non-2xx reply Retrofit leaves body() null, and the resulting exception
                    // is caught and printed.
                    rawResponse = response.body().string();

                    System.out.println("AppUserUpdateResponse----->" + rawResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Shows the blur and slides the help sheet up. It always opens on the option list, hiding an
     * admin panel left open from last time.
     */
    private void showActivityDialog(LinearLayout rl) {
        blurView_otp.setVisibility(View.VISIBLE);

        Animation animShow = AnimationUtils.loadAnimation(this, R.anim.botom_to_top_anim);
        rl.startAnimation(animShow);
        rl.setVisibility(View.VISIBLE);
        option_lin.setVisibility(View.VISIBLE);
        if (admin_lin.getVisibility() == View.VISIBLE) {
            admin_lin.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the blur and the whole sheet, and resets the admin panel so the next open starts on
     * the options.
     */
    private void hideActivityDialog(LinearLayout rl) {
        blurView_otp.setVisibility(View.GONE);
        Animation animShow = AnimationUtils.loadAnimation(this, R.anim.top_to_bottom);
        rl.startAnimation(animShow);
        ch = 1;
        admin_lin.setVisibility(View.GONE);
        rl.setVisibility(View.GONE);
    }

    /**
     * Checks the typed passcode against the launch token. On a 200 reply it signs the user in and
     * hands over to updatePlayerIdTODB for navigation. A 500 reply shows the server's error
     * message. Any other code shows "try other options". A reply that can't be parsed shows
     * "Passcode is invalid". event_id and emailVal are only logged.
     */
    private void startVerifyMagicLink(String passCode, String event_id, String emailVal, String token) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        mg_pro1.setVisibility(View.VISIBLE);
        System.out.println("OpenMagicLinkActivity.startVexrifyMagicLink gg" + " o " + event_id + " o " + emailVal);

        Call<ResponseBody> call = restApi.verifyTokenForPasscode(token, passCode);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The spinner is hidden only on 200 and on network failure. On the 500,
                    // other-code and exception paths it stays up until the dialog's Try again
                    // hides it.
                    if (response.code() == 200) {
                        mg_pro1.setVisibility(View.GONE);
                        String rawResponse = response.body().string();
                        System.out.println("EnterMagicLinkActivity.onResponse" + response.code());
                        JSONObject jsonObject = new JSONObject(rawResponse);
                        JSONObject jsonObjectUser = jsonObject.getJSONObject("user");
                        JSONObject jsonObjectToken = jsonObject.getJSONObject("token");
                        // Only the first eventdetails entry is used. An empty array makes
                        // getJSONObject throw, which ends in the invalid-passcode dialog.
                        JSONObject jsonObjectEvent = jsonObject.getJSONArray("eventdetails").getJSONObject(0);
                        // The event id and theme are saved before the user is checked, so they
                        // stay stored even when the reply has no usable appuserid.
                        PrefUtil.putString(TalteTraApplication.getAppContext(),
                                TalteTraApplication.KEYEVENTID, jsonObjectEvent.getString("eventid"));
                        PrefUtil.putString(TalteTraApplication.getAppContext(),
                                TalteTraApplication.KEYEVENTTHEME, jsonObjectEvent.getString("themecolor"));
                        // The value is discarded, but getString throws JSONException if "email" is
                        // absent. A reply without it therefore ends in the catch.
                        jsonObjectUser.getString("email");
                        // A 200 reply without appuserid is not treated as a login and gets the
                        // dialog that closes the screen.
                        if (jsonObjectUser.has("appuserid")) {
                            // Signed in by passcode: the link poll must not sign in a second time.
                            stopTimer();
                            // Both the in-memory email and the initiated-login preference are
                            // cleared once a user id is present.
                            Constant.USER_INPUTTED_EMAIL = "";
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYINITIATEDLOGIN, "");
                            // org.json's getString returns a JSON null as the text "null", so that
                            // text is rejected along with an empty id.
                            if (jsonObjectUser.getString("appuserid") != null && !jsonObjectUser.getString("appuserid").isEmpty() && !jsonObjectUser.getString("appuserid").equalsIgnoreCase("null")) {
                                QuaretroApplication.APP_USER_ID = jsonObjectUser.getString("appuserid");
                                PrefUtil.putString(TalteTraApplication.getAppContext(),
                                        TalteTraApplication.KEYUSERID,
                                        jsonObjectUser.getString("appuserid"));
                                PrefUtil.putString(TalteTraApplication.getAppContext(),
                                        TalteTraApplication.KEYUSERNAME,
                                        jsonObjectUser.getString("username"));
                                PrefUtil.putString(TalteTraApplication.getAppContext(),
                                        TalteTraApplication.KEYUSERCATEGORY,
                                        jsonObjectUser.getString("usercategory"));
                                PrefUtil.putString(TalteTraApplication.getAppContext(),
                                        TalteTraApplication.KEYISADMIN,
                                        jsonObjectUser.getString("isadmin"));
                                PrefUtil.putString(TalteTraApplication.getAppContext(),
                                        TalteTraApplication.KEYEMAIL,
                                        jsonObjectUser.getString("email"));
                                // Sets isBioEmpty from the email last stored under
                                // KEYCREATEPROFILE1. With nothing stored, or a different email, it
                                // becomes true and the new email is saved. With the same email, it
                                // is true only when isnetworking is "0"; "1", "", or "null" give
                                // false.
                                if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCREATEPROFILE1).isEmpty()) {
                                    if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCREATEPROFILE1).equalsIgnoreCase(jsonObjectUser.getString("email"))) {
                                        isBioEmpty = false;
                                        if (jsonObjectUser.getString("isnetworking").isEmpty() || jsonObjectUser.getString("isnetworking").equalsIgnoreCase("null")
                                                || !jsonObjectUser.getString("isnetworking").equalsIgnoreCase("0")) {
                                            isBioEmpty = false;
                                        } else {
                                            isBioEmpty = true;
                                        }
                                    } else {
                                        isBioEmpty = true;
                                        PrefUtil.putString(TalteTraApplication.getAppContext(),
                                                TalteTraApplication.KEYCREATEPROFILE1,
                                                jsonObjectUser.getString("email"));
                                    }
                                } else {
                                    isBioEmpty = true;
                                    PrefUtil.putString(TalteTraApplication.getAppContext(),
                                            TalteTraApplication.KEYCREATEPROFILE1,
                                            jsonObjectUser.getString("email"));
                                }
                                try {
                                    System.out.println("OpenMagicLinkActivity.onResponse isNetwoking che" + jsonObjectUser.getString("isnetworking"));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Any isnetworking value other than "1", including "null", is
                                // stored as "0".
                                if (jsonObjectUser.getString("isnetworking").equalsIgnoreCase("1")) {
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING, "1");
                                } else {
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING, "0");
                                }
                                System.out.println("OpenMagicLinkActivity.onLoginSuccess" + PrefUtil.getString(getApplicationContext(), "userid"));
                                // The session token is kept both in preferences and in
                                // TalteTraApplication.SESSION_TOKEN, with the login flag set the
                                // same way in both places.
                                String token11 = jsonObjectToken.getString("session_token");
                                PrefUtil.putBoolean(TalteTraApplication.getAppContext(), TalteTraApplication.KEY_IS_LOGIN, true);
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEY_SESSION_TOKEN, token11);
                                TalteTraApplication.SESSION_TOKEN = token11;
                                TalteTraApplication.IS_LOGIN = true;
                                // The event id and user category are read back from the
                                // preferences written just above, so the tags match this reply.
                                sendOneSignalTags(jsonObjectUser.getString("appuserid"), PrefUtil.getString(getApplicationContext(), "eventid"), PrefUtil.getString(TalteTraApplication.getAppContext(), "usercategory"));
                                // updateLoginDetails and updatePlayerIdTODB run one after the
                                // other without waiting on each other. Only the player-id call
                                // decides when the screen changes.
                                updateLoginDetails(jsonObjectUser.getString("appuserid"));
                                createSocketConnection();

                                // Navigation happens only inside updatePlayerIdTODB's callbacks.
                                // If reading the OneSignal player id throws, the exception is
                                // printed and the screen stays where it is.
                                try {
                                    String playerId = OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId();
                                    updatePlayerIdTODB(playerId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {

                                // Reached when appuserid is empty or "null". Ok on that dialog
                                // finishes the activity.
                                shoErrorDialog1("");
                            }

                        } else {

                            shoErrorDialog1("");
                        }

                    } else if (response.code() == 500) {
                        // A 500 reply carries its reason in error.message. If that reason is
                        // "expired" in any letter case, showLoginError shows the expired text; any
                        // other message shows "Passcode is invalid".
                        String rawResponse = response.errorBody().string();
                        JSONObject jsonObjectError = new JSONObject(rawResponse).getJSONObject("error");
                        System.out.println("EnterPasscodeActivity.onResponse" + jsonObjectError.getString("message"));
                        et_pass1.clearComposingText();
                        System.out.println("EnterPasscodeActivity.onResponse" + rawResponse);

                        showLoginError(jsonObjectError.getString("message"));
                    } else {

                        // Codes other than 200 and 500, such as 401 or 404, suggest trying another
                        // sign-in option.
                        showLoginError("option");
                        et_pass1.clearComposingText();
                    }
                } catch (Exception e) {
                    // Covers a missing body, JSON that can't be parsed, missing keys and errors
                    // thrown by the login steps above. All of them end in "Passcode is invalid".
                    e.printStackTrace();
                    showLoginError("");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures leave the passcode in place so the user can submit again.
                mg_pro1.setVisibility(View.GONE);
                TSnackbar.make(findViewById(android.R.id.content), "Could not verify passcode. Please try again.", TSnackbar.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Requests a new email with the stored event code and the event id, taken from the launch
     * extra when login is mandatory, as in validate1. Only the spinner is updated: the token in
     * the reply is not stored, so verification and polling keep the token from the launch intent.
     */
    private void resendOtp() {
        mg_pro1.setVisibility(View.VISIBLE);
        // The event code comes from preferences, written for example by onLoginSuccess. An empty
        // stored code is sent as it is.
        String event_code = PrefUtil.getString(getApplicationContext(), "eventcode");
        String event = isLoginMandatory.equals("true") ? eventid : PrefUtil.getString(getApplicationContext(), "eventid");
        Call<ResponseBody> call = restApi.sendMagicEmail(email, event_code, event, "inherit");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Whatever the status code or a parse error, the spinner is hidden; only a
                    // network failure also shows a snackbar.
                    if (response.code() == 200) {
                        mg_pro1.setVisibility(View.GONE);
                        String rawResponse = response.body().string();
                        System.out.println("Resend OTP---->" + rawResponse);
                        JSONObject jsonObject = new JSONObject(rawResponse);
                        jsonObject.has("token");
                    } else {
                        mg_pro1.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mg_pro1.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mg_pro1.setVisibility(View.GONE);
                TSnackbar.make(findViewById(android.R.id.content), "Could not resend passcode. Please try again.", TSnackbar.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Loads this user's bookmarks for one event and replaces the local copy. The filter for id "7"
     * and event "42" reads "(eventid=42) and (appuserid=7)".
     */
    private void getBookMarkData(String id, String event_id) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String filterValue = "(eventid=" + event_id + ")" + " and (appuserid=" + id + ")";
        Call<ResponseBody> call = restApi.getUserBookmarkData(filterValue);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        System.out.print(response);
                        String rawResponse = response.body().string();
                        System.out.println("NewExhibitorFragment.onResponse" + rawResponse);
                        ObjectMapper mapper = new ObjectMapper();
                        // With this Jackson feature, an empty JSON array is read as null where an
                        // object is expected, instead of failing.
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode rootNode = mapper.readTree(rawResponse);
                        // A reply without "resource" gives a null node, and the
                        // NullPointerException from toString lands in the catch.
                        JsonNode resourceNode = rootNode.get("resource");
                        String JsonString = resourceNode.toString();
                        Bookmarks bookmarks = mapper.readValue(JsonString, Bookmarks.class);
                        // Local bookmarks are flushed before the insert, so the table ends up
                        // holding exactly this reply's bookmarks.
                        DBAccessHelper.instance(TalteTraApplication.getAppContext()).flushBookmarks();
                        DBAccessHelper.instance(TalteTraApplication.getAppContext()).insertBookmarks(bookmarks);
                        // Clears the in-memory bookmarks on the shared event data after the table
                        // has been rewritten.
                        QuaretroApplication.getEventData().setBookmarks(null);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Error EventTable", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Routes after login. true goes to QuaretroLauncherActivityNew when login is mandatory,
     * otherwise to NewProfile. false with no stored event logo clears the task and opens
     * QuaretroLauncherActivity. Otherwise false routes like true, adding fromHome to the launcher
     * intent.
     */
    private void finalCall1(boolean isBioEmptyOrNotEmpty) {
        // For example, with isBioEmpty true and isLoginMandatory "", the user goes to NewProfile
        // with fromHome "home" and this activity finishes.
        if (isBioEmptyOrNotEmpty) {
            if (isLoginMandatory.equals("true")) {
                startActivity(new Intent(SignInOtp.this, QuaretroLauncherActivityNew.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            } else {
                Intent intent = new Intent(SignInOtp.this, NewProfile.class);
                intent.putExtra("fromHome", "home");
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        } else if (!isBioEmptyOrNotEmpty && PrefUtil.getString(getApplicationContext(), "eventlogo").isEmpty()) {
            // Reached only when isBioEmpty is false and no event logo has been stored yet, for
            // example by onLoginSuccess. Here the helper opens the launcher instead of a profile
            // screen.
            CommonHelperClass.navigateWithClearTask(SignInOtp.this,QuaretroLauncherActivity.class);
        }  else {
            if (isLoginMandatory.equals("true")) {
                Intent intent = new Intent(SignInOtp.this, QuaretroLauncherActivityNew.class);
                intent.putExtra("fromHome", "home");
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            } else {
                Intent intent = new Intent(SignInOtp.this, NewProfile.class);
                intent.putExtra("fromHome", "home");
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        }
    }

    /**
     * Tags the OneSignal user with app user id, event id and user type. With org.json, put with a
     * null value removes the key, so a missing value is left out of the tags.
     */
    private void sendOneSignalTags(String userId, String eventId, String category) {

        JSONObject tags = new JSONObject();
        try {
            tags.put("appuserid", userId);
            tags.put("eventid", eventId);
            tags.put("usertype", category);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v("tags", tags.toString());
        OneSignal.sendTags(tags);
    }

    /**
     * The link poll ends with the screen, however it is left.
     */
    @Override
    protected void onDestroy() {
        stopTimer();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        CommonHelperClass.hideSoftKeyboard(SignInOtp.this);
        Intent intent = new Intent(SignInOtp.this, EmailLogIn.class);
        intent.putExtra("eventid", eventid);
        intent.putExtra("isloginmandatory", isLoginMandatory);
        intent.putExtra("specificevent", SpecificEvent);
        startActivity(intent);
        super.onBackPressed();
    }

    /**
     * Shows a red snackbar with white text asking for the passcode, and brings up the keyboard.
     */
    private void showSnack() {
        CommonHelperClass.showKeyBoard(SignInOtp.this);
        final TSnackbar snackbar = TSnackbar.make(findViewById(android.R.id.content), "Please enter passcode to login" , TSnackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        View snackBarView = snackbar.getView();
        snackBarView.setBackgroundColor(getResources().getColor(R.color.retry_color));
        TextView textView = snackBarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }

    /**
     * Password route: saves the typed text in pass, then asks AuthHelper to refresh its token with
     * a LoginRequest for the stored event and email. The result arrives in onAuthSuccess or
     * onAuthFail, and the spinner shown here is hidden by the error dialog's Try again.
     */
    private void validate() {
        if (et_pass1.getText().toString().isEmpty()) {
            showSnack();
            CommonHelperClass.showKeyBoard(SignInOtp.this);
        } else {
            System.out.println("OpenMagicLinkActivity.validate" + email + "and" + pass);
            CommonHelperClass.hideSoftKeyboard(SignInOtp.this);
            pass = et_pass1.getText().toString().trim();
            mg_pro1.setVisibility(View.VISIBLE);
            // This activity is passed both as the registered auth listener and as the refreshToken
            // argument.
            AuthHelper.getInstance(this)
                    .setAuthListener(this);
            LoginRequest loginRequest = new LoginRequest();
            loginRequest.setEventid(PrefUtil.getString(getApplicationContext(), "eventid"));
            loginRequest.setEmail(email);
            loginRequest.setPassword(pass);
            AuthHelper.getInstance(this).refreshToken(loginRequest, this);
        }
    }

    @Override
    public void onAuthSuccess() {
        final TSnackbar snackbar = TSnackbar.make(findViewById(android.R.id.content), "Login auth Success!", TSnackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        View snackBarView = snackbar.getView();
        snackBarView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        TextView textView = snackBarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        SyncServerData syncServerData = SyncServerData.instance(QuaretroApplication.getAppContext());
        syncServerData.setLoginListener(this);
        syncServerData.userLogin(email, pass, PrefUtil.getString(getApplicationContext(), "eventid"));
    }

    @Override
    public void onAuthFail() {
        // "auth fail" matches neither "expired" nor "option", so the dialog reads "Passcode is
        // invalid".
        showLoginError("auth fail");
    }

    @Override
    public void onLoginSuccess(ResourceItem appUser) {
        if (appUser != null) {
            appUserId = "" + appUser.getAppuserid();
            event_id = "" + appUser.getEventid();
            if (PrefUtil.getString(getApplicationContext(), "eventtheme") != null && !PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
                restApi = TalteTraAPI.getInstance().getService(RestApi.class);
                // For event id "42" the filter is "(eventid=42)". The loop still compares each
                // row's eventid with event_id, ignoring case, before using it.
                String filterValue = "(eventid=" + event_id + ")";
                Call<ResponseBody> call1 = restApi.eventid(filterValue);
                call1.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call1, Response<ResponseBody> response) {
                        try {
                            if (response.code() == 200) {
                                String rawResponse = response.body().string();
                                System.out.println("FirstActivity.onResponse" + rawResponse);
                                JSONObject jsonObject = new JSONObject(rawResponse);
                                JSONArray jsonArray = jsonObject.getJSONArray("resource");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject eventobject = jsonArray.getJSONObject(i);

                                    if (eventobject.getString("eventid").equalsIgnoreCase(event_id)) {
                                        // These preferences feed later screens: the logo decides
                                        // one of finalCall1's branches, and the event code is sent
                                        // by resendOtp.
                                        PrefUtil.putString(TalteTraApplication.getAppContext(),
                                                TalteTraApplication.KEYEVENTLOGO, eventobject.getString("eventicon"));
                                        PrefUtil.putString(TalteTraApplication.getAppContext(),
                                                TalteTraApplication.KEYEVENTCODE, eventobject.getString("eventcode"));
                                        PrefUtil.putString(TalteTraApplication.getAppContext(),
                                                TalteTraApplication.KEYEVENTMENULOGO, eventobject.getString("menulogo"));
                                        PrefUtil.putString(TalteTraApplication.getAppContext(),
                                                TalteTraApplication.KEYEVENTTHEME, eventobject.getString("themecolor"));
                                        PrefUtil.putString(TalteTraApplication.getAppContext(),
                                                TalteTraApplication.KEYEVENTNAME, eventobject.getString("eventname"));
                                        PrefUtil.putString(TalteTraApplication.getAppContext(),
                                                TalteTraApplication.KEYEVENTID, eventobject.getString("eventid"));

                                        QuaretroApplication.APP_USER_ID = appUserId;
                                        PrefUtil.putString(TalteTraApplication.getAppContext(),
                                                TalteTraApplication.KEYUSERID,
                                                appUserId);
                                        sendOneSignalTags1(appUserId, event_id);
                                        QuaretroApplication.getEventData().setAppUser(appUser);
                                        createSocketConnection();
                                        // An empty or missing biography and finalCall both lead to
                                        // QuaretroLauncherActivityNew when login is mandatory, or
                                        // otherwise to CreateProfileActivity with fromHome.
                                        if (appUser.getBiography() == null || appUser.getBiography().isEmpty()) {
                                            if (isLoginMandatory.equals("true")) {
                                                Intent intent = new Intent(SignInOtp.this, QuaretroLauncherActivityNew.class);
                                                startActivity(intent);
                                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                finish();
                                            } else {
                                                Intent intent = new Intent(SignInOtp.this, CreateProfileActivity.class);
                                                intent.putExtra("fromHome", "home");
                                                startActivity(intent);
                                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                finish();
                                            }
                                        } else {
                                            finalCall();
                                        }
                                    }
                                }
                            } else {
                                // A non-200 event-list reply shows "Passcode is invalid". Parse
                                // errors are only printed, and network failures are ignored.
                                showLoginError("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call1, Throwable t) {
                    }
                });
            }
        }
    }

    @Override
    public void onLoginFailed() {
        // Any SyncServerData login failure shows the generic "Passcode is invalid" dialog.
        showLoginError("");
    }

    /**
     * Shows a non-cancelable retry dialog. "expired" (any case) gives the expired text, "option"
     * gives the other-options text, and anything else, including "" and server messages, gives
     * "Passcode is invalid". The cancel button is hidden, so Try again is the only way out.
     */
    private void showLoginError(String str3) {

        final AnimationSet modal_in = (AnimationSet) OptAnimationLoader.loadAnimation(SignInOtp.this, R.anim.modal_in);
        Dialog dialog = new Dialog(SignInOtp.this, R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog);
        dialog.show();
        dialog.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(modal_in);
        TextView title_logout = dialog.findViewById(R.id.title_logout);
        // str3 must not be null; the isEmpty calls would throw on it.
        if (!str3.isEmpty() && str3.equalsIgnoreCase("expired")) {
            title_logout.setText(R.string.passcode_expired);
        } else if (!str3.isEmpty() && str3.equalsIgnoreCase("option")) {
            title_logout.setText(R.string.try_with_other_options);
        } else {
            title_logout.setText("Passcode is invalid");
        }
        TextView confirm_dialog_btn = dialog.findViewById(R.id.confirm_dialog_btn);
        TextView cancel_dialog_btn = dialog.findViewById(R.id.cancel_dialog_btn);
        cancel_dialog_btn.setVisibility(View.GONE);
        confirm_dialog_btn.setText(R.string.try_again);
        // The confirm button takes the event theme colour when one is stored; as in onCreate, that
        // value must parse as a colour.
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            confirm_dialog_btn.setBackgroundColor(Color.parseColor(PrefUtil.getString(getApplicationContext(), "eventtheme")));
        }
        confirm_dialog_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Try again hides the spinner left up by the failed request, then puts focus and
                // the keyboard back on the passcode boxes.
                dialog.dismiss();
                mg_pro1.setVisibility(View.GONE);
                CommonHelperClass.showKeyBoard(SignInOtp.this);
                et_pass1.requestFocus();
            }
        });


        cancel_dialog_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Calls ChatMannager.instance() after every login path, and the returned value is not kept.
     */
    private void createSocketConnection(){
        ChatMannager.instance();

    }

    /**
     * Same as sendOneSignalTags but with only app user id and event id, with no usertype tag; used
     * by the SyncServerData route.
     */
    private void sendOneSignalTags1(String userId, String eventId) {

        JSONObject tags1 = new JSONObject();
        try {
            tags1.put("appuserid", userId);
            tags1.put("eventid", eventId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v("tags", tags1.toString());
        OneSignal.sendTags(tags1);
    }

    /**
     * Routes after the SyncServerData login: to QuaretroLauncherActivityNew when login is
     * mandatory, otherwise to CreateProfileActivity with fromHome "home". Either way this activity
     * finishes.
     */
    private void finalCall() {
        if (isLoginMandatory.equals("true")) {
            Intent intent = new Intent(SignInOtp.this, QuaretroLauncherActivityNew.class);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        } else {
            Intent intent = new Intent(SignInOtp.this, CreateProfileActivity.class);
            intent.putExtra("fromHome", "home");
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
    }

    /**
     * Sends the OneSignal player id for this user and event. The user is already logged in, so any
     * reply or failure continues to finalCall1, the only place the OTP and polling logins leave
     * the screen.
     */
    private void updatePlayerIdTODB(String playerId) {

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        PatchPlayerID patchPlayerID = new PatchPlayerID();
        // Integer.valueOf and parseInt throw NumberFormatException on non-numeric stored ids. That
        // happens before the request is queued, inside the caller's try.
        patchPlayerID.setEventid(Integer.valueOf(PrefUtil.getString(getApplicationContext(), "eventid")));
        patchPlayerID.setAppuserid(Integer.parseInt(QuaretroApplication.APP_USER_ID));
        patchPlayerID.setPlayerid(playerId);
        RequestModel<PatchPlayerID> playerIDRequestModel = new RequestModel<>();
        playerIDRequestModel.add(patchPlayerID);
        Call<ResponseBody> call3 = restApi.updatePlayerID(playerIDRequestModel);
        call3.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call3, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        System.out.println("OpenMagicLinkActivity.onResponse one signal update success");
                    }
                    // Runs for every status code, not only 200, so a rejected player-id update
                    // still moves the user on.
                    finalCall1(isBioEmpty);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call3, Throwable t) {
                finalCall1(isBioEmpty);
            }
        });

    }

    /**
     * Tells the user something went wrong. Its only visible button, Ok, dismisses the dialog and
     * finishes the activity, whose onDestroy stops any poll still running.
     */
    private void shoErrorDialog1(String err1) {

        final AnimationSet modal_in = (AnimationSet) OptAnimationLoader.loadAnimation(SignInOtp.this, R.anim.modal_in);
        Dialog dialog = new Dialog(SignInOtp.this, R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.layout_dialog);
        dialog.show();
        dialog.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(modal_in);
        TextView title_logout = dialog.findViewById(R.id.title_logout);
        title_logout.setText("Something went wrong.");
        TextView confirm_dialog_btn = dialog.findViewById(R.id.confirm_dialog_btn);
        TextView cancel_dialog_btn = dialog.findViewById(R.id.cancel_dialog_btn);
        cancel_dialog_btn.setVisibility(View.GONE);
        confirm_dialog_btn.setText("Ok");
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            confirm_dialog_btn.setBackgroundColor(Color.parseColor(PrefUtil.getString(getApplicationContext(), "eventtheme")));
        }
        confirm_dialog_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });


        cancel_dialog_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Starts the auto-login poll. The flag is set even when an executor already exists; in that
     * case the method returns without scheduling a second poll.
     */
    private void startTimer() {
        isTimerRunning = true;
        if (scheduledExecutorService != null) {
            return;
        }

        // One thread is enough because each tick only queues a Retrofit call and returns.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // An initial delay of 0 and a period of 3 seconds mean polls fire at 0, 3, 6, 9 seconds
        // and so on, until shutdown. Each tick queues its own request, whether or not the earlier
        // one has answered.
        scheduledExecutorService.scheduleAtFixedRate(
                getNewRunnable(),
                0,
                3,
                TimeUnit.SECONDS
        );
    }

    /**
     * Called when either login path succeeds, and from onDestroy. After the first call the
     * executor is null, so later calls only clear the flag.
     */
    private void stopTimer() {
        isTimerRunning = false;
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
            // shutdown stops further ticks but does not cancel requests already queued; their
            // replies still reach startMagicLinkForAdmin's callback.
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
    }

    /**
     * The event id is read from preferences on every tick, so a value stored by a login reply
     * shows up on the next poll. startMagicLinkForAdmin only logs it.
     */
    private Runnable getNewRunnable() {

        return new Runnable() {
            @Override
            public void run() {

                // polls the auto-login endpoint every 3 seconds
                startMagicLinkForAdmin(email, PrefUtil.getString(TalteTraApplication.getAppContext(),
                        TalteTraApplication.KEYEVENTID), token);
            }
        };
    }

    /**
     * Asks the auto-login endpoint whether the launch token has been used to sign in. It sends the
     * token with the fixed second argument "1", and emailId and eventId are only logged.
     */
    private void startMagicLinkForAdmin(String emailId, String eventId, String token1) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        System.out.println("OpenMagicLinkActivity.startMagicLinkForAdmin" + emailId + "and" + eventId);
        Call<ResponseBody> call = restApi.verifyTokenForAutologin(token1,"1");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String rawResponse;
                try {
                    // A non-200 reply is taken to mean not yet: the callback returns quietly and
                    // the next tick asks again.
                    if (response.code() != 200) {
                        response.code();
                        return;
                    }
                    rawResponse = response.body().string();
                    System.out.println("EnterMagicLinkActivity.onResponse" + response.code());
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Parses the same reply shape as startVerifyMagicLink. One difference is that the
                // user's email goes into KEYEMAIL before appuserid is checked.
                try {
                    JSONObject jsonObject = new JSONObject(rawResponse);
                    JSONObject jsonObjectUser = jsonObject.getJSONObject("user");
                    JSONObject jsonObjectToken = jsonObject.getJSONObject("token");
                    JSONArray eventDetailArray = jsonObject.getJSONArray("eventdetails");
                    JSONObject jsonObjectEvent = eventDetailArray.getJSONObject(0);
                    // As in the passcode path, the event id and theme are stored from the first
                    // eventdetails entry; an empty array throws into the silent catch below.
                    PrefUtil.putString(TalteTraApplication.getAppContext(),
                            TalteTraApplication.KEYEVENTID, jsonObjectEvent.getString("eventid"));
                    PrefUtil.putString(TalteTraApplication.getAppContext(),
                            TalteTraApplication.KEYEVENTTHEME, jsonObjectEvent.getString("themecolor"));

                    String email11 = jsonObjectUser.getString("email");
                    PrefUtil.putString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYEMAIL,email11);

                    if (jsonObjectUser.has("appuserid")) {
                        // Stopping here ends future ticks once a user id arrives. If a later step
                        // throws, the silent catch leaves no poll running and no dialog shown.
                        stopTimer();
                        Constant.USER_INPUTTED_EMAIL = "";
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYINITIATEDLOGIN, "");
                        if (jsonObjectUser.getString("appuserid") != null && !jsonObjectUser.getString("appuserid").isEmpty() && !jsonObjectUser.getString("appuserid").equalsIgnoreCase("null")) {
                            QuaretroApplication.APP_USER_ID = jsonObjectUser.getString("appuserid");
                            PrefUtil.putString(TalteTraApplication.getAppContext(),
                                    TalteTraApplication.KEYUSERID,
                                    jsonObjectUser.getString("appuserid"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(),
                                    TalteTraApplication.KEYUSERNAME,
                                    jsonObjectUser.getString("username"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(),
                                    TalteTraApplication.KEYUSERCATEGORY,
                                    jsonObjectUser.getString("usercategory"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(),
                                    TalteTraApplication.KEYISADMIN,
                                    jsonObjectUser.getString("isadmin"));
                            // Gives the same isBioEmpty results as the passcode path, with the
                            // check written the other way round. An unseen or changed email gives
                            // true and is stored. For the same email, the result is true only when
                            // isnetworking is exactly "0".
                            if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCREATEPROFILE1).isEmpty()) {
                                if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCREATEPROFILE1).equalsIgnoreCase(jsonObjectUser.getString("email"))) {
                                    isBioEmpty=false;
                                    if (!jsonObjectUser.getString("isnetworking").isEmpty() && !jsonObjectUser.getString("isnetworking").equalsIgnoreCase("null") && jsonObjectUser.getString("isnetworking").equalsIgnoreCase("0")) {
                                        isBioEmpty = true;
                                    }else {
                                        isBioEmpty = false;
                                    }
                                } else {
                                    isBioEmpty = true;
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCREATEPROFILE1, jsonObjectUser.getString("email"));
                                }
                            } else {
                                isBioEmpty = true;
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCREATEPROFILE1, jsonObjectUser.getString("email"));
                            }


                            try {
                                System.out.println("OpenMagicLinkActivity.onResponse isNetwoking che" + jsonObjectUser.getString("isnetworking"));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (jsonObjectUser.getString("isnetworking").equalsIgnoreCase("1")) {
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING, "1");
                            } else {
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING, "0");
                            }
                            System.out.println("OpenMagicLinkActivity.onLoginSuccess" + PrefUtil.getString(getApplicationContext(), "userid"));
                            // A missing session_token throws before the login flag is set, and the
                            // silent catch leaves the user signed out.
                            String token11 = jsonObjectToken.getString("session_token");
                            PrefUtil.putBoolean(TalteTraApplication.getAppContext(), TalteTraApplication.KEY_IS_LOGIN, true);
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEY_SESSION_TOKEN, token11);
                            TalteTraApplication.SESSION_TOKEN = token11;
                            TalteTraApplication.IS_LOGIN = true;
                            sendOneSignalTags(jsonObjectUser.getString("appuserid"), PrefUtil.getString(getApplicationContext(), "eventid"), PrefUtil.getString(TalteTraApplication.getAppContext(), "usercategory"));
                            // Same closing steps as the passcode path. The screen changes only
                            // from updatePlayerIdTODB's callbacks.
                            updateLoginDetails(jsonObjectUser.getString("appuserid"));
                            createSocketConnection();

                            try {
                                String playerId = OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId();
                                updatePlayerIdTODB(playerId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {

                            shoErrorDialog1("");
                        }

                    } else {

                        // stopTimer runs only inside the appuserid branch. Here polling goes on
                        // behind this dialog until its Ok finishes the activity.
                        shoErrorDialog1("");
                    }
                } catch (Exception e) {
                    // polling response not usable yet; ignored
                }

            }

            // A network failure is ignored; the next scheduled tick tries again.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {


            }


        });
    }
}
