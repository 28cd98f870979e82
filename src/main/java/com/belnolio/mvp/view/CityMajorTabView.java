/*
 * Builds a two-tab screen that pairs a TabLayout with a ViewPager of DimensionViewFragment pages,
 * one tagged "city" and one tagged "major". createView inflates the layout and then calls
 * initViews, which looks up the widgets in that layout, so those two steps must run in that order.
 * The back button finishes the hosting activity, and each initViews also refreshes the static
 * yearMonth label, which every instance shares.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.belnolio.R;
import com.belnolio.adapter.ViewPagerFragmentAdapter;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;

import app.fragment.DimensionViewFragment;
import app.callback.TaskListView;
import app.presenter.CachePresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能描述： 市公司/专业分页界面
 */
public class CityMajorTabView extends BaseMessageView implements TaskListView {
    View rootView;
    private ImageView backButton;
    private TabLayout tabLayout;
    /**
     * Each instance holds its own pager. Each call to initViews replaces it with the
     * pager from the newest layout.
     */
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private String[] tabTitles;
    Bundle savedState;
    FragmentActivity activity;
    /**
     * These static fields are shared by every instance; createView resets seasonKey to "season"
     * each time a view is built.
     */
    public static String seasonKey = "season";

    public static String yearMonth = "";

    /**
     * Formats the current time as yyyyMMddHHmmss, then keeps the first four digits as the year and
     * the next two as the month, so the month keeps its leading zero, as in 03月.
     */
    private void updateYearMonth() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = simpleDateFormat.format(new Date());
        yearMonth = time.substring(0, 4) + "年" + time.substring(4, 6) + "月";
    }

    public CityMajorTabView(Context context, Bundle savedState) {
        super(context);

        new EncryptedPreferences(this.context);
        fragments = new ArrayList<Fragment>();
        this.savedState = savedState;
        // The context must be a FragmentActivity, because its support FragmentManager feeds the
        // pager adapter and finish closes the screen; any other context fails this cast.
        activity = (FragmentActivity) this.context;
    }

    private void initViews() {

        backButton = ViewFinder.find(rootView, R.id.right_bt);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        tabLayout = ViewFinder.find(rootView, R.id.tablayout_tab);
        viewPager = ViewFinder.find(rootView, R.id.viewpager);
        updateYearMonth();
        tabTitles = new String[]{"市公司", "专业"};
        String viewTypeTag = "city";

        // Maps each title to a fragment tag by its value: 市公司 gives "city" and 专业 gives "major",
        // and a title matching neither would reuse the previous tag. Fragments are added in title
        // order, so index i of fragments and index i of tabTitles describe the same page.
        for (int i = 0; i < tabTitles.length; i++) {
            if ("市公司".equals(tabTitles[i])) {
                viewTypeTag = "city";

            } else if ("专业".equals(tabTitles[i])) {
                viewTypeTag = "major";

            }
            fragments.add(DimensionViewFragment.newInstance(viewTypeTag));
        }

        ViewPagerFragmentAdapter viewPagerFragmentAdapter = new ViewPagerFragmentAdapter(activity.getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(viewPagerFragmentAdapter);//给ViewPager设置适配器
        viewPager.setOffscreenPageLimit(0);//设置显示在选中页面左右两边的页面个数
        tabLayout.setupWithViewPager(viewPager);//将TabLayout和ViewPager关联起来

        tabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });


    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_city_major_tab_layout, null);


        // initViews reads its widgets from rootView, so it can only run after inflation has
        // assigned rootView.
        initViews();

        seasonKey = "season";
        return rootView;
    }

    public void onEvent(CachePresenter handler) {

    }


}
