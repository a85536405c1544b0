/*
 * Connects NewContactActivity's annotated view fields and its two click handlers to views found
 * under a root view, and clears them again on unbind. Each id is looked up as required, and the
 * description string names the field or method in the error raised when the view is missing. The
 * edit icon and the navigation button are also kept here, so unbind can detach their listeners.
 */
package io.quaretro.csiro.scanning;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.MontserratTextView;

public class NewContactActivity_ViewBinding implements Unbinder {
  private NewContactActivity target;

  private View editIconView;

  private View navigationButtonView;

  @UiThread
  public NewContactActivity_ViewBinding(NewContactActivity target) {
    // The activity's decor view is the search root, so this must run after setContentView, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewContactActivity_ViewBinding(final NewContactActivity target, View source) {
    this.target = target;

    View view;
    // The edit icon both fills the editIcon field and triggers onSaveClicked, so it is looked up
    // once and cast afterwards.
    view = Utils.findRequiredView(source, R.id.edit_icon, "field 'editIcon' and method 'onSaveClicked'");
    target.editIcon = Utils.castView(view, R.id.edit_icon, "field 'editIcon'", MontserratTextView.class);
    editIconView = view;
    // The debouncing listener drops repeated taps in quick succession, so a double tap does not
    // save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.navigation_button, "field 'navigationButton' and method 'onNavigationButtonClicked'");
    target.navigationButton = Utils.castView(view, R.id.navigation_button, "field 'navigationButton'", ImageView.class);
    navigationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationButtonClicked();
      }
    });
    target.profileTitle = Utils.findRequiredViewAsType(source, R.id.profile_title, "field 'profileTitle'", MontserratTextView.class);
    target.toolbarProfile = Utils.findRequiredViewAsType(source, R.id.toolbar_profile, "field 'toolbarProfile'", Toolbar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", EditText.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewContactActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editIcon = null;
    target.save = null;
    target.navigationButton = null;
    target.profileTitle = null;
    target.toolbarProfile = null;
    target.name = null;
    target.company = null;
    target.position = null;
    target.email = null;
    target.phone = null;
    target.note = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous handlers.
    editIconView.setOnClickListener(null);
    editIconView = null;
    navigationButtonView.setOnClickListener(null);
    navigationButtonView = null;
  }
}
