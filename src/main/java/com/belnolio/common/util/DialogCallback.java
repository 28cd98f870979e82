package com.belnolio.common.util;

/**
 * Buttons of the dialogs in DialogUtils: the confirm button calls onConfirm, the cancel button
 * onCancel.
 */
public interface DialogCallback {
    void onConfirm();

    void onCancel();
}
