/*
 * Maps a JSON object with the keys pageCount and studentList into an int and a list of
 * MineStudentItmeBean items. MineStudentFragment reads only studentList: it hands the list to its
 * adapter and scans each item's total.
 */
package com.valderen.teacher.module.consult.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class MineStudentBean {

   @JSONField(name = "pageCount")
   private int pageCount;

   @JSONField(name = "studentList")
   private List<MineStudentItmeBean> studentList;

   public int getPageCount() {
      return pageCount;
   }

   public void setPageCount(int pageCount) {
      this.pageCount = pageCount;
   }

   public List<MineStudentItmeBean> getStudentList() {
      return studentList;
   }

   public void setStudentList(List<MineStudentItmeBean> studentList) {
      this.studentList = studentList;
   }
}
