/*
 * Holds one driver's profile, login credentials and vehicle details as a BaseJsonModel, filled
 * either by the all-fields constructor or by the no-argument constructor plus setters. Some
 * getters reshape what they return: a few turn null into an empty string, the birthday is cut to
 * ten characters, the gender code becomes a display label and the head image value becomes a
 * download URL carrying the driver id and token. Storage goes through DaoManager's user DAO:
 * saveInDB replaces every stored row with this instance, getCurrentUserInfo reads the first row
 * back and clearUserInfo empties the table.
 */
package com.zalronia.colorful.travel.driver.model;

import android.support.annotation.Nullable;

import com.zalronia.colorful.travel.driver.app.BaseJsonModel;
import com.zalronia.colorful.travel.driver.base.AppConfig;
import com.zalronia.colorful.travel.driver.dao.DaoManager;
import com.zalronia.lib_common.AppFlags;

import java.util.List;

public class MUser extends BaseJsonModel {
    private String birthday;
    private String address;

    /**
     * Besides being stored, this value is appended as the token query parameter in
     * getDriverHeaderImageUrl.
     */
    private String token;
    private String password;
    private String companyId;
    private String driverId;
    /**
     * Read by getGenderStr, where 1 gives the female label, 2 the male label and any other value,
     * including the default 0, the undisclosed label.
     */
    private int gender;

    /**
     * getDriverHeaderImageUrl passes this value as the fileId query parameter and does not use it
     * as a link, unless it is null or shorter than two characters after trimming.
     */
    private String headImageUrl;

    private String createTime;
    private String idPhotoId;
    private String name;
    private String nativePlace;
    private String driverPhone;
    private String contactAddress;
    private int state;

    private String idNum;
    private String emergContactor;
    private String emergencyContactAddress;
    private String emergPhone;


    private String carCardNum;
    private String plateColor;
    private String seats;
    private String brand;
    private String vehicleColor;

    /**
     * The parameter order differs from the field declaration order, with gender third and the
     * emergency contact fields spread through the list, so callers must follow this signature
     * rather than the field layout.
     */
    public MUser(String birthday, String address, int gender, String emergContactor,
                 String headImageUrl, String emergPhone, String token, String password,
                 String companyId, String driverId, String createTime, String idPhotoId,
                 String name, String nativePlace, String driverPhone, String contactAddress,
                 int state, String idNum, String emergencyContactAddress, String carCardNum,
                 String plateColor, String seats, String brand, String vehicleColor) {
        this.birthday = birthday;
        this.address = address;
        this.gender = gender;
        this.emergContactor = emergContactor;
        this.headImageUrl = headImageUrl;
        this.emergPhone = emergPhone;
        this.token = token;
        this.password = password;
        this.companyId = companyId;
        this.driverId = driverId;
        this.createTime = createTime;
        this.idPhotoId = idPhotoId;
        this.name = name;
        this.nativePlace = nativePlace;
        this.driverPhone = driverPhone;
        this.contactAddress = contactAddress;
        this.state = state;
        this.idNum = idNum;
        this.emergencyContactAddress = emergencyContactAddress;
        this.carCardNum = carCardNum;
        this.plateColor = plateColor;
        this.seats = seats;
        this.brand = brand;
        this.vehicleColor = vehicleColor;
    }

    /**
     * Leaves every String null and both ints 0, so getGenderStr returns the undisclosed label and
     * the null-checking getters return empty strings.
     */
    public MUser() {
    }

    public String getBirthday() {
        // A null or empty value reads as an empty string. Any other value keeps at most its
        // first 10 characters, so a shorter value is returned whole and everything after the
        // tenth character is dropped.
        if (this.birthday != null && !this.birthday.isEmpty()) {
            return this.birthday.substring(0, Math.min(10, this.birthday.length()));
        }
        return "";
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        // Only null is replaced, so an empty or blank stored address is returned as it is.
        return this.address != null ? this.address : "";
    }

    public void setAddress(String address) {
        this.address = address;
    }


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public int getGender() {
        return gender;
    }

    /**
     * Example: after setGender(2) this returns the male label, while setGender(3) falls through to
     * the undisclosed one.
     */
    public String getGenderStr() {
        if (getGender() == 1) {
            return "女";
        } else if (getGender() == 2) {
            return "男";
        } else {
            return "保密";
        }
    }

    public void setGender(int gender) {
        this.gender = gender;
    }


    public String getHeadImageUrl() {
        return headImageUrl;
    }

    /**
     * With headImageUrl "abc" the result is the base URL followed by
     * "/fileserver/downFile?fileId=abc&userId=" plus driverId and "&token=" plus token. A null
     * value is returned as null, and a value such as " " or "a" fails the trimmed-length check and
     * is returned unchanged.
     */
    public String getDriverHeaderImageUrl() {
        String picUrl = headImageUrl;
        if (headImageUrl != null && headImageUrl.trim().length() > 1) {
            String baseUrl;
            // The flag is read on every call, so changing AppFlags.debugMode changes the base of
            // URLs built afterwards but not of strings already handed out.
            if (AppFlags.debugMode) {
                baseUrl = AppConfig.DEBUG_BASE_URL;
            } else {
                baseUrl = "https://gateway.example";
            }
            picUrl = baseUrl + "/fileserver/downFile?fileId=" + headImageUrl + "&userId=" + driverId + "&token=" + token;
        }
        return picUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIdPhotoId() {
        return idPhotoId;
    }

    public void setIdPhotoId(String idPhotoId) {
        this.idPhotoId = idPhotoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public String getEmergContactor() {
        // Like the other emergency-contact getters, this swaps null for an empty string so display
        // code gets text even for a user built with the no-argument constructor.
        return emergContactor != null ? emergContactor : "";
    }

    public void setEmergContactor(String emergContactor) {
        this.emergContactor = emergContactor;
    }

    public String getEmergencyContactAddress() {
        return emergencyContactAddress != null ? emergencyContactAddress : "";
    }

    public void setEmergencyContactAddress(String emergencyContactAddress) {
        this.emergencyContactAddress = emergencyContactAddress;
    }

    public String getEmergPhone() {
        return emergPhone != null ? emergPhone : "";
    }

    public void setEmergPhone(String emergPhone) {
        this.emergPhone = emergPhone;
    }

    public String getCarCardNum() {
        return carCardNum;
    }

    public void setCarCardNum(String carCardNum) {
        this.carCardNum = carCardNum;
    }

    public String getPlateColor() {
        return plateColor;
    }

    public void setPlateColor(String plateColor) {
        this.plateColor = plateColor;
    }

    public String getSeats() {
        return seats;
    }

    public void setSeats(String seats) {
        this.seats = seats;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getVehicleColor() {
        return vehicleColor;
    }

    public void setVehicleColor(String vehicleColor) {
        this.vehicleColor = vehicleColor;
    }

    /********************************
     * 用户信息的数据库存取
     **************************/

    public void saveInDB() {
        // Deleting first keeps at most one user row after this call, so getCurrentUserInfo then
        // returns this instance's data. Inserting alone would leave earlier rows stored beside it.
        DaoManager.getInstance().getDaoSession().getMUserDao().deleteAll();
        DaoManager.getInstance().getDaoSession().getMUserDao().insert(MUser.this);
    }

    @Nullable
    public static MUser getCurrentUserInfo() {
        List<MUser> users = DaoManager.getInstance().getDaoSession().getMUserDao().loadAll();
        if (users.size() > 0) {
            return users.get(0);
        } else {
            return null;
        }
    }

    public static void clearUserInfo() {
        // After this, getCurrentUserInfo returns null until saveInDB stores a user again.
        DaoManager.getInstance().getDaoSession().getMUserDao().deleteAll();
    }
}
