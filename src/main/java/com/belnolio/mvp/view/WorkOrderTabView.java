/*
 * Holds a two-page pager of work orders, to-do and done, each a fragment built from the "code"
 * argument. Tapping a tab title moves the pager, and a page change recolours the titles and
 * records the current tab, so currentTabId is shared by onClick and the page listener. While a
 * page is dragged, the indicator's left margin follows the scroll. createView inflates the layout,
 * builds the views and then plays the indicator's start animation.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.fragment.CodeStatusFragment;
import app.fragment.CodeTabFragment;
import app.callback.EmptyView3;
import app.presenter.MessagePresenter;

import com.belnolio.R;
import com.belnolio.adapter.FragmentListAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderTabView extends BaseMessageView implements EmptyView3, View.OnClickListener {

    View rootView;
    private TextView todoTab, doneTab;
    private ImageView indicator;
    private ViewPager viewPager;

    /**
     * Starts on the to-do tab to match the pager's first page.
     */
    private int currentTabId = R.id.tv_todo_tab;

    FragmentActivity fragmentActivity;

    /**
     * 0 or 1, matching the page last selected.
     */
    private int currentIndex;

    private List<Fragment> fragments = new ArrayList<>();

    private CodeTabFragment todoFragment;
    private CodeStatusFragment doneFragment;

    /**
     * Must contain "code"; both fragments are created from it.
     */
    private final Bundle args;

    public WorkOrderTabView(Context context, Bundle args) {
        super(context);
        this.args = args;
        // The context must be a FragmentActivity, whose support fragment manager feeds the pager
        // adapter.
        fragmentActivity = (FragmentActivity) context;
    }

    private void initViews() {
        todoFragment = CodeTabFragment.newInstance(args.getString("code"));
        doneFragment = CodeStatusFragment.newInstance(args.getString("code"));

        // The list order fixes the page order: index 0 is to-do, 1 is done.
        fragments.add(todoFragment);
        fragments.add(doneFragment);

        todoTab = ViewFinder.findView(rootView, R.id.tv_todo_tab);
        doneTab = ViewFinder.findView(rootView, R.id.tv_done_tab);
        todoTab.setText("待办工单");
        doneTab.setText("已办工单");
        indicator = ViewFinder.findView(rootView, R.id.iv_tab_indicator);
        viewPager = ViewFinder.findView(rootView, R.id.view_pager);

        todoTab.setOnClickListener(this);
        doneTab.setOnClickListener(this);

        viewPager.setAdapter(new FragmentListAdapter(fragmentActivity.getSupportFragmentManager(), fragments));
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    private void startIndicatorAnimation() {
        // Measured with UNSPECIFIED specs to get the indicator's own width before any layout pass
        // has run.
        indicator.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int lineLength = indicator.getMeasuredWidth();

        // This centres the indicator in half of screenWidth. With screenWidth 1080 and width 100, the
        // offset is (540 - 100) / 2 = 220.
        int offset = (CommonUtils.screenWidth / 2 - lineLength) / 2;
        TranslateAnimation translateAnimation = new TranslateAnimation(0, offset, 0, 0);
        // Fill-after keeps the indicator at the animation's end offset instead of snapping back.
        translateAnimation.setFillAfter(true);
        indicator.startAnimation(translateAnimation);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // 设置游标移动的位移
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicator.getLayoutParams();
            // The margin follows the drag: position 0 at offset 0.5 with screenWidth 1080 gives 270.
            params.leftMargin = (int) ((position + positionOffset) * CommonUtils.screenWidth / 2);
            indicator.setLayoutParams(params);
        }

        @Override
        public void onPageSelected(int position) {
            // Position 0 highlights the to-do title; any other position is treated as the done
            // tab.
            if (position == 0) {
                todoTab.setTextColor(Color.parseColor("#0B8EEC"));
                doneTab.setTextColor(Color.parseColor("#333333"));
                currentTabId = R.id.tv_todo_tab;
                currentIndex = 0;
            } else {
                todoTab.setTextColor(Color.parseColor("#333333"));
                doneTab.setTextColor(Color.parseColor("#0B8EEC"));
                currentTabId = R.id.tv_done_tab;
                currentIndex = 1;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_work_order_tab, null);
        initViews();
        startIndicatorAnimation();
        return rootView;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_todo_tab: // 第一个标签
                // The pager moves only when switching from the other tab; the page listener then
                // sets the same tab id and colours, so tapping the active tab changes nothing.
                if (currentTabId == R.id.tv_done_tab) {
                    // 显示第一个标签
                    viewPager.setCurrentItem(0);
                }
                currentTabId = R.id.tv_todo_tab;
                break;
            case R.id.tv_done_tab: // 第二个标签
                if (currentTabId == R.id.tv_todo_tab) {
                    // 显示第二个标签
                    viewPager.setCurrentItem(1);
                }
                currentTabId = R.id.tv_done_tab;
                break;
        }
    }

    /**
     * Accepts the presenter but keeps no reference to it.
     */
    public void setPresenter(MessagePresenter presenter) {

    }
}
