/*
 * Hosts two fragments, both built from the "AnciType" argument, in a ViewPager with two tab labels
 * and an indicator image. createView inflates the layout, initTabs builds the fragments and wires
 * the tabs and pager, and animateIndicator then shifts the indicator under the first tab. Tab
 * clicks move the pager, while pager callbacks move the indicator and recolour the labels.
 * selectedTabId is updated on both paths and records the current tab.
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

import app.fragment.AnciTypeFragment;
import app.fragment.AnciTypeListFragment;
import app.callback.NoticeView2;
import app.callback.ProgressPresenter;

import com.belnolio.R;
import com.belnolio.adapter.FragmentListAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;

import java.util.ArrayList;
import java.util.List;

public class TabPagerView2 extends BaseMessageView implements NoticeView2, View.OnClickListener {

    View rootView;

    private TextView tab1Text;
    private TextView tab2Text;
    private ImageView indicatorImage;
    private ViewPager viewPager;

    Bundle arguments;
    FragmentActivity fragmentActivity;
    public TabPagerView2(Context context, Bundle arguments) {
        super(context);
        this.arguments = arguments;
        // The context must be a FragmentActivity because its support fragment manager backs the
        // pager adapter.
        fragmentActivity = (FragmentActivity) this.context;
    }
    private Fragment typeFragment;
    private Fragment typeListFragment;
    /**
     * Starts on the first tab, matching the pager's initial page 0.
     */
    private int selectedTabId = R.id.tab_1_text;

    private List<Fragment> fragments = new ArrayList<>();
    private void initTabs() {

        typeFragment = AnciTypeFragment.newInstance(arguments.getString("AnciType"));
        typeListFragment = AnciTypeListFragment.newInstance(arguments.getString("AnciType"));
        // List order fixes the page indexes: page 0 is typeFragment and page 1 is
        // typeListFragment, matching the indexes used in onClick and onPageSelected.
        fragments.add(typeFragment);
        fragments.add(typeListFragment);

        tab1Text = (TextView) ViewFinder.findView(rootView, R.id.tab_1_text);
        tab2Text = (TextView) ViewFinder.findView(rootView, R.id.tab_2_text);
        indicatorImage = (ImageView) ViewFinder.findView(rootView, R.id.tab_image);
        viewPager = (ViewPager) ViewFinder.findView(rootView, R.id.fragment_pager);

        tab1Text.setOnClickListener(this);
        tab2Text.setOnClickListener(this);

        viewPager.setAdapter(new FragmentListAdapter(fragmentActivity.getSupportFragmentManager(), fragments));
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicatorImage.getLayoutParams();
            // The indicator's left margin follows the swipe in half-screen steps: position 0 with
            // offset 0.5 on a 1080 px screen gives 0.5 * 540 = 270 px.
            layoutParams.leftMargin = (int) ((position + positionOffset) * CommonUtils.screenWidth / 2.0f);
            indicatorImage.setLayoutParams(layoutParams);
        }

        @Override
        public void onPageSelected(int position) {
            // Any page other than 0 is treated as the second tab.
            if (position == 0) {
                tab1Text.setTextColor(Color.parseColor("#0B8EEC"));
                tab2Text.setTextColor(Color.parseColor("#333333"));
                selectedTabId = R.id.tab_1_text;
            } else {
                tab1Text.setTextColor(Color.parseColor("#333333"));
                tab2Text.setTextColor(Color.parseColor("#0B8EEC"));
                selectedTabId = R.id.tab_2_text;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void animateIndicator() {
        // Measures the indicator at its natural size because it has not been laid out yet.
        indicatorImage.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Offset that centres the indicator within the first half-screen tab: a 1080 px screen and
        // a 100 px image give (540 - 100) / 2 = 220 px.
        int targetWidth = (CommonUtils.screenWidth / 2 - indicatorImage.getMeasuredWidth()) / 2;
        TranslateAnimation animation = new TranslateAnimation(0, targetWidth, 0, 0);
        // fillAfter keeps the image drawn at the translated spot after the animation ends; the
        // translation applies on top of the left margin that onPageScrolled sets.
        animation.setFillAfter(true);
        indicatorImage.startAnimation(animation);
    }
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_tab_pager_view, null);
        initTabs();
        animateIndicator();
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_1_text:
                // Only a tab that is not already selected changes the page; onPageSelected then
                // recolours the labels and sets selectedTabId as well.
                if (selectedTabId != R.id.tab_1_text) {
                    viewPager.setCurrentItem(0);
                }
                selectedTabId = R.id.tab_1_text;
                break;
            case R.id.tab_2_text:
                if (selectedTabId != R.id.tab_2_text) {
                    viewPager.setCurrentItem(1);
                }
                selectedTabId = R.id.tab_2_text;
                break;
        }
    }

    public void setCallback(ProgressPresenter callback) {

    }
}
