/*
 * Builds a titled screen with a back button and three tabs. Each tab is a ParamTextFragment
 * created with its own code string, paged by a ViewPager and labeled by a SlidingTabLayout.
 * createView inflates the layout, then sets up the toolbar before the tabs. The context must be a
 * BaseActivity, both for the fragment manager and for finishing on back.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.fragment.ParamTextFragment;
import app.callback.ZoneView;
import app.presenter.ReportPresenter2;
import com.belnolio.R;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.widget.SlidingTabLayout;

import java.util.ArrayList;

public class ExpertSeatPage extends BaseMessageView implements ZoneView {

    private View rootView;
    private TextView titleView;
    private String[] tabTitles;
    /**
     * Fragments are created up front and handed out by TabPagerAdapter; their order must match
     * tabTitles.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private TabPagerAdapter pagerAdapter;
    public ExpertSeatPage(Context context) {
        super(context);
    }

    private void initTabs() {
        // Titles and fragments are parallel: getCount uses fragments.size() while getPageTitle
        // indexes tabTitles, so adding a tab means adding to both in the same position.
        tabTitles = new String[]{"全业务", "传输线路", "无线"};
        fragments.add(ParamTextFragment.newInstance("50"));
        fragments.add(ParamTextFragment.newInstance("51"));
        fragments.add(ParamTextFragment.newInstance("52"));
        ViewPager viewPager = (ViewPager)ViewFinder.findView(rootView, R.id.vp_telecom);
        // The cast fails with ClassCastException unless the page is created with a BaseActivity.
        pagerAdapter = new TabPagerAdapter(((BaseActivity)context).getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        SlidingTabLayout tabLayout = (SlidingTabLayout)ViewFinder.findView(rootView, R.id.tabs_telecom);
        tabLayout.setupWithViewPager(viewPager, tabTitles);
    }

    public void initToolbar() {
        titleView = (TextView)ViewFinder.findView(rootView, R.id.tv_titlebar);
        titleView.setText("专家座席");

        View backView = ViewFinder.findView(rootView, R.id.bl_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity)context).finish();
            }
        });
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.pager_page_yearzone, null);
        initToolbar();
        initTabs();
        return rootView;
    }

    public void setPresenter(ReportPresenter2 presenter) {

    }

    /**
     * Returns the pre-built fragments by position instead of creating them in getItem.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
