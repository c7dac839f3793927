// Stand-in for the Baidu face SDK's FaceDetectManager: takes each frame of its image source through
// the pre-filters and reports it as one detected face (retCode 0, facing the camera, filling the
// middle half of the frame, since there is no detector here), then to the face filter's track listener.
package com.baidu.aip.face;

import android.content.Context;

import com.baidu.aip.ImageFrame;
import com.baidu.idl.facesdk.FaceInfo;

import java.util.ArrayList;
import java.util.List;

public class FaceDetectManager {
    public interface OnFaceDetectListener {
        void onDetectFace(int retCode, FaceInfo[] infos, ImageFrame frame);
    }

    private final List<DetectRegionProcessor> preFilters = new ArrayList<>();
    private final FaceFilter faceFilter = new FaceFilter();
    private CameraImageSource imageSource;
    private OnFaceDetectListener onFaceDetectListener;
    private int faceId;

    public FaceDetectManager(Context context) {
    }

    public void setImageSource(CameraImageSource source) {
        imageSource = source;
        source.setOnFrameAvailableListener(this::onFrame);
    }

    public void setOnFaceDetectListener(OnFaceDetectListener listener) {
        onFaceDetectListener = listener;
    }

    public void addPreFaceFilter(DetectRegionProcessor processor) {
        preFilters.add(processor);
    }

    public void setOnTrackListener(FaceFilter.OnTrackListener listener) {
        faceFilter.setOnTrackListener(listener);
    }

    public void start() {
        faceId++;
        faceFilter.reset();
        if (imageSource != null) imageSource.start();
    }

    public void stop() {
        if (imageSource != null) imageSource.stop();
    }

    private void onFrame(ImageFrame frame) {
        for (DetectRegionProcessor processor : preFilters) {
            frame = processor.process(frame);
        }
        FaceInfo[] infos = {new FaceInfo(faceId, frame.getWidth() / 2)};
        if (onFaceDetectListener != null) {
            onFaceDetectListener.onDetectFace(0, infos, frame);
        }
        faceFilter.filter(frame);
    }
}
