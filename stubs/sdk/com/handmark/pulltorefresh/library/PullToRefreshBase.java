// Replacement for the Android-PullToRefresh library: a refresh header at the top of a view, started by a pull down at its top.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final TextView header;
    private final T refreshableView;
    private final int touchSlop;
    private final float pullDistance;
    /**
     * Only PULL_FROM_START and BOTH let a pull start here, and only from the top; PULL_FROM_END
     * never refreshes in this stub, unlike the library, where a pull up at the end does.
     */
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> refreshListener;
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = 60 * density;

        header = new TextView(context);
        header.setText("正在刷新…");
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        header.setGravity(Gravity.CENTER);
        int padding = (int) (10 * density);
        header.setPadding(0, padding, 0, padding);
        // Stays hidden until a refresh starts and never follows the finger, unlike the library's
        // header, which is dragged into view during the pull.
        header.setVisibility(GONE);

        refreshableView = createRefreshableView(context);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addHeader(refreshableView, header);
    }

    protected abstract T createRefreshableView(Context context);

    /** Puts the header inside the view, so showing it leaves the view's size as it is. */
    protected abstract void addHeader(T view, View header);

    /** Whether the start of the content is fully shown, so a pull down may begin. */
    protected abstract boolean isReadyForPullStart();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setRefreshing() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        header.setVisibility(VISIBLE);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    public final void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    private boolean canPullFromStart() {
        return !refreshing && (mode == Mode.PULL_FROM_START || mode == Mode.BOTH);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!canPullFromStart()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return event.getY() - downY > touchSlop && isReadyForPullStart();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canPullFromStart()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (event.getY() - downY > pullDistance) {
                    setRefreshing();
                }
                return true;
            default:
                return true;
        }
    }
}
