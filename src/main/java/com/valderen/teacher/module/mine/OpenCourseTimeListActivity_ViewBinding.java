/*
 * Connects the time-list activity to its layout with Butter Knife. It finds the time list, the add
 * button and the container inside a source view, which defaults to the window's decor view. Clicks
 * on the add button go through a debouncing listener to onViewClicked. unbind clears these fields
 * and the click listener, and throws if called a second time.
 */
package com.valderen.teacher.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valderen.teacher.R;

public class OpenCourseTimeListActivity_ViewBinding implements Unbinder {
  private OpenCourseTimeListActivity target;

  /**
   * Keeps the add button so that unbind can remove its click listener after the target fields are
   * cleared.
   */
  private View view2131296389;

  @UiThread
  public OpenCourseTimeListActivity_ViewBinding(OpenCourseTimeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenCourseTimeListActivity_ViewBinding(final OpenCourseTimeListActivity target,
      View source) {
    this.target = target;

    View view;
    // The recycler view field is looked up under the id rl_time_list; the lookup fails if the
    // layout has no view of that id and type.
    target.rvTimeList = Utils.findRequiredViewAsType(source, R.id.rl_time_list, "field 'rvTimeList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_open_course_time, "field 'btnAddOpenCourseTime' and method 'onViewClicked'");
    target.btnAddOpenCourseTime = Utils.castView(view, R.id.btn_add_open_course_time, "field 'btnAddOpenCourseTime'", Button.class);
    view2131296389 = view;
    // DebouncingOnClickListener drops quick repeated taps, so a double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenCourseTimeListActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTimeList = null;
    target.btnAddOpenCourseTime = null;
    target.container = null;

    view2131296389.setOnClickListener(null);
    view2131296389 = null;
  }
}
