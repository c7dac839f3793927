package com.zalronia.colorful.travel.driver.base;

/**
 * Licence of the face SDK: the id and the licence file (in assets) that the operator issues for
 * this app. None is shipped here.
 */
public class AppConstants {
    public static final String FACE_LICENSE_ID = "";
    public static final String FACE_LICENSE_FILE_NAME = "idl-license.face-android";
}
