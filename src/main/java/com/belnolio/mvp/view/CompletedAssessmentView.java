/*
 * Shows a paged list of finished assessments. refresh resets to page 1 and asks the presenter for
 * "xgxprovinceassessfinishlist" with the stored phone number and a page size of "10". Pulling from
 * the list end asks for the next page. onData decrypts the "param" field of the reply and acts on
 * its code: "0" appends the rows and re-binds the list, "50" shows the empty state, and any other
 * code rolls back the page number. setPresenter and createView must run before refresh or a pull,
 * since both use the presenter and the list view. Tapping a row opens AssessmentDetailActivity for
 * that row.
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

import app.callback.AccountView;
import app.callback.LoadPresenter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.AssessmentDetailActivity;
import com.belnolio.adapter.AssessmentAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.CipherHolder;
import com.belnolio.common.AppUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.AssessmentYesDoObj;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CompletedAssessmentView extends BaseMessageView implements AccountView{
    View rootView, emptyHintView;
    Activity activity;
    private PullToRefreshListView listView;
    private LoadPresenter presenter;
    private RelativeLayout loadingLayout;
    /**
     * One-based page number. It is raised before each next-page request and lowered again when
     * that request fails, so the next pull asks for the same page.
     */
    private int pageIndex = 1;
    /**
     * True until a page has loaded; showEmptyState only reveals loadingLayout while it is still
     * true.
     */
    private boolean firstLoad = true;
    private int scrollPosition = 0;
    private ArrayList<AssessmentYesDoObj.ValueBean> dataList = new ArrayList<>();
    private EncryptedPreferences preferences;
    public CompletedAssessmentView(Context context) {
        super(context);
        activity = (Activity) context;
        preferences = new EncryptedPreferences(context);
    }
    public void setPresenter(LoadPresenter presenter) {
        this.presenter = presenter;
    }
    private void initViews() {
        loadingLayout = ViewFinder.findView(rootView, R.id.complained_loading_layout);
        emptyHintView = View.inflate(context, R.layout.empty_view_fragment, null);
        emptyHintView.setVisibility(View.GONE);
        TextView hintText = ViewFinder.findView(emptyHintView, R.id.empty_hint);
        hintText.setText("上拉加载更多");
        listView = ViewFinder.findView(rootView, R.id.complained_pull);
        ( listView.getRefreshableView()).setSelector(new ColorDrawable(Color.TRANSPARENT));
        // 设置不能上拉刷新
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        // 设置刷新提示文本
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        // 上拉加载下一页
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: after page 1, this asks for page 2; if that fails, onData or onError
                // sets pageIndex back to 1.
                pageIndex++;
                presenter.loadData("xgxprovinceassessfinishlist",preferences.getString(CommonUtils.phoneNumberKey),"",pageIndex+"", "10");
            }
        }
        );
        // 子项点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is shifted by one against dataList, so position 3 opens
                // dataList[2]. The size check skips positions past the loaded rows.
                if((dataList.size() > position-1) && dataList.get(position-1)!= null){
                    Intent intent = new Intent();
                    intent.setClass(context, AssessmentDetailActivity.class);
                    intent.putExtra("id",dataList.get(position-1).getId());
                    // The task id is sent as a String, while the other ids are passed as they come
                    // from the row.
                    intent.putExtra("taskid",dataList.get(position-1).getTaskid()+"");
                    intent.putExtra("month",dataList.get(position-1).getTime());
                    intent.putExtra("businessid",dataList.get(position-1).getBusinessid());
                    intent.putExtra("tableid",dataList.get(position-1).getTableid());
                    intent.putExtra("ticketstate","yesdo");
                    context.startActivity(intent);
                }
            }
        });
    }
    /**
     * Hides the list until a reply arrives and clears the old rows, so page 1 does not get
     * appended to earlier results.
     */
    public void refresh(){
        listView.setVisibility(View.GONE);

        pageIndex = 1;
        firstLoad = true;
        dataList.clear();
        presenter.loadData("xgxprovinceassessfinishlist",preferences.getString(CommonUtils.phoneNumberKey),"",pageIndex+"", "10");
    }
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_assessment_detail, null);
        initViews();
        return rootView;
    }
    @Override
    public void onData(String data) throws JSONException {
        LoadingDialog.dismissLoading();

        JSONObject jsonObject = new JSONObject(data);
        // The reply carries an encrypted payload in "param". The decrypted text is parsed once to
        // read "code" and again by fromJson into the result object.
        String decrypted = CipherHolder.getInstance().decrypt(jsonObject.getString("param"));
        JSONObject resultJson = new JSONObject(decrypted);
        if("0".equals(resultJson.getString("code"))){
            AssessmentYesDoObj resultObj = AppUtils.getInstance().fromJson(decrypted, AssessmentYesDoObj.class);

            listView.setVisibility(View.VISIBLE);
            dataList.addAll(resultObj.getValue());
            // 新加载数据的起始位置
            scrollPosition = dataList.size() - resultObj.getValue().size() + 1;
            // 显示数据
            AssessmentAdapter fsadapter = new AssessmentAdapter(context, dataList);
            listView.onRefreshComplete();
            // 判断，为最后一页，和隐藏加载更多
            if (resultObj.getValue().size() >= 10) {
                // 设置可以上拉刷新
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            } else {
                // 设置不能上拉刷新
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            // 显示数据
            firstLoad = false;
            listView.setAdapter(fsadapter);
            // 设置当前位置
            if (!firstLoad) {
                // Scrolls so the first row of the newly loaded page sits at the top.
                listView.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
            }
        }else if("50".equals(resultJson.getString("code"))){
            showEmptyState();
        }else{
            // Any other code rolls back the page number. Example: a failed pull for page 3 leaves
            // pageIndex at 2, so the next pull asks for page 3 again.
            if (pageIndex > 1) {
                pageIndex--;
            }
            listView.onRefreshComplete();
            // The error toast only appears when redirectOnAuthError returns true for this code.
            if(CommonUtils.redirectOnAuthError(context,resultJson.optString("code"))){
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(resultJson.getString("code")));
            }
        }
    }
    /**
     * Network or parse failures use the same page rollback as error codes, then show the error as
     * a toast.
     */
    @Override
    public void onError(Throwable error) {
        LoadingDialog.dismissLoading();
        if (pageIndex > 1) {
            pageIndex--;
        }

        listView.onRefreshComplete();

        ToastUtils.showErrorToast(context,error);
    }
    /**
     * Reveals loadingLayout only if no page has loaded yet, and always stops the pull indicator
     * and turns pulling off.
     */
    public void showEmptyState() {
        LoadingDialog.dismissLoading();
        if (firstLoad) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        listView.onRefreshComplete();
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

}
