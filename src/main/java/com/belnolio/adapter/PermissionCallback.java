/*
 * Handles the result of the storage permission request made by PermissionClickListener, starting
 * the download for the tapped row when permission is granted.
 */
package com.belnolio.adapter;

import java.util.List;

import com.belnolio.common.PermissionHelper;

/**
 * request
 */
class PermissionCallback implements PermissionHelper.RequestCallback {
    final  PermissionClickListener clickListener;

    PermissionCallback(PermissionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onGranted() {
        clickListener.adapter.callback.downloadFile(clickListener.position, clickListener.adapter.files, clickListener.adapter.downloadFiles);

    }

    /**
     * A denial leaves the row unchanged and no download starts.
     */
    @Override
    public void onDenied(List<String> deniedPermissions) {

    }
}
