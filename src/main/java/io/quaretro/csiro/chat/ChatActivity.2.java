package io.quaretro.csiro.chat;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DataBaseHelper;
import com.taltetra.quaretro.model.Message;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.chatmodel.arnab.AppUser;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.TouchImageView;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Chat screen for one thread. It shows the thread's messages through ChatAdapter, drawing first
 * from the local database and then from the server, and opens tapped media in a full-screen
 * dialog.
 */
public class ChatActivity extends AppCompatActivity implements View.OnClickListener ,ImagePickerListener ,Player.EventListener{

    // PROPERTIES
    ArrayList<Message> messages = new ArrayList<>();

    /**
     * Thread key for database reads and for the server filter.
     */
    String chatthreadid;
    /**
     * Compared with the app user id to decide which deletion flag hides a message in online mode.
     */
    String threadsenderid;
    boolean isInternetConnected;

    /**
     * While true, fetchServerDataChecking returns before making any request.
     */
    boolean sendLock = false;


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.nested_scroll)
    NestedScrollView nestedScrollView;
    @BindView(R.id.header_title)
    public MontserratTextView headerTextView;

    RestApi restApi;
    DataBaseHelper databaseHelper;
    AppUser appuser;
    ChatAdapter chatAdapter;
    LinearLayoutManager layoutManager;

    // Views of the full-screen media dialog
    TouchImageView img;
    ImageView iv_cross;
    ImageView videoPlayButton;
    PlayerView playerView;
    ProgressBar progressBar;
    Dialog dialog = null;




    /**
     * Sets the header to the first word of the username plus the first letter of the second word.
     * For example, "Ann Lee" shows as "Ann L". Any exception falls back to the full username.
     */
    private void setData() {

        try {

            // Trimming first means leading or trailing spaces alone do not trigger the short form.
            if (appuser.getUsername().trim().contains(" ")) {
                String[] spliteData = appuser.getUsername().split(" ");
                String subKey = "";

                if (spliteData.length > 0) {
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


        // Every media tap builds a new Dialog and reassigns the shared view fields. The player and
        // close button always act on the most recently opened dialog.
        chatAdapter = new ChatAdapter(ChatActivity.this, messages, appuser, new ChatAdapter.ExoplayerListener() {
            @Override
            public void onVideoPlayCallback(String mediaString, String name, Drawable bitmap) {
                // Create custom dialog object
                dialog = new Dialog(ChatAdapter.activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.image_dialog);

                img              = (TouchImageView) dialog.findViewById(R.id.img);
                iv_cross         = (ImageView) dialog.findViewById(R.id.iv_cross);
                videoPlayButton = (ImageView)  dialog.findViewById(R.id.videoPlayButton);
                playerView      = (PlayerView) dialog.findViewById(R.id.videoDisplay);
                progressBar     = (ProgressBar) dialog.findViewById(R.id.full_progress_view);


                // The extension test is case-sensitive and uses the last three characters only.
                // "clip.MP4" gets no play button and is shown as an image.
                if (name.substring(name.length() - 3).equals("mp4")){
                    videoPlayButton.setVisibility(View.VISIBLE);
                    // Playback starts only on tap: the image is hidden, the player shown, and the
                    // stream started from mediaString.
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

                        // Closing dismisses the dialog and then releases the player, so playback
                        // does not continue after the dialog is gone.
                        dialog.dismiss();
                        releasePlayer();
                    }
                });

                img.setImageDrawable(bitmap);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);

                // Copying the current window attributes means only width and height change to full
                // screen.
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

        // Shows cached messages first, then asks the server for fresh ones.
        fetchLocalData(true, true);


    }
    /**
     * Does work only when shdTriggerFetchServerData is true. The cached messages replace the list,
     * are filtered on the UI thread, and a server fetch follows. Offline exceptions are swallowed
     * silently; online ones are printed.
     */
    private void fetchLocalData(boolean shdSaveToLocalDB, boolean shdTriggerFetchServerData) {
        System.out.println("fetchLocal---->");

        if (!isInternetConnected) {
            if (shdTriggerFetchServerData) {
                try {
                    // Clearing first keeps a reload from appending duplicates of the cached
                    // messages.
                    if (!messages.isEmpty())
                        messages.clear();

                    // Offline, the sender-side query is used when the thread id equals the app
                    // user id. Online, threadsenderid is compared instead.
                    if (chatthreadid.equalsIgnoreCase(QuaretroApplication.getAppUserId()))
                        messages.addAll(databaseHelper.getLocalSenderMessages(chatthreadid));
                    else
                        messages.addAll(databaseHelper.getLocalMessages(chatthreadid));
                    updateViewOffline();
                    fetchServerData(shdTriggerFetchServerData);
                }catch (Exception e){}
            }

        } else {
            try {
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
     * Online refresh. It keeps only the messages not deleted for the viewing side. When
     * threadsenderid is the app user, the sender flag is checked; otherwise the receiver flag is.
     * A flag of "0" or "false", in any case, counts as not deleted. Afterwards the list scrolls to
     * its last item.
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

                // The list is cleared and the adapter told before refilling. The insert notice at
                // 0..size then matches the new contents, with no stale positions.
                messages.clear();
                chatAdapter.notifyDataSetChanged();
                messages.addAll(filterMessages);
                chatAdapter.notifyItemRangeInserted(0, messages.size());
                recyclerView.scrollToPosition(messages.size() - 1);
                nestedScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        int heightDiff = nestedScrollView.getHeight();
                        // Layout can report a zero height before the view is measured. The
                        // listener waits for a real height, then removes itself so the scroll runs
                        // only once per update.
                        if (heightDiff > 0) {
                            nestedScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            View lastChild = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
                            // Distance still to scroll to reach the bottom. For example, a
                            // last-child bottom of 2400, padding 16, view height 1000 and scrollY
                            // 200 give 2400 + 16 - 1000 - 200 = 1216.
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
     * Offline refresh with the same deleted-message filter. If updating the adapter throws, the
     * adapter is rebuilt and attached, and the list is filled again.
     */
    private void updateViewOffline() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<Message> filterMessages = new ArrayList<>();
                /* FILTER for deleted messages in offline mode. */
                System.out.println("ChatActivity.run" + messages.size());
                for (Message message : messages) {
                    // Offline, the side is chosen by comparing chatthreadid, not threadsenderid,
                    // with the app user id. This matches the choice made in fetchLocalData's
                    // offline branch.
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
                            dialog = new Dialog(ChatAdapter.activity);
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
                    // The try block may have cleared or partly refilled the list before throwing.
                    // Clearing again means filterMessages is added exactly once, and it still
                    // holds the full filtered result.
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
     * Same filter as updateView, but without scrolling, so the user's scroll position is left
     * alone.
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
     * Removes entries whose message id is "0" and re-notifies the adapter the same way as
     * updateView.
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
     * Polls the server for this thread while no send is in progress and the device is online. If
     * the server returns more messages than the list shows, it reloads through
     * fetchServerDataNew(false).
     */
    private void fetchServerDataChecking() {
        System.out.println("ChatActivity.fetchServerData" + sendLock);
        if (sendLock) return;
        if (Internet_Conectivity.isConnected()) {
            // For chatthreadid "42" this builds "(chatthreadid=42)". The results come back newest
            // first by chatid.
            String filter = "(chatthreadid=" + chatthreadid + ")";
            restApi.getChat(filter, "chatid DESC").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // A missing body or malformed JSON ends in the catch below, and nothing is
                        // reloaded.
                        String rawjson = response.body().string();
                        JSONObject response1 = new JSONObject(rawjson);
                        System.out.println("message--->" + rawjson);
                        JSONArray resource = response1.getJSONArray("resource");
                        // Server holds more messages than shown: reload them
                        if (resource.length() > 0) {
                            // Only the counts are compared, not message ids. A server total equal
                            // to or below the shown count triggers no reload.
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



}
