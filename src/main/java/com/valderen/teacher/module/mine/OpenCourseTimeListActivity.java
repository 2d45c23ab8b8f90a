/*
 * Lists consult-time settings and lets each one be switched on or off, deleted, edited, or added.
 * The adapter reports row actions through ItemClickListener. A switch posts the new open state; a
 * delete asks for confirmation and then reloads; edit and add open OpenCourseTimeDetailActivity
 * with the row or with nothing. The list is fetched on the initial request and again in onRestart,
 * so returning from the detail screen shows the saved changes.
 */
package com.valderen.teacher.module.mine;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.valderen.teacher.R;
import com.valderen.teacher.common.http.responsehandler.JsonResponseHandler;
import com.valderen.teacher.common.http.responsehandler.SimpleJsonResponseHandler;
import com.valderen.teacher.module.base.BaseNavbarActivity;
import com.valderen.teacher.module.mine.model.OpenCourseTimeModel;
import com.valderen.teacher.module.view.CustomDialog;
import com.valderen.teacher.utils.LoadingUtils;
import com.valderen.teacher.utils.ToastUtils;

public class OpenCourseTimeListActivity extends BaseNavbarActivity {

    @BindView(R.id.container)
    ViewGroup container;
    @BindView(R.id.rl_time_list)
    RecyclerView rvTimeList;

    @BindView(R.id.btn_add_open_course_time)
    Button btnAddOpenCourseTime;
    private OpenCourseTimeListAdapter repeatOpenCourseAdapter;
    /**
     * Shows a loading view over container while the list has nothing to show.
     */
    private LoadingUtils mLoadingUtils = new LoadingUtils();

    public static void toOpenCourseTimeListActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, OpenCourseTimeListActivity.class));
    }
    @Override
    public String initNabBarTitle() {
        return getResources().getString(R.string.open_course_time_title);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_open_course_time_list;
    }

    @Override
    public void initViews() {
        repeatOpenCourseAdapter = new OpenCourseTimeListAdapter();
        rvTimeList.setAdapter(repeatOpenCourseAdapter);
        rvTimeList.setLayoutManager(new LinearLayoutManager(mContext));

        repeatOpenCourseAdapter.setItemClickListener(new OpenCourseTimeListAdapter.ItemClickListener() {
            @Override
            public void onSwitch(View v, boolean isChecked, final int position, OpenCourseTimeModel.ConsultSettingListBean item) {
                // The row's item is updated in place before the request is sent. The empty success
                // handler reloads nothing, so the list keeps this local value.
                if (isChecked) {
                    item.setIsOpen("1");
                } else {
                    item.setIsOpen("0");
                }
                refrechSwitch(item.getId(), item.getIsOpen());
            }

            @Override
            public void onDelete(View v, int position, final OpenCourseTimeModel.ConsultSettingListBean model) {
                // The setting is deleted only on confirm; cancel does nothing.
                new CustomDialog(mContext).setTitle("是否删除该上课时间？").setCancelText("否").setConfirmText("是").setOnDialogButtonClickListener(new CustomDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirm() {
                        refrechDelete(model.getId());
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
            }

            @Override
            public void onEdit(View v, int position, OpenCourseTimeModel.ConsultSettingListBean item) {
                // Passing the row opens the editor in update mode for that row's id.
                OpenCourseTimeDetailActivity.toOpenCourseTimeDetailActivity(mContext,item);
            }
        });
    }

    @OnClick(R.id.btn_add_open_course_time)
    public void onViewClicked() {
        // null starts the editor on a new, empty setting.
        OpenCourseTimeDetailActivity.toOpenCourseTimeDetailActivity(mContext,null);
    }
    /**
     * Replaces the adapter's rows with the server's list, or clears them when the list comes back
     * empty.
     */
    public void refreshRequset() {
        LoginNetAgent.postConsultSettingList(new JsonResponseHandler<OpenCourseTimeModel>() {
            @Override
            public void success(@NonNull OpenCourseTimeModel openCourseTimeModel) {
                if (openCourseTimeModel.getConsultSettingList().size() > 0) {
                    repeatOpenCourseAdapter.setData(openCourseTimeModel.getConsultSettingList());
                } else {
                    repeatOpenCourseAdapter.setDataClear();
                }
            }


            @Override
            public void begin() {
                super.begin();
                // The loading view appears only while the list is empty, so reloads after a delete
                // or a return keep the current rows visible.
                if (repeatOpenCourseAdapter != null && repeatOpenCourseAdapter.getItemCount() <= 0) {
                    mLoadingUtils.showLoading(container);
                }
            }
            @Override
            public void end() {
                super.end();
                // Hiding it in end keeps the loading view from outliving the request.
                mLoadingUtils.hideLoading();
            }
        });
    }
    public void refrechDelete(String consultSettingId) {
        LoginNetAgent.postDeleteConsultSetting(consultSettingId, new SimpleJsonResponseHandler() {
            @Override
            public void success() {
                ToastUtils.show("删除成功");
                // Reloads from the server instead of removing the row locally.
                refreshRequset();
            }
        });
    }
    // 预约上课时间开关接口
    public void refrechSwitch(String consultSettingId,String isOpen) {
        // isOpen is "1" for on and "0" for off, as set by the switch handler.
        LoginNetAgent.postSetConsultTimeStatus(consultSettingId,isOpen, new SimpleJsonResponseHandler() {
            @Override
            public void success() {

            }
        });
    }
    @Override
    public void getInitialRequest() {
        super.getInitialRequest();
        refreshRequset();
    }

    /**
     * This runs when the user comes back from another screen, such as the editor, so saved or
     * deleted settings appear without a manual refresh.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        refreshRequset();
    }
}
