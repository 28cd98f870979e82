/*
 * Attaches the eight views of a delivery-detail row to the matching holder fields and detaches
 * them again. The constructor resolves each field by id within the row view: six text views, one
 * image and one relative layout. unbind clears the holder reference before nulling each field.
 */
package com.belnolio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnolio.R;

public class DeliverDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeliverDetailAdapter.ViewHolder target;

  @UiThread
  public DeliverDetailAdapter$ViewHolder_ViewBinding(DeliverDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Lookups run in field order. Any missing id, or a view of the wrong class, stops binding with
    // an exception that names the field.
    target.ddiCodeName = Utils.findRequiredViewAsType(source, R.id.ddi_code_name, "field 'ddiCodeName'", TextView.class);
    target.ddiCodeContent = Utils.findRequiredViewAsType(source, R.id.ddi_code_content, "field 'ddiCodeContent'", TextView.class);
    target.ddiModel = Utils.findRequiredViewAsType(source, R.id.ddi_model, "field 'ddiModel'", TextView.class);
    target.ddiType = Utils.findRequiredViewAsType(source, R.id.ddi_type, "field 'ddiType'", TextView.class);
    target.ddiNumName = Utils.findRequiredViewAsType(source, R.id.ddi_num_name, "field 'ddiNumName'", TextView.class);
    target.ddiNumContent = Utils.findRequiredViewAsType(source, R.id.ddi_num_content, "field 'ddiNumContent'", TextView.class);
    target.ddiPhoto = Utils.findRequiredViewAsType(source, R.id.ddi_photo, "field 'ddiPhoto'", ImageView.class);
    target.ddiLayout = Utils.findRequiredViewAsType(source, R.id.ddi_layout, "field 'ddiLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliverDetailAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw rather than null the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ddiCodeName = null;
    target.ddiCodeContent = null;
    target.ddiModel = null;
    target.ddiType = null;
    target.ddiNumName = null;
    target.ddiNumContent = null;
    target.ddiPhoto = null;
    target.ddiLayout = null;
  }
}
