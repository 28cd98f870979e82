/*
 * A two-tab screen: a ViewPager holds two fragments, with tab labels and a sliding indicator above
 * it. initViews builds the pager and wires tab clicks, then initIndicator offsets the indicator. A
 * tab click calls setCurrentItem only when the tab changes. The page listener recolours the
 * labels, moves the indicator margin as the pager scrolls, and keeps currentTabId in step with the
 * visible page.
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

import app.callback.MenuView;
import app.callback.OrderPresenter;
import app.fragment.PlainAltFragment;
import app.fragment.PlainSecondFragment;

import com.belnolio.R;
import com.belnolio.adapter.FragmentListAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;

import java.util.ArrayList;
import java.util.List;

public class TabView2 extends BaseMessageView implements MenuView,View.OnClickListener{

    private TextView tabOneView;
    private TextView tabTwoView;

    private ImageView indicator;

    private ViewPager viewPager;

    private Fragment fragmentOne;
    private Fragment fragmentTwo;

    /**
     * The id of the selected tab. It starts on the first tab, and both onClick and onPageSelected
     * update it.
     */
    private int currentTabId = R.id.main_tab_alt;

    /**
     * List order is pager order: index 0 is the first tab, index 1 the second.
     */
    private List<Fragment> fragments = new ArrayList<>();

    View rootView;

    FragmentActivity activity;

    private Bundle arguments;

    public TabView2(Context context, Bundle arguments) {
        super(context);
        this.arguments = arguments;
        // The context must be a FragmentActivity, because its support FragmentManager backs the
        // pager.
        activity = (FragmentActivity) this.context;
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int index) {
            // Index 0 highlights the first tab; any other index highlights the second.
            if (index == 0) {
                tabOneView.setTextColor(Color.parseColor("#0B8EEC"));
                tabTwoView.setTextColor(Color.parseColor("#333333"));
                currentTabId = R.id.main_tab_alt;
            } else {
                tabOneView.setTextColor(Color.parseColor("#333333"));
                tabTwoView.setTextColor(Color.parseColor("#0B8EEC"));
                currentTabId = R.id.main_tab_second;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPix) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();

            // Each page moves the indicator by screenWidth/2. For example, with screenWidth 1080,
            // position 0 and offset 0.5, the margin is 0.5*1080/2 = 270. The int cast truncates
            // the result.
            layoutParams.leftMargin = (int) ((position + positionOffset) * CommonUtils.screenWidth/2);
            indicator.setLayoutParams(layoutParams);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void initViews() {
        fragmentOne = new PlainAltFragment();
        fragmentTwo = new PlainSecondFragment();

        fragments.add(fragmentOne);
        fragments.add(fragmentTwo);

        tabOneView = ViewFinder.findView(rootView, R.id.main_tab_alt);
        tabTwoView = ViewFinder.findView(rootView, R.id.main_tab_second);

        indicator = ViewFinder.findView(rootView, R.id.indicator);

        viewPager = ViewFinder.findView(rootView, R.id.viewpager);

        tabOneView.setOnClickListener(this);
        tabTwoView.setOnClickListener(this);

        viewPager.setAdapter(new FragmentListAdapter(activity.getSupportFragmentManager(), fragments));
        // This listener handles the label colours and indicator movement for both swipes and tab
        // clicks.
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * Measures with UNSPECIFIED so the width is known before layout. Shifting by half the spare
     * space centres the indicator in a half-width tab. For example, with screenWidth 1080 and width
     * 100, dd is 440 and the shift is 220. fillAfter keeps the shift after the animation ends.
     */
    private void initIndicator() {
        indicator.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int dd = CommonUtils.screenWidth / 2 - indicator.getMeasuredWidth();

        TranslateAnimation animation = new TranslateAnimation(0, dd / 2, 0, 0);
        animation.setFillAfter(true);

        indicator.startAnimation(animation);
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_tab_two, null);
        initViews();
        // Must follow initViews, which looks up the indicator view.
        initIndicator();
        return rootView;
    }

    public void setPresenter(OrderPresenter presenter) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_tab_alt:
                if (currentTabId == R.id.main_tab_second) {
                    viewPager.setCurrentItem(0);
                }
                currentTabId = R.id.main_tab_alt;
                break;
            case R.id.main_tab_second:
                if (currentTabId == R.id.main_tab_alt) {
                    viewPager.setCurrentItem(1);
                }
                currentTabId = R.id.main_tab_second;
                break;
        }
    }
}
