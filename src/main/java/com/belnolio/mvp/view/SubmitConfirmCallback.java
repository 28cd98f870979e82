/*
 * Confirm handler for the non-generation submit: it disables the submit button, then requests a
 * location fix whose callback sends the reply.
 */
package com.belnolio.mvp.view;

import com.belnolio.common.util.DialogCallback;
import com.belnolio.obj.Oilinfo;

/**
 * 提交确认回调
 */
class SubmitConfirmCallback implements DialogCallback {
    final FaultReplyView2 owner;
    final Oilinfo oilinfo;

    SubmitConfirmCallback(FaultReplyView2 view, Oilinfo info) {
        owner = view;
        oilinfo = info;
    }

    @Override
    public void onConfirm() {
        owner.submitButton.setEnabled(false);
        owner.requestLocation(new SubmitPhotoLocationCallback(this));
    }

    @Override
    public void onCancel() {

    }
}
