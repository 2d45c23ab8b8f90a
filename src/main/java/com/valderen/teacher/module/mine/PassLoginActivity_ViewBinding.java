/*
 * Connects PassLoginActivity's view fields to the views in its layout and routes five of those
 * views to onViewClicked. Each lookup uses Butter Knife's required-view helpers, which fail when
 * the id is absent or the view has the wrong type. The clickable views are also kept in their own
 * fields so unbind can remove their listeners. unbind then clears every field set here, and it may
 * run only once.
 */
package com.valderen.teacher.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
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

public class PassLoginActivity_ViewBinding implements Unbinder {
  private PassLoginActivity target;

  /**
   * These five fields hold the views that were given click listeners, kept only so unbind can
   * detach those listeners.
   */
  private View view2131296874;

  private View view2131296872;

  private View view2131296873;

  private View view2131297222;

  private View view2131297256;

  @UiThread
  public PassLoginActivity_ViewBinding(PassLoginActivity target) {
    // With no source view given, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassLoginActivity_ViewBinding(final PassLoginActivity target, View source) {
    this.target = target;

    View view;
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.login_title_bar, "field 'titleBarView'", LoginTitleBarView.class);
    target.passLayout = Utils.findRequiredViewAsType(source, R.id.pass_layout, "field 'passLayout'", ConstraintLayout.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.login_phoneNumber, "field 'phoneNumber'", MyClearEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'etPassword'", EditText.class);
    target.passwordClear = Utils.findRequiredViewAsType(source, R.id.login_passwordClear, "field 'passwordClear'", ImageView.class);
    target.noteLinear = Utils.findRequiredViewAsType(source, R.id.login_noteLinear, "field 'noteLinear'", ConstraintLayout.class);
    target.notePhone = Utils.findRequiredViewAsType(source, R.id.login_notePhoneNumber, "field 'notePhone'", MyClearEditText.class);
    target.noteVerify = Utils.findRequiredViewAsType(source, R.id.login_noteVerify, "field 'noteVerify'", MyClearEditText.class);
    // noteGetVerify, forgetPassWord, btnLogin and the two agreement texts each get a listener that
    // forwards the tapped view to onViewClicked, where the view id selects the action.
    view = Utils.findRequiredView(source, R.id.login_noteGetVerify, "field 'noteGetVerify' and method 'onViewClicked'");
    target.noteGetVerify = Utils.castView(view, R.id.login_noteGetVerify, "field 'noteGetVerify'", TextView.class);
    view2131296874 = view;
    // Butter Knife's DebouncingOnClickListener drops clicks that arrive in quick succession before
    // calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forgetPassWord, "field 'forgetPassWord' and method 'onViewClicked'");
    target.forgetPassWord = Utils.castView(view, R.id.login_forgetPassWord, "field 'forgetPassWord'", TextView.class);
    view2131296872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.note_Login = Utils.findRequiredViewAsType(source, R.id.login_note_login, "field 'note_Login'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.login_login, "field 'btnLogin'", Button.class);
    view2131296873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_teacher_agreement, "field 'tvTeacherAgreement' and method 'onViewClicked'");
    target.tvTeacherAgreement = Utils.castView(view, R.id.tv_teacher_agreement, "field 'tvTeacherAgreement'", TextView.class);
    view2131297256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_private_agreement, "field 'tvPrivateAgreement' and method 'onViewClicked'");
    target.tvPrivateAgreement = Utils.castView(view, R.id.tv_private_agreement, "field 'tvPrivateAgreement'", TextView.class);
    view2131297222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PassLoginActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the activity's references to its views.
    target.titleBarView = null;
    target.passLayout = null;
    target.phoneNumber = null;
    target.etPassword = null;
    target.passwordClear = null;
    target.noteLinear = null;
    target.notePhone = null;
    target.noteVerify = null;
    target.noteGetVerify = null;
    target.forgetPassWord = null;
    target.note_Login = null;
    target.btnLogin = null;
    target.tvTeacherAgreement = null;
    target.tvPrivateAgreement = null;

    // Listeners are removed from the stored views so those views no longer call back into the
    // activity.
    view2131296874.setOnClickListener(null);
    view2131296874 = null;
    view2131296872.setOnClickListener(null);
    view2131296872 = null;
    view2131296873.setOnClickListener(null);
    view2131296873 = null;
    view2131297256.setOnClickListener(null);
    view2131297256 = null;
    view2131297222.setOnClickListener(null);
    view2131297222 = null;
  }
}
