/*
 * Wraps one scrollable child and turns vertical drags past its ends into refresh or load-more
 * requests. Interception takes over a move once the finger passes the touch slop in a direction
 * the child can no longer scroll. onTouchEvent then shifts the child by half the drag, shows a
 * header or footer hint, and on release either starts the matching state or resets. The refreshing
 * and loadingMore flags are shared state that block new pulls until the owner calls
 * setRefreshing(false) or setLoadingMore(false).
 */
package com.base.appapplication;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Pull-to-refresh and load-more around its content view (id swipe_target). Pulling down at the top past
 * the threshold refreshes, pulling up at the bottom loads more; setRefreshing(true) and setLoadingMore(true)
 * start the same listeners, after the current message so that listeners set right after are called.
 */
public class SwipeLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final int touchSlop;
    /**
     * This is both the trigger distance and the header and footer height. At density 3 it is 180
     * px, and because the pull is halved, the finger must travel 360 px.
     */
    private final int threshold;
    private final TextView header;
    private final TextView footer;
    /**
     * Null until inflation finds swipe_target; every pull check fails while it is null.
     */
    private View target;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    /**
     * Milliseconds the footer stays visible after loading ends; the default of 0 hides it on the
     * next message.
     */
    private int loadMoreCompleteDelay;
    private float downY;
    /**
     * Half the finger's travel, signed: positive when pulling down, negative when pulling up.
     */
    private float pulled;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = PixelTool.dpToPx(context, 60);
        header = status(Gravity.TOP);
        footer = status(Gravity.BOTTOM);
    }

    /**
     * Runs in the constructor, before inflation adds the content, so the content draws over these
     * views and the header shows as the content moves down.
     */
    private TextView status(int gravity) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, threshold, gravity);
        addView(view, params);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        target = findViewById(R.id.swipe_target);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setLoadMoreCompleteDelayDuration(int delay) {
        loadMoreCompleteDelay = delay;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        header.setText("正在刷新...");
        header.setVisibility(refreshing ? VISIBLE : GONE);
        if (refreshing) {
            // Deferred so that a listener set right after this call is still called; the flag is
            // checked again so an earlier setRefreshing(false) cancels it.
            post(new Runnable() {
                @Override
                public void run() {
                    if (SwipeLayout.this.refreshing && refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
            });
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        footer.setText("正在加载...");
        if (loadingMore) {
            footer.setVisibility(VISIBLE);
            post(new Runnable() {
                @Override
                public void run() {
                    if (SwipeLayout.this.loadingMore && loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                    }
                }
            });
        } else {
            // The flag is rechecked after the delay, so a new load started in the meantime keeps
            // its footer.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!SwipeLayout.this.loadingMore) {
                        footer.setVisibility(GONE);
                    }
                }
            }, loadMoreCompleteDelay);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Recorded here because a child that takes the down event means onTouchEvent never
            // sees it.
            downY = ev.getY();
            pulled = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && target != null) {
            float dy = ev.getY() - downY;
            // && binds tighter than ||. With a slop of 24, a drag of +30 while the child is at its
            // top steals the gesture for refresh, and −30 at its bottom steals it for load-more.
            return dy > touchSlop && canRefresh() || -dy > touchSlop && canLoadMore();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Reached when no child took the down; returning true keeps the move and up events
                // coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // For example, a 400 px finger drag gives a 200 px shift, which is past a 180 px
                // threshold.
                pulled = (ev.getY() - downY) / 2;
                if (pulled > 0 && canRefresh() || pulled < 0 && canLoadMore()) {
                    TextView shown = pulled > 0 ? header : footer;
                    shown.setVisibility(VISIBLE);
                    // Past the threshold, both directions show the same release text.
                    shown.setText(Math.abs(pulled) >= threshold ? "释放立即刷新" : pulled > 0 ? "下拉刷新" : "上拉加载更多");
                    target.setTranslationY(pulled);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                target.setTranslationY(0);
                // Decided by the last pulled value: 200 against a threshold of 180 starts a
                // refresh, and −200 starts a load.
                if (pulled >= threshold && canRefresh()) {
                    setRefreshing(true);
                } else if (-pulled >= threshold && canLoadMore()) {
                    setLoadingMore(true);
                } else {
                    // A short pull restores each hint to match its state, so a running refresh
                    // keeps its header.
                    header.setVisibility(refreshing ? VISIBLE : GONE);
                    footer.setVisibility(loadingMore ? VISIBLE : GONE);
                }
                pulled = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean canRefresh() {
        // canScrollVertically(-1) is false only when the child is at its top; the check for 1
        // tests the bottom in the same way.
        return refreshEnabled && !refreshing && target != null && !target.canScrollVertically(-1);
    }

    private boolean canLoadMore() {
        return loadMoreEnabled && !loadingMore && target != null && !target.canScrollVertically(1);
    }
}
