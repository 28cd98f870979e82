package com.belnolio.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line TextView whose text keeps scrolling (marquee) even when it does not have the focus.
 */
public class AlwaysMarqueeScrollView extends TextView {

    public AlwaysMarqueeScrollView(Context context) {
        this(context, null);
    }

    public AlwaysMarqueeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
