/*
 * Shows a paged list of tasks fetched through the presenter's loadTaskList call. When a row is
 * tapped, it opens a screen chosen by orderCode, and sometimes by the row's workordertype, passing
 * the row's fields as intent extras. The owner calls createView, then setPresenter, then
 * reloadFirstPage, and pulling from the end requests the next page of 10. The presenter answers
 * through onResult, onError or onNoData, which append rows, roll back the page counter, or show
 * the empty layout and stop paging. The paging state lives in page, firstLoad, scrollPosition and
 * tasks.
 */
package com.belnolio.mvp.view;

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

import app.callback.ScanPresenter2;
import app.callback.ScanView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.DangerDealedActivity;
import com.belnolio.activity.ElctricYesDoDetailActivity;
import com.belnolio.activity.KaoHeBaoGaoActivity;
import com.belnolio.activity.KaoHeYesDoActivity;
import com.belnolio.activity.QualityDifDetailActivity;
import com.belnolio.activity.TroubleOverDetailActivity;
import com.belnolio.activity.TroubleYesDoActivity;
import com.belnolio.adapter.TroubleOrderAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.TroubleYesDo;

import java.util.ArrayList;

import org.json.JSONException;

public class TaskListView extends BaseMessageView implements ScanView {

    private PullToRefreshListView listView;
    private RelativeLayout emptyLayout;
    View loadMoreView;
    private com.belnolio.common.EncryptedPreferences prefs;
    /**
     * Page number, starting at 1, sent as a string. It is raised before each pull and lowered in
     * onError once a page has loaded.
     */
    private int page = 1;
    /**
     * True until a page loads successfully, and reset by reloadFirstPage. On the first load,
     * onError and onNoData show the empty layout instead of keeping rows.
     */
    private boolean firstLoad = true;
    private int scrollPosition = 0;
    /**
     * Holds the rows of every page loaded so far; only reloadFirstPage clears it. Tap routing
     * reads these rows by index.
     */
    private ArrayList<TroubleYesDo.TroubleYesDoObj> tasks = new ArrayList<>();
    private Bundle arguments;
    /**
     * Sent with every page request and used to choose the screen opened on a tap.
     */
    private String orderCode;
    private View rootView;
    private ScanPresenter2 presenter;

    public TaskListView(Context context, Bundle arguments) {
        super(context);
        this.prefs = new com.belnolio.common.EncryptedPreferences(this.context);
        this.arguments = arguments;
    }

    /**
     * Runs inside createView and overwrites any value that setOrderCode stored earlier, so an
     * override must be set after createView.
     */
    private void readOrderCode(){
        orderCode = arguments.getString("code");
    }

    private void initViews() {
        this.emptyLayout = ViewFinder.findView(rootView, R.id.empty_layout);
        loadMoreView = View.inflate(context, R.layout.load_more_layout, null);
        TextView textView = ViewFinder.findView(loadMoreView, R.id.load_text);
        textView.setText("上拉加载更多");
        this.loadMoreView.setVisibility(View.GONE);

        listView = ViewFinder.findView(rootView, R.id.list_view);
        ListView listViewItem = listView.getRefreshableView();
        listViewItem.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Pulling starts off; onResult turns on PULL_FROM_END only after a full page of 10.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                ++page;
                // The third and fourth arguments are always empty here. orderCode goes last on
                // every page request, including the one in reloadFirstPage.
                presenter.loadTaskList("wlbhandledalltasklist", prefs.getString(CommonUtils.phoneNumberKey), "", "", ""+page, "10", orderCode);
            }
        });

        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // the pull-to-refresh header occupies position 0
                int realPosition = position -1;
                // The size check means a tap on a row index beyond the loaded tasks does nothing.
                // If orderCode matches none of the branches below, a tap also does nothing.
                if (tasks.size() > realPosition && tasks.get(realPosition) != null) {
                    // The codes "002", "002_1" and "002_2" share one branch, and inside it the
                    // row's own workordertype picks the screen. Example: with orderCode "001" the
                    // routing jumps to the next branch; with orderCode "002" and a row typed
                    // "002_2", the quality screen opens.
                    if ("002".equals(orderCode) || "002_1".equals(orderCode) || "002_2".equals(orderCode)) {
                        if("002_2".equals(tasks.get(realPosition).getWorkordertype())){
                            Intent intent = new Intent(context, QualityDifDetailActivity.class);
                            // The extra key is the exact string "fragementType", and extras are
                            // matched by exact string.
                            intent.putExtra("fragementType", "QualityDifYesDoFragmentView");
                            intent.putExtra("id", tasks.get(realPosition).getId());
                            context.startActivity(intent);
                        }else {
                            // Every other row under the "002" codes opens the overview screen with
                            // the full task fields. Among these branches, only this one adds
                            // belongare as well as tagname, which is read directly as a field
                            // rather than through a getter.
                            Intent intent = new Intent();
                            intent.setClass(context, TroubleOverDetailActivity.class);
                            intent.putExtra("id", tasks.get(realPosition).getId());
                            intent.putExtra("ordertype", orderCode);
                            intent.putExtra("taskId", tasks.get(realPosition).getTaskid());
                            intent.putExtra("taskCode", tasks.get(realPosition).getTaskcode());
                            intent.putExtra("taskName", tasks.get(realPosition).getTaskname());
                            intent.putExtra("taskTypedis", tasks.get(realPosition).getTasktypedis());
                            intent.putExtra("dealMan", tasks.get(realPosition).getDealman());
                            intent.putExtra("taskDate", tasks.get(realPosition).getTaskdate());
                            intent.putExtra("dealTime", tasks.get(realPosition).getDealtime());
                            intent.putExtra("dealContent", tasks.get(realPosition).getDealcontent());
                            intent.putExtra("belongare", tasks.get(realPosition).getBelongare());
                            intent.putExtra("tagname", tasks.get(realPosition).tagname);
                            context.startActivity(intent);
                        }

                    } else if ("001".equals(orderCode)) {
                        Intent intent = new Intent();
                        intent.setClass(context, TroubleYesDoActivity.class);
                        intent.putExtra("id", tasks.get(realPosition).getId());
                        intent.putExtra("ordertype", orderCode);
                        intent.putExtra("taskId", tasks.get(realPosition).getTaskid());
                        intent.putExtra("taskCode", tasks.get(realPosition).getTaskcode());
                        intent.putExtra("taskName", tasks.get(realPosition).getTaskname());
                        intent.putExtra("taskTypedis", tasks.get(realPosition).getTasktypedis());
                        intent.putExtra("dealMan", tasks.get(realPosition).getDealman());
                        intent.putExtra("taskDate", tasks.get(realPosition).getTaskdate());
                        intent.putExtra("createdatedis", tasks.get(realPosition).getCreatedatedis());
                        intent.putExtra("dealContent", tasks.get(realPosition).getDealcontent());
                        context.startActivity(intent);
                    } else if ("501".equals(orderCode)) {
                        Intent intent = new Intent();
                        intent.setClass(context, DangerDealedActivity.class);
                        intent.putExtra("id", tasks.get(realPosition).getId());
                        intent.putExtra("ordertype", orderCode);
                        intent.putExtra("creatername", tasks.get(realPosition).getCreatername());
                        intent.putExtra("workordertypename", tasks.get(realPosition).getWorkordertypename());
                        intent.putExtra("proinsttaskstate", tasks.get(realPosition).getProinsttaskstate());
                        intent.putExtra("createdatedis", tasks.get(realPosition).getCreatedatedis());
                        intent.putExtra("taskcode", tasks.get(realPosition).getTaskcode());
                        intent.putExtra("taskName", tasks.get(realPosition).getTaskname());
                        context.startActivity(intent);
                    } else if ("500".equals(orderCode)) {//用电
                        Intent intent = new Intent();
                        intent.setClass(context, ElctricYesDoDetailActivity.class);
                        intent.putExtra("id", tasks.get(realPosition).getId());
                        intent.putExtra("taskId", tasks.get(realPosition).getTaskid());
                        intent.putExtra("taskCode", tasks.get(realPosition).getTaskcode());
                        intent.putExtra("ordertype", orderCode);
                        intent.putExtra("taskName", tasks.get(realPosition).getTaskname());
                        intent.putExtra("taskTypedis", tasks.get(realPosition).getTasktypedis());
                        intent.putExtra("createdatedis", tasks.get(realPosition).getCreatedatedis());
                        intent.putExtra("dealMan", tasks.get(realPosition).getDealman());
                        intent.putExtra("taskDate", tasks.get(realPosition).getTaskdate());
                        intent.putExtra("dealTime", tasks.get(realPosition).getDealtime());
                        intent.putExtra("dealContent", tasks.get(realPosition).getDealcontent());
                        intent.putExtra("belongare", tasks.get(realPosition).getBelongare());
                        context.startActivity(intent);
                    } else if ("905".equals(orderCode)) {
                        // Under "905", a row whose workordertype is "510" opens the report screen.
                        // It passes isyiban fixed to "0", along with pid, step and the lower-case
                        // key "taskid". Any other row opens KaoHeYesDoActivity with only id and
                        // ordertype.
                        if("510".equals(tasks.get(realPosition).getWorkordertype())){
                            Intent intent = new Intent();
                            intent.setClass(context, KaoHeBaoGaoActivity.class);
                            intent.putExtra("id", tasks.get(realPosition).getId());
                            intent.putExtra("ordertype", orderCode);
                            intent.putExtra("isyiban", "0");
                            intent.putExtra("pid", tasks.get(realPosition).getPid());
                            intent.putExtra("taskName", tasks.get(realPosition).getTaskname());
                            intent.putExtra("taskid", tasks.get(realPosition).getTaskid());
                            intent.putExtra("step", tasks.get(realPosition).getStep());
                            context.startActivity(intent);
                        }else {
                            Intent intent = new Intent();
                            intent.setClass(context, KaoHeYesDoActivity.class);
                            intent.putExtra("id", tasks.get(realPosition).getId());
                            intent.putExtra("ordertype", orderCode);
                            context.startActivity(intent);
                        }


                    }else if ("504".equals(orderCode)) {
                        Intent intent = new Intent();
                        intent.setClass(context, TroubleYesDoActivity.class);
                        intent.putExtra("id", tasks.get(realPosition).getId());
                        intent.putExtra("ordertype", orderCode);
                        intent.putExtra("taskId", tasks.get(realPosition).getTaskid());
                        intent.putExtra("taskCode", tasks.get(realPosition).getTaskcode());
                        intent.putExtra("taskName", tasks.get(realPosition).getTaskname());
                        intent.putExtra("taskTypedis", tasks.get(realPosition).getTasktypedis());
                        intent.putExtra("dealMan", tasks.get(realPosition).getDealman());
                        intent.putExtra("taskDate", tasks.get(realPosition).getTaskdate());
                        intent.putExtra("dealTime", tasks.get(realPosition).getDealtime());
                        intent.putExtra("dealContent", tasks.get(realPosition).getDealcontent());
                        context.startActivity(intent);
                    }
                }
            }
        });
    }


    /**
     * Shows a loading dialog, which onResult, onError or onNoData dismisses. It then hides the
     * list, resets the paging state and requests page 1. createView and setPresenter must have run
     * first.
     */
    public void reloadFirstPage(){
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        listView.setVisibility(View.GONE);
        page = 1;
        firstLoad = true;
        tasks.clear();
        presenter.loadTaskList("wlbhandledalltasklist", prefs.getString(CommonUtils.phoneNumberKey), "", "", ""+page, "10", orderCode);
    }


    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.refresh_list_layout, null);
        initViews();
        readOrderCode();
        return rootView;
    }

    /**
     * Changes the code used by later requests and by tap routing. It does not reload, so rows
     * already in tasks stay until reloadFirstPage runs.
     */
    public void setOrderCode(String orderCode){
        this.orderCode = orderCode;
    }



    public void setPresenter(ScanPresenter2 presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onResult(String result) throws JSONException {
            LoadingDialog.dismissLoading();
            // The whole response is parsed directly as TroubleYesDo, without a decryption or
            // status-code check; empty pages arrive through onNoData instead.
            TroubleYesDo message = InstanceHolder.getInstance().fromJson(result, TroubleYesDo.class);
            listView.setVisibility(View.VISIBLE);
            tasks.addAll(message.value);
            // The row index of the first new item, with one added for the header row. Example: the
            // first page of 10 gives 10 - 10 + 1 = 1; a second page of 10 gives 20 - 10 + 1 = 11.
            scrollPosition = tasks.size()-message.value.size()+1;
            // A fresh adapter over all rows resets the scroll position, which the selection call
            // below restores to the new rows.
            TroubleOrderAdapter listViewAdapter = new TroubleOrderAdapter(context, tasks);
            listView.onRefreshComplete();
            // A full page of 10 keeps pulling on; a shorter page turns it off, so no request is
            // made past the last partial page.
            if(message.value.size() >= 10) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }else {
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            firstLoad = false;
            listView.setAdapter(listViewAdapter);

            // firstLoad was set to false just above, so this runs after every successful page.
            if(!firstLoad) {
                listView.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
            }
    }

    @Override
    public void onError(Throwable error) {
        LoadingDialog.dismissLoading();
        listView.onRefreshComplete();
        // On the first load, the empty layout stands in for the list. After a page has loaded, the
        // counter drops back, so a failed pull for page 3 leaves page at 2 and the next pull asks
        // for page 3 again. No toast is shown here.
        if(firstLoad) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            --page;
        }
    }

    @Override
    public void onNoData() {
        LoadingDialog.dismissLoading();

        if(firstLoad) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        listView.onRefreshComplete();
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }
}
