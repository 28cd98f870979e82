/*
 * Builds a five-tab screen in which each tab title gets its own fragment in a swipeable pager.
 * createView inflates the layout and then calls initTabs, which finds the title text, the tab
 * strip and the pager. initTabs then builds the fragment list in the same order as tabTitles and
 * hands both to a ViewPagerFragmentAdapter backed by the host's support fragment manager. The
 * context passed in must be a FragmentActivity.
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

import app.callback.EmptyView8;
import app.fragment.MajorDetailFragment2;
import app.fragment.MajorFragment2;
import app.fragment.MajorInfoFragment;
import app.fragment.MajorListFragment;
import app.fragment.MajorViewFragment;
import app.presenter.ListPresenterB;
import com.belnolio.R;
import com.belnolio.adapter.ViewPagerFragmentAdapter;
import com.belnolio.common.AppUtils.ViewFinder;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.mvp.base.BaseMessageView;

import java.util.ArrayList;
import java.util.List;

public class CoverageTabView2 extends BaseMessageView implements EmptyView8, View.OnClickListener {
    View rootView;  // 视图根布局，存储当前视图的布局资源
    private TabLayout tabLayout;  // 标签布局，用于显示Tab标签
    private String[] tabTitles;   // 存储Tab标签的标题数组
    private List<Fragment> fragments;  // 存储与Tab对应的Fragment列表
    private ViewPager viewPager;  // 用于显示不同Fragment的ViewPager
    /**
     * Static, so it holds the title view of whichever instance most recently ran initTabs.
     */
    public static TextView titleText;  // 静态变量，用于显示标题文本
    FragmentActivity activity;  // 宿主FragmentActivity，用于获取FragmentManager
    Bundle arguments;  // 传递参数的Bundle，用于存储Activity之间传递的数据

    // 构造函数，初始化视图及依赖项
    public CoverageTabView2(Context context, Bundle arguments) {
        super(context);
        new EncryptedPreferences(context);
        fragments = new ArrayList<>();  // 初始化Fragment列表
        this.arguments = arguments;  // 接收传递的参数
        // This cast throws ClassCastException for any context that is not a FragmentActivity, and
        // initTabs needs that activity's support fragment manager.
        activity = (FragmentActivity) context;  // 获取当前Activity实例
    }

    /**
     * 初始化Tab标签及关联的Fragment
     */
    private void initTabs() {
        // 查找并设置标题文本视图
        titleText = ViewFinder.findView(rootView, R.id.title_text);
        // 获取TabLayout和ViewPager的实例
        tabLayout = ViewFinder.findView(rootView, R.id.tab_layout);
        viewPager = ViewFinder.findView(rootView, R.id.view_pager);

        // 定义Tab标签的标题
        tabTitles = new String[]{"基站", "线路", "综合覆盖", "集客", "家客"};

        // 为每个Tab标签关联对应的Fragment
        for (int i = 0; i < tabTitles.length; i++) {
            // The loop appends in index order, so fragments.get(i) belongs to tabTitles[i]. A new
            // title without its own branch here adds no fragment, which leaves the list shorter
            // than the title array.
            if ("基站".equals(tabTitles[i])) {
                fragments.add(MajorFragment2.newInstance("C31"));  // 基站Fragment
            } else if ("线路".equals(tabTitles[i])) {
                fragments.add(MajorDetailFragment2.newInstance("C30"));  // 线路Fragment
            } else if ("综合覆盖".equals(tabTitles[i])) {
                fragments.add(MajorInfoFragment.newInstance("C32"));  // 综合覆盖Fragment
            } else if ("集客".equals(tabTitles[i])) {
                fragments.add(MajorViewFragment.newInstance("C34"));  // 集客Fragment
            } else if ("家客".equals(tabTitles[i])) {
                fragments.add(MajorListFragment.newInstance("C37"));  // 家客Fragment
            }
        }

        // 创建ViewPager的适配器，并设置Fragment和标题
        ViewPagerFragmentAdapter pagerAdapter = new ViewPagerFragmentAdapter(
                activity.getSupportFragmentManager(),
                fragments,
                tabTitles
        );
        // 设置适配器，关联TabLayout和ViewPager
        viewPager.setAdapter(pagerAdapter);
        // This runs after setAdapter, so the tabs are built from a pager that already has its
        // pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    // 创建视图，返回视图的根布局
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.coverage_tabs2_layout, null);  // 加载视图布局
        // initTabs looks views up inside rootView, so the layout must be inflated first.
        initTabs();  // 初始化Tab标签
        return rootView;  // 返回视图的根布局
    }

    // 设置Presenter（空实现）
    public void setModel(ListPresenterB presenter) {
    }

    // 处理视图的点击事件（空实现）
    @Override
    public void onClick(View v) {
    }
}
