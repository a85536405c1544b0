/*
 * Shows the event's About entry inside a fragment hosted by QuaretroActivity. onCreate picks the
 * first entry from event data, or the first cached row when event data has none. After
 * onCreateView binds the views, onActivityCreated renders the entry as styled text and as HTML in
 * the WebView, and sets the host's header title. No network fetch happens here, so with no entry
 * both views stay empty.
 */
package io.quaretro.csiro.about;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.about.About;
import com.taltetra.quaretro.event.about.Abouts;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;

/**
 * Fragment that displays the event's About description.
 */
public class AboutFragment extends Fragment {

    MontserratTextView mDescTv;
    WebView mAboutWebView;
    ObjectMapper mapper;

    About about;

    public AboutFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cache is read only when event data exists but holds no entries. When event data is
        // null, about stays null.
        if(QuaretroApplication.getEventData() != null) {
            Abouts abouts = QuaretroApplication.getEventData().getAbouts();
            if(abouts != null && abouts.size()>0) {
                about = abouts.get(0);
            }else {
                loadAboutFromDB();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the same layout as AboutActivity and binds only the text view and the WebView.
        View view = getLayoutInflater().inflate(R.layout.activity_about, container, false);
        mapper = new ObjectMapper();
        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
        mDescTv = (MontserratTextView) view.findViewById(R.id.about_desc_tv);
        mAboutWebView = (WebView) view.findViewById(R.id.about_wv);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Rendering waits until here because the views bound in onCreateView must exist.
        if (about != null) {
            String aboutTitle = about.getAbout();
            String aboutdescription = about.getAbouthtml();
            // The overload with a mode flag exists only from Android N.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mDescTv.setText(Html.fromHtml(aboutdescription, Html.FROM_HTML_MODE_COMPACT));
            } else {
                mDescTv.setText(Html.fromHtml(aboutdescription));
            }
            String aboutDesc = CommonHelperClass.getFormattedHtmlTextWithFont(aboutdescription,
                    "Montserrat-Regular.otf","#000000");
            mAboutWebView.loadDataWithBaseURL(null, aboutDesc, "text/html", "UTF-8", null);
            WebViewClient mWebViewClient = new WebViewClient()
            {
                // Every link loads in place; unlike AboutActivity, tel: links get no dialer
                // handling.
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            };
            mAboutWebView.setWebViewClient(mWebViewClient);
            // The title goes through the host's static instance, and any exception from this, such
            // as a null instance, is swallowed.
            try {
                if (!TextUtils.isEmpty(aboutTitle)) {
                    QuaretroActivity.instance().setHeaderTitle(aboutTitle);
                }
            }catch (Exception ex){

            }
        }
    }

    private void loadAboutFromDB() {
        Abouts abouts=  DBAccessHelper.instance(QuaretroApplication.getAppContext()).getAbouts();
        if(abouts != null && abouts.size()>0) {
            about = abouts.get(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar colour is set again on each resume.
        if (QuaretroActivity.instance() != null)
            QuaretroActivity.instance().changeStatusBarColor(R.color.startcon_toolbar_color);
    }


}
