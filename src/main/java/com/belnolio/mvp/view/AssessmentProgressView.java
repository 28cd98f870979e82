/*
 * Shows a paged list of assessment progress rows that can be filtered by month and by completion
 * status. Both spinners and the pull-to-load-more list build the same presenter request from
 * shared fields: userId, typeFilter, statusFilter and pageIndex. The reply comes back through
 * showProgress, which updates the empty view, paging mode and adapter. setPresenter must be called
 * before createView, because createView sends the first request at once.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.callback.AssessmentView;
import app.callback.FilterPresenter2;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.adapter.AssessmentProgressAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.AssessmentProgressObj;
import com.belnolio.obj.AssessmentProgressRowObj;

import java.util.List;

public class AssessmentProgressView extends BaseMessageView implements AssessmentView, View.OnClickListener{

    private FilterPresenter2 presenter;
    private View rootView;
    View  footerView;
    /**
     * Assigning an adapter makes each Spinner fire one initial onItemSelected, so each spinner's
     * first event is skipped; the first page is already requested by loadFirstPage.
     */
    private boolean ignoreTypeEvent=true;
    private boolean ignoreStatusEvent=true;
    /**
     * 1-based page number sent with every request; it is reset to 1 on a filter change, raised by
     * a pull, and lowered again when a later page fails.
     */
    private int pageIndex = 1;
    private PullToRefreshListView listView;
    private Spinner statusSpinner,typeSpinner;
    private String userId;
    private AssessmentProgressAdapter adapter;
    private RelativeLayout emptyView;
    private String typeFilter="";
    private String statusFilter="";
    private String[] typeItems,statusItems;
    public AssessmentProgressView(Context context) {
        super(context);
    }

    private void setupListView() {
        footerView = View.inflate(this.context, R.layout.listfooter, null);
        footerView.setVisibility(View.GONE);
        final TextView footerText = ViewFinder.find(this.footerView, R.id.load_more);
        footerText.setText("上拉加载更多");
        listView = ViewFinder.find(this.rootView, R.id.record_listview);
        listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Pulling stays off until showProgress receives a full page and switches the mode to
        // PULL_FROM_END.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉加载更多</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放加载更多...</font>"));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The next page number is advanced before the request; passing init=false makes
                // showProgress append the rows rather than replace them.
                pageIndex += 1;
                LoadingDialog.showDefaultLoading(context);
                // The status filter becomes a flag: "完成" sends "1" and any other label sends "0",
                // with a fixed page size of "20". Example: on the second pull the page sent is
                // "3".
                presenter.loadAssessProcessList(userId,"完成".equals(statusFilter)?"1":"0",""+pageIndex,typeFilter,"20",false);
            }
        });
    }


    private void setupSpinners(){
        typeSpinner = ViewFinder.find(this.rootView, R.id.type_spinner);
        statusSpinner = ViewFinder.find(this.rootView, R.id.status_spinner);
        // The default month filter is element 0 of the array from CommonUtils2, so that array must
        // not be empty.
        typeItems=CommonUtils2.getLastTwelveMonths();
        typeFilter=typeItems[0];
        setupSpinner(typeSpinner, typeItems);
        statusItems=new String[] {"完成", "未完成"};
        statusFilter=statusItems[0];
        setupSpinner(statusSpinner, statusItems);
    }
    /**
     * Spinners are set up before the request because they set typeFilter and statusFilter, which
     * the request reads; pageIndex is still 1 here.
     */
    private void loadFirstPage() {
        userId= EncryptedPreferences.getInstance(this.context).getString(CommonUtils.phoneNumberKey);
        setupSpinners();
        setupListView();
        emptyView= ViewFinder.find(this.rootView, R.id.bottom_upload_empty);
        LoadingDialog.showDefaultLoading(this.context);
        presenter.loadAssessProcessList(EncryptedPreferences.getInstance(this.context).getString(CommonUtils.phoneNumberKey),"完成".equals(statusFilter)?"1":"0",""+pageIndex,typeFilter,"20",true);
    }

    public View createView() {
        rootView = LayoutInflater.from(this.context).inflate(R.layout.assessment_progress_view, null);
        loadFirstPage();
        return this.rootView;
    }
    @Override
    public void onClick(View view) {
        int id=view.getId();
    }

    private void setupSpinner(Spinner spinner, String[] items) {
        ArrayAdapter<String> adapter = new ArrayAdapter(this.context, R.layout.spinner_dropdown_item, items);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_uncheck);
        spinner.setAdapter(adapter);
        // Both spinners share one listener, which tells them apart by the parent view's id.
        spinner.setOnItemSelectedListener(spinnerListener);
    }

    //实现选择事件
    private AdapterView.OnItemSelectedListener spinnerListener=new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            String statusItem = "";
            int selectId = parent.getId();
            if (selectId == R.id.type_spinner) {
                statusItem = typeItems[position];
                if (ignoreTypeEvent){
                    ignoreTypeEvent=false;
                    return;
                }
                // A later month choice replaces the filter, and the block below starts again from
                // page 1.
                typeFilter= statusItem;
            } else if (selectId == R.id.status_spinner) {
                statusItem = statusItems[position];
                if (ignoreStatusEvent){
                    ignoreStatusEvent=false;
                    return;
                }
                statusFilter= statusItem;
            }
            // Any filter change loads page 1 with init=true, so the adapter's data is replaced and
            // the list scrolls back to the top.
            pageIndex = 1;
            LoadingDialog.showDefaultLoading(context);
            presenter.loadAssessProcessList(userId,"完成".equals(statusFilter)?"1":"0",""+pageIndex,  typeFilter,"20",true);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    public void setPresenter(FilterPresenter2 presenter) {
        this.presenter = presenter;
    }
    @Override
    public void showProgress(AssessmentProgressObj nObj, boolean init) {
        // A null reply or a code other than "0" counts as a failure. On page 1 the list is hidden
        // and the empty view shown; on later pages the list stays as it was.
        if(nObj==null||!"0".equals(nObj.code)){
            if(1==this.pageIndex)
            {
                emptyView.setVisibility(View.VISIBLE);
                listView.onRefreshComplete();
                listView.setVisibility(View.GONE);
            }else {
                // The page number is stepped back so that the next pull asks for the same page
                // again.
                pageIndex-=1;
                listView.onRefreshComplete();
            }
            LoadingDialog.dismissLoading();
            return;
        }
        List<AssessmentProgressRowObj> nList=nObj.value;
        // An empty page 1 shows the empty view. An empty later page turns pulling off, because
        // nothing more is expected.
        if((null==nList)||(0==nList.size()))
        {
            if(1==this.pageIndex)
            {
                emptyView.setVisibility(View.VISIBLE);
                listView.onRefreshComplete();
                listView.setVisibility(View.GONE);
            } else {
                listView.onRefreshComplete();
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            LoadingDialog.dismissLoading();
            return;
        }

        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        if(1==this.pageIndex)
        {
            // Page 1 gets a synthetic first row holding the column titles, inserted into the
            // reply's own list before it reaches the adapter.
            AssessmentProgressRowObj headerRow=new AssessmentProgressRowObj();
            headerRow.cityname="地市";
            headerRow.orgname="代维公司";
            headerRow.regionname="区域";
            headerRow.businesstypename="专业";
            headerRow.statusname="考核情况";
            headerRow.stepname="当前环节";
            nObj.value.add(0,headerRow);
        }

        listView.onRefreshComplete();
        // A reply of at least 20 items turns on loading from the end; on page 1 the inserted
        // header row is included in this count.
        if (nObj.value.size() >= 20) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        // The adapter is created once with the first data. Later replies either replace its data
        // (init) or are appended to it (a pull).
        if (adapter == null) {
            adapter = new AssessmentProgressAdapter(this.context, nObj.value);
            listView.setAdapter(adapter);
        } else {
            if (init) {
                this.adapter.replaceData(nObj.value);
                listView.getRefreshableView().setSelection(0);
            } else {
                adapter.appendData(nObj.value);
            }
        }
        LoadingDialog.dismissLoading();
    }
}
