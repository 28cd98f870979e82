/*
 * Shows text of up to four characters unchanged. Longer text is broken after its fourth character,
 * so "ABCDEFG" shows "ABCD" and "EFG" on two lines, and it is drawn 3 units smaller than
 * defaultSize.
 */
package com.belnolio.common;

import android.content.Context;
import android.widget.TextView;

public class TextWrapper {

    public static void setWrappedText(Context context, TextView target, String text, int defaultSize) {
        int textLength = text.length();
        if (textLength <= 4) {
            target.setText(text);
            return;
        }

        float scale = context.getResources().getDisplayMetrics().density;
        if (textLength == 0) {
            return;
        }
        // getDimension gives pixels, and dividing by density undoes the dp scaling: 32 px at
        // density 2 is 16, minus 3 is 13, which setTextSize applies as sp.
        float textSize = context.getResources().getDimension(defaultSize) / scale - 3;
        target.setTextSize(textSize);

        StringBuffer stringBuffer = new StringBuffer(text);
        stringBuffer.insert(4, "\n");

        target.setText(stringBuffer.toString());
        return;
    }
}
