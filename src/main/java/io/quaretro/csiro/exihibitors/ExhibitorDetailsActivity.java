/*
 * Shows one exhibitor from the local database. onCreate reads the id extra and queries the
 * database on a new thread. It passes the first match, or null, back to the UI thread, where
 * showExhibitor fills in the name, booth and image or shows the not-found text.
 */
package io.quaretro.csiro.exihibitors;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.exhibitor.Exhibitor;
import com.taltetra.quaretro.event.exhibitor.Exhibitors;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.CommonHelperClass;

/**
 * An exhibitor's details, opened from the home screen's exhibitor slider with the exhibitor's id
 * (as text) in the "Exhibitor" extra: image, name and booth, read from the local database.
 */
public class ExhibitorDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibitor_details);
        CommonHelperClass.setUpScreenHeader(this, R.string.scr_exhibitor);

        final String id = getIntent().getStringExtra("Exhibitor");
        // The database read runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A missing or non-digit id skips the query: "42" is looked up, while "4a" or null
                // go straight to not-found.
                Exhibitors exhibitors = id != null && TextUtils.isDigitsOnly(id)
                        ? DBAccessHelper.instance(getApplicationContext()).getExhibitors(id) : null;
                // A null or empty result becomes null; when several rows match, the first is
                // shown.
                final Exhibitor exhibitor = exhibitors != null && !exhibitors.isEmpty() ? exhibitors.get(0) : null;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped when the activity is finishing, since the thread can end after
                        // the user has left.
                        if (!isFinishing()) {
                            showExhibitor(exhibitor);
                        }
                    }
                });
            }
        }).start();
    }

    private void showExhibitor(Exhibitor exhibitor) {
        TextView name = findViewById(R.id.exhibitor_name);
        TextView booth = findViewById(R.id.exhibitor_booth);
        if (exhibitor == null) {
            name.setText(R.string.scr_exhibitor_not_found);
            booth.setVisibility(View.GONE);
            return;
        }
        name.setText(exhibitor.getName());
        // An empty or null booth hides the booth line instead of formatting an empty value into
        // scr_booth.
        if (TextUtils.isEmpty(exhibitor.getBooth())) {
            booth.setVisibility(View.GONE);
        } else {
            booth.setText(getString(R.string.scr_booth, exhibitor.getBooth()));
        }
        // The image comes from the files service with the API key; the placeholder shows while
        // loading and on error.
        Glide.with(this).applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder))
                .load(TalteTraApplication.INSTANCE_URL + "files/" + exhibitor.getProfileimage() + "?api_key=" + TalteTraApplication.API_KEY)
                .into((ImageView) findViewById(R.id.exhibitor_image));
    }
}
