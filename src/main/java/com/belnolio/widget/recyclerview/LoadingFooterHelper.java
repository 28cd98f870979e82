package com.belnolio.widget.recyclerview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Shows the state of loading the next page in the footer of a RecyclerView whose adapter is a
 * HeaderAdapterWrapper, adding the LoadingFooter the first time.
 */
public class LoadingFooterHelper {

    /**
     * Sets the footer state; the footer is added only once the list holds at least a full page
     * (pageSize items), since a shorter list has nothing more to load. On NetWorkError a tap on
     * the footer calls errorListener.
     */
    public static void setFooterViewState(Activity activity, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.LoadingState state, View.OnClickListener errorListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (!(outerAdapter instanceof HeaderAdapterWrapper)) {
            return;
        }
        HeaderAdapterWrapper adapter = (HeaderAdapterWrapper) outerAdapter;
        RecyclerView.Adapter inner = adapter.getInnerAdapter();
        if (inner == null || inner.getItemCount() < pageSize) {
            return;
        }
        LoadingFooter footer = (LoadingFooter) adapter.getFooterView();
        if (footer == null) {
            footer = new LoadingFooter(activity);
            adapter.addFooterView(footer);
        }
        footer.setState(state);
        footer.setOnClickListener(state == LoadingFooter.LoadingState.NetWorkError ? errorListener : null);
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /** Sets the state of the footer if there is one. */
    public static void setFooterState(RecyclerView recyclerView, LoadingFooter.LoadingState state) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAdapterWrapper && ((HeaderAdapterWrapper) adapter).getFooterView() instanceof LoadingFooter) {
            ((LoadingFooter) ((HeaderAdapterWrapper) adapter).getFooterView()).setState(state);
        }
    }

    /** The footer's state, Normal when there is none. */
    public static LoadingFooter.LoadingState getFooterState(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAdapterWrapper && ((HeaderAdapterWrapper) adapter).getFooterView() instanceof LoadingFooter) {
            return ((LoadingFooter) ((HeaderAdapterWrapper) adapter).getFooterView()).getState();
        }
        return LoadingFooter.LoadingState.Normal;
    }
}
