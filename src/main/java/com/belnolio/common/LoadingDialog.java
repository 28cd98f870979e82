/*
 * Shows one app-wide modal progress dialog with a message and keeps it in a static field so any
 * code can close it later. Showing first calls dismissLoading on the previous dialog, and
 * dismissLoading called from another thread is re-posted to the main thread before it touches the
 * dialog.
 */
package com.belnolio.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.belnolio.R;

public class LoadingDialog {

    /**
     * Set by showLoadingDialog and cleared by dismissLoading. A dialog closed by a key press stays
     * referenced until the next dismissLoading.
     */
    public static AlertDialog loadingDialog;

    public static void showLoadingDialog(Context context, String msg) {

        if (context == null) {
            return;
        }
        // Null or empty messages fall back to the default loading text.
        if (msg == null || msg.equals("")) {
            msg = "正在加载数据";
        }
        LoadingDialog.dismissLoading();
        try {
            loadingDialog = new AlertDialog.Builder(context,
                    R.style.CustomDialog).create();
            Window loadingwindow = loadingDialog.getWindow();
            // show() comes before setContentView because AlertDialog installs its own layout when
            // first shown, which would replace content set earlier.
            loadingDialog.show();
            loadingwindow.setContentView(R.layout.view_dialog);
            // Back presses and outside touches cannot cancel it, but the key listener below closes
            // it on any key event, back included. It returns false so the event still goes on.
            loadingDialog.setCancelable(false);
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    return false;
                }
            });
            TextView tvMessage = loadingwindow.findViewById(R.id.my_dialog_message);
            tvMessage.setText(msg);
        } catch (Exception e) {
            // Any failure while building or showing, for example a context whose window is gone,
            // is only logged.
            e.printStackTrace();
        }
    }

    public static void showDefaultLoading(Context context) {
        dismissLoading();
        // The empty message makes showLoadingDialog use its default text.
        showLoadingDialog(context, "");
    }

    public static void dismissLoading() {
        // Network callbacks dismiss from their own threads: the dismissal waits for the main thread, so
        // a dialog being shown there is not dropped halfway.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(LoadingDialog::dismissLoading);
            return;
        }
        try {
            // The field is cleared in both branches, so a dialog already closed, for example by
            // the key listener, is forgotten too. Exceptions thrown by dismiss are ignored.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            } else {
                loadingDialog = null;
            }
        } catch (Exception e) {

        }
    }
}
