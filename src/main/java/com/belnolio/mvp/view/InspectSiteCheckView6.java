/*
 * Runs an on-site inspection checklist for one device: it requests the location permission, loads
 * a template's groups and then its items through the presenter, and shows them in an expandable
 * list. loadTemplateItems starts the chain, and showTemplateItems stores the groups and calls
 * loadTemplateContent. showTemplateContent then files items under groups by item name and binds an
 * adapter that calls back into this view. Item taps, input edits and photos set currentItem and
 * may launch other activities, whose results the host must pass to onActivityResultHandle, which
 * submits the item value. The submit button sends the leave-site request only after checkAllItems
 * finds every named item done.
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
import com.belnolio.obj.InspectSiteCheckBean;
import com.belnolio.obj.InspectSiteCheckItemBean;
import com.belnolio.obj.InspectSiteWmDevList;
import com.belnolio.obj.InspectSiteleaveCheck;
import com.belnolio.obj.LocalDanger;
import com.belnolio.qr_codescan.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view for the presenter, the click listener for its own buttons, and the action
 * listener for the list adapter, so every user action and server response lands in this class.
 */
public class InspectSiteCheckView6 extends BaseMessageView implements MainView, ExpandableListView.OnChildClickListener, InspectSiteAdapter2.ItemActionListener, ExpandableListView.OnGroupExpandListener, View.OnClickListener {
    private TextView tvSubmit, tvLeaveStatus;
    private ExpandableListView expandableList;
    private Activity activity;
    private InspectSiteWmDevList.ValueBean devBean;
    private TaskQueryService presenter;
    private View rootView;
    private List<InspectSiteCheckBean.ValueBean> groupBeans;
    /**
     * One list of items per group, in the same order as groupBeans; showTemplateContent rebuilds
     * it and checkAllItems walks it.
     */
    private List<List<InspectSiteCheckItemBean.ValueBean>> childBeans = new ArrayList<>();
    /**
     * Keyed by the groupBeans list object itself; showTemplateContent writes its only entry.
     */
    private Map<List<InspectSiteCheckBean.ValueBean>, List<List<InspectSiteCheckItemBean.ValueBean>>> groupChildMap = new HashMap<>();
    /**
     * Copied from devBean when the view is built and sent with every item commit and with the
     * leave-site request.
     */
    private String resultId;
    private InspectSiteCheckBean checkBean;
    private LocationClient locationClient;
    /**
     * Supplies the phone number sent with every presenter call, and stores the child position of
     * the last opened picker.
     */
    private EncryptedPreferences prefs = new EncryptedPreferences(context);
    private RelativeLayout rlScan, rlAddDanger;
    /**
     * Last image id returned by the photo screen; the request 206 branch copies it onto
     * currentItem.
     */
    private String imageId = "";
    private TextView tvExit, tvCarNumber;
    /**
     * Id returned as "saveId" by the hazard screen (request 10086); the add-danger click uses it
     * to reopen a matching local draft.
     */
    private String dangerId;

    /**
     * The context must be an Activity because it is cast here, and devBean must be non-null
     * because its resultid is read at once.
     */
    public InspectSiteCheckView6(Context context, InspectSiteWmDevList.ValueBean devBean) {
        super(context);
        this.activity = (Activity) context;
        this.devBean = devBean;
        this.resultId = devBean.resultid;
    }

    /**
     * Inflates with no parent and runs initViews before returning, so the listeners are wired and
     * the location permission is requested as soon as the content is created.
     */
    public View createContentView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.inspectsitecheckactivity1, null);
        initViews();
        return rootView;
    }

    /**
     * 提交单项
     */
    private void submitItem(String value) {
        // With no presenter set the value is dropped silently and nothing is sent.
        if (presenter == null) {
            return;
        }
        // Sends the current item's id, the result id, the chosen or typed value and any image id
        // attached by the photo result, so currentItem must be set first.
        presenter.commitItems("xgxcommititems",
                prefs.getString(CommonUtils.phoneNumberKey),
                currentItem.getId(), resultId, value, currentItem.imageId);
    }

    /**
     * Options shown in the picker, split from the item's comma-separated valuescope; scopeArray is
     * reused by the request 86 branch as the fallback choice.
     */
    private ArrayList<String> dataList;
    private String[] scopeArray;
    /**
     * Set by onItemClick, onPhotoClick and onInputChanged; every activity result and submitItem act
     * on it, so it must be set before any of those activities is launched.
     */
    private InspectSiteCheckItemBean.ValueBean currentItem;//当前需要处理的项目

    /**
     * Returns false with no dialog when no items are loaded, so submit does nothing before content
     * arrives. Items with an empty itemname are skipped. A non-CHOOSE item needs a non-empty
     * etState and a CHOOSE item needs a non-empty info. The first failure shows a dialog with
     * action 0, which handleDialogAction ignores, and stops. Example: CHOOSE item A with info set
     * and input item B with empty etState gives a dialog naming B's subitemname and returns false.
     */
    private boolean checkAllItems() {
        if (CommonUtils.isEmptyObject(childBeans)) {
            return false;
        }
        for (List<InspectSiteCheckItemBean.ValueBean> itemBeans : childBeans) {
            for (InspectSiteCheckItemBean.ValueBean itemBean : itemBeans) {
                if (CommonUtils.isEmptyObject(itemBean.getItemname())) {
                    continue;
                }
                String value = itemBean.getInfo();
                String etState = itemBean.getEtState();

                // Relies on every item having a non-null inputtype.
                if (!itemBean.getInputtype().equals("CHOOSE")) {
                    if (CommonUtils.isEmptyObject(etState)) {
                        String content = itemBean.getSubitemname() + "还没有巡检完成";
                        showExitDialog(content, 0);
                        return false;
                    }
                } else {
                    if (CommonUtils.isEmptyObject(value)) {
                        String content = itemBean.getSubitemname() + "还没有巡检完成";
                        showExitDialog(content, 0);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * The add-danger, submit, scan and exit views all route their clicks to onClick below.
     */
    private void initViews() {
        rlAddDanger = (RelativeLayout) ViewFinder.find(rootView, R.id.rl_add_danger);
        rlAddDanger.setOnClickListener(this);
        tvSubmit = ViewFinder.find(rootView, R.id.tv_submit);
        tvLeaveStatus = ViewFinder.find(rootView, R.id.tv_leave_status);
        expandableList = ViewFinder.find(rootView, R.id.exeplistview);
        tvExit = ViewFinder.find(rootView, R.id.tv_exit);
        tvCarNumber = ViewFinder.find(rootView, R.id.tv_carnumber);
        rlScan = ViewFinder.find(rootView, R.id.rl_scan);

        tvSubmit.setOnClickListener(this);
        rlScan.setOnClickListener(this);
        tvExit.setOnClickListener(this);

        // Starting location here means coordinates can arrive before the user submits the
        // leave-site request.
        requestLocation();//请求定位权限
    }

    /**
     * 加载设备模板内容
     */
    private void loadTemplateContent() {
        // The loading dialog is closed by showTemplateContent or by the error callbacks.
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        presenter.loadTemplateContent("xgxgettemplatecontent",
                prefs.getString(CommonUtils.phoneNumberKey),
                devBean.templateId);
    }

    @Override
    public void onBarcodeSaveFailed() {
        ToastUtils.showToast(context, "二维码保存失败！");
        LoadingDialog.dismissLoading();
    }

    /**
     * The context must be a BaseActivity; when the permission is denied nothing happens and the
     * coordinates stay empty.
     */
    public void requestLocation() {
        ((BaseActivity) context).checkAndLoad(Manifest.permission.ACCESS_FINE_LOCATION,
                new PermissionHelper.RequestCallback() {
                    @Override
                    public void onGranted() {
                        showMessage("定位中");
                        // Reuses one client across repeated grants rather than creating a new one
                        // each time.
                        if (locationClient == null) {
                            locationClient = new LocationClient(context);
                        }
                        LocationClientOption option = new LocationClientOption();
                        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                        option.setOpenGps(true);
                        // Asks the client for coordinates in the bd09ll system before they go
                        // through CoordTransform.
                        option.setCoorType("bd09ll");
                        option.setProdName("LocationDw");
                        locationClient.setLocOption(option);
                        locationClient.start();
                        locationClient.registerLocationListener(new BDLocationListener() {
                            @Override
                            public void onReceiveLocation(final BDLocation location) {
                                // Dismisses the loading dialog on every callback, whether or not
                                // the fix is usable.
                                LoadingDialog.dismissLoading();
                                // Only GPS, network and offline fixes update the coordinates; any
                                // other result type stops the client, so no further fixes arrive.
                                if (location.getLocType() == BDLocation.TypeGpsLocation
                                        || location.getLocType() == BDLocation.TypeNetWorkLocation
                                        || location.getLocType() == BDLocation.TypeOffLineLocation) {
                                    // The converter is given longitude then latitude, and its
                                    // element 0 is stored as latitude and element 1 as longitude.
                                    double[] latAndLon = CoordTransform.convert(location.getLongitude(),  location.getLatitude());
                                    latitudeText = latAndLon[0] + "";
                                    longitudeText = latAndLon[1] + "";
                                } else {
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

    /**
     * 加载设备模板内容项目
     */
    public void loadTemplateItems() {
        // First request of the loading chain; the response arrives in showTemplateItems.
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        presenter.loadTemplateItems("xgxgettemplateitem",
                prefs.getString(CommonUtils.phoneNumberKey),
                devBean.templateId);
    }

    /**
     * 显示当前异常提示，是否跳转到隐患上报
     *
     * @param title
     */
    public void showHiddenDangerDialog(String title) {
        // Confirm opens the hazard report screen with FROM_ACT "101" and the device name under
        // request code 27, handled in onActivityResultHandle; cancel does nothing. The context
        // must be an InspectSiteCheckActivity.
        DialogUtils.showMessageDialog(context, title, 5, null, new DialogCallback() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent();
                String resName = devBean.getDevicename();
                intent.putExtra("FROM_ACT", "101");
                intent.putExtra("resname", resName);
                intent.setClass(context, AddDangerActivity.class);
                ((InspectSiteCheckActivity) context).startActivityForResult(intent, 27);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Filled only by the location listener; they stay empty until a usable fix arrives, and
     * submitOutsite sends whatever they hold.
     */
    private String latitudeText = "";
    private String longitudeText = "";

    /**
     * Item commits show no loading dialog of their own, so this only closes any dialog left open.
     */
    @Override
    public void onItemsCommitted(String data) {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void showTemplateItems(String message) {
        // checkBean must be set here before showTemplateContent runs, since that method reads its
        // total.
        checkBean = InstanceHolder.getInstance().fromJson(message, InspectSiteCheckBean.class);
        groupBeans = checkBean.getValue();
        loadTemplateContent();//查询设备模板内容
    }

    @Override
    public void showNoSiteAtLocation() {
        ToastUtils.showToast(context, "所在位置无站点");
        LoadingDialog.dismissLoading();
    }

    /**
     * Closes the screen on a vehicle info error just as on success.
     */
    @Override
    public void onVehicleInfoSubmitError(Object datas) {
        LoadingDialog.dismissLoading();
        activity.finish();
    }

    /**
     * Replaces the submit button with a label showing the out time followed by the leave text.
     */
    @Override
    public void showTime(String message) {
        LoadingDialog.dismissLoading();
        InspectSiteleaveCheck data = InstanceHolder.getInstance().fromJson(message, InspectSiteleaveCheck.class);
        tvSubmit.setVisibility(View.GONE);
        tvLeaveStatus.setVisibility(View.VISIBLE);
        tvLeaveStatus.setText(data.getOuttime() + "离开");
    }

    @Override
    public void onVehicleInfoSubmitted(String message) {
        ToastUtils.showToast(context, "车辆信息提交成功");
        LoadingDialog.dismissLoading();
        activity.finish();
    }

    /**
     * Action 1 means either dialog button finishes the activity.
     */
    @Override
    public void onBarcodeSaved(String message) {
        LoadingDialog.dismissLoading();
        showExitDialog("二维码保存成功", 1);
    }

    @Override
    public void showTemplateContent(String message) {
        // Needs showTemplateItems to have run first, because checkBean is dereferenced below and
        // groupBeans supplies the groups.
        LoadingDialog.dismissLoading();
        // Clearing first keeps a repeated load from appending a second copy of every group.
        childBeans.clear();
        final InspectSiteCheckItemBean itemBean = InstanceHolder.getInstance().fromJson(message, InspectSiteCheckItemBean.class);
        List<InspectSiteCheckItemBean.ValueBean> datas = itemBean.getValue();
        int total = checkBean.getTotal();
        // With no groups the adapter is never set and childBeans stays empty, so checkAllItems
        // keeps returning false.
        if (!CommonUtils.isEmptyObject(groupBeans)) {
            for (InspectSiteCheckBean.ValueBean bean : groupBeans) {
                String itemName = bean.getItemname();
                List<InspectSiteCheckItemBean.ValueBean> childBean = new ArrayList<>();
                // Items join a group whose itemname equals theirs; an item matching no group is
                // not shown. Example: groups "A","B" and items A1(A), B1(B), X1(X) give
                // [[A1],[B1]] and X1 is dropped.
                for (InspectSiteCheckItemBean.ValueBean checkItemBean : datas) {
                    if (itemName.equals(checkItemBean.getItemname())) {
                        childBean.add(checkItemBean);
                    }
                }
                childBeans.add(childBean);
            }
            groupChildMap.put(groupBeans, childBeans);
            // Passing this as the action listener is what routes onItemClick, onPhotoClick and
            // onInputChanged here.
            InspectSiteAdapter2 adapter = new InspectSiteAdapter2(activity, groupBeans, childBeans, this);
            expandableList.setAdapter(adapter);
            expandableList.setOnChildClickListener(this);
            expandableList.setOnGroupExpandListener(this);
        }

    }

    @Override
    public void onRequestError(Object obj) {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onRequestFailed(Object obj) {
        LoadingDialog.dismissLoading();
    }

    /**
     * 提交离站
     */
    private void submitOutsite() {
        // Sends the device resid, the result id and the last stored coordinates.
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        presenter.leaveSite("xgxoutsite",
                prefs.getString(CommonUtils.phoneNumberKey),
                devBean.getResid(), resultId, latitudeText, longitudeText);
    }

    /**
     * currentItem is set before launching so the request 206 result attaches the image to this
     * item; the task code goes as "orderid".
     */
    @Override
    public void onPhotoClick(InspectSiteCheckItemBean.ValueBean itemBean) {
        String taskCode = devBean.taskCode;
        currentItem = itemBean;
        Intent intent = new Intent(activity, CheckPhotoActvity.class);
        intent.putExtra("orderid", taskCode);
        activity.startActivityForResult(intent, 206);
    }

    /**
     * Returning true marks the click as handled; item actions come through the adapter callbacks
     * instead.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        InspectSiteCheckItemBean.ValueBean itemBean = childBeans.get(groupPosition)
                .get(childPosition);
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // Leaving the site is only sent once every named item passes checkAllItems.
                if (checkAllItems()) {
                    submitOutsite();
                }
                break;
            case R.id.rl_add_danger:
                Intent intent = new Intent();
                // A local draft list is read as JSON from "local_danger_data"; a draft whose id
                // equals dangerId reopens without a result request. Otherwise a new report starts
                // under request 10086, as happens at first while dangerId is still null.
                String localItem = EncryptedPreferences.getInstance(context).getString("local_danger_data");
                LocalDanger localDanger = InstanceHolder.getInstance().fromJson(localItem, LocalDanger.class);
                if (!CommonUtils.isEmptyObject(localDanger) && !CommonUtils.isEmptyObject(localDanger.values)) {
                    for (LocalDanger.Value value : localDanger.values) {
                        if (value.id.equals(dangerId)) {
                            intent.putExtra("localdanger_value", value);
                            intent.setClass(context, AddDangerActivity.class);
                            activity.startActivity(intent);
                            return;
                        }
                    }
                }

                String resName = devBean.getDevicename();
                intent.putExtra("FROM_ACT", "101");
                intent.putExtra("resname", resName);
                intent.setClass(context, AddDangerActivity.class);
                activity.startActivityForResult(intent, 10086);
                break;
            case R.id.rl_scan:
                // The scan result comes back under request code 87 and updates the car number
                // label.
                intent = new Intent();
                intent.setClass(context, MipcaActivityCapture.class);
                activity.startActivityForResult(intent, 87);
                break;
            case R.id.tv_exit:
                // 是否要退出
                showExitDialog("是否要退出核查页面？", 1);
                break;
        }
    }

    /**
     * Both buttons run the same action: 0 does nothing, 1 finishes the activity, 2 opens the
     * hazard report under request code 27.
     */
    public void showExitDialog(String tips, final int action) {
        DialogUtils.showSingleButtonDialog(context, tips, 5, null, new DialogCallback() {
            @Override
            public void onCancel() {
                // 按取消
                handleDialogAction(action);
            }

            @Override
            public void onConfirm() {
                // 按确定
                handleDialogAction(action);
            }
        });
    }

    private void handleDialogAction(int action) {
        if (action == 1) {
            activity.finish();
        } else if (action == 2) {
            Intent intent = new Intent();
            String resName = devBean.getDevicename();
            intent.putExtra("FROM_ACT", "101");
            intent.putExtra("resname", resName);
            intent.setClass(context, AddDangerActivity.class);
            ((InspectSiteCheckActivity) context).startActivityForResult(intent, 27);
        }
    }

    /**
     * The MainView callbacks from here to setPresenter take no action in this view.
     */
    @Override
    public void onLoadFailed(Throwable e) {

    }

    @Override
    public void showEmpty(String message) {

    }

    @Override
    public void showWarning(String message) {

    }

    @Override
    public void showVerificationGroups(String json) {

    }

    @Override
    public void onVerificationGroupsFailed(Throwable e) {

    }

    @Override
    public void showPrompt(String message) {

    }

    @Override
    public void showQuery(String message) {

    }

    @Override
    public void showArrival(String tips) {

    }

    @Override
    public void onArrivalFailed(Object obj) {

    }

    @Override
    public void showVerificationItems(String title) {

    }

    @Override
    public void clearForm() {

    }

    @Override
    public void showBody(String body) {

    }

    @Override
    public void reset() {

    }

    @Override
    public void onSubmitError(Throwable e) {

    }

    @Override
    public void onSaveFailed(Throwable e) {

    }

    @Override
    public void showStatus(String remark) {

    }

    /**
     * Must be called before any load, because loadTemplateContent and loadTemplateItems use the
     * presenter without a null check.
     */
    public void setPresenter(TaskQueryService presenter) {
        this.presenter = presenter;
    }

    /**
     * A CHOOSE item, or any item whose show is 0 or less, opens the option picker when its
     * valuescope is non-empty; other items submit their etState at once. Example: valuescope
     * "a,b,c" gives three options. The row's text and arrow views are kept so the request 86
     * result can update them.
     */
    @Override
    public void onItemClick(View checkImageView, InspectSiteCheckItemBean.ValueBean itemBean, TextView tips, ImageView arrowImage, int childPosition) {
        String scope = itemBean.getValuescope();
        String inputType = itemBean.getInputtype();
        currentItem = itemBean;
        if (inputType.equals("CHOOSE") || itemBean.getShow() <= 0) {
            if (!CommonUtils.isEmptyObject(scope)) {
                popupText = tips;
                popupImage = arrowImage;
                dataList = new ArrayList<String>();
                try {
                    scopeArray = scope.split(",");
                } catch (Exception e) {
                }
                for (String listItem : scopeArray) {
                    dataList.add(listItem);
                }
                // The child position is saved to preferences, where other code can read it.
                prefs.putInt("childPosition", childPosition);
                Intent intent = new Intent();
                intent.setClass(context, SelectPopupWindow.class);
                intent.putStringArrayListExtra("mDataList", dataList);
                intent.putExtra("resultCode", 86);
                activity.startActivityForResult(intent, 86);
            }
        } else {
            submitItem(itemBean.getEtState());
        }
    }

    /**
     * Each input change is submitted immediately, with no loading dialog.
     */
    @Override
    public void onInputChanged(InspectSiteCheckItemBean.ValueBean itemBean) {
        currentItem = itemBean;
        submitItem(itemBean.getEtState());
    }

    @Override
    public void onGroupExpand(int groupPosition) {

    }

    /**
     * Views of the row that last opened the picker; the request 86 and 27 results write into them.
     */
    private TextView popupText;
    private ImageView popupImage;
    private int upFlag;

    /**
     * The host activity must forward its results here; each branch matches the request code used
     * at launch and acts on the shared currentItem.
     */
    public void onActivityResultHandle(int requestCode, int resultCode, Intent data) {
        if (requestCode == 86) {
            if (data != null) {
                String actValue = null;
                try {
                    actValue = data.getStringExtra("select");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (CommonUtils.isEmptyObject(actValue)) {
                    // An empty selection falls back to the first option, so with scope "a,b" and
                    // no choice "a" is submitted.
                    actValue = scopeArray[0];
                }
                submitItem(actValue);
                popupImage.setVisibility(View.VISIBLE);
                currentItem.setShow(1);
                if (!CommonUtils.isEmptyObject(actValue)) {
                    currentItem.setInfo(actValue + "");
                    popupText.setText(actValue + "");
                    // Choosing the item's exception value prompts a hazard report, whose result
                    // returns under request code 27.
                    if (currentItem.getExceptionvalue().equals(actValue)) {
                        showHiddenDangerDialog("请进行隐患上报！");
                    }
                } else {
                    currentItem.setInfo("");
                    popupText.setText("");
                }
            } else {
                // With no result data nothing is submitted and the choice is cleared, so
                // checkAllItems counts a CHOOSE item as incomplete again.
                currentItem.setShow(0);
                currentItem.setInfo("");
                popupText.setText("");
            }
        } else if (requestCode == 87) {
            try {
                if (data != null) {
                    // The car number label changes only when both the car id and the car number
                    // are non-empty.
                    if (!TextUtils.isEmpty(data.getStringExtra("carid")) && !TextUtils.isEmpty(data
                            .getStringExtra("carnumber"))) {
                        tvCarNumber.setText(data.getStringExtra("carnumber"));
                        String carId = data.getStringExtra("carid");
                        String carNumber = data.getStringExtra("carnumber");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 27) {
            int value = InspectSiteCheckActivity.pollDelayFirst;
            if (data != null) {
                // An isUp of 0 clears the current item's choice and its row text, so the item must
                // be chosen again before leaving; with no data the choice stays.
                upFlag = data.getIntExtra("isUp", 0);
                if (upFlag == 0) {
                    currentItem.setInfo("");
                    popupText.setText("");
                }
            }
        } else if (requestCode == 206) {
            // The returned image id is stored on currentItem and the item is resubmitted with its
            // current value, using the same CHOOSE/show test as onItemClick; a picker-type item
            // with an empty scope is not resubmitted.
            if (data != null) {
                try {
                    imageId = data.getStringExtra("imageId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                currentItem.imageId = imageId;
                String inputType = currentItem.getInputtype();
                String scope = currentItem.getValuescope();
                if (inputType.equals("CHOOSE") || currentItem.getShow() <= 0) {
                    if (!CommonUtils.isEmptyObject(scope)) {
                        submitItem("" + currentItem.getInfo());
                    }
                } else {
                    submitItem("" + currentItem.getEtState());
                }
            }
        } else if (requestCode == 10086) {
            // The saved id is kept so the next add-danger click can reopen that draft.
            if (data != null) {
                try {
                    dangerId = data.getStringExtra("saveId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
