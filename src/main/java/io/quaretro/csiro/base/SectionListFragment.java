package io.quaretro.csiro.base;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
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

import com.taltetra.PrefUtil;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.RestApi;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A section's list read from the local database (speakers, sponsors, exhibitors, bookmarked news):
 * the section's header with the menu and search icons, pull to refresh, and an empty state. The
 * rows are read again on every resume, since the pages a row opens can change bookmarks. With the
 * "bookmark" argument it is a tab of the bookmarks screen: the bookmarked rows, without its own
 * header.
 */
public abstract class SectionListFragment<T> extends Fragment {

    protected boolean isFromBookmarks;
    protected final ArrayList<T> mRows = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private ImageView mNoDataImage;
    private MontserratTextView mNoDataHead, mNoDataDetails;
    private SwipeRefreshLayout mRefresh;
    private RecyclerView.Adapter<?> mAdapter;

    /** The section's name, as the event's tabs give it: the header, and the empty state's words. */
    protected abstract String title();

    /** The rows, all or the bookmarked ones; read off the main thread. */
    protected abstract ArrayList<T> loadRows(boolean fromBookmarks);

    /** The adapter over mRows. */
    protected abstract RecyclerView.Adapter<?> createAdapter();

    /**
     * The request that tells the server this screen was opened (its analytics and the last
     * screen), sent when the list has its own header; none by default.
     */
    protected Call<ResponseBody> screenVisit(RestApi restApi, String filter, String details, String eventId,
                                             String lastScreen) {
        return null;
    }

    /** What the stored last screen becomes once the server has the visit. */
    protected String screenName() {
        return null;
    }

    /** The empty state's words in the bookmarks screen. */
    protected int bookmarkEmptyText() {
        return R.string.lists_empty_bookmark_desc;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isFromBookmarks = getArguments().getBoolean("bookmark", isFromBookmarks);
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
            ((MontserratTextView) view.findViewById(R.id.header_title)).setText(title());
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
        mAdapter = createAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new LoadRows().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        new LoadRows().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** On 200 the stored last screen becomes this screen's, as the other list screens do. */
    private void sendScreenVisit() {
        if (!Utils.isConnected()) {
            return;
        }
        String eventId = PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID);
        RestApi restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        Call<ResponseBody> visit = screenVisit(restApi, "(eventid=" + eventId + ")", Utils.getAlDeviceDetails(getActivity()),
                eventId, PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN));
        if (visit == null) {
            return;
        }
        visit.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, screenName());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(getClass().getSimpleName(), "" + t.getLocalizedMessage());
            }
        });
    }

    class LoadRows extends AsyncTask<Void, Void, ArrayList<T>> {
        @Override
        protected ArrayList<T> doInBackground(Void... voids) {
            return loadRows(isFromBookmarks);
        }

        @Override
        protected void onPostExecute(ArrayList<T> rows) {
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
            mNoDataHead.setText(getString(R.string.no_text) + " " + title());
            mNoDataDetails.setText(title() + " " + getString(isFromBookmarks ? bookmarkEmptyText() : R.string.lists_empty_desc));
        }
    }
}
