/*
 * Home screen showing a banner above a pull-to-refresh list of upcoming courses. The first lazy
 * load, a pull-to-refresh and a DeleteConsultEvent each call initRequest, which posts through
 * HomeNetAgent and then fills the adapter or shows an empty placeholder. Tapping a row opens the
 * course detail screen, while the status button either enters a live room or opens the detail
 * screen, depending on the course status. The fragment registers with EventBus in onCreate and
 * unregisters in onDestroy, so events are received only between those two calls.
 */
package com.valderen.teacher.module.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.baijiayun.live.ui.LiveSDKWithUI;
import com.valderen.teacher.R;
import com.valderen.teacher.common.http.responsehandler.JsonResponseHandler;
import com.valderen.teacher.module.base.BaseFragment;
import com.valderen.teacher.module.course.CourseDetailActivity;
import com.valderen.teacher.module.course.event.DeleteConsultEvent;
import com.valderen.teacher.module.home.model.BannerModel;
import com.valderen.teacher.module.home.model.HomeCouresBean;
import com.valderen.teacher.module.home.model.HomeCouresListBean;
import com.valderen.teacher.module.mine.AccountManger;
import com.valderen.teacher.module.view.banner.BannerView;
import com.valderen.teacher.utils.LoadingUtils;
import com.valderen.teacher.utils.ProgressDialogUtils;
import com.valderen.teacher.utils.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.scroll_view)
    BannerView bannerView;
    @BindView(R.id.rv_coures_list)
    RecyclerView rvCouresList;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.null_data)
    LinearLayout nullData;
    HomeCouresAdapter mHomeCouresAdapter;

    /**
     * Two fixed banner pages, numbered 1 and 2; cleared first so a repeated initView does not
     * append duplicates.
     */
    ArrayList<BannerModel> scrolls = new ArrayList<>();

    private LoadingUtils mLoadingUtils = new LoadingUtils();

    @Override
    protected int getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        scrolls.clear();
        scrolls.add(new BannerModel(1));
        scrolls.add(new BannerModel(2));
        bannerView.setNewsItem(scrolls);
        // The adapter must exist before the request callbacks run, since they write into it.
        mHomeCouresAdapter = new HomeCouresAdapter();
        rvCouresList.setAdapter(mHomeCouresAdapter);
        rvCouresList.setLayoutManager(new LinearLayoutManager(mContext));
        bannerView.setOnPageChangeListener(new BannerView.OnPageChangeListener(){
            @Override
            public void onPageScrollStateChanged(int state) {
                if (swipeRefreshLayout == null){
                    return;
                }
                // Turns pull-to-refresh off while the banner is dragged sideways, so the gesture
                // isn't taken as a refresh. It is turned back on once the drag ends, whether the
                // page then settles or is already idle.
                if (state == ViewPager.SCROLL_STATE_DRAGGING){
                    swipeRefreshLayout.setEnabled(false);
                }else {
                    swipeRefreshLayout.setEnabled(true);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        // Tints the refresh spinner with the app's primary colour.
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){

            @Override
            public void onRefresh() {
                // A pull reloads the same list the first load fetched.
                initRequest();
            }
        });

        // Row taps always open the detail screen by course id.
        mHomeCouresAdapter.setItemClickListener(new HomeCouresAdapter.ItemClickListener(){
            @Override
            public void onClick(int position, HomeCouresBean bean) {
                CourseDetailActivity.toCourseDetailActivity(mContext,bean.getId());
            }

            @Override
            public void onStatusClick(HomeCouresBean bean) {
                // Status "1" and "2" both enter the live room using the course's teacher code and
                // the signed-in teacher's name; an entry error is shown as a toast.
                if("1".equals(bean.getResultStatus())){
                    LiveSDKWithUI.enterRoom(mContext, bean.getTeacherCode(), AccountManger.getInstance().getTeacherName(), new LiveSDKWithUI.LiveSDKEnterRoomListener(){
                        @Override
                        public void onError(String s) {
                            ToastUtils.show(s);
                        }
                    });
                }else if("2".equals(bean.getResultStatus())){
                    LiveSDKWithUI.enterRoom(mContext, bean.getTeacherCode(), AccountManger.getInstance().getTeacherName(), new LiveSDKWithUI.LiveSDKEnterRoomListener(){
                        @Override
                        public void onError(String s) {
                            ToastUtils.show(s);
                        }
                    });
                }else{
                    // Any other status, null included, opens the detail screen instead.
                    CourseDetailActivity.toCourseDetailActivity(mContext,bean.getId());
                }
            }
        });
    }

    private void initRequest(){
        HomeNetAgent.postIndex(new JsonResponseHandler<HomeCouresListBean>(){
            @Override
            public void begin() {
                super.begin();
                // The blocking dialog appears only when the list is empty, as on the first load;
                // with rows shown, a pull-to-refresh relies on the swipe spinner alone.
                if (mHomeCouresAdapter != null && mHomeCouresAdapter.getItemCount() <= 0){
                    ProgressDialogUtils.getInstance(mContext).showCancelDialog();
                }
            }

            @Override
            public void success(@NonNull HomeCouresListBean bean) {
                // A non-empty result replaces the list and hides the placeholder.
                if(bean.getFutureCouresList().size()>0){
                    mHomeCouresAdapter.setData(bean.getFutureCouresList());
                    mLoadingUtils.hideNullData();
                }else{
                    // Clearing empties the previous result list, so the explicit notify is needed
                    // to remove old rows before the placeholder is shown.
                    mHomeCouresAdapter.setDataClear();
                    mHomeCouresAdapter.notifyDataSetChanged();
                    mLoadingUtils.showNullData(nullData,getResources().getString(R.string.home_null_hint));
                }

            }

            @Override
            public void end() {
                super.end();
                // The dialog is dismissed whether or not begin showed it, and the spinner is
                // stopped when a pull started it.
                ProgressDialogUtils.getInstance(mContext).dismissDialog();
                // The null check covers a reply that arrives after the views were unbound.
                if(swipeRefreshLayout!=null&&swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
        // Fetches the list the first time the fragment is lazily loaded.
        initRequest();
    }

    /**
     * Runs on the main thread, so the request and the adapter updates it triggers start from the
     * UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(DeleteConsultEvent messageEvent) {
        initRequest();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate rather than onCreateView, so events are received even while the
        // view is not shown.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must match the register in onCreate, or EventBus keeps a reference to the destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
