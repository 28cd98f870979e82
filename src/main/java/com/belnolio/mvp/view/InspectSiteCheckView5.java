/*
 * Shows one inspection sub-item template as an expandable list grouped by item name, records each
 * answer as the inspector enters it, and shows the device's position in WGS84 coordinates.
 * createView builds the widgets and starts location. refreshDetail asks the presenter for the
 * template, and showCheckItems turns the reply into groups. Answers reach the presenter through
 * savecode. Choice items round-trip through SelectPopupWindow, and their results come back through
 * handleActivityResult, which the host activity must call. setPresenter and createView must both
 * run before refreshDetail or any answer callback, and the context must be an
 * InspectSiteSubmitFcActivity for the casts to hold.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.OrderView;
import app.presenter.OrderRecordPresenter;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belnolio.R;
import com.belnolio.activity.AddDangerActivity;
import com.belnolio.activity.CheckPhotoActvity;
import com.belnolio.activity.InspectSiteCheckActivity;
import com.belnolio.activity.InspectSiteSubmitFcActivity;
import com.belnolio.activity.SelectPopupWindow;
import com.belnolio.adapter.InspectSiteCheckAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.InspectEditLeave;
import com.belnolio.obj.InspectSiteCheckAroundItemBean;
import com.belnolio.obj.InspectSiteWmDevList;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

//巡检子项目详情
public class InspectSiteCheckView5 extends BaseMessageView implements View.OnClickListener, OrderView, InspectSiteCheckAdapter.InspectItemListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupExpandListener {

    private OrderRecordPresenter presenter;

    private LocationClient locationClient;

    private View rootView;

    private String latitude; //纬度

    private String longitude;//经度

    /**
     * Despite the name, this and bdLongitude hold the WGS84 result converted from the bd09ll fix,
     * and they are the values shown on screen.
     */
    private double bdLatitude; //84纬度

    private double bdLongitude;//84经度

    /**
     * Conversion result indexed as [longitude, latitude], matching the argument order passed to
     * bd09ToWgs84.
     */
    private double[] WGLL;

    private String recordId;

    private ExpandableListView expandableList;

    private TextView locateTextView;

    private TextView refreshTextView;

    private ImageView locateImageView;

    private TextView submitTextView;  //确认按钮

    private ArrayList<String> mDataList;

    /**
     * Options of the most recently opened picker; handleActivityResult falls back to index 0 when
     * the picker returns no selection.
     */
    private String[] PickerValues;

    private Activity mActivity;

    private InspectSiteWmDevList.ValueBean mLevel0Bean;

    /**
     * This and valueImageView are the row widgets of the last item sent to the picker, so a picker
     * result updates only that row.
     */
    private TextView valueTextView;

    private ImageView valueImageView;

    /**
     * Last isUp flag returned by the hazard report screen; 0 means the chosen value gets cleared.
     */
    private int up_num = 0;

    private InspectSiteCheckAroundItemBean.ValueBean currentValueBean;

    /**
     * Used only for de-duplication; titleTags keeps the first-seen order and datas is indexed in
     * parallel with it, one child list per title.
     */
    Set<String> parentNames = new LinkedHashSet<>();

    private List<String> titleTags = new ArrayList<>();

    /**
     * Field initializers run after super(outcontext) returns, so this uses whatever mContext the
     * base constructor set.
     */
    private EncryptedPreferences prefs = new EncryptedPreferences(mContext);

    private List<List<InspectSiteCheckAroundItemBean.ValueBean>> datas = new ArrayList<>();


    /**
     * The context is cast to Activity here, so passing any other kind of Context fails at
     * construction.
     */
    public InspectSiteCheckView5(Context outcontext, InspectSiteWmDevList.ValueBean level0Bean) {
        super(outcontext);
        mActivity = (Activity) outcontext;
        mLevel0Bean = level0Bean;
    }

    public void refreshDetail() {
        getSubDetail();
    }

    /**
     * Must run before refreshDetail, because getSubDetail uses expandableList, which initView
     * assigns.
     */
    public View createView() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.inspect_child_item, null);
        initView();
        return rootView;
    }

    /**
     * 即检即上检查是否都已经检查完成
     */
    private boolean checkIsDone() {
        // Returns false without a dialog when nothing is loaded. Otherwise it scans groups in
        // order and stops at the first unfinished item. Non-CHOOSE items need a non-empty etState,
        // and CHOOSE items need a non-empty info. For example, groups A[x CHOOSE, info "正常"] and
        // B[y TEXT, etState empty] show "y还没有巡检完成" with flag 0 and return false.
        boolean isDone = true;
        if (CommonUtils.isEmptyList(datas)) {
            return false;
        }
        for (List<InspectSiteCheckAroundItemBean.ValueBean> itemBeanlList : datas) {
            for (InspectSiteCheckAroundItemBean.ValueBean itemBean : itemBeanlList) {
                if (CommonUtils.isEmptyObject(itemBean.getItemName()))
                    continue;
                String value = itemBean.getInfo();
                String etState = itemBean.getEtState();
                String type = itemBean.getValueScope();
                String inputType = itemBean.getInputType();
                if (!inputType.equals("CHOOSE")) {
                    if (CommonUtils.isEmptyObject(etState)) {
                        isDone = false;
                        String message = itemBean.getSubitemName() + "还没有巡检完成";
                        showResultDialog(message, 0);
                        return isDone;
                    }
                } else {
                    if (CommonUtils.isEmptyObject(value)) {
                        isDone = false;
                        String message = itemBean.getSubitemName() + "还没有巡检完成";
                        showResultDialog(message, 0);
                        return isDone;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // Submit sends nothing itself, because every answer was saved as it was entered. A passing
        // check only shows the success dialog, and its flag 1 finishes the activity.
        switch (view.getId()) {
            case R.id.submit_tv:
                if (checkIsDone()) {
                    String message = "提交成功!";
                    showResultDialog(message, 1);
                }
                break;
            case R.id.iv_location:
                locationClient.start();
                break;
            default:
                // The retry text has no case of its own, so it is matched by reference and simply
                // restarts a location fix.
                if (view == refreshTextView) {
                    locationClient.start();
                }
                break;
        }
    }

    /**
     * 弹出提示对话框，关闭后按 flag 处理
     */
    public void showResultDialog(String message, final int flag) {
        // Both buttons go to the same handler, so dismissing the dialog still triggers the flag's
        // action.
        DialogUtils.showSingleButtonDialog(mContext, message, 5, null, new DialogCallback() {
            @Override
            public void onCancel() {
                handleDialogResult(flag);
            }

            @Override
            public void onConfirm() {
                handleDialogResult(flag);
            }
        });
    }

    /**
     * 处理对话框按钮点击结果
     *
     * @param flag 0: 关闭对话框
     *             1: 关闭对话框并且返回
     *             2: 关闭对话框并且添加异常上报
     */
    private void handleDialogResult(int flag) {
        // Flag 1 sets result code 109 only for entries opened from the list view
        // (isFromInspectWmListView > 0), then finishes in either case. Flag 2 opens the hazard
        // report with request 127, the same launch confirmAddDanger makes. Flag 0 does nothing.
        if (flag == 1) {
            if (!CommonUtils.isEmptyObject(mLevel0Bean)) {
                if (mLevel0Bean.isFromInspectWmListView > 0) {
                    InspectSiteSubmitFcActivity activity = (InspectSiteSubmitFcActivity) mContext;
                    activity.setResult(109);
                }
            }
            ((InspectSiteSubmitFcActivity) mContext).finish();
        } else if (flag == 2) {
            Intent mIntent = new Intent();
            String deviceName = mLevel0Bean.getDevicename();
            mIntent.putExtra("FROM_ACT", "101");
            mIntent.putExtra("resname", deviceName);
            mIntent.setClass(mContext, AddDangerActivity.class);
            ((InspectSiteSubmitFcActivity) mContext).startActivityForResult(mIntent, 127);
        }
    }

    private void initView() {
        expandableList = (ExpandableListView) ViewFinder.findView(rootView, R.id.expandableListView);
        submitTextView = (TextView) ViewFinder.findView(rootView, R.id.submit_tv);
        locateTextView = (TextView) ViewFinder.findView(rootView, R.id.gpsinfo);
        refreshTextView = (TextView) ViewFinder.findView(rootView, R.id.retry);
        refreshTextView.setOnClickListener(this);
        locateImageView = (ImageView) ViewFinder.findView(rootView, R.id.iv_location);
        locateImageView.setOnClickListener(this);
        submitTextView.setOnClickListener(this);
        initLocation();
    }

    //预判上报保存记录
    private void savecode(String text) {
        String recordType = "wlbxunjianDeal";
        // Saves against currentValueBean's id, so every caller assigns currentValueBean first. The
        // record id, plan id and stored phone number come from this view's state and preferences.
        presenter.dealInspectionItem(recordType, prefs.getString(CommonUtils.phoneNumberKey), currentValueBean.getId(), recordId, text, "", "", mLevel0Bean.planId);
    }

    private void initLocation() {
        // Reuses an existing client so that calling this again does not create a second one.
        if (locationClient == null) {
            locationClient = new LocationClient(mContext);
        }
        //需要的gps的option
        LocationClientOption option = new LocationClientOption();
        //返回百度经纬度坐标
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setProdName("LocationDw");
        locationClient.setLocOption(option);
        locationClient.start();
        // 注册监听函数
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Accepts GPS, network and offline fixes and rejects anything else with a toast.
                // The client is stopped after either outcome, so each start yields one update.
                if (location.getLocType() == BDLocation.TypeGpsLocation
                        || location.getLocType() == BDLocation.TypeNetWorkLocation
                        || location.getLocType() == BDLocation.TypeOffLineLocation) {
                    longitude = location.getLongitude() + ""; //经度
                    latitude = location.getLatitude() + ""; //纬度
                    // longitude and latitude keep the raw bd09ll strings, while the converted
                    // WGS84 pair goes to the label.
                    WGLL = CoordTransform.bd09ToWgs84(location.getLongitude(), location.getLatitude());
                    bdLongitude = WGLL[0];
                    bdLatitude = WGLL[1];
                    locateTextView.setText(bdLongitude + "," + bdLatitude);
                    locationClient.stop();
                    locateTextView.setSelected(true);
                } else {
                    ToastUtils.showToast(mContext, "定位失败，请检查位置信息权限、GPS是否开启");
                    locationClient.stop();
                }

            }
        });

    }

    @Override
    public void showOrderStatus(String result) {
        LoadingDialog.dismissLoading();

    }

    @Override
    public void showLeave(String result) {
        LoadingDialog.dismissLoading();
        InspectEditLeave inspectEditLeave = InstanceHolder.getInstance().fromJson(result, InspectEditLeave.class);
    }

    @Override
    public void showOrderPending() {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onCheckItemsError(String result) {
        // The message is shown and submit hidden only when redirectOnAuthError returns true. The
        // loading dialog is dismissed either way.
        if (CommonUtils.redirectOnAuthError(mContext, result)) {
            String errorMsg = CommonUtils.getErrorMessage(result);
            ToastUtils.showToast(mActivity, "" + errorMsg);
            submitTextView.setVisibility(View.GONE);

        }
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onLocationReportFailed() {
        ToastUtils.showToast(mContext, "上报位置失败，请重新上报！");
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onLocationReported(String result) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(mContext, "上报位置成功！");
        // A successful position report reloads the template so that the list reflects the server
        // state.
        getSubDetail();
    }

    @Override
    public void onArrivalError(String result) {
        ToastUtils.showToast(mContext, "进站失败，请重新进站");
        LoadingDialog.dismissLoading();
    }

    @Override
    public void showArrival(String result) {
        LoadingDialog.dismissLoading();
    }

    private void getSubDetail() { //模板的详细信息
        expandableList.setVisibility(View.VISIBLE);
        presenter.loadTemplateSubItems("wlbxunjianTplSubItemDetail", prefs.getString(CommonUtils.phoneNumberKey), mLevel0Bean.templateId);
    }

    /**
     * 模板详情
     */
    @Override
    public void showCheckItems(String result) {
        // Submit becomes visible and the old groups are cleared before parsing, so a reload never
        // duplicates rows, even when the new list turns out empty.
        submitTextView.setVisibility(View.VISIBLE);
        titleTags.clear();
        parentNames.clear();
        datas.clear();
        LoadingDialog.dismissLoading();
        InspectSiteCheckAroundItemBean inspectSiteCheckAroundItemBean = InstanceHolder.getInstance().fromJson(result, InspectSiteCheckAroundItemBean.class);
        List<InspectSiteCheckAroundItemBean.ValueBean> mValueBeans = inspectSiteCheckAroundItemBean.getValue();
        if (CommonUtils.isEmptyList(mValueBeans)) {
            return;
        }

        //父节点名称排重
        for (InspectSiteCheckAroundItemBean.ValueBean valueBean : mValueBeans) {
            // Entries with an empty item name are never grouped. For example, [A:a1, B:b1, A:a2,
            // "":c] gives titleTags [A, B], datas [[a1, a2], [b1]], and c is dropped.
            if (!CommonUtils.isEmptyObject(valueBean.getItemName())) {
                if (!parentNames.contains(valueBean.getItemName())) {
                    parentNames.add(valueBean.getItemName());
                    titleTags.add(valueBean.getItemName());
                }
            }
        }
        //生成datas
        if (!CommonUtils.isEmptyList(titleTags)) {
            //装成二维数组
            for (String parentName : titleTags) {
                List<InspectSiteCheckAroundItemBean.ValueBean> childList = new ArrayList<>();
                // Each title rescans the full list, which keeps the original order within a group
                // at groups × items comparisons.
                for (InspectSiteCheckAroundItemBean.ValueBean valueBean2 : mValueBeans) {
                    if (parentName.equals(valueBean2.getItemName())) {
                        childList.add(valueBean2);
                    }
                }
                datas.add(childList);
            }

            InspectSiteCheckAdapter adapter = new InspectSiteCheckAdapter(mActivity, titleTags, datas, this);
            expandableList.setAdapter(adapter);
            expandableList.setOnChildClickListener(this);
            expandableList.setOnGroupExpandListener(this);
            int size = datas.size();
            int size1 = titleTags.size();
            int size2 = parentNames.size();
            System.out.print("123");
        }
    }

    /**
     * 提示进行隐患上报的确认弹框
     */
    public void confirmAddDanger(String contentValue) {

        // Cancel does nothing. Confirm opens the hazard report with request 127, whose result
        // handleActivityResult uses to keep or clear the chosen value.
        DialogUtils.showMessageDialog(mContext, contentValue, 5, null, new DialogCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                Intent mIntent = new Intent();
                String deviceName = mLevel0Bean.getDevicename();
                mIntent.putExtra("FROM_ACT", "101");
                mIntent.putExtra("resname", deviceName);
                mIntent.setClass(mContext, AddDangerActivity.class);
                ((InspectSiteSubmitFcActivity) mContext).startActivityForResult(mIntent, 127);
            }
        });
    }


    @Override
    public void showOrderError(Throwable e) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(mActivity, "" + CommonUtils.getNetworkErrorMessage(e));
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning true consumes the child click. Item actions arrive through the adapter's
        // InspectItemListener callbacks instead.
        return true;
    }

    @Override
    public void onGroupExpand(int groupPosition) {

    }

    @Override
    public void onItemClick(View view, InspectSiteCheckAroundItemBean.ValueBean value, TextView valueTv, ImageView valueIv, int childPosition) {
        String valueScope = value.getValueScope(); //选择类型的数据valueScope（正常,不正常） 不是下拉框的话返回空
        String inputType = value.getInputType();   //下拉框（CHOOSE） 文本框 （TEXT） 数字框（NUMBER）  浮点型（FLOAT）
        currentValueBean = value;

        // Non-CHOOSE items whose show flag is above 0 save their etState at once. Any other item
        // opens a picker only when it has a value scope, so a CHOOSE item with an empty scope does
        // nothing.
        if (!inputType.equals("CHOOSE") && value.getShow() > 0) {  //输入框 直接提交
            savecode(value.getEtState());
        } else if (!CommonUtils.isEmptyObject(valueScope)) {
            valueTextView = valueTv;
            valueImageView = valueIv;
            mDataList = new ArrayList<String>();
            try {
                // A scope of "正常,不正常" yields two options. The fixed pair is used only if splitting
                // throws.
                PickerValues = valueScope.split(",");
            } catch (Exception e) {
                PickerValues = new String[]{"正常", "不正常"};
            }
            for (String value1 : PickerValues) {
                mDataList.add(value1);
            }
            // The child position is persisted in preferences rather than kept in a field.
            prefs.putInt("childPosition", childPosition);
            Intent intent = new Intent();
            intent.setClass(mContext, SelectPopupWindow.class);
            intent.putStringArrayListExtra("mDataList", mDataList);
            intent.putExtra("resultCode", 186);
            // The result comes back through the host's onActivityResult as request 186 and must be
            // forwarded to handleActivityResult.
            mActivity.startActivityForResult(intent, 186);
        }
    }

    /**
     * 对应的输入框内容变化的回调
     */
    @Override
    public void onValueChanged(InspectSiteCheckAroundItemBean.ValueBean data) {
        // Called on each edit, so every change is saved immediately with the item's current
        // etState.
        currentValueBean = data;
        savecode(data.getEtState());
    }

    /**
     * 对应的子项查看照片的回调
     */
    @Override
    public void onCaptureClick(InspectSiteCheckAroundItemBean.ValueBean data) {
        // The task code is sent as "orderid" to the photo screen, and its result returns as
        // request 306.
        String orderCode = mLevel0Bean.taskCode;
        currentValueBean = data;

        Intent mIntent = new Intent(mActivity, CheckPhotoActvity.class);
        mIntent.putExtra("orderid", orderCode);
        mActivity.startActivityForResult(mIntent, 306);
    }

    public void setPresenter(OrderRecordPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The host activity must forward its results here. Each branch relies on currentValueBean and
     * the remembered row widgets from the click that launched the screen.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 186) {
            // A null intent means the picker was cancelled: the show flag and info are reset and
            // the row text is cleared.
            if (data != null) {
                String chooseValue = null;
                try {
                    chooseValue = data.getStringExtra("select");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (CommonUtils.isEmptyObject(chooseValue)) {
                    // An empty selection falls back to the first option. The later empty-value
                    // branch is therefore reached only when that option is itself empty.
                    chooseValue = PickerValues[0];
                }

                savecode(chooseValue);
                valueImageView.setVisibility(View.VISIBLE);
                currentValueBean.setShow(1);
                if (!CommonUtils.isEmptyObject(chooseValue)) {
                    currentValueBean.setInfo(chooseValue + "");
                    valueTextView.setText(chooseValue + "");
                    // Picking the item's exception value prompts a hazard report. For example,
                    // with options "正常,不正常" and exception value "不正常", choosing "不正常" saves it,
                    // shows it, then opens the confirmation.
                    if (currentValueBean.getExceptionValue().equals(chooseValue)) {
                        confirmAddDanger("请进行隐患上报！");
                    }

                } else {
                    currentValueBean.setInfo("");
                    valueTextView.setText("");
                }
            } else { //取消按钮情况下的逻辑
                currentValueBean.setShow(0);
                currentValueBean.setInfo("");
                valueTextView.setText("");
            }
        } else if (requestCode == 87) {
            String carid = null;
            try {
                if (data != null) {
                    if (!TextUtils.isEmpty(data.getStringExtra("carid")) && !TextUtils.isEmpty(data.getStringExtra("carnumber"))) {
                        carid = data.getStringExtra("carid");
                        String carnumber = data.getStringExtra("carnumber");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 127) {
            // A returned isUp of 0 clears the shown value of the last picked row. Nothing is
            // re-saved here.
            int flag = InspectSiteCheckActivity.pollDelayFirst;
            if (data != null) {
                up_num = data.getIntExtra("isUp", 0);
                if (up_num == 0) {
                    currentValueBean.setInfo("");
                    valueTextView.setText("");
                }
            }
        } else if (requestCode == 306) {
            String currentImageId;
            if (data != null) {
                try {
                    currentImageId = data.getStringExtra("imageId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
