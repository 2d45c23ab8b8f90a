/*
 * Tests the launch path through MainActivity. Without a login it must finish at once and hand over
 * to LoginActivity, which shows both the password and SMS login buttons. After logInAsTeacher it
 * stays open with four tab buttons. The tab fragments are found by the tags "tab0" and "tab1", so
 * the test depends on MainActivity keeping that tag scheme.
 */
package com.valderen.teacher.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.valderen.teacher.R;
import com.valderen.teacher.module.course.CourseFragment;
import com.valderen.teacher.module.home.HomeFragment;
import com.valderen.teacher.module.mine.LoginActivity;
import com.valderen.teacher.support.AppTestCase;

import org.junit.Test;

/** The launcher opens the login screen without a token and the four tabs with one. */
public class StartTest extends AppTestCase {

    @Test
    public void withoutATokenTheLauncherOpensTheLoginScreen() {
        MainActivity main = launch(MainActivity.class);

        // isFinishing is true right after launch, which shows MainActivity redirected instead of
        // building its tabs.
        assertTrue(main.isFinishing());
        LoginActivity login = follow(LoginActivity.class);
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_pass_login).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_sms_login).getVisibility());
    }

    @Test
    public void withATokenTheLauncherShowsTheFourTabs() {
        logInAsTeacher();
        MainActivity main = launch(MainActivity.class);

        assertFalse(main.isFinishing());
        for (int tab : new int[]{R.id.tab_home, R.id.tab_course, R.id.tab_student, R.id.tab_mine}) {
            assertEquals(View.VISIBLE, main.findViewById(tab).getVisibility());
        }
        // Both fragments are fetched before the tab switch so the same instances can be checked
        // before and after the click.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab0");
        Fragment course = main.getSupportFragmentManager().findFragmentByTag("tab1");
        assertTrue(home instanceof HomeFragment);
        assertTrue(home.isVisible());
        assertFalse(course.isVisible());

        main.findViewById(R.id.tab_course).performClick();
        // The switch may not be visible at once, so the test waits for the course fragment instead
        // of asserting straight away.
        waitFor("the course tab", course::isVisible);
        assertTrue(main.findViewById(R.id.tab_course).isSelected());
        assertFalse(home.isVisible());
        assertTrue(course instanceof CourseFragment);
    }
}
