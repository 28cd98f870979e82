/*
 * On-screen keyboard, shown in the activity's keyboard_view, that types into one EditText and
 * scrambles key positions. The letter layout is reshuffled when the keyboard is built and whenever
 * symbol or number mode is turned off. The digit keys of the symbol layout get a fresh permutation
 * of 0–9 each time that layout opens, and the digits-only layout is never shuffled. onKey reads
 * and flips the three mode flags, which decide the next layout and the letter case. Shuffles and
 * case changes rewrite the label and first code of the Keyboard.Key objects in place.
 */
package com.belnolio.common;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.belnolio.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class RandomKeyboard {
    private Activity activity;
    private Keyboard letterKeyboard;
    private Keyboard symbolKeyboard;
    private Keyboard numberKeyboard;
    private KeyboardView keyboardView;
    private EditText editText;
    /**
     * True while the symbol layout is shown; the next mode-change key then returns to a reshuffled
     * letter layout.
     */
    public boolean symbolMode = false;
    /**
     * Letter case; shuffleLetterKeys honours it, so upper case survives a reshuffle.
     */
    public boolean shiftMode = false;
    public boolean numberMode = false;

    /**
     * The activity's current layout must already contain R.id.keyboard_view, since it is looked up
     * here; the three layouts are built from XML through context.
     */
    public RandomKeyboard(Activity activity, Context context, EditText editText) {
        this.activity = activity;
        this.editText = editText;
        //获取包含26个字母键盘的Keyboard对象
        letterKeyboard = new Keyboard(context, R.xml.key1);
        //获取包含数字和字符的Keyboard对象
        symbolKeyboard =  new Keyboard(context, R.xml.key2);
        //获取包含10个数字按键的Keyboard对象
        numberKeyboard = new Keyboard(context, R.xml.number);
        //获取KeyboardView 然后为KeyboardView设置Keyboard，关闭预览，设置监听器
        keyboardView = activity.findViewById(R.id.keyboard_view);
        shuffleLetterKeys();
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(keyListener);

    }

    private KeyboardView.OnKeyboardActionListener keyListener = new KeyboardView.OnKeyboardActionListener() {
        public void swipeUp() {}

        public void swipeRight() {}

        public void swipeLeft() {}

        public void swipeDown() {}

        public void onText(CharSequence text) {}

        public void onRelease(int primaryCode) {}

        public void onPress(int primaryCode) {}

        public void onKey(int primaryCode, int[] keyCodes) {
            //获取当前编辑框中的所有内容
            Editable editable = editText.getText();
            int start = editText.getSelectionStart();
            //responding to user touches onKey。
            if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                hideKeyboard();
            } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                //删除字符
                if (editable != null && editable.length()>0) {
                    // Deletes the single character before the cursor; with the cursor at 0 nothing
                    // changes.
                    if (start>0) {
                        editable.delete(start-1,start);
                    }
                }
            } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
                //点击下了shift键，字母变化大小写，键盘重新布局为26个字母的键盘
                toggleShift();
                // Shift always ends on the letter layout, whichever layout was showing.
                keyboardView.setKeyboard(letterKeyboard);
            } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
                //点击换为包含数字和字符的键盘
                if (symbolMode) {
                    symbolMode = false;
                    shuffleLetterKeys();
                } else {
                    symbolMode = true;
                    shuffleDigitKeys();
                }
            } else if (primaryCode == -2018){
                //点击切换为只包含数字的键盘
                if (numberMode) {
                    numberMode = false;
                    shuffleLetterKeys();
                } else {
                    numberMode = true;
                    keyboardView.setKeyboard(numberKeyboard);
                }
            } else {
                // Any other code is typed as that character at the cursor; for example, 97 inserts
                // "a" and 65 inserts "A".
                editable.insert(start, Character.toString((char) primaryCode));
            }
        }
    };

    /**
     * 键盘大小写切换
     */
    private void toggleShift() {
        // Letter keys flip case in both label and code, using the ASCII gap of 32 between cases:
        // 'a' (97) becomes 'A' (65) and back. Keys without a letter label keep theirs.
        List<Keyboard.Key> keylist = letterKeyboard.getKeys();
        if (shiftMode) {
            shiftMode = false;
            // Search for the Keyboard.Keys and manipulate.
            for (Keyboard.Key key : keylist) {
                if (key.label != null) {
                    if (isLetter(key.label.toString())) {
                        key.label = (key.label.toString()).toLowerCase();
                        key.codes[0] = key.codes[0] + 32;
                    }
                }
            }
        } else {
            shiftMode = true;
            for (Keyboard.Key key : keylist) {
                if (key.label != null) {
                    if (isLetter(key.label.toString())) {
                        key.label = (key.label.toString()).toUpperCase();
                        key.codes[0] = key.codes[0] - 32;
                    }
                }
            }
        }
    }

    /**
     * 字母乱序
     */
    private void shuffleLetterKeys() {
        // A key counts as a letter key when its lower-cased label is found in the alphabet string;
        // for example, "Q" matches through "q". n is the number of such keys.
        List<Keyboard.Key> allKeys = letterKeyboard.getKeys();
        List<Keyboard.Key> keys = new ArrayList<>();
        for (int i = 0;i < allKeys.size();i++) {
            if (allKeys.get(i).label != null) {
                if (isLetter(allKeys.get(i).label.toString())) {
                    keys.add(allKeys.get(i));
                }
            }
        }
        int n=keys.size();
        List<KeyCodeLabel> resultlist = new ArrayList<>();
        List<KeyCodeLabel> tempList = new LinkedList<>();
        for(int i = 0; i < n; i++){
            // Entry i pairs code 97 + i with its letter, so i = 2 gives 99 and "c"; with n keys
            // only the first n letters are used.
            tempList.add(new KeyCodeLabel(97 + i,(char)(97+i)+""));
        }
        Random rand = new Random();
        // Draws a random remaining entry and removes it, so every ordering of the n entries is
        // equally likely and each letter appears once.
        for(int i = 0; i < n; i++){
            int rd = rand.nextInt(n - i);             // 随机数的上界 n, n-1, n-2 ...
            resultlist.add(new KeyCodeLabel(tempList.get(rd).getCode(), tempList.get(rd).getLabel()));
            tempList.remove(rd);
        }
        for (int i = 0;i<keys.size();i++) {
            if (shiftMode) {
                keys.get(i).label = resultlist.get(i).getLabel().toUpperCase();
                // The upper-case code is the lower-case one minus 32, so a drawn 99 "c" is stored
                // as 67 "C" while shift is on.
                keys.get(i).codes[0] = resultlist.get(i).getCode() - 32;
            } else {
                keys.get(i).label = resultlist.get(i).getLabel();
                keys.get(i).codes[0] = resultlist.get(i).getCode();
            }
        }
        // Setting the keyboard makes the view redraw the rewritten keys.
        keyboardView.setKeyboard(letterKeyboard);
    }

    /**
     * 数字乱序
     */
    private void shuffleDigitKeys() {
        // Same draw as the letter shuffle, applied to the symbol layout's single-digit keys; no
        // case handling is needed.
        List<Keyboard.Key> allKeys = symbolKeyboard.getKeys();
        List<Keyboard.Key> keys = new ArrayList<>();
        for (int i = 0;i < allKeys.size();i++) {
            if (allKeys.get(i).label != null) {
                if (isDigit(allKeys.get(i).label.toString())) {
                    keys.add(allKeys.get(i));
                }
            }
        }
        int n=keys.size();
        List<KeyCodeLabel> resultlist = new ArrayList<>();
        List<KeyCodeLabel> tempList = new LinkedList<>();
        for(int i = 0; i < n; i++){
            // Entry i pairs code 48 + i with the digit i; for example, 7 gives 55 and "7".
            tempList.add(new KeyCodeLabel(48 + i, i + ""));
        }
        Random rand = new Random();
        for(int i = 0; i < n; i++){
            int rd = rand.nextInt(n - i);             // 随机数的上界 n, n-1, n-2 ...
            resultlist.add(new KeyCodeLabel(tempList.get(rd).getCode(), tempList.get(rd).getLabel()));
            tempList.remove(rd);
        }
        for (int i = 0;i<keys.size();i++) {
            keys.get(i).label = resultlist.get(i).getLabel();
            keys.get(i).codes[0] = resultlist.get(i).getCode();
        }
        keyboardView.setKeyboard(symbolKeyboard);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // INVISIBLE keeps the view's space in the layout; a view that is already GONE stays GONE.
        int visibility = keyboardView.getVisibility();
        if (visibility == View.VISIBLE) {
            keyboardView.setVisibility(View.INVISIBLE);
        }
    }

    public void showKeyboard() {
        int visibility = keyboardView.getVisibility();
        // Both GONE and INVISIBLE are made visible, so this also undoes hideKeyboard.
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            keyboardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断是否为数字
     */
    private boolean isDigit(String str){
        // True when str occurs in the digit string; for example, "7" is found at index 7.
        return "0123456789".indexOf(str) > -1;
    }

    /**
     * 判断是否为字母
     */
    private boolean isLetter(String str) {
        return "abcdefghijklmnopqrstuvwxyz".indexOf(str.toLowerCase())>-1;
    }
}
