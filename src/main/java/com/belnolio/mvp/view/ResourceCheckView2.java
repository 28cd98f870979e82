/*
 * Drives the screen for checking one resource. It inflates one of two layouts, asks the
 * TaskQueryService presenter for data and receives the replies through MainView callbacks. A
 * patrolled resource only shows its saved results in a pull list that does not refresh. Any other
 * resource loads its groups and then its items, files each item under the group with the same item
 * name, and lets the user pick or type values, which are sent one at a time. Picker, scanner and
 * photo results return through onActivityResult under request codes 86, 87, 27 and 206. The field
 * valueBeans carries the item being edited from the click to that result. Saving sends every
 * picked item at once and counts the replies before showing one result dialog.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.MainView;
import app.presenter.TaskQueryService;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.CheckPhotoActvity;
import com.belnolio.activity.InspectSiteCheckActivity;
import com.belnolio.activity.ResourceCheckActivity;
import com.belnolio.activity.SelectPopupWindow;
import com.belnolio.adapter.InspectSiteAdapter2;
import com.belnolio.adapter.InspectSiteCheckItemAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.InputCallback;
import com.belnolio.common.util.JsonHelper;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.InspectSiteCheckBean;
import com.belnolio.obj.InspectSiteCheckItemBean;
import com.belnolio.obj.InspectSiteCheckItemedBean;
import com.belnolio.obj.InspectSiteleaveCheck;
import com.belnolio.obj.ResourceCheckListViewObj;
import com.belnolio.qr_codescan.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceCheckView2 extends BaseMessageView implements MainView, ExpandableListView.OnChildClickListener, InspectSiteAdapter2.ItemActionListener, ExpandableListView.OnGroupExpandListener, View.OnClickListener {
    private TextView carNumberText;
    private ExpandableListView checkListView;
    /**
     * Parsed group reply; showVerificationItems reads it, so the group reply has to arrive before
     * the item reply.
     */
    private InspectSiteCheckBean checkbean;
    /**
     * Groups from checkbean, in reply order; each group's item name is the key used to file the
     * items under it.
     */
    private List<InspectSiteCheckBean.ValueBean> groupData;
    private TextView leaveTime;
    /**
     * Flat item list from the latest item reply; the batch save walks this list, not childData.
     */
    private List<InspectSiteCheckItemBean.ValueBean> list;
    /**
     * Options split from the valuescope of the last picked item; its first entry is the fallback
     * when the picker returns no choice.
     */
    private String[] mCheckType;
    private ArrayList<String> optionList;
    private PullToRefreshListView pullListView;
    private ResourceCheckListViewObj.ValueBean resourceBean;
    private RelativeLayout rl_car_scan;
    private View rootView;
    private ImageView stateIcon;
    private TextView submitButton;
    private TaskQueryService taskQueryService;
    private int upFlag;
    private TextView valueText;
    /**
     * The item being edited, set by onItemClick, onPhotoClick and onInputChanged, then read by
     * commitItem and onActivityResult; it is null until one of those setters runs.
     */
    private InspectSiteCheckItemBean.ValueBean valueBeans;
    private TextView workTimeText;
    /**
     * One list per group, in the same order and at the same index as groupData, so adapter
     * positions index straight into it.
     */
    private List<List<InspectSiteCheckItemBean.ValueBean>> childData = new ArrayList<>();
    private Map<List<InspectSiteCheckBean.ValueBean>, List<List<InspectSiteCheckItemBean.ValueBean>>> datas = new HashMap<>();
    private String imageId = "";
    private String orderId;
    private String resultId;
    private Activity activity;
    /**
     * Number of batch commits whose replies have not yet been counted by onSubmitComplete.
     */
    private int pendingCount = 0;
    /**
     * True only during a batch save, so reply callbacks are counted instead of just dismissing the
     * dialog; commitItem clears it for single edits.
     */
    private boolean submitting = false;
    /**
     * Once a batch reply fails this stays true until the next save, so one failure marks the whole
     * batch failed.
     */
    private boolean submitFailed = false;
    /**
     * Field initializers run after the super constructor, so this reads the context that
     * BaseMessageView set up; the session supplies the phone number sent with every request.
     */
    private EncryptedPreferences userSession = new EncryptedPreferences(this.context);

    /**
     * resultId comes from the resource and is sent with every item commit and with the leave
     * request.
     */
    public ResourceCheckView2(ResourceCheckActivity resourceCheckActivity, ResourceCheckListViewObj.ValueBean valueBean, String orderId, String extra) {
        super(resourceCheckActivity);
        new ArrayList<>();
        this.activity = resourceCheckActivity;
        this.orderId = orderId;
        this.resourceBean = valueBean;
        this.resultId = this.resourceBean.resultid;
        int isFromInspectSiteDevListView = valueBean.isFromInspectSiteDevListView;
    }

    /**
     * Used only for the layout of a resource that is not patrolled. The view found as saveBtn is
     * the one whose clicks take onClick's batch-save branch.
     */
    private void bindViews() {
        this.submitButton = (TextView) ViewFinder.findView(this.rootView, R.id.submit_but);
        this.leaveTime = (TextView) ViewFinder.findView(this.rootView, R.id.txt_leave_time);
        this.checkListView = (ExpandableListView) ViewFinder.findView(this.rootView, R.id.check_list);
        this.workTimeText = (TextView) ViewFinder.findView(this.rootView, R.id.saveBtn);
        this.carNumberText = (TextView) ViewFinder.findView(this.rootView, R.id.car_num);
        this.rl_car_scan = (RelativeLayout) ViewFinder.findView(this.rootView, R.id.rl_car_scan);
        this.submitButton.setOnClickListener(this);
        this.rl_car_scan.setOnClickListener(this);
        this.workTimeText.setOnClickListener(this);
    }

    /**
     * Sends the single item held in valueBeans. submitting is cleared first, so its reply only
     * closes the loading dialog and is not counted as part of a batch. Nothing is sent without a
     * presenter. attvalue stays null unless attvalue_isneed is "是" and attvalueaf is not empty.
     */
    private void commitItem(String value) {
        String attvalue;
        this.submitting = false;
        if (this.taskQueryService == null) {
            return;
        }
        String restype = this.resourceBean.getRestype();
        String resid = this.resourceBean.getResid();
        if ("是".equals(this.valueBeans.attvalue_isneed)) {
            attvalue = CommonUtils2.isNullOrEmpty(this.valueBeans.attvalueaf) ? null : this.valueBeans.attvalueaf;
        } else {
            attvalue = null;
        }
        // For items opened from the device list, the device fields are appended to the value as
        // "&key=value" pairs. For example, "正常" becomes
        // "正常&deviceid=D1&devicename=N&devicenametype=T&barcode=B". Such items go through
        // commitCheckItemsWithDeviceKeys instead of commitCheckItems.
        if (this.resourceBean.isFromInspectSiteDevListView > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(value);
            sb.append("&deviceid=");
            sb.append(this.resourceBean.deviceId);
            sb.append("&devicename=");
            sb.append(this.resourceBean.deviceName);
            sb.append("&devicenametype=");
            sb.append(this.resourceBean.deviceType);
            sb.append("&barcode=");
            sb.append(this.resourceBean.barcode);
            String deviceValue = sb.toString();
            // The loading dialog opens only when a request is actually sent; the reply callbacks
            // close it.
            LoadingDialog.showLoadingDialog(this.context, "");
            this.taskQueryService.commitCheckItemsWithDeviceKeys("xgxhechacommititems", this.userSession.getString(CommonUtils.phoneNumberKey), this.valueBeans.getId(), this.resultId, deviceValue, this.valueBeans.imageId, resid, restype, attvalue);
            return;
        }
        LoadingDialog.showLoadingDialog(this.context, "");
        this.taskQueryService.commitCheckItems("xgxhechacommititems", this.userSession.getString(CommonUtils.phoneNumberKey), this.valueBeans.getId(), this.resultId, value, this.valueBeans.imageId, resid, restype, attvalue);
    }

    /**
     * Walks every item in every group and skips items with an empty item name. A CHOOSE item needs
     * info and any other item needs etState. The first gap shows a dialog naming its sub-item with
     * action 0, which handleDialogAction ignores, so the dialog just closes. Empty childData
     * counts as not checked, so the save and submit buttons do nothing before the items load.
     */
    private boolean allItemsChecked() {
        List<List<InspectSiteCheckItemBean.ValueBean>> groups = this.childData;
        if (CommonUtils.isEmptyObject(groups)) {
            return false;
        }
        for (List<InspectSiteCheckItemBean.ValueBean> group : groups) {
            for (InspectSiteCheckItemBean.ValueBean valueBean : group) {
                if (!CommonUtils.isEmptyObject((Object) valueBean.getItemname())) {
                    String info = valueBean.getInfo();
                    String etState = valueBean.getEtState();
                    if (valueBean.getInputtype().equals("CHOOSE")) {
                        if (CommonUtils.isEmptyObject((Object) info)) {
                            showResultDialog(valueBean.getSubitemname() + "还没有巡检完成", 0);
                            return false;
                        }
                    } else if (CommonUtils.isEmptyObject((Object) etState)) {
                        showResultDialog(valueBean.getSubitemname() + "还没有巡检完成", 0);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Second step of the non-patrolled load, called from showVerificationGroups; its reply comes
     * to showVerificationItems.
     */
    private void loadItemDetail() {
        LoadingDialog.showLoadingDialog(this.context, "正在加载数据");
        String resid = this.resourceBean.getResid();
        String restype = this.resourceBean.getRestype();
        this.taskQueryService.loadVerificationItemDetail("wlbverificationItemDetail", this.userSession.getString(CommonUtils.phoneNumberKey), this.resourceBean.getVerificationid(), resid, restype, this.orderId);
    }

    private void showLoading() {
        LoadingDialog.showLoadingDialog(this.context, "正在加载数据");
    }

    /**
     * Closes the loading dialog as well as showing the toast, so the screen does not stay blocked.
     */
    @Override
    public void onBarcodeSaveFailed() {
        ToastUtils.showToast(this.context, "二维码保存失败！");
        LoadingDialog.dismissLoading();
    }

    /**
     * During a batch save this reply counts as a failed commit; at any other time it only closes
     * the dialog. showEmpty, showQuery and onSubmitError follow the same pattern as failures,
     * while showBody and showPrompt count as successes.
     */
    @Override
    public void onLoadFailed(Throwable th) {
        if (this.submitting) {
            ToastUtils.showToast(this.activity, "提交失败！");
            onSubmitComplete(true);
        } else {
            LoadingDialog.dismissLoading();
        }
    }

    @Override
    public void onItemsCommitted(String str) {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void showEmpty(String str) {
        if (this.submitting) {
            ToastUtils.showToast(this.activity, "提交失败！");
            onSubmitComplete(true);
        } else {
            LoadingDialog.dismissLoading();
        }
    }

    @Override
    public void showStatus(String str) {
        LoadingDialog.dismissLoading();
    }

    /**
     * setPresenter and createView must run first. Patrolled resources load their saved results,
     * which arrive in showVerificationItems. Others load the groups, which arrive in showVerificationGroups, then the
     * items, which arrive in showVerificationItems.
     */
    public void loadData() {
        LoadingDialog.showLoadingDialog(this.context, "正在加载数据");
        this.resourceBean.getVerificationid();
        String resid = this.resourceBean.getResid();
        String restype = this.resourceBean.getRestype();
        // Only the literal "Y" marks the resource as patrolled. createView and
        // showVerificationItems make the same test, so the layout, the request and the parsing
        // stay matched.
        if ("Y".equals(this.resourceBean.getIspatroled())) {
            this.taskQueryService.loadVerificationItemDetail("wlbverificationItemDetailAfter", this.userSession.getString(CommonUtils.phoneNumberKey), this.resourceBean.getVerificationid(), resid, restype, this.orderId);
        } else {
            this.taskQueryService.loadVerificationDetail("wlbverificationDetail", this.userSession.getString(CommonUtils.phoneNumberKey), this.resourceBean.getVerificationid(), resid, restype, this.orderId);
        }
    }

    /**
     * Must run before loadData, since the reply handlers write into the views inflated here. A
     * patrolled layout skips bindViews, so the button and text fields stay null in that mode.
     */
    public View createView() {
        if ("Y".equals(this.resourceBean.getIspatroled())) {
            this.rootView = LayoutInflater.from(this.context).inflate(2131427640, null);
            this.pullListView = (PullToRefreshListView) ViewFinder.findView(this.rootView, 2131231800);
            // A transparent selector removes the row highlight, since the saved results are for
            // reading only.
            this.pullListView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
            this.pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            this.rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_resource_check, null);
            bindViews();
        }
        return this.rootView;
    }

    /**
     * A successful vehicle submit closes the activity straight after the toast.
     */
    @Override
    public void onVehicleInfoSubmitted(String str) {
        ToastUtils.showToast(this.context, "车辆信息提交成功");
        LoadingDialog.dismissLoading();
        this.activity.finish();
    }

    @Override
    public void showVerificationGroups(String json) {
        // groupData must be in place before showVerificationItems builds the children, which is why the item
        // request is only made from here.
        this.checkbean = JsonHelper.getInstance().fromJson(json, InspectSiteCheckBean.class);
        this.groupData = this.checkbean.getValue();
        loadItemDetail();
    }

    /**
     * During a batch save this reply counts as a successful commit.
     */
    @Override
    public void showBody(String str) {
        if (this.submitting) {
            onSubmitComplete(false);
        } else {
            LoadingDialog.dismissLoading();
        }
    }

    @Override
    public void showQuery(String str) {
        if (this.submitting) {
            ToastUtils.showToast(this.activity, "提交失败！");
            onSubmitComplete(true);
        } else {
            LoadingDialog.dismissLoading();
        }
    }

    /**
     * For a patrolled resource the saved results are parsed and shown directly. A code other than
     * "0" stops here; a toast with the error message appears only when redirectOnAuthError returns
     * true. An empty result list leaves the list blank. Otherwise the groups and items are
     * rebuilt.
     */
    @Override
    public void showVerificationItems(String json) {
        LoadingDialog.dismissLoading();
        if ("Y".equals(this.resourceBean.getIspatroled())) {
            InspectSiteCheckItemedBean inspectSiteCheckItemedBean = JsonHelper.getInstance().fromJson(json, InspectSiteCheckItemedBean.class);
            if (inspectSiteCheckItemedBean != null) {
                if (!"0".equals(inspectSiteCheckItemedBean.code)) {
                    if (CommonUtils.redirectOnAuthError(this.context, inspectSiteCheckItemedBean.code)) {
                        ToastUtils.showToast(this.context, CommonUtils.getErrorMessage(inspectSiteCheckItemedBean.code));
                        return;
                    }
                    return;
                }
                List<InspectSiteCheckItemedBean.ValueBean> values = inspectSiteCheckItemedBean.value;
                if (values == null || values.size() <= 0) {
                    return;
                }
                InspectSiteCheckItemAdapter checkedAdapter = new InspectSiteCheckItemAdapter<>(this.context, inspectSiteCheckItemedBean.value);
                this.pullListView.setAdapter(checkedAdapter);
                return;
            }
            return;
        }
        // Cleared first so that a repeated item reply replaces the groups rather than appending a
        // second copy.
        this.childData.clear();
        this.list = JsonHelper.getInstance().fromJson(json, InspectSiteCheckItemBean.class).getValue();
        this.checkbean.getTotal();
        // With no groups no adapter is set, so the list stays empty and allItemsChecked keeps
        // failing.
        if (!CommonUtils.isEmptyObject(this.groupData)) {
            // Files the items by matching item names, for example groups A and B with items A1, B1
            // and A2 give [[A1, A2], [B1]]. An item that matches no group is left out of the list,
            // yet the batch save still sends it.
            for (InspectSiteCheckBean.ValueBean valueBean : this.groupData) {
                String itemname = valueBean.getItemname();
                ArrayList<InspectSiteCheckItemBean.ValueBean> groupItems = new ArrayList<>();
                for (InspectSiteCheckItemBean.ValueBean itemBean : this.list) {
                    if (itemname.equals(itemBean.getItemname())) {
                        // Copying the default into info makes a preset item count as checked in
                        // allItemsChecked, and the batch save sends it.
                        if (!CommonUtils.isEmptyObject((Object) itemBean.getDefaultvalue())) {
                            itemBean.setInfo(itemBean.getDefaultvalue());
                        }
                        groupItems.add(itemBean);
                    }
                }
                this.childData.add(groupItems);
            }
            this.datas.put(this.groupData, this.childData);
            // The adapter takes this view as its ItemActionListener, so item clicks, photo clicks
            // and input changes call back into onItemClick, onPhotoClick and onInputChanged.
            InspectSiteAdapter2 inspectSiteAdapter2 = new InspectSiteAdapter2(this.activity, this.groupData, this.childData, this);
            this.checkListView.setAdapter(inspectSiteAdapter2);
            this.checkListView.setOnChildClickListener(this);
            this.checkListView.setOnGroupExpandListener(this);
        }
    }

    /**
     * Action 1 closes the activity once the dialog is dismissed, first setting result 109 when the
     * resource came from the device list.
     */
    @Override
    public void onBarcodeSaved(String str) {
        LoadingDialog.dismissLoading();
        showResultDialog("二维码保存成功", 1);
    }

    /**
     * Only closes the loading dialog, so the screen stays as it was; onRequestFailed,
     * onSaveFailed, showWarning and onVerificationGroupsFailed do the same.
     */
    @Override
    public void onRequestError(Object obj) {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void showPrompt(String str) {
        if (this.submitting) {
            onSubmitComplete(false);
        } else {
            LoadingDialog.dismissLoading();
        }
    }

    /**
     * The activity closes even when the vehicle submit fails.
     */
    @Override
    public void onVehicleInfoSubmitError(Object obj) {
        LoadingDialog.dismissLoading();
        this.activity.finish();
    }

    @Override
    public void onRequestFailed(Object obj) {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onSubmitError(Throwable th) {
        if (this.submitting) {
            ToastUtils.showToast(this.activity, "提交失败！");
            onSubmitComplete(true);
        } else {
            LoadingDialog.dismissLoading();
        }
    }

    @Override
    public void onSaveFailed(Throwable th) {
        LoadingDialog.dismissLoading();
    }

    /**
     * Returns true to use up the tap; work on an item goes through the adapter's listener
     * callbacks instead.
     */
    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        InspectSiteCheckItemBean.ValueBean valueBean = this.childData.get(groupPosition).get(childPosition);
        return true;
    }

    /**
     * Handles the three bound controls: car scan, submit (leave site) and save (batch commit).
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.rl_car_scan) {
            if (id != R.id.submit_but) {
                if (id == R.id.saveBtn && allItemsChecked()) {
                    // Counters are reset before any request goes out, so replies from an earlier
                    // batch cannot carry over.
                    this.pendingCount = 0;
                    this.submitting = true;
                    this.submitFailed = false;
                    LoadingDialog.showLoadingDialog(this.context, "");
                    // Each picked CHOOSE item raises pendingCount and is sent. For example, three
                    // picked items give a count of 3, and the third reply to be counted shows the
                    // dialog. Items of other input types are not sent here.
                    for (InspectSiteCheckItemBean.ValueBean valueBean : this.list) {
                        if (valueBean.getInputtype().equals("CHOOSE") && !CommonUtils.isEmptyObject((Object) valueBean.getInfo())) {
                            this.pendingCount++;
                            commitItemBean(valueBean.getInfo(), valueBean);
                        }
                    }
                    // When no CHOOSE item has a value nothing is sent, so the activity closes
                    // right away instead of waiting for replies.
                    if (this.pendingCount == 0) {
                        LoadingDialog.dismissLoading();
                        this.activity.finish();
                    }
                }
            } else if (allItemsChecked()) {
                // Leaving the site is allowed only after every item passes allItemsChecked.
                showLoading();
                // The leave request's reply (showTime) closes the dialog and shows the leave time.
                this.taskQueryService.leaveSite("xgxoutsite", this.userSession.getString(CommonUtils.phoneNumberKey), this.resourceBean.getResid(), this.resultId, "", "");
            }
        } else {
            // Opens the scanner under request code 87; onActivityResult writes the returned car
            // number into carNumberText.
            Intent intent = new Intent();
            intent.setClass(this.context, MipcaActivityCapture.class);
            this.activity.startActivityForResult(intent, 87);
        }
    }

    @Override
    public void showWarning(String str) {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void showTime(String json) {
        LoadingDialog.dismissLoading();
        InspectSiteleaveCheck inspectSiteleaveCheck = JsonHelper.getInstance().fromJson(json, InspectSiteleaveCheck.class);
        // Once a leave time exists, the submit button is
        // replaced by the "离开" text.
        this.submitButton.setVisibility(View.GONE);
        this.leaveTime.setVisibility(View.VISIBLE);
        this.leaveTime.setText(inspectSiteleaveCheck.getOuttime() + "离开");
    }

    /**
     * Remembers the item so that the photo result under request 206 attaches its imageId to it.
     * The resource's taskCode is passed as the "orderid" extra.
     */
    @Override
    public void onPhotoClick(InspectSiteCheckItemBean.ValueBean valueBean) {
        String taskCode = this.resourceBean.taskCode;
        this.valueBeans = valueBean;
        Intent intent = new Intent(this.activity, CheckPhotoActvity.class);
        intent.putExtra("orderid", taskCode);
        this.activity.startActivityForResult(intent, 206);
    }

    // Counts down the outstanding item submissions and shows the overall result once all have answered.
    private synchronized void onSubmitComplete(boolean failed) {
        if (failed) {
            this.submitFailed = true;
        }
        // synchronized keeps each decrement and zero check together, since every batch reply goes
        // through here.
        this.pendingCount--;
        // Only the reply that brings the count to exactly zero shows the dialog, and confirming it
        // closes the activity.
        if (this.pendingCount == 0) {
            LoadingDialog.dismissLoading();
            DialogUtils.showSingleButtonDialog(this.context, this.submitFailed ? "提交失败!" : "提交成功!", 4, "提示", new DialogCallback() {
                @Override
                public void onConfirm() {
                    ResourceCheckView2.this.activity.finish();
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    @Override
    public void onVerificationGroupsFailed(Throwable th) {
        LoadingDialog.dismissLoading();
    }

    /**
     * Both dialog buttons pass the same action to handleDialogAction, so cancelling acts the same
     * as confirming.
     */
    public void showResultDialog(String message, final int action) {
        DialogUtils.showSingleButtonDialog(this.context, message, 5, null, new DialogCallback() {
            @Override
            public void onCancel() {
                ResourceCheckView2.this.handleDialogAction(action);
            }

            @Override
            public void onConfirm() {
                ResourceCheckView2.this.handleDialogAction(action);
            }
        });
    }

    /**
     * Batch version of commitItem. It takes the item as a parameter, leaves valueBeans and
     * submitting unchanged, opens no dialog of its own and uses "" where commitItem uses null for
     * attvalue. Device-list items get the same "&key=value" suffix as in commitItem.
     */
    private void commitItemBean(String value, InspectSiteCheckItemBean.ValueBean valueBean) {
        String attvalue;
        if (this.taskQueryService == null) {
            return;
        }
        String restype = this.resourceBean.getRestype();
        String resid = this.resourceBean.getResid();
        if ("是".equals(valueBean.attvalue_isneed)) {
            attvalue = CommonUtils2.isNullOrEmpty(valueBean.attvalueaf) ? "" : valueBean.attvalueaf;
        } else {
            attvalue = "";
        }
        if (this.resourceBean.isFromInspectSiteDevListView > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(value);
            sb.append("&deviceid=");
            sb.append(this.resourceBean.deviceId);
            sb.append("&devicename=");
            sb.append(this.resourceBean.deviceName);
            sb.append("&devicenametype=");
            sb.append(this.resourceBean.deviceType);
            sb.append("&barcode=");
            sb.append(this.resourceBean.barcode);
            this.taskQueryService.commitCheckItemsWithDeviceKeys("xgxhechacommititems", this.userSession.getString(CommonUtils.phoneNumberKey), valueBean.getId(), this.resultId, sb.toString(), valueBean.imageId, resid, restype, attvalue);
            return;
        }
        this.taskQueryService.commitCheckItems("xgxhechacommititems", this.userSession.getString(CommonUtils.phoneNumberKey), valueBean.getId(), this.resultId, value, valueBean.imageId, resid, restype, attvalue);
    }

    @Override
    public void showNoSiteAtLocation() {
        ToastUtils.showToast(this.context, "所在位置无站点");
        LoadingDialog.dismissLoading();
    }

    /**
     * Needed before loadData, which calls the presenter without a null check; the commit methods
     * return without sending when it is missing.
     */
    public void setPresenter(TaskQueryService taskQueryService) {
        this.taskQueryService = taskQueryService;
    }

    /**
     * A typed item that already shows a value (show > 0) is sent at once with its etState. Any
     * other item with a valuescope opens the picker under request 86. The row's text and icon
     * views are kept so the result can update them.
     */
    @Override
    public void onItemClick(View view, InspectSiteCheckItemBean.ValueBean valueBean, TextView textView, ImageView imageView, int position) {
        String valuescope = valueBean.getValuescope();
        String inputtype = valueBean.getInputtype();
        this.valueBeans = valueBean;
        if (!inputtype.equals("CHOOSE") && valueBean.getShow() > 0) {
            commitItem(valueBean.getEtState());
        } else if (!CommonUtils.isEmptyObject((Object) valuescope)) {
            this.valueText = textView;
            this.stateIcon = imageView;
            this.optionList = new ArrayList<>();
            try {
                // For example "A,B,C" gives the three options A, B and C, in order, for the
                // picker.
                this.mCheckType = valuescope.split(",");
            } catch (Exception e) {
            }
            for (String option : this.mCheckType) {
                this.optionList.add(option);
            }
            // Saves the adapter position to the session under "childPosition" before the picker
            // opens.
            this.userSession.putInt("childPosition", position);
            Intent intent = new Intent();
            intent.setClass(this.context, SelectPopupWindow.class);
            intent.putStringArrayListExtra("mDataList", this.optionList);
            intent.putExtra("resultCode", 86);
            this.activity.startActivityForResult(intent, 86);
        }
    }

    /**
     * Sends the etState as the adapter left it, so every input change becomes its own request.
     */
    @Override
    public void onInputChanged(InspectSiteCheckItemBean.ValueBean valueBean) {
        this.valueBeans = valueBean;
        commitItem(valueBean.getEtState());
    }

    /**
     * Action 1 closes the activity, setting result 109 first for resources from the device list;
     * action 3 only closes it; any other action, such as 0 from allItemsChecked, does nothing.
     */
    private void handleDialogAction(int action) {
        if (action == 1) {
            if (!CommonUtils.isEmptyObject(this.resourceBean) && this.resourceBean.isFromInspectSiteDevListView > 0) {
                this.activity.setResult(109);
            }
            this.activity.finish();
        } else if (action == 3) {
            this.activity.finish();
        }
    }

    /**
     * Takes the activity results for the request codes this view starts. Each branch uses the row
     * views and valueBeans saved when the request began.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 86) {
            if (data != null) {
                String selected = null;
                try {
                    selected = data.getStringExtra("select");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty or missing choice falls back to the first valuescope option.
                if (CommonUtils.isEmptyObject((Object) selected)) {
                    selected = this.mCheckType[0];
                }
                this.stateIcon.setVisibility(View.VISIBLE);
                this.valueBeans.setShow(1);
                if (!CommonUtils.isEmptyObject((Object) selected)) {
                    this.valueBeans.setInfo("" + selected);
                    this.valueText.setText("" + selected);
                    // Picking the item's exception value first asks for the value after checking;
                    // every other choice is sent right away.
                    if (this.valueBeans.getExceptionvalue().equals(selected)) {
                        promptInputAndCommit(selected, this.valueBeans);
                    } else {
                        commitItem(selected);
                    }
                } else {
                    commitItem(selected);
                    this.valueBeans.setInfo("");
                    this.valueText.setText("");
                }
            } else {
                this.valueBeans.setShow(0);
                this.valueBeans.setInfo("");
                this.valueText.setText("");
            }
        } else if (requestCode == 87) {
            try {
                // The car number is shown only when the scan returns both a carid and a carnumber
                // that are not empty.
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("carid")) && !TextUtils.isEmpty(data.getStringExtra("carnumber"))) {
                    this.carNumberText.setText(data.getStringExtra("carnumber"));
                    data.getStringExtra("carid");
                    data.getStringExtra("carnumber");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 27) {
            int pollDelay = InspectSiteCheckActivity.pollDelayFirst;
            // An "isUp" of 0, or a missing one, clears the row's value; upFlag keeps the last flag
            // received.
            if (data != null && (this.upFlag = data.getIntExtra("isUp", 0)) == 0) {
                this.valueBeans.setInfo("");
                this.valueText.setText("");
            }
        } else if (requestCode == 206 && data != null) {
            try {
                this.imageId = data.getStringExtra("imageId");
            } catch (Exception e) {
                e.printStackTrace();
            }
            InspectSiteCheckItemBean.ValueBean valueBean = this.valueBeans;
            valueBean.imageId = this.imageId;
            String inputtype = valueBean.getInputtype();
            String valuescope = this.valueBeans.getValuescope();
            if (!inputtype.equals("CHOOSE") && this.valueBeans.getShow() > 0) {
                commitItem("" + this.valueBeans.getEtState());
            } else if (!CommonUtils.isEmptyObject((Object) valuescope)) {
                commitItem("" + this.valueBeans.getInfo());
            }
        }
    }

    /**
     * The input dialog starts with the current attvalueaf. Confirming stores the entered text and
     * then sends the choice, with attvalue going out only when attvalue_isneed is "是". Cancelling
     * sends nothing, though the row already shows the choice.
     */
    private void promptInputAndCommit(final String value, final InspectSiteCheckItemBean.ValueBean valueBean) {
        DialogUtils.showInputDialog(this.activity, CommonUtils2.nullToEmpty(valueBean.attvalueaf), "请输入核查后的值", " 确定", "取消", new InputCallback() {
            @Override
            public void onConfirm(String attvalueaf) {
                valueBean.attvalueaf = attvalueaf;
                ResourceCheckView2.this.commitItem(value);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * The MainView callbacks below do nothing on this screen, and they leave any open loading
     * dialog as it is.
     */
    @Override
    public void showTemplateContent(String str) {
    }

    @Override
    public void onArrivalFailed(Object obj) {
    }

    @Override
    public void showArrival(String str) {
    }

    @Override
    public void reset() {
    }

    @Override
    public void clearForm() {
    }

    /**
     * Group expansion needs no handling; the listener is registered together with the adapter.
     */
    @Override
    public void onGroupExpand(int groupPosition) {
    }

    @Override
    public void showTemplateItems(String str) {
    }
}
