/*
 * Holds the upcoming-course list that fastjson fills from the response. The getter and setter
 * expose it.
 */
package com.valderen.teacher.module.home.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 主页课程信息
 *
 */
public class HomeCouresListBean {

    /**
     * fastjson maps the JSON key named in the annotation onto this field, so renaming the field
     * keeps the wire name.
     */
    @JSONField(name = "theNearFutureCurriculumList")
    private List<HomeCouresBean> futureCouresList;

    public List<HomeCouresBean> getFutureCouresList() {
        return futureCouresList;
    }

    public void setFutureCouresList(List<HomeCouresBean> futureCouresList) {
        this.futureCouresList = futureCouresList;
    }
}
