/*
 * Runs one site-inspection screen: it inflates the layout, gets a device location, and takes the
 * user through arriving, filling in check items, leaving and finishing. Clicks and list callbacks
 * call the presenter to start, record an item, end, report a location or load template items, and
 * the OrderView overrides such as showArrival, showCheckItems and showLeave update the screen from
 * the JSON replies. The arrived and left flags set the order: groups collapse and leaving is
 * refused before arrival, and finishing is refused before leaving. The picked row and its views
 * are kept in fields while a picker, hazard or photo screen is open, so onActivityResult, which
 * the host must forward, applies the returned value to that same row.
 */
package com.belnolio.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.OrderView;
import app.presenter.OrderRecordPresenter;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belnolio.R;
import com.belnolio.activity.AddDangerActivity;
import com.belnolio.activity.BaseActivity;
import com.belnolio.activity.CheckPhotoActvity;
import com.belnolio.activity.InspectEditExFcActivity;
import com.belnolio.activity.InspectSiteCheckActivity;
import com.belnolio.activity.SelectPopupWindow;
import com.belnolio.adapter.InspectSiteCheckAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.PermissionHelper;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.InspectAroundSiteBean;
import com.belnolio.obj.InspectEditLeave;
import com.belnolio.obj.InspectSiteAroundArrive;
import com.belnolio.obj.InspectSiteCheckAroundItemBean;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class InspectSiteCheckView extends BaseMessageView
        implements OrderView, View.OnClickListener, InspectSiteCheckAdapter.InspectItemListener,ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupExpandListener {
    private View rootView;
    private Activity activity;
    private OrderRecordPresenter presenter;
    private TextView arriveButton, arriveTimeText, leaveButton, leaveTimeText,submitButton,locationText,cancelButton;
    private ImageView locationButton,photoButton;
    private ExpandableListView itemListView;
    private String resultId;
    private InspectAroundSiteBean.ValueBean siteBean;
    private InspectSiteCheckAroundItemBean.ValueBean currentItem;
    private LocationClient locationClient;
    /**
     * Field initializers run after super(context) returns, so this reads the inherited context as
     * the base constructor left it.
     */
    private EncryptedPreferences prefs = new EncryptedPreferences(context);
    private LinearLayout locationLayout;
    /**
     * Hold WGS-84 coordinates as strings once a fix succeeds; until then they are null, and the
     * report-location click refuses to send.
     */
    private String longitude, latitude;
    private double[] coordinates;
    /**
     * Item names already added to itemNames, kept across showCheckItems calls so a name is grouped
     * once.
     */
    Set<String> seenItems = new LinkedHashSet<String>();//记录已经储存的
    /**
     * 检查项目名称
     */
    private List<String> itemNames = new ArrayList<>();
    /**
     * 检查项目可选结果
     */
    private ArrayList<String> dataList;
    /**
     * 0/1 flags set by showArrival and showLeave; clicks and group expansion check them to enforce
     * arrive, then leave, then finish.
     */
    private int arrived=0,left=0;
    /**
     * Runs parallel to itemNames: group i holds every item whose itemName equals itemNames.get(i).
     */
    private List<List<InspectSiteCheckAroundItemBean.ValueBean>> groupedItems = new ArrayList<List<InspectSiteCheckAroundItemBean.ValueBean>>();
    private TextView infoText;
    private ImageView signatureView;
    private String[] options;
    /**
     * 是否上报隐患
     */
    private int upFlag;
    /**
     * Id of the last photo returned by the capture screen (request 306).
     */
    private String imageId="";

    public InspectSiteCheckView(Context context, InspectAroundSiteBean.ValueBean siteBean) {
        super(context);
        this.activity = (Activity) context;
        this.siteBean = siteBean;
    }

    /**
     * 提交结果之前，校验是否全部填写完整
     */
    private boolean validateItems() {
        // Checks every row of every group and skips rows with an empty item name. Non-CHOOSE rows
        // need an etState and CHOOSE rows need info, which the picker result sets. The first
        // incomplete row shows a dialog naming its subitem and stops, so the user sees one missing
        // row per attempt; action 0 does nothing when the dialog closes.
        for (List<InspectSiteCheckAroundItemBean.ValueBean> item : groupedItems) {
            for (InspectSiteCheckAroundItemBean.ValueBean subItem : item) {
                if (!CommonUtils.isEmptyObject(subItem.getItemName())) {
                    String info = subItem.getInfo();
                    String state = subItem.getEtState();
                    String valueScope = subItem.getValueScope();
                    if(!subItem.getInputType().equals("CHOOSE")){
                        if(CommonUtils.isEmptyObject(state)){
                            showDialog(subItem.getSubitemName()+"还没有巡检完成", 0);
                            return false;
                        }
                    } else {
                        if (CommonUtils.isEmptyObject(info)) {
                            showDialog(subItem.getSubitemName()+"还没有巡检完成", 0);
                            return false;
                        }
                    }

                }
            }
        }
        return true;
    }

    /***
     * 巡检结果上传
     */
    private void submitItemResult(String state){
        // Sends the current row's id together with resultId, which showArrival sets, so a result
        // only ties to a visit after arrival.
        presenter.dealInspectionItem("wlbxunjianDeal", prefs.getString(CommonUtils.phoneNumberKey),
                currentItem.getId(), resultId, state,"",
                "",siteBean.planId);
    }

    @Override
    public void onItemClick(View view, InspectSiteCheckAroundItemBean.ValueBean obj,TextView infoText,ImageView signatureView,int position) {
        // A non-CHOOSE row already marked shown is re-sent with its etState at once. Otherwise a
        // non-empty valueScope is split on commas into the picker's choices; for example "A,B,C"
        // opens SelectPopupWindow with three options under request 186.
        String valueScope = obj.getValueScope();
        String inputType = obj.getInputType();
        currentItem = obj;
        if(!inputType.equals("CHOOSE") && obj.getShow()>0){
            submitItemResult(obj.getEtState());
        } else if (!CommonUtils.isEmptyObject(valueScope)) {
            // The row's views are kept so the picker result can update this exact row later.
            this.infoText = infoText;
            this.signatureView = signatureView;
            /**
             * valueScope是结果范围，使用逗号隔开
             */
            dataList = new ArrayList<>();
            try {
                options = valueScope.split(",");
            } catch (Exception e) {
            }
            for (String op : options) {
                dataList.add(op);
            }
            // The clicked child position is stored in prefs under "childPosition".
            prefs.putInt("childPosition", position);
            Intent work = new Intent();
            work.setClass(context, SelectPopupWindow.class);
            work.putStringArrayListExtra("mDataList", dataList);
            work.putExtra("resultCode", 186);
            activity.startActivityForResult(work, 186);
        }
    }

    /**
     * The host activity must forward its results here; each request code maps to one screen this
     * view launched.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 186) {
            // A picker reply with no "select" extra falls back to the first option, so for "A,B,C"
            // an empty choice submits "A".
            String selectText = null;
            if (data != null) {
                try {
                    selectText = data.getStringExtra("select");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //如果为空，默认取第一个可选项
                if (CommonUtils.isEmptyObject(selectText)) {
                    selectText = options[0];
                }
                submitItemResult(selectText);
                // Marking the row shown and setting info is what lets validateItems count a CHOOSE
                // row as done.
                signatureView.setVisibility(View.VISIBLE);
                currentItem.setShow(1);
                if(!CommonUtils.isEmptyObject(selectText)){
                    currentItem.setInfo(selectText + "");
                    infoText.setText(selectText + "");
                    // Picking the row's exception value asks for a hazard report, whose screen
                    // returns under request 127.
                    if(currentItem.getExceptionValue().equals(selectText)){
                        promptDanger("请进行隐患上报！");
                    }
                } else {
                    currentItem.setInfo("");
                    infoText.setText("");
                }
            } else {
                // No data (picker dismissed) clears the row, so validateItems will report it as
                // unfinished.
                currentItem.setShow(0);
                currentItem.setInfo("");
                infoText.setText("");
            }
        } else if (requestCode == 87) {
            try {
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("carid"))
                        && !TextUtils.isEmpty(data.getStringExtra("carnumber"))) {
                    data.getStringExtra("carid");
                    data.getStringExtra("carnumber");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 127) {
            int pollDelay = InspectSiteCheckActivity.pollDelayFirst;
            if (data != null) {
                // When the hazard screen returns isUp 0 (also the default if the extra is
                // missing), the row's answer is cleared and the row counts as unfinished again.
                upFlag = data.getIntExtra("isUp",0);
                if(upFlag==0){
                    currentItem.setInfo("");
                    infoText.setText("");
                }
            }
        } else if (requestCode == 306) {
            if(data!=null){
                try {
                    // Photo screen result: the image id is stored on the row, then the row's
                    // current value is re-sent, using etState for a shown non-CHOOSE row or info
                    // for a row with a value scope.
                    imageId = data.getStringExtra("imageId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                currentItem.imageId = imageId;
                String inputType = currentItem.getInputType();
                String valueScope = currentItem.getValueScope();
                if(!inputType.equals("CHOOSE") && currentItem.getShow()>0){
                    submitItemResult(currentItem.getEtState() + "");
                } else if (!CommonUtils.isEmptyObject(valueScope)) {
                    submitItemResult(currentItem.getInfo() + "");
                }

            }
        }
    }

    /**
     * Cancel does nothing; confirm opens AddDangerActivity with FROM_ACT "101" and the station
     * name under request 127. The context must be an InspectEditExFcActivity for the cast to
     * succeed.
     */
    public void promptDanger(String message) {
        DialogUtils.showMessageDialog(context, message, 5, null,
                new DialogCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent();
                        String station = siteBean.getStationName();
                        intent.putExtra("FROM_ACT", "101");
                        intent.putExtra("resname", station);
                        intent.setClass(context,
                                AddDangerActivity.class);
                        ((InspectEditExFcActivity) context).startActivityForResult(intent, 127);
                    }
                });
    }

    /**
     * 开始巡检
     */
    private void startInspect(){
        // The loading dialog stays up until showArrival or an error callback dismisses it.
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        presenter.startInspection("wlbxunjianStart", prefs.getString(CommonUtils.phoneNumberKey),
                siteBean.planId,siteBean.getStationId());
    }

    /**
     * 结束巡检
     */
    private void endInspect(){
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        // The reply arrives in showLeave, which records the leave time and allows finishing.
        presenter.endInspection("wlbxunjianEnd", prefs.getString(CommonUtils.phoneNumberKey),
                siteBean.planId,siteBean.getStationId());
    }

    @Override
    public void onCaptureClick(InspectSiteCheckAroundItemBean.ValueBean obj) {
        // The row is remembered so the photo result under request 306 attaches to it; the site's
        // task code is passed as "orderid".
        String taskCode = siteBean.getTaskCode();
        currentItem = obj;
        Intent checking = new Intent(activity, CheckPhotoActvity.class);
        checking.putExtra("orderid", taskCode);
        activity.startActivityForResult(checking, 306);
    }

    @Override
    public void onLocationReported(String result) {
        // After a successful report the location panel is swapped for the item list and template
        // items are loaded.
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(context, "上报位置成功！");
        loadTemplateDetail();
    }

    @Override
    public void onValueChanged(InspectSiteCheckAroundItemBean.ValueBean obj) {
        // An edit reported by the adapter is sent to the server straight away with the row's
        // etState.
        currentItem = obj;
        submitItemResult(obj.getEtState());
    }

    @Override
    public void onArrivalError(String result) {
        LoadingDialog.dismissLoading();
        // The message is shown only when CommonUtils.redirectOnAuthError returns true for the
        // reply.
        if (CommonUtils.redirectOnAuthError(context, result)) {
            String failureMsg = CommonUtils.getErrorMessage(result);
            ToastUtils.showToast(activity, failureMsg + "");
        }
    }

    @Override
    public void showLeave(String result) {
        LoadingDialog.dismissLoading();
        InspectEditLeave leaveInfo = InstanceHolder.getInstance().fromJson(result, InspectEditLeave.class);
        // Setting left lets the finish button pass its check.
        left = 1;
        leaveButton.setVisibility(View.GONE);
        leaveTimeText.setVisibility(View.VISIBLE);
        leaveTimeText.setText(leaveInfo.getOutTime() + "离开");
    }

    public void setPresenter(OrderRecordPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Binds the views, routes the cancel, photo, location, arrive, leave and finish clicks to
     * onClick, then starts locating, so the permission prompt appears when the view is created.
     */
    private void initViews(){
        arriveButton = (TextView) ViewFinder.find(rootView, R.id.tv_site_success);
        arriveTimeText = (TextView) ViewFinder.find(rootView, R.id.tv_time);
        leaveButton = (TextView) ViewFinder.find(rootView, R.id.tv_do_done);
        leaveTimeText = (TextView) ViewFinder.find(rootView, R.id.tv_time2);
        itemListView = (ExpandableListView) ViewFinder.find(rootView,R.id.lv_results);
        submitButton = (TextView) ViewFinder.find(rootView, R.id.tv_order_deal_do);
        locationText = (TextView) ViewFinder.find(rootView, R.id.tv_site_order_location);
        cancelButton = (TextView) ViewFinder.find(rootView, R.id.site_back);
        cancelButton.setOnClickListener(this);
        photoButton = (ImageView) ViewFinder.find(rootView, R.id.im_camera_hidden);
        photoButton.setOnClickListener(this);
        locationButton = (ImageView) ViewFinder.find(rootView, R.id.tv_order_location5);
        locationButton.setOnClickListener(this);
        locationLayout = (LinearLayout) ViewFinder.find(rootView, R.id.ll_location);
        arriveButton.setOnClickListener(this);
        leaveButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        requestLocation();
    }

    /**
     * 定位
     */
    private void requestLocation(){
        ((BaseActivity) context).requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionHelper.RequestCallback() {
            @Override
            public void onGranted() {
                if (locationClient == null) {
                    locationClient = new LocationClient(context);
                }
                LocationClientOption option = new LocationClientOption();
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                option.setOpenGps(true); // 打开GPS
                option.setCoorType("bd09ll");
                option.setProdName("LocationDw");
                locationClient.setLocOption(option);// 设置定位参数
                locationClient.start(); // 调用此方法开始定位
                locationClient.registerLocationListener(new BDLocationListener() {

                    @Override
                    public void onReceiveLocation(BDLocation location) {
                        // Only GPS, network and offline fix types count. The Baidu bd09 values are
                        // converted to WGS-84, and the client is stopped after the first reply
                        // whether or not it is usable, so each request yields at most one fix.
                        if (location.getLocType() == BDLocation.TypeGpsLocation ||
                                location.getLocType() == BDLocation.TypeNetWorkLocation ||
                                location.getLocType() == BDLocation.TypeOffLineLocation) {
                            longitude = location.getLongitude() + "";
                            latitude = location.getLatitude() + "";
                            coordinates = CoordTransform.bd09ToWgs84(location.getLongitude(), location.getLatitude());
                            longitude = coordinates[0] + "";
                            latitude = coordinates[1] + "";
                            locationText.setText(longitude + "," + latitude);
                            locationClient.stop();
                            locationText.setSelected(true);
                        } else {
                            ToastUtils.showToast(context, "定位失败，请检查位置信息权限、GPS是否开启");
                            locationClient.stop();
                        }
                    }
                });
            }
            @Override
            public void onDenied(List<String> deniedPermissions) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Arriving always calls startInspect. Leaving needs arrival and a complete item list, and
        // finishing needs leaving and a complete list. The success dialog uses action 1, which
        // closes the host activity; the finish step itself sends nothing to the server.
        switch (v.getId()) {
            case R.id.tv_site_success: //进站
                startInspect();
                break;
            case R.id.tv_do_done: //出站
                if(arrived<1){
                    showDialog("请先执行进站操作!", 0);
                    return;
                }
                if (validateItems()) {
                    endInspect();
                }
                break;
            case R.id.tv_order_deal_do: //巡检完成
                if(left<1){
                    // Action 3 has no handler, so this dialog only informs.
                    showDialog("请先执行出站操作!", 3);
                    return;
                }
                if (validateItems()) {
                    showDialog("提交成功!",1);
                }
                break;
            case R.id.tv_order_location5: //上报当前位置
                // Reporting needs a fix from requestLocation; the reply goes to onLocationReported
                // or onLocationReportFailed.
                if(CommonUtils.isEmptyObject(longitude) || CommonUtils.isEmptyObject(latitude)){
                    ToastUtils.showToast(context, "位置获取失败，请重新定位!");
                    return;
                }
                presenter.reportStationLocation("wlbreportstationloc", prefs.getString(CommonUtils.phoneNumberKey), siteBean.getStationId(),longitude,latitude);
                break;
            default:
                break;
        }
    }

    /**
     * Cancel and confirm both run handleDialogAction, so dismissing the dialog acts the same as
     * confirming it.
     */
    public void showDialog(String message,final int action) {
        DialogUtils.showSingleButtonDialog(context, message, 5, null,
                new DialogCallback() {
                    @Override
                    public void onCancel() {
                        handleDialogAction(action);
                    }

                    @Override
                    public void onConfirm() {
                        handleDialogAction(action);
                    }
                });
    }

    private void handleDialogAction(int action) {
        // Action 1 closes the host, which must be an InspectEditExFcActivity, and action 2 opens
        // the hazard screen under request 127; any other action only closes the dialog.
        if (action == 1) {
            CommonUtils.isEmptyObject(siteBean);
            ((InspectEditExFcActivity) context).finish();
        } else if (action == 2) {
            Intent intent = new Intent();
            String station = siteBean.getStationName();
            intent.putExtra("FROM_ACT", "101");
            intent.putExtra("resname", station);
            intent.setClass(context,
                    AddDangerActivity.class);
            ((InspectEditExFcActivity) context).startActivityForResult(intent, 127);
        }
    }

    /**
     * 获取模板数据内容
     */
    private void loadTemplateDetail(){
        // The location panel is hidden and the list shown before the request; the reply arrives in
        // showCheckItems.
        locationLayout.setVisibility(View.GONE);
        itemListView.setVisibility(View.VISIBLE);
        presenter.loadTemplateSubItems("wlbxunjianTplSubItemDetail", prefs.getString(CommonUtils.phoneNumberKey), siteBean.templateId);
    }

    /**
     * Keeps the visit's id as resultId for the item results, records the arrival time and sets
     * arrived, which lets groups expand and allows leaving.
     */
    @Override
    public void showArrival(String result) {
        LoadingDialog.dismissLoading();
        InspectSiteAroundArrive arriveInfo = InstanceHolder.getInstance().fromJson(result, InspectSiteAroundArrive.class);
        resultId = arriveInfo.getData();
        arrived = 1;
        arriveButton.setVisibility(View.GONE);
        arriveTimeText.setVisibility(View.VISIBLE);
        arriveTimeText.setText(arriveInfo.getInTime() + "到达");
    }

    @Override
    public void showCheckItems(String result) {
        LoadingDialog.dismissLoading();
        // Nothing changes when the reply has no items. Names are collected in order of first
        // appearance, then each name's items are grouped; for example, items named [Fire, Power,
        // Fire] give names [Fire, Power] and groups [[item 1, item 3], [item 2]].
        InspectSiteCheckAroundItemBean gridInfo = InstanceHolder.getInstance().fromJson(result, InspectSiteCheckAroundItemBean.class);
        List<InspectSiteCheckAroundItemBean.ValueBean> itemList = gridInfo.getValue();
        if (CommonUtils.isEmptyObject(itemList)) {
            return;
        }
        for (InspectSiteCheckAroundItemBean.ValueBean item : itemList) {
            if (!CommonUtils.isEmptyObject(item.getItemName()) && !seenItems.contains(item.getItemName())) {
                seenItems.add(item.getItemName());
                itemNames.add(item.getItemName());
            }
        }
        if (!CommonUtils.isEmptyObject(itemNames)) {
            for (String itemName : itemNames) {
                List<InspectSiteCheckAroundItemBean.ValueBean> group = new ArrayList<>();
                for (InspectSiteCheckAroundItemBean.ValueBean item : itemList) {
                    if (itemName.equals(item.getItemName())) {
                        group.add(item);
                    }
                }
                groupedItems.add(group);
            }
            // The adapter reports row clicks, captures and value edits back through this view as
            // its InspectItemListener.
            InspectSiteCheckAdapter adapter = new InspectSiteCheckAdapter(activity, itemNames, groupedItems
                    ,this
            );
            itemListView.setAdapter(adapter);
            itemListView.setOnChildClickListener(this);
            itemListView.setOnGroupExpandListener(this);
            int size1 = groupedItems.size();
            int size2 = itemNames.size();
            int size3 = seenItems.size();
            System.out.print("123");
        }
    }

    /**
     * 定位检测
     */
    private void checkLocation() {
        // A site without a stored lat or lon must report its location first, so the location panel
        // is shown instead of the list; if both are present the items load at once. A null
        // siteBean returns with no change.
        if (CommonUtils.isEmptyObject(siteBean)) {
            return;
        }
        String lat = siteBean.getLat();
        String lon = siteBean.getLon();
        boolean isEmpty1 = CommonUtils.isEmptyObject(lat);
        boolean isEmpty2 = CommonUtils.isEmptyObject(lon);
        if (isEmpty1 || isEmpty2) {
            ToastUtils.showToast(context, "请上报当前位置");
            locationLayout.setVisibility(View.VISIBLE);
            itemListView.setVisibility(View.GONE);
        } else {
            loadTemplateDetail();
        }
    }

    /**
     * createView and setPresenter must both have run, because this may load items through the
     * presenter into views bound in initViews.
     */
    public void locate() {
        checkLocation();
    }

    /**
     * Inflates the layout, binds the views and starts the location request.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_site_check_unarrive, null);
        initViews();
        return rootView;
    }

    @Override
    public void showOrderError(Throwable result) {
        LoadingDialog.dismissLoading();
        String failureMsg = CommonUtils.getNetworkErrorMessage(result);
        ToastUtils.showToast(activity, failureMsg + "");
    }

    @Override
    public void onLocationReportFailed() {
        ToastUtils.showToast(context, "上报位置失败，请重新上报！");
        LoadingDialog.dismissLoading();
    }

    @Override
    public void showOrderPending() {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onCheckItemsError(String result) {
        // The message is shown only when redirectOnAuthError returns true for the reply.
        if (CommonUtils.redirectOnAuthError(context, result)) {
            String failureMsg = CommonUtils.getErrorMessage(result);
            ToastUtils.showToast(activity,failureMsg + "");
        }
    }

    @Override
    public void showOrderStatus(String result) {
        LoadingDialog.dismissLoading();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning true consumes child clicks; row actions reach this view through the adapter
        // callbacks instead.
        return true;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Before arrival any group that opens is collapsed again at once and the user is told to
        // arrive first.
        if (arrived < 1) {
            itemListView.collapseGroup(groupPosition);
            showDialog("请先执行进站操作!", 0);
        }
    }
}
