/*
 * Positions below the inner count go to the inner adapter, and the position equal to that count is
 * the footer, but only when mShowFooter is true and a footer holder is set. setFooterView must
 * supply that holder, setShowFooter turns the extra row on or off, and setmLoadState updates the
 * footer's text. The observer registered in the constructor forwards the inner adapter's change
 * events at the same positions, which stay valid because the footer only ever follows the inner
 * rows.
 */
package com.valderen.teacher.module.view.pulltorefresh;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Wraps a list adapter and adds the load-more footer as its last row while the footer is shown.
 * Changes the inner adapter notifies are passed on.
 */
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int LOADING = 1;
    public static final int LOADING_COMPLETE = 2;
    public static final int LOADING_END = 3;

    /**
     * Integer.MAX_VALUE is the footer view type, so an inner adapter must not use that value for
     * its own rows.
     */
    private static final int TYPE_FOOTER = Integer.MAX_VALUE;

    private final RecyclerView.Adapter mInnerAdapter;
    private NewsFootViewHolder mFooterViewHolder;
    private boolean mShowFooter = false;
    private int mLoadState = LOADING_COMPLETE;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }
        });
    }

    public void setFooterView(NewsFootViewHolder footerViewHolder) {
        mFooterViewHolder = footerViewHolder;
    }

    public void setShowFooter(boolean showFooter) {
        if (mShowFooter != showFooter) {
            mShowFooter = showFooter;
            // A full refresh is sent because the row count changes by one at the end.
            notifyDataSetChanged();
        }
    }

    public void setmLoadState(int loadState) {
        mLoadState = loadState;
        if (mShowFooter && mFooterViewHolder != null) {
            mFooterViewHolder.setLoadState(loadState);
        }
    }

    private boolean isFooter(int position) {
        // With 10 inner items and the footer shown, position 10 is the footer and getItemCount
        // returns 11.
        return mShowFooter && mFooterViewHolder != null && position == mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? TYPE_FOOTER : mInnerAdapter.getItemViewType(position);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The same single footer holder is returned for every footer request, so only one
            // footer row can exist.
            return mFooterViewHolder;
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isFooter(position)) {
            mFooterViewHolder.setLoadState(mLoadState);
        } else {
            mInnerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount() + (mShowFooter && mFooterViewHolder != null ? 1 : 0);
    }
}
