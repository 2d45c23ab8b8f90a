/*
 * Drives the course tab of a logged-in main screen and checks how its list grows page by page.
 * Each test launches MainActivity, switches to the fragment tagged "tab1" and polls with waitFor
 * on requestsDone and adapter counts, because answers come back through OkHttp's dispatcher and
 * reach the views only after the main looper is idled. footer forces a layout pass so the last row
 * has a view holder before its text is read. The second test checks that two first-page reloads
 * fired together still leave page two as the next load.
 */
package com.valderen.teacher.module.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valderen.teacher.R;
import com.valderen.teacher.common.http.HttpUtils;
import com.valderen.teacher.module.MainActivity;
import com.valderen.teacher.module.consult.chat.ChatActivity;
import com.valderen.teacher.module.course.event.DeleteConsultEvent;
import com.valderen.teacher.support.AppTestCase;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;

/** The course tab's pages of 5, load more with its footer, pull to refresh, detail and chat. */
public class CourseFragmentTest extends AppTestCase {

    @Test
    public void courseTabPagesThroughTheListAndOpensDetailAndChat() {
        // The list request needs a stored login, so login comes before the launch.
        logInAsTeacher();
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.tab_course).performClick();
        CourseFragment course = (CourseFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
        RecyclerView list = course.getView().findViewById(R.id.rv_coures_list);
        SwipeRefreshLayout swipe = course.getView().findViewById(R.id.swipe_refresh_layout);
        // Five items is the first page of 5 with no footer row yet; requestsDone comes first so
        // its looper idle lets the answer be delivered.
        waitFor("the first page", () -> requestsDone() && list.getAdapter().getItemCount() == 5);

        // An upward drag of 600 px scrolls to the end and starts load more, which appends a footer
        // row at once: 5 courses plus 1 footer gives 6.
        drag(swipe, -600);
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("正在加载...", footer(list));
        // Nine items after page two is 8 courses plus the footer, which is why the status loop
        // below reads only positions 0 to 7.
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 9 && "加载完成".equals(footer(list)));
        List<String> statuses = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            // Each position is scrolled in and the looper idled so its holder is bound; a position
            // off screen has no holder and would give null.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            statuses.add(text(list.findViewHolderForAdapterPosition(i).itemView, R.id.tv_status));
        }
        assertEquals(Arrays.asList("未上课", "未上课", "已上课", "已上课", "已取消", "已上课", "已取消", "学生爽约"), statuses);

        drag(swipe, -600);
        // The third page brings nothing, so only the footer text changes and the count stays at 9.
        waitFor("the empty third page", () -> "没有更多了".equals(footer(list)));
        assertEquals(9, list.getAdapter().getItemCount());

        // Scrolling to the top first lets the pull-down reach the swipe layout as a refresh rather
        // than as a list scroll.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        pullDown(swipe);
        // Refresh replaces the list with page 1, so the count falls back to 5 with no footer, and
        // the spinner must have stopped too.
        waitFor("the list back at page 1", () -> list.getAdapter().getItemCount() == 5 && !swipe.isRefreshing());
        View first = list.getChildAt(0);
        assertEquals("高二数学-数列求和", text(first, R.id.tv_coures_name));
        assertEquals("主讲老师：王老师  学生：小红", text(first, R.id.tv_teacher_student));
        assertEquals("正式课", text(first, R.id.tv_tag));
        // The tag colour depends on the row: the first row's tag uses colorPrimary, the second
        // row's tag_yellow.
        assertEquals(main.getResources().getColor(R.color.colorPrimary), ((TextView) first.findViewById(R.id.tv_tag)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.tag_yellow), ((TextView) list.getChildAt(1).findViewById(R.id.tv_tag)).getCurrentTextColor());

        // A row click and its info button both start a screen with courseId "201";
        // nextStartedIntent consumes each intent, so the asserts see them in order.
        first.performClick();
        assertEquals("201", nextStartedIntent().getStringExtra("courseId"));
        first.findViewById(R.id.btn_coures_info).performClick();
        assertEquals("201", nextStartedIntent().getStringExtra("courseId"));
        first.findViewById(R.id.btn_contact_student).performClick();
        Intent chat = nextStartedIntent();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("30002", chat.getStringExtra("userId"));
    }

    @Test
    public void twoReloadsAtOnceStillLeavePageTwoNext() {
        logInAsTeacher();
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.tab_course).performClick();
        CourseFragment course = (CourseFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
        RecyclerView list = course.getView().findViewById(R.id.rv_coures_list);
        waitFor("the first page", () -> requestsDone() && list.getAdapter().getItemCount() == 5);

        // A cancelled course's event and a pull to refresh reload the first page together.
        EventBus.getDefault().post(new DeleteConsultEvent());
        // The posted event and onRefresh each send a first-page request, so two are in flight
        // together; the drag afterwards must still load page two, ending at 9 items and the
        // finished footer.
        course.onRefresh();
        waitFor("both reloads", CourseFragmentTest::requestsDone);
        drag(course.getView().findViewById(R.id.swipe_refresh_layout), -600);
        // Waiting until the footer leaves its loading text avoids reading it while the request is
        // still running.
        waitFor("the next page", () -> requestsDone() && !"正在加载...".equals(footer(list)));
        assertEquals("加载完成", footer(list));
        assertEquals(9, list.getAdapter().getItemCount());
    }

    /** The load-more footer's text, scrolled into view and laid out as the next frame would. */
    private static String footer(RecyclerView list) {
        // The footer is always the adapter's last position.
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        // Measuring and laying out by hand applies the scroll now, rather than on a later frame,
        // so the holder for the last position can exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(last);
        // Null when the last position still has no holder, which lets a waitFor condition simply
        // try again.
        return holder == null ? null : text(holder.itemView, R.id.tv_footer_text);
    }

    /** True once no request of the app is running and the answers have reached the main thread. */
    private static boolean requestsDone() {
        try {
            // HttpUtils' client is reached through its private static field; a missing field
            // becomes an AssertionError so the test fails instead of polling forever.
            Field client = HttpUtils.class.getDeclaredField("sClient");
            client.setAccessible(true);
            // The running count is read before the idle, so a call still in flight during the idle
            // is reported as not done and the waiter polls again.
            boolean done = ((OkHttpClient) client.get(null)).dispatcher().runningCallsCount() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            return done;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
