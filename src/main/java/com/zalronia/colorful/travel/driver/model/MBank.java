/*
 * Bank entry with a numeric id and a name that Android components can pass to each other as a
 * Parcelable. getBankNameAndIcon maps the id to an icon resource name and pairs it with the bank
 * name.
 */
package com.zalronia.colorful.travel.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalronia.colorful.travel.driver.app.BaseJsonModel;

/**
 * 支持的银行
 */

public class MBank extends BaseJsonModel implements Parcelable
{


    /**
     * bankId
     */
    private int id;

    /**
     * 银行名称
     */
    private String bankName;

    protected MBank(Parcel in) {
        // Reads id and then name, the same order writeToParcel writes them. Changing one order
        // without the other breaks unparcelling.
        id = in.readInt();
        bankName = in.readString();
    }

    /**
     * Android uses this creator to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<MBank> CREATOR = new Creator<MBank>() {
        @Override
        public MBank createFromParcel(Parcel in) {
            return new MBank(in);
        }

        @Override
        public MBank[] newArray(int size) {
            return new MBank[size];
        }
    };

    public String getBankName()
    {

        return bankName;
    }

    public String [] getBankNameAndIcon()
    {

        // Index 0 receives the icon name and index 1 the bank name.
        String [] args = new String[2];
        String icon;
        // Ids 0 to 10 each select their own icon, and any other id, including a negative one,
        // falls back to ic_bank_default. For example, id 5 gives ic_bank_cmb.
        switch (id)
        {
            case 0:
                icon = "ic_bank_icbc";
                break;
            case 1:
                icon = "ic_bank_abc";
                break;
            case 2:
                icon = "ic_bank_boc";
                break;
            case 3:
                icon = "ic_bank_ccb";
                break;
            case 4:
                icon = "ic_bank_comm";
                break;
            case 5:
                icon = "ic_bank_cmb";
                break;
            case 6:
                icon = "ic_bank_citic";
                break;
            case 7:
                icon = "ic_bank_spdb";
                break;
            case 8:
                icon = "ic_bank_cmbc";
                break;
            case 9:
                icon = "ic_bank_cib";
                break;
            case 10:
                icon = "ic_bank_spa";
                break;
            default:
                icon = "ic_bank_default";
                break;
        }
        args[0] = icon;
        args[1] = getBankName();
        return args;
    }

    public int getId()
    {

        return id;
    }

    public void setBankName(String bankName)
    {
        this.bankName = bankName;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(bankName);
    }
}
