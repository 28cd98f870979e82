package com.belnolio.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds a header view to a RecyclerView whose adapter is a HeaderAdapterWrapper.
 */
public class RecyclerHeaderUtils {

    public static void addHeader(RecyclerView recyclerView, View header) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAdapterWrapper) {
            ((HeaderAdapterWrapper) adapter).addHeaderView(header);
        }
    }
}
