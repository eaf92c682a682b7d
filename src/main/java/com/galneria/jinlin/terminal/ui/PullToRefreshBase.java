/*
 * A vertical LinearLayout that the constructor fills with a header, the subclass's scrolling view
 * and a footer; header and footer stay hidden until a gesture or a load shows them.
 * onInterceptTouchEvent takes over a vertical drag only when that direction is enabled and idle
 * and the child is at the matching edge. onTouchEvent then updates the header or footer text. On
 * release past the threshold it sets the refreshing or loading flag and calls the listener. Those
 * flags block a second request until the matching completion method clears them, and hasMoreData
 * false stops pull-up loading and startLoading.
 */
package com.galneria.jinlin.terminal.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps a scrolling view T between a header and a footer. Pulling down past the threshold while T
 * is at its top asks the listener to refresh; pulling up while T is at its end asks it to load
 * more, until setHasMoreData(false). The listener calls the matching ...RefreshComplete when its
 * data has come.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final LoadingLayout header;
    private final LoadingLayout footer;
    private final T refreshableView;
    /**
     * Pull distance in pixels that arms a refresh or a load: 60 dp, so 120 px on a screen of
     * density 2.0.
     */
    private final int threshold;
    /**
     * Minimum drag before a move counts as a pull, so taps and small jitters stay with the child
     * view.
     */
    private final int touchSlop;
    private OnRefreshListener<T> listener;
    private boolean pullRefreshEnabled = true;
    /**
     * Pull-up and scroll loading start off and need their setters; pull-down refresh starts on.
     */
    private boolean pullLoadEnabled;
    private boolean scrollLoadEnabled;
    private boolean hasMoreData = true;
    /**
     * refreshing and loading are set when the listener is asked and cleared by the matching
     * completion method; while set, the same pull cannot start again.
     */
    private boolean refreshing;
    private boolean loading;
    /**
     * Decided on each intercepted move and read by onTouchEvent, then reset on release.
     */
    private boolean pullingDown;
    private boolean pullingUp;
    /**
     * Shared by onInterceptTouchEvent and onTouchEvent, so the pull distance is measured from the
     * touch that began in the child.
     */
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new LoadingLayout(context);
        footer = new LoadingLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the scrolling view all the height the header and footer
        // leave.
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return refreshableView;
    }

    public LoadingLayout getHeaderLoadingLayout() {
        return header;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        scrollLoadEnabled = enabled;
    }

    protected boolean isScrollLoadEnabled() {
        return scrollLoadEnabled;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        // Once data runs out, the footer stays visible with the end-of-data text; while more
        // remains it is hidden until the next pull or load.
        footer.setState(hasMoreData ? "上拉加载更多" : "没有更多数据");
        footer.setVisibility(hasMoreData ? GONE : VISIBLE);
    }

    public void onPullDownRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void onPullUpRefreshComplete() {
        loading = false;
        // With no more data the footer is left showing the end-of-data text set by setHasMoreData.
        if (hasMoreData) {
            footer.setVisibility(GONE);
        }
    }

    /**
     * Starts loading the next data, as a pull-up past the threshold does.
     */
    protected void startLoading() {
        // Also reached from a subclass's scroll listener, so this guard stops a second load while
        // one runs, any load after the end, and a load with no listener to ask.
        if (loading || !hasMoreData || listener == null) {
            return;
        }
        loading = true;
        footer.setState("正在加载...");
        footer.setVisibility(VISIBLE);
        listener.onPullUpToRefresh(this);
    }

    private void startRefreshing() {
        refreshing = true;
        header.setState("正在刷新...");
        header.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onPullDownToRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only the start point is recorded here; the child keeps receiving events until a move
            // qualifies as a pull.
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Positive dy is a downward drag; with a touch slop of 16 px, a 30 px drag down sets
            // pullingDown if the list is at its top.
            float dy = event.getY() - downY;
            pullingDown = dy > touchSlop && pullRefreshEnabled && !refreshing && isReadyForPullDown();
            pullingUp = -dy > touchSlop && pullLoadEnabled && hasMoreData && !loading && isReadyForPullUp();
            // Returning true takes the rest of the gesture from the child and routes it to
            // onTouchEvent.
            return pullingDown || pullingUp;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Computed before the switch; for ACTION_DOWN it goes unused because downY is reset there.
        float dy = event.getY() - downY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pullingDown) {
                    // With a threshold of 120 px, a 90 px drag shows the pull prompt and a 130 px
                    // drag shows the release prompt.
                    header.setState(dy >= threshold ? "松开刷新" : "下拉刷新");
                    header.setVisibility(VISIBLE);
                } else if (pullingUp) {
                    footer.setState(-dy >= threshold ? "松开加载" : "上拉加载更多");
                    footer.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release short of the threshold, or one with no pull under way, falls to the
                // else branch. That branch clears both busy flags, hides the header, and hides the
                // footer while more data remains.
                if (pullingDown && dy >= threshold) {
                    startRefreshing();
                } else if (pullingUp && -dy >= threshold) {
                    startLoading();
                } else {
                    onPullDownRefreshComplete();
                    onPullUpRefreshComplete();
                }
                // Cleared so the next gesture starts fresh; the next intercepted move decides them
                // again.
                pullingDown = false;
                pullingUp = false;
                return true;
            default:
                // Other actions, such as a second pointer, get LinearLayout's default handling.
                return super.onTouchEvent(event);
        }
    }

    /**
     * The header or footer: the pull's state and, in the header, when the list was last updated.
     */
    public static class LoadingLayout extends LinearLayout {
        private final TextView state;
        private final TextView lastUpdated;

        public LoadingLayout(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            // The padding is in raw pixels, not dp, so it looks smaller on dense screens.
            setPadding(0, 16, 0, 16);
            state = new TextView(context);
            lastUpdated = new TextView(context);
            state.setTextColor(Color.parseColor("#666666"));
            lastUpdated.setTextColor(Color.parseColor("#999999"));
            // Hidden until setLastUpdatedLabel is first called; nothing here hides it again.
            lastUpdated.setVisibility(GONE);
            addView(state);
            addView(lastUpdated);
        }

        /**
         * Package-private, so the pull view sets the state text.
         */
        void setState(CharSequence text) {
            state.setText(text);
        }

        public void setLastUpdatedLabel(CharSequence label) {
            lastUpdated.setText("最后更新：" + label);
            lastUpdated.setVisibility(VISIBLE);
        }
    }
}
