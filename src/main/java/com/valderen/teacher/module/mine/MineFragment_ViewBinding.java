/*
 * Looks up the eight views of MineFragment's layout by id, casts each to its declared type and
 * stores it in the fragment's fields, and unbind clears them all again. Unlike LoginActivity's
 * binding, no listeners are attached here, so unbinding only drops references.
 */
package com.valderen.teacher.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valderen.teacher.R;
import com.valderen.teacher.module.view.MultipurposeItemView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.ivUserAvater = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvater'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", MultipurposeItemView.class);
    target.changePassword = Utils.findRequiredViewAsType(source, R.id.change_password, "field 'changePassword'", MultipurposeItemView.class);
    target.btnEscLogin = Utils.findRequiredViewAsType(source, R.id.btn_esc, "field 'btnEscLogin'", Button.class);
    target.userAgreement = Utils.findRequiredViewAsType(source, R.id.user_agreement, "field 'userAgreement'", MultipurposeItemView.class);
    target.privacyAgreement = Utils.findRequiredViewAsType(source, R.id.privacy_agreement, "field 'privacyAgreement'", MultipurposeItemView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Calling unbind twice throws, since the first call clears target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a newly bound field needs a matching
    // line in both places.
    target.ivUserAvater = null;
    target.tvUserName = null;
    target.tvUserId = null;
    target.startTime = null;
    target.changePassword = null;
    target.btnEscLogin = null;
    target.userAgreement = null;
    target.privacyAgreement = null;
  }
}
