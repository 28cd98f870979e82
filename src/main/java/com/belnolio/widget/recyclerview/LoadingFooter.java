package com.belnolio.widget.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The footer row of a paged list: hidden (Normal), a spinner while the next page loads
 * (Loading), a note that there is no more (TheEnd), or a tap-to-retry note (NetWorkError).
 */
public class LoadingFooter extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView textView;
    private LoadingState state = LoadingState.Normal;

    public enum LoadingState {
        Normal,
        TheEnd,
        Loading,
        NetWorkError
    }

    public LoadingFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setPadding(padding / 2, 0, 0, 0);
        addView(textView);
        setState(LoadingState.Normal);
    }

    public LoadingState getState() {
        return state;
    }

    public void setState(LoadingState state) {
        this.state = state;
        setVisibility(state == LoadingState.Normal ? GONE : VISIBLE);
        progressBar.setVisibility(state == LoadingState.Loading ? VISIBLE : GONE);
        switch (state) {
            case Loading:
                textView.setText("正在加载...");
                break;
            case TheEnd:
                textView.setText("没有更多了");
                break;
            case NetWorkError:
                textView.setText("网络不给力，点击重试");
                break;
            default:
                textView.setText("");
                break;
        }
    }
}
