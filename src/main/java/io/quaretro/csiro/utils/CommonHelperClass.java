package io.quaretro.csiro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.taltetra.PrefUtil;
import com.taltetra.TalteTraApplication;
import com.google.android.gms.analytics.Tracker;

import java.util.regex.Pattern;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;

/**
 * Navigation, keyboard, HTML and analytics helpers shared by the screens.
 */
public class CommonHelperClass {

    private static final Pattern HTML_TAG = Pattern.compile("<\\s*/?\\s*[a-zA-Z][^>]*>");

    /**
     * The header of a screen of its own (scr_header): back closes the screen, the title (0 keeps
     * the layout's), and the event's theme colour as its background.
     */
    public static void setUpScreenHeader(final Activity activity, int title) {
        activity.findViewById(R.id.scr_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        if (title != 0) {
            ((TextView) activity.findViewById(R.id.scr_header_title)).setText(title);
        }
        String theme = PrefUtil.getString(activity, TalteTraApplication.KEYEVENTTHEME);
        if (!theme.isEmpty()) {
            try {
                activity.findViewById(R.id.scr_header).setBackgroundColor(Color.parseColor(theme));
            } catch (IllegalArgumentException e) {
                Log.w("CommonHelperClass", "not a colour: " + theme);
            }
        }
    }

    /**
     * Starts target as the only activity of a new task and closes the current one.
     */
    public static void navigateWithClearTask(Activity activity, Class<?> target) {
        Intent intent = new Intent(activity, target);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * As navigateWithClearTask, for a screen opened straight after sync (the profile screen):
     * it gets the "fromHome" extra, so leaving it goes on to the main screen instead of closing
     * the app.
     */
    public static void navigateWithClearTaskNew(Activity activity, Class<?> target) {
        Intent intent = new Intent(activity, target);
        intent.putExtra("fromHome", "home");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyBoard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * True when text holds an HTML tag such as <p> or <a href=...>.
     */
    public static boolean hasHTMLTags(String text) {
        return text != null && HTML_TAG.matcher(text).find();
    }

    /**
     * Wraps an HTML fragment in a page that shows it in the given asset font (under fonts/) and
     * text colour, for WebView.loadDataWithBaseURL.
     */
    public static String getFormattedHtmlTextWithFont(String html, String fontFile, String color) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style type=\"text/css\">"
                + "@font-face {font-family: AppFont; src: url(\"file:///android_asset/fonts/" + fontFile + "\");}"
                + "body {font-family: AppFont; color: " + color + "; margin: 0; padding: 0;}"
                + "img {max-width: 100%; height: auto;}"
                + "</style></head><body>" + (html == null ? "" : html) + "</body></html>";
    }

    /**
     * Records a view of the named screen with the app's analytics tracker.
     */
    public static void sendGoogleAnalyticsTracker(Activity activity, String screenName) {
        Tracker tracker = QuaretroApplication.getInstance().getDefaultTracker();
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
