package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.presenter.TinyPublishPresenter;

import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.LocalTinyPublishObj;
import com.belnolio.obj.LoginInfo;
import com.belnolio.obj.TinyPublishLevelPerson;
import com.belnolio.obj.TinyPublishLevelType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微分享发布：填写标题、联系人、电话、关键词、描述和成果，选择分类和审批人，可附加文件（选取后即上传），
 * 然后提交。分类与审批人在打开时加载。
 */
public class PublishView extends BaseMessageView implements app.callback.PublishView, View.OnClickListener {
    private static final int PICK_FILE = 1;

    private View rootView;
    private Activity activity;
    private TinyPublishPresenter presenter;
    private EncryptedPreferences session;

    private EditText titleEdit;
    private EditText contactNameEdit;
    private EditText contactPhoneEdit;
    private EditText keyWordsEdit;
    private EditText evaluationEdit;
    private EditText resultsEdit;
    private Spinner typeSpinner;
    private Spinner auditSpinner;
    private TextView filesText;

    private List<TinyPublishLevelType> types = new ArrayList<TinyPublishLevelType>();
    private List<TinyPublishLevelPerson> auditors = new ArrayList<TinyPublishLevelPerson>();
    private List<String> fileIds = new ArrayList<String>();
    private List<String> fileNames = new ArrayList<String>();

    public PublishView(Context context) {
        super(context);
        this.activity = (Activity) context;
        this.session = new EncryptedPreferences(context);
    }

    public void setPresenter(TinyPublishPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * setPresenter must be called first: the types and auditors are requested here.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_publish, null);
        titleEdit = ViewFinder.find(rootView, R.id.edit_title);
        contactNameEdit = ViewFinder.find(rootView, R.id.edit_contact_name);
        contactPhoneEdit = ViewFinder.find(rootView, R.id.edit_contact_phone);
        keyWordsEdit = ViewFinder.find(rootView, R.id.edit_key_words);
        evaluationEdit = ViewFinder.find(rootView, R.id.edit_evaluation);
        resultsEdit = ViewFinder.find(rootView, R.id.edit_results);
        typeSpinner = ViewFinder.find(rootView, R.id.spinner_type);
        auditSpinner = ViewFinder.find(rootView, R.id.spinner_audit);
        filesText = ViewFinder.find(rootView, R.id.tv_files);
        ViewFinder.find(rootView, R.id.tv_add_file).setOnClickListener(this);
        ViewFinder.find(rootView, R.id.tv_submit).setOnClickListener(this);
        ViewFinder.find(rootView, R.id.back_button).setOnClickListener(this);
        String userCode = session.getString(CommonUtils.phoneNumberKey);
        presenter.loadInnovationTypes("xgxinnovationtype", userCode);
        presenter.loadInnovationAudit("xgxinnovationaudit", userCode);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_button) {
            activity.finish();
        } else if (id == R.id.tv_add_file) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                activity.startActivityForResult(intent, PICK_FILE);
            } catch (Exception e) {
                ToastUtils.showToast(activity, "打开文件管理器错误");
            }
        } else if (id == R.id.tv_submit) {
            submit();
        }
    }

    private void submit() {
        if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
            ToastUtils.showToast(context, "请填写标题");
            return;
        }
        if (types.isEmpty() || auditors.isEmpty()) {
            ToastUtils.showToast(context, "请选择分类和审批人");
            return;
        }
        LocalTinyPublishObj.Value value = new LocalTinyPublishObj().new Value();
        value.edit_title_str = titleEdit.getText().toString().trim();
        value.contactnanme_str = contactNameEdit.getText().toString().trim();
        value.contactphone_str = contactPhoneEdit.getText().toString().trim();
        value.key_words_str = keyWordsEdit.getText().toString().trim();
        value.edit_evaluation_str = evaluationEdit.getText().toString().trim();
        value.edit_results_str = resultsEdit.getText().toString().trim();
        value.codevalue = types.get(typeSpinner.getSelectedItemPosition()).getCodevalue();
        value.auditid = auditors.get(auditSpinner.getSelectedItemPosition()).getAuditid();
        value.filePaths = TextUtils.join(",", fileIds);
        LoginInfo loginInfo = InstanceHolder.getInstance().fromJson(
                session.getString(CommonUtils.loginBodyKey), LoginInfo.class);
        if (loginInfo != null && loginInfo.value != null) {
            value.regionid = loginInfo.value.regionid;
            value.contractorid = loginInfo.value.orgid;
        }
        showMessage("提交中...");
        presenter.submitTinyPublish("xgxinnovationsubmit", session.getString(CommonUtils.phoneNumberKey), value);
    }

    /**
     * The innovation types.
     */
    @Override
    public void showTypes(String result) {
        types = listOf(result, new TypeToken<List<TinyPublishLevelType>>() { });
        List<String> labels = new ArrayList<String>();
        for (TinyPublishLevelType type : types) {
            labels.add(type.getLable());
        }
        typeSpinner.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, labels));
    }

    /**
     * The auditors.
     */
    @Override
    public void showAuditors(String result) {
        auditors = listOf(result, new TypeToken<List<TinyPublishLevelPerson>>() { });
        List<String> names = new ArrayList<String>();
        for (TinyPublishLevelPerson person : auditors) {
            names.add(person.getAuditname());
        }
        auditSpinner.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, names));
    }

    private <T> List<T> listOf(String result, TypeToken<List<T>> type) {
        try {
            JSONArray value = new JSONObject(result).optJSONArray("value");
            if (value != null) {
                List<T> list = new Gson().fromJson(value.toString(), type.getType());
                if (list != null) {
                    return list;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<T>();
    }

    @Override
    public void showPublishResult(String result) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(context, "发布成功");
        activity.finish();
    }

    @Override
    public void onTypesError(String code) {
        showCode(code);
    }

    @Override
    public void onAuditorsError(String code) {
        showCode(code);
    }

    @Override
    public void onPublishError(String code) {
        LoadingDialog.dismissLoading();
        showCode(code);
    }

    private void showCode(String code) {
        if (CommonUtils.redirectOnAuthError(context, code)) {
            ToastUtils.showToast(context, CommonUtils.getErrorMessage(code));
        }
    }

    @Override
    public void onAuditorsFailed(Throwable e) {
        ToastUtils.showErrorToast(context, e);
    }

    @Override
    public void onTypesFailed(Throwable e) {
        ToastUtils.showErrorToast(context, e);
    }

    @Override
    public void showPublishFailure(Throwable e) {
        LoadingDialog.dismissLoading();
        ToastUtils.showErrorToast(context, e);
    }

    /**
     * A picked file is uploaded at once; its id goes out with the submit.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_FILE || resultCode != Activity.RESULT_OK || data.getData() == null) {
            return;
        }
        String path = queryPath(data.getData());
        if (path == null) {
            ToastUtils.showToast(activity, "文件选择错误");
            return;
        }
        final File file = new File(path);
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", "");
        params.put("markid", "");
        params.put("interfaceMainType", "1");
        params.put("usercode", session.getString(CommonUtils.phoneNumberKey));
        params.put("uploadFileName", file.getName());
        showMessage("上传中...");
        ApiRequest.uploadFile(CommonUtils.fileUploadUrl2, "file", file, params, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                LoadingDialog.dismissLoading();
                ToastUtils.showToast(activity, "上传失败");
            }

            @Override
            public void onSuccess(String content) {
                LoadingDialog.dismissLoading();
                try {
                    JSONObject json = new JSONObject(content);
                    if ("0".equals(json.getString("code"))) {
                        fileIds.add(json.getString("fileId"));
                        fileNames.add(file.getName());
                        filesText.setText(TextUtils.join("\n", fileNames));
                    } else if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
                        ToastUtils.showToast(context, "文件上传:" + CommonUtils.getErrorMessage(json.getString("code")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private String queryPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String path = index >= 0 && cursor.moveToFirst() ? cursor.getString(index) : null;
            return path != null ? path : copyToCache(uri);
        } finally {
            cursor.close();
        }
    }

    private String copyToCache(Uri uri) {
        String name = "upload";
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    name = new File(cursor.getString(0)).getName();
                }
            } finally {
                cursor.close();
            }
        }
        File file = new File(activity.getCacheDir(), name);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
