/*
 * Fetches one resource-change record and draws it as a scrollable grid. createView inflates the
 * layout, finds the table container and sends the request, so setPresenter must come first. The
 * presenter answers through onUploaded or onUploadError. On code "0", onUploaded decrypts the
 * payload, adds the records to valueList and calls buildTable. buildTable turns each record's
 * comma-separated text into one column of cells and sizes the table against the screen width.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.callback.PhotoView;
import app.presenter.RequestPresenter;

import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.ResourceFormObj;
import com.belnolio.tableview.CellInfo;
import com.belnolio.tableview.GridAdapter;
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

public class ResourceDetailView extends BaseMessageView implements PhotoView {
    private EncryptedPreferences prefs = new EncryptedPreferences(context);
    private LinearLayout tableLayout;
    /**
     * Set from the base class's context while fields are initialised, so that context must be an
     * Activity or the cast fails.
     */
    Activity activity = (Activity) context;
    /**
     * Records pile up across responses, and buildTable is handed the whole list each time.
     */
    private List<ResourceFormObj.ValueBean> valueList = new ArrayList<>();
    RequestPresenter presenter;
    Bundle args;
    public ResourceDetailView(Context context, Bundle args) {
        super(context);
        this.args = args;
    }

    private void requestDetail() {
        // It sends the stored phone-key value plus six bundle strings, in the order the presenter
        // expects.
        presenter.submitResourceChange("xgxreschangedwresdetail", prefs.getString(CommonUtils.phoneNumberKey), args.getString("id"), args.getString("taskid"), args.getString("dwid"), args.getString("changeid"), args.getString("changetype"), args.getString("businesstype"));
    }

    private void initTableLayout() {
        tableLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.ll_table);
    }

    View rootView;

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_detail_table, null);
        // initTableLayout must run before any response arrives, because buildTable adds its view
        // to tableLayout.
        initTableLayout();
        requestDetail();
        return rootView;
    }

    public void setPresenter(RequestPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Copies each RowInfo into a CellInfo in the same order and tags every cell "resource". Label,
     * column, row, row span and column span are passed through unchanged.
     */
    private List<CellInfo> convertToCells(List<RowInfo> rows){
        List<CellInfo> list = new ArrayList<>();
        for(int i=0;i<rows.size();i++){
            list.add(new CellInfo(rows.get(i).isHighlighted(),rows.get(i).getLabel(),rows.get(i).getColumn(),rows.get(i).getRow(),rows.get(i).getRowSpan(),rows.get(i).getColumnSpan(),"resource"));
        }
        return list;
    }
    /**
     * Sums the column spans of the cells in column 0. Every span is 1, so this is the number of
     * items in the first record: for "A,B,C" it gives 3.
     */
    private int totalWidth(List<RowInfo> rows){
        int count=0;
        for(int i=0;i<rows.size();i++){
            if(rows.get(i).getColumn()==0){
                count+=rows.get(i).getColumnSpan();
            }
        }
        return count;
    }
    private void buildTable(List<ResourceFormObj.ValueBean> data) {
        List<RowInfo> rows = new ArrayList<>();
        // Record m becomes column m and its i-th comma-separated item becomes row i. Only column 0
        // is highlighted.
        for (int m=0;m<data.size();m++) {
            // split(",") drops trailing empty items, so "a,b," yields two rows and records can end
            // up with columns of different heights.
            String[] cells = data.get(m).getResdetail().split(",");
            for (int i = 0; i < cells.length; i++) {
                RowInfo rowInfo = new RowInfo();
                rowInfo.setColumn(m);
                rowInfo.setRow(i);
                rowInfo.setColumnSpan(1);
                rowInfo.setRowSpan(1);
                rowInfo.setHighlighted(m==0?true:false);
                rowInfo.setLabel(cells[i]);
                rows.add(rowInfo);
            }
        }
        View view = View.inflate(activity, R.layout.list_table_view, null);
        TableView tableView = (TableView) ViewFinder.findView(view, R.id.tv_main_tv);
        // A LinkedHashMap keeps insertion order. It holds one entry, key 0, mapped to an empty
        // title with weight 1.
        Map<Integer, Pair<String, Integer>> columnsHashMap = new LinkedHashMap<>();
        columnsHashMap.put(0, new Pair<String, Integer>("", 1));
        GridAdapter gridAdapter = new GridAdapter(activity, convertToCells(rows), totalWidth(rows));
        TableData tableData = new TableData(columnsHashMap);
        WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = manager.getDefaultDisplay().getWidth();
        // the table is at least as wide as the screen
        int width = screenWidth<=dpToPx(activity,120)*totalWidth(rows)?dpToPx(activity,120)*totalWidth(rows):screenWidth;
        TextAdapter adapter =  new TextAdapter(activity,tableData,width);
        tableView.setData(adapter, gridAdapter);
        // Each successful response adds another table below the earlier ones instead of replacing
        // them.
        tableLayout.addView(view);
    }

    @Override
    public void onUploaded(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject object = new JSONObject(result);
        String dataDecrypted = DesCipher.getInstance().decrypt(object.getString("param"));
        JSONObject obj = new JSONObject(dataDecrypted);
        if ("0".equals(obj.getString("code"))) {
            ResourceFormObj formObj = InstanceHolder.getInstance().fromJson(dataDecrypted, ResourceFormObj.class);
            valueList.addAll(formObj.getValue());
            buildTable(valueList);
        } else {
            // A toast with the mapped message is shown only when redirectOnAuthError returns true
            // for the code.
            if (CommonUtils.redirectOnAuthError(context, obj.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(obj.getString("code")));
            }
        }
    }

    @Override
    public void onUploadError(Throwable error) {
        ToastUtils.showErrorToast (context, error);
    }

    public int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 120 dp at density 1.5 is
        // 180.0, which gives 180, and 1 dp at 1.75 is 2.25, which gives 2.
        return (int) (dp * scale + 0.5f);
    }


}
