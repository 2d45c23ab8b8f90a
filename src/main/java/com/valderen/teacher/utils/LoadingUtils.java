/*
 * Manages per-instance overlay views on a caller-supplied parent: a loading overlay with a frame
 * animation and a "no data" overlay with optional text. Each overlay is inflated and added to the
 * parent only on its first show call, then reused and toggled between VISIBLE and GONE, so a later
 * call with a different parent does not move it. Hide calls made before any show do nothing.
 */
package com.valderen.teacher.utils;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valderen.teacher.R;

/**
 * loading utils
 */

public class LoadingUtils {

    /**
     * loading
     */
    private View mLoadingView;
    /**
     * null_data
     */
    private View mNullDataView;

    private View mErrorView;

    public void showLoading(ViewGroup parent) {
        // Defaults the overlay background to the transparence color resource.
        showLoading(parent, R.color.transparence);
    }

    /**
     * 展示正在加载
     */
    public void showLoading(ViewGroup parent, int backgroundColorRes) {
        if (mLoadingView == null) {
            // Inflated without a root so addView can attach it at match-parent size, covering the
            // whole parent.
            mLoadingView = View.inflate(parent.getContext(), R.layout.loading, null);
            mLoadingView.setBackgroundResource(backgroundColorRes);
            parent.addView(mLoadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The drawable is fetched, set and started on every call, even when the overlay already
        // exists, so each show restarts the animation.
        ImageView iv_loading = (ImageView) mLoadingView.findViewById(R.id.iv_loading);
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) parent.getContext().getResources().getDrawable(R.drawable.loading_frame_anim);
        iv_loading.setBackground(mAnimationDrawable);
        mAnimationDrawable.start();
        // 避免点击触发其他view的点击事件
        mLoadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mLoadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏加载
     */
    public void hideLoading() {
        if (mLoadingView != null) {
            // GONE rather than INVISIBLE so the overlay takes no layout space; it stays attached
            // and is reused by the next showLoading.
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 展示没有数据
     */
    public void showNullData(ViewGroup parent) {
        // This overload sets no text, so the content shown is whatever the layout or an earlier
        // call with text left in tv_content.
        if (mNullDataView == null) {
            mNullDataView = View.inflate(parent.getContext(), R.layout.null_data, null);
            // 设置背景为透明
            mNullDataView.setBackgroundResource(R.color.transparence);
            parent.addView(mNullDataView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mNullDataView.setVisibility(View.VISIBLE);
    }

    /**
     * 展示没有数据
     */
    public void showNullData(ViewGroup parent, String content) {
        // The view is inflated and added on the first call only; the text is set on every call.
        if (mNullDataView == null) {
            mNullDataView = View.inflate(parent.getContext(), R.layout.null_data, null);
            // 设置背景为透明
            mNullDataView.setBackgroundResource(R.color.transparence);
            parent.addView(mNullDataView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        ((TextView)mNullDataView.findViewById(R.id.tv_content)).setText(content);
        mNullDataView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏没有数据
     */
    public void hideNullData() {
        if (mNullDataView != null) {
            mNullDataView.setVisibility(View.GONE);
        }
    }

    /**
     * Callback type whose implementer supplies the retry action.
     */
    public static abstract class RetryListener {
        public abstract void retry();
    }
}
