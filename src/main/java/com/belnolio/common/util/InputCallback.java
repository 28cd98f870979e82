package com.belnolio.common.util;

/**
 * Buttons of DialogUtils.showInputDialog: onConfirm gets the trimmed text that was entered.
 */
public interface InputCallback {
    void onConfirm(String text);

    void onCancel();
}
