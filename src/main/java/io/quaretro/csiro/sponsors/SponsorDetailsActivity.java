/*
 * Fills a sponsor details screen from a Sponsor passed in the intent, falling back to a lookup by
 * id among the application's loaded sponsors. onCreate resolves the sponsor and hands it to
 * showSponsor. showSponsor sets the logo, name, membership badge and description, then adds one
 * tappable row per non-empty link and file. addRow builds each row and starts an intent for its
 * URL on tap, with webUrl and fileUrl shaping those URLs.
 */
package io.quaretro.csiro.sponsors;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.event.sponsor.Sponsor;
import com.taltetra.quaretro.event.sponsor.SponsorTypeList;
import com.taltetra.quaretro.event.sponsor.Sponsors;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.CommonHelperClass;

/**
 * A sponsor's details, opened from the home screen's sponsor slider with the Sponsor in the
 * "sponsor" extra and its id in "sponsors": logo, name, membership, about text, web, e-mail and
 * social links, video and files. Without the object the sponsor is looked up by id in the
 * event's sponsors.
 */
public class SponsorDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsor_details);
        CommonHelperClass.setUpScreenHeader(this, R.string.scr_sponsor);

        // getSerializableExtra returns null when the extra is absent, which triggers the id lookup
        // below.
        Sponsor sponsor = (Sponsor) getIntent().getSerializableExtra("sponsor");
        if (sponsor == null) {
            sponsor = findSponsor(getIntent().getStringExtra("sponsors"));
        }
        // When neither the object nor an id match is found, the name view shows a not-found
        // message and the rest of the layout stays as inflated.
        if (sponsor == null) {
            ((TextView) findViewById(R.id.sponsor_name)).setText(R.string.scr_sponsor_not_found);
            return;
        }
        showSponsor(sponsor);
    }

    /**
     * Ids are compared as text: getSponsorid() is turned into a string, so an id of 42 matches the
     * extra "42". Null entries are skipped, and a null id or no loaded sponsors gives null.
     */
    private static Sponsor findSponsor(String id) {
        Sponsors sponsors = QuaretroApplication.getInstance().getSponsors();
        if (id == null || sponsors == null || sponsors.getResource() == null) {
            return null;
        }
        for (Sponsor s : sponsors.getResource()) {
            if (s != null && id.equals(String.valueOf(s.getSponsorid()))) {
                return s;
            }
        }
        return null;
    }

    private void showSponsor(Sponsor sponsor) {
        Glide.with(this).applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder))
                .load(fileUrl(sponsor.getLogoimgpath()))
                .into((ImageView) findViewById(R.id.sponsor_logo));
        ((TextView) findViewById(R.id.sponsor_name)).setText(sponsor.getName());

        TextView membership = findViewById(R.id.sponsor_membership);
        SponsorTypeList type = sponsor.getSponsorTypeList();
        // The type set in NewSponsorFragment.loadRows supplies the title and colours. Without a
        // titled type, the plain membership level is shown, or the view is hidden.
        if (type != null && !TextUtils.isEmpty(type.getMembershiptitle())) {
            membership.setText(type.getMembershiptitle());
            // Catching Exception covers null colours as well as unparseable ones, and the title
            // stays shown. If only the text colour fails, a background that parsed is kept.
            try {
                membership.setBackgroundColor(Color.parseColor(type.getBgcolor()));
                membership.setTextColor(Color.parseColor(type.getTextcolor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            setOrHide(membership, sponsor.getMembershiplevel());
        }

        TextView about = findViewById(R.id.sponsor_description);
        if (!TextUtils.isEmpty(sponsor.getDescription())) {
            // Html.fromHtml renders the description's markup as styled text.
            about.setText(Html.fromHtml(sponsor.getDescription()));
        } else {
            about.setText(R.string.scr_no_description);
        }

        LinearLayout links = findViewById(R.id.sponsor_links);
        // Each raw value is its own label. The URL is built even for a null value, but addRow
        // returns first, so a built "mailto:null" is never opened.
        addRow(links, sponsor.getWeblink(), webUrl(sponsor.getWeblink()));
        addRow(links, sponsor.getSponsoremail(), "mailto:" + sponsor.getSponsoremail());
        addRow(links, sponsor.getLinkedin(), webUrl(sponsor.getLinkedin()));
        addRow(links, sponsor.getTwitter(), webUrl(sponsor.getTwitter()));
        addRow(links, sponsor.getFacebook(), webUrl(sponsor.getFacebook()));
        addRow(links, sponsor.getVideourl(), webUrl(sponsor.getVideourl()));

        LinearLayout files = findViewById(R.id.sponsor_files);
        // The five file slots are checked in order, and the literal "null" counts as empty. The
        // label is the last path segment, so "docs/brochure.pdf" shows as "brochure.pdf".
        for (String file : new String[]{sponsor.getFile1(), sponsor.getFile2(), sponsor.getFile3(), sponsor.getFile4(), sponsor.getFile5()}) {
            if (!TextUtils.isEmpty(file) && !"null".equals(file)) {
                addRow(files, Uri.parse(file).getLastPathSegment(), fileUrl(file));
            }
        }
        // This runs after the loop, so the files heading is hidden only when no file row was
        // added.
        if (files.getChildCount() == 0) {
            findViewById(R.id.sponsor_files_title).setVisibility(View.GONE);
        }
    }

    private static void setOrHide(TextView view, String text) {
        // The literal text "null" is treated like an empty value.
        if (TextUtils.isEmpty(text) || "null".equals(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
        }
    }

    private static String webUrl(String link) {
        return link != null && link.startsWith("http") ? link : "https://" + link;
    }

    /**
     * A tappable row showing label that opens url; nothing for an empty label.
     */
    private void addRow(LinearLayout container, String label, final String url) {
        if (TextUtils.isEmpty(label) || "null".equals(label)) {
            return;
        }
        TextView row = (TextView) LayoutInflater.from(this).inflate(R.layout.row_detail_file, container, false);
        row.setText(label);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // mailto URLs use ACTION_SENDTO so only e-mail apps answer, and every other
                    // URL uses ACTION_VIEW. When no app can handle the intent, a toast is shown
                    // instead.
                    startActivity(new Intent(url.startsWith("mailto:") ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SponsorDetailsActivity.this, R.string.scr_no_app_to_open, Toast.LENGTH_SHORT).show();
                }
            }
        });
        container.addView(row);
    }

    private static String fileUrl(String name) {
        // Uses the same URL form as the logo in the sponsor list, with the name appended as given.
        return TalteTraApplication.INSTANCE_URL + "files/" + name + "?api_key=" + TalteTraApplication.API_KEY;
    }
}
