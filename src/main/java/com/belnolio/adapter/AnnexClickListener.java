package com.belnolio.adapter;

import android.Manifest;
import android.view.View;

import com.belnolio.activity.BaseActivity;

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
}
