/*
 * Shows the details of one order. createView inflates the layout, binds the views and at once asks
 * the presenter for the order, so setPresenter must be called before createView. The response
 * reaches showData, which copies fields from the orderDetail object into string fields, and
 * bindDetails then writes them to the text views. After layout, the title and process description
 * are checked for ellipsis, and each expand toggle appears only when its text is cut off. The
 * toggle switches that text between one line and up to 100. A history button opens a score history
 * screen with values passed on from the launching bundle.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.activity.FlyCheckHistoryScoreActivity;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import app.callback.ListView3;
import app.presenter.ResultQueryPresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailView2 extends BaseMessageView implements ListView3, View.OnClickListener {
    Bundle arguments;
    private TextView orderIdText;
    private TextView titleText;
    private TextView regionNameText;
    private TextView faultCountyText;
    private TextView orgNameText;
    private TextView groupNameText;
    private TextView createTimeText;
    private TextView processTimeText;
    private TextView siteNameText;
    private TextView siteAddrText;
    private TextView faultReasonText;
    private TextView processDescText;
    private TextView processMeasureText;
    private RelativeLayout titleExpandLayout;
    /**
     * False means collapsed. The first tap on the toggle expands the title.
     */
    private boolean titleExpanded;
    private ImageView titleExpandIcon;

    /**
     * Built after super(context) has set context, because field initializers run after the super
     * constructor.
     */
    private EncryptedPreferences prefs = new EncryptedPreferences(context);

    ResultQueryPresenter presenter;


    /**
     * All detail fields start as "", so a response with an empty orderDetail binds empty text.
     */
    private String orderId = "";
    private String title = "";
    private String regionName = "";
    private String faultCounty = "";
    private String orgName = "";
    private String groupName = "";
    private String createTime = "";
    private String processTime = "";
    private String siteName = "";
    private String siteAddr = "";
    private String faultReason = "";
    private String processDesc = "";
    private String processMeasure = "";
    private RelativeLayout processDescExpandLayout;
    private boolean processDescExpanded;
    private ImageView processDescExpandIcon;
    private RelativeLayout historyButton;
    Activity activity;

    View rootView;

    public OrderDetailView2(Context context, Bundle bundle) {
        super(context);

        arguments = bundle;
        // The context must be an Activity or this cast throws ClassCastException.
        activity = (Activity)(this.context);

    }
    public void setPresenter(ResultQueryPresenter presenter) {
        this.presenter = presenter;
    }
    /**
     * Writes all cached fields to the views, then queues two checks that run after layout, once
     * the text has been measured.
     */
    private void bindDetails() {
        orderIdText.setText(orderId);
        titleText.setText(title);
        regionNameText.setText(regionName);
        faultCountyText.setText(faultCounty);
        orgNameText.setText(orgName);
        groupNameText.setText(groupName);
        createTimeText.setText(createTime);
        processTimeText.setText(processTime);
        siteNameText.setText(siteName);
        siteAddrText.setText(siteAddr);
        faultReasonText.setText(faultReason);
        processDescText.setText(processDesc);
        processMeasureText.setText(processMeasure);
        // check ellipsize
        this.titleText.post(new Runnable() {
            @Override
            public void run() {
                // getLayout is null until the view has been laid out. In that case no check is
                // made and the toggle keeps its current visibility.
                Layout layout = titleText.getLayout();
                if (layout != null) {
                    int lastLine = layout.getLineCount() - 1;
                    // Only the last visible line can carry the ellipsis, so a positive ellipsis
                    // count there means the text is truncated and the expand toggle is needed.
                    if (lastLine >= 0) {
                        // check current linecount ellipsize
                        if (layout.getEllipsisCount(lastLine)> 0) {
                            titleExpandLayout.setVisibility(View.VISIBLE);
                        }
                        else{
                            titleExpandLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        this.processDescText.post(new Runnable() {
            @Override
            public void run() {
                // Same post-layout ellipsis check as for the title, applied to the process
                // description and its toggle.
                Layout layout = processDescText.getLayout();
                if (layout != null) {
                    int lastLine = layout.getLineCount() - 1;
                    if (lastLine >= 0) {
                        // check current linecount ellipsize
                        if (layout.getEllipsisCount(lastLine)> 0) {
                            processDescExpandLayout.setVisibility(View.VISIBLE);
                        }
                        else{
                            processDescExpandLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Starts the request as soon as the views are bound. A null presenter here throws
     * NullPointerException.
     */
    private void initViews() {
        orderIdText = ViewFinder.findView(rootView, R.id.order_id_tv);
        titleText = ViewFinder.findView(rootView, R.id.order_title_tv);
        regionNameText = ViewFinder.findView(rootView, R.id.order_region_tv);
        faultCountyText = ViewFinder.findView(rootView, R.id.order_fault_location_tv);
        orgNameText = ViewFinder.findView(rootView, R.id.order_organization_tv);
        groupNameText = ViewFinder.findView(rootView, R.id.order_group_tv);
        createTimeText = ViewFinder.findView(rootView, R.id.order_create_time_tv);
        processTimeText = ViewFinder.findView(rootView, R.id.order_process_time_tv);
        siteNameText = ViewFinder.findView(rootView, R.id.order_site_name_tv);
        siteAddrText = ViewFinder.findView(rootView, R.id.order_site_addr_tv);
        faultReasonText = ViewFinder.findView(rootView, R.id.order_fault_reason_tv);
        processDescText = ViewFinder.findView(rootView, R.id.order_process_desc_tv);
        processMeasureText = ViewFinder.findView(rootView, R.id.order_process_measure_tv);
        titleExpandIcon = ViewFinder.findView(rootView, R.id.title_expand_icon);
        titleExpandLayout = ViewFinder.findView(rootView, R.id.title_expand_layout);
        titleExpandLayout.setOnClickListener(this);
        processDescExpandIcon = ViewFinder.findView(rootView, R.id.process_desc_expand_icon);
        processDescExpandLayout = ViewFinder.findView(rootView, R.id.process_desc_expand_layout);
        processDescExpandLayout.setOnClickListener(this);
        historyButton = ViewFinder.findView(rootView, R.id.history_button);

        historyButton.setOnClickListener(this);
        // Only taskType and orderId from the bundle feed the request. The history button reads its
        // extras from the bundle again when tapped.
        String resId = arguments.getString("resId");
        String restype = arguments.getString("restype");
        String taskType = arguments.getString("taskType");
        String resName = arguments.getString("resName");
        String orderId = arguments.getString("orderId");
        // loading
        LoadingDialog.showLoadingDialog(context,"正在加载数据");
        // The dialog opened just before is dismissed in showData, showLoading or showFailure.
        presenter.queryResult("xgxGetOrderDetails",prefs.getString(CommonUtils.phoneNumberKey),taskType,orderId);

    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.order_detail, null);
        initViews();
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Built before the switch, but only the history case fills and uses it.
        Intent intent = new Intent();

        switch (view.getId()) {
            // expand title
            case R.id.title_expand_layout:
                // Each tap flips the state: expanded shows up to 100 lines with the up icon,
                // collapsed shows 1 line with the down icon.
                if (!titleExpanded) {
                    titleExpandIcon.setBackgroundResource(R.drawable.up_show);
                    titleText.setMaxLines(100);
                    titleExpanded = true;
                }
                else{
                    titleExpandIcon.setBackgroundResource(R.drawable.down_show);
                    titleText.setMaxLines(1);
                    titleExpanded = false;
                }
                break;
            // expand processdesc.
            case R.id.process_desc_expand_layout:
                // Same toggle as the title, using its own state flag.
                if (!processDescExpanded) {
                    processDescExpandIcon.setBackgroundResource(R.drawable.up_show);
                    processDescText.setMaxLines(100);
                    processDescExpanded = true;
                }
                else{
                    processDescExpandIcon.setBackgroundResource(R.drawable.down_show);
                    processDescText.setMaxLines(1);
                    processDescExpanded = false;
                }
                break;
            case R.id.history_button:
                // score history
                intent.putExtra("FROM_ACT", "101");
                // Values are copied straight from the launching bundle, along with the fixed
                // FROM_ACT "101".
                intent.putExtra("resId",arguments.getString("resId"));
                intent.putExtra("restype",arguments.getString("restype"));
                intent.putExtra("resName",arguments.getString("resName"));
                intent.putExtra("taskId",arguments.getString("taskId"));
                intent.putExtra("taskType",arguments.getString("taskType"));
                intent.setClass(context,FlyCheckHistoryScoreActivity.class);
                context.startActivity(intent);
                break;
        }
    }

    @Override
    public void showData(String response) throws JSONException {
        // The dialog is dismissed before parsing, so a JSONException thrown below does not leave
        // it showing.
        LoadingDialog.dismissLoading();
        JSONObject r = new JSONObject(response);
        // getJSONObject throws JSONException if the key is missing or is not an object. The
        // exception propagates out of showData.
        JSONObject orderDetail = r.getJSONObject("orderDetail");
        // Fields are only replaced when the object has at least one key. Each getString throws if
        // its key is absent.
        if (orderDetail != null && orderDetail.length() != 0) {
            orderId = orderDetail.getString("EOMS_ID");
            title = orderDetail.getString("TITLE");
            regionName = orderDetail.getString("REGIONNAME");
            faultCounty = orderDetail.getString("FAULTCOUNTY");
            orgName = orderDetail.getString("ORGNAME");
            groupName = orderDetail.getString("GROUPNAME");
            createTime = orderDetail.getString("CREATETIME");
            processTime = orderDetail.getString("PROCESSTIME");
            siteName = orderDetail.getString("SITENAME");
            siteAddr = orderDetail.getString("SITEADDR");
            faultReason = orderDetail.getString("FAULTREASON");
            processDesc = orderDetail.getString("PROCESSDESC");
            processMeasure = orderDetail.getString("PROCESSMEASURE");
        }
        // Runs even when no fields were replaced, so the views show the previous or initial ""
        // values.
        bindDetails();
    }

    @Override
    public void showLoading() {
        // no data
        ToastUtils.showToast(context, "已办工单详情无数据！");
        // Used as the callback for an empty result: it shows a no-data toast and closes the
        // loading dialog.
        LoadingDialog.dismissLoading();
    }

    @Override
    public void showFailure(Throwable exception) {
        // request error
        ToastUtils.showToast(context, "已办工单详情接口出错！");
        // Only a fixed message is shown; the exception's details are not displayed.
        LoadingDialog.dismissLoading();
    }


}
