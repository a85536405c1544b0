/*
 * Shows a list of polls as numbered rows, plus a loading-spinner row wherever the PollList holds a
 * null entry. getItemViewType picks the row type, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills it in. Each poll row can show an admin layout or a user layout,
 * chosen by comparing user_category with "true". While binding, the code compares each poll's
 * result entries with user_id and marks the poll model, which decides whether the result label or
 * the arrow is shown. Row and button taps are passed to PollItemClickListener as the bound
 * position.
 */
package io.quaretro.csiro.adpater;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.quaretro.model.PollList;

import io.quaretro.csiro.OnLoadMoreListener;
import io.quaretro.csiro.PollItemClickListener;
import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.MontserratTextView;

public class PollAdapterOne extends RecyclerView.Adapter {
    /**
     * These values are returned by getItemViewType and matched again in onCreateViewHolder, so
     * both methods must agree on them.
     */
    public final int VIEW_ITEM = 1;
    public final int VIEW_PROG = 0;
    Context context;
    boolean isLastPage = false;
    boolean isLoading;
    String color = "";
    boolean needTOShowResult = false;
    /**
     * user_category is compared with "true" ignoring case; any other value, including empty,
     * selects the user layout. user_id is passed to Integer.parseInt whenever a poll has result
     * entries, so it must then be a decimal integer or binding throws NumberFormatException.
     */
    String user_category = "";
    String user_id = "";
    PollList pollList;
    PollItemClickListener pollItemClickListener;
    private OnLoadMoreListener onLoadMoreListener;

    /**
     * The list reference is kept, not copied, so entries the caller adds later show up after the
     * adapter is notified. The recyclerView argument is not stored.
     */
    public PollAdapterOne(PollList pollList, Context context, String color, String user_category, String user_id, PollItemClickListener pollItemClickListener, RecyclerView recyclerView) {
        this.pollList = pollList;
        this.context = context;
        this.color = color;
        this.user_category = user_category;
        this.user_id = user_id;
        this.pollItemClickListener = pollItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the marker for a loading row; for example, a list of three polls
        // followed by null shows a spinner at position 3.
        return pollList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.custom_poll_item, viewGroup, false);
            vh = new PollViewHolder(v);
        } else {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.progress_item, viewGroup, false);

            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof PollViewHolder) {
            // Each branch sets the visibility of both the admin and user containers, because a
            // recycled holder may still show the other layout from an earlier bind.
            if (user_category.equalsIgnoreCase("true")) {
                final PollViewHolder holder = (PollViewHolder) viewHolder;
                holder.admin_view_rela.setVisibility(View.VISIBLE);
                holder.user_view_rela.setVisibility(View.GONE);
                // The result label always gets a fixed grey stroke and text colour, while the
                // arrow takes the theme colour.
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(5);
                drawable.setStroke(2, Color.parseColor("#9FA1AE"));
                holder.result.setBackgroundDrawable(drawable);
                holder.result.setTextColor(Color.parseColor("#9FA1AE"));
                GradientDrawable drawable1 = new GradientDrawable();
                drawable1.setCornerRadius(5);
                // With an empty color the arrow drawable has rounded corners but no stroke, and
                // the text colour set in the layout stays. A non-empty color must be parseable by
                // Color.parseColor, or it throws IllegalArgumentException.
                if (!color.isEmpty()) {
                    drawable1.setStroke(2, Color.parseColor(color));
                }
                holder.arrow.setBackgroundDrawable(drawable1);
                if (!color.isEmpty()) {
                    holder.arrow.setTextColor(Color.parseColor(color));
                }


                // Any result entry whose app user id equals user_id sets checkResult on the poll
                // model itself. Nothing here sets it back to false, so the flag stays true for
                // later binds of the same poll.
                if (pollList.get(position).getAppuserByPollResults() != null && pollList.get(position).getAppuserByPollResults().size() > 0) {
                    for (int i = 0; i < pollList.get(position).getAppuserByPollResults().size(); i++) {
                        if (pollList.get(position).getAppuserByPollResults().get(i).getAppuserid() == Integer.parseInt(user_id)) {
                            needTOShowResult = true;
                            pollList.get(position).setCheckResult(true);
                        }
                    }
                    // When checkResult is true, the first two branches both show the result label
                    // and hide the arrow, whatever showresult holds; only an unchecked poll shows
                    // the arrow.
                    if (pollList.get(position).isCheckResult() && pollList.get(position).isShowresult()) {
                        holder.result.setVisibility(View.VISIBLE);
                        holder.arrow.setVisibility(View.GONE);
                    } else if (pollList.get(position).isCheckResult() && !pollList.get(position).isShowresult()) {
                        holder.arrow.setVisibility(View.GONE);
                        holder.result.setVisibility(View.VISIBLE);
                    } else {
                        holder.arrow.setVisibility(View.VISIBLE);
                        holder.result.setVisibility(View.GONE);
                    }

                } else {
                    // With no result entries, the result label still appears if an earlier bind,
                    // or the model's own data, already set checkResult.
                    if (pollList.get(position).isCheckResult() && pollList.get(position).isShowresult()) {
                        holder.result.setVisibility(View.VISIBLE);
                        holder.arrow.setVisibility(View.GONE);
                    } else if (pollList.get(position).isCheckResult() && !pollList.get(position).isShowresult()) {
                        holder.arrow.setVisibility(View.GONE);
                        holder.result.setVisibility(View.VISIBLE);
                    } else {
                        holder.arrow.setVisibility(View.VISIBLE);
                        holder.result.setVisibility(View.GONE);
                    }

                }
                // The displayed number is one-based, so position 0 shows "1".
                holder.count.setText("" + (position + 1));
                holder.question.setText(pollList.get(position).getQuestion());
                // An archived poll gets the active_text label and any other poll gets
                // archive_text, so the label names the action the button offers.
                if (pollList.get(position).isIsarchived()) {
                    holder.publish_unublish_txt.setText(context.getResources().getString(R.string.active_text));

                } else {
                    holder.publish_unublish_txt.setText(context.getResources().getString(R.string.archive_text));

                }
                if (!color.isEmpty()) {
                    holder.unpublish_lin.setBackgroundColor(Color.parseColor(color));
                }

                // The listener captures the position from this bind and reports that index into
                // pollList.
                holder.unpublish_lin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (pollItemClickListener != null) {
                            pollItemClickListener.onPollItemClick(position);
                        }
                    }
                });
                // A tap on the row body goes to onPollMainViewItemClick, kept apart from the
                // unpublish button's onPollItemClick.
                holder.poll_rela.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (pollItemClickListener != null) {
                            pollItemClickListener.onPollMainViewItemClick(position);
                        }
                    }
                });
            } else {
                // The user layout repeats the result and arrow logic using the *_user views. It
                // has no unpublish button and no archive label, so only a row tap is reported.
                final PollViewHolder holder = (PollViewHolder) viewHolder;
                holder.admin_view_rela.setVisibility(View.GONE);
                holder.user_view_rela.setVisibility(View.VISIBLE);
                GradientDrawable drawable2 = new GradientDrawable();
                drawable2.setCornerRadius(5);
                drawable2.setStroke(2, Color.parseColor("#9FA1AE"));
                holder.result_user.setBackgroundDrawable(drawable2);
                holder.result_user.setTextColor(Color.parseColor("#9FA1AE"));
                GradientDrawable drawable3 = new GradientDrawable();
                drawable3.setCornerRadius(5);
                if (!color.isEmpty()) {
                    drawable3.setStroke(2, Color.parseColor(color));
                }
                holder.arrow_user.setBackgroundDrawable(drawable3);
                if (!color.isEmpty()) {
                    holder.arrow_user.setTextColor(Color.parseColor(color));
                }
                if (pollList.get(position).getAppuserByPollResults() != null && pollList.get(position).getAppuserByPollResults().size() > 0) {
                    for (int i = 0; i < pollList.get(position).getAppuserByPollResults().size(); i++) {
                        if (pollList.get(position).getAppuserByPollResults().get(i).getAppuserid() == Integer.parseInt(user_id)) {
                            needTOShowResult = true;
                            pollList.get(position).setCheckResult(true);
                        }
                    }
                    if (pollList.get(position).isCheckResult() && pollList.get(position).isShowresult()) {
                        holder.result_user.setVisibility(View.VISIBLE);
                        holder.arrow_user.setVisibility(View.GONE);
                    } else if (pollList.get(position).isCheckResult() && !pollList.get(position).isShowresult()) {
                        holder.arrow_user.setVisibility(View.GONE);
                        holder.result_user.setVisibility(View.VISIBLE);
                    } else {
                        holder.arrow_user.setVisibility(View.VISIBLE);
                        holder.result_user.setVisibility(View.GONE);
                    }

                } else {
                    if (pollList.get(position).isCheckResult() && pollList.get(position).isShowresult()) {
                        holder.result_user.setVisibility(View.VISIBLE);
                        holder.arrow_user.setVisibility(View.GONE);
                    } else if (pollList.get(position).isCheckResult() && !pollList.get(position).isShowresult()) {
                        holder.arrow_user.setVisibility(View.GONE);
                        holder.result_user.setVisibility(View.VISIBLE);
                    } else {
                        holder.arrow_user.setVisibility(View.VISIBLE);
                        holder.result_user.setVisibility(View.GONE);
                    }
                }
                holder.count_user.setText("" + (position + 1));
                holder.question_user.setText(pollList.get(position).getQuestion());
                holder.poll_rela_user.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (pollItemClickListener != null) {
                            pollItemClickListener.onPollMainViewItemClick(position);
                        }
                    }
                });
            }

        } else {
            // For a loading row, the spinner's indeterminate drawable is tinted with the theme
            // colour, or left as it is when color is empty.
            if (!color.isEmpty()) {
                ((ProgressViewHolder) viewHolder).progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            }
        }

    }

    @Override
    public int getItemCount() {
        // The count includes null loading entries, so every spinner row takes a position.
        return pollList.size();
    }

    public void setLoaded() {

    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Field initializers run after super(itemView), so itemView is already set when these lookups
     * run. Each holder looks up both the admin and the user view sets, and binding hides one of
     * them.
     */
    public static class PollViewHolder extends RecyclerView.ViewHolder {
        MontserratTextView result = itemView.findViewById(R.id.result);
        RelativeLayout poll_rela = itemView.findViewById(R.id.poll_rela);
        MontserratTextView count = itemView.findViewById(R.id.count);
        MontserratTextView question = itemView.findViewById(R.id.question);
        MontserratTextView arrow = itemView.findViewById(R.id.arrow);
        LinearLayout unpublish_lin = itemView.findViewById(R.id.unpublish_lin);
        LinearLayout admin_lin = itemView.findViewById(R.id.admin_lin);
        MontserratTextView publish_unublish_txt = itemView.findViewById(R.id.publish_unublish_txt);
        MontserratTextView count_user = itemView.findViewById(R.id.count_user);
        MontserratTextView question_user = itemView.findViewById(R.id.question_user);
        RelativeLayout poll_rela_user = itemView.findViewById(R.id.poll_rela_user);
        MontserratTextView result_user = itemView.findViewById(R.id.result_user);
        MontserratTextView arrow_user = itemView.findViewById(R.id.arrow_user);
        RelativeLayout admin_view_rela = itemView.findViewById(R.id.admin_view_rela);
        RelativeLayout user_view_rela = itemView.findViewById(R.id.user_view_rela);
        public PollViewHolder(final View itemView) {
            super(itemView);

        }
    }

    /**
     * The holder for a loading row only needs the spinner, which is found under R.id.progressBar1.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }
}
