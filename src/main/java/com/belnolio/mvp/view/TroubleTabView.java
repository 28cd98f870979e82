/*
 * Shows a ticket screen for the "code" argument as two pages: a CodeFragment3 list and a
 * CodeSearchFragment, both built with that code. For code "002", a spinner replaces the title and
 * lets the user narrow the list to "002_1" or "002_2". Changing it updates both fragments but
 * reloads only the visible one. For the other known codes, the title text is set instead. The
 * selected page is tracked in selectedTabId (title view id) and selectedTab (0 or 1), and is
 * mirrored to the activity through setFlag. The search button passes it to TroubleSearchActivity.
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

import app.callback.EmptyView3;
import app.callback.SimplePresenter;
import app.fragment.CodeFragment3;
import app.fragment.CodeSearchFragment;

import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.activity.TroubleSearchActivity;
import com.belnolio.adapter.FragmentListAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;

import java.util.ArrayList;
import java.util.List;

public class TroubleTabView extends BaseMessageView implements EmptyView3, View.OnClickListener {
    View rootView;
    BaseActivity activity;
    /**
     * Spinner reports its initial selection through onItemSelected; this flag makes that first
     * call only style the label, with no reload.
     */
    private Boolean firstSelection = true;
    private TextView leftTab, rightTab, ticketTypeView;
    private ImageView backButton,searchButton, tabIndicator;
    private ViewPager viewPager;
    private CodeFragment3 firstPresenter;
    private CodeSearchFragment secondPresenter;
    private Bundle arguments;
    private List<Fragment> fragments;
    private Spinner filterSpinner;
    private List<String> filterItems;
    private ArrayAdapter<String> filterAdapter;
    /**
     * selectedTabId holds the id of the selected title view and selectedTab its page index, 0 or
     * 1; both change together on clicks and page changes.
     */
    private int selectedTabId, selectedTab;
    private FrameLayout filterContainer;

    {
        selectedTabId = R.id.title_leftTv;
        fragments = new ArrayList<>();
    }

    public TroubleTabView(Context context, Bundle arguments) {
        super(context);
        this.arguments = arguments;
        activity = (BaseActivity) context;
        // The context must be a BaseActivity; its flag starts at 0 to match page 0.
        activity.setFlag(0);
        selectedTab = 0;
    }

    /**
     * Only "002" turns on the spinner and hides the title text; any unlisted code leaves the title
     * as in the layout. The code must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    private void setTicketTitle(String code) {
        switch (code) {
            case "002":
                filterContainer.setVisibility(View.VISIBLE);
                ticketTypeView.setVisibility(View.GONE);
                // The order fixes position 0 as "全部工单", the label the first selection shows.
                filterItems.add("全部工单");
                filterItems.add("故障工单");
                filterItems.add("质差工单");
                filterAdapter = new ArrayAdapter<String>(context, R.layout.custom_layout, filterItems);
                filterAdapter.setDropDownViewResource(R.layout.custom_layout_dropdown);
                filterSpinner.setAdapter(filterAdapter);
                break;
            case "501":// 隐患工单
                ticketTypeView.setText("隐患工单");
                break;
            case "001":// 通用工单
                ticketTypeView.setText("通用工单");
                break;
            case "500":// 发电
                ticketTypeView.setText("发电工单");
                break;
            case "504":// 投诉工单
                ticketTypeView.setText("投诉工单");
                break;
            case "905":// 考核工单
                ticketTypeView.setText("考核工单");
                break;
        }
    }

    /**
     * filterContainer, filterItems, filterSpinner and ticketTypeView must all be set before
     * setTicketTitle runs, because it uses them. The fragments are added in page order, 0 then 1.
     */
    private void initViews() {
        filterContainer = ViewFinder.findView(rootView, R.id.filter_container);
        filterItems = new ArrayList<>();
        filterSpinner = ViewFinder.findView(rootView,R.id.filter_spinner);
        filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Assumes the custom_layout row is a TextView.
                TextView tv = (TextView) view;
                if(firstSelection){
                    tv.setText(filterItems.get(0));
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    tv.setTextSize(18);
                    firstSelection = false;
                }else{
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    tv.setTextSize(18);
                    tv.setText((CharSequence) filterSpinner.getSelectedItem());
                    tv.setGravity(Gravity.LEFT);
                    String code;
                    // Maps the chosen label to a code. Example: "质差工单" sends "002_2" to both
                    // fragments, but only the page in selectedTab reloads now.
                    switch ((String) filterSpinner.getSelectedItem()) {
                        case "故障工单":
                            code = "002_1";
                            break;
                        case "质差工单":
                            code = "002_2";
                            break;
                        case "全部工单":
                        default:
                            code = "002";
                            break;
                    }
                    firstPresenter.updateCode(code);
                    secondPresenter.updateCode(code);
                    if (selectedTab == 0) {
                        firstPresenter.loadData(true);
                    } else {
                        secondPresenter.loadData(true);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        backButton = ViewFinder.findView(rootView, R.id.left_btn);
        backButton.setOnClickListener(this);
        ticketTypeView = ViewFinder.findView(rootView, R.id.tv_top_title);
        searchButton = ViewFinder.findView(rootView,R.id.right_btn);
        searchButton.setOnClickListener(this);
        setTicketTitle(arguments.getString("code"));
        firstPresenter = CodeFragment3.newInstance(arguments.getString("code"));
        secondPresenter = CodeSearchFragment.newInstance(arguments.getString("code"));
        fragments.add(firstPresenter);
        fragments.add(secondPresenter);
        leftTab = ViewFinder.findView(rootView, R.id.title_leftTv);
        rightTab = ViewFinder.findView(rootView, R.id.title_rightTv);
        tabIndicator = ViewFinder.findView(rootView,R.id.tab_indicator);
        viewPager = ViewFinder.findView(rootView,R.id.storageproblem_viewpager);
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);
        viewPager.setAdapter(new FragmentListAdapter(activity.getSupportFragmentManager(), fragments));
        // The listener is a field initializer, so it is set before this method runs.
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

  public void setPresenter(SimplePresenter presenter) {
  }

  private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabIndicator.getLayoutParams();
            // Each page moves the indicator by half of CommonUtils.screenWidth. For example, with
            // 1080, scrolling halfway off page 0 (offset 0.5) gives a left margin of 270.
            lp.leftMargin = (int) ((position + positionOffset) * CommonUtils.screenWidth / 2);
            tabIndicator.setLayoutParams(lp);  //给ImageView设置布局参数
        }

        @Override
        public void onPageSelected(int position) {
            if(position == 0){
                leftTab.setTextColor(Color.parseColor("#0B8EEC"));
                rightTab.setTextColor(Color.parseColor("#333333"));
                selectedTabId = R.id.title_leftTv;
                // Keeps the activity's flag equal to the page shown, whether the page changed by
                // swiping or by tapping.
                activity.setFlag(0);
                selectedTab = 0;
            }else{
                leftTab.setTextColor(Color.parseColor("#333333"));
                rightTab.setTextColor(Color.parseColor("#0B8EEC"));
                selectedTabId = R.id.title_rightTv;
                activity.setFlag(1);
                selectedTab = 1;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void animateIndicator() {
        // Measured unconstrained because the view has not been laid out yet, so getMeasuredWidth
        // gives the indicator's natural width.
        tabIndicator.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // This is the shift that centres the indicator in a half-width slot. For example, with a
        // screenWidth of 1080 and a measured width of 100: (540 − 100) / 2 = 220. setFillAfter keeps
        // it there once the animation ends.
        int transWidth = ((CommonUtils.screenWidth / 2) - tabIndicator.getMeasuredWidth()) / 2;
        TranslateAnimation animation = new TranslateAnimation(0, transWidth, 0, 0);
        animation.setFillAfter(true);
        tabIndicator.startAnimation(animation);
    }

  public View createView() {
      rootView = LayoutInflater.from(context).inflate(R.layout.activity_code_tab, null);
      initViews();
      animateIndicator();
      return rootView;
  }

    /**
     * Reloads only when the list page is shown; on the search page it does nothing.
     */
    public void loadFirstPage(){
        if(selectedTab == 0)
          firstPresenter.loadData(true);
    }

  @Override
  public void onClick(View v) {
    switch (v.getId()){
      case R.id.title_leftTv:
          // Switches only when the other title was selected; setCurrentItem also fires
          // onPageSelected, which recolours the titles.
          if(selectedTabId == R.id.title_rightTv){
            viewPager.setCurrentItem(0);
            activity.setFlag(0);
            selectedTab = 0;
          }
          selectedTabId = R.id.title_leftTv;
        break;
      case R.id.title_rightTv:
          if(selectedTabId == R.id.title_leftTv){
            viewPager.setCurrentItem(1);
            activity.setFlag(1);
            selectedTab = 1;
          }
          selectedTabId = R.id.title_rightTv;
        break;
        case R.id.right_btn:
            Intent intent = new Intent();
            // Passes the current page index, so the search opens in the mode of the page being
            // viewed.
            intent.putExtra("flag",selectedTab);
            intent.putExtra("code",arguments.getString("code"));
            intent.setClass(context, TroubleSearchActivity.class);
            activity.startActivity(intent);
            break;
        case R.id.left_btn:
            // The back button closes the hosting activity.
            activity.finish();
            break;
    }
  }
}
