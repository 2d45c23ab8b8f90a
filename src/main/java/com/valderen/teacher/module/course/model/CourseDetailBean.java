/*
 * Holds the consult detail parsed by fastjson from a course detail response.
 */
package com.valderen.teacher.module.course.model;

import com.alibaba.fastjson.annotation.JSONField;

public class CourseDetailBean {
    /**
     * The JSON key is teacherBespokeConsultDetail, mapped onto the shorter field name here.
     */
    @JSONField(name = "teacherBespokeConsultDetail")
    private ConsultDetailBean teacherConsultDetail;

    public ConsultDetailBean getTeacherConsultDetail() {
        return teacherConsultDetail;
    }

    public void setTeacherConsultDetail(ConsultDetailBean teacherConsultDetail) {
        this.teacherConsultDetail = teacherConsultDetail;
    }
}
