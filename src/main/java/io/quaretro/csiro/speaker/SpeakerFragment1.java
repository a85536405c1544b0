package io.quaretro.csiro.speaker;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.taltetra.PrefUtil;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.Speakers;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.bookmark.BookmarkHelper;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.webservice.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The event's speakers, by name, read from the local database (QuaretroActivity.displaySpeakersList
 * and the home screen's "view all"). With the "bookmark" argument it is the speakers tab of the
 * bookmarks screen: the speakers of the bookmarked sessions, without its own header. A tap opens
 * the speaker's page (SpekaerDetaActivity).
 */
public class SpeakerFragment1 extends Fragment {

    private static SpeakerFragment1 sInstance;
    private boolean isFromBookmarks;
    private RecyclerView mRecyclerView;
    private ImageView mNoDataImage;
    private MontserratTextView mNoDataHead, mNoDataDetails;
    private SwipeRefreshLayout mRefresh;
    private final ArrayList<Speaker> mSpeakers = new ArrayList<>();
    private SpeakerAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isFromBookmarks = getArguments().getBoolean("bookmark", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);
        sInstance = this;
        mRecyclerView = view.findViewById(R.id.feed_friends_list);
        mNoDataImage = view.findViewById(R.id.no_data_image_notificaiton);
        mNoDataHead = view.findViewById(R.id.no_data_notification);
        mNoDataDetails = view.findViewById(R.id.no_data_details_notification);
        mRefresh = view.findViewById(R.id.refresh_social);
        View toolbar = view.findViewById(R.id.toolbar);
        if (isFromBookmarks) {
            toolbar.setVisibility(View.GONE);
        } else {
            String theme = PrefUtil.getString(getActivity(), "eventtheme");
            if (!theme.isEmpty()) {
                toolbar.setBackgroundColor(Color.parseColor(theme));
            }
            ((MontserratTextView) view.findViewById(R.id.header_title)).setText(Constant.SPEAKER_NAME);
            view.findViewById(R.id.menu_icon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuaretroActivity.instance().onNavigationMenuIconClick();
                }
            });
            view.findViewById(R.id.global_search_icon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuaretroActivity.instance().displayGlobalSearch();
                }
            });
            sendScreenVisit();
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new SpeakerAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new LoadSpeakers().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        return view;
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
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bookmarks can change on the pages this list opens, so the list is read again.
        new LoadSpeakers().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Tells the server this screen was opened (its analytics and the last screen); on 200 the
     * stored last screen becomes "speakers", as the other list screens do.
     */
    private void sendScreenVisit() {
        if (!Utils.isConnected()) {
            return;
        }
        String eventId = PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID);
        RestApi restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        restApi.getNewSpeakerForAnalytics("(eventid=" + eventId + ")", Utils.getAlDeviceDetails(getActivity()), eventId,
                PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "speakers");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("SpeakerFragment1", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * All speakers, or those of the bookmarked sessions (each once), sorted by name.
     */
    private static ArrayList<Speaker> loadSpeakers(boolean fromBookmarks) {
        ArrayList<Speaker> list = new ArrayList<>();
        if (fromBookmarks) {
            HashMap<String, Speakers> bookmarked = BookmarkHelper.instance().getSpeakerBookmarks(QuaretroApplication.getAppContext());
            LinkedHashMap<Integer, Speaker> byId = new LinkedHashMap<>();
            for (Speakers speakers : bookmarked.values()) {
                for (Speaker speaker : speakers) {
                    if (speaker != null && !byId.containsKey(speaker.getSpeakerid())) {
                        byId.put(speaker.getSpeakerid(), speaker);
                    }
                }
            }
            list.addAll(byId.values());
        } else {
            Speakers speakers = QuaretroApplication.loadSpeakersData();
            if (speakers != null) {
                list.addAll(speakers);
            }
        }
        Collections.sort(list, new Comparator<Speaker>() {
            @Override
            public int compare(Speaker lhs, Speaker rhs) {
                return fullName(lhs).compareToIgnoreCase(fullName(rhs));
            }
        });
        return list;
    }

    private static String fullName(Speaker speaker) {
        String first = speaker.getFirstname() == null ? "" : speaker.getFirstname();
        String last = speaker.getLastname() == null ? "" : speaker.getLastname();
        return (first + " " + last).trim();
    }

    class LoadSpeakers extends AsyncTask<Void, Void, ArrayList<Speaker>> {
        @Override
        protected ArrayList<Speaker> doInBackground(Void... voids) {
            return loadSpeakers(isFromBookmarks);
        }

        @Override
        protected void onPostExecute(ArrayList<Speaker> speakers) {
            if (!isAdded() || getView() == null) {
                return;
            }
            mRefresh.setRefreshing(false);
            mSpeakers.clear();
            mSpeakers.addAll(speakers);
            mAdapter.notifyDataSetChanged();
            showEmptyState();
        }
    }

    private void showEmptyState() {
        String theme = PrefUtil.getString(getActivity(), "eventtheme");
        if (!theme.isEmpty()) {
            mNoDataImage.setColorFilter(Color.parseColor(theme), PorterDuff.Mode.SRC_IN);
        }
        boolean empty = mSpeakers.isEmpty();
        mRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        mNoDataImage.setVisibility(empty ? View.VISIBLE : View.GONE);
        mNoDataHead.setVisibility(empty ? View.VISIBLE : View.GONE);
        mNoDataDetails.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            mNoDataImage.setImageResource(R.drawable.lists_empty_state);
            mNoDataHead.setText(getString(R.string.no_text) + " " + Constant.SPEAKER_NAME);
            mNoDataDetails.setText(Constant.SPEAKER_NAME + " " + getString(isFromBookmarks
                    ? R.string.lists_empty_speaker_bookmark_desc : R.string.lists_empty_desc));
        }
    }

    class SpeakerAdapter extends RecyclerView.Adapter<SpeakerAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.speaker_list_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final Speaker speaker = mSpeakers.get(position);
            holder.name.setText(fullName(speaker));
            String details = "";
            if (!TextUtils.isEmpty(speaker.getPosition())) {
                details = speaker.getPosition();
            }
            if (!TextUtils.isEmpty(speaker.getCompany())) {
                details = details.isEmpty() ? speaker.getCompany() : details + ", " + speaker.getCompany();
            }
            holder.details.setText(details);
            holder.details.setVisibility(details.isEmpty() ? View.GONE : View.VISIBLE);
            Glide.with(holder.itemView.getContext())
                    .applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder))
                    .load(TalteTraApplication.INSTANCE_URL + "files/" + speaker.getProfileimage() + "?api_key=" + TalteTraApplication.API_KEY)
                    .into(holder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SpekaerDetaActivity.class);
                    intent.putExtra("id", speaker.getSpeakerid());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mSpeakers.size();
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
