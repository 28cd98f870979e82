/*
 * Binds the sixteen views of an antenna parameter row to ProParaAdapter's holder and releases
 * them. The constructor resolves each id within the row view in turn: the tappable header with its
 * name and arrow, twelve value text views, and the collapsible llHide section. unbind clears the
 * holder reference and nulls every field.
 */
package com.belnolio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnolio.R;

public class ProParaAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProParaAdapter.ViewHolder target;

  @UiThread
  public ProParaAdapter$ViewHolder_ViewBinding(ProParaAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup checks both presence and type. A missing id, or one found as the wrong widget
    // class, fails with an exception naming the field, such as field 'tvName'.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivDropdownarrow = Utils.findRequiredViewAsType(source, R.id.iv_dropdownarrow, "field 'ivDropdownarrow'", ImageView.class);
    // The header is bound as a LinearLayout because the adapter uses it as the tap target and
    // shades its background.
    target.llListviewitemTop = Utils.findRequiredViewAsType(source, R.id.ll_listviewitem_top, "field 'llListviewitemTop'", LinearLayout.class);
    // The ppLvTv ids carry the same camel-case names as their fields, unlike the snake-case ids of
    // the first three views.
    target.ppLvTvAntennaId = Utils.findRequiredViewAsType(source, R.id.ppLvTvAntennaId, "field 'ppLvTvAntennaId'", TextView.class);
    target.ppLvTvLon = Utils.findRequiredViewAsType(source, R.id.ppLvTvLon, "field 'ppLvTvLon'", TextView.class);
    target.ppLvTvLat = Utils.findRequiredViewAsType(source, R.id.ppLvTvLat, "field 'ppLvTvLat'", TextView.class);
    target.ppLvTvHigh = Utils.findRequiredViewAsType(source, R.id.ppLvTvHigh, "field 'ppLvTvHigh'", TextView.class);
    target.ppLvTvAzimuth = Utils.findRequiredViewAsType(source, R.id.ppLvTvAzimuth, "field 'ppLvTvAzimuth'", TextView.class);
    target.ppLvTvAzimuthLater = Utils.findRequiredViewAsType(source, R.id.ppLvTvAzimuthLater, "field 'ppLvTvAzimuthLater'", TextView.class);
    target.ppLvTvMachinePitchangle = Utils.findRequiredViewAsType(source, R.id.ppLvTvMachinePitchangle, "field 'ppLvTvMachinePitchangle'", TextView.class);
    target.ppLvTvMachinePitchangleLater = Utils.findRequiredViewAsType(source, R.id.ppLvTvMachinePitchangleLater, "field 'ppLvTvMachinePitchangleLater'", TextView.class);
    target.ppLvTvElectronicPitchangle = Utils.findRequiredViewAsType(source, R.id.ppLvTvElectronicPitchangle, "field 'ppLvTvElectronicPitchangle'", TextView.class);
    target.ppLvTvPitchangleLater = Utils.findRequiredViewAsType(source, R.id.ppLvTvPitchangleLater, "field 'ppLvTvPitchangleLater'", TextView.class);
    target.ppLvTvAdjustReason = Utils.findRequiredViewAsType(source, R.id.ppLvTvAdjustReason, "field 'ppLvTvAdjustReason'", TextView.class);
    target.ppLvTvDemandSource = Utils.findRequiredViewAsType(source, R.id.ppLvTvDemandSource, "field 'ppLvTvDemandSource'", TextView.class);
    // llHide is looked up last; the adapter shows or hides it per row.
    target.llHide = Utils.findRequiredViewAsType(source, R.id.ll_hide, "field 'llHide'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be nulled after the shared reference is cleared, and a second
    // unbind throws at the check below.
    ProParaAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivDropdownarrow = null;
    target.llListviewitemTop = null;
    target.ppLvTvAntennaId = null;
    target.ppLvTvLon = null;
    target.ppLvTvLat = null;
    target.ppLvTvHigh = null;
    target.ppLvTvAzimuth = null;
    target.ppLvTvAzimuthLater = null;
    target.ppLvTvMachinePitchangle = null;
    target.ppLvTvMachinePitchangleLater = null;
    target.ppLvTvElectronicPitchangle = null;
    target.ppLvTvPitchangleLater = null;
    target.ppLvTvAdjustReason = null;
    target.ppLvTvDemandSource = null;
    target.llHide = null;
  }
}
