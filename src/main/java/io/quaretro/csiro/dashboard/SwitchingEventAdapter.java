/*
 * Fills one switching_event_row for each SwitchingEventModel in the list it was given. The
 * ViewHolder looks up its four views once per inflated row. onBindViewHolder writes the event's
 * text, bolds the name when its id equals the event id in preferences, and has Glide load the
 * icon. The list is kept by reference, so getPhoto_list returns the same rows, in the same
 * positions, that are shown.
 */
package io.quaretro.csiro.dashboard;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.taltetra.PrefUtil;
import com.taltetra.TalteTraApplication;

import io.quaretro.csiro.R;
import io.quaretro.csiro.model.SwitchingEventModel;

import java.util.ArrayList;

/**
 * The dashboard's list of the user's events: icon, name, dates and place of each. The event open
 * now is drawn in bold. DashboardActivity reads the rows back with getPhoto_list() to switch to a
 * tapped one.
 */
public class SwitchingEventAdapter extends RecyclerView.Adapter<SwitchingEventAdapter.ViewHolder> {

    /**
     * The caller's list itself, not a copy; changing it without notifying the adapter leaves the
     * shown rows out of step.
     */
    private final ArrayList<SwitchingEventModel> photo_list;
    private final Context context;

    public SwitchingEventAdapter(ArrayList<SwitchingEventModel> photo_list, Context context) {
        this.photo_list = photo_list;
        this.context = context;
    }

    public ArrayList<SwitchingEventModel> getPhoto_list() {
        return photo_list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.switching_event_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SwitchingEventModel event = photo_list.get(position);
        holder.name.setText(event.getEventname());
        // Start and end are joined as "start - end".
        holder.dates.setText(event.getEventstartdate() + " - " + event.getEventenddate());
        holder.location.setText(event.getEventlocation());
        // The stored event id is read on every bind, so rebinding after a switch moves the bold to
        // the new event.
        boolean current = event.getEventid().equals(PrefUtil.getString(context, TalteTraApplication.KEYEVENTID));
        // Both styles are set because rows are recycled: a row reused from the current event would
        // otherwise stay bold.
        holder.name.setTypeface(null, current ? Typeface.BOLD : Typeface.NORMAL);
        // The icon URL is INSTANCE_URL + "files/" + icon name + "?api_key=" + key; the placeholder
        // shows while loading and on error.
        Glide.with(context)
                .load(TalteTraApplication.INSTANCE_URL + "files/" + event.getEventicon() + "?api_key=" + TalteTraApplication.API_KEY)
                .apply(new RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder))
                .into(holder.icon);
    }

    @Override
    public int getItemCount() {
        return photo_list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView dates;
        final TextView location;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.switch_event_icon);
            name = itemView.findViewById(R.id.switch_event_name);
            dates = itemView.findViewById(R.id.switch_event_dates);
            location = itemView.findViewById(R.id.switch_event_location);
        }
    }
}
