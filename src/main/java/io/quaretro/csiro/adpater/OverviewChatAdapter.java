/*
 * Each card is bound from a ChatAndInterest item that holds either a chat thread or a suggestion.
 * For a thread card, the other party is chosen by comparing the sender id with the signed-in
 * user's id. For a suggestion, findThread scans chatThreads to choose one of three button states:
 * CONNECT, CHAT, or a disabled INVITED. Both openChat and sendInvitation first call the
 * PollDialogCallback, then start ChatActivity or post a new thread to the server. The adapter
 * never changes items, so after a successful invitation the strip changes only when the home
 * screen rebuilds it.
 */
package io.quaretro.csiro.adpater;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.taltetra.PrefUtil;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.event.interests.OverviewSuggestion;
import com.taltetra.quaretro.model.CustomChatThread;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.ResourceItem;

import java.util.ArrayList;

import io.quaretro.csiro.OverviewClickListener;
import io.quaretro.csiro.OverviewFragment;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.ChatActivity;
import io.quaretro.csiro.chat.chatmodel.ChatAndInterest;
import io.quaretro.csiro.chat.chatmodel.arnab.AppUser;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThread;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;
import io.quaretro.csiro.utils.Utils;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home screen's contacts strip: first the chat threads with unread messages (a tap opens the
 * chat), then suggested contacts. A suggestion the user already has a thread with opens that chat
 * when accepted and reads "INVITED" while requested; otherwise CONNECT sends a chat invitation and
 * then asks the home screen (OverviewClickListener) to load the strip again.
 */
public class OverviewChatAdapter extends RecyclerView.Adapter<OverviewChatAdapter.ViewHolder> {

    /**
     * Shown in order and only read here; the home screen owns its contents.
     */
    private final ArrayList<ChatAndInterest> items;
    private final Context context;
    /**
     * All of the user's threads, to find the thread with a suggested contact.
     */
    private final ChatThreads chatThreads;
    /**
     * Gets the position of a card whose invitation succeeded; when null, nothing reloads.
     */
    private final OverviewClickListener overviewClickListener;
    /**
     * Called before a chat opens or an invitation is sent; may be null.
     */
    private final OverviewFragment.PollDialogCallback callback;

    /**
     * resourceItem is the signed-in user's profile; the cards do not need it.
     */
    public OverviewChatAdapter(ArrayList<ChatAndInterest> items, Context context, ResourceItem resourceItem,
                               ChatThreads chatThreads, OverviewClickListener overviewClickListener,
                               OverviewFragment.PollDialogCallback callback) {
        this.items = items;
        this.context = context;
        this.chatThreads = chatThreads;
        this.overviewClickListener = overviewClickListener;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.overview_chat_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        ChatAndInterest item = items.get(position);
        if (item.isChat()) {
            final ChatThread thread = item.getChatThread();
            // If the signed-in user is the sender the card shows the receiver, otherwise the
            // sender: with sender 12 and user id "12" the receiver is shown.
            AppUser other = isMe(thread.getSenderid()) ? thread.getAppuser_by_receiverid() : thread.getAppuser_by_senderid();
            showUser(holder, other.getUsername(), other.getProfileurl());
            int unread = thread.getUnread_count();
            // The plural form is chosen by count, so in English 1 picks the "one" form and 3 the
            // "other" form; the count is also its format argument.
            holder.info.setText(context.getResources().getQuantityString(R.plurals.overview_chat_unread, unread, unread));
            holder.action.setText(R.string.overview_chat_action_chat);
            holder.action.setEnabled(true);
            // One listener serves both the card and the button, so either one opens the chat.
            View.OnClickListener open = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChat(thread);
                }
            };
            holder.itemView.setOnClickListener(open);
            holder.action.setOnClickListener(open);
        } else {
            final OverviewSuggestion suggestion = item.getSuggestion();
            showUser(holder, suggestion.getUsername(), suggestion.getProfileurl());
            holder.info.setText(suggestion.getJobtitle());
            // Cleared because holders are reused, and a card that last showed a chat would still
            // open that old thread on tap.
            holder.itemView.setOnClickListener(null);
            final ChatThread thread = findThread(suggestion.getAppuserid());
            if (thread == null) {
                holder.action.setText(R.string.overview_chat_action_connect);
                holder.action.setEnabled(true);
                holder.action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendInvitation(holder, suggestion.getAppuserid());
                    }
                });
            } else if ("accepted".equalsIgnoreCase(thread.getNewrequesterstatus())) {
                holder.action.setText(R.string.overview_chat_action_chat);
                holder.action.setEnabled(true);
                holder.action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openChat(thread);
                    }
                });
            } else {
                // Any status other than "accepted", null included, lands here. The listener is
                // cleared so a reused holder cannot fire an earlier card's action.
                holder.action.setText(R.string.overview_chat_action_invited);
                holder.action.setEnabled(false);
                holder.action.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private static boolean isMe(int appuserid) {
        // Ids are compared as text: 12 matches "12" but not "012" or " 12".
        return String.valueOf(appuserid).equals(QuaretroApplication.getAppUserId());
    }

    private void showUser(ViewHolder holder, String name, String profileurl) {
        holder.name.setText(name);
        if (profileurl != null && !profileurl.isEmpty()) {
            holder.profileImage.setVisibility(View.VISIBLE);
            holder.initials.setVisibility(View.GONE);
            // The picture is fetched by file name from the server's files path with the API key,
            // as for event icons.
            Picasso.with(context).load(TalteTraApplication.INSTANCE_URL + "files/" + profileurl + "?api_key=" + TalteTraApplication.API_KEY)
                    .placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.profileImage);
        } else {
            holder.profileImage.setVisibility(View.GONE);
            holder.initials.setVisibility(View.VISIBLE);
            // Without a picture, the card shows initials made from the name.
            holder.initials.setText(new Utils().getInitialsFromFullname(name));
        }
    }

    /**
     * The user's thread with appuserid (as sender or receiver), or null.
     */
    private ChatThread findThread(int appuserid) {
        // Without thread data every suggestion counts as having no thread and offers CONNECT.
        if (chatThreads == null || chatThreads.getThreads() == null) {
            return null;
        }
        // Only threads between this contact and the signed-in user match, in either direction; if
        // several match, the first one wins.
        for (ChatThread thread : chatThreads.getThreads()) {
            if ((thread.getSenderid() == appuserid && isMe(thread.getReceiverid()))
                    || (thread.getReceiverid() == appuserid && isMe(thread.getSenderid()))) {
                return thread;
            }
        }
        return null;
    }

    private void openChat(ChatThread thread) {
        if (callback != null) {
            callback.OnApiCall();
        }
        Intent intent = new Intent(context, ChatActivity.class);
        // The thread id is passed as a string extra.
        intent.putExtra("threadid", String.valueOf(thread.getChatthreadid()));
        // "yes" only when the thread is blocked by the signed-in user.
        if ("yes".equalsIgnoreCase(thread.getBlockstatus()) && thread.getAppuser_by_blockby() != null
                && isMe(thread.getAppuser_by_blockby().getAppuserid())) {
            intent.putExtra("block_stat", "yes");
        } else {
            intent.putExtra("block_stat", "no");
        }
        context.startActivity(intent);
    }

    /**
     * Creates a "requested" thread from the signed-in user to receiverid; on success the home
     * screen reloads the strip, on failure the button offers CONNECT again.
     */
    private void sendInvitation(final ViewHolder holder, int receiverid) {
        if (callback != null) {
            callback.OnApiCall();
        }
        // Disabled at once so repeated taps do not post several invitations while this request is
        // pending.
        holder.action.setEnabled(false);
        holder.action.setText(R.string.overview_chat_action_inviting);
        // The position is kept so the reply changes the holder only if it still shows this card; a
        // holder recycled for another row is left alone.
        final int position = holder.getAdapterPosition();
        String me = QuaretroApplication.getAppUserId();
        // The arguments are, in order: the stored event id, the user's id, the receiver's id, the
        // user's id again, then "requested", "", "no" and the current time from getLocalDateToGMT.
        CustomChatThread thread = new CustomChatThread(PrefUtil.getString(context, "eventid"), me, String.valueOf(receiverid),
                me, "requested", "", "no", Utils.getLocalDateToGMT());
        RequestModel<CustomChatThread> requestModel = new RequestModel<>();
        requestModel.add(thread);
        // The body is a RequestModel holding this one thread. enqueue runs the call in the
        // background, and Retrofit delivers the callback on Android's main thread.
        TalteTraAPI.getInstance().getService(RestApi.class).newrequestchatthreat(requestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only 200 counts as success; any other code, such as 201 or 400, restores CONNECT
                // if the card is still shown.
                if (response.code() == 200) {
                    if (holder.getAdapterPosition() == position) {
                        holder.action.setText(R.string.overview_chat_action_invited);
                    }
                    if (overviewClickListener != null) {
                        // The home screen gets the position saved at tap time, even if the holder
                        // has since been recycled.
                        overviewClickListener.onOverviewItemClick(position);
                    }
                } else if (holder.getAdapterPosition() == position) {
                    holder.action.setEnabled(true);
                    holder.action.setText(R.string.overview_chat_action_connect);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network or conversion failure the button is restored only if the holder
                // still shows this card.
                if (holder.getAdapterPosition() == position) {
                    holder.action.setEnabled(true);
                    holder.action.setText(R.string.overview_chat_action_connect);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView profileImage;
        TextView initials;
        TextView name;
        TextView info;
        TextView action;

        public ViewHolder(View view) {
            super(view);
            profileImage = view.findViewById(R.id.oc_prof_image);
            initials = view.findViewById(R.id.oc_prof_initials);
            name = view.findViewById(R.id.oc_name);
            info = view.findViewById(R.id.oc_info);
            action = view.findViewById(R.id.oc_action);
        }
    }
}
