/*
 * Masks password text so that every character, including one just typed, is displayed as '•' while
 * the length stays that of the source.
 */
package com.belnolio.common;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class PasswordMaskTransformation extends PasswordTransformationMethod {

    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedCharSequence(source);
    }

    /**
     * Reads the source on each call, so later edits to the source change the length it reports.
     */
    private class MaskedCharSequence implements CharSequence {
        private CharSequence source;

        public MaskedCharSequence(CharSequence source) {
            this.source = source;
        }

        //返回字符串的长度
        public int length() {
            return source.length();
        }

        //任何位置都返回掩码字符
        public char charAt(int index) {
            return '•';
        }

        public CharSequence subSequence(int start, int end) {
            // Returns a masked view of the slice of the source.
            return new MaskedCharSequence(source.subSequence(start, end));
        }

    }
}
