package com.belnolio.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bottom input bar for writing a comment or reply: a text field and a send button; sending
 * tells the listener, which reads the text with getInputText.
 */
public class CommentInputDialog extends Dialog {
    private EditText editText;
    private InputDialogListener listener;

    public interface InputDialogListener {
        void onConfirm();
    }

    public CommentInputDialog(Context context, int theme) {
        super(context, theme);
        Context themedContext = getContext();
        int padding = (int) (8 * themedContext.getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(themedContext);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.WHITE);
        bar.setPadding(padding, padding, padding, padding);
        editText = new EditText(themedContext);
        editText.setHint("写评论...");
        bar.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView sendView = new TextView(themedContext);
        sendView.setText("发送");
        sendView.setTextColor(Color.parseColor("#0b8eec"));
        sendView.setPadding(padding, padding, padding, padding);
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        bar.addView(sendView);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(bar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public void setInputDialogListener(InputDialogListener listener) {
        this.listener = listener;
    }

    public EditText getEditText() {
        return editText;
    }

    public String getInputText() {
        return editText.getText().toString();
    }
}
