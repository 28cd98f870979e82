// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library.PullToRefreshBase), which
// is not served here: a vertical layout that wraps the real refreshable view, shows a footer label and
// calls the OnRefreshListener when the user pulls up past the end of the content (Mode.PULL_FROM_END).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_END
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The footer labels of the pull-up gesture. */
    public class LoadingLayoutProxy {
        CharSequence pullLabel = "", releaseLabel = "", refreshingLabel = "";

        public void setPullLabel(CharSequence label) {
            pullLabel = label;
            updateLabel();
        }

        public void setReleaseLabel(CharSequence label) {
            releaseLabel = label;
            updateLabel();
        }

        public void setRefreshingLabel(CharSequence label) {
            refreshingLabel = label;
            updateLabel();
        }
    }

    private static final int PULL_THRESHOLD_DP = 60;

    private final T refreshableView;
    private final TextView footer;
    private final LoadingLayoutProxy proxy = new LoadingLayoutProxy();
    private Mode mode = Mode.PULL_FROM_END;
    private OnRefreshListener<T> listener;
    private boolean refreshing;
    private float downY = -1;
    private float pulled;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        footer.setPadding(pad, pad, pad, pad);
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the wrapped view shows the end of its content, so a further pull up starts a refresh. */
    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public LoadingLayoutProxy getLoadingLayoutProxy() {
        return proxy;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        if (mode == Mode.DISABLED && !refreshing) {
            footer.setVisibility(GONE);
        }
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    /** True from a pull's refresh until onRefreshComplete. */
    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends the refresh started by a pull: hides the footer and accepts the next pull. */
    public void onRefreshComplete() {
        refreshing = false;
        pulled = 0;
        footer.setVisibility(GONE);
    }

    private void updateLabel() {
        if (refreshing) {
            footer.setText(proxy.refreshingLabel);
        } else {
            footer.setText(pulled >= threshold() ? proxy.releaseLabel : proxy.pullLabel);
        }
    }

    private float threshold() {
        return PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mode == Mode.PULL_FROM_END && !refreshing) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    pulled = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (downY >= 0 && isReadyForPullEnd()) {
                        pulled = downY - ev.getY();
                        if (pulled > 0) {
                            footer.setVisibility(VISIBLE);
                            updateLabel();
                        } else {
                            footer.setVisibility(GONE);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (pulled >= threshold() && isReadyForPullEnd()) {
                        refreshing = true;
                        updateLabel();
                        if (listener != null) {
                            listener.onRefresh(this);
                        }
                    } else {
                        footer.setVisibility(GONE);
                    }
                    downY = -1;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
