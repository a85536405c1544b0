/*
 * Drives a start screen that lists the published public events of one group and offers two ways to
 * find an event: a local filter over that list, and a server search by event-name prefix. onCreate
 * binds the views with ButterKnife, runs FileWritterJson.logout, checks the launch intent for a
 * Firebase dynamic link, wires the listeners, and last starts getDataByGroupIdLSP20. That loader's
 * callback fills my_event_list with upcoming events first, then past ones, and adds marker rows
 * carrying "1" or "2". getSearchResult refills my_list for each accepted response and drops any
 * response whose query no longer matches the text box. Tapping a real event, in either list or
 * through the dynamic link, opens a bottom dialog built from testing_layout. Its button either
 * writes the event's settings to PrefUtil and opens QuaretroLauncherActivity, or, when
 * isloginmandatory is "true", opens SignInOptionActivity1 with the event id as an extra.
 */
package io.quaretro.csiro;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.dragankrstic.autotypetextview.AutoTypeTextView;
import com.taltetra.quaretro.RestApi;
import com.google.zxing.integration.android.IntentIntegrator;

import io.quaretro.csiro.adpater.MainGroupEventSearchAdapter;
import io.quaretro.csiro.adpater.MainSearchAdapter;
import io.quaretro.csiro.base.FragmentBaseEnum;
import io.quaretro.csiro.model.MainSearchGroupIdModel;
import io.quaretro.csiro.model.MainSearchModel;
import io.quaretro.csiro.utils.MontserratEditText;
import io.quaretro.csiro.utils.MontserratTextView;
import java.util.ArrayList;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import butterknife.ButterKnife;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.jsonmodel.FileWritterJson;
import com.google.firebase.FirebaseApp;
import com.zhihu.matisse.ui.Const;
import io.quaretro.csiro.adpater.RecyclerItemClickListener;
import io.quaretro.csiro.friends.addcontacts.ScannerActivity;
import io.quaretro.csiro.signInOption.SignInOptionActivity1;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.Utils;
import java.util.List;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.annotation.NonNull;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import java.io.IOException;
import org.json.JSONException;

/**
 * Holds the bound views, both model lists with their adapters, and the click stamp that the
 * listeners and network callbacks share. Retrofit on Android and the activity-scoped Firebase
 * listeners deliver their callbacks on the main thread, so these fields are read and written from
 * that one thread.
 */
public class FirstActivityNew extends AppCompatActivity {

    /**
     * Home panel holding the search entry point. search_rela1 hides it when the search overlay
     * opens, and onBackPressed or an empty search action on edittext shows it again.
     */
    @BindView(R.id.first_lin)
    LinearLayout first_lin;
    /**
     * Search overlay holding edittext and its result list. onBackPressed closes this overlay first
     * when it is visible, and only otherwise leaves the screen.
     */
    @BindView(R.id.searh_relative)
    RelativeLayout searh_relative;
    /**
     * Hidden in onCreate together with quaretro_app_container, while app_event_container and
     * app_search_section_relative are shown. The group event list and its filter box are therefore
     * what the user sees at start.
     */
    @BindView(R.id.rela_quaretro)
    RelativeLayout rela_quaretro_image;
    @BindView(R.id.rela_quaretro_app_container)
    RelativeLayout quaretro_app_container;
    @BindView(R.id.rela_app_event_container)
    RelativeLayout app_event_container;
    /**
     * Banner image; onCreate sets a drawable from resources on it after requesting a layout pass.
     */
    @BindView(R.id.app_icon)
    ImageView appIcon;
    /**
     * Local filter box. Each change filters my_event_list in memory with no network call, and
     * clearing the box rebuilds the group adapter over the full list.
     */
    @BindView(R.id.edittext_app)
    MontserratEditText edittext_app;
    /**
     * Section behind edittext_app; onCreate gives it a gradient background drawable and makes it
     * visible.
     */
    @BindView(R.id.rela_app_search_section)
    RelativeLayout app_search_section_relative;
    @BindView(R.id.login_txt_btn)
    MontserratTextView login_txt_btn;
    /**
     * Shows my_list, the server search results, through mainSearchAdapter. Its visibility also
     * acts as state: the IME search handler only hides the keyboard when this list is visible.
     */
    @BindView(R.id.searh_recylcer)
    RecyclerView searh_recylcer;
    /**
     * Shows my_event_list, marker rows included, through mainGroupEventSearchAdapter. A tap on a
     * row whose event id is empty, such as a marker, opens nothing.
     */
    @BindView(R.id.group_event_recyclerView)
    RecyclerView group_event_search_recycler;
    /**
     * Set by ButterKnife binding, which must have run before either loader is called.
     */
    //<-- RestApi Variable End
    //--> Butterknife Start
    // Binding resources Views using ButterKnife
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Headline of no_result_container. The local filter and the group loaders switch it between a
     * hint, a no-match message and an empty string.
     */
    @BindView(R.id.try_txt_app)
    MontserratTextView try_txt_app;

    /**
     * Event rows only, in the order the responses delivered them.
     */
    //<-- Butterknife End
    //--> Model_MainSearchGroupIdModel
    ArrayList<MainSearchGroupIdModel> my_event_list, temp_my_event_list;
    /**
     * Second line of the search overlay's hint panel, under try_txt. The no-result branch of
     * getSearchResult replaces it with a retry hint.
     */
    @BindView(R.id.info_evt_txt)
    MontserratTextView info_evt_txt;
    /**
     * Server search box inside the overlay. Every change whose text is still non-empty after
     * trimming sends a new request through getSearchResult.
     */
    @BindView(R.id.edittext)
    MontserratEditText edittext;
    /**
     * This view and qr_code1 both open ScannerActivity with the extra "search" set to "search" and
     * the same slide transition.
     */
    @BindView(R.id.qr_code)
    ImageView qr_code;
    /**
     * Together with something_rela, forms the hint panel of the search overlay. It is shown
     * whenever edittext is empty and hidden once results arrive.
     */
    @BindView(R.id.sr1_rela)
    RelativeLayout sr1_rela;
    @BindView(R.id.search_rela1)
    RelativeLayout search_rela1;
    /**
     * Emoji shown only in the no-match and no-events states of the local filter and of the group
     * loaders that switch the empty state.
     */
    @BindView(R.id.emoji_app)
    ImageView emoji_app;
    @BindView(R.id.info_evt_txt_app)
    MontserratTextView info_evt_txt_app;
    @BindView(R.id.qr_code1)
    ImageView qr_code1;
    /**
     * Opens SignInOptionActivity1 with no extras. The dialog login buttons, by contrast, pass
     * specificevent, isloginmandatory and eventid.
     */
    @BindView(R.id.profile_rela)
    RelativeLayout profile_rela;
    @BindView(R.id.something_rela)
    RelativeLayout something_rela;
    @BindView(R.id.question_rela)
    RelativeLayout question_rela;
    /**
     * Emoji shown only when a server search returns an empty resource array; every reset to the
     * hint panel hides it again.
     */
    @BindView(R.id.emoji)
    ImageView emoji;


    /**
     * my_list is the list handed to mainSearchAdapter: getSearchResult clears and refills it for
     * each accepted response, and getData appends to it. temp_my_list receives every row added to
     * my_list and is not cleared anywhere.
     */
    ArrayList<MainSearchModel> my_list, temp_my_list;
    /**
     * Animated hint text; onCreate gives it the semi-bold Montserrat face and hands it the words
     * in name.
     */
    @BindView(R.id.typing)
    AutoTypeTextView typing;
    @BindView(R.id.try_txt)
    MontserratTextView try_txt;

    /**
     * Spinner shown only while getEvent looks up a dynamic-link event. It is separate from
     * progressBar, which the list loaders and the server search use.
     */
    @BindView(R.id.firstProgress)
    ProgressBar progressBarLoader;
    /**
     * Shown, with an emoji and messages, when the group list is empty or the local filter finds
     * nothing; hidden whenever rows are shown.
     */
    @BindView(R.id.no_result_container)
    LinearLayout no_result_container;
    @BindView(R.id.main_rela)
    RelativeLayout main_rela;
    /**
     * Overlay animated by showActivityDialog and hideActivityPicker; onCreate gives it an empty
     * click listener.
     */
    @BindView(R.id.activity_parent_dialog)
    LinearLayout activity_parent_dialog;
    FragmentBaseEnum mCurrentFragmentBaseEnum;
    FragmentBaseEnum mFirstFragmentBaseEnum;
    FragmentBaseEnum mLasFragmentBaseEnum;

    //<-- Model_MainSearchGroupIdModel
    //--> adapter_MainAppGroupIdAdapter
    MainGroupEventSearchAdapter mainGroupEventSearchAdapter;
    /**
     * Adapter over my_list for server search results. The item click handler asks it for its list
     * at tap time instead of reading my_list directly.
     */
    MainSearchAdapter mainSearchAdapter;
    //--> RestApi Variable Start
    RestApi restApi;
    /**
     * Reassigned on every tap in the search results to the list mainSearchAdapter returns. That
     * dialog's buttons read this field again when they are pressed.
     */
    ArrayList<MainSearchModel> arrayList = new ArrayList<>();
    /**
     * Same role for the group list: refreshed from mainGroupEventSearchAdapter on each tap and
     * read by that dialog's buttons when pressed.
     */
    ArrayList<MainSearchGroupIdModel> event_arrayList = new ArrayList<>();
    /**
     * The words handed to the typing animation in onCreate, in list order.
     */
    ArrayList<String> name = new ArrayList<>();

    private IntentIntegrator qrScan;
    /**
     * Time of the last accepted press of a group-dialog action button, in
     * SystemClock.elapsedRealtime milliseconds. Both buttons share it, so an accepted press of
     * either one blocks both for 3000 ms.
     */
    private long mLastClickTime = 0;
    private static final String TEL_PREFIX = "tel:";

    /**
     * Builds the screen in a fixed order: window flags, REST service, layout, Firebase and the
     * dynamic-link check, logout, view binding, listeners and adapters. The group event request
     * goes out last, once its adapter and views exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From Lollipop on, the layout draws under a transparent status bar; LAYOUT_STABLE keeps
        // the insets steady when system bars are shown or hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

        }

        // Each loader and search method fetches the service again before its request, so this
        // first assignment only matters to code that runs before them.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        setContentView(R.layout.activity_first);

        // The default Firebase app has to exist before FirebaseDynamicLinks.getInstance() is
        // called in firebaseDynamicLink, which is why it is initialised just before that call.
        FirebaseApp.initializeApp(getApplicationContext());
        firebaseDynamicLink();

        // Runs on every creation of this activity, including the restart that FullScrrenWebview
        // performs when fullscreen content is closed.
        FileWritterJson.logout(FirstActivityNew.this);

        System.out.println("first new activity");
        // Every @BindView field is null before this call, so no view field may be touched above
        // it; edittext_app is first used just below.
        ButterKnife.bind(this);
        // The two words the typing animation receives; the order of these calls is the order they
        // are handed over.
        name.add("event");
        name.add("conference");

        // Hides any soft keyboard through edittext_app's window token, so the screen opens without
        // the keyboard.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edittext_app.getWindowToken(), 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ((ViewGroup) findViewById(R.id.main_rela)).getLayoutTransition().enableTransitionType(4);
        }

        // Static setup of images and drawables from resources. The four visibility calls after it
        // decide which containers are on screen at start.
        appIcon.requestLayout();
        appIcon.setImageDrawable(getResources().getDrawable(R.drawable.lider_banner_img));
        app_search_section_relative.setBackground(getResources().getDrawable(R.drawable.lsp20_home_gradient));
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_spinner_tahp));
        app_search_section_relative.setVisibility(View.VISIBLE);
        app_event_container.setVisibility(View.VISIBLE);
        quaretro_app_container.setVisibility(View.GONE);
        rela_quaretro_image.setVisibility(View.GONE);

        profile_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(FirstActivityNew.this, SignInOptionActivity1.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left_one, R.anim.slide_in_right_one);
            }
        });

        qr_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(FirstActivityNew.this, ScannerActivity.class);
                intent.putExtra("search","search");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left_one, R.anim.slide_in_right_one);
            }
        });


        qr_code1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                Intent intent=new Intent(FirstActivityNew.this, ScannerActivity.class);
                intent.putExtra("search","search");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left_one, R.anim.slide_in_right_one);

            }
        });
        // Opens the search overlay. It focuses edittext and shows the keyboard, swaps first_lin
        // for searh_relative, and resets the hint panel from string resources with results and
        // emoji hidden, whatever the previous search left on screen.
        search_rela1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edittext.requestFocus();
                CommonHelperClass.showKeyBoard(FirstActivityNew.this);
                searh_relative.setVisibility(View.VISIBLE);
                first_lin.setVisibility(View.GONE);
                sr1_rela.setVisibility(View.VISIBLE);

                something_rela.setVisibility(View.VISIBLE);
                try_txt.setText(getResources().getString(R.string.try_searching_txt));
                emoji.setVisibility(View.GONE);
                info_evt_txt.setText(getResources().getString(R.string.search_by_event_name_or_event_code_txt));
                searh_recylcer.setVisibility(View.GONE);
            }
        });

        // Setting a click listener makes the overlay clickable, so taps on it are consumed here
        // and do not reach the views beneath it.
        activity_parent_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // All four lists are created before the adapters, which receive my_list and my_event_list
        // themselves. Later code changes those lists in place and calls notifyDataSetChanged,
        // except where the filter hands over filtered rows or the group adapter is rebuilt.
        my_list = new ArrayList<>();
        temp_my_list = new ArrayList<>();

        my_event_list = new ArrayList<>();
        temp_my_event_list = new ArrayList<>();
        // A RecyclerView lays out no rows until it has a layout manager; both lists get a vertical
        // LinearLayoutManager.
        searh_recylcer.setLayoutManager(new LinearLayoutManager(this));
        group_event_search_recycler.setLayoutManager(new LinearLayoutManager(this));
        typing.setTypeface(MontserratTextView.getMontserrato(getApplicationContext(), MontserratTextView.SEMI_BOLD));

        // Runs once per word in name, setting speed 80 and handing the word to setTextAutoTyping
        // each time. How consecutive calls combine is decided inside AutoTypeTextView.
        for (int i = 0; i < name.size(); i++) {

            typing.setTypingSpeed(80);
            typing.setTextAutoTyping(name.get(i));
        }

        mainSearchAdapter = new MainSearchAdapter(my_list,this);

        searh_recylcer.setAdapter(mainSearchAdapter);

        mainGroupEventSearchAdapter = new MainGroupEventSearchAdapter(my_event_list,this);
        group_event_search_recycler.setAdapter(mainGroupEventSearchAdapter);



        // Tap on a server search result. The whole handler sits in one try block, so any exception
        // while the dialog is built, such as a null field or an index outside the adapter's list,
        // is printed and no dialog appears.
        searh_recylcer.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), searh_recylcer, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {

                    // The keyboard is hidden first so it does not cover the bottom dialog.
                    CommonHelperClass.hideSoftKeyboard(FirstActivityNew.this);
                    arrayList = new ArrayList<>();
                    // position comes from the RecyclerView this adapter backs, so it indexes the
                    // list returned here.
                    arrayList = mainSearchAdapter.getPhoto_list();
                    final Dialog dialog = new Dialog(FirstActivityNew.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // testing_layout is shared with the group-list dialog and
                    // dynamicLinkLogInMandatory; all three look up the same view ids in it.
                    dialog.setContentView(R.layout.testing_layout);

                    ImageView bg_image1 = dialog.findViewById(R.id.bg_image1);
                    ImageView icon = dialog.findViewById(R.id.icon);
                    MontserratTextView event_name = (MontserratTextView) dialog.findViewById(R.id.event_name);
                    MontserratTextView event_location = (MontserratTextView) dialog.findViewById(R.id.event_location);
                    MontserratTextView desc_value = (MontserratTextView) dialog.findViewById(R.id.desc_value);
                    MontserratTextView tv_desc_header = (MontserratTextView) dialog.findViewById(R.id.tv_desc_header);
                    WebView desc_webview = (WebView) dialog.findViewById(R.id.desc_webview);
                    MontserratTextView view_more_btn = (MontserratTextView) dialog.findViewById(R.id.view_more_btn);
                    // SRC_IN tints the action button's background: the drawable keeps its shape
                    // and takes on the given colour.
                    view_more_btn.getBackground().setColorFilter(Color.parseColor("#359bff"),
                            PorterDuff.Mode.SRC_IN);
                    MontserratTextView close_btn = (MontserratTextView) dialog.findViewById(R.id.close_btn);
                    LinearLayout view_location_section = dialog.findViewById(R.id.view_location_section);
                    ProgressBar pbar2 = dialog.findViewById(R.id.pbar2);
                    ProgressBar pbar1 = dialog.findViewById(R.id.pbar1);

                    // This dialog always hides the plain-text description view; a description,
                    // when present, is rendered in the WebView instead.
                    desc_value.setVisibility(View.GONE);
                    if (!arrayList.get(position).getGroup_number().equals("null")) {
                        String group_number = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYGROUPNUMBER, arrayList.get(position).getGroup_number());
                    }

                    // The cover image is fetched from the instance's files path plus the event's
                    // eventcover value. The placeholder shows until the image loads and stays on
                    // failure. Both listener methods return false, so Glide still does its own
                    // handling of the result or the error.
                    Glide.with(view.getContext()).load(TalteTraApplication.INSTANCE_URL + "files/" +
                            arrayList.get(position).getEventcover() + "?api_key=" + "YOUR_API_KEY").apply(new RequestOptions().dontAnimate().dontTransform().placeholder(R.drawable.placeholder)).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {


                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(bg_image1);
                    // Same request for the event icon into the small icon view, with the same
                    // placeholder and the same pass-through listener.
                    Glide.with(view.getContext()).load(TalteTraApplication.INSTANCE_URL + "files/" +
                            arrayList.get(position).getEventicon() + "?api_key=" + "YOUR_API_KEY").apply(new RequestOptions().dontAnimate().dontTransform().placeholder(R.drawable.placeholder)).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(icon);

                    // These values come from JSONObject.getString, which on Android turns a JSON
                    // null into the text "null". The description therefore counts as absent when
                    // it is a Java null, that text, or empty.
                    if (arrayList.get(position).getEventdescription() != null && !arrayList.get(position).getEventdescription().equals("null")
                            && !TextUtils.isEmpty(arrayList.get(position).getEventdescription())) {
                        desc_webview.setVisibility(View.VISIBLE);
                        // Wraps the description HTML in the Montserrat-Light font with black text;
                        // the returned string is the HTML document loaded just below.
                        String img_url = CommonHelperClass.getFormattedHtmlTextWithFont(arrayList.get(position).getEventdescription(), "Montserrat-Light.otf", "#000000");

                        System.out.println("link html---->" + img_url);

                        // FullScrrenWebview takes over HTML5 fullscreen requests from the
                        // description, such as a video, and lays the fullscreen view over the
                        // whole window.
                        desc_webview.setWebChromeClient(new FullScrrenWebview());
                        // The HTML is loaded from memory with no base URL. The MIME type and
                        // encoding are given so the text is read as UTF-8 HTML.
                        desc_webview.loadDataWithBaseURL(null, img_url, "text/html", "UTF-8", null);
                        desc_webview.getSettings().setJavaScriptEnabled(true);

                        // Decides where links in the description go. A tel: link opens the dialer
                        // with the number filled in; ACTION_DIAL needs no call permission because
                        // the user still places the call. Any other URL is loaded inside the same
                        // WebView. Both branches return true, so the WebView never falls back to
                        // its own navigation handling.
                        desc_webview.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                                if (url.startsWith("tel:")) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse(url));
                                    startActivity(intent);
                                    return true;
                                } else {
                                    view.loadUrl(url);
                                }
                                return true;
                            }
                        });

                        // Header and WebView are shown together and hidden together, so the dialog
                        // never shows a description title with nothing under it.
                        desc_webview.setVisibility(View.VISIBLE);
                        tv_desc_header.setVisibility(View.VISIBLE);


                    } else {
                        desc_webview.setVisibility(View.GONE);
                        tv_desc_header.setVisibility(View.GONE);
                    }

                    // The name is set as received, so a "null" text from the server would be shown
                    // as it is.
                    event_name.setText(arrayList.get(position).getEventname());

                    // A country of "null", in any letter case, hides the location row. A Java null
                    // here would throw, and the catch at the end of the handler skips showing the
                    // dialog.
                    if (arrayList.get(position).getCountry().equalsIgnoreCase("null")) {

                        view_location_section.setVisibility(View.GONE);

                    } else {
                        view_location_section.setVisibility(View.VISIBLE);
                        event_location.setText(arrayList.get(position).getCountry());
                    }


                    // Exact, case-sensitive match on "true". Any other value, including "True" or
                    // "null", takes the direct-launch branch below.
                    if (arrayList.get(position).getIsloginmandatory().equals("true")) {
                        view_more_btn.setText("Login");
                        // Login route. Fourteen event settings are written to PrefUtil, and the
                        // event id travels as an Intent extra instead of KEYEVENTID. This activity
                        // then finishes, so it is not left under the sign-in screen. No
                        // connectivity check or tap debounce is made on this path.
                        view_more_btn.setOnClickListener(new View.OnClickListener() {
                            @Override

                            public void onClick(View arg0) {
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLOGO, arrayList.get(position).getEventicon());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTCODE, arrayList.get(position).getEventcode());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTMENULOGO, arrayList.get(position).getMenulogo());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME, arrayList.get(position).getThemecolor());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTNAME, arrayList.get(position).getEventname());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES, arrayList.get(position).getChatinvites());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYPOLLBLOCKER, arrayList.get(position).getPollblocker());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWATTENDEESCOUNT, arrayList.get(position).getShowattendeescount());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWADDTIONALVIDEOALWAYS, arrayList.get(position).getShowadditionalvideoalways());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWCONVERTEDTIMEZONE, arrayList.get(position).getShowconvertedtimezone());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISBOTTOMMENUACTIVE, arrayList.get(position).getIsbottommenuactive());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTIMEZONE, arrayList.get(position).getEventtimezone());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYALLOWMULTIPLELOGIN, arrayList.get(position).getAllowmultiplelogin());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSOCIALLOGIN, arrayList.get(position).getSociallogin());


                                Intent intent = new Intent(FirstActivityNew.this, SignInOptionActivity1.class);
                                // SignInOptionActivity1 receives specificevent "yes", the raw
                                // isloginmandatory text and the event id.
                                intent.putExtra("specificevent", "yes");
                                intent.putExtra("isloginmandatory", arrayList.get(position).getIsloginmandatory());
                                intent.putExtra("eventid", arrayList.get(position).getEventid());
                                startActivity(intent);
                                // The sign-in screen slides up from the bottom while this one
                                // stays in place behind it.
                                overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
                                CommonHelperClass.hideSoftKeyboard(FirstActivityNew.this);
                                dialog.dismiss();
                                // The dialog is dismissed before finish(), so its window is closed
                                // before the activity that owns it is destroyed.
                                finish();
                            }
                        });
                    } else {
                        // Direct route. It only runs when Utils.isConnected() reports a
                        // connection; otherwise a toast is shown and the dialog stays open for
                        // another try.
                        view_more_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                if (Utils.isConnected()) {
                                    dialog.dismiss();
                                    // Unlike the login route, this path also stores the event id
                                    // under KEYEVENTID, fifteen values in all, before
                                    // QuaretroLauncherActivity starts.
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID, arrayList.get(position).getEventid());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLOGO, arrayList.get(position).getEventicon());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTCODE, arrayList.get(position).getEventcode());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTMENULOGO, arrayList.get(position).getMenulogo());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME, arrayList.get(position).getThemecolor());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTNAME, arrayList.get(position).getEventname());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES, arrayList.get(position).getChatinvites());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYPOLLBLOCKER, arrayList.get(position).getPollblocker());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWATTENDEESCOUNT, arrayList.get(position).getShowattendeescount());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWADDTIONALVIDEOALWAYS, arrayList.get(position).getShowadditionalvideoalways());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWCONVERTEDTIMEZONE, arrayList.get(position).getShowconvertedtimezone());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISBOTTOMMENUACTIVE, arrayList.get(position).getIsbottommenuactive());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTIMEZONE, arrayList.get(position).getEventtimezone());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYALLOWMULTIPLELOGIN, arrayList.get(position).getAllowmultiplelogin());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSOCIALLOGIN, arrayList.get(position).getSociallogin());


                                    try {
                                        // The theme colour is copied into Const.MATISSE_COLOR, a
                                        // static field of the Matisse image-picker library. The
                                        // try keeps any failure here from blocking the launch
                                        // below.
                                        Const.MATISSE_COLOR = arrayList.get(position).getThemecolor();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Started from the application context, and this screen
                                    // finishes right after, so it is not left under the launcher.
                                    Intent intent = new Intent(getApplicationContext(), QuaretroLauncherActivity.class);
                                    startActivity(intent);
                                    finish();

                                } else {
                                    Toast.makeText(FirstActivityNew.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }

                    // Close only dismisses. Nothing has been stored at this point, so the lists
                    // and preferences stay as they were.
                    close_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialog.dismiss();
                        }
                    });

                    // With a transparent window background, testing_layout's own background is the
                    // only one drawn. Taps outside the content and the Back key both cancel the
                    // dialog.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);
                    // The dialog's current window attributes are copied so that only the size,
                    // gravity and animation change: full width and height, anchored at the bottom.
                    // They are applied after show(), once the dialog's window exists, with the
                    // bottom slide-in style set just before.
                    WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
                    wmlp.copyFrom(dialog.getWindow().getAttributes());
                    wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    wmlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    wmlp.gravity = Gravity.BOTTOM;

                    if (!dialog.isShowing()) {

                        dialog.show();
                    }

                    wmlp.windowAnimations = R.style.DialogAnimationFromBottom;
                    dialog.getWindow().setAttributes(wmlp);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));


        // Tap in the group list. It builds the same dialog as for search results, with two
        // differences: rows with an empty event id open nothing, and both action buttons share a
        // 3000 ms debounce through mLastClickTime.
        group_event_search_recycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), group_event_search_recycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {

                    // The keyboard is hidden even when the tap lands on a marker row and the
                    // handler returns early below.
                    CommonHelperClass.hideSoftKeyboard(FirstActivityNew.this);
                    event_arrayList = new ArrayList<>();
                    // Read at tap time from whichever adapter the field holds. After the filter
                    // box is cleared and the adapter rebuilt, taps index the rebuilt adapter's
                    // list.
                    event_arrayList = mainGroupEventSearchAdapter.getPhoto_list();
                    // Marker rows built by the loaders have an empty event id, so a tap on a "1"
                    // or "2" row returns here without a dialog.
                    if (event_arrayList.get(position).getEventid().isEmpty()) {
                        return;
                    }
                    final Dialog dialog = new Dialog(FirstActivityNew.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.testing_layout);

                    ImageView bg_image1 = dialog.findViewById(R.id.bg_image1);
                    ImageView icon = dialog.findViewById(R.id.icon);
                    MontserratTextView event_name = (MontserratTextView) dialog.findViewById(R.id.event_name);
                    MontserratTextView event_location = (MontserratTextView) dialog.findViewById(R.id.event_location);
                    MontserratTextView desc_value = (MontserratTextView) dialog.findViewById(R.id.desc_value);
                    WebView desc_webview = (WebView) dialog.findViewById(R.id.desc_webview);
                    MontserratTextView view_more_btn = (MontserratTextView) dialog.findViewById(R.id.view_more_btn);
                    MontserratTextView tv_desc_header = (MontserratTextView) dialog.findViewById(R.id.tv_desc_header);
                    view_more_btn.getBackground().setColorFilter(Color.parseColor("#359bff"),
                            PorterDuff.Mode.SRC_IN);
                    MontserratTextView close_btn = (MontserratTextView) dialog.findViewById(R.id.close_btn);
                    LinearLayout view_location_section = dialog.findViewById(R.id.view_location_section);
                    ProgressBar pbar2 = dialog.findViewById(R.id.pbar2);
                    ProgressBar pbar1 = dialog.findViewById(R.id.pbar1);


                    Glide.with(view.getContext()).load(TalteTraApplication.INSTANCE_URL + "files/" +
                            event_arrayList.get(position).getEventcover() + "?api_key=" + "YOUR_API_KEY").apply(new RequestOptions().dontAnimate().dontTransform().placeholder(R.drawable.placeholder)).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {


                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(bg_image1);
                    Glide.with(view.getContext()).load(TalteTraApplication.INSTANCE_URL + "files/" +
                            event_arrayList.get(position).getEventicon() + "?api_key=" + "YOUR_API_KEY").apply(new RequestOptions().dontAnimate().dontTransform().placeholder(R.drawable.placeholder)).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(icon);

                    // Same three-way absence test as the search dialog: Java null, the text
                    // "null", or empty.
                    if (event_arrayList.get(position).getEventdescription() != null
                            && !event_arrayList.get(position).getEventdescription().equals("null")
                            && !TextUtils.isEmpty(event_arrayList.get(position).getEventdescription())) {
                        String img_url = CommonHelperClass.getFormattedHtmlTextWithFont(event_arrayList.get(position).getEventdescription(), "Montserrat-Light.otf", "#000000");

                        System.out.println("link html---->" + img_url);

                        desc_webview.setWebChromeClient(new FullScrrenWebview());
                        desc_webview.loadDataWithBaseURL(null, img_url, "text/html", "UTF-8", null);
                        desc_webview.getSettings().setJavaScriptEnabled(true);

                        // Same link rules as the search dialog: tel: links open the dialer, and
                        // every other URL loads in place.
                        desc_webview.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                                if (url.startsWith("tel:")) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse(url));
                                    startActivity(intent);
                                    return true;
                                } else {
                                    view.loadUrl(url);
                                }
                                return true;
                            }
                        });
                        desc_webview.setVisibility(View.VISIBLE);
                        tv_desc_header.setVisibility(View.VISIBLE);
                    } else {
                        desc_webview.setVisibility(View.GONE);
                        tv_desc_header.setVisibility(View.GONE);
                    }

                    event_name.setText(event_arrayList.get(position).getEventname());
                    if (event_arrayList.get(position).getCountry().equalsIgnoreCase("null")) {

                        view_location_section.setVisibility(View.GONE);
                    } else {
                        view_location_section.setVisibility(View.VISIBLE);
                        event_location.setText(event_arrayList.get(position).getCountry());
                    }


                    // Login route for a group event. It writes the same fourteen settings as the
                    // search dialog, without KEYEVENTID, and passes the id as an extra, but only
                    // after the shared debounce lets the press through.
                    if (event_arrayList.get(position).getIsloginmandatory().equals("true")) {
                        view_more_btn.setText("Login");
                        view_more_btn.setOnClickListener(new View.OnClickListener() {
                            @Override

                            public void onClick(View arg0) {
                                // ignore repeated taps within 3 seconds
                                if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                                    return;
                                }
                                // The stamp is taken before any other work. Worked example: an
                                // accepted press at elapsedRealtime 10000 stores 10000. A press at
                                // 12500 gives 2500, below 3000, and returns. A press at 13000
                                // gives exactly 3000, which is not below, and goes ahead.
                                mLastClickTime = SystemClock.elapsedRealtime();
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLOGO, event_arrayList.get(position).getEventicon());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTCODE, event_arrayList.get(position).getEventcode());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTMENULOGO, event_arrayList.get(position).getMenulogo());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME, event_arrayList.get(position).getThemecolor());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTNAME, event_arrayList.get(position).getEventname());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES, event_arrayList.get(position).getChatinvites());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYPOLLBLOCKER, event_arrayList.get(position).getPollblocker());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWATTENDEESCOUNT, event_arrayList.get(position).getShowattendeescount());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWADDTIONALVIDEOALWAYS, event_arrayList.get(position).getShowadditionalvideoalways());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWCONVERTEDTIMEZONE, event_arrayList.get(position).getShowconvertedtimezone());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISBOTTOMMENUACTIVE, event_arrayList.get(position).getIsbottommenuactive());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTIMEZONE, event_arrayList.get(position).getEventtimezone());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYALLOWMULTIPLELOGIN, event_arrayList.get(position).getAllowmultiplelogin());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSOCIALLOGIN, event_arrayList.get(position).getSociallogin());


                                Intent intent = new Intent(FirstActivityNew.this, SignInOptionActivity1.class);
                                intent.putExtra("specificevent", "yes");
                                intent.putExtra("isloginmandatory", event_arrayList.get(position).getIsloginmandatory());
                                intent.putExtra("eventid", event_arrayList.get(position).getEventid());
                                startActivity(intent);
                                overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
                                CommonHelperClass.hideSoftKeyboard(FirstActivityNew.this);
                                dialog.dismiss();
                                finish();
                            }
                        });
                    } else {
                        view_more_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {

                                if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                                    return;
                                }
                                // The stamp is set before the connectivity check. After the
                                // offline toast, another press within 3000 ms is therefore
                                // ignored, and a retry has to wait three seconds.
                                mLastClickTime = SystemClock.elapsedRealtime();

                                if (Utils.isConnected()) {
                                    dialog.dismiss();
                                    // The same fifteen settings as the search dialog's direct
                                    // route, KEYEVENTID included, written only when a connection
                                    // is reported.
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID, event_arrayList.get(position).getEventid());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLOGO, event_arrayList.get(position).getEventicon());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTCODE, event_arrayList.get(position).getEventcode());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTMENULOGO, event_arrayList.get(position).getMenulogo());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME, event_arrayList.get(position).getThemecolor());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTNAME, event_arrayList.get(position).getEventname());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES, event_arrayList.get(position).getChatinvites());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYPOLLBLOCKER, event_arrayList.get(position).getPollblocker());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWATTENDEESCOUNT, event_arrayList.get(position).getShowattendeescount());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWADDTIONALVIDEOALWAYS, event_arrayList.get(position).getShowadditionalvideoalways());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWCONVERTEDTIMEZONE, event_arrayList.get(position).getShowconvertedtimezone());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISBOTTOMMENUACTIVE, event_arrayList.get(position).getIsbottommenuactive());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTIMEZONE, event_arrayList.get(position).getEventtimezone());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYALLOWMULTIPLELOGIN, event_arrayList.get(position).getAllowmultiplelogin());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSOCIALLOGIN, event_arrayList.get(position).getSociallogin());

                                    try {
                                        Const.MATISSE_COLOR = event_arrayList.get(position).getThemecolor();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    Intent intent = new Intent(getApplicationContext(), QuaretroLauncherActivity.class);
                                    startActivity(intent);
                                    finish();

                                } else {
                                    Toast.makeText(FirstActivityNew.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }

                    close_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialog.dismiss();
                        }
                    });

                    // Window setup matches the search dialog: transparent background, cancelable,
                    // full size at the bottom with the slide-in style applied after show().
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);
                    WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
                    wmlp.copyFrom(dialog.getWindow().getAttributes());
                    wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    wmlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    wmlp.gravity = Gravity.BOTTOM;

                    if (!dialog.isShowing()) {

                        dialog.show();
                    }

                    wmlp.windowAnimations = R.style.DialogAnimationFromBottom;
                    dialog.getWindow().setAttributes(wmlp);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));



        // Touching the result list hides the keyboard. Returning false leaves the touch to the
        // RecyclerView, so scrolling and the item click listener still receive it.
        searh_recylcer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                CommonHelperClass.hideSoftKeyboard(FirstActivityNew.this);
                return false;
            }
        });

        group_event_search_recycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                CommonHelperClass.hideSoftKeyboard(FirstActivityNew.this);
                return false;
            }
        });

        // Server search watcher. onTextChanged sends a request for each non-empty trimmed,
        // lower-cased value, or restores the hint panel when the text is empty. afterTextChanged
        // repeats the empty-state reset for the same change.
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, final int count) {

                // Normalised the same way getSearchResult's callback normalises the box, so the
                // two strings are equal as long as the text has not changed. For example, "  Expo
                // " becomes "expo".
                final String val = edittext.getText().toString().trim().toLowerCase();
                System.out.println("edittext");

                if (!val.isEmpty()) {

                   // One request per change, and no earlier call is cancelled. Typing "exp" sends
                   // requests for "e", "ex" and "exp"; only a response whose query still matches
                   // the box is shown.
                   getSearchResult(val);

                } else {
                    // Empty or all-space text shows the hint panel again and hides the results and
                    // the emoji. The rows in my_list stay until the next accepted response.
                    sr1_rela.setVisibility(View.VISIBLE);
                    something_rela.setVisibility(View.VISIBLE);
                    try_txt.setText("Try searching...");
                    info_evt_txt.setText("Search by event name or event code");
                    searh_recylcer.setVisibility(View.GONE);
                    emoji.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edittext.getText().toString().trim().toLowerCase().isEmpty()) {

                    sr1_rela.setVisibility(View.VISIBLE);
                    something_rela.setVisibility(View.VISIBLE);
                    try_txt.setText("Try searching...");
                    info_evt_txt.setText("Search by event name or event code");
                    searh_recylcer.setVisibility(View.GONE);
                    emoji.setVisibility(View.GONE);
                }
            }
        });

        // IME search key. With results on screen it only hides the keyboard; with the box empty it
        // closes the overlay and returns to first_lin; otherwise it hides the keyboard and leaves
        // the overlay open. Only IME_ACTION_SEARCH is reported as handled, so other actions keep
        // their default behaviour.
        edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searh_recylcer.getVisibility() == View.VISIBLE) {
                        CommonHelperClass.hideSoftKeyboard(FirstActivityNew.this);
                    } else {
                        if (edittext.getText().toString().isEmpty()) {
                            CommonHelperClass.hideSoftKeyboard(FirstActivityNew.this);
                            first_lin.setVisibility(View.VISIBLE);
                            searh_relative.setVisibility(View.GONE);
                            // Setting empty text fires the watcher above, which takes its empty
                            // branch and resets the hint panel.
                            edittext.setText("");
                        } else {
                            CommonHelperClass.hideSoftKeyboard(FirstActivityNew.this);
                        }
                    }
                    handled = true;
                }
                return handled;
            }
        });


        edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        // Local filter watcher over my_event_list. It makes no network call and never changes
        // my_event_list itself.
        edittext_app.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Trimmed and lower-cased like the server box; event names are lower-cased below
                // too, so matching ignores case.
                final String val = edittext_app.getText().toString().trim().toLowerCase();
                System.out.println("edittext_app");

                if (!val.isEmpty()) {

                    group_event_search_recycler.setVisibility(View.VISIBLE);
                    no_result_container.setVisibility(View.GONE);

                    // Built fresh on every change from the full my_event_list, so deleting
                    // characters widens the result again.
                    List<MainSearchGroupIdModel> filteredModelList1 = new ArrayList<>();
                    // Match rules: a public event matches when its lower-cased name contains the
                    // text; a private event matches on its name the same way, or when the text
                    // equals its event code ignoring case. For the text "abc", a public "ABC
                    // Forum" matches, while a private event with code "ABC9" and an unrelated name
                    // matches only once the text is "abc9". Marker rows have an empty name and
                    // type, so they never match.
                    for (MainSearchGroupIdModel model : my_event_list) {
                        final String title = model.getEventname().toLowerCase();
                        if (title.contains(val) && model.getEventtype().equalsIgnoreCase("public")) {
                            filteredModelList1.add(model);
                        } else if (val.equalsIgnoreCase(model.getEventcode()) && model.getEventtype().equalsIgnoreCase("private")) {
                            filteredModelList1.add(model);
                        } else if (title.contains(val) && model.getEventtype().equalsIgnoreCase("private")) {
                            filteredModelList1.add(model);
                        }
                    }

                    // With no match, the no-result state replaces the list and shows its own
                    // wording for this case.
                    if (filteredModelList1.isEmpty()) {
                        no_result_container.setVisibility(View.VISIBLE);
                        emoji_app.setVisibility(View.VISIBLE);
                        try_txt_app.setText("Sorry! No Events Found");
                        info_evt_txt_app.setText("Please try again searching with another keyword");
                        group_event_search_recycler.setVisibility(View.GONE);

                    } else {

                        no_result_container.setVisibility(View.GONE);
                        emoji_app.setVisibility(View.GONE);
                        try_txt_app.setText("Try searching...");
                        info_evt_txt_app.setText("Search by event name or event code");
                        group_event_search_recycler.setVisibility(View.VISIBLE);
                    }

                    // The adapter receives the filtered rows even when there are none;
                    // my_event_list keeps every row for the next change.
                    mainGroupEventSearchAdapter.updateList(filteredModelList1);


                } else {

                    // Cleared box: a new adapter is built over the full my_event_list, markers
                    // included, and the field is reassigned. The item click handler reads the
                    // field at tap time, so it follows the new adapter.
                    if (my_event_list.size() > 0) {
                        group_event_search_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        mainGroupEventSearchAdapter = new MainGroupEventSearchAdapter(my_event_list, FirstActivityNew.this);
                        group_event_search_recycler.setAdapter(mainGroupEventSearchAdapter);
                        mainGroupEventSearchAdapter.notifyDataSetChanged();
                        no_result_container.setVisibility(View.GONE);
                        group_event_search_recycler.setVisibility(View.VISIBLE);
                    } else {
                        // When no events are loaded at all, the "coming soon" state is shown
                        // instead of an empty list.
                        no_result_container.setVisibility(View.VISIBLE);
                        emoji_app.setVisibility(View.VISIBLE);
                        try_txt_app.setText("Sorry! No Event Found");
                        info_evt_txt_app.setText("Event will coming soon");
                        group_event_search_recycler.setVisibility(View.GONE);
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same IME rules as the server box without the overlay handling: every branch hides the
        // keyboard, and only the search action is reported as handled.
        edittext_app.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (group_event_search_recycler.getVisibility() == View.VISIBLE) {
                        CommonHelperClass.hideSoftKeyboard(FirstActivityNew.this);
                    } else {
                        if (edittext_app.getText().toString().isEmpty()) {
                            CommonHelperClass.hideSoftKeyboard(FirstActivityNew.this);
                            edittext_app.setText("");
                        } else {
                            CommonHelperClass.hideSoftKeyboard(FirstActivityNew.this);
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        edittext_app.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });

        // The group event request goes out last, after both adapters and all listeners exist, so
        // its callback can fill my_event_list and notify the adapter.
        getDataByGroupIdLSP20();


    }


    /**
     * Picks the app locale from the default locale's string form. "en", "en_", "en_US", "en_EN"
     * and "en_IN" give English; "pt", "pt_PT" and "pt_" give Portuguese; anything else also gives
     * English, so "pt_BR" ends up English. Each branch then updates the base context's resources
     * and inflates activity_first again.
     */
    private void LocalisationLanguages(){
        Locale locale;
        String lang =Locale.getDefault().toString();
        if(lang.equals("en")||lang.equals("en_")||lang.equals("en_US")||lang.equals("en_EN")||lang.equals("en_IN")){
            locale = new Locale("en");
            // setDefault is a static method called through the instance. It replaces the JVM
            // default locale that later Locale.getDefault() calls and default-locale formatting
            // use.
            locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            // updateConfiguration changes the resources the base context already holds.
            // setContentView then inflates activity_first again so its strings and layouts come
            // from the new locale.
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            setContentView(R.layout.activity_first);
        }else if (lang.equals("pt")||lang.equals("pt_PT")||lang.equals("pt_")){
            locale = new Locale("pt");
            locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            setContentView(R.layout.activity_first);

        }else {
            locale = new Locale("en");
            locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            setContentView(R.layout.activity_first);

        }
    }




    /**
     * Looks up a country for a numeric IP address through getIpCountry using a range filter: a row
     * matches when ipFROM <= address and ipTO >= address. For the address 3000, a row with ipFROM
     * 2000 and ipTO 4000 matches.
     */
    private void getCountry(int ip_address){

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String filter1 ="(ipFROM <= "+ip_address+")AND(ipTO >= "+ip_address+")";


        restApi.getIpCountry(filter1).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    System.out.println("FirstActivity.onResponse1"+response);
                    // A non-2xx response has a null body; the exception that follows lands in the
                    // catch below, and nothing further runs.
                    String response1 = response.body().string();
                    System.out.println("FirstActivity.onResponse1"+response1);
                    JSONObject jsonObject1  = new JSONObject(response1);
                    JSONArray jsonArray1 = jsonObject1.getJSONArray("resource");
                    // An empty resource array means no range contained the address, and in that
                    // case getData is not called.
                    if (jsonArray1.length()!=0) {
                        String country_code = "";
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            // countryLONG is read from the first row of the result.
                            JSONObject rangeRow = jsonArray1.getJSONObject(0);
                            country_code = rangeRow.getString("countryLONG");
                            System.out.println("FirstActivity.onResponse"+country_code);
                        }
                        if (!country_code.isEmpty()&&!country_code.equalsIgnoreCase("-")){
                            getData(country_code);
                        }else {
                            getData(country_code);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Failures are ignored: there is no message and no retry.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }




    /**
     * Width of the default display in pixels, read through the window service of the given
     * context. Being static, it can be called without an instance of this activity.
     */
    public static int getWidth(Context mContext){
        int width=0;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // widthPixels follows the current rotation, so the value differs between portrait and
        // landscape.
        width = metrics.widthPixels;
        return width;
    }


    /**
     * Shows the overlay and fades its background from white to translucent black over 1000 ms
     * while the bottom-to-top slide plays. The parameter has the same name as the field and
     * shadows it.
     */
    private void showActivityDialog( LinearLayout activity_parent_dialog) {
        activity_parent_dialog.setVisibility(View.VISIBLE);
        int colorFrom = Color.parseColor("#ffffff");
        // #c8000000 is ARGB with alpha c8, which is 200 of 255, so the final colour is black at
        // about 78 percent opacity.
        int colorTo = Color.parseColor("#c8000000");

        // ArgbEvaluator blends each colour channel separately. Blending the packed integers
        // directly would pass through unrelated colours along the way.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(1000); // milliseconds
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {

                // Each frame's blended colour becomes the view's background.
                activity_parent_dialog.setBackgroundColor((int) animator.getAnimatedValue());
            }
        });
        colorAnimation.start();
        Animation anim_right_left = AnimationUtils.loadAnimation(this,R.anim.botom_to_top_anim);
        activity_parent_dialog.startAnimation(anim_right_left);
        activity_parent_dialog.setVisibility(View.VISIBLE);


    }


    /**
     * Reverse of showActivityDialog: it fades from translucent black back to white in 250 ms and
     * slides the view down, hiding it only when the slide ends so the view stays visible during
     * the animation.
     */
    private void hideActivityPicker( final LinearLayout linearLayout) {
        int colorFrom = Color.parseColor("#ffffff");
        int colorTo = Color.parseColor("#c8000000");
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorTo,  colorFrom);
        colorAnimation.setDuration(250); // milliseconds
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                linearLayout.setBackgroundColor((int) animator.getAnimatedValue());
            }
        });
        colorAnimation.start();
        if (linearLayout != null) {
            Animation slideup = AnimationUtils.loadAnimation(this, R.anim.top_to_bottom);
            slideup.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // GONE is set only in onAnimationEnd; setting it before the slide would remove
                    // the view at once and no slide would be seen.
                    linearLayout.setVisibility( View.GONE);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            linearLayout.startAnimation(slideup);
        }
    }


    /**
     * Prepares text for a quoted value in a server filter string. null becomes empty, each
     * backslash is doubled, then each single quote is doubled. The input a'b\c becomes a''b\\c, so
     * a quote in the text cannot end the quoted value early.
     */
    private static String escapeFilterValue(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Server search by event-name prefix for the text in edittext. The request runs
     * asynchronously. Its callback discards stale responses, clears my_list, rebuilds it from
     * events that have a settings row, and switches between the result list and the no-result
     * hint.
     */
    private void getSearchResult(String searchstring) {

        // Shown for each request; the callback hides it in both onResponse and onFailure.
        progressBar.setVisibility(View.VISIBLE);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // Builds (eventname like '<text>%'), a prefix match: "exp" matches names that start with
        // "exp". The text goes through escapeFilterValue, so a quote in it stays inside the quoted
        // value.
        String filter1 = "(eventname like '"+escapeFilterValue(searchstring)+"%')";
        System.out.println("filter--->"+filter1);
        // The second argument "5" is passed to getEventsSearchNew as it is; RestApi decides what
        // it means.
        restApi.getEventsSearchNew(filter1,"5").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                progressBar.setVisibility(View.GONE);
                // Stale-response guard: the query is compared with the box as it is now,
                // normalised the same way. If "ex" was sent and the box now holds "exp", this
                // response is dropped, and the list keeps its current rows until the "exp"
                // response arrives.
                if (!searchstring.equals(edittext.getText().toString().trim().toLowerCase())) {
                    return;
                }
                try {

                    // The list is cleared and the adapter notified before the body is read, so a
                    // failure in parsing below leaves an empty list rather than the previous
                    // results.
                    my_list.clear();
                    mainSearchAdapter.notifyDataSetChanged();
                    // A non-2xx response has a null body; the exception falls into the catch below
                    // after the list has already been cleared.
                    String response1 = response.body().string();
                    System.out.println("FirstActivity.onResponse" + response1);

                    JSONObject jsonObject  = new JSONObject(response1);
                    JSONArray jsonArray = jsonObject.getJSONArray("resource");
                    // An empty resource array shows the no-result state, with emoji and retry
                    // hint, and hides the list.
                    if (jsonArray.length()==0){



                        sr1_rela.setVisibility(View.VISIBLE);
                        something_rela.setVisibility(View.VISIBLE);
                        emoji.setVisibility(View.VISIBLE);
                        try_txt.setText("Sorry! No Events Found");
                        info_evt_txt.setText("Please try again searching with another keyword");
                        searh_recylcer.setVisibility(View.GONE);


                    }else {
                        // Builds one MainSearchModel per event that has at least one settings row.
                        // Events with an empty eventsettings_by_eventid array are logged by index
                        // and left out.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject event = jsonArray.getJSONObject(i);
                            JSONArray jsonArray2 = event.getJSONArray("eventsettings_by_eventid");
                            if (jsonArray2.length() > 0) {

                                // Only the first settings row is used. Of the settings keys read,
                                // showadditionalvideoalways is the only one allowed to be absent;
                                // any other absent key, in the event or its settings, makes
                                // getString throw and abandons the rest of this response in the
                                // catch.
                                JSONObject eventSettings = jsonArray2.getJSONObject(0);
                                String showadditionalvideoalways = "";
                                if (eventSettings.has("showadditionalvideoalways")) {
                                    showadditionalvideoalways = eventSettings.getString("showadditionalvideoalways");
                                }

                                // Event fields and settings are passed in the constructor's fixed
                                // order. Values that were JSON null arrive as the text "null",
                                // which the dialog checks compare against.
                                MainSearchModel mainSearchModel = new MainSearchModel(event.getString("eventid"), event.getString("eventtype"), event.getString("eventname"),
                                        event.getString("eventicon"), event.getString("eventcover"), event.getString("eventdescription"),
                                        event.getString("eventcode"), event.getString("eventstartdate"),
                                        event.getString("eventenddate"), event.getString("eventlocation"),
                                        event.getString("menulogo"), event.getString("themecolor"), event.getString("country"), event.getString("chatinvites"),
                                        eventSettings.getString("autologin"), eventSettings.getString("isloginmandatory"),
                                        event.getString("group_number"), "",event.getString("pollblocker"),
                                        event.getString("shownetworkingusercount"),showadditionalvideoalways,
                                        event.getString("showconvertedtimezone"),eventSettings.getString("isbottommenuactive"),
                                        event.getString("eventtimezone"),eventSettings.getString("allowmultiplelogin"),event.getString("sociallogin"));


                                my_list.add(mainSearchModel);
                                temp_my_list.add(mainSearchModel);
                            }else {

                                System.out.println("Position---->"+i);
                            }
                        }

                        // updateList receives my_list itself, after it has been filled.
                        mainSearchAdapter.updateList(my_list);
                        searh_recylcer.setVisibility(View.VISIBLE);
                        something_rela.setVisibility(View.GONE);
                        System.out.println("position ----> size ----> "+mainSearchAdapter.getItemCount());

                        if (edittext.getText().toString().trim().toLowerCase().isEmpty()){
                            sr1_rela.setVisibility(View.VISIBLE);
                            something_rela.setVisibility(View.VISIBLE);
                            try_txt.setText("Try searching...");
                            info_evt_txt.setText("Search by event name or event code");
                            searh_recylcer.setVisibility(View.GONE);
                            emoji.setVisibility(View.GONE);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // On a network failure only the spinner is hidden; the list keeps whatever rows it
            // had.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }





    /**
     * Fetches events through getEventsSearch with no filter and appends each one that has a
     * settings row to my_list and temp_my_list. Neither list is cleared first, so each call adds
     * to what earlier calls left. sortingEvents runs afterwards.
     */
    private void getData(String Country) {

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        restApi.getEventsSearch().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {

                    String response1 = response.body().string();
                    System.out.println("FirstActivity.onResponse" + response1);

                    JSONObject jsonObject = new JSONObject(response1);
                    JSONArray jsonArray = jsonObject.getJSONArray("resource");
                    if (jsonArray.length()!=0){
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject event = jsonArray.getJSONObject(i);
                            JSONArray jsonArray2 = event.getJSONArray("eventsettings_by_eventid");
                            if (jsonArray2.length() > 0) {

                                // Same parsing rules as getSearchResult: only the first settings
                                // row is used, and only showadditionalvideoalways may be absent.
                                JSONObject eventSettings = jsonArray2.getJSONObject(0);
                                String showadditionalvideoalways = "";
                                if (eventSettings.has("showadditionalvideoalways")) {
                                    showadditionalvideoalways = eventSettings.getString("showadditionalvideoalways");
                                }

                                System.out.println("GetSocialLogin=====>"+event.getString("sociallogin")+" EventName=====>"+event.getString("eventname"));
                                MainSearchModel mainSearchModel = new MainSearchModel(event.getString("eventid"), event.getString("eventtype"), event.getString("eventname"),
                                        event.getString("eventicon"), event.getString("eventcover"), event.getString("eventdescription"),
                                        event.getString("eventcode"), event.getString("eventstartdate"),
                                        event.getString("eventenddate"), event.getString("eventlocation"),
                                        event.getString("menulogo"), event.getString("themecolor"), event.getString("country"), event.getString("chatinvites"),
                                        eventSettings.getString("autologin"), eventSettings.getString("isloginmandatory"),
                                        event.getString("group_number"), "",event.getString("pollblocker"),
                                        event.getString("shownetworkingusercount"),showadditionalvideoalways,
                                        event.getString("showconvertedtimezone"),eventSettings.getString("isbottommenuactive"),
                                        event.getString("eventtimezone"),eventSettings.getString("allowmultiplelogin"),event.getString("sociallogin"));


                                // Rows are appended; nothing in this method clears my_list.
                                my_list.add(mainSearchModel);
                                temp_my_list.add(mainSearchModel);
                            }else {

                                System.out.println("Position---->"+i);
                            }
                        }
                        mainSearchAdapter.notifyDataSetChanged();
                    }

                    mainSearchAdapter.notifyDataSetChanged();

                    // Runs only after a successful parse; a failure anywhere above skips it
                    // through the catch.
                    sortingEvents();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Failures are ignored, with no message and no retry.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }
    /**
     * Loads the published public events of group 1013 through getEventsSearchByGroupIdCW and
     * orders them for the group list: upcoming events first by ascending start date, then past
     * ones, with marker rows before the sections. The list is only appended to, so a second call
     * adds the rows again.
     */
    private void getDataByGroupIdCW() {
        progressBar.setVisibility(View.VISIBLE);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // The filter text is fixed: group_number 1013, published 1, eventtype public. No user text
        // enters it.
        String filter1 = "(group_number="+"1013"+") and (published=1)"+" and (eventtype=public)";
        restApi.getEventsSearchByGroupIdCW(filter1).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // The spinner is hidden before parsing, so it also goes away when parsing
                    // later fails.
                    progressBar.setVisibility(View.GONE);
                    String response1 = response.body().string();
                    System.out.println("FirstActivity.onResponse" + response1);
                    JSONObject jsonObject = new JSONObject(response1);
                    JSONArray jsonArray = jsonObject.getJSONArray("resource");
                    if (jsonArray.length()!=0){
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject event = jsonArray.getJSONObject(i);
                            // There is no check for an empty settings array here. An event without
                            // one makes getJSONObject(0) throw, and the outer catch ends
                            // processing; rows added before it stay in the list unsorted, and the
                            // adapter is not notified.
                            JSONArray jsonArray1 = event.getJSONArray("eventsettings_by_eventid");

                            JSONObject eventSettings = jsonArray1.getJSONObject(0);
                            String showadditionalvideoalways ="";
                            if (eventSettings.has("showadditionalvideoalways")){
                                showadditionalvideoalways = eventSettings.getString("showadditionalvideoalways");
                            }

                            System.out.println("GetSocialLogin=====>"+event.getString("sociallogin")+" EventName=====>"+event.getString("eventname"));

                            // MainSearchGroupIdModel takes its arguments in a different order from
                            // MainSearchModel: group_number and chatinvites come before the empty
                            // 16th argument, and the settings values follow it.
                            MainSearchGroupIdModel mainSearchEventIdModel = new MainSearchGroupIdModel(event.getString("eventid"), event.getString("eventtype"), event.getString("eventname"),
                                    event.getString("eventicon"), event.getString("eventcover"), event.getString("eventdescription"),
                                    event.getString("eventcode"), event.getString("eventstartdate"),
                                    event.getString("eventenddate"), event.getString("eventlocation"),
                                    event.getString("menulogo"), event.getString("themecolor"), event.getString("country"),
                                    event.getString("group_number"), event.getString("chatinvites"),"",  eventSettings.getString("autologin"),eventSettings.getString("isloginmandatory"),
                                    event.getString("pollblocker"),event.getString("shownetworkingusercount"),
                                    showadditionalvideoalways , event.getString("showconvertedtimezone"),
                                    eventSettings.getString("isbottommenuactive"), event.getString("eventtimezone"),
                                    eventSettings.getString("allowmultiplelogin"),event.getString("sociallogin"));


                            // Every parsed row goes into both lists; temp_my_event_list never
                            // receives marker rows.
                            my_event_list.add(mainSearchEventIdModel);
                            temp_my_event_list.add(mainSearchEventIdModel);
                        }
                        // First pass: all events sorted by start date, latest first.
                        // SimpleDateFormat.parse(String) reads only the leading yyyy-MM-dd part,
                        // so any trailing time text is ignored.
                        Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {
                            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            public int compare(MainSearchGroupIdModel a, MainSearchGroupIdModel b)
                            {
                                Date d1 = null;
                                Date d2 = null;


                                try
                                {
                                    d1 = sdf.parse(a.getEventstartdate());
                                    d2 = sdf.parse(b.getEventstartdate());
                                    System.out.println("results--->"+d1.getTime());
                                } catch (Exception e) {
                                }

                                return d1.getTime() > d2.getTime() ? -1 : 1;     //descending
                            }
                        });

                        // Second pass: events are split by end date against today at midnight. An
                        // end date after today goes to upcomingEvents; today or earlier goes to
                        // finishedEvents. Both keep the latest-first order of the first pass.
                        ArrayList<MainSearchGroupIdModel> upcomingEvents = new ArrayList<>();
                        ArrayList<MainSearchGroupIdModel> finishedEvents = new ArrayList<>();

                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = new Date();
                        // Today is formatted to text and parsed back later, which drops the time
                        // of day. Comparing that value with a parsed end date therefore compares
                        // calendar days in the default time zone.
                        String today = formatter.format(date);

                        for(int j =0;j<my_event_list.size();j++) {
                            String mDate = my_event_list.get(j).getEventenddate();
                            // An end date that cannot be parsed throws a ParseException here,
                            // outside any inner try, and the outer catch ends the whole response.
                            Date strDate = formatter.parse(mDate);
                            Date currentDate = formatter.parse(today);

                            if (strDate.compareTo(currentDate)>0) {
                                upcomingEvents.add(my_event_list.get(j));
                            }

                            else {
                                finishedEvents.add(my_event_list.get(j));
                            }
                        }



                        // Upcoming events are re-sorted soonest first; finished events stay latest
                        // first from the first pass.
                        Collections.sort(upcomingEvents, new Comparator<MainSearchGroupIdModel>() {
                            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            public int compare(MainSearchGroupIdModel a, MainSearchGroupIdModel b)
                            {
                                Date d1 = null;
                                Date d2 = null;


                                try
                                {
                                    d1 = sdf.parse(a.getEventstartdate());
                                    d2 = sdf.parse(b.getEventstartdate());
                                } catch (Exception e) {
                                }

                                return d1.getTime() > d2.getTime() ? 1: -1;     //ascending
                            }
                        });
                        // my_event_list is rebuilt in place rather than replaced, because the
                        // adapter was constructed with this list object.
                        my_event_list.clear();
                        for (int j =0 ;j<upcomingEvents.size();j++){

                            my_event_list.add(upcomingEvents.get(j));
                        }


                        for (int j =0 ;j<finishedEvents.size();j++){

                            my_event_list.add(finishedEvents.get(j));
                        }


                        // Insert header rows: "1" before the first event, "2" before the first finished one
                        int upcoming = 0;
                        // Marker pass. The list grows while it is walked: each insert shifts the
                        // current event one place later, so that event is visited again at the
                        // next index, and upcoming keeps the "2" marker to a single insertion.
                        for (int k =0 ;k<my_event_list.size();k++){



                            try {

                                System.out.println("list---> date --->"+my_event_list.get(k).getEventenddate());
                                // Index 0 always gets the "1" marker, even when no event is
                                // upcoming; the original first event moves to index 1.
                                if(k == 0)
                                {
                                    // Marker row: every field is empty except the 16th constructor
                                    // argument, "1" here. The empty event id is what lets the
                                    // group-list click handler ignore it.
                                    MainSearchGroupIdModel model = new MainSearchGroupIdModel("", "", "", "",
                                            "", "",
                                            "", "", "", "",
                                            "", "", "",
                                            "", "", "1","","","", ""
                                            ,"" ,"", "","", "","");
                                    my_event_list.add(k,model);

                                    System.out.println("today--->"+today);
                                } else {

                                    String Date1 = my_event_list.get(k).getEventenddate();
                                    Date parseDate=formatter.parse(Date1);
                                    Date currentDate = formatter.parse(today);
                                    System.out.println("parse date--->"+parseDate.compareTo(currentDate)+"----"+k);

                                    // The "2" marker goes before the first event whose end date is
                                    // strictly before today, so events ending today stay in the
                                    // first section. Worked example: A ends tomorrow, B today, C
                                    // yesterday, giving "1", A, B, "2", C. When nothing is
                                    // upcoming, the result starts "1", "2" and then the past
                                    // events.
                                    if (parseDate.compareTo(currentDate)<0&&upcoming==0){

                                        System.out.println("executing = "+k);
                                        MainSearchGroupIdModel headerRow = new MainSearchGroupIdModel("", "", "", "",
                                                "", "",
                                                "", "", "", "",
                                                "", "", "",
                                                "", "", "2","","","", ""
                                                ,"" ,"", "","", "","");
                                        my_event_list.add(k,headerRow);
                                        upcoming = 1;
                                    }


                                }



                            } catch (Exception e1) {

                            }

                        }

                        // Notifies only when the resource array had rows; an empty response leaves
                        // the list and the empty-state views untouched.
                        mainGroupEventSearchAdapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, and the spinner stays visible because only onResponse hides
            // it.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Same request filter and ordering as getDataByGroupIdCW, sent through
     * getEventsSearchByGroupIdKN. Each field is first copied into a named local before the model
     * is built.
     */
    private void getDataByGroupIdKN() {
        progressBar.setVisibility(View.VISIBLE);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String filterQuery = "(group_number=" + "1013" + ") and (published=1) and (eventtype=public)";
        Call<ResponseBody> call = restApi.getEventsSearchByGroupIdKN(filterQuery);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressBar.setVisibility(View.GONE);
                    String result = response.body().string();
                    System.out.println("FirstActivity.onResponse" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray resourceArray = jsonObject.getJSONArray("resource");
                    if (resourceArray.length() != 0) {
                        for (int i = 0; i < resourceArray.length(); i++) {
                            // All 25 locals start empty and are overwritten below. AutoLoginURL,
                            // LoginMessage and QuotaLogin end up holding autologin,
                            // isloginmandatory and pollblocker respectively.
                            String EventID = "", EventType = "", EventName = "", EventIcon = "", EventCover = "", EventDescription = "",
                                    EventCode = "", EventStartDate = "", EventEndDate = "", EventLocation = "", MenuLogo = "", ThemeColor = "",
                                    Country = "", GroupNumber = "", ChatInvites = "", AutoLoginURL = "", LoginMessage = "", QuotaLogin = "",
                                    ShowNetworkMemberCount = "", ShowAdditionalVideo = "", ShoweventListByUserTimeZone = "",
                                    IsBottomMenuActive = "", EventTimeZone = "", AllowMultipleLogin = "", SocialLogin = "";
                            JSONObject object = resourceArray.getJSONObject(i);
                            JSONArray eventsettings_by_eventidArray = object.getJSONArray("eventsettings_by_eventid");
                            // Only the first settings row is used; an event without settings
                            // throws here and ends processing in the outer catch.
                            JSONObject eventsettings_by_eventid = eventsettings_by_eventidArray.getJSONObject(0);
                            String GetSocialLogin = object.getString("sociallogin");
                            String EventNameGet = object.getString("eventname");
                            System.out.println("GetSocialLogin=====>" + GetSocialLogin + " EventName=====>" + EventNameGet);
                            EventID = object.getString("eventid");
                            EventType = object.getString("eventtype");
                            EventName = object.getString("eventname");
                            EventIcon = object.getString("eventicon");
                            EventCover = object.getString("eventcover");
                            EventDescription = object.getString("eventdescription");
                            EventCode = object.getString("eventcode");
                            EventStartDate = object.getString("eventstartdate");
                            EventEndDate = object.getString("eventenddate");
                            EventLocation = object.getString("eventlocation");
                            MenuLogo = object.getString("menulogo");
                            ThemeColor = object.getString("themecolor");
                            Country = object.getString("country");
                            GroupNumber = object.getString("group_number");
                            ChatInvites = object.getString("chatinvites");
                            AutoLoginURL = eventsettings_by_eventid.getString("autologin");
                            LoginMessage = eventsettings_by_eventid.getString("isloginmandatory");
                            QuotaLogin = object.getString("pollblocker");
                            ShowNetworkMemberCount = object.getString("shownetworkingusercount");
                            // showadditionalvideoalways is the one optional key: the value stays
                            // empty when the settings row lacks it.
                            ShowAdditionalVideo = "";
                            if (eventsettings_by_eventid.has("showadditionalvideoalways") == true) {
                                ShowAdditionalVideo = eventsettings_by_eventid.getString("showadditionalvideoalways");
                            }
                            ShoweventListByUserTimeZone = object.getString("showconvertedtimezone");
                            IsBottomMenuActive = eventsettings_by_eventid.getString("isbottommenuactive");
                            EventTimeZone = object.getString("eventtimezone");

                            AllowMultipleLogin = eventsettings_by_eventid.getString("allowmultiplelogin");

                            SocialLogin = object.getString("sociallogin");

                            // Same argument order as the other group loaders, with the empty 16th
                            // argument that marker rows fill with "1" or "2".
                            MainSearchGroupIdModel mainSearchGroupIdModel = new MainSearchGroupIdModel(EventID, EventType, EventName,
                                    EventIcon, EventCover, EventDescription,
                                    EventCode, EventStartDate, EventEndDate,
                                    EventLocation, MenuLogo, ThemeColor,
                                    Country, GroupNumber, ChatInvites,
                                    "", AutoLoginURL, LoginMessage,
                                    QuotaLogin, ShowNetworkMemberCount, ShowAdditionalVideo,
                                    ShoweventListByUserTimeZone, IsBottomMenuActive, EventTimeZone,
                                    AllowMultipleLogin, SocialLogin);

                            my_event_list.add(mainSearchGroupIdModel);
                            temp_my_event_list.add(mainSearchGroupIdModel);
                        }

                        // sort by start date

                        Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {
                            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");

                            public int compare(MainSearchGroupIdModel o1, MainSearchGroupIdModel o2) {
                                Date d1 = null;
                                Date d2 = null;
                                try {
                                    d1 = f.parse(o1.getEventstartdate());
                                    d2 = f.parse(o2.getEventstartdate());
                                    System.out.println("results--->" + (d1.getTime() > d2.getTime() ? -1 : 1));
                                } catch (Exception e) {
                                }
                                return d1.getTime() > d2.getTime() ? -1 : 1;     //descending
                            }
                        });
                        // separate old one
                        ArrayList<MainSearchGroupIdModel> after_today_list = new ArrayList<>();
                        ArrayList<MainSearchGroupIdModel> before_today_list = new ArrayList<>();
                        Date date = null;
                        String today = "";
                        // Same split as the other loaders: an end date after today counts as
                        // upcoming, and today or earlier counts as past.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        Date dateobj = new Date();
                        today = formatter.format(dateobj);
                        for (int j = 0; j < my_event_list.size(); j++) {
                            date = formatter.parse(my_event_list.get(j).getEventenddate());
                            // today is parsed again on every pass of the loop and gives the same
                            // midnight each time.
                            if (date.compareTo(formatter.parse(today)) > 0) {
                                after_today_list.add(my_event_list.get(j));
                            } else {
                                before_today_list.add(my_event_list.get(j));
                            }
                        }

                        // sort by start date

                        Collections.sort(after_today_list, new Comparator<MainSearchGroupIdModel>() {
                            // Upcoming events are sorted soonest first; the past list keeps the
                            // latest-first order it was split in.
                            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");

                            public int compare(MainSearchGroupIdModel o1, MainSearchGroupIdModel o2) {
                                Date d1 = null;
                                Date d2 = null;
                                try {
                                    d1 = f.parse(o1.getEventstartdate());
                                    d2 = f.parse(o2.getEventstartdate());
                                } catch (Exception e) {
                                }
                                return d1.getTime() > d2.getTime() ? 1 : -1;     //ascending
                            }
                        });

                        // Rebuilt in place, upcoming then past, because the adapter holds this
                        // list object.
                        my_event_list.clear();
                        // again add to obj
                        for (int j = 0; j < after_today_list.size(); j++) {
                            my_event_list.add(after_today_list.get(j));
                        }
                        for (int j = 0; j < before_today_list.size(); j++) {
                            my_event_list.add(before_today_list.get(j));
                        }

                        // insert section header rows ("1" on top, "2" before the first past event)
                        int flag_add = 0;
                        for (int k = 0; k < my_event_list.size(); k++) {
                            System.out.println("list---> date --->" + my_event_list.get(k).getEventenddate());
                            // Index 0 gets the "1" marker. Unlike getDataByGroupIdCW, the try
                            // below also runs for that index: it parses the marker's empty end
                            // date, which throws, and the empty catch moves on.
                            if (k == 0) {
                                MainSearchGroupIdModel mainSearchGroupIdModel = new MainSearchGroupIdModel("", "", "", "", "", "",
                                        "", "", "", "", "", "", "",
                                        "", "", "1", "", "", "",
                                        "", "", "", "",
                                        "", "", "");
                                my_event_list.add(k, mainSearchGroupIdModel);
                                System.out.println("today--->" + today);
                            }
                            try {
                                Date date_i = formatter.parse(my_event_list.get(k).getEventenddate());
                                Date date2 = formatter.parse(today);
                                if (date_i.compareTo(date2) > 0) {
                                    // sort by start date

                                    Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {
                                        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");

                                        public int compare(MainSearchGroupIdModel o1, MainSearchGroupIdModel o2) {
                                            Date d1 = null;
                                            Date d2 = null;
                                            try {
                                                d1 = f.parse(o1.getEventstartdate());
                                                d2 = f.parse(o2.getEventstartdate());
                                                System.out.println("results--->" + (d1.getTime() > d2.getTime() ? -1 : 1));
                                            } catch (Exception e) {
                                            }
                                            return d1.getTime() > d2.getTime() ? 1 : -1;     //ascending
                                        }
                                    });
                                }
                                System.out.println("parse date--->" + String.valueOf(date_i.compareTo(date2)) + "----" + k);
                                // The "2" marker goes before the first event ending strictly
                                // before today, and flag_add keeps it to one insertion even though
                                // the shifted event is visited again. No branch here removes the
                                // "1" marker, so a list with only past events starts "1", "2".
                                if (date_i.compareTo(date2) < 0 && flag_add == 0) {
                                    System.out.println("executing");
                                    MainSearchGroupIdModel mainSearchGroupIdModel = new MainSearchGroupIdModel("", "", "", "", "", "",
                                            "", "", "", "", "", "", "",
                                            "", "", "2", "", "", "",
                                            "", "", "", "",
                                            "", "", "");
                                    my_event_list.add(k, mainSearchGroupIdModel);
                                    flag_add = 1;
                                }
                            } catch (Exception e) {
                            }
                        }

                        // Notified only after a non-empty response, as in the other group loaders.
                        mainGroupEventSearchAdapter.notifyDataSetChanged();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Failures are ignored, and the spinner stays visible.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Matches getDataByGroupIdKN step for step, with the request sent through
     * getEventsSearchByGroupIdSBF.
     */
    private void getDataByGroupIdSBF() {
        progressBar.setVisibility(View.VISIBLE);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String filterQuery = "(group_number=" + "1013" + ") and (published=1) and (eventtype=public)";
        Call<ResponseBody> call = restApi.getEventsSearchByGroupIdSBF(filterQuery);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressBar.setVisibility(View.GONE);
                    String result = response.body().string();
                    System.out.println("FirstActivity.onResponse" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray resourceArray = jsonObject.getJSONArray("resource");
                    if (resourceArray.length() != 0) {
                        for (int i = 0; i < resourceArray.length(); i++) {
                            String EventID = "", EventType = "", EventName = "", EventIcon = "", EventCover = "", EventDescription = "",
                                    EventCode = "", EventStartDate = "", EventEndDate = "", EventLocation = "", MenuLogo = "", ThemeColor = "",
                                    Country = "", GroupNumber = "", ChatInvites = "", AutoLoginURL = "", LoginMessage = "", QuotaLogin = "",
                                    ShowNetworkMemberCount = "", ShowAdditionalVideo = "", ShoweventListByUserTimeZone = "",
                                    IsBottomMenuActive = "", EventTimeZone = "", AllowMultipleLogin = "", SocialLogin = "";
                            JSONObject object = resourceArray.getJSONObject(i);
                            JSONArray eventsettings_by_eventidArray = object.getJSONArray("eventsettings_by_eventid");
                            // Same parsing rules as the KN loader: only the first settings row is
                            // used, showadditionalvideoalways is optional, and any other absent
                            // key abandons the response in the outer catch.
                            JSONObject eventsettings_by_eventid = eventsettings_by_eventidArray.getJSONObject(0);
                            String GetSocialLogin = object.getString("sociallogin");
                            String EventNameGet = object.getString("eventname");
                            System.out.println("GetSocialLogin=====>" + GetSocialLogin + " EventName=====>" + EventNameGet);
                            EventID = object.getString("eventid");
                            EventType = object.getString("eventtype");
                            EventName = object.getString("eventname");
                            EventIcon = object.getString("eventicon");
                            EventCover = object.getString("eventcover");
                            EventDescription = object.getString("eventdescription");
                            EventCode = object.getString("eventcode");
                            EventStartDate = object.getString("eventstartdate");
                            EventEndDate = object.getString("eventenddate");
                            EventLocation = object.getString("eventlocation");
                            MenuLogo = object.getString("menulogo");
                            ThemeColor = object.getString("themecolor");
                            Country = object.getString("country");
                            GroupNumber = object.getString("group_number");
                            ChatInvites = object.getString("chatinvites");
                            AutoLoginURL = eventsettings_by_eventid.getString("autologin");
                            LoginMessage = eventsettings_by_eventid.getString("isloginmandatory");
                            QuotaLogin = object.getString("pollblocker");
                            ShowNetworkMemberCount = object.getString("shownetworkingusercount");
                            ShowAdditionalVideo = "";
                            if (eventsettings_by_eventid.has("showadditionalvideoalways") == true) {
                                ShowAdditionalVideo = eventsettings_by_eventid.getString("showadditionalvideoalways");
                            }
                            ShoweventListByUserTimeZone = object.getString("showconvertedtimezone");
                            IsBottomMenuActive = eventsettings_by_eventid.getString("isbottommenuactive");
                            EventTimeZone = object.getString("eventtimezone");
                            AllowMultipleLogin = eventsettings_by_eventid.getString("allowmultiplelogin");
                            SocialLogin = object.getString("sociallogin");

                            // Constructor arguments follow the shared order; the 16th stays empty
                            // for real events.
                            MainSearchGroupIdModel mainSearchGroupIdModel = new MainSearchGroupIdModel(EventID, EventType, EventName,
                                    EventIcon, EventCover, EventDescription,
                                    EventCode, EventStartDate, EventEndDate,
                                    EventLocation, MenuLogo, ThemeColor,
                                    Country, GroupNumber, ChatInvites,
                                    "", AutoLoginURL, LoginMessage,
                                    QuotaLogin, ShowNetworkMemberCount, ShowAdditionalVideo,
                                    ShoweventListByUserTimeZone, IsBottomMenuActive, EventTimeZone,
                                    AllowMultipleLogin, SocialLogin);

                            my_event_list.add(mainSearchGroupIdModel);
                            temp_my_event_list.add(mainSearchGroupIdModel);
                        }

                        // sort by start date

                        Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {
                            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");

                            public int compare(MainSearchGroupIdModel o1, MainSearchGroupIdModel o2) {
                                Date d1 = null;
                                Date d2 = null;
                                try {
                                    d1 = f.parse(o1.getEventstartdate());
                                    d2 = f.parse(o2.getEventstartdate());
                                    System.out.println("results--->" + (d1.getTime() > d2.getTime() ? -1 : 1));
                                } catch (Exception e) {
                                }
                                return d1.getTime() > d2.getTime() ? -1 : 1;     //descending
                            }
                        });
                        // separate old one
                        ArrayList<MainSearchGroupIdModel> after_today_list = new ArrayList<>();
                        ArrayList<MainSearchGroupIdModel> before_today_list = new ArrayList<>();
                        Date date = null;
                        String today = "";
                        // Same day-based split against today's date, formatted once and parsed on
                        // each pass.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        Date dateobj = new Date();
                        today = formatter.format(dateobj);
                        for (int j = 0; j < my_event_list.size(); j++) {
                            date = formatter.parse(my_event_list.get(j).getEventenddate());
                            if (date.compareTo(formatter.parse(today)) > 0) {
                                after_today_list.add(my_event_list.get(j));
                            } else {
                                before_today_list.add(my_event_list.get(j));
                            }
                        }

                        // sort by start date

                        Collections.sort(after_today_list, new Comparator<MainSearchGroupIdModel>() {
                            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");

                            public int compare(MainSearchGroupIdModel o1, MainSearchGroupIdModel o2) {
                                Date d1 = null;
                                Date d2 = null;
                                try {
                                    d1 = f.parse(o1.getEventstartdate());
                                    d2 = f.parse(o2.getEventstartdate());
                                } catch (Exception e) {
                                }
                                return d1.getTime() > d2.getTime() ? 1 : -1;     //ascending
                            }
                        });

                        my_event_list.clear();
                        // again add to obj
                        for (int j = 0; j < after_today_list.size(); j++) {
                            my_event_list.add(after_today_list.get(j));
                        }
                        for (int j = 0; j < before_today_list.size(); j++) {
                            my_event_list.add(before_today_list.get(j));
                        }

                        // insert section header rows ("1" on top, "2" before the first past event)
                        int flag_add = 0;
                        // Same marker pass as the KN loader: "1" at index 0, then a single "2"
                        // before the first event ending strictly before today.
                        for (int k = 0; k < my_event_list.size(); k++) {
                            System.out.println("list---> date --->" + my_event_list.get(k).getEventenddate());
                            if (k == 0) {
                                MainSearchGroupIdModel mainSearchGroupIdModel = new MainSearchGroupIdModel("", "", "", "", "", "",
                                        "", "", "", "", "", "", "",
                                        "", "", "1", "", "", "",
                                        "", "", "", "",
                                        "", "", "");
                                my_event_list.add(k, mainSearchGroupIdModel);
                                System.out.println("today--->" + today);
                            }
                            try {
                                Date date_i = formatter.parse(my_event_list.get(k).getEventenddate());
                                Date date2 = formatter.parse(today);
                                if (date_i.compareTo(date2) > 0) {
                                    // sort by start date

                                    Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {
                                        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");

                                        public int compare(MainSearchGroupIdModel o1, MainSearchGroupIdModel o2) {
                                            Date d1 = null;
                                            Date d2 = null;
                                            try {
                                                d1 = f.parse(o1.getEventstartdate());
                                                d2 = f.parse(o2.getEventstartdate());
                                                System.out.println("results--->" + (d1.getTime() > d2.getTime() ? -1 : 1));
                                            } catch (Exception e) {
                                            }
                                            return d1.getTime() > d2.getTime() ? 1 : -1;     //ascending
                                        }
                                    });
                                }
                                System.out.println("parse date--->" + String.valueOf(date_i.compareTo(date2)) + "----" + k);
                                // flag_add stops the revisited event from getting a second marker;
                                // a list with only past events starts "1", "2" here too.
                                if (date_i.compareTo(date2) < 0 && flag_add == 0) {
                                    System.out.println("executing");
                                    MainSearchGroupIdModel mainSearchGroupIdModel = new MainSearchGroupIdModel("", "", "", "", "", "",
                                            "", "", "", "", "", "", "",
                                            "", "", "2", "", "", "",
                                            "", "", "", "",
                                            "", "", "");
                                    my_event_list.add(k, mainSearchGroupIdModel);
                                    flag_add = 1;
                                }

                            } catch (Exception e) {
                            }
                        }

                        // Notified only when the response had rows.
                        mainGroupEventSearchAdapter.notifyDataSetChanged();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Failures are ignored, and the spinner stays visible.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
    //<-- adapter_MainAppGroupIdAdapter

    private void getDataByGroupIdCParity() {
        // Group loader sending its request through getEventsSearchByGroupIdCParity. It orders
        // events like the other loaders, but its marker pass drops the leading "1" marker when no
        // event is upcoming.
        final String GroupID = "1013";
        progressBar.setVisibility(View.VISIBLE);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String groupnumberQuery = "(group_number=" + GroupID + ") and (published=1) and (eventtype=public)"; //--> Main Event Filter
        Call<ResponseBody> call = null;

        call = restApi.getEventsSearchByGroupIdCParity(groupnumberQuery);

        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    // One-shot flag for the "2" marker; declared inside onResponse, so each
                    // response starts with it unset.
                    int resultVariable = 0;
                    progressBar.setVisibility(View.GONE);
                    String res = response.body().string();
                    System.out.println("FirstActivity.onResponse" + res);

                    JSONArray jsonArray = new JSONObject(res).getJSONArray("resource");
                    if (jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Only the first settings row is read; an empty settings array throws
                            // here and the outer catch ends the response.
                            JSONObject CheckEventSettingSpeakers = jsonObject.getJSONArray("eventsettings_by_eventid").getJSONObject(0);
                            final String getShowAddVideoAlways;
                            if (CheckEventSettingSpeakers.has("showadditionalvideoalways")) {
                                getShowAddVideoAlways = CheckEventSettingSpeakers.getString("showadditionalvideoalways");
                            } else {
                                getShowAddVideoAlways = "";
                            }
                            System.out.println("GetSocialLogin=====>" + jsonObject.getString("sociallogin") + " EventName=====>" + jsonObject.getString("eventname"));
                            MainSearchGroupIdModel MainEM = new MainSearchGroupIdModel(jsonObject.getString("eventid"), jsonObject.getString("eventtype"), jsonObject.getString("eventname"), jsonObject.getString("eventicon"), jsonObject.getString("eventcover"),
                                    jsonObject.getString("eventdescription"), jsonObject.getString("eventcode"), jsonObject.getString("eventstartdate"), jsonObject.getString("eventenddate"), jsonObject.getString("eventlocation"), jsonObject.getString("menulogo"), jsonObject.getString("themecolor"),
                                    jsonObject.getString("country"), jsonObject.getString("group_number"), jsonObject.getString("chatinvites"), "", CheckEventSettingSpeakers.getString("autologin"), CheckEventSettingSpeakers.getString("isloginmandatory"),
                                    jsonObject.getString("pollblocker"), jsonObject.getString("shownetworkingusercount"), getShowAddVideoAlways, jsonObject.getString("showconvertedtimezone"), CheckEventSettingSpeakers.getString("isbottommenuactive"),
                                    jsonObject.getString("eventtimezone"), CheckEventSettingSpeakers.getString("allowmultiplelogin"), jsonObject.getString("sociallogin"));
                            my_event_list.add(MainEM);
                            temp_my_event_list.add(MainEM);
                        }
                        // All events by start date, latest first.
                        Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                            @Override
                            public int compare(MainSearchGroupIdModel o1, MainSearchGroupIdModel o2) {
                                Date date1 = null;
                                Date date2 = null;
                                try {
                                    date1 = sdf.parse(o1.getEventstartdate());
                                    date2 = sdf.parse(o2.getEventstartdate());
                                    System.out.println("results--->" + (date1.getTime() > date2.getTime() ? -1 : 1));
                                } catch (Exception e) {

                                }
                                return date1.getTime() > date2.getTime() ? -1 : 1;

                            }
                        });
                        // aftertodayevent receives events ending after today; afterenddateevent
                        // receives the rest, including events ending today.
                        ArrayList<MainSearchGroupIdModel> aftertodayevent = new ArrayList<>();
                        ArrayList<MainSearchGroupIdModel> afterenddateevent = new ArrayList<>();
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        // Today as yyyy-MM-dd text, parsed back on each comparison to a midnight
                        // Date.
                        String today = formatter.format(new Date());
                        for (int i = 0; i < my_event_list.size(); i++) {
                            Date enddate = formatter.parse(my_event_list.get(i).getEventenddate());
                            Date todayDate = formatter.parse(today);
                            if (enddate.compareTo(todayDate) > 0) {
                                aftertodayevent.add(my_event_list.get(i));
                            } else {
                                afterenddateevent.add(my_event_list.get(i));
                            }
                        }
                        // Upcoming events re-sorted soonest first.
                        Collections.sort(aftertodayevent, new Comparator<MainSearchGroupIdModel>() {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                            @Override
                            public int compare(MainSearchGroupIdModel o1, MainSearchGroupIdModel o2) {
                                Date date1 = null;
                                Date date2 = null;
                                try {
                                    date1 = sdf.parse(o1.getEventstartdate());
                                    date2 = sdf.parse(o2.getEventstartdate());
                                } catch (Exception e) {

                                }
                                return date1.getTime() > date2.getTime() ? 1 : -1;

                            }
                        });
                        // Rebuilt in place, upcoming then past, so the adapter's list object stays
                        // the same.
                        my_event_list.clear();
                        for (int i = 0; i < aftertodayevent.size(); i++) {
                            my_event_list.add(aftertodayevent.get(i));
                        }
                        for (int i = 0; i < afterenddateevent.size(); i++) {
                            my_event_list.add(afterenddateevent.get(i));
                        }

                        // The list grows during this loop; an insert at i shifts the current event
                        // to i + 1, where it is visited again.
                        for (int i = 0; i < my_event_list.size(); i++) {
                            System.out.println("list---> date --->" + my_event_list.get(i).getEventenddate());
                            // "1" marker at index 0; the try below then parses the marker's empty
                            // end date, which throws, and the empty catch moves on.
                            if (i == 0) {
                                MainSearchGroupIdModel Main = new MainSearchGroupIdModel("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "1", "", "", "", "", "", "", "", "", "", "");
                                my_event_list.add(i, Main);
                                System.out.println("today--->" + today);
                            }
                            try {
                                Date enddate = formatter.parse(my_event_list.get(i).getEventenddate());
                                Date todayDate = formatter.parse(today);
                                if (enddate.compareTo(todayDate) > 0) {
                                    Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                                        @Override
                                        public int compare(MainSearchGroupIdModel o1, MainSearchGroupIdModel o2) {
                                            Date date1 = null;
                                            Date date2 = null;
                                            try {
                                                date1 = sdf.parse(o1.getEventstartdate());
                                                date2 = sdf.parse(o2.getEventstartdate());
                                                System.out.println("results--->" + (date1.getTime() > date2.getTime() ? -1 : 1));
                                            } catch (Exception e) {

                                            }
                                            return date1.getTime() > date2.getTime() ? 1 : -1;

                                        }
                                    });

                                }
                                System.out.println("parse date--->" + enddate.compareTo(todayDate) + "----" + i);
                                // Strictly before today triggers the marker, so an event ending
                                // today stays in the first section.
                                if (enddate.compareTo(todayDate) < 0 && resultVariable == 0) {
                                    System.out.println("executing");
                                    MainSearchGroupIdModel Main = new MainSearchGroupIdModel("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "2", "", "", "", "", "", "", "", "", "", "");
                                    my_event_list.add(i, Main);
                                    // At i == 1 the new "2" marker sits directly after the "1"
                                    // marker, which means no event is upcoming, so the "1" is
                                    // removed. With only past events C and D, the list goes "1",
                                    // C, D, then "1", "2", C, D, then "2", C, D. An event ending
                                    // today does not trigger at index 1, so in that case the "1"
                                    // is kept.
                                    if (i == 1) {
                                        my_event_list.remove(0);
                                    }
                                    resultVariable = 1;
                                }
                            } catch (Exception e) {
                            }
                        }

                        //--> Set_MainGroupEventSearch_adapter
                        mainGroupEventSearchAdapter.notifyDataSetChanged();
                        //<-- Set_MainGroupEventSearch_adapter
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, and the spinner stays visible.
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {

            }
        });
    }

    private void getDataByGroupIdGIAGlobal() {
        // Matches getDataByGroupIdCParity step for step, with the request sent through
        // getEventsSearchByGroupIdGIAGlobal; the group id comes from this constant.
        final String GroupID = "1013";
        progressBar.setVisibility(View.VISIBLE);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String groupnumberQuery = "(group_number=" + GroupID + ") and (published=1) and (eventtype=public)"; //--> Main Event Filter
        Call<ResponseBody> call = null;

        call = restApi.getEventsSearchByGroupIdGIAGlobal(groupnumberQuery);

        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    // Reset for each response, so one "2" marker can be inserted per response.
                    int resultVariable = 0;
                    progressBar.setVisibility(View.GONE);
                    String res = response.body().string();
                    System.out.println("FirstActivity.onResponse" + res);

                    JSONArray jsonArray = new JSONObject(res).getJSONArray("resource");
                    if (jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // First settings row only; an event without settings ends the response
                            // in the outer catch.
                            JSONObject CheckEventSettingSpeakers = jsonObject.getJSONArray("eventsettings_by_eventid").getJSONObject(0);
                            final String getShowAddVideoAlways;
                            if (CheckEventSettingSpeakers.has("showadditionalvideoalways")) {
                                getShowAddVideoAlways = CheckEventSettingSpeakers.getString("showadditionalvideoalways");
                            } else {
                                getShowAddVideoAlways = "";
                            }
                            System.out.println("GetSocialLogin=====>" + jsonObject.getString("sociallogin") + " EventName=====>" + jsonObject.getString("eventname"));
                            MainSearchGroupIdModel MainEM = new MainSearchGroupIdModel(jsonObject.getString("eventid"), jsonObject.getString("eventtype"), jsonObject.getString("eventname"), jsonObject.getString("eventicon"), jsonObject.getString("eventcover"),
                                    jsonObject.getString("eventdescription"), jsonObject.getString("eventcode"), jsonObject.getString("eventstartdate"), jsonObject.getString("eventenddate"), jsonObject.getString("eventlocation"), jsonObject.getString("menulogo"), jsonObject.getString("themecolor"),
                                    jsonObject.getString("country"), jsonObject.getString("group_number"), jsonObject.getString("chatinvites"), "", CheckEventSettingSpeakers.getString("autologin"), CheckEventSettingSpeakers.getString("isloginmandatory"),
                                    jsonObject.getString("pollblocker"), jsonObject.getString("shownetworkingusercount"), getShowAddVideoAlways, jsonObject.getString("showconvertedtimezone"), CheckEventSettingSpeakers.getString("isbottommenuactive"),
                                    jsonObject.getString("eventtimezone"), CheckEventSettingSpeakers.getString("allowmultiplelogin"), jsonObject.getString("sociallogin"));
                            my_event_list.add(MainEM);
                            temp_my_event_list.add(MainEM);
                        }
                        // Start dates latest first, as in the other loaders.
                        Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                            @Override
                            public int compare(MainSearchGroupIdModel o1, MainSearchGroupIdModel o2) {
                                Date date1 = null;
                                Date date2 = null;
                                try {
                                    date1 = sdf.parse(o1.getEventstartdate());
                                    date2 = sdf.parse(o2.getEventstartdate());
                                    System.out.println("results--->" + (date1.getTime() > date2.getTime() ? -1 : 1));
                                } catch (Exception e) {

                                }
                                return date1.getTime() > date2.getTime() ? -1 : 1;

                            }
                        });
                        // aftertodayevent holds events ending after today; afterenddateevent holds
                        // the rest, including events ending today.
                        ArrayList<MainSearchGroupIdModel> aftertodayevent = new ArrayList<>();
                        ArrayList<MainSearchGroupIdModel> afterenddateevent = new ArrayList<>();
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        String today = formatter.format(new Date());
                        for (int i = 0; i < my_event_list.size(); i++) {
                            Date enddate = formatter.parse(my_event_list.get(i).getEventenddate());
                            Date todayDate = formatter.parse(today);
                            if (enddate.compareTo(todayDate) > 0) {
                                aftertodayevent.add(my_event_list.get(i));
                            } else {
                                afterenddateevent.add(my_event_list.get(i));
                            }
                        }
                        // Upcoming events soonest first; past events keep the latest-first order.
                        Collections.sort(aftertodayevent, new Comparator<MainSearchGroupIdModel>() {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                            @Override
                            public int compare(MainSearchGroupIdModel o1, MainSearchGroupIdModel o2) {
                                Date date1 = null;
                                Date date2 = null;
                                try {
                                    date1 = sdf.parse(o1.getEventstartdate());
                                    date2 = sdf.parse(o2.getEventstartdate());
                                } catch (Exception e) {

                                }
                                return date1.getTime() > date2.getTime() ? 1 : -1;

                            }
                        });
                        // Rebuilt in place for the adapter that holds this list object.
                        my_event_list.clear();
                        for (int i = 0; i < aftertodayevent.size(); i++) {
                            my_event_list.add(aftertodayevent.get(i));
                        }
                        for (int i = 0; i < afterenddateevent.size(); i++) {
                            my_event_list.add(afterenddateevent.get(i));
                        }

                        // Marker pass over a growing list: "1" at index 0, then at most one "2".
                        for (int i = 0; i < my_event_list.size(); i++) {
                            System.out.println("list---> date --->" + my_event_list.get(i).getEventenddate());
                            if (i == 0) {
                                MainSearchGroupIdModel Main = new MainSearchGroupIdModel("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "1", "", "", "", "", "", "", "", "", "", "");
                                my_event_list.add(i, Main);
                                System.out.println("today--->" + today);
                            }
                            try {
                                Date enddate = formatter.parse(my_event_list.get(i).getEventenddate());
                                Date todayDate = formatter.parse(today);
                                if (enddate.compareTo(todayDate) > 0) {
                                    Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                                        @Override
                                        public int compare(MainSearchGroupIdModel o1, MainSearchGroupIdModel o2) {
                                            Date date1 = null;
                                            Date date2 = null;
                                            try {
                                                date1 = sdf.parse(o1.getEventstartdate());
                                                date2 = sdf.parse(o2.getEventstartdate());
                                                System.out.println("results--->" + (date1.getTime() > date2.getTime() ? -1 : 1));
                                            } catch (Exception e) {

                                            }
                                            return date1.getTime() > date2.getTime() ? 1 : -1;

                                        }
                                    });

                                }
                                System.out.println("parse date--->" + enddate.compareTo(todayDate) + "----" + i);
                                // The marker is inserted before the first event ending strictly
                                // before today.
                                if (enddate.compareTo(todayDate) < 0 && resultVariable == 0) {
                                    System.out.println("executing");
                                    MainSearchGroupIdModel Main = new MainSearchGroupIdModel("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "2", "", "", "", "", "", "", "", "", "", "");
                                    my_event_list.add(i, Main);
                                    // Removing index 0 when the "2" lands at index 1 leaves a list
                                    // with only past events starting at "2".
                                    if (i == 1) {
                                        my_event_list.remove(0);
                                    }
                                    resultVariable = 1;
                                }
                            } catch (Exception e) {
                            }
                        }

                        //--> Set_MainGroupEventSearch_adapter
                        mainGroupEventSearchAdapter.notifyDataSetChanged();
                        //<-- Set_MainGroupEventSearch_adapter
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, and the spinner stays visible.
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * Group loader sending its request through getEventsSearchByGroupIdWebna. Unlike the CW, KN,
     * SBF, CParity and GIAGlobal loaders, it also drives the empty-state views: an empty resource
     * array shows the "coming soon" state, and a non-empty one hides it before parsing.
     */
    private void getDataByGroupIdWebna() {
        progressBar.setVisibility(View.VISIBLE);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String filterEvents = "(group_number=" + "1013" + ") and (published=1) and (eventtype=public)";
        Call<ResponseBody> responseBodyCall = restApi.getEventsSearchByGroupIdWebna(filterEvents);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressBar.setVisibility(View.GONE);

                    String resource = response.body().string();
                    System.out.println("FirstActivity.onResponse" + resource);
                    JSONObject jsonObject1 = new JSONObject(resource);
                    // A non-2xx response has a null body; reading it throws into the outer catch,
                    // after the spinner has been hidden.
                    JSONArray jsonArray = jsonObject1.getJSONArray("resource");

                    // Show No search GroupId Event
                    if (jsonArray.length() == 0) {
                        // Empty group: the no-result state replaces the list; my_event_list stays
                        // as it was.
                        no_result_container.setVisibility(View.VISIBLE);
                        emoji_app.setVisibility(View.VISIBLE);
                        try_txt_app.setText("Sorry! No Event Found");
                        info_evt_txt_app.setText("Event will coming soon");
                        group_event_search_recycler.setVisibility(View.GONE);

                        // Show Event List
                    } else {
                        // The empty-state views are hidden and their texts emptied, so a message
                        // from an earlier state does not linger behind the list.
                        no_result_container.setVisibility(View.GONE);
                        emoji_app.setVisibility(View.GONE);
                        try_txt_app.setText("");
                        info_evt_txt_app.setText("");
                        group_event_search_recycler.setVisibility(View.VISIBLE);

                        // Same parse as the other loaders, one model per event, using the first
                        // settings row.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            JSONArray jsonArray1 = jsonObject.getJSONArray("eventsettings_by_eventid");
                            // An empty settings array throws here and ends the response in the
                            // outer catch, after the list has already been made visible.
                            JSONObject eventsettings_by_eventid = jsonArray1.getJSONObject(0);

                            String Show_additional_video = "";
                            if (eventsettings_by_eventid.has("showadditionalvideoalways")) {
                                Show_additional_video = eventsettings_by_eventid.getString("showadditionalvideoalways");
                            }
                            System.out.println("GetSocialLogin=====>" + jsonObject.getString("sociallogin") + " EventName=====>" + jsonObject.getString("eventname"));

                            // The 16th argument is empty for real events; marker rows put "1" or
                            // "2" there.
                            MainSearchGroupIdModel mainSearchGroupIdModel = new MainSearchGroupIdModel(jsonObject.getString("eventid"),
                                    jsonObject.getString("eventtype"),
                                    jsonObject.getString("eventname"),
                                    jsonObject.getString("eventicon"),
                                    jsonObject.getString("eventcover"),
                                    jsonObject.getString("eventdescription"),
                                    jsonObject.getString("eventcode"),
                                    jsonObject.getString("eventstartdate"),
                                    jsonObject.getString("eventenddate"),
                                    jsonObject.getString("eventlocation"),
                                    jsonObject.getString("menulogo"),
                                    jsonObject.getString("themecolor"),
                                    jsonObject.getString("country"),
                                    jsonObject.getString("group_number"),
                                    jsonObject.getString("chatinvites"),
                                    "",
                                    eventsettings_by_eventid.getString("autologin"),
                                    eventsettings_by_eventid.getString("isloginmandatory"),
                                    jsonObject.getString("pollblocker"),
                                    jsonObject.getString("shownetworkingusercount"),
                                    Show_additional_video,
                                    jsonObject.getString("showconvertedtimezone"),
                                    eventsettings_by_eventid.getString("isbottommenuactive"),
                                    jsonObject.getString("eventtimezone"),
                                    eventsettings_by_eventid.getString("allowmultiplelogin"),
                                    jsonObject.getString("sociallogin"));

                            my_event_list.add(mainSearchGroupIdModel);
                            temp_my_event_list.add(mainSearchGroupIdModel);
                        }


                        // All events by start date, latest first.
                        Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                            @Override
                            public int compare(MainSearchGroupIdModel t1, MainSearchGroupIdModel t2) {
                                Date t1date = null, t2date = null;
                                try {
                                    t1date = sdf.parse(t1.getEventstartdate());
                                    t2date = sdf.parse(t2.getEventstartdate());
                                    int results = t1date.getTime() > t2date.getTime() ? -1 : 1;
                                    System.out.println("results--->" + results);
                                } catch (Exception e) {
                                    // unparseable dates are ignored here
                                }

                                return t1date.getTime() > t2date.getTime() ? -1 : 1;
                            }
                        });

                        // futureEventList receives events ending after today; previousEventList
                        // receives the rest, including those ending today.
                        ArrayList<MainSearchGroupIdModel> futureEventList = new ArrayList<>();
                        ArrayList<MainSearchGroupIdModel> previousEventList = new ArrayList<>();

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = new Date();
                        // Today as text; parsed back on each comparison so that only the calendar
                        // day counts.
                        String today = sdf.format(date);

                        // Events keep the latest-first order while they are split.
                        for (int i = 0; i < my_event_list.size(); i++) {
                            if ((sdf.parse(my_event_list.get(i).getEventenddate()).compareTo(sdf.parse(today))) > 0) {
                                futureEventList.add(my_event_list.get(i));
                            } else {
                                previousEventList.add(my_event_list.get(i));
                            }
                        }

                        Collections.sort(futureEventList, new Comparator<MainSearchGroupIdModel>() {

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                            @Override
                            public int compare(MainSearchGroupIdModel t1, MainSearchGroupIdModel t2) {
                                Date t1date = null, t2date = null;
                                try {
                                    t1date = sdf.parse(t1.getEventstartdate());
                                    t2date = sdf.parse(t2.getEventstartdate());
                                } catch (Exception e) {
                                    // unparseable dates are ignored here
                                }

                                return t1date.getTime() > t2date.getTime() ? 1 : -1;
                            }
                        });

                        // Rebuilt in place, future then previous, for the adapter that holds this
                        // list object.
                        my_event_list.clear();
                        for (int i = 0; i < futureEventList.size(); i++) {
                            my_event_list.add(futureEventList.get(i));
                        }
                        for (int i = 0; i < previousEventList.size(); i++) {
                            my_event_list.add(previousEventList.get(i));
                        }

                        // One-shot flag for the "2" marker in the pass below.
                        boolean seperateEx = false;
                        // The list grows during this loop, so the event shifted by an insert is
                        // visited again at the next index.
                        for (int i = 0; i < my_event_list.size(); i++) {
                            System.out.println("list---> date --->" + my_event_list.get(i).getEventenddate());
                            // "1" marker at index 0, before any event.
                            if (i == 0) {
                                MainSearchGroupIdModel mainSearchGroupIdModel3 = new MainSearchGroupIdModel("", "",
                                        "", "", "", "", "",
                                        "", "", "", "",
                                        "", "", "", "",
                                        "1", "", "", "", "", "", "", "", "", "", "");
                                my_event_list.add(i, mainSearchGroupIdModel3);

                                System.out.println("today--->" + today);
                            }
                            try {
                                Date futue = sdf.parse(my_event_list.get(i).getEventenddate());
                                Date today12 = sdf.parse(today);

                                if (futue.compareTo(today12) > 0) {
                                    Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {

                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                                        @Override
                                        public int compare(MainSearchGroupIdModel t1, MainSearchGroupIdModel t2) {
                                            Date t1date = null, t2date = null;
                                            try {
                                                t1date = sdf.parse(t1.getEventstartdate());
                                                t2date = sdf.parse(t2.getEventstartdate());

                                                int results = t1date.getTime() > t2date.getTime() ? -1 : 1;
                                                System.out.println("results--->" + results);
                                            } catch (Exception e) {
                                                // unparseable dates are ignored here
                                            }

                                            return t1date.getTime() > t2date.getTime() ? 1 : -1;
                                        }
                                    });
                                }
                                System.out.println("parse date--->" + futue.compareTo(today12) + "----" + i);

                                // Strictly before today, so events ending today stay under the "1"
                                // marker.
                                if ((futue.compareTo(today12) < 0) && seperateEx == false) {
                                    System.out.println("executing");
                                    MainSearchGroupIdModel mainSearchGroupIdModel3 = new MainSearchGroupIdModel("", "",
                                            "", "", "", "", "",
                                            "", "", "", "",
                                            "", "", "", "",
                                            "2", "", "", "", "", "", "", "", "", "", "");
                                    my_event_list.add(i, mainSearchGroupIdModel3);
                                    // A "2" at index 1 means no upcoming event, so the leading "1"
                                    // is removed and the list starts at "2".
                                    if (i == 1) {
                                        my_event_list.remove(0);
                                    }
                                    seperateEx = true;
                                }
                            } catch (Exception ex) {

                            }
                        }
                        // Notified only when the response had rows.
                        mainGroupEventSearchAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Failures are ignored, and the spinner stays visible.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Matches getDataByGroupIdWebna step for step, with the request sent through
     * getEventsSearchByGroupIdIEEE; it also drives the empty-state views.
     */
    private void getDataByGroupIdIEEE() {
        progressBar.setVisibility(View.VISIBLE);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String filterEvents = "(group_number=" + "1013" + ") and (published=1) and (eventtype=public)";
        Call<ResponseBody> responseBodyCall = restApi.getEventsSearchByGroupIdIEEE(filterEvents);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressBar.setVisibility(View.GONE);

                    String resource = response.body().string();
                    System.out.println("FirstActivity.onResponse" + resource);
                    JSONObject jsonObject1 = new JSONObject(resource);
                    JSONArray jsonArray = jsonObject1.getJSONArray("resource");

                    // Show No search GroupId Event
                    if (jsonArray.length() == 0) {
                        // Empty group: "coming soon" state with emoji, list hidden.
                        no_result_container.setVisibility(View.VISIBLE);
                        emoji_app.setVisibility(View.VISIBLE);
                        try_txt_app.setText("Sorry! No Event Found");
                        info_evt_txt_app.setText("Event will coming soon");
                        group_event_search_recycler.setVisibility(View.GONE);

                        // Show Event List
                    } else {
                        // Rows are coming, so the empty state is hidden and its texts cleared
                        // before parsing.
                        no_result_container.setVisibility(View.GONE);
                        emoji_app.setVisibility(View.GONE);
                        try_txt_app.setText("");
                        info_evt_txt_app.setText("");
                        group_event_search_recycler.setVisibility(View.VISIBLE);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            JSONArray jsonArray1 = jsonObject.getJSONArray("eventsettings_by_eventid");
                            // First settings row only; without one the response ends in the outer
                            // catch.
                            JSONObject eventsettings_by_eventid = jsonArray1.getJSONObject(0);

                            String Show_additional_video = "";
                            if (eventsettings_by_eventid.has("showadditionalvideoalways")) {
                                Show_additional_video = eventsettings_by_eventid.getString("showadditionalvideoalways");
                            }
                            System.out.println("GetSocialLogin=====>" + jsonObject.getString("sociallogin") + " EventName=====>" + jsonObject.getString("eventname"));

                            MainSearchGroupIdModel mainSearchGroupIdModel = new MainSearchGroupIdModel(jsonObject.getString("eventid"),
                                    jsonObject.getString("eventtype"),
                                    jsonObject.getString("eventname"),
                                    jsonObject.getString("eventicon"),
                                    jsonObject.getString("eventcover"),
                                    jsonObject.getString("eventdescription"),
                                    jsonObject.getString("eventcode"),
                                    jsonObject.getString("eventstartdate"),
                                    jsonObject.getString("eventenddate"),
                                    jsonObject.getString("eventlocation"),
                                    jsonObject.getString("menulogo"),
                                    jsonObject.getString("themecolor"),
                                    jsonObject.getString("country"),
                                    jsonObject.getString("group_number"),
                                    jsonObject.getString("chatinvites"),
                                    "",
                                    eventsettings_by_eventid.getString("autologin"),
                                    eventsettings_by_eventid.getString("isloginmandatory"),
                                    jsonObject.getString("pollblocker"),
                                    jsonObject.getString("shownetworkingusercount"),
                                    Show_additional_video,
                                    jsonObject.getString("showconvertedtimezone"),
                                    eventsettings_by_eventid.getString("isbottommenuactive"),
                                    jsonObject.getString("eventtimezone"),
                                    eventsettings_by_eventid.getString("allowmultiplelogin"),
                                    jsonObject.getString("sociallogin"));

                            my_event_list.add(mainSearchGroupIdModel);
                            temp_my_event_list.add(mainSearchGroupIdModel);
                        }


                        // Start dates latest first.
                        Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                            @Override
                            public int compare(MainSearchGroupIdModel t1, MainSearchGroupIdModel t2) {
                                Date t1date = null, t2date = null;
                                try {
                                    t1date = sdf.parse(t1.getEventstartdate());
                                    t2date = sdf.parse(t2.getEventstartdate());
                                    int results = t1date.getTime() > t2date.getTime() ? -1 : 1;
                                    System.out.println("results--->" + results);
                                } catch (Exception e) {
                                    // unparseable dates are ignored here
                                }

                                return t1date.getTime() > t2date.getTime() ? -1 : 1;
                            }
                        });

                        // Split by end date: after today goes to futureEventList, otherwise to
                        // previousEventList.
                        ArrayList<MainSearchGroupIdModel> futureEventList = new ArrayList<>();
                        ArrayList<MainSearchGroupIdModel> previousEventList = new ArrayList<>();

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = new Date();
                        String today = sdf.format(date);

                        // today is parsed again on each pass; comparisons are by calendar day.
                        for (int i = 0; i < my_event_list.size(); i++) {
                            if ((sdf.parse(my_event_list.get(i).getEventenddate()).compareTo(sdf.parse(today))) > 0) {
                                futureEventList.add(my_event_list.get(i));
                            } else {
                                previousEventList.add(my_event_list.get(i));
                            }
                        }

                        Collections.sort(futureEventList, new Comparator<MainSearchGroupIdModel>() {

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                            @Override
                            public int compare(MainSearchGroupIdModel t1, MainSearchGroupIdModel t2) {
                                Date t1date = null, t2date = null;
                                try {
                                    t1date = sdf.parse(t1.getEventstartdate());
                                    t2date = sdf.parse(t2.getEventstartdate());
                                } catch (Exception e) {
                                    // unparseable dates are ignored here
                                }

                                return t1date.getTime() > t2date.getTime() ? 1 : -1;
                            }
                        });

                        // Rebuilt in place, future then previous.
                        my_event_list.clear();
                        for (int i = 0; i < futureEventList.size(); i++) {
                            my_event_list.add(futureEventList.get(i));
                        }
                        for (int i = 0; i < previousEventList.size(); i++) {
                            my_event_list.add(previousEventList.get(i));
                        }

                        // One-shot flag for the "2" marker.
                        boolean seperateEx = false;
                        for (int i = 0; i < my_event_list.size(); i++) {
                            System.out.println("list---> date --->" + my_event_list.get(i).getEventenddate());
                            if (i == 0) {
                                MainSearchGroupIdModel mainSearchGroupIdModel3 = new MainSearchGroupIdModel("", "",
                                        "", "", "", "", "",
                                        "", "", "", "",
                                        "", "", "", "",
                                        "1", "", "", "", "", "", "", "", "", "", "");
                                my_event_list.add(i, mainSearchGroupIdModel3);

                                System.out.println("today--->" + today);
                            }
                            try {
                                Date futue = sdf.parse(my_event_list.get(i).getEventenddate());
                                Date today12 = sdf.parse(today);

                                if (futue.compareTo(today12) > 0) {
                                    Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {

                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                                        @Override
                                        public int compare(MainSearchGroupIdModel t1, MainSearchGroupIdModel t2) {
                                            Date t1date = null, t2date = null;
                                            try {
                                                t1date = sdf.parse(t1.getEventstartdate());
                                                t2date = sdf.parse(t2.getEventstartdate());

                                                int results = t1date.getTime() > t2date.getTime() ? -1 : 1;
                                                System.out.println("results--->" + results);
                                            } catch (Exception e) {
                                                // unparseable dates are ignored here
                                            }

                                            return t1date.getTime() > t2date.getTime() ? 1 : -1;
                                        }
                                    });
                                }
                                System.out.println("parse date--->" + futue.compareTo(today12) + "----" + i);

                                // The marker is inserted before the first event ending strictly
                                // before today.
                                if ((futue.compareTo(today12) < 0) && seperateEx == false) {
                                    System.out.println("executing");
                                    MainSearchGroupIdModel mainSearchGroupIdModel3 = new MainSearchGroupIdModel("", "",
                                            "", "", "", "", "",
                                            "", "", "", "",
                                            "", "", "", "",
                                            "2", "", "", "", "", "", "", "", "", "", "");
                                    my_event_list.add(i, mainSearchGroupIdModel3);
                                    // When nothing is upcoming, the "2" lands at index 1 and the
                                    // leading "1" is removed.
                                    if (i == 1) {
                                        my_event_list.remove(0);
                                    }
                                    seperateEx = true;
                                }
                            } catch (Exception ex) {

                            }
                        }
                        // Notified only after a non-empty response.
                        mainGroupEventSearchAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Failures are ignored, and the spinner stays visible.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }


    /**
     * Group loader sending its request through getEventsSearchByGroupIdTAHP. It drives the
     * empty-state views like the Webna loader and uses is_entry_once as the one-shot flag for the
     * "2" marker.
     */
    private void getDataByGroupIdTAHP() {

        progressBar.setVisibility(VISIBLE);

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // The filter is a single literal with the group number, published flag and event type
        // fixed.
        String filter = "(group_number=1013) and (published=1) and (eventtype=public)";

        Call<ResponseBody> objCall = restApi.getEventsSearchByGroupIdTAHP(filter);
        objCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // The spinner is hidden before the body is read, so it also goes away when
                    // reading or parsing fails.
                    progressBar.setVisibility(GONE);
                    String responseData = response.body().string();

                    System.out.println("FirstActivity.onResponse" + responseData);


                    JSONObject jsonObject = new JSONObject(responseData);
                    JSONArray jsonArray = jsonObject.getJSONArray("resource");
                    // Empty group: the no-result state replaces the list.
                    if (jsonArray.length() == 0) {
                        no_result_container.setVisibility(VISIBLE);
                        emoji_app.setVisibility(VISIBLE);
                        try_txt_app.setText("Sorry! No Event Found");
                        info_evt_txt_app.setText("Event will coming soon");
                        group_event_search_recycler.setVisibility(GONE);
                    } else {
                        // Rows are coming, so the empty-state views are hidden and their texts
                        // cleared.
                        no_result_container.setVisibility(GONE);
                        emoji_app.setVisibility(GONE);
                        try_txt_app.setText("");
                        info_evt_txt_app.setText("");
                        group_event_search_recycler.setVisibility(VISIBLE);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                            JSONArray eventsettings_by_eventid = jsonObject2.getJSONArray("eventsettings_by_eventid");
                            // First settings row only; an event without one ends processing in the
                            // outer catch.
                            JSONObject jsonObject3 = eventsettings_by_eventid.getJSONObject(0);

                            String showadditionalvideoalways = "";
                            if(jsonObject3.has("showadditionalvideoalways")){
                                showadditionalvideoalways = jsonObject3.getString("showadditionalvideoalways");
                            }

                            System.out.println("GetSocialLogin=====>" + jsonObject2.getString("sociallogin") + " EventName=====>" + jsonObject2.getString("eventname"));


                            // Model arguments in the shared order, with the empty 16th argument.
                            MainSearchGroupIdModel model = new MainSearchGroupIdModel(jsonObject2.getString("eventid"),
                                    jsonObject2.getString("eventtype"),
                                    jsonObject2.getString("eventname"),
                                    jsonObject2.getString("eventicon"),
                                    jsonObject2.getString("eventcover"),
                                    jsonObject2.getString("eventdescription"),
                                    jsonObject2.getString("eventcode"),
                                    jsonObject2.getString("eventstartdate"),
                                    jsonObject2.getString("eventenddate"),
                                    jsonObject2.getString("eventlocation"),
                                    jsonObject2.getString("menulogo"),
                                    jsonObject2.getString("themecolor"),
                                    jsonObject2.getString("country"),
                                    jsonObject2.getString("group_number"),
                                    jsonObject2.getString("chatinvites"),
                                    "",
                                    jsonObject3.getString("autologin"),
                                    jsonObject3.getString("isloginmandatory"),
                                    jsonObject2.getString("pollblocker"),
                                    jsonObject2.getString("shownetworkingusercount"),
                                    showadditionalvideoalways,
                                    jsonObject2.getString("showconvertedtimezone"),
                                    jsonObject3.getString("isbottommenuactive"),
                                    jsonObject2.getString("eventtimezone"),
                                    jsonObject3.getString("allowmultiplelogin"),
                                    jsonObject2.getString("sociallogin"));

                            my_event_list.add(model);
                            temp_my_event_list.add(model);
                        }
                        // First pass: start dates latest first.
                        Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {
                            public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                            @Override
                            public int compare(MainSearchGroupIdModel o1, MainSearchGroupIdModel o2) {
                                Date date1 = null;
                                Date date2 = null;
                                try {
                                    date1 = sdf.parse(o1.getEventstartdate());
                                    date2 = sdf.parse(o2.getEventstartdate());
                                    System.out.println("results--->" + (date1.getTime() > date2.getTime() ? -1 : 1));
                                } catch (Exception e) {
                                }


                                return date1.getTime() > date2.getTime() ? -1 : 1;

                            }
                        });

                        // upcoming events first, then past ones
                        ArrayList<MainSearchGroupIdModel> list1=new ArrayList<>();
                        // list1 gets events ending after today, list2 the rest, including events
                        // ending today.
                        ArrayList<MainSearchGroupIdModel> list2=new ArrayList<>();
                        // This local sdf is separate from the sdf field that each comparator
                        // instance creates for itself.
                        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                        String dateString = sdf.format(new Date());

                        // Both lists keep the latest-first order from the first pass while the
                        // events are split.
                        for (int j=0;j< my_event_list.size();j++){

                            Date eventenddate=sdf.parse(my_event_list.get(j).getEventenddate());

                            Date todate=sdf.parse(dateString);

                            if (eventenddate.compareTo(todate)>0){

                                list1.add(my_event_list.get(j));
                            }else{

                                list2.add(my_event_list.get(j));
                            }
                        }
                        // Upcoming events soonest first.
                        Collections.sort(list1, new Comparator<MainSearchGroupIdModel>() {
                            public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                            @Override
                            public int compare(MainSearchGroupIdModel o1, MainSearchGroupIdModel o2) {
                                Date date1 = null;
                                Date date2 = null;
                                try {
                                    date1 = sdf.parse(o1.getEventstartdate());
                                    date2 = sdf.parse(o2.getEventstartdate());
                                } catch (Exception e) {
                                }


                                return date1.getTime() > date2.getTime() ? 1 : -1;

                            }
                        });
                        // Rebuilt in place, list1 then list2, so the adapter's list object stays
                        // the same.
                        my_event_list.clear();
                        for (int k=0;k<list1.size();k++){
                            my_event_list.add(list1.get(k));
                        }
                        for (int m=0;m<list2.size();m++){
                            my_event_list.add(list2.get(m));
                        }


                        // insert the section header rows ("1" upcoming, "2" past)
                        boolean is_entry_once=false;

                        // Marker pass over a list that grows as markers are inserted.
                        for (int i=0;i< my_event_list.size();i++){

                            System.out.println("list---> date --->"+ my_event_list.get(i).getEventenddate());

                            // "1" marker at index 0.
                            if (i==0){

                                MainSearchGroupIdModel mainSearchGroupIdModel=new MainSearchGroupIdModel("","","","","","",
                                        "","","","","","","","","","1",
                                        "","","","","","","","","","");

                                my_event_list.add(i,mainSearchGroupIdModel);
                                System.out.println("today--->"+dateString);

                            }

                            try{
                                Date eventenddate=sdf.parse(my_event_list.get(i).getEventenddate());

                                Date todate=sdf.parse(dateString);
                                if (eventenddate.compareTo(todate)>0){


                                    Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {
                                        public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                                        @Override
                                        public int compare(MainSearchGroupIdModel o1, MainSearchGroupIdModel o2) {
                                            Date date1 = null;
                                            Date date2 = null;
                                            try {
                                                date1 = sdf.parse(o1.getEventstartdate());
                                                date2 = sdf.parse(o2.getEventstartdate());
                                                System.out.println("results--->" + (date1.getTime() > date2.getTime() ? -1 : 1));
                                            } catch (Exception e) {
                                            }


                                            return date1.getTime() > date2.getTime() ? 1 : -1;

                                        }
                                    });

                                }



                                System.out.println("parse date--->"+String.valueOf(eventenddate.compareTo(todate))+"----"+i);
                                // Strictly before today, so events ending today are not treated as
                                // past here.
                                if (eventenddate.compareTo(todate)<0){
                                    // is_entry_once limits the "2" marker to one insertion, since
                                    // the shifted event is visited again at the next index.
                                    if (!is_entry_once){
                                        System.out.println("executing");
                                        MainSearchGroupIdModel mainSearchGroupIdModel3=new MainSearchGroupIdModel("","","","","","",
                                                "","","","","","","","","","2",
                                                "","","","","","","","","","");

                                        my_event_list.add(i,mainSearchGroupIdModel3);
                                        // A "2" at index 1 means no event is upcoming; the leading
                                        // "1" is removed.
                                        if (i==1){
                                            my_event_list.remove(0);
                                        }
                                        is_entry_once=true;
                                    }


                                }
                            }catch (Exception e){}

                        }


                        // Notified only when the response had rows.
                        mainGroupEventSearchAdapter.notifyDataSetChanged();

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, and the spinner stays visible.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }


    /**
     * The group loader onCreate calls. It orders events like the others, but its comparators
     * tolerate unparseable start dates, its "2" marker treats events ending today as past, and a
     * network failure shows a toast.
     */
    private void getDataByGroupIdLSP20() {

        progressBar.setVisibility(VISIBLE);

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // The filter is a single literal with the group number, published flag and event type
        // fixed; no user text enters it.
        String filter = "(group_number=1013) and (published=1) and (eventtype=public)";

        Call<ResponseBody> objCall = restApi.getEventsSearchByGroupIdLSP20(filter);
        objCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // The spinner is hidden before parsing, so it also goes away when parsing
                    // fails.
                    progressBar.setVisibility(GONE);
                    String responseData = response.body().string();

                    System.out.println("FirstActivity.onResponse" + responseData);


                    JSONObject jsonObject = new JSONObject(responseData);
                    JSONArray jsonArray = jsonObject.getJSONArray("resource");
                    // Empty group: the no-result state with emoji replaces the list.
                    if (jsonArray.length() == 0) {
                        no_result_container.setVisibility(VISIBLE);
                        emoji_app.setVisibility(VISIBLE);
                        try_txt_app.setText("Sorry! No Event Found");
                        info_evt_txt_app.setText("Event will coming soon");
                        group_event_search_recycler.setVisibility(GONE);
                    } else {
                        no_result_container.setVisibility(GONE);
                        emoji_app.setVisibility(GONE);
                        try_txt_app.setText("");
                        info_evt_txt_app.setText("");
                        group_event_search_recycler.setVisibility(VISIBLE);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                            JSONArray eventsettings_by_eventid = jsonObject2.getJSONArray("eventsettings_by_eventid");
                            // First settings row only; an empty settings array throws and the
                            // outer catch ends the response.
                            JSONObject jsonObject3 = eventsettings_by_eventid.getJSONObject(0);

                            String showadditionalvideoalways = "";
                            if(jsonObject3.has("showadditionalvideoalways")){
                                showadditionalvideoalways = jsonObject3.getString("showadditionalvideoalways");
                            }

                            System.out.println("GetSocialLogin=====>" + jsonObject2.getString("sociallogin") + " EventName=====>" + jsonObject2.getString("eventname"));


                            MainSearchGroupIdModel model = new MainSearchGroupIdModel(jsonObject2.getString("eventid"),
                                    jsonObject2.getString("eventtype"),
                                    jsonObject2.getString("eventname"),
                                    jsonObject2.getString("eventicon"),
                                    jsonObject2.getString("eventcover"),
                                    jsonObject2.getString("eventdescription"),
                                    jsonObject2.getString("eventcode"),
                                    jsonObject2.getString("eventstartdate"),
                                    jsonObject2.getString("eventenddate"),
                                    jsonObject2.getString("eventlocation"),
                                    jsonObject2.getString("menulogo"),
                                    jsonObject2.getString("themecolor"),
                                    jsonObject2.getString("country"),
                                    jsonObject2.getString("group_number"),
                                    jsonObject2.getString("chatinvites"),
                                    "",
                                    jsonObject3.getString("autologin"),
                                    jsonObject3.getString("isloginmandatory"),
                                    jsonObject2.getString("pollblocker"),
                                    jsonObject2.getString("shownetworkingusercount"),
                                    showadditionalvideoalways,
                                    jsonObject2.getString("showconvertedtimezone"),
                                    jsonObject3.getString("isbottommenuactive"),
                                    jsonObject2.getString("eventtimezone"),
                                    jsonObject3.getString("allowmultiplelogin"),
                                    jsonObject2.getString("sociallogin"));

                            my_event_list.add(model);
                            temp_my_event_list.add(model);
                        }
                        // First pass: start dates latest first, with unparseable dates placed
                        // last.
                        Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {
                            public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                            @Override
                            public int compare(MainSearchGroupIdModel o1, MainSearchGroupIdModel o2) {
                                Date date1 = null;
                                Date date2 = null;
                                try {
                                    // Each date is parsed in its own try, so a bad date in one
                                    // event still lets the other event's date be read.
                                    date1 = sdf.parse(o1.getEventstartdate());
                                } catch (Exception e) {
                                }
                                // date2 is parsed separately; after a failure here it stays null
                                // for the check below.
                                try {
                                    date2 = sdf.parse(o2.getEventstartdate());
                                    System.out.println("results--->" + (date1.getTime() > date2.getTime() ? -1 : 1));
                                } catch (Exception e) {
                                }
                                // Null ordering: when only date1 is null the method returns 1 and
                                // o1 sorts after o2; when only date2 is null it returns -1 and o2
                                // sorts after. Events with unparseable dates therefore end up
                                // last, and two of them compare as equal.
                                if (date1 == null || date2 == null) {
                                    return date1 == date2 ? 0 : (date1 == null ? 1 : -1);
                                }
                                // Returning 0 for equal dates keeps compare(a, b) and compare(b,
                                // a) consistent; TimSort can detect an inconsistent comparator and
                                // throw IllegalArgumentException.
                                if (date1.equals(date2)) {
                                    return 0;
                                }


                                // Otherwise the later start date comes first.
                                return date1.getTime() > date2.getTime() ? -1 : 1;

                            }
                        });

                        // upcoming events first, then past ones
                        ArrayList<MainSearchGroupIdModel> list1=new ArrayList<>();
                        // list1 gets events ending after today; list2 gets events ending today or
                        // earlier.
                        ArrayList<MainSearchGroupIdModel> list2=new ArrayList<>();
                        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                        String dateString = sdf.format(new Date());

                        // Comparisons are by calendar day, because both sides are yyyy-MM-dd
                        // values parsed to midnight.
                        for (int j=0;j< my_event_list.size();j++){

                            Date eventenddate=sdf.parse(my_event_list.get(j).getEventenddate());

                            Date todate=sdf.parse(dateString);

                            if (eventenddate.compareTo(todate)>0){

                                list1.add(my_event_list.get(j));
                            }else{

                                list2.add(my_event_list.get(j));
                            }
                        }
                        // Upcoming events soonest first, with the same null handling as the first
                        // pass.
                        Collections.sort(list1, new Comparator<MainSearchGroupIdModel>() {
                            public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                            @Override
                            public int compare(MainSearchGroupIdModel o1, MainSearchGroupIdModel o2) {
                                Date date1 = null;
                                Date date2 = null;
                                try {
                                    date1 = sdf.parse(o1.getEventstartdate());
                                } catch (Exception e) {
                                }
                                try {
                                    date2 = sdf.parse(o2.getEventstartdate());
                                } catch (Exception e) {
                                }
                                // Unparseable start dates sort after all parseable ones; two of
                                // them compare as equal.
                                if (date1 == null || date2 == null) {
                                    return date1 == date2 ? 0 : (date1 == null ? 1 : -1);
                                }


                                // Date.compareTo gives negative, zero or positive, so equal dates
                                // keep a consistent tie.
                                return date1.compareTo(date2);

                            }
                        });
                        // Rebuilt in place, list1 then list2.
                        my_event_list.clear();
                        for (int k=0;k<list1.size();k++){
                            my_event_list.add(list1.get(k));
                        }
                        for (int m=0;m<list2.size();m++){
                            my_event_list.add(list2.get(m));
                        }


                        // insert the section header rows ("1" upcoming, "2" past)
                        boolean is_entry_once=false;

                        // Marker pass over a list that grows as markers are inserted.
                        for (int i=0;i< my_event_list.size();i++){

                            System.out.println("list---> date --->"+ my_event_list.get(i).getEventenddate());

                            // "1" marker at index 0, ahead of every event.
                            if (i==0){

                                MainSearchGroupIdModel mainSearchGroupIdModel=new MainSearchGroupIdModel("","","","","","",
                                        "","","","","","","","","","1",
                                        "","","","","","","","","","");

                                my_event_list.add(i,mainSearchGroupIdModel);
                                System.out.println("today--->"+dateString);

                            }

                            try{
                                Date eventenddate=sdf.parse(my_event_list.get(i).getEventenddate());

                                Date todate=sdf.parse(dateString);
                                if (eventenddate.compareTo(todate)>0){


                                    Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {
                                        public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                                        @Override
                                        public int compare(MainSearchGroupIdModel o1, MainSearchGroupIdModel o2) {
                                            Date date1 = null;
                                            Date date2 = null;
                                            try {
                                                date1 = sdf.parse(o1.getEventstartdate());
                                                date2 = sdf.parse(o2.getEventstartdate());
                                                System.out.println("results--->" + (date1.getTime() > date2.getTime() ? -1 : 1));
                                            } catch (Exception e) {
                                            }


                                            return date1.getTime() > date2.getTime() ? 1 : -1;

                                        }
                                    });

                                }



                                System.out.println("parse date--->"+String.valueOf(eventenddate.compareTo(todate))+"----"+i);
                                // An end date on or before today triggers the single "2"
                                // header. is_entry_once keeps it to one insertion even though the
                                // shifted event is visited again.
                                if (eventenddate.compareTo(todate)<=0){
                                    if (!is_entry_once){
                                        System.out.println("executing");
                                        MainSearchGroupIdModel mainSearchGroupIdModel3=new MainSearchGroupIdModel("","","","","","",
                                                "","","","","","","","","","2",
                                                "","","","","","","","","","");

                                        // Worked example: A ends tomorrow, B today, C yesterday.
                                        // The "1" goes in first, then the "2" goes before B at
                                        // index 2, giving "1", A, "2", B, C.
                                        my_event_list.add(i,mainSearchGroupIdModel3);
                                        // With only B (ending today) and C, the "2" lands at index
                                        // 1 and the "1" is removed, giving "2", B, C.
                                        if (i==1){
                                            my_event_list.remove(0);
                                        }
                                        is_entry_once=true;
                                    }


                                }
                            }catch (Exception e){}

                        }


                        // Notified only when the response had rows.
                        mainGroupEventSearchAdapter.notifyDataSetChanged();

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Of the group loaders, only this one handles a failed request: it hides the spinner
            // and shows a connectivity toast.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressBar.setVisibility(GONE);
                Toast.makeText(FirstActivityNew.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * Called at the end of getData. It sorts my_list with the comparator below, logs each event's
     * end date, and notifies mainGroupEventSearchAdapter.
     */
    public void sortingEvents() {
        Collections.sort(my_list, new Comparator<MainSearchModel>() {
            @Override
            public int compare(MainSearchModel o1, MainSearchModel o2) {


                Date date1 = null;
                Date date2 = null;
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String date1Str = o1.getEventstartdate();
                    String date2Str = o2.getEventstartdate();
                    date1 = sdf.parse(date1Str);
                    date2 = sdf.parse(date2Str);
                    date1.compareTo(date2);
                    System.out.println("sorting--->" + 1);
                } catch (Exception e) {
                }


                date1.compareTo(date2);
                // every pair compares as 1; the date comparison result is not used
                return 1;
            }

        });
        new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // Logs each end date in the order my_list has after the sort.
        for (int i = 0; i < my_list.size(); i++) {

            System.out.println("list---> date --->" + my_list.get(i).getEventenddate());
        }
        mainGroupEventSearchAdapter.notifyDataSetChanged();
    }





    /**
     * Back first closes the search overlay: the keyboard is hidden, the home panel is shown, and
     * the text is cleared, which resets the hint panel through the watcher. Only a Back press with
     * the overlay hidden reaches the default handling.
     */
    @Override
    public void onBackPressed() {

        // searh_relative's visibility is the only state checked to tell whether the overlay is
        // open.
        if (searh_relative.getVisibility() == VISIBLE) {
            CommonHelperClass.hideSoftKeyboard(this);
            first_lin.setVisibility(VISIBLE);
            searh_relative.setVisibility(GONE);
            edittext.setText("");
        } else {
            CommonHelperClass.hideSoftKeyboard(this);

            // With the overlay hidden, the default handling runs, which finishes this activity.
            super.onBackPressed();

        }

    }

	/**
	 * Resolves a Firebase dynamic link from the intent that started this activity. The listeners
	 * are registered with this activity, so the Tasks API removes them when the activity stops. On
	 * success, a link equal to one fixed address, together with a stored "eventid" preference
	 * other than "1", starts a lookup of one fixed event id.
	 */
	private void firebaseDynamicLink()
	{

		// getDynamicLink resolves asynchronously; onCreate continues while the lookup runs.
		FirebaseDynamicLinks.getInstance()
				.getDynamicLink(getIntent())
				.addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>()
				{
					@Override
					public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData)
					{
						// Get deep link from result (may be null if no link is found)
						if (pendingDynamicLinkData != null)
						{
							Uri deepLink = pendingDynamicLinkData.getLink();
							System.out.println("deeplink = first "+deepLink.toString());
							// The link is compared as a whole string, so an added query parameter
							// or a trailing slash makes it a different link and nothing happens.
							if (deepLink.toString().equals("https://events.example/thanks.html") && !PrefUtil.getString(getApplicationContext(), "eventid").equals("1"))
							{

								// The loader spinner is tinted with SRC_IN before it is shown.
								progressBarLoader.getIndeterminateDrawable().setColorFilter(Color.parseColor("#3b4edf"), PorterDuff.Mode.SRC_IN);
								progressBarLoader.setVisibility(View.VISIBLE);
								// getEvent hides progressBarLoader again in both its response and
								// failure paths.
								getEvent("1377");
								System.out.println("deeplink = event id first");
							}
						}
					}
				})
				.addOnFailureListener(this, new OnFailureListener()
				{
					@Override
					public void onFailure(@NonNull Exception e)
					{
						// Failures are only logged, with the tag "TAG".
						Log.w("TAG", "getDynamicLink:onFailure", e);
					}
				});
	}
	/**
	 * Looks up an event by id through getEventsByDynamicLink. For each returned event that has
	 * settings, a login-required event gets the login dialog; any other event has fifteen settings
	 * stored and starts QuaretroLauncherActivity.
	 */
	private void getEvent(String eventid)
	{
		restApi = TalteTraAPI.getInstance().getService(RestApi.class);
		// The id is placed in the filter unquoted, so it has to be a plain number for the filter
		// to read as intended; the one call here passes a numeric literal.
		String filter = "(eventid like "+eventid+")";
		System.out.println("filter--->" + filter);
		restApi.getEventsByDynamicLink(filter).enqueue(new Callback<ResponseBody>()
		{
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
			{
				// The spinner is hidden before the body is read, on every response.
				progressBarLoader.setVisibility(View.GONE);
				try
				{
					String responseBody = response.body().string();
					System.out.println("FirstActivity.onResponse" + responseBody);
					JSONObject jsonObject2 = new JSONObject(responseBody);
					org.json.JSONArray resourceArray = jsonObject2.getJSONArray("resource");
					// Each returned event is handled in turn.
					for (int indRosourc = 0; indRosourc < resourceArray.length(); indRosourc++)
					{
						JSONObject resouceObject = resourceArray.getJSONObject(indRosourc);
						JSONArray jsonArray = resouceObject.getJSONArray("eventsettings_by_eventid");
						// The settings values start empty. Only showadditionalvideoalways may stay
						// empty; the other three are read with getString, which throws when the
						// key is absent.
						String isbottommenuactive = "", showadditionalvideoalways = "", allowmultiplelogin = "", isloginmandatory = "" ;
						// Events without settings are skipped
						if (jsonArray.length() > 0)
						{
							// Only the first settings row is used.
							JSONObject resourceObject1 = jsonArray.getJSONObject(0);
							if (resourceObject1.has("showadditionalvideoalways"))
							{
								showadditionalvideoalways = resourceObject1.getString("showadditionalvideoalways");
							}
							isbottommenuactive = resourceObject1.getString("isbottommenuactive");
							allowmultiplelogin = resourceObject1.getString("allowmultiplelogin");
							isloginmandatory = resourceObject1.getString("isloginmandatory");
							String eventidStr = resouceObject.getString("eventid");
							String eventicon = resouceObject.getString("eventicon");
							String eventcode = resouceObject.getString("eventcode");
							String menulogo = resouceObject.getString("menulogo");
							String themecolor = resouceObject.getString("themecolor");
							String eventname = resouceObject.getString("eventname");
							String chatinvites = resouceObject.getString("chatinvites");
							String pollblocker = resouceObject.getString("pollblocker");
							String shownetworkingusercount = resouceObject.getString("shownetworkingusercount");
							String showconvertedtimezone = resouceObject.getString("showconvertedtimezone");
							String eventTimeZone = resouceObject.getString("eventtimezone");
							String socialogin = resouceObject.getString("sociallogin");

							String eventDescription = resouceObject.getString("eventdescription");
							String eventCountry = resouceObject.getString("country");
							String eventcover = resouceObject.getString("eventcover");

							// Exact, case-sensitive match on "true", as in the list dialogs.
							if(isloginmandatory.equals("true"))
							{
								dynamicLinkLogInMandatory(eventidStr, eventicon, eventcode, menulogo, themecolor, eventname, chatinvites, pollblocker, shownetworkingusercount, showconvertedtimezone, isbottommenuactive, eventTimeZone, allowmultiplelogin, socialogin, isloginmandatory, showadditionalvideoalways, eventcover,eventCountry,eventDescription);
							}
							else
							{
								// Direct route: fifteen values, KEYEVENTID included, are written
								// before the launcher starts.
								PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID, eventidStr);
								PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLOGO, eventicon);
								PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTCODE, eventcode);
								PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTMENULOGO, menulogo);
								PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME, themecolor);
								PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTNAME, eventname);
								PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES, chatinvites);
								PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYPOLLBLOCKER, pollblocker);
								PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWATTENDEESCOUNT, shownetworkingusercount);
								PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWADDTIONALVIDEOALWAYS, showadditionalvideoalways);
								PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWCONVERTEDTIMEZONE, showconvertedtimezone);
								PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISBOTTOMMENUACTIVE, isbottommenuactive);
								PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTIMEZONE, eventTimeZone);
								PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYALLOWMULTIPLELOGIN, allowmultiplelogin);
								PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSOCIALLOGIN, socialogin);
								// A failure while setting the theme colour is printed and does not
								// stop the launch below.
								try
								{
									Const.MATISSE_COLOR = resouceObject.getString("themecolor");
								}
								catch (Exception e) {
									e.printStackTrace();
								}
								// The launcher is started and this screen finishes, so it is not
								// left underneath.
								Intent intent = new Intent(getApplicationContext(), QuaretroLauncherActivity.class);
								startActivity(intent);

								finish();
							}
						}
					}
				}
				catch (IOException | JSONException e)
				{
					// Reading the body can throw IOException, and an absent key throws
					// JSONException; both are printed, and the screen stays as it is.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t)
			{
				// On a network failure only the loader spinner is hidden.
				progressBarLoader.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Builds the same bottom dialog as the list taps, but from loose values instead of a model,
	 * with the button fixed to "Login". The button stores fourteen settings, passes the id as an
	 * extra and opens SignInOptionActivity1. Everything runs in one try, so an exception, such as
	 * a null country, ends the method without a dialog.
	 */
	private void dynamicLinkLogInMandatory(String eventid, String eventicon, String eventcode, String menulogo, String themecolor, String eventname, String chatinvites, String pollblocker, String shownetworkingusercount, String showconvertedtimezone, String isbottommenuactive, String eventTimeZone, String allowmultiplelogin, String socialogin, String isloginmandatory, String showadditionalvideoalways, String eventcover , String country , String eventdescription)
	{
		try
		{
			ImageView icon;
			// The keyboard is hidden so it cannot cover the dialog.
			CommonHelperClass.hideSoftKeyboard(this);
			Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.testing_layout);
			// icon holds the cover view bg_image1 and img holds the icon view, so the cover image
			// is loaded into icon below.
			icon = dialog.findViewById(R.id.bg_image1);
			ImageView img= dialog.findViewById(R.id.icon);
			MontserratTextView eventName = dialog.findViewById(R.id.event_name);
			MontserratTextView eventlocation = dialog.findViewById(R.id.event_location);
			MontserratTextView descValue = dialog.findViewById(R.id.desc_value);
			WebView webView = dialog.findViewById(R.id.desc_webview);
			MontserratTextView viewMoreBtn = dialog.findViewById(R.id.view_more_btn);
			viewMoreBtn.getBackground().setColorFilter(Color.parseColor("#359bff"), PorterDuff.Mode.SRC_IN);
			MontserratTextView closeBtn = dialog.findViewById(R.id.close_btn);
			LinearLayout locationSection = dialog.findViewById(R.id.view_location_section);
			ProgressBar pbar2 = dialog.findViewById(R.id.pbar2);
			ProgressBar pbar1 = dialog.findViewById(R.id.pbar1);
			descValue.setVisibility(View.GONE);
			// Glide is started with the application context, so these loads are not tied to this
			// activity's lifecycle.
			Glide.with(getApplicationContext())
					.load(TalteTraApplication.INSTANCE_URL + "files/" + eventcover + "?api_key=YOUR_API_KEY")
					.apply(new RequestOptions().dontAnimate().dontTransform()
							.placeholder(R.drawable.placeholder))
					.listener(new RequestListener<Drawable>()
					{
						@Override
						public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
						{
							return false;
						}

						@Override
						public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
						{
							return false;
						}
					})
					.into(icon);
			// The event icon goes into img with the same placeholder and pass-through listener.
			Glide.with(getApplicationContext())
					.load(TalteTraApplication.INSTANCE_URL + "files/" + eventicon + "?api_key=YOUR_API_KEY")
					.apply(new RequestOptions().dontAnimate().dontTransform()
							.placeholder(R.drawable.placeholder))
					.listener(new RequestListener<Drawable>()
					{
						@Override
						public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
						{
							return false;
						}

						@Override
						public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
						{
							return false;
						}
					})
					.into(img);

			// TextUtils.isEmpty covers both a Java null and empty text, and the second test treats
			// the text "null" as absent too.
			if (!TextUtils.isEmpty(eventdescription) && !eventdescription.equals("null"))
			{
				webView.setVisibility(View.VISIBLE);
				String linkhtml = CommonHelperClass.getFormattedHtmlTextWithFont(eventdescription, "Montserrat-Light.otf","#000000");
				System.out.println("link html---->"+linkhtml);
				// FullScrrenWebview handles fullscreen requests from the description, as in the
				// list dialogs.
				webView.setWebChromeClient(new FullScrrenWebview());
				webView.loadDataWithBaseURL(null, linkhtml, "text/html", "UTF-8", null);
				webView.getSettings().setJavaScriptEnabled(true);
				webView.setWebViewClient(new WebViewClient()
				{
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url)
					{
						// tel: links open the dialer; every other URL loads inside the WebView.
						// Both branches return true.
						if (url.startsWith("tel:"))
						{
							Intent intent = new Intent(Intent.ACTION_DIAL);
							intent.setData(Uri.parse(url));
							startActivity(intent);
							return true;
						}
						else
						{
							view.loadUrl(url);
							return true;
						}
					}
				});
				webView.setVisibility(View.VISIBLE);
			}
			else
			{
				webView.setVisibility(View.GONE);
			}

			eventName.setText(eventname);
			// A country of "null", in any letter case, hides the location row; a Java null throws
			// into the catch below.
			if(country.equalsIgnoreCase("null"))
			{
				locationSection.setVisibility(View.GONE);
			}
			else
			{
				locationSection.setVisibility(View.VISIBLE);
				eventlocation.setText(country);
			}
			// The label is always "Login", because this method is only called for events whose
			// isloginmandatory is "true".
			viewMoreBtn.setText("Login");
			viewMoreBtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// Fourteen settings are stored; the event id is not written under KEYEVENTID
					// but passed as an Intent extra below.
					PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLOGO, eventicon);
					PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTCODE, eventcode);
					PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTMENULOGO, menulogo);
					PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME, themecolor);
					PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTNAME, eventname);
					PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES, chatinvites);
					PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYPOLLBLOCKER, pollblocker);
					PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWATTENDEESCOUNT, shownetworkingusercount);
					PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWADDTIONALVIDEOALWAYS, showadditionalvideoalways);
					PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWCONVERTEDTIMEZONE, showconvertedtimezone);
					PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISBOTTOMMENUACTIVE, isbottommenuactive);
					PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTIMEZONE, eventTimeZone);
					PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYALLOWMULTIPLELOGIN, allowmultiplelogin);
					PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSOCIALLOGIN, socialogin);
					// Same extras as the list login buttons: specificevent "yes", the
					// isloginmandatory text and the event id.
					Intent intent = new Intent(FirstActivityNew.this, SignInOptionActivity1.class);
					intent.putExtra("specificevent", "yes");
					intent.putExtra("isloginmandatory", isloginmandatory);
					intent.putExtra("eventid", eventid);
					startActivity(intent);
					overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
					CommonHelperClass.hideSoftKeyboard(FirstActivityNew.this);
					dialog.dismiss();
					// This activity finishes after the dialog is dismissed, so it is not left
					// under the sign-in screen.
					finish();
				}
			});
			closeBtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					dialog.dismiss();
				}
			});

			// Transparent window background, cancelable by an outside tap or Back, as in the list
			// dialogs.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);
			WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();

			wmlp.copyFrom(dialog.getWindow().getAttributes());

			// Full width and height, anchored at the bottom; applied after show() along with the
			// slide-in style.
			wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
			wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
			wmlp.gravity = Gravity.BOTTOM;
			if (!dialog.isShowing())
			{
				dialog.show();
			}
			wmlp.windowAnimations = R.style.DialogAnimationFromBottom;
			dialog.getWindow().setAttributes(wmlp);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

/**
 * WebChromeClient that shows HTML5 fullscreen content from a description, such as a video. It adds
 * the view WebView supplies on top of the activity's decor view and switches to immersive
 * fullscreen. Leaving fullscreen restores the saved UI flags and orientation, then restarts the
 * activity.
 */
private class FullScrrenWebview extends WebChromeClient
	{
		/**
		 * The view WebView hands over for fullscreen; it is non-null only between onShowCustomView
		 * and onHideCustomView.
		 */
		private View mCustomView;
		/**
		 * Callback that has to be told when fullscreen ends, so the WebView can take its content
		 * back.
		 */
		private CustomViewCallback mCustomViewCallback;
		protected FrameLayout mFullscreenContainer;
		/**
		 * Orientation request saved before fullscreen and put back when it ends.
		 */
		private int mOriginalOrientation;
		/**
		 * System UI flags saved before fullscreen and put back when it ends.
		 */
		private int mOriginalSystemUiVisibility;

		FullScrrenWebview()
		{
		}

		/**
		 * Poster shown before a video plays: null while no fullscreen view is active, otherwise a
		 * bundled drawable decoded again on each call.
		 */
		public Bitmap getDefaultVideoPoster()
		{
			if (this.mCustomView == null)
			{
				return null;
			}
			return BitmapFactory.decodeResource(FirstActivityNew.this.getApplicationContext().getResources(), R.drawable.ganrayphoto);
		}

		// Leaving fullscreen restarts the activity
		public void onHideCustomView()
		{
			((FrameLayout) getWindow().getDecorView()).removeView(this.mCustomView);
			// Cleared so a later show request starts fresh instead of being treated as a second
			// request.
			this.mCustomView = null;
			getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
			setRequestedOrientation(this.mOriginalOrientation);
			// The WebView is told through the saved callback that fullscreen has ended; the
			// reference is dropped afterwards.
			this.mCustomViewCallback.onCustomViewHidden();
			this.mCustomViewCallback = null;
			// Restart: the activity finishes and is started again with its own intent, with
			// transitions turned off both times. onCreate then runs again, so logout, the
			// dynamic-link check and the group load all repeat.
			FirstActivityNew.this.finish();
			FirstActivityNew.this.overridePendingTransition(0, 0);
			FirstActivityNew.this.startActivity(FirstActivityNew.this.getIntent());
			FirstActivityNew.this.overridePendingTransition(0, 0);
		}
		/**
		 * Entered when WebView asks for fullscreen; saves the current state before anything
		 * changes.
		 */
		public void onShowCustomView(View paramView, CustomViewCallback paramCustomViewCallback)
		{
			// A second request while a view is already shown leaves fullscreen instead, which also
			// restarts the activity.
			if (this.mCustomView != null)
			{
				onHideCustomView();
				return;
			}
			this.mCustomView = paramView;
			// UI flags and orientation are saved before the flags change below, so
			// onHideCustomView can restore them.
			this.mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
			this.mOriginalOrientation = getRequestedOrientation();
			this.mCustomViewCallback = paramCustomViewCallback;
			((FrameLayout) getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			// These flags hide the status and navigation bars and lay the content out under them.
			// IMMERSIVE keeps the bars hidden until the user swipes in from an edge.
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
		}
	}
}
