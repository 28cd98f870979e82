/*
 * Requests storage write permission when a file title is tapped, before any download starts.
 */
package com.belnolio.adapter;

import android.Manifest;
import android.view.View;

import com.belnolio.activity.BaseActivity;

/**
 * permission
 */
class PermissionClickListener implements View.OnClickListener {


    final FlyCheckFileAdapter2 adapter;
    final int position;

    PermissionClickListener(FlyCheckFileAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * The adapter's context must be a BaseActivity, since it is cast to one here.
     */
    @Override
    public void onClick(View v) {
        ((BaseActivity) adapter.context).checkAndLoad(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback(this));

    }
}
