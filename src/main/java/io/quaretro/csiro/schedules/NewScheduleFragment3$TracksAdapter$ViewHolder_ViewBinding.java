/*
 * Connects the widgets of one schedule row to a NewScheduleFragment3.TracksAdapter.ViewHolder and
 * disconnects them again. The constructor finds 25 views under the row's root by resource id and
 * places each, cast to its declared widget class, in a holder field. unbind() sets those 25 fields
 * back to null and forgets the holder. Binding happens once at construction, and unbind() is
 * allowed once.
 */
package io.quaretro.csiro.schedules;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.MontserratTextView;

public class NewScheduleFragment3$TracksAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are set. It becomes null in unbind(), which is how a repeated unbind is
   * detected.
   */
  private NewScheduleFragment3.TracksAdapter.ViewHolder target;

  /**
   * For the main thread. The lookups search only source, so that view must hold all 25 ids with
   * the classes named below.
   */
  @UiThread
  public NewScheduleFragment3$TracksAdapter$ViewHolder_ViewBinding(
      NewScheduleFragment3.TracksAdapter.ViewHolder target, View source) {
    this.target = target;

    // If an id is not found or the view has another class, IllegalStateException is thrown with
    // the quoted field name. Assignments made before that point are not undone.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", MontserratTextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", MontserratTextView.class);
    target.room = Utils.findRequiredViewAsType(source, R.id.room, "field 'room'", MontserratTextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", MontserratTextView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", MontserratTextView.class);
    target.img1_lay = Utils.findRequiredViewAsType(source, R.id.img1_lay, "field 'img1_lay'", LinearLayout.class);
    target.img2_lay = Utils.findRequiredViewAsType(source, R.id.img2_lay, "field 'img2_lay'", LinearLayout.class);
    target.img3_lay = Utils.findRequiredViewAsType(source, R.id.img3_lay, "field 'img3_lay'", LinearLayout.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", ImageView.class);
    target.image4 = Utils.findRequiredViewAsType(source, R.id.image4, "field 'image4'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", MontserratTextView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", MontserratTextView.class);
    // The ids for the three speaker name fields carry a _tv suffix, so they differ from the field
    // names.
    target.speaker1_name = Utils.findRequiredViewAsType(source, R.id.speaker1_name_tv, "field 'speaker1_name'", MontserratTextView.class);
    target.speaker2_name = Utils.findRequiredViewAsType(source, R.id.speaker2_name_tv, "field 'speaker2_name'", MontserratTextView.class);
    target.speaker3_name = Utils.findRequiredViewAsType(source, R.id.speaker3_name_tv, "field 'speaker3_name'", MontserratTextView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", MontserratTextView.class);
    target.mBookmarkIcon = Utils.findRequiredViewAsType(source, R.id.bookmark_icon, "field 'mBookmarkIcon'", ImageView.class);
    target.sche_lin = Utils.findRequiredViewAsType(source, R.id.sche_lin, "field 'sche_lin'", RelativeLayout.class);
    target.speaker_visibilty = Utils.findRequiredViewAsType(source, R.id.speaker_visibilty, "field 'speaker_visibilty'", LinearLayout.class);
    target.linear_schedule = Utils.findRequiredViewAsType(source, R.id.linear_schedule, "field 'linear_schedule'", LinearLayout.class);
    target.lin_timezone_note = Utils.findRequiredViewAsType(source, R.id.lin_timezone_note, "field 'lin_timezone_note'", LinearLayout.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", MontserratTextView.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", MontserratTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewScheduleFragment3.TracksAdapter.ViewHolder target = this.target;
    // Throws on any call after the first, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Done before clearing fields so the holder is marked unbound right away.
    this.target = null;

    // Drops every view reference, so the holder no longer keeps the row's widgets alive.
    target.title = null;
    target.time = null;
    target.room = null;
    target.status = null;
    target.img1 = null;
    target.img1_lay = null;
    target.img2_lay = null;
    target.img3_lay = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.image4 = null;
    target.img2 = null;
    target.img3 = null;
    target.speaker1_name = null;
    target.speaker2_name = null;
    target.speaker3_name = null;
    target.img4 = null;
    target.mBookmarkIcon = null;
    target.sche_lin = null;
    target.speaker_visibilty = null;
    target.linear_schedule = null;
    target.lin_timezone_note = null;
    target.date = null;
    target.note = null;
  }
}
