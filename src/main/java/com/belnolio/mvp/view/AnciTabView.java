/*
 * Shows a two-page swipe screen whose pages are an AnciFragment and an AnciDetailFragment, both
 * built from the "AnciType" argument. createView inflates the layout, wires the pages and title
 * taps in initTabs, then shifts the tab indicator to its start position. Tapping a title switches
 * the pager. Each page change recolours the titles and records the selected title in
 * selectedTabId, which onClick reads to skip switching to the page already shown. While swiping,
 * the indicator's left margin follows the scroll position.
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

import app.callback.DangerSubmitView2;
import app.callback.PatrolListPresenter;
import app.fragment.AnciDetailFragment;
import app.fragment.AnciFragment;

import com.belnolio.R;
import com.belnolio.adapter.FragmentListAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;

import java.util.ArrayList;
import java.util.List;

public class AnciTabView extends BaseMessageView implements DangerSubmitView2, View.OnClickListener {
    View rootView;
    FragmentActivity activity;
    private TextView firstTitle, secondTitle;
    private ImageView tabIndicator;
    private ViewPager viewPager;
    private Fragment firstFragment, secondFragment;
    private Bundle arguments;
    private List<Fragment> fragments;
    /**
     * Starts on the left title to match page 0, the pager's first page; onClick and onPageSelected
     * keep it equal to the title of the page shown.
     */
    private int selectedTabId = R.id.title_leftTv;

    {
        // Instance initializers run before the constructor body, so the list exists by the time
        // initTabs fills it.
        fragments = new ArrayList<>();
    }

    public AnciTabView(Context context, Bundle arguments) {
        super(context);
        this.arguments = arguments;
        // The context must be a FragmentActivity or this cast throws ClassCastException; its
        // support FragmentManager is what the pager adapter needs.
        activity = (FragmentActivity) context;
    }

    /**
     * Needs rootView to be inflated first. The order in which the fragments are added fixes their
     * page indexes (0 and 1), which onClick and onPageSelected rely on.
     */
    private void initTabs() {
        firstFragment = AnciFragment.newInstance(arguments.getString("AnciType"));
        secondFragment = AnciDetailFragment.newInstance(arguments.getString("AnciType"));
        fragments.add(firstFragment);
        fragments.add(secondFragment);
        firstTitle = ViewFinder.findView(rootView, R.id.title_leftTv);
        secondTitle = ViewFinder.findView(rootView, R.id.title_rightTv);
        tabIndicator = ViewFinder.findView(rootView, R.id.tab_indicator);
        viewPager = ViewFinder.findView(rootView, R.id.storageproblem_viewpager);
        firstTitle.setOnClickListener(this);
        secondTitle.setOnClickListener(this);
        viewPager.setAdapter(new FragmentListAdapter(activity.getSupportFragmentManager(), fragments));
        // pageChangeListener is a field initializer, so it is already set when the constructor
        // finishes, before createView calls this method.
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    public void setPresenter(PatrolListPresenter presenter) {
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabIndicator.getLayoutParams();
            // The indicator moves half of CommonUtils.screenWidth per page. For example, with 720,
            // page 1 fully shown gives a left margin of 360.
            lp.leftMargin = (int) ((position + positionOffset) * CommonUtils.screenWidth / 2);
            tabIndicator.setLayoutParams(lp);  //给ImageView设置布局参数
        }

        @Override
        public void onPageSelected(int position) {
            // With two pages, any position other than 0 means the right-hand page.
            if (position == 0) {
                firstTitle.setTextColor(Color.parseColor("#0B8EEC"));
                secondTitle.setTextColor(Color.parseColor("#333333"));
                selectedTabId = R.id.title_leftTv;
            } else {
                firstTitle.setTextColor(Color.parseColor("#333333"));
                secondTitle.setTextColor(Color.parseColor("#0B8EEC"));
                selectedTabId = R.id.title_rightTv;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void animateIndicator() {
        // At this point the view has not been laid out yet, so an UNSPECIFIED measure is used to
        // get the indicator's natural width.
        tabIndicator.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Centres the indicator inside its half-width slot. For example, (360 − 80) / 2 = 140 when
        // screenWidth is 720 and the indicator is 80 wide.
        int transWidth = ((CommonUtils.screenWidth / 2) - tabIndicator.getMeasuredWidth()) / 2;
        TranslateAnimation animation = new TranslateAnimation(0, transWidth, 0, 0);
        // setFillAfter keeps the shift after the animation ends; it is drawn on top of the left
        // margin that onPageScrolled sets, so it offsets the indicator on both pages.
        animation.setFillAfter(true);
        tabIndicator.startAnimation(animation);
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_anci_tab, null);
        initTabs();
        animateIndicator();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Only switches when the other title was selected; tapping the current title leaves the
        // pager alone. setCurrentItem also fires onPageSelected, which recolours the titles.
        switch (v.getId()) {
            case R.id.title_leftTv:
                if (selectedTabId == R.id.title_rightTv) {
                    viewPager.setCurrentItem(0);
                }
                selectedTabId = R.id.title_leftTv;

                break;
            case R.id.title_rightTv:
                if (selectedTabId == R.id.title_leftTv) {
                    viewPager.setCurrentItem(1);
                }
                selectedTabId = R.id.title_rightTv;
                break;
        }
    }

}
