/*
 * Shows one news item passed in through the launching intent: its title, formatted date, header
 * image and HTML body, which is rendered in a WebView. onCreate reads the extras. initViews then
 * wires the buttons, applies the stored theme colour to the status bar, loads the image, fills the
 * text through populateData and last reads the saved bookmark state so the icon matches it.
 * Tapping the bookmark flips the shared isBookmark flag and hands it to updateBookMark, which
 * redraws the icon and updates the local and remote bookmark records. Links tapped in the body go
 * to the dialer or an external viewer instead of loading in place, and a WebChromeClient subclass
 * shows embedded video full screen.
 */
package io.quaretro.csiro.news;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.taltetra.PrefUtil;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.BookMarkTyp;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.bookmark.Bookmarks;
import com.squareup.picasso.Picasso;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.bookmark.BookmarkHelper;
import io.quaretro.csiro.signInOption.SignInOptionActivity1;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.Utils;

public class NewsDetailActivity extends FragmentActivity {
    /**
     * shouldOverrideUrlLoading checks these prefixes to pick where a tapped link goes; "https:"
     * and "http:" lead to the same external view action.
     */
    private static final String TEL_PREFIX = "tel:";
    private static final String URL_PREFIX_HTTPS = "https:";
    private static final String URL_PREFIX_HTTP = "http:";

    /**
     * Filled from intent extras in onCreate. newsDetails starts as "" but the extra replaces it
     * and is null when absent; populateData treats null and "" alike through TextUtils.isEmpty.
     */
    private String newsId, newsTitle, newsDate, newsDetails = "", newsimage;

    private ImageView iv_back, iv_send, iv_bookmark;
    RestApi restApi;
    /**
     * checkIsBookMark sets this from the database and the bookmark click flips it; changeBookMark
     * only redraws the icon from the value it is given.
     */
    boolean isBookmark = false;
    TextView tv_head, tv_date, tv_details;

    WebView mAboutWv,webview_content;
    NewsScrollView news_card_slv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_view);

        // The extras must be read before initViews, because it uses newsimage, newsDetails and
        // newsId straight away.
        newsId = getIntent().getStringExtra("newsId");
        newsDate = getIntent().getStringExtra("newsDate");
        newsDetails = getIntent().getStringExtra("newsDetails");
        newsTitle = getIntent().getStringExtra("newsTitle");
        newsimage = getIntent().getStringExtra("newsimage");

        initViews();

        // The share button is wired in initViews but hidden here once setup is done.
        iv_send.setVisibility(View.GONE);
    }

    private void initViews() {

       news_card_slv=(NewsScrollView)findViewById(R.id.news_card_slv);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_head = (TextView) findViewById(R.id.tv_head);
        tv_details = (TextView) findViewById(R.id.tv_details);
        mAboutWv = (WebView) findViewById(R.id.news_about_wv);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_send = (ImageView) findViewById(R.id.iv_send);
        iv_bookmark = (ImageView) findViewById(R.id.iv_bookmark);
        ImageView iv_head = (ImageView) findViewById(R.id.iv_head);
        webview_content = (WebView) findViewById(R.id.webview_content_news);
        iv_bookmark.setVisibility(View.VISIBLE);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        iv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/html");
                sendIntent.putExtra(Intent.EXTRA_TEXT, newsDetails);
                startActivity(Intent.createChooser(sendIntent, "Share using"));
            }
        });
        // The theme is a colour string from preferences, passed to Color.parseColor, which takes
        // forms such as "#RRGGBB". The version check is there because setStatusBarColor exists
        // only from API 21.
        if(!PrefUtil.getString(getApplicationContext(),"eventtheme").isEmpty()){
            System.out.println("QuaretroActivity.onResume"+ PrefUtil.getString(getApplicationContext(),"eventtheme"));
            String eventtheme=PrefUtil.getString(getApplicationContext(),"eventtheme");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                // The translucent status flag has to be cleared and bar background drawing turned
                // on, or the status bar colour set below does not show.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(eventtheme));
            }

        }



        iv_bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Bookmarks need a signed-in user id. With an empty id the flag is left unchanged
                // and the sign-in screen opens.
                if (!TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
                    isBookmark = !isBookmark;
                    updateBookMark(isBookmark);
                } else {
                    Intent intent = new Intent(NewsDetailActivity.this, SignInOptionActivity1.class);
                    startActivity(intent);
                }
            }
        });

        news_card_slv.isScrollable(true);


        // The URL joins the instance base, "files/", the image name and the API key as a query
        // parameter; an image named "a.jpg" gives INSTANCE_URL + "files/a.jpg?api_key=" + key.
        // Picasso loads it asynchronously and shows the placeholder drawable if loading fails.
        String newsimageurl=TalteTraApplication.INSTANCE_URL + "files/"+newsimage+"?api_key=" + TalteTraApplication.API_KEY;
        Picasso.with(NewsDetailActivity.this).load(newsimageurl).error(R.drawable.placeholder).into(iv_head);
        populateData();
        // Order matters: checkIsBookMark first sets isBookmark from the database, then
        // changeBookMark draws the icon for that value.
        checkIsBookMark();
        changeBookMark(isBookmark);
    }

    private void populateData() {
        tv_head.setText(newsTitle);
        Utils utils=new Utils();
        // The raw date extra is reformatted by Utils before it is shown.
        String finaldate=utils.convertDateToSpecificFormat(newsDate);
        tv_date.setText(finaldate);


        // Both the plain text view and mAboutWv stay hidden in either branch. Only loadWeb makes
        // webview_content visible, so an item without details shows just the title, date and
        // image.
        if (!TextUtils.isEmpty(newsDetails)) {
            tv_details.setVisibility(View.GONE);
            mAboutWv.setVisibility(View.GONE);
            loadWeb(newsDetails);
        } else {
            tv_details.setVisibility(View.GONE);
            mAboutWv.setVisibility(View.GONE);
        }
    }

    private void changeBookMark(boolean isbookmark) {
        if (isbookmark) {
            iv_bookmark.setImageResource(R.drawable.grey_bookmark_01);
        } else {
            iv_bookmark.setImageResource(R.drawable.line_grey_bookmark);
        }
    }


    /**
     * The icon changes first so the tap shows at once. With an empty newsId the local and server
     * updates are skipped and only the icon changes.
     */
    private void updateBookMark(boolean isbookmark) {
        changeBookMark(isbookmark);

        if (!TextUtils.isEmpty(newsId)) {
            // The local bookmark copy is added or removed first. Then the server is told the new
            // state for type "news", the lowercased BookMarkTyp.NEWS name.
            if (isbookmark)
                BookmarkHelper.instance().addNewsBookmark(QuaretroApplication.getAppContext(), newsId);
            else
                BookmarkHelper.instance().removeNewsBoomark(newsId);

            BookmarkHelper.instance().updateBookMark(restApi, QuaretroApplication.getAppContext(), newsId,
                    BookMarkTyp.NEWS.name().toLowerCase(), null, isbookmark);
        }
    }


    /**
     * With an empty newsId, isBookmark keeps its starting false. Any returned row whose type
     * equals "news" marks the item as bookmarked; a null or empty result sets it to false.
     */
    private void checkIsBookMark() {
        if (!TextUtils.isEmpty(newsId)) {
            DBAccessHelper dmt = DBAccessHelper.instance(QuaretroApplication.getAppContext());

            Bookmarks marks = null;
            marks = dmt.getBookmarkByTypeById(BookMarkTyp.NEWS.name().toLowerCase(), newsId);
            if (marks != null && marks.size() > 0) {
                for (int i = 0; i < marks.size(); i++) {
                    if (marks.get(i).getType().equals(BookMarkTyp.NEWS.name().toLowerCase())) {
                        isBookmark = true;
                    }
                }
            } else {
                isBookmark = false;
            }
        }
    }

    /**
     * Handles full-screen requests from content in webview_content by laying the supplied view
     * over the whole window decor. The fields keep what onShowCustomView saves so that
     * onHideCustomView can put it back.
     */
    private class FullScrrenWebview extends WebChromeClient {
        private View mCustomView;
        private WebChromeClient.CustomViewCallback mCustomViewCallback;
        protected FrameLayout mFullscreenContainer;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        FullScrrenWebview() {
        }

        /**
         * No poster while nothing is shown full screen; otherwise a bundled drawable is decoded
         * and returned.
         */
        @Override
        public Bitmap getDefaultVideoPoster() {
            if (mCustomView == null) {
                return null;
            } else {
                Resources resources = getApplicationContext().getResources();
                return BitmapFactory.decodeResource(resources, R.drawable.ganrayphoto);
            }
        }

        /**
         * Undoes onShowCustomView: it removes the view, restores the saved UI flags and
         * orientation, and tells the WebView through its callback. It then restarts the activity
         * with the same intent and no transition animations, so the screen is rebuilt from the
         * same extras.
         */
        public void onHideCustomView() {
            ((FrameLayout) getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            setRequestedOrientation(this.mOriginalOrientation);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;


            NewsDetailActivity.this.finish();
            NewsDetailActivity.this.overridePendingTransition(0, 0);
            NewsDetailActivity.this.startActivity(NewsDetailActivity.this.getIntent());
            NewsDetailActivity.this.overridePendingTransition(0, 0);

        }

        public void onShowCustomView(View paramView, WebChromeClient.CustomViewCallback paramCustomViewCallback) {
            // A second show request while a view is already up is treated as a request to hide it.
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            }
            this.mCustomView = paramView;
            // The current UI flags and orientation are saved before anything changes, so that
            // hiding can restore them.
            this.mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = getRequestedOrientation();
            this.mCustomViewCallback = paramCustomViewCallback;
            ((FrameLayout) getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Hides the status and navigation bars and lays the content out behind them; the
            // immersive flag keeps the bars hidden while the user interacts.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);

        }
    }

    /**
     * populateData calls this with newsDetails. The helper wraps the text with the named font and
     * black colour, and the result is loaded into webview_content with a new chrome client.
     */
    public void loadWeb(String pdfurl_val) {

        webview_content.setVisibility(View.VISIBLE);

        String text = CommonHelperClass.getFormattedHtmlTextWithFont(pdfurl_val, "Montserrat-Light.otf", "#000000");
        System.out.println("link html---->" + text);

        WebChromeClient paramWebChromeClient = new FullScrrenWebview();


        webview_content.setWebChromeClient(paramWebChromeClient);



        // With a null base URL the string is loaded as an "about:blank" document, decoded as UTF-8
        // HTML.
        webview_content.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);



        // A transparent background lets the layout behind the WebView show through.
        webview_content.setBackgroundColor(Color.TRANSPARENT);
        WebSettings webSettings = webview_content.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setUseWideViewPort(false);
        // Each branch returns true, so the WebView never leaves the loaded body. For example,
        // "tel:123" opens the dialer with that number, an http(s) link goes to the system's viewer
        // for that URI, and other schemes are ignored.
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.startsWith(TEL_PREFIX)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;

                } else if (url.startsWith(URL_PREFIX_HTTPS) || url.startsWith(URL_PREFIX_HTTP)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;

                } else {
                    // any other link is not loaded in the WebView
                    return true;
                }
            }
        };
        webview_content.setWebViewClient(webViewClient);

    }
}
