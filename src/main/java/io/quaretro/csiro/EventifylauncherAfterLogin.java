/*
 * Splash screen shown after login: it waits two seconds, then sends the user either to login or
 * through an event data load before opening the main screen. onCreate prepares the local database,
 * reads the cached-data and synced flags, starts the delayed callback and fires an event-settings
 * request whose fields go into shared preferences. The delayed callback calls onAuthSuccess
 * directly. With no app user id it starts LoginActivity and resumes in onActivityResult; otherwise
 * loadData chooses between cached data and a server sync. Successful routes end in
 * onDataSyncCompleted, which calls displayMain, and failures show an indefinite snackbar whose
 * action starts the step again.
 */
package io.quaretro.csiro;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.authhelper.AuthHelper;
import com.taltetra.authhelper.OnTalteTraAuthListener;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.database.DBHelper;
import com.taltetra.quaretro.database.DBTableNames;
import com.taltetra.quaretro.database.DataBaseHelper;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.event.EventConfig;
import com.taltetra.quaretro.event.eventtab.EventTabs;
import com.taltetra.quaretro.networking.SyncServerData;
import com.taltetra.quaretro.networking.listener.OnDataSyncComplete;
import com.google.android.material.snackbar.Snackbar;
import com.onesignal.OneSignal;

import io.quaretro.csiro.bookmark.BookMarkFragmentNew;
import io.quaretro.csiro.chat.ChatMannager;
import io.quaretro.csiro.helper.PermissionRequestCode;
import io.quaretro.csiro.helper.RequestPermissionType;
import io.quaretro.csiro.helper.RunTimePermissionChecker;
import io.quaretro.csiro.login.LoginActivity;
import io.quaretro.csiro.preferences.LocalPreferences;
import io.quaretro.csiro.profile.CreateProfileActivity;
import io.quaretro.csiro.profile.ProfileActivity;
import io.quaretro.csiro.utils.DeviceUtils;
import io.quaretro.csiro.utils.NetworkUtils;
import io.quaretro.csiro.webservice.Constant;

import java.util.Calendar;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventifylauncherAfterLogin extends AppCompatActivity implements OnTalteTraAuthListener, OnDataSyncComplete {
    /**
     * Request code for LoginActivity; onActivityResult loads data on RESULT_OK and finishes this
     * activity for any other result.
     */
    public static final int APP_LOGIN = 3001;
    /**
     * Request code that onActivityResult handles by going straight to displayMain.
     */
    public static final int USER_PROFILE = 4001;
    /**
     * These three views are filled by ButterKnife.bind in onCreate, so the splash layout must
     * contain all three ids.
     */
    @BindView(R.id.loading_anim_iv)
    ImageView mLoadingAnimIv;
    @BindView(R.id.loading_frame)
    FrameLayout mLoadingAnimFrame;
    @BindView(R.id.launcher_parent_layout)
    FrameLayout mContainerLayout;

    /**
     * Running frame animation of the loader, kept so hideLoader can stop it; null whenever no
     * loader has been started.
     */
    AnimationDrawable mLoaderAnimation;

    RunTimePermissionChecker mRunTimePermissionChecker;
    /**
     * Set once QuaretroActivity has been started; later displayMain calls then do nothing.
     */
    boolean isActivityOpened = false;
    /**
     * isDataExisted and isSynced choose the cached or server route in loadData and
     * loadDataFromServer, and are read in onCreate and again in onResume; isUserLogin is set only
     * after a successful login result.
     */
    boolean isDataExisted, isSynced, isUserLogin;


    /**
     * Assigned again on each loadEventDataEventSettings call.
     */
    RestApi restApi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState
    ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nord_api_splash);
        ButterKnife.bind(this);
        // An existing database that has the event tab table only gets new user-table columns;
        // otherwise the database is created. Any exception is printed and startup carries on, so a
        // database problem shows up later rather than here.
        try {
            DataBaseHelper dbHelper = new DataBaseHelper(this);
            boolean isDatabase = dbHelper.isDataBaseExisted(this);
            boolean isEvetTabTable = DBHelper.getInstance(this).isTableExisted(DBTableNames.EVENT_TAB.tableName());
            if (isDatabase && isEvetTabTable) {
                DBAccessHelper.instance(EventifylauncherAfterLogin.this).addNewColumnsToUserTable(EventifylauncherAfterLogin.this);
            } else {
                dbHelper.createDataBase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // mLoaderAnimation is still null at this point, so this call only hides the loader frame.
        hideLoader();
        changeStatusBarColor();
        // Both flags are read before initView because the delayed callback started there uses them
        // through loadData.
        isDataExisted = QuaretroApplication.loadDataFromDB();
        isSynced = LocalPreferences.getBooleanPreferences(getApplicationContext(), "is_data_synced");
        initView();
        ChatMannager.instance();
        // The settings request runs alongside the two-second splash, so its preferences may be
        // written before or after the main screen opens.
        loadEventDataEventSettings();
    }

    public void loadEventDataEventSettings() {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // A saved eventid of 42, for example, builds the filter "(eventid=42)".
        String filter = "(" + "eventid" + "=" + PrefUtil.getString(getApplicationContext(), "eventid") + ")";

        Call<ResponseBody> call = restApi.eventdataEventSettings(filter);
        call.enqueue(new Callback<ResponseBody>() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Only status 200 is parsed; any other status, and the failure callback, leave
                    // the stored preferences as they were.
                    if (response.code() == 200) {
                        String eventSettings = response.body().string();
                        System.out.println("FirstActivityEventsettings.onResponse" + eventSettings);
                        JSONObject jsonObject = new JSONObject(eventSettings);
                        JSONArray resource = jsonObject.getJSONArray("resource");
                        // Each element of resource writes the same keys, so with several elements
                        // the values of the last one stay. Only the first entry of
                        // eventsettings_by_eventid is read.
                        for (int i = 0; i < resource.length(); i++) {
                            JSONObject j = resource.getJSONObject(i);
                            JSONArray eventsettings_by_eventid = j.getJSONArray("eventsettings_by_eventid");
                            JSONObject eventsetting_id = eventsettings_by_eventid.getJSONObject(0);
                            // A missing key or wrong type throws JSONException, which is printed
                            // by the catch below; values stored before the failing line remain,
                            // later ones keep their old values.
                            Constant.OPEN_REGISTRATION = j.getBoolean("allowopenregistration");
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWCONVERTEDTIMEZONE, j.getString("showconvertedtimezone"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISBOTTOMMENUACTIVE, eventsetting_id.getString("isbottommenuactive"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYALLOWMULTIPLELOGIN, eventsetting_id.getString("allowmultiplelogin"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTIMEZONE, j.getString("eventtimezone"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME, j.getString("themecolor"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLOGO, j.getString("eventicon"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISLOGINMANDATORY, eventsetting_id.getString("isloginmandatory"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSCHEDULEPIXELHEIGHT, eventsetting_id.getString("schedulepixelheight"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSCHEDULEVIEWSTYLE, eventsetting_id.getString("scheduleviewstyle"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSOCIALLOGIN, j.getString("sociallogin"));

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
    }


    private void showLoader() {
        // The loader is a centred square one third of the screen width: a 1080 px wide screen
        // gives a 360 by 360 view.
        int size = getResources().getDisplayMetrics().widthPixels / 3;
        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(size, size);
        lParams.gravity = Gravity.CENTER;
        mLoadingAnimIv.setLayoutParams(lParams);

        mLoadingAnimFrame.setVisibility(View.VISIBLE);
        mLoadingAnimIv.setBackgroundResource(R.drawable.frame_list);
        // The cast needs frame_list to be an animation-list drawable, otherwise a
        // ClassCastException is thrown here.
        mLoaderAnimation = (AnimationDrawable) mLoadingAnimIv.getBackground();
        mLoaderAnimation.start();
    }

    private void hideLoader() {
        mLoadingAnimFrame.setVisibility(View.GONE);
        // hideLoader is also called from onCreate and after failures when no loader may have been
        // started, hence the null check.
        if (mLoaderAnimation != null) {
            mLoaderAnimation.stop();
            mLoaderAnimation = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume refreshes both flags. When returning from LoginActivity, onActivityResult runs
        // before onResume, so the loadDataFromServer started there sees the values read earlier.
        isDataExisted = QuaretroApplication.loadDataFromDB();
        isSynced = LocalPreferences.getBooleanPreferences(getApplicationContext(), "is_data_synced");
    }

    private void initView() {
        displaySplashDuration();
    }

    private void loadData() {
        // Background loads of schedules and speakers happen only when cached data exists;
        // loadDataFromServer runs in both cases.
        if (isDataExisted) {
            // Load schedules in background. So they can be accessible faster
            QuaretroApplication.loadSchedulesInBackground(2);
            // Load speakers in background.
            QuaretroApplication.loadSpeakersInBackground();
        }
        loadDataFromServer();
    }


    private void displayMain() {
        // The guard stops the main screen from being started twice if onDataSyncCompleted is
        // reached again.
        if (!isActivityOpened) {
            // The create-profile branch clears the static flag but leaves isActivityOpened false,
            // then finishes this activity.
            if (QuaretroApplication.isIsLoginPage()) {
                QuaretroApplication.setIsLoginPage(false);
                startActivity(new Intent(this, CreateProfileActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            } else {
                isActivityOpened = true;
                Log.e("DB CALL::: EVENT_TABLE", "parsing and db insert end time: " + getTime());
                // Tags are sent only on the path to QuaretroActivity.
                sendOneSignalTags();
                startActivity(new Intent(this, QuaretroActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        }

    }

    public void displayAppLoginActivity() {
        Intent loginIntent = new Intent(EventifylauncherAfterLogin.this, LoginActivity.class);
        startActivityForResult(loginIntent, APP_LOGIN);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void displayProfileActivity() {
        Intent profileIntent = new Intent(EventifylauncherAfterLogin.this, ProfileActivity.class);
        startActivityForResult(profileIntent, APP_LOGIN);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void sendOneSignalTags() {
        JSONObject tags = new JSONObject();
        try {
            // put throws JSONException only for a null key or invalid number; whatever was added
            // before the failure is still sent.
            tags.put("appuserid", QuaretroApplication.getAppUserId());
            tags.put("eventid", TalteTraApplication.EVENT_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v("tags", tags.toString());
        OneSignal.sendTags(tags);
    }

    private void checkPermission() {
        // If the permission is already granted the flow goes on to loadSessionToken; otherwise the
        // answer arrives in onRequestPermissionsResult.
        if (!mRunTimePermissionChecker.isPermissionGranted(RequestPermissionType.READ_PHONE_STATE.permission())) {
            mRunTimePermissionChecker.askReadPhoneStatePermission(EventifylauncherAfterLogin.this);
        } else {
            loadSessionToken();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes get only the super call.
        if (requestCode == PermissionRequestCode.READ_PHONE_STATE.requestCode()) {
            if (mRunTimePermissionChecker.isPermissionAllowed(grantResults)) {
                loadSessionToken();
            } else {
                // A denial shows a snackbar whose Allow action runs checkPermission again.
                showNoPermissionAccepted(mContainerLayout, "ReadPhone Permission required.");
            }
        }
    }

    public void loadSessionToken() {
        // DEVICE_ID is set before the connectivity check, so it is filled in even when offline.
        QuaretroApplication.DEVICE_ID = DeviceUtils.getDeviceID(EventifylauncherAfterLogin.this);

        if (NetworkUtils.isInternetAvailable(EventifylauncherAfterLogin.this)) {
            // Display loader...
            showLoader();

            Log.e("AUTH CALL:::", "authentication call start time: " + getTime());
            // The listener is registered before the connection starts so that onAuthSuccess or
            // onAuthFail are delivered to this activity.
            AuthHelper.getInstance(EventifylauncherAfterLogin.this).setAuthListener(EventifylauncherAfterLogin.this);
            AuthHelper.getInstance(EventifylauncherAfterLogin.this).doDeviceAuthConnection(QuaretroApplication.getAppContext(), QuaretroApplication.DEVICE_ID);
        } else {
            showNoInternetError(mContainerLayout, "No Internet Connection");
        }
    }

    public void login() {
        if (NetworkUtils.isInternetAvailable(EventifylauncherAfterLogin.this)) {
            // Display loader...
            showLoader();

            Log.e("AUTH CALL:::", "authentication call start time: " + getTime());
            AuthHelper.getInstance(EventifylauncherAfterLogin.this).setAuthListener(EventifylauncherAfterLogin.this);
            // Here the device id is set after the listener and only when online, unlike in
            // loadSessionToken.
            QuaretroApplication.DEVICE_ID = DeviceUtils.getDeviceID(EventifylauncherAfterLogin.this);
            AuthHelper.getInstance(EventifylauncherAfterLogin.this)
                    .doDeviceLogin(EventifylauncherAfterLogin.this);
        } else {
            showNoInternetError(mContainerLayout, "No Internet Connection");
        }
    }

    private void displaySplashDuration() {
        final Handler handler = new Handler();
        // After two seconds onAuthSuccess is called directly; no authentication request is made on
        // this path. new Handler() binds to the calling thread's looper, so the callback runs on
        // the UI thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onAuthSuccess();
            }
        }, 2000L);
    }

    @Override
    public void onAuthSuccess() {
        Log.e(getLocalClassName(), "Auth successful");
        Log.e("AUTH CALL:::", "authentication call end time: " + getTime());
        // A null or empty APP_USER_ID counts as not logged in and opens LoginActivity.
        if (TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
            displayAppLoginActivity();
        } else {
            loadData();
        }
    }

    private void loadDataFromServer() {
        SyncServerData syncServerData = SyncServerData.instance(QuaretroApplication.getAppContext());
        // Cached route: the fetches are started, but no listener is registered here, so navigation
        // does not wait for them.
        if (isSynced && isDataExisted) {
            syncServerData.loadEventData();
            if (!TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
                syncServerData.fetchUserData(QuaretroApplication.APP_USER_ID);
                syncServerData.fetchChat(QuaretroApplication.APP_USER_ID);
            }
            // Called synchronously with the in-memory event, which then opens the main screen
            // through the cached branch of onDataSyncCompleted.
            onDataSyncCompleted(QuaretroApplication.getEventData());
        } else {
            if (NetworkUtils.isInternetAvailable(EventifylauncherAfterLogin.this)) {
                // Display loader...
                showLoader();
                // The listener is set before loadEventData so that completion or failure is
                // delivered to this activity.
                syncServerData.setOnDataSyncComplete(EventifylauncherAfterLogin.this);
                syncServerData.loadEventData();

                // Event data is loaded either way; user data and chat only when an app user id is
                // known.
                if (!TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
                    syncServerData.fetchUserData(QuaretroApplication.APP_USER_ID);
                    syncServerData.fetchChat(QuaretroApplication.APP_USER_ID);
                }
            } else {
                showNoInternetError(mContainerLayout, "No Internet Connection");
            }
        }
    }

    @Override
    public void onAuthFail() {
        Log.e(getLocalClassName(), "Auth failed");
        // Every auth failure shows the no-internet message, whose Retry action restarts the splash
        // delay.
        showNoInternetError(mContainerLayout, "No Internet Connection");
    }

    /**
     * Marks the sync as done before navigating. On a first load, config and tabs must both be
     * non-null, or the loader is hidden and a retry message is shown. With cached data,
     * schedules are loaded only if none are present yet.
     */
    @Override
    public void onDataSyncCompleted(Event event) {
        // The flag is saved before the result is checked, so it is true even when the branch below
        // ends in the error message.
        LocalPreferences.saveBooleanPreferences(getApplicationContext(), "is_data_synced", true);
        if (!isDataExisted) {
            // Load bookmark data in background. So they can be accessible faster
            BookMarkFragmentNew.loadBookmarks();
            // A null event, config or tab set all fall through to the error message after this
            // block.
            if (event != null) {
                EventConfig eventConfig = event.getEventConfig();
                EventTabs eventTabs = event.getEventTabs();
                if (eventConfig != null && eventTabs != null) {
                    // Set loaded data to Event Object.
                    QuaretroApplication.getEventData().setEventConfig(eventConfig);
                    QuaretroApplication.getEventData().setEventTabs(eventTabs);
                    QuaretroApplication.loadTrackScheduleData();
                    displayMain();
                    return;
                }
            }
            hideLoader();
            showNoInternetError(mContainerLayout, "Unable to load event data");
        } else {
            // If the shared event is null the schedule load is skipped, but displayMain still
            // runs.
            if (QuaretroApplication.getEventData() != null && QuaretroApplication.getEventData().getSchedules() == null) {
                QuaretroApplication.loadTrackScheduleData();
            }
            displayMain();
        }
    }

    /**
     * Clears the flag so the next launch takes the full sync path, hides the loader and offers a
     * retry.
     */
    @Override
    public void onDataSyncFailed() {
        // updating is_data_synced
        LocalPreferences.saveBooleanPreferences(getApplicationContext(), "is_data_synced", false);
        hideLoader();
        showNoInternetError(mContainerLayout, "Unable to load event data");
    }


    /**
     * Method to show error message when there is no internet connection
     *
     * @param parentLayout - View to attach the message to
     * @param errorMessage - Message to be displayed
     */
    private void showNoInternetError(View parentLayout, String errorMessage) {
        // LENGTH_INDEFINITE keeps the message until it is dismissed or its action is tapped. RETRY
        // runs initView, which means another two-second wait followed by onAuthSuccess.
        Snackbar snackbar = Snackbar.make(parentLayout, errorMessage, Snackbar.LENGTH_INDEFINITE)
                .setAction("RETRY", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initView();
                    }
                });
        snackbar.setActionTextColor(Color.RED);
        View snackbarView = snackbar.getView();
        // snackbar_text is the message TextView inside the Material Snackbar layout; only its
        // colour is changed.
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    private void showNoPermissionAccepted(View parentLayout, String errorMessage) {
        Snackbar snackbar = Snackbar.make(parentLayout, errorMessage, Snackbar.LENGTH_INDEFINITE)
                .setAction("Allow", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkPermission();
                    }
                });
        snackbar.setActionTextColor(Color.RED);
        View snackbarView = snackbar.getView();
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    public void changeStatusBarColor() {
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // draw system bar backgrounds and clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // The colour set below only shows with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added and
            // FLAG_TRANSLUCENT_STATUS cleared.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.startcon_toolbar_color));
        }
    }


    @Override
    public void onBackPressed() {

    }

    public String getTime() {
        long time = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(time);
        // hh is the 12-hour field and the pattern has no AM/PM marker, so a time of 14:05:09
        // prints as 02:05:09; the result is used only in log lines.
        return DateFormat.format("dd-MM-yyyy hh:mm:ss", cal).toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes other than the two below are ignored.
        switch (requestCode) {
            case APP_LOGIN:
                if (resultCode == RESULT_OK) {
                    loadDataFromServer();
                    // isUserLogin is set only after the load has been started.
                    isUserLogin = true;
                } else {
                    // A cancelled or failed login finishes this activity instead of loading data.
                    finish();
                }
                break;

            case USER_PROFILE:
                displayMain();
                break;
        }

    }
}
