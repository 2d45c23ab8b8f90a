/* Stand-in for the live-classroom SDK (com.baijiayun.live): there is no live classroom here; entering
   a room only shows a dialog that names the room code and user it would have entered with. */
package com.baijiayun.live.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

public final class LiveSDKWithUI {
    private LiveSDKWithUI() {
    }

    public interface LiveSDKEnterRoomListener {
        void onError(String msg);
    }

    /** An empty code is reported to listener.onError; otherwise a stand-in dialog is shown. */
    public static void enterRoom(Context context, String code, String name, LiveSDKEnterRoomListener listener) {
        if (TextUtils.isEmpty(code)) {
            if (listener != null) {
                listener.onError("房间码为空");
            }
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("直播教室 (stand-in)")
                .setMessage("房间码：" + code + "\n用户：" + name)
                .setPositiveButton("确定", null)
                .show();
    }
}
