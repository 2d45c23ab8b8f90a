/*
 * Holds the course list parsed by fastjson from a course list response.
 */
package com.valderen.teacher.module.course.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CourseListBean {
    /**
     * The name matches the field, so fastjson reads the curriculumList key into it.
     */
    @JSONField(name = "curriculumList")
    private List<CourseListItmeBean> curriculumList;

    public List<CourseListItmeBean> getCurriculumList() {
        return curriculumList;
    }

    public void setCurriculumList(List<CourseListItmeBean> curriculumList) {
        this.curriculumList = curriculumList;
    }
}
