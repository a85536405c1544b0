/*
 * Finds BaseActivity's header and fragment containers in a source view, by default the window's
 * decor view, and clears both fields on unbind.
 */
package io.quaretro.csiro.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.quaretro.csiro.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    // A required view that is absent or of another type makes the binding fail, with the quoted
    // field name in the error.
    target.baseHeaderContainer = Utils.findRequiredViewAsType(source, R.id.base_header_container, "field 'baseHeaderContainer'", RelativeLayout.class);
    target.baseContainer = Utils.findRequiredViewAsType(source, R.id.base_container, "field 'baseContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // Unbinding works only once, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseHeaderContainer = null;
    target.baseContainer = null;
  }
}
