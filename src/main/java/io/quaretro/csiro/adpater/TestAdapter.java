/*
 * Each page is inflated from item_news_page and added to the container, and that view is also the
 * page's key object. The page shows the feed through NewsAddAdapter.bindFeed, or else the string
 * as the page title.
 */
package io.quaretro.csiro.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.taltetra.quaretro.event.feed.SocialFeeds;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.MontserratTextView;

import java.util.ArrayList;

/**
 * Trial pager for the home news section: one page per entry of the string list. A page shows the
 * social feed at the same position when there is one, otherwise the string itself.
 */
public class TestAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<String> arrayList;
    private final SocialFeeds socialFeeds;

    public TestAdapter(Context context, ArrayList<String> arrayList, SocialFeeds socialFeeds) {
        this.context = context;
        this.arrayList = arrayList;
        this.socialFeeds = socialFeeds;
    }

    @Override
    public int getCount() {
        // A null list gives no pages, so instantiateItem is never asked to read from it.
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so a view matches only its own
        // key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.item_news_page, container, false);
        container.addView(page);
        // A feed is used only when socialFeeds has a non-null entry at this position. For example,
        // with 5 strings and 3 feeds, pages 0 to 2 show feeds and pages 3 and 4 show their
        // strings.
        if (socialFeeds != null && position < socialFeeds.size() && socialFeeds.get(position) != null) {
            NewsAddAdapter.bindFeed(context, page, socialFeeds.get(position));
        } else {
            ((MontserratTextView) page.findViewById(R.id.news_page_title)).setText(arrayList.get(position));
        }
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key is the page view returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }
}
