/*
 * Binds LoginActivity's two login buttons from a view tree and sends clicks on both to the
 * activity's single onViewClick handler, each wrapped in ButterKnife's DebouncingOnClickListener.
 * The constructor looks up each view, stores it on the activity and keeps its own reference to it.
 * unbind later uses those references to detach the listeners, and it may run only once.
 */
package com.valderen.teacher.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valderen.teacher.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept apart from the activity's fields because unbind nulls those first and still needs these
   * views afterwards to remove their listeners.
   */
  private View smsLoginClickView;
  private View passLoginClickView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required-view lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the quoted description is what
    // appears in that error.
    view = Utils.findRequiredView(source, R.id.btn_sms_login, "field 'btnSmsLogin' and method 'onViewClick'");
    target.btnSmsLogin = Utils.castView(view, R.id.btn_sms_login, "field 'btnSmsLogin'", Button.class);
    smsLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pass_login, "field 'btnPassLogin' and method 'onViewClick'");
    target.btnPassLogin = Utils.castView(view, R.id.btn_pass_login, "field 'btnPassLogin'", Button.class);
    passLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSmsLogin = null;
    target.btnPassLogin = null;

    smsLoginClickView.setOnClickListener(null);
    smsLoginClickView = null;
    passLoginClickView.setOnClickListener(null);
    passLoginClickView = null;
  }
}
