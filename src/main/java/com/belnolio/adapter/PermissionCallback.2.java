package com.belnolio.adapter;

import com.belnolio.common.PermissionHelper;

import java.util.List;

class PermissionCallback implements PermissionHelper.RequestCallback {
    final  AnnexClickListener clickListener;

    PermissionCallback(AnnexClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onGranted() {
        // Downloads the position captured when the row was bound, using the adapter's current
        // lists.
        clickListener.adapter.callback.downloadFile(clickListener.position,clickListener.adapter.list1,clickListener.adapter.list2);
    }

    @Override
    public void onDenied(List<String> deniedList) {

    }
}
