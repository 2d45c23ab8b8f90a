/*
 * Shows one consultation course and lets the teacher cancel it or watch its playback. onCreate
 * reads courseId from the intent before calling super.onCreate, so anything the base class runs
 * during creation already sees it. getInitialRequest then fetches the course detail behind a
 * loading overlay, stores it in consultDetail and calls initData to fill the views. Only that
 * success callback sets consultDetail, and initData depends on it. The single action button's
 * label decides both whether the button shows and what a tap does: cancel asks for confirmation
 * and deletes the course, and playback opens a playback room.
 */
package com.valderen.teacher.module.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baijiayun.videoplayer.ui.playback.PBRoomUI;
import com.valderen.teacher.R;
import com.valderen.teacher.common.http.responsehandler.JsonResponseHandler;
import com.valderen.teacher.common.http.responsehandler.SimpleJsonResponseHandler;
import com.valderen.teacher.common.imageloader.ImageLoaderUtil;
import com.valderen.teacher.module.base.BaseActivity;
import com.valderen.teacher.module.course.event.DeleteConsultEvent;
import com.valderen.teacher.module.course.model.ConsultBasicInfoBean;
import com.valderen.teacher.module.course.model.ConsultDetailBean;
import com.valderen.teacher.module.course.model.CourseDetailBean;
import com.valderen.teacher.module.mine.AccountManger;
import com.valderen.teacher.module.view.CustomDialog;
import com.valderen.teacher.utils.LoadingUtils;
import com.valderen.teacher.utils.TimeUtil;
import com.valderen.teacher.utils.ToastUtils;
import com.valderen.teacher.utils.statustoolbar.Eyes;
import com.valderen.teacher.utils.statustoolbar.EyesLollipop;

import org.greenrobot.eventbus.EventBus;

/**
 * 课程详情
 */
public class CourseDetailActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_coures_tag)
    TextView tvCouresTag;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_coures_name)
    TextView tvCouresName;
    @BindView(R.id.iv_teacher_avatar)
    ImageView ivTeacherAvatar;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_teacher_id)
    TextView tvTeacherId;
    @BindView(R.id.iv_student_avatar)
    ImageView ivStudentAvatar;
    @BindView(R.id.tv_student_name)
    TextView tvStudentName;
    @BindView(R.id.tv_student_id)
    TextView tvStudentId;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.btn_features)
    Button btnFeatures;
    @BindView(R.id.container)
    ViewGroup container;

    /**
     * Draws a loading overlay over container while the detail request runs; begin() shows it and
     * end() hides it.
     */
    private LoadingUtils mLoadingUtils = new LoadingUtils();
    private String courseId;
    /**
     * Null until the detail request succeeds; initData and the button actions read it directly, so
     * they must run only after it is set.
     */
    public ConsultDetailBean consultDetail;

    /**
     * Starts the screen for one course; the id goes under the key "courseId", which onCreate reads
     * back, using an empty string when the key is absent.
     */
    public static void toCourseDetailActivity(Context context, String courseId) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("courseId", courseId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // With no extras courseId stays null, and the empty check in getInitialRequest then stops
        // the request with a toast.
        if (getIntent().getExtras() != null) {
            courseId = getIntent().getExtras().getString("courseId", "");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_course_detail;
    }

    @Override
    public void initUI() {
        ivBack.setOnClickListener(v -> CourseDetailActivity.this.finish());

        Eyes.translucentStatusBar(this);
        View layoutTitle = findViewById(R.id.layout_title);
        // The status bar is made translucent, so the title bar is padded down by the status bar's
        // height to keep its content from being drawn under it.
        layoutTitle.setPadding(0, EyesLollipop.getStatusBarHeight(this), 0, 0);
    }

    public void initData() {

        tvSubject.setText(consultDetail.getClassGradeName() + consultDetail.getClassTypeName());
        tvCouresName.setText(consultDetail.getBespokeName());

        // Teacher name and avatar come from the logged-in account, while the teacher number comes
        // from the course detail.
        tvTeacherName.setText(AccountManger.getInstance().getTeacherName());
        tvTeacherId.setText(consultDetail.getTeacherNumber()); //教师工号

        tvStudentName.setText(consultDetail.getStudentName());
        tvStudentId.setText(consultDetail.getStudentNumber());

        tvCreateTime.setText(TimeUtil.formatData(TimeUtil.dateFormatYMDHMS, consultDetail.getCreateTime()));
        // The start time uses TimeUtil.dateFormat and the end time uses dateFormatHM, and the two
        // are joined by a tilde into one range.
        tvStartTime.setText(TimeUtil.formatData(TimeUtil.dateFormat, consultDetail.getStartTime()) + "~" + TimeUtil.formatData(TimeUtil.dateFormatHM, consultDetail.getEndTime()));

        setTagStatus(tvStatus, consultDetail.getResultStatus());
        // setTagType only sets the tag's colors; its text comes from the curriculum type name on
        // the next line.
        setTagType(tvCouresTag, consultDetail.getType());
        tvCouresTag.setText(consultDetail.getCurriculumTypeName());
        // The button depends on resultStatus: "0" shows cancel, "1" shows playback, and any other
        // value hides it. For example, "0" gives the tag 未上课 with a cancel button, and "3" gives
        // 学生爽约 with no button.
        if ("0".equals(consultDetail.getResultStatus())) {
            btnFeatures.setText(getResources().getString(R.string.course_itme_coures_cancel));
            btnFeatures.setVisibility(View.VISIBLE);
        } else if ("1".equals(consultDetail.getResultStatus())) {
            btnFeatures.setText(getResources().getString(R.string.course_itme_coures_playback));
            btnFeatures.setVisibility(View.VISIBLE);
        } else {
            btnFeatures.setVisibility(View.GONE);
        }
        ImageLoaderUtil.getImageLoader().loadImageViewCircleCrop(mContext, AccountManger.getInstance().getHeadImg(), ivTeacherAvatar);

        ImageLoaderUtil.getImageLoader().loadImageViewCircleCrop(mContext, consultDetail.getStudentHeadImg(), ivStudentAvatar);

        // A tap is dispatched by comparing the button's current text with the same two string
        // resources used above, which keeps label and action together; text matching neither does
        // nothing.
        btnFeatures.setOnClickListener(v -> {
            if (getResources().getString(R.string.course_itme_coures_cancel).equals(btnFeatures.getText().toString())) {
                couresCancel();
            } else if (getResources().getString(R.string.course_itme_coures_playback).equals(btnFeatures.getText().toString())) {
                couresPlayback();
            }
        });

    }


    /**
     * 1已上课 2已取消 3 学生爽约 其余 未上课
     */
    private void setTagStatus(TextView tvStatus, String status) {
        // Calling equals on the literal lets a null status fall through to the last branch; status
        // 3 and that last branch share the light yellow border and differ only in text color.
        if ("1".equals(status)) {
            tvStatus.setText("已上课");
            tvStatus.setTextColor(getResources().getColor(R.color.tag_green));
            tvStatus.setBackgroundResource(R.drawable.bg_tag_light_green_border);
        } else if ("2".equals(status)) {
            tvStatus.setText("已取消");
            tvStatus.setTextColor(getResources().getColor(R.color.tag_gray));
            tvStatus.setBackgroundResource(R.drawable.bg_tag_light_gray_border);
        } else if ("3".equals(status)) {
            tvStatus.setText("学生爽约");
            tvStatus.setTextColor(getResources().getColor(R.color.tag_yellow));
            tvStatus.setBackgroundResource(R.drawable.bg_tag_light_yellow_border);
        } else {
            tvStatus.setText("未上课");
            tvStatus.setTextColor(getResources().getColor(R.color.tag_orange));
            tvStatus.setBackgroundResource(R.drawable.bg_tag_light_yellow_border);
        }
    }

    private void setTagType(TextView tvCouresTag, String type) {
        // Only "1" gets yellow text; every other value, null included, gets the primary color, and
        // both cases use the white border.
        if ("1".equals(type)) {
            tvCouresTag.setTextColor(getResources().getColor(R.color.tag_yellow));
            tvCouresTag.setBackgroundResource(R.drawable.bg_tag_white_border);
        } else {
            tvCouresTag.setTextColor(getResources().getColor(R.color.colorPrimary));
            tvCouresTag.setBackgroundResource(R.drawable.bg_tag_white_border);
        }
    }

    /*
       回放
      */
    private void couresPlayback() {
        // An isPlayback of "1" stops here with a toast saying no playback video is available yet,
        // before any request is made.
        if ("1".equals(consultDetail.getIsPlayback())) {
            ToastUtils.show("暂无回放视频，请稍后再试~");
            return;
        }

        // The room id and player token come from a separate basic-info request for the same
        // courseId, and only its success enters the playback room.
        CourseNetAgent.postBasicInfo(courseId, new JsonResponseHandler<ConsultBasicInfoBean>() {
            @Override
            public void success(@NonNull ConsultBasicInfoBean response) {
                PBRoomUI.enterPBRoom(mContext,
                        response.getRoomId(),
                        response.getPlayerToken(),
                        "-1",
                        null);
            }
        });
    }

    /*
       取消课程
     */
    private void couresCancel() {
        new CustomDialog(mContext).setTitle("是否取消该课程？").setCancelText("否").setConfirmText("是")
                .setOnDialogButtonClickListener(new CustomDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirm() {
                        // Deletion runs only after the user confirms. On success a
                        // DeleteConsultEvent is posted before finish so subscribers can react, and
                        // choosing 否 does nothing.
                        CourseNetAgent.postCurriculumDelete(courseId, new SimpleJsonResponseHandler() {
                            @Override
                            public void success() {
                                EventBus.getDefault().post(new DeleteConsultEvent());
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
    }

    @Override
    public void getInitialRequest() {
        super.getInitialRequest();
        // An empty or null id never reaches the server; the toast tells the user the course ID is
        // null.
        if (TextUtils.isEmpty(courseId)) {
            ToastUtils.show("课程ID为null");
            return;
        }
        CourseNetAgent.postCurriculumDetail(courseId, new JsonResponseHandler<CourseDetailBean>() {
            @Override
            public void success(@NonNull CourseDetailBean response) {
                // Stored before initData runs, because initData reads every displayed value from
                // this field.
                consultDetail = response.getTeacherConsultDetail();
                initData();
            }

            @Override
            public void begin() {
                super.begin();
                mLoadingUtils.showLoading(container, R.color.backgroundColor);
            }

            @Override
            public void end() {
                super.end();
                mLoadingUtils.hideLoading();
            }
        });
    }
}
