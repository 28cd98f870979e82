package com.belnolio.common.util;

import android.app.Activity;
import android.view.View;

/**
 * Looks up child views by id, cast to the type the caller assigns them to.
 */
public class ViewFinder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    public static <T extends View> T findView(View parent, int id) {
        return find(parent, id);
    }

    public static <T extends View> T findView(Activity activity, int id) {
        return find(activity, id);
    }

    /**
     * Finds the view and sets its click listener; returns the view.
     */
    public static <T extends View> T setClickListener(View parent, int id, View.OnClickListener listener) {
        T view = find(parent, id);
        view.setOnClickListener(listener);
        return view;
    }
}
