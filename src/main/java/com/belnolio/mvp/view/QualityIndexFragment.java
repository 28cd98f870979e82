/*
 * Shows a list of quality-indicator rows, each carrying a GSM and a TD value, for one year-month,
 * either per region ("city" mode) or per company ("company" mode), and lets the user step months
 * and sort by either value. createView binds the views and reads the saved login info; refresh
 * then resets the month and sends the first request, so createView must run before refresh, and
 * setPresenter before any request. Every request goes through initData, which reads the shared
 * fields APIPTOTOL, REGION and major plus the month on screen, and the presenter answers through
 * onQualityLoaded or onError. The parsed rows live in qualityDataList, which the adapter, item
 * clicks and both sorts share.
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
import com.belnolio.adapter.QualityZhfgAdapter;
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
import com.belnolio.obj.QualityZHFGObj;
import com.belnolio.view.MyListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 指标考核Fragment
public class QualityIndexFragment extends BaseMessageView implements NearCheckListView, View.OnClickListener {
    DataLoadPresenter7 presenter;

    private EncryptedPreferences prefs;
    /**
     * Either "city" or "company"; it changes together with APIPTOTOL, and list item clicks act
     * only while it is "city".
     */
    private String type = "city";
    private RelativeLayout rel_top, rel_title;
    private TextView tv_city, tv_company;
    private TextView tv_year_show, tv_month_show;

    private TextView tv_region_title;
    private JSONArray value;
    Activity activity;
    private String roleCode;//记录角色权限
    /**
     * APIPTOTOL is the endpoint name passed first to loadDetail. REGION is the region filter sent
     * with every request, where empty means no filter. orgID always ends up equal to REGION.
     */
    private String orgID="",REGION="",APIPTOTOL="wlbcityquality";//记录公司区域ID
    private LinearLayout ll_sorting_left,ll_sorting_mid;//排序按钮的布局
    /**
     * A flag is true after its column was last sorted ascending, so the next click on that header
     * sorts descending; the two flags are independent.
     */
    private boolean flag_left = false, flag_mid = false;//用来记录分辨排序哪个按钮
    private ImageView iv_left,iv_mid;//翻转三角
    private LoginInfo loginInfo;

    View rootView;

    private MyListView lvRegionContent;

    /**
     * The context is cast to Activity, so any other Context fails here with a ClassCastException;
     * arguments must supply "major".
     */
    public QualityIndexFragment(Context context, Bundle arguments) {
        super(context);
        this.arguments = arguments;
        activity = (Activity) context;
        prefs = new EncryptedPreferences(context);
    }

    Bundle arguments;
    // 质量指标数据
    private List<QualityZHFGObj> qualityDataList = new ArrayList<>();

    public void setPresenter(DataLoadPresenter7 presenter) {
        this.presenter = presenter;
    }

    /**
     * 显示区县公司的质量指标(请求接口)
     */
    private void areaQualityShow() {
        tv_city.setBackgroundResource(R.drawable.button_shape_left1);
        tv_company.setBackgroundResource(R.drawable.button_shape_right1);
        tv_city.setTextColor(Color.parseColor("#ffffff"));
        tv_company.setTextColor(Color.parseColor("#525252"));
        tv_region_title.setText("区域");
        APIPTOTOL = "wlbcityquality";
        type = "city";

        // Only the first role is checked, and REGION is recomputed from the login, which drops any
        // region chosen earlier by an item click.
        roleCode = loginInfo.value.roles.get(0).roleCode;
        orgID = loginInfo.value.regionid;
        // For these five role codes the filter is cleared so the request covers all regions; any
        // other role is limited to its own region id.
        if ("MM000".equals(roleCode) || "MM001".equals(roleCode) || "MM002".equals(roleCode) || "MM003".equals(roleCode) || "MM004".equals(roleCode)) {
            REGION = "";
            orgID = "";
        }else {
            REGION = orgID;
        }

        // Resets the shared title without the "（region）" suffix that item clicks add.
        CoverageTabView2.titleText.setText("质量指标");
        initData(major);
    }

    /**
     * 显示代维公司的质量指标(请求接口)
     */
    private void datwQualityShow() {
        tv_city.setBackgroundResource(R.drawable.button_shape_right1);
        tv_company.setBackgroundResource(R.drawable.button_shape_right2);
        tv_company.setTextColor(Color.parseColor("#ffffff"));
        tv_city.setTextColor(Color.parseColor("#525252"));

        // REGION is not touched here, so the company list is filtered by whatever the last city
        // view or item click left in it.
        type = "company";
        APIPTOTOL = "wlbcompanyquality";
        initData(major);
    }

    /**
     * Starts as "C31" but is replaced by the "major" argument in both initNumber and refresh, and
     * becomes null if the Bundle lacks that key.
     */
    private String major="C31";
    private void initView() {
        tv_region_title = (TextView) ViewFinder.find(rootView,R.id.tv_region_title);
        rel_top = (RelativeLayout) ViewFinder.find(rootView,R.id.rel_top);
        tv_city = (TextView) ViewFinder.find(rootView,R.id.tv_city);
        tv_company = (TextView) ViewFinder.find(rootView,  R.id.tv_company);

        tv_year_show = (TextView) ViewFinder.find(rootView,R.id.tv_year_show);
        tv_month_show = (TextView) ViewFinder.find(rootView,R.id.tv_month_show);
        tv_month_title = (TextView) ViewFinder.find(rootView,R.id.tv_month_title);

        ll_up = (FrameLayout) ViewFinder.find(rootView,R.id.ll_up);
        ll_down = (FrameLayout) ViewFinder.find(rootView,R.id.ll_down);

        rel_title = (RelativeLayout) ViewFinder.find(rootView,R.id.rel_title);
        ll_sorting_left = (LinearLayout) ViewFinder.find(rootView,R.id.ll_sorting_left);
        tv_name_left = (TextView) ViewFinder.find(rootView,R.id.tv_name_left);
        iv_left = (ImageView) ViewFinder.find(rootView,R.id.iv_left);

        ll_sorting_mid = (LinearLayout) ViewFinder.find(rootView,R.id.ll_sorting_mid);
        tv_name_mid = (TextView) ViewFinder.find(rootView,R.id.tv_name_mid);
        iv_mid = (ImageView) ViewFinder.find(rootView,R.id.iv_mid);

        lvRegionContent = (MyListView)  ViewFinder.find(rootView,R.id.lv_region_content);

        lvRegionContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("city".equals(type)) {
                    // The position indexes qualityDataList directly; this matches the rows on
                    // screen because every adapter is built from this same list, also after
                    // sorting.
                    QualityZHFGObj regionItem = qualityDataList.get(position);
                    orgID = regionItem.getRegionid();
                    REGION = orgID;
                    String regionName = regionItem.getDimension();
                    // A region that is empty, or whose characters from index 4 on are exactly
                    // "00", stays at city level, filtered to that region. Any other region opens
                    // the company view for it.
                    if (CommonUtils.isEmptyObject(REGION) || (REGION.length() >= 4 && "00".equals(REGION.substring(4)))) {
                        // Both branches put the clicked region's name into the header and the
                        // title. A four-character id gives an empty substring, not "00", and so
                        // takes the company branch.
                        tv_region_title.setText( regionName+"");
                        CoverageTabView2.titleText.setText("质量指标"+"（" + regionName + "）");
                        type = "city";
                        APIPTOTOL = "wlbcityquality";
                        initData(major);
                    } else {
                        tv_region_title.setText("" + regionName);
                        CoverageTabView2.titleText.setText("质量指标"+"（" + regionName + "）");
                        // REGION still holds the clicked id, so the company request is limited to
                        // that region.
                        datwQualityShow();
                    }

                }
            }
        });

        tv_city.setOnClickListener(this);
        tv_company.setOnClickListener(this);
        ll_down.setOnClickListener(this);
        ll_up.setOnClickListener(this);
        ll_sorting_left.setOnClickListener(this);
        ll_sorting_mid.setOnClickListener(this);
        tv_name_left.setText("GSM完好率");
        tv_name_mid.setText("TD完好率");
    }
    /**
     * 获取当前显示的年月
     */
    public String getYearMonth() {
        // The text views hold unpadded numbers, so month 3 is sent as "-3", not "-03".
        String times = tv_year_show.getText().toString() + "-" + tv_month_show.getText().toString();
        return times;
    }

    public void refresh(){
        // Re-reads major, moves back to the previous month and reloads in city mode, which resets
        // the region filter from the login.
        major = arguments.getString("major");
        initDate();
        areaQualityShow();
    }

    public View createView() {
        // Inflated without a parent. No data is requested here; the first request comes from
        // refresh.
        rootView = LayoutInflater.from(context).inflate(R.layout.zhfg_overview_fragment, null);
        initView();
        initNumber();
        return rootView;
    }

    private void initNumber() {
        major = arguments.getString("major");
        // 获取程序已保存的登陆信息
        loginInfo = InstanceHolder.getInstance().fromJson(EncryptedPreferences.getInstance(context).getString(CommonUtils.loginBodyKey), LoginInfo.class);
        roleCode = loginInfo.value.roles.get(0).roleCode;
        orgID = loginInfo.value.regionid;

        if ("MM000".equals(roleCode) || "MM001".equals(roleCode) || "MM002".equals(roleCode) || "MM003".equals(roleCode) || "MM004".equals(roleCode)) {
            REGION = "";
            orgID = "";
        }else {
            REGION = orgID;
        }

        initDate();
        getYearMonth();

    }

    private FrameLayout ll_up, ll_down;
    private TextView tv_month_title;
    /**
     * 显示下一个月
     */
    public void nextMonth() {
        // Both values are parsed from the text views, so they must hold plain integers, which
        // initDate guarantees.
        int year = Integer.parseInt(tv_year_show.getText().toString());
        int month = Integer.parseInt(tv_month_show.getText().toString());
        // December wraps to January of the next year; nothing stops stepping into future months.
        if (month == 12) {
            month = 1;
            year++;
        } else {
            month++;
        }
        tv_year_show.setText(year + "");
        tv_month_show.setText(month + "");
        initData(major);
    }

    /**
     * 显示上一个月
     */
    public void previousMonth() {
        int year = Integer.parseInt(tv_year_show.getText().toString());
        int month = Integer.parseInt(tv_month_show.getText().toString());
        // January wraps to December of the previous year.
        if (month == 1) {
            month = 12;
            year--;
        } else {
            month--;
        }
        tv_year_show.setText(year + "");
        tv_month_show.setText(month + "");
        initData(major);
    }

    /**
     * 年月初始化为上个月
     */
    public void initDate() {
        int year = DateUtil.getCurrentYear();//得到年
        int month = DateUtil.getCurrentMonth() ;//得到月
        tv_year_show.setText(year+"");
        tv_month_show.setText(month+"");

        // Steps one month back using the values just written, so a current month of 1 becomes 12
        // of the previous year.
        int years = Integer.parseInt(tv_year_show.getText().toString());
        int months = Integer.parseInt(tv_month_show.getText().toString());
        if (months == 1) {
            months = 12;
            years--;
        } else {
            months--;
        }
        tv_year_show.setText(years + "");
        tv_month_show.setText(months + "");
    }

    TextView tv_name_left,tv_name_mid;
    @Override
    public void onClick(View v) {

        // Always false, so the first click on a header sorts ascending (!ascending) and the second
        // sorts descending.
        Boolean ascending = false;
        switch (v.getId()) {
            case R.id.tv_city:
                areaQualityShow();
                break;
            case R.id.tv_company:
                tv_region_title.setText( "代维单位");
                datwQualityShow();
                break;
            case R.id.ll_up:
                previousMonth();
                break;
            case R.id.ll_down:
                nextMonth();
                break;
            case R.id.ll_sorting_left:
                if (flag_left) {
                    flag_left = false;
                    sortByGsm(qualityDataList, ascending);
                    iv_left.setBackgroundResource(R.drawable.select3_data_triangle_down);
                } else {
                    flag_left = true;
                    sortByGsm(qualityDataList, !ascending);
                    iv_left.setBackgroundResource(R.drawable.select3_data_triangle);
                }
                // A fresh adapter is built so the list redraws in the new order. A later reload
                // shows the server's order again while the flags keep their state.
                lvRegionContent.setAdapter(new QualityZhfgAdapter(context, qualityDataList));
                break;
            case R.id.ll_sorting_mid:
                if (flag_mid) {
                    flag_mid = false;
                    sortByTd(qualityDataList, ascending);
                    iv_mid.setBackgroundResource(R.drawable.select3_data_triangle_down);
                } else {
                    flag_mid = true;
                    sortByTd(qualityDataList, !ascending);
                    iv_mid.setBackgroundResource(R.drawable.select3_data_triangle);
                }
                lvRegionContent.setAdapter(new QualityZhfgAdapter(context, qualityDataList));
                break;
        }
    }


    private QualityZHFGObj qualityZHFGObj;
    @Override
    public void onQualityLoaded(String response) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject jsonObject = new JSONObject(response);

        qualityDataList.clear();
        // The list is emptied and shown empty before the response code is checked, so stale rows
        // disappear even when the request reports an error. A missing "code" key throws
        // JSONException out of this method after the clear.
        lvRegionContent.setAdapter(new QualityZhfgAdapter(context, qualityDataList));

        // Code "0" means success; each array element is converted to a QualityZHFGObj in server
        // order, and an empty array leaves the list empty.
        if ("0".equals(jsonObject.getString("code"))) {
            value = jsonObject.getJSONArray("value");
            if (value.length() > 0) {
                for (int i = 0; i < value.length(); i++) {
                    qualityZHFGObj = JsonUtils.fromJson(value.get(i).toString(), QualityZHFGObj.class);
                    qualityDataList.add(qualityZHFGObj);
                }
                lvRegionContent.setAdapter(new QualityZhfgAdapter(context, qualityDataList));
            }

        } else {
            qualityDataList.clear();
            // Code "50" means there is no assessment data for the chosen month.
            if ("50".equals(jsonObject.getString("code"))) {
                DialogUtils.showSingleButtonDialog(context, "暂无考核数据！", 2,
                        "提示", null);
            } else {
                // The error message is shown as a toast only when redirectOnAuthError returns
                // true.
                if (CommonUtils.redirectOnAuthError(context, jsonObject.optString("code"))){
                    ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonObject.getString("code")));
                }
            }
        }
    }

    @Override
    public void onError(Throwable err) {
        LoadingDialog.dismissLoading();
        // Dismisses the loading dialog and shows the throwable's text in a dialog; the list keeps
        // its previous rows.
        DialogUtils.showSingleButtonDialog(context, "请求失败error：" + err, 5,
                "提示", null);
    }


    /**
     * 请求质量指标数据
     */
    private void initData(java.lang.String major) {
        String date = getYearMonth();
        // The phone number stored in preferences identifies the user; the date comes from the text
        // views as "year-month", and REGION may be empty. The parameter shadows the field, but
        // every caller passes the field.
        presenter.loadDetail(APIPTOTOL, prefs.getString(CommonUtils.phoneNumberKey), date, major, "1","100", REGION);
    }



    /**
     * Collections.sort is stable, so rows with equal TD values keep their previous relative order.
     */
    public void sortByTd(List<QualityZHFGObj> lists, final Boolean ascending) {
        Collections.sort(lists, new Comparator<QualityZHFGObj>() {
            @Override
            public int compare(QualityZHFGObj lhs, QualityZHFGObj rhs) {
                if (ascending) {//true 为升序
                    // The sign of the difference gives the order; for example, ascending with TD
                    // 0.9 vs 0.8 gives a positive difference and returns 1, so 0.8 comes first.
                    if (lhs.getTd() - rhs.getTd() == 0.0) {
                        return 0;
                    } else if (lhs.getTd() - rhs.getTd() > 0.0) {
                        return 1;
                    } else if (lhs.getTd() - rhs.getTd() < 0.0) {
                        return -1;
                    } else{
                        // Reached only when the difference is NaN, which is treated as equal.
                        return 0;
                    }
                } else {
                    // Descending swaps the operands, so the larger value sorts first.
                    if (rhs.getTd() - lhs.getTd() == 0.0) {
                        return 0;
                    } else if (rhs.getTd() - lhs.getTd() > 0.0) {
                        return 1;
                    } else if (rhs.getTd() - lhs.getTd() < 0.0) {
                        return -1;
                    }else{
                        return 0;
                    }
                }
            }
        });
    }

    /**
     * Same comparison as sortByTd but on the GSM value, so both columns order rows the same way.
     */
    public void sortByGsm(List<QualityZHFGObj> lists, final Boolean ascending) {
        Collections.sort(lists, new Comparator<QualityZHFGObj>() {
            @Override
            public int compare(QualityZHFGObj lhs, QualityZHFGObj rhs) {
                if (ascending) {//true 为升序
                    if (lhs.getGsm()  - rhs.getGsm() == 0.0) {
                        return 0;
                    } else if (lhs.getGsm()  - rhs.getGsm() > 0.0) {
                        return 1;
                    } else if (lhs.getGsm()  - rhs.getGsm() < 0.0) {
                        return -1;
                    } else{
                        return 0;
                    }
                } else {
                    if (rhs.getGsm() - lhs.getGsm()  == 0.0) {
                        return 0;
                    } else if (rhs.getGsm()- lhs.getGsm() > 0.0) {
                        return 1;
                    } else if (rhs.getGsm() - lhs.getGsm()< 0.0) {
                        return -1;
                    }else{
                        return 0;
                    }
                }
            }
        });
    }

}
