package com.valderen.teacher.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valderen.teacher.R;
import com.valderen.teacher.api.Constant;
import com.valderen.teacher.module.MainActivity;
import com.valderen.teacher.module.course.CourseDetailActivity;
import com.valderen.teacher.module.home.model.HomeCouresBean;
import com.valderen.teacher.module.mine.AccountManger;
import com.valderen.teacher.support.AppTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** J6: the home tab's banner, near-future list, live room, pull to refresh and empty hint. */
public class HomeFragmentTest extends AppTestCase {

    @Test
    public void homeTabListsTheNearFutureCoursesAndEntersTheLiveRoom() {
        logInAsTeacher();
        MainActivity main = launch(MainActivity.class);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        RecyclerView list = home.getView().findViewById(R.id.rv_coures_list);
        waitFor("the home list", () -> list.getChildCount() == 3);

        ViewPager banner = home.getView().findViewById(R.id.vp);
        assertEquals(4, banner.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) home.getView().findViewById(R.id.ll_icons)).getChildCount());
        assertEquals(1, banner.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(2, banner.getCurrentItem());

        JSONObject first = post(Constant.POST_INDEX).getJSONArray("theNearFutureCurriculumList").getJSONObject(0);
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.CHINA);
        String time = hm.format(new Date(first.getLongValue("start_time") * 1000)) + "~"
                + hm.format(new Date(first.getLongValue("end_time") * 1000));
        View row = list.getChildAt(0);
        assertEquals("高二数学-导数初步", text(row, R.id.tv_title));
        assertEquals(time, text(row, R.id.tv_time));
        assertEquals("进入课堂", text(row, R.id.btn_coures_status));
        assertEquals(R.mipmap.icon_she, shadowOf(row.findViewById(R.id.iv_avater).getBackground()).getCreatedFromResId());
        assertEquals("即将上课", text(list.getChildAt(1), R.id.btn_coures_status));
        assertEquals(R.mipmap.icon_man, shadowOf(list.getChildAt(1).findViewById(R.id.iv_avater).getBackground()).getCreatedFromResId());

        row.findViewById(R.id.btn_coures_status).performClick();
        AlertDialog live = ShadowAlertDialog.getLatestAlertDialog();
        String room = shadowOf(live).getMessage().toString();
        assertTrue(room, room.contains("tc205x7") && room.contains("王老师"));

        row.performClick();
        Intent detail = nextStartedIntent();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("205", detail.getStringExtra("courseId"));

        for (String id : Arrays.asList("203", "204", "205")) {
            post(Constant.POST_CURRICULUM_DELETE, "curriculum_id", id);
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

        home.mHomeCouresAdapter.setData(new ArrayList<>(Arrays.asList(course("201", "0", null), course("204", "1", ""))));
        shadowOf(Looper.getMainLooper()).idle();
        View notYet = list.getChildAt(0);
        assertEquals("课程详情", text(notYet, R.id.btn_coures_status));
        assertEquals(R.mipmap.icon_man, shadowOf(notYet.findViewById(R.id.iv_avater).getBackground()).getCreatedFromResId());
        notYet.findViewById(R.id.btn_coures_status).performClick();
        assertEquals("201", nextStartedIntent().getStringExtra("courseId"));

        list.getChildAt(1).findViewById(R.id.btn_coures_status).performClick();
        assertEquals("房间码为空", latestToast());
    }

    private static HomeCouresBean course(String id, String status, String teacherCode) {
        HomeCouresBean bean = new HomeCouresBean();
        bean.setId(id);
        bean.setResultStatus(status);
        bean.setTeacherCode(teacherCode);
        return bean;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Drags a finger down the view, the gesture of pull to refresh. The spinner's view animation
     * reports its end from the draw pass, which Robolectric leaves out; the helper does that step.
     */
    static void pullDown(SwipeRefreshLayout view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + i * 40, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y + 400, 0));
        assertTrue("the pull did not start a refresh", view.isRefreshing());
        try {
            Method onAnimationEnd = View.class.getDeclaredMethod("onAnimationEnd");
            onAnimationEnd.setAccessible(true);
            for (int i = 0; i < view.getChildCount(); i++) {
                if (view.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) {
                    onAnimationEnd.invoke(view.getChildAt(i));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A POST to the stand-in with the seed teacher's token, for changing its state directly. */
    private static JSONObject post(String url, String... keyValues) {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.add(keyValues[i], keyValues[i + 1]);
        }
        Request request = new Request.Builder().url(url)
                .header("token", AccountManger.getInstance().getLoginToken()).post(body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JSONObject root = JSON.parseObject(response.body().string());
            assertEquals(root.toJSONString(), 0, root.getIntValue("status"));
            return root.getJSONObject("data");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
