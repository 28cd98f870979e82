/*
 * Runs a screen that follows the device location and lists the plan's points returned by a
 * presenter. Tapping a point asks the presenter for that point's template, and a successful reply
 * opens a receipt screen. Presenter callbacks store their results in fields and post a message
 * code to the handler, which does the UI work on the thread that built this view. setPresenter
 * must be called before loadPlan or any list tap, and createView must run before any callback,
 * because the callbacks touch the views it finds.
 */
package com.belnolio.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.callback.FileView;
import app.presenter.FileTransferPresenter;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.activity.HightPressureReceiptActivity;
import com.belnolio.adapter.HightPressureNodeAdapter;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.PermissionHelper;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.AppUtils;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.HightPressureNodoObj;

import okhttp3.Response;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HightPressureReceiptView extends BaseMessageView implements FileView, View.OnClickListener {

    private TextView locationText;
    private TextView statusText;
    private TextView receiptButton;
    private ImageView locateButton;
    private ListView listView;
    private FileTransferPresenter presenter;
    private LocationClient locationClient;
    private String planId;
    /**
     * WGS-84 coordinates from the latest good fix, 0 until the first one arrives. Each new adapter
     * built in the handler is given the values they hold at that moment.
     */
    private double longitude = 0;
    private double latitude = 0;
    private String status;
    /**
     * error and message are written by a callback just before it posts code 2 or 1, and the
     * handler reads them later from the field, not from the message.
     */
    private Throwable error;
    private String message;
    private HightPressureNodeAdapter adapter;
    /**
     * The same list instance is cleared and refilled, so a tap position always indexes the list
     * the current adapter shows.
     */
    private ArrayList<HightPressureNodoObj.Data> dataList = new ArrayList<HightPressureNodoObj.Data>();
    /**
     * resourceId and the four fields below it stay empty until showTemplate sets them.
     */
    private String resourceId = "";
    private String templateId = "";
    private String isPhoto = "";
    private String itemName = "";
    private String itemNameDesc = "";
    private View rootView;

    /**
     * Message codes: 0 puts the reply's points in dataList and rebuilds the adapter, 1 toasts
     * message, 2 toasts error, 3 opens the receipt screen with the fields set in showTemplate. The
     * fields are read when the message runs, so they hold whatever was last written. The
     * no-argument Handler uses the looper of the thread that builds this view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent;
            switch (msg.what) {
                case 0:
                    dataList.clear();
                    dataList.addAll((List<HightPressureNodoObj.Data>) msg.obj);
                    // A new adapter is built on every plan reply instead of refreshing the old
                    // one, so the location listener always updates the current adapter. The
                    // "yesdo" marker is passed to the adapter as it stands.
                    adapter = new HightPressureNodeAdapter(context,dataList,"yesdo");
                    adapter.setLocation(longitude,latitude);
                    listView.setAdapter(adapter);
                    break;
                case 1:
                    ToastUtils.showToast(activity, message);
                    break;
                case 2:
                    ToastUtils.showErrorToast(context, error);
                    break;
                case 3:
                    intent = new Intent();
                    intent.setClass(context, HightPressureReceiptActivity.class);
                    intent.putExtra("planid", planId);
                    intent.putExtra("resourceid", resourceId);
                    intent.putExtra("templateid", templateId);
                    intent.putExtra("isphoto", isPhoto);
                    intent.putExtra("name", itemName);
                    intent.putExtra("namedesc", itemNameDesc);
                    activity.startActivity(intent);
                    break;
            }
        }
    };

    private Activity activity;

    /**
     * context must be an Activity, or the cast throws ClassCastException. If the bundle has no
     * "planid" entry, planId is null and is passed to the presenter that way.
     */
    public HightPressureReceiptView(Context context,Bundle bundle) {
        super(context);
        activity = (Activity) context;
        planId = bundle.getString("planid");
    }

    /**
     * rootView must already be inflated. The location request runs last, after every view it
     * writes to has been found.
     */
    private void initViews() {
        locationText = ViewFinder.find(rootView,R.id.location_text);
        receiptButton = ViewFinder.find(rootView,R.id.button_main);
        receiptButton.setOnClickListener(this);
        locateButton = ViewFinder.find(rootView,R.id.button_logout);
        locateButton.setOnClickListener(this);
        statusText = ViewFinder.find(rootView,R.id.tv_location_status);
        listView = ViewFinder.find(rootView,R.id.listView_events);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The reply comes back through showTemplate with this id as resid, or through
                // onTemplateError.
                String rescrid = dataList.get(position).getId();
                presenter.downloadAs(planId,rescrid);
            }
        });
        requestLocation();
    }


    /**
     * context must be a BaseActivity, because the permission check goes through it. Every call
     * clears the status text, applies fresh options and restarts the client. Only the first grant
     * creates the client and its listener.
     */
    public void requestLocation() {
        statusText.setText("");

        ((BaseActivity)context).checkAndLoad(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionHelper.RequestCallback() {
            @Override
            public void onGranted() {
                showMessage("定位中");
                // firstStart is captured before the client is created, so it stays true for the
                // listener registration below.
                boolean firstStart = locationClient == null;
                if (firstStart) {
                    locationClient = new LocationClient(context);
                }
                LocationClientOption locationOption = new LocationClientOption();

                locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                locationOption.setOpenGps(true);

                // Fixes arrive as bd09ll coordinates and are converted to WGS-84 in the listener.
                locationOption.setCoorType("bd09ll");


                locationOption.setProdName("LocationDw");
                locationOption.setIsNeedAddress(true);
                locationOption.setAddrType("all");
                // Scan span is 1000 ms, so fixes keep arriving every second until a failed fix
                // or release stops the client.
                locationOption.setScanSpan(1000);

                locationClient.setLocOption(locationOption);
                locationClient.start();
                // The listener is registered only once, together with the client.
                if (firstStart) locationClient.registerLocationListener(new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        // The loading dialog is dismissed on every fix, whether it succeeds or
                        // fails.
                        LoadingDialog.dismissLoading();
                        if (bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation || bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
                            // coords[0] is the longitude and coords[1] is the latitude.
                            double[] coords = CoordTransform.bd09ToWgs84(bdLocation.getLongitude(),bdLocation.getLatitude());
                            longitude = coords[0];
                            latitude = coords[1];
                            // The pattern always gives eight decimals. For example, a longitude of
                            // 116.4 shows as "116.40000000".
                            DecimalFormat df = new DecimalFormat("#.00000000");
                            statusText.setText(""+df.format(longitude) +" , "+ df.format(latitude));
                            // adapter is null until the first plan reply. The handler then hands
                            // the adapter these same fields when it builds it.
                            if (adapter != null){
                                adapter.setLocation(longitude,latitude);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            statusText.setText("定位失败,请重新定位");
                            ToastUtils.showToast(context, "定位失败，请检查位置信息权限、GPS是否开启");
                            // Stopping ends the periodic fixes. A later requestLocation starts the
                            // same client again and reuses the listener already registered.
                            locationClient.stop();
                        }
                    }
                });
            }

            // On denial the status text stays empty and no client is started.
            @Override
            public void onDenied(List<String> deniedPermissions) {

            }
        });

    }

    /**
     * The presenter replies through showResourceList or onResourceListError.
     */
    public void loadPlan(){
        presenter.fetchOverdoWork(planId);
    }

    /**
     * locationClient exists only after a granted request, hence the null check.
     */
    @Override
    public void release() {
        if (locationClient != null)
            locationClient.stop();
        super.release();
    }



    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_hight_pressure_receipt, null);
        initViews();
        return rootView;
    }




    @Override
    public void onTemplateError(Throwable throwable) {
        error = throwable;
        // A delay of 0 queues the toast on the handler's thread instead of showing it from the
        // callback's thread.
        handler.sendEmptyMessageDelayed(2, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.button_logout:
            case R.id.button_main:
                requestLocation();
                break;
        }
    }

    @Override
    public void onResourceListError(Throwable e) {
        error = e;
        handler.sendEmptyMessageDelayed(2, 0);
    }

    @Override
    public void showResourceList(Response response) throws Exception {
        LoadingDialog.dismissLoading();
        String jsonString = response.body().string();
        JSONObject jobj = new JSONObject(jsonString);
        Object basemsg = jobj.optString("data");
        status = jobj.getString("status");//状态
        message = jobj.getString("msg");
        if ("0".equals(status)) {
            // The same text is parsed a second time with the app's JSON helper to get typed point
            // objects.
            HightPressureNodoObj obj = AppUtils.getInstance().fromJson(jsonString, HightPressureNodoObj.class);
            handler.obtainMessage(0, obj.getData()).sendToTarget();
        } else {
            handler.sendEmptyMessageDelayed(1, 0);
        }
    }

    public void setPresenter(FileTransferPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showTemplate(Response response, String resid) throws Exception {
        resourceId = resid;
        LoadingDialog.dismissLoading();
        String jsonString = response.body().string();
        JSONObject jobj = new JSONObject(jsonString);
        Object basemsg = jobj.optString("data");
        status = jobj.getString("status");//状态
        message = jobj.getString("msg");

        // The "data" array is read only on success; an empty one then makes getJSONObject(0) throw.
        // The template fields are overwritten only on success; only message 3 uses them.
        if ("0".equals(status)) {
            JSONArray jsonArray = jobj.getJSONArray("data");
            // Only the first element of the array is used.
            templateId = jsonArray.getJSONObject(0).getString("id");
            isPhoto = jsonArray.getJSONObject(0).getString("isphoto");
            itemName = jsonArray.getJSONObject(0).getString("name");
            itemNameDesc = jsonArray.getJSONObject(0).getString("namedesc");
            handler.sendEmptyMessageDelayed(3,0);
        } else {
            handler.sendEmptyMessageDelayed(1, 0);
        }

    }

    /**
     * No screen is started for a result here, so results are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
