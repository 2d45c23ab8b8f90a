/*
 * Models the chat history reply parsed with fastjson. The field names map the reply's camelCase
 * top keys and snake_case inner keys onto Java fields, and fastjson fills each one through its
 * setter.
 */
package com.valderen.teacher.module.consult.chat;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * The chat history with one student: who the student is and the messages, oldest first.
 */
public class ChatMsgEntity {

    /**
     * The profile of the chat partner, read from receiveUserInfo.
     */
    @JSONField(name = "receiveUserInfo")
    private ReceiveUserInfoBean receiveUserInfo;
    /**
     * Stays null when the reply has no consultationList key.
     */
    @JSONField(name = "consultationList")
    private List<ConsultationListBean> consultationList;

    public ReceiveUserInfoBean getReceiveUserInfo() {
        return receiveUserInfo;
    }

    public void setReceiveUserInfo(ReceiveUserInfoBean receiveUserInfo) {
        this.receiveUserInfo = receiveUserInfo;
    }

    public List<ConsultationListBean> getConsultationList() {
        return consultationList;
    }

    public void setConsultationList(List<ConsultationListBean> consultationList) {
        this.consultationList = consultationList;
    }

    /**
     * Profile of the chat partner; all three values stay as strings.
     */
    public static class ReceiveUserInfoBean {
        @JSONField(name = "teacher_id")
        private String teacherId;
        @JSONField(name = "head_img")
        private String headImg;
        @JSONField(name = "nick_name")
        private String nickName;

        public String getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }

    /**
     * content_type "1" text, "2" an image URL, "3" a voice URL; create_time unix seconds.
     */
    public static class ConsultationListBean {
        @JSONField(name = "send_user_id")
        private String sendUserId;
        @JSONField(name = "head_img")
        private String headImg;
        @JSONField(name = "content_type")
        private String contentType;
        @JSONField(name = "content")
        private String content;
        @JSONField(name = "create_time")
        private String createTime;

        public String getSendUserId() {
            return sendUserId;
        }

        public void setSendUserId(String sendUserId) {
            this.sendUserId = sendUserId;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
