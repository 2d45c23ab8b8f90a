/* Stand-in for the playback SDK (com.baijiayun.videoplayer): there is no video player here; entering
   a playback room only shows a dialog that names the room id and token it would have played. */
package com.baijiayun.videoplayer.ui.playback;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

public final class PBRoomUI {
    private PBRoomUI() {
    }

    public interface OnEnterPBRoomFailedListener {
        void onEnterPBRoomFailed(String msg);
    }

    /**
     * An empty roomId is reported to listener (when not null); otherwise a stand-in dialog is shown.
     * sessionId ("-1" for a whole recording) is accepted and not used.
     */
    public static void enterPBRoom(Context context, String roomId, String token, String sessionId,
                                   OnEnterPBRoomFailedListener listener) {
        if (TextUtils.isEmpty(roomId)) {
            if (listener != null) {
                listener.onEnterPBRoomFailed("房间号为空");
            }
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("回放教室 (stand-in)")
                .setMessage("房间号：" + roomId + "\ntoken：" + token)
                .setPositiveButton("确定", null)
                .show();
    }
}
