/*
 * Drives the students tab end to end. The tab's dot must appear from the unread totals, and the
 * fragment tagged "tab2" lists three students. Each row with unread messages opens a ChatActivity
 * for that student. A pull to refresh then reloads the totals. The row check between the chats and
 * the refresh shows that reading a chat alone leaves the list unchanged; only the refresh clears
 * the counts and hides the dot.
 */
package com.valderen.teacher.module.consult;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valderen.teacher.R;
import com.valderen.teacher.module.MainActivity;
import com.valderen.teacher.module.consult.chat.ChatActivity;
import com.valderen.teacher.support.AppTestCase;

import org.junit.Test;

/** The students tab lists the students with their unread totals and marks the tab while any is unread. */
public class MineStudentFragmentTest extends AppTestCase {

    @Test
    public void theStudentsTabListsUnreadTotalsAndOpensTheChats() {
        logInAsTeacher();
        MainActivity main = launch(MainActivity.class);
        View dot = main.findViewById(R.id.tab_student_dot);
        // The dot is awaited before the tab is opened, so the totals must load with MainActivity
        // and not only with the students fragment.
        waitFor("the dot of the unread totals", () -> dot.getVisibility() == View.VISIBLE);

        main.findViewById(R.id.tab_student).performClick();
        MineStudentFragment fragment = (MineStudentFragment) main.getSupportFragmentManager().findFragmentByTag("tab2");
        RecyclerView list = fragment.getView().findViewById(R.id.rv_consult_list);
        waitFor("the three students", () -> list.getChildCount() == 3);
        // The expected string is built by rows: name, a space, then the unread count only while
        // its badge is visible. The middle student, with nothing unread, therefore ends in a bare
        // space.
        assertEquals("小明 2|小红 |小刚 1", rows(list));
        ImageView avatar = list.getChildAt(2).findViewById(R.id.iv_avatar);
        Drawable.ConstantState placeholder = main.getResources().getDrawable(R.mipmap.icon_default_avatar).getConstantState();
        // Compares ConstantState to tell a loaded image from the default avatar; the wait passes
        // once the drawable is anything other than the placeholder.
        waitFor("the avatar", () -> avatar.getDrawable() != null && avatar.getDrawable().getConstantState() != placeholder);

        // Reading a chat zeroes that student's total: read both unread ones, then pull to refresh.
        for (int row : new int[]{0, 2}) {
            // Rows 0 and 2 are the two with unread counts. Each click must start ChatActivity with
            // that student's userId, and the chat is then launched from the captured intent.
            list.getChildAt(row).performClick();
            Intent intent = nextStartedIntent();
            assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(row == 0 ? "30001" : "30003", intent.getStringExtra("userId"));
            ChatActivity chat = launch(ChatActivity.class, intent);
            waitFor("the history", () -> ((RecyclerView) chat.findViewById(R.id.chat_list)).getChildCount() > 0);
            // Going back returns to the list without reloading the totals, which the next
            // assertion relies on.
            chat.onBackPressed();
        }
        assertEquals("小明 2|小红 |小刚 1", rows(list));
        SwipeRefreshLayout refresh = fragment.getView().findViewById(R.id.swipe_refresh_layout);
        pullDown(refresh);
        // isRefreshing turns false once the reload has ended, so waiting on it orders the checks
        // after the new data.
        waitFor("the refreshed totals", () -> !refresh.isRefreshing());
        assertEquals("小明 |小红 |小刚 ", rows(list));
        assertEquals(View.GONE, dot.getVisibility());
    }

    /**
     * Reads only laid-out rows, because getChildCount counts attached child views and not every
     * adapter item.
     */
    private static String rows(RecyclerView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView unread = row.findViewById(R.id.tv_unread);
            text.append(i > 0 ? "|" : "").append(((TextView) row.findViewById(R.id.tv_nick_name)).getText())
                    .append(' ').append(unread.getVisibility() == View.VISIBLE ? unread.getText() : "");
        }
        return text.toString();
    }
}
