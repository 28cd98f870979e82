/*
 * Shows a step-by-step fault-clearing guide for one alarm code, with tag chips taken from the
 * launch Bundle. createView inflates the layout, binds the widgets and then requests the steps
 * from the presenter. The answer comes back through onData, which parses the keyed groups, sorts
 * them and shows the first group in the expandable list. The next button moves through stepGroups
 * using the shared stepNo and groupIndex counters. The submit button forwards the task fields from
 * the Bundle to TroubleSubmitActivity.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.android.flexbox.FlexboxLayout;
import com.belnolio.R;
import com.belnolio.activity.TroubleSubmitActivity;
import com.belnolio.adapter.DisarmExpandableAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.DisarmAssistantBean;

import app.callback.DataView;
import app.presenter.CodeResultPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class DisarmAssistantView extends BaseMessageView implements DataView, View.OnClickListener, ExpandableListView.OnGroupExpandListener {
    /**
     * Launch extras read by key: "tagname" and "alarmoldcode" fill the header, and "id",
     * "createDateDis", "taskId", "taskCode", "businesstype", "workordertype" and "tagname" are
     * passed on to the submit screen.
     */
    Bundle args;
    ArrayList<String> list = new ArrayList<>(Arrays.asList(
            "a.", "b.", "c.", "d.", "e.", "f.", "g.", "h.", "i.", "j.", "k.", "l.", "m.", "n.",
            "o.", "p.", "q.", "r.", "s.", "t.", "u.", "v.", "w.", "x.", "y.", "z."));
    Activity activity;
    /**
     * One-based step number shown to the user; it stays equal to groupIndex + 1 because both are
     * reset together in onData and advanced together in onClick.
     */
    private int stepNo = 1;
    private View rootView;
    private FlexboxLayout tagLayout;
    private TextView alarmCodeText, rootNameText, stepText;
    private ExpandableListView stepList;
    private DisarmExpandableAdapter stepAdapter;
    private CodeResultPresenter presenter;
    private TextView nextButton, submitButton;//下一步    提交

    /**
     * The Context must be an Activity, because the cast below is unchecked and any other Context
     * throws ClassCastException.
     */
    public DisarmAssistantView(Context context, Bundle args) {
        super(context);
        this.args = args;
        activity = (Activity) this.context;
    }

    /**
     * Needs bindViews to have run and the presenter to be set, because it writes into the views
     * and then calls presenter.loadFault.
     */
    private void initData() {
        // A missing or empty "tagname" hides the tag row entirely instead of leaving an empty
        // FlexboxLayout.
        String tagNames = "";
        if (!TextUtils.isEmpty(args.getString("tagname"))) {
            tagLayout.setVisibility(View.VISIBLE);
            tagNames = args.getString("tagname");
            // Empty pieces are skipped, so "a,,b" adds two tag views and a trailing comma adds
            // nothing.
            String[] tags = tagNames.split(",");
            for (String tag : tags) {
                if (!TextUtils.isEmpty(tag)) {
                    tagLayout.addView(createTagView(tag));
                }
            }
        } else {
            tagLayout.setVisibility(View.GONE);
        }
        alarmCodeText.setText(args.getString("alarmoldcode"));
        stepText.setText("步骤" + stepNo + "      ");
        // The loading dialog is closed again in onData, onError or onStart, whichever the
        // presenter calls.
        LoadingDialog.showLoadingDialog(context, "加载检查步骤");
        // The service name, the user phone number from the encrypted preferences and the alarm
        // code make up the request; the reply arrives in onData.
        presenter.loadFault("faultorderdispose", spHelper.getString(CommonUtils.phoneNumberKey), args.getString("alarmoldcode"));
    }


    /**
     * Inflates without a parent so the caller's addView decides the layout parameters.
     */
    private View createTagView(String tagname) {
        View tagView = LayoutInflater.from(context).inflate(R.layout.layout_tag_disarm, null, false);
        TextView tagNameView = (TextView) tagView.findViewById(R.id.tagname);
        tagNameView.setText(tagname);
        return tagView;
    }

    /**
     * Must run before initData and onData, which write into these fields; each button and the list
     * report back to this object.
     */
    private void bindViews() {
        tagLayout = (FlexboxLayout) ViewFinder.findView(rootView, R.id.tag_layout);
        alarmCodeText = (TextView) ViewFinder.findView(rootView, R.id.alarm_code);
        rootNameText = (TextView) ViewFinder.findView(rootView, R.id.fault);
        stepText = (TextView) ViewFinder.findView(rootView, R.id.step);
        stepList = (ExpandableListView) ViewFinder.findView(rootView, R.id.steplist);
        nextButton = (TextView) ViewFinder.findView(rootView, R.id.btn_next);
        submitButton = (TextView) ViewFinder.findView(rootView, R.id.btn_ok);
        nextButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        stepList.setOnGroupExpandListener(this);

    }

    /**
     * Inflates a fresh root on each call and rebinds every widget field to it, so only the last
     * returned view stays connected to this object.
     */
    public View createView() {
        rootView = LayoutInflater.from(this.context).inflate(R.layout.activity_trouble_disarm_assistant, null);
        bindViews();
        initData();
        return rootView;
    }


    public void setPresenter(CodeResultPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Next advances one group per tap and hides itself once the last group is shown. With 3
     * groups, stepNo goes 1→2 (groupIndex 1), then 2→3 (groupIndex 2), and the next tap finds 3 <
     * 3 false and hides the button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Before onData fills stepCodes, or when the reply had no groups, a tap only shows
                // a toast.
                if (CommonUtils.isEmptyObject(stepCodes)) {
                    ToastUtils.showToast(activity, "暂无数据");
                    return;
                }
                if (stepNo < stepCodes.size()) {
                    stepNo = stepNo + 1;
                    groupIndex = groupIndex + 1;
                    List<DisarmAssistantBean> group = stepGroups.get(groupIndex);
                    ArrayList<String> groupList = new ArrayList<>();
                    ArrayList<List<DisarmAssistantBean>> childList = new ArrayList<>();
                    for (DisarmAssistantBean algorithmResultBean : group) {
                        // Each bean becomes its own group whose title joins STEP_NUM and SUBSTEP
                        // with a dot, and whose only child is that bean.
                        groupList.add(algorithmResultBean.getSTEP_NUM() + "." + algorithmResultBean.getSUBSTEP());
                        List<DisarmAssistantBean> childItem = new ArrayList<>();
                        childItem.add(algorithmResultBean);
                        childList.add(childItem);
                    }
                    String rootName = group.get(0).getROOT_NAME();
                    stepText.setText("步骤" + stepNo + ":");
                    rootNameText.setText(rootName);
                    rootNameText.setSelected(true);
                    // The existing adapter is reused, so the list is refreshed in place without
                    // calling setAdapter again.
                    stepAdapter.updateData(groupList, childList);
                } else {
                    nextButton.setVisibility(View.GONE);
                }
                break;
            // Submit does not depend on the current step; it only copies the task fields from the
            // launch Bundle.
            case R.id.btn_ok:
                Intent intent = new Intent();
                intent.setClass(context, TroubleSubmitActivity.class);
                intent.putExtra("id", args.getString("id"));
                intent.putExtra("createDateDis", args.getString("createDateDis"));
                intent.putExtra("taskId", args.getString("taskId"));
                intent.putExtra("taskCode", args.getString("taskCode"));
                intent.putExtra("businesstype", args.getString("businesstype"));
                intent.putExtra("workordertype", args.getString("workordertype"));
                intent.putExtra("tagname", args.getString("tagname"));
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * Zero-based index into stepGroups of the group on screen.
     */
    private int groupIndex;
    /**
     * Step codes taken from the part of each response key before the first ";".
     */
    ArrayList<String> stepCodes = new ArrayList<>();
    /**
     * One list of step beans per response key; each group must hold at least one bean, because the
     * code reads get(0) for sorting and for the root name.
     */
    ArrayList<List<DisarmAssistantBean>> stepGroups = new ArrayList<>();
    private EncryptedPreferences spHelper = new EncryptedPreferences(context);


    /**
     * Collapses every other group, so at most one step is expanded at a time.
     */
    @Override
    public void onGroupExpand(int index) {
        int count = stepList.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < count; i++) {
            if (index != i) {
                stepList.collapseGroup(i);
            }
        }
    }


    @Override
    public void onError(Throwable throwable) {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onStart() {
        LoadingDialog.dismissLoading();
    }

    /**
     * Expects a JSON object whose "value" member maps keys of the form "code;…" to arrays of step
     * beans. A missing "value" member makes result null and the next lines fail. The step code
     * before the first ";" must parse as an integer, or Integer.valueOf throws and parsing stops.
     */
    @Override
    public void onData(String resultString) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject object = new JSONObject(resultString);
        JSONObject result = object.optJSONObject("value");
        // fastjson is used here so that each map value is a fastjson JSONArray that can be turned
        // straight into DisarmAssistantBean objects.
        Map maps = (Map) JSON.parse(result.toString());
        CommonUtils.countOccurrences(result.toString(), ";");
        // Both lists are cleared, so a repeated reply replaces the earlier groups instead of
        // adding to them.
        stepCodes.clear();
        stepGroups.clear();
        for (Map.Entry entry : (Set<Map.Entry>) maps.entrySet()) {
            String key = (String) entry.getKey();
            JSONArray array = (JSONArray) entry.getValue();
            String[] keyParts = key.split(";");
            // the step code must be numeric
            Integer.valueOf(keyParts[0]);

            List<DisarmAssistantBean> codeList = JSON.parseArray(array.toString(), DisarmAssistantBean.class);
            stepGroups.add(codeList);
            stepCodes.add(keyParts[0]);
        }
        // Codes are compared as plain strings, by character, not by numeric value.
        Collections.sort(stepCodes, new Comparator<String>() {
            @Override
            public int compare(String code1, String code2) {
                return code1.compareTo(code2);
            }
        });
        // Groups are ordered by the ROOT_NUM of their first bean, on their own and apart from
        // stepCodes.
        Collections.sort(stepGroups, new Comparator<List<DisarmAssistantBean>>() {
            @Override
            public int compare(List<DisarmAssistantBean> group1, List<DisarmAssistantBean> group2) {
                return group1.get(0).getROOT_NUM().compareTo(group2.get(0).getROOT_NUM());
            }
        });
        if (stepGroups.isEmpty()) {
            ToastUtils.showToast(activity, "暂无数据");
            return;
        }
        // The first group is shown and both counters are reset, so the next button starts again
        // from step 1.
        List<DisarmAssistantBean> group = stepGroups.get(0);
        ArrayList<String> groupList = new ArrayList<>();
        ArrayList<List<DisarmAssistantBean>> childList = new ArrayList<>();
        for (DisarmAssistantBean algorithmResultBean : group) {
            groupList.add(algorithmResultBean.getSTEP_NUM() + "." + algorithmResultBean.getSUBSTEP());
            List<DisarmAssistantBean> childItem = new ArrayList<>();
            childItem.add(algorithmResultBean);
            childList.add(childItem);
        }
        String rootName = group.get(0).getROOT_NAME();
        stepNo = 1;
        groupIndex = 0;
        childList.add(group);
        // The adapter is built only on the first reply; later replies keep the adapter made then.
        if (stepAdapter == null) {
            stepAdapter = new DisarmExpandableAdapter(activity, groupList, childList);
        }
        stepText.setText("步骤" + stepNo + ":");
        rootNameText.setText(rootName);
        rootNameText.setSelected(true);
        stepList.setAdapter(stepAdapter);
    }
}
