/*
 * Shows one Q&A question with its reply thread, lets the user post a reply as themselves or
 * anonymously, and toggles a like on the question. onCreate reads the event and user from
 * preferences and the question from the launching intent, fills the header, and wires the send,
 * pull-to-refresh, like and scroll listeners. Sending and refreshing end in loadDataForReplyQa,
 * which refetches the whole thread and replaces the adapter. A Timer started in onResume and
 * cancelled in onPause refetches every five seconds while the thread is empty or its top is on
 * screen. The like requests share onProgress, like_count, likeid and islikedByuser with their
 * callbacks, and onBackPressed returns the reply count, position and id to the caller after a
 * reply was sent or a like was tapped.
 */
package io.quaretro.csiro;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.LiveQaReply.LiveQaReplyList;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.model.AddReplyModel;
import com.taltetra.quaretro.model.DoLikeModel;
import com.taltetra.quaretro.model.ReplyQaModel;
import com.taltetra.quaretro.model.RequestModel;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.vanniktech.emoji.EmojiEditText;

import io.quaretro.csiro.adpater.ReplyQaAdapter;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.DateHelper;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QaReplyActivity extends AppCompatActivity {

    RestApi restApi;
    ProgressBar pbar, qa_reply_pbar;
    RadioButton anonymous_check, me;
    LinearLayoutManager manager;
    RadioGroup radioGroup;
    EmojiEditText et_msg;
    /**
     * color holds the event theme string from preferences, and empty means no theme, which also
     * skips the status bar colour. userid must be a decimal integer string whenever a named reply
     * or a like is sent, because both paths pass it to Integer.parseInt.
     */
    String color = "", msg = "", eventid = "", userid = "", userName = "";
    /**
     * Set by sending a reply or tapping like, and read by onBackPressed to decide whether a result
     * goes back to the caller.
     */
    boolean isSendReply = false;
    int like_count = 0;
    RecyclerView reply_recycler;
    List<ReplyQaModel> list;
    /**
     * Replaced on each successful fetch. Its size is the reply count that onBackPressed returns
     * and the test the timer uses for an empty thread.
     */
    LiveQaReplyList liveQaReplyList;
    ReplyQaAdapter replyQaAdapter;
    Toolbar toolbar;
    ImageView iv_send, menu_icon;
    RelativeLayout like_info_rela, name_rela, like_rela;
    MontserratTextView question1, speaker_name, question_time1, reply_cnt, reply_cnt_txt,
            prof_initials;
    /**
     * These are all filled from intent extras. reply_qa_id is the question id used in the reply
     * filter, in new replies and in likes. islikedByuser is expected to be "yes" or "no" and picks
     * the like direction, and likeid is the id of the user's like, which an unlike needs.
     */
    String reply_qa_id = "", reply_count = "", question = "", prof_img = "", name = "",
            question_time = "", islikedByuser = "", likeid = "";
    RoundedImageView question_img;
    /**
     * The caller's list position, echoed back unchanged under "pos".
     */
    int position = 0;
    SwipeRefreshLayout swipe_refresh;
    /**
     * Label of the checked radio button when a reply is sent. Only "As anonymous" (in any case)
     * sends the reply without a user id.
     */
    String selectedRadioButtonText = "me";
    /**
     * 0 when no like request is in flight, 1 while one is.
     */
    int onProgress = 0;

    /**
     * Paging state, read and written only by loadMoreComment and loadDataForReplyQaPagination.
     */
    private boolean isLastPage = false, isLoading = false;
    private int currentPage = 1, pageLimit = 10, offSet = 0;
    /**
     * Written by the scroll listener and read by each timer tick.
     */
    private boolean isVisiblePosition = false;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Built when the activity is constructed on the main thread, so timer ticks posted through it
     * run on the UI thread, where loadDataForReplyQa can touch views.
     */
    private Handler handler = new Handler();

    JSONArray jsonArray = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // restApi is fetched again before each request, so this first value is only a starting
        // one.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        setContentView(R.layout.activity_qa_reply);

        // If a preference read throws, the fields keep their "" defaults.
        try {
            eventid = PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID);
            userid = PrefUtil.getString(getApplicationContext(),TalteTraApplication.KEYUSERID);
            userName = PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYUSERNAME);
        } catch (Exception e) {
            e.printStackTrace();
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        pbar = (ProgressBar) findViewById(R.id.pbar);
        anonymous_check = (RadioButton) findViewById(R.id.anonymous_check);
        radioGroup = (RadioGroup) findViewById(R.id.rg);
        me = (RadioButton) findViewById(R.id.me);
        like_rela = (RelativeLayout) findViewById(R.id.like_rela);
        list = new ArrayList<ReplyQaModel>();
        liveQaReplyList = new LiveQaReplyList();
        reply_recycler = (RecyclerView) findViewById(R.id.reply_recycler);
        question1 = (MontserratTextView) findViewById(R.id.question);
        speaker_name = (MontserratTextView) findViewById(R.id.speaker_name);
        question_time1 = (MontserratTextView) findViewById(R.id.question_time);
        reply_cnt = (MontserratTextView) findViewById(R.id.reply_cnt);
        name_rela = (RelativeLayout) findViewById(R.id.name_rela);
        prof_initials = (MontserratTextView) findViewById(R.id.prof_initials);
        question_img = (RoundedImageView) findViewById(R.id.question_img);
        swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        iv_send = (ImageView) findViewById(R.id.iv_send);
        menu_icon = (ImageView) findViewById(R.id.menu_icon);
        et_msg = (EmojiEditText) findViewById(R.id.et_msg);
        reply_cnt_txt = (MontserratTextView) findViewById(R.id.reply_cnt_txt);
        qa_reply_pbar = (ProgressBar) findViewById(R.id.pbar_qa);

        //current user name
        me.setText("As "+userName);

        //For focusing on edit text
        et_msg.setCursorVisible(true);
        et_msg.setFocusable(true);
        et_msg.requestFocus();

        //Set Typeface
        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "fonts/Montserrat-Regular.otf");
        anonymous_check.setTypeface(typeface);
        me.setTypeface(typeface);
        // Lets a long question scroll inside its own view instead of growing the header.
        question1.setMovementMethod(ScrollingMovementMethod.getInstance());

        //Set radio button tint
        ColorStateList colorStateList = ContextCompat.getColorStateList(getApplicationContext(),
                R.color.gradient1);
        // Button tint lists need API 21, so older devices keep the default radio colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            anonymous_check.setButtonTintList(colorStateList);
            me.setButtonTintList(colorStateList);
        }


        like_info_rela = (RelativeLayout) findViewById(R.id.like_info_rela);

        reply_recycler.setHasFixedSize(true);
        manager = new LinearLayoutManager(this);
        reply_recycler.setLayoutManager(manager);

        //set theme color
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            color = PrefUtil.getString(getApplicationContext(), "eventtheme");
            toolbar.setBackgroundColor(Color.parseColor(color));
            like_info_rela.setBackgroundColor(Color.parseColor(color));
            iv_send.setColorFilter(Color.parseColor(color), android.graphics.PorterDuff.Mode.SRC_IN);
            pbar.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), android.graphics.PorterDuff.Mode.SRC_IN);
            qa_reply_pbar.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), android.graphics.PorterDuff.Mode.SRC_IN);
        }

        // Status bar colour needs API 21 and a theme. color is non-empty only if the block above
        // ran.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP && !color.isEmpty()) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor(color));
        }


        if (getIntent() != null) {
            reply_qa_id = getIntent().getStringExtra("reply_qa_id");
            // reply_count and like_count come from the same "like_count" extra. The reply_cnt view
            // shows the question's like count, not the number of replies.
            reply_count = getIntent().getStringExtra("like_count");
            // The like_count extra is parsed with no fallback, so the caller must pass a decimal
            // integer string. like_count holds this value and is what the like toggle
            // increments and decrements.
            like_count = Integer.parseInt(getIntent().getStringExtra("like_count"));
            question = getIntent().getStringExtra("question");
            prof_img = getIntent().getStringExtra("prof_img");
            name = getIntent().getStringExtra("name");
            question_time = getIntent().getStringExtra("question_time");
            islikedByuser = getIntent().getStringExtra("islikedByuser");
            likeid = getIntent().getStringExtra("like_id");
            position = getIntent().getIntExtra("position", 0);
            System.out.println("QaReplyActivity.onCreate----" + prof_img);

            // An empty extra shows 0 instead of a blank label.
            if (reply_count.isEmpty()) {
                reply_cnt.setText("0");
            } else {
                reply_cnt.setText(reply_count);
            }

            //Question time
            DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            DateTime dts = fmt.parseDateTime(Utils.getDate(question_time));
            String date_str = DateHelper.getDurationMessage(dts);
            question_time1.setText(date_str);
            question1.setText(question);
            speaker_name.setText(name);

            // A profile image id other than empty or the literal text "null" is loaded with Glide
            // from the instance's files path with the API key as a query parameter. Otherwise the
            // image is hidden and initials from the name are shown instead.
            if (prof_img != null && !prof_img.isEmpty() && !prof_img.equalsIgnoreCase("null")) {
                name_rela.setVisibility(View.GONE);
                question_img.setVisibility(View.VISIBLE);
                String img_url = TalteTraApplication.INSTANCE_URL + "files/" + this.prof_img + "?api_key=" + TalteTraApplication.API_KEY;
                Glide.with(getApplicationContext()).load(img_url).into(question_img);
            } else {
                name_rela.setVisibility(View.VISIBLE);
                question_img.setVisibility(View.GONE);
                Utils utils = new Utils();
                String nameInitials = utils.getInitialsFromFullname(name);
                prof_initials.setText(nameInitials);
            }
        }

        // The toolbar icon goes through onBackPressed, so it returns the same result as the
        // hardware back key.
        menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The first load is skipped when the id is empty or the literal text "null", the same
        // guard the pull-to-refresh uses.
        if (!reply_qa_id.isEmpty() && !reply_qa_id.equalsIgnoreCase("null")) {
            loadDataForReplyQa(reply_qa_id);
        }

        iv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A blank or whitespace-only message is ignored with no feedback. The message sent
                // is trimmed, so "  hi " is sent as "hi".
                if (!et_msg.getText().toString().trim().isEmpty()) {
                    if (Utils.isConnected()) {
                        CommonHelperClass.hideSoftKeyboard(QaReplyActivity.this);

                        // The author comes from the label of whichever radio button is checked,
                        // not from the button's id.
                        int selectedId = radioGroup.getCheckedRadioButtonId();
                        RadioButton radioButton = (RadioButton) findViewById(selectedId);
                        selectedRadioButtonText = radioButton.getText().toString();

                        msg = et_msg.getText().toString().trim();
                        // This flag is set before the request, so going back reports a result even
                        // if the send later fails.
                        isSendReply = true;

                        // The progress bar takes the send button's place until the request ends. A
                        // 200 response leaves it showing until the reload that follows resets both
                        // views.
                        pbar.setVisibility(View.VISIBLE);
                        iv_send.setVisibility(View.GONE);

                        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

                        RequestModel<AddReplyModel> addReplyModelRequestModel = new RequestModel<>();
                        // A null user id marks the reply as anonymous. Any other choice sends the
                        // parsed userid.
                        addReplyModelRequestModel.add(new AddReplyModel(reply_qa_id, selectedRadioButtonText.
                                equalsIgnoreCase("As anonymous") ? null : Integer.parseInt(userid), msg));

                        restApi.addReply(addReplyModelRequestModel).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                try {
                                    // On success the input is cleared and the whole thread is
                                    // fetched again rather than appending the reply, so the list
                                    // shows the server's copy including the new reply.
                                    if (response.code() == 200) {
                                        et_msg.setText("");
                                        String data = response.body().string();
                                        System.out.println("GalleryFragment.onResponse ======" + data);
                                        loadDataForReplyQa(reply_qa_id);
                                    } else {
                                        // On a non-200 status the send button comes back, so the
                                        // user can retry with the text still in the box.
                                        pbar.setVisibility(View.GONE);
                                        iv_send.setVisibility(View.VISIBLE);
                                        Toast.makeText(QaReplyActivity.this, "Reply could not be sent", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                pbar.setVisibility(View.GONE);
                                iv_send.setVisibility(View.VISIBLE);
                                Toast.makeText(QaReplyActivity.this, "Reply could not be sent", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        Toast.makeText(QaReplyActivity.this, getApplicationContext().getResources().
                                getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // A pull reloads the full thread. The response or failure handler in loadDataForReplyQa
        // turns the spinner off again.
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh.setRefreshing(true);
                if (!reply_qa_id.isEmpty() && !reply_qa_id.equalsIgnoreCase("null")) {
                    loadDataForReplyQa(reply_qa_id);
                }
            }
        });

        // islikedByuser "yes" sends an unlike and "no" sends a like. Any other value, including
        // null, leaves the tap with no effect, and an unlike also needs a non-empty likeid.
        like_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (islikedByuser != null && !islikedByuser.isEmpty() && !islikedByuser.equalsIgnoreCase("null") && islikedByuser.equalsIgnoreCase("yes")) {
                    if (likeid != null && !likeid.isEmpty()) {
                        isSendReply = true;
                        // onProgress allows one like request at a time. It goes back to 0 when
                        // the response is handled or the request fails.
                        if (onProgress == 0) {
                            onProgress = 1;
                            // The count shown is changed before the request is sent and is
                            // rolled back if the request fails. For example, 4 becomes 3 as soon
                            // as the user taps.
                            like_count = like_count - 1;
                            reply_cnt.setText("" + like_count);
                            // likeid must be a decimal integer string here, because it becomes the
                            // delete filter.
                            deleteApiCallForLike(Integer.parseInt(likeid));
                        }
                    }
                } else if (islikedByuser != null && !islikedByuser.isEmpty() && !islikedByuser.equalsIgnoreCase("null") && islikedByuser.equalsIgnoreCase("no")) {
                    isSendReply = true;
                    if (onProgress == 0) {
                        onProgress = 1;
                        like_count = like_count + 1;
                        reply_cnt.setText("" + like_count);
                        // reply_qa_id must be a decimal integer string for the like request.
                        postApiCallForLike(Integer.parseInt(reply_qa_id), userid);
                    }

                }
            }
        });

        // The listener loads nothing itself. It only records whether the top of the list is on
        // screen for the timer.
        reply_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int visibleItemCount, totalItemCount, pastVisiblesItems;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                // Only the first visible position is used. For example, with the third reply at
                // the top (index 2) auto-refresh stays on, and at index 3 it turns off.
                visibleItemCount = manager.getChildCount();
                totalItemCount = manager.getItemCount();
                pastVisiblesItems = manager.findFirstVisibleItemPosition();
                System.out.println("VisiblePosition----->" + pastVisiblesItems);

                // Auto-refresh only while the top of the list is visible
                if (pastVisiblesItems < 3) {
                    isVisiblePosition = true;
                } else {
                    isVisiblePosition = false;
                }
            }
        });
    }

    /**
     * cancel stops further ticks and purge drops the cancelled task from the queue. A cancelled
     * Timer cannot be scheduled again, which is why startTimer builds a new one.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

    private void startTimer() {
        // A new Timer and task are built on each resume, paired with the cancel in onPause.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The tick runs on the Timer's background thread, so the fetch is posted to the
                // main-thread handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty thread is polled whatever the scroll position. A non-empty one
                        // is polled only while its top is visible.
                        if (liveQaReplyList.size() == 0) {
                            loadDataForReplyQa(reply_qa_id);
                        }

                        if (isVisiblePosition) {
                            loadDataForReplyQa(reply_qa_id);
                        }
                    }
                });
            }
        };
        // The first tick comes 5 s after the call and each later one 5 s after the previous,
        // because Timer.schedule with a period uses fixed delay.
        timer.schedule(timerTask, 5000, 5000);
    }

    private void loadDataForReplyQa(String id) {

        // When offline, a toast is shown and the pull spinner is stopped, since no callback will
        // run to stop it.
        if (!Internet_Conectivity.isConnected()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet_msg),
                    Toast.LENGTH_SHORT).show();
            swipe_refresh.setRefreshing(false);
            return;
        }

        // The server filter selects one question's replies. For id "42" it is "(qaid=42)", sorted
        // newest first by creation time.
        String filter = "(qaid=" + id + ")";
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        Call<ResponseBody> call = restApi.getLiveQaReply(filter, "createdon DESC");

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.code() == 200) {
                        // The refresh spinner, progress bar and send button are reset before
                        // parsing, so a parse exception below does not leave them showing.
                        list.clear();
                        // The refresh spinner, progress bar and send button are reset here, and
                        // also after any other status or a failure.
                        if (swipe_refresh.isRefreshing()) {
                            swipe_refresh.setRefreshing(false);
                        }
                        pbar.setVisibility(View.GONE);
                        iv_send.setVisibility(View.VISIBLE);
                        // Cleared before parsing, so if the body lacks a resource field the caught
                        // exception leaves the thread empty rather than stale.
                        liveQaReplyList.clear();
                        System.out.println("FirstActivity.onResponse1" + response);
                        // The body stream can be read only once, so its text is kept in data.
                        String data = response.body().string();
                        System.out.println("FirstActivity.onResponse1" + data);
                        System.out.println("FirstActivity.onResponse1" + data);
                        ObjectMapper mapper = new ObjectMapper();
                        // This setting lets an empty JSON array be read as null where an object is
                        // expected, instead of failing the mapping.
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode root = mapper.readTree(data);

                        // Only the "resource" node is mapped. It is written back to text and read
                        // as LiveQaReplyList.
                        liveQaReplyList = mapper.readValue(root.get("resource").toString(), LiveQaReplyList.class);
                        if (liveQaReplyList != null && liveQaReplyList.size() > 0) {
                            // The header shows the count just fetched, for example "Replies (3)"
                            // for three items. A new adapter replaces the old one on every load.
                            reply_cnt_txt.setText("Replies (" + liveQaReplyList.size() + ")");
                            replyQaAdapter = new ReplyQaAdapter(liveQaReplyList, QaReplyActivity.this, color);
                            reply_recycler.setAdapter(replyQaAdapter);

                        } else {
                            reply_cnt_txt.setText("Replies (0)");
                        }

                    } else {
                        swipe_refresh.setRefreshing(false);
                        pbar.setVisibility(View.GONE);
                        iv_send.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                swipe_refresh.setRefreshing(false);
                pbar.setVisibility(View.GONE);
                iv_send.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Sends the same filter and sort as loadDataForReplyQa, with no page values. It differs only
     * in the state it updates: the paging flags and the bottom progress bar.
     */
    private void loadDataForReplyQaPagination(String id) {

        if (!Internet_Conectivity.isConnected()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet_msg),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        String filter = "(qaid=" + id + ")";
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        Call<ResponseBody> call = restApi.getLiveQaReply(filter, "createdon DESC");

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.code() == 200) {
                        list.clear();
                        iv_send.setVisibility(View.VISIBLE);
                        System.out.println("FirstActivity.onResponse1" + response);
                        String data = response.body().string();
                        System.out.println("FirstActivity.onResponse1" + data);
                        System.out.println("FirstActivity.onResponse1" + data);
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode root = mapper.readTree(data);

                        liveQaReplyList = mapper.readValue(root.get("resource").toString(), LiveQaReplyList.class);
                        if (liveQaReplyList != null && liveQaReplyList.size() > 0) {
                            reply_cnt_txt.setText("Replies (" + liveQaReplyList.size() + ")");
                            replyQaAdapter = new ReplyQaAdapter(liveQaReplyList, QaReplyActivity.this, color);
                            reply_recycler.setAdapter(replyQaAdapter);

                        } else {
                            // An empty result marks the end of the thread.
                            isLastPage = true;
                        }
                        // isLoading and the bottom progress bar are reset only on a 200 response.
                        isLoading = false;
                        qa_reply_pbar.setVisibility(View.GONE);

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
     * Marks a load as running and moves to the next page before fetching. For example, from page 1
     * with a limit of 10, currentPage becomes 2 and offSet becomes 10.
     */
    private void loadMoreComment() {
        isLoading = true;
        currentPage++;
        offSet = (currentPage - 1) * pageLimit;
        qa_reply_pbar.setVisibility(View.VISIBLE);
        loadDataForReplyQaPagination(reply_qa_id);
    }

    @Override
    public void onBackPressed() {

        // The keyboard is hidden first, and finishing is posted 300 ms later on a new main-thread
        // Handler.
        CommonHelperClass.hideSoftKeyboard(QaReplyActivity.this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A result is set only after a reply was sent or a like was tapped. Otherwise the
                // caller gets no result data.
                if (isSendReply) {
                    Intent intent = new Intent();
                    // cmt_size is the size of the last fetched thread, for example 3 after a load
                    // that returned three replies.
                    intent.putExtra("cmt_size", liveQaReplyList.size());
                    intent.putExtra("pos", position);
                    intent.putExtra("id", reply_qa_id);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    finish();
                }
            }
        }, 300);
    }

    private void deleteApiCallForLike(int id) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // The like is deleted by a filter string, for example "likeid=17" for id 17.
        Call<ResponseBody> call = restApi.deleteLike("likeid=" + id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // On success the first resource entry supplies likeid, and the state switches
                    // to not liked so the next tap sends a like. onProgress is freed so a new tap
                    // is accepted.
                    if (response.code() == 200) {
                        String data = response.body().string();
                        System.out.println("GalleryFragment.onResponse ======" + data);
                        System.out.println("GalleryFragment.onResponse ======" + data);

                        JSONObject jsonObject = new JSONObject(data);
                        JSONArray jsonArray = jsonObject.getJSONArray("resource");
                        likeid = jsonArray.getJSONObject(0).getString("likeid");
                        islikedByuser = "no";
                        onProgress = 0;
                    } else {
                        // rollBackLike(-1) adds the earlier decrement back. For example, 3 returns
                        // to 4.
                        rollBackLike(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                rollBackLike(-1);
            }
        });
    }

    /**
     * Adds a like for one question by one user. The request body is a DoLikeModel with the
     * question id, the parsed user id and "1".
     */
    private void postApiCallForLike(Integer qaId, String userId) {

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        RequestModel<DoLikeModel> doLikeModelRequestModel = new RequestModel<>();
        doLikeModelRequestModel.add(new DoLikeModel(qaId.intValue(), Integer.parseInt(userId), "1"));
        Call<ResponseBody> call = restApi.addLike(doLikeModelRequestModel);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.code() == 200) {
                        String data = response.body().string();
                        System.out.println("GalleryFragment.onResponse ======" + data);
                        System.out.println("GalleryFragment.onResponse ======" + data);

                        JSONObject jsonObject = new JSONObject(data);
                        JSONArray jsonArray = jsonObject.getJSONArray("resource");
                        // The returned likeid is kept because a later unlike is addressed by it.
                        likeid = jsonArray.getJSONObject(0).getString("likeid");
                        islikedByuser = "yes";
                        onProgress = 0;

                    } else {
                        // rollBackLike(1) removes the earlier increment. For example, 5 returns to
                        // 4.
                        rollBackLike(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                rollBackLike(1);
            }
        });
    }

    /**
     * change is the amount the tap added to the count (+1 for a like, -1 for an unlike), and it is
     * subtracted to restore the count. The lock is released so the user can tap again.
     */
    private void rollBackLike(int change) {
        like_count = like_count - change;
        reply_cnt.setText("" + like_count);
        onProgress = 0;
    }

    /**
     * The back key is consumed here on both key-down and key-up. The key-up goes to
     * onBackPressed, which is the path that reports back.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressed();
            }

            return true;
        }
        // Every key other than back is handled as usual.
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling runs only while the activity is in the foreground.
        startTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the timer built in onResume, so no new ticks are scheduled while paused.
        stopTimer();
    }
}
