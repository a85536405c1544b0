package io.quaretro.csiro.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.taltetra.PrefUtil;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.event.locationMaps.LocationMap;

import io.quaretro.csiro.R;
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
        findViewById(R.id.scr_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.scr_header_title)).setText(R.string.scr_location_map);
        tintHeader(this);

        LocationMap locationMap = (LocationMap) getIntent().getSerializableExtra("locationMap");
        if (locationMap != null) {
            loadMapImage(this, locationMap.getThumbimagepath(), (TouchImageView) findViewById(R.id.map_image));
        }
    }

    static void tintHeader(AppCompatActivity activity) {
        String theme = PrefUtil.getString(activity, TalteTraApplication.KEYEVENTTHEME);
        if (!theme.isEmpty()) {
            try {
                activity.findViewById(R.id.scr_header).setBackgroundColor(Color.parseColor(theme));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    static void loadMapImage(AppCompatActivity activity, String fileName, TouchImageView view) {
        Glide.with(activity).applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder))
                .load(TalteTraApplication.INSTANCE_URL + "files/" + fileName + "?api_key=" + TalteTraApplication.API_KEY)
                .into(view);
    }
}
