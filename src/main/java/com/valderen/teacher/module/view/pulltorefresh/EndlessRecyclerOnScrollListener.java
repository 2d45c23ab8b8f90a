/*
 * onScrolled records whether the last scroll moved down the list (dy > 0). On reaching idle,
 * onScrollStateChanged calls onLoadMore() only if that was so and the last visible position is the
 * final item. It needs a LinearLayoutManager or a subclass, since the cast fails otherwise.
 */
package com.valderen.teacher.module.view.pulltorefresh;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore() when a scroll towards the end stops with the last row in view.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private boolean isSlidingUpward = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && isSlidingUpward) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // E.g. with 20 items, position 19 in view triggers the load.
            if (manager.findLastVisibleItemPosition() == manager.getItemCount() - 1) {
                onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        isSlidingUpward = dy > 0;
    }

    public abstract void onLoadMore();
}
