// Stand-in for the Baidu face SDK's FaceSDKManager: holds the one FaceTracker. The licence init checks
// nothing (there is no licence service here) and no key is made up.
package com.baidu.aip;

import android.content.Context;

import com.baidu.idl.facesdk.FaceTracker;

public class FaceSDKManager {
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();
    private final FaceTracker faceTracker = new FaceTracker();

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String licenseId, String licenseFileName) {
    }

    public FaceTracker getFaceTracker(Context context) {
        return faceTracker;
    }
}
