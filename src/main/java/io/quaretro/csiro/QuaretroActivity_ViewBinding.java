/*
 * Connects a QuaretroActivity's view fields to the views inflated in its window, and disconnects
 * them later. The constructor looks up each required view by its resource id under a root view,
 * casts it to the field's declared type and stores it on the activity. Later, unbind nulls the
 * same fields so the activity no longer holds the views. The parent binding receives the same
 * target and root first, and its unbind runs last. Construction has to happen before the fields
 * are read, and unbind may run at most once.
 */
package io.quaretro.csiro;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.makeramen.roundedimageview.RoundedImageView;

import io.quaretro.csiro.BottomNavigation.CustomBottomNavigationView;
import io.quaretro.csiro.BottomNavigation.CustomeViewShadow;
import io.quaretro.csiro.base.BaseActivity_ViewBinding;
import io.quaretro.csiro.utils.MontserratTextView;

public class QuaretroActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity whose fields are filled. It is kept only so unbind can reach those fields, and it
   * is set to null there to mark the binding as cleared.
   */
  private QuaretroActivity target;

  @UiThread
  public QuaretroActivity_ViewBinding(QuaretroActivity target) {
    // Uses the window's decor view as the search root, so every view in the window can be found.
    // The content layout must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuaretroActivity_ViewBinding(QuaretroActivity target, View source) {
    // Hands the same target and root to the parent binding before this class fills its own fields.
    super(target, source);

    this.target = target;

    // Each lookup finds the view with the given id under source and casts it to the named class.
    // ButterKnife throws an IllegalStateException naming the quoted field if the view is missing
    // or of another type. A layout change that drops or retypes any of these ids therefore fails
    // here instead of leaving a null field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.menu_list, "field 'mRecyclerView'", RecyclerView.class);
    target.scanner = Utils.findRequiredViewAsType(source, R.id.scanner, "field 'scanner'", ImageView.class);
    target.notification = Utils.findRequiredViewAsType(source, R.id.notifications, "field 'notification'", ImageView.class);
    target.notificationBadge = Utils.findRequiredViewAsType(source, R.id.notification_count_tv, "field 'notificationBadge'", MontserratTextView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", ImageView.class);
    target.iv_cancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
    target.menu_logout = Utils.findRequiredViewAsType(source, R.id.menu_logout, "field 'menu_logout'", MontserratTextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.notifications_top = Utils.findRequiredViewAsType(source, R.id.notifications_top, "field 'notifications_top'", ImageView.class);
    target.admin_txt = Utils.findRequiredViewAsType(source, R.id.admin_txt, "field 'admin_txt'", MontserratTextView.class);
    target.image_admin = Utils.findRequiredViewAsType(source, R.id.img_admin, "field 'image_admin'", ImageView.class);
    target.customBottomNavigationView = Utils.findRequiredViewAsType(source, R.id.customBottomBar, "field 'customBottomNavigationView'", CustomBottomNavigationView.class);
    target.customeViewShadow = Utils.findRequiredViewAsType(source, R.id.bottom_view_shadow, "field 'customeViewShadow'", CustomeViewShadow.class);
    target.bottom_fab = Utils.findRequiredViewAsType(source, R.id.bottom_fab, "field 'bottom_fab'", FloatingActionButton.class);
    target.bottom_placeholder = Utils.findRequiredViewAsType(source, R.id.bottom_placeholder, "field 'bottom_placeholder'", ImageView.class);
    target.top_noti_frame = Utils.findRequiredViewAsType(source, R.id.top_noti_frame, "field 'top_noti_frame'", FrameLayout.class);
    target.notification_count_tv_top = Utils.findRequiredViewAsType(source, R.id.notification_count_tv_top, "field 'notification_count_tv_top'", MontserratTextView.class);
    target.side_menu_main = Utils.findRequiredViewAsType(source, R.id.side_menu_main, "field 'side_menu_main'", LinearLayout.class);
    target.messages_count_tv_top = Utils.findRequiredViewAsType(source, R.id.messages_count_tv_top, "field 'messages_count_tv_top'", MontserratTextView.class);
    target.rela_notification = Utils.findRequiredViewAsType(source, R.id.rela_notification, "field 'rela_notification'", RelativeLayout.class);
    target.lin_bookmark = Utils.findRequiredViewAsType(source, R.id.lin_bookmark, "field 'lin_bookmark'", LinearLayout.class);
    target.rela_messages = Utils.findRequiredViewAsType(source, R.id.rela_messages, "field 'rela_messages'", RelativeLayout.class);
    target.lin_agenda = Utils.findRequiredViewAsType(source, R.id.lin_agenda, "field 'lin_agenda'", LinearLayout.class);
    target.lin_admin_tools = Utils.findRequiredViewAsType(source, R.id.lin_admin_tools, "field 'lin_admin_tools'", LinearLayout.class);
    target.tools_text = Utils.findRequiredViewAsType(source, R.id.tools_text, "field 'tools_text'", MontserratTextView.class);
    target.lin_event_logout = Utils.findRequiredViewAsType(source, R.id.lin_event_logout, "field 'lin_event_logout'", LinearLayout.class);
    target.edit_profile = Utils.findRequiredViewAsType(source, R.id.edit_profile, "field 'edit_profile'", MontserratTextView.class);
    target.profile_name = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'profile_name'", MontserratTextView.class);
    target.profile_holder = Utils.findRequiredViewAsType(source, R.id.profile_holder, "field 'profile_holder'", RelativeLayout.class);
    // This field's type comes from the rounded image view library, so the layout must declare that
    // exact widget for the cast to succeed.
    target.circle_profile_image = Utils.findRequiredViewAsType(source, R.id.circle_profile_image, "field 'circle_profile_image'", RoundedImageView.class);
    target.rela_layout_text = Utils.findRequiredViewAsType(source, R.id.rela_layout_text, "field 'rela_layout_text'", RelativeLayout.class);
    target.text_initial = Utils.findRequiredViewAsType(source, R.id.text_initial, "field 'text_initial'", MontserratTextView.class);
    target.lin_sync = Utils.findRequiredViewAsType(source, R.id.lin_sync, "field 'lin_sync'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QuaretroActivity target = this.target;
    // A second unbind finds target already null and throws, because the first call has already
    // cleared the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields marks the binding as used, so the check above
    // rejects any later call.
    this.target = null;

    // Nulls every field bound in the constructor, in the same order, so the activity stops holding
    // its views; code that reads these fields afterwards gets null.
    target.mRecyclerView = null;
    target.scanner = null;
    target.notification = null;
    target.notificationBadge = null;
    target.setting = null;
    target.iv_cancel = null;
    target.menu_logout = null;
    target.logo = null;
    target.notifications_top = null;
    target.admin_txt = null;
    target.image_admin = null;
    target.customBottomNavigationView = null;
    target.customeViewShadow = null;
    target.bottom_fab = null;
    target.bottom_placeholder = null;
    target.top_noti_frame = null;
    target.notification_count_tv_top = null;
    target.side_menu_main = null;
    target.messages_count_tv_top = null;
    target.rela_notification = null;
    target.lin_bookmark = null;
    target.rela_messages = null;
    target.lin_agenda = null;
    target.lin_admin_tools = null;
    target.tools_text = null;
    target.lin_event_logout = null;
    target.edit_profile = null;
    target.profile_name = null;
    target.profile_holder = null;
    target.circle_profile_image = null;
    target.rela_layout_text = null;
    target.text_initial = null;
    target.lin_sync = null;

    // Parent cleanup runs after this class has cleared its own fields. A repeated call throws
    // above and never reaches it.
    super.unbind();
  }
}
