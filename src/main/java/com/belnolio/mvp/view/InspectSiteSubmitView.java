/*
 * Runs a check screen for one plan item. It takes one location fix, loads the template's sub-items
 * through the presenter and groups them by item name into an expandable list. Choice answers go
 * through a picker screen started for result, and the host activity must forward onActivityResult
 * here. Each answer is sent to the presenter for the child in currentItem. A tap sets currentItem,
 * valueText, valueImage and options, and the result handling reads them later. The submit text
 * opens the result screen only after every named child has an answer.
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
import com.belnolio.activity.InspectSiteCheckActivity;
import com.belnolio.activity.InspectSiteSubmitActivity;
import com.belnolio.activity.InspectWmListSubmitResCkeckActivity;
import com.belnolio.activity.SelectPopupWindow;
import com.belnolio.adapter.InspectSiteCheckAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.PermissionHelper;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.AppUtils;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.InspectEditLeave;
import com.belnolio.obj.InspectSiteCheckAroundItemBean;
import com.belnolio.obj.InspectSiteWmDevList;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class InspectSiteSubmitView extends BaseMessageView implements OrderView,
        View.OnClickListener,InspectSiteCheckAdapter.InspectItemListener,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupExpandListener {

    /**
     * Holds each item name once, in first-seen order, while showCheckItems builds the groups.
     */
    Set<String> selectedItems = new LinkedHashSet<>();
    private ExpandableListView expandableList;
    private ImageView photoButton;

    /**
     * Parallel to itemNames: index i holds every child whose item name equals itemNames.get(i).
     */
    private List<List<InspectSiteCheckAroundItemBean.ValueBean>> groupedItems = new ArrayList<>();
    private ArrayList<String> valueOptions;
    private EncryptedPreferences dataHelper = new EncryptedPreferences(context);
    /**
     * The child last tapped, photographed or edited. submitCheck and the result branches act on
     * it, so it must be set before they run.
     */
    private InspectSiteCheckAroundItemBean.ValueBean currentItem;
    private TextView valueText;
    private ImageView valueImage;
    /**
     * The last choices split from a child's value scope. options[0] is the fallback when the
     * picker returns no selection.
     */
    private String[] options;
    private Activity activity;
    private int upState;
    private View rootView;
    private OrderRecordPresenter onEditLeave;
    private LocationClient locationClient;
    private String longitudeText;
    private String latitudeText;
    private TextView locationText;
    private TextView submitButton;
    private TextView tipText;
    private String resultId;
    private double longitude = 0;
    private double latitude = 0;
    private double[] location;
    private InspectSiteWmDevList.ValueBean planItem;
    private List<String> itemNames = new ArrayList<>();

    /**
     * context must be an Activity, and later casts also need it to be a BaseActivity and an
     * InspectSiteSubmitActivity. item supplies the plan id, template id, task code and device
     * name.
     */
    public InspectSiteSubmitView(Context context, InspectSiteWmDevList.ValueBean item) {
        super(context);
        this.activity = (Activity) context;
        this.planItem = item;
    }

    /**
     * Returns false when there are no groups. Otherwise it checks each child with a non-empty item
     * name in list order. A non-CHOOSE child needs a non-empty etState, and a CHOOSE child needs
     * non-empty info. The first child that fails shows a dialog with position 0, which
     * handleNavigation ignores, and returns false. For example, a CHOOSE child whose info is ""
     * stops the walk at that child.
     */
    private boolean checkAllFilled() {
        if (CommonUtils.isEmptyObject(groupedItems)){
            return false;
        }
        for (List<InspectSiteCheckAroundItemBean.ValueBean> items :groupedItems){
            for (InspectSiteCheckAroundItemBean.ValueBean bean:items){
                if (!CommonUtils.isEmptyObject(bean.getItemName())){
                    String value = bean.getInfo();
                    String etState = bean.getEtState();
                    if (!bean.getInputType().equals("CHOOSE")){
                        if (CommonUtils.isEmptyObject(etState)){
                            showConfirm(bean.getSubitemName() + "还没有巡检完成",0);
                            return false;
                        }
                        continue;
                    }
                    if (CommonUtils.isEmptyObject(value)){
                        showConfirm(bean.getSubitemName() + "还没有巡检完成",0);
                        return false;
                    }
                }

            }
        }
        return true;
    }

    /**
     * Sends currentItem's id, resultId, the value and the plan id, together with the stored phone
     * number.
     */
    private void submitCheck(String value) {
        onEditLeave.dealInspectionItem("wlbxunjianDeal", dataHelper.getString(CommonUtils.phoneNumberKey), currentItem.getId(),resultId,value,"","",planItem.planId);
    }

    /**
     * Takes a single fix: the listener stops the client after the first good or failed fix.
     */
    private void requestLocation() {
        ((BaseActivity)context).checkAndLoad(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionHelper.RequestCallback() {
            @Override
            public void onGranted() {
                if (locationClient == null) {
                    locationClient = new LocationClient(context);
                }
                LocationClientOption locationOption = new LocationClientOption();
                locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                locationOption.setOpenGps(true);
                locationOption.setCoorType("bd09ll");
                locationOption.setProdName("LocationDw");
                locationClient.setLocOption(locationOption);
                locationClient.start();
                locationClient.registerLocationListener(new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        if (bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation || bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
                            longitudeText = "" + bdLocation.getLongitude();
                            latitudeText = "" + bdLocation.getLatitude();
                            // The displayed coordinates are the WGS-84 conversion, not the raw
                            // BD09 values.
                            location = CoordTransform.bd09ToWgs84(bdLocation.getLongitude(),bdLocation.getLatitude());
                            longitude = location[0];
                            latitude = location[1];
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

    /**
     * Of the three click targets registered here, only text_submit has a case in onClick.
     */
    private void initViews() {
        expandableList = ViewFinder.find(rootView,R.id.expandableList);
        tipText = ViewFinder.find(rootView,R.id.text_submit);
        locationText = ViewFinder.find(rootView,R.id.tv_location);
        submitButton = ViewFinder.find(rootView,R.id.button_submit);
        submitButton.setOnClickListener(this);
        photoButton = ViewFinder.find(rootView,R.id.button_photo);
        photoButton.setOnClickListener(this);
        tipText.setOnClickListener(this);
        requestLocation();
    }


    /**
     * The reply arrives in showCheckItems.
     */
    private void loadSubItems(){
        // The list is made visible before the reply arrives.
        expandableList.setVisibility(View.VISIBLE);
        onEditLeave.loadTemplateSubItems("wlbxunjianTplSubItemDetail",dataHelper.getString(CommonUtils.phoneNumberKey),planItem.templateId);
    }


    @Override
    public void showOrderStatus(String value) {
        LoadingDialog.dismissLoading();
    }

    /**
     * A successful position report goes on to load the sub-items.
     */
    @Override
    public void onLocationReported(String value) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(context,"上报位置成功！");
        loadSubItems();
    }

    @Override
    public void onArrivalError(String value) {
        ToastUtils.showToast(context,"进站失败，请重新进站");
        LoadingDialog.dismissLoading();
    }





    /**
     * Reloads the sub-items, and showCheckItems rebuilds all grouping from scratch.
     */
    public void refresh() {
        loadSubItems();

    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_inspect_site_submit, null);
        initViews();
        return rootView;
    }

    /**
     * Confirming starts AddDangerActivity for request 127 with the device name as "resname", and
     * onActivityResult handles the result.
     */
    public void showDangerDialog(String message) {
        DialogUtils.showMessageDialog(context, message, 5, null, new DialogCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                Intent intent = new Intent();
                String resid = planItem.getDevicename();
                String tag = "101";
                intent.putExtra("FROM_ACT",tag);
                intent.putExtra("resname",resid);
                intent.setClass(context, AddDangerActivity.class);
                ((InspectSiteSubmitActivity)context).startActivityForResult(intent,127);
            }
        });
    }


    /**
     * The three collections are cleared first, so repeated replies replace the groups instead of
     * appending to them. A first pass collects distinct non-empty names, and a second pass
     * collects the children for each name. For example, children named A, B, A give itemNames [A,
     * B] and groupedItems [[A1, A3], [B2]]. Children with an empty name join no group. An empty
     * reply returns with the collections cleared but keeps the old adapter.
     */
    @Override
    public void showCheckItems(String value) {
        tipText.setVisibility(View.VISIBLE);
        itemNames.clear();
        selectedItems.clear();
        groupedItems.clear();
        LoadingDialog.dismissLoading();
        InspectSiteCheckAroundItemBean inspectCheckAroundBean = AppUtils.getInstance().fromJson(value, InspectSiteCheckAroundItemBean.class);
        List<InspectSiteCheckAroundItemBean.ValueBean> items = inspectCheckAroundBean.getValue();
        if (CommonUtils.isEmptyObject(items)){
            return;
        }
        for (InspectSiteCheckAroundItemBean.ValueBean valueBean : items){
            String planname = valueBean.getItemName();
            if (!CommonUtils.isEmptyObject(planname) && !selectedItems.contains(planname)){
                selectedItems.add(planname);
                itemNames.add(planname);
            }
        }
        if (!CommonUtils.isEmptyObject(itemNames)){
            for (String s : itemNames){
                List<InspectSiteCheckAroundItemBean.ValueBean> childs = new ArrayList<>();
                for (InspectSiteCheckAroundItemBean.ValueBean valueBean2 : items){
                    if (s.equals(valueBean2.getItemName())){
                        childs.add(valueBean2);
                    }
                }
                groupedItems.add(childs);
            }
            // This view is passed as the adapter's InspectItemListener, so taps inside rows come
            // back to onItemClick, onCaptureClick and onValueChanged.
            InspectSiteCheckAdapter adapter = new InspectSiteCheckAdapter(activity, itemNames, groupedItems,this);
            expandableList.setAdapter(adapter);
            expandableList.setOnChildClickListener(this);
            expandableList.setOnGroupExpandListener(this);

            int itemCount = groupedItems.size();
            int categoryCount = itemNames.size();
            int groupCount =selectedItems.size();
            System.out.print("123");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.text_submit:
                if (checkAllFilled()){

                    openResultSubmit();
                }
                break;

        }

    }

    /**
     * planItem itself is modified, since item is the same reference, so resultId also stays on
     * this view's plan item. The result comes back under request code 606.
     */
    private void openResultSubmit() {
        Intent intent = new Intent(activity, InspectWmListSubmitResCkeckActivity.class);
        InspectSiteWmDevList.ValueBean item = planItem;
        item.resultid = resultId;
        intent.putExtra("InspectSiteBean", item);
        activity.startActivityForResult(intent, 606);
    }

    @Override
    public void showLeave(String value) {
        LoadingDialog.dismissLoading();
        InspectEditLeave inspectEditLeave = AppUtils.getInstance().fromJson(value, InspectEditLeave.class);
    }

    @Override
    public void showOrderPending() {
        LoadingDialog.dismissLoading();
    }

    /**
     * The toast and the hiding of the submit text happen only when redirectOnAuthError returns
     * true. The loading dialog is dismissed either way.
     */
    @Override
    public void onCheckItemsError(String value) {
        if (CommonUtils.redirectOnAuthError(context,value)) {
            String errorMessage = CommonUtils.getErrorMessage(value);
            ToastUtils.showToast(activity,"" + errorMessage);
            tipText.setVisibility(View.GONE);
        }
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onLocationReportFailed() {
        ToastUtils.showToast(context,"上报位置失败，请重新上报！");
        LoadingDialog.dismissLoading();

    }

    /**
     * Both buttons call handleNavigation with the same position, so dismissing the dialog acts the
     * same as confirming it.
     */
    public void showConfirm(String message,final int position){

        DialogUtils.showSingleButtonDialog(context, message, 5, null, new DialogCallback() {
            @Override
            public void onCancel() {
                handleNavigation(position);
            }

            @Override
            public void onConfirm() {
                handleNavigation(position);
            }
        });
    }


    /**
     * currentItem is set so that the photo result under request 306 refers to this child.
     */
    @Override
    public void onCaptureClick(InspectSiteCheckAroundItemBean.ValueBean child) {
        String orderId = planItem.taskCode;
        currentItem = child;
        Intent busIntent = new Intent(activity, CheckPhotoActvity.class);
        busIntent.putExtra("orderid", orderId);
        activity.startActivityForResult(busIntent,306);
    }

    public void setPresenter(OrderRecordPresenter onEditLeave) {
        this.onEditLeave = onEditLeave;
    }

    /**
     * Position 1 finishes the screen and first sets result 109 when the plan item came from the
     * list view. Position 2 opens the hazard report. Any other position, such as the 0 used by
     * checkAllFilled, does nothing.
     */
    private void handleNavigation(int position) {
        if (position == 1){
            if (!CommonUtils.isEmptyObject(planItem) && planItem.isFromInspectWmListView > 0){
                ((InspectSiteSubmitActivity)context).setResult(109);
            }
            ((InspectSiteSubmitActivity)context).finish();
        }else {
            if (position == 2){
                Intent intent = new Intent();
                String resid = planItem.getDevicename();
                String tag = "101";
                intent.putExtra("FROM_ACT",tag);
                intent.putExtra("resname",resid);
                intent.setClass(context, AddDangerActivity.class);
                ((InspectSiteSubmitActivity)context).startActivityForResult(intent,127);
            }
        }
    }

    @Override
    public void showArrival(String value) {
        LoadingDialog.dismissLoading();
    }

    /**
     * Request 186 is the picker result. With data present, an empty selection falls back to
     * options[0], the value is submitted and shown, and a value equal to the child's exception
     * value prompts a hazard report. For example, a scope of "a,b" with nothing selected submits
     * "a". Without data, the child is reset to unanswered.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 186){
            if (data != null){
                String select = null;
                try {
                    select = data.getStringExtra("select");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (CommonUtils.isEmptyObject(select)){
                    select = options[0];
                }
                submitCheck(select);
                valueImage.setVisibility(View.VISIBLE);
                currentItem.setShow(1);
                if (!CommonUtils.isEmptyObject(select)){
                    currentItem.setInfo(""+select);
                    valueText.setText(""+select);
                    if (currentItem.getExceptionValue().equals(select)){
                        showDangerDialog("请进行隐患上报！");
                    }
                }else {
                    currentItem.setInfo("");
                    valueText.setText("");
                }
            }else {
                currentItem.setShow(0);
                currentItem.setInfo("");
                valueText.setText("");
            }
        }else if (requestCode == 87){
            try {
                if (data != null){
                    if (!TextUtils.isEmpty(data.getStringExtra("carid"))
                            &&
                            !TextUtils.isEmpty(data.getStringExtra("carnumber"))) {

                        String carid = data.getStringExtra("carid");
                        String carnumber = data.getStringExtra("carnumber");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (requestCode == 127){
            int tag = InspectSiteCheckActivity.pollDelaySecond;
            if (data != null){
                upState =  data.getIntExtra("isUp",0);
                if (upState == 0){
                    currentItem.setInfo("");
                    valueText.setText("");
                }
            }

        }else if (requestCode == 306){
            if (data != null){
                try {
                    String imageUrl = data.getStringExtra("imageId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void showOrderError(Throwable exception) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(activity, "" + CommonUtils.getNetworkErrorMessage(exception));
    }

    @Override
    public void onItemClick(View view, InspectSiteCheckAroundItemBean.ValueBean child, TextView valueText, ImageView showImage, int pos) {
        String valueScope = child.getValueScope();
        String classification = child.getInputType();
        currentItem = child;
        if (classification.equals("CHOOSE") || child.getShow() <= 0){
            if (!CommonUtils.isEmptyObject(valueScope)){
                this.valueText = valueText;
                this.valueImage = showImage;
                valueOptions = new ArrayList<>();
                try {
                    options = valueScope.split(",");
                }catch (Exception e){
                    options = new String[]{"正常","不正常"};
                }

                for (String s : options){
                    valueOptions.add(s);
                }
                dataHelper.putInt("childPosition", pos);
                Intent intent = new Intent();
                intent.setClass(context, SelectPopupWindow.class);
                intent.putStringArrayListExtra("mDataList", valueOptions);
                intent.putExtra("resultCode", 186);
                activity.startActivityForResult(intent, 186);
            }
        }else {
            submitCheck(child.getEtState());
        }

    }

    /**
     * Sends the edited child's etState at once.
     */
    @Override
    public void onValueChanged(InspectSiteCheckAroundItemBean.ValueBean child) {
        currentItem = child;
        submitCheck(child.getEtState());
    }

    @Override
    public void onGroupExpand(int groupPosition) {

    }

    /**
     * Returning true marks the child click as handled.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        return true;
    }

}
