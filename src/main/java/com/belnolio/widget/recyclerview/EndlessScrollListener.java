package com.belnolio.widget.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Scroll listener for paged lists: when scrolling comes to rest with the last item in view,
 * onLoadMore is called, unless the footer already shows a page loading.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private int lastVisibleItemPosition;

    /** The new scroll state (RecyclerView.SCROLL_STATE_*). */
    public abstract void onScrollStateChanged(int state);

    /** Called to load the next page; view is the list. */
    public void onLoadMore(View view) {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        onScrollStateChanged(newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        if (visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE
                && lastVisibleItemPosition >= totalItemCount - 1
                && LoadingFooterHelper.getFooterState(recyclerView) != LoadingFooter.LoadingState.Loading) {
            onLoadMore(recyclerView);
        }
    }
}
