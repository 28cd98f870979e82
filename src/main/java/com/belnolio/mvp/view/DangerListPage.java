/*
 * Builds a pull-to-refresh list page that requests "dangerdetail" records through
 * LoadDataPresenter and shows them with DangerListAdapter2. createView inflates the layout, and
 * initViews reads the filters from the Bundle, hides the list and the empty view, and fires the
 * first request for page "1" with six rows. The presenter answers through showSyncPayload or
 * showSyncFailure. A payload is decrypted, parsed into DangerListObj, and replaces the whole list.
 * Loading more re-requests page "1" with pageSize grown by six, so pageSize, firstLoad and
 * dangerList carry state from one request to the next.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnolio.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.adapter.DangerListAdapter2;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.DangerListObj;

import java.util.ArrayList;
import java.util.List;

import app.callback.SyncView22;
import app.presenter.LoadDataPresenter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DangerListPage extends BaseMessageView implements SyncView22, View.OnClickListener
{
    private View rootView;

    private LoadDataPresenter presenter;

    private EncryptedPreferences sessionHelper = new EncryptedPreferences(context);

    private RelativeLayout emptyView;

    private Activity activity;

    private View loadMoreView;

    private PullToRefreshListView listView;

    private Bundle arguments;

    /**
     * Requires a non-null arguments Bundle, and setPresenter must be called before createView,
     * because this method reads the Bundle and calls presenter.loadData directly.
     */
    private void initViews()
    {
        emptyView = (RelativeLayout) ViewFinder.find(rootView, R.id.layout_default);



        loadMoreView = View.inflate(context, R.layout.xlistview_footer, null);
        loadMoreView.setVisibility(View.GONE);
        ((TextView) ViewFinder.find(loadMoreView, R.id.xlistview_footer_hint_textview)).setText("上拉加载更多");

        listView = (PullToRefreshListView) ViewFinder.find(rootView, R.id.list_danger);
        listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));

        // Pulling stays off until the first response shows whether the total exceeds the rows
        // loaded.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {

                // Pulling up reloads the first page with six more rows.
                pageSize = pageSize + 6;
                // Each request passes the phone number from the encrypted preferences, page "1"
                // and the size as a string, then the filters in the order date, regionId, orgId,
                // codeValue, category and status.
                presenter.loadData("dangerdetail", sessionHelper.getString(CommonUtils.phoneNumberKey),"1",pageSize + "", date, regionId, orgId,
                        codeValue, category, status);
            }
        });
        // The filters come from the Bundle keys "date", "regionid", "orgid" and "codevalue";
        // Bundle.getString returns null for a missing key.
        date = arguments.getString("date");
        regionId = arguments.getString("regionid");
        orgId = arguments.getString("orgid");
        codeValue = arguments.getString("codevalue");

        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        // Resetting the size, the flag and the list makes every call of initViews start again from
        // six rows.
        pageSize=6;
        firstLoad = true;
        dangerList.clear();

        presenter.loadData("dangerdetail", sessionHelper.getString(CommonUtils.phoneNumberKey),"1",pageSize + "", date, regionId, orgId,
                  codeValue, category, status);
    }

    private int pageSize = 6;

    private boolean firstLoad = true;

    private String date = "";

    private String regionId = "";

    private String orgId = "";

    private String codeValue = "";

    private String category = "";

    private String status = "";

    private JSONArray resultArray = new JSONArray();

    /**
     * Holds the rows currently shown; each successful response replaces it instead of appending to
     * it.
     */
    private List<DangerListObj.ValueBean> dangerList = new ArrayList<>();


    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public DangerListPage(Context context, Bundle arguments)
    {
        super(context);
        this.arguments = arguments;
        activity = (Activity) this.context;
    }

    public View createView()
    {
        rootView = LayoutInflater.from(context).inflate(R.layout.danger_list_page, null);
        initViews();
        return rootView;
    }

    public void setPresenter(LoadDataPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v)
    {

    }

    @Override
    public void showSyncFailure(Throwable throwable)
    {

        // Ends the loading dialog and the refresh animation so the user can pull again after an
        // error.
        LoadingDialog.dismissLoading();
        ToastUtils.showErrorToast(context, throwable);
        listView.onRefreshComplete();
    }

    @Override
    public void showSyncPayload(String payload) throws JSONException
    {

        LoadingDialog.dismissLoading();
        // The response is a JSON object whose "param" string decrypts to another JSON document
        // carrying "code", "total" and "value".
        JSONObject ob = new JSONObject(payload);
        DesCipher cipher = DesCipher.getInstance();
        String decrypted = cipher.decrypt(ob.getString("param"));

        // The decrypted text is parsed twice: into DangerListObj for the rows and the total, and
        // into a JSONObject for the code and the emptiness check.
        DangerListObj  listObj = JsonUtils.fromJson(decrypted,DangerListObj.class);
        JSONObject jsonObject = new JSONObject(decrypted);
        if ("0".equals(jsonObject.getString("code")))
        {
            resultArray = jsonObject.getJSONArray("value");

            if (resultArray.length() > 0)
            {

                listView.setVisibility(View.VISIBLE);


                // offset is the smaller of pageSize and total. For example, pageSize 12 with total
                // 20 gives 12, and pageSize 12 with total 9 gives 9.
                int offset = 0;
                if (pageSize < listObj.getTotal())
                {
                    offset = pageSize;
                }else {
                    offset = listObj.getTotal();
                }

                // Each request asks for rows 1 to pageSize, so the response already holds the
                // earlier rows, and the list is cleared before they are added.
                dangerList.clear();
                dangerList.addAll(listObj.getValue());

                int hasCount = dangerList.size();

                int rowCount = listObj.getValue().size();

                DangerListAdapter2 adapter = new DangerListAdapter2(context, dangerList);

                listView.onRefreshComplete();

                // Pull-from-end stays on only while the total exceeds the rows loaded. For
                // example, total 20 with 12 rows turns it on, and total 12 with 12 rows turns it
                // off.
                if (listObj.getTotal() > dangerList.size())
                {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
                else
                {
                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                firstLoad = false;
                listView.setAdapter(adapter);
                if (!firstLoad)
                {
                    // With offset 12 the list moves to index 6, the first of the six rows added by
                    // the last pull.
                    ListView lv = listView.getRefreshableView();

                    // Scroll back to where the newly loaded rows begin.
                    lv.setSelectionFromTop((offset - 6), 0);
                }

            }
        }
        else
        {
            // Code "50" counts as no data: the empty view appears only while firstLoad is still
            // true, and pulling is switched off.
            if ("50".equals(jsonObject.getString("code")))
            {
                if (firstLoad)
                {
                    emptyView.setVisibility(View.VISIBLE);
                }

                listView.onRefreshComplete();

                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            else
            {
                // For any other code, a toast with CommonUtils.getErrorMessage(code) appears only
                // when CommonUtils.redirectOnAuthError returns true; the refresh animation ends
                // either way.
                if (CommonUtils.redirectOnAuthError(context, jsonObject.optString("code")))
                {
                    ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonObject.getString("code")));
                }
                listView.onRefreshComplete();
            }
        }
    }
}
