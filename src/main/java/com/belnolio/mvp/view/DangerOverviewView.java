/*
 * Shows a tappable provincial map of 16 region views plus a whole-province view (region_17), with
 * staff activity counts for the chosen area. createView inflates the layout and runs initViews.
 * initViews wires the views, reads the stored login record and asks the presenter for per-region
 * statistics. onResult stores the reply in scanData and dataList and writes the province summary.
 * onClick maps each tapped view to an index, highlights that region through the parallel resource
 * arrays and shows its row from dataList. setPresenter must be called before createView, because
 * initViews sends the request through the presenter.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.callback.SyncView3;

import app.presenter.ParamQueryPresenter2;

import com.belnolio.R;
import com.belnolio.activity.DangerSituationActivity;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.LoginInfo;
import com.belnolio.obj.RvscanObj;
import com.belnolio.widget.RectangleForMapView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全省地图视图：按区域显示人员统计
 */
public class DangerOverviewView extends BaseMessageView implements SyncView3, View.OnClickListener {

    private View rootView;
    private TextView summaryText;
    private TextView titleLabel;
    public static TextView headerText;

    // 17个区域视图，最后一个为全省
    private RectangleForMapView regionView1, regionView2, regionView3, regionView4, regionView5, regionView6, regionView7,
            regionView8, regionView9, regionView10, regionView11, regionView12, regionView13, regionView14, regionView15, regionView16, regionView17;

    /**
     * Holds the first element of the "value" array from the latest successful reply; stays null
     * until one arrives.
     */
    private RvscanObj scanData;
    private EncryptedPreferences storage = new EncryptedPreferences(context);
    private ParamQueryPresenter2 presenter;
    // 当前选中索引
    private int selectedIndex = 0;

    /**
     * Empty unless the role is MM007 or MM008; while it holds a name, taps on region_17 do
     * nothing.
     */
    private String regionName = "";
    private String regionId = "";
    /**
     * Starts as "1" and no code in this class reassigns it, so only the "1" branches ever run
     * here.
     */
    private String viewType = "1";
    private LoginInfo loginInfo;
    private String roleCode;

    /**
     * Per-region rows matched by dimension name. The list is empty before the first reply and is
     * cleared on a failed one, so region taps at those times leave the summary text unchanged.
     */
    private List<RvscanObj.DataBean> dataList = new ArrayList<>();

    /**
     * Only the context reaches the base class; no views exist until createView runs initViews.
     */
    public DangerOverviewView(Context context, Bundle bundle) {
        super(context);
    }

    // 各区域的选中状态
    private List<Boolean> selectedFlags;

    // 刷新全省汇总文本
    private void refreshSummary() {
        // Builds the text by concatenating the counts in order. With allstaff 120, allonlinestaff
        // 45, xunjian 10, yinhuan 3, hecha 2 and gongdan 7 the result is
        // "全省今日登录用户120人，当前在线45人，正在巡检10人，处理隐患3人，资源核查2人，处理工单7人。".
        if ("1".equals(viewType)) {
            // 全省今日登录用户x人，当前在线x人，正在巡检x人，
            // 处理隐患x人，资源核查x人，处理工单x人。
            String data = "全省今日登录用户" + scanData.getAllstaff() + "人，当前在线" +
                    scanData.getAllonlinestaff() + "人，正在巡检" + scanData.getXunjian() + "人，" +
                    "处理隐患" + scanData.getYinhuan() + "人，资源核查" + scanData.getHecha() + "人，" +
                    "处理工单" + scanData.getGongdan() + "人。";
            summaryText.setText(data);
        } else if ("2".equals(viewType)) {
        } else if ("3".equals(viewType)) {
        }
    }

    /**
     * Order matters here. The region views must be found before the arrays are built, and both the
     * arrays and selectedFlags must exist before resetBackgrounds is called for MM003/MM004 roles,
     * since it loops over both. The request goes out last, once the title is set.
     */
    private void initViews() {
        summaryText = ViewFinder.findView(rootView, R.id.text_summary);
        // Lets summary text that is longer than the view scroll inside it.
        summaryText.setMovementMethod(ScrollingMovementMethod.getInstance());

        titleLabel = ViewFinder.findView(rootView, R.id.title_label);
        headerText = ViewFinder.findView(rootView, R.id.title_text);


        // region_1 to region_16 map in order to indexes 0 to 15 of every parallel array below;
        // region_17 is the whole-province view and is not in regionViews.
        regionView1 = ViewFinder.findView(rootView, R.id.region_1);
        regionView2 = ViewFinder.findView(rootView, R.id.region_2);
        regionView3 = ViewFinder.findView(rootView, R.id.region_3);
        regionView4 = ViewFinder.findView(rootView, R.id.region_4);
        regionView5 = ViewFinder.findView(rootView, R.id.region_5);
        regionView6 = ViewFinder.findView(rootView, R.id.region_6);
        regionView7 = ViewFinder.findView(rootView, R.id.region_7);
        regionView8 = ViewFinder.findView(rootView, R.id.region_8);
        regionView9 = ViewFinder.findView(rootView, R.id.region_9);
        regionView10 = ViewFinder.findView(rootView, R.id.region_10);
        regionView11 = ViewFinder.findView(rootView, R.id.region_11);
        regionView12 = ViewFinder.findView(rootView, R.id.region_12);
        regionView13 = ViewFinder.findView(rootView, R.id.region_13);
        regionView14 = ViewFinder.findView(rootView, R.id.region_14);
        regionView15 = ViewFinder.findView(rootView, R.id.region_15);
        regionView16 = ViewFinder.findView(rootView, R.id.region_16);
        regionView17 = ViewFinder.findView(rootView, R.id.region_17);

        // 添加点击事件
        regionView1.setOnClickListener(this);
        regionView2.setOnClickListener(this);
        regionView3.setOnClickListener(this);
        regionView4.setOnClickListener(this);
        regionView5.setOnClickListener(this);
        regionView6.setOnClickListener(this);
        regionView7.setOnClickListener(this);
        regionView8.setOnClickListener(this);
        regionView9.setOnClickListener(this);
        regionView10.setOnClickListener(this);
        regionView11.setOnClickListener(this);
        regionView12.setOnClickListener(this);
        regionView13.setOnClickListener(this);
        regionView14.setOnClickListener(this);
        regionView15.setOnClickListener(this);
        regionView16.setOnClickListener(this);
        regionView17.setOnClickListener(this);

        // 区域名称
        regionNames = new String[]{"合肥", "芜湖", "蚌埠", "淮南", "马鞍山", "淮北",
                "铜陵", "安庆", "黄山", "滁州", "阜阳", "宿州", "六安", "亳州", "池州", "宣城"};

        // 区域视图数组（不含全省视图）
        regionViews = new View[]{regionView1, regionView2, regionView3, regionView4,
                regionView5, regionView6, regionView7, regionView8, regionView9,
                regionView10, regionView11, regionView12, regionView13, regionView14,
                regionView15, regionView16};

        // 给各区域视图设置标签
        for (int i = 0; i < regionViews.length; i++) {
            // The tag is the name later compared with each row's dimension. For example,
            // regionViews[2] gets the tag "蚌埠".
            regionViews[i].setTag(regionNames[i]);
        }

        // 背景图资源ID数组
        bgDrawableIds = new int[]{R.drawable.map_hefei_pressed, R.drawable.map_wuhu_pressed, R.drawable.map_bengbu_pressed, R.drawable.map_huainan_pressed, R.drawable.map_maanshan_pressed, R.drawable.map_huaibei_pressed,
                R.drawable.map_tongling_pressed, R.drawable.map_anqing_pressed, R.drawable.map_huangshan_pressed, R.drawable.map_chuzhou_pressed, R.drawable.map_fuyang_pressed, R.drawable.map_suzhou_pressed, R.drawable.map_luan_pressed, R.drawable.map_bozhou_pressed,
                R.drawable.map_chizhou_pressed, R.drawable.map_xuancheng_pressed};

        // Same order as regionNames. These images are used for unselected regions by
        // updateRegionBackgrounds.
        normalIconIds = new int[]{R.drawable.map_hefei_default, R.drawable.map_wuhu_default, R.drawable.map_bengbu_default, R.drawable.map_huainan_default, R.drawable.map_maanshan_default, R.drawable.map_huaibei_default,
                R.drawable.map_tongling_default, R.drawable.map_anqing_default, R.drawable.map_huangshan_default, R.drawable.map_chuzhou_default, R.drawable.map_fuyang_default, R.drawable.map_suzhou_default, R.drawable.map_luan_default, R.drawable.map_bozhou_default,
                R.drawable.map_chizhou_default, R.drawable.map_xuancheng_default};

        // Same order as regionNames. Only the image at the tapped index is used, as the
        // highlighted background.
        selectedIconIds = new int[]{R.drawable.map_hefei_float, R.drawable.map_wuhu_float, R.drawable.map_bengbu_float, R.drawable.map_huainan_float, R.drawable.map_maanshan_float, R.drawable.map_huaibei_float,
                R.drawable.map_tongling_float, R.drawable.map_anqing_float, R.drawable.map_huangshan_float, R.drawable.map_chuzhou_float, R.drawable.map_fuyang_float, R.drawable.map_suzhou_float, R.drawable.map_luan_float, R.drawable.map_bozhou_float,
                R.drawable.map_chizhou_float, R.drawable.map_xuancheng_float};


        // 全省视图背景图
        backgroundIds = new int[]{R.drawable.map_big};

        // 初始化 Bitmap 和 Drawable
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores each pixel in 2 bytes with no alpha channel, half the memory of
        // ARGB_8888. The purgeable flags are memory hints that newer Android versions ignore.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // 从 InputStream 创建 Bitmap
        InputStream inputStream = context.getResources().openRawResource(backgroundIds[0]);
        // Decodes the province map once and sets it as the background of region_17. It is not
        // changed afterwards in this class.
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        // 创建 Drawable
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        // 设置背景
        regionView17.setBackgroundDrawable(drawable);

        // 初始化选中状态列表
        selectedFlags = new ArrayList<>();
        // One flag per region name, so 16 entries, all false at first; at most one is set to true
        // at a time.
        for (int i = 0; i < regionNames.length; i++) {
            selectedFlags.add(false);
        }

        // The login record is read from preferences under CommonUtils.loginBodyKey and parsed
        // into LoginInfo.
        String loginInfoStr = EncryptedPreferences.getInstance(context).getString(CommonUtils.loginBodyKey);
        // The stored JSON is turned into a LoginInfo; the next lines need it to have a value with
        // at least one role.
        loginInfo = InstanceHolder.getInstance().getObject(loginInfoStr, LoginInfo.class);

        // Only the first role decides the behaviour below.
        roleCode = loginInfo.value.roles.get(0).roleCode;
        regionId = loginInfo.value.regionid;

        if ("MM000".equals(roleCode) && "MM001".equals(roleCode) && "MM002".equals(roleCode)
                && "MM003".equals(roleCode) && "MM004".equals(roleCode)) {
            regionId = "";
        }


        // 按登录角色初始化
        if ("MM003".equals(roleCode) || "MM004".equals(roleCode)) {
            // For these roles every region starts on its image from bgDrawableIds instead of the
            // layout's default.
            resetBackgrounds();
        } else if ("MM007".equals(roleCode) || "MM008".equals(roleCode)) {
            // Fixing the name to the user's own region turns off the province reset on region_17
            // taps.
            regionName = loginInfo.value.regionname;
        }

        // Only the "1" branch sends a request, so onResult and the summary text depend on this
        // path.
        if ("1".equals(viewType)) {
            titleLabel.setText("人员");
            // 请求区域列表数据
            requestRegionList();
        } else if ("2".equals(viewType)) {
            titleLabel.setText("人员");
        } else if ("3".equals(viewType)) {
            titleLabel.setText("人员");
        }


    }

    /**
     * regionNames, regionViews, bgDrawableIds, normalIconIds, selectedIconIds and selectedFlags
     * are parallel. Index i in each of them refers to the same region, so any change to one must
     * keep the order of all the others.
     */
    private String[] regionNames;   // 区域名称数组
    private View[] regionViews;   // 区域View数组
    private int[] bgDrawableIds;  // 各区域背景图资源ID数组
    private int[] normalIconIds;  // 普通状态图标ID数组
    private int[] selectedIconIds; // 选中状态图标ID数组
    private int[] backgroundIds;  // 背景图数组


    private void requestRegionList() {
        String userName = storage.getString(CommonUtils.phoneNumberKey);
        // The stored phone number is sent as the user, with the other arguments passed as fixed
        // literals. The reply comes back through onResult.
        presenter.queryParam("wlbstaffregion", userName, "1", "50", "340000");

    }

    // 恢复所有区域的默认背景并清除选中状态
    private void resetBackgrounds() {
        // 恢复背景图
        for (int i = 0; i < regionViews.length; i++) {
            // Each region gets a fresh bitmap decoded from its bgDrawableIds entry at the same
            // index.
            View view = regionViews[i];
            // 从 InputStream 创建 Bitmap
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            InputStream inputStream = context.getResources().openRawResource(bgDrawableIds[i]);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            view.setBackgroundDrawable(drawable);
        }

        // 恢复选中状态标记
        for (int i = 0; i < selectedFlags.size(); i++) {
            // Clearing every flag means the next tap on any region counts as a first selection and
            // highlights it again.
            selectedFlags.set(i, false);
        }
    }


    /**
     * 创建并初始化视图。
     *
     * @return 返回该界面的视图对象
     */
    public View createView() {
        // Builds the view tree and runs initViews at once, so the presenter must already be set
        // and a login record must be stored.
        rootView = LayoutInflater.from(context).inflate(2131427487, null);
        initViews();
        return rootView;
    }

    @Override
    public void onResult(String body) throws JSONException {
        // The loading dialog is closed first, so it also closes when parsing below throws.
        LoadingDialog.dismissLoading();

        JSONObject jObject = new JSONObject(body);

        // A missing "code" key throws JSONException to the caller.
        String code = jObject.getString("code");
        if ("0".equals(code)) {
            JSONArray jarray = jObject.getJSONArray("value");

            // Only the first array element is parsed; an empty array makes get(0) throw
            // JSONException.
            String jsonInfo = jarray.get(0).toString();
            scanData = JsonUtils.parseObject(jsonInfo, RvscanObj.class);

            // dataList is replaced by the reply's data, so region taps from now on read the new
            // rows.
            dataList = scanData.getData();

            // scanData is only assigned here. refreshSummary reads it, so it runs only after a
            // successful response; the region_17 click checks it first.
            refreshSummary();
        } else {
            // Clearing the rows stops region taps from showing figures from an earlier reply.
            dataList.clear();
            // The error toast appears only when redirectOnAuthError returns true for this code.
            if (CommonUtils.redirectOnAuthError(context, jObject.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(jObject.getString("code")));
            }
        }

    }

    @Override
    public void onError(Throwable error) {

    }

    /**
     * Must be called before createView, because initViews sends the region request through this
     * presenter.
     */
    public void setPresenter(ParamQueryPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // 判断点击的是哪个区域
        switch (v.getId()) {
            // Each of the first 16 cases passes index n minus 1 for region_n, the same index used
            // in all the parallel arrays.
            case R.id.region_1:
                selectedIndex = 0;
                onRegionSelected(0, v);
                break;
            case R.id.region_2:
                selectedIndex = 1;
                onRegionSelected(1, v);
                break;
            case R.id.region_3:
                selectedIndex = 2;
                onRegionSelected(2, v);
                break;
            case R.id.region_4:
                selectedIndex = 3;
                onRegionSelected(3, v);
                break;
            case R.id.region_5:
                selectedIndex = 4;
                onRegionSelected(4, v);
                break;
            case R.id.region_6:
                selectedIndex = 5;
                onRegionSelected(5, v);
                break;
            case R.id.region_7:
                selectedIndex = 6;
                onRegionSelected(6, v);
                break;
            case R.id.region_8:
                selectedIndex = 7;
                onRegionSelected(7, v);
                break;
            case R.id.region_9:
                selectedIndex = 8;
                onRegionSelected(8, v);
                break;
            case R.id.region_10:
                selectedIndex = 9;
                onRegionSelected(9, v);
                break;
            case R.id.region_11:
                selectedIndex = 10;
                onRegionSelected(10, v);
                break;
            case R.id.region_12:
                selectedIndex = 11;
                onRegionSelected(11, v);
                break;
            case R.id.region_13:
                selectedIndex = 12;
                onRegionSelected(12, v);
                break;
            case R.id.region_14:
                selectedIndex = 13;
                onRegionSelected(13, v);
                break;
            case R.id.region_15:
                selectedIndex = 14;
                onRegionSelected(14, v);
                break;
            case R.id.region_16:
                selectedIndex = 15;
                onRegionSelected(15, v);
                break;
            case R.id.region_17:
                // This branch runs only when regionName is empty, meaning roles other than MM007
                // and MM008.
                if (CommonUtils.isEmptyObject(regionName)) {
                    // Restores every region image and clears all selection flags before the
                    // province totals are shown again.
                    resetBackgrounds();
                    // 显示全省的汇总数据
                    if ("1".equals(viewType) && scanData != null) {
                        String data = "全省今日登录用户" + scanData.getAllstaff() + "人，当前在线" +
                                scanData.getAllonlinestaff() + "人，正在巡检" + scanData.getXunjian() + "人，" +
                                "处理隐患" + scanData.getYinhuan() + "人，资源核查" + scanData.getHecha() + "人，" +
                                "处理工单" + scanData.getGongdan() + "人。";
                        summaryText.setText(data);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * For example, with i = 2 region 3 gets map_bengbu_float and the other 15 regions get their
     * default images. This redraws every region, so an earlier highlight is always removed.
     */
    private void updateRegionBackgrounds(int i) {
        for (int j = 0; j < regionViews.length; j++) {
            View view = regionViews[j];
            if (j == i) {
                // 当前点击的区域设置为高亮图
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inScaled = false;
                // The highlighted region's image comes from selectedIconIds at the same index.
                InputStream inputStream = context.getResources().openRawResource(selectedIconIds[j]);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                view.setBackgroundDrawable(drawable);
            } else {
                // 其他区域恢复普通图
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inScaled = false;

                // Every other region gets its image from normalIconIds at the same index.
                InputStream inputStream = context.getResources().openRawResource(normalIconIds[j]);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                view.setBackgroundDrawable(drawable);
            }
        }
    }

    private void onRegionSelected(int index, View v) {
        // The saved flag decides the branch: a region already selected takes the first branch, and
        // only an unselected one is highlighted and has its text shown.
        final boolean isCurrentlySelected = selectedFlags.get(index);
        if (isCurrentlySelected) {
            // 已是选中状态时再次点击：查找该区域对应的数据
            Intent intent = new Intent()
                    .setClass(context, DangerSituationActivity.class);
            // 获取区域名称
            String regionName = (String) v.getTag();

            for (int i = 0; i < dataList.size(); i++) {
                if (regionName.equals(dataList.get(i).getDimension())) {
                    String matchedRegionId = dataList.get(i).getRegionid();
                }
            }
        } else {
            // 只保留当前区域为选中状态
            for (int i = 0; i < selectedFlags.size(); i++) {
                // Sets the tapped index to true and all others to false, so at most one region is
                // marked selected.
                if (i == index) {
                    selectedFlags.set(index, true);
                } else {
                    selectedFlags.set(i, false);
                }
            }
            // 更新所有区域背景图
            updateRegionBackgrounds(index);

            // 显示该区域的统计文字
            String regionName = (String) v.getTag();

            // Scans every row for a dimension equal to the tapped view's tag. If no row matches,
            // the summary text stays as it was.
            for (int i = 0; i < dataList.size(); i++) {
                // For example, tapping region_3 matches the row with dimension "蚌埠" and writes
                // that row's staff, online, xunjian, yinhuan, hecha and gongdan counts.
                if (regionName.equals(dataList.get(i).getDimension()) && "1".equals(viewType)) {
                    summaryText.setText(regionName + "今日登录用户" + dataList.get(i).getStaff() + "人，当前在线" + dataList.get(i).getStaffonline() +"人，正在巡检" + dataList.get(i).getXunjian() +"人，" +
                            "处理隐患" + dataList.get(i).getYinhuan()+"人，资源核查" + dataList.get(i).getHecha() + "人，处理工单" + dataList.get(i).getGongdan() + "人。");
                }
            }

        }
    }
}
