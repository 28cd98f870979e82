/*
 * Lets the user pick one string from the "mDataList" list in the arguments and returns it to the
 * hosting Activity as a result. createView inflates the layout and wires the picker and two
 * buttons. The picker's select callback records the current choice. Confirm sends that choice back
 * under the "resultCode" from the arguments and then finishes the Activity.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.callback.DangerDetailView;
import app.presenter.ContextMinimalPresenter;

import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.view.PickerView;

public class PickerSelectView extends BaseMessageView implements DangerDetailView, View.OnClickListener {

	View view;
	PickerView picker;
	private TextView cancelButton;  //取消
	private TextView confirmButton;  //确定
	String selectedValue;
	Bundle args;
	Activity activity;

	public PickerSelectView(Context context, Bundle args) {
		super(context);
		this.args = args;
		// The context must be an Activity, since the buttons finish it and set its result.
		activity = (Activity) this.context;
	}

	private void initViews() {
		picker = (PickerView) ViewFinder.findView(view, R.id.picker_view);
		picker.setData(args.getStringArrayList("mDataList"));
		picker.setOnSelectListener(new PickerView.OnSelectListener() {
			@Override
			public void onSelect(String text) {
				selectedValue = text;
			}
		});
		cancelButton = (TextView)ViewFinder.findView(view, R.id.cancel_btn);
		confirmButton = (TextView)ViewFinder.findView(view, R.id.confirm_btn);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	public View createView() {
		view = LayoutInflater.from(context).inflate(R.layout.activity_picker, null);
		initViews();
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancel_btn:
				// Cancel finishes without calling setResult.
				activity.finish();
				break;
			case R.id.confirm_btn:
				Intent intent = new Intent();
				// When the picker never reported a selection, the middle entry is used: size / 2
				// gives index 2 for both 5 and 4 entries. With an empty list and no selection, a
				// null "select" extra is returned.
				if(CommonUtils.isEmptyObject(selectedValue)&&!CommonUtils.isEmptyObject(args.getStringArrayList("mDataList"))){
					selectedValue = args.getStringArrayList("mDataList").get(args.getStringArrayList("mDataList").size()/2);
				}

				intent.putExtra("select",selectedValue);
				activity.setResult(args.getInt("resultCode"),intent);
				activity.finish();
				break;
		}
	}

	public void onEventReceived(ContextMinimalPresenter event) {

	}

}
