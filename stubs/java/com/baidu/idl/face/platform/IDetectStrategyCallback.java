// Stand-in for the Baidu face-platform SDK's IDetectStrategyCallback: told the detection status, its
// message and the captured images (name -> base64 JPEG).
package com.baidu.idl.face.platform;

import java.util.HashMap;

public interface IDetectStrategyCallback {
    void onDetectCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap);
}
