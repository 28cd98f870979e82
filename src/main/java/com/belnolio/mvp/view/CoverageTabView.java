/*
 * Builds a tab bar over a ViewPager of five MajorPageFragment pages, each created with a code
 * chosen from its tab label, and ties tabs to pages through a ViewPagerFragmentAdapter. createView
 * inflates the layout and runs initViews, which does all the wiring. The host context must be a
 * FragmentActivity, because its support fragment manager backs the adapter.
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
import android.widget.TextView;

import app.fragment.MajorPageFragment;
import app.callback.EmptyView4;
import app.presenter.SimplePresenter2;

import com.belnolio.R;
import com.belnolio.adapter.ViewPagerFragmentAdapter;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;

import java.util.ArrayList;
import java.util.List;

public class CoverageTabView extends BaseMessageView implements EmptyView4, View.OnClickListener {

    View rootView;
    /**
     * Static, so every instance writes the same field, and it holds the title view of whichever
     * view ran initViews last.
     */
    public static TextView tabTitle;
    FragmentActivity hostActivity;
    private String[] tabNames;
    /**
     * Only ever appended to, so each createView call adds five more fragments to the same list.
     */
    private List<Fragment> fragments;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    Bundle arguments;

    public CoverageTabView(Context context, Bundle arguments) {
        super(context);
        new EncryptedPreferences(this.context);
        fragments = new ArrayList<>();
        this.arguments = arguments;
        hostActivity = (FragmentActivity) this.context;
    }

    private void initViews() {
        tabTitle = (TextView) ViewFinder.findView(rootView, R.id.net_item_title);
        tabLayout = (TabLayout) ViewFinder.findView(rootView, R.id.net_title_tablayout);
        viewPager = (ViewPager) ViewFinder.findView(rootView, R.id.net_info_viewpager);
        String ticketcode = "C31";
        tabNames = new String[]{"基站", "线路", "综合覆盖", "集客", "家客"};
        // Each label maps to one code, and fragments are added in label order, so the adapter
        // pairs title i with fragment i. Example: index 2, "综合覆盖", yields C32.
        for (int i = 0; i < tabNames.length; i++) {
            if ("基站".equals(tabNames[i])) {
                ticketcode = "C31";
            } else if ("线路".equals(tabNames[i])) {
                ticketcode = "C30";
            } else if ("综合覆盖".equals(tabNames[i])) {
                ticketcode = "C32";
            } else if ("集客".equals(tabNames[i])) {
                ticketcode = "C34";
            } else if ("家客".equals(tabNames[i])) {
                ticketcode = "C37";
            }
            fragments.add(MajorPageFragment.newInstance(ticketcode));
        }
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(hostActivity.getSupportFragmentManager(), fragments, tabNames);
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter's page titles and keeps the
        // selected tab and the current page in step.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_net_tab_network_info, null);
        initViews();
        return rootView;
    }

    public void setPresenter(SimplePresenter2 presenter) {
    }

}
