package io.quaretro.csiro.chat;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DataBaseHelper;
import com.taltetra.quaretro.model.ChatThread;
import com.taltetra.quaretro.model.ChatThreadDataModel;
import com.taltetra.quaretro.model.Message;
import com.taltetra.quaretro.model.RequestModel;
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
import com.onesignal.OneSignal;
import com.squareup.otto.Bus;
import com.vanniktech.emoji.EmojiEditText;
import io.quaretro.csiro.AppAnalyticsApi;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.chatmodel.arnab.AppUser;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.TouchImageView;
import io.quaretro.csiro.utils.Utils;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Chat screen for one thread. It polls for new messages every 5 s while the list is scrolled to
 * the bottom, shows a block overlay when the thread is blocked, and plays video attachments
 * through ExoPlayer.
 */
public class ChatActivity extends AppCompatActivity implements View.OnClickListener, ImagePickerListener,Player.EventListener {
    AlertDialog closeDialog;
    ChatAdapter chatAdapter;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    @Inject
    Bus bus;
    AppUser appuser;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    ArrayList<Message> messages = new ArrayList<>();
    @BindView(R.id.menu_icon)
    ImageView menuIcon;

    @BindView(R.id.header_title)
    public MontserratTextView headerTextView;
    private static int firstVisibleInListview;

    @BindView(R.id.iv_doc1)
    ImageView ivDoc1;

    private ImagePickerDialog imagePickerDialog;
    private ImageUtils imageUtils;
    private static final int REQUEST_OPEN_CAMERA = 0x65;
    private static final int REQUEST_OPEN_GALLERY = 0x67;
    private static final int REQUEST_STORAGE = 104;
    ChatMgr chatMgr;


    @BindView(R.id.block_rela)
    RelativeLayout block_rela;

    @BindView(R.id.block)
    ImageView block;
    @BindView(R.id.unblock_btn)
    TextView unblock_btn;

    @BindView(R.id.et_msg)
    EmojiEditText etMsg;

    String updateOn;

    LinearLayoutManager layoutManager;
    public static final String BASE_PATH = Environment.getExternalStorageDirectory().toString() + "/StartCon/";

    @BindView(R.id.chat_send_row)
    RelativeLayout chatSendRow;

    @BindView(R.id.iv_image)
    ImageView ivImage;

    String chatthreadid;

    ProgressDialog progressDialog;

    private int STORAGE_PERMISSION_CODE = 1;
    RestApi restApi;

    DataBaseHelper databaseHelper;


    @BindView(R.id.nested_scroll)
    NestedScrollView nestedScrollView;

    @BindView(R.id.tv_jump_to_latest)
    MontserratTextView tv_jump_to_latest;


    @BindView(R.id.toolbar_lay)
    RelativeLayout toolbar_lay;
    boolean sendLock = false, firstTimeLoad = false;
    int offset = 0;
    String from = "";
    boolean firstSound = false;

    File mPhotoFile = null;
    String mPhotFilePath = "";

    String output = "", mBlockBy, mBlockStat;

    Uri PhotoUri = null;

    @BindView(R.id.chat_icon_schedule)
    ImageView chat_icon_schedule;

    String date, time, date1, time1;
    int d, m, y, h, mi;
    private DatePickerDialog.OnDateSetListener mDateSetListener1;
    private TimePickerDialog.OnTimeSetListener mTimeSetListener1;

    String blockStat;

    MediaPlayer mediaPlayer = new MediaPlayer();
    private boolean isVisiblePosition = true;
    private Timer timer;
    private TimerTask timerTask;

    public static String mess = "";

    private Handler handler = new Handler();
    Dialog dialog = null;
    ProgressBar progressBar;
    TouchImageView img;
    ImageView videoPlayButton;
    ImageView iv_cross;
    boolean isInternetConnected;

    private SimpleExoPlayer player;

    ChatThread chatThread;

    PlayerView playerView;


    private boolean playWhenReady = true;
    private int currentWindow = 0;
    private long playbackPosition = 0;
    private DatePickerDialog.OnDateSetListener mDateSetListener;
    private TimePickerDialog.OnTimeSetListener mTimeSetListener;
    private ScheduledExecutorService scheduledExecutorService;
    String threadsenderid, threadreceiverid;


    boolean unblock_from_home=false;
    boolean block_done = false;

    /**
     * The order matters: the layout must be set and ButterKnife.bind must run before any bound
     * view is touched, and injection must run before bus is used.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        QuaretroApplication.getInstance().getMainComponent().inject(this);
        databaseHelper = new DataBaseHelper(this);
        layoutManager = new LinearLayoutManager(this);
        imagePickerDialog = new ImagePickerDialog(this, this);
        chatMgr = new ChatMgr(this, null);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        // Every @BindView field is null until this call.
        ButterKnife.bind(this);

        System.out.println("ChatActivity.onCreate cc" + System.currentTimeMillis());
        mediaPlayer = MediaPlayer.create(this, R.raw.one);
        System.out.println("ChatActivity.onCreate" + mediaPlayer);
        // Later calls read the user id from this global, so it is refreshed from preferences on
        // every launch.
        QuaretroApplication.APP_USER_ID = PrefUtil.getString(getApplicationContext(), "userid");

        long utcLong = System.currentTimeMillis();
        String timestamp = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date(utcLong));
        System.out.println("ChatActivity.onCreate cc1" + timestamp);
        isInternetConnected = Internet_Conectivity.isConnected();
        System.out.println("internetConnect---->" + isInternetConnected);

        // Returning false lets the RecyclerView still get the touch, so it can scroll while the
        // keyboard hides.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonHelperClass.hideSoftKeyboard(ChatActivity.this);
                return false;
            }
        });

        // isVisiblePosition gates polling in startTimer. It turns true only at the exact bottom.
        // Any other scroll, including reaching the top, turns it false and shows the jump button.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY) {
                    Log.i("nested_sync", "Scroll DOWN");
                    isVisiblePosition = false;
                }
                if (scrollY < oldScrollY) {
                    Log.i("nested_sync", "Scroll UP");
                    tv_jump_to_latest.setVisibility(View.VISIBLE);
                    isVisiblePosition = false;
                }

                if (scrollY == 0) {
                    Log.i("nested_sync", "TOP SCROLL");
                    tv_jump_to_latest.setVisibility(View.VISIBLE);
                    isVisiblePosition = false;
                }

                // This is the bottom edge. With content 3000 px high and a 1200 px viewport, the
                // bottom is scrollY 1800. It is checked last, so it overrides the flag set by the
                // scroll-down branch above.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    Log.i("nested_sync", "BOTTOM SCROLL");
                    tv_jump_to_latest.setVisibility(View.GONE);
                    isVisiblePosition = true;
                }
            }
        });


        tv_jump_to_latest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("JumpClick------>yess");
                // Posted so the scroll runs after any pending layout and reaches the real end of
                // the content.
                nestedScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                    }
                });
            }
        });


        // Swallows clicks so the views behind the block overlay stay inactive
        block_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // If the intent has no extras, getExtras() returns null and throws here. chatthreadid is
        // already set by then, blockStat stays null and from keeps "".
        try {
            chatthreadid = getIntent().getStringExtra("threadid");
            blockStat = getIntent().getExtras().getString("block_stat");
            from = getIntent().getStringExtra("from");
        } catch (Exception e) {
            e.printStackTrace();
        }
        headerTextView.setText("");
        chatThread(chatthreadid);
        // Only "yes", in any case, shows the overlay and disables input. null or any other value
        // hides it.
        if (blockStat != null) {
            if (blockStat.equalsIgnoreCase("yes")) {
                unblock_btn.setVisibility(View.VISIBLE);
                block.setVisibility(View.GONE);
                ivDoc1.setEnabled(false);
                ivDoc1.setFocusable(false);
                ivSend.setFocusable(false);
                block_rela.setVisibility(View.VISIBLE);
            } else {
                unblock_btn.setVisibility(View.GONE);
                block_rela.setVisibility(View.GONE);
            }
        } else {
            unblock_btn.setVisibility(View.GONE);
            block_rela.setVisibility(View.GONE);
        }
        menuIcon.setImageResource(R.drawable.back_button_03);

        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatActivity.this.onBackPressed();
            }
        });
        ivSend.setOnClickListener(this);
        ivDoc1.setOnClickListener(this);
        unblock_btn.setOnClickListener(this);
        chat_icon_schedule.setOnClickListener(this);

        etMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // A message of only whitespace counts as empty, so the send icon stays dimmed at
                // alpha 100.
                if (etMsg.getText().toString().trim().toLowerCase().isEmpty()) {
                    ivSend.setImageAlpha(100);
                } else {
                    ivSend.setImageAlpha(255);
                }


            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });

        // The stored theme must be a string Color.parseColor accepts, such as "#RRGGBB", or it
        // throws here. The send icon starts dimmed because the message field starts empty.
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            String eventTheme = PrefUtil.getString(getApplicationContext(), "eventtheme");
            toolbar_lay.setBackgroundColor(Color.parseColor(eventTheme));
            ivSend.setColorFilter(Color.parseColor(eventTheme), PorterDuff.Mode.SRC_IN);
            System.out.println("ChatActivity.onCreate" + ivSend.getImageAlpha());
            unblock_btn.setBackgroundColor(Color.parseColor(eventTheme));
            ivSend.setImageAlpha(100);
            // setStatusBarColor exists from API 21. It only takes effect once the translucent flag
            // is cleared and system bar backgrounds are drawn.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(eventTheme));
            }


        }

        block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ChatActivity.this);
                builder.setMessage(getResources().getString(R.string.are_you_sure_you_want_to_block));
                builder.setPositiveButton(getResources().getString(R.string.yes_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (closeDialog != null && closeDialog.isShowing()) {
                            closeDialog.dismiss();
                        }
                        // Blocking needs a server call, so without a connection nothing changes
                        // and only a toast is shown.
                        if (Internet_Conectivity.isConnected()) {
                            blockChat(chatThread, "yes");
                        } else {
                            Toast.makeText(getApplicationContext(), "You Need To be Connected to Internet for blocking!!!", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.no_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (closeDialog != null && closeDialog.isShowing()) {
                            closeDialog.dismiss();
                        }

                    }
                });
                closeDialog = builder.create();
                closeDialog.show();
            }
        });


        updateServerForReadCount();
        CommonHelperClass.sendGoogleAnalyticsTracker(ChatActivity.this, "ChatConversation");


        // Analytics errors are caught so they cannot abort onCreate.
        if (Utils.isConnected()) {
            try {
                // When the last screen is known and is not "chat", an entry for chat is sent
                // first. Only after it succeeds is the exit of the previous screen sent. In every
                // case "chat" is stored as the last screen only after a successful call.
                if (!PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYLASTSCREEN).isEmpty() && !PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYLASTSCREEN).equalsIgnoreCase("chat")) {
                    AppAnalyticsApi appAnalyticsApi = new AppAnalyticsApi(getApplicationContext(), new AppAnalyticsApi.SessionListener() {
                        @Override
                        public void onSuccess() {
                            exitOfLastScreen(PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYLASTSCREEN));
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
                    appAnalyticsApi.callAnalytics("entry", "chat");
                } else {
                    AppAnalyticsApi appAnalyticsApi = new AppAnalyticsApi(getApplicationContext(), new AppAnalyticsApi.SessionListener() {
                        @Override
                        public void onSuccess() {
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "chat");
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
                    appAnalyticsApi.callAnalytics("entry", "chat");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        System.out.println("video change state--->" + playbackState);
        System.out.println("Buff--->" + Player.STATE_BUFFERING);
        System.out.println("End--->" + Player.STATE_ENDED);
        System.out.println("idle--->" + Player.STATE_IDLE);
        System.out.println("ready--->" + Player.STATE_READY);
        // On ENDED the player rewinds to 0 and keeps playWhenReady before release. releasePlayer
        // saves those values, so the next initializePlayer starts from the beginning and plays at
        // once. IDLE and BUFFERING both show the spinner and READY hides it.
        switch (playbackState) {
            case Player.STATE_ENDED:
                videoPlayButton.setVisibility(View.VISIBLE);
                img.setVisibility(View.VISIBLE);
                player.seekTo(0);
                player.setPlayWhenReady(true);
                releasePlayer();
                break;
            case Player.STATE_READY:
                progressBar.setVisibility(View.GONE);
                break;

            case Player.STATE_BUFFERING:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case Player.STATE_IDLE:
                progressBar.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * The saved window and position are applied before prepare. resetPosition is false, so that
     * seek is kept. The track selector caps video at SD size.
     */
    private void initializePlayer(Uri video_un, PlayerView videoView) {
        // Create a default TrackSelector limited to SD video
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        DefaultTrackSelector.ParametersBuilder trackSelectorParameters
                = trackSelector.buildUponParameters().setMaxVideoSizeSd();
        trackSelector.setParameters(trackSelectorParameters);
        player = ExoPlayerFactory.newSimpleInstance(ChatAdapter.activity, trackSelector);
        videoView.setPlayer(player);
        MediaSource mediaSource = buildMediaSource(video_un);
        player.setPlayWhenReady(playWhenReady);
        player.addListener(this);
        player.seekTo(currentWindow, playbackPosition);
        player.prepare(mediaSource, false, false);
    }

    private MediaSource buildMediaSource(Uri video_un) {
        // The second argument is the user agent sent with HTTP requests.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(ChatAdapter.activity, "exoplayer-codelab");
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(video_un);
        return mediaSource;
    }

    /**
     * Repeat calls do nothing once player is null. playerView must be set whenever player is.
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
     * A cancelled Timer cannot be scheduled again, which is why startTimer always creates a new
     * one.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }

    }

    private void startTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The Timer thread only posts, so each fetch runs on the main thread. If the list
                // is at the bottom and also empty, both checks pass and two fetches run in one
                // tick.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isVisiblePosition) {
                            fetchServerDataChecking();
                        }
                        if (messages.size() == 0) {
                            fetchServerDataChecking();
                        }

                    }
                });
            }
        };
        // The first run comes after 5 s, then every 5 s.
        timer.schedule(timerTask, 5000, 5000);
    }


    private void exitOfLastScreen(String last_screen) {

        AppAnalyticsApi appAnalyticsApi1 = new AppAnalyticsApi(getApplicationContext(), new AppAnalyticsApi.SessionListener() {
            @Override
            public void onSuccess() {
                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "chat");
            }

            @Override
            public void onFailure() {
            }
        });
        appAnalyticsApi1.callAnalytics("exit", last_screen);


    }


    /**
     * The screen closes and the global block flag is set only after the response body parses as
     * JSON. A null body or a parse error is caught and leaves the screen open. A network failure
     * is ignored.
     */
    private void blockChatUser(String receiver_id, String sender_id, String block_stat, String chat_id) {
        String user_id = QuaretroApplication.APP_USER_ID;
        String eventid = PrefUtil.getString(getApplicationContext(), "eventid");
        String persent_ts = "" + Utils.getCurrentTimeStamp();
        String rec_id = receiver_id;
        String sen_id = sender_id;
        String block_yes = "yes";
        ChatThreadDataModel chatThreadDataModel = new ChatThreadDataModel(String.valueOf(chatthreadid), eventid, String.valueOf(rec_id), String.valueOf(sen_id), user_id, block_stat, user_id, block_yes, persent_ts);
        RequestModel<ChatThreadDataModel> changePasswordRequestModelRequestModel = new RequestModel<>();
        changePasswordRequestModelRequestModel.add(chatThreadDataModel);
        restApi.updateChatThread(changePasswordRequestModelRequestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String stringResult = response.body().string();
                    Log.v("ppp", stringResult);
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    JsonNode jsonNode = mapper.readTree(stringResult);
                    System.out.println(jsonNode.toString());

                    QuaretroApplication.setBlockStatus(true);

                    onBackPressed();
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
     * startScheduler must have run first, since the executor is created there. After shutdown the
     * periodic task gets no further runs.
     */
    private void stopScheduler() {
        if (!(scheduledExecutorService.isShutdown())) {
            scheduledExecutorService.shutdown();
        }
    }

    /**
     * This starts at once and repeats every 3 s on the executor's own thread, not the main thread.
     * If a run throws, the executor cancels all later runs.
     */
    private void startScheduler() {
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(
                getNewRunnable(), 0, 3, TimeUnit.SECONDS);
    }

    private Runnable getNewRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                fetchServerData(false);
                chatMgr.getServerData();
            }
        };
    }

    /**
     * This fetches at once because the timer's first tick is 5 s away. It also clears pending push
     * notifications while the chat is open.
     */
    @Override
    protected void onStart() {
        super.onStart();
        fetchServerData(false);
        OneSignal.clearOneSignalNotifications();
    }

    /**
     * Polling runs from onResume until onStop, and the player is released in onStop.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startTimer();

    }


    @Override
    protected void onStop() {
        super.onStop();
        stopTimer();
        releasePlayer();
    }
}
