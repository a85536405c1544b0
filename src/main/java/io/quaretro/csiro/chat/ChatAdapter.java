/*
 * Renders a one-to-one chat as a RecyclerView list whose rows are text, image or video, and
 * meeting-request messages, drawn on the right when the sender id matches the app user id and on
 * the left otherwise. getItemViewType turns side and chattype into a view type from 0 to 7,
 * onCreateViewHolder inflates one left or right layout for it, and onBindViewHolder fills the row
 * and then calls setImageTypeLeft or setImageTypeRight so that only the widgets of that message
 * kind stay visible. Taps are handed outward: media taps go to the ExoplayerListener, and retries
 * and meeting actions go to the activity when it is a ChatActivity. Long presses open
 * MyDialogFragment near the pressed bubble through the shared location array, and tapping a
 * left-side avatar opens a profile dialog filled from the AppUser and then from a Retrofit profile
 * request. The message list is held by reference and read live on every bind and count.
 */
package io.quaretro.csiro.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.UserInterestsList;
import com.taltetra.quaretro.model.Message;
import com.taltetra.quaretro.model.ResourceItem;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.nex3z.flowlayout.FlowLayout;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.zhihu.matisse.ui.Const;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.chatmodel.arnab.AppUser;
import io.quaretro.csiro.utils.EmojiHandler;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.TouchImageView;
import io.quaretro.csiro.utils.Utils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.ResponseBody;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

import retrofit2.Call;
import retrofit2.Response;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference and not copied, so the list the caller passed in is exactly what
     * getItemCount and onBindViewHolder read; after adding, removing or replacing messages the
     * caller has to notify the adapter, or rows and the positions their listeners captured drift
     * apart.
     */
    private ArrayList<Message> mDataset;
    /**
     * The activity this adapter was built for; dialogs, retries and meeting actions go to it. The
     * copy popup uses the activity it is shown in.
     */
    Activity activity;
    /**
     * The other participant as the code uses it: every left-side row takes its avatar or initials
     * from this user, the profile dialog shows this user, and the right-side meeting text names
     * this user, whatever message a row holds.
     */
    AppUser appuser;
    /**
     * The copy dialog most recently opened by openCopyDialog; each long press replaces it with a
     * new fragment.
     */
    MyDialogFragment newFragment;
    /**
     * Screen coordinates of the long-pressed bubble, written by openCopyDialog through
     * getLocationOnScreen and read right after by showDialogAtPosition. Each view holder
     * constructor assigns a new two-element array here, so the field is non-null as soon as any
     * row has been created.
     */
    int[] location;
    /**
     * Exoplayer elements
     */
    private SimpleExoPlayer player;
    private PopupWindow pwindo;
    /**
     * Receives taps on media thumbnails and images; onBindViewHolder calls it only while
     * Utils.isConnected() is true.
     */
    ExoplayerListener listener;
    Dialog dialog = null;
    TouchImageView img;
    PlayerView playerView;
    ProgressBar progressBar;
    ImageView videoPlayButton;
    ImageView iv_cross;
    /**
     * Assigned each time showdialog1 runs and used at once for that dialog's profile request.
     */
    RestApi restApi;


    /**
     * Stores the four references as given, without copying. The try block only logs the list size,
     * the first message's text and the user name; an empty list or a null user ends in the catch,
     * which logs the exception instead of failing construction.
     */
    public ChatAdapter(Activity activity, ArrayList<Message> mDataset, AppUser appuser, ExoplayerListener listener) {
        this.mDataset = mDataset;
        this.activity = activity;
        this.appuser = appuser;
        this.listener = listener;
        try {
            System.out.println("adapter--size->all-->" + mDataset.size() + "--" + mDataset.get(0).getMessage() + "--" + appuser.getUsername());

        } catch (Exception e) {
            System.out.println("nulll--->" + e.toString());
        }


    }

    /**
     * Sender rows, those whose senderid equals APP_USER_ID parsed as an int, map chattype 0, 1 and
     * 2 to view types 1, 2 and 6, and any other chattype to 5. Receiver rows map the same
     * chattypes to 0, 3 and 7, and any other to 4. For example chattype 1 from the partner gives
     * 3, and chattype 5 sent by the app user gives 5. APP_USER_ID must hold a decimal integer, or
     * parseInt throws NumberFormatException on every call.
     */
    @Override
    public int getItemViewType(int position) {
        boolean isSender;
        isSender = mDataset.get(position).getSenderid() == Integer.parseInt(QuaretroApplication.APP_USER_ID);
        if (isSender) {
            if (mDataset.get(position).getChattype() == 0) {
                return 1;
            } else if (mDataset.get(position).getChattype() == 1) {
                return 2;
            } else if (mDataset.get(position).getChattype() == 2) {
                return 6;
            } else {
                return (5);
            }
        } else {
            if (mDataset.get(position).getChattype() == 0) {
                return 0;
            } else if (mDataset.get(position).getChattype() == 1) {
                return 3;
            } else if (mDataset.get(position).getChattype() == 2) {
                return 7;
            } else {
                return (4);
            }
        }

    }


    /**
     * Types 1, 2, 5 and 6 inflate item_chat_right into ViewHolderRight, and types 0, 3, 4 and 7
     * inflate item_chat_left into ViewHolderLeft. One layout per side therefore carries the text,
     * media and meeting widgets together, and binding decides which of them show. getItemViewType
     * only returns 0 to 7, and each of those values has its own case ahead of the default.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        System.out.println("ViewHolder---->" + viewType);
        RecyclerView.ViewHolder holder = null;

        // The parent's context is used so the inflated rows take the RecyclerView's theme, and
        // attachToRoot is false because RecyclerView adds the view itself.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        switch (viewType) {
            case 0:
                v = inflater.inflate(R.layout.item_chat_left, parent, false);
                holder = new ChatAdapter.ViewHolderLeft(v);
                break;
            case 1:
                v = inflater.inflate(R.layout.item_chat_right, parent, false);
                holder = new ChatAdapter.ViewHolderRight(v);
                break;
            case 2:
                v = inflater.inflate(R.layout.item_chat_right, parent, false);
                holder = new ChatAdapter.ViewHolderRight(v);
                break;
            case 3:
                v = inflater.inflate(R.layout.item_chat_left, parent, false);
                holder = new ChatAdapter.ViewHolderLeft(v);
                break;
            case 4:
                v = inflater.inflate(R.layout.item_chat_left, parent, false);
                holder = new ChatAdapter.ViewHolderLeft(v);
                break;
            case 5:
                v = inflater.inflate(R.layout.item_chat_right, parent, false);
                holder = new ChatAdapter.ViewHolderRight(v);
                break;
            case 6:
                v = inflater.inflate(R.layout.item_chat_right, parent, false);
                holder = new ChatAdapter.ViewHolderRight(v);
                break;
            case 7:
                v = inflater.inflate(R.layout.item_chat_left, parent, false);
                holder = new ChatAdapter.ViewHolderLeft(v);
                break;
            default:
                v = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
                holder = new RecyclerViewSimpleTextViewHolder(v);
                break;

        }

        return holder;
    }

    /**
     * Recomputes the view type, casts the holder to the matching side and fills the row for that
     * type. Every listener installed here captures position as it is at bind time, so a click acts
     * on whichever message sits at that index when the click happens. Each branch ends with
     * setImageTypeLeft or setImageTypeRight, which hides the widgets of the other message kinds
     * that a recycled holder may still be showing.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        System.out.println("position--->" + position);

        RecyclerView.ViewHolder genericHolder = holder;
        // Returns early for an empty list, before any get(position) call could throw
        // IndexOutOfBoundsException.
        if (mDataset.size() == 0) {
            return;
        }
        // View type 0 is text received from the partner.
        if (getItemViewType(position) == 0) {
            ViewHolderLeft messageHolder = (ViewHolderLeft) genericHolder;
            // The font file is read from assets on every bind of this branch and applied to the
            // message text.
            Typeface custom_font = Typeface.createFromAsset(activity.getAssets(), "fonts/Montserrat-Regular.otf");
            messageHolder.txt_msg.setTypeface(custom_font);
            // The stored text goes through EmojiHandler.decodeJava before it is displayed; the
            // message in the list keeps its stored form.
            String emojiTest = EmojiHandler.decodeJava(mDataset.get(position).getMessage());
            messageHolder.txt_msg.setText(emojiTest);

            // A non-empty profile URL hides the initials badge and loads the picture from the
            // instance's files/ path with the API key as a query parameter. Otherwise the badge is
            // shown with whatever getInitialsFromFullname returns plus an appended period.
            if (appuser.getProfileurl() != null && !appuser.getProfileurl().equals("")) {
                messageHolder.rl_prof.setVisibility(View.GONE);
                Picasso.with(activity).load(TalteTraApplication.INSTANCE_URL + "files/" + appuser.getProfileurl() + "?api_key=" + TalteTraApplication.API_KEY).into(messageHolder.iv_user);

            } else {
                messageHolder.rl_prof.setVisibility(View.VISIBLE);
                Utils utils = new Utils();
                String name = utils.getInitialsFromFullname(appuser.getUsername());
                messageHolder.prof_initials.setText(name + ".");


            }
            // Tapping the avatar area opens the profile dialog for appuser, not for the message's
            // own sender id.
            messageHolder.ll_prof.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showdialog1(appuser);
                }
            });
            // Returning false leaves the long press unconsumed, so Android may also deliver a
            // click to the bubble when the finger lifts.
            messageHolder.ll_left_bubble.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    openCopyDialog(view, position);
                    return false;
                }
            });
            // Received text rows always show the formatted send time; they have no Retry or
            // spinner state.
            messageHolder.tv_time.setText(new Utils().getLocalDate(mDataset.get(position).getSendon()));
        } else if (getItemViewType(position) == 1) {
            // View type 1 is text sent by the app user, with a status line that depends on the
            // message id.
            ViewHolderRight messageHolder = (ViewHolderRight) genericHolder;
            Typeface custom_font = Typeface.createFromAsset(activity.getAssets(), "fonts/Montserrat-Regular.otf");
            messageHolder.txt_msg.setTypeface(custom_font);
            String emojiTest = EmojiHandler.decodeJava(mDataset.get(position).getMessage());
            messageHolder.txt_msg.setText(emojiTest);

            // An empty click listener makes the text view clickable without any action, so taps on
            // the text stop there.
            messageHolder.txt_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            System.out.println("Loc--->" + (mDataset.get(position).getMessageId().equalsIgnoreCase("0")));
            // The message id drives the status line. An id of "0" shows a Retry label in
            // retry_color that resends on tap; "-1" hides the time and shows the sending spinner;
            // any other id shows the send time and drops the retry listener.
            if (mDataset.get(position).getMessageId().equalsIgnoreCase("0")) {
                messageHolder.tv_time.setVisibility(View.VISIBLE);
                messageHolder.tv_time.setText("Retry");
                messageHolder.progressBar.setVisibility(View.GONE);
                messageHolder.tv_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        retrySendingMessage(position);
                    }
                });
                messageHolder.tv_time.setTextColor(activity.getResources().getColor(R.color.retry_color));
            } else if (mDataset.get(position).getMessageId().equalsIgnoreCase("-1")) {
                messageHolder.tv_time.setVisibility(View.GONE);
                messageHolder.progressBar.setVisibility(View.VISIBLE);
                // The spinner is tinted with the eventtheme preference when one is stored;
                // Color.parseColor throws IllegalArgumentException if the stored value is not a
                // colour string it accepts.
                if (!PrefUtil.getString(messageHolder.ll_right_bubble.getContext(), "eventtheme").isEmpty()) {
                    String color = PrefUtil.getString(messageHolder.ll_right_bubble.getContext(), "eventtheme");
                    messageHolder.progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
                }
            } else {
                messageHolder.tv_time.setVisibility(View.VISIBLE);
                messageHolder.progressBar.setVisibility(View.GONE);
                messageHolder.tv_time.setText(new Utils().getLocalDate(mDataset.get(position).getSendon()));
                // Holders are reused, so a row that once showed Retry would otherwise keep its old
                // listener and resend the message at the position that listener captured.
                messageHolder.tv_time.setOnClickListener(null);
                messageHolder.tv_time.setTextColor(activity.getResources().getColor(R.color.startcon_base_toolbar_color));
            }
            messageHolder.ll_right_bubble.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    openCopyDialog(view, position);
                    return false;
                }
            });
            // Any type other than 2, 5 or 6 selects the plain text form in setImageTypeRight.
            setImageTypeRight(messageHolder, 0, "");
        } else if (getItemViewType(position) == 2) {
            // View type 2 is media sent by the app user.
            ViewHolderRight messageHolder = (ViewHolderRight) genericHolder;
            // While the id is "0" or "-1", the message text is used as a local file path and the
            // picture loads from disk through Picasso; the progress view is hidden on both success
            // and error.
            if (mDataset.get(position).getMessageId().equalsIgnoreCase("0") || mDataset.get(position).getMessageId().equalsIgnoreCase("-1")) {
                String image_url = mDataset.get(position).getMessage();
                Picasso.with(activity).
                        load(new File(image_url)).
                        error(R.drawable.place_holder_landscape).
                        placeholder(R.drawable.place_holder_landscape).
                        into(messageHolder.img_msg, new Callback() {
                            @Override
                            public void onSuccess() {
                                messageHolder.progress.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                messageHolder.progress.setVisibility(View.GONE);
                            }
                        });
            } else {
                //if it is uploaded file
                if (mDataset.get(position).getMessage().substring(mDataset.get(position).getMessage().length() - 3).equals("mp4")) {
                    // Server videos show a thumbnail whose name is the message with every "mp4"
                    // replaced by "jpg": "abc.mp4" becomes "abc.jpg", fetched from files/abc.jpg
                    // with the API key. String.replace changes all occurrences, so "mp4clip.mp4"
                    // becomes "jpgclip.jpg". A message shorter than three characters makes the
                    // extension test's substring call throw StringIndexOutOfBoundsException.
                    String thumbnailName = mDataset.get(position).getMessage().replace("mp4", "jpg");
                    String finalImage_url1 = TalteTraApplication.INSTANCE_URL + "files/" + thumbnailName + "?api_key=" + TalteTraApplication.API_KEY;
                    System.out.println("MovReplace====>" + finalImage_url1);
                    if (!finalImage_url1.isEmpty()) {
                        // Glide centre-crops the thumbnail and shows the placeholder drawable
                        // while loading and on error. Both listener callbacks hide the progress
                        // view and return false, so Glide still sets the loaded image or the error
                        // drawable on the target itself.
                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions = requestOptions.centerCrop();
                        requestOptions = requestOptions.placeholder(R.drawable.placeholder);
                        requestOptions = requestOptions.error(R.drawable.placeholder);
                        Glide.with(activity)
                                .load(finalImage_url1)
                                .apply(requestOptions).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                                messageHolder.progress.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                messageHolder.progress.setVisibility(View.GONE);
                                return false;
                            }
                        })
                                .into(messageHolder.img_msg);

                    }
                } else if (mDataset.get(position).getMessage().substring(mDataset.get(position).getMessage().length() - 3).equals("mov")) {
                    // Same as the mp4 case, with "mov" turned into "jpg": "talk.mov" gives the
                    // thumbnail files/talk.jpg.
                    String thumbnailName = mDataset.get(position).getMessage().replace("mov", "jpg");
                    String finalImage_url1 = TalteTraApplication.INSTANCE_URL + "files/" + thumbnailName + "?api_key=" + TalteTraApplication.API_KEY;
                    System.out.println("MovReplace====>" + finalImage_url1);
                    if (!finalImage_url1.isEmpty()) {
                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions = requestOptions.centerCrop();
                        requestOptions = requestOptions.placeholder(R.drawable.placeholder);
                        requestOptions = requestOptions.error(R.drawable.placeholder);
                        Glide.with(activity)
                                .load(finalImage_url1)
                                .apply(requestOptions).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                                messageHolder.progress.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                messageHolder.progress.setVisibility(View.GONE);
                                return false;
                            }
                        })
                                .into(messageHolder.img_msg);

                    }

                } else {
                    // Any other name is loaded directly as an image from files/ through Picasso,
                    // with the landscape placeholder shown while loading and on error.
                    String finalImage_url1 = TalteTraApplication.INSTANCE_URL + "files/" + mDataset.get(position).getMessage() + "?api_key=" + TalteTraApplication.API_KEY;
                    if (!finalImage_url1.isEmpty()) {
                        Picasso.with(activity).
                                load(finalImage_url1).
                                error(R.drawable.place_holder_landscape).
                                placeholder(R.drawable.place_holder_landscape).
                                into(messageHolder.img_msg, new Callback() {
                                    @Override
                                    public void onSuccess() {

                                        messageHolder.progress.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onError() {
                                        messageHolder.progress.setVisibility(View.GONE);
                                    }
                                });

                    }
                }
                // The tap URL differs from the thumbnail URL. A name ending in "mov" plays from
                // getvideo/ plus the name, and anything else, including mp4 videos and plain
                // images, from files/ plus the name; "talk.mov" gives getvideo/talk.mov with the
                // API key appended.
                String finalImage_url = mDataset.get(position).getMessage().substring(mDataset.get(position).getMessage().length() - 3).equals("mov") ? TalteTraApplication.INSTANCE_URL + "getvideo/" + (mDataset.get(position).getMessage() + "?api_key=" + TalteTraApplication.API_KEY) : TalteTraApplication.INSTANCE_URL + "files/" + (mDataset.get(position).getMessage() + "?api_key=" + TalteTraApplication.API_KEY);
                messageHolder.img_msg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps are ignored while offline. Otherwise the listener receives the tap
                        // URL, the raw message string and whatever drawable the image view holds
                        // at that moment, which may still be a placeholder.
                        if (Utils.isConnected()) {
                            listener.onVideoPlayCallback(finalImage_url, mDataset.get(position).getMessage(), messageHolder.img_msg.getDrawable());
                        }

                    }
                });

            }

            // Same status-line rules as the sent text row: Retry for id "0", the spinner for "-1",
            // and the send time with no retry listener for anything else.
            if (mDataset.get(position).getMessageId().equalsIgnoreCase("0")) {
                messageHolder.tv_time.setText("Retry");
                messageHolder.tv_time.setVisibility(View.VISIBLE);
                messageHolder.progressBar.setVisibility(View.GONE);
                messageHolder.tv_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        retrySendingMessage(position);
                    }
                });
                messageHolder.tv_time.setTextColor(activity.getResources().getColor(R.color.retry_color));
            } else if (mDataset.get(position).getMessageId().equalsIgnoreCase("-1")) {
                messageHolder.progressBar.setVisibility(View.VISIBLE);
                if (!PrefUtil.getString(messageHolder.ll_right_bubble.getContext(), "eventtheme").isEmpty()) {
                    String color = PrefUtil.getString(messageHolder.ll_right_bubble.getContext(), "eventtheme");
                    messageHolder.progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
                }
                messageHolder.tv_time.setVisibility(View.GONE);
            } else {
                messageHolder.tv_time.setText(new Utils().getLocalDate(mDataset.get(position).getSendon()));
                messageHolder.tv_time.setOnClickListener(null);
                messageHolder.tv_time.setVisibility(View.VISIBLE);
                messageHolder.progressBar.setVisibility(View.GONE);
                messageHolder.tv_time.setTextColor(activity.getResources().getColor(R.color.startcon_base_toolbar_color));
            }
            messageHolder.ll_right_bubble.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    openCopyDialog(view, position);
                    // Returning true consumes the long press, so lifting the finger does not also
                    // count as a click on the bubble.
                    return true;
                }
            });
            // Type 2 lets setImageTypeRight show the play icon only when the name ends in mp4 or
            // mov.
            setImageTypeRight(messageHolder, 2, mDataset.get(position).getMessage());

        } else if (getItemViewType(position) == 6) {
            // View type 6 comes from chattype 2 sent by the app user and binds exactly like type
            // 2, down to the status line and long-press handling.
            ViewHolderRight messageHolder = (ViewHolderRight) genericHolder;
            // As with type 2, ids "0" and "-1" make the message text a local path, loaded from
            // disk with the landscape placeholder.
            if (mDataset.get(position).getMessageId().equalsIgnoreCase("0") || mDataset.get(position).getMessageId().equalsIgnoreCase("-1")) {
                String image_url = mDataset.get(position).getMessage();
                Picasso.with(activity).
                        load(new File(image_url)).
                        error(R.drawable.place_holder_landscape).
                        placeholder(R.drawable.place_holder_landscape).
                        into(messageHolder.img_msg, new Callback() {
                            @Override
                            public void onSuccess() {
                                messageHolder.progress.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                messageHolder.progress.setVisibility(View.GONE);
                            }
                        });
            } else {
                //if it is uploaded file
                if (mDataset.get(position).getMessage().substring(mDataset.get(position).getMessage().length() - 3).equals("mp4")) {
                    String thumbnailName = mDataset.get(position).getMessage().replace("mp4", "jpg");
                    String finalImage_url1 = TalteTraApplication.INSTANCE_URL + "files/" + thumbnailName + "?api_key=" + TalteTraApplication.API_KEY;
                    System.out.println("MovReplace====>" + finalImage_url1);
                    if (!finalImage_url1.isEmpty()) {
                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions = requestOptions.centerCrop();
                        requestOptions = requestOptions.placeholder(R.drawable.placeholder);
                        requestOptions = requestOptions.error(R.drawable.placeholder);
                        Glide.with(activity)
                                .load(finalImage_url1)
                                .apply(requestOptions).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                                messageHolder.progress.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                messageHolder.progress.setVisibility(View.GONE);
                                return false;
                            }
                        })
                                .into(messageHolder.img_msg);

                    }
                } else if (mDataset.get(position).getMessage().substring(mDataset.get(position).getMessage().length() - 3).equals("mov")) {
                    String thumbnailName = mDataset.get(position).getMessage().replace("mov", "jpg");
                    String finalImage_url1 = TalteTraApplication.INSTANCE_URL + "files/" + thumbnailName + "?api_key=" + TalteTraApplication.API_KEY;
                    System.out.println("MovReplace====>" + finalImage_url1);
                    if (!finalImage_url1.isEmpty()) {
                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions = requestOptions.centerCrop();
                        requestOptions = requestOptions.placeholder(R.drawable.placeholder);
                        requestOptions = requestOptions.error(R.drawable.placeholder);
                        Glide.with(activity)
                                .load(finalImage_url1)
                                .apply(requestOptions).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                                messageHolder.progress.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                messageHolder.progress.setVisibility(View.GONE);
                                return false;
                            }
                        })
                                .into(messageHolder.img_msg);

                    }

                } else {
                    String finalImage_url1 = TalteTraApplication.INSTANCE_URL + "files/" + mDataset.get(position).getMessage() + "?api_key=" + TalteTraApplication.API_KEY;
                    if (!finalImage_url1.isEmpty()) {
                        Picasso.with(activity).
                                load(finalImage_url1).
                                error(R.drawable.place_holder_landscape).
                                placeholder(R.drawable.place_holder_landscape).
                                into(messageHolder.img_msg, new Callback() {
                                    @Override
                                    public void onSuccess() {

                                        messageHolder.progress.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onError() {
                                        messageHolder.progress.setVisibility(View.GONE);
                                    }
                                });

                    }
                }
                // Tap URL as for type 2: getvideo/ for names ending in "mov", files/ for
                // everything else.
                String finalImage_url = mDataset.get(position).getMessage().substring(mDataset.get(position).getMessage().length() - 3).equals("mov") ? TalteTraApplication.INSTANCE_URL + "getvideo/" + (mDataset.get(position).getMessage() + "?api_key=" + TalteTraApplication.API_KEY) : TalteTraApplication.INSTANCE_URL + "files/" + (mDataset.get(position).getMessage() + "?api_key=" + TalteTraApplication.API_KEY);
                messageHolder.img_msg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Utils.isConnected()) {
                            listener.onVideoPlayCallback(finalImage_url, mDataset.get(position).getMessage(), messageHolder.img_msg.getDrawable());
                        }

                    }
                });

            }

            // The status line follows the same three id cases as every right-side row.
            if (mDataset.get(position).getMessageId().equalsIgnoreCase("0")) {
                messageHolder.tv_time.setText("Retry");
                messageHolder.tv_time.setVisibility(View.VISIBLE);
                messageHolder.progressBar.setVisibility(View.GONE);
                messageHolder.tv_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        retrySendingMessage(position);
                    }
                });
                messageHolder.tv_time.setTextColor(activity.getResources().getColor(R.color.retry_color));
            } else if (mDataset.get(position).getMessageId().equalsIgnoreCase("-1")) {
                messageHolder.progressBar.setVisibility(View.VISIBLE);
                if (!PrefUtil.getString(messageHolder.ll_right_bubble.getContext(), "eventtheme").isEmpty()) {
                    String color = PrefUtil.getString(messageHolder.ll_right_bubble.getContext(), "eventtheme");
                    messageHolder.progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
                }
                messageHolder.tv_time.setVisibility(View.GONE);
            } else {
                messageHolder.tv_time.setText(new Utils().getLocalDate(mDataset.get(position).getSendon()));
                messageHolder.tv_time.setOnClickListener(null);
                messageHolder.tv_time.setVisibility(View.VISIBLE);
                messageHolder.progressBar.setVisibility(View.GONE);
                messageHolder.tv_time.setTextColor(activity.getResources().getColor(R.color.startcon_base_toolbar_color));
            }
            messageHolder.ll_right_bubble.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    openCopyDialog(view, position);
                    return true;
                }
            });
            // This branch also passes type 2, so the play icon follows the file extension rather
            // than the view type.
            setImageTypeRight(messageHolder, 2, mDataset.get(position).getMessage());

        } else if (getItemViewType(position) == 3) {
            // View types 3 and 7 are media received from the partner; unlike the right side there
            // is no local-file case, since the message is always taken as a server file name.
            ViewHolderLeft messageHolder = (ViewHolderLeft) genericHolder;
            // The avatar setup sits in a try block, so an exception while setting up the avatar is
            // logged and the media below still binds.
            try {
                if (appuser.getProfileurl() != null && !appuser.getProfileurl().equals("")) {
                    messageHolder.rl_prof.setVisibility(View.GONE);
                    Picasso.with(activity).load(TalteTraApplication.INSTANCE_URL + "files/" + appuser.getProfileurl() + "?api_key=" + TalteTraApplication.API_KEY).into(messageHolder.iv_user);
                } else {
                    messageHolder.rl_prof.setVisibility(View.VISIBLE);
                    Utils utils = new Utils();
                    String name = utils.getInitialsFromFullname(appuser.getUsername());
                    messageHolder.prof_initials.setText(name + ".");

                }
                messageHolder.ll_prof.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showdialog1(appuser);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            //if it is uploaded file
            if (mDataset.get(position).getMessage().substring(mDataset.get(position).getMessage().length() - 3).equals("mp4")) {
                String thumbnailName = mDataset.get(position).getMessage().replace("mp4", "jpg");
                String finalImage_url1 = TalteTraApplication.INSTANCE_URL + "files/" + thumbnailName + "?api_key=" + TalteTraApplication.API_KEY;
                System.out.println("MovReplace====>" + finalImage_url1);
                if (!finalImage_url1.isEmpty()) {
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions = requestOptions.centerCrop();
                    requestOptions = requestOptions.placeholder(R.drawable.placeholder);
                    requestOptions = requestOptions.error(R.drawable.placeholder);
                    Glide.with(activity)
                            .load(finalImage_url1)
                            .apply(requestOptions).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                            messageHolder.progress.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            messageHolder.progress.setVisibility(View.GONE);
                            return false;
                        }
                    })
                            .into(messageHolder.img_msg);

                }
            } else if (mDataset.get(position).getMessage().substring(mDataset.get(position).getMessage().length() - 3).equals("mov")) {
                String thumbnailName = mDataset.get(position).getMessage().replace("mov", "jpg");
                String finalImage_url1 = TalteTraApplication.INSTANCE_URL + "files/" + thumbnailName + "?api_key=" + TalteTraApplication.API_KEY;
                System.out.println("MovReplace====>" + finalImage_url1);
                if (!finalImage_url1.isEmpty()) {
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions = requestOptions.centerCrop();
                    requestOptions = requestOptions.placeholder(R.drawable.placeholder);
                    requestOptions = requestOptions.error(R.drawable.placeholder);
                    Glide.with(activity)
                            .load(finalImage_url1)
                            .apply(requestOptions).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                            messageHolder.progress.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            messageHolder.progress.setVisibility(View.GONE);
                            return false;
                        }
                    })
                            .into(messageHolder.img_msg);

                }

            } else {
                String finalImage_url1 = TalteTraApplication.INSTANCE_URL + "files/" + mDataset.get(position).getMessage() + "?api_key=" + TalteTraApplication.API_KEY;
                if (!finalImage_url1.isEmpty()) {
                    Picasso.with(activity).
                            load(finalImage_url1).
                            error(R.drawable.place_holder_landscape).
                            placeholder(R.drawable.place_holder_landscape).
                            into(messageHolder.img_msg, new Callback() {
                                @Override
                                public void onSuccess() {

                                    messageHolder.progress.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError() {
                                    messageHolder.progress.setVisibility(View.GONE);
                                }
                            });

                }
            }

            // Received media rows always show the formatted send time and never the Retry label or
            // spinner.
            messageHolder.tv_time.setText(new Utils().getLocalDate(mDataset.get(position).getSendon()));
            // Tap URL: getvideo/ plus the name for names ending in "mov", files/ plus the name
            // otherwise, with the API key appended either way.
            String finalImage_url1 = mDataset.get(position).getMessage().substring(mDataset.get(position).getMessage().length() - 3).equals("mov") ? (TalteTraApplication.INSTANCE_URL + "getvideo/" + mDataset.get(position).getMessage() + "?api_key=" + TalteTraApplication.API_KEY) : (TalteTraApplication.INSTANCE_URL + "files/" + mDataset.get(position).getMessage() + "?api_key=" + TalteTraApplication.API_KEY);
            messageHolder.img_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utils.isConnected()) {
                        listener.onVideoPlayCallback(finalImage_url1, mDataset.get(position).getMessage(), messageHolder.img_msg.getDrawable());
                    }

                }
            });

            // Type 3 shows the media area, with the play icon only for names ending in mp4 or mov.
            setImageTypeLeft(messageHolder, 3, mDataset.get(position).getMessage());
            messageHolder.ll_left_bubble.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    openCopyDialog(view, position);
                    return false;
                }
            });


        } else if (getItemViewType(position) == 7) {
            // View type 7 binds identically to type 3.
            ViewHolderLeft messageHolder = (ViewHolderLeft) genericHolder;
            try {
                if (appuser.getProfileurl() != null && !appuser.getProfileurl().equals("")) {
                    messageHolder.rl_prof.setVisibility(View.GONE);
                    Picasso.with(activity).load(TalteTraApplication.INSTANCE_URL + "files/" + appuser.getProfileurl() + "?api_key=" + TalteTraApplication.API_KEY).into(messageHolder.iv_user);
                } else {
                    messageHolder.rl_prof.setVisibility(View.VISIBLE);
                    Utils utils = new Utils();
                    String name = utils.getInitialsFromFullname(appuser.getUsername());
                    messageHolder.prof_initials.setText(name + ".");

                }
                messageHolder.ll_prof.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showdialog1(appuser);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            //if it is uploaded file
            if (mDataset.get(position).getMessage().substring(mDataset.get(position).getMessage().length() - 3).equals("mp4")) {
                String thumbnailName = mDataset.get(position).getMessage().replace("mp4", "jpg");
                String finalImage_url1 = TalteTraApplication.INSTANCE_URL + "files/" + thumbnailName + "?api_key=" + TalteTraApplication.API_KEY;
                System.out.println("MovReplace====>" + finalImage_url1);
                if (!finalImage_url1.isEmpty()) {
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions = requestOptions.centerCrop();
                    requestOptions = requestOptions.placeholder(R.drawable.placeholder);
                    requestOptions = requestOptions.error(R.drawable.placeholder);
                    Glide.with(activity)
                            .load(finalImage_url1)
                            .apply(requestOptions).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                            messageHolder.progress.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            messageHolder.progress.setVisibility(View.GONE);
                            return false;
                        }
                    })
                            .into(messageHolder.img_msg);

                }
            } else if (mDataset.get(position).getMessage().substring(mDataset.get(position).getMessage().length() - 3).equals("mov")) {
                String thumbnailName = mDataset.get(position).getMessage().replace("mov", "jpg");
                String finalImage_url1 = TalteTraApplication.INSTANCE_URL + "files/" + thumbnailName + "?api_key=" + TalteTraApplication.API_KEY;
                System.out.println("MovReplace====>" + finalImage_url1);
                if (!finalImage_url1.isEmpty()) {
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions = requestOptions.centerCrop();
                    requestOptions = requestOptions.placeholder(R.drawable.placeholder);
                    requestOptions = requestOptions.error(R.drawable.placeholder);
                    Glide.with(activity)
                            .load(finalImage_url1)
                            .apply(requestOptions).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                            messageHolder.progress.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            messageHolder.progress.setVisibility(View.GONE);
                            return false;
                        }
                    })
                            .into(messageHolder.img_msg);

                }

            } else {
                String finalImage_url1 = TalteTraApplication.INSTANCE_URL + "files/" + mDataset.get(position).getMessage() + "?api_key=" + TalteTraApplication.API_KEY;
                if (!finalImage_url1.isEmpty()) {
                    Picasso.with(activity).
                            load(finalImage_url1).
                            error(R.drawable.place_holder_landscape).
                            placeholder(R.drawable.place_holder_landscape).
                            into(messageHolder.img_msg, new Callback() {
                                @Override
                                public void onSuccess() {

                                    messageHolder.progress.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError() {
                                    messageHolder.progress.setVisibility(View.GONE);
                                }
                            });

                }
            }

            messageHolder.tv_time.setText(new Utils().getLocalDate(mDataset.get(position).getSendon()));
            String finalImage_url1 = mDataset.get(position).getMessage().substring(mDataset.get(position).getMessage().length() - 3).equals("mov") ? (TalteTraApplication.INSTANCE_URL + "getvideo/" + mDataset.get(position).getMessage() + "?api_key=" + TalteTraApplication.API_KEY) : (TalteTraApplication.INSTANCE_URL + "files/" + mDataset.get(position).getMessage() + "?api_key=" + TalteTraApplication.API_KEY);
            messageHolder.img_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utils.isConnected()) {
                        listener.onVideoPlayCallback(finalImage_url1, mDataset.get(position).getMessage(), messageHolder.img_msg.getDrawable());
                    }

                }
            });

            // Type 3 is passed here as well, so the play icon again follows the extension.
            setImageTypeLeft(messageHolder, 3, mDataset.get(position).getMessage());
            messageHolder.ll_left_bubble.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    openCopyDialog(view, position);
                    return false;
                }
            });

        } else if (getItemViewType(position) == 4) {
            // View type 4 is a meeting request received from the partner: the message text fills
            // the info line, the schedule time the date line, and status plus expiry decide the
            // buttons.
            ViewHolderLeft viewHolderMeetingLeft = (ViewHolderLeft) genericHolder;
            try {
                if (appuser.getProfileurl() != null && !appuser.getProfileurl().equals("")) {
                    viewHolderMeetingLeft.rl_prof.setVisibility(View.GONE);
                    Picasso.with(activity).load(TalteTraApplication.INSTANCE_URL + "files/" + appuser.getProfileurl() + "?api_key=" + TalteTraApplication.API_KEY).into(viewHolderMeetingLeft.iv_user);
                } else {
                    viewHolderMeetingLeft.rl_prof.setVisibility(View.VISIBLE);
                    Utils utils = new Utils();
                    String name = utils.getInitialsFromFullname(appuser.getUsername());
                    viewHolderMeetingLeft.prof_initials.setText(name + ".");

                }
                viewHolderMeetingLeft.ll_prof.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showdialog1(appuser);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // Every path, including the catch, sets the info line to the raw message text.
                if (appuser.getUsername().contains(" ")) {
                    String[] texts = appuser.getUsername().split(" ");
                    String firstName = texts.length > 0 ? texts[0] : appuser.getUsername();
                    viewHolderMeetingLeft.chat_left_msg_info.setText(mDataset.get(position).getMessage());
                } else {
                    viewHolderMeetingLeft.chat_left_msg_info.setText(mDataset.get(position).getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
                viewHolderMeetingLeft.chat_left_msg_info.setText(mDataset.get(position).getMessage());
            }
            try {
                System.out.println("ChatAdapter.onBindViewHolder//" + mDataset.get(position).getScheduleOn() + mDataset.get(position).getMessage() + mDataset.get(position).getMessageId());
                // Characters 0 to 9 and 11 to 18 of the getLocalDateForSchedule result are shown
                // as the date, then "at", then the time; for text laid out as yyyy-MM-dd HH:mm:ss
                // these are the date and the time of day. A result shorter than 19 characters
                // makes substring throw, the catch logs it, and the view keeps its previous text.
                String date_time = new Utils().getLocalDateForSchedule(mDataset.get(position).getScheduleOn());
                System.out.println("ChatAdapter.onBindViewHolder" + date_time.length());
                String date = date_time.substring(0, 10);
                String time = date_time.substring(11, 19);
                viewHolderMeetingLeft.chat_left_date_time.setText(date + " " + "at" + " " + time);
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewHolderMeetingLeft.tv_time.setText(new Utils().getLocalDate(mDataset.get(position).getSendon()));
            try {
                String dateTime = mDataset.get(position).getSendon();

                // The formatter uses the default time zone of the device because none is set on
                // it.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    formatter.parse(dateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The meeting's end point comes from getLocalDateForSchedule1 parsed as yyyy-MM-dd
                // HH:mm:ss. If that parse fails the date stays null, getTime throws
                // NullPointerException, the outer catch logs it, and none of the visibility
                // changes below run, so a recycled row keeps its previous button state.
                String endTimeDate = new Utils().getLocalDateForSchedule1(mDataset.get(position).getScheduleOn());
                System.out.println("ScheduleDetail.populateData" + endTimeDate);
                Date convertedEndTimeDate = null;
                try {
                    convertedEndTimeDate = formatter.parse(endTimeDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long endTimeMillis = convertedEndTimeDate.getTime();
                long currentTimeMillis = System.currentTimeMillis();


                // A meeting counts as expired once the current time is strictly later than the end
                // point; expiry takes precedence over every status.
                if (currentTimeMillis > endTimeMillis) {
                    viewHolderMeetingLeft.chat_left_first_option_lin.setVisibility(View.GONE);
                    viewHolderMeetingLeft.chat_left_meeting_expire.setVisibility(View.VISIBLE);
                    viewHolderMeetingLeft.chat_left_meeting_expire.setText("Meeting Expired" + " ");
                    viewHolderMeetingLeft.chat_left_meeting_expire.setTextColor(activity.getResources().getColor(R.color.retry_color));
                    viewHolderMeetingLeft.pulse_left.setVisibility(View.GONE);
                } else {
                    // Status is compared ignoring case. "schedule" offers Cancel and Accept,
                    // "cancelled" shows only the cancelled notice, and "accepted" offers Cancel
                    // and Re-schedule and starts the pulse in the MATISSE_COLOR colour. Any other
                    // status leaves the widgets as they were, and a null status throws into the
                    // outer catch.
                    if (mDataset.get(position).getStatus().equalsIgnoreCase("schedule")) {
                        viewHolderMeetingLeft.chat_left_first_option_lin.setVisibility(View.VISIBLE);
                        viewHolderMeetingLeft.chat_left_first_option.setText("Cancel");
                        viewHolderMeetingLeft.chat_left_second_option.setText("Accept");
                        viewHolderMeetingLeft.chat_left_meeting_expire.setVisibility(View.GONE);
                        viewHolderMeetingLeft.pulse_left.setVisibility(View.GONE);
                    } else if (mDataset.get(position).getStatus().equalsIgnoreCase("cancelled")) {
                        viewHolderMeetingLeft.chat_left_first_option_lin.setVisibility(View.GONE);
                        viewHolderMeetingLeft.chat_left_meeting_expire.setVisibility(View.VISIBLE);
                        viewHolderMeetingLeft.chat_left_meeting_expire.setText("Meeting Cancelled");
                        viewHolderMeetingLeft.chat_left_meeting_expire.setTextColor(activity.getResources().getColor(R.color.retry_color));
                        viewHolderMeetingLeft.pulse_left.setVisibility(View.GONE);
                    } else if (mDataset.get(position).getStatus().equalsIgnoreCase("accepted")) {
                        viewHolderMeetingLeft.chat_left_first_option_lin.setVisibility(View.VISIBLE);
                        viewHolderMeetingLeft.chat_left_first_option.setText("Cancel");
                        viewHolderMeetingLeft.chat_left_second_option.setText("Re-schedule");
                        viewHolderMeetingLeft.chat_left_meeting_expire.setVisibility(View.GONE);
                        viewHolderMeetingLeft.pulse_left.setVisibility(View.VISIBLE);
                        viewHolderMeetingLeft.pulse_left.start();
                        viewHolderMeetingLeft.pulse_left.setColor(Color.parseColor(Const.MATISSE_COLOR));

                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            // The first button always cancels, whatever its label says.
            viewHolderMeetingLeft.chat_left_first_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelMeetingForLeftUser(position);
                }
            });
            viewHolderMeetingLeft.chat_left_second_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The second button picks its action from its current label, so the label set
                    // by the status block above is what decides between rescheduling and
                    // accepting. A row whose status block did not run acts on whatever label the
                    // layout or an earlier bind left.
                    if (viewHolderMeetingLeft.chat_left_second_option.getText().toString().equalsIgnoreCase("Re-schedule")) {
                        rescheduleMeetingForLeftUser(position);
                    } else {
                        acceptMeetingForLeftUser(position);
                    }
                }
            });

            // Type 4 switches the left layout to the meeting block and hides the message bubble.
            setImageTypeLeft(viewHolderMeetingLeft, 4, "");
            // An empty click listener makes the meeting block clickable, so its taps stop there
            // and reach no view beneath it.
            viewHolderMeetingLeft.meeting_lin_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else if (getItemViewType(position) == 5) {
            // View type 5 is a meeting request sent by the app user, from any chattype other than
            // 0, 1 or 2. Id "0" only sets up Retry; id "-1" fills the info line under a spinner;
            // any other id fills the info line, the date and the status.
            ViewHolderRight viewHolderMeetingRight = (ViewHolderRight) genericHolder;
            if (mDataset.get(position).getMessageId().equalsIgnoreCase("0")) {
                viewHolderMeetingRight.tv_time.setVisibility(View.VISIBLE);
                viewHolderMeetingRight.tv_time.setText("Retry");
                viewHolderMeetingRight.progressBar.setVisibility(View.GONE);
                viewHolderMeetingRight.tv_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        retrySendingMessage(position);
                    }
                });
                viewHolderMeetingRight.tv_time.setTextColor(activity.getResources().getColor(R.color.retry_color));
            } else if (mDataset.get(position).getMessageId().equalsIgnoreCase("-1")) {
                viewHolderMeetingRight.tv_time.setVisibility(View.GONE);
                viewHolderMeetingRight.progressBar.setVisibility(View.VISIBLE);
                if (!PrefUtil.getString(viewHolderMeetingRight.ll_right_bubble.getContext(), "eventtheme").isEmpty()) {
                    String color = PrefUtil.getString(viewHolderMeetingRight.ll_right_bubble.getContext(), "eventtheme");
                    viewHolderMeetingRight.progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
                }
                // With a space in the partner's user name, only the part before the first space is
                // used, and a name starting with a space gives an empty first part. A message that
                // is non-null, non-empty and not the literal text "null" is added as a note: for
                // the name "first last" and message "bring slides" the line reads "Note : bring
                // slides", a blank line, then "You and first will also be reminded before
                // meeting". Any exception falls back to the full user name.
                try {
                    if (appuser.getUsername().contains(" ")) {
                        String[] texts = appuser.getUsername().split(" ");
                        String firstName = texts.length > 0 ? texts[0] : appuser.getUsername();
                        if (mDataset.get(position).getMessage() != null && !mDataset.get(position).getMessage().isEmpty() && !mDataset.get(position).getMessage().equalsIgnoreCase("null")) {
                            viewHolderMeetingRight.chat_right_msg_info.setText("Note : " + mDataset.get(position).getMessage() + "\n\n" + "You and" + " " + firstName + " will also be reminded before meeting");
                        } else {
                            viewHolderMeetingRight.chat_right_msg_info.setText("You and" + " " + firstName + " will also be reminded before meeting");
                        }

                    } else {
                        if (mDataset.get(position).getMessage() != null && !mDataset.get(position).getMessage().isEmpty() && !mDataset.get(position).getMessage().equalsIgnoreCase("null")) {
                            viewHolderMeetingRight.chat_right_msg_info.setText("Note : " + mDataset.get(position).getMessage() + "\n\n" + "You and" + " " + appuser.getUsername() + " will also be reminded before meeting");
                        } else {
                            viewHolderMeetingRight.chat_right_msg_info.setText("You and" + " " + appuser.getUsername() + " will also be reminded before meeting");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (mDataset.get(position).getMessage() != null && !mDataset.get(position).getMessage().isEmpty() && !mDataset.get(position).getMessage().equalsIgnoreCase("null")) {
                        viewHolderMeetingRight.chat_right_msg_info.setText("Note : " + mDataset.get(position).getMessage() + "\n\n" + "You and" + " " + appuser.getUsername() + " will also be reminded before meeting");
                    } else {
                        viewHolderMeetingRight.chat_right_msg_info.setText("You and" + " " + appuser.getUsername() + " will also be reminded before meeting");
                    }
                }
            } else {
                viewHolderMeetingRight.tv_time.setVisibility(View.VISIBLE);
                viewHolderMeetingRight.progressBar.setVisibility(View.GONE);
                // Sent requests show the send time and drop any retry listener left by an earlier
                // bind of this holder.
                viewHolderMeetingRight.tv_time.setText(new Utils().getLocalDate(mDataset.get(position).getSendon()));
                viewHolderMeetingRight.tv_time.setOnClickListener(null);
                viewHolderMeetingRight.tv_time.setTextColor(activity.getResources().getColor(R.color.startcon_base_toolbar_color));

                try {
                    if (appuser.getUsername().contains(" ")) {
                        String[] texts = appuser.getUsername().split(" ");
                        String firstName = texts.length > 0 ? texts[0] : appuser.getUsername();
                        if (mDataset.get(position).getMessage() != null && !mDataset.get(position).getMessage().isEmpty() && !mDataset.get(position).getMessage().equalsIgnoreCase("null")) {
                            viewHolderMeetingRight.chat_right_msg_info.setText("Note : " + mDataset.get(position).getMessage() + "\n\n" + "You and" + " " + firstName + " will also be reminded before meeting");
                        } else {
                            viewHolderMeetingRight.chat_right_msg_info.setText("You and" + " " + firstName + " will also be reminded before meeting");
                        }

                    } else {
                        if (mDataset.get(position).getMessage() != null && !mDataset.get(position).getMessage().isEmpty() && !mDataset.get(position).getMessage().equalsIgnoreCase("null")) {
                            viewHolderMeetingRight.chat_right_msg_info.setText("Note : " + mDataset.get(position).getMessage() + "\n\n" + "You and" + " " + appuser.getUsername() + " will also be reminded before meeting");
                        } else {
                            viewHolderMeetingRight.chat_right_msg_info.setText("You and" + " " + appuser.getUsername() + " will also be reminded before meeting");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (mDataset.get(position).getMessage() != null && !mDataset.get(position).getMessage().isEmpty() && !mDataset.get(position).getMessage().equalsIgnoreCase("null")) {
                        viewHolderMeetingRight.chat_right_msg_info.setText("Note : " + mDataset.get(position).getMessage() + "\n\n" + "You and" + " " + appuser.getUsername() + " will also be reminded before meeting");
                    } else {
                        viewHolderMeetingRight.chat_right_msg_info.setText("You and" + " " + appuser.getUsername() + " will also be reminded before meeting");
                    }
                }
                try {
                    System.out.println("ChatAdapter.onBindViewHolder//" + mDataset.get(position).getScheduleOn() + mDataset.get(position).getMessage() + mDataset.get(position).getMessageId());
                    // The date line is cut from the schedule text the same way as on the left
                    // side, and a shorter string is logged and leaves the old text.
                    String date_time = new Utils().getLocalDateForSchedule(mDataset.get(position).getScheduleOn());
                    System.out.println("ChatAdapter.onBindViewHolder" + date_time.length());
                    String date = date_time.substring(0, 10);
                    String time = date_time.substring(11, 19);
                    viewHolderMeetingRight.chat_right_date_time.setText(date + " " + "at" + " " + time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String dateTime = mDataset.get(position).getSendon();

                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        formatter.parse(dateTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // As on the left, a failed parse leaves the date null and the outer catch
                    // skips all of the status handling below.
                    String endTimeDate = new Utils().getLocalDateForSchedule1(mDataset.get(position).getScheduleOn());
                    System.out.println("ScheduleDetail.populateData" + endTimeDate);
                    Date convertedEndTimeDate = null;
                    try {
                        convertedEndTimeDate = formatter.parse(endTimeDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    long endTimeMillis = convertedEndTimeDate.getTime();
                    long currentTimeMillis = System.currentTimeMillis();
                    // Not expired means the current time is at or before the end point. "schedule"
                    // shows the option buttons, "cancelled" shows the cancelled notice, and
                    // "accepted" shows the buttons and starts the pulse; in that case the "Meeting
                    // Accepted" text is set on the notice, but the notice itself stays hidden.
                    // Other statuses change nothing.
                    if (currentTimeMillis <= endTimeMillis) {
                        if (mDataset.get(position).getStatus().equalsIgnoreCase("schedule")) {
                            viewHolderMeetingRight.chat_right_first_option_lin.setVisibility(View.VISIBLE);
                            viewHolderMeetingRight.chat_right_meeting_expire.setVisibility(View.GONE);
                            viewHolderMeetingRight.pulse_right.setVisibility(View.GONE);
                        } else if (mDataset.get(position).getStatus().equalsIgnoreCase("cancelled")) {
                            viewHolderMeetingRight.chat_right_first_option_lin.setVisibility(View.GONE);
                            viewHolderMeetingRight.chat_right_meeting_expire.setVisibility(View.VISIBLE);
                            viewHolderMeetingRight.chat_right_meeting_expire.setText("Meeting Cancelled" + " ");
                            viewHolderMeetingRight.chat_right_meeting_expire.setTextColor(activity.getResources().getColor(R.color.retry_color));
                            viewHolderMeetingRight.pulse_right.setVisibility(View.GONE);
                        } else if (mDataset.get(position).getStatus().equalsIgnoreCase("accepted")) {
                            viewHolderMeetingRight.chat_right_first_option_lin.setVisibility(View.VISIBLE);
                            viewHolderMeetingRight.chat_right_meeting_expire.setVisibility(View.GONE);
                            viewHolderMeetingRight.chat_right_meeting_expire.setText("Meeting Accepted");
                            viewHolderMeetingRight.chat_right_meeting_expire.setTextColor(activity.getResources().getColor(R.color.you_color));
                            viewHolderMeetingRight.pulse_right.setVisibility(View.VISIBLE);
                            viewHolderMeetingRight.pulse_right.start();
                            viewHolderMeetingRight.pulse_right.setColor(Color.parseColor(Const.MATISSE_COLOR));
                        }
                    } else {
                        // Past the end point the buttons are hidden and the expired notice is
                        // shown, whatever the status.
                        viewHolderMeetingRight.chat_right_first_option_lin.setVisibility(View.GONE);
                        viewHolderMeetingRight.chat_right_meeting_expire.setVisibility(View.VISIBLE);
                        viewHolderMeetingRight.chat_right_meeting_expire.setText("Meeting Expired" + " ");
                        viewHolderMeetingRight.chat_right_meeting_expire.setTextColor(activity.getResources().getColor(R.color.retry_color));
                        viewHolderMeetingRight.pulse_right.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On the right side the buttons are fixed: the first always reschedules and the second
            // always cancels, regardless of status or labels.
            viewHolderMeetingRight.chat_right_first_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rescheduleMeetingForRightUser(position);
                }
            });
            viewHolderMeetingRight.chat_right_second_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelMeetingForRightUser(position);
                }
            });
            viewHolderMeetingRight.meeting_chat_right_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Type 5 shows the right meeting block and hides the bubble.
            setImageTypeRight(viewHolderMeetingRight, 5, "");
        }


    }

    /**
     * Records the pressed view's screen position, opens a MyDialogFragment carrying the message
     * text and position, and moves its window near that view. Only chattype 0 passes its text; for
     * media and meetings the dialog gets an empty string, so its copy action puts an empty string
     * on the clipboard.
     */
    private void openCopyDialog(View view, int position) {
        // location must already be allocated; every view holder constructor does that, and a long
        // press needs a created row.
        view.getLocationOnScreen(location);
        Log.d("ppp", "view pos x y" + location[0] + " " + location[1]);
        String message = mDataset.get(position).getChattype() == 0 ? mDataset.get(position).getMessage() : "";
        // a fresh dialog per long press so copy/delete act on the pressed message
        newFragment = new MyDialogFragment(message, position);
        newFragment.show(activity.getFragmentManager(), "");
        // Forces the show transaction to run now, so getDialog returns the created dialog rather
        // than null when it is positioned on the next line.
        activity.getFragmentManager().executePendingTransactions();
        showDialogAtPosition(newFragment.getDialog().getWindow());
    }

    /**
     * Resends the message at position through ChatActivity, picking the call by chattype: 0 goes
     * to callTextChatApi, 5 to sendMeetingRequestToServer, and any other value, media included, to
     * callSendChatApi. When offline, or when the activity is not a ChatActivity, nothing happens
     * and the row keeps its Retry label.
     */
    private void retrySendingMessage(int position) {
        if (Utils.isConnected() && activity instanceof ChatActivity) {
            Message message = mDataset.get(position);
            if (message.getChattype() == 0) {
                ((ChatActivity) activity).callTextChatApi(message);
            } else if (message.getChattype() == 5) {
                ((ChatActivity) activity).sendMeetingRequestToServer(message);
            } else {
                ((ChatActivity) activity).callSendChatApi(message);
            }
        }
    }

    /**
     * Each meeting helper looks up the message at position and forwards it to the matching
     * ChatActivity method only when the activity is a ChatActivity and Utils.isConnected() is
     * true; otherwise the tap is dropped without any feedback.
     */
    private void cancelMeetingForLeftUser(int position) {
        if (activity instanceof ChatActivity) {
            Message message = mDataset.get(position);
            if (Utils.isConnected()) {
                ((ChatActivity) activity).cancelMeetingRequestForLeftUser(message);
            }
        }
    }

    /**
     * Reached from the partner row's second button when its label reads Re-schedule.
     */
    private void rescheduleMeetingForLeftUser(int position) {
        if (activity instanceof ChatActivity) {
            Message message = mDataset.get(position);
            if (Utils.isConnected()) {
                ((ChatActivity) activity).rescheduleMeetingForLeftUser(message);
            }
        }
    }

    /**
     * Reached from the app user's meeting row through its second button.
     */
    private void cancelMeetingForRightUser(int position) {
        if (activity instanceof ChatActivity) {
            Message message = mDataset.get(position);
            if (Utils.isConnected()) {
                ((ChatActivity) activity).cancelMeetingRequestForRightUser(message);
            }
        }
    }

    /**
     * Reached from the partner row's second button for any label other than Re-schedule.
     */
    private void acceptMeetingForLeftUser(int position) {
        if (activity instanceof ChatActivity) {
            Message message = mDataset.get(position);
            if (Utils.isConnected()) {
                ((ChatActivity) activity).acceptMeetingRequestForLeftUser(message);
            }
        }
    }

    /**
     * Reached from the app user's meeting row through its first button.
     */
    private void rescheduleMeetingForRightUser(int position) {
        if (activity instanceof ChatActivity) {
            Message message = mDataset.get(position);
            if (Utils.isConnected()) {
                ((ChatActivity) activity).rescheduleMeetingRequestForRightUser(message);
            }
        }
    }

    /**
     * Switches the shared right layout between its forms. Type 2 shows the media area and bubble,
     * with the play icon only for names ending in mp4 or mov; 6 shows media with the play icon
     * always; 5 shows only the meeting block; any other type shows the text bubble. Each form sets
     * every view it toggles, so a recycled holder does not keep another form's widgets.
     */
    private void setImageTypeRight(ViewHolderRight holderRight, int type, String message) {
        if (type == 2) {
            holderRight.rl_other_msg.setVisibility(View.VISIBLE);
            // An empty name skips the extension test, which would otherwise throw; a name of one
            // or two characters still makes substring throw StringIndexOutOfBoundsException.
            if (!message.isEmpty()) {
                if (message.substring(message.length() - 3).equals("mp4")) {
                    holderRight.iv_play.setVisibility(View.VISIBLE);
                } else if (message.substring(message.length() - 3).equals("mov")) {
                    holderRight.iv_play.setVisibility(View.VISIBLE);
                } else {
                    holderRight.iv_play.setVisibility(View.GONE);
                }
            } else {
                holderRight.iv_play.setVisibility(View.GONE);
            }
            holderRight.img_msg.setVisibility(View.VISIBLE);
            holderRight.txt_msg.setVisibility(View.GONE);
            holderRight.ll_right_bubble.setVisibility(View.VISIBLE);
            holderRight.meeting_chat_right_lin.setVisibility(View.GONE);
            holderRight.meeting_chat_right_lin.setVisibility(View.GONE);
        } else if (type == 6) {
            holderRight.rl_other_msg.setVisibility(View.VISIBLE);
            holderRight.iv_play.setVisibility(View.VISIBLE);
            holderRight.img_msg.setVisibility(View.VISIBLE);
            holderRight.txt_msg.setVisibility(View.GONE);
            holderRight.ll_right_bubble.setVisibility(View.VISIBLE);
            holderRight.meeting_chat_right_lin.setVisibility(View.GONE);
            holderRight.meeting_chat_right_lin.setVisibility(View.GONE);
        } else if (type == 5) {
            holderRight.rl_other_msg.setVisibility(View.GONE);
            holderRight.iv_play.setVisibility(View.GONE);
            holderRight.img_msg.setVisibility(View.GONE);
            holderRight.txt_msg.setVisibility(View.GONE);
            holderRight.meeting_chat_right_lin.setVisibility(View.VISIBLE);
            holderRight.ll_right_bubble.setVisibility(View.GONE);
        } else {
            holderRight.rl_other_msg.setVisibility(View.GONE);
            holderRight.iv_play.setVisibility(View.GONE);
            holderRight.img_msg.setVisibility(View.GONE);
            holderRight.txt_msg.setVisibility(View.VISIBLE);
            holderRight.ll_right_bubble.setVisibility(View.VISIBLE);
            holderRight.meeting_chat_right_lin.setVisibility(View.GONE);
            holderRight.meeting_chat_right_lin.setVisibility(View.GONE);

        }
    }

    /**
     * Mirror of setImageTypeRight for the left layout. Type 3 shows media with the play icon only
     * for mp4 or mov names, 7 shows media with the play icon always, 4 shows only the meeting
     * block, and anything else shows the text bubble, with every toggled view set in each form.
     */
    private void setImageTypeLeft(ViewHolderLeft viewHolderLeft, int type, String message) {
        if (type == 3) {
            viewHolderLeft.rl_other_msg.setVisibility(View.VISIBLE);

            // The same extension rule as on the right side: empty names hide the icon, and names
            // of one or two characters make substring throw.
            if (!message.isEmpty()) {
                if (message.substring(message.length() - 3).equals("mp4")) {
                    viewHolderLeft.iv_play.setVisibility(View.VISIBLE);
                } else if (message.substring(message.length() - 3).equals("mov")) {
                    viewHolderLeft.iv_play.setVisibility(View.VISIBLE);
                } else {
                    viewHolderLeft.iv_play.setVisibility(View.GONE);
                }
            } else {
                viewHolderLeft.iv_play.setVisibility(View.GONE);
            }
            viewHolderLeft.img_msg.setVisibility(View.VISIBLE);
            viewHolderLeft.txt_msg.setVisibility(View.GONE);
            viewHolderLeft.meeting_lin_left.setVisibility(View.GONE);
            viewHolderLeft.ll_left_bubble.setVisibility(View.VISIBLE);
        } else if (type == 7) {
            viewHolderLeft.rl_other_msg.setVisibility(View.VISIBLE);
            viewHolderLeft.iv_play.setVisibility(View.VISIBLE);
            viewHolderLeft.img_msg.setVisibility(View.VISIBLE);
            viewHolderLeft.txt_msg.setVisibility(View.GONE);
            viewHolderLeft.meeting_lin_left.setVisibility(View.GONE);
            viewHolderLeft.ll_left_bubble.setVisibility(View.VISIBLE);
        } else if (type == 4) {
            viewHolderLeft.rl_other_msg.setVisibility(View.GONE);
            viewHolderLeft.iv_play.setVisibility(View.GONE);
            viewHolderLeft.img_msg.setVisibility(View.GONE);
            viewHolderLeft.txt_msg.setVisibility(View.GONE);
            viewHolderLeft.meeting_lin_left.setVisibility(View.VISIBLE);
            viewHolderLeft.ll_left_bubble.setVisibility(View.GONE);
        } else {
            viewHolderLeft.rl_other_msg.setVisibility(View.GONE);
            viewHolderLeft.iv_play.setVisibility(View.GONE);
            viewHolderLeft.img_msg.setVisibility(View.GONE);
            viewHolderLeft.txt_msg.setVisibility(View.VISIBLE);
            viewHolderLeft.meeting_lin_left.setVisibility(View.GONE);
            viewHolderLeft.ll_left_bubble.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With top-left gravity, params.x and params.y act as offsets from the top-left corner, so the
     * dialog lands 10dp left of and 100dp above the pressed view's corner. At density 2.0, a view
     * at (300, 900) pixels gives (280, 700).
     */
    private void showDialogAtPosition(Window window) {
        int x = location[0];
        int y = location[1];

        window.setGravity(Gravity.TOP | Gravity.LEFT); // Set the gravity to top-left
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = x - dpToPx(10); // Adjust x coordinate by 10dp
        params.y = y - dpToPx(100); // Adjust y coordinate by 100dp
        window.setAttributes(params);
    }

    @Override
    public int getItemCount() {
        // The live list's size, so an empty list shows no rows and binding does not start.
        return mDataset.size();
    }

    /**
     * Multiplies dp by the display density and truncates toward zero: 10dp at density 2.625 is
     * 26.25, returned as 26, and 5dp at density 1.5 is 7.5, returned as 7.
     */
    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                activity.getResources().getDisplayMetrics());
    }


    // profile dialog of the chat partner
    private void showdialog1(final AppUser member) {
        // Builds a new Dialog on every tap and fills it first from member, then from a profile
        // request whose response adds interest labels. Optional sections (institution, job,
        // biography, phone, email, social links) appear only when their value has text; email and
        // the social links also reject null and the literal text "null". The phone check calls
        // isEmpty directly, so member.getPhone() must not be null.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.network_dialog);
        TextView name = dialog.findViewById(R.id.name);
        TextView bio_details = dialog.findViewById(R.id.bio_details);


        View view_d = dialog.findViewById(R.id.view_d);

        final TextView prof_initials = dialog.findViewById(R.id.prof_initials);
        final RelativeLayout rl_prof = dialog.findViewById(R.id.rl_prof);
        final TextView profile_email_id = dialog.findViewById(R.id.profile_email_id);
        final TextView profile_phone_number = dialog.findViewById(R.id.profile_phone_number);
        final TextView invite = dialog.findViewById(R.id.invite);
        ImageView profile_icon = dialog.findViewById(R.id.profile_icon);
        ImageView close = dialog.findViewById(R.id.close);
        com.nex3z.flowlayout.FlowLayout flexbox = dialog.findViewById(R.id.flexbox);
        LinearLayout profile_contact_num_layout = dialog.findViewById(R.id.profile_contact_num_layout);
        LinearLayout profile_email_layout = dialog.findViewById(R.id.profile_email_layout);
        LinearLayout profile_interest_layout = dialog.findViewById(R.id.profile_interest_layout);
        LinearLayout profile_facebook_layout = dialog.findViewById(R.id.profile_facebook_layout);
        LinearLayout profile_twitter_layout = dialog.findViewById(R.id.profile_twitter_layout);
        LinearLayout profile_linkedin_layout = dialog.findViewById(R.id.profile_linkedin_layout);
        MontserratTextView profile_twitter_link = dialog.findViewById(R.id.profile_twitter_link);
        MontserratTextView profile_linkedin_link = dialog.findViewById(R.id.profile_linkedin_link);
        MontserratTextView profile_facebook_link = dialog.findViewById(R.id.profile_facebook_link);
        MontserratTextView inst_details = dialog.findViewById(R.id.inst_details);
        MontserratTextView job_details = dialog.findViewById(R.id.job_details);
        LinearLayout inst_lin = dialog.findViewById(R.id.inst_lin);
        LinearLayout job_lin = dialog.findViewById(R.id.job_lin);
        LinearLayout bio_lin = dialog.findViewById(R.id.bio_lin);

        // With an eventtheme colour stored, the header view is tinted with it using SRC_IN, and
        // the invite view gets a white background.
        if (!PrefUtil.getString(activity, "eventtheme").isEmpty()) {
            String hexCode = PrefUtil.getString(activity, "eventtheme");
            view_d.getBackground().setColorFilter(Color.parseColor(hexCode), PorterDuff.Mode.SRC_IN);
            invite.setBackgroundColor(Color.parseColor("#FFFFFF"));

        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // TextUtils.isEmpty treats null and the empty string alike, so either value hides the
        // section.
        if (!TextUtils.isEmpty(member.getInstitution())) {
            inst_lin.setVisibility(View.VISIBLE);
            inst_details.setText(member.getInstitution());
        } else {
            inst_lin.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(member.getJobtitle())) {
            job_lin.setVisibility(View.VISIBLE);
            job_details.setText(member.getJobtitle());
        } else {
            job_lin.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(member.getBiography())) {
            bio_lin.setVisibility(View.VISIBLE);
            bio_details.setText(member.getBiography());
        } else {
            bio_lin.setVisibility(View.GONE);
        }
        name.setText(member.getUsername());
        if (!member.getPhone().isEmpty() && !member.getPhone().equalsIgnoreCase("null") && !member.getPhone().equalsIgnoreCase("")) {
            profile_contact_num_layout.setVisibility(View.VISIBLE);
            profile_phone_number.setText(member.getPhone());
        } else {
            profile_contact_num_layout.setVisibility(View.GONE);
        }
        // Either the picture from files/ with the API key, or the initials badge when there is no
        // URL; the badge is only made visible here and is not hidden in the other case.
        if (member.getProfileurl() != null && !member.getProfileurl().equals("")) {
            Picasso.with(activity).load(TalteTraApplication.INSTANCE_URL + "files/" + member.getProfileurl() + "?api_key=" + TalteTraApplication.API_KEY).placeholder(R.drawable.placeholder).into(profile_icon);
        } else {
            Utils utils = new Utils();
            String profileinitial = utils.getInitialsFromFullname(member.getUsername());
            prof_initials.setText(profileinitial);
            rl_prof.setVisibility(View.VISIBLE);
        }
        if (member.getEmail() != null) {
            if (!member.getEmail().isEmpty() && !member.getEmail().equalsIgnoreCase("null") && !member.getEmail().equalsIgnoreCase("")) {
                profile_email_layout.setVisibility(View.VISIBLE);
                profile_email_id.setText(member.getEmail());
            } else {
                profile_email_layout.setVisibility(View.GONE);
            }
        } else {
            profile_email_layout.setVisibility(View.GONE);
        }
        if (member.getLinkedinlink() != null) {
            if (!member.getLinkedinlink().isEmpty() && !member.getLinkedinlink().equalsIgnoreCase("null") && !member.getLinkedinlink().equalsIgnoreCase("")) {
                profile_linkedin_layout.setVisibility(View.VISIBLE);
                profile_linkedin_link.setText(member.getLinkedinlink());
            } else {
                profile_linkedin_layout.setVisibility(View.GONE);
            }
        } else {
            profile_linkedin_layout.setVisibility(View.GONE);
        }
        if (member.getTwitterlink() != null) {
            if (!member.getTwitterlink().isEmpty() && !member.getTwitterlink().equalsIgnoreCase("null") && !member.getTwitterlink().equalsIgnoreCase("")) {
                profile_twitter_layout.setVisibility(View.VISIBLE);
                profile_twitter_link.setText(member.getTwitterlink());
            } else {
                profile_twitter_layout.setVisibility(View.GONE);
            }
        } else {
            profile_twitter_layout.setVisibility(View.GONE);
        }
        if (member.getFacebooklink() != null) {
            if (!member.getFacebooklink().isEmpty() && !member.getFacebooklink().equalsIgnoreCase("null") && !member.getFacebooklink().equalsIgnoreCase("")) {
                profile_facebook_layout.setVisibility(View.VISIBLE);
                profile_facebook_link.setText(member.getFacebooklink());
            } else {
                profile_facebook_layout.setVisibility(View.GONE);
            }
        } else {
            profile_facebook_layout.setVisibility(View.GONE);
        }
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // The request filters by the user id inside parentheses: user 42 gives the filter
        // (appuserid=42).
        String filterBy = "(appuserid=" + member.getAppuserid() + ")";
        Call service = restApi.profileDetails(filterBy);
        service.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Retrofit delivers this callback on the Android main thread, so the views can be
                // changed directly. Parsing takes the first element of the resource array and maps
                // it to ResourceItem, with ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT letting an empty
                // array stand in for a missing object. A null body, a missing resource field or
                // any mapping error ends in the catch, leaving the dialog as it was built.
                try {
                    ResourceItem userProfile = new ResourceItem();
                    String response1 = response.body().string();
                    ObjectMapper mapper1 = new ObjectMapper();
                    mapper1.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    JsonNode rootNode = mapper1.readTree(response1);
                    System.out.println(rootNode.toString());
                    // An empty resource array makes get(0) return null, so the next line's
                    // toString call throws and the catch logs it.
                    final JsonNode arrNode = rootNode.get("resource").get(0);
                    userProfile = mapper1.readValue(arrNode.toString(), ResourceItem.class);
                    if (arrNode.has("interests_by_userinterests")) {
                        userProfile.setInterests(mapper1.readValue(arrNode.get("interests_by_userinterests").toString(), Interests.class));
                        // One label is added for each entry of interests_by_userinterests, in list
                        // order.
                        for (int i = 0; i < userProfile.getInterests().size(); i++) {
                            addInterest(flexbox, userProfile.getInterests().get(i).getInterest(), true, i);
                        }
                    }
                    if (arrNode.has("userinterests_by_appuserid")) {
                        userProfile.setUserInterestsList(mapper1.readValue(arrNode.get("userinterests_by_appuserid").toString(), UserInterestsList.class));
                    }

                    // The interest section shows only when interests were set and
                    // userinterests_by_appuserid is non-empty; labels already added stay in the
                    // hidden layout otherwise.
                    if (userProfile.getInterests() != null && userProfile.getUserInterestsList() != null && userProfile.getUserInterestsList().size() > 0) {
                        flexbox.setVisibility(View.VISIBLE);
                        profile_interest_layout.setVisibility(View.VISIBLE);
                    } else {
                        flexbox.setVisibility(View.GONE);
                        profile_interest_layout.setVisibility(View.GONE);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request leaves the interest section as the layout defines it.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
        // A fully transparent background (colour 0) lets the layout's own shape show at the window
        // edges.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // The current window attributes are copied, stretched to the full width and anchored to
        // the bottom, then applied after show together with the slide animation style.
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
        lp.windowAnimations = R.style.DialogAnimationFromBottom1;
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Appends one label per call; the flow layout keeps earlier labels, so each dialog gets one
     * label per interest from its single response.
     */
    private void addInterest(FlowLayout flexboxLayout, String interest, boolean isChecked, int i) {
        TextView textView = buildLabel(interest);
        flexboxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        flexboxLayout.addView(textView);
        flexboxLayout.setChildSpacing(10);
    }

    /**
     * The label uses 12sp text, takes the eventtheme colour when one is stored, and gets 10dp
     * horizontal and 5dp vertical padding through dpToPx.
     */
    private TextView buildLabel(String interest) {
        TextView textView = new TextView(activity);
        textView.setText(interest);
        if (!PrefUtil.getString(activity, "eventtheme").isEmpty()) {
            textView.setTextColor(Color.parseColor(PrefUtil.getString(activity, "eventtheme")));
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setBackgroundResource(R.drawable.label_bg);
        textView.setPadding(dpToPx(10), dpToPx(5), dpToPx(10), dpToPx(5));
        return textView;
    }

    /**
     * Implemented by the host to play or show media. url is the tap URL built in onBindViewHolder,
     * muid receives the raw message string, and img_msg receives the drawable shown in the row at
     * tap time.
     */
    public interface ExoplayerListener {
        void onVideoPlayCallback(String url, String muid, Drawable img_msg);
    }

    /**
     * The constructor puts the message and position into the arguments, which the framework keeps
     * when it rebuilds the fragment through the no-argument constructor. It is static, so it holds
     * no adapter instance and acts on the activity it is shown in.
     */
    @SuppressLint("ValidFragment")
    public static class MyDialogFragment extends DialogFragment {
        /**
         * Both are read from the arguments in onCreateDialog, so they hold the values of whichever
         * constructor built the fragment.
         */
        String msg;
        int position;

        /**
         * Used when the framework recreates the fragment; the restored arguments bundle supplies
         * msg and position.
         */
        public MyDialogFragment() {
        }

        public MyDialogFragment(String msg, int position) {
            Bundle args = new Bundle();
            args.putString("msg", msg);
            args.putInt("position", position);
            setArguments(args);
        }

        /**
         * Returns a fragment with an empty message and position -1.
         */
        public MyDialogFragment newInstance() {
            return new MyDialogFragment("", -1);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Activity activity = getActivity();
            // Reading from the arguments instead of constructor fields is what keeps both values
            // across recreation.
            msg = getArguments().getString("msg");
            position = getArguments().getInt("position");
            // Use the Builder class for convenient dialog construction
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getActivity().getLayoutInflater();
            // applyStyle with force set to true overrides the builder context's theme attributes
            // with Theme_Window_NoMinWidth.
            builder.getContext().getTheme().applyStyle(R.style.Theme_Window_NoMinWidth, true);

            View view = inflater.inflate(R.layout.chat_screen_popup, null);

            // Inflate and set the layout for the dialog
            // Pass null as the parent view because its going in the dialog layout
            builder.setView(view);
            MontserratTextView tv_copy = view.findViewById(R.id.tv_copy);
            MontserratTextView tv_forward = view.findViewById(R.id.tv_forward);
            tv_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then copies. Before Honeycomb the text-only clipboard is
                    // used; from Honeycomb on, a plain-text ClipData whose label and text are both
                    // msg. msg + "" turns a null msg into the text "null".
                    dismiss();
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        ClipboardManager clipboard = (ClipboardManager) activity
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(msg + "");
                    } else {
                        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText(msg + "", msg + "");
                        clipboard.setPrimaryClip(clip);
                    }
                }
            });
            tv_forward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls ChatActivity.deleteMessage with the stored position, and does nothing
                    // inside any other activity.
                    dismiss();
                    if (activity instanceof ChatActivity) {
                        ((ChatActivity) activity).deleteMessage(position);
                    }
                }
            });
            // Create the AlertDialog object and return it
            return builder.create();
        }
    }

    /**
     * view holder for left messages
     */
    public class ViewHolderLeft extends RecyclerView.ViewHolder {
        /**
         * Fields for every left-side form live in one holder, since one layout serves text, media
         * and meeting rows.
         */
        public MontserratTextView txt_msg;
        public MontserratTextView tv_time;
        public MontserratTextView prof_initials;
        public RelativeLayout rl_parent;
        public RelativeLayout pulse_rela_left;
        RelativeLayout rl_long_tap;
        /**
         * Long-press target for all left rows except meetings, which hide it.
         */
        LinearLayout ll_left_bubble;
        ImageView iv_user;
        RelativeLayout rl_prof;
        RelativeLayout rl_other_msg;
        public ImageView iv_play;
        public ImageView img_msg;
        public ProgressBar progress;
        public MontserratTextView chat_left_date_time;
        public MontserratTextView chat_left_msg_info;
        public MontserratTextView chat_left_first_option;
        public MontserratTextView chat_left_second_option;
        LinearLayout chat_left_first_option_lin;
        public MontserratTextView chat_left_meeting_expire;
        /**
         * Meeting block, visible only in the type 4 form.
         */
        LinearLayout meeting_lin_left;
        RelativeLayout ll_left_rela_bubble;
        /**
         * Pulse animation shown beside accepted, unexpired meetings.
         */
        PulsatorLayout pulse_left;
        RelativeLayout ll_prof;


        /**
         * Looks up every widget the left layout may use. Binding uses these fields without null
         * checks, so item_chat_left must contain all of these ids. The constructor also assigns a
         * new array to the adapter's location field, so that field is allocated before any long
         * press can happen.
         */
        public ViewHolderLeft(View view) {
            super(view);
            location = new int[2];
            txt_msg = view.findViewById(R.id.txt_msg);
            tv_time = view.findViewById(R.id.tv_time);
            prof_initials = view.findViewById(R.id.prof_initials);
            rl_parent = view.findViewById(R.id.rl_parent);
            pulse_rela_left = view.findViewById(R.id.pulse_rela_left);
            rl_long_tap = view.findViewById(R.id.rl_long_tap);
            ll_left_bubble = view.findViewById(R.id.ll_left_bubble);
            iv_user = view.findViewById(R.id.iv_user);
            rl_prof = view.findViewById(R.id.rl_prof);
            rl_other_msg = view.findViewById(R.id.rl_other_msg);
            iv_play = view.findViewById(R.id.iv_play);
            img_msg = view.findViewById(R.id.img_msg);
            progress = view.findViewById(R.id.progress);
            chat_left_date_time = view.findViewById(R.id.chat_left_date_time);
            chat_left_msg_info = view.findViewById(R.id.chat_left_msg_info);
            chat_left_first_option = view.findViewById(R.id.chat_left_first_option);
            chat_left_second_option = view.findViewById(R.id.chat_left_second_option);
            chat_left_first_option_lin = view.findViewById(R.id.chat_left_first_option_lin);
            chat_left_meeting_expire = view.findViewById(R.id.chat_left_meeting_expire);
            meeting_lin_left = view.findViewById(R.id.meeting_lin_left);
            ll_left_rela_bubble = view.findViewById(R.id.ll_left_rela_bubble);
            pulse_left = view.findViewById(R.id.pulse_left);
            ll_prof = view.findViewById(R.id.ll_prof);
        }
    }

    /**
     * view holder for right messages
     */
    public class ViewHolderRight extends RecyclerView.ViewHolder {
        /**
         * One holder serves text, media and meeting rows on the right side; binding toggles which
         * fields are visible.
         */
        public MontserratTextView txt_msg;
        public MontserratTextView tv_time;
        public RelativeLayout rl_parent;
        public RelativeLayout pulse_rela_right;
        public RelativeLayout rl_other_msg;
        public ImageView iv_play;
        public ImageView img_msg;
        public LinearLayout ll_right_bubble;
        /**
         * Loading indicator for media; the sending spinner is progressBar below.
         */
        public ProgressBar progress;
        public ProgressBar progressBar;
        public ProgressBar progress_bar_meeting;
        public MontserratTextView chat_right_date_time;
        public MontserratTextView chat_right_msg_info;
        public MontserratTextView chat_right_first_option;
        public MontserratTextView chat_right_second_option;
        public MontserratTextView chat_right_meeting_expire;
        public MontserratTextView chat_right_tv_time;
        public LinearLayout meeting_chat_right_lin;
        public LinearLayout ll_Right_rela_bubble;
        public LinearLayout chat_right_first_option_lin;
        /**
         * Pulse animation shown for accepted, unexpired meetings sent by the app user.
         */
        PulsatorLayout pulse_right;


        /**
         * Same lookup for the right layout, with progressBar read from the progress_bar id. It
         * also assigns a new array to the adapter's location field, as the left holder does.
         */
        public ViewHolderRight(View view) {
            super(view);
            location = new int[2];
            txt_msg = view.findViewById(R.id.txt_msg);
            tv_time = view.findViewById(R.id.tv_time);
            rl_parent = view.findViewById(R.id.rl_parent);
            pulse_rela_right = view.findViewById(R.id.pulse_rela_right);
            rl_other_msg = view.findViewById(R.id.rl_other_msg);
            iv_play = view.findViewById(R.id.iv_play);
            img_msg = view.findViewById(R.id.img_msg);
            ll_right_bubble = view.findViewById(R.id.ll_right_bubble);
            progress = view.findViewById(R.id.progress);
            progressBar = view.findViewById(R.id.progress_bar);
            progress_bar_meeting = view.findViewById(R.id.progress_bar_meeting);
            chat_right_date_time = view.findViewById(R.id.chat_right_date_time);
            chat_right_msg_info = view.findViewById(R.id.chat_right_msg_info);
            chat_right_first_option = view.findViewById(R.id.chat_right_first_option);
            chat_right_second_option = view.findViewById(R.id.chat_right_second_option);
            chat_right_meeting_expire = view.findViewById(R.id.chat_right_meeting_expire);
            chat_right_tv_time = view.findViewById(R.id.chat_right_tv_time);
            meeting_chat_right_lin = view.findViewById(R.id.meeting_chat_right_lin);
            ll_Right_rela_bubble = view.findViewById(R.id.ll_Right_rela_bubble);
            chat_right_first_option_lin = view.findViewById(R.id.chat_right_first_option_lin);
            pulse_right = view.findViewById(R.id.pulse_right);
            // The bubble tint from eventtheme is applied once, at creation, so a colour stored
            // later reaches only holders created after it. SRC_IN replaces the bubble's colours
            // with the theme colour while keeping its shape, and the lookup needs item_chat_right
            // to contain ll_right_bubble.
            if (!PrefUtil.getString(ll_right_bubble.getContext(), "eventtheme").isEmpty()) {
                String hexCode = PrefUtil.getString(ll_right_bubble.getContext(), "eventtheme");
                ll_right_bubble.getBackground().setColorFilter(Color.parseColor(hexCode), PorterDuff.Mode.SRC_IN);
            }

        }
    }


}
