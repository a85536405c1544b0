/*
 * Runs a live session screen. It picks how to show the session's video from the link in the
 * launching intent: a meeting joined through the Zoom SDK, the YouTube player, a WebView page or
 * an in-app ExoPlayer. Beside the video it shows the session's Q&A list, where users can ask, like
 * and reply, and admins can pin, publish and unpublish. Every REST callback writes into shared
 * fields (liveQaList, liveQaAdapter, current_page_qa, isLoadingQa, isPublished), which the scroll
 * listeners, the five-second refresh timer and the click handlers all read. A first-page load
 * replaces the list and its adapter, while the next-page load appends to that same list, so
 * current_page_qa and isLoadingQa are reset before each fresh first-page load. The timer runs only
 * between onResume and onPause, and the in-app player is released in onPause and onStop and
 * rebuilt in onRestart from the saved window and position.
 */
package io.quaretro.csiro.schedules;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.LiveQa.LiveQa;
import com.taltetra.quaretro.LiveQa.LiveQaLikesByQaidItem;
import com.taltetra.quaretro.LiveQa.LiveQaList;
import com.taltetra.quaretro.LiveQaReply.LiveQaReplyList;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.model.AddQuestionModel;
import com.taltetra.quaretro.model.AddReplyModel;
import com.taltetra.quaretro.model.DoLikeModel;
import com.taltetra.quaretro.model.PatchAutoPublish;
import com.taltetra.quaretro.model.PatchPinUnpin;
import com.taltetra.quaretro.model.PatchPublishQa;
import com.taltetra.quaretro.model.ReplyQaModel;
import com.taltetra.quaretro.model.RequestModel;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.material.card.MaterialCardView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.android.youtube.player.YouTubePlayerView;
import com.vanniktech.emoji.EmojiEditText;

import io.quaretro.csiro.LiveQaItemClickListener;
import io.quaretro.csiro.PollItemClickListener;
import io.quaretro.csiro.QaReplyActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.adpater.LiveQaAdapterOne;
import io.quaretro.csiro.adpater.ReplyQaAdapter;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.MontserratEditText;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Switch1;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.utils.sweetAlert.OptAnimationLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.ZoomSDK;

/**
 * The activity is its own listener for Q&A row taps, YouTube player setup and events, the
 * ask-question sheet's results and ExoPlayer state changes. All those callbacks therefore read and
 * write the same fields below.
 */
public class WatchLiveActivity extends AppCompatActivity implements LiveQaItemClickListener, YouTubePlayer.OnInitializedListener,
        YouTubePlayer.PlayerStateChangeListener, YouTubePlayer.PlaybackEventListener, AskQuestionBottomSheet.SubmitQuestionCallback, Player.EventListener {

    YouTubePlayerFragment youTubePlayerFragment;
    YouTubePlayerView youTubePlayerView;
    /**
     * Key passed to the YouTube fragment's initialize call; the player only receives a video after
     * that call reports success in onInitializationSuccess.
     */
    private static final String API_KEY = "YOUR_YOUTUBE_API_KEY";
    /**
     * Video id captured from session_video by the YouTube pattern in onCreate. It stays empty when
     * the link doesn't match, and onInitializationSuccess loads whatever it holds.
     */
    private String VIDEO_CODE = "";
    private Context context;
    /**
     * Set to this activity and handed to each new adapter, so row taps come back to onClickLike,
     * onClickComment, onClickPinUnpin and onClickMoreOption.
     */
    LiveQaItemClickListener liveQaItemClickListener;
    PollItemClickListener pollItemClickListener;
    /**
     * Both are read from prefs in onCreate. color is the event theme as a colour string; it is
     * passed to Color.parseColor almost everywhere, so most tinting depends on it holding a valid
     * colour.
     */
    String eventid = "", color = "";
    boolean isLastPage = false;
    /**
     * isLoadingQa blocks next-page requests while one is in flight. It also stays true after an
     * empty page comes back, so paging stops until something sets it to false again: scrolling to
     * the top, a refresh, a tab switch, or a reload after a post.
     */
    boolean isLoading = false, isLastPageQa = false, isLoadingQa = false, autoPublishOrNot = false;
    /**
     * Last known auto-publish flag as text: the event's isautopublish_qa value after
     * fetchAutoPublishOrNot, or "true"/"false" after a successful patch.
     */
    String checkAutoPublish = "";
    /**
     * Row offset sent with Q&A requests, not a page number. It grows by 10 for each next page (0,
     * 10, 20, ...) and goes back to 0 whenever the first page is reloaded.
     */
    int current_page_qa = 0;

    WebView webView;
    ProgressBar progressBar_webView, progress_bar_webview_circle;

    RecyclerView reply_recycler, qa_recyler;
    RelativeLayout empty_rela, empty_rela_reply, rela_container;
    EmojiEditText et_msg_reply;
    String ms;
    String positionnn;
    MontserratTextView tv_jump_to_latest;

    ImageView iv_send_reply, img_fullscreen;
    /**
     * Session values from the intent. An empty selected_session_id stops the initial load, the
     * refresh and the tab switches from sending any Q&A request.
     */
    String selected_session_date = "", selected_track_name = "", selected_session_name = "", selected_session_id = "";
    String scheduleSessionApiResponse = "", userid = "", user_category = "", user_name = "", msg = "";
    /**
     * selectedRadioButtonText is the label of the chosen identity option. Question and reply
     * requests send no user id when it equals "As anonymous" in any case, and send the user id for
     * anything else, including the initial "me". reply_qa_id is the qaid whose replies are open.
     */
    String selectedRadioButtonText = "me", message = "", reply_qa_id = "";
    RadioGroup radioGroup_reply;
    ProgressDialog progressDialog;
    RelativeLayout ddd;
    LiveQaAdapterOne liveQaAdapter;
    ProgressBar pbar, ppbar, qa_reply_pbar;
    RelativeLayout admin_option_rela_liveqa, empty_live_rela, loading_live_rela, menu_icon_rela;
    RelativeLayout loading_rela;
    ImageView img1, menu_icon;
    LinearLayout right_lin;
    RelativeLayout rela_ask_questions;

    Switch1 switch_btn;

    private Toolbar toolbar;
    /**
     * s1 is the trimmed text of the question box. Its watcher keeps it current, and it is what
     * gets posted when an identity option is tapped.
     */
    String themeColor = "", colorWhite = "#F1F2F6", s1 = "";
    MontserratTextView header_title;
    EmojiEditText et_msg;

    ImageView iv_send;
    /**
     * isPublished says which tab the Q&A list shows: "1" for published, "0" for unpublished. Every
     * list and page request builds its ispublished filter from it.
     */
    String isPublished = "1", isArchieve = "0";


    MontserratTextView question_length, publish_unpublish_cnt, publish_;
    RestApi restApi;
    /**
     * Rows currently shown. A null entry at the end is the loading row added while a next page is
     * fetched. getLiveQaForSessionId swaps in a new list object, so nothing should keep a
     * reference to the old one.
     */
    LiveQaList liveQaList, dup_live_qa_list;

    LinearLayoutManager linearLayoutManager, linearLayoutManager_qa;

    ShimmerFrameLayout live_shimmer_frame;

    /**
     * Row count from the list response's meta object, shown in the question header.
     */
    String Questionscount = "";

    /**
     * Created with the activity on the main thread, so the timer's ticks that are posted through
     * it do their view and network work there rather than on the timer thread.
     */
    private Handler handler = new Handler();

    JSONArray jsonArray = new JSONArray();

    /**
     * Each flag is true only while its scroll view sits at its very top; the timer then reloads
     * that list without a spinner. Both start false, so a non-empty list isn't auto-reloaded until
     * the user reaches the top.
     */
    private boolean isVisiblePosition = false, isVisiblePositionReply = false;
    private int position = 0, pos = 0;
    private boolean isCondition = false;
    private Bundle bundle = null;
    ZoomSDK zoomSDK = null;

    /**
     * Meeting number and password parsed from session_video in onCreate and read by onJoinMeeting.
     * The password stays empty when the link has none.
     */
    private String zoomId = "", zoomPwd = "";

    RelativeLayout rela_actionsheet;
    MaterialCardView rela_ask_question_bottom;
    RelativeLayout rela_question_list;
    LinearLayout linear_cancel;
    ImageView iv_cross;

    String selectedRadioButtonTextReply = "me";

    MontserratTextView cancel_text;

    ImageView img;
    ProgressBar progressBar;

    private SimpleExoPlayer player;
    RelativeLayout watch_video_rela;
    LinearLayout linear_as_anonymous, linear_as_user;
    MontserratTextView tv_as_anonymous, tv_as_user;

    // Live streaming
    RelativeLayout rela_vimeo_livestreaming, rela_bottom, test_base;

    LinearLayoutManager manager;
    List<ReplyQaModel> list;

    private int currentPage = 1;
    private int pageLimit = 10;
    private int offSet = 0;
    LiveQaReplyList liveQaReplyList;
    ReplyQaAdapter replyQaAdapter;

    JSONArray jsonArray_reply = new JSONArray();
    /**
     * Matches a whole string made of an optional minus sign, one or more digits and an optional
     * decimal part. "123456789" and "-1.5" match, while "", "12a" and "1." do not.
     */
    private Pattern pattern = Pattern.compile("-?\\d+(\\.\\d+)?");

    /**
     * Used by onCreate and onClickComment to treat a bare number as a meeting number. A null
     * string returns false instead of reaching the matcher.
     */
    public boolean isNumeric(String string) {
        if (string == null) {
            return false;
        }
        return pattern.matcher(string).matches();
    }

    RelativeLayout do_reply_rela;
    RadioButton as_anonymous, as_me;

    ImageView empty_image;
    MontserratTextView text_cancel;
    View view;

    /**
     * Binds the views and tints them from the theme, chooses how to show the video from the intent
     * extras, and wires the input, scroll and admin listeners. It starts the first Q&A load when a
     * session id was passed. Needs API 21 for the radio button tint lists.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_live_new_lay);

        // The SDK is a singleton. onJoinMeeting checks isInitialized on this instance and does not
        // initialize it itself.
        zoomSDK = ZoomSDK.getInstance();
        // Looked up for every session, but only the YouTube branch below initializes it.
        youTubePlayerFragment = (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtube_fragment);

        toolbar = findViewById(R.id.toolbar);
        header_title = findViewById(R.id.header_title);

        context = this;
        liveQaItemClickListener = this;
        // Empty lists are created up front so the timer, scroll and like handlers can read sizes
        // before the first response arrives.
        liveQaList = new LiveQaList();
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager_qa = new LinearLayoutManager(context);
        dup_live_qa_list = new LiveQaList();

        live_shimmer_frame = findViewById(R.id.live_shimmer_frame);
        empty_live_rela = findViewById(R.id.empty_live_rela);
        loading_live_rela = findViewById(R.id.loading_live_rela);
        qa_refresh = findViewById(R.id.qa_refresh);

        question_length = findViewById(R.id.question_length);
        publish_unpublish_cnt = findViewById(R.id.publish_unpublish_cnt);
        publish_ = findViewById(R.id.publish_);
        admin_option_rela_liveqa = findViewById(R.id.admin_option_rela_liveqa);
        img1 = findViewById(R.id.img1);
        right_lin = findViewById(R.id.right_lin);
        switch_btn = findViewById(R.id.switch_btn);
        qa_recyler = findViewById(R.id.qa_recyler);
        menu_icon_rela = findViewById(R.id.menu_icon_rela);
        menu_icon = findViewById(R.id.menu_icon);
        rela_ask_questions = findViewById(R.id.rela_ask_questions);
        et_msg = findViewById(R.id.et_msg);
        iv_send = findViewById(R.id.iv_send);
        ppbar = findViewById(R.id.pbar);

        watch_video_rela = findViewById(R.id.rela_watch_video);
        rela_vimeo_livestreaming = findViewById(R.id.rela_vimeo_stremaing);
        rela_bottom = findViewById(R.id.rela_bottom);
        webView = findViewById(R.id.webview_content);
        progressBar_webView = findViewById(R.id.progress_bar_webview);
        progress_bar_webview_circle = findViewById(R.id.progress_bar_webview_circle);
        linear_cancel = findViewById(R.id.cancel_layout);
        rela_ask_question_bottom = findViewById(R.id.rela_ask_questions_bottom);
        linear_as_anonymous = findViewById(R.id.lin_as_anonymous);
        linear_as_user = findViewById(R.id.lin_as_user);
        cancel_text = findViewById(R.id.cancel_tv);
        tv_as_anonymous = findViewById(R.id.tv_as_anonymous);
        tv_as_user = findViewById(R.id.tv_as_user);
        do_reply_rela = findViewById(R.id.do_reply_rela);
        pbar = findViewById(R.id.pbar_question);
        as_anonymous = findViewById(R.id.as_anonymous);
        radioGroup_reply = findViewById(R.id.rg_reply);

        as_me = findViewById(R.id.as_me);
        empty_rela_reply = findViewById(R.id.empty_rela);
        iv_send_reply = findViewById(R.id.iv_send_btn);
        et_msg_reply = findViewById(R.id.text_msg);
        reply_recycler = findViewById(R.id.reply_recycler);
        qa_reply_pbar = findViewById(R.id.pbar_qa_reply);

        empty_image = findViewById(R.id.img);
        iv_cross = findViewById(R.id.cross_icon);
        rela_actionsheet = findViewById(R.id.rela_actionsheet);
        rela_question_list = findViewById(R.id.rela_question_list);
        rela_container = findViewById(R.id.rela_container);

        img = findViewById(R.id.imgDisplay);
        videoPlayButton = findViewById(R.id.videoPlayButton);
        playerView = findViewById(R.id.videoDisplay);
        progressBar = findViewById(R.id.full_progress_view);
        test_base = findViewById(R.id.test_base);
        img_fullscreen = findViewById(R.id.img_fullscreen);
        tv_jump_to_latest = findViewById(R.id.tv_jump_to_latest);

        nestedScrollView = findViewById(R.id.nested_scroll);
        nested_scroll_qa_reply = findViewById(R.id.nested_scroll_qa_reply);

        list = new ArrayList<>();
        liveQaReplyList = new LiveQaReplyList();

        // Fixed size tells RecyclerView that adapter changes don't alter its own size, so item
        // updates skip a relayout of the whole view.
        qa_recyler.setHasFixedSize(true);
        qa_recyler.setLayoutManager(linearLayoutManager_qa);


        reply_recycler.setHasFixedSize(true);

        manager = new LinearLayoutManager(context);
        reply_recycler.setLayoutManager(manager);

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait..");

        // Theme and user values come from prefs. If the theme is empty or not a colour string,
        // Color.parseColor throws at the first tint and the catch below swallows it. Every later
        // tint in this block is then skipped and the layout defaults remain.
        try {
            eventid = PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID);
            color = PrefUtil.getString(getApplicationContext(), "eventtheme");

            themeColor = PrefUtil.getString(context, "eventtheme");
            userid = PrefUtil.getString(context, TalteTraApplication.KEYUSERID);
            // Admin flag as text. It is compared with "true" further down and passed to each
            // adapter.
            user_category = PrefUtil.getString(context, TalteTraApplication.KEYISADMIN);

            System.out.println("Color======>" + color + "\nThemeColor=====>" + themeColor);

            img1.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);

            publish_unpublish_cnt.getBackground().setColorFilter(Color.parseColor("#8F9297"), PorterDuff.Mode.SRC_IN);
            publish_.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);

            ppbar.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            toolbar.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            header_title.setTypeface(MontserratTextView.getMontserrato(getApplicationContext(), MontserratTextView.SEMI_BOLD));

            iv_send_reply.setColorFilter(Color.parseColor("#8F9297"), PorterDuff.Mode.SRC_IN);
            empty_image.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);

            pbar.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            progressBar_webView.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            progress_bar_webview_circle.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            qa_reply_pbar.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);

            // Unchecked radios draw light grey and checked ones the theme colour. The minus sign
            // on state_checked means "not checked", and a ColorStateList uses the first row whose
            // states match, so the row order matters.
            int[][] states = new int[][] {
                    new int[] {-android.R.attr.state_checked}, // unchecked
                    new int[] { android.R.attr.state_checked}  // checked
            };
            int[] colors = new int[] {
                    Color.LTGRAY,
                    Color.parseColor(color)
            };

            as_anonymous.setButtonTintList(new ColorStateList(states, colors));
            as_me.setButtonTintList(new ColorStateList(states, colors));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Extras read: date, title, track_name, id, video_link, thumbnail and stream. Without
        // extras nothing is parsed, and selected_session_id stays empty so no Q&A load starts.
        bundle = getIntent().getExtras();

        if (bundle != null) {
            try {
                selected_session_date = bundle.getString("date");
                selected_session_name = bundle.getString("title");
                selected_track_name = bundle.getString("track_name");
                selected_session_id = bundle.getString("id");
                session_video = bundle.getString("video_link");
                video_thumbnail = bundle.getString("thumbnail");
                video_stream = bundle.getString("stream");

                System.out.println("Session Date---->" + selected_session_date + "\nSession Title----->" + selected_session_name + "\nTrackName======>" + selected_track_name + "Session ID=====>" + selected_session_id + "VideoLink====>" + session_video);

                Pattern compiledPattern = Pattern.compile("http(?:s)?:\\/\\/(?:m.)?(?:www\\.)?youtu(?:\\.be\\/|be\\.com\\/(?:watch\\?(?:feature=youtu.be\\&)?v=|v\\/|embed\\/|user\\/(?:[\\w#]+\\/)+))([^&#?\\n]+)");
                Matcher matcher = compiledPattern.matcher(session_video);

                // Runs for every link, not only YouTube ones. VIDEO_CODE is only used when the
                // YouTube branch below is taken.
                if (matcher.find()) {
                    VIDEO_CODE = matcher.group(1); // This is the video Id
                    System.out.println("VideoCode=====>" + VIDEO_CODE);
                }

                // The first match wins, in this order: meeting link, bare meeting number, YouTube
                // link, the fourth keyword, a link without a "stream" page (in-app player), then
                // anything else. An empty link leaves only the Q&A visible.
                if (!session_video.isEmpty()) {
                    // A meeting link is joined in the meeting SDK, so all three in-page video
                    // areas are hidden and the header switches to the watch-live title.
                    if (session_video.contains("zoom.us")) {
                        watch_video_rela.setVisibility(View.GONE);
                        test_base.setVisibility(View.GONE);
                        rela_vimeo_livestreaming.setVisibility(View.GONE);

                        header_title.setText(getResources().getString(R.string.watch_live));
                        // Without a pwd parameter, the meeting number is everything after the last
                        // slash: a path ending in /j/98765 gives 98765 and an empty password.
                        if (!session_video.contains("pwd")) {
                            zoomId = session_video.substring(session_video.lastIndexOf("/") + 1);
                            zoomPwd = "";
                            System.out.println("GetZoomId====>" + zoomId);
                            onJoinMeeting();
                        } else {
                            // With a pwd parameter, the last segment is split at the first run of
                            // '?' and then at '='. For example, 98765?pwd=xyz gives id 98765 and
                            // password xyz; a value containing '=' keeps only the part before it.
                            String str = session_video.substring(session_video.lastIndexOf("/") + 1);
                            zoomId = str.split("\\?+")[0];
                            zoomPwd = str.split("\\?+")[1].split("=")[1];
                            System.out.println("GetZoomId&PWD====>" + zoomId + "====" + zoomPwd);
                            onJoinMeeting();
                        }

                    } else if (isNumeric(session_video)) {
                        watch_video_rela.setVisibility(View.GONE);
                        test_base.setVisibility(View.GONE);
                        rela_vimeo_livestreaming.setVisibility(View.GONE);

                        zoomId = session_video;
                        zoomPwd = "";
                        System.out.println("GetZoomId====>" + zoomId);
                        onJoinMeeting();

                    } else if (session_video.contains("youtu.be") || session_video.contains("youtube.com")) {

                        // Only the YouTube area is shown. initialize returns at once, and playback
                        // starts later in onInitializationSuccess.
                        watch_video_rela.setVisibility(View.VISIBLE);
                        test_base.setVisibility(View.GONE);
                        rela_vimeo_livestreaming.setVisibility(View.GONE);

                        youTubePlayerFragment.initialize(API_KEY, this);


                    } else if (session_video.contains("webinarjam")) {

                        // The link containing the fourth keyword loads directly in the WebView.
                        // Plugin state ends as ON_DEMAND because the second call overrides the
                        // first, zoom controls are off, and the page is fitted to the view's
                        // width.
                        webView.setWebChromeClient(new WebChromeClient());
                        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
                        webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
                        webView.getSettings().setBuiltInZoomControls(false);
                        webView.getSettings().setLoadWithOverviewMode(true);
                        webView.getSettings().setUseWideViewPort(true);
                        progressBar_webView.setVisibility(View.VISIBLE);
                        watch_video_rela.setVisibility(View.GONE);
                        test_base.setVisibility(View.GONE);
                        rela_vimeo_livestreaming.setVisibility(View.VISIBLE);
                        webView.loadUrl(session_video);

                        WebSettings webSettings = webView.getSettings();
                        webSettings.setJavaScriptEnabled(true);

                        // Keeps every navigation inside this WebView and shows the thin progress
                        // bar from the start of each page load until it finishes.
                        WebViewClient webViewClient = new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                view.loadUrl(url);
                                return true;
                            }

                            @Override
                            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                progressBar_webView.setVisibility(View.VISIBLE);
                                super.onPageStarted(view, url, favicon);
                            }


                            @Override
                            public void onPageFinished(WebView view, String url) {
                                progressBar_webView.setVisibility(View.GONE);
                                super.onPageFinished(view, url);
                            }
                        };
                        webView.setWebViewClient(webViewClient);

                    } else if (video_stream == null || video_stream.isEmpty()) {
                        // A video file without a stream page plays in the in-app player.
                        watch_video_rela.setVisibility(View.GONE);
                        rela_vimeo_livestreaming.setVisibility(View.GONE);
                        // The in-app player area plays session_video itself. It starts from the
                        // saved window and position, which are 0 and 0 on first launch.
                        test_base.setVisibility(View.VISIBLE);
                        initializePlayer(Uri.parse(session_video));

                    } else {

                        // A link with a stream page: the WebView loads video_stream, not
                        // session_video, with the same settings and client as the keyword branch
                        // above.
                        webView.setWebChromeClient(new WebChromeClient());
                        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
                        webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
                        webView.getSettings().setBuiltInZoomControls(false);
                        webView.getSettings().setLoadWithOverviewMode(true);
                        webView.getSettings().setUseWideViewPort(true);
                        progressBar_webView.setVisibility(View.VISIBLE);
                        watch_video_rela.setVisibility(View.GONE);
                        test_base.setVisibility(View.GONE);
                        rela_vimeo_livestreaming.setVisibility(View.VISIBLE);
                        webView.loadUrl(video_stream);

                        WebSettings webSettings = webView.getSettings();
                        webSettings.setJavaScriptEnabled(true);

                        WebViewClient webViewClient = new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                view.loadUrl(url);
                                return true;
                            }

                            @Override
                            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                progressBar_webView.setVisibility(View.VISIBLE);
                                super.onPageStarted(view, url, favicon);
                            }


                            @Override
                            public void onPageFinished(WebView view, String url) {
                                progressBar_webView.setVisibility(View.GONE);
                                super.onPageFinished(view, url);
                            }
                        };
                        webView.setWebViewClient(webViewClient);


                    }

                } else {
                    // With no video, the header uses the Q&A title instead of the watch-live
                    // title.
                    watch_video_rela.setVisibility(View.GONE);
                    rela_vimeo_livestreaming.setVisibility(View.GONE);
                    test_base.setVisibility(View.GONE);
                    header_title.setText(getResources().getString(R.string.live_qa));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Read from the app-level context. It feeds the "As <name>" labels here and the meeting
        // display name in onJoinMeeting.
        user_name = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERNAME);

        System.out.println("UserName======>" + user_name);

        Typeface myTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Montserrat-Regular.otf");
        // Send starts greyed. The watcher below colours and enables it only once the trimmed text
        // is non-empty.
        iv_send.setColorFilter(Color.parseColor("#eeeeee"), PorterDuff.Mode.SRC_IN);
        et_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Every edit updates s1 and installs the click handler again. Tapping send doesn't
                // post yet; it swaps the input row for the identity sheet, and the identity choice
                // there calls submitQuestionToServer.
                s1 = et_msg.getText().toString().trim();

                if (s1.isEmpty()) {
                    iv_send.setColorFilter(Color.parseColor("#eeeeee"),
                            PorterDuff.Mode.SRC_IN);
                    iv_send.setEnabled(false);
                } else {
                    // An empty theme falls back to the same grey used for the disabled reply
                    // button.
                    iv_send.setColorFilter(Color.parseColor(color.isEmpty() ? "#8F9297" : color), PorterDuff.Mode.SRC_IN);
                    iv_send.setEnabled(true);

                    iv_send.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The spinner takes the send button's place while the identity sheet
                            // is open. Cancel and each identity choice hide the spinner and bring
                            // the send button back.
                            ppbar.setVisibility(View.VISIBLE);
                            iv_send.setVisibility(View.GONE);
                            CommonHelperClass.hideSoftKeyboard((Activity) context);
                            rela_ask_question_bottom.setVisibility(View.VISIBLE);
                            rela_ask_questions.setVisibility(View.GONE);

                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        as_anonymous.setTypeface(myTypeface);
        as_me.setTypeface(myTypeface);

        as_me.setText("As " + user_name);
        tv_as_user.setText("As " + user_name);

        // Tracks whether the reply list is scrolled to its top; only then does the timer reload
        // replies without the spinner. The bottom check compares scrollY with the child's height
        // minus the viewport height, which is the largest scroll value.
        nested_scroll_qa_reply.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY) {
                    Log.i("nested_sync", "Scroll DOWN");
                    isVisiblePositionReply = false;
                }
                if (scrollY < oldScrollY) {
                    Log.i("nested_sync", "Scroll UP");
                    isVisiblePositionReply = false;
                }

                if (scrollY == 0) {
                    Log.i("nested_sync", "TOP SCROLL");
                    isVisiblePositionReply = true;
                }

                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    Log.i("nested_sync", "BOTTOM SCROLL");
                    isVisiblePositionReply = false;
                }
            }
        });

        et_msg_reply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // This lowercased copy only drives the send button's state. The sender re-reads
                // and trims the box itself, so the reply keeps its original case.
                message = et_msg_reply.getText().toString().trim().toLowerCase();

                if (!message.isEmpty()) {

                    iv_send_reply.setColorFilter(Color.parseColor(color.isEmpty() ? "#8F9297" : color), PorterDuff.Mode.SRC_IN);
                    iv_send_reply.setEnabled(true);

                } else {

                    iv_send_reply.setColorFilter(Color.parseColor("#8F9297"), PorterDuff.Mode.SRC_IN);
                    iv_send_reply.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Closes the identity sheet without posting and restores the input row. The typed text
        // stays in the box.
        linear_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rela_ask_question_bottom.setVisibility(View.GONE);
                rela_ask_questions.setVisibility(View.VISIBLE);
                ppbar.setVisibility(View.GONE);
                iv_send.setVisibility(View.VISIBLE);
            }
        });

        // Tapping the user option, either its label or its row, records "As <name>" as the
        // identity, restores the input row and posts s1 with the user id.
        tv_as_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!tv_as_user.getText().toString().isEmpty()) {
                    selectedRadioButtonText = tv_as_user.getText().toString();
                    rela_ask_question_bottom.setVisibility(View.GONE);
                    rela_ask_questions.setVisibility(View.VISIBLE);
                    ppbar.setVisibility(View.GONE);
                    iv_send.setVisibility(View.VISIBLE);
                    submitQuestionToServer(eventid, userid, selected_session_id, s1);

                }
            }
        });
        linear_as_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!tv_as_user.getText().toString().isEmpty()) {
                    selectedRadioButtonText = tv_as_user.getText().toString();
                    rela_ask_question_bottom.setVisibility(View.GONE);
                    rela_ask_questions.setVisibility(View.VISIBLE);
                    ppbar.setVisibility(View.GONE);
                    iv_send.setVisibility(View.VISIBLE);
                    submitQuestionToServer(eventid, userid, selected_session_id, s1);

                }
            }
        });

        // The anonymous option works the same way with its own label. The request carries no user
        // id when that label reads "As anonymous".
        tv_as_anonymous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!tv_as_anonymous.getText().toString().isEmpty()) {
                    selectedRadioButtonText = tv_as_anonymous.getText().toString();
                    rela_ask_question_bottom.setVisibility(View.GONE);
                    rela_ask_questions.setVisibility(View.VISIBLE);
                    ppbar.setVisibility(View.GONE);
                    iv_send.setVisibility(View.VISIBLE);
                    submitQuestionToServer(eventid, userid, selected_session_id, s1);

                }
            }
        });
        linear_as_anonymous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!tv_as_anonymous.getText().toString().isEmpty()) {
                    selectedRadioButtonText = tv_as_anonymous.getText().toString();
                    rela_ask_question_bottom.setVisibility(View.GONE);
                    rela_ask_questions.setVisibility(View.VISIBLE);
                    ppbar.setVisibility(View.GONE);
                    iv_send.setVisibility(View.VISIBLE);
                    submitQuestionToServer(eventid, userid, selected_session_id, s1);

                }
            }
        });
        cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rela_ask_question_bottom.setVisibility(View.GONE);
                rela_ask_questions.setVisibility(View.VISIBLE);
                ppbar.setVisibility(View.GONE);
                iv_send.setVisibility(View.VISIBLE);
            }
        });

        // Closes the reply sheet and brings back the question input. The container that
        // onClickComment shows for meeting sessions is hidden again.
        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rela_actionsheet.setVisibility(View.GONE);
                iv_cross.setVisibility(View.GONE);
                rela_ask_questions.setVisibility(View.VISIBLE);

                if (rela_container.getVisibility() == View.VISIBLE) {
                    rela_container.setVisibility(View.GONE);
                }
            }
        });

        // Each toggle sends the new auto-publish value and recolours the switch: white track and
        // theme-coloured thumb when on, light grey track and white thumb when off. setChecked
        // calls from the server callbacks also run this listener whenever they change the state.
        switch_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    patchAutoPublishData(eventid, true);
                    switch_btn.getBackDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                    switch_btn.getThumbDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                } else {
                    patchAutoPublishData(eventid, false);
                    switch_btn.getBackDrawable().setColorFilter(Color.parseColor("#DFE0E4"), PorterDuff.Mode.SRC_IN);
                    switch_btn.getThumbDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                }
            }
        });


        // Switches to the unpublished tab only from the published one, so repeat taps do nothing.
        // It resets paging, reloads from offset 0 with the loader and refreshes the published
        // tab's count.
        publish_unpublish_cnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isPublished.equalsIgnoreCase("1")) {
                    isPublished = "0";
                    // The tab tints follow the theme only when one is stored; with an empty pref
                    // the previous colours stay.
                    if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {
                        publish_unpublish_cnt.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                        publish_.getBackground().setColorFilter(Color.parseColor("#8F9297"), PorterDuff.Mode.SRC_IN);
                    }

                    if (!selected_session_id.isEmpty()) {
                        current_page_qa = 0;
                        isLoadingQa = false;
                        getLiveQaForSessionId(selected_session_id, eventid, isPublished, true);
                        getPublishCountOnly(selected_session_id, eventid);

                    }
                }
            }
        });

        // Mirror of the unpublished tab: it switches only from "0" to "1", reloads from offset 0
        // and refreshes the unpublished count.
        publish_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isPublished.equals("0")) {
                    isPublished = "1";
                    if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {
                        publish_.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                        publish_unpublish_cnt.getBackground().setColorFilter(Color.parseColor("#8F9297"), PorterDuff.Mode.SRC_IN);
                    }

                    if (!selected_session_id.isEmpty()) {

                        current_page_qa = 0;
                        isLoadingQa = false;
                        getLiveQaForSessionId(selected_session_id, eventid, isPublished, true);
                        getUnpublishCountOnly(selected_session_id, eventid);
                    }
                }

            }
        });


        // Pull-to-refresh reloads the first page with the loader. With no session it just stops
        // the spinner and shows a toast.
        qa_refresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (!selected_session_id.isEmpty()) {
                            isLoadingQa = false;
                            current_page_qa = 0;
                            getLiveQaForSessionId(selected_session_id, eventid, isPublished, true);
                            // getUnPublishCount counts the tab that is not on screen, so a refresh
                            // updates the other tab's label.
                            getUnPublishCount(selected_session_id, eventid, isPublished);
                        } else {
                            if (qa_refresh.isRefreshing()) {
                                qa_refresh.setRefreshing(false);
                            }
                            Toast.makeText(context, getResources().getString(R.string.no_session_selected), Toast.LENGTH_SHORT).show();

                        }
                    }
                }
        );

        // Publish controls and the auto-publish switch (set from the event's flag) appear only
        // when the admin pref holds "true" (any case).
        if (user_category.equalsIgnoreCase("true")) {
            publish_unpublish_cnt.setVisibility(View.VISIBLE);
            publish_.setVisibility(View.VISIBLE);
            switch_btn.setVisibility(View.VISIBLE);
            fetchAutoPublishOrNot(eventid);
        } else {
            publish_unpublish_cnt.setVisibility(View.GONE);
            publish_.setVisibility(View.GONE);
            switch_btn.setVisibility(View.GONE);
        }


        // At the top of the question list, this listener arms the timer's reload and resets paging
        // to offset 0. At the bottom, it asks for the next page.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY) {
                    Log.i("nested_sync", "Scroll DOWN");
                    isVisiblePosition = false;
                }
                if (scrollY < oldScrollY) {
                    Log.i("nested_sync", "Scroll UP");
                    isVisiblePosition = false;
                }

                if (scrollY == 0) {
                    Log.i("nested_sync", "TOP SCROLL");
                    isVisiblePosition = true;
                    current_page_qa = 0;
                    isLoadingQa = false;
                }

                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    Log.i("nested_sync", "BOTTOM SCROLL");
                    isVisiblePosition = false;
                    // A next page is requested only when none is in flight and more than 8 rows
                    // are shown, so a first page shorter than 9 rows never pages. With 10 rows
                    // shown, the null loading row becomes index 10 and the request asks for offset
                    // 10.
                    if (!isLoadingQa && !isLastPageQa)
                        if (liveQaList != null && liveQaList.size() > 8) {
                            liveQaList.add(null);
                            liveQaAdapter.notifyItemInserted(liveQaList.size() - 1);
                            loadLiveQaSessionIdNextPage(selected_session_id, eventid, isPublished);
                        }

                }

            }
        });

        // The scroll is posted to the view's queue instead of running inside the click. Reaching
        // the top then triggers the listener's top case, which arms the timer's reload.
        tv_jump_to_latest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("JumpClick------>yess");
                nestedScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        nestedScrollView.fullScroll(View.FOCUS_UP);
                    }
                });


            }
        });

        // Loads the first page with the loading panel and both tab counts. The three requests can
        // answer in any order because each updates only its own views.
        if (!selected_session_id.isEmpty()) {
            getLiveQaForSessionId(selected_session_id, eventid, isPublished, true);
            getPublishCountOnly(selected_session_id, eventid);
            getUnpublishCountOnly(selected_session_id, eventid);


        }

        // Leaves the screen with no exit animation.
        menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(0, 0);
            }
        });


        // Saves the player's position before leaving so FullScreenVideo can continue from it; with
        // no player, the last saved values are sent. Both travel as strings and come back the same
        // way under request code 100.
        img_fullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (player != null) {
                    playbackPosition = player.getCurrentPosition();
                    currentWindow = player.getCurrentWindowIndex();
                }

                startActivityForResult(new Intent(WatchLiveActivity.this, FullScreenVideo.class)
                                .putExtra("video_link", session_video)
                                .putExtra("thumbnail", video_thumbnail)
                                .putExtra("pos", currentWindow + "")
                                .putExtra("ms", playbackPosition + ""),
                        100
                );
            }
        });


    }

    /**
     * session_video is null when the activity got no extras. video_stream is optional; when
     * present, it sends a non-matching link to the WebView branch.
     */
    String session_video, video_thumbnail, video_stream;

    /**
     * Tints each of the four compound drawables that is set and skips the empty slots.
     */
    private void setTextViewDrawableColor(MontserratTextView textView, String color) {
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * Builds a new player on every call, so releasePlayer has to run before the next call. It
     * limits video to SD, restores playWhenReady, seeks to the saved window and position, and then
     * prepares the source.
     */
    private void initializePlayer(Uri url) {

        playerView.setVisibility(View.VISIBLE);
        videoPlayButton.setVisibility(View.GONE);
        img.setVisibility(View.GONE);

        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        trackSelector.setParameters(
                trackSelector
                        .buildUponParameters()
                        .setMaxVideoSizeSd());
        player = ExoPlayerFactory.newSimpleInstance(getApplicationContext(), trackSelector);
        playerView.setPlayer(player);
        MediaSource mediaSource = buildMediaSource(url);
        // Registers this activity, so state changes arrive in onPlayerStateChanged.
        player.setPlayWhenReady(playWhenReady);
        player.addListener(this);
        player.seekTo(currentWindow, playbackPosition);
        // Both flags are false, so prepare doesn't reset the position or the state, and the seek
        // made just above is kept.
        player.prepare(mediaSource, false, false);
    }

    /**
     * A progressive source suits a single media file with no adaptive manifest. The default data
     * source factory handles both network and local URIs, and its second argument is the user
     * agent string.
     */
    private MediaSource buildMediaSource(Uri uri) {
        DefaultDataSourceFactory dataSourceFactory =
                new DefaultDataSourceFactory(getApplicationContext(), "exoplayer-codelab");
        return new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(uri);
    }

    /**
     * Saves play-when-ready, window and position before releasing, so the next initializePlayer
     * resumes there. A second call does nothing because player is null by then. Detaching the view
     * keeps it from holding the released player.
     */
    private void releasePlayer() {

        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            player.release();
            player = null;
            playerView.setPlayer(null);

        }
    }

    /**
     * Resume point for the in-app player, filled by releasePlayer, by the fullscreen click and by
     * the fullscreen result.
     */
    private boolean playWhenReady = true;
    private int currentWindow = 0;
    private long playbackPosition = 0;

    /**
     * Joins with the parsed id and password under the user's stored name. It stops with a toast
     * when the id is empty or the SDK isn't initialized.
     */
    public void onJoinMeeting() {
        final String roomId = zoomId, zoomPWD = zoomPwd;

        if (roomId.length() == 0) {
            Toast.makeText(this, getResources().getString(R.string.you_need_to_add_meeting_number), Toast.LENGTH_LONG).show();
            return;
        }

        if (!zoomSDK.isInitialized()) {
            Toast.makeText(this, getResources().getString(R.string.zoom_has_not_been_init), Toast.LENGTH_LONG).show();
            return;
        }

        System.out.println("ZoomSDK has been initialized successfully");


        MeetingService meetingService = zoomSDK.getMeetingService();
        JoinMeetingOptions opts = new JoinMeetingOptions();
        JoinMeetingParams params = new JoinMeetingParams();

        params.displayName = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERNAME);
        params.meetingNo = roomId;
        // An empty password is passed as is for links that carried none.
        params.password = zoomPWD;

        meetingService.joinMeetingWithParams(getApplicationContext(), params, opts);
    }

    /**
     * Shows a full-width dialog anchored to the bottom of the screen for asking a question with an
     * identity choice. Submit needs non-empty text, then records the checked radio's label and
     * posts the trimmed text through submitQuestionToServer.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void askQuestionsDialog() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ask_questions_dialog);
        MontserratEditText meeting = dialog.findViewById(R.id.meeting_edittext);
        MontserratTextView submit_meeting = dialog.findViewById(R.id.submit_meeting);
        submit_meeting.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
        RadioGroup rg = dialog.findViewById(R.id.rg);
        RadioButton anonymous_check = dialog.findViewById(R.id.anonymous_check);
        RadioButton me = dialog.findViewById(R.id.me);

        user_name = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERNAME);
        me.setText("As " + user_name);
        Typeface myTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Montserrat-Regular.otf");
        anonymous_check.setTypeface(myTypeface);


        // Same radio tint rules as in onCreate: light grey when unchecked, the theme colour when
        // checked.
        int[][] states = new int[][] {
                new int[] {-android.R.attr.state_checked}, // unchecked
                new int[] { android.R.attr.state_checked}  // checked
        };
        int[] colors = new int[] {
                Color.LTGRAY,
                Color.parseColor(color)
        };

        anonymous_check.setButtonTintList(new ColorStateList(states, colors));
        me.setButtonTintList(new ColorStateList(states, colors));

        submit_meeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (meeting.getText().toString().isEmpty()) {
                    Toast.makeText(context, getResources().getString(R.string.pls_ask_ques), Toast.LENGTH_SHORT).show();
                } else {
                    msg = meeting.getText().toString().trim();

                    int selectedId = rg.getCheckedRadioButtonId();
                    RadioButton radioButton = dialog.findViewById(selectedId);

                    selectedRadioButtonText = radioButton.getText().toString();

                    submitQuestionToServer(eventid, userid, selected_session_id, msg);
                }

            }
        });


        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // The window's own attributes are copied, widened to full width and aligned to the bottom,
        // then applied after show() together with the slide-in animation style.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;

        try {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        lp.windowAnimations = R.style.DialogAnimationFromBottom;
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Posts one question: session, event, text, optional user id and a fixed "1". On 200 it clears
     * the box, shows a toast and reloads the first page without the loader, plus both counts. A
     * 500 shows the server's error text; any other code or a failure only restores the send
     * button. The parameters hide the fields of the same names.
     */
    private void submitQuestionToServer(String eventid, String userid, String selected_session_id, String s1) {
        CommonHelperClass.hideSoftKeyboard((Activity) context);

        ppbar.setVisibility(View.VISIBLE);
        iv_send.setVisibility(View.GONE);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        RequestModel<AddQuestionModel> requestModel = new RequestModel<>();
        // userid goes in as an integer unless the identity label is "As anonymous" (any case); in
        // that case the field is null.
        requestModel.add(new AddQuestionModel(selected_session_id, eventid, s1, selectedRadioButtonText.equalsIgnoreCase("As anonymous") ? null : Integer.parseInt(userid), "1"));

        restApi.addQuestion(requestModel)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        try {

                            if (response.code() == 200) {
                                ppbar.setVisibility(View.GONE);
                                iv_send.setVisibility(View.VISIBLE);

                                et_msg.setText("");
                                Toast.makeText(TalteTraApplication.getAppContext(), getResources().getString(R.string.ques_posted_successfully), Toast.LENGTH_LONG).show();

                                String result = response.body().string();
                                System.out.println("AskQuestionActivity.onResponse======>" + result);
                                // Paging is reset before the reload so the new question is fetched
                                // from offset 0.
                                current_page_qa = 0;
                                isLoadingQa = false;
                                getLiveQaForSessionId(selected_session_id, eventid, isPublished, false);
                                getPublishCountOnly(selected_session_id, eventid);
                                getUnpublishCountOnly(selected_session_id, eventid);


                            } else if (response.code() == 500) {
                                ppbar.setVisibility(View.GONE);
                                iv_send.setVisibility(View.VISIBLE);

                                et_msg.setText("");
                                String result = response.errorBody().string();
                                System.out.println("AskQuestionActivity.onResponse" + result);
                                Toast.makeText(context, "" + result, Toast.LENGTH_SHORT).show();
                            } else {
                                ppbar.setVisibility(View.GONE);
                                iv_send.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                        ppbar.setVisibility(View.GONE);
                        iv_send.setVisibility(View.VISIBLE);
                    }
                });
    }


    /**
     * Sends the event's auto-publish flag as "1" or "0". On 200 it records the matching text in
     * checkAutoPublish and sets the switch to that state. The tap already put the switch in that
     * state, so setChecked changes nothing and the listener doesn't run again. On a failure the
     * switch stays as the user set it.
     */
    private void patchAutoPublishData(final String evntid, final boolean isChecked) {

        PatchAutoPublish autoPublish = new PatchAutoPublish();
        autoPublish.setEventid(evntid);

        if (isChecked) {
            autoPublish.setIsautopublish_qa("1");
        } else {
            autoPublish.setIsautopublish_qa("0");
        }
        RequestModel<PatchAutoPublish> requestModel = new RequestModel<>();
        requestModel.add(autoPublish);


        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        restApi.patchAutoPublish(requestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {

                        String str_response = response.body().string();
                        System.out.println("FirstActivity.onResponse ggfudgfudfgdufg" + str_response);
                        JSONObject jsonRESULTS = new JSONObject(str_response);
                        // The resource array must be present; a body without it throws inside the
                        // try, and the switch is left alone.
                        JSONArray jsonArray = jsonRESULTS.getJSONArray("resource");

                        if (isChecked) {

                            checkAutoPublish = "true";
                            switch_btn.setChecked(true);
                        } else {
                            checkAutoPublish = "false";
                            switch_btn.setChecked(false);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
            }
        });
    }

    /**
     * Reads the event row filtered by eventid and sets the switch from its isautopublish_qa text,
     * where "true" in any case means on. An empty resource array changes nothing. The switch
     * listener is already attached, so turning the switch on here also runs it, and that sends "1"
     * back through patchAutoPublishData.
     */
    private void fetchAutoPublishOrNot(String pevntId) {

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // The filter has the form (eventid=42).
        final String filter = "(eventid=" + pevntId + ")";

        restApi.eventid(filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {

                        String str_response = response.body().string();
                        System.out.println("FirstActivity.onResponse ggfudgfudfgdufg" + str_response);

                        JSONObject jsonRESULTS = new JSONObject(str_response);

                        JSONArray jsonArray = jsonRESULTS.getJSONArray("resource");
                        if (jsonArray.length() > 0) {
                            checkAutoPublish = jsonArray.getJSONObject(0).getString("isautopublish_qa");

                            if (checkAutoPublish.equalsIgnoreCase("true")) {

                                switch_btn.setChecked(true);
                                switch_btn.getBackDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                                switch_btn.getThumbDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                            } else {

                                switch_btn.setChecked(false);
                                switch_btn.getBackDrawable().setColorFilter(Color.parseColor("#DFE0E4"), PorterDuff.Mode.SRC_IN);
                                switch_btn.getThumbDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {

            }
        });

    }

    /**
     * Counts the tab that is not showing and writes the number to that tab's label, taken from
     * meta.count. With isPublished "1" it asks for ispublished=0 rows and updates the unpublished
     * label; with "0" it asks for ispublished=1 and updates the published label.
     */
    private void getUnPublishCount(String sessionid, String eventid, String isPublished) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String filter;

        if (isPublished.equalsIgnoreCase("1")) {
            filter = "(ispublished=0) and (eventid=" + eventid + ") and (sessionid=" + sessionid + ")";
        } else {
            filter = "(ispublished=1) and (eventid=" + eventid + ") and (sessionid=" + sessionid + ")";
        }
        restApi.fetchLiveQaUnpublishCount(filter, "true").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        String str_response = response.body().string();
                        System.out.println("FirstActivity.onResponse======" + str_response);

                        JSONObject jsonRESULTS = new JSONObject(str_response);
                        String unpubCnt = jsonRESULTS.getJSONObject("meta").getString("count");
                        if (isPublished.equalsIgnoreCase("0")) {
                            publish_.setText(getResources().getString(R.string.published_text) + " (" + unpubCnt + ")");
                        } else {
                            publish_unpublish_cnt.setText(getResources().getString(R.string.unpublished_text) + " (" + unpubCnt + ")");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
            }
        });


    }

    /**
     * Moves the offset on by 10 and marks a load in progress before sending the request. On 200 it
     * appends the returned rows to the list the adapter holds. An empty page leaves isLoadingQa
     * true, which stops further paging until something resets it. On a failure, the loading row is
     * removed and the offset and flag are rolled back, never below 0.
     */
    private void loadLiveQaSessionIdNextPage(String sessionid, String eventid, String isPublished) {
        current_page_qa = current_page_qa + 10;
        isLoadingQa = true;
        final String filter;
        if (isPublished.equalsIgnoreCase("1")) {
            filter = "(ispublished=1) and (eventid=" + eventid + ") and (sessionid=" + sessionid + ")";
        } else {
            filter = "(ispublished=0) and (eventid=" + eventid + ") and (sessionid=" + sessionid + ")";
        }

        // Uses the same sort as the first page so rows stay in order across pages: pinned first,
        // then most likes, most comments, highest qaid. "10" is the page size.
        restApi.fetchLiveQaForSessionId(filter,
                "isimportant" + " " + "DESC,"
                        + "totallikes" + " " + "DESC,"
                        + "totalcomments" + " " + "DESC,"
                        + "qaid" + " " + "DESC",
                String.valueOf(current_page_qa),
                "10",
                "true")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        try {
                            if (response.code() == 200) {
                                // drop the loading placeholder appended before the request
                                liveQaList.remove(liveQaList.size() - 1);
                                // After the removal, the new size equals the index the loading row
                                // had.
                                liveQaAdapter.notifyItemRemoved(liveQaList.size());
                                String str_response = response.body().string();
                                System.out.println("FirstActivity.onResponse" + str_response);

                                ObjectMapper objectMapper = new ObjectMapper();
                                // Empty JSON arrays become null objects instead of failing
                                // deserialization.
                                objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                                JsonNode jsonNode = objectMapper.readTree(str_response);

                                // The org.json parse only checks whether resource is empty;
                                // Jackson reads the rows themselves.
                                JSONObject jsonRESULTS = new JSONObject(str_response);
                                JSONArray jsonArray = jsonRESULTS.getJSONArray("resource");
                                if (jsonArray.length() == 0) {
                                    System.out.println("PollFragment.onResponse======== empty");
                                    isLoadingQa = true;
                                } else {
                                    System.out.println("PollFragment.onResponse======== not empty");
                                    isLoadingQa = false;

                                    liveQaList.addAll(objectMapper.readValue(jsonNode.get("resource").toString(), LiveQaList.class));
                                    liveQaAdapter.notifyDataSetChanged();

                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                        if (liveQaList.size() > 0 && liveQaList.get(liveQaList.size() - 1) == null) {
                            liveQaList.remove(liveQaList.size() - 1);
                            liveQaAdapter.notifyItemRemoved(liveQaList.size());
                        }
                        // Example: a failed request at offset 10 returns the offset to 0, so the
                        // next bottom scroll asks for offset 10 again.
                        current_page_qa = Math.max(0, current_page_qa - 10);
                        isLoadingQa = false;
                    }
                });
    }

    private Timer timer;
    private TimerTask timerTask;

    /**
     * cancel stops future ticks and purge drops cancelled tasks from the queue. A tick that was
     * already posted to the handler can still run once.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

    /**
     * Creates a new Timer on each call, so every start has to be matched by stopTimer, as onResume
     * and onPause do. Ticks run on the timer thread and only post to the handler.
     */
    private void startTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        // An empty list is reloaded on every tick. A non-empty list is reloaded
                        // only while it is scrolled to the top, so rows don't move under a reader
                        // further down. Both counts refresh on every tick.
                        if (liveQaList.size() == 0) {
                            getLiveQaForSessionId(selected_session_id, eventid, isPublished, false);
                            getPublishCountOnly(selected_session_id, eventid);
                            getUnpublishCountOnly(selected_session_id, eventid);
                        } else {
                            if (isVisiblePosition) {
                                getLiveQaForSessionId(selected_session_id, eventid, isPublished, false);
                            }

                            if (liveQaList.size() == 0) {
                                getLiveQaForSessionId(selected_session_id, eventid, isPublished, false);
                            }
                            getPublishCountOnly(selected_session_id, eventid);
                            getUnpublishCountOnly(selected_session_id, eventid);
                        }

                        // With no replies loaded, the replies for whatever reply_qa_id holds are
                        // fetched with the spinner. At the top of the reply scroll they are
                        // reloaded without it.
                        if (liveQaReplyList.size() == 0) {
                            loadDataForReplyQa(reply_qa_id, true);
                        }
                        if (isVisiblePositionReply) {
                            loadDataForReplyQa(reply_qa_id, false);
                        }
                    }
                });
            }
        };
        // The first tick comes after 5 seconds, then one every 5 seconds.
        timer.schedule(timerTask, 5000, 5000);
    }

    /**
     * Colours the status bar with the theme on API 21 and up, starts the shimmer and the refresh
     * timer, and hides the keyboard. onPause stops both the shimmer and the timer.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(color));
        }
        live_shimmer_frame.startShimmer();
        startTimer();
        CommonHelperClass.hideSoftKeyboard((Activity) context);
    }

    /**
     * Stops the shimmer and the timer and releases the player, which saves its resume point. The
     * release in onStop then finds no player and does nothing.
     */
    @Override
    public void onPause() {
        super.onPause();

        live_shimmer_frame.stopShimmer();

        stopTimer();
        releasePlayer();

    }

    /**
     * Rebuilds the in-app player, when it is shown, from video_link using the saved window and
     * position.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (test_base.getVisibility() == View.VISIBLE) {
            initializePlayer(Uri.parse(session_video));
        }
    }

    /**
     * Releases the player when the activity goes to the background.
     */
    @Override
    protected void onStop() {
        super.onStop();
        releasePlayer();
    }

    /**
     * Maps ExoPlayer states to the spinner: shown while idle or buffering, hidden when ready. At
     * the end, the play button and thumbnail come back, and the player is rewound and released, so
     * the saved point is position 0 with play-when-ready on. The parameter playWhenReady hides the
     * field; releasePlayer reads the player, not this argument.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        System.out.println("video change state--->" + playbackState);
        System.out.println("Buff--->" + Player.STATE_BUFFERING);
        System.out.println("End--->" + Player.STATE_ENDED);
        System.out.println("idle--->" + Player.STATE_IDLE);
        System.out.println("ready--->" + Player.STATE_READY);
        switch (playbackState) {
            case Player.STATE_IDLE:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case Player.STATE_BUFFERING:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case Player.STATE_READY:
                progressBar.setVisibility(View.GONE);
                break;
            case Player.STATE_ENDED:
                videoPlayButton.setVisibility(View.VISIBLE);
                img.setVisibility(View.VISIBLE);
                player.seekTo(0);
                player.setPlayWhenReady(true);
                releasePlayer();
                break;
        }
    }

    /**
     * Fetches one page of the current tab at offset current_page_qa with size 10 and replaces
     * liveQaList and its adapter with the result. With isLoaderShow, the list area is swapped for
     * the loading panel and the service is fetched again; without it, the service left by an
     * earlier call is reused. Failures and non-200 answers are ignored.
     */
    private void getLiveQaForSessionId(String sessionid, String eventid, String isPublished, boolean isLoaderShow) {
        if (isLoaderShow) {
            loading_live_rela.setVisibility(View.VISIBLE);
            empty_live_rela.setVisibility(View.GONE);
            qa_refresh.setVisibility(View.GONE);
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        }
        String filter;
        if (isPublished.equalsIgnoreCase("1")) {
            filter = "(ispublished=1) and (eventid=" + eventid + ") and (sessionid=" + sessionid + ")";
        } else {
            filter = "(ispublished=0) and (eventid=" + eventid + ") and (sessionid=" + sessionid + ")";
        }

        restApi.fetchLiveQaForSessionId(filter,
                "isimportant" + " " + "DESC,"
                        + "totallikes" + " " + "DESC,"
                        + "totalcomments" + " " + "DESC,"
                        + "qaid" + " " + "DESC",
                String.valueOf(current_page_qa),
                "10",
                "true"

        ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        if (qa_refresh.isRefreshing()) {
                            qa_refresh.setRefreshing(false);
                        }
                        // Empties the list the old adapter holds before a new list object replaces
                        // it.
                        liveQaList.clear();
                        String str_response = response.body().string();
                        System.out.println("FirstActivity.onResponse=======================h" + str_response);

                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode jsonNode = objectMapper.readTree(str_response);

                        // resource becomes the whole new list. From here on, the next-page load
                        // and the click handlers work on this object.
                        liveQaList = objectMapper.readValue(jsonNode.get("resource").toString(), LiveQaList.class);

                        if (liveQaList.size() > 0) {

                            JSONObject metaObject = null;
                            JSONObject jsonRESULTS = new JSONObject(str_response);
                            // meta is read only when rows came back and feeds the header count; an
                            // empty answer shows (0) instead.
                            metaObject = jsonRESULTS.getJSONObject("meta");
                            Questionscount = metaObject.getString("count");

                            if (Questionscount.equalsIgnoreCase("1")) {
                                question_length.setText(getResources().getString(R.string.question_text) + " (" + Questionscount + ")");
                            } else {
                                question_length.setText(getResources().getString(R.string.question_text) + " (" + Questionscount + ")");
                            }

                            // A new adapter on each first-page load binds the RecyclerView to this
                            // list and to this activity as the row listener.
                            liveQaAdapter = new LiveQaAdapterOne(liveQaList, context, liveQaItemClickListener, color, userid, user_category);
                            qa_recyler.setAdapter(liveQaAdapter);

                            qa_recyler.setVisibility(View.VISIBLE);
                            loading_live_rela.setVisibility(View.GONE);
                            empty_live_rela.setVisibility(View.GONE);
                            qa_refresh.setVisibility(View.VISIBLE);
                        } else {
                            question_length.setText(getResources().getString(R.string.question_text) + " " + "(0)");
                            qa_recyler.setVisibility(View.GONE);
                            loading_live_rela.setVisibility(View.GONE);
                            empty_live_rela.setVisibility(View.VISIBLE);
                            qa_refresh.setVisibility(View.VISIBLE);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
            }
        });

    }

    /**
     * Code 100 brings back the fullscreen player's resume point, parsed from the strings it was
     * sent as. Codes 201 and 202 both reload the first page with the loader and refresh the other
     * tab's count. 202 comes from QaReplyActivity, which also returns the row position stored in
     * poss.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK && data != null) {
                    playbackPosition = Integer.parseInt(data.getStringExtra("ms"));
                    currentWindow = Integer.parseInt(data.getStringExtra("pos"));
                }
                break;
            case 201:
                if (resultCode == RESULT_OK) {
                    current_page_qa = 0;
                    isLoadingQa = false;
                    getLiveQaForSessionId(selected_session_id, eventid, isPublished, true);
                    getUnPublishCount(selected_session_id, eventid, isPublished);
                }
                break;
            case 202:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        poss = data.getIntExtra("pos", 0);
                        current_page_qa = 0;
                        isLoadingQa = false;
                        getLiveQaForSessionId(selected_session_id, eventid, isPublished, true);
                        getUnPublishCount(selected_session_id, eventid, isPublished);
                    }
                }
                break;
        }
    }

    /**
     * Toggles the user's like optimistically: the list changes and the adapter refreshes before
     * the request goes out. A new like goes in at index 0 with a temporary like id of 0 until the
     * server answers, and an unlike is ignored until then. An unlike removes the user's entry and
     * deletes it by its stored like id.
     * Nothing changes while offline.
     */
    @Override
    public void onClickLike(View v, int position) {

        if (liveQaList.get(position).getLiveQaLikesByQaid() != null && liveQaList.get(position).getLiveQaLikesByQaid().size() > 0) {

            boolean isCurrentUserPresent = false;
            int pos = 0;
            // Scans every like on the row. If the user appears more than once, the last match
            // supplies likeid and the index.
            for (int i = 0; i < liveQaList.get(position).getLiveQaLikesByQaid().size(); i++) {
                if (liveQaList.get(position).getLiveQaLikesByQaid().get(i).getLikedby() == Integer.parseInt(userid)) {
                    isCurrentUserPresent = true;
                    // Stored in the shared field, which later like and delete responses also
                    // overwrite.
                    likeid = liveQaList.get(position).getLiveQaLikesByQaid().get(i).getLikeid();
                    pos = i;

                }
            }

            if (!isCurrentUserPresent) {
                // do like api call
                if (Utils.isConnected()) {
                    // The placeholder goes to index 0 because postApiCallForLike and
                    // removeLikePlaceholder both look only there.
                    liveQaList.get(position).getLiveQaLikesByQaid().add(0, new LiveQaLikesByQaidItem(Integer.parseInt(userid), 0));
                    liveQaAdapter.notifyDataSetChanged();
                    System.out.println("PollFragment.onClickLike===size after add " + liveQaList.get(position).getLiveQaLikesByQaid().size());
                    postApiCallForLike(liveQaList.get(position).getQaid(), userid, "1", position);
                } else {
                    Toast.makeText(context, getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                }
            } else {
                // do dislike api call
                if (likeid == 0) return;
                if (Utils.isConnected()) {
                    liveQaList.get(position).getLiveQaLikesByQaid().remove(pos);
                    liveQaAdapter.notifyDataSetChanged();
                    System.out.println("PollFragment.onClickLike===size after delele " + liveQaList.get(position).getLiveQaLikesByQaid().size());
                    deleteApiCallForLike(likeid, pos, position);
                } else {
                    Toast.makeText(context, getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            // do like api call
            if (Utils.isConnected()) {
                liveQaList.get(position).getLiveQaLikesByQaid().add(0, new LiveQaLikesByQaidItem(Integer.parseInt(userid), 0));
                liveQaAdapter.notifyDataSetChanged();
                System.out.println("PollFragment.onClickLike===size after add " + liveQaList.get(position).getLiveQaLikesByQaid().size());
                postApiCallForLike(liveQaList.get(position).getQaid(), userid, "1", position);
            } else {
                Toast.makeText(context, getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * poss holds the row position returned by QaReplyActivity. likeid is the like id last found or
     * returned by a like request. ch_forcnt records the publish state before onClickMoreOption
     * changes it ("1" if the row was published).
     */
    int poss = 0, likeid = 0, remove_likeid = 0;

    String ch_forcnt = "";

    /**
     * Deletes the like through a likeid=<id> filter; the row was already updated by onClickLike.
     * On 200, the id from the first returned entry goes into the likeid field; failures change
     * nothing.
     */
    private void deleteApiCallForLike(int likeid, int pos, int position) {

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        restApi.deleteLike("likeid=" + likeid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {

                try {
                    if (response.code() == 200) {

                        String str_response = response.body().string();
                        System.out.println("GalleryFragment.onResponse ======" + str_response);
                        System.out.println("GalleryFragment.onResponse ======" + str_response);

                        JSONObject jsonRESULTS = new JSONObject(str_response);
                        JSONArray jsonArray = jsonRESULTS.getJSONArray("resource");

                        JSONObject job = jsonArray.getJSONObject(0);

                        WatchLiveActivity.this.likeid = Integer.parseInt(job.getString("likeid"));


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {

            }
        });
    }

    /**
     * Posts one like made of qaid, user id and the value "1". On 200, the placeholder at index 0
     * is replaced by an item carrying the server's likeid, which lets a later unlike go ahead. No
     * adapter refresh follows because the shown like count doesn't change. Any other code or a
     * failure goes to removeLikePlaceholder.
     */
    private void postApiCallForLike(final Integer qaid, final String userid, final String s, final int position) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        RequestModel<DoLikeModel> requestModel = new RequestModel<>();
        requestModel.add(new DoLikeModel(qaid, Integer.parseInt(userid), s));

        restApi.addLike(requestModel)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        try {
                            if (response.code() == 200) {
                                String str_response = response.body().string();
                                System.out.println("GalleryFragment.onResponse ======" + str_response);
                                System.out.println("GalleryFragment.onResponse ======" + str_response);
                                JSONObject jsonRESULTS = new JSONObject(str_response);
                                JSONArray jsonArray = jsonRESULTS.getJSONArray("resource");
                                JSONObject jb = jsonArray.getJSONObject(0);
                                likeid = Integer.parseInt(jb.getString("likeid"));
                                liveQaList.get(position).getLiveQaLikesByQaid().set(0, new LiveQaLikesByQaidItem(Integer.parseInt(userid), likeid));
                            } else {
                                removeLikePlaceholder(position, userid);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                        removeLikePlaceholder(position, userid);
                    }
                });
    }

    /**
     * Undoes an optimistic like only when the row still exists and its first like is still a
     * placeholder (like id 0) from this user. Rows refreshed from the server in the meantime keep
     * their real likes. Example: after a failed post on row 3 by user 17, a first entry of (17, 0)
     * is removed and the adapter refreshes.
     */
    private void removeLikePlaceholder(int pos, String likedBy) {
        if (pos < liveQaList.size() && liveQaList.get(pos) != null) {
            List<LiveQaLikesByQaidItem> likes = liveQaList.get(pos).getLiveQaLikesByQaid();
            if (likes != null && likes.size() > 0 && likes.get(0).getLikeid() == 0 && likes.get(0).getLikedby() == Integer.parseInt(likedBy)) {
                likes.remove(0);
                liveQaAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * With a video link, the replies for that question open in the sheet on this screen, and the
     * send handler is bound to that question. The extra container is shown only for meeting
     * sessions, which have no video area on screen. With an empty link, QaReplyActivity opens
     * instead, carrying the question, the like state and the author, under request code 202.
     */
    @Override
    public void onClickComment(View v, int position) {
        if (!session_video.isEmpty()) {
            if (session_video.contains("zoom.us")) {
                rela_container.setVisibility(View.VISIBLE);
            } else if (isNumeric(session_video)) {
                rela_container.setVisibility(View.VISIBLE);
            } else {
                rela_container.setVisibility(View.GONE);
            }

            // reply_qa_id is set before the load because the reply sender and the timer both read
            // it later.
            this.reply_qa_id = String.valueOf(liveQaList.get(position).getQaid());
            rela_actionsheet.setVisibility(View.VISIBLE);
            iv_cross.setVisibility(View.VISIBLE);
            rela_ask_questions.setVisibility(View.GONE);
            loadDataForReplyQa(reply_qa_id, true);

            iv_send_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Blank replies are ignored.
                    if (et_msg_reply.getText().toString().trim().isEmpty())
                        return;

                    if (Utils.isConnected()) {

                        // The checked radio in the reply group sets the identity. As with
                        // questions, its label decides whether the user id is sent.
                        int selectedId = radioGroup_reply.getCheckedRadioButtonId();
                        RadioButton radioButton = findViewById(selectedId);

                        selectedRadioButtonText = radioButton.getText().toString();

                        message = et_msg_reply.getText().toString().trim();

                        pbar.setVisibility(View.VISIBLE);
                        iv_send_reply.setVisibility(View.GONE);
                        CommonHelperClass.hideSoftKeyboard((Activity) context);
                        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

                        RequestModel<AddReplyModel> requestmodel = new RequestModel<>();
                        requestmodel.add(new AddReplyModel(reply_qa_id, selectedRadioButtonText.equalsIgnoreCase("As anonymous") ? null : Integer.parseInt(userid), message));

                        // On 200 the box is cleared, the send button returns and the thread
                        // reloads with its spinner. A failure only restores the send button.
                        restApi.addReply(requestmodel).enqueue(
                                new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                                        try {
                                            if (response.code() == 200) {
                                                et_msg_reply.setText("");
                                                iv_send_reply.setVisibility(View.VISIBLE);
                                                pbar.setVisibility(View.GONE);
                                                String str_response = response.body().string();
                                                System.out.println("GalleryFragment.onResponse ======" + str_response);
                                                loadDataForReplyQa(reply_qa_id, true);

                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                                        pbar.setVisibility(View.GONE);
                                        iv_send_reply.setVisibility(View.VISIBLE);
                                    }
                                });
                    } else {
                        Toast.makeText(context, getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } else {

            // Counts the row's current likes, including a pending placeholder.
            String like_count = String.valueOf(liveQaList.get(position).getLiveQaLikesByQaid().size());
            String reply_qa_id = String.valueOf(this.liveQaList.get(position).getQaid());
            Intent intent = new Intent(context, QaReplyActivity.class);
            String like_id = "";

            if (liveQaList.get(position).getLiveQaLikesByQaid() != null && liveQaList.get(position).getLiveQaLikesByQaid().size() > 0) {

                // Same last-match scan as onClickLike. It passes the like id (0 while a like is
                // pending) and a yes/no liked flag.
                boolean isCurrentUserPresent = false;
                for (int i = 0; i < liveQaList.get(position).getLiveQaLikesByQaid().size(); i++) {
                    if (liveQaList.get(position).getLiveQaLikesByQaid().get(i).getLikedby() == Integer.parseInt(userid)) {
                        isCurrentUserPresent = true;
                        like_id = String.valueOf(liveQaList.get(position).getLiveQaLikesByQaid().get(i).getLikeid());
                    }
                }

                if (isCurrentUserPresent) {
                    intent.putExtra("islikedByuser", "yes");

                } else {
                    intent.putExtra("islikedByuser", "no");

                }
            } else {
                intent.putExtra("islikedByuser", "no");
            }

            intent.putExtra("reply_qa_id", reply_qa_id);
            intent.putExtra("like_count", like_count);
            intent.putExtra("like_id", like_id);
            intent.putExtra("question", liveQaList.get(position).getQuestion());

            // Rows with no questionedby are shown as Anonymous with no picture.
            if (liveQaList.get(position).getQuestionedby() != null) {
                intent.putExtra("prof_img", liveQaList.get(position).getAppuserByQuestionedby().getProfileurl());
                intent.putExtra("name", liveQaList.get(position).getAppuserByQuestionedby().getUsername());
            } else {
                intent.putExtra("prof_img", "");
                intent.putExtra("name", "Anonymous");
            }
            intent.putExtra("question_time", liveQaList.get(position).getCreatedon());
            intent.putExtra("position", position);
            startActivityForResult(intent, 202);

        }
    }

    /**
     * Fetches every reply for one qaid, newest first by createdon, with no paging. loadingCheck
     * shows the reply spinner while waiting. On 200 the reply list and its adapter are rebuilt, or
     * the empty view is shown. Offline, it only shows a toast.
     */
    private void loadDataForReplyQa(String qaid, boolean loadingCheck) {

        if (Internet_Conectivity.isConnected()) {

            final String filter = "(qaid=" + qaid + ")";
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            if (loadingCheck) {
                qa_reply_pbar.setVisibility(View.VISIBLE);
            } else {
                qa_reply_pbar.setVisibility(View.GONE);
            }

            restApi.getLiveQaReply(filter, "createdon" + " " + "DESC")
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                            try {
                                if (response.code() == 200) {
                                    list.clear();
                                    qa_reply_pbar.setVisibility(View.GONE);
                                    liveQaReplyList.clear();
                                    System.out.println("FirstActivity.onResponse1" + response);
                                    String result = "";
                                    result = response.body().string();
                                    System.out.println("FirstActivity.onResponse1" + result);
                                    System.out.println("FirstActivity.onResponse1" + result);


                                    ObjectMapper objectMapper = new ObjectMapper();
                                    objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                                    JsonNode jsonNode = objectMapper.readTree(result);

                                    liveQaReplyList = objectMapper.readValue(jsonNode.get("resource").toString(), LiveQaReplyList.class);

                                    // A null result and an empty one both end in the empty view.
                                    if (liveQaReplyList != null && liveQaReplyList.size() > 0) {
                                        empty_rela_reply.setVisibility(View.GONE);
                                        reply_recycler.setVisibility(View.VISIBLE);
                                        replyQaAdapter = new ReplyQaAdapter(liveQaReplyList, context, color);
                                        reply_recycler.setAdapter(replyQaAdapter);
                                    } else {
                                        empty_rela_reply.setVisibility(View.VISIBLE);
                                        reply_recycler.setVisibility(View.GONE);
                                        qa_reply_pbar.setVisibility(View.GONE);
                                    }
                                } else {

                                    qa_reply_pbar.setVisibility(View.GONE);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                        }
                    });

        } else {
            Toast.makeText(context, getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Flips the row's pinned flag on screen before the request and sends the new value ("1" to
     * pin). On 200, the first page reloads quietly from offset 0, and the sort there puts pinned
     * rows first.
     */
    @Override
    public void onClickPinUnpin(View v, int position) {

        PatchPinUnpin unPubLishAutoModel = new PatchPinUnpin();
        unPubLishAutoModel.setQaid(liveQaList.get(position).getQaid());

        if (liveQaList.get(position).getIsimportant())
            unPubLishAutoModel.setIsimportant("0");
        else
            unPubLishAutoModel.setIsimportant("1");


        if (liveQaList.get(position).getIsimportant())
            liveQaList.get(position).setIsimportant(false);
        else
            liveQaList.get(position).setIsimportant(true);

        liveQaAdapter.notifyDataSetChanged();

        RequestModel<PatchPinUnpin> requestModel = new RequestModel<>();
        requestModel.add(unPubLishAutoModel);

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        restApi.updatePinUnpin(requestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {

                        String str_response = response.body().string();
                        System.out.println("FirstActivity.onResponse ggfudgfudfgdufg" + str_response);
                        JSONObject jsonRESULTS = new JSONObject(str_response);
                        JSONArray jsonArray = jsonRESULTS.getJSONArray("resource");
                        isLoadingQa = false;
                        current_page_qa = 0;
                        getLiveQaForSessionId(selected_session_id, eventid, isPublished,false);

                    } else {

                        // the server refused: undo the flip made before the request
                        if (liveQaList.get(position).getIsimportant())
                            liveQaList.get(position).setIsimportant(false);
                        else
                            liveQaList.get(position).setIsimportant(true);


                        liveQaAdapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
            }
        });

    }

    /**
     * Asks for confirmation, then moves the row to the other tab. The patch carries the opposite
     * of the row's ispublished flag, and the row leaves the current list at once because it no
     * longer matches the tab's filter. On 200 both counts refresh and, if the list is now empty,
     * the first page reloads with the loader. The dialog can't be dismissed by back or an outside
     * tap.
     */
    @Override
    public void onClickMoreOption(View v, int position) {

        final AnimationSet modalIn = (AnimationSet) OptAnimationLoader.loadAnimation(context, R.anim.modal_in);

        final Dialog dialog = new Dialog(context, R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog);
        dialog.show();

        dialog.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(modalIn);

        TextView TitleText = (TextView) dialog.findViewById(R.id.title_logout);

        // This title is replaced just below by the publish or unpublish question.
        TitleText.setText(getResources().getString(R.string.are_you_sure_to_exit_event));

        TextView logoutBtn = (TextView) dialog.findViewById(R.id.confirm_dialog_btn);
        TextView cancelBtn = (TextView) dialog.findViewById(R.id.cancel_dialog_btn);

        logoutBtn.setBackgroundColor(Color.parseColor(color));

        if (liveQaList.get(position).getIspublished())
            TitleText.setText(getResources().getString(R.string.are_you_sure_to_unpublished));
        else
            TitleText.setText(getResources().getString(R.string.are_you_sure_to_published));


        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    dialog.dismiss();

                    PatchPublishQa unPubLishModel = new PatchPublishQa();
                    unPubLishModel.setEventid(eventid);


                    // position is the one captured when the dialog opened.
                    unPubLishModel.setQaid(String.valueOf(liveQaList.get(position).getQaid()));

                    if (liveQaList.get(position).getIspublished()) {
                        unPubLishModel.setIspublished("0");
                        ch_forcnt = "1";
                    } else {
                        unPubLishModel.setIspublished("1");
                        ch_forcnt = "0";
                    }
                    RequestModel<PatchPublishQa> requestModel = new RequestModel<>();
                    requestModel.add(unPubLishModel);
                    liveQaList.remove(position);
                    liveQaAdapter.notifyItemRemoved(position);
                    // Rebinds the rows after the removed one, since their positions shifted down
                    // by one.
                    liveQaAdapter.notifyItemRangeChanged(position, liveQaList.size());

                    restApi = TalteTraAPI.getInstance().getService(RestApi.class);
                    restApi.updatePublishUnpublish(requestModel).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                            try {
                                if (response.code() == 200) {
                                    System.out.println("OpenMagicLinkActivity.onResponse one signal update success");
                                    getPublishCountOnly(selected_session_id, eventid);
                                    getUnpublishCountOnly(selected_session_id, eventid);
                                    if (liveQaList.size() == 0) {
                                        getLiveQaForSessionId(selected_session_id, eventid, isPublished, true);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable throwable) {

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Registers this activity for state and playback events. When the player wasn't restored, it
     * loads VIDEO_CODE and plays; when restored, it keeps its current video and only resumes.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer youTubePlayer,
                                        boolean b) {
        youTubePlayer.setPlayerStateChangeListener(this);
        youTubePlayer.setPlaybackEventListener(this);
        if (!b) {
            youTubePlayer.loadVideo(VIDEO_CODE);
            youTubePlayer.play();

        } else {

            youTubePlayer.play();

        }


    }
    ImageView videoPlayButton;
    PlayerView playerView;

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult youTubeInitializationResult) {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoaded(String s) {

    }

    @Override
    public void onAdStarted() {

    }

    @Override
    public void onVideoStarted() {

    }

    @Override
    public void onVideoEnded() {

    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {

    }

    @Override
    public void onPlaying() {

    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onBuffering(boolean b) {

    }

    @Override
    public void onSeekTo(int i) {

    }

    /**
     * Called by the ask-question sheet after it posted. Restores the send button, clears the box,
     * and reloads the first page quietly from offset 0 together with both counts.
     */
    @Override
    public void onSuccess() {
        ppbar.setVisibility(View.GONE);
        iv_send.setVisibility(View.VISIBLE);
        et_msg.setText("");
        isLoadingQa = false;
        current_page_qa = 0;
        getLiveQaForSessionId(selected_session_id, eventid, isPublished, false);
        getPublishCountOnly(selected_session_id, eventid);
        getUnpublishCountOnly(selected_session_id, eventid);
    }

    /**
     * Restores the input row and clears the typed text without reloading anything.
     */
    @Override
    public void onFailed() {
        isLoadingQa = false;
        current_page_qa = 0;
        ppbar.setVisibility(View.GONE);
        iv_send.setVisibility(View.VISIBLE);
        et_msg.setText("");
    }

    /**
     * Restores the send button but keeps the typed text in the box.
     */
    @Override
    public void dialogCancelCallback() {
        isLoadingQa = false;
        current_page_qa = 0;
        ppbar.setVisibility(View.GONE);
        iv_send.setVisibility(View.VISIBLE);
    }

    /**
     * Outer scroll views of the question list and the reply sheet. Their listeners drive paging
     * and the timer's quiet reloads.
     */
    NestedScrollView nestedScrollView, nested_scroll_qa_reply;

    SwipeRefreshLayout qa_refresh;

    /**
     * Reads the published row count for this session from the count endpoint's meta.count and
     * writes it into the published tab's label as the localized text followed by (n).
     */
    private void getPublishCountOnly(String sessionid, String eventid) {

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        String filter = "(ispublished=1) and (eventid=" + eventid + ") and (sessionid=" + sessionid + ")";

        restApi.fetchLiveQaUnpublishCount(filter, "true").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {

                    if (response.code() == 200) {
                        String str_response = response.body().string();
                        System.out.println("FirstActivity.onResponse======" + str_response);

                        JSONObject jsonRESULTS = new JSONObject(str_response);
                        String pubCnt = jsonRESULTS.getJSONObject("meta").getString("count");
                        publish_.setText(getResources().getString(R.string.published_text) + " " + "(" + pubCnt + ")");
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

    /**
     * Same as getPublishCountOnly for ispublished=0 rows, written into the unpublished tab's
     * label.
     */
    private void getUnpublishCountOnly(String sessionid, String eventid) {

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        String filter = "(ispublished=0) and (eventid=" + eventid + ") and (sessionid=" + sessionid + ")";

        restApi.fetchLiveQaUnpublishCount(filter, "true").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {

                    if (response.code() == 200) {
                        String str_response = response.body().string();
                        System.out.println("FirstActivity.onResponse======" + str_response);

                        JSONObject jsonRESULTS = new JSONObject(str_response);
                        String pubCnt = jsonRESULTS.getJSONObject("meta").getString("count");
                        publish_unpublish_cnt.setText(getResources().getString(R.string.unpublished_text) + " " + "(" + pubCnt + ")");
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
