/*
 * Gives tab pages a shared lifecycle: the context comes from onAttach, the view is bound in
 * onCreateView and unbound in onDestroyView, and a data hook runs after the view is set up.
 */
package com.valderen.teacher.module.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayout(), binds the Butter Knife fields and calls initView(); lazyFetchData() runs
 * once the view is ready, and onFragmentSelected() each time the hosting tab is chosen.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept from onAttach, so it is set before onCreateView and initView run.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        // Binds against the inflated view rather than the activity, because the fragment's fields
        // live in that view.
        mUnbinder = ButterKnife.bind(this, view);
        initView(inflater);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs from onActivityCreated, so initView has already set up the bound views.
        lazyFetchData();
    }

    protected abstract int getLayout();

    protected abstract void initView(LayoutInflater inflater);

    protected void lazyFetchData() {
    }

    public void onFragmentSelected() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding with the view keeps the fields from pointing at a destroyed view; the null
        // check guards against a second call.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
