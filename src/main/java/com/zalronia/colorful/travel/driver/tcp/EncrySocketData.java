/*
 * Holds one encrypted outbound message as a nonce string plus ciphertext. toString() turns it into
 * Gson JSON with the fields noncetimestamp and secretData, followed by \r\n, and TcpClient.sign
 * encrypts that whole text again.
 */
package com.zalronia.colorful.travel.driver.tcp;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 加密后的SocketData
 */

public class EncrySocketData implements Serializable{

    private static final long serialVersionUID = 1L;

    private String noncetimestamp;
    private String secretData;

    public EncrySocketData() {}

    public String getNoncetimestamp() {
        return noncetimestamp;
    }

    public String getSecretData() {
        return secretData;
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

        return gson.toJson(this) + "\r\n";
    }
}
