/*
 * Holds app-wide constants: texts for empty and network-error screens, result codes, on-disk cache
 * paths and the server endpoint URLs. Static fields initialize in textual order, so HOST_URL is
 * resolved before every endpoint constant below it concatenates it. The endpoint strings are fixed
 * when the class loads, so later reassigning HOST_URL leaves them unchanged. Loading this class
 * calls BaseApplication.getInstance().getCacheDir(), so it must not be touched before that call
 * can return an application instance.
 */
package com.valderen.teacher.api;

import com.valderen.teacher.BuildConfig;
import com.valderen.teacher.module.base.BaseApplication;

import java.io.File;

public class Constant {
/**
 * Parses a literal, so this is always true, whatever BuildConfig.DEBUG says.
 */
public static final boolean DEBUG = Boolean.parseBoolean("true");
    /**
     * These five strings are the title, hint and button texts shown when a list comes back empty
     * or the network is unreachable. They are not final, so code may replace them at runtime.
     */
    public static  String EMPTY_CONTEXT="换个条件试试吧";
    public static  String EMPTY_TITLE="没有找到数据";
    public static  String ERROR_BUTTON="重试";
    public static  String ERROR_CONTEXT="无网络无法访问,请检查网络连接";
    public static  String ERROR_TITLE="网络连接异常";
    /**
     * Never assigned here, so it holds the int default 0.
     */
    public static int SUCCESS;
    public static int LOGIN_ERROR=100008;
    public static  String DEAFAULT_AVATAR="http://static-image.teacher-app.example/defaultHeadImg.jpg";
    public static String SOCKER_VERSION="1.1";
    /**
     * The chat socket's address: the system property teacher.socket.url when it is set (it points
     * the app at a backend on this machine), otherwise BuildConfig's. Read once, when this class
     * is initialized.
     */
    public static final String WEB_SOCKET_URL =
             System.getProperty("teacher.socket.url", BuildConfig.SOCKET_HOST_URL);
    public static String BUYLY_TAG="CrashReportInfo";

    //基地址
    public static  String TENCENT_BASE = "http://YOUR_VOD_APP_ID.vod2.myqcloud.com";

    //基地址: the system property teacher.host.url when it is set, otherwise BuildConfig's
    public static  String HOST_URL =  System.getProperty("teacher.host.url", BuildConfig.HOST_URL);

    /**
     * The data folder sits inside the app's cache directory, so the system may clear it.
     */
    public static final String PATH_DATA = BaseApplication.getInstance().getCacheDir()
            .getAbsolutePath() + File.separator + "data";

    /**
     * With a cache directory of /c, this resolves to /c/data/NetCache.
     */
    public static final String PATH_CACHE = PATH_DATA + File.separator + "NetCache";

    //老师服务协议
    public static final String TEACHER_SERVICE_AGREEMENT = HOST_URL+"/Api/v1_3/AppH5/teacherServiceAgreement";
    // 老师隐私协议
    public static final String PRIVATE_AGREEMENT =HOST_URL+"/Api/v1_3/AppH5/privacyPolicy";

    // 用户登陆
    public static final String PUST_USER_LOGIN =HOST_URL+ "/ZxTeacherApi/v1/Login/teacherLoginCheck";
    // 检查手机号是否已经注册账号
    public static final String PUST_CHECK_PHONE_REG=HOST_URL+"/ZxTeacherApi/v1/Login/checkPhoneReg";
    // 获取验证码
    public static final String PUST_SEND_SMS= HOST_URL+"/Publics/PhoneSms/appSendSms";
    // 找回密码
    public static final String PUST_RESET_PASSWORD=HOST_URL+ "/ZxTeacherApi/v1/Login/teacherForgetPassword";

    // 修改密码
    public static final String PUST_CHANGE_PASSWORD=HOST_URL+ "/ZxTeacherApi/v1/User/doEditPassword";

    //获取用户信息
    public static final String GET_USER_INFO=HOST_URL+"/ZxTeacherApi/v1/Teacher/teacherDetailCard";

    // 老师咨询默认时间列表
    public static final String POST_CONSULT_SETTING_LIST=HOST_URL+"/ZxTeacherApi/v1/Teacher/consultSettingList";
    // 添加老师咨询时间
    public static final String POST_CONSULT_SETTING=HOST_URL+"/ZxTeacherApi/v1/Teacher/doConsultSetting";
    //更新老师咨询时间状态
    public static final String POST_CONSULT_SETTING_STATUS=HOST_URL+"/ZxTeacherApi/v1/Teacher/doConsultSettingStatus";
    // 删除老师添加的咨询时间
    public static final String POST_DELETE_CONSULT_SETTING=HOST_URL+"/ZxTeacherApi/v1/Teacher/doDeleteConsultSetting";

    // 首页
    public static final String POST_INDEX=HOST_URL+"/ZxTeacherApi/v1/Index/index";

    // 老师在线课程列表
    public static final String POST_CURRICULUM_LIST=HOST_URL+"/ZxTeacherApi/v1/Curriculum/curriculumList";

    // 课程详情
    public static final String POST_CURRICULUM_DETAIL=HOST_URL+"/ZxTeacherApi/v1/Curriculum/curriculumDetail";

    // 删除课程
    public static final String POST_CURRICULUM_DELETE=HOST_URL+"/ZxTeacherApi/v1/Curriculum/curriculumDelete";

    // 课程基础信息
    public static final String POST_BASIC_INFO=HOST_URL+"/ZxTeacherApi/v1/Curriculum/getBasicInfo";

    // 提问-消息未读数量
    public static final String POST_UN_READ_CONSULTATION=HOST_URL+"/ZxTeacherApi/v1/Consultation/unReadConsultation";
    // 老师我的学生列表
    public static final String POST_MINE_STUDENT_LIST=HOST_URL+"/ZxTeacherApi/v1/User/teacherStudentList";
    // 获取问题列表
    public static final String POST_CONSULTATION_LIST=HOST_URL+"/ZxTeacherApi/v1/Consultation/getConsultationList";
    // 获取老师历史聊天
    public static final String POST_HISTORY_CHAT_LIST=HOST_URL+"/ZxTeacherApi/v1/Consultation/consultationList";

    // 声音上传
    public static final String UPLOAD_CHAT_RECORDING=HOST_URL+"/Publics/Upload/consultationUpload";
}
