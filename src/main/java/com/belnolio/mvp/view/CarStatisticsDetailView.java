/*
 * Loads and shows car statistics rows in a pull-up list that grows one page at a time.
 * setPresenter must run before createView, because createView ends by sending the first request
 * through the presenter. Requests and responses share pageNo, firstLoad and dataList: a success
 * appends rows, the error path rolls pageNo back, and showEmpty or an error on the first page
 * swaps in the empty layout. Each response is an outer JSON object whose "param" string is
 * decrypted by DesCipher into an inner JSON object, and the inner "code" chooses the branch.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.ExportView;
import app.presenter.DataPresenter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.adapter.CarDetailAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.AppUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.CarStatisticsDetailObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paged list of car statistics for one city and organisation taken from the Bundle. Pages of 20
 * rows are requested through the presenter, and each response arrives in showCarDetails.
 */
public class CarStatisticsDetailView extends BaseMessageView implements ExportView {
	/**
	 * Inflated in createView; every view lookup in initViews searches this tree.
	 */
	private View rootView;
	private DataPresenter presenter;
	private TextView cityText;
	private TextView orgText;
	private LinearLayout contentLayout;
	private RelativeLayout emptyLayout;
    View footerView;
    private PullToRefreshListView listView;

    private CarDetailAdapter adapter;
    /**
     * 1-based page number sent to the server; onRefresh raises it and showCarDetailsError lowers
     * it again when a later page fails.
     */
    private int pageNo=1;
    /**
     * Stays true until a "0" response is handled; the error and empty handlers use it to decide
     * whether to replace the whole screen with the empty layout.
     */
    private boolean firstLoad=true;
    /**
     * Row to scroll to after a page is appended: 20 rows already loaded plus 20 new gives 40 - 20
     * + 1 = 21.
     */
    private int scrollPosition=0;
    /**
     * Holds every loaded page in order; only loadData clears it, so later pages are appended after
     * earlier ones.
     */
    private List<CarStatisticsDetailObj.ValueBean> dataList = new ArrayList<>();
    /**
     * Supplies the stored phone number sent with each page request.
     */
    private EncryptedPreferences requestHelper;
	Bundle args;
	private Activity activity;
	
	/**
	 * The context is cast to Activity, so it must be one; the Bundle is expected to carry cityid,
	 * orgid, cityname and orgname.
	 */
	public CarStatisticsDetailView(Context context,Bundle bundle){
		super(context);
		this.requestHelper = new EncryptedPreferences(this.context);
		args = bundle;
		this.activity = (Activity)this.context;
	}
	
	/**
	 * Starts over from page 1: all three areas are hidden until a response decides which one to
	 * show, and the old rows are dropped.
	 */
	private void loadData(){
		contentLayout.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		pageNo=1;
		firstLoad=true;
		dataList.clear();
		// Page number and page size are both sent as strings.
		presenter.loadData(requestHelper.getString(CommonUtils.phoneNumberKey), args.getString("cityid"), args.getString("orgid"), "" + pageNo, "20");
	}
	
	private void initViews(){
		cityText = (TextView) ViewFinder.findView(rootView, R.id.id_TextView_cityValue);
		cityText.setText(args.getString("cityname"));
		orgText = (TextView) ViewFinder.findView(rootView, R.id.id_TextView_orgValue);
		orgText.setText(args.getString("orgname"));
		contentLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.id_LinearLayout_content);
		emptyLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.id_RelativeLayout_empty);
		footerView = View.inflate(context, R.layout.footer_refresh_view, null);
        footerView.setVisibility(View.GONE);
    	TextView footerMsgText = (TextView) ViewFinder.findView(footerView, R.id.refresh_status_textview);
    	footerMsgText.setText("上拉加载更多");
		listView = (PullToRefreshListView) ViewFinder.findView(rootView, R.id.id_PullToRefreshListView_data);
        // A transparent selector removes the highlight drawn on a pressed row.
        ListView ref = listView.getRefreshableView();
        ref.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Pull-up paging stays off until a full page arrives; showCarDetails turns it on.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));// 刚上拉时，显示的提示
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));// 刷新时
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));// 上拉达到一定距离时，显示的提示
        // Only fires while the mode is PULL_FROM_END, which showCarDetails sets after a full page.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo++;
                presenter.loadData(requestHelper.getString(CommonUtils.phoneNumberKey), args.getString("cityid"), args.getString("orgid"), "" + pageNo, "20");
            }
        });
		loadData();
	}
	
	public View createView() {
		rootView = LayoutInflater.from(context).inflate(R.layout.zx_view_car_statistics_detail,null);
		initViews();
		return rootView;
	}
	
	@Override
	public void showCarDetailsError(Throwable exception) {
        LoadingDialog.dismissLoading();
        listView.onRefreshComplete();
        if (pageNo > 1) {
            pageNo--;
        } else if (firstLoad) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        ToastUtils.showErrorToast(context, exception);
	}
	
	public void setPresenter(DataPresenter presenter) {
		this.presenter = presenter;
	}

	/**
	 * On the first load the list area is replaced by the empty layout; on later pages the rows
	 * already shown stay. Pulling is switched off in both cases, so no further page is requested.
	 */
	public void showEmpty() {
        LoadingDialog.dismissLoading();
        if (firstLoad) {
        	contentLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        listView.onRefreshComplete();
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }
	
	 @Override
	 public void showCarDetails(String param) throws JSONException {
		 LoadingDialog.dismissLoading();
		 JSONObject jsonObj = new JSONObject(param);
		 param = jsonObj.getString("param");
		 String data = DesCipher.getInstance().decrypt(param);
		 JSONObject jsonObject = new JSONObject(data);
		 String code = jsonObject.getString("code");
	     if("0".equals(code)){
	    	 contentLayout.setVisibility(View.VISIBLE);
			 listView.setVisibility(View.VISIBLE);
			 emptyLayout.setVisibility(View.GONE);
	    	 // Parses the decrypted text into CarStatisticsDetailObj; its value list is one page
	    	 // of rows.
	    	 CarStatisticsDetailObj result = AppUtils.getInstance().fromJson(data,CarStatisticsDetailObj.class);
	    	 dataList.addAll(result.getValue());
	         scrollPosition = dataList.size() - result.getValue().size() + 1;
	         // A new adapter over the whole accumulated list is built for every page.
	         adapter = new CarDetailAdapter(activity,dataList);
	         listView.onRefreshComplete();
	         // a full page of 20 means more data may follow
	         if (result.getValue().size() >= 20){
	             listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
	         }else{
	             listView.setMode(PullToRefreshBase.Mode.DISABLED);
	         }
	         firstLoad = false;
	         listView.setAdapter(adapter);
	         if (!firstLoad) {
	             // After setAdapter the list would start from the top, so this moves the first
	             // newly added rows into view.
	             ListView ref = listView.getRefreshableView();
	             ref.setSelectionFromTop(scrollPosition, 0);
	         }
	     }else if("50".equals(code)){
	    	 // Code "50" is handled like an empty result.
	    	 showEmpty();
	     }else if(CommonUtils.redirectOnAuthError(context, jsonObject.optString("code"))){
         	String errormsg = CommonUtils.getErrorMessage(jsonObject.getString("code"));
         	ToastUtils.showToast(context, errormsg);
         }
	}
	 
}
