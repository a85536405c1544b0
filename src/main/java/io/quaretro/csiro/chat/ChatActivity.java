/*
 * Runs the screen for one chat thread. It loads the thread and the other participant from the
 * server, fills the shared messages list from the local database and merges in server rows, and
 * sends text, image, video and meeting messages. onCreate reads the intent extras and calls
 * chatThread. chatThread builds appuser and calls setData, which creates ChatAdapter and starts
 * fetchLocalData and then fetchServerData. An outgoing item is stored locally with message id
 * "-1", shown, then posted; a server reply puts the server chat id in place, and
 * setMessageAsFailed writes "0". sendLock keeps the polling fetches quiet while a send is in
 * flight, and a five-second Timer started in onResume and stopped in onPause and onStop drives
 * fetchServerDataChecking.
 */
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
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;
import org.json.JSONArray;
import org.json.JSONObject;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import io.quaretro.csiro.AlarmReceiver;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.utils.DateHelper;
import java.text.ParseException;
import java.util.Calendar;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;
import io.quaretro.csiro.utils.MontserratEditText;
import java.io.IOException;
import com.taltetra.quaretro.model.MeetingSenderModel;
import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Base64OutputStream;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.taltetra.quaretro.model.ImageModel;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.ui.Const;
import io.quaretro.csiro.socialpost.FileManager;
import io.quaretro.csiro.socialpost.FilePath;
import io.quaretro.csiro.utils.EmojiHandler;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.TimeZone;
import com.taltetra.quaretro.model.ChatSendModel;
import com.taltetra.quaretro.model.ReadModel;
import com.taltetra.quaretro.model.ReceiverDeleteModel;
import com.taltetra.quaretro.model.RequestObjectModel;
import com.taltetra.quaretro.model.SenderDeleteModel;

/**
 * Implements View.OnClickListener for the send, attach, schedule and unblock icons, and
 * ImagePickerListener for the picker sheet's camera, gallery and video choices. It implements
 * Player.EventListener so the media dialog's ExoPlayer reports playback states back here. Retrofit
 * callbacks, Timer-posted runnables and adapter callbacks all mutate the one messages list that
 * ChatAdapter renders. Structural changes are followed by adapter notify calls inside
 * runOnUiThread blocks.
 */
public class ChatActivity extends AppCompatActivity implements View.OnClickListener, ImagePickerListener,Player.EventListener {
    /**
     * Confirmation built by the block icon's click handler. It is kept in a field so both dialog
     * buttons can dismiss the same instance after checking that it is still showing.
     */
    AlertDialog closeDialog;
    /**
     * Adapter over the shared messages list. setData creates it once the other participant is
     * known, and updateViewOffline creates it when a notify call fails. Because the adapter holds
     * the list itself, any clear or add on messages has to be followed by a notify call on the UI
     * thread, or the RecyclerView reads stale positions.
     */
    ChatAdapter chatAdapter;
    /**
     * Send icon. Its image alpha shows whether the input holds text: 100 when the trimmed text is
     * empty, 255 otherwise.
     */
    @BindView(R.id.iv_send)
    ImageView ivSend;
    @Inject
    Bus bus;
    /**
     * The other participant, filled in by chatThread from whichever side of the thread is not the
     * current user. setData and the outgoing-message builders read its id, so sending needs
     * chatThread to have answered first.
     */
    AppUser appuser;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    // PROPERTIES
    ArrayList<Message> messages = new ArrayList<>();
    /**
     * Toolbar icon that onCreate turns into a back button.
     */
    @BindView(R.id.menu_icon)
    ImageView menuIcon;

    /**
     * Shows the other participant's name, shortened in setData to the first word plus the initial
     * of the second.
     */
    @BindView(R.id.header_title)
    public MontserratTextView headerTextView;
    private static int firstVisibleInListview;

    @BindView(R.id.iv_doc1)
    ImageView ivDoc1;

    /**
     * Bottom sheet with camera, gallery and video choices. It reports the choice back through
     * onSelectCamera, onSelectGallery and onSelectVideo.
     */
    private ImagePickerDialog imagePickerDialog;
    /**
     * Created lazily on the first gallery pick. The ImageUtils request codes route camera, gallery
     * and video results in onActivityResult.
     */
    private ImageUtils imageUtils;
    private static final int REQUEST_OPEN_CAMERA = 0x65;
    private static final int REQUEST_OPEN_GALLERY = 0x67;
    /**
     * Request code for the combined storage-and-camera permission request in checkPermission.
     * onRequestPermissionsResult opens the picker for this code only when every result is granted.
     */
    private static final int REQUEST_STORAGE = 104;
    /**************TEXT CHAT*****************/
    ChatMgr chatMgr;


    /**
     * Overlay shown while the thread is blocked. The empty click listener set in onCreate makes it
     * absorb taps meant for the views beneath.
     */
    @BindView(R.id.block_rela)
    RelativeLayout block_rela;

    /**
     * Block icon. It is hidden while the thread is blocked and shown again by unblockChat.
     */
    @BindView(R.id.block)
    ImageView block;
    /**
     * Visible only while the thread is blocked. onClick also treats its visibility as the blocked
     * test before it opens the meeting sheet.
     */
    @BindView(R.id.unblock_btn)
    TextView unblock_btn;

    /*****************UI************************/
    @BindView(R.id.et_msg)
    EmojiEditText etMsg;

    /**
     * Copied from the thread's updateon value when chatThread parses the reply.
     */
    String updateOn;

    /**
     * Vertical layout manager, created once in onCreate and reattached by both adapter setup
     * paths.
     */
    LinearLayoutManager layoutManager;
    /**
     * External-storage directory in which cameraIntent asks the camera to write its temp.jpg
     * capture. The path is computed once, when the class loads.
     */
    public static final String BASE_PATH = Environment.getExternalStorageDirectory().toString() + "/StartCon/";

    @BindView(R.id.chat_send_row)
    RelativeLayout chatSendRow;

    @BindView(R.id.iv_image)
    ImageView ivImage;

    /**
     * Thread id from the "threadid" extra. It is placed verbatim into each server filter string
     * and parsed with Integer.parseInt when outgoing messages are built.
     */
    String chatthreadid;

    /**
     * Non-cancellable "Please wait" dialog shown while chatThread's request is pending. Both the
     * success and the failure callbacks dismiss it.
     */
    ProgressDialog progressDialog;

    /**
     * Request code for the READ_CALENDAR request in requestStoragePermission. A granted result
     * opens the new-meeting sheet.
     */
    private int STORAGE_PERMISSION_CODE = 1;
    /**
     * Retrofit service obtained in onCreate. Its callbacks are delivered on the main thread on
     * Android, so they may touch views directly.
     */
    RestApi restApi;

    /**
     * Local message store. A row's local id, as returned by insertNewMessage, is the key that
     * findIndex and the update calls use to match list rows.
     */
    DataBaseHelper databaseHelper;


    /**
     * Scroll container around the list. Its scroll position decides whether polling runs and
     * whether the jump-to-latest label shows.
     */
    @BindView(R.id.nested_scroll)
    NestedScrollView nestedScrollView;

    /**
     * Label offered when the user scrolls away from the bottom; tapping it scrolls the container
     * fully down.
     */
    @BindView(R.id.tv_jump_to_latest)
    MontserratTextView tv_jump_to_latest;


    /**
     * Toolbar background, tinted with the event theme color in onCreate.
     */
    @BindView(R.id.toolbar_lay)
    RelativeLayout toolbar_lay;
    /**
     * sendLock is true while a send or meeting update is in flight, and fetchServerData,
     * fetchServerDataNew and fetchServerDataChecking return at once while it is set. This stops a
     * reload from clearing messages while a send callback is still looking up its row by local id.
     * firstTimeLoad is set to true by each fetch response.
     */
    boolean sendLock = false, firstTimeLoad = false;
    int offset = 0;
    /**
     * Origin extra. The value "home" makes onBackPressed restart the home activity in a fresh task
     * instead of just finishing.
     */
    String from = "";
    boolean firstSound = false;

    File mPhotoFile = null;
    /**
     * File path resolved from a gallery or recorded-video Uri in onActivityResult. Its last three
     * characters decide whether a gallery pick is treated as video.
     */
    String mPhotFilePath = "";

    /**
     * output holds the last base64 video body built by callSendChatApi. mBlockBy and mBlockStat
     * are copied from the thread in chatThread.
     */
    String output = "", mBlockBy, mBlockStat;

    /**
     * Uri handed to the camera as EXTRA_OUTPUT and passed to the cropper after REQUEST_CAPTURE.
     * The same field is reused for a recorded video's Uri.
     */
    Uri PhotoUri = null;

    /**
     * Schedule icon. It opens the new-meeting sheet only when the thread is not blocked.
     */
    @BindView(R.id.chat_icon_schedule)
    ImageView chat_icon_schedule;

    /**
     * date and time back the new-meeting and reschedule sheets, and date1 and time1 back the edit
     * sheet. Dates are built as year-month-day with a one-based month and no zero padding, and
     * times as hour:minute; hour 9 and minute 5 give "9:5". The submit handlers append ":00"
     * before formatting.
     */
    String date, time, date1, time1;
    /**
     * Picked day, zero-based month, year, hour and minute for a new or rescheduled meeting. The
     * sheets seed them with the current moment, the pickers overwrite them, and the submit
     * handlers feed them to Calendar.set to build the schedule string.
     */
    int d, m, y, h, mi;
    /**
     * Date and time listeners of the edit sheet. Each opening of a picker replaces them.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener1;
    private TimePickerDialog.OnTimeSetListener mTimeSetListener1;

    /**
     * Block state from the "block_stat" extra, switched to "yes" or "no" by blockChat and
     * unblockChat. Fetches store new server messages only while it equals "no". Meeting sends use
     * it to choose between the block-aware and plain endpoints, and also send it to the server.
     */
    String blockStat;

    /**
     * Replaced in onCreate by a player created for the raw resource "one".
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * True only when the scroll view sits exactly at the bottom. startTimer polls the server while
     * it is true, or while the list is empty.
     */
    private boolean isVisiblePosition = true;
    /**
     * Polling timer and its task. startTimer creates both anew, and stopTimer cancels the timer.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Static holder for the text of the last meeting that createNotification or
     * setNotificationChannel scheduled an alarm for.
     */
    public static String mess = "";

    /**
     * Created on the main thread with the activity, so it runs posted work on the main looper.
     * startTimer uses it to bring Timer ticks onto that thread.
     */
    private Handler handler = new Handler();
    /**
     * The most recently opened full-screen media dialog. onBackPressed dismisses it when it is
     * showing.
     */
    Dialog dialog = null;
    /**
     * Spinner in the media dialog, toggled by onPlayerStateChanged during buffering.
     */
    ProgressBar progressBar;
    // Views of the full-screen media dialog
    TouchImageView img;
    /**
     * Play button of the media dialog. It is shown only for names ending in mp4 or mov, and shown
     * again when playback ends.
     */
    ImageView videoPlayButton;
    /**
     * Close button of the media dialog. It dismisses the dialog and releases the player.
     */
    ImageView iv_cross;
    /**
     * Connectivity sampled once in onCreate. fetchLocalData and fetchServerData choose their
     * online or offline path from this snapshot, not from a fresh check.
     */
    boolean isInternetConnected;

    /**
     * ExoPlayer for the media dialog. It is null whenever no video is playing, and releasePlayer
     * resets it to null.
     */
    private SimpleExoPlayer player;

    /**
     * Parsed thread reply from chatThread. blockChat and unblockChat read element 0 of its
     * resource list and write the new block status back into it.
     */
    ChatThread chatThread;

    /**
     * Player surface of the latest media dialog. releasePlayer detaches the player from it.
     */
    PlayerView playerView;


    /**
     * Playback state saved by releasePlayer and restored by initializePlayer, so reopening a video
     * continues where the last player stopped. After playback ends, position 0 is saved.
     */
    private boolean playWhenReady = true;
    private int currentWindow = 0;
    private long playbackPosition = 0;
    /**
     * Date and time listeners shared by the new-meeting and reschedule sheets. Each opening of a
     * picker replaces them.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener;
    private TimePickerDialog.OnTimeSetListener mTimeSetListener;
    /**
     * Executor behind startScheduler and stopScheduler. It is null until startScheduler runs.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Sender and receiver ids of the thread, set by chatThread. Comparing threadsenderid with the
     * user id tells whether the user started the thread. That choice picks the deletion flag to
     * filter on, the local query to load and the block endpoint to call. Both stay null until
     * chatThread parses its reply.
     */
    String threadsenderid, threadreceiverid;


    boolean unblock_from_home=false;
    boolean block_done = false;

    /**
     * Order matters here. Injection and ButterKnife.bind must come before any bound view is
     * touched. The intent extras are read before chatThread is called, because its filter uses the
     * thread id. The user id is refreshed from preferences before anything compares ids against
     * it.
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

        // Fills every @BindView field; the listeners and visibility calls below would hit null
        // views if this moved after them.
        ButterKnife.bind(this);

        System.out.println("ChatActivity.onCreate cc" + System.currentTimeMillis());
        // Replaces the field's initial MediaPlayer with one already prepared for the raw sound
        // resource.
        mediaPlayer = MediaPlayer.create(this, R.raw.one);
        System.out.println("ChatActivity.onCreate" + mediaPlayer);
        // Refreshes the shared user id from preferences; the sender and receiver checks throughout
        // compare against this value.
        QuaretroApplication.APP_USER_ID = PrefUtil.getString(getApplicationContext(), "userid");

        long utcLong = System.currentTimeMillis();
        // Current time as a 12-hour "hh" string without an AM/PM marker; it is only printed.
        String timestamp = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date(utcLong));
        System.out.println("ChatActivity.onCreate cc1" + timestamp);
        // Snapshot read by fetchLocalData and fetchServerData to choose between the online and
        // offline reload paths.
        isInternetConnected = Internet_Conectivity.isConnected();
        System.out.println("internetConnect---->" + isInternetConnected);

        // Hides the keyboard on any touch of the list. Returning false leaves the event
        // unconsumed, so scrolling and item clicks still work.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonHelperClass.hideSoftKeyboard(ChatActivity.this);
                return false;
            }
        });

        // Tracks whether the container is parked at the bottom. The four checks run in order, and
        // the bottom check comes last, so it has the final say. An upward move or reaching the top
        // shows the jump label and stops polling; only an exact bottom position hides the label
        // and turns polling back on.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A downward move stops polling until the exact-bottom check below sets it again;
                // it leaves the jump label as it is.
                if (scrollY > oldScrollY) {
                    Log.i("nested_sync", "Scroll DOWN");
                    isVisiblePosition = false;
                }
                if (scrollY < oldScrollY) {
                    Log.i("nested_sync", "Scroll UP");
                    tv_jump_to_latest.setVisibility(View.VISIBLE);
                    isVisiblePosition = false;
                }

                // Reaching the very top counts as away from the latest messages.
                if (scrollY == 0) {
                    Log.i("nested_sync", "TOP SCROLL");
                    tv_jump_to_latest.setVisibility(View.VISIBLE);
                    isVisiblePosition = false;
                }

                // The bottom offset is the child's height minus the viewport's. With a child 2000
                // px tall and a viewport of 800 px, the bottom is scrollY == 1200; scrollY 1199
                // still counts as away.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    Log.i("nested_sync", "BOTTOM SCROLL");
                    tv_jump_to_latest.setVisibility(View.GONE);
                    isVisiblePosition = true;
                }
            }
        });


        // Posts fullScroll so it runs after any layout that is pending, scrolling to the true end
        // of the content. The scroll listener then hides the label and turns polling back on.
        tv_jump_to_latest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("JumpClick------>yess");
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


        // getStringExtra returns null when there are no extras, but getExtras() itself is then
        // null and throws. In that case the catch leaves blockStat null and from at its initial
        // empty string.
        try {
            chatthreadid = getIntent().getStringExtra("threadid");
            blockStat = getIntent().getExtras().getString("block_stat");
            from = getIntent().getStringExtra("from");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared until setData writes the participant's name.
        headerTextView.setText("");
        chatThread(chatthreadid);
        // "yes" (in any case) shows the unblock button and the overlay, hides the block icon,
        // disables the attach icon and drops focus from send. Any other value, or a missing extra,
        // hides the blocked UI.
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
        // The toolbar's menu icon becomes a back arrow that takes the same path as the system back
        // key.
        menuIcon.setImageResource(R.drawable.back_button_03);

        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatActivity.this.onBackPressed();
            }
        });
        // These four views share the activity's onClick, which dispatches on view id.
        ivSend.setOnClickListener(this);
        ivDoc1.setOnClickListener(this);
        unblock_btn.setOnClickListener(this);
        chat_icon_schedule.setOnClickListener(this);

        // Dims the send icon while the trimmed input is empty. For example, "   " gives alpha 100
        // and "hi" gives 255. sendChat still trims and ignores empty text on its own.
        etMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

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

        // Event theme color from preferences. It must be a string Color.parseColor accepts, such
        // as "#RRGGBB"; anything else throws IllegalArgumentException, and nothing in onCreate
        // catches it. An empty preference keeps the default look.
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            String eventTheme = PrefUtil.getString(getApplicationContext(), "eventtheme");
            toolbar_lay.setBackgroundColor(Color.parseColor(eventTheme));
            ivSend.setColorFilter(Color.parseColor(eventTheme), PorterDuff.Mode.SRC_IN);
            System.out.println("ChatActivity.onCreate" + ivSend.getImageAlpha());
            unblock_btn.setBackgroundColor(Color.parseColor(eventTheme));
            // Resets the send icon to the dimmed state, because the input starts empty.
            ivSend.setImageAlpha(100);
            // Status bar coloring needs the Lollipop window flags. Translucency is cleared so the
            // color shows.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(eventTheme));
            }


        }

        // Confirmation before blocking. blockChat runs only when connected at the moment of
        // tapping Yes; otherwise a toast explains why nothing happened.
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
                // Stored in closeDialog so the button handlers above can dismiss this same
                // instance.
                closeDialog = builder.create();
                closeDialog.show();
            }
        });


        // Marks this thread's messages sent to the user as read on the server. onPause repeats
        // this when the user leaves.
        updateServerForReadCount();
        // Records a Google Analytics screen view named "ChatConversation".
        CommonHelperClass.sendGoogleAnalyticsTracker(ChatActivity.this, "ChatConversation");


        // Screen-transition analytics, sent only when connected. If another screen was recorded
        // last, an "entry" for chat is sent, and on success an "exit" for that screen follows;
        // that exit's success then records chat as the last screen. If no screen or chat was
        // recorded last, only the entry is sent, and its success records chat.
        if (Utils.isConnected()) {
            try {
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


    /**
     * Drives the dialog's views from ExoPlayer states. On STATE_ENDED the poster and play button
     * return, the player rewinds to 0 and is then released, so releasePlayer saves position 0 and
     * the next play starts from the beginning. READY hides the spinner; BUFFERING and IDLE show
     * it.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        System.out.println("video change state--->" + playbackState);
        System.out.println("Buff--->" + Player.STATE_BUFFERING);
        System.out.println("End--->" + Player.STATE_ENDED);
        System.out.println("idle--->" + Player.STATE_IDLE);
        System.out.println("ready--->" + Player.STATE_READY);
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
     * Builds a fresh player per play, capped at SD resolution, and attaches it to the given view.
     * It restores the saved window, position and play-when-ready flag. prepare comes last, with
     * resetPosition false, so the earlier seek is kept. The activity listens to state changes for
     * the spinner.
     */
    private void initializePlayer(Uri video_un, PlayerView videoView) {
        // Create a default TrackSelector limited to SD video
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        DefaultTrackSelector.ParametersBuilder trackSelectorParameters
                = trackSelector.buildUponParameters().setMaxVideoSizeSd();
        trackSelector.setParameters(trackSelectorParameters);
        player = ExoPlayerFactory.newSimpleInstance(ChatActivity.this, trackSelector);
        videoView.setPlayer(player);
        MediaSource mediaSource = buildMediaSource(video_un);
        player.setPlayWhenReady(playWhenReady);
        player.addListener(this);
        player.seekTo(currentWindow, playbackPosition);
        player.prepare(mediaSource, false, false);
    }

    /**
     * Wraps the Uri in a progressive (single-file) media source, using a default data source
     * factory with a fixed user-agent string.
     */
    private MediaSource buildMediaSource(Uri video_un) {
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(ChatActivity.this, "exoplayer-codelab");
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(video_un);
        return mediaSource;
    }

    /**
     * Saves play-when-ready, position and window before releasing, so initializePlayer can resume.
     * A player is only ever created through the media dialog, which also sets playerView, so
     * playerView is set whenever player is non-null.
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
     * Cancels the polling timer and purges its queue. The field keeps the dead Timer, and
     * startTimer always builds a new one. onPause and onStop both call this, and cancelling a
     * Timer twice has no effect.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }

    }

    /**
     * Polls every 5000 ms, starting 5000 ms after onResume. TimerTask runs on the Timer's own
     * thread, so the work is posted to the main-looper handler before it touches messages. The
     * check runs while the view is at the bottom, or while the list is empty.
     */
    private void startTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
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
        timer.schedule(timerTask, 5000, 5000);
    }


    /**
     * Sends an "exit" event for the screen recorded before chat. On success, chat becomes the
     * recorded last screen.
     */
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
     * Posts a thread update for chatthreadid that sets the block field to "yes" and sends the
     * given block_stat as the requester status. Once the reply parses, it sets the app-wide block
     * flag and leaves through onBackPressed.
     */
    private void blockChatUser(String receiver_id, String sender_id, String block_stat, String chat_id) {
        String user_id = QuaretroApplication.APP_USER_ID;
        String eventid = PrefUtil.getString(getApplicationContext(), "eventid");
        String persent_ts = "" + Utils.getCurrentTimeStamp();
        String rec_id = receiver_id;
        String sen_id = sender_id;
        String block_yes = "yes";
        ChatThreadDataModel chatThreadDataModel = new ChatThreadDataModel(String.valueOf(chatthreadid), eventid, String.valueOf(rec_id), String.valueOf(sen_id), user_id, block_stat, user_id, block_yes, persent_ts);
        RequestModel<ChatThreadDataModel> requestModel = new RequestModel<>();
        requestModel.add(chatThreadDataModel);
        restApi.updateChatThread(requestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String stringResult = response.body().string();
                    Log.v("ppp", stringResult);
                    ObjectMapper mapper = new ObjectMapper();
                    // An empty JSON array where an object is expected is read as null instead of
                    // failing.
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
     * Stops the polling executor. It assumes startScheduler ran first, because the field is null
     * before that.
     */
    private void stopScheduler() {
        if (!(scheduledExecutorService.isShutdown())) {
            scheduledExecutorService.shutdown();
        }
    }

    /**
     * Runs the polling runnable at once and then every 3 seconds, on a single background thread.
     */
    private void startScheduler() {
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(
                getNewRunnable(), 0, 3, TimeUnit.SECONDS);
    }

    /**
     * Each tick fetches server messages and asks chatMgr to refresh its server data.
     */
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
     * On the first start this runs before chatThread has answered, while threadsenderid is still
     * null. The local-reload step inside fetchServerData then throws within its try and is
     * skipped, so the server request alone has an effect. OneSignal's shown notifications are
     * cleared while the chat is open.
     */
    @Override
    protected void onStart() {
        super.onStart();
        fetchServerData(false);
        OneSignal.clearOneSignalNotifications();
    }

    /**
     * Paired with stopTimer in onPause. Polling runs only while the activity is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startTimer();

    }


    /**
     * Stops polling and frees the player. Both are safe to repeat after onPause, since each checks
     * its own state.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopTimer();
        releasePlayer();
    }




    /**
     * Puts the participant's name in the header, builds the adapter and triggers the first local
     * load. The header shows the first word plus the initial of the second: "abc def" becomes "abc
     * d". "abc  def" (two spaces) splits into an empty second word, whose substring throws, so the
     * catch shows the full name.
     */
    private void setData() {

        try {

            if (appuser.getUsername().trim().contains(" ")) {
                String[] spliteData = appuser.getUsername().split(" ");
                String subKey = "";

                if (spliteData.length > 0) {
                    // The length check always passes after a split on a name that contains a
                    // space, so the second element exists and only an empty second word can throw.
                    subKey = spliteData[1].substring(0, 1); // get first char.
                }

                String firstname = spliteData[0];
                String lastName = subKey;

                headerTextView.setText(firstname + " " + lastName);
            } else {
                headerTextView.setText(appuser.getUsername());
            }
        } catch (Exception e) {
            e.printStackTrace();
            headerTextView.setText(appuser.getUsername());
        }


        // Each tap on media opens a new dialog and reassigns the shared dialog view fields. As a
        // result, onPlayerStateChanged and releasePlayer always act on the most recently opened
        // dialog.
        chatAdapter = new ChatAdapter(ChatActivity.this, messages, appuser, new ChatAdapter.ExoplayerListener() {
            @Override
            public void onVideoPlayCallback(String mediaString, String name, Drawable bitmap) {
                // Create custom dialog object
                dialog = new Dialog(ChatActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.image_dialog);

                img              = (TouchImageView) dialog.findViewById(R.id.img);
                iv_cross         = (ImageView) dialog.findViewById(R.id.iv_cross);
                videoPlayButton = (ImageView)  dialog.findViewById(R.id.videoPlayButton);
                playerView      = (PlayerView) dialog.findViewById(R.id.videoDisplay);
                progressBar     = (ProgressBar) dialog.findViewById(R.id.full_progress_view);


                // The extension test uses the last three characters of the name, compared with
                // exact case, so "a.mp4" gets a play button and "a.MP4" does not.
                if (name.substring(name.length() - 3).equals("mp4")){
                    videoPlayButton.setVisibility(View.VISIBLE);
                    // Hides the still image and the button, shows the player surface, then starts
                    // the player from the saved position.
                    videoPlayButton.setOnClickListener(view -> {
                        Uri mp4VideoUri = Uri.parse(mediaString);
                        playerView.setVisibility(View.VISIBLE);
                        videoPlayButton.setVisibility(View.GONE);
                        img.setVisibility(View.GONE);
                        initializePlayer(mp4VideoUri,playerView);
                    });
                }
                else if (name.substring(name.length() - 3).equals("mov")){
                    videoPlayButton.setVisibility(View.VISIBLE);
                    videoPlayButton.setOnClickListener(view -> {
                        Uri uri = Uri.parse(mediaString);
                        playerView.setVisibility(View.VISIBLE);
                        videoPlayButton.setVisibility(View.GONE);
                        img.setVisibility(View.GONE);
                        initializePlayer(uri,playerView);
                    });
                }
                else{
                    videoPlayButton.setVisibility(View.GONE);
                }



                // Dismisses first and then releases the player, so playback stops and state is
                // saved.
                iv_cross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();
                        releasePlayer();
                    }
                });

                img.setImageDrawable(bitmap);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);

                // Full-screen size copied from the dialog's attributes. The size is applied after
                // show(), once the window exists.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(dialog.getWindow().getAttributes());
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                if (!dialog.isShowing()) {
                    dialog.show();
                }
                dialog.getWindow().setAttributes(params);

            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(chatAdapter);
        System.out.println("chat adapter---->" + chatAdapter.getItemCount());

        // First fill of the list from the database; this then triggers a server fetch.
        fetchLocalData(true, true);


    }
    /**
     * Reloads the list from the database and then starts a server fetch, but only when
     * shdTriggerFetchServerData is true. The online path compares threadsenderid with the user id
     * to choose the sender-side or receiver-side query. The offline path compares the thread id
     * instead. With the flag false, the offline branch does nothing and the online branch only
     * logs the sender-side rows.
     */
    private void fetchLocalData(boolean shdSaveToLocalDB, boolean shdTriggerFetchServerData) {
        System.out.println("fetchLocal---->");

        if (!isInternetConnected) {
            if (shdTriggerFetchServerData) {
                try {
                    // The list is cleared before reloading, so database rows are not appended
                    // twice.
                    if (!messages.isEmpty())
                        messages.clear();

                    if (chatthreadid.equalsIgnoreCase(QuaretroApplication.getAppUserId()))
                        messages.addAll(databaseHelper.getLocalSenderMessages(chatthreadid));
                    else
                        messages.addAll(databaseHelper.getLocalMessages(chatthreadid));
                    // The list is redrawn from the offline filter first; the server fetch then
                    // runs with its own local reload.
                    updateViewOffline();
                    fetchServerData(shdTriggerFetchServerData);
                }catch (Exception e){}
            }

        } else {
            try {
                // Same reload as offline, but it filters with updateView, which keys on
                // threadsenderid.
                if (shdTriggerFetchServerData) {
                    if (!messages.isEmpty())
                        messages.clear();
                    if (threadsenderid.equalsIgnoreCase(QuaretroApplication.getAppUserId()))
                        messages.addAll(databaseHelper.getLocalSenderMessages(chatthreadid));
                    else
                        messages.addAll(databaseHelper.getLocalMessages(chatthreadid));
                    updateView();
                    fetchServerData(shdTriggerFetchServerData);
                }
                System.out.println("localSenderMessage--->" + databaseHelper.getLocalSenderMessages(chatthreadid));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Keeps only messages not deleted on the user's side. If the user started the thread,
     * senderdeleted has to be "0" or "false"; otherwise receiverdelted does. The list is then
     * rebuilt with the two notifies, and the view jumps to the last row. Runs on the UI thread, so
     * callers on any thread may use it.
     */
    private void updateView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<Message> filterMessages = new ArrayList<>();
                /* FILTER for deleted messages in online mode. */
                System.out.println("ChatActivity.run" + messages.size());
                for (Message message : messages) {
                    if (threadsenderid.equalsIgnoreCase(QuaretroApplication.APP_USER_ID)) {
                        if ((message.getSenderdeleted().equalsIgnoreCase("0")) || message.getSenderdeleted().equalsIgnoreCase("false")) {
                            filterMessages.add(message);
                        }
                        System.out.println("ChatActivity.run filter right " + filterMessages.size());
                    } else {
                        if (message.getReceiverdelted().equalsIgnoreCase("0") || message.getReceiverdelted().equalsIgnoreCase("false")) {
                            filterMessages.add(message);
                        }
                    }
                }

                // Clearing, then notifyDataSetChanged, then refilling, then a range insert tells
                // the adapter about the full swap. Skipping the first notify would leave it
                // holding positions from the old contents.
                messages.clear();
                chatAdapter.notifyDataSetChanged();
                messages.addAll(filterMessages);
                chatAdapter.notifyItemRangeInserted(0, messages.size());
                recyclerView.scrollToPosition(messages.size() - 1);
                // Waits for a layout in which the container has a real height, then removes itself
                // so it runs only once. The distance scrolled is the last child's bottom plus
                // bottom padding, minus the viewport height and the current scroll. For example,
                // bottom 3000, padding 0, height 800 and scrollY 1000 give 1200, which ends at
                // scrollY 2200, the very bottom.
                nestedScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        int heightDiff = nestedScrollView.getHeight();
                        if (heightDiff > 0) {
                            nestedScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            View lastChild = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
                            int bottom = lastChild.getBottom() + nestedScrollView.getPaddingBottom() - heightDiff - nestedScrollView.getScrollY();
                            nestedScrollView.smoothScrollBy(0, bottom);
                            nestedScrollView.scrollBy(0, bottom);
                        }
                    }
                });


            }
        });
    }

    /**
     * Offline counterpart of updateView. It tests whether the thread id, not threadsenderid,
     * equals the user id, because threadsenderid may never arrive without a connection. It does
     * not do the layout-listener scroll.
     */
    private void updateViewOffline() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<Message> filterMessages = new ArrayList<>();
                /* FILTER for deleted messages in offline mode. */
                System.out.println("ChatActivity.run" + messages.size());
                for (Message message : messages) {
                    if (chatthreadid.equalsIgnoreCase(QuaretroApplication.APP_USER_ID)) {
                        if ((message.getSenderdeleted().equalsIgnoreCase("0")) || message.getSenderdeleted().equalsIgnoreCase("false")) {
                            filterMessages.add(message);
                        }
                        System.out.println("ChatActivity.run filter right " + filterMessages.size());
                    } else {
                        if (message.getReceiverdelted().equalsIgnoreCase("0") || message.getReceiverdelted().equalsIgnoreCase("false")) {
                            filterMessages.add(message);
                        }
                    }
                }
                // When setData never ran, chatAdapter is null and the first notify throws, which
                // routes to the catch below.
                try {
                    messages.clear();
                    chatAdapter.notifyDataSetChanged();
                    messages.addAll(filterMessages);
                    chatAdapter.notifyItemRangeInserted(0, messages.size());
                    recyclerView.scrollToPosition(messages.size() - 1);
                }catch (Exception h){
                    // Adapter not usable yet: build it and attach it before filling the list
                    chatAdapter = new ChatAdapter(ChatActivity.this, messages, appuser, new ChatAdapter.ExoplayerListener() {
                        @Override
                        public void onVideoPlayCallback(String mediaString, String name, Drawable bitmap) {
                            // Create custom dialog object
                            dialog = new Dialog(ChatActivity.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.image_dialog);

                            img              = (TouchImageView) dialog.findViewById(R.id.img);
                            iv_cross         = (ImageView) dialog.findViewById(R.id.iv_cross);
                            videoPlayButton = (ImageView)  dialog.findViewById(R.id.videoPlayButton);
                            playerView      = (PlayerView) dialog.findViewById(R.id.videoDisplay);
                            progressBar     = (ProgressBar) dialog.findViewById(R.id.full_progress_view);


                            if (name.substring(name.length() - 3).equals("mp4")){
                                videoPlayButton.setVisibility(View.VISIBLE);
                                videoPlayButton.setOnClickListener(view -> {
                                    Uri mp4VideoUri = Uri.parse(mediaString);
                                    playerView.setVisibility(View.VISIBLE);
                                    videoPlayButton.setVisibility(View.GONE);
                                    img.setVisibility(View.GONE);
                                    initializePlayer(mp4VideoUri,playerView);
                                });
                            }
                            else if (name.substring(name.length() - 3).equals("mov")){
                                videoPlayButton.setVisibility(View.VISIBLE);
                                videoPlayButton.setOnClickListener(view -> {
                                    Uri uri = Uri.parse(mediaString);
                                    playerView.setVisibility(View.VISIBLE);
                                    videoPlayButton.setVisibility(View.GONE);
                                    img.setVisibility(View.GONE);
                                    initializePlayer(uri,playerView);
                                });
                            }
                            else{
                                videoPlayButton.setVisibility(View.GONE);
                            }



                            iv_cross.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    dialog.dismiss();
                                    releasePlayer();
                                }
                            });

                            img.setImageDrawable(bitmap);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.setCancelable(true);

                            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                            params.copyFrom(dialog.getWindow().getAttributes());
                            params.width = WindowManager.LayoutParams.MATCH_PARENT;
                            params.height = WindowManager.LayoutParams.MATCH_PARENT;
                            if (!dialog.isShowing()) {
                                dialog.show();
                            }
                            dialog.getWindow().setAttributes(params);

                        }
                    });
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(chatAdapter);
                    // The list is rebuilt after the new adapter is attached, using the same clear,
                    // notify, refill and insert sequence as the normal path.
                    messages.clear();
                    System.out.println("message size--->"+messages.size());
                    chatAdapter.notifyDataSetChanged();
                    messages.addAll(filterMessages);
                    System.out.println("message size--->"+appuser.getUsername());
                    chatAdapter.notifyItemRangeInserted(0, messages.size());
                    recyclerView.scrollToPosition(messages.size() - 1);
                    System.out.println("message size--->"+messages.size());

                }
            }
        });
    }

    /**
     * Applies the same deletion filter as updateView and rebuilds the adapter contents, but it
     * does not scroll.
     */
    private void updateViewStatus() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<Message> filterMessages = new ArrayList<>();
                /* FILTER for deleted messages in online mode. */
                System.out.println("ChatActivity.run" + messages.size());
                for (Message message : messages) {
                    if (threadsenderid.equalsIgnoreCase(QuaretroApplication.APP_USER_ID)) {
                        if ((message.getSenderdeleted().equalsIgnoreCase("0")) || message.getSenderdeleted().equalsIgnoreCase("false")) {
                            filterMessages.add(message);
                        }
                        System.out.println("ChatActivity.run filter right " + filterMessages.size());
                    } else {
                        if (message.getReceiverdelted().equalsIgnoreCase("0") || message.getReceiverdelted().equalsIgnoreCase("false")) {
                            filterMessages.add(message);
                        }
                    }
                }

                messages.clear();
                chatAdapter.notifyDataSetChanged();
                messages.addAll(filterMessages);
                chatAdapter.notifyItemRangeInserted(0, messages.size());

            }
        });
    }
    /**
     * Used after server status updates. A send marked failed by setMessageAsFailed (id "0") drops
     * out of the on-screen list but stays in the database.
     */
    private void updateView1() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<Message> filterMessages = new ArrayList<>();
                /* Drop messages whose id is still "0". */
                for (Message message : messages) {
                    if (!message.getMessageId().equalsIgnoreCase("0"))
                        filterMessages.add(message);
                }

                messages.clear();
                chatAdapter.notifyDataSetChanged();
                messages.addAll(filterMessages);
                chatAdapter.notifyItemRangeInserted(0, messages.size());
            }
        });
    }
    /**
     * A lightweight poll. It asks for the thread's chats newest first and does a full fetch only
     * when the server holds more rows than the list. For example, 12 server rows against 10 in the
     * list calls fetchServerDataNew, while 10 against 10 does nothing. The sendLock check keeps
     * the poll from reloading during a send.
     */
    private void fetchServerDataChecking() {
        System.out.println("ChatActivity.fetchServerData" + sendLock);
        if (sendLock) return;
        if (Internet_Conectivity.isConnected()) {
            // Filter and order strings are passed to getChat, which sends them as request
            // parameters.
            String filter = "(chatthreadid=" + chatthreadid + ")";
            restApi.getChat(filter, "chatid DESC").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String rawjson = response.body().string();
                        JSONObject response1 = new JSONObject(rawjson);
                        System.out.println("message--->" + rawjson);
                        JSONArray resource = response1.getJSONArray("resource");
                        // Server holds more messages than shown: reload them
                        if (resource.length() > 0) {
                            if (resource.length() > messages.size()) {
                                fetchServerDataNew(false);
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
    }
  /**
   * Fetches every chat of the thread, merges it into the database and the list, and then reloads
   * the list from the database right away. The reload does not wait for the reply: it runs as soon
   * as the request is queued. When the thread is not blocked, rows unknown locally are stored and
   * appended. Known rows get their deletion flags and meeting status refreshed. updateView and
   * updateView1 redraw according to which case occurred. The flag argument is not read.
   */
  private void fetchServerData(boolean flag) {
    System.out.println("ChatActivity.fetchServerData" + sendLock);
    if (sendLock == true) {
      return;
    }
    if (Internet_Conectivity.isConnected()) {

      String filter = "(chatthreadid=" +
          chatthreadid + ")";
      String order = "chatid DESC";
      restApi
          .getChat(filter, order)
          .enqueue(
              new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                  try {
                    String s = response.body().string();
                    JSONObject message = new JSONObject(s);
                    System.out.println("message--->" + s);
                    JSONArray chats = message.getJSONArray("resource");
                    int chatLength = chats.length();
                    // didChange marks that a server row was new; didChanged marks that a known row
                    // was refreshed. One response can set both, and then both redraws are posted.
                    boolean didChange = false;
                    boolean didChanged = false;
                    firstTimeLoad = true;
                    for (int i = 0; i < chatLength; i++) {
                      JSONObject chat = chats.getJSONObject(i);
                      String chatId = chat.getString("chatid");
                      if (chat.getString("chattype").equalsIgnoreCase("meeting")) {
                        // Both ids must be numeric; a bad value aborts the whole update
                        int reciever = Integer.parseInt(chat.getString("senderid"));
                        int sender = Integer.parseInt(QuaretroApplication.getAppUserId());
                      }
                      // Existence is keyed on the server chat id.
                      if (!databaseHelper.doesMessageExists(chatId)) {
                        System.out.println("ChatActivity.onResponse message not exists");
                        Message msg = new Message();
                        msg.setMessageLocalId("");
                        msg.setMessageId(chatId);
                        msg.setChatthreadid(Integer.parseInt(chat.getString("chatthreadid")));
                        msg.setSenderid(Integer.parseInt(chat.getString("senderid")));
                        msg.setReceiverid(Integer.parseInt(chat.getString("receiverid")));
                        // Server chattype to local type: "text" gives 0, "video" gives 2, and any
                        // other value gives 1. "meeting" gives 5 when the user sent it and 4
                        // otherwise, so the adapter can tell the user's own meeting requests from
                        // incoming ones. For example, a meeting from sender 7, viewed by user 7,
                        // gets 5.
                        if (chat.getString("chattype").equalsIgnoreCase("text")) {
                          msg.setChattype(0);
                        } else if (chat.getString("chattype").equalsIgnoreCase("meeting")) {
                          if (chat.getString("senderid").equalsIgnoreCase(QuaretroApplication.APP_USER_ID)) {
                            msg.setChattype(5);
                          } else {
                            msg.setChattype(4);
                          }
                        } else if (chat.getString("chattype").equalsIgnoreCase("video")) {
                          msg.setChattype(2);
                        } else {
                          msg.setChattype(1);
                        }
                        System.out.println("message--->" + chat.getString("message"));
                        msg.setMessage(chat.getString("message"));
                        msg.setSenderdeleted(chat.getString("senderdeleted"));
                        msg.setReceiverdelted(chat.getString("receiverdeleted"));
                        msg.setScheduleOn(chat.getString("scheduledon"));
                        msg.setStatus(chat.getString("meetingstatus"));
                        // The sendon string is kept as received from the server.
                        String date = chat.getString("sendon");
                        DateHelper.formatServerDate(date);
                        msg.setSendon(date);
                        msg.setIsread(Integer.parseInt(chat.getString("isread")));
                        // A new server row is stored and shown only while the thread is not
                        // blocked. While blocked it is skipped, yet didChange is still set, so the
                        // view still redraws.
                        if (blockStat.equalsIgnoreCase("no")) {

                          // The local row id returned by the insert becomes the message's local
                          // id, which later lookups by findIndex depend on.
                          msg.setMessageLocalId(
                              String.valueOf(databaseHelper.insertNewMessage(msg)));
                          insertChatItemToThread(msg);
                          messages.add(msg);
                        }
                        didChange = true;
                      } else {
                        try {
                          // For a known row, only the deletion flags and meeting status are
                          // synced. Text and schedule changes on the server are not applied here.
                          databaseHelper.updateMessageStatus(chatId, chat.getString("senderdeleted"), chat.getString("receiverdeleted"));
                          databaseHelper.updateMessageStatusForCheck(chatId, chat.getString("meetingstatus"));
                          if (chat.getString("chattype").equalsIgnoreCase("meeting")) {
                            // A meeting row in the list is found by server id, so an accept or
                            // cancel by the other side shows up without a reload.
                            int index = findIndex1(chatId);
                            if (index != -1) {
                              messages.get(index).setStatus(chat.getString("meetingstatus"));
                            }
                          }

                        } catch (Exception e) {
                          e.printStackTrace();
                        }
                        didChanged = true;
                      }

                    }
                    // Appends copies of this thread's local sender rows whose id is "0", meaning
                    // sends that failed. A copy carries only text, deletion flags, schedule and
                    // status; it has no ids and no type.
                    for (int k = 0; k < databaseHelper.getLocalSenderMessages(chatthreadid).size(); k++) {
                      if (databaseHelper.getLocalSenderMessages(chatthreadid).get(k).getMessageId().equalsIgnoreCase("0")) {
                        final Message msg = new Message();
                        msg.setMessage(databaseHelper.getLocalSenderMessages(chatthreadid).get(k).getMessage());
                        msg.setSenderdeleted(databaseHelper.getLocalSenderMessages(chatthreadid).get(k).getSenderdeleted());
                        msg.setReceiverdelted(databaseHelper.getLocalSenderMessages(chatthreadid).get(k).getReceiverdelted());

                        msg.setScheduleOn(databaseHelper.getLocalSenderMessages(chatthreadid).get(k).getScheduleOn());
                        msg.setStatus(databaseHelper.getLocalSenderMessages(chatthreadid).get(k).getStatus());

                        messages.add(msg);
                      }
                    }
                    // The redraws run through runOnUiThread, so they take effect after this
                    // callback returns.
                    if (didChange) {
                      updateView();
                    }
                    if (didChanged) {
                      updateView1();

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
    // Immediate reload from the database, on whichever thread called this. Server rows merged by
    // the callback above reach the list only when that callback runs later.
    try {
      if (!messages.isEmpty()) {
        messages.clear();
      }
      if (threadsenderid.equalsIgnoreCase(QuaretroApplication.getAppUserId())) {
        messages.addAll(databaseHelper.getLocalSenderMessages(chatthreadid));
      } else {
        messages.addAll(databaseHelper.getLocalMessages(chatthreadid));
      }
      updateView();

    } catch (Exception e) {
      e.printStackTrace();
    }

    // Offline the same reload is done again and filtered through updateViewOffline. That filter
    // needs no threadsenderid, though this reload itself still compares it with the user id.
    if (!isInternetConnected) {
      try {
        if (!messages.isEmpty()) {
          messages.clear();
        }
        if (threadsenderid.equalsIgnoreCase(QuaretroApplication.getAppUserId())) {
          messages.addAll(databaseHelper.getLocalSenderMessages(chatthreadid));
        } else {
          messages.addAll(databaseHelper.getLocalMessages(chatthreadid));

        }
        updateViewOffline();

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
  /**
   * Performs the same request, merge and immediate local reload as fetchServerData.
   * fetchServerDataChecking calls it when the server count exceeds the list size. The flag
   * argument is not read.
   */
  private void fetchServerDataNew(boolean flag) {
    System.out.println("ChatActivity.fetchServerData" + sendLock);
    if (sendLock == true) {
      return;
    }
    if (Internet_Conectivity.isConnected()) {

      String filter = "(chatthreadid=" +
          chatthreadid + ")";
      String order = "chatid DESC";
      restApi
          .getChat(filter, order)
          .enqueue(
              new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                  try {
                    String s = response.body().string();
                    JSONObject message = new JSONObject(s);
                    System.out.println("message--->" + s);
                    JSONArray chats = message.getJSONArray("resource");
                    int chatLength = chats.length();
                    boolean didChange = false;
                    boolean didChanged = false;
                    firstTimeLoad = true;
                    // Walks the newest-first rows. New rows are stored and appended only while
                    // unblocked; known rows get their flags and meeting status refreshed.
                    for (int i = 0; i < chatLength; i++) {
                      JSONObject chat = chats.getJSONObject(i);
                      String chatId = chat.getString("chatid");
                      if (chat.getString("chattype").equalsIgnoreCase("meeting")) {
                        // Both ids must be numeric; a bad value aborts the whole update
                        int reciever = Integer.parseInt(chat.getString("senderid"));
                        int sender = Integer.parseInt(QuaretroApplication.getAppUserId());
                      }
                      if (!databaseHelper.doesMessageExists(chatId)) {
                        System.out.println("ChatActivity.onResponse message not exists");
                        Message msg = new Message();
                        msg.setMessageLocalId("");
                        msg.setMessageId(chatId);
                        msg.setChatthreadid(Integer.parseInt(chat.getString("chatthreadid")));
                        msg.setSenderid(Integer.parseInt(chat.getString("senderid")));
                        msg.setReceiverid(Integer.parseInt(chat.getString("receiverid")));
                        // Same type mapping as fetchServerData: text 0, video 2, meeting 5 or 4 by
                        // sender, and 1 for anything else.
                        if (chat.getString("chattype").equalsIgnoreCase("text")) {
                          msg.setChattype(0);
                        } else if (chat.getString("chattype").equalsIgnoreCase("meeting")) {
                          if (chat.getString("senderid").equalsIgnoreCase(QuaretroApplication.APP_USER_ID)) {
                            msg.setChattype(5);
                          } else {
                            msg.setChattype(4);
                          }
                        } else if (chat.getString("chattype").equalsIgnoreCase("video")) {
                          msg.setChattype(2);
                        } else {
                          msg.setChattype(1);
                        }
                        System.out.println("message--->" + chat.getString("message"));
                        msg.setMessage(chat.getString("message"));
                        msg.setSenderdeleted(chat.getString("senderdeleted"));
                        msg.setReceiverdelted(chat.getString("receiverdeleted"));
                        msg.setScheduleOn(chat.getString("scheduledon"));
                        msg.setStatus(chat.getString("meetingstatus"));
                        String date = chat.getString("sendon");
                        DateHelper.formatServerDate(date);
                        msg.setSendon(date);
                        msg.setIsread(Integer.parseInt(chat.getString("isread")));
                        // As in fetchServerData, a blocked thread skips storing new rows but still
                        // marks the view for a redraw.
                        if (blockStat.equalsIgnoreCase("no")) {

                          msg.setMessageLocalId(
                              String.valueOf(databaseHelper.insertNewMessage(msg)));
                          insertChatItemToThread(msg);
                          messages.add(msg);
                        }
                        didChange = true;
                      } else {
                        try {
                          databaseHelper.updateMessageStatus(chatId, chat.getString("senderdeleted"), chat.getString("receiverdeleted"));
                          databaseHelper.updateMessageStatusForCheck(chatId, chat.getString("meetingstatus"));
                          if (chat.getString("chattype").equalsIgnoreCase("meeting")) {
                            int index = findIndex1(chatId);
                            if (index != -1) {
                              messages.get(index).setStatus(chat.getString("meetingstatus"));
                            }
                          }

                        } catch (Exception e) {
                          e.printStackTrace();
                        }
                        didChanged = true;
                      }

                    }
                    // Re-appends bare copies of failed local sender rows (id "0") after the merge.
                    for (int k = 0; k < databaseHelper.getLocalSenderMessages(chatthreadid).size(); k++) {
                      if (databaseHelper.getLocalSenderMessages(chatthreadid).get(k).getMessageId().equalsIgnoreCase("0")) {
                        final Message msg = new Message();
                        msg.setMessage(databaseHelper.getLocalSenderMessages(chatthreadid).get(k).getMessage());
                        msg.setSenderdeleted(databaseHelper.getLocalSenderMessages(chatthreadid).get(k).getSenderdeleted());
                        msg.setReceiverdelted(databaseHelper.getLocalSenderMessages(chatthreadid).get(k).getReceiverdelted());

                        msg.setScheduleOn(databaseHelper.getLocalSenderMessages(chatthreadid).get(k).getScheduleOn());
                        msg.setStatus(databaseHelper.getLocalSenderMessages(chatthreadid).get(k).getStatus());

                        messages.add(msg);
                      }
                    }
                    if (didChange) {
                      updateView();
                    }
                    if (didChanged) {
                      updateView1();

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
    // Immediate database reload that does not wait for the server reply, as in fetchServerData.
    try {
      if (!messages.isEmpty()) {
        messages.clear();
      }
      if (threadsenderid.equalsIgnoreCase(QuaretroApplication.getAppUserId())) {
        messages.addAll(databaseHelper.getLocalSenderMessages(chatthreadid));
      } else {
        messages.addAll(databaseHelper.getLocalMessages(chatthreadid));
      }
      updateView();

    } catch (Exception e) {
      e.printStackTrace();
    }

    // Second reload and offline filter when onCreate saw no connection.
    if (!isInternetConnected) {
      try {
        if (!messages.isEmpty()) {
          messages.clear();
        }
        if (threadsenderid.equalsIgnoreCase(QuaretroApplication.getAppUserId())) {
          messages.addAll(databaseHelper.getLocalSenderMessages(chatthreadid));
        } else {
          messages.addAll(databaseHelper.getLocalMessages(chatthreadid));

        }
        updateViewOffline();

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Schedules an exact wake-up alarm to AlarmReceiver ten minutes before convertDate, and stores
   * the text in the static mess. convertDate is parsed as "yyyy-MM-dd hh:mm:ss". If parsing fails,
   * cal stays at the current time, so the alarm time falls ten minutes in the past and it fires at
   * once. Request code 100 with FLAG_UPDATE_CURRENT gives the same PendingIntent on each call, so
   * a new alarm replaces the earlier one.
   */
  private void createNotification(String convertDate, String message) {
    mess = message;
    Context context = getApplicationContext();
    AlarmManager alarmManager =
        (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    Intent intent = new Intent(this, AlarmReceiver.class);
    PendingIntent broadcast =
        PendingIntent.getBroadcast(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    Calendar cal = Calendar.getInstance();
    Log.d("ess", convertDate);
    System.out.println("ChatActivity.createNotification" + convertDate);
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    String dateInString = convertDate;
    try {

      Date date = simpleDateFormat.parse(dateInString);

      String dayOfTheWeek = (String) DateFormat.format("EEEE", date); // Thursday
      String day = (String) DateFormat.format("dd", date); // 20
      String monthString = (String) DateFormat.format("MMM", date); // Jun
      String monthNumber = (String) DateFormat.format("MM", date); // 06
      System.out.println("ChatActivity.setNotificationChannel" + day + monthString + monthNumber + day);
      int hours = date.getHours();
      int timeInmillis = (int) date.getTime();
      String year = (String) DateFormat.format("yyyy", date); // 2013
      Log.d("dt", String.valueOf(date));
      Log.d("mn", String.valueOf(date.getMonth()));
      Log.d("mn1", String.valueOf(date.getYear()));
      Log.d("mn2", String.valueOf(date.getDay()));
      Log.d("mn11", String.valueOf(date.getTime()));
      Log.d("dayOfTheWeek", dayOfTheWeek);
      Log.d("day", day);
      Log.d("monthString", monthString);
      Log.d("monthNumber", monthNumber);
      Log.d("year", year);
      System.out.println("ChatActivity.addCalendarEvent" + date + "and ");
      // Rebuilds the parsed moment field by field. The month string is one-based ("06"), so 1 is
      // subtracted for Calendar's zero-based months.
      cal.set(Integer.parseInt(year), Integer.parseInt(monthNumber) - 1, Integer.parseInt(day), date.getHours(), date.getMinutes(), date.getSeconds());
      System.out.println("ChatActivity.onCreate ccu " + new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date(cal.getTimeInMillis())));
    } catch (ParseException e) {
      e.printStackTrace();
    }

    // setExact exists from KitKat on; below that no alarm is scheduled at all.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      // Fire ten minutes before the scheduled time
      alarmManager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis() - (10 * 60 * 1000), broadcast);
    }
  }

  @Override
  public void onBackPressed() {
    // Coming from "home", back restarts QuaretroActivity in a fresh task with no transition
    // animation, so the user does not fall through to whatever was below. Otherwise the activity
    // just finishes.
    if (from != null && !from.isEmpty() && from.equalsIgnoreCase("home")) {
      try {
        finish();
        Intent home = new Intent(getApplicationContext(), QuaretroActivity.class);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(home);
        overridePendingTransition(0, 0);
        // Dismisses the media dialog before the activity goes away, and releases the player so
        // playback stops.
        if (dialog != null && dialog.isShowing()) {
          dialog.dismiss();
        }
        releasePlayer();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      try {
        finish();
        if (dialog != null && dialog.isShowing()) {
          dialog.dismiss();
        }
        releasePlayer();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Dispatches clicks for the four views registered in onCreate by their ids.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.chat_icon_schedule:
        // An unblock button that is showing means the thread is blocked, and then no meeting sheet
        // opens.
        if (unblock_btn.getVisibility() != View.VISIBLE) {
          openMeetingDialog();
        }
        break;


      case R.id.iv_doc1:
        // Requests storage and camera access first; the picker opens right away if they are
        // already granted.
        checkPermission();
        break;

      case R.id.iv_send:
        sendChat();
        break;

      case R.id.unblock_btn:
        // Non-cancellable confirmation. Only Yes sends the unblock, and No simply closes it.
        new AlertDialog.Builder(this)
            .setMessage(getResources().getString(R.string.are_you_sure_you_want_to_unblock))
            .setCancelable(false)

            .setPositiveButton(getResources().getString(R.string.yes_text), new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                unblockChat(chatThread, "no");
              }
            })
            .setNegativeButton(getResources().getString(R.string.no_text), new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {

              }
            })
            .show();
        break;
    }
  }


    /**
     * Opens the bottom sheet for editing an existing meeting. The text comes from the message, but
     * the date and time default to now, not to the meeting's time. date1 and time1 hold the picks,
     * and submit passes "date1 time1:00" through Utils.getFormattedDateTime to
     * sendMeetingRequestToServer1. Unlike the new-meeting sheet, there is no lower bound on the
     * date and no past-time check.
     */
    public void openMeetingDialogForUpdate(Message message) {
        Dialog updateMeetingDialog = new Dialog(this);
        updateMeetingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updateMeetingDialog.setContentView(R.layout.schedule_meeting);
        updateMeetingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        LinearLayout datelin = updateMeetingDialog.findViewById(R.id.date_lin);
        LinearLayout timelin = updateMeetingDialog.findViewById(R.id.time_lin);
        MontserratTextView meeting_date_txt = updateMeetingDialog.findViewById(R.id.meeting_date_txt);
        MontserratTextView meeting_time_txt = updateMeetingDialog.findViewById(R.id.meeting_time_txt);
        MontserratTextView submit_meeting = updateMeetingDialog.findViewById(R.id.submit_meeting);
        MontserratEditText meeting_edittext = updateMeetingDialog.findViewById(R.id.meeting_edittext);
        // Tints the submit button with the event theme when one is set.
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            String color = PrefUtil.getString(getApplicationContext(), "eventtheme");
            submit_meeting.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
        }
        try {

            Calendar c = Calendar.getInstance();
            final int year = c.get(Calendar.YEAR);
            final int month = c.get(Calendar.MONTH);
            final int day = c.get(Calendar.DAY_OF_MONTH);
            final int hours = c.getTime().getHours();
            final int min = c.getTime().getMinutes();
            // Month plus 1 turns Calendar's zero-based month into a calendar month.
            date1 = year + "-" + (month + 1) + "-" + day;
            meeting_date_txt.setText(Utils.getDateFromStringDate1(date1));
            // The label comes from the 24-hour value: hours 0 to 11 are AM, 12 to 23 are PM.
            String tod = hours < 12 ? "AM" : "PM";
            time1 = hours + ":" + min;
            meeting_time_txt.setText(Utils.getDateFromStringDate2(time1, tod));
            meeting_edittext.setText(message.getMessage());
            // Places the cursor after the prefilled text.
            meeting_edittext.setSelection(meeting_edittext.length());
            // The submit button is only wired up when the defaults above were set without error
            try {
                submit_meeting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String valid_date = Utils.getFormattedDateTime(date1 + " " + time1 + ":00");
                        System.out.println("ChatActivity.onClickvvv" + valid_date);
                        sendMeetingRequestToServer1(message, updateMeetingDialog, valid_date, meeting_edittext.getText().toString());
                    }

                });
            } catch (Exception ignored) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Each tap opens a new date picker that starts on today. The choice replaces date1 and the
        // label.
        datelin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                mDateSetListener1 = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                        date1 = y + "-" + (m + 1) + "-" + d;
                        meeting_date_txt.setText(Utils.getDateFromStringDate1(date1));
                    }
                };
                DatePickerDialog dialog = new DatePickerDialog(ChatActivity.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth, mDateSetListener1, year, month, day);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.show();
            }
        });
        // The time picker starts at the current hour and minute in 12-hour mode. A choice replaces
        // time1 unchecked.
        timelin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar cal = Calendar.getInstance();
                final int hours = cal.getTime().getHours();
                final int min = cal.getTime().getMinutes();
                mTimeSetListener1 = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int x, int m) {
                        System.out.println("ChatActivity.onTimeSet" + x + m);
                        time1 = x + ":" + m;
                        String tod = x < 12 ? "AM" : "PM";
                        meeting_time_txt.setText(Utils.getDateFromStringDate2(time1, tod));
                    }
                };
                TimePickerDialog timepicker = new TimePickerDialog(ChatActivity.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth, mTimeSetListener1,
                        hours, min, false);
                timepicker.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                timepicker.show();


            }
        });


        updateMeetingDialog.setCanceledOnTouchOutside(true);
        updateMeetingDialog.setCancelable(true);


        // Bottom-anchored sheet at full width with height fitted to its content. The parameters
        // and the slide-in animation are applied after show().
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(updateMeetingDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;

        try {
            if (!updateMeetingDialog.isShowing()) {
                updateMeetingDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        layoutParams.windowAnimations = R.style.DialogAnimationFromBottom1;
        updateMeetingDialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Opens the bottom sheet for a new meeting. It seeds date, time and y, m, d, h, mi with now,
     * keeps a 50-character counter, and limits the pickers to future moments. Submit builds the
     * schedule string from a Calendar set to the picked fields, then calls sendMeetingRequest when
     * the note is not empty.
     */
    public void openMeetingDialog() {
        Dialog meetingDialog = new Dialog(this);
        meetingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        meetingDialog.setContentView(R.layout.schedule_meeting);
        meetingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        LinearLayout datelin = meetingDialog.findViewById(R.id.date_lin);
        LinearLayout timelin = meetingDialog.findViewById(R.id.time_lin);
        MontserratTextView meeting_date_txt = meetingDialog.findViewById(R.id.meeting_date_txt);
        MontserratTextView meeting_time_txt = meetingDialog.findViewById(R.id.meeting_time_txt);
        MontserratTextView char_remain = meetingDialog.findViewById(R.id.char_remain);
        MontserratTextView submit_meeting = meetingDialog.findViewById(R.id.submit_meeting);
        MontserratEditText meeting_edittext = meetingDialog.findViewById(R.id.meeting_edittext);
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            String color = PrefUtil.getString(getApplicationContext(), "eventtheme");
            submit_meeting.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
        }
        try {

            Calendar c = Calendar.getInstance();
            final int year = c.get(Calendar.YEAR);
            final int month = c.get(Calendar.MONTH);
            final int day = c.get(Calendar.DAY_OF_MONTH);
            final int hours = c.getTime().getHours();
            final int min = c.getTime().getMinutes();
            date = year + "-" + (month + 1) + "-" + day;
            meeting_date_txt.setText(Utils.getDateFromStringDate1(date));
            String tod = hours < 12 ? "AM" : "PM";
            // The numeric fields are what submit actually uses; date and time are for the labels
            // and the log.
            h = c.getTime().getHours();
            mi = c.getTime().getMinutes();
            y = year;
            m = month;
            d = day;
            time = hours + ":" + min;
            meeting_time_txt.setText(Utils.getDateFromStringDate2(time, tod));
            meeting_edittext.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Counts trimmed characters against 50. "hello" shows "45 chars left", 49
                    // characters show "1 char left" and exactly 50 show "0 char left". Past 50 the
                    // label is left unchanged, and blank input shows "Max 50 chars".
                    String s1 = meeting_edittext.getText().toString().trim();
                    if (!s1.isEmpty()) {
                        if (s1.length() <= 50) {
                            int remaining = 50 - s1.length();
                            if (remaining == 1 || remaining == 0) {

                                char_remain.setText(remaining + " " + "char left");
                            } else {

                                char_remain.setText(remaining + " " + "chars left");
                            }

                        }
                    } else {
                        char_remain.setText("Max 50 chars");
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });


            submit_meeting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        System.out.println("ChatActivity.onClick time is " + time);
                        String valid_date = Utils.getFormattedDateTime(date + " " + time + ":00");

                        String gg = "";
                        System.out.println("ggg>>" + valid_date + "all values" + y + m + d + h + mi);
                        try {
                            Date current=DateHelper.stringToDate("2019-06-27 13:53:00");

                            Date ds = new Date();
                            Calendar calendar = Calendar.getInstance();
                            // Calendar.set with year y, zero-based month m, day d, hour h and
                            // minute mi. The seconds and milliseconds keep their current values,
                            // and the result, formatted by DateHelper.dateToString, becomes gg.
                            calendar.set(y,m,d,h,mi);
                            Date fd=  calendar.getTime();
                            System.out.println("ggg on che" + ds + " and " +  fd);



                            System.out.println("ChatActivity.onClick");
                            System.out.println("ggg pro" + DateHelper.dateToString(ds) + "main date" + ds);

                            gg = DateHelper.dateToString(fd);
                            Date d = DateHelper.stringToDate(valid_date);

                            System.out.println("ggg minus" + current + "and" + d);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        String currentDate = Utils.convertGMTtoLocalWithTimeGMT(valid_date);
                        System.out.println("ggg----" + gg + "and ----" + currentDate);
                        valid_date = Utils.convertGMTtoLocalWithTime(gg);
                        System.out.println("ggg.." + valid_date);


                        String formattedTime = DateHelper.getFormattedTime(DateHelper.parseDate(gg));
                        System.out.println("gggg" + formattedTime);
                        System.out.println("ggg>>>" + (Utils.getLocalDateToGMT()));
                        System.out.println("ggg??" + new Utils().getLocalDate(Utils.getLocalDateToGMT()));
                        System.out.println("ggg??..." + new Utils().getLocalDateForSchedule(Utils.getLocalDateToGMT()));
                        System.out.println("ggg??nn..." + new Utils().getLocalDateForSchedule(gg));

                        // The emptiness test is on the untrimmed text, so a note of only spaces is
                        // still sent.
                        if (!meeting_edittext.getText().toString().isEmpty()) {
                            sendMeetingRequest(meetingDialog, meeting_edittext.getText().toString(), gg);
                        } else {
                            Toast.makeText(ChatActivity.this, "Lets add something ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Date picker starting on today. Dates before today are blocked by a minimum of now minus
        // one second, which keeps today itself selectable.
        datelin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                mDateSetListener = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                        date = y + "-" + (m + 1) + "-" + d;
                        ChatActivity.this.y = y;
                        // Adding and removing 1 leaves m as the picker's zero-based month, which
                        // is what Calendar.set expects later.
                        ChatActivity.this.m = m + 1 - 1;
                        ChatActivity.this.d = d;
                        meeting_date_txt.setText(Utils.getDateFromStringDate1(date));
                    }
                };
                DatePickerDialog dialog = new DatePickerDialog(ChatActivity.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth, mDateSetListener, year, month, day);
                dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.show();
            }
        });
        // Time picker starting at the current hour and minute in 12-hour mode. A choice is kept
        // only if it is not before now on the picked day.
        timelin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar cal = Calendar.getInstance();
                final int hours = cal.getTime().getHours();
                final int min = cal.getTime().getMinutes();
                mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int x, int m) {
                        Calendar current = Calendar.getInstance();
                        Calendar cal2 = Calendar.getInstance();
                        // The picked day with the picked hour x and minute m; a time already past
                        // is refused.
                        cal2.set(y, ChatActivity.this.m, d, x, m);
                        // cal2 keeps the seconds of the moment it was made, which is no earlier
                        // than current. At 10:30:20, picking 10:30 passes and 10:29 is refused.
                        // Changing the date later does not recheck an accepted time.
                        if (cal2.getTimeInMillis() >= current.getTimeInMillis()) {
                            h = x;
                            mi = m;
                            System.out.println("ChatActivity.onTimeSet" + x + m);
                            time = x + ":" + m;
                            String tod = x < 12 ? "AM" : "PM";
                            meeting_time_txt.setText(Utils.getDateFromStringDate2(time, tod));
                        } else {
                            Toast.makeText(ChatActivity.this, "Invalid Time", Toast.LENGTH_LONG).show();
                        }

                    }
                };
                TimePickerDialog timepicker = new TimePickerDialog(ChatActivity.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth, mTimeSetListener,
                        hours, min, false);
                timepicker.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                timepicker.show();


            }
        });

        meetingDialog.setCanceledOnTouchOutside(true);
        meetingDialog.setCancelable(true);


        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(meetingDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;

        try {
            if (!meetingDialog.isShowing()) {
                meetingDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        layoutParams.windowAnimations = R.style.DialogAnimationFromBottom1;
        meetingDialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Answers a meeting request from the other side. While blocked it posts status "cancelled" to
     * the block endpoint for whichever side the user holds. Unblocked, it posts "accepted" with
     * the meeting's server id. Both pass the receiver id before the sender id. Only a 200 reply
     * updates the list row and the database and clears sendLock; an exception or a network failure
     * marks the message failed.
     */
    public void acceptMeetingRequestForLeftUser(final Message message) {
        String eventid = PrefUtil.getString(getApplicationContext(), "eventid");
        sendLock = true;
        if (Internet_Conectivity.isConnected()) {
            System.out.println("REQUEST TIME: " + message.getSendon() + " || " + message.getMessage());
            new MeetingSenderModel(String.valueOf(message.getChatthreadid()), String.valueOf(message.getSenderid()),
                    String.valueOf(message.getReceiverid()), "",
                    message.getMessage(), message.getScheduleOn());
            // The user's role in the thread picks the block endpoint: the "Receiver" call is made
            // when the user started the thread.
            if(blockStat.equalsIgnoreCase("yes")){
                if(threadsenderid.equalsIgnoreCase(QuaretroApplication.APP_USER_ID)){
                    restApi.sendMeetingRequestForUpdateWithBlockReceiver(String.valueOf(message.getChatthreadid()), String.valueOf(message.getReceiverid()),
                            String.valueOf(message.getSenderid()), "meeting",
                            message.getMessage(), message.getScheduleOn(),
                            eventid, message.getSendon(),"cancelled",message.getMessageId(),"1",blockStat).enqueue(new Callback<ResponseBody>() {

                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                if (response.code() == 200) {
                                    String responseMessage = response.body().string();
                                    System.out.println("ChatActivity.onResponse meeting cancel left user" + responseMessage);

                                    // Looks the row up by local id. If the message has since left
                                    // the list, findIndex gives -1, get(-1) throws, and the catch
                                    // marks the message failed.
                                    int index = findIndex(message.getMessageLocalId());
                                    System.out.println("ChatActivity.onResponse" + index);
                                    messages.get(index).setMessageId(message.getMessageId());
                                    messages.get(index).setMessage(message.getMessage());
                                    messages.get(index).setScheduleOn(message.getScheduleOn());
                                    messages.get(index).setStatus("cancelled");

                                    // The database rows are keyed by server id plus local row id;
                                    // schedule, text and status are written as three separate
                                    // updates.
                                    databaseHelper.updateMessage2(message.getMessageId(), Integer.parseInt(message.getMessageLocalId()),
                                            message.getScheduleOn());
                                    databaseHelper.updateMessage1(message.getMessageId(), Integer.parseInt(message.getMessageLocalId()),
                                            message.getMessage());
                                    databaseHelper.updateMessageStatus1(message.getMessageId(), Integer.parseInt(message.getMessageLocalId()),
                                            "cancelled");
                                    insertChatItemToThread(message);
                                    updateView1();
                                    sendLock = false;

                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                                setMessageAsFailed(message);
                                sendLock = false;
                            }

                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            setMessageAsFailed(message);
                            sendLock = false;
                        }
                    });
                } else {
                    restApi.sendMeetingRequestForUpdateWithBlockSender(String.valueOf(message.getChatthreadid()), String.valueOf(message.getReceiverid()),
                            String.valueOf(message.getSenderid()), "meeting",
                            message.getMessage(), message.getScheduleOn(),
                            eventid, message.getSendon(), "cancelled",message.getMessageId(),"1",blockStat).enqueue(new Callback<ResponseBody>() {

                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                if (response.code() == 200) {
                                    String responseMessage = response.body().string();
                                    System.out.println("ChatActivity.onResponse meeting cancel left user" + responseMessage);

                                    int index = findIndex(message.getMessageLocalId());
                                    System.out.println("ChatActivity.onResponse" + index);
                                    messages.get(index).setMessageId(message.getMessageId());
                                    messages.get(index).setMessage(message.getMessage());
                                    messages.get(index).setScheduleOn(message.getScheduleOn());
                                    messages.get(index).setStatus("cancelled");


                                    databaseHelper.updateMessage2(message.getMessageId(), Integer.parseInt(message.getMessageLocalId()),
                                            message.getScheduleOn());
                                    databaseHelper.updateMessage1(message.getMessageId(), Integer.parseInt(message.getMessageLocalId()),
                                            message.getMessage());
                                    databaseHelper.updateMessageStatus1(message.getMessageId(), Integer.parseInt(message.getMessageLocalId()),
                                            "cancelled");

                                    insertChatItemToThread(message);
                                    updateView1();
                                    sendLock = false;

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                setMessageAsFailed(message);
                                sendLock = false;
                            }

                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            setMessageAsFailed(message);
                            sendLock = false;
                        }
                    });
                }
            } else {
                // Unblocked path: the meeting's own server id goes with status "accepted", so the
                // server updates that meeting record.
                restApi.sendMeetingRequestForUpdateWithOutBlock(String.valueOf(message.getChatthreadid()), String.valueOf(message.getReceiverid()),
                        String.valueOf(message.getSenderid()), "meeting",
                        message.getMessage(), message.getScheduleOn(),
                        eventid, message.getSendon(), "accepted",message.getMessageId(),blockStat).enqueue(new Callback<ResponseBody>() {

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.code() == 200) {
                                String responseMessage = response.body().string();
                                System.out.println("ChatActivity.onResponse meeting accept left user" + responseMessage);

                                int index = findIndex(message.getMessageLocalId());
                                messages.get(index).setMessageId(message.getMessageId());
                                messages.get(index).setMessage(message.getMessage());
                                messages.get(index).setScheduleOn(message.getScheduleOn());
                                messages.get(index).setStatus("accepted");

                                databaseHelper.updateMessage2(message.getMessageId(), Integer.parseInt(message.getMessageLocalId()),
                                        message.getScheduleOn());
                                databaseHelper.updateMessage1(message.getMessageId(), Integer.parseInt(message.getMessageLocalId()),
                                        message.getMessage());
                                databaseHelper.updateMessageStatus1(message.getMessageId(), Integer.parseInt(message.getMessageLocalId()),
                                        "accepted");

                                insertChatItemToThread(message);
                                updateView1();
                                sendLock = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            setMessageAsFailed(message);
                            sendLock = false;
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        setMessageAsFailed(message);
                        sendLock = false;
                    }
                });
            }
        } else {
            setMessageAsFailed(message);
            sendLock = false;
        }
    }

    /**
     * Cancels a meeting request received from the other side. Every branch posts status
     * "cancelled", with sender and receiver ids in the message's own order. The block state and
     * the user's role pick the endpoint, as in acceptMeetingRequestForLeftUser, and only a 200
     * reply writes the change locally.
     */
    public void cancelMeetingRequestForLeftUser(final Message message) {
        String eventid = PrefUtil.getString(getApplicationContext(), "eventid");
        sendLock = true;
        if (Internet_Conectivity.isConnected()) {
            System.out.println("REQUEST TIME: " + message.getSendon() + " || " + message.getMessage());
            new MeetingSenderModel(String.valueOf(message.getChatthreadid()), String.valueOf(message.getSenderid()),
                    String.valueOf(message.getReceiverid()), "",
                    message.getMessage(), message.getScheduleOn());
            if(blockStat.equalsIgnoreCase("yes")){
                if(threadsenderid.equalsIgnoreCase(QuaretroApplication.APP_USER_ID)){
                    restApi.sendMeetingRequestForUpdateWithBlockReceiver(String.valueOf(message.getChatthreadid()), String.valueOf(message.getSenderid()),
                            String.valueOf(message.getReceiverid()), "meeting",
                            message.getMessage(), message.getScheduleOn(),
                            eventid, message.getSendon(),"cancelled",
                            message.getMessageId(),"1",blockStat).
                            enqueue(new Callback<ResponseBody>() {

                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    try {
                                        if (response.code() == 200) {
                                            String responseMessage = response.body().string();
                                            System.out.println("ChatActivity.onResponse meeting cancel left user" + responseMessage);

                                            int index = findIndex(message.getMessageLocalId());
                                            System.out.println("ChatActivity.onResponse" + index);
                                            messages.get(index).setMessageId(message.getMessageId());
                                            messages.get(index).setMessage(message.getMessage());
                                            messages.get(index).setScheduleOn(message.getScheduleOn());
                                            messages.get(index).setStatus
                                                    (
                                                            "cancelled");


                                            databaseHelper.updateMessage2(message.getMessageId(), Integer.parseInt(message.getMessageLocalId()),
                                                    message.getScheduleOn());
                                            databaseHelper.updateMessage1(message.getMessageId(), Integer.parseInt(message.getMessageLocalId()),
                                                    message.getMessage());
                                            databaseHelper.updateMessageStatus1(message.getMessageId(), Integer.parseInt(message.getMessageLocalId()),
                                                    "cancelled");

                                            insertChatItemToThread(message);
                                            updateView1();
                                            sendLock = false;

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        setMessageAsFailed(message);
                                        sendLock = false;
                                    }

                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    setMessageAsFailed(message);
                                    sendLock = false;
                                }
                            });
                } else {
                    restApi.sendMeetingRequestForUpdateWithBlockSender(String.valueOf(message.getChatthreadid()), String.valueOf(message.getSenderid()),
                            String.valueOf(message.getReceiverid()), "meeting",
                            message.getMessage(), message.getScheduleOn(),
                            eventid, message.getSendon(), "cancelled"
                            ,message.getMessageId(),"1",blockStat).
                            enqueue(new Callback<ResponseBody>() {

                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    try {
                                        if (response.code() == 200) {
                                            String responseMessage = response.body().string();
                                            System.out.println("ChatActivity.onResponse meeting cancel left user" + responseMessage);

                                            int index = findIndex(message.getMessageLocalId());
                                            System.out.println("ChatActivity.onResponse" + index);
                                            messages.get(index).setMessageId(message.getMessageId());
                                            messages.get(index).setMessage(message.getMessage());
                                            messages.get(index).setScheduleOn(message.getScheduleOn());
                                            messages.get(index).setStatus("cancelled");

                                            databaseHelper.updateMessage2(message.getMessageId(), Integer.parseInt(message.getMessageLocalId()),
                                                    message.getScheduleOn());
                                            databaseHelper.updateMessage1(message.getMessageId(), Integer.parseInt(message.getMessageLocalId()),
                                                    message.getMessage());
                                            databaseHelper.updateMessageStatus1(message.getMessageId(), Integer.parseInt(message.getMessageLocalId()),
                                                    "cancelled");

                                            insertChatItemToThread(message);
                                            updateView1();
                                            sendLock = false;

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        setMessageAsFailed(message);
                                        sendLock = false;
                                    }

                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    setMessageAsFailed(message);
                                    sendLock = false;
                                }
                            });
                }
            } else {
                // Unblocked cancel sends the meeting's server id, so the server updates that
                // record rather than creating one.
                restApi.sendMeetingRequestForUpdateWithOutBlock(String.valueOf(message.getChatthreadid()), String.valueOf(message.getSenderid()),
                        String.valueOf(message.getReceiverid()), "meeting",
                        message.getMessage(), message.getScheduleOn(),
                        eventid, message.getSendon(), "cancelled",message.getMessageId(),blockStat).
                        enqueue(new Callback<ResponseBody>() {

                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                try {
                                    if (response.code() == 200) {
                                        String responseMessage = response.body().string();
                                        System.out.println("ChatActivity.onResponse meeting cancel left user" + responseMessage);

                                        int index = findIndex(message.getMessageLocalId());
                                        System.out.println("ChatActivity.onResponse" + index);
                                        messages.get(index).setMessageId(message.getMessageId());
                                        messages.get(index).setMessage(message.getMessage());
                                        messages.get(index).setScheduleOn(message.getScheduleOn());
                                        messages.get(index).setStatus("cancelled");

                                        databaseHelper.updateMessage2(message.getMessageId(), Integer.parseInt(message.getMessageLocalId()),
                                                message.getScheduleOn());
                                        databaseHelper.updateMessage1(message.getMessageId(), Integer.parseInt(message.getMessageLocalId()),
                                                message.getMessage());
                                        databaseHelper.updateMessageStatus1(message.getMessageId(), Integer.parseInt(message.getMessageLocalId()),
                                                "cancelled");

                                        insertChatItemToThread(message);
                                        updateView1();
                                        sendLock = false;

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    setMessageAsFailed(message);
                                    sendLock = false;
                                }

                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                setMessageAsFailed(message);
                                sendLock = false;
                            }
                        });
            }
        } else {
            setMessageAsFailed(message);
            sendLock = false;
        }
    }

    /**
     * Opens the reschedule sheet keyed on this meeting's server id.
     */
    public void rescheduleMeetingForLeftUser(Message message) {
        openMeetingDialogForReschedule(message.getMessageId());
    }



    /**
     * Opens a bottom sheet for picking a new date, time and note for a meeting. meetingMessageId is passed
     * unchanged as the id of the meeting being rescheduled.
     */
    private void openMeetingDialogForReschedule(String meetingMessageId) {

        final Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.schedule_meeting);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final LinearLayout date_lin,time_lin;
        date_lin = (LinearLayout) dialog.findViewById(R.id.date_lin);
        time_lin = (LinearLayout) dialog.findViewById(R.id.time_lin);

        final MontserratTextView meeting_date ;
        final MontserratTextView meeting_time ;
        final MontserratTextView remaing;
        final MontserratTextView button ;
        final MontserratEditText meeting_edit ;

        meeting_date = (MontserratTextView) dialog.findViewById(R.id.meeting_date_txt);
        meeting_time = (MontserratTextView) dialog.findViewById(R.id.meeting_time_txt);
        remaing = (MontserratTextView) dialog.findViewById(R.id.char_remain);
        button = (MontserratTextView) dialog.findViewById(R.id.submit_meeting);
        meeting_edit = (MontserratEditText) dialog.findViewById(R.id.meeting_edittext);


        if (!(PrefUtil.getString(getApplicationContext(), "eventtheme")).isEmpty()) {
            String eventTheme = PrefUtil.getString(getApplicationContext(), "eventtheme");
            button.getBackground().setColorFilter(Color.parseColor(eventTheme), PorterDuff.Mode.SRC_IN);
        }

        try {
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            int hour = c.getTime().getHours();
            int min = c.getTime().getMinutes();

            date = year + "-" + (month + 1) + "-" + day;
            meeting_date.setText(Utils.getDateFromStringDate1(date));
            String aMpM = (hour < 12) ? "AM" : "PM";

            // Seeds the numeric fields with now, so submitting without touching the pickers
            // schedules the current minute.
            h = c.getTime().getHours();
            mi = c.getTime().getMinutes();
            y = c.get(Calendar.YEAR);
            m = c.get(Calendar.MONTH);
            d = c.get(Calendar.DAY_OF_MONTH);

            time = hour + ":" + min;
            meeting_time.setText(Utils.getDateFromStringDate2(time, aMpM));
            meeting_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Same 50-character trimmed counter as the new-meeting sheet.
                    String sh = meeting_edit.getText().toString().trim();
                    if(!sh.isEmpty()) {
                        if (sh.length() <= 50) {
                            int left = 50 - sh.length();
                            if(left==1||left==0){
                                remaing.setText(left + " char left");
                            }else{
                                remaing.setText(left + " chars left");
                            }
                        }
                    }else{
                        remaing.setText("Max 50 chars");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
          // Submit builds dateonSchedule from Calendar.set(y, m, d, h, mi) through
          // DateHelper.dateToString. If that throws ParseException, dateonSchedule stays empty and
          // is sent that way. A note that is not empty goes to sendMeetingRequestForReschedule
          // along with the original meeting id.
          button.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  try {
                      String date5 = Utils.getFormattedDateTime(date + " " + time + ":00");
                      String dateonSchedule="";
                      System.out.println("ggg>>"+date5+ "all values"+y+m+d+h+mi);
                      try {
                          String dat = "2019-06-27 13:53:00";
                          Date date4 = DateHelper.stringToDate(dat);

                          Date date6 = new Date();

                          Calendar calendar = Calendar.getInstance();
                          calendar.set(y, m, d, h, mi);
                          Date currentTime = calendar.getTime();

                          System.out.println("ggg on che" + date6 + " and " + currentTime);


                          System.out.println("ChatActivity.onClick");

                          System.out.println("ggg pro" + DateHelper.dateToString(date6) + "main date" + date6);


                          dateonSchedule = DateHelper.dateToString(currentTime);
                          Date date2 = DateHelper.stringToDate(date5);


                          System.out.println("ggg minus" + date4 + "and" + date2);

                      } catch (ParseException e) {
                          e.printStackTrace();
                      }

                      System.out.println("ChatActivity.onClickvvv" + date5);
                      if (!meeting_edit.getText().toString().isEmpty()) {
                          sendMeetingRequestForReschedule(dialog, meeting_edit.getText().toString(),dateonSchedule,meetingMessageId);
                      } else {
                          Toast.makeText(ChatActivity.this, "Lets add something ", Toast.LENGTH_SHORT).show();
                      }

                  }catch (Exception e){
                      e.printStackTrace();
                  }


              }
          });


        } catch (Exception e) {
            e.printStackTrace();
        }
        date_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);


                mDateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                        // The picker's month is zero-based; it is shifted to one-based for the
                        // label string, and back for m.
                        selectedMonth = selectedMonth + 1;

                         date = selectedYear + "-" + selectedMonth + "-" + selectedDay;
                        meeting_date.setText(Utils.getDateFromStringDate1(date));
                         y=selectedYear;
                         m=selectedMonth-1;
                         d=selectedDay;

                    }
                };
                DatePickerDialog datePickerDialog = new DatePickerDialog(ChatActivity.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        mDateSetListener, year, month, day);

                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                datePickerDialog.show();
            }
        });
        // Unlike the new-meeting sheet, this picker accepts any time, including times already
        // past.
        time_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar mcurrentTime = Calendar.getInstance();
                int hour =mcurrentTime.getTime().getHours();
                int minute = mcurrentTime.getTime().getMinutes();
                mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int mhour, int mmin) {
                        System.out.println("ChatActivity.onTimeSet"+mhour+mmin);

                        time = mhour + ":" + mmin;
                        h=mhour;
                        mi=mmin;
                        String aMpM = (mhour < 12) ? "AM" : "PM";
                        meeting_time.setText(Utils.getDateFromStringDate2(time, aMpM));

                    }
                };




                TimePickerDialog timePickerDialog = new TimePickerDialog(ChatActivity.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        mTimeSetListener, hour, minute, false);

                timePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                timePickerDialog.show();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        WindowManager.LayoutParams wlmp = new WindowManager.LayoutParams();
        wlmp.copyFrom(dialog.getWindow().getAttributes());

        wlmp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlmp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        wlmp.gravity = Gravity.BOTTOM;

        try {
            if (!dialog.isShowing())
                dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


        wlmp.windowAnimations = R.style.DialogAnimationFromBottom1;

        dialog.getWindow().setAttributes(wlmp);

    }

    /**
     * Adds the reschedule to the list and the database before the server answers. The message id
     * is "-1" until a reply supplies one. meetingMessageId carries the original meeting's message
     * id.
     */
    private void sendMeetingRequestForReschedule(Dialog dialog,String message,String scheduleOn, String meetingMessageId) {

        sendLock = true;


        Message chatItem = new Message();
        chatItem.setChatthreadid(Integer.parseInt(chatthreadid));
        chatItem.setMessageId("-1");
        chatItem.setReceiverid(appuser.getAppuserid());
        chatItem.setSenderid(Integer.parseInt(QuaretroApplication.getAppUserId()));


        // 5 = meeting message
        chatItem.setChattype(5);
        chatItem.setMessage(message);
        chatItem.setSenderdeleted("false");
        chatItem.setReceiverdelted("false");
        chatItem.setSendon(Utils.getLocalDateToGMT()); // returns gmt time
        chatItem.setIsread(1);
        chatItem.setScheduleOn(scheduleOn);
        chatItem.setStatus("schedule");
        System.out.println("ChatActivity.sendMeetingRequest" + scheduleOn);
        try {
            // A database failure here is only logged. The item is still listed and sent, but
            // without a local id that findIndex could later match.
            chatItem.setMessageLocalId(String.valueOf(databaseHelper.insertNewMessage(chatItem)));
        }catch (Exception e){
            e.printStackTrace();
        }

        messages.add(chatItem);

        // Notifies one insertion at the end instead of rebuilding, then scrolls to the new row.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chatAdapter.notifyItemInserted(messages.size()-1);
                recyclerView.smoothScrollToPosition(messages.size()-1);
            }
        });
        if (dialog != null) {
            dialog.dismiss();
        }
        // The sheet closes before the request is queued, so a failure shows only on the list row.
        sendMeetingRequestForRescheduleTOServer(chatItem,meetingMessageId);
    }

    /**
     * Posts the reschedule. Unblocked, it sends status "reschedule" with the original meeting id,
     * and the reply's top-level "chatid" replaces the placeholder "-1". While blocked, it posts
     * status "cancelled" with the item's own id ("-1") through the block endpoint for the user's
     * role. Only a 200 reply writes to the list and the database.
     */
    private void sendMeetingRequestForRescheduleTOServer(Message chatItem,String messageid) {

        String eventId = PrefUtil.getString(getApplicationContext(), "eventid");

        sendLock = true;


        if (Internet_Conectivity.isConnected()) {
            String messageType;
            // 0 = text message, 5 = meeting message
            if (chatItem.getChattype() == 0) {
                messageType = "text";

            } else if(chatItem.getChattype()==5){

                messageType="meeting";

            }else {
                messageType = "media";
            }

            System.out.println("REQUEST TIME: " + chatItem.getSendon() + " || " + chatItem.getMessage());


            MeetingSenderModel meetingSenderModel = new MeetingSenderModel(String.valueOf(chatItem.getChatthreadid()),
                    String.valueOf(chatItem.getSenderid()), String.valueOf(chatItem.getReceiverid()),
                    messageType, chatItem.getMessage(), chatItem.getScheduleOn());

            // A blocked thread turns the reschedule into a cancellation on the server side.
            if (blockStat.equalsIgnoreCase("yes")) {


                if (threadsenderid.equalsIgnoreCase(QuaretroApplication.APP_USER_ID)) {
                      restApi.sendMeetingRequestForUpdateWithBlockReceiver(String.valueOf(chatItem.getChatthreadid()),
                        String.valueOf(chatItem.getSenderid()), String.valueOf(chatItem.getReceiverid()),
                         "meeting", chatItem.getMessage(), chatItem.getScheduleOn(),
                        eventId, chatItem.getSendon(),"cancelled",chatItem.getMessageId(),"1", blockStat)
                                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.code() == 200) {
                                String json = response.body().string();
                                System.out.println("ChatActivity.onResponse meeting cancel left user"+json);

                                int index = findIndex(chatItem.getMessageLocalId());
                                System.out.println("ChatActivity.onResponse"+index);


                                messages.get(index).setMessageId(chatItem.getMessageId());
                                messages.get(index).setMessage(chatItem.getMessage());
                                messages.get(index).setScheduleOn(chatItem.getScheduleOn());
                                messages.get(index).setStatus("cancelled");


                                databaseHelper.updateMessage2(chatItem.getMessageId(), Integer.parseInt(chatItem.getMessageLocalId()),chatItem.getScheduleOn());
                                databaseHelper.updateMessage1(chatItem.getMessageId(), Integer.parseInt(chatItem.getMessageLocalId()),chatItem.getMessage());
                                databaseHelper.updateMessageStatus1(chatItem.getMessageId(), Integer.parseInt(chatItem.getMessageLocalId()),"cancelled");


                                insertChatItemToThread(chatItem);
                                updateView1();

                                sendLock = false;


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            setMessageAsFailed(chatItem);
                            sendLock = false;
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        setMessageAsFailed(chatItem);
                        sendLock = false;
                    }
                });
                    } else {
                    restApi.sendMeetingRequestForUpdateWithBlockSender(String.valueOf(chatItem.getChatthreadid()),
                            String.valueOf(chatItem.getSenderid()), String.valueOf(chatItem.getReceiverid()),
                            "meeting", chatItem.getMessage(), chatItem.getScheduleOn(),
                            eventId, chatItem.getSendon(),"cancelled",chatItem.getMessageId(),"1", blockStat)
                            .enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    try {
                                        if (response.code() == 200) {
                                            String json = response.body().string();
                                            System.out.println("ChatActivity.onResponse meeting cancel left user"+json);

                                            int index = findIndex(chatItem.getMessageLocalId());
                                            System.out.println("ChatActivity.onResponse"+index);


                                            messages.get(index).setMessageId(chatItem.getMessageId());
                                            messages.get(index).setMessage(chatItem.getMessage());
                                            messages.get(index).setScheduleOn(chatItem.getScheduleOn());
                                            messages.get(index).setStatus("cancelled");


                                            databaseHelper.updateMessage2(chatItem.getMessageId(), Integer.parseInt(chatItem.getMessageLocalId()),chatItem.getScheduleOn());
                                            databaseHelper.updateMessage1(chatItem.getMessageId(), Integer.parseInt(chatItem.getMessageLocalId()),chatItem.getMessage());
                                            databaseHelper.updateMessageStatus1(chatItem.getMessageId(), Integer.parseInt(chatItem.getMessageLocalId()),"cancelled");


                                            insertChatItemToThread(chatItem);
                                            updateView1();

                                            sendLock = false;


                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        setMessageAsFailed(chatItem);
                                        sendLock = false;
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    setMessageAsFailed(chatItem);
                                    sendLock = false;
                                }
                            });
                }

            } else {

                restApi.sendMeetingRequestForUpdateWithOutBlock(String.valueOf(chatItem.getChatthreadid()),
                        String.valueOf(chatItem.getSenderid()), String.valueOf(chatItem.getReceiverid()),
                        "meeting", chatItem.getMessage(), chatItem.getScheduleOn(),
                        eventId, chatItem.getSendon(),"reschedule",messageid, blockStat)
                                .enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        try {
                                            // In this branch sendLock is cleared after any
                                            // response that does not throw, including one that is
                                            // not 200.
                                            if (response.code() == 200) {

                                                String json = response.body().string();
                                                System.out.println("meeting res"+json);
                                                JSONObject obj = new JSONObject(json);
                                                String chatId = obj.getString("chatid");


                                                // The list row is normally chatItem itself. After
                                                // setMessageId(chatId), chatItem.getMessageId()
                                                // already returns the server id, so the later
                                                // database updates are keyed on it.
                                                int index = findIndex(chatItem.getMessageLocalId());

                                                System.out.println("ChatActivity.onResponse index for send meeting " + index);

                                                if (index != -1) {


                                                    messages.get(index).setMessageId(chatId);
                                                    messages.get(index).setMessage(chatItem.getMessage());
                                                    messages.get(index).setScheduleOn(chatItem.getScheduleOn());
                                                    messages.get(index).setStatus(chatItem.getStatus());


                                                    databaseHelper.updateMessage(chatId, Integer.parseInt(chatItem.getMessageLocalId()),chatItem.getMessage());
                                                    databaseHelper.updateMessage2(chatItem.getMessageId(), Integer.parseInt(chatItem.getMessageLocalId()),chatItem.getScheduleOn());
                                                    databaseHelper.updateMessageStatus1(chatItem.getMessageId(), Integer.parseInt(chatItem.getMessageLocalId()),chatItem.getStatus());

                                                    insertChatItemToThread(chatItem);

                                                    updateView();



                                                }

                                            }
                                            sendLock = false;

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            setMessageAsFailed(chatItem);
                                            sendLock = false;
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        setMessageAsFailed(chatItem);
                                        sendLock = false;

                                    }


                                });
            }


        } else {
            setMessageAsFailed(chatItem);
            sendLock = false;
        }
    }

    /**
     * Same reschedule sheet as for the left user, keyed on the meeting's server id.
     */
    public void rescheduleMeetingRequestForRightUser(Message message) {

        openMeetingDialogForReschedule(message.getMessageId());


    }

    /**
     * Posts new text and schedule for lastmeet with status "reschedule" and lastmeet's server id.
     * On a 200 reply it dismisses the sheet and writes lastmeet's own id, text and schedule, plus
     * status "reschedule", into the list row and the database.
     */
    private void rescheduleRight(Dialog dialog,String message,String scheduleOn, Message lastmeet) {
        String eventId = PrefUtil.getString(getApplicationContext(), "eventid");

        sendLock = true;


        if (Internet_Conectivity.isConnected()) {

            System.out.println("REQUEST TIME: " + lastmeet.getSendon() + " || " + lastmeet.getMessage());

            MeetingSenderModel meetingSenderModel = new MeetingSenderModel(String.valueOf(lastmeet.getChatthreadid()),
                    String.valueOf(lastmeet.getSenderid()), String.valueOf(lastmeet.getReceiverid()),
                    "", lastmeet.getMessage(), lastmeet.getScheduleOn());


                    restApi.sendMeetingRequestForUpdate(String.valueOf(lastmeet.getChatthreadid()),
                            String.valueOf(lastmeet.getSenderid()), String.valueOf(lastmeet.getReceiverid()),
                            "meeting", message, scheduleOn,
                            eventId, Utils.getLocalDateToGMT(),"reschedule",lastmeet.getMessageId(),"1", blockStat)
                            .enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    try {
                                        if (response.code() == 200) {

                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }

                                            String json = response.body().string();
                                            System.out.println("ChatActivity.onResponse meeting reschedule right user"+json);

                                            int index = findIndex(lastmeet.getMessageLocalId());

                                            messages.get(index).setMessageId(lastmeet.getMessageId());
                                            messages.get(index).setMessage(lastmeet.getMessage());
                                            messages.get(index).setScheduleOn(lastmeet.getScheduleOn());
                                            messages.get(index).setStatus("reschedule");


                                            databaseHelper.updateMessage2(lastmeet.getMessageId(), Integer.parseInt(lastmeet.getMessageLocalId()),lastmeet.getScheduleOn());
                                            databaseHelper.updateMessage1(lastmeet.getMessageId(), Integer.parseInt(lastmeet.getMessageLocalId()),lastmeet.getMessage());
                                            databaseHelper.updateMessageStatus1(lastmeet.getMessageId(), Integer.parseInt(lastmeet.getMessageLocalId()),"reschedule");


                                            insertChatItemToThread(lastmeet);
                                            updateView1();
                                            sendLock = false;


                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        setMessageAsFailed(lastmeet);
                                        sendLock = false;
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    setMessageAsFailed(lastmeet);
                                    sendLock = false;
                                }
                            });


        } else {
            setMessageAsFailed(lastmeet);
            sendLock = false;
        }
    }

    /**
     * Cancels a meeting request the user sent. While blocked it uses the block endpoint for the
     * user's role; otherwise the plain update endpoint. Each posts status "cancelled" with the
     * meeting's server id. The unblocked branch skips the local update when the row is gone and
     * clears sendLock after any 200 reply.
     */
    public void cancelMeetingRequestForRightUser(final Message msg) {
        final String eventid = PrefUtil.getString(getApplicationContext(), "eventid");
        sendLock = true;
        if (Internet_Conectivity.isConnected()) {
            System.out.println("REQUEST TIME: " + msg.getSendon() + " || " + msg.getMessage());
            MeetingSenderModel senderModel = new MeetingSenderModel(
                    String.valueOf(msg.getChatthreadid()), String.valueOf(msg.getSenderid()), String.valueOf(msg.getReceiverid()), "", msg.getMessage(), msg.getScheduleOn());
            if (blockStat.equalsIgnoreCase("yes") ){
                if (threadsenderid.equalsIgnoreCase(QuaretroApplication.APP_USER_ID)){
                    restApi.sendMeetingRequestForUpdateWithBlockReceiver(String.valueOf(msg.getChatthreadid()), String.valueOf(msg.getSenderid()), String.valueOf(msg.getReceiverid()), "meeting", msg.getMessage(), msg.getScheduleOn(), eventid, msg.getSendon(),"cancelled",msg.getMessageId(),"1",blockStat).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                if (response.code() == 200) {
                                    String res = response.body().string();
                                    System.out.println("ChatActivity.onResponse meeting cancel left user" + res);
                                    final int index = findIndex(msg.getMessageLocalId());
                                    System.out.println("ChatActivity.onResponse"+index);
                                    messages.get(index).setMessageId(msg.getMessageId());
                                    messages.get(index).setMessage(msg.getMessage());
                                    messages.get(index).setScheduleOn(msg.getScheduleOn());
                                    messages.get(index).setStatus("cancelled");

                                    databaseHelper.updateMessage2(msg.getMessageId(), Integer.parseInt(msg.getMessageLocalId()), msg.getScheduleOn());
                                    databaseHelper.updateMessage1(msg.getMessageId(), Integer.parseInt(msg.getMessageLocalId()), msg.getMessage());
                                    databaseHelper.updateMessageStatus1(msg.getMessageId(), Integer.parseInt(msg.getMessageLocalId()),"cancelled");
                                    insertChatItemToThread(msg);
                                    updateView1();
                                    sendLock = false;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                setMessageAsFailed(msg);
                                sendLock = false;
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            setMessageAsFailed(msg);
                            sendLock = false;
                        }
                    });
                }else {
                    restApi.sendMeetingRequestForUpdateWithBlockSender(String.valueOf(msg.getChatthreadid()), String.valueOf(msg.getSenderid()), String.valueOf(msg.getReceiverid()), "meeting", msg.getMessage(), msg.getScheduleOn(), eventid, msg.getSendon(),"cancelled",msg.getMessageId(),"1",blockStat).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                if (response.code() == 200) {
                                    String res = response.body().string();
                                    System.out.println("ChatActivity.onResponse meeting cancel left user" + res);
                                    final int index = findIndex(msg.getMessageLocalId());
                                    System.out.println("ChatActivity.onResponse"+index);
                                    messages.get(index).setMessageId(msg.getMessageId());
                                    messages.get(index).setMessage(msg.getMessage());
                                    messages.get(index).setScheduleOn(msg.getScheduleOn());
                                    messages.get(index).setStatus("cancelled");

                                    databaseHelper.updateMessage2(msg.getMessageId(), Integer.parseInt(msg.getMessageLocalId()), msg.getScheduleOn());
                                    databaseHelper.updateMessage1(msg.getMessageId(), Integer.parseInt(msg.getMessageLocalId()), msg.getMessage());
                                    databaseHelper.updateMessageStatus1(msg.getMessageId(), Integer.parseInt(msg.getMessageLocalId()),"cancelled");
                                    insertChatItemToThread(msg);
                                    updateView1();
                                    sendLock = false;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                setMessageAsFailed(msg);
                                sendLock = false;
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            setMessageAsFailed(msg);
                            sendLock = false;
                        }
                    });
                }

            }else {
                restApi.sendMeetingRequestForUpdateWithOutBlock(String.valueOf(msg.getChatthreadid()), String.valueOf(msg.getSenderid()), String.valueOf(msg.getReceiverid()), "meeting", msg.getMessage(), msg.getScheduleOn(), eventid, msg.getSendon(),"cancelled",msg.getMessageId(),blockStat).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.code() == 200) {
                                String res = response.body().string();
                                System.out.println("ChatActivity.onResponse meeting cancel right user" + res);
                                final int index = findIndex(msg.getMessageLocalId());
                                System.out.println("ChatActivity.onResponse index"+index);
                                // A -1 index means the row left the list; the server change stays,
                                // and the next fetch brings its status.
                                if(index!=-1) {
                                    messages.get(index).setMessageId(msg.getMessageId());
                                    messages.get(index).setMessage(msg.getMessage());
                                    messages.get(index).setScheduleOn(msg.getScheduleOn());
                                    messages.get(index).setStatus("cancelled");
                                    databaseHelper.updateMessage2(msg.getMessageId(), Integer.parseInt(msg.getMessageLocalId()), msg.getScheduleOn());
                                    databaseHelper.updateMessage1(msg.getMessageId(), Integer.parseInt(msg.getMessageLocalId()), msg.getMessage());
                                    databaseHelper.updateMessageStatus1(msg.getMessageId(), Integer.parseInt(msg.getMessageLocalId()),"cancelled");
                                    insertChatItemToThread(msg);
                                    updateView();
                                }
                                sendLock = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            setMessageAsFailed(msg);
                            sendLock = false;
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        setMessageAsFailed(msg);
                        sendLock = false;
                    }
                });
            }

        } else {
            setMessageAsFailed(msg);

            sendLock = false;
        }
    }

    /**
     * Creates a meeting message (type 5, status "schedule", id "-1"), stores it, shows it, closes
     * the sheet and posts it. When Utils.isConnected is false, nothing happens and the sheet stays
     * open. An IOException from the insert reaches the caller.
     */
    public void sendMeetingRequest(Dialog dialog, String  s, String date) throws IOException {
        if (Utils.isConnected()) {
            sendLock = true;
            Message item = new Message();
            item.setChatthreadid(Integer.parseInt(chatthreadid));
            item.setMessageId("-1");
            item.setReceiverid(appuser.getAppuserid());
            item.setSenderid(Integer.parseInt(QuaretroApplication.getAppUserId()));
            item.setChattype(5);
            item.setMessage(s);
            item.setSenderdeleted("false");
            item.setReceiverdelted("false");
            item.setSendon(Utils.getLocalDateToGMT());
            item.setIsread(1);
            item.setScheduleOn(date);
            item.setStatus("schedule");
            System.out.println("ChatActivity.sendMeetingRequest" + date);

            // The returned local row id is the only key the callback will have for finding this
            // row again.
            item.setMessageLocalId(String.valueOf(databaseHelper.insertNewMessage(item)));
            messages.add(item);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    chatAdapter.notifyItemInserted(messages.size() - 1);

                    recyclerView.smoothScrollToPosition(messages.size() - 1);
                }
            });

            if (dialog != null) {
                dialog.dismiss();
            }

            sendMeetingRequestToServer(item);
        }
    }
    /**
     * Posts a new meeting. The type maps 0 to "text" and 5 to "meeting", anything else to "media".
     * The block state and the user's role pick one of three endpoints. The reply's top-level
     * "chatid" replaces "-1" in the list row and the database. sendLock is cleared after any reply
     * that does not throw, and a failure marks the message failed.
     */
    public void sendMeetingRequestToServer(final Message msg) {
        final String eventid = PrefUtil.getString(getApplicationContext(), "eventid");
        sendLock = true;
        if (Internet_Conectivity.isConnected()) {
            final String mediatype;
            if (msg.getChattype() == 0) {
                mediatype = "text";
            } else if (msg.getChattype() == 5) {
                mediatype = "meeting";
            } else {
                mediatype = "media";
            }
            System.out.println("REQUEST TIME: " + msg.getSendon() + " || " + msg.getMessage());
            MeetingSenderModel senderModel = new MeetingSenderModel(
                    String.valueOf(msg.getChatthreadid()), String.valueOf(msg.getSenderid()), String.valueOf(msg.getReceiverid()), mediatype, msg.getMessage(), msg.getScheduleOn());
            System.out.println("ChatActivity.sendMeetingRequestToServer block status" + blockStat);
            if (blockStat.equalsIgnoreCase("yes") ){
               if (threadsenderid.equalsIgnoreCase(QuaretroApplication.APP_USER_ID)){
                   restApi.sendMeetingRequestWithBlcokReceiver(String.valueOf(msg.getChatthreadid()), String.valueOf(msg.getSenderid()), String.valueOf(msg.getReceiverid()), mediatype, msg.getMessage(), msg.getScheduleOn(), eventid, msg.getSendon(),msg.getStatus(),"1",blockStat).enqueue(new Callback<ResponseBody>() {
                       @Override
                       public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                           try {
                               if (response.code() == 200) {
                                   String res = response.body().string();
                                   System.out.println("meeting res" + res);
                                   JSONObject jsonObject = new JSONObject(res);
                                   // This reply carries chatid at the top level, unlike the
                                   // sendMessage reply, which nests it in the "resource" array.
                                   String chatid = jsonObject.getString("chatid");
                                   final int index = findIndex(msg.getMessageLocalId());
                                   System.out.println("ChatActivity.onResponse index for send meeting " + index);
                                   if(index!=-1) {
                                       messages.get(index).setMessageId(chatid);
                                       messages.get(index).setMessage(msg.getMessage());
                                       messages.get(index).setScheduleOn(msg.getScheduleOn());
                                       messages.get(index).setStatus(msg.getStatus());

                                       databaseHelper.updateMessage(chatid, Integer.parseInt(msg.getMessageLocalId()), msg.getMessage());
                                       databaseHelper.updateMessage2(msg.getMessageId(), Integer.parseInt(msg.getMessageLocalId()), msg.getScheduleOn());
                                       databaseHelper.updateMessageStatus1(msg.getMessageId(), Integer.parseInt(msg.getMessageLocalId()),msg.getStatus());
                                       insertChatItemToThread(msg);

                                       updateView();
                                   }
                               }
                               sendLock = false;
                           } catch (Exception e) {
                               e.printStackTrace();
                               setMessageAsFailed(msg);
                               sendLock = false;
                           }
                       }

                       @Override
                       public void onFailure(Call<ResponseBody> call, Throwable t) {
                           setMessageAsFailed(msg);
                           sendLock = false;
                       }
                   });
               }else {
                   restApi.sendMeetingRequestWithBlcokSender(String.valueOf(msg.getChatthreadid()), String.valueOf(msg.getSenderid()), String.valueOf(msg.getReceiverid()), mediatype, msg.getMessage(), msg.getScheduleOn(), eventid, msg.getSendon(),msg.getStatus(),"1",blockStat).enqueue(new Callback<ResponseBody>() {
                       @Override
                       public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                           try {
                               if (response.code() == 200) {
                                   String res = response.body().string();
                                   System.out.println("meeting res" + res);
                                   JSONObject jsonObject = new JSONObject(res);
                                   String chatid = jsonObject.getString("chatid");
                                   final int index = findIndex(msg.getMessageLocalId());
                                   System.out.println("ChatActivity.onResponse index for send meeting " + index);
                                   if(index!=-1) {
                                       messages.get(index).setMessageId(chatid);
                                       messages.get(index).setMessage(msg.getMessage());
                                       messages.get(index).setScheduleOn(msg.getScheduleOn());
                                       messages.get(index).setStatus(msg.getStatus());

                                       databaseHelper.updateMessage(chatid, Integer.parseInt(msg.getMessageLocalId()), msg.getMessage());
                                       databaseHelper.updateMessage2(msg.getMessageId(), Integer.parseInt(msg.getMessageLocalId()), msg.getScheduleOn());
                                       databaseHelper.updateMessageStatus1(msg.getMessageId(), Integer.parseInt(msg.getMessageLocalId()),msg.getStatus());
                                       insertChatItemToThread(msg);

                                       updateView();
                                   }
                               }
                               sendLock = false;
                           } catch (Exception e) {
                               e.printStackTrace();
                               setMessageAsFailed(msg);
                               sendLock = false;
                           }
                       }

                       @Override
                       public void onFailure(Call<ResponseBody> call, Throwable t) {
                           setMessageAsFailed(msg);
                           sendLock = false;
                       }
                   });
               }
            }else {
               restApi.sendMeetingRequestWithOutBlcok(String.valueOf(msg.getChatthreadid()), String.valueOf(msg.getSenderid()), String.valueOf(msg.getReceiverid()), mediatype, msg.getMessage(), msg.getScheduleOn(), eventid, msg.getSendon(),msg.getStatus(),blockStat).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.code() == 200) {
                                String res = response.body().string();
                                System.out.println("meeting res" + res);
                                JSONObject jsonObject = new JSONObject(res);
                                String chatid = jsonObject.getString("chatid");
                                final int index = findIndex(msg.getMessageLocalId());
                                System.out.println("ChatActivity.onResponse index for send meeting " + index);
                                if(index!=-1) {
                                    messages.get(index).setMessageId(chatid);
                                    messages.get(index).setMessage(msg.getMessage());
                                    messages.get(index).setScheduleOn(msg.getScheduleOn());
                                    messages.get(index).setStatus(msg.getStatus());

                                    databaseHelper.updateMessage(chatid, Integer.parseInt(msg.getMessageLocalId()), msg.getMessage());
                                    databaseHelper.updateMessage2(msg.getMessageId(), Integer.parseInt(msg.getMessageLocalId()), msg.getScheduleOn());
                                    databaseHelper.updateMessageStatus1(msg.getMessageId(), Integer.parseInt(msg.getMessageLocalId()),msg.getStatus());
                                    insertChatItemToThread(msg);

                                    updateView();
                                }
                            }
                            sendLock = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                            setMessageAsFailed(msg);
                            sendLock = false;
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        setMessageAsFailed(msg);
                        sendLock = false;
                    }
                });
           }

        } else {
            setMessageAsFailed(msg);

            sendLock = false;
        }
    }
    /**
     * Schedules the ten-minute reminder for a meeting's scheduleOn, stores the text in mess, and
     * uses the same request code 100 as createNotification, so the two replace each other's
     * pending alarm. scheduleOn is parsed as "yyyy-MM-dd hh:mm:ss". When that fails, the Calendar
     * stays at now and the alarm time lands ten minutes in the past.
     */
    private void setNotificationChannel(Message message) {
        mess= message.getMessage();
        AlarmManager alarmManagerAlaram = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
        Intent intent1 = new Intent(ChatActivity.this, AlarmReceiver.class);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(ChatActivity.this, 100, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar c = Calendar.getInstance();
        String st = message.getScheduleOn();
        System.out.println("ChatActivity.setNotificationChannel" + st);

        Log.d("ess", st);

        SimpleDateFormat sdf_read = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date date = null;
        String dayOfTheWeek = null;
        String day = null;
        // `day` is in the format dd
        String monthString = null;
        // `monthString` is in the format MMM
        String monthNumber = null;
        // `monthNumber` is in the format MM
        String year = null;
        // `year` is in the format yyyy
        try {
            date = sdf_read.parse(st);
            dayOfTheWeek = (String) DateFormat.format("EEEE", date);
            day = (String) DateFormat.format("dd", date);
            monthString = (String) DateFormat.format("MMM", date);
            monthNumber = (String) DateFormat.format("MM", date);
            System.out.println("ChatActivity.setNotificationChannel" + day + monthString + monthNumber+date.getHours());
            String timeStart = String.valueOf(date.getTime());
            year = (String) DateFormat.format("yyyy", date);

            Log.d("dt",String.valueOf(date));
            Log.d("mn",String.valueOf(date.getMonth()));
            Log.d("mn1",String.valueOf(date.getYear()));
            Log.d("mn2",String.valueOf(date.getDay()));
            Log.d("mn11",String.valueOf(date.getTime()));

            Log.d("dayOfTheWeek",dayOfTheWeek);
            Log.d("day",day);
            Log.d("monthString",monthString);
            Log.d("monthNumber",monthNumber);
            Log.d("year",year);


            System.out.println("ChatActivity.addCalendarEvent" + date + "and " );
            // Calendar months are zero-based
            if (date.getHours() < 12) {
                c.set(Integer.parseInt(year), Integer.parseInt(monthNumber) - 1, Integer.parseInt(day), date.getHours(), date.getMinutes(), date.getSeconds());
                c.set(Calendar.AM_PM, Calendar.AM);
            } else {
                c.set(Integer.parseInt(year), Integer.parseInt(monthNumber) - 1, Integer.parseInt(day), date.getHours() + 1, date.getMinutes(), date.getSeconds());
                c.set(Calendar.AM_PM, Calendar.PM);
            }
            String strDate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date(c.getTimeInMillis()));

            System.out.println("ChatActivity.onCreate ccu " + strDate);


        } catch (ParseException e) {
            e.printStackTrace();


        }
        // Reminder fires ten minutes before the scheduled time
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManagerAlaram.setExact(AlarmManager.RTC_WAKEUP, c.getTimeInMillis()-600000, pendingIntent);
        }
    }
    /**
     * Saves an edited meeting. datettime, the server id and the new text go to updateMeeting. On a
     * 200 reply the sheet closes, the list row gets the new text, and the database gets both
     * schedule and text. Any failure marks the message failed and clears sendLock; a reply other
     * than 200 leaves the sheet open.
     */
    public void sendMeetingRequestToServer1(final Message msg, final Dialog dialog, final String datettime, final String edit) {
        sendLock = true;
        if (Internet_Conectivity.isConnected()) {
            final String mediatype;
            if (msg.getChattype() == 0) {
                mediatype = "text";
            } else if (msg.getChattype() == 5) {
                mediatype = "meeting";
            } else {
                mediatype = "media";
            }
            System.out.println("REQUEST TIME: " + msg.getSendon() + " || " + msg.getMessage());
            MeetingSenderModel senderModel = new MeetingSenderModel(
                    String.valueOf(msg.getChatthreadid()), String.valueOf(msg.getSenderid()), String.valueOf(msg.getReceiverid()), mediatype, msg.getMessage(), msg.getScheduleOn());
            restApi.updateMeeting(datettime, msg.getMessageId(),edit).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.code() == 200) {

                            dialog.dismiss();
                            int index = findIndex(msg.getMessageLocalId());
                            messages.get(index).setMessageId(msg.getMessageId());
                            messages.get(index).setMessage(edit);


                            databaseHelper.updateMessage2(msg.getMessageId(), Integer.parseInt(msg.getMessageLocalId()), datettime);
                            databaseHelper.updateMessage1(msg.getMessageId(), Integer.parseInt(msg.getMessageLocalId()), edit);
                            insertChatItemToThread(msg);

                            updateView1();
                            sendLock = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        setMessageAsFailed(msg);
                        sendLock = false;
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    setMessageAsFailed(msg);
                    sendLock = false;
                }
            });
        } else {
            setMessageAsFailed(msg);

            sendLock = false;
        }
    }

    /**
     * Inserts an all-day event into calendar id 1, titled with the meeting text. It starts 10
     * seconds before the parsed scheduleOn and ends 10 seconds after, in the device time zone. A
     * 10-minute alert reminder is attached to the new event's id, taken from the last path segment
     * of the returned Uri. If scheduleOn does not parse, the event lands at the current time.
     */
    private void addCalendarEvent(Message message) {

        Calendar cal = Calendar.getInstance();


        String s = message.getScheduleOn();

        Log.d("ess", s);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        try {
            Date dt = sdf.parse(s);
            String dayOfTheWeek = (String) DateFormat.format("EEEE", dt);
            String day = (String) DateFormat.format("dd", dt);
            String monthString = (String) DateFormat.format("MMM", dt);
            String monthNumber = (String) DateFormat.format("MM", dt);
            String y = String.valueOf(dt.getTime());
            String year = (String) DateFormat.format("yyyy", dt);
            Log.d("dt", String.valueOf(dt));
            Log.d("mn", String.valueOf(dt.getMonth()));
            Log.d("mn1", String.valueOf(dt.getYear()));
            Log.d("mn2", String.valueOf(dt.getDay()));
            Log.d("mn11", String.valueOf(dt.getTime()));
            Log.d("dayOfTheWeek", dayOfTheWeek);
            Log.d("day", day);
            Log.d("monthString", monthString);
            Log.d("monthNumber", monthNumber);
            Log.d("year", year);
            System.out.println("ChatActivity.addCalendarEvent" + dt + "and ");
            cal.setTime(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String calendarUriBase = getCalendarUriBase(true);
        Uri calendars = Uri.parse(calendarUriBase + "events");
        ContentResolver cr = getContentResolver();
        TimeZone timeZone = TimeZone.getDefault();

        // insert event to calendar
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, 1);
        values.put(CalendarContract.Events.TITLE, message.getMessage());

        values.put(CalendarContract.Events.ALL_DAY, 1);
        values.put(CalendarContract.Events.DTSTART, cal.getTimeInMillis() - (10000));
        values.put(CalendarContract.Events.DTEND, cal.getTimeInMillis() + (10000));
        values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
        values.put(CalendarContract.Events.HAS_ALARM, 1);

        Uri uri = cr.insert(calendars, values);
        Log.d("mili", String.valueOf(cal.getTimeInMillis()));
        String calendarUriBase2 = getCalendarUriBase(true);
        Uri remUri = Uri.parse(calendarUriBase2 + "reminders");
        ContentValues remValues = new ContentValues();
        remValues.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
        remValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        remValues.put(CalendarContract.Reminders.MINUTES, 10);
        try {
            cr.insert(remUri, remValues);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns the calendar provider base Uri. Versions up to Jelly Bean get the older authority
     * and later ones the current authority. eventUri true gives the bare base, to which callers
     * append "events" or "reminders".
     */
    private String getCalendarUriBase(boolean eventUri) {
        Uri calendarURI = null;
        try {
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                calendarURI =
                        Uri.parse(eventUri ? "content://calendar/" : "content://calendar/calendars");
            } else {
                calendarURI =
                        eventUri ? Uri.parse("content://com.android.calendar/") : Uri
                                .parse("content://com.android.calendar/calendars");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendarURI.toString();
    }

    /**
     * Requests READ_CALENDAR with STORAGE_PERMISSION_CODE. When the user denied it before, a
     * rationale dialog asks first; its Ok repeats the request and Cancel drops it.
     */
    private void requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CALENDAR)) {
            //If the user has denied the permission previously, explain why it is needed
            new AlertDialog.Builder(this)
                    .setTitle("Permission needed")
                    .setMessage("This permission is needed to make tiles")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(ChatActivity.this, new String[]{Manifest.permission.READ_CALENDAR}, STORAGE_PERMISSION_CODE);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        } else {
            //Otherwise ask for the permission directly
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALENDAR}, STORAGE_PERMISSION_CODE);
        }
    }

    /**
     * Shows the camera, gallery and video picker sheet.
     */
    private void openBottomSheetMenu() {
        imagePickerDialog.showDialog();
    }

    /**
     * From Marshmallow on, the picker opens only after storage and camera permissions are granted.
     * Earlier versions grant them at install, so the picker opens at once.
     */
    private void checkPermission() {
        // ask camera permission in dynamic mode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The picker opens only once storage and camera are all granted.
            if (ContextCompat.checkSelfPermission(ChatActivity.this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_DENIED || ContextCompat.checkSelfPermission(ChatActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_DENIED || ContextCompat.checkSelfPermission(ChatActivity.this,
                    Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_DENIED) {

                // The answer arrives in onRequestPermissionsResult with REQUEST_STORAGE. Asking
                // for all three at once means one prompt sequence.
                ActivityCompat.requestPermissions(ChatActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA}, REQUEST_STORAGE);

            } else {
                openBottomSheetMenu();
            }
        } else {
            openBottomSheetMenu();

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // REQUEST_STORAGE needs every requested permission, while the calendar code checks only the first
        // result.
        if (requestCode == REQUEST_STORAGE) {
            if (verifyPermissions(grantResults)) {
                openBottomSheetMenu();

            }
        }
        // A granted calendar permission opens the new-meeting sheet right away.
        if (requestCode == STORAGE_PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openMeetingDialog();
            }
        }

    }

    /**
     * True only if there is at least one result and all are granted. An empty array, as after a
     * cancelled request, gives false; [granted, denied, granted] also gives false.
     */
    public boolean verifyPermissions(int[] grantResults) {
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sends the typed text. It trims and emoji-encodes the text, then clears the field. It stores
     * a type-0 message with id "-1" to get its local id, appends and shows it, and posts it
     * through callTextChatApi. sendLock is set first, so polling cannot reload the list between
     * the append and the reply. An exception, for example appuser being null before chatThread
     * answers, clears the lock.
     */
    private void sendChat() {
        try {
            sendLock = true;
            String encodedString = EmojiHandler.encodeJava(etMsg.getText().toString().trim());
            etMsg.getText().clear();
            if (encodedString.isEmpty()) {
                return;
            }
            Message message = new Message();
            message.setChatthreadid(Integer.parseInt(chatthreadid));
            message.setMessageId("-1");
            message.setReceiverid(appuser.getAppuserid());
            message.setSenderid(Integer.parseInt(QuaretroApplication.getAppUserId()));
            message.setChattype(0);
            message.setMessage(encodedString);
            message.setSenderdeleted("false");
            message.setReceiverdelted("false");
            message.setSendon(Utils.getLocalDateToGMT());
            message.setIsread(1);
            // The insert returns the local row id that callTextChatApi's reply uses to find this
            // row.
            message.setMessageLocalId(String.valueOf(databaseHelper.insertNewMessage(message)));
            messages.add(message);
            // Notifies a single insertion at the end instead of rebuilding.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    chatAdapter.notifyItemInserted(messages.size() - 1);
                    recyclerView.smoothScrollToPosition(messages.size() - 1);// scroll to bottom
                }
            });
            callTextChatApi(message);
        } catch (Exception e) {
            e.printStackTrace();
            sendLock = false;
        }
    }

    /**
     * Picker callbacks: the camera goes to the crop flow, the gallery through ImageUtils, and
     * video to the system recorder.
     */
    @Override
    public void onSelectCamera() {
        cameraIntent();
    }

    @Override
    public void onSelectGallery() {
        // ImageUtils is created on first use; its galleryIntent result comes back with
        // REQUEST_GALLERY.
        if (imageUtils == null)
            imageUtils = new ImageUtils(this);
        imageUtils.galleryIntent();
    }

    @Override
    public void onSelectVideo() {
        videoCameraIntent();
    }

    /**
     * Starts the system video recorder; the result Uri arrives with ImageUtils.REQUEST_VIDEO.
     */
    private void videoCameraIntent() {

        final Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        startActivityForResult(intent, ImageUtils.REQUEST_VIDEO);
    }

    /**
     * Asks the camera to write into BASE_PATH/temp.jpg through a Uri built by FileManager, so each
     * capture overwrites the last. PhotoUri is kept for the REQUEST_CAPTURE result, which carries
     * no data of its own.
     */
    private void cameraIntent() {
        final Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String fileName = "/temp.jpg";
        String path = BASE_PATH + fileName;
        File file = new File(path);
        System.out.println("GetAutority : " + getApplicationContext().getPackageName() + ".provider");
        FileManager.FileSystemManager manager = new FileManager.FileSystemManager();
        PhotoUri = manager.getUri(getApplicationContext(), file);

        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, PhotoUri);

        startActivityForResult(takePictureIntent, ImageUtils.REQUEST_CAPTURE);
    }

    /**
     * Routes picker results. A gallery file whose path ends in mp4 is sent right away as video
     * (type 2); any other gallery file goes to the cropper. A camera photo goes to the cropper; a
     * recorded video is sent as type 2; a cropped image is sent as type 1. Each send stores the
     * message locally before calling callSendChatApi.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImageUtils.REQUEST_GALLERY && resultCode == RESULT_OK) {
            sendLock = true;
            try {
                // Get the Image from data
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    // Get the path from the Uri
                    FilePath pathObj = new FilePath();
                    mPhotFilePath = pathObj.getFilePath(getApplicationContext(), selectedImage);
                    // The video test is the path's last three characters in lowercase, so "a.mp4"
                    // is sent as video and "a.MOV" goes to the cropper.
                    if (mPhotFilePath.substring(mPhotFilePath.length() - 3).equals("mp4")) {
                        File file = new File(mPhotFilePath);
                        Message message = new Message();
                        message.setChatthreadid(Integer.parseInt(chatthreadid));
                        message.setMessageId("-1");
                        message.setReceiverid(appuser.getAppuserid());
                        message.setSenderid(Integer.parseInt(QuaretroApplication.getAppUserId()));
                        message.setChattype(2);
                        message.setMessage(file.getAbsolutePath());
                        message.setSenderdeleted("false");
                        message.setReceiverdelted("false");
                        message.setSendon(Utils.getLocalDateToGMT());
                        message.setIsread(1);
                        message.setMessageLocalId(String.valueOf(databaseHelper.insertNewMessage(message)));
                        messages.add(message);
                        updateView();
                        callSendChatApi(message);

                    } else {
                        // The crop output goes to a new cache file named "IMG_" plus the current
                        // millis, so separate crops never share a file.
                        openCropActivity(selectedImage, Uri.fromFile(new File(getApplicationContext().getCacheDir(), "IMG_" + System.currentTimeMillis())));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                sendLock = false;
            }

        } else if (requestCode == ImageUtils.REQUEST_CAPTURE && resultCode == RESULT_OK) {
            sendLock = true;

            try {
                if (PhotoUri != null) {
                    openCropActivity(PhotoUri, Uri.fromFile(new File(getApplicationContext().getCacheDir(), "IMG_" + System.currentTimeMillis())));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == ImageUtils.REQUEST_VIDEO && resultCode == RESULT_OK) {
            sendLock = true;
            try {
                PhotoUri = data.getData();
                FilePath pathObj = new FilePath();
                mPhotFilePath = pathObj.getFilePath(getApplicationContext(), PhotoUri);
                System.out.println("Videooooo : " + mPhotFilePath);
                File file = new File(mPhotFilePath);

                Message message = new Message();
                message.setChatthreadid(Integer.parseInt(chatthreadid));
                message.setMessageId("-1");
                message.setReceiverid(appuser.getAppuserid());
                message.setSenderid(Integer.parseInt(QuaretroApplication.getAppUserId()));
                message.setChattype(2);
                message.setMessage(file.getAbsolutePath());
                message.setSenderdeleted("false");
                message.setReceiverdelted("false");
                message.setSendon(Utils.getLocalDateToGMT());
                message.setIsread(1);
                message.setMessageLocalId(String.valueOf(databaseHelper.insertNewMessage(message)));
                messages.add(message);
                updateView();
                callSendChatApi(message);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            // UCrop returns the output Uri of the cropped file, whose path becomes the message
            // text until the upload replaces it with the server path.
            final Uri resultUri = UCrop.getOutput(data);
            File file = new File(resultUri.getPath());

            Message message = new Message();
            message.setChatthreadid(Integer.parseInt(chatthreadid));
            message.setMessageId("-1");
            message.setReceiverid(appuser.getAppuserid());
            message.setSenderid(Integer.parseInt(QuaretroApplication.getAppUserId()));
            message.setChattype(1);
            message.setMessage(file.getAbsolutePath());
            message.setSenderdeleted("false");
            message.setReceiverdelted("false");
            message.setSendon(Utils.getLocalDateToGMT());
            message.setIsread(1);
            try {
                message.setMessageLocalId(String.valueOf(databaseHelper.insertNewMessage(message)));
                messages.add(message);
                updateView();
                callSendChatApi(message);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Square crop, scaled to at most 700 by 700, saved as JPEG. The grid and bottom controls are
     * hidden, and the toolbar is colored with the picker library's color. The result returns to
     * onActivityResult with UCrop.REQUEST_CROP.
     */
    private void openCropActivity(Uri sourceUri, Uri destinationUri) {

        UCrop.Options options = new UCrop.Options();
        options.setShowCropGrid(false);
        options.setHideBottomControls(true);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setToolbarWidgetColor(Color.parseColor("#FFFFFF"));
        options.setToolbarColor(Color.parseColor(Const.MATISSE_COLOR));

        UCrop.of(sourceUri, destinationUri)
                .withMaxResultSize(700, 700)
                .withAspectRatio(1, 1)
                .withOptions(options)
                .start(ChatActivity.this);
    }

    /**
     * Uploads a type 1 or type 2 message's file. The server path from the reply then replaces the
     * local path as the message text, and callTextChatApi posts the chat row. Types 1 and 2 take
     * the same steps. An mp4 path uploads the raw file as base64 plus a separate thumbnail; any
     * other path goes through ChatUtils.encodeImage. Offline, the message is marked failed at
     * once.
     */
    public void callSendChatApi(Message message) {

        sendLock = true;
        if (Internet_Conectivity.isConnected()) {
            if (message.getChattype() == 1) {

                ImageModel imageModel = null;
                String fileName1 = "";
                String thumbnail = "";
                File file = new File(message.getMessage());
                // Videos are sent as raw base64 with a separate thumbnail upload
                if (message.getMessage().substring(message.getMessage().length() - 3).equals("mp4")) {
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(message.getMessage(),
                            MediaStore.Images.Thumbnails.MINI_KIND);
                    // The video frame thumbnail is converted by FileManager, with whitespace
                    // removed.
                    String thumbnail1 = new FileManager.FileSystemManager().convert(bitmap).replaceAll("\\s+", "");
                    System.out.println("Thumbnail====>" + thumbnail1);
                    try {
                        // Streams the file through a Base64OutputStream in 10 KB chunks, so no
                        // large raw byte array is needed. The whole encoded text is still held in
                        // memory.
                        InputStream inputStream = new FileInputStream(message.getMessage());//You can get an inputStream using any IO API
                        byte[] buffer = new byte[10240];
                        int bytesRead;
                        ByteArrayOutputStream output1 = new ByteArrayOutputStream();
                        Base64OutputStream output = new Base64OutputStream(output1, Base64.DEFAULT);
                        try {
                            while ((bytesRead = inputStream.read(buffer)) != -1) {
                                output.write(buffer, 0, bytesRead);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Closing flushes the final base64 block; without it the encoded text
                        // would be cut short.
                        output.close();
                        this.output = output1.toString();
                        Log.e("image converted", "" + this.output);
                        // Base64.DEFAULT inserts line breaks every 76 characters; removing all
                        // whitespace gives one continuous string.
                        this.output = this.output.replaceAll("\\s+", "");
                        Log.e("space_removed", "" + this.output);

                        if (file.getName().substring(file.getName().length() - 3).equals("mp4")) {
                            // The thumbnail is named after the video with "mp4" replaced, so
                            // "clip.mp4" becomes "clip.jpg". String.replace changes every
                            // occurrence, so "mp4clip.mp4" becomes "jpgclip.jpg".
                            thumbnail = file.getName().replace("mp4", "jpg");
                        }
                        imageModel = new ImageModel("file", true, this.output, "quaretro/chatmedia/" + file.getName());

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // After this swap, fileName1 holds the jpg name and thumbnail holds the base64
                    // thumbnail, matching uploadThumbnail's order of content first, name second.
                    fileName1 = thumbnail;
                    thumbnail = thumbnail1;
                } else {
                    imageModel = new ImageModel("file", true, new ChatUtils().encodeImage(this, file.getAbsolutePath()), "quaretro/chatmedia/" + file.getName());
                }
                RequestModel<ImageModel> requestModel = new RequestModel<>();

                requestModel.add(imageModel);
                final String finalFileName1 = fileName1;
                final String finalThumbnail = thumbnail;
                restApi.uploadfile(requestModel).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String responseString = response.body().string();
                            JSONObject jsonObject = new JSONObject(responseString);
                            // The stored path of the upload is read from the first element of
                            // "resource" and becomes the message text sent by callTextChatApi.
                            JSONArray jsonArray = jsonObject.getJSONArray("resource");
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            String filePath = jsonObject1.getString("path");
                            System.out.println("VideoPath===>" + filePath);
                            message.setMessage(filePath);

                            // The chat row is posted before the thumbnail upload, and the
                            // thumbnail's outcome does not affect the message.
                            callTextChatApi(message);

                            uploadThumbnail(finalThumbnail, finalFileName1);

                        } catch (Exception e) {
                            e.printStackTrace();
                            setMessageAsFailed(message);
                            sendLock = false;
                        }


                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        sendLock = false;
                        setMessageAsFailed(message);
                    }
                });


            } else if (message.getChattype() == 2) {

                ImageModel imageModel = null;
                String fileName1 = "";
                String thumbnail = "";
                File file = new File(message.getMessage());
                // Videos are sent as raw base64 with a separate thumbnail upload
                if (message.getMessage().substring(message.getMessage().length() - 3).equals("mp4")) {
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(message.getMessage(),
                            MediaStore.Images.Thumbnails.MINI_KIND);
                    String thumbnail1 = new FileManager.FileSystemManager().convert(bitmap).replaceAll("\\s+", "");
                    System.out.println("Thumbnail====>" + thumbnail1);
                    try {
                        InputStream inputStream = new FileInputStream(message.getMessage());//You can get an inputStream using any IO API
                        byte[] buffer = new byte[10240];
                        int bytesRead;
                        ByteArrayOutputStream output1 = new ByteArrayOutputStream();
                        Base64OutputStream output = new Base64OutputStream(output1, Base64.DEFAULT);
                        try {
                            while ((bytesRead = inputStream.read(buffer)) != -1) {
                                output.write(buffer, 0, bytesRead);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        output.close();
                        this.output = output1.toString();
                        Log.e("image converted", "" + this.output);
                        this.output = this.output.replaceAll("\\s+", "");
                        Log.e("space_removed", "" + this.output);

                        if (file.getName().substring(file.getName().length() - 3).equals("mp4")) {
                            thumbnail = file.getName().replace("mp4", "jpg");
                        }
                        imageModel = new ImageModel("file", true, this.output, "quaretro/chatmedia/" + file.getName());

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    fileName1 = thumbnail;
                    thumbnail = thumbnail1;
                } else {
                    // A non-mp4 file (for example a mov video) is encoded through
                    // ChatUtils.encodeImage, with no thumbnail.
                    imageModel = new ImageModel("file", true, new ChatUtils().encodeImage(this, file.getAbsolutePath()), "quaretro/chatmedia/" + file.getName());
                }
                RequestModel<ImageModel> requestModel = new RequestModel<>();

                requestModel.add(imageModel);
                final String finalFileName1 = fileName1;
                final String finalThumbnail = thumbnail;
                restApi.uploadfile(requestModel).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String responseString = response.body().string();
                            JSONObject jsonObject = new JSONObject(responseString);
                            JSONArray jsonArray = jsonObject.getJSONArray("resource");
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            String filePath = jsonObject1.getString("path");
                            System.out.println("VideoPath===>" + filePath);
                            message.setMessage(filePath);

                            callTextChatApi(message);

                            uploadThumbnail(finalThumbnail, finalFileName1);

                        } catch (Exception e) {
                            e.printStackTrace();
                            setMessageAsFailed(message);
                            sendLock = false;
                        }


                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        sendLock = false;
                        setMessageAsFailed(message);
                    }
                });


            }
        } else {
            sendLock = false;
            setMessageAsFailed(message);
        }


    }

    /**
     * Uploads the base64 content under "quaretro/chatmedia/" plus the given name. The returned
     * path is only logged, and failures are ignored.
     */
    public void uploadThumbnail(String file, String fileName1) {

        ImageModel imageModel = new ImageModel("file", true, file, "quaretro/chatmedia/" + fileName1);
        RequestModel<ImageModel> requestModel = new RequestModel<>();

        requestModel.add(imageModel);

        restApi.uploadfile(requestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseString = response.body().string();
                    JSONObject jsonObject = new JSONObject(responseString);
                    JSONArray jsonArray = jsonObject.getJSONArray("resource");
                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                    String filePath = jsonObject1.getString("path");
                    System.out.println("ThumbnailPath====>" + filePath);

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
     * Posts the chat row for a message whose text is already final: the typed text, or the
     * uploaded file's server path. The reply's resource[0].chatid replaces "-1" in the list row
     * and the database. Any exception or network failure marks the message failed. Offline, it is
     * marked failed without a request.
     */
    public void callTextChatApi(final Message message) {
        sendLock=true;
        if (Internet_Conectivity.isConnected()) {

            // Type 0 posts as "text", type 2 as "video", anything else as "media".
            String chatType=  message.getChattype()==0?"text":(message.getChattype()==2?"video":"media");
            System.out.println("REQUEST TIME: "+message.getSendon()+" || "+message.getMessage());
            ChatSendModel model=new ChatSendModel(String.valueOf(message.getChatthreadid()), String.valueOf(message.getSenderid()),
                    String.valueOf(message.getReceiverid()),chatType,message.getMessage());

            RequestObjectModel<ChatSendModel>requestModel = new RequestObjectModel<>();
            requestModel.add(model);

            restApi.sendMessage(requestModel).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        String str = response.body().string();
                        JSONObject jsonObject=new JSONObject(str);
                        System.out.println("RESPONSE: "+str);

                        JSONArray jsonArray=jsonObject.getJSONArray("resource");
                        JSONObject jsonObjectNew=jsonArray.getJSONObject(0);
                        String messageIdFromServer=jsonObjectNew.getString("chatid");

                        int index=findIndex(message.getMessageLocalId());
                        // The row may have left the list through a reload; then only sendLock is
                        // cleared, and the server row arrives with the next fetch.
                        if(index!=-1){
                            messages.get(index).setMessageId(messageIdFromServer);
                            messages.get(index).setMessage(message.getMessage());
                            databaseHelper.updateMessage(messageIdFromServer,Integer.parseInt(message.getMessageLocalId()),message.getMessage());

                            insertChatItemToThread(message);
                            updateView();
                        }
                        sendLock=false;

                    } catch (Exception e) {
                        e.printStackTrace();
                        setMessageAsFailed(message);
                        sendLock=false;
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    setMessageAsFailed(message);
                    sendLock=false;
                }

            });
        } else {
            setMessageAsFailed(message);
            sendLock=false;
        }
    }

    /**
     * Stops polling, marks the thread read again so messages received during the visit count as
     * seen, and frees the player.
     */
    @Override
    protected void onPause() {

        super.onPause();
        stopTimer();
        updateServerForReadCount();
        releasePlayer();


    }

    /**
     * Sets isread to "1" on every chat in this thread addressed to the user. For thread 42 and
     * user 7, the filter is "(chatthreadid=42)&&(receiverid=7)". The reply body is read and
     * discarded.
     */
    private void updateServerForReadCount(){

        final ReadModel readModel=new ReadModel("1");
        RequestModel<ReadModel> requestModel=new RequestModel<>();
        requestModel.add(readModel);

        String filter="(chatthreadid="+chatthreadid+")&&(receiverid="+QuaretroApplication.getAppUserId()+")";

        restApi.updateChatReadCount(filter,requestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String str=response.body().string();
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
     * Writes id "0" to the database row and to the list row, if present, then redraws. updateView
     * filters only on deletion flags, so the failed row stays visible; updateView1 is the one that
     * drops id "0".
     */
    private void setMessageAsFailed(Message message){
        try {
            int index=findIndex(message.getMessageLocalId());
            databaseHelper.updateMessage("0",Integer.parseInt(message.getMessageLocalId()));
            if(index!=-1){
                messages.get(index).setMessageId("0");
            }
            updateView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear search by local row id; returns -1 when no row matches. Callers must check for -1
     * before calling get.
     */
    private int findIndex(String messageLocalId){
        for(int i=0;i<messages.size();i++){
            if(messages.get(i).getMessageLocalId().equalsIgnoreCase(messageLocalId))return i;
        }
        return -1;
    }
    /**
     * Linear search by server chat id; returns -1 when the id is not in the list.
     */
    private int findIndex1(String messageId){
        for(int i=0;i<messages.size();i++){
            if(messages.get(i).getMessageId().equalsIgnoreCase(messageId))return i;
        }
        return -1;
    }

    /**
     * Soft-deletes the message at position for the user's own side. The thread's sender clears
     * through the sender endpoint and sets senderdeleted; the other side uses the receiver
     * endpoint and receiverdelted. The callback reads position again, so the list must not change
     * before the reply arrives. The local flag is set for any HTTP response, and nothing changes
     * on a network failure.
     */
    public void deleteMessage(final int position) {

        String filter="(chatid="+messages.get(position).getMessageId()+")";

        if(threadsenderid.equalsIgnoreCase(QuaretroApplication.APP_USER_ID)) {

            RequestModel<SenderDeleteModel> requestModel = new RequestModel<>();
            SenderDeleteModel model = new SenderDeleteModel();
            requestModel.add(model);


            restApi.deleteChatSender(filter,requestModel).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Setting the flag to "1" makes updateView's filter drop the row.
                    messages.get(position).setSenderdeleted("1");
                    deleteChatLocalDB(position,"sender");
                    updateView();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        } else {

            RequestModel<ReceiverDeleteModel> requestModel = new RequestModel<>();
            ReceiverDeleteModel model = new ReceiverDeleteModel();
            requestModel.add(model);

            restApi.deleteChatRecevier(filter,requestModel).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    messages.get(position).setReceiverdelted("1");
                    deleteChatLocalDB(position,"receiver");
                    updateView();

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Marks the row deleted in the database for the given side ("sender" or "receiver"), keyed by
     * server id. Errors are only logged.
     */
    private void deleteChatLocalDB(int position, String key){
        try {
            Message message=messages.get(position);
            databaseHelper.deleteChatByUser(message.getMessageId(),key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the thread's details behind a modal progress dialog. It records sender, receiver and
     * block fields, and picks the other participant as appuser: the receiver, unless the receiver
     * is the current user, then the sender. setData then starts the message loading.
     */
    private void chatThread(final String chatthreadid) {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        String filter = "((eventid=" + PrefUtil.getString(getApplicationContext(), "eventid") + ")and(chatthreadid="+chatthreadid+"))";
        restApi.getChatMessages(filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressDialog.dismiss();

                    ObjectMapper mapper = new ObjectMapper();
                    // An empty array where an object is expected is read as null instead of
                    // throwing.
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                    JsonNode rootNode = mapper.readTree(response.body().string());

                    chatThread = mapper.readValue(rootNode.toString(), ChatThread.class);
                    threadsenderid = String.valueOf(chatThread.getResource().get(0).getSenderid());
                    threadreceiverid = String.valueOf(chatThread.getResource().get(0).getReceiverid());
                    mBlockStat = String.valueOf(chatThread.getResource().get(0).getBlockstatus());
                    mBlockBy = String.valueOf(chatThread.getResource().get(0).getBlockby());
                    updateOn = String.valueOf(chatThread.getResource().get(0).getUpdateon());

                    appuser = new AppUser();
                    Message message = new Message();
                    // Whichever side of the thread is not the current user becomes the
                    // participant.
                    if (chatThread.getResource().get(0).getAppuserByReceiverid().getAppuserid() != Integer.parseInt(QuaretroApplication.APP_USER_ID)) {

                        appuser.setAppuserid(chatThread.getResource().get(0).getAppuserByReceiverid().getAppuserid());
                        appuser.setUsername(chatThread.getResource().get(0).getAppuserByReceiverid().getUsername());
                        appuser.setProfileurl(chatThread.getResource().get(0).getAppuserByReceiverid().getProfileurl());
                        appuser.setInstitution(chatThread.getResource().get(0).getAppuserByReceiverid().getInstitution());
                        appuser.setBiography(chatThread.getResource().get(0).getAppuserByReceiverid().getBiography());
                        appuser.setEmail(chatThread.getResource().get(0).getAppuserByReceiverid().getEmail());
                        appuser.setPhone(chatThread.getResource().get(0).getAppuserByReceiverid().getPhone());
                        appuser.setFacebooklink(chatThread.getResource().get(0).getAppuserByReceiverid().getFacebooklink());
                        appuser.setTwitterlink(chatThread.getResource().get(0).getAppuserByReceiverid().getTwitterlink());
                        appuser.setLinkedinlink(chatThread.getResource().get(0).getAppuserByReceiverid().getLinkedinlink());
                        message.setAppuserid(chatThread.getResource().get(0).getAppuserByReceiverid().getAppuserid());
                        message.setAppUsername(chatThread.getResource().get(0).getAppuserByReceiverid().getUsername());
                    } else {
                        appuser.setAppuserid(chatThread.getResource().get(0).getAppuserBySenderid().getAppuserid());
                        appuser.setUsername(chatThread.getResource().get(0).getAppuserBySenderid().getUsername());
                        appuser.setProfileurl(chatThread.getResource().get(0).getAppuserBySenderid().getProfileurl());
                        appuser.setInstitution(chatThread.getResource().get(0).getAppuserBySenderid().getInstitution());
                        appuser.setBiography(chatThread.getResource().get(0).getAppuserBySenderid().getBiography());
                        appuser.setEmail(chatThread.getResource().get(0).getAppuserBySenderid().getEmail());
                        appuser.setPhone(chatThread.getResource().get(0).getAppuserBySenderid().getPhone());
                        appuser.setFacebooklink(chatThread.getResource().get(0).getAppuserBySenderid().getFacebooklink());
                        appuser.setTwitterlink(chatThread.getResource().get(0).getAppuserBySenderid().getTwitterlink());
                        appuser.setLinkedinlink(chatThread.getResource().get(0).getAppuserBySenderid().getLinkedinlink());
                        message.setAppuserid(chatThread.getResource().get(0).getAppuserBySenderid().getAppuserid());
                        message.setAppUsername(chatThread.getResource().get(0).getAppuserBySenderid().getUsername());
                    }
                    // Adds a placeholder message carrying only the participant's id and name as
                    // the list's first element. The reload in fetchLocalData clears it.
                    messages.add(message);
                    System.out.println("ChatActivity.onClick" + threadsenderid + threadreceiverid + blockStat + chatthreadid);
                    setData();


                } catch (Exception e) {
                    // On a parse error, a bare participant is built from threadreceiverid. This
                    // works only if that id was already read as a number; otherwise parseInt
                    // throws, the inner catch swallows it, and setData does not run.
                    progressDialog.dismiss();
                    try {
                        appuser = new AppUser();
                        appuser.setAppuserid(Integer.parseInt(threadreceiverid));
                        appuser.setUsername("");
                        appuser.setProfileurl("");
                        System.out.println("Chat--->ok--->"+threadsenderid+threadreceiverid+blockStat+chatthreadid);
                        setData();
                    } catch (Exception ex) {
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // A network failure follows the same route as a parse error. It succeeds only when
                // threadreceiverid was already set, which on a first failure it is not.
                progressDialog.dismiss();
                try {
                    appuser = new AppUser();
                    appuser.setAppuserid(Integer.parseInt(threadreceiverid));
                    appuser.setUsername("");
                    appuser.setProfileurl("");
                    System.out.println("Chat--->ok--->"+threadsenderid+threadreceiverid+blockStat+chatthreadid);
                    setData();
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * Posts the thread with the given block status, keeping the current requester status. On any
     * reply it switches the UI to blocked, sets blockStat "yes" and the app-wide block flag,
     * updates the cached thread and refreshes chatMgr. The UI is switched before the body is
     * parsed, so it flips even if parsing fails; a network failure changes nothing.
     */
    public void blockChat(final ChatThread chatThread, final String blockstatus) {

        String appuserid = QuaretroApplication.APP_USER_ID;
        String eventid = PrefUtil.getString(getApplicationContext(), "eventid");
        String senderid = String.valueOf(chatThread.getResource().get(0).getSenderid());
        String receiverid = String.valueOf(chatThread.getResource().get(0).getReceiverid());
        String newrequesterstatus = chatThread.getResource().get(0).getNewrequesterstatus();
        String updatedby = appuserid;

        String updateon = "" + Utils.getCurrentTimeStamp();

        ChatThreadDataModel model = new ChatThreadDataModel(String.valueOf(chatThread.getResource().get(0).getChatthreadid()), eventid, senderid, receiverid, appuserid, newrequesterstatus, updatedby, blockstatus, updateon);

        RequestModel<ChatThreadDataModel> requestModel = new RequestModel<>();
        requestModel.add(model);

        restApi.updateChatThread(requestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Clears any unsent text, because the input is covered by the overlay from
                    // here on.
                    etMsg.setText("");
                    unblock_btn.setVisibility(View.VISIBLE);
                    block_rela.setVisibility(View.VISIBLE);
                    blockStat = "yes";
                    String str = response.body().string();
                    Log.v("ppp", str);
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                    JsonNode rootNode = mapper.readTree(str);
                    System.out.println(rootNode.toString());
                    QuaretroApplication.setBlockStatus(true);
                    chatThread.getResource().get(0).setBlockstatus("yes");
                    block.setVisibility(View.GONE);
                    chatMgr.getServerData();
                    unblock_from_home = true;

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
     * Posts the thread with the given block status. On any reply it hides the blocked UI, enables
     * the attach icon, restores focus to send, sets blockStat "no", updates the cached thread,
     * shows the block icon again and refreshes chatMgr. A network failure leaves the thread
     * blocked on screen.
     */
    public void unblockChat(final ChatThread chatThread, final String blockstatus) {

        String appuserid = QuaretroApplication.APP_USER_ID;
        String eventid = PrefUtil.getString(getApplicationContext(), "eventid");
        String senderid = String.valueOf(chatThread.getResource().get(0).getSenderid());
        String receiverid = String.valueOf(chatThread.getResource().get(0).getReceiverid());
        String newrequesterstatus = chatThread.getResource().get(0).getNewrequesterstatus();
        String updatedby = appuserid;

        String updateon = "" + Utils.getCurrentTimeStamp();

        ChatThreadDataModel model = new ChatThreadDataModel(String.valueOf(chatThread.getResource().get(0).getChatthreadid()), eventid, senderid, receiverid, appuserid, newrequesterstatus, updatedby, blockstatus, updateon);

        RequestModel<ChatThreadDataModel> requestModel = new RequestModel<>();
        requestModel.add(model);

        restApi.updateChatThread(requestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The blocked UI is removed before the body is read, so it changes even if the
                    // reply does not parse.
                    unblock_btn.setVisibility(View.GONE);
                    block_rela.setVisibility(View.GONE);

                    ivDoc1.setEnabled(true);
                    ivDoc1.setFocusable(true);
                    ivSend.setFocusable(true);
                    blockStat = "no";
                    String str = response.body().string();
                    Log.v("ppp", str);
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                    JsonNode rootNode = mapper.readTree(str);
                    System.out.println(rootNode.toString());
                    chatThread.getResource().get(0).setBlockstatus("no");

                    block.setVisibility(View.VISIBLE);
                    chatMgr.getServerData();

                    block_done = true;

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
     * Opens QuaretroActivity with no transition animation. This activity is not finished here.
     */
    private void onBackPressed1() {
        // A plain start without task flags, unlike onBackPressed's home path.
        Intent intent = new Intent(getApplicationContext(), QuaretroActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }


    private void rescheduleLeft(Dialog dialog, String eventid, String id) {
    }


    public void insertChatItemToThread(Message message) {
    }
}
