/*
 * Message bean with two string fields that Gson writes as a single compact JSON line ending in
 * CRLF, so each object fills exactly one text line.
 */
package com.zalronia.lib_common.tcp;

import com.google.gson.Gson;

import java.io.Serializable;

public class EncrySocketData implements Serializable {
    private String noncetimestamp;
    private String secretData;
    private static final long serialVersionUID = 1L;

    public EncrySocketData() {
    }

    public String getNoncetimestamp() {
        return this.noncetimestamp;
    }

    public String getSecretData() {
        return this.secretData;
    }

    public void setNoncetimestamp(String noncetimestamp) {
        this.noncetimestamp = noncetimestamp;
    }

    public void setSecretData(String secretData) {
        this.secretData = secretData;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        // Default Gson leaves out static fields and null values, so the line holds only whichever
        // of the two fields are set.
        return gson.toJson(this) + "\r\n";
    }
}
