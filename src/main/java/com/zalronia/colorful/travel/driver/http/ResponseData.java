/*
 * Gson-mapped envelope of each server reply: a numeric code, a message and a typed data payload,
 * which JsonConverterFactory decodes responses into.
 */
package com.zalronia.colorful.travel.driver.http;

import com.google.gson.Gson;
import com.zalronia.colorful.travel.driver.app.BaseJsonModel;

public class ResponseData<Data> extends BaseJsonModel {

    public int code;
    public String msg;
    public Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public boolean isSuccessful() {
        // Only code 200 counts as success; 202 (RESULT_ACCEPTED) and 311 do not.
        return code == ResultCode.RESULT_SUC ? true : false;
    }

    public String getDataJsonStr() {
        // A fresh Gson re-serializes data; when data is null an empty string is returned, not
        // "null".
        if (data != null)
            return new Gson().toJson(data);
        else
            return "";
    }
}
