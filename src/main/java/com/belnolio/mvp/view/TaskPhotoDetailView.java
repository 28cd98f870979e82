/*
 * Shows a task's text details taken straight from the Bundle, plus two photo grids loaded from the
 * server. createView first runs initViews, which finds the views and asks the presenter for the
 * photo list by the Bundle's "id", then bindData fills the text fields; setPresenter must come
 * before createView. showPreview decrypts the "param" of the response, parses the "beforePhotos"
 * and "afterPhotos" arrays into two lists and hands each to an ImageFileAdapter on its grid. A
 * one-line task name can be expanded by tapping the expand row.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.AddressView;
import app.presenter.ItemPresenter;

import com.belnolio.R;
import com.belnolio.adapter.ImageFileAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.ProParaDetailObj;
import com.belnolio.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskPhotoDetailView extends BaseMessageView implements AddressView,View.OnClickListener {
	View rootView;
	private ItemPresenter presenter;
	private EncryptedPreferences prefs;
	Bundle args;
	private TextView taskNameText;
	private TextView taskTypeText;
	private TextView dealManText;
	private TextView taskDateText;
	private TextView dealTimeText;
	private TextView dealContentText;
	private TextView createDateText;
	private TextView belongAreaText;
	private ImageView expandIcon;
	Activity activity;
	private RelativeLayout expandButton;
	private RelativeLayout beforeLayout;
	private RelativeLayout afterLayout;
	/**
	 * False while the task name is shown on one line; flipped by each tap on the expand row.
	 */
	private boolean expanded;
	private MyGridView beforeGrid;
	private MyGridView afterGrid;
	/**
	 * The two photo lists are filled by showPreview and back the grid adapters.
	 */
	private List<ProParaDetailObj.ValueBean.AntennaBean.FilesBean> beforePhotos = new ArrayList<ProParaDetailObj.ValueBean.AntennaBean.FilesBean>();
	private List<ProParaDetailObj.ValueBean.AntennaBean.FilesBean> afterPhotos = new ArrayList<ProParaDetailObj.ValueBean.AntennaBean.FilesBean>();
	
	/**
	 * The context is cast to Activity, so it must be one.
	 */
	public TaskPhotoDetailView(Context context,Bundle bundle){
		super(context);
		this.prefs = new EncryptedPreferences(this.context);
		args = bundle;
		this.activity = (Activity)this.context;
	}
	
	/**
	 * Every text field comes from Bundle keys, not from the server response.
	 */
	private void bindData(){
		taskNameText.setText(args.getString("taskName"));
		// show the expand button only when the task name is cut off
		taskNameText.post(new Runnable() {
			@Override
			public void run() {
				Layout layout = taskNameText.getLayout();
				if (layout != null) {
					int lines = layout.getLineCount();  
					if (lines > 0) {
						if (layout.getEllipsisCount(lines - 1) > 0) {
							expandButton.setVisibility(View.VISIBLE);
						} else {
							expandButton.setVisibility(View.GONE);
						} 
					}  
				}
			}
		});
		
		taskTypeText.setText(args.getString("taskTypedis"));
		dealManText.setText(args.getString("dealMan"));
		taskDateText.setText(args.getString("taskDate"));
		// Both photo sections are shown before any photos have arrived.
		beforeLayout.setVisibility(View.VISIBLE);
		afterLayout.setVisibility(View.VISIBLE);
		createDateText.setText(args.getString("createdatedis"));
		dealTimeText.setText(args.getString("dealTime"));
		dealContentText.setText(args.getString("dealContent"));
		belongAreaText.setText(args.getString("belongare"));
	}
	
	private void initViews(){
		taskNameText = (TextView) ViewFinder.findView(rootView,R.id.id_TextView_taskName);
		taskTypeText = (TextView) ViewFinder.findView(rootView,R.id.id_TextView_taskType);
		dealManText = (TextView) ViewFinder.findView(rootView,R.id.id_TextView_dealMan);
		taskDateText = (TextView) ViewFinder.findView(rootView,R.id.id_TextView_taskDate);
		dealTimeText = (TextView) ViewFinder.findView(rootView,R.id.id_TextView_dealTime);
		dealContentText = (TextView) ViewFinder.findView(rootView,R.id.id_TextView_dealContent);
		expandIcon = (ImageView) ViewFinder.findView(rootView,R.id.id_ImageView_expandIcon);
		expandButton = (RelativeLayout) ViewFinder.findView(rootView,R.id.id_RelativeLayout_expand);
		beforeLayout = (RelativeLayout) ViewFinder.findView(rootView,R.id.id_RelativeLayout_before);
		afterLayout = (RelativeLayout) ViewFinder.findView(rootView,R.id.id_RelativeLayout_after);
		createDateText = (TextView) ViewFinder.findView(rootView,R.id.id_TextView_createDate);
		belongAreaText = (TextView) ViewFinder.findView(rootView,R.id.id_TextView_belongArea);
		beforeGrid = (MyGridView) ViewFinder.findView(rootView,R.id.id_MyGridView_before);
		afterGrid = (MyGridView) ViewFinder.findView(rootView,R.id.id_MyGridView_after);
		expandButton.setOnClickListener(this);
		
		// The request sends the action name, the stored phone number and the task's "id" from the
		// Bundle.
		presenter.loadItems("getElctricPhotoList",prefs.getString(CommonUtils.phoneNumberKey), args.getString("id"));
	}
	
	public View createView() {
		rootView = LayoutInflater.from(context).inflate(R.layout.activity_task_photodetail,null);
		// initViews must run first, because bindData writes to the views it finds.
		initViews();
		bindData();
		return rootView;
	}

	@Override
	public void showPreview(String param) throws JSONException {
		JSONObject jsonObj = new JSONObject(param);
		param = jsonObj.getString("param");
		String data = DesCipher.getInstance().decrypt(param);
        JSONObject jsonObject = new JSONObject(data);
    	String code = jsonObject.getString("code");
        if("0".equals(code)){
        	JSONArray beforeJSONArray = jsonObject.getJSONArray("beforePhotos");
    		for (int i = 0; i < beforeJSONArray.length(); i++) {
    			// Each array element is turned back into text and parsed by JsonUtils into one
    			// file entry.
    			ProParaDetailObj.ValueBean.AntennaBean.FilesBean file = JsonUtils.fromJson(beforeJSONArray.get(i).toString(),ProParaDetailObj.ValueBean.AntennaBean.FilesBean.class);
    			// Inserts at index i, so three entries land at positions 0, 1 and 2 in array
    			// order.
    			beforePhotos.add(i, file);
    		}
    		JSONArray afterJSONArray = jsonObject.getJSONArray("afterPhotos");
    		for (int i = 0; i < afterJSONArray.length(); i++) {
    			ProParaDetailObj.ValueBean.AntennaBean.FilesBean file = JsonUtils.fromJson(afterJSONArray.get(i).toString(),ProParaDetailObj.ValueBean.AntennaBean.FilesBean.class);
    			afterPhotos.add(i, file);
    		}
    		// Each grid gets a new adapter over its list after both lists are filled.
    		ImageFileAdapter beforeAdapter = new ImageFileAdapter(context, beforePhotos);
    		beforeGrid.setAdapter(beforeAdapter);
    		ImageFileAdapter afterAdapter = new ImageFileAdapter(context, afterPhotos);
    		afterGrid.setAdapter(afterAdapter);
        }else if(CommonUtils.redirectOnAuthError(context, jsonObject.optString("code"))){
        	String errormsg = CommonUtils.getErrorMessage(jsonObject.getString("code"));
        	ToastUtils.showToast(context, errormsg);
        }
	}

	@Override
	public void onPreviewError(Throwable exception) {
		// Only a toast is shown; the grids keep whatever they already display.
		ToastUtils.showErrorToast(context, exception);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_RelativeLayout_expand:
			if(!expanded){
				expandIcon.setBackgroundResource(R.drawable.z_down);
				taskNameText.setMaxLines(100);
				expanded = true;
			}else{
				expandIcon.setBackgroundResource(R.drawable.z_up);
				taskNameText.setMaxLines(1);
				expanded = false;
			}
			break;
		default:
			break;
		}
	}
	
	public void setPresenter(ItemPresenter presenter) {
		this.presenter = presenter;
	}
	
}
