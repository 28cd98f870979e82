/*
 * Connects ImageSelectorView's annotated fields to the views inside an inflated layout, and later
 * releases them. The constructor is reached through ButterKnife.bind in createView: it looks up
 * each id in source and assigns the cast view to the matching package-private field. unbind sets
 * the same fields back to null and can succeed only once.
 */
package com.belnolio.mvp.view;

import com.belnolio.R;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ImageSelectorView_ViewBinding implements Unbinder {
  private ImageSelectorView target;

  @UiThread
  public ImageSelectorView_ViewBinding(ImageSelectorView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type. A layout change that drops one of these ids therefore fails at bind time rather than
    // later as a null field.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", FrameLayout.class);
    target.isHeadLayout = Utils.findRequiredViewAsType(source, R.id.is_head_layout, "field 'isHeadLayout'", RelativeLayout.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    target.tvPreview = Utils.findRequiredViewAsType(source, R.id.tv_preview, "field 'tvPreview'", TextView.class);
    target.btnPreview = Utils.findRequiredViewAsType(source, R.id.btn_preview, "field 'btnPreview'", FrameLayout.class);
    target.rlBottomBar = Utils.findRequiredViewAsType(source, R.id.rl_bottom_bar, "field 'rlBottomBar'", RelativeLayout.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local and then cleared, so a second unbind call throws instead of
    // nulling the fields again.
    ImageSelectorView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleText = null;
    target.titleBack = null;
    target.tvConfirm = null;
    target.btnConfirm = null;
    target.isHeadLayout = null;
    target.rvImage = null;
    target.tvPreview = null;
    target.btnPreview = null;
    target.rlBottomBar = null;

  }
}
