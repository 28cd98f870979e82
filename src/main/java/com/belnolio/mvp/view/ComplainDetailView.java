/*
 * Shows the details of one complaint and lets the user expand long text or go on to reply.
 * setPresenter must be called before createView, because createView inflates the layout and
 * bindViews at once sends a "wlbjktousudetail" query through the presenter. The query uses the
 * stored phone number and the bundle's "id". A response string handed to onDeleted is decrypted,
 * checked for code "0", and mapped onto the text views. Clicks toggle how many lines the title and
 * description show, or start the reply screen with the same id and the bundle's "businesstype".
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.activity.ComplainTicketReplyActivity;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.ComplainObj;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback.VersionView;
import app.presenter.RecordPresenter5;

/**
 * 描述：投诉详情
 */
public class ComplainDetailView extends BaseMessageView implements VersionView,View.OnClickListener
{
	
	// 根布局
	View rootView;
	
	// presenter
	RecordPresenter5 presenter;
	
	// 数据容器
	Bundle bundle;
	
	private TextView titleView;
	private TextView eomsIdView;
	private TextView timeView;
	private TextView limitView;
	private TextView statusView;
	private TextView relUserView;
	private TextView phoneView;
	private TextView descView;
	
	private RelativeLayout titleExpandLayout;
	private boolean titleExpanded;
	private ImageView titleArrowView;
	
	private RelativeLayout descExpandLayout;
	private boolean descExpanded;
	private ImageView descArrowView;
	
	private TextView replyButton;
	
	
	private EncryptedPreferences requestHelper;
	private ComplainObj complainObj;
	
	private String tousuId;
	
	
	Activity activity;
	
	/**
	 * The context must be an Activity, because the constructor casts it. The preferences helper is
	 * built from the context that the superclass constructor stored.
	 */
	public ComplainDetailView(Context context, Bundle bundle)
	{
		super(context);
		requestHelper = new EncryptedPreferences(this.context);
		this.bundle = bundle;
		activity=(Activity)this.context;
	}
	
	
	/**
	 * Must run after rootView is inflated and after setPresenter, since it looks up views in
	 * rootView and then calls the presenter. The query sends its name, the stored phone number,
	 * the bundle's "id" and a fixed "1".
	 */
	private void bindViews()
	{
		// title view
		titleView = ViewFinder.find(rootView, R.id.view_complaindetail_title_textview);
		eomsIdView = ViewFinder.find(rootView, R.id.view_complaindetail_eomsid_textview);
		timeView = ViewFinder.find(rootView, R.id.view_complaindetail_time_textview);
		limitView = ViewFinder.find(rootView, R.id.view_complaindetail_limit_textview);
		statusView = ViewFinder.find(rootView, R.id.view_complaindetail_status_textview);
		relUserView = ViewFinder.find(rootView, R.id.view_complaindetail_reluser_textview);
		phoneView = ViewFinder.find(rootView, R.id.view_complaindetail_phone_textview);
		descView = ViewFinder.find(rootView, R.id.view_complaindetail_description_textview);
		
		titleExpandLayout = ViewFinder.find(rootView, R.id.view_complaindetail_showtitle_relativelayout);
		titleArrowView = ViewFinder.find(rootView, R.id.view_complaindetail_arrow_imageview);
		descExpandLayout = ViewFinder.find(rootView, R.id.view_complaindetail_showdesc_relativelayout);
		descArrowView = ViewFinder.find(rootView, R.id.view_complaindetail_arrowdesc_imageview);
		
		// 点击展开
		titleExpandLayout.setOnClickListener(this);
		descExpandLayout.setOnClickListener(this);
		
		// 回复按钮
		replyButton=ViewFinder.find(rootView, R.id.view_complaindetail_reply_button);
		replyButton.setOnClickListener(this);
		
		
		//传参过来的id
		tousuId=bundle.getString("id");
		String businessType=bundle.getString("businesstype");
		
		//查询投诉详情
		presenter.loadRecords("wlbjktousudetail", requestHelper.getString(CommonUtils.phoneNumberKey),tousuId,"1");
	}
	
	/**
	 * The layout is inflated with no parent, so the returned root is not attached anywhere; the
	 * caller has to place it.
	 */
	public View createView()
	{
		// 导入布局
		rootView = LayoutInflater.from(context).inflate(R.layout.part_complaindetail, null);
		
		bindViews();
		return rootView;
	}
	
	
	/**
	 * Call this before createView, because bindViews uses the presenter straight away.
	 */
	public void setPresenter(RecordPresenter5 presenter)
	{
		this.presenter = presenter;
	}
	
	
	/**
	 * Dismisses the loading dialog before showing the toast, so a failed call does not leave the
	 * dialog open.
	 */
	@Override
	public void onDeleteError(Throwable e)
	{
		LoadingDialog.dismissLoading();
		ToastUtils.showErrorToast(context, e);
	}
	
	/**
	 * The response is a JSON object whose "param" string DesCipher decrypts into a second JSON
	 * object holding "code" and, on success, "value". The dialog is dismissed first so it closes
	 * even if parsing below throws JSONException. getString throws when "code" is missing, which
	 * leaves every view unchanged.
	 */
	@Override
	public void onDeleted(String json) throws JSONException
	{
		LoadingDialog.dismissLoading();
		JSONObject returnJsonObj = new JSONObject(json);
		String decryptResultString = DesCipher.getInstance().decrypt(returnJsonObj.getString("param"));
		JSONObject decryptResultJson = new JSONObject(decryptResultString);
		String codeString = decryptResultJson.getString("code");
		
		
		// Only code "0" counts as success: JsonUtils maps "value" to a ComplainObj, and each of
		// its fields fills one text view.
		if ("0".equals(codeString))
		{
			complainObj  = JsonUtils.parseObject(decryptResultJson.getJSONObject("value").toString(), ComplainObj.class);
			
			titleView.setText(complainObj.getTitle());
			eomsIdView.setText(complainObj.getEomsid());
			timeView.setText(complainObj.getTime());
			limitView.setText(complainObj.getLimit());
			statusView.setText(complainObj.getStatus());
			relUserView.setText(complainObj.getReluser());
			phoneView.setText(complainObj.getPhone());
			descView.setText(complainObj.getDescription());
			
		}
		else
		{
			// The toast with CommonUtils.getErrorMessage for this code is shown only when
			// redirectOnAuthError returns true.
			if (CommonUtils.redirectOnAuthError(context, decryptResultJson.optString("code")))
			{
				ToastUtils.showToast(context, CommonUtils.getErrorMessage(decryptResultJson.getString("code")));
			}
		}
	}
	
	@Override
	public void onClick(View view)
	{
		Intent intent;
		// All three ids handled here are registered in bindViews; any other id matches no case and
		// does nothing.
		switch (view.getId())
		{
			case R.id.view_complaindetail_showtitle_relativelayout:
				// titleExpanded starts false, so the first tap expands. Expanded allows up to 100
				// lines; collapsed shows one line.
				if (!titleExpanded)
				{
					titleArrowView.setBackgroundResource(R.drawable.icon_up_gray);
					titleView.setMaxLines(100);
					titleExpanded = true;
				}
				else
				{
					titleArrowView.setBackgroundResource(R.drawable.icon_down_gray);
					titleView.setMaxLines(1);
					titleExpanded = false;
				}
				break;
			
			
			case R.id.view_complaindetail_showdesc_relativelayout:
				// Works like the title toggle, but the collapsed state keeps five lines instead of
				// one. descExpanded also starts false, so the first tap expands.
				if (!descExpanded)
				{
					descArrowView.setBackgroundResource(R.drawable.icon_up_gray);
					descView.setMaxLines(100);
					descExpanded = true;
				}
				else
				{
					descArrowView.setBackgroundResource(R.drawable.icon_down_gray);
					descView.setMaxLines(5);
					descExpanded = false;
				}
				break;
			
			// Passes the complaint id on as "tousu_id", together with the bundle's "businesstype".
			// The reply screen is started from this view's context.
			case R.id.view_complaindetail_reply_button:
				
				intent=new Intent();
				intent.setClass(context, ComplainTicketReplyActivity.class);
				intent.putExtra("tousu_id",tousuId);
				intent.putExtra("businesstype",bundle.getString("businesstype"));
				
				context.startActivity(intent);
				break;
			
		}
	}
}
