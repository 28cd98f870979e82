/*
 * Runs a site-inspection screen: the user checks in at a site, fills a checklist of template
 * items, can record a vehicle and report hazards, then checks out. createView inflates the layout,
 * wires the click listeners and starts a location request, and the fix it gets (converted from
 * bd09 to WGS-84) is sent with check-in and check-out. Requests go to a TaskQueryService presenter
 * set through setPresenter, and its replies come back through the MainView callbacks, which
 * dismiss the loading dialog and update the views. The checklist arrives in two steps, template
 * groups and then items, which showTemplateContent joins into per-group lists for the adapter.
 * Screens started for a result report back through handleActivityResult by request code, and most
 * of them act on currentItem, the item the user last touched.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.MainView;
import app.presenter.TaskQueryService;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belnolio.R;
import com.belnolio.activity.AddDangerActivity;
import com.belnolio.activity.BaseActivity;
import com.belnolio.activity.CheckPhotoActvity;
import com.belnolio.activity.InspectSiteCheckActivity;
import com.belnolio.activity.SelectPopupWindow;
import com.belnolio.adapter.InspectSiteAdapter2;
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
import com.belnolio.obj.InspectSiteArrivalCheck;
import com.belnolio.obj.InspectSiteBean;
import com.belnolio.obj.InspectSiteCheckBean;
import com.belnolio.obj.InspectSiteCheckItemBean;
import com.belnolio.obj.InspectSiteleaveCheck;
import com.belnolio.obj.LocalDanger;
import com.belnolio.qr_codescan.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InspectSiteView extends BaseMessageView implements MainView, ExpandableListView.OnChildClickListener, InspectSiteAdapter2.ItemActionListener, ExpandableListView.OnGroupExpandListener,View.OnClickListener {

    /**
     * Set through setPresenter; only commitItem checks it for null, so every other request needs
     * it set first.
     */
    private TaskQueryService presenter;
    private View rootView;
    private ExpandableListView checkList;
    /**
     * Choices of the item currently open in the picker, built in onItemClick from its
     * comma-separated value scope; options is read again in handleActivityResult as the default
     * choice.
     */
    private ArrayList<String> dataList = new ArrayList<>();
    private String[] options;
    private InspectSiteBean.ValueBean site;
    /**
     * Row label and check icon of the item sent to the picker, kept so the reply with request code
     * 86 can update that row.
     */
    private TextView valueText;
    private ImageView checkIcon;
    /**
     * Built at field initialisation from the inherited context; every request reads the phone
     * number from it under CommonUtils.phoneNumberKey.
     */
    private EncryptedPreferences prefs = new EncryptedPreferences(context);
    private TextView arriveButton, arrivedText, leaveButton, leftText;
    /**
     * 0 until showArrival sets it to 1; the leave button refuses to act while it is below 1.
     */
    private int arrivedFlag = 0;
    private RelativeLayout scanLayout, addDangerLayout;
    private TextView carNumberText, submitCarView;
    /**
     * Template groups from showTemplateItems; checkValues supplies the group order that groupItems
     * follows.
     */
    private InspectSiteCheckBean checkBean;
    private List<InspectSiteCheckBean.ValueBean> checkValues;
    private Activity activity;
    /**
     * Filled only by a scan result with request code 87; an empty carId makes submitCarInfo close
     * the screen without saving.
     */
    private String carId;
    private String carNumber;
    /**
     * One list per entry of checkValues at the same index, cleared and refilled by
     * showTemplateContent and read by checkAllItemsDone and onChildClick.
     */
    private List<List<InspectSiteCheckItemBean.ValueBean>> groupItems = new ArrayList<>();
    private Map<List<InspectSiteCheckBean.ValueBean>, List<List<InspectSiteCheckItemBean.ValueBean>>> itemGroupMap = new HashMap<>();
    /**
     * Hazard-report outcome from request code 27, where 0 means nothing was reported.
     */
    private int upState;
    /**
     * Identifies this inspection run in item commits, check-out and car saving.
     */
    private String resultId;
    private LocationClient locationClient;
    private String imageId = "";
    private String saveId = "";
    /**
     * Empty strings until a GPS, network or offline fix arrives, and sent in that state if
     * check-in or check-out happens first.
     */
    private String longitude = "", latitude = "";
    /**
     * Item acted on by the latest click, photo or input change; commitItem and every result branch
     * except 87 and 10086 read it.
     */
    private InspectSiteCheckItemBean.ValueBean currentItem;


    /**
     * 提交设备状态
     *
     * @param etState
     */
    private void commitItem(String etState) {
        // Without a presenter the commit is dropped silently and no state changes.
        if (presenter == null) {
            return;
        }
        // Items opened from the device list carry the device fields as extra "&key=value" pairs
        // after the state and go through commitItemsWithDeviceKeys; all other items go through commitItems.
        // currentItem must be set before this is called.
        if (site.isFromInspectSiteDevListView > 0) {
            // For example a state "OK" on device 7 named Pump becomes
            // "OK&deviceid=7&devicename=Pump&devicenametype=...&barcode=...", with values appended
            // unencoded.
            etState = etState + "&deviceid=" + site.deviceId + "&devicename=" + site.deviceName + "&devicenametype=" + site.deviceType + "&barcode=" + site.barcode;
            //装置或构筑物巡检
            presenter.commitItemsWithDeviceKeys("xgxcommititems", prefs.getString(CommonUtils.phoneNumberKey), currentItem.getId(), resultId, etState, currentItem.imageId);
        } else {
            // The photo id attached through request code 206, if any, goes with the commit.
            presenter.commitItems("xgxcommititems", prefs.getString(CommonUtils.phoneNumberKey), currentItem.getId(), resultId, etState, currentItem.imageId);
        }
    }

    /**
     * The context must be an Activity, and a BaseActivity for requestLocation. resultId starts
     * from the site bean and is replaced by the arrival response in showArrival.
     */
    public InspectSiteView(Context context, InspectSiteBean.ValueBean valueBean) {
        // The cast fails at once for a non-Activity context, before any view is built.
        super(context);
        activity = (Activity) context;
        site = valueBean;
        // Seeds resultId so commits made before check-in still carry an id.
        resultId = valueBean.resultid;
    }


    /**
     * Every view is looked up from rootView, so createView must inflate it before this runs.
     */
    private void initViews() {
        addDangerLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.id_danger_rl);
        addDangerLayout.setOnClickListener(this);
        arriveButton = (TextView) ViewFinder.find(rootView, R.id.id_btn_in);
        arrivedText = (TextView) ViewFinder.find(rootView, R.id.id_arrived_tv);
        leaveButton = (TextView) ViewFinder.find(rootView, R.id.id_btn_out);
        leftText = (TextView) ViewFinder.find(rootView, R.id.id_lefted_time);
        checkList = (ExpandableListView) ViewFinder.find(rootView, R.id.id_list);
        submitCarView = (TextView) ViewFinder.find(rootView, R.id.id_btn_car_publish);
        carNumberText = (TextView) ViewFinder.find(rootView, R.id.car_number);
        scanLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.id_car_scan_rl);
        arriveButton.setOnClickListener(this);
        leaveButton.setOnClickListener(this);
        scanLayout.setOnClickListener(this);
        submitCarView.setOnClickListener(this);
        // Location starts with the view, so a fix can be ready before check-in is pressed.
        requestLocation();
    }

    //进站
    private void loadSiteInfo() {
        // The coordinates are whatever the last fix left in longitude and latitude.
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        presenter.enterSite("xgxinsite", prefs.getString(CommonUtils.phoneNumberKey), site.getResid(), site.getTaskCode(), longitude, latitude);
    }

    //加载巡检内容
    private void loadTemplateContent() {
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        presenter.loadTemplateContent("xgxgettemplatecontent", prefs.getString(CommonUtils.phoneNumberKey), site.getTemplateid());
    }

    //离开场所
    private void submitOutSite() {
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        // Uses the resultId that showArrival took from the check-in reply, not the one from the
        // site bean.
        presenter.leaveSite("xgxoutsite", prefs.getString(CommonUtils.phoneNumberKey), site.getResid(), resultId, longitude, latitude);
    }

    //保存车辆信息
    private void submitCarInfo() {
        // With no scanned vehicle there is nothing to save, so the screen closes directly.
        if (CommonUtils.isEmptyObject(carId)) {
            activity.finish();
            return;
        }
        // Sends the site's stored coordinates rather than the device fix.
        presenter.saveCars("wlbxunjianCar", prefs.getString(CommonUtils.phoneNumberKey), resultId, site.getTaskCode(), carId, carNumber, site.getReslat(), site.getReslon());
    }

    @Override
    public void onBarcodeSaveFailed() {
        ToastUtils.showToast(context, "二维码保存失败！");
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onItemsCommitted(String json) {
        LoadingDialog.dismissLoading();
    }

    /**
     * Requires context to be a BaseActivity; on denial nothing happens and the coordinates stay as
     * they were.
     */
    public void requestLocation() {
        ((BaseActivity) context).checkAndLoad(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionHelper.RequestCallback() {
            @Override
            public void onGranted() {
                showMessage("定位中");
                // The client is created once and reused, so later grants reconfigure the same
                // client.
                if (locationClient == null) {
                    locationClient = new LocationClient(context);
                }
                LocationClientOption option = new LocationClientOption();
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                option.setOpenGps(true);
                // The SDK reports bd09 coordinates, which the listener converts to WGS-84 before
                // storing them.
                option.setCoorType("bd09ll");
                option.setProdName("LocationDw");
                locationClient.setLocOption(option);
                locationClient.start();
                locationClient.registerLocationListener(new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation location) {
                        LoadingDialog.dismissLoading();
                        // Only GPS, network and offline fixes update the coordinates; any other
                        // result type keeps the last values. The client stops after any result.
                        if (location.getLocType() == BDLocation.TypeGpsLocation
                                || location.getLocType() == BDLocation.TypeNetWorkLocation
                                || location.getLocType() == BDLocation.TypeOffLineLocation
                        ) {
                            // bl[0] is longitude and bl[1] latitude; string concatenation keeps
                            // them in Java's default double form, e.g. 116.397 becomes "116.397".
                            double[] bl = CoordTransform.bd09ToWgs84(location.getLongitude(), location.getLatitude());
                            longitude = bl[0] + "";
                            latitude = bl[1] + "";
                            locationClient.stop();
                        } else {
                            locationClient.stop();
                        }
                    }
                });
            }

            @Override
            public void onDenied(List<String> deniedList) {

            }
        });
    }

    /**
     * Must be called before any callback that touches views, since every view field is set by
     * initViews from here.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(2131427657, null);
        initViews();
        return rootView;
    }

    @Override
    public void onLoadFailed(Throwable t) {

    }

    @Override
    public void showEmpty(String error) {

    }

    @Override
    public void showWarning(String error) {

    }

    @Override
    public void showVerificationGroups(String json) {

    }

    @Override
    public void onVerificationGroupsFailed(Throwable t) {

    }

    @Override
    public void showPrompt(String prompt) {

    }

    @Override
    public void showQuery(String code) {

    }

    @Override
    public void showArrival(String json) {
        // The check-in reply replaces resultId, so later commits, check-out and car saving belong
        // to this visit.
        LoadingDialog.dismissLoading();
        InspectSiteArrivalCheck result = InstanceHolder.getInstance().fromJson(json, InspectSiteArrivalCheck.class);
        resultId = result.getResultid();
        arrivedFlag = 1;
        arriveButton.setVisibility(View.GONE);
        arrivedText.setVisibility(View.VISIBLE);
        // The arrive button is hidden and replaced by the reply's arrival time, so check-in cannot
        // be pressed twice from the view.
        arrivedText.setText(result.getIntime() + "到达");
    }

    @Override
    public void showTime(String json) {
        // Check-out reply: the leave button is hidden and the reply's departure time shown in its
        // place.
        LoadingDialog.dismissLoading();
        InspectSiteleaveCheck result = InstanceHolder.getInstance().fromJson(json, InspectSiteleaveCheck.class);
        leaveButton.setVisibility(View.GONE);
        leftText.setVisibility(View.VISIBLE);
        leftText.setText(result.getOuttime() + "离开");
    }

    @Override
    public void onVehicleInfoSubmitError(Object error) {
        // A failed vehicle submission also closes the screen, the same as a successful one.
        LoadingDialog.dismissLoading();
        activity.finish();
    }

    /**
     * First step of the checklist load; showTemplateItems chains the content request when this
     * reply arrives.
     */
    public void loadTemplateItems() {
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        presenter.loadTemplateItems("xgxgettemplateitem", prefs.getString(CommonUtils.phoneNumberKey), site.getTemplateid());
    }

    @Override
    public void onRequestError(Object error) {
        LoadingDialog.dismissLoading();
    }

    /**
     * Confirming opens the hazard report with request code 27; cancelling does nothing.
     */
    public void showAddDangerDialog(String msg) {
        DialogUtils.showMessageDialog(context, msg, 5, null, new DialogCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                Intent intent = new Intent();
                String resid = site.getResname();
                intent.putExtra("FROM_ACT", "101");
                intent.putExtra("resname", resid);
                intent.setClass(context, AddDangerActivity.class);
                // Request code 27 returns to handleActivityResult, which clears the current item's
                // value if no hazard was reported.
                activity.startActivityForResult(intent, 27);

            }
        });
    }

    @Override
    public void onRequestFailed(Object error) {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void clearForm() {
        // Tells the user check-in failed and must be retried; arrivedFlag stays unchanged.
        ToastUtils.showToast(context, "进站失败，请重新进站");
        LoadingDialog.dismissLoading();

    }

    @Override
    public void showNoSiteAtLocation() {
        ToastUtils.showToast(context, "所在位置无站点");
        LoadingDialog.dismissLoading();
    }

    @Override
    public void showStatus(String msg) {

    }

    @Override
    public void showVerificationItems(String json) {

    }

    @Override
    public void showBody(String body) {

    }

    @Override
    public void reset() {

    }

    @Override
    public void onVehicleInfoSubmitted(String json) {
        ToastUtils.showToast(context, "车辆信息提交成功");
        LoadingDialog.dismissLoading();
        // After a successful vehicle submission the screen closes.
        activity.finish();
    }

    @Override
    public void showTemplateItems(String tip) {
        // Must run before showTemplateContent, which reads checkBean and checkValues. The content request is
        // chained from here for that reason.
        checkBean = InstanceHolder.getInstance().fromJson(tip, InspectSiteCheckBean.class);
        checkValues = checkBean.getValue();
        loadTemplateContent();
    }

    @Override
    public void showTemplateContent(String json) {
        // Groups items by name: for groups [A, B] and items A1(A), B1(B), A2(A), groupItems
        // becomes [[A1, A2], [B1]]. An item whose name matches no group is left out.
        LoadingDialog.dismissLoading();
        groupItems.clear();
        List<InspectSiteCheckItemBean.ValueBean> result = InstanceHolder.getInstance().fromJson(json, InspectSiteCheckItemBean.class).getValue();
        int total = checkBean.getTotal();
        // With no groups, no adapter is set and groupItems stays empty, so checkAllItemsDone then
        // reports false.
        if (!CommonUtils.isEmptyObject(checkValues)) {
            for (InspectSiteCheckBean.ValueBean value : checkValues) {
                String gpName = value.getItemname();
                ArrayList<InspectSiteCheckItemBean.ValueBean> gpValues = new ArrayList<>();
                for (InspectSiteCheckItemBean.ValueBean valueBean : result) {
                    String devicetype = valueBean.getItemname();
                    if (gpName.equals(devicetype)) {
                        gpValues.add(valueBean);
                    }
                }
                groupItems.add(gpValues);
            }
            itemGroupMap.put(checkValues, groupItems);
            // The adapter gets this view as its listener, so row clicks, photo taps and input
            // changes come back to onItemClick, onPhotoClick and onInputChanged.
            InspectSiteAdapter2 adapter = new InspectSiteAdapter2(activity, checkValues, groupItems,this);
            checkList.setAdapter(adapter);
            checkList.setOnChildClickListener(this);
            checkList.setOnGroupExpandListener(this);
        }
    }

    @Override
    public void onBarcodeSaved(String json) {
        LoadingDialog.dismissLoading();
        // Flag 1 makes either dialog button close the screen.
        showConfirmDialog("二维码保存成功", 1);
    }

    @Override
    public void onSubmitError(Throwable t) {

    }

    @Override
    public void onSaveFailed(Throwable t) {

    }

    @Override
    public void onGroupExpand(int i) {

    }

    @Override
    public void onArrivalFailed(Object error) {
        LoadingDialog.dismissLoading();
    }

    public void setPresenter(TaskQueryService presenter) {
        this.presenter = presenter;
    }

    /**
     * Both buttons run the same action: flag 1 closes the screen, 2 opens a new hazard report, and
     * any other flag only dismisses the dialog.
     */
    public void showConfirmDialog(String msg, int flag) {
        DialogUtils.showSingleButtonDialog(context, msg, 5, null, new DialogCallback() {
            @Override
            public void onCancel() {
                onDialogAction(flag);
            }

            @Override
            public void onConfirm() {
                onDialogAction(flag);
            }
        });
    }

    @Override
    public void onPhotoClick(InspectSiteCheckItemBean.ValueBean valueBean) {
        // The task code is passed on as the order id for the photo screen.
        String orderID = site.getTaskCode();//获取orderid外键
        currentItem = valueBean;
        Intent intent = new Intent(activity, CheckPhotoActvity.class);
        intent.putExtra("orderid", orderID);
        // Request code 206 returns the photo id, which handleActivityResult attaches to
        // currentItem before recommitting it.
        activity.startActivityForResult(intent, 206);
    }

    @Override
    public void onInputChanged(InspectSiteCheckItemBean.ValueBean bean) {
        // A typed value is committed as soon as the adapter reports it.
        currentItem = bean;
        commitItem(bean.getEtState());
    }

    /**
     * Choice items, and any item whose show value is below 1, open the picker when they have a
     * value scope; other items commit their current state at once.
     */
    @Override
    public void onItemClick(View view, InspectSiteCheckItemBean.ValueBean ctiv, TextView valueText, ImageView checkIcon, int itemPosition) {
        String valueScore = ctiv.getValuescope();
        String inputType = ctiv.getInputtype();
        currentItem = ctiv;
        //进入选择项
        if (inputType.equals("CHOOSE") || ctiv.getShow() < 1) {
            if (!CommonUtils.isEmptyObject(valueScore)) {
                this.valueText = valueText;
                this.checkIcon = checkIcon;
                dataList = new ArrayList<>();
                try {
                    // For example a value scope "Good,Bad" gives options ["Good", "Bad"], which
                    // become the picker's rows.
                    options = valueScore.split(",");
                } catch (Exception e) {

                }
                for (String option : options) {
                    dataList.add(option);
                }
                prefs.putInt("childPosition", itemPosition);
                Intent intent = new Intent();
                intent.setClass(context, SelectPopupWindow.class);
                intent.putStringArrayListExtra("mDataList", dataList);
                intent.putExtra("resultCode", 86);
                // Request code 86 brings the choice back to handleActivityResult, which uses the
                // saved valueText and checkIcon.
                activity.startActivityForResult(intent, 86);
            }
        } else {//状态选择项
            // Status items need no picker, so their state is sent straight away.
            commitItem(ctiv.getEtState());

        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        InspectSiteCheckItemBean.ValueBean valueBean = groupItems.get(groupPosition).get(childPosition);
        // Returning true consumes the click; row actions reach this view through the adapter
        // callbacks instead.
        return true;
    }


    /**
     * Shared by both buttons of showConfirmDialog; flag 2 starts the same hazard report as
     * showAddDangerDialog, with request code 27.
     */
    private void onDialogAction(int flag) {
        if (flag == 1) {
            activity.finish();
        } else if (flag == 2) {
            Intent intent = new Intent();
            String resid = site.getResname();
            intent.putExtra("FROM_ACT", "101");
            intent.putExtra("resname", resid);
            intent.setClass(context, AddDangerActivity.class);
            activity.startActivityForResult(intent, 27);
        }
    }

    @Override
    public void onClick(View v) {
        // Leaving requires check-in first and then a complete checklist; publishing the car
        // requires only the complete checklist.
        switch (v.getId()) {
            case R.id.id_btn_in:
                loadSiteInfo();
                break;
            case R.id.id_btn_out:
                if (arrivedFlag < 1) {
                    showConfirmDialog("请先执行进站操作!", 0);
                    return;
                }
                if (checkAllItemsDone()) {
                    submitOutSite();
                }
                break;
            case R.id.id_btn_car_publish:
                if (checkAllItemsDone()) {
                    submitCarInfo();
                }
                break;
            case R.id.id_car_scan_rl:
                Intent intent = new Intent();
                intent.setClass(context, MipcaActivityCapture.class);
                // Request code 87 returns the scanned vehicle to handleActivityResult.
                activity.startActivityForResult(intent, 87);
                break;
            case R.id.id_danger_rl:
                Intent dangerIntent = new Intent();
                // Looks for a locally stored hazard draft whose id equals saveId, the id returned
                // by the last report with request code 10086.
                String info = EncryptedPreferences.getInstance(context).getString("local_danger_data");
                LocalDanger localDanger = InstanceHolder.getInstance().fromJson(info, LocalDanger.class);
                if (!CommonUtils.isEmptyObject(localDanger) && !CommonUtils.isEmptyObject(localDanger.values)) {
                    for (LocalDanger.Value value : localDanger.values) {
                        if (value.id.equals(saveId)) {
                            dangerIntent.putExtra("localdanger_value", value);
                            dangerIntent.setClass(context, AddDangerActivity.class);
                            // A matching draft is reopened without a result request, so saveId
                            // stays as it was.
                            activity.startActivity(dangerIntent);
                            return;
                        }
                    }
                }
                String resName = site.getResname();
                dangerIntent.putExtra("FROM_ACT", "101");
                dangerIntent.putExtra("resname", resName);
                dangerIntent.setClass(context, AddDangerActivity.class);
                // A new report uses request code 10086 so its saved id can be kept for the next
                // click.
                activity.startActivityForResult(dangerIntent, 10086);
                break;
        }
    }

    /**
     * 检查是否全部完成
     *
     * @return
     */
    private boolean checkAllItemsDone() {
        // An empty checklist is never complete, and in that case no dialog is shown.
        if (CommonUtils.isEmptyObject(groupItems)) {
            return false;
        }
        for (List<InspectSiteCheckItemBean.ValueBean> items : this.groupItems) {
            for (InspectSiteCheckItemBean.ValueBean bean : items) {
                // Items with an empty name are not checked at all.
                if (!CommonUtils.isEmptyObject(bean.getItemname())) {
                    String score = bean.getInfo();
                    String state = bean.getEtState();
                    // Choice items count as done once they have a chosen value (info); other items
                    // once they have a state.
                    if (!bean.getInputtype().equals("CHOOSE")) {
                        if (CommonUtils.isEmptyObject(state)) {
                            // Stops at the first unfinished item and names it by its sub-item name
                            // in the dialog.
                            showConfirmDialog(bean.getSubitemname() + "还没有巡检完成", 0);
                            return false;
                        }
                    } else {
                        if (CommonUtils.isEmptyObject(score)) {
                            showConfirmDialog(bean.getSubitemname() + "还没有巡检完成", 0);
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Takes the results of screens this view started through activity; request codes other than
     * the five handled below are ignored.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 86) { //单选框选项
            if (data != null) {
                String info = null;
                try {
                    info = data.getStringExtra("select");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty selection falls back to the first option, e.g. "Good" for the scope
                // "Good,Bad".
                if (CommonUtils.isEmptyObject(info)) {
                    info = options[0];
                }
                // The value is committed before the local item and label change, so the list
                // reflects what was sent.
                commitItem(info);
                checkIcon.setVisibility(View.VISIBLE);
                currentItem.setShow(1);
                if (!CommonUtils.isEmptyObject(info)) {
                    currentItem.setInfo(info + "");
                    valueText.setText(info + "");
                    // Choosing the item's exception value asks the user to report a hazard.
                    if (currentItem.getExceptionvalue().equals(info)) {
                        showAddDangerDialog("请进行隐患上报！");
                    }
                } else {
                    currentItem.setInfo("");
                    valueText.setText("");
                }
            } else {
                // No data means the picker was left without a choice, so the item returns to
                // unset.
                currentItem.setShow(0);
                currentItem.setInfo("");
                valueText.setText("");
            }
        } else if (requestCode == 87) {//二维码
            try {
                if (data != null) {
                    // Both the car id and number must be present; otherwise any earlier scan stays
                    // in place.
                    if (TextUtils.isEmpty(data.getStringExtra("carid"))
                            || TextUtils.isEmpty(data.getStringExtra("carnumber"))) {

                    } else {
                        carNumberText.setText(data.getStringExtra("carnumber"));
                        carId = data.getStringExtra("carid");
                        carNumber = data.getStringExtra("carnumber");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 27) {
            int auditFlag = InspectSiteCheckActivity.pollDelayFirst;
            if (data != null) {
                // A missing extra reads as 0, which clears the item's value so the user has to
                // choose it again.
                upState = data.getIntExtra("isUp", 0);//是否完成上报隐患
                if (upState == 0) {
                    currentItem.setInfo("");
                    valueText.setText("");
                }
            }
        } else if (requestCode == 206) {
            if (data != null) {
                try {
                    imageId = data.getStringExtra("imageId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The photo id goes onto the item and the item is recommitted by the same rule as
                // onItemClick: chosen value for choice items, state for the rest.
                currentItem.imageId = imageId;
                String inputType = currentItem.getInputtype();
                String valueScore = currentItem.getValuescope();
                if (inputType.equals("CHOOSE") || currentItem.getShow() < 1) {
                    if (!CommonUtils.isEmptyObject(valueScore)) {
                        commitItem(currentItem.getInfo() + "");
                    }
                } else {
                    commitItem(currentItem.getEtState() + "");
                }
            }
        } else if (requestCode == 10086) {
            if (data != null) {
                try {
                    // Kept for the next hazard click, where a local draft with this id is reopened
                    // instead of starting a new report.
                    saveId = data.getStringExtra("saveId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
