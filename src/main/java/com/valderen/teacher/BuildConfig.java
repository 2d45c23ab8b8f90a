package com.valderen.teacher;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valderen.teacher";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yingyonbao";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
    public static final String HOST_URL = "https://api.teacher-app.example";
    public static final boolean IS_DEBUG = false;
    public static final String SOCKET_HOST_URL = "https://api.teacher-app.example:2120";
}
