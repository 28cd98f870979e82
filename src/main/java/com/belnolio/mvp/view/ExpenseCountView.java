/*
 * Shows a cost-statistics screen: a month/quarter/year tab row, previous and next buttons that
 * step the period shown in dateText, and a list of cost entries that can be re-sorted by order or
 * by cost. The period mode and period label live in the static fields FeeStatisticsView.season and
 * FeeStatisticsView.dateLabel, so they are shared with that class and outlive this view.
 * createView must run before any other call, because every handler touches the views it binds, and
 * setPresenter must run before loadData. loadData turns the label into a date range and asks the
 * presenter for data, and showDataText decrypts the reply, sorts it by cost and installs a new
 * adapter.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.adapter.ExpenseCountAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.EpenseCountObj;
import com.belnolio.obj.EpenseCountObj.ValueBean;

import app.callback.ResultView3;
import app.presenter.DataLoadPresenter3;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpenseCountView extends BaseMessageView implements ResultView3, View.OnClickListener {

	private View rootView;
	private DataLoadPresenter3 presenter;
	Bundle arguments;

	private TextView tabMonth, tabSeason, tabYear;
	private LinearLayout prevLayout, nextLayout;
	private TextView dateText;
	private TextView dimensionText;
	private LinearLayout orderToggleLayout, costToggleLayout;
	private ImageView orderArrow, costArrow;
	// 排序标识
	private boolean orderDescending, costDescending;
	private ListView listView;
	private ExpenseCountAdapter adapter;

	/**
	 * Holds the rows of the latest response. loadData clears it and showDataText refills it, and
	 * the sort toggles reorder it in place before notifying the adapter.
	 */
	List<ValueBean> items = new ArrayList<>();
	/**
	 * Built in a field initializer, which runs after super(context), and read in loadData for the
	 * phone-number key sent with each request.
	 */
	private EncryptedPreferences prefs = new EncryptedPreferences(context);
	private Activity activity;

	public ExpenseCountView(Context context, Bundle arguments) {
		super(context);
		this.arguments = arguments;
		// The cast throws ClassCastException unless the view is created with an Activity context.
		activity = (Activity) context;
	}

	/**
	 * 根据当前状态生成日期范围字符串 格式：yyyy-MM-dd,yyyy-MM-dd
	 */
	private String getDateRangeString() {
		// dateText holds "yyyy年MM月" in month mode, "yyyy年N季度" in season mode and "yyyy年" in year
		// mode, and each helper below relies on those fixed character positions.
		if (FeeStatisticsView.season.equals("month")) {
			return getdatemonth(dateText.getText().toString());
		} else if (FeeStatisticsView.season.equals("season")) {
			return getdateseason(dateText.getText().toString());
		} else if (FeeStatisticsView.season.equals("year")) {
			return getdateyear(dateText.getText().toString());
		}
		// loadData cuts the result at a comma, so FeeStatisticsView.season must be month, season or year
		// before it runs.
		return "";
	}

	private String getdateyear(String text) {
		String year = text.substring(0, 4);
		// For "2023年" this returns "2023-01-01,2023-12-31".
		return year + "-01-01" + "," + year + "-12-31";
	}

	private String getdatemonth(String text) {
		String year = text.substring(0, 4);
		String month = text.substring(5, 7);
		int monthNo = Integer.parseInt(month);
		// The last day comes from the month's length. For example "2023年04月" gives
		// "2023-04-01,2023-04-30".
		if (monthNo == 1 || monthNo == 3 || monthNo == 5 || monthNo == 7 || monthNo == 8 || monthNo == 10 || monthNo == 12) {
			return year + "-" + month + "-01" + "," + year + "-" + month + "-31";
		} else if (monthNo == 4 || monthNo == 6 || monthNo == 9 || monthNo == 11) {
			return year + "-" + month + "-01" + "," + year + "-" + month + "-30";
		} else {
			int yearValue = Integer.parseInt(year);
			// This is the Gregorian leap-year rule: 2024 gives February 29, while 1900 (divisible
			// by 100 but not by 400) and 2023 give February 28.
			if ((yearValue % 4 == 0 && yearValue % 100 != 0) || (yearValue % 400 == 0)) {
				return year + "-" + month + "-01" + "," + year + "-" + month + "-29";
			} else {
				return year + "-" + month + "-01" + "," + year + "-" + month + "-28";
			}
		}
	}

	private String getdateseason(String text) {
		String year = text.substring(0, 4);
		// Index 5 is the quarter digit that follows 年, so "2024年3季度" gives
		// "2024-07-01,2024-09-30"; a digit outside 1 to 4 gives "".
		String season = text.substring(5, 6);
		int seasonNo = Integer.parseInt(season);
		if (seasonNo == 1) {
			return year + "-01-01" + "," + year + "-03-31";
		} else if (seasonNo == 2) {
			return year + "-04-01" + "," + year + "-06-30";
		} else if (seasonNo == 3) {
			return year + "-07-01" + "," + year + "-09-30";
		} else if (seasonNo == 4) {
			return year + "-10-01" + "," + year + "-12-31";
		}
		return "";
	}

	/**
	 * Steps the period back by one in the current mode, stores the new label in the shared
	 * dateLabel, then shows it. onClick reloads the data afterwards.
	 */
	private void changeonclickmo() {
		if (FeeStatisticsView.season.equals("month")) {
			String monthsea = getlastmonth(dateText.getText().toString());
			FeeStatisticsView.dateLabel = monthsea;
		} else if (FeeStatisticsView.season.equals("season")) {
			String lastSeasonLabel = getlastseason(dateText.getText().toString());
			FeeStatisticsView.dateLabel = lastSeasonLabel;
		} else if (FeeStatisticsView.season.equals("year")) {
			int year = Integer.parseInt(dateText.getText().toString().substring(0, 4));
			int lastyear = year - 1;
			// For "2024年" this gives "2023年".
			FeeStatisticsView.dateLabel = lastyear + "年";
		}
		dateText.setText(FeeStatisticsView.dateLabel);
	}

	/**
	 * Mirror of changeonclickmo that steps forward one period, rolling over the year end where
	 * needed.
	 */
	private void changeontodaymo() {
		if (FeeStatisticsView.season.equals("month")) {
			String monthsea = getontodaymonth(dateText.getText().toString());
			FeeStatisticsView.dateLabel = monthsea;
		} else if (FeeStatisticsView.season.equals("season")) {
			String lastSeasonLabel = getnextseason(dateText.getText().toString());
			FeeStatisticsView.dateLabel = lastSeasonLabel;
		} else if (FeeStatisticsView.season.equals("year")) {
			int year = Integer.parseInt(dateText.getText().toString().substring(0, 4));
			int lastyear = year + 1;
			FeeStatisticsView.dateLabel = lastyear + "年";
		}
		dateText.setText(FeeStatisticsView.dateLabel);
	}

	private String getontodaymonth(String text) {

		String year = text.substring(0, 4);
		String month = text.substring(5, 7);
		int monthNo = Integer.parseInt(month);
		// Rolls December over to January of the next year, so "2024年12月" gives "2025年01月". Months
		// below 10 are zero-padded to keep the two-digit layout the parsers depend on.
		if (monthNo == 12) {
			year = String.valueOf(Integer.parseInt(year) + 1);
			monthNo = 1;
		} else {
			monthNo++;
		}
		if (monthNo < 10) {
			return year + "年" + "0" + monthNo + "月";
		} else {
			return year + "年" + monthNo + "月";
		}
	}

	/**
	 * Highlights the month tab, switches the shared mode and then re-renders dateLabel. The mode
	 * must be set before changeDateLabel runs, because that method picks the label format from it.
	 */
	private void chooseMonth() {
		resetButton();
		tabMonth.setBackgroundResource(R.drawable.tab_left_active);
		tabMonth.setTextColor(0xff0b8eec);
		FeeStatisticsView.season = "month";
		changeDateLabel();
	}

	private void getTodayYearMonth() {
		// Formats the current time and keeps year and month, so a date in March 2024 produces
		// "2024年03月". The tab handlers call this to reset the period to today before choosing a
		// mode.
		String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		FeeStatisticsView.dateLabel = time.substring(0, 4) + "年" + time.substring(4, 6) + "月";
	}

	private String getnextseason(String text) {

		String year = text.substring(0, 4);
		String season = text.substring(5, 6);
		int seasonNo = Integer.parseInt(season);
		// A Q4 label rolls over to Q1 of the next year, so "2024年4季度" gives "2025年1季度".
		if (seasonNo == 4) {
			year = String.valueOf(Integer.parseInt(year) + 1);
			seasonNo = 1;
		} else {
			seasonNo += 1;
		}
		return year + "年" + seasonNo + "季度";

	}

	private void chooseSeason() {
		resetButton();
		tabSeason.setBackgroundResource(R.drawable.tab_left_active);
		tabSeason.setTextColor(0xff0b8eec);
		FeeStatisticsView.season = "season";
		changeDateLabel();
	}

	public View createView() {
		// Inflates the layout and binds all views. None of the handlers can run before this, since
		// they dereference the fields set here.
		rootView = LayoutInflater.from(context).inflate(R.layout.activity_expense_count, null);
		findViews();
		return rootView;
	}

	private void findViews() {
		// 左侧标签
		tabMonth = (TextView) ViewFinder.find(rootView, R.id.tab_monthly);
		tabMonth.setOnClickListener(this);
		tabSeason = (TextView) ViewFinder.find(rootView, R.id.tab_quarterly);
		tabSeason.setOnClickListener(this);
		tabYear = (TextView) ViewFinder.find(rootView, R.id.tab_yearly);
		tabYear.setOnClickListener(this);

		// 日期切换
		prevLayout = (LinearLayout) ViewFinder.find(rootView, R.id.header_left);
		prevLayout.setOnClickListener(this);
		nextLayout = (LinearLayout) ViewFinder.find(rootView, R.id.header_right);
		nextLayout.setOnClickListener(this);
		dateText = (TextView) ViewFinder.find(rootView, R.id.date_text);

		// 维度文字
		dimensionText = (TextView) ViewFinder.find(rootView, R.id.dimension_title);

		// 排序切换
		orderToggleLayout = (LinearLayout) ViewFinder.find(rootView, R.id.layout_order);
		orderToggleLayout.setOnClickListener(this);
		costToggleLayout = (LinearLayout) ViewFinder.find(rootView, R.id.layout_cost);
		costToggleLayout.setOnClickListener(this);
		orderArrow = (ImageView) ViewFinder.find(rootView, R.id.order_arrow);

		// Both arrows start with the neutral image, which matches the initial false value of the
		// two sort flags.
		orderArrow.setImageResource(R.drawable.order_null_arrow);
		costArrow = (ImageView) ViewFinder.find(rootView, R.id.cost_arrow);
		costArrow.setImageResource(R.drawable.order_null_arrow);

		// 列表
		listView = (ListView) ViewFinder.find(rootView, R.id.list_view);

		// 初始化样式
		resetButton();

	}

	/**
	 * 重置左侧标签样式
	 */
	private void resetButton() {
		tabMonth.setBackgroundResource(R.drawable.button_role_normal);
		tabMonth.setTextColor(0xff333333);
		tabSeason.setBackgroundResource(R.drawable.button_role_normal);
		tabSeason.setTextColor(0xff333333);
		tabYear.setBackgroundResource(R.drawable.button_role_normal);
		tabYear.setTextColor(0xff333333);
	}

	private String getlastmonth(String text) {

		String year = text.substring(0, 4);
		String month = text.substring(5, 7);
		int monthNo = Integer.parseInt(month);
		// January rolls back to December of the previous year, so "2024年01月" gives "2023年12月".
		if (monthNo == 1) {
			year = String.valueOf(Integer.parseInt(year) - 1);
			monthNo = 12;
		} else {
			monthNo = monthNo - 1;
		}
		if (monthNo < 10) {
			return year + "年" + "0" + monthNo + "月";
		} else {
			return year + "年" + monthNo + "月";
		}
	}

	/**
	 * 将“yyyy年MM月”转换为所在季度的文字，已是季度文字时原样返回
	 */
	private String getChangeSeasonDate(String changeDate) {
		if (changeDate.contains("季度")) {
			return changeDate;
		}
		// Characters 5 and 6 are the month digits. For example "2024年08月" gives month 8, which
		// falls in quarter 3, and the result is "2024年3季度".
		int month = Integer.parseInt(changeDate.substring(5, 7));
		String changeDates = "";
		if (month < 4) {
			changeDates = "1季度";
		} else if (month >= 4 && month < 7) {
			changeDates = "2季度";
		} else if (month >= 7 && month < 10) {
			changeDates = "3季度";
		} else if (month >= 10 && month <= 12) {
			changeDates = "4季度";
		}
		// The first five characters are the year plus 年, which is kept ahead of the quarter text.
		return changeDate.substring(0, 5) + changeDates;

	}

	private void chooseYear() {
		resetButton();
		tabYear.setBackgroundResource(R.drawable.tab_left_active);
		tabYear.setTextColor(0xff0b8eec);
		FeeStatisticsView.season = "year";
		changeDateLabel();
	}

	private String getlastseason(String text) {

		String year = text.substring(0, 4);
		String season = text.substring(5, 6);
		int seasonNo = Integer.parseInt(season);
		// Q1 wraps back to Q4 of the previous year, so "2024年1季度" gives "2023年4季度".
		if (seasonNo == 1) {
			year = String.valueOf(Integer.parseInt(year) - 1);
			seasonNo = 4;
		} else {
			seasonNo -= 1;
		}
		return year + "年" + seasonNo + "季度";

	}

	/**
	 * 更新日期显示文本
	 */
	private void changeDateLabel() {

		// Formats the shared label for the current mode. A month label is shown as is, converted
		// to its quarter in season mode, or cut down to "yyyy年" in year mode.
		if (FeeStatisticsView.season.equals("month")) {
			dateText.setText(FeeStatisticsView.dateLabel);
		} else if (FeeStatisticsView.season.equals("season")) {
			String data = getChangeSeasonDate(FeeStatisticsView.dateLabel);
			dateText.setText(data);
		} else if (FeeStatisticsView.season.equals("year")) {
			dateText.setText(FeeStatisticsView.dateLabel.substring(0, 5));
		}

	}

	/**
	 * Tags up to three leading entries with cost above zero as "1", "2" and "3", but never the
	 * last entry. Sizes 4 and above tag three, 3 tags two, 2 tags one, and 0 or 1 tag none, which
	 * skips the item that sort(false) moved to the end.
	 */
	private void rankTopThree(List<ValueBean> expenseList) {

		if (expenseList.size() > 3) {

			if (expenseList.get(0).getCost() > 0)
				expenseList.get(0).setRankingtag("1");
			if (expenseList.get(1).getCost() > 0)
				expenseList.get(1).setRankingtag("2");
			if (expenseList.get(2).getCost() > 0)
				expenseList.get(2).setRankingtag("3");

		} else if (expenseList.size() > 2) {

			if (expenseList.get(0).getCost() > 0)
				expenseList.get(0).setRankingtag("1");
			if (expenseList.get(1).getCost() > 0)
				expenseList.get(1).setRankingtag("2");

		} else if (expenseList.size() > 1) {
			if (expenseList.get(0).getCost() > 0)
				expenseList.get(0).setRankingtag("1");
		}
	}

	public void setPresenter(DataLoadPresenter3 presenter) {
		this.presenter = presenter;
	}

	/**
	 * Sorts in place by getOrder: true sorts ascending, and false sorts descending and then moves
	 * the first element to the end.
	 */
	public void sortByOrder(List<ValueBean> mc_list, final Boolean isreverse) {

		Collections.sort(mc_list, new Comparator<ValueBean>() {

			@Override
			public int compare(ValueBean bean1, ValueBean bean2) {
				if (isreverse == true)// 升序
				{
					return bean1.getOrder() > bean2.getOrder() ? 1 : (bean1.getOrder() < bean2.getOrder() ? -1 : 0);
				} else
					return bean2.getOrder() > bean1.getOrder() ? 1 : (bean2.getOrder() < bean1.getOrder() ? -1 : 0);

			}
		});
		if (isreverse == false) {

			if (mc_list.size() > 1) {

				// For orders [3, 1, 2], false sorts them to [3, 2, 1] and this line gives [2, 1,
				// 3].
				mc_list.add(mc_list.remove(0));

			}

		}
	}

	public void applyDimension() {
		// The arguments must hold a "dimension" string. A missing value is null, and calling
		// equals on it throws.
		if (arguments.getString("dimension").equals("city")) {
			dimensionText.setText("区域");
			// The city dimension clears the shared selection, so the following load is sent with
			// an empty key.
			FeeStatisticsView.selectedKey = "";
			FeeStatisticsView.hasSelection = false;
		} else if (arguments.getString("dimension").equals("company")) {
			dimensionText.setText("代维单位");
		} else if (arguments.getString("dimension").equals("major")) {
			dimensionText.setText("专业");

		}
		// Re-selects the current tab without resetting dateLabel, so the period chosen earlier is
		// kept. If FeeStatisticsView.season is none of the three, nothing loads.
		if (FeeStatisticsView.season.equals("month")) {
			chooseMonth();
			loadData(FeeStatisticsView.selectedKey, "");
		} else if (FeeStatisticsView.season.equals("season")) {
			chooseSeason();
			loadData(FeeStatisticsView.selectedKey, "");
		} else if (FeeStatisticsView.season.equals("year")) {
			chooseYear();
			loadData(FeeStatisticsView.selectedKey, "");
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.tab_monthly:
				// Each tab first resets dateLabel to the current month, so switching modes always
				// returns to the period that contains today.
				getTodayYearMonth();
				chooseMonth();
				loadData(FeeStatisticsView.selectedKey, "");
				break;
			case R.id.tab_quarterly:
				getTodayYearMonth();
				chooseSeason();
				loadData(FeeStatisticsView.selectedKey, "");
				break;
			case R.id.tab_yearly:
				getTodayYearMonth();
				chooseYear();
				loadData(FeeStatisticsView.selectedKey, "");
				break;

			case R.id.header_left:
				changeonclickmo();
				loadData(FeeStatisticsView.selectedKey, "");
				break;
			case R.id.header_right:
				changeontodaymo();
				loadData(FeeStatisticsView.selectedKey, "");
				break;
			case R.id.layout_order:
				// Each tap flips the flag. true sorts with the true direction and shows the
				// descend arrow, and false sorts with the false direction and restores the neutral
				// arrow.
				orderDescending = !orderDescending;
				if (orderDescending == true) {
					orderArrow.setImageResource(R.drawable.order_descend_arrow);
					if (items.size() > 1) {
						// Equal order values at both ends are treated as a list with nothing to
						// reorder, so the sort is skipped.
						if (items.get(0).getOrder() != items.get(items.size() - 1).getOrder()) {
							sortByOrder(items, true);
						}
					}
				} else {
					orderArrow.setImageResource(R.drawable.order_null_arrow);
					if (items.size() > 1) {
						if (items.get(0).getOrder() != items.get(items.size() - 1).getOrder()) {
							sortByOrder(items, false);
						}
					}

				}
				// adapter stays null until the first successful response, so toggling before that
				// only changes the flag and the arrow.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				break;
			case R.id.layout_cost:
				costDescending = !costDescending;
				if (costDescending == true) {
					costArrow.setImageResource(R.drawable.order_descend_arrow);
					if (items.size() > 1) {
						if (items.get(0).getCost() != items.get(items.size() - 1).getCost()) {
							sort(items, true);
						}
					}

				} else {
					costArrow.setImageResource(R.drawable.order_null_arrow);
					if (items.size() > 1) {
						if (items.get(0).getCost() != items.get(items.size() - 1).getCost()) {
							sort(items, false);
						}
					}

				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;

		}
	}

	/**
	 * Cost counterpart of sortByOrder. Only the false direction moves the first item to the end and
	 * ranks the rest.
	 */
	public void sort(List<ValueBean> mc_list, final Boolean isreverse) {

		// true orders by ascending cost, and false orders by descending cost.
		Collections.sort(mc_list, new Comparator<ValueBean>() {

			@Override
			public int compare(ValueBean bean1, ValueBean bean2) {
				if (isreverse == true) {

					return bean1.getCost() > bean2.getCost() ? 1 : (bean1.getCost() < bean2.getCost() ? -1 : 0);
				} else
					return bean2.getCost() > bean1.getCost() ? 1 : (bean2.getCost() < bean1.getCost() ? -1 : 0);

			}
		});
		if (isreverse == false) {

			if (mc_list.size() > 1) {

				// 最大的一项移到末尾，其余按费用标记前三名
				mc_list.add(mc_list.remove(0));
				rankTopThree(mc_list);

			}

		}
	}

	@Override
	public void showDataText(String text) throws JSONException {
		// The loading indicator is dismissed before parsing, so it also closes when the reply
		// fails to parse.
		LoadingDialog.dismissLoading();
		try {
			JSONObject jsonObject = new JSONObject(text);
			// The reply wraps a DES-encrypted JSON string under "param", and the result code is
			// read from the decrypted object.
			String value = jsonObject.getString("param");
			String decrypted = DesCipher.getInstance().decrypt(value);

			JSONObject decryptedJson = new JSONObject(decrypted);
			if ("0".equals(decryptedJson.getString("code"))) {
				EpenseCountObj expenseCount = InstanceHolder.getInstance().fromJson(decrypted, EpenseCountObj.class);

				// items was cleared by loadData before the request, so after this line it holds
				// only this response's rows.
				items.addAll(expenseCount.getValue());
				// The first display uses the cost order from sort(false): descending, with the
				// largest entry moved to the end and the top three tagged. For costs [5, 100, 20,
				// 40], the list becomes [40, 20, 5, 100] with tags 1, 2 and 3 on the first three
				// entries.
				sort(items, false);
				adapter = new ExpenseCountAdapter(context, items, this, arguments.getString("dimension"));
				listView.setAdapter(adapter);

			} else if ("50".equals(decryptedJson.getString("code"))) {
				showEmptyDialog();
				// 暂无费用数据
			} else if (CommonUtils.redirectOnAuthError(context, decryptedJson.optString("code"))) {
				ToastUtils.showToast(context, CommonUtils.getErrorMessage(decryptedJson.getString("code")));
			}
		} catch (Exception e) {
			// Any parse, decrypt or JSON error is caught and only printed, so the list stays empty
			// and the user sees no message.
			e.printStackTrace();
		}

	}

	public void loadData(String selected, String title) {
		// A non-empty title replaces the dimension caption, while null or "" keeps the current
		// one.
		FeeStatisticsView.refreshTitle();

		if (title != null && !title.equals("")) {
			dimensionText.setText(title);
		}

		String datestr = getDateRangeString();
		// The list is cleared and the adapter notified before the request, so old rows disappear
		// while the new data loads.
		items.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// The range is split at its comma. "2024-04-01,2024-06-30" gives the start "2024-04-01"
		// and the end "2024-06-30".
		String startdate = datestr.substring(0, datestr.indexOf(","));
		String enddate = datestr.substring(datestr.indexOf(",") + 1);
		// Sends the start and end dates, the stored phone number, the dimension argument and the
		// selected key, plus the fixed literals shown. The reply arrives in showDataText or
		// showDataError.
		presenter.loadData("wlbcitycost", prefs.getString(CommonUtils.phoneNumberKey), startdate, enddate, arguments.getString("dimension"), selected, "1", "300");
	}

	@Override
	public void showDataError(Throwable e) {
		ToastUtils.showErrorToast(context, e);
	}

	public void showEmptyDialog() {
		// Both callbacks are empty, so closing the dialog only dismisses it.
		DialogUtils.showSingleButtonDialog(context, "暂无费用数据", 4, "提示", new DialogCallback() {
			@Override
			public void onConfirm() {
			}

			@Override
			public void onCancel() {
			}
		});
	}

}
