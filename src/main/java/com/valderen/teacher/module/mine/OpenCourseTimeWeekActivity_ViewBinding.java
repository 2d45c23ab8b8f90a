/*
 * Connects the week-selection activity to its layout with Butter Knife. It finds the recycler view
 * in the source view, which defaults to the window's decor view. It loads the each_week_list
 * string array from that view's resources into weekList. unbind clears only the view field, and
 * throws if called twice.
 */
package com.valderen.teacher.module.mine;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valderen.teacher.R;

public class OpenCourseTimeWeekActivity_ViewBinding implements Unbinder {
  private OpenCourseTimeWeekActivity target;

  @UiThread
  public OpenCourseTimeWeekActivity_ViewBinding(OpenCourseTimeWeekActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenCourseTimeWeekActivity_ViewBinding(OpenCourseTimeWeekActivity target, View source) {
    this.target = target;

    target.rvCouresList = Utils.findRequiredViewAsType(source, R.id.rv_coures_list, "field 'rvCouresList'", RecyclerView.class);
    Context context = source.getContext();
    // weekList comes from resources rather than from a view, so unbind leaves it in place.
    target.weekList = context.getResources().getStringArray(R.array.each_week_list);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenCourseTimeWeekActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCouresList = null;
  }
}
