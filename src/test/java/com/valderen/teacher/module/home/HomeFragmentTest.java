/*
 * Exercises the home tab, the fragment tagged "tab0" that the main screen shows first. The tests
 * wait for three rows from the backend, then check the banner pager, its indicator dots and its
 * timed advance on the main looper, plus each row's title, time range, status button and avatar,
 * and where clicks lead. The list is reloaded after courses are deleted through TeacherApi, and
 * one test hands the adapter its own beans to reach status and room-code cases the backend rows
 * don't cover.
 */
package com.valderen.teacher.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.valderen.teacher.R;
import com.valderen.teacher.api.Constant;
import com.valderen.teacher.module.MainActivity;
import com.valderen.teacher.module.course.CourseDetailActivity;
import com.valderen.teacher.module.home.model.HomeCouresBean;
import com.valderen.teacher.support.AppTestCase;
import com.valderen.teacher.support.TeacherApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/** The home tab's banner, near-future list, live room, pull to refresh and empty hint. */
public class HomeFragmentTest extends AppTestCase {

    @Test
    public void homeTabListsTheNearFutureCoursesAndEntersTheLiveRoom() {
        logInAsTeacher();
        MainActivity main = launch(MainActivity.class);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        RecyclerView list = home.getView().findViewById(R.id.rv_coures_list);
        // getChildCount counts laid-out rows, so this waits until three rows are on screen, not
        // only in the adapter.
        waitFor("the home list", () -> list.getChildCount() == 3);

        ViewPager banner = home.getView().findViewById(R.id.vp);
        // The adapter holds 4 pages against 2 indicator dots, and the pager starts at position 1
        // rather than 0.
        assertEquals(4, banner.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) home.getView().findViewById(R.id.ll_icons)).getChildCount());
        assertEquals(1, banner.getCurrentItem());
        // Three seconds of looper time lets exactly one timed advance run, moving the pager from 1
        // to 2.
        shadowOf(Looper.getMainLooper()).idleFor(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(2, banner.getCurrentItem());

        // The expected range is built from the same index response the fragment reads, converting
        // epoch seconds to milliseconds and formatting as HH:mm, so it doesn't depend on fixed
        // clock values.
        JSONObject first = TeacherApi.post(Constant.POST_INDEX).getJSONArray("theNearFutureCurriculumList").getJSONObject(0);
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.CHINA);
        String time = hm.format(new Date(first.getLongValue("start_time") * 1000)) + "~"
                + hm.format(new Date(first.getLongValue("end_time") * 1000));
        View row = list.getChildAt(0);
        assertEquals("高二数学-导数初步", text(row, R.id.tv_title));
        assertEquals(time, text(row, R.id.tv_time));
        assertEquals("进入课堂", text(row, R.id.btn_coures_status));
        // The drawable itself carries no resource id, so the id it was created from is read
        // through its shadow.
        assertEquals(R.mipmap.icon_she, shadowOf(row.findViewById(R.id.iv_avater).getBackground()).getCreatedFromResId());
        assertEquals("即将上课", text(list.getChildAt(1), R.id.btn_coures_status));
        assertEquals(R.mipmap.icon_man, shadowOf(list.getChildAt(1).findViewById(R.id.iv_avater).getBackground()).getCreatedFromResId());

        // For the first row the status button opens a dialog whose message carries the room code
        // and the teacher name.
        row.findViewById(R.id.btn_coures_status).performClick();
        AlertDialog live = ShadowAlertDialog.getLatestAlertDialog();
        String room = shadowOf(live).getMessage().toString();
        assertTrue(room, room.contains("tc205x7") && room.contains("王老师"));

        row.performClick();
        Intent detail = nextStartedIntent();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("205", detail.getStringExtra("courseId"));

        // Deleting all three listed courses on the backend makes the next refresh return nothing,
        // which shows the null_data hint instead of rows.
        for (String id : Arrays.asList("203", "204", "205")) {
            TeacherApi.post(Constant.POST_CURRICULUM_DELETE, "curriculum_id", id);
        }
        pullDown(home.getView().findViewById(R.id.swipe_refresh_layout));
        waitFor("the empty home list", () -> list.getAdapter().getItemCount() == 0);
        assertEquals("暂无课程安排", text(home.getView().findViewById(R.id.null_data), R.id.tv_content));
    }

    @Test
    public void statusButtonEntersTheRoomOnlyForStatusOneOrTwo() {
        logInAsTeacher();
        MainActivity main = launch(MainActivity.class);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        RecyclerView list = home.getView().findViewById(R.id.rv_coures_list);
        waitFor("the home list", () -> list.getChildCount() == 3);

        // setData replaces the backend rows with two beans: status "0" with a null room code, and
        // status "1" with an empty one.
        home.mHomeCouresAdapter.setData(new ArrayList<>(Arrays.asList(course("201", "0", null), course("204", "1", ""))));
        shadowOf(Looper.getMainLooper()).idle();
        View notYet = list.getChildAt(0);
        assertEquals("课程详情", text(notYet, R.id.btn_coures_status));
        assertEquals(R.mipmap.icon_man, shadowOf(notYet.findViewById(R.id.iv_avater).getBackground()).getCreatedFromResId());
        // Outside statuses 1 and 2 the button opens course detail rather than the room.
        notYet.findViewById(R.id.btn_coures_status).performClick();
        assertEquals("201", nextStartedIntent().getStringExtra("courseId"));

        list.getChildAt(1).findViewById(R.id.btn_coures_status).performClick();
        // Status "1" with an empty room code stops at a toast; no dialog opens.
        assertEquals("房间码为空", latestToast());
    }

    @Test
    public void theBannerStopsAdvancingOnceItLeavesTheWindow() {
        logInAsTeacher();
        MainActivity main = launch(MainActivity.class);
        View home = main.getSupportFragmentManager().findFragmentByTag("tab0").getView();
        ViewPager pager = home.findViewById(R.id.vp);
        View banner = home.findViewById(R.id.scroll_view);
        ((ViewGroup) banner.getParent()).removeView(banner);
        shadowOf(Looper.getMainLooper()).idleFor(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * Only id, status and room code are set; every other field of the bean keeps its default.
     */
    private static HomeCouresBean course(String id, String status, String teacherCode) {
        HomeCouresBean bean = new HomeCouresBean();
        bean.setId(id);
        bean.setResultStatus(status);
        bean.setTeacherCode(teacherCode);
        return bean;
    }
}
