/*
 * Builds and drives a resource-task form screen. createView inflates the layout, wires the back
 * and submit buttons, restores cached photo ids for the current resid and asks the presenter for
 * the task's component list. onLoaded decrypts the reply and inflates one row per component;
 * bindItem shows the sub-row matching its componentType and records a ComponentItem in items at
 * the same index as the row. Pickers and the camera report back through onActivityResult with
 * request codes offset by that index, and photo and attachment uploads go through ApiRequest.
 * submitTask validates every item, copies its value into the bean and sends the property list;
 * onUpdated then saves the cache and closes the activity.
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

import app.callback.SettingsView;
import app.presenter.UploadPresenter4;

import com.baidu.location.LocationClient;
import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.activity.PictureShowActivity;
import com.belnolio.activity.SelectPhotoWindow;
import com.belnolio.activity.SelectPopupWindow;
import com.belnolio.activity.SelectTimeWindow;
import com.belnolio.adapter.PicGridAdapter4;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.PermissionHelper;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.BitmapUtil;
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

public class ResourceTaskView2 extends BaseMessageView implements SettingsView {
    /**
     * Set through setCallback. It must be set before createView, because loadTaskList calls it
     * straight away.
     */
    private UploadPresenter4 presenter;
    private View rootView;
    private ImageView backButton;
    private TextView titleText;
    private LinearLayout itemContainer;
    private TextView submitButton;
    /**
     * Used as both view id and container index for each inflated row, starting at 0, so a row's id
     * equals its index in items and is the position embedded in request codes.
     */
    private int itemIdCounter = 0;
    /**
     * items and itemViews are filled together by bindItem, so the same index refers to the same
     * row in both.
     */
    private List<View> itemViews;
    private List<ComponentItem> items;
    /**
     * Set when any file component is bound; handleBack then asks for confirmation before leaving.
     */
    private boolean hasPhotoComponent;
    /**
     * Index of the file item whose upload button was last pressed; every uploadImage response is
     * applied to this index when it arrives.
     */
    private int pendingItemIndex;
    /**
     * Path of the last PNG written in onActivityResult; the location callback reads it later, when
     * the fix completes.
     */
    public String photoPath;
    /**
     * Supplies the stored phone number that is sent as the user code in every request.
     */
    private EncryptedPreferences prefs = new EncryptedPreferences(context);
    /**
     * Index of the upload item whose attachment is being sent; uploadFile's response reads it when
     * it arrives.
     */
    private int uploadingItemIndex;
    /**
     * Package-private so LocationPermissionCallback can create, stop and unregister on the same
     * client.
     */
    LocationClient locationClient = null;
    /**
     * Keys read from it: orderid, resid, itemid, taskid, resourcename and ticketstate.
     */
    Bundle args;
    /**
     * Whole cache stored under "low_localphoto"; restoreCache removes the current resid's entry,
     * so collectLocalPhotos can append a fresh one without duplicating it.
     */
    AnciPhotoObj workOrderCache;
    /**
     * Cache entry for the current resid; bindItem uses it to prefill photos of file items.
     */
    AnciPhotoObj.Resources cachedResources;
    /**
     * Components from the server in row order; deletePhoto indexes it by grid position.
     */
    List<AnciResourceTaskObj.ValueBean> componentList = new ArrayList<>();
    /**
     * These three fields are written by LocationPermissionCallback's receiver and reset by
     * requestLocation.
     */
    double longitude = 0;
    double latitude = 0;
    String address = "";



    /**
     * Saves the cache without the current resid's entry, because restoreCache already removed it.
     * After a successful submit, this resource's local photo ids are therefore dropped.
     */
    private void cacheWorkOrder() {
        EncryptedPreferences.getInstance(context).putObject("low_localphoto", InstanceHolder.getInstance().toJson(workOrderCache));
    }

    /**
     * The reply arrives in onLoaded, which builds the rows.
     */
    private void loadTaskList() {
        presenter.fetchTaskList("xgxlownetordertasklist",
                prefs.getString(CommonUtils.phoneNumberKey),
                args.getString("orderid"),
                args.getString("resid"),
                args.getString("itemid"));
    }

    private void initViews() {
        // Runs first so cachedResources is ready before onLoaded binds any file rows.
        restoreCache();
        backButton = ViewFinder.findView(rootView, R.id.ivBtnBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        titleText = ViewFinder.findView(rootView, R.id.tvTitle);
        titleText.setText(args.getString("resourcename"));
        itemContainer = ViewFinder.findView(rootView, R.id.llItemContainer);
        submitButton = ViewFinder.findView(rootView, R.id.btnSubmit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitTask();
            }
        });
        // Submitting is only offered while the ticket state is "undo".
        if (!args.getString("ticketstate").equals("undo")) {
            submitButton.setVisibility(View.GONE);
        }

        // Both lists are created here, so bindItem and submitTask depend on initViews having run.
        itemViews = new ArrayList<View>();
        items = new ArrayList<ComponentItem>();
    }

    /**
     * Rebuilds this resource's cache entry. For each file item, a Template carries its templateId
     * and the list of ids uploaded in this session, each still suffixed "tab_local". Photo paths
     * containing both imageServletUrl and "tab_local" are added with both removed. For example,
     * imageServletUrl+"xyztab_local" becomes "xyz", while an upload id "abc" is kept as
     * "abctab_local". When bindItem later prefixes each cached entry with imageServletUrl, both
     * forms come back as paths that still contain "tab_local".
     */
    private void collectLocalPhotos() {
        AnciPhotoObj.Resources resources = new AnciPhotoObj.Resources();
        resources.setResId(args.getString("resid"));
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).bean.getComponentType().equals("file")) {
                AnciPhotoObj.Template template = new AnciPhotoObj.Template();
                template.setTemplateId(items.get(i).templateId);
                template.setPhotoList(items.get(i).uploadedPaths);
                for (int j = 0; j < items.get(i).photos.size(); j++) {
                    if (items.get(i).photos.get(j).imagePath.contains(CommonUtils.imageServletUrl) && items.get(i).photos.get(j).imagePath.contains("tab_local")) {
                        template.getPhotoList().add(items.get(i).photos.get(j).imagePath.replace(CommonUtils.imageServletUrl, "").replace("tab_local", ""));

                    }
                }
                resources.getTemplateList().add(template);
            }
        }
        // Appended because restoreCache removed the old entry for this resid, keeping one entry
        // per resource.
        workOrderCache.getWorkOrderList().add(resources);

        EncryptedPreferences.getInstance(context).putObject("low_localphoto", InstanceHolder.getInstance().toJson(workOrderCache));
    }

    /**
     * Stops at the first item that fails validateItem, which shows its own toast. Because
     * validateItem also writes each value into bean.defaultValue, the JSON built afterwards reads
     * the validated values. Each entry has the form {"property", "name", "value"}.
     */
    private void submitTask() {
        Boolean dismissAble = true;
        if (items != null && items.size() >= 1) {
            for (int i = 0; i < items.size(); i++) {

                if (!validateItem(items.get(i))) {
                    dismissAble = false;
                    break;
                }
            }
            if (dismissAble) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < items.size(); i++) {
                    JSONObject jsonObject = new JSONObject();

                    try {
                        jsonObject.put("property", items.get(i).bean.getProperty());
                        jsonObject.put("name", items.get(i).bean.getPropertyCn());
                        jsonObject.put("value", items.get(i).bean.getDefaultValue());
                        jsonArray.put(jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                presenter.uploadTask("xgxlownetorderfinishtask",
                        prefs.getString(CommonUtils.phoneNumberKey),
                        args.getString("orderid"),
                        args.getString("resid"),
                        args.getString("taskid"),
                        args.getString("itemid"),
                        "1",
                        jsonArray.toString());
            }
        } else {
            // Reached when the component list is null or empty.
            ToastUtils.showToast(activity, "此资源无回复项");
        }
    }

    /**
     * An empty cached string starts a new cache object. Otherwise the entry whose resId equals the
     * current resid is kept in cachedResources and removed from the list.
     */
    private void restoreCache() {
        String cached = (String) EncryptedPreferences.getInstance(context).getObject("low_localphoto");
        if (TextUtils.isEmpty(cached)) {
            workOrderCache = new AnciPhotoObj();
        } else {
            workOrderCache = InstanceHolder.getInstance().fromJson(cached, AnciPhotoObj.class);
            for (int i = 0; i < workOrderCache.getWorkOrderList().size(); i++) {
                if (workOrderCache.getWorkOrderList().get(i).getResId().equals(args.getString("resid"))) {
                    cachedResources = workOrderCache.getWorkOrderList().get(i);
                    workOrderCache.getWorkOrderList().remove(workOrderCache.getWorkOrderList().indexOf(cachedResources));
                }
            }
        }
    }

    /**
     * Leaves at once when there is no file component or no resid. Otherwise a confirm dialog
     * appears; confirming saves the local photo ids before finishing, and cancelling stays on the
     * screen.
     */
    public void handleBack() {
        if (!hasPhotoComponent || TextUtils.isEmpty(args.getString("resid"))) {
            activity.finish();
        } else {
            DialogUtils.showDefaultCancelDialog(context, "请确定所有照片已经上传？没有上传的将不会被保存！", 5, null, new DialogCallback() {
                @Override
                public void onConfirm() {
                    collectLocalPhotos();
                    activity.finish();
                }

                @Override
                public void onCancel() {
                }
            });

        }
    }

    private Activity activity;

    /**
     * The context is cast to Activity here and to BaseActivity for permission checks, so it must
     * be an activity of that kind.
     */
    public ResourceTaskView2(Context context, Bundle args) {
        super(context);
        this.args = args;
        this.activity = (Activity) context;
    }


    /**
     * The order matters: initViews restores the cache and creates the lists before loadTaskList
     * starts the request whose reply binds the rows.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.ac_resource_task_new, null);
        initViews();
        loadTaskList();
        return rootView;
    }

    /**
     * The reply envelope carries a "param" string that DesCipher decrypts into JSON. Code "0"
     * shows the deletion toast; any other code shows the mapped error only when
     * CommonUtils.redirectOnAuthError returns true.
     */
    @Override
    public void onConfirmed(String message) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject jsonObject = new JSONObject(message);
        String encryptedParam = jsonObject.getString("param");
        String decode = DesCipher.getInstance().decrypt(encryptedParam);
        JSONObject response = new JSONObject(decode);
        if ("0".equals(response.getString("code"))) {
            ToastUtils.showToast(context, "图片删除成功");
        } else {
            if (CommonUtils.redirectOnAuthError(context, response.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(response.getString("code")));
            }
        }
    }

    /**
     * Decrypts the "param" envelope as onConfirmed does, then appends the components and inflates
     * one row for each entry in componentList.
     */
    @Override
    public void onLoaded(String message) throws JSONException {
        JSONObject jsonObject = new JSONObject(message);
        String encryptedParam = jsonObject.getString("param");
        String decode = DesCipher.getInstance().decrypt(encryptedParam);
        JSONObject response = new JSONObject(decode);
        if ("0".equals(response.getString("code"))) {
            AnciResourceTaskObj anciResourceTaskObj = InstanceHolder.getInstance().fromJson(decode, AnciResourceTaskObj.class);
            componentList.addAll(anciResourceTaskObj.getValue());
            for (int i = 0; i < componentList.size(); i++) {
                View item = View.inflate(activity, R.layout.item_resource_task_new, null);
                item.setId(itemIdCounter);
                // Inserting at itemIdCounter keeps rows in component order, matching the items
                // index bindItem assigns.
                itemContainer.addView(item, itemIdCounter);
                bindItem(item, itemIdCounter, componentList.get(i));
                itemIdCounter++;
            }


        } else {
            if (CommonUtils.redirectOnAuthError(context, response.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(response.getString("code")));
            }
        }
        // The loading dialog is dismissed after both the success and error branches.
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.showErrorToast(context, e);
    }

    /**
     * On code "0", both dialog buttons save the cache and finish the activity; other codes follow
     * the same error rule as onConfirmed.
     */
    @Override
    public void onUpdated(String message) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject jsonObject = new JSONObject(message);
        String encryptedParam = jsonObject.getString("param");
        String decode = DesCipher.getInstance().decrypt(encryptedParam);
        JSONObject response = new JSONObject(decode);
        if ("0".equals(response.getString("code"))) {
            DialogUtils.showSingleButtonDialog(context, "资源任务回复成功", 4, "提示", new DialogCallback() {
                @Override
                public void onConfirm() {
                    cacheWorkOrder();
                    activity.finish();
                }

                @Override
                public void onCancel() {
                    cacheWorkOrder();
                    activity.finish();
                }
            });
        } else {
            if (CommonUtils.redirectOnAuthError(context, response.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(response.getString("code")));
            }
        }
    }




    /**
     * Paths containing "Yddw" are photos written locally by onActivityResult, so only other images
     * trigger a server delete. The id sent is the text after the first "="; for example,
     * "x?id=abc" sends "abc". With no "=", indexOf gives -1 and the whole path is sent.
     */
    public void deletePhoto(String imagePath, int position) {

        if (!imagePath.contains("Yddw")) {
            presenter.deleteImage("xgxlownetorderdelphoto",
                    prefs.getString(CommonUtils.phoneNumberKey), args.getString("orderid"), componentList.get(position).getProperty(), imagePath.substring(imagePath.indexOf("=") + 1));

        }
    }

    /**
     * Sends the file as a multipart upload with the order id and user code. The success result is
     * applied to the item at uploadingItemIndex as it stands when the response arrives: the
     * returned fileId is stored, and the button text changes so later taps are ignored.
     */
    private void uploadFile(String path, String orderId, String userCode) {
        showMessage("文件上传中...");
        File file = new File(path);
        Map<String, String> other = new HashMap<>();
        other.put("id", orderId);
        other.put("markid", "");
        other.put("interfaceMainType", "6");
        other.put("usercode", userCode);
        other.put("uploadFileName", file.getName());
        ApiRequest.uploadFile(CommonUtils.fileUploadUrl2, "file", file, other, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                ToastUtils.showToast(activity, "文件上传失败");
                LoadingDialog.dismissLoading();
            }

            @Override
            public void onSuccess(String body) {
                LoadingDialog.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(body);

                    if ("0".equals(jsonObject.getString("code"))) {
                        items.get(uploadingItemIndex).uploadedFileId = jsonObject.getString("fileId");
                        ToastUtils.showToast(activity, "文件上传成功");
                        items.get(uploadingItemIndex).uploadButton.setText("上传完成");
                        items.get(uploadingItemIndex).uploadButton.setTextColor(0xff333333);

                    } else {
                        if (CommonUtils.redirectOnAuthError(context, jsonObject.optString("code"))) {
                            ToastUtils.showToast(context, "文件上传:" + CommonUtils.getErrorMessage(jsonObject.getString("code")));
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Must be called before createView, since loadTaskList uses the presenter immediately.
     */
    public void setCallback(UploadPresenter4 presenter) {
        this.presenter = presenter;
    }


    /**
     * position equals the row's index in items, and request codes are position plus 100 for date,
     * 200 for photo, 300 for choice and 400 for attachment. All six sub-rows are hidden, then only
     * the one matching componentType is shown. An unknown type leaves every sub-row hidden but is
     * still added to items, and validateItem returns false for it.
     */
    private void bindItem(View item, int position, AnciResourceTaskObj.ValueBean bean) {
        ComponentItem componentItem = new ComponentItem();
        componentItem.viewId = item.getId();
        componentItem.bean = bean;
        componentItem.dateRow = ViewFinder.findView(item, R.id.llDateRow);
        componentItem.dateLabel = ViewFinder.findView(item, R.id.tvDateLabel);
        componentItem.dateValue = ViewFinder.findView(item, R.id.tvDateValue);
        componentItem.dateClickArea = ViewFinder.findView(item, R.id.llDateClickArea);
        componentItem.textRow = ViewFinder.findView(item, R.id.llTextRow);
        componentItem.textLabel = ViewFinder.findView(item, R.id.tvTextLabel);
        componentItem.textInput = ViewFinder.findView(item, R.id.etTextInput);
        componentItem.fileRow = ViewFinder.findView(item, R.id.llFileRow);
        componentItem.fileLabel = ViewFinder.findView(item, R.id.tvFileLabel);
        componentItem.photoGrid = ViewFinder.findView(item, R.id.grMyGrid);
        componentItem.fileUploadButton = ViewFinder.findView(item, R.id.tvUploadButton);
        componentItem.numberRow = ViewFinder.findView(item, R.id.llNumberRow);
        componentItem.numberLabel = ViewFinder.findView(item, R.id.tvNumberLabel);
        componentItem.numberInput = ViewFinder.findView(item, R.id.etNumberInput);
        componentItem.choiceRow = ViewFinder.findView(item, R.id.llChoiceRow);
        componentItem.choiceLabel = ViewFinder.findView(item, R.id.tvChoiceLabel);
        componentItem.choiceValue = ViewFinder.findView(item, R.id.tvChoiceValue);
        componentItem.choiceClickArea = ViewFinder.findView(item, R.id.llChoiceClickArea);
        componentItem.uploadRow = ViewFinder.findView(item, R.id.llUploadRow);
        componentItem.uploadLabel = ViewFinder.findView(item, R.id.tvUploadLabel);
        componentItem.uploadValue = ViewFinder.findView(item, R.id.tvUploadValue);
        componentItem.uploadButton = ViewFinder.findView(item, R.id.tvUploadButton2);

        componentItem.textRow.setVisibility(View.GONE);
        componentItem.fileRow.setVisibility(View.GONE);
        componentItem.dateRow.setVisibility(View.GONE);
        componentItem.numberRow.setVisibility(View.GONE);
        componentItem.choiceRow.setVisibility(View.GONE);
        componentItem.uploadRow.setVisibility(View.GONE);

        // Matches the template ids stored in the cache, so cached photos return to the right file
        // row.
        componentItem.templateId =  bean.getComponentInstId();
        switch (componentItem.bean.getComponentType()) {
            case "text":
                componentItem.textRow.setVisibility(View.VISIBLE);
                componentItem.textLabel.setText(bean.getPropertyCn());
                componentItem.textInput.setText(bean.getDefaultValue());
                break;
            case "date":
                componentItem.dateRow.setVisibility(View.VISIBLE);
                componentItem.dateLabel.setText(bean.getPropertyCn());
                componentItem.dateValue.setText(bean.getDefaultValue());
                componentItem.dateClickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, SelectTimeWindow.class);

                        activity.startActivityForResult(intent, (position + 100));
                    }
                });
                break;
            case "file":
                componentItem.fileRow.setVisibility(View.VISIBLE);
                componentItem.fileLabel.setText(bean.getPropertyCn());
                hasPhotoComponent = true;
                // Cached photos come first, stored as imageServletUrl plus the cached entry, so
                // they count as already on the server.
                if (cachedResources != null) {
                    for (int i = 0; i < cachedResources.getTemplateList().size(); i++) {
                        if (cachedResources.getTemplateList().get(i).getTemplateId().equals(bean.getComponentInstId())) {
                            for (int j = 0; j < cachedResources.getTemplateList().get(i).getPhotoList().size(); j++) {
                                PicInfo picInfo = new PicInfo();
                                picInfo.imagePath = CommonUtils.imageServletUrl + cachedResources.getTemplateList().get(i).getPhotoList().get(j);
                                componentItem.photos.add(picInfo);
                            }
                        }

                    }
                }
                // Each server file id also becomes a photo; if there is at least one, the button
                // reads "重新上传", which validateItem checks.
                for (int i = 0; i < bean.getParameter().getFileids().size(); i++) {

                    PicInfo picInfo = new PicInfo();
                    picInfo.imagePath = CommonUtils.imageServletUrl + bean.getParameter().getFileids().get(i).getId();
                    componentItem.photos.add(picInfo);
                    componentItem.fileUploadButton.setText("重新上传");
                }

                componentItem.fileUploadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
// Records which item the pending uploadImage responses belong to.
ResourceTaskView2.this.pendingItemIndex = position;

                        if (componentItem.photos.size() < 1) {
                            ToastUtils.showToast(activity, "您还没有拍摄照片");
                        } else {
                            // fileTotal counts photos whose path lacks imageServletUrl, meaning
                            // photos taken on the device and not yet uploaded.
                            componentItem.fileTotal = 0;
                            for (int i = 0; i < componentItem.photos.size(); i++) {
                                if(!componentItem.photos.get(i).imagePath.contains(CommonUtils.imageServletUrl)){
                                    componentItem.fileTotal++;
                                }
                            }
                            if (componentItem.fileTotal < 1) {
                                ToastUtils.showToast(activity, "没有新的照片需要上传");
                            } else {
                                // Resets the counters; each new photo is uploaded in its own
                                // request, and completion is reached when uploadedCount equals
                                // fileTotal.
                                componentItem.uploadedCount = 0;
                                componentItem.uploadedPaths.clear();
                                for (int i = 0; i < componentItem.photos.size(); i++) {
                                    if(!componentItem.photos.get(i).imagePath.contains(CommonUtils.imageServletUrl)){
                                        Map<String, File> uploaded = new HashMap<>();
                                        File file = new File(componentItem.photos.get(i).imagePath);
                                        uploaded.put(file.getName(), file);
                                        uploadImage(componentItem.photos.get(i), args.getString("orderid"),
                                                prefs.getString(CommonUtils.phoneNumberKey));
                                    }

                                }
                            }
                        }

                    }
                });

                componentItem.photoAdapter = new PicGridAdapter4(this, position, activity, componentItem.photos);
                componentItem.photoGrid.setAdapter(componentItem.photoAdapter);
                componentItem.photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                        // The last grid cell acts as the add cell: it asks for camera permission,
                        // then storage permission, then opens SelectPhotoWindow with code
                        // position+200. Any other cell opens the viewer for that photo.
                        if (index == parent.getCount() - 1) {
                            ((BaseActivity) context).checkAndLoad(Manifest.permission.CAMERA, new PermissionHelper.RequestCallback() {
                                @Override
                                public void onGranted() {
                                    ((BaseActivity) context).checkAndLoad(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionHelper.RequestCallback() {
                                        @Override
                                        public void onGranted() {
                                            Intent intent = new Intent(activity, SelectPhotoWindow.class);

                                            activity.startActivityForResult(intent, position + 200);
                                        }

                                        @Override
                                        public void onDenied(List<String> deniedPermissions) {

                                        }
                                    });
                                }

                                @Override
                                public void onDenied(List<String> deniedPermissions) {

                                }
                            });

                        } else {
                            Intent intent = new Intent(activity, PictureShowActivity.class);
                            intent.putExtra("pictureUri", componentItem.photos.get(index).imagePath);
                            activity.startActivity(intent);
                        }
                    }
                });
                break;
            case "number":
                componentItem.numberRow.setVisibility(View.VISIBLE);
                componentItem.numberLabel.setText(bean.getPropertyCn());
                componentItem.numberInput.setText(bean.getDefaultValue());
                break;
            case "choice":
                componentItem.choiceRow.setVisibility(View.VISIBLE);
                componentItem.choiceLabel.setText(bean.getPropertyCn());
                // Shows the default option name; validateItem maps the displayed name back to an
                // id.
                componentItem.choiceValue.setText(bean.getParameter().getDefaultvalue().getName());
                componentItem.choiceClickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both lists are rebuilt on each open so names and ids share indexes;
                        // validateItem relies on that pairing.
                        componentItem.optionIds.clear();
                        componentItem.optionNames.clear();
                        for (int i = 0; i < bean.getParameter().getOptions().size(); i++) {
                            componentItem.optionIds.add(bean.getParameter().getOptions().get(i).getId());
                            componentItem.optionNames.add(bean.getParameter().getOptions().get(i).getName());

                        }

                        Intent intent = new Intent(context, SelectPopupWindow.class);
                        intent.putStringArrayListExtra("mDataList", (ArrayList<String>) componentItem.optionNames);

                        intent.putExtra("resultCode", position + 300);

                        activity.startActivityForResult(intent, (position + 300));
                    }
                });
                break;
            case "upload":
                componentItem.uploadRow.setVisibility(View.VISIBLE);
                componentItem.uploadLabel.setText(bean.getPropertyCn());
                componentItem.uploadValue.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                // Stays hidden until onActivityResult shows it with the text "上传附件" after a file
                // is picked.
                componentItem.uploadButton.setVisibility(View.GONE);
                componentItem.uploadValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("*/*");

                        intent.addCategory(Intent.CATEGORY_OPENABLE);

                        try {
                            activity.startActivityForResult(Intent.createChooser(intent, "请选择一个要上传的文件"), (position + 400));
                        } catch (Exception ex) {

                            Toast.makeText(activity, "打开文件管理器错误", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                componentItem.uploadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts only while the text is "上传附件"; uploadFile changes it to "上传完成" on
                        // success, so further taps do nothing.
                        if ("上传附件".equals(componentItem.uploadButton.getText())) {
                            if (componentItem.attachmentUri == null || componentItem.attachmentUri.equals("")) {
                                ToastUtils.showToast(activity, "文件路径错误");
                            } else {
                                ResourceTaskView2.this.uploadingItemIndex = position;
                                uploadFile(componentItem.uploadValue.getText().toString(), args.getString("orderid"),
                                        prefs.getString(CommonUtils.phoneNumberKey));
                            }
                        }
                    }
                });
                break;
        }
        // Appended for every component, including unknown types, so index and position stay
        // aligned.
        items.add(componentItem);

        itemViews.add(item);
    }

    /**
     * Returns false only for a missing required value, after a toast, or for an unknown type.
     * Every other path copies the current value into bean.defaultValue, and submitTask sends that
     * value. Required means the string "1".
     */
    private Boolean validateItem(ComponentItem item) {
        if ("number".equals(item.bean.getComponentType())) {
            if ("1".equals(item.bean.getRequired())) {
                if (item.numberInput.getText().toString() == null || item.numberInput.getText().toString().equals("")) {
                    ToastUtils.showToast(activity, "请输入" + item.numberLabel.getText().toString());
                    return false;
                }
            }
            item.bean.setDefaultValue(item.numberInput.getText().toString());
            return true;
        } else if ("text".equals(item.bean.getComponentType())) {
            if ("1".equals(item.bean.getRequired())) {
                if (item.textInput.getText().toString() == null || item.textInput.getText().toString().equals("")) {
                    ToastUtils.showToast(activity, "请输入" + item.textLabel.getText().toString());
                    return false;
                }
            }
            item.bean.setDefaultValue(item.textInput.getText().toString());
            return true;
        } else if ("date".equals(item.bean.getComponentType())) {
            if ("1".equals(item.bean.getRequired())) {
                if (item.dateValue.getText().toString() == null || item.dateValue.getText().toString().equals("")) {
                    ToastUtils.showToast(activity, "请选择" + item.dateLabel.getText().toString());
                    return false;
                }
            }
            item.bean.setDefaultValue(item.dateValue.getText().toString());
            return true;
        } else if ("choice".equals(item.bean.getComponentType())) {
            // Starts from the default option id, then replaces it with the id whose name matches
            // the displayed text. If the picker was never opened, the option lists are empty and
            // the default id is kept.
            item.bean.setDefaultValue(item.bean.getParameter().getDefaultvalue().getId());
            for (int i = 0; i < item.optionNames.size(); i++) {
                if (item.optionNames.get(i).equals(item.choiceValue.getText().toString())) {
                    item.bean.setDefaultValue(item.optionIds.get(i));
                }
            }
            return true;
        } else if ("file".equals(item.bean.getComponentType())) {
            // notSelect means nothing was uploaded this session and the button still reads "上传",
            // so there are no server ids. reSelect means server ids existed but the photo list is
            // empty.
            Boolean notSelect = false;
            Boolean reSelect = false;
            if (item.uploadedPaths.size() < 1 && item.fileUploadButton.getText().toString().equals("上传")) {
                notSelect = true;
            }
            if (item.photos.size() < 1 && item.fileUploadButton.getText().toString().equals("重新上传")) {
                reSelect = true;
            }
            if ("1".equals(item.bean.getRequired())) {
                if (notSelect || reSelect) {
                    ToastUtils.showToast(activity, "请上传" + item.fileLabel.getText().toString());
                    return false;
                }
            }
            // Builds a comma-joined value with a trailing comma: session uploads first, then
            // cached photos, both without "tab_local". For example, uploadedPaths ["a1tab_local"]
            // and a photo imageServletUrl+"b2tab_local" give "a1,b2,". Server ids without
            // "tab_local" are not included.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < item.uploadedPaths.size(); i++) {

                sb.append(item.uploadedPaths.get(i).replace("tab_local", "") + ",");
            }

            for (int i = 0; i < item.photos.size(); i++) {
                if(item.photos.get(i).imagePath.contains("tab_local")){
                sb.append(item.photos.get(i).imagePath.replace("tab_local", "").replace(CommonUtils.imageServletUrl, "") + ",");
               }
            }
            String file = sb.toString();
            item.bean.setDefaultValue(file);
            return true;
        } else if ("upload".equals(item.bean.getComponentType())) {
            if ("1".equals(item.bean.getRequired())) {
                if (item.uploadedFileId == null || item.uploadedFileId.equals("")) {
                    ToastUtils.showToast(activity, "请上传" + item.uploadLabel.getText().toString());
                    return false;
                }
            }
            // uploadedFileId is the fileId stored by uploadFile, or null if nothing was uploaded
            // and the item is optional.
            item.bean.setDefaultValue(item.uploadedFileId);
            return true;

        } else {
            return false;
        }
    }

    /**
     * Sends the photo with the location and time captured when it was taken. Each success
     * increments uploadedCount on the item at pendingItemIndex and stores the fileId plus
     * "tab_local". When the count reaches fileTotal, the item's upload button is hidden. A failed
     * upload does not increment the count, so the button stays visible.
     */
    private void uploadImage(PicInfo picInfo, String orderId, String userCode) {
        showMessage("图片上传中...");
        File file = new File(picInfo.imagePath);
        Map<String, String> other = new HashMap<>();
        other.put("filetype", "IMAGE");
        other.put("address", picInfo.completeAddress);
        other.put("lon", picInfo.completeLon);
        other.put("lat", picInfo.completeLat);
        other.put("createTime", picInfo.completeTime);
        other.put("id", orderId);
        other.put("markid", "");
        other.put("interfaceMainType", "6");
        other.put("usercode", userCode);
        other.put("uploadFileName", file.getName());
        ApiRequest.uploadFile(CommonUtils.fileUploadUrl2, "file", file, other, new StringCallback() {
            @Override
            public void onFailure(Throwable error) {
                ToastUtils.showToast(activity, "图片上传失败");
                LoadingDialog.dismissLoading();
            }

            @Override
            public void onSuccess(String body) {
                LoadingDialog.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(body);

                    if ("0".equals(jsonObject.getString("code"))) {
                        items.get(pendingItemIndex).uploadedCount ++;
                        items.get(pendingItemIndex).uploadedPaths.add(jsonObject.getString("fileId")+"tab_local");
                        if(items.get(pendingItemIndex).uploadedCount ==items.get(pendingItemIndex).fileTotal) {
                            LoadingDialog.dismissLoading();
                            ToastUtils.showToast(activity, "图片上传成功");

                            items.get(pendingItemIndex).fileUploadButton.setVisibility(View.GONE);
                        }
                    } else {
                        if (CommonUtils.redirectOnAuthError(context, jsonObject.optString("code"))) {
                            ToastUtils.showToast(context, "图片上传:" + CommonUtils.getErrorMessage(jsonObject.getString("code")));
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * One per row. It holds the views of all six sub-rows together with that row's upload, choice
     * and photo state.
     */
    public class ComponentItem {

        private TextView dateValue;
        private TextView choiceValue;
        private TextView uploadValue;
        private int viewId;
        /**
         * Holds cached, server and newly taken photos; anything already on the server has an
         * imagePath starting with imageServletUrl.
         */
        private List<PicInfo> photos = new ArrayList<>();
        /**
         * Holds fileIds from this session's photo uploads, each suffixed "tab_local".
         */
        private List<String> uploadedPaths = new ArrayList<>();
        private PicGridAdapter4 photoAdapter;

      /**
       * fileTotal is the number of photos expected in the current upload round; uploadedCount is
       * how many have succeeded so far.
       */
      private    int fileTotal;
        private  int uploadedCount;
        private  String uploadedFileId;
        private  String templateId;
        /**
         * Set when a file is picked; the upload button refuses to send while it is null.
         */
        private Uri attachmentUri;
        private  List<String> optionIds = new ArrayList<>();
        private   List<String> optionNames = new ArrayList<>();
        private LinearLayout dateRow;
        private  LinearLayout textRow;
        private  LinearLayout fileRow;
        private LinearLayout numberRow;
        private LinearLayout choiceRow;
        private LinearLayout uploadRow;
     private   LinearLayout dateClickArea;
        private  LinearLayout choiceClickArea;

        private  TextView fileUploadButton;
        private  TextView uploadButton;
        private   TextView fileLabel;
        private  TextView uploadLabel;

        private   TextView dateLabel;
        private  TextView textLabel;
        private  TextView numberLabel;
        private  TextView choiceLabel;

       private  EditText textInput;
        private  EditText numberInput;
        private  GridView photoGrid;

        private  AnciResourceTaskObj.ValueBean bean;



    }
    /**
     * Clears the previous fix first, so a failed fix reports zeros instead of stale values. The
     * result reaches locationCallback through LocationPermissionCallback once permission is
     * granted.
     */
    public  void requestLocation(PicInfoCallBack locationCallback){
        longitude = 0;
        latitude = 0;
        address ="";
        ((BaseActivity) context).checkAndLoad(Manifest.permission.ACCESS_FINE_LOCATION, new LocationPermissionCallback(this, locationCallback));
    }

    // Request codes carry the item index: +100 date, +200 photo, +300 choice, +400 attachment.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Photo branch: decodes the picked file, scales it, and writes a PNG named "/Yddw" plus a
        // yyyyMMddHHmmss timestamp in external storage. It then saves the image to the gallery and
        // adds it to the item only when the location callback completes.
        if (resultCode == Activity.RESULT_OK && requestCode >= 200 && requestCode < 300) {
            Bitmap bitmap = null;
            String photoPath = null;
            try {
                // The photo_path extra is read from the picker's result.
                photoPath = data.getStringExtra("photo_path");
            } catch (Exception ex) {

                ex.printStackTrace();
            }

            bitmap = BitmapUtil.decodeFile(photoPath);

            bitmap = BitmapUtil.scaleBitmap(bitmap, 160.0);
            DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            FileOutputStream fos = null;

            try {
                String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();

                // The "Yddw" prefix is what deletePhoto uses to skip server deletes for local
                // photos.
                this.photoPath = sdcardPath + "/Yddw" + dateFormat.format(new Date())
                        + ".png";
                File portraitFile = new File(this.photoPath);
                fos = new FileOutputStream(portraitFile);

                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);// 把数据写入文件
            } catch (Exception ex) {
                ex.printStackTrace();
                // If writing fails, the method returns before the gallery save and the location
                // request.
                return;
            } finally {
                // The stream is closed whether or not the write succeeded.
                IoUtils.closeQuietly(fos);
            }
            DeviceUtils.saveImageToGallery(context, this.photoPath);

            requestLocation(new PicInfoCallBack() {
                @Override
                public void locationComplete(String lon, String lat, String address, String time) {
                    PicInfo picInfo = new PicInfo();
                    // Reads the path at callback time; requestCode minus 200 recovers the item
                    // index.
                    picInfo.imagePath = ResourceTaskView2.this.photoPath;
                    picInfo.completeLon = lon;
                    picInfo.completeLat = lat;
                    picInfo.completeAddress = address;
                    picInfo.completeTime = time;
                    items.get(requestCode - 200).photos.add(picInfo);
                    items.get(requestCode - 200).photoAdapter.notifyDataSetChanged();
                }
            });
        }
        // Date branch: the result code is not checked. An empty selection clears the value and
        // restores the hint.
        if (requestCode >= 100 && requestCode < 200 && data != null) {
            try {

                if (TextUtils.isEmpty(data.getStringExtra("select"))) {
                    items.get(requestCode - 100).dateValue.setText("");
                    items.get(requestCode - 100).dateValue.setHint("请选择时间");
                } else {

                    items.get(requestCode - 100).dateValue.setText(data.getStringExtra("select"));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        try {
            // Choice branch: only a non-empty selection replaces the displayed option name.
            if (requestCode >= 300 && requestCode < 400 && data != null && !TextUtils.isEmpty(data.getStringExtra("select"))) {

                items.get(requestCode - 300).choiceValue.setText(data.getStringExtra("select"));

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Attachment branch: the path comes from PermissionUtils.getPathFromUri, falling back to
        // the MediaStore DATA column, and may still be null. uploadFile later reads this displayed
        // text as the file path.
        if (requestCode >= 400 && requestCode < 500 && data != null) {

            Uri uri = data.getData();
            String path = PermissionUtils.getPathFromUri(activity, uri);
            if (path == null) {
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor actualimagecursor = activity.managedQuery(uri, proj, null, null, null);
                if (actualimagecursor != null) {
                    int actual_image_column_index = actualimagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (actual_image_column_index >= 0 && actualimagecursor.moveToFirst()) {
                        path = actualimagecursor.getString(actual_image_column_index);
                    }
                }
            }
            items.get(requestCode - 400).attachmentUri = uri;
            items.get(requestCode - 400).uploadValue.setTextColor(0xff999999);
            items.get(requestCode - 400).uploadValue.setText(path);
            items.get(requestCode - 400).uploadButton.setVisibility(View.VISIBLE);
            // This text is the one value the upload button responds to.
            items.get(requestCode - 400).uploadButton.setText("上传附件");
        }
    }

}
