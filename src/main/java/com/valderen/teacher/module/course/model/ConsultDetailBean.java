/*
 * A flat fastjson mapping of one course's detail record: each field is filled from the JSON key in
 * its annotation and exposed through a plain getter and setter. Nothing is converted, so every
 * value, including the times and the status codes, stays the raw string the server sent.
 */
package com.valderen.teacher.module.course.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A course's detail. Times are unix seconds; result_status 0 not held yet, 1 held, 2 cancelled, 3 student absent.
 */
public class ConsultDetailBean {

    @JSONField(name = "class_grade_name")
    private String classGradeName;
    @JSONField(name = "class_type_name")
    private String classTypeName;
    @JSONField(name = "bespoke_name")
    private String bespokeName;
    /**
     * teacherNumber and studentNumber are strings, so leading zeros or non-digit characters
     * survive as sent.
     */
    @JSONField(name = "teacher_number")
    private String teacherNumber;
    @JSONField(name = "student_name")
    private String studentName;
    @JSONField(name = "student_number")
    private String studentNumber;
    /**
     * student_head_img is kept as the given string; no check is made that it is a usable image
     * address.
     */
    @JSONField(name = "student_head_img")
    private String studentHeadImg;
    /**
     * The three times stay strings of seconds; a caller must parse them to long and multiply by
     * 1000 before handing them to Date or a millisecond formatter, e.g. "60" becomes 60000 ms.
     */
    @JSONField(name = "create_time")
    private String createTime;
    @JSONField(name = "start_time")
    private String startTime;
    @JSONField(name = "end_time")
    private String endTime;
    /**
     * resultStatus is a String, so compare it with equals against "0" to "3", not with ==; a
     * missing key leaves it null.
     */
    @JSONField(name = "result_status")
    private String resultStatus;
    @JSONField(name = "type")
    private String type;
    @JSONField(name = "curriculum_type_name")
    private String curriculumTypeName;
    /**
     * isPlayback keeps whatever string the server sends for is_playback; the class does not turn
     * it into a boolean, so callers compare the raw text.
     */
    @JSONField(name = "is_playback")
    private String isPlayback;

    public String getClassGradeName() {
        return classGradeName;
    }

    public void setClassGradeName(String classGradeName) {
        this.classGradeName = classGradeName;
    }

    public String getClassTypeName() {
        return classTypeName;
    }

    public void setClassTypeName(String classTypeName) {
        this.classTypeName = classTypeName;
    }

    public String getBespokeName() {
        return bespokeName;
    }

    public void setBespokeName(String bespokeName) {
        this.bespokeName = bespokeName;
    }

    public String getTeacherNumber() {
        return teacherNumber;
    }

    public void setTeacherNumber(String teacherNumber) {
        this.teacherNumber = teacherNumber;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentNumber() {
        return studentNumber;
    }

    public void setStudentNumber(String studentNumber) {
        this.studentNumber = studentNumber;
    }

    public String getStudentHeadImg() {
        return studentHeadImg;
    }

    public void setStudentHeadImg(String studentHeadImg) {
        this.studentHeadImg = studentHeadImg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCurriculumTypeName() {
        return curriculumTypeName;
    }

    public void setCurriculumTypeName(String curriculumTypeName) {
        this.curriculumTypeName = curriculumTypeName;
    }

    public String getIsPlayback() {
        return isPlayback;
    }

    public void setIsPlayback(String isPlayback) {
        this.isPlayback = isPlayback;
    }
}
