/*
 * Binds the launcher activity's container, loading frame, loading image and logo views to its
 * fields, and clears those fields again on unbind.
 */
package io.quaretro.csiro;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class QuaretroLauncherActivityNew_ViewBinding implements Unbinder {
  private QuaretroLauncherActivityNew target;

  @UiThread
  public QuaretroLauncherActivityNew_ViewBinding(QuaretroLauncherActivityNew target) {
    // Searches the whole window from its decor view, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuaretroLauncherActivityNew_ViewBinding(QuaretroLauncherActivityNew target, View source) {
    this.target = target;

    // A missing id or wrong view type makes ButterKnife throw an exception naming the quoted
    // field. Construction either binds all four fields or fails.
    target.mContainerLayout = Utils.findRequiredViewAsType(source, R.id.launcher_parent_layout, "field 'mContainerLayout'", FrameLayout.class);
    target.mLoadingAnimFrame = Utils.findRequiredViewAsType(source, R.id.loading_frame, "field 'mLoadingAnimFrame'", FrameLayout.class);
    target.mLoadingAnimIv = Utils.findRequiredViewAsType(source, R.id.loading_anim_iv, "field 'mLoadingAnimIv'", ImageView.class);
    target.splash_logo1 = Utils.findRequiredViewAsType(source, R.id.splash_logo1, "field 'splash_logo1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuaretroLauncherActivityNew target = this.target;
    // Rejects a second unbind, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainerLayout = null;
    target.mLoadingAnimFrame = null;
    target.mLoadingAnimIv = null;
    target.splash_logo1 = null;
  }
}
