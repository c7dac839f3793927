/*
 * Carries app upgrade information as a Parcelable: version strings, an explanatory text, a
 * download URL, an update type and FTP connection settings (address, port, user, password). The
 * setters and getters only store and return the values without checks. writeToParcel and the
 * Parcel constructor move all nine fields as one sequence of strings and ints read by position, so
 * the two lists must stay in the same order.
 */
package com.zalronia.colorful.travel.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalronia.colorful.travel.driver.app.BaseJsonModel;

/**
 * 功能：app升级信息，包含下载地址与FTP连接参数
 */

public class MFTPUpdate extends BaseJsonModel implements Parcelable {

    private String clientVersion;
    private String versionCode;
    private String clientExplain;
    private String clientUrl;
    private int updateType;
    private String ftpUrl;
    private int ftpPort;
    private String ftpUser;
    private String ftpPwd;

    /**
     * Reads the nine values in exactly the order writeToParcel wrote them. The ints updateType and
     * ftpPort sit fifth and seventh among the string reads, so moving any read out of place
     * misaligns every read after it.
     */
    protected MFTPUpdate(Parcel in) {
        clientVersion = in.readString();
        versionCode = in.readString();
        clientExplain = in.readString();
        clientUrl = in.readString();
        updateType = in.readInt();
        ftpUrl = in.readString();
        ftpPort = in.readInt();
        ftpUser = in.readString();
        ftpPwd = in.readString();
    }

    /**
     * The system finds this field by its exact name when unparcelling.
     */
    public static final Creator<MFTPUpdate> CREATOR = new Creator<MFTPUpdate>() {
        @Override
        public MFTPUpdate createFromParcel(Parcel in) {
            return new MFTPUpdate(in);
        }

        @Override
        public MFTPUpdate[] newArray(int size) {
            return new MFTPUpdate[size];
        }
    };

    public String getClientExplain() {
        return clientExplain;
    }

    public String getClientUrl() {
        return clientUrl;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public int getFtpPort() {
        return ftpPort;
    }

    public String getFtpPwd() {
        return ftpPwd;
    }

    public String getFtpUrl() {
        return ftpUrl;
    }

    public String getFtpUser() {
        return ftpUser;
    }

    public int getUpdateType() {
        return updateType;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setClientExplain(String clientExplain) {
        this.clientExplain = clientExplain;
    }

    public void setClientUrl(String clientUrl) {
        this.clientUrl = clientUrl;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setFtpPort(int ftpPort) {
        this.ftpPort = ftpPort;
    }

    public void setFtpPwd(String ftpPwd) {
        this.ftpPwd = ftpPwd;
    }

    public void setFtpUrl(String ftpUrl) {
        this.ftpUrl = ftpUrl;
    }

    public void setFtpUser(String ftpUser) {
        this.ftpUser = ftpUser;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public int describeContents() {
        // Zero because none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed here: Parcel.writeString records the null and readString
        // returns null on the other side.
        dest.writeString(clientVersion);
        dest.writeString(versionCode);
        dest.writeString(clientExplain);
        dest.writeString(clientUrl);
        dest.writeInt(updateType);
        dest.writeString(ftpUrl);
        dest.writeInt(ftpPort);
        dest.writeString(ftpUser);
        dest.writeString(ftpPwd);
    }
}
