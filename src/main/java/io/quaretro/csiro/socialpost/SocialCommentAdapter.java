/*
 * Shows a post's comments in a RecyclerView, one row per comment with a picture or initials badge,
 * author name, text and formatted date. Each row's kebab button opens a popup that offers delete
 * when the comment belongs to the signed-in user and report otherwise; a confirmation dialog then
 * sends the matching Retrofit request. On HTTP 200 the comment is removed from the shared list by
 * id, every row is rebound, and CommentCallback receives the shortened list. The single
 * mypopupWindow field is shared, so a touch on any row, a new kebab tap or CommentActivity's
 * dismiss callback closes whichever popup is open.
 */
package io.quaretro.csiro.socialpost;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.TalteTraAPI;
import com.taltetra.PrefUtil;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.SocialComment.SocialCommentsList;
import com.taltetra.quaretro.model.ReportDeleteComment;
import com.taltetra.quaretro.model.RequestModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.quaretro.csiro.PopupDismissListener;
import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class SocialCommentAdapter extends RecyclerView.Adapter<SocialCommentAdapter.SocialCommentViewHolder> implements PopupDismissListener {
    private Context context;
    private SocialCommentsList socialCommentsList;
    /**
     * Holds the most recent kebab popup; each kebab tap dismisses it before replacing it with a
     * new one.
     */
    private PopupWindow mypopupWindow;
    private CommentCallback callback;

    public SocialCommentAdapter(Context context, SocialCommentsList socialCommentsList, CommentCallback callback) {
        this.context = context;
        this.socialCommentsList = socialCommentsList;
        this.callback = callback;
        // Hands popupDismissCallback to CommentActivity so the activity can close an open popup
        // from outside the adapter.
        CommentActivity.PopupDismissListener(this::popupDismissCallback);
    }

    @NonNull
    @Override
    public SocialCommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.social_post_comments_row, parent, false);
        // Returning true consumes the touch, so a touch that reaches the row view itself only
        // closes the open popup.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (mypopupWindow != null)
                    mypopupWindow.dismiss();
                return true;
            }
        });
        return new SocialCommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SocialCommentViewHolder viewHolder, int position) {

        // The picture is loaded only for a non-empty profile path; otherwise the initials badge is
        // shown. On a load error the initials badge is shown instead.
        if (socialCommentsList.get(position).getAppUserByCommentbyId().getProfileurl() != null && !socialCommentsList.get(position).getAppUserByCommentbyId().getProfileurl().equals("")) {
            // The initials are filled in even when a picture is requested, so the badge already
            // has text if onError falls back to it.
            viewHolder.text_initials.setText(new Utils().getInitialsFromFullname(socialCommentsList.get(position).getAppUserByCommentbyId().getUsername()));
            // The image URL joins INSTANCE_URL, "files/", the stored profile path and an api_key
            // query parameter; the placeholder drawable shows until Picasso reports success or
            // error.
            Picasso.with(context).load(TalteTraApplication.INSTANCE_URL + "files/" + socialCommentsList.get(position).getAppUserByCommentbyId().getProfileurl() + "?api_key=YOUR_API_KEY").
                    placeholder(R.drawable.placeholder).into(viewHolder.profile_rounded_image, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    viewHolder.profile_rounded_image.setVisibility(View.VISIBLE);
                    viewHolder.linear_text.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    viewHolder.profile_rounded_image.setVisibility(View.GONE);
                    viewHolder.linear_text.setVisibility(View.VISIBLE);
                }
            });


        } else {
            viewHolder.profile_rounded_image.setVisibility(View.GONE);
            viewHolder.linear_text.setVisibility(View.VISIBLE);

            String initials = new Utils().getInitialsFromFullname(socialCommentsList.get(position).getAppUserByCommentbyId().getUsername());
            viewHolder.text_initials.setText(initials);
        }

        // The literal text "null" is treated like an empty name, and either one hides the name
        // view.
        if (!socialCommentsList.get(position).getAppUserByCommentbyId().getUsername().equals("null") && !socialCommentsList.get(position).getAppUserByCommentbyId().getUsername().equals(""))
        {
            viewHolder.profile_name.setText(socialCommentsList.get(position).getAppUserByCommentbyId().getUsername());
            viewHolder.profile_name.setVisibility(View.VISIBLE);
        }else
            {
            viewHolder.profile_name.setVisibility(View.GONE);
        }

        viewHolder.comment_description.setText(socialCommentsList.get(position).getComments());
        // Appending "" turns the formatter's result into a string for setText.
        viewHolder.comment_date.setText(new Utils().convertDateToSpecificFormatPost(socialCommentsList.get(position).getCreatedon()) + "");

        // The signed-in user's id decides between delete and report below and is also sent as the
        // reporter's id.
        String commentUserid = PrefUtil.getString(context, "userid");

        // Each tap builds a new popup, dialog view and AlertDialog, so listeners from an earlier
        // tap do not carry over.
        viewHolder.kebab_button.setOnClickListener(view -> {
            if (mypopupWindow != null)
                mypopupWindow.dismiss();
            System.out.println("souuut");
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View popupView = layoutInflater.inflate(R.layout.pop_up_social, null);
            mypopupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            // With focus off, the list keeps receiving touches, which lets the row touch listener
            // close the popup.
            mypopupWindow.setFocusable(false);
            mypopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The popup opens below the kebab button, shifted 156 pixels to the left of its left
            // edge.
            mypopupWindow.showAsDropDown(view, -156, 0);

            RelativeLayout rel_report = (RelativeLayout) popupView.findViewById(R.id.rel_report_post);
            RelativeLayout rel_delete = (RelativeLayout) popupView.findViewById(R.id.rel_delete_post);
            MontserratTextView tv_delete = (MontserratTextView) popupView.findViewById(R.id.tv_social_delete);
            MontserratTextView tv_report = (MontserratTextView) popupView.findViewById(R.id.tv_social_report);

            // The popup layout carries post wording, so both labels are replaced with comment
            // wording.
            tv_delete.setText(context.getResources().getString(R.string.delete_comment));
            tv_report.setText(context.getResources().getString(R.string.report_comment));

            // Own comments can be deleted, others' comments can be reported
            if (socialCommentsList.get(position).getCommentbyid().equals(commentUserid)) {
                rel_report.setVisibility(View.GONE);
                rel_delete.setVisibility(View.VISIBLE);
            } else {
                rel_report.setVisibility(View.VISIBLE);
                rel_delete.setVisibility(View.GONE);
            }

            // One dialog view and one AlertDialog serve both options; whichever option is clicked
            // sets the message and the yes/no listeners before the dialog is shown.
            LayoutInflater adbInflater = LayoutInflater.from(context);
            View eventView = adbInflater.inflate(R.layout.report_abuse_private_social, null);
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();

            TextView post_kebab_popup = eventView.findViewById(R.id.post_kebab_popup);
            MontserratTextView tv_yes = (MontserratTextView) eventView.findViewById(R.id.social_post_yes);
            MontserratTextView tv_no = (MontserratTextView) eventView.findViewById(R.id.social_post_no);

            rel_report.setOnClickListener(v -> {
                showReportDialog(post_kebab_popup, tv_no, alertDialog, tv_yes, position, commentUserid, eventView, v);

            });

            // The popup is closed first so it does not stay on screen behind the confirmation
            // dialog.
            rel_delete.setOnClickListener(v -> {
                mypopupWindow.dismiss();
                System.out.println("delete");

                post_kebab_popup.setText(HtmlCompat.fromHtml(context.getResources().getString(R.string.delete_comment_html_text), HtmlCompat.FROM_HTML_MODE_LEGACY));

                tv_no.setOnClickListener(view1 -> alertDialog.dismiss());

                tv_yes.setOnClickListener(view12 -> {
                    alertDialog.dismiss();
                    // The position captured at bind time only selects the id; removal after the
                    // server replies matches by that id.
                    deleteComments(socialCommentsList.get(position).getSocialfeedcommentid(), position);
                });

                alertDialog.setView(eventView);
                alertDialog.show();
            });

        });


    }

    /**
     * Closes the popup, shows the report message, and wires "no" to close the dialog and "yes" to
     * send a ReportDeleteComment built from the comment's event id, comment id and the signed-in
     * user's id. The dialog closes as soon as the request is queued, before any reply arrives.
     */
    public void showReportDialog(TextView post_kebab_popup, MontserratTextView tv_no, AlertDialog alertDialog, MontserratTextView tv_yes, int position, String commentUserid, View eventView, View v) {
        mypopupWindow.dismiss();

        post_kebab_popup.setText(HtmlCompat.fromHtml(context.getResources().getString(R.string.report_comment_html_text), HtmlCompat.FROM_HTML_MODE_LEGACY));

        tv_no.setOnClickListener(view1 -> alertDialog.dismiss());

        tv_yes.setOnClickListener(view12 -> {
            reportComment(new ReportDeleteComment(socialCommentsList.get(position).getEventid(), socialCommentsList.get(position).getSocialfeedcommentid(), commentUserid), position, alertDialog);
            alertDialog.dismiss();
        });

        alertDialog.setView(eventView);
        alertDialog.show();
    }

    @Override
    public int getItemCount() {
        return socialCommentsList.size();
    }

    @Override
    public void popupDismissCallback() {
        if (mypopupWindow != null) {
            if (mypopupWindow.isShowing()) {
                mypopupWindow.dismiss();
            }
        }
    }

    /**
     * Both methods receive the adapter's own list object, already without the removed comment.
     */
    interface CommentCallback {
        void onReportComment(SocialCommentsList socialCommentsList);

        void onDeleteComment(SocialCommentsList socialCommentsList);
    }

    /**
     * Looks up the row's views once so onBindViewHolder can reuse them.
     */
    class SocialCommentViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView profile_rounded_image;
        ImageView kebab_button;
        MontserratTextView profile_name;
        MontserratTextView comment_description;
        MontserratTextView comment_date;
        MontserratTextView text_initials;
        LinearLayout linear_text;

        public SocialCommentViewHolder(@NonNull View itemView) {
            super(itemView);

            profile_rounded_image = itemView.findViewById(R.id.circle_profile_image);
            linear_text = itemView.findViewById(R.id.linear_layout_text);
            text_initials = itemView.findViewById(R.id.text_initial);
            comment_date = itemView.findViewById(R.id.comment_date);
            comment_description = itemView.findViewById(R.id.comment_desc);
            profile_name = itemView.findViewById(R.id.profile_name);
            kebab_button = itemView.findViewById(R.id.report_kebab_comment);
        }
    }

    private void reportComment(ReportDeleteComment reportDeleteComment, final int position, AlertDialog dialog) {

        // The report is sent wrapped in a RequestModel holding this single ReportDeleteComment.
        RestApi reportService = TalteTraAPI.getInstance().getService(RestApi.class);
        RequestModel<ReportDeleteComment> requestModel = new RequestModel<>();
        requestModel.add(reportDeleteComment);
        // The id is read before the request is queued, so the later removal targets the reported
        // comment even if positions have shifted by then.
        final String socialfeedcommentid = socialCommentsList.get(position).getSocialfeedcommentid();

        Call<ResponseBody> call = reportService.reportComment(requestModel);

        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Only 200 counts as success; 500 shows "Try again" and prints the error body,
                // while any other code or a network failure shows nothing to the user.
                if (response.code() == 200) {
                    try {
                        // string() consumes the body, so it can be read only once. A read
                        // error is only printed.
                        System.out.println("response---->" + response.body().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(context, context.getResources().getString(R.string.comment_reported), Toast.LENGTH_SHORT).show();
                    // A reported comment is dropped from the local list just as a deleted one is.
                    removeComment(socialfeedcommentid);
                    // Rebinding every row refreshes the positions captured in each row's click
                    // listeners after the list shrinks.
                    notifyDataSetChanged();
                    callback.onReportComment(socialCommentsList);
                } else if (response.code() == 500) {
                    Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
                    try {
                        System.out.println("error---->" + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                System.out.println("failure" + t.toString());
            }
        });

    }

    /**
     * Removes the comment with this id from the list, wherever it stands now.
     */
    private void removeComment(String socialfeedcommentid) {
        // The loop stops at the first matching id, so only one entry is removed; with no match the
        // list is left unchanged.
        for (int i = 0; i < socialCommentsList.size(); i++) {
            if (socialfeedcommentid.equals(socialCommentsList.get(i).getSocialfeedcommentid())) {
                socialCommentsList.remove(i);
                break;
            }
        }
    }

    private void deleteComments(String socialfeedcommentid, final int position) {

        RestApi deleteSocialFeedService = TalteTraAPI.getInstance().getService(RestApi.class);

        // The comment is selected by a filter expression; for example, id 42 gives
        // "(socialfeedcommentid=42)".
        String filterareatrack = "(" + "socialfeedcommentid=" + socialfeedcommentid + ")";
        Call<ResponseBody> call = deleteSocialFeedService.deleteSocialFeedComment(filterareatrack);

        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        String jsonVal = response.body().string();

                        System.out.println("SocialFeedFragment.DeleteComment ======" + jsonVal);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(context, context.getResources().getString(R.string.comment_deleted), Toast.LENGTH_SHORT).show();
                    removeComment(socialfeedcommentid);
                    notifyDataSetChanged();
                    callback.onDeleteComment(socialCommentsList);

                } else if (response.code() == 500) {
                    Toast.makeText(context, "Try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                System.out.println("failure---->" + t.getMessage());
            }
        });

    }


}
