/*
 * Shows two tabs over a ViewPager, each page a fragment that receives the same "planid" from the
 * arguments. Tapping a label moves the pager, and the pager's listener then recolours the labels,
 * records the current tab and refreshes the fragment that became visible. An indicator image
 * slides under the labels: an initial animation centres it, and its left margin moves it while
 * pages scroll. The context must be a FragmentActivity, whose fragment manager backs the pager.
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

import com.belnolio.R;
import com.belnolio.adapter.FragmentListAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import app.callback.SimpleView;
import app.fragment.BasicFragment;
import app.fragment.SimpleFragment;

import java.util.ArrayList;
import java.util.List;

public class PlanTabView extends BaseMessageView implements SimpleView, View.OnClickListener {

    private View rootView;
    private TextView tabOneLabel;
    private TextView tabTwoLabel;
    private ImageView indicator;
    private ViewPager viewPager;
    private SimpleFragment fragmentOne;
    private BasicFragment fragmentTwo;
    FragmentActivity activity;
    private Bundle arguments;
    /**
     * Id of the label for the visible tab, starting with tab one. onClick compares against it to
     * avoid moving to the page already shown.
     */
    private int currentTabId = R.id.fragment_plan_tab_one;
    /**
     * Pager pages in order: index 0 is fragmentOne and index 1 is fragmentTwo.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public PlanTabView(Context context, Bundle arguments) {
        super(context);
        this.arguments = arguments;
        activity = (FragmentActivity) context;
    }

    private void initTabs() {
        tabOneLabel = (TextView) ViewFinder.findView(rootView, R.id.fragment_plan_tab_one);
        tabTwoLabel = (TextView) ViewFinder.findView(rootView, R.id.fragment_plan_tab_two);
        tabOneLabel.setOnClickListener(this);
        tabTwoLabel.setOnClickListener(this);
        indicator = (ImageView) ViewFinder.findView(rootView, R.id.tab_indicator);
        viewPager = (ViewPager) ViewFinder.findView(rootView, R.id.plan_tab_pager);
        fragmentOne = new SimpleFragment();
        fragmentTwo = new BasicFragment();
        // The same Bundle instance is given to both fragments.
        Bundle bundle = new Bundle();
        bundle.putString("planid", arguments.getString("planid"));
        fragmentOne.setArguments(bundle);
        fragmentTwo.setArguments(bundle);
        fragments.add(fragmentOne);
        fragments.add(fragmentTwo);
        viewPager.setAdapter(new FragmentListAdapter(activity.getSupportFragmentManager(), fragments));
        // ViewPager treats a limit below 1 as 1, so the neighbouring page is kept alive as well.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // move the indicator along with the pager, half the screen width per page
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicator.getLayoutParams();
            // Example: screenWidth 1080 and halfway from page 0 (offset 0.5) gives 0.5 * 1080 / 2 =
            // 270 px.
            params.leftMargin = (int) ((positionOffset + position) * CommonUtils.screenWidth / 2);
            indicator.setLayoutParams(params);
        }

        @Override
        public void onPageSelected(int position) {
            // The selected page's label gets the highlight colour and the other the default. Only
            // the newly selected fragment is refreshed.
            if (position == 0) {
                tabOneLabel.setTextColor(Color.parseColor("#0B8EEC"));
                tabTwoLabel.setTextColor(Color.parseColor("#333333"));
                currentTabId = R.id.fragment_plan_tab_one;
                fragmentOne.refresh();
            } else if (position == 1) {
                tabTwoLabel.setTextColor(Color.parseColor("#0B8EEC"));
                tabOneLabel.setTextColor(Color.parseColor("#333333"));
                currentTabId = R.id.fragment_plan_tab_two;
                fragmentTwo.refresh();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private void initIndicator() {
        int screenWidth = CommonUtils.screenWidth;
        indicator.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int indicatorWidth = indicator.getMeasuredWidth();
        // Centres the indicator within the first half of the screen. Example: a width of 1080 and
        // an indicator of 180 give (540 - 180) / 2 = 180 px.
        int offSet = (screenWidth / 2 - indicatorWidth) / 2;
        final TranslateAnimation translateAnimation = new TranslateAnimation(0, offSet, 0, 0);
        // fillAfter keeps the indicator at the translated spot after the animation ends. The left
        // margin set while scrolling adds to that shift.
        translateAnimation.setFillAfter(true);
        indicator.startAnimation(translateAnimation);
    }

    public View createView() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        rootView = layoutInflater.inflate(R.layout.fragment_plan_tab, null);
        initTabs();
        // The indicator is measured and shifted only after initTabs has found it.
        initIndicator();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_plan_tab_one:
                // setCurrentItem triggers onPageSelected, which updates the colours and refreshes
                // the fragment. Tapping the current tab changes nothing.
                if (currentTabId == R.id.fragment_plan_tab_two) {
                    viewPager.setCurrentItem(0);
                }
                currentTabId = R.id.fragment_plan_tab_one;
                break;
            case R.id.fragment_plan_tab_two:
                if (currentTabId == R.id.fragment_plan_tab_one) {
                    viewPager.setCurrentItem(1);
                }
                currentTabId = R.id.fragment_plan_tab_two;
                break;
        }
    }
}
