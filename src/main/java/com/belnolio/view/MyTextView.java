package com.belnolio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text cell of the list and score rows.
 */
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
