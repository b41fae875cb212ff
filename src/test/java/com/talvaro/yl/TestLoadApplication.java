package com.talvaro.yl;

import com.facebook.soloader.SoLoader;
import com.talvaro.yl.Load.LoadApplication;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part of the start under Robolectric: the backend stand-in first (with no records
 * left from an earlier test), then SoLoader (which
 * has no native library folder here) in test mode, before the app's own LoadApplication.onCreate
 * runs whole.
 */
public class TestLoadApplication extends LoadApplication {
    @Override
    public void onCreate() {
        TestBackend.get().store.clear();
        // The host's media player: the message sound (res/raw) plays for half a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        SoLoader.setInTestMode();
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        TestBackend.settle();
        super.onTerminate();
    }
}
