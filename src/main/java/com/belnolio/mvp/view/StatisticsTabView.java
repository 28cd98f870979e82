/*
 * Shows a two-tab statistics screen with "按月统计" and "截至目前" tabs. Each tab is a TabFragment
 * configured by a DSTransmitObj built from the screen arguments. The monthly tab (tab "0") also
 * gets the "date" argument; the up-to-now tab (tab "1") does not. After the tabs are bound to the
 * pager, setTabPadding resizes each tab to its text width with 40dp margins, reading the tab's
 * private text view by reflection. The title TextView is kept in a static field so it is reachable
 * without this instance.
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

import app.callback.TaskDetailView;
import app.fragment.TabFragment;
import app.presenter.ContextHolderPresenterC;

import com.belnolio.R;
import com.belnolio.adapter.ViewPagerFragmentAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.DSTransmitObj;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class StatisticsTabView extends BaseMessageView implements TaskDetailView {
    View rootView;
    FragmentActivity activity;
    /**
     * Static, so it holds the title view from whichever instance ran createView last.
     */
    public static TextView sharedTitleView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private String tabTitles[];
    Bundle arguments;
    {
        fragments = new ArrayList<>();
    }
    public StatisticsTabView(Context context, Bundle arguments) {
        super(context);
        new EncryptedPreferences(context);
        this.arguments = arguments;
        activity = (FragmentActivity) context;
    }
    private void initTabs() {
        sharedTitleView = ViewFinder.findView(rootView, R.id.tv_top_title);
        tabLayout = ViewFinder.findView(rootView, R.id.tab_layout);
        viewPager = ViewFinder.findView(rootView, R.id.view_pager);
        // Titles are matched by string below, so a title here must match one of the two
        // comparisons or no fragment is made for it and the pages no longer line up with the
        // labels.
        tabTitles = new String[]{"按月统计", "截至目前"};
        for (int i = 0; i < tabTitles.length; i++) {
            DSTransmitObj obj = new DSTransmitObj();
            if ("按月统计".equals(tabTitles[i])) {
                obj.setTab("0");
                obj.setSelCity(arguments.getString("selCity"));
                obj.setRegionid(arguments.getString("regionid"));
                obj.setDate(arguments.getString("date"));
                fragments.add(TabFragment.newInstance(obj));
            } else if ("截至目前".equals(tabTitles[i])) {
                obj.setTab("1");
                obj.setSelCity(arguments.getString("selCity"));
                obj.setRegionid(arguments.getString("regionid"));
                fragments.add(TabFragment.newInstance(obj));
            }
        }
        // Fragments and titles are passed in the same order, so page i is labelled tabTitles[i].
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(activity.getSupportFragmentManager(), fragments
                , tabTitles);
        viewPager.setAdapter(adapter);
        // The padding work is posted, so it runs after setupWithViewPager on the next line has
        // created the tab views.
        setTabPadding(tabLayout);
        tabLayout.setupWithViewPager(viewPager);
    }
    public void setPresenter(ContextHolderPresenterC presenter) {
    }
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_statistics_tab, null);
        initTabs();
        return rootView;
    }
    /**
     * 设置tablayout两边间距
     */
    public void setTabPadding(final TabLayout tabLayout) {
        // Deferred until after the current layout pass is queued, when the tab views exist.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Relies on the TabLayout's first child being the LinearLayout that holds the
                    // tab views.
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    // 40dp用户自定义左右的距离
                    int dp = CommonUtils.dpToPx(tabLayout.getContext(), 40);
                    // 设置 每一个Tab的左右的距离
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);// 获得每一个tab
                        // Reads the tab's private "mTextView" field by reflection. If the field is
                        // missing, NoSuchFieldException is caught and printed, and the remaining
                        // tabs keep their default sizing.
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");// TextView是Tab的内部属性
                        mTextViewField.setAccessible(true);// 设置上面声明的成员变量的访问权限
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        int width = mTextView.getWidth();
                        // A width of 0 means the text has not been laid out yet, so it is measured
                        // unconstrained to get its natural width.
                        if (width == 0) {
                            mTextView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                            width = mTextView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Each tab becomes exactly as wide as its text, with margins on both
                        // sides. Example: if dpToPx gives 80 px, a 120 px label takes 120 + 80 +
                        // 80 = 280 px.
                        params.width = width;
                        params.leftMargin = dp;
                        params.rightMargin = dp;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
