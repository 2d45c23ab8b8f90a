/*
 * Connects OpenCourseTimeDetailActivity to its layout and resources. The constructor looks up each
 * view field by id, loads the three string arrays, and gives four rows a debounced click listener
 * that forwards to onViewClicked. It keeps the target and those four views so that unbind can
 * clear the fields and detach the listeners. unbind may run only once.
 */
package com.valderen.teacher.module.mine;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valderen.teacher.R;
import com.valderen.teacher.module.view.CourseTimeComplexView;

public class OpenCourseTimeDetailActivity_ViewBinding implements Unbinder {
  private OpenCourseTimeDetailActivity target;

  private View view2131296451;

  private View view2131296450;

  private View view2131296452;

  private View view2131296453;

  @UiThread
  public OpenCourseTimeDetailActivity_ViewBinding(OpenCourseTimeDetailActivity target) {
    // Without a given root, views are searched for in the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenCourseTimeDetailActivity_ViewBinding(final OpenCourseTimeDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is absent or its view has the wrong type, so the layout
    // must contain every one of these views.
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.complex_start_time, "field 'complexStartTime' and method 'onViewClicked'");
    target.complexStartTime = Utils.castView(view, R.id.complex_start_time, "field 'complexStartTime'", CourseTimeComplexView.class);
    // Kept only so that unbind can remove this listener later.
    view2131296451 = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a double tap does not open a picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complex_end_time, "field 'complexEndTime' and method 'onViewClicked'");
    target.complexEndTime = Utils.castView(view, R.id.complex_end_time, "field 'complexEndTime'", CourseTimeComplexView.class);
    view2131296450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWeekRepeatDate = Utils.findRequiredViewAsType(source, R.id.tv_week_repeat_date, "field 'tvWeekRepeatDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.complex_week_date, "field 'complexWeekDate' and method 'onViewClicked'");
    target.complexWeekDate = Utils.castView(view, R.id.complex_week_date, "field 'complexWeekDate'", CourseTimeComplexView.class);
    view2131296452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complex_week_off_date, "field 'complexWeekOffDate' and method 'onViewClicked'");
    target.complexWeekOffDate = Utils.castView(view, R.id.complex_week_off_date, "field 'complexWeekOffDate'", CourseTimeComplexView.class);
    view2131296453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The arrays are loaded through the source view's context, and they set the hour and minute
    // labels the pickers use.
    Resources res = source.getContext().getResources();
    target.startHours = res.getStringArray(R.array.start_hour_list);
    target.minutes = res.getStringArray(R.array.minute_list);
    target.endHours = res.getStringArray(R.array.end_hour_list);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenCourseTimeDetailActivity target = this.target;
    // target is set to null right after this check, so a second unbind call fails here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCreateTime = null;
    target.complexStartTime = null;
    target.complexEndTime = null;
    target.tvWeekRepeatDate = null;
    target.complexWeekDate = null;
    target.complexWeekOffDate = null;

    // The listeners are detached so the views no longer call back into the released activity.
    view2131296451.setOnClickListener(null);
    view2131296451 = null;
    view2131296450.setOnClickListener(null);
    view2131296450 = null;
    view2131296452.setOnClickListener(null);
    view2131296452 = null;
    view2131296453.setOnClickListener(null);
    view2131296453 = null;
  }
}
