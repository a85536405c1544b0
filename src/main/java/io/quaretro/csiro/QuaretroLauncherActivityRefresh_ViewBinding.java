/*
 * Binds the refresh launcher activity's splash background, logo, animation background and
 * container views to its fields, and nulls them on unbind.
 */
package io.quaretro.csiro;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class QuaretroLauncherActivityRefresh_ViewBinding implements Unbinder {
  private QuaretroLauncherActivityRefresh target;

  @UiThread
  public QuaretroLauncherActivityRefresh_ViewBinding(QuaretroLauncherActivityRefresh target) {
    // Defaults the search root to the window's decor view, which only finds these views once the
    // layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuaretroLauncherActivityRefresh_ViewBinding(QuaretroLauncherActivityRefresh target,
                                                     View source) {
    this.target = target;

    target.splash_bg = Utils.findRequiredViewAsType(source, R.id.splash_bg, "field 'splash_bg'", ImageView.class);
    target.splash_logo = Utils.findRequiredViewAsType(source, R.id.splash_logo, "field 'splash_logo'", ImageView.class);
    target.splash_anim_bg = Utils.findRequiredViewAsType(source, R.id.splash_anim_bg, "field 'splash_anim_bg'", RelativeLayout.class);
    // mContainerLayout is filled from the rela_splash id as a RelativeLayout, so the layout must
    // give that id to a RelativeLayout or this lookup throws.
    target.mContainerLayout = Utils.findRequiredViewAsType(source, R.id.rela_splash, "field 'mContainerLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuaretroLauncherActivityRefresh target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields lets the check above reject any repeated unbind.
    this.target = null;

    target.splash_bg = null;
    target.splash_logo = null;
    target.splash_anim_bg = null;
    target.mContainerLayout = null;
  }
}
