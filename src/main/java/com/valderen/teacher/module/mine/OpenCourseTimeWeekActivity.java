/*
 * Lets the user choose the weekdays a course repeats on. It is started for a result with the
 * currently chosen days. It builds one RepeatWeek per entry of each_week_list and marks entry i
 * (counting from 1) as chosen when the incoming string contains i. On back, the adapter's chosen
 * names and codes are sent back through setResult before the screen closes.
 */
package com.valderen.teacher.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import butterknife.BindArray;
import butterknife.BindView;

import com.valderen.teacher.R;
import com.valderen.teacher.module.base.BaseNavbarActivity;
import com.valderen.teacher.module.mine.model.RepeatWeek;

import java.util.ArrayList;

/**
 * 重复选择开课时间
 */
public class OpenCourseTimeWeekActivity extends BaseNavbarActivity {
    @BindView(R.id.rv_coures_list)
    RecyclerView rvCouresList;
    @BindArray(R.array.each_week_list)
    String[] weekList;

    /**
     * The same value serves as the request code in toOpenCourseTimeWeekActivity and as the result
     * code in onBackPressed.
     */
    public static final int RESULT_CODE = 10000;
    public static final String WEEK_NAME = "week_name";
    public static final String WEEK_CODE = "week_code";

    private RepeatWeekListAdapter repeatWeekAdapter;
    private String weeks;   //选中的星期
    private ArrayList<RepeatWeek> weekListModels = new ArrayList<>();

    public static void toOpenCourseTimeWeekActivity(Activity activity, String weeks) {
        Intent intent = new Intent(activity, OpenCourseTimeWeekActivity.class);
        intent.putExtra("weeks", weeks);
        activity.startActivityForResult(intent, RESULT_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Bundle.getString returns "" both when "weeks" is missing and when it holds null.
        // getExtras itself is null if the intent has no extras at all.
        weeks = getIntent().getExtras().getString("weeks", "");
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_open_course_time_week;
    }

    @Override
    public String initNabBarTitle() {
        return getResources().getString(R.string.repeat);
    }

    @Override
    public void initViews() {
        repeatWeekAdapter = new RepeatWeekListAdapter(weekListModels);
        rvCouresList.setAdapter(repeatWeekAdapter);
        rvCouresList.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void getInitialRequest() {
        super.getInitialRequest();
        initData();
        // The adapter was created with this same list while it was still empty, so the filled list
        // is handed to it again.
        repeatWeekAdapter.setData(weekListModels);
    }

    private void initData() {
        // Codes start at 1, so the first array entry gets code "1" if chosen and "" if not.
        for (int i = 0; i < weekList.length; i++) {
            weekListModels.add(new RepeatWeek(weekList[i], formWeek(i + 1)));
        }
    }

    /**
     * 配置初始选中的星期
     */
    private String formWeek(int i) {
        // This is a substring test. With weeks "1,3,5", i = 3 gives "3" and i = 2 gives "". A
        // multi-digit value such as "10" would also match 1 and 0.
        return weeks.contains(i + "") ? i + "" : "";
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(WEEK_NAME, repeatWeekAdapter.toSelectWeekName());
        intent.putExtra(WEEK_CODE, repeatWeekAdapter.toSelectWeekCode());
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        setResult(RESULT_CODE, intent);
        super.onBackPressed();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to onBackPressed so the chosen days are returned. The method
        // returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return false;
    }
}
