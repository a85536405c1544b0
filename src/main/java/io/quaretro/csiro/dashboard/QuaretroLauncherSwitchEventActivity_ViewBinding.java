/*
 * Binds four views of QuaretroLauncherSwitchEventActivity in Butter Knife's style. The constructor
 * finds each id under a root view and writes it into the target's field. unbind nulls those fields
 * and drops the target.
 */
package io.quaretro.csiro.dashboard;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.quaretro.csiro.R;

public class QuaretroLauncherSwitchEventActivity_ViewBinding implements Unbinder {
  private QuaretroLauncherSwitchEventActivity target;

  @UiThread
  public QuaretroLauncherSwitchEventActivity_ViewBinding(QuaretroLauncherSwitchEventActivity target) {
    // The window's decor view is used as the root, so ids anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuaretroLauncherSwitchEventActivity_ViewBinding(QuaretroLauncherSwitchEventActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or its view has another type; the message names the field.
    target.splash_logo1 = Utils.findRequiredViewAsType(source, R.id.splash_logo1, "field 'splash_logo1'", ImageView.class);
    target.mLoadingAnimIv = Utils.findRequiredViewAsType(source, R.id.loading_anim_iv, "field 'mLoadingAnimIv'", ImageView.class);
    target.mLoadingAnimFrame = Utils.findRequiredViewAsType(source, R.id.loading_frame, "field 'mLoadingAnimFrame'", FrameLayout.class);
    target.mContainerLayout = Utils.findRequiredViewAsType(source, R.id.launcher_parent_layout, "field 'mContainerLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuaretroLauncherSwitchEventActivity target = this.target;
    // Calling unbind a second time throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splash_logo1 = null;
    target.mLoadingAnimIv = null;
    target.mLoadingAnimFrame = null;
    target.mContainerLayout = null;
  }
}
