/*
 * Shows a paged list of project-parameter work orders, pending or handled according to the inType
 * argument, and opens the matching detail screen for each row. createView builds the widgets and
 * picks the list API. loadData resets paging and asks the SearchPresenter for page 1 of 10 rows,
 * and each pull-up asks for the next page. Replies arrive in onData as JSON whose param field is
 * decrypted with DesCipher. The decrypted code decides whether rows are added, the empty state is
 * shown or an error toast appears. setPresenter must come before loadData and before any pull-up.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.SearchPresenter;
import app.callback.TokenView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.ProParaOverDetailActivity;
import com.belnolio.activity.ProjectParameterDetailActivity;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.adapter.ProParaListAdapter;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.ProParaUnDoObj;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ProParaListView2 extends BaseMessageView implements TokenView {
    private PullToRefreshListView listView;
    private View rootView;
    private SearchPresenter presenter;
    /**
     * Next page to request. It is raised on each pull-up and lowered again when that request
     * fails.
     */
    private int pageNo = 1;
    private RelativeLayout emptyLayout;
    /**
     * True until the first successful page arrives. It decides whether an empty reply shows
     * emptyLayout and whether a failure lowers pageNo.
     */
    private boolean firstLoad = true;
    /**
     * List position of the first row of the newest page, with the pull-to-refresh header counted.
     */
    private int scrollPosition = 0;
    View footerView;
    private ArrayList <ProParaUnDoObj.ValueBean> itemList = new ArrayList<>();   // 数据源
    /**
     * Starts as the pending-list API. initListApi replaces it only when inType is 0 or 1.
     */
    private String listApi = "gcgdwaitlist";
    private String inType;// 0未办理，1已办理

    private EncryptedPreferences prefs;   // 读取配置
    Activity activity;
    private Bundle arguments;

    /**
     * The context is cast to Activity, so only an Activity can host this view.
     */
    public ProParaListView2(Context context,Bundle arguments) {
        super(context);
        this.arguments = arguments;
        prefs =new EncryptedPreferences(context);
        activity = (Activity) context;
    }

    /**
     * Any inType other than 0 or 1 keeps the pending-list API.
     */
    private void initListApi() {
        inType=arguments.getString("inType");
        if ("0".equals(inType)) {
            listApi="gcgdwaitlist";
        } else if("1".equals(inType)){
            listApi="gcgdhandedlist";
        }
    }

    private void initViews() {
        emptyLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.emptyLayout);
        footerView = View.inflate(context, R.layout.listview_footer, null);
        footerView.setVisibility(View.GONE);
        ((TextView)ViewFinder.find(footerView, R.id.footer_loading_text)).setText("上拉加载更多");
        listView = (PullToRefreshListView) ViewFinder.find(rootView, R.id.listview);
        listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo++;
                // The stored phone number identifies the user, the page size is 10, and the last
                // argument is passed empty.
                presenter.loadData(listApi, prefs.getString(CommonUtils.phoneNumberKey), pageNo + "", "10","");
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position-1 skips the pull-to-refresh header. The size check ignores clicks
                // beyond the loaded rows.
                if(itemList.size()>(position-1)&&itemList.get(position-1)!=null) {
                    Intent intent = null;
                    Bundle taskidbundle = null;
                    if("0".equals(inType)) {
                        intent = new Intent();
                        intent.setClass(context, ProjectParameterDetailActivity.class);
                        taskidbundle = new Bundle();
                        taskidbundle.putString("taskid",itemList.get(position-1).getTaskid());
                        taskidbundle.putString("tasktype",itemList.get(position-1).getTasktype());
                        taskidbundle.putString("status",itemList.get(position-1).getStatus());
                        intent.putExtras(taskidbundle);
                        // onActivityResult recreates the activity when it sees request code 100.
                        activity.startActivityForResult(intent, 100);
                    }else if("1".equals(inType)) {

                        intent = new Intent();
                        intent.setClass(context, ProParaOverDetailActivity.class);
                        taskidbundle = new Bundle();
                        taskidbundle.putString("taskid",itemList.get(position-1).getTaskid());
                        taskidbundle.putString("tasktype",itemList.get(position-1).getTasktype());
                        taskidbundle.putString("status",itemList.get(position-1).getStatus());
                        intent.putExtras(taskidbundle);
                        // onActivityResult does not handle request code 101, so returning from a
                        // handled order leaves the list as it was.
                        activity.startActivityForResult(intent, 101);
                    }
                }

            }
        });
    }

    /**
     * Hides the list and the empty layout and clears all rows before requesting page 1.
     */
    public void loadData(){
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        pageNo = 1;
        firstLoad = true;
        itemList.clear();
        presenter.loadData(listApi, prefs.getString(CommonUtils.phoneNumberKey), pageNo + "", "10","");
    }

    public View createView() {
        // initViews runs before initListApi. The refresh listener reads listApi only when it
        // fires, so it sees the API chosen here.
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_project_parameter_list2, null);
        initViews();
        initListApi();
        return rootView;
    }

    public void setPresenter(SearchPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onData(String response) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject jsonObject = new JSONObject(response);
        // The reply wraps an encrypted payload in param. The code and the rows are read from the
        // decrypted JSON.
        String param = jsonObject.getString("param");
        DesCipher descipher = DesCipher.getInstance();
        String decryptData = descipher.decrypt(param);        //解密
        jsonObject = new JSONObject(decryptData);
        // Code 0 adds rows, code 50 means there are no rows, and any other code is treated as an
        // error.
        if ("0".equals(jsonObject.getString("code"))) {
            ProParaUnDoObj pro = InstanceHolder.getInstance().fromJson(decryptData, ProParaUnDoObj.class);
            itemList.addAll(pro.getValue());
            // Example: a second page of 10 rows gives 20 - 10 + 1 = 11, the position of the first
            // new row after the header.
            scrollPosition = itemList.size() - pro.getValue().size()+1;
            ProParaListAdapter adapter = new ProParaListAdapter(context,itemList);
            listView.setVisibility(View.VISIBLE);
            listView.onRefreshComplete();
            // No total is sent, so a page of 10 or more rows is taken to mean more may follow. A
            // page of 7 rows turns paging off.
            if ((pro.getValue()).size() >= 10) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            } else {
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            firstLoad = false;
            listView.setAdapter(adapter);
            if (!firstLoad) {
                listView.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
            }
        } else if("50".equals(jsonObject.getString("code"))){

            showEmpty();
        }else {
            // pageNo is lowered only when a later page fails, so the next pull-up asks for that
            // same page again.
            if (!firstLoad && pageNo > 1) {
                pageNo--;
            }
            listView.onRefreshComplete();
            // The error toast appears only when redirectOnAuthError returns true.
            if(CommonUtils.redirectOnAuthError(context, jsonObject.optString("code"))){
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonObject.getString("code")));
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        LoadingDialog.dismissLoading();
        // Same page rollback as in the error branch of onData.
        if (!firstLoad && pageNo > 1) {
            pageNo--;
        }
        listView.onRefreshComplete();
        ToastUtils.showErrorToast(context, e);
    }


    /**
     * emptyLayout appears only when nothing has loaded yet. An empty later page just ends the
     * refresh and turns paging off.
     */
    public void showEmpty() {
        LoadingDialog.dismissLoading();
        if (firstLoad) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        listView.onRefreshComplete();
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

   //处理子activity传回的值
    public void onActivityResult(int requestCode, int resultCode, Intent intent){
      if(requestCode == 100){
          // Restarts the host activity after a pending order's detail screen returns, which
          // reloads the list.
          activity.recreate();
      }
    }

}
