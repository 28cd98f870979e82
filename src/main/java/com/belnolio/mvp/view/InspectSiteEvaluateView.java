/*
 * Lets the user score one site's evaluation items and submit them with a chosen approver. loadData
 * asks the presenter for the approver list and the item table; the replies arrive in showApprovers
 * and showSiteDetail, and every callback here dismisses the shared loading dialog. showSiteDetail
 * flattens each dimension's sub-projects into parallel lists indexed by row and fills the
 * sub-project, weight and score lists from them. computeListHeights then sums row heights per
 * dimension for the dimension column. Scores typed through onScoreClick are capped at the row's
 * weight and stored on the sub-project beans, which buildScoreJson reads on submit. setPresenter
 * must precede loadData, and createView must have run before replies arrive, because the callbacks
 * write into its views.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.SiteView;
import app.presenter.ItemQueryPresenter;

import com.google.gson.Gson;
import com.belnolio.R;
import com.belnolio.activity.SelectPopupWindow;
import com.belnolio.adapter.HeightListAdapter;
import com.belnolio.adapter.ScoreAdapter;
import com.belnolio.adapter.TextListAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.ApproverCallback;
import com.belnolio.common.util.InputCallback;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.InspectSiteApprove;
import com.belnolio.obj.InspectSiteBean;
import com.belnolio.obj.InspectSiteEvalue;
import com.belnolio.view.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InspectSiteEvaluateView extends BaseMessageView implements SiteView, View.OnClickListener , ScoreAdapter.OnScoreClickListener {
    private EncryptedPreferences helper = new EncryptedPreferences(context);
    private View rootView;
    private ItemQueryPresenter presenter;
    /**
     * One name per dimension, in the same order as subproGroups; computeListHeights relies on the
     * two lists having equal length.
     */
    List<String> dimenNames=new ArrayList<>();
    /**
     * These parallel lists share one index, the row number after flattening: with dimensions of 2
     * and 3 sub-projects they hold 5 entries, and index 3 is the second sub-project of the second
     * dimension.
     */
    List<String> subproNames=new ArrayList<>();
    List<String> weights=new ArrayList<>();
    List<InspectSiteEvalue.ValueBean.SubprosBean> subpros=new ArrayList<>();
    List<String> files=new ArrayList<>();
    List<String> sources=new ArrayList<>();
    List<String> standards=new ArrayList<>();
    /**
     * Gains one entry per dimension on each computeListHeights call, and is the same list object
     * given to the dimension adapter.
     */
    List<Integer> listHeights=new ArrayList<>();
    /**
     * Sub-projects grouped by dimension; the group sizes give computeListHeights its row offsets.
     */
    List<List<InspectSiteEvalue.ValueBean.SubprosBean>> subproGroups=new ArrayList<>();
    private InspectSiteBean.ValueBean siteBean;
    //审批人相关
    private List<InspectSiteApprove.ValueBean> approvers;
    private RelativeLayout approverLayout;
    /**
     * Set when a name is picked in the dialog; submit sends nothing while this is empty.
     */
    private InspectSiteApprove.ValueBean selectedApprover;
    //界面相关
    private Intent selectIntent;
    private TextView submitText;
    private TextView siteNameText;
    private TextView approverNameText;
    private ListView dimenListView;
    private ListView subproListView;
    private ListView weightListView;
    private ListView scoreListView;
    private ScoreAdapter<InspectSiteEvalue.ValueBean.SubprosBean> scoreAdapter;

    private Activity activity;
    public InspectSiteEvaluateView(Context context, InspectSiteBean.ValueBean siteBean){
        super(context);
        // The context must be an Activity or this cast throws.
        activity=(Activity) context;
        this.siteBean=siteBean;
    }

    /**
     * msg is passed on as an error code; the toast appears only when redirectOnAuthError returns
     * true.
     */
    @Override
    public void onSiteSaveError(String msg) {
        LoadingDialog.dismissLoading();
        if (CommonUtils.redirectOnAuthError(context, msg)) {
            ToastUtils.showToast(activity, "" + CommonUtils.getErrorMessage(msg));
        }
    }

    @Override
    public void onApproversLoadFailed() {
        ToastUtils.showToast(context, "审批人数据获取失败");
        LoadingDialog.dismissLoading();
    }

    /**
     * Sends two requests under one loading dialog, and the first reply to arrive closes it;
     * presenter and siteBean must already be set.
     */
    public void loadData() {
        LoadingDialog.showLoadingDialog(context,"正在加载数据");
        presenter.queryReviewList("wlbadminpersons", helper.getString(CommonUtils.phoneNumberKey));
        presenter.queryItems("resevaluate", helper.getString(CommonUtils.phoneNumberKey), siteBean.getResid(), siteBean.getType());
    }

    /**
     * showSiteName runs after initViews because it writes to a view found there.
     */
    public View createView() {
        rootView= LayoutInflater.from(context).inflate(R.layout.layout_inspect_site_evaluate_layout,null);
        initViews();
        showSiteName();
        return rootView;
    }

    private void initViews(){
        approverLayout=ViewFinder.find(rootView,R.id.rl_approver);
        submitText= ViewFinder.find(rootView,R.id.tv_evaluate_submit);
        siteNameText=ViewFinder.find(rootView,R.id.tv_inspect_sitename);
        approverNameText=ViewFinder.find(rootView,R.id.tv_inspect_approver_name);

        dimenListView=ViewFinder.find(rootView,R.id.lv_inspect_evaluate_dimen);
        subproListView=ViewFinder.find(rootView,R.id.lv_inspect_evaluate_subpro);
        weightListView=ViewFinder.find(rootView,R.id.lv_inspect_evaluate_weight);
        scoreListView=ViewFinder.find(rootView,R.id.lv_inspect_evaluate_score);

        selectIntent =new Intent();
        selectIntent.setClass(context, SelectPopupWindow.class);
        approverLayout.setOnClickListener(this);
        submitText.setOnClickListener(this);
    }
    @Override
    public void showSiteError(Throwable throwable) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(activity, "" + CommonUtils.getNetworkErrorMessage(throwable));
    }
    @Override
    public void showSiteDetail(String msg) {
        LoadingDialog.dismissLoading();
        InstanceHolder gson = InstanceHolder.getInstance();
        // Parses the reply and takes its value list, which holds one entry per dimension.
        List<InspectSiteEvalue.ValueBean> value = gson.fromJson(msg, InspectSiteEvalue.class).getValue();
        // Fills the per-dimension and per-row lists in the same pass, so row indexes line up
        // across all of them.
        for(int i=0;i<value.size();i++){
            dimenNames.add(value.get(i).getDimenname());
            List<InspectSiteEvalue.ValueBean.SubprosBean> subprosBeans = value.get(i).getSubpros();
            subproGroups.add(subprosBeans);
            for(int j=0;j<subprosBeans.size();j++){
                InspectSiteEvalue.ValueBean.SubprosBean subprosBean=subprosBeans.get(j);
                subproNames.add(subprosBeans.get(j).getSubproName());
                weights.add(subprosBeans.get(j).getWeight()+"");
                subpros.add(subprosBean);
                sources.add(subprosBeans.get(j).getSource());
                standards.add(subprosBeans.get(j).getStandard());
            }
        }
        // Heights are computed only after the adapter is set, since computeListHeights measures
        // rows through it.
        subproListView.setAdapter(new TextListAdapter(context,subproNames));
        CommonUtils.setListViewHeightByChildren(subproListView);
        computeListHeights(subproListView);
        // Every column uses the same flattened index, so a tap on any column shows that row's
        // source and standard.
        subproListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DialogUtils.showTwoLineDialog(context,sources.get(position),standards.get(position));
            }
        });
        weightListView.setAdapter(new TextListAdapter(context,weights));
        CommonUtils.setListViewHeightByChildren(weightListView);
        computeListHeights(weightListView);
        weightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DialogUtils.showTwoLineDialog(context,sources.get(position),standards.get(position));
            }
        });
        // The adapter shares the subpros list, so scores written to its beans are what
        // buildScoreJson later reads.
        scoreAdapter=new ScoreAdapter<>(context,subpros,this);
        scoreListView.setAdapter(scoreAdapter);
        CommonUtils.setListViewHeightByChildren(scoreListView);
        computeListHeights(scoreListView);
        scoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DialogUtils.showTwoLineDialog(context,sources.get(position),standards.get(position));
            }
        });
        // Set last because listHeights is complete only after the three computeListHeights calls.
        dimenListView.setAdapter(new HeightListAdapter(context,dimenNames,listHeights));

    }

    @Override
    public void showSiteSaved(String s) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(context,"提交成功！");
        activity.finish();
    }

    @Override
    public void showApprovers(String msg) {
        LoadingDialog.dismissLoading();
        InstanceHolder gson = InstanceHolder.getInstance();
        // Replaces any earlier list and opens the picker at once.
        approvers= gson.fromJson(msg, InspectSiteApprove.class).getValue();
        showApproverDialog();
    }

    @Override
    public void showEmpty() {
        ToastUtils.showToast(context,"获取评估表失败，请重试!");
        LoadingDialog.dismissLoading();
    }

    private void showApproverDialog(){
        DialogUtils.showListDialog(activity, approvers, new ApproverCallback() {
            @Override
            public void onSelect(InspectSiteApprove.ValueBean approverBean) {
                // Keeping the whole bean lets submit send its id, name and mobile.
                selectedApprover=approverBean;
                String approverName=approverBean.getPersonname();
                String approverPhone=approverBean.getMobile();
                approverNameText.setText(approverName);
            }
        });

    }
    private void showSiteName(){
        siteNameText.setText(siteBean.getResname());
    }
    /**
     * Returns "" when there are no items, null after a toast when any score is blank or not an
     * integer, and otherwise a JSON array with one object of five string fields per item.
     */
    private String buildScoreJson(){
        if(CommonUtils.isEmptyObject(subpros))return "";
        List<Map<String,String>> scoreList=new ArrayList<>();
        for(InspectSiteEvalue.ValueBean.SubprosBean subpro:subpros){
            String score=subpro.getOldscore();
            if(CommonUtils.isEmptyObject(score)){
                ToastUtils.showToast(activity,"请检查评估项目是否全部评分");
                return null;
            }
            try{
                // Parsing only validates the score; the map stores the original score string.
                int scoreInt= Integer.parseInt(score);
                Map<String,String> scoreMap=new HashMap<>();
                scoreMap.put("dimendcode",subpro.getDimendcode());
                scoreMap.put("dimenname",subpro.getDimenname());
                scoreMap.put("subprocode",subpro.getSubproCode());
                scoreMap.put("subproname",subpro.getSubproName());
                scoreMap.put("score",subpro.getOldscore());
                scoreList.add(scoreMap);
            }catch (Exception e){
                ToastUtils.showToast(activity,"请检查评估项目是否全部评分");
                return null;
            }
        }
        Gson gson=new Gson();
        // For example, a single item scored "8" becomes an array holding one object whose score
        // field is "8", next to its dimension and sub-project codes and names.
        return gson.toJson(scoreList);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_approver:
                // Taps made before the approver reply arrives do nothing.
                if(!CommonUtils.isEmptyObject(approvers)){
                    showApproverDialog();
                }
                break;
            case R.id.tv_evaluate_submit:
                String jsond=buildScoreJson();
                // null means the scores failed validation
                if(jsond!=null&&!CommonUtils.isEmptyObject(selectedApprover)){
                    // An empty score string still passes the null check above, so with no items
                    // the request is sent with "" as the score list.
                    presenter.saveRecord("evalutesubmit",helper.getString(CommonUtils.phoneNumberKey),siteBean.getResid(),siteBean.getType(),selectedApprover.getPersonid(),selectedApprover.getPersonname(),selectedApprover.getMobile(),jsond,siteBean.getResname());
                }
                break;
        }

    }

    public void setPresenter(ItemQueryPresenter presenter) {
        this.presenter = presenter;
    }
    /**
     * Walks the adapter rows group by group with a running offset: for groups of 2 and 3 it sums
     * rows 0–1 into the first entry and rows 2–4 into the second. One dp converted to pixels is
     * subtracted from every sum, so rows of 40 px with 1 dp = 3 px give 77 and 117. The adapter
     * must hold at least as many rows as all groups combined, which holds here because every list
     * passed in is built from the same flattening.
     */
    public void computeListHeights(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int count=0;
        for(int j=0;j<dimenNames.size();j++){
            int totalHeight=0;
            for (int i = 0; i < subproGroups.get(j).size(); i++) {
                View listItem = adapter.getView(count+i, null, listView);
                // measure(0, 0) passes unspecified specs, so each row reports its natural height.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            count+=subproGroups.get(j).size();
            listHeights.add(totalHeight-CommonUtils.dpToPx(context,1.0F));
        }
    }

    /**
     * Opens an input dialog prefilled with the current score; confirm checks the input against the
     * row's weight, and cancel keeps the old value.
     */
    @Override
    public void onScoreClick(final MyTextView textView, InspectSiteEvalue.ValueBean.SubprosBean subpro, final int position) {
        DialogUtils.showInputDialog(activity, subpro.getOldscore(), "请输入得分", " 确定", "取消", new InputCallback() {
            @Override
            public void onConfirm(String score) {
                if (CommonUtils.isEmptyObject(weights)) {
                    return;
                }
                // position can index weights because score rows follow the same flattened order.
                String weightStr = weights.get(position);
                int weight;
                try{
                    weight=Integer.valueOf(weightStr);
                }catch (Exception e){
                    ToastUtils.showToast(activity,"服务器数据错误！");
                    return;
                }
                try{
                    int parsedScore=Integer.valueOf(score);
                    // Only the upper bound is applied: with weight 10, an input of 15 is stored as
                    // 10 with a notice, while -3 is stored unchanged.
                    if(parsedScore>weight){
                        parsedScore=weight;
                        ToastUtils.showToast(activity,"评估得分为"+weight+"分制！");
                    }
                    // Rebuilding the text from the parsed int normalizes it, so "07" is stored as
                    // "7".
                    score=parsedScore+"";
                }catch (Exception e){
                    ToastUtils.showToast(activity,"请输入正确的数字格式！");
                    return;
                }
                // Writes the shared bean first and then the visible cell.
                subpro.setOldscore(score);
                textView.setText(score);
            }

            @Override
            public void onCancel() {
                // Re-sets the existing value and redraws the cell, leaving the score unchanged.
                subpro.setOldscore(subpro.getOldscore());
                textView.setText(subpro.getOldscore());
            }
        });
    }
}
