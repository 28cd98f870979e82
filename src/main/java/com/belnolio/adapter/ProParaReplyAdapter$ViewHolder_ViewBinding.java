/*
 * Binds the sixteen views of one reply row to the matching fields of a
 * ProParaReplyAdapter.ViewHolder, and later clears them. The constructor looks up each view by id
 * inside source and casts it to the field's type. unbind nulls the same fields and drops the
 * holder reference, so it works only once per binding.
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

public class ProParaReplyAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It becomes null after unbind, and that null is how a second unbind is
   * detected.
   */
  private ProParaReplyAdapter.ViewHolder target;

  @UiThread
  public ProParaReplyAdapter$ViewHolder_ViewBinding(ProParaReplyAdapter.ViewHolder target,
      View source) {
    // Kept so that unbind can later reach the same holder's fields.
    this.target = target;

    // Utils.findRequiredViewAsType raises an error when the id is missing or the view has another
    // type; the quoted text only names the field in that message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_pro_para_name, "field 'tvName'", TextView.class);
    target.ivDropdownarrow = Utils.findRequiredViewAsType(source, R.id.iv_dropdownarrow, "field 'ivDropdownarrow'", ImageView.class);
    target.llListviewitemTop = Utils.findRequiredViewAsType(source, R.id.ll_listview_item_top, "field 'llListviewitemTop'", LinearLayout.class);
    target.tvPhotoTitle = Utils.findRequiredViewAsType(source, R.id.tv_photo_title, "field 'tvPhotoTitle'", TextView.class);
    target.tvUploadphoto = Utils.findRequiredViewAsType(source, R.id.tv_uploadphoto, "field 'tvUploadphoto'", TextView.class);
    target.gridPhoto = Utils.findRequiredViewAsType(source, R.id.grid_photo, "field 'gridPhoto'", MyGridView.class);
    target.llViewPhoto = Utils.findRequiredViewAsType(source, R.id.ll_viewPhoto, "field 'llViewPhoto'", LinearLayout.class);
    target.tvPhotoTitleAfter = Utils.findRequiredViewAsType(source, R.id.tv_photo_title_after, "field 'tvPhotoTitleAfter'", TextView.class);
    target.tvUploadphotoAfter = Utils.findRequiredViewAsType(source, R.id.tv_uploadphoto_after, "field 'tvUploadphotoAfter'", TextView.class);
    target.gridPhotoAfter = Utils.findRequiredViewAsType(source, R.id.grid_photo_after, "field 'gridPhotoAfter'", MyGridView.class);
    target.llViewPhotoAfter = Utils.findRequiredViewAsType(source, R.id.ll_viewPhoto_after, "field 'llViewPhotoAfter'", LinearLayout.class);
    target.tvFilesTitle = Utils.findRequiredViewAsType(source, R.id.tv_filesTitle, "field 'tvFilesTitle'", TextView.class);
    target.upliadListview = Utils.findRequiredViewAsType(source, R.id.uplia_listview, "field 'upliadListview'", MyListView.class);
    target.llViewFiles = Utils.findRequiredViewAsType(source, R.id.ll_view_files, "field 'llViewFiles'", LinearLayout.class);
    target.llHide = Utils.findRequiredViewAsType(source, R.id.ll_hideandshow, "field 'llHide'", LinearLayout.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Local copy, so the fields can still be cleared after the instance reference is dropped.
    ProParaReplyAdapter.ViewHolder target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the holder from keeping the row's view hierarchy reachable.
    target.tvName = null;
    target.ivDropdownarrow = null;
    target.llListviewitemTop = null;
    target.tvPhotoTitle = null;
    target.tvUploadphoto = null;
    target.gridPhoto = null;
    target.llViewPhoto = null;
    target.tvPhotoTitleAfter = null;
    target.tvUploadphotoAfter = null;
    target.gridPhotoAfter = null;
    target.llViewPhotoAfter = null;
    target.tvFilesTitle = null;
    target.upliadListview = null;
    target.llViewFiles = null;
    target.llHide = null;
    target.llAll = null;
  }
}
