/*
 * Looks up every view GestureView declares with @BindView and assigns it to the matching field.
 * Most are cast to their declared type, while the divider lines stay plain View. Only the
 * change-gesture row gets a click listener here, which forwards to onViewClicked; GestureView
 * wires the two switches itself. unbind may run only once: it clears all seventeen fields and the
 * listener, and a second call throws IllegalStateException.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnolio.R;
import com.belnolio.widget.WiperSwitch;

public class GestureView_ViewBinding implements Unbinder {
  /**
   * Bound instance; unbind sets it to null, and the repeated-call check tests for that null.
   */
  private GestureView target;

  /**
   * Row view kept so unbind can remove its listener without going through the cleared field.
   */
  private View changeGestureView;

  @UiThread
  public GestureView_ViewBinding(final GestureView target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    target.titleSearch = Utils.findRequiredViewAsType(source, R.id.title_search, "field 'titleSearch'", ImageView.class);
    target.titleScore = Utils.findRequiredViewAsType(source, R.id.title_score, "field 'titleScore'", RelativeLayout.class);
    target.historyScore = Utils.findRequiredViewAsType(source, R.id.history_score, "field 'historyScore'", RelativeLayout.class);
    target.llParentsContainer = Utils.findRequiredViewAsType(source, R.id.ll_parents_container, "field 'llParentsContainer'", LinearLayout.class);
    target.imageviewInChange = Utils.findRequiredViewAsType(source, R.id.imageview_in_change, "field 'imageviewInChange'", ImageView.class);
    // The row is looked up as a plain View, so one reference serves both the typed field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.relativelayout_change_gesture, "field 'relativelayoutChangeGesture' and method 'onViewClicked'");
    target.relativelayoutChangeGesture = Utils.castView(view, R.id.relativelayout_change_gesture, "field 'relativelayoutChangeGesture'", RelativeLayout.class);
    changeGestureView = view;
    // Forwards the clicked view, whose id onViewClicked switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The divider lines need no cast, because their fields are declared as View.
    target.viewLine2 = Utils.findRequiredView(source, R.id.view_line_2, "field 'viewLine2'");
    target.viewLine3 = Utils.findRequiredView(source, R.id.view_line_3, "field 'viewLine3'");
    target.btnInShow = Utils.findRequiredViewAsType(source, R.id.btn_in_show, "field 'btnInShow'", WiperSwitch.class);
    target.relativelayoutShowGesture = Utils.findRequiredViewAsType(source, R.id.relativelayout_show_gesture, "field 'relativelayoutShowGesture'", RelativeLayout.class);
    target.viewLine4 = Utils.findRequiredView(source, R.id.view_line_4, "field 'viewLine4'");
    target.viewLine5 = Utils.findRequiredView(source, R.id.view_line_5, "field 'viewLine5'");
    // No listener is set here: GestureView attaches its own change listener in initView.
    target.btnInOpen = Utils.findRequiredViewAsType(source, R.id.btn_in_open, "field 'btnInOpen'", WiperSwitch.class);
    target.relativelayoutOpenGesture = Utils.findRequiredViewAsType(source, R.id.relativelayout_open_gesture, "field 'relativelayoutOpenGesture'", RelativeLayout.class);
    target.viewLine6 = Utils.findRequiredView(source, R.id.view_line_6, "field 'viewLine6'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GestureView target = this.target;
    // Checking and clearing the target before any other work makes a second unbind fail at once
    // instead of touching a null listener view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.titleBack = null;
    target.titleSearch = null;
    target.titleScore = null;
    target.historyScore = null;
    target.llParentsContainer = null;
    target.imageviewInChange = null;
    target.relativelayoutChangeGesture = null;
    target.viewLine2 = null;
    target.viewLine3 = null;
    target.btnInShow = null;
    target.relativelayoutShowGesture = null;
    target.viewLine4 = null;
    target.viewLine5 = null;
    target.btnInOpen = null;
    target.relativelayoutOpenGesture = null;
    target.viewLine6 = null;

    // Done last, after the fields are nulled, through the saved reference.
    changeGestureView.setOnClickListener(null);
    changeGestureView = null;
  }
}
