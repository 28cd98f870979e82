/*
 * Handles a tap on an annex name. It asks the adapter's context, cast to BaseActivity, to check
 * WRITE_EXTERNAL_STORAGE. On grant, it forwards the captured position and the adapter's files and
 * downloads lists to callback.downloadFile. If the context is not a BaseActivity, the cast throws
 * ClassCastException.
 */
package com.belnolio.adapter;

import android.Manifest;
import android.view.View;

import com.belnolio.activity.BaseActivity;
import com.belnolio.common.PermissionHelper;

import java.util.List;

//下载
class AnnexClickListener implements View.OnClickListener {
    final AnnexAdapter adapter;

    final int position;

    AnnexClickListener(AnnexAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((BaseActivity)adapter.context).checkAndLoad(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback(this));
    }

    static class PermissionCallback implements PermissionHelper.RequestCallback {
        final  AnnexClickListener clickListener;

        PermissionCallback(AnnexClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onGranted() {
            clickListener.adapter.callback.downloadFile(clickListener.position,clickListener.adapter.files,clickListener.adapter.downloads);
        }

        /**
         * A denied permission is ignored, so no download starts and nothing is shown to the user.
         */
        @Override
        public void onDenied(List<String> deniedList) {

        }
    }
}
