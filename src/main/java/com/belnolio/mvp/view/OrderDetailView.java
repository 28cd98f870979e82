/*
 * Shows one work order's details, fetched as soon as the view is built. createView finds the
 * views, opens a loading dialog and asks the presenter for the order detail using the stored phone
 * number and the Bundle's taskType and orderId. onResult copies the "orderDetail" fields into
 * string fields, and bindData pushes them into the TextViews and checks whether the one-line title
 * is truncated. Two rows react to clicks: one toggles the full title, the other opens
 * FlyCheckHistoryScoreActivity with values from the Bundle.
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

import app.callback.TaskView2;
import app.presenter.RecordSubmitPresenter;

import com.belnolio.R;
import com.belnolio.activity.FlyCheckHistoryScoreActivity;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailView extends BaseMessageView implements TaskView2,View.OnClickListener {
	View rootView;
	private TextView taskCodeText;
	private TextView troubleTitleText;
	private TextView cityText;
	private TextView countyText;
	private TextView maintenanceText;
	private TextView stationText;
	private TextView networkElementText;
	private TextView troubleTimeText;
	private TextView deadlineText;
	private TextView processTimeText;
	private TextView alarmLevelText;
	private TextView clearTimeText;
	private TextView renewTimeText;
	private TextView measureText;
	private ImageView expandIcon;
	private RelativeLayout ellipsisLayout;
	private RelativeLayout historyLayout;
	RecordSubmitPresenter presenter;
	Bundle args;
	Activity activity;
	/**
	 * False while the title is collapsed to one line; onClick flips it each time the expand row is
	 * tapped.
	 */
	private boolean expanded;
	private EncryptedPreferences requestHelper;
	/**
	 * The string fields hold the last values copied from "orderDetail" and start empty, so
	 * bindData shows blanks when nothing was copied.
	 */
	private String taskCode="";
	private String troubleTitle="";
	private String city="";
	private String county="";
	private String maintenanceName="";
	private String stationName="";
	private String networkElementName="";
	private String troubleTime="";
	private String deadline="";
	private String processTime="";
	private String alarmLevel="";
	private String clearTime="";
	private String renewTime="";
	private String processMeasure="";
	
	/**
	 * The context is cast to Activity, so it must be one; the Bundle supplies the request and
	 * navigation values.
	 */
	public OrderDetailView(Context context,Bundle bundle){
		super(context);
		this.requestHelper = new EncryptedPreferences(this.context);
		args = bundle;
		this.activity = (Activity)this.context;
	}
	
	/**
	 * Must run after initViews has found the views; onResult calls it after every response it
	 * parses.
	 */
	private void bindData(){
		taskCodeText.setText(taskCode);
		troubleTitleText.setText(troubleTitle);
		cityText.setText(city);
		countyText.setText(county);
		maintenanceText.setText(maintenanceName);
		stationText.setText(stationName);
		networkElementText.setText(networkElementName);
		troubleTimeText.setText(troubleTime);
		deadlineText.setText(deadline);
		processTimeText.setText(processTime);
		alarmLevelText.setText(alarmLevel);
		clearTimeText.setText(clearTime);
		renewTimeText.setText(renewTime);
		measureText.setText(processMeasure);
		// show the expand button only when the title is cut off
		troubleTitleText.post(new Runnable() {
			@Override
			public void run() {
				// The layout is null until the text has been measured; then the expand row keeps
				// its current visibility.
				Layout l = troubleTitleText.getLayout();
				if (l != null) {
					int lines = l.getLineCount();  
					if (lines > 0) {
						// Ellipsized characters on the last visible line mean the title did not
						// fit.
						if (l.getEllipsisCount(lines - 1) > 0) {
							ellipsisLayout.setVisibility(View.VISIBLE);
						} else {
							ellipsisLayout.setVisibility(View.GONE);
						} 
					}  
				}
			}
		});
	}
	
	/**
	 * The presenter must be set before createView. The loading dialog opened here is closed in
	 * onResult, onNoData or onError.
	 */
	private void initViews(){
		taskCodeText = (TextView) ViewFinder.findView(rootView, R.id.id_TextView_taskCode);
		troubleTitleText = (TextView) ViewFinder.findView(rootView, R.id.id_TextView_troubleTitle);
		cityText = (TextView) ViewFinder.findView(rootView, R.id.id_TextView_city);
		countyText = (TextView) ViewFinder.findView(rootView, R.id.id_TextView_county);
		maintenanceText = (TextView) ViewFinder.findView(rootView, R.id.id_TextView_maintenance);
		stationText = (TextView) ViewFinder.findView(rootView, R.id.id_TextView_station);
		networkElementText = (TextView) ViewFinder.findView(rootView, R.id.id_TextView_networkElement);
		troubleTimeText = (TextView) ViewFinder.findView(rootView, R.id.id_TextView_troubleTime);
		deadlineText = (TextView) ViewFinder.findView(rootView, R.id.id_TextView_deadline);
		processTimeText = (TextView) ViewFinder.findView(rootView, R.id.id_TextView_processTime);
		alarmLevelText = (TextView) ViewFinder.findView(rootView, R.id.id_TextView_alarmLevel);
		clearTimeText = (TextView) ViewFinder.findView(rootView, R.id.id_TextView_clearTime);
		renewTimeText = (TextView) ViewFinder.findView(rootView, R.id.id_TextView_renewTime);
		measureText = (TextView) ViewFinder.findView(rootView, R.id.id_TextView_measure);
		expandIcon = (ImageView) ViewFinder.findView(rootView, R.id.id_ImageView_expandIcon);
		ellipsisLayout = (RelativeLayout)ViewFinder.findView(rootView, R.id.id_RelativeLayout_expand);
		ellipsisLayout.setOnClickListener(this);
		historyLayout = (RelativeLayout)ViewFinder.findView(rootView, R.id.id_RelativeLayout_history);
		historyLayout.setOnClickListener(this);
		String resId = args.getString("resId");
		String resType = args.getString("restype");
		String taskType = args.getString("taskType");
		String resName = args.getString("resName");
		String orderId = args.getString("orderId");
		LoadingDialog.showLoadingDialog(context, "正在加载数据");
		// The first argument names the server action; the stored phone number, task type and order
		// ID follow.
		presenter.loadFlyCheckOrder("xgxGetOrderDetails",requestHelper.getString(CommonUtils.phoneNumberKey),taskType,orderId);
	}
	
	public View createView() {
		rootView = LayoutInflater.from(context).inflate(R.layout.view_qxgd_ydsj,null);
		initViews();
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_RelativeLayout_expand:
			if(!expanded){
				expandIcon.setBackgroundResource(R.drawable.z_down);
				troubleTitleText.setMaxLines(100);
				expanded = true;
			}else{
				expandIcon.setBackgroundResource(R.drawable.z_up);
				troubleTitleText.setMaxLines(1);
				expanded = false;
			}
			break;
		case R.id.id_RelativeLayout_history:
			// Passes the Bundle's resId, restype, resName, taskId and taskType on, with FROM_ACT
			// set to "101".
			Intent intent = new Intent();
			intent.putExtra("FROM_ACT", "101");
	        intent.putExtra("resId", args.getString("resId"));
	        intent.putExtra("restype", args.getString("restype"));
	        intent.putExtra("resName", args.getString("resName"));
	        intent.putExtra("taskId", args.getString("taskId"));
	        intent.putExtra("taskType", args.getString("taskType"));
	        intent.setClass(context, FlyCheckHistoryScoreActivity.class);
	        // Started from the Activity context, so no new-task flag is needed.
	        context.startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	public void setPresenter(RecordSubmitPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onResult(String result) throws JSONException {
		LoadingDialog.dismissLoading();
		JSONObject jsonObj = new JSONObject(result);
		JSONObject jsonObject = jsonObj.getJSONObject("orderDetail");
		// An empty object skips the copy, but bindData still runs and shows the previous or empty
		// values.
		if(jsonObject != null && jsonObject.length() != 0){
			taskCode = jsonObject.getString("TASK_CODE");
			troubleTitle = jsonObject.getString("TROUBLE_TITLE");
			city = jsonObject.getString("CITY");
			county = jsonObject.getString("FAULTCOUNTY");
			maintenanceName = jsonObject.getString("MAINTENANCE_NAME");
			stationName = jsonObject.getString("STATION_NAME");
			networkElementName = jsonObject.getString("NETWORKELEMENTNAME");
			troubleTime = jsonObject.getString("TROUBLE_TIME");
			deadline = jsonObject.getString("DEADLINE");
			processTime = jsonObject.getString("PROCESSTIME");
			alarmLevel = jsonObject.getString("ALARMLEVEL");
			clearTime = jsonObject.getString("FAULTCLEARTIME");
			renewTime = jsonObject.getString("BUSINESSRENEWTIME");
			processMeasure = jsonObject.getString("PROCESSMEASURE");
		}
		bindData();
	}

	@Override
	public void onNoData() {
		// Shows a notice for an empty result and closes the loading dialog; the fields keep their
		// empty defaults.
		ToastUtils.showToast(context, "已办工单详情无数据！");
		LoadingDialog.dismissLoading();
	}

	@Override
	public void onError(Throwable e) {
		// Any failure from the presenter gets the same fixed message; the exception itself is not
		// shown.
		ToastUtils.showToast(context, "已办工单详情接口出错！");
		LoadingDialog.dismissLoading();
	}
	
}
