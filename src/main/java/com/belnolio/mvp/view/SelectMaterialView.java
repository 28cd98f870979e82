/*
 * Shows a searchable list of materials and returns the one the user picks, with a typed quantity,
 * to the calling Activity as its result. The user first picks a material type and then a spec
 * model from popup lists, each filled from a server reply; then a query loads the matching
 * materials ten rows per page. Pulling up at the end of the list loads the next page, which is
 * appended to materialList. The reply callbacks read the body on the calling thread and post all
 * UI work to the main thread; a 401 status sends the user to the login screen. createView and
 * setPresenter must both run before the user can tap anything, because the click handlers use the
 * bound views and the presenter.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

import app.callback.UploadView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.LoginActivity;
import com.belnolio.adapter.MaterialDialogAdapter;
import com.belnolio.adapter.SelectMaterialAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.MaterialDialogItem;
import com.belnolio.obj.MaterialTypeObj;
import com.belnolio.obj.SelectMaterialListObj;

import app.presenter.QueryPresenter;

import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择物料视图
 */
public class SelectMaterialView extends BaseMessageView implements UploadView {

    /**
     * Bound by ButterKnife when createView calls bind; each stays null until then.
     */
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_search)
    ImageView titleSearch;
    @BindView(R.id.ll_parents_container)
    LinearLayout llParentsContainer;
    @BindView(R.id.sm_material_type)
    TextView smMaterialType;
    @BindView(R.id.sm_material_type_content)
    TextView smMaterialTypeContent;
    @BindView(R.id.sm_material_type_img)
    ImageView smMaterialTypeImg;
    @BindView(R.id.sm_material_type_layout)
    RelativeLayout smMaterialTypeLayout;
    @BindView(R.id.sm_material_model)
    TextView smMaterialModel;
    @BindView(R.id.sm_material_model_content)
    TextView smMaterialModelContent;
    @BindView(R.id.sm_material_model_img)
    ImageView smMaterialModelImg;
    @BindView(R.id.sm_material_model_layout)
    RelativeLayout smMaterialModelLayout;
    @BindView(R.id.sm_query)
    TextView smQuery;
    @BindView(R.id.sm_lv)
    PullToRefreshListView smLv;

    /**
     * The Context passed to the constructor, cast so the picked result can be set and the screen
     * finished.
     */
    Activity activity;
    QueryPresenter presenter;
    /**
     * Read from the constructor Bundle and placed as path segments in every material-list query
     * URL.
     */
    private String warehouseId, businessType;

    Bundle params;
    View rootView;
    /**
     * The one open picker popup for a type or model; showSelectDialog replaces it, and the item
     * listeners dismiss it.
     */
    private Dialog typeDialog;
    View footerView;
    //选中的物料类型
    MaterialDialogItem.Data selectedType = new MaterialDialogItem().createData("", "", "", "");
    //选中的规格型号
    MaterialDialogItem.Data selectedModel = new MaterialDialogItem().createData("", "", "", "");

    /**
     * The most recently parsed page reply; its total decides whether another page may be pulled.
     */
    private SelectMaterialListObj listResult = new SelectMaterialListObj();

    /**
     * All rows loaded so far across pages, in server order; the query button clears it and
     * writeFile appends to it.
     */
    private ArrayList<SelectMaterialListObj.DataBean.ListBean> materialList = new ArrayList<>();
    //当前选中的物料
    private SelectMaterialListObj.DataBean.ListBean selectedMaterial = new SelectMaterialListObj.DataBean.ListBean();
    /**
     * The 1-based page number of the newest request; the pull listener raises it and the failure
     * paths lower it back.
     */
    private int pageNo = 1;
    private boolean firstLoad = true;
    /**
     * The list position to show after the adapter is rebuilt, pointing at the first row of the
     * newest page.
     */
    private int scrollPosition = 0;

    /**
     * The Bundle must hold "warehouseid" and "businesstype", and the Context must be an Activity,
     * or the cast throws.
     */
    public SelectMaterialView(Context context, Bundle params) {
        super(context);
        this.params = params;
        warehouseId = params.getString("warehouseid");
        businessType = params.getString("businesstype");
        activity = (Activity) context;
    }

    /**
     * Sets up the pull-to-load labels, the next-page listener and the row tap handling; createView
     * calls it after binding, since it uses smLv.
     */
    private void initListView() {
        footerView = View.inflate(context, R.layout.app_load_more_footer, null);
        footerView.setVisibility(View.GONE);
        TextView textView = ViewFinder.find(footerView, R.id.loading_text);
        textView.setText("上拉加载更多");
        smLv.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Pulling stays off until writeFile finds that the server has more rows than are loaded.
        smLv.setMode(PullToRefreshBase.Mode.DISABLED);

        smLv.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        smLv.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        smLv.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        //上拉加载下一页
        smLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the request, so a failed page must lower it again, which writeFile
                // and onFileError do.
                pageNo++;
                // Uses the same type and model codes as the first query, so each later page
                // continues the same result set.
                presenter.queryRecords(CommonUtils.materielBaseUrl + "materiel/list/" + warehouseId + "/" + businessType + "?&materielType=" + selectedType.codeValue + "&materielModel=" + selectedModel.codeValue + "&pageNo=" + pageNo + "&rows=10");
            }
        });

        //ListView的item点击事件
        smLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions run one ahead of materialList, so position 1 maps to
                // materialList[0].
                if (materialList.size() > position - 1 && materialList.get(position - 1) != null) {
                    selectedMaterial = materialList.get(position - 1);
                    // A material whose id already matches an mtsId in WriteMaterialView's
                    // selectedMaterials is refused with a notice and no quantity dialog.
                    if (WriteMaterialView.selectedMaterials.size() > 0) {
                        for (int i = 0; i < WriteMaterialView.selectedMaterials.size(); i++) {
                            if (WriteMaterialView.selectedMaterials.get(i).getMtsId().equals(selectedMaterial.getId())) {
                                DialogUtils.showSingleButtonDialog(context, "该物料已添加！", 2, "提示", null);
                                return;
                            }
                        }
                    }
                    // Only a new, non-duplicate material reaches the quantity prompt, with
                    // selectedMaterial already set for its save button.
                    showQuantityDialog();
                }
            }
        });
    }

    /**
     * Inflates the screen, binds the annotated fields and click handlers, then sets up the list;
     * returns the root for the host to show.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_select_material, null);
        ButterKnife.bind(this, rootView);
        initListView();
        return rootView;
    }

    /**
     * Asks for a quantity for selectedMaterial; saving puts the material fields and quantity in
     * the result Intent and finishes the Activity.
     */
    public void showQuantityDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);//可以取消
        // Clearing this flag lets the EditText in the AlertDialog open the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_quantity, null);

        dialog.setView(view);//将自定义的布局文件设置给dialog
        dialog.show();
        Window window = dialog.getWindow();
        // The layout is set on the window after show(), so the input and buttons are looked up
        // through the window, not through the inflated view.
        window.setContentView(R.layout.dialog_quantity);
        final EditText text = (EditText) window.findViewById(R.id.bd_dialog_quantity_input);
        final TextView save = (TextView) window.findViewById(R.id.bd_dialog_quantity_save);
        final TextView cancel = (TextView) window.findViewById(R.id.bd_dialog_quantity_cancel);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                 KeyEvent event) {
                // Only the first back press closes the dialog; returning false still lets the
                // default key handling run.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
                    dialog.dismiss();
                return false;
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty quantity leaves the dialog open; any other text is passed on as a
                // string without parsing.
                if (TextUtils.isEmpty(text.getText().toString())) {
                    ToastUtils.showToast(context, "请填写领取数量！");
                    return;
                }
                // The extras keys mtsId, num, unit, type and model are what the caller reads from
                // the result.
                Intent intent = new Intent();
                intent.putExtra("mtsId", selectedMaterial.getId());
                intent.putExtra("num", text.getText().toString());
                intent.putExtra("unit", selectedMaterial.getUnit());
                intent.putExtra("type", selectedMaterial.getType());
                intent.putExtra("model", selectedMaterial.getModel());
                // The result is set before finish so the caller receives RESULT_OK with these
                // extras.
                activity.setResult(Activity.RESULT_OK, intent);
                dialog.dismiss();
                activity.finish();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Closes the loading dialog and shows the error text; unlike onFileError it leaves pageNo and
     * the pull state as they are.
     */
    @Override
    public void onPathError(Throwable throwable) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismissLoading();
                ToastUtils.showToast(context, "请求数据失败：" + throwable.toString());
            }
        });
    }

    @Override
    public void onIoError(Throwable throwable) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismissLoading();
                ToastUtils.showToast(context, "请求数据失败：" + throwable.toString());
            }
        });
    }

    /**
     * Handles the three bound click targets: type list, model list, and the query.
     */
    @OnClick({R.id.sm_material_type_layout, R.id.sm_material_model_layout, R.id.sm_query})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sm_material_type_layout://物料类型
                presenter.loadMaterialNames(CommonUtils.materielBaseUrl + "common/materiel/materieltype");
                break;
            case R.id.sm_material_model_layout://规格型号
                // Models are requested by the chosen type's id, so without a type only a notice is
                // shown.
                if (!TextUtils.isEmpty(selectedType.id)) {
                    presenter.loadSpecModels(CommonUtils.materielBaseUrl + "common/materiel/materielmodel/" + selectedType.id);
                } else {
                    DialogUtils.showSingleButtonDialog(context, "请选择物料名称！", 2, "提示", null);
                }
                break;
            case R.id.sm_query:
                // Both codes must be set, since both go into the query URL; each missing one gets
                // its own notice.
                if (TextUtils.isEmpty(selectedType.codeValue)) {
                    DialogUtils.showSingleButtonDialog(context, "请选择物料名称！", 2, "提示", null);
                    return;
                } else if (TextUtils.isEmpty(selectedModel.codeValue)) {
                    DialogUtils.showSingleButtonDialog(context, "请选择规格型号！", 2, "提示", null);
                    return;
                }
                // A new query starts from page 1 with an empty list and the scroll reset, so
                // earlier results are dropped.
                materialList.clear();
                scrollPosition = 0;
                pageNo = 1;
                presenter.queryRecords(CommonUtils.materielBaseUrl + "materiel/list/" + warehouseId + "/" + businessType + "?&materielType=" + selectedType.codeValue + "&materielModel=" + selectedModel.codeValue + "&pageNo=" + pageNo + "&rows=10");
                break;
        }
    }

    /**
     * Parses a type-shaped reply into a picker; tapping an entry makes it selectedModel and shows
     * its label.
     */
    @Override
    public void writeBody(Response response) throws IOException {
        // The body is read before switching threads; the Runnable uses only this string.
        final String data = response.body().string();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismissLoading();
                // The status is compared as text; 401 opens LoginActivity and finishes this
                // screen, 200 fills the picker, and any other code shows a failure notice.
                if ("401".equals("" + response.code())) {
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    context.startActivity(intent);
                    activity.finish();
                } else if ("200".equals("" + response.code())) {
                    MaterialTypeObj obj = JsonUtils.fromJson(data, MaterialTypeObj.class);
                    if (obj.getData().size() > 0) {
                        final List<MaterialDialogItem.Data> list = new ArrayList<>();
                        for (MaterialTypeObj.DataBean dataBean : obj.getData()) {
                            list.add(new MaterialDialogItem().createData(dataBean.getId(), dataBean.getCodeValue(), dataBean.getLable(), dataBean.getParentId()));
                        }
                        showSelectDialog(list, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                typeDialog.dismiss();
                                // Tapping the entry whose id equals the current model's id just
                                // closes the popup and changes nothing.
                                if (selectedModel != null && selectedModel.id.equals(obj.getData().get(position).getId())) {
                                    return;
                                }
                                // The index into list matches the tapped position, since list was
                                // built in the same order as obj.getData().
                                selectedModel = list.get(position);
                                smMaterialModelContent.setText(selectedModel.lable);
                            }
                        });
                    }
                } else {
                    DialogUtils.showSingleButtonDialog(context, "请求数据失败，请联系代维管理员！", 2, "提示", null);
                }
            }
        });
    }

    /**
     * Handles a page of the material list: appends it, rebuilds the adapter, turns pulling on or
     * off and keeps the view on the new rows.
     */
    @Override
    public void writeFile(Response response) throws IOException {
        final String data = response.body().string();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismissLoading();
                if ("401".equals("" + response.code())) {
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    context.startActivity(intent);
                    activity.finish();
                } else if ("200".equals("" + response.code())) {
                    listResult = JsonUtils.fromJson(data, SelectMaterialListObj.class);
                    if (listResult.getData().getList().size() > 0) {
                        materialList.addAll(listResult.getData().getList());
                        // Points at the first new row, counting the one-row shift: with 10 loaded
                        // and a page of 10 added, 20 - 10 + 1 = 11.
                        scrollPosition = materialList.size() - listResult.getData().getList().size() + 1;
                        final SelectMaterialAdapter typeAdapter = new SelectMaterialAdapter(context, materialList);
                        smLv.setVisibility(View.VISIBLE);
                        smLv.onRefreshComplete();
                        // More rows remain while fewer than the total are loaded: total 25 allows
                        // pulls at 10 and 20 loaded, and none at 25.
                        if (materialList.size() < listResult.getData().getTotal()) {
                            smLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        } else {
                            smLv.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                        firstLoad = false;
                        // The new adapter covers the whole accumulated list and resets the scroll,
                        // so the selection step moves the view back to scrollPosition.
                        smLv.setAdapter(typeAdapter);
                        if (!firstLoad) {
                            smLv.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
                        }
                    } else {
                        // An empty page hides the list and stops pulling; materialList is kept as
                        // it was.
                        ToastUtils.showToast(context, "暂无数据！");
                        smLv.onRefreshComplete();
                        smLv.setMode(PullToRefreshBase.Mode.DISABLED);
                        smLv.setVisibility(View.GONE);
                    }
                } else {
                    // A failed pull lowers pageNo, so the next pull asks for the same page again:
                    // a failed page 3 returns it to 2.
                    if (smLv.isRefreshing()) {
                        pageNo--;
                        smLv.onRefreshComplete();
                    }
                    DialogUtils.showSingleButtonDialog(context, "请求数据失败，请联系代维管理员！", 2, "提示", null);
                }
            }
        });
    }

    /**
     * Parses a type-shaped reply into a picker; tapping an entry makes it selectedType and clears
     * the chosen model.
     */
    @Override
    public void writeChunk(Response response) throws IOException {
        final String data = response.body().string();

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismissLoading();
                if ("401".equals("" + response.code())) {
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    context.startActivity(intent);
                    activity.finish();
                } else if ("200".equals("" + response.code())) {
                    MaterialTypeObj obj = JsonUtils.fromJson(data, MaterialTypeObj.class);
                    if (obj.getData().size() > 0) {
                        final List<MaterialDialogItem.Data> list = new ArrayList<>();
                        for (MaterialTypeObj.DataBean dataBean : obj.getData()) {
                            list.add(new MaterialDialogItem().createData(dataBean.getId(), dataBean.getCodeValue(), dataBean.getLable(), dataBean.getParentId()));
                        }
                        showSelectDialog(list, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                typeDialog.dismiss();
                                // Tapping the current type again only closes the popup, so the
                                // chosen model is kept.
                                if (selectedType != null && selectedType.id.equals(obj.getData().get(position).getId())) {
                                    return;
                                }
                                selectedType = list.get(position);
                                smMaterialTypeContent.setText(selectedType.lable);
                                // A new type makes the old model invalid, so selectedModel goes
                                // back to empty and the label shows the prompt; the query then
                                // asks for a model again.
                                selectedModel = new MaterialDialogItem().createData("", "", "", "");
                                smMaterialModelContent.setText("请选择");
                            }
                        });
                    }
                } else {
                    DialogUtils.showSingleButtonDialog(context, "请求数据失败，请联系代维管理员！", 2, "提示", null);
                }
            }
        });
    }

    /**
     * Closes the loading dialog and, if a page pull was running, lowers pageNo and ends the
     * refresh before showing the error text.
     */
    @Override
    public void onFileError(Throwable throwable) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismissLoading();
                if (smLv.isRefreshing()) {
                    pageNo--;
                    smLv.onRefreshComplete();
                }
                ToastUtils.showToast(context, "请求数据失败：" + throwable.toString());
            }
        });
    }

    /**
     * Must be called before any tap, since the click and pull handlers call the presenter
     * directly.
     */
    public void setPresenter(QueryPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Shows list in a new popup stored in typeDialog, which the passed listener is expected to
     * dismiss on a tap.
     */
    private void showSelectDialog(List<MaterialDialogItem.Data> list, AdapterView.OnItemClickListener listener) {
        // Closing the earlier popup first keeps at most one picker on screen and typeDialog
        // pointing at the visible one.
        if (typeDialog != null) {
            typeDialog.dismiss();
        }
        typeDialog = new Dialog(context, R.style.select_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select, null);
        ListView lv = ViewFinder.find(view, R.id.dialog_select_lv);
        lv.setAdapter(new MaterialDialogAdapter(context, list));
        lv.setOnItemClickListener(listener);
        typeDialog.setContentView(view);
        typeDialog.show();
    }
}
