/*
 * Holds the footer's progress bar and text, looked up once in the constructor; LoadMoreWrapper
 * calls setLoadState to switch them between its three states.
 */
package com.valderen.teacher.module.view.pulltorefresh;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valderen.teacher.R;

/**
 * The load-more footer row (layout_refresh_footer).
 */
public class NewsFootViewHolder extends RecyclerView.ViewHolder {

    private final ProgressBar pbLoading;
    private final TextView tvText;

    public NewsFootViewHolder(@NonNull View itemView) {
        super(itemView);
        pbLoading = itemView.findViewById(R.id.pb_footer_loading);
        tvText = itemView.findViewById(R.id.tv_footer_text);
    }

    /**
     * 1 loading, 2 loaded, 3 no more.
     */
    void setLoadState(int loadState) {
        // The spinner shows only while loading; any other value hides it.
        pbLoading.setVisibility(loadState == LoadMoreWrapper.LOADING ? View.VISIBLE : View.GONE);
        if (loadState == LoadMoreWrapper.LOADING) {
            tvText.setText(R.string.footer_loading);
        } else if (loadState == LoadMoreWrapper.LOADING_COMPLETE) {
            tvText.setText(R.string.footer_done);
        } else {
            // Any value other than 1 or 2 lands here and shows the no-more text.
            tvText.setText(R.string.footer_no_more);
        }
    }
}
