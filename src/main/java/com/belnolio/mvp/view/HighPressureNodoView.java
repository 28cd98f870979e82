/*
 * Shows the points of one inspection plan in a list, tracks the device position and lets a point
 * be submitted only when it is close enough. createView inflates the layout and initViews asks the
 * presenter for the allowed range and the open points, then starts location. The presenter's
 * replies arrive through the PaymentView callbacks, which store status, message or error in fields
 * and post a numbered message to handler so the list and toasts change on the handler's thread.
 * Location fixes are converted to WGS84 and given to the adapter. A setPresenter call must come
 * before createView.
 */
package com.belnolio.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.adapter.HightPressureNodeAdapter;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.PermissionHelper.RequestCallback;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.HightPressureNodoObj;

import app.callback.PaymentView;
import app.presenter.DownloadPresenter2;
import okhttp3.Response;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HighPressureNodoView extends BaseMessageView implements PaymentView, View.OnClickListener {

    private View rootView;

    private TextView titleText, locationText, refreshText;
    private ImageView refreshIcon;
    private ListView listView;

    /**
     * Set by each response callback; message is read later by handler cases 1 and 3, so it holds
     * the text of the most recent reply.
     */
    private String status, message;

    /**
     * Last failure passed to an error callback, shown by handler case 2.
     */
    private Throwable error;

    private HightPressureNodeAdapter adapter;

    /**
     * Read from the "planid" key of the constructor bundle and sent with every list load and
     * submission; null if the key is absent.
     */
    private String planId;


    private DownloadPresenter2 presenter;

    /**
     * WGS84 degrees after conversion from the fix; both stay 0 until the first successful fix.
     */
    private double longitude = 0, latitude = 0;
    private LocationClient locationClient;

    // 巡检范围
    private String distance = "0";

    private Activity activity;

    /**
     * Row chosen at the moment of submission; handler case 3 marks this index done when the reply
     * succeeds.
     */
    private int selectedIndex;

    /**
     * Backs the adapter; handler case 0 empties and refills it, so the click listener always reads
     * the list that is on screen.
     */
    private ArrayList<HightPressureNodoObj.Data> nodoList = new ArrayList<>();

    /**
     * The context must be an Activity, since it is cast here and later used as a BaseActivity for
     * the permission check.
     */
    public HighPressureNodoView(Context context, Bundle bundle) {
        super(context);
        activity = (Activity) context;
        planId = bundle.getString("planid");
    }

    /**
     * Built with no looper argument, so messages run on the looper of the thread that created this
     * view. Codes: 0 loads the list, 1 toasts the reply message, 2 toasts the stored error, 3
     * marks the selected point done.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The reply's points replace the list here, on the thread that shows it. The
                    // adapter is rebuilt on each load and handed the last known position, so
                    // distances are ready before the next fix.
                    nodoList.clear();
                    // msg.obj is the data list parsed in showReceipt.
                    nodoList.addAll((List<HightPressureNodoObj.Data>) msg.obj);
                    adapter = new HightPressureNodeAdapter(context, nodoList, "nodo");
                    adapter.setLocation(longitude, latitude);
                    listView.setAdapter(adapter);
                    break;
                case 1:
                    ToastUtils.showToast(activity, message);
                    break;
                case 2:
                    ToastUtils.showErrorToast(context, error);
                    break;
                case 3:
                    ToastUtils.showToast(activity, message);
                    // Flips only the local item and redraws; the list is not fetched again.
                    nodoList.get(selectedIndex).setSuccess(true);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Calls presenter methods at once, so presenter must already be set.
     */
    private void initViews() {
        presenter.fetchValidParams();

        titleText = ViewFinder.findView(rootView, R.id.tv_title_name);
        locationText = ViewFinder.findView(rootView, R.id.tv_title_function);
        refreshText = ViewFinder.findView(rootView, R.id.tv_refresh_text);
        refreshText.setOnClickListener(this);
        refreshIcon = ViewFinder.findView(rootView, R.id.iv_refresh_icon);
        refreshIcon.setOnClickListener(this);

        listView = ViewFinder.findView(rootView, R.id.lv_pressure_nodo);
        // Checks run in order and the first match stops: already done, no usable distance, range
        // not yet loaded (distance is still "0"), too far, else submit. With range "50", a point
        // at 30 is submitted and one at 60 is refused. Integer.parseInt throws if the stored range
        // is not an integer string.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (nodoList.get(position).isSuccess()) {
                    ToastUtils.showToast(activity, "已巡检完成");
                } else if (nodoList.get(position).getmDistance() <= 0) {
                    ToastUtils.showToast(activity, "定位错误或距离计算错误");
                } else if (Integer.parseInt(distance) <= 0) {
                    ToastUtils.showToast(activity, "巡检范围获取失败");
                } else if (nodoList.get(position).getmDistance() > Integer.parseInt(distance)) {
                    ToastUtils.showToast(activity, "距离超出巡检范围");
                } else {
                    // Stored before the request so the success reply knows which row to mark.
                    selectedIndex = position;
                    presenter.doWork(planId, nodoList.get(position).getPointid(), 111, 222,
                            "", "templateid");
                }
            }
        });

        // The reply is handled in showReceipt, which refills the list through handler case 0.
        presenter.fetchUndoWork(planId);

        startLocation();
    }

    /**
     * Clears the label and asks for fine-location permission. On grant it reuses the client and
     * requests a fix every 1000 ms until a failed fix or release stops it.
     */
    public void startLocation() {
        locationText.setText("");
        ((BaseActivity) context).checkAndLoad(Manifest.permission.ACCESS_FINE_LOCATION, new RequestCallback() {
            @Override
            public void onGranted() {
                showLoading("定位中");
                // The listener is added only when the client is created here, so pressing refresh
                // again reapplies the options and restarts without stacking duplicate listeners.
                final boolean newClient = locationClient == null;
                if (locationClient == null) {
                    locationClient = new LocationClient(context);
                }
                LocationClientOption option = new LocationClientOption();
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                option.setOpenGps(true);
                option.setCoorType("bd09ll");
                option.setProdName("LocationDw");
                option.setIsNeedAddress(true);
                option.setAddrType("all");
                option.setScanSpan(1000); // 每秒定位一次
                locationClient.setLocOption(option);
                locationClient.start();
                if (newClient) locationClient.registerLocationListener(new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        // Each fix, good or bad, closes the loading dialog opened in onGranted.
                        LoadingDialog.dismissLoading();
                        // Only GPS, network and offline fix types count; any other type stops the
                        // client, ending the per-second updates until refresh is tapped.
                        if ((bdLocation.getLocType() != BDLocation.TypeGpsLocation)
                                && (bdLocation.getLocType() != BDLocation.TypeNetWorkLocation)
                                && (bdLocation.getLocType() != BDLocation.TypeOffLineLocation)) {
                            locationText.setText("定位失败,请重新定位");
                            ToastUtils.showToast(context, "定位失败，请检查位置信息权限、GPS是否开启");
                            locationClient.stop();
                        } else {
                            // 将百度坐标转为84坐标
                            double[] desLatLng = CoordTransform.bd09ToWgs84(bdLocation.getLongitude(),
                                    bdLocation.getLatitude());
                            longitude = desLatLng[0];
                            latitude = desLatLng[1];
                            // Eight fixed decimals with an optional integer part: 116.4 prints as
                            // 116.40000000 and 0.5 as .50000000.
                            DecimalFormat df = new DecimalFormat("#.00000000");
                            locationText.setText(df.format(longitude) + " , " + df.format(latitude));

                            // 设定当前位置
                            if (adapter != null) {
                                // adapter is null until the first list arrives; handler case 0
                                // then passes it the position stored above.
                                adapter.setLocation(longitude, latitude);
                                adapter.notifyDataSetChanged();
                            }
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
     * Reloads only the point list; location and range are left as they are.
     */
    public void refresh() {
        presenter.fetchUndoWork(planId);
    }

    @Override
    public void release() {
        // Stops periodic fixes before the base release, so the listener no longer touches views
        // after this.
        if (locationClient != null)
            locationClient.stop();
        super.release();
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_pressure_nodo, null);
        initViews();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_refresh_icon:
            case R.id.tv_refresh_text:
                startLocation();
                break;
        }
    }

    @Override
    public void showUploadError(Throwable error) {
        this.error = error;
        // A zero delay still goes through the handler, moving the toast onto its thread.
        handler.sendEmptyMessageDelayed(2, 0);
    }

    @Override
    public void showVerifyError(Throwable error) {
        this.error = error;
        handler.sendEmptyMessageDelayed(2, 0);
    }

    @Override
    public void showStatement(Response response) throws Exception {
        LoadingDialog.dismissLoading();
        String result = response.body().string();
        JSONObject obj = new JSONObject(result);
        String data = obj.getString("data");
        status = obj.getString("status");
        message = obj.getString("msg");

        if ("0".equals(status)) {
            JSONObject jo = new JSONObject(obj.getString("data"));
            distance = jo.getString("distance");
        } else {
            handler.sendEmptyMessageDelayed(1, 0);
        }
    }

    @Override
    public void showPaymentDetail(Response response) throws Exception {
        LoadingDialog.dismissLoading();
        String result = response.body().string();
        JSONObject obj = new JSONObject(result);
        status = obj.getString("status");
        message = obj.getString("msg");

        if ("0".equals(status)) {
            handler.sendEmptyMessageDelayed(3, 0);
        } else {
            handler.sendEmptyMessageDelayed(1, 0);
        }
    }

    @Override
    public void showRefundError(Throwable error) {
        this.error = error;
        handler.sendEmptyMessageDelayed(2, 0);
    }

    @Override
    public void showReceipt(Response response) throws Exception {
        LoadingDialog.dismissLoading();
        String result = response.body().string();
        JSONObject obj = new JSONObject(result);
        status = obj.getString("status");
        message = obj.getString("msg");

        if ("0".equals(status)) {
            HightPressureNodoObj hpn = JsonUtils.getInstance().fromJson(result, HightPressureNodoObj.class);
            handler.obtainMessage(0, hpn.getData()).sendToTarget();
        } else {
            handler.sendEmptyMessageDelayed(1, 0);
        }
    }

    /**
     * Must be called before createView.
     */
    public void setPresenter(DownloadPresenter2 presenter) {
        this.presenter = presenter;
    }
}
