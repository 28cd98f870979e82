/*
 * Shows a paged list of finished expense reviews and opens the detail screen for a tapped row.
 * setPresenter and createView must both run before reload or any pull, since both use the
 * presenter and the list. Each request asks for page `page` with a page size of 10. parseResult
 * decrypts the reply, appends the rows to `items`, rebuilds the adapter and turns loading more on
 * or off by page size. Errors step the page counter back, and an empty reply hands over to
 * showEmptyState.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.ExpenseDetailActivity;
import com.belnolio.adapter.ExpenseSettleAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.ExpenseYesDoObj;

import app.callback.SimplePresenter3;
import app.callback.SimpleView2;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpenseYesDoPageView extends BaseMessageView implements SimpleView2 {

    private View rootView;
    View footerView;
    private PullToRefreshListView listView;
    private RelativeLayout emptyLayout;
    /**
     * Page asked for last, counted from 1. It goes up before each pull and down again on failure
     * while above 1.
     */
    private int page=1;
    private boolean firstLoad=true;
    /**
     * Target row for setSelectionFromTop after a page is appended. With 20 rows held after a page
     * of 10, it is 20 - 10 + 1 = 11, the extra 1 being the header row.
     */
    private int selectionOffset=0;
    /**
     * All rows loaded since the last reload. The click handler reads it at position - 1.
     */
    private ArrayList<ExpenseYesDoObj.ValueBean> items=new ArrayList<>();
    private EncryptedPreferences requestHelper;
    private SimplePresenter3 presenter;

    public ExpenseYesDoPageView(Context context) {
        super(context);
        // Unlike the other list views, it does not cast the context to Activity, so any Context is
        // enough here.
        this.requestHelper=new EncryptedPreferences(this.context);
    }

    private void initViews() {
        emptyLayout= (RelativeLayout) ViewFinder.findView(rootView, R.id.empty_layout);
        footerView= View.inflate(context, R.layout.layout_load_more, null);
        footerView.setVisibility(View.GONE);
        TextView textView= (TextView) ViewFinder.findView(footerView, R.id.footer_text);
        textView.setText("上拉加载更多");
        this.listView= (PullToRefreshListView) ViewFinder.findView(rootView, R.id.list_view);
        ListView lv=this.listView.getRefreshableView();
        lv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Loading more starts off and is turned on only after a full page of 10 rows.
        this.listView.setMode(PullToRefreshBase.Mode.DISABLED);
        this.listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        this.listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        this.listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        this.listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter goes up before the request, and showError or a non-zero code takes
                // it back.
                page++;
                // Arguments are the method name, the stored phone number, an empty string, the
                // page as text and the page size "10".
                presenter.load("xgxfeereviewfinishlist",requestHelper.getString(CommonUtils.phoneNumberKey),"",page+"","10");
            }
        });
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // list positions are shifted by one header row
                if(items.size()>position-1&&null!=items.get(position-1)){
                    Intent intent = new Intent();
                    intent.setClass(context, ExpenseDetailActivity.class);
                    intent.putExtra("title",items.get(position-1).getTitle());
                    intent.putExtra("code",items.get(position-1).getCode());
                    intent.putExtra("reportdate",items.get(position-1).getReportDate());
                    intent.putExtra("orgname",items.get(position-1).getOrgname());
                    intent.putExtra("id",items.get(position-1).getId());
                    intent.putExtra("taskid",items.get(position-1).getTaskids());
                    // The current handler is passed empty and the ticket type is "yesdo", which
                    // marks the detail as opened from the finished list.
                    intent.putExtra("currentHandler","");
                    intent.putExtra("tickettype","yesdo");
                    // A plain startActivity with no request code, so returning from the detail
                    // does not reload this list.
                    context.startActivity(intent);
                }
            }
        });
    }
    
    /**
     * Resets paging and the row list, hides the list, and requests page 1 again. The list becomes
     * visible again only when parseResult gets code "0".
     */
    public void reload(){
        this.listView.setVisibility(View.GONE);
        this.page=1;
        this.firstLoad=true;
        this.items.clear();
        presenter.load("xgxfeereviewfinishlist",requestHelper.getString(CommonUtils.phoneNumberKey),"",page+"","10");
    }

    public View createView() {
        rootView= LayoutInflater.from(context).inflate(R.layout.template_floating_layout, null);
        initViews();
        return rootView;
    }

    public void setPresenter(SimplePresenter3 presenter) {
        this.presenter=presenter;
    }

    @Override
    public void parseResult(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject jObject=new JSONObject(result);
        DesCipher cipher= DesCipher.getInstance();
        String res = cipher.decrypt(jObject.getString("param"));
        JSONObject resJo=new JSONObject(res);
        if("0".equals(resJo.getString("code"))){
            ExpenseYesDoObj pageResult = InstanceHolder.getInstance().fromJson(res, ExpenseYesDoObj.class);
            listView.setVisibility(View.VISIBLE);
            items.addAll(pageResult.getValue());
            // scroll to the first newly loaded row
            selectionOffset=(items.size()-(pageResult.getValue().size()))+1;
            // A new adapter over all rows replaces the old one each time, so the scroll position
            // is set again below.
            ExpenseSettleAdapter  mAdapter=new ExpenseSettleAdapter(context, items);
            listView.onRefreshComplete();
            // Exactly 10 rows or more keeps loading more on, and fewer means the last page has
            // been reached.
            if((pageResult.getValue().size())>=10){
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }else{
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            firstLoad=false;
            listView.setAdapter(mAdapter);
            if(!firstLoad){
                ListView lv=listView.getRefreshableView();
                lv.setSelectionFromTop(selectionOffset, 0);
            }
        }else if("50".equals(resJo.getString("code"))){
            showEmptyState();
        }else {
            if(page>1){
                page--;
            }
            listView.onRefreshComplete();
            // The mapped error toast appears only when redirectOnAuthError returns true.
            if(CommonUtils.redirectOnAuthError(context, resJo.optString("code"))){
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(resJo.getString("code")));
            }
        }
    }

    @Override
    public void showError(Throwable throwable) {
        LoadingDialog.dismissLoading();
        if(page>1){
            page--;
        }
        listView.onRefreshComplete();
        ToastUtils.showErrorToast(context,throwable);
    }

    /**
     * The empty layout appears only while no page has loaded since the last reset. After that, an
     * empty page just ends loading more.
     */
    public void showEmptyState(){
        LoadingDialog.dismissLoading();
        if(firstLoad){
            emptyLayout.setVisibility(View.VISIBLE);
        }
        this.listView.onRefreshComplete();
        this.listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

}
