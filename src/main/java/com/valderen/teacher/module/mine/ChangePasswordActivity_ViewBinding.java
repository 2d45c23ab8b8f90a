/*
 * Binds ChangePasswordActivity's annotated view and string fields to its layout and routes clicks
 * to its onViewClicked. The constructor looks up each required view by id and casts it to the
 * field's type. It gives the four clickable views debouncing listeners, then reads the two hint
 * strings from resources. The clickable views are kept so unbind can detach their listeners.
 * unbind also nulls every bound view field in the activity and may run only once.
 */
package com.valderen.teacher.module.mine;

import android.content.Context;
import android.content.res.Resources;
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
import com.valderen.teacher.module.view.MyClearEditText;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds null and throws.
   */
  private ChangePasswordActivity target;

  /**
   * Kept only so unbind can remove the click listeners these views were given.
   */
  private View tvGetVerifyCodeView;
  private View ivNewPasswordClearView;
  private View ivConfirmPasswordClearView;
  private View btnConfirmView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.tvHintPhone = Utils.findRequiredViewAsType(source, R.id.tv_hint_phone, "field 'tvHintPhone'", TextView.class);
    target.tvHintVerifyCode = Utils.findRequiredViewAsType(source, R.id.tv_hint_verify_code, "field 'tvHintVerifyCode'", TextView.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", MyClearEditText.class);
    // The lookup and the cast are separate because this view is both stored in a field and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_get_verify_code, "field 'tvGetVerifyCode' and method 'onViewClicked'");
    target.tvGetVerifyCode = Utils.castView(view, R.id.tv_get_verify_code, "field 'tvGetVerifyCode'", TextView.class);
    tvGetVerifyCodeView = view;
    // Butter Knife's debouncing listener drops a repeat click that arrives before the main thread
    // re-enables clicks, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHintNewPass = Utils.findRequiredViewAsType(source, R.id.tv_hint_new_pass, "field 'tvHintNewPass'", TextView.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_new_password_clear, "field 'ivNewPasswordClear' and method 'onViewClicked'");
    target.ivNewPasswordClear = Utils.castView(view, R.id.iv_new_password_clear, "field 'ivNewPasswordClear'", ImageView.class);
    ivNewPasswordClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNewPassHint = Utils.findRequiredViewAsType(source, R.id.tv_new_pass_hint, "field 'tvNewPassHint'", TextView.class);
    target.tvHintConfirmNewPass = Utils.findRequiredViewAsType(source, R.id.tv_hint_confirm_new_pass, "field 'tvHintConfirmNewPass'", TextView.class);
    target.etConfirmNewPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_new_password, "field 'etConfirmNewPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_confirm_password_clear, "field 'ivConfirmPasswordClear' and method 'onViewClicked'");
    target.ivConfirmPasswordClear = Utils.castView(view, R.id.iv_confirm_password_clear, "field 'ivConfirmPasswordClear'", ImageView.class);
    ivConfirmPasswordClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // The strings come from the source view's context, matching the two @BindString fields in the
    // activity.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.hintPhoneStart = res.getString(R.string.hint_phone_start);
    target.hintPhoneEnd = res.getString(R.string.hint_phone_end);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // Fails fast on a second call instead of dereferencing already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound view field so the activity no longer holds views after unbinding.
    target.tvHintPhone = null;
    target.tvHintVerifyCode = null;
    target.etVerifyCode = null;
    target.tvGetVerifyCode = null;
    target.tvHintNewPass = null;
    target.etNewPassword = null;
    target.ivNewPasswordClear = null;
    target.tvNewPassHint = null;
    target.tvHintConfirmNewPass = null;
    target.etConfirmNewPassword = null;
    target.ivConfirmPasswordClear = null;
    target.btnConfirm = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // back into the activity.
    tvGetVerifyCodeView.setOnClickListener(null);
    tvGetVerifyCodeView = null;
    ivNewPasswordClearView.setOnClickListener(null);
    ivNewPasswordClearView = null;
    ivConfirmPasswordClearView.setOnClickListener(null);
    ivConfirmPasswordClearView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
