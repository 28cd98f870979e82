/*
 * Lists pending expense records page by page and opens a record's detail screen on tap. reload
 * resets to page 1 and asks the presenter for 10 rows; pulling up from the end increments page and
 * asks for the next 10. Replies reach showUploadResult as JSON whose "param" field is decrypted
 * with DesCipher: code "0" appends rows, "50" means no data, and any other code rolls back the
 * page. items, page and firstLoad are shared by these callbacks, and setPresenter must run before
 * reload or a pull sends a request.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.UploadPresenter4;
import app.callback.UploadView4;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.ExpenseDetailActivity;
import com.belnolio.adapter.ExpenseSettleAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.ExpenseUnDoObj;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpenseUndoView extends BaseMessageView implements UploadView4 {

    private UploadPresenter4 presenter;

    private PullToRefreshListView listView;
    private RelativeLayout emptyLayout;

    /**
     * Page number sent to the server, starting at 1; failed requests decrement it so the next pull
     * asks for the same page again.
     */
    private int page = 1;
    /**
     * True until the first successful reply; decides whether code "50" shows the empty layout.
     */
    private boolean firstLoad = true;
    View footerView;
    private int selectionPosition = 0;
    private ArrayList<ExpenseUnDoObj.ValueBean> items = new ArrayList<>();
    /**
     * Field initializers run after super(context) returns, so these read the context held by the
     * base class; activity is that same context cast, so the host must be an Activity.
     */
    private EncryptedPreferences preferences = new EncryptedPreferences(context);
    private View rootView;
    Activity activity = (Activity) context;
    public ExpenseUndoView(Context context) {
        super(context);
    }

    private void initViews() {
        emptyLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.expense_no_order);

        footerView = View.inflate(context, R.layout.listview_item_footer_layout, null);
        footerView.setVisibility(View.GONE);
        TextView textView = (TextView) ViewFinder.findView(footerView, R.id.tv_footer_height);
        textView.setText("上拉加载更多");
        listView = (PullToRefreshListView) ViewFinder.findView(rootView, R.id.listview);
        listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Pulling stays off until a reply brings a full page of 10 rows.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> base) {
                // Incremented before the request; the failure paths in showUploadResult and
                // showUploadError undo it.
                page++;
                presenter.searchFeeBalance("xgxfeereviewwaitlist", preferences.getString(CommonUtils.phoneNumberKey), "", page + "", "10");

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are indexed at position - 1 because the pull-to-refresh list counts one row
                // before the first item; e.g. a tap at position 3 opens items[2].
                if (items.size() > position - 1 && items.get(position - 1) != null) {
                    Intent intent = new Intent();
                    intent.setClass(context, ExpenseDetailActivity.class);
                    intent.putExtra("title", items.get(position - 1).getTitle());
                    intent.putExtra("code", items.get(position - 1).getCode());
                    intent.putExtra("reportdate", items.get(position - 1).getReportDate());
                    intent.putExtra("orgname", items.get(position - 1).getOrgName());
                    intent.putExtra("id", items.get(position - 1).getId());
                    intent.putExtra("taskid", items.get(position - 1).getTaskId());
                    intent.putExtra("orderurl", items.get(position - 1).getOrderurl());
                    intent.putExtra("step", items.get(position - 1).getStep());
                    intent.putExtra("currentHandler", "");
                    intent.putExtra("tickettype", "undo");

                    // Request code 101 is matched in onActivityResult, which recreates the
                    // activity to reload the list.
                    activity.startActivityForResult(intent,101);

                }
            }
        });
    }

    /**
     * Hides both the list and the empty layout until the reply arrives, and clears items so page 1
     * is not appended to old rows.
     */
    public void reload() {
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        page=1;
        firstLoad = true;
        items.clear();
        presenter.searchFeeBalance("xgxfeereviewwaitlist", preferences.getString(CommonUtils.phoneNumberKey), "", page + "", "10");
    }

    public View createView() {

        rootView = LayoutInflater.from(context).inflate(R.layout.layout_expense_undo, null);

        initViews();

        return rootView;
    }


    public void setPresenter(UploadPresenter4 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showUploadResult(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject jsonObject = new JSONObject(result);
        String param = jsonObject.getString("param");
        String decrypted = DesCipher.getInstance().decrypt(param);
        JSONObject decryptedJson = new JSONObject(decrypted);
        String retCode = decryptedJson.getString("code");
        if ("0".equals(retCode)) {
            ExpenseUnDoObj expenseUnDoObj = InstanceHolder.getInstance().fromJson(decrypted, ExpenseUnDoObj.class);
            listView.setVisibility(View.VISIBLE);
            items.addAll(expenseUnDoObj.getValue());
            // Example: 10 rows held and 10 more arrive, so items becomes 20 and selectionPosition
            // 20 - 10 + 1 = 11, the first new row counting the leading list row.
            selectionPosition = items.size() - expenseUnDoObj.getValue().size() + 1;

            ExpenseSettleAdapter expenseSettleAdapter = new ExpenseSettleAdapter(context, items);
            listView.onRefreshComplete();
            // A page of 10 or more may have a successor, so pull-from-end is enabled; a shorter
            // page is the last one and pulling is switched off.
            if (expenseUnDoObj.getValue().size() >= 10) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            } else {
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }

            firstLoad = false;
            // A new adapter over all of items is set on every reply, which resets the scroll
            // position; setSelectionFromTop then scrolls to the first newly added row.
            listView.setAdapter(expenseSettleAdapter);

            if (!firstLoad) {
                listView.getRefreshableView().setSelectionFromTop(selectionPosition, 0);
            }
        } else if ("50".equals(retCode)) {
            showEmptyState();
        } else {
            listView.onRefreshComplete();
            if (page > 1) {
                page--;
            }
            // The toast with the mapped error message is shown only when redirectOnAuthError
            // returns true.
            if (CommonUtils.redirectOnAuthError(context, decryptedJson.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(decryptedJson.getString("code")));
            }
        }
    }

    @Override
    public void showUploadError(Throwable error) {
        LoadingDialog.dismissLoading();
        listView.onRefreshComplete();
        if (page > 1) {
            page--;
        }
        ToastUtils.showErrorToast(context, error);

    }

    /**
     * Handles code "50": the empty layout appears only before any page has loaded; on later pages
     * the list keeps its rows and pulling is just disabled.
     */
    public void showEmptyState() {
        LoadingDialog.dismissLoading();
        if (firstLoad) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        listView.onRefreshComplete();
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    /**
     * Any return from the detail screen started with 101 recreates the whole activity; resultCode
     * and data are not read.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if (requestCode == 101) {
            activity.recreate();
        }
    }

}
