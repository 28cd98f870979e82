/*
 * Connects a ProjectParameterDetailView to its inflated layout: every annotated field is looked up
 * in source by id and type-checked, and the two clickable views, x0 and tv_submit, get debouncing
 * listeners that call the target's onViewClicked. unbind may succeed only once, and it nulls all
 * those fields and removes both listeners.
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

import com.belnolio.view.MyListView;
import com.belnolio.R;

/**
 * Non-null only while bound; unbind reads a null value as a repeated call.
 */
public class ProjectParameterDetailView_ViewBinding implements Unbinder {
  private ProjectParameterDetailView target;

  /**
   * Kept so unbind can still reach these two views after the target's own x0 and tvSubmit fields
   * are nulled.
   */
  private View x0View;

  private View tvSubmitView;

  @UiThread
  public ProjectParameterDetailView_ViewBinding(final ProjectParameterDetailView target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws IllegalStateException here with the quoted
    // field name, so every listed id must exist in the layout passed to ButterKnife.bind.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    target.titleSearch = Utils.findRequiredViewAsType(source, R.id.title_search, "field 'titleSearch'", ImageView.class);
    target.llParentsContainer = Utils.findRequiredViewAsType(source, R.id.ll_parents_container, "field 'llParentsContainer'", LinearLayout.class);
    target.gdTitle0 = Utils.findRequiredViewAsType(source, R.id.gd_title0, "field 'gdTitle0'", TextView.class);
    target.ppTvTitle = Utils.findRequiredViewAsType(source, R.id.pp_tv_title, "field 'ppTvTitle'", TextView.class);
    // Literal ids like this one must equal the layout's ids exactly, and a change to the R
    // constants does not update them.
    target.x0Image = Utils.findRequiredViewAsType(source, 2131233452, "field 'x0Image'", ImageView.class);
    // x0 is fetched untyped first so the one View can both fill the field and take the listener.
    view = Utils.findRequiredView(source, R.id.x0, "field 'x0' and method 'onViewClicked'");
    target.x0 = Utils.castView(view, R.id.x0, "field 'x0'", RelativeLayout.class);
    x0View = view;
    // Fast repeated taps reach onViewClicked once, and that method then switches on the view id to
    // act.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titles0 = Utils.findRequiredViewAsType(source, R.id.titles0, "field 'titles0'", RelativeLayout.class);
    // viewLine1 is declared as a plain View, so no type check or cast is needed.
    target.viewLine1 = Utils.findRequiredView(source, R.id.view_line1, "field 'viewLine1'");
    target.ppTvTicketNumber = Utils.findRequiredViewAsType(source, 2131232186, "field 'ppTvTicketNumber'", TextView.class);
    target.ppTvCity = Utils.findRequiredViewAsType(source, R.id.pp_tv_city, "field 'ppTvCity'", TextView.class);
    target.ppTvCounties = Utils.findRequiredViewAsType(source, R.id.pp_tv_counties, "field 'ppTvCounties'", TextView.class);
    target.ppTvSendperson = Utils.findRequiredViewAsType(source, R.id.pp_tv_sendperson, "field 'ppTvSendperson'", TextView.class);
    target.ppTvSendtime = Utils.findRequiredViewAsType(source, R.id.pp_tv_sendtime, "field 'ppTvSendtime'", TextView.class);
    target.ppTvTimelimit = Utils.findRequiredViewAsType(source, R.id.pp_tv_timelimit, "field 'ppTvTimelimit'", TextView.class);
    // tvSubmit is the only other clickable view; titleBack gets no listener in this binding.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ppListview = Utils.findRequiredViewAsType(source, R.id.pp_listview, "field 'ppListview'", MyListView.class);
    target.ppTvResourceId = Utils.findRequiredViewAsType(source, 2131232182, "field 'ppTvResourceId'", TextView.class);
    target.ppTvMachineName = Utils.findRequiredViewAsType(source, 2131232181, "field 'ppTvMachineName'", TextView.class);
    target.ppTvResourceScene = Utils.findRequiredViewAsType(source, 2131232183, "field 'ppTvResourceScene'", TextView.class);
    target.ppTvCompany = Utils.findRequiredViewAsType(source, R.id.pp_tv_company, "field 'ppTvCompany'", TextView.class);
    target.ppTvTower = Utils.findRequiredViewAsType(source, R.id.pp_tv_tower, "field 'ppTvTower'", TextView.class);
    target.ppTvDealMan = Utils.findRequiredViewAsType(source, 2131232179, "field 'ppTvDealMan'", TextView.class);
    target.ppTvDealTime = Utils.findRequiredViewAsType(source, 2131232180, "field 'ppTvDealTime'", TextView.class);
    target.ppTvTowerId = Utils.findRequiredViewAsType(source, 2131232190, "field 'ppTvTowerId'", TextView.class);
    target.tvExplaintitle = Utils.findRequiredViewAsType(source, R.id.tv_explaintitle, "field 'tvExplaintitle'", TextView.class);
    target.etExplain = Utils.findRequiredViewAsType(source, R.id.et_explain, "field 'etExplain'", EditText.class);
    target.llHandle = Utils.findRequiredViewAsType(source, R.id.ll_handle, "field 'llHandle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectParameterDetailView target = this.target;
    // Clearing this.target right after the check makes any second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.titleBack = null;
    target.titleSearch = null;
    target.llParentsContainer = null;
    target.gdTitle0 = null;
    target.ppTvTitle = null;
    target.x0Image = null;
    target.x0 = null;
    target.titles0 = null;
    target.viewLine1 = null;
    target.ppTvTicketNumber = null;
    target.ppTvCity = null;
    target.ppTvCounties = null;
    target.ppTvSendperson = null;
    target.ppTvSendtime = null;
    target.ppTvTimelimit = null;
    target.tvSubmit = null;
    target.ppListview = null;
    target.ppTvResourceId = null;
    target.ppTvMachineName = null;
    target.ppTvResourceScene = null;
    target.ppTvCompany = null;
    target.ppTvTower = null;
    target.ppTvDealMan = null;
    target.ppTvDealTime = null;
    target.ppTvTowerId = null;
    target.tvExplaintitle = null;
    target.etExplain = null;
    target.llHandle = null;

    // Dropping the listeners releases the anonymous classes that hold target, so views kept
    // elsewhere do not keep the detail view alive.
    x0View.setOnClickListener(null);
    x0View = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
