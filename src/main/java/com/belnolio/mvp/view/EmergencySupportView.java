/*
 * Runs an emergency-support request form: it inflates the layout, collects the event fields, one
 * or more support-organisation rows, server-defined extra fields and file attachments, then
 * validates them and hands everything to the presenter for submission. createView binds the views,
 * which adds the first organisation row and asks the presenter for the extra fields.
 * onExtraFieldsLoaded and onSubmitResult receive the presenter's replies as JSON whose "param"
 * value is decrypted before its "code" is read. Pickers are started with startActivityForResult on
 * the hosting activity, which must pass results back into onActivityResult, where they are routed
 * by request code. Row state lives in lists whose indexes also serve as view ids and request-code
 * offsets, and setPresenter has to run before createView.
 */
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.callback.CheckCallback2;

import app.presenter.ListDataPresenter;

import com.belnolio.R;
import com.belnolio.activity.SelectPopupWindow;
import com.belnolio.activity.SelectTimeWindow;
import com.belnolio.activity.SendSupportActivity;
import com.belnolio.adapter.EmergencyFileAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.JsonHelper;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.ExtendObj;
import com.belnolio.obj.SendEmergencyFileObj;
import com.belnolio.view.MyListView;

import java.io.File;
import java.text.ParseException;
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
 * Serves as the click listener for the fixed form controls; rows added at run time install their
 * own anonymous listeners instead of going through onClick.
 */
public class EmergencySupportView extends BaseMessageView implements CheckCallback2,View.OnClickListener {
    View rootView;
    private ListDataPresenter presenter;
    private ScrollView scrollView;
    //事件名称
    private EditText eventNameInput;
    //事件类型
    private TextView eventTypeText;
    private LinearLayout eventTypeRow;
    //开始时间
    private TextView startTimeText;
    private LinearLayout startTimeRow;
    //结束时间
    private TextView endTimeText;
    private LinearLayout endTimeRow;
    //被支援方
    private EditText supportedPartyInput;
    private TextView supportedPartyPicker;
    private LinearLayout supportedPartyPickerRow;
    private TextView supportedPartyDisplay;
    //支援地点
    private EditText supportLocationInput;
    private LinearLayout supportLocationRow;
    private TextView supportLocationText;
    //支援时长
    private EditText durationInput;

    private LinearLayout extraItemsLayout;
    //添加支援机构
    private TextView addSupportOrgButton;
    private LinearLayout supportOrgContainer;
    //附件
    private MyListView fileListView;
    /**
     * Adapter rows for the attachments. The list always ends with an "addFile" placeholder, and
     * each successful pick turns the entry at the picked position into "addFinish" and appends a
     * new placeholder.
     */
    private List<SendEmergencyFileObj> files = new ArrayList();
    private EmergencyFileAdapter fileAdapter;
    //上传后的文件id
    private List<String> uploadedFileIds = new ArrayList();
    Bundle savedState;
    Activity activity;

    /**
     * Index for the next organisation row. It equals supportOrgItems.size() because rows are only
     * ever appended, and resetForm zeroes it when it clears the list.
     */
    private int supportOrgCount;
    /**
     * Index for the next extra-field row, kept in step with extraItems in the same way as
     * supportOrgCount.
     */
    private int extraItemCount;
    /**
     * Index of the extra time field whose picker is open. onActivityResult matches request code
     * index + 200 against it, so only the most recent launch is recognised.
     */
    private int pendingTimeRequestId;
    /**
     * Index of the organisation row whose picker is open, matched in onActivityResult against
     * request code index + 100.
     */
    private int pendingSupportOrgIndex;
    private List<SupportOrgItem> supportOrgItems = new ArrayList();
    private List<ExtraFieldItem> extraItems = new ArrayList();
    /**
     * Field definitions from the extra-fields reply, kept so that resetForm can rebuild the extra
     * rows without a new request.
     */
    private List<ExtendObj.ValueBean> extraValues = new ArrayList();
    /**
     * Read from the extra-fields reply's "tableid" and sent back unchanged with the submission; it
     * stays "" until a reply with at least one field arrives.
     */
    private String tableId = "";
    //重置
    private TextView resetButton;
    //提交
    private TextView submitButton;

    /**
     * Id of the picked supported party. It is cleared whenever the party text is emptied or edited
     * away from supportedPartyName, so typed text is submitted with an empty id.
     */
    private String supportedActionId = "";
    /**
     * Name returned by the last party pick; the text watcher compares the input with it to detect
     * hand edits.
     */
    private String supportedPartyName = "";
    /**
     * Id and name of the picked support location, kept and cleared the same way as the
     * supported-party pair.
     */
    private String supportLocationActionId = "";
    private String supportLocationName = "";

    private EncryptedPreferences sessionStore;

    /**
     * The context must be an Activity, since it is cast here and later used to start pickers for
     * results and to finish on success; a plain Context throws ClassCastException.
     */
    public EmergencySupportView(Context context, Bundle savedState) {
        super(context);
        this.sessionStore = new EncryptedPreferences(this.context);
        this.savedState = savedState;
        activity = (Activity) this.context;
    }

    /**
     * The row's view id, its insert position and its index in supportOrgItems are all the current
     * count. bindSupportOrgItem reads the index back from the view id, so the count must be bumped
     * only after binding.
     */
    private void addSupportOrgRow() {
        View orgView = View.inflate(activity, R.layout.view_item_send_sos_support_spnner, null);
        orgView.setId(supportOrgCount);
        supportOrgContainer.addView(orgView, supportOrgCount);
        bindSupportOrgItem(orgView);
        supportOrgCount++;
    }

    /**
     * Checks run in form order and stop at the first gap, showing one toast. "请选择" is the
     * placeholder text of an unset picker, so equality with it means nothing was chosen. An empty
     * duration also blocks submission; because formatDuration returns "" for a positive gap under
     * one minute, such a time pair fails here with the duration message.
     */
    private void validateAndSubmit() {
        if ("".equals(eventNameInput.getText().toString().trim())) {
            ToastUtils.showToast(activity, "请输入事件名称");
            return;
        }
        if ("请选择".equals(eventTypeText.getText().toString())) {
            ToastUtils.showToast(activity, "请选择事件类型");
            return;
        }
        if ("请选择".equals(startTimeText.getText().toString())) {
            ToastUtils.showToast(activity, "请选择开始时间");
            return;
        }
        if ("请选择".equals(endTimeText.getText().toString())) {
            ToastUtils.showToast(activity, "请选择结束时间");
            return;
        }
        if ("".equals(supportedPartyInput.getText().toString())) {
            ToastUtils.showToast(activity, "请选择或输入被支援方");
            return;
        }
        if ("".equals(supportLocationInput.getText().toString())) {
            ToastUtils.showToast(activity, "请选择或输入支援地点");
            return;
        }
        if ("".equals(durationInput.getText().toString().trim())) {
            ToastUtils.showToast(activity, "支援时长存在异常 请重新选择 开始时间 和 结束时间");
            return;
        }


        // Every organisation row needs all four inputs filled; the first empty one stops
        // validation.
        for (int i = 0; i < supportOrgItems.size(); i++) {
            if ("".equals(supportOrgItems.get(i).orgNameInput.getText().toString())) {
                ToastUtils.showToast(activity, "请选择支援机构");
                return;
            }
            if ("".equals(supportOrgItems.get(i).orgPersonCountInput.getText().toString())) {
                ToastUtils.showToast(activity, "请选择支援方人数");
                return;
            }
            if ("".equals(supportOrgItems.get(i).orgCarCountInput.getText().toString())) {
                ToastUtils.showToast(activity, "请选择支援方车辆数");
                return;
            }
            if ("".equals(supportOrgItems.get(i).orgMachineCountInput.getText().toString())) {
                ToastUtils.showToast(activity, "请选择支援方油机数");
                return;
            }
        }
        // Only "text" and "editTime" fields are required; rows of any other type pass without a
        // check.
        for (int i = 0; i < extraItems.size(); i++) {
            if ("text".equals(extraItems.get(i).valueBean.getType())) {
                if ("".equals(extraItems.get(i).textValueInput.getText().toString())) {
                    ToastUtils.showToast(activity, "请输入" + extraItems.get(i).valueBean.getName());
                    return;
                }
            } else if ("editTime".equals(extraItems.get(i).valueBean.getType())) {
                if (extraItems.get(i).timeValueText.getText().toString().equals("请选择")) {
                    ToastUtils.showToast(activity, "请选择" + extraItems.get(i).valueBean.getName());
                    return;
                }
            }
        }

        submitForm();
    }

    /**
     * Seeds the list with one "addFile" placeholder. The adapter gets the same files list and this
     * view, so state changes made here and in uploadFile show up after notifyDataSetChanged.
     */
    private void initFileList() {
        SendEmergencyFileObj addFile = new SendEmergencyFileObj();
        addFile.setState("addFile");
        files.add(addFile);
        fileAdapter = new EmergencyFileAdapter(context, files, activity, this);
        fileListView.setAdapter(fileAdapter);
    }

    /**
     * Looks up every fixed control and wires its clicks to onClick. It ends by adding the first
     * organisation row and asking the presenter for the extra fields, which is why presenter must
     * already be set.
     */
    private void bindViews() {
        scrollView = ViewFinder.find(rootView, R.id.scroll_view);

        eventNameInput = ViewFinder.find(rootView, R.id.event_name_input);

        eventTypeText = ViewFinder.find(rootView, R.id.event_type_text);
        eventTypeText.setOnClickListener(this);

        eventTypeRow = ViewFinder.find(rootView, R.id.event_type_row);
        eventTypeRow.setOnClickListener(this);

        startTimeText = ViewFinder.find(rootView, R.id.start_time_text);
        startTimeText.setOnClickListener(this);

        startTimeRow = ViewFinder.find(rootView, R.id.start_time_row);
        startTimeRow.setOnClickListener(this);

        endTimeText = ViewFinder.find(rootView, R.id.end_time_text);
        endTimeText.setOnClickListener(this);

        endTimeRow = ViewFinder.find(rootView, R.id.end_time_row);
        endTimeRow.setOnClickListener(this);

        supportedPartyInput = ViewFinder.find(rootView, R.id.supported_party_input);
        // Non-empty party text hides the picker entry and mirrors the text into
        // supportedPartyDisplay, which submitForm uses as the first half of the location. The
        // watcher reads supportedPartyPicker and supportedPartyDisplay only when it fires, after
        // both are found below.
        supportedPartyInput.addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(android.text.Editable s) {
                if ("".equals(supportedPartyInput.getText().toString())) {
                    supportedPartyPicker.setVisibility(View.VISIBLE);
                    supportedActionId = "";
                } else {
                    supportedPartyPicker.setVisibility(View.GONE);
                    supportedPartyDisplay.setText(supportedPartyInput.getText().toString());
                    // Any edit that moves the text away from the picked name clears the id, and
                    // typing the name back afterwards does not restore it.
                    if (!supportedPartyInput.getText().toString().equals(supportedPartyName)) {
                        supportedActionId = "";
                    }
                }
            }
        });

        supportedPartyPicker = ViewFinder.find(rootView, R.id.supported_party_picker);
        supportedPartyPicker.setOnClickListener(this);

        supportedPartyPickerRow = ViewFinder.find(rootView, R.id.supported_party_picker_row);
        supportedPartyPickerRow.setOnClickListener(this);

        supportedPartyDisplay = ViewFinder.find(rootView, R.id.supported_party_display);

        supportLocationInput = ViewFinder.find(rootView, R.id.support_location_input);
        // Clears the location id the same way as the party watcher, so a hand-typed location is
        // submitted without one.
        supportLocationInput.addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(android.text.Editable s) {
                if ("".equals(supportLocationInput.getText().toString())) {
                    supportLocationActionId = "";
                } else if (!supportLocationInput.getText().toString().equals(supportLocationName)) {
                    supportLocationActionId = "";
                }
            }
        });

        supportLocationRow = ViewFinder.find(rootView, R.id.support_location_row);
        supportLocationRow.setOnClickListener(this);

        supportLocationText = ViewFinder.find(rootView, R.id.support_location_text);

        durationInput = ViewFinder.find(rootView, R.id.duration_input);

        addSupportOrgButton = ViewFinder.find(rootView, R.id.add_support_org_button);
        addSupportOrgButton.setOnClickListener(this);

        supportOrgContainer = ViewFinder.find(rootView, R.id.support_org_container);

        extraItemsLayout = ViewFinder.find(rootView, R.id.extra_items_layout);

        fileListView = ViewFinder.find(rootView, R.id.file_list_view);

        resetButton = ViewFinder.find(rootView, R.id.reset_button);
        resetButton.setOnClickListener(this);

        submitButton = ViewFinder.find(rootView, R.id.submit_button);
        submitButton.setOnClickListener(this);

        // The form always starts with one organisation row. The presenter's reply to the query
        // arrives in onExtraFieldsLoaded; the stored phone number is sent with it.
        addSupportOrgRow();
        presenter.queryEvents("xgxtzxx", sessionStore.getString(CommonUtils.phoneNumberKey));
    }

    /**
     * Puts the pickers back to "请选择", empties the text fields, then rebuilds a single fresh
     * organisation row and the extra rows from the stored extraValues. Clearing the list, the
     * counter and the container together keeps row index, view id and list position in step. The
     * party and location inputs and the attachment list are not touched here and keep their
     * contents.
     */
    private void resetForm() {
        eventNameInput.setText("");
        eventTypeText.setText("请选择");
        startTimeText.setText("请选择");
        endTimeText.setText("请选择");
        supportedPartyPicker.setText("请选择");
        supportLocationText.setText("");
        durationInput.setText("");

        supportOrgItems.clear();
        supportOrgCount = 0;
        supportOrgContainer.removeAllViews();
        addSupportOrgRow();

        extraItems.clear();
        extraItemCount = 0;
        extraItemsLayout.removeAllViews();
        for (int i = 0; i < extraValues.size(); i++) {
            addExtraItem(extraValues.get(i));
        }
    }

    private void submitForm() {
        String eventName = eventNameInput.getText().toString();
        // Maps the five labels offered in onClick to their codes; any other label sends "".
        String eventType = "跨省应急发电".equals(eventTypeText.getText().toString()) ? "ABA560" : "跨省应急通信保障".equals(eventTypeText.getText().toString()) ? "ABA561" : "跨省抢险救灾".equals(eventTypeText.getText().toString()) ? "ABA562" : "跨地市应急发电".equals(eventTypeText.getText().toString()) ? "ABA563" : "跨地市抢险救灾".equals(eventTypeText.getText().toString()) ? "ABA564" : "";
        // Keeps the first 16 characters, the "yyyy-MM-dd HH:mm" part of the picker text that
        // updateDuration parses as "yyyy-MM-dd HH:mm:ss". validateAndSubmit has already rejected
        // the "请选择" placeholder before this runs.
        String startTime = startTimeText.getText().toString().substring(0, 16);
        String endTime = endTimeText.getText().toString().substring(0, 16);
        String supportedPartyActionId = supportedActionId;
        String supportedPartyNameValue = supportedPartyInput.getText().toString();
        String supportLocationActionIdValue = supportLocationActionId;
        // The location is sent as the party display text and the location text joined by "--", so
        // "A" and "B" give "A--B".
        String location = supportedPartyDisplay.getText().toString() + "--" + supportLocationInput.getText().toString();
        String duration = durationInput.getText().toString();
        StringBuffer fileIdBuilder = new StringBuffer();
        // Each id gets a leading comma: ids "7" and "9" give ",7,9", and no uploads give "".
        for (int i = 0; i < uploadedFileIds.size(); i++) {
            fileIdBuilder.append("," + uploadedFileIds.get(i));
        }
        String fileIds = fileIdBuilder.toString();
        String supportOrgInfo;
        JSONArray orgArray = new JSONArray();
        // One JSON object per row, in row order; a row whose put throws is left out of the array.
        for (int i = 0; i < supportOrgItems.size(); i++) {
            JSONObject orgObject = new JSONObject();
            try {
                orgObject.put("supportid", supportOrgItems.get(i).orgActionId);
                orgObject.put("supportname", supportOrgItems.get(i).orgNameInput.getText().toString());
                orgObject.put("supportman", supportOrgItems.get(i).orgPersonCountInput.getText().toString());
                orgObject.put("supportcar", supportOrgItems.get(i).orgCarCountInput.getText().toString());
                orgObject.put("supportmachine", supportOrgItems.get(i).orgMachineCountInput.getText().toString());
                orgArray.put(orgObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        supportOrgInfo = orgArray.toString();
        String extraAttrInfo;
        JSONArray extraArray = new JSONArray();
        // Text fields send their typed value; every other type sends the text of timeValueText.
        for (int i = 0; i < extraItems.size(); i++) {
            JSONObject extraObject = new JSONObject();
            try {
                if (extraItems.get(i).valueBean.getType().equals("text")) {
                    extraObject.put("attr", extraItems.get(i).valueBean.getAttr());
                    extraObject.put("value", extraItems.get(i).textValueInput.getText().toString());
                } else {
                    extraObject.put("attr", extraItems.get(i).valueBean.getAttr());
                    extraObject.put("value", extraItems.get(i).timeValueText.getText().toString());
                }
                extraArray.put(extraObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        extraAttrInfo = extraArray.toString();
        // The presenter's reply to this call arrives in onSubmitResult.
        presenter.submitEventReport("emergencysupportsubmit", sessionStore.getString(CommonUtils.phoneNumberKey),
                eventName, eventType, startTime, endTime, supportedPartyActionId, supportedPartyNameValue,
                supportLocationActionIdValue, location, duration, tableId, fileIds, supportOrgInfo, extraAttrInfo);
    }

    /**
     * Views must be bound before initFileList, which needs fileListView.
     */
    public View createView() {
        // 获取 View 对象（相当于 setContentView）
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_emergency_support, null);

        bindViews();
        initFileList();

        return rootView;
    }


    /**
     * The reply carries an encrypted "param" string; decrypting it gives JSON whose "code" of "0"
     * means success, and then the confirm button of a single-button dialog finishes the hosting
     * activity. For any other code, the matching error message is toasted only when
     * CommonUtils.redirectOnAuthError returns true for it. Missing keys throw JSONException to the
     * caller.
     */
    @Override
    public void onSubmitResult(String content) throws JSONException {

        LoadingDialog.dismissLoading();
        JSONObject jsonObject = new JSONObject(content);
        String encryptedParam = jsonObject.getString("param");
        //解密
        String paramStr = DesCipher.getInstance().decrypt(encryptedParam);

        JSONObject jsonObjectInfo = new JSONObject(paramStr);
        if ("0".equals(jsonObjectInfo.getString("code"))) {


            DialogUtils.showSingleButtonDialog(context, "工单派发成功",4,"提示", new DialogCallback() {
                @Override
                public void onConfirm() {
                    activity.finish();
                }
                @Override
                public void onCancel() {
                }
            });

        } else if (CommonUtils.redirectOnAuthError(context, jsonObjectInfo.optString("code"))) {
            ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonObjectInfo.getString("code")));
        }


    }

    /**
     * Uses the same encrypted envelope as onSubmitResult. On success the field definitions are
     * appended to extraValues and one row is added per entry of the whole list. tableId is read
     * inside the loop, so it is set only when there is at least one field.
     */
    @Override
    public void onExtraFieldsLoaded(String content) throws JSONException {
        LoadingDialog.dismissLoading();

        JSONObject jsonObject = new JSONObject(content);
        String encryptedParam = jsonObject.getString("param");

        //解密
        String paramStr = DesCipher.getInstance().decrypt(encryptedParam);
        JSONObject jsonObjectInfo = new JSONObject(paramStr);
        if ("0".equals(jsonObjectInfo.getString("code"))) {
            ExtendObj msObj = JsonHelper.getInstance().fromJson(paramStr, ExtendObj.class);
            extraValues.addAll(msObj.getValue());
            for (int i = 0; i < extraValues.size(); i++) {
                addExtraItem(extraValues.get(i));
                tableId = jsonObjectInfo.getString("tableid");
            }
        } else if (CommonUtils.redirectOnAuthError(context, jsonObjectInfo.optString("code"))) {
            ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonObjectInfo.getString("code")));
        }
    }

    /**
     * Routes fixed controls to pickers by request code: 1 event type, 2 start time, 3 end time, 4
     * supported party, 5 support location. onActivityResult uses the same numbers.
     */
    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {

            case R.id.event_type_text:
            case R.id.event_type_row:
                List<String> dataList = new ArrayList<>();
                dataList.add("跨省应急发电");
                dataList.add("跨省应急通信保障");
                dataList.add("跨省抢险救灾");
                dataList.add("跨地市应急发电");
                dataList.add("跨地市抢险救灾");

                intent = new Intent(context, SelectPopupWindow.class);

                // The picker receives the labels under "mDataList", and onActivityResult reads its
                // choice from the "select" extra.
                intent.putStringArrayListExtra("mDataList", (ArrayList<String>) dataList);
                intent.putExtra("resultCode", 1);
                activity.startActivityForResult(intent, 1);

                break;
            case R.id.start_time_text:
            case R.id.start_time_row:
                intent = new Intent(context, SelectTimeWindow.class);
                activity.startActivityForResult(intent, 2);
                break;
            case R.id.end_time_text:
            case R.id.end_time_row:
                intent = new Intent(context, SelectTimeWindow.class);
                activity.startActivityForResult(intent, 3);
                break;
            case R.id.supported_party_picker:
            case R.id.supported_party_picker_row:
                intent = new Intent(context, SendSupportActivity.class);
                // The "step" extra tells SendSupportActivity which list to offer: "1" here, "3"
                // for the location and "0" for organisation rows.
                intent.putExtra("step", "1");
                activity.startActivityForResult(intent, 4);
                break;
            case R.id.support_location_row:
                // The location picker needs the picked party's id, so it opens only after a party
                // pick. With a typed party the user is asked to type the location; with no party
                // at all, to choose one first.
                if ("".equals(supportedActionId)) {
                    if ("".equals(supportedPartyInput.getText().toString())) {

                        ToastUtils.showToast(activity, "请先选择或输入被支援地点");
                    } else {
                        ToastUtils.showToast(activity, "请输入支援地点");
                    }
                } else {
                    intent = new Intent(context, SendSupportActivity.class);
                    intent.putExtra("step", "3");
                    intent.putExtra("actionid", supportedActionId);
                    activity.startActivityForResult(intent, 5);
                }
                break;
            case R.id.add_support_org_button:
                addSupportOrgRow();
                break;
            case R.id.reset_button:
                resetForm();
                break;
            case R.id.submit_button:
                validateAndSubmit();
                break;
            default:
                break;
        }
    }

    /**
     * Both strings must match "yyyy-MM-dd HH:mm:ss". If either fails to parse, the stack trace is
     * printed and durationInput keeps its old text.
     */
    private void updateDuration(String start, String end) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date startDate = sdf.parse(start);
            Date endDate = sdf.parse(end);
            String result = formatDuration(startDate.getTime(), endDate.getTime());
            durationInput.setText(result);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be called before createView, because bindViews calls the presenter at its end.
     */
    public void setPresenter(ListDataPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Uploads the file at path as multipart field "file" with the params below; position is the
     * index in files whose state the callbacks update. A reply whose "code" is "0" records its
     * "fileId" for submitForm and marks the entry "uploadSuccess", and a transport failure marks
     * it "uploadFail". This reply is read as plain JSON, with no "param" decryption. For a
     * non-zero code the entry changes state only when redirectOnAuthError returns true.
     */
    public void uploadFile(String path, final int position) {
        showMessage("上传中...");
        File file = new File(path);

        Map<String, String> params = new HashMap();
        params.put("id", "");
        params.put("markid", "");
        params.put("interfaceMainType", "1");
        params.put("usercode", sessionStore.getString(CommonUtils.phoneNumberKey));
        params.put("uploadFileName", file.getName());
        ApiRequest.uploadFile(CommonUtils.fileUploadUrl2, "file",file,params,new StringCallback(){

            @Override
            public void onFailure(Throwable throwable) {
                ToastUtils.showToast(activity, "上传失败");
                LoadingDialog.dismissLoading();

                files.get(position).setState("uploadFail");
                fileAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(String content) {
                LoadingDialog.dismissLoading();

                try {
                    JSONObject jsonObjectInfo = new JSONObject(content);
                    if ("0".equals(jsonObjectInfo.getString("code"))) {
                        ToastUtils.showToast(activity, "上传成功");
                        uploadedFileIds.add(jsonObjectInfo.getString("fileId"));

                        files.get(position).setState("uploadSuccess");
                        fileAdapter.notifyDataSetChanged();
                    } else if (CommonUtils.redirectOnAuthError(context, jsonObjectInfo.optString("code"))) {
                        ToastUtils.showToast(context, "文件上传:" + CommonUtils.getErrorMessage(jsonObjectInfo.getString("code")));
                        files.get(position).setState("uploadFail");
                        fileAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } );
    }

    /**
     * Views and pick state of one organisation row. index is its position in supportOrgItems and
     * its view id. orgActionId holds the id returned by the picker and is cleared when the name is
     * edited; orgName is the picked name used to spot that edit.
     */
    private class SupportOrgItem {
        private int index;
        private EditText orgNameInput;
        private TextView orgNameHint;
        private LinearLayout orgNamePickerRow;
        private EditText orgPersonCountInput;
        private EditText orgCarCountInput;
        private EditText orgMachineCountInput;
        private String orgActionId = "";
        private String orgName = "";
    }

    /**
     * One server-defined field row. Only the views for its type are looked up: text fields fill
     * textLabel and textValueInput, editTime fields fill timeLabel, timeValueText and
     * timeValueRow, and the other fields stay null.
     */
    private class ExtraFieldItem {
        private int index;
        private ExtendObj.ValueBean valueBean;
        private LinearLayout timeRow;
        private TextView textLabel;
        private EditText textValueInput;
        private LinearLayout timeRowAlt;
        private TextView timeLabel;
        private TextView timeValueText;
        private LinearLayout timeValueRow;
    }

    /**
     * Follows the same counter scheme as addSupportOrgRow. The index argument equals the view id
     * that bindExtraItem actually reads.
     */
    private void addExtraItem(ExtendObj.ValueBean valueBean) {

        View fieldView = View.inflate(activity, R.layout.view_item_sms_support_extra_text, null);
        fieldView.setId(extraItemCount);
        extraItemsLayout.addView(fieldView, extraItemCount);
        bindExtraItem(fieldView, extraItemCount, valueBean);
        extraItemCount++;
    }

    /**
     * item.index comes from the view id set by addSupportOrgRow, which matches this row's position
     * in supportOrgItems once it is appended at the end.
     */
    private void bindSupportOrgItem(View orgView) {
        final SupportOrgItem item = new SupportOrgItem();
        item.index = orgView.getId();

        item.orgNameInput = ViewFinder.find(orgView, R.id.org_name_input);
        item.orgNameInput.addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // An empty name shows the picker hint and drops the id, and editing away from the
            // picked name drops it too. orgNameHint is read only when the watcher fires, after it
            // has been assigned below.
            public void afterTextChanged(android.text.Editable s) {
                if (item.orgNameInput.getText().toString().equals("")) {
                    item.orgNameHint.setVisibility(View.VISIBLE);
                    item.orgActionId = "";
                } else {
                    item.orgNameHint.setVisibility(View.GONE);
                    if (!item.orgNameInput.getText().toString().equals(item.orgName)) {
                        item.orgActionId = "";
                    }
                }
            }
        });

        item.orgNameHint = ViewFinder.find(orgView, R.id.org_name_hint);
        item.orgNameHint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Records which row is picking, then encodes it in the request code, so row 2
                // launches with 102. onActivityResult matches the code against
                // pendingSupportOrgIndex + 100, so only the row picked last is matched.
                pendingSupportOrgIndex = item.index;
                Intent intent = new Intent(context, SendSupportActivity.class);
                intent.putExtra("step", "0");
                activity.startActivityForResult(intent, pendingSupportOrgIndex + 100);
            }
        });

        item.orgNamePickerRow = ViewFinder.find(orgView, R.id.org_name_picker_row);
        item.orgNamePickerRow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pendingSupportOrgIndex = item.index;
                Intent intent = new Intent(context, SendSupportActivity.class);
                intent.putExtra("step", "0");
                activity.startActivityForResult(intent, pendingSupportOrgIndex + 100);
            }
        });

        item.orgPersonCountInput = ViewFinder.find(orgView, R.id.org_person_count_input);

        item.orgCarCountInput = ViewFinder.find(orgView, R.id.org_car_count_input);

        item.orgMachineCountInput = ViewFinder.find(orgView, R.id.org_machine_count_input);

        supportOrgItems.add(item);
    }

    private void bindExtraItem(View fieldView, int index, ExtendObj.ValueBean valueBean) {
        final ExtraFieldItem item = new ExtraFieldItem();
        item.index = fieldView.getId();
        item.valueBean = valueBean;

        // The layout carries both a text part and a time part: time_row is hidden for text fields
        // and time_row_alt for editTime fields. A field of any other type hides neither and gets
        // no views bound.
        if ("text".equals(valueBean.getType())) {
            item.timeRow = ViewFinder.find(fieldView, R.id.time_row);
            item.timeRow.setVisibility(View.GONE);

            item.textLabel = ViewFinder.find(fieldView, R.id.text_label);
            item.textLabel.setText(item.valueBean.getName());

            item.textValueInput = ViewFinder.find(fieldView, R.id.text_value_input);
            item.textValueInput.setHint("请输入" + item.valueBean.getName());
        } else if ("editTime".equals(valueBean.getType())) {
            item.timeRowAlt = ViewFinder.find(fieldView, R.id.time_row_alt);
            item.timeRowAlt.setVisibility(View.GONE);

            item.timeLabel = ViewFinder.find(fieldView, R.id.time_label);
            item.timeLabel.setText(item.valueBean.getName());

            item.timeValueText = ViewFinder.find(fieldView, R.id.time_value_text);
            item.timeValueText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Row 3 launches with request code 203, and onActivityResult maps the code
                    // back to the row through pendingTimeRequestId.
                    pendingTimeRequestId = item.index;
                    Intent intent = new Intent(context, SelectTimeWindow.class);
                    activity.startActivityForResult(intent, pendingTimeRequestId + 200);
                }
            });

            item.timeValueRow = ViewFinder.find(fieldView, R.id.time_value_row);
            item.timeValueRow.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    pendingTimeRequestId = item.index;
                    Intent intent = new Intent(context, SelectTimeWindow.class);
                    activity.startActivityForResult(intent, pendingTimeRequestId + 200);
                }
            });
        }

        extraItems.add(item);
    }

    /**
     * Shows the throwable as an error toast and leaves the form unchanged.
     */
    @Override
    public void onCallbackError(Throwable e) {
        ToastUtils.showErrorToast(context, e);
    }

    /**
     * 计算时间差，返回格式化字符串（单位：天、小时、分钟）
     * @param startMillis 开始时间（毫秒）
     * @param endMillis   结束时间（毫秒）
     * @return 时间差字符串，例如 "2 天5 小时30 分钟"；结束不晚于开始时返回 "0d"
     */
    public static String formatDuration(long startMillis, long endMillis) {
        // A gap that is not positive short-circuits to "0d", and no units are computed.
        long diff = endMillis - startMillis;
        if (diff <= 0) return "0d";

        // 24 * 3600000 is 86,400,000 ms per day, which still fits in an int. For a 192,600,000 ms
        // gap: days is 2, the remainder 19,800,000 gives 5 hours, and 192,600,000 % 3,600,000 =
        // 1,800,000 gives 30 minutes.
        long days = diff / (24 * 3600000);
        long hours = (diff % (24 * 3600000)) / 3600000;
        long minutes = (diff % 3600000) / 60000;

        StringBuilder sb = new StringBuilder();
        // Zero units are skipped, so exactly one hour gives "1 小时" and a positive gap under one
        // minute gives an empty string; seconds are always dropped.
        if (days > 0) sb.append(days).append(" 天");
        if (hours > 0) sb.append(hours).append(" 小时");
        if (minutes > 0) sb.append(minutes).append(" 分钟");

        return sb.toString();
    }

    /**
     * The hosting activity must forward its results here, since every picker is started on it. Any
     * RESULT_OK result is handled as a file pick, with requestCode used as the index in files. The
     * picker branches below run only when the result code is something other than RESULT_OK.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == activity.RESULT_OK) {
            Uri originalUri = data.getData(); // 所选文件的uri

            String[] proj = {MediaStore.Images.Media.DATA};

            // Resolves the content uri to a file path through the MediaStore DATA column. path
            // stays null when the cursor is null, the column is absent or the result is empty.
            Cursor cursor = activity.managedQuery(originalUri, proj, null, null, null);

            String path = null;
            if (cursor != null) {
                // 文件路径所在列的索引
                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

                // 将光标移至开头 ，这个很重要，不小心很容易引起越界
                if (column_index >= 0 && cursor.moveToFirst()) {
                    // 根据索引值获取文件路径
                    path = cursor.getString(column_index);
                }
            }

            if (path == null) {
                ToastUtils.showToast(activity, "文件选择错误,");
            } else {
                // The picked entry becomes "addFinish" with its path, and a fresh placeholder is
                // appended so the list still ends with an add entry.
                files.get(requestCode).setState("addFinish");
                files.get(requestCode).setFilePath(path);
                SendEmergencyFileObj addFile = new SendEmergencyFileObj();
                addFile.setState("addFile");
                files.add(addFile);

                fileAdapter.notifyDataSetChanged();
            }

        } else if (requestCode == 1) {
            try {
                if (data != null) {
                    eventTypeText.setText(data.getStringExtra("select"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 2) {
            if (data != null) {
                String startTime = null;
                try {
                    startTime = data.getStringExtra("select");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Once an end time is set, the new start is checked against it. Without an end
                // time the start is just stored, and the duration waits for the end pick.
                if (!endTimeText.getText().toString().equals("请选择")) {
                    // Both times are compared as numbers after "-", ":" and spaces are stripped,
                    // so "yyyy-MM-dd HH:mm:ss" becomes a 14-digit yyyyMMddHHmmss value whose order
                    // matches time order. A start equal to or later than the end is rejected, and
                    // the start and duration are reset.
                    if (Long.parseLong(startTime.trim().replace("-", "").replace(":", "").replace(" ", "")) >= Long.parseLong(endTimeText.getText().toString().trim().replace("-", "").replace(":", "").replace(" ", ""))) {
                        ToastUtils.showToast(activity, "开始时间不能晚于结束时间");
                        startTimeText.setText("请选择");
                        durationInput.setText("");
                    } else {
                        try {
                            startTimeText.setText(data.getStringExtra("select"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        updateDuration(startTime, endTimeText.getText().toString());
                    }
                } else {
                    try {
                        startTimeText.setText(data.getStringExtra("select"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (requestCode == 3) {
            if (data != null) {
                String endTime = null;
                try {
                    endTime = data.getStringExtra("select");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!startTimeText.getText().toString().equals("请选择")) {
                    // Mirrors the start check: an end equal to or before the start is rejected,
                    // and the end and duration are reset.
                    if (Long.parseLong(endTime.trim().replace("-", "").replace(":", "").replace(" ", "")) <= Long.parseLong(startTimeText.getText().toString().trim().replace("-", "").replace(":", "").replace(" ", ""))) {
                        ToastUtils.showToast(activity, "结束时间不能早于开始时间");
                        endTimeText.setText("请选择");
                        durationInput.setText("");
                    } else {
                        try {
                            endTimeText.setText(data.getStringExtra("select"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        updateDuration(startTimeText.getText().toString(), endTime);
                    }
                } else {
                    try {
                        endTimeText.setText(data.getStringExtra("select"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (requestCode == pendingSupportOrgIndex + 100) {
            try {
                if (data != null) {
                    supportOrgItems.get(pendingSupportOrgIndex).orgNameInput.setText(data.getStringExtra("select"));
                    supportOrgItems.get(pendingSupportOrgIndex).orgActionId = data.getStringExtra("actionid");
                    supportOrgItems.get(pendingSupportOrgIndex).orgName = data.getStringExtra("select");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == pendingTimeRequestId + 200) {
            try {
                if (data != null) {
                    extraItems.get(pendingTimeRequestId).timeValueText.setText(data.getStringExtra("select"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 4) {
            try {
                if (data != null) {
                    // setText fires the party watcher, which can clear supportedActionId, so the
                    // new id and name must be stored after it.
                    supportedPartyInput.setText(data.getStringExtra("select"));
                    supportedActionId = data.getStringExtra("actionid");
                    supportedPartyName = data.getStringExtra("select");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 5) {
            try {
                if (data != null) {
                    // Follows the same order as the party pick, so the watcher's clearing happens
                    // before the new location id is saved.
                    supportLocationInput.setText(data.getStringExtra("select"));
                    supportLocationActionId = data.getStringExtra("actionid");
                    supportLocationName = data.getStringExtra("select");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
