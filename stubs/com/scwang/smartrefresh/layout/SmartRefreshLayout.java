/*
 * Each pull, refresh and reset sets the content's translation at once, with no animation; dragging
 * only halves the finger distance. The layout also draws its own text labels. The library instead
 * moves separate header and footer views and animates them.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served here): a small
 * pull-to-refresh layout around one content view (its first child), with only the members this
 * app calls. Pulling the content down from its top past the header height calls onRefresh;
 * pulling it up at its end past the footer height calls onLoadMore; with auto load-more on (the
 * default), scrolling the content into its end calls onLoadMore as well. finishRefresh /
 * finishLoadMore(delay) end that state after the delay. While refreshing or loading the content
 * takes no touches if setDisableContentWhenRefresh / setDisableContentWhenLoading asked so.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout, NestedScrollingParent {

    private static final int NONE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;

    private int state = NONE;
    private float headerHeight, footerHeight, offset, downY;
    private boolean disableContentWhenRefresh, disableContentWhenLoading, enableAutoLoadMore = true;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private final int touchSlop;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final NestedScrollingParentHelper nestedHelper = new NestedScrollingParentHelper(this);

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = footerHeight = dp(60);
        paint.setColor(Color.GRAY);
        paint.setTextSize(dp(14));
        paint.setTextAlign(Paint.Align.CENTER);
        setWillNotDraw(false);
    }

    private float dp(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    public SmartRefreshLayout setHeaderHeight(float dp) {
        headerHeight = dp(dp);
        return this;
    }

    public SmartRefreshLayout setFooterHeight(float dp) {
        footerHeight = dp(dp);
        return this;
    }

    public SmartRefreshLayout setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
        return this;
    }

    public SmartRefreshLayout setDisableContentWhenLoading(boolean disable) {
        disableContentWhenLoading = disable;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> {
            // When the delay ends, the content snaps back to offset 0 at once. The library
            // animates the header closing instead.
            if (state == REFRESHING) moveTo(NONE, 0);
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(() -> {
            // The footer state ends the same way, with no animation.
            if (state == LOADING) moveTo(NONE, 0);
        }, delayed);
        return this;
    }

    private boolean contentDisabled() {
        return (state == REFRESHING && disableContentWhenRefresh) || (state == LOADING && disableContentWhenLoading);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (contentDisabled()) return true;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startPull(ev);
    }

    /** In state NONE, a move past the touch slop down from the top or up at the end starts a pull. */
    private boolean startPull(MotionEvent ev) {
        View content = getChildAt(0);
        if (state != NONE || content == null) return false;
        float dy = ev.getY() - downY;
        if (dy > touchSlop && refreshListener != null && !content.canScrollVertically(-1)) {
            state = PULL_DOWN;
        } else if (dy < -touchSlop && loadMoreListener != null && !content.canScrollVertically(1)) {
            state = PULL_UP;
        } else {
            return false;
        }
        downY = ev.getY();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) downY = ev.getY();
        if (action == MotionEvent.ACTION_MOVE && startPull(ev)) return true;
        if (state != PULL_DOWN && state != PULL_UP) return true;
        if (action == MotionEvent.ACTION_MOVE) {
            float pulled = (ev.getY() - downY) / 2;
            moveTo(state, state == PULL_DOWN ? Math.max(0, pulled) : Math.min(0, pulled));
        } else if (action == MotionEvent.ACTION_UP && state == PULL_DOWN && offset >= headerHeight) {
            startRefresh();
        } else if (action == MotionEvent.ACTION_UP && state == PULL_UP && -offset >= footerHeight) {
            startLoadMore();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            moveTo(NONE, 0);
        }
        return true;
    }

    private void startRefresh() {
        moveTo(REFRESHING, headerHeight);
        refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        moveTo(LOADING, -footerHeight);
        loadMoreListener.onLoadMore(this);
    }

    private void moveTo(int newState, float newOffset) {
        state = newState;
        offset = newOffset;
        View content = getChildAt(0);
        if (content != null) content.setTranslationY(offset);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        String label = null;
        if (state == PULL_DOWN) label = offset >= headerHeight ? "释放立即刷新" : "下拉可以刷新";
        else if (state == REFRESHING) label = "正在刷新...";
        else if (state == PULL_UP) label = -offset >= footerHeight ? "释放立即加载" : "上拉加载更多";
        else if (state == LOADING) label = "正在加载...";
        if (label != null) {
            float y = offset > 0 ? offset / 2 : getHeight() + offset / 2;
            canvas.drawText(label, getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    // Auto load-more: the content scrolled by touch into its end and had scroll left over.

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        nestedHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public void onStopNestedScroll(View target) {
        nestedHelper.onStopNestedScroll(target);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (dyUnconsumed > 0 && enableAutoLoadMore && state == NONE && loadMoreListener != null) {
            startLoadMore();
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return nestedHelper.getNestedScrollAxes();
    }
}
