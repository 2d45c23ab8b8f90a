/*
 * fastjson fills one home-screen course from JSON, each field from the key in its annotation, and
 * the getters and setters pass the values on unchanged. All fields are Strings, including the
 * start and end times and the coded status and sex, so callers parse or compare them as text and
 * must allow null for any absent key.
 */
package com.valderen.teacher.module.home.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A near-future course on the home screen; result_status 1 waiting, 2 in class; student_sex 2 female.
 */
public class HomeCouresBean {

    @JSONField(name = "id")
    private String id;
    @JSONField(name = "grade_name")
    private String gradeName;
    @JSONField(name = "class_name")
    private String className;
    @JSONField(name = "bespoke_name")
    private String bespokeName;
    /**
     * Start and end times are strings that the caller must parse before comparing them.
     */
    @JSONField(name = "start_time")
    private String startTime;
    @JSONField(name = "end_time")
    private String endTime;
    /**
     * Compare resultStatus with equals against "1" or "2"; any other value, or null, falls outside
     * the two codes described above.
     */
    @JSONField(name = "result_status")
    private String resultStatus;
    /**
     * studentSex is also text; a check like "2".equals(studentSex) handles null without throwing,
     * while studentSex.equals("2") would throw.
     */
    @JSONField(name = "student_sex")
    private String studentSex;
    @JSONField(name = "teacher_code")
    private String teacherCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getBespokeName() {
        return bespokeName;
    }

    public void setBespokeName(String bespokeName) {
        this.bespokeName = bespokeName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getStudentSex() {
        return studentSex;
    }

    public void setStudentSex(String studentSex) {
        this.studentSex = studentSex;
    }

    public String getTeacherCode() {
        return teacherCode;
    }

    public void setTeacherCode(String teacherCode) {
        this.teacherCode = teacherCode;
    }
}
