// Stand-in for the teacher app's backend (stubs/backend): a refused request, answered with a
// non-zero status and a Chinese message the app shows.
package stubs.backend;

final class ApiError extends RuntimeException {

    private static final long serialVersionUID = 1L;

    static final int BAD_PARAM = 100001;
    static final int NOT_REGISTERED = 100002;
    static final int WRONG_PASSWORD = 100003;
    static final int WRONG_CODE = 100004;
    static final int BAD_PHONE = 100005;
    static final int BAD_SMS_TYPE = 100006;
    static final int LOGIN_EXPIRED = 100008;
    static final int BAD_NEW_PASSWORD = 100009;
    static final int BAD_SETTING = 100010;
    static final int BAD_COURSE = 100011;
    static final int BAD_UPLOAD = 100012;
    static final int EMPTY_MESSAGE = 100100;
    static final int UNKNOWN_RECEIVER = 100200;
    static final int NOT_FOUND = 404;

    static final String LOGIN_EXPIRED_MSG = "登录已失效，请重新登录";

    final int status;

    ApiError(int status, String msg) {
        super(msg);
        this.status = status;
    }

    static ApiError loginExpired() {
        return new ApiError(LOGIN_EXPIRED, LOGIN_EXPIRED_MSG);
    }
}
