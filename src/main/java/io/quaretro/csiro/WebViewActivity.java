/*
 * Shows an event's web content as a standalone activity built on the fragment_web layout. onCreate
 * binds the views, colors the toolbar and status bar from the stored theme, makes the menu icon
 * act as back and calls loadData. loadData fetches the event's web record: a website URL makes the
 * activity finish and hand the URL to an external viewer, and HTML content is rendered into txt.
 * Anything else shows the empty panel. loadWeb and FullScrrenWebview form a separate path that
 * renders HTML in webview_content with full-screen support for custom views, restarting this
 * activity when that view closes.
 */
package io.quaretro.csiro;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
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
import androidx.appcompat.widget.Toolbar;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;

import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.webservice.Constant;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebViewActivity extends AppCompatActivity
{
    RestApi restApi;
    MontserratTextView header_title,txt,no_data_sposnor,no_data_details_sponsor;
    Toolbar toolbar;
    ImageView global_search_icon,menu_icon;
    /**
     * Both start as "" and are replaced by each parsed record, keeping the literal "null" when the
     * JSON field is null.
     */
    String url = "";
    String text = "";
    WebView web_view,webview_content;
    ProgressBar pbar;
    RelativeLayout web_rela,empty_rela,text_rela;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_web);

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        toolbar = (Toolbar)findViewById(R.id.toolbar);

        header_title = (MontserratTextView) findViewById(R.id.header_title);
        txt = (MontserratTextView) findViewById(R.id.txt);
        no_data_sposnor = (MontserratTextView) findViewById(R.id.no_data_sposnor);
        no_data_details_sponsor = (MontserratTextView) findViewById(R.id.no_data_details_sponsor);
        menu_icon = (ImageView) findViewById(R.id.menu_icon);
        global_search_icon = (ImageView) findViewById(R.id.global_search_icon);
        web_view = (WebView) findViewById(R.id.web_view);
        web_rela = (RelativeLayout) findViewById(R.id.web_rela);
        pbar = (ProgressBar) findViewById(R.id.pbar);
        empty_rela = (RelativeLayout) findViewById(R.id.empty_rela);
        text_rela = (RelativeLayout) findViewById(R.id.text_rela);

        header_title.setText(Constant.WEBVIEW_NAME);
        webview_content = (WebView) findViewById(R.id.webview_content_webview);


        // Only a non-empty theme is applied; Color.parseColor throws IllegalArgumentException for
        // a string it cannot parse, and nothing here catches that.
        if (!(PrefUtil.getString(getApplicationContext(),"eventtheme")).isEmpty())
        {
            String string = PrefUtil.getString(getApplicationContext(),"eventtheme");
            toolbar.setBackgroundColor(Color.parseColor(string));

            // setStatusBarColor exists from API 21 and takes effect only once translucent status
            // is cleared and the window draws system bar backgrounds, hence the two flag changes
            // first.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
            {
                Window window = this.getWindow();

                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                window.setStatusBarColor(Color.parseColor(string));
            }
        }

        if (menu_icon != null) {
            menu_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view)
                {
                    // The menu icon closes this screen like the back button instead of opening
                    // navigation.
                    onBackPressed();
                }
            });
        }

        loadData();
    }

    private static final String URL_PREFIX_HTTPS = "http:";
    private static final String URL_PREFIX_HTTP = "https:";
    private static final String TEL_PREFIX = "tel:";

    private void loadData()
    {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // Puts the stored event id in parentheses, e.g. id 7 gives "(eventid=7)".
        String filter = "(eventid="+ PrefUtil.getString(getApplicationContext(),"eventid")+")";

        // The previous last-screen value goes out with the request before the response handler
        // overwrites it with "webview".
        Call<ResponseBody> call = restApi.webData(filter,Utils.getAlDeviceDetails(getApplicationContext()), PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID),PrefUtil.getString(getApplicationContext(),TalteTraApplication.KEYLASTSCREEN));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit's body() is null for an unsuccessful status, so this throws and the
                    // catch shows the empty panel; a missing "resource" array is handled the same
                    // way.
                    String value = response.body().string();
                    System.out.println("FirstActivity.onResponse" + value);
                    JSONObject jsonObject = new JSONObject(value);
                    JSONArray jsonArray = jsonObject.getJSONArray("resource");
                    if(jsonArray.length() == 0){

                        showEmptyPanel();
                    }else {

                        pbar.setVisibility(View.GONE);
                        empty_rela.setVisibility(View.GONE);

                        // Only the first record is used.
                        JSONObject contactobject = jsonArray.getJSONObject(0);
                        // getString yields the text "null" for a JSON null, which the checks below
                        // reject; a missing key throws into the catch.
                        url = contactobject.getString("websiteurl");
                        text = contactobject.getString("htmlcontent");

                        // The URL takes priority over HTML content when both are filled.
                        if (!url.equalsIgnoreCase("null") && !url.isEmpty()) {

                            // Website URLs are opened outside the app
                            finish();

                            // finish only schedules the close, so this start still runs;
                            // FLAG_ACTIVITY_NEW_TASK lets the viewer launch in its own task.
                            Intent appInfo = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            appInfo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(appInfo);

                        }else if (!text.equalsIgnoreCase("null") && !text.isEmpty()){
                            web_rela.setVisibility(View.GONE);
                            text_rela.setVisibility(View.VISIBLE);
                            // txt itself is made visible as well as its container.
                            txt.setVisibility(View.VISIBLE);
                            // FROM_HTML_MODE_COMPACT needs API 24; older devices fall back to the
                            // one-argument form, and LinkMovementMethod makes links tappable
                            // either way.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                txt.setText(Html.fromHtml(contactobject.getString("htmlcontent"), Html.FROM_HTML_MODE_COMPACT));
                                txt.setMovementMethod(LinkMovementMethod.getInstance());
                            }
                            else {
                                txt.setText(Html.fromHtml(contactobject.getString("htmlcontent")));
                                txt.setMovementMethod(LinkMovementMethod.getInstance());
                            }

                        }else {
                            showEmptyPanel();
                        }

                    }

                    // Runs after any successful parse, including the empty and external-URL cases;
                    // an exception skips it.
                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "webview");

                } catch (Exception e) {
                    e.printStackTrace();
                    showEmptyPanel();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Any network or conversion failure leads to the empty panel.
                t.printStackTrace();
                showEmptyPanel();
            }
        });


    }

    /**
     * Hides the page and the text and shows the empty panel, named after this screen.
     */
    private void showEmptyPanel() {
        web_rela.setVisibility(View.GONE);
        text_rela.setVisibility(View.GONE);
        empty_rela.setVisibility(View.VISIBLE);
        pbar.setVisibility(View.GONE);

        // For a screen name N the panel shows "No N" and "N " followed by the empty_webview
        // string.
        no_data_sposnor.setText("No "+Constant.WEBVIEW_NAME);
        no_data_details_sponsor.setText(Constant.WEBVIEW_NAME+" "+getString(R.string.empty_webview));
    }

    /**
     * Renders an HTML fragment in webview_content, independent of loadData; the helper wraps it
     * with the Montserrat-Light font and black text before loading.
     */
    public void loadWeb(String html) {
        webview_content.setVisibility(View.VISIBLE);
        String yourData = CommonHelperClass.getFormattedHtmlTextWithFont(html,
                "Montserrat-Light.otf", "#000000");
        System.out.println("link html---->"+yourData);
        webview_content.setWebChromeClient(new FullScrrenWebview());
        // A null base URL makes the WebView use about:blank as its base, so relative links cannot
        // resolve to a site.
        webview_content.loadDataWithBaseURL(null, yourData,
                "text/html", "UTF-8", null);
        // A transparent background lets the layout behind show through.
        webview_content.setBackgroundColor(Color.TRANSPARENT);

        WebSettings webSettings = webview_content.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // The wide viewport is off, so the page lays out to the WebView's width.
        webSettings.setUseWideViewPort(false);

        // Phone links open the dialer, web links open an external browser
        WebViewClient viewClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open the dialer prefilled; the user still places the call.
                if (url.startsWith(TEL_PREFIX)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith(URL_PREFIX_HTTP) || url.startsWith(URL_PREFIX_HTTPS)) {
                    // http and https links go to whichever installed app handles ACTION_VIEW.
                    Intent openInternetApps = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(openInternetApps);
                }
                // Returning true for every URL keeps all navigation out of webview_content.
                return true;
            }

        };
        webview_content.setWebViewClient(viewClient);

    }

    /**
     * Chrome client that shows a WebView's custom view, such as full-screen video, over the whole
     * window. The view and its callback are stored together on show and cleared on hide, and the
     * saved orientation and UI flags are restored when it closes.
     */
    private class FullScrrenWebview extends WebChromeClient {

        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;
        protected FrameLayout mFullscreenContainer;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        FullScrrenWebview() {
        }

        /**
         * A poster is supplied only while a custom view is active; otherwise null.
         */
        public Bitmap getDefaultVideoPoster() {
            if (this.mCustomView == null) {
                return null;
            }
            return BitmapFactory
                    .decodeResource(
                            getApplicationContext().getResources(),
                            R.drawable.ganrayphoto);
        }

        /**
         * Reverses onShowCustomView step by step before notifying WebView; it needs a prior show
         * because mCustomViewCallback is dereferenced.
         */
        public void onHideCustomView() {
            ((FrameLayout) getWindow().getDecorView())
                    .removeView(this.mCustomView);
            this.mCustomView = null;
            getWindow().getDecorView()
                    .setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            setRequestedOrientation(this.mOriginalOrientation);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;

            // Restart the activity without animation
            finish();
            overridePendingTransition(0, 0);
            // The activity's own intent starts a fresh copy after finish, and the zero transitions
            // hide the swap.
            startActivity(getIntent());
            overridePendingTransition(0, 0);
        }

        public void onShowCustomView(View paramView,
                                     CustomViewCallback paramCustomViewCallback) {
            // If a view is already showing, this call only hides it and the new paramView is
            // dropped.
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            }
            this.mCustomView = paramView;
            // The current UI flags and orientation are saved first so the hide path can restore
            // them.
            this.mOriginalSystemUiVisibility = getWindow()
                    .getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = getRequestedOrientation();
            this.mCustomViewCallback = paramCustomViewCallback;
            ((FrameLayout) getWindow().getDecorView())
                    .addView(this.mCustomView,
                            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Immersive flags hide the status and navigation bars and let the custom view span the
            // full screen.
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

}
