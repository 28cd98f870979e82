/*
 * Looks up the views of a delivery-detail layout by id and stores each one in a package-visible
 * field of DeliverDetailView. It also sends clicks on the two confirm buttons to the target's
 * onViewClicked. The constructor does every lookup at once and throws on the first id that is
 * missing or has the wrong type. It keeps the two clickable views so unbind can later detach their
 * listeners. unbind nulls every field it set and drops both listeners; it may run only once per
 * binding, and a second call throws.
 */
package com.belnolio.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;

public class DeliverDetailView_ViewBinding implements Unbinder {
  /**
   * The bound view; unbind sets it to null, and that null is how a repeated unbind is detected.
   */
  private DeliverDetailView target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View confirmView;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View receiverConfirmView;

  @UiThread
  public DeliverDetailView_ViewBinding(final DeliverDetailView target, View source) {
    this.target = target;

    // Holds each clickable view between its lookup, its cast into the target field and its
    // listener setup.
    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    target.titleSearch = Utils.findRequiredViewAsType(source, R.id.title_search, "field 'titleSearch'", ImageView.class);
    target.llParentsContainer = Utils.findRequiredViewAsType(source, R.id.ll_parents_container, "field 'llParentsContainer'", LinearLayout.class);
    target.ddCodeName = Utils.findRequiredViewAsType(source, R.id.dd_code_name, "field 'ddCodeName'", TextView.class);
    target.ddCodeContent = Utils.findRequiredViewAsType(source, R.id.dd_code_content, "field 'ddCodeContent'", TextView.class);
    target.ddOutwhName = Utils.findRequiredViewAsType(source, R.id.dd_outwh_name, "field 'ddOutwhName'", TextView.class);
    target.ddOutwhContent = Utils.findRequiredViewAsType(source, R.id.dd_outwh_content, "field 'ddOutwhContent'", TextView.class);
    target.ddBusinesstypeName = Utils.findRequiredViewAsType(source, R.id.dd_businesstype_name, "field 'ddBusinesstypeName'", TextView.class);
    target.ddBusinesstypeContent = Utils.findRequiredViewAsType(source, R.id.dd_businesstype_content, "field 'ddBusinesstypeContent'", TextView.class);
    target.ddReasonsName = Utils.findRequiredViewAsType(source, R.id.dd_reasons_name, "field 'ddReasonsName'", TextView.class);
    target.ddReasonsContent = Utils.findRequiredViewAsType(source, R.id.dd_reasons_content, "field 'ddReasonsContent'", TextView.class);
    target.ddPickeridName = Utils.findRequiredViewAsType(source, R.id.dd_pickerid_name, "field 'ddPickeridName'", TextView.class);
    target.ddPickeridContent = Utils.findRequiredViewAsType(source, R.id.dd_pickerid_content, "field 'ddPickeridContent'", TextView.class);
    target.ddCreatetimeName = Utils.findRequiredViewAsType(source, R.id.dd_createtime_name, "field 'ddCreatetimeName'", TextView.class);
    target.ddCreatetimeContent = Utils.findRequiredViewAsType(source, R.id.dd_createtime_content, "field 'ddCreatetimeContent'", TextView.class);
    target.ddTopLayout = Utils.findRequiredViewAsType(source, R.id.dd_top_layout, "field 'ddTopLayout'", LinearLayout.class);
    target.ddLv = Utils.findRequiredViewAsType(source, R.id.dd_lv, "field 'ddLv'", PullToRefreshListView.class);
    // findRequiredView returns a plain View, so the same object can be cast into the field and
    // also given a listener; the description names both the field and the method, so a failure
    // message points at both.
    view = Utils.findRequiredView(source, R.id.dd_confirm, "field 'ddConfirm' and method 'onViewClicked'");
    target.ddConfirm = Utils.castView(view, R.id.dd_confirm, "field 'ddConfirm'", TextView.class);
    confirmView = view;
    // Passes the clicked view to onViewClicked, so the target must tell the two buttons apart by
    // id; the debouncing base class suppresses rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same steps for the receiver confirm button; both buttons share one handler in the target.
    view = Utils.findRequiredView(source, R.id.dd_receiver_confirm, "field 'ddReceiverConfirm' and method 'onViewClicked'");
    target.ddReceiverConfirm = Utils.castView(view, R.id.dd_receiver_confirm, "field 'ddReceiverConfirm'", TextView.class);
    receiverConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and clearing the field first makes any second unbind hit the null check
    // and throw, instead of clearing again.
    DeliverDetailView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.titleBack = null;
    target.titleSearch = null;
    target.llParentsContainer = null;
    target.ddCodeName = null;
    target.ddCodeContent = null;
    target.ddOutwhName = null;
    target.ddOutwhContent = null;
    target.ddBusinesstypeName = null;
    target.ddBusinesstypeContent = null;
    target.ddReasonsName = null;
    target.ddReasonsContent = null;
    target.ddPickeridName = null;
    target.ddPickeridContent = null;
    target.ddCreatetimeName = null;
    target.ddCreatetimeContent = null;
    target.ddTopLayout = null;
    target.ddLv = null;
    target.ddConfirm = null;
    target.ddReceiverConfirm = null;

    // Listeners are removed through the saved views, because the target's fields are already null
    // at this point.
    confirmView.setOnClickListener(null);
    confirmView = null;
    receiverConfirmView.setOnClickListener(null);
    receiverConfirmView = null;
  }
}
