package io.quaretro.csiro.exihibitors;

import android.content.Intent;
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
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.exhibitor.Exhibitor;
import com.taltetra.quaretro.event.exhibitor.Exhibitors;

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
 * The event's exhibitors by name, with logo and booth (ExhibitorListAdapterNew), read from the
 * local database (QuaretroActivity.displayExhibitor and the home screen's "view all"). With the
 * "bookmark" argument it is the exhibitors tab of the bookmarks screen: the bookmarked
 * exhibitors, without its own header. A tap opens ExhibitorDetailsActivity.
 */
public class NewExhibitorFragment extends Fragment implements ExhibitorItemClickListener {

    private boolean isFromBookmarks;
    private RecyclerView mRecyclerView;
    private ImageView mNoDataImage;
    private MontserratTextView mNoDataHead, mNoDataDetails;
    private SwipeRefreshLayout mRefresh;
    private final ArrayList<Exhibitor> mExhibitors = new ArrayList<>();
    private ExhibitorListAdapterNew mAdapter;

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
            ((MontserratTextView) view.findViewById(R.id.header_title)).setText(Constant.EXHIBITOR_NAME);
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
        mAdapter = new ExhibitorListAdapterNew(getActivity(), mExhibitors, this, 1);
        mAdapter.setClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new LoadExhibitors().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        new LoadExhibitors().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onExhibitorClick(Exhibitor exhibitor) {
        Intent intent = new Intent(getActivity(), ExhibitorDetailsActivity.class);
        intent.putExtra("Exhibitor", String.valueOf(exhibitor.getExhibitorid()));
        startActivity(intent);
    }

    /**
     * Tells the server this screen was opened (its analytics and the last screen); on 200 the
     * stored last screen becomes "exhibitors".
     */
    private void sendScreenVisit() {
        if (!Utils.isConnected()) {
            return;
        }
        String eventId = PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID);
        RestApi restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        restApi.eventForExhibitors("(eventid=" + eventId + ")", Utils.getAlDeviceDetails(getActivity()), eventId,
                PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "exhibitors");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("NewExhibitorFragment", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * All exhibitors, or the bookmarked ones, sorted by name.
     */
    private static ArrayList<Exhibitor> loadExhibitors(boolean fromBookmarks) {
        ArrayList<Exhibitor> list = new ArrayList<>();
        if (fromBookmarks) {
            for (Exhibitors exhibitors : BookmarkHelper.instance().getExhibitorBookmarks(QuaretroApplication.getAppContext()).values()) {
                list.add(exhibitors.get(0));
            }
        } else {
            Exhibitors exhibitors = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getExhibitors();
            if (exhibitors != null) {
                list.addAll(exhibitors);
            }
        }
        Collections.sort(list, new Comparator<Exhibitor>() {
            @Override
            public int compare(Exhibitor lhs, Exhibitor rhs) {
                return String.valueOf(lhs.getName()).compareToIgnoreCase(String.valueOf(rhs.getName()));
            }
        });
        return list;
    }

    class LoadExhibitors extends AsyncTask<Void, Void, ArrayList<Exhibitor>> {
        @Override
        protected ArrayList<Exhibitor> doInBackground(Void... voids) {
            return loadExhibitors(isFromBookmarks);
        }

        @Override
        protected void onPostExecute(ArrayList<Exhibitor> exhibitors) {
            if (!isAdded() || getView() == null) {
                return;
            }
            mRefresh.setRefreshing(false);
            mExhibitors.clear();
            mExhibitors.addAll(exhibitors);
            mAdapter.notifyDataSetChanged();
            showEmptyState();
        }
    }

    private void showEmptyState() {
        String theme = PrefUtil.getString(getActivity(), "eventtheme");
        if (!theme.isEmpty()) {
            mNoDataImage.setColorFilter(Color.parseColor(theme), PorterDuff.Mode.SRC_IN);
        }
        boolean empty = mExhibitors.isEmpty();
        mRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        mNoDataImage.setVisibility(empty ? View.VISIBLE : View.GONE);
        mNoDataHead.setVisibility(empty ? View.VISIBLE : View.GONE);
        mNoDataDetails.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            mNoDataImage.setImageResource(R.drawable.lists_empty_state);
            mNoDataHead.setText(getString(R.string.no_text) + " " + Constant.EXHIBITOR_NAME);
            mNoDataDetails.setText(Constant.EXHIBITOR_NAME + " " + getString(isFromBookmarks
                    ? R.string.lists_empty_bookmark_desc : R.string.lists_empty_desc));
        }
    }
}
