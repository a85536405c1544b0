/*
 * Keeps at most one ProgressHUD per fragment: showing a new one first dismisses the current one,
 * and dismissing does nothing when none exists or it is already hidden.
 */
package io.quaretro.csiro.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import io.quaretro.csiro.ProgressHUD;

public class BaseFragment extends Fragment {
    private ProgressHUD progressHUD = null;

    public void showProgressHud(Context context, CharSequence title, boolean isCancellable) {
        dismissProgressHud();
        progressHUD = ProgressHUD.show(context, title, isCancellable);
    }

    public void dismissProgressHud() {
        if (progressHUD != null && progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
    }
}
