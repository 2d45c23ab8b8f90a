/*
 * Butter Knife binding for CourseFragment: the constructor looks up the swipe refresh layout, the
 * course RecyclerView and the root ConstraintLayout in the given view and stores them in the
 * fragment's fields, and unbind() clears those fields again. Construct it once per inflated view
 * and call unbind() exactly once, when that view is destroyed.
 */
package com.valderen.teacher.module.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valderen.teacher.R;

/**
 * Binds the course list's three views by ID. Each lookup throws if the view is missing or has
 * another type.
 */
public class CourseFragment_ViewBinding implements Unbinder {
  private CourseFragment target;

  @UiThread
  public CourseFragment_ViewBinding(CourseFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRceyclerView = Utils.findRequiredViewAsType(source, R.id.rv_coures_list, "field 'mRceyclerView'", RecyclerView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseFragment target = this.target;
    // A second unbind() fails here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.mRceyclerView = null;
    target.container = null;
  }
}
