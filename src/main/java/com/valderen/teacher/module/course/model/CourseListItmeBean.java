/*
 * Maps one row of the course list from JSON with fastjson: each annotated field takes the key of
 * the same snake_case name, and the getters and setters pass values through unchanged. Every field
 * is a String, so ids, times and status codes arrive raw and are null when their key is missing.
 */
package com.valderen.teacher.module.course.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A row of the course list.
 */
public class CourseListItmeBean {

    /**
     * id and studentUserId come from separate keys; the class keeps both as opaque strings and
     * never derives one from the other.
     */
    @JSONField(name = "id")
    private String id;
    @JSONField(name = "student_user_id")
    private String studentUserId;
    @JSONField(name = "start_time")
    private String startTime;
    @JSONField(name = "class_grade")
    private String classGrade;
    @JSONField(name = "class_type")
    private String classType;
    @JSONField(name = "bespoke_name")
    private String bespokeName;
    @JSONField(name = "student_name")
    private String studentName;
    /**
     * type keeps the raw code and typeName a label; the class does not check that the two agree.
     */
    @JSONField(name = "type")
    private String type;
    @JSONField(name = "type_name")
    private String typeName;
    /**
     * resultStatus is text, so callers compare it with equals; a null from a missing key must be
     * handled before calling methods on it.
     */
    @JSONField(name = "result_status")
    private String resultStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStudentUserId() {
        return studentUserId;
    }

    public void setStudentUserId(String studentUserId) {
        this.studentUserId = studentUserId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getClassGrade() {
        return classGrade;
    }

    public void setClassGrade(String classGrade) {
        this.classGrade = classGrade;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public String getBespokeName() {
        return bespokeName;
    }

    public void setBespokeName(String bespokeName) {
        this.bespokeName = bespokeName;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }
}
