/*
 * Binds MapTypeDataModel entries to rows of item_map_row. onBindViewHolder decides once per row
 * whether the entry is interactive, and that flag picks the thumbnail path, the icon index, the
 * title and the target screen. MapViewHolder only caches the three row views.
 */
package io.quaretro.csiro.maps;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.taltetra.TalteTraApplication;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.MontserratTextView;

import java.util.ArrayList;

/**
 * The event's maps as a list: thumbnail, type icon and type name. drawables holds the icon of an
 * interactive (booth) map first and of a location map second. A tap opens an interactive map in
 * BoothActivity and a location map in MapsActivity.
 */
public class MapListAdapter extends RecyclerView.Adapter<MapListAdapter.MapViewHolder> {

    /**
     * Any type other than "interactive" uses index 1, so at least two entries are needed.
     */
    private final Integer[] drawables;
    private final FragmentActivity activity;
    private final ArrayList<MapTypeDataModel> maps;

    public MapListAdapter(Integer[] drawables, FragmentActivity activity, ArrayList<MapTypeDataModel> maps) {
        this.drawables = drawables;
        this.activity = activity;
        this.maps = maps;
    }

    @NonNull
    @Override
    public MapViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MapViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_map_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MapViewHolder holder, int position) {
        final MapTypeDataModel map = maps.get(position);
        // Only the exact string "interactive" selects the interactive map; anything else, null
        // included, reads locationMap, which must then be set.
        final boolean interactive = "interactive".equals(map.getType());
        String thumb = interactive ? map.getInteractiveMap().getThumbfilepath() : map.getLocationMap().getThumbimagepath();
        // The thumbnail URL is INSTANCE_URL + "files/" + path + "?api_key=" + API_KEY, e.g. path
        // "a.png" gives "<instance>files/a.png?api_key=<key>". The placeholder shows while loading
        // and on failure.
        Picasso.with(activity)
                .load(TalteTraApplication.INSTANCE_URL + "files/" + thumb + "?api_key=" + TalteTraApplication.API_KEY)
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(holder.thumb);
        holder.icon.setImageResource(drawables[interactive ? 0 : 1]);
        holder.title.setText(interactive ? R.string.adapter_interactive_map : R.string.adapter_location_map);
        // The listener is set on each bind, so a recycled row opens the entry it now shows,
        // through the captured map and flag.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (interactive) {
                    intent = new Intent(activity, BoothActivity.class);
                    // The extra names must match the ones BoothActivity and MapsActivity read.
                    intent.putExtra("interactiveMap", map.getInteractiveMap());
                } else {
                    intent = new Intent(activity, MapsActivity.class);
                    intent.putExtra("locationMap", map.getLocationMap());
                }
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return maps.size();
    }

    static class MapViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        ImageView icon;
        MontserratTextView title;

        MapViewHolder(@NonNull View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.map_row_thumb);
            icon = itemView.findViewById(R.id.map_row_icon);
            title = itemView.findViewById(R.id.map_row_title);
        }
    }
}
