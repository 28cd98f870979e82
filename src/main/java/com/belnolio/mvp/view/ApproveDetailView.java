/*
 * Shows one appraisal record for approval and sends the approver's decision. createView inflates
 * the layout, and bindViews wires the click handlers, reads id, taskid and step from the bundle
 * and asks the presenter for the record. Each server reply in onSuccess, onInfo and onUpdate
 * carries an encrypted param field; the code decrypts it and checks for code "0" before it fills
 * the screen, opens the confirmer picker or closes after a submission. The step value, together
 * with the record's processKey and state, decides which rows are shown and which parameters
 * submitApprove sends. Picker screens report back through onActivityResult under request codes 1
 * (result), 2 (time) and 3 (confirmer), and setPresenter must be called before createView because
 * bindViews already uses the presenter.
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.ReportView;
import app.presenter.ApprovalPresenter2;

import com.belnolio.R;
import com.belnolio.activity.SelectPopupWindow;
import com.belnolio.activity.SelectTimeWindow;
import com.belnolio.adapter.HeightListAdapter;
import com.belnolio.adapter.TextListAdapter;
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
import com.belnolio.obj.KaoHeDetailList;
import com.belnolio.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApproveDetailView extends BaseMessageView implements ReportView, View.OnClickListener {
    View view;

    ApprovalPresenter2 presenter;
    Bundle bundle;

    private TextView titleView;
    private TextView scoreView;
    private TextView contractorView;
    private TextView resultLabelView;
    private TextView resultView;
    private RelativeLayout resultRow;
    private TextView resultHintView;
    private EditText remarkEdit;
    private RelativeLayout confirmRow;
    private RelativeLayout timeRow;
    private TextView confirmDateView;
    private RelativeLayout timeSelectRow;
    private RelativeLayout confirmerRow;
    private TextView confirmerView;
    private RelativeLayout confirmerSelectRow;

    private MyListView projectList;
    private MyListView demandList;
    private MyListView weightList;
    private MyListView scoreList;
    private TextView submitButton;

    /**
     * One sub-item list per project, in detailList order; measureListHeights uses these sizes to
     * know how many column rows each project spans.
     */
    List<List<KaoHeDetailList.SubprosBean>> subprosLists = new ArrayList<>();
    List<String> projectNames = new ArrayList<>();
    /**
     * These five lists are flat, with one entry per sub-item across all projects, so a position p
     * means the same sub-item in every list and in every column.
     */
    List<String> subprosNames = new ArrayList<>();
    List<String> subprosWeights = new ArrayList<>();
    List<String> subprosScores = new ArrayList<>();
    List<String> subprosDemands = new ArrayList<>();
    List<String> subprosCriteria = new ArrayList<>();
    /**
     * One pixel height per project, filled by measureListHeights and given to HeightListAdapter so
     * each project cell spans its sub-item rows.
     */
    List<Integer> listHeights = new ArrayList<>();

    /**
     * Supplies the phone number that is sent as the user key with every presenter request.
     */
    private EncryptedPreferences helper = new EncryptedPreferences(context);
    /**
     * A single intent to SelectPopupWindow is shared by the result picker and the confirmer
     * picker; each launch overwrites its extras first.
     */
    private Intent intent;
    private Activity activity;
    /**
     * Options shown in the popup, replaced before each launch.
     */
    private List<String> select;
    private String id;
    /**
     * Id of the chosen confirmer; it stays empty until a name picked under request 3 matches an
     * entry in approvalList.
     */
    private String nextProcessorId = "";
    /**
     * The "value" object of the detail reply; it stays null until onSuccess gets code "0", and
     * submitApprove and onActivityResult both read it.
     */
    private JSONObject json;
    private List<KaoHeDetailList> detailList = new ArrayList<>();
    /**
     * Confirmer candidates from the latest onInfo reply, kept so a picked name can be mapped back
     * to its id.
     */
    private List<Approval> approvalList = new ArrayList<>();
    private String taskId;
    private String step;
    private String approveResult;

    /**
     * The context must be an Activity, because the cast is later used to start the pickers for a
     * result and to finish the screen.
     */
    public ApproveDetailView(Context context, Bundle bundle) {
        super(context);
        this.bundle = bundle;
        activity = (Activity) context;
    }

    /**
     * Parses detailList from json, flattens its sub-items into the column lists and fills the
     * three sub-item columns. For example, two projects with 2 and 3 sub-items give five rows per
     * column, and the projects span rows 0–1 and 2–4. If parsing throws, the error is printed and
     * the earlier detailList is used, which is empty on the first load. The lists are appended to
     * and never cleared.
     */
    private void loadDetails() {
        try {
            detailList = JsonUtils.parseList(json.getString("detailList"), KaoHeDetailList.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < detailList.size(); i++) {
            projectNames.add(detailList.get(i).getProjectname());
            List<KaoHeDetailList.SubprosBean> subpros = detailList.get(i).getSubpros();
            subprosLists.add(subpros);
            for (int j = 0; j < subpros.size(); j++) {
                subprosNames.add(subpros.get(j).getNAME());
                subprosWeights.add("" + subpros.get(j).getWEIGHT());
                subprosScores.add("" + subpros.get(j).getSCORE());
                subprosDemands.add(subpros.get(j).getDEMAND_DESC());
                subprosCriteria.add(subpros.get(j).getEVALUATION_CRITERION());
            }
        }
        // A click in any of the three columns opens the demand and criterion at the same position,
        // which works because all the lists share one index.
        demandList.setAdapter(new TextListAdapter(context, subprosNames));
        CommonUtils.setListViewHeightByChildren(demandList);
        measureListHeights(demandList);
        demandList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DialogUtils.showTwoLineDialog(context, subprosDemands.get(position), subprosCriteria.get(position));
            }
        });
        weightList.setAdapter(new TextListAdapter(context, subprosWeights));
        CommonUtils.setListViewHeightByChildren(weightList);
        measureListHeights(weightList);
        weightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DialogUtils.showTwoLineDialog(context, subprosDemands.get(position), subprosCriteria.get(position));
            }
        });
        scoreList.setAdapter(new TextListAdapter(context, subprosScores));
        CommonUtils.setListViewHeightByChildren(scoreList);
        measureListHeights(scoreList);
        scoreList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DialogUtils.showTwoLineDialog(context, subprosDemands.get(position), subprosCriteria.get(position));
            }
        });
        // The project column is set last because its adapter needs the heights that
        // measureListHeights added above.
        projectList.setAdapter(new HeightListAdapter(context, projectNames, listHeights));
    }

    private void bindViews() {
        titleView = (TextView) ViewFinder.find(view, R.id.tv_score_title);
        scoreView = (TextView) ViewFinder.find(view, R.id.tv_score);
        contractorView = (TextView) ViewFinder.find(view, R.id.tv_contractor);
        resultLabelView = (TextView) ViewFinder.find(view, R.id.tv_result_label);
        resultView = (TextView) ViewFinder.find(view, R.id.tv_result);
        resultRow = (RelativeLayout) ViewFinder.find(view, R.id.rl_view_select_result);
        resultHintView = (TextView) ViewFinder.find(view, R.id.prompt_page_one2);
        remarkEdit = (EditText) ViewFinder.find(view, R.id.et_remark);
        confirmRow = (RelativeLayout) ViewFinder.find(view, R.id.rl_confirm_date);
        timeRow = (RelativeLayout) ViewFinder.find(view, R.id.rl_select_time2);
        confirmDateView = (TextView) ViewFinder.find(view, R.id.tv_confirm_date);
        timeSelectRow = (RelativeLayout) ViewFinder.find(view, R.id.rl_view_select_time);
        confirmerRow = (RelativeLayout) ViewFinder.find(view, R.id.rl_confirmer);
        confirmerView = (TextView) ViewFinder.find(view, R.id.tv_confirmer);
        confirmerSelectRow = (RelativeLayout) ViewFinder.find(view, R.id.rl_view_select_user);
        projectList = (MyListView) ViewFinder.find(view, R.id.lv_projects);
        demandList = (MyListView) ViewFinder.find(view, R.id.lv_demands);
        weightList = (MyListView) ViewFinder.find(view, R.id.lv_weight);
        scoreList = (MyListView) ViewFinder.find(view, R.id.lv_score);
        submitButton = (TextView) ViewFinder.find(view, R.id.tv_submit);

        submitButton.setOnClickListener(this);
        resultRow.setOnClickListener(this);
        timeSelectRow.setOnClickListener(this);
        confirmerSelectRow.setOnClickListener(this);
        // The popup intent is built once here and reused by onClick and onInfo.
        intent = new Intent();
        intent.setClass(context, SelectPopupWindow.class);

        id = bundle.getString("id");
        bundle.getString("taskName");
        taskId = bundle.getString("taskid");
        step = bundle.getString("step");

        // Requests the record detail with command wlbjktousudetail; the reply arrives in
        // onSuccess, and a failure arrives in onError.
        presenter.loadList("wlbjktousudetail", helper.getString(CommonUtils.phoneNumberKey), id);

    }

    /**
     * Builds the parameter suffix for the saveassess command. The first matching branch wins, so
     * for processKey ahmonthappraise at step 3 or 4 the state is never checked, while for other
     * process keys a state of "2" beats every step branch. For example, step "4", another
     * processKey and state "1" add nextProcessorId, and a pass result then requires a confirmer.
     * Cases that match no branch, such as step 2 of ahmonthappraise, also add confirmDate and
     * check both date and confirmer when the result is pass. A failed check shows a dialog and
     * returns without sending anything.
     */
    private void submitApprove() throws JSONException {
        String addr;
        // Any text other than the pass label maps to reject, including empty text; an empty result
        // is caught further down.
        if ("通过".equals(resultView.getText().toString())) {
            approveResult = "pass";
        } else {
            approveResult = "reject";
        }
        // A missing state becomes an empty string, so the state branch cannot match.
        String state = json.has("state") ? json.getString("state") : "";

        if ("3".equals(step) && "ahmonthappraise".equals(json.getString("processKey"))) {
            addr = "&approveResult=" + approveResult + "&approveRemark=" + remarkEdit.getText().toString();

        } else if ("4".equals(step) && "ahmonthappraise".equals(json.getString("processKey"))) {
            addr = "&approveResult=" + approveResult + "&approveRemark=" + remarkEdit.getText().toString();

        } else if ("2".equals(state)) {
            addr = "&approveResult=" + approveResult + "&approveRemark=" + remarkEdit.getText().toString();

        } else if ("2".equals(step) && !"ahmonthappraise".equals(json.getString("processKey"))) {
            addr = "&approveResult=" + approveResult + "&approveRemark=" + remarkEdit.getText().toString();

        } else if ("3".equals(step) && !"ahmonthappraise".equals(json.getString("processKey"))) {
            addr = "&approveResult=" + approveResult + "&approveRemark=" + remarkEdit.getText().toString() + "&nextProcessorId=" + nextProcessorId;

        } else if ("4".equals(step) && !"ahmonthappraise".equals(json.getString("processKey"))) {
            addr = "&approveResult=" + approveResult + "&approveRemark=" + remarkEdit.getText().toString() + "&nextProcessorId=" + nextProcessorId;

            if (TextUtils.isEmpty(confirmerView.getText()) && "通过".equals(resultView.getText())) {
                DialogUtils.showSingleButtonDialog(context, "对不起，确认人为空！", 2, "提示", null);
                return;
            }
        } else if ("5".equals(step) && !"ahmonthappraise".equals(json.getString("processKey"))) {
            addr = "&approveResult=" + approveResult + "&approveRemark=" + remarkEdit.getText().toString();


        } else {
            addr = "&approveResult=" + approveResult + "&approveRemark=" + remarkEdit.getText().toString() + "&nextProcessorId=" + nextProcessorId + "&confirmDate=" + confirmDateView.getText().toString();

            if ("通过".equals(resultView.getText().toString()) && TextUtils.isEmpty(confirmDateView.getText())) {
                DialogUtils.showSingleButtonDialog(context, "对不起，处理时限为空！", 2, "提示", null);
                return;
            }
            if ("通过".equals(resultView.getText().toString()) && TextUtils.isEmpty(confirmerView.getText())) {
                DialogUtils.showSingleButtonDialog(context, "对不起，确认人为空！", 2, "提示", null);
                return;
            }
        }

        String cmd = "saveassess";

        String param = addr;

        // These general checks run after the branch checks, so a branch message such as a missing
        // confirmer appears first.
        if (TextUtils.isEmpty(resultView.getText())) {
            DialogUtils.showSingleButtonDialog(context, "对不起，审核结果为空！", 2, "提示", null);
            return;
        }
        if (TextUtils.isEmpty(remarkEdit.getText())) {
            DialogUtils.showSingleButtonDialog(context, "对不起，审核意见为空！", 2, "提示", null);
            return;
        }

        String msg = "是否确定提交此审核结果？";
        // Nothing is sent until the dialog is confirmed; the server's answer arrives in onUpdate.
        DialogUtils.showMessageDialog(context, msg, 2, "提示",
                new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        presenter.submitForm(cmd, helper.getString(CommonUtils.phoneNumberKey), id, step, taskId, param);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Inflates without a parent and binds at once; it must run before any presenter callback,
     * because every callback writes into the bound views.
     */
    public View createView() {
        view = LayoutInflater.from(context).inflate(R.layout.activity_approve_detail, null);
        bindViews();
        return view;
    }

    /**
     * Handles the reply to a submission. On code "0" it shows a success dialog, resets
     * YddwApplication.launchCount to 1 and finishes the activity once the dialog is confirmed.
     */
    @Override
    public void onUpdate(String backData) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject jsonObject = new JSONObject(backData);
        String param = jsonObject.getString("param");
        param = DesCipher.getInstance().decrypt(param);
        jsonObject = new JSONObject(param);
        String code = jsonObject.getString("code");
        if ("0".equals(code)) {
            String msg = "提交成功";
            DialogUtils.showSingleButtonDialog(context, msg, 2, "提示", new DialogCallback() {
                @Override
                public void onConfirm() {
                    activity.finish();
                }

                @Override
                public void onCancel() {
                }
            });
            YddwApplication.launchCount = 1;
        } else {
            // For any other code, a message is shown only when redirectOnAuthError returns true.
            boolean isLogin = CommonUtils.redirectOnAuthError(context, jsonObject.optString("code"));
            if (isLogin) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonObject.getString("code")));
            }
        }
    }

    /**
     * A failed detail load shows a dialog whose confirm button repeats the same request with the
     * same id.
     */
    @Override
    public void onError(Throwable e) {
        LoadingDialog.dismissLoading();
        String msg = "获取评估表失败，请重试";
        DialogUtils.showMessageDialog(context, msg, 2, "提示：", new DialogCallback() {
            @Override
            public void onConfirm() {
                presenter.loadList("wlbjktousudetail", helper.getString(CommonUtils.phoneNumberKey), id);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onFailure(Throwable e) {
        ToastUtils.showErrorToast(context, e);
    }

    /**
     * Handles the detail reply. On code "0" it keeps the value object, fills the header and the
     * columns, and then sets which rows are visible.
     */
    @Override
    public void onSuccess(String backData) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject jsonObject = new JSONObject(backData);
        String param = jsonObject.getString("param");
        param = DesCipher.getInstance().decrypt(param);
        jsonObject = new JSONObject(param);
        String code = jsonObject.getString("code");
        if ("0".equals(code)) {
            json = jsonObject.getJSONObject("value");

            titleView.setText(json.getString("title"));
            scoreView.setText(json.getString("score") + "");
            contractorView.setText(json.getString("contractorName"));
            // Pre-fills the confirm date with the current time, so a deadline exists before the
            // time picker is ever used.
            confirmDateView.setText(CommonUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss "));

            loadDetails();

            // These branches follow the same order as those in submitApprove. Where the result row
            // is hidden (step 4 of ahmonthappraise, or state "2"), the result is set to the pass
            // label, because the user cannot pick one and submitApprove rejects an empty result.
            // Step 2 of ahmonthappraise matches no branch, so its rows keep their layout
            // visibility until pass is picked in onActivityResult.
            if ("3".equals(step) && "ahmonthappraise".equals(json.getString("processKey"))) {
                resultLabelView.setText("确认结果");
                confirmRow.setVisibility(View.GONE);
                timeRow.setVisibility(View.GONE);
                confirmerRow.setVisibility(View.GONE);
            } else if ("4".equals(step) && "ahmonthappraise".equals(json.getString("processKey"))) {
                confirmRow.setVisibility(View.GONE);
                timeRow.setVisibility(View.GONE);
                confirmerRow.setVisibility(View.GONE);
                resultRow.setVisibility(View.GONE);
                resultHintView.setVisibility(View.GONE);
                resultView.setText("通过");
            } else if ("2".equals(json.optString("state"))) {
                confirmRow.setVisibility(View.GONE);
                timeRow.setVisibility(View.GONE);
                confirmerRow.setVisibility(View.GONE);
                resultRow.setVisibility(View.GONE);
                resultHintView.setVisibility(View.GONE);
                resultView.setText("通过");
            } else if ("2".equals(step) && !"ahmonthappraise".equals(json.getString("processKey"))) {
                resultLabelView.setText("确认结果");
                confirmRow.setVisibility(View.GONE);
                timeRow.setVisibility(View.GONE);
                confirmerRow.setVisibility(View.GONE);
            } else if ("3".equals(step) && !"ahmonthappraise".equals(json.getString("processKey"))) {
                confirmRow.setVisibility(View.GONE);
                timeRow.setVisibility(View.GONE);
                confirmerRow.setVisibility(View.VISIBLE);
            } else if ("4".equals(step) && !"ahmonthappraise".equals(json.getString("processKey"))) {
                confirmRow.setVisibility(View.GONE);
                timeRow.setVisibility(View.GONE);
                confirmerRow.setVisibility(View.VISIBLE);
            } else if ("5".equals(step) && !"ahmonthappraise".equals(json.getString("processKey"))) {
                confirmRow.setVisibility(View.GONE);
                timeRow.setVisibility(View.GONE);
                confirmerRow.setVisibility(View.GONE);
            }

        } else {
            boolean isLogin = CommonUtils.redirectOnAuthError(context, jsonObject.optString("code"));
            if (isLogin) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonObject.getString("code")));
            }
        }
    }

    /**
     * Called when the confirmer list cannot be fetched.
     */
    @Override
    public void onWarning(Throwable e) {
        LoadingDialog.dismissLoading();
        showToast3("审批人数据获取失败!");
    }

    /**
     * Handles the confirmer-list reply. It collects the candidate names and opens the popup under
     * request 3, and when the list is empty it shows a toast and opens no picker.
     */
    @Override
    public void onInfo(String backInfo) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject jsonObject = new JSONObject(backInfo);
        String info = jsonObject.getString("param");
        info = DesCipher.getInstance().decrypt(info);
        jsonObject = new JSONObject(info);
        String code = jsonObject.getString("code");
        select = new ArrayList<>();
        if ("0".equals(code)) {
            String value = jsonObject.getString("value");

            approvalList = JsonUtils.parseList(value, Approval.class);
            if (approvalList.size() > 0) {
                for (int i = 0; i < approvalList.size(); i++) {
                    select.add(approvalList.get(i).getName());
                }
            } else {
                ToastUtils.showToast(context, "没有确认人！");
                return;
            }

            // The cast holds because select was created as an ArrayList a few lines above.
            intent.putStringArrayListExtra("mDataList", (ArrayList<String>) select);
            intent.putExtra("resultCode", 3);
            activity.startActivityForResult(intent, 3);
        } else {
            boolean isLogin = CommonUtils.redirectOnAuthError(context, jsonObject.optString("code"));
            if (isLogin) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonObject.getString("code")));
            }
        }
    }

    /**
     * Routes each clickable row and the submit button to its action; every picker it launches
     * reports back in onActivityResult.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                try {
                    // A JSONException thrown while reading json is printed, and nothing is
                    // submitted.
                    submitApprove();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;


            // Offers two fixed choices, pass and not pass, whose answer comes back as request 1.
            case R.id.rl_view_select_result:
                select = new ArrayList<>();
                select.add("通过");
                select.add("不通过");
                intent.putStringArrayListExtra("mDataList", (ArrayList<String>) select);
                intent.putExtra("resultCode", 1);
                activity.startActivityForResult(intent, 1);
                break;

            case R.id.rl_view_select_time:
                // This local intent hides the shared field, so the time picker leaves the popup
                // intent unchanged.
                Intent intent = new Intent();
                intent.setClass(context, SelectTimeWindow.class);
                activity.startActivityForResult(intent, 2);
                break;
            case R.id.rl_view_select_user:
                // Fetches the confirmer list from the server on every tap, passing the current
                // step; the answer comes to onInfo or onWarning.
                presenter.loadApprovers("userlist", helper.getString(CommonUtils.phoneNumberKey), id, step);
                break;
        }
    }

    /**
     * Must be called before createView, because bindViews sends the first request through this
     * presenter.
     */
    public void setPresenter(ApprovalPresenter2 presenter) {
        this.presenter = presenter;
    }

    /**
     * The host activity must forward its results here. The request codes match the launches in
     * onClick and onInfo, resultCode is not read, and a null data intent is skipped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                try {
                    if (data != null) {
                        // Picking pass reveals rows by process: at step 2 of ahmonthappraise,
                        // outside state "2", it shows the date, time and confirmer rows, and at
                        // steps 3 and 4 only the confirmer row. Picking anything else hides all
                        // three, which matches the branches in submitApprove that don't need them.
                        if ("通过".equals(data.getStringExtra("select"))) {
                            approveResult = "pass";
                            try {
                                String state = json.has("state") ? json.getString("state") : "";
                                if ("2".equals(step) && "ahmonthappraise".equals(json.getString("processKey"))
                                        && !"2".equals(state)) {
                                    confirmRow.setVisibility(View.VISIBLE);
                                    timeRow.setVisibility(View.VISIBLE);
                                    confirmerRow.setVisibility(View.VISIBLE);
                                } else if ("3".equals(step) && "ahmonthappraise".equals(json.getString("processKey"))) {
                                    confirmerRow.setVisibility(View.VISIBLE);
                                } else if ("4".equals(step) && "ahmonthappraise".equals(json.getString("processKey"))) {
                                    confirmerRow.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                // A missing processKey shows this toast, but the chosen result
                                // text is still applied below.
                                ToastUtils.showToast(context, "服务端数据错误，请联系管理员！");
                                e.printStackTrace();
                            }
                        } else {
                            approveResult = "reject";
                            confirmRow.setVisibility(View.GONE);
                            timeRow.setVisibility(View.GONE);
                            confirmerRow.setVisibility(View.GONE);
                        }
                        resultView.setText(data.getStringExtra("select"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    if (data != null) {
                        // An empty selection is ignored, so the earlier date stays.
                        if (!TextUtils.isEmpty(data.getStringExtra("select"))) {
                            confirmDateView.setText(data.getStringExtra("select"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    if (data != null) {
                        if (!TextUtils.isEmpty(data.getStringExtra("select"))) {
                            confirmerView.setText(data.getStringExtra("select"));

                            // Maps the picked name back to its id. If names repeat, the last match
                            // wins, and if none match, the previous nextProcessorId is kept.
                            for (int i = 0; i < approvalList.size(); i++) {
                                if (approvalList.get(i).getName().equals(data.getStringExtra("select"))) {
                                    nextProcessorId = approvalList.get(i).getId();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    // Sums the item heights of each project's sub-items so the project column can match them.
    public void measureListHeights(ListView scoreList) {
        // Walks the given column's adapter in the flattened order, using totalCount as the first
        // row of each project, and measures each row with unspecified size (0, 0). Each project
        // then gets its sum minus 1dp. For example, three rows of 40px with 1dp equal to 2px give
        // 118px.
        int totalItemHeiht;
        ListAdapter listAdapter = scoreList.getAdapter();
        int totalCount = 0;
        for (int i = 0; i < projectNames.size(); i++) {
            totalItemHeiht = 0;
            for (int j = 0; j < subprosLists.get(i).size(); j++) {
                View listItem = listAdapter.getView(totalCount + j, null, scoreList);
                listItem.measure(0, 0);
                totalItemHeiht += listItem.getMeasuredHeight();
            }
            totalCount += subprosLists.get(i).size();
            listHeights.add(totalItemHeiht - CommonUtils.dpToPx(context, 1.0F));
        }
    }
}
