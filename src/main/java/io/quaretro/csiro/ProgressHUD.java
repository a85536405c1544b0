package io.quaretro.csiro;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltetra.PrefUtil;
import com.github.ybq.android.spinkit.style.Circle;
import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.github.ybq.android.spinkit.style.Wave;

/**
 * Dialog with a spinner and an optional message, meant to be built through show().
 */
public class ProgressHUD extends Dialog {
    String color = "";

    public ProgressHUD(Context context) {
        super(context);
    }

    /**
     * Only this constructor reads "eventtheme". It must hold a colour that Color.parseColor
     * accepts, such as "#RRGGBB", or be empty, or focus changes throw.
     */
    public ProgressHUD(Context context, int theme) {
        super(context, theme);
        color = PrefUtil.getString(context,"eventtheme");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus change, so the spinner drawable is rebuilt and recoloured each time.
        // Without a stored theme colour the spinner keeps the layout's own drawable.
        if (color.isEmpty()) {
            return;
        }
        ProgressBar progressBar = findViewById(R.id.spin_kit);

        Wave wave = new Wave();
        wave.setColor(Color.parseColor(color));
        progressBar.setIndeterminateDrawable(wave);

        ThreeBounce bounce = new ThreeBounce();
        bounce.setColor(Color.parseColor(color));
        DoubleBounce bounce1 = new DoubleBounce();
        bounce1.setColor(Color.parseColor(color));

        Circle circle = new Circle();
        circle.setColor(Color.parseColor(color));
    }

    /**
     * Set the message to display.
     *
     * @param message The message to display.
     */
    public void setMessage(CharSequence message) {
        // A null or empty message leaves the current text and visibility as they are.
        if (message != null && message.length() > 0) {
            findViewById(R.id.message).setVisibility(View.VISIBLE);
            TextView txt = (TextView) findViewById(R.id.message);
            txt.setText(message);
            txt.invalidate();
        }
    }

    /**
     * Displays a new progress dialog with a spinner and an optional message.
     *
     * @param context    The GUI context.
     * @param message    The message to display; hidden when null or empty.
     * @param cancelable True if the user can cancel the dialog, otherwise false.
     * @return The ProgressHUD instance.
     */
    public static ProgressHUD show(Context context, CharSequence message,boolean cancelable) {
        ProgressHUD dialog = new ProgressHUD(context, R.style.ProgressHUD);
        dialog.setTitle("");
        dialog.setContentView(R.layout.progress_hud);
        // A null or empty message hides the text view completely.
        if (message == null || message.length() == 0) {
            dialog.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = (TextView) dialog.findViewById(R.id.message);
            txt.setText(message);
        }
        dialog.setCancelable(cancelable);

        // Center the dialog and dim the background
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // A dim of 0.2 darkens what is behind the dialog by 20%.
        lp.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(lp);
        // Shown before returning, so the caller receives a dialog that is already visible.
        dialog.show();

        return dialog;
    }
}
