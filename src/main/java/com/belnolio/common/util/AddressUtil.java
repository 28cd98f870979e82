package com.belnolio.common.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes over the activity, by how much of the window it
 * covers.
 */
public class AddressUtil {
    private final View rootView;
    private KeyboardListener listener;
    private boolean visible;

    public AddressUtil(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visibleFrame = new Rect();
                rootView.getWindowVisibleDisplayFrame(visibleFrame);
                int screenHeight = rootView.getRootView().getHeight();
                int keyboardHeight = screenHeight - visibleFrame.bottom;
                // More than a sixth of the screen covered counts as the keyboard.
                boolean nowVisible = keyboardHeight > screenHeight / 6;
                if (nowVisible != visible) {
                    visible = nowVisible;
                    if (listener != null) {
                        listener.onKeyboardChanged(visible, nowVisible ? keyboardHeight : 0);
                    }
                }
            }
        });
    }

    public void setOnKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public interface KeyboardListener {
        void onKeyboardChanged(boolean visible, int height);
    }
}
