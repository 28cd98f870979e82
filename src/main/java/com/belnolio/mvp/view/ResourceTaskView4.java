/*
 * Builds an Android form screen for replying to one resource task. createView inflates the layout,
 * restores photo ids kept on the device for this resource, and asks the presenter for the task's
 * components; showAlert turns such a reply into one row per component through bindItem. Each row
 * is tracked as a ComponentItem in items, whose index equals the row's position. That position is
 * folded into activity request codes, so onActivityResult, which the host activity must forward,
 * can find the row again. Photos and files go out through ApiRequest.uploadFile, submitTask
 * validates every row and posts all values to the presenter, and leaving after confirmation or
 * after a successful submit writes photo records back to encrypted preferences under one key.
 */
package com.belnolio.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.callback.PlanView;

import app.presenter.ImageTaskPresenter;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.activity.PictureShowActivity;
import com.belnolio.activity.SelectPhotoWindow;
import com.belnolio.activity.SelectPopupWindow;
import com.belnolio.activity.SelectTimeWindow;
import com.belnolio.adapter.PicGridAdapter5;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.PermissionHelper.RequestCallback;
import com.belnolio.common.util.BitmapUtil;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.common.util.DeviceUtils;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.IoUtils;
import com.belnolio.common.util.PermissionUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.AnciPhotoObj;
import com.belnolio.obj.AnciResourceTaskObj;
import com.belnolio.obj.pic.PicInfo;
import com.belnolio.obj.pic.PicInfoCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each row's inputs live on its ComponentItem until validateItem copies them into the component,
 * so the component objects in valueBeans double as the submit payload.
 */
public class ResourceTaskView4 extends BaseMessageView implements PlanView {
    private ImageView backButton;
    private TextView resourceNameView;
    private LinearLayout itemContainer;
    private TextView submitButton;
    private View rootView;
    /**
     * One entry per inflated row, appended by bindItem in the same order that nextViewId grows, so
     * items.get(position) is the row bound with that position.
     */
    private List<ComponentItem> items;
    /**
     * Position for the next row; it is used as the view id, as the insertion index in
     * itemContainer and as the base added to every request code.
     */
    private int nextViewId = 0;
    private Activity activity;
    private List<View> itemViews;
    /**
     * Set as soon as any file row is bound; it makes handleBack ask for confirmation and save
     * photo ids before closing.
     */
    private boolean hasFileItem;
    Bundle params;
    /**
     * Every saved photo record read from preferences; the record for the current resource is taken
     * out on restore and added back, rebuilt, only when savePhotosLocally runs.
     */
    AnciPhotoObj localPhotos;
    /**
     * Record for this resource found in preferences, or null when none was stored; bindItem reads
     * it to show earlier photos in file rows.
     */
    AnciPhotoObj.Resources savedResources;
    private EncryptedPreferences localStore;
    /**
     * Components received from the server, in the order their rows were built.
     */
    List<AnciResourceTaskObj.ValueBean> valueBeans = new ArrayList<>();
    /**
     * Last location fix, cleared by locateThen before each request and left at zero with an empty
     * address when the fix fails.
     */
    double longitude = 0.0;
    double latitude = 0.0;
    String address = "";
    /**
     * Position of the file row whose upload button was pressed last; every picture upload reply is
     * credited to that row.
     */
    private int uploadIndex;
    /**
     * Position of the attachment row whose upload was started last; uploadFile's reply stores the
     * file id on that row.
     */
    private int fileItemIndex;
    /**
     * Path of the last PNG written by onActivityResult for a picked photo.
     */
    public String photoFilePath;
    private ImageTaskPresenter presenter;
    /**
     * Created on the first granted location request and reused by later ones.
     */
    LocationClient locationClient;

    /**
     * Holds the views of every row kind, though bindItem makes only the group matching the
     * component type visible, plus per-row state: photos, upload counters, option lists and the
     * picked file.
     */
    public class ComponentItem {
        private int viewId;
        private AnciResourceTaskObj.ValueBean component;
        private String componentInstId;
        private LinearLayout dateRow;
        private TextView dateLabel;
        private TextView dateValue;
        private LinearLayout textRow;
        private TextView textLabel;
        private EditText textInput;
        private LinearLayout fileRow;
        private TextView fileLabel;
        private TextView uploadButton;
        /**
         * pendingCount is how many photos lacked the servlet URL when upload was pressed;
         * uploadedCount rises with each successful reply, and reaching pendingCount hides the
         * upload button.
         */
        private int uploadedCount;
        private int pendingCount;
        private PicGridAdapter5 photoAdapter;
        private List<PicInfo> photos = new ArrayList<>(); //要显示的图片路径
        private List<String> uploadedPhotoPaths = new ArrayList<>(); //添加上传成功后的图片路径
        private GridView photoGrid;
        private LinearLayout numberRow;
        private TextView numberLabel;
        private EditText numberInput;
        private LinearLayout choiceRow;
        private TextView choiceLabel;
        private TextView choiceValue;
        /**
         * Parallel lists filled on each click of the choice row: the same index gives an option's
         * id and its display name, and validateItem maps the shown name back to its id.
         */
        private List<String> optionIds = new ArrayList<>();
        private List<String> optionNames = new ArrayList<>();
        private LinearLayout choiceClickRow;
        private LinearLayout dateClickRow;
        /**
         * fileId returned after a successful attachment upload; it stays null until then, which
         * makes a required upload row fail validation.
         */
        private String uploadedFileId;
        private LinearLayout uploadRow;
        private TextView uploadLabel;
        private TextView fileNameView;
        private TextView uploadStatusView;
        /**
         * Uri from the file picker result; the status view's click handler checks it before
         * starting the upload.
         */
        private Uri fileUri;
    }

    /**
     * Writes localPhotos as JSON under the key restoreLocalPhotos reads. The record for this
     * resource was taken out during restore and is not added back here, so after a successful
     * submit it leaves storage.
     */
    private void saveLocalPhotos() {
        EncryptedPreferences.getInstance(context).putString("yigan_localphoto", InstanceHolder.getInstance().toJson(localPhotos));
    }

    /**
     * Sends the stored phone number and the order, resource and item ids from params; showAlert is
     * the callback here that builds rows from a component list.
     */
    private void loadTaskList() {
        presenter.loadTaskList("xgxoneordertasklist", localStore.getString(CommonUtils.phoneNumberKey),
                params.getString("orderid"), params.getString("resid"),
                params.getString("itemid"));
    }

    /**
     * context is cast to Activity here and to BaseActivity for permission checks later, so it must
     * be both; params supplies the ids and title read throughout.
     */
    public ResourceTaskView4(Context context, Bundle params) {
        super(context);
        this.localStore = new EncryptedPreferences(context);
        this.params = params;
        this.activity = (Activity) context;
    }

    /**
     * Restoring photos comes first because bindItem, run later from showAlert, reads
     * savedResources; the two lists are created here and start empty.
     */
    private void initViews() {
        restoreLocalPhotos();
        backButton = (ImageView) ViewFinder.find(rootView, R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        resourceNameView = (TextView) ViewFinder.find(rootView, R.id.menu_titlebar_name);
        // The title comes straight from the resourcename extra.
        resourceNameView.setText(params.getString("resourcename"));
        itemContainer = (LinearLayout) ViewFinder.find(rootView, R.id.ll_content);
        submitButton = (TextView) ViewFinder.find(rootView, R.id.titlebar_ok);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitTask();
            }
        });
        itemViews = new ArrayList<>();
        items = new ArrayList<>();
    }

    /**
     * Rebuilds this resource's record from the rows: each file row becomes a template keyed by its
     * componentInstId holding this visit's uploaded ids plus any restored photo ids.
     */
    private void savePhotosLocally() {
        AnciPhotoObj.Resources pseudoResources = new AnciPhotoObj.Resources();
        pseudoResources.setResId(params.getString("resid"));
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).component.getComponentType().equals("file")) {
                AnciPhotoObj.Template pseudoTemplate = new AnciPhotoObj.Template();
                pseudoTemplate.setTemplateId(items.get(i).componentInstId);
                pseudoTemplate.setPhotoList(items.get(i).uploadedPhotoPaths);
                for (int j = 0; j < items.get(i).photos.size(); j++) {
                    // Restored photos are recognised by containing both the servlet URL and the
                    // tab_local marker; both are stripped, so a path made of the URL, then abc,
                    // then tab_local is stored as abc.
                    if (items.get(i).photos.get(j).imagePath.contains(CommonUtils.imageServletUrl) &&
                            items.get(i).photos.get(j).imagePath.contains("tab_local")) {
                        pseudoTemplate.getPhotoList().add(items.get(i).photos.get(j).imagePath.replace(CommonUtils.imageServletUrl, "")
                                .replace("tab_local",""));
                    }
                }
                pseudoResources.getTemplateList().add(pseudoTemplate);
            }
        }
        // restoreLocalPhotos removed the old record for this resource, so appending here keeps one
        // record per resource across visits before the whole object is written.
        localPhotos.getWorkOrderList().add(pseudoResources);
        EncryptedPreferences.getInstance(context).putString("yigan_localphoto", InstanceHolder.getInstance().toJson(localPhotos));
    }

    /**
     * Validation runs over all rows first and stops at the first failure, which has already shown
     * its own toast. validateItem also copies each row's input into its component's defaultValue,
     * which the JSON loop below reads, so nothing is sent unless every row passes.
     */
    private void submitTask() {
        if (items != null && items.size() >= 1) {
            Boolean allValid = true;
            for (int i = 0; i < items.size(); i++) {
                if (!validateItem(items.get(i))) {
                    allValid = false;
                    break;
                }
            }
            if (allValid) {
                // Each row becomes an object with property, name and value, and the array is sent
                // as one string together with the ids from params and the literal "1".
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < items.size(); i++) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("property", items.get(i).component.getProperty());
                        obj.put("name", items.get(i).component.getPropertyCn());
                        obj.put("value", items.get(i).component.getDefaultValue());
                        jsonArray.put(obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                presenter.finishTask("xgxonemeterorderfinishtask", localStore.getString(CommonUtils.phoneNumberKey),
                      params.getString("orderid"), params.getString("resid"),
                 params.getString("taskid"), params.getString("itemid"), "1", jsonArray.toString());
            } else {
                return;
            }
        } else {
            // With no rows there is nothing to send, so only a toast is shown.
            ToastUtils.showToast(activity, "此资源无回复项");
        }
    }


    /**
     * With nothing stored, an empty record set is created and savedResources stays null. Otherwise
     * the record whose resId equals this resource's id is kept in savedResources and taken out of
     * the list, so a later save replaces it instead of adding a second copy.
     */
    private void restoreLocalPhotos() {
        String yiganContent = EncryptedPreferences.getInstance(context).getString("yigan_localphoto");
        if (TextUtils.isEmpty(yiganContent)) {
            localPhotos = new AnciPhotoObj();
        } else {
            localPhotos = InstanceHolder.getInstance().fromJson(yiganContent, AnciPhotoObj.class);
            for (int i = 0; i < localPhotos.getWorkOrderList().size(); i++) {
                if (localPhotos.getWorkOrderList().get(i).getResId().equals(params.getString("resid"))) {
                    savedResources = localPhotos.getWorkOrderList().get(i);
                    localPhotos.getWorkOrderList().remove(localPhotos.getWorkOrderList().indexOf(savedResources));
                }
            }
        }
    }

    /**
     * With a file row and a non-empty resource id, the user must confirm; confirming saves photo
     * ids locally and closes, while cancelling keeps the screen open. In every other case the
     * screen closes at once without saving.
     */
    public void handleBack() {
        if (hasFileItem && !TextUtils.isEmpty(params.getString("resid"))) {
            DialogUtils.showDefaultCancelDialog(context, "请确定所有照片已经上传？没有上传的将不会被保存！",
                    5, null, new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            savePhotosLocally();
                            activity.finish();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        } else {
            activity.finish();
        }
    }


    /**
     * Order matters: the layout must exist before initViews finds its views, and initViews must
     * create the lists and restore photos before the task list reply builds rows. setCallback must
     * have been called first, since loadTaskList uses the presenter at once.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_submit_task4, null);
        initViews();
        loadTaskList();
        return rootView;
    }

    /**
     * Each reply is JSON whose param field holds the encrypted body; after decrypting, code "0" is
     * success and shows the deletion toast. Any other code goes to
     * CommonUtils.redirectOnAuthError, and an error toast appears only when that returns true.
     */
    @Override
    public void showSummary(String msg) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject responseWrapper = new JSONObject(msg);
        String responseBody = DesCipher.getInstance().decrypt(responseWrapper.getString("param"));

        JSONObject response = new JSONObject(responseBody);
        if ("0".equals(response.getString("code"))) {
            ToastUtils.showToast(context, "图片删除成功");
        } else if (CommonUtils.redirectOnAuthError(context, response.optString("code"))) {
            ToastUtils.showToast(context, CommonUtils.getErrorMessage(response.getString("code")));
        }
    }

    /**
     * Decrypts and checks the code as showSummary does. On success the components are added to
     * valueBeans and rows are inflated, each taking the next position as its view id and container
     * index before bindItem wires it; the loading dialog is closed at the end on every path that
     * does not throw.
     */
    @Override
    public void showAlert(String msg) throws JSONException {
        JSONObject responseWrapper = new JSONObject(msg);
        String responseBody = DesCipher.getInstance().decrypt(responseWrapper.getString("param"));

        JSONObject response = new JSONObject(responseBody);
        if ("0".equals(response.getString("code"))) {
            AnciResourceTaskObj taskObj = InstanceHolder.getInstance().fromJson(responseBody, AnciResourceTaskObj.class);
            valueBeans.addAll(taskObj.getValue());
            for (int i = 0; i < valueBeans.size(); i++) {
                View child = View.inflate(activity, R.layout.task_resouce_view, null);
                child.setId(nextViewId);
                itemContainer.addView(child, nextViewId);
                // The position passed here is what bindItem folds into request codes, so it must
                // match the row's index in items.
                bindItem(child, nextViewId, valueBeans.get(i));
                nextViewId++;
            }
        } else if (CommonUtils.redirectOnAuthError(context, response.optString("code"))) {
            ToastUtils.showToast(context, CommonUtils.getErrorMessage(response.getString("code")));
        }
        LoadingDialog.dismissLoading();
    }

    /**
     * Reports the failure only through an error toast.
     */
    @Override
    public void onAlertError(Throwable error) {
        ToastUtils.showErrorToast(context, error);
    }

    /**
     * Handles the submit reply. On success a single-button dialog appears and both of its outcomes
     * save photo records and finish the activity, so leaving is the only result; other codes are
     * handled as in showSummary.
     */
    @Override
    public void showNotify(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject responseWrapper = new JSONObject(result);
        String responseBody = DesCipher.getInstance().decrypt(responseWrapper.getString("param"));

        JSONObject response = new JSONObject(responseBody);
        if ("0".equals(response.getString("code"))) {
            DialogUtils.showSingleButtonDialog(context, "资源任务回复成功", 4,
                    "提示", new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            saveLocalPhotos();
                            activity.finish();
                        }

                        @Override
                        public void onCancel() {
                            saveLocalPhotos();
                            activity.finish();
                        }
                    });
        } else if (CommonUtils.redirectOnAuthError(context, response.optString("code"))) {
            ToastUtils.showToast(context, CommonUtils.getErrorMessage(response.getString("code")));
        }
    }

    /**
     * Paths containing Yddw are files written by onActivityResult, so only other paths go to the
     * presenter for deletion. The id sent is the text after the first equals sign, so a path
     * ending in ?id=42 sends 42, and photoIndex picks the component whose property is sent.
     */
    public void deletePhoto(String path, int photoIndex) {
        if (!path.contains("Yddw")) {
            presenter.deleteImage("xgxonemeterorderdelphoto", localStore.getString(CommonUtils.phoneNumberKey),
                    params.getString("orderid"), valueBeans.get(photoIndex).getProperty(), path.substring(path.indexOf("=") + 1));
        }
    }

    /**
     * Posts one attachment as the multipart field file, along with the order id, user code and
     * file name.
     */
    private void uploadFile(String filePath, String id, String usercode) {
        showMessage("文件上传中...");
        File file = new File(filePath);
        Map<String, String> form = new HashMap<>();
        form.put("id", id);
        form.put("markid", "");
        form.put("interfaceMainType", "6");
        form.put("usercode", usercode);
        form.put("uploadFileName", file.getName());
        ApiRequest.uploadFile(CommonUtils.fileUploadUrl2, "file", file,
                form, new StringCallback() {
                    @Override
                    public void onFailure(Throwable error) {
                        ToastUtils.showToast(activity, "文件上传失败");
                        LoadingDialog.dismissLoading();
                    }

                    // On code "0" the returned fileId is kept on the row at fileItemIndex, which
                    // the status click sets just before calling, and the status text changes so
                    // later clicks no longer match the upload prompt; the loading dialog closes on
                    // every reply.
                    @Override
                    public void onSuccess(String response) {
                        LoadingDialog.dismissLoading();
                        try {
                            JSONObject json = new JSONObject(response);
                            if ("0".equals(json.getString("code"))) {
                                items.get(fileItemIndex).uploadedFileId = json.getString("fileId");
                                ToastUtils.showToast(activity, "文件上传成功");
                                items.get(fileItemIndex).uploadStatusView.setText("上传完成");
                                items.get(fileItemIndex).uploadStatusView.setTextColor(-13421773);
                            } else if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
                                ToastUtils.showToast(context, "文件上传:" + CommonUtils.getErrorMessage(json.getString("code")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Must be called before createView, because createView calls loadTaskList, which uses the
     * presenter at once.
     */
    public void setCallback(ImageTaskPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Looks up every view group in the inflated row, hides them all, then shows and fills only the
     * one matching the component type; an unknown type leaves the row blank. position is folded
     * into request codes per type: date 100 plus position, photo 200, choice 300, attachment 400,
     * which onActivityResult reverses. These bands stay apart only while positions are below 100.
     */
    private void bindItem(View child, int position, AnciResourceTaskObj.ValueBean component) {
        ComponentItem item = new ComponentItem();
        item.viewId = child.getId();
        item.component = component;
        item.dateRow = (LinearLayout) ViewFinder.find(child, R.id.date_row);
        item.dateLabel = (TextView) ViewFinder.find(child, R.id.date_label);
        item.dateValue = (TextView) ViewFinder.find(child, R.id.bv_infoSubmit_value_date);
        item.dateClickRow = (LinearLayout) ViewFinder.find(child, R.id.date_click_row);
        item.textRow = (LinearLayout) ViewFinder.find(child, R.id.text_row);
        item.textLabel = (TextView) ViewFinder.find(child, R.id.text_label);
        item.textInput = (EditText) ViewFinder.find(child, R.id.bv_infoSubmit_value_text);
        item.fileRow = (LinearLayout) ViewFinder.find(child, R.id.file_row);
        item.fileLabel = (TextView) ViewFinder.find(child, R.id.file_label);
        item.photoGrid = (GridView) ViewFinder.find(child, R.id.ll_grid4);
        item.uploadButton = (TextView) ViewFinder.find(child, R.id.photo_upload);
        item.numberRow = (LinearLayout) ViewFinder.find(child, R.id.number_row);
        item.numberLabel = (TextView) ViewFinder.find(child, R.id.number_label);
        item.numberInput = (EditText) ViewFinder.find(child, R.id.bv_infoSubmit_value_number);
        item.choiceRow = (LinearLayout) ViewFinder.find(child, R.id.choice_row);
        item.choiceLabel = (TextView) ViewFinder.find(child, R.id.choice_label);
        item.choiceValue = (TextView) ViewFinder.find(child, R.id.choice_value);
        item.choiceClickRow = (LinearLayout) ViewFinder.find(child, R.id.ll_choice_select);
        item.uploadRow = (LinearLayout) ViewFinder.find(child, R.id.ll_upload);
        item.uploadLabel = (TextView) ViewFinder.find(child, R.id.upload_label);
        item.fileNameView = (TextView) ViewFinder.find(child, R.id.bv_infoSubmit_file_name);
        item.uploadStatusView = (TextView) ViewFinder.find(child, R.id.bv_infoSubmit_file_status);
        // Every group starts hidden because one layout serves all component types.
        item.textRow.setVisibility(View.GONE);
        item.fileRow.setVisibility(View.GONE);
        item.dateRow.setVisibility(View.GONE);
        item.numberRow.setVisibility(View.GONE);
        item.choiceRow.setVisibility(View.GONE);
        item.uploadRow.setVisibility(View.GONE);
        item.componentInstId = component.getComponentInstId();
        switch (item.component.getComponentType()) {
            case "text":
                item.textRow.setVisibility(View.VISIBLE);
                item.textLabel.setText(component.getPropertyCn());
                item.textInput.setText(component.getDefaultValue());
                break;
            case "date":
                item.dateRow.setVisibility(View.VISIBLE);
                item.dateLabel.setText(component.getPropertyCn());
                item.dateValue.setText(component.getDefaultValue());
                item.dateClickRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, SelectTimeWindow.class);
                        activity.startActivityForResult(intent, position + 100);
                    }
                });
                break;
            case "file":
                item.fileRow.setVisibility(View.VISIBLE);
                item.fileLabel.setText(component.getPropertyCn());
                hasFileItem = true;
                // Saved ids are prefixed with the servlet URL, so these photos count as already
                // uploaded when the upload button counts new ones.
                if (savedResources != null) {  //添加上次的本地图片
                    for (int i = 0; i < savedResources.getTemplateList().size(); i++) {
                        if (savedResources.getTemplateList().get(i).getTemplateId().equals(component.getComponentInstId())) {
                            for (int j = 0; j < savedResources.getTemplateList().get(i).getPhotoList().size(); j++) {
                                PicInfo picInfo = new PicInfo();
                                picInfo.imagePath = CommonUtils.imageServletUrl + savedResources.getTemplateList().get(i).getPhotoList().get(j);
                                item.photos.add(picInfo);
                            }
                        }
                    }
                }
                // Files already attached on the server are shown too, and any such file relabels
                // the button, a label validateItem reads to decide what a required file row needs.
                for (int i = 0; i < component.getParameter().getFileids().size(); i++) {
                    PicInfo picInfo = new PicInfo();
                    picInfo.imagePath = CommonUtils.imageServletUrl + component.getParameter().getFileids().get(i).getId();
                    item.photos.add(picInfo);
                    item.uploadButton.setText("重新上传");
                }
                item.uploadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // uploadIndex is shared by all rows, so picture upload replies are
                        // credited to whichever row pressed its button last.
                        uploadIndex = position;
                        if (item.photos.size() < 1) {
                            ToastUtils.showToast(activity, "您还没有拍摄照片");
                        } else {
                            // Only photos without the servlet URL, taken during this visit, are
                            // counted and uploaded; for example, two restored and three new photos
                            // give pendingCount 3 and three uploadPicture calls.
                            item.pendingCount = 0;
                            for (int i = 0; i < item.photos.size(); i++) {
                                if (!item.photos.get(i).imagePath.contains(CommonUtils.imageServletUrl)) {
                                    item.pendingCount++;
                                }
                            }
                            if (item.pendingCount < 1) {
                                ToastUtils.showToast(activity, "没有新的照片需要上传");
                            } else {
                                // Counters and the id list are reset so that only this batch's
                                // replies decide when the button hides.
                                item.uploadedCount = 0;
                                item.uploadedPhotoPaths.clear();
                                for (int i = 0; i < item.photos.size(); i++) {
                                    if (!item.photos.get(i).imagePath.contains(CommonUtils.imageServletUrl)) {
                                        Map<String, File> fileMap = new HashMap<>();
                                        File file = new File(item.photos.get(i).imagePath);
                                        fileMap.put(file.getName(), file);
                                        uploadPicture(item.photos.get(i), params.getString("orderid"), localStore.getString(CommonUtils.phoneNumberKey));
                                    }
                                }
                            }
                        }
                    }
                });
                // PicGridAdapter5 receives this view, the row position and the photo list.
                item.photoAdapter = new PicGridAdapter5(this, position, activity, item.photos);
                item.photoGrid.setAdapter(item.photoAdapter);
                item.photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int photoPosition, long id) {
                        // The last grid cell is the add-photo cell. Camera permission
                        // and then storage permission are requested in turn, and a denial does
                        // nothing.
                        if (photoPosition == parent.getCount() - 1) {
                            ((BaseActivity) context).checkAndLoad(Manifest.permission.CAMERA, new RequestCallback() {
                                @Override
                                public void onGranted() {
                                    ((BaseActivity) context).checkAndLoad(Manifest.permission.READ_EXTERNAL_STORAGE, new RequestCallback() {
                                        @Override
                                        public void onGranted() {
                                            Intent intent = new Intent(activity, SelectPhotoWindow.class);
                                            activity.startActivityForResult(intent, position + 200);
                                        }

                                        @Override
                                        public void onDenied(List<String> refusedPermissions) {
                                        }
                                    });
                                }

                                @Override
                                public void onDenied(List<String> refusedPermissions) {
                                }
                            });
                        } else {
                            // Any other cell opens the photo full screen; photoPosition is used
                            // directly as the index into item.photos.
                            Intent intent = new Intent(activity, PictureShowActivity.class);
                            intent.putExtra("pictureUri", item.photos.get(photoPosition).imagePath);
                            activity.startActivity(intent);
                        }
                    }
                });
                break;
            case "number":
                item.numberRow.setVisibility(View.VISIBLE);
                item.numberLabel.setText(component.getPropertyCn());
                item.numberInput.setText(component.getDefaultValue());
                break;
            case "choice":
                item.choiceRow.setVisibility(View.VISIBLE);
                item.choiceLabel.setText(component.getPropertyCn());
                // The row starts by showing the default option's name; validateItem falls back to
                // the default id when the shown name matches no collected option.
                item.choiceValue.setText(component.getParameter().getDefaultvalue().getName());
                item.choiceClickRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Options are copied from the component on each click, then the names go
                        // to the picker with 300 plus position as both an extra and the request
                        // code.
                        for (int i = 0; i < component.getParameter().getOptions().size(); i++) {
                            item.optionIds.add(component.getParameter().getOptions().get(i).getId());
                            item.optionNames.add(component.getParameter().getOptions().get(i).getName());
                        }
                        Intent intent = new Intent(context, SelectPopupWindow.class);
                        intent.putStringArrayListExtra("mDataList", (ArrayList<String>) item.optionNames);
                        intent.putExtra("resultCode", position + 300);
                        activity.startActivityForResult(intent, position + 300);
                    }
                });
                break;
            case "upload":
                item.uploadRow.setVisibility(View.VISIBLE);
                item.uploadLabel.setText(component.getPropertyCn());
                // Underlines the file name view, which is also the control that opens the picker.
                item.fileNameView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                // The status view stays hidden until a file is picked, when onActivityResult shows
                // it with the upload prompt.
                item.uploadStatusView.setVisibility(View.GONE);
                item.fileNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any openable file type may be chosen; if starting the chooser throws, a
                        // toast is shown instead.
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("*/*");
                        intent.addCategory(Intent.CATEGORY_OPENABLE);

                        try {
                            activity.startActivityForResult(Intent.createChooser(intent, "请选择一个要上传的文件"), position + 400);
                        } catch (Exception e) {
                            Toast.makeText(activity, "打开文件管理器错误", Toast.LENGTH_LONG).show();
                        }

                    }
                });
                item.uploadStatusView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click uploads only while the status shows the prompt set after
                        // picking, and the path uploaded is the text shown in the name view.
                        if (item.uploadStatusView.getText().equals("上传附件")) {
                            if (item.fileUri == null || item.fileUri.equals("")) {
                                ToastUtils.showToast(activity, "文件路径错误");
                            } else {
                                fileItemIndex = position;
                                uploadFile(item.fileNameView.getText().toString(), params.getString("orderid"), localStore.getString(CommonUtils.phoneNumberKey));
                            }
                        }
                    }
                });
                break;
        }
        // Appended last, so the item's index in items equals position.
        items.add(item);
        itemViews.add(child);
    }

    /**
     * 反空检查
     */
    private Boolean validateItem(ComponentItem item) {
        // Returns false after a toast when a required row, one whose getRequired() equals "1", is
        // empty; otherwise it copies the row's input into the component's defaultValue for
        // submitTask. Types other than the five handled ones fail without a toast, so one such row
        // blocks submitting.
        Boolean success = true;
        if (item.component.getComponentType().equals("number")) {
            if (item.component.getRequired().equals("1")) {
                if (TextUtils.isEmpty(item.numberInput.getText().toString())) {
                    ToastUtils.showToast(activity, "请输入" + item.numberLabel.getText().toString());
                    return false;
                }
            }
            item.component.setDefaultValue(item.numberInput.getText().toString());
        } else if (item.component.getComponentType().equals("text")) {
            if (item.component.getRequired().equals("1")) {
                if (TextUtils.isEmpty(item.textInput.getText().toString())) {
                    ToastUtils.showToast(activity, "请输入" + item.textLabel.getText().toString());
                    return false;
                }
            }
            item.component.setDefaultValue(item.textInput.getText().toString());
        } else if (item.component.getComponentType().equals("date")) {
            if (item.component.getRequired().equals("1")) {
                if (TextUtils.isEmpty(item.dateValue.getText().toString())) {
                    ToastUtils.showToast(activity, "请选择" + item.dateLabel.getText().toString());
                    return false;
                }
            }
            item.component.setDefaultValue(item.dateValue.getText().toString());
        } else if (item.component.getComponentType().equals("choice")) {
            // Example: options A with id a and B with id b, default a, and B shown gives value b.
            // If the picker was never opened, optionNames is empty and the default id stays.
            item.component.setDefaultValue(item.component.getParameter().getDefaultvalue().getId());
            for (int i = 0; i < item.optionNames.size(); i++) {
                if (item.optionNames.get(i).equals(item.choiceValue.getText().toString())) {
                    item.component.setDefaultValue(item.optionIds.get(i));
                }
            }
        } else if (item.component.getComponentType().equals("file")) {
            // newPicsNull means nothing was uploaded this visit and the button keeps its first
            // label, so no server files existed; newAddPicsNull means server files relabelled the
            // button, yet the photo list is empty. A required row fails in either case.
            boolean newPicsNull = (item.uploadedPhotoPaths.size() < 1) && item.uploadButton.getText().toString().equals("上传");
            boolean newAddPicsNull = (item.photos.size() < 1) && item.uploadButton.getText().toString().equals("重新上传");
            if (item.component.getRequired().equals("1") && (newPicsNull || newAddPicsNull)) {
                ToastUtils.showToast(activity, "请上传" + item.fileLabel.getText().toString());
                return false;
            }
            // The value is a comma-joined id list with a trailing comma: uploads a1tab_local and
            // b2tab_local give a1,b2, and restored photos containing tab_local add their stripped
            // ids. Photos from getFileids carry no marker and are not added.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < item.uploadedPhotoPaths.size(); i++) {
                sb.append(item.uploadedPhotoPaths.get(i).replace("tab_local","") + ",");
            }
            for (int i = 0; i < item.photos.size(); i++) {
                if (item.photos.get(i).imagePath.contains("tab_local")) {
                    sb.append(item.photos.get(i).imagePath.replace("tab_local","").replace(CommonUtils.imageServletUrl, "") + ",");
                }
            }
            String ids = sb.toString();
            item.component.setDefaultValue(ids);
        }else if (item.component.getComponentType().equals("upload")) {
            // A required attachment row passes only once uploadFile has stored a non-empty file
            // id.
            if(item.component.getRequired().equals("1") && (item.uploadedFileId == null || item.uploadedFileId.equals(""))){
                ToastUtils.showToast(activity, "请上传" + item.uploadLabel.getText().toString());
                return false;
            }
            // For an optional row with no upload this sets the value to null.
            item.component.setDefaultValue(item.uploadedFileId);
        }else{
            return false;
        }
        return success;
    }

    /**
     * Sends one photo with the coordinates, address and time stored on its PicInfo when it was
     * taken, plus the order id and user code.
     */
    private void uploadPicture(PicInfo picInfo, String id, String usercode) {
        showMessage("图片上传中...");
        File file = new File(picInfo.imagePath);
        Map<String, String> form = new HashMap<>();
        form.put("filetype", "IMAGE");
        form.put("address", picInfo.completeAddress);
        form.put("lon", picInfo.completeLon);
        form.put("lat", picInfo.completeLat);
        form.put("createTime", picInfo.completeTime);
        form.put("id", id);
        form.put("markid", "");
        form.put("interfaceMainType", "6");
        form.put("usercode", usercode);
        form.put("uploadFileName", file.getName());
        ApiRequest.uploadFile(CommonUtils.fileUploadUrl2, "file", file, form, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                ToastUtils.showToast(activity, "图片上传失败");
                LoadingDialog.dismissLoading();
            }

            @Override
            public void onSuccess(String response) {
                LoadingDialog.dismissLoading();
                try {
                    JSONObject json = new JSONObject(response);
                    // Each successful reply adds the fileId with the tab_local suffix to the row
                    // at uploadIndex; failed or non-zero replies are not counted, so the button
                    // stays visible for another try.
                    if ("0".equals(json.getString("code"))) {
                        items.get(uploadIndex).uploadedCount++;
                        items.get(uploadIndex).uploadedPhotoPaths.add(json.getString("fileId") + "tab_local");
                        // Example: with pendingCount 3, the third successful reply hides the
                        // button and shows the success toast.
                        if (items.get(uploadIndex).uploadedCount == items.get(uploadIndex).pendingCount) {
                            LoadingDialog.dismissLoading();
                            ToastUtils.showToast(activity, "图片上传成功");
                            items.get(uploadIndex).uploadButton.setVisibility(View.GONE);
                        }
                    } else if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
                        ToastUtils.showToast(context, "图片上传:" + CommonUtils.getErrorMessage(json.getString("code")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Clears the last fix, then once fine location permission is granted starts the shared client
     * in high-accuracy mode with GPS, addresses, bd09ll coordinates and a 1000 ms scan span. The
     * callback runs once with the fix, or with zeros and an empty address; if the permission is
     * denied it never runs.
     */
    public void locateThen(PicInfoCallBack callback) {
        latitude = 0.0;
        longitude = 0.0;
        address = "";
        ((BaseActivity) context).checkAndLoad(Manifest.permission.ACCESS_FINE_LOCATION, new RequestCallback() {
            @Override
            public void onGranted() {
                showMessage("定位中");
                if (locationClient == null) {
                    locationClient = new LocationClient(context);
                }
                LocationClientOption mOption = new LocationClientOption();
                mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                mOption.setOpenGps(true);
                mOption.setCoorType("bd09ll");
                mOption.setProdName("LocationDw");
                mOption.setIsNeedAddress(true);
                mOption.setAddrType("all");
                mOption.setScanSpan(1000);
                locationClient.setLocOption(mOption);
                locationClient.start();
                locationClient.registerLocationListener(new BDLocationListener() {

                    // Only the first delivered location counts, since the scan span keeps
                    // reporting; the listener also unregisters itself at that point.
                    private boolean locationHandled;

                    @Override
                    public void onReceiveLocation(BDLocation location) {
                        if (locationHandled) {
                            return;
                        }
                        locationHandled = true;
                        LoadingDialog.dismissLoading();
                        locationClient.unRegisterLocationListener(this);
                        // Only these three location types are accepted as a fix; any other type
                        // resets to zeros and shows the failure toast.
                        if (location.getLocType() == 61
                                || location.getLocType() == 161
                                || location.getLocType() == 66) {
                            // The fix goes through CoordTransform.bd09ToWgs84, whose array is read
                            // as longitude and then latitude.
                            double[] wgs84s = CoordTransform.bd09ToWgs84(location.getLongitude(), location.getLatitude());
                            longitude = wgs84s[0]; //经度
                            latitude = wgs84s[1]; //纬度
                            address = CommonUtils2.nullToEmpty(location.getAddrStr());
                            // A converted longitude or latitude below 5 counts as a failure and is
                            // reset, so a result of 0.0 and 0.0 ends with the failure toast.
                            if (longitude + 0.0 < 5.0 || latitude + 0.0 < 5.0) {
                                longitude = 0.0;
                                latitude = 0.0;
                                address = "";
                                ToastUtils.showToast(context, "定位失败，请检查位置信息权限、GPS是否开启");
                            }
                            locationClient.stop();
                        } else {
                            longitude = 0.0;
                            latitude = 0.0;
                            address = "";
                            ToastUtils.showToast(context, "定位失败，请检查位置信息权限、GPS是否开启");
                            locationClient.stop();
                        }
                        if (callback != null) {
                            // Coordinates are passed as strings, so a failed fix gives "0.0" for
                            // both.
                            callback.locationComplete("" + longitude, "" + latitude, address);
                        }
                    }
                });
            }

            @Override
            public void onDenied(List<String> refusedPermissions) {
            }
        });
    }

    /**
     * Must be forwarded by the host activity. The request code's band picks the action and the
     * code minus the band's base picks the row, so 205 is a photo for the row at position 5. Only
     * the photo band requires RESULT_OK; the date, choice and attachment bands act on any result
     * whose intent is not null.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode >= 200 && requestCode < 300) {  //代表是选择照片
                // The location is taken before the photo is saved so that its coordinates and time
                // can go into the upload form.
                locateThen(new PicInfoCallBack() {
                    @Override
                    public void locationComplete(String longitude, String latitude, String address, String time) {
                        String photo_path = null;
                        try {
                            photo_path = intent.getStringExtra("photo_path");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // The picked photo is decoded, scaled by BitmapUtil.scale with 160.0 and
                        // written as a PNG at quality 100 to external storage, named Yddw plus a
                        // yyyyMMddHHmmss timestamp, the marker deletePhoto checks; if writing
                        // throws, the photo is not added.
                        Bitmap pic = BitmapUtil.decodeFile(photo_path);
                        pic = BitmapUtil.scale(pic, 160.0);
                        FileOutputStream fos = null;
                        DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                        try {
                            photoFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                                    "/Yddw" + df.format(new Date()) + ".png";
                            File imageFile = new File(photoFilePath);
                            fos = new FileOutputStream(imageFile);
                            pic.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        } finally {
                            IoUtils.closeQuietly(fos);
                        }
                        // The file is copied into the gallery, then added to the row and the grid
                        // refreshed; its path lacks the servlet URL, so the next upload counts it
                        // as new.
                        DeviceUtils.saveImageToGallery(context, photoFilePath);
                        PicInfo picInfo = new PicInfo();
                        picInfo.imagePath = photoFilePath;
                        picInfo.completeLon = longitude;
                        picInfo.completeLat = latitude;
                        picInfo.completeAddress = address;
                        picInfo.completeTime = time;
                        items.get(requestCode - 200).photos.add(picInfo);
                        items.get(requestCode - 200).photoAdapter.notifyDataSetChanged(); //刷新Gridview
                    }
                });
            }
        }
        if (requestCode >= 100 && requestCode < 200) {
            if (intent == null) {
                return;
            }
            try {
                // An empty selection clears the date and shows the hint again.
                if (TextUtils.isEmpty(intent.getStringExtra("select"))) {
                    items.get(requestCode - 100).dateValue.setText("");
                    items.get(requestCode - 100).dateValue.setHint("请选择时间");
                } else {
                    items.get(requestCode - 100).dateValue.setText(intent.getStringExtra("select"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            if (requestCode >= 300 && requestCode < 400) {
                if (intent == null) {
                    return;
                }
                // An empty selection keeps the current choice.
                if (!TextUtils.isEmpty(intent.getStringExtra("select"))) {
                    items.get(requestCode - 300).choiceValue.setText(intent.getStringExtra("select"));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if (requestCode >= 400 && requestCode < 500) {
            if (intent == null) {
                return;
            }
            String fileName;
            Uri uri = intent.getData();
            // The path comes from PermissionUtils.getPathFromUri first, then from the media
            // store's data column; if both fail it stays null and the name view shows no text.
            fileName = PermissionUtils.getPathFromUri(activity, uri);
            if (fileName == null) {
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor actualImageCursor = activity.managedQuery(uri, proj, null, null, null);
                if (actualImageCursor != null) {
                    int actual_image_column_index = actualImageCursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (actual_image_column_index >= 0 && actualImageCursor.moveToFirst()) {
                        fileName = actualImageCursor.getString(actual_image_column_index);
                    }
                }
            }
            // Stores the uri, shows the path, and reveals the status view with the upload prompt
            // that its click handler checks for.
            items.get(requestCode - 400).fileUri = uri;
            items.get(requestCode - 400).fileNameView.setTextColor(-6710887);
            items.get(requestCode - 400).fileNameView.setText(fileName);
            items.get(requestCode - 400).uploadStatusView.setVisibility(View.VISIBLE);
            items.get(requestCode - 400).uploadStatusView.setText("上传附件");
        }
    }
}
