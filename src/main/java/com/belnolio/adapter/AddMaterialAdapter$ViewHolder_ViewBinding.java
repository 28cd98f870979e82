/*
 * Connects the three text fields of the material-row holder to their views in a row and later lets
 * them go. The constructor looks each view up by id inside the given row view, and unbind releases
 * the holder and nulls the fields, working once per binding.
 */
package com.belnolio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnolio.R;

public class AddMaterialAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddMaterialAdapter.ViewHolder target;

  @UiThread
  public AddMaterialAdapter$ViewHolder_ViewBinding(AddMaterialAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.amtType = Utils.findRequiredViewAsType(source, R.id.amt_type, "field 'amtType'", TextView.class);
    target.amtNum = Utils.findRequiredViewAsType(source, R.id.amt_num, "field 'amtNum'", TextView.class);
    target.amtModel = Utils.findRequiredViewAsType(source, R.id.amt_model, "field 'amtModel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMaterialAdapter.ViewHolder target = this.target;
    // A second call throws here, because the first call cleared target on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amtType = null;
    target.amtNum = null;
    target.amtModel = null;
  }
}
