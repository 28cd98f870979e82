/*
 * Builds a two-tab screen whose tabs switch the pages of a ViewPager holding a SimpleListFragment
 * and a ListFragment, with an indicator image under the tabs. createView inflates the layout,
 * wires the tabs and the pager in initViews, then shifts the indicator under the left tab. Tab
 * taps move the pager. The page listener moves the indicator along with the swipe and recolors the
 * tabs. Both paths write selectedTabId, so taps and swipes agree on which tab is selected.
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

import java.util.ArrayList;
import java.util.List;

import app.callback.ReportPresenter5;
import app.callback.ReportView5;
import app.fragment.ListFragment;
import app.fragment.SimpleListFragment;
import com.belnolio.R;
import com.belnolio.adapter.FragmentListAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;

public class TabPageView extends BaseMessageView implements ReportView5, View.OnClickListener
{

    FragmentActivity activity;

    View rootView;

    private ImageView indicator;

    /**
     * Starts on the left tab, matching the pager's initial page 0.
     */
    private int selectedTabId = R.id.tab_monitor_list;

    private TextView leftTab;

    private TextView rightTab;

    private ViewPager viewPager;

    /**
     * The order of this list sets the page positions: index 0 belongs to the left tab and index 1
     * to the right tab.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private Fragment firstFragment;

    private Fragment secondFragment;

    private Bundle arguments;

    /**
     * The context must be a FragmentActivity, because its support fragment manager backs the pager
     * adapter; any other context makes the cast throw.
     */
    public TabPageView(Context context, Bundle arguments)
    {
        super(context);
        this.arguments = arguments;
        activity = (FragmentActivity) this.context;
    }

    private void initViews()
    {
        firstFragment = new SimpleListFragment();
        secondFragment = new ListFragment();

        fragments.add(firstFragment);
        fragments.add(secondFragment);

        leftTab = (TextView) ViewFinder.find(rootView, R.id.tab_monitor_list);
        rightTab = (TextView) ViewFinder.find(rootView, R.id.tab_monitor_map);
        indicator = (ImageView) ViewFinder.find(rootView, R.id.image_monitor_indicator);
        viewPager = (ViewPager) ViewFinder.find(rootView, R.id.viewpager_monitor);

        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);

        viewPager.setAdapter(new FragmentListAdapter(activity.getSupportFragmentManager(), fragments));
        viewPager.setOnPageChangeListener(pageChangeListener);

    }

    // Centers the indicator under the first tab (each tab takes half of the width).
    private void animateIndicator()
    {
        // The view was just inflated and has not been laid out, so measuring with unspecified
        // specs is what yields the indicator's natural width for the offset.
        indicator.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Takes half of screenWidth, subtracts the indicator width and halves the rest. With
        // screenWidth 1080 and a 100 px indicator: (540 - 100) / 2 = 220.
        int offset = (CommonUtils.screenWidth / 2 - indicator.getMeasuredWidth()) / 2;

        TranslateAnimation animation = new TranslateAnimation(0, offset, 0, 0);

        // Keeps the indicator at the shifted position after the animation ends instead of letting
        // it snap back.
        animation.setFillAfter(true);

        indicator.startAnimation(animation);

    }

    public View createView()
    {

        rootView = LayoutInflater.from(context).inflate(R.layout.tab_page_view, null);

        initViews();

        animateIndicator();

        return rootView;
    }

    public void setPresenter(ReportPresenter5 presenter)
    {

    }

    @Override
    public void onClick(View v)
    {
        // A tap moves the pager only when the other tab is selected; tapping the current tab just
        // rewrites selectedTabId.
        switch (v.getId())
        {
            case R.id.tab_monitor_list:
                if (selectedTabId == R.id.tab_monitor_map)
                {
                    viewPager.setCurrentItem(0);
                }
                selectedTabId = R.id.tab_monitor_list;
                break;
            case R.id.tab_monitor_map:
                if (selectedTabId == R.id.tab_monitor_list)
                {
                    viewPager.setCurrentItem(1);
                }
                selectedTabId = R.id.tab_monitor_map;
                break;
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener()
    {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {

            // The cast assumes the indicator's parent is a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicator.getLayoutParams();
            // Tracks the swipe, moving the indicator by half of screenWidth per page. Page 0
            // scrolled halfway with screenWidth 1080 gives 0.5 * 1080 / 2 = 270. This margin adds to
            // the offset kept by the filled-after animation.
            params.leftMargin = (int) ((position + positionOffset) * CommonUtils.screenWidth / 2);
            indicator.setLayoutParams(params);
        }

        @Override
        public void onPageSelected(int position)
        {
            // Tab colors change only here, so a tab tap recolors the tabs through the
            // onPageSelected call that setCurrentItem triggers; blue marks the selected tab and
            // dark grey the other one.
            if (position == 0)
            {
                leftTab.setTextColor(Color.parseColor("#0B8EEC"));
                rightTab.setTextColor(Color.parseColor("#333333"));
                selectedTabId = R.id.tab_monitor_list;

            }
            else
            {
                leftTab.setTextColor(Color.parseColor("#333333"));
                rightTab.setTextColor(Color.parseColor("#0B8EEC"));
                selectedTabId = R.id.tab_monitor_map;

            }
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {

        }
    };
}
