/*
 * Base class for Robolectric tests that drive the app's screens against a backend process that is
 * reset to its seed data before every test. launch builds an activity through setup() and records
 * its controller, and destroyActivities tears all of them down after the test. follow and
 * nextStartedIntent start whatever activity the app asked for, so a test moves from screen to
 * screen as a user would. waitFor pumps the main looper until network callbacks have landed.
 * logInAsTeacher, type, click, drag and pullDown stand in for user input and login state.
 */
package com.valderen.teacher.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valderen.teacher.module.mine.AccountManger;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the backend stand-in, reset to its seed before each
 * test. Activities are started the way the app starts them: the test follows each Intent the app
 * sends, and every activity is destroyed after the test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Every controller launch created, in launch order. JUnit makes a new instance for each test,
     * so the list only holds the current test's activities.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void resetBackend() {
        // Runs before each test body, so a test sees the seed data whatever earlier tests changed.
        Backend.reset();
    }

    @After
    public void destroyActivities() {
        // Walks the list backwards, so the newest activity is destroyed first, as a back stack
        // would unwind.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = controllers.get(i);
            // Skips activities the app has already finished and destroyed, so their lifecycle is
            // not driven a second time.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // Runs whatever the destroy callbacks posted to the main looper before the next test
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends Activity> T launch(Class<T> activityClass) {
        // The default Intent names the class explicitly, the same form follow expects from the
        // app.
        return launch(activityClass, new Intent(RuntimeEnvironment.getApplication(), activityClass));
    }

    protected <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        // setup() takes the activity through create, start, postCreate, resume and visible, so the
        // returned activity is already on screen.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Starts the activity the app asked for last, checking that it is of the expected class. */
    protected <T extends Activity> T follow(Class<T> activityClass) {
        Intent intent = nextStartedIntent();
        // Compares class names, so a wrong screen fails with both names shown. An implicit intent
        // has no component, so follow only fits explicit intents.
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return launch(activityClass, intent);
    }

    protected Intent nextStartedIntent() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Turns "nothing started" into a failure with a message instead of a NullPointerException
        // later.
        assertNotNull("no activity was started", intent);
        return intent;
    }

    /** Runs the main looper until the condition holds; network answers arrive in between. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is wall-clock time, 15 seconds from the call, not Robolectric's paused
        // clock.
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            // Each pass runs the tasks that network threads have posted to the main looper since
            // the last pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline, so a condition that becomes true on
            // the last pass still counts.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + "; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                // Sleeps between passes to give the HTTP and socket threads real time to answer.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    protected static String latestToast() {
        // String.valueOf turns a null result into the text "null" rather than throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Stores a login token of the seed teacher the way the login screen does, then the profile. */
    protected static void logInAsTeacher() {
        // Gets the token over HTTP rather than through the login screen. It needs the backend
        // running, which resetBackend has already ensured.
        String token = TeacherApi.login(Backend.teacherPhone(), Backend.teacherPassword());
        AccountManger.getInstance().setLoginToken(token);
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals and still has to set the flag.
        boolean[] done = new boolean[1];
        AccountManger.getInstance().getUserInfo(new AccountManger.ResponseListener() {
            @Override
            public void success() {
                done[0] = true;
            }

            @Override
            public void error() {
                fail("user info failed");
            }
        });
        // getUserInfo answers through the main looper, so the looper is pumped until success sets
        // the flag. Otherwise the wait fails after 15 seconds.
        waitFor("the teacher's profile", () -> done[0]);
    }

    protected static String text(View parent, int id) {
        // The id must name a TextView or a subclass such as Button or EditText. Another view type
        // throws ClassCastException, and a missing id throws NullPointerException.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        // Searches from the decor view, so views anywhere in the window are found.
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * setText still runs the field's TextWatchers, so code that reacts to input sees the typed
     * text.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks a button the filled-in fields have enabled. */
    protected static void click(Activity activity, int id) {
        // Fails rather than clicking a button that the screen still keeps disabled.
        assertTrue(activity.findViewById(id).isEnabled());
        activity.findViewById(id).performClick();
    }

    /** A finger drag by dy over the middle of the view, held still before it lifts (no fling). */
    protected static void drag(View view, int dy) {
        // Uses uptimeMillis, the clock MotionEvent times are measured on, as both the down time
        // and the base of later event times.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 20 ms apart, each a tenth of dy further. With dy = 400 the finger reaches the
        // middle + 40, + 80, … + 400 by 200 ms.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + i * dy / 10f, 0));
        }
        // A last move at the same point 800 ms later, so the velocity seen at release is near
        // zero.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /**
     * Pull to refresh. The spinner's view animation reports its end from the draw pass, which
     * Robolectric leaves out; the helper does that step.
     */
    protected static void pullDown(SwipeRefreshLayout view) {
        // Drags 400 px down from the middle of the layout.
        drag(view, 400);
        // isRefreshing already being true shows the drag passed the layout's trigger distance.
        assertTrue("the pull did not start a refresh", view.isRefreshing());
        try {
            // View.onAnimationEnd is protected, so it is reached by reflection with setAccessible.
            Method onAnimationEnd = View.class.getDeclaredMethod("onAnimationEnd");
            onAnimationEnd.setAccessible(true);
            for (int i = 0; i < view.getChildCount(); i++) {
                // Matches the spinner child by simple class name, so no reference to its type is
                // needed.
                if (view.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) {
                    onAnimationEnd.invoke(view.getChildAt(i));
                }
            }
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes a test failure.
            throw new AssertionError(e);
        }
    }
}
