/*
 * Drives one station's inspection screen. It gets a location fix, then steps the user through
 * entering the station, scanning each device's QR code, leaving and ending. Requests go out
 * through the injected ApprovalPresenter, and its replies come back through the SettingsView3
 * callbacks, which close the loading dialog and update the views. arrivedState and leftState gate
 * the buttons: leaving needs arrival and, when devices exist, every device scanned, and ending
 * needs departure. setPresenter has to be called before the user acts, since several paths send
 * requests through presenter, including the dialog createView can open.
 */
package com.belnolio.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.callback.SettingsView3;
import app.presenter.ApprovalPresenter;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.activity.InspectSiteSubmitFcActivity;
import com.belnolio.activity.InspectWmListActivity;
import com.belnolio.adapter.InspectSiteWmDevAdapter;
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
import com.belnolio.obj.InspectSiteAroundArrive;
import com.belnolio.obj.InspectSiteWmDevList;
import com.belnolio.qr_codescan.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

public class InspectWmPresenter extends BaseMessageView implements SettingsView3, View.OnClickListener, InspectSiteWmDevAdapter.WmDevClickListener {
    private View rootView;
    private TextView relocateTextView;
    private ImageView relocateIcon;
    private LinearLayout emptyLayout;
    private LocationClient locationClient;
    private ListView listView;
    private ImageView reportLocationButton;
    private TextView locationText, startButton, leaveStationButton,infoView, arriveTimeView,endButton;
    private View footerView;
    private String longitudeText = "", latitudeText = "";
    /**
     * Only the stored phone number is read from it, and it is sent with every request.
     */
    private EncryptedPreferences preferences = new EncryptedPreferences(context);
    /**
     * Backing list handed to the adapter. loadWmDevices clears it and showDeviceList refills it.
     */
    private ArrayList<InspectSiteWmDevList.ValueBean> devList = new ArrayList<>();
    /**
     * The devices from the latest device-list reply. It stays null until the first reply arrives,
     * and the leave button and hasAllScanned both test it.
     */
    private List<InspectSiteWmDevList.ValueBean> devBeans;
    private InspectSiteWmDevAdapter adapter;
    /**
     * Set by onDeviceClick before the scanner opens, and read back in handleActivityResult for
     * request code 289.
     */
    private InspectSiteWmDevList.ValueBean selectedDevice;
    private ApprovalPresenter presenter;
    private InspectAroundSiteBean.ValueBean siteBean;
    /**
     * Holds {longitude, latitude} as returned by CoordTransform.bd09ToWgs84.
     */
    private double[] coord;
    /**
     * Stored from the entering reply and sent with every device-list request.
     */
    private  String arriveData;
    private Activity activity;
    //0那么就是未到站，1那么就是已到站,leftstate-1就是已出站
    private int arrivedState = 0,leftState=0;
    /**
     * Together with gcjLatitude, these hold the converted coordinates that locationText shows and
     * iv_report sends.
     */
    public double gcjLongitude;
    private double gcjLatitude;

    /**
     * context must be an Activity, or the cast throws. Other methods further cast it to
     * BaseActivity and InspectWmListActivity.
     */
    public InspectWmPresenter(Context context, InspectAroundSiteBean.ValueBean siteBean) {
        super(context);
        this.activity = (Activity) context;
        this.siteBean = siteBean;
    }

    /**
     * Decides what the list area shows at start. With no site it does nothing. A site without
     * coordinates gets the empty layout and a prompt to report. Otherwise arrival is required
     * before devices load. When called from initViews, arrivedState is still 0, so a site with
     * coordinates always gets the code-3 dialog, and closing it starts entry.
     */
    private void checkLocation(){
        if(CommonUtils.isEmptyObject(siteBean)){
            return;
        }
        String lon = siteBean.getLon();
        String lat = siteBean.getLat();
        if(CommonUtils.isEmptyObject((Object) lat) || CommonUtils.isEmptyObject((Object) lon)){
            ToastUtils.showToast(context, "请上报当前位置");
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }else{
            if (arrivedState < 1) {
                showConfirmDialog("请先执行进站操作!",3);
                return;
            }
            loadWmDevices();
        }

    }
    /**
     * True only when the device list is non-null, non-empty and every bean has scanBarcode set.
     * handleActivityResult sets scanBarcode after a matching scan. A null or empty list gives
     * false.
     */
    private boolean hasAllScanned() {
        if (CommonUtils.isEmptyObject(devBeans)) {
            return false;
        }
        for (InspectSiteWmDevList.ValueBean bean : devBeans) {
            if (CommonUtils.isEmptyObject((Object) bean.scanBarcode)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks the location permission through the host activity. On grant it creates the client
     * once, reapplies the options and starts it on every call. Each fix stops the client, so each
     * call yields at most one fix.
     */
    private void requestLocation() {
        ((BaseActivity) context).checkAndLoad(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionHelper.RequestCallback() {
            @Override
            public void onGranted() {
                // Captured before the client is created, so the listener below is registered only
                // once per client and repeat calls don't stack listeners.
                final boolean newClient = locationClient == null;
                if (locationClient == null) {
                    locationClient = new LocationClient(context);
                }
                LocationClientOption mOption = new LocationClientOption();
                mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
                mOption.setOpenGps(true);
                mOption.setCoorType("bd09ll");//设置返回的定位结果坐标系
                mOption.setProdName("LocationDw"); //设置产品线名称
                locationClient.setLocOption(mOption);
                // 开启定位
                locationClient.start();
                // 注册定位监听接口
                if (newClient) locationClient.registerLocationListener(new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        // Only GPS, network and offline fixes are accepted; any other type toasts
                        // a failure. Both branches stop the client.
                        if (bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation || bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
                            // These raw bd09 strings serve iv_report only as a check that a fix
                            // exists. The report itself sends the converted values.
                            longitudeText = bdLocation.getLongitude() + "";
                            latitudeText = bdLocation.getLatitude() + "";
                            coord = CoordTransform.bd09ToWgs84(bdLocation.getLongitude(), bdLocation.getLatitude());
                            gcjLongitude = coord[0];
                            gcjLatitude = coord[1];
                            locationText.setText(gcjLongitude + "," + gcjLatitude);
                            locationText.setSelected(true); //设置textView可以实现跑马灯效果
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

    /**
     * The views must be looked up before checkLocation and requestLocation run, because both write
     * to emptyLayout, listView or locationText. Device taps reach onDeviceClick through the
     * adapter, not through the list's item listener.
     */
    private void initViews() {
        reportLocationButton = (ImageView) ViewFinder.findView(rootView, R.id.iv_report);
        reportLocationButton.setOnClickListener(this);
        emptyLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.ll_empty);
        locationText = (TextView) ViewFinder.findView(rootView, R.id.tv_wz);
        startButton = (TextView) ViewFinder.findView(rootView, R.id.tv_dz);
        arriveTimeView = (TextView) ViewFinder.findView(rootView, R.id.tv_arr);
        leaveStationButton = (TextView) ViewFinder.findView(rootView, R.id.tv_leave);
        infoView = (TextView) ViewFinder.findView(rootView, R.id.tv_info);
        endButton = (TextView) ViewFinder.findView(rootView, R.id.tv_end);
        endButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        leaveStationButton.setOnClickListener(this);
        relocateTextView = (TextView) ViewFinder.findView(rootView, R.id.tv_position);
        relocateTextView.setOnClickListener(this);
        relocateIcon = (ImageView) ViewFinder.findView(rootView, R.id.iv_position);
        relocateIcon.setOnClickListener(this);
        footerView = View.inflate(context, R.layout.listview_footer, null);
        TextView footerTextView = (TextView) ViewFinder.findView(footerView, R.id.tv_loadmore);
        footerTextView.setText("上拉加载更多");
        footerView.setVisibility(View.GONE);
        listView = (ListView) ViewFinder.findView(rootView, R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        checkLocation();
        requestLocation();
    }

    //    出站
    private void exitStation() {
        // The answer comes back to showArriveOrLeave, as 进站's does; its cmd tells the two apart.
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        // Reached only from tv_leave, after arrivedState and hasAllScanned have been checked.
        presenter.postInspectionStep("wlbxunjianEnd", preferences.getString(CommonUtils.phoneNumberKey),
                siteBean.planId, siteBean.getStationId());
    }

    //    进站
    private void startInspection() {
        // The loading dialog is dismissed by whichever reply callback arrives, such as showArriveOrLeave or
        // onEnterStationFailed.
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        // Called from tv_dz and from closing a code-3 dialog. Nothing here guards against repeated
        // entry.
        presenter.postInspectionStep("wlbxunjianStart", preferences.getString(CommonUtils.phoneNumberKey),
                siteBean.planId, siteBean.getStationId());
    }

    public void loadWmDevices(){
        // Clearing first keeps showDeviceList from appending a second copy of the list. arriveData
        // is null until showArriveOrLeave has stored it.
        devList.clear();
        emptyLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // showDeviceList parses the reply into devList.
        presenter.postInspectionCode("wlbxunjianEwm", preferences.getString(CommonUtils.phoneNumberKey), arriveData, siteBean.getStationId());
    }
    @Override
    public void onLocationReportFailed() {
        ToastUtils.showToast(context, "上报位置失败，请重新上报！");
        LoadingDialog.dismissLoading();
    }

    /**
     * If CommonUtils.redirectOnAuthError returns false, nothing more is shown. Only a true result
     * goes on to toast the message that getErrorMessage maps from code.
     */
    @Override
    public void showDeviceListError(String code) {
        LoadingDialog.dismissLoading();
        if(!CommonUtils.redirectOnAuthError(context, code)){
            return;
        }
        String hint = CommonUtils.getErrorMessage(code);
        ToastUtils.showToast(activity, "" + hint);

    }

    @Override
    public void onRequestFailed(Object obj) {
        LoadingDialog.dismissLoading();

    }

    /**
     * Parses the reply and appends its value to devList, which loadWmDevices has just cleared. The
     * adapter is created on the first reply and given new data after that, then set on the list
     * each time.
     */
    @Override
    public void showDeviceList(String msg) {
        LoadingDialog.dismissLoading();
        InspectSiteWmDevList base = InstanceHolder.getInstance().fromJson(msg, InspectSiteWmDevList.class);
        listView.setVisibility(View.VISIBLE);
        devBeans = base.getValue();
        devList.addAll(devBeans);
        int size = devList.size();
        int size1 = devBeans.size();
        if (adapter == null) {
            adapter = new InspectSiteWmDevAdapter<>(context, devList, this);
        } else {
            adapter.setData(devList);
        }
        listView.setAdapter(adapter);
    }

    /**
     * Confirm and cancel both call handleConfirm, so closing the dialog either way carries out
     * requestCode.
     */
    public void showConfirmDialog(String message,int requestCode){
        DialogUtils.showSingleButtonDialog(context,message,5,null, new DialogCallback() {
            @Override
            public void onConfirm() {
                handleConfirm(requestCode);
            }

            @Override
            public void onCancel() {
                handleConfirm(requestCode);
            }
        });
    }
    /**
     * Code 1 finishes the screen and code 3 starts station entry. Any other code, as used with 2,
     * only closes the dialog.
     */
    private void handleConfirm(int requestCode) {
        if (requestCode == 1) {
            ((InspectWmListActivity)context).finish();
        }else if(requestCode == 3){
            startInspection();
        }
    }

    /**
     * Handles both the entering and the leaving reply. A cmd of wlbxunjianEnd marks departure; any
     * other cmd is treated as arrival.
     */
    @Override
    public void showArriveOrLeave(String json) {
        LoadingDialog.dismissLoading();
        InspectSiteAroundArrive arriveBean = InstanceHolder.getInstance().fromJson(json, InspectSiteAroundArrive.class);
        if ("wlbxunjianEnd".equals(arriveBean.getCmd())) {
            // Setting 1 marks departure, which 结束 tests.
            leftState = 1;
            leaveStationButton.setVisibility(View.GONE);
            return;
        }
        // Arrival stores arriveData for the device-list request, sets arrivedState and shows the
        // arrival time. For example, an inTime of 08:30 is shown as 08:30到达. Devices load
        // afterwards.
        arriveData = arriveBean.getData();
        arrivedState = 1;
        startButton.setVisibility(View.GONE);
        arriveTimeView.setVisibility(View.VISIBLE);
        arriveTimeView.setText(arriveBean.getInTime()+"到达");
        loadWmDevices();
    }

    @Override
    public void onLocationReported(String json) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(context, "上报位置成功！");
        // The list reloads right after a successful report, even before arrival.
        loadWmDevices();

    }

    @Override
    public void onEnterStationFailed() {
        ToastUtils.showToast(context, "进站失败，请重新进站");
        LoadingDialog.dismissLoading();
    }

    /**
     * The view is inflated without a parent; the caller attaches the returned root.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_inspect_wm_list, null);
        initViews();
        return rootView;
    }

    public void setPresenter(ApprovalPresenter presenter) {
        this.presenter = presenter;
    }

    public void reset() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 扫码按钮
            case 2131231281: {
                Intent intent = new Intent();
                intent.setClass(context, MipcaActivityCapture.class);
                activity.startActivityForResult(intent, 303);
                break;
            }
            case R.id.iv_report:
                // Both strings start empty and are filled only by an accepted fix, so this blocks
                // reporting until a fix arrives.
                if (CommonUtils.isEmptyObject((Object) longitudeText) || CommonUtils.isEmptyObject((Object) latitudeText)) {
                    ToastUtils.showToast(context, "位置获取失败，请重新定位!");
                    return;
                }
                presenter.reportStationLocation("wlbreportstationloc", preferences.getString(CommonUtils.phoneNumberKey),
                        siteBean.getStationId(), gcjLongitude + "", gcjLatitude + "");
                break;
            case R.id.tv_dz:
                startInspection();
                break;
            case R.id.tv_leave:
                // Leaving before arrival opens the code-3 dialog, and closing it starts entry.
                // With no devices, the screen finishes without sending the leave step. With
                // devices, every one must be scanned first.
                if(arrivedState<1){
                    showConfirmDialog("请先执行进站操作!",3);
                    return;
                }
                if(CommonUtils.isEmptyObject(devBeans)){
                    activity.finish();
                }else{
                    if (hasAllScanned()) {
                        exitStation();
                    } else {
                        showConfirmDialog("请巡检完所有设备再出站!",2);
                    }
                }
                break;
            case R.id.tv_end:
                if(leftState<1){
                    showConfirmDialog("请先执行出站操作!",2);
                    return;
                }
                // Code 1 finishes the screen once the dialog closes.
                showConfirmDialog("提交成功!",1);
                break;
            // Both views repeat requestLocation. The existing client is reused, so only the
            // options and start run again.
            case R.id.iv_position:
            case R.id.tv_position:
                requestLocation();
                break;
        }
    }



    /**
     * The host activity must forward its results here. Code 289 is a device scan: it is compared
     * with selectedDevice's ewm, and a match opens the submit screen with code 302. Code 302
     * reloads the list, and other codes are ignored.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 289) {
            if(data!=null){
                String result = null;
                // If reading the extra throws, result stays null and is then handled as a
                // mismatch.
                try {
                    result = data.getStringExtra("deviceScan");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String ewm = selectedDevice.getEwm();
                // On a match, the bean is marked scanned and given the site's template, task and
                // plan ids. Both beans are flagged before the bean is passed to the submit screen.
                if (result != null && result.equals(ewm)) {
                    selectedDevice.scanBarcode = ewm;
                    selectedDevice.templateId=siteBean.templateId;
                    selectedDevice.taskCode=siteBean.getTaskCode();
                    selectedDevice.planId=siteBean.planId;
                    Intent intent = new Intent(activity, InspectSiteSubmitFcActivity.class);
                    siteBean.isFromInspectWmListView = 1;
                    selectedDevice.isFromInspectWmListView=1;
                    intent.putExtra("InspectSiteWmDevList", selectedDevice);
                    activity.startActivityForResult(intent, 302);
                } else {
                    showConfirmDialog("扫描的二维码与设备不匹配，请重新扫描",2);
                }
            }else{
                showConfirmDialog("无扫描资源二维码，请重新扫描!",2);
            }
        } else if (requestCode == 302) {
            loadWmDevices();
        }
    }

    /**
     * Only devices with status "0" open the scanner; taps on any other status do nothing.
     */
    @Override
    public void onDeviceClick(View view, InspectSiteWmDevList.ValueBean cb) {

        if("0".equals(cb.getStatus())){
            selectedDevice = cb;
            // This static flag on the scanner is set before the scanner starts with code 289, the
            // code handleActivityResult checks.
            MipcaActivityCapture.deviceScanMode = true;
            Intent intent = new Intent();
            intent.setClass(context, MipcaActivityCapture.class);
            activity.startActivityForResult(intent, 289);
        }
    }
}
