/*
 * Runs a task form for one order resource. It asks the presenter for the resource's task items,
 * builds one row per item, and shows the section that matches each item's component type. On
 * submit it validates the answers and sends them with the device location. Dates, choices, photos,
 * attachments and oil-engine codes and times come from child activities: each launch puts the
 * target row in its request code as the row index plus a per-kind offset, and handleActivityResult
 * subtracts the offset to find the row again. Server ids of uploaded photos are cached per
 * resource in encrypted preferences. setRequester must be called before createView.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.belnolio.adapter.PicGridAdapter3;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.PermissionHelper;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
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
import com.belnolio.obj.OilObj;
import com.belnolio.obj.pic.PicInfo;
import com.belnolio.obj.pic.PicInfoCallBack;
import com.belnolio.qr_codescan.MipcaActivityCapture;
import app.callback.ExpertListView;
import app.presenter.TaskPresenter2;

import java.io.File;
import java.io.FileOutputStream;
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
 * Results of the presenter's requests come back through onTaskListResult, onSubmitResult and
 * onDeleteResult, and failures through showError. Each result response carries its real payload as
 * an encrypted string under param.
 */
public class AnciTaskView extends BaseMessageView implements ExpertListView {
    /**
     * Launch arguments. orderid, resid, itemid, taskid and resourcename are read from it, and
     * resid also keys this resource's entry in the local photo cache.
     */
    Bundle args;
    private Activity activity;
    private View rootView;
    private ImageView backButton;
    private TextView resourceNameView;
    private LinearLayout itemContainer;
    private TextView submitButton;
    /**
     * Id of the next task row. Each bound row appends exactly one ComponentItem, so the id always
     * equals that row's index in componentItems, and the request-code routing relies on this.
     */
    private int itemIdCounter = 0;

    /**
     * Task items from the server, in the same order as componentItems. deletePhoto reads a
     * property from it by index.
     */
    List<AnciResourceTaskObj.ValueBean> valueBeans = new ArrayList<>();
    private List<View> itemViews;
    private List<ComponentItem> componentItems;
    private TaskPresenter2 requester;

    /**
     * Row id of the oil row whose scan or time picker was launched last. The oil branches of
     * handleActivityResult match the request code against it and index oilRows with it, so only
     * the most recent launch is routed.
     */
    private int currentRequestCode;

    //位置
    private double longitude = 0;
    /**
     * Last location fix after conversion to WGS-84. requestLocation resets these to zero and empty
     * before each fix, and submitTask sends whatever they hold at that moment.
     */
    private double latitude = 0;
    private String address = "";
    /**
     * Created by the first requestLocation call and reused by later calls.
     */
    private LocationClient locationClient;

    /**
     * Supplies the phone number that every request sends as the user code.
     */
    private EncryptedPreferences userPrefs = new EncryptedPreferences(context);

    private TextView oilTitleView;
    private TextView addOilButton;
    private TextView resetOilButton;
    private LinearLayout oilListContainer;
    private LinearLayout oilSection;
    /**
     * Id for the next oil row. Like itemIdCounter, it equals the row's index in oilRows. The reset
     * button sets it back to zero at the same time as it clears the list and the container.
     */
    private int oilRowCounter = 0;
    /**
     * Every oil row in the form. Validation and submission read values straight from these rows'
     * views.
     */
    private List<OilRow> oilRows = new ArrayList<>();

    /**
     * The context is cast to Activity, so it must be one. Child activities and finishing the
     * screen go through it.
     */
    public AnciTaskView(Context context, Bundle args) {
        super(context);

        this.args = args;
        this.activity = (Activity) context;
    }

    /**
     * When the form has a photo field and a resource id, leaving asks for confirmation first. On
     * confirm, only photos that carry the image servlet prefix are written to the local cache
     * before the screen finishes. Cancel keeps the screen open. Without a photo field or a
     * resource id, the screen finishes at once.
     */
    public void handleBack() {
        if (hasFileField && !TextUtils.isEmpty(args.getString("resid"))) {
            DialogUtils.showDefaultCancelDialog(context, "请确定所有照片已经上传？没有上传的将不会被保存！", 5, null, new DialogCallback() {
                @Override
                public void onConfirm() {
                    cachePhotoResources();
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
     * Inflates the layout and wires the views, then starts the task list request. The rows are
     * added later, when onTaskListResult runs.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_ancitaskview, null);

        initViews();

        // initViews must run first, because it creates componentItems and loads savedResources,
        // and bindComponent uses both when the response arrives.
        requestOrderTaskList();

        return rootView;
    }

    /**
     * Asks for the task items of this order, resource and item. The reply arrives in
     * onTaskListResult.
     */
    private void requestOrderTaskList() {
        requester.loadTaskList(
                "xgxordertasklist",
                userPrefs.getString(CommonUtils.phoneNumberKey),
                args.getString("orderid"),
                args.getString("resid"),
                args.getString("itemid")
        );
    }

    @Override
    public void onTaskListResult(String response) throws JSONException{
        // The outer JSON holds the payload as an encrypted string under param. It is decrypted and
        // parsed a second time before the code is checked.
        JSONObject jo = new JSONObject(response);
        String decrypted = DesCipher.getInstance().decrypt(jo.getString("param"));
        JSONObject inner = new JSONObject(decrypted);

        // A code of "0" means success. Any other code goes to redirectOnAuthError, and its message
        // is toasted only when that call returns true.
        if ("0".equals(inner.getString("code"))) {
            AnciResourceTaskObj anciResourceTaskObj = InstanceHolder.getInstance().fromJson(decrypted, AnciResourceTaskObj.class);
            valueBeans.addAll(anciResourceTaskObj.getValue());

            // Each item gets its own row, inserted at index itemIdCounter, so the container order
            // matches componentItems. For example, the third item gets id 2, and a date picked for
            // it returns with request code 102.
            for (int i = 0; i < valueBeans.size(); i++) {
                View itemView = View.inflate(activity, R.layout.ancitask_item, null);
                itemView.setId(itemIdCounter);
                itemContainer.addView(itemView, itemIdCounter);
                // 根据itemView和itemIdCounter绑定组件数据
                bindComponent(itemView, itemIdCounter, valueBeans.get(i));
                itemIdCounter++;
            }
        } else {
            if (CommonUtils.redirectOnAuthError(context, inner.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(inner.getString("code")));
            }
        }
        LoadingDialog.dismissLoading();
    }

    @Override
    public void showError(Throwable throwable) {
        // Shows a presenter request failure as an error toast.
        ToastUtils.showErrorToast(context, throwable);
    }

    @Override
    public void onSubmitResult(String response) throws JSONException{
        // The loading dialog is closed before parsing. On success, both dialog buttons save
        // cachedPhotos and close the screen. cachedPhotos had this resource's entry removed on
        // load, so a submitted resource leaves no cached photos behind.
        LoadingDialog.dismissLoading();

        JSONObject jo = new JSONObject(response);
        JSONObject inner = new JSONObject(DesCipher.getInstance().decrypt(jo.getString("param")));

        if ("0".equals(inner.getString("code"))) {
            DialogUtils.showSingleButtonDialog(context, "资源任务回复成功", 4, "提示", new DialogCallback() {
                @Override
                public void onCancel() {
                    cacheAnciPhotos();
                    activity.finish();
                }

                @Override
                public void onConfirm() {
                    cacheAnciPhotos();
                    activity.finish();
                }
            });
        } else {
            if (CommonUtils.redirectOnAuthError(context, inner.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(inner.getString("code")));
            }
        }
    }

    @Override
    public void onDeleteResult(String response) throws JSONException{
        // Only reports the server's answer with a toast. The photo list is not changed here.
        LoadingDialog.dismissLoading();

        JSONObject jo = new JSONObject(response);
        JSONObject inner = new JSONObject(DesCipher.getInstance().decrypt(jo.getString("param")));

        if ("0".equals(inner.getString("code"))) {
            ToastUtils.showToast(context, "图片删除成功");
        } else {
            if (CommonUtils.redirectOnAuthError(context, inner.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(inner.getString("code")));
            }
        }
    }

    // 已上传到服务器的图片才请求删除
    public void deletePhoto(String url, int position) {
        // handleActivityResult writes local photos to files whose names contain Yddw, so a path
        // containing it is a local file that is not on the server and needs no delete request. For
        // other paths, the id sent is the text after the first '='. For example, a URL ending in
        // ?id=abc sends abc, and with no '=' indexOf gives -1, so the whole URL is sent. position
        // selects the task item whose property names the field.
        if (!url.contains("Yddw")) {
            requester.deleteImage(
                    "xgxmeterorderdelphoto",
                    userPrefs.getString(CommonUtils.phoneNumberKey),
                    args.getString("orderid"),
                    valueBeans.get(position).getProperty(),
                    url.substring(url.indexOf("=") + 1)
            );
        }
    }

    private void initViews() {
        // Loaded before any row is bound, so savedResources is ready when bindComponent merges
        // cached photos into photo fields.
        loadCachedPhotos();

        backButton = ViewFinder.findView(rootView, R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });

        oilSection = ViewFinder.findView(rootView, R.id.oilSection);
        // Hidden until an oilbarcode item is bound. That item type uses this shared section
        // instead of a section inside its own row.
        oilSection.setVisibility(View.GONE);

        oilTitleView = ViewFinder.findView(rootView, R.id.oilTitleTextView);
        addOilButton = ViewFinder.findView(rootView, R.id.addOilButton);
        oilListContainer = ViewFinder.findView(rootView, R.id.oilListContainer);

        addOilButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addOilRow(null);
            }
        });

        resetOilButton = ViewFinder.findView(rootView, R.id.resetOilButton);
        resetOilButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the list, the counter and the container together keeps each row id
                // equal to its index in oilRows. One blank row is then added, so the section is
                // never left empty.
                oilRows.clear();
                oilRowCounter = 0;
                oilListContainer.removeAllViews();
                addOilRow(null);
            }
        });

        resourceNameView = ViewFinder.findView(rootView, R.id.resourceNameTextView);
        resourceNameView.setText(args.getString("resourcename"));
        itemContainer = ViewFinder.findView(rootView, R.id.itemContainer);

        submitButton = ViewFinder.findView(rootView, R.id.submitButton);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitTask();
            }
        });

        // These lists are created here rather than at declaration, so initViews must run before
        // any row is bound.
        itemViews = new ArrayList<>();
        componentItems = new ArrayList<>();
    }

    /**
     * Set by bindComponent when any item is a photo field. handleBack uses it to decide whether
     * leaving needs confirmation.
     */
    private boolean hasFileField;

    /**
     * Builds one cache entry for this resource, with one template per photo field. Each template
     * keeps only photos whose path carries the image servlet prefix: the server files and the
     * photos uploaded in this session. For example, prefix plus abc is stored as abc. The entry is
     * appended to cachedPhotos, whose old entry for this resid was removed on load, so the
     * resource ends up with a single entry.
     */
    private void cachePhotoResources() {
        AnciPhotoObj.Resources resources = new AnciPhotoObj.Resources();
        resources.setResId(args.getString("resid"));

        for (int i = 0; i < componentItems.size(); i++) {
            if (componentItems.get(i).valueBean.getComponentType().equals("file")) {
                AnciPhotoObj.Template template = new AnciPhotoObj.Template();
                template.setTemplateId(componentItems.get(i).componentInstId);
                template.setPhotoList(new ArrayList<String>());
                template.setPathList(new ArrayList<String>());
                // photoList and pathList are filled in step, so index k of one matches index k of
                // the other. bindComponent relies on this when it restores cached photos.
                for (int j = 0; j < componentItems.get(i).photoList.size(); j++) {
                    if (componentItems.get(i).photoList.get(j).imagePath.contains(CommonUtils.imageServletUrl)) {
                        template.getPhotoList().add(componentItems.get(i).photoList.get(j).imagePath.replace(CommonUtils.imageServletUrl, ""));
                        template.getPathList().add(componentItems.get(i).photoList.get(j).localPath);
                    }
                }
                resources.getTemplateList().add(template);
            }
        }

        cachedPhotos.getWorkOrderList().add(resources);
        EncryptedPreferences.getInstance(context).putObject("anci_localphoto", InstanceHolder.getInstance().toJson(cachedPhotos));
    }

    /**
     * Saves cachedPhotos as it stands, which is without this resource's entry. After a successful
     * submit, the resource's cached photos are therefore gone.
     */
    private void cacheAnciPhotos() {
        EncryptedPreferences.getInstance(context).putObject("anci_localphoto", InstanceHolder.getInstance().toJson(cachedPhotos));
    }

    /**
     * Cached entries of other resources, restored from preferences and written back whole on every
     * save.
     */
    AnciPhotoObj cachedPhotos;
    /**
     * This resource's cached entry, or null when none was stored. bindComponent reads it when it
     * binds photo fields.
     */
    AnciPhotoObj.Resources savedResources;

    /**
     * With nothing stored, starts an empty cache. Otherwise it parses the JSON and takes out the
     * entry whose resid matches these args. It keeps that entry in savedResources, so the next
     * save replaces the entry instead of adding a second copy.
     */
    private void loadCachedPhotos() {
        String localPhotos = (String) EncryptedPreferences.getInstance(context).getObject("anci_localphoto");
        if (TextUtils.isEmpty(localPhotos)) {
            cachedPhotos = new AnciPhotoObj();
        } else {
            cachedPhotos = InstanceHolder.getInstance().fromJson(localPhotos, AnciPhotoObj.class);
            for (int i = 0; i < cachedPhotos.getWorkOrderList().size(); i++) {
                if (cachedPhotos.getWorkOrderList().get(i).getResId().equals(args.getString("resid"))) {
                    savedResources = cachedPhotos.getWorkOrderList().get(i);
                    cachedPhotos.getWorkOrderList().remove(cachedPhotos.getWorkOrderList().indexOf(savedResources));
                }
            }
        }
    }

    /**
     * Validation stops at the first failing item, which has already shown its toast. Validation
     * also writes each item's answer into its defaultValue, and the payload below reads those
     * values, so the two loops must run in this order.
     */
    private void submitTask() {
        if (componentItems == null || componentItems.size() < 1) {
            ToastUtils.showToast(activity, "此资源无回复项");
            return;
        }

        Boolean isPass = true;
        for (int i = 0; i < componentItems.size(); i++) {
            if (!validateComponent(componentItems.get(i))) {
                isPass = false;
                break;
            }
        }
        if (isPass) {
            // Each item becomes an object with property, name and value. The oil item's value is
            // the list of rows serialised to a JSON array string, so the server receives an array
            // nested inside a string field.
            JSONArray values = new JSONArray();

            for (int i = 0; i < componentItems.size(); i++) {
                JSONObject value = new JSONObject();
                if (componentItems.get(i).valueBean.getComponentType().equals("oilbarcode")) {
                    try {
                        value.put("property", componentItems.get(i).valueBean.getProperty());
                        value.put("name", componentItems.get(i).valueBean.getPropertyCn());

                        JSONArray oilArray = new JSONArray();
                        for (int j = 0; j < oilRows.size(); j++) {
                            JSONObject oilObject = new JSONObject();
                            oilObject.put("id", oilRows.get(j).barcodeView.getText().toString());
                            oilObject.put("starttime", oilRows.get(j).startTimeView.getText().toString());
                            oilObject.put("endtime", oilRows.get(j).endTimeView.getText().toString());
                            oilObject.put("oilnums", oilRows.get(j).oilAmountInput.getText().toString());
                            oilObject.put("powerload", oilRows.get(j).powerLoadInput.getText().toString());
                            oilArray.put(oilObject);
                        }

                        value.put("value", oilArray.toString());
                        values.put(value);
                    } catch (Exception e) {
                            e.printStackTrace();
                    }
                } else {
                    try {
                        value.put("property", componentItems.get(i).valueBean.getProperty());
                        value.put("name", componentItems.get(i).valueBean.getPropertyCn());
                        value.put("value", componentItems.get(i).valueBean.getDefaultValue());
                        values.put(value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The coordinates are sent as plain decimal strings. When no fix has been taken they
            // read "0.0", and the address is empty.
            String longitude = this.longitude + "";
            String latitude = this.latitude + "";
            requester.finishTask(
                    "xgxmeterorderfinishtask",
                    userPrefs.getString(CommonUtils.phoneNumberKey),
                    args.getString("orderid"),
                    args.getString("resid"),
                    args.getString("taskid"),
                    args.getString("itemid"),
                    "1",
                    values.toString(),
                    longitude,
                    latitude,
                    address
            );
        }
    }

    /**
     * The counter gives the row its id and its insert position, so rows stay in creation order.
     * bindOilRow appends the matching OilRow before the counter moves on. Passing null gives a
     * blank row.
     */
    private void addOilRow(OilObj oil) {
        View rowView = View.inflate(activity, 2131427527, null);
        rowView.setId(oilRowCounter);
        oilListContainer.addView(rowView, oilRowCounter);
        bindOilRow(rowView, oil);
        oilRowCounter++;
    }

    /**
     * The row's scan area and both time areas store the row id in currentRequestCode, then launch
     * with offsets 900, 1000 and 1100. For example, row 2's start time uses request code 1002, and
     * handleActivityResult writes the picked time into oilRows.get(2).
     */
    private void bindOilRow(View rowView, OilObj oil) {
        final OilRow row = new OilRow();
        row.rowId = rowView.getId();
        row.barcodeView = ViewFinder.findView(rowView, 2131233040);
        row.barcodeScanArea = ViewFinder.findView(rowView, 2131232408);
        row.barcodeScanArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentRequestCode = row.rowId;
                // Static flag on the scanner activity. handleActivityResult clears it when a scan
                // result comes back.
                MipcaActivityCapture.oilMode = true;
                Intent intent = new Intent();
                intent.setClass(context, MipcaActivityCapture.class);
                activity.startActivityForResult(intent, currentRequestCode + 900);
            }
        });
        row.startTimeView = ViewFinder.findView(rowView, 2131233048);
        row.startTimeArea = ViewFinder.findView(rowView, 2131231877);
        row.startTimeArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentRequestCode = row.rowId;
                Intent intent = new Intent(context, SelectTimeWindow.class);
                activity.startActivityForResult(intent, currentRequestCode + 1000);
            }
        });
        row.endTimeView = ViewFinder.findView(rowView, 2131233045);
        row.endTimeArea = ViewFinder.findView(rowView, 2131231876);
        row.endTimeArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentRequestCode = row.rowId;
                Intent intent = new Intent(context, SelectTimeWindow.class);
                activity.startActivityForResult(intent, currentRequestCode + 1100);
            }
        });
        row.oilAmountInput = ViewFinder.findView(rowView, 2131231244);
        row.powerLoadInput = ViewFinder.findView(rowView, 2131231245);
        // Added before the optional values are filled in, so the list index matches rowId.
        oilRows.add(row);
        if (oil != null) {
            row.barcodeView.setText(oil.getId());
            row.startTimeView.setText(oil.getStarttime());
            row.endTimeView.setText(oil.getEndtime());
            row.oilAmountInput.setText(oil.getOilnums());
            row.powerLoadInput.setText(oil.getPowerload());
        }
    }

    /**
     *  绑定组件
     */
    private void bindComponent(View itemView, final int componentItemId, final AnciResourceTaskObj.ValueBean valueBean) {
        // Creates the ComponentItem for one task item. Every section of the shared row layout is
        // looked up and hidden, then the switch shows only the section for this item's component
        // type. componentItemId is the row index. It is added to offsets 100 for dates, 200 for
        // photos, 300 for choices and 400 for attachments to build request codes, which
        // handleActivityResult decodes.
        final ComponentItem componentItem = new ComponentItem();
        componentItem.viewId = itemView.getId();
        componentItem.valueBean = valueBean;

        componentItem.dateSection = ViewFinder.findView(itemView, R.id.dateSection);
        componentItem.dateLabel = ViewFinder.findView(itemView, R.id.date_label);
        componentItem.dateValue = ViewFinder.findView(itemView, R.id.date_value);
        componentItem.dateClickArea = ViewFinder.findView(itemView, R.id.date_click);

        componentItem.textSection = ViewFinder.findView(itemView, R.id.textSection);
        componentItem.textLabel = ViewFinder.findView(itemView, R.id.text_label);
        componentItem.textInput = ViewFinder.findView(itemView, R.id.text_input);

        componentItem.fileSection = ViewFinder.findView(itemView, R.id.fileSection);
        componentItem.fileLabel = ViewFinder.findView(itemView, R.id.file_label);
        componentItem.photoGrid = ViewFinder.findView(itemView, R.id.photo_grid);
        componentItem.hiddenLabel = ViewFinder.findView(itemView, R.id.hidden_label);
        componentItem.hiddenLabel.setVisibility(View.GONE);

        componentItem.numberSection = ViewFinder.findView(itemView, R.id.numberSection);
        componentItem.numberLabel = ViewFinder.findView(itemView, R.id.number_label);
        componentItem.numberInput = ViewFinder.findView(itemView, R.id.number_input);

        componentItem.choiceSection = ViewFinder.findView(itemView, R.id.choiceSection);
        componentItem.choiceLabel = ViewFinder.findView(itemView, R.id.choice_label);
        componentItem.choiceValue = ViewFinder.findView(itemView, R.id.choice_value);
        componentItem.choiceClickArea = ViewFinder.findView(itemView, R.id.layout_choiceclick);

        componentItem.uploadSection = ViewFinder.findView(itemView, R.id.uploadSection);
        componentItem.uploadLabel = ViewFinder.findView(itemView, R.id.upload_label);
        componentItem.pickFileView = ViewFinder.findView(itemView, R.id.pickfile);
        componentItem.uploadButton = ViewFinder.findView(itemView, R.id.upload_button);

        // An unknown component type leaves the row blank but still adds an item. validateComponent
        // passes that item, and submitTask sends its default value unchanged.
        componentItem.textSection.setVisibility(View.GONE);
        componentItem.fileSection.setVisibility(View.GONE);
        componentItem.dateSection.setVisibility(View.GONE);
        componentItem.numberSection.setVisibility(View.GONE);
        componentItem.choiceSection.setVisibility(View.GONE);
        componentItem.uploadSection.setVisibility(View.GONE);

        componentItem.componentInstId = valueBean.getComponentInstId();
        switch (componentItem.valueBean.getComponentType()) {
            case "oilbarcode":
                // The oil section sits outside the item rows and is shared, so here it is only
                // shown and given a title. Its rows come from the default value.
                oilSection.setVisibility(View.VISIBLE);
                oilTitleView.setText(valueBean.getPropertyCn());

                String departJson = valueBean.getDefaultValue();
                // The default value is a JSON array of objects with id, starttime, endtime,
                // oilnums and powerload. A missing or empty value gives one blank row. A malformed
                // value stops at the failing element, which is ignored, and the rows already added
                // stay.
                if (departJson != null && !departJson.equals("")) {
                    try {
                        JSONArray departArray = new JSONArray(departJson);

                        for (int j = 0; j < departArray.length(); j++) {
                            OilObj departObj = new OilObj();
                            JSONObject departObject = departArray.getJSONObject(j);
                            departObj.setId(departObject.getString("id"));
                            departObj.setStarttime(departObject.getString("starttime"));
                            departObj.setEndtime(departObject.getString("endtime"));
                            departObj.setOilnums(departObject.getString("oilnums"));
                            departObj.setPowerload(departObject.getString("powerload"));

                            addOilRow(departObj);
                        }

                        // Ensure at least one row exists
                        if (departArray.length() < 1) {
                            addOilRow(null);
                        }
                    } catch (JSONException ignored) {
                    }
                } else {
                    addOilRow(null);
                }
                break;
            case "text":
                componentItem.textSection.setVisibility(View.VISIBLE);
                componentItem.textLabel.setText(valueBean.getPropertyCn());
                // The default value prefills the input. Validation replaces it with whatever text
                // is typed.
                componentItem.textInput.setText(valueBean.getDefaultValue());

                break;
            case "date":
                componentItem.dateSection.setVisibility(View.VISIBLE);
                componentItem.dateLabel.setText(valueBean.getPropertyCn());
                componentItem.dateValue.setText(valueBean.getDefaultValue());
                componentItem.dateClickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, SelectTimeWindow.class);
                        // The picked time comes back with code 100 plus the row index and goes
                        // into this item's dateValue. When nothing was chosen, the placeholder
                        // text goes in instead.
                        activity.startActivityForResult(intent, componentItemId + 100);
                    }
                });

                break;
            case "file":
                componentItem.fileSection.setVisibility(View.VISIBLE);
                componentItem.fileLabel.setText(valueBean.getPropertyCn());
                // Marks the form as holding photos, which makes handleBack ask before leaving.
                hasFileField = true;
                // Server file ids become full image URLs. A URL already in the list is skipped, so
                // a repeated id shows only once.
                for (int i = 0; i < valueBean.getParameter().getFileids().size(); i++) {
                    boolean isHere = false;
                    for (int j = 0; j < componentItem.photoList.size(); j++) {
                        if (componentItem.photoList.get(j).imagePath.equals(CommonUtils.imageServletUrl + valueBean.getParameter().getFileids().get(i).getId())) {
                            isHere = true;
                            break;
                        }
                    }
                    if (!isHere) {
                        PicInfo pic = new PicInfo();
                        pic.imagePath = CommonUtils.imageServletUrl + valueBean.getParameter().getFileids().get(i).getId();
                        componentItem.photoList.add(pic);
                    }
                }
                // Cached photos for this template are added after the server ones, again skipping
                // URLs already present. Each keeps the cached local path at the same index, so the
                // viewer can open it from the device.
                if (savedResources != null) {
                    for (int j = 0; j < savedResources.getTemplateList().size(); j++) {
                        if (savedResources.getTemplateList().get(j).getTemplateId().equals(valueBean.getComponentInstId())) {
                            for (int k = 0; k < savedResources.getTemplateList().get(j).getPhotoList().size(); k++) {
                                boolean isSavedHere = false;
                                for (int m = 0; m < componentItem.photoList.size(); m++) {
                                    if (componentItem.photoList.get(m).imagePath.equals(CommonUtils.imageServletUrl + savedResources.getTemplateList().get(j).getPhotoList().get(k))) {
                                        isSavedHere = true;
                                        break;
                                    }
                                }
                                if (!isSavedHere) {
                                    PicInfo savedPic = new PicInfo();
                                    savedPic.imagePath = CommonUtils.imageServletUrl + savedResources.getTemplateList().get(j).getPhotoList().get(k);
                                    savedPic.localPath = savedResources.getTemplateList().get(j).getPathList().get(k);
                                    componentItem.photoList.add(savedPic);
                                }
                            }
                        }
                    }
                }

                // The adapter and the ComponentItem share the same photoList, so adding to the
                // list and calling notifyDataSetChanged updates the grid.
                componentItem.photoAdapter = new PicGridAdapter3(this, componentItemId, activity, componentItem.photoList);
                componentItem.photoGrid.setAdapter(componentItem.photoAdapter);
                componentItem.photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // The last grid position acts as the add cell. Camera permission and then
                        // storage read permission must both be granted before the photo picker
                        // opens with code 200 plus the row index, and a denial of either does
                        // nothing. Any other position opens the picture viewer, which prefers the
                        // local file over the server URL.
                        if (position == parent.getCount() - 1) {
                            ((BaseActivity) context).checkAndLoad(Manifest.permission.CAMERA, new PermissionHelper.RequestCallback() {
                                @Override
                                public void onGranted() {
                                    ((BaseActivity) context).checkAndLoad(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionHelper.RequestCallback() {
                                        @Override
                                        public void onGranted() {
                                            Intent selectPhoto=new Intent(activity, SelectPhotoWindow.class);
                                            activity.startActivityForResult(selectPhoto, componentItemId + 200);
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
                            intent.putExtra("pictureUri", CommonUtils2.isNullOrEmpty(componentItem.photoList.get(position).localPath) ? componentItem.photoList.get(position).imagePath : componentItem.photoList.get(position).localPath);
                            activity.startActivity(intent);
                        }
                    }
                });

                break;
            case "number":
                componentItem.numberSection.setVisibility(View.VISIBLE);
                componentItem.numberLabel.setText(valueBean.getPropertyCn());
                componentItem.numberInput.setText(valueBean.getDefaultValue());

                break;
            case "choice":
                componentItem.choiceSection.setVisibility(View.VISIBLE);
                componentItem.choiceLabel.setText(valueBean.getPropertyCn());
                // The shown text starts as the default option's name. Validation maps the shown
                // name back to an option id.
                componentItem.choiceValue.setText(valueBean.getParameter().getDefaultvalue().getName());
                componentItem.choiceClickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The option lists are rebuilt each time the picker opens, so they are
                        // filled only after it has been opened once. validateComponent depends on
                        // them when it looks up the chosen name.
                        componentItem.optionIds.clear();
                        componentItem.optionNames.clear();
                        for (int i = 0; i < valueBean.getParameter().getOptions().size(); i++) {
                            componentItem.optionIds.add(valueBean.getParameter().getOptions().get(i).getId());
                            componentItem.optionNames.add(valueBean.getParameter().getOptions().get(i).getName());
                        }
                        Intent intent = new Intent(context, SelectPopupWindow.class);
                        intent.putStringArrayListExtra("mDataList", (ArrayList<String>) componentItem.optionNames);
                        // The request code is also passed as an extra to the popup.
                        intent.putExtra("resultCode", componentItemId + 300);
                        activity.startActivityForResult(intent, componentItemId + 300);
                    }
                });

                break;
            case "upload":
                componentItem.uploadSection.setVisibility(View.VISIBLE);
                componentItem.uploadLabel.setText(valueBean.getPropertyCn() + " (单个附件大小建议不超过2M)");
                componentItem.pickFileView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                // The upload button stays hidden until a file is picked. handleActivityResult then
                // shows it with the exact text that its click handler checks for.
                componentItem.uploadButton.setVisibility(View.GONE);

                componentItem.pickFileView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any openable file type may be chosen. If starting the chooser throws, a
                        // toast is shown instead.
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("*/*");
                        intent.addCategory(Intent.CATEGORY_OPENABLE);

                        try {
                            activity.startActivityForResult(Intent.createChooser(intent, "请选择一个要上传的文件"), componentItemId + 400);
                        } catch (Exception e) {
                            android.widget.Toast.makeText(activity, "打开文件管理器错误", android.widget.Toast.LENGTH_LONG).show();
                        }
                    }
                });
                componentItem.uploadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button acts only while it shows the pick-state text. After a
                        // successful upload the text changes, so further taps are ignored.
                        // uploadIndex is set before the call because the upload callback uses it
                        // to find this row. The file is read from the path shown in pickFileView,
                        // not from the stored Uri.
                        if ("上传附件".equals(componentItem.uploadButton.getText())) {
                            if (componentItem.selectedFileUri != null && !componentItem.selectedFileUri.equals("")) {
                                uploadIndex = componentItemId;
                                uploadAttachment(componentItem.pickFileView.getText().toString(), args.getString("orderid"), userPrefs.getString(CommonUtils.phoneNumberKey));
                            } else {
                                ToastUtils.showToast(activity, "文件路径错误");
                            }
                        }
                    }
                });

                break;
        }

        componentItems.add(componentItem);
        itemViews.add(itemView);
    }

    /**
     * Views of one oil-engine row. rowId equals the row's index in oilRows, and request-code
     * routing uses it to find the row.
     */
    private class OilRow {
        private int rowId;
        private TextView barcodeView;
        private RelativeLayout barcodeScanArea;
        private TextView startTimeView;
        private LinearLayout startTimeArea;
        private TextView endTimeView;
        private LinearLayout endTimeArea;
        private EditText oilAmountInput;
        private EditText powerLoadInput;
    }

    // 验证组件
    private Boolean validateComponent(ComponentItem item) {
        // Checks one item. If the item passes, its current answer is copied into valueBean's
        // defaultValue, which submitTask later sends. An item is required when its required value
        // is the string "1". On failure a toast names the field and false is returned. Types not
        // listed here pass without checks.
        if ("number".equals(item.valueBean.getComponentType())) {
            if ("1".equals(item.valueBean.getRequired()) && (item.numberInput.getText().toString() == null || item.numberInput.getText().toString().equals(""))) {
                ToastUtils.showToast(activity, "请输入" + item.numberLabel.getText().toString());
                return false;
            }
            item.valueBean.setDefaultValue(item.numberInput.getText().toString());

        } else if ("text".equals(item.valueBean.getComponentType())) {
            if ("1".equals(item.valueBean.getRequired()) && (item.textInput.getText().toString() == null || item.textInput.getText().toString().equals(""))) {
                ToastUtils.showToast(activity, "请输入" + item.textLabel.getText().toString());
                return false;
            }
            item.valueBean.setDefaultValue(item.textInput.getText().toString());
        } else if ("date".equals(item.valueBean.getComponentType())) {
            // The placeholder text that the date result handler writes counts as empty.
            if ("1".equals(item.valueBean.getRequired()) && (item.dateValue.getText().toString() == null || item.dateValue.getText().toString().equals("") || item.dateValue.getText().toString().equals("请选择时间"))) {
                ToastUtils.showToast(activity, "请选择" + item.dateLabel.getText().toString());
                return false;
            }
            item.valueBean.setDefaultValue(item.dateValue.getText().toString());
        } else if ("choice".equals(item.valueBean.getComponentType())) {
            // Starts from the default option's id, then replaces it with the id whose name matches
            // the shown text. optionNames stays empty until the picker has been opened, and in
            // that case the default id is kept.
            item.valueBean.setDefaultValue(item.valueBean.getParameter().getDefaultvalue().getId());//设置回复值
            for (int i = 0; i < item.optionNames.size(); i++) {
                if (item.optionNames.get(i).equals(item.choiceValue.getText().toString())) {
                    item.valueBean.setDefaultValue(item.optionIds.get(i));//设置回复值
                }
            }
        } else if ("file".equals(item.valueBean.getComponentType())) {
            // A required field needs at least one photo. Every photo, required or not, must carry
            // the image servlet prefix on its path, which uploadPhoto adds after a successful
            // upload.
            if ("1".equals(item.valueBean.getRequired()) && item.photoList.size() < 1) {
                ToastUtils.showToast(activity, "请上传" + item.fileLabel.getText().toString());
                return false;
            }
            for (int i = 0; i < item.photoList.size(); i++) {
                if (!item.photoList.get(i).imagePath.contains(CommonUtils.imageServletUrl)) {
                    ToastUtils.showToast(activity, "请上传" + item.fileLabel.getText().toString());
                    return false;
                }
            }
            // The value is the server ids joined with a trailing comma. For ids a and b it becomes
            // "a,b,".
            StringBuffer imagePaths = new StringBuffer();
            for (int i = 0; i < item.photoList.size(); i++) {
                imagePaths.append(item.photoList.get(i).imagePath.replace(CommonUtils.imageServletUrl, "") + ",");
            }
            item.valueBean.setDefaultValue(imagePaths.toString());
        } else if ("upload".equals(item.valueBean.getComponentType())) {
            if ("1".equals(item.valueBean.getRequired()) && (item.uploadedFileId == null || item.uploadedFileId.equals(""))) {
                ToastUtils.showToast(activity, "请上传" + item.uploadLabel.getText().toString());
                return false;
            }
            item.valueBean.setDefaultValue(item.uploadedFileId);
        } else if ("oilbarcode".equals(item.valueBean.getComponentType())) {
            // Oil rows are checked only when the item is required. Each row then needs a scanned
            // code, both times, an amount and a load, and the first gap stops validation.
            if ("1".equals(item.valueBean.getRequired())) {
                for (int i = 0; i < oilRows.size(); i++) {
                    String id = oilRows.get(i).barcodeView.getText().toString();
                    String starttime = oilRows.get(i).startTimeView.getText().toString();
                    String endtime = oilRows.get(i).endTimeView.getText().toString();
                    String oilnums = oilRows.get(i).oilAmountInput.getText().toString();
                    String powerload = oilRows.get(i).powerLoadInput.getText().toString();

                    if (id == null || id.equals("") || id.equals("请扫描油机编码信息")) {
                        ToastUtils.showToast(activity, "请先扫描油机码");
                        return false;
                    }
                    if (starttime == null || starttime.equals("") || starttime.equals("请选择时间")) {
                        ToastUtils.showToast(activity, "请选择发电开始时间");
                        return false;
                    }
                    if (endtime == null || endtime.equals("") || endtime.equals("请选择时间")) {
                        ToastUtils.showToast(activity, "请选择发电结束时间");
                        return false;
                    }
                    // The times are compared as numbers after removing spaces, dashes and colons.
                    // A value in the form yyyy-MM-dd HH:mm becomes 12 digits, so values of the
                    // same form compare in time order. Equal times pass, and only an end earlier
                    // than the start fails.
                    long startValue = Long.parseLong(starttime.replace(" ", "").replace("-", "").replace(":", ""));
                    long endValue = Long.parseLong(endtime.replace(" ", "").replace("-", "").replace(":", ""));
                    if (startValue > endValue) {
                        ToastUtils.showToast(activity, "油机发电结束时间不能早于发电开始时间");
                        return false;
                    }

                    if (oilnums == null || oilnums.equals("")) {
                        ToastUtils.showToast(activity, "请输入用油量");
                        return false;
                    }
                    if (powerload == null || powerload.equals("")) {
                        ToastUtils.showToast(activity, "请输入直流负载");
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Holds the views and state of one task item row. Only the fields for the item's own type are
     * used after binding. valueBean's defaultValue doubles as the answer: validation writes it and
     * submission reads it.
     */
    public class ComponentItem {
        private int viewId;
        private AnciResourceTaskObj.ValueBean valueBean;
        private String componentInstId;

        private LinearLayout dateSection;
        private TextView dateLabel;
        private TextView dateValue;
        private LinearLayout dateClickArea;

        private LinearLayout textSection;
        private TextView textLabel;
        private EditText textInput;

        private LinearLayout fileSection;
        private TextView fileLabel;
        private GridView photoGrid;
        private TextView hiddenLabel;
        private PicGridAdapter3 photoAdapter;
        private List<PicInfo> photoList = new ArrayList<>();
        /**
         * Server ids of photos uploaded in this session, appended by uploadPhoto.
         */
        private List<String> uploadedFileIds = new ArrayList<>();

        private LinearLayout numberSection;
        private TextView numberLabel;
        private EditText numberInput;

        private LinearLayout choiceSection;
        private TextView choiceLabel;
        private TextView choiceValue;
        private LinearLayout choiceClickArea;
        private List<String> optionIds = new ArrayList<>();
        private List<String> optionNames = new ArrayList<>();

        private LinearLayout uploadSection;
        private TextView uploadLabel;
        private TextView pickFileView;
        private TextView uploadButton;
        /**
         * Uri returned by the file picker. The upload itself reads the resolved path shown in
         * pickFileView.
         */
        private Uri selectedFileUri;
        /**
         * Server id of the uploaded attachment. The upload callback sets it, and it is submitted
         * as the item's value.
         */
        private String uploadedFileId;
    }

    /**
     * Row index of the attachment upload in progress. It is set just before uploadAttachment so
     * the callback can find the row.
     */
    private int uploadIndex;

    /**
     * Sends the local photo file together with the location and time recorded when it was taken.
     * On code "0", the photo's imagePath is replaced by the image servlet URL plus the returned
     * id, which is what validation and the photo cache treat as uploaded. componentPostion selects
     * the row, and position selects the photo within that row's list.
     */
    public void uploadPhoto(final PicInfo pic, final int componentPostion, final int position) {
        showMessage("图片上传中...");

        // pic.imagePath must still hold the local file path here, as set when the photo was taken.
        File file = new File(pic.imagePath);
        Map<String, String> params = new HashMap<>();
        params.put("filetype", "IMAGE");
        params.put("address", pic.completeAddress);
        params.put("lon", pic.completeLon);
        params.put("lat", pic.completeLat);
        params.put("createTime", pic.completeTime);
        params.put("id", args.getString("orderid"));
        params.put("markid", "");
        params.put("interfaceMainType", "6");
        params.put("usercode", userPrefs.getString(CommonUtils.phoneNumberKey));
        params.put("uploadFileName", file.getName());

        ApiRequest.uploadFile(CommonUtils.fileUploadUrl2, "file", file, params, new StringCallback() {
            @Override
            public void onSuccess(String body) {
                LoadingDialog.dismissLoading();
                try {
                    JSONObject jo = new JSONObject(body);
                    if ("0".equals(jo.getString("code"))) {
                        String fileId = jo.getString("fileId");
                        componentItems.get(componentPostion).uploadedFileIds.add(jo.getString("fileId"));
                        componentItems.get(componentPostion).photoList.get(position).imagePath = CommonUtils.imageServletUrl + fileId;
                        componentItems.get(componentPostion).photoAdapter.notifyDataSetChanged();
                        LoadingDialog.dismissLoading();
                        ToastUtils.showToast(activity, "图片上传成功");
                    } else {
                        if (CommonUtils.redirectOnAuthError(context, jo.optString("code"))) {
                            ToastUtils.showToast(context, "图片上传:" + CommonUtils.getErrorMessage(jo.getString("code")));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                ToastUtils.showToast(activity, "图片上传失败");
                LoadingDialog.dismissLoading();
            }
        });
    }

    /**
     * Path of the newest saved photo. The location callback reads it later, so it refers to
     * whichever photo was saved last when the fix arrives.
     */
    public String photoPath;

    /**
     * Routes a result by request code. Codes 100–199 are dates, 200–299 photos, 300–399 choices
     * and 400–499 attachments, and subtracting the offset gives the row index. Oil rows are
     * matched exactly against currentRequestCode plus 900, 1000 or 1100. Only the photo branch
     * checks for RESULT_OK; the others act whenever data is present.
     */
    public void handleActivityResult(final int requestCode, int resultCode, Intent data) {
        String file = null;
        if (resultCode == Activity.RESULT_OK && requestCode >= 200 && requestCode < 300) {
            try {
                file = data.getStringExtra("photo_path");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The picked image is scaled with a size argument of 160 and rewritten as a PNG named
            // Yddw followed by a 14-digit timestamp, which deletePhoto uses to recognise local
            // files. If writing fails, the method returns and no photo is added.
            Bitmap bitmap = BitmapUtil.scaleBitmap(BitmapUtil.decodeFile(file), 160d);
            FileOutputStream fos = null;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            try {
                photoPath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/Yddw" + sdf.format(new Date()) + ".png";
                File photoFile = new File(photoPath);
                fos = new FileOutputStream(photoFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

            } catch (Exception e) {
                e.printStackTrace();
                return;
            } finally {
                IoUtils.closeQuietly(fos);
            }
            DeviceUtils.saveImageToGallery(context, photoPath);

            // The photo joins its row only after the location fix completes, carrying coordinates
            // and address for the later upload. Its local path and image path start out equal
            // until uploadPhoto swaps in the server URL.
            requestLocation(new PicInfoCallBack() {
                @Override
                public void locationComplete(String lon, String lat, String address, String createTime) {
                    PicInfo pic = new PicInfo();
                    pic.localPath = pic.imagePath = photoPath;
                    pic.completeLon = lon;
                    pic.completeLat = lat;
                    pic.completeAddress = address;
                    pic.completeTime = createTime;
                    componentItems.get(requestCode - 200).photoList.add(pic);
                    componentItems.get(requestCode - 200).photoAdapter.notifyDataSetChanged();
                }
            });
        }

        if (requestCode >= 100 && requestCode < 200 && data != null) {
            try {
                // An empty selection restores the placeholder, which validation treats as no date.
                if (TextUtils.isEmpty(data.getStringExtra("select"))) {
                    componentItems.get(requestCode - 100).dateValue.setText("请选择时间");
                } else {
                    componentItems.get(requestCode - 100).dateValue.setText(data.getStringExtra("select"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            if (requestCode >= 300 && requestCode < 400 && data != null) {
                // An empty selection leaves the previous choice on screen.
                if (!TextUtils.isEmpty(data.getStringExtra("select"))) {
                    componentItems.get(requestCode - 300).choiceValue.setText(data.getStringExtra("select"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (requestCode >= 400 && requestCode < 500 && data != null) {
            Uri uri = data.getData();
            // The Uri is resolved to a file path, falling back to the media DATA column, and the
            // path can still end up null. The row then shows the path in grey and reveals the
            // upload button with the text its handler expects.
            String path = PermissionUtils.getPathFromUri(activity, uri);
            if (path == null) {
                String[] filePaths = {MediaStore.Images.Media.DATA};
                @SuppressWarnings("deprecation")
                Cursor cursor = activity.managedQuery(uri, filePaths, null, null, null);
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (columnIndex >= 0 && cursor.moveToFirst()) {
                        path = cursor.getString(columnIndex);
                    }
                }
            }

            componentItems.get(requestCode - 400).selectedFileUri = uri;
            componentItems.get(requestCode - 400).pickFileView.setTextColor(0xff999999);
            componentItems.get(requestCode - 400).pickFileView.setText(path);
            componentItems.get(requestCode - 400).uploadButton.setVisibility(View.VISIBLE);
            componentItems.get(requestCode - 400).uploadButton.setText("上传附件");
        }

        if (requestCode == currentRequestCode + 900 && data != null) {
            try {
                // The scanner flag is cleared first. A code is taken only when both id and
                // oilengineCode are present. It is refused with a toast if any row already shows
                // it, this row included, and that early return also skips the later branches.
                MipcaActivityCapture.oilMode = false;

                if (!TextUtils.isEmpty(data.getStringExtra("id")) && TextUtils.isEmpty(data.getStringExtra("oilengineCode")) == false) {
                    for (int i = 0; i < oilRows.size(); i++) {
                        if (data.getStringExtra("oilengineCode").equals(oilRows.get(i).barcodeView.getText().toString())) {
                            ToastUtils.showToast(activity, "此油机编码已扫描过");
                            return;
                        }
                    }
                    oilRows.get(currentRequestCode).barcodeView.setText(data.getStringExtra("oilengineCode"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (requestCode == currentRequestCode + 1000 && data != null) {
            try {
                // An empty selection resets the start time to the placeholder, which validation
                // rejects.
                if (TextUtils.isEmpty(data.getStringExtra("select"))) {
                    oilRows.get(currentRequestCode).startTimeView.setText("请选择时间");
                } else {
                    oilRows.get(currentRequestCode).startTimeView.setText(data.getStringExtra("select"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (requestCode == currentRequestCode + 1100 && data != null) {
            try {
                // Same handling as the start time, applied to the end time.
                if (TextUtils.isEmpty(data.getStringExtra("select"))) {
                    oilRows.get(currentRequestCode).endTimeView.setText("请选择时间");
                } else {
                    oilRows.get(currentRequestCode).endTimeView.setText(data.getStringExtra("select"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the stored fix, then starts the location client and uses only the first fix reported.
     * A fix is accepted only from a GPS, network or offline result, and its coordinates are
     * converted from the client's bd09 type to WGS-84. If either converted value is below 5, the
     * fix counts as failed. On failure the fix stays zero with an empty address and a toast is
     * shown. In every case the client is stopped and the callback is called.
     */
    public void requestLocation(final PicInfoCallBack callBack) {
        longitude = 0;
        latitude = 0;
        address = "";

        showMessage("定位中");
        if (locationClient == null) {
            locationClient = new LocationClient(context);
        }
        // 设置定位参数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置返回经纬度坐标类型
        option.setProdName("LocationDw"); // 设置产品线名称
        option.setIsNeedAddress(true);
        option.setAddrType("all");
        // Asks for a fix every second. The listener below ignores every fix after the first and
        // then stops the client.
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        // 开启定位
        locationClient.start();
        // 注册定位回调
        locationClient.registerLocationListener(new BDLocationListener() {
            // 回调方法不能成功返回多次
            private boolean isOnReciveLocation = false;

            @Override
            public void onReceiveLocation(BDLocation location) {
                // 定位请求回调信息
                if (isOnReciveLocation) {
                    return;
                }
                isOnReciveLocation = true;

                // 关闭加载框并注销监听
                LoadingDialog.dismissLoading();
                locationClient.unRegisterLocationListener(this);

                // 只接受GPS、网络和离线定位结果
                if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeOffLineLocation) {
                    double[] wgsPoint = CoordTransform.bd09ToWgs84(location.getLongitude(), location.getLatitude());
                    longitude = wgsPoint[0];
                    latitude = wgsPoint[1];
                    address = CommonUtils2.nullToEmpty(location.getAddrStr());
                    // For example, a fix that converts to (0.0, 0.0) fails this check and is reset
                    // to zero with an empty address.
                    if (longitude + 0 < 5 || latitude + 0 < 5) {
                        longitude = 0;
                        latitude = 0;
                        address = "";
                        ToastUtils.showToast(context, "定位失败，请检查位置信息权限、GPS是否开启");
                    }
                    // 关闭定位服务
                    locationClient.stop();
                } else {
                    longitude = 0;
                    latitude = 0;
                    address = "";
                    ToastUtils.showToast(context, "定位失败，请检查位置信息权限、GPS是否开启");
                    // 关闭定位服务
                    locationClient.stop();
                }

                if (callBack != null) {
                    // The coordinates reach the callback as decimal strings, for example "0.0"
                    // after a failed fix.
                    callBack.locationComplete(longitude + "", latitude + "", address);
                }
            }
        });
    }

    /**
     * Uploads the file at the given path to the same endpoint as photos, without location fields.
     * On code "0", the returned id is stored on the row at uploadIndex and the button text
     * changes, which stops its handler from uploading again.
     */
    private void uploadAttachment(String path, final String id, String usercode) {
        showMessage("文件上传中...");
        File file = new File(path);
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("markid", "");
        params.put("interfaceMainType", "6");
        params.put("usercode", usercode);
        params.put("uploadFileName", file.getName());

        ApiRequest.uploadFile(CommonUtils.fileUploadUrl2, "file", file, params, new StringCallback() {
            @Override
            public void onSuccess(String body) {
                LoadingDialog.dismissLoading();
                try {
                    JSONObject jo = new JSONObject(body);
                    if ("0".equals(jo.getString("code"))) {
                        componentItems.get(uploadIndex).uploadedFileId = jo.getString("fileId");
                        ToastUtils.showToast(activity, "文件上传成功");
                        componentItems.get(uploadIndex).uploadButton.setText("上传完成");
                        componentItems.get(uploadIndex).uploadButton.setTextColor(0xff333333);
                    } else {
                        if (CommonUtils.redirectOnAuthError(context, jo.optString("code"))) {
                            ToastUtils.showToast(context, "文件上传:" + CommonUtils.getErrorMessage(jo.getString("code")));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                ToastUtils.showToast(activity, "文件上传失败");
                LoadingDialog.dismissLoading();
            }
        });
    }

    /**
     * Must be called before createView, which sends the first request through this presenter.
     */
    public void setRequester(TaskPresenter2 requester) {
        this.requester = requester;
    }
}
