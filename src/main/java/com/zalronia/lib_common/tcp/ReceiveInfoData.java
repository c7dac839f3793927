/*
 * Plain bean holding two strings, aesKey and signatureCode, on top of whatever BaseJsonModel
 * supplies. Both stay null until their setters run, and Serializable lets instances pass through
 * Java object serialization.
 */
package com.zalronia.lib_common.tcp;

import com.zalronia.colorful.travel.driver.app.BaseJsonModel;

import java.io.Serializable;

public class ReceiveInfoData extends BaseJsonModel implements Serializable {
    private String aesKey;
    private String signatureCode;

    public ReceiveInfoData() {
    }

    public String getAesKey() {
        return this.aesKey;
    }

    public String getSignatureCode() {
        return this.signatureCode;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public void setSignatureCode(String signatureCode) {
        this.signatureCode = signatureCode;
    }
}
