/*
 * Maps a JSON object with the keys pageCount and teacherList into an int and a list of
 * ConsultationItmeBean items. An absent key leaves pageCount at 0 and teacherList null.
 */
package com.valderen.teacher.module.consult.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ConsultationBean {

   @JSONField(name = "pageCount")
   private int pageCount;

   @JSONField(name = "teacherList")
   private List<ConsultationItmeBean> teacherList;

   public int getPageCount() {
      return pageCount;
   }

   public void setPageCount(int pageCount) {
      this.pageCount = pageCount;
   }

   public List<ConsultationItmeBean> getTeacherList() {
      return teacherList;
   }

   public void setTeacherList(List<ConsultationItmeBean> teacherList) {
      this.teacherList = teacherList;
   }
}
