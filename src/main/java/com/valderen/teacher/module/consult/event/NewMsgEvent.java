/*
 * Field-less event; MineStudentFragment reloads its student list whenever one is posted.
 */
package com.valderen.teacher.module.consult.event;

public class NewMsgEvent {

   public NewMsgEvent() {
   }
}
