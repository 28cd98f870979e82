/*
 * Shows one fault work order, identified by the "id" entry of the Bundle it is given, and lets the
 * user act on it. createView inflates the layout, initViews binds the widgets and builds tag chips
 * from the "tagname" argument, and loadDetail then asks the presenter for the detail, so
 * setPresenter must run before createView. The presenter calls back showDetail with a JSON body
 * whose "param" string is decrypted into the real result. The first element of that result's
 * "value" array fills the text fields, and the second element's "orderlist" fills a list of
 * orders. The action button sends signWorkOrder, and onSubmitResult closes the hosting activity
 * with result code 2.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.DangerListView;
import app.presenter.WorkOrderDetailPresenter2;

import com.google.android.flexbox.FlexboxLayout;
import com.belnolio.R;
import com.belnolio.adapter.AlarmOrderAdapter;
import com.belnolio.application.YddwApplication;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.Zjgd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaultDetailView extends BaseMessageView implements DangerListView, View.OnClickListener {

	View rootView;
	Bundle arguments;
	Activity activity;
	private WorkOrderDetailPresenter2 presenter;
	private FlexboxLayout tagLayout;
	private TextView titleText;
	private TextView levelText;
	private TextView timeText;
	private TextView limitText;
	private TextView t2LimitText;
	private TextView equipmentText;
	private TextView eomsIdText;
	private TextView networkNameText;
	private TextView unitNameText;
	private TextView unitSnText;
	private TextView unitAddrText;
	private TextView descriptionText;
	private TextView t1PersonText;
	private TextView t1TimeText;
	private TextView t1MeasuresText;
	private TextView intelligentText;
	private RelativeLayout intelligentLayout;
	private RelativeLayout replyTimeLayout;
	private TextView replyTimeText;
	private View replyTimeDivider;
	private RelativeLayout replyReasonLayout;
	private TextView replyReasonText;
	private View replyReasonDivider;

	/**
	 * Field initializers run after super(context) returns, so this reads whatever context the base
	 * view stored; the phone number read from it identifies the user in every request.
	 */
	private EncryptedPreferences preferences = new EncryptedPreferences(context);
	/**
	 * Filled only by showDetail from the second "value" element; the AlarmOrderAdapter is built
	 * over this same list.
	 */
	private ArrayList<Zjgd> orders = new ArrayList<>();
	private ListView orderListView;
	private TextView actionButton;
	private RelativeLayout orderListLayout;
	private RelativeLayout descriptionToggleLayout;
	private ImageView descriptionToggleIcon;
	private RelativeLayout summaryToggleLayout;
	private ImageView summaryToggleIcon;
	/**
	 * Tracks the summary toggle, which switches descriptionText between 5 and 100 lines.
	 */
	private boolean summaryExpanded;
	/**
	 * Tracks the description toggle, which switches titleText between 1 and 100 lines; the two
	 * flags pair with the opposite-sounding views, as onClick shows.
	 */
	private boolean descriptionExpanded;

	/**
	 * The cast requires an Activity context; any other Context throws ClassCastException here,
	 * before any view exists.
	 */
	public FaultDetailView(Context context, Bundle arguments) {
		super(context);
		this.arguments = arguments;
		activity = (Activity) this.context;
	}

	/**
	 * Inflates with a null parent and attachToRoot false, so the chip is returned unattached and
	 * initViews adds it to the flex layout itself.
	 */
	private View createTagView(String tag) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_danger_tag, null, false);
		TextView tagText = (TextView) view.findViewById(R.id.tag_text);
		tagText.setText(tag);
		return view;
	}

	private void loadDetail() {
		// The action button is made visible only when the caller passed a non-empty "button"
		// argument; otherwise it keeps the visibility from the layout.
		if (!TextUtils.isEmpty(arguments.getString("button"))) {
			actionButton.setVisibility(View.VISIBLE);
		}
		presenter.loadWorkOrderDetail("wlbfaultdetail",
				preferences.getString(CommonUtils.phoneNumberKey),
				arguments.getString("id"),
				"1",
				"10");
	}

	private void initViews() {
		tagLayout = (FlexboxLayout) ViewFinder.findView(rootView, R.id.tag_layout);
		titleText = (TextView) ViewFinder.findView(rootView, R.id.title_text);
		levelText = (TextView) ViewFinder.findView(rootView, R.id.level_text);
		timeText = (TextView) ViewFinder.findView(rootView, R.id.time_text);
		limitText = (TextView) ViewFinder.findView(rootView, R.id.limit_text);
		t2LimitText = (TextView) ViewFinder.findView(rootView, R.id.t2_limit_text);
		equipmentText = (TextView) ViewFinder.findView(rootView, R.id.equipment_text);
		eomsIdText = (TextView) ViewFinder.findView(rootView, R.id.eoms_id_text);
		networkNameText = (TextView) ViewFinder.findView(rootView, R.id.network_name_text);
		unitNameText = (TextView) ViewFinder.findView(rootView, R.id.unit_name_text);
		unitSnText = (TextView) ViewFinder.findView(rootView, R.id.unit_sn_text);
		unitAddrText = (TextView) ViewFinder.findView(rootView, R.id.unit_addr_text);
		descriptionText = (TextView) ViewFinder.findView(rootView, R.id.description_text);
		t1PersonText = (TextView) ViewFinder.findView(rootView, R.id.t1_person_text);
		t1TimeText = (TextView) ViewFinder.findView(rootView, R.id.t1_time_text);
		t1MeasuresText = (TextView) ViewFinder.findView(rootView, R.id.t1_measures_text);
		intelligentText = (TextView) ViewFinder.findView(rootView, R.id.intelligent_text);
		orderListView = (ListView) ViewFinder.findView(rootView, R.id.order_list_view);
		actionButton = (TextView) ViewFinder.findView(rootView, R.id.button_action);
		orderListLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.order_list_layout);
		intelligentLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.intelligent_layout);
		replyTimeLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.reply_time_layout);
		replyTimeText = (TextView) ViewFinder.findView(rootView, R.id.reply_time_text);
		replyTimeDivider = ViewFinder.findView(rootView, R.id.reply_time_divider);
		replyReasonLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.reply_reason_layout);
		replyReasonText = (TextView) ViewFinder.findView(rootView, R.id.reply_reason_text);
		replyReasonDivider = ViewFinder.findView(rootView, R.id.reply_reason_divider);
		descriptionToggleLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.description_toggle_layout);
		descriptionToggleIcon = (ImageView) ViewFinder.findView(rootView, R.id.description_toggle_icon);
		descriptionToggleLayout.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		summaryToggleLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.summary_toggle_layout);
		summaryToggleIcon = (ImageView) ViewFinder.findView(rootView, R.id.summary_toggle_icon);
		summaryToggleLayout.setOnClickListener(this);
		// Tags arrive as one comma-separated string; for ",a,,b" split gives "", "a", "", "b", and
		// the empty check below leaves two chips, "a" and "b".
		String tags = arguments.getString("tagname");
		if (TextUtils.isEmpty(tags)) {
			tagLayout.setVisibility(View.GONE);
		} else {
			tagLayout.setVisibility(View.VISIBLE);
			String[] tagArray = tags.split(",");
			for (String tag : tagArray) {
				if (!TextUtils.isEmpty(tag)) {
					tagLayout.addView(createTagView(tag));
				}
			}
		}
	}


	/**
	 * The response body is not inspected: any successful submit dismisses the loading dialog, sets
	 * result code 2 for the caller, and finishes the activity.
	 */
	@Override
	public void onSubmitResult(String response) throws JSONException {
		LoadingDialog.dismissLoading();
		activity.setResult(2);
		activity.finish();
	}

	public View createView() {
		rootView = LayoutInflater.from(context).inflate(R.layout.activity_fault_detail, null);
		initViews();
		loadDetail();
		return rootView;
	}

	public void setPresenter(WorkOrderDetailPresenter2 presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onLoadError(Throwable throwable) {
		LoadingDialog.dismissLoading();
	}

	@Override
	public void onActionResult(String code) {
		LoadingDialog.dismissLoading();
		// A toast appears only when redirectOnAuthError returns true for the code; appending ""
		// makes a null message show as the text "null" instead of throwing.
		if (CommonUtils.redirectOnAuthError(context, code)) {
			String message = CommonUtils.getErrorMessage(code);
			ToastUtils.showToast(activity, message + "");
		}
	}

	@Override
	public void onFailure(Throwable throwable) {
		LoadingDialog.dismissLoading();
	}

	@Override
	public void showDetail(String response) throws JSONException {
		LoadingDialog.dismissLoading();
		JSONObject noticeResponse = new JSONObject(response);
		// The outer JSON carries the payload encrypted in "param"; only the decrypted object holds
		// the "code" and "value" fields read below.
		JSONObject noticeResult = new JSONObject(DesCipher.getInstance().decrypt(noticeResponse.getString("param")));
		if ("0".equals(noticeResult.getString("code"))) {
			JSONArray valueArray = noticeResult.optJSONArray("value");
			// Each field comes from element 0 of "value"; optString yields an empty string for an
			// absent key, so missing fields show blank rather than throwing.
			titleText.setText(valueArray.getJSONObject(0).optString("title"));
			levelText.setText(valueArray.getJSONObject(0).optString("level"));
			timeText.setText(valueArray.getJSONObject(0).optString("time"));
			limitText.setText(valueArray.getJSONObject(0).optString("limit"));
			t2LimitText.setText(valueArray.getJSONObject(0).optString("t2limit"));
			equipmentText.setText(valueArray.getJSONObject(0).optString("equipment"));
			eomsIdText.setText(valueArray.getJSONObject(0).optString("eomsid"));
			networkNameText.setText(valueArray.getJSONObject(0).optString("networkname"));
			unitNameText.setText(valueArray.getJSONObject(0).optString("broadcomnuntyname"));
			unitSnText.setText(valueArray.getJSONObject(0).optString("broadcomnuntysn"));
			unitAddrText.setText(valueArray.getJSONObject(0).optString("broadcomnuntyaddr"));
			descriptionText.setText(valueArray.getJSONObject(0).optString("description"));
			t1PersonText.setText(valueArray.getJSONObject(0).optString("t1dealperson"));
			t1TimeText.setText(valueArray.getJSONObject(0).optString("t1dealtime"));
			t1MeasuresText.setText(valueArray.getJSONObject(0).optString("t1dealmeasures"));
			// When "intelligent" is empty its whole row is hidden instead of showing a blank
			// value.
			if (!TextUtils.isEmpty(valueArray.getJSONObject(0).optString("intelligent"))) {
				intelligentText.setText(valueArray.getJSONObject(0).optString("intelligent"));
			} else {
				intelligentLayout.setVisibility(View.GONE);
			}
			String replyTime = valueArray.getJSONObject(0).optString("replytime");
			String replyReason = valueArray.getJSONObject(0).optString("replyreason");
			// The reply rows and their dividers are only ever set visible here, and only when
			// their text is non-empty.
			if (!CommonUtils2.isNullOrEmpty((CharSequence) replyTime)) {
				replyTimeLayout.setVisibility(View.VISIBLE);
				replyTimeDivider.setVisibility(View.VISIBLE);
				replyTimeText.setText(replyTime);
			}
			if (!CommonUtils2.isNullOrEmpty((CharSequence) replyReason)) {
				replyReasonLayout.setVisibility(View.VISIBLE);
				replyReasonDivider.setVisibility(View.VISIBLE);
				replyReasonText.setText(replyReason);
			}

			// Element 1 is copied through its string form into a new JSONObject before "orderlist"
			// is read from it.
			JSONObject listObject = new JSONObject("" + valueArray.getJSONObject(1));
			JSONArray orderArray = listObject.optJSONArray("orderlist");
			// With orders, each JSON object is mapped to a Zjgd and appended, and the list height
			// is set after the adapter so its rows exist; with none, the whole order section is
			// hidden.
			if (orderArray.length() > 0) {
				for (int i = 0; i < orderArray.length(); i++) {
					JSONObject orderObject = orderArray.getJSONObject(i);
					Zjgd order = InstanceHolder.getInstance().fromJson(orderObject + "", Zjgd.class);
					orders.add(order);
				}
				orderListView.setAdapter(new AlarmOrderAdapter(context, orders));
				CommonUtils.setListViewHeightByChildren(orderListView);
			} else {
				orderListLayout.setVisibility(View.GONE);

			}
			// Sets the application-wide static launchCount to 1, and only on a successful detail
			// load.
			YddwApplication.launchCount = 1;
		} else {
			// For a non-"0" code the result of redirectOnAuthError is ignored, so unlike
			// onActionResult no toast is shown.
			CommonUtils.redirectOnAuthError(context, noticeResult.optString("code"));
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// The sign request uses the "taskCode" argument plus fixed literal values; the presenter
		// reports its outcome through onSubmitResult.
		if (id == R.id.button_action) {
			String action = arguments.getString("taskCode");
			presenter.signWorkOrder("wlbtroubleprocessevent",
					preferences.getString(CommonUtils.phoneNumberKey),
					action,
					"002",
					"123456",
					"00",
					"11",
					"11");
		} else if (id == R.id.summary_toggle_layout) {
			if (!summaryExpanded) {
				summaryToggleIcon.setBackgroundResource(R.drawable.ic_collapse);
				descriptionText.setMaxLines(100);
				summaryExpanded = true;
			} else {
				summaryToggleIcon.setBackgroundResource(R.drawable.ic_expand);
				descriptionText.setMaxLines(5);
				summaryExpanded = false;
			}
		} else if (id == R.id.description_toggle_layout) {
			if (!descriptionExpanded) {
				descriptionToggleIcon.setBackgroundResource(R.drawable.ic_collapse);
				titleText.setMaxLines(100);
				descriptionExpanded = true;
			} else {
				descriptionToggleIcon.setBackgroundResource(R.drawable.ic_expand);
				titleText.setMaxLines(1);
				descriptionExpanded = false;
			}
		}
	}

}
