/*
 * Hosts a three-page ViewPager of fragments under three text tabs, with an indicator image that
 * slides beneath them. createView inflates the layout, builds the fragments, wires tab clicks and
 * the page listener, and then plays a one-time offset animation on the indicator. Tab clicks move
 * the pager. The page listener recolors the tabs, records the selected tab and moves the
 * indicator's left margin while pages scroll. Both paths write selectedTabId, which keeps it in
 * step with the visible page.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.fragment.TypeFragment;
import app.fragment.TypeOtherFragment;
import app.fragment.TypeTabFragment;
import app.callback.EmptyView3;
import app.presenter.MessagePresenter;

import com.belnolio.R;
import com.belnolio.adapter.FragmentListAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;

import java.util.ArrayList;
import java.util.List;

public class TabPagerView3 extends BaseMessageView implements View.OnClickListener, EmptyView3 {
    private TextView txt_road;
    private TextView txt_zhan;
    private TextView txt_ku;
    private ImageView image_tracker;//动画图片
    private ViewPager mPageVp;
    FragmentActivity activity;
    View rootView;
    /**
     * Passed unchanged to all three fragment factories.
     */
    private Bundle arguments;
    private TypeTabFragment firstFragment;
    private TypeFragment secondFragment;
    private TypeOtherFragment thirdFragment;
    private List<Fragment> fragments = new ArrayList<>();



    public TabPagerView3(Context context, Bundle arguments) {
        super(context);
        this.arguments  = arguments;
        activity = (FragmentActivity) context;


    }


    /**
     * 初始化View控件
     */
    private void initView() {
        // The page order is fixed: index 0 is TypeTabFragment with "1", index 1 is TypeFragment
        // with "0", and index 2 is TypeOtherFragment with "2". The tab colors and currentPage
        // values in the page listener follow this order.
        firstFragment = TypeTabFragment.newInstance(arguments, "1");
        secondFragment = TypeFragment.newInstance(arguments, "0");
        thirdFragment = TypeOtherFragment.newInstance(arguments, "2");
        fragments.add(firstFragment);
        fragments.add(secondFragment);
        fragments.add(thirdFragment);

        txt_road = (TextView) ViewFinder.findView(rootView, R.id.txt_road);
        txt_ku = (TextView) ViewFinder.findView(rootView, R.id.txt_ku);
        txt_zhan = (TextView) ViewFinder.findView(rootView, R.id.txt_zhan);

        //滑动    底部工具栏移动滑块
        image_tracker = (ImageView) ViewFinder.findView(rootView, R.id.image_tracker);
        mPageVp = (ViewPager) ViewFinder.findView(rootView, R.id.viewpager3);
        //添加点击选中
        txt_road.setOnClickListener(TabPagerView3.this);
        txt_zhan.setOnClickListener(TabPagerView3.this);
        txt_ku.setOnClickListener(TabPagerView3.this);
        //pageadapter设置
        FragmentListAdapter mPageAdapter = new FragmentListAdapter(activity.getSupportFragmentManager(), fragments);
        mPageVp.setAdapter(mPageAdapter);
        // ViewPager raises any limit below 1 to 1, so neighbouring pages stay loaded.
        mPageVp.setOffscreenPageLimit(0);
        //增加页面切換事件监听
        mPageVp.setOnPageChangeListener(pageChangeListener);

    }

    /**
     * Holds the type passed to the visible page's fragment: 1 for page 0, 0 for page 1, 2 for page
     * 2.
     */
    private int currentPage;

    /**
     * 动画效果
     */
    private void startAnim() {

        // Measures with unspecified specs so the width is known before any layout pass has run.
        image_tracker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int cursorWidth = image_tracker.getMeasuredWidth();

        // Example: with a screen width of 1080 and a cursor 60 wide, (360 - 60) / 3 = 100, so the
        // indicator slides 100 pixels right and stays there because of fillAfter.
        int wight = (CommonUtils.screenWidth / 3 - cursorWidth) / 3;
        Animation cursorAnima = new TranslateAnimation(0, wight, 0, 0);
        cursorAnima.setFillAfter(true);
        image_tracker.startAnimation(cursorAnima);
    }

    /**
     * ViewPager切换监听器
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int index) {

            if (index == 0) {
                txt_road.setTextColor(Color.parseColor("#0B8EEC"));
                txt_zhan.setTextColor(Color.parseColor("#333333"));
                txt_ku.setTextColor(Color.parseColor("#333333"));
                selectedTabId = R.id.txt_road;
                currentPage = 1;
            } else if (index == 1) {
                txt_road.setTextColor(Color.parseColor("#333333"));
                txt_ku.setTextColor(Color.parseColor("#333333"));
                txt_zhan.setTextColor(Color.parseColor("#0B8EEC"));
                selectedTabId = R.id.txt_zhan;
                currentPage = 0;
            } else if (index == 2) {
                txt_road.setTextColor(Color.parseColor("#333333"));
                txt_ku.setTextColor(Color.parseColor("#0B8EEC"));
                txt_zhan.setTextColor(Color.parseColor("#333333"));
                selectedTabId = R.id.txt_ku;
                currentPage = 2;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            LinearLayout.LayoutParams cursorParams = (LinearLayout.LayoutParams) image_tracker.getLayoutParams();
            // Example: on a 1080-wide screen, scrolling halfway from page 0 (offset 0.5) puts the
            // indicator at 0.5 * 1080 / 3 = 180 pixels.
            cursorParams.leftMargin = (int) ((position + positionOffset) * CommonUtils.screenWidth / 3);//设置滑块的layout属性
            image_tracker.setLayoutParams(cursorParams);

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    };
    /**
     * Starts on the first tab to match the pager's initial page 0.
     */
    private int selectedTabId = R.id.txt_road;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_road:
                // The pager moves only when another tab was selected; setCurrentItem fires
                // onPageSelected, which recolors the tabs.
                if (selectedTabId == R.id.txt_zhan || selectedTabId == R.id.txt_ku) {
                    mPageVp.setCurrentItem(0);
                }
                selectedTabId = R.id.txt_road;
                break;
            case R.id.txt_zhan:
                if (selectedTabId == R.id.txt_road || selectedTabId == R.id.txt_ku) {
                    mPageVp.setCurrentItem(1);
                }
                selectedTabId = R.id.txt_zhan;
                break;
            case R.id.txt_ku:
                if (selectedTabId == R.id.txt_road || selectedTabId == R.id.txt_zhan) {
                    mPageVp.setCurrentItem(2);
                }
                selectedTabId = R.id.txt_ku;
                break;
        }
    }


    /**
     * initView needs the inflated rootView, and startAnim needs the indicator that initView looks
     * up, so the order must stay.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.tab_pager_view3, null);
        initView();
        startAnim();
        return rootView;
    }

    public void bindData(MessagePresenter presenter) {

    }

}
