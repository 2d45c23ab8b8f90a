/*
 * Holds the room_id and player_token strings fastjson reads from the JSON keys named in the
 * annotations; nothing here checks or transforms them, so either stays null when its key is
 * absent.
 */
package com.valderen.teacher.module.course.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The playback room of a course.
 */
public class ConsultBasicInfoBean {

    @JSONField(name = "room_id")
    private String roomId;
    @JSONField(name = "player_token")
    private String playerToken;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getPlayerToken() {
        return playerToken;
    }

    public void setPlayerToken(String playerToken) {
        this.playerToken = playerToken;
    }
}
