/*
 * Reads an audio file's duration by preparing a temporary MediaPlayer synchronously on the calling
 * thread.
 */
package com.valderen.teacher.utils;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * media player utils
 */

public class MediaPlayerUtils {
    /**
     * 读取音频长度
     * @param audioPath 音频地址
     */
    public static long getDuration(String audioPath){
        // Returned as 0 when setDataSource or prepare throws IOException.
        long time = 0;
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(audioPath);
            mediaPlayer.prepare();

            time = mediaPlayer.getDuration();
            LogUtil.LogI("Duration", "time:" + time);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Releasing in finally frees the player on both success and failure paths.
            mediaPlayer.release();
        }
        return time;
    }
}
