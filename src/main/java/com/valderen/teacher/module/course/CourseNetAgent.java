/*
 * Holds static helpers for the course screens' server calls. Each checks its arguments with
 * AssertUtils.nonNull, builds a string map of form parameters and posts it URL-encoded through
 * HttpUtils to an endpoint constant. The given handler receives the parsed response.
 */
package com.valderen.teacher.module.course;

import android.support.annotation.NonNull;

import com.valderen.teacher.api.Constant;
import com.valderen.teacher.common.http.HttpUtils;
import com.valderen.teacher.common.http.responsehandler.JsonResponseHandler;
import com.valderen.teacher.common.http.responsehandler.SimpleJsonResponseHandler;
import com.valderen.teacher.module.course.model.ConsultBasicInfoBean;
import com.valderen.teacher.module.course.model.CourseDetailBean;
import com.valderen.teacher.module.course.model.CourseListBean;
import com.valderen.teacher.utils.AssertUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 课程页面NetAgent
 */

class CourseNetAgent {

    //获取课程列表
    static void postCurriculumList(@NonNull int page, @NonNull JsonResponseHandler<CourseListBean> rsp) {
        AssertUtils.nonNull(page);
        AssertUtils.nonNull(rsp);
        Map<String, String> params = new HashMap<>();
        // The page number is sent as a decimal string and the page size is fixed at 5, so page 3
        // posts page=3 and limit=5.
        params.put("page", page + "");
        params.put("limit", "5");
        HttpUtils.urlEncodedPost(Constant.POST_CURRICULUM_LIST, params, rsp);
    }

    //获取课程详情
    static void postCurriculumDetail(@NonNull String curriculum_id, @NonNull JsonResponseHandler<CourseDetailBean> rsp) {
        AssertUtils.nonNull(curriculum_id);
        AssertUtils.nonNull(rsp);
        Map<String, String> params = new HashMap<>();
        // The detail, delete and basic-info calls all send the course id under the same
        // curriculum_id key and differ only in endpoint and handler type.
        params.put("curriculum_id", curriculum_id);
        HttpUtils.urlEncodedPost(Constant.POST_CURRICULUM_DETAIL, params, rsp);
    }

    //删除课程
    static void postCurriculumDelete(@NonNull String curriculum_id, @NonNull SimpleJsonResponseHandler rsp) {
        AssertUtils.nonNull(curriculum_id);
        AssertUtils.nonNull(rsp);
        Map<String, String> params = new HashMap<>();
        params.put("curriculum_id", curriculum_id);
        // Takes a SimpleJsonResponseHandler, unlike the other calls here, which take a handler
        // typed with their result bean.
        HttpUtils.urlEncodedPost(Constant.POST_CURRICULUM_DELETE, params, rsp);
    }

    //根据课程id获取基本信息
    static void postBasicInfo(@NonNull String curriculum_id, @NonNull JsonResponseHandler<ConsultBasicInfoBean> rsp) {
        AssertUtils.nonNull(curriculum_id);
        AssertUtils.nonNull(rsp);
        Map<String, String> params = new HashMap<>();
        params.put("curriculum_id", curriculum_id);
        HttpUtils.urlEncodedPost(Constant.POST_BASIC_INFO, params, rsp);
    }
}
