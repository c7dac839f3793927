// Stand-in for the Baidu face SDK's FaceInfo: a tracked face's id, width (px) and head pose (pitch, yaw, roll).
package com.baidu.idl.facesdk;

public class FaceInfo {
    public int face_id;
    public int mWidth;
    public float[] headPose = new float[3];

    public FaceInfo(int faceId, int width) {
        this.face_id = faceId;
        this.mWidth = width;
    }
}
