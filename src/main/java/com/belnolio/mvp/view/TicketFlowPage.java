/*
 * Shows the history of one order as a list. createView inflates the layout, and initViews reads
 * the order id, order type and comma-separated tag names from the bundle, adds one tag chip per
 * non-empty name, then asks the presenter for the history. The presenter answers through
 * showFlowList or showError. showFlowList decrypts the reply's "param" field with DesCipher, and
 * the decrypted "code" decides whether to fill the list, show the empty layout, or toast an error
 * message. setPresenter must be called before createView, because initViews calls the presenter
 * straight away.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.DangerListView2;
import app.presenter.TicketFlowPresenter;

import com.google.android.flexbox.FlexboxLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.adapter.TicketFlowAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.TicketFlow;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketFlowPage extends BaseMessageView implements DangerListView2, View.OnClickListener {

    private PullToRefreshListView listView;
    private RelativeLayout emptyLayout;
    /**
     * Supplies the phone number that is sent with the history request.
     */
    private EncryptedPreferences session = new EncryptedPreferences(context);
    /**
     * Holds every row parsed so far. Nothing clears it, so each successful reply is appended to
     * the rows already held.
     */
    private ArrayList<TicketFlow> flows = new ArrayList<>();
    private FlexboxLayout tagLayout;
    private String orderId, orderType;

    private boolean firstLoad = true;
    private int scrollPosition = 0;
    Bundle args;

    View rootView;
    TicketFlowPresenter presenter;
    Activity activity;

    public TicketFlowPage(Context context, Bundle bundle) {
        super(context);
        args = bundle;
        this.activity = (Activity) this.context;
    }

    /**
     * Pulling is disabled here and set to disabled again after each reply, so the refresh labels
     * below only matter if the mode is changed elsewhere.
     */
    private void initViews() {
        tagLayout = (FlexboxLayout) ViewFinder.findView(rootView, R.id.flow_tag_layout);
        emptyLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.list_empty_layout);
        listView = (PullToRefreshListView) ViewFinder.findView(rootView, R.id.ticket_flow_list);
        ListView list = listView.getRefreshableView();
        list.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));

        orderId = args.getString("orderid");
        orderType = args.getString("ordertype");
        String tagNames = args.getString("tagname");

        // A null or empty tag string hides the tag area. A string such as "a,,b" yields two chips,
        // a and b, because the empty piece between the commas is skipped.
        if (TextUtils.isEmpty(tagNames)) {
            tagLayout.setVisibility(View.GONE);
        } else {
            tagLayout.setVisibility(View.VISIBLE);
            String[] tagList = tagNames.split(",");
            for (String tag : tagList) {
                if (!TextUtils.isEmpty(tag)) {
                    tagLayout.addView(createTagView(tag));
                }
            }
        }

        // The reply arrives in showFlowList, or a failure arrives in showError.
        presenter.requestHistory(
                "xgxorderhistory",
                session.getString(CommonUtils.phoneNumberKey),
                orderId,
                orderType);
    }

    /**
     * Inflates one chip with no parent; the caller's addView attaches it to the tag layout.
     */
    private View createTagView(String tagName) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.risk_tag_item, null, false);
        TextView tagView = (TextView) rootView.findViewById(R.id.tag);
        tagView.setText(tagName);
        return rootView;
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_ticket_flow, null);
        initViews();
        return rootView;
    }

    public void setPresenter(TicketFlowPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void showFlowList(String json) throws JSONException {
        // The dialog is dismissed before any parsing, so it closes even when a JSONException is
        // thrown below.
        LoadingDialog.dismissLoading();
        JSONObject response = new JSONObject(json);
        String decrJson = DesCipher.getInstance().decrypt(response.getString("param"));
        JSONObject retJson = new JSONObject(decrJson);

        // Code "0" means rows are present, "50" shows the empty layout, and for any other code a
        // toast appears only when CommonUtils.redirectOnAuthError returns true.
        if ("0".equals(retJson.getString("code"))) {
            emptyLayout.setVisibility(View.GONE);

            JSONArray list = retJson.getJSONArray("value");
            for (int i = 0; i < list.length(); ++i) {
                TicketFlow flow;
                // Each array element is turned back into a JSON string and mapped onto a
                // TicketFlow by JsonUtils.
                flow = JsonUtils.fromJson(list.get(i).toString(), TicketFlow.class);
                flows.add(flow);
            }

            if (flows.size() != 0) {
                // row to scroll to after the adapter is replaced
                scrollPosition = flows.size() - list.length() + 1;
                // The adapter is rebuilt over the whole accumulated list, not just the new rows.
                TicketFlowAdapter adapter = new TicketFlowAdapter(context, flows);

                listView.onRefreshComplete();
                listView.setMode(PullToRefreshBase.Mode.DISABLED);

                firstLoad = false;
                listView.setAdapter(adapter);
                if (!firstLoad) {
                    ListView lv = listView.getRefreshableView();
                    lv.setSelectionFromTop(scrollPosition, 0);
                }
            }
        } else if ("50".equals(retJson.getString("code"))) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else if (CommonUtils.redirectOnAuthError(context, retJson.optString("code"))) {
            ToastUtils.showToast(context, CommonUtils.getErrorMessage(retJson.getString("code")));
        }
    }

    @Override
    public void showError(Throwable th) {
        ToastUtils.showErrorToast(context, th);
    }
}
