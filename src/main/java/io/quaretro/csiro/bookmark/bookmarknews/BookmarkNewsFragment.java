package io.quaretro.csiro.bookmark.bookmarknews;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.database.BookMarkTyp;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.bookmark.Bookmark;
import com.taltetra.quaretro.event.bookmark.Bookmarks;
import com.taltetra.quaretro.event.news.News;
import com.taltetra.quaretro.event.news.NewsList;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.news.NewsDetailActivity;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.webservice.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The news tab of the bookmarks screen: the news items the user bookmarked, newest first, read
 * from the local Bookmark and News tables. A tap opens the item in NewsDetailActivity, where the
 * bookmark can be removed; the list is read again on every resume.
 */
public class BookmarkNewsFragment extends Fragment {

    private RecyclerView mRecyclerView;
    private ImageView mNoDataImage;
    private MontserratTextView mNoDataHead, mNoDataDetails;
    private SwipeRefreshLayout mRefresh;
    private final ArrayList<News> mNewsList = new ArrayList<>();
    private NewsAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);
        view.findViewById(R.id.toolbar).setVisibility(View.GONE);
        mRecyclerView = view.findViewById(R.id.feed_friends_list);
        mNoDataImage = view.findViewById(R.id.no_data_image_notificaiton);
        mNoDataHead = view.findViewById(R.id.no_data_notification);
        mNoDataDetails = view.findViewById(R.id.no_data_details_notification);
        mRefresh = view.findViewById(R.id.refresh_social);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new NewsAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new LoadNews().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        new LoadNews().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The bookmarked news items that are in the local News table.
     */
    private static ArrayList<News> loadBookmarkedNews() {
        ArrayList<News> list = new ArrayList<>();
        DBAccessHelper db = DBAccessHelper.instance(QuaretroApplication.getAppContext());
        Bookmarks bookmarks = db.getBookmarkByType(BookMarkTyp.NEWS.name().toLowerCase());
        if (bookmarks != null) {
            for (Bookmark bookmark : bookmarks) {
                NewsList news = db.getNews(String.valueOf(bookmark.getTypeid()));
                if (news != null && news.size() > 0) {
                    list.add(news.get(0));
                }
            }
        }
        // "yyyy-MM-dd HH:mm:ss" dates sort as text
        Collections.sort(list, new Comparator<News>() {
            @Override
            public int compare(News lhs, News rhs) {
                return String.valueOf(rhs.getNewsdate()).compareTo(String.valueOf(lhs.getNewsdate()));
            }
        });
        return list;
    }

    class LoadNews extends AsyncTask<Void, Void, ArrayList<News>> {
        @Override
        protected ArrayList<News> doInBackground(Void... voids) {
            return loadBookmarkedNews();
        }

        @Override
        protected void onPostExecute(ArrayList<News> news) {
            if (!isAdded() || getView() == null) {
                return;
            }
            mRefresh.setRefreshing(false);
            mNewsList.clear();
            mNewsList.addAll(news);
            mAdapter.notifyDataSetChanged();
            showEmptyState();
        }
    }

    private void showEmptyState() {
        String theme = PrefUtil.getString(getActivity(), "eventtheme");
        if (!theme.isEmpty()) {
            mNoDataImage.setColorFilter(Color.parseColor(theme), PorterDuff.Mode.SRC_IN);
        }
        boolean empty = mNewsList.isEmpty();
        mRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        mNoDataImage.setVisibility(empty ? View.VISIBLE : View.GONE);
        mNoDataHead.setVisibility(empty ? View.VISIBLE : View.GONE);
        mNoDataDetails.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            mNoDataImage.setImageResource(R.drawable.lists_empty_state);
            mNoDataHead.setText(getString(R.string.no_text) + " " + Constant.NEWS_NAME);
            mNoDataDetails.setText(Constant.NEWS_NAME + " " + getString(R.string.lists_empty_bookmark_desc));
        }
    }

    private void openNews(News news) {
        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
        intent.putExtra("newsId", String.valueOf(news.getNewsid()));
        intent.putExtra("newsDate", news.getNewsdate());
        intent.putExtra("newsDetails", news.getNewsdetails());
        intent.putExtra("newsTitle", news.getTitle());
        intent.putExtra("newsimage", news.getNewsimage());
        startActivity(intent);
    }

    class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_news_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final News news = mNewsList.get(position);
            holder.title.setText(news.getTitle());
            holder.date.setText(TextUtils.isEmpty(news.getNewsdate()) ? "" : new Utils().convertDateToSpecificFormat(news.getNewsdate()));
            Glide.with(holder.itemView.getContext())
                    .applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder))
                    .load(TalteTraApplication.INSTANCE_URL + "files/" + news.getNewsimage() + "?api_key=" + TalteTraApplication.API_KEY)
                    .into(holder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openNews(news);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mNewsList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            MontserratTextView title, date;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.bookmark_news_image);
                title = itemView.findViewById(R.id.bookmark_news_title);
                date = itemView.findViewById(R.id.bookmark_news_date);
            }
        }
    }
}
