package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.callback.LoadView;
import app.presenter.FetchUploadPresenter;

import com.belnolio.R;
import com.belnolio.adapter.AssessmentCheckAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.AssesmentCheckObj;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 省考核稽核详情：一次考核的稽核改动（内容、原值、新值、时间、地区、单位）和其附件。附件先下载，下载完即打开。
 * The extras carry id and month.
 */
public class AssessmentCheckView extends BaseMessageView implements LoadView {
    private View rootView;
    private Activity activity;
    private Bundle arguments;
    private FetchUploadPresenter presenter;
    private EncryptedPreferences session;

    private ListView checkList;
    private RelativeLayout emptyLayout;
    private List<AssesmentCheckObj.ValueBean> items = new ArrayList<AssesmentCheckObj.ValueBean>();
    private AssessmentCheckAdapter adapter;

    public AssessmentCheckView(Context context, Bundle extras) {
        super(context);
        this.activity = (Activity) context;
        this.arguments = extras;
        this.session = new EncryptedPreferences(context);
    }

    public void setPresenter(FetchUploadPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * setPresenter must be called first: the check list is requested here.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_assessment_check, null);
        checkList = ViewFinder.find(rootView, R.id.lv_check);
        emptyLayout = ViewFinder.find(rootView, R.id.rl_empty_view);
        adapter = new AssessmentCheckAdapter(context, items, this);
        checkList.setAdapter(adapter);
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        presenter.fetchData("xgxprovinceassesscheck", session.getString(CommonUtils.phoneNumberKey),
                arguments.getString("id"), arguments.getString("month"));
        return rootView;
    }

    @Override
    public void onCheckListLoaded(String data) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject json = new JSONObject(data);
        JSONObject result = new JSONObject(DesCipher.getInstance().decrypt(json.getString("param")));
        if (!"0".equals(result.optString("code"))) {
            if (CommonUtils.redirectOnAuthError(context, result.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(result.optString("code")));
            }
            return;
        }
        JSONArray value = result.optJSONArray("value");
        items.clear();
        if (value != null) {
            List<AssesmentCheckObj.ValueBean> list = new Gson().fromJson(value.toString(),
                    new TypeToken<List<AssesmentCheckObj.ValueBean>>() { }.getType());
            items.addAll(list);
        }
        emptyLayout.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCheckListError(Throwable error) {
        LoadingDialog.dismissLoading();
        ToastUtils.showErrorToast(context, error);
    }

    public void downloadFile(int position, String originalname, String fileid) {
        showMessage("下载中...");
        presenter.downloadFile(AttachmentFiles.url(fileid), AttachmentFiles.target(originalname));
    }

    public void openFile(String filepath) {
        AttachmentFiles.open(context, filepath);
    }

    @Override
    public void onProgress(float progress, long total) {
    }

    /**
     * The download finished; path is where the file was saved.
     */
    @Override
    public void onFileDownloaded(String path) throws JSONException {
        LoadingDialog.dismissLoading();
        AttachmentFiles.open(context, path);
    }

    @Override
    public void onDownloadError(Throwable error) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(context, "下载失败");
    }
}
