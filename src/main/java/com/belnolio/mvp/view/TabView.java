/*
 * Shows two fragments in a ViewPager under two text tabs, with an indicator image that slides as
 * the pager moves. setParam must be called before createView, because initPager passes param to
 * both fragments when it builds them. createView then wires the tabs and the pager and places the
 * indicator. Tab clicks move the pager, and pageListener moves the indicator and recolours the
 * tabs. currentTabId records the current tab for both paths.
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

import app.fragment.TitleFragment;
import app.fragment.TitledFragment;
import app.callback.AgreementPresenter;
import app.callback.EmptyView10;

import com.belnolio.R;
import com.belnolio.adapter.FragmentListAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;

import java.util.ArrayList;
import java.util.List;

public class TabView extends BaseMessageView implements EmptyView10, View.OnClickListener {

	View view;
	/**
	 * Id of the tab view that counts as current. It starts at the first tab, matching the pager's
	 * first page.
	 */
	private int currentTabId = R.id.txt_title;
	private ImageView indicator;
	private ViewPager pager;
	private TextView tabOne;
	private TextView tabTwo;
	private String param;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private Fragment firstFragment;
	private Fragment secondFragment;
	Bundle args;
	FragmentActivity fragmentActivity;

	public TabView(Context context, Bundle args) {
		super(context);
		this.args = args;
		// The context must be a FragmentActivity, whose support fragment manager backs the pager
		// adapter; the cast throws otherwise.
		fragmentActivity = (FragmentActivity) this.context;
	}


	private void initPager() {

		// Fragment order sets page order: page 0 comes from TitleFragment and page 1 from
		// TitledFragment, matching tabOne and tabTwo.
		firstFragment = TitleFragment.newInstance(param);
		secondFragment = TitledFragment.newInstance(param);
		fragments.add(firstFragment);
		fragments.add(secondFragment);

		tabOne = (TextView)ViewFinder.findView(view, R.id.txt_title);
		tabTwo = (TextView)ViewFinder.findView(view, R.id.txt_content);
		indicator = (ImageView)ViewFinder.findView(view, R.id.cursor);
		pager = (ViewPager)ViewFinder.findView(view, R.id.vPager);
		tabOne.setOnClickListener(this);
		tabTwo.setOnClickListener(this);

		pager.setAdapter(new FragmentListAdapter(fragmentActivity.getSupportFragmentManager(), fragments));
		pager.setOnPageChangeListener(pageListener);
	}


	private void initIndicator() {

		// Measuring with unspecified specs makes getMeasuredWidth usable before layout has run.
		indicator.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// Centres the indicator within the first tab, taking CommonUtils.screenWidth / 2 as one
		// tab's width. For example, screenWidth 720 and an indicator 100 wide give (360 - 100) / 2 =
		// 130.
		int marginLeft = (CommonUtils.screenWidth / 2 - indicator.getMeasuredWidth()) /2;

		TranslateAnimation animation = new TranslateAnimation(0, marginLeft,
				0, 0);
		// setFillAfter keeps the indicator at the animated offset after the animation ends instead
		// of snapping back.
		animation.setFillAfter(true);
		indicator.startAnimation(animation);
	}

	public View createView() {
		view = LayoutInflater.from(context).inflate(R.layout.fragment_top_tab, null);
		initPager();
		initIndicator();
		return view;
	}

	public void setParam(String param) {
		this.param = param;
	}


	private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
			// The margin follows the swipe at half of screenWidth per page. For example, position 0
			// with offset 0.5 and screenWidth 720 gives 180.
			layoutParams.leftMargin = (int) ((position + positionOffset) * CommonUtils.screenWidth / 2.0F);
			indicator.setLayoutParams(layoutParams);
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageSelected(int position) {

			// Page 0 highlights tabOne in #0B8EEC and greys tabTwo in #333333, and any other page
			// does the reverse. currentTabId follows the page so tab clicks know which page is
			// shown.
			if (position == 0) {
				tabOne.setTextColor(Color.parseColor("#0B8EEC"));
				tabTwo.setTextColor(Color.parseColor("#333333"));
				currentTabId = R.id.txt_title;
			} else {
				tabOne.setTextColor(Color.parseColor("#333333"));
				tabTwo.setTextColor(Color.parseColor("#0B8EEC"));
				currentTabId = R.id.txt_content;
			}
		}
	};

	@Override
	public void onClick(View v) {

		// A click moves the pager only when the other tab is current, so clicking the current tab
		// does nothing visible. The page change that follows recolours the tabs through
		// pageListener.
		switch (v.getId()) {
			case R.id.txt_title:
				if (currentTabId == R.id.txt_content) {
					pager.setCurrentItem(0);
				}
				currentTabId = R.id.txt_title;
				break;
			case R.id.txt_content:
				if (currentTabId == R.id.txt_title) {
					pager.setCurrentItem(1);
				}
				currentTabId = R.id.txt_content;
				break;
		}
	}

	public void onEventReceived(AgreementPresenter event) {

	}
}
