/*
 * Builds a two-page work-order screen: a header with back and search buttons, a type label or
 * filter spinner, two tab labels with a sliding underline, and a ViewPager that hosts a list
 * fragment and a statistics fragment. createView inflates the layout and must run before anything
 * else, because initViews fills every view and fragment field. The "code" argument decides the
 * header, and is passed to both fragments and to the search screen. Tab clicks, page swipes and
 * spinner choices all update the shared currentPage and the activity flag, so the search screen
 * and refreshData act on the visible page.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.fragment.CodeFragment2;
import app.fragment.CodeSearchFragment;
import app.callback.EmptyView3;
import app.callback.SimplePresenter;

import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.activity.HiddenDangerOrderSearchActivity;
import com.belnolio.adapter.FragmentListAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;

import java.util.ArrayList;
import java.util.List;

public class HiddenDangerOrderView extends BaseMessageView implements EmptyView3, View.OnClickListener {
    View rootView;
    private ImageView backButton;
    private TextView typeLabel;
    private ImageView searchButton;

    private Bundle arguments;
    BaseActivity activity;

    // 筛选条件动态加载
    private FrameLayout spinnerContainer;
    private Spinner spinner;
    private List<String> spinnerItems;
    /**
     * True until the spinner's first selection callback has run. That callback only styles the
     * shown item and does not reload, because both fragments were already created with the
     * starting code.
     */
    private Boolean initialSelection = true;
    private ArrayAdapter<String> spinnerAdapter;

    private TextView tabFirst;
    private TextView tabSecond;
    private ImageView indicator;
    private ViewPager viewPager;

    /**
     * Holds the view id of the selected tab. onClick reads it so that a click on the tab already
     * shown does not call setCurrentItem again.
     */
    private int currentTabId = R.id.SettlementOrg;
    /**
     * Index of the visible page: 0 for the list fragment, 1 for the statistics fragment. It is
     * kept equal to the value passed to activity.setFlag.
     */
    private int currentPage;

    private CodeFragment2 orderListFragment;
    private CodeSearchFragment orderStatFragment;

    /**
     * List order is page order: the list fragment at index 0 and the statistics fragment at index
     * 1.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * The context must be a BaseActivity or the cast throws. The flag starts at 0 to match the
     * pager's first page.
     */
    public HiddenDangerOrderView(Context context, Bundle arguments) {
        super(context);

        this.arguments = arguments;
        activity = (BaseActivity) this.context;
        activity.setFlag(0);
        currentPage = 0;
    }

    /**
     * spinnerItems is created before showOrderTypeLabel runs, because the "002" case adds to it.
     * The fragments are created before the adapter is set, so both exist when the pager asks for
     * its pages.
     */
    private void initViews() {
        spinnerContainer = (FrameLayout) ViewFinder.find(rootView, R.id.spinnerContainer);

        spinnerItems = new ArrayList<>();
        spinner = (Spinner) ViewFinder.find(rootView, R.id.spinner);
        spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The cast assumes the selected-item layout's root is a TextView.
                TextView selected = (TextView) view;
                if (initialSelection) {
                    selected.setText(spinnerItems.get(0));
                    selected.setTextColor(Color.parseColor("#ffffff"));
                    selected.setTextSize(18.0f);
                    initialSelection = false;
                    return;
                }

                // The text style is set again on every selection so the shown item keeps the
                // header look.
                selected.setTextColor(Color.parseColor("#ffffff"));
                selected.setTextSize(18.0f);
                selected.setText((String) spinner.getSelectedItem());
                selected.setGravity(Gravity.LEFT);

                // Turns the chosen label into an order code, starting from "002" so that a label
                // not listed below still gives a valid code. For example, choosing the second
                // entry gives "002_1".
                String orderTyp = "002";
                switch ((String) spinner.getSelectedItem()) {
                    case "全部工单":
                        orderTyp = "002";
                        break;
                    case "故障工单":
                        orderTyp = "002_1";
                        break;
                    case "质差工单":
                        orderTyp = "002_2";
                        break;
                }

                // Both fragments take the new code so they agree, but only the visible page
                // reloads now. The other page reloads only if the spinner changes again while it
                // is visible, because neither a swipe nor a tab click reloads.
                orderListFragment.applyCode(orderTyp);
                orderStatFragment.updateCode(orderTyp);
                if (currentPage == 0) {
                    orderListFragment.loadData(true);
                } else {
                    orderStatFragment.loadData(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        backButton = (ImageView) ViewFinder.find(rootView, R.id.backButton);
        backButton.setOnClickListener(this);

        typeLabel = (TextView) ViewFinder.find(rootView, R.id.typeLabel);

        searchButton = (ImageView) ViewFinder.find(rootView, R.id.searchButton);
        searchButton.setOnClickListener(this);

        // The same "code" argument sets the header here, starts both fragments and is later sent
        // to the search screen.
        String orderTyp = arguments.getString("code");
        showOrderTypeLabel(orderTyp);

        orderListFragment = CodeFragment2.newInstance(arguments.getString("code"));
        orderStatFragment = CodeSearchFragment.newInstance(arguments.getString("code"));

        fragments.add(orderListFragment);
        fragments.add(orderStatFragment);

        tabFirst = (TextView) ViewFinder.find(rootView, R.id.SettlementOrg);
        tabSecond = (TextView) ViewFinder.find(rootView, R.id.SettlementPoint);
        indicator = (ImageView) ViewFinder.find(rootView, R.id.iv_tab_line);
        viewPager = (ViewPager) ViewFinder.find(rootView, R.id.ViewPager);

        tabFirst.setOnClickListener(this);
        tabSecond.setOnClickListener(this);

        // The pager uses the activity's fragment manager, so the fragments are owned by the
        // activity, not by this view.
        viewPager.setAdapter(new FragmentListAdapter(activity.getSupportFragmentManager(), fragments));
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * Returns early on a null or empty code. A code not listed below leaves the label as the
     * layout set it. Only "002" replaces the label with the filter spinner.
     */
    private void showOrderTypeLabel(String code) {
        if (CommonUtils2.isNullOrEmpty((CharSequence) code)) {
            return;
        }

        switch (code) {
            case "001":
                typeLabel.setText("通用工单");
                break;

            // 此类型改为下拉筛选
            case "002":
                // The spinner container is shown and the label hidden, so for this code the header
                // text comes from the spinner's selected item.
                spinnerContainer.setVisibility(View.VISIBLE);
                typeLabel.setVisibility(View.GONE);

                spinnerItems.add("全部工单");
                spinnerItems.add("故障工单");
                spinnerItems.add("质差工单");

                // The spinner uses separate layouts for the closed item and for the dropdown rows.
                // Setting the adapter makes the spinner select item 0, which leads to the
                // initialSelection branch above.
                spinnerAdapter = new ArrayAdapter<String>(context, R.layout.hiddendanger_spinner_selected, spinnerItems);
                spinnerAdapter.setDropDownViewResource(R.layout.hidden_spinner_dropdown);
                spinner.setAdapter(spinnerAdapter);
                break;

            case "905":
                typeLabel.setText("考核工单");
                break;

            case "500":
                typeLabel.setText("发电工单");
                break;

            case "504":
                typeLabel.setText("投诉工单");
                break;

            case "501":
                typeLabel.setText("隐患工单");
                break;
        }
    }

    /**
     * 选项卡改变监听事件
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
            // Moves the indicator half of screenWidth per page, following the swipe. For example,
            // screenWidth 1080 at position 0 with offset 0.5 gives 270.
            layoutParams.leftMargin = (int) ((position + positionOffset) * CommonUtils.screenWidth / 2);
            indicator.setLayoutParams(layoutParams);
        }

        @Override
        public void onPageSelected(int position) {
            // The tab colours, currentTabId, the activity flag and currentPage all change
            // together, so a swipe leaves the same state as a tab click.
            if (position == 0) {
                // 第一项
                tabFirst.setTextColor(Color.parseColor("#0B8EEC"));
                tabSecond.setTextColor(Color.parseColor("#333333"));
                currentTabId = R.id.SettlementOrg;

                activity.setFlag(0);
                currentPage = 0;
            } else {
                // 第二项
                tabFirst.setTextColor(Color.parseColor("#333333"));
                tabSecond.setTextColor(Color.parseColor("#0B8EEC"));
                currentTabId = R.id.SettlementPoint;

                activity.setFlag(1);
                currentPage = 1;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * 选项卡下划线初始偏移动画
     */
    private void animateIndicator() {
        // The indicator is measured with no size limit so that its own width is known before the
        // layout pass.
        indicator.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = CommonUtils.screenWidth;
        int viewWidth = indicator.getMeasuredWidth();
        // Centres the indicator inside the first half. For example, screenWidth 1080 and width 200
        // give (540 - 200) / 2 = 170.
        int toX = (width / 2 - viewWidth) / 2;
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, toX, 0.0f, 0.0f);
        // setFillAfter keeps the indicator at toX after the animation ends. The leftMargin set on
        // page scroll is added on top of that offset.
        translateAnimation.setFillAfter(true);
        indicator.startAnimation(translateAnimation);
    }

    /**
     * Must be called before refreshData or any click, since every view and fragment field stays
     * null until initViews runs.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.hidden_danger_order, null);
        initViews();

        animateIndicator();

        return rootView;
    }

    /**
     * Only the list page is reloaded; when the statistics page is visible, nothing happens.
     */
    public void refreshData() {
        if (currentPage == 0) {
            orderListFragment.loadData(true);
        }
    }

    public void onOrderEvent(SimplePresenter event) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 后退
            case R.id.backButton:
                activity.finish();
                break;

            // 搜索订单
            case R.id.searchButton:
                Intent i = new Intent();
                // Passes the visible page index so the search screen matches the current tab.
                i.putExtra("flag", currentPage);
                i.putExtra("code", arguments.getString("code"));
                i.setClass(context, HiddenDangerOrderSearchActivity.class);
                activity.startActivity(i);
                break;

            // 第一个选项卡
            case R.id.SettlementOrg:
                // The pager moves only when the other tab was active; onPageSelected then sets the
                // tab colours and the flag.
                if (currentTabId == R.id.SettlementPoint) {
                    viewPager.setCurrentItem(0);
                    activity.setFlag(0);
                    currentPage = 0;
                }

                currentTabId = R.id.SettlementOrg;
                break;

            // 第二个选项卡
            case R.id.SettlementPoint:
                if (currentTabId == R.id.SettlementOrg) {
                    viewPager.setCurrentItem(1);
                    activity.setFlag(1);
                    currentPage = 1;
                }

                currentTabId = R.id.SettlementPoint;

                break;
        }
    }
}
