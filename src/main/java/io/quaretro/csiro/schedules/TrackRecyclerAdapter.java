/*
 * Shows one date's track names as chips and keeps the index of the selected one in selected.
 * onBindViewHolder colours each chip by comparing its position with selected. A tap stores the new
 * index, redraws every chip and then passes the index to the listener.
 */
package io.quaretro.csiro.schedules;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.PrefUtil;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.MontserratTextView;

import java.util.ArrayList;

/**
 * The track names of one date in the calendar-view schedule, in a horizontal list. The selected
 * track (the first one at start) is filled with the event's theme colour; a tap selects a track
 * and reports its index.
 */
public class TrackRecyclerAdapter extends RecyclerView.Adapter<TrackRecyclerAdapter.TrackViewHolder> {

    public interface OnTrackClickListener {
        void onClick(int position);
    }

    private final Context context;
    private final ArrayList<String> trackNames;
    private final OnTrackClickListener listener;
    private final int themeColor;
    /**
     * Starts at 0, so the first chip is highlighted before any tap; with an empty list no chip is.
     */
    private int selected = 0;

    public TrackRecyclerAdapter(Context context, ArrayList<String> trackNames, RecyclerView recyclerView, OnTrackClickListener listener) {
        this.context = context;
        this.trackNames = trackNames;
        this.listener = listener;
        // An empty "eventtheme" preference falls back to the colour resource; a non-empty one must
        // be a string Color.parseColor accepts, such as "#1A73E8".
        String theme = PrefUtil.getString(context, "eventtheme");
        this.themeColor = theme.isEmpty() ? ContextCompat.getColor(context, R.color.adapter_track_theme) : Color.parseColor(theme);
    }

    @NonNull
    @Override
    public TrackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TrackViewHolder(LayoutInflater.from(context).inflate(R.layout.item_track_chip, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TrackViewHolder holder, final int position) {
        holder.name.setText(trackNames.get(position));
        boolean isSelected = position == selected;
        // The selected chip has a theme-coloured background with white text; every other chip has
        // the reverse, white background with theme-coloured text.
        holder.name.setBackgroundColor(isSelected ? themeColor : Color.WHITE);
        holder.name.setTextColor(isSelected ? Color.WHITE : themeColor);
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selected is set before notifyDataSetChanged, so the redraw uses the new index
                // and the old chip loses its highlight; the listener is called last.
                selected = position;
                notifyDataSetChanged();
                listener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return trackNames.size();
    }

    static class TrackViewHolder extends RecyclerView.ViewHolder {
        MontserratTextView name;

        TrackViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.track_chip_name);
        }
    }
}
