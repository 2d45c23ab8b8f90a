/*
 * Looks up the fragment's swipe layout and list by view id and assigns them to its fields; unbind
 * later clears both fields and the stored target.
 */
package com.valderen.teacher.module.consult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valderen.teacher.R;

public class MineStudentFragment_ViewBinding implements Unbinder {
  private MineStudentFragment target;

  @UiThread
  public MineStudentFragment_ViewBinding(MineStudentFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the layout must
    // contain both ids.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvMineStudentList = Utils.findRequiredViewAsType(source, R.id.rv_consult_list, "field 'rvMineStudentList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineStudentFragment target = this.target;
    // A second unbind finds target already null and throws, so a binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.rvMineStudentList = null;
  }
}
