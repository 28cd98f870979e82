/*
 * Drives an on-site inspection screen through a fixed sequence: get a location fix, check in at
 * the site, scan and inspect each pending device, check out, then submit a scanned vehicle. The
 * check-in, device list, check-out and vehicle steps go through the ListPresenter. Their results
 * come back through the DangerMediaContractView callbacks, which set arrivedFlag, leftFlag and
 * resultId for the later steps. The check-in reply supplies resultId, and the device list,
 * check-out and vehicle requests all send it. Scanner and inspection screens are started from the
 * hosting activity, which must forward its onActivityResult here so the request code can finish
 * each step.
 */
package com.belnolio.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.DangerMediaContractView;
import app.presenter.ListPresenter;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.activity.InspectCheckDevListActivity;
import com.belnolio.activity.InspectSiteCheckActivity;
import com.belnolio.adapter.InspectSiteDevAdapter;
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
import com.belnolio.obj.InspectSiteDevList;
import com.belnolio.obj.InspectSiteleaveCheck;
import com.belnolio.qr_codescan.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

public class InspectSiteCheckView3 extends BaseMessageView implements DangerMediaContractView, View.OnClickListener, InspectSiteDevAdapter.DevClickListener {
    private TextView locationText;
    /**
     * Raw bd09 values from the last successful fix. They stay empty until one arrives, which makes
     * submitArrival refuse to send.
     */
    private String latitudeText = "";//当前位置纬度
    private String longitudeText = "";//当前位置经度
    /**
     * Also carries the chosen device's details into the inspection screen, because
     * onActivityResult writes them into this bean before launching it.
     */
    private InspectSiteBean.ValueBean siteBean = null;//站点信息
    private RelativeLayout scanLayout;
    private TextView arriveButton;//进站
    private TextView arriveTimeText;//进站完成时间
    private TextView leaveButton;//出站
    private TextView leaveTimeText;//出站完成时间
    private TextView exitButton;//退出
    private ListPresenter presenter;
    /**
     * Null until onArriveResult stores the id from the check-in reply.
     */
    private String resultId;
    private InspectSiteDevList.ValueBean selectedDevice;//扫描到设备
    private ListView deviceListView;
    /**
     * Holds only the latest server response. The check-out checks read this list rather than the
     * accumulated devices.
     */
    private List<InspectSiteDevList.ValueBean> deviceList;
    /**
     * Backing list handed to the adapter. loadBarcodeList clears it before each fetch.
     */
    private ArrayList<InspectSiteDevList.ValueBean> devices = new ArrayList<>();//加载到设备
    private View rootView;
    private InspectSiteDevAdapter deviceAdapter;
    private EncryptedPreferences requestHelper = new EncryptedPreferences(context);
    /**
     * Stays 0 until check-in succeeds, and check-out is refused while it is below 1.
     */
    private int arrivedFlag = 0;//是否已进站
    /**
     * Stays 0 until check-out succeeds, and the exit button is refused while it is below 1.
     */
    private int leftFlag = 0;//是否已出站

    /**
     * Returns true only when the latest list is non-empty and every entry has a non-zero status.
     * For example, statuses [1, 1, 0] give false. A null or empty list also gives false, so the
     * leave handler tests for that case first.
     */
    private boolean allDevicesChecked() {
        if (CommonUtils.isEmptyObject(deviceList)) {
            return false;
        }
        for (InspectSiteDevList.ValueBean item : deviceList) {
            if (item.getStatus() == 0) {
                return false;//有未巡检设备,不允许出站
            }
        }
        return true;
    }

    /**
     * Created lazily after the first permission grant and reused by every relocate request.
     */
    private LocationClient locationClient;

    /**
     * Asks for fine location through the host BaseActivity, then starts a high-accuracy Baidu
     * request with GPS on and bd09ll coordinates. On denial nothing happens, and the previous
     * coordinate fields stay as they were.
     */
    private void startLocation() {
        ((BaseActivity) context).checkAndLoad(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionHelper.RequestCallback() {
            @Override
            public void onGranted() {
                // Recorded before creation so the listener is registered only once. Relocating
                // reuses the same client and listener instead of adding another listener that
                // would also handle every fix.
                final boolean newClient = locationClient == null;
                if (locationClient == null) {
                    locationClient = new LocationClient(context);
                }
                LocationClientOption option = new LocationClientOption();
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                option.setOpenGps(true);
                option.setCoorType("bd09ll");
                option.setProdName("LocationDw");
                locationClient.setLocOption(option);
                locationClient.start();
                if (newClient) locationClient.registerLocationListener(new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        // Only GPS, network and offline fix types count as success. Any other type
                        // keeps the old coordinates and shows a toast.
                        if (bdLocation.getLocType() == BDLocation.TypeGpsLocation
                                || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation
                                || bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
                            // The raw bd09 strings are what check-in sends, while the converted
                            // WGS-84 doubles are shown on screen and sent at check-out.
                            longitudeText = bdLocation.getLongitude() + "";
                            latitudeText = bdLocation.getLatitude() + "";
                            double[] coord = CoordTransform.bd09ToWgs84(bdLocation.getLongitude(),
                                    bdLocation.getLatitude());
                            longitude = coord[0];
                            latitude = coord[1];
                            locationText.setText(longitude + "," + latitude);
                            locationText.setSelected(true);
                            // Stopping after the first result makes each start a one-shot fix, so
                            // a new position needs another startLocation call from the relocate
                            // controls.
                            locationClient.stop();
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

    private TextView carNumberText;

    /**
     * The context is cast to Activity here and later to BaseActivity and
     * InspectCheckDevListActivity, so it must be an instance of all three.
     */
    public InspectSiteCheckView3(Context context, InspectSiteBean.ValueBean siteBean) {
        super(context);
        this.activity = (Activity) context;
        this.siteBean = siteBean;
    }

    /**
     * Binds widgets and click handlers, then prompts for check-in and starts locating. The prompt
     * uses type 3, so dismissing it either way calls submitArrival. If no fix has arrived yet,
     * that call only shows the still-locating toast.
     */
    private void initViews() {
        scanLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.scan_layout);
        scanLayout.setOnClickListener(this);
        carNumberText = (TextView) ViewFinder.find(rootView, R.id.car_number_edit);//车辆编号
        locationText = (TextView) ViewFinder.find(rootView, R.id.location_text);//当前位置
        relocateButton = (TextView) ViewFinder.find(rootView, R.id.relocate_text);
        relocateButton.setOnClickListener(this);
        relocateImage = (ImageView) ViewFinder.find(rootView, R.id.relocate_image);
        relocateImage.setOnClickListener(this);
        arriveButton = (TextView) ViewFinder.find(rootView, R.id.inspect_site_arrive);
        arriveTimeText = (TextView) ViewFinder.find(rootView, R.id.inspect_site_arrive_time);
        leaveButton = (TextView) ViewFinder.find(rootView, R.id.inspect_site_leave);
        leaveTimeText = (TextView) ViewFinder.find(rootView, R.id.inspect_site_leave_time);
        exitButton = (TextView) ViewFinder.find(rootView, R.id.inspect_site_exit);
        exitButton.setOnClickListener(this);
        arriveButton.setOnClickListener(this);
        leaveButton.setOnClickListener(this);
        footerView = View.inflate(context, R.layout.pulllistview_footer_layout, null);
        footerView.setVisibility(View.GONE);
        TextView msgRefreshView = (TextView) ViewFinder.find(footerView, R.id.msg_refresh_view);
        msgRefreshView.setText("上拉加载更多");
        deviceListView = (ListView) ViewFinder.find(rootView, R.id.lv_device);
        deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        showDialog("请先执行进站操作!", 3);
        startLocation();
    }

    /**
     * Sends the bd09 strings with the site's ids. The reply lands in onArriveResult or
     * onArriveError, and both dismiss the loading dialog shown here.
     */
    private void submitArrival() {
        if (TextUtils.isEmpty(longitudeText) || TextUtils.isEmpty(latitudeText)) {
            ToastUtils.showToast(context, "正在定位，请定位成功后再进站");
            return;
        }
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        presenter.submitResourceById("xgxinsite", requestHelper.getString(CommonUtils.phoneNumberKey), siteBean.getResid(), siteBean.getTaskCode(), longitudeText, latitudeText);
    }

    /**
     * Hides the list and empties the adapter's backing list before refetching, so
     * onDeviceListResult appends into an empty list instead of duplicating rows. It relies on
     * resultId from check-in.
     */
    private void loadBarcodeList() {
        deviceListView.setVisibility(View.GONE);
        devices.clear();
        //重新查询站点设备列表
        presenter.submitPlanResult("xgxbarcodelist", requestHelper.getString(CommonUtils.phoneNumberKey), siteBean.getTaskCode(), siteBean.getResid(), resultId);
    }

    /**
     * Sends the WGS-84 doubles, which are still 0.0 if no fix was received, together with the
     * check-in resultId.
     */
    private void submitLeave() {
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        presenter.submitResourceResult("xgxoutsite", requestHelper.getString(CommonUtils.phoneNumberKey), siteBean.getResid(), resultId, longitude + "", latitude + "");
    }

    private Activity activity;

    /**
     * If no vehicle was scanned, carId is still empty and the screen just closes. Otherwise the
     * vehicle is submitted with the site's stored coordinates, not the device position.
     */
    private void submitCar() {
        if (CommonUtils.isEmptyObject((Object) carId)) {
            ((InspectCheckDevListActivity) context).finish();
            return;
        }
        presenter.submitCarResult("wlbxunjianCar", requestHelper.getString(CommonUtils.phoneNumberKey), resultId, siteBean.getTaskCode(), carId, carNumber, siteBean.getReslat(), siteBean.getReslon());
    }

    /**
     * Must run before any click or callback, because initViews sets every widget field. The
     * presenter must be set before the check-in prompt is dismissed, since dismissal calls
     * submitArrival.
     */
    public View createView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.inspect_site_checkview_3, null);
        initViews();
        return rootView;
    }

    View footerView;

    @Override
    public void onDeviceListResult(String result) {
        LoadingDialog.dismissLoading();
        InspectSiteDevList deviceBean = InstanceHolder.getInstance().parseJson(result, InspectSiteDevList.class);
        deviceListView.setVisibility(View.VISIBLE);
        deviceList = deviceBean.getValue();
        devices.addAll(deviceList);
        int item = devices.size();
        int value = deviceList.size();
        if (deviceAdapter == null) {
            deviceAdapter = new InspectSiteDevAdapter(context, devices, this);
        } else {
            deviceAdapter.setData(devices);
        }
        deviceListView.setAdapter(deviceAdapter);
    }

    private ImageView relocateImage;
    private TextView relocateButton;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan_layout:
                Intent intentCode = new Intent();
                intentCode.setClass(context, MipcaActivityCapture.class);
                // Request code 303 marks the vehicle scan in onActivityResult.
                activity.startActivityForResult(intentCode, 303);
                break;
            case R.id.relocate_text:
            case R.id.relocate_image:
                startLocation();//重新定位
                break;
            case R.id.inspect_site_arrive://进站
                submitArrival();
                break;
            case R.id.inspect_site_leave:
                // Check-out requires a finished check-in. Type 3 re-submits check-in once the
                // dialog is dismissed.
                if (arrivedFlag < 1) {
                    showDialog("请先执行进站操作!", 3);
                    return;
                }
                // A site with no devices needs no check-out request, so the screen simply closes.
                if (CommonUtils.isEmptyObject(deviceList)) {
                    activity.finish();
                } else if (allDevicesChecked()) {//检查设备巡检情况
                    //出站
                    submitLeave();
                } else {
                    // Type 2 closes the dialog without further action.
                    showDialog("请巡检完所有设备再出站!", 2);
                    return;
                }

                break;
            case R.id.inspect_site_exit://退出
                // Exit is blocked until onLeaveResult has set leftFlag.
                if (leftFlag < 1) {
                    showDialog("请先执行出站操作!", 2);
                } else {
                    submitCar();//提交车辆信息
                }
                break;
        }
    }

    /**
     * 进站结果回调
     */
    @Override
    public void onArriveResult(String json) {
        LoadingDialog.dismissLoading();
        InspectSiteArrivalCheck arrivalCheck = InstanceHolder.getInstance().parseJson(json, InspectSiteArrivalCheck.class);
        // resultId must be stored before loadBarcodeList runs, because that request sends it.
        resultId = arrivalCheck.getResultid();//进站返回resultId
        arrivedFlag = 1;
        arriveButton.setVisibility(View.GONE);
        arriveTimeText.setVisibility(View.VISIBLE);
        arriveTimeText.setText(arrivalCheck.getIntime() + "到达");
        loadBarcodeList();
    }

    /**
     * 离站结果回调
     */
    @Override
    public void onLeaveResult(String json) {
        LoadingDialog.dismissLoading();
        InspectSiteleaveCheck leaveCheck = InstanceHolder.getInstance().parseJson(json, InspectSiteleaveCheck.class);
        // Setting this unlocks the exit button's vehicle submission.
        leftFlag = 1;
        leaveButton.setVisibility(View.GONE);
        leaveTimeText.setVisibility(View.VISIBLE);
        leaveTimeText.setText(leaveCheck.getOuttime() + "离开");
    }

    @Override
    public void onRequestDone() {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onDeviceListError(Object error) {
        // Only the loading dialog is closed, and the list stays hidden as loadBarcodeList left it.
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onSubmitError() {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(activity, "车辆信息提交失败");
    }

    /**
     * Both buttons route to handleDialogResult with the same type, so only the type decides the
     * outcome: 1 closes the screen, 2 does nothing and 3 submits check-in.
     */
    public void showDialog(String msg, int type) {
        DialogUtils.showSingleButtonDialog(context, msg, 5, null, new DialogCallback() {
            @Override
            public void onConfirm() {
                handleDialogResult(type);
            }

            @Override
            public void onCancel() {
                handleDialogResult(type);
            }
        });
    }

    @Override
    public void onCarSubmitResult(String result) {
        LoadingDialog.dismissLoading();
        // Type 1 closes the screen once the success message is dismissed.
        showDialog("车辆信息提交成功", 1);
    }

    @Override
    public void onArriveError() {
        ToastUtils.showToast(context, "进站失败，请重新进站");
        LoadingDialog.dismissLoading();
    }

    public void setPresenter(ListPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Any type other than 1, 2 or 3 falls through and, like 2, does nothing.
     */
    private void handleDialogResult(int resultCode) {
        if (resultCode == 1) {
            ((InspectCheckDevListActivity) context).finish();
        } else if (resultCode == 2) {
            //没有结果不处理
        } else if (resultCode == 3) {
            //执行进站
            submitArrival();
        }
    }

    /**
     * The hosting activity must forward its results here. The request codes are 189 for a device
     * scan, 303 for a vehicle scan and 302 for a return from the inspection screen.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 189) {
            if (data != null) {
                String deviceBarCode = null;
                try {
                    // 处理扫描结果
                    deviceBarCode = data.getStringExtra("deviceScan");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // selectedDevice was set by onDeviceClick just before the scanner opened with code
                // 189.
                String deviceCodeInDb = selectedDevice.getBarcode();
                // Only a non-empty, exact barcode match opens the inspection screen. Scanning
                // another device's code leads to the mismatch dialog.
                if (!CommonUtils.isEmptyObject((Object) deviceBarCode)
                        && deviceBarCode.equals(deviceCodeInDb)) {
                    //二维码扫描设备结果与数据库数据一致
                    //进入巡检页面
                    Intent intent = new Intent(activity, InspectSiteCheckActivity.class);
                    siteBean.isFromInspectSiteDevListView = 1;
                    siteBean.deviceId = selectedDevice.getDeviceid();
                    siteBean.deviceType = selectedDevice.getDevicetype();
                    siteBean.deviceName = selectedDevice.getDevicename();
                    siteBean.barcode = selectedDevice.getBarcode();
                    intent.putExtra("InspectSiteBean", siteBean);
                    // Code 302 makes onActivityResult reload the device list when the inspection
                    // screen returns, so updated statuses show.
                    activity.startActivityForResult(intent, 302);
                } else {
                    showDialog("扫描的二维码与设备不匹配，请重新扫描", 2);
                }
            } else {
                showDialog("无扫描资源二维码，请重新扫描!", 2);
            }
        } else if (requestCode == 303) {
            try {
                // 处理扫描结果（在界面上显示）
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("carid")) && !TextUtils.isEmpty(data.getStringExtra("carnumber"))) {
                    carNumberText.setText(data.getStringExtra("carnumber"));//车辆编号
                    carId = data.getStringExtra("carid");//车辆id
                    carNumber = data.getStringExtra("carnumber");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 302) {
            //更新设备列表
            loadBarcodeList();
        }
    }

    @Override
    public void onDone(Object result) {
        LoadingDialog.dismissLoading();
    }

    /**
     * Empty until a vehicle scan returns, and submitCar treats empty as no vehicle.
     */
    private String carId = "";
    private String carNumber = "";

    public void onDetach() {

    }

    /**
     * Only devices with status 0, which allDevicesChecked counts as not yet inspected, open the
     * scanner. Other rows ignore clicks. The scanner's static device-scan flag is set before
     * launch.
     */
    @Override
    public void onDeviceClick(View view, InspectSiteDevList.ValueBean data) {
        if (data.getStatus() == 0) {
            selectedDevice = data;
            MipcaActivityCapture.deviceScanMode = true;
            Intent intent = new Intent();
            intent.setClass(context, MipcaActivityCapture.class);
            activity.startActivityForResult(intent, 189);
        }
    }

    /**
     * WGS-84 values converted from the last successful fix. They stay 0.0 until one arrives.
     */
    private double latitude;//纬度
    public double longitude;//经度
}
