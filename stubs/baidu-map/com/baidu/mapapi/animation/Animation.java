// Stand-in for the Baidu map SDK (a renderer, not served by any registry): a marker animation; nothing is drawn, the
// app's listener hears its start, repeats and end on the main thread as the time passes.
package com.baidu.mapapi.animation;

import android.os.Handler;
import android.os.Looper;

public abstract class Animation {
    public enum RepeatMode { RESTART }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private long duration;
    private RepeatMode repeatMode = RepeatMode.RESTART;
    private int repeatCount;
    private AnimationListener listener;
    private boolean running;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setRepeatMode(RepeatMode repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    /** Called by the marker that plays it. */
    public void start() {
        cancel();
        running = true;
        main.post(started);
        for (int i = 1; i <= repeatCount; i++) {
            main.postDelayed(repeated, duration * i);
        }
        main.postDelayed(ended, duration * (repeatCount + 1));
    }

    /** Called by the marker that plays it. */
    public void cancel() {
        main.removeCallbacks(started);
        main.removeCallbacks(repeated);
        main.removeCallbacks(ended);
        if (running) {
            running = false;
            if (listener != null) {
                listener.onAnimationCancel();
            }
        }
    }

    private final Runnable started = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onAnimationStart();
            }
        }
    };

    private final Runnable repeated = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onAnimationRepeat();
            }
        }
    };

    private final Runnable ended = new Runnable() {
        @Override
        public void run() {
            running = false;
            if (listener != null) {
                listener.onAnimationEnd();
            }
        }
    };
}
