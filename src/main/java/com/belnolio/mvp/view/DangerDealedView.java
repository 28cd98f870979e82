/*
 * Shows the details of one handled hazard. The host fills the text fields through the setters,
 * then calls createView, which inflates the layout and copies each field into its TextView once.
 * Setters called after createView change only the stored fields and not the shown text, so all
 * values must be set first.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.callback.OverviewPresenter;
import app.callback.OverviewView;

import com.belnolio.R;
import com.belnolio.activity.DangerDealedActivity;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;

/**
 * 已处理隐患详情视图
 */
public class DangerDealedView extends BaseMessageView implements OverviewView {
    private View rootView;
    private String time;
    private String name;
    private String handler;
    private String type;
    private String location;
    private String status;

    public DangerDealedView(Context context) {
        super(context);
    }

    /**
     * Looks up each TextView in the inflated root and assigns the stored string. A field that was
     * never set stays null, and setText(null) shows empty text.
     */
    private void bindData() {
        TextView title = (TextView) ViewFinder.findView(rootView, R.id.title_name);
        title.setText(name);
        TextView dangerType = (TextView) ViewFinder.findView(rootView, R.id.danger_type);
        dangerType.setText(type);
        TextView dangerHandler = (TextView) ViewFinder.findView(rootView, R.id.danger_handler);
        dangerHandler.setText(handler);
        TextView dangerStatus = (TextView) ViewFinder.findView(rootView, R.id.danger_status);
        dangerStatus.setText(status);
        TextView dangerLocation = (TextView) ViewFinder.findView(rootView, R.id.danger_location);
        dangerLocation.setText(location);
        TextView dangerTime = (TextView) ViewFinder.findView(rootView, R.id.action_time);
        dangerTime.setText(time);
        View backButton = ViewFinder.findView(rootView, R.id.back);
        // Clicks on the back button go to the host activity. The context passed to the constructor
        // must therefore be a DangerDealedActivity, or this cast throws ClassCastException.
        backButton.setOnClickListener((DangerDealedActivity) context);

    }

    /**
     * 创建view
     */
    public View createView() {
        // The layout is inflated with no parent, so the caller attaches the returned root.
        // bindData needs rootView to be set, which is why it runs after this line.
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_tiny_dameged_danger, null);
        bindData();
        return rootView;
    }

    public void setCallback(OverviewPresenter callback) {

    }

    public void setRemark(String remark) {

    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHandler(String handler) {
        this.handler = handler;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
