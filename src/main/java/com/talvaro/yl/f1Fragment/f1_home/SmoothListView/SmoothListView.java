/*
 * Extends ListView with its own touch and scroll handling. A downward drag is turned into height
 * on the header's content view, and release either starts a refresh or collapses it. startLoadMore
 * refuses while a refresh runs. The view installs itself as its own scroll listener and forwards
 * each event to the listener given to setOnScrollListener.
 */
package com.talvaro.yl.f1Fragment.f1_home.SmoothListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvaro.yl.R;

/**
 * A list that refreshes when pulled down past its refresh header (always its first header view)
 * and loads more when it comes to rest at its footer or the footer is tapped. The owner ends each
 * with stopRefresh / stopLoadMore.
 */
public class SmoothListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * A finger move is divided by this before it changes the header, so 90 px of drag adds 50 px
     * of height.
     */
    private static final float PULL_RATIO = 1.8f;
    private static final int REFRESH_HEIGHT_DP = 60;

    private View headerContent;
    private TextView headerHint;
    private TextView headerTime;
    private View footerView;
    private TextView footerHint;

    private boolean refreshEnable = true;
    private boolean loadMoreEnable = true;
    private boolean refreshing;
    private boolean loading;
    private float lastY = -1;
    private int refreshHeight;

    private ISmoothListViewListener smoothListViewListener;
    private OnScrollListener scrollListener;

    public interface ISmoothListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnSmoothScrollListener extends OnScrollListener {
        void onSmoothScrolling(View view);
    }

    public SmoothListView(Context context) {
        this(context, null);
    }

    public SmoothListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Height in pixels the header must exceed on release to start a refresh: 60 dp times
        // density, e.g. 180 px at density 3.0.
        refreshHeight = (int) (REFRESH_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        LayoutInflater inflater = LayoutInflater.from(context);
        View header = inflater.inflate(R.layout.smooth_list_view_header, this, false);
        headerContent = header.findViewById(R.id.smooth_header_content);
        headerHint = (TextView) header.findViewById(R.id.smooth_header_hint);
        headerTime = (TextView) header.findViewById(R.id.smooth_header_time);
        // Not selectable, so taps on the header are not reported as item clicks.
        addHeaderView(header, null, false);
        footerView = inflater.inflate(R.layout.smooth_list_view_footer, this, false);
        footerHint = (TextView) footerView.findViewById(R.id.smooth_footer_hint);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footerView, null, false);
        // Calls the superclass directly because the override below only stores the outer listener;
        // going through it would leave ListView with no listener, so onScrollStateChanged would
        // never run.
        super.setOnScrollListener(this);
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
        if (!enable) {
            // Collapses the header at once; the refreshing flag is left as it is.
            setHeaderHeight(0);
        }
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        // Also clears loading, so a pending load counts as ended; the footer text follows only the
        // new setting.
        loading = false;
        footerHint.setText(enable ? "加载更多" : "没有更多了");
    }

    public void setSmoothListViewListener(ISmoothListViewListener listener) {
        smoothListViewListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // The list's own listener stays in place; the given one receives each event afterwards,
        // plus onSmoothScrolling calls if it implements OnSmoothScrollListener.
        scrollListener = listener;
    }

    public void setRefreshTime(String time) {
        headerTime.setText("最后更新: " + time);
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            headerHint.setText("下拉刷新");
        }
        // Collapses the header even when no refresh was running.
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footerHint.setText(loadMoreEnable ? "加载更多" : "没有更多了");
        }
    }

    private void startLoadMore() {
        // A load never starts while another load or a refresh runs, or after load more was
        // disabled.
        if (!loadMoreEnable || loading || refreshing) {
            return;
        }
        loading = true;
        footerHint.setText("正在加载...");
        if (smoothListViewListener != null) {
            smoothListViewListener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
        // Negative heights from an upward drag are clamped to zero.
        lp.height = Math.max(height, 0);
        headerContent.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move can arrive while lastY is still reset, as after an up or cancel; taking
                // the current position gives that move a delta of zero.
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int height = headerContent.getLayoutParams().height;
                // Resizes only while the top row shows and the header is already open or the
                // finger moves down, so an upward drag on an open header shrinks it before the
                // list scrolls.
                if (refreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (height > 0 || deltaY > 0)) {
                    // E.g. height 40 and deltaY -18 give 40 + (-10) = 30; the int cast truncates
                    // toward zero.
                    setHeaderHeight((int) (height + deltaY / PULL_RATIO));
                    headerHint.setText(headerContent.getLayoutParams().height > refreshHeight ? "松开刷新" : "下拉刷新");
                    if (scrollListener instanceof OnSmoothScrollListener) {
                        ((OnSmoothScrollListener) scrollListener).onSmoothScrolling(this);
                    }
                    // Keeps the header pinned at the top while it grows, and returning true stops
                    // ListView from scrolling on the same move.
                    setSelection(0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!refreshing) {
                    // The height must strictly exceed refreshHeight, so a release exactly at the
                    // threshold collapses instead.
                    if (refreshEnable && headerContent.getLayoutParams().height > refreshHeight) {
                        refreshing = true;
                        // Holds the header at the threshold height until stopRefresh.
                        setHeaderHeight(refreshHeight);
                        headerHint.setText("正在刷新...");
                        if (smoothListViewListener != null) {
                            smoothListViewListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer, so this fires when the footer is the last
        // visible row once scrolling stops.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
