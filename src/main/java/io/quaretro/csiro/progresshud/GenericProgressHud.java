package io.quaretro.csiro.progresshud;

import android.content.Context;

import io.quaretro.csiro.ProgressHUD;

/**
 * One screen's progress spinner: a ProgressHUD that can be shown and dismissed repeatedly.
 */
public class GenericProgressHud {

    private final Context mContext;
    private ProgressHUD mProgressHUD;

    public GenericProgressHud(Context context) {
        this.mContext = context;
    }

    /**
     * Shows the spinner (not cancellable); does nothing while it is already showing.
     */
    public void showProgress() {
        if (isShowing()) {
            return;
        }
        mProgressHUD = ProgressHUD.show(mContext, "", false);
    }

    public void dismissProgress() {
        if (isShowing()) {
            mProgressHUD.dismiss();
        }
        mProgressHUD = null;
    }

    public boolean isShowing() {
        return mProgressHUD != null && mProgressHUD.isShowing();
    }
}
