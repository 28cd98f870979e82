/*
 * Shows a paged, filterable list of records fetched through DataQueryPresenter and opens a detail
 * screen for a tapped row. initViews wires the controls and then asks for the first page, so
 * setPresenter must run before createView. Each list response arrives in onListLoaded, where it is
 * decrypted and appended to records. Pull-from-end stays enabled only while full ten-row pages
 * keep arriving. The type, start-time and end-time filters are picked in activities started for
 * result. handleSelectResult writes those answers back into the text views and selectedTypeCode,
 * which every later query reads.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.DangerSendActivity;
import com.belnolio.activity.SelectPopupWindow;
import com.belnolio.activity.SelectTimeWindow;
import com.belnolio.adapter.DangerSendAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.DangerSendListObj;
import com.belnolio.obj.UrgentTypeObj;
import app.callback.SubmitResultView;
import app.presenter.DataQueryPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as the presenter callback and as the click listener for the back, reset and three
 * filter controls; clicks are dispatched by view id in onClick.
 */
public class DangerSendListView extends BaseMessageView implements SubmitResultView, View.OnClickListener {
    private View rootView;
    private DataQueryPresenter presenter;


    private TextView typeText, startTimeText, endTimeText;
    private RelativeLayout typeLayout, startTimeLayout, endTimeLayout;
    private ImageView backButton, resetButton;


    private PullToRefreshListView listView;
    private RelativeLayout emptyView;
    View loadMoreView;
    private DangerSendAdapter adapter;
    /**
     * Business type code sent with each list query; null until a type is picked in the popup, then
     * the code paired by index with the picked name.
     */
    private String selectedTypeCode;
    /**
     * 1-based number of the page last requested; a pull-up advances it before the request, and a
     * failure steps it back so the same page is asked for again.
     */
    private int pageIndex = 1;
    /**
     * True until the first page succeeds after construction or after a reset; stopRefreshing shows
     * the empty view only while it is true.
     */
    private boolean isFirstLoad = true;
    /**
     * List row to scroll to after a page is appended; onListLoaded derives it from the row counts.
     */
    private int scrollPosition = 0;
    /**
     * Every row loaded since the last reset, in page order; list positions map to it with an
     * offset of one.
     */
    private ArrayList<DangerSendListObj.ValueBean> records = new ArrayList<DangerSendListObj.ValueBean>();
    /**
     * Field initializers run after the base constructor, so this reads the stored phone number
     * once per instance; it is sent as the user argument of every query.
     */
    private String userParam = EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey);
    private ArrayList<UrgentTypeObj.ValueBean> urgentTypes = new ArrayList<>();
    /**
     * typeNames and typeCodes are parallel lists filled together in onTypesLoaded, so index i of
     * one matches index i of the other; handleSelectResult relies on that to map a picked name
     * back to its code.
     */
    private ArrayList<String> typeNames = new ArrayList<>();
    private List<String> typeCodes = new ArrayList<>();
    /**
     * The cast fails at construction unless the view's context is an Activity; the activity is
     * used to finish the screen and to start activities for result.
     */
    private Activity activity = (Activity) context;


    public DangerSendListView(Context context) {
        super(context);
    }


    /**
     * Looks up views inside rootView, so it can only run after createView has inflated the layout;
     * it ends by requesting page 1 with the current filter values.
     */
    private void initViews() {
        backButton = (ImageView) ViewFinder.findView(rootView, R.id.back_image);
        backButton.setOnClickListener(this);
        resetButton = (ImageView) ViewFinder.findView(rootView, R.id.reset_image);
        resetButton.setOnClickListener(this);
        typeText = (TextView) ViewFinder.findView(rootView, R.id.select_type);
        typeLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.type_relative);
        typeLayout.setOnClickListener(this);
        startTimeText = (TextView) ViewFinder.findView(rootView, R.id.select_starttime);
        startTimeLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.starttime_relative);
        startTimeLayout.setOnClickListener(this);
        endTimeText = (TextView) ViewFinder.findView(rootView, R.id.select_endtime);
        endTimeLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.endtime_relative);
        endTimeLayout.setOnClickListener(this);
        listView = (PullToRefreshListView) ViewFinder.findView(rootView, R.id.listview);
        emptyView = (RelativeLayout) ViewFinder.findView(rootView, R.id.emptyview);
        loadMoreView = View.inflate(context, R.layout.list_load_more, null);
        loadMoreView.setVisibility(View.GONE);
        TextView tv = (TextView) ViewFinder.findView(loadMoreView, R.id.loading_text);
        tv.setText("上拉加载更多");
        listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Pulling starts off; onListLoaded turns pull-from-end on only after a full page arrives.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));// 刚下拉时，显示的提示
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));// 刷新时
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));// 下来达到一定距离时，显示的提示
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {// 用户松开后回调
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advancing first makes the request fetch the next page; onListError and
                // non-success codes undo this step when pageIndex is above 1.
                pageIndex++;
                // The time filters are read from the text views at request time, so a picked time
                // applies from the next request on; "10" is the page size that onListLoaded
                // compares against.
                presenter.queryList("xgxaccidentsenddata", userParam, startTimeText.getText().toString(), endTimeText.getText().toString(), selectedTypeCode, pageIndex + "", "10");
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // The extras copy six fields of the tapped record for DangerSendActivity; for
               // example a tap on position 3 sends the fields of records[2].
               Intent intent = new Intent();
                intent.setClass(context, DangerSendActivity.class);
                //带参数，跳转（列表头部占一个位置）
                intent.putExtra("title", records.get(position-1).getTitle());
                intent.putExtra("taskcode", records.get(position-1).getTaskCode());
                intent.putExtra("type", (records.get(position - 1)).getBusinesstype());
                intent.putExtra("resname",(records.get(position - 1)).getResName());
                intent.putExtra("id", (records.get(position - 1)).getId());
                intent.putExtra("accidentId", (records.get(position - 1)).getAccidentid());
                activity.startActivity(intent);

            }
        });
        // First request for page 1; presenter must already be set when this runs.
        presenter.queryList("xgxaccidentsenddata", userParam, startTimeText.getText().toString(), endTimeText.getText().toString(), selectedTypeCode, pageIndex + "", "10");

    }

    /**
     * Inflates the layout without a parent and wires it; the returned view is for the host to
     * attach.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_dangersendlist, null);
        initViews();
        return rootView;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                activity.finish();
                break;
            case R.id.reset_image:
                // Reset reloads from page 1 with the current filters: paging state returns to its
                // start values and old rows are dropped before the request, so the response
                // replaces the list instead of extending it.
                pageIndex = 1;
                isFirstLoad = true;
                scrollPosition = 0;
                records.clear();
                presenter.queryList("xgxaccidentsenddata", userParam, startTimeText.getText().toString(), endTimeText.getText().toString(), selectedTypeCode, pageIndex + "", "10");
                break;
            case R.id.type_relative:
                // Fetches the type list first; the picker opens from onTypesLoaded only once the
                // types arrive with code "0".
                presenter.queryMeterOrder("xgxmeterorderbusinesstype", userParam);
                break;
            case R.id.starttime_relative:
                Intent intent = new Intent(context, SelectTimeWindow.class);
                // Request codes 1 and 2 tell handleSelectResult which text view receives the
                // picked time.
                activity.startActivityForResult(intent, 1);
                break;
            case R.id.endtime_relative:
                Intent endTimeIntent = new Intent(context, SelectTimeWindow.class);
                activity.startActivityForResult(endTimeIntent, 2);
                break;


        }
    }

    public void setPresenter(DataQueryPresenter presenter) {
        this.presenter = presenter;
    }


    /**
     * Ends a load that brought no data: hides the loading dialog, shows the empty view only when
     * nothing has loaded yet, and turns pulling off so no further page is requested.
     */
    public void stopRefreshing() {
        LoadingDialog.dismissLoading();
        if (isFirstLoad) {
            emptyView.setVisibility(View.VISIBLE);
        }
        listView.onRefreshComplete();
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void onTypesError(Throwable error) {
        ToastUtils.showErrorToast(context, error);
    }


    @Override
    public void onTypesLoaded(String strResult) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject json = new JSONObject(strResult);
        String result = json.getString("param");
        result = DesCipher.getInstance().decrypt(result);
        JSONObject resultjson = new JSONObject(result);
        if ("0".equals(resultjson.getString("code"))) {
            UrgentTypeObj urgentTypeObj = InstanceHolder.getInstance().fromJson(result, UrgentTypeObj.class);
            // The three lists are cleared together so names and codes stay aligned by index; each
            // tap rebuilds them from the latest response.
            urgentTypes.clear();
            typeNames.clear();
            typeCodes.clear();
            urgentTypes.addAll(urgentTypeObj.getValue());
            for (int i = 0; i <urgentTypes.size(); i++) {
                typeNames.add(urgentTypes.get(i).getBusinesstypename());
                typeCodes.add(urgentTypes.get(i).getBusinesstype());
            }
            Intent intent =new Intent();
            intent.setClass(context,SelectPopupWindow.class);
            intent.putStringArrayListExtra("mDataList",typeNames);
            // Request code 3 routes the picked name to the type branch of handleSelectResult.
            intent.putExtra("resultCode", 3);
            activity.startActivityForResult(intent,3);
        } else {
            // The toast appears only when redirectOnAuthError returns true for the code.
            if (CommonUtils.redirectOnAuthError(context, resultjson.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(resultjson.getString("code")));
            }
        }
    }

    @Override
    public void onListError(Throwable error) {
        ToastUtils.showErrorToast(context, error);
        listView.onRefreshComplete();
        // Stepping back keeps pageIndex at the last page that loaded, so the next pull asks for
        // the failed page again; page 1 is never stepped below.
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

    @Override
    public void onListLoaded(String strResult) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject json = new JSONObject(strResult);
        String result = json.getString("param");
        result = DesCipher.getInstance().decrypt(result);
        JSONObject resultjson = new JSONObject(result);
        if ("0".equals(resultjson.getString("code"))) {
            DangerSendListObj dangerSendListObj = InstanceHolder.getInstance().fromJson(result, DangerSendListObj.class);
            listView.setVisibility(View.VISIBLE);
            // Example: with 10 rows held and 10 more arriving, records grows to 20 and
            // scrollPosition is 20 - 10 + 1 = 11, the list row after the header offset that shows
            // records[10], the first new row.
            records.addAll(dangerSendListObj.getValue());
            // 停在新加载的第一条
            scrollPosition = records.size() - dangerSendListObj.getValue().size() + 1;
            // A new adapter is built over the whole records list for each page; setting an adapter
            // returns the list to its top, so the selection below restores the position.
            adapter = new DangerSendAdapter(context, records);
            listView.onRefreshComplete();
            // A page shorter than 10 is taken as the last one and turns pulling off, e.g. 7 rows
            // disables it; a full page of 10 enables pull-from-end for the next page.
            if (dangerSendListObj.getValue().size() < 10) {
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }
            // Cleared just before the check below, so the selection runs after every successful
            // page, page 1 included, where scrollPosition is 1.
            isFirstLoad = false;
            listView.setAdapter(adapter);
            if (!isFirstLoad)
                listView.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
        } else if ("50".equals(resultjson.getString("code"))) {
            // Code "50" is handled as an empty result: loading ends and pulling is turned off.
            stopRefreshing();
            listView.setAdapter(adapter);
        } else {
            // Other codes end the refresh indicator and roll back a pull-up increment, as
            // onListError does.
            listView.onRefreshComplete();
            if (pageIndex > 1) {
                pageIndex--;
            }
            if (CommonUtils.redirectOnAuthError(context, resultjson.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(resultjson.getString("code")));
            }
        }

    }

    /**
     * Receives the answers of the activities started with request codes 1, 2 and 3; resultCode is
     * not checked, a null intent changes nothing, and no query is sent until a pull or reset.
     */
    public void handleSelectResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1 && intent != null) {
            try {
                // An empty or missing "select" extra clears the start time text, so the next query
                // sends an empty start time.
                if (TextUtils.isEmpty(intent.getStringExtra("select"))) {
                    startTimeText.setText("");
                } else {
                    startTimeText.setText(intent.getStringExtra("select"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 2 && intent != null) {
            try {
                if (TextUtils.isEmpty(intent.getStringExtra("select"))) {
                    endTimeText.setText("");
                } else {
                    endTimeText.setText(intent.getStringExtra("select"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 3 && intent != null) {
            try {
                if (TextUtils.isEmpty(intent.getStringExtra("select"))) {
                    typeText.setText("");
                } else {
                    typeText.setText(intent.getStringExtra("select"));
                    // Maps the picked name back to its code by index; the loop does not stop at a
                    // match, so with duplicate names the last one's code wins.
                    for (int i = 0; i <typeNames.size(); i++) {
                        if(intent.getStringExtra("select").equals(typeNames.get(i))){
                            selectedTypeCode = typeCodes.get(i);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
