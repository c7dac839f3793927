/*
 * Holds one order's audio recording record as a Parcelable, so it can be passed between Android
 * components. It has a numeric id, file, order and user identifiers, a digest string for the zip,
 * and a status code. The status constants run forward from a created file through recorded and
 * submitted to updated on the server. However, setStatus accepts any int, and nothing here checks
 * that the status moves in that order. Parcel reads and writes share one fixed field order that
 * both sides must keep.
 */
package com.zalronia.colorful.travel.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderRecordAudioFile implements Parcelable {

    private long id;
    private String fileId;
    private String orderId;
    private String userId;
    private String zipMd5;
    /**
     * Meant to hold one of STATUS_NEW through STATUS_UPDATED, which are 1 to 4. It is 0 when the
     * no-argument constructor was used and no status was set.
     */
    private int status;

    /**
     * 创建好文件, 没有录音
     */
    public static final int STATUS_NEW = 1;

    /**
     * 已经录音结束, 未提交服务器
     */
    public static final int STATUS_RECORDED = 2;

    /**
     * 已经提交服务
     */
    public static final int STATUS_SUBMITTED = 3;

    /**
     * 已经更新到服务器
     */
    public static final int STATUS_UPDATED = 4;

    public OrderRecordAudioFile() {
    }

    public OrderRecordAudioFile(long id, String fileId, String orderId, String userId, String zipMd5, int status) {
        this.id = id;
        this.fileId = fileId;
        this.orderId = orderId;
        this.userId = userId;
        this.zipMd5 = zipMd5;
        this.status = status;
    }

    /**
     * Reads a long, then four strings, then an int, exactly as writeToParcel writes them. Moving
     * any one read would quietly give one string field another field's value, with no error
     * raised.
     */
    protected OrderRecordAudioFile(Parcel in) {
        id = in.readLong();
        fileId = in.readString();
        orderId = in.readString();
        userId = in.readString();
        zipMd5 = in.readString();
        status = in.readInt();
    }

    public static final Creator<OrderRecordAudioFile> CREATOR = new Creator<OrderRecordAudioFile>() {
        @Override
        public OrderRecordAudioFile createFromParcel(Parcel in) {
            return new OrderRecordAudioFile(in);
        }

        @Override
        public OrderRecordAudioFile[] newArray(int size) {
            return new OrderRecordAudioFile[size];
        }
    };

    public String getFileId() {
        return fileId;
    }

    public long getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public String getZipMd5() {
        return zipMd5;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setZipMd5(String zipMd5) {
        this.zipMd5 = zipMd5;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(fileId);
        dest.writeString(orderId);
        dest.writeString(userId);
        dest.writeString(zipMd5);
        dest.writeInt(status);
    }
}
