package com.valderen.teacher.module.consult.model;

/**
 * An entry of ConsultationBean's teacherList; no screen reads its fields.
 */
public class ConsultationItmeBean {
}
