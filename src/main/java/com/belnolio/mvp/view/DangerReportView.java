/*
 * Shows one month's hidden-danger report counts on a map made of sixteen city tiles and one
 * province tile. setPresenter must be called before inflateView, because inflateView runs
 * initViews, which reads the stored login, picks the region scope from the first role code, sets
 * the year and month to today's, and immediately calls the presenter. Results arrive in onResult.
 * It rebuilds dangerList and either highlights the user's own city or resets the map and writes
 * the province summary. The month buttons step the year and month text and request data again. A
 * first tap on a city tile selects it and shows its counts; a second tap on the same tile opens
 * DangerSituationActivity. The tiles, city names and image arrays are parallel by index, and
 * selectedFlags, dangerList and selectedRegionName carry the selection state between these calls.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.activity.DangerSituationActivity;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DateUtil;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.AppUtils;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.DangerSituationObj;
import com.belnolio.obj.LoginInfo;
import com.belnolio.widget.RectangleForMapView;

import app.callback.UploadView3;
import app.presenter.ParsedDataPresenter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能: 隐患情况界面
 */

public class DangerReportView extends BaseMessageView implements UploadView3, View.OnClickListener {
    /**
     * Set only through setPresenter, and dereferenced by requestData on the first inflateView, so
     * it must be assigned before then.
     */
    ParsedDataPresenter presenter;
    View rootView;
    private EncryptedPreferences preferenceStore;
    private JSONArray dataArray;
    private DangerSituationObj currentItem;
    /**
     * queryType stays "0" here. regionCode is the region filter sent with every request: empty for
     * roles MM000 to MM004, and the login's regionid for every other role.
     */
    private String queryType = "0", regionId = "", regionCode = "", roleCode;
    private LoginInfo loginInfo;
    private RelativeLayout pickerLayout;
    private FrameLayout prevMonthButton, nextMonthButton;
    private TextView yearText, monthText;
    private TextView summaryView;
    public static TextView titleView;

    /**
     * Holds the "year-month" text built by getDateString. It is static, so every instance of this
     * class shares one value.
     */
    public static String selectedDate = "";
    /**
     * Tile views whose order must match cityNames, the three image arrays and the index values
     * used in onClick.
     */
    private RectangleForMapView mapRegion0, mapRegion1, mapRegion2, mapRegion3, mapRegion4, mapRegion5, mapRegion6, mapRegion7, mapRegion8, mapRegion9, mapRegion10, mapRegion11, mapRegion12, mapRegion13, mapRegion14, mapRegion15;
    private RectangleForMapView provinceView;
    private String[] cityNames;
    /**
     * Filled in the same order as cityNames, so index i names the same city in every parallel
     * array.
     */
    private View[] regionViews;
    /**
     * Drawn when no city is selected. The "over" set is drawn on tiles that are not chosen while
     * another city is highlighted, and the "checked" set is drawn on the chosen tile.
     */
    private int[] normalBackgrounds;
    private int[] unselectedBackgrounds;
    private int[] selectedBackgrounds;
    /**
     * Holds only the province background, decoded once in initViews onto provinceView.
     */
    private int[] defaultBackground;
    /**
     * One flag per tile. After any selection, at most the chosen tile's flag is true, and a true
     * flag means the next tap on that tile opens the detail screen instead of selecting it.
     */
    private List<Boolean> selectedFlags;
    /**
     * Rebuilt on every onResult and emptied on failure. The province summary always reads its
     * counts from the last element.
     */
    private List<DangerSituationObj> dangerList;
    private int regionIndex;

    /**
     * Non-empty only for roles MM007 and MM008, which are locked to their own city. Month buttons
     * clear it for every other role.
     */
    private String selectedRegionName = "";

    /**
     * Creates only the preference store and the list. Views do not exist until inflateView, so no
     * view method may run before it.
     */
    public DangerReportView(Context context, Bundle savedInstanceState) {
        super(context);
        preferenceStore = new EncryptedPreferences(context);
        dangerList = new ArrayList<DangerSituationObj>();
        regionIndex = 0;
    }

    /**
     * Requires rootView to be inflated. The order matters: regionViews and selectedFlags must
     * exist before resetMapBackgrounds runs for MM003 and MM004, and the year and month text must
     * be set before selectedDate is built and data is requested.
     */
    private void initViews() {
        pickerLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.pickerLayout);
        yearText = (TextView) ViewFinder.findView(rootView, R.id.year_spinner);
        monthText = (TextView) ViewFinder.findView(rootView, R.id.month_spinner);
        prevMonthButton = (FrameLayout) ViewFinder.findView(rootView, R.id.prev_month);
        nextMonthButton = (FrameLayout) ViewFinder.findView(rootView, R.id.next_month);
        prevMonthButton.setOnClickListener(this);// 按钮事件。上一月
        nextMonthButton.setOnClickListener(this);// 按钮事件。下一月

        summaryView = (TextView) ViewFinder.findView(rootView, R.id.summaryView);
        titleView = (TextView) ViewFinder.findView(rootView, R.id.tiltleView);
        mapRegion0 = (RectangleForMapView) ViewFinder.findView(rootView, R.id.mapRegion0);
        mapRegion1 = (RectangleForMapView) ViewFinder.findView(rootView, R.id.mapRegion1);
        mapRegion2 = (RectangleForMapView) ViewFinder.findView(rootView, R.id.mapRegion2);
        mapRegion3 = (RectangleForMapView) ViewFinder.findView(rootView, R.id.mapRegion3);
        mapRegion4 = (RectangleForMapView) ViewFinder.findView(rootView, R.id.mapRegion4);
        mapRegion5 = (RectangleForMapView) ViewFinder.findView(rootView, R.id.mapRegion5);
        mapRegion6 = (RectangleForMapView) ViewFinder.findView(rootView, R.id.mapRegion6);
        mapRegion7 = (RectangleForMapView) ViewFinder.findView(rootView, R.id.mapRegion7);
        mapRegion8 = (RectangleForMapView) ViewFinder.findView(rootView, R.id.mapRegion8);
        mapRegion9 = (RectangleForMapView) ViewFinder.findView(rootView, R.id.mapRegion9);
        mapRegion10 = (RectangleForMapView) ViewFinder.findView(rootView, R.id.mapRegion10);
        mapRegion11 = (RectangleForMapView) ViewFinder.findView(rootView, R.id.mapRegion11);
        mapRegion12 = (RectangleForMapView) ViewFinder.findView(rootView, R.id.mapRegion12);
        mapRegion13 = (RectangleForMapView) ViewFinder.findView(rootView, R.id.mapRegion13);
        mapRegion14 = (RectangleForMapView) ViewFinder.findView(rootView, R.id.mapRegion14);
        mapRegion15 = (RectangleForMapView) ViewFinder.findView(rootView, R.id.mapRegion15);
        provinceView = (RectangleForMapView) ViewFinder.findView(rootView, R.id.province_view);
        mapRegion0.setOnClickListener(this);
        mapRegion1.setOnClickListener(this);
        mapRegion2.setOnClickListener(this);
        mapRegion3.setOnClickListener(this);
        mapRegion4.setOnClickListener(this);
        mapRegion5.setOnClickListener(this);
        mapRegion6.setOnClickListener(this);
        mapRegion7.setOnClickListener(this);
        mapRegion8.setOnClickListener(this);
        mapRegion9.setOnClickListener(this);
        mapRegion10.setOnClickListener(this);
        mapRegion11.setOnClickListener(this);
        mapRegion12.setOnClickListener(this);
        mapRegion13.setOnClickListener(this);
        mapRegion14.setOnClickListener(this);
        mapRegion15.setOnClickListener(this);
        provinceView.setOnClickListener(this);

        cityNames = new String[]{"合肥", "芜湖", "蚌埠", "淮南", "马鞍山", "淮北", "铜陵", "安庆", "黄山", "滁州", "阜阳", "宿州", "六安", "亳州", "池州", "宣城"};
        regionViews = new View[]{mapRegion0, mapRegion1, mapRegion2, mapRegion3, mapRegion4, mapRegion5, mapRegion6, mapRegion7, mapRegion8,
                mapRegion9, mapRegion10, mapRegion11, mapRegion12, mapRegion13, mapRegion14, mapRegion15};

        // These tags are the city names later compared with each server item's name and with
        // selectedRegionName, so they must match those strings exactly.
        for (int i = 0; i < regionViews.length; i++) {
            regionViews[i].setTag(cityNames[i]);
        }
        this.normalBackgrounds = new int[]{R.drawable.hf_nor, R.drawable.wh_nor, R.drawable.bb_nor, R.drawable.hn_nor, R.drawable.mas_nor,
                R.drawable.hb_nor, R.drawable.tl_nor, R.drawable.aq_nor, R.drawable.hs_nor, R.drawable.ch_nor, R.drawable.fuy_nor, R.drawable.suz_nor,
                R.drawable.la_nor, R.drawable.bze_nor, R.drawable.chiz_nor, R.drawable.xuanc_nor};
        this.unselectedBackgrounds = new int[]{R.drawable.hf_over, R.drawable.wh_over, R.drawable.bb_over, R.drawable.hn_over, R.drawable.mas_over,
                R.drawable.hb_over, R.drawable.tl_over, R.drawable.aq_over, R.drawable.hs_over, R.drawable.ch_over, R.drawable.fuy_over, R.drawable.suz_over,
                R.drawable.la_over, R.drawable.bze_over, R.drawable.chiz_over, R.drawable.xuanc_over};
        this.selectedBackgrounds = new int[]{R.drawable.hf_checked, R.drawable.wh_checked, R.drawable.bb_checked, R.drawable.hn_checked, R.drawable.mas_checked,
                R.drawable.hb_checked, R.drawable.tl_checked, R.drawable.aq_checked, R.drawable.hs_checked, R.drawable.ch_checked, R.drawable.fuy_checked, R.drawable.suz_checked,
                R.drawable.la_checked, R.drawable.bze_checked, R.drawable.chiz_checked, R.drawable.xuanc_checked};
        this.defaultBackground = new int[]{R.drawable.ah};

        // RGB_565 uses two bytes per pixel instead of the four of ARGB_8888, which halves the
        // memory held by each large map image.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;

        InputStream is = context.getResources().openRawResource(defaultBackground[0]);
        Bitmap bm = BitmapFactory.decodeStream(is, null, options);
        BitmapDrawable bmpDraw = new BitmapDrawable(context.getResources(), bm);

        provinceView.setBackgroundDrawable(bmpDraw);

        //每个city的点击状态
        selectedFlags = new ArrayList<Boolean>();
        for (int i = 0; i < regionViews.length; i++) {
            selectedFlags.add(false);
        }
        // The stored login JSON must parse and contain at least one role, because only
        // roles.get(0) decides the scope.
        String loginInfoString = EncryptedPreferences.getInstance(context).getString(CommonUtils.loginBodyKey);
        loginInfo = AppUtils.getInstance().fromJson(loginInfoString, LoginInfo.class);
        roleCode = loginInfo.value.roles.get(0).roleCode;
        regionId = loginInfo.value.regionid;

        // These five roles query with an empty region filter and an empty regionId.
        if ("MM000".equals(roleCode) || "MM001".equals(roleCode) || "MM002".equals(roleCode) || "MM003".equals(roleCode) || "MM004".equals(roleCode)) {
            regionCode = "";
            regionId = "";
        } else {
            regionCode = regionId;
        }

        // MM003 and MM004 start with plain tile images and cleared flags. MM007 and MM008 lock the
        // view to their own city, which onResult then highlights.
        if ("MM003".equals(roleCode) || "MM004".equals(roleCode)) {
            resetMapBackgrounds();
        } else if ("MM007".equals(roleCode) || "MM008".equals(roleCode)) {
            selectedRegionName = loginInfo.value.regionname;
        }

        // 初始化 日历上的年、月
        initCurrentMonth();
        // Must follow initCurrentMonth. Otherwise the year and month text would be empty and the
        // date would be just "-".
        selectedDate = getDateString();
        requestData();
    }

    private void requestData() {
        // Sends the fixed arguments "1" and "30" along with the stored phone number, selectedDate
        // and regionCode. The answer comes back through onResult or onError.
        presenter.loadParsedData("dangerreport", queryType, "1", "30", preferenceStore.getString(CommonUtils.phoneNumberKey), selectedDate, regionCode);
    }

    /**
     * Decodes each tile's plain image and clears every flag, so the next tap on any city selects
     * it instead of opening details.
     */
    private void resetMapBackgrounds() {
        for (int i = 0; i < regionViews.length; i++) {
            View view = regionViews[i];
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;

            InputStream is = context.getResources().openRawResource(normalBackgrounds[i]);
            Bitmap bm = BitmapFactory.decodeStream(is, null, options);
            BitmapDrawable bmpDraw = new BitmapDrawable(context.getResources(), bm);

            view.setBackgroundDrawable(bmpDraw);
        }
        for (int j = 0; j < selectedFlags.size(); j++) {
            selectedFlags.set(j, false);
        }
    }

    @Override
    public void onResult(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject jsonObject = new JSONObject(result);
        dangerList.clear();
        if ("0".equals(jsonObject.getString("code"))) {
            dataArray = jsonObject.getJSONArray("value");
            if (dataArray.length() > 0) { // 判断返回的list是否为空
                for (int i = 0; i < dataArray.length(); i++) {
                    currentItem = JsonUtils.parseObject(dataArray.get(i).toString(),
                            DangerSituationObj.class);
                    dangerList.add(currentItem);
                }
                // 账号绑定了地市时只显示该地市
                if (!CommonUtils.isEmptyObject(selectedRegionName)) {
                    int index = 0;
                    for (int i = 0; i < regionViews.length; i++) {
                        if (regionViews[i].getTag().equals(selectedRegionName)) {
                            highlightRegion(i);
                            index = i;
                        } else {
                            regionViews[i].setClickable(false);
                        }
                    }
                    summaryView.setText(selectedRegionName + yearText.getText().toString()
                            + "年" + monthText.getText().toString() + "月份隐患上报数量"
                            + dangerList.get(dangerList.size() - 1).getDangercount() + "个，隐患处理率"
                            + dangerList.get(dangerList.size() - 1).getDealdangercount());

                    // Marks the locked city as already selected, so the user's first tap on it
                    // goes straight to the detail screen.
                    for (int i = 0; i < selectedFlags.size(); i++) {
                        if (i == index) {
                            selectedFlags.set(index, true);
                        } else {
                            selectedFlags.set(i, false);
                        }
                    }
                } else {
                    // Province scope: the map returns to plain images and the summary shows the
                    // last element's counts under "全省".
                    resetMapBackgrounds();
                    summaryView.setText("全省" + yearText.getText().toString()
                            + "年" + monthText.getText().toString() + "月份隐患上报数量"
                            + dangerList.get(dangerList.size() - 1).getDangercount() + "个，隐患处理率"
                            + dangerList.get(dangerList.size() - 1).getDealdangercount());
                }
            }
        } else {//error
            dangerList.clear();

            // Code "50" means no data and shows a dialog. For any other code, a toast appears only
            // when CommonUtils.redirectOnAuthError returns true.
            if ("50".equals(jsonObject.getString("code"))) {//无数据
                DialogUtils.showSingleButtonDialog(context, "暂无隐患数据！", 2, "提示", null);
            } else {
                if (CommonUtils.redirectOnAuthError(context, jsonObject.optString("code"))) {
                    ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonObject.getString("code")));
                }
            }

        }
    }

    /**
     * Concatenates the text without padding, so month text "7" gives a date ending in "-7", not
     * "-07".
     */
    public String getDateString() {
        return yearText.getText().toString() + "-"
                + monthText.getText().toString();
    }

    public View inflateView() {
        rootView = LayoutInflater.from(context).inflate(
                R.layout.layout_danger_situation_report, null);
        initViews();
        return rootView;
    }

    /**
     * Rolls month 12 over to month 1 of the next year; for example, year Y with month 12 becomes
     * year Y+1 with month 1. parseInt throws if the text is not numeric, so the fields must hold
     * the numbers written by initCurrentMonth or by these steppers.
     */
    public void nextMonth() {
        int year = Integer.parseInt(yearText.getText().toString());
        int month = Integer.parseInt(monthText.getText().toString());

        if (month == 12) {
            year++;
            month = 1;
        } else {
            month++;
        }
        yearText.setText(year + "");
        monthText.setText(month + "");
        selectedDate = getDateString();
        requestData();
    }

    /**
     * Mirror of nextMonth: month 1 of year Y becomes month 12 of year Y-1, and any other month
     * simply drops by one.
     */
    public void previousMonth() {
        int year = Integer.parseInt(yearText.getText().toString());
        int month = Integer.parseInt(monthText.getText().toString());
        if (month == 1) {
            year--;
            month = 12;
        } else {
            month--;
        }
        yearText.setText(year + "");
        monthText.setText(month + "");
        selectedDate = getDateString();
        requestData();
    }

    // 初始化当前年月
    public void initCurrentMonth() {
        yearText.setText(DateUtil.getCurrentYear() + "");
        monthText.setText(DateUtil.getCurrentMonth() + "");
    }

    public void setPresenter(ParsedDataPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // The month buttons do not clear selectedFlags themselves. For non-locked roles, the
        // following non-empty result runs resetMapBackgrounds, which does.
        switch (v.getId()) {
            case R.id.prev_month:// 上一月
                // Unless the user is locked to a city, clearing the name sends the next result down
                // the province-wide branch of onResult, which resets the map. It also lets the
                // province tile respond again.
                if (!"MM007".equals(roleCode) && !"MM008".equals(roleCode)) {
                    selectedRegionName = "";
                }
                previousMonth();
                break;
            case R.id.next_month:// 下一个月
                if (!"MM007".equals(roleCode) && !"MM008".equals(roleCode)) {
                    selectedRegionName = "";
                }
                nextMonth();
                break;
            // Each tile case stores an index that matches the cityNames order and hands the tapped
            // view to onRegionClicked, which reads the city name from its tag.
            case R.id.mapRegion0:// 合肥

                regionIndex = 0;
                onRegionClicked(regionIndex, v);
                break;
            case R.id.mapRegion1:// 芜湖

                regionIndex = 1;
                onRegionClicked(regionIndex, v);
                break;
            case R.id.mapRegion2:// 蚌埠

                regionIndex = 2;
                onRegionClicked(regionIndex, v);
                break;
            case R.id.mapRegion3:// 淮南

                regionIndex = 3;
                onRegionClicked(regionIndex, v);
                break;
            case R.id.mapRegion4:// 马鞍山

                regionIndex = 4;
                onRegionClicked(regionIndex, v);
                break;
            case R.id.mapRegion5:// 淮北

                regionIndex = 5;
                onRegionClicked(regionIndex, v);
                break;
            case R.id.mapRegion6:// 铜陵

                regionIndex = 6;
                onRegionClicked(regionIndex, v);
                break;
            case R.id.mapRegion7:// 安庆

                regionIndex = 7;
                onRegionClicked(regionIndex, v);
                break;
            case R.id.mapRegion8:// 黄山

                regionIndex = 8;
                onRegionClicked(regionIndex, v);
                break;
            case R.id.mapRegion9:// 滁州
                regionIndex = 9;
                onRegionClicked(regionIndex, v);
                break;
            case R.id.mapRegion10:// 阜阳

                regionIndex = 10;
                onRegionClicked(regionIndex, v);
                break;
            case R.id.mapRegion11:// 宿州

                regionIndex = 11;
                onRegionClicked(regionIndex, v);
                break;
            case R.id.mapRegion12:// 六安

                regionIndex = 12;
                onRegionClicked(regionIndex, v);
                break;
            case R.id.mapRegion13:// 亳州

                regionIndex = 13;
                onRegionClicked(regionIndex, v);
                break;
            case R.id.mapRegion14:// 池州

                regionIndex = 14;
                onRegionClicked(regionIndex, v);
                break;
            case R.id.mapRegion15: // 宣城

                regionIndex = 15;
                onRegionClicked(regionIndex, v);
                break;
            case R.id.province_view: // 全省
                // Has an effect only when no city is locked. It resets the map and flags, and it
                // rewrites the province summary only if the last request returned data.
                if (CommonUtils.isEmptyObject(selectedRegionName)) {
                    resetMapBackgrounds();
                    if (!dangerList.isEmpty()) {
                        summaryView.setText("全省" + yearText.getText().toString()
                                + "年" + monthText.getText().toString() + "月份隐患上报数量"
                                + dangerList.get(dangerList.size() - 1).getDangercount() + "个，隐患处理率"
                                + dangerList.get(dangerList.size() - 1).getDealdangercount());
                    }
                }
                break;
        }
    }

    @Override
    public void onError(Throwable e) {
        LoadingDialog.dismissLoading();
        DialogUtils.showSingleButtonDialog(context, "请求失败error：" + e, 5, "提示", null);
    }

    /**
     * Changes images only: the chosen index gets its "checked" image and every other tile its
     * "over" image. Callers must update selectedFlags themselves. Setting inScaled to false
     * decodes at the image's own pixel size, with no density scaling.
     */
    private void highlightRegion(int checkedIndex) {
        for (int i = 0; i < regionViews.length; i++) {
            View checkView = regionViews[i];
            if (i == checkedIndex) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inInputShareable = true;

                options.inScaled = false;  //表示不进行图片的缩放

                InputStream is = context.getResources().openRawResource(selectedBackgrounds[i]);
                Bitmap bm = BitmapFactory.decodeStream(is, null, options);

                BitmapDrawable bmpDraw = new BitmapDrawable(context.getResources(), bm);

                checkView.setBackgroundDrawable(bmpDraw);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inInputShareable = true;

                options.inScaled = false;  //表示不进行图片的缩放

                InputStream is = context.getResources().openRawResource(unselectedBackgrounds[i]);
                Bitmap bm = BitmapFactory.decodeStream(is, null, options);
                BitmapDrawable bmpDraw = new BitmapDrawable(context.getResources(), bm);

                checkView.setBackgroundDrawable(bmpDraw);
            }
        }
    }

    // 再次点击已选中的地市时进入详情，否则选中该地市并显示其统计
    private void onRegionClicked(int regionIndex, View v) {
        // This flag chooses between the two branches: true opens the detail screen, and false
        // selects the tile.
        boolean value = selectedFlags.get(regionIndex);
        if (value) {
            Intent intent = new Intent();
            intent.setClass(context, DangerSituationActivity.class);
            String cityName = (String) v.getTag();
            // This local value hides the field of the same name. When several items share the city
            // name, the last match wins; with no match, an empty regionid is sent.
            String regionId = "";
            for (int i = 0; i < dangerList.size(); i++) {
                if (cityName.equals(dangerList.get(i).getName())) {
                    regionId = dangerList.get(i).getRegionid();
                }
            }
            intent.putExtra("selCity", cityName);
            intent.putExtra("regionid", regionId);
            // The detail screen receives the same year-month string that was used for the current
            // query.
            intent.putExtra("date", selectedDate);
            context.startActivity(intent);
        } else {
            // Exactly one flag ends up true, so a tile selected earlier goes back to needing two
            // taps.
            for (int i = 0; i < selectedFlags.size(); i++) {
                if (i == regionIndex) {
                    selectedFlags.set(regionIndex, true);
                } else {
                    selectedFlags.set(i, false);
                }
            }
            highlightRegion(regionIndex);
            String cityName = (String) v.getTag();
            // If no item in dangerList matches the city name, the summary keeps its previous text
            // while the map already shows the new highlight.
            for (int i = 0; i < dangerList.size(); i++) {
                if (cityName.equals(dangerList.get(i).getName())) {
                    summaryView.setText(cityName
                            + yearText.getText().toString() + "年"
                            + monthText.getText().toString() + "月份隐患上报数量"
                            + dangerList.get(i).getDangercount() + "个，隐患处理率"
                            + dangerList.get(i).getDealdangercount());
                }
            }
        }
    }
}
