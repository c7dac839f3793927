package com.zalronia.colorful.travel.driver.home;

import android.content.Context;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/** SoundPool as the phone runs it: a loaded sound reports load-complete on the main thread. */
@Implements(SoundPool.class)
public class LoadedSoundPool extends ShadowSoundPool {
    @Implementation
    @Override
    protected int load(Context context, int resId, int priority) {
        int id = super.load(context, resId, priority);
        new Handler(Looper.getMainLooper()).post(() -> notifyResourceLoaded(resId, true));
        return id;
    }
}
