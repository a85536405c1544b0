/*
 * Wires the launcher activity's view fields to views found by id, and clears them again. The
 * one-argument constructor searches the activity window's decor view. The two-argument constructor
 * searches the given source view, and findRequiredViewAsType throws if a view is missing or has
 * another type. unbind may run only once, after the views are no longer used.
 */
package io.quaretro.csiro;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class QuaretroLauncherActivity_ViewBinding implements Unbinder {
  private QuaretroLauncherActivity target;

  @UiThread
  public QuaretroLauncherActivity_ViewBinding(QuaretroLauncherActivity target) {
    // The layout must already be set on the activity, or the required lookups in the decor view
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuaretroLauncherActivity_ViewBinding(QuaretroLauncherActivity target, View source) {
    this.target = target;

    target.mContainerLayout = Utils.findRequiredViewAsType(source, R.id.launcher_parent_layout, "field 'mContainerLayout'", FrameLayout.class);
    target.mLoadingAnimFrame = Utils.findRequiredViewAsType(source, R.id.loading_frame, "field 'mLoadingAnimFrame'", FrameLayout.class);
    target.mLoadingAnimIv = Utils.findRequiredViewAsType(source, R.id.loading_anim_iv, "field 'mLoadingAnimIv'", ImageView.class);
    target.splash_logo1 = Utils.findRequiredViewAsType(source, R.id.splash_logo1, "field 'splash_logo1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuaretroLauncherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind finds it null and throws instead of
    // clearing again.
    this.target = null;

    target.mContainerLayout = null;
    target.mLoadingAnimFrame = null;
    target.mLoadingAnimIv = null;
    target.splash_logo1 = null;
  }
}
