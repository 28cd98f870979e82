/*
 * Binds one antenna row's views into a ProParaOverAdapter.ViewHolder and later releases them. The
 * constructor runs once per inflated row; it looks up each view by id in the row's layout and
 * stores it in the matching holder field, so the adapter can fill the row without searching again.
 * unbind reverses this by nulling every field it set and dropping its own reference to the holder.
 * The two calls must come in that order: unbind only works once after construction, and a second
 * call throws.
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
import com.belnolio.view.MyGridView;
import com.belnolio.view.MyListView;

public class ProParaOverAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding filled. It stays set until unbind, and null afterwards is how
   * a repeated unbind is detected.
   */
  private ProParaOverAdapter.ViewHolder target;

  @UiThread
  public ProParaOverAdapter$ViewHolder_ViewBinding(ProParaOverAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches the source view's subtree for the id and casts the result to the given
    // class. If the id is absent or the view has another type, ButterKnife throws an exception
    // that quotes the field description. A layout missing any of these ids therefore fails when
    // the row is created, not later with a null field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivDropdownarrow = Utils.findRequiredViewAsType(source, R.id.iv_dropdownarrow, "field 'ivDropdownarrow'", ImageView.class);
    target.llListviewitemTop = Utils.findRequiredViewAsType(source, R.id.ll_listviewitem_top, "field 'llListviewitemTop'", LinearLayout.class);
    target.ppLvTvAntennaId = Utils.findRequiredViewAsType(source, R.id.ppList_tv_antennaId, "field 'ppLvTvAntennaId'", TextView.class);
    target.ppLvTvLon = Utils.findRequiredViewAsType(source, R.id.ppList_tv_lon, "field 'ppLvTvLon'", TextView.class);
    target.ppLvTvLat = Utils.findRequiredViewAsType(source, R.id.ppList_tv_lat, "field 'ppLvTvLat'", TextView.class);
    target.ppLvTvHigh = Utils.findRequiredViewAsType(source, R.id.ppList_tv_high, "field 'ppLvTvHigh'", TextView.class);
    target.ppLvTvAzimuth = Utils.findRequiredViewAsType(source, R.id.ppList_tv_azimuth, "field 'ppLvTvAzimuth'", TextView.class);
    target.ppLvTvAzimuthLater = Utils.findRequiredViewAsType(source, R.id.ppList_tv_azimuthLater, "field 'ppLvTvAzimuthLater'", TextView.class);
    target.ppLvTvMachinePitchangle = Utils.findRequiredViewAsType(source, R.id.ppList_tv_MachinePitchangle, "field 'ppLvTvMachinePitchangle'", TextView.class);
    target.ppLvTvMachinePitchangleLater = Utils.findRequiredViewAsType(source, R.id.ppList_tv_MachinePitchangleLater, "field 'ppLvTvMachinePitchangleLater'", TextView.class);
    target.ppLvTvElectronicPitchangle = Utils.findRequiredViewAsType(source, R.id.ppList_tv_ElectronicPitchangle, "field 'ppLvTvElectronicPitchangle'", TextView.class);
    target.ppLvTvPitchangleLater = Utils.findRequiredViewAsType(source, R.id.ppList_tv_PitchangleLater, "field 'ppLvTvPitchangleLater'", TextView.class);
    target.ppLvTvAdjustReason = Utils.findRequiredViewAsType(source, R.id.ppList_tv_adjustReason, "field 'ppLvTvAdjustReason'", TextView.class);
    target.ppLvTvDemandSource = Utils.findRequiredViewAsType(source, R.id.ppList_tv_demandSource, "field 'ppLvTvDemandSource'", TextView.class);
    target.tvPhotoTitle = Utils.findRequiredViewAsType(source, R.id.tv_photo_title, "field 'tvPhotoTitle'", TextView.class);
    // Both photo grids are looked up as MyGridView, so the layout must declare that class at these
    // ids, not a plain GridView.
    target.gridPhoto = Utils.findRequiredViewAsType(source, R.id.grid_photo, "field 'gridPhoto'", MyGridView.class);
    target.llViewPhoto = Utils.findRequiredViewAsType(source, R.id.ll_view_photo, "field 'llViewPhoto'", LinearLayout.class);
    target.tvPhotoTitleAfterfileid = Utils.findRequiredViewAsType(source, R.id.tv_photo_title_afterfileid, "field 'tvPhotoTitleAfterfileid'", TextView.class);
    target.gridPhotoAfterfileid = Utils.findRequiredViewAsType(source, R.id.grid_photo_afterfileid, "field 'gridPhotoAfterfileid'", MyGridView.class);
    target.llViewPhotoAfterfileid = Utils.findRequiredViewAsType(source, R.id.ll_view_photo_afterfileid, "field 'llViewPhotoAfterfileid'", LinearLayout.class);
    // The file list is cast to MyListView. The adapter later sets a fresh file adapter on it each
    // time the row is drawn.
    target.upliadListview = Utils.findRequiredViewAsType(source, R.id.app_list_upliad_listview, "field 'upliadListview'", MyListView.class);
    target.llUploadFile = Utils.findRequiredViewAsType(source, R.id.ll_upload_file, "field 'llUploadFile'", LinearLayout.class);
    target.llHide = Utils.findRequiredViewAsType(source, R.id.ll_hide, "field 'llHide'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the reference to a local so the field can be cleared first and the holder's fields
    // can still be nulled through the copy.
    ProParaOverAdapter.ViewHolder target = this.target;
    // With target already null, unbind has run before, so a second call stops here instead of
    // touching a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the holder no longer holds the row's views once the bindings are
    // cleared.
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
    target.tvPhotoTitle = null;
    target.gridPhoto = null;
    target.llViewPhoto = null;
    target.tvPhotoTitleAfterfileid = null;
    target.gridPhotoAfterfileid = null;
    target.llViewPhotoAfterfileid = null;
    target.upliadListview = null;
    target.llUploadFile = null;
    target.llHide = null;
  }
}
