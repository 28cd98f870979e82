/*
 * Wires a ProParaReplyView to the views inside a given root. Each target field is looked up by
 * resource id and checked for type. Four views (title_back, retry, pp_reply_result_layout,
 * tv_submit) get click listeners that all forward to the target's single onViewClicked, which has
 * to tell them apart by the view passed in. The constructor runs on the UI thread once the layout
 * exists, and unbind reverses everything and may succeed only once.
 */
package com.belnolio.mvp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.coreui.R;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnolio.view.AlwaysMarqueeScrollView;
import com.belnolio.view.MyListView;

/**
 * Holds the target only between construction and unbind; a null target marks the binding as
 * already cleared.
 */
public class ProParaReplyView_ViewBinding implements Unbinder {
  private ProParaReplyView target;

  /**
   * The clickable views are kept here, apart from the target's fields, so unbind can still detach
   * their listeners after it has nulled those fields.
   */
  private View titleBackView;

  private View retryView;

  private View ppReplyResultLayoutView;

  private View tvSubmitView;

  @UiThread
  public ProParaReplyView_ViewBinding(final ProParaReplyView target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws IllegalStateException naming the quoted field when the
    // id is absent from source or the view has another type, so a layout change fails here at bind
    // time rather than later as a null field.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    // Clickable views are first found untyped so the same View can both be cast into the field and
    // be given a listener.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap reaches onViewClicked once;
    // the anonymous class captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleSearch = Utils.findRequiredViewAsType(source, R.id.title_search, "field 'titleSearch'", ImageView.class);
    target.llParentsContainer = Utils.findRequiredViewAsType(source, R.id.ll_parents_container, "field 'llParentsContainer'", LinearLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.locationName = Utils.findRequiredViewAsType(source, R.id.location_name, "field 'locationName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retry, "field 'retry' and method 'onViewClicked'");
    target.retry = Utils.castView(view, R.id.retry, "field 'retry'", TextView.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.retryIcon = Utils.findRequiredViewAsType(source, R.id.retry_icon, "field 'retryIcon'", ImageView.class);
    // This field is looked up by a literal id instead of an R constant, so the number must equal
    // the layout's id exactly or the lookup throws.
    target.locations = Utils.findRequiredViewAsType(source, 2131231965, "field 'locations'", AlwaysMarqueeScrollView.class);
    target.ppLv = Utils.findRequiredViewAsType(source, R.id.pp_lv, "field 'ppLv'", MyListView.class);
    target.ppReplyResult = Utils.findRequiredViewAsType(source, R.id.pp_reply_result, "field 'ppReplyResult'", TextView.class);
    target.ppReplyResultTv = Utils.findRequiredViewAsType(source, R.id.pp_reply_result_tv, "field 'ppReplyResultTv'", TextView.class);
    target.ppReplyResultLayout1 = Utils.findRequiredViewAsType(source, R.id.pp_reply_result_layout1, "field 'ppReplyResultLayout1'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.pp_reply_result_layout, "field 'ppReplyResultLayout' and method 'onViewClicked'");
    target.ppReplyResultLayout = Utils.castView(view, R.id.pp_reply_result_layout, "field 'ppReplyResultLayout'", RelativeLayout.class);
    ppReplyResultLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvExplaintitle = Utils.findRequiredViewAsType(source, R.id.tv_explaintitle, "field 'tvExplaintitle'", TextView.class);
    target.etExplain = Utils.findRequiredViewAsType(source, R.id.et_explain, "field 'etExplain'", EditText.class);
    target.llHandle = Utils.findRequiredViewAsType(source, R.id.ll_handle, "field 'llHandle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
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
    ProParaReplyView target = this.target;
    // Because this.target is nulled right after the check, every unbind call after the first ends
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.titleBack = null;
    target.titleSearch = null;
    target.llParentsContainer = null;
    target.icon = null;
    target.locationName = null;
    target.retry = null;
    target.retryIcon = null;
    target.locations = null;
    target.ppLv = null;
    target.ppReplyResult = null;
    target.ppReplyResultTv = null;
    target.ppReplyResultLayout1 = null;
    target.ppReplyResultLayout = null;
    target.tvExplaintitle = null;
    target.etExplain = null;
    target.llHandle = null;
    target.tvSubmit = null;

    // Removing each listener drops the view-to-target reference held by the anonymous listener, so
    // the released target is not kept alive by views that outlive it.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    retryView.setOnClickListener(null);
    retryView = null;
    ppReplyResultLayoutView.setOnClickListener(null);
    ppReplyResultLayoutView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
