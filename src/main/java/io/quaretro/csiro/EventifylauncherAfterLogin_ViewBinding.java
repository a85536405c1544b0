/*
 * Binds three views of EventifylauncherAfterLogin's layout to its fields and clears them again.
 * The one-argument constructor searches under the activity window's decor view.
 * findRequiredViewAsType fails when an id is missing or its view has another type.
 */
package io.quaretro.csiro;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EventifylauncherAfterLogin_ViewBinding implements Unbinder {
  private EventifylauncherAfterLogin target;

  @UiThread
  public EventifylauncherAfterLogin_ViewBinding(EventifylauncherAfterLogin target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventifylauncherAfterLogin_ViewBinding(EventifylauncherAfterLogin target, View source) {
    this.target = target;

    target.mLoadingAnimIv = Utils.findRequiredViewAsType(source, R.id.loading_anim_iv, "field 'mLoadingAnimIv'", ImageView.class);
    target.mLoadingAnimFrame = Utils.findRequiredViewAsType(source, R.id.loading_frame, "field 'mLoadingAnimFrame'", FrameLayout.class);
    target.mContainerLayout = Utils.findRequiredViewAsType(source, R.id.launcher_parent_layout, "field 'mContainerLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventifylauncherAfterLogin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind call reaches the exception above instead of
    // clearing them again.
    this.target = null;

    target.mLoadingAnimIv = null;
    target.mLoadingAnimFrame = null;
    target.mContainerLayout = null;
  }
}
