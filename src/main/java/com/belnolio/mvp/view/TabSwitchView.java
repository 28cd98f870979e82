/*
 * Builds a two-page screen: a ViewPager holding two InTypeFragment instances created with "0" and
 * "1", two tab labels above it and an indicator image under them. Tapping a label switches the
 * page, and swiping or selecting a page recolours the labels and slides the indicator through the
 * page listener. selectedTabId records the active label, and both onClick and onPageSelected keep
 * it current. buildView inflates the layout, then sets up the pager and the indicator animation,
 * and the fragments list is appended to on each call.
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

import app.callback.DangerView2;
import app.callback.RoutePresenter2;
import app.fragment.InTypeFragment;

import com.belnolio.R;
import com.belnolio.adapter.FragmentListAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;

import java.util.ArrayList;
import java.util.List;

public class TabSwitchView extends BaseMessageView implements DangerView2,
        View.OnClickListener {
    View rootView;
    /**
     * Starts on the left label, which matches the ViewPager's initial page 0.
     */
    private int selectedTabId = R.id.tv_danger;
    /**
     * Cast from the constructor's Context, so that context must be a FragmentActivity; its support
     * fragment manager backs the pager adapter.
     */
    FragmentActivity fragmentActivity;
    private Fragment firstFragment;
    private Fragment secondFragment;
    private TextView leftTabText;
    private TextView rightTabText;
    private ViewPager viewPager;
    private ImageView indicator;
    private Bundle args;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Runs on every scroll frame, so the indicator follows the finger instead of jumping
            // when a page settles.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicator
                    .getLayoutParams();
            // Indicator margin is (page + offset) * screenWidth / 2. With screenWidth 1080, halfway
            // between the pages (0 + 0.5) gives 270.
            params.leftMargin = (int) ((position + positionOffset) * CommonUtils.screenWidth / 2);
            indicator.setLayoutParams(params);
        }

        @Override
        public void onPageSelected(int position) {

            // Position 0 highlights the left label in blue and greys the right one; any other
            // position does the reverse.
            if (position == 0) {
                leftTabText.setTextColor(Color.parseColor("#0B8EEC"));
                rightTabText.setTextColor(Color.parseColor("#333333"));
                selectedTabId = R.id.tv_danger;
            } else {
                leftTabText.setTextColor(Color.parseColor("#333333"));
                rightTabText.setTextColor(Color.parseColor("#0B8EEC"));
                selectedTabId = R.id.tv_danger1;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public TabSwitchView(Context context, Bundle args) {
        super(context);
        this.args = args;
        fragmentActivity = (FragmentActivity)context;
    }

    private void setupPager() {

        // The string passed to newInstance is the only difference between the two pages.
        firstFragment = InTypeFragment.newInstance("0");
        secondFragment = InTypeFragment.newInstance("1");
        fragments.add(firstFragment);
        fragments.add(secondFragment);

        leftTabText = (TextView) ViewFinder.findView(this.rootView,
                R.id.tv_danger);
        rightTabText = (TextView) ViewFinder
                .findView(this.rootView, R.id.tv_danger1);
        indicator = (ImageView) ViewFinder.findView(this.rootView,
                R.id.indicatorImg);
        viewPager = (ViewPager) ViewFinder.findView(this.rootView,
                R.id.myviewpager);

        leftTabText.setOnClickListener(this);
        rightTabText.setOnClickListener(this);
        viewPager.setAdapter(new FragmentListAdapter(
                fragmentActivity.getSupportFragmentManager(), this.fragments));
        viewPager.setOnPageChangeListener(this.pageListener);
    }

    private void animateIndicator() {
        // Measuring with UNSPECIFIED specs gives the indicator's natural width before layout has
        // run; buildView calls this right after inflation.
        this.indicator.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));

        int i = CommonUtils.screenWidth / 2 - this.indicator.getMeasuredWidth();
        // Centres the indicator within half of screenWidth. With screenWidth 1080 and width 100, (540
        // - 100) / 2 = 220.
        int src = i / 2;
        TranslateAnimation animation = new TranslateAnimation(0, src, 0, 0);
        // fillAfter keeps the indicator at the animated offset after the animation ends. This
        // drawing offset is separate from the leftMargin that the scroll listener changes.
        animation.setFillAfter(true);
        this.indicator.startAnimation(animation);
    }

    public View buildView() {
        this.rootView = LayoutInflater.from(this.context).inflate(
                R.layout.activity_tab_switch, null);
        setupPager();
        animateIndicator();
        return this.rootView;
    }

    @Override
    public void onClick(View v) {
        // setCurrentItem is called only when the other label was active, so tapping the active
        // label just reassigns selectedTabId. The page change then fires onPageSelected, which
        // recolours the labels.
        switch (v.getId()) {
            case R.id.tv_danger:
                if (selectedTabId == R.id.tv_danger1) {
                    viewPager.setCurrentItem(0);
                }
                selectedTabId = R.id.tv_danger;
                break;

            case R.id.tv_danger1:
                if (selectedTabId == R.id.tv_danger) {
                    viewPager.setCurrentItem(1);
                }
                selectedTabId = R.id.tv_danger1;
                break;
        }
    }

    public void setPresenter(RoutePresenter2 presenter) {

    }
}
