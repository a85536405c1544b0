/*
 * Screen that lists the comments on one social feed post and lets the user add a comment. onCreate
 * reads the event and post ids from the launching intent and applies the stored event theme
 * colour. It then wires the input box and send button and starts the first load, which shows a
 * shimmer placeholder. A swipe refresh, or a post answered with HTTP 200, reloads the list without
 * the shimmer. Both loads ask the server for this post's comments, oldest first, rebuild the
 * adapter from the parsed list and call isEmpty to choose between the list and the empty-state
 * views. Touches on the list or input box call the static dismiss listener, and the cross icon
 * asks the main screen's feed fragment to update before finishing.
 */
package io.quaretro.csiro.socialpost;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.SocialComment.SocialCommentsList;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.SocialPostCommentModel;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.vanniktech.emoji.EmojiEditText;

import io.quaretro.csiro.PopupDismissListener;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentActivity extends AppCompatActivity {

    /**
     * Rebuilt on every successful load; the delete and report callbacks given to it switch to the
     * empty state once the list it reports reaches zero.
     */
    SocialCommentAdapter socialCommentAdapter;
    private Context context;
    /**
     * Single-entry array built from the theme colour and used as the swipe-refresh spinner
     * colours.
     */
    private int[] colors;
    RecyclerView mRecyclerView;
    ProgressBar pbar;
    SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout linear_no_data;
    private ImageView imageCross, mNoDataImageFeed;
    private MontserratTextView header_title, mNoDataCommentTitle, mNoDataDetails;
    ShimmerFrameLayout shimmerFrameLayout;
    private Activity activity;
    Toolbar toolbar;
    RestApi restApi;
    RecyclerView.LayoutManager manager;
    /**
     * Event theme colour string from preferences; it stays empty when no theme is stored, and the
     * send button then keeps its default tint once text is entered.
     */
    private String color = "";
    Bundle bundle =null;
    /**
     * Most recently parsed comment list, shared by both loaders and read by isEmpty to decide
     * which views to show.
     */
    SocialCommentsList socialCommentsList;
    /**
     * All three ids go into each posted comment, and socialfeedid also builds the server filter
     * for loading.
     */
    String eventid="",socialfeedid="",userid="";
    private EmojiEditText emojiEditText;
    private ImageView imageSend;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        context = this;
        activity = (Activity) context;
        toolbar = findViewById(R.id.toolbar);
        header_title = findViewById(R.id.header_title);
        imageCross = findViewById(R.id.cross_icon);
        imageSend = findViewById(R.id.iv_send);
        emojiEditText = findViewById(R.id.et_msg);
        pbar = findViewById(R.id.pbar);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        mRecyclerView = findViewById(R.id.comments_list);
        shimmerFrameLayout = findViewById(R.id.live_shimmer_frame);
        mNoDataDetails = findViewById(R.id.no_data_details_comments);
        mNoDataCommentTitle = findViewById(R.id.no_data_comment);
        mNoDataImageFeed = findViewById(R.id.no_data_image_comment);
        linear_no_data = findViewById(R.id.linear_no_data);
        // Sent with each new comment; posting itself is gated on QuaretroApplication.APP_USER_ID,
        // not on this value.
        userid = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);

        // The field starts null, so on creation the launching intent's extras supply the event and
        // post ids; the new Bundle created first is replaced at once by getExtras.
        if (bundle == null) {
            bundle = new Bundle();
            this.bundle = getIntent().getExtras();
        eventid = this.bundle.getString("eventid");
        socialfeedid = this.bundle.getString("socialfeedid");
        System.out.println("evnetid--->" +eventid+ "socialfeedid---->" +socialfeedid);
        }


        // Theming runs only when a colour is stored, and every Color.parseColor below reads the
        // same string, so it must be in a form that method accepts, such as "#1E88E5", or parsing
        // throws.
        if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {
            color = PrefUtil.getString(context, "eventtheme");
            toolbar.setBackgroundColor(Color.parseColor(color));
            pbar.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            mNoDataImageFeed.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            colors = new int[]{Color.parseColor(color)};
            swipeRefreshLayout.setColorSchemeColors(colors);
            Window window = activity.getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // setStatusBarColor exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.parseColor(color));
            }
        }

        imageCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The feed screen behind is told to update before this screen closes.
                refreshSocialFeed();
                // Sets the exit animation used when finish on the next line closes the activity.
                overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);
                finish();
                System.out.println("back pressed---->");
            }
        });


        // Down, move and up events on the list each call the static dismiss listener when one is
        // registered; returning false leaves the event to the RecyclerView, so scrolling still
        // works.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                Log.e("motionEvent", "motion " + motionEvent.getAction());
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (listener != null) {
                            listener.popupDismissCallback();
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        if (listener != null) {
                            listener.popupDismissCallback();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (listener != null) {
                            listener.popupDismissCallback();
                        }
                        break;
                }
                return false;
            }
        });

        // A tap on the input box dismisses any open popup through the same static listener.
        emojiEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.popupDismissCallback();
                }
            }
        });

        // Send starts greyed out with no click handler; onTextChanged below enables it, recolours
        // it and attaches the handler once the trimmed text is non-empty.
        imageSend.setColorFilter(Color.parseColor("#eeeeee"), PorterDuff.Mode.SRC_IN);
        emojiEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the whole field rather than the changed range, and trimming makes
                // whitespace-only input count as empty.
                final String text = emojiEditText.getText().toString().trim();
                // Check if edittext is empty
                if (text.isEmpty()) {
                    // Disable send button if no text entered
                    imageSend.setColorFilter(Color.parseColor("#eeeeee"), PorterDuff.Mode.SRC_IN);

                    // A disabled view delivers no clicks, so a handler left from earlier text does
                    // not fire.
                    imageSend.setEnabled(false);
                } else {
                    // Send takes the event theme colour, when one is stored, once there is text to post.
                    if (color.isEmpty()) {
                        imageSend.clearColorFilter();
                    } else {
                        imageSend.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                    }
                   imageSend.setEnabled(true);
                    // The listener is replaced on every edit and captures the trimmed text at that
                    // moment. So typing "  Hello " posts "Hello".
                    imageSend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Commenting needs a signed-in user id. Without one the login screen
                            // is shown instead.
                            if (!TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
                                postSocialComment(text);
                            } else {
                                QuaretroActivity.instance().displayLogin();
                            }
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The first load shows the shimmer placeholder; later reloads go through getAllComments,
        // which uses the swipe spinner instead.
        getAllCommentsWithSimmner();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAllComments();
            }
        });

    }

    /**
     * Sends one comment for the current event and post. The progress bar replaces the send button
     * during the request, and every response path swaps them back. With HTTP 200 the list is
     * reloaded; the input is cleared and the refresh flag stored only when the body is read
     * without error. Without a connection it shows a toast and sends nothing.
     */
    private void postSocialComment(final String text) {
        if (Utils.isConnected()) {
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            pbar.setVisibility(View.VISIBLE);
            imageSend.setVisibility(View.GONE);
            // The request wraps a single comment model, built from the event, post and user ids
            // plus the trimmed text.
            RequestModel<SocialPostCommentModel> requestObject = new RequestModel<>();
            requestObject.add(new SocialPostCommentModel(eventid, socialfeedid, text, userid));
            restApi.addSocialFeedComments(requestObject).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        try {
                            // Reading the body is the step that can throw IOException; its content
                            // is only logged.
                            String responseGetString = response.body().string();
                            System.out.println("GetPostCommentResponse======>" + responseGetString);
                            pbar.setVisibility(View.GONE);
                            imageSend.setVisibility(View.VISIBLE);
                            emojiEditText.setText("");
                            getAllComments();
                            // Stores "refresh" under KEYPOSTREFRESH in app preferences after a
                            // comment is accepted.
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYPOSTREFRESH, "refresh");
                        } catch (IOException e) {
                            e.printStackTrace();
                            pbar.setVisibility(View.GONE);
                            imageSend.setVisibility(View.VISIBLE);
                            getAllComments();
                        }
                    } else {
                        // A non-200 answer restores the button but keeps the typed text and does
                        // not reload.
                        pbar.setVisibility(View.GONE);
                        imageSend.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Network failure restores the button the same way, leaving the text in place
                    // for another try.
                    pbar.setVisibility(View.GONE);
                    imageSend.setVisibility(View.VISIBLE);
                }
            });

        } else {
            Toast.makeText(CommentActivity.this, getApplicationContext().getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called only from the cross icon handler, before the activity finishes.
     */
    private void refreshSocialFeed() {
        // The feed lives in the main screen's base_container. Nothing happens unless it holds a
        // SocialFeedFragment.
        Fragment fragment = QuaretroActivity.instance().getSupportFragmentManager().findFragmentById(R.id.base_container);
        if (fragment instanceof SocialFeedFragment) {
            SocialFeedFragment myFragment = (SocialFeedFragment) fragment;
            myFragment.updateSocialFeed();
        }
    }

    /**
     * Static, so it is shared by all instances of this screen and stays set until replaced; each
     * touch and click handler in onCreate checks it for null.
     */
    public static PopupDismissListener listener;

    /**
     * Registers the listener whose popupDismissCallback runs when the user touches this screen;
     * passing null turns those calls off.
     */
    public static void PopupDismissListener(PopupDismissListener dismissListener) {
        listener = dismissListener;
    }

    /**
     * Reload used after a swipe or a posted comment. It clears the current list and notifies the
     * adapter before reading the new response. It then parses the comments into a new list and
     * rebuilds the adapter. Offline it only shows a toast.
     */
    private void getAllComments() {
        if (!Internet_Conectivity.isConnected()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
        } else {
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            // Server filter on the post id: a socialfeedid of "42" gives "(socialfeedid=42)"; the
            // sort argument puts the oldest first, so the newest comment is last.
            String filter = "(socialfeedid=" + socialfeedid + ")";
            restApi.getAllComments(filter,"createdon ASC").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        try {
                            swipeRefreshLayout.setRefreshing(false);
                            // The previous list is cleared and the current adapter notified only
                            // on an HTTP 200, before the new body is read.
                            if (socialCommentsList != null) {
                                socialCommentsList.clear();
                                if (socialCommentAdapter != null) {
                                    socialCommentAdapter.notifyDataSetChanged();
                                }
                            }
                            System.out.println("CommentActivity.onResponse1" + response);
                            String responseString = response.body().string();
                            System.out.println("FirstActivity.onResponse1" + responseString);
                            ObjectMapper objectMapper = new ObjectMapper();
                            // With this Jackson feature an empty JSON array where an object is
                            // expected binds as null; the null check below then routes that to the
                            // empty state.
                            objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            JsonNode jsonNode = objectMapper.readTree(responseString);
                            // Comments are read from the top-level "resource" member only; the
                            // rest of the body is ignored.
                            socialCommentsList = objectMapper.readValue(jsonNode.get("resource").toString(), SocialCommentsList.class);
                            if (socialCommentsList != null && socialCommentsList.size() > 0) {
                                // The list is non-empty here, so isEmpty ignores the blank texts,
                                // shows the list and hides the empty-state views.
                                isEmpty("", "");
                                // Each callback receives the list after a delete or report and
                                // shows the no-comment texts once it is empty; otherwise the views
                                // are left alone.
                                socialCommentAdapter = new SocialCommentAdapter(CommentActivity.this, socialCommentsList, new SocialCommentAdapter.CommentCallback() {
                                    @Override
                                    public void onDeleteComment(SocialCommentsList socialCommentsList) {
                                        if (socialCommentsList.size() == 0) {
                                            isEmpty(getResources().getString(R.string.no_comment), getResources().getString(R.string.make_your_first_comment));
                                        }
                                    }

                                    @Override
                                    public void onReportComment(SocialCommentsList socialCommentsList) {
                                        if (socialCommentsList.size() == 0) {
                                            isEmpty(getResources().getString(R.string.no_comment), getResources().getString(R.string.make_your_first_comment));
                                        }
                                    }
                                });

                                manager = new LinearLayoutManager(CommentActivity.this);
                                mRecyclerView.setLayoutManager(manager);
                                mRecyclerView.setAdapter(socialCommentAdapter);
                                // Scrolls to the newest comment, last because of the ascending
                                // sort: with 5 comments it scrolls to index 4. The size check
                                // above keeps the index from being -1.
                                mRecyclerView.smoothScrollToPosition(socialCommentsList.size() - 1);
                            } else {
                                isEmpty(getResources().getString(R.string.no_comment), getResources().getString(R.string.make_your_first_comment));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Non-200 stops the spinner and calls isEmpty. The list was not cleared on
                        // this path, so an earlier non-empty list keeps the list visible and the
                        // texts go unused.
                        swipeRefreshLayout.setRefreshing(false);
                        isEmpty(getResources().getString(R.string.no_comment), getResources().getString(R.string.make_your_first_comment));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A failed call only stops the spinner; the list and empty-state views stay as
                    // they were.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * First load, run once from onCreate. It matches getAllComments, but it shows the shimmer
     * placeholder instead of the swipe spinner and clears no previous list first.
     */
    private void getAllCommentsWithSimmner() {
        if (!Internet_Conectivity.isConnected()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
        } else {
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            String filter = "(socialfeedid=" + socialfeedid + ")";
            shimmerFrameLayout.startShimmer();
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            restApi.getAllComments(filter,"createdon ASC").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        // The shimmer is stopped and hidden before parsing, so it is gone even if
                        // parsing below fails.
                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        try {
                            System.out.println("CommentActivity.onResponse1" + response);
                            String responseString = response.body().string();
                            System.out.println("FirstActivity.onResponse1" + responseString);
                            ObjectMapper objectMapper = new ObjectMapper();
                            objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            JsonNode jsonNode = objectMapper.readTree(responseString);
                            socialCommentsList = objectMapper.readValue(jsonNode.get("resource").toString(), SocialCommentsList.class);
                            if (socialCommentsList != null && socialCommentsList.size() > 0) {
                                isEmpty("", "");
                                socialCommentAdapter = new SocialCommentAdapter(CommentActivity.this, socialCommentsList, new SocialCommentAdapter.CommentCallback() {
                                    @Override
                                    public void onDeleteComment(SocialCommentsList socialCommentsList) {
                                        if (socialCommentsList.size() == 0) {
                                            isEmpty(getResources().getString(R.string.no_comment), getResources().getString(R.string.make_your_first_comment));
                                        }
                                    }

                                    @Override
                                    public void onReportComment(SocialCommentsList socialCommentsList) {
                                        if (socialCommentsList.size() == 0) {
                                            isEmpty(getResources().getString(R.string.no_comment), getResources().getString(R.string.make_your_first_comment));
                                        }
                                    }
                                });

                                manager = new LinearLayoutManager(CommentActivity.this);
                                mRecyclerView.setLayoutManager(manager);
                                mRecyclerView.setAdapter(socialCommentAdapter);
                                mRecyclerView.smoothScrollToPosition(socialCommentsList.size() - 1);
                            } else {
                                isEmpty(getResources().getString(R.string.no_comment), getResources().getString(R.string.make_your_first_comment));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // With no list loaded yet on this first call, isEmpty shows the no-comment
                        // texts.
                        isEmpty(getResources().getString(R.string.no_comment), getResources().getString(R.string.make_your_first_comment));
                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // isEmpty hides the shimmer layout in both of its branches, so stopping the
                    // animation here is enough.
                    shimmerFrameLayout.stopShimmer();
                    isEmpty(getResources().getString(R.string.no_comment), getResources().getString(R.string.make_your_first_comment));
                }
            });
        }
    }

    // Shows the list when comments exist, otherwise the empty-state views with the given texts
    private void isEmpty(String title, String details) {
        // The choice comes from the shared list, not from the arguments; the texts matter only
        // when the list is null or empty, so callers holding a non-empty list pass empty strings.
        if (socialCommentsList == null || socialCommentsList.size() == 0) {
            mNoDataDetails.setVisibility(View.VISIBLE);
            mNoDataImageFeed.setVisibility(View.VISIBLE);
            mNoDataCommentTitle.setVisibility(View.VISIBLE);
            linear_no_data.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            shimmerFrameLayout.setVisibility(View.GONE);
            // The empty-state picture is set again each time; the theme tint from onCreate stays
            // on the view.
            mNoDataImageFeed.setImageResource(R.drawable.empty_news);
            mNoDataCommentTitle.setText(title);
            mNoDataDetails.setText(details);
        } else {
            // linear_no_data and each empty-state child are toggled together, and the shimmer is
            // hidden in both branches.
            mNoDataDetails.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoDataImageFeed.setVisibility(View.GONE);
            shimmerFrameLayout.setVisibility(View.GONE);
            mNoDataCommentTitle.setVisibility(View.GONE);
            linear_no_data.setVisibility(View.GONE);
        }
    }
}
