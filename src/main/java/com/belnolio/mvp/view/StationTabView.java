/*
 * Builds a screen of five tabs, each holding a MajorDetailFragment created with its own code,
 * shown in a ViewPager and labelled by a TabLayout. initFrequencySpinner inflates the layout and
 * calls createView. createView wires the back button to finish the hosting activity and fills
 * fragments in the same order as tabTitles, so the adapter pairs each fragment with its title by
 * index. The context passed to the constructor must be a FragmentActivity, because it is cast to
 * one for finish and for its fragment manager.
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

import app.fragment.MajorDetailFragment;
import app.callback.EmptyView2;
import app.presenter.LocalContextPresenter;

import com.belnolio.R;
import com.belnolio.adapter.ViewPagerFragmentAdapter;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;

import java.util.ArrayList;
import java.util.List;

public class StationTabView extends BaseMessageView implements EmptyView2 {

    private ImageView backButton;
    View rootView;

    private TabLayout tabLayout;
    /**
     * Static, so it is shared by all instances; each createView call replaces it with the newest
     * pager.
     */
    private static ViewPager viewPager;
    private List<Fragment> fragments;
    private String[] tabTitles;
    Bundle args;
    FragmentActivity activity;

    public StationTabView(Context context, Bundle arguments) {
        super(context);
        new com.belnolio.common.EncryptedPreferences(this.context);
        fragments = new ArrayList<>();
        args = arguments;
        activity = (FragmentActivity)this.context;
    }


    private void createView() {
        backButton = ViewFinder.findView(rootView, R.id.back_button3);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });


        tabLayout = ViewFinder.findView(rootView, R.id.tab_layout);
        viewPager = ViewFinder.findView(rootView, R.id.view_pager);


        tabTitles = new String[]{"基站","线路","综合覆盖","集客","家客"};
        // "city" is used only for a title that matches none of the five checks. Every listed title
        // replaces it; for example, the second title gets "C30".
        String code = "city";
        for(int i = 0; i < tabTitles.length; ++i) {
            if("基站".equals(tabTitles[i]))
                code = "C31";
            else if("线路".equals(tabTitles[i]))
                code = "C30";
            else if("综合覆盖".equals(tabTitles[i]))
                code = "C32";
            else if("集客".equals(tabTitles[i]))
                code = "C34";
            else if("家客".equals(tabTitles[i]))
                code = "C37";

            fragments.add(MajorDetailFragment.newInstance(code));
        }

        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(activity.getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(adapter);
        // ViewPager treats a limit below 1 as 1, so the pages next to the current one are still
        // kept alive.
        viewPager.setOffscreenPageLimit(0);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }


    public View initFrequencySpinner() {
        rootView = LayoutInflater.from(context).inflate(R.layout.station_tab_layout, null);
        createView();
        return rootView;
    }

    public void setPresenter(LocalContextPresenter presenter) {
    }
}
