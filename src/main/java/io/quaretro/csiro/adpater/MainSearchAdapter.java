/*
 * Builds and fills the event rows used by both search lists: MainGroupEventSearchAdapter creates
 * EventViewHolder and calls bindEvent for its own event rows. The list is held by reference.
 * updateList swaps a new list in without copying it and redraws every row, and getPhoto_list
 * returns that same object. Each bind reads only the row's event model, formats its dates and
 * place, and loads its icon by file name from the server.
 */
package io.quaretro.csiro.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.taltetra.TalteTraApplication;

import io.quaretro.csiro.R;
import io.quaretro.csiro.model.MainSearchModel;
import io.quaretro.csiro.utils.MontserratTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Rows of the event search on the start screen: one row per found event with its icon, name,
 * dates and place. Taps are handled by the screen through a RecyclerItemClickListener, which reads
 * the tapped event back with getPhoto_list().
 */
public class MainSearchAdapter extends RecyclerView.Adapter<MainSearchAdapter.EventViewHolder> {

    private ArrayList<MainSearchModel> photo_list;
    private final Context context;

    public MainSearchAdapter(ArrayList<MainSearchModel> photo_list, Context context) {
        this.photo_list = photo_list;
        this.context = context;
    }

    /**
     * The list the rows show, so a row position indexes it directly.
     */
    public ArrayList<MainSearchModel> getPhoto_list() {
        return photo_list;
    }

    /**
     * The caller's list object itself is kept, so changing it later without a notify call leaves
     * the rows out of date.
     */
    public void updateList(ArrayList<MainSearchModel> list) {
        photo_list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public EventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EventViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_event, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EventViewHolder holder, int position) {
        MainSearchModel event = photo_list.get(position);
        bindEvent(holder, context, event.getEventicon(), event.getEventname(), event.getEventstartdate(),
                event.getEventenddate(), event.getEventlocation(), event.getCountry());
    }

    @Override
    public int getItemCount() {
        // A null list, passed to the constructor or to updateList, shows no rows instead of
        // failing.
        return photo_list == null ? 0 : photo_list.size();
    }

    /**
     * Fills an event row. Values the server sent as JSON null arrive as the text "null" and count
     * as missing.
     */
    static void bindEvent(EventViewHolder holder, Context context, String icon, String name, String startDate,
                          String endDate, String location, String country) {
        holder.event_name.setText(isSet(name) ? name : "");
        String start = displayDate(startDate);
        String end = displayDate(endDate);
        // Start "2031-03-10" and end "2031-03-12" show "10 Mar 2031 - 12 Mar 2031". An equal or
        // missing end shows only "10 Mar 2031".
        holder.event_date.setText(end.isEmpty() || end.equals(start) ? start : start + " - " + end);
        // The location is used first and the country second; with neither, the line is hidden
        // below.
        String place = isSet(location) ? location : (isSet(country) ? country : "");
        holder.event_location.setText(place);
        holder.event_location.setVisibility(place.isEmpty() ? View.GONE : View.VISIBLE);
        if (isSet(icon)) {
            // The icon is a file name on the server, fetched from its files path with the API key
            // as a query parameter; the placeholder shows while it loads.
            Glide.with(context).load(TalteTraApplication.INSTANCE_URL + "files/" + icon + "?api_key=" + TalteTraApplication.API_KEY)
                    .apply(new RequestOptions().placeholder(R.drawable.placeholder)).into(holder.event_icon);
        } else {
            // Set explicitly because a reused holder may still show the icon of the row it held
            // before.
            holder.event_icon.setImageResource(R.drawable.placeholder);
        }
    }

    private static boolean isSet(String value) {
        // The comparison ignores case, so "NULL" and "Null" also count as missing.
        return !TextUtils.isEmpty(value) && !value.equalsIgnoreCase("null");
    }

    /**
     * "2031-03-10" becomes "10 Mar 2031"; text in another form is shown as it is.
     */
    private static String displayDate(String date) {
        if (!isSet(date)) {
            return "";
        }
        try {
            // The formats use Locale.ENGLISH, so the month reads "Mar" whatever the device
            // language. Parsing is lenient by default, so "2031-13-40" rolls over into a later
            // date instead of being rejected.
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(in.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * Package-visible and static so MainGroupEventSearchAdapter can build the same row with the
     * same view ids.
     */
    static class EventViewHolder extends RecyclerView.ViewHolder {
        ImageView event_icon;
        MontserratTextView event_name;
        MontserratTextView event_date;
        MontserratTextView event_location;

        EventViewHolder(@NonNull View itemView) {
            super(itemView);
            event_icon = itemView.findViewById(R.id.search_event_icon);
            event_name = itemView.findViewById(R.id.search_event_name);
            event_date = itemView.findViewById(R.id.search_event_date);
            event_location = itemView.findViewById(R.id.search_event_location);
        }
    }
}
