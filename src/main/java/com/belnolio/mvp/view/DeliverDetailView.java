/*
 * Shows one outbound delivery order: a header of order fields, a paged list of its items, and a
 * button that either posts the outbound for every item or confirms picking with the device
 * location, depending on the user's role. createView inflates and binds the layout, then initViews
 * starts a location request, reads the saved login to pick the role, and asks the presenter for
 * the header and the first list page. setPresenter must run before createView, because initViews
 * calls the presenter at once. Results come back through the show callbacks, which read the
 * response body on the calling thread and then update views on the UI thread. Any 401 sends the
 * user to LoginActivity and closes the screen. The item list is the shared state: pages are
 * appended to it, onActivityResult marks items as put with a stock id, and the outbound button
 * posts only when every item is put.
 */
package com.belnolio.mvp.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.activity.LoginActivity;
import com.belnolio.adapter.DeliverDetailAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.PermissionHelper;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.DeliverDetailListObj;
import com.belnolio.obj.DeliverDetailObj;
import com.belnolio.obj.LoginInfo;
import com.belnolio.obj.OutUnDoObj;

import app.callback.GroupView;
import app.presenter.FilePresenter;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view side for the FilePresenter. The presenter's download and post calls report back
 * through the GroupView callbacks below.
 */
public class DeliverDetailView extends BaseMessageView implements GroupView {
    View rootView;
    @BindView(R.id.dd_top_layout)
    LinearLayout ddTopLayout;
    @BindView(R.id.dd_lv)
    PullToRefreshListView ddLv;
    @BindView(R.id.dd_confirm)
    TextView ddConfirm;
    @BindView(R.id.dd_receiver_confirm)
    TextView ddReceiverConfirm;
    @BindView(R.id.dd_code_name)
    TextView ddCodeName;
    @BindView(R.id.dd_code_content)
    TextView ddCodeContent;
    @BindView(R.id.dd_outwh_name)
    TextView ddOutwhName;
    @BindView(R.id.dd_outwh_content)
    TextView ddOutwhContent;
    @BindView(R.id.dd_businesstype_name)
    TextView ddBusinesstypeName;
    @BindView(R.id.dd_businesstype_content)
    TextView ddBusinesstypeContent;
    @BindView(R.id.dd_reasons_name)
    TextView ddReasonsName;
    @BindView(R.id.dd_reasons_content)
    TextView ddReasonsContent;
    @BindView(R.id.dd_pickerid_name)
    TextView ddPickeridName;
    @BindView(R.id.dd_pickerid_content)
    TextView ddPickeridContent;
    @BindView(R.id.dd_createtime_name)
    TextView ddCreatetimeName;
    @BindView(R.id.dd_createtime_content)
    TextView ddCreatetimeContent;
    View loadMoreView;

    /**
     * Static, so one value is shared by every instance. onActivityResult uses it as an index into
     * itemList, so it must point at a loaded row when a result with request code 100 arrives.
     */
    public static int selectedIndex;
    /**
     * Pages are 1-based. The first request uses 1, and each load-more asks for the next page and
     * raises it only once that page arrives, so a failed page is asked for again.
     */
    private int pageNo = 1;
    /**
     * List row to scroll to after a page is appended. It is worked out in showDetailList.
     */
    private int scrollPosition = 0;
    /**
     * True until the first non-empty page is shown. It stops that page from raising pageNo and
     * picks the empty-list toast.
     */
    private boolean firstPage = true;
    private DeliverDetailObj detail = new DeliverDetailObj();
    private DeliverDetailListObj detailList = new DeliverDetailListObj();
    /**
     * Every loaded row, in page order. The adapter is rebuilt over this list on each page. The
     * outbound button and onActivityResult read and change it.
     */
    private ArrayList<DeliverDetailListObj.DataBean.ListBean> itemList = new ArrayList<>();
    private DeliverDetailAdapter adapter;
    private EncryptedPreferences spHelper = new EncryptedPreferences(context);
    private LocationClient locationClient = null;
    /**
     * Holds longitude at index 0 and latitude at index 1 after conversion. Until a fix arrives,
     * latitude and longitude keep their default 0.0.
     */
    private double[] coordinates;
    private double latitude;
    public double longitude;
    private OutUnDoObj.DataBean.ListBean outItem;
    Activity activity;
    FilePresenter presenter;
    /**
     * Read once when the instance is built, so a token saved later is not seen by the outbound
     * request.
     */
    String authorization = spHelper.getString(CommonUtils.tokenKey);
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_search)
    ImageView titleSearch;
    @BindView(R.id.ll_parents_container)
    LinearLayout llParentsContainer;
    private LoginInfo loginInfo;
    /**
     * Set only when one of the login roles has the code M077. Otherwise it stays null and the
     * outbound button is shown.
     */
    private String roleCode;

    /**
     * The context must be an Activity, because it is cast here. requestLocation also casts it to
     * BaseActivity.
     */
    public DeliverDetailView(Context context, OutUnDoObj.DataBean.ListBean outItem) {
        super(context);
        this.outItem = outItem;
        activity = (Activity) context;
    }

    /**
     * Callback errors may arrive off the UI thread, so the dialog and toast work is posted to it.
     */
    @Override
    public void showPickingError(final Throwable ex) {
        activity.runOnUiThread(() -> {
            LoadingDialog.dismissLoading();
            ToastUtils.showToast(context, "请求数据失败：" + ex.toString());
        });
    }

    @Override
    public void showDeliverDetailError(final Throwable ex) {
        activity.runOnUiThread(() -> {
            LoadingDialog.dismissLoading();
            ToastUtils.showToast(context, "请求数据失败：" + ex.toString());
        });
    }

    /**
     * Only the refresh spinner is stopped here, because list pages are loaded without the loading
     * dialog.
     */
    @Override
    public void showDetailListError(final Throwable ex) {
        activity.runOnUiThread(() -> {
            ddLv.onRefreshComplete();
            ToastUtils.showToast(context, "请求数据失败：" + ex.toString());
        });
    }

    /**
     * Asks for fine location, then takes one fix. The result goes only into longitude and
     * latitude, which the picking confirmation sends. If permission is denied, nothing runs and
     * both stay 0.0.
     */
    private void requestLocation() {
        ((BaseActivity) context).checkAndLoad(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionHelper.RequestCallback() {
            @Override
            public void onGranted() {
                // The client is made once and reused on later grants.
                if (locationClient == null) {
                    locationClient = new LocationClient(context);
                }
                LocationClientOption option = new LocationClientOption();
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
                option.setOpenGps(true);//是否打开gps
                option.setCoorType("bd09ll");//设置返回值的坐标类型。
                option.setProdName("LocationDw");//设置产品线名称
                option.setIsNeedAddress(true);
                option.setAddrType("all");
                locationClient.setLocOption(option);
                locationClient.start();

                // The listener stops the client after the first callback, whether or not it got a
                // fix, so each call yields at most one reading.
                locationClient.registerLocationListener(new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        // Only these three location type codes count as a fix. The point is
                        // converted from bd09 to WGS84 before it is stored. Any other code shows a
                        // toast and keeps the old coordinates.
                        if (bdLocation.getLocType() == 61 || bdLocation.getLocType() == 161 || bdLocation.getLocType() == 66) {
                            coordinates = CoordTransform.bd09ToWgs84(bdLocation.getLongitude(), bdLocation.getLatitude());
                            longitude = coordinates[0];
                            latitude = coordinates[1];
                            locationClient.stop();
                        } else {
                            ToastUtils.showToast(context, "定位失败，请检查位置信息权限、GPS是否开启");
                            locationClient.stop();
                        }
                    }
                });
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
            }
        });
    }

    /**
     * Only one of the two buttons is visible, depending on roleCode as set in initViews.
     */
    @OnClick({R.id.dd_confirm, R.id.dd_receiver_confirm})
    public void onViewClicked(View view) {
        JSONArray array;
        switch (view.getId()) {
            case R.id.dd_confirm://出库
                array = new JSONArray();
                // Stops at the first row not yet put: the dialog is shown and no request is sent.
                // An empty itemList passes the loop and posts an empty array.
                for (int i = 0; i < itemList.size(); i++) {
                    if (itemList.get(i).getPut() == false) {
                        DialogUtils.showSingleButtonDialog(context, "请先完成所有物料出库!", 2, "提示", null);
                        return;
                    }
                    JSONObject json = new JSONObject();
                    try {
                        json.put("detailId", itemList.get(i).getId());
                        // The row id is sent both as detailId and as mtsId.
                        json.put("mtsId", itemList.get(i).getId());
                        json.put("stockId", itemList.get(i).getStockId());
                        json.put("num", itemList.get(i).getNum());
                        array.put(i, json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(10, TimeUnit.SECONDS);
                builder.writeTimeout(10, TimeUnit.SECONDS);
                builder.readTimeout(20, TimeUnit.SECONDS);
                OkHttpClient client = builder.build();
                MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
                bodyBuilder.setType(MultipartBody.FORM);
                // The whole array goes as one form field, serialized as a JSON string.
                bodyBuilder.addFormDataPart("detailId-stockId", array.toString());
                MultipartBody body = bodyBuilder.build();
                Request.Builder requestBuilder = new Request.Builder();
                // The order id and task id in the path come from the outItem passed to the
                // constructor.
                requestBuilder.url(CommonUtils.materielBaseUrl + "deliver/put/" + outItem.getId() + "/" + outItem.getTaskid() + "/pass");
                requestBuilder.addHeader("Authorization", authorization);
                requestBuilder.addHeader("ckuid", CommonUtils2.buildRequestHeaders().get("ckuid"));
                requestBuilder.post(body);
                client.newCall(requestBuilder.build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        activity.runOnUiThread(() -> {
                            LoadingDialog.dismissLoading();
                            ToastUtils.showToast(context, "请求数据失败：" + e.toString());
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read here on the OkHttp thread, because the UI-thread block
                        // below must not do network reads.
                        final String responseData = response.body().string();
                        activity.runOnUiThread(() -> {
                            LoadingDialog.dismissLoading();
                            // The status code is compared as a string, for example 401 becomes
                            // "401". A 200 is then judged by the JSON status field.
                            if ("401".equals("" + (response.code()))) {
                                Intent loginIntent = new Intent();
                                loginIntent.setClass(context, LoginActivity.class);
                                context.startActivity(loginIntent);
                                activity.finish();
                            } else if ("200".equals("" + (response.code()))) {
                                com.alibaba.fastjson.JSONObject jsonObject = JsonUtils.parseObject(responseData);
                                // A status of 0 means success and closes the screen. Any other
                                // status shows the server's msg text and keeps the screen open.
                                if (jsonObject.getInteger("status") == 0) {
                                    ToastUtils.showToast(context, "出库成功！");
                                    activity.finish();
                                } else {
                                    ToastUtils.showToast(context, jsonObject.getString("msg"));
                                }
                            } else {
                                DialogUtils.showSingleButtonDialog(context, "请求数据失败，请联系代维管理员！", 2, "提示", null);
                            }
                        });
                    }
                });
                break;
            // Sends the current coordinates as strings, for example "0.0" if no fix has arrived
            // yet. The result returns through showPickingResult.
            case R.id.dd_receiver_confirm://确认领料
                Map<String, String> map = new HashMap<>();
                map.put("lon", "" + longitude);//经度	string
                map.put("lat", "" + latitude);//纬度	string
                presenter.postForm(CommonUtils.materielBaseUrl + "deliver/confirm/picking/" + outItem.getId() + "/" + outItem.getTaskid(), map);

                break;
        }
    }

    /**
     * The location request starts first, so a fix may be ready before the user taps confirm.
     */
    private void initViews() {
        requestLocation();
        //获取登录接口用户信息
        String loginmsg = spHelper.getString(CommonUtils.loginBodyKey);
        loginInfo = InstanceHolder.getInstance().fromJson(loginmsg, LoginInfo.class);
        // Scans every role. A match on M077 at any position sets roleCode.
        for (int i = 0; i < loginInfo.value.roles.size(); i++) {
            if (loginInfo.value.roles.get(i).roleCode.equals("M077")) {
                roleCode = "M077";
            }
        }
        // For role M077 the receiver button replaces the outbound button. INVISIBLE keeps each
        // button's space in the layout.
        if ("M077".equals(roleCode)) {
            ddConfirm.setVisibility(View.INVISIBLE);
            ddReceiverConfirm.setVisibility(View.VISIBLE);
        } else {
            ddConfirm.setVisibility(View.VISIBLE);
            ddReceiverConfirm.setVisibility(View.INVISIBLE);
        }

        //上拉加载布局
        loadMoreView = View.inflate(context, R.layout.footer_item, null);
        loadMoreView.setVisibility(View.GONE);
        TextView textView = ViewFinder.findView(loadMoreView, R.id.footer_textview);
        textView.setText("上拉加载更多");

        //pulltorefreshlistview
        ddLv.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Load-more stays off until showDetailList learns that more rows exist.
        ddLv.setMode(PullToRefreshBase.Mode.DISABLED);
        ddLv.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        ddLv.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        ddLv.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        //加载更多
        ddLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for the page after pageNo. pageNo itself only rises when that page arrives,
                // so after a failed pull the same page is asked for again.
                presenter.downloadImage(CommonUtils.materielBaseUrl + "deliver/detail/list/" + outItem.getId() + "?&pageNo=" + (pageNo + 1) + "&rows=10");
            }
        });
        ddLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // A requestrandom query value is added to the header URL. The branch picks "&" if the URL
        // already has a query and "?" if not.
        String url = CommonUtils.materielBaseUrl + "deliver/" + outItem.getId() + "/" + outItem.getTaskid();
        if (url.contains("?")) {
            url = url + "&requestrandom=" + ApiRequest.generateRequestRandom();
        } else {
            url = url + "?requestrandom=" + ApiRequest.generateRequestRandom();
        }
        // Header and first page are requested together. Their replies come back separately,
        // through showDeliverDetail and showDetailList.
        presenter.downloadFile(url);
        //加载第一页列表
        presenter.downloadImage(CommonUtils.materielBaseUrl + "deliver/detail/list/" + outItem.getId() + "?&pageNo=" + pageNo + "&rows=10&requestrandom=" + ApiRequest.generateRequestRandom());
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_deliver_detail, null);
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    public void showDetailList(Response response) throws IOException {
        String data = null;
        try {
            data = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        final String finalData = data;
        activity.runOnUiThread(() -> {
            if ("401".equals("" + (response.code()))) {
                Intent loginIntent = new Intent();
                loginIntent.setClass(context, LoginActivity.class);
                context.startActivity(loginIntent);
                activity.finish();
            } else if ("200".equals("" + (response.code())) && finalData != null) {
                detailList = JsonUtils.parseBean(finalData, DeliverDetailListObj.class);
                if (detailList.getData().getList().size() > 0) {
                    // For role M077 every loaded row starts as put, so these users never need to
                    // pick a stock for each row.
                    if ("M077".equals(roleCode)) {
                        for (int i = 0; i < detailList.getData().getList().size(); i++) {
                            (detailList.getData().getList().get(i)).setPut(true);
                        }
                    }
                    itemList.addAll(detailList.getData().getList());
                    // The scroll target is worked out on the grown list. With 10 rows held and a
                    // new page of 10, the size is 20, so the target is 20 - 10 + 1 = 11.
                    scrollPosition = itemList.size() - detailList.getData().getList().size() + 1;
                    adapter = new DeliverDetailAdapter(context, itemList);
                    ddLv.setVisibility(View.VISIBLE);
                    ddLv.onRefreshComplete();
                    // More rows remain while fewer are held than the server's total. For example,
                    // a total of 25 after pages of 10 and 10 gives 20 < 25, so pull-from-end is
                    // turned on. After the third page, 25 is not below 25, so it is turned off.
                    if (itemList.size() < detailList.getData().getTotal()) {
                        ddLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    } else {
                        ddLv.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    // The first page is page 1, which pageNo already holds. Only later pages move
                    // it forward.
                    if (!firstPage) {
                        pageNo++;
                    }
                    firstPage = false;
                    // A new adapter is set over the whole list each time, which resets the scroll.
                    // The selection call that follows moves back toward the new rows.
                    ddLv.setAdapter(adapter);
                    if (!firstPage) {
                        ddLv.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
                    }
                } else {
                    // An empty page ends paging. The toast is shown only when nothing has loaded
                    // yet.
                    if (firstPage) {
                        ToastUtils.showToast(context, "暂无列表数据！");
                    }
                    ddLv.onRefreshComplete();
                    ddLv.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            } else {
                ddLv.onRefreshComplete();
                DialogUtils.showSingleButtonDialog(context, "请求数据失败，请联系代维管理员！", 2, "提示", null);
            }
        });
    }

    @Override
    public void showDeliverDetail(Response response) throws IOException {
        String data = null;
        try {
            data = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        final String finalData = data;
        activity.runOnUiThread(() -> {
            LoadingDialog.dismissLoading();
            if ("401".equals("" + (response.code()))) {
                Intent loginIntent = new Intent();
                loginIntent.setClass(context, LoginActivity.class);
                context.startActivity(loginIntent);
                activity.finish();
            } else if ("200".equals("" + (response.code())) && finalData != null) {
                detail = JsonUtils.parseBean(finalData, DeliverDetailObj.class);
                ddCodeContent.setText(detail.getData().getCode());
                ddOutwhContent.setText(detail.getData().getOutwhName());
                ddBusinesstypeContent.setText(detail.getData().getBusinessType());
                ddReasonsContent.setText(detail.getData().getReasons());
                ddPickeridContent.setText(detail.getData().getPickerId());
                ddCreatetimeContent.setText(detail.getData().getCreateTime());
            } else {
                DialogUtils.showSingleButtonDialog(context, "请求数据失败，请联系代维管理员！", 2, "提示", null);
            }
        });
    }

    @Override
    public void showPickingResult(Response response) throws IOException {
        // Unlike the list and detail callbacks, a body read failure here is not caught and is
        // passed to the caller.
        final String responseBody = response.body().string();
        activity.runOnUiThread(() -> {
            LoadingDialog.dismissLoading();
            if ("401".equals("" + (response.code()))) {
                Intent loginIntent = new Intent();
                loginIntent.setClass(context, LoginActivity.class);
                context.startActivity(loginIntent);
                activity.finish();
            } else if ("200".equals("" + (response.code()))) {
                com.alibaba.fastjson.JSONObject jsonObject = JsonUtils.parseObject(responseBody);
                if (jsonObject.getInteger("status") == 0) {
                    ToastUtils.showToast(context, "领料成功！");
                    activity.finish();
                } else {
                    ToastUtils.showToast(context, jsonObject.getString("msg"));
                }
            } else {
                DialogUtils.showSingleButtonDialog(context, "请求数据失败，请联系代维管理员！", 2, "提示", null);
            }
        });
    }

    /**
     * Must be forwarded by the host Activity. Request code 100 with a result marks the row at
     * selectedIndex as put and stores its stockId extra. This can make the outbound check pass
     * once every row is done.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            itemList.get(selectedIndex).setPut(true);
            itemList.get(selectedIndex).setStockId(data.getExtras().getString("stockId"));
            adapter.setList(itemList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Must be called before createView, because initViews sends its first requests through this
     * presenter.
     */
    public void setPresenter(FilePresenter presenter) {
        this.presenter = presenter;
    }
}
