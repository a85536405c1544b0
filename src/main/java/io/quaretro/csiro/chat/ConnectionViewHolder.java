package io.quaretro.csiro.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.taltetra.TalteTraApplication;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.chatmodel.arnab.AppUser;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThread;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.util.ArrayList;

/**
 * One thread of the inbox (network_adapter_row): the other user's picture or initials and name,
 * the thread's state or last-message time, the unread count, and its actions. Every tap goes back
 * to the ConnectionAdapter: the row opens the thread (onSelected), the picture the profile card
 * (onSelected1), and the action links delete, block, unblock or cancel a sent invitation.
 */
public class ConnectionViewHolder extends RecyclerView.ViewHolder {

    private final ConnectionAdapter adapter;
    private final ImageView profileImage;
    private final MontserratTextView initials;
    private final MontserratTextView name;
    private final MontserratTextView status;
    private final MontserratTextView unread;
    private final MontserratTextView blockAction;
    private final MontserratTextView deleteAction;

    public ConnectionViewHolder(View itemView, ConnectionAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        profileImage = itemView.findViewById(R.id.conn_profile_image);
        initials = itemView.findViewById(R.id.conn_initials);
        name = itemView.findViewById(R.id.conn_name);
        status = itemView.findViewById(R.id.conn_status);
        unread = itemView.findViewById(R.id.conn_unread);
        blockAction = itemView.findViewById(R.id.conn_block);
        deleteAction = itemView.findViewById(R.id.conn_delete);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    ConnectionViewHolder.this.adapter.onSelected(getAdapterPosition(), (FrameLayout) ConnectionViewHolder.this.itemView);
                }
            }
        });
        itemView.findViewById(R.id.conn_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    ConnectionViewHolder.this.adapter.onSelected1(getAdapterPosition());
                }
            }
        });
    }

    /**
     * Binds a thread. The other user is the receiver when the signed-in user started the thread,
     * else the sender. A request the user sent and that is still open can only be cancelled; a
     * thread the user blocked offers Unblock instead of Block. The picture is loaded only when
     * imageLoaded is set; otherwise, or without a picture, the initials show. The picture comes
     * from the thread's user, so profileUrls is not read, and taps use the holder's current
     * position rather than the one bound.
     */
    public void setData(boolean enabled, ArrayList<String> profileUrls, final ChatThread thread, int position, boolean imageLoaded) {
        String me = QuaretroApplication.getAppUserId();
        boolean mine = String.valueOf(thread.getSenderid()).equals(me);
        AppUser other = mine ? thread.getAppuser_by_receiverid() : thread.getAppuser_by_senderid();
        String username = other != null ? other.getUsername() : "";
        name.setText(username);

        String picture = other != null ? other.getProfileurl() : null;
        if (imageLoaded && !TextUtils.isEmpty(picture) && !picture.equalsIgnoreCase("null")) {
            initials.setVisibility(View.GONE);
            profileImage.setVisibility(View.VISIBLE);
            Glide.with(itemView.getContext())
                    .load(TalteTraApplication.INSTANCE_URL + "files/" + picture + "?api_key=" + TalteTraApplication.API_KEY)
                    .into(profileImage);
        } else {
            profileImage.setVisibility(View.GONE);
            initials.setVisibility(View.VISIBLE);
            initials.setText(new Utils().getInitialsFromFullname(username));
        }

        boolean requestedByMe = mine && "requested".equalsIgnoreCase(thread.getNewrequesterstatus());
        boolean blockedByMe = "yes".equalsIgnoreCase(thread.getBlockstatus()) && thread.getAppuser_by_blockby() != null
                && String.valueOf(thread.getAppuser_by_blockby().getAppuserid()).equals(me);
        if (requestedByMe) {
            status.setText(R.string.conn_invitation_sent);
        } else if (blockedByMe) {
            status.setText(R.string.conn_blocked);
        } else {
            status.setText(Utils.getLocalDate(thread.getLastMessageTime1()));
        }

        int count = thread.getUnread_count();
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        unread.setText(count > 0 ? String.valueOf(count) : "");

        if (requestedByMe) {
            blockAction.setVisibility(View.GONE);
            deleteAction.setText(R.string.conn_cancel_invitation);
            deleteAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.cancelInvitaion(getAdapterPosition());
                }
            });
        } else {
            blockAction.setVisibility(View.VISIBLE);
            blockAction.setText(blockedByMe ? R.string.conn_unblock : R.string.conn_block);
            blockAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (blockedByMe) {
                        adapter.unBlocked(getAdapterPosition());
                    } else {
                        adapter.onBlocked(getAdapterPosition());
                    }
                }
            });
            deleteAction.setText(R.string.conn_delete);
            deleteAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onDeleted(getAdapterPosition());
                }
            });
        }
    }
}
