/*
 * fastjson mapping of the common response envelope. data is kept as text and decoded a second time
 * by each handler into its own type. When fields are missing, status and time stay 0, and msg and
 * errmsg stay empty strings instead of null.
 */
package com.valderen.teacher.common.http.responsehandler;

import com.alibaba.fastjson.annotation.JSONField;

public class RootObject {

    @JSONField(name = "status")
    public int status;

    @JSONField(name = "data")
    public String data;

    @JSONField(name = "msg")
    public String msg = "";

    @JSONField(name = "errmsg")
    public String errmsg = "";

    @JSONField(name = "time")
    public long time;
}
