/*
 * Shows one location map. onCreate reads the LocationMap extra and loads its thumbimagepath into a
 * TouchImageView. loadMapImage is shared with BoothActivity, so both map screens build the image
 * URL and placeholders the same way.
 */
package io.quaretro.csiro.maps;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.event.locationMaps.LocationMap;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.TouchImageView;

/**
 * A location map, opened from the maps lists with the LocationMap in the "locationMap" extra: its
 * image from the files service, pinch-zoomable.
 */
public class MapsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        CommonHelperClass.setUpScreenHeader(this, R.string.scr_location_map);

        LocationMap locationMap = (LocationMap) getIntent().getSerializableExtra("locationMap");
        // Without the extra only the header is shown.
        if (locationMap != null) {
            loadMapImage(this, locationMap.getThumbimagepath(), (TouchImageView) findViewById(R.id.map_image));
        }
    }

    /**
     * Glide ties the request to the activity's lifecycle and uses the same files URL with the API
     * key as the map list. The placeholder covers both loading and a failed load.
     */
    static void loadMapImage(AppCompatActivity activity, String fileName, TouchImageView view) {
        Glide.with(activity).applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder))
                .load(TalteTraApplication.INSTANCE_URL + "files/" + fileName + "?api_key=" + TalteTraApplication.API_KEY)
                .into(view);
    }
}
