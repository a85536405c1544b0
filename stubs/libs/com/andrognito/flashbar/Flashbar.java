/*
 * Stand-in for the Flashbar library (com.andrognito.flashbar), written for this project.
 * It shows a plain bar at the top of the Activity's content with an optional icon, the title,
 * the message and up to two action texts (the second one, primaryActionText1, is what the app's
 * modified copy of the library added). Tapping an action calls its listener.
 */
package com.andrognito.flashbar;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Builds a bar from the Builder's settings when show() runs: a horizontal row with an optional
 * application icon, a column holding the title and message, and up to two tappable action texts,
 * added on top of the Activity's content view. Calling show() again does nothing until dismiss()
 * removes the bar and clears it. An action's listener, when set, receives this Flashbar.
 */
public class Flashbar {

    public enum Gravity { TOP }

    public interface OnActionTapListener {
        void onActionTapped(Flashbar bar);
    }

    private final Builder builder;
    private View barView;

    private Flashbar(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        if (barView != null) {
            return;
        }
        Activity activity = builder.activity;
        int pad = dp(12);
        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(android.view.Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        if (builder.backgroundColorRes != 0) {
            bar.setBackgroundColor(ContextCompat.getColor(activity, builder.backgroundColorRes));
        }
        bar.setElevation(dp(8));
        bar.setClickable(true);

        if (builder.showIcon && activity.getApplicationInfo().icon != 0) {
            ImageView icon = new ImageView(activity);
            icon.setImageResource(activity.getApplicationInfo().icon);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(32), dp(32));
            lp.rightMargin = pad;
            bar.addView(icon, lp);
        }

        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        if (builder.title != null) {
            texts.addView(text(builder.title, builder.titleColorRes));
        }
        if (builder.message != null) {
            texts.addView(text(builder.message, builder.messageColorRes));
        }
        bar.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        addAction(bar, builder.primaryActionText, builder.primaryActionTapListener);
        addAction(bar, builder.primaryActionText1, builder.primaryActionTapListener1);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(bar, params);
        bar.bringToFront();
        barView = bar;
    }

    public void dismiss() {
        if (barView != null && barView.getParent() != null) {
            ((ViewGroup) barView.getParent()).removeView(barView);
        }
        barView = null;
    }

    private TextView text(String value, int colorRes) {
        TextView view = new TextView(builder.activity);
        view.setText(value);
        if (colorRes != 0) {
            view.setTextColor(ContextCompat.getColor(builder.activity, colorRes));
        }
        return view;
    }

    private void addAction(LinearLayout bar, String label, final OnActionTapListener listener) {
        if (label == null && listener == null) {
            return;
        }
        TextView action = new TextView(builder.activity);
        action.setText(label == null ? "" : label);
        action.setPadding(dp(12), dp(8), dp(12), dp(8));
        action.setMinWidth(dp(40));
        if (builder.actionTextSizeSp > 0) {
            action.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.actionTextSizeSp);
        }
        if (builder.titleColorRes != 0) {
            action.setTextColor(ContextCompat.getColor(builder.activity, builder.titleColorRes));
        }
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onActionTapped(Flashbar.this);
                }
            }
        });
        bar.addView(action);
    }

    private int dp(int value) {
        return (int) (value * builder.activity.getResources().getDisplayMetrics().density);
    }

    public static class Builder {
        private final Activity activity;
        /**
         * The gravity is only stored, because show() always pins the bar to the top and the enum
         * has just TOP, whereas the Flashbar library also offers BOTTOM.
         */
        private Gravity gravity = Gravity.TOP;
        private String title;
        private String message;
        private int titleColorRes;
        private int messageColorRes;
        private int backgroundColorRes;
        private boolean showIcon;
        private String primaryActionText;
        private String primaryActionText1;
        private float actionTextSizeSp;
        private OnActionTapListener primaryActionTapListener;
        private OnActionTapListener primaryActionTapListener1;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder gravity(Gravity gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleColorRes(int colorRes) {
            this.titleColorRes = colorRes;
            return this;
        }

        public Builder backgroundColorRes(int colorRes) {
            this.backgroundColorRes = colorRes;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder messageColorRes(int colorRes) {
            this.messageColorRes = colorRes;
            return this;
        }

        public Builder showIcon() {
            this.showIcon = true;
            return this;
        }

        public Builder primaryActionText(String text) {
            this.primaryActionText = text;
            return this;
        }

        public Builder primaryActionText1(String text) {
            this.primaryActionText1 = text;
            return this;
        }

        public Builder primaryActionTextSizeInSp(float size) {
            this.actionTextSizeSp = size;
            return this;
        }

        public Builder primaryActionTapListener(OnActionTapListener listener) {
            this.primaryActionTapListener = listener;
            return this;
        }

        public Builder primaryActionTapListener1(OnActionTapListener listener) {
            this.primaryActionTapListener1 = listener;
            return this;
        }

        public Flashbar build() {
            return new Flashbar(this);
        }
    }
}
