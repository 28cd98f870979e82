/*
 * Builds a two-page tab screen. createView inflates the layout, and initTabs puts a search
 * fragment and a detail fragment, both made from the "AnciType" argument, into a ViewPager.
 * animateIndicator then offsets the tab indicator. Swiping pages moves the indicator by its left
 * margin and recolours the two labels, while tapping a label switches pages. Both paths update
 * currentTabId, so it always names the tab on screen.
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

import app.fragment.AnciTypeDetailFragment;
import app.fragment.AnciTypeSearchFragment;
import app.callback.NoticeView2;
import app.callback.ProgressPresenter;
import com.belnolio.R;
import com.belnolio.adapter.FragmentListAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;

import java.util.ArrayList;
import java.util.List;

public class AncillaryTabView extends BaseMessageView implements NoticeView2, View.OnClickListener {


    View rootView;
    FragmentActivity activity;
    private TextView tabOneLabel, tabTwoLabel;
    /**
     * Starts on the first tab to match the ViewPager's initial page 0.
     */
    private int currentTabId = R.id.notice_tab_tv;
    private ImageView tabIndicator;
    private ViewPager viewPager;
    private Fragment firstFragment, secondFragment;
    private List<Fragment> fragments = new ArrayList<>();
    private Bundle arguments;

    /**
     * The context must be a FragmentActivity or the cast throws. arguments must be non-null,
     * because initTabs reads "AnciType" from it.
     */
    public AncillaryTabView(Context context, Bundle arguments) {
        super(context);
        this.arguments = arguments;
        this.activity = (FragmentActivity) context;
    }


    /**
     * This needs rootView, so only createView should call it. The fragment list is filled before
     * the adapter is built, which makes pager position 0 the search fragment and position 1 the
     * detail fragment.
     */
    private void initTabs() {
        firstFragment = AnciTypeSearchFragment.newInstance(arguments.getString("AnciType"));
        secondFragment = AnciTypeDetailFragment.newInstance(arguments.getString("AnciType"));
        fragments.add(firstFragment);
        fragments.add(secondFragment);
        this.tabOneLabel = (TextView) ViewFinder.find(this.rootView, R.id.notice_tab_tv);
        this.tabTwoLabel = (TextView) ViewFinder.find(this.rootView, R.id.taobao_tab_tv);
        this.tabIndicator = (ImageView) ViewFinder.find(this.rootView, R.id.tab_indicator_view);
        this.viewPager = (ViewPager) ViewFinder.find(this.rootView, R.id.notice_fragment_container);
        this.tabOneLabel.setOnClickListener(this);
        this.tabTwoLabel.setOnClickListener(this);
        viewPager.setAdapter(new FragmentListAdapter(activity.getSupportFragmentManager(), fragments));
        viewPager.setOnPageChangeListener(pageChangeListener);
    }


    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            LinearLayout.LayoutParams indicatorParams = (LinearLayout.LayoutParams) tabIndicator.getLayoutParams();
            // Each page moves the indicator by half of CommonUtils.screenWidth. With a value of
            // 1080, halfway between pages gives 0.5 * 540 = 270.
            indicatorParams.leftMargin = (int) ((positionOffset + position) * CommonUtils.screenWidth / 2.0F);
            tabIndicator.setLayoutParams(indicatorParams);
        }

        // Position 0 highlights the first label and greys the second. Any other position counts as
        // the second tab. Updating currentTabId here keeps onClick's comparison right after a
        // swipe.
        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                tabOneLabel.setTextColor(Color.parseColor("#0B8EEC"));
                tabTwoLabel.setTextColor(Color.parseColor("#333333"));
                currentTabId = R.id.notice_tab_tv;
            } else {
                tabOneLabel.setTextColor(Color.parseColor("#333333"));
                tabTwoLabel.setTextColor(Color.parseColor("#0B8EEC"));
                currentTabId = R.id.taobao_tab_tv;
            }
        }
    };

    /**
     * Runs after initTabs, which looks up tabIndicator.
     */
    private void animateIndicator() {
        // UNSPECIFIED gives the indicator's natural width before layout has run.
        this.tabIndicator.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // This centres the indicator in a half-width slot. With screenWidth 1080 and width 100, (540
        // - 100) / 2 = 220. Fill-after keeps this offset on top of the margin set while scrolling.
        int leftMargin = (CommonUtils.screenWidth / 2 - this.tabIndicator.getMeasuredWidth()) / 2;
        TranslateAnimation indicatorAnimation = new TranslateAnimation(0.0F, leftMargin, 0.0F, 0.0F);
        indicatorAnimation.setFillAfter(true);
        this.tabIndicator.startAnimation(indicatorAnimation);
    }

    /**
     * The order matters: initTabs needs the inflated rootView, and animateIndicator needs the
     * tabIndicator that initTabs finds.
     */
    public View createView() {
        this.rootView = LayoutInflater.from(context).inflate(R.layout.fragment_container, null);
        initTabs();
        animateIndicator();
        return rootView;
    }


    /**
     * The page changes only when the other tab is current, so tapping the tab already shown does
     * nothing visible. setCurrentItem also fires onPageSelected, which recolours the labels.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.notice_tab_tv:
                if (currentTabId == R.id.taobao_tab_tv)
                    viewPager.setCurrentItem(0);
                currentTabId = R.id.notice_tab_tv;
                break;
            case R.id.taobao_tab_tv:
                if (currentTabId == R.id.notice_tab_tv)
                    viewPager.setCurrentItem(1);
                currentTabId = R.id.taobao_tab_tv;
                break;
        }
    }


    /**
     * The presenter is not stored.
     */
    public void setPresenter(ProgressPresenter presenter) {
    }
}
