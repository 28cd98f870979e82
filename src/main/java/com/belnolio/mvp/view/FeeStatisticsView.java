/*
 * Builds a fee statistics screen with a title bar, a back button and three swipeable tabs, each
 * backed by a DimensionFragment created for one key: "city", "company" or "major". createView
 * inflates the layout and calls initViews. initViews finds the views, reads the stored login
 * record, computes the current year-month label, and connects the fragments to a ViewPager and a
 * TabLayout. The title view and the pager are held in static fields next to static selection
 * state. That lets the static refreshTitle and selectSecondTab act on whichever instance last ran
 * createView, but they throw a NullPointerException before that.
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
import android.widget.TextView;

import app.callback.TaskListView;
import app.fragment.DimensionFragment;
import app.presenter.CachePresenter;

import com.belnolio.R;
import com.belnolio.adapter.ViewPagerFragmentAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.LoginInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeeStatisticsView extends BaseMessageView implements TaskListView {

    View rootView;
    public static String season = "season";
    /**
     * Static so that refreshTitle can set it without an instance; it is assigned in initViews, so
     * it is null until createView has run.
     */
    private static TextView titleText;
    private ImageView backButton;


    private static ViewPager viewPager;
    private TabLayout tabLayout;
    private String[] tabTitles;
    private List<Fragment> fragments;
    /**
     * Static, so these values are shared by every instance and by any code in the process;
     * refreshTitle reads selectedKey and selectedLabel, and updateDateLabel writes dateLabel.
     */
    public static String dateLabel = "";
    public static String selectedLabel = "";
    public static String selectedKey = "";
    public static boolean hasSelection = false;
    public static String selectedId;
    FragmentActivity activity;
    Bundle arguments;

    /**
     * The context must be a FragmentActivity: it is cast here, and later it supplies the support
     * fragment manager and the finish() call for the back button. The bundle is kept so that
     * initViews can read its "role" string.
     */
    public FeeStatisticsView(Context context, Bundle bundle) {
        super(context);
        new EncryptedPreferences(context);
        fragments = new ArrayList<>();
        arguments = bundle;
        activity = (FragmentActivity) context;
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.statistic_list_view, null);
        initViews();
        season = "season";
        return rootView;
    }


    /**
     * An empty selectedKey means nothing is chosen, and the default title is shown; otherwise
     * selectedLabel appears in parentheses after the title. selectedKey must not be null, because
     * equals is called on it.
     */
    public static void refreshTitle() {
        if (selectedKey.equals("")) {
            titleText.setText("按次费用统计");
        } else {
            titleText.setText("费用统计（" + selectedLabel + "）");
        }
    }

    /*
    *  获取当前日期，并转换成 yyyy年MM月 的格式
    * */
    private void updateDateLabel() {
        // Formats the current time as a 14-digit timestamp. Characters 0–3 are the four-digit year
        // and 4–5 the zero-padded month, which are joined with the 年 and 月 suffixes into the
        // static dateLabel.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = dateFormat.format(new Date());
        String year = time.substring(0, 4) + "";
        String month = time.substring(4, 6) + "";
        dateLabel = year + "年" + month + "月";
    }


    private void initViews() {
        titleText = (TextView) ViewFinder.find(rootView, R.id.tv_title);

        backButton = (ImageView) ViewFinder.find(rootView, R.id.img_left);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });

        tabLayout = (TabLayout) ViewFinder.find(rootView, R.id.tabLayout);
        viewPager = (ViewPager) ViewFinder.find(rootView, R.id.viewPager);

        String login = EncryptedPreferences.getInstance(context)
                .getString(CommonUtils.loginBodyKey);
        LoginInfo loginInfo = JsonUtils.getInstance()
                .fromJson(login, LoginInfo.class);
        // Assumes the stored login JSON parses and holds at least one role; get(0) throws on an
        // empty role list.
        String roleCode = loginInfo.value.roles.get(0).roleCode;

        ToastUtils.showToast(activity,roleCode+"//"+arguments.getString("role"));
        arguments.getString("role");


        /**
         * 获取系统当前日期
         */
        updateDateLabel();

        // Title order sets page order: index 0 is city, 1 is company and 2 is major, and
        // selectSecondTab relies on index 1. Each title is mapped to the key passed to its
        // fragment, and a title matching none of the three would reuse the previous key.
        tabTitles = new String[]{"市公司", "代维单位", "专业"};
        String tab = "city";
        for (int i = 0; i < tabTitles.length; i++) {
            if ("市公司".equals(tabTitles[i])) {
                tab = "city";
            } else if ("代维单位".equals(tabTitles[i])) {
                tab = "company";
            } else if ("专业".equals(tabTitles[i])) {
                tab = "major";
            }
            fragments.add(DimensionFragment.newInstance(tab));
        }

        //设置adapter
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(activity.getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(0);
        // Builds the tabs from the pager's adapter, so it must come after setAdapter.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Switches the pager to its second page, the "company" fragment; it needs createView to have
     * set the static pager first.
     */
    public static void selectSecondTab() {
        viewPager.setCurrentItem(1);
    }

    public void setPresenter(CachePresenter presenter){
    }

}
