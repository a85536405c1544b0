/*
 * Shows one interactive map with its locations. onCreate reads the map from the intent and starts
 * the image load through MapsActivity's helper. It then runs loadLocations on a background thread,
 * because it reads the local database, and posts the result to showLocations on the UI thread.
 * loadLocations fills each location's exhibitors, speakers and sponsors from the link tables.
 * showLocations writes a header per location followed by clickable rows built by addRow, each
 * opening the matching details screen.
 */
package io.quaretro.csiro.maps;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.exhibitor.Exhibitor;
import com.taltetra.quaretro.event.exhibitor.Exhibitors;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMap;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocation;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationExhibitorId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationExhibitorIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSpeakerId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSpeakerIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSponsorId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSponsorIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocations;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.sponsor.Sponsor;
import com.taltetra.quaretro.event.sponsor.Sponsors;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.exihibitors.ExhibitorDetailsActivity;
import io.quaretro.csiro.speaker.SpekaerDetaActivity;
import io.quaretro.csiro.sponsors.SponsorDetailsActivity;
import io.quaretro.csiro.utils.TouchImageView;

/**
 * An interactive map, opened from the maps lists with the InteractiveMap in the "interactiveMap"
 * extra: the map image (pinch-zoomable) and its locations, each with the exhibitors, speakers and
 * sponsors placed there; a tap opens their details. The locations and their links are the ones
 * the map carries, else those stored in the local database for the map.
 */
public class BoothActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booth);
        CommonHelperClass.setUpScreenHeader(this, R.string.scr_interactive_map);

        final InteractiveMap map = (InteractiveMap) getIntent().getSerializableExtra("interactiveMap");
        // Without the extra only the header is shown; no image or list is loaded.
        if (map == null) {
            return;
        }
        // The image loads through the same helper as location maps, from the map's thumbfilepath.
        MapsActivity.loadMapImage(this, map.getThumbfilepath(), (TouchImageView) findViewById(R.id.map_image));
        // The database reads happen off the UI thread; only the view work is posted back with
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final InteractiveMapLocations locations = loadLocations(map);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may have been closed while loading, so its views are left
                        // alone then.
                        if (!isFinishing()) {
                            showLocations(locations);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The map's locations with the exhibitors, speakers and sponsors linked to each.
     */
    private InteractiveMapLocations loadLocations(InteractiveMap map) {
        DBAccessHelper db = DBAccessHelper.instance(getApplicationContext());
        // Locations carried by the map come first. A null or empty list falls back to the database
        // rows for the map's interactivemapid.
        InteractiveMapLocations locations = map.getInteractiveMapLocations();
        if (locations == null || locations.isEmpty()) {
            locations = db.getInteractiveMapLocations1(map.getInteractivemapid());
        }
        // Null from both sources becomes an empty list, which showLocations turns into the "no
        // locations" row.
        if (locations == null) {
            return new InteractiveMapLocations();
        }
        // Each link table is read once for all locations. Every location then scans every link, so
        // the work grows as locations times links.
        InteractiveMapLocationExhibitorIds exhibitorLinks = db.getInteractiveMapLocationExhibitorIds();
        InteractiveMapLocationSpeakerIds speakerLinks = db.getInteractiveMapLocationSpeakerIds();
        InteractiveMapLocationSponsorIds sponsorLinks = db.getInteractiveMapLocationSponsorIds();
        Sponsors allSponsors = QuaretroApplication.getInstance().getSponsors();
        for (InteractiveMapLocation location : locations) {
            Exhibitors exhibitors = new Exhibitors();
            if (exhibitorLinks != null) {
                for (InteractiveMapLocationExhibitorId link : exhibitorLinks) {
                    // A matching link adds every exhibitor the database returns for its
                    // exhibitorid. An id linked twice to one location therefore shows twice.
                    if (location.getLocationid().equals(link.getLocationid())) {
                        Exhibitors found = db.getExhibitors(link.getExhibitorid());
                        if (found != null) {
                            exhibitors.addAll(found);
                        }
                    }
                }
            }
            Speakers speakers = new Speakers();
            if (speakerLinks != null) {
                for (InteractiveMapLocationSpeakerId link : speakerLinks) {
                    if (location.getLocationid().equals(link.getLocationid())) {
                        Speakers found = db.getSpeakers(link.getSpeakerid());
                        if (found != null) {
                            speakers.addAll(found);
                        }
                    }
                }
            }
            Sponsors sponsors = new Sponsors();
            // Sponsors come from the application's in-memory list, not the database, and match
            // when the numeric sponsorid as text equals the link's id, e.g. sponsorid 7 matches
            // "7". With no links or no list, each location gets an empty sponsor list.
            if (sponsorLinks != null && allSponsors != null && allSponsors.getResource() != null) {
                for (InteractiveMapLocationSponsorId link : sponsorLinks) {
                    if (location.getLocationid().equals(link.getLocationid())) {
                        for (Sponsor s : allSponsors.getResource()) {
                            if (s != null && String.valueOf(s.getSponsorid()).equals(link.getSponsorid())) {
                                sponsors.getResource().add(s);
                            }
                        }
                    }
                }
            }
            // The lists are written into the location objects themselves, replacing whatever they
            // carried.
            location.setExhibitors(exhibitors);
            location.setSpeakers(speakers);
            location.setSponsors(sponsors);
        }
        return locations;
    }

    private void showLocations(InteractiveMapLocations locations) {
        LinearLayout container = findViewById(R.id.booth_locations);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (InteractiveMapLocation location : locations) {
            // Every location gets a header, even one with no linked entries, formatted with its
            // locationid.
            TextView title = (TextView) inflater.inflate(R.layout.row_booth_location, container, false);
            title.setText(getString(R.string.scr_location, location.getLocationid()));
            container.addView(title);
            for (final Exhibitor e : location.getExhibitors()) {
                addRow(container, inflater, getString(R.string.scr_exhibitor_row, e.getName()), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BoothActivity.this, ExhibitorDetailsActivity.class);
                        // The exhibitor id goes as a string under "Exhibitor", the speaker id as
                        // the speaker returns it under "id", and the sponsor both whole and as an
                        // id string.
                        intent.putExtra("Exhibitor", String.valueOf(e.getExhibitorid()));
                        startActivity(intent);
                    }
                });
            }
            for (final Speaker s : location.getSpeakers()) {
                addRow(container, inflater, getString(R.string.scr_speaker_row, s.getFirstname() + " " + s.getLastname()), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BoothActivity.this, SpekaerDetaActivity.class);
                        intent.putExtra("id", s.getSpeakerid());
                        startActivity(intent);
                    }
                });
            }
            for (final Sponsor s : location.getSponsors().getResource()) {
                addRow(container, inflater, getString(R.string.scr_sponsor_row, s.getName()), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BoothActivity.this, SponsorDetailsActivity.class);
                        intent.putExtra("sponsor", s);
                        intent.putExtra("sponsors", String.valueOf(s.getSponsorid()));
                        startActivity(intent);
                    }
                });
            }
        }
        // No children means the list was empty, since each location adds at least its header.
        if (container.getChildCount() == 0) {
            TextView empty = (TextView) inflater.inflate(R.layout.row_booth_location, container, false);
            empty.setText(R.string.scr_no_locations);
            container.addView(empty);
        }
    }

    private static void addRow(LinearLayout container, LayoutInflater inflater, String text, View.OnClickListener listener) {
        // The row layout's root must be a TextView for this cast.
        TextView row = (TextView) inflater.inflate(R.layout.row_detail_file, container, false);
        row.setText(text);
        row.setOnClickListener(listener);
        container.addView(row);
    }
}
