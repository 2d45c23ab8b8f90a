/*
 * Shows the signed-in teacher's name, avatar and id read from the AccountManger singleton, and
 * wires the profile rows to their screens. Every click handler uses the base fragment's mContext.
 * Course times open the open-course list, change password goes through AccountManger, and the two
 * agreement rows open web pages. The logout button also finishes the hosting activity after
 * logging out.
 */
package com.valderen.teacher.module.mine;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valderen.teacher.R;
import com.valderen.teacher.api.Constant;
import com.valderen.teacher.common.imageloader.ImageLoaderUtil;
import com.valderen.teacher.module.WebViewActivity;
import com.valderen.teacher.module.base.BaseFragment;
import com.valderen.teacher.module.view.MultipurposeItemView;

public class MineFragment extends BaseFragment {


    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvater;                // session user avatar
    @BindView(R.id.tv_user_name)
    TextView tvUserName;                    // session user name
    @BindView(R.id.tv_user_id)
    TextView tvUserId;                    // session user id
    @BindView(R.id.start_time)
    MultipurposeItemView startTime;       // course start time
    @BindView(R.id.change_password)
    MultipurposeItemView changePassword;  // change password
    @BindView(R.id.btn_esc)
    Button btnEscLogin;                   // logout
    @BindView(R.id.user_agreement)
    MultipurposeItemView userAgreement;
    @BindView(R.id.privacy_agreement)
    MultipurposeItemView privacyAgreement;


    @Override
    protected void initView(LayoutInflater inflater) {

        tvUserName.setText(AccountManger.getInstance().getTeacherName());
        // The avatar URL comes from AccountManger as well and is drawn into ivUserAvater with a
        // circular crop.
        ImageLoaderUtil.getImageLoader().loadImageViewCircleCrop(mContext, AccountManger.getInstance().getHeadImg(), ivUserAvater);
        tvUserId.setText(AccountManger.getInstance().getTeacherId());
        startTime.setOnClickListener(view -> OpenCourseTimeListActivity.toOpenCourseTimeListActivity(mContext));
        changePassword.setOnClickListener(view -> AccountManger.getInstance().toChangePassword(mContext));
        btnEscLogin.setOnClickListener(view -> {
            // escLogin is called while the hosting activity is still alive, before finish tears it
            // down.
            AccountManger.getInstance().escLogin(mContext);
            getActivity().finish();
        });
        // Both agreement rows open the same WebViewActivity and differ only in the Constant URL
        // they pass.
        userAgreement.setOnClickListener(view -> WebViewActivity.toWebViewActivity(mContext, Constant.TEACHER_SERVICE_AGREEMENT));
        privacyAgreement.setOnClickListener(view -> WebViewActivity.toWebViewActivity(mContext, Constant.PRIVATE_AGREEMENT));

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_mine;
    }
}
