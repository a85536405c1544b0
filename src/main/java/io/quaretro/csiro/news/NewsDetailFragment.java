/*
 * Builds one news card and opens the full item on tap. Its state (news, showAll, isBookMark) is
 * set directly by the four-argument constructor and also copied into the arguments bundle. When
 * the system re-creates the fragment through the empty constructor, onCreate reads that state back
 * from the bundle. onCreateView then fills the card and decides from isBookMark and the bookmark
 * table whether to show the bookmark badge.
 */
package io.quaretro.csiro.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.squareup.picasso.Picasso;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.database.BookMarkTyp;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.bookmark.Bookmarks;
import com.taltetra.quaretro.event.news.News;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

/**
 * One card of the news carousel (NewsMainFragment): the item's image, title, date and the start
 * of its text. A tap opens the whole item in NewsDetailActivity. With showAll the card shows the
 * whole text; with isBookMark (the carousel of bookmarked news) it marks the items that are
 * bookmarked.
 */
public class NewsDetailFragment extends Fragment {

    /**
     * Keys of the arguments bundle; onCreate must read back with the same keys the constructor
     * writes.
     */
    private static final String ARG_NEWS = "news";
    private static final String ARG_SHOW_ALL = "showAll";
    private static final String ARG_BOOKMARK = "isBookMark";

    /**
     * Set by the constructor, or after re-creation by onCreate; onCreateView shows an empty card
     * while it is null.
     */
    public News news;
    private boolean showAll;
    private boolean isBookMark;

    public NewsDetailFragment() {
    }

    /**
     * The values are kept both in fields and in the arguments, so a fragment the system rebuilds
     * with the empty constructor gets them back.
     */
    public NewsDetailFragment(FragmentActivity activity, News news, boolean showAll, boolean isBookMark) {
        this.news = news;
        this.showAll = showAll;
        this.isBookMark = isBookMark;
        Bundle args = new Bundle();
        args.putSerializable(ARG_NEWS, news);
        args.putBoolean(ARG_SHOW_ALL, showAll);
        args.putBoolean(ARG_BOOKMARK, isBookMark);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A set news means the four-argument constructor ran and the fields are already filled;
        // only a re-created fragment reads the bundle.
        if (news == null && getArguments() != null) {
            news = (News) getArguments().getSerializable(ARG_NEWS);
            showAll = getArguments().getBoolean(ARG_SHOW_ALL);
            isBookMark = getArguments().getBoolean(ARG_BOOKMARK);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_detail_card, container, false);
        // Without an item the bare card layout is returned, with no click handler.
        if (news == null) {
            return view;
        }
        ImageView image = view.findViewById(R.id.news_card_image);
        MontserratTextView title = view.findViewById(R.id.news_card_title);
        MontserratTextView date = view.findViewById(R.id.news_card_date);
        MontserratTextView text = view.findViewById(R.id.news_card_text);
        Picasso.with(getContext())
                .load(TalteTraApplication.INSTANCE_URL + "files/" + news.getNewsimage() + "?api_key=" + TalteTraApplication.API_KEY)
                .placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(image);
        title.setText(news.getTitle());
        // An empty date gives a blank line instead of passing an empty string to the date
        // converter.
        date.setText(TextUtils.isEmpty(news.getNewsdate()) ? "" : new Utils().convertDateToSpecificFormat(news.getNewsdate()));
        // The HTML body becomes plain text and trim drops trailing line breaks, so "<p>Hello</p>"
        // shows as "Hello".
        text.setText(TextUtils.isEmpty(news.getNewsdetails()) ? "" : Html.fromHtml(news.getNewsdetails()).toString().trim());
        // Otherwise the line limit set in the card layout applies.
        if (showAll) {
            text.setMaxLines(Integer.MAX_VALUE);
        }
        // The badge needs both flags; with isBookMark false it stays hidden even for a bookmarked
        // item.
        view.findViewById(R.id.news_card_bookmark).setVisibility(isBookMark && isBookmarked() ? View.VISIBLE : View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                // The id travels as a string, with the item's other fields alongside it.
                intent.putExtra("newsId", String.valueOf(news.getNewsid()));
                intent.putExtra("newsDate", news.getNewsdate());
                intent.putExtra("newsDetails", news.getNewsdetails());
                intent.putExtra("newsTitle", news.getTitle());
                intent.putExtra("newsimage", news.getNewsimage());
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Looks the item up among bookmarks of type "news" (the NEWS constant lowercased) by its id;
     * any match counts.
     */
    private boolean isBookmarked() {
        Bookmarks marks = DBAccessHelper.instance(QuaretroApplication.getAppContext())
                .getBookmarkByTypeById(BookMarkTyp.NEWS.name().toLowerCase(), String.valueOf(news.getNewsid()));
        return marks != null && marks.size() > 0;
    }
}
