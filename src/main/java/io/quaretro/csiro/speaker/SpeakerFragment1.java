/*
 * Supplies the speakers screen's parts to SectionListFragment: its title, its empty-bookmarks
 * text, its adapter, its analytics call, its screen name and loadRows, whose result the adapter
 * reads back as mRows. loadRows either gathers speakers from the bookmarked sessions, once per
 * speaker id, or takes every speaker, and in both cases sorts them by full name. A static instance
 * is set when the view is created and cleared when it is destroyed, so other screens can find the
 * live list.
 */
package io.quaretro.csiro.speaker;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.Speakers;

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
import java.util.HashMap;
import java.util.LinkedHashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * The event's speakers, by name, read from the local database (QuaretroActivity.displaySpeakersList
 * and the home screen's "view all"). With the "bookmark" argument it is the speakers tab of the
 * bookmarks screen: the speakers of the bookmarked sessions, without its own header. A tap opens
 * the speaker's page (SpekaerDetaActivity).
 */
public class SpeakerFragment1 extends SectionListFragment<Speaker> {

    /**
     * Holds the fragment whose view was created last; only that same fragment clears it again.
     */
    private static SpeakerFragment1 sInstance;

    @Override
    protected String title() {
        return Constant.SPEAKER_NAME;
    }

    @Override
    protected int bookmarkEmptyText() {
        return R.string.lists_empty_speaker_bookmark_desc;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        return new SpeakerAdapter();
    }

    @Override
    protected Call<ResponseBody> screenVisit(RestApi restApi, String filter, String details, String eventId, String lastScreen) {
        // Only builds the analytics request with the values the base class passes in; it is not
        // run here.
        return restApi.getNewSpeakerForAnalytics(filter, details, eventId, lastScreen);
    }

    @Override
    protected String screenName() {
        return "speakers";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Whichever list fragment creates its view last becomes the one getInstance returns.
        sInstance = this;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The speakers list while it is shown, or null. A speaker's page (SpeakerPagerFragment) reports
     * its scrolling to it.
     */
    public static SpeakerFragment1 getInstance() {
        return sInstance;
    }

    /**
     * A speaker's page opened from this list scrolled. The page is a screen of its own, over this
     * list, so the list keeps its place.
     */
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
    }

    @Override
    public void onDestroyView() {
        // If a newer list has taken the slot in the meantime, it is left in place.
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroyView();
    }

    /**
     * All speakers, or those of the bookmarked sessions (each once), sorted by name.
     */
    @Override
    protected ArrayList<Speaker> loadRows(boolean fromBookmarks) {
        ArrayList<Speaker> list = new ArrayList<>();
        if (fromBookmarks) {
            // Only the map's values are used; each holds the speakers of one bookmarked entry.
            HashMap<String, Speakers> bookmarked = BookmarkHelper.instance().getSpeakerBookmarks(QuaretroApplication.getAppContext());
            // Keyed by speaker id to drop repeats: a speaker in two bookmarked sessions is kept
            // once, as the first copy met while looping over the map's values.
            LinkedHashMap<Integer, Speaker> byId = new LinkedHashMap<>();
            for (Speakers speakers : bookmarked.values()) {
                for (Speaker speaker : speakers) {
                    // Null entries are skipped, so nulls never reach the sort or the adapter.
                    if (speaker != null && !byId.containsKey(speaker.getSpeakerid())) {
                        byId.put(speaker.getSpeakerid(), speaker);
                    }
                }
            }
            list.addAll(byId.values());
        } else {
            // When loading gives null, the list stays empty and the screen shows no rows.
            Speakers speakers = QuaretroApplication.loadSpeakersData();
            if (speakers != null) {
                list.addAll(speakers);
            }
        }
        // Case-insensitive, so "anna Lee" sorts before "Ben Ng"; Collections.sort is stable, so
        // equal names keep the order they were loaded in.
        Collections.sort(list, new Comparator<Speaker>() {
            @Override
            public int compare(Speaker lhs, Speaker rhs) {
                return fullName(lhs).compareToIgnoreCase(fullName(rhs));
            }
        });
        return list;
    }

    private static String fullName(Speaker speaker) {
        // Null parts count as "", and trim drops the space left by a missing part: a null first
        // name with last name "Ng" gives "Ng", not " Ng".
        String first = speaker.getFirstname() == null ? "" : speaker.getFirstname();
        String last = speaker.getLastname() == null ? "" : speaker.getLastname();
        return (first + " " + last).trim();
    }

    class SpeakerAdapter extends RecyclerView.Adapter<SpeakerAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.speaker_list_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // mRows is the base class's list, filled with what loadRows returned.
            final Speaker speaker = mRows.get(position);
            holder.name.setText(fullName(speaker));
            // Joins position and company with ", ": "Engineer" and "Lab" give "Engineer, Lab",
            // only one of them gives it alone, and neither hides the line.
            String details = "";
            if (!TextUtils.isEmpty(speaker.getPosition())) {
                details = speaker.getPosition();
            }
            if (!TextUtils.isEmpty(speaker.getCompany())) {
                details = details.isEmpty() ? speaker.getCompany() : details + ", " + speaker.getCompany();
            }
            holder.details.setText(details);
            holder.details.setVisibility(details.isEmpty() ? View.GONE : View.VISIBLE);
            // A null profile image name puts "null" into the path as text; the placeholder covers
            // both the wait and a failed load.
            Glide.with(holder.itemView.getContext())
                    .applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder))
                    .load(TalteTraApplication.INSTANCE_URL + "files/" + speaker.getProfileimage() + "?api_key=" + TalteTraApplication.API_KEY)
                    .into(holder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SpekaerDetaActivity.class);
                    // The speaker's page reads this extra as an int and falls back to 0 when it is
                    // missing.
                    intent.putExtra("id", speaker.getSpeakerid());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Follows mRows, so the count is exactly the rows loadRows returned.
            return mRows.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            MontserratTextView name, details;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.speaker_list_image);
                name = itemView.findViewById(R.id.speaker_list_name);
                details = itemView.findViewById(R.id.speaker_list_details);
            }
        }
    }
}
