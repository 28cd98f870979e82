/*
 * Shows a paged list of orders for one type taken from the arguments, loading ten rows per page
 * through a LoadingPresenter and receiving replies through the ResultCallback2 methods. createView
 * builds the list and reads the type, reload starts again at page one, and pulling up from the end
 * advances pageIndex and requests the next page. Each successful reply is decrypted, appended to
 * items and rebound with a new adapter, and the list is scrolled to the first new row. A failed or
 * rejected reply rolls pageIndex back, so the next pull asks for the same page again. setPresenter
 * must be called before reload or a pull, since both use the presenter.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnolio.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.activity.AnciBatchActivity;
import com.belnolio.activity.AnciDetailActivity;
import com.belnolio.adapter.OrderListAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.AnciYesDoObj;
import app.callback.LoadingPresenter;
import app.callback.ResultCallback2;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AnciYesDoView extends BaseMessageView implements ResultCallback2 {

    private View rootView;
    private PullToRefreshListView listView;
    private RelativeLayout emptyLayout;
    private LoadingPresenter presenter;
    private EncryptedPreferences preferences;
    private Bundle arguments;
    private String anciType;
    /**
     * One-based page number sent with each request. A pull increments it before requesting, and a
     * failed reply decrements it.
     */
    private int pageIndex = 1;
    /**
     * True until the first successful reply. showEmpty shows the empty layout only while it is
     * still true.
     */
    private boolean firstPage = true;
    /**
     * Row to scroll to after rebinding, set in onResult to the position of the first row of the
     * newest page.
     */
    private int itemOffset = 0;
    /**
     * All rows loaded so far across pages, in request order. Only reload clears it.
     */
    private ArrayList<AnciYesDoObj.ValueBean> items = new ArrayList<>();
    View loadMoreView;

    public AnciYesDoView(Context context, Bundle arguments) {
        super(context);
        preferences = new EncryptedPreferences(context);
        this.arguments = arguments;
    }

    private void readArguments() {
        anciType = arguments.getString("AnciType");
    }

    private void initViews() {
        emptyLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.empty_layout);
        // The footer is inflated and labelled but kept hidden.
        loadMoreView = View.inflate(context, R.layout.load_more, null);
        loadMoreView.setVisibility(View.GONE);
        TextView text = (TextView) ViewFinder.findView(loadMoreView, R.id.loadmore_text);
        text.setText("上拉加载更多");
        listView = (PullToRefreshListView) ViewFinder.findView(rootView, R.id.list_view);
        ListView innerListView = listView.getRefreshableView();
        innerListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Pulling stays off until a reply with a full page of ten rows turns it on.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // The page is advanced before the request so that the request asks for the next
                // page. onResult and onError undo this on failure.
                pageIndex++;
                presenter.load("xgxordermeterfinishlist", preferences.getString(CommonUtils.phoneNumberKey), "", anciType, pageIndex + "", "10");
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // list positions are shifted by one for the pull-to-refresh header
                if (items.size() > pos - 1) {
                    if (items.get(pos - 1) != null) {
                        // Rows of type "ordinary" open the detail screen with the order id. Any
                        // other type opens the batch screen, passing the same id under the key
                        // "id". Null rows are ignored.
                        if (items.get(pos - 1).getType().equals("ordinary")){
                            Intent intent = new Intent();
                            intent.setClass(context, AnciDetailActivity.class);
                            intent.putExtra("orderid", items.get(pos - 1).getId());
                            intent.putExtra("orderurl", "orderurl");
                            intent.putExtra("ticketstate", "yesdo");
                            context.startActivity(intent);
                        }else{
                            Intent intent = new Intent();
                            intent.setClass(context, AnciBatchActivity.class);
                            intent.putExtra("id", items.get(pos - 1).getId());
                            intent.putExtra("ticketstate", "yesdo");
                            context.startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    public void reload() {
        // The list stays hidden until onResult gets a successful reply and shows it again.
        listView.setVisibility(View.GONE);
        pageIndex = 1;
        firstPage = true;
        // Clearing here makes page one replace the rows rather than extend them.
        items.clear();
        presenter.load("xgxordermeterfinishlist", preferences.getString(CommonUtils.phoneNumberKey), "", anciType, pageIndex + "", "10");
    }

    public View createView() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        rootView = layoutInflater.inflate(R.layout.fragment_order_list, null);
        initViews();
        // The type is read after the listeners are set. The listeners read anciType only when they
        // fire, so they still see it.
        readArguments();
        return rootView;
    }

    public void setPresenter(LoadingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject object = new JSONObject(result);
        // The reply carries its payload encrypted in the "param" field, and the decrypted text is
        // parsed again to read its code.
        String decodeResult = DesCipher.getInstance().decrypt(object.getString("param"));
        JSONObject resultObject = new JSONObject(decodeResult);
        // Code "0" means rows were returned, "50" is handled as no data, and any other code is
        // treated as a failure.
        if ("0".equals(resultObject.getString("code"))) {
            AnciYesDoObj anciYesDoObj = InstanceHolder.getInstance().fromJson(decodeResult, AnciYesDoObj.class);
            listView.setVisibility(View.VISIBLE);
            items.addAll(anciYesDoObj.getValue());
            // Example: with 10 rows shown and 10 new ones, items holds 20 and the offset is 20 -
            // 10 + 1 = 11, which is the first new row counted with the header position.
            itemOffset = items.size() - anciYesDoObj.getValue().size() + 1;
            OrderListAdapter adapter = new OrderListAdapter(context, items);
            listView.onRefreshComplete();
            // A page of ten or more may have a successor, so pulling from the end is enabled. A
            // shorter page ends the list.
            if (anciYesDoObj.getValue().size() >= 10) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            } else {
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            // Because this is set before the check, every successful reply scrolls to itemOffset,
            // page one included.
            firstPage = false;
            listView.setAdapter(adapter);
            if (!firstPage) {
                listView.getRefreshableView().setSelectionFromTop(itemOffset, 0);
            }
        } else if ("50".equals(resultObject.getString("code"))) {
            showEmpty();
        } else {
            listView.onRefreshComplete();
            // Only a page that a pull advanced is rolled back. Page one is never decremented.
            if (!firstPage && pageIndex > 1) {
                pageIndex--;
            }
            // The mapped error message is shown only when this call returns true.
            if (CommonUtils.redirectOnAuthError(context, resultObject.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(resultObject.getString("code")));
            }
        }
    }

    @Override
    public void onError(Throwable ex) {
        LoadingDialog.dismissLoading();
        listView.onRefreshComplete();
        // Same rollback as for a rejected reply, so the next pull retries the failed page.
        if (!firstPage && pageIndex > 1) {
            pageIndex--;
        }
        ToastUtils.showErrorToast(context, ex);
    }

    public void showEmpty() {
        LoadingDialog.dismissLoading();
        // After any successful page, an empty reply only stops pulling and leaves the existing
        // rows visible.
        if (firstPage) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        listView.onRefreshComplete();
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }
}
