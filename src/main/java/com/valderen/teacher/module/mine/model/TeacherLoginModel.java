/*
 * Carries one token string, which stays null until setToken is called.
 */
package com.valderen.teacher.module.mine.model;

public class TeacherLoginModel {

    String token;

    public TeacherLoginModel() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
