package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.callback.LoginView;
import app.presenter.FilePresenter2;

import com.belnolio.R;
import com.belnolio.adapter.AttachmentFileAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.AnciFileObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 故障工单已办详情：处理信息（来自列表传入的 extras）和工单附件（下载/打开）。The extras carry id,
 * taskName, taskDate, dealMan, dealTime, dealContent and belongare.
 */
public class AttachmentView extends BaseMessageView implements LoginView {
    private View rootView;
    private Activity activity;
    private Bundle arguments;
    private FilePresenter2 presenter;
    private EncryptedPreferences session;

    private ListView fileList;
    private List<AnciFileObj> files = new ArrayList<AnciFileObj>();
    private AttachmentFileAdapter fileAdapter;
    private int downloadIndex;
    private boolean downloading;

    public AttachmentView(Context context, Bundle extras) {
        super(context);
        this.activity = (Activity) context;
        this.arguments = extras;
        this.session = new EncryptedPreferences(context);
    }

    public void setPresenter(FilePresenter2 presenter) {
        this.presenter = presenter;
    }

    /**
     * setPresenter must be called first: the attachment list is requested here.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_trouble_over_detail, null);
        ((TextView) ViewFinder.find(rootView, R.id.tv_task_name)).setText(arguments.getString("taskName"));
        ((TextView) ViewFinder.find(rootView, R.id.tv_task_date)).setText(arguments.getString("taskDate"));
        ((TextView) ViewFinder.find(rootView, R.id.tv_deal_man)).setText(arguments.getString("dealMan"));
        ((TextView) ViewFinder.find(rootView, R.id.tv_deal_time)).setText(arguments.getString("dealTime"));
        ((TextView) ViewFinder.find(rootView, R.id.tv_deal_content)).setText(arguments.getString("dealContent"));
        ((TextView) ViewFinder.find(rootView, R.id.tv_belong_area)).setText(arguments.getString("belongare"));
        fileList = ViewFinder.find(rootView, R.id.lv_files);
        fileAdapter = new AttachmentFileAdapter(context, files, fileList, this);
        fileList.setAdapter(fileAdapter);
        showMessage("加载中...");
        presenter.loadFileResult("wlbfaultfilelist", session.getString(CommonUtils.phoneNumberKey), arguments.getString("id"));
        return rootView;
    }

    /**
     * The attachment list: "value" holds one {id, name, size} per file.
     */
    @Override
    public void showFileList(String response) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject json = new JSONObject(response);
        JSONObject data = new JSONObject(DesCipher.getInstance().decrypt(json.getString("param")));
        if (!"0".equals(data.optString("code"))) {
            if (CommonUtils.redirectOnAuthError(context, data.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(data.optString("code")));
            }
            return;
        }
        files.clear();
        JSONArray value = data.optJSONArray("value");
        for (int i = 0; value != null && i < value.length(); i++) {
            JSONObject item = value.getJSONObject(i);
            AnciFileObj file = new AnciFileObj();
            file.setId(item.optString("id"));
            file.setName(item.optString("name"));
            file.setTag(item.optString("size"));
            file.setState(1);
            files.add(file);
        }
        fileAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFileListError(Throwable t) {
        LoadingDialog.dismissLoading();
        ToastUtils.showErrorToast(context, t);
    }

    public void downloadFile(int position) {
        if (downloading) {
            ToastUtils.showToast(context, "正在下载，请稍候");
            return;
        }
        downloading = true;
        downloadIndex = position;
        AnciFileObj file = files.get(position);
        file.setDownLoading(true);
        file.setDown(true);
        fileAdapter.notifyDataSetChanged();
        presenter.downloadFile(AttachmentFiles.url(file.getId()), AttachmentFiles.target(file.getName()));
    }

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
    public void onFileDownloaded(String path) throws JSONException {
        downloading = false;
        AnciFileObj file = files.get(downloadIndex);
        file.setDownLoading(false);
        file.setState(2);
        file.setFilepath(path);
        fileAdapter.notifyDataSetChanged();
        ToastUtils.showToast(context, "下载完成");
    }

    @Override
    public void onDownloadError(Throwable t) {
        downloading = false;
        AnciFileObj file = files.get(downloadIndex);
        file.setDownLoading(false);
        file.setDown(false);
        fileAdapter.notifyDataSetChanged();
        ToastUtils.showToast(context, "下载失败");
    }
}
