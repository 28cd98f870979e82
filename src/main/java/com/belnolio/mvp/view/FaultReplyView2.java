/*
 * Drives a fault-ticket reply screen. createView inflates the layout, binds the controls and fills
 * them from the ticket and any draft saved under "local_fd_data"; it must run first, because the
 * click handlers depend on pickerIntent, which it creates. The shared oilList holds one row per
 * generator entry, or a single row for the other measures, and OilMachineAdapter shows it and
 * calls back into the scan, photo, upload, start/stop and status methods here. Picker and scanner
 * screens answer through handleActivityResult. Server actions get a location fix through
 * requestLocation and then call OrderPresenter, whose answers arrive through the ReplyView2
 * callbacks. confirmSave stores photo ids as a draft, and a successful final submit deletes that
 * draft.
 */
package com.belnolio.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.callback.ReplyView2;

import app.presenter.OrderPresenter;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belnolio.R;
import com.belnolio.activity.AGETicketDetailActivity;
import com.belnolio.activity.BaseActivity;
import com.belnolio.activity.PictureShowActivity;
import com.belnolio.activity.SelectPhotoWindow;
import com.belnolio.activity.SelectPopupWindow;
import com.belnolio.activity.StationSelectActivity;
import com.belnolio.adapter.OilMachineAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.PermissionHelper;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.BitmapUtil;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.common.util.DeviceUtils;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.IoUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.FDDetail;
import com.belnolio.obj.LocalFaDian;
import com.belnolio.obj.LocalFaDians;
import com.belnolio.obj.LocalNewFaDian;
import com.belnolio.obj.Oeoption;
import com.belnolio.obj.Oilinfo;
import com.belnolio.obj.TroubleRejionObj;
import com.belnolio.obj.pic.PicInfo;
import com.belnolio.obj.pic.PicInfoCallBack;
import com.belnolio.qr_codescan.MipcaActivityCapture;
import com.belnolio.view.MyListView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ReplyView2 so presenter responses land here, and acts as the single click listener
 * for the header controls, the add-row button, the submit button and the back arrow.
 */
public class FaultReplyView2 extends BaseMessageView implements ReplyView2, View.OnClickListener {
    TextView areaView;
    RelativeLayout areaLayout;
    OrderPresenter presenter;
    /**
     * Replaced by the constructor argument, so the default instance is only a placeholder until
     * construction finishes.
     */
    FDDetail fdDetail = new FDDetail();
    TextView submitButton;

    private TextView troubleReasonView;
    private RelativeLayout reasonLayout;
    private TextView measureView;
    private RelativeLayout measureLayout;
    private TextView stationNameView;
    private RelativeLayout stationLayout;
    private RelativeLayout electricityLayout;
    private RelativeLayout addButtonLayout;
    private ArrayList<String> reasonValues;
    private OilMachineAdapter oilAdapter;
    private MyListView oilListView;
    private RelativeLayout oilListContainer;
    /**
     * Container height in pixels. The one-shot layout listener first sets it from the measured
     * list, and updateListHeight then recomputes it on every change.
     */
    private int listHeight;
    private TroubleRejionObj troubleRejionObj;
    /**
     * 0 means the next captured photo goes to the row's before list, and any other value means the
     * after list; it is also added to 200 to form the camera request code.
     */
    private int photoType;
    /**
     * Last fix after conversion by CoordTransform.bd09ToWgs84. requestLocation resets it to 0 and
     * leaves it at 0 when the fix fails.
     */
    private double longitude;
    private double latitude;
    /**
     * Draft entry whose fdid matches this ticket. loadMeasureData uses it to rebuild photo lists
     * from stored ids.
     */
    private LocalFaDians localRecord;
    /**
     * Reused launcher for SelectPopupWindow, serving both the reason picker (request 1) and the
     * measure picker (request 2); it is null until fillDetail runs.
     */
    private Intent pickerIntent;
    EncryptedPreferences userStore = new EncryptedPreferences(context);
    private LocationClient locationClient = null;
    /**
     * Handed back to the activity with result code 10 when release runs.
     */
    private Intent resultIntent = new Intent();
    private String address = "";
    //油机列表
    private List<Oilinfo> oilList = new ArrayList<>();
    /**
     * Successful uploads in the current batch. uploadPhoto compares it with pendingUploadCount to
     * detect the end of the batch; before and after batches share both counters.
     */
    private int uploadedCount;
    private int pendingUploadCount;
    /**
     * Chooses between replacing an existing draft (updateLocalRecord) and appending a new one
     * (addLocalRecord) in confirmSave.
     */
    private boolean hasLocalRecord = false;

    private LocalNewFaDian localFaDian;
    private List<String> dataList;
    /**
     * Row index that asynchronous results apply to: scan results, captured photos and status
     * queries all read it after the user acts on a row.
     */
    private int selectedIndex;
    /**
     * Gate for the five-minute status refresh. release clears it and a successful generator scan
     * sets it again.
     */
    private boolean polling = true;
    /**
     * 当前纬度
     */
    private String currentLat;

    /**
     * 当前经度
     */
    private String currentLon;
    /**
     * Set from outside through setReplyId and sent as the first argument of every updateOrder
     * call.
     */
    String replyId;
    /**
     * "0" to "3" for the four reason texts; fillDetail and the request-1 result set it from the
     * displayed text.
     */
    String reasonCode;
    /**
     * "0" to "3" for the four measures. "1" is the generation measure, which switches list sizing,
     * draft shape and submit validation.
     */
    String measureCode;
    String stationId;
    String stationName;
    View rootView;
    Activity activity;

    /**
     * Message 1 schedules pollRunnable 300000 ms (five minutes) later, but only while polling is
     * still true.
     */
    private Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (polling && msg.what == 1) {
                pollHandler.postDelayed(pollRunnable, 300000);
            }
        }
    };

    /**
     * Queries the status of every row's generator, then re-arms the timer. An empty oilList stops
     * the cycle, because restartPolling is not reached.
     */
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (polling) {
                // Each query's answer arrives in showReplyCount, which also calls restartPolling,
                // so the next run is timed from the latest response.
                if (!CommonUtils.isEmptyObject(oilList)) {
                    int savedIndex = selectedIndex;
                    for (int i = 0; i < oilList.size(); i++) {
                        // queryOilStatus also sets selectedIndex, so it is restored after this
                        // loop.
                        queryOilStatus(oilList.get(i).oleid, i);
                    }
                    // Restores the row the user last acted on, because each queryOilStatus call
                    // overwrote selectedIndex with its own row.
                    selectedIndex = savedIndex;
                    restartPolling();
                }
            }
        }
    };

    /**
     * Must be called before any submit, because replyId is read only when updateOrder is called.
     */
    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    /**
     * context must be an Activity, since it is cast here and used to launch screens for results.
     */
    public FaultReplyView2(Context context, FDDetail fdDetail) {
        super(context);
        this.fdDetail = fdDetail;
        this.activity = (Activity) context;
    }


    /**
     * Read-modify-write of the draft store: it parses the container, or starts an empty one when
     * nothing is stored, drops entries with this fdid and writes the JSON back.
     */
    private void removeLocalRecord(String fdid) {
        String draftsJson = EncryptedPreferences.getInstance(context).getString("local_fd_data");
        LocalNewFaDian faDians;
        if (TextUtils.isEmpty(draftsJson)) {
            faDians = new LocalNewFaDian();
        } else {
            faDians = InstanceHolder.getInstance().fromJson(draftsJson, LocalNewFaDian.class);
        }
        faDians.removeValueById(fdid);
        String json = InstanceHolder.getInstance().toJson(faDians);
        EncryptedPreferences.getInstance(context).putString("local_fd_data", json);
    }


    /**
     * Rebuilds oilList for the chosen measure text. "发电" (generation) makes one row per server
     * generator entry, with photos restored from the matching draft value, or a single blank
     * generation row when the server sent none. Any other text makes one non-generation row with
     * photos restored from unfdValue. Callers must follow it with showElectricityMode or
     * showAutoRestoreMode, which set the flags and resize the list.
     */
    private void loadMeasureData(String select) {
        oilList.clear();
        if ("发电".equals(select)) {
            if (fdDetail.oilinfo != null && fdDetail.oilinfo.size() > 0) {
                for (int i = 0; i < fdDetail.oilinfo.size(); i++) {
                    Oilinfo info = fdDetail.oilinfo.get(i);
                    // Fresh lists drop any pictures left on the server objects by an earlier call,
                    // so switching measure back and forth does not duplicate photos.
                    info.beforePics = new ArrayList<>();
                    info.afterPics = new ArrayList<>();
                    if (localRecord != null && localRecord.values != null && localRecord.values.size() > 0) {
                        for (int j = 0; j < localRecord.values.size(); j++) {
                            // Rows are matched to draft values by generator id (oleid); a row with
                            // an empty oleid never gets draft photos.
                            if (!CommonUtils2.isNullOrEmpty(info.oleid) && info.oleid.equals(localRecord.values.get(j).id)) {
                                LocalFaDian.Value value = localRecord.values.get(j);
                                if (value != null) {
                                    if (value.beforePhotoPathlist != null && value.beforePhotoPathlist.size() > 0) {
                                        for (int t = 0; t < value.beforePhotoPathlist.size(); t++) {
                                            PicInfo picInfo = new PicInfo();
                                            // Stored ids are turned back into server paths by
                                            // prefixing imageServletUrl. The prefix is what
                                            // upload, save and submit code later test for, and
                                            // they recover the id as the text after the first "=".
                                            picInfo.imagePath = CommonUtils.imageServletUrl + value.beforePhotoPathlist.get(t);
                                            info.beforePics.add(picInfo);
                                        }
                                    }

                                    if (value.afterPhotoPathlist != null && value.afterPhotoPathlist.size() > 0) {
                                        for (int k = 0; k < value.afterPhotoPathlist.size(); k++) {
                                            PicInfo picInfo = new PicInfo();
                                            picInfo.imagePath = CommonUtils.imageServletUrl + value.afterPhotoPathlist.get(k);
                                            info.afterPics.add(picInfo);
                                        }
                                    }
                                }
                                // Only the first draft value with a matching id is used.
                                break;
                            }
                        }
                    }
                    oilList.add(info);
                }
            } else {
                // No generator data from the server: one empty generation row gives the adapter
                // something to scan into.
                Oilinfo info = new Oilinfo();
                info.electricity = true;
                oilList.add(info);
            }
        } else {
            Oilinfo oilInfo = new Oilinfo();
            oilInfo.electricity = false;
            if (localRecord != null && localRecord.unfdValue != null) {
                if (localRecord.unfdValue.beforePhotoPathlist != null && localRecord.unfdValue.beforePhotoPathlist.size() > 0) {
                    for (int i = 0; i < localRecord.unfdValue.beforePhotoPathlist.size(); i++) {
                        PicInfo picInfo = new PicInfo();
                        picInfo.imagePath = CommonUtils.imageServletUrl + localRecord.unfdValue.beforePhotoPathlist.get(i);
                        oilInfo.beforePics.add(picInfo);
                    }
                }

                if (localRecord.unfdValue.afterPhotoPathlist != null && localRecord.unfdValue.afterPhotoPathlist.size() > 0) {
                    for (int i = 0; i < localRecord.unfdValue.afterPhotoPathlist.size(); i++) {
                        PicInfo picInfo = new PicInfo();
                        picInfo.imagePath = CommonUtils.imageServletUrl + localRecord.unfdValue.afterPhotoPathlist.get(i);
                        oilInfo.afterPics.add(picInfo);
                    }
                }
            }
            oilList.add(oilInfo);
        }
    }

    @Override
    public void onClick(View v) {
        // Used only by the station picker branch; the reason and measure branches reuse
        // pickerIntent.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.reason_layout:

                // Reason choices for the picker. The chosen text comes back under "select" with
                // request code 1 and is mapped to reasonCode by text, not by position.
                dataList = new ArrayList<>();
                dataList.add("供电部门停电");
                dataList.add("人为原因");
                dataList.add("电力故障");
                dataList.add("设备故障");
                // Relies on fillDetail having created pickerIntent.
                pickerIntent.putStringArrayListExtra("mDataList", (ArrayList<String>) dataList);
                pickerIntent.putExtra("resultCode", 1);
                activity.startActivityForResult(pickerIntent, 1);
                break;
            case R.id.measure_layout:

                // With more than one row, changing the measure would discard the extra rows, so
                // the user must confirm first.
                if (oilList != null && oilList.size() > 1) {
                    DialogUtils.showDefaultCancelDialog(context, "确定改变发电措施？改变后油机信息数据会被清除！", 5, null, new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            // Keeps only the first row, expanded, before the picker opens. The
                            // picker result then rebuilds oilList again through loadMeasureData.
                            Oilinfo info = oilList.get(0);
                            info.isExtended = true;
                            oilList.clear();
                            oilList.add(info);
                            dataList = new ArrayList<>();
                            dataList.add("自动恢复");
                            dataList.add("发电");
                            dataList.add("推闸");
                            dataList.add("更换故障设备");
                            pickerIntent.putStringArrayListExtra("mDataList", (ArrayList<String>) dataList);
                            pickerIntent.putExtra("resultCode", 2);
                            activity.startActivityForResult(pickerIntent, 2);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    dataList = new ArrayList<>();
                    dataList.add("自动恢复");
                    dataList.add("发电");
                    dataList.add("推闸");
                    dataList.add("更换故障设备");
                    pickerIntent.putStringArrayListExtra("mDataList", (ArrayList<String>) dataList);
                    pickerIntent.putExtra("resultCode", 2);
                    activity.startActivityForResult(pickerIntent, 2);
                }
                break;

            // Station picker, request code 3, prefilled with the name already shown, or an empty
            // string.
            case R.id.select_station:
                if (!CommonUtils.isEmptyObject(stationNameView.getText().toString())) {
                    intent.putExtra("stationname", stationNameView.getText().toString());
                } else {
                    intent.putExtra("stationname", "");
                }
                intent.setClass(context, StationSelectActivity.class);
                activity.startActivityForResult(intent, 3);
                break;
            case R.id.add_button_layout:
                // New generation rows start expanded. They take coordinates from the first row, or
                // from the last refreshLocation fix when the list is empty, so a fresh row shows a
                // position before it is located.
                Oilinfo oilinfo = new Oilinfo();
                oilinfo.electricity = true;
                oilinfo.isExtended = true;
                if (oilList.size() > 0) {
                    Oilinfo info = oilList.get(0);
                    if (info != null) {
                        oilinfo.lat = info.lat;
                        oilinfo.lon = info.lon;
                    }
                } else {
                    oilinfo.lat = currentLat;
                    oilinfo.lon = currentLon;
                }


                oilList.add(oilinfo);
                if (oilAdapter != null) {
                    oilAdapter.notifyDataSetChanged();
                }
                // The height must be recomputed before scrolling; posting the scroll lets it run
                // after the new container height has been laid out.
                updateListHeight();
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                break;
            case R.id.submit_rl:
                // Validates against the first row only for the non-generation path; the generation
                // path walks every adapter row. The method shows its own dialogs and starts the
                // submission itself.
                validateBeforeSubmit(oilList.get(0));
                break;
            case R.id.title_back_iv:
                // Back does not leave directly: confirmSave asks, saves the draft and then
                // finishes the activity.
                confirmSave();
                break;
            case R.id.area_layout:
                // The area list comes from the presenter; showReplyHeader receives it and opens
                // the area picker with request code 6.
                LoadingDialog.showLoadingDialog(context, "正在加载所属区域");
                presenter.loadBelongArea("replyBelongAre", userStore.getString(CommonUtils.phoneNumberKey));
                break;
            default:
                break;
        }
    }

    /**
     * Scrolled to the bottom after a row is added.
     */
    private ScrollView scrollView;

    //非发电的处理措施
    private void showAutoRestoreMode() {

        // Non-generation layout: it hides the generation block, hides the add button while keeping
        // its space (INVISIBLE), and marks every row non-generation and expanded before resizing.
        electricityLayout.setVisibility(View.GONE);
        addButtonLayout.setVisibility(View.INVISIBLE);
        for (int i = 0; i < oilList.size(); i++) {
            Oilinfo info = oilList.get(i);
            info.electricity = false;
            info.isExtended = true;
        }
        if (oilAdapter != null) {
            oilAdapter.notifyDataSetChanged();
        }
        updateListHeight();
    }

    /**
     * Called after initViews. It finds this ticket's draft in "local_fd_data"; the loop does not
     * break, so with duplicate fdids the last one wins. It then maps the stored reason and measure
     * texts to codes, builds rows, switches layout and creates pickerIntent.
     */
    private void fillDetail() {
        String draftsJson = EncryptedPreferences.getInstance(context).getString("local_fd_data");
        localFaDian = InstanceHolder.getInstance().fromJson(draftsJson, LocalNewFaDian.class);
        if (localFaDian != null && localFaDian.values != null && localFaDian.values.size() != 0) {
            for (int i = 0; i < localFaDian.values.size(); i++) {
                // getFdid() must be non-null here, because equals is called on it.
                if (fdDetail.getFdid().equals(localFaDian.values.get(i).fdid)) {
                    hasLocalRecord = true;
                    localRecord = localFaDian.values.get(i);
                }
            }
        }

        //设置故障原因
        if ("供电部门停电".equals(fdDetail.getReason())) {
            troubleReasonView.setText("供电部门停电");
            reasonCode = "0";
        } else if ("人为原因".equals(fdDetail.getReason())) {
            troubleReasonView.setText("人为原因");
            reasonCode = "1";
        } else if ("电力故障".equals(fdDetail.getReason())) {
            troubleReasonView.setText("电力故障");
            reasonCode = "2";
        } else if ("设备故障".equals(fdDetail.getReason())) {
            troubleReasonView.setText("设备故障");
            reasonCode = "3";
        } else {
            // An unknown or missing reason leaves the text view untouched and the code empty.
            reasonCode = "";
        }

        // Rows must exist before a show*Mode call, since those methods flag every row and size the
        // container from oilList.
        loadMeasureData(fdDetail.getMeasure());
        if ("自动恢复".equals(fdDetail.getMeasure())) {
            measureView.setText("自动恢复");
            measureCode = "0";
            showAutoRestoreMode();
        } else if ("发电".equals(fdDetail.getMeasure())) {
            measureView.setText("发电");
            measureCode = "1";
            showElectricityMode();
        } else if ("推闸".equals(fdDetail.getMeasure())) {
            measureView.setText("推闸");
            measureCode = "2";
            showAutoRestoreMode();
        } else if ("更换故障设备".equals(fdDetail.getMeasure())) {
            measureView.setText("更换故障设备");
            measureCode = "3";
            showAutoRestoreMode();
        } else {
            //其他情况按非发电方式显示
            showAutoRestoreMode();
        }
        stationNameView.setText("" + fdDetail.getStationname());
        stationName = fdDetail.getStationname();
        stationId = fdDetail.getStationid();
        // Created last; the reason and measure click handlers depend on it, so they fail if
        // clicked before createView.
        pickerIntent = new Intent();
        pickerIntent.setClass(context, SelectPopupWindow.class);
    }

    /**
     * Binds views and listeners and creates the adapter over the shared oilList, with a change
     * callback that resizes the container.
     */
    private void initViews() {
        scrollView = (ScrollView) ViewFinder.find(rootView, R.id.scroll_content);
        troubleReasonView = (TextView) ViewFinder.find(rootView, R.id.trouble_reason_tv);
        reasonLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.reason_layout);
        measureView = (TextView) ViewFinder.find(rootView, R.id.measure_tv);
        measureLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.measure_layout);
        stationNameView = (TextView) ViewFinder.find(rootView, R.id.stationname_tv);
        stationLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.select_station);
        addButtonLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.add_button_layout);
        submitButton = (TextView) ViewFinder.find(rootView, R.id.submit_rl);
        ViewFinder.find(rootView, R.id.title_back_iv).setOnClickListener(this);
        TextView titleTextView = (TextView) ViewFinder.find(rootView, R.id.title_text);
        titleTextView.setText("工单回复");
        electricityLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.ele_layout);
        // Reads the "local_fadian_data" key and sets hasLocalRecord on an fdid match. fillDetail,
        // which runs next, checks "local_fd_data" separately and can also set it.
        String draftsJson = EncryptedPreferences.getInstance(context).getString("local_fadian_data");
        localFaDian = InstanceHolder.getInstance().fromJson(draftsJson, LocalNewFaDian.class);
        if (localFaDian != null && localFaDian.values != null && localFaDian.values.size() != 0) {
            for (int i = 0; i < localFaDian.values.size(); i++) {
                if (fdDetail.getFdid().equals(localFaDian.values.get(i).fdid)) {
                    hasLocalRecord = true;
                }
            }
        }
        reasonLayout.setOnClickListener(this);
        measureLayout.setOnClickListener(this);
        stationLayout.setOnClickListener(this);
        addButtonLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        areaView = (TextView) ViewFinder.find(rootView, R.id.area_tv);
        areaLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.area_layout);
        areaLayout.setOnClickListener(this);
        // The adapter holds the same list instance, so every in-place change to oilList followed
        // by notifyDataSetChanged is visible. oilList is only cleared and refilled, never
        // reassigned.
        oilAdapter = new OilMachineAdapter(this, context, oilList, new OilMachineAdapter.DataChangeListener() {
            @Override
            public void onDataChanged() {
                updateListHeight();
            }
        });
        oilListContainer = (RelativeLayout) ViewFinder.find(rootView, R.id.item_list_rl);
        oilListView = (MyListView) ViewFinder.find(rootView, R.id.m_list);
        oilListView.setAdapter(oilAdapter);

        oilListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on its first call so the height is captured once, from the first layout
                // pass.
                oilListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                listHeight = oilListView.getMeasuredHeight();
            }
        });
    }

    /**
     * Cancels any scheduled status run, then sends message 1, which pollHandler turns into a new
     * run five minutes later.
     */
    private void restartPolling() {
        if (pollHandler != null) {
            pollHandler.removeCallbacks(pollRunnable);
            pollHandler.sendEmptyMessage(1);
        }
    }

    private void showElectricityMode() {

        // Generation layout: it shows the generation block and the add button and marks every row
        // as a generation row, expanded.
        electricityLayout.setVisibility(View.VISIBLE);
        addButtonLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < oilList.size(); i++) {
            Oilinfo info = oilList.get(i);
            info.electricity = true;
            info.isExtended = true;
        }
        if (oilAdapter != null) {
            oilAdapter.notifyDataSetChanged();
        }
        updateListHeight();
    }


    @Override
    public void showReplyError(Throwable t) {
        // Only the loading dialog is closed; submitButton is left as it was.
        LoadingDialog.dismissLoading();
    }

    @Override
    public void release() {
        // Stops the refresh cycle: clearing polling stops pending messages from re-arming, and
        // removeCallbacks drops the runnable already queued.
        super.release();
        polling = false;
        if (pollHandler != null) {
            pollHandler.removeCallbacks(pollRunnable);
        }
        // The caller receives result code 10 with the empty resultIntent.
        activity.setResult(10, resultIntent);
    }

    public void confirmSave() {
        // After confirmation it turns each row's photos into server ids and stores them as a draft
        // for this fdid, then finishes. Local photos never uploaded have no id and are dropped,
        // which is what the dialog warns about.
        DialogUtils.showDefaultCancelDialog(context, "请确定所有照片已经上传？没有上传的将不会被保存！", 5, null, new DialogCallback() {
            @Override
            public void onConfirm() {
                // No rows: the activity closes without touching the draft store.
                if (oilList == null || oilList.size() == 0) {
                    ((Activity) context).finish();
                    return;
                }
                LocalFaDians localFaDians = new LocalFaDians();
                localFaDians.fdid = fdDetail.getFdid();
                // Generation measure: one draft value per row, keyed by the row's oleid.
                if ("1".equals(measureCode)) {
                    for (int i = 0; i < oilList.size(); i++) {
                        List<String> beforePaths = new ArrayList<>();
                        List<String> afterPaths = new ArrayList<>();
                        if (oilList.get(i).beforePics != null) {
                            for (int j = 0; j < oilList.get(i).beforePics.size(); j++) {
                                if (!CommonUtils2.isNullOrEmpty(oilList.get(i).beforePics.get(j).imagePath)) {
                                    //如果是服务器图片，去除前缀，如果是本地图片，忽略
                                    if (oilList.get(i).beforePics.get(j).imagePath.contains(CommonUtils.imageServletUrl)) {
                                        //获取图片id
                                        String path = oilList.get(i).beforePics.get(j).imagePath;
                                        // The id is the text after the first "="; if there is no
                                        // "=", indexOf gives -1 and the whole path is kept.
                                        int index = path.indexOf("=");
                                        String photoId = path.substring(index + 1, path.length());
                                        beforePaths.add(photoId);
                                    }
                                }
                            }
                        }

                        // Ids uploaded in this session are inserted at the front in upload order.
                        // Example: server photos with ids "a","b" and beforePhotoPathStr "x,y"
                        // give ["x","y","a","b"]. Here the list is used whether or not the batch
                        // finished.
                        if (!CommonUtils2.isNullOrEmpty(oilList.get(i).beforePhotoPathStr)) {
                            String[] split = oilList.get(i).beforePhotoPathStr.toString().split(",");
                            for (int m = 0; m < split.length; m++) {
                                beforePaths.add(m, split[m]);
                            }
                        }

                        if (oilList.get(i).afterPics != null) {
                            for (int j = 0; j < oilList.get(i).afterPics.size(); j++) {
                                if (!CommonUtils2.isNullOrEmpty(oilList.get(i).afterPics.get(j).imagePath)) {
                                    //如果是服务器图片，去除前缀，如果是本地图片，忽略
                                    if (oilList.get(i).afterPics.get(j).imagePath.contains(CommonUtils.imageServletUrl)) {
                                        //获取图片id
                                        String path = oilList.get(i).afterPics.get(j).imagePath;
                                        int index = path.indexOf("=");
                                        String photoId = path.substring(index + 1, path.length());
                                        afterPaths.add(photoId);
                                    }
                                }
                            }
                        }

                        if (!CommonUtils2.isNullOrEmpty(oilList.get(i).afterPhotoPathStr)) {
                            String[] split = oilList.get(i).afterPhotoPathStr.toString().split(",");
                            for (int m = 0; m < split.length; m++) {
                                afterPaths.add(m, split[m]);
                            }
                        }
                        // One value per row: generator id with its before and after id lists.
                        LocalFaDian.Value value = new LocalFaDian().createValue(oilList.get(i).oleid, beforePaths, afterPaths);
                        if (localFaDians.values == null) {
                            localFaDians.values = new ArrayList<>();
                        }
                        localFaDians.values.add(value);
                    }
                } else {
                    // Non-generation measure: only the first row is saved, as unfdValue; the
                    // values list is created empty.
                    List<String> beforePaths = new ArrayList<>();
                    List<String> afterPaths = new ArrayList<>();
                    // If a non-generation row's upload batch finished, its uploaded id list is
                    // kept. Its server photos are always reduced to ids as well.
                    if (oilList.get(0).isBeforeUpload) {
                        if (oilList.get(0).beforePhotoPathStr != null) {
                            String[] split = oilList.get(0).beforePhotoPathStr.toString().split(",");
                            for (int m = 0; m < split.length; m++) {
                                beforePaths.add(m, split[m]);
                            }
                        }
                    }
                    if (oilList.get(0).beforePics != null) {
                        for (int j = 0; j < oilList.get(0).beforePics.size(); j++) {
                            if (!CommonUtils2.isNullOrEmpty(oilList.get(0).beforePics.get(j).imagePath)) {
                                //如果是服务器图片，去除前缀，如果是本地图片，忽略
                                if (oilList.get(0).beforePics.get(j).imagePath.contains(CommonUtils.imageServletUrl)) {
                                    //获取图片id
                                    String path = oilList.get(0).beforePics.get(j).imagePath;
                                    int index = path.indexOf("=");
                                    String photoId = path.substring(index + 1, path.length());
                                    beforePaths.add(photoId);
                                }
                            }
                        }
                    }
                    if (oilList.get(0).isAfterUpload) {
                        if (!CommonUtils2.isNullOrEmpty(oilList.get(0).afterPhotoPathStr)) {
                            String[] split = oilList.get(0).afterPhotoPathStr.toString().split(",");
                            for (int m = 0; m < split.length; m++) {
                                afterPaths.add(m, split[m]);
                            }
                        }
                    }
                    if (oilList.get(0).afterPics != null) {
                        for (int j = 0; j < oilList.get(0).afterPics.size(); j++) {
                            if (!CommonUtils2.isNullOrEmpty(oilList.get(0).afterPics.get(j).imagePath)) {
                                //如果是服务器图片，去除前缀，如果是本地图片，忽略
                                if (oilList.get(0).afterPics.get(j).imagePath.contains(CommonUtils.imageServletUrl)) {
                                    //获取图片id
                                    String path = oilList.get(0).afterPics.get(j).imagePath;
                                    int index = path.indexOf("=");
                                    String photoId = path.substring(index + 1, path.length());
                                    afterPaths.add(photoId);
                                }
                            }
                        }
                    }

                    LocalFaDian.Value value = new LocalFaDian().createValue(oilList.get(0).oleid, beforePaths, afterPaths);
                    if (localFaDians.values == null) {
                        localFaDians.values = new ArrayList<>();
                    }
                    localFaDians.unfdValue = value;

                }

                // updateLocalRecord replaces the stored entry with this fdid; addLocalRecord
                // appends without removing anything.
                if (hasLocalRecord) {
                    updateLocalRecord(localFaDians);
                } else {
                    addLocalRecord(localFaDians);
                }
                ((Activity) context).finish();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Sets the list container's height in pixels from oilList. An empty list gives 0. With measure
     * "1", an expanded row adds 715dp plus 85dp for each full group of four photos per list, and a
     * collapsed row adds 40dp. Example: one expanded row with 6 before and 3 after photos gives
     * 715 + 85·(6/4) + 85·(3/4) = 715 + 85 + 0 = 800dp. Other measures size only the first row:
     * 715dp expanded or 360dp collapsed, plus the same photo extra.
     */
    public void updateListHeight() {
        if (oilList.size() == 0) {
            RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) oilListContainer.getLayoutParams());
            layoutParams.height = 0;
            oilListContainer.requestLayout();
        } else {
            int extraHeight = 0;
            listHeight = 0;
            // extraHeight is declared outside the row loop and adds up across rows.
            if ("1".equals(measureCode)) {
                //如果是发电
                for (int i = 0; i < oilList.size(); i++) {
                    if (oilList.get(i).isExtended) {
                        List<PicInfo> beforePics = oilList.get(i).beforePics;
                        List<PicInfo> afterPics = oilList.get(i).afterPics;

                        if (beforePics != null && beforePics.size() > 0) {
                            extraHeight = extraHeight + beforePics.size() / 4 * DeviceUtils.dpToPx(context, 85);
                        }
                        if (afterPics != null && afterPics.size() > 0) {
                            extraHeight = extraHeight + afterPics.size() / 4 * DeviceUtils.dpToPx(context, 85);
                        }

                        listHeight = listHeight + DeviceUtils.dpToPx(context, 715) + extraHeight;
                    } else {
                        listHeight = listHeight + DeviceUtils.dpToPx(context, 40);
                    }
                }

            } else {
                List<PicInfo> beforePics = oilList.get(0).beforePics;
                List<PicInfo> afterPics = oilList.get(0).afterPics;

                if (beforePics != null && beforePics.size() > 0) {
                    extraHeight = extraHeight + beforePics.size() / 4 * DeviceUtils.dpToPx(context, 85);
                }
                if (afterPics != null && afterPics.size() > 0) {
                    extraHeight = extraHeight + afterPics.size() / 4 * DeviceUtils.dpToPx(context, 85);
                }


                if (oilList.get(0).isExtended) {
                    listHeight = DeviceUtils.dpToPx(context, 715) + extraHeight;
                } else {
                    listHeight = DeviceUtils.dpToPx(context, 360) + extraHeight;
                }
            }

            RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) oilListContainer.getLayoutParams());
            layoutParams.height = listHeight;
            oilListContainer.requestLayout();
        }

    }

    /**
     * Entry point. initViews must come before fillDetail, because fillDetail writes into the bound
     * views and the show*Mode calls resize through the adapter's container.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_andf_reply, null);
        initViews();
        fillDetail();
        return rootView;
    }

    @Override
    public void hideReply() {
        LoadingDialog.dismissLoading();
    }


    /**
     * Records the row and sets the scanner's static oilMode flag before launching it with request
     * code 4; the result handler clears the flag.
     */
    public void scanOilCode(int index) {
        selectedIndex = index;
        MipcaActivityCapture.oilMode = true;
        Intent intent = new Intent();
        intent.setClass(context, MipcaActivityCapture.class);
        activity.startActivityForResult(intent, 4);
    }

    /**
     * Resumes a generator: it runs the same validation as startElectricity, then sends mode "0".
     * The station and generator checks run only when reason and measure passed, so at most one
     * dialog appears.
     */
    public void restoreOil(int adapterPosition) {
        Oilinfo info = oilList.get(adapterPosition);
        if (info == null) {
            return;
        }
        int errorFlag = 0;
        // Reads the displayed texts, not the codes, so validation follows what the user sees.
        String troubleReason = (String) troubleReasonView.getText();
        String measureStr = (String) measureView.getText();
        String stationNameStr = (String) stationNameView.getText();
        String oilId = info.modelname;
        String powerStr = info.totaltime;

        if (troubleReason == null || troubleReason.equals("")) {
            DialogUtils.showSingleButtonDialog(context, "请选择故障产生原因!", 2, "提示", null);
            errorFlag = 1;
        } else {
            if (measureStr == null || "".equals(measureStr)) {
                DialogUtils.showSingleButtonDialog(context, "请选择故障处理措施!", 2, "提示", null);
                errorFlag = 1;
            }
        }
        if ("发电".equals(measureStr) && errorFlag != 1) {
            if ("".equals(stationNameStr) || stationNameStr == null) {
                DialogUtils.showSingleButtonDialog(context, "处理措施为发电时，关联站点不能为空!", 2, "提示", null);
                errorFlag = 1;
            } else {
                // The scan placeholder text counts as no generator, the same as an empty model
                // name.
                if ("请扫描油机编号".equals(oilId) || CommonUtils.isEmptyObject(oilId)) {
                    DialogUtils.showSingleButtonDialog(context, "处理措施为发电时，油机编号不能为空!", 2, "提示", null);
                    errorFlag = 1;
                }
            }
        }
        if (errorFlag == 1) {
        } else {
            submitOil(info.oleid, "0", info, adapterPosition);
        }
    }

    /**
     * Starts generation on a row with mode "1" after validation. Here the station and generator
     * checks run even when an earlier check failed.
     */
    public void startElectricity(int adapterPosition) {
        Oilinfo info = oilList.get(adapterPosition);
        int errorFlag = 0;
        String troubleReason = (String) troubleReasonView.getText();
        String measureStr = (String) measureView.getText();
        String stationNameStr = (String) stationNameView.getText();
        String oilId = info.modelname;
        String powerStr = info.totaltime;

        if (troubleReason == null || troubleReason.equals("")) {
            DialogUtils.showSingleButtonDialog(context, "请选择故障产生原因!", 2, "提示", null);
            errorFlag = 1;
        } else {
            if (measureStr == null || "".equals(measureStr)) {
                DialogUtils.showSingleButtonDialog(context, "请选择故障处理措施!", 2, "提示", null);
                errorFlag = 1;
            }
        }
        if ("发电".equals(measureStr)) {
            if ("".equals(stationNameStr) || stationNameStr == null) {
                DialogUtils.showSingleButtonDialog(context, "处理措施为发电时，关联站点不能为空!", 2, "提示", null);
                errorFlag = 1;
            } else {
                if ("请扫描油机编号".equals(oilId) || CommonUtils.isEmptyObject(oilId)) {
                    DialogUtils.showSingleButtonDialog(context, "处理措施为发电时，油机编号不能为空!", 2, "提示", null);
                    errorFlag = 1;
                }
            }
        }

        if (errorFlag == 1) {
        } else {
            submitOil(info.oleid, "1", info, adapterPosition);
        }
    }

    @Override
    public void showReplyEmpty() {
        // The operation was rejected, so submit is enabled again for a retry.
        ToastUtils.showToast(context, "操作失败");
        submitButton.setEnabled(true);
    }


    /**
     * Stops generation with mode "4" and no validation.
     */
    public void stopOil(int adapterPosition) {
        Oilinfo info = oilList.get(adapterPosition);
        if (info == null) {
            return;
        }
        submitOil(info.oleid, "4", info, adapterPosition);
    }

    /**
     * Car scan, request code 5; oilMode is cleared so the scanner works in its other mode.
     */
    public void scanCarCode(int index) {
        selectedIndex = index;
        MipcaActivityCapture.oilMode = false;
        Intent intent = new Intent();
        intent.setClass(context, MipcaActivityCapture.class);
        activity.startActivityForResult(intent, 5);
    }

    /**
     * Sets selectedIndex as a side effect, which is why pollRunnable restores it. The row position
     * travels with the request and comes back in showReplyCount. An empty id only shows a scan
     * prompt.
     */
    public void queryOilStatus(String oilId, int adapterPosition) {
        selectedIndex = adapterPosition;
        if (presenter != null && !TextUtils.isEmpty(oilId)) {
            presenter.loadOilStatus("getoilstatus", userStore.getString(CommonUtils.phoneNumberKey), oilId, fdDetail.getFdid(), adapterPosition);
        } else {
            ToastUtils.showToast(context, "请扫描油机编号");
        }
    }

    @Override
    public void showReplyHeader(String result) throws JSONException {
        // Area list response: it parses the values and opens the picker with request code 6, whose
        // result fills areaView.
        LoadingDialog.dismissLoading();
        troubleRejionObj = InstanceHolder.getInstance().fromJson(result, TroubleRejionObj.class);
        reasonValues = troubleRejionObj.getValue();
        Intent intent = new Intent();
        intent.setClass(context, SelectPopupWindow.class);
        intent.putStringArrayListExtra("mDataList", reasonValues);
        intent.putExtra("resultCode", 6);//区域标识码
        activity.startActivityForResult(intent, 6);
    }

    @Override
    public void showReplyBody(String result) throws JSONException {
    }

    /**
     * Status query response. The payload's "param" is decrypted with DesCipher and parsed again.
     * On code "0", status "1" sets otype "1", statuses "0" and "2" to "5" set otype "0", and any
     * other status leaves otype unchanged. The row is then redrawn. A JSONException thrown before
     * the end skips restartPolling, so the cycle is not re-armed.
     */
    @Override
    public void showReplyCount(String result, int position) throws JSONException {
        JSONObject josnObject = new JSONObject(result);
        String param = DesCipher.getInstance().decrypt(josnObject.getString("param"));
        JSONObject json = new JSONObject(param);
        String code = json.getString("code");
        if ("0".equals(code)) {
            JSONObject value = json.getJSONObject("value");
            String status = value.getString("status");
            Oilinfo info = oilList.get(position);
            if (info == null) {
                return;
            }
            // flag keeps the raw status, while otype is what validateBeforeSubmit checks, where
            // "1" or "3" blocks the final submit.
            info.flag = status;
            info.unchache = true;
            if ("0".equals(status)) {
                info.otype = "0";
            } else if ("1".equals(status)) {
                info.otype = "1";
            } else if ("2".equals(status)) {
                info.otype = "0";
            } else if ("3".equals(status)) {
                info.otype = "0";
            } else if ("4".equals(status)) {
                info.otype = "0";
            } else if ("5".equals(status)) {
                info.otype = "0";
            }
            if (oilAdapter != null) {
                oilAdapter.notifyDataSetChanged();
            }
            ToastUtils.showToast(context, "油机状态已刷新");
        } else {
            // A toast with the mapped message is shown only when CommonUtils.redirectOnAuthError
            // returns true.
            if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(json.getString("code")));
            }
        }
        // Re-armed after every response, successful or not, which keeps the five-minute cycle
        // going.
        restartPolling();
    }

    @Override
    public void showReplyFailure(Throwable t) {
    }

    /**
     * Must be set before server actions; submitOil and queryOilStatus skip the call when it is
     * null and show a scan prompt instead.
     */
    public void setPresenter(OrderPresenter presenter) {
        this.presenter = presenter;
    }


    /**
     * Uploads the row's local before photos, those whose path lacks imageServletUrl. The count
     * goes into pendingUploadCount and uploadedCount is reset, so uploadPhoto can tell when the
     * batch ends. No local photo gives a toast and no upload. callback.onUploadFinished is called
     * before any upload starts.
     */
    public void uploadBeforePhotos(int position, OilMachineAdapter.UploadCallback callback) {
        Oilinfo info = oilList.get(position);
        if (info == null) {
            return;
        }
        List<PicInfo> beforePics = info.beforePics;

        int uploadNum = 0;
        for (int i = 0; i < beforePics.size(); i++) {
            //如果不包含服务器图片地址,判断为本地图片
            if (!beforePics.get(i).imagePath.contains(CommonUtils.imageServletUrl)) {
                uploadNum++;
            }
        }
        if (uploadNum == 0) {
            ToastUtils.showToast(context, "您还没有拍摄新的照片");
            return;
        }
        pendingUploadCount = uploadNum;
        if (callback != null) {
            callback.onUploadFinished();
        }
        LoadingDialog.showLoadingDialog(activity, "正在上传图片.....");
        uploadedCount = 0;
        for (int i = 0; i < beforePics.size(); i++) {
            //如果不包含服务器图片地址,判断为本地图片
            if (!beforePics.get(i).imagePath.contains(CommonUtils.imageServletUrl)) {
                File file = new File(beforePics.get(i).imagePath);
                Map<String, File> files = new HashMap<>();
                files.put(file.getName(), file);
                // Interface type "12" marks before photos; each success appends the returned id to
                // beforePhotoPathStr.
                uploadPhoto(beforePics.get(i), fdDetail.getFdid(), true, "12", info);
            }
        }
    }

    /**
     * Gets a fresh fix and stores it both on the row and as currentLat/currentLon, which rows
     * added to an empty list take as their start position.
     */
    public void refreshLocation(int position) {
        selectedIndex = position;
        requestLocation(new PicInfoCallBack() {
            @Override
            public void locationComplete(String lon, String lat, String address) {
                currentLat = lat;
                currentLon = lon;
                Oilinfo info = oilList.get(position);
                if (info == null) {
                    return;
                }
                info.lat = lat;
                info.lon = lon;
                if (oilAdapter != null) {
                    oilAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Replaces this fdid's draft: it removes existing entries for v.fdid, then appends v, so a new
     * save overwrites the old one instead of adding to it.
     */
    private void updateLocalRecord(LocalFaDians v) {
        String draftsJson = EncryptedPreferences.getInstance(context).getString("local_fd_data");
        LocalNewFaDian faDians;
        if (TextUtils.isEmpty(draftsJson)) {
            faDians = new LocalNewFaDian();
        } else {
            faDians = InstanceHolder.getInstance().fromJson(draftsJson, LocalNewFaDian.class);
        }
        faDians.removeValueById(v.fdid);
        faDians.addValue(v);
        String json = InstanceHolder.getInstance().toJson(faDians);
        EncryptedPreferences.getInstance(context).putString("local_fd_data", json);
    }

    @Override
    public void showReplyDetail(String result, int position, String mode) throws JSONException {
        if ("2".equals(mode)) {
            // Re-enabled before parsing, so a failed or unparsable final submit can be retried.
            submitButton.setEnabled(true);
        }
        try {
            JSONObject josnObject = new JSONObject(result);
            String param = DesCipher.getInstance().decrypt(josnObject.getString("param"));
            JSONObject json = new JSONObject(param);
            String code = json.getString("code");
            if ("0".equals(code)) {
                Oeoption oeoption = InstanceHolder.getInstance().fromJson(param, Oeoption.class);
                if (oeoption == null || oeoption.value == null || CommonUtils2.isNullOrEmpty(oeoption.value.totaltime)) {
                    return;
                }
                if ("2".equals(mode)) {
                    //移出本地记录
                    removeLocalRecord(fdDetail.getFdid());
                    DialogUtils.showSingleButtonDialog(context, "提交成功!", 2, "提示", new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            AGETicketDetailActivity.instance.finish();
                            ((Activity) context).finish();
                        }

                        @Override
                        public void onCancel() {
                            AGETicketDetailActivity.instance.finish();
                            ((Activity) context).finish();
                        }
                    });
                } else {
                    // Row action success: mode "0" and "4" give otype "3" and oilStatus "1", "3"
                    // gives otype "4" and "0", and "1" gives otype "0" and "0". The server's
                    // running total replaces the row's totaltime.
                    oilList.get(position).unchache = true;
                    if ("0".equals(mode)) {
                        oilList.get(position).otype = "3";
                        oilList.get(position).oilStatus = "1";
                    } else if ("3".equals(mode)) {
                        oilList.get(position).otype = "4";
                        oilList.get(position).oilStatus = "0";
                    } else if ("1".equals(mode)) {
                        oilList.get(position).otype = "0";
                        oilList.get(position).oilStatus = "0";
                    } else if ("4".equals(mode)) {
                        oilList.get(position).otype = "3";
                        oilList.get(position).oilStatus = "1";
                    }
                    if (!CommonUtils2.isNullOrEmpty(mode)) {
                        oilList.get(position).totaltime = oeoption.value.totaltime;
                    }

                    oilAdapter.notifyDataSetChanged();
                }
            } else {
                if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
                    ToastUtils.showToast(context, CommonUtils.getErrorMessage(json.getString("code")));
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Shared by the row actions. After a location fix it sends updateOrder with action "oeoption",
     * the given mode, the ticket fields, the row's generator and car and the new coordinates.
     * position comes back in showReplyDetail so the right row is updated. An empty generator id
     * only shows a scan prompt.
     */
    private void submitOil(String oilId, String mode, Oilinfo info, int position) {
        if (presenter != null && !TextUtils.isEmpty(oilId)) {

            requestLocation(new PicInfoCallBack() {
                @Override
                public void locationComplete(String lon, String lat, String address) {
                    LoadingDialog.showLoadingDialog(context, "");
                    presenter.updateOrder(replyId, CommonUtils.getCurrentTimeString(), mode, "oeoption", userStore.getString(CommonUtils.phoneNumberKey), fdDetail.getFdid(), reasonCode, measureCode, fdDetail.getFaultdealtime(), info.oleid, info.modelname, stationId, stationName, info.carid, info.carnumber, lon, lat, "1", "", "", "", "", "", position, "");
                }
            });

        } else {
            ToastUtils.showToast(context, "请扫描油机编号");
        }
    }

    /**
     * After-photo version of uploadBeforePhotos: it has the same counting, the same zero case and
     * the same shared counters, and uses interface type "13".
     */
    public void uploadAfterPhotos(int position, OilMachineAdapter.UploadCallback callback) {

        Oilinfo info = oilList.get(position);
        if (info == null) {
            return;
        }
        List<PicInfo> afterPics = info.afterPics;
        int uploadNum = 0;
        for (int i = 0; i < afterPics.size(); i++) {
            //如果不包含服务器图片地址,判断为本地图片
            if (!afterPics.get(i).imagePath.contains(CommonUtils.imageServletUrl)) {
                uploadNum++;
            }
        }
        if (uploadNum == 0) {
            ToastUtils.showToast(context, "您还没有拍摄新的照片");
            return;
        }
        pendingUploadCount = uploadNum;
        if (callback != null) {
            callback.onUploadFinished();
        }
        LoadingDialog.showLoadingDialog(activity, "正在上传图片.....");
        uploadedCount = 0;
        for (int i = 0; i < afterPics.size(); i++) {
            //如果不包含服务器图片地址,判断为本地图片
            if (!afterPics.get(i).imagePath.contains(CommonUtils.imageServletUrl)) {
                File file = new File(afterPics.get(i).imagePath);
                Map<String, File> files = new HashMap<>();
                files.put(file.getName(), file);
                uploadPhoto(afterPics.get(i), fdDetail.getFdid(), false, "13", info);
            }
        }
    }

    /**
     * Reports a generator fault with mode "3", without validation.
     */
    public void markOilFault(int adapterPosition) {
        Oilinfo info = oilList.get(adapterPosition);
        if (info == null) {
            return;
        }
        submitOil(info.oleid, "3", info, adapterPosition);
    }

    /**
     * Resets the stored fix, starts the location client (high accuracy, GPS, bd09ll coordinates,
     * address, one report per 1000 ms) and waits for the first report. Only GPS, network and
     * offline fixes count. They are converted to WGS84, and values under 5 are treated as
     * failures. The callback always runs once, with strings such as "0.0", "0.0", "" on failure.
     */
    public void requestLocation(PicInfoCallBack callBack) {
        latitude = 0;
        longitude = 0;
        address = "";
        showMessage("定位中");
        if (locationClient == null) {
            locationClient = new LocationClient(context);
        }
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度定位模式
        option.setOpenGps(true);//使用gps
        option.setCoorType("bd09ll");//返回的定位结果坐标系
        option.setProdName("LocationDw");// 设置产品线名称。
        option.setIsNeedAddress(true);
        option.setAddrType("all");
        int span = 1000;
        option.setScanSpan(span);//定位请求间隔
        locationClient.setLocOption(option);
        locationClient.start();

        locationClient.registerLocationListener(new BDLocationListener() {

            // The client reports every second, so this flag makes each request deliver exactly one
            // callback before the listener unregisters and the client stops.
            private boolean received;

            @Override
            public void onReceiveLocation(BDLocation location) {
                if (received) {
                    return;
                }
                received = true;
                LoadingDialog.dismissLoading();
                locationClient.unRegisterLocationListener(this);
                if ((location.getLocType() == BDLocation.TypeGpsLocation) || (location.getLocType() == BDLocation.TypeNetWorkLocation) || (location.getLocType() == BDLocation.TypeOffLineLocation)) {
                    double[] ddd = CoordTransform.bd09ToWgs84(location.getLongitude(), location.getLatitude());
                    longitude = ddd[0];
                    latitude = ddd[1];
                    address = CommonUtils2.nullToEmpty(location.getAddrStr());

                    // Any coordinate below 5, for example a (0,0) fix, is treated as a failed
                    // lookup: values are zeroed and a toast asks the user to check permissions and
                    // GPS.
                    if ((longitude + 0 < 5) || (latitude + 0 < 5)) {
                        longitude = 0;
                        latitude = 0;
                        address = "";
                        ToastUtils.showToast(context, "定位失败，请检查位置信息权限、GPS是否开启");
                    }
                    locationClient.stop();
                } else {
                    longitude = 0;
                    latitude = 0;
                    address = "";
                    ToastUtils.showToast(context, "定位失败，请检查位置信息权限、GPS是否开启");
                    locationClient.stop();
                }

                if (callBack != null) {
                    // Numbers are turned into text by concatenation, so a value such as 113.25
                    // arrives as "113.25".
                    callBack.locationComplete(longitude + "", latitude + "", address);
                }
            }
        });
    }

    /**
     * Validates the reply and starts the final submit. It returns 1 when a blocking dialog was
     * shown and 0 otherwise, including after the zero-duration dialog. Reason and measure are
     * always required, and the generation measure also needs a station. Generation then walks
     * every adapter row; other measures require an area and hand off to SubmitConfirmCallback.
     */
    private int validateBeforeSubmit(Oilinfo info) {
        String troubleReason = (String) troubleReasonView.getText();
        String measureStr = (String) measureView.getText();
        String stationNameStr = (String) stationNameView.getText();
        if (troubleReason == null || troubleReason.equals("")) {
            DialogUtils.showSingleButtonDialog(context, "请选择故障产生原因!", 2, "提示", null);
            return 1;
        }
        if (measureStr == null || "".equals(measureStr)) {
            DialogUtils.showSingleButtonDialog(context, "请选择故障处理措施!", 2, "提示", null);
            return 1;
        }
        if ("发电".equals(measureStr) && ("".equals(stationNameStr) || stationNameStr == null)) {
            DialogUtils.showSingleButtonDialog(context, "处理措施为发电时，关联站点不能为空!", 2, "提示", null);
            return 1;
        }
        if ("发电".equals(measureStr)) {
            // Builds a JSON array text by hand, one object per row, with generator id, load, fuel
            // used and before/after photo id lists.
            String detail = "[";
            double totaltime = 0;
            for (int i = 0; i < oilAdapter.getCount(); i++) {
                Oilinfo item = (Oilinfo) oilAdapter.getItem(i);
                // Photo ids sent start with the ids uploaded this session, followed by ids of
                // server photos in the lists. Example: uploaded "a" plus a server photo ending
                // "=b" gives "a,b".
                String beforePaths = item.beforePhotoPathStr;
                if (item.beforePics != null) {
                    for (int j = 0; j < item.beforePics.size(); j++) {
                        if (!CommonUtils2.isNullOrEmpty(item.beforePics.get(j).imagePath)) {
                            //如果是服务器图片，去除前缀，如果是本地图片，忽略
                            if (item.beforePics.get(j).imagePath.contains(CommonUtils.imageServletUrl)) {
                                //获取图片id
                                String path = item.beforePics.get(j).imagePath;
                                int index = path.indexOf("=");
                                String photoId = path.substring(index + 1, path.length());
                                if (CommonUtils2.isNullOrEmpty(beforePaths)) {
                                    beforePaths = photoId;
                                } else {
                                    beforePaths = beforePaths + "," + photoId;
                                }
                            }
                        }
                    }
                }

                String afterPaths = item.afterPhotoPathStr;
                if (item.afterPics != null) {
                    for (int j = 0; j < item.afterPics.size(); j++) {
                        if (!CommonUtils2.isNullOrEmpty(item.afterPics.get(j).imagePath)) {
                            //如果是服务器图片，去除前缀，如果是本地图片，忽略
                            if (item.afterPics.get(j).imagePath.contains(CommonUtils.imageServletUrl)) {
                                //获取图片id
                                String path = item.afterPics.get(j).imagePath;
                                int index = path.indexOf("=");
                                String photoId = path.substring(index + 1, path.length());
                                if (CommonUtils2.isNullOrEmpty(afterPaths)) {
                                    afterPaths = photoId;
                                } else {
                                    afterPaths = afterPaths + "," + photoId;
                                }
                            }
                        }
                    }
                }


                // Only rows with a running total are checked for load, fuel and both photo sets.
                // Example: totals "1.5" and "" sum to 1.5, and only the first row is checked. A
                // non-numeric total throws NumberFormatException.
                if (!CommonUtils2.isNullOrEmpty(item.totaltime)) {
                    totaltime = totaltime + Double.parseDouble(item.totaltime);

                    if (CommonUtils.isEmptyObject((item.power))) {
                        DialogUtils.showSingleButtonDialog(context, "请填写直流负载!", 2, "提示", null);
                        return 1;
                    }
                    if (CommonUtils.isEmptyObject(item.oilnum)) {
                        DialogUtils.showSingleButtonDialog(context, "请填写用油量!", 2, "提示", null);
                        return 1;
                    }


                    if (TextUtils.isEmpty(beforePaths)) {
                        DialogUtils.showSingleButtonDialog(context, "请上传处理前照片！", 2, "提示", null);
                        return 1;
                    }
                    if (TextUtils.isEmpty(afterPaths)) {
                        DialogUtils.showSingleButtonDialog(context, "请上传处理后照片！", 2, "提示", null);
                        return 1;
                    }


                }


                // A row whose otype is "1" or "3" blocks the whole submit until that generator is
                // stopped.
                if ("1".equals(item.otype) || "3".equals(item.otype)) {
                    DialogUtils.showSingleButtonDialog(context, "是否油机都已经停止发电！", 2, "提示", null);
                    return 1;
                }

                detail = detail + "{" + "\"oilid\":\"" + item.oleid + "\"," + "\"powerload\":\"" + item.power + "\"," + "\"realoilnum\":\"" + item.oilnum + "\"," +
                        "\"elecphotobefore\":\"" + (beforePaths) + "\"," + "\"elecphotoafter\":\"" + (afterPaths) + "\"}";
                if (i != oilAdapter.getCount() - 1) {
                    detail = detail + ",";
                }
            }
            detail = detail + "]";
            // At least one row must carry generation time; otherwise a dialog shows and nothing is
            // sent.
            if (totaltime > 0) {
                String finalDetail = detail;
                DialogUtils.showDefaultCancelDialog(context, "是否提交？", 2, "提示", new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        // Disabled while the request is in flight; showReplyDetail and
                        // showReplyEmpty enable it again.
                        submitButton.setEnabled(false);
                        requestLocation(new PicInfoCallBack() {
                            @Override
                            public void locationComplete(String lon, String lat, String address) {
                                // Final submit: mode "2", position -1 because no single row is
                                // meant, and the per-row JSON as the last argument.
                                presenter.updateOrder(replyId, CommonUtils.getCurrentTimeString(), "2", "oeoption", userStore.getString(CommonUtils.phoneNumberKey), fdDetail.getFdid(), reasonCode, measureCode, fdDetail.getFaultdealtime(), "", fdDetail.getModelname(), stationId, stationName, "", "", lon, lat, "1", "", "", "", "", areaView.getText().toString(), -1, finalDetail);
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else {
                DialogUtils.showSingleButtonDialog(context, "处理措施为发电时，发电时长不能为空!", 2, "提示", null);
            }
        } else {
            if (TextUtils.isEmpty(areaView.getText().toString())) {
                DialogUtils.showSingleButtonDialog(context, "请选择所属区域！", 2, "提示", null);
                return 1;
            }
            // The confirm dialog's callback gets a location fix and then sends the non-generation
            // reply with the first row's photos.
            DialogUtils.showDefaultCancelDialog(context, "是否提交？", 2, "提示", new SubmitConfirmCallback(this, info));
        }
        return 0;
    }

    /**
     * Routes picker, scanner and camera results. Request codes 200 to 299 are camera results; the
     * else-if chain below then treats them as unknown and does nothing more with them.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode >= 200 && requestCode < 300) {
            // The photo is processed only after a location fix, so each PicInfo carries the
            // position and time where it was taken.
            requestLocation(new PicInfoCallBack() {
                @Override
                public void locationComplete(String longitude, String latitude, String address, String time) {
                    String imagePath = null;
                    try {
                        imagePath = data.getStringExtra("photo_path");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // scaleBitmap is called with 160 on the decoded image; the result is written
                    // as a full-quality PNG.
                    double scale = 160;
                    Bitmap bitmap = BitmapUtil.decodeFile(imagePath);
                    Bitmap dstbmp = BitmapUtil.scaleBitmap(bitmap, scale);
                    FileOutputStream fos = null;
                    DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    try {
                        // Names are timestamped to the second, so a second photo saved within the
                        // same second reuses the same file name.
                        imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Yddw" + dateFormat.format(new Date()) + ".png";
                        fos = new FileOutputStream(new File(imagePath));
                        dstbmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed write drops the photo; nothing is added to the row.
                        return;
                    } finally {
                        IoUtils.close(fos);
                    }
                    DeviceUtils.saveImageToGallery(context, imagePath);


                    // photoType, set by onPhotoClick, chooses the list, and selectedIndex chooses
                    // the row. refreshBeforePics and refreshAfterPics redraw only the matching
                    // grid.
                    if (photoType == 0) {
                        PicInfo info = new PicInfo();
                        info.imagePath = imagePath;
                        info.completeLon = longitude;
                        info.completeLat = latitude;
                        info.completeAddress = address;
                        info.completeTime = time;
                        Oilinfo oilinfo = oilList.get(selectedIndex);
                        if (oilinfo == null) {
                            return;
                        }
                        if (oilinfo.beforePics == null) {
                            oilinfo.beforePics = new ArrayList<>();
                        }
                        oilinfo.beforePics.add(info);
                        if (oilAdapter != null) {
                            oilAdapter.refreshBeforePics();
                        }

                    } else {
                        PicInfo info = new PicInfo();
                        info.imagePath = imagePath;
                        info.completeLon = longitude;
                        info.completeLat = latitude;
                        info.completeAddress = address;
                        info.completeTime = time;
                        Oilinfo oilinfo = oilList.get(selectedIndex);
                        if (oilinfo == null) {
                            return;
                        }
                        if (oilinfo.afterPics == null) {
                            oilinfo.afterPics = new ArrayList<>();
                        }
                        oilinfo.afterPics.add(info);
                        if (oilAdapter != null) {
                            oilAdapter.refreshAfterPics();
                        }
                    }

                    // Each new photo can cross a multiple of four, which adds 85dp to the
                    // container.
                    updateListHeight();
                }
            });


        }

        if (requestCode == 1) {
            if (data != null) {
                try {
                    // Reason text is mapped back to its code; unknown text still shows but leaves
                    // reasonCode unchanged.
                    if ("供电部门停电".equals(data.getStringExtra("select"))) {
                        reasonCode = "0";
                    } else if ("人为原因".equals(data.getStringExtra("select"))) {
                        reasonCode = "1";
                    } else if ("电力故障".equals(data.getStringExtra("select"))) {
                        reasonCode = "2";
                    } else if ("设备故障".equals(data.getStringExtra("select"))) {
                        reasonCode = "3";
                    }
                    troubleReasonView.setText(data.getStringExtra("select"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2) {
            if (data != null) {
                try {
                    // Rows are rebuilt before the layout switch, which is why the measure-change
                    // confirmation warns that generator data is lost. Unknown text rebuilds rows
                    // but changes neither code nor layout.
                    loadMeasureData(data.getStringExtra("select"));
                    if ("发电".equals(data.getStringExtra("select"))) {
                        measureCode = "1";
                        showElectricityMode();
                    } else if ("自动恢复".equals(data.getStringExtra("select"))) {
                        measureCode = "0";
                        showAutoRestoreMode();
                    } else if ("推闸".equals(data.getStringExtra("select"))) {
                        measureCode = "2";
                        showAutoRestoreMode();
                    } else if ("更换故障设备".equals(data.getStringExtra("select"))) {
                        measureCode = "3";
                        showAutoRestoreMode();
                    }
                    measureView.setText(data.getStringExtra("select"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 3) {
            try {
                // The station is applied only when both id and name came back, so cancelling the
                // picker keeps the previous station.
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("stationid")) && !TextUtils.isEmpty(data.getStringExtra("stationname"))) {
                    stationNameView.setText(data.getStringExtra("stationname"));
                    stationId = data.getStringExtra("stationid");
                    stationName = data.getStringExtra("stationname");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 4) {
            // Cleared on every scanner return, even a cancelled one, so the next launch starts in
            // the default mode.
            MipcaActivityCapture.oilMode = false;
            if (data != null) {
                try {
                    if (!TextUtils.isEmpty(data.getStringExtra("id")) && !TextUtils.isEmpty(data.getStringExtra("oilengineCode"))) {
                        String code = data.getStringExtra("oilengineCode");
                        String id = data.getStringExtra("id");
                        if (!CommonUtils2.isNullOrEmpty(code) && !CommonUtils2.isNullOrEmpty(id)) {
                            // A scan that matches both the code and the id of any row, the target
                            // row included, is rejected with a toast and changes nothing.
                            if (oilList != null && oilList.size() > 0) {
                                for (int i = 0; i < oilList.size(); i++) {
                                    Oilinfo oilInfo = oilList.get(i);
                                    if (oilInfo != null && code.equals(oilInfo.modelname) && id.equals(oilInfo.oleid)) {
                                        ToastUtils.showToast(context, "油机当前工单发电中");
                                        return;
                                    }
                                }
                            }

                        }
                        Oilinfo info = oilList.get(selectedIndex);
                        if (info == null) {
                            return;
                        }
                        info.modelname = code;
                        info.oleid = id;
                        if (oilAdapter != null) {
                            oilAdapter.notifyDataSetChanged();
                        }
                        // A new generator turns polling back on and queries it at once; the
                        // response in showReplyCount arms the five-minute timer.
                        polling = true;
                        queryOilStatus(id, selectedIndex);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 5) {
            try {
                // Car scan result: it fills carid and carnumber on the selected row only when both
                // are present.
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("carid")) && !TextUtils.isEmpty(data.getStringExtra("carnumber"))) {
                    String code = data.getStringExtra("carid");
                    String number = data.getStringExtra("carnumber");
                    Oilinfo info = oilList.get(selectedIndex);
                    if (info == null) {
                        return;
                    }
                    info.carid = code;
                    info.carnumber = number;
                    if (oilAdapter != null) {
                        oilAdapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Area picker result, request code 6.
                if (requestCode == 6 && data != null && !TextUtils.isEmpty(data.getStringExtra("select"))) {
                    areaView.setText(data.getStringExtra("select"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 列表中的图片点击：最后一项拍照，其余查看大图
     */
    public void onPhotoClick(AdapterView<?> parent, View view, int position, long id, List<PicInfo> picInfo, int rowIndex, int type) {
        // Records the row and list type first, so the camera result lands in the right place. The
        // tile at the last child position opens capture, after CAMERA and then
        // WRITE_EXTERNAL_STORAGE are granted, with request code 200 + type, for example 200 for
        // before photos. Denials do nothing. Any other tile opens the full-size viewer with its
        // path.
        selectedIndex = rowIndex;
        photoType = type;
        if (position == parent.getChildCount() - 1) {
            ((BaseActivity) context).checkAndLoad(Manifest.permission.CAMERA, new PermissionHelper.RequestCallback() {
                @Override
                public void onGranted() {
                    ((BaseActivity) context).checkAndLoad(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.RequestCallback() {
                        @Override
                        public void onGranted() {
                            Intent intent = new Intent(activity, SelectPhotoWindow.class);
                            activity.startActivityForResult(intent, 200 + photoType);
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {

                        }
                    });
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {

                }
            });
        } else {
            Intent intent = new Intent(activity, PictureShowActivity.class);
            String sealPhoto = picInfo.get(position).imagePath;
            intent.putExtra("pictureUri", sealPhoto);
            activity.startActivity(intent);

        }
    }

    /**
     * Sends one photo as a multipart upload with its capture metadata. On code "0" the returned
     * fileId is appended to the row's comma-joined id string, for example "a" and then "b" gives
     * "a,b". When the success count reaches pendingUploadCount, the loading dialog closes and the
     * row's upload flag is set.
     */
    private void uploadPhoto(PicInfo info, String fdid, boolean before, String markid, Oilinfo oilinfo) {
        File file = new File(info.imagePath);
        Map<String, String> ext = new HashMap<>();
        ext.put("filetype", "IMAGE");
        ext.put("address", info.completeAddress);
        ext.put("lon", info.completeLon);
        ext.put("lat", info.completeLat);
        ext.put("createTime", info.completeTime);
        ext.put("id", fdid);
        ext.put("markid", "");
        ext.put("interfaceMainType", markid);
        ext.put("usercode", userStore.getString(CommonUtils.phoneNumberKey));
        ext.put("uploadFileName", file.getName());
        ApiRequest.uploadFile(CommonUtils.fileUploadUrl2, "file", file, ext, new StringCallback() {
            @Override
            public void onFailure(Throwable t) {
                ToastUtils.showToast(activity, "服务器异常，上传失败！");
                LoadingDialog.dismissLoading();
            }

            @Override
            public void onSuccess(String string) {
                try {
                    JSONObject json = new JSONObject(string);
                    if ("0".equals(json.optString("code"))) {
                        String photoId = json.optString("fileId");
                        uploadedCount++;
                        // A failed upload does not increment uploadedCount, so the batch never
                        // reaches the total and isBeforeUpload or isAfterUpload stays false.
                        if (uploadedCount == pendingUploadCount) {
                            LoadingDialog.dismissLoading();
                            ToastUtils.showToast(activity, "图片上传成功");
                            if (before) {
                                oilinfo.isBeforeUpload = true;
                            } else {
                                oilinfo.isAfterUpload = true;
                            }
                        }

                        if (before) {
                            if (oilinfo != null) {
                                if (CommonUtils2.isNullOrEmpty(oilinfo.beforePhotoPathStr)) {
                                    oilinfo.beforePhotoPathStr = photoId;
                                } else {
                                    oilinfo.beforePhotoPathStr = oilinfo.beforePhotoPathStr + "," + photoId;
                                }
                            }
                        } else {
                            if (oilinfo != null) {
                                if (CommonUtils2.isNullOrEmpty(oilinfo.afterPhotoPathStr)) {
                                    oilinfo.afterPhotoPathStr = photoId;
                                } else {
                                    oilinfo.afterPhotoPathStr = oilinfo.afterPhotoPathStr + "," + photoId;
                                }
                            }
                        }
                        if (oilAdapter != null) {
                            oilAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Any non-zero code closes the loading dialog at once, even though other
                        // uploads of the batch may still be running.
                        LoadingDialog.dismissLoading();
                        if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
                            String errorCode = json.optString("code");
                            ToastUtils.showToast(context, CommonUtils.getErrorMessage(errorCode));
                        }
                    }
                } catch (Exception e) {
                    LoadingDialog.dismissLoading();
                    ToastUtils.showToast(activity, "" + CommonUtils.getNetworkErrorMessage(e));
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Appends a draft without removing older entries for the same fdid; confirmSave calls it only
     * when no draft was found at start.
     */
    public void addLocalRecord(LocalFaDians localFaDian) {
        String draftsJson = EncryptedPreferences.getInstance(context).getString("local_fd_data");
        LocalNewFaDian faDians;
        if (TextUtils.isEmpty(draftsJson)) {
            faDians = new LocalNewFaDian();
        } else {
            faDians = InstanceHolder.getInstance().fromJson(draftsJson, LocalNewFaDian.class);
        }
        faDians.addValue(localFaDian);
        String json = InstanceHolder.getInstance().toJson(faDians);
        EncryptedPreferences.getInstance(context).putString("local_fd_data", json);
    }
}
