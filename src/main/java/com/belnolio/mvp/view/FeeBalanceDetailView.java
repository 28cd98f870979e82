/*
 * Shows a fee settlement detail screen: a collapsible header block filled from the launch Bundle,
 * plus titled tables of server-supplied cells. createView inflates the layout and initViews sends
 * the first request with code "000"; each success handler decrypts the reply with DesCipher,
 * parses it into AssessmentDetailObj and then asks the presenter for the next code, "001" through
 * "004", so the requests run one at a time in a chain. The table handlers turn rows into RowInfo
 * cells, append a titled RowGroup to tableSections and record a column count. The monthly-fee
 * handler makes no further request and instead builds one TableView per collected section.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.AppUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.AssessmentDetailObj;
import com.belnolio.tableview.CellInfo;
import com.belnolio.tableview.GridAdapter;
import com.belnolio.tableview.RowGroup;
import com.belnolio.tableview.RowInfo;
import com.belnolio.tableview.TableData;
import com.belnolio.tableview.TableView;
import com.belnolio.tableview.TextAdapter;

import app.callback.CommitView;
import app.presenter.DataPresenter3;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 费用结算详情：依次请求各费用表格并逐个展示
 * */
public class FeeBalanceDetailView extends BaseMessageView implements CommitView {
    View rootView;
    Bundle arguments;
    private EncryptedPreferences preferences;
    Activity activity;
    private ImageView toggleImage;
    private LinearLayout collapsibleContent;
    private TextView businessNameText;
    private TextView reportDateText;
    private TextView amountText;
    private TextView orgNameText;
    private TextView codeText;
    private LinearLayout tableContainer;
    /**
     * Sections collected across the chained handlers in arrival order; the monthly-fee handler
     * reads them all back by index when building the tables.
     */
    private List<RowGroup> tableSections;
    /**
     * Starts at 0 and is used both as the view id and as the insertion index in tableContainer,
     * going up by one per inflated table.
     */
    private int nextViewId;

    /**
     * Shared scratch list reused by every handler: it is cleared and refilled from each reply, so
     * it only ever holds the most recent response's rows.
     */
    private ArrayList<AssessmentDetailObj.ValueBean> valueBeans;

    /**
     * Each count is overwritten once per row inside its handler's loop, so it ends up as the cell
     * count of the last row in that table, e.g. rows of 5 and then 3 cells leave 3; with no rows
     * it keeps its previous value, 0 at first.
     */
    private int columnCount0 ;
    private int columnCount1 ;
    private int columnCount2 ;
    private int columnCount3 ;
    private TextView firstHeaderText;
    private TextView secondHeaderText;

    /**
     * The context must be an Activity because it is cast to one below; arguments supplies the
     * header texts and the ids sent with every request.
     */
    public FeeBalanceDetailView(Context context, Bundle arguments) {
        super(context);
        EncryptedPreferences.getInstance(this.context).getString(CommonUtils.phoneNumberKey);
        nextViewId = 0;
        tableSections = new ArrayList<>();
        valueBeans = new ArrayList<>();
        preferences = new EncryptedPreferences(this.context);
        // Throws ClassCastException when the view is created with a non-Activity context.
        this.activity = (Activity) this.context;
        this.arguments = arguments;
    }

    /**
     * Bundles the title view, table view, data and id of one rendered section; addTableView
     * creates one per table and keeps it only for that call.
     */
    public class TableItemHolder {
        private TextView titleView;
        private TableView tableView;
        private RowGroup tableData;
        private int viewId;
    }

    /**
     * Needs rootView from createView and a presenter from setPresenter, since it ends by sending
     * the first request.
     */
    private void initViews(){
        firstHeaderText=(TextView)ViewFinder.find(rootView,R.id.textFirstNum);
        secondHeaderText=(TextView)ViewFinder.find(rootView,R.id.textSecondName);
        toggleImage=(ImageView)ViewFinder.find(rootView,R.id.toggleImage);
        collapsibleContent=(LinearLayout) ViewFinder.find(rootView,R.id.collapsibleContent);
        // 初始化可折叠区域的数据
        businessNameText=(TextView)ViewFinder.find(rootView,R.id.businessName);
        businessNameText.setText(arguments.getString("businessName"));

        reportDateText=(TextView)ViewFinder.find(rootView,R.id.reportDate);
        reportDateText.setText(arguments.getString("reportdate"));

        amountText=(TextView)ViewFinder.find(rootView,R.id.amount);

        orgNameText=(TextView)ViewFinder.find(rootView,R.id.orgName);
        orgNameText.setText(arguments.getString("orgname"));

        codeText=(TextView)ViewFinder.find(rootView,R.id.code);
        codeText.setText(arguments.getString("code"));

        // 设置点击事件
        toggleImage.setOnClickListener(toggleClickListener);

        tableContainer=(LinearLayout)ViewFinder.find(rootView,R.id.table_container);
        // The same six values go with every request in the chain; only the last code differs,
        // starting here with "000".
        presenter.fetchListByType("xgxfeebalancemoredetail",
                preferences.getString(CommonUtils.phoneNumberKey),
                arguments.getString("id"),
                arguments.getString("taskid"),
                arguments.getString("businessType"),
                "000");
    }

    /**
     * Copies each RowInfo one-for-one into a CellInfo, keeping list order and tagging every cell
     * "expense"; an empty list gives an empty list.
     */
    private List<CellInfo> convertCells(List<RowInfo> rowInfos){
        List<CellInfo> cellInfos=new ArrayList<>();
        for(int i=0;i<rowInfos.size();i++){
            cellInfos.add(new CellInfo(rowInfos.get(i).isHighlighted(),
                    rowInfos.get(i).getLabel(),
                    rowInfos.get(i).getColumn(),
                    rowInfos.get(i).getRow(),
                    rowInfos.get(i).getRowSpan(),
                    rowInfos.get(i).getColumnSpan(),
                    "expense"
            ));
        }
        return cellInfos;
    }

    /**
     * Inflates without a parent, so the caller attaches the returned view; initViews must run
     * after rootView is assigned because every lookup uses it.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.financemonthreport, null);

        initViews();

        return rootView;
    }

    /**
     * Handles the reply titled as the third table, then requests code "004".
     */
    @Override
    public void onAssessmentTableLoaded(String result) throws JSONException {
        // Parse the encrypted response
        JSONObject resultObject = new JSONObject(result);
        String decryptedContent = DesCipher.getInstance().decrypt(resultObject.getString("param"));

        // Parse the decrypted content
        JSONObject param = new JSONObject(decryptedContent);
        // Only code "0" continues the chain; any other code stops it here, so none of the later
        // requests are sent.
        if ("0".equals(param.getString("code"))) {
            RowGroup row=new RowGroup();
            List<RowInfo> allItemRows=new ArrayList<>() ;

            AssessmentDetailObj obj = AppUtils.getInstance().fromJson(decryptedContent,
                    AssessmentDetailObj.class);

            // Cleared first so rows from an earlier reply are not mixed into this table.
            valueBeans.clear();
            valueBeans.addAll(obj.getValue());

            for(int a= 0;a< valueBeans.size();a++){
                List<RowInfo> rowInfos=new ArrayList<>() ;
                String line =valueBeans.get(a).getLineno();
                // The inner loop bound is this row's own cell count, so rows of different widths
                // are all read fully.
                columnCount2=valueBeans.get(a).getLinevalues().size();
                for(int b=0;b<columnCount2;b++){
                    RowInfo rowInfo = new RowInfo();

                    // The row's lineno is parsed as an int and stored through setColumn, while
                    // each cell's columnno goes through setRow; a non-numeric lineno throws
                    // NumberFormatException.
                    rowInfo.setColumn(Integer.parseInt(line));
                    rowInfo.setRow(valueBeans.get(a).getLinevalues().get(b).getColumnno());
                    // A cell is highlighted exactly when its tag is 0.
                    rowInfo.setHighlighted(valueBeans.get(a).getLinevalues().get(b).getTag() == 0);
                    rowInfo.setColumnSpan(valueBeans.get(a).getLinevalues().get(b).getColspan());
                    rowInfo.setRowSpan(valueBeans.get(a).getLinevalues().get(b).getRowspan());
                    rowInfo.setLabel(valueBeans.get(a).getLinevalues().get(b).getColumnvalue());
                    rowInfos.add(rowInfo);
                }
                allItemRows.addAll(rowInfos);
            }
            row.setRows(allItemRows);
            row.setTitle("三、月度代维考核结果");
            // Adding before the next request keeps tableSections in the same order as the chain.
            tableSections.add(row);
            // The next step in the chain; the request is sent only after this table has been
            // stored.
            presenter.fetchFourthList("xgxfeebalancemoredetail",
                    preferences.getString(CommonUtils.phoneNumberKey),
                    arguments.getString("id"),
                    arguments.getString("taskid"),
                    arguments.getString("businessType"),
                    "004");
        } else if (CommonUtils.redirectOnAuthError(context, param.optString("code"))) {
            // The toast appears only when CommonUtils.redirectOnAuthError returns true for this
            // non-"0" code; otherwise the failure passes silently.
            ToastUtils.showToast(context, CommonUtils.getErrorMessage(param.getString("code")));
        }
    }

    /**
     * Handles the reply titled as the second table, records its width in columnCount1 and requests
     * code "003".
     */
    @Override
    public void onPerVisitFeeTableLoaded(String encryptedResult)throws JSONException{
        // Parse the encrypted response
        JSONObject resultObject = new JSONObject(encryptedResult);
        String decryptedContent = DesCipher.getInstance().decrypt(resultObject.getString("param"));

        // Parse the decrypted content
        JSONObject param = new JSONObject(decryptedContent);
        if ("0".equals(param.getString("code"))) {
            RowGroup row=new RowGroup();
            List<RowInfo> allItemRows=new ArrayList<>() ;

            AssessmentDetailObj obj = AppUtils.getInstance().fromJson(decryptedContent,
                    AssessmentDetailObj.class);

            valueBeans.clear();
            valueBeans.addAll(obj.getValue());

            for(int a= 0;a< valueBeans.size();a++){
                List<RowInfo> rowInfos=new ArrayList<>() ;
                String line =valueBeans.get(a).getLineno();
                columnCount1=valueBeans.get(a).getLinevalues().size();
                for(int b=0;b<columnCount1;b++){
                    RowInfo rowInfo = new RowInfo();

                    rowInfo.setColumn(Integer.parseInt(line));
                    rowInfo.setRow(valueBeans.get(a).getLinevalues().get(b).getColumnno());
                    rowInfo.setHighlighted(valueBeans.get(a).getLinevalues().get(b).getTag() == 0);
                    rowInfo.setColumnSpan(valueBeans.get(a).getLinevalues().get(b).getColspan());
                    rowInfo.setRowSpan(valueBeans.get(a).getLinevalues().get(b).getRowspan());
                    rowInfo.setLabel(valueBeans.get(a).getLinevalues().get(b).getColumnvalue());
                    rowInfos.add(rowInfo);
                }
                allItemRows.addAll(rowInfos);
            }
            row.setRows(allItemRows);
            row.setTitle("二、代维按次服务量及费用计算表");
            tableSections.add(row);
            presenter.fetchThirdList("xgxfeebalancemoredetail",
                    preferences.getString(CommonUtils.phoneNumberKey),
                    arguments.getString("id"),
                    arguments.getString("taskid"),
                    arguments.getString("businessType"),
                    "003");
        } else if (CommonUtils.redirectOnAuthError(context, param.optString("code"))) {
            ToastUtils.showToast(context, CommonUtils.getErrorMessage(param.getString("code")));
        }

    }

    /**
     * Handles the reply titled as the first table, records its width in columnCount0 and requests
     * code "002".
     */
    @Override
    public void onAnnualFeeTableLoaded(String encryptedResult)throws JSONException{
        // Parse the encrypted response
        JSONObject resultObject = new JSONObject(encryptedResult);
        String decryptedContent = DesCipher.getInstance().decrypt(resultObject.getString("param"));

        // Parse the decrypted content
        JSONObject param = new JSONObject(decryptedContent);
        if ("0".equals(param.getString("code"))) {
            RowGroup row=new RowGroup();
            List<RowInfo> allItemRows=new ArrayList<>() ;

            AssessmentDetailObj obj = AppUtils.getInstance().fromJson(decryptedContent,
                    AssessmentDetailObj.class);

            valueBeans.clear();
            valueBeans.addAll(obj.getValue());

            for(int a= 0;a< valueBeans.size();a++){
                List<RowInfo> rowInfos=new ArrayList<>() ;
                String line =valueBeans.get(a).getLineno();
                columnCount0=valueBeans.get(a).getLinevalues().size();
                for(int b=0;b<columnCount0;b++){
                    RowInfo rowInfo = new RowInfo();

                    rowInfo.setColumn(Integer.parseInt(line));
                    rowInfo.setRow(valueBeans.get(a).getLinevalues().get(b).getColumnno());
                    rowInfo.setHighlighted(valueBeans.get(a).getLinevalues().get(b).getTag() == 0);
                    rowInfo.setColumnSpan(valueBeans.get(a).getLinevalues().get(b).getColspan());
                    rowInfo.setRowSpan(valueBeans.get(a).getLinevalues().get(b).getRowspan());
                    rowInfo.setLabel(valueBeans.get(a).getLinevalues().get(b).getColumnvalue());
                    rowInfos.add(rowInfo);
                }
                allItemRows.addAll(rowInfos);
            }
            row.setRows(allItemRows);
            row.setTitle("一、代维包年服务量及费用计算表");
            tableSections.add(row);
            presenter.fetchSecondList("xgxfeebalancemoredetail",
                    preferences.getString(CommonUtils.phoneNumberKey),
                    arguments.getString("id"),
                    arguments.getString("taskid"),
                    arguments.getString("businessType"),
                    "002");
        } else if (CommonUtils.redirectOnAuthError(context, param.optString("code"))) {
            ToastUtils.showToast(context, CommonUtils.getErrorMessage(param.getString("code")));
        }


    }

    /**
     * Fills the summary header from the reply's first rows instead of building a table, then
     * requests code "001"; it adds nothing to tableSections.
     */
    @Override
    public void onHeaderLoaded(String encryptedResult) throws JSONException{
        JSONObject resultObject = new JSONObject(encryptedResult);
        String decryptedContent = DesCipher.getInstance().decrypt(resultObject.getString("param"));

        // Parse the decrypted content
        JSONObject param = new JSONObject(decryptedContent);
        if ("0".equals(param.getString("code"))) {
            RowGroup row=new RowGroup();
            List<RowInfo> allItemRows=new ArrayList<>() ;

            AssessmentDetailObj obj = AppUtils.getInstance().fromJson(decryptedContent,
                    AssessmentDetailObj.class);

            valueBeans.clear();
            valueBeans.addAll(obj.getValue()); //将前几行的信息取出来分别设置到页面上
            // At least three rows are needed: the first cell of row 0 and of row 1 fill the two
            // header texts, and the third cell of row 2 supplies the amount.
            if (valueBeans != null && valueBeans.size() > 2) {
                firstHeaderText.setText(valueBeans.get(0).getLinevalues().get(0).getColumnvalue());
                secondHeaderText.setText(valueBeans.get(1).getLinevalues().get(0).getColumnvalue());
                // The amount is the text after the first colon, so "合计:1200" shows "1200"; text
                // without a colon leaves amountText unchanged.
                if(valueBeans.get(2).getLinevalues().get(2).getColumnvalue()!=null &&
                        valueBeans.get(2).getLinevalues().get(2).getColumnvalue().contains(":")) {
                    amountText.setText(valueBeans.get(2).getLinevalues().get(2).getColumnvalue().substring(
                            valueBeans.get(2).getLinevalues().get(2).getColumnvalue().indexOf(":") + 1));
                }
            }

            presenter.fetchFirstList("xgxfeebalancemoredetail",
                    preferences.getString(CommonUtils.phoneNumberKey),
                    arguments.getString("id"),
                    arguments.getString("taskid"),
                    arguments.getString("businessType"),
                    "001");
        } else if (CommonUtils.redirectOnAuthError(context, param.optString("code"))) {
            ToastUtils.showToast(context, CommonUtils.getErrorMessage(param.getString("code")));
        }
    }
    /**
     * Last step of the chain: dismisses the loading dialog, adds the fourth section and then
     * renders every collected section.
     */
    @Override
    public void onMonthlyFeeTableLoaded(String encryptedResult) throws JSONException{
        // Runs before parsing, so the dialog is dismissed whether the reply succeeds or fails.
        LoadingDialog.dismissLoading();

        JSONObject resultObject = new JSONObject(encryptedResult);
        String decryptedContent = DesCipher.getInstance().decrypt(resultObject.getString("param"));

        // Parse the decrypted content
        JSONObject param = new JSONObject(decryptedContent);
        if ("0".equals(param.getString("code"))) {
            RowGroup row=new RowGroup();
            List<RowInfo> allItemRows=new ArrayList<>() ;

            AssessmentDetailObj obj = AppUtils.getInstance().fromJson(decryptedContent,
                    AssessmentDetailObj.class);

            valueBeans.clear();
            valueBeans.addAll(obj.getValue());

            for(int a= 0;a< valueBeans.size();a++){
                List<RowInfo> rowInfos=new ArrayList<>() ;
                String line =valueBeans.get(a).getLineno();
                columnCount3=valueBeans.get(a).getLinevalues().size();
                for(int b=0;b<columnCount3;b++){
                    RowInfo rowInfo = new RowInfo();

                    rowInfo.setColumn(Integer.parseInt(line));
                    rowInfo.setRow(valueBeans.get(a).getLinevalues().get(b).getColumnno());
                    rowInfo.setHighlighted(valueBeans.get(a).getLinevalues().get(b).getTag() == 0);
                    rowInfo.setColumnSpan(valueBeans.get(a).getLinevalues().get(b).getColspan());
                    rowInfo.setRowSpan(valueBeans.get(a).getLinevalues().get(b).getRowspan());
                    rowInfo.setLabel(valueBeans.get(a).getLinevalues().get(b).getColumnvalue());
                    rowInfos.add(rowInfo);
                }
                allItemRows.addAll(rowInfos);
            }
            row.setRows(allItemRows);
            row.setTitle("四、月度代维费用计算表（金额单位：元）");
            tableSections.add(row);

            //根据表中有几个表格申请几个TableView
            int[] colArray={columnCount0,columnCount1,columnCount2,columnCount3};
            // colArray[d] is paired with tableSections.get(d), so counts and sections line up only
            // when sections were added in the order first, second, third and fourth table, which
            // the request chain produces.
            for (int d=0;d<tableSections.size();d++) {
                View headerView = View.inflate(activity, R.layout.tableview, null);
                headerView.setId(nextViewId);
                // Inserting at nextViewId places each table after the ones added before it,
                // keeping the section order on screen.
                tableContainer.addView(headerView, nextViewId);
                addTableView(headerView, nextViewId, tableSections.get(d), colArray[d]);
                nextViewId++;
            }

        } else if (CommonUtils.redirectOnAuthError(context, param.optString("code"))) {
            ToastUtils.showToast(context, CommonUtils.getErrorMessage(param.getString("code")));
        }

    }

    /**
     * Must be set through setPresenter before createView, because initViews and every success
     * handler call it.
     */
    DataPresenter3 presenter;

    public void setPresenter(DataPresenter3 presenter) {
        this.presenter = presenter;
    }

    /**
     * Each tap flips the collapsible block between VISIBLE and GONE and swaps the arrow to match:
     * down while collapsed, up while expanded.
     */
    View.OnClickListener toggleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.toggleImage) {
                // 切换折叠区域的可见性
                if (collapsibleContent.getVisibility() == View.VISIBLE) {
                    collapsibleContent.setVisibility(View.GONE);
                    toggleImage.setImageResource(R.drawable.arrows_down);
                } else {
                    collapsibleContent.setVisibility(View.VISIBLE);
                    toggleImage.setImageResource(R.drawable.arrows_up);
                }
            }
        }
    };

    /**
     * Fills one inflated tableview layout: the title comes from the RowGroup, the body from a
     * GridAdapter over its converted cells, and the header from a TextAdapter sized to the
     * computed width.
     */
    private void addTableView(View v,int id,RowGroup data,int newcolumnCount){
        TableItemHolder rowData =new TableItemHolder();
        rowData.viewId=v.getId();
        rowData.tableData = data;
        rowData.titleView =(TextView) ViewFinder.find(v, R.id.type);
        rowData.titleView.setText(rowData.tableData.getTitle());//标题
        rowData.tableView=(TableView)ViewFinder.find(v,R.id.tableview);

        LinkedHashMap<Integer, Pair<String, Integer>> headers = new LinkedHashMap<Integer,
                Pair<String, Integer>>();

        // The header map holds a single entry under key 0 with an empty label and value 1.
        headers.put(0, new Pair<String, Integer>("", 1));
        GridAdapter gridAdapter = new GridAdapter(activity,
                convertCells(rowData.tableData.getRows( ) ),newcolumnCount
                );

        TableData headerData = new TableData(headers);

        // 表格宽度至少为每列100dp
        WindowManager wm = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Widens the table when the screen is too narrow for 100dp per column: with 5 columns at
        // density 2.0, dpToPx gives 200, so a 720px screen is raised to 1000px.
        if(width<=dpToPx(activity,100)*newcolumnCount){
            width=dpToPx(activity,100)*newcolumnCount;
        }

        TextAdapter headerAdapter = new TextAdapter(activity, headerData,width);

        rowData.tableView.setData(headerAdapter, gridAdapter);

    }
    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 100dp at density 1.5 gives
     * 150.5, which becomes 150.
     */
    public   int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }


    /**
     * Shows the throwable through ToastUtils.showErrorToast; the loading dialog is not dismissed
     * on this path.
     */
    @Override
    public void onError(Throwable e) {
        ToastUtils.showErrorToast(context, e);
    }
}
