/*
 * Connects FirstActivityNew to its views for ButterKnife: the constructor looks up 31 views by id
 * under a root view and stores each in a field of the activity, and unbind sets the same 31 fields
 * back to null. It must be built after the activity's content view is set. unbind may be called
 * only once, since a second call throws.
 */
package io.quaretro.csiro;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dragankrstic.autotypetextview.AutoTypeTextView;

import io.quaretro.csiro.utils.MontserratEditText;
import io.quaretro.csiro.utils.MontserratTextView;

public class FirstActivityNew_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which also marks the binding as cleared.
   */
  private FirstActivityNew target;

  /**
   * Uses the window's decor view as the root, so every id in the activity's content is reachable;
   * the content view must already be set when this runs.
   */
  @UiThread
  public FirstActivityNew_ViewBinding(FirstActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstActivityNew_ViewBinding(FirstActivityNew target, View source) {
    // Each lookup throws IllegalStateException when the id is missing under source or the view is
    // not of the given class, and the quoted string names the field in that message. A single
    // missing view therefore stops the whole binding.
    this.target = target;

    target.profile_rela = Utils.findRequiredViewAsType(source, R.id.profile_rela, "field 'profile_rela'", RelativeLayout.class);
    target.question_rela = Utils.findRequiredViewAsType(source, R.id.question_rela, "field 'question_rela'", RelativeLayout.class);
    target.search_rela1 = Utils.findRequiredViewAsType(source, R.id.search_rela1, "field 'search_rela1'", RelativeLayout.class);
    target.searh_relative = Utils.findRequiredViewAsType(source, R.id.searh_relative, "field 'searh_relative'", RelativeLayout.class);
    // Field and id names differ here and on several lines below, for example rela_quaretro for
    // rela_quaretro_image, app_icon for appIcon and firstProgress for progressBarLoader. Renaming
    // either side means updating this mapping and the matching line in unbind.
    target.app_search_section_relative = Utils.findRequiredViewAsType(source, R.id.rela_app_search_section, "field 'app_search_section_relative'", RelativeLayout.class);
    target.app_event_container = Utils.findRequiredViewAsType(source, R.id.rela_app_event_container, "field 'app_event_container'", RelativeLayout.class);
    target.quaretro_app_container = Utils.findRequiredViewAsType(source, R.id.rela_quaretro_app_container, "field 'quaretro_app_container'", RelativeLayout.class);
    target.rela_quaretro_image = Utils.findRequiredViewAsType(source, R.id.rela_quaretro, "field 'rela_quaretro_image'", RelativeLayout.class);
    target.activity_parent_dialog = Utils.findRequiredViewAsType(source, R.id.activity_parent_dialog, "field 'activity_parent_dialog'", LinearLayout.class);
    target.main_rela = Utils.findRequiredViewAsType(source, R.id.main_rela, "field 'main_rela'", RelativeLayout.class);
    target.something_rela = Utils.findRequiredViewAsType(source, R.id.something_rela, "field 'something_rela'", RelativeLayout.class);
    target.sr1_rela = Utils.findRequiredViewAsType(source, R.id.sr1_rela, "field 'sr1_rela'", RelativeLayout.class);
    // These views are checked against the custom MontserratTextView and MontserratEditText
    // classes, so the layout must declare them with those classes or the type check fails.
    target.try_txt = Utils.findRequiredViewAsType(source, R.id.try_txt, "field 'try_txt'", MontserratTextView.class);
    target.info_evt_txt = Utils.findRequiredViewAsType(source, R.id.info_evt_txt, "field 'info_evt_txt'", MontserratTextView.class);
    target.try_txt_app = Utils.findRequiredViewAsType(source, R.id.try_txt_app, "field 'try_txt_app'", MontserratTextView.class);
    target.info_evt_txt_app = Utils.findRequiredViewAsType(source, R.id.info_evt_txt_app, "field 'info_evt_txt_app'", MontserratTextView.class);
    target.first_lin = Utils.findRequiredViewAsType(source, R.id.first_lin, "field 'first_lin'", LinearLayout.class);
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", MontserratEditText.class);
    target.edittext_app = Utils.findRequiredViewAsType(source, R.id.edittext_app, "field 'edittext_app'", MontserratEditText.class);
    target.searh_recylcer = Utils.findRequiredViewAsType(source, R.id.searh_recylcer, "field 'searh_recylcer'", RecyclerView.class);
    target.group_event_search_recycler = Utils.findRequiredViewAsType(source, R.id.group_event_recyclerView, "field 'group_event_search_recycler'", RecyclerView.class);
    target.typing = Utils.findRequiredViewAsType(source, R.id.typing, "field 'typing'", AutoTypeTextView.class);
    target.emoji = Utils.findRequiredViewAsType(source, R.id.emoji, "field 'emoji'", ImageView.class);
    target.emoji_app = Utils.findRequiredViewAsType(source, R.id.emoji_app, "field 'emoji_app'", ImageView.class);
    target.qr_code = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qr_code'", ImageView.class);
    target.qr_code1 = Utils.findRequiredViewAsType(source, R.id.qr_code1, "field 'qr_code1'", ImageView.class);
    target.login_txt_btn = Utils.findRequiredViewAsType(source, R.id.login_txt_btn, "field 'login_txt_btn'", MontserratTextView.class);
    target.no_result_container = Utils.findRequiredViewAsType(source, R.id.no_result_container, "field 'no_result_container'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.appIcon = Utils.findRequiredViewAsType(source, R.id.app_icon, "field 'appIcon'", ImageView.class);
    target.progressBarLoader = Utils.findRequiredViewAsType(source, R.id.firstProgress, "field 'progressBarLoader'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstActivityNew target = this.target;
    // target is nulled right after this check, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null so the activity no longer holds its views after unbinding;
    // any field added to the constructor also needs a line here.
    target.profile_rela = null;
    target.question_rela = null;
    target.search_rela1 = null;
    target.searh_relative = null;
    target.app_search_section_relative = null;
    target.app_event_container = null;
    target.quaretro_app_container = null;
    target.rela_quaretro_image = null;
    target.activity_parent_dialog = null;
    target.main_rela = null;
    target.something_rela = null;
    target.sr1_rela = null;
    target.try_txt = null;
    target.info_evt_txt = null;
    target.try_txt_app = null;
    target.info_evt_txt_app = null;
    target.first_lin = null;
    target.edittext = null;
    target.edittext_app = null;
    target.searh_recylcer = null;
    target.group_event_search_recycler = null;
    target.typing = null;
    target.emoji = null;
    target.emoji_app = null;
    target.qr_code = null;
    target.qr_code1 = null;
    target.login_txt_btn = null;
    target.no_result_container = null;
    target.progressBar = null;
    target.appIcon = null;
    target.progressBarLoader = null;
  }
}
