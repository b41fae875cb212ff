package com.talvaro.yl;

import com.facebook.soloader.SoLoader;
import com.talvaro.yl.Load.LoadApplication;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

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
        forgetEarlierScreens();
        // The host's media player: the message sound (res/raw) plays for half a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        SoLoader.setInTestMode();
        super.onCreate();
    }

    /**
     * The host keeps one JVM for all tests, and an earlier test's screens are never destroyed: a new
     * default EventBus keeps them from receiving this test's events.
     */
    private static void forgetEarlierScreens() {
        try {
            Field defaultBus = EventBus.class.getDeclaredField("defaultInstance");
            defaultBus.setAccessible(true);
            defaultBus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onTerminate() {
        TestBackend.settle();
        super.onTerminate();
    }
}
