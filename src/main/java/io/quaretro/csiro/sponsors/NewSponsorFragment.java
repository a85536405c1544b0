package io.quaretro.csiro.sponsors;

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
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.sponsor.Sponsor;
import com.taltetra.quaretro.event.sponsor.SponsorType;
import com.taltetra.quaretro.event.sponsor.SponsorTypeList;
import com.taltetra.quaretro.model.SponsorList;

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

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The event's sponsors grouped by sponsor type (membership), each group under the type's title in
 * the type's colours, read from the local database (QuaretroActivity.displaySponsors and the home
 * screen's "view all"). With the "bookmark" argument it is the sponsors tab of the bookmarks
 * screen: the bookmarked sponsors, without its own header. A tap opens SponsorDetailsActivity.
 */
public class NewSponsorFragment extends Fragment {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_SPONSOR = 1;

    private boolean isFromBookmarks;
    private RecyclerView mRecyclerView;
    private ImageView mNoDataImage;
    private MontserratTextView mNoDataHead, mNoDataDetails;
    private SwipeRefreshLayout mRefresh;
    /**
     * SponsorTypeList entries are group titles, Sponsor entries the sponsors of the group above.
     */
    private final ArrayList<Object> mRows = new ArrayList<>();
    private SponsorAdapter mAdapter;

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
            ((MontserratTextView) view.findViewById(R.id.header_title)).setText(Constant.SPONSOR_NAME);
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
        mAdapter = new SponsorAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new LoadSponsors().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        new LoadSponsors().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Tells the server this screen was opened (its analytics and the last screen); on 200 the
     * stored last screen becomes "sponsors".
     */
    private void sendScreenVisit() {
        if (!Utils.isConnected()) {
            return;
        }
        String eventId = PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID);
        RestApi restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        restApi.getNewSponsorDataForAnalytics("(eventid=" + eventId + ")", Utils.getAlDeviceDetails(getActivity()), eventId,
                PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "sponsors");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("NewSponsorFragment", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * The sponsors (all, or the bookmarked ones) grouped by their type in the order of the sponsor
     * types table, each sorted by name; sponsors of no known type come last.
     */
    private static ArrayList<Object> loadRows(boolean fromBookmarks) {
        DBAccessHelper db = DBAccessHelper.instance(QuaretroApplication.getAppContext());
        ArrayList<Sponsor> sponsors = new ArrayList<>();
        if (fromBookmarks) {
            for (SponsorList list : BookmarkHelper.instance().getSponsorBookmarks(QuaretroApplication.getAppContext()).values()) {
                sponsors.add(list.get(0));
            }
        } else {
            SponsorList list = db.getSponsors();
            if (list != null) {
                sponsors.addAll(list);
            }
        }
        Collections.sort(sponsors, new Comparator<Sponsor>() {
            @Override
            public int compare(Sponsor lhs, Sponsor rhs) {
                return String.valueOf(lhs.getName()).compareToIgnoreCase(String.valueOf(rhs.getName()));
            }
        });

        ArrayList<Object> rows = new ArrayList<>();
        SponsorType types = db.getSponsorType();
        if (types != null) {
            for (SponsorTypeList type : types) {
                boolean first = true;
                for (int i = 0; i < sponsors.size(); i++) {
                    Sponsor sponsor = sponsors.get(i);
                    if (sponsor.getCategoryid() == type.getId()) {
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

    class LoadSponsors extends AsyncTask<Void, Void, ArrayList<Object>> {
        @Override
        protected ArrayList<Object> doInBackground(Void... voids) {
            return loadRows(isFromBookmarks);
        }

        @Override
        protected void onPostExecute(ArrayList<Object> rows) {
            if (!isAdded() || getView() == null) {
                return;
            }
            mRefresh.setRefreshing(false);
            mRows.clear();
            mRows.addAll(rows);
            mAdapter.notifyDataSetChanged();
            showEmptyState();
        }
    }

    private void showEmptyState() {
        String theme = PrefUtil.getString(getActivity(), "eventtheme");
        if (!theme.isEmpty()) {
            mNoDataImage.setColorFilter(Color.parseColor(theme), PorterDuff.Mode.SRC_IN);
        }
        boolean empty = mRows.isEmpty();
        mRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        mNoDataImage.setVisibility(empty ? View.VISIBLE : View.GONE);
        mNoDataHead.setVisibility(empty ? View.VISIBLE : View.GONE);
        mNoDataDetails.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            mNoDataImage.setImageResource(R.drawable.lists_empty_state);
            mNoDataHead.setText(getString(R.string.no_text) + " " + Constant.SPONSOR_NAME);
            mNoDataDetails.setText(Constant.SPONSOR_NAME + " " + getString(isFromBookmarks
                    ? R.string.lists_empty_bookmark_desc : R.string.lists_empty_desc));
        }
    }

    class SponsorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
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
                title.setBackgroundColor(parseColor(type.getBgcolor(), getResources().getColor(R.color.lists_header_bg)));
                title.setTextColor(parseColor(type.getTextcolor(), getResources().getColor(R.color.lists_header_text)));
                return;
            }
            final Sponsor sponsor = (Sponsor) mRows.get(position);
            SponsorHolder sponsorHolder = (SponsorHolder) holder;
            sponsorHolder.name.setText(sponsor.getName());
            Glide.with(holder.itemView.getContext())
                    .applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder))
                    .load(TalteTraApplication.INSTANCE_URL + "files/" + sponsor.getLogoimgpath() + "?api_key=" + TalteTraApplication.API_KEY)
                    .into(sponsorHolder.logo);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SponsorDetailsActivity.class);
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

    static class HeaderHolder extends RecyclerView.ViewHolder {
        MontserratTextView title;

        HeaderHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.sponsor_type_title);
        }
    }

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
