/*
 * Builds a material-requisition form. createView inflates and binds the layout, empties the shared
 * selectedMaterials list and reads the stored login's region id. Tapping the warehouse or
 * business-type row asks the router for a list. The showWarehouseList and showBusinessTypeList
 * callbacks read the body off the UI thread, then on the UI thread send the user to login on 401,
 * show a single-choice dialog on 200, or show an error. The demand row opens
 * SelectMaterialActivity with request code 100, and handleActivityResult appends each returned
 * material; submit validates every field, posts the form as JSON with OkHttp and finishes the
 * activity on success.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.callback.DownloadView;
import app.presenter.DownloadPresenter;

import com.belnolio.R;
import com.belnolio.activity.LoginActivity;
import com.belnolio.activity.SelectMaterialActivity;
import com.belnolio.adapter.AddMaterialAdapter;
import com.belnolio.adapter.LabelAdapter;
import com.belnolio.adapter.WarehouseListAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.LoginInfo;
import com.belnolio.obj.MaterialDetailVoObj;
import com.belnolio.obj.MaterialTypeObj;
import com.belnolio.obj.WarehouseListObj;
import com.belnolio.view.MyListView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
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
 * Keeps the form's choices between callbacks: warehouse and businessType start as empty beans and
 * are replaced only by a tap in a list dialog, while the static list collects the materials to
 * send.
 */
public class WriteMaterialView extends BaseMessageView implements DownloadView{

    @BindView(R.id.titleBack)
    ImageView titleBack;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.titleSearch)
    ImageView titleSearch;
    @BindView(R.id.llParentsContainer)
    LinearLayout llParentsContainer;
    @BindView(R.id.wm_warehouse_name)
    TextView wmWarehouseName;
    @BindView(R.id.wm_warehouse_name_content)
    TextView wmWarehouseNameContent;
    @BindView(R.id.wm_warehouse_name_img)
    ImageView wmWarehouseNameImg;
    @BindView(R.id.wm_warehouse_name_layout)
    RelativeLayout wmWarehouseNameLayout;
    @BindView(R.id.wm_businesstype_name)
    TextView wmBusinesstypeName;
    @BindView(R.id.wm_businesstype_name_content)
    TextView wmBusinesstypeNameContent;
    @BindView(R.id.wm_businesstype_namee_img)
    ImageView wmBusinesstypeNameeImg;
    @BindView(R.id.wm_businesstype_name_layout)
    RelativeLayout wmBusinesstypeNameLayout;
    @BindView(R.id.wm_explain_name)
    TextView wmExplainName;
    @BindView(R.id.wm_explain_name_content)
    EditText wmExplainNameContent;
    @BindView(R.id.wm_explain_name_layout)
    RelativeLayout wmExplainNameLayout;
    @BindView(R.id.wm_demand_name)
    TextView wmDemandName;
    @BindView(R.id.wm_demand_name_content)
    TextView wmDemandNameContent;
    @BindView(R.id.wm_demand_name_img)
    ImageView wmDemandNameImg;
    @BindView(R.id.wm_demand_name_layout)
    RelativeLayout wmDemandNameLayout;
    @BindView(R.id.wm_lv)
    MyListView wmLv;

    /**
     * Inflated in createView and returned to the caller; every bound field below is looked up
     * inside it.
     */
    View rootView;

    private LoginInfo loginInfo;
    /**
     * Copied from the stored login in createView and used as the last path segment of the
     * warehouse URL, so region 12 gives .../common/warehouse/trip/12.
     */
    private String regionId;

    /**
     * Static, so SelectMaterialView can see what this form already lists; createView empties it, so
     * each form starts empty. handleActivityResult appends to it, and submit refuses to send while it is empty.
     */
    public static ArrayList<MaterialDetailVoObj> selectedMaterials=new ArrayList<>();

    /**
     * Read only during submit, for the picker id and the Authorization token.
     */
    private EncryptedPreferences prefs = new EncryptedPreferences(context);

    /**
     * 选中的仓库
     */
    WarehouseListObj.DataBean warehouse=new WarehouseListObj.DataBean();
    /**
     * 选中的用料类别
     */
    MaterialTypeObj.DataBean businessType=new MaterialTypeObj.DataBean();

    /**
     * Shared by both list dialogs: each show method dismisses the previous one before replacing
     * it, and the item listeners dismiss whatever this field holds at tap time.
     */
    private Dialog dialog;

    Bundle args;

    /**
     * Set through setRouter; onViewClicked dereferences it for the warehouse and business-type
     * rows, so it must be set before either row is tapped.
     */
    DownloadPresenter router;

    Activity activity;

    public WriteMaterialView(Context context, Bundle args) {
        super(context);

        this.args = args;

        // The cast is needed for runOnUiThread, startActivityForResult and finish; a context that
        // is not an Activity throws ClassCastException here.
        this.activity=(Activity)context;

    }

    /**
     * Login info must already be stored under loginBodyKey. Its regionid is kept for the warehouse
     * URL, so this must run before any click.
     */
    public View createView(){

        // Inflated with a null parent, so the caller decides where the returned view is attached.
        rootView =  LayoutInflater.from(context).inflate(R.layout.view_write_material, null);
        // Fills the annotated fields and wires the click handler through
        // WriteMaterialView_ViewBinding; every view field is null until this runs.
        ButterKnife.bind(this,rootView);
        selectedMaterials.clear();

        String loginInfoJson = EncryptedPreferences.getInstance(context).getString(CommonUtils.loginBodyKey);

        loginInfo = InstanceHolder.getInstance().fromJson(loginInfoJson, LoginInfo.class);

        regionId=loginInfo.value.regionid;

        return rootView;
    }


    @Override
    public void onWarehouseListError(final Throwable e) {

        // Posted to the UI thread because the loading dialog and toast must be touched there;
        // dismissing the spinner makes the form usable again.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismissLoading();
                ToastUtils.showToast(context, "请求数据失败：" + e.toString());
            }
        });

    }

    @Override
    public void onBusinessTypeListError(final Throwable e) {

        // Same handling as the warehouse error: dismiss the spinner, then show the exception text.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismissLoading();
                ToastUtils.showToast(context, "请求数据失败：" + e.toString());
            }
        });

    }

    @Override
    public void showWarehouseList(final Response response) throws IOException {

        // The body is read here, before posting, because string() does blocking network I/O that
        // Android forbids on the main thread; a body can be read only once, so the runnable uses
        // the captured text.
        final String json = response.body().string();

        //注意使用UI线程
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismissLoading();
                // response.code() is made into text by prefixing "" and compared as a string. "401"
                // sends the user to LoginActivity and finishes this activity, "200" parses json,
                // and any other value only shows a message.
                if ("401".equals(""+ response.code())) {
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    context.startActivity(intent);
                    activity.finish();
                } else if ("200".equals("" + response.code())) {

                    final WarehouseListObj obj = JsonUtils.fromJson(json, WarehouseListObj.class);

                    // An empty list shows no dialog, and since the spinner is already gone the tap
                    // has no visible effect.
                    if(obj.getData().size()>0) {
                        showWarehouseDialog(obj.getData(), new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                dialog.dismiss();
                                // Tapping the warehouse already chosen does nothing, while the
                                // empty id of the initial bean lets any first tap through; with id
                                // "7" chosen, tapping "7" returns and tapping "9" replaces the
                                // bean and its label.
                                if(!TextUtils.isEmpty(warehouse.getId())&&warehouse.getId().equals(obj.getData().get(position).getId())){
                                    return;
                                }
                                warehouse=obj.getData().get(position);
                                wmWarehouseNameContent.setText(warehouse.getName());
                            }
                        });
                    }

                } else {
                    // Any status other than 401 and 200, such as 500, ends here and leaves the
                    // current choice unchanged.
                    DialogUtils.showSingleButtonDialog(context, "请求数据失败，请联系代维管理员！", 2, "提示", null);
                }
            }
        });

    }

    @Override
    public void showBusinessTypeList(final Response response) throws IOException {

        // Read before posting for the same reason as in showWarehouseList.
        final String json = response.body().string();

        //注意使用UI线程
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismissLoading();
                if ("401".equals(""+ response.code())) {
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    context.startActivity(intent);
                    activity.finish();
                } else if ("200".equals("" + response.code())) {

                    final MaterialTypeObj obj = JsonUtils.fromJson(json, MaterialTypeObj.class);

                    if(obj.getData().size()>0) {
                        showMaterialTypeDialog(obj.getData(), new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                dialog.dismiss();
                                // Repeat taps are detected by id, while the demand and submit
                                // checks test codeValue; the label shown comes from getLable.
                                if(!TextUtils.isEmpty(businessType.getId())&&businessType.getId().equals(obj.getData().get(position).getId())){
                                    return;
                                }
                                businessType=obj.getData().get(position);
                                wmBusinesstypeNameContent.setText(businessType.getLable());
                            }
                        });
                    }

                } else {
                    DialogUtils.showSingleButtonDialog(context, "请求数据失败，请联系代维管理员！", 2, "提示", null);
                }
            }
        });

    }

    @OnClick({R.id.wm_warehouse_name_layout, R.id.wm_businesstype_name_layout, R.id.wm_demand_name_layout, R.id.submit})
    public void onViewClicked(View view) {
        // One handler for the three rows and the submit button, dispatched on the clicked view's
        // id.
        switch (view.getId()) {
            case R.id.wm_warehouse_name_layout:
                // The region id read in createView selects which warehouses the request asks for.
                router.fetchResponse(CommonUtils.materielBaseUrl + "common/warehouse/trip/"+regionId);
                break;
            case R.id.wm_businesstype_name_layout:
                // The business-type request takes no parameter.
                router.downloadResponse(CommonUtils.materielBaseUrl + "common/businessType");
                break;
            case R.id.wm_demand_name_layout:
                // Both the label and the id are checked: the label stays "请选择" until a tap sets
                // it, and the id is empty in the initial bean.
                if("请选择".equals(wmWarehouseNameContent.getText().toString())||TextUtils.isEmpty(warehouse.getId())){
                    DialogUtils.showSingleButtonDialog(context, "请选择仓库！", 2, "提示", null);
                    return;
                }

                // The business type is validated by codeValue, which is the value passed on and
                // later sent to the server.
                if("请选择".equals(wmBusinesstypeNameContent.getText().toString())||TextUtils.isEmpty(businessType.getCodeValue())){
                    DialogUtils.showSingleButtonDialog(context, "请选择专业！", 2, "提示", null);
                    return;
                }

                Intent selectMaterialIntent = new Intent();
                selectMaterialIntent.setClass(context, SelectMaterialActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("warehouseid", warehouse.getId());
                bundle.putString("businesstype",businessType.getCodeValue());
                selectMaterialIntent.putExtras(bundle);

                // Request code 100 must match the check in handleActivityResult, or the returned
                // material is ignored.
                activity.startActivityForResult(selectMaterialIntent, 100);
                break;
            case R.id.submit:
                // Submit repeats the demand row's checks, then requires a non-empty explanation
                // and at least one material, in that order, so the first missing item is the one
                // reported.
                if("请选择".equals(wmWarehouseNameContent.getText().toString())||TextUtils.isEmpty(warehouse.getId())){
                    DialogUtils.showSingleButtonDialog(context, "请选择仓库！", 2, "提示", null);
                    return;
                }

                if("请选择".equals(wmBusinesstypeNameContent.getText().toString())||TextUtils.isEmpty(businessType.getCodeValue())){
                    DialogUtils.showSingleButtonDialog(context, "请选择专业！", 2, "提示", null);
                    return;
                }

                if(TextUtils.isEmpty(wmExplainNameContent.getText().toString())){
                    DialogUtils.showSingleButtonDialog(context, "请填写用料说明！", 2, "提示", null);
                    return;
                }


                if(selectedMaterials.size()==0){
                    DialogUtils.showSingleButtonDialog(context, "请添加物料！", 2, "提示", null);
                    return;
                }

                // Shown before the request is built; each network outcome dismisses it on the UI
                // thread.
                LoadingDialog.showLoadingDialog(context, "提交中...");

                Map<String, String> map = new HashMap<>();
                try {
                    JSONObject json = new JSONObject();

                    JSONArray detailArray = new JSONArray();

                    // Each selected material becomes one detail entry; num arrives as text from
                    // the result intent and is sent as a number, so "2.5" becomes 2.5.
                    for (int i = 0; i < selectedMaterials.size(); i++) {
                        JSONObject detail = new JSONObject();
                        detail.put("mtsId", selectedMaterials.get(i).getMtsId());
                        detail.put("num", Double.parseDouble(selectedMaterials.get(i).getNum()));
                        detailArray.put(i, detail);
                    }

                    // The form is one JSON object with five keys; pickerId comes from the stored
                    // person id, not from loginInfo.
                    json.put("businessType",businessType.getCodeValue());
                    json.put("detailVoList", detailArray);
                    json.put("pickerId", prefs.getString(CommonUtils.personIdKey));
                    json.put("reasons", wmExplainNameContent.getText().toString());
                    json.put("warehouseId", warehouse.getId());


                    map.put("deliverApply", json.toString());

                    String token = prefs.getString(CommonUtils.tokenKey);

                    // A new client is built for each submit, with 10 s connect and write timeouts
                    // and a 20 s read timeout.
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(10, TimeUnit.SECONDS);
                    builder.writeTimeout(10, TimeUnit.SECONDS);
                    builder.readTimeout(20, TimeUnit.SECONDS);

                    final OkHttpClient client = builder.build();

                    // The request body is the JSON text itself, sent with a UTF-8 JSON media type.
                    final RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

                    Request.Builder requestBuilder = new Request.Builder();

                    requestBuilder.url(CommonUtils.materielBaseUrl+"deliver/apply/put");

                    // The stored token is sent as it is, with no scheme prefix added here.
                    requestBuilder.addHeader("Authorization", token);
                    requestBuilder.addHeader("ckuid", CommonUtils2.buildRequestHeaders().get("ckuid"));
                    requestBuilder.post(formBody);

                    Request request = requestBuilder.build();
                    // enqueue runs the call on OkHttp's worker threads, so both callbacks post
                    // back to the UI thread before touching views.
                    client.newCall(request).enqueue(new Callback() {

                        @Override
                        public void onFailure(Call call, final IOException e) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.dismissLoading();
                                    ToastUtils.showToast(context, "请求数据失败：" + e.toString());
                                }
                            });

                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The result of string() is discarded. Only response.code() decides the
                            // outcome.
                            response.body().string();
                            //注意使用UI线程
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.dismissLoading();
                                    // A 401 sends the user to login and closes the form; 200
                                    // reports success and closes it; any other code keeps the form
                                    // open with its entries so it can be sent again.
                                    if ("401".equals(""+ response.code())) {
                                        Intent intent = new Intent();
                                        intent.setClass(context, LoginActivity.class);
                                        context.startActivity(intent);
                                        activity.finish();
                                    } else if ("200".equals("" + response.code())) {
                                        ToastUtils.showToast(context,"提交成功！");
                                        activity.finish();
                                    } else {
                                        DialogUtils.showSingleButtonDialog(context, "请求数据失败，请联系代维管理员！", 2, "提示", null);
                                    }
                                }
                            });

                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Must be called before the warehouse or business-type row is tapped.
     */
    public void setRouter(DownloadPresenter router){
        this.router=router;
    }


    /**
     * Takes the arguments of an activity result; only request code 100 with RESULT_OK and non-null
     * data adds a row, anything else is ignored.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data){
        if (requestCode == 100
                && resultCode == Activity.RESULT_OK
                && data != null) {

            try {

                // Builds one row from five string extras; an extra that is absent leaves its field
                // null.
                MaterialDetailVoObj vo=new MaterialDetailVoObj();

                vo.setMtsId(data.getStringExtra("mtsId"));
                vo.setNum(data.getStringExtra("num"));
                vo.setUnit(data.getStringExtra("unit"));
                vo.setType(data.getStringExtra("type"));
                vo.setModel(data.getStringExtra("model"));

                // Appended without checking for an existing mtsId, so choosing the same material
                // twice gives two rows and two detail entries.
                selectedMaterials.add(vo);

                // A new adapter over the whole list replaces the old one after each addition.
                AddMaterialAdapter materialAdapter=new AddMaterialAdapter(context,selectedMaterials);
                wmLv.setAdapter(materialAdapter);

            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Shows a bottom dialog listing the warehouses; the caller's listener receives the tap and
     * must dismiss the dialog itself.
     */
    private void showWarehouseDialog(List<WarehouseListObj.DataBean> data, AdapterView.OnItemClickListener onItemClickListener) {

        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new Dialog(context, R.style.BottomDialog);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.include_search_dialog, null);

        //设置listview
        ListView searchList= (ListView) ViewFinder.find(dialogView, R.id.search_list);

        WarehouseListAdapter adapter = new WarehouseListAdapter(context, data);

        searchList.setAdapter(adapter);
        searchList.setOnItemClickListener(onItemClickListener);

        dialog.setContentView(dialogView);

        dialog.show();

    }

    /**
     * Same layout and flow as showWarehouseDialog, with LabelAdapter listing business types.
     */
    private void showMaterialTypeDialog(List<MaterialTypeObj.DataBean> data, AdapterView.OnItemClickListener onItemClickListener) {

        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new Dialog(context, R.style.BottomDialog);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.include_search_dialog, null);

        //设置listview
        ListView searchList= (ListView) ViewFinder.find(dialogView, R.id.search_list);

        LabelAdapter adapter = new LabelAdapter(context, data);
        searchList.setAdapter(adapter);
        searchList.setOnItemClickListener(onItemClickListener);

        dialog.setContentView(dialogView);

        dialog.show();

    }

}
