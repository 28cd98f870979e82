/*
 * Shows a monthly quality list for one class code, loaded through DataLoadPresenter7 into a
 * MyListView that the user can re-sort by two columns. createView inflates the layout, and
 * bindViews wires the listeners, reads the bundle's "major" class code and the stored login, and
 * sets the month picker to the previous month. setPresenter must be called before any request;
 * refresh switches to region mode and sends the first one. Each request goes through f_quality
 * with the current serviceName, year-month text and regionId, and the reply comes back in
 * onQualityLoaded or onError. Tapping a row in region mode narrows regionId and reloads at city or
 * company level.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.NearCheckListView;
import app.presenter.DataLoadPresenter7;

import com.belnolio.R;
import com.belnolio.adapter.QualityJiaKeAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DateUtil;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.LoginInfo;
import com.belnolio.obj.QualityJiaKeObj;
import com.belnolio.view.MyListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QualityReportView extends BaseMessageView implements NearCheckListView, View.OnClickListener {
	Activity activity;
	/**
	 * Holds the "value" array of the last successful reply; it is only read while being copied
	 * into QualityByDqs.
	 */
	private JSONArray valueArray;
	DataLoadPresenter7 presenter;
	View rootView;
	private EncryptedPreferences prefs = new EncryptedPreferences(context);
	/**
	 * Region filter that f_quality sends with every request; set from the login in bindViews and
	 * changeToDQ, and from the tapped row on a drill-down.
	 */
	private String regionId = "";
	/**
	 * Either "city" or "company"; row taps drill down only while it is "city".
	 */
	private String type = "city";
	private String dqCode = "";
	/**
	 * Sort direction flags for the two column headers; each flips on every tap of its own header.
	 */
	private boolean durationAscending = false;
	private boolean countAscending = false;

	private String roleCode;

	/**
	 * Most recently parsed row; the list itself lives in QualityByDqs.
	 */
	private QualityJiaKeObj QualityByDq;
	Bundle mSelect;
	/**
	 * Class code passed to every request; replaced by the bundle's "major" value in bindViews and
	 * refresh.
	 */
	private String wlClass = "C31";
	private LoginInfo loginInfo;
	/**
	 * Chosen by the active tab: "wlbcityquality" for region rows, "wlbcompanyquality" for company
	 * rows.
	 */
	private String serviceName = "wlbcityquality";
	/**
	 * Rows behind the list, cleared on each reply and sorted in place; row taps index into it by
	 * position, so it must match the adapter currently set.
	 */
	private List<QualityJiaKeObj> QualityByDqs = new ArrayList<>();

	public QualityReportView(Context context, Bundle bundle) {
		super(context);
		mSelect = bundle;
		activity = (Activity) context;
	}

	/**
	 * Sends one request with the current serviceName, the stored phone number, the picker's month
	 * text, the given class code and regionId; the reply arrives in onQualityLoaded or onError.
	 */
	private void f_quality(String class_code) {
		String month = getYearMonth();
		presenter.loadDetail(serviceName, prefs.getString(CommonUtils.phoneNumberKey),
				month, class_code, "1", "100", regionId);
	}

	

	/**
	 * Switches to region mode and resets the region filter from the login, so any drill-down from
	 * earlier row taps is dropped before the reload.
	 */
	private void changeToDQ() {
		mTitleDqText.setBackgroundResource(R.drawable.quality_left_selected);
		mTitleDwText.setBackgroundResource(R.drawable.quality_unselected);
		mTitleDqText.setTextColor(Color.parseColor("#ffffff"));
		mTitleDwText.setTextColor(Color.parseColor("#525252"));
		mSelectCqDx.setText("区域");

		serviceName = "wlbcityquality";
		type = "city";

		roleCode = loginInfo.value.roles.get(0).roleCode;
		dqCode = loginInfo.value.regionid;
		// Role codes MM000 to MM004 query with an empty region; every other role queries with its
		// own region id.
		if ("MM000".equals(roleCode) || "MM001".equals(roleCode) || "MM002".equals(roleCode)
				|| "MM003".equals(roleCode) || "MM004".equals(roleCode)) {
			regionId = "";
			dqCode = "";
		} else {
			regionId = dqCode;
		}
		// The title view is shared through a static field of CoverageTabView2.
		CoverageTabView2.titleText.setText("质量指标");
		f_quality(wlClass);

	}

	/**
	 * Switches to company mode for the current regionId and reloads; unlike changeToDQ it leaves
	 * the region filter and the column label as they are, so callers set the label themselves.
	 */
	private void changeToDW() {
		mTitleDwText.setBackgroundResource(R.drawable.quality_right_selected);
		mTitleDqText.setBackgroundResource(R.drawable.quality_unselected);
		mTitleDwText.setTextColor(Color.parseColor("#ffffff"));
		mTitleDqText.setTextColor(Color.parseColor("#525252"));
		type = "company";
		serviceName = "wlbcompanyquality";
		f_quality(wlClass);
	}

	private RelativeLayout mTitleLayout;

	private TextView mTitleDqText;

	private TextView mTitleDwText;

	private TextView mSelectNyText;

	private TextView mSelectNyNyText;

	private TextView mSelectNyYqText;

	private FrameLayout mSelectNyUpLayout;

	private FrameLayout mSelectNyDownLayout;

	private RelativeLayout mNyChooseLayout;

	private TextView mSelectCqDx;

	private LinearLayout mSearchDurationLayout;

	private TextView mSearchDurationText;

	private ImageView mSearchDurationSwitchImg;

	private LinearLayout mSearchCountLayout;

	private TextView mSearchCountText;

	private ImageView mSearchCountSwitchImg;

	private MyListView mResultsListVeiw;
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.report_dq_tv) {
			changeToDQ();

		} else if (viewId == R.id.report_dw_tv) {
			// changeToDW does not set the label, so the tab click sets it here; a row tap sets it
			// to the region name instead.
			mSelectCqDx.setText("代维单位");
			changeToDW();
		} else if (viewId == R.id.select_ny_up) {
			preMonth();

		} else if (viewId == R.id.select_ny_down) {
			nextMonth();

		} else if (viewId == R.id.search_duration) {
			// durationAscending starts false, so the first tap sorts ascending. A new adapter is set after
			// each sort so the list shows the reordered rows.
			if (durationAscending) {
				durationAscending = false;
				sortByZal(QualityByDqs, false);
				mSearchDurationSwitchImg.setBackgroundResource(R.drawable.descending);
			} else {
				durationAscending = true;
				sortByZal(QualityByDqs, true);
				mSearchDurationSwitchImg.setBackgroundResource(R.drawable.ascending);
			}
			mResultsListVeiw.setAdapter(new QualityJiaKeAdapter(context, QualityByDqs));
		} else if (viewId == R.id.search_count) {
			// Same toggle as above, but keyed on the count column and its own flag countAscending.
			if (countAscending) {
				countAscending = false;
				sortByZacljsl(QualityByDqs, false);
				mSearchCountSwitchImg.setBackgroundResource(R.drawable.descending);
			} else {
				countAscending = true;
				sortByZacljsl(QualityByDqs, true);
				mSearchCountSwitchImg.setBackgroundResource(R.drawable.ascending);
			}
			mResultsListVeiw.setAdapter(new QualityJiaKeAdapter(context, QualityByDqs));
		}
	}

	/**
	 * Code "0" fills the list from the "value" array. Code "50" shows an empty list and a no-data
	 * dialog. Any other code shows an empty list and toasts the mapped error text only when
	 * CommonUtils.redirectOnAuthError returns true. A reply that is not JSON or lacks "code"
	 * throws JSONException after the loading dialog has been dismissed.
	 */
	@Override
	public void onQualityLoaded(String result) throws JSONException {
		LoadingDialog.dismissLoading();
		JSONObject jsonObject = new JSONObject(result);
		// Rows are cleared on every response, and the adapter is replaced to match.
		QualityByDqs.clear();
		if ("0".equals(jsonObject.getString("code"))) {
			valueArray = jsonObject.getJSONArray("value");
			if (valueArray.length() > 0) {
				for (int i = 0; i < valueArray.length(); i++) {
					QualityByDq = JsonUtils.parseObject(valueArray.get(i).toString(), QualityJiaKeObj.class);
					QualityByDqs.add(QualityByDq);
				}
			}
			mResultsListVeiw.setAdapter(new QualityJiaKeAdapter(context, QualityByDqs));

		} else {
			QualityByDqs.clear();
			mResultsListVeiw.setAdapter(new QualityJiaKeAdapter(context, QualityByDqs));
			if ("50".equals(jsonObject.getString("code"))) {
				DialogUtils.showSingleButtonDialog(context, "暂无考核数据！", 2,
						"提示", null);
			} else {
				if(CommonUtils.redirectOnAuthError(context, jsonObject.optString("code"))){
					ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonObject.getString("code")));
				}
			}
		}
	}

	/**
	 * Any request failure closes the loading dialog and shows the exception text in a dialog; the
	 * list keeps its previous rows.
	 */
	@Override
	public void onError(Throwable ex) {
		LoadingDialog.dismissLoading();
		DialogUtils.showSingleButtonDialog(context, "请求失败error：" + ex, 5,
				"提示", null);
	}

	/**
	 * Must be called before the first request, because f_quality calls the presenter directly.
	 */
	public void setPresenter(DataLoadPresenter7 presenter) {
		this.presenter = presenter;
	}


	/**
	 * Sorts in place by the sign of a getZacljsl difference: ascending compares first minus
	 * second, and descending swaps the operands. For values 3 and 5, ascending returns -1 so 3
	 * comes first, and descending returns 1 so 5 comes first. Collections.sort is stable, so equal
	 * values keep their order.
	 */
	public void sortByZacljsl(List<QualityJiaKeObj> list, Boolean ascending) {
		Collections.sort(list, new Comparator<QualityJiaKeObj>() {
			@Override
			public int compare(QualityJiaKeObj first, QualityJiaKeObj second) {
				if (ascending) {
					if ((first.getZacljsl() - second.getZacljsl()) == 0) {
						return 0;
					} else if ((first.getZacljsl() - second.getZacljsl()) > 0) {
						return 1;
					} else if ((first.getZacljsl() - second.getZacljsl()) < 0) {
						return -1;
					} else {
						return 0;
					}
				} else {
					if ((second.getZacljsl() - first.getZacljsl()) == 0) {
						return 0;
					} else if ((second.getZacljsl() - first.getZacljsl()) > 0) {
						return 1;
					} else if ((second.getZacljsl() - first.getZacljsl()) < 0) {
						return -1;
					} else {
						return 0;
					}
				}
			}
		});
	}

	/**
	 * Same scheme as sortByZacljsl, keyed on getZal; the duration header uses it.
	 */
	public void sortByZal(List<QualityJiaKeObj> list, Boolean ascending) {
		Collections.sort(list, new Comparator<QualityJiaKeObj>() {
			@Override
			public int compare(QualityJiaKeObj first, QualityJiaKeObj second) {
				if (ascending) {
					if ((first.getZal() - second.getZal()) == 0) {
						return 0;
					} else if ((first.getZal() - second.getZal()) > 0) {
						return 1;
					} else if ((first.getZal() - second.getZal()) < 0) {
						return -1;
					} else {
						return 0;
					}
				} else {
					if ((second.getZal() - first.getZal()) == 0) {
						return 0;
					} else if ((second.getZal() - first.getZal()) > 0) {
						return 1;
					} else if ((second.getZal() - first.getZal()) < 0) {
						return -1;
					} else {
						return 0;
					}
				}
			}
		});
	}

	/**
	 * Looks up every view under rootView, so createView must have inflated the layout first. It
	 * also loads the login JSON stored under CommonUtils.loginBodyKey, which changeToDQ relies on
	 * later, and sets the picker month without sending a request.
	 */
	private void bindViews() {
		mTitleLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.report_area_titlelay);

		mTitleDqText = (TextView) ViewFinder.find(rootView, R.id.report_dq_tv);
		mTitleDwText = (TextView) ViewFinder.find(rootView, R.id.report_dw_tv);

		mSelectNyText = (TextView) ViewFinder.find(rootView, R.id.select_ny_tv);
		mSelectNyNyText = (TextView) ViewFinder.find(rootView, R.id.select_ny_ny);
		mSelectNyYqText = (TextView) ViewFinder.find(rootView, R.id.select_ny_yq);
		mSelectNyUpLayout = (FrameLayout) ViewFinder.find(rootView, R.id.select_ny_up);
		mSelectNyDownLayout = (FrameLayout) ViewFinder.find(rootView, R.id.select_ny_down);
		mNyChooseLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.select_ny_lay);

		mSelectCqDx = (TextView) ViewFinder.find(rootView, R.id.select_cq_dx_tv);

		mSearchDurationLayout = (LinearLayout) ViewFinder.find(rootView, R.id.search_duration);
		mSearchDurationText = (TextView) ViewFinder.find(rootView, R.id.search_duration_text);
		mSearchDurationSwitchImg = (ImageView) ViewFinder.find(rootView, R.id.search_duration_switch_img);

		mSearchCountLayout = (LinearLayout) ViewFinder.find(rootView, R.id.search_count);
		mSearchCountText = (TextView) ViewFinder.find(rootView, R.id.search_count_text);
		mSearchCountSwitchImg = (ImageView) ViewFinder.find(rootView, R.id.search_count_switch_img);

		mResultsListVeiw = (MyListView) ViewFinder.find(rootView, R.id.results_listview);// 列表

		// Only region mode drills down; in company mode row taps are ignored.
		mResultsListVeiw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if ("city".equals(type)) {
					QualityJiaKeObj quality = QualityByDqs.get(position);
					dqCode = quality.getRegionid();
					regionId = dqCode;
					String cityName = quality.getDimension();
					// A region id such as "ABCD00" stays at city level for that region; any other
					// non-empty id switches to company level.
					if (CommonUtils.isEmptyObject(regionId) || (regionId.length() >= 4 && "00".equals(regionId.substring(4)))) {
						mSelectCqDx.setText("" + cityName);
						CoverageTabView2.titleText.setText("质量指标（" + cityName + "）");
						type = "city";
						serviceName = "wlbcityquality";

						f_quality(wlClass);
					} else {
						mSelectCqDx.setText("" + cityName);
						CoverageTabView2.titleText.setText("质量指标（" + cityName + "）");
						changeToDW();
					}
				}
			}
		});
		mTitleDqText.setOnClickListener(this);
		mTitleDwText.setOnClickListener(this);
		mSelectNyUpLayout.setOnClickListener(this);
		mSelectNyDownLayout.setOnClickListener(this);
		mSearchDurationLayout.setOnClickListener(this);
		mSearchCountLayout.setOnClickListener(this);

		mSearchDurationText.setText("障碍时长（小时）");
		mSearchCountText.setText("光缆障碍次数");

		// If the bundle has no "major" key, Bundle.getString returns null and wlClass becomes
		// null.
		wlClass = mSelect.getString("major");
		EncryptedPreferences sharedPreferences = EncryptedPreferences.getInstance(context);
		String dataJson = sharedPreferences.getString(CommonUtils.loginBodyKey);
		loginInfo = InstanceHolder.getInstance().fromJson(dataJson, LoginInfo.class);
		// Only the first listed role decides the region filter.
		roleCode = loginInfo.value.roles.get(0).roleCode;
		dqCode = loginInfo.value.regionid;
		if ("MM000".equals(roleCode) || "MM001".equals(roleCode) || "MM002".equals(roleCode)
				|| "MM003".equals(roleCode) || "MM004".equals(roleCode)) {
			regionId = "";
			dqCode = "";
		} else {
			regionId = dqCode;
		}
		initDate();

		getYearMonth();

	}

	/**
	 * Joins the year and month texts with a hyphen and no zero padding, so month 3 gives
	 * "<year>-3"; f_quality sends this string as the month.
	 */
	public String getYearMonth() {
		String year = mSelectNyText.getText().toString();
		String month = mSelectNyNyText.getText().toString();
		return year + "-" + month;
	}

	/**
	 * Re-reads the class code, resets the picker to the previous month and reloads in region mode,
	 * which drops any drill-down or company tab.
	 */
	public void refresh() {

		wlClass = mSelect.getString("major");
		initDate();
		changeToDQ();
	}

	/**
	 * Advances the picker one month and reloads: month 12 rolls over to month 1 and the year text
	 * goes up by one, while any other month just adds one.
	 */
	public void nextMonth() {

		int nf = Integer.parseInt(mSelectNyText.getText().toString());
		int yq = Integer.parseInt(mSelectNyNyText.getText().toString());
		if (yq == 12) {
			nf += 1;
			mSelectNyText.setText("" + nf);
			mSelectNyNyText.setText("1");
		} else {
			yq += 1;
			mSelectNyNyText.setText("" + yq);
		}
		f_quality(wlClass);
	}

	/**
	 * Must run before any other method that touches views, because bindViews fills every view
	 * field.
	 */
	public View createView() {
		rootView = LayoutInflater.from(context).inflate(R.layout.activity_quality_report_detail, null);
		bindViews();
		return rootView;
	}

	/**
	 * Mirror of nextMonth: month 1 goes back to month 12 and the year text drops by one.
	 */
	public void preMonth() {

		int nf = Integer.parseInt(mSelectNyText.getText().toString());
		int yq = Integer.parseInt(mSelectNyNyText.getText().toString());
		if (yq == 1) {
			nf -= 1;
			mSelectNyText.setText("" + nf);
			mSelectNyNyText.setText("12");
		} else {
			yq -= 1;
			mSelectNyNyText.setText("" + yq);
		}
		f_quality(wlClass);
	}

	/**
	 * Sets the picker to the current year and month from DateUtil, then steps back one month, so
	 * the default report month is the previous one; in January this gives December of the previous
	 * year. No request is sent.
	 */
	public void initDate() {
		mSelectNyText.setText("" + DateUtil.getCurrentYear());
		mSelectNyNyText.setText("" + DateUtil.getCurrentMonth());
		int nf = Integer.parseInt(mSelectNyText.getText().toString());
		int yq = Integer.parseInt(mSelectNyNyText.getText().toString());
		if (yq == 1) {
			nf -= 1;
			mSelectNyText.setText("" + nf);
			mSelectNyNyText.setText("12");
		} else {
			yq -= 1;
			mSelectNyNyText.setText("" + yq);
		}
	}

}
