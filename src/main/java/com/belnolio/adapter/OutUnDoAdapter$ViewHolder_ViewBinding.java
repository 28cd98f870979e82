/*
 * Binds the eleven views of a work-order row to OutUnDoAdapter's holder and releases them. The
 * constructor looks up each id within the row view. The cut line is fetched as a plain View with
 * no type check, while the others are checked as TextView or ImageView. unbind drops the holder
 * reference, then nulls every field, and fails if called again.
 */
package com.belnolio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnolio.R;

public class OutUnDoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OutUnDoAdapter.ViewHolder target;

  @UiThread
  public OutUnDoAdapter$ViewHolder_ViewBinding(OutUnDoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.outUndoNumber = Utils.findRequiredViewAsType(source, R.id.outundo_number, "field 'outUndoNumber'", TextView.class);
    target.outUndoNumberContent = Utils.findRequiredViewAsType(source, R.id.outundo_number_content, "field 'outUndoNumberContent'", TextView.class);
    // findRequiredView returns the view as found, so any view type under this id is accepted.
    target.outUndoCutLine = Utils.findRequiredView(source, R.id.outundo_cut_line, "field 'outUndoCutLine'");
    target.outUndoTitle = Utils.findRequiredViewAsType(source, R.id.outundo_title, "field 'outUndoTitle'", TextView.class);
    target.outUndoTitleContent = Utils.findRequiredViewAsType(source, R.id.outundo_title_content, "field 'outUndoTitleContent'", TextView.class);
    target.outUndoCreator = Utils.findRequiredViewAsType(source, R.id.outundo_creator, "field 'outUndoCreator'", TextView.class);
    target.outUndoCreatorContent = Utils.findRequiredViewAsType(source, R.id.outundo_creator_content, "field 'outUndoCreatorContent'", TextView.class);
    target.outUndoCreatetime = Utils.findRequiredViewAsType(source, R.id.outundo_createtime, "field 'outUndoCreatetime'", TextView.class);
    target.outUndoCreatetimeContent = Utils.findRequiredViewAsType(source, R.id.outundo_createtime_content, "field 'outUndoCreatetimeContent'", TextView.class);
    // stepBg and step are looked up in the same item_workorder row, so that layout must contain
    // these ids as well or binding fails with an exception naming the field.
    target.stepBg = Utils.findRequiredViewAsType(source, R.id.step_bg, "field 'stepBg'", ImageView.class);
    target.step = Utils.findRequiredViewAsType(source, R.id.step, "field 'step'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutUnDoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeated call hits the check above instead of
    // running twice.
    this.target = null;

    target.outUndoNumber = null;
    target.outUndoNumberContent = null;
    target.outUndoCutLine = null;
    target.outUndoTitle = null;
    target.outUndoTitleContent = null;
    target.outUndoCreator = null;
    target.outUndoCreatorContent = null;
    target.outUndoCreatetime = null;
    target.outUndoCreatetimeContent = null;
    target.stepBg = null;
    target.step = null;
  }
}
