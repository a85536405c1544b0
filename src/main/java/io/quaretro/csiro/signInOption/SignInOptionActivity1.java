/*
 * Offers the sign-in choices (LinkedIn, Twitter, email) for an event app and runs the Twitter path
 * itself. customLoginTwitter authorizes with the Twitter SDK, then verifyTwitterWithServer sends
 * the token and secret to the backend. On a 200 reply it stores user, event and session values
 * through PrefUtil, tags the device in OneSignal and starts the chat manager, and
 * updatePlayerIdTODB's callbacks call finalCall1 to leave the screen. When started for a specific
 * event, onCreate also prepares the local database and chains initView, onAuthSuccess, loadData
 * and loadDataFromServer, which reports back through onDataSyncCompleted. All buttons and the back
 * key share one mLastClickTime debounce.
 */
package io.quaretro.csiro.signInOption;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.authhelper.OnTalteTraAuthListener;
import com.taltetra.quaretro.DataParsingHelper;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.database.DBHelper;
import com.taltetra.quaretro.database.DBTableNames;
import com.taltetra.quaretro.database.DataBaseHelper;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.event.EventConfig;
import com.taltetra.quaretro.event.eventtab.EventTabs;
import com.taltetra.quaretro.event.exhibitor.Exhibitor;
import com.taltetra.quaretro.event.exhibitor.Exhibitors;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMap;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocation;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationExhibitorId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationExhibitorIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSpeakerId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSpeakerIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSponsorId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSponsorIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocations;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMaps;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.sponsor.Sponsor;
import com.taltetra.quaretro.event.sponsor.Sponsors;
import com.taltetra.quaretro.model.PatchPlayerID;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.networking.SyncServerData;
import com.taltetra.quaretro.networking.listener.OnDataSyncComplete;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.snackbar.Snackbar;
import com.onesignal.OneSignal;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.QuaretroLauncherActivity;
import io.quaretro.csiro.FirstActivityNew;
import io.quaretro.csiro.R;
import io.quaretro.csiro.bookmark.BookMarkFragmentNew;
import io.quaretro.csiro.chat.ChatMannager;
import io.quaretro.csiro.newprofile.NewProfile;
import io.quaretro.csiro.preferences.LocalPreferences;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.NetworkUtils;
import io.quaretro.csiro.utils.sweetAlert.OptAnimationLoader;
import io.quaretro.csiro.webservice.Constant;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as its own listener for two interfaces: onAuthSuccess starts the data load, and
 * onDataSyncCompleted receives the event data that SyncServerData fetched.
 */
public class SignInOptionActivity1 extends AppCompatActivity implements OnTalteTraAuthListener, OnDataSyncComplete {
    ProgressBar social_login_progress;
    ImageView magic_icon;
    RelativeLayout linkedIn;
    MontserratTextView emailLogin, login_to_acc_txt, txt_or;
    MontserratTextView btn_visit_website;
    RelativeLayout newImage_login;
    RelativeLayout twitter;
    Bundle bundle;
    String social_type;
    RestApi restApi;
    /**
     * Set in onCreate only when an event id is already stored and the cached load succeeds; it
     * decides both the background loads in loadData and which branch onDataSyncCompleted takes.
     */
    boolean isDataExisted = false;
    /**
     * Read only in loadDataFromServer, where it must be true together with isDataExisted to take
     * the branch that reports completion at once instead of waiting for the sync listener.
     */
    boolean isSynced;
    /**
     * Replaced in displayMain by the maps read from the database, which then receive the parsed
     * locations before being stored again.
     */
    InteractiveMaps interactiveMaps = new InteractiveMaps();
    boolean isActivityOpened = false;
    /**
     * Used only to carry interactiveMaps into insertInteractiveMapLocations; the event object
     * itself is not filled with other data here.
     */
    Event myEvent = new Event();
    /**
     * These three values come from the launching intent and are passed on unchanged to EmailLogIn.
     * A non-empty SpecificEvent turns on database setup in onCreate and the custom back behaviour,
     * and isLoginMandatory equal to "true" makes verifyTwitterWithServer use eventid.
     */
    String SpecificEvent = "";
    String isLoginMandatory = "";
    String eventid = "";
    private TwitterAuthClient client;
    private TwitterLoginButton twitterLoginButton;
    /**
     * Shared debounce stamp in elapsed-realtime milliseconds. Example: a LinkedIn tap at 5000 ms
     * stores 5000; a Twitter tap at 5600 ms gives 600 < 1000 and is ignored, while one at 6100 ms
     * goes through.
     */
    private long mLastClickTime = 0;
    /**
     * Written while handling the server's login reply and read later by the updatePlayerIdTODB
     * callbacks, which pass it to finalCall1 to choose between the profile screen and the main
     * app.
     */
    boolean isBioEmpty=false;

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Twitter SDK is initialized before setContentView, so the Twitter login button in the
        // layout and the TwitterAuthClient built below find the SDK already configured.
        TwitterConfig config = new TwitterConfig.Builder(SignInOptionActivity1.this)
                .logger(new DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(new TwitterAuthConfig(getResources().getString(R.string.com_twitter_sdk_android_CONSUMER_KEY), getResources().getString(R.string.com_twitter_sdk_android_CONSUMER_SECRET)))
                .debug(true)
                .build();
        Twitter.initialize(config);
        setContentView(R.layout.activity_sign_in_option1);
        // Missing extras leave the "" defaults; a present bundle without a key makes getString
        // return null, which the TextUtils.isEmpty checks below treat the same as empty.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            try {

                SpecificEvent = bundle.getString("specificevent");
                isLoginMandatory = bundle.getString("isloginmandatory");
                eventid = bundle.getString("eventid");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This button's callback only records social_type; the sign-in that reaches the server
        // goes through client in customLoginTwitter, and onActivityResult forwards results to this
        // button.
        twitterLoginButton = (TwitterLoginButton) findViewById(R.id.default_twitter_login_button);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        social_login_progress = (ProgressBar) findViewById(R.id.social_login_progress);
        twitterLoginButton.setCallback(new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                social_type = "twitter";
                System.out.println("Twitter login success");
            }

            @Override
            public void failure(TwitterException exception) {
                Toast.makeText(SignInOptionActivity1.this, "Authentication failed!", Toast.LENGTH_LONG).show();
                social_type = "twitter";
            }
        });
        //Custom Twitter Login
        client = new TwitterAuthClient();
        linkedIn = (RelativeLayout) findViewById(R.id.login_btn_linkedIn);
        twitter = (RelativeLayout) findViewById(R.id.login_btn_twitter);
        emailLogin = (MontserratTextView) findViewById(R.id.login_btn_email);
        btn_visit_website = (MontserratTextView) findViewById(R.id.btn_visit_website);
        login_to_acc_txt = (MontserratTextView) findViewById(R.id.login_to_acc_txt);
        magic_icon = (ImageView) findViewById(R.id.magic_icon);
        newImage_login = (RelativeLayout) findViewById(R.id.newImage_login);
        txt_or = (MontserratTextView) findViewById(R.id.txt_or);
        // The stored theme colour is passed to Color.parseColor as is, which throws
        // IllegalArgumentException for a string it cannot parse, so a stored value must be a valid
        // colour string.
        if (!PrefUtil.getString(this, "eventtheme").isEmpty()){
            String bodyColor = PrefUtil.getString(this, "eventtheme");
            login_to_acc_txt.setTextColor(Color.parseColor(bodyColor));
            emailLogin.getBackground().setColorFilter(Color.parseColor(bodyColor), PorterDuff.Mode.SRC_IN);
            newImage_login.setBackgroundColor(Color.parseColor(bodyColor));
        }
        // An empty KEYSOCIALLOGIN value shows the social buttons and the "or" separator, "true"
        // shows them, and any other value such as "false" hides all three.
        if (!PrefUtil.getString(QuaretroApplication.getAppContext(), QuaretroApplication.KEYSOCIALLOGIN).isEmpty()){
            if(PrefUtil.getString(QuaretroApplication.getAppContext(), QuaretroApplication.KEYSOCIALLOGIN).equals("true")){
                linkedIn.setVisibility(View.VISIBLE);
                twitter.setVisibility(View.VISIBLE);
                txt_or.setVisibility(View.VISIBLE);
            }else{
                linkedIn.setVisibility(View.GONE);
                twitter.setVisibility(View.GONE);
                txt_or.setVisibility(View.GONE);
            }
        }else{
            linkedIn.setVisibility(View.VISIBLE);
            twitter.setVisibility(View.VISIBLE);
            txt_or.setVisibility(View.VISIBLE);
        }
        // The website link is always hidden here; the movement method only makes any links in its
        // text respond to taps if it is shown.
        btn_visit_website.setVisibility(View.GONE);
        btn_visit_website.setMovementMethod(LinkMovementMethod.getInstance());

        linkedIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps arriving within 1000 ms of the last accepted tap on any button are dropped,
                // and only accepted taps refresh mLastClickTime.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // LinkedIn sign-in opens the LinkedInOAuth screen without the event extras, and
                // this screen is not finished, so returning lands here again.
                Intent intent = new Intent(SignInOptionActivity1.this, LinkedInOAuth.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left_one, R.anim.slide_in_right_one);
            }
        });
        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                customLoginTwitter(v);
            }
        });
        emailLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // The email screen receives the same event context this screen was started with,
                // and finish removes this screen so back from EmailLogIn does not return to it.
                Intent intent = new Intent(SignInOptionActivity1.this, EmailLogIn.class);
                intent.putExtra("specificevent", SpecificEvent);
                intent.putExtra("isloginmandatory", isLoginMandatory);
                intent.putExtra("eventid", eventid);
                startActivity(intent);
                finish();
            }
        });
        RelativeLayout cross_rela1Log = (RelativeLayout) findViewById(R.id.cross_rela1Log);
        cross_rela1Log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close control goes through onBackPressed so it gets the same debounce and
                // event reset as the system back key.
                onBackPressed();
            }
        });

        // Database preparation, status bar styling and the data load run only when the screen was
        // opened for a specific event.
        if(!TextUtils.isEmpty(SpecificEvent)){
            try {
                // create DB, set default events in db
                DataBaseHelper dataBaseHelper = new DataBaseHelper(this);
                // An existing database that already has the event-tab table only gets new user
                // columns added; otherwise the database is created. Any exception is printed and
                // startup continues.
                boolean isDataBaseExisted=dataBaseHelper.isDataBaseExisted(this);
                boolean isTableExisted=DBHelper.getInstance(this).isTableExisted(DBTableNames.EVENT_TAB.tableName());
                if(isDataBaseExisted&&isTableExisted){
                    DBAccessHelper.instance(this).addNewColumnsToUserTable(this);
                }
                else dataBaseHelper.createDataBase();

            } catch (Exception e) {
                e.printStackTrace();
            }
                        // setStatusBarColor needs API 21, and the status bar colour only applies
                        // when the window draws its own system bar backgrounds and the status bar
                        // is not translucent, hence the two flag changes first.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = this.getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                            window.setStatusBarColor(getResources().getColor(R.color.fb_color));
                        }

            // Cached data is loaded only when an event id is already stored; without one
            // isDataExisted stays false and loadData goes straight to the server.
            if(!PrefUtil.getString(getApplicationContext(), "eventid").isEmpty()){
                isDataExisted = QuaretroApplication.loadDataFromDB();
            }
            // initView leads straight to onAuthSuccess and loadData, so the data load starts while
            // this screen is still being created.
            initView();
        }
    }

    @Override
    public void onBackPressed() {
        // For a specific event a back press inside the debounce window does nothing at all, not
        // even the default back handling. Otherwise it clears PrefUtil data, opens
        // FirstActivityNew and finishes, and super.onBackPressed still runs afterwards. Without a
        // specific event only the default back handling applies.
        if (!TextUtils.isEmpty(SpecificEvent)) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            PrefUtil.clearString(TalteTraApplication.getAppContext());
            Intent intent = new Intent(SignInOptionActivity1.this, FirstActivityNew.class);
            startActivity(intent);
            finish();
        }
        super.onBackPressed();
    }

    /**
     * ColorStateList picks the first state set that matches the view's current states, so a
     * checked view gets color and any other enabled view gets #202020. The pressed and focused
     * entries only matter for a view that is disabled. Only the first list is applied, to the
     * email button's text.
     */
    public void setBottomNavMenuItemThemeColors(int color) {
        int pressedColor = Color.parseColor("#202020");
        int defaultColor = Color.parseColor("#737373");
        ColorStateList colorStateList = new ColorStateList(new int[][]
                {
                        new int[]{android.R.attr.state_checked}, //1
                        new int[]{android.R.attr.state_enabled}, //2
                        new int[]{android.R.attr.state_pressed},//3
                        new int[]{android.R.attr.state_focused}, //4
                        new int[]{android.R.attr.state_pressed} //5

                },
                new int[]{
                        color, //1
                        pressedColor, //2
                        pressedColor, //3
                        pressedColor, //4
                        pressedColor  //5
                }
        );
        ColorStateList colorStateList1 = new ColorStateList(new int[][]
                {
                        new int[]{android.R.attr.state_checked}, //1
                        new int[]{android.R.attr.state_enabled}, //2
                        new int[]{android.R.attr.state_pressed},//3
                        new int[]{android.R.attr.state_focused}, //4
                        new int[]{android.R.attr.state_pressed} //5

                },
                new int[]{
                        color, //1
                        defaultColor, //2
                        defaultColor, //3
                        defaultColor, //4
                        defaultColor  //5
                }
        );
        emailLogin.setTextColor(colorStateList);
    }

    //Custom Twitter Login
    public void login(TwitterSession session) {

        String username = session.getUserName();
        System.out.println("Twitter triggered");
    }

    /**
     * Starts Twitter authorization through client; success leads to server verification, failure
     * only shows a toast.
     */
    public void customLoginTwitter(View view) {

        client.authorize(this, new Callback<TwitterSession>() {

            @Override
            public void success(Result<TwitterSession> twitterSessionResult) {
                // The token is taken from the session manager's active session rather than from
                // the result passed in, so the session must be active once authorization has
                // succeeded.
                TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
                TwitterAuthToken authToken = session.getAuthToken();
                final String token = authToken.token;
                final String secret = authToken.secret;
                // The Handler is bound to the current thread's looper, so verification runs after
                // this callback returns, while fetchTwitterEmail below is called right away and
                // its request is started first.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        verifyTwitterWithServer(token, secret);
                    }
                });
                // The fetched email is only logged; verifyTwitterWithServer relies on the server
                // reply for the user's email.
                SignInOptionActivity1.this.fetchTwitterEmail(session);

            }

            @Override
            public void failure(TwitterException e) {

                Toast.makeText(SignInOptionActivity1.this, "Failed to authenticate. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results are handed to the Twitter login button so it can complete its own
        // sign-in flow.
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("twitter result triggered");

        // Pass the activity result to the login button.
        twitterLoginButton.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * With no active Twitter session this only installs a new callback on the login button, whose
     * success keeps the session in a local variable; with a session already active it just shows a
     * toast.
     */
    public void defaultLoginTwitter() {
        if (getTwitterSession() == null) {
            twitterLoginButton.setCallback(new Callback<TwitterSession>() {
                @Override
                public void success(Result<TwitterSession> result) {
                    TwitterSession session = result.data;
                }

                @Override
                public void failure(TwitterException exception) {
                    System.out.println("failed twitter--->"+exception.toString());
                    Toast.makeText(SignInOptionActivity1.this, "Failed to authenticate. Please try again.", Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            Toast.makeText(this, "User already authenticated", Toast.LENGTH_SHORT).show();
        }

    }


    //method to fetch the email of the logged-in Twitter user
    public void fetchTwitterEmail(final TwitterSession twitterSession) {
        // On success the user id, screen name and email are printed; a failure shows the same
        // toast as a failed sign-in.
        client.requestEmail(twitterSession, new Callback<String>() {
            @Override
            public void success(Result<String> result) {
                System.out.println("User Id : " + twitterSession.getUserId() + "\nScreen Name : " + twitterSession.getUserName() + "\nEmail Id : " + result.data);
            }

            @Override
            public void failure(TwitterException exception) {
                Toast.makeText(SignInOptionActivity1.this, "Failed to authenticate. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Returns the session manager's active session, or null when nobody is signed in to Twitter.
     */
    private TwitterSession getTwitterSession() {
        return TwitterCore.getInstance().getSessionManager().getActiveSession();
    }

    //Called to send details to the server
    public void verifyTwitterWithServer(final String authToken, final String accessVerifier) {
        // When login is mandatory the event id comes from the launching intent (KEYEVENTID is not
        // stored yet on that path), otherwise from KEYEVENTID, as in EmailLogIn.
        final String eventid = "true".equals(isLoginMandatory) ? this.eventid : PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID);
        // The chosen event id is logged before the request so it can be checked against the server
        // reply.
        System.out.println("eventid--->" + eventid);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // Sends the provider name "twitter", the event id, and the OAuth token and secret to the
        // backend for verification.
        Call<ResponseBody> call = restApi.verifySocialLogin("twitter", eventid, authToken, accessVerifier);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Only status 200 is a login; 500 carries an error JSON whose message is read,
                    // and any other status shows the try-other-options text.
                    if (response.code() == 200) {
                        social_login_progress.setVisibility(View.GONE);
                        // The body stream can be read once, so the string is kept and parsed from
                        // here on.
                        String responseString = response.body().string();
                        System.out.println("Twitter.onResponse---->" + responseString);
                        JSONObject jsonObject = new JSONObject(responseString);

                        //**Social Data for login
                        JSONObject socialdeatils_by_userid = jsonObject.getJSONObject("user");
                        //****Session Token
                        JSONObject sessionObject = jsonObject.getJSONObject("token");
                        // Only the first entry of eventdetails is used; its event id and theme
                        // colour overwrite the stored ones. An empty array makes getJSONObject
                        // throw, which ends in showLoginError("").
                        JSONArray jsonArray = jsonObject.getJSONArray("eventdetails");
                        JSONObject eventDetails = jsonArray.getJSONObject(0);
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID, eventDetails.getString("eventid"));
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME, eventDetails.getString("themecolor"));
                        // getString throws JSONException when a key is missing, so the reply must
                        // contain email here and username, usercategory, isadmin and isnetworking
                        // later on this path.
                        String email = socialdeatils_by_userid.getString("email");

                        // A reply without appuserid is treated as a failed login and shows the
                        // generic dialog, whose OK closes this screen.
                        if (socialdeatils_by_userid.has("appuserid")) {
                            // Any pending email-login state is cleared as soon as the reply names
                            // a user, whether or not the id turns out to be usable.
                            Constant.USER_INPUTTED_EMAIL = "";
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYINITIATEDLOGIN, "");
                            // org.json returns the text "null" for a JSON null, so the id must be
                            // non-empty and not that word to count as a real user.
                            if (socialdeatils_by_userid.getString("appuserid") != null && !socialdeatils_by_userid.getString("appuserid").isEmpty() && !socialdeatils_by_userid.getString("appuserid").equalsIgnoreCase("null")) {
                                QuaretroApplication.APP_USER_ID = socialdeatils_by_userid.getString("appuserid");
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID, socialdeatils_by_userid.getString("appuserid"));
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERNAME, socialdeatils_by_userid.getString("username"));
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERCATEGORY, socialdeatils_by_userid.getString("usercategory"));
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISADMIN, socialdeatils_by_userid.getString("isadmin"));
                                if(PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCREATEPROFILE1).isEmpty() || !PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCREATEPROFILE1).equalsIgnoreCase(socialdeatils_by_userid.getString("email"))){
                                   //show create profile for email change
                                    isBioEmpty=true;
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCREATEPROFILE1, socialdeatils_by_userid.getString("email"));
                                }
                                else {
                                    isBioEmpty = false;
                                    // Only the value "0" (any case) sends a returning user to the
                                    // profile screen; empty or "null" values fail the last check
                                    // anyway.
                                    if (!socialdeatils_by_userid.getString("isnetworking").isEmpty() && !socialdeatils_by_userid.getString("isnetworking").equalsIgnoreCase("null") && socialdeatils_by_userid.getString("isnetworking").equalsIgnoreCase("0")) {
                                        isBioEmpty = true;
                                    } else {
                                        isBioEmpty = false;
                                    }
                                }

                                try {
                                    System.out.println("OpenMagicLinkActivity.onResponse isNetwoking che" + socialdeatils_by_userid.getString("isnetworking"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // KEYISNETWORKING is stored as "1" only for "1"; every other
                                // value, including "null", is stored as "0".
                                if (socialdeatils_by_userid.getString("isnetworking").equalsIgnoreCase("1")) {
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING, "1");
                                } else {
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING, "0");
                                }
                                System.out.println("OpenMagicLinkActivity.onLoginSuccess" + PrefUtil.getString(getApplicationContext(), "userid"));
                                // A missing session_token throws here after the user values above
                                // are already stored, and the catch below shows
                                // showLoginError("").
                                String session_token = sessionObject.getString("session_token");
                                // The login flag and session token are kept both in preferences
                                // and in the static fields that other code reads directly.
                                PrefUtil.putBoolean(TalteTraApplication.getAppContext(), TalteTraApplication.KEY_IS_LOGIN, true);
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEY_SESSION_TOKEN, session_token);
                                TalteTraApplication.SESSION_TOKEN = session_token;
                                TalteTraApplication.IS_LOGIN = true;
                                // The event id and user category for the tags are read back from
                                // preferences by their literal keys rather than taken from the
                                // reply.
                                sendOneSignalTags(socialdeatils_by_userid.getString("appuserid"), PrefUtil.getString(getApplicationContext(), "eventid"), PrefUtil.getString(TalteTraApplication.getAppContext(), "usercategory"));
                                createSocketConnection();
                                // Moving on from this screen happens only through the
                                // callbacks of updatePlayerIdTODB. If the player id lookup throws
                                // here, the user stays on this screen with the progress bar
                                // hidden.
                                try {
                                    String playerId = OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId();
                                    updatePlayerIdTODB(playerId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // An appuserid that is empty or "null" ends the same way as a
                                // missing one.
                                shoErrorDialog1("");
                            }
                        } else {
                            shoErrorDialog1("");
                        }
                    } else if (response.code() == 500) {
                        // The error body is expected to be JSON of the form
                        // {"error":{"message":...}}. The message only picks the dialog text:
                        // "expired" or "option" select those texts, and any other message, for
                        // example "User not found", shows the not-registered text.
                        String errStrEmailReg = response.errorBody().string();
                        JSONObject object = new JSONObject(errStrEmailReg);
                        JSONObject error = object.getJSONObject("error");
                        System.out.println("EnterPasscodeActivity.onResponse" + error.getString("message"));
                        System.out.println("EnterPasscodeActivity.onResponse" + errStrEmailReg);
                        showLoginError(error.getString("message"));

                        // After a server rejection the Twitter SDK is initialized again with a new
                        // configuration before the user can try again.
                        TwitterConfig config = new TwitterConfig.Builder(SignInOptionActivity1.this)
                                .logger(new DefaultLogger(Log.DEBUG))
                                .twitterAuthConfig(new TwitterAuthConfig("", ""))
                                .debug(true)
                                .build();
                        Twitter.initialize(config);
                    } else {
                        // Any status other than 200 or 500, such as 401 or 404, shows the
                        // try-with-other-options text.
                        showLoginError("option");
                    }
                } catch (Exception e) {
                    // Parsing errors, a null body or missing keys all land here and show the
                    // not-registered text, leaving the user on this screen.
                    e.printStackTrace();
                    showLoginError("");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure shows the try-with-other-options text; the progress bar is
                // left as it is until the dialog's button hides it.
                System.out.println("Test failure--->");
                showLoginError("option");
            }
        });
    }
    /**
     * Builds one PatchPlayerID from the stored event id, APP_USER_ID and the OneSignal player id
     * and sends it wrapped in a RequestModel. Both ids are parsed as integers, so an empty or
     * non-numeric value throws NumberFormatException here, before any request is made, and that
     * reaches the caller's catch.
     */
    private void updatePlayerIdTODB(String playerid) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        PatchPlayerID patchPlayerID = new PatchPlayerID();
        patchPlayerID.setEventid(Integer.valueOf(PrefUtil.getString(getApplicationContext(), "eventid")));
        patchPlayerID.setAppuserid(Integer.parseInt(QuaretroApplication.APP_USER_ID));
        patchPlayerID.setPlayerid(playerid);
        RequestModel<PatchPlayerID> requestModel = new RequestModel<>();
        requestModel.add(patchPlayerID);
        Call<ResponseBody> call = restApi.updatePlayerID(requestModel);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The status only decides whether success is logged; finalCall1 runs for every
                    // reply.
                    if (response.code() == 200) {
                        System.out.println("OpenMagicLinkActivity.onResponse one signal update success");
                    }
                    // The user is already logged in, so any reply or failure moves the user on.
                    finalCall1(isBioEmpty);
                } catch (Exception e) {
                    // An exception raised while navigating in finalCall1 is printed and the user
                    // stays on this screen.
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure leaves the login state stored and still moves the user on with
                // the same isBioEmpty decision.
                finalCall1(isBioEmpty);
            }
        });
    }

    /**
     * A user who needs a profile goes to NewProfile and this screen finishes. Otherwise the task
     * is cleared and the app opens at QuaretroLauncherActivity when no event logo is stored, or at
     * QuaretroActivity when one is.
     */
    private void finalCall1(boolean isBioEmpty) {
        if (isBioEmpty) {
            // KEYLOGIN is set to "LoginSuccess" only on the path into profile creation.
            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLOGIN, "LoginSuccess");
            Intent newProfile = new Intent(SignInOptionActivity1.this, NewProfile.class);
            // NewProfile receives "fromHome" set to "home", and the fade animation replaces the
            // default transition before this screen finishes.
            newProfile.putExtra("fromHome", "home");
            startActivity(newProfile);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        } else {
            // The event logo stored in preferences decides the target: an empty value opens
            // QuaretroLauncherActivity, any other value opens QuaretroActivity.
            if (!isBioEmpty && PrefUtil.getString(getApplicationContext(), "eventlogo").isEmpty()) {
                CommonHelperClass.navigateWithClearTask(SignInOptionActivity1.this,QuaretroLauncherActivity.class);
            }
            else {
                CommonHelperClass.navigateWithClearTask(SignInOptionActivity1.this, QuaretroActivity.class);
            }
        }
    }

    /**
     * Sends the user id, event id and user type as OneSignal tags. A JSONException from put is
     * printed, and the tags added so far are still logged and sent.
     */
    private void sendOneSignalTags(String appuserID, String eventID, String usertype) {
        JSONObject tags = new JSONObject();
        try {
            tags.put("appuserid", appuserID);
            tags.put("eventid", eventID);
            tags.put("usertype", usertype);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v("tags",tags.toString());
        OneSignal.sendTags(tags);
    }
    /**
     * A variant that tags only the user id from QuaretroApplication and the event id from
     * TalteTraApplication.EVENT_ID, with no user type.
     */
    private void sendOneSignalTags() {
        String acsesstoken = QuaretroApplication.getAppUserId();
        JSONObject tags = new JSONObject();
        try {
            tags.put("appuserid", acsesstoken);
            tags.put("eventid",TalteTraApplication.EVENT_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v("tags",tags.toString());
        OneSignal.sendTags(tags);
    }

    /**
     * Shows a fixed "Something went wrong." dialog and ignores option. It cannot be dismissed by
     * back or an outside tap, and its only visible button, OK, closes the dialog and this screen.
     */
    private void shoErrorDialog1(String option) {
        AnimationSet animation = (AnimationSet) OptAnimationLoader.loadAnimation(SignInOptionActivity1.this, R.anim.modal_in);
        final Dialog dialog = new Dialog(SignInOptionActivity1.this, R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog);
        dialog.show();

        // The entry animation is run on the dialog's content view, so the whole dialog body slides
        // in together.
        final View mContainer = dialog.getWindow().getDecorView()
                .findViewById(android.R.id.content);

        mContainer.startAnimation(animation);
        TextView textView = (TextView) dialog.findViewById(R.id.title_logout);
        textView.setText("Something went wrong.");
        TextView btn_confirm_logout = (TextView) dialog.findViewById(R.id.confirm_dialog_btn);
        TextView btn_cancel_logout = (TextView) dialog.findViewById(R.id.cancel_dialog_btn);
        btn_cancel_logout.setVisibility(View.GONE);
        btn_confirm_logout.setText("Ok");

        // The OK button takes the event theme colour only when one is stored; otherwise the
        // layout's colour stays.
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            btn_confirm_logout
                    .setBackgroundColor(Color.parseColor(PrefUtil.getString(getApplicationContext(), "eventtheme")));
        }
        btn_confirm_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        btn_cancel_logout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                finish();
            }
        });
    }
    /**
     * Shows a login failure dialog that keeps this screen open so the user can pick another
     * option. Its try-again button dismisses the dialog and hides the progress bar.
     */
    private void showLoginError(String option) {
        AnimationSet animation = (AnimationSet) OptAnimationLoader.loadAnimation(SignInOptionActivity1.this, R.anim.modal_in);
        final Dialog dialog = new Dialog(SignInOptionActivity1.this, R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog);
        dialog.show();

        final View mContainer = dialog.getWindow().getDecorView()
                .findViewById(android.R.id.content);

        mContainer.startAnimation(animation);
        TextView textView = (TextView) dialog.findViewById(R.id.title_logout);
        // Matching ignores case, so "OPTION" selects the same text as "option"; any other value,
        // including "", falls through to the not-registered text.
        if (!option.isEmpty() && option.equalsIgnoreCase("expired")) {
            textView.setText(R.string.passcode_expired);
        } else if (!option.isEmpty() && option.equalsIgnoreCase("option")) {
            textView.setText(R.string.try_with_other_options);
        } else {
            textView.setText("You are not registered for this event."+ "Please contact event organizers.");
        }
        TextView btn_confirm_logout = (TextView) dialog.findViewById(R.id.confirm_dialog_btn);
        TextView btn_cancel_logout = (TextView) dialog.findViewById(R.id.cancel_dialog_btn);
        btn_cancel_logout.setVisibility(View.GONE);
        btn_confirm_logout.setText(R.string.try_again);

        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            btn_confirm_logout
                    .setBackgroundColor(Color.parseColor(PrefUtil.getString(getApplicationContext(), "eventtheme")));
        }
        btn_confirm_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                social_login_progress.setVisibility(View.GONE);
            }
        });
        btn_cancel_logout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Getting the ChatMannager instance is the whole step; it is called only after a login reply
     * with a usable user id.
     */
    private void createSocketConnection() {
        ChatMannager.instance();
    }

    /**
     * Shows an indefinite snackbar with a red RETRY action and yellow message text; tapping RETRY
     * runs no code of its own, and the snackbar closes as Snackbar does after an action tap.
     */
    private void showNoInternetError(View view, String msg) {
        Snackbar snackbar = Snackbar
                .make(view, msg, Snackbar.LENGTH_INDEFINITE)
                .setAction("RETRY", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
        snackbar.setActionTextColor(Color.RED);
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    /**
     * Calls onAuthSuccess at once, with no waiting time, so the chain from initView reaches
     * loadData in the same call.
     */
    private void displaySplashDuration() {
        onAuthSuccess();

    }

    private void initView() {
        displaySplashDuration();
    }



    @Override
    public void onAuthSuccess() {
        Log.e(getLocalClassName(), "Auth successful");
        Log.e("AUTH CALL:::","authentication call end time: "+getTime());
        loadData();

    }
    /**
     * "hh" is the 12-hour field and the pattern has no AM/PM marker, so 14:05:09 on 3 March prints
     * as "03-03-yyyy 02:05:09" with the year filled in.
     */
    public String getTime() {
        long date = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(date);
        return DateFormat.format("dd-MM-yyyy hh:mm:ss", calendar).toString();
    }


    private void loadData() {
        // Cached schedules and speakers are loaded in the background, and the server sync below
        // runs in every case, so cached data is shown first and refreshed afterwards.
        if (isDataExisted) {  // data exists, load data in background threads
            QuaretroApplication.loadSchedulesInBackground(2);
            QuaretroApplication.loadSpeakersInBackground();
        }
        loadDataFromServer();
    }

    /**
     * With isSynced and cached data, loading is requested without registering a listener and
     * onDataSyncCompleted is called at once with the current app event data. Otherwise the request
     * runs only when the device is online, with this screen as listener; offline without that
     * branch nothing is requested and no callback follows.
     */
    private void loadDataFromServer() {
        new Event();
        SyncServerData syncSvrData = SyncServerData.instance(QuaretroApplication.getAppContext());
        if (isSynced && isDataExisted) {
            syncSvrData.loadEventData();
            // User data and chat are fetched only once a user id is known, so before login only
            // event data is synced.
            if (!TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
                syncSvrData.fetchUserData(QuaretroApplication.APP_USER_ID); // load user data from server to sync
                syncSvrData.fetchChat(QuaretroApplication.APP_USER_ID);
            }
            onDataSyncCompleted(QuaretroApplication.getEventData());
        } else {
            boolean internetConnected = NetworkUtils.isInternetAvailable(this);
            if (internetConnected) {
                syncSvrData.setOnDataSyncComplete(this);
                syncSvrData.loadEventData();
                if (!TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
                    syncSvrData.fetchUserData(QuaretroApplication.APP_USER_ID); // load user data from server to sync
                    syncSvrData.fetchChat(QuaretroApplication.APP_USER_ID);
                }
            }
        }
    }

    @Override
    public void onDataSyncCompleted(Event eventData) {
        // The synced flag is saved on every call, including the direct call from
        // loadDataFromServer.
        LocalPreferences.saveBooleanPreferences(getApplicationContext(), "is_data_synced", true);
        // Without cached data, bookmarks are loaded and the event's config and tabs are copied
        // into the app's event data only when both are present, before the track schedules are
        // built from them.
        if (!isDataExisted) {
            BookMarkFragmentNew.loadBookmarks();

            if (eventData != null) {
                EventConfig eventConfig = eventData.getEventConfig();
                EventTabs eventTabs = eventData.getEventTabs();
                if (eventConfig != null && eventTabs != null) {
                    QuaretroApplication.getEventData().setEventConfig(eventConfig);
                    QuaretroApplication.getEventData().setEventTabs(eventTabs);
                    QuaretroApplication.loadTrackScheduleData();
                }

            }
        } else {  // load track schedules if they are not available yet
            // With cached data, track schedules are built only when the app's event data has none
            // yet, which avoids building them twice.
            if (QuaretroApplication.getEventData() != null &&
                    QuaretroApplication.getEventData().getSchedules() == null) {
                QuaretroApplication.loadTrackScheduleData();

            }
        }

    }

    @Override
    public void onDataSyncFailed() {
    }
    /**
     * Requests the map locations of the stored event with a filter such as "(eventid=42)" for
     * event id 42, merges them into the maps already in the database and stores the result.
     */
    private void displayMain() {
        String filter = "(eventid=" + PrefUtil.getString(this, TalteTraApplication.KEYEVENTID) + ")";
        Call<ResponseBody> responseBodyCall = restApi.interactiveMapLocations(filter);
        responseBodyCall.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    ResponseBody result = response.body();
                    DBAccessHelper dbAccessManager =
                            DBAccessHelper.instance(TalteTraApplication.getAppContext());
                    // Maps are read from the database first; the server reply only adds locations
                    // to maps that already exist there.
                    interactiveMaps = dbAccessManager.getInteractiveMaps();
                    System.out.println("SyncServerData.onResponsellllll......" + result);
                    try {
                        ObjectMapper mapper = new ObjectMapper();
                        // With this feature an empty JSON array where an object is expected is
                        // read as null instead of failing.
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode nodeObj = DataParsingHelper.convertResponseToJsonNode(result);
                        JsonNode jsonNode = nodeObj.get("resource");
                        // Each resource node is expected to carry interactivemapid plus the
                        // location list and the exhibitor, sponsor and speaker link lists; a
                        // missing field throws and the catch below stops the whole merge before
                        // anything is stored.
                        for (JsonNode node : jsonNode) {
                            int interactiveMapId = node.get("interactivemapid").asInt();
                            InteractiveMapLocations mapLocations = mapper.readValue(node.get("interactivemap_locations_by_interactivemapid").toString(), InteractiveMapLocations.class);
                            InteractiveMapLocationExhibitorIds locationExhibitorIds = mapper.readValue(node.get("interactivemaplocation_exhibitor_link_by_interactivemapid").toString(), InteractiveMapLocationExhibitorIds.class);
                            InteractiveMapLocationSponsorIds locationSponsorIds = mapper.readValue(node.get("interactivemaplocation_sponsor_link_by_interactivemapid").toString(), InteractiveMapLocationSponsorIds.class);
                            InteractiveMapLocationSpeakerIds locationSpeakerIds = mapper.readValue(node.get("interactivemaplocation_speaker_link_by_interactivemapid").toString(), InteractiveMapLocationSpeakerIds.class);

                            // With no maps in the database the parsed locations are not attached
                            // anywhere, and the maps are still passed on to be stored.
                            if (interactiveMaps != null && interactiveMaps.size() > 0) {
                                int count = interactiveMaps.size();
                                for (int j = 0; j < count; j++) {
                                    InteractiveMap interactiveMap = interactiveMaps.get(j);
                                    // Map ids are stored as strings, so both sides are compared as
                                    // ints; a non-numeric id throws NumberFormatException and ends
                                    // the merge.
                                    int interactiveMapIdParsed = Integer.parseInt(interactiveMap.getInteractivemapid());
                                    if (interactiveMapIdParsed == interactiveMapId) {
                                        for (InteractiveMapLocation location : mapLocations) {
                                            // Every location of the map gets the map's full
                                            // exhibitor, sponsor and speaker link lists, not only
                                            // the links that name that location.
                                            location.setInteractiveMapLocationExhibitorIds(locationExhibitorIds);
                                            location.setInteractiveMapLocationSponsorIds(locationSponsorIds);
                                            location.setInteractiveMapLocationSpeakerIds(locationSpeakerIds);

                                            // Fresh collections are made for each location; links
                                            // whose locationid equals this location's id are
                                            // checked against them, and the collection is then set
                                            // on the location.
                                            Exhibitors exhibitors = new Exhibitors();
                                            Speakers speakers = new Speakers();
                                            Sponsors sponsors = new Sponsors();
                                            for (InteractiveMapLocationExhibitorId locationExhibitor : locationExhibitorIds) {
                                                int eventIdParsed = Integer.parseInt(locationExhibitor.getLocationid());
                                                int locationIdParsed = Integer.parseInt(location.getLocationid());
                                                if (eventIdParsed == locationIdParsed) {
                                                    int exhibitorId = Integer.parseInt(locationExhibitor.getExhibitorid());
                                                    for (Exhibitor exhibitor : exhibitors) {
                                                        int id = exhibitor.getExhibitorid();
                                                        if (id == exhibitorId) {
                                                            exhibitors.add(exhibitor);
                                                        }
                                                    }
                                                    location.setExhibitors(exhibitors);
                                                }
                                            }

                                            for (InteractiveMapLocationSpeakerId locationSpeaker : locationSpeakerIds) {
                                                int eventIdParsed = Integer.parseInt(locationSpeaker.getLocationid());
                                                int locationIdParsed = Integer.parseInt(location.getLocationid());
                                                if (eventIdParsed == locationIdParsed) {
                                                    int speakerId = Integer.parseInt(locationSpeaker.getSpeakerid());
                                                    for (Speaker speaker : speakers) {
                                                        int id = speaker.getSpeakerid();
                                                        if (id == speakerId) {
                                                            speakers.add(speaker);
                                                        }
                                                    }
                                                    location.setSpeakers(speakers);
                                                }
                                            }

                                            for (InteractiveMapLocationSponsorId locationSponsor : locationSponsorIds) {
                                                int eventIdParsed = Integer.parseInt(locationSponsor.getLocationid());
                                                int locationIdParsed = Integer.parseInt(location.getLocationid());
                                                if (eventIdParsed == locationIdParsed) {
                                                    int sponsorId = Integer.parseInt(locationSponsor.getSponsorid());
                                                    for (Sponsor sponsor : sponsors.getResource()) {
                                                        int id = sponsor.getSponsorid();
                                                        if (id == sponsorId) {
                                                            sponsors.getResource().add(sponsor);
                                                        }
                                                    }
                                                    location.setSponsors(sponsors);
                                                }
                                            }
                                        }
                                        // The map's locations are replaced by the parsed list, and
                                        // break stops at the first map with this id.
                                        interactiveMap.setInteractiveMapLocations(mapLocations);
                                        break;
                                    }
                                }
                            }
                        }
                        // The event object only carries the merged maps into
                        // insertInteractiveMapLocations, which writes the locations to the
                        // database.
                        myEvent.setInteractiveMaps(interactiveMaps);
                        DBAccessHelper dbAccessHelper =
                                DBAccessHelper.instance(TalteTraApplication.getAppContext());
                        dbAccessHelper.insertInteractiveMapLocations(myEvent);
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                    }

                } else {
                    System.out.println("SyncServerData.onResponse eroororr");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed request is only logged; the database keeps whatever locations it had
                // before.
                Log.e("interactiveMapLocations", "" + t.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onAuthFail() {
    }
}
