/*
 * Drives a station inspection screen in several steps. It takes one Baidu location fix, converts
 * it to WGS-84 and lets the user report it for the station, then loads the template's subitems and
 * groups them by item name in an ExpandableListView. Arrival (startArrive, then showArrival)
 * stores resultId and sets arriveState; until then groups will not stay expanded and leaving is
 * refused. Each answered subitem, whether a picked choice, an edited value or a photo, is sent
 * through submitDeal with that resultId. Child activities report back through onActivityResult by
 * request code, which writes into currentItem, valueText and valueImage as set by the row callback
 * that launched them.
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
import com.belnolio.activity.CheckPhotoActvity;
import com.belnolio.activity.InspectEditCheckListActivity;
import com.belnolio.activity.InspectEditExActivity;
import com.belnolio.activity.InspectSiteCheckActivity;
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
import com.belnolio.obj.InspectAroundSiteBean;
import com.belnolio.obj.InspectEditLeave;
import com.belnolio.obj.InspectSiteAroundArrive;
import com.belnolio.obj.InspectSiteCheckAroundItemBean;
import com.belnolio.obj.LocalDanger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class LocationReportView extends BaseMessageView implements OrderView, View.OnClickListener
        , InspectSiteCheckAdapter.InspectItemListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupExpandListener {
    private View rootView;
    private ImageView reportButton;
    private TextView locationText;
    private RelativeLayout stationLayout;

    private LocationClient locationClient;
    private String longitude;
    private String latitude;

    private TextView stationText;
    private TextView arriveText;
    private TextView arriveTimeText;
    private ExpandableListView listView;
    private TextView leaveText;
    private TextView leaveTimeText;
    /**
     * Used with itemNames while grouping. The set answers "seen already?" and the list keeps
     * first-seen order for the adapter's groups.
     */
    Set<String> checkedItemNames = new LinkedHashSet<>();
    // checkedItemNames 类似数据库中的distinct
    private List<String> itemNames = new ArrayList<>();
    private EncryptedPreferences preferences = new EncryptedPreferences(context);
    /**
     * Only showArrival sets this to 1. Until then groups collapse on expand and leaving is
     * refused.
     */
    private int arriveState = 0; // 0 = 未进站，1 = 进站成功
    private LinearLayout emptyLayout;
    private OrderRecordPresenter presenter;
    /**
     * Parallel to itemNames: group i holds every subitem whose item name equals itemNames.get(i).
     * checkAllItems walks it too.
     */
    private List<List<InspectSiteCheckAroundItemBean.ValueBean>> groups = new ArrayList<>();

    private InspectAroundSiteBean.ValueBean site;
    /**
     * Last fix converted to WGS-84 as [longitude, latitude].
     */
    private double[] coords;

    /**
     * Photo id returned by CheckPhotoActvity. It is copied onto currentItem before the answer is
     * resubmitted.
     */
    private String imageId = "";
    private int upFlag;

    // 存储的本地隐患id
    private String saveId = "";
    /**
     * Visit id taken from the arrival response. submitDeal sends it with every answer, and
     * openCheckList copies it into site. It stays null until arrival succeeds.
     */
    private String resultId;
    /**
     * The subitem whose picker, photo or danger screen is open. onActivityResult writes its
     * results into this object, so it must be set before any of those activities starts.
     */
    private InspectSiteCheckAroundItemBean.ValueBean currentItem;
    /**
     * Row views of the item that opened the picker. Only onItemClick sets them, and only when the
     * item has a value scope.
     */
    private TextView valueText;
    private ImageView valueImage;
    private ArrayList<String> optionList;
    /**
     * The item's value scope split on commas. options[0] is the fallback when the picker returns
     * no selection.
     */
    private String[] options;
    private RelativeLayout addDangerLayout;
    private ImageView addDangerButton;
    private TextView endButton;
    private Activity activity;

    public LocationReportView(Context context, InspectAroundSiteBean.ValueBean site) {
        super(context);
        // The cast requires the hosting context to be an Activity.
        this.activity = (Activity) context;
        this.site = site;
    }

    /**
     * Each branch matches a request code this class starts. 186 is the choice picker, 127 the
     * danger report from a dialog, 306 the photo, 10086 a new danger from the top-right button,
     * and 606 the checklist.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 186) {
            if (data != null) {
                String select = null;
                try {
                    select = data.getStringExtra("select");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A missing selection falls back to the first option. For example, valueScope
                // "A,B" with no "select" extra submits "A".
                if (CommonUtils.isEmptyObject(select)) {
                    select = options[0];
                }
                submitDeal(select);

                valueImage.setVisibility(View.VISIBLE);
                currentItem.setShow(1);
                if(CommonUtils.isEmptyObject(select)) {
                    currentItem.setInfo("");
                    valueText.setText("");
                } else {
                    currentItem.setInfo(select+"");
                    valueText.setText(select+"");
                    // Picking the item's exception value asks for a danger report, which comes
                    // back as request 127.
                    if(currentItem.getExceptionValue().equals(select)) {
                        // 弹出隐患上报对话框
                        showAddDangerDialog("请进行隐患上报！");
                    }
                }
            } else {
                // No data, for example a cancelled picker, clears the row's shown value and stored
                // answer.
                currentItem.setShow(0);
                currentItem.setInfo("");
                valueText.setText("");
            }
        } else if(requestCode == 87) {
            try {
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("carid")) && !TextUtils.isEmpty(data.getStringExtra("carnumber"))) {
                    String carid = data.getStringExtra("carid");
                    String carnumber = data.getStringExtra("carnumber");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(requestCode == 127) {
            int pollDelayFirst = InspectSiteCheckActivity.pollDelayFirst;

            if(data != null) {
                // isUp defaults to 0 when the extra is missing. 0 clears the current item's answer
                // and its row text.
                upFlag = data.getIntExtra("isUp", 0);
                int isPingDing = upFlag;

                if(isPingDing==0) {
                    currentItem.setInfo("");
                    valueText.setText("");
                }
            }
        } else if(requestCode == 306) {
            if(data != null) {
                try {
                    imageId = data.getStringExtra("imageId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // After a photo, the current answer is resubmitted with the new image id.
                // Non-CHOOSE items already shown send etState; otherwise, when a value scope
                // exists, the chosen info is sent.
                currentItem.imageId = imageId;
                String inputType = currentItem.getInputType();
                String valueScope = currentItem.getValueScope();

                if(!inputType.equals("CHOOSE") && currentItem.getShow()>0) {
                        String etState = currentItem.getEtState();
                        submitDeal(etState+"");
                } else if(!CommonUtils.isEmptyObject(valueScope)) {
                    String info = currentItem.getInfo();
                    submitDeal(info+"");
                }
            }
        } else if(requestCode == 10086) {
            if(data != null) {
                try {
                    // Kept so a later tap on the top-right button can reopen this saved danger
                    // instead of starting a new one.
                    saveId = data.getStringExtra("saveId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if(requestCode == 606) {
            // The checklist closes this screen's activity only with result code 607 and a positive
            // isFinish.
            if (resultCode == 607 && null != data) {
                int isFinish = data.getIntExtra("isFinish", 0);
                if(isFinish>0) {
                    this.activity.finish();
                }
            }
        }
    }

    /**
     * Walks groups in order and stops at the first incomplete subitem, showing its name in a
     * dialog with action 0 (no follow-up). CHOOSE items need info; all others need etState. No
     * groups at all counts as complete.
     */
    private boolean checkAllItems() {
        for (List<InspectSiteCheckAroundItemBean.ValueBean> valueBeans : groups) {
            for (InspectSiteCheckAroundItemBean.ValueBean valueBean : valueBeans) {
                // Rows without an item name are never put into groups by showCheckItems, so this
                // skip only guards odd data.
                if(CommonUtils.isEmptyObject(valueBean.getItemName())) continue;
                String info = valueBean.getInfo();
                String etState = valueBean.getEtState();
                String valueScope = valueBean.getValueScope();
                if(valueBean.getInputType().equals("CHOOSE")) {
                    if(CommonUtils.isEmptyObject(info)) {
                        showMessage(valueBean.getSubitemName()+"还没有巡检完成", 0);
                        return false;
                    }
                } else {
                    // 非 choose类型，只判断 etstate
                    if(CommonUtils.isEmptyObject(etState)) {
                        showMessage(valueBean.getSubitemName()+"还没有巡检完成", 0);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    // 保存项目数据
    private void submitDeal(String msg) {
        // Needs currentItem and presenter set. Before arrival resultId is still null and is sent
        // that way.
        String uuid = preferences.getString(CommonUtils.phoneNumberKey);
        String itemid = currentItem.getId();
        String resultId = this.resultId;
        presenter.dealInspectionItem("wlbxunjianDeal", uuid, itemid, resultId, msg, "", "", this.site.planId);
    }

    /**
     * Without a site nothing happens. A station without coordinates shows the empty view until a
     * location is reported. onLocationReported then loads the subitems.
     */
    public void locate() {
        if (CommonUtils.isEmptyObject(site)) {
            return;
        }
        // These are the station's stored coordinates, not the device fix. Missing ones make the
        // user report the current position first.
        String lat = site.getLat();
        String lon = site.getLon();
        if (CommonUtils.isEmptyObject(lat) || CommonUtils.isEmptyObject(lon)) {
            ToastUtils.showToast(context, "请上报当前位置");
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            loadSubitems();
        }
    }

    private void startLocation() {
        // The client is created once and reused; options are set before each start.
        if (locationClient == null) {
            locationClient = new LocationClient(context);
        }
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 高精度定位模式
        option.setOpenGps(true);    // 打开gps
        option.setCoorType("bd09ll"); // 百度经纬度坐标系
        option.setProdName("LocationDw");
        locationClient.setLocOption(option);
        locationClient.start();
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Only GPS, network and offline fixes are accepted. Anything else shows a toast
                // and stops the client, leaving longitude and latitude empty so reporting is
                // refused.
                if (bdLocation.getLocType() == BDLocation.TypeGpsLocation
                        || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation
						|| bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
                    longitude = bdLocation.getLongitude() + "";
                    latitude = bdLocation.getLatitude() + "";
					// Baidu returns bd09ll, as requested above. The WGS-84 result overwrites the
					// raw values, so the text and the report both use WGS-84.
					coords = CoordTransform.bd09ToWgs84(bdLocation.getLongitude(), bdLocation.getLatitude());
					longitude = coords[0] + "";
					latitude = coords[1] + "";

                    String addr = longitude + "," + latitude;
                    locationText.setText(addr);
                    // Stops after the first usable fix, so the position is captured once per
                    // screen.
                    locationClient.stop();
                    locationText.setSelected(true);
                } else {
                    ToastUtils.showToast(context, "定位失败，请检查位置信息权限、GPS是否开启");
                    locationClient.stop();
                }
            }
        });
    }

    /**
     * Needs rootView inflated. It binds every clickable view to this class's onClick, then starts
     * locating.
     */
    private void initViews() {
        addDangerLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.right_layout);
        addDangerLayout.setOnClickListener(this);

        arriveText = (TextView) ViewFinder.findView(rootView, R.id.arrive_text);
        arriveTimeText = (TextView) ViewFinder.findView(rootView, R.id.arrive_time_text);
        leaveText = (TextView) ViewFinder.findView(rootView, R.id.leave_text);
        leaveTimeText = (TextView) ViewFinder.findView(rootView, R.id.leave_time_text);
        listView = (ExpandableListView) ViewFinder.findView(rootView, R.id.list_view);
        stationText = (TextView) ViewFinder.findView(rootView, R.id.station_text);
        locationText = (TextView) ViewFinder.findView(rootView, R.id.location_text);
        endButton = (TextView) ViewFinder.findView(rootView, R.id.end_button);
        endButton.setOnClickListener(this);
        addDangerButton = (ImageView) ViewFinder.findView(rootView, R.id.add_danger_button);
        addDangerButton.setOnClickListener(this);
        reportButton = (ImageView) ViewFinder.findView(rootView, R.id.report_button);
        reportButton.setOnClickListener(this);
        emptyLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.empty_view);

        arriveText.setOnClickListener(this);
        leaveText.setOnClickListener(this);
        stationText.setOnClickListener(this);
        startLocation();
    }

    private void startArrive() {
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        // The loading dialog stays up until a presenter callback on this view dismisses it.
        presenter.startInspection("wlbxunjianStart", preferences.getString(CommonUtils.phoneNumberKey), site.planId, site.getStationId());

    }

    private void endVisit() {
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        presenter.endInspection("wlbxunjianEnd", preferences.getString(CommonUtils.phoneNumberKey), site.planId, site.getStationId());
    }

    /**
     * Loads the subitems of the site's template. The list is made visible before the response
     * arrives.
     */
    private void loadSubitems() {
        emptyLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        String uuid = preferences.getString(CommonUtils.phoneNumberKey);
        String itemid = site.templateId;
        presenter.loadTemplateSubItems("wlbxunjianTplSubItemDetail", uuid, itemid);
    }

    @Override
    public void showOrderStatus( String response) {
        LoadingDialog.dismissLoading();
    }

    /**
     * Arrival succeeded. It keeps the visit's id as resultId, unlocks group expansion and leaving,
     * and replaces the arrive button with its time.
     */
    @Override
    public void showArrival(String response) {
        LoadingDialog.dismissLoading();
        InspectSiteAroundArrive inspectSiteArrive = InstanceHolder.getInstance().parseObject(response, InspectSiteAroundArrive.class);
        resultId = inspectSiteArrive.getData();
        arriveState = 1;
        arriveText.setVisibility(View.GONE);
        arriveTimeText.setVisibility(View.VISIBLE);
        arriveTimeText.setText(inspectSiteArrive.getInTime() + "到达");
    }

    @Override
    public void showCheckItems(String result) {
        LoadingDialog.dismissLoading();
        InspectSiteCheckAroundItemBean bean = InstanceHolder.getInstance().parseObject(result
                , InspectSiteCheckAroundItemBean.class);
        // An empty response returns early and leaves any earlier groups on screen.
        List<InspectSiteCheckAroundItemBean.ValueBean> inspectValues = bean.getValue();
        if (CommonUtils.isEmptyObject(inspectValues)) {
            return;
        }
        checkedItemNames.clear();
        itemNames.clear();
        groups.clear();
        // First pass collects distinct, non-empty item names in first-seen order. For example,
        // names A, B, A, C give itemNames [A, B, C].
        for (InspectSiteCheckAroundItemBean.ValueBean inspectValue : inspectValues) {
            if(CommonUtils.isEmptyObject(inspectValue.getItemName())) continue;
            if(!checkedItemNames.contains(inspectValue.getItemName())) {
                checkedItemNames.add(inspectValue.getItemName());
                itemNames.add(inspectValue.getItemName());
            }
        }

        if (!CommonUtils.isEmptyObject(itemNames)) {
            // Second pass builds one group per name. With the example above, groups become [[1st,
            // 3rd], [2nd], [4th]].
            for (String itemName : itemNames) {
                List<InspectSiteCheckAroundItemBean.ValueBean> values = new ArrayList<>();
                for (InspectSiteCheckAroundItemBean.ValueBean inspectValue : inspectValues) {
                    if (itemName.equals(inspectValue.getItemName())) {
                        values.add(inspectValue);
                    }
                }
                groups.add(values);
            }

            // The adapter reports row events back to this view through InspectItemListener
            // (onItemClick, onCaptureClick, onValueChanged).
            InspectSiteCheckAdapter adapter = new InspectSiteCheckAdapter(activity, itemNames, groups, this);
            listView.setAdapter(adapter);
            listView.setOnChildClickListener(this);
            listView.setOnGroupExpandListener(this);

            int Size = groups.size();
            int itemNumsize = itemNames.size();
            int size2 = checkedItemNames.size();

            System.out.print("123");
        }
    }

    @Override
    public void onCheckItemsError(String response) {
        // The error is shown as a toast only when redirectOnAuthError returns true.
        if (CommonUtils.redirectOnAuthError(context, response)) {
            String error = CommonUtils.getErrorMessage(response);
            ToastUtils.showToast(activity, "" + error);

        }
    }

    @Override
    public void showLeave(String response) {
        LoadingDialog.dismissLoading();
        InspectEditLeave inspectLeave = InstanceHolder.getInstance().parseObject(response,
                InspectEditLeave.class);
        // Leaving swaps the leave button for the returned leave time.
        leaveText.setVisibility(View.GONE);
        leaveTimeText.setVisibility(View.VISIBLE);
        leaveTimeText.setText(inspectLeave.getOutTime() + "离开");
    }

    @Override
    public void onArrivalError(String response) {
        LoadingDialog.dismissLoading();
        if(CommonUtils.redirectOnAuthError(context, response)) {
            ToastUtils.showToast(activity, "" + CommonUtils.getErrorMessage(response));
        }
    }

    @Override
    public void onLocationReported(String response) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(context, "上报位置成功！");
        // A successful report goes straight on to load the subitems, as locate does for stations
        // that already have coordinates.
        loadSubitems();
    }

    @Override
    public void showOrderPending() {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onLocationReportFailed() {
        ToastUtils.showToast(context, "上报位置失败，请重新上报！");
        LoadingDialog.dismissLoading();
    }

    public void initData() {
        locate();
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_location_report, null);
        initViews();
        return rootView;
    }

    public void showAddDangerDialog(String title) {
        // Confirming opens AddDangerActivity as request 127. Here the context must be an
        // InspectEditExActivity, not just any Activity.
        DialogUtils.showMessageDialog(context, title, 5, null, new DialogCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                Intent i = new Intent();
                String resName = site.getStationName();
                i.putExtra("FROM_ACT", "101");
                i.putExtra("resname", resName);
                i.setClass(context, AddDangerActivity.class);
                ((InspectEditExActivity) context).startActivityForResult(i, 127);
            }
        });
    }

    /**
     * Both buttons route to onDialogResult. Action 0 does nothing, 1 finishes the activity, and 2
     * opens a danger report.
     */
    public void showMessage(String message, final int action) {
        DialogUtils.showSingleButtonDialog(context, message, 5, null, new DialogCallback() {
            @Override
            public void onCancel() {
                onDialogResult(action);
            }

            @Override
            public void onConfirm() {
                onDialogResult(action);
            }
        });
    }

    private void onDialogResult(int action) {
        if(action==1) {
            CommonUtils.isEmptyObject(site);
            ((InspectEditExActivity) context).finish();
        } else if(action==2) {
            Intent i = new Intent();
            String resName = site.getStationName();
            i.putExtra("FROM_ACT", "101");
            i.putExtra("resname", resName);
            i.setClass(context, AddDangerActivity.class);
            ((InspectEditExActivity) context).startActivityForResult(i, 127);
        }
    }

    private void openCheckList() {
        Intent intent = new Intent(activity, InspectEditCheckListActivity.class);
        // The visit id is copied into site before it is put in the intent, so the checklist
        // receives it.
        site.resultid = resultId;
        intent.putExtra("InspectSiteBean", site);
        activity.startActivityForResult(intent, 606);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if(vId == R.id.report_button) {
            // Reporting needs a fix from startLocation. Without one the user is told to locate
            // again.
            if (CommonUtils.isEmptyObject(longitude) || CommonUtils.isEmptyObject(latitude)) {
                ToastUtils.showToast(context, "位置获取失败，请重新定位!");
            } else {
                String uuid = preferences.getString(CommonUtils.phoneNumberKey);
                String resId = site.getStationId();
                presenter.reportStationLocation("wlbreportstationloc", uuid, resId, longitude, latitude);
            }
        } else if(vId == R.id.arrive_text) {
            startArrive();
        } else if (vId == R.id.leave_text) {
            // Leaving needs arrival first, then every subitem answered.
            if(arriveState < 1) {
                showMessage("请先执行进站操作!", 0); return;
            }
            if(checkAllItems()) {
                endVisit();
            }
        } else if (vId == R.id.station_text) {
            // The checklist needs every subitem answered, but not arrival.
            if(checkAllItems()) {
                openCheckList();
            }
        } else if (vId == R.id.right_layout) {
            // If the saved dangers hold the one whose id equals saveId, it opens for viewing.
            // Otherwise a new report starts as request 10086, so the new saveId comes back.
            Intent intent = new Intent();
            String preSaveData = EncryptedPreferences.getInstance(context).getString("local_danger_data");
            LocalDanger localDangerGson = InstanceHolder.getInstance().parseObject(preSaveData, LocalDanger.class);
            // 先取当前saveId对应的本地隐患记录，没有则进行隐患上报
            if(!CommonUtils.isEmptyObject(localDangerGson) && !CommonUtils.isEmptyObject(localDangerGson.values)) {
                for(Iterator<LocalDanger.Value> it=localDangerGson.values.iterator(); it.hasNext(); ) {
                    LocalDanger.Value savedDanger = it.next();
                    if(savedDanger.id.equals(saveId)) {
                        intent.putExtra("localdanger_value", savedDanger);
                        intent.setClass(context, AddDangerActivity.class);
                        // Reopening uses startActivity, so no result returns and saveId stays the
                        // same.
                        activity.startActivity(intent);
                        return;
                    }
                }
            }
            String resName = site.getStationName();
            intent.putExtra("FROM_ACT", "101");
            intent.putExtra("resname", resName);
            intent.setClass(context, AddDangerActivity.class);
            activity.startActivityForResult(intent, 10086);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning true consumes child clicks. Row actions arrive through the adapter's listener
        // instead.
        return true;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        if(arriveState < 1) {
            // Before arrival, an expanded group is collapsed at once and a dialog explains why.
            listView.collapseGroup(groupPosition);
            showMessage("请先执行进站操作!", 0);
        }
    }

    @Override
    public void showOrderError(Throwable e) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(activity, "" + CommonUtils.getNetworkErrorMessage(e));
    }

    @Override
    public void onCaptureClick(InspectSiteCheckAroundItemBean.ValueBean valueBean) {
        String taskCode = site.getTaskCode();
        // Set before launching, so the photo result (306) is stored on this item.
        currentItem = valueBean;
        Intent intent = new Intent(activity, CheckPhotoActvity.class);
        intent.putExtra("orderid", taskCode);
        activity.startActivityForResult(intent, 306);
    }

    @Override
    public void onItemClick(View v, InspectSiteCheckAroundItemBean.ValueBean valueBean, TextView valueText, ImageView valueImage, int childPosition) {
        String valueScope = valueBean.getValueScope();
        String inputType = valueBean.getInputType();
        currentItem = valueBean;

        // Non-CHOOSE items already shown just resubmit their etState; no picker opens.
        if(!inputType.equals("CHOOSE") && valueBean.getShow()>0) {
            submitDeal(valueBean.getEtState());
            return;
        }

        if (!CommonUtils.isEmptyObject(valueScope)) {
            this.valueText = valueText;
            this.valueImage = valueImage;
            optionList = new ArrayList<>();
            try {
                // For example, "Good,Bad" gives options ["Good", "Bad"]. The picker returns one of
                // them as "select" under request 186.
                options = valueScope.split(",");
            } catch (Exception e) {

            }
            for (String option : options) {
                optionList.add(option);
            }
            // The row position is stored in preferences under "childPosition" for the picker flow.
            preferences.putInt("childPosition", childPosition);
            Intent i = new Intent();
            i.setClass(context, SelectPopupWindow.class);
            i.putStringArrayListExtra("mDataList", optionList);
            i.putExtra("resultCode", 186);
            activity.startActivityForResult(i, 186);
        }
    }

    @Override
    public void onValueChanged(InspectSiteCheckAroundItemBean.ValueBean valueBean) {
        // Each edit is sent at once as the item's etState.
        currentItem = valueBean;
        submitDeal(valueBean.getEtState());
    }

    /**
     * Must be set before initData or any click, because every server call goes through it.
     */
    public void setPresenter(OrderRecordPresenter presenter) {
        this.presenter = presenter;
    }
}
