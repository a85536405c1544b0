/*
 * ViewPager adapter that shows social feed posts as cards, one page per entry in the SocialFeeds
 * list. A null entry becomes a "view all" panel that switches the main menu to the social feed
 * section on the QuaretroActivity singleton. Other entries render the title and description as
 * HTML with clickable links, a local-time date, the event logo and an optional cover image.
 * Tapping a post opens its feed URL in a browser, or calls SocialFeedCallback when that URL is
 * empty. The stored theme color tints the "view all" text, its arrow and the show-more label on
 * every page.
 */
package io.quaretro.csiro.adpater;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.event.feed.SocialFeed;
import com.taltetra.quaretro.event.feed.SocialFeeds;
import com.taltetra.quaretro.event.sponsor.Sponsor;
import com.taltetra.quaretro.event.sponsor.SponsorTypeList;
import com.squareup.picasso.Picasso;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.menu.MenuData;
import io.quaretro.csiro.menu.MenuType;
import io.quaretro.csiro.utils.BetterLinkMovementMethod;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.webservice.Constant;

import java.util.ArrayList;

public class HomeNewsAdapter extends PagerAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<String> arrayList;
    ArrayList<SponsorTypeList> mSponsorDataModelTypeArrayList;
    ArrayList<Sponsor> mSponsorDataModelArrayList;
    SocialFeeds socialFeeds;

    /**
     * Source of all pages: getCount uses its size and instantiateItem reads each entry by
     * position.
     */
    private SocialFeeds feedDataModelArrayList;

    /**
     * Called when a tapped post has an empty feed URL, so the host decides what to show instead.
     */
    SocialFeedCallback callback;

    public HomeNewsAdapter(Context context, ArrayList<String> arrayList, SocialFeeds feedDataModelList, SocialFeedCallback socialFeedCallback) {
        this.context = context;
        this.arrayList = arrayList;
        this.feedDataModelArrayList = feedDataModelList;
        this.callback = socialFeedCallback;

        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return feedDataModelArrayList.size();
    }


    @Override
    public boolean equals(Object obj) {
        // Delegates to Object.equals, so adapters compare only by identity.
        return super.equals(obj);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View myImageLayout = inflater.inflate(R.layout.activity_feed_one, container, false);
        ImageView iv_prof_pic = myImageLayout.findViewById(R.id.iv_prof_pic);
        ImageView iv_fav = myImageLayout.findViewById(R.id.iv_fav);
        ImageView iv_cover = myImageLayout.findViewById(R.id.iv_cover);
        ImageView iv_play = myImageLayout.findViewById(R.id.iv_play);
        ProgressBar iv_progress = myImageLayout.findViewById(R.id.iv_progress);
        VideoView videoplayer = myImageLayout.findViewById(R.id.videoplayer);
        ImageView iv_share = myImageLayout.findViewById(R.id.iv_share);
        ImageView iv_post = myImageLayout.findViewById(R.id.iv_post);
        MontserratTextView tv_name = myImageLayout.findViewById(R.id.tv_name);
        MontserratTextView tv_time = myImageLayout.findViewById(R.id.tv_time);
        MontserratTextView tv_desc = myImageLayout.findViewById(R.id.tv_desc);
        MontserratTextView tv_likes = myImageLayout.findViewById(R.id.tv_likes);
        MontserratTextView tv_show_more = myImageLayout.findViewById(R.id.tv_show_more);
        RelativeLayout rl_video = myImageLayout.findViewById(R.id.rl_video);
        RelativeLayout view_all_txt = myImageLayout.findViewById(R.id.view_all_txt_ns);
        RelativeLayout main_view = myImageLayout.findViewById(R.id.main_view);
        RelativeLayout rl_feed_parent = myImageLayout.findViewById(R.id.rl_feed_parent);



        MontserratTextView new_view_txt = myImageLayout.findViewById(R.id.new_view_txt);

        ImageView new_arr = myImageLayout.findViewById(R.id.new_arr);

        container.addView(myImageLayout);

        // Null entries are allowed and select the "view all" layout below.
        final SocialFeed socialFeed = feedDataModelArrayList.get(position);

        // Tinting runs before the null check, so both post pages and the "view all" page use the
        // theme color. An unparseable stored color throws here.
        if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {
            String theme_color = PrefUtil.getString(context, "eventtheme");

            new_view_txt.setTextColor(Color.parseColor(theme_color));
            tv_show_more.setTextColor(Color.parseColor(theme_color));

            new_arr.setColorFilter(Color.parseColor(theme_color), android.graphics.PorterDuff.Mode.SRC_IN);
        }


        // A null entry stands for the "view all" page
        if (socialFeed == null) {
            view_all_txt.setVisibility(View.VISIBLE);
            main_view.setVisibility(View.GONE);

            view_all_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        MenuData socialFeed;
                        socialFeed = new MenuData();
                        socialFeed.setPosition(9);
                        socialFeed.setMenuType(MenuType.SOCIAL_FEED);
                        socialFeed.setSelectedIcon(R.drawable.soicial_feed_white);
                        socialFeed.setIcon(R.drawable.socialfeed_icon_selector);
                        socialFeed.setSelectedMenuType(socialFeed.getMenuType());


                        // previousMenuData is replaced only when already set; main_menu_data is
                        // always set before the social feed fragment is displayed.
                        if (QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData != null) {
                            QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = socialFeed;
                        }
                        QuaretroActivity.instance().main_menu_data = socialFeed;
                        QuaretroActivity.instance().displaySocialFeedFragment(Constant.SOCIAL_NAME);
                    } catch (Exception e) {
                        // Any failure is printed and the tap has no further effect.
                        e.printStackTrace();
                    }
                }
            });


        } else {

            view_all_txt.setVisibility(View.GONE);
            main_view.setVisibility(View.VISIBLE);


            if (socialFeed != null) {
                String activityText = socialFeed.getDescription();

                String title = socialFeed.getTitle();
                String url = socialFeed.getFeedurl();
                String date = socialFeed.getFeeddate();


                // The title and description are joined with two HTML line breaks. For example,
                // title "Launch" with a null description gives "Launch<br><br>", which renders as
                // the title alone. A null title becomes the text "null".
                String text = title + "<br><br>" + (activityText != null ? activityText : "");

                if (!TextUtils.isEmpty(text)) {

                    tv_desc.setText(Html.fromHtml(text));

                    // On API 24 and above the flags overload with legacy mode is used; older
                    // versions use the single-argument form. Either result replaces the text set
                    // just above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        tv_desc.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        tv_desc.setText(Html.fromHtml(text));
                    }

                    // If the description contains HTML tags, anchors in the rendered HTML become
                    // clickable. Otherwise plain web URLs in the text are detected with
                    // Linkify.WEB_URLS. Either way a link tap starts an ACTION_VIEW intent through
                    // the activity singleton and returns true, so the movement method treats the
                    // link as handled.
                    if (!TextUtils.isEmpty(activityText) && CommonHelperClass.hasHTMLTags(activityText)) {
                        BetterLinkMovementMethod linkMovementMethod_des = BetterLinkMovementMethod.linkifyHtml(tv_desc);
                        linkMovementMethod_des.setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                            @Override
                            public boolean onClick(TextView textView, String url) {
                                if (!TextUtils.isEmpty(url)) {
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    QuaretroActivity.instance().startActivity(i);
                                }
                                return true;
                            }
                        });
                    } else {
                        BetterLinkMovementMethod linkMovementMethod_des = BetterLinkMovementMethod.linkify(Linkify.WEB_URLS, tv_desc);
                        linkMovementMethod_des.setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                            @Override
                            public boolean onClick(TextView textView, String url) {
                                if (!TextUtils.isEmpty(url)) {
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    QuaretroActivity.instance().startActivity(i);
                                }
                                return true;
                            }
                        });
                    }
                }

                if (!TextUtils.isEmpty(date)) {

                    // Drop the time zone offset before converting to local time
                    if (date.contains("+")) {
                        String[] newdate = date.split("\\+");
                        if (newdate != null && newdate.length > 1) {
                            date = newdate[0];
                        }
                    }

                    String eventDate = Utils.getLocalDate(date);
                    tv_time.setText(eventDate);
                }

            }

            /**
             * Sets the event logo
             */
            String event_logo = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLOGO);

            if (!event_logo.isEmpty()) {
                String logoUrl = TalteTraApplication.INSTANCE_URL + "files/" + PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLOGO) + "?api_key=YOUR_API_KEY";
                RequestOptions requestOptions = new RequestOptions();
                Glide.with(context).load(logoUrl).apply(requestOptions.placeholder(R.drawable.placeholder)).into(iv_prof_pic);
            }


            tv_name.setText(socialFeed.getTitle());


            String mediaType = socialFeed.getMediatype();
            String mediaUrl = socialFeed.getMediaurl();

            // The cover is shown when the media type is "image" or the media URL is non-blank.
            // Picasso loads only a non-blank URL, so an "image" post with no URL shows an empty
            // cover view.
            if (mediaType.equals("image") || (!TextUtils.isEmpty(mediaUrl) && !TextUtils.isEmpty(mediaUrl.trim()))) {
                iv_cover.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mediaUrl) && !TextUtils.isEmpty(mediaUrl.trim()))
                    Picasso.with(context).load(mediaUrl).error(R.drawable.placeholder).into(iv_cover);
            } else {
                iv_cover.setVisibility(View.GONE);
            }


            // "Show more" appears exactly when the post has a feed URL, matching when a tap opens
            // the browser instead of calling back.
            if (!socialFeed.getFeedurl().isEmpty()) {
                tv_show_more.setVisibility(View.VISIBLE);
            } else {
                tv_show_more.setVisibility(View.GONE);
            }


            // Opens the feed URL with ACTION_VIEW and a "text/html" type; with an empty URL it
            // defers to the host callback.
            rl_feed_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!socialFeed.getFeedurl().isEmpty()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(socialFeed.getFeedurl()), "text/html");
                        context.startActivity(intent);
                    } else {
                        callback.socialCallback();
                    }
                }
            });

            // The description gets the same action as the card, so tapping the text behaves like
            // tapping the card.
            tv_desc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!socialFeed.getFeedurl().isEmpty()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(socialFeed.getFeedurl()), "text/html");
                        context.startActivity(intent);
                    } else {
                        callback.socialCallback();
                    }
                }
            });

        }


        return myImageLayout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view that instantiateItem added and returned, which is the same object the
        // pager passes back here.
        container.removeView((View) object);
    }


    /**
     * Implemented by the host screen; socialCallback runs when a post without a feed URL is
     * tapped.
     */
    public interface SocialFeedCallback {
        public void socialCallback();

    }
}
