// Stand-in for the teacher app's backend (stubs/backend): the HTTP side, on the JDK's HttpServer.
// API paths take form-urlencoded POSTs (the upload multipart) and answer the JSON envelope; GET
// serves the two agreement pages, uploaded files and generated head images.
package stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

final class HttpApi {

    private static final String API = "/ZxTeacherApi/v1";
    static final String SERVICE_AGREEMENT = "/Api/v1_3/AppH5/teacherServiceAgreement";
    static final String PRIVACY_POLICY = "/Api/v1_3/AppH5/privacyPolicy";
    /** The paths that need no token. */
    private static final Set<String> OPEN = Set.of(API + "/Login/teacherLoginCheck", API + "/Login/checkPhoneReg",
            "/Publics/PhoneSms/appSendSms", API + "/Login/teacherForgetPassword");
    private static final Pattern SAFE_NAME = Pattern.compile("^[A-Za-z0-9][A-Za-z0-9._-]*$");

    /** One API path: the token (checked already unless the path is open), the params and the uploaded file. */
    interface Route {
        Object handle(String token, Map<String, String> params, Upload file);
    }

    record Upload(String fileName, byte[] bytes) {
    }

    private final State state;
    private final Map<String, Route> routes = new HashMap<>();
    private final Path uploads;
    private HttpServer server;
    private ExecutorService executor;

    HttpApi(State state) throws IOException {
        this.state = state;
        this.uploads = Files.createTempDirectory("backend-uploads");
        routes.put(API + "/Login/teacherLoginCheck", (t, p, f) -> state.login(p));
        routes.put(API + "/Login/checkPhoneReg", (t, p, f) -> state.checkPhoneReg(p));
        routes.put("/Publics/PhoneSms/appSendSms", (t, p, f) -> state.sendSms(p));
        routes.put(API + "/Login/teacherForgetPassword", (t, p, f) -> state.forgetPassword(p));
        routes.put(API + "/User/doEditPassword", (t, p, f) -> state.editPassword(t, p));
        routes.put(API + "/Teacher/teacherDetailCard", (t, p, f) -> state.teacherDetail(t));
        routes.put(API + "/Teacher/consultSettingList", (t, p, f) -> state.settingList(t));
        routes.put(API + "/Teacher/doConsultSetting", (t, p, f) -> state.saveSetting(t, p));
        routes.put(API + "/Teacher/doConsultSettingStatus", (t, p, f) -> state.settingStatus(t, p));
        routes.put(API + "/Teacher/doDeleteConsultSetting", (t, p, f) -> state.deleteSetting(t, p));
        routes.put(API + "/Index/index", (t, p, f) -> state.index(t));
        routes.put(API + "/Curriculum/curriculumList", (t, p, f) -> state.curriculumList(t, p));
        routes.put(API + "/Curriculum/curriculumDetail", (t, p, f) -> state.curriculumDetail(t, p));
        routes.put(API + "/Curriculum/curriculumDelete", (t, p, f) -> state.curriculumDelete(t, p));
        routes.put(API + "/Curriculum/getBasicInfo", (t, p, f) -> state.basicInfo(t, p));
        routes.put(API + "/User/teacherStudentList", (t, p, f) -> state.studentList(t, p));
        routes.put(API + "/Consultation/consultationList", (t, p, f) -> state.history(t, p));
        routes.put("/Publics/Upload/consultationUpload", (t, p, f) -> upload(f));
    }

    /** Binds to 127.0.0.1 (0 = a free port) and answers the port. */
    int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return server.getAddress().getPort();
    }

    void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
        try (Stream<Path> files = Files.walk(uploads)) {
            files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        } catch (IOException ignored) {
            // a temp dir left behind
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            Route route = routes.get(path);
            if (route == null) {
                if ("GET".equals(method) || "HEAD".equals(method)) {
                    serveGet(ex, path);
                } else {
                    sendJson(ex, 404, envelope(ApiError.NOT_FOUND, "接口不存在", null));
                }
                return;
            }
            if (!"POST".equals(method)) {
                sendJson(ex, 405, envelope(405, "请使用POST请求", null));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Upload file = null;
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                file = parseMultipart(body, type, params);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            String token = ex.getRequestHeaders().getFirst("token");
            Map<String, Object> answer;
            try {
                if (!OPEN.contains(path)) {
                    state.requireTeacher(token);
                }
                answer = envelope(0, "", route.handle(token, params, file));
            } catch (ApiError e) {
                answer = envelope(e.status, e.getMessage(), null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer = envelope(500, "服务器错误", null);
            }
            System.err.println("HTTP " + method + " " + path + " " + params.keySet() + " -> " + answer.get("status"));
            sendJson(ex, 200, answer);
        } finally {
            ex.close();
        }
    }

    private Object upload(Upload file) {
        if (file == null) {
            throw new ApiError(ApiError.BAD_UPLOAD, "请选择上传文件");
        }
        if (file.bytes().length == 0) {
            throw new ApiError(ApiError.BAD_UPLOAD, "上传文件为空");
        }
        String ext = "";
        int dot = file.fileName().lastIndexOf('.');
        if (dot >= 0 && file.fileName().substring(dot + 1).matches("[A-Za-z0-9]{1,8}")) {
            ext = file.fileName().substring(dot).toLowerCase();
        }
        String name = UUID.randomUUID().toString().replace("-", "").substring(0, 16) + ext;
        try {
            Files.write(uploads.resolve(name), file.bytes());
        } catch (IOException e) {
            throw new ApiError(ApiError.BAD_UPLOAD, "文件保存失败");
        }
        JSONObject o = new JSONObject(true);
        o.put("full_path", state.url("/uploads/" + name));
        o.put("qiniu_key", name);
        o.put("file_size", String.valueOf(file.bytes().length));
        return o;
    }

    private void serveGet(HttpExchange ex, String path) throws IOException {
        if (SERVICE_AGREEMENT.equals(path)) {
            sendHtml(ex, "教师服务协议", "本协议是教师与平台之间关于使用教师端服务的约定。");
        } else if (PRIVACY_POLICY.equals(path)) {
            sendHtml(ex, "隐私政策", "我们仅在提供服务所必需的范围内收集和使用您的个人信息。");
        } else if (path.startsWith("/uploads/") && SAFE_NAME.matcher(path.substring(9)).matches()
                && Files.isRegularFile(uploads.resolve(path.substring(9)))) {
            send(ex, 200, contentType(path), Files.readAllBytes(uploads.resolve(path.substring(9))));
        } else if (path.startsWith("/static/") && path.endsWith(".png") && SAFE_NAME.matcher(path.substring(8)).matches()) {
            send(ex, 200, "image/png", png(path.substring(8)));
        } else {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        String[][] audio = {{".amr", "audio/amr"}, {".mp3", "audio/mpeg"}, {".m4a", "audio/mp4"},
                {".aac", "audio/aac"}, {".wav", "audio/wav"}, {".webp", "image/webp"}};
        for (String[] known : audio) {
            if (lower.endsWith(known[0])) {
                return known[1];
            }
        }
        String type = URLConnection.guessContentTypeFromName(lower);
        return type != null ? type : "application/octet-stream";
    }

    /** A small square PNG whose colour comes from the name, so every head image looks different. */
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, Object> envelope(int status, String msg, Object data) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("status", status);
        o.put("msg", msg);
        o.put("errmsg", msg);
        o.put("time", State.now());
        o.put("data", data != null ? data : new JSONObject());
        return o;
    }

    private static void sendJson(HttpExchange ex, int code, Map<String, Object> answer) throws IOException {
        String json = JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue);
        send(ex, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendHtml(HttpExchange ex, String title, String text) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static void parseForm(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Text parts go to params; the part named "file" (with a filename) is answered. */
    private static Upload parseMultipart(byte[] body, String contentType, Map<String, String> params) {
        Matcher m = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) {
            return null;
        }
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Upload file = null;
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, blank, start);
            if (headerEnd >= 0 && headerEnd + 4 <= next - 2) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
                String name = dispositionParam(headers, "name");
                String fileName = dispositionParam(headers, "filename");
                if (fileName != null) {
                    if ("file".equals(name)) {
                        file = new Upload(fileName, content);
                    }
                } else if (name != null) {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
        return file;
    }

    private static String dispositionParam(String headers, String key) {
        Matcher m = Pattern.compile("(?i);\\s*" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
