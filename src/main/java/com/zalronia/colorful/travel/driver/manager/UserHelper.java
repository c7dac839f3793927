/*
 * Static access to the current MUser. The driver phone, token and id getters return "" when there
 * is no current user, so callers such as DriverSocketSender can fill envelopes without null
 * checks. isLoggedIn only checks that getCurrentUserInfo() is non-null, and logout clears that
 * stored user.
 */
package com.zalronia.colorful.travel.driver.manager;

import com.zalronia.colorful.travel.driver.model.MUser;
import com.zalronia.lib_common.utils.log.AppLogger;

/**
 * 用户的
 *
 * @package: com.zalronia.colorful.travel.driver.manager
 */
public class UserHelper {

    public static void saveUser(MUser muser) {
        // muser must be non-null; its name is logged before it is stored.
        AppLogger.e("User" + muser.getName());
        muser.saveInDB();

    }

    public static String getDriverPhone() {
        MUser mUser = getCurrentUser();
        if (null == mUser) {
            return "";
        }
        return mUser.getDriverPhone();
    }

    public static void logout() {
        MUser.clearUserInfo();
    }

    public static boolean isLoggedIn() {
        return MUser.getCurrentUserInfo() != null;
    }

    public static MUser getCurrentUser() {
        return MUser.getCurrentUserInfo();
    }

    public static String getToken() {

        MUser mUser = getCurrentUser();
        if (null == mUser) {
            return "";
        }
        return mUser.getToken();
    }


    public static String getDriverId() {
        MUser mUser = getCurrentUser();
        if (null == mUser) {
            return "";
        }
        return mUser.getDriverId();
    }
}
