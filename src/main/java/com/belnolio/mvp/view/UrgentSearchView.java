/*
 * Searches urgent meter-change records by meter number, customer name, address and a date range,
 * and lets the user request an urgent dispatch. Queries go to the presenter under the API name
 * xgxmeterrushchangelist. Replies arrive as JSON whose "param" field is decrypted with DesCipher
 * before its "code" is read. A first query runs while the views are built, so setPresenter must
 * come before createView. Date picks return through onSelectTimeResult with request codes 1 and 2,
 * and a successful dispatch reply reruns the search with the current filters.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.LoadView3;
import app.presenter.RecordListPresenter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.SelectTimeWindow;
import com.belnolio.activity.UrgentDistributeActivity;
import com.belnolio.adapter.UrgentSearchAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.UrgentSearchObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UrgentSearchView extends BaseMessageView implements LoadView3, View.OnClickListener {
    private RecordListPresenter presenter;
    private View rootView;
    private ImageView backButton;
    private TextView distributeButton;
    private ImageView searchButton;
    private EditText meterNoEditText;
    private EditText customerNameEditText;
    private EditText addressEditText;
    private TextView startTimeText;
    private RelativeLayout startTimeLayout;
    private TextView endTimeText;
    private RelativeLayout endTimeLayout;
    private PullToRefreshListView listView;
    private RelativeLayout emptyLayout;
    /**
     * Read once when the object is built, after the super constructor has run, and reused for
     * every request.
     */
    private String userId = EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey);
    /**
     * Shared with every adapter that showSearchList creates; each reply clears and refills this
     * one list.
     */
    List<UrgentSearchObj.ValueBean> resultList = new ArrayList<>();
    private Activity activity = (Activity) context;

    public UrgentSearchView(Context context) {
        super(context);
    }

    /**
     * After wiring the click targets and finding the fields, this issues a search with whatever
     * the fields hold in the layout, so the presenter must already be set.
     */
    private void initViews() {
        backButton = (ImageView) ViewFinder.findView(rootView, R.id.urgent_search_return_btn);
        backButton.setOnClickListener(this);
        distributeButton = (TextView) ViewFinder.findView(rootView, R.id.urgent_search_dispatch_btn);
        distributeButton.setOnClickListener(this);
        searchButton = (ImageView) ViewFinder.findView(rootView, R.id.urgent_search_text);
        searchButton.setOnClickListener(this);
        // 搜索编辑框相关
        meterNoEditText = (EditText) ViewFinder.findView(rootView, R.id.urgent_search_meterNo);
        customerNameEditText = (EditText) ViewFinder.findView(rootView, R.id.urgent_search_customer_name);
        addressEditText = (EditText) ViewFinder.findView(rootView, R.id.urgent_search_address);

        // 搜索时间选择框相关
        startTimeText = (TextView) ViewFinder.findView(rootView, R.id.urgent_search_start_time);
        startTimeLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.urgent_search_start_time_layout);
        startTimeLayout.setOnClickListener(this);
        endTimeText = (TextView) ViewFinder.findView(rootView, R.id.urgent_search_end_time);
        endTimeLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.urgent_search_end_time_layout);
        endTimeLayout.setOnClickListener(this);

        // 搜索返回内容
        listView = (PullToRefreshListView) ViewFinder.findView(rootView, R.id.urgent_search_listview);
        emptyLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.empty);
        presenter.loadRecordList(
                "xgxmeterrushchangelist", // api名
                userId, // 用户id
                meterNoEditText.getText().toString(), // 表号
                customerNameEditText.getText().toString(), // 用户名称
                addressEditText.getText().toString(), // 地址
                startTimeText.getText().toString(), // 变更起始日期
                endTimeText.getText().toString() // 变更截止日期
        );
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.urgent_search, null);
        initViews();
        return rootView;
    }

    @Override
    public void onDispatchError(Throwable e) {
        ToastUtils.showErrorToast(context, e);
    }

    /**
     * Closes the loading dialog, decrypts the "param" field and checks "code". For "0" a success
     * dialog opens, and its confirm button reruns the search with the current filters; other codes
     * go to redirectOnAuthError. A missing "param" or "code" makes getString throw JSONException
     * to the caller.
     */
    @Override
    public void showDispatchResult(String data) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject dataObj = new JSONObject(data);
        String responseData = dataObj.getString("param");
        responseData = DesCipher.getInstance().decrypt(responseData);
        JSONObject responseObj = new JSONObject(responseData);
        if ("0".equals(responseObj.getString("code"))) {
            DialogUtils.showSingleButtonDialog(
                    context,
                    "操作成功",
                    4,
                    "提示",
                    new DialogCallback() {

                        @Override
                        public void onConfirm() {
                            presenter.loadRecordList(
                                    "xgxmeterrushchangelist", // api名
                                    userId, // 用户id
                                    meterNoEditText.getText().toString(), // 表号
                                    customerNameEditText.getText().toString(), // 用户名称
                                    addressEditText.getText().toString(), // 地址
                                    startTimeText.getText().toString(), // 变更起始日期
                                    endTimeText.getText().toString() // 变更截止日期
                            );
                        }

                        @Override
                        public void onCancel() {
                        }
                    }
            );
        } else {
            // The error toast appears only when redirectOnAuthError returns true.
            boolean needRedirect = CommonUtils.redirectOnAuthError(context, responseObj.optString("code"));
            if (needRedirect) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(responseObj.getString("code")));
            }
        }
    }

    @Override
    public void showSearchList(String data) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject dataObj = new JSONObject(data);
        String responseData = dataObj.getString("param");
        responseData = DesCipher.getInstance().decrypt(responseData);
        JSONObject responseObj = new JSONObject(responseData);
        // Each reply builds a new adapter over resultList, which is cleared for codes "0" and "50".
        // The adapter is attached only for code "0". Code "50" is shown as the empty state.
        BaseAdapter adapter = new UrgentSearchAdapter(context, resultList, this);
        if ("0".equals(responseObj.getString("code"))) {
            //通过成功，去处理请求的数据
            resultList.clear();
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            UrgentSearchObj obj = InstanceHolder.getInstance()
                    .fromJson(responseData, UrgentSearchObj.class);
            // The parsed value list is copied into resultList, which the new adapter reads.
            resultList.addAll(obj.getValue());
            listView.setAdapter(adapter);
        } else if ("50".equals(responseObj.getString("code"))) {
            resultList.clear();
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            boolean needRedirect = CommonUtils.redirectOnAuthError(context, responseObj.optString("code"));
            if (needRedirect) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(responseObj.getString("code")));
            }
        }
    }

    @Override
    public void showSearchError(Throwable e) {
        ToastUtils.showErrorToast(context, e);
    }

    /**
     * Request codes 1 and 2 tell the start and end pickers apart when onSelectTimeResult receives
     * the answer. The search button sends the current text of all five fields. The dispatch button
     * opens UrgentDistributeActivity from the view's context.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.urgent_search_start_time_layout:
                Intent startTimeIntent = new Intent(context, SelectTimeWindow.class);
                activity.startActivityForResult(startTimeIntent, 1);
                break;
            case R.id.urgent_search_end_time_layout:
                Intent endTimeIntent = new Intent(context, SelectTimeWindow.class);
                activity.startActivityForResult(endTimeIntent, 2);
                break;
            case R.id.urgent_search_return_btn: // 返回
                activity.finish();
                break;
            case R.id.urgent_search_text:
                presenter.loadRecordList(
                        "xgxmeterrushchangelist", // api名
                        userId, // 用户id
                        meterNoEditText.getText().toString(), // 表号
                        customerNameEditText.getText().toString(), // 用户名称
                        addressEditText.getText().toString(), // 地址
                        startTimeText.getText().toString(), // 变更起始日期
                        endTimeText.getText().toString() // 变更截止日期
                );
                break;
            case R.id.urgent_search_dispatch_btn: // 加急派单
                Intent intent = new Intent();
                intent.setClass(context, UrgentDistributeActivity.class);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    public void setPresenter(RecordListPresenter presenter) {
        this.presenter = presenter;
    }

    // 加急派单
    public void dispatchOrder(String fixedphone, String fixcontact) {
        presenter.loadRecordSummary(
                "xgxmeterorderdorush", // api名
                userId, // 用户id
                fixedphone,
                fixcontact
        );
    }

    /**
     * resultCode is not checked, and a null Intent is ignored. A missing or empty "select" extra
     * clears the field; otherwise its text is shown. For example, request code 2 with "select" set
     * writes that text into the end time field. Exceptions are caught and printed.
     */
    public void onSelectTimeResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && data != null) {
            try {
                if (TextUtils.isEmpty(data.getStringExtra("select"))) {
                    startTimeText.setText("");
                } else {
                    startTimeText.setText(data.getStringExtra("select"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 2 && data != null) {
            try {
                if (TextUtils.isEmpty(data.getStringExtra("select"))) {
                    endTimeText.setText("");
                } else {
                    endTimeText.setText(data.getStringExtra("select"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
