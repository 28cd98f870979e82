package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.callback.FileUploadView2;
import app.presenter.ResultPresenter;

import com.belnolio.R;
import com.belnolio.adapter.FlyCheckFileAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.FlyCheckDangerObj;
import com.belnolio.obj.FlyCheckFileObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 隐患工单已办详情（飞检）：隐患信息、处理结果和附件（下载/打开）。The extras carry orderId and
 * taskType.
 */
public class FlyCheckDangerView extends BaseMessageView implements FileUploadView2, FlyCheckFileView {
    private View rootView;
    private Activity activity;
    private Bundle arguments;
    private ResultPresenter presenter;
    private EncryptedPreferences session;

    private TextView titleText;
    private TextView taskCodeText;
    private TextView businessTypeText;
    private TextView levelText;
    private TextView dangerTypeText;
    private TextView positionText;
    private TextView remarkText;
    private TextView createTimeText;
    private TextView handleTimeText;
    private TextView measureText;
    private TextView resultText;
    private ListView fileList;

    private List<FlyCheckFileObj> files = new ArrayList<FlyCheckFileObj>();
    private FlyCheckFileAdapter fileAdapter;
    private int downloadIndex;

    public FlyCheckDangerView(Context context, Bundle extras) {
        super(context);
        this.activity = (Activity) context;
        this.arguments = extras;
        this.session = new EncryptedPreferences(context);
    }

    public void setPresenter(ResultPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * setPresenter must be called first: the order detail is requested here.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_fly_check_danger, null);
        titleText = ViewFinder.find(rootView, R.id.tv_title);
        taskCodeText = ViewFinder.find(rootView, R.id.tv_task_code);
        businessTypeText = ViewFinder.find(rootView, R.id.tv_business_type);
        levelText = ViewFinder.find(rootView, R.id.tv_danger_level);
        dangerTypeText = ViewFinder.find(rootView, R.id.tv_danger_type);
        positionText = ViewFinder.find(rootView, R.id.tv_position);
        remarkText = ViewFinder.find(rootView, R.id.tv_remark);
        createTimeText = ViewFinder.find(rootView, R.id.tv_create_time);
        handleTimeText = ViewFinder.find(rootView, R.id.tv_handle_time);
        measureText = ViewFinder.find(rootView, R.id.tv_handle_measure);
        resultText = ViewFinder.find(rootView, R.id.tv_deal_result);
        fileList = ViewFinder.find(rootView, R.id.lv_files);
        fileAdapter = new FlyCheckFileAdapter(context, files, fileList, this);
        fileList.setAdapter(fileAdapter);
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        presenter.loadOrderDetails("xgxGetOrderDetails", session.getString(CommonUtils.phoneNumberKey),
                arguments.getString("taskType"), arguments.getString("orderId"));
        return rootView;
    }

    /**
     * The decrypted order detail.
     */
    @Override
    public void showOrderDetail(String result) throws JSONException {
        FlyCheckDangerObj obj = InstanceHolder.getInstance().fromJson(result, FlyCheckDangerObj.class);
        FlyCheckDangerObj.ValueBean detail = obj.getOrderDetail();
        if (detail == null) {
            return;
        }
        titleText.setText(detail.getTITLE());
        taskCodeText.setText(detail.getTASK_CODE());
        businessTypeText.setText(detail.getBUSINESS_TYPE_NAME());
        levelText.setText(detail.getACCIDENT_LEVE_NAME());
        dangerTypeText.setText(detail.getACCIDENT_TYPE_NAME());
        positionText.setText(detail.getPOSITION_REMARK());
        remarkText.setText(detail.getREMARK());
        createTimeText.setText(detail.getCREATE_TIME());
        handleTimeText.setText(detail.getHANDLE_TIME());
        measureText.setText(detail.getHANDLE_MEASURE());
        resultText.setText(detail.getDEAL_RESULT());
        files.clear();
        if (detail.getFILELIST() != null) {
            for (FlyCheckDangerObj.ValueBean.FileIdsBean bean : detail.getFILELIST()) {
                FlyCheckFileObj file = new FlyCheckFileObj();
                file.setId(bean.getID());
                file.setName(bean.getNAME());
                file.setUrl(CommonUtils.imageServletUrl + bean.getID());
                file.setTag(bean.getSize() + "");
                file.setState(1);
                files.add(file);
            }
        }
        fileAdapter.notifyDataSetChanged();
    }

    /**
     * A non-zero code that is not an expired session.
     */
    @Override
    public void showNoData() {
        ToastUtils.showToast(context, "暂无数据");
    }

    @Override
    public void showOrderDetailError(Throwable e) {
        LoadingDialog.dismissLoading();
        ToastUtils.showErrorToast(context, e);
    }

    @Override
    public void downloadFile(int position) {
        downloadIndex = position;
        FlyCheckFileObj file = files.get(position);
        file.setDownLoading(true);
        file.setDown(true);
        fileAdapter.notifyDataSetChanged();
        presenter.downloadFile(CommonUtils.imageServletUrl + file.getId(), AttachmentFiles.target(file.getName()));
    }

    @Override
    public void openFile(int position) {
        AttachmentFiles.open(context, files.get(position).getFilepath());
    }

    @Override
    public void showProgress(float progress, long total) {
        files.get(downloadIndex).setProgress((int) (progress * 100) + "%");
        fileAdapter.notifyDataSetChanged();
    }

    /**
     * The download finished; path is where the file was saved.
     */
    @Override
    public void showFileDownloaded(String path) throws JSONException {
        FlyCheckFileObj file = files.get(downloadIndex);
        file.setDownLoading(false);
        file.setState(2);
        file.setFilepath(path);
        fileAdapter.notifyDataSetChanged();
        ToastUtils.showToast(context, "下载完成");
    }

    @Override
    public void showDownloadError(Throwable e) {
        FlyCheckFileObj file = files.get(downloadIndex);
        file.setDownLoading(false);
        file.setDown(false);
        fileAdapter.notifyDataSetChanged();
        ToastUtils.showToast(context, "下载失败");
    }
}
