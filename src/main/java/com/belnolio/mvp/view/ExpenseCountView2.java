/*
 * Shows a ranking of costs and order counts for one month, quarter or year, and lets the user
 * switch period type, step between periods and re-sort the list. Period state is shared through
 * the static CityMajorTabView.seasonKey and CityMajorTabView.yearMonth. Tab and step handlers
 * update these fields and write the label into dateText, and loadRankings turns that label into a
 * start,end date pair for the presenter. The reply arrives in showDataText, which decrypts it,
 * fills the shared rankings list, sorts it by cost and attaches a new adapter. Later taps on the
 * order and cost headers re-sort that same list in place.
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

import app.callback.ResultView3;
import app.presenter.DataLoadPresenter3;

import com.belnolio.R;
import com.belnolio.adapter.ExpenseCountAdapter2;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.JsonHelper;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.EpenseCountObj;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ranking list of costs and order counts for one month, season or year, grouped by the "dimension"
 * Bundle argument. The period type and label live in CityMajorTabView (seasonKey, yearMonth) and drive every date step here.
 * createView must run before initDimension, and setPresenter before any load, because both read
 * fields set there.
 */
public class ExpenseCountView2 extends BaseMessageView implements ResultView3, View.OnClickListener {
    /**
     * Inflated layout set by createView; bindViews looks up every view field inside it.
     */
    private View rootView;
    private DataLoadPresenter3 presenter;
    Bundle args;
    private TextView tv_tab_month;
    private TextView tv_tab_season;
    private TextView tv_tab_year;
    private LinearLayout pre_btn;
    private TextView dateText;
    private TextView dimension;
    private LinearLayout next_btn;
    private LinearLayout order_layout;
    private LinearLayout cost_layout;
    private ImageView order_img;
    private ImageView cost_img;
    private ListView listview;
    /**
     * Current sort direction of the order column. It starts false, so the first tap flips it to
     * true and sorts ascending.
     */
    private boolean order_status;
    /**
     * Current sort direction of the cost column, toggled the same way as order_status.
     */
    private boolean cost_status;
    private ExpenseCountAdapter2 adapter;
    private Activity activity;

    /**
     * Rows for the current period. loadRankings clears them, showDataText fills them and the
     * header taps re-sort them in place, each followed by notifyDataSetChanged.
     */
    List<EpenseCountObj.ValueBean> rankings = new ArrayList<>();
    /**
     * Field initializers run after super(context), so this uses the context set by the base
     * constructor. It supplies the phone number sent with each load.
     */
    private EncryptedPreferences helper = new EncryptedPreferences(context);

    public ExpenseCountView2(Context context, Bundle bundle) {
        super(context);
        this.args = bundle;
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) this.context;
    }


    /**
     * Maps the label in dateText to a "start,end" string for the current period type. Any other
     * seasonKey yields an empty string, so seasonKey must be one of the three keys before
     * loadRankings splits the result.
     */
    private String toDateRange(String str) {
        if (CityMajorTabView.seasonKey.equals("month"))
            return monthRange(str);
        else if (CityMajorTabView.seasonKey.equals("season"))
            return seasonRange(str);
        else if (CityMajorTabView.seasonKey.equals("year"))
            return yearRange(str);
        return "";
    }

    /**
     * Expects a month label with the year in characters 0-4 and the month in 5-7, such as
     * 2018年02月. Months with 31 and 30 days are matched first, and February falls through to the
     * leap test: 2018 gives 2018-02-01,2018-02-28, while 2000 gives the 29th.
     */
    private String monthRange(String str) {

        if (Integer.parseInt(str.substring(5, 7)) == 1 || Integer.parseInt(str.substring(5, 7)) == 3 || Integer.parseInt(str.substring(5, 7)) == 5 || Integer.parseInt(str.substring(5, 7)) == 7 || Integer.parseInt(str.substring(5, 7)) == 8
                || Integer.parseInt(str.substring(5, 7)) == 10 || Integer.parseInt(str.substring(5, 7)) == 12) {
            return str.substring(0, 4) + "-" + str.substring(5, 7) + "-" + "01,"
                    + str.substring(0, 4) + "-" + str.substring(5, 7) + "-" + "31";
        }
        if (Integer.parseInt(str.substring(5, 7)) == 4 || Integer.parseInt(str.substring(5, 7)) == 6
                || Integer.parseInt(str.substring(5, 7)) == 9 || Integer.parseInt(str.substring(5, 7)) == 11) {
            return str.substring(0, 4) + "-" + str.substring(5, 7) + "-" + "01,"
                    + str.substring(0, 4) + "-" + str.substring(5, 7) + "-" + "30";
        }
        // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400. For example,
        // 1900 fails both tests and gets the 28th.
        if ((Integer.parseInt(str.substring(0, 4)) % 4 == 0 && Integer.parseInt(str.substring(0, 4)) % 100 != 0)
                || Integer.parseInt(str.substring(0, 4)) % 400 == 0) {
            return str.substring(0, 4) + "-" + str.substring(5, 7) + "-" + "01,"
                    + str.substring(0, 4) + "-" + str.substring(5, 7) + "-" + "29";
        }
        return str.substring(0, 4) + "-" + str.substring(5, 7) + "-" + "01,"
                + str.substring(0, 4) + "-" + str.substring(5, 7) + "-" + "28";
    }

    /**
     * Steps from the label currently shown, not from CityMajorTabView.yearMonth, then stores the result
     * back so tab switches and reloads see it.
     */
    private void prevPeriod() {
        // Each branch steps from the label on screen. In year mode the subtraction happens before
        // the concatenation because + evaluates left to right, so 2018年 becomes 2017年.
        if (CityMajorTabView.seasonKey.equals("month"))
            CityMajorTabView.yearMonth = prevMonthLabel(dateText.getText().toString());
        else if (CityMajorTabView.seasonKey.equals("season"))
            CityMajorTabView.yearMonth = prevSeasonLabel(dateText.getText().toString());
        else if (CityMajorTabView.seasonKey.equals("year"))
            CityMajorTabView.yearMonth = Integer.parseInt(dateText.getText().toString().substring(0, 4)) - 1 + "年";
        // Writes the stepped label back so the screen matches the shared state before loadRankings
        // reads dateText.
        dateText.setText(CityMajorTabView.yearMonth);
    }

    /**
     * Reads the quarter digit at index 5 of a label like 2018年3季度 and returns that quarter's first
     * and last day, so 3 gives 2018-07-01,2018-09-30. A digit outside 1-4 returns an empty string.
     */
    private String seasonRange(String str) {
        if (Integer.parseInt(str.substring(5, 6)) == 1)
            return str.substring(0, 4) + "-" + "01" + "-" + "01,"
                    + str.substring(0, 4) + "-" + "03" + "-" + "31";
        else if (Integer.parseInt(str.substring(5, 6)) == 2)
            return str.substring(0, 4) + "-" + "04" + "-" + "01,"
                    + str.substring(0, 4) + "-" + "06" + "-" + "30";
        else if (Integer.parseInt(str.substring(5, 6)) == 3)
            return str.substring(0, 4) + "-" + "07" + "-" + "01,"
                    + str.substring(0, 4) + "-" + "09" + "-" + "30";
        else if (Integer.parseInt(str.substring(5, 6)) == 4)
            return str.substring(0, 4) + "-" + "10" + "-" + "01,"
                    + str.substring(0, 4) + "-" + "12" + "-" + "31";

        return "";
    }

    /**
     * resetTabs clears all highlights first, so exactly one tab ends up marked. refreshDateText
     * then rebuilds the label for the new type.
     */
    private void selectMonth() {
        resetTabs();
        tv_tab_month.setBackgroundResource(R.drawable.ico_whitebox);
        tv_tab_month.setTextColor(0xFF0B8EEC);
        CityMajorTabView.seasonKey = "month";
        refreshDateText();
    }

    /**
     * Uses only the first four characters, so both 2018年 and 2018年09月 give 2018-01-01,2018-12-31.
     */
    private String yearRange(String str) {
        return str.substring(0, 4) + "-" + "01" + "-" + "01,"
                + str.substring(0, 4) + "-" + "12" + "-" + "31";
    }

    /**
     * Mirrors prevPeriod, stepping forward from the label on screen. In year mode the addition
     * binds before the concatenation, so 2018年 becomes 2019年.
     */
    private void nextPeriod() {
        if (CityMajorTabView.seasonKey.equals("month"))
            CityMajorTabView.yearMonth = nextMonthLabel(dateText.getText().toString());
        else if (CityMajorTabView.seasonKey.equals("season"))
            CityMajorTabView.yearMonth = nextSeasonLabel(dateText.getText().toString());
        else if (CityMajorTabView.seasonKey.equals("year"))
            CityMajorTabView.yearMonth = Integer.parseInt(dateText.getText().toString().substring(0, 4)) + 1 + "年";
        dateText.setText(CityMajorTabView.yearMonth);
    }

    /**
     * 计算上一个月标签
     * example: 2018年09月 -> 2018年08月

     */
    private String prevMonthLabel(String label) {
        int year = Integer.parseInt(label.substring(0, 4));
        int month = Integer.parseInt(label.substring(5, 7));
        if (month == 1) {
            year = year - 1;
            month = 12;
        } else
            month = month - 1;

        // Pads single-digit months with a zero so the label keeps the fixed layout that
        // substring(5, 7) expects in monthRange and toSeasonLabel. For example, 2019年01月 steps
        // back to 2018年12月.
        if (month < 10)
            return year + "年" + "0" + month + "月";
        else
            return year + "年" + month + "月";
    }

    private void selectSeason() {
        resetTabs();
        tv_tab_season.setBackgroundResource(R.drawable.ico_whitebox);
        tv_tab_season.setTextColor(0xFF0B8EEC);
        // Switching to quarters leaves yearMonth as it is; refreshDateText converts a month label
        // to its quarter for display.
        CityMajorTabView.seasonKey = "season";
        refreshDateText();
    }

    /**
     * 当前月的下一个月
     * example: 2018年09月 -> 2018年10月

     */
    private String nextMonthLabel(String label) {
        int year = Integer.parseInt(label.substring(0, 4));
        int month = Integer.parseInt(label.substring(5, 7));
        if (month == 12) {
            year = year + 1;
            month = 1;
        } else
            month = month + 1;

        // Zero padding keeps the month at positions 5-7, and 2018年12月 rolls over to 2019年01月.
        if (month < 10)
            return year + "年" + "0" + month + "月";
        else
            return year + "年" + month + "月";
    }

    /**
     * 设置为年
     */
    private void selectYear() {
        resetTabs();
        tv_tab_year.setBackgroundResource(R.drawable.ico_whitebox);
        tv_tab_year.setTextColor(0xFF0B8EEC);
        // Sets only the type; refreshDateText then shows the first five characters of yearMonth,
        // such as 2018年.
        CityMajorTabView.seasonKey = "year";
        refreshDateText();
    }

    /**
     * 计算当前标签的前一个标签
     * example: 2018年3季度 -> 2018年2季度

     */
    private String prevSeasonLabel(String label) {
        int year = Integer.parseInt(label.substring(0, 4));
        int season = Integer.parseInt(label.substring(5, 6));
        // Quarter 1 wraps to quarter 4 of the previous year, so 2018年1季度 gives 2017年4季度.
        if (season == 1) {
            year--;
            season = 4;
        } else
            season--;
        return year + "年" + season + "季度";
    }

    /**
     * Resets the shared label to the current month from the device clock, taking the year and
     * zero-padded month from the first six characters of the formatted string. Tab taps call this
     * before selecting, so a new period type starts from the current period.
     */
    private void selectCurrentMonth() {
        String dateFormat = "yyyyMMddHHmmss";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        String date = sdf.format(new Date());
        CityMajorTabView.yearMonth = date.substring(0, 4) + "年" + date.substring(4, 6) + "月";
    }

    /**
     * 获取下一个季度的标签

     */
    private String nextSeasonLabel(String season) {
        int year = Integer.parseInt(season.substring(0, 4));
        int quantity = Integer.parseInt(season.substring(5, 6));
        int nextSeason;
        // Quarter 4 wraps to quarter 1 of the next year, so 2018年4季度 gives 2019年1季度.
        if (quantity == 4) {
            year++;
            nextSeason = 1;
        } else {
            nextSeason = (quantity + 1);
        }
        return year + "年" + nextSeason + "季度";
    }

    /**
     * Puts all three tabs in the unselected drawable with grey text, and the select methods then
     * highlight one.
     */
    private void resetTabs() {
        tv_tab_month.setBackgroundResource(R.drawable.ico_whitebox2);
        tv_tab_month.setTextColor(0xFF333333);
        tv_tab_season.setBackgroundResource(R.drawable.ico_whitebox2);
        tv_tab_season.setTextColor(0xFF333333);
        tv_tab_year.setBackgroundResource(R.drawable.ico_whitebox2);
        tv_tab_year.setTextColor(0xFF333333);
    }

    /**
     * 将label转换成季度的标签
     * example: 2018年09月 -> 2018年3季度

     */
    private String toSeasonLabel(String label) {
        // A label that already names a quarter passes through unchanged. This happens after
        // quarter stepping has stored a quarter label in yearMonth.
        if (label.contains("季度"))
            return label;

        String month = label.substring(5, 7);
        String season = "";
        if (Integer.parseInt(month) < 4)
            season = "1季度";
        else if (Integer.parseInt(month) >= 4 && Integer.parseInt(month) < 7)
            season = "2季度";
        else if (Integer.parseInt(month) >= 7 && Integer.parseInt(month) < 10)
            season = "3季度";
        else if (Integer.parseInt(month) >= 10 && Integer.parseInt(month) <= 12)
            season = "4季度";
        // Keeps the year plus 年 from the first five characters and appends the quarter, so
        // 2018年11月 gives 2018年4季度.
        return label.substring(0, 5) + season;
    }

    /**
     * Derives the displayed label from yearMonth for the current type. Unknown keys leave dateText
     * untouched.
     */
    private void refreshDateText() {
        if (CityMajorTabView.seasonKey.equals("month"))
            dateText.setText(CityMajorTabView.yearMonth);
        else if (CityMajorTabView.seasonKey.equals("season"))
            dateText.setText(toSeasonLabel(CityMajorTabView.yearMonth));
        else if (CityMajorTabView.seasonKey.equals("year"))
            dateText.setText(CityMajorTabView.yearMonth.substring(0, 5));
    }

    /**
     * Registers this view as the click listener for the tabs, step buttons and both sort headers.
     * Both sort icons start at sxiv, matching the false sort state.
     */
    private void bindViews() {
        tv_tab_month = ViewFinder.find(rootView, R.id.tv_tab_month);
        tv_tab_month.setOnClickListener(this);
        tv_tab_season = ViewFinder.find(rootView, R.id.tv_tab_season);
        tv_tab_season.setOnClickListener(this);
        tv_tab_year = ViewFinder.find(rootView, R.id.tv_tab_year);
        tv_tab_year.setOnClickListener(this);
        pre_btn = ViewFinder.find(rootView, R.id.pre_btn);
        pre_btn.setOnClickListener(this);
        next_btn = ViewFinder.find(rootView, R.id.next_btn);
        next_btn.setOnClickListener(this);
        dateText = ViewFinder.find(rootView, R.id.date);
        dimension = ViewFinder.find(rootView, R.id.dimension);
        order_layout = ViewFinder.find(rootView, R.id.order_layout);
        order_layout.setOnClickListener(this);
        cost_layout = ViewFinder.find(rootView, R.id.cost_layout);
        cost_layout.setOnClickListener(this);
        order_img = ViewFinder.find(rootView, R.id.order_sort);
        order_img.setImageResource(R.mipmap.sxiv);
        cost_img = ViewFinder.find(rootView, R.id.cost_sort);
        cost_img.setImageResource(R.mipmap.sxiv);
        listview = ViewFinder.find(rootView, R.id.listview);
        // No tab is highlighted until initDimension or a tab tap selects one.
        resetTabs();
    }

    /**
     * 排名标记 标记前三名
     * 前四名即使跟第三名费用相同,也不改排名
     */
    private void markRankings(List<EpenseCountObj.ValueBean> rankings) {
        // Tags only rows with a positive cost. A list longer than three tags the first three,
        // exactly three tags the first two, exactly two tags the first, and one or none tags
        // nothing.
        if (rankings.size() > 3) {
            if (rankings.get(0).getCost() > 0)
                rankings.get(0).setRankingtag("1");
            if (rankings.get(1).getCost() > 0)
                rankings.get(1).setRankingtag("2");
            if (rankings.get(2).getCost() > 0)
                rankings.get(2).setRankingtag("3");
        } else if (rankings.size() > 2) {
            if (rankings.get(0).getCost() > 0)
                rankings.get(0).setRankingtag("1");
            if (rankings.get(1).getCost() > 0)
                rankings.get(1).setRankingtag("2");
        } else if (rankings.size() > 1) {
            if (rankings.get(0).getCost() > 0)
                rankings.get(0).setRankingtag("1");
        }
    }

    public void initDimension() {
        // The Bundle must hold a dimension string. The values city, company and major set the
        // column header, and any other value leaves it unchanged.
        if (args.getString("dimension").equals("city")) {
            dimension.setText("区域");
        } else if (args.getString("dimension").equals("company")) {
            dimension.setText("代维单位");
        } else if (args.getString("dimension").equals("major")) {
            dimension.setText("专业");
        }
        // Selects the tab for the stored period type and loads once. If seasonKey is none of the
        // three keys, neither step runs.
        if (CityMajorTabView.seasonKey.equals("month")) {
            selectMonth();
            loadRankings();
        } else if (CityMajorTabView.seasonKey.equals("season")) {
            selectSeason();
            loadRankings();
        } else if (CityMajorTabView.seasonKey.equals("year")) {
            selectYear();
            loadRankings();
        }
    }

    public View createView() {
        // Inflated with a null parent, so the caller attaches the returned view.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.fgt_cost_query_layout, null);
        bindViews();
        return rootView;
    }

    /**
     * Clears old rows and notifies the adapter before the request, so stale rows are gone while
     * the reply is pending. showDataText appends the new rows.
     */
    public void loadRankings() {
        String fullPeriod = toDateRange(dateText.getText().toString());
        rankings.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
        // Splits at the comma, so 2018-02-01,2018-02-28 gives a start of 2018-02-01 and an end of
        // 2018-02-28.
        String startDate = fullPeriod.substring(0, fullPeriod.indexOf(","));
        String endDate = fullPeriod.substring(fullPeriod.indexOf(",") + 1);
        // Sends the period bounds, the stored phone number and the dimension argument. The reply
        // arrives in showDataText or showDataError.
        presenter.loadData("wlbcitycost", helper.getString(CommonUtils.phoneNumberKey), startDate, endDate, args.getString("dimension"), "", "1", "300");
    }

    public void setPresenter(DataLoadPresenter3 presenter) {
        this.presenter = presenter;
    }

    /**
     * 按照工单数排序
     * 降序时把排在最前的一项移到末尾
     */
    public void sortByOrder(List<EpenseCountObj.ValueBean> rankings, Boolean ascending) {
        Collections.sort(rankings, new Comparator<EpenseCountObj.ValueBean>() {
            @Override
            public int compare(EpenseCountObj.ValueBean b1, EpenseCountObj.ValueBean b2) {
                // Double.compare gives a consistent order; ascending puts the smallest order count
                // first and descending puts the largest first.
                if (ascending)
                    return Double.compare(b1.getOrder(), b2.getOrder());
                else
                    return Double.compare(b2.getOrder(), b1.getOrder());
            }
        });

        // For example, counts 8, 5, 2 sorted descending become 5, 2, 8 after the move.
        if (!ascending && rankings.size() > 1)
            rankings.add(rankings.remove(0));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tab resets to the current month first, then selects its type and reloads.
            case R.id.tv_tab_month:
                selectCurrentMonth();
                selectMonth();
                loadRankings();
                break;
            case R.id.tv_tab_season:
                selectCurrentMonth();
                selectSeason();
                loadRankings();
                break;
            case R.id.tv_tab_year:
                selectCurrentMonth();
                selectYear();
                loadRankings();
                break;
            // Stepping must update dateText before loadRankings reads it, so these two calls run
            // in this order.
            case R.id.pre_btn:
                prevPeriod();
                loadRankings();
                break;
            case R.id.next_btn:
                nextPeriod();
                loadRankings();
                break;
            case R.id.order_layout:
                // A true status sorts ascending and shows jbiv; a false status sorts descending
                // and shows sxiv.
                order_status = !order_status;
                if (order_status) {
                    order_img.setImageResource(R.mipmap.jbiv);
                    if (rankings.size() > 1) {
                        // Sorting is skipped when the first and last rows hold the same count. The
                        // size check keeps lists of zero or one row out.
                        if (rankings.get(0).getOrder() != rankings.get(rankings.size() - 1).getOrder())
                            sortByOrder(rankings, true);
                    }
                } else {
                    order_img.setImageResource(R.mipmap.sxiv);
                    if (rankings.size() > 1) {
                        if (rankings.get(0).getOrder() != rankings.get(rankings.size() - 1).getOrder())
                            sortByOrder(rankings, false);
                    }
                }
                // The adapter is null until the first successful reply, so earlier taps change
                // only the icon and status.
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                break;
            case R.id.cost_layout:
                // Same toggle as the order header, but a descending cost sort also re-tags the top
                // three rows through markRankings.
                cost_status = !cost_status;
                if (cost_status) {
                    cost_img.setImageResource(R.mipmap.jbiv);
                    if (rankings.size() > 1) {
                        if (rankings.get(0).getCost() != rankings.get(rankings.size() - 1).getCost())
                            sortByCost(rankings, true);
                    }
                } else {
                    cost_img.setImageResource(R.mipmap.sxiv);
                    if (rankings.size() > 1) {
                        if (rankings.get(0).getCost() != rankings.get(rankings.size() - 1).getCost())
                            sortByCost(rankings, false);
                    }
                }
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * 按照费用排序
     * 降序时把排在最前的一项移到末尾并标记排名
     */
    public void sortByCost(List<EpenseCountObj.ValueBean> rankings, Boolean ascending) {
        Collections.sort(rankings, new Comparator<EpenseCountObj.ValueBean>() {
            @Override
            public int compare(EpenseCountObj.ValueBean b1, EpenseCountObj.ValueBean b2) {
                if (ascending)
                    return Double.compare(b1.getCost(), b2.getCost());
                else
                    return Double.compare(b2.getCost(), b1.getCost());
            }
        });

        // For example, costs 9, 5, 3, 1 sorted descending become 5, 3, 1, 9 after the move, and
        // markRankings then tags 5, 3 and 1 as 1, 2 and 3.
        if (!ascending && rankings.size() > 1) {
            rankings.add(rankings.remove(0));
            markRankings(rankings);
        }
    }

    @Override
    public void showDataText(String text) throws JSONException {
        // Closes the loading dialog before parsing, so it closes on every reply that reaches this
        // method.
        LoadingDialog.dismissLoading();
        try {
            JSONObject obj = new JSONObject(text);
            // The payload is the param field decrypted by DesCipher, and its code picks the
            // branch.
            String param = DesCipher.getInstance().decrypt(obj.getString("param"));
            JSONObject paramObj = new JSONObject(param);
            // Code 0 appends rows to the list that loadRankings cleared, sorts them by cost
            // descending with rank tags, and binds a fresh adapter to the list view.
            if ("0".equals(paramObj.getString("code"))) {
                EpenseCountObj dataObj = JsonHelper.getInstance().parse(param, EpenseCountObj.class);
                rankings.addAll(dataObj.getValue());
                sortByCost(rankings, false);
                adapter = new ExpenseCountAdapter2(context, rankings, this, args.getString("dimension"));
                listview.setAdapter(adapter);
            } else if ("50".equals(paramObj.getString("code"))) {
                // Code 50 shows an informational dialog, and the list stays empty. For other
                // codes, redirectOnAuthError decides whether a toast with the matching error
                // message follows.
                showNoDataDialog();
            } else if (CommonUtils.redirectOnAuthError(context, paramObj.optString("code")))
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(paramObj.getString("code")));
        } catch (Exception e) {
            // Any parse, decrypt or binding failure is only printed, and the list keeps whatever
            // it held.
            e.printStackTrace();
        }
    }

    @Override
    public void showDataError(Throwable t) {
        // Shows a toast for request failures. The list stays as loadRankings cleared it.
        ToastUtils.showErrorToast(context, t);
    }

    public void showNoDataDialog() {
        // Both callbacks are empty, so neither button adds any behavior of its own.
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
