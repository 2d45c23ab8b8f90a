/* Stand-in for the chat UI library (com.rance.chatui): plays one voice clip at a time (a local path or
   a URL) with android.media.MediaPlayer and remembers which clip it is. */
package com.rance.chatui.util;

import android.media.MediaPlayer;
import android.util.Log;

public final class MediaManager {
    private static final String TAG = "MediaManager";
    private static MediaPlayer player;
    private static String filePath;
    private static boolean pause;

    private MediaManager() {
    }

    /**
     * Stops whatever is playing and starts path; onCompletion is called when it ends. A source that
     * cannot be played is logged and leaves nothing playing (getFilePath() is then null).
     */
    public static void playSound(String path, MediaPlayer.OnCompletionListener onCompletion) {
        release();
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setOnCompletionListener(onCompletion);
            mp.setOnPreparedListener(MediaPlayer::start);
            mp.setDataSource(path);
            mp.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "cannot play " + path, e);
            mp.release();
            return;
        }
        player = mp;
        filePath = path;
        pause = false;
    }

    /** Stops and frees the player; afterwards no clip is current. */
    public static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        filePath = null;
    }

    /** True once the current clip was marked paused (the chat screen does this when a clip ends). */
    public static boolean isPause() {
        return pause;
    }

    public static void setPause(boolean isPause) {
        pause = isPause;
    }

    /** Path or URL of the current clip, or null when nothing is loaded. */
    public static String getFilePath() {
        return filePath;
    }
}
