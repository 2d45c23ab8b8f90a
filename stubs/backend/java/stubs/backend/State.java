// Stand-in for the teacher app's backend (stubs/backend): the server's whole state, loaded from
// the seed file, and every rule the HTTP API and the chat socket apply to it.
package stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

/**
 * All methods are synchronized: HTTP requests and socket events run on different threads.
 * Course times are stored in the seed as offsets in seconds from the moment the state is loaded,
 * so "near future" stays true whenever the stand-in starts.
 */
final class State {

    private static final int STUDENT_PAGE_SIZE = 10;
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern HH_MM = Pattern.compile("^([01]\\d|2[0-3]):[0-5]\\d$");

    private final Path seedPath;
    private final Consumer<String> printer;
    private final SecureRandom random = new SecureRandom();
    private String baseUrl = "";

    private PrivateKey privateKey;
    private String teacherPhone;
    private String teacherPassword;
    private JSONObject teacherDetail;
    private final Map<String, JSONObject> students = new LinkedHashMap<>();
    private final List<JSONObject> courses = new ArrayList<>();
    private final List<JSONObject> settings = new ArrayList<>();
    private final List<JSONObject> messages = new ArrayList<>();
    /** token -> user id; teacher tokens come from logins, student tokens from the seed. */
    private final Map<String, String> tokens = new HashMap<>();
    /** phone + "#" + sms type -> the last code sent. */
    private final Map<String, String> smsCodes = new HashMap<>();

    State(Path seedPath, Consumer<String> printer) {
        this.seedPath = seedPath;
        this.printer = printer;
        reset();
    }

    synchronized void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** Reloads everything from the seed: data, tokens and SMS codes. */
    synchronized void reset() {
        JSONObject seed;
        try {
            seed = JSON.parseObject(Files.readString(seedPath, StandardCharsets.UTF_8), Feature.OrderedField);
            byte[] der = Base64.getDecoder().decode(seed.getString("rsa_private_key"));
            privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("bad rsa_private_key in " + seedPath, e);
        }
        JSONObject teacher = seed.getJSONObject("teacher");
        teacherPhone = teacher.getString("phone");
        teacherPassword = teacher.getString("password");
        teacherDetail = teacher.getJSONObject("detail");
        students.clear();
        courses.clear();
        settings.clear();
        messages.clear();
        tokens.clear();
        smsCodes.clear();
        long now = now();
        for (JSONObject s : seed.getJSONArray("students").toJavaList(JSONObject.class)) {
            students.put(s.getString("user_id"), s);
            tokens.put(s.getString("token"), s.getString("user_id"));
        }
        for (JSONObject c : seed.getJSONArray("courses").toJavaList(JSONObject.class)) {
            long start = now + c.getLongValue("start_offset");
            c.put("start_time", String.valueOf(start));
            c.put("end_time", String.valueOf(start + c.getLongValue("duration")));
            c.put("create_time", String.valueOf(now + c.getLongValue("create_offset")));
            courses.add(c);
        }
        settings.addAll(seed.getJSONArray("consult_settings").toJavaList(JSONObject.class));
        for (JSONObject m : seed.getJSONArray("messages").toJavaList(JSONObject.class)) {
            m.put("create_time", now + m.getLongValue("time_offset"));
            messages.add(m);
        }
    }

    synchronized String teacherPhone() {
        return teacherPhone;
    }

    synchronized String teacherPassword() {
        return teacherPassword;
    }

    synchronized boolean revoke(String token) {
        return tokens.remove(token) != null;
    }

    // ---- login, SMS, passwords ----

    synchronized Object login(Map<String, String> p) {
        String phone = required(p, "user_name");
        String type = required(p, "loginType");
        checkRegistered(phone);
        if ("1".equals(type)) {
            String password = decrypt(required(p, "password"));
            if (password == null || !password.equals(teacherPassword)) {
                throw new ApiError(ApiError.WRONG_PASSWORD, "密码错误");
            }
        } else if ("2".equals(type)) {
            consumeCode(phone, "3", required(p, "phoneSmsCode"));
        } else {
            throw new ApiError(ApiError.BAD_PARAM, "登录方式不正确");
        }
        return tokenAnswer();
    }

    synchronized Object checkPhoneReg(Map<String, String> p) {
        checkRegistered(required(p, "user_name"));
        return new JSONObject(true);
    }

    synchronized Object sendSms(Map<String, String> p) {
        String type = required(p, "type");
        String phone = required(p, "phone");
        if (!"2".equals(type) && !"3".equals(type)) {
            throw new ApiError(ApiError.BAD_SMS_TYPE, "短信类型不正确");
        }
        checkRegistered(phone);
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone + "#" + type, code);
        printer.accept("SMS " + phone + " " + type + " " + code);
        return new JSONObject(true);
    }

    synchronized Object forgetPassword(Map<String, String> p) {
        String phone = required(p, "user_name");
        checkRegistered(phone);
        String password = newPassword(required(p, "password"));
        consumeCode(phone, "2", required(p, "phoneSmsCode"));
        teacherPassword = password;
        revokeTeacherTokens();
        return tokenAnswer();
    }

    synchronized Object editPassword(String token, Map<String, String> p) {
        requireTeacher(token);
        String code = required(p, "sms_code");
        String password = newPassword(required(p, "newpass"));
        consumeCode(teacherPhone, "2", code);
        teacherPassword = password;
        revokeTeacherTokens();
        return new JSONObject(true);
    }

    // ---- teacher and consult settings ----

    synchronized Object teacherDetail(String token) {
        requireTeacher(token);
        JSONObject detail = new JSONObject(true);
        detail.putAll(teacherDetail);
        detail.put("head_img", url(teacherDetail.getString("head_img")));
        detail.put("mobile", teacherPhone);
        return answer("teacherDetail", detail);
    }

    synchronized Object settingList(String token) {
        requireTeacher(token);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject s : settings) {
            JSONObject o = new JSONObject(true);
            for (String key : new String[]{"id", "start_time", "end_time", "repeat_date", "closing_date", "is_open"}) {
                o.put(key, s.getString(key));
            }
            list.add(o);
        }
        return answer("consultSettingList", list);
    }

    synchronized Object saveSetting(String token, Map<String, String> p) {
        requireTeacher(token);
        String start = required(p, "start_time").trim();
        String end = required(p, "end_time").trim();
        if (!HH_MM.matcher(start).matches() || !HH_MM.matcher(end).matches()) {
            throw new ApiError(ApiError.BAD_SETTING, "时间格式不正确");
        }
        if (start.compareTo(end) >= 0) {
            throw new ApiError(ApiError.BAD_SETTING, "结束时间必须晚于开始时间");
        }
        String repeat = weekdays(p.get("repeat_date"));
        String closing = required(p, "closing_date").trim();
        try {
            LocalDate.parse(closing);
        } catch (DateTimeParseException e) {
            throw new ApiError(ApiError.BAD_SETTING, "截止日期格式不正确");
        }
        String id = p.get("id");
        JSONObject setting;
        if (id == null || id.isBlank()) {
            int next = 1;
            for (JSONObject s : settings) {
                next = Math.max(next, s.getIntValue("id") + 1);
            }
            setting = new JSONObject(true);
            setting.put("id", String.valueOf(next));
            settings.add(setting);
        } else {
            setting = setting(id);
        }
        setting.put("start_time", start);
        setting.put("end_time", end);
        setting.put("repeat_date", repeat);
        setting.put("closing_date", closing);
        if (!setting.containsKey("is_open")) {
            setting.put("is_open", "1");
        }
        return new JSONObject(true);
    }

    synchronized Object settingStatus(String token, Map<String, String> p) {
        requireTeacher(token);
        JSONObject setting = setting(required(p, "id"));
        String open = required(p, "is_open").trim();
        if (!"0".equals(open) && !"1".equals(open)) {
            throw new ApiError(ApiError.BAD_SETTING, "开关状态不正确");
        }
        setting.put("is_open", open);
        return new JSONObject(true);
    }

    synchronized Object deleteSetting(String token, Map<String, String> p) {
        requireTeacher(token);
        settings.remove(setting(required(p, "id")));
        return new JSONObject(true);
    }

    // ---- courses ----

    /** Courses with status 1 or 2, not cancelled and not yet over, earliest first. */
    synchronized Object index(String token) {
        requireTeacher(token);
        long now = now();
        List<JSONObject> list = new ArrayList<>();
        courses.stream()
                .filter(c -> !c.getBooleanValue("cancelled"))
                .filter(c -> "1".equals(c.getString("result_status")) || "2".equals(c.getString("result_status")))
                .filter(c -> c.getLongValue("end_time") > now)
                .sorted(Comparator.comparingLong(c -> c.getLongValue("start_time")))
                .forEach(c -> {
                    JSONObject o = new JSONObject(true);
                    o.put("id", c.getString("id"));
                    o.put("grade_name", c.getString("grade_name"));
                    o.put("class_name", c.getString("class_name"));
                    o.put("bespoke_name", c.getString("bespoke_name"));
                    o.put("start_time", c.getString("start_time"));
                    o.put("end_time", c.getString("end_time"));
                    o.put("result_status", c.getString("result_status"));
                    o.put("student_sex", student(c).getString("sex"));
                    o.put("teacher_code", c.getString("teacher_code"));
                    list.add(o);
                });
        return answer("theNearFutureCurriculumList", list);
    }

    /** All courses, latest start first, one page of {@code limit}. */
    synchronized Object curriculumList(String token, Map<String, String> p) {
        requireTeacher(token);
        int page = number(p, "page", 1);
        int limit = number(p, "limit", 5);
        List<JSONObject> sorted = new ArrayList<>(courses);
        sorted.sort(Comparator.comparingLong((JSONObject c) -> -c.getLongValue("start_time"))
                .thenComparing(c -> c.getString("id")));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : page(sorted, page, limit)) {
            JSONObject o = new JSONObject(true);
            o.put("id", c.getString("id"));
            o.put("student_user_id", c.getString("student_user_id"));
            o.put("start_time", c.getString("start_time"));
            o.put("class_grade", c.getString("grade_name"));
            o.put("class_type", c.getString("class_name"));
            o.put("bespoke_name", c.getString("bespoke_name"));
            o.put("student_name", student(c).getString("nick_name"));
            o.put("type", c.getString("type"));
            o.put("type_name", c.getString("type_name"));
            o.put("result_status", c.getString("result_status"));
            list.add(o);
        }
        return answer("curriculumList", list);
    }

    synchronized Object curriculumDetail(String token, Map<String, String> p) {
        requireTeacher(token);
        JSONObject c = course(required(p, "curriculum_id"));
        JSONObject s = student(c);
        JSONObject o = new JSONObject(true);
        o.put("id", c.getString("id"));
        o.put("class_grade_name", c.getString("grade_name"));
        o.put("class_type_name", c.getString("class_name"));
        o.put("bespoke_name", c.getString("bespoke_name"));
        o.put("teacher_number", teacherDetail.getString("number"));
        o.put("student_name", s.getString("nick_name"));
        o.put("student_number", s.getString("number"));
        o.put("student_head_img", url(s.getString("head_img")));
        o.put("create_time", c.getString("create_time"));
        o.put("start_time", c.getString("start_time"));
        o.put("end_time", c.getString("end_time"));
        o.put("result_status", c.getString("result_status"));
        o.put("type", c.getString("type"));
        o.put("curriculum_type_name", c.getString("type_name"));
        o.put("is_playback", c.getString("is_playback"));
        return answer("teacherBespokeConsultDetail", o);
    }

    /** Cancels the course: status 2 and off the home list. */
    synchronized Object curriculumDelete(String token, Map<String, String> p) {
        requireTeacher(token);
        JSONObject c = course(required(p, "curriculum_id"));
        if (c.getBooleanValue("cancelled")) {
            throw new ApiError(ApiError.BAD_COURSE, "该课程已取消");
        }
        c.put("result_status", "2");
        c.put("cancelled", true);
        return new JSONObject(true);
    }

    synchronized Object basicInfo(String token, Map<String, String> p) {
        requireTeacher(token);
        JSONObject c = course(required(p, "curriculum_id"));
        JSONObject o = new JSONObject(true);
        o.put("room_id", c.getString("room_id"));
        o.put("player_token", c.getString("player_token"));
        return o;
    }

    // ---- students and chat history ----

    synchronized Object studentList(String token, Map<String, String> p) {
        requireTeacher(token);
        int page = number(p, "page", 1);
        List<JSONObject> all = new ArrayList<>(students.values());
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject s : page(all, page, STUDENT_PAGE_SIZE)) {
            JSONObject o = new JSONObject(true);
            o.put("user_id", s.getString("user_id"));
            o.put("nick_name", s.getString("nick_name"));
            o.put("head_img", url(s.getString("head_img")));
            o.put("total", s.getIntValue("total"));
            list.add(o);
        }
        JSONObject o = new JSONObject(true);
        o.put("pageCount", Math.max(1, (all.size() + STUDENT_PAGE_SIZE - 1) / STUDENT_PAGE_SIZE));
        o.put("studentList", list);
        return o;
    }

    /** The messages between the teacher and one student, oldest first; zeroes that student's unread total. */
    synchronized Object history(String token, Map<String, String> p) {
        String teacherId = requireTeacher(token);
        String studentId = required(p, "receive_user_id");
        JSONObject s = students.get(studentId);
        if (s == null) {
            throw new ApiError(ApiError.UNKNOWN_RECEIVER, "该学生不存在");
        }
        JSONObject info = new JSONObject(true);
        info.put("teacher_id", teacherId);
        info.put("head_img", url(s.getString("head_img")));
        info.put("nick_name", s.getString("nick_name"));
        List<JSONObject> list = new ArrayList<>();
        messages.stream()
                .filter(m -> between(m, teacherId, studentId))
                .sorted(Comparator.comparingLong(m -> m.getLongValue("create_time")))
                .forEach(m -> {
                    JSONObject o = new JSONObject(true);
                    o.put("send_user_id", m.getString("send_user_id"));
                    o.put("head_img", headImg(m.getString("send_user_id")));
                    o.put("content_type", m.getString("content_type"));
                    o.put("content", content(m));
                    o.put("create_time", m.getString("create_time"));
                    list.add(o);
                });
        s.put("total", 0);
        JSONObject o = new JSONObject(true);
        o.put("receiveUserInfo", info);
        o.put("consultationList", list);
        return o;
    }

    // ---- chat socket ----

    /** The user id a token stands for (teacher or student), or null. */
    synchronized String userForToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Marks the messages from {@code otherUserId} to {@code userId} as read. */
    synchronized void markRead(String userId, String otherUserId) {
        JSONObject s = students.get(otherUserId);
        if (s != null && userId.equals(teacherDetail.getString("user_id"))) {
            s.put("total", 0);
        }
    }

    /** Stores a chat message and answers the {@code new_msg} payload for the receiver. */
    synchronized Map<String, Object> send(String senderId, String receiverId, Object contentType, String content) {
        if (content == null || content.trim().isEmpty()) {
            throw new ApiError(ApiError.EMPTY_MESSAGE, "消息内容不能为空");
        }
        String teacherId = teacherDetail.getString("user_id");
        JSONObject student;
        if (senderId.equals(teacherId)) {
            student = receiverId == null ? null : students.get(receiverId);
            if (student == null) {
                throw new ApiError(ApiError.UNKNOWN_RECEIVER, "该学生不存在");
            }
        } else {
            student = students.get(senderId);
            if (!teacherId.equals(receiverId)) {
                throw new ApiError(ApiError.UNKNOWN_RECEIVER, "该老师不存在");
            }
        }
        int type;
        try {
            type = (int) Double.parseDouble(String.valueOf(contentType).trim());
        } catch (NumberFormatException e) {
            type = 0;
        }
        if (type < 1 || type > 3) {
            throw new ApiError(ApiError.EMPTY_MESSAGE, "消息类型不正确");
        }
        long now = now();
        JSONObject m = new JSONObject(true);
        m.put("send_user_id", senderId);
        m.put("receive_user_id", receiverId);
        m.put("content_type", String.valueOf(type));
        m.put("content", content);
        m.put("create_time", now);
        messages.add(m);
        if (!senderId.equals(teacherId)) {
            student.put("total", student.getIntValue("total") + 1);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("contentType", type);
        data.put("content", content(m));
        data.put("send_time", now);
        data.put("headImg", headImg(senderId));
        data.put("send_user_id", senderId);
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("status", 0);
        msg.put("data", data);
        return msg;
    }

    // ---- helpers ----

    /** The teacher's user id for a live teacher token; otherwise the login-expired error. */
    synchronized String requireTeacher(String token) {
        String userId = userForToken(token);
        if (userId == null || !userId.equals(teacherDetail.getString("user_id"))) {
            throw ApiError.loginExpired();
        }
        return userId;
    }

    synchronized String url(String path) {
        if (path == null) {
            return "";
        }
        return path.startsWith("/") ? baseUrl + path : path;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private Object tokenAnswer() {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, teacherDetail.getString("user_id"));
        return answer("token", token);
    }

    private void revokeTeacherTokens() {
        String teacherId = teacherDetail.getString("user_id");
        tokens.values().removeIf(teacherId::equals);
    }

    private void checkRegistered(String phone) {
        if (!PHONE.matcher(phone.trim()).matches()) {
            throw new ApiError(ApiError.BAD_PHONE, "手机号格式不正确");
        }
        if (!phone.trim().equals(teacherPhone)) {
            throw new ApiError(ApiError.NOT_REGISTERED, "该手机号未注册");
        }
    }

    private void consumeCode(String phone, String type, String code) {
        String key = phone.trim() + "#" + type;
        String expected = smsCodes.get(key);
        if (expected == null || !expected.equals(code.trim())) {
            throw new ApiError(ApiError.WRONG_CODE, "验证码错误");
        }
        smsCodes.remove(key);
    }

    private String newPassword(String encrypted) {
        String password = decrypt(encrypted);
        if (password == null) {
            throw new ApiError(ApiError.BAD_NEW_PASSWORD, "密码解密失败");
        }
        if (password.length() < 8) {
            throw new ApiError(ApiError.BAD_NEW_PASSWORD, "密码长度不能少于8位");
        }
        return password;
    }

    /** RSA/ECB/PKCS1Padding with the private key; null if the text is not a valid ciphertext. */
    private String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(base64.replace("\r", "").replace("\n", "")));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Weekday codes 1..7 (Monday = 1), sorted and without repeats, e.g. "1,3,5". */
    private static String weekdays(String value) {
        TreeSet<Integer> days = new TreeSet<>();
        for (String part : value == null ? new String[0] : value.split(",")) {
            if (part.isBlank()) {
                continue;
            }
            int day;
            try {
                day = Integer.parseInt(part.trim());
            } catch (NumberFormatException e) {
                day = 0;
            }
            if (day < 1 || day > 7) {
                throw new ApiError(ApiError.BAD_SETTING, "重复日期不正确");
            }
            days.add(day);
        }
        if (days.isEmpty()) {
            throw new ApiError(ApiError.BAD_SETTING, "请选择重复日期");
        }
        StringBuilder sb = new StringBuilder();
        for (int day : days) {
            sb.append(sb.length() == 0 ? "" : ",").append(day);
        }
        return sb.toString();
    }

    private JSONObject setting(String id) {
        for (JSONObject s : settings) {
            if (s.getString("id").equals(id.trim())) {
                return s;
            }
        }
        throw new ApiError(ApiError.BAD_SETTING, "该咨询时间不存在");
    }

    private JSONObject course(String id) {
        for (JSONObject c : courses) {
            if (c.getString("id").equals(id.trim())) {
                return c;
            }
        }
        throw new ApiError(ApiError.BAD_COURSE, "课程不存在");
    }

    private JSONObject student(JSONObject course) {
        JSONObject s = students.get(course.getString("student_user_id"));
        return s != null ? s : new JSONObject();
    }

    private String headImg(String userId) {
        if (userId.equals(teacherDetail.getString("user_id"))) {
            return url(teacherDetail.getString("head_img"));
        }
        JSONObject s = students.get(userId);
        return s == null ? "" : url(s.getString("head_img"));
    }

    /** Image and voice contents stored as stand-in paths become full URLs. */
    private String content(JSONObject m) {
        String content = m.getString("content");
        return "1".equals(m.getString("content_type")) ? content : url(content);
    }

    private static boolean between(JSONObject m, String a, String b) {
        String from = m.getString("send_user_id");
        String to = m.getString("receive_user_id");
        return (a.equals(from) && b.equals(to)) || (b.equals(from) && a.equals(to));
    }

    private static String required(Map<String, String> p, String name) {
        String value = p.get(name);
        if (value == null || value.isBlank()) {
            throw new ApiError(ApiError.BAD_PARAM, "缺少参数：" + name);
        }
        return value;
    }

    private static int number(Map<String, String> p, String name, int fallback) {
        String value = p.get(name);
        if (value == null || value.isBlank()) {
            return fallback;
        }
        try {
            int n = Integer.parseInt(value.trim());
            if (n >= 1) {
                return n;
            }
        } catch (NumberFormatException ignored) {
            // answered below
        }
        throw new ApiError(ApiError.BAD_PARAM, "参数不正确：" + name);
    }

    /** One page (counted from 1); empty past the end. */
    private static List<JSONObject> page(List<JSONObject> all, int page, int size) {
        long from = (long) (page - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return all.subList((int) from, (int) Math.min(all.size(), from + size));
    }

    private static JSONObject answer(String key, Object value) {
        JSONObject o = new JSONObject(true);
        o.put(key, value);
        return o;
    }
}
