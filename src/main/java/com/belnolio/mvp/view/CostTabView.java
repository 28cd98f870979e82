/*
 * Builds a three-tab screen: createView inflates the tab host layout, then initTabs creates one
 * fragment per title and binds a ViewPager and its TabLayout through ViewPagerFragmentAdapter,
 * using the hosting activity's support fragment manager. The constructor needs a BaseActivity
 * context.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import app.callback.BasePresenter;
import app.callback.BaseView;
import app.fragment.MajorBasicFragment;
import app.fragment.MajorFragment;
import app.fragment.MajorSelectFragment;

import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.adapter.ViewPagerFragmentAdapter;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;

import java.util.ArrayList;
import java.util.List;

public class CostTabView extends BaseMessageView implements BaseView{
    View rootView;
    private static ViewPager viewPager;
    private TabLayout tabLayout;
    private String[] titles;
    private List<Fragment> fragments = new ArrayList<>();
    Bundle args;
    BaseActivity fragmentActivity;

    public CostTabView(Context context, Bundle args) {
        super(context);
        this.args = args;
        // The cast throws ClassCastException unless the context is a BaseActivity; that same
        // activity later supplies the fragment manager for the pager.
        fragmentActivity = (BaseActivity) this.context;
        fragmentActivity.setFlag(0);
    }

    private void initTabs() {
        tabLayout = ViewFinder.findView(rootView, R.id.cost_tabLayout);
        viewPager = ViewFinder.findView(rootView, R.id.cost_tab_viewpager);
        viewPager.setOffscreenPageLimit(0);

        // Titles and fragments are matched by index: titles[i] is both the argument to the i-th
        // fragment and the label the adapter receives for that page.
        titles = new String[]{"按次费用分析", "按次工单统计", "按次费用对比"};
        fragments.add(MajorFragment.newInstance(titles[0]));
        fragments.add(MajorBasicFragment.newInstance(titles[1]));
        fragments.add(MajorSelectFragment.newInstance(titles[2]));
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(fragmentActivity.getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // The adapter must be set before this call, because the TabLayout builds its tabs from the
        // pager's adapter.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.tabhost_layout, null);
        // initTabs looks its views up inside rootView, so it can only run after the inflate above.
        initTabs();
        return rootView;
    }

    public void setPresenter(BasePresenter presenter) {

    }
}
