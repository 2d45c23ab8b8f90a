/*
 * Tests CourseDetailActivity against the backend, reached directly through TeacherApi. Shown
 * values are compared with the seeded course data, and time fields are formatted here from the
 * course's unix seconds. The single btn_features button is checked for each course status. The
 * open helper waits for consultDetail to be set, which marks the detail as loaded.
 */
package com.valderen.teacher.module.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valderen.teacher.R;
import com.valderen.teacher.api.Constant;
import com.valderen.teacher.module.MainActivity;
import com.valderen.teacher.support.AppTestCase;
import com.valderen.teacher.support.TeacherApi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The course detail's fields and tags, cancel with its confirm, and playback. */
public class CourseDetailActivityTest extends AppTestCase {

    @Test
    public void detailShowsTheCourseAndCancelReloadsBothLists() {
        logInAsTeacher();
        MainActivity main = launch(MainActivity.class);
        // The home list and the course tab's list share one view id, so each is found inside its
        // own fragment's view.
        RecyclerView home = main.getSupportFragmentManager().findFragmentByTag("tab0").getView().findViewById(R.id.rv_coures_list);
        main.findViewById(R.id.tab_course).performClick();
        RecyclerView courses = main.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(R.id.rv_coures_list);
        // Home lists 3 courses before the cancel; after the reload it must list 2.
        waitFor("both lists", () -> home.getAdapter().getItemCount() == 3 && courses.getChildCount() > 0);

        courses.getChildAt(0).performClick();
        CourseDetailActivity detail = follow(CourseDetailActivity.class);
        waitFor("the detail", () -> detail.consultDetail != null);
        // Reads the same detail straight from the API so the time fields can be checked without
        // hard-coding them.
        JSONObject seed = TeacherApi.post(Constant.POST_CURRICULUM_DETAIL, "curriculum_id", "201").getJSONObject("teacherBespokeConsultDetail");
        assertEquals("高二数学", text(detail, R.id.tv_subject));
        assertEquals("数列求和", text(detail, R.id.tv_coures_name));
        assertEquals("王老师", text(detail, R.id.tv_teacher_name));
        assertEquals("T20190501", text(detail, R.id.tv_teacher_id));
        assertEquals("小红", text(detail, R.id.tv_student_name));
        assertEquals("S30002", text(detail, R.id.tv_student_id));
        assertEquals(format("yyyy-MM-dd HH:mm:ss", seed, "create_time"), text(detail, R.id.tv_create_time));
        // The start shows date and time, then a tilde, then the end time alone.
        assertEquals(format("yyyy-MM-dd HH:mm", seed, "start_time") + "~" + format("HH:mm", seed, "end_time"), text(detail, R.id.tv_start_time));
        assertEquals("未上课", text(detail, R.id.tv_status));
        assertEquals("正式课", text(detail, R.id.tv_coures_tag));
        // The formal-course tag uses colorPrimary; the trial tag in the second test uses
        // tag_yellow.
        assertEquals(detail.getResources().getColor(R.color.colorPrimary), ((TextView) detail.findViewById(R.id.tv_coures_tag)).getCurrentTextColor());

        // Course 203 is cancelled elsewhere meanwhile: only a reload shows it gone from home.
        TeacherApi.post(Constant.POST_CURRICULUM_DELETE, "curriculum_id", "203");
        detail.findViewById(R.id.btn_features).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否取消该课程？", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        // Confirming must close the detail and reload both lists, with the course tab's first row
        // then reading the cancelled status.
        confirm.findViewById(R.id.tv_confirm).performClick();
        waitFor("the detail to close", detail::isFinishing);
        waitFor("both lists reloaded", () -> home.getAdapter().getItemCount() == 2
                && "已取消".equals(((TextView) courses.getChildAt(0).findViewById(R.id.tv_status)).getText().toString()));
    }

    @Test
    public void theButtonCancelsOrPlaysBackByStatus() {
        logInAsTeacher();
        CourseDetailActivity held = open("206");
        assertEquals("已上课", text(held, R.id.tv_status));
        held.findViewById(R.id.btn_features).performClick();
        // For a held course the button shows an AlertDialog whose message holds both of the values
        // checked below.
        waitFor("the playback room", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog playback = ShadowAlertDialog.getLatestAlertDialog();
        String room = shadowOf(playback).getMessage().toString();
        assertTrue(room, room.contains("192060042") && room.contains("pt-206-a1b2c3"));

        // For course 203 the button gives a toast instead of a dialog.
        open("203").findViewById(R.id.btn_features).performClick();
        assertEquals("暂无回放视频，请稍后再试~", latestToast());

        CourseDetailActivity notYet = open("202");
        assertEquals("试听课", text(notYet, R.id.tv_coures_tag));
        assertEquals(notYet.getResources().getColor(R.color.tag_yellow), ((TextView) notYet.findViewById(R.id.tv_coures_tag)).getCurrentTextColor());
        notYet.findViewById(R.id.btn_features).performClick();
        // Dismissing the confirm closes it and keeps the activity open, and the server's
        // result_status for 202 stays "0".
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(notYet.isFinishing());
        assertEquals("0", TeacherApi.post(Constant.POST_CURRICULUM_DETAIL, "curriculum_id", "202")
                .getJSONObject("teacherBespokeConsultDetail").getString("result_status"));

        // Pairs of course id and expected status text; for these statuses the button is hidden.
        String[][] others = {{"207", "已取消"}, {"208", "学生爽约"}};
        for (String[] course : others) {
            CourseDetailActivity detail = open(course[0]);
            assertEquals(course[1], text(detail, R.id.tv_status));
            assertEquals(View.GONE, detail.findViewById(R.id.btn_features).getVisibility());
        }

        // Launched without a courseId extra, the activity shows a toast instead of loading.
        launch(CourseDetailActivity.class);
        assertEquals("课程ID为null", latestToast());
    }

    private CourseDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("courseId", id);
        CourseDetailActivity detail = launch(CourseDetailActivity.class, intent);
        waitFor("the detail of " + id, () -> detail.consultDetail != null);
        return detail;
    }

    private static String format(String pattern, JSONObject course, String key) {
        // Multiplies seconds by 1000, the same conversion as TimeUtil.formatData, in Locale.CHINA
        // and the default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(course.getLongValue(key) * 1000));
    }
}
