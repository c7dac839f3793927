// Stand-in for the Baidu face-platform SDK's FaceStatusEnum: the outcome of one detection step.
package com.baidu.idl.face.platform;

public enum FaceStatusEnum {
    OK,
    Detect_PitchOutOfUpMaxRange,
    Detect_PitchOutOfDownMaxRange,
    Detect_PitchOutOfLeftMaxRange,
    Detect_PitchOutOfRightMaxRange
}
