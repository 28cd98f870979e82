package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.callback.DownloadView3;
import app.presenter.WorkOrderPresenter2;

import com.belnolio.R;
import com.belnolio.adapter.AnciDetailAdapter;
import com.belnolio.adapter.AncillaryFileAdapter;
import com.belnolio.adapter.EmergencyFileAdapter3;
import com.belnolio.adapter.ReadItemAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.AnciDetailObj;
import com.belnolio.obj.AnciFileObj;
import com.belnolio.obj.SendEmergencyFileObj;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一干按次工单详情：工单信息、处理项、阅读记录、附件（下载/打开）和回单附件上传，未签收的工单可签收。
 * The extras carry "orderid".
 */
public class AncillaryFileView extends BaseMessageView implements DownloadView3, View.OnClickListener {
    private View rootView;
    private Activity activity;
    private Bundle arguments;
    private WorkOrderPresenter2 presenter;
    private EncryptedPreferences session;

    private TextView titleText;
    private TextView taskCodeText;
    private TextView businessTypeText;
    private TextView companyText;
    private TextView creatorText;
    private TextView sendTimeText;
    private TextView deadlineText;
    private TextView moneyText;
    private TextView remarkText;
    private TextView signButton;
    private ListView itemList;
    private ListView readList;
    private ListView fileList;
    private ListView uploadList;

    private AnciDetailObj detailObj;
    private List<AnciFileObj> files = new ArrayList<AnciFileObj>();
    private AncillaryFileAdapter fileAdapter;
    private int downloadIndex;
    private List<SendEmergencyFileObj> uploads = new ArrayList<SendEmergencyFileObj>();
    private EmergencyFileAdapter3 uploadAdapter;
    private List<String> uploadedFileIds = new ArrayList<String>();

    public AncillaryFileView(Context context, Bundle extras) {
        super(context);
        this.activity = (Activity) context;
        this.arguments = extras;
        this.session = new EncryptedPreferences(context);
    }

    public void setPresenter(WorkOrderPresenter2 presenter) {
        this.presenter = presenter;
    }

    /**
     * setPresenter must be called first: the detail is requested here.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_ancillary_detail, null);
        titleText = ViewFinder.find(rootView, R.id.tv_title);
        taskCodeText = ViewFinder.find(rootView, R.id.tv_task_code);
        businessTypeText = ViewFinder.find(rootView, R.id.tv_business_type);
        companyText = ViewFinder.find(rootView, R.id.tv_company);
        creatorText = ViewFinder.find(rootView, R.id.tv_creator);
        sendTimeText = ViewFinder.find(rootView, R.id.tv_send_time);
        deadlineText = ViewFinder.find(rootView, R.id.tv_deadline);
        moneyText = ViewFinder.find(rootView, R.id.tv_total_money);
        remarkText = ViewFinder.find(rootView, R.id.tv_remark);
        signButton = ViewFinder.find(rootView, R.id.tv_sign);
        itemList = ViewFinder.find(rootView, R.id.lv_items);
        readList = ViewFinder.find(rootView, R.id.lv_read_items);
        fileList = ViewFinder.find(rootView, R.id.lv_files);
        uploadList = ViewFinder.find(rootView, R.id.lv_upload_files);
        signButton.setOnClickListener(this);

        SendEmergencyFileObj addFile = new SendEmergencyFileObj();
        addFile.setState("addFile");
        uploads.add(addFile);
        uploadAdapter = new EmergencyFileAdapter3(context, uploads, activity, this);
        uploadList.setAdapter(uploadAdapter);

        loadDetail();
        return rootView;
    }

    private void loadDetail() {
        presenter.loadOrderDetail("xgxonemeterorderdetail", session.getString(CommonUtils.phoneNumberKey), arguments.getString("orderid"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sign && detailObj != null) {
            AnciDetailObj.ValueBean value = detailObj.getValue();
            showMessage("签收中...");
            presenter.submitOrder("xgxonemeterordersign", session.getString(CommonUtils.phoneNumberKey),
                    arguments.getString("orderid"), value.getTaskId(), "", "", "", value.getProcessKey());
        }
    }

    @Override
    public void showOrderDetail(String result) {
        LoadingDialog.dismissLoading();
        try {
            JSONObject json = new JSONObject(result);
            String param = DesCipher.getInstance().decrypt(json.getString("param"));
            JSONObject data = new JSONObject(param);
            if (!"0".equals(data.optString("code"))) {
                if (CommonUtils.redirectOnAuthError(context, data.optString("code"))) {
                    ToastUtils.showToast(context, CommonUtils.getErrorMessage(data.optString("code")));
                }
                return;
            }
            detailObj = InstanceHolder.getInstance().fromJson(param, AnciDetailObj.class);
            fillDetail(detailObj.getValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void fillDetail(AnciDetailObj.ValueBean value) {
        titleText.setText(value.getTitle());
        taskCodeText.setText(value.getTaskCode());
        businessTypeText.setText(value.getBusinessTypeName());
        companyText.setText(value.getCompanyName());
        creatorText.setText(value.getCreatorName());
        sendTimeText.setText(value.getSendTime());
        deadlineText.setText(value.getDeadline());
        moneyText.setText(value.getTotalMoney());
        remarkText.setText(value.getRemark());
        // Only a ticket not yet signed ("0") can be signed here.
        signButton.setVisibility("0".equals(value.getStatus()) ? View.VISIBLE : View.GONE);
        if (value.getItems() != null) {
            itemList.setAdapter(new AnciDetailAdapter(context, activity, value.getItems(), itemList,
                    arguments.getString("orderid"), value.getTaskId(), arguments.getString("orderurl"),
                    arguments.getString("ticketstate"), value.getBusinessTypeName()));
        }
        if (value.getReaditems() != null) {
            readList.setAdapter(new ReadItemAdapter(context, activity, value.getReaditems()));
        }
        files.clear();
        if (value.getFiles() != null) {
            for (AnciDetailObj.ValueBean.FilesBean bean : value.getFiles()) {
                AnciFileObj file = new AnciFileObj();
                file.setId(bean.getId());
                file.setName(bean.getName());
                file.setTag("" + bean.getSize());
                file.setState(1);
                files.add(file);
            }
        }
        fileAdapter = new AncillaryFileAdapter(context, files, fileList, this);
        fileList.setAdapter(fileAdapter);
    }

    /**
     * The sign reply: success closes the screen.
     */
    @Override
    public void showSaveResult(String result) {
        LoadingDialog.dismissLoading();
        try {
            JSONObject json = new JSONObject(result);
            JSONObject data = new JSONObject(DesCipher.getInstance().decrypt(json.getString("param")));
            if ("0".equals(data.optString("code"))) {
                ToastUtils.showToast(context, "签收成功");
                activity.finish();
            } else if (CommonUtils.redirectOnAuthError(context, data.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(data.optString("code")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void downloadFile(int position) {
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

    /**
     * The download finished; path is where the file was saved.
     */
    @Override
    public void showFileDownloaded(String path) {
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
    public void showDownloadError(Throwable e) {
        AnciFileObj file = files.get(downloadIndex);
        file.setDownLoading(false);
        file.setDown(false);
        fileAdapter.notifyDataSetChanged();
        ToastUtils.showToast(context, "下载失败");
    }

    @Override
    public void showSaveError(Throwable e) {
        LoadingDialog.dismissLoading();
        ToastUtils.showErrorToast(context, e);
    }

    @Override
    public void showLoadError(Throwable e) {
        LoadingDialog.dismissLoading();
        ToastUtils.showErrorToast(context, e);
    }

    /**
     * Uploads one picked file of the reply list; the row shows the outcome.
     */
    public void uploadFile(String path, final int position) {
        showMessage("上传中...");
        File file = new File(path);
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", "");
        params.put("markid", "");
        params.put("interfaceMainType", "1");
        params.put("usercode", session.getString(CommonUtils.phoneNumberKey));
        params.put("uploadFileName", file.getName());
        ApiRequest.uploadFile(CommonUtils.fileUploadUrl2, "file", file, params, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                LoadingDialog.dismissLoading();
                ToastUtils.showToast(activity, "上传失败");
                uploads.get(position).setState("uploadFail");
                uploadAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(String content) {
                LoadingDialog.dismissLoading();
                try {
                    JSONObject json = new JSONObject(content);
                    if ("0".equals(json.getString("code"))) {
                        ToastUtils.showToast(activity, "上传成功");
                        uploadedFileIds.add(json.getString("fileId"));
                        uploads.get(position).setState("uploadSuccess");
                    } else {
                        uploads.get(position).setState("uploadFail");
                        if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
                            ToastUtils.showToast(context, "文件上传:" + CommonUtils.getErrorMessage(json.getString("code")));
                        }
                    }
                    uploadAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A file picked by an upload row comes back with that row's position as the request code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null
                || requestCode < 0 || requestCode >= uploads.size()) {
            return;
        }
        String path = queryPath(data.getData());
        if (path == null) {
            ToastUtils.showToast(activity, "文件选择错误");
            return;
        }
        uploads.get(requestCode).setState("addFinish");
        uploads.get(requestCode).setFilePath(path);
        SendEmergencyFileObj addFile = new SendEmergencyFileObj();
        addFile.setState("addFile");
        uploads.add(addFile);
        uploadAdapter.notifyDataSetChanged();
    }

    private String queryPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            return index >= 0 && cursor.moveToFirst() ? cursor.getString(index) : null;
        } finally {
            cursor.close();
        }
    }
}
