/*
 * Collects an e-mail address, checks it, and signs the user in to an event through one of two
 * server flows. When the multiple-login preference is not "true", loadAppUserData first looks up
 * the app user for this event and e-mail and compares its stored login device with this device's
 * ANDROID_ID, then hands off to loadData. loadData either calls openLogin, which returns the user,
 * session token and event details at once, or sends a magic e-mail and moves to SignInOtp with the
 * returned token. After a direct login the session goes into preferences and static fields, push
 * tags and the player id are sent, and finalCall picks the next screen from isBioEmpty. A timer
 * path polls verifyTokenForAutologin every three seconds with the saved token and, once verified,
 * runs the same login steps.
 */
package io.quaretro.csiro.signInOption;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidadvance.topsnackbar.TSnackbar;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.model.PatchPlayerID;
import com.taltetra.quaretro.model.RequestModel;
import com.onesignal.OneSignal;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.QuaretroLauncherActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.ChatMannager;
import io.quaretro.csiro.newprofile.NewProfile;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratEditText;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.sweetAlert.OptAnimationLoader;
import io.quaretro.csiro.webservice.Constant;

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
 * Screen that takes the e-mail and runs the sign-in requests; every outcome ends by starting
 * another activity and finishing this one, or by showing a dialog or message.
 */
public class EmailLogIn extends AppCompatActivity {

    /**
     * E-mail input; its trimmed text is checked in both loadAppUserData and loadData and sent with
     * every login request.
     */
    MontserratEditText et_magic_email;
    ImageView send_arrow;
    MontserratTextView login_txt;
    MontserratTextView txt_one_emailLogin;
    LinearLayout back_lin_add_address;
    /**
     * Spinner shown while a request runs; the error paths and the dialog buttons hide it again.
     */
    ProgressBar mg_pro;
    boolean isClear = false;
    /**
     * Retrofit service; several methods fetch it again before their call, so it may be replaced at
     * any time.
     */
    RestApi restApi;
    Bundle bundle;
    /**
     * The event extras below start as "" and are overwritten from the launching intent's bundle
     * when it has one; all three are passed on to SignInOtp and back to SignInOptionActivity1.
     */
    String SpecificEvent = "";
    /**
     * Token from the magic-email reply; forwarded to SignInOtp and read by the polling runnable.
     */
    String token = "";
    String isLoginMandatory = "";
    String eventid = "";
    /**
     * Non-null only while the polling timer runs; startTimer returns early if it is already set.
     */
    private ScheduledExecutorService scheduledExecutorService;
    private boolean isTimerRunning = false;
    boolean isAlreadyCallingApi = false;
    /**
     * elapsedRealtime of the last accepted arrow tap; taps within 1000 ms of it are ignored.
     */
    private long mLastClickTime = 0;
    /**
     * Set from the login reply's isnetworking field and the saved profile e-mail; finalCall reads
     * it to choose between NewProfile and the launcher.
     */
    boolean isBioEmpty=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service is fetched before the layout so the click handlers set below always find it.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        setContentView(R.layout.activity_email_log_in);


        // Extras are absent when this screen is opened without them; the fields then keep their ""
        // defaults.
        bundle = getIntent().getExtras();
        if (bundle != null)
        {
            try
            {
                SpecificEvent=bundle.getString("specificevent");
                isLoginMandatory=bundle.getString("isloginmandatory");
                eventid=bundle.getString("eventid");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        et_magic_email = findViewById(R.id.et_magic_email);
        txt_one_emailLogin = findViewById(R.id.txt_one_emailLogin);
        back_lin_add_address = findViewById(R.id.back_lin_add_address);
        send_arrow = findViewById(R.id.send_arrow);
        back_lin_add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mg_pro = findViewById(R.id.mg_pro);
        login_txt = findViewById(R.id.login_txt);
        String name = "";

        // The stored theme must be a string Color.parseColor accepts, such as "#RRGGBB"; it tints
        // the title, the spinner and the send arrow.
        if (!PrefUtil.getString(getApplicationContext(),"eventtheme").isEmpty()) {
            name = PrefUtil.getString(getApplicationContext(),"eventtheme");
            login_txt.setTextColor(Color.parseColor(name));
            mg_pro.getIndeterminateDrawable().setColorFilter(Color.parseColor(name), PorterDuff.Mode.MULTIPLY);
            send_arrow.setColorFilter(Color.parseColor(name), PorterDuff.Mode.SRC_IN);
        }

        // The saved event name replaces the layout's heading text only when one is stored.
        if (!PrefUtil.getString(getApplicationContext(),"eventname").isEmpty()) {
            name = PrefUtil.getString(getApplicationContext(),"eventname");
            txt_one_emailLogin.setText(name);
        }
        // The keyboard's Next action takes the same route as the arrow, but without the one-second
        // guard.
        et_magic_email.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // With multiple login allowed ("true") the device check is skipped and
                    // loadData runs directly; any other value, including empty, goes through
                    // loadAppUserData.
                    if (PrefUtil.getString(QuaretroApplication.getAppContext(),QuaretroApplication.KEYALLOWMULTIPLELOGIN).equals("true"))
                    {
                        loadData();
                    }
                    else
                    {
                        loadAppUserData();
                    }
                    return true;
                }
                return false;
            }
        });
        send_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ignores repeated taps: a tap at 5000 ms followed by one at 5600 ms gives 600 <
                // 1000, so the second is dropped, while a tap at 6100 ms is accepted and becomes
                // the new mark.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (PrefUtil.getString(QuaretroApplication.getAppContext(),QuaretroApplication.KEYALLOWMULTIPLELOGIN).equals("true"))
                {
                    loadData();
                }
                else
                {
                    loadAppUserData();
                }
            }
        });


        // Focus is requested at once, but the keyboard is shown 500 ms later so the window is
        // ready to take it.
        et_magic_email.requestFocus();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                CommonHelperClass.showKeyBoard(EmailLogIn.this);
            }
        }, 500);

    }
    /**
     * Top snackbar with the retry colour background, used when the e-mail field is empty.
     */
    private void showSnack() {

        TSnackbar snackbar = TSnackbar
                .make(findViewById(android.R.id.content), "Email can't be blank", TSnackbar.LENGTH_LONG);

        snackbar.setActionTextColor(Color.WHITE);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.retry_color));
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();

    }

    /**
     * Same snackbar styling as showSnack, used when the text fails the e-mail pattern.
     */
    private void showSnack1() {

        TSnackbar snackbar = TSnackbar
                .make(findViewById(android.R.id.content), "Email is not valid", TSnackbar.LENGTH_LONG);

        snackbar.setActionTextColor(Color.WHITE);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.retry_color));
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();

    }

    /**
     * Checks whether the account may sign in from this device before handing off to loadData. The
     * empty check uses the raw text, the pattern check the trimmed text, so "   " passes the first
     * and is rejected by the second with showSnack1.
     */
    @SuppressLint("HardwareIds")
    private void loadAppUserData()
    {
        if (et_magic_email.getText().toString().isEmpty()) {
            showSnack();
            return;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(et_magic_email.getText().toString().trim()).matches()) {
            showSnack1();
            return;
        }

        // The spinner is shown here and hidden when the reply arrives; loadData shows it again.
        mg_pro.setVisibility(View.VISIBLE);

        String newEmail=et_magic_email.getText().toString().trim();
        String newEventId="";
        // With login mandatory the event id comes from the intent extra, otherwise from the saved
        // "eventid" preference; loadData uses the same rule.
        if (isLoginMandatory.equals("true"))
        {
            newEventId=eventid;
        }
        else
        {
            newEventId=PrefUtil.getString(getApplicationContext(),"eventid");
        }

        // This device id is what gets compared with the account's logindeviceid below.
        String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        System.out.println("AndroidDeviceId=====>"+android_id);

        String mainCondition="(eventid="+newEventId+")&&(email="+newEmail+")";
        restApi.getAppuserData(mainCondition).enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                try
                {
                    // The spinner is hidden before parsing, so a parse error leaves the screen
                    // idle; the catch only prints it.
                    mg_pro.setVisibility(View.GONE);
                    // body() is null on a non-2xx reply, so string() throws here and the catch
                    // below takes that case too.
                    String appuserres = response.body().string();
                    System.out.println("GetAppUser----->"+appuserres);
                    JSONObject appuserjsonObject = new JSONObject(appuserres);
                    JSONArray appuserjsonArray = appuserjsonObject.getJSONArray("resource");
                    // No user with this e-mail: no device is bound either, and loadData lets the
                    // server answer (open login, or the not-registered message).
                    if (appuserjsonArray.length() == 0) {
                        loadData();
                        return;
                    }
                    // Only the first matching record is checked.
                    JSONObject jsonObjectinner = appuserjsonArray.getJSONObject(0);
                    System.out.println("LoginDeviceId---->"+jsonObjectinner.getString("logindeviceid"));
                    String loginDeviceId=jsonObjectinner.getString("logindeviceid");
                    // The literal "null" counts as no bound device, as does an empty value, and
                    // both go straight on to loadData.
                    if(loginDeviceId.equals("null") || loginDeviceId.isEmpty())
                    {
                        loadData();
                    }
                    else
                    {
                        // the account is already bound to a device; only that device may continue silently
                        if (loginDeviceId.equals(android_id))
                        {
                            // Same device as the one bound to the account: continue with the
                            // normal login.
                            loadData();
                        }
                        else
                        {
                            // Another device is bound; the popup's Continue still calls loadData,
                            // so the user may go on after the warning.
                            showMultipleLoginErrorPopup();
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {

            }
        });
    }

    /**
     * Sends the login request for the current event; OPEN_REGISTRATION decides between a direct
     * login and a magic e-mail with OTP. Both branches repeat the e-mail checks, since this method
     * is also reached from the keyboard, the popup and the device check.
     */
    private void loadData() {

        System.out.println("magic link working");

        if (et_magic_email.getText().toString().isEmpty()) {
            showSnack();
            return;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(et_magic_email.getText().toString().trim()).matches()) {
            showSnack1();
            return;
        }

        mg_pro.setVisibility(View.VISIBLE);
        // The keyboard is hidden so dialogs and the next screen are not covered by it.
        CommonHelperClass.hideSoftKeyboard(EmailLogIn.this);

       String appuserid=QuaretroApplication.APP_USER_ID;
        // The "eventcode" preference is sent as the second argument of sendMagicEmail; the
        // openLogin branch uses only eventId2.
        String eventId = PrefUtil.getString(getApplicationContext(),"eventcode");
        String eventId2="";
        // Same event id rule as in loadAppUserData.
        if (isLoginMandatory.equals("true"))
        {
            eventId2=eventid;
        }
        else
        {
            eventId2=PrefUtil.getString(getApplicationContext(),"eventid");
        }
        restApi= TalteTraAPI.getInstance().getService(RestApi.class);
        // Open registration signs in at once; otherwise a magic e-mail is requested and the flow
        // continues on SignInOtp.
        if(Constant.OPEN_REGISTRATION){
            restApi.openLogin(et_magic_email.getText().toString().trim(),eventId2).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        System.out.println("Magic link---->"+response.toString());

                        // Any status other than 200 counts as a rejected address and only shows a
                        // toast.
                        if (response.code() != 200)
                        {
                            mg_pro.setVisibility(View.GONE);
                            Toast.makeText(EmailLogIn.this,"Valid email is required",Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            String mainResponse=response.body().string();
                            System.out.println("EnterMagicLinkActivity.onResponse");

                            try
                            {
                                // The reply must hold "user", "token" and a non-empty
                                // "eventdetails" array; a missing key throws, and the empty catch
                                // below then ends the login with no message and the spinner still
                                // shown.
                                JSONObject mainObj=new JSONObject(mainResponse);
                                JSONObject mainUserObj=mainObj.getJSONObject("user");
                                JSONObject mainTokenObj=mainObj.getJSONObject("token");
                                JSONObject eventObj=mainObj.getJSONArray("eventdetails").getJSONObject(0);
                                // The event id and theme from the reply replace the saved ones
                                // before the user fields are stored.
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID, eventObj.getString("eventid"));
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME, eventObj.getString("themecolor"));

                                String email=mainUserObj.getString("email");
                                QuaretroApplication.APP_USER_ID = mainUserObj.getString("appuserid");
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID,  mainUserObj.getString("appuserid"));
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERNAME,  mainUserObj.getString("username"));
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERCATEGORY,  mainUserObj.getString("usercategory"));
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISADMIN,  mainUserObj.getString("isadmin"));

                                // 0 for bio is empty
                                if (!mainUserObj.getString("isnetworking").isEmpty() && !mainUserObj.getString("isnetworking").equalsIgnoreCase("null"))
                                {
                                    // isnetworking "0" (any case) means no bio, so isBioEmpty
                                    // becomes true; "1", any other value, empty or "null" leave it
                                    // false.
                                    if (mainUserObj.getString("isnetworking").equalsIgnoreCase("0"))
                                    {
                                        isBioEmpty = true;
                                    }
                                    else
                                    {
                                        isBioEmpty = false;
                                    }
                                }
                                else
                                {
                                    isBioEmpty= false;
                                }

                                try
                                {
                                    System.out.println("OpenMagicLinkActivity.onResponse isNetwoking che"+mainUserObj.getString("isnetworking"));

                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }

                                // The stored flag is normalised: exactly "1" (ignoring case) is
                                // kept as "1", every other value is stored as "0".
                                if(mainUserObj.getString("isnetworking").equalsIgnoreCase("1"))
                                {
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING,"1");
                                }
                                else
                                {
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING,"0");
                                }

                                System.out.println("OpenMagicLinkActivity.onLoginSuccess"+PrefUtil.getString(getApplicationContext(),"userid"));
                                String  mainTokenSession =mainTokenObj.getString("session_token");
                                // The login state goes both into preferences and into static
                                // fields, so later reads see it whether they use the saved values
                                // or the in-memory ones.
                                PrefUtil.putBoolean(TalteTraApplication.getAppContext(),TalteTraApplication.KEY_IS_LOGIN,true);
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEY_SESSION_TOKEN,mainTokenSession);
                                TalteTraApplication.SESSION_TOKEN=mainTokenSession;
                                TalteTraApplication.IS_LOGIN=true;

                                // Two-tag variant; the user category is not sent in this branch.
                                sendOneSignalTags(mainUserObj.getString("appuserid"), PrefUtil.getString(getApplicationContext(), "eventid"));

                          // Creates the chat manager singleton once the session token is in place.
                          createSocketConnection();
                                try
                                {
                                    // The player id call leads on to finalCall; if getting the id
                                    // throws, the catch only prints it and this screen stays open.
                                    String playerId= OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId();

                                    updatePlayerIdTODB(playerId);
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            catch (Exception e)
                            {

                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        }else{

            // Arguments are the trimmed e-mail, the event code, the chosen event id and "inherit".
            restApi.sendMagicEmail(et_magic_email.getText().toString().trim(), eventId, eventId2, "inherit").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {

                        // Only a 200 reply with a "token" key leads on; a 200 without it leaves
                        // the spinner shown and the screen unchanged.
                        if (response.code() == 200) {
                            // The untrimmed text is kept in this shared field.
                            Constant.USER_INPUTTED_EMAIL=et_magic_email.getText().toString();

                            String mailresponse = response.body().string();
                            System.out.println("magic mail response ====>");
                            JSONObject jsonObject = new JSONObject(mailresponse);

                            if (jsonObject.has("token")) {

                                token = jsonObject.getString("token");
                                Constant.ch = "ok";

                                // Marks a login as started; a successful autologin check in
                                // startMagicLinkForAdmin clears it to "".
                                PrefUtil.putString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYINITIATEDLOGIN, "yes");
                                PrefUtil.putString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYEMAIL, et_magic_email.getText().toString());

                                // SignInOtp receives the token and the same event extras, and this
                                // screen finishes so Back does not return to it.
                                Intent intent = new Intent(EmailLogIn.this, SignInOtp.class);
                                intent.putExtra("email", et_magic_email.getText().toString().trim());
                                intent.putExtra("token", token);
                                intent.putExtra("isloginmandatory", isLoginMandatory);
                                intent.putExtra("specificevent", SpecificEvent);
                                intent.putExtra("eventid", eventid);
                                startActivity(intent);
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                finish();
                            }

                        } else {
                            // A non-200 reply is taken to mean the address is not registered for
                            // the event.
                            mg_pro.setVisibility(View.GONE);
                            showDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }

    }

    /**
     * The flag is set before the null check, so a second call keeps the running executor. With
     * delay 0 and period 3 seconds the check runs at 0, 3, 6 seconds and so on until stopTimer.
     */
    private void startTimer() {
        isTimerRunning = true;
        if (scheduledExecutorService!=null)
        {
            return;
        }
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(getNewRunnable(), 0, 3, TimeUnit.SECONDS);
    }

    /**
     * shutdown stops future ticks; setting the field to null lets a later startTimer create a
     * fresh executor.
     */
    private void stopTimer() {
        isTimerRunning = false;
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
    }
    /**
     * Each tick reads the current field text, the saved KEYEVENTID and the token field at that
     * moment, so changes between ticks are picked up. It runs on the executor's thread, not the UI
     * thread.
     */
    private Runnable getNewRunnable() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {


                startMagicLinkForAdmin(et_magic_email.getText().toString().trim(), PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID), token);

            }
        };
        return runnable;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Polls whether the magic link has been confirmed. email and eventId are only logged; the
     * check itself sends just the token and "1". On success it stops the timer and runs the same
     * login steps as the open-login branch of loadData.
     */
    private void startMagicLinkForAdmin(String email, String eventId,String Token) {

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        System.out.println("OpenMagicLinkActivity.startMagicLinkForAdmin"+email+"and"+eventId);
        restApi.verifyTokenForAutologin(Token,"1").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try
                {
                    if (response.code() != 200) {
                        // not verified yet; the timer polls again
                    } else {
                        String mainResponse=response.body().string();
                        System.out.println("EnterMagicLinkActivity.onResponse");
                        try
                        {
                            JSONObject mainObj=new JSONObject(mainResponse);
                            JSONObject mainUserObj=mainObj.getJSONObject("user");
                            JSONObject mainTokenObj=mainObj.getJSONObject("token");
                            JSONObject eventObj=mainObj.getJSONArray("eventdetails").getJSONObject(0);
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID, eventObj.getString("eventid"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME, eventObj.getString("themecolor"));

                            String email=mainUserObj.getString("email");

                            // Once the reply carries "appuserid" the polling stops, even if the id
                            // turns out empty and the error dialog is shown.
                            if (mainUserObj.has("appuserid"))
                            {
                                stopTimer();
                                Constant.USER_INPUTTED_EMAIL="";
                                PrefUtil.putString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYINITIATEDLOGIN, "");
                                // Empty or "null" ids are treated like a missing one and lead to
                                // the error dialog.
                                if (mainUserObj.getString("appuserid") != null && !mainUserObj.getString("appuserid").isEmpty()  && !mainUserObj.getString("appuserid").equalsIgnoreCase("null")) {

                                    QuaretroApplication.APP_USER_ID = mainUserObj.getString("appuserid");
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID,  mainUserObj.getString("appuserid"));
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERNAME,  mainUserObj.getString("username"));
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERCATEGORY,  mainUserObj.getString("usercategory"));
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISADMIN,  mainUserObj.getString("isadmin"));

                                    // decide whether the profile still has to be set up for this user

                                    if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCREATEPROFILE1).isEmpty())
                                    {
                                        // same email as the last saved profile
                                        if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCREATEPROFILE1).equalsIgnoreCase(mainUserObj.getString("email")))
                                        {
                                            // 0 for bio is empty
                                            if (!mainUserObj.getString("isnetworking").isEmpty() && !mainUserObj.getString("isnetworking").equalsIgnoreCase("null"))
                                            {
                                                if (mainUserObj.getString("isnetworking").equalsIgnoreCase("0"))
                                                {
                                                    isBioEmpty = true;
                                                }
                                                else
                                                {
                                                    isBioEmpty = false;
                                                }
                                            }
                                            else
                                            {
                                                isBioEmpty= false;
                                            }

                                        }
                                        else
                                        {
                                            // A different e-mail than the last saved profile: the
                                            // profile is treated as new and this e-mail is
                                            // remembered.
                                            isBioEmpty= true;
                                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCREATEPROFILE1, mainUserObj.getString("email"));
                                        }
                                    }
                                    else
                                    {
                                        // No profile e-mail saved yet: same as a new profile, and
                                        // this e-mail becomes the saved one.
                                        isBioEmpty= true;
                                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCREATEPROFILE1, mainUserObj.getString("email"));
                                    }


                                    try
                                    {
                                        System.out.println("OpenMagicLinkActivity.onResponse isNetwoking che"+mainUserObj.getString("isnetworking"));

                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }


                                    // Same normalisation as in loadData: only "1" is kept, all
                                    // else becomes "0".
                                    if(mainUserObj.getString("isnetworking").equalsIgnoreCase("1"))
                                    {
                                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING,"1");
                                    }
                                    else
                                    {
                                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING,"0");
                                    }


                                    System.out.println("OpenMagicLinkActivity.onLoginSuccess"+PrefUtil.getString(getApplicationContext(),"userid"));
                                    String  mainTokenSession =mainTokenObj.getString("session_token");
                                    PrefUtil.putBoolean(TalteTraApplication.getAppContext(),TalteTraApplication.KEY_IS_LOGIN,true);
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEY_SESSION_TOKEN,mainTokenSession);
                                    TalteTraApplication.SESSION_TOKEN=mainTokenSession;
                                    TalteTraApplication.IS_LOGIN=true;

                                    // Three-tag variant; the category sent is read from the
                                    // "usercategory" preference, not from this reply.
                                    sendOneSignalTags(mainUserObj.getString("appuserid"), PrefUtil.getString(getApplicationContext(), "eventid"),PrefUtil.getString(TalteTraApplication.getAppContext(), "usercategory"));

                                    createSocketConnection();
                                    try
                                    {
                                        String playerId= OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId();
                                        updatePlayerIdTODB(playerId);
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                                else {

                                    // Generic error dialog; its Ok returns to
                                    // SignInOptionActivity1.
                                    shoErrorDialog1("");

                                }
                            }
                            else {

                                shoErrorDialog1("");

                            }

                        }
                        catch (Exception e)
                        {

                        }

                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Fixed-text error dialog that can't be cancelled, so its single button is the only way out,
     * and it leaves this screen.
     */
    private void shoErrorDialog1(String message) {

        AnimationSet set1;
        set1 = (AnimationSet) OptAnimationLoader.loadAnimation(this,
                R.anim.modal_in);

        final Dialog dialog = new Dialog(EmailLogIn.this, R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog);
        dialog.show();
        dialog.getWindow().getDecorView()
                .findViewById(android.R.id.content).startAnimation(set1);
        TextView title = dialog.findViewById(R.id.title_logout);
        title.setText("Something went wrong.");
        // The variable named cancel holds the confirm button view and is the one shown; the other
        // button is hidden.
        TextView cancel = dialog.findViewById(R.id.confirm_dialog_btn);
        TextView ok = dialog.findViewById(R.id.cancel_dialog_btn);
        ok.setVisibility(View.GONE);
        cancel.setText("Ok");

        String name = "";

        if (!PrefUtil.getString(getApplicationContext(),"eventtheme").isEmpty()) {
            name = PrefUtil.getString(getApplicationContext(),"eventtheme");
            // The event theme colours the shown button only when one is saved.
            cancel.setBackgroundColor(Color.parseColor(name));
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(EmailLogIn.this, SignInOptionActivity1.class);
                startActivity(intent);
                CommonHelperClass.hideSoftKeyboard(EmailLogIn.this);
                finish();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }

    /**
     * Warns that the account is bound to another device. Continue calls loadData, which does no
     * device check, so the login goes ahead; Cancel leaves for SignInOptionActivity1.
     */
    private void showMultipleLoginErrorPopup()
    {
        AnimationSet set1;
        set1 = (AnimationSet) OptAnimationLoader.loadAnimation(this,
                R.anim.modal_in);

        final Dialog dialog = new Dialog(EmailLogIn.this, R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog);
        dialog.show();
        dialog.getWindow().getDecorView()
                .findViewById(android.R.id.content).startAnimation(set1);
        TextView title = dialog.findViewById(R.id.title_logout);
        title.setText(getResources().getString(R.string.multiple_device_login_msg));
        TextView confirmButton = dialog.findViewById(R.id.confirm_dialog_btn);
        TextView ok = dialog.findViewById(R.id.cancel_dialog_btn);

        String name = "";

        if (!PrefUtil.getString(getApplicationContext(),"eventtheme").isEmpty()) {
            name = PrefUtil.getString(getApplicationContext(),"eventtheme");
            confirmButton.setBackgroundColor(Color.parseColor(name));
        }
        ok.setText(getResources().getString(R.string.cancel_txt));
        confirmButton.setText(getResources().getString(R.string.continue_text));

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The spinner is hidden first; loadData shows it again once its e-mail checks
                // pass.
                mg_pro.setVisibility(View.GONE);
                loadData();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mg_pro.setVisibility(View.GONE);
                Intent intent = new Intent(EmailLogIn.this, SignInOptionActivity1.class);
                startActivity(intent);
                CommonHelperClass.hideSoftKeyboard(EmailLogIn.this);
                finish();
            }
        });


    }

    /**
     * Shown when the magic-email request is refused. Try Again only closes the dialog and reopens
     * the keyboard so the address can be edited and sent again.
     */
    private void showDialog() {

        AnimationSet set1;
        set1 = (AnimationSet) OptAnimationLoader.loadAnimation(this,
                R.anim.modal_in);

        final Dialog dialog = new Dialog(EmailLogIn.this, R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog);
        dialog.show();
        dialog.getWindow().getDecorView()
                .findViewById(android.R.id.content).startAnimation(set1);
        TextView title = dialog.findViewById(R.id.title_logout);
        title.setText("You are not registered for this event.Please contact event organizers.");
        TextView cancel = dialog.findViewById(R.id.confirm_dialog_btn);
        TextView ok = dialog.findViewById(R.id.cancel_dialog_btn);

        String name = "";

        if (!PrefUtil.getString(getApplicationContext(),"eventtheme").isEmpty()) {
            name = PrefUtil.getString(getApplicationContext(),"eventtheme");
            cancel.setBackgroundColor(Color.parseColor(name));
        }
        ok.setText("Cancel");
        cancel.setText("Try Again!");

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mg_pro.setVisibility(View.GONE);
                CommonHelperClass.showKeyBoard(EmailLogIn.this);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mg_pro.setVisibility(View.GONE);
                Intent intent = new Intent(EmailLogIn.this, SignInOptionActivity1.class);
                startActivity(intent);
                CommonHelperClass.hideSoftKeyboard(EmailLogIn.this);
                finish();
            }
        });


    }

    /**
     * Creating the singleton is the whole step; it is called only after the session token has been
     * stored.
     */
    private void createSocketConnection() {
        ChatMannager.instance();
    }

    /**
     * Sends the user and event ids as push tags; a failed put leaves that key out and the tags are
     * still sent.
     */
    private void sendOneSignalTags(String appUserid, String eventid) {
        JSONObject tags = new JSONObject();
        try {
            tags.put("appuserid", appUserid);
            tags.put("eventid", eventid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v("tags", tags.toString());
        OneSignal.sendTags(tags);
    }

    /**
     * Same as the two-argument form, plus the user category under the "usertype" key.
     */
    private void sendOneSignalTags(String appUserid, String eventid,String usercategory) {
        JSONObject tags = new JSONObject();
        try {
            tags.put("appuserid", appUserid);
            tags.put("eventid", eventid);
            tags.put("usertype", usercategory);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v("tags", tags.toString());
        OneSignal.sendTags(tags);
    }

    /**
     * Back always returns to SignInOptionActivity1 with the event extras this screen received,
     * then closes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(EmailLogIn.this, SignInOptionActivity1.class);
        intent.putExtra("specificevent", SpecificEvent);
        intent.putExtra("isloginmandatory", isLoginMandatory);
        intent.putExtra("eventid", eventid);
        startActivity(intent);
        CommonHelperClass.hideSoftKeyboard(EmailLogIn.this);
        finish();
        super.onBackPressed();
    }
    /**
     * Stores this device's push player id for the user and event. Both ids must be numeric
     * strings, e.g. eventid "42" becomes 42; otherwise a NumberFormatException reaches the
     * caller's catch and finalCall is never reached.
     */
    private void updatePlayerIdTODB(String playerid)
    {
         restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        PatchPlayerID patchPlayerID=new PatchPlayerID();
        patchPlayerID.setEventid( Integer.valueOf(PrefUtil.getString(getApplicationContext(), "eventid")));
        patchPlayerID.setAppuserid(Integer.parseInt(QuaretroApplication.APP_USER_ID));
        patchPlayerID.setPlayerid(playerid);

        // The request wraps a single record.
        RequestModel<PatchPlayerID> requestModel = new RequestModel<>();
        requestModel.add(patchPlayerID);
        restApi.updatePlayerID(requestModel).enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {


                    try
                    {
                        // Only success is logged; the move to the next screen does not depend on
                        // the status.
                        if (response.code() == 200)
                        {

                            System.out.println("OpenMagicLinkActivity.onResponse one signal update success");
                        }
                        // The user is already logged in, so any reply or failure moves the user on.
                        finalCall(isBioEmpty);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                // A network failure also moves the user on, since the session is already stored.
                finalCall(isBioEmpty);
            }
        });
    }
    /**
     * Picks the screen after login: isBioEmpty true goes to NewProfile; false with no saved
     * "eventlogo" goes to the launcher through navigateWithClearTask; false with a saved logo goes
     * to NewProfile as well.
     */
    private void finalCall(boolean isBioEmpty)
    {
        if (isBioEmpty)
        {
            // edit profile
            Intent nxtScrnIntent = new Intent(EmailLogIn.this, NewProfile.class);
            // The clear-task flags remove the sign-in screens from the back stack.
            nxtScrnIntent.putExtra("fromHome","home");
            nxtScrnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(nxtScrnIntent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
        else
        {
            // isBioEmpty is always false here, so only the saved "eventlogo" decides.
            if (!isBioEmpty &&  PrefUtil.getString(getApplicationContext(),"eventlogo").isEmpty())
            {
                CommonHelperClass.navigateWithClearTask(EmailLogIn.this, QuaretroLauncherActivity.class);
            }else
            {
                Intent nxtScrnIntent = new Intent(EmailLogIn.this, NewProfile.class);
                nxtScrnIntent.putExtra("fromHome","home");
                nxtScrnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(nxtScrnIntent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        }


    }
}
