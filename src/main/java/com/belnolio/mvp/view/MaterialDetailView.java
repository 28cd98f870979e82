/*
 * Shows one stock-in order as a header (code, creator, warehouse) plus a paged list of its
 * material rows, and opens a receive or put-away screen for each row. loadData resets state and
 * sends two presenter requests. Results come back through the overridden callbacks, which parse
 * JSON and post message codes to a Handler so that widgets change on the thread that built this
 * view. materialList, pageNo, totalCount and scrollPosition are shared by these callbacks and the
 * handler. setPresenter must be called before createView, because createView already starts
 * loading.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.callback.ImageUploadView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.LoginActivity;
import com.belnolio.activity.MaterialPutActivity;
import com.belnolio.activity.MaterialReceiveActivity;
import com.belnolio.adapter.MaterialDetailsAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.MaterialDetailsObj;
import app.presenter.FileRequestPresenter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaterialDetailView  extends BaseMessageView implements ImageUploadView{
    private PullToRefreshListView listView;
    private View rootView;
    /**
     * Page to request next from the detail list, starting at 1. It is raised before each pull-up
     * request and lowered again by message 403 when that request fails.
     */
    private int pageNo=1;
    /**
     * Row total that the server reports in data.total. It is compared with the size of
     * materialList to decide whether pull-up paging stays enabled.
     */
    private int totalCount;
    private MaterialDetailsAdapter adapter;
    private FileRequestPresenter presenter;
    Bundle arguments;
    private boolean firstLoad = true;
    /**
     * List position to scroll to after the adapter is rebuilt. It points at the first row of the
     * newest page, counting the pull-to-refresh header.
     */
    private int scrollPosition=0;
    /**
     * Holds rows from every page loaded so far. Only loadData clears it, and onActivityResult sets
     * the ok flags on its rows.
     */
    private ArrayList<MaterialDetailsObj> materialList = new ArrayList(); //接收所有物料
    /**
     * Last failure passed to onError, kept so that message 403 can show it on the handler thread.
     */
    private Throwable error;
    private EncryptedPreferences tokenStore;
    private TextView materialCodeText;
    private TextView creatorText;
    private TextView warehouseText;
    View emptyView;
    private String materialCode;  //物料编号 (工单编号)
    private String creatorName; //创建人名字
    private String warehouseName;  //仓库名字
    private Activity activity;

    /**
     * The context is cast to Activity, so only an Activity can host this view. arguments must
     * carry id, taskid and taskname, which the requests and item clicks read.
     */
    public MaterialDetailView(Context context,Bundle arguments) {
        super(context);
        this.arguments=arguments;
        tokenStore= new EncryptedPreferences(context);
        activity=(Activity) context;
    }

    private void initViews() {
        materialCodeText = (TextView) ViewFinder.find(rootView, R.id.materialCodeText);
        creatorText = (TextView) ViewFinder.find(rootView, R.id.creatorText);
        warehouseText = (TextView) ViewFinder.find(rootView, R.id.warehouseText);
        emptyView = View.inflate(context, R.layout.listview_footer, null);
        emptyView.setVisibility(View.GONE);
        ((TextView)ViewFinder.find(emptyView, R.id.footer_loading_text)).setText("上拉加载更多");
        listView = (PullToRefreshListView) ViewFinder.find(rootView, R.id.listview);
        listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Paging stays off until message 0 finds that the server has more rows than are loaded.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is raised before the request. Message 403 lowers it again if the
                // request fails while refreshing, so a retry asks for the same page.
                pageNo++;
                presenter.fetchFileStream(CommonUtils.materielStockinDetailUrl + "&Authorization=" + tokenStore.getString(CommonUtils.tokenKey) + "&orderId=" + arguments.getString("id") + "&pageNo=" + pageNo + "&rows=10");
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Under this task name, rows already marked ok or with server state 5 are refused,
                // so a received row cannot be opened twice.
                if(arguments.getString("taskname").equals("物料管理员现场领料")){
                    // PullToRefreshListView places its loading header at position 0, so position-1
                    // is the index into materialList.
                    if( materialList.get(position-1).isOk() || materialList.get(position-1).getState().equals("5")){
                        ToastUtils.showToast(activity,"已接收");
                        return;
                    }
                }
                // Same guard for the task name that leads to MaterialPutActivity, with state 9 as
                // the finished state.
                if(arguments.getString("taskname").equals("物料管理员确认入库")){
                    if( materialList.get(position-1).isOk() || materialList.get(position-1).getState().equals("9")){
                        ToastUtils.showToast(activity,"已入库");
                        return;
                    }
                }
                Intent intent=new Intent();
                // The task name picks the target screen. Any other name shows an error toast and
                // starts nothing.
                if(arguments.getString("taskname").equals("物料管理员现场领料")){
                    intent.setClass(context,MaterialReceiveActivity.class);
                }else if(arguments.getString("taskname").equals("物料管理员确认入库")){
                    intent.setClass(context,MaterialPutActivity.class);
                }else{
                    ToastUtils.showToast(activity,"工单流程错误 请联系代维平台");
                    return;
                }
                intent.putExtra("id", arguments.getString("id"));
                intent.putExtra("taskid", arguments.getString("taskid"));
                intent.putExtra("detail-id", materialList.get(position - 1).getId());
                intent.putExtra("code", materialList.get(position - 1).getCode());
                intent.putExtra("model", materialList.get(position - 1).getModel());
                intent.putExtra("type", materialList.get(position - 1).getType());
                intent.putExtra("num", materialList.get(position - 1).getNum());
                intent.putExtra("unit", materialList.get(position - 1).getUnit());
                intent.putExtra("packNum", materialList.get(position - 1).getPackNum());
                // onActivityResult matches request code 101 to mark the returned row as done.
                activity.startActivityForResult(intent,101);
            }
        });
        loadData();
    }

    /**
     * Clears the header texts, hides the list and drops all rows before requesting page 1, so a
     * reload never mixes old rows with new ones.
     */
    public void loadData(){
        materialCodeText.setText("物料编号：  " );
        creatorText.setText("创建人：  " );
        warehouseText.setText("仓库：  ");
        listView.setVisibility(View.GONE);
        pageNo = 1;
        firstLoad = true;
        materialList.clear();
        // The first request puts the order id in the URL path. The second asks for page 1 of 10
        // rows filtered by orderId. Both send the stored token as the Authorization query
        // parameter.
        presenter.downloadFile(CommonUtils.materielStockinUrl + "/" + arguments.getString("id") + "?&Authorization=" + tokenStore.getString(CommonUtils.tokenKey));
        presenter.fetchFileStream(CommonUtils.materielStockinDetailUrl + "&Authorization=" + tokenStore.getString(CommonUtils.tokenKey) + "&orderId=" + arguments.getString("id") + "&pageNo=" + pageNo + "&rows=10");
    }

    /**
     * Inflates the layout and wires the widgets. initViews ends by calling loadData, so the
     * presenter must already be set.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_material_detail, null);
        initViews();
        return rootView;
    }

    @Override
    public void onError(Throwable e) {
        // The error is stored and posted as 403, so the toast and the list changes run on the
        // handler's thread.
        this.error = e;
        handler.sendEmptyMessageDelayed(403, 0);
    }

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * creates this view. Codes: 0 means a list page is ready, 1 the header is ready, 401 the
     * session expired, 402 parsing failed, 403 a request failed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    listView.setVisibility(View.VISIBLE);
                    // Each page sets a new adapter over the same materialList, so the list is
                    // redrawn from the top and then scrolled.
                    adapter = new MaterialDetailsAdapter(context, materialList);
                    listView.onRefreshComplete();
                    // Example: with a total of 25 and 10 rows loaded, pull-up stays on. After the
                    // third page, 25 rows equal the total and paging is turned off.
                    if (materialList.size() < totalCount) {
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    } else {
                        listView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    // firstLoad is cleared before the check below, so the scroll to scrollPosition
                    // runs after every page.
                    firstLoad = false;
                    listView.setAdapter(adapter);
                    if (!firstLoad) {
                        listView.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
                    }
                    break;

                case 1:
                    materialCodeText.setText("物料编号：  " + materialCode);
                    creatorText.setText("创建人：  " + creatorName);
                    warehouseText.setText("仓库：  " + warehouseName);
                    break;

                case 401:
                    // Confirming opens LoginActivity and finishes the host activity. Cancelling
                    // leaves the screen as it is.
                    DialogUtils.showSingleButtonDialog(activity, "会话超时  请重新登录", 4, "提示", new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent();
                            intent.setClass(activity, LoginActivity.class);
                            activity.startActivity(intent);
                            activity.finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    break;

                case 402:
                    listView.onRefreshComplete();
                    ToastUtils.showToast(activity, "数据解析错误");
                    break;
                case 403:
                    // Only a pull-up request raises pageNo, so it is lowered only while the list
                    // is refreshing.
                    if (listView.isRefreshing())
                        pageNo--;
                    listView.onRefreshComplete();
                    ToastUtils.showErrorToast(context, error);
                default:
                    break;
            }
        }
    };


    // 物料明细列表
    @Override
    public void onDetailResponse(okhttp3.Response response) throws Exception {
        LoadingDialog.dismissLoading();
        // An HTTP 401 stops parsing and shows the re-login dialog instead.
        if ("401".equals("" + response.code())) {
            handler.sendEmptyMessageDelayed(401, 0L);
            return;
        }
        String json = response.body().string();
         JSONObject jsonObject = new JSONObject(json);
        try {
                // The body is expected to look like {data:{list:[...], total:n}}. Any missing
                // field throws JSONException, which posts 402.
                JSONObject mjsonobj = new JSONObject(jsonObject.getString("data"));
                JSONArray contentList = new JSONArray(mjsonobj.getString("list"));
                for (int i = 0; i < contentList.length(); ++i) {
                    MaterialDetailsObj userObject = new MaterialDetailsObj();
                    JSONObject c = contentList.getJSONObject(i);
                    userObject.setId(c.getString("id"));
                    userObject.setWorkCode(c.getString("workCode"));
                    userObject.setCode(c.getString("code"));
                    userObject.setType(c.getString("type"));
                    userObject.setModel(c.getString("model"));
                    userObject.setUnit(c.getString("unit"));
                    userObject.setNum(c.getString("num"));
                    userObject.setBatchNo(c.getString("batchNo"));
                    userObject.setPackNum(c.getString("packNum"));
                    userObject.setPackUnit(c.getString("packUnit"));
                    userObject.setState(c.getString("state"));
                    userObject.setTaskname(arguments.getString("taskname"));
                    // Every new row starts as not ok. Only onActivityResult sets the flag.
                    userObject.setOk(false);
                    materialList.add(userObject);
                }

                 // data is parsed a second time here to read total as an integer.
                 totalCount = Integer.parseInt(new JSONObject(jsonObject.getString("data")).getString("total"));
                // Example: a second page of 10 rows makes the list 20 long, giving 20 - 10 + 1 =
                // 11. That is the list position of the first new row once the header is counted.
                scrollPosition = materialList.size() - contentList.length()+1;
                handler.sendEmptyMessageDelayed(0, 0L);
        }catch (JSONException e){
                handler.sendEmptyMessageDelayed(402, 0L);
        }
    }


    //工单信息
    @Override
    public void onInfoResponse(okhttp3.Response response) throws Exception {
        LoadingDialog.dismissLoading();
        // Same 401 handling as in onDetailResponse.
        if ("401".equals("" + response.code())) {
            handler.sendEmptyMessageDelayed(401, 0L);
            return;
        }
        String json = response.body().string();
        JSONObject  jsonObject = new JSONObject(json);
        try {
            // workCode, materialManager and warehouse are read from data and fill the header texts
            // that message 1 shows.
            materialCode = new JSONObject(jsonObject.getString("data")).getString("workCode");
            creatorName = new JSONObject(jsonObject.getString("data")).getString("materialManager");
            warehouseName = new JSONObject(jsonObject.getString("data")).getString("warehouse");
        }catch (JSONException e){
            handler.sendEmptyMessageDelayed(402, 0L);
        }
        // Message 1 is posted after the try block, so it also follows a 402 when parsing fails.
        handler.sendEmptyMessageDelayed(1, 0L);
    }


    public void setPresenter(FileRequestPresenter presenter){
        this.presenter=presenter;
    }

    /**
     * Called by the host with results. Code 101 comes from a row opened by the item click, and a
     * null intent changes nothing. Each row whose id equals the returned result is marked ok and
     * the list is redrawn, so the click guard then refuses that row.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent){
        if(requestCode == 101 && intent!=null){
            Bundle bundle = intent.getExtras();
            String result = bundle.getString("result");  //result就是子页面回传回来的id结果
            for(int i=0;i<materialList.size();i++){
                if(result.equals(materialList.get(i).getId())){
                    materialList.get(i).setOk(true);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
