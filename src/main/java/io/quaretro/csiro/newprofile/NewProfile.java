/*
 * Shows the current app user's profile as a tabbed pager and refreshes related event data.
 * onCreate colors the bars from the "eventtheme" preference, wires the back and scan icons, then
 * starts two independent async requests. callProfileApi parses the profile into resourceItem and
 * builds one tab per role the user has, while loadDataAgain replaces the locally stored session
 * users for the current event. callProfileApi1 and callProfileApi2 fetch the profile again, push
 * its flags into Constant, the preferences and the global app user, then leave the screen. The
 * "fromHome" extra, kept in passing, decides every exit route.
 */
package io.quaretro.csiro.newprofile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.UserInterestsList;
import com.taltetra.quaretro.event.session.SessionUsers;
import com.taltetra.quaretro.model.ResourceItem;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import im.delight.android.webview.AdvancedWebView;

import io.quaretro.csiro.DialogActivity;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.progresshud.GenericProgressHud;
import io.quaretro.csiro.signInOption.SignInOptionActivity1;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.webservice.Constant;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewProfile extends AppCompatActivity implements AdvancedWebView.Listener {
    /**
     * Profile parsed from the latest profile response. It is null until one arrives, and
     * callProfileApi, callProfileApi1 and callProfileApi2 all overwrite it.
     */
    ResourceItem resourceItem;
    TabLayout tabs;
    /**
     * Rebuilt on each successful callProfileApi response from the tab names derived from
     * resourceItem.
     */
    TabsPagerAdapter tabsPagerAdapter;
    /**
     * Copied once in onCreate from QuaretroApplication.APP_USER_ID, so callProfileApi keeps using
     * that value even if the global one changes later.
     */
    private String appuserid;
    /**
     * Blocking progress overlay used by callProfileApi1 and callProfileApi2; the first load shows
     * progressBar instead.
     */
    private GenericProgressHud progressHud;
    private int PICK_IMAGE_REQUEST = 5;
    private static final int REQUEST_CODE_CHOOSE = 23;
    ViewPager viewPager;
    /**
     * Spinner for the first profile load. Every outcome of callProfileApi hides it: success, parse
     * error or network failure.
     */
    ProgressBar progressBar;
    AppBarLayout app_bar_Profile;
    /**
     * Read in onCreate and consulted by onBackPressed, callProfileApi1 and callProfileApi2.
     */
    String passing;
    /**
     * Each request method reassigns this before use, so none of them relies on a value set by
     * another.
     */
    RestApi restApi;



    /**
     * Views are looked up before the requests at the end start, because the profile response
     * callback writes to progressBar, viewPager, tabs and app_bar_Profile.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_new_profile_base);

        Toolbar toolbar = findViewById(R.id.toolbar);
        appuserid = QuaretroApplication.APP_USER_ID;
        progressBar = findViewById(R.id.mainProfileProgress);
        app_bar_Profile = findViewById(R.id.app_bar_Profile);

        Intent intent=getIntent();
         // Any non-empty "fromHome" extra changes back navigation and the post-save navigation to
         // go to QuaretroActivity. A missing or empty extra just finishes this activity.
         passing=intent.getStringExtra("fromHome");

        viewPager = findViewById(R.id.view_pager);

        // Kept hidden until the profile arrives, so no tabs show before their names are known;
        // callProfileApi makes it visible again.
        viewPager.setVisibility(View.GONE);
        tabs = findViewById(R.id.tabs);
        progressHud = new GenericProgressHud(this);
        AppBarLayout appBarLayout = findViewById(R.id.app_bar_Profile);
        // The theme must be a string that Color.parseColor accepts, such as "#1E88E5". An empty
        // value keeps the layout's colors. The same color goes to the tab indicator, tab strip,
        // app bar, toolbar, spinner and status bar.
        if(!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()){
            String eventtheme = PrefUtil.getString(getApplicationContext(),"eventtheme");
            tabs.setSelectedTabIndicatorColor(Color.parseColor(eventtheme));
            tabs.setBackgroundColor(Color.parseColor(eventtheme));
            appBarLayout.setBackgroundColor(Color.parseColor(eventtheme));
            toolbar.setBackgroundColor(Color.parseColor(eventtheme));
            // SRC_IN tints only the drawn pixels of the spinner, so its shape is kept.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(eventtheme), android.graphics.PorterDuff.Mode.SRC_IN);

            Window window = getWindow();
            // The status bar color set below only shows when the window draws system bar
            // backgrounds and the translucent status flag is off, so these two steps come first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // setStatusBarColor exists from Lollipop on; older devices keep their default status
            // bar color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.parseColor(eventtheme));
            }
        }


        ImageView back_icon = findViewById(R.id.menu_icon);
        // The back icon may be absent from the layout, so it is wired only when found.
        if (null != back_icon) {
            back_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares the fromHome routing in onBackPressed, so the icon and the system
                    // back key leave the screen the same way.
                    onBackPressed();
                }
            });
        }


        ImageView scan_icon = findViewById(R.id.scan_icon_profile);
        // Unlike the back icon, scan_icon_profile is used without a null check, so the layout must
        // contain it.
        scan_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Signed-in users (non-empty "userid" preference) reach DialogActivity either way.
                // The networking check below only changes whether the activity or the application
                // context starts it. Anyone else is sent to SignInOptionActivity1. Every route
                // slides up with botom_to_top_anim while this screen stays put.
                if (!PrefUtil.getString(getApplicationContext(),"userid").isEmpty()) {
                    if (Constant.ISNETWORKING == 1 && Constant.NEED_TO_SHOW_MESSAGE) {
                        Intent i = new Intent(NewProfile.this, DialogActivity.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
                    } else {
                        Intent i = new Intent(getApplicationContext(), DialogActivity.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
                    }
                } else {
                    Intent i = new Intent(NewProfile.this, SignInOptionActivity1.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
                }
            }
        });

        // The two requests run in parallel and their responses may arrive in either order. Neither
        // reads what the other writes.
        callProfileApi();

        loadDataAgain();

    }

    /**
     * Refreshes the session users of the current event in the local database. Nothing on this
     * screen depends on the result, and a failed call or an empty body is ignored.
     */
    private void loadDataAgain() {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // With a stored event id of 7 the filter is "(eventid=7)". The id comes from the
        // preferences, not from the profile.
        String profile_filter = "(eventid="+ PrefUtil.getString(QuaretroApplication.getAppContext(),TalteTraApplication.KEYEVENTID)+")";

        Call<ResponseBody> responseCall = restApi.event4(profile_filter);
        responseCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody responseBody = response.body();

                if (responseBody != null) {
                    try {
                        String responseString = responseBody.string();
                        ObjectMapper mapper = new ObjectMapper();
                        //this feature is used for "[]" string.
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode rootNode = mapper.readTree(responseString);
                        JsonNode responseNode = rootNode.get("resource");

                        // JsonNode.get(0) returns null for an empty array or a non-array node. A
                        // missing or empty resource therefore skips the database update instead of
                        // throwing.
                        JsonNode profileNode = responseNode == null ? null : responseNode.get(0);

                        // Stored session users change only when this key is present; otherwise the
                        // old rows stay.
                        if (profileNode != null && profileNode.has("session_associated_users_by_eventid")) {
                            // Parsing happens before the flush, so a malformed list throws into
                            // the catch and leaves the existing rows in place.
                            SessionUsers sessionUsers = mapper.readValue(profileNode.get("session_associated_users_by_eventid").toString(), SessionUsers.class);
                            //clearing DB
                            DBAccessHelper.instance(QuaretroApplication.getAppContext()).flushSessionUsers();
                            //inserting session users in DB
                            DBAccessHelper.instance(QuaretroApplication.getAppContext()).insertSessionUsersOneByOne(sessionUsers);
                        }
                    } catch (IOException e) {
                        // Read and parse errors are printed and otherwise ignored.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    /**
     * Loads the profile for the id captured in onCreate and builds the pager from it. onCreate
     * calls it once.
     */
    public void callProfileApi() {
        System.out.println("ProfileFragment1.callProfileApi" + appuserid);

         restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // For example, appuserid 42 gives "(appuserid=42)". callProfileApi1 and callProfileApi2
        // read QuaretroApplication.APP_USER_ID at call time instead of the field.
        String profile_filter = "(appuserid="+appuserid+")";

        Call<ResponseBody> responseCall = restApi.profileDetails(profile_filter);
        responseCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // One try covers the whole handler. A null body from an unsuccessful response, an
                // absent or empty resource array, or bad JSON all end in the catch, which hides
                // the spinner and leaves the pager hidden.
                try {
                    // Hiding the spinner first means it disappears both on success and on any
                    // exception below.
                    progressBar.setVisibility(View.GONE);
                    ResponseBody responseBody = response.body();
                    // string() reads the whole body and can be consumed only once, so the text is
                    // kept for parsing and logging.
                    String responseString = responseBody.string();
                    System.out.println("response----" + ">" + responseString);
                    ObjectMapper mapper = new ObjectMapper();
                    //this feature is used for "[]" string.
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                    JsonNode rootNode = mapper.readTree(responseString);
                    System.out.println(rootNode.toString());
                    JsonNode responseNode = rootNode.get("resource");
                    JsonNode profileNode = responseNode.get(0);

                    // The whole profile object is mapped to ResourceItem first. The two nested
                    // interest arrays are then read separately as their own types and attached to
                    // it.
                    resourceItem = mapper.readValue(profileNode.toString(), ResourceItem.class);
                    if (profileNode.has("interests_by_userinterests")) {
                        //interest association
                        Interests interests = mapper.readValue(profileNode.get("interests_by_userinterests").toString(), Interests.class);
                        resourceItem.setInterests(interests);

                    }
                    if (profileNode.has("userinterests_by_appuserid")) {
                        //interest association
                        UserInterestsList userInterestsList = mapper.readValue(profileNode.get("userinterests_by_appuserid").toString(), UserInterestsList.class);
                        resourceItem.setUserInterestsList(userInterestsList);
                    }

                    // Tab names follow a fixed order: Personal always, then Speaker, Sponsor and
                    // Exhibitor for each non-empty linked id. For example, speaker id "12", no
                    // sponsor id and exhibitor id "3" give [Personal, Speaker, Exhibitor]. These
                    // names must match the cases in TabsPagerAdapter.getItem exactly.
                    ArrayList<String> tabNames = new ArrayList<>();
                    tabNames.add("Personal");
                    if (!TextUtils.isEmpty(resourceItem.getSpeakeridfk()))
                        tabNames.add("Speaker");
                    if (!TextUtils.isEmpty(resourceItem.getSponsoridfk()))
                        tabNames.add("Sponsor");
                    if (!TextUtils.isEmpty(resourceItem.getExhibitoridfk()))
                        tabNames.add("Exhibitor");
                    // The bar and pager are shown only once the tab names exist.
                    app_bar_Profile.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.VISIBLE);
                    // Each response creates a fresh adapter around its own name list.
                    tabsPagerAdapter = new TabsPagerAdapter(getApplicationContext(), getSupportFragmentManager(), tabNames);

                    viewPager.setAdapter(tabsPagerAdapter);
                    // Called after setAdapter so that the tab strip takes its titles from the
                    // adapter's getPageTitle.
                    tabs.setupWithViewPager(viewPager);

                    System.out.println("reson--->"+resourceItem.getExhibitoridfk()+"----"+resourceItem.getSpeakeridfk()+"===="+resourceItem.getSponsoridfk());
                } catch (Exception e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure only the spinner goes, and the pager stays hidden.
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Reloads the profile and copies its flags into Constant and the preferences. It then replaces
     * the app user and leaves the screen. With a "fromHome" extra, it opens QuaretroActivity with
     * the extra "profile"="yes". If parsing gives no item, the HUD is dismissed and the activity
     * stays open.
     */
    public void callProfileApi1() {
        // Shown before the request and dismissed at the start of either callback, so it covers the
        // whole round trip.
        progressHud.showProgress();
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String profile_filter = "(appuserid="+QuaretroApplication.APP_USER_ID+")";

        Call<ResponseBody> responseCall = restApi.profileDetails(profile_filter);
        responseCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Dismissed before parsing, so the overlay is gone whether the handler
                    // finishes, navigates away or throws.
                    progressHud.dismissProgress();

                    ResponseBody responseBody = response.body();
                    String responseString = responseBody.string();
                    System.out.println("response----" + ">" + responseString);
                    ObjectMapper mapper = new ObjectMapper();
                    //this feature is used for "[]" string.
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                    JsonNode rootNode = mapper.readTree(responseString);
                    System.out.println(rootNode.toString());
                    JsonNode responseNode = rootNode.get("resource");
                    JsonNode profileNode = responseNode.get(0);

                    resourceItem = mapper.readValue(profileNode.toString(), ResourceItem.class);
                    if (profileNode.has("interests_by_userinterests")) {
                        //interest association
                        Interests interests = mapper.readValue(profileNode.get("interests_by_userinterests").toString(), Interests.class);
                        resourceItem.setInterests(interests);

                    }
                    if (profileNode.has("userinterests_by_appuserid")) {
                        //interest association
                        UserInterestsList userInterestsList = mapper.readValue(profileNode.get("userinterests_by_appuserid").toString(), UserInterestsList.class);
                        resourceItem.setUserInterestsList(userInterestsList);
                    }
                    if (resourceItem != null) {

                        // Any isnetworking value other than 1, such as 0 or 2, is stored as 0. The
                        // int in Constant and the string preference are set together, so the
                        // in-memory check and the saved value agree.
                        if (resourceItem.getIsnetworking() == 1) {
                            Constant.ISNETWORKING = 1;
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING,"1");
                        } else {
                            Constant.ISNETWORKING = 0;
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING,"0");


                        }

                        // The QR, deleted-account and user-category preferences are saved from the
                        // same item, so they reflect the fetched profile.
                        PrefUtil.putBoolean(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWQR, resourceItem.isShow_qr());
                        PrefUtil.putBoolean(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISDELETEPROFILE, resourceItem.isAccountdeleted());
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERCATEGORY, resourceItem.getUsercategory());
                        // The global app user is replaced with the fetched item before the screen
                        // is left.
                        QuaretroApplication.getEventData().setAppUser(null);
                        QuaretroApplication.getEventData().setAppUser(resourceItem);

                        // finish() runs on both paths. The only difference is whether
                        // QuaretroActivity is started first.
                        if(!TextUtils.isEmpty(passing)){
                            Intent intent = new Intent(NewProfile.this, QuaretroActivity.class);
                            intent.putExtra("profile","yes");
                            startActivity(intent);
                            finish();
                        }else{
                            finish();
                        }

                    }
                } catch (Exception e) {
                    // Errors thrown while parsing leave Constant, the preferences and the app user
                    // untouched, because every write comes after the last read.
                    e.printStackTrace();
                    progressHud.dismissProgress();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure nothing is written and the screen stays open.
                progressHud.dismissProgress();
            }
        });
    }
    /**
     * Same as callProfileApi1, except that the QuaretroActivity started here gets no "profile"
     * extra.
     */
    public void callProfileApi2() {
        progressHud.showProgress();
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String profile_filter = "(appuserid="+QuaretroApplication.APP_USER_ID+")";

        Call<ResponseBody> responseCall = restApi.profileDetails(profile_filter);
        responseCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressHud.dismissProgress();

                    ResponseBody responseBody = response.body();
                    String responseString = responseBody.string();
                    System.out.println("response----" + ">" + responseString);
                    ObjectMapper mapper = new ObjectMapper();
                    //this feature is used for "[]" string.
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                    JsonNode rootNode = mapper.readTree(responseString);
                    System.out.println(rootNode.toString());
                    JsonNode responseNode = rootNode.get("resource");
                    JsonNode profileNode = responseNode.get(0);

                    resourceItem = mapper.readValue(profileNode.toString(), ResourceItem.class);
                    if (profileNode.has("interests_by_userinterests")) {
                        //interest association
                        Interests interests = mapper.readValue(profileNode.get("interests_by_userinterests").toString(), Interests.class);
                        resourceItem.setInterests(interests);

                    }
                    if (profileNode.has("userinterests_by_appuserid")) {
                        //interest association
                        UserInterestsList userInterestsList = mapper.readValue(profileNode.get("userinterests_by_appuserid").toString(), UserInterestsList.class);
                        resourceItem.setUserInterestsList(userInterestsList);
                    }
                    if (resourceItem != null) {

                        if (resourceItem.getIsnetworking() == 1) {
                            Constant.ISNETWORKING = 1;
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING,"1");
                        } else {
                            Constant.ISNETWORKING = 0;
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING,"0");


                        }

                        PrefUtil.putBoolean(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWQR, resourceItem.isShow_qr());
                        PrefUtil.putBoolean(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISDELETEPROFILE, resourceItem.isAccountdeleted());
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERCATEGORY, resourceItem.getUsercategory());
                        QuaretroApplication.getEventData().setAppUser(null);
                        QuaretroApplication.getEventData().setAppUser(resourceItem);

                        // finish() runs on both paths. The only difference is whether
                        // QuaretroActivity is started first.
                        if(!TextUtils.isEmpty(passing)){
                            Intent intent = new Intent(NewProfile.this, QuaretroActivity.class);
                            startActivity(intent);
                            finish();
                        }else{
                            finish();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressHud.dismissProgress();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // As in callProfileApi1, the screen stays open after a failed call.
                progressHud.dismissProgress();
            }
        });
    }


    /**
     * With a "fromHome" extra, this goes through CommonHelperClass.navigateWithClearTask to
     * QuaretroActivity instead of only finishing.
     */
    @Override
    public void onBackPressed() {

        if(!TextUtils.isEmpty(passing)){
            CommonHelperClass.navigateWithClearTask(NewProfile.this,QuaretroActivity.class);
        }else{
            finish();
        }
    }

    /**
     * A result for request 45 with RESULT_CANCELED is only logged. Every other
     * result goes to all attached fragments, so each fragment must check requestCode itself.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first, then it is forwarded by hand below.
        super.onActivityResult(requestCode, resultCode, data);

        System.out.println("new ---->"+resultCode+"<----->"+requestCode);

        if (requestCode == 45 && resultCode == RESULT_CANCELED) {
            System.out.println("main activity");
        } else {
            // getFragments lists only fragments added to this activity's manager, such as the
            // pager's tabs. Their child fragments get nothing from this loop.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if(fragment!=null) {
                    System.out.println("working fragment");

                    fragment.onActivityResult(requestCode, resultCode, data);
                }else {
                    System.out.println("working else");


                }
            }
        }
    }
    /**
     * The AdvancedWebView.Listener callbacks here all have empty bodies. Page starts, finishes,
     * errors, downloads and external links reported to this activity change nothing on the screen.
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }
}
