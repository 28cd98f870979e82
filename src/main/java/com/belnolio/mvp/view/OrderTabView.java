/*
 * Shows two tabs, pending and finished work orders, as fragments in a ViewPager, with a sliding
 * indicator under the labels and label taps that switch pages. createView inflates the layout,
 * builds both fragments (the pending one gets the "code" value from args), attaches the adapter
 * and page listener, then moves the indicator to the centre of the first tab. Page selection
 * updates label colours, currentTabColorRes and currentTabIndex. startSearch passes that index to
 * the search screen, and onActivityResult hands a returned StorageBean to the pending fragment's
 * handler.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.EmptyView3;

import app.fragment.CodeFragment;
import app.fragment.DefaultCodeFragment;
import app.presenter.MessagePresenter;

import com.belnolio.R;
import com.belnolio.activity.InspectSearchActivity;
import com.belnolio.adapter.FragmentListAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.StorageBean;

import java.util.ArrayList;
import java.util.List;

 /**
 * 工单选项卡页面
 */


public class OrderTabView extends BaseMessageView implements EmptyView3,View.OnClickListener{


    private ViewPager viewPager; //碎片分页容器
    private TextView tvPending; //待办按钮
    private TextView tvFinished; //已办按钮
    View rootView;
    private ImageView tabIndicator; //底部滑动动画标签
    /**
     * Holds the view id of the selected label, not a colour; onClick compares it so a tap on the
     * selected label leaves the pager alone.
     */
    private int currentTabColorRes = R.id.tvCheckList;
    private List<Fragment> tabFragments = new ArrayList<>();
    private CodeFragment pendingFragment;
    private DefaultCodeFragment finishedFragment;
    FragmentActivity activity;//当前活动
    private int currentTabIndex; //当前碎片索引(0:待办 1:已办)
    /**
     * Read once in initViews for the "code" string passed to the pending fragment.
     */
    private final Bundle args; //启动参数

    /**
     * The context is cast to FragmentActivity; its support fragment manager feeds the pager
     * adapter.
     */
    public OrderTabView(Context context, Bundle args) {
        super(context);
        this.args=args;
        this.activity = (FragmentActivity) context;
    }

    public View createView() {
        rootView= LayoutInflater.from(context).inflate(R.layout.activity_order_view, null);
        initViews();
        initIndicatorAnimation();
        return rootView;
    }

    /**
     * 页面初始化
     */
    private void initViews() {
        //绑定自定义的碎片视图
        pendingFragment = CodeFragment.newInstance(args.getString("code"));
        finishedFragment = DefaultCodeFragment.newDefault();
        tabFragments.add(pendingFragment);
        tabFragments.add(finishedFragment);
        tvPending = (TextView) ViewFinder.findView(rootView, R.id.tvCheckList);
        tvFinished = (TextView) ViewFinder.findView(rootView,R.id.tvNoticeList);
        tvPending.setText("待办工单");
        tvFinished.setText("已办工单");

        tabIndicator = (ImageView) ViewFinder.findView(rootView,R.id.ivTabPointer);
        viewPager = (ViewPager) ViewFinder.findView(rootView,R.id.vpFragment);
        tvPending.setOnClickListener(this);
        tvFinished.setOnClickListener(this);
        // Pager order follows tabFragments: index 0 is pending, index 1 is finished, matching
        // currentTabIndex.
        viewPager.setAdapter(new FragmentListAdapter(activity.getSupportFragmentManager(), tabFragments));
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * 初始化动画
     */
    private void initIndicatorAnimation() {
        // Measured with unspecified specs so its width is known before layout has run.
        tabIndicator.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // screenWidth / 2 is used as one tab's width, and this centres the indicator in it. With
        // screenWidth 1080 and width 100, offset = (540 - 100) / 2 = 220.
        int offSet = (CommonUtils.screenWidth / 2 - tabIndicator.getMeasuredWidth()) / 2;
        TranslateAnimation animation = new TranslateAnimation(0, offSet, 0, 0);
        // The translation stays after the animation ends, so the leftMargin set while swiping is
        // added on top of this offset.
        animation.setFillAfter(true);
        tabIndicator.startAnimation(animation);
    }

    /**
     * 标签页监听器
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabIndicator.getLayoutParams();
            // The margin follows the swipe. Position 0 at offset 0.5 with screenWidth 1080 gives
            // 270.
            params.leftMargin = (int) ((position + positionOffset) * CommonUtils.screenWidth / 2);
            tabIndicator.setLayoutParams(params);
        }

        @Override
        public void onPageSelected(int position) {
            // Position 0 is the pending tab; any other position is treated as the finished tab.
            if (position == 0) {
                tvPending.setTextColor(Color.parseColor("#0B8EEC"));
                tvFinished.setTextColor(Color.parseColor("#333333"));
                currentTabColorRes = R.id.tvCheckList;
                currentTabIndex = 0;
            } else {
                tvPending.setTextColor(Color.parseColor("#333333"));
                tvFinished.setTextColor(Color.parseColor("#0B8EEC"));
                currentTabColorRes = R.id.tvNoticeList;
                currentTabIndex = 1;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 开启搜索启动页
     */
    public void startSearch() {
        Intent intent = new Intent();
        // Passes the current tab index (0 pending, 1 finished) with request code 105.
        intent.putExtra("inspectType", currentTabIndex);
        intent.setClass(activity, InspectSearchActivity.class);
        activity.startActivityForResult(intent, 105);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCheckList: //选项卡1点击
                // The pager moves only when the other tab was selected; its page listener then
                // updates colours and currentTabIndex.
                if (currentTabColorRes == R.id.tvNoticeList) {
                    viewPager.setCurrentItem(0);
                }
                currentTabColorRes = R.id.tvCheckList;
                break;
            case R.id.tvNoticeList: //选项卡2点击
                if (currentTabColorRes == R.id.tvCheckList) {
                    viewPager.setCurrentItem(1);
                }
                currentTabColorRes = R.id.tvNoticeList;
                break;
        }
    }

    public void onOrderEvent(MessagePresenter presenter) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 100 with data is handled. It sets CodeFragment's static dataLoaded2
        // flag and gives the returned StorageBean to the pending fragment only, whichever tab is
        // shown.
        if(resultCode == 100&&data!=null){
            CodeFragment.dataLoaded2 = true;
            StorageBean bean= (StorageBean) data.getSerializableExtra("itentStorageInfo");
            pendingFragment.storageHandler.filterByStorage(bean);
        }
    }
}
