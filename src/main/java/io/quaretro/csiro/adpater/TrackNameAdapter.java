/*
 * Lists schedule sessions, and each row shows the date, track name and title, a tick when the
 * session id equals main_txt, and a horizontal strip of speaker avatars. Each bind creates a new
 * inner ScheduleSpeakerAdapter and LinearLayoutManager for that row's speaker list. The inner
 * adapter shows at most three avatars and, when there are more speakers, overlays a "+n" count on
 * the third.
 */
package io.quaretro.csiro.adpater;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.TrackModel.ScheduleSession;
import com.taltetra.quaretro.TrackModel.Speakers;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.MontserratTextView;

import java.util.List;

public class TrackNameAdapter extends RecyclerView.Adapter<TrackNameAdapter.ViewHolder> {
    List<ScheduleSession> list;
    Context context;
    /**
     * Compared case-insensitively with each row's session id to choose which row gets the tick.
     */
    String main_txt = "";
    /**
     * Overwritten on each bind with the manager made for the row just bound; each speaker
     * RecyclerView keeps its own.
     */
    LinearLayoutManager layoutManager;

    public TrackNameAdapter(List<ScheduleSession> list, Context context, String main_txt) {
        this.list = list;
        this.context = context;
        this.main_txt = main_txt;
    }


    @NonNull
    @Override
    public TrackNameAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_track_names_new_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final TrackNameAdapter.ViewHolder holder, final int position) {
        // The date and track name share the first line, joined by " | ", and the title goes on the
        // second.
        holder.track_name.setText(list.get(position).getScheduledate() + " | " + list.get(position).getTrackname() + "\n" + list.get(position).getTitle());
        // getSessionid must be non-null; a null main_txt makes equalsIgnoreCase return false. Both
        // branches set the visibility because recycled holders would otherwise keep a tick from an
        // earlier row.
        if (list.get(position).getSessionid().equalsIgnoreCase(main_txt)) {
            holder.tick.setVisibility(View.VISIBLE);
        } else {
            holder.tick.setVisibility(View.GONE);
        }

        // The theme string must be accepted by Color.parseColor; with no stored theme, the tick
        // keeps its drawable colours.
        if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {
            String color1 = PrefUtil.getString(context, "eventtheme");
            holder.tick.setColorFilter(Color.parseColor(color1), PorterDuff.Mode.SRC_IN);
        }

        // getSpeakers must be non-null; an empty list hides the strip, which also clears a strip
        // left on a recycled holder.
        if (list.get(position).getSpeakers().size() > 0) {
            holder.speakerList.setVisibility(View.VISIBLE);

            ScheduleSpeakerAdapter scheduleSpeakerAdapter = new ScheduleSpeakerAdapter(list.get(position).getSpeakers());
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            holder.speakerList.setLayoutManager(layoutManager);
            holder.speakerList.setAdapter(scheduleSpeakerAdapter);

        } else {
            holder.speakerList.setVisibility(View.GONE);

        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns the backing list itself, so changes made through it alter the adapter's data without
     * notifying it.
     */
    public List<ScheduleSession> getTrackList() {
        return list;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        MontserratTextView track_name;
        ImageView tick;
        RecyclerView speakerList;


        public ViewHolder(View itemView) {
            super(itemView);
            track_name = itemView.findViewById(R.id.track_name);
            tick = itemView.findViewById(R.id.tick);
            speakerList = itemView.findViewById(R.id.speakers_list);

        }
    }

    public class ScheduleSpeakerAdapter extends RecyclerView.Adapter<ScheduleSpeakerAdapter.SpeakerViewHolder> {
        List<Speakers> speakersList;


        public ScheduleSpeakerAdapter(List<Speakers> speakersList) {
            this.speakersList = speakersList;
        }

        @NonNull
        @Override
        public ScheduleSpeakerAdapter.SpeakerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Uses the outer adapter's context, which this non-static inner class can read.
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            return new SpeakerViewHolder(layoutInflater.inflate(R.layout.speaker_row_layout, parent, false));

        }

        @Override
        public void onBindViewHolder(@NonNull ScheduleSpeakerAdapter.SpeakerViewHolder holder, final int position) {

            // The placeholder drawable shows while loading and on failure, and all decoded and
            // source data is disk-cached.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder);

            // Reset first so a recycled holder never keeps the count overlay from another row.
            holder.moreimageCard.setVisibility(View.GONE);
            // The third visible avatar shows how many speakers are hidden
            if(position==2) {
                if (speakersList.size() > 3) {
                    holder.moreimageCard.setVisibility(View.VISIBLE);
                    // With 5 speakers, getItemCount returns 3, and position 2 shows "+2" over the
                    // third avatar.
                    int size = speakersList.size() - 3;
                    holder.moreimageText.setText("+" + size);
                }
            }

            System.out.println("SpeakerImage====>" + String.valueOf(speakersList.get(position)) + "\n");
            // Loads each speaker's profile image into the round avatar with the options above; a
            // query string is appended to the stored path.
            Glide.with(context).load(speakersList.get(position).getProfileimage() + "?api_key=YOUR_API_KEY")
                    .apply(options).into(holder.imageSpeaker);


        }



      class SpeakerViewHolder extends RecyclerView.ViewHolder {
            ImageView imageSpeaker;
            CardView moreimageCard;
            MontserratTextView moreimageText;

            public SpeakerViewHolder(@NonNull View itemView) {
                super(itemView);
                imageSpeaker = itemView.findViewById(R.id.image_speaker);
                moreimageCard = itemView.findViewById(R.id.more_image_view);
                moreimageText = itemView.findViewById(R.id.more_image_text);

            }


        }

        @Override
        public int getItemCount() {
            // Caps the strip at three items; the fourth and later speakers are counted only in the
            // "+n" overlay.
            if (speakersList.size() > 3) {
                return 3;
            } else {
                return speakersList.size();

            }

        }



    }

}
