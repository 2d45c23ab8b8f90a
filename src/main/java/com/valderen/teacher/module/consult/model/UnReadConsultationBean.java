/*
 * Holds two int counts read from the myStudent and consultStudent JSON keys; a key missing from
 * the response leaves its count at 0, the int default.
 */
package com.valderen.teacher.module.consult.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 未读摘要bean
 */
public class UnReadConsultationBean {

   @JSONField(name = "myStudent")
   private int myStudent;
   @JSONField(name = "consultStudent")
   private int consultStudent;

   public int getMyStudent() {
      return myStudent;
   }

   public void setMyStudent(int myStudent) {
      this.myStudent = myStudent;
   }

   public int getConsultStudent() {
      return consultStudent;
   }

   public void setConsultStudent(int consultStudent) {
      this.consultStudent = consultStudent;
   }
}
