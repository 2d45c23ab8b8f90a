/*
 * Wraps one TeacherDetail, which fastjson reads from and writes to the JSON key "teacherDetail".
 */
package com.valderen.teacher.module.mine.model;

import com.alibaba.fastjson.annotation.JSONField;

public class TeacherUserInfo {
    @JSONField(name = "teacherDetail")
    private TeacherDetail teacherdetail;

    public void setTeacherdetail(TeacherDetail teacherdetail) {
        this.teacherdetail = teacherdetail;
    }

    public TeacherDetail getTeacherdetail() {
        return teacherdetail;
    }
}
