/*
 * Connects WriteMaterialView to its layout. The constructor, reached through ButterKnife.bind in
 * createView, assigns every annotated field from the source view and routes clicks on the
 * warehouse, business-type and demand rows and the submit button to onViewClicked. Required
 * lookups throw when an id is missing from the layout, so a layout change fails at bind time
 * rather than later. The four clickable views are kept so unbind can detach their listeners;
 * unbind then clears the target's fields and refuses a second call.
 */
package com.belnolio.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnolio.R;
import com.belnolio.view.MyListView;

public class WriteMaterialView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private WriteMaterialView target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View warehouseLayoutView;
  private View businessTypeLayoutView;
  private View demandLayoutView;
  private View submitView;

  @UiThread
  public WriteMaterialView_ViewBinding(final WriteMaterialView target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.titleBack, "field 'titleBack'", ImageView.class);
    target.titleSearch = Utils.findRequiredViewAsType(source, R.id.titleSearch, "field 'titleSearch'", ImageView.class);
    target.llParentsContainer = Utils.findRequiredViewAsType(source, R.id.llParentsContainer, "field 'llParentsContainer'", LinearLayout.class);
    target.wmWarehouseName = Utils.findRequiredViewAsType(source, R.id.wm_warehouse_name, "field 'wmWarehouseName'", TextView.class);
    target.wmWarehouseNameContent = Utils.findRequiredViewAsType(source, R.id.wm_warehouse_name_content, "field 'wmWarehouseNameContent'", TextView.class);
    target.wmWarehouseNameImg = Utils.findRequiredViewAsType(source, R.id.wm_warehouse_name_img, "field 'wmWarehouseNameImg'", ImageView.class);
    // One lookup yields both the typed field and the raw view that receives the listener; the
    // message names the field and the method for the error text.
    view = Utils.findRequiredView(source, R.id.wm_warehouse_name_layout, "field 'wmWarehouseNameLayout' and method 'onViewClicked'");
    target.wmWarehouseNameLayout = Utils.castView(view, R.id.wm_warehouse_name_layout, "field 'wmWarehouseNameLayout'", RelativeLayout.class);
    warehouseLayoutView = view;
    // The debouncing listener ignores clicks that arrive before the main thread runs the reset
    // posted after the previous click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wmBusinesstypeName = Utils.findRequiredViewAsType(source, R.id.wm_businesstype_name, "field 'wmBusinesstypeName'", TextView.class);
    target.wmBusinesstypeNameContent = Utils.findRequiredViewAsType(source, R.id.wm_businesstype_name_content, "field 'wmBusinesstypeNameContent'", TextView.class);
    target.wmBusinesstypeNameeImg = Utils.findRequiredViewAsType(source, R.id.wm_businesstype_namee_img, "field 'wmBusinesstypeNameeImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wm_businesstype_name_layout, "field 'wmBusinesstypeNameLayout' and method 'onViewClicked'");
    target.wmBusinesstypeNameLayout = Utils.castView(view, R.id.wm_businesstype_name_layout, "field 'wmBusinesstypeNameLayout'", RelativeLayout.class);
    businessTypeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wmExplainName = Utils.findRequiredViewAsType(source, R.id.wm_explain_name, "field 'wmExplainName'", TextView.class);
    target.wmExplainNameContent = Utils.findRequiredViewAsType(source, R.id.wm_explain_name_content, "field 'wmExplainNameContent'", EditText.class);
    target.wmExplainNameLayout = Utils.findRequiredViewAsType(source, R.id.wm_explain_name_layout, "field 'wmExplainNameLayout'", RelativeLayout.class);
    target.wmDemandName = Utils.findRequiredViewAsType(source, R.id.wm_demand_name, "field 'wmDemandName'", TextView.class);
    target.wmDemandNameContent = Utils.findRequiredViewAsType(source, R.id.wm_demand_name_content, "field 'wmDemandNameContent'", TextView.class);
    target.wmDemandNameImg = Utils.findRequiredViewAsType(source, R.id.wm_demand_name_img, "field 'wmDemandNameImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wm_demand_name_layout, "field 'wmDemandNameLayout' and method 'onViewClicked'");
    target.wmDemandNameLayout = Utils.castView(view, R.id.wm_demand_name_layout, "field 'wmDemandNameLayout'", RelativeLayout.class);
    demandLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wmLv = Utils.findRequiredViewAsType(source, R.id.wm_lv, "field 'wmLv'", MyListView.class);
    // The submit button is looked up only to attach the listener; WriteMaterialView has no field
    // for it.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteMaterialView target = this.target;
    // A second unbind throws IllegalStateException instead of failing on the already cleared views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the views from the target, which can outlive its layout.
    target.titleText = null;
    target.titleBack = null;
    target.titleSearch = null;
    target.llParentsContainer = null;
    target.wmWarehouseName = null;
    target.wmWarehouseNameContent = null;
    target.wmWarehouseNameImg = null;
    target.wmWarehouseNameLayout = null;
    target.wmBusinesstypeName = null;
    target.wmBusinesstypeNameContent = null;
    target.wmBusinesstypeNameeImg = null;
    target.wmBusinesstypeNameLayout = null;
    target.wmExplainName = null;
    target.wmExplainNameContent = null;
    target.wmExplainNameLayout = null;
    target.wmDemandName = null;
    target.wmDemandNameContent = null;
    target.wmDemandNameImg = null;
    target.wmDemandNameLayout = null;
    target.wmLv = null;

    // Listeners are removed before the references are dropped, so the old views no longer call
    // back into the target.
    warehouseLayoutView.setOnClickListener(null);
    warehouseLayoutView = null;
    businessTypeLayoutView.setOnClickListener(null);
    businessTypeLayoutView = null;
    demandLayoutView.setOnClickListener(null);
    demandLayoutView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
