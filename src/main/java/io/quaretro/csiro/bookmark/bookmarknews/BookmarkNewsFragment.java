/*
 * The base class calls loadRows on a background thread and puts the result into mRows. It then
 * notifies NewsAdapter, which reads mRows directly. Each News row comes from joining the Bookmark
 * rows of type news to the News table. The rows are sorted by date, newest first, and a tap passes
 * the item's fields to the detail screen.
 */
package io.quaretro.csiro.bookmark.bookmarknews;

import android.content.Intent;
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
import com.taltetra.quaretro.database.BookMarkTyp;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.bookmark.Bookmark;
import com.taltetra.quaretro.event.bookmark.Bookmarks;
import com.taltetra.quaretro.event.news.News;
import com.taltetra.quaretro.event.news.NewsList;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.base.SectionListFragment;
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
public class BookmarkNewsFragment extends SectionListFragment<News> {

    public BookmarkNewsFragment() {
        // Setting this in the constructor makes the fragment a bookmarks tab even without
        // arguments. onCreate uses this value only as the default, so a "bookmark" argument of
        // false would still turn it off.
        isFromBookmarks = true;
    }

    @Override
    protected String title() {
        // The header is hidden in bookmarks mode, so this name appears only in the empty state's
        // two lines.
        return Constant.NEWS_NAME;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        // The adapter has no list of its own; it shows whatever the last load left in mRows.
        return new NewsAdapter();
    }

    /**
     * The bookmarked news items that are in the local News table.
     */
    @Override
    protected ArrayList<News> loadRows(boolean fromBookmarks) {
        // fromBookmarks is not read here, so the list is always the bookmarked items.
        ArrayList<News> list = new ArrayList<>();
        DBAccessHelper db = DBAccessHelper.instance(QuaretroApplication.getAppContext());
        Bookmarks bookmarks = db.getBookmarkByType(BookMarkTyp.NEWS.name().toLowerCase());
        if (bookmarks != null) {
            for (Bookmark bookmark : bookmarks) {
                // Each bookmark's typeid is looked up as a news id, and only the first match is
                // kept. A bookmark whose news item is no longer in the table is skipped.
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
                // Comparing rhs to lhs reverses the order, so the later date string comes first.
                // String.valueOf turns a null date into the text "null" instead of throwing.
                return String.valueOf(rhs.getNewsdate()).compareTo(String.valueOf(lhs.getNewsdate()));
            }
        });
        return list;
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
            // This is final so the click listener captures this row's item, not whatever mRows
            // holds at click time.
            final News news = mRows.get(position);
            holder.title.setText(news.getTitle());
            // A null or empty date leaves the line blank instead of being passed to the formatter.
            holder.date.setText(TextUtils.isEmpty(news.getNewsdate()) ? "" : new Utils().convertDateToSpecificFormat(news.getNewsdate()));
            // The image URL is the instance URL, then "files/" and the image name, with the API
            // key as a query parameter. The placeholder shows while the image loads and when it
            // fails.
            Glide.with(holder.itemView.getContext())
                    .applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder))
                    .load(TalteTraApplication.INSTANCE_URL + "files/" + news.getNewsimage() + "?api_key=" + TalteTraApplication.API_KEY)
                    .into(holder.image);
            // The listener is set again on every bind because holders are reused for other rows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openNews(news);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the same mRows that onBindViewHolder indexes.
            return mRows.size();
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
