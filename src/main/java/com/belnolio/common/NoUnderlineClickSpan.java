/*
 * Clickable text span that forwards each click to the given callback.
 */
package com.belnolio.common;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * textView添加ClickSpan和回调，并去除下划线
 *
 */
public class NoUnderlineClickSpan extends ClickableSpan {
    private DialogUtils.NoArgCallback callback;

    public NoUnderlineClickSpan(DialogUtils.NoArgCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.onTrigger();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so the link colour that ClickableSpan normally applies is skipped
        // as well and the text keeps its own colour.
        ds.setUnderlineText(false);
    }
}
