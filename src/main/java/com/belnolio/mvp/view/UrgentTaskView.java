/*
 * Drives a form for dispatching an urgent repair task. The user enters a title, a reason and
 * requirements, picks a specialty, a maintenance company, a reply time limit and one repair item,
 * then submits. initViews wires the clicks and asks the presenter, which must be set through
 * setPresenter before createView, for the specialty and company lists. Their callbacks decrypt the
 * response's "param" field and fill parallel name and code lists. The pickers are separate
 * activities started for result with request codes 1 to 4, and handleActivityResult writes their
 * choices into the form; getBusinessType and getOrgId map the shown names back to codes, which
 * submit sends together with the chosen item.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.PatrolView;
import app.presenter.StatPresenter;

import com.belnolio.R;
import com.belnolio.activity.SelectPopupWindow;
import com.belnolio.activity.SelectTimeWindow;
import com.belnolio.activity.UrgentAnciActivity;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.UrgentAnciObj;
import com.belnolio.obj.UrgentOrgObj;
import com.belnolio.obj.UrgentTypeObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UrgentTaskView extends BaseMessageView implements PatrolView, View.OnClickListener{

    private View rootView;
    private StatPresenter presenter;
    private EditText titleEdit;//标题
    private TextView specialtyText;//专业
    private RelativeLayout specialtyLayout;
    private TextView companyText;//代维公司
    private RelativeLayout companyLayout;
    private TextView timeLimitText;//时间限制
    private RelativeLayout timeLayout;
    private RelativeLayout anciLayout;//抢修工程
    private LinearLayout detailLayout;//内容布局
    private TextView nameText;//名称
    private TextView numText;//编号
    private TextView workItemText;//工作子项
    private TextView unitText;//单位
    private TextView sceneText;//场景
    private TextView priceText;//成本标杆
    private TextView workloadText;//工作量
    private TextView moneyText;//金额
    private EditText reasonEdit;//原因
    private EditText requirementEdit;//要求
    private TextView submitButton;
    /**
     * Read from preferences while the view is constructed, after the base constructor has run, and
     * passed as the token of every presenter request.
     */
    private String token = EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey);

    /**
     * Each of these lists stays index-aligned with its data list: entry i of the names and codes
     * comes from entry i of businessTypes or orgs. The name lists are declared as List but built
     * as ArrayList, which the casts in onClick depend on.
     */
    private ArrayList<UrgentTypeObj.ValueBean> businessTypes = new ArrayList<>();//专业数据
    private List<String> businessTypeNames = new ArrayList<>();//专业名称集合
    private List<String> businessTypeCodes = new ArrayList<>();//专业编号集合
    private ArrayList<UrgentOrgObj.ValueBean> orgs = new ArrayList<>();//代维公司数据
    private List<String> orgNames = new ArrayList<>();//代维公司名称集合
    private List<String> orgIds = new ArrayList<>();//代维公司编号集合

    /**
     * Repair item returned by the request-code-4 picker. It is null until one is chosen and is
     * reset to null when a different specialty or company is picked, so a stale item is not
     * submitted with a new pair.
     */
    private UrgentAnciObj.ValueBean selectedItem;//选中的抢修工程
    private Activity activity;

    /**
     * The context must be an Activity: it is cast here and used to start the pickers for result
     * and to finish after a successful dispatch.
     */
    public UrgentTaskView(Context context) {
        super(context);
        activity = (Activity)context;
    }

    /**
     * Maps the company name shown in companyText back to its org id by scanning orgs; with
     * duplicate names, the last match wins. It returns "" while no specialty is shown or when no
     * name matches, and submit and the repair-item click both treat "" as not chosen.
     */
    private String getOrgId(){
        String specialty = specialtyText.getText().toString();
        String orgid = "";
        if (specialty != null && !"".equals(specialtyText.getText().toString())){

            for (int i = 0; i < orgs.size(); i++) {
                if (orgs.get(i).getOrgname().equals(companyText.getText().toString())){
                    orgid = orgs.get(i).getOrgid();
                }
            }
        }
        return orgid;
    }

    /**
     * Same lookup for the specialty: scans businessTypes for the name in specialtyText and returns
     * its code. It returns "" when the text is empty or unmatched, and the last of any duplicate
     * names wins.
     */
    private String getBusinessType(){
        String specialty = specialtyText.getText().toString();
        String type = "";
        if (specialty != null && !"".equals(specialtyText.getText().toString())){

            for (int i = 0; i < businessTypes.size(); i++) {
                if (businessTypes.get(i).getBusinesstypename().equals(specialtyText.getText().toString())){
                    type = businessTypes.get(i).getBusinesstype();
                }
            }
        }
        return type;
    }

    private void initViews() {
        titleEdit = (EditText) ViewFinder.find(rootView, R.id.title);
        specialtyText = (TextView) ViewFinder.find(rootView, R.id.tvSpecialty);
        specialtyLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.specialtyStyle);
        specialtyLayout.setOnClickListener(this);
        companyText = (TextView) ViewFinder.find(rootView, R.id.tvCompany);
        companyLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.company);
        companyLayout.setOnClickListener(this);
        timeLimitText = (TextView) ViewFinder.find(rootView, R.id.tvTimeLimit);
        timeLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.time);
        timeLayout.setOnClickListener(this);
        anciLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.anci);
        anciLayout.setOnClickListener(this);
        detailLayout = (LinearLayout) ViewFinder.find(rootView, R.id.detail);
        // Hidden until a repair item is picked; handleActivityResult then shows it and fills it
        // through showAnciDetail.
        detailLayout.setVisibility(View.GONE);
        nameText = (TextView) ViewFinder.find(rootView, R.id.tvName);
        numText = (TextView) ViewFinder.find(rootView, R.id.tvNum);
        workItemText = (TextView) ViewFinder.find(rootView, R.id.tvWorkItem);
        unitText = (TextView) ViewFinder.find(rootView, R.id.tvUnit);
        sceneText = (TextView) ViewFinder.find(rootView, R.id.tvScene);
        priceText = (TextView) ViewFinder.find(rootView, R.id.tvPrice);
        workloadText = (TextView) ViewFinder.find(rootView, R.id.tvWorkLoad);
        moneyText = (TextView) ViewFinder.find(rootView, R.id.tvMoney);
        reasonEdit = (EditText) ViewFinder.find(rootView, R.id.reason);
        requirementEdit = (EditText) ViewFinder.find(rootView, R.id.requirement);
        submitButton = (TextView) ViewFinder.find(rootView, R.id.tvSubmit);
        submitButton.setOnClickListener(this);

        // Both requests go out together, and their results arrive in onBusinessTypesLoaded and
        // onOrgInfoLoaded. Until then, the specialty and company pickers only show a toast. The
        // presenter must already be set, or these calls throw.
        presenter.loadBusinessTypes("xgxmeterorderbusinesstype", token);//请求专业信息
        presenter.loadOrgInfo("xgxmeterorderorginfo",token);//请求代维公司信息
    }

    private void submit(){

        // Checks run in form order and stop at the first missing field with one toast. The repair
        // item is checked last, so a form lacking both a title and an item reports only the title.
        if (TextUtils.isEmpty(titleEdit.getText().toString().trim())){
            ToastUtils.showToast(context, "请输入标题");
            return;
        }

        if (TextUtils.isEmpty(getBusinessType())){
            ToastUtils.showToast(context, "请先选择专业");
            return;
        }

        if (TextUtils.isEmpty(getOrgId())){
            ToastUtils.showToast(context, "请先选择代维公司");
            return;
        }

        if (TextUtils.isEmpty(timeLimitText.getText().toString().trim())){
            ToastUtils.showToast(context, "请选择工单回复时限");
            return;
        }

        if (TextUtils.isEmpty(reasonEdit.getText().toString().trim())){
            ToastUtils.showToast(context, "请输入工单派发原因");
            return;
        }

        if (TextUtils.isEmpty(requirementEdit.getText().toString().trim())){
            ToastUtils.showToast(context, "请输入相关任务要求");
            return;
        }

        if (selectedItem == null){
            ToastUtils.showToast(context, "请选择抢修工程");
            return;
        }

        // Wraps the single chosen item in a one-element JSON array. Several values are sent more
        // than once under different keys, for example NUM and num, ITEM_ID and itemId, and
        // WORK_TYPE, WORKTYPE and workType, which all come from getWorktype; MONEY_R and
        // CHECK_MEASURE are always sent empty.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("NUM", selectedItem.getNum());   //编号
            jsonObject.put("BUSINESSTYPE", selectedItem.getBusinesstype());   //业务类型
            jsonObject.put("WORK_TYPE", selectedItem.getWorktype());   //工作子项
            jsonObject.put("SUBENTRY", selectedItem.getSubentry());   //分录
            jsonObject.put("SUBITEM", selectedItem.getSubitem());   //分项
            jsonObject.put("SCENENAME", selectedItem.getScenename());   //场景名称
            jsonObject.put("MONEY", selectedItem.getMoney());   //派单金额
            jsonObject.put("MONEY_R", "");
            jsonObject.put("UNIT", selectedItem.getUnit());   //单位
            jsonObject.put("QUALITY", selectedItem.getQuality());
            jsonObject.put("CHECK_MEASURE", "");   //校核计量
            jsonObject.put("ITEM_MONEY", selectedItem.getItemmoney());
            jsonObject.put("ITEM_ID", selectedItem.getItemid());
            jsonObject.put("WORK_NUM", selectedItem.getWorknum());
            jsonObject.put("TOTAL", selectedItem.getTotal());
            jsonObject.put("ITEMPATH", selectedItem.getItempath());
            jsonObject.put("FIVECLASS", selectedItem.getFiveclass());   //五级分类
            jsonObject.put("FIVECLASSID", selectedItem.getFiveclassid());   //五级分类ID
            jsonObject.put("ITEMCODE", selectedItem.getItemcode());   //项目编码
            jsonObject.put("SCENE", selectedItem.getScene());   //场景
            jsonObject.put("WORKTYPE", selectedItem.getWorktype());   //工作类型
            jsonObject.put("SERVICENAME", selectedItem.getServicename());   //服务名称
            jsonObject.put("itemId", selectedItem.getItemid());
            jsonObject.put("workload", selectedItem.getWorkload());
            jsonObject.put("price", selectedItem.getPrice());
            jsonObject.put("itemName", selectedItem.getItemname());
            jsonObject.put("sceneName", selectedItem.getScenename());
            jsonObject.put("num", selectedItem.getNum());
            jsonObject.put("unit", selectedItem.getUnit());
            jsonObject.put("workType", selectedItem.getWorktype());
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonArray.put(jsonObject);
        // Business type and org id are sent as codes resolved from the shown names, while the
        // title, time limit, reason and requirements are sent as the text entered.
        presenter.submitOrgTask("xgxmeterordersaverushtask", token, getBusinessType(), getOrgId(), titleEdit.getText().toString() , timeLimitText.getText().toString() ,reasonEdit.getText().toString(), requirementEdit.getText().toString(), jsonArray.toString());
    }

    /**
     * initViews needs rootView, so inflation must come first; setPresenter must have been called
     * before this, since initViews sends requests.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.new_task_view, null);
        initViews();
        return rootView;
    }

    /**
     * Network, load and request failures each show an error toast built from the throwable.
     */
    @Override
    public void onNetworkError(Throwable throwable) {
        ToastUtils.showErrorToast(context, throwable);
    }

    @Override
    public void onOrgInfoLoaded(String data) throws JSONException {
        LoadingDialog.dismissLoading();
        // The response carries an encrypted "param" string, which is decrypted with DesCipher and
        // parsed again; code "0" marks success. A missing field throws JSONException to the
        // caller.
        JSONObject jsonObject = new JSONObject(data);
        String param = jsonObject.getString("param");
        String reallyData = DesCipher.getInstance().decrypt(param);
        JSONObject object = new JSONObject(reallyData);
        if ("0".equals(object.getString("code"))){
            UrgentOrgObj info = JsonUtils.getInstance().fromJson(reallyData, UrgentOrgObj.class);
             //保存数据到集合里面
            orgs.addAll(info.getValue());
            for (int i = 0; i < orgs.size(); i++) {
                orgNames.add(orgs.get(i).getOrgname());
                orgIds.add(orgs.get(i).getOrgid());
            }
        } else {
            // When redirectOnAuthError returns true for the code, the message from getErrorMessage
            // for that code is shown.
            if (CommonUtils.redirectOnAuthError(context,object.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(object.getString("code")));
            }
        }
    }

    @Override
    public void onLoadFailed(Throwable throwable) {
        ToastUtils.showErrorToast(context, throwable);
    }

    @Override
    public void onRequestFailed(Throwable throwable) {
        ToastUtils.showErrorToast(context, throwable);
    }

    @Override
    public void onTaskSaved(String data) throws JSONException {
        // Same decrypt-and-check steps as the loaders; on code "0", a one-button dialog confirms
        // the dispatch, and confirming it finishes the activity.
        LoadingDialog.dismissLoading();
        JSONObject jsonObject = new JSONObject(data);
        String param = jsonObject.getString("param");
        String reallyData = DesCipher.getInstance().decrypt(param);
        JSONObject object = new JSONObject(reallyData);
        if ("0".equals(object.getString("code"))){
            DialogUtils.showSingleButtonDialog(context, "派单成功", 4, "提示", new DialogCallback() {
                @Override
                public void onConfirm() {
                    activity.finish();
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            if (CommonUtils.redirectOnAuthError(context,object.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(object.getString("code")));
            }
        }
    }

    @Override
    public void onBusinessTypesLoaded(String data) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject jsonObject = new JSONObject(data);
        String param = jsonObject.getString("param");
        String reallyData = DesCipher.getInstance().decrypt(param);
        JSONObject object = new JSONObject(reallyData);
        if ("0".equals(object.getString("code"))){
            UrgentTypeObj info = JsonUtils.getInstance().fromJson(reallyData, UrgentTypeObj.class);
             //保存数据到集合里面
            businessTypes.addAll(info.getValue());
            for (int i = 0; i < businessTypes.size(); i++) {
                businessTypeNames.add(businessTypes.get(i).getBusinesstypename());
                businessTypeCodes.add(businessTypes.get(i).getBusinesstype());
            }
        } else {
            // When redirectOnAuthError returns true for the code, the matching error message is
            // shown as a toast.
            if (CommonUtils.redirectOnAuthError(context,object.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(object.getString("code")));
            }
        }
    }

    /**
     * Must be called before createView, because initViews sends the first requests through this
     * presenter.
     */
    public void setPresenter(StatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {

        // Request codes: 1 is the time limit, 2 the specialty, 3 the company and 4 the repair
        // item, and handleActivityResult branches on the same numbers. The specialty and company
        // pickers receive the name list under "mDataList" and the request code under "resultCode".
        switch (view.getId()){
            case R.id.specialtyStyle:
                // An empty list means the specialty load has not finished or did not succeed, so a
                // toast is shown instead of an empty picker.
                if (businessTypeNames.size() > 0){
                    Intent intent = new Intent(context, SelectPopupWindow.class);
                    intent.putStringArrayListExtra("mDataList", (ArrayList<String>)businessTypeNames);
                    intent.putExtra("resultCode",2);
                    activity.startActivityForResult(intent, 2);
                } else {
                    ToastUtils.showToast(context, "暂未获取到专业信息");
                }
                break;

            case R.id.company:
                // Same guard as for specialties: the company picker opens only once
                // onOrgInfoLoaded has filled orgNames.
                if (orgNames.size() > 0){
                    Intent intent = new Intent(context, SelectPopupWindow.class);
                    intent.putStringArrayListExtra("mDataList", (ArrayList<String>)orgNames);
                    intent.putExtra("resultCode",3);
                    activity.startActivityForResult(intent, 3);
                } else {
                    ToastUtils.showToast(context, "暂未获取到代维公司信息信息");
                }
                break;
            case R.id.time:
                Intent intent = new Intent(context, SelectTimeWindow.class);
                activity.startActivityForResult(intent, 1);
                break;

            case R.id.anci:
                // A repair item depends on both the specialty and the company, so both codes are
                // resolved and passed to the picker; if either is missing, a toast is shown and
                // the click stops here.
                if (TextUtils.isEmpty(getBusinessType())){
                    ToastUtils.showToast(context, "请先选择专业");
                    return;
                }
                if (TextUtils.isEmpty(getOrgId())){
                    ToastUtils.showToast(context, "请先选择代维公司");
                    return;
                }
                Intent anciIntent = new Intent(context, UrgentAnciActivity.class);
                anciIntent.putExtra("businesstype", getBusinessType());
                anciIntent.putExtra("orgid", getOrgId());
                activity.startActivityForResult(anciIntent, 4);
                break;

            case R.id.tvSubmit:
                submit();
                break;

        }

    }

    /**
     * Takes the results of the pickers started in onClick, reading the choice from the "select"
     * extra. resultCode is not consulted, and a null data intent is ignored.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data){
        if (requestCode == 1 && data != null){
            try {
                // An empty time choice clears the field, so submit will ask for a time limit
                // again.
                if (TextUtils.isEmpty(data.getStringExtra("select"))){
                    timeLimitText.setText("");
                } else {
                    timeLimitText.setText(data.getStringExtra("select"));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if (requestCode == 2 && data != null){
            try {
                if (!TextUtils.isEmpty(data.getStringExtra("select"))){
                    // Picking a different specialty discards the chosen repair item and hides its
                    // details, since items are looked up per specialty and company. Picking the
                    // same specialty keeps them, and an empty choice changes nothing.
                    if (!data.getStringExtra("select").equals(specialtyText.getText().toString())){
                        selectedItem = null;
                        detailLayout.setVisibility(View.GONE);
                    }
                    specialtyText.setText(data.getStringExtra("select"));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if (requestCode == 3 && data != null){
            try {
                if (!TextUtils.isEmpty(data.getStringExtra("select"))){
                    // Same rule for the company: a different company clears the repair item and
                    // hides its details before the new name is shown.
                    if (!data.getStringExtra("select").equals(companyText.getText().toString())){
                        selectedItem = null;
                        detailLayout.setVisibility(View.GONE);
                    }
                    companyText.setText(data.getStringExtra("select"));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            try {
                // The item arrives as a Serializable extra and is cast to the item type; the
                // surrounding catch also absorbs a ClassCastException if it is something else.
                if (requestCode == 4 && data != null && data.getSerializableExtra("select") != null){
                    selectedItem = (UrgentAnciObj.ValueBean) data.getSerializableExtra("select");
                    detailLayout.setVisibility(View.VISIBLE);
                    showAnciDetail(selectedItem);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills each detail row with a label followed by the item's value; the estimated-workload row
     * shows getWorknum rather than getWorkload.
     */
    private void showAnciDetail(UrgentAnciObj.ValueBean bean){

        nameText.setText("名称：    " + bean.getItemname());
        numText.setText("项目编号：    " + bean.getNum());
        workItemText.setText("工作子项：    " + bean.getWorktype());
        unitText.setText("计量单位：    " + bean.getUnit());
        sceneText.setText("场景：    " + bean.getScene());
        priceText.setText("成本标杆：    " + bean.getPrice());
        workloadText.setText("估算工作量：    " + bean.getWorknum());
        moneyText.setText("金额：    " + bean.getMoney());


    }

}
