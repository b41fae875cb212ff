// Stand-in for com.solo.library (slide-to-delete rows; not served by any registry): a row container.
// Its first child is the row's content; the children after it (the delete button) lie under the
// content's right end and show when the content is dragged left. A tap on a closed row is a row click,
// a tap on an open row closes it.
package com.solo.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlideTouchView extends FrameLayout implements ISlide {
    SlideBaseAdapter adapter;
    int position;
    private final int touchSlop;
    private float downX, downY, downOffset;
    private boolean dragging;

    public SlideTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnClickListener(v -> clickRow());
    }

    void clickRow() {
        if (isOpen()) {
            close();
        } else if (adapter != null) {
            adapter.onItemClick(this);
        }
    }

    private View content() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int menuWidth() {
        int width = 0;
        for (int i = 0; i < getChildCount() - 1; i++) {
            width = Math.max(width, getChildAt(i).getWidth());
        }
        return width;
    }

    private boolean isOpen() {
        View content = content();
        return content != null && content.getTranslationX() != 0;
    }

    private void setOffset(float offset) {
        View content = content();
        if (content == null) {
            return;
        }
        offset = Math.max(-menuWidth(), Math.min(0, offset));
        content.setTranslationX(offset);
        for (int i = 0; i < getChildCount() - 1; i++) {
            getChildAt(i).setVisibility(offset == 0 ? INVISIBLE : VISIBLE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            // Drawn last, the content covers the delete views until it is dragged aside.
            getChildAt(0).bringToFront();
        }
        setOffset(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount() - 1; i++) {
            View menu = getChildAt(i);
            menu.measure(MeasureSpec.makeMeasureSpec(menu.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int end = right - left - getPaddingRight();
        for (int i = 0; i < getChildCount() - 1; i++) {
            View menu = getChildAt(i);
            menu.layout(end - menu.getMeasuredWidth(), getPaddingTop(), end, getPaddingTop() + menu.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            View content = content();
            downOffset = content == null ? 0 : content.getTranslationX();
            dragging = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean startsDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        return !dragging && menuWidth() > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY);
    }

    private void beginDrag() {
        dragging = true;
        getParent().requestDisallowInterceptTouchEvent(true);
        if (adapter != null) {
            adapter.onOpen(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsDrag(ev)) {
            beginDrag();
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startsDrag(ev)) {
                    beginDrag();
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    setOffset(downOffset + ev.getX() - downX);
                    return true;
                }
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    View content = content();
                    setOffset(content != null && content.getTranslationX() < -menuWidth() / 2f ? -menuWidth() : 0);
                    return true;
                }
                return super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public void close() {
        setOffset(0);
    }
}
