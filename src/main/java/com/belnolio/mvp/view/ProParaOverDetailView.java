package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.callback.TradeView;
import app.presenter.DataLoaderPresenter;

import com.belnolio.R;
import com.belnolio.adapter.ProParaOverAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.JsonHelper;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.AnciFileObj;
import com.belnolio.obj.ProParaDetailObj;
import com.belnolio.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已完成工参详情：只读显示工单、天线列表和变更结果。字段由 ProParaOverDetailView_ViewBinding 绑定。
 */
public class ProParaOverDetailView extends BaseMessageView implements TradeView {
    TextView titleText;
    ImageView titleBack;
    ImageView titleSearch;
    LinearLayout llParentsContainer;
    TextView gdTitle0;
    TextView ppTvTitle;
    ImageView x0Image;
    RelativeLayout x0;
    RelativeLayout titles0;
    View viewLine1;
    TextView ppTvTicketNumber;
    TextView ppTvCity;
    TextView ppTvCounties;
    TextView ppTvSendperson;
    TextView ppTvSendtime;
    TextView ppTvTimelimit;
    TextView ppTvResourceId;
    TextView ppTvMachineName;
    TextView ppTvResourceScene;
    TextView ppTvCompany;
    TextView ppTvTower;
    TextView ppTvTowerId;
    TextView ppTvDealMan;
    TextView ppTvDealTime;
    MyListView ppListview;
    TextView ppTvChangeResult;

    private boolean expanded;
    private EncryptedPreferences sessionManager = new EncryptedPreferences(context);
    private List<ProParaDetailObj.ValueBean.AntennaBean> antennaList = new ArrayList<>();
    private ProParaDetailObj detailObj;
    private ProParaOverAdapter antennaAdapter;
    private List<AnciFileObj> downloadFiles;
    private int downloadIndex;
    View rootView;
    DataLoaderPresenter presenter;
    Bundle arguments;
    Activity activity;

    public ProParaOverDetailView(Context context, Bundle bundle) {
        super(context);
        this.arguments = bundle;
        activity = (Activity) context;
    }

    public void setPresenter(DataLoaderPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * setPresenter() must be called first: the detail is requested as soon as the views are bound.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_pro_para_over_detail, null);
        ButterKnife.bind(ProParaOverDetailView.this, rootView);
        presenter.loadRecords("gcgddetails", sessionManager.getString(CommonUtils.phoneNumberKey),
                arguments.getString("taskid"));
        return rootView;
    }

    private void showDetail() {
        ProParaDetailObj.ValueBean value = detailObj.getValue();
        ppTvTitle.setText(value.getFlowtitle());
        if (!ProjectParameterDetailView.isTextTruncated(ppTvTitle)) {
            x0.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.isEmpty(value.getFlowid())) {
            ppTvTicketNumber.setText(value.getTaskid());
        } else {
            ppTvTicketNumber.setText(value.getFlowid());
        }
        ppTvCity.setText(value.getCityname());
        ppTvCounties.setText(value.getCountryname());
        ppTvSendperson.setText(value.getAssigner());
        ppTvSendtime.setText(value.getAssigntime());
        ppTvTimelimit.setText(value.getDeadline());
        ppTvResourceId.setText(value.getRelatedtowerid());
        ppTvMachineName.setText(value.getRelationresname());
        ppTvResourceScene.setText(value.getResscene());
        ppTvCompany.setText(value.getDw_org_name());
        ppTvTower.setText(value.getRelatedtower());
        ppTvTowerId.setText(value.getRelatedtowerid());
        ppTvDealMan.setText(value.getHandleperson());
        ppTvDealTime.setText(value.getHandletime());
        ppTvChangeResult.setText(value.getChange_result());
        antennaAdapter = new ProParaOverAdapter(context, activity, antennaList, ppListview, this);
        ppListview.setAdapter(antennaAdapter);
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.x0) {
            if (!expanded) {
                x0Image.setBackgroundResource(R.drawable.icon_more_up);
                ppTvTitle.setMaxLines(100);
                expanded = true;
            } else {
                x0Image.setBackgroundResource(R.drawable.icon_more_down);
                ppTvTitle.setMaxLines(1);
                expanded = false;
            }
        }
    }

    @Override
    public void showTradeResult(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject json = new JSONObject(result);
        String s = DesCipher.getInstance().decrypt(json.getString("param"));
        JSONObject jsonObjectChild = new JSONObject(s);
        if ("0".equals(jsonObjectChild.getString("code"))) {
            detailObj = JsonHelper.getInstance().fromJson(s, ProParaDetailObj.class);
            antennaList.addAll(detailObj.getValue().getAntenna());
            showDetail();
        } else if (CommonUtils.redirectOnAuthError(context, jsonObjectChild.optString("code"))) {
            ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonObjectChild.getString("code")));
        }
    }

    /**
     * Downloads a report file of the expanded antenna row; downloadFile reports through
     * showTradeProgress, showTradeDetail and showCancelError.
     */
    public void downloadFile(int position) {
        downloadFiles = antennaAdapter.getSelectedFileObjs();
        downloadIndex = position;
        AnciFileObj file = downloadFiles.get(position);
        file.setDownLoading(true);
        file.setDown(true);
        antennaAdapter.notifyDataSetChanged();
        presenter.downloadFile(file.getUrl(), AttachmentFiles.target(file.getName()));
    }

    public void openFile(int position) {
        AttachmentFiles.open(context, antennaAdapter.getSelectedFileObjs().get(position).getFilepath());
    }

    /**
     * The download finished; result is where the file was saved.
     */
    @Override
    public void showTradeDetail(String result) throws JSONException {
        AnciFileObj file = downloadFiles.get(downloadIndex);
        file.setDownLoading(false);
        file.setState(2);
        file.setFilepath(result);
        antennaAdapter.updateFileObjs(downloadFiles);
        ToastUtils.showToast(context, "下载完成");
    }

    @Override
    public void showTradeProgress(float result, long total) {
        downloadFiles.get(downloadIndex).setProgress((int) (result * 100) + "%");
        antennaAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTradeError(Throwable e) {
        LoadingDialog.dismissLoading();
        ToastUtils.showErrorToast(context, e);
    }

    @Override
    public void showCancelError(Throwable e) {
        AnciFileObj file = downloadFiles.get(downloadIndex);
        file.setDownLoading(false);
        file.setDown(false);
        antennaAdapter.notifyDataSetChanged();
        ToastUtils.showToast(context, "下载失败");
    }
}
