// Stand-in for the Baidu face SDK's FaceFilter: turns each detected face into a tracking event for
// the OnTrackListener (OnEnter for the first frame after start, then OnUpdate). The stand-in runs no
// quality check, so every tracked face meets the criteria; the cropped face is the whole frame.
package com.baidu.aip.face;

import android.graphics.Bitmap;

import com.baidu.aip.ImageFrame;

public class FaceFilter {
    public enum Event { OnEnter, OnUpdate, OnLeave }

    public interface OnTrackListener {
        void onTrack(TrackedModel model);
    }

    public static class TrackedModel {
        private final Event event;
        private final ImageFrame frame;

        TrackedModel(Event event, ImageFrame frame) {
            this.event = event;
            this.frame = frame;
        }

        public Event getEvent() {
            return event;
        }

        public Bitmap cropFace() {
            return frame.getBitmap();
        }

        public boolean meetCriteria() {
            return event != Event.OnLeave;
        }
    }

    private OnTrackListener onTrackListener;
    private boolean tracking;

    public void setOnTrackListener(OnTrackListener listener) {
        onTrackListener = listener;
    }

    void reset() {
        tracking = false;
    }

    void filter(ImageFrame frame) {
        Event event = tracking ? Event.OnUpdate : Event.OnEnter;
        tracking = true;
        if (onTrackListener != null) {
            onTrackListener.onTrack(new TrackedModel(event, frame));
        }
    }
}
