/*
 * Shows an event's web content in a fragment: it binds the views, tints the toolbar from the
 * stored theme color and starts loadData. loadData asks the REST service for the event's web
 * record. From the first entry it either loads the website URL into web_view or renders the HTML
 * into the txt label. Otherwise showEmptyPanel runs, which also covers empty results, parse errors
 * and network failure. loadWeb is a separate path: it renders HTML in webview_content through
 * FullScrrenWebview, which puts the window into immersive full screen for custom views such as
 * video and restarts the host activity when that view ends.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.zipow.videobox.confapp.ConfMgr;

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

public class WebFragment extends Fragment
{

    RestApi restApi;
    MontserratTextView header_title,txt,no_data_sposnor,no_data_details_sponsor;
    Toolbar toolbar;
    ImageView global_search_icon,menu_icon;
    /**
     * Both start as "" and are overwritten on each parsed record; they keep the raw strings, which
     * can be the literal text "null" when the JSON field is null.
     */
    String url = "";
    String text = "";
    WebView web_view,webview_content;
    ProgressBar pbar;
    RelativeLayout web_rela,empty_rela,text_rela;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_web, container, false);

        // Service proxy used for requests; loadData fetches it again before each call.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        toolbar = (Toolbar)view.findViewById(R.id.toolbar);

        header_title = (MontserratTextView) view.findViewById(R.id.header_title);
        txt = (MontserratTextView) view.findViewById(R.id.txt);
        no_data_sposnor = (MontserratTextView) view.findViewById(R.id.no_data_sposnor);
        no_data_details_sponsor = (MontserratTextView) view.findViewById(R.id.no_data_details_sponsor);
        menu_icon = (ImageView) view.findViewById(R.id.menu_icon);
        global_search_icon = (ImageView) view.findViewById(R.id.global_search_icon);
        web_view = (WebView) view.findViewById(R.id.web_view);
        web_rela = (RelativeLayout) view.findViewById(R.id.web_rela);
        pbar = (ProgressBar) view.findViewById(R.id.pbar);
        empty_rela = (RelativeLayout) view.findViewById(R.id.empty_rela);
        text_rela = (RelativeLayout) view.findViewById(R.id.text_rela);

        header_title.setText(Constant.WEBVIEW_NAME);
        webview_content = (WebView) view.findViewById(R.id.webview_content_webview);


        // The theme is applied only when non-empty; Color.parseColor accepts forms like "#RRGGBB"
        // or "#AARRGGBB" and throws IllegalArgumentException otherwise, which nothing here
        // catches.
        if (!(PrefUtil.getString(getActivity(),"eventtheme")).isEmpty())
        {
            String string = PrefUtil.getString(getActivity(),"eventtheme");
            toolbar.setBackgroundColor(Color.parseColor(string));


        }

        if (menu_icon != null) {
            menu_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Both icons delegate to the object returned by QuaretroActivity.instance(),
                    // not to this fragment's host directly.
                    QuaretroActivity.instance().onNavigationMenuIconClick();
                }
            });
        }

        global_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuaretroActivity.instance().displayGlobalSearch();
            }
        });

        // The request is asynchronous, so the views keep their layout visibility until a callback
        // changes it.
        loadData();

        return view;
    }

    /**
     * Each constant is matched as a prefix in shouldOverrideUrlLoading; together the two URL
     * constants cover "http:" and "https:" links, whichever name holds which.
     */
    private static final String URL_PREFIX_HTTPS = "http:";
    private static final String URL_PREFIX_HTTP = "https:";
    private static final String TEL_PREFIX = "tel:";

    private void loadData() {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // Wraps the stored event id in parentheses, e.g. id 42 gives "(eventid=42)".
        String filter = "(eventid="+ PrefUtil.getString(getActivity(),"eventid")+")";

        // Sends the filter, device details, the stored event id and the previous last-screen
        // value; the last screen becomes "webview" only after a response is parsed.
        Call<ResponseBody> call = restApi.webData(filter,Utils.getAlDeviceDetails(getActivity()), PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID),PrefUtil.getString(getActivity(),TalteTraApplication.KEYLASTSCREEN));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Callbacks can arrive after the fragment is detached, when touching its views or
                // calling getString would fail, so late responses are dropped.
                if (!isAdded()) return;
                try {
                    // For an unsuccessful HTTP status Retrofit's body() is null, so this throws
                    // and the catch shows the empty panel; a missing "resource" array ends there
                    // too.
                    String value = response.body().string();
                    System.out.println("FirstActivity.onResponse" + value);
                    JSONObject jsonObject = new JSONObject(value);
                    JSONArray jsonArray = jsonObject.getJSONArray("resource");
                    if(jsonArray.length() == 0){

                        showEmptyPanel();
                    }else {

                        pbar.setVisibility(View.GONE);
                        empty_rela.setVisibility(View.GONE);

                        // Only the first record is read; further entries are ignored.
                        JSONObject contactobject = jsonArray.getJSONObject(0);
                        // org.json's getString turns a JSON null into the text "null", hence the
                        // "null" comparisons below; a missing key throws into the catch.
                        url = contactobject.getString("websiteurl");
                        text = contactobject.getString("htmlcontent");

                        // A usable URL takes priority: when both fields are filled, only the page
                        // is shown and the HTML is not rendered.
                        if (!url.equalsIgnoreCase("null") && !url.isEmpty()) {

                            web_rela.setVisibility(View.VISIBLE);
                            text_rela.setVisibility(View.GONE);

                            // JavaScript is enabled on web_view only in this branch, after loadUrl
                            // has been issued.
                            web_view.loadUrl(url);
                            web_view.getSettings().setJavaScriptEnabled(true);
                        }else if (!text.equalsIgnoreCase("null") && !text.isEmpty()){
                            web_rela.setVisibility(View.GONE);
                            text_rela.setVisibility(View.VISIBLE);

                            // FROM_HTML_MODE_COMPACT needs API 24, so older devices use the
                            // one-argument form; LinkMovementMethod makes the rendered links
                            // tappable in both branches.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                txt.setText(Html.fromHtml(contactobject.getString("htmlcontent"),Html.FROM_HTML_MODE_COMPACT));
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

                    // Reached after any successful parse, including the empty cases; when an
                    // exception is thrown the stored last screen stays unchanged.
                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "webview");

                } catch (Exception e) {
                    e.printStackTrace();
                    showEmptyPanel();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!isAdded()) return;
                // A network or conversion failure ends in the same empty panel as an empty result.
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

        // With a screen name N the title reads "No N" and the details line "N " followed by the
        // empty_webview string.
        no_data_sposnor.setText("No "+Constant.WEBVIEW_NAME);
        no_data_details_sponsor.setText(Constant.WEBVIEW_NAME+" "+getString(R.string.empty_webview));
    }

    /**
     * Renders an HTML fragment in webview_content, apart from loadData and the web_view and txt
     * panels; the helper first wraps it with the Montserrat-Light font and black text.
     */
    public void loadWeb(String html) {
        webview_content.setVisibility(View.VISIBLE);
        String yourData = CommonHelperClass.getFormattedHtmlTextWithFont(html,
                "Montserrat-Light.otf", "#000000");
        System.out.println("link html---->"+yourData);
        webview_content.setWebChromeClient(new FullScrrenWebview());
        // With a null base URL the WebView uses about:blank as the base, so relative links in the
        // HTML have no site to resolve against.
        webview_content.loadDataWithBaseURL(null, yourData,
                "text/html", "UTF-8", null);
        // A transparent background lets the layout behind the WebView show through.
        webview_content.setBackgroundColor(Color.TRANSPARENT);

        WebSettings webSettings = webview_content.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // With the wide viewport off, the page is laid out to the WebView's own width.
        webSettings.setUseWideViewPort(false);

        // Phone links open the dialer, web links open an external browser
        WebViewClient viewClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open the dialer with the number filled in; nothing is dialled
                // automatically.
                if (url.startsWith(TEL_PREFIX)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith(URL_PREFIX_HTTP) || url.startsWith(URL_PREFIX_HTTPS)) {
                    // ACTION_VIEW hands http and https links to whichever installed app handles
                    // them.
                    Intent openInternetApps = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(openInternetApps);
                }
                // Every URL, including other schemes, returns true, so no link ever loads inside
                // webview_content itself.
                return true;
            }

        };
        webview_content.setWebViewClient(viewClient);

    }

    /**
     * Chrome client that moves a WebView's custom view, such as full-screen video, into the
     * activity's decor view. mCustomView and mCustomViewCallback are set together on show and
     * cleared on hide, and the saved orientation and UI flags are restored when the view is
     * hidden.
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
         * A poster bitmap is returned only while a custom view is showing; otherwise null is
         * returned.
         */
        public Bitmap getDefaultVideoPoster() {
            if (this.mCustomView == null) {
                return null;
            }
            return BitmapFactory
                    .decodeResource(
                            ConfMgr.getApplicationContext().getResources(),
                            R.drawable.ganrayphoto);
        }

        /**
         * Undoes onShowCustomView in reverse order, then tells WebView the view is gone; it
         * dereferences mCustomViewCallback, so it relies on a prior show.
         */
        public void onHideCustomView() {
            ((FrameLayout) getActivity().getWindow().getDecorView())
                    .removeView(this.mCustomView);
            this.mCustomView = null;
            getActivity().getWindow().getDecorView()
                    .setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            getActivity().setRequestedOrientation(this.mOriginalOrientation);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;

            // Restart the host activity without animation
            getActivity().finish();
            getActivity().overridePendingTransition(0, 0);
            // The activity's own intent relaunches it after finish; the zero transitions on both
            // sides suppress the exit and enter animations.
            startActivity(getActivity().getIntent());
            getActivity().overridePendingTransition(0, 0);
        }

        public void onShowCustomView(View paramView,
                                     CustomViewCallback paramCustomViewCallback) {
            // A second show request while one is active only hides the current view; the new
            // paramView is never displayed.
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            }
            this.mCustomView = paramView;
            // The original UI flags and orientation are captured before anything changes so
            // onHideCustomView can put them back.
            this.mOriginalSystemUiVisibility = getActivity().getWindow()
                    .getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = getActivity()
                    .getRequestedOrientation();
            this.mCustomViewCallback = paramCustomViewCallback;
            ((FrameLayout) getActivity().getWindow().getDecorView())
                    .addView(this.mCustomView,
                            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // These flags hide the status and navigation bars and let the custom view fill the
            // screen under them.
            getActivity()
                    .getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

}
