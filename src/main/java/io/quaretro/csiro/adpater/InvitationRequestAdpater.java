package io.quaretro.csiro.adpater;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.PrefUtil;
import com.taltetra.TalteTraAPI;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.event.interests.NewConnectionList;
import com.taltetra.quaretro.event.interests.OverviewSuggestion;
import com.taltetra.quaretro.model.ChatThreadEditDataModel;
import com.taltetra.quaretro.model.RequestModel;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.RecyclerViewClickListener;
import io.quaretro.csiro.chat.NetworkFragmentTwo;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The invitations other users sent to the signed-in user (the networkusers "new_connections"
 * section). Accept turns the chat thread "accepted", so it opens in both inboxes; Decline turns it
 * "denied", so it shows in neither. Once the server took the answer, the row leaves the list, the
 * host is told the new invitation count, and the screen reloads its invitations through
 * RecyclerViewClickListener.onClickForDeleteUser.
 */
public class InvitationRequestAdpater extends RecyclerView.Adapter<InvitationRequestAdpater.InvitationHolder> {

    private final Context context;
    private final NewConnectionList invitations;
    private final NetworkFragmentTwo.MyFragmentInterfacer interfacer;
    private final RecyclerViewClickListener listener;

    public InvitationRequestAdpater(Context context, NewConnectionList invitations,
                                    NetworkFragmentTwo.MyFragmentInterfacer interfacer, RecyclerViewClickListener listener) {
        this.context = context;
        this.invitations = invitations;
        this.interfacer = interfacer;
        this.listener = listener;
    }

    @NonNull
    @Override
    public InvitationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InvitationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.invitation_request_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final InvitationHolder holder, int position) {
        OverviewSuggestion user = invitations.get(position);
        holder.name.setText(user.getUsername());
        holder.job.setText(user.getJobtitle());
        holder.initials.setText(new Utils().getInitialsFromFullname(user.getUsername()));
        String theme = PrefUtil.getString(context, "eventtheme");
        if (!theme.isEmpty()) {
            holder.accept.getBackground().setColorFilter(Color.parseColor(theme), PorterDuff.Mode.SRC_IN);
        }
        holder.accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(holder, "accepted");
            }
        });
        holder.decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(holder, "denied");
            }
        });
    }

    @Override
    public int getItemCount() {
        return invitations.size();
    }

    private void answer(final InvitationHolder holder, String status) {
        final int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (!Utils.isConnected()) {
            Toast.makeText(context, context.getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
            return;
        }
        holder.accept.setEnabled(false);
        holder.decline.setEnabled(false);
        RequestModel<ChatThreadEditDataModel> body = new RequestModel<>();
        body.add(new ChatThreadEditDataModel(status));
        RestApi restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        restApi.updateChatThread("chatthreadid=" + invitations.get(position).getChatthreadid(), body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    invitations.remove(position);
                    notifyItemRemoved(position);
                    if (interfacer != null) {
                        interfacer.onButtonClick(String.valueOf(invitations.size()), QuaretroApplication.getUnreadCount());
                    }
                    if (listener != null) {
                        listener.onClickForDeleteUser(position);
                    }
                } else {
                    failed(holder);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                failed(holder);
            }
        });
    }

    private void failed(InvitationHolder holder) {
        holder.accept.setEnabled(true);
        holder.decline.setEnabled(true);
        Toast.makeText(context, context.getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
    }

    static class InvitationHolder extends RecyclerView.ViewHolder {
        final MontserratTextView initials;
        final MontserratTextView name;
        final MontserratTextView job;
        final MontserratTextView accept;
        final MontserratTextView decline;

        InvitationHolder(View view) {
            super(view);
            initials = view.findViewById(R.id.inv_initials);
            name = view.findViewById(R.id.inv_name);
            job = view.findViewById(R.id.inv_job);
            accept = view.findViewById(R.id.inv_accept);
            decline = view.findViewById(R.id.inv_decline);
        }
    }
}
