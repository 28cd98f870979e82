/*
 * Binds the views of ProParaOverDetailView by id and routes clicks on the x0 view to the target's
 * onViewClicked. Each lookup fails with an exception if the id is missing or the view has the
 * wrong type. unbind sets every bound field back to null, removes the click listener and allows
 * only one call.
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
import com.belnolio.view.MyListView;

public class ProParaOverDetailView_ViewBinding implements Unbinder {
  private ProParaOverDetailView target;

  /**
   * The raw x0 view is kept here so that unbind can remove its click listener after the target's
   * field has been cleared.
   */
  private View x0View;

  @UiThread
  public ProParaOverDetailView_ViewBinding(final ProParaOverDetailView target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    target.titleSearch = Utils.findRequiredViewAsType(source, R.id.title_rightText, "field 'titleSearch'", ImageView.class);
    target.llParentsContainer = Utils.findRequiredViewAsType(source, R.id.ll_parentsContainer, "field 'llParentsContainer'", LinearLayout.class);
    target.gdTitle0 = Utils.findRequiredViewAsType(source, R.id.gd_title0, "field 'gdTitle0'", TextView.class);
    target.ppTvTitle = Utils.findRequiredViewAsType(source, R.id.pp_tv_title, "field 'ppTvTitle'", TextView.class);
    target.x0Image = Utils.findRequiredViewAsType(source, R.id.x0Image, "field 'x0Image'", ImageView.class);
    // The lookup and the cast are done as two steps so that the uncast view can be stored and
    // given the listener. The description names both the field and the method, so the error
    // message explains why the view is required.
    View view = Utils.findRequiredView(source, R.id.x0, "field 'x0' and method 'onViewClicked'");
    target.x0 = Utils.castView(view, R.id.x0, "field 'x0'", RelativeLayout.class);
    x0View = view;
    // The debouncing listener drops a click that comes too soon after the previous one, so a quick
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titles0 = Utils.findRequiredViewAsType(source, R.id.titles0, "field 'titles0'", RelativeLayout.class);
    // viewLine1 is bound as a plain View with no cast, so any view type at that id is accepted.
    target.viewLine1 = Utils.findRequiredView(source, R.id.view_line1, "field 'viewLine1'");
    target.ppTvTicketNumber = Utils.findRequiredViewAsType(source, R.id.pp_tv_ticketNumber, "field 'ppTvTicketNumber'", TextView.class);
    target.ppTvCity = Utils.findRequiredViewAsType(source, R.id.pp_tv_city, "field 'ppTvCity'", TextView.class);
    target.ppTvCounties = Utils.findRequiredViewAsType(source, R.id.pp_tv_counties, "field 'ppTvCounties'", TextView.class);
    target.ppTvSendperson = Utils.findRequiredViewAsType(source, R.id.pp_tv_sendperson, "field 'ppTvSendperson'", TextView.class);
    target.ppTvSendtime = Utils.findRequiredViewAsType(source, R.id.pp_tv_sendtime, "field 'ppTvSendtime'", TextView.class);
    target.ppTvTimelimit = Utils.findRequiredViewAsType(source, R.id.pp_tv_timelimit, "field 'ppTvTimelimit'", TextView.class);
    target.ppTvResourceId = Utils.findRequiredViewAsType(source, R.id.pp_tv_resourceId, "field 'ppTvResourceId'", TextView.class);
    target.ppTvMachineName = Utils.findRequiredViewAsType(source, R.id.pp_tv_machineName, "field 'ppTvMachineName'", TextView.class);
    target.ppTvResourceScene = Utils.findRequiredViewAsType(source, R.id.pp_tv_resourceScene, "field 'ppTvResourceScene'", TextView.class);
    target.ppTvCompany = Utils.findRequiredViewAsType(source, R.id.pp_tv_company, "field 'ppTvCompany'", TextView.class);
    target.ppTvTower = Utils.findRequiredViewAsType(source, R.id.pp_tv_tower, "field 'ppTvTower'", TextView.class);
    target.ppTvTowerId = Utils.findRequiredViewAsType(source, R.id.pp_tv_towerId, "field 'ppTvTowerId'", TextView.class);
    target.ppTvDealMan = Utils.findRequiredViewAsType(source, R.id.pp_tv_dealMan, "field 'ppTvDealMan'", TextView.class);
    target.ppTvDealTime = Utils.findRequiredViewAsType(source, R.id.pp_tv_dealTime, "field 'ppTvDealTime'", TextView.class);
    // The pp_listview id must hold a MyListView, or the type check throws when the views are
    // bound.
    target.ppListview = Utils.findRequiredViewAsType(source, R.id.pp_listview, "field 'ppListview'", MyListView.class);
    target.ppTvChangeResult = Utils.findRequiredViewAsType(source, R.id.pp_tv_changeResult, "field 'ppTvChangeResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProParaOverDetailView target = this.target;
    // A second call to unbind throws here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so any later call fails the guard above.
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
    target.ppTvResourceId = null;
    target.ppTvMachineName = null;
    target.ppTvResourceScene = null;
    target.ppTvCompany = null;
    target.ppTvTower = null;
    target.ppTvTowerId = null;
    target.ppTvDealMan = null;
    target.ppTvDealTime = null;
    target.ppListview = null;
    target.ppTvChangeResult = null;

    // Removing the listener stops further clicks from reaching a target whose fields are now null.
    // Dropping x0View then releases the view.
    x0View.setOnClickListener(null);
    x0View = null;
  }
}
