/*
 * Posts the home course-list request and hands the parsed result to the caller's handler.
 */
package com.valderen.teacher.module.home;

import android.support.annotation.NonNull;

import com.valderen.teacher.api.Constant;
import com.valderen.teacher.common.http.HttpUtils;
import com.valderen.teacher.common.http.responsehandler.JsonResponseHandler;
import com.valderen.teacher.module.home.model.HomeCouresListBean;
import com.valderen.teacher.utils.AssertUtils;

import java.util.HashMap;

class HomeNetAgent {

    /**
     * 获取我的课程列表
     */
    static void postIndex(@NonNull JsonResponseHandler<HomeCouresListBean> handler){
        // Rejects a null handler before any request is sent.
        AssertUtils.nonNull(handler);
        HashMap<String, String> map = new HashMap<>();
        // The map is empty, so the form post carries no parameters.
        HttpUtils.urlEncodedPost(Constant.POST_INDEX, map, handler);
    }

}
