package io.quaretro.csiro.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.quaretro.csiro.R;
import io.quaretro.csiro.model.MainSearchGroupIdModel;
import io.quaretro.csiro.utils.MontserratTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the group's event list on the start screen. The screen inserts marker models whose
 * header is "1" before the upcoming events and "2" before the finished ones; those become section
 * titles, every other model an event row. Taps are handled by the screen through a
 * RecyclerItemClickListener, which reads the tapped model back with getPhoto_list().
 */
public class MainGroupEventSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_EVENT = 0;
    private static final int TYPE_HEADER = 1;

    private ArrayList<MainSearchGroupIdModel> photo_list;
    private final Context context;

    public MainGroupEventSearchAdapter(ArrayList<MainSearchGroupIdModel> photo_list, Context context) {
        this.photo_list = photo_list;
        this.context = context;
    }

    /**
     * The list the rows show, so a row position indexes it directly.
     */
    public ArrayList<MainSearchGroupIdModel> getPhoto_list() {
        return photo_list;
    }

    public void updateList(List<MainSearchGroupIdModel> list) {
        photo_list = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        String header = photo_list.get(position).getHeader();
        return "1".equals(header) || "2".equals(header) ? TYPE_HEADER : TYPE_EVENT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.item_search_event_header, parent, false));
        }
        return new MainSearchAdapter.EventViewHolder(inflater.inflate(R.layout.item_search_event, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MainSearchGroupIdModel event = photo_list.get(position);
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).header_title.setText("1".equals(event.getHeader())
                    ? R.string.adapter_upcoming_events : R.string.adapter_past_events);
        } else {
            MainSearchAdapter.bindEvent((MainSearchAdapter.EventViewHolder) holder, context, event.getEventicon(),
                    event.getEventname(), event.getEventstartdate(), event.getEventenddate(),
                    event.getEventlocation(), event.getCountry());
        }
    }

    @Override
    public int getItemCount() {
        return photo_list == null ? 0 : photo_list.size();
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        MontserratTextView header_title;

        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            header_title = itemView.findViewById(R.id.search_event_header);
        }
    }
}
