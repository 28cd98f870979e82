/*
 * Builds a three-tab pager whose pages are MajorFragment3 instances, one per title, each created
 * with a different code. createView inflates the layout and runs initViews, which fills fragments,
 * attaches the adapter and binds the TabLayout to the ViewPager. adjustTabPadding then sizes each
 * tab to its text width with 20 dp margins, in a posted task that runs after this setup.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.EmptyView22;
import app.fragment.MajorFragment3;
import app.presenter.ShellPresenter;

import com.belnolio.R;
import com.belnolio.adapter.ViewPagerFragmentAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * MVP模式 - View层实现
 * 职责：管理界面交互，通过Presenter获取数据
 */
public class TabPagerView extends BaseMessageView implements EmptyView22{


    View rootView;

    private ViewPager viewPager;
    private String[] titles;
    private List<Fragment> fragments;

    /**
     * Static, so other code can reach the title label of the most recently created view. Each
     * createView replaces it.
     */
    public static TextView titleView;
    private TabLayout tabLayout;
    Bundle args;
    FragmentActivity activity;

    /**
     * context must be a FragmentActivity, because the adapter is built with its support fragment
     * manager.
     */
    public TabPagerView(Context context,Bundle args){
        super(context);
        new EncryptedPreferences(this.context);
        fragments = new ArrayList<>();
        this.args = args;
        this.activity = (FragmentActivity)this.context;
    }

    private void initViews() {
        titleView = (TextView)ViewFinder.findView(rootView, R.id.title_view);
        tabLayout = (TabLayout)ViewFinder.findView(rootView, R.id.boss_tab);
        viewPager = (ViewPager) ViewFinder.findView(rootView, R.id.boss_view);

        // Each title picks the code for its fragment, and the same array goes to the adapter
        // alongside the fragments.
        titles = new String[]{"基站", "线路", "综合覆盖"};
        for (int i = 0; i < titles.length; i++) {
            if ("基站".equals(titles[i])) {
                fragments.add(MajorFragment3.newInstance("C31"));
            } else if ("线路".equals(titles[i])) {
                fragments.add(MajorFragment3.newInstance("C30"));
            } else if ("综合覆盖".equals(titles[i])) {
                fragments.add(MajorFragment3.newInstance("C32"));
            }
        }
        ViewPagerFragmentAdapter mAdapter = new ViewPagerFragmentAdapter(activity.getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(mAdapter);
        // The resize is posted, so it runs after setupWithViewPager below has created the tabs.
        adjustTabPadding(tabLayout);

        tabLayout.setupWithViewPager(viewPager);
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_boss_view, null);
        initViews();
        return rootView;
    }

    /**
     * Reads each tab's private mTextView field by reflection. If that field is missing,
     * NoSuchFieldException ends the loop and is only printed, so that tab and all later tabs stay
     * unchanged.
     */
    public void adjustTabPadding(final TabLayout tabLayout) {
        tabLayout.post(() -> {
            try {
                // 获取TabLayout内部的LinearLayout容器
                LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
                int totalPadding = CommonUtils.dpToPx(tabLayout.getContext(), 20.0F); // 左右间距（单位：像素）

                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    View tabView = tabStrip.getChildAt(i);

                    // 通过反射获取Tab内部的TextView
                    Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                    mTextViewField.setAccessible(true);
                    TextView textView = (TextView) mTextViewField.get(tabView);

                    // 清除原有padding（防止默认padding干扰）
                    tabView.setPadding(0, 0, 0, 0);

                    // 获取文字宽度
                    int textWidth = textView.getWidth();
                    if (textWidth == 0) { // 如果文字未绘制，强制测量
                        // An UNSPECIFIED spec on both axes gives the
                        // natural width of the text.
                        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                        textWidth = textView.getMeasuredWidth();
                    }

                    // 设置Tab宽度为文字宽度
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    // The tab takes the text width, for example 56 px, plus totalPadding on each
                    // side, so neighbouring tabs sit 2 × totalPadding apart.
                    layoutParams.width = textWidth; // 直接使用文字宽度
                    layoutParams.leftMargin= totalPadding;
                    layoutParams.rightMargin = totalPadding;
                    tabView.setLayoutParams(layoutParams);

                    // 刷新布局
                    tabView.invalidate();
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Accepts a ShellPresenter but keeps no reference to it.
     */
    public void setPresenter(ShellPresenter presenter) {

    }
}
