/*
 * Holds an audio file's path, storage key and size, filled by fastjson from the snake_case keys
 * named in each @JSONField. The size is kept as a String, so any numeric use needs parsing by the
 * caller.
 */
package com.valderen.teacher.module.consult.model;

import com.alibaba.fastjson.annotation.JSONField;

public class ChatAudioBean {

   @JSONField(name = "full_path")
   private String fullPath;

   @JSONField(name = "qiniu_key")
   private String qiniuKey;

   @JSONField(name = "file_size")
   private String fileSize;


   public String getFullPath() {
      return fullPath;
   }

   public void setFullPath(String fullPath) {
      this.fullPath = fullPath;
   }

   public String getQiniuKey() {
      return qiniuKey;
   }

   public void setQiniuKey(String qiniuKey) {
      this.qiniuKey = qiniuKey;
   }

   public String getFileSize() {
      return fileSize;
   }

   public void setFileSize(String fileSize) {
      this.fileSize = fileSize;
   }
}
