/*
 * Wraps a single string so it can be handed between Android components as a Parcelable; the one
 * field is written and read back as a single string, so the writer and reader stay in step.
 */
package com.zalronia.colorful.travel.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QrCodeContent implements Parcelable{
    /**
     * Stays null until setTwoCode or the Parcel constructor fills it.
     */
    private String twoCode;

    public QrCodeContent() {
    }

    protected QrCodeContent(Parcel in) {
        twoCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(twoCode);
    }

    public static final Creator<QrCodeContent> CREATOR = new Creator<QrCodeContent>() {
        @Override
        public QrCodeContent createFromParcel(Parcel in) {
            return new QrCodeContent(in);
        }

        @Override
        public QrCodeContent[] newArray(int size) {
            return new QrCodeContent[size];
        }
    };

    public String getTwoCode() {
        return twoCode;
    }

    public void setTwoCode(String twoCode) {
        this.twoCode = twoCode;
    }
}
