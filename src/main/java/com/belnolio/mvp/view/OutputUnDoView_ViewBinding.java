/*
 * Looks up the six views that OutputUnDoView needs in the inflated layout by id and stores them in
 * its fields, and unbind sets those fields back to null. Each lookup fails with an exception if
 * the id is missing or the view has the wrong type, so a layout mismatch shows up as soon as the
 * views are bound.
 */
package com.belnolio.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;

public class OutputUnDoView_ViewBinding implements Unbinder {
  /**
   * This field is non-null from construction until the first unbind, and unbind uses it to guard
   * against a second call.
   */
  private OutputUnDoView target;

  @UiThread
  public OutputUnDoView_ViewBinding(OutputUnDoView target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    // The view with the title_rightText id is bound as an ImageView, so the layout must declare an
    // ImageView for that id.
    target.titleSearch = Utils.findRequiredViewAsType(source, R.id.title_rightText, "field 'titleSearch'", ImageView.class);
    target.llParentsContainer = Utils.findRequiredViewAsType(source, R.id.ll_parentsContainer, "field 'llParentsContainer'", LinearLayout.class);
    target.outputUndoLv = Utils.findRequiredViewAsType(source, R.id.output_undo_lv, "field 'outputUndoLv'", PullToRefreshListView.class);
    target.outputUndoNoData = Utils.findRequiredViewAsType(source, R.id.output_undo_no_data, "field 'outputUndoNoData'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutputUnDoView target = this.target;
    // A second call to unbind throws here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.titleBack = null;
    target.titleSearch = null;
    target.llParentsContainer = null;
    target.outputUndoLv = null;
    target.outputUndoNoData = null;
  }
}
