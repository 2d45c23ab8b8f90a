/*
 * Shows the teacher's course list as pages fetched from the server, with pull-to-refresh and
 * load-more on scroll. initRequest fetches page 1 and replaces the list, or shows an empty hint.
 * addRequest appends the page held in page when the scroll listener reaches the end and
 * mHasMoreData is 1. Both requests update the shared page and mHasMoreData fields, which decide
 * the next load-more. Reloads start on resume, on fragment selection, on swipe refresh and on a
 * DeleteConsultEvent from the EventBus. The fragment registers with the EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.valderen.teacher.module.course;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.valderen.teacher.R;
import com.valderen.teacher.common.http.responsehandler.JsonResponseHandler;
import com.valderen.teacher.module.base.BaseFragment;
import com.valderen.teacher.module.consult.chat.ChatActivity;
import com.valderen.teacher.module.course.event.DeleteConsultEvent;
import com.valderen.teacher.module.course.model.CourseListBean;
import com.valderen.teacher.module.course.model.CourseListItmeBean;
import com.valderen.teacher.module.view.pulltorefresh.EndlessRecyclerOnScrollListener;
import com.valderen.teacher.module.view.pulltorefresh.LoadMoreWrapper;
import com.valderen.teacher.module.view.pulltorefresh.NewsFootViewHolder;
import com.valderen.teacher.utils.LoadingUtils;
import com.valderen.teacher.utils.ProgressDialogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程列表
 */
public class CourseFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_coures_list)
    RecyclerView mRceyclerView;

    /**
     * Inner adapter that holds the items; the RecyclerView itself displays it through
     * mLoadMoreWrapper.
     */
    CourseListAdapter mCouresListAdapter;
    private LoadMoreWrapper mLoadMoreWrapper;
    @BindView(R.id.container)
    ConstraintLayout container;
    private LoadingUtils mLoadingUtils = new LoadingUtils();

    @Override
    protected int getLayout() {
        return R.layout.fragment_course;
    }

    /**
     * Written by every successful response and read by onLoadMore to decide whether to request the
     * next page.
     */
    private int mHasMoreData = 1;//是否有更多数据的标识，1：有 0：没有
    /**
     * Number of the next page to request. initRequest resets it to 1; a non-empty first page
     * leaves it at 2 (however many reloads ran at once), and each non-empty further page moves it
     * on by one.
     */
    int page = 1;

    @Override
    protected void initView(LayoutInflater layoutInflater) {
        mCouresListAdapter = new CourseListAdapter();
        mRceyclerView.setAdapter(mCouresListAdapter);
        mRceyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);

        //Adapter监听
        mCouresListAdapter.setItemClickListener(new CourseListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CourseListItmeBean bean) {
                CourseDetailActivity.toCourseDetailActivity(mContext, bean.getId());
            }

            @Override
            public void onCouresInfo(View view, int position, CourseListItmeBean courseListItmeBean) {
                CourseDetailActivity.toCourseDetailActivity(mContext, courseListItmeBean.getId());
            }

            @Override
            public void onContactStudent(View view, int position, CourseListItmeBean courseListItmeBean) {
                ChatActivity.toChatActivity(mContext, courseListItmeBean.getStudentUserId(), "0", ChatActivity.MINE_STUDENT_TYPE);
            }
        });

        // From here the wrapper replaces the plain adapter set above as the RecyclerView's
        // adapter, so whole-list changes are notified on the wrapper, as initRequest does.
        mLoadMoreWrapper = new LoadMoreWrapper(mCouresListAdapter);
        mRceyclerView.setAdapter(mLoadMoreWrapper);

        // Only used as the parent for inflation: inflate(resource, root) attaches the footer
        // layout to this LinearLayout and returns the LinearLayout, which becomes the footer view.
        LinearLayout headerLayout = new LinearLayout(mContext);
        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View footerView = LayoutInflater.from(mContext).inflate(
                R.layout.layout_refresh_footer,
                headerLayout);
        NewsFootViewHolder footerViewHolder = new NewsFootViewHolder(footerView);
        mLoadMoreWrapper.setFooterView(footerViewHolder);

        // 加载状态：1 加载中，2 加载完成，3 没有更多
        mRceyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Shows the loading footer before checking for more data; when none is left it
                // switches straight to the end state.
                mLoadMoreWrapper.setShowFooter(true);
                mLoadMoreWrapper.setmLoadState(LoadMoreWrapper.LOADING);
                if (mHasMoreData == 1) {
                    addRequest();
                } else {
                    mLoadMoreWrapper.setmLoadState(LoadMoreWrapper.LOADING_END);
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        initRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
        initRequest();
    }

    @Override
    public void onFragmentSelected() {
        super.onFragmentSelected();
        // The cancelable progress dialog appears only while the list is still empty; initRequest's
        // end() dismisses it.
        if (mCouresListAdapter != null) {
            if (mCouresListAdapter.getItemCount() <= 0) {
                ProgressDialogUtils.getInstance(mContext).showCancelDialog();
            }
        }
        initRequest();
    }

    private void initRequest() {
        // Every reload restarts from page 1. A non-empty response moves page to 2, while an empty
        // one leaves page at 1 and sets mHasMoreData to 0, so load-more stops.
        page = 1;
        CourseNetAgent.postCurriculumList(page, new JsonResponseHandler<CourseListBean>() {
            @Override
            public void success(@NonNull CourseListBean courseListBeans) {
                // With a page size of 5, a first page of 5 items replaces the whole list, sets
                // page to 2 and hides any empty-data hint.
                if (courseListBeans.getCurriculumList().size() > 0) {
                    mCouresListAdapter.setData(courseListBeans.getCurriculumList());
                    mLoadMoreWrapper.notifyDataSetChanged();
                    page = 2;
                    mHasMoreData = 1;
                    mLoadingUtils.hideNullData();
                } else {
                    mHasMoreData = 0;
                    mCouresListAdapter.setDataClear();
                    mLoadMoreWrapper.notifyDataSetChanged();
                    mLoadingUtils.showNullData(container, getResources().getString(R.string.home_null_hint));
                }
            }

            @Override
            public void begin() {
                super.begin();
                // Hides the load-more footer so a reload from the top does not show the bottom
                // loading indicator.
                mLoadMoreWrapper.setShowFooter(false);
            }

            @Override
            public void end() {
                super.end();
                // Runs after the request, whatever its outcome. It closes the dialog opened in
                // onFragmentSelected and stops the swipe spinner if one is showing.
                ProgressDialogUtils.getInstance(mContext).dismissDialog();
                if (swipeRefreshLayout != null) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }
        });
    }

    private void addRequest() {
        CourseNetAgent.postCurriculumList(page, new JsonResponseHandler<CourseListBean>() {
            @Override
            public void success(@NonNull CourseListBean courseListBeans) {
                // Marks loading as finished first. An empty page then overrides this with "no
                // more".
                mLoadMoreWrapper.setmLoadState(LoadMoreWrapper.LOADING_COMPLETE);
                // setDataAdd notifies the inner adapter itself, so no notify call follows here.
                if (courseListBeans.getCurriculumList().size() > 0) {
                    mCouresListAdapter.setDataAdd(courseListBeans.getCurriculumList());
                    // For example, after page 2 returns items, page becomes 3 for the next scroll
                    // to the end.
                    page++;
                    mHasMoreData = 1;
                } else {
                    mHasMoreData = 0;
                    mLoadMoreWrapper.setmLoadState(LoadMoreWrapper.LOADING_END);
                }
            }

            @Override
            public void begin() {
                super.begin();
                // Sets the loading state again for this request, even though onLoadMore already
                // set it before calling.
                mLoadMoreWrapper.setmLoadState(LoadMoreWrapper.LOADING);
            }

            @Override
            public void end() {
                super.end();
                // A load-more can finish while a swipe refresh is running, so this also stops the
                // spinner.
                if (swipeRefreshLayout != null) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }
        });
    }

    /**
     * Delivered on the main thread, so the reload and the adapter updates that follow run on the
     * UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(DeleteConsultEvent event) {
        initRequest();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the subscriber is registered once for the
        // fragment's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
