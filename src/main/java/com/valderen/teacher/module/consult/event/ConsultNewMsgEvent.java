/*
 * Event carrying a position and a show-dot flag; the flag stays false unless a sender calls
 * setShowDot(true).
 */
package com.valderen.teacher.module.consult.event;

public class ConsultNewMsgEvent {
   boolean isShowDot = false;
   int position;

   public int getPosition() {
      return position;
   }

   public boolean isShowDot() {
      return isShowDot;
   }

   public void setPosition(int position) {
      this.position = position;
   }

   public void setShowDot(boolean showDot) {
      isShowDot = showDot;
   }
}
