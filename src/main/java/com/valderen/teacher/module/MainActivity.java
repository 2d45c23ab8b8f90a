/*
 * Hosts the four tab fragments in one container and switches between them by hiding and showing.
 * Each fragment is tagged "tab0" to "tab3" so that a recreated activity finds it again instead of
 * adding it twice. EventBus events toggle the unread dot while the activity is registered, which
 * happens only after a successful login check.
 */
package com.valderen.teacher.module;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valderen.teacher.R;
import com.valderen.teacher.module.base.BaseActivity;
import com.valderen.teacher.module.base.BaseFragment;
import com.valderen.teacher.module.consult.MineStudentFragment;
import com.valderen.teacher.module.consult.event.ConsultNewMsgEvent;
import com.valderen.teacher.module.course.CourseFragment;
import com.valderen.teacher.module.home.HomeFragment;
import com.valderen.teacher.module.mine.AccountManger;
import com.valderen.teacher.module.mine.MineFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher. Without a stored token it opens the login screen; with one it shows the four tabs
 * (home, courses, my students, mine) and a dot on the students tab while a student has unread
 * messages.
 */
public class MainActivity extends BaseActivity {

    /**
     * Indexes match tabs[], so fragments[i] is the page for tabs[i].
     */
    private final BaseFragment[] fragments = new BaseFragment[4];
    private final View[] tabs = new View[4];
    private View studentDot;
    /**
     * Index of the visible tab; it starts at 0 after every recreation, so the home tab is shown
     * again.
     */
    private int current = 0;

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void initUI() {
        // Without a token the activity leaves before any view or EventBus setup, which is why
        // onDestroy checks the registration first.
        if (!AccountManger.getInstance().isLogin()) {
            AccountManger.getInstance().toLogin(this);
            finish();
            return;
        }
        tabs[0] = findViewById(R.id.tab_home);
        tabs[1] = findViewById(R.id.tab_course);
        tabs[2] = findViewById(R.id.tab_student);
        tabs[3] = findViewById(R.id.tab_mine);
        studentDot = findViewById(R.id.tab_student_dot);

        // Fragments restored after a recreation are found by tag instead of being added twice.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Restored fragments come back through the FragmentManager, and only missing ones are
            // created; for example, after a rotation all four tags are found and nothing is added.
            fragments[i] = (BaseFragment) fragmentManager.findFragmentByTag("tab" + i);
            if (fragments[i] == null) {
                fragments[i] = newFragment(i);
                transaction.add(R.id.main_content, fragments[i], "tab" + i);
            }
            // Restored fragments are shown or hidden explicitly too, so only the current tab is
            // visible whatever state they came back with.
            if (i == current) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
            final int index = i;
            // index is copied to a final local so that each listener keeps its own tab number.
            tabs[i].setOnClickListener(v -> selectTab(index));
        }
        // All adds, shows and hides go in one transaction; commit() applies them later, not at
        // once.
        transaction.commit();
        tabs[current].setSelected(true);
        EventBus.getDefault().register(this);
    }

    /**
     * Index 3, and any other number, gives the mine page.
     */
    private BaseFragment newFragment(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new CourseFragment();
            case 2:
                return new MineStudentFragment();
            default:
                return new MineFragment();
        }
    }

    private void selectTab(int index) {
        // Tapping the open tab does nothing, so onFragmentSelected does not fire again.
        if (index == current) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .hide(fragments[current])
                .show(fragments[index])
                .commit();
        tabs[current].setSelected(false);
        tabs[index].setSelected(true);
        current = index;
        // Called after the transaction is committed, though the show itself may not have run yet.
        fragments[index].onFragmentSelected();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConsultNewMsgEvent(ConsultNewMsgEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN, so the view can be changed directly.
        studentDot.setVisibility(event.isShowDot() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // When initUI left early, register was never called, and this check keeps that case from
        // unregistering.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
