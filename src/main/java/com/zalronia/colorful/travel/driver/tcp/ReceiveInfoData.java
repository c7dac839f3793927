/*
 * Holds the AES key and signature code carried by one incoming message, adding only plain
 * accessors to BaseJsonModel. Their names match the two values TcpClient.sign needs before it can
 * send.
 */
package com.zalronia.colorful.travel.driver.tcp;

import com.zalronia.colorful.travel.driver.app.BaseJsonModel;

import java.io.Serializable;

/**
 * 接收签名/AESKEY下行消息
 */

public class ReceiveInfoData extends BaseJsonModel implements Serializable {

    private String aesKey;
    private String signatureCode;

    public String getAesKey() {
        return aesKey;
    }

    public String getSignatureCode() {
        return signatureCode;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public void setSignatureCode(String signatureCode) {
        this.signatureCode = signatureCode;
    }

}
