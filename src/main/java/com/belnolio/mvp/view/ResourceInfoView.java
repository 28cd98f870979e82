/*
 * Shows a resource's name, type, longitude, latitude and address taken from the Bundle. createView
 * inflates the layout, findViews binds the views and registers this object as click listener for
 * the expand and history rows, and fillData sets the texts. After layout, the expand row is shown
 * only when the name's last line is ellipsized. Tapping it switches the name between one line and
 * up to 100 lines and swaps the icon, with expanded tracking the state. The history row opens
 * FlyCheckHistoryScoreActivity with resource and task extras copied from the arguments.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.ExpertOnLineContract;

import com.belnolio.R;
import com.belnolio.activity.FlyCheckHistoryScoreActivity;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;

/**
 * 资源信息基础展示页，展示的只有资源的基本信息，包含名称，类型，经纬度和地址。
 */
public class ResourceInfoView extends BaseMessageView implements ExpertOnLineContract, View.OnClickListener {

    private TextView resNameView, resTypeView, lonView, latView, addressView;
    private ImageView expandIcon;
    private RelativeLayout expandLayout, historyLayout;
    View rootView;
    Activity activity;
    /**
     * Starts false, so the first tap on the expand row expands the name.
     */
    private boolean expanded;
    Bundle arguments;



    public ResourceInfoView(Context context, Bundle arguments) {
        super(context);
        this.arguments = arguments;
        // The context must be an Activity, or the constructor throws ClassCastException.
        this.activity = (Activity) context;
    }


    private void fillData() {
        resNameView.setText(arguments.getString("resName"));
        // 名称在最后一行被省略时才显示展开按钮
        resNameView.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = resNameView.getLayout();
                if (layout != null) {
                    int lines = layout.getLineCount();
                    // Only the last line is checked: an ellipsis count above zero there means the
                    // name was cut off.
                    if (lines > 0)
                        if (layout.getEllipsisCount(lines - 1) > 0) {
                            expandLayout.setVisibility(View.VISIBLE);
                        } else {
                            expandLayout.setVisibility(View.GONE);
                        }
                }
            }
        });

        resTypeView.setText(arguments.getString("res_type_name"));
        lonView.setText(arguments.getString("lon"));
        latView.setText(arguments.getString("lat"));
        addressView.setText(arguments.getString("address"));
    }

    private void findViews() {
        resNameView = (TextView) ViewFinder.findView(rootView, R.id.resname);
        resTypeView = (TextView) ViewFinder.findView(rootView, R.id.res_type);
        lonView = (TextView) ViewFinder.findView(rootView, R.id.lon);
        latView = (TextView) ViewFinder.findView(rootView, R.id.lat);
        addressView=(TextView) ViewFinder.findView(rootView,R.id.address);
        expandIcon=(ImageView) ViewFinder.findView(rootView, R.id.expand_icon);
        expandLayout=(RelativeLayout) ViewFinder.findView(rootView, R.id.expandlayout);
        // Both rows share this object's onClick, which dispatches on the view id.
        expandLayout.setOnClickListener(this);
        historyLayout=(RelativeLayout) ViewFinder.findView(rootView, R.id.historyscorelayout);
        historyLayout.setOnClickListener(this);
    }


    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.resinfo_layout, null);
        findViews();
        fillData();
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.expandlayout:
                // Each tap flips expanded and sets the icon and the maximum line count together,
                // so they stay in step.
                if(!expanded) {
                    expandIcon.setBackgroundResource(R.mipmap.collapse);
                    resNameView.setMaxLines(100);
                    expanded=true;
                }else{
                    expandIcon.setBackgroundResource(R.mipmap.expend);
                    resNameView.setMaxLines(1);
                    expanded=false;
                }
                break;
            case R.id.historyscorelayout:
                // Each extra is copied from this view's arguments under the name the target
                // activity reads; a key missing from the Bundle is passed as null.
                Intent intent=new Intent();
                intent.putExtra("FROM_ACT", "101");
                intent.putExtra("resId", arguments.getString("resId"));
                intent.putExtra("restype", arguments.getString("restype"));
                intent.putExtra("resName", arguments.getString("resName"));
                intent.putExtra("taskId", arguments.getString("taskId"));
                intent.putExtra("taskType", arguments.getString("taskType"));
                intent.setClass(context, FlyCheckHistoryScoreActivity.class);
                context.startActivity(intent);
                break;
        }

    }
}
