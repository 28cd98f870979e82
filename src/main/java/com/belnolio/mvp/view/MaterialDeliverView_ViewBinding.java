/*
 * Attaches MaterialDeliverView's annotated fields to views in an inflated layout and wires the
 * submit click, then undoes both in unbind. The constructor runs when createView calls
 * ButterKnife.bind. It looks up each id and casts the view; for md_deliver it also installs a
 * click listener that forwards to onViewClicked. unbind nulls every field, detaches that listener
 * and can succeed only once.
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
import com.belnolio.view.MyGridView;

public class MaterialDeliverView_ViewBinding implements Unbinder {
  private MaterialDeliverView target;

  /**
   * Kept only so that unbind can remove the click listener from the same view it was set on.
   */
  private View mdDeliverView;

  @UiThread
  public MaterialDeliverView_ViewBinding(final MaterialDeliverView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type.
    // Binding therefore fails immediately instead of leaving a null field for later code to hit.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    target.titleSearch = Utils.findRequiredViewAsType(source, R.id.title_search, "field 'titleSearch'", ImageView.class);
    target.llParentsContainer = Utils.findRequiredViewAsType(source, R.id.ll_parentsContainer, "field 'llParentsContainer'", LinearLayout.class);
    target.mdCodeName = Utils.findRequiredViewAsType(source, R.id.md_code_name, "field 'mdCodeName'", TextView.class);
    target.mdCodeContent = Utils.findRequiredViewAsType(source, R.id.md_code_content, "field 'mdCodeContent'", TextView.class);
    target.mdModel = Utils.findRequiredViewAsType(source, R.id.md_model, "field 'mdModel'", TextView.class);
    target.mdType = Utils.findRequiredViewAsType(source, R.id.md_type, "field 'mdType'", TextView.class);
    target.mdInventoryName = Utils.findRequiredViewAsType(source, R.id.md_inventory_name, "field 'mdInventoryName'", TextView.class);
    target.mdInventoryContent = Utils.findRequiredViewAsType(source, R.id.md_inventory_content, "field 'mdInventoryContent'", TextView.class);
    target.mdNumContent = Utils.findRequiredViewAsType(source, R.id.md_num_content, "field 'mdNumContent'", TextView.class);
    target.mdNumName = Utils.findRequiredViewAsType(source, R.id.md_num_name, "field 'mdNumName'", TextView.class);
    target.mdTopLayout = Utils.findRequiredViewAsType(source, R.id.md_topLayout, "field 'mdTopLayout'", RelativeLayout.class);
    target.mdExplainName = Utils.findRequiredViewAsType(source, R.id.md_explain_name, "field 'mdExplainName'", TextView.class);
    target.mdExplainContent = Utils.findRequiredViewAsType(source, R.id.md_explain_content, "field 'mdExplainContent'", EditText.class);
    target.mdExplainLayout = Utils.findRequiredViewAsType(source, R.id.md_explain_layout, "field 'mdExplainLayout'", RelativeLayout.class);
    target.mdTvPhotoTitle = Utils.findRequiredViewAsType(source, R.id.md_tv_photo_title, "field 'mdTvPhotoTitle'", TextView.class);
    target.mdGridPhoto = Utils.findRequiredViewAsType(source, R.id.md_grid_photo, "field 'mdGridPhoto'", MyGridView.class);
    target.mdLlViewPhoto = Utils.findRequiredViewAsType(source, R.id.md_ll_view_photo, "field 'mdLlViewPhoto'", LinearLayout.class);
    // md_deliver is fetched as a plain View first because it serves as both a field and a click
    // source. The description names both, for the error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.md_deliver, "field 'mdDeliver' and method 'onViewClicked'");
    target.mdDeliver = Utils.castView(view, R.id.md_deliver, "field 'mdDeliver'", TextView.class);
    mdDeliverView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable step has run on
    // the main thread, which cuts down repeat submits from rapid taps. pendingPaths in the view
    // skips photos that are already in flight.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied into a local and the field is cleared first, so a second call throws
    // instead of nulling the fields again.
    MaterialDeliverView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleText = null;
    target.titleBack = null;
    target.titleSearch = null;
    target.llParentsContainer = null;
    target.mdCodeName = null;
    target.mdCodeContent = null;
    target.mdModel = null;
    target.mdType = null;
    target.mdInventoryName = null;
    target.mdInventoryContent = null;
    target.mdNumContent = null;
    target.mdNumName = null;
    target.mdTopLayout = null;
    target.mdExplainName = null;
    target.mdExplainContent = null;
    target.mdExplainLayout = null;
    target.mdTvPhotoTitle = null;
    target.mdGridPhoto = null;
    target.mdLlViewPhoto = null;
    target.mdDeliver = null;

    // Removing the listener stops the view from calling onViewClicked on a target whose fields are
    // now null.
    mdDeliverView.setOnClickListener(null);
    mdDeliverView = null;

  }
}
