/*
 * Shows forum categories as coloured capsule tags in a RecyclerView and reports taps. Each bind
 * writes the category name, picks one of four colour schemes from the position, and for the
 * selected position uses the scheme's text colour as the background with white text. A tap stores
 * the new selection, rebinds every item so the old highlight clears, then passes the position to
 * the OnTagClickListener. The passOne and passTwo fields are shared scratch state that is set and
 * cleared within each bind.
 */
package io.quaretro.csiro.forums.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.quaretro.csiro.R;
import io.quaretro.csiro.forums.community.ForumTagsDataModel;
import io.quaretro.csiro.utils.MontserratTextView;

import java.util.ArrayList;

public class TagsRecyclerAdapter extends RecyclerView.Adapter<TagsRecyclerAdapter.TagsViewHolder> {

    private Context context;
    private ArrayList<ForumTagsDataModel> forumTagsDataModelArrayList;
    private ArrayList<String> arrayList;
    private int bgColor, textColor, pos;
    private boolean passOne = false;
    private boolean passTwo = false;
    private boolean passThree = false;
    private boolean passFour = false;
    private boolean firstTime = true;
    String back = "";
    String text = "";
    ArrayList<Integer> first_color = new ArrayList<Integer>();
    ArrayList<Integer> second_color = new ArrayList<Integer>();
    ArrayList<Integer> third_color = new ArrayList<Integer>();
    ArrayList<Integer> fourth_color = new ArrayList<Integer>();
    OnTagClickListener listener;
    /**
     * Position drawn highlighted; replaced on each tap.
     */
    int selectedPosition;


    /**
     * Receives the adapter position of a tapped tag, after the adapter has asked for a full
     * rebind.
     */
    public interface OnTagClickListener {
        void onClick(int position);
    }

    /**
     * The list is held by reference, so binding reads the caller's current list; a
     * selectedPosition outside the list leaves every tag unhighlighted.
     */
    public TagsRecyclerAdapter(Context context, ArrayList<ForumTagsDataModel> forumTagsDataModelArrayList, int selectedPosition, OnTagClickListener listener) {
        this.context = context;
        this.forumTagsDataModelArrayList = forumTagsDataModelArrayList;
        this.listener = listener;
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public TagsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.communityforum_recyclecapsule, parent, false);
        return new TagsViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull TagsViewHolder holder, final int position) {


        ForumTagsDataModel model = forumTagsDataModelArrayList.get(position);
        holder.tagText.setText(model.getCategoryname());
        // The capsule layout's background must be a GradientDrawable, or this cast throws
        // ClassCastException. mutate() gives each capsule its own colour state.
        GradientDrawable drawable = (GradientDrawable) holder.relativeLayout.getBackground().mutate();

        // Even positions alternate between schemes one and three, odd positions between two and four.
        passOne = position % 4 == 2;
        passTwo = position % 4 == 3;
        // Position mod 4 maps to a scheme: 0 is one, 1 is two, 2 is three and 3 is four; position
        // 6 gives 6 % 4 = 2, so scheme three.
        if (position % 2 == 0) {
            if (passOne) {
                passOne = false;
                drawable.setColor(context.getResources().getColor(R.color.tag_three_bg));
                holder.tagText.setTextColor(context.getResources().getColor(R.color.tag_three_tv));
                third_color.add(position);
            } else {
                passOne = true;

                drawable.setColor(context.getResources().getColor(R.color.tag_one_bg));
                holder.tagText.setTextColor(context.getResources().getColor(R.color.tag_one_tv));
                first_color.add(position);
            }
        } else if (passTwo) {
            passTwo = false;
            drawable.setColor(context.getResources().getColor(R.color.tag_four_bg));
            holder.tagText.setTextColor(context.getResources().getColor(R.color.tag_four_tv));
            fourth_color.add(position);
        } else {
            passTwo = true;
            drawable.setColor(context.getResources().getColor(R.color.tag_two_bg));
            holder.tagText.setTextColor(context.getResources().getColor(R.color.tag_two_tv));
            second_color.add(position);
        }

        // Only the text view takes taps, and position is the value captured at this bind.
        holder.tagText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition=position;
                passOne = false;
                passTwo = false;

                // Rebinds every item, so the previous selection goes back to its scheme colours
                // before the listener runs.
                notifyDataSetChanged();

                listener.onClick(position);
            }
        });

        // The selected tag uses its text color as background, with white text.
        if (selectedPosition == position) {
            // getCurrentTextColor returns the scheme text colour set above, so this step must
            // follow the scheme step; selecting position 1 gives a tag_two_tv background.
            drawable.setColor(holder.tagText.getCurrentTextColor());
            holder.tagText.setTextColor(context.getResources().getColor(R.color.white));

        }
        // Both flags are cleared after every bind; each bind sets them from its position before
        // reading them.
        passOne = false;
        passTwo = false;

    }

    @Override
    public int getItemCount() {
        // Counts the caller's list at call time, so the list must not be null.
        return forumTagsDataModelArrayList.size();
    }

    public class TagsViewHolder extends RecyclerView.ViewHolder {

        MontserratTextView tagText;
        RelativeLayout relativeLayout;

        public TagsViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both ids must exist in communityforum_recyclecapsule, or these fields are null and
            // binding throws.
            tagText = itemView.findViewById(R.id.community_capsule_tag);
            relativeLayout = itemView.findViewById(R.id.rl_capsule);
        }
    }
}
