/*
 * A fastjson-mapped record for one student row: the JSON keys user_id, nick_name, head_img and
 * total fill the fields through the annotations, and the getters and setters only read and write
 * them.
 */
package com.valderen.teacher.module.consult.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One of the teacher's students; total is the number of the student's messages not yet read.
 */
public class MineStudentItmeBean {

    @JSONField(name = "user_id")
    private String userId;
    @JSONField(name = "nick_name")
    private String nickName;
    @JSONField(name = "head_img")
    private String headImg;
    /**
     * Being a primitive int, total reads as 0 when the JSON omits it, never null.
     */
    @JSONField(name = "total")
    private int total;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
