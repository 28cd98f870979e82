package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.callback.FileUploadView;
import app.presenter.WorkOrderPresenter4;

import com.belnolio.R;
import com.belnolio.activity.AnciResourceListActivity;
import com.belnolio.adapter.AnciFileAdapter2;
import com.belnolio.adapter.LowDetailAdapter;
import com.belnolio.adapter.LowDetailAdapter2;
import com.belnolio.adapter.NormAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.AnciFileObj;
import com.belnolio.obj.LowDetailObj;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 低端优化工单详情：工单信息、指标、处理项（可回复模板）、阅读记录和附件，未签收的工单可签收。
 * The extras carry "orderid".
 */
public class LowDetailView extends BaseMessageView implements FileUploadView, AnciFileCallback, View.OnClickListener {
    private View rootView;
    private Activity activity;
    private Bundle arguments;
    private WorkOrderPresenter4 presenter;
    private EncryptedPreferences session;

    private TextView titleText;
    private TextView taskCodeText;
    private TextView sendTimeText;
    private TextView deadlineText;
    private TextView remarkText;
    private TextView signButton;
    private ListView normList;
    private ListView itemList;
    private ListView readList;
    private ListView fileList;

    private String taskId = "";
    private String processKey = "";
    private String status = "";
    private List<LowDetailObj.ValueBean.ItemsBean> items = new ArrayList<LowDetailObj.ValueBean.ItemsBean>();
    private List<AnciFileObj> files = new ArrayList<AnciFileObj>();
    private AnciFileAdapter2 fileAdapter;
    private int downloadIndex;

    public LowDetailView(Context context, Bundle extras) {
        super(context);
        this.activity = (Activity) context;
        this.arguments = extras;
        this.session = new EncryptedPreferences(context);
    }

    public void setPresenter(WorkOrderPresenter4 presenter) {
        this.presenter = presenter;
    }

    /**
     * setPresenter must be called first: the detail is requested here.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_low_detail, null);
        titleText = ViewFinder.find(rootView, R.id.tv_title);
        taskCodeText = ViewFinder.find(rootView, R.id.tv_task_code);
        sendTimeText = ViewFinder.find(rootView, R.id.tv_send_time);
        deadlineText = ViewFinder.find(rootView, R.id.tv_deadline);
        remarkText = ViewFinder.find(rootView, R.id.tv_remark);
        signButton = ViewFinder.find(rootView, R.id.tv_sign);
        normList = ViewFinder.find(rootView, R.id.lv_norms);
        itemList = ViewFinder.find(rootView, R.id.lv_items);
        readList = ViewFinder.find(rootView, R.id.lv_read_items);
        fileList = ViewFinder.find(rootView, R.id.lv_files);
        signButton.setOnClickListener(this);
        presenter.fetchWorkOrderDetail("xgxlownetorderdetail", session.getString(CommonUtils.phoneNumberKey), arguments.getString("orderid"));
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sign) {
            showMessage("签收中...");
            presenter.submitWorkOrder("xgxlownetordersign", session.getString(CommonUtils.phoneNumberKey),
                    arguments.getString("orderid"), taskId, "", "", "", processKey);
        }
    }

    /**
     * The detail reply. Its "value" object carries the ticket fields and the norms, items,
     * readitems and files lists.
     */
    @Override
    public void onDetailLoaded(String jsonStr) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject json = new JSONObject(jsonStr);
        String param = DesCipher.getInstance().decrypt(json.getString("param"));
        JSONObject data = new JSONObject(param);
        if (!"0".equals(data.optString("code"))) {
            if (CommonUtils.redirectOnAuthError(context, data.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(data.optString("code")));
            }
            return;
        }
        JSONObject value = data.optJSONObject("value");
        if (value == null) {
            return;
        }
        titleText.setText(value.optString("title"));
        taskCodeText.setText(value.optString("taskCode"));
        sendTimeText.setText(value.optString("sendTime"));
        deadlineText.setText(value.optString("deadline"));
        remarkText.setText(value.optString("remark"));
        taskId = value.optString("taskId");
        processKey = value.optString("processKey");
        status = value.optString("status");
        signButton.setVisibility("0".equals(status) ? View.VISIBLE : View.GONE);

        List<LowDetailObj.ValueBean.NormsBean> norms = listOf(value.optJSONArray("norms"),
                new TypeToken<List<LowDetailObj.ValueBean.NormsBean>>() { });
        // The ticket type ("C51" or "52") picks the norm columns.
        normList.setAdapter(new NormAdapter(context, norms, value.optString("type")));
        items.clear();
        items.addAll(listOf(value.optJSONArray("items"), new TypeToken<List<LowDetailObj.ValueBean.ItemsBean>>() { }));
        itemList.setAdapter(new LowDetailAdapter2(context, activity, items, itemList, this));
        List<LowDetailObj.ValueBean.ReaditemsBean> readItems = listOf(value.optJSONArray("readitems"),
                new TypeToken<List<LowDetailObj.ValueBean.ReaditemsBean>>() { });
        readList.setAdapter(new LowDetailAdapter(context, activity, readItems));

        files.clear();
        JSONArray fileArray = value.optJSONArray("files");
        for (int i = 0; fileArray != null && i < fileArray.length(); i++) {
            JSONObject fileJson = fileArray.getJSONObject(i);
            AnciFileObj file = new AnciFileObj();
            file.setId(fileJson.optString("id"));
            file.setName(fileJson.optString("name"));
            file.setTag(fileJson.optString("size"));
            file.setState(1);
            files.add(file);
        }
        fileAdapter = new AnciFileAdapter2(context, files, fileList, this);
        fileList.setAdapter(fileAdapter);
    }

    private <T> List<T> listOf(JSONArray array, TypeToken<List<T>> type) {
        if (array == null) {
            return new ArrayList<T>();
        }
        List<T> list = new Gson().fromJson(array.toString(), type.getType());
        return list == null ? new ArrayList<T>() : list;
    }

    /**
     * The sign reply: success closes the screen.
     */
    @Override
    public void onSubmitResult(String jsonStr) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject json = new JSONObject(jsonStr);
        JSONObject data = new JSONObject(DesCipher.getInstance().decrypt(json.getString("param")));
        if ("0".equals(data.optString("code"))) {
            ToastUtils.showToast(context, "签收成功");
            activity.finish();
        } else if (CommonUtils.redirectOnAuthError(context, data.optString("code"))) {
            ToastUtils.showToast(context, CommonUtils.getErrorMessage(data.optString("code")));
        }
    }

    @Override
    public void onDownload(int position) {
        downloadIndex = position;
        AnciFileObj file = files.get(position);
        file.setDownLoading(true);
        file.setDown(true);
        fileAdapter.notifyDataSetChanged();
        presenter.downloadFile(AttachmentFiles.url(file.getId()), AttachmentFiles.target(file.getName()));
    }

    @Override
    public void onOpen(int position) {
        AttachmentFiles.open(context, files.get(position).getFilepath());
    }

    /**
     * Opens the reply template of the process item at position.
     */
    @Override
    public void onReply(int position) {
        Intent intent = new Intent();
        intent.setClass(context, AnciResourceListActivity.class);
        intent.putExtra("orderid", arguments.getString("orderid"));
        intent.putExtra("taskid", taskId);
        intent.putExtra("itemid", items.get(position).getItemid());
        intent.putExtra("itemname", items.get(position).getItemname());
        intent.putExtra("orderurl", arguments.getString("orderurl"));
        intent.putExtra("ticketstate", arguments.getString("ticketstate"));
        activity.startActivityForResult(intent, position);
    }

    /**
     * The download finished; path is where the file was saved.
     */
    @Override
    public void onFileDownloaded(String path) {
        AnciFileObj file = files.get(downloadIndex);
        file.setDownLoading(false);
        file.setState(2);
        file.setFilepath(path);
        fileAdapter.notifyDataSetChanged();
        ToastUtils.showToast(context, "下载完成");
    }

    @Override
    public void showProgress(float progress, long total) {
        files.get(downloadIndex).setProgress((int) (progress * 100) + "%");
        fileAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDownloadError(Throwable throwable) {
        AnciFileObj file = files.get(downloadIndex);
        file.setDownLoading(false);
        file.setDown(false);
        fileAdapter.notifyDataSetChanged();
        ToastUtils.showToast(context, "下载失败");
    }

    @Override
    public void onDetailError(Throwable throwable) {
        LoadingDialog.dismissLoading();
        ToastUtils.showErrorToast(context, throwable);
    }

    @Override
    public void onSubmitError(Throwable throwable) {
        LoadingDialog.dismissLoading();
        ToastUtils.showErrorToast(context, throwable);
    }

    /**
     * A replied item changes the ticket, so the detail is loaded again.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            presenter.fetchWorkOrderDetail("xgxlownetorderdetail", session.getString(CommonUtils.phoneNumberKey), arguments.getString("orderid"));
        }
    }
}
