package com.zalronia.colorful.travel.driver.face;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;

/**
 * Sets the face SDK's capture options before FaceDetectActivity reads them.
 */
public class FaceConfigHelper {

    public static void initConfig() {
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        // Spoken prompts on; FaceDetectActivity still turns them off while the music stream is muted.
        config.isSound = true;
    }
}
