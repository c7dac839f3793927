/*
 * Holds the fields of one protocol request header as a mutable bean whose setters store any value
 * unchecked, null strings included. Message type and status start at 1, flags and duration at 0,
 * and version at "4.0"; device type and uid stay null until set.
 */
package com.alibaba.idst.nls.internal.protocol;

public class RequestHeader {

    String deviceType;
    String uid;
    int messageType = 1;
    int flags = 0;
    int duration;
    int status = 1;
    String version = "4.0";

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getUid() {
        return uid;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getFlags() {
        return flags;
    }

    public int getDuration() {
        return duration;
    }

    public int getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
