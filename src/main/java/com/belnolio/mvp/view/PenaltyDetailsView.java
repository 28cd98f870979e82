/*
 * Shows one assessment item's header fields and loads its penalty entries for a department and
 * period into a list. The host sets the text fields, department, period and presenter, calls
 * onCreateView to inflate the layout, and then calls bindData. bindData fills the header, shows a
 * loading dialog and calls loadDetail on the presenter. onDetailsLoaded receives the result,
 * prepends a column-title row, and shows either the list or the empty layout, dismissing the
 * loading dialog on every branch. Tapping an entry row shows that entry's remark in a notice
 * dialog.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.adapter.PenaltyDetailAdapter;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.Constants;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.R;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.AssessmentDetailsPenaltiesObj;
import com.belnolio.obj.DetailsPenaltiesSubRowObj;

import app.callback.AssessmentPenaltiesView;
import app.callback.SafetyReportDetailPresenter;

public class PenaltyDetailsView extends BaseMessageView implements AssessmentPenaltiesView, android.view.View.OnClickListener
{
    View footerView;

    private String score;

    private String departmentId;

    /**
     * Created on the first successful load and then reused, with later loads passing their list
     * through setData.
     */
    private PenaltyDetailAdapter adapter;

    private String weight;

    private String remark;

    private String project;

    private String title;

    private String subItemName;

    private String period;

    private SafetyReportDetailPresenter presenter;

    public PenaltyDetailsView(Context context)
    {
        super(context);
    }

    private View rootView;

    private PullToRefreshListView listView;

    private RelativeLayout emptyLayout;

    private TextView titleView;
    private TextView subItemNameView;
    private TextView projectView;
    private TextView remarkView;
    private TextView scoreView;
    private TextView weightView;

    /**
     * Read in initViews from encrypted preferences under Constants.phoneNumberKey, and passed as
     * the first argument of loadDetail.
     */
    private String companyId;

    /**
     * Sets up the entry list with pulling disabled, so the list itself never triggers a load. The
     * fully transparent selector means pressed rows show no highlight.
     */
    private void initListView()
    {
        footerView = View.inflate(context, com.belnolio.mvp.R.layout.item_tail, null);
        footerView.setVisibility(View.GONE);
        TextView footerTitle = (TextView) ViewFinder.findView(footerView,
            R.id.item_right);
        footerTitle.setText("上拉加载更多");
        // The selector is fully transparent, so pressed rows show no highlight.
        listView = (PullToRefreshListView) ViewFinder.findView(rootView,
            R.id.penalty_detail_list_view);
        listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setMode(Mode.DISABLED);
        listView.getLoadingLayoutProxy().setPullLabel(
            Html.fromHtml("<font color='#999999'>上拉加载更多</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(
            Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(
            Html.fromHtml("<font color='#999999'>释放加载更多...</font>"));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Object item = listView.getRefreshableView().getItemAtPosition(position);
                // The column-title row that onDetailsLoaded prepends is also a
                // DetailsPenaltiesSubRowObj. Excluding position 1 stops that title row from
                // opening a remark dialog.
                if (item instanceof DetailsPenaltiesSubRowObj && position != 1)
                {
                    DetailsPenaltiesSubRowObj obj = (DetailsPenaltiesSubRowObj) item;
                    DialogUtils.showNoticeDialog(context, CommonUtils2.nullToEmpty(obj.remark), "扣分说明");
                }
            }
        });
    }

    /**
     * Must run after the layout is inflated, since every lookup goes through rootView. It finishes
     * by setting up the list.
     */
    private void initViews()
    {
        companyId = EncryptedPreferences.getInstance(context).getString(Constants.phoneNumberKey);

        emptyLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.empty_content);

        titleView = (TextView) ViewFinder.findView(rootView, R.id.penalty_detail_title);
        subItemNameView = (TextView) ViewFinder.findView(rootView, R.id.tv_item_name);
        projectView = (TextView) ViewFinder.findView(rootView, R.id.tv_project_name);
        remarkView = (TextView) ViewFinder.findView(rootView, R.id.tv_remark);
        scoreView = (TextView) ViewFinder.findView(rootView, R.id.tv_score);
        weightView = (TextView) ViewFinder.findView(rootView, R.id.tv_weight);

        initListView();
    }

    /**
     * Ends any pending refresh and swaps the list for the empty layout. It does not dismiss the
     * loading dialog, so each caller does that itself.
     */
    private void showEmptyState()
    {
        emptyLayout.setVisibility(View.VISIBLE);
        listView.onRefreshComplete();
        listView.setVisibility(View.GONE);
    }

    public View onCreateView()
    {
        rootView = LayoutInflater.from(context).inflate(
            com.belnolio.mvp.R.layout.assesment_penalty_detail_view, null);
        initViews();
        return rootView;
    }

    /**
     * Must follow onCreateView and the setters, because the header text is read once here and
     * later setter calls do not refresh it. The title passes through CommonUtils2.formatNumber
     * before display.
     */
    public void bindData()
    {
        titleView.setText(CommonUtils2.formatNumber(title));
        subItemNameView.setText(subItemName);
        projectView.setText(project);
        remarkView.setText(remark);
        scoreView.setText(score);
        weightView.setText(weight);

        // The dialog opens before the request, and every branch of onDetailsLoaded closes it.
        LoadingDialog.showDefaultLoading(context);
        presenter.loadDetail(companyId, departmentId, period);
    }

    public void setScore(String score)
    {
        this.score = score;
    }

    public void setDepartmentId(String departmentId)
    {
        this.departmentId = departmentId;
    }

    public void setWeight(String weight)
    {
        this.weight = weight;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public void setProject(String project)
    {
        this.project = project;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setSubItemName(String subItemName)
    {
        this.subItemName = subItemName;
    }

    public void setPeriod(String period)
    {
        this.period = period;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            default:
                break;
        }
    }

    public void setPresenter(SafetyReportDetailPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onDetailsLoaded(AssessmentDetailsPenaltiesObj result)
    {
        // Only a non-null result with code "0" is shown. A null result or any other code falls
        // through to the empty state.
        if (result != null && "0".equals(result.code))
        {
            if (result.value == null)
            {
                showEmptyState();
                LoadingDialog.dismissLoading();
            }
            else
            {
                listView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);

                // header row shown above the penalty entries
                DetailsPenaltiesSubRowObj subRowObj = new DetailsPenaltiesSubRowObj();
                subRowObj.itemname = "指标名称";
                subRowObj.name = "子项名称";
                subRowObj.projectname = "考核项目";
                subRowObj.remark = "扣分说明";
                subRowObj.score = "得分";
                subRowObj.weight = "权重";

                // The title row is inserted at index 0 of the result's own list, and that same
                // list is what the adapter receives, so the titles show first.
                result.value.list.add(0, subRowObj);

                listView.onRefreshComplete();
                // The first load creates and attaches the adapter, and later loads only replace
                // its data.
                if (this.adapter == null)
                {
                    adapter = new PenaltyDetailAdapter<>(context, result.value.list);
                    listView.setAdapter(adapter);
                }
                else
                {
                    adapter.setData(result.value.list);
                }
                LoadingDialog.dismissLoading();
            }
        }
        else
        {
            showEmptyState();
            LoadingDialog.dismissLoading();
        }
    }
}
