/*
 * Shows the teacher's own students in a pull-to-refresh list and keeps an unread dot in step with
 * it. Every reload goes through initRequest, which runs on the first lazy fetch, on a swipe, when
 * the fragment is selected, and on any NewMsgEvent from the bus. A successful response fills the
 * adapter and then posts a ConsultNewMsgEvent whose dot flag says whether any student has a
 * positive total. The request's end hook clears both the progress dialog and the swipe spinner.
 * The fragment stays registered on EventBus from onCreate to onDestroy, so events can arrive while
 * its views are unbound.
 */
package com.valderen.teacher.module.consult;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.valderen.teacher.R;
import com.valderen.teacher.common.http.responsehandler.JsonResponseHandler;
import com.valderen.teacher.module.base.BaseFragment;
import com.valderen.teacher.module.consult.chat.ChatActivity;
import com.valderen.teacher.module.consult.event.ConsultNewMsgEvent;
import com.valderen.teacher.module.consult.event.NewMsgEvent;
import com.valderen.teacher.module.consult.model.MineStudentBean;
import com.valderen.teacher.module.consult.model.MineStudentItmeBean;
import com.valderen.teacher.utils.ProgressDialogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineStudentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_consult_list)
    RecyclerView rvMineStudentList;

    /**
     * Created in initView and null before that, which is why onFragmentSelected checks it before
     * asking for its item count.
     */
    public MineStudentAdapter mineStudentAdapter;

    @Override
    protected int getLayout() {
        return R.layout.fragment_consult_list;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        mineStudentAdapter = new MineStudentAdapter();
        rvMineStudentList.setLayoutManager(new LinearLayoutManager(mContext));
        rvMineStudentList.setAdapter(mineStudentAdapter);

        // Tapping a row opens chat by that student's user ID, as one of the teacher's own students.
        mineStudentAdapter.setItemClickListener(new MineStudentAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, MineStudentItmeBean mineStudentItmeBean) {
                //根据用户ID
                ChatActivity.toChatActivity(mContext, mineStudentItmeBean.getUserId(), "0", ChatActivity.MINE_STUDENT_TYPE);
            }
        });

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);
    }


    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
        initRequest();
    }

    @Override
    public void onRefresh() {
        initRequest();
    }

    /**
     * Stops the spinner only if the view is still bound and refreshing; the binding's unbind nulls
     * swipeRefreshLayout, and a response can finish after that.
     */
    public void swipeEnd(){
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void initRequest() {
        // Requests page 1 on every call; the response's pageCount is not read here.
        ConsultNetAgent.postMineStudentList(1, new JsonResponseHandler<MineStudentBean>() {
            @Override
            public void success(@NonNull MineStudentBean response) {
                mineStudentAdapter.setData(response.getStudentList());
                //发送消息。
                ConsultNewMsgEvent consultNewMsgEvent = new ConsultNewMsgEvent();
                // The event carries position 0 and a dot flag that starts false. The loop sets it
                // true at the first student with a positive total and stops: totals 0, 0, 3 give
                // true at the third item, while an empty list or all zeros leave it false.
                consultNewMsgEvent.setPosition(0);
                for (MineStudentItmeBean bean : response.getStudentList()){
                    if (bean.getTotal() > 0 ){
                        consultNewMsgEvent.setShowDot(true);
                        break;
                    }
                }
                EventBus.getDefault().post(consultNewMsgEvent);
            }

            @Override
            public void end() {
                super.end();
                ProgressDialogUtils.getInstance(mContext).dismissDialog();
                swipeEnd();
            }
        });
    }

    @Override
    public void onFragmentSelected() {
        super.onFragmentSelected();
        // The blocking dialog appears only when nothing is listed yet; with rows already on screen
        // the reload runs without it, and end() dismisses the dialog either way.
        if (mineStudentAdapter != null && mineStudentAdapter.getItemCount() <= 0){
            ProgressDialogUtils.getInstance(mContext).showCancelDialog();
        }
        initRequest();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(NewMsgEvent event) {
        initRequest();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
