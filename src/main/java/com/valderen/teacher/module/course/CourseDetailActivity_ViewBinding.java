/*
 * Looks up the course detail screen's fifteen views by id and assigns each one to its activity
 * field; unbind releases them again. The one-argument constructor searches the window's decor
 * view, so any view in the activity's window can be found, while the two-argument form takes a
 * root view from the caller.
 */
package com.valderen.teacher.module.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valderen.teacher.R;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  private CourseDetailActivity target;

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    // The content view must already be set, or the lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the stated
    // class; the quoted field name appears in that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvCouresTag = Utils.findRequiredViewAsType(source, R.id.tv_coures_tag, "field 'tvCouresTag'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvCouresName = Utils.findRequiredViewAsType(source, R.id.tv_coures_name, "field 'tvCouresName'", TextView.class);
    target.ivTeacherAvatar = Utils.findRequiredViewAsType(source, R.id.iv_teacher_avatar, "field 'ivTeacherAvatar'", ImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvTeacherId = Utils.findRequiredViewAsType(source, R.id.tv_teacher_id, "field 'tvTeacherId'", TextView.class);
    target.ivStudentAvatar = Utils.findRequiredViewAsType(source, R.id.iv_student_avatar, "field 'ivStudentAvatar'", ImageView.class);
    target.tvStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tvStudentName'", TextView.class);
    target.tvStudentId = Utils.findRequiredViewAsType(source, R.id.tv_student_id, "field 'tvStudentId'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.btnFeatures = Utils.findRequiredViewAsType(source, R.id.btn_features, "field 'btnFeatures'", Button.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailActivity target = this.target;
    // unbind can run only once: the first call clears target, so a repeat call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views; any code that uses them
    // after this point, such as a late network callback, sees null.
    target.ivBack = null;
    target.tvCouresTag = null;
    target.tvSubject = null;
    target.tvStatus = null;
    target.tvCouresName = null;
    target.ivTeacherAvatar = null;
    target.tvTeacherName = null;
    target.tvTeacherId = null;
    target.ivStudentAvatar = null;
    target.tvStudentName = null;
    target.tvStudentId = null;
    target.tvCreateTime = null;
    target.tvStartTime = null;
    target.btnFeatures = null;
    target.container = null;
  }
}
