/*
 * Connects the fields of SelectMaterialAdapter.ViewHolder to views in a row. The constructor looks
 * up four required TextViews by id and assigns them, and unbind sets them back to null. unbind may
 * run only once per binding.
 */
package com.belnolio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnolio.R;

public class SelectMaterialAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectMaterialAdapter.ViewHolder target;

  @UiThread
  public SelectMaterialAdapter$ViewHolder_ViewBinding(SelectMaterialAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the quoted
    // field name is used in that error.
    target.smtType = Utils.findRequiredViewAsType(source, R.id.smt_type, "field 'smtType'", TextView.class);
    target.smtModel = Utils.findRequiredViewAsType(source, R.id.smt_model, "field 'smtModel'", TextView.class);
    target.smtCodeName = Utils.findRequiredViewAsType(source, R.id.smt_code_name, "field 'smtCodeName'", TextView.class);
    target.smtCodeContent = Utils.findRequiredViewAsType(source, R.id.smt_code_content, "field 'smtCodeContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectMaterialAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smtType = null;
    target.smtModel = null;
    target.smtCodeName = null;
    target.smtCodeContent = null;
  }
}
