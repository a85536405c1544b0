/*
 * Builds and shows a sectioned sponsor list. loadRows gathers sponsors, either all of them from
 * the database or one per bookmark entry, and sorts them by name. It then walks the sponsor types
 * table, putting a SponsorTypeList row before each type's first sponsor and that type's sponsors
 * after it; sponsors that match no type go last. SponsorAdapter reads the inherited mRows list and
 * picks a header or sponsor layout by each row's class. It colours headers from their type and
 * loads logos with Glide. Tapping a sponsor passes the Sponsor object and its id to
 * SponsorDetailsActivity.
 */
package io.quaretro.csiro.sponsors;

import android.content.Intent;
import android.graphics.Color;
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
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.sponsor.Sponsor;
import com.taltetra.quaretro.event.sponsor.SponsorType;
import com.taltetra.quaretro.event.sponsor.SponsorTypeList;
import com.taltetra.quaretro.model.SponsorList;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.base.SectionListFragment;
import io.quaretro.csiro.bookmark.BookmarkHelper;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.webservice.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * The event's sponsors grouped by sponsor type (membership), each group under the type's title in
 * the type's colours, read from the local database (QuaretroActivity.displaySponsors and the home
 * screen's "view all"). With the "bookmark" argument it is the sponsors tab of the bookmarks
 * screen: the bookmarked sponsors, without its own header. A tap opens SponsorDetailsActivity.
 */
public class NewSponsorFragment extends SectionListFragment<Object> {

    /**
     * View types returned by getItemViewType; the row's class decides which one applies, so the
     * two values only need to differ.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_SPONSOR = 1;

    @Override
    protected String title() {
        return Constant.SPONSOR_NAME;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        return new SponsorAdapter();
    }

    /**
     * Reports the screen visit through the sponsor-specific analytics call, passing every argument
     * through unchanged.
     */
    @Override
    protected Call<ResponseBody> screenVisit(RestApi restApi, String filter, String details, String eventId, String lastScreen) {
        return restApi.getNewSponsorDataForAnalytics(filter, details, eventId, lastScreen);
    }

    @Override
    protected String screenName() {
        return "sponsors";
    }

    /**
     * The sponsors (all, or the bookmarked ones) grouped by their type in the order of the sponsor
     * types table, each sorted by name; sponsors of no known type come last. SponsorTypeList entries
     * are group titles, Sponsor entries the sponsors of the group above.
     */
    @Override
    protected ArrayList<Object> loadRows(boolean fromBookmarks) {
        DBAccessHelper db = DBAccessHelper.instance(QuaretroApplication.getAppContext());
        ArrayList<Sponsor> sponsors = new ArrayList<>();
        if (fromBookmarks) {
            // Each bookmark entry is a SponsorList whose first element is taken as the bookmarked
            // sponsor, so there is one sponsor per map value.
            for (SponsorList list : BookmarkHelper.instance().getSponsorBookmarks(QuaretroApplication.getAppContext()).values()) {
                sponsors.add(list.get(0));
            }
        } else {
            SponsorList list = db.getSponsors();
            // With no sponsors in the database the list stays empty and the method returns no
            // rows.
            if (list != null) {
                sponsors.addAll(list);
            }
        }
        // Sorting before grouping keeps each group in name order, because the loop below copies
        // sponsors in list order. String.valueOf turns a null name into the text "null", so it
        // sorts among the n's instead of throwing.
        Collections.sort(sponsors, new Comparator<Sponsor>() {
            @Override
            public int compare(Sponsor lhs, Sponsor rhs) {
                return String.valueOf(lhs.getName()).compareToIgnoreCase(String.valueOf(rhs.getName()));
            }
        });

        ArrayList<Object> rows = new ArrayList<>();
        // A null types table skips grouping, so every sponsor falls through to the leftover step
        // below.
        SponsorType types = db.getSponsorType();
        if (types != null) {
            for (SponsorTypeList type : types) {
                boolean first = true;
                for (int i = 0; i < sponsors.size(); i++) {
                    Sponsor sponsor = sponsors.get(i);
                    // Matching sponsors are moved out of the list. The index steps back after the
                    // remove so the element that shifted into slot i is not skipped. For example,
                    // with matches at 0 and 1, the element at 0 is removed and i goes to -1 and
                    // then 0, so the former element at 1 is checked next.
                    if (sponsor.getCategoryid() == type.getId()) {
                        // The header is added only once a sponsor matches, so a type with no
                        // sponsors produces no row.
                        if (first) {
                            rows.add(type);
                            first = false;
                        }
                        // the details screen shows the membership from the sponsor's own type
                        sponsor.setSponsorTypeList(type);
                        rows.add(sponsor);
                        sponsors.remove(i);
                        i--;
                    }
                }
            }
        }
        // Sponsors still here matched no type. The "other" header is added only when some group
        // already exists; if nothing was grouped, the sponsors show as one flat list without a
        // header.
        if (!sponsors.isEmpty()) {
            if (!rows.isEmpty()) {
                SponsorTypeList other = new SponsorTypeList();
                other.setMembershiptitle(QuaretroApplication.getAppContext().getString(R.string.lists_other_sponsors));
                rows.add(other);
            }
            rows.addAll(sponsors);
        }
        return rows;
    }

    class SponsorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Any SponsorTypeList, including the "other" header built in loadRows, is a header;
            // every other row is cast to Sponsor in onBindViewHolder.
            return mRows.get(position) instanceof SponsorTypeList ? TYPE_HEADER : TYPE_SPONSOR;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_HEADER) {
                return new HeaderHolder(inflater.inflate(R.layout.sponsor_type_header, parent, false));
            }
            return new SponsorHolder(inflater.inflate(R.layout.sponsor_list_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof HeaderHolder) {
                SponsorTypeList type = (SponsorTypeList) mRows.get(position);
                MontserratTextView title = ((HeaderHolder) holder).title;
                String text = type.getMembershiptitle();
                // a type without a title is named by its sponsors' membership level, as the
                // details screen does
                if (TextUtils.isEmpty(text) && position + 1 < mRows.size() && mRows.get(position + 1) instanceof Sponsor) {
                    text = ((Sponsor) mRows.get(position + 1)).getMembershiplevel();
                }
                title.setText(text);
                // Missing or unreadable colours fall back to the app's list header colours.
                title.setBackgroundColor(parseColor(type.getBgcolor(), getResources().getColor(R.color.lists_header_bg)));
                title.setTextColor(parseColor(type.getTextcolor(), getResources().getColor(R.color.lists_header_text)));
                return;
            }
            final Sponsor sponsor = (Sponsor) mRows.get(position);
            SponsorHolder sponsorHolder = (SponsorHolder) holder;
            sponsorHolder.name.setText(sponsor.getName());
            // The logo URL is the instance's files path plus the logo path and an API key query.
            // The placeholder shows while loading and on error.
            Glide.with(holder.itemView.getContext())
                    .applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder))
                    .load(TalteTraApplication.INSTANCE_URL + "files/" + sponsor.getLogoimgpath() + "?api_key=" + TalteTraApplication.API_KEY)
                    .into(sponsorHolder.logo);
            // The listener is replaced on every bind, so a recycled view opens the sponsor
            // currently bound to it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SponsorDetailsActivity.class);
                    // The Sponsor goes as a Serializable extra, carrying the type set in loadRows.
                    // The id string is what SponsorDetailsActivity uses to look the sponsor up
                    // when the object is missing.
                    intent.putExtra("sponsor", sponsor);
                    intent.putExtra("sponsors", String.valueOf(sponsor.getSponsorid()));
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mRows.size();
        }
    }

    /**
     * Returns fallback for null or empty text and for text Color.parseColor rejects; for example,
     * "#1A2B3C" parses, while "blueish" yields fallback.
     */
    private static int parseColor(String color, int fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /**
     * Finds the title view once per holder, so rebinding a recycled header skips findViewById.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {
        MontserratTextView title;

        HeaderHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.sponsor_type_title);
        }
    }

    /**
     * Finds the logo and name views once per holder and reuses them on each bind.
     */
    static class SponsorHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        MontserratTextView name;

        SponsorHolder(@NonNull View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.sponsor_list_logo);
            name = itemView.findViewById(R.id.sponsor_list_name);
        }
    }
}
