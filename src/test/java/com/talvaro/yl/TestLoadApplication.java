package com.talvaro.yl;

import com.facebook.soloader.SoLoader;
import com.talvaro.yl.Load.LoadApplication;

/**
 * The host's part of the start under Robolectric: the backend stand-in first, then SoLoader (which
 * has no native library folder here) in test mode, before the app's own LoadApplication.onCreate
 * runs whole.
 */
public class TestLoadApplication extends LoadApplication {
    @Override
    public void onCreate() {
        TestBackend.get();
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
