/*
 * Rolls a one-line ticker upward. setContentLayout makes both child views from one layout, fills
 * the visible one at once and posts a task that reposts itself. Every three seconds that task
 * bumps the index, lets the listener fill the hidden view and slides it in from below while the
 * old line slides out above. The task stops when the view leaves the window, and it resumes on
 * reattach only once setContentLayout has run.
 */
package com.talvaro.yl.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewSwitcher;

/**
 * A ticker that rolls its line up every few seconds. The caller's listener fills the view that
 * comes next with the item of the growing index (the first view with index 0).
 */
public class UpDownViewSwitcher extends ViewSwitcher {
    private static final long SWITCH_INTERVAL = 3000;
    private static final long ANIM_DURATION = 300;

    private SwitchNextViewListener switchNextViewListener;
    private int index;
    private boolean started;

    /**
     * After the first fill the listener sees 1, 2, 3 … with no wrapping, so a list of n items
     * needs e.g. index % n.
     */
    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            index++;
            View next = getNextView();
            if (switchNextViewListener != null) {
                switchNextViewListener.switchTONextView(next, index);
            }
            showNext();
            postDelayed(this, SWITCH_INTERVAL);
        }
    };

    public interface SwitchNextViewListener {
        void switchTONextView(View nextView, int index);
    }

    public UpDownViewSwitcher(Context context) {
        this(context, null);
    }

    public UpDownViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * Offsets are fractions of the view's own height: the incoming line goes from 1 (one line
     * below) to 0, and the outgoing line from 0 to -1 (one line above).
     */
    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    public void setSwitcheNextViewListener(SwitchNextViewListener listener) {
        this.switchNextViewListener = listener;
    }

    /** Sets the layout of each line and starts rolling, the first line filled at once. */
    public void setContentLayout(final int layoutId) {
        // Clearing the pending task and both children lets this be called again. Without
        // removeAllViews, the factory's two new views would overflow the two-child switcher, and a
        // second posted task would double the rate.
        removeCallbacks(switchTask);
        removeAllViews();
        index = 0;
        setFactory(new ViewFactory() {
            @Override
            public View makeView() {
                return LayoutInflater.from(getContext()).inflate(layoutId, UpDownViewSwitcher.this, false);
            }
        });
        // The listener must already be set here, or the first visible line stays unfilled until
        // the first roll.
        if (switchNextViewListener != null) {
            switchNextViewListener.switchTONextView(getCurrentView(), index);
        }
        started = true;
        postDelayed(switchTask, SWITCH_INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            removeCallbacks(switchTask);
            postDelayed(switchTask, SWITCH_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(switchTask);
        super.onDetachedFromWindow();
    }
}
