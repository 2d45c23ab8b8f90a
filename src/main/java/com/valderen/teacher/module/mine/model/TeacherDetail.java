/*
 * Flat data holder for one teacher record mapped by fastjson. Each field is bound by @JSONField to
 * a snake_case JSON key. Every value is kept as a String, including counts, prices, scores and the
 * is_ prefixed keys, so callers parse or compare text themselves. The accessors are plain get/set
 * pairs with no validation or defaults, so a key absent from the JSON leaves its field null.
 */
package com.valderen.teacher.module.mine.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * No constructor is declared, so the implicit public no-argument constructor is the only way to
 * create an instance. Fields are then filled one at a time through the setters or by the JSON
 * mapper.
 */
public class TeacherDetail {
    /**
     * The name attribute ties this field to the given JSON key for both reading and writing. The
     * same holds for every annotation below, where the Java name is the camel-case form of its
     * key.
     */
    @JSONField(name = "id")
    private String id;
    /**
     * Held as a String like every identifier here, so equality checks must use equals rather than
     * ==.
     */
    @JSONField(name = "user_id")
    private String userId;
    @JSONField(name = "teacher_name")
    private String teacherName;
    @JSONField(name = "teacher_pinyin")
    private String teacherPinyin;
    @JSONField(name = "number")
    private String number;
    /**
     * head_img holds whatever string arrives, and no format check is done on it in this class.
     */
    @JSONField(name = "head_img")
    private String headImg;
    @JSONField(name = "sex")
    private String sex;
    @JSONField(name = "school")
    private String school;
    @JSONField(name = "own_faculty")
    private String ownFaculty;
    @JSONField(name = "graduate")
    private String graduate;
    @JSONField(name = "own_grade")
    private String ownGrade;
    /**
     * The is_ keys, from is_certificate down to is_zx, are raw strings, not booleans. An absent
     * key gives null, so put the constant on the left, as in CONST.equals(getIsCertificate());
     * getIsCertificate().equals(CONST) would throw a NullPointerException in that case.
     */
    @JSONField(name = "is_certificate")
    private String isCertificate;
    @JSONField(name = "is_experience")
    private String isExperience;
    @JSONField(name = "mobile")
    private String mobile;
    @JSONField(name = "email")
    private String email;
    @JSONField(name = "study_direction")
    private String studyDirection;
    /**
     * other_study_direction is its own key next to study_direction, and this class does not merge
     * or relate the two; the same applies to other_offer_service and offer_service.
     */
    @JSONField(name = "other_study_direction")
    private String otherStudyDirection;
    @JSONField(name = "offer_service")
    private String offerService;
    @JSONField(name = "other_offer_service")
    private String otherOfferService;
    @JSONField(name = "curriculum_name")
    private String curriculumName;
    @JSONField(name = "teach_type")
    private String teachType;
    @JSONField(name = "picture")
    private String picture;
    /**
     * content is stored exactly as received, with no trimming or stripping of markup.
     */
    @JSONField(name = "content")
    private String content;
    @JSONField(name = "wish_word")
    private String wishWord;
    @JSONField(name = "teacher_category_id")
    private String teacherCategoryId;
    @JSONField(name = "teacher_company_id")
    private String teacherCompanyId;
    /**
     * sort arrives as text, so ordering records by it needs a numeric parse first, because
     * comparing the strings puts "10" before "9".
     */
    @JSONField(name = "sort")
    private String sort;
    @JSONField(name = "is_recommend")
    private String isRecommend;
    @JSONField(name = "is_offline_meet")
    private String isOfflineMeet;
    @JSONField(name = "is_meet")
    private String isMeet;
    @JSONField(name = "is_consult")
    private String isConsult;
    @JSONField(name = "is_everyday")
    private String isEveryday;
    @JSONField(name = "is_zx")
    private String isZx;
    /**
     * visit_num, price, score and consult_num look numeric but are stored as strings. Parsing
     * them, for example Double.parseDouble on price, throws NumberFormatException on empty or
     * non-numeric text and NullPointerException on null, and nothing here guarantees a value.
     */
    @JSONField(name = "visit_num")
    private String visitNum;
    @JSONField(name = "price")
    private String price;
    @JSONField(name = "score")
    private String score;
    @JSONField(name = "consult_num")
    private String consultNum;
    @JSONField(name = "education")
    private String education;
    /**
     * native_province, native_city and native_area are independent strings, and nothing here
     * checks that they are filled together or agree.
     */
    @JSONField(name = "native_province")
    private String nativeProvince;
    @JSONField(name = "native_city")
    private String nativeCity;
    @JSONField(name = "native_area")
    private String nativeArea;
    /**
     * The three student_source keys are likewise independent strings with no consistency check
     * between them.
     */
    @JSONField(name = "student_source")
    private String studentSource;
    @JSONField(name = "student_source_city")
    private String studentSourceCity;
    @JSONField(name = "student_source_area")
    private String studentSourceArea;
    @JSONField(name = "remark")
    private String remark;
    @JSONField(name = "teacher_status")
    private String teacherStatus;
    /**
     * The Java names follow the spelling of the keys, but the mapping comes from the annotation.
     * Renaming a field alone keeps the same key, while editing the name attribute changes which
     * key is read and written.
     */
    @JSONField(name = "creater_part_id")
    private String createrPartId;
    @JSONField(name = "creater_id")
    private String createrId;
    /**
     * status is a separate key from teacher_status, and both are opaque text to this class.
     */
    @JSONField(name = "status")
    private String status;
    /**
     * create_time is kept as the raw string; no date parsing or time zone handling happens here.
     */
    @JSONField(name = "create_time")
    private String createTime;

    /**
     * Getters return the stored reference unchanged, so a null field comes back as null, and no
     * accessor below substitutes a default.
     */
    public String getId() {
        return id;
    }

    /**
     * Setters accept any value, including null and empty strings, without checks.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherPinyin() {
        return teacherPinyin;
    }

    public void setTeacherPinyin(String teacherPinyin) {
        this.teacherPinyin = teacherPinyin;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getOwnFaculty() {
        return ownFaculty;
    }

    public void setOwnFaculty(String ownFaculty) {
        this.ownFaculty = ownFaculty;
    }

    public String getGraduate() {
        return graduate;
    }

    public void setGraduate(String graduate) {
        this.graduate = graduate;
    }

    public String getOwnGrade() {
        return ownGrade;
    }

    public void setOwnGrade(String ownGrade) {
        this.ownGrade = ownGrade;
    }

    public String getIsCertificate() {
        return isCertificate;
    }

    public void setIsCertificate(String isCertificate) {
        this.isCertificate = isCertificate;
    }

    public String getIsExperience() {
        return isExperience;
    }

    public void setIsExperience(String isExperience) {
        this.isExperience = isExperience;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getStudyDirection() {
        return studyDirection;
    }

    public void setStudyDirection(String studyDirection) {
        this.studyDirection = studyDirection;
    }

    public String getOtherStudyDirection() {
        return otherStudyDirection;
    }

    public void setOtherStudyDirection(String otherStudyDirection) {
        this.otherStudyDirection = otherStudyDirection;
    }

    public String getOfferService() {
        return offerService;
    }

    public void setOfferService(String offerService) {
        this.offerService = offerService;
    }

    public String getOtherOfferService() {
        return otherOfferService;
    }

    public void setOtherOfferService(String otherOfferService) {
        this.otherOfferService = otherOfferService;
    }

    public String getCurriculumName() {
        return curriculumName;
    }

    public void setCurriculumName(String curriculumName) {
        this.curriculumName = curriculumName;
    }

    public String getTeachType() {
        return teachType;
    }

    public void setTeachType(String teachType) {
        this.teachType = teachType;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getWishWord() {
        return wishWord;
    }

    public void setWishWord(String wishWord) {
        this.wishWord = wishWord;
    }

    public String getTeacherCategoryId() {
        return teacherCategoryId;
    }

    public void setTeacherCategoryId(String teacherCategoryId) {
        this.teacherCategoryId = teacherCategoryId;
    }

    public String getTeacherCompanyId() {
        return teacherCompanyId;
    }

    public void setTeacherCompanyId(String teacherCompanyId) {
        this.teacherCompanyId = teacherCompanyId;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getIsOfflineMeet() {
        return isOfflineMeet;
    }

    public void setIsOfflineMeet(String isOfflineMeet) {
        this.isOfflineMeet = isOfflineMeet;
    }

    public String getIsMeet() {
        return isMeet;
    }

    public void setIsMeet(String isMeet) {
        this.isMeet = isMeet;
    }

    public String getIsConsult() {
        return isConsult;
    }

    public void setIsConsult(String isConsult) {
        this.isConsult = isConsult;
    }

    public String getIsEveryday() {
        return isEveryday;
    }

    public void setIsEveryday(String isEveryday) {
        this.isEveryday = isEveryday;
    }

    public String getIsZx() {
        return isZx;
    }

    public void setIsZx(String isZx) {
        this.isZx = isZx;
    }

    public String getVisitNum() {
        return visitNum;
    }

    public void setVisitNum(String visitNum) {
        this.visitNum = visitNum;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getConsultNum() {
        return consultNum;
    }

    public void setConsultNum(String consultNum) {
        this.consultNum = consultNum;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getNativeProvince() {
        return nativeProvince;
    }

    public void setNativeProvince(String nativeProvince) {
        this.nativeProvince = nativeProvince;
    }

    public String getNativeCity() {
        return nativeCity;
    }

    public void setNativeCity(String nativeCity) {
        this.nativeCity = nativeCity;
    }

    public String getNativeArea() {
        return nativeArea;
    }

    public void setNativeArea(String nativeArea) {
        this.nativeArea = nativeArea;
    }

    public String getStudentSource() {
        return studentSource;
    }

    public void setStudentSource(String studentSource) {
        this.studentSource = studentSource;
    }

    public String getStudentSourceCity() {
        return studentSourceCity;
    }

    public void setStudentSourceCity(String studentSourceCity) {
        this.studentSourceCity = studentSourceCity;
    }

    public String getStudentSourceArea() {
        return studentSourceArea;
    }

    public void setStudentSourceArea(String studentSourceArea) {
        this.studentSourceArea = studentSourceArea;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTeacherStatus() {
        return teacherStatus;
    }

    public void setTeacherStatus(String teacherStatus) {
        this.teacherStatus = teacherStatus;
    }

    public String getCreaterPartId() {
        return createrPartId;
    }

    public void setCreaterPartId(String createrPartId) {
        this.createrPartId = createrPartId;
    }

    public String getCreaterId() {
        return createrId;
    }

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
