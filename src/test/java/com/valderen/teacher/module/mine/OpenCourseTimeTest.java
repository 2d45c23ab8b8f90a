/*
 * Tests the teacher's consult-time settings: a list screen with a switch, edit and delete per row,
 * a detail screen that adds or edits one setting, and a week screen for choosing weekdays. The
 * list is reached from the mine tab and built through a controller, so a test can pause and resume
 * it to make it reload; destroyList tears it down after each test. The detail screen is either
 * followed from the list or launched with a hand-built setting in its "Data" extra. Picker dialogs
 * are driven through their NumberPicker columns, and saved results are read back from the
 * backend's setting list with standInSetting.
 */
package com.valderen.teacher.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valderen.teacher.R;
import com.valderen.teacher.api.Constant;
import com.valderen.teacher.module.MainActivity;
import com.valderen.teacher.module.mine.model.OpenCourseTimeModel;
import com.valderen.teacher.module.view.CourseTimeComplexView;
import com.valderen.teacher.support.AppTestCase;
import com.valderen.teacher.support.TeacherApi;
import com.valderen.teacher.utils.TimeUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

/**
 * The consult-time list and the consult-time detail, from Mine -> start time, with the rules they
 * rest on. A tall screen lays out every row of the list.
 */
@Config(qualifiers = "w360dp-h1280dp")
public class OpenCourseTimeTest extends AppTestCase {

    /**
     * Kept so the list can be cycled through its lifecycle to reload and destroyed after the test;
     * stays null in tests that open the detail directly.
     */
    private ActivityController<OpenCourseTimeListActivity> listController;

    @After
    public void destroyList() {
        // Skips tests that never opened the list, and a list already destroyed.
        if (listController != null && !listController.get().isDestroyed()) {
            listController.pause().stop().destroy();
        }
    }

    @Test
    public void listSwitchesDeletesAndOpensEditAndAdd() {
        OpenCourseTimeListActivity list = openListFromMine();
        RecyclerView rv = list.findViewById(R.id.rl_time_list);
        // The list row shows each day name followed by a space, unlike the detail field, which
        // only separates them.
        assertEquals("08:00-10:00", text(row(rv, 0), R.id.tv_repeat_time));
        assertEquals("周一 周三 周五 ", text(row(rv, 0), R.id.tv_repeat_wekk));
        assertEquals("2030-12-31", text(row(rv, 0), R.id.tv_repeat_date));
        assertEquals("周六 周日 ", text(row(rv, 1), R.id.tv_repeat_wekk));
        // The switch follows is_open: the first setting is on, the second off.
        assertTrue(switchOf(row(rv, 0)).isChecked());
        assertFalse(switchOf(row(rv, 1)).isChecked());

        row(rv, 0).findViewById(R.id.tv_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm dialog's title lives inside its layout_context view.
        assertEquals("是否删除该上课时间？", text(dialog.findViewById(R.id.layout_context), R.id.tv_title));
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Deleting the first setting leaves two rows; the former second row, 19:00-21:30, moves to
        // the top.
        waitFor("the list without setting 1", () -> adapter(rv).getItemCount() == 2);
        assertEquals("删除成功", latestToast());
        assertEquals("19:00-21:30", text(row(rv, 0), R.id.tv_repeat_time));

        // switching setting 3 off; the rows redrawn after the delete switch nothing themselves
        switchOf(row(rv, 1)).performClick();
        // The switch change goes to the backend, whose setting list is polled until setting 3's
        // is_open reads "0".
        waitFor("the stand-in to switch setting 3 off", () -> "0".equals(standInSetting("3").getString("is_open")));
        // The adapter's list reference is kept so the reload is detected by identity, since the
        // reloaded rows may hold the same values.
        List<?> before = adapter(rv).openCourseTimeModels;
        // Cycling through stop and restart makes the list fetch again when it resumes.
        listController.pause().stop().restart().start().resume();
        waitFor("the list to reload on return", () -> adapter(rv).openCourseTimeModels != before);
        assertFalse(switchOf(row(rv, 0)).isChecked());
        assertFalse(switchOf(row(rv, 1)).isChecked());
        // The delete toast is still the latest, so the switch change showed no toast of its own.
        assertEquals("删除成功", latestToast());

        row(rv, 1).findViewById(R.id.tv_edit).performClick();
        OpenCourseTimeDetailActivity edit = follow(OpenCourseTimeDetailActivity.class);
        // The edit screen is filled from setting 3: 14:00 to 16:00, its two weekdays and its
        // closing date.
        assertEquals("14:00", field(edit, R.id.complex_start_time));
        assertEquals("16:00", field(edit, R.id.complex_end_time));
        assertEquals("周二 周四", field(edit, R.id.complex_week_date));
        assertEquals("2031-01-15", field(edit, R.id.complex_week_off_date));

        list.findViewById(R.id.btn_add_open_course_time).performClick();
        OpenCourseTimeDetailActivity add = follow(OpenCourseTimeDetailActivity.class);
        // A new setting starts at 08:00 to 20:00 with no weekdays and today as closing date.
        assertEquals("08:00", field(add, R.id.complex_start_time));
        assertEquals("20:00", field(add, R.id.complex_end_time));
        assertEquals("", field(add, R.id.complex_week_date));
        assertEquals(TimeUtil.getCurrentDay("yyyy-MM-dd"), field(add, R.id.complex_week_off_date));
    }

    @Test
    public void detailPicksTimesWeekdaysAndDateThenAddsAndTheListReloads() {
        OpenCourseTimeListActivity list = openListFromMine();
        // tap rather than performClick, so the looper runs and the next click is taken.
        tap(list.findViewById(R.id.btn_add_open_course_time));
        OpenCourseTimeDetailActivity detail = follow(OpenCourseTimeDetailActivity.class);

        tap(detail.findViewById(R.id.complex_start_time));
        // The picker dialog's title is found through the root view of its OK button.
        assertEquals("开始时间", text(detail.findViewById(R.id.pickview_ok).getRootView(), R.id.pickview_title));
        // The start hour column begins at 06 and minutes go in steps of 10, so indexes 3 and 3
        // give 09:30.
        pickTime(detail, 3, 3); // 09时 30分
        assertEquals("09:30", field(detail, R.id.complex_start_time));
        // After OK the picker is dismissed, so its columns are gone from the activity's views.
        assertNull(detail.findViewById(R.id.options1));
        tap(detail.findViewById(R.id.complex_end_time));
        // The end hour column begins one hour later, at 07, so index 4 is 11 and index 0 of the
        // minutes is 00.
        pickTime(detail, 4, 0); // 11时 00分
        assertEquals("11:00", field(detail, R.id.complex_end_time));

        // Saving with no weekdays is refused with a toast and the detail stays open.
        saveButton(detail).performClick();
        assertEquals("请选择每周重复", latestToast());
        assertFalse(detail.isFinishing());

        // Rows 0 and 2 of the week screen are Monday and Wednesday; the returned names come from
        // the week screen's result.
        String names = chooseWeekdays(detail, 0, 2);
        assertEquals("周一 周三", names);
        assertEquals("周一 周三", field(detail, R.id.complex_week_date));

        // A date next year is after today and inside the picker's range.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        tap(detail.findViewById(R.id.complex_week_off_date));
        pickDate(detail, year, 6, 15);
        assertEquals(year + "-06-15", field(detail, R.id.complex_week_off_date));

        saveButton(detail).performClick();
        waitFor("the detail to close", detail::isFinishing);
        assertEquals("保存成功", latestToast());

        RecyclerView rv = list.findViewById(R.id.rl_time_list);
        listController.pause().stop().restart().start().resume();
        // The added setting appears as the fourth row, switched on.
        waitFor("the new setting in the list", () -> adapter(rv).getItemCount() == 4);
        assertEquals("09:30-11:00", text(row(rv, 3), R.id.tv_repeat_time));
        assertEquals("周一 周三 ", text(row(rv, 3), R.id.tv_repeat_wekk));
        assertEquals(year + "-06-15", text(row(rv, 3), R.id.tv_repeat_date));
        assertTrue(switchOf(row(rv, 3)).isChecked());
    }

    @Test
    public void startMustStayBeforeEnd() {
        OpenCourseTimeDetailActivity detail = openDetail(setting("1", "08:00", "10:00", "1,3,5", "2030-12-31"));

        tap(detail.findViewById(R.id.complex_start_time));
        pickTime(detail, 4, 0); // 10:00, the end
        // An equal start and end is refused: picking 10:00 leaves the start at 08:00.
        assertEquals("开始时间必须小于结束时间", latestToast());
        assertEquals("08:00", field(detail, R.id.complex_start_time));
        tap(detail.findViewById(R.id.complex_start_time));
        pickTime(detail, 3, 5); // 09:50
        assertEquals("09:50", field(detail, R.id.complex_start_time));

        tap(detail.findViewById(R.id.complex_end_time));
        // Index 2 of the end column is 09, so 09:50 equals the start and is refused too.
        pickTime(detail, 2, 5); // 09:50, the start
        assertEquals("结束时间必须大于开始时间", latestToast());
        assertEquals("10:00", field(detail, R.id.complex_end_time));
        tap(detail.findViewById(R.id.complex_end_time));
        pickTime(detail, 16, 0); // 23时: its only minute is 00
        assertEquals("23:00", field(detail, R.id.complex_end_time));
    }

    @Test
    public void weekScreenMarksTheSavedDaysAndAnEditSavesTheChosenCodesUnderItsId() {
        logInAsTeacher();
        // The save goes to the backend, so this test needs a login.
        OpenCourseTimeDetailActivity detail = openDetail(setting("1", "08:00", "10:00", "1,3,5", "2030-12-31"));
        assertEquals("周一 周三 周五", field(detail, R.id.complex_week_date));

        // Rows 4 and 6 toggle on top of the saved days: Friday is cleared and Sunday added.
        assertEquals("周一 周三 周日", chooseWeekdays(detail, 4, 6));
        assertEquals("周一 周三 周日", field(detail, R.id.complex_week_date));

        saveButton(detail).performClick();
        waitFor("the detail to close", detail::isFinishing);
        assertEquals("修改成功", latestToast());
        // Days are saved as codes from 1 for Monday to 7 for Sunday, so Monday, Wednesday, Sunday
        // give "1,3,7"; the edit updates setting 1, and no setting 4 is added.
        assertEquals("1,3,7", standInSetting("1").getString("repeat_date"));
        assertNull(standInSetting("4"));
    }

    @Test
    public void closingDateRunsFromTodayToFiftyYearsAheadAndStartsAtALaterSavedDate() {
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        OpenCourseTimeDetailActivity later = openDetail(setting("1", "08:00", "10:00", "1", "2030-12-31"));
        tap(later.findViewById(R.id.complex_week_off_date));
        // A closing date still in the future opens the picker on that date.
        assertEquals(2030, number(later, R.id.year).getValue());
        assertEquals(12, number(later, R.id.month).getValue());
        assertEquals(31, number(later, R.id.day).getValue());
        // The year column runs from this year to 50 years on.
        assertEquals(year, number(later, R.id.year).getMinValue());
        assertEquals(year + 50, number(later, R.id.year).getMaxValue());
        pickDate(later, year, today.get(Calendar.MONTH) + 1, 1); // before today: held at today
        assertEquals(TimeUtil.getCurrentDay("yyyy-MM-dd"), field(later, R.id.complex_week_off_date));

        OpenCourseTimeDetailActivity past = openDetail(setting("2", "08:00", "10:00", "1", "2020-01-01"));
        tap(past.findViewById(R.id.complex_week_off_date));
        // A closing date already past opens the picker on today instead.
        assertEquals(year, number(past, R.id.year).getValue());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), number(past, R.id.day).getValue());
        // The far end of the range is kept as picked.
        pickDate(past, year + 50, 12, 31);
        assertEquals((year + 50) + "-12-31", field(past, R.id.complex_week_off_date));
    }

    /**
     * The real navigation supplies the intent, but the activity is built by hand with a controller
     * so tests can cycle its lifecycle.
     */
    private OpenCourseTimeListActivity openListFromMine() {
        logInAsTeacher();
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.tab_mine).performClick();
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("tab3");
        waitFor("the mine tab", mine::isVisible);
        mine.getView().findViewById(R.id.start_time).performClick();
        Intent intent = nextStartedIntent();
        assertEquals(OpenCourseTimeListActivity.class.getName(), intent.getComponent().getClassName());
        listController = Robolectric.buildActivity(OpenCourseTimeListActivity.class, intent).setup();
        RecyclerView rv = listController.get().findViewById(R.id.rl_time_list);
        // The backend starts with three settings for this teacher.
        waitFor("the stand-in's settings", () -> rv.getAdapter().getItemCount() == 3);
        return listController.get();
    }

    private OpenCourseTimeDetailActivity openDetail(OpenCourseTimeModel.ConsultSettingListBean row) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenCourseTimeDetailActivity.class);
        // The setting reaches the detail screen as its "Data" extra.
        return launch(OpenCourseTimeDetailActivity.class, intent.putExtra("Data", row));
    }

    private static OpenCourseTimeModel.ConsultSettingListBean setting(String id, String start, String end,
                                                                      String days, String closing) {
        // Every setting built here is switched on; fields not set stay null.
        OpenCourseTimeModel.ConsultSettingListBean row = new OpenCourseTimeModel.ConsultSettingListBean();
        row.setId(id);
        row.setStartTime(start);
        row.setEndTime(end);
        row.setRepeatDate(days);
        row.setClosingDate(closing);
        row.setIsOpen("1");
        return row;
    }

    /** Opens the week screen from the detail, taps the rows, goes back and hands the result over. */
    private String chooseWeekdays(OpenCourseTimeDetailActivity detail, int... rows) {
        tap(detail.findViewById(R.id.complex_week_date));
        // The week screen is launched from the detail's started intent, so its result has to be
        // handed back by hand too.
        Intent started = nextStartedIntent();
        OpenCourseTimeWeekActivity week = launch(OpenCourseTimeWeekActivity.class, started);
        RecyclerView rv = week.findViewById(R.id.rv_coures_list);
        // The detail's field before any tap decides which boxes the week screen must show checked.
        String saved = field(detail, R.id.complex_week_date);
        for (int i = 0; i < 7; i++) {
            CompoundButton box = row(rv, i).findViewById(R.id.cb_checkbox);
            String name = text(row(rv, i), R.id.tv_week);
            // Each week name without its first character is looked up in the saved text, so a box
            // must be checked exactly when its day was saved.
            assertEquals(name, saved.contains(name.substring(1)), box.isChecked());
        }
        for (int i : rows) {
            tap(row(rv, i));
            // A tap flips the box: a day saved before ends unchecked, any other day ends checked.
            assertEquals(!saved.contains(text(row(rv, i), R.id.tv_week).substring(1)),
                    ((CompoundButton) row(rv, i).findViewById(R.id.cb_checkbox)).isChecked());
        }
        // Going back is what makes the week screen set its result and finish.
        week.findViewById(R.id.iv_nav_bar_back).performClick();
        assertTrue(week.isFinishing());
        Intent result = shadowOf(week).getResultIntent();
        // The week screen's result code and intent go to the detail's result handling under the
        // intent that started it.
        shadowOf(detail).receiveResult(started, shadowOf(week).getResultCode(), result);
        return result.getStringExtra("week_name");
    }

    private static void pickTime(Activity activity, int hour, int minute) {
        // The hour is set before the minute, because the minute column depends on the hour: at 23
        // it holds only 00.
        scroll(number(activity, R.id.options1), hour);
        scroll(number(activity, R.id.options2), minute);
        activity.findViewById(R.id.pickview_ok).performClick();
    }

    private static void pickDate(Activity activity, int year, int month, int day) {
        // Each date pick first checks it is on the closing-date dialog.
        assertEquals("重复截止日期", text(activity.findViewById(R.id.pickview_ok).getRootView(), R.id.pickview_title));
        scroll(number(activity, R.id.year), year);
        scroll(number(activity, R.id.month), month);
        scroll(number(activity, R.id.day), day);
        activity.findViewById(R.id.pickview_ok).performClick();
        // After OK the date picker is dismissed and its columns are gone.
        assertNull(activity.findViewById(R.id.year));
    }

    /** Sets the column as a user's scroll does, telling its listener. */
    private static void scroll(NumberPicker picker, int value) {
        // NumberPicker.setValue doesn't notify the listener, so it is called by hand; the new
        // value is read back because setValue clamps to the column's range.
        int old = picker.getValue();
        picker.setValue(value);
        NumberPicker.OnValueChangeListener listener = shadowOf(picker).getOnValueChangeListener();
        if (listener != null) {
            listener.onValueChange(picker, old, picker.getValue());
        }
    }

    private static NumberPicker number(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static TextView saveButton(OpenCourseTimeDetailActivity detail) {
        // The save action is the nav bar's end title; its label is checked before it is returned.
        assertEquals("保存", detail.getNavBarView().getTitleEndView().getText().toString());
        return detail.getNavBarView().getTitleEndView();
    }

    /** A click, then the looper runs (Butter Knife takes one click at a time until then). */
    private static void tap(View view) {
        // Fails when the view takes no click, as when no listener is set.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static OpenCourseTimeListAdapter adapter(RecyclerView rv) {
        return (OpenCourseTimeListAdapter) rv.getAdapter();
    }

    private static View row(RecyclerView rv, int position) {
        waitFor("row " + position, () -> {
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
            // No pending layout as well as a holder means the row shows its newest bound data.
            return holder != null && !rv.isLayoutRequested();
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static CompoundButton switchOf(View row) {
        return row.findViewById(R.id.btn_switch);
    }

    private static String field(Activity activity, int id) {
        // CourseTimeComplexView's getText is the value it currently shows.
        return ((CourseTimeComplexView) activity.findViewById(id)).getText();
    }

    /** The setting with this id as the stand-in holds it now, or null. */
    private static JSONObject standInSetting(String id) {
        // Fetches the backend's current list on every call; null means no setting has that id, as
        // after an edit that must not add a row.
        JSONArray settings = TeacherApi.post(Constant.POST_CONSULT_SETTING_LIST).getJSONArray("consultSettingList");
        for (int i = 0; i < settings.size(); i++) {
            if (id.equals(settings.getJSONObject(i).getString("id"))) {
                return settings.getJSONObject(i);
            }
        }
        return null;
    }
}
