/*
 * Builds a two-tab station screen whose ViewPager holds a list fragment and an arguments-based
 * fragment, with a sliding underline below the tab labels. createView inflates the layout, and
 * initPagers then builds both fragments from the same arguments bundle and wires up the tabs and
 * the pager. The page-change listener moves the underline with each swipe and sets the tab colours
 * and currentTab, which onClick reads to decide whether to switch pages.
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
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.fragment.ArgsFragment;
import app.fragment.ListFragment2;
import app.callback.EmptyView3;
import app.presenter.MessagePresenter;

import com.belnolio.R;
import com.belnolio.adapter.FragmentListAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;

import java.util.ArrayList;
import java.util.List;

public class StationTabView2 extends BaseMessageView implements EmptyView3, View.OnClickListener {
    View rootView;

    private Bundle arguments;
    private FragmentActivity activity;

    private ArgsFragment nearbyFragment;
    private ListFragment2 queryFragment;

    private TextView tabNearby;
    private TextView tabQuery;
    private ImageView indicator;
    private ViewPager viewPager;

    /**
     * Holds the view id of the active tab. onClick reads it so that clicking the tab already shown
     * does not call setCurrentItem.
     */
    private int currentTab = R.id.SettlementOrg;
    private List<Fragment> fragments = new ArrayList<>();

    public StationTabView2(Context context, Bundle arguments) {
        super(context);

        this.arguments = arguments;
        // The context must be a FragmentActivity, because its support fragment manager hosts the
        // pager's fragments.
        activity = (FragmentActivity) this.context;
    }

    private void initPagers() {
        // Both fragments get the same arguments bundle.
        nearbyFragment = ArgsFragment.newInstance(arguments);
        queryFragment = ListFragment2.newInstance(arguments);

        // Page index follows list order: index 0 is queryFragment and index 1 is nearbyFragment.
        fragments.add(queryFragment);
        fragments.add(nearbyFragment);

        tabNearby = (TextView) ViewFinder.find(rootView, R.id.SettlementOrg);
        tabQuery = (TextView) ViewFinder.find(rootView, R.id.SettlementPoint);
        tabNearby.setText("周边站点");
        tabQuery.setText("查询站点");
        indicator = (ImageView) ViewFinder.find(rootView, R.id.iv_tab_line);
        viewPager = (ViewPager) ViewFinder.find(rootView, R.id.ViewPager);

        tabNearby.setOnClickListener(this);
        tabQuery.setOnClickListener(this);

        // The fragments are owned by the activity's fragment manager, so they are kept across
        // pager page changes.
        viewPager.setAdapter(new FragmentListAdapter(activity.getSupportFragmentManager(), fragments));
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * 选项卡改变监听事件
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
            // Moves the indicator half of screenWidth per page. For example, screenWidth 720 at
            // position 1 with offset 0 gives 360.
            layoutParams.leftMargin = (int) ((position + positionOffset) * CommonUtils.screenWidth / 2);
            indicator.setLayoutParams(layoutParams);
        }

        @Override
        public void onPageSelected(int position) {
            // A swipe and a tab click both end here, so the colours and currentTab always follow
            // the page actually shown.
            if (position == 0) {
                // 第一项 - 周边站点
                tabNearby.setTextColor(Color.parseColor("#0B8EEC"));
                tabQuery.setTextColor(Color.parseColor("#333333"));
                currentTab = R.id.SettlementOrg;
            } else {
                // 第二项 - 查询站点
                tabNearby.setTextColor(Color.parseColor("#333333"));
                tabQuery.setTextColor(Color.parseColor("#0B8EEC"));
                currentTab = R.id.SettlementPoint;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * 选项卡下划线初始偏移动画
     */
    private void animateIndicator() {
        // The indicator is measured with no size limit so that its width is known before layout.
        indicator.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = CommonUtils.screenWidth;
        int viewWidth = indicator.getMeasuredWidth();
        // For example, screenWidth 720 and width 100 give (360 - 100) / 2 = 130, centred in the
        // first half.
        int toX = (width / 2 - viewWidth) / 2;
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, toX, 0.0f, 0.0f);
        // setFillAfter keeps the indicator at toX after the animation. The leftMargin set on
        // scroll is then added on top of this offset.
        translateAnimation.setFillAfter(true);
        indicator.startAnimation(translateAnimation);
    }

    /**
     * Must run before any click or swipe, since the tab, indicator and pager fields are null until
     * initPagers sets them.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.home_tab_view, null);
        initPagers();
        animateIndicator();

        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tab - 周边站点
            case R.id.SettlementOrg:
                // The pager moves only when the other tab was active; onPageSelected then updates
                // the colours.
                if (currentTab == R.id.SettlementPoint) {
                    viewPager.setCurrentItem(0);
                }

                currentTab = R.id.SettlementOrg;
                break;

            // Tab - 查询站点
            case R.id.SettlementPoint:
                if (currentTab == R.id.SettlementOrg) {
                    viewPager.setCurrentItem(1);
                }

                currentTab = R.id.SettlementPoint;

                break;
        }
    }

    public void onStationEvent(MessagePresenter event) {

    }
}
