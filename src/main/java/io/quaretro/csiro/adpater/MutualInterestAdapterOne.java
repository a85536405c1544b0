/*
 * Shows event attendees from an OverviewSuggestionList in a RecyclerView, as grid cards or linear
 * rows. Each row shows a name, a job title, up to three mutual-interest tags plus a "+N" tag, a
 * photo or initials, and a block state. Tapping a row opens a bottom sheet built by showDialog1,
 * whose action button runs chat-thread REST calls: it finds an existing thread, creates one in
 * insertChatThread1, or deletes one in deleteIntrest, then reports back through
 * RecyclerViewClickListener. The second constructor's path (callProfileApi, showdialog,
 * getChatThread, insertChatThread, blockChat) works on network_list and ChatThreads instead. State
 * shared across rows and sheets includes ch, mLastClickTime, flag, fisrtTime and the two status
 * strings that new threads copy.
 */
package io.quaretro.csiro.adpater;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.arlib.floatingsearchview.util.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.interests.Interest;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.InterestsItem;
import com.taltetra.quaretro.event.interests.MutualInterest;
import com.taltetra.quaretro.event.interests.Networkdata;
import com.taltetra.quaretro.event.interests.OverviewSuggestion;
import com.taltetra.quaretro.event.interests.OverviewSuggestionList;
import com.taltetra.quaretro.event.interests.ResourceItemTwo;
import com.taltetra.quaretro.event.interests.UserInterests;
import com.taltetra.quaretro.event.interests.UserInterestsList;
import com.taltetra.quaretro.model.ChatThreadDataModel;
import com.taltetra.quaretro.model.ChatThreadItem;
import com.taltetra.quaretro.model.CustomChatThread;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.ResourceItem;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nex3z.flowlayout.FlowLayout;
import com.squareup.picasso.Picasso;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.OnLoadMoreListener;
import io.quaretro.csiro.R;
import io.quaretro.csiro.RecyclerViewClickListener;
import io.quaretro.csiro.chat.ChatActivity;
import io.quaretro.csiro.chat.ChatMgr;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Handler;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Item list comes from overviewSuggestionList, where a null entry stands for the loading footer.
 * Click handlers read the list again at tap time instead of copying values when the row is bound.
 */
public class MutualInterestAdapterOne extends RecyclerView.Adapter {
    /**
     * Gets cross-button taps through onClick, and onClickForUnblock after a thread is created or
     * deleted from a sheet. Every use first checks it for null, so the second constructor, which
     * never sets it, is tolerated.
     */
    private RecyclerViewClickListener mListener;
    Context context;
    /**
     * Set only by the second constructor. insertChatThread removes the invited user's entry from
     * it by position once the thread is created.
     */
    ArrayList<ResourceItemTwo> network_list;
    /**
     * Thread list from the second constructor. showdialog and callProfileApi take a parameter of
     * the same name, which hides this field inside them.
     */
    ChatThreads chatThreads1;
    RestApi restApi;
    ResourceItem resourceItem;
    ResourceItem resourceItem1;
    Interests resourceItem2;
    /**
     * Returned by getItemViewType for a non-null entry. onCreateViewHolder then inflates a card or
     * a row for it.
     */
    private final int VIEW_ITEM = 1;
    /**
     * Returned for a null list entry. onCreateViewHolder treats any type other than VIEW_ITEM as a
     * progress row.
     */
    private final int VIEW_PROG = 0;
    boolean isLoading;
    boolean isLastPage = false;
    OverviewSuggestionList overviewSuggestionList;
    private OnLoadMoreListener onLoadMoreListener;
    AlertDialog closeDialog;
    /**
     * Filled by showdialog with interest id mapped to Interest, so ids from mUserInterests can be
     * turned into names. callProfileApi swaps in a fresh map before each fetch.
     */
    HashMap<String, Interest> mInterests= new HashMap<>();
    HashMap<String, Interest> mInterests1= new HashMap<>();
    /**
     * Appended to by showdialog and replaced with a new list only in callProfileApi. Its index i
     * is read together with index i of the fetched interests.
     */
    ArrayList<UserInterests> mUserInterests= new ArrayList<>();
    ChatMgr chatMgr;
    /**
     * 1 while a sheet from showDialog1 is open, 0 otherwise. Dismissing that sheet sets it back
     * to 0.
     */
    int ch = 0;
    /**
     * Layout style from the first constructor. Only the exact, case-sensitive text "grid" gives
     * cards. Any other value, including the empty default the second constructor leaves in place,
     * gives linear rows.
     */
    private String view = "";
    boolean touched = false;
    /**
     * Outcome of showdialog's thread scan: 1 after an invited or unblock label was chosen, 3 after
     * an unblocked label. insertChatThread also sets it to 1. It is a field and is never set back
     * to 0, so once non-zero, later sheets skip the plain invite label.
     */
    int flag = 0;
    /**
     * Becomes 1 after showdialog has copied a thread's block flag into QuaretroApplication, so
     * that copy happens at most once per adapter instance.
     */
    int fisrtTime = 0;
    int pos = 0;
    /**
     * elapsedRealtime of the last action-button tap that was accepted. It is shared by every sheet
     * this adapter opens, so a tap in a new sheet within three seconds of an accepted tap in an
     * earlier one is also ignored.
     */
    private long mLastClickTime = 0;
    Handler handler;
    /**
     * Replaced with the event theme colour each time a row is bound and that preference is set.
     */
    String mainColor = "#04a7f4";
    /**
     * Request status given to threads created outside the chat path. insertChatThread changes it
     * to "accepted" when the button reads unblock, and the new value stays for every later thread
     * this adapter creates.
     */
    String newrequesterstatus = "requested";
    /**
     * Block flag copied into new threads. insertChatThread resets it to "no" on unblock. blockChat
     * declares a local variable of the same name that hides this field.
     */
    String blockstatus = "no";
    Networkdata chatThreads;
    ProgressDialog progressDialog;
    /**
     * Used for the suggestion list. The REST service is created here because the sheet handlers
     * and chat-thread calls all use restApi without creating it first.
     */
    public MutualInterestAdapterOne(Context adapterContext, OverviewSuggestionList overviewSuggestionListadapter, RecyclerViewClickListener listener, RecyclerView mRecyclerView, String layoutStyle){
        this.context=adapterContext;
        this.mListener = listener;
        this.overviewSuggestionList = overviewSuggestionListadapter;
        this.view = layoutStyle;
        this.restApi = TalteTraAPI.getInstance().getService(RestApi.class);

    }
    /**
     * Used for the network-list mode. overviewSuggestionList and view keep their defaults, so the
     * list-driven methods are not set up by this constructor.
     */
    public MutualInterestAdapterOne( ArrayList<ResourceItemTwo> listinterest,ChatThreads chatThreads11,Context adapterContext,ResourceItem resourceItem11){
        this.network_list=listinterest;
        this.chatThreads1=chatThreads11;
        this.context=adapterContext;
        this.resourceItem1=resourceItem11;
        this.chatMgr=chatMgr;
        this.restApi = TalteTraAPI.getInstance().getService(RestApi.class);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // VIEW_ITEM gets a card or a row. Every other type, in practice VIEW_PROG for a null
        // entry, gets the progress layout.
        if (viewType == VIEW_ITEM) {

            if (view.equals("grid")) {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.custom_mutual_interest_layout, parent, false);

                vh = new ViewHolder(itemView);
            } else {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.linear_custom_mutual_interest_layout, parent, false);

                vh = new LinearViewHolder(itemView);

            }
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);

            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof ViewHolder) {

            try {
                ((ViewHolder) holder).name.setText(overviewSuggestionList.get(position).getUsername());
                // the buttons and job title are only set up when the name could be set
                try {
                    // Only a stored value of "false" (any case) shows the chat button and hides
                    // add-request. An empty value or any other text shows add-request instead.
                    if (!PrefUtil.getString(context, TalteTraApplication.KEYCHATINVITES).isEmpty() && PrefUtil.getString(context, TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false")) {
                        ((ViewHolder) holder).add_request.setVisibility(View.GONE);
                        ((ViewHolder) holder).chat_lin.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewHolder) holder).add_request.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).chat_lin.setVisibility(View.GONE);
                    }

                    // A null or empty job title writes "", so a recycled card does not keep the
                    // previous user's title.
                    if (!TextUtils.isEmpty(overviewSuggestionList.get(position).getJobtitle())) {
                        ((ViewHolder) holder).mutual_count.setText(overviewSuggestionList.get(position).getJobtitle());
                    } else {
                        ((ViewHolder) holder).mutual_count.setText("");
                    }
                } catch (Exception e) {

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // removeAllViews runs only inside this branch. For a null or empty list, the flexbox
            // keeps whatever tags it already holds.
            if (overviewSuggestionList.get(position).getMutual_interests() != null) {
                if (overviewSuggestionList.get(position).getMutual_interests().size() > 0) {
                    ((ViewHolder) holder).flexbox.removeAllViews();
                    for (int i = 0; i < overviewSuggestionList.get(position).getMutual_interests().size(); i++) {
                        pos = i;
                        MutualInterest interests = overviewSuggestionList.get(position).getMutual_interests().get(i);
                        addInterest1(interests.getInterest(), true, i, ((ViewHolder) holder).flexbox,overviewSuggestionList.get(position).getMutual_interests().size());
                        if (i == 2) {
                            break;
                        }
                    }
                    // Counts what the three-tag cap left out. For a size of 4 the extra tag reads
                    // "+1". For exactly 3 there is no extra tag.
                    if (overviewSuggestionList.get(position).getMutual_interests().size() > 3) {
                        addInterest1("+" + (overviewSuggestionList.get(position).getMutual_interests().size() - 3), true, 3, ((ViewHolder) holder).flexbox,overviewSuggestionList.get(position).getMutual_interests().size());
                    }
                }
            }

            // A block status of "yes" (any case) shows the block overlay and hides the cross. A
            // null value or any other text shows the cross.
            if (overviewSuggestionList.get(position).getBlockstatus() != null && overviewSuggestionList.get(position).getBlockstatus().equalsIgnoreCase("yes")) {
                ((ViewHolder) holder).block_rela.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).cross.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).block_rela.setVisibility(View.GONE);
                ((ViewHolder) holder).cross.setVisibility(View.VISIBLE);
            }

            // A photo counts as present only when the path is non-null, non-empty and not the
            // literal text "null". Otherwise the initials badge is shown.
            if (overviewSuggestionList.get(position).getProfileurl() != null && !overviewSuggestionList.get(position).getProfileurl().equals("") && !overviewSuggestionList.get(position).getProfileurl().equalsIgnoreCase("null")) {
                ((ViewHolder) holder).prof_image.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).prof_name_img.setVisibility(View.GONE);
                // The image URL is the instance base, then "files/", the stored path and an
                // api_key query parameter, the same form the sheets use with Picasso.
                Glide.with(context)
                        .load(TalteTraApplication.INSTANCE_URL + "files/" + overviewSuggestionList.get(position).getProfileurl() + "?api_key=" + TalteTraApplication.API_KEY)
                        .listener(new RequestListener<Drawable>() {
                                      @Override
                                      public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                          return false;
                                      }

                                      @Override
                                      public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                          return false;
                                      }


                                  }

                        ).into(((ViewHolder) holder).prof_image);


            } else {
                ((ViewHolder) holder).prof_image.setVisibility(View.GONE);
                ((ViewHolder) holder).prof_name_img.setVisibility(View.VISIBLE);
                Utils utils = new Utils();
                // The initials text gets a trailing period, so initials "AB" show as "AB.". The
                // sheets show the initials without one.
                String iniialsName = utils.getInitialsFromFullname(overviewSuggestionList.get(position).getUsername());
                ((ViewHolder) holder).prof_initials.setText(iniialsName + ".");
            }
            ((ViewHolder) holder).add_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ch is 1 while a sheet opened from a card is up. Taps on any card open
                    // nothing until that sheet is dismissed.
                    if(ch == 0){
                        // ch is set before the sheet is built, so a second tap during construction
                        // is already ignored.
                        ch =1;
                        try {
                            showDialog1(overviewSuggestionList.get(position).getUsername(), overviewSuggestionList.get(position).getBiography(), overviewSuggestionList.get(position).getProfileurl(),
                                    overviewSuggestionList.get(position).getPhone(), overviewSuggestionList.get(position).getEmail(), overviewSuggestionList.get(position).getUser_interests(), position, ((ViewHolder) holder).add_rela,overviewSuggestionList.get(position).getInterestid(),String.valueOf(overviewSuggestionList.get(position).getAppuserid()),
                                    overviewSuggestionList.get(position).getLinkedinlink(),overviewSuggestionList.get(position).getTwitterlink(),overviewSuggestionList.get(position).getFacebooklink(),overviewSuggestionList.get(position).getInstitution(),overviewSuggestionList.get(position).getJobtitle());
                        } catch (Exception e) {
                            // When building the sheet throws, no dismiss listener will ever run.
                            // Clearing ch here keeps later taps working.
                            ch = 0;
                            e.printStackTrace();
                        }
                    }

                }
            });

            // The preference must hold text that Color.parseColor accepts, such as "#RRGGBB", or
            // parseColor throws while the row is bound.
            if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {
                String clr = PrefUtil.getString(context, "eventtheme");
                mainColor = PrefUtil.getString(context, "eventtheme");
                ((ViewHolder) holder).add_request.getBackground().setColorFilter(Color.parseColor(clr), PorterDuff.Mode.SRC_IN);
                ((ViewHolder) holder).chat_lin.getBackground().setColorFilter(Color.parseColor(clr), PorterDuff.Mode.SRC_IN);
            }

            ((ViewHolder) holder).cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The host gets the cross's view and the bound position. What the cross does
                    // is left to that listener.
                    if (mListener != null) {
                        mListener.onClick(view, position);
                    }
                }
            });
        } else if (holder instanceof LinearViewHolder) {

            // Same steps as the grid branch, with the row's own views. Here an empty job title
            // also hides its view, not just clears it.
            try {
                ((LinearViewHolder) holder).prof_name.setText(overviewSuggestionList.get(position).getUsername());
                // the icons and designation are only set up when the name could be set
                try {
                    // Same preference rule as the card: only "false" swaps the add icon for the
                    // chat icon.
                    if (!PrefUtil.getString(context, TalteTraApplication.KEYCHATINVITES).isEmpty() && PrefUtil.getString(context, TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false")) {
                        ((LinearViewHolder) holder).add_icon.setVisibility(View.GONE);
                        ((LinearViewHolder) holder).chat_icon.setVisibility(View.VISIBLE);
                    } else {
                        ((LinearViewHolder) holder).add_icon.setVisibility(View.VISIBLE);
                        ((LinearViewHolder) holder).chat_icon.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(overviewSuggestionList.get(position).getJobtitle())) {

                        ((LinearViewHolder) holder).prof_designation.setText(overviewSuggestionList.get(position).getJobtitle());
                        ((LinearViewHolder) holder).prof_designation.setVisibility(View.VISIBLE);

                    } else {
                        ((LinearViewHolder) holder).prof_designation.setText("");
                        ((LinearViewHolder) holder).prof_designation.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Same three-tags-plus-count rule as the card. For example, six interests give three
            // tags and "+3".
            if (overviewSuggestionList.get(position).getMutual_interests() != null) {
                if (overviewSuggestionList.get(position).getMutual_interests().size() > 0) {
                    ((LinearViewHolder) holder).flexbox.removeAllViews();
                    for (int i = 0; i < overviewSuggestionList.get(position).getMutual_interests().size(); i++) {
                        pos = i;
                        MutualInterest interests = overviewSuggestionList.get(position).getMutual_interests().get(i);
                        addInterest1(interests.getInterest(), true, i, ((LinearViewHolder) holder).flexbox, overviewSuggestionList.get(position).getMutual_interests().size());
                        if (i == 2) {
                            break;
                        }
                    }
                    if (overviewSuggestionList.get(position).getMutual_interests().size() > 3) {
                        addInterest1("+" + (overviewSuggestionList.get(position).getMutual_interests().size() - 3), true, 3, ((LinearViewHolder) holder).flexbox, overviewSuggestionList.get(position).getMutual_interests().size());
                    }
                }
            }

            // The row's cross container is the view bound to R.id.cross. It is hidden while the
            // user is blocked.
            if (overviewSuggestionList.get(position).getBlockstatus() != null && overviewSuggestionList.get(position).getBlockstatus().equalsIgnoreCase("yes")) {
                ((LinearViewHolder) holder).block_rela.setVisibility(View.VISIBLE);
                ((LinearViewHolder) holder).rela_cross.setVisibility(View.GONE);
            } else {
                ((LinearViewHolder) holder).block_rela.setVisibility(View.GONE);
                ((LinearViewHolder) holder).rela_cross.setVisibility(View.VISIBLE);
            }

            // Same photo test and URL form as the card.
            if (overviewSuggestionList.get(position).getProfileurl() != null && !overviewSuggestionList.get(position).getProfileurl().equals("") && !overviewSuggestionList.get(position).getProfileurl().equalsIgnoreCase("null")) {
                ((LinearViewHolder) holder).prof_image.setVisibility(View.VISIBLE);
                ((LinearViewHolder) holder).prof_name_img.setVisibility(View.GONE);
                Glide.with(context)
                        .load(TalteTraApplication.INSTANCE_URL + "files/" + overviewSuggestionList.get(position).getProfileurl() + "?api_key=" + TalteTraApplication.API_KEY)
                        .listener(new RequestListener<Drawable>() {
                                      @Override
                                      public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                          return false;
                                      }

                                      @Override
                                      public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                          return false;
                                      }


                                  }

                        ).into(((LinearViewHolder) holder).prof_image);


            } else {
                ((LinearViewHolder) holder).prof_image.setVisibility(View.GONE);
                ((LinearViewHolder) holder).prof_name_img.setVisibility(View.VISIBLE);
                Utils utils = new Utils();
                String iniialsName = utils.getInitialsFromFullname(overviewSuggestionList.get(position).getUsername());
                ((LinearViewHolder) holder).prof_initials.setText(iniialsName + ".");
            }
            ((LinearViewHolder) holder).add_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares the single ch guard with the grid cards, so only one sheet can be
                    // open across both layouts.
                    if(ch == 0){
                        ch =1;
                        try {
                            showDialog1(overviewSuggestionList.get(position).getUsername(), overviewSuggestionList.get(position).getBiography(), overviewSuggestionList.get(position).getProfileurl(),
                                    overviewSuggestionList.get(position).getPhone(), overviewSuggestionList.get(position).getEmail(), overviewSuggestionList.get(position).getUser_interests(), position, ((LinearViewHolder) holder).add_rela,overviewSuggestionList.get(position).getInterestid(),String.valueOf(overviewSuggestionList.get(position).getAppuserid()),
                                    overviewSuggestionList.get(position).getLinkedinlink(),overviewSuggestionList.get(position).getTwitterlink(),overviewSuggestionList.get(position).getFacebooklink(),overviewSuggestionList.get(position).getInstitution(),overviewSuggestionList.get(position).getJobtitle());
                        } catch (Exception e) {
                            ch = 0;
                            e.printStackTrace();
                        }
                    }

                }
            });

            // Tints the ImageViews directly, since these are icons rather than backgrounds.
            if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {
                String clr = PrefUtil.getString(context, "eventtheme");
                mainColor = PrefUtil.getString(context, "eventtheme");
                ((LinearViewHolder) holder).chat_icon.setColorFilter(Color.parseColor(clr), PorterDuff.Mode.SRC_IN);
                ((LinearViewHolder) holder).add_icon.setColorFilter(Color.parseColor(clr), PorterDuff.Mode.SRC_IN);
            }

            ((LinearViewHolder) holder).rela_cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Forwards the row position, just as the card's cross does.
                    if (mListener != null) {
                        mListener.onClick(view, position);
                    }
                }
            });
        }

        else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }



    }

    /**
     * Only the interest text reaches the tag. The last flag and the index are not read, and
     * buildLabel2 ignores the size it is given. The child spacing is set again on every call.
     */
    private void addInterest1(String interest, boolean last,int i,FlowLayout flowLayout,int size) {
        TextView tag = buildLabel2(interest,size);
        flowLayout.addView(tag);
        flowLayout.setChildSpacing(6);
    }

    /**
     * Views of one grid card, looked up once when the holder is created so that binding does not
     * search the tree each time.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public MontserratTextView name;
        public RelativeLayout prof_name_img;
        public LinearLayout add_request;
        public MontserratTextView mutual_count;
        public RelativeLayout add_rela;
        public MontserratTextView invited;
        public RoundedImageView prof_image;
        public MontserratTextView prof_initials;
        public RelativeLayout cross;
        public MontserratTextView chat_lin;
        public ImageView plus_img;
        public RelativeLayout block_rela;
        /**
         * Container for the mutual-interest tags. It is package-private because only this adapter
         * fills it.
         */
        FlowLayout flexbox;
        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            mutual_count = view.findViewById(R.id.mutual_count);
            prof_name_img = view.findViewById(R.id.prof_name_img);
            add_request = view.findViewById(R.id.add_request);
            cross = view.findViewById(R.id.cross);
            add_rela = view.findViewById(R.id.add_rela);
            invited = view.findViewById(R.id.invited);
            prof_image = view.findViewById(R.id.prof_image);

            prof_initials = view.findViewById(R.id.prof_initials);
            chat_lin = view.findViewById(R.id.chat_lin);
            // Only insertChatThread uses this view, as the anchor for its delayed row removal.
            plus_img = view.findViewById(R.id.plus_img);
            block_rela = view.findViewById(R.id.block_rela);
            flexbox = view.findViewById(R.id.flexbox);
        }
    }

    /**
     * Views of one linear row. The add and chat actions are ImageViews here, not a layout and a
     * text view as on the card.
     */
    public static class LinearViewHolder extends RecyclerView.ViewHolder {
        public MontserratTextView prof_name;
        public RelativeLayout prof_name_img;
        public ImageView add_icon;
        public MontserratTextView prof_designation;
        public RelativeLayout add_rela;
        public RelativeLayout rela_cross;
        public RoundedImageView prof_image;
        public MontserratTextView prof_initials;
        public ImageView chat_icon;
        public ImageView cross_icon;
        public RelativeLayout block_rela;
        FlowLayout flexbox;

        public LinearViewHolder(@NonNull View view) {
            super(view);
            prof_name = view.findViewById(R.id.prof_name);
            prof_designation = view.findViewById(R.id.prof_designation);
            prof_name_img = view.findViewById(R.id.prof_name_img);
            add_rela = view.findViewById(R.id.add_rela);
            // Bound to the same R.id.cross as the card, under a different field name.
            rela_cross = view.findViewById(R.id.cross);
            prof_image = view.findViewById(R.id.prof_image);
            prof_initials = view.findViewById(R.id.prof_initials);
            add_icon = view.findViewById(R.id.img_add);
            chat_icon = view.findViewById(R.id.img_chat);
            cross_icon = view.findViewById(R.id.cross_icon);
            block_rela = view.findViewById(R.id.block_rela);
            flexbox = view.findViewById(R.id.flexbox);
        }
    }


    /**
     * Posts a thread record marking the other user as blocked by the current user, and closes the
     * given dialog once the server answers 200.
     */
    private void blockUser(int position, Dialog add_rela){

        String myid = QuaretroApplication.APP_USER_ID;
        String eventid = PrefUtil.getString(context, "eventid");
        String updateon = "" + Utils.getCurrentTimeStamp();
        // Positional layout as in insertChatThread1: event, sender, receiver, requester, request
        // status, a sixth value, block flag, timestamp. Here the status is "blocked", the sixth
        // value is the current user's id and the flag is "yes".
        CustomChatThread customChatThread = new CustomChatThread(
                eventid, myid, String.valueOf(overviewSuggestionList.get(position).getAppuserid()),
                myid, "blocked", myid, "yes", updateon);
        RequestModel<CustomChatThread> requestModel = new RequestModel<>();
        requestModel.add(customChatThread);
        restApi.newrequestchatthreat(requestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body is read before the dismiss. A non-200 reply or a transport failure
                    // leaves the dialog open with no message.
                    if (response.code() == 200) {
                        String responseString = response.body().string();
                        add_rela.dismiss();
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
     * Builds the profile sheet for one suggestion. Rows with empty values are hidden, and the
     * action button's label is chosen up front. That label then decides what a tap does. The sheet
     * cannot be cancelled, so it closes only through the close button or the handlers, and each
     * close resets ch through the dismiss listener.
     */
    private void showDialog1(String name, String bio, String pro, String phone, String email, List<InterestsItem> user_interests, int position, RelativeLayout add_rela,String interestid,String appuserid,String linkedin,String twitter,String facebook,
                             String inst,String jobtitle) {
        Dialog add_request = new Dialog(context);
        add_request.requestWindowFeature(Window.FEATURE_NO_TITLE);
        add_request.setContentView(R.layout.network_dialog);
        TextView name1 = (TextView) add_request.findViewById(R.id.name);
        TextView bio_details = (TextView) add_request.findViewById(R.id.bio_details);
        TextView prof_initials = (TextView) add_request.findViewById(R.id.prof_initials);
        MontserratTextView inst_details = (MontserratTextView) add_request.findViewById(R.id.inst_details);
        MontserratTextView job_detail = (MontserratTextView) add_request.findViewById(R.id.job_details);
        LinearLayout inst_lin = (LinearLayout) add_request.findViewById(R.id.inst_lin);
        LinearLayout job_lin = (LinearLayout) add_request.findViewById(R.id.job_lin);
        LinearLayout bio_lin = (LinearLayout) add_request.findViewById(R.id.bio_lin);

        View view = add_request.findViewById(R.id.view_d);
        RelativeLayout rl_prof = (RelativeLayout) add_request.findViewById(R.id.rl_prof);
        LinearLayout profile_phone_number_layout = (LinearLayout) add_request.findViewById(R.id.profile_contact_num_layout);
        LinearLayout profile_email_layout = (LinearLayout) add_request.findViewById(R.id.profile_email_layout);
        LinearLayout profile_interest_layout = (LinearLayout) add_request.findViewById(R.id.profile_interest_layout);
        LinearLayout profile_email_id_facebook_layout = (LinearLayout) add_request.findViewById(R.id.profile_facebook_layout);
        LinearLayout profile_email_id_twitter_layout = (LinearLayout) add_request.findViewById(R.id.profile_twitter_layout);
        LinearLayout profile_email_id_linkedin_layout = (LinearLayout) add_request.findViewById(R.id.profile_linkedin_layout);
        MontserratTextView linkedin_link = (MontserratTextView) add_request.findViewById(R.id.profile_linkedin_link);
        MontserratTextView twitter_link = (MontserratTextView) add_request.findViewById(R.id.profile_twitter_link);
        MontserratTextView facebook_link = (MontserratTextView) add_request.findViewById(R.id.profile_facebook_link);
        TextView email_id = (TextView) add_request.findViewById(R.id.profile_email_id);
        TextView phone_number = (TextView) add_request.findViewById(R.id.profile_phone_number);
        TextView invite_txt = (TextView) add_request.findViewById(R.id.invite);
        ImageView profile_image = (ImageView) add_request.findViewById(R.id.profile_icon);
        ImageView closeImage = add_request.findViewById(R.id.close);
        FlowLayout flowLayout = add_request.findViewById(R.id.flexbox);

        // Label choice: a blocked user always gets unblock. Otherwise, a chat-invites preference
        // of "false" gives the chat label and any other value gives the invite label.
        if (!PrefUtil.getString(context, TalteTraApplication.KEYCHATINVITES).isEmpty() && PrefUtil.getString(context, TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false")) {
            if (overviewSuggestionList.get(position).getBlockstatus() != null && overviewSuggestionList.get(position).getBlockstatus().equalsIgnoreCase("yes")) {
                invite_txt.setText(context.getResources().getString(R.string.unblock));
            } else {
                invite_txt.setText(context.getResources().getString(R.string.chat_caps_txt));
            }
        } else {
            if (overviewSuggestionList.get(position).getBlockstatus() != null && overviewSuggestionList.get(position).getBlockstatus().equalsIgnoreCase("yes")) {
                invite_txt.setText(context.getResources().getString(R.string.unblock));
            } else {
                invite_txt.setText(context.getResources().getString(R.string.invite_txt));
            }
        }

        // The theme colour tints the header strip and fills the action button. Without a theme,
        // both keep their layout colours.
        if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {
            String clr = PrefUtil.getString(context, "eventtheme");
            view.getBackground().setColorFilter(Color.parseColor(clr), PorterDuff.Mode.SRC_IN);
            invite_txt.setBackgroundColor(Color.parseColor(clr));
        }
        // Dismissing here also fires the dismiss listener below, which clears ch a second time.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                add_request.dismiss();
                ch = 0;
            }
        });

        // TextUtils.isEmpty is true for both null and "", so either one hides the institution row.
        if (!TextUtils.isEmpty(inst)){
            inst_lin.setVisibility(View.VISIBLE);
            inst_details.setText(inst);
        }else{
            inst_lin.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(jobtitle)){
            job_lin.setVisibility(View.VISIBLE);
            job_detail.setText(jobtitle);
        }else{
            job_lin.setVisibility(View.GONE);
        }

        // Unlike showdialog, the literal text "null" is not filtered here, so a biography of
        // "null" is shown as is.
        if (!TextUtils.isEmpty(bio)){
            bio_lin.setVisibility(View.VISIBLE);
            bio_details.setText(bio);
        }else{
            bio_lin.setVisibility(View.GONE);
        }

        name1.setText(name);

        // Email is shown only if it is non-null, non-empty and not the text "null", and the user's
        // show_email flag is not "0". For example, show_email "0" hides even a valid address.
        if (email != null) {
            if (!email.isEmpty() && !email.equalsIgnoreCase("null") && !email.equalsIgnoreCase("")) {
                if (!overviewSuggestionList.get(position).getShow_email().equalsIgnoreCase("0")) {
                    profile_email_layout.setVisibility(View.VISIBLE);
                    email_id.setText(email);
                } else {
                    profile_email_layout.setVisibility(View.GONE);
                }
            } else {
                profile_email_layout.setVisibility(View.GONE);
            }
        } else {
            profile_email_layout.setVisibility(View.GONE);
        }
        // Each of the three social links follows the same rule: shown when it is non-null,
        // non-empty and not the text "null".
        if (linkedin !=null){
            if (!linkedin.isEmpty() && !linkedin.equalsIgnoreCase("null")) {
                profile_email_id_linkedin_layout.setVisibility(View.VISIBLE);
                linkedin_link.setText(linkedin);
            } else {
                profile_email_id_linkedin_layout.setVisibility(View.GONE);
            }
        }else{
            profile_email_id_linkedin_layout.setVisibility(View.GONE);
        }
        if (twitter !=null){
            if (!twitter.isEmpty() && !twitter.equalsIgnoreCase("null")) {
                profile_email_id_twitter_layout.setVisibility(View.VISIBLE);
                twitter_link.setText(twitter);
            } else {
                profile_email_id_twitter_layout.setVisibility(View.GONE);
            }
        }else{
            profile_email_id_twitter_layout.setVisibility(View.GONE);
        }
        if (facebook !=null){
            if (!facebook.isEmpty() && !facebook.equalsIgnoreCase("null")) {
                profile_email_id_facebook_layout.setVisibility(View.VISIBLE);
                facebook_link.setText(facebook);
            } else {
                profile_email_id_facebook_layout.setVisibility(View.GONE);
            }
        }else{
            profile_email_id_facebook_layout.setVisibility(View.GONE);
        }
        // Phone follows the email rule, using the show_phone flag.
        if (phone != null) {
            if (!phone.isEmpty() && !phone.equalsIgnoreCase("null") && !phone.equalsIgnoreCase("")) {
                if (!overviewSuggestionList.get(position).getShow_phone().equalsIgnoreCase("0")) {
                    profile_phone_number_layout.setVisibility(View.VISIBLE);
                    phone_number.setText(phone);
                } else {
                    profile_phone_number_layout.setVisibility(View.GONE);
                }
            } else {
                profile_phone_number_layout.setVisibility(View.GONE);
            }
        } else {
            profile_phone_number_layout.setVisibility(View.GONE);
        }

        // Here only null or empty counts as missing. A stored path of "null" is still requested,
        // with the placeholder shown until Picasso finishes.
        if (pro != null && !pro.equals("")) {
            Picasso.with(context).load(TalteTraApplication.INSTANCE_URL + "files/" + pro + "?api_key=" + TalteTraApplication.API_KEY).
                    placeholder(R.drawable.placeholder)
                    .into(profile_image);
        } else {
            Utils utils1 = new Utils();
            String iniialsName = utils1.getInitialsFromFullname(name);
            prof_initials.setText(iniialsName);
            rl_prof.setVisibility(View.VISIBLE);
        }
        // Interests that came with the suggestion are drawn at once. If there are none, they are
        // fetched for appuserid and drawn when the response arrives.
        if (user_interests != null && user_interests.size() > 0) {
            if (user_interests != null && user_interests.size() > 0) {
                profile_interest_layout.setVisibility(View.VISIBLE);
                flowLayout.setVisibility(View.VISIBLE);
                flowLayout.removeAllViews();
                // Uses the larger buildLabel tag with no cap on the count, unlike the three-tag
                // cards.
                for (int i = 0; i < user_interests.size(); i++) {
                    addInterest(flowLayout, user_interests.get(i).getInterest(), true, i);
                }
            } else {
                profile_interest_layout.setVisibility(View.GONE);
                flowLayout.setVisibility(View.GONE);
            }
        } else {
            this.restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            // The filter uses the REST service's query form, for example appuserid 42 gives
            // "(appuserid=42)".
            String filter = "(appuserid=" + appuserid + ")";
            this.restApi.getOnlyUserInterest(filter).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.code() == 200) {
                            ResourceItem resourceItem = new ResourceItem();
                            String str = response.body().string();

                            ObjectMapper mapper = new ObjectMapper();
                            // With this feature, an empty JSON array sent for an object-typed
                            // property is read as null instead of failing to map.
                            mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            JsonNode nodes = mapper.readTree(str);
                            System.out.println((nodes.toString()));
                            // Takes the first record of "resource". If that array is empty,
                            // Jackson's get(0) returns null, and the NullPointerException that
                            // follows is caught and printed below.
                            JsonNode node = nodes.get("resource").get(0);
                            resourceItem = mapper.readValue(node.toString(), ResourceItem.class);
                            // The tags are added to the sheet that is already open, so they can
                            // appear after it becomes visible.
                            if (node.has("interests_by_userinterests")) {
                                Interests interests = mapper.readValue(node.get("interests_by_userinterests").toString(), Interests.class);
                                resourceItem.setInterests(interests);
                                for (int i = 0; i < resourceItem.getInterests().size(); i++) {
                                    addInterest(flowLayout, resourceItem.getInterests().get(i).getInterest(), true, i);

                                }
                            }
                            // The interests header is shown only when at least one interest was
                            // parsed.
                            if (resourceItem != null && resourceItem.getInterests().size()>0) {
                                profile_interest_layout.setVisibility(View.VISIBLE);
                            }else {
                                profile_interest_layout.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        System.out.print(e);

                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    System.out.print(t);
                }
            });

        }

        // Giving the tag area a click listener makes it clickable, so taps on it are consumed
        // there.
        flowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        add_request.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Back and outside taps are ignored. Only the close button or the handlers below close the
        // sheet.
        add_request.setCanceledOnTouchOutside(false);
        add_request.setCancelable(false);
        // Runs for every dismissal, including the ones in the thread callbacks and in
        // deleteIntrest's delayed runnable, so ch is always cleared once the sheet closes.
        add_request.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ch = 0;
            }
        });
        invite_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ignore repeated taps within three seconds
                if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                    return;
                }
                // The time is recorded when the tap is accepted, so the three-second window counts
                // from that tap rather than from the server's reply.
                mLastClickTime = SystemClock.elapsedRealtime();
            // Kept disabled while a request is in flight. The callbacks enable it again on non-200
            // replies, transport failures and the offline branches.
            invite_txt.setEnabled(false);
                // After a failed create, the button reads try-again. It is reset to the chat or
                // invite label by the same preference rule, so the retry goes through the normal
                // branches below.
                if (invite_txt.getText().toString().equals(context.getResources().getString(R.string.try_again_later))) {
                    invite_txt.setText(context.getResources().getString(!PrefUtil.getString(context, TalteTraApplication.KEYCHATINVITES).isEmpty() && PrefUtil.getString(context, TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false") ? R.string.chat_caps_txt : R.string.invite_txt));
                }

                // Chat path: look for a thread between the two users in this event. If there is
                // none, one is created as accepted and the chat opens. If one exists, the chat
                // opens on it.
                if (invite_txt.getText().equals(context.getResources().getString(R.string.chat_caps_txt))) {
                    if (Utils.isConnected()) {

                        String experienceid = PrefUtil.getString(context, "eventid");
                        String senderid = QuaretroApplication.APP_USER_ID;
                        // With event 7, current user 10 and other user 20, this gives "(eventid=7)
                        // and ((senderid=10)and(receiverid=20) or (senderid=20) and
                        // (receiverid=10))".
                        String filter = "(eventid=" + experienceid + ")" + " and ((senderid=" + senderid + ")" + "and" + "(receiverid=" + overviewSuggestionList.get(position).getAppuserid() + ")" + " or (senderid=" + overviewSuggestionList.get(position).getAppuserid() + ")" + " and (receiverid=" + senderid + "))";
                        Log.v("ppp", "filter: " + filter);
                        // Sorting by updateon descending puts the most recently updated thread at
                        // index 0, which the else branch opens.
                        restApi.getChatthread(filter, "updateon DESC").enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                try {
                                    if (response.code() == 200) {
                                        String responseString = response.body().string();
                                        System.out.println("FirstActivity.onResponse chathtreeeeeeee" + responseString);
                                        JSONObject jobject = new JSONObject(responseString);
                                        JSONArray jsonArray11 = jobject.getJSONArray("resource");
                                        // An empty "resource" array means no thread yet, so
                                        // insertChatThread1 creates one with the "chat" mode.
                                        if (jsonArray11.length() == 0) {
                                            insertChatThread1(position, overviewSuggestionList.get(position).getAppuserid(), invite_txt, add_request, add_rela,"chat");
                                        } else {
                                            invite_txt.setEnabled(true);
                                            JSONObject existingThread = jsonArray11.getJSONObject(0);
                                            add_request.dismiss();
                                            Intent intent = new Intent(context, ChatActivity.class);
                                            // NEW_TASK lets the activity start from a context that
                                            // may not be an Activity.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("threadid", existingThread.optString("chatthreadid"));
                                            intent.putExtra("update_on", existingThread.optString("updateon"));
                                            // Existing threads always open with block_stat "no".
                                            // The thread's own block flag is not read here.
                                            intent.putExtra("block_stat", "no");
                                            intent.putExtra("threadsenderid", existingThread.optString("senderid"));
                                            context.startActivity(intent);
                                        }
                                    } else {
                                        invite_txt.setEnabled(true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                invite_txt.setEnabled(true);
                            }
                        });
                    } else {
                        invite_txt.setEnabled(true);
                        Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                    }
                } else if (invite_txt.getText().equals(context.getResources().getString(R.string.invited_caps_text))) {
                    if (Utils.isConnected()) {
                        String experienceid = PrefUtil.getString(context, "eventid");
                        String senderid = QuaretroApplication.APP_USER_ID;
                        String filter = "(eventid=" + experienceid + ")" + " and ((senderid=" + senderid + ")" + "and" + "(receiverid=" + overviewSuggestionList.get(position).getAppuserid() + ")" + " or (senderid=" + overviewSuggestionList.get(position).getAppuserid() + ")" + " and (receiverid=" + senderid + "))";
                        Log.v("ppp", "filter: " + filter);
                        restApi.getChatthread(filter, "updateon DESC").enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                try {
                                    if (response.code() == 200) {
                                        String responseString = response.body().string();
                                        System.out.println("FirstActivity.onResponse chathtreeeeeeee" + responseString);
                                        JSONObject jobject = new JSONObject(responseString);
                                        JSONArray jsonArray11 = jobject.getJSONArray("resource");
                                        if (jsonArray11.length() == 0) {
                                            insertChatThread1(position, overviewSuggestionList.get(position).getAppuserid(), invite_txt, add_request, add_rela,"");
                                        } else {
                                            invite_txt.setEnabled(true);
                                            Toast.makeText(context,context.getResources().getString(R.string.already_connectd), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        invite_txt.setEnabled(true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                invite_txt.setEnabled(true);
                            }
                        });
                    } else {
                        invite_txt.setEnabled(true);
                        Toast.makeText(context,context.getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    if (Utils.isConnected()) {
                        // Compares against the literal "INVITE", ignoring case, not against
                        // R.string.invite_txt. The branch runs only when the label's text is that
                        // word.
                        if (invite_txt.getText().toString().equalsIgnoreCase("INVITE")) {
                            if (Utils.isConnected()) {
                                QuaretroActivity.instance().allowMultipleLoginCheck();
                                String experienceid = PrefUtil.getString(context, "eventid");
                                String senderid = QuaretroApplication.APP_USER_ID;
                                String reciverid = appuserid;
                                // Fully bracketed form of the same filter. With event 7, users 10
                                // and 20: "(eventid=7) and (((senderid=10) and (receiverid=20)) or
                                // ((senderid=20) and (receiverid=10)))".
                                String filter = "(eventid=" + experienceid + ")" + " and (((senderid=" + senderid + ")" + " and " + "(receiverid=" + reciverid + "))" + " or ((senderid=" + reciverid + ")" + " and (receiverid=" + senderid + ")))";
                                Log.v("ppp", "filter: " + filter);
                                restApi.getChatthread(filter, "updateon DESC").enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        try {
                                            if (response.code() == 200) {
                                                String responseString = response.body().string();
                                                System.out.println("FirstActivity.onResponse chathtreeeeeeee" + responseString);
                                                JSONObject jobject = new JSONObject(responseString);
                                                JSONArray jsonArray11 = jobject.getJSONArray("resource");

                                                // No thread yet: create a requested thread in the
                                                // invite mode (empty from value).
                                                if (jsonArray11.length() == 0) {
                                                    insertChatThread1(position, overviewSuggestionList.get(position).getAppuserid(), invite_txt, add_request, add_rela,"");

                                                } else {
                                                    invite_txt.setEnabled(true);
                                                    Toast.makeText(context, context.getResources().getString(R.string.already_connectd), Toast.LENGTH_SHORT).show();

                                                }
                                            } else {
                                                invite_txt.setEnabled(true);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        invite_txt.setEnabled(true);
                                    }
                                });
                            } else {
                                invite_txt.setEnabled(true);
                                Toast.makeText(context,context.getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                            }
                        } else if (invite_txt.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.unblock))) {
                            // A blocked user is unblocked by deleting the thread that blocks them.
                            deleteIntrest(position, overviewSuggestionList.get(position).getChatthreadid(), add_request, invite_txt, add_rela);
                        }
                    } else {
                        invite_txt.setEnabled(true);

                       Toast.makeText(context,context.getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();

                    }

                }

            }
        });
        Window window = add_request.getWindow();
        // Copies the window's current attributes so that only width, height, gravity and the
        // animation are changed.
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(window.getAttributes());
        // A full-width sheet anchored to the bottom edge.
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.BOTTOM;
        try {
            // Shows the sheet only if it is not already showing. Exceptions from show are printed
            // instead of being thrown.
            if (!add_request.isShowing()) {
                add_request.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Animation and geometry are applied to the window once it is showing.
        wlp.windowAnimations = R.style.DialogAnimationFromBottom1;
        add_request.getWindow().setAttributes(wlp);
    }

    /**
     * Deletes a thread by id and shows progress, then a done label. 500 ms later it closes the
     * sheet and calls onClickForUnblock so the host can refresh. The same label choice covers both
     * unblocking and inviting.
     */
    private void deleteIntrest(int position,String chatthreadid,Dialog add_request,TextView textView,RelativeLayout a){
        // Created lazily here, because this method can run with restApi not yet set.
        if (this.restApi == null) {
            this.restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        }
        if (overviewSuggestionList.get(position).getBlockstatus() != null && overviewSuggestionList.get(position).getBlockstatus().equalsIgnoreCase("yes")) {
            textView.setText("UNBLOCKING...");
        }else {
            textView.setText("INVITING..");
        }
        // The delete filter is "chatthreadid=" followed by the id, for example "chatthreadid=55".
        this.restApi.chatThreadDelete("chatthreadid="+chatthreadid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        textView.setEnabled(true);
                        // The suggestion's block status is read again when the reply arrives, so
                        // the label matches the state the row had when it was bound.
                        if (overviewSuggestionList.get(position).getBlockstatus() != null && overviewSuggestionList.get(position).getBlockstatus().equalsIgnoreCase("yes")) {
                            textView.setText(context.getResources().getString(R.string.unblocked));

                        }else{
                            textView.setText(context.getResources().getString(R.string.invitation_send));
                        }
                        textView.setBackgroundColor(context.getResources().getColor(R.color.you_color));

                                // The delay keeps the done label on screen for half a second
                                // before the sheet closes. The runnable runs on the main thread
                                // through the card view's handler.
                                a.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(add_request!=null){
                                    add_request.dismiss();
                                }
                                if (mListener != null) {
                                    mListener.onClickForUnblock(textView, position);
                                }
                            }
                        }, 500);

                    }else{
                        // A non-200 reply only re-enables the button. The progress label stays.
                        textView.setEnabled(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                textView.setEnabled(true);
            }
        });
    }

    /**
     * Creates a new thread between the current user and reciverid. With from "chat" the thread is
     * accepted and the chat opens. Otherwise its status is newrequesterstatus. On success, the
     * label changes, then after 500 ms the thread is stored locally, the sheet closes and the host
     * is told through onClickForUnblock.
     */
    private void insertChatThread1(int position,int reciverid,TextView textView,Dialog add_request,RelativeLayout a,String from) {
        // Only the "chat" mode, in any case, shows connecting. Every other value, including "",
        // picks unblocking or inviting from the row's block status.
        if(!from.isEmpty()&&from.equalsIgnoreCase("chat")){
            textView.setText(context.getResources().getString(R.string.connecting));
        }else {
            if (overviewSuggestionList.get(position).getBlockstatus() != null && overviewSuggestionList.get(position).getBlockstatus().equalsIgnoreCase("yes")) {
                textView.setText(context.getResources().getString(R.string.unblocking));

            } else {
                textView.setText(context.getResources().getString(R.string.inviting));

            }
        }

            String senderid = QuaretroApplication.APP_USER_ID;
            String eventid = PrefUtil.getString(context, "eventid");
            // This path stamps a GMT date string. insertChatThread, blockUser and blockChat use
            // Utils.getCurrentTimeStamp instead.
            String updateon = Utils.getLocalDateToGMT();

            CustomChatThread customChatThread1;

            if(!from.isEmpty()&&from.equalsIgnoreCase("chat")){
                // Chat mode creates the thread already accepted, so the chat can open without a
                // request step.
                customChatThread1 = new CustomChatThread(
                        eventid, senderid, String.valueOf(reciverid),
                        senderid, "accepted", "", blockstatus, updateon);
            }else{
                customChatThread1 = new CustomChatThread(
                        eventid, senderid, String.valueOf(reciverid),
                        senderid, newrequesterstatus, "", blockstatus, updateon);
            }

            RequestModel<CustomChatThread> requestModel1 = new RequestModel<>();
            requestModel1.add(customChatThread1);
            restApi.newrequestchatthreat(requestModel1).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.code() == 200) {
                            String responseString = response.body().string();
                            ObjectMapper mapper = new ObjectMapper();
                            mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            JsonNode nodes = mapper.readTree(responseString);
                            // The server returns the created record first in "resource". Its
                            // chatthreadid is what links the local copy and the chat screen to the
                            // thread.
                            JsonNode node = nodes.get("resource").get(0);
                            String chatthreadid = node.get("chatthreadid").asText();

                            // Repeats the values that were sent, plus the new id, so the local
                            // table matches the server record.
                            ChatThreadItem chatThreadItem = new ChatThreadItem(
                                    chatthreadid, eventid, senderid, String.valueOf(reciverid), senderid,
                                    from.equalsIgnoreCase("chat") ? "accepted" : newrequesterstatus, "", blockstatus, updateon);
                            if(!from.isEmpty()&&from.equalsIgnoreCase("chat")) {
                                // In chat mode, the invited label is shown briefly before the chat
                                // screen replaces the sheet.
                                textView.setText(context.getResources().getString(R.string.invited_caps_text));
                            }else {
                                if (overviewSuggestionList.get(position).getBlockstatus() != null && overviewSuggestionList.get(position).getBlockstatus().equalsIgnoreCase("yes")) {
                                    textView.setText(context.getResources().getString(R.string.unblocked));

                                } else {
                                    textView.setText(context.getResources().getString(R.string.invitation_send));

                                }
                            }
                            textView.setBackgroundColor(context.getResources().getColor(R.color.you_color));

                            // The delayed work is posted on the card's view, so it needs that view
                            // to still be attached to run.
                            a.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (chatThreadItem != null) {
                                        // The local insert happens in the delayed runnable, half a
                                        // second after the server confirmed the thread.
                                        DBAccessHelper.instance(context).insertChatThread(chatThreadItem);
                                    }

                                    if(!from.isEmpty()&&from.equalsIgnoreCase("chat")) {
                                        try {
                                            if(add_request!=null){
                                                add_request.dismiss();
                                            }
                                            if (mListener != null) {
                                                mListener.onClickForUnblock(textView, position);
                                            }
                                            // The new thread opens with its own id and timestamp,
                                            // and the current user as thread sender.
                                            Intent intent = new Intent(context, ChatActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("threadid", chatthreadid);
                                            intent.putExtra("update_on", updateon);

                                            if (blockstatus.equalsIgnoreCase("yes") && Integer.parseInt("") == Integer.parseInt(QuaretroApplication.getAppUserId())) {
                                                intent.putExtra("block_stat", "yes");
                                            } else {
                                                intent.putExtra("block_stat", "no");
                                            }
                                            intent.putExtra("threadsenderid", senderid);
                                            context.startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }else{
                                        try {
                                            if(add_request!=null){
                                                add_request.dismiss();
                                            }
                                            if (mListener != null) {
                                                mListener.onClickForUnblock(textView, position);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }, 500);
                            // The button is enabled again right away, while the delayed dismiss is
                            // still pending.
                            textView.setEnabled(true);

                        } else {
                            textView.setText(context.getResources().getString(R.string.try_again_later));
                            textView.setEnabled(true);
                            textView.setBackgroundColor(context.getResources().getColor(R.color.retry_color));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    textView.setText(context.getResources().getString(R.string.try_again_later));
                    textView.setEnabled(true);
                    textView.setBackgroundColor(context.getResources().getColor(R.color.retry_color));
                }
            });
        }

    /**
     * Network-list mode: clears resourceItem and the interest collections, fetches the profile,
     * parses the first record with its embedded interest lists, re-enables add_rela after 200 ms,
     * then opens showdialog with the thread item's fields and the parsed record.
     */
    private void callProfileApi(ResourceItemTwo threadItem, Integer interestid, ChatThreads chatThreads1, RelativeLayout add_rela, int position, MutualInterestAdapterOne.ViewHolder holder) {
       resourceItem = new ResourceItem();
        mInterests = new HashMap<>();
        mUserInterests = new ArrayList<>();
        this.restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        this.restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // The value is passed as interestid but used as the appuserid in the filter.
        String filter = "(appuserid=" + interestid + ")";
        restApi.profileDetails(filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    resourceItem = new ResourceItem();
                    // The status code is not checked. Retrofit returns a null body for a non-2xx
                    // reply, and the NullPointerException that follows is caught below, so no
                    // sheet opens.
                    String responseString = response.body().string();

                    ObjectMapper mapper = new ObjectMapper();
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    JsonNode nodes = mapper.readTree(responseString);
                    touched = false;
                    System.out.println((nodes.toString()));
                    JsonNode node = nodes.get("resource").get(0);
                    resourceItem = mapper.readValue(node.toString(), ResourceItem.class);
                    if (node.has("interests_by_userinterests")) {
                        Interests interests = mapper.readValue(node.get("interests_by_userinterests").toString(), Interests.class);
                        resourceItem.setInterests(interests);
                    }
                    // The user-interest list is kept separately from the interest details.
                    // showdialog joins the two by interest id.
                    if (node.has("userinterests_by_appuserid")) {
                        UserInterestsList userInterests = mapper.readValue(node.get("userinterests_by_appuserid").toString(), UserInterestsList.class);
                        resourceItem.setUserInterestsList(userInterests);
                    }
                      // add_rela is enabled again 200 ms after the reply, whatever else happens in
                      // this handler.
                      add_rela.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            add_rela.setEnabled(true);
                        }
                    }, 200);
                    showdialog(threadItem.getUsername(), threadItem.getBiography(), threadItem.getProfileurl(), threadItem.getEmail(), threadItem.getPhone(), resourceItem, chatThreads1, add_rela, position,holder);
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
     * Profile sheet for the network-list mode. Unlike showDialog1 it can be cancelled, and the
     * action label comes from scanning chatThreads1 for threads with this user and from the
     * app-wide block status.
     */
    private void showdialog(String name, String bio, String pro, String email, String phone, ResourceItem resourceItems, ChatThreads chatThreads1, RelativeLayout add_rela, int position, MutualInterestAdapterOne.ViewHolder holder) {
        Dialog add_request = new Dialog(context);
        add_request.requestWindowFeature(Window.FEATURE_NO_TITLE);
        add_request.setContentView(R.layout.network_dialog);
        TextView name1 = (TextView) add_request.findViewById(R.id.name);
        TextView bio_details = (TextView) add_request.findViewById(R.id.bio_details);
        TextView prof_initials = (TextView) add_request.findViewById(R.id.prof_initials);
        View view = add_request.findViewById(R.id.view_d);
        RelativeLayout rl_prof = (RelativeLayout) add_request.findViewById(R.id.rl_prof);
        LinearLayout profile_phone_number_layout = (LinearLayout) add_request.findViewById(R.id.profile_contact_num_layout);
        LinearLayout profile_email_layout = (LinearLayout) add_request.findViewById(R.id.profile_email_layout);
        TextView email_id = (TextView) add_request.findViewById(R.id.profile_email_id);
        TextView phone_number = (TextView) add_request.findViewById(R.id.profile_phone_number);
        TextView invite_txt = (TextView) add_request.findViewById(R.id.invite);
        ImageView profile_image = (ImageView) add_request.findViewById(R.id.profile_icon);
        ImageView closeImage = add_request.findViewById(R.id.close);
        FlowLayout flowLayout = add_request.findViewById(R.id.flexbox);

        // Only the action button is themed here. The header strip keeps its layout colour.
        if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {
            invite_txt.setBackgroundColor(Color.parseColor(PrefUtil.getString(context, "eventtheme")));
        }
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                add_request.dismiss();

            }
        });
        name1.setText(name);
        // A literal "null" biography is shown as empty text.
        if(bio.equalsIgnoreCase("null")){
            bio_details.setText("");
        } else {
            bio_details.setText(bio);
        }

        // Email is always shown in this sheet. The show_email flag and empty values are not
        // checked.
        email_id.setText(resourceItems.getEmail());
        // Same phone test as showDialog1, minus the show_phone flag.
        if (!phone.isEmpty() && !phone.equalsIgnoreCase("null") && !phone.equalsIgnoreCase("")) {
            profile_phone_number_layout.setVisibility(View.VISIBLE);
            phone_number.setText(phone);
        } else {
            profile_phone_number_layout.setVisibility(View.GONE);
        }
        profile_email_layout.setVisibility(View.VISIBLE);
        // Here the literal text "null" also counts as no photo, as on the cards.
        if (pro != null && !pro.equals("") && !pro.equalsIgnoreCase("null")) {
            Picasso.with(context).load(TalteTraApplication.INSTANCE_URL + "files/" + pro + "?api_key=" + TalteTraApplication.API_KEY).
                    placeholder(R.drawable.placeholder)
                    .into(profile_image);
        } else {
            Utils utils1 = new Utils();
            String iniialsName = utils1.getInitialsFromFullname(name);
            prof_initials.setText(iniialsName);
            rl_prof.setVisibility(View.VISIBLE);
        }
        if(resourceItems.getInterests() != null){
            if (resourceItems != null && resourceItems.getInterests()!=null) {
                for (int i = 0; i < resourceItems.getInterests().size(); i++) {
                    // Keys each interest by its id, so the lookup below can resolve the user's
                    // interest ids.
                    mInterests.put(resourceItems.getInterests().get(i).getInterestid(), resourceItems.getInterests().get(i));
                }
                if (resourceItems.getUserInterestsList()!=null) {
                    for (int j = 0; j < resourceItems.getUserInterestsList().size(); j++) {
                        mUserInterests.add(resourceItems.getUserInterestsList().get(j));
                    }
                }
            }
            flowLayout.removeAllViews();
            // For each index i, the user interest at i gives an id that is looked up in
            // mInterests. An unmatched id adds nothing. The break at index 3 is reached only when
            // index 3 matched, giving at most four tags.
            for (int i = 0; i < resourceItems.getInterests().size(); i++) {
                pos = i;
                String interestId = mUserInterests.get(i).getInterestid();
                Interest interest = mInterests.get(interestId);
                if (interest != null){
                    addInterest(flowLayout, interest.getInterest(), true, i);
                    if (i==3) {
                        break;
                    }
                }
            }
            // Counts past four user interests. With six, the extra tag reads "+2".
            if (mUserInterests.size() > 4) {
                addInterest(flowLayout, "+" + (mUserInterests.size() - 4), true, 4);
            }
        }else{
            flowLayout.setVisibility(View.GONE);

        }

        flowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        add_request.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
        // Unlike showDialog1, this sheet closes on back or an outside tap, and it does not touch
        // ch.
        add_request.setCanceledOnTouchOutside(true);
        add_request.setCancelable(true);

        // Only threads with status requested or accepted, in which this user is sender or
        // receiver, affect the label. The first decisive match ends the scan.
        for (int i=0;i<chatThreads1.getThreads().size();i++){
            if(chatThreads1.getThreads().get(i).getNewrequesterstatus().equalsIgnoreCase("requested") ||
                    chatThreads1.getThreads().get(i).getNewrequesterstatus().equalsIgnoreCase("accepted")){
                if((resourceItems.getAppuserid() == chatThreads1.getThreads().get(i).getSenderid() || resourceItems.getAppuserid() == chatThreads1.getThreads().get(i).getReceiverid())){
                    // Matches a blocked thread whose blocker is not this user, that is, a block
                    // set by the other side of the thread.
                    if(chatThreads1.getThreads().get(i).getBlockstatus().equalsIgnoreCase("yes") && chatThreads1.getThreads().get(i).getAppuser_by_blockby().getAppuserid() != resourceItems.getAppuserid()){
                        // The thread's block flag is copied into the application-wide status only
                        // on the first blocked match in this adapter's lifetime. Later matches
                        // reuse whatever QuaretroApplication holds, which blockChat sets back to
                        // false.
                        if(fisrtTime == 0){
                            if(chatThreads1.getThreads().get(i).getBlockstatus().equalsIgnoreCase("yes")){
                                QuaretroApplication.setBlockStatus(true);
                            }else {
                                QuaretroApplication.setBlockStatus(false);
                            }
                            fisrtTime = 1;
                        }
                        // Uses the app-wide status, which may have been set by an earlier sheet
                        // rather than by this thread.
                        if(QuaretroApplication.isBlockStatus()){
                            invite_txt.setEnabled(true);
                            invite_txt.setText(context.getResources().getString(R.string.unblocked));

                            flag = 3;
                            break;
                        }else {
                            invite_txt.setEnabled(false);
                            invite_txt.setText(context.getResources().getString(R.string.invited_caps_text));
                            invite_txt.setBackgroundColor(context.getResources().getColor(R.color.invited_color));
                            flag = 1;
                            break;
                        }
                    }else {
                        // Unblocked threads, or threads blocked by this user: the invited label is
                        // shown unless the app-wide status says blocked. In that case the unblock
                        // label is shown and the scan goes on.
                        if(chatThreads1.getThreads().get(i).getSenderid() == resourceItems.getAppuserid() || chatThreads1.getThreads().get(i).getReceiverid() == resourceItems.getAppuserid()){
                            if(!QuaretroApplication.isBlockStatus()){
                                invite_txt.setEnabled(false);
                                invite_txt.setText(context.getResources().getString(R.string.invited_caps_text));
                                invite_txt.setBackgroundColor(context.getResources().getColor(R.color.invited_color));
                                flag = 1;
                                break;
                            }else {
                                invite_txt.setEnabled(true);
                                invite_txt.setText(context.getResources().getString(R.string.unblock));
                                invite_txt.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                                flag = 1;
                            }

                        }
                    }
                }
            }

        }
        // Plain invite only when no thread has ever set flag in this adapter.
        if(flag == 0){
            invite_txt.setEnabled(true);
            invite_txt.setText(context.getResources().getString(R.string.invite_txt));
        }

        invite_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the request starts, so the result is shown on a label
                // that is no longer visible.
                add_request.dismiss();
                if (invite_txt.getText().equals(context.getResources().getString(R.string.invite_txt))) {

                    getChatThread(resourceItems.getAppuserid(),invite_txt,add_rela,position,holder);
                } else if (invite_txt.getText().equals(context.getResources().getString(R.string.unblock))) {



                    // Stay 0 and "0" if no thread involves this user. If several do, the last one
                    // in the list wins.
                    int senderid = 0,receiverid = 0;
                    String chatthreadid = "0";
                    for (int i=0;i<chatThreads1.getThreads().size();i++){
                        if(resourceItems.getAppuserid() == chatThreads1.getThreads().get(i).getSenderid()){
                            senderid = resourceItems.getAppuserid();
                            // The current user's id must be numeric, or Integer.parseInt throws
                            // inside the click handler.
                            receiverid = Integer.parseInt(QuaretroApplication.getAppUserId());
                            chatthreadid = String.valueOf(chatThreads1.getThreads().get(i).getChatthreadid());
                        } else if(resourceItems.getAppuserid() == chatThreads1.getThreads().get(i).getReceiverid()){
                            receiverid = resourceItems.getAppuserid();
                            senderid = Integer.parseInt(QuaretroApplication.getAppUserId());
                            chatthreadid = String.valueOf(chatThreads1.getThreads().get(i).getChatthreadid());
                        }
                    }

                    blockChat(senderid,receiverid, chatthreadid, invite_txt);
                }
            }
        });
        Window window = add_request.getWindow();
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(window.getAttributes());
        // Same bottom-sheet geometry as showDialog1.
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.BOTTOM;
        if (!add_request.isShowing()) {
            add_request.show();
        }
        wlp.windowAnimations = R.style.DialogAnimationFromBottom;
        add_request.getWindow().setAttributes(wlp);
    }

    /**
     * Adds a larger tag, used in the profile sheets, with 10 px child spacing. The empty click
     * listener is set again on every call.
     */
    private void addInterest(FlowLayout flowLayout1, String interest, boolean last,int i) {
        TextView tag = buildLabel(interest);
        flowLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        flowLayout1.addView(tag);
        flowLayout1.setChildSpacing(10);
    }

    /**
     * Styling is as in buildLabel2, plus full-width weighted layout params and centred text.
     */
    private TextView buildLabel1(String interest,int i) {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);

        TextView tagView = new TextView(context);
        tagView.setText(interest);
        tagView.setSingleLine(true);
        // Each call loads the font from assets again. Nothing is cached between tags.
        tagView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf"));
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tagView.setGravity(Gravity.CENTER);
        tagView.setBackgroundResource(R.drawable.lable_bg1);
        tagView.setPadding(Util.dpToPx(5), Util.dpToPx(3), Util.dpToPx(5), Util.dpToPx(3));
        // With a theme set, the drawable background is replaced by a rounded outline with a 3 px
        // radius and a 1 px stroke in the theme colour.
        if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {
            String cl = PrefUtil.getString(context, "eventtheme");
            tagView.setTextColor(Color.parseColor(cl));
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(3);
            shape.setStroke(1, Color.parseColor(cl));
            tagView.setBackgroundDrawable(shape);
        }
        tagView.setLayoutParams(param);
        return tagView;
    }

    /**
     * Compact tag for the cards: 11 sp, 5 by 3 dp padding, and a themed outline when a theme is
     * set. The index argument is not read.
     */
    private TextView buildLabel2(String interest,int i) {

        TextView tagView = new TextView(context);
        tagView.setText(interest);
        tagView.setSingleLine(true);
        tagView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf"));
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tagView.setBackgroundResource(R.drawable.lable_bg1);
        tagView.setPadding(Util.dpToPx(5), Util.dpToPx(3), Util.dpToPx(5), Util.dpToPx(3));
        if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {
            String cl = PrefUtil.getString(context, "eventtheme");
            tagView.setTextColor(Color.parseColor(cl));
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(3);
            shape.setStroke(1, Color.parseColor(cl));
            tagView.setBackgroundDrawable(shape);
        }

        return tagView;
    }

    /**
     * Sheet tag: 12 sp with 10 by 5 dp padding. The theme changes only the text colour, and the
     * label_bg background stays.
     */
    private TextView buildLabel(String interest) {
        TextView tagView = new TextView(context);
        tagView.setText(interest);
        tagView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf"));

        if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {
            String cl = PrefUtil.getString(context, "eventtheme");
            tagView.setTextColor(Color.parseColor(cl));
        }
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tagView.setBackgroundResource(R.drawable.label_bg);
        tagView.setPadding(Util.dpToPx(10), Util.dpToPx(5), Util.dpToPx(10), Util.dpToPx(5));
        return tagView;
    }

    /**
     * Builds the block confirmation and keeps it in closeDialog so both buttons can close it. The
     * Yes button closes it and shows a toast when there is no connection.
     */
    public void onBlocked(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.are_you_sure_you_want_to_block));
        builder.setPositiveButton(context.getResources().getString(R.string.yes_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (closeDialog != null && closeDialog.isShowing()) {
                    closeDialog.dismiss();
                }
                if (!Internet_Conectivity.isConnected()) {
                    Toast.makeText(context, context.getResources().getString(R.string.you_need_to_connect_internet_for_blocking),Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton(context.getResources().getString(R.string.no_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (closeDialog != null && closeDialog.isShowing()) {
                    closeDialog.dismiss();
                }
            }
        });
        // Replaces any earlier dialog reference, so the buttons only ever close the dialog they
        // belong to.
        closeDialog = builder.create();
        closeDialog.show();
    }


    private void deleteChat(int position) {
    }

    /**
     * Runs only when connected. It looks up the thread, but the reply is not inspected: any
     * response, 200 or not, goes on to insertChatThread. A transport failure does nothing.
     */
    private void getChatThread(int appuserid,TextView invite_txt,RelativeLayout add_rela,int position,MutualInterestAdapterOne.ViewHolder holder) {
        if(Utils.isConnected()) {

            String experienceid = PrefUtil.getString(context, "eventid");
            String senderid = QuaretroApplication.APP_USER_ID;
            // Same filter layout as the chat path in showDialog1, with the user id given as an
            // int.
            String filter = "(eventid=" + experienceid + ")" + " and ((senderid=" + senderid + ")" + "and" + "(receiverid=" + appuserid +
                    ")" + " or (senderid=" + appuserid + ")" + " and (receiverid=" + senderid + "))";
            Log.v("ppp","filter: "+filter);
            restApi.getChatthread(filter, "updateon DESC").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    insertChatThread(String.valueOf(appuserid),invite_txt,add_rela,position,holder);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Creates a thread using the current newrequesterstatus and blockstatus. It then marks the
     * sheet's button invited, tags the card, and 500 ms later removes the user from network_list.
     * The thread is stored locally right away.
     */
    private void insertChatThread(String reciverid ,TextView invite_txt,RelativeLayout add_rela,int position,MutualInterestAdapterOne.ViewHolder holder) {

        String senderid = QuaretroApplication.APP_USER_ID;
        String eventid = PrefUtil.getString(context, "eventid");
        String updateon = ""+ Utils.getCurrentTimeStamp();
        // Matches the label text "unblock" ignoring case. The switch to accepted and "no" is kept
        // in the fields for later calls.
        if(invite_txt.getText().toString().equalsIgnoreCase("unblock")){
            newrequesterstatus = "accepted";
            blockstatus = "no";
        }
        CustomChatThread customChatThread1 = new CustomChatThread(
                eventid, senderid, String.valueOf(reciverid),
                senderid, newrequesterstatus, "", blockstatus, updateon);
        RequestModel<CustomChatThread> requestModel1 = new RequestModel<>();
        requestModel1.add(customChatThread1);
        restApi.newrequestchatthreat(requestModel1).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // As in callProfileApi, a non-2xx reply has no body, and the failure is caught
                    // below without changing the button.
                    String responseString = response.body().string();
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    JsonNode nodes = mapper.readTree(responseString);
                    JsonNode node = nodes.get("resource").get(0);
                    String chatthreadid = node.get("chatthreadid").asText();

                    notifyDataSetChanged();
                    ChatThreadItem chatThreadItem = new ChatThreadItem(chatthreadid,eventid,senderid,reciverid,senderid
                    ,newrequesterstatus,"",blockstatus,updateon);
                    invite_txt.setText(context.getResources().getString(R.string.invited_caps_text));
                    invite_txt.setEnabled(false);
                    invite_txt.setBackgroundColor(context.getResources().getColor(R.color.invited_color));
                    // The card's tag keeps the invited state on the view, separate from the
                    // dismissed sheet.
                    add_rela.setTag(context.getResources().getString(R.string.invited_caps_text));
                    flag = 1;
                    // Delays the removal so the label change can be seen. It is posted through the
                    // card's plus icon.
                    holder.plus_img.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            network_list.remove(position);
                            notifyItemRemoved(position);
                            // Rebinds the rows after the removed one, so their click handlers
                            // capture the shifted positions.
                            notifyItemRangeChanged(position, network_list.size());
                        }
                    }, 500);
                    DBAccessHelper.instance(context).insertChatThread(chatThreadItem);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Updates a thread to accepted and not blocked, with the current user as requester, then shows
     * the invited label and clears the app-wide block status. The reply is parsed only to be
     * printed, and its status code is not checked.
     */
    public void blockChat(int senderid, int receiverid, String chatthreadid, TextView invite_txt) {
        String areqstatus = "accepted";
        String blockstatus = "no";
        // The current user's id is passed as the requester value in the fifth position of
        // ChatThreadDataModel.
        String requesterstatus = QuaretroApplication.APP_USER_ID;
        String myid = QuaretroApplication.APP_USER_ID;
        String eventid = PrefUtil.getString(context, "eventid");
        String senderid1 = String.valueOf(senderid);
        String recieverid = String.valueOf(receiverid);
        String updateon = "" + Utils.getCurrentTimeStamp();
        ChatThreadDataModel chatthreadDetails = new ChatThreadDataModel(chatthreadid, eventid, senderid1, recieverid, requesterstatus, areqstatus, "", blockstatus, updateon);
        RequestModel<ChatThreadDataModel> customChatThreadListRequestModel = new RequestModel<>();
        customChatThreadListRequestModel.add(chatthreadDetails);
        restApi.updateChatThread(customChatThreadListRequestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String str = response.body().string();
                    Log.v("ppp", str);
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    JsonNode nodes = mapper.readTree(str);
                    System.out.println((nodes.toString()));
                    invite_txt.setText(context.getResources().getString(R.string.invited_caps_text));
                    // Clearing the app-wide status means later showdialog scans show invited
                    // instead of unblock for this user.
                    QuaretroApplication.setBlockStatus(false);
                    invite_txt.setBackgroundColor(context.getResources().getColor(R.color.invited_color));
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
     * The user at position of the list this adapter shows.
     */
    public OverviewSuggestion getItem(int position) {
        // Returns null at the slot of the loading placeholder that addNullData appended.
        return overviewSuggestionList.get(position);
    }

    @Override
    public int getItemCount() {
        // Includes the null placeholder, which RecyclerView shows as a progress row.
        return overviewSuggestionList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only null picks the progress type. Every real entry gets VIEW_ITEM, whatever the layout
        // style.
        return overviewSuggestionList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        // Only stores the listener. Nothing shown here calls it.
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Footer row shown for the null placeholder. It is themed through the application context,
     * because a static holder cannot reach the adapter's context.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);

            if (!PrefUtil.getString(TalteTraApplication.getAppContext(), "eventtheme").isEmpty()) {
                String cl = PrefUtil.getString(TalteTraApplication.getAppContext(), "eventtheme");
                progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(cl), android.graphics.PorterDuff.Mode.SRC_IN);
            }


            // Starts hidden. onBindViewHolder only sets it to indeterminate and does not change
            // its visibility.
            progressBar.setVisibility(View.GONE);
        }
    }
    /**
     * Appends a null entry, so getItemViewType returns VIEW_PROG for the new last slot and a
     * progress row appears.
     */
    public void addNullData() {
        overviewSuggestionList.add(null);
        notifyItemInserted(overviewSuggestionList.size() - 1);
    }
    public void removeNull() {
        // List.remove(Object) removes the first null entry. The index given to the notify call is
        // the new size, which matches only when the placeholder was last. For example, 11 entries
        // with a trailing null become 10, and index 10 is reported as removed.
        overviewSuggestionList.remove(null);
        notifyItemRemoved(overviewSuggestionList.size());
    }
}
