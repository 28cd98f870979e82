/*
 * Builds a two-tab header over a ViewPager that holds a PlainFragment page and a PlainViewFragment
 * page. createView inflates the layout, wires the tabs and pager in initTabs, then centres the
 * indicator in initIndicator. Tapping a tab moves the pager. The page listener slides the
 * indicator while scrolling and recolours the tabs when a page is selected. selectedTabId is
 * shared by the click handler and the page listener so that both agree on the current tab.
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

import com.belnolio.R;
import com.belnolio.adapter.FragmentListAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;

import java.util.ArrayList;
import java.util.List;

import app.fragment.PlainFragment;
import app.fragment.PlainViewFragment;
import app.callback.ReportListPresenter;
import app.callback.ReportListView;

public class ResourceTabView extends BaseMessageView implements ReportListView, View.OnClickListener
{
	
	// 根布局
	View rootView;
	
	// 头部Tab
	private TextView firstTabView;
	private TextView secondTabView;
	private ImageView tabIndicator;
	
	/**
	 * Starts at the first tab. It is updated by tab clicks and again by onPageSelected, so it
	 * follows swipes as well as taps.
	 */
	private int selectedTabId = R.id.part_toparea_tab1_textview;
	
	private List<Fragment> fragments;
	private ViewPager viewPager;
	private Fragment firstFragment;
	private Fragment secondFragment;
	
	private Bundle bundle;
	
	/**
	 * The context must be a FragmentActivity, because it is cast here and its support fragment
	 * manager later feeds the pager adapter.
	 */
	public ResourceTabView(Context context, Bundle bundle)
	{
		super(context);
		fragments = new ArrayList<>();
		this.bundle = bundle;
		activity = (FragmentActivity) this.context;
	}
	
	/**
	 * Keeps the header in step with the pager: scrolling moves the indicator's left margin, and
	 * selecting a page recolours the tabs and records which tab is current.
	 */
	private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener()
	{
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabIndicator.getLayoutParams();
			// The code uses screenWidth / 2 as the width of one tab. With screenWidth 1080, page 0 and
			// offset 0.5 give leftMargin 270, half a tab.
			params.leftMargin = (int) ((position + positionOffset) * CommonUtils.screenWidth / 2.0F);
			tabIndicator.setLayoutParams(params);
		}
		
		@Override
		public void onPageScrollStateChanged(int state)
		{
		}
		
		@Override
		public void onPageSelected(int position)
		{
			// Position 0 is the first tab; every other position is treated as the second, which
			// covers both pages of this two-page pager.
			if (position == 0)
			{
				// The first colour marks the selected tab and the second the other tab; the else
				// branch swaps them.
				firstTabView.setTextColor(Color.parseColor("#0B8EEC"));
				secondTabView.setTextColor(Color.parseColor("#333333"));
				selectedTabId = R.id.part_toparea_tab1_textview;
			}
			else
			{
				firstTabView.setTextColor(Color.parseColor("#333333"));
				secondTabView.setTextColor(Color.parseColor("#0B8EEC"));
				selectedTabId = R.id.part_toparea_tab2_textview;
			}
		}
	};
	
	
	/**
	 * Fragments are added in order, so list index 0 is the first tab's page and index 1 the
	 * second's. The adapter receives this list.
	 */
	private void initTabs()
	{
		firstFragment = new PlainFragment();
		secondFragment = new PlainViewFragment();
		
		// 添加碎片
		fragments.add(firstFragment);
		fragments.add(secondFragment);
		
		
		// 绑定视图
		firstTabView = ViewFinder.find(rootView, R.id.part_toparea_tab1_textview);
		secondTabView = ViewFinder.find(rootView, R.id.part_toparea_tab2_textview);
		tabIndicator = ViewFinder.find(rootView, R.id.part_toparea_tabindicator_imageview);
		viewPager = ViewFinder.find(rootView, R.id.part_toparea_viewpager);
		
		firstTabView.setOnClickListener(this);
		secondTabView.setOnClickListener(this);
		
		viewPager.setAdapter(new FragmentListAdapter(activity.getSupportFragmentManager(), fragments));
		viewPager.setOnPageChangeListener(pageListener);
	}
	
	private void initIndicator()
	{
		// Measuring with UNSPECIFIED specs gives the indicator's natural width before layout has
		// run, so the width can be read right after inflation.
		tabIndicator.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// Half the screen width is taken as the width of one tab: a screenWidth of 1080 gives 540.
		int screeWidth = CommonUtils.screenWidth / 2;
		int indicatorWidth = tabIndicator.getMeasuredWidth();
		
		int padding = (screeWidth - indicatorWidth) / 2;
		
		// This centres the indicator inside one tab. With screenWidth 1080 and a 100 px indicator:
		// (540 - 100) / 2 = 220. Because of setFillAfter it stays there, drawn on top of the
		// leftMargin set while scrolling.
		TranslateAnimation translateAnimation = new TranslateAnimation(0, (screeWidth - indicatorWidth) / 2, 0, 0);
		translateAnimation.setFillAfter(true);
		tabIndicator.startAnimation(translateAnimation);
	}
	
	
	/**
	 * initTabs has to run before initIndicator, because initIndicator uses tabIndicator, which
	 * initTabs binds.
	 */
	public View createView()
	{
		rootView = LayoutInflater.from(context).inflate(R.layout.part_toparea, null);
		initTabs();
		initIndicator();
		return rootView;
	}
	
	
	public void setTabListener(ReportListPresenter listener)
	{
	
	}
	
	FragmentActivity activity;
	
	@Override
	public void onClick(View view)
	{
		// setCurrentItem is called only when the other tab was selected, so tapping the tab that
		// is already current leaves the pager alone. onPageSelected then recolours the tabs.
		switch (view.getId())
		{
			case R.id.part_toparea_tab1_textview:
				if (selectedTabId == R.id.part_toparea_tab2_textview)
				{
					viewPager.setCurrentItem(0);
				}
				selectedTabId = R.id.part_toparea_tab1_textview;
				break;
			
			case R.id.part_toparea_tab2_textview:
				if (selectedTabId == R.id.part_toparea_tab1_textview)
				{
					viewPager.setCurrentItem(1);
				}
				selectedTabId = R.id.part_toparea_tab2_textview;
				break;
		}
	}
}
