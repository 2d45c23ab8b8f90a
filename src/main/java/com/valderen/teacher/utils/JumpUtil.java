/*
 * jump starts the given activity by explicit intent; overiderAnimsition finishes the activity,
 * then sets the transition, which Android applies only when it is called right after finish().
 */
package com.valderen.teacher.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Moves between screens.
 */
public class JumpUtil {

    public static void jump(Context context, Class<? extends Activity> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * Leaves the screen with a slide-out animation.
     */
    public static void overiderAnimsition(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
