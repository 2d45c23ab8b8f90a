/*
 * Connects ResetPasswordActivity to its layout. It looks up each required view by id, stores it in
 * the activity's fields and sends clicks on the code label, eye icon and complete button to
 * onViewClicked. The three clickable views are also kept here so unbind can detach their listeners
 * after clearing the activity's fields. Calling unbind a second time throws.
 */
package com.valderen.teacher.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valderen.teacher.R;
import com.valderen.teacher.module.view.LoginTitleBarView;
import com.valderen.teacher.module.view.MyClearEditText;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View tvGetVerifyCodeView;

  private View ivPasswordClearView;

  private View btnCompleteView;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // Uses the window's decor view as the root, so every id is looked up in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    // A required lookup throws when the id is missing or the view has the wrong type, and the
    // description string names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", LoginTitleBarView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", MyClearEditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", MyClearEditText.class);
    View view;
    // Found once and then cast, because this view serves both as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.tv_get_verify_code, "field 'tvGetVerifyCode' and method 'onViewClicked'");
    target.tvGetVerifyCode = Utils.castView(view, R.id.tv_get_verify_code, "field 'tvGetVerifyCode'", TextView.class);
    tvGetVerifyCodeView = view;
    // Debouncing drops a second click that arrives right after the first, so onViewClicked does
    // not fire twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_password_clear, "field 'ivPasswordClear' and method 'onViewClicked'");
    target.ivPasswordClear = Utils.castView(view, R.id.iv_password_clear, "field 'ivPasswordClear'", ImageView.class);
    ivPasswordClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onViewClicked'");
    target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", Button.class);
    btnCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // The target is nulled on the first call. A repeat call hits this check and throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etPhoneNumber = null;
    target.etVerifyCode = null;
    target.tvGetVerifyCode = null;
    target.etNewPassword = null;
    target.ivPasswordClear = null;
    target.btnComplete = null;

    // Detaching the listeners removes their references to the activity, whose fields were already
    // cleared above.
    tvGetVerifyCodeView.setOnClickListener(null);
    tvGetVerifyCodeView = null;
    ivPasswordClearView.setOnClickListener(null);
    ivPasswordClearView = null;
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
  }
}
