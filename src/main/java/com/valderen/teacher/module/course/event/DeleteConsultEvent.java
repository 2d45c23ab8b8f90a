/*
 * Empty marker event; posting one makes the home screen reload its course list.
 */
package com.valderen.teacher.module.course.event;

public class DeleteConsultEvent {
}
