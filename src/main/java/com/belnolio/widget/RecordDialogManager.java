package com.belnolio.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The dialog shown while AudioRecordButton records: a microphone while recording, a cancel
 * prompt when the finger slides away, a warning when the recording is too short, and the
 * seconds left near the time limit.
 */
public class RecordDialogManager {
    private final Context context;
    private Dialog dialog;
    private ImageView iconView;
    private TextView labelView;

    public RecordDialogManager(Context context) {
        this.context = context;
    }

    public void showRecordingDialog() {
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xaa000000);
        background.setCornerRadius(padding / 2f);
        panel.setBackground(background);
        iconView = new ImageView(context);
        panel.addView(iconView);
        labelView = new TextView(context);
        labelView.setTextColor(Color.WHITE);
        labelView.setGravity(Gravity.CENTER);
        panel.addView(labelView);
        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER);
        root.addView(panel);
        dialog.setContentView(root);
        dialog.show();
        showRecording();
    }

    private void show(int icon, String label) {
        if (dialog != null && dialog.isShowing()) {
            iconView.setImageResource(icon);
            labelView.setText(label);
        }
    }

    public void showRecording() {
        show(android.R.drawable.ic_btn_speak_now, "手指上滑，取消发送");
    }

    public void showWantToCancel() {
        show(android.R.drawable.ic_menu_close_clear_cancel, "松开手指，取消发送");
    }

    public void showTooShort() {
        show(android.R.drawable.ic_dialog_alert, "录音时间过短");
    }

    public void showCountdown(int secondsLeft) {
        show(android.R.drawable.ic_btn_speak_now, "还可以说" + secondsLeft + "秒");
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
