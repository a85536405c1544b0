/*
 * Binds a list of app users into attendee rows, each with a profile image loaded by Glide, the
 * user's name, job title and a nested horizontal list of interests. The outer adapter also
 * supplies fast-scroll sections built from the first letter of each username. The inner
 * AttendeeInterestsAdapter is created anew for each bound row. It shows up to three interests plus
 * a "+n" badge for the rest, tinted with the event theme color stored in preferences. getSections
 * must run before getPositionForSection, because it fills the section position list that the
 * latter reads.
 */
package io.quaretro.csiro.attendees;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.taltetra.PrefUtil;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.AdminUsersFilter.AppUserList;
import com.taltetra.quaretro.SocialComment.UserinterestsByAppuseridItem;
import com.makeramen.roundedimageview.RoundedImageView;

import io.quaretro.csiro.R;

import java.util.ArrayList;
import java.util.List;

public class AttendeesMainAdapter extends RecyclerView.Adapter<AttendeesMainAdapter.AttendeesViewHolder> implements SectionIndexer {
    private Context context;
    private AppUserList appUserList;
    /**
     * Index of the first user in each section, in the same order as the array getSections returns;
     * it stays null until getSections has run.
     */
    private ArrayList<Integer> mSectionPositions;
    LinearLayoutManager layoutManager;
    public AttendeesMainAdapter(AppUserList appUserList, Context context) {
        this.appUserList = appUserList;
        this.context = context;
    }

    @NonNull
    @Override
    public AttendeesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.attendees_list_row_layout, parent, false);
        return new AttendeesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AttendeesViewHolder holder, int position) {
        // Center-cropped, disk-cached image request that shows the placeholder both while loading
        // and when loading fails.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.gallery_placeholder)
                .error(R.drawable.gallery_placeholder);

        //loading the image
        Glide.with(context)
                .load(TalteTraApplication.INSTANCE_URL + "files/" + appUserList.get(position).getProfileurl()+ "?api_key=" + TalteTraApplication.API_KEY)
                .apply(requestOptions)
                .into(holder.imgAttendee);
        holder.attendee_name.setText(appUserList.get(position).getUsername());
        holder.attendee_designation.setText(appUserList.get(position).getJobtitle());
        // Rows without interests hide the nested list; because holders are recycled, the GONE
        // branch also undoes visibility left over from an earlier row.
        if (appUserList.get(position).getUserinterestsByAppuserid() != null
                && appUserList.get(position).getUserinterestsByAppuserid().size() > 0) {
            holder.attendees_interests_recycler.setVisibility(View.VISIBLE);
            AttendeeInterestsAdapter attendeeInterestsAdapter = new AttendeeInterestsAdapter(appUserList.get(position).getUserinterestsByAppuserid());
            // Each bind gives the nested RecyclerView a fresh horizontal layout manager and
            // adapter for this user's interests, since a layout manager can belong to only one
            // RecyclerView at a time.
            layoutManager =  new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            holder.attendees_interests_recycler.setLayoutManager(layoutManager);
            holder.attendees_interests_recycler.setAdapter(attendeeInterestsAdapter);
        } else {
            holder.attendees_interests_recycler.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return appUserList.size();
    }

    @Override
    public Object[] getSections() {
        // Sections keep first-seen order rather than alphabetical order; for the usernames "anna",
        // "Ben", "alex" this gives ["A", "B"] with positions [0, 1], because "alex" maps to the
        // existing "A". Every username must be non-empty for charAt(0) to work.
        List<String> sections = new ArrayList<String>(26);
        mSectionPositions = new ArrayList<Integer>(26);
        for (int i = 0, size = appUserList.size(); i < size; i++) {
            String section = String.valueOf(appUserList.get(i).getUsername().charAt(0)).toUpperCase();
            if (!sections.contains(section)) {
                sections.add(section);
                mSectionPositions.add(i);
            }

        }
        return sections.toArray(new String[0]);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Maps a section index directly to its first row using the list built by getSections; an
        // index outside that list throws IndexOutOfBoundsException.
        return mSectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    class AttendeesViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView imgAttendee;
        AppCompatTextView attendee_name;
        AppCompatTextView attendee_designation;
        RecyclerView attendees_interests_recycler;

        public AttendeesViewHolder(@NonNull View view) {
            super(view);
            imgAttendee = view.findViewById(R.id.img_attendee);
            attendee_name = view.findViewById(R.id.attendee_name);
            attendee_designation = view.findViewById(R.id.attendee_designation);
            attendees_interests_recycler = view.findViewById(R.id.attendees_interests_recycler);
        }
    }

    /**
     * Inner, non-static class, so it can read the outer adapter's context when it looks up the
     * theme preference.
     */
    public class AttendeeInterestsAdapter extends RecyclerView.Adapter<AttendeeInterestsAdapter.InterestsViewHolder> {
        List<UserinterestsByAppuseridItem> list;

        public AttendeeInterestsAdapter(List<UserinterestsByAppuseridItem> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public InterestsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.attendees_interest_row_layout, parent, false);
            return new InterestsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull InterestsViewHolder holder, int position) {
            GradientDrawable gd = new GradientDrawable();
            holder.txtInterests.setText(list.get(position).getInterest());
            // Hide the badge first, because a recycled holder may still show it from a previous
            // position.
            holder.moreInterests.setVisibility(View.GONE);

            // Only the third row carries the badge: with 5 interests, getItemCount returns 3 and
            // row 2 shows "+2".
            if (position == 2) {
                if (list.size() > 3) {
                    holder.moreInterests.setVisibility(View.VISIBLE);
                    int extraItems = list.size() - 3;
                    holder.moreInterests.setText("+"+extraItems);
                }
            }
            String eventTheme =  PrefUtil.getString(context, "eventtheme");

            // One drawable serves as the background for both text views; the stroke is added only
            // when a theme color is stored, and Color.parseColor throws IllegalArgumentException
            // for a string it cannot parse.
            gd.setCornerRadius(3);
            if (!eventTheme.isEmpty())
                gd.setStroke(1, Color.parseColor(eventTheme));
            holder.moreInterests.setBackgroundDrawable(gd);
            holder.txtInterests.setBackgroundDrawable(gd);
            if (!eventTheme.isEmpty()) {
                holder.txtInterests.setTextColor(Color.parseColor(eventTheme));
                holder.moreInterests.setTextColor(Color.parseColor(eventTheme));
            }
        }

        @Override
        public int getItemCount() {
            // at most three interests are shown, the rest is summed up as "+n"
            return list.size() > 3 ? 3 : list.size();
        }

        class InterestsViewHolder extends RecyclerView.ViewHolder {

            AppCompatTextView  txtInterests, moreInterests;

            public InterestsViewHolder(@NonNull View view) {
                super(view);
                txtInterests = view.findViewById(R.id.interests);
                moreInterests = view.findViewById(R.id.more_interests);
            }

        }
    }
}
