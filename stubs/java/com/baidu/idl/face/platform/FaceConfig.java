// Stand-in for the Baidu face-platform SDK's FaceConfig: the capture options (spoken prompts on or off).
package com.baidu.idl.face.platform;

public class FaceConfig {
    public boolean isSound = true;
}
