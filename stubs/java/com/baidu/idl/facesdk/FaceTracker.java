// Stand-in for the Baidu face SDK's FaceTracker: keeps the detection thresholds it is given. The
// stand-in has no face detector, so they are not applied to frames.
package com.baidu.idl.facesdk;

public class FaceTracker {
    private float blurThr, illumThr, notFaceThr, occluThr;
    private int cropFaceSize, minFaceSize, pitchThr, yawThr, rollThr;
    private boolean checkQuality, verifyLive;

    public void set_blur_thr(float thr) { blurThr = thr; }

    public void set_illum_thr(float thr) { illumThr = thr; }

    public void set_cropFaceSize(int size) { cropFaceSize = size; }

    public void set_eulur_angle_thr(int pitch, int yaw, int roll) {
        pitchThr = pitch;
        yawThr = yaw;
        rollThr = roll;
    }

    public void set_min_face_size(int size) { minFaceSize = size; }

    public void set_notFace_thr(float thr) { notFaceThr = thr; }

    public void set_occlu_thr(float thr) { occluThr = thr; }

    public void set_isCheckQuality(boolean check) { checkQuality = check; }

    public void set_isVerifyLive(boolean verify) { verifyLive = verify; }
}
