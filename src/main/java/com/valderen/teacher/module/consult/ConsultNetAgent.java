/*
 * Builds the parameters for the consult requests and sends them through HttpUtils, with a typed
 * JsonResponseHandler receiving each reply. Form posts use urlEncodedPost, and files go as
 * multipart part "file" through uploadFile.
 */
package com.valderen.teacher.module.consult;

import android.support.annotation.NonNull;

import com.valderen.teacher.api.Constant;
import com.valderen.teacher.common.http.HttpUtils;
import com.valderen.teacher.common.http.responsehandler.JsonResponseHandler;
import com.valderen.teacher.module.consult.chat.ChatMsgEntity;
import com.valderen.teacher.module.consult.model.ChatAudioBean;
import com.valderen.teacher.module.consult.model.MineStudentBean;
import com.valderen.teacher.utils.AssertUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Requests of the students list and the chat.
 */
public class ConsultNetAgent {

    /**
     * 老师我的学生列表
     */
    static void postMineStudentList(int page, @NonNull JsonResponseHandler<MineStudentBean> handler) {
        // The arguments are checked before any request is built.
        AssertUtils.nonNull(handler);
        Map<String, String> params = new HashMap<>();
        // For example, page 2 is sent as the form field page=2.
        params.put("page", page + "");
        HttpUtils.urlEncodedPost(Constant.POST_MINE_STUDENT_LIST, params, handler);
    }

    /**
     * 获取与该学生的历史聊天
     */
    public static void postHistoryChatList(@NonNull String receiveUserId, @NonNull String userType, @NonNull JsonResponseHandler<ChatMsgEntity> handler) {
        AssertUtils.nonNull(receiveUserId, userType, handler);
        Map<String, String> params = new HashMap<>();
        params.put("receive_user_id", receiveUserId);
        // Both ids go out as form fields under the server's snake_case names.
        params.put("user_type", userType);
        HttpUtils.urlEncodedPost(Constant.POST_HISTORY_CHAT_LIST, params, handler);
    }

    /**
     * 上传语音
     */
    public static void uploadChatRecording(@NonNull File file, @NonNull JsonResponseHandler<ChatAudioBean> handler) {
        AssertUtils.nonNull(file, handler);
        // The handler gets a ChatAudioBean parsed from the upload reply.
        HttpUtils.uploadFile(Constant.UPLOAD_CHAT_RECORDING, file, handler);
    }

    /**
     * 上传图片, to the same upload as the recordings
     */
    public static void uploadChatImage(@NonNull File file, @NonNull JsonResponseHandler<ChatAudioBean> handler) {
        AssertUtils.nonNull(file, handler);
        // Uses the same endpoint and handler type as uploadChatRecording, so both uploads return a
        // ChatAudioBean.
        HttpUtils.uploadFile(Constant.UPLOAD_CHAT_RECORDING, file, handler);
    }
}
