/*
 * Shows a report for approval and sends the approval decision back to the server. The constructor
 * keeps the bundle, and createView reads the workflow ids and step from it, then asks the
 * presenter to load the report. showReport fills the header fields and seven parallel lists from
 * the reply. The user picks a result and, on step "2", a next processor through SelectPopupWindow;
 * the host activity must forward onActivityResult to handleSelectResult, which records the choice.
 * submitApproval checks these fields and, after the user confirms, calls presenter.submitForm.
 * Every server reply carries a "param" string that is decrypted with DesCipher and parsed again,
 * and code "0" means success.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.SearchView5;
import app.presenter.ApprovalListPresenter;

import com.belnolio.R;
import com.belnolio.activity.KaoHeYesDoActivity;
import com.belnolio.activity.SelectPopupWindow;
import com.belnolio.adapter.TextAdapter;
import com.belnolio.application.YddwApplication;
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
import com.belnolio.obj.Approval;
import com.belnolio.obj.KaoHeBaoGaoDetailList;
import com.belnolio.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考核报告审批界面
 */
public class ReportApprovalView extends BaseMessageView implements SearchView5, View.OnClickListener {

    /**
     * Set once in the constructor and read only by initViews.
     */
    Bundle args;
    /**
     * Supplies the stored phone number that every presenter request sends.
     */
    private EncryptedPreferences prefs = new EncryptedPreferences(context);

    View rootView;
    ApprovalListPresenter presenter;

    private TextView titleText;                 //标题
    private TextView creatorText;               //创建人
    private TextView assessMonthText;           //审核月份
    private LinearLayout resultButtonLayout;    //审核结果
    private TextView resultText;                 //审核结果
    private RelativeLayout resultSelectLayout;  // 审核结果选择bar
    private EditText opinionEdit;               //审核意见
    private RelativeLayout nextProcessorLayout; //下一个审核人
    private TextView nextProcessorText;          //下一个审核人
    private RelativeLayout leaderListLayout;    //领导列表
    private TextView submitButton;
    /**
     * Options handed to SelectPopupWindow; getResult and showApprovers each replace it with a new
     * list before use.
     */
    private List<String> selectOptions;
    /**
     * One Intent serves both selection popups, so each use overwrites its "mDataList" and
     * "resultCode" extras before it starts the activity.
     */
    private Intent selectIntent;

    private MyListView orgList;                 //单位
    private MyListView businessTypeList;        //专业
    private MyListView yearMonthList;           //考核月
    private MyListView tableNameList;           //考核类型
    private MyListView cityScoreList;           //考核分数
    private MyListView creatorList;             //创建人
    private MyListView createDateList;          //考核日期

    private String processId;
    private String taskId;
    private String resultValue;  //审核结果编码：pass或reject
    private String isYiban;
    private String step;  //工作流的当前活动步骤

    /**
     * Stays empty until a leader is chosen in handleSelectResult; on step "2" an empty value
     * blocks a "通过" submission.
     */
    private String nextProcessorId = "";  //下一个审核人ID

    /**
     * Filled by showApprovers and searched by name in handleSelectResult to turn the chosen name
     * back into an id.
     */
    private List<Approval> approvals = new ArrayList<Approval>();
    private List<KaoHeBaoGaoDetailList> detailList = new ArrayList<KaoHeBaoGaoDetailList>();
    /**
     * These seven lists run in parallel: index i in each list comes from detailList item i.
     */
    List<String> orgNames = new ArrayList<String>();
    List<String> businessTypeNames = new ArrayList<String>();;
    List<String> yearMonths = new ArrayList<String>();
    List<String> tableNames = new ArrayList<String>();
    List<String> cityScores = new ArrayList<String>();
    List<String> creatorNames = new ArrayList<String>();
    List<String> createDates = new ArrayList<String>();

    /**
     * The "value" object of the last successful report reply; bindDetailList reads "detailList"
     * from it.
     */
    private JSONObject reportJson;
    /**
     * The constructor casts the context to Activity, so any other Context throws
     * ClassCastException; the field is used to start the popups and to finish the screen.
     */
    Activity activity;

    /**
     * bundle must not be null, because initViews reads pid, isyiban, taskid and step from it.
     */
    public ReportApprovalView(Context context, Bundle bundle) {
        super(context);
        activity = (Activity)context;
        args = bundle;
    }

    public View createView() {
        // Inflated with no parent; the caller attaches the returned view.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_report_approval, null);
        // 初始化
        initViews();
        return rootView;
    }

    /** 初始化各布局，并赋值 */
    private void initViews() {
        titleText = ViewFinder.findView(rootView, R.id.tvTitle);
        creatorText = ViewFinder.findView(rootView, R.id.tvCreator);             //创建人
        assessMonthText = ViewFinder.findView(rootView, R.id.tvAssessMonth);         //审核月份
        resultButtonLayout = ViewFinder.findView(rootView, R.id.vgResultButton); //审核结果
        resultText = ViewFinder.findView(rootView, R.id.tvResult);             //审核结果
        resultSelectLayout= ViewFinder.findView(rootView, R.id.autoResult);
        opinionEdit = ViewFinder.findView(rootView, R.id.etOpinion);           //审核意见
        nextProcessorLayout = ViewFinder.findView(rootView, R.id.rlNextProcessor);      //下一个审核人
        nextProcessorText = ViewFinder.findView(rootView, R.id.tvNextProcessor);      //下一个审核人
        leaderListLayout = ViewFinder.findView(rootView, R.id.rlLeaderList);
        submitButton = ViewFinder.findView(rootView, R.id.btn_submit);

        orgList = ViewFinder.findView(rootView, R.id.lvOrg);
        businessTypeList = ViewFinder.findView(rootView, R.id.lvBusinessType);
        yearMonthList = ViewFinder.findView(rootView, R.id.lvYearMonth);
        tableNameList = ViewFinder.findView(rootView, R.id.lvTableName);
        cityScoreList = ViewFinder.findView(rootView, R.id.lvCityScore);
        creatorList = ViewFinder.findView(rootView, R.id.lvCreator);
        createDateList = ViewFinder.findView(rootView, R.id.lvCreateDate);

        // Only these three views react to clicks, and onClick tells them apart by id.
        resultSelectLayout.setOnClickListener(this);
        leaderListLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        args.getString("id");
        processId = args.getString("pid");
        isYiban = args.getString("isyiban");
        args.getString("taskName");
        taskId = args.getString("taskid");
        // Decides which controls are shown and whether submitApproval needs a next processor.
        step = args.getString("step");  // 当前审批步骤

        selectIntent = new Intent();
        selectIntent.setClass(context, SelectPopupWindow.class);

        // updateButtons also starts the report request, so setPresenter must already have been
        // called when createView runs.
        updateButtons();
    }

    private void updateButtons() {
        // An isYiban of "1" hides the result bar and the submit button.
        if("1".equals(isYiban)) {
            resultButtonLayout.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
        }

        // On steps "2" and "3" the result bar and submit button are shown unless isYiban is "1".
        // Every other step hides the submit button.
        if("3".equals(step)) {
            // Step "3" never asks for a next processor.
            nextProcessorLayout.setVisibility(View.GONE);
        }
        if(("2".equals(step) || "3".equals(step)) && !"1".equals(isYiban)) {
            resultButtonLayout.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
        } else {
            submitButton.setVisibility(View.GONE);
        }

        // 访问服务器，获取考核报告内容信息
        presenter.loadDetail("viewreport", prefs.getString(CommonUtils.phoneNumberKey), processId);
    }

    /** 从JSON中提取添加各ArrayList */
    private void bindDetailList() {
        try {
            // If the key is missing, the JSONException is only printed and detailList keeps its
            // earlier contents, which start empty.
            detailList = JsonUtils.parseArray(reportJson.getString("detailList"), KaoHeBaoGaoDetailList.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With two detail rows, each of the seven lists gets two entries, and row i lines up
        // across all columns.
        for(int i = 0; i < detailList.size(); i++) {
            orgNames.add(detailList.get(i).getORGNAME());
            businessTypeNames.add(detailList.get(i).getBUSINESSTYPENAME());
            yearMonths.add(detailList.get(i).getYEAR_MONTH());
            tableNames.add(detailList.get(i).getTABLE_NAME());
            cityScores.add(detailList.get(i).getCITY_SCORE_DIS());
            creatorNames.add(detailList.get(i).getCREATER());
            createDates.add(detailList.get(i).getCREATE_DATE_DIS());
        }

        // 填充各listbox
        orgList.setAdapter(new TextAdapter(context, orgNames, 1));
        businessTypeList.setAdapter(new TextAdapter(context, businessTypeNames, 2));
        yearMonthList.setAdapter(new TextAdapter(context, yearMonths, 3));
        tableNameList.setAdapter(new TextAdapter(context, tableNames, 4));
        cityScoreList.setAdapter(new TextAdapter(context, cityScores, 5));
        creatorList.setAdapter(new TextAdapter(context, creatorNames, 6));
        createDateList.setAdapter(new TextAdapter(context, createDates, 7));
        // 添加监听器
        tableNameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(context, KaoHeYesDoActivity.class);
                // The position indexes detailList directly, which works because tableNames was
                // built from it in the same order.
                intent.putExtra("id", detailList.get(position).getID());
                context.startActivity(intent);
            }
        });
    }

    /** 提交审核结果，只有当前审核人才能看到审核按钮 */
    private void submitApproval() throws JSONException {
        // A one-element final array lets the anonymous confirm callback read a value that is set
        // only on some paths; it stays null except on step "2".
        final String[] nextProcessorParam = new String[1];  //下一个审核人参数，仅第2步设置
        String approvalAction;  // 审核结果：通过(pass)、驳回(reject)
        String approveOption;           // 意见

        // 校验
        if (CommonUtils.isEmptyObject(resultText.getText().toString())) {
            DialogUtils.showSingleButtonDialog(context, "对不起，审核结果为空！", 2, "提示", new DialogCallback() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                }
            });
            return;
        }

        // 根据所选结果设置审核结果编码
        if ("通过".equals(resultText.getText().toString())) {
            resultValue = "pass";
        } else {
            resultValue = "reject";
        }
        approvalAction = resultValue;

        resultText.getText().toString();
        // 审核意见
        if(CommonUtils.isEmptyObject(opinionEdit.getText())) {
            DialogUtils.showSingleButtonDialog(context, "对不起，审核意见为空！", 2, "提示", new DialogCallback() {
                @Override
                public void onConfirm() {}

                @Override
                public void onCancel() {}
            });
            return;
        }
        // The opinion is sent exactly as typed, with no trimming.
        approveOption = opinionEdit.getText().toString();

        // 第2步审核选择"通过"时需要指定下一步确认人
        if("2".equals(step)) {
            // This local copy shadows the field for the step "2" check below.
            String nextProcessorId = this.nextProcessorId;

            if("通过".equals(resultText.getText().toString())) {
                if(CommonUtils.isEmptyObject(nextProcessorId)) {
                    DialogUtils.showSingleButtonDialog(context, "对不起，确认人为空！", 2, "提示", new DialogCallback() {
                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    return;
                }
            }
            // On step "2" the parameter is built even for a reject, so an unchosen processor
            // yields "&nextProcessorId=" with an empty id.
            nextProcessorParam[0] = "&nextProcessorId=" + nextProcessorId;
        }

        // Nothing is sent until the user confirms; cancelling leaves all state unchanged.
        DialogUtils.showDefaultCancelDialog(context, "是否确定提交此审核结果？", 2, "提示", new DialogCallback() {
            @Override
            public void onConfirm() {
                // Sends the values gathered above; a failure arrives in onSubmitFailed, and a
                // reply arrives in onSubmitResult.
                presenter.submitForm("savereport", prefs.getString(CommonUtils.phoneNumberKey), processId, step,
                        taskId, approvalAction, approveOption, nextProcessorParam[0]);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /** 提交审核结果后，提示并返回上一页面，ListView要刷新 */
    @Override
    public void onSubmitResult(String json) throws JSONException {
        // The loading dialog is closed before parsing, so a malformed reply throws JSONException
        // to the caller after the dialog is gone.
        LoadingDialog.dismissLoading();
        JSONObject root = new JSONObject(json);
        String param = root.getString("param");
        // The decrypted text is itself JSON and holds "code" and, for reports and leaders,
        // "value".
        param = DesCipher.getInstance().decrypt(param);
        JSONObject resultJson = new JSONObject(param);

        if("0".equals(resultJson.getString("code"))) {   // "0"为成功
            DialogUtils.showSingleButtonDialog(context, "提交成功", 2, "提示", new DialogCallback() {
                @Override
                public void onConfirm() {
                    // 设置刷新标识
                    YddwApplication.launchCount = 1;
                    activity.finish();
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            // The error toast appears only when redirectOnAuthError returns true for this code.
            if (CommonUtils.redirectOnAuthError(context, resultJson.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(resultJson.getString("code")));
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other id fall through and do nothing.
        switch (view.getId()) {
            case R.id.autoResult:
                getResult();
                break;
            case R.id.rlLeaderList:   // 选择领导
                lookLeaderList();
                break;
            case R.id.btn_submit:
                try {
                    submitApproval();   // 提交审核结果
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    // 设置审核结果，填充数组
    private void getResult() {
        // Two fixed options; request code 1 sends the popup's answer to case 1 in
        // handleSelectResult.
        selectOptions = new ArrayList<String>();
        selectOptions.add("通过");
        selectOptions.add("不通过");
        selectIntent.putStringArrayListExtra("mDataList", (ArrayList<String>)selectOptions);
        selectIntent.putExtra("resultCode", 1);
        activity.startActivityForResult(selectIntent, 1);
    }

    // 查看领导列表
    private void lookLeaderList() {
        // The reply arrives in showApprovers, and a failure arrives in onApproversFailed.
        presenter.loadApprovers("leaderlist", prefs.getString(CommonUtils.phoneNumberKey));
    }

    @Override
    public void onApproversFailed(Throwable ex) {
        ToastUtils.showErrorToast(context, ex);
    }

    /**
     * Must be called before createView, because view creation already sends the report request.
     */
    public void setPresenter(ApprovalListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReportFailed(Throwable ex) {
        ToastUtils.showErrorToast(context, ex);
    }

    @Override
    public void onSubmitFailed(Throwable ex) {
        ToastUtils.showErrorToast(context, ex);
    }

    /** 获取ListView中json后，提取填充各个栏次 */
    @Override
    public void showReport(String json) throws JSONException {
        LoadingDialog.dismissLoading();

        JSONObject root = new JSONObject(json);
        String param = root.getString("param");
        param = DesCipher.getInstance().decrypt(param);
        JSONObject resultJson = new JSONObject(param);

        if("0".equals(resultJson.getString("code"))) {
            // Stored so that bindDetailList can read the detail array from it.
            reportJson = resultJson.getJSONObject("value");
            // 填充各栏次
            titleText.setText(reportJson.getString("title"));
            creatorText.setText(reportJson.getString("creator"));
            assessMonthText.setText(reportJson.getString("assessMonth"));
            // The header fields are set first; a missing "title", "creator" or "assessMonth"
            // throws before the lists are bound.
            bindDetailList();
        } else {
            if (CommonUtils.redirectOnAuthError(context, resultJson.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(resultJson.getString("code")));
            }
        }
    }

    // 处理选择窗口返回的审核结果或确认人
    public void handleSelectResult(int requestCode, int resultCode, Intent data) {
        try {
            // Request codes match those used in getResult (1) and showApprovers (2). The owning
            // activity must forward its onActivityResult here.
            switch (requestCode) {
                case 1: {
                    // A null result, for example from a dismissed popup, keeps the earlier choice.
                    if (data == null){
                        return;
                    }

                    if (("通过").equals(data.getStringExtra("select"))) {
                        resultValue = "pass";
                        // A pass on step "2" shows the next processor bar; a reject hides it on
                        // every step.
                        if("2".equals(step)) {
                            nextProcessorLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        resultValue = "reject";
                        nextProcessorLayout.setVisibility(View.GONE);
                    }
                    // submitApproval reads this displayed text again, so this text decides the
                    // result that is finally sent.
                    resultText.setText(data.getStringExtra("select"));
                    break;
                }
                case 2: {
                    if (data == null || TextUtils.isEmpty(data.getStringExtra("select"))) {
                        return;
                    }

                    nextProcessorText.setText(data.getStringExtra("select"));

                    // The loop does not break, so with duplicate names the last match's id wins. A
                    // name with no match leaves the earlier nextProcessorId in place.
                    for(int i = 0; i < approvals.size(); i++){
                        if(approvals.get(i).getName().equals(data.getStringExtra("select"))){
                            nextProcessorId = approvals.get(i).getId();
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // Any exception here, including an unexpected null name in approvals, is printed and
            // swallowed.
            e.printStackTrace();
        }
    }

    // 获取领导列表json后调用
    @Override
    public void showApprovers(String json) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject root = new JSONObject(json);
        String param = root.getString("param");
        param = DesCipher.getInstance().decrypt(param);
        JSONObject resultJson = new JSONObject(param);
        // Reset before parsing so that a failed reply cannot reuse the earlier options.
        selectOptions = new ArrayList<String>();

        if("0".equals(resultJson.getString("code"))) {
            resultJson.getJSONArray("value");
            approvals = JsonUtils.parseArray(resultJson.getString("value"), Approval.class);
            // An empty leader list shows a toast instead of opening the popup.
            if (approvals.size() > 0) {
                for(int i = 0; i < approvals.size(); i++) {

                    selectOptions.add(approvals.get(i).getName());
                }

                selectIntent.putStringArrayListExtra("mDataList", (ArrayList<String>)selectOptions);
                selectIntent.putExtra("resultCode", 2);
                // Request code 2 sends the chosen leader name to case 2 in handleSelectResult.
                activity.startActivityForResult(selectIntent, 2);
            } else {
                ToastUtils.showToast(context, "没有确认人！");
            }
        } else {
            if (CommonUtils.redirectOnAuthError(context, resultJson.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(resultJson.getString("code")));
            }
        }
    }
}
