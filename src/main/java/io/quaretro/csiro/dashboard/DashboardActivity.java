/*
 * Shows the signed-in user's dashboard: the user's name, tiles for check-in, outreach and, for
 * admins, attendee management, and a list of the user's events that can be switched to. When a
 * cached event-list JSON file exists, it is parsed on a worker thread by EventListBackgroundTask
 * while a network request rewrites the cache. Without the file, the list is fetched directly
 * behind a shimmer placeholder, and swipe-to-refresh fetches and rebuilds it again. Each path
 * fills the shared my_list, sorts it latest start date first through latestStartFirst, and binds a
 * new SwitchingEventAdapter. Tapping an event asks for confirmation, fetches that event's
 * settings, writes the event and user values to preferences, clears cached data and opens
 * QuaretroLauncherSwitchEventActivity.
 */
package io.quaretro.csiro.dashboard;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.jsonmodel.FileWritterJson;
import com.taltetra.quaretro.jsonmodel.JsonFileName;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.onesignal.OneSignal;
import com.zhihu.matisse.ui.Const;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.adpater.RecyclerItemClickListener;
import io.quaretro.csiro.checkin.CheckInActivity;
import io.quaretro.csiro.manage_attendees.ManageAttendeesActivity;
import io.quaretro.csiro.model.SwitchingEventModel;
import io.quaretro.csiro.outreach.OutreachActivity;
import io.quaretro.csiro.preferences.LocalPreferences;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.utils.sweetAlert.OptAnimationLoader;
import io.quaretro.csiro.webservice.Constant;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardActivity extends AppCompatActivity {

    /**
     * Shared list behind the event recycler, filled by the cache task, the first fetch or a
     * refresh; each path sorts it by start date before binding an adapter to it.
     */
    ArrayList<SwitchingEventModel> my_list;
    /**
     * Created in onCreate but shown only when a switch is confirmed; every branch of the settings
     * request's callback dismisses it.
     */
    ProgressDialog progressDialog = null;
    /**
     * Replaced by a new adapter each time the list is rebound; the item tap handler reads the list
     * back from this adapter.
     */
    SwitchingEventAdapter mainSearchAdapter;
    /**
     * Reassigned from the API singleton before each request rather than kept from onCreate.
     */
    RestApi restApi;
    LinearLayout linear_layout_check_in, linear_layout_outreach;
    RelativeLayout linear_layout_manage_attendees, menu_lay_admin_panel;
    ImageView img_outreach, img_manageAttendee;
    ShimmerFrameLayout live_shimmer_frame;
    RecyclerView event_recycler;
    String FirstName, LastName;
    ImageView crossButton;
    MontserratTextView text_person_name, tool_title, text_switch_event_header,
            text_total_user_count, text_active_user_count, text_checkedin_user_count, text_app_installed_count,
            text_downloaded_count, text_outreach_count, text_admin_panel_heading, no_view;
    SwipeRefreshLayout load_refresh;
    /**
     * List handed to the switch dialog; the tap handler replaces it with the adapter's list before
     * each dialog opens.
     */
    ArrayList<SwitchingEventModel> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // The dialog is non-cancelable, so it stays up until the settings request ends, whichever
        // way it ends.
        progressDialog = new ProgressDialog(DashboardActivity.this);
        progressDialog.setMessage("Event is switching...");
        progressDialog.setCancelable(false);
        my_list = new ArrayList<>();
        linear_layout_check_in = findViewById(R.id.linear_layout_check_in);
        linear_layout_manage_attendees = findViewById(R.id.linear_layout_manage_attendees);
        linear_layout_outreach = findViewById(R.id.linear_layout_outreach);
        menu_lay_admin_panel = findViewById(R.id.menu_lay_admin_panel);
        no_view = findViewById(R.id.no_view);
        load_refresh = findViewById(R.id.load_refresh);
        crossButton = findViewById(R.id.cross_icon);
        tool_title = findViewById(R.id.tool_title);
        tool_title.setText("Dashboard");
        text_person_name = findViewById(R.id.text_person_name);
        text_total_user_count = findViewById(R.id.text_total_user_count);
        text_active_user_count = findViewById(R.id.text_active_user_count);
        text_checkedin_user_count = findViewById(R.id.text_checkedin_user_count);
        text_app_installed_count = findViewById(R.id.text_app_installed_count);
        text_downloaded_count = findViewById(R.id.text_downloaded_count);
        text_outreach_count = findViewById(R.id.text_outreach_count);
        img_manageAttendee = findViewById(R.id.manage_attendee_image);
        img_outreach = findViewById(R.id.outreach_image);
        live_shimmer_frame = findViewById(R.id.live_shimmer_frame);
        event_recycler = findViewById(R.id.event_recycler);
        text_switch_event_header = findViewById(R.id.text_switch_event_header);
        text_admin_panel_heading = findViewById(R.id.text_admin_panel_heading);
        event_recycler.setLayoutManager(new LinearLayoutManager(DashboardActivity.this));
        FirstName = PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYFIRSTNAME);
        LastName = PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYLASTNAME);

        // Color.parseColor throws IllegalArgumentException for text it cannot read as a color, so
        // only a non-empty, well-formed theme string tints the two tile icons.
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {

            String colorTheme = PrefUtil.getString(getApplicationContext(), "eventtheme");
            img_manageAttendee.setColorFilter(Color.parseColor(colorTheme), android.graphics.PorterDuff.Mode.SRC_IN);
            img_outreach.setColorFilter(Color.parseColor(colorTheme), android.graphics.PorterDuff.Mode.SRC_IN);
        }
        // Inside this lambda, super.onBackPressed() calls the AppCompatActivity method directly,
        // so this class's onBackPressed override is bypassed and goToPreviousActivity runs once
        // per tap.
        menu_lay_admin_panel.setOnClickListener(view -> {
            System.out.println("pressing");
            goToPreviousActivity();
            super.onBackPressed();
        });

        // Shows the stored user name at once; callProfileApi overwrites both the preference and
        // this text if its request returns 200.
        text_person_name.setText("" + PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERNAME));
        callProfileApi();
        // With a cached list, the cached JSON is parsed off the main thread and the cache file is
        // refreshed from the network. The refreshed response is only written to disk, so this
        // visit shows the cached list until a swipe refresh.
        if (FileWritterJson.isFilePresent(getApplicationContext(), JsonFileName.EVENT_LIST.tableName())) {

            try {

                String jsonStringNews = FileWritterJson.read(getApplicationContext(), JsonFileName.EVENT_LIST.tableName());

                System.out.println("TotalSocialResponse::::::" + jsonStringNews);
                // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks
                // instead of waiting behind them on the default serial executor.
                new EventListBackgroundTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{jsonStringNews});
                getUserSpecificEventsInBackground();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // No cache file yet, so the list comes straight from the network with the shimmer
            // placeholder.
            getUserSpecificEvents();
        }
        // A pull calls getUserSpecificEventsRefresh, which clears and rebuilds my_list from a new
        // response.
        load_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offline, no request runs, so the spinner is stopped here and a toast explains
                // why.
                if (Utils.isConnected()) {
                    getUserSpecificEventsRefresh();
                } else {
                    load_refresh.setRefreshing(false);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet_msg_refresh), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Only an "isadmin" preference equal to "true", ignoring case, shows the
        // attendee-management tile and its heading; any other value, such as "1" or an empty
        // string, hides both.
        if (!PrefUtil.getString(getApplicationContext(), "isadmin").isEmpty() &&
                PrefUtil.getString(getApplicationContext(), "isadmin").equalsIgnoreCase("true")) {
            linear_layout_manage_attendees.setVisibility(View.VISIBLE);
            text_admin_panel_heading.setVisibility(View.VISIBLE);
        } else {
            linear_layout_manage_attendees.setVisibility(View.GONE);
            text_admin_panel_heading.setVisibility(View.GONE);
        }

        // Each tile opens its screen with a bottom-to-top animation and finishes this activity, so
        // back from that screen does not return to this instance.
        linear_layout_check_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashboardActivity.this, CheckInActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
                finish();
            }
        });
        linear_layout_manage_attendees.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashboardActivity.this, ManageAttendeesActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
                finish();
            }
        });
        linear_layout_outreach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashboardActivity.this, OutreachActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
                finish();
            }
        });

        // A tap on an event row opens the switch confirmation dialog for that row.
        event_recycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), event_recycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    arrayList = new ArrayList<>();
                    // The position is applied to the list the adapter returns. If no adapter has
                    // been bound yet, mainSearchAdapter is null, and the resulting exception is
                    // caught, so the tap does nothing.
                    arrayList = mainSearchAdapter.getPhoto_list();
                    openEventSwitchingDialog(arrayList, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Long presses have no action.
            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));


    }

    private void openEventSwitchingDialog(final ArrayList<SwitchingEventModel> arrayList, final int position) {
        // The modal-in animation is started on the content view after show(), once the dialog's
        // window and decor view exist.
        final AnimationSet modalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(DashboardActivity.this, R.anim.modal_in);

        final Dialog dialog = new Dialog(DashboardActivity.this, R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Non-cancelable, so back and outside taps are ignored; only the confirm or cancel button
        // closes the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog);
        dialog.show();
        dialog.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(modalInAnim);

        TextView dialogDesc = dialog.findViewById(R.id.title_logout);
        dialogDesc.setText("Are you sure you want to switch the event?");
        TextView confirm = dialog.findViewById(R.id.confirm_dialog_btn);
        TextView cancel = dialog.findViewById(R.id.cancel_dialog_btn);
        // The confirm button takes the event theme color when one is stored; otherwise it keeps
        // its layout background.
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            confirm.setBackgroundColor(Color.parseColor(PrefUtil.getString(getApplicationContext(), "eventtheme")));
        }

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is shown before the connectivity check. The offline branch
                // dismisses it again; otherwise the settings request's callback dismisses it.
                progressDialog.show();
                try {
                    dialog.dismiss();
                    if (Utils.isConnected()) {
                        // The whole list and the index are passed on, and the selected event is
                        // read as arrayList.get(position) throughout the callback.
                        callEventSettingsApi(arrayList, position);
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Fetches the chosen event's settings and, only on a 200 response that parses, stores that
     * event as current, resets the cached state and relaunches. The filter wraps the event id in
     * parentheses; an event id of 42 gives "(eventid=42)".
     */
    public void callEventSettingsApi(ArrayList<SwitchingEventModel> arrayList, int position) {
        if (!Utils.isConnected()) {
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_msg), Toast.LENGTH_LONG).show();
        } else {
            String EventIdFilterString = "(eventid=" + arrayList.get(position).getEventid() + ")";
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            // On Android, Retrofit delivers onResponse and onFailure on the main thread, so the
            // callbacks update dialogs and views directly.
            restApi.getEventSetting(EventIdFilterString).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // Any status other than 200 only dismisses the progress dialog, and no
                        // preference is changed.
                        if (response.code() == 200) {
                            String responseBook = response.body().string();
                            System.out.println("responseUserSpecificEventSettings---->" + responseBook);
                            JSONObject jsonObject = new JSONObject(responseBook);
                            // Settings come from the first object of the "resource" array. An
                            // empty array makes getJSONObject(0) throw JSONException, and the
                            // catch below only dismisses the progress dialog.
                            JSONArray jData = jsonObject.getJSONArray("resource");
                            JSONObject d = jData.getJSONObject(0);
                            progressDialog.dismiss();
                            // showadditionalvideoalways is optional and is stored as "" when the
                            // settings object lacks it.
                            String showadditionalvideoalways = "";
                            if (d.has("showadditionalvideoalways")) {
                                showadditionalvideoalways = d.getString("showadditionalvideoalways");
                            }
                            // From here on, the chosen list entry and the settings object d are
                            // copied into the app user id and preferences. d.getString throws
                            // JSONException for any missing key among isbottommenuactive,
                            // isloginmandatory, allowmultiplelogin, schedulepixelheight and
                            // scheduleviewstyle; the catch then dismisses the dialog without
                            // navigating.
                            QuaretroApplication.APP_USER_ID = arrayList.get(position).getAppuserid();
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID, arrayList.get(position).getEventid());
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLOGO, arrayList.get(position).getEventicon());
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTCODE, arrayList.get(position).getEventcode());
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTMENULOGO, arrayList.get(position).getMenulogo());
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME, arrayList.get(position).getThemecolor());
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTNAME, arrayList.get(position).getEventname());
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES, arrayList.get(position).getChatinvites());
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYPOLLBLOCKER, arrayList.get(position).getPollblocker());
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWATTENDEESCOUNT, arrayList.get(position).getShowattendeescount());
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWADDTIONALVIDEOALWAYS, showadditionalvideoalways);

                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWCONVERTEDTIMEZONE, arrayList.get(position).getShowconvertedtimezone());
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISBOTTOMMENUACTIVE, d.getString("isbottommenuactive"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISLOGINMANDATORY, d.getString("isloginmandatory"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTIMEZONE, arrayList.get(position).getEventtimezone());
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYALLOWMULTIPLELOGIN, d.getString("allowmultiplelogin"));

                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID, arrayList.get(position).getAppuserid());
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERNAME, arrayList.get(position).getUsername());
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERCATEGORY, arrayList.get(position).getUsercategory());
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISADMIN, arrayList.get(position).getIsadmin());
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.FIRSTTIMEBGSYNC, "");
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSCHEDULEPIXELHEIGHT, d.getString("schedulepixelheight"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSCHEDULEVIEWSTYLE, d.getString("scheduleviewstyle"));

                            // Networking is stored as exactly "1" or "0": "1" in any case gives
                            // "1", and any other value, such as "true" or "0", gives "0".
                            if (arrayList.get(position).getIsnetworking().equalsIgnoreCase("1")) {
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING, "1");
                            } else {
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING, "0");
                            }
                            // Setting the theme color on the library constant has its own try, so
                            // an exception there is printed and the remaining reset steps still
                            // run.
                            try {
                                Const.MATISSE_COLOR = arrayList.get(position).getThemecolor();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // All of these static flags are set back to false, so no value from
                            // the previous event stays in them after the switch.
                            Constant.NEED_TO_SHOW_SCHEDULE = false;
                            Constant.NEED_TO_SHOW_SPEAKER = false;
                            Constant.NEED_TO_SHOW_SPONSOR = false;
                            Constant.NEED_TO_SHOW_EXHIBITOR = false;
                            Constant.NEED_TO_SHOW_MAPS = false;
                            Constant.NEED_TO_SHOW_NEWS = false;
                            Constant.NEED_TO_SHOW_SOCIAL = false;
                            Constant.NEED_TO_SHOW_WEBVIEW = false;
                            Constant.NEED_TO_SHOW_POLL_LIVE_QA = false;
                            Constant.NEED_TO_SHOW_MESSAGE = false;
                            Constant.NEED_TO_SHOW_ABOUT = false;
                            Constant.IS_DELETE_PROFILE = false;
                            Constant.SHOW_QR = false;
                            Constant.OPEN_REGISTRATION = false;
                            Constant.USER_TAB_CHECK = false;
                            // Saving null under "mapList" replaces the list stored under that key
                            // for the previous event.
                            LocalPreferences.saveArrayList(DashboardActivity.this.getApplicationContext(), null, "mapList");
                            // getDir returns the app-private "imageDir" directory, creating it
                            // when absent; deleteRecursive then removes it together with its
                            // contents.
                            File imageDir = getDir("imageDir", Context.MODE_PRIVATE);

                            if (imageDir.exists()) {
                                deleteRecursive(imageDir);
                            }

                            //Clear the tables, cached data and file data, then relaunch with the selected event

                            DBAccessHelper.instance(DashboardActivity.this.getApplicationContext()).logOut();
                            // After the database logout, the in-memory event data and application
                            // singletons are emptied, so the relaunched screens load only the new
                            // event.
                            QuaretroApplication.getEventData().setAppUser(null);
                            QuaretroApplication.getEventData().setBookmarks(null);
                            QuaretroApplication.getEventData().setSpeakers(null);
                            QuaretroApplication.getEventData().setSponsors(null);
                            QuaretroApplication.getEventData().setExhibitors(null);
                            QuaretroApplication.getEventData().setAbouts(null);
                            QuaretroApplication.getInstance().setSocialFeeds(null);
                            QuaretroApplication.setName("");
                            QuaretroApplication.setBio("");
                            QuaretroApplication.getInstance().setSponsors(null);
                            QuaretroApplication.getInstance().setInterests(null);
                            // Clears notifications shown through the OneSignal SDK and resets the
                            // unread message count to zero.
                            OneSignal.clearOneSignalNotifications();
                            QuaretroApplication.getInstance().setUnreadCountForMsg(0);

                            // The JSON cache files are cleared last, just before navigation, so
                            // the new launch finds no cached event list from the old event.
                            FileWritterJson.logout(DashboardActivity.this.getApplicationContext());
                            CommonHelperClass.navigateWithClearTask(DashboardActivity.this, QuaretroLauncherSwitchEventActivity.class);
                        } else {
                            System.out.println("Failed to respond");
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        // Covers body-reading, JSON and missing-key exceptions; the progress
                        // dialog is dismissed, and navigation does not happen.
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On a network failure the dialog is dismissed and the user stays on this
                    // screen.
                    System.out.println("Failed to respond");
                    progressDialog.dismiss();
                }
            });
        }


    }

    //Delete all the files and folders
    public void deleteRecursive(File fileOrDirectory) {
        // Children are deleted before their directory because File.delete fails on a non-empty
        // directory. The boolean result of delete is not checked, so an entry that cannot be
        // removed is passed over without notice.
        if (fileOrDirectory.isDirectory()) {

            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }


    /**
     * Reloads the user's name from the profile endpoint. The filter wraps the "userid" preference,
     * so an id of 7 gives "(appuserid=7)".
     */
    public void callProfileApi() {
        System.out.println("ProfileFragment1.callProfileApi------>" + PrefUtil.getString(getApplicationContext(), "userid"));
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String username = "(appuserid=" + PrefUtil.getString(getApplicationContext(), "userid") + ")";

        restApi.profileDetail(username).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        String responseLogin =
                                response.body().string();
                        System.out.println("response---->" + responseLogin);
                        JSONObject jsonObject = new JSONObject(responseLogin);
                        JSONArray jData = jsonObject.getJSONArray("resource");
                        // Only the first object of "resource" is used; an empty array throws
                        // JSONException, which is printed, and the name shown stays unchanged.
                        JSONObject d = jData.getJSONObject(0);

                        // The fetched username is written back to preferences, so later screens
                        // read the updated name.
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERNAME, d.getString("username"));
                        text_person_name.setText("" + d.getString("username"));

                    } else {
                        System.out.println("Faild to respond");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A network failure is ignored, and the name set in onCreate stays on screen.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * First-load fetch of the user's events, shown with the shimmer placeholder and written to the
     * cache file for later visits.
     */
    public void getUserSpecificEvents() {
        if (Utils.isConnected()) {
            // The shimmer runs and the empty-state text is hidden while the request is in flight;
            // every callback branch stops and hides the shimmer again.
            live_shimmer_frame.startShimmer();
            live_shimmer_frame.setVisibility(View.VISIBLE);
            no_view.setVisibility(View.GONE);
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            // The query passes "appusereventsand", the in-memory APP_USER_ID and the stored
            // current event id.
            restApi.getWhiteLebleUserSpecificEvent("appusereventsand", QuaretroApplication.APP_USER_ID, PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID)).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.code() == 200) {
                            String responseUserSpecificEvents = response.body().string();
                            System.out.println("whiteLebleresponseUserSpecificEvents---->" + responseUserSpecificEvents);
                            // The raw body is written to the cache before parsing, so the file is
                            // replaced even when parsing below fails.
                            FileWritterJson.create(TalteTraApplication.getAppContext(), JsonFileName.EVENT_LIST.tableName(), responseUserSpecificEvents);
                            // The body is a top-level JSON array. Each element is a user record,
                            // with the event's own fields in a nested "event_by_eventid" object.
                            JSONArray jData = new JSONArray(responseUserSpecificEvents);

                            if (jData.length() > 0) {
                                event_recycler.setVisibility(View.VISIBLE);
                                text_switch_event_header.setVisibility(View.VISIBLE);
                                for (int i = 0; i < jData.length(); i++) {
                                    // getString throws JSONException if any listed key is missing,
                                    // and the catch below then hides the list and shows the
                                    // no-event message.
                                    JSONObject event_jsonObject = jData.getJSONObject(i).getJSONObject("event_by_eventid");
                                    JSONObject user_jsonObject = jData.getJSONObject(i);
                                    // The SwitchingEventModel constructor takes 30 positional
                                    // strings, and the empty strings fill positions this response
                                    // does not supply. The same argument order appears in
                                    // getUserSpecificEventsRefresh and EventListBackgroundTask, so
                                    // a change here has to be made in all three places.
                                    SwitchingEventModel sw = new SwitchingEventModel(event_jsonObject.getString("eventid"),
                                            event_jsonObject.getString("eventtype"),
                                            event_jsonObject.getString("eventname"),
                                            event_jsonObject.getString("eventicon"),
                                            event_jsonObject.getString("eventcover"),
                                            event_jsonObject.getString("eventdescription"),
                                            event_jsonObject.getString("eventcode"),
                                            event_jsonObject.getString("eventstartdate"),
                                            event_jsonObject.getString("eventenddate"),
                                            event_jsonObject.getString("eventlocation"),
                                            event_jsonObject.getString("menulogo"),
                                            event_jsonObject.getString("themecolor"),
                                            event_jsonObject.getString("country"),
                                            event_jsonObject.getString("chatinvites"),
                                            "",
                                            "",
                                            event_jsonObject.getString("group_number"),
                                            "",
                                            event_jsonObject.getString("pollblocker"),
                                            event_jsonObject.getString("shownetworkingusercount"),
                                            "",
                                            event_jsonObject.getString("showconvertedtimezone"),
                                            "",
                                            event_jsonObject.getString("eventtimezone"),
                                            "",
                                            user_jsonObject.getString("appuserid"),
                                            user_jsonObject.getString("username"),
                                            user_jsonObject.getString("usercategory"),
                                            user_jsonObject.getString("isadmin"),
                                            user_jsonObject.getString("isnetworking")

                                    );
                                    my_list.add(sw);
                                    // The list is sorted after each add. Collections.sort is
                                    // stable, so events with equal or unparsable start dates keep
                                    // their response order.
                                    Collections.sort(my_list, new Comparator<SwitchingEventModel>() {
                                        // Each comparator has its own SimpleDateFormat, which is
                                        // not thread-safe, and each sort uses it from a single
                                        // thread.
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                                        public int compare(SwitchingEventModel entry1,
                                                           SwitchingEventModel entry2) {
                                            java.util.Date result1 = null;
                                            java.util.Date result2 = null;
                                            try {
                                                // DateFormat.parse(String) reads only as much text
                                                // as the pattern matches, so a start value with
                                                // trailing time text still parses by its date part.
                                                // A parse failure leaves the value null, and
                                                // latestStartFirst places that entry last.
                                                result1 = sdf.parse(entry1.getEventstartdate());
                                                System.out.println("results--->" + result1.getTime());
                                            } catch (Exception e) {
                                            }
                                            try {
                                                result2 = sdf.parse(entry2.getEventstartdate());
                                            } catch (Exception e) {
                                            }
                                            return latestStartFirst(result1, result2);

                                        }
                                    });
                                    // A new adapter is bound on each pass, so after the last
                                    // element it holds the complete sorted list.
                                    mainSearchAdapter = new SwitchingEventAdapter(my_list
                                            , DashboardActivity.this);
                                    event_recycler.setAdapter(mainSearchAdapter);

                                }
                            } else {
                                // An empty array hides the list and its header and shows the
                                // no-event text.
                                event_recycler.setVisibility(View.GONE);
                                text_switch_event_header.setVisibility(View.GONE);
                                no_view.setVisibility(View.VISIBLE);
                                no_view.setText(DashboardActivity.this.getResources().getString(R.string.no_internet_msg_no_event));
                            }


                            // The shimmer is stopped after either the filled or the empty branch.
                            live_shimmer_frame.stopShimmer();
                            live_shimmer_frame.setVisibility(View.GONE);


                        } else {

                            // A non-200 status produces the same empty state as an empty list.
                            System.out.println("ResponseCode------>" + response.code());
                            live_shimmer_frame.stopShimmer();
                            live_shimmer_frame.setVisibility(View.GONE);
                            event_recycler.setVisibility(View.GONE);
                            text_switch_event_header.setVisibility(View.GONE);
                            no_view.setVisibility(View.VISIBLE);
                            no_view.setText(DashboardActivity.this.getResources().getString(R.string.no_internet_msg_no_event));

                        }
                    } catch (Exception e) {
                        // Parse or missing-key failures also produce the empty state, even if some
                        // rows were already added to my_list.
                        e.printStackTrace();
                        live_shimmer_frame.stopShimmer();
                        live_shimmer_frame.setVisibility(View.GONE);
                        event_recycler.setVisibility(View.GONE);
                        text_switch_event_header.setVisibility(View.GONE);
                        no_view.setVisibility(View.VISIBLE);
                        no_view.setText(DashboardActivity.this.getResources().getString(R.string.no_internet_msg_no_event));
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure produces the same empty state as a non-200 response.
                    System.out.println("EventException------>" + t.getMessage());
                    live_shimmer_frame.stopShimmer();
                    live_shimmer_frame.setVisibility(View.GONE);
                    event_recycler.setVisibility(View.GONE);
                    text_switch_event_header.setVisibility(View.GONE);
                    no_view.setVisibility(View.VISIBLE);
                    no_view.setText(DashboardActivity.this.getResources().getString(R.string.no_internet_msg_no_event));

                }
            });
        } else {
            // Offline, no request is made; the admin-specific no-internet text is shown, and the
            // switch-event header is left as it is.
            live_shimmer_frame.stopShimmer();
            live_shimmer_frame.setVisibility(View.GONE);
            event_recycler.setVisibility(View.GONE);
            no_view.setVisibility(View.VISIBLE);
            no_view.setText(DashboardActivity.this.getResources().getString(R.string.no_internet_msg_admin));
        }

    }

    /**
     * Pull-to-refresh fetch: the same request as the first load, with no shimmer, and my_list is
     * cleared before the new rows are added.
     */
    public void getUserSpecificEventsRefresh() {
        if (Utils.isConnected()) {
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            restApi.getWhiteLebleUserSpecificEvent("appusereventsand", QuaretroApplication.APP_USER_ID, PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID)).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // The refresh spinner is stopped as soon as a response arrives, before the
                        // status code is checked.
                        load_refresh.setRefreshing(false);
                        if (response.code() == 200) {
                            String responseUserSpecificEvents = response.body().string();
                            System.out.println("whiteLebleresponseUserSpecificEvents---->" + responseUserSpecificEvents);
                            // As on the first load, the cache file is rewritten before parsing.
                            FileWritterJson.create(TalteTraApplication.getAppContext(), JsonFileName.EVENT_LIST.tableName(), responseUserSpecificEvents);
                            JSONArray jData = new JSONArray(responseUserSpecificEvents);
                            if (jData.length() > 0) {
                                event_recycler.setVisibility(View.VISIBLE);
                                text_switch_event_header.setVisibility(View.VISIBLE);
                                // my_list is cleared only when the new array has items, so a
                                // filled response never mixes old and new rows.
                                my_list.clear();
                                for (int i = 0; i < jData.length(); i++) {
                                    JSONObject event_jsonObject = jData.getJSONObject(i).getJSONObject("event_by_eventid");
                                    JSONObject user_jsonObject = jData.getJSONObject(i);
                                    SwitchingEventModel sw = new SwitchingEventModel(event_jsonObject.getString("eventid"),
                                            event_jsonObject.getString("eventtype"),
                                            event_jsonObject.getString("eventname"),
                                            event_jsonObject.getString("eventicon"),
                                            event_jsonObject.getString("eventcover"),
                                            event_jsonObject.getString("eventdescription"),
                                            event_jsonObject.getString("eventcode"),
                                            event_jsonObject.getString("eventstartdate"),
                                            event_jsonObject.getString("eventenddate"),
                                            event_jsonObject.getString("eventlocation"),
                                            event_jsonObject.getString("menulogo"),
                                            event_jsonObject.getString("themecolor"),
                                            event_jsonObject.getString("country"),
                                            event_jsonObject.getString("chatinvites"),
                                            "",
                                            "",
                                            event_jsonObject.getString("group_number"),
                                            "",
                                            event_jsonObject.getString("pollblocker"),
                                            event_jsonObject.getString("shownetworkingusercount"),
                                            "",
                                            event_jsonObject.getString("showconvertedtimezone"),
                                            "",
                                            event_jsonObject.getString("eventtimezone"),
                                            "",
                                            user_jsonObject.getString("appuserid"),
                                            user_jsonObject.getString("username"),
                                            user_jsonObject.getString("usercategory"),
                                            user_jsonObject.getString("isadmin"),
                                            user_jsonObject.getString("isnetworking")

                                    );
                                    my_list.add(sw);
                                    // The same stable, latest-first sort as the first load;
                                    // entries whose dates cannot be parsed go last.
                                    Collections.sort(my_list, new Comparator<SwitchingEventModel>() {
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                                        public int compare(SwitchingEventModel entry1,
                                                           SwitchingEventModel entry2) {
                                            java.util.Date result1 = null;
                                            java.util.Date result2 = null;
                                            try {
                                                result1 = sdf.parse(entry1.getEventstartdate());
                                                System.out.println("results--->" + result1.getTime());
                                            } catch (Exception e) {
                                            }
                                            try {
                                                result2 = sdf.parse(entry2.getEventstartdate());
                                            } catch (Exception e) {
                                            }
                                            return latestStartFirst(result1, result2);

                                        }
                                    });
                                    mainSearchAdapter = new SwitchingEventAdapter(my_list
                                            , DashboardActivity.this);
                                    // The adapter is rebound on every pass of the loop, so the
                                    // final binding holds the whole refreshed list.
                                    event_recycler.setAdapter(mainSearchAdapter);

                                }
                            } else {
                                // An empty response hides the list and header and shows the
                                // no-event text.
                                event_recycler.setVisibility(View.GONE);
                                text_switch_event_header.setVisibility(View.GONE);
                                no_view.setVisibility(View.VISIBLE);
                                no_view.setText(DashboardActivity.this.getResources().getString(R.string.no_internet_msg_no_event));
                            }

                        } else {
                            // A non-200 status produces the same empty state.
                            event_recycler.setVisibility(View.GONE);
                            text_switch_event_header.setVisibility(View.GONE);
                            no_view.setVisibility(View.VISIBLE);
                            no_view.setText(DashboardActivity.this.getResources().getString(R.string.no_internet_msg_no_event));

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse errors, including a missing key in any row, produce the same empty
                        // state.
                        event_recycler.setVisibility(View.GONE);
                        text_switch_event_header.setVisibility(View.GONE);
                        no_view.setVisibility(View.VISIBLE);
                        no_view.setText(DashboardActivity.this.getResources().getString(R.string.no_internet_msg_no_event));
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure hides the list and shows the no-event text.
                    System.out.println("EventException------>" + t.getMessage());
                    event_recycler.setVisibility(View.GONE);
                    text_switch_event_header.setVisibility(View.GONE);
                    no_view.setVisibility(View.VISIBLE);
                    no_view.setText(DashboardActivity.this.getResources().getString(R.string.no_internet_msg_no_event));

                }
            });
        } else {
            // Offline, only a toast is shown; onRefresh already checks connectivity before calling
            // this method.
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet_msg_refresh), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Refreshes only the cached event-list file; my_list and the views are left untouched. The new
     * data appears when a later visit parses the cache through EventListBackgroundTask.
     */
    public void getUserSpecificEventsInBackground() {
        if (Utils.isConnected()) {
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            restApi.getWhiteLebleUserSpecificEvent("appusereventsand", QuaretroApplication.APP_USER_ID, PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID)).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.code() == 200) {
                            String responseUserSpecificEvents = response.body().string();
                            System.out.println("whiteLebleresponseUserSpecificEvents---->" + responseUserSpecificEvents);
                            // Only a 200 body is written; other statuses and failures leave the
                            // existing cache in place.
                            FileWritterJson.create(TalteTraApplication.getAppContext(), JsonFileName.EVENT_LIST.tableName(), responseUserSpecificEvents);

                        } else {

                            System.out.println("ResponseCode------>" + response.code());

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    System.out.println("EventException------>" + t.getMessage());
                }
            });
        } else {
            // Offline, the current cache is kept and only a toast is shown.
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet_msg_refresh), Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Back always opens QuaretroActivity explicitly instead of relying on whatever is below in the
     * stack.
     */
    @Override
    public void onBackPressed() {
        // goToPreviousActivity starts the next screen and calls finish() before the default back
        // handling runs.
        goToPreviousActivity();
        super.onBackPressed();
    }

    /**
     * Starts QuaretroActivity with a fade-in transition and finishes this screen.
     */
    private void goToPreviousActivity() {
        startActivity(new Intent(this, QuaretroActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);
        finish();
    }

    /**
     * Orders two parsed start dates latest first. Equal dates give 0, and an unreadable (null)
     * date goes last.
     */
    private static int latestStartFirst(java.util.Date result1, java.util.Date result2) {
        // If either date is null, the two null checks are subtracted. A null result1 with a set
        // result2 gives 1 - 0 = 1, so entry1 sorts after; the reverse gives -1, and two nulls give
        // 0.
        if (result1 == null || result2 == null) {
            return (result1 == null ? 1 : 0) - (result2 == null ? 1 : 0);
        }
        // The operands are reversed to sort descending: with result1 at time 200 and result2 at
        // time 100, result2.compareTo(result1) is negative, so entry1 sorts first.
        return result2.compareTo(result1);
    }

    /**
     * Parses the cached event-list JSON off the main thread into its own list, which onPostExecute
     * copies into the shared my_list on the main thread. If the JSON breaks partway, the items
     * parsed before the error are still returned and shown.
     */
    public class EventListBackgroundTask extends AsyncTask<String, Void, ArrayList<SwitchingEventModel>> {

        @Override
        protected ArrayList<SwitchingEventModel> doInBackground(String... strings) {
            // strings[0] is the cached JSON text passed from onCreate.
            String arrayList = strings[0];
            // Rows are collected in a local list, so this worker thread never touches my_list.
            ArrayList<SwitchingEventModel> parsed = new ArrayList<>();
            try {
                JSONArray jData = new JSONArray(arrayList);
                // An empty array returns an empty list, which onPostExecute shows as the no-event
                // message unless my_list already has rows.
                if (jData.length() > 0) {
                    for (int i = 0; i < jData.length(); i++) {
                        // A missing "event_by_eventid" object or any missing key throws
                        // JSONException, which ends the loop in the catch below.
                        JSONObject event_jsonObject = jData.getJSONObject(i).getJSONObject("event_by_eventid");
                        JSONObject user_jsonObject = jData.getJSONObject(i);
                        SwitchingEventModel sw = new SwitchingEventModel(event_jsonObject.getString("eventid"),
                                event_jsonObject.getString("eventtype"),
                                event_jsonObject.getString("eventname"),
                                event_jsonObject.getString("eventicon"),
                                event_jsonObject.getString("eventcover"),
                                event_jsonObject.getString("eventdescription"),
                                event_jsonObject.getString("eventcode"),
                                event_jsonObject.getString("eventstartdate"),
                                event_jsonObject.getString("eventenddate"),
                                event_jsonObject.getString("eventlocation"),
                                event_jsonObject.getString("menulogo"),
                                event_jsonObject.getString("themecolor"),
                                event_jsonObject.getString("country"),
                                event_jsonObject.getString("chatinvites"),
                                "",
                                "",
                                event_jsonObject.getString("group_number"),
                                "",
                                event_jsonObject.getString("pollblocker"),
                                event_jsonObject.getString("shownetworkingusercount"),
                                "",
                                event_jsonObject.getString("showconvertedtimezone"),
                                "",
                                event_jsonObject.getString("eventtimezone"),
                                "",
                                user_jsonObject.getString("appuserid"),
                                user_jsonObject.getString("username"),
                                user_jsonObject.getString("usercategory"),
                                user_jsonObject.getString("isadmin"),
                                user_jsonObject.getString("isnetworking")

                        );
                        parsed.add(sw);
                        // The list is sorted latest first after each add, with the same stable
                        // ordering as the network paths.
                        Collections.sort(parsed, new Comparator<SwitchingEventModel>() {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                            public int compare(SwitchingEventModel entry1,
                                               SwitchingEventModel entry2) {
                                java.util.Date result1 = null;
                                java.util.Date result2 = null;
                                try {
                                    result1 = sdf.parse(entry1.getEventstartdate());
                                    System.out.println("results--->" + result1.getTime());
                                } catch (Exception e) {
                                }
                                try {
                                    result2 = sdf.parse(entry2.getEventstartdate());
                                } catch (Exception e) {
                                }
                                return latestStartFirst(result1, result2);

                            }
                        });
                    }
                    return parsed;
                } else {
                    return parsed;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return parsed;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<SwitchingEventModel> arrayList) {
            super.onPostExecute(arrayList);
            // Runs on the main thread, so the views and my_list can be touched here. The parsed
            // cache only fills my_list when a refresh has not already filled it.
            if (my_list.isEmpty()) {
                // addAll copies the parsed rows into my_list, which stays the list bound to the
                // adapter.
                my_list.addAll(arrayList);
            }
            // Whether the rows came from the cache or from an earlier fetch, a non-empty my_list
            // gets a new adapter and the empty-state text is hidden.
            if (my_list.size() > 0) {
                event_recycler.setVisibility(View.VISIBLE);
                text_switch_event_header.setVisibility(View.VISIBLE);
                mainSearchAdapter = new SwitchingEventAdapter(my_list
                        , DashboardActivity.this);
                event_recycler.setAdapter(mainSearchAdapter);
                no_view.setVisibility(View.GONE);
            } else {
                // With neither cached nor fetched rows, the list and header are hidden and the
                // no-event message is shown.
                event_recycler.setVisibility(View.GONE);
                text_switch_event_header.setVisibility(View.GONE);
                no_view.setVisibility(View.VISIBLE);
                no_view.setText(DashboardActivity.this.getResources().getString(R.string.no_internet_msg_no_event));
            }

        }
    }
}
