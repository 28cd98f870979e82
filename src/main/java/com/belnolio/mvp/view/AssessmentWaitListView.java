/*
 * Shows a paged list of pending assessment items, fetched through a CardPresenter, and opens a
 * detail screen when one is tapped. createView inflates the layout and wires the list, and
 * setPresenter must run before refresh or any pull, because both call the presenter directly.
 * refresh starts again at page 1, and each pull from the end asks for the next page of 10. Results
 * come back through showWaitList or showWaitListError, which append rows and rebuild the adapter
 * or, on failure, step pageIndex back. Returning from the detail screen recreates the hosting
 * activity.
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

import app.callback.CardPresenter;
import app.callback.CardView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.AssessmentDetailActivity;
import com.belnolio.adapter.AssessmentAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.AssessmentUnDoObj;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AssessmentWaitListView extends BaseMessageView implements CardView {

    private View rootView;
    private PullToRefreshListView listView;
    private RelativeLayout emptyLayout;
    View footerView;

    /**
     * One-based page number sent to the presenter. It goes up before each pull request and back
     * down when a later page fails, so the next pull asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * Stays true until the first page loads with code "0". showEmpty shows the empty layout only
     * while this is true, so a code "50" on a later page leaves the rows already loaded on screen.
     */
    private boolean firstLoad = true;
    /**
     * List position to scroll to after a page is appended: the first row of the newest page,
     * counted with the list's one-row offset.
     */
    private int selectedPosition = 0;
    /**
     * Rows gathered across all loaded pages. Only refresh clears it; each successful page is
     * appended.
     */
    private ArrayList<AssessmentUnDoObj.ValueBean> dataList = new ArrayList<>();
    private EncryptedPreferences session;
    private CardPresenter presenter;
    Activity activity;

    public AssessmentWaitListView(Context context) {
        super(context);
        this.session = new EncryptedPreferences(this.context);
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) this.context;
    }

    private void initViews() {
        emptyLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.emptyLayout);

        /**
         * 底部加载视图 默认隐藏
         */
        footerView = View.inflate(context, R.layout.footer_listview, null);
        // The footer is inflated, labelled and hidden here, but nothing in this class adds it to
        // the list.
        footerView.setVisibility(View.GONE);
        TextView loadText = (TextView) ViewFinder.find(footerView, R.id.tv_vlockcardtype_refash);
        loadText.setText("上拉加载更多");

        /**
         * 初始化ListView
         */
        listView = (PullToRefreshListView) ViewFinder.find(rootView, R.id.condition_list);
        listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        /**
         * 设置上拉刷新文本
         */
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        /**
         * 上拉加载更多
         */
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is raised before the request and stepped back in the error paths
                // if the request fails.
                pageIndex++;
                presenter.searchProvinceAssess("xgxprovinceassesswaitlist", session.getString(CommonUtils.phoneNumberKey), "",
                        pageIndex + "", "10");
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions are offset by one against dataList, so a tap at position 3 opens
                // dataList.get(2). The size check ignores taps past the end of the data.
                if (dataList.size() > position - 1 && dataList.get(position - 1) != null) {
                    Intent intent = new Intent();
                    intent.setClass(context, AssessmentDetailActivity.class);
                    intent.putExtra("id", dataList.get(position - 1).getId());
                    intent.putExtra("taskid", "" + dataList.get(position - 1).getTaskid());
                    intent.putExtra("month", dataList.get(position - 1).getTime());
                    intent.putExtra("step", dataList.get(position - 1).getStep());
                    intent.putExtra("businessid", dataList.get(position - 1).getBusinessid());
                    intent.putExtra("tableid", dataList.get(position - 1).getTableid());
                    intent.putExtra("ticketstate", "undo");
                    // Request code 101 is the value onActivityResult checks for.
                    activity.startActivityForResult(intent, 101);
                }
            }
        });
    }

    public void refresh() {
        // Both the list and the empty layout stay hidden until the first response decides which
        // one to show.
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        pageIndex = 1;
        firstLoad = true;
        dataList.clear();
        presenter.searchProvinceAssess("xgxprovinceassesswaitlist", session.getString(CommonUtils.phoneNumberKey), "",
                pageIndex + "", "10");
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_assessment_wait_list, null);
        initViews();
        return rootView;
    }

    public void setPresenter(CardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showWaitList(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject jsonObject = new JSONObject(result);
        // The response's "param" field holds encrypted JSON. It is decrypted, then parsed again to
        // read "code".
        String newJson = DesCipher.getInstance().decrypt(jsonObject.getString("param"));
        JSONObject data = new JSONObject(newJson);
        String code = data.getString("code");
        if ("0".equals(code)) {
            AssessmentUnDoObj unDoObj = InstanceHolder.getInstance().fromJson(newJson, AssessmentUnDoObj.class);
            listView.setVisibility(View.VISIBLE);
            dataList.addAll(unDoObj.getValue());
            // Example: with 10 rows already loaded and a page of 10 returned, size is 20, so 20 -
            // 10 + 1 = 11, the list position of the first new row.
            selectedPosition = dataList.size() - unDoObj.getValue().size() + 1;
            AssessmentAdapter adapter = new AssessmentAdapter(context, dataList);

            listView.onRefreshComplete();
            // A page of 10 or more rows means more may follow. Fewer rows, such as 7, marks the
            // last page and turns pulling off.
            if (unDoObj.getValue().size() >= 10) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            } else {
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }

            firstLoad = false;
            // A new adapter is built over the whole dataList for every page, so the view jumps to
            // the top unless it is repositioned below.
            listView.setAdapter(adapter);

            if (!firstLoad) {
                listView.getRefreshableView().setSelectionFromTop(selectedPosition, 0);
            }
        } else if ("50".equals(data.getString("code"))) {
            showEmpty();
        } else {
            listView.onRefreshComplete();
            // Undoes the page increment from onRefresh so the failed page is asked for again. Page
            // 1 is never lowered.
            if (pageIndex > 1) {
                pageIndex--;
            }
            // The error toast appears only when CommonUtils.redirectOnAuthError returns true for
            // this code.
            if (CommonUtils.redirectOnAuthError(context, data.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(data.getString("code")));
            }
        }
    }

    @Override
    public void showWaitListError(Throwable e) {
        LoadingDialog.dismissLoading();
        // Same rollback as the non-zero code path, for transport or parsing failures.
        if (pageIndex > 1) {
            pageIndex--;
        }
        listView.onRefreshComplete();
        ToastUtils.showErrorToast(context, e);
    }

    public void showEmpty() {
        LoadingDialog.dismissLoading();
        if (firstLoad) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        listView.onRefreshComplete();
        // Pulling is turned off so no further pages are requested after an empty result.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) {
            // Any return with request code 101 recreates the activity, whatever resultCode is,
            // which rebuilds this screen.
            activity.recreate();
        }
    }
}
