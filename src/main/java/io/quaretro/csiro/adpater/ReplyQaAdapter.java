/*
 * Shows the replies to a live Q&A question, each with the reply text, a relative time and the
 * replier's name, plus either a profile photo or initials. Every row uses custom_reply_qa_item,
 * and onBindViewHolder reads the LiveQaReplyList entry at its position. The optional theme colour
 * tints the name. Replies with no replyby value are shown as anonymous.
 */
package io.quaretro.csiro.adpater;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.TalteTraApplication;
import com.bumptech.glide.Glide;
import com.taltetra.quaretro.LiveQaReply.LiveQaReplyList;
import com.makeramen.roundedimageview.RoundedImageView;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.DateHelper;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * There is one row type, so no getItemViewType override is needed and ViewHolder is used directly.
 */
public class ReplyQaAdapter extends RecyclerView.Adapter<ReplyQaAdapter.ViewHolder> {
    Context context;
    LiveQaReplyList liveQaReplyList;
    String color = "";

    /**
     * An empty themeColor leaves the name colour from the layout, and a non-empty one must parse
     * as a colour.
     */
    public ReplyQaAdapter(LiveQaReplyList liveQaReplyList, Context context, String themeColor) {
        this.liveQaReplyList = liveQaReplyList;
        this.context = context;
        this.color = themeColor;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.custom_reply_qa_item, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // color must be a valid colour string or empty (no theme stored: the layout's colour stays).
        if (!color.isEmpty()) {
            holder.speaker_name.setTextColor(Color.parseColor(color));
        }
        holder.question.setText(liveQaReplyList.get(i).getReply());
        // Utils.getDate must return text in exactly this pattern, or parseDateTime throws
        // IllegalArgumentException and the bind fails.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        DateTime questionDate = formatter.parseDateTime(Utils.getDate(liveQaReplyList.get(i).getCreatedon()));
        // DateHelper turns the parsed time into the text shown beside the reply.
        String time = DateHelper.getDurationMessage1(questionDate);
        holder.question_time.setText(time);
        // The test is on replyby, but the name and photo come from getAppuserByReplyby, so that
        // object must be non-null whenever replyby is set.
        if (liveQaReplyList.get(i).getReplyby() != null) {
            Utils utils = new Utils();
            String full_name = utils.getNameConventionStyle(liveQaReplyList.get(i).getAppuserByReplyby().getUsername());
            holder.speaker_name.setText(full_name);
            if (liveQaReplyList.get(i).getAppuserByReplyby().getProfileurl() != null && !liveQaReplyList.get(i).getAppuserByReplyby().getProfileurl().isEmpty()) {
                // For example, a profileurl of "a.png" gives INSTANCE_URL + "files/a.png?api_key="
                // + API_KEY.
                String url_photo = TalteTraApplication.INSTANCE_URL + "files/" + liveQaReplyList.get(i).getAppuserByReplyby().getProfileurl() + "?api_key=" + TalteTraApplication.API_KEY;
                // Glide loads the image asynchronously. The photo and initials views are switched
                // in every branch, because a recycled holder may still show the other one.
                Glide.with(context).load(url_photo).into(holder.question_img);
                holder.question_img.setVisibility(View.VISIBLE);
                holder.name_rela.setVisibility(View.GONE);
            } else {
                Utils utils1 = new Utils();
                String initials = utils1.getInitialsFromFullname(liveQaReplyList.get(i).getAppuserByReplyby().getUsername());
                holder.prof_initials.setText(initials);
                holder.question_img.setVisibility(View.GONE);
                holder.name_rela.setVisibility(View.VISIBLE);
            }
        } else {
            // Anonymous replies always show the initials view with the an_text string, never a
            // photo.
            holder.speaker_name.setText(context.getResources().getString(R.string.anonymous));
            holder.prof_initials.setText(context.getResources().getString(R.string.an_text));
            holder.question_img.setVisibility(View.GONE);
            holder.name_rela.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {

        // The row count follows the held reply list, which is used as given.
        return liveQaReplyList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        MontserratTextView speaker_name;
        MontserratTextView question;
        MontserratTextView question_time;
        RelativeLayout name_rela;
        MontserratTextView prof_initials;
        RoundedImageView question_img;

        public ViewHolder(View itemView) {
            super(itemView);
            speaker_name = itemView.findViewById(R.id.speaker_name);
            question = itemView.findViewById(R.id.question);
            question_time = itemView.findViewById(R.id.question_time);
            name_rela = itemView.findViewById(R.id.name_rela);
            prof_initials = itemView.findViewById(R.id.prof_initials);
            question_img = itemView.findViewById(R.id.question_img);
        }
    }

}
