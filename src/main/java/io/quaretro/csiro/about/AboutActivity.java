/*
 * Shows an event's About entry as HTML in a WebView, with the entry's title in the toolbar. About
 * 200 ms after onCreate, the first entry from the in-memory event data is taken and
 * loadAboutFromDB runs. That method falls back to the first cached database row, and when neither
 * exists and a connection is up, it starts a network fetch through getSyncAbout and loadDataAgain.
 * The fetch replaces the cached rows and the event data, then renders the result with the same
 * steps the cache path uses. FullScrrenWebview lets web video cover the window and restarts the
 * activity when the video leaves fullscreen.
 */
package io.quaretro.csiro.about;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.about.About;
import com.taltetra.quaretro.event.about.Abouts;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.NetworkUtils;
import io.quaretro.csiro.utils.Utils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutActivity extends AppCompatActivity {

    /**
     * URLs with this scheme open the dialer instead of loading in the WebView.
     */
    private static final String TEL_PREFIX = "tel:";
    /**
     * The entry on screen, set from event data, the cache or a network response; its null check
     * decides between rendering, fetching and the empty state.
     */
    About about;
    MontserratTextView mDescTv;
    WebView mAboutWebView;
    MontserratTextView profile_title;
    RelativeLayout empty_rela;
    MontserratTextView empty_txt;
    ImageView navigation_button;
    RelativeLayout toolbar_profile;
    /**
     * Set again in loadDataAgain, which skips the request while it is null.
     */
    RestApi restApi;
    ProgressBar about_loading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        setContentView(R.layout.activity_about);

        mDescTv = (MontserratTextView) findViewById(R.id.about_desc_tv);
        mAboutWebView = (WebView) findViewById(R.id.about_wv);
        empty_txt = (MontserratTextView) findViewById(R.id.empty_txt);
        navigation_button = (ImageView) findViewById(R.id.navigation_button);
        toolbar_profile = (RelativeLayout) findViewById(R.id.toolbar_profile);
        empty_rela = (RelativeLayout) findViewById(R.id.empty_rela);
        profile_title = (MontserratTextView) findViewById(R.id.profile_title);
        about_loading = (ProgressBar) findViewById(R.id.about_loading);
        navigation_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing the toolbar button through onBackPressed gives it the same exit
                // animation as the system back key.
                onBackPressed();
            }
        });

        // The Handler is created on the main thread, so the load runs there after 200 ms. If event
        // data is null at that moment, nothing is loaded from either the cache or the network. An
        // entry found here takes precedence, because loadAboutFromDB reads the cache only while
        // about is still null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (QuaretroApplication.getEventData() != null) {
                    Abouts abouts = QuaretroApplication.getEventData().getAbouts();
                    if (abouts != null && abouts.size() > 0) {
                        about = abouts.get(0);
                    }
                    loadAboutFromDB();
                }
            }
        }, 200);

        mAboutWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        mAboutWebView.getSettings().setUseWideViewPort(false);

        // The stored theme colour tints the toolbar, the spinner and, where supported, the status
        // bar. Color.parseColor throws IllegalArgumentException for a string it cannot parse, for
        // example "blue!".
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            String eventTheme = PrefUtil.getString(getApplicationContext(), "eventtheme");
            toolbar_profile.setBackgroundColor(Color.parseColor(eventTheme));
            about_loading.getIndeterminateDrawable().setColorFilter(Color.parseColor(eventTheme), PorterDuff.Mode.SRC_IN);
            // Window.setStatusBarColor exists only from Lollipop, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // clear FLAG_TRANSLUCENT_STATUS flag:
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // finally change the color
                window.setStatusBarColor(Color.parseColor(eventTheme));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Called after finish, this replaces the default exit animation with fade_in for the
        // screen underneath and top_to_bottom1 for this one.
        overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);
    }

    /**
     * Shows the entry taken from the event data, else the first cached row when one exists. With
     * no entry and no connection, the page stays blank and no empty-state text is shown.
     */
    private void loadAboutFromDB() {
        if (about == null) {
            Abouts abouts = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getAbouts();

            if (abouts != null && abouts.size() > 0) {
                about = abouts.get(0);
            }
        }

        if (about != null) {
            mAboutWebView.setVisibility(View.VISIBLE);
            empty_rela.setVisibility(View.GONE);
            String aboutTitle = about.getAbout();
            String aboutdescription = about.getAbouthtml();
            // The helper wraps the stored HTML with the Montserrat font and black text before it
            // is loaded.
            String aboutDesc = CommonHelperClass.getFormattedHtmlTextWithFont(aboutdescription,
                    "Montserrat-Regular.otf", "#000000");
            mAboutWebView.setWebChromeClient(new FullScrrenWebview());
            System.out.println("about :" + aboutDesc);
            mAboutWebView.loadDataWithBaseURL(null, aboutDesc, "text/html", "UTF-8", null);
            mAboutWebView.getSettings().setJavaScriptEnabled(true);
            WebViewClient mWebViewClient = new WebViewClient() {
                // A link such as "tel:123" opens the dialer with that number filled in. Any other
                // URL loads in the same WebView. Both branches return true, so the WebView never
                // hands a link to another app.
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url.startsWith(TEL_PREFIX)) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else {
                        view.loadUrl(url);
                        return true;
                    }
                }
            };
            mAboutWebView.setWebViewClient(mWebViewClient);
            try {
                // A null or empty title leaves the toolbar title as the layout sets it.
                if (!TextUtils.isEmpty(aboutTitle)) {
                    profile_title.setText(aboutTitle);
                }
            } catch (Exception ex) {

            }
        } else {
            if (NetworkUtils.isInternetAvailable(QuaretroApplication.getAppContext())) {
                new getSyncAbout().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

    }

    /**
     * Shows the spinner and enqueues the About request. For a stored event id of 42, the filter
     * string becomes "(eventid=42)". The stored event id and the last-screen value are sent as
     * well.
     */
    private void loadDataAgain() {
        about_loading.setVisibility(View.VISIBLE);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        String androidId = Utils.getAlDeviceDetails(getApplicationContext());
        String eventIdFilter = "(eventid=" + PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID) + ")";
        // With a null service no request is made, and nothing hides the spinner shown above.
        if (restApi != null) {
            Call<ResponseBody> aboutsCall = restApi.getNewForAbout(eventIdFilter, androidId, PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID),
                    PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYLASTSCREEN));
            aboutsCall.enqueue(new Callback<ResponseBody>() {
                // Holds the title of the entry the callback renders.
                String aboutTitle;

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The spinner is hidden first, so every response path ends with it hidden.
                    about_loading.setVisibility(View.GONE);
                    try {
                        // A non-200 reply leaves the cache and the screen as they are, and no
                        // empty-state text is shown.
                        if (response.code() != 200) {
                            //Do nothing
                            return;
                        } else {
                            //Call Successful
                            System.out.print(response);
                            String strAbouts = response.body().string();
                            System.out.println("NewExhibitorFragment.onResponse" + strAbouts);
                            ObjectMapper mapper = new ObjectMapper();
                            // With this feature, an empty JSON array where an object is expected
                            // is read as null.
                            mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            JsonNode rootNode = mapper.readTree(strAbouts);
                            // The rows sit under "resource". If that key is missing, get returns
                            // null, toString throws, and the catch below shows the empty state
                            // when no entry is on screen.
                            JsonNode newAbout = rootNode.get("resource");
                            Abouts abouts = mapper.readValue(newAbout.toString(), Abouts.class);
                            // The flush happens before the empty check, so an empty reply clears
                            // the cached rows. Afterwards the cache holds only this reply's rows.
                            DBAccessHelper.instance(getApplicationContext()).flushAbouts();
                            DBAccessHelper.instance(getApplicationContext()).insertAbouts(abouts);
                            QuaretroApplication.getEventData().setAbouts(null);
                            QuaretroApplication.getEventData().setAbouts(abouts);
                            // The stored value is sent as the last argument of the next About
                            // request.
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN,
                                    "about");
                            // Zero rows, or null from readValue, hide the WebView and show the
                            // placeholder text.
                            if (abouts == null || abouts.size() <= 0) {
                                mAboutWebView.setVisibility(View.GONE);
                                empty_rela.setVisibility(View.VISIBLE);
                                empty_txt.setText(getResources().getString(R.string.about_will_appear_here_as_they_added));
                                empty_txt.setVisibility(View.VISIBLE);
                            }else {
                                mAboutWebView.setVisibility(View.VISIBLE);
                                empty_rela.setVisibility(View.GONE);
                                // These rendering steps mirror loadAboutFromDB, so a change to the
                                // font wrapping or link handling has to be made in both places.
                                about = abouts.get(0);
                                aboutTitle = about.getAbout();
                                String aboutdesc = about.getAbouthtml();
                                String aboutDesc = CommonHelperClass.getFormattedHtmlTextWithFont(aboutdesc,
                                        "Montserrat-Regular.otf", "#000000");
                                mAboutWebView.setWebChromeClient(new FullScrrenWebview());
                                mAboutWebView.loadDataWithBaseURL(null, aboutDesc, "text/html", "UTF-8", null);
                                mAboutWebView.getSettings().setJavaScriptEnabled(true);
                                WebViewClient mWebViewClient = new WebViewClient() {
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                        if (url.startsWith(TEL_PREFIX)) {
                                            Intent intent = new Intent(Intent.ACTION_DIAL);
                                            intent.setData(Uri.parse(url));
                                            startActivity(intent);
                                            return true;
                                        } else {
                                            view.loadUrl(url);
                                            return true;
                                        }
                                    }
                                };
                                mAboutWebView.setWebViewClient(mWebViewClient);

                                try {
                                    if (!TextUtils.isEmpty(aboutTitle)) {
                                        profile_title.setText(aboutTitle);
                                    }
                                } catch (Exception ex) {

                                }
                            }

                        }
                    } catch (Exception e) {
                        // Parse or I/O failures are printed and the spinner is hidden. With no
                        // entry shown, the empty-state text is displayed.
                        e.printStackTrace();
                        about_loading.setVisibility(View.GONE);
                        if (about == null) {
                            mAboutWebView.setVisibility(View.GONE);
                            empty_rela.setVisibility(View.VISIBLE);
                            empty_txt.setText(getResources().getString(R.string.about_will_appear_here_as_they_added));
                            empty_txt.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Only logs and hides the spinner; the empty state is not shown, so with no
                    // entry the page stays blank. The concatenation turns a null message into the
                    // text "null".
                    Log.e("Error EventTable", t.getLocalizedMessage() + "");
                    about_loading.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Calls loadDataAgain once the pool thread is done, on the UI thread, as loadDataAgain shows
     * the spinner. Because enqueue is asynchronous, the task ends right after the request is
     * queued.
     */
    class getSyncAbout extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            loadDataAgain();
        }
    }

    /**
     * WebChromeClient that shows a page's fullscreen view, such as video, over the whole window.
     * Its fields keep what onShowCustomView changed so that onHideCustomView can restore it.
     */
    private class FullScrrenWebview extends WebChromeClient {

        protected FrameLayout mFullscreenContainer;
        private View mCustomView;
        private WebChromeClient.CustomViewCallback mCustomViewCallback;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        public FullScrrenWebview() {
        }

        /**
         * Returns null while no custom view is showing, and otherwise a poster decoded from a
         * drawable.
         */
        public Bitmap getDefaultVideoPoster() {
            if (mCustomView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.ganrayphoto);
        }

        /**
         * Removes the fullscreen view, restores the saved UI flags and orientation, and tells the
         * WebView the view is gone. It then restarts this activity without animation, which runs
         * onCreate again and reloads the page. It dereferences mCustomViewCallback, so it depends
         * on onShowCustomView having set it.
         */
        public void onHideCustomView() {
            ((FrameLayout) getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            setRequestedOrientation(this.mOriginalOrientation);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
            finish();
            overridePendingTransition(0, 0);
            startActivity(getIntent());
            overridePendingTransition(0, 0);
        }

        public void onShowCustomView(View paramView, CustomViewCallback paramCustomViewCallback) {
            // A second show request while one view is up hides the current view, which restarts
            // the activity, and the new view is not shown.
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            }
            this.mCustomView = paramView;
            // These are saved before any change so the hide path can put them back.
            mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            mOriginalOrientation = getRequestedOrientation();
            this.mCustomViewCallback = paramCustomViewCallback;
            ((FrameLayout) getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Layout and hide flags let the view cover the status and navigation bars.
            // SYSTEM_UI_FLAG_IMMERSIVE keeps the bars hidden until the user swipes from an edge.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }
}
