/*
 * Shows a paged list of pending orders of one AnciType and opens the right screen for a tapped
 * row. The host must call setPresenter before reload or any pull, and createView before either,
 * because both use the list and the AnciType that createView sets up. Each request asks for page
 * `page` with a page size of 10. showPageData decrypts the reply, appends the rows to `items` and
 * rebuilds the adapter over the whole list, while failures step the page counter back. Rows open a
 * detail or batch activity with request code 101, and onActivityResult recreates the host activity
 * when that code comes back.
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.AnciBatchActivity;
import com.belnolio.activity.AnciDetailActivity;
import com.belnolio.adapter.OrderListAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.AnciUnDoObj;

import app.callback.ComparePresenter;
import app.callback.PageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AnciUnDoPageView extends BaseMessageView implements PageView {

    private View rootView;
    View footerView;
    private PullToRefreshListView listView;
    private RelativeLayout emptyLayout;
    /**
     * Number of the page asked for last, counted from 1. A pull raises it before the request, and
     * a failed or error reply lowers it again when it is above 1, so the next pull asks for the
     * same page.
     */
    private int page=1;
    /**
     * Stays true until a page loads with code "0", and reload sets it back. showEmptyState shows
     * the empty layout only while it is true.
     */
    private boolean firstLoad=true;
    /**
     * Position of the first new row in the list view, whose positions count one header row. For
     * example, with 10 rows shown and 10 more arriving, items holds 20, so the offset is 20 - 10 +
     * 1 = 11.
     */
    private int selectionOffset=0;
    /**
     * Rows of every page loaded since the last reload, in arrival order. The click handler indexes
     * this list, so it must match what the adapter shows.
     */
    private ArrayList<AnciUnDoObj.ValueBean> items=new ArrayList<>();
    private EncryptedPreferences requestHelper;
    Activity activity;
    private ComparePresenter presenter;
    private String anciType;
    private Bundle args;

    /**
     * The context is cast to Activity, so this view only works when hosted by an Activity. args
     * must not be null, because readArguments reads from it.
     */
    public AnciUnDoPageView(Context context, Bundle args) {
        super(context);
        this.args=args;
        this.requestHelper=new EncryptedPreferences(this.context);
        activity=(Activity) this.context;
    }

    private void readArguments(){
        anciType=args.getString("AnciType");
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
        // Loading more stays off until a page with at least 10 rows has arrived.
        this.listView.setMode(PullToRefreshBase.Mode.DISABLED);
        this.listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        this.listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        this.listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        this.listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number goes up before the request, and the error paths undo it if the
                // request fails.
                page++;
                // Arguments are the method name, the phone number stored under
                // CommonUtils.phoneNumberKey, an empty string, the AnciType, the page as text and
                // the page size "10".
                presenter.searchMeterOrders("xgxordermeterwaitlist",requestHelper.getString(CommonUtils.phoneNumberKey),"",anciType,page+"","10");
            }
        });
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // list positions are shifted by one header row
                if(items.size()>position-1&&null!=items.get(position-1)){
                    // Rows of type "ordinary" open the single-order detail screen, and rows of any
                    // other type open the batch screen with fewer extras.
                    if(items.get(position-1).getType().equals("ordinary")){
                        Intent intent = new Intent();
                        intent.setClass(context, AnciDetailActivity.class);
                        intent.putExtra("isrush",items.get(position-1).getIsrush());
                        intent.putExtra("taskOptType",items.get(position-1).getTaskOptType());
                        intent.putExtra("taskOptId",items.get(position-1).getTaskOptId());
                        intent.putExtra("orderid",items.get(position-1).getId());
                        intent.putExtra("orderurl",items.get(position-1).getOrderurl());
                        intent.putExtra("taskName",items.get(position-1).getTaskName());
                        intent.putExtra("type",items.get(position-1).getType());
                        intent.putExtra("dostatus",items.get(position-1).getDostatus());
                        intent.putExtra("ticketstate","undo");
                        // A row with no dostatus or an empty one only shows a toast, and the
                        // detail screen is not opened.
                        if(items.get(position-1).getDostatus()==null||items.get(position-1).getDostatus().equals("")){
                            ToastUtils.showToast(activity,"工单流程参数异常");
                            return;
                        }
                        // Request code 101 is what onActivityResult checks to rebuild the page
                        // after the detail screen closes.
                        activity.startActivityForResult(intent,101);
                    }else{
                        Intent intent = new Intent();
                        intent.setClass(context, AnciBatchActivity.class);
                        intent.putExtra("isrush",items.get(position-1).getIsrush());
                        intent.putExtra("orderid",items.get(position-1).getId());
                        intent.putExtra("orderurl",items.get(position-1).getOrderurl());
                        intent.putExtra("taskName",items.get(position-1).getTaskName());
                        intent.putExtra("type",items.get(position-1).getType());
                        intent.putExtra("id",items.get(position-1).getId());
                        intent.putExtra("ticketstate","undo");
                        activity.startActivityForResult(intent,101);
                    }
                }
            }
        });
    }
    
    /**
     * Hides both the list and the empty layout until the reply decides which one to show, then
     * asks again for page 1.
     */
    public void reload(){
        this.listView.setVisibility(View.GONE);
        this.emptyLayout.setVisibility(View.GONE);
        this.page=1;
        this.firstLoad=true;
        this.items.clear();
        presenter.searchMeterOrders("xgxordermeterwaitlist",requestHelper.getString(CommonUtils.phoneNumberKey),"",anciType,page+"","10");
    }

    /**
     * initViews needs rootView, so the inflate must come first. The AnciType is read only after
     * the listeners are set, and those read it only when a request fires.
     */
    public View createView() {
        rootView= LayoutInflater.from(context).inflate(R.layout.template_floating_layout, null);
        initViews();
        readArguments();
        return rootView;
    }

    public void setPresenter(ComparePresenter presenter) {
        this.presenter=presenter;
    }


    /**
     * The reply is JSON whose "param" field is decrypted with DesCipher into a second JSON object.
     * Its "code" selects the branch: "0" is data, "50" is no data, and any other value is an
     * error.
     */
    @Override
    public void showPageData(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject jObject=new JSONObject(result);
        DesCipher cipher= DesCipher.getInstance();
        String res = cipher.decrypt(jObject.getString("param"));
        JSONObject resJo=new JSONObject(res);
        if("0".equals(resJo.getString("code"))){
            AnciUnDoObj pageResult = InstanceHolder.getInstance().fromJson(res, AnciUnDoObj.class);
            listView.setVisibility(View.VISIBLE);
            items.addAll(pageResult.getValue());
            // scroll to the first newly loaded row
            selectionOffset=(items.size()-(pageResult.getValue().size()))+1;
            // A new adapter over the whole list replaces the old one, which resets the scroll
            // position. This is why the selection is set again afterwards.
            OrderListAdapter historyListAdapter=new OrderListAdapter(context, items);
            listView.onRefreshComplete();
            // A full page of 10 rows suggests more may follow, so pulling from the end is turned
            // on. For example, 7 rows turn it off and end the paging.
            if((pageResult.getValue().size())>=10){
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }else{
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            firstLoad=false;
            listView.setAdapter(historyListAdapter);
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
            // The toast with the mapped message is shown only when CommonUtils.redirectOnAuthError
            // returns true for this code.
            if(CommonUtils.redirectOnAuthError(context, resJo.optString("code"))){
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(resJo.getString("code")));
            }
        }
    }

    /**
     * Called when the request itself fails. It undoes the page step and stops the refresh spinner
     * so the user can pull again.
     */
    @Override
    public void showPageError(Throwable throwable) {
        LoadingDialog.dismissLoading();
        if(page>1){
            page--;
        }
        listView.onRefreshComplete();
        ToastUtils.showErrorToast(context,throwable);
    }

    /**
     * After the first page has shown, an empty reply only stops the spinner and turns loading more
     * off, so the rows already shown stay visible.
     */
    public void showEmptyState(){
        LoadingDialog.dismissLoading();
        if(firstLoad){
            emptyLayout.setVisibility(View.VISIBLE);
        }
        this.listView.onRefreshComplete();
        this.listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }
    /**
     * Works only if the host activity forwards its results here. Any result with code 101
     * recreates the whole activity whatever the resultCode, and the recreate is what refreshes the
     * list.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==101){
            activity.recreate();
        }
    }
}
