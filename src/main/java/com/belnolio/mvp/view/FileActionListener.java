package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.callback.TrackView;
import app.presenter.FlyCheckHistoryScorePresenter;

import com.belnolio.R;
import com.belnolio.adapter.FlyCheckHistoryAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.FlyCheckFileObj;
import com.belnolio.obj.FlyCheckHistoryScoreObj;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查历史：一个资源的飞检评分记录，每条记录的附件可下载、打开。The extras carry resId, taskId and
 * taskType.
 */
public class FileActionListener extends BaseMessageView implements TrackView {
    private View rootView;
    private Activity activity;
    private Bundle arguments;
    private FlyCheckHistoryScorePresenter presenter;
    private EncryptedPreferences session;

    private ListView historyList;
    private RelativeLayout emptyLayout;
    private List<FlyCheckHistoryScoreObj> records = new ArrayList<FlyCheckHistoryScoreObj>();
    private FlyCheckHistoryAdapter<FlyCheckHistoryScoreObj> adapter;

    private List<FlyCheckFileObj> checkFiles;
    private List<FlyCheckFileObj> downloadFiles;
    private int downloadIndex;

    public FileActionListener(Context context, Bundle extras) {
        super(context);
        this.activity = (Activity) context;
        this.arguments = extras;
        this.session = new EncryptedPreferences(context);
    }

    public void setPresenter(FlyCheckHistoryScorePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * setPresenter must be called first: the history is requested here.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_fly_check_history, null);
        historyList = ViewFinder.find(rootView, R.id.lv_history);
        emptyLayout = ViewFinder.find(rootView, R.id.rl_empty_view);
        adapter = new FlyCheckHistoryAdapter<FlyCheckHistoryScoreObj>(context, records, this);
        historyList.setAdapter(adapter);
        showMessage("加载中...");
        presenter.loadHistory("xgxGetResCheckScore", session.getString(CommonUtils.phoneNumberKey),
                arguments.getString("taskType"), arguments.getString("resId"), arguments.getString("taskId"), "100", "1");
        return rootView;
    }

    @Override
    public void parseResult(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject json = new JSONObject(result);
        JSONObject data = new JSONObject(DesCipher.getInstance().decrypt(json.getString("param")));
        if (!"0".equals(data.optString("code"))) {
            if (CommonUtils.redirectOnAuthError(context, data.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(data.optString("code")));
            }
            return;
        }
        JSONArray value = data.optJSONArray("value");
        records.clear();
        if (value != null) {
            List<FlyCheckHistoryScoreObj> list = new Gson().fromJson(value.toString(),
                    new TypeToken<List<FlyCheckHistoryScoreObj>>() { }.getType());
            records.addAll(list);
        }
        emptyLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    public void openFile(int position, List<FlyCheckFileObj> files, List<FlyCheckFileObj> downloads) {
        AttachmentFiles.open(context, files.get(position).getFilepath());
    }

    /**
     * Progress and the outcome come back through updateProgress, onDone and onSaveError.
     */
    public void downloadFile(int position, List<FlyCheckFileObj> files, List<FlyCheckFileObj> downloads) {
        checkFiles = files;
        downloadFiles = downloads;
        downloadIndex = position;
        FlyCheckFileObj file = files.get(position);
        file.setDownLoading(true);
        file.setDown(true);
        adapter.notifyDataSetChanged();
        presenter.downloadFile(CommonUtils.imageServletUrl + file.getId(), AttachmentFiles.target(file.getName()));
    }

    @Override
    public void onStart() {
    }

    @Override
    public void updateProgress(float speed, long timeRemaining) {
        checkFiles.get(downloadIndex).setProgress((int) (speed * 100) + "%");
        adapter.notifyDataSetChanged();
    }

    /**
     * The download finished; result is where the file was saved. The entry is also marked in the
     * downloads list, which keeps the state across redraws.
     */
    @Override
    public void onDone(String result) throws JSONException {
        FlyCheckFileObj file = checkFiles.get(downloadIndex);
        file.setDownLoading(false);
        file.setState(2);
        file.setFilepath(result);
        for (FlyCheckFileObj known : downloadFiles) {
            if (known.getId() != null && known.getId().equals(file.getId())) {
                known.setState(2);
                known.setFilepath(result);
            }
        }
        adapter.notifyDataSetChanged();
        ToastUtils.showToast(context, "下载完成");
    }

    @Override
    public void onLoadError(Throwable t) {
        LoadingDialog.dismissLoading();
        ToastUtils.showErrorToast(context, t);
    }

    @Override
    public void onSaveError(Throwable t) {
        FlyCheckFileObj file = checkFiles.get(downloadIndex);
        file.setDownLoading(false);
        file.setDown(false);
        adapter.notifyDataSetChanged();
        ToastUtils.showToast(context, "下载失败");
    }
}
