package com.valderen.teacher.common.http.responsehandler;

/**
 * 错误码处理接口
*/
public interface IErrNoHandler {

    /**
     *
     * @param errno 错误码
     * @param errmsg 错误信息
     * @param url 请求地址
     */
    boolean onErrNo(int errno, String errmsg, String url);
}
