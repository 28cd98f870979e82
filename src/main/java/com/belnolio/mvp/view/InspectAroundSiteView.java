/*
 * Runs the screen for inspecting one site, from locating the user to submitting each check item.
 * createView inflates the layout, binds the controls and asks for location permission; a Baidu fix
 * is converted from bd09 to WGS84 and can be reported for the station. Once the site has
 * coordinates, loadTemplateDetail fetches the check items, and showCheckItems groups them by item
 * name into an expandable list. The arrive and leave buttons call the presenter, and its callbacks
 * set the arrived and left flags that gate leaving, confirming and expanding groups. Picker, photo
 * and danger-form results only take effect when the host calls onActivityResult, and setPresenter
 * and createView must run before any click or locate.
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
import android.widget.RelativeLayout;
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
import com.belnolio.activity.InspectEditResourceCheckActivity;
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
import com.belnolio.obj.LocalDanger;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class InspectAroundSiteView extends BaseMessageView implements OrderView,
        View.OnClickListener,
        InspectSiteCheckAdapter.InspectItemListener,
        ExpandableListView.OnChildClickListener,ExpandableListView.OnGroupExpandListener {
    /**
     * Item names already seen; showCheckItems checks this set so that itemNames gets each name
     * once, in order of first appearance. It is never cleared, so names build up across calls.
     */
    Set<String> uniqueItemNames = new LinkedHashSet<>();
    private EncryptedPreferences sessionStore;
    private OrderRecordPresenter presenter;
    /**
     * Group headers for the adapter; the group at index i of groupedItems holds the items whose
     * name is the one at index i here.
     */
    private List<String> itemNames = new ArrayList<String>();
    private String imageId = "";
    private Activity activity;
    /**
     * Set to 1 only by showArrival; leaving and expanding a group are refused while it is below 1.
     */
    private int arrived = 0;  //是否到达
    /**
     * Set to 1 only by showLeave; the final confirm is refused while it is below 1.
     */
    private int left = 0;  //是否离开
    private TextView reportButton;
    private RelativeLayout addDangerLayout;
    private TextView arriveButton;
    private TextView leaveButton;
    private TextView arriveTimeText;
    private TextView leaveTimeText;
    private ExpandableListView expandableList;
    private TextView leaveConfirmButton;
    private InspectAroundSiteBean.ValueBean siteBean;
    /**
     * Taken from the arrival response and sent with every item submission, so it stays null until
     * showArrival has run.
     */
    private String taskId;
    private View rootView;
    /**
     * Hold the WGS84 coordinates of the last good fix as text; the locate arrow refuses to report
     * while either is empty.
     */
    private String longitude;
    private String latitude;
    private LocationClient locationClient;
    private double[] convertedLocation;
    private ImageView photoButton;
    private ImageView locateButton;
    private TextView locationText;
    /**
     * Id of the danger record saved locally, returned under request 10086 and used to reopen that
     * record instead of starting a new one.
     */
    private String saveId;
    private LinearLayout reportLayout;
    /**
     * Last item touched through a click, capture or value change; every activity result is written
     * into this item.
     */
    private InspectSiteCheckAroundItemBean.ValueBean currentItem;
    /**
     * One list of items per entry in itemNames, rebuilt on each showCheckItems.
     */
    private List<List<InspectSiteCheckAroundItemBean.ValueBean>> groupedItems = new ArrayList<>();

    /**
     * The context must be an Activity, because it is cast here and later used to start activities
     * and finish.
     */
    public InspectAroundSiteView(Context context, InspectAroundSiteBean.ValueBean item) {
        super(context);

        saveId="";
        sessionStore = new EncryptedPreferences(this.context);
        activity = (Activity) context;
        siteBean = item;
    }

    /**
     * Walks every group and item, skipping items with no item name. CHOOSE items need a non-empty
     * info and all other input types need a non-empty etState. The first incomplete item shows a
     * dialog with action 0 and stops the walk, e.g. a CHOOSE item whose info is "" shows its
     * subitem name followed by the incomplete message.
     */
    private boolean validateItems() {
        // 外层集合：循环每一个分组
        for (List<InspectSiteCheckAroundItemBean.ValueBean> areaItems : groupedItems) {
            // 内层集合：循环每个分组下的具体巡检项（子项）
            for (InspectSiteCheckAroundItemBean.ValueBean item : areaItems) {
                // 1. 跳过没有分组名称(itemName)的数据
                if (CommonUtils.isEmptyObject(item.getItemName())) {
                    continue; // 直接跳过，不执行后续校验
                }

                // 2. 校验已填写内容
                String info = item.getInfo();
                String etState = item.getEtState();
                String valueScope = item.getValueScope();
                String inputType = item.getInputType();

                // 校验规则：根据输入类型判断是否需要填写
                if (!inputType.equals("CHOOSE")) {
                    if (CommonUtils.isEmptyObject(etState)) {
                        showMessageThenFinish(item.getSubitemName() + "还没有巡检完成", 0);
                        return false;
                    }
                } else {
                    if (CommonUtils.isEmptyObject(info)) {
                        showMessageThenFinish(item.getSubitemName() + "还没有巡检完成", 0);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Submits val for currentItem together with the arrival taskId and the site's planId, so
     * currentItem must be set first.
     */
    private void submitItemResult(String val) {
        presenter.dealInspectionItem("wlbxunjianDeal",
                sessionStore.getString(CommonUtils.phoneNumberKey),
                currentItem.getId(),
                taskId,
                val,
                "",
                "",
                siteBean.planId
        );
    }

    /**
     * Does nothing without a site. A site missing either coordinate shows the report panel in
     * place of the list, so the user reports a location first; otherwise the check items are
     * loaded at once.
     */
    private void checkLocation() {
        if (CommonUtils.isEmptyObject(siteBean)) return;

        String lat = siteBean.getLat();
        String lon = siteBean.getLon();
        if (CommonUtils.isEmptyObject(lat) || CommonUtils.isEmptyObject(lon)) {
            ToastUtils.showToast(context, "请上报当前位置");

            reportLayout.setVisibility(View.VISIBLE);
            expandableList.setVisibility(View.GONE);
        } else {
            loadTemplateDetail();
        }
    }

    /**
     * 申请定位权限并启动定位
     */
    private void requestLocation() {
        // The context must be a BaseActivity for the permission check.
        BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.checkAndLoad(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionHelper.RequestCallback() {
            @Override
            public void onGranted() {
                // Reuses the existing client rather than creating a second one.
                if (null == locationClient) {
                    locationClient = new LocationClient(context);
                }

                LocationClientOption option = new LocationClientOption();

                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
                option.setOpenGps(true);//使用gps
                // Results come in bd09ll, which is why they are converted to WGS84 below.
                option.setCoorType("bd09ll");//设置返回的定位结果坐标系
                option.setProdName("LocationDw");

                locationClient.setLocOption(option);
                locationClient.start();

                locationClient.registerLocationListener(new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        int locationCode = bdLocation.getLocType();
                        // Only GPS, network and offline results count as a fix; any other type
                        // shows a toast and stops the client.
                        if (locationCode == BDLocation.TypeGpsLocation || locationCode == BDLocation.TypeNetWorkLocation || locationCode == BDLocation.TypeOffLineLocation) {  //定位成功的结果类型
                            longitude = bdLocation.getLongitude() + "";
                            latitude = bdLocation.getLatitude() + "";

                            // These locals shadow the fields, so the fields are written through
                            // InspectAroundSiteView.this and end up holding the converted values,
                            // not the raw ones set just above.
                            double longitude = bdLocation.getLongitude();
                            double latitude = bdLocation.getLatitude();

                            // The returned array holds longitude at index 0 and latitude at index
                            // 1.
                            convertedLocation = CoordTransform.bd09ToWgs84(longitude, latitude);
                            longitude = convertedLocation[0];
                            latitude = convertedLocation[1];

                            InspectAroundSiteView.this.longitude = longitude + "";
                            InspectAroundSiteView.this.latitude = latitude + "";
                            // Shown as "longitude,latitude", for example 116.4,39.9.
                            String lonLatText = InspectAroundSiteView.this.longitude + "," + InspectAroundSiteView.this.latitude;
                            locationText.setText(lonLatText);

                            // Stops after the first good fix, so each request yields one reading.
                            locationClient.stop();
                            locationText.setSelected(true);
                        } else {
                            ToastUtils.showToast(context, "定位失败，请检查位置信息权限、GPS是否开启");
                            locationClient.stop();
                        }
                    }
                });
            }

            // On denial the coordinates stay unset, so tapping the locate arrow only shows the
            // retry toast.
            @Override
            public void onDenied(List<String> deniedPermissions) {
            }
        });
    }

    /**
     * 绑定组件、设置点击事件
     */
    private void initViews() {
        // rootView must already be inflated, which createView does before calling this.
        addDangerLayout = ViewFinder.findView(rootView, R.id.add_danger_rela);
        addDangerLayout.setOnClickListener(this);
        arriveButton = ViewFinder.findView(rootView, R.id.arrive_tv);
        arriveTimeText = ViewFinder.findView(rootView, R.id.arrive_time_tv);
        leaveButton = ViewFinder.findView(rootView, R.id.leave_tv);
        leaveTimeText = ViewFinder.findView(rootView, R.id.leave_time_tv);

        expandableList = ViewFinder.findView(rootView, R.id.expandable_list);

        leaveConfirmButton = ViewFinder.findView(rootView, R.id.leave_confirm);
        locationText = ViewFinder.findView(rootView, R.id.location_et);
        reportButton = ViewFinder.findView(rootView, R.id.btn_report);
        reportButton.setOnClickListener(this);
        photoButton = ViewFinder.findView(rootView, R.id.btn_capture);
        photoButton.setOnClickListener(this);
        locateButton = ViewFinder.findView(rootView, R.id.arrow);
        locateButton.setOnClickListener(this);
        reportLayout = ViewFinder.findView(rootView, R.id.lyt_1);

        /**
         * 绑定点击事件
         */
        arriveButton.setOnClickListener(this);
        leaveButton.setOnClickListener(this);
        leaveConfirmButton.setOnClickListener(this);

        /**
         * 请求定位权限
         */
        requestLocation();
    }

    /**
     * Shows a loading dialog that showArrival or an error callback dismisses; the station and plan
     * come from the site bean.
     */
    private void startInspect() {
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        presenter.startInspection("wlbxunjianStart",
                sessionStore.getString(CommonUtils.phoneNumberKey),
                siteBean.planId,
                siteBean.getStationId());
    }

    private void endInspect() {
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        presenter.endInspection("wlbxunjianEnd",
                sessionStore.getString(CommonUtils.phoneNumberKey),
                siteBean.planId,
                siteBean.getStationId());
    }

    /**
     * Swaps the report panel for the list; the items arrive later in showCheckItems.
     */
    private void loadTemplateDetail() {
        reportLayout.setVisibility(View.GONE);
        expandableList.setVisibility(View.VISIBLE);
        presenter.loadTemplateSubItems("wlbxunjianTplSubItemDetail",
                sessionStore.getString(CommonUtils.phoneNumberKey),
                siteBean.templateId);
    }

    @Override
    public void showOrderStatus(String result) {
        LoadingDialog.dismissLoading();
    }

    /**
     * After a successful station report, moves on to loading the check items, the same path
     * checkLocation takes when the site already has coordinates.
     */
    @Override
    public void onLocationReported(String result) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(context, "上报位置成功！");
        loadTemplateDetail();
    }

    /**
     * The toast appears only when redirectOnAuthError returns true for the code.
     */
    @Override
    public void onArrivalError(String code) {
        LoadingDialog.dismissLoading();
        if (CommonUtils.redirectOnAuthError(context, code)) {
            ToastUtils.showToast(activity, "" + CommonUtils.getErrorMessage(code));
        }
    }

    /**
     * Public entry to the location check; it needs the views from createView.
     */
    public void locate() {
        checkLocation();
    }

    /**
     * Inflates with no parent, binds the views and starts the permission request; the caller adds
     * the returned view.
     */
    public View createView() {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        rootView = inflater.inflate(R.layout.rz_inspect_section_2, null);

        initViews();

        return rootView;
    }

    public void setPresenter(OrderRecordPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The cast needs context to be an InspectEditResourceCheckActivity. The result returns under
     * 127, where isUp 0 clears the item's value.
     */
    public void openAddDanger(String message) {
        // Confirming opens the danger form; cancelling leaves the chosen value in place.
        DialogUtils.showMessageDialog(context, message, 5, null, new DialogCallback() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent();
                String psName = siteBean.getStationName();
                intent.putExtra("FROM_ACT", "101");
                intent.putExtra("resname", psName);
                intent.setClass(context, AddDangerActivity.class);
                InspectEditResourceCheckActivity checkActivity = (InspectEditResourceCheckActivity) context;
                checkActivity.startActivityForResult(intent, 127);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Parses the item list and returns early when it is empty, keeping the current groups. For
     * example, items named A, B, A give itemNames [A, B] and groups [[first A item, second A
     * item], [B item]]. Items with no item name fall into no group.
     */
    @Override
    public void showCheckItems(String json) {
        LoadingDialog.dismissLoading();

        InspectSiteCheckAroundItemBean msgObj = InstanceHolder.getInstance().fromJson(json, InspectSiteCheckAroundItemBean.class);
        List<InspectSiteCheckAroundItemBean.ValueBean> dataList = msgObj.getValue();
        if (CommonUtils.isEmptyObject(dataList)) return;

        for (InspectSiteCheckAroundItemBean.ValueBean info : dataList) {
            String typeName = info.getItemName();
            if (CommonUtils.isEmptyObject(typeName)) continue;

            if (!uniqueItemNames.contains(typeName)) {
                uniqueItemNames.add(typeName);
                itemNames.add(typeName);
            }
        }

        if (!CommonUtils.isEmptyObject(itemNames)) {
            // Rebuilt from scratch so that group indexes line up with itemNames; because names are
            // kept across calls, a name missing from this response gets an empty group.
            groupedItems.clear();
            for (String item : itemNames) {
                ArrayList<InspectSiteCheckAroundItemBean.ValueBean> list = new ArrayList<>();
                for (InspectSiteCheckAroundItemBean.ValueBean info : dataList) {
                    if (item.equals(info.getItemName())) {
                        list.add(info);
                    }
                }

                groupedItems.add(list);
            }

            // Passing this makes the view the adapter's listener, so row clicks, captures and
            // value changes come back to the methods below.
            InspectSiteCheckAdapter adapter = new InspectSiteCheckAdapter(activity, itemNames, groupedItems, this);
            expandableList.setAdapter(adapter);

            expandableList.setOnChildClickListener(this);
            expandableList.setOnGroupExpandListener(this);

            int outerSize = groupedItems.size();
            int mapSize = itemNames.size();
            int nameSize = uniqueItemNames.size();

            System.out.print("123");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow:
                // Needs a successful fix; the report result comes back through onLocationReported
                // or onLocationReportFailed.
                if (CommonUtils.isEmptyObject(longitude) || CommonUtils.isEmptyObject(latitude)) {
                    ToastUtils.showToast(context, "位置获取失败，请重新定位!");
                    return;
                }

                presenter.reportStationLocation("wlbreportstationloc",
                        sessionStore.getString(CommonUtils.phoneNumberKey),
                        siteBean.getStationId(),
                        longitude,
                        latitude
                );

                break;
            case R.id.add_danger_rela:
                Intent intent = new Intent();
                // Looks through the locally saved dangers for the id in saveId. A match reopens
                // that record without asking for a result; otherwise a new form opens under 10086,
                // whose result sets saveId for the next click.
                String value = EncryptedPreferences.getInstance(context).getString("local_danger_data");
                LocalDanger localData = InstanceHolder.getInstance().fromJson(value, LocalDanger.class);

                //读取本地保存的隐患
                if (!CommonUtils.isEmptyObject(localData) && !CommonUtils.isEmptyObject(localData.values)) {
                    for (LocalDanger.Value val : localData.values) {
                        if (val.id.equals(saveId)) {
                            intent.putExtra("localdanger_value", val);

                            intent.setClass(context, AddDangerActivity.class);
                            activity.startActivity(intent);

                            return;
                        }
                    }
                }

                String psName = siteBean.getStationName();
                intent.putExtra("FROM_ACT", "101");
                intent.putExtra("resname", psName);
                intent.setClass(context, AddDangerActivity.class);
                activity.startActivityForResult(intent, 10086);
                break;
            case R.id.arrive_tv:
                startInspect();
                break;
            case R.id.leave_tv:
                // Leaving needs a prior arrival and every item complete.
                if (arrived < 1) {
                    showMessageThenFinish("请先执行进站操作!", 0);
                    return;
                }

                if (!validateItems()) return;
                endInspect();
                break;
            case R.id.leave_confirm:
                // Confirming needs a prior leave and every item complete; the success dialog uses
                // action 1, which finishes the activity.
                if (left < 1) {
                    showMessageThenFinish("请先执行出站操作!", 3);
                    return;
                }

                if (!validateItems()) return;
                showMessageThenFinish("提交成功!", 1);
                break;
            default:
                break;
        }
    }

    /**
     * Before arrival, any group that opens is collapsed again at once.
     */
    @Override
    public void onGroupExpand(int groupPosition) {
        if (arrived < 1) {
            expandableList.collapseGroup(groupPosition);
            showMessageThenFinish("请先执行进站操作!", 0);
        }
    }

    /**
     * Marks the site as left and swaps the leave button for the leave time text.
     */
    @Override
    public void showLeave(String json) {
        LoadingDialog.dismissLoading();

        InspectEditLeave msgObj = InstanceHolder.getInstance().fromJson(json, InspectEditLeave.class);

        left = 1;

        leaveButton.setVisibility(View.GONE);
        leaveTimeText.setVisibility(View.VISIBLE);
        leaveTimeText.setText(msgObj.getOutTime() + "离开");
    }

    @Override
    public void showOrderPending() {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onCheckItemsError(String code) {
        if (CommonUtils.redirectOnAuthError(context, code)) {
            String errorMessage = CommonUtils.getErrorMessage(code);
            ToastUtils.showToast(activity, "" + errorMessage);
        }
    }

    @Override
    public void onLocationReportFailed() {
        ToastUtils.showToast(context, "上报位置失败，请重新上报！");
        LoadingDialog.dismissLoading();
    }

    /**
     * Both confirm and cancel run the same action, so closing the dialog either way acts alike;
     * codes other than 1 and 2 do nothing further.
     */
    public void showMessageThenFinish(String message, int actionCode) {
        DialogUtils.showSingleButtonDialog(this.context, message, 5, null, new DialogCallback() {
            @Override
            public void onConfirm() {
                handleDialogResult(actionCode);
            }

            @Override
            public void onCancel() {
                handleDialogResult(actionCode);
            }
        });
    }

    /**
     * Remembers the item so that the photo result under 306 is applied to it.
     */
    @Override
    public void onCaptureClick(InspectSiteCheckAroundItemBean.ValueBean info) {
        String orderId = siteBean.getTaskCode();
        currentItem = info;

        Intent intent = new Intent(activity, CheckPhotoActvity.class);
        intent.putExtra("orderid", orderId);
        activity.startActivityForResult(intent, 306);
    }

    /**
     * Row widgets of the item being picked, updated when the picker returns.
     */
    private TextView valueText;
    private ImageView valueIcon;

    private ArrayList<String> popupItems;

    /**
     * Options of the last picker opened; the picker result falls back to the first of these.
     */
    private String[] scopeItems;

    /**
     * Last isUp value returned by the danger form.
     */
    private int isUpResult;

    /**
     * A non-CHOOSE item with show above 0 submits its etState at once. Otherwise a non-empty
     * valueScope is split on commas into picker options, e.g. "a,b" gives two options, and the
     * picker opens under 186. With an empty scope the click does nothing.
     */
    @Override
    public void onItemClick(View v, InspectSiteCheckAroundItemBean.ValueBean info, TextView txtValue, ImageView imageIcon, int position) {
        String scope = info.getValueScope();
        String type = info.getInputType();

        currentItem = info;

        if (!type.equals("CHOOSE") && info.getShow() > 0) {
            submitItemResult(info.getEtState());
        } else if (!CommonUtils.isEmptyObject(scope)) {
            this.valueText = txtValue;
            this.valueIcon = imageIcon;

            popupItems = new ArrayList<>();
            try {
                scopeItems = scope.split(",");
            } catch (Exception e) {

            }

            for (String item : scopeItems) {
                popupItems.add(item);
            }

            sessionStore.putInt("childPosition", position);

            Intent intent = new Intent();
            intent.setClass(context, SelectPopupWindow.class);
            intent.putStringArrayListExtra("mDataList", popupItems);
            intent.putExtra("resultCode", 186);
            activity.startActivityForResult(intent, 186);
        }
    }

    /**
     * Each change is submitted straight away with the item's etState.
     */
    @Override
    public void onValueChanged(InspectSiteCheckAroundItemBean.ValueBean info) {
        currentItem = info;
        submitItemResult(info.getEtState());
    }

    /**
     * Code 1 returns result 607 with isFinish 1 and finishes the activity. Code 2 opens the danger
     * form under 127 and needs the context to be an InspectEditResourceCheckActivity. Any other
     * code does nothing.
     */
    private void handleDialogResult(int flag) {
        if (flag == 1) {
            CommonUtils.isEmptyObject(siteBean);

            Intent intent = new Intent();
            intent.putExtra("isFinish", 1);
            activity.setResult(607, intent);
            activity.finish();
        } else if (flag == 2) {
            Intent intent = new Intent();
            String psName = siteBean.getStationName();
            intent.putExtra("FROM_ACT", "101");
            intent.putExtra("resname", psName);
            intent.setClass(context, AddDangerActivity.class);
            InspectEditResourceCheckActivity checkActivity = (InspectEditResourceCheckActivity) context;
            checkActivity.startActivityForResult(intent, 127);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 当从 弹出框(选择类型) 返回时，将其内容显示在下拉框上
        if (requestCode == 186) {
            // No data means the picker was dismissed, so the item is marked as not shown and its
            // value is cleared.
            if (data != null) {
                String mSelectPopupItemString = null;
                try {
                    mSelectPopupItemString = data.getStringExtra("select");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty selection falls back to the first option, e.g. options a,b with nothing
                // chosen submit a.
                if (CommonUtils.isEmptyObject(mSelectPopupItemString)) {
                    mSelectPopupItemString = scopeItems[0];
                }

                // The value is submitted before the local item and row are updated.
                submitItemResult(mSelectPopupItemString);
                valueIcon.setVisibility(View.VISIBLE);

                currentItem.setShow(1);
                if (!CommonUtils.isEmptyObject(mSelectPopupItemString)) {
                    currentItem.setInfo("" + mSelectPopupItemString);
                    valueText.setText("" + mSelectPopupItemString);

                    final String exception = currentItem.getExceptionValue();
                    // Picking the item's exception value asks for a danger report, whose result
                    // returns under 127.
                    if (exception.equals(mSelectPopupItemString)) {
                        openAddDanger("请进行隐患上报！");
                    }
                } else {
                    currentItem.setInfo("");
                    valueText.setText("");
                }
            } else {
                currentItem.setShow(0);
                currentItem.setInfo("");
                valueText.setText("");
            }
        } else if (requestCode == 87) {
            try {
                if (data == null) {
                    return;
                }
                String carIdString = data.getStringExtra("carid");
                String carNumberString = data.getStringExtra("carnumber");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == 127) {  //隐患上报置空
            int isFinish = InspectSiteCheckActivity.pollDelayFirst;
            if (data != null) {
                // A missing isUp extra reads as 0, so it also clears the value.
                isUpResult = data.getIntExtra("isUp", 0);
                if (isUpResult == 0) {
                    currentItem.setInfo("");
                    valueText.setText("");
                }
            }
        } else if (requestCode == 306) {
            // Stores the image id on the current item, then resubmits its value using the same
            // rule as onItemClick: etState for a shown non-CHOOSE item, otherwise info when a
            // scope exists.
            if (data != null) {
                try {
                    imageId = data.getStringExtra("imageId");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                currentItem.imageId = imageId;
                String inputType = currentItem.getInputType();
                String valueScope = currentItem.getValueScope();
                if (!inputType.equals("CHOOSE") && currentItem.getShow() > 0) {
                    submitItemResult("" + currentItem.getEtState());
                } else if (!CommonUtils.isEmptyObject(valueScope)) {
                    submitItemResult("" + currentItem.getInfo());
                }
            }
        } else if (requestCode == 10086) {
            // Keeps the id of the saved danger so the add-danger click can reopen it.
            if (data != null) {
                try {
                    saveId = data.getStringExtra("saveId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stores the task id that later item submissions need, marks the site as arrived and swaps the
     * arrive button for the arrival time.
     */
    @Override
    public void showArrival(String dataStr) {
        LoadingDialog.dismissLoading();

        InspectSiteAroundArrive msgObj = InstanceHolder.getInstance().fromJson(dataStr, InspectSiteAroundArrive.class);
        taskId = msgObj.getData();

        arrived = 1;

        arriveButton.setVisibility(View.GONE);
        arriveTimeText.setVisibility(View.VISIBLE);
        arriveTimeText.setText(msgObj.getInTime() + "到达");
    }

    /**
     * Shows a message derived from the error and clears the loading dialog.
     */
    @Override
    public void showOrderError(Throwable err) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(activity, "" + CommonUtils.getNetworkErrorMessage(err));
    }

    /**
     * Returning true consumes child clicks, so rows respond only through the adapter callbacks.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return true;
    }
}
