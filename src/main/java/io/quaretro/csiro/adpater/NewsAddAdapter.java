/*
 * Each page is inflated when the pager asks for it, added to the container, and returned as its
 * own key object. For that reason isViewFromObject compares by identity and destroyItem removes
 * that same view. bindFeed fills the page from the feed at that position. A tap sends the feed URL
 * to any app that handles a view intent.
 */
package io.quaretro.csiro.adpater;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.taltetra.quaretro.event.feed.SocialFeed;
import com.taltetra.quaretro.event.feed.SocialFeeds;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

/**
 * Pager of the home screen's news slider: one card per social feed with its picture, title, date
 * and text. Tapping a card that has a feed URL opens it in a browser.
 */
public class NewsAddAdapter extends PagerAdapter {

    private final Context context;
    private final SocialFeeds socialFeeds;

    public NewsAddAdapter(Context context, SocialFeeds socialFeeds) {
        this.context = context;
        this.socialFeeds = socialFeeds;
    }

    @Override
    public int getCount() {
        // A null feed list gives an empty pager; otherwise positions from 0 to size - 1 are read
        // with get in instantiateItem.
        return socialFeeds == null ? 0 : socialFeeds.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.item_news_page, container, false);
        // The page was inflated with attachToRoot false, so it is added here by hand; the pager
        // expects the container to hold it once this returns.
        container.addView(page);
        bindFeed(context, page, socialFeeds.get(position));
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Fills a news card from a feed; a null feed leaves the card empty.
     */
    static void bindFeed(final Context context, View page, final SocialFeed feed) {
        if (feed == null) {
            return;
        }
        ((MontserratTextView) page.findViewById(R.id.news_page_title)).setText(feed.getTitle());
        if (!TextUtils.isEmpty(feed.getDescription())) {
            ((MontserratTextView) page.findViewById(R.id.news_page_desc)).setText(Html.fromHtml(feed.getDescription()));
        }
        // A value such as "2031-03-10 09:00:00+0000" reaches getLocalDate as "2031-03-10
        // 09:00:00". A value with no "+" is passed whole.
        String date = feed.getFeeddate();
        if (!TextUtils.isEmpty(date)) {
            // The offset after "+" is dropped before the date is turned into local time.
            ((MontserratTextView) page.findViewById(R.id.news_page_date)).setText(Utils.getLocalDate(date.split("\\+")[0]));
        }
        ImageView cover = page.findViewById(R.id.news_page_cover);
        String mediaUrl = feed.getMediaurl();
        // A URL of only spaces counts as missing; the cover then keeps the visibility the layout
        // gives it.
        if (!TextUtils.isEmpty(mediaUrl) && !TextUtils.isEmpty(mediaUrl.trim())) {
            cover.setVisibility(View.VISIBLE);
            Picasso.with(context).load(mediaUrl).error(R.drawable.placeholder).into(cover);
        }
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read at tap time, not at bind time, and an empty one makes the tap do
                // nothing.
                if (!TextUtils.isEmpty(feed.getFeedurl())) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(feed.getFeedurl())));
                }
            }
        });
    }
}
