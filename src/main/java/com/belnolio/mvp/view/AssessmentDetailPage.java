/*
 * Builds a page that shows one assessment's detail as a table with merged cells, plus buttons to
 * audit it, open its flow screen or go back. createView inflates the layout, wires the buttons
 * from the launch Bundle and asks the presenter for the detail, so setPresenter must run first.
 * When the data arrives, showAssessmentDetail decrypts the "param" field, turns each value line
 * into RowInfo cells, merges equal highlighted neighbours, and inflates one table per RowGroup
 * into the container. The lineCount field is set while parsing and then read by bindTable for the
 * grid's column count and the minimum table width. handleResult closes the activity when the audit
 * screen returns result 81 for request 80.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.activity.AssessmentAuditActivity;
import com.belnolio.activity.AssessmentCheckActivity;
import com.belnolio.activity.AssessmentFlowActivity;
import com.belnolio.common.AppUtils;
import com.belnolio.common.CipherHolder;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.AssessmentDetailObj;
import com.belnolio.tableview.CellInfo;
import com.belnolio.tableview.GridAdapter;
import com.belnolio.tableview.RowGroup;
import com.belnolio.tableview.RowInfo;
import com.belnolio.tableview.TableData;
import com.belnolio.tableview.TableView;
import com.belnolio.tableview.TextAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback.ChatListView;
import app.presenter.DetailPresenter5;

public class AssessmentDetailPage extends BaseMessageView implements ChatListView {
    private ImageView backButton;
    private ImageView checkButton;
    private ImageView flowButton;
    View rootView;
    private TextView auditButton;
    Bundle args;
    /**
     * Supplies the stored phone number that requestDetail sends with each request.
     */
    private EncryptedPreferences preferences = new EncryptedPreferences(context);
    Activity activity;
    private LinearLayout container;
    /**
     * Next child position and view id for an inflated table. It keeps growing across responses, so
     * new tables are appended after earlier ones.
     */
    private int rowIndex = 0;
    /**
     * RowGroups gathered from every successful response; showAssessmentDetail inflates a table for
     * each entry.
     */
    private List<RowGroup> rows = new ArrayList<>();
    private ArrayList<AssessmentDetailObj.ValueBean> valueBeans = new ArrayList<>();
    DetailPresenter5 presenter;

    public AssessmentDetailPage(Context context, Bundle bundle) {
        super(context);
        args = bundle;
        // The context must be an Activity, or this cast throws; the activity is used to start
        // screens and to finish the page.
        activity = (Activity) context;
    }

    /**
     * Sends the service name, the phone number and the id, businessid, month and taskid extras.
     * The reply comes back through showAssessmentDetail or onAssessmentDetailError.
     */
    private void requestDetail() {
        presenter.fetchDetail("xgxprovinceassessdetail", preferences.getString(CommonUtils.phoneNumberKey), args.getString("id"),
                args.getString("businessid"), args.getString("month"), args.getString("taskid"));
    }

    private void bindViews() {
        container = (LinearLayout) AppUtils.ViewFinder.findView(rootView, R.id.container);
        auditButton = (TextView) AppUtils.ViewFinder.findView(rootView, R.id.bt_ok);
        // Only the ticket state "undo" gets a working audit button; any other state hides it. The
        // "ticketstate" extra must be present, because equals is called on it.
        if (args.getString("ticketstate").equals("undo")) {
            auditButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, AssessmentAuditActivity.class);
                    intent.putExtra("id",args.getString("id"));
                    intent.putExtra("taskid",args.getString("taskid"));
                    intent.putExtra("month",args.getString("month"));
                    intent.putExtra("step",args.getString("step"));
                    intent.putExtra("businessid",args.getString("businessid"));
                    intent.putExtra("tableid",args.getString("tableid"));
                    // Started for a result with request code 80, so handleResult can recognise the
                    // audit screen's reply.
                    activity.startActivityForResult(intent,80);
                }
            });
        } else {
            auditButton.setVisibility(View.GONE);
        }
        backButton = (ImageView) AppUtils.ViewFinder.findView(rootView, R.id.iv_channel);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        checkButton = (ImageView) AppUtils.ViewFinder.findView(rootView, R.id.check);
        // The check button starts hidden; its click handler opens the check screen with the id and
        // month extras.
        checkButton.setVisibility(View.GONE);
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,AssessmentCheckActivity.class);
                intent.putExtra("id",args.getString("id"));
                intent.putExtra("month",args.getString("month"));
                activity.startActivity(intent);
            }
        });
        flowButton = (ImageView) AppUtils.ViewFinder.findView(rootView, R.id.iv_flow);
        flowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("id", args.getString("id"));
                intent.setClass(activity, AssessmentFlowActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Copies each RowInfo into a CellInfo in the same order, carrying over the highlight flag,
     * label, column, row and both spans, with the fixed type "assessment".
     */
    private List<CellInfo> toTableRows(List<RowInfo> list) {
        List<CellInfo> row = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            row.add(new CellInfo(list.get(i).isHighlighted(), list.get(i).getLabel(), list.get(i).getColumn(), list.get(i).getRow(),
                    list.get(i).getRowSpan(), list.get(i).getColumnSpan(), "assessment"));
        }
        return row;
    }

    // 相邻且内容相同的高亮单元格合并行跨度
    private List<RowInfo> mergeSpanRows(List<RowInfo> rowInfoList) {
        // Works left to right. When a highlighted cell's label equals the label of the cell after
        // it, the later cell takes on the summed row span and the earlier cell's column. The
        // earlier cell is left with both spans at 0. A run of three equal cells with spans 1, 1, 1
        // ends as 0, 0, 3, because each step adds into the cell that follows. Only the first cell
        // of each pair has to be highlighted.
        for (int i = 0; i < rowInfoList.size(); i++) {
            if (rowInfoList.get(i).isHighlighted()) {
                String gridid = rowInfoList.get(i).getLabel();
                if (i + 1 < rowInfoList.size()) {
                    if (rowInfoList.get(i + 1).getLabel().equals(gridid)) {
                        // The row span accumulates in the later cell, so the last cell of a run
                        // carries the whole span.
                        rowInfoList.get(i + 1).setRowSpan(rowInfoList.get(i).getRowSpan() + rowInfoList.get(i + 1).getRowSpan());
                        rowInfoList.get(i + 1).setColumn(rowInfoList.get(i).getColumn());
                        rowInfoList.get(i).setColumnSpan(0);
                        rowInfoList.get(i).setRowSpan(0);
                    }
                }
            }
        }
        return rowInfoList;
    }

    // 相邻且内容相同的高亮单元格合并列跨度
    private List<RowInfo> mergeSpanColumns(List<RowInfo> rowInfoList) {
        // Same forward scan as mergeSpanRows, but the later cell of an equal-label pair sums the
        // column spans and takes the earlier cell's row. The earlier cell is zeroed in the same
        // way.
        for (int i = 0; i < rowInfoList.size(); i++) {
            if (rowInfoList.get(i).isHighlighted()) {
                String gridid = rowInfoList.get(i).getLabel();

                if (i + 1 < rowInfoList.size()) {
                    if (rowInfoList.get(i + 1).getLabel().equals(gridid)) {
                        rowInfoList.get(i + 1).setColumnSpan(rowInfoList.get(i).getColumnSpan() + rowInfoList.get(i + 1).getColumnSpan());
                        rowInfoList.get(i + 1).setRow(rowInfoList.get(i).getRow());

                        rowInfoList.get(i).setColumnSpan(0);
                        rowInfoList.get(i).setRowSpan(0);

                    }
                }
            }
        }
        return rowInfoList;
    }

    @Override
    public void onAssessmentDetailError(Throwable e) {
        // The failure is only shown as an error toast; nothing is retried.
        ToastUtils.showErrorToast(context, e);
    }

    public View createView() {
        // bindViews runs before requestDetail so that the container exists before any reply is
        // handled.
        rootView = LayoutInflater.from(context).inflate(2131427373, null);
        bindViews();
        requestDetail();
        return rootView;
    }

    public void setPresenter(DetailPresenter5 presenter) {
        this.presenter = presenter;
    }

    /**
     * Number of entries in the most recently parsed value line. The loop overwrites it for each
     * line, so the last line's count is used for buildRows, GridAdapter and the width.
     */
    private int lineCount;

    @Override
    public void showAssessmentDetail(String data) throws JSONException {
        LoadingDialog.dismissLoading();
        // The reply is an outer JSON object whose "param" string decrypts to a second JSON object
        // holding "code". A missing field makes getString throw JSONException to the caller.
        JSONObject object = new JSONObject(data);
        String param = object.getString("param");
        String response = CipherHolder.getInstance().decrypt(param);
        JSONObject resultJson = new JSONObject(response);
        String code = resultJson.getString("code");
        // Code "0" means success; any other code is handed to the auth-error handling below.
        if ("0".equals(code)) {
            RowGroup rowGroup = new RowGroup();
            List<RowInfo> list = new ArrayList<>();
            // The same decrypted text is parsed a second time into AssessmentDetailObj to get the
            // value lines.
            AssessmentDetailObj result = AppUtils.InstanceHolder.getInstance().fromJson(response, AssessmentDetailObj.class);
            valueBeans.addAll(result.getValue());
            for (int i = 0; i < valueBeans.size(); i++) {
                List<RowInfo> lineRows = new ArrayList<>();
                // Integer.parseInt below throws NumberFormatException if lineno is not numeric.
                String columnno = valueBeans.get(i).getLineno();
                lineCount = valueBeans.get(i).getLinevalues().size();
                for (int j = 0; j < lineCount; j++) {
                    RowInfo event = new RowInfo();
                    // The line number goes into the cell's column and the entry's columnno goes
                    // into its row. For example, line "2" with three entries gives three cells in
                    // column 2, with rows taken from their columnno values.
                    event.setColumn(Integer.parseInt(columnno));
                    event.setRow(valueBeans.get(i).getLinevalues().get(j).getColumnno());
                    // An entry is highlighted, and so able to merge, only when its tag is 0.
                    event.setHighlighted(valueBeans.get(i).getLinevalues().get(j).getTag() == 0);
                    event.setColumnSpan(1);
                    event.setRowSpan(1);
                    event.setLabel(valueBeans.get(i).getLinevalues().get(j).getColumnvalue());
                    lineRows.add(event);
                }
                // Column spans are merged within one line before the lines are combined, so this
                // merge never crosses from one line to another.
                mergeSpanColumns(lineRows);
                list.addAll(lineRows);
            }

            // buildRows regroups all cells by row and merges row spans across lines.
            rowGroup.setRows(buildRows(list, lineCount));
            rows.add(rowGroup);

            for (int i = 0; i < rows.size(); i++) {
                View view = View.inflate(activity, 2131427607, null);
                // rowIndex serves as both the view id and the position in the container.
                view.setId(rowIndex);
                container.addView(view, rowIndex);
                bindTable(view, rowIndex, rows.get(i));
                rowIndex += 1;
            }

        } else {
            // The page shows a toast with the mapped message only when redirectOnAuthError returns
            // true for the code.
            boolean flag = CommonUtils.redirectOnAuthError(context, resultJson.optString("code"));
            if (flag) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(resultJson.getString("code")));
            }
        }
    }

    /**
     * Holds one table's view id, data, title view and table view. bindTable builds a fresh one for
     * each table and does not keep it.
     */
    public class RowHolder {
        private int id;
        private RowGroup row;
        private TextView title;
        private TableView table;
    }

    private void bindTable(View rootView, int position, RowGroup tableData) {
        RowHolder tableHolder = new RowHolder();
        tableHolder.id = rootView.getId();
        tableHolder.row = tableData;
        tableHolder.title = (TextView) AppUtils.ViewFinder.findView(rootView, R.id.title);
        tableHolder.title.setText(tableHolder.row.getTitle());
        tableHolder.table = (TableView) AppUtils.ViewFinder.findView(rootView, R.id.elementTable);
        Map<Integer, Pair<String, Integer>> columnMap = new LinkedHashMap<>();
        // A single-entry column map with an empty label, wrapped in the TableData given to
        // TextAdapter.
        columnMap.put(0, new Pair<>("", 1));
        GridAdapter gridAdapter = new GridAdapter(activity,
                toTableRows(tableHolder.row.getRows()), lineCount);
        TableData textTableData = new TableData(columnMap);
        // The table is the screen width or 100dp per column, whichever is larger. At density 2.0
        // with lineCount 6, the minimum is 1200px, so a 1080px-wide screen gets 1200 and the table
        // scrolls instead of squeezing.
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        if (width > dpToPx(activity, 100f) * lineCount) {
            width = width;
        } else {
            width = dpToPx(activity, 100f) * lineCount;
        }
        TextAdapter textAdapter = new TextAdapter(activity, textTableData, width);
        tableHolder.table.setData(textAdapter, gridAdapter);
    }

    /**
     * For each row value i from 0 to col-1, non-highlighted cells with that row go straight into
     * the result in input order. Highlighted cells with that row are collected, merged by
     * mergeSpanRows, then appended after them. Cells whose row is outside 0 to col-1 are never
     * added.
     */
    private List<RowInfo> buildRows(List<RowInfo> rowInfoList, int col) {
        List<RowInfo> result = new ArrayList<>();
        for (int i = 0; i < col; i++) {
            List<RowInfo> tempList = new ArrayList<>();
            for (int j = 0; j < rowInfoList.size(); j++) {
                if (rowInfoList.get(j).isHighlighted() && rowInfoList.get(j).getRow() == i) {
                    tempList.add(rowInfoList.get(j));
                } else if (!rowInfoList.get(j).isHighlighted() && rowInfoList.get(j).getRow() == i) {
                    result.add(rowInfoList.get(j));
                }
            }
            mergeSpanRows(tempList);
            result.addAll(tempList);
        }
        return result;
    }

    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds positive
     * values to the nearest pixel. For example, 33dp at density 1.5 is 49.5, which becomes 50.
     */
    public int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * The host activity must pass its onActivityResult calls here. Only request 80 with result 81
     * closes the page.
     */
    public void handleResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 80 && resultCode == 81) {
            activity.finish();
        }
    }
}
