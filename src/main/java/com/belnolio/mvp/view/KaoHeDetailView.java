/*
 * Shows one assessment record. initViews reads the record id from the Bundle and asks the
 * presenter to load the record. onSubmitted receives the reply, fills the header text views and
 * hands the decoded detail list to bindLists. bindLists flattens every project's sub-items into
 * parallel lists that feed three side-by-side lists (name, weight, score). measureListHeights sums
 * row heights per project so the project column can line up with its sub-items. setPresenter must
 * run before createView, because initViews calls the presenter straight away.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.callback.SubmitView;
import app.presenter.ListPresenter5;

import com.belnolio.R;
import com.belnolio.adapter.HeightListAdapter;
import com.belnolio.adapter.TextListAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.KaoHeDetailList;
import com.belnolio.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KaoHeDetailView extends BaseMessageView implements View.OnClickListener, SubmitView {

    Bundle args;
    Activity activity;
    View contentView;
    /**
     * Supplies the stored phone number that is sent with the detail request.
     */
    private EncryptedPreferences prefs = new EncryptedPreferences(context);

    private TextView titleView;
    private TextView contractorView;
    private TextView monthView;
    private TextView businessTypeView;
    private TextView confirmDateView;
    private TextView scoreView;
    private MyListView projectListView;
    private MyListView subprosListView;
    private MyListView weightListView;
    private MyListView scoreListView;

    private String recordId;
    private JSONObject detailJson;

    ListPresenter5 presenter;

    /**
     * Holds one sub-item list per project, in project order; measureListHeights uses each group's
     * size to know how many flattened rows belong to that project.
     */
    List<List<KaoHeDetailList.SubprosBean>> subprosGroups = new ArrayList<>();

    List<String> projectNames = new ArrayList<>();
    /**
     * itemNames, weights, scores, demandDescs and criteria stay parallel: index k in each is the
     * k-th sub-item, counting across all projects in order. That is why a click position in any of
     * the three lists picks the matching description and criterion.
     */
    List<String> itemNames = new ArrayList<>();
    List<String> weights = new ArrayList<>();
    List<String> scores = new ArrayList<>();
    List<String> demandDescs = new ArrayList<>();
    List<String> criteria = new ArrayList<>();

    private List<KaoHeDetailList> detailList = new ArrayList<>();

    /**
     * Holds a pixel height for each project; measureListHeights fills it and HeightListAdapter
     * reads it for the project column.
     */
    List<Integer> heights = new ArrayList<>();


    public KaoHeDetailView(Context context, Bundle args) {
        super(context);
        this.args = args;
        this.activity = (Activity) context;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * The reply's param string is decrypted by DesCipher and parsed a second time, and only a code
     * of "0" fills the screen. confirmDate and score are optional, so a missing key blanks the
     * field instead of throwing. Any other code shows its error message only when
     * CommonUtils.redirectOnAuthError returns true for it.
     */
    @Override
    public void onSubmitted(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject myjson = new JSONObject(result);
        String params = DesCipher.getInstance().decrypt(myjson.getString("param"));
        JSONObject paramsjson = new JSONObject(params);
        if ("0".equals(paramsjson.getString("code"))) {
            detailJson = paramsjson.getJSONObject("value");
            titleView.setText(detailJson.getString("title"));
            contractorView.setText(detailJson.getString("contractorName"));
            monthView.setText(detailJson.getString("appraiseMonth"));
            businessTypeView.setText(detailJson.getString("businessType"));
            if (detailJson.has("confirmDate")) {
                confirmDateView.setText(detailJson.getString("confirmDate"));
            } else {
                confirmDateView.setText("");
            }
            if (detailJson.has("score")) {
                scoreView.setText(detailJson.getString("score"));
            } else {
                scoreView.setText("");
            }

            bindLists();

        } else {
            if (CommonUtils.redirectOnAuthError(context, paramsjson.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(paramsjson.getString("code")));
            }
        }
    }

    @Override
    public void onSubmitError(Throwable error) {
        ToastUtils.showErrorToast(context, error);
    }

    public View createView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.view_kaohe_detail, null);
        initViews();
        return contentView;
    }

    private void initViews() {

        titleView = ViewFinder.findView(contentView, R.id.title_txt);
        contractorView = ViewFinder.findView(contentView, R.id.contractor_txt);
        monthView = ViewFinder.findView(contentView, R.id.appraiseMonth_txt);
        businessTypeView = ViewFinder.findView(contentView, R.id.businessType_txt);
        confirmDateView = ViewFinder.findView(contentView, R.id.confirmDate_txt);
        scoreView = ViewFinder.findView(contentView, R.id.score_txt);

        projectListView = ViewFinder.findView(contentView, R.id.project_list);
        subprosListView = ViewFinder.findView(contentView, R.id.subpros_list);
        weightListView = ViewFinder.findView(contentView, R.id.weight_list);
        scoreListView = ViewFinder.findView(contentView, R.id.score_list);

        recordId = args.getString("id");

        // Sends the endpoint name, the stored phone number and the record id; the answer comes
        // back through onSubmitted.
        presenter.loadList("wlbjktousudetail", prefs.getString(CommonUtils.phoneNumberKey), recordId);
    }

    /**
     * If detailList cannot be parsed, the earlier list (empty at first) is kept, so no rows
     * appear. The flattened lists are only ever appended to.
     */
    private void bindLists() {
        try {
            detailList = JsonUtils.parseList(detailJson.getString("detailList"), KaoHeDetailList.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for(int i=0;i<detailList.size();i++) {
            projectNames.add(detailList.get(i).getProjectname());
            List<KaoHeDetailList.SubprosBean> subpros = detailList.get(i).getSubpros();
            subprosGroups.add(subpros);
            for(int j = 0; j< subpros.size(); j++) {
                itemNames.add(subpros.get(j).getNAME());
                weights.add(subpros.get(j).getWEIGHT()+"");
                scores.add(subpros.get(j).getSCORE()+"");
                demandDescs.add(subpros.get(j).getDEMAND_DESC());
                criteria.add(subpros.get(j).getEVALUATION_CRITERION());
            }
        }

        // Each list gets its adapter before measureListHeights, which reads rows back through
        // listView.getAdapter(). All three lists handle clicks the same way, showing the demand
        // description and criterion for that row.
        subprosListView.setAdapter(new TextListAdapter(context, itemNames));
        CommonUtils.setListViewHeightByChildren(subprosListView);
        measureListHeights(subprosListView);
        subprosListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                DialogUtils.showTwoLineDialog(context, demandDescs.get(position), criteria.get(position));
            }
        });
        weightListView.setAdapter(new TextListAdapter(context, weights));
        CommonUtils.setListViewHeightByChildren(weightListView);
        measureListHeights(weightListView);
        weightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                DialogUtils.showTwoLineDialog(context, demandDescs.get(position), criteria.get(position));
            }
        });
        scoreListView.setAdapter(new TextListAdapter(context, scores));
        CommonUtils.setListViewHeightByChildren(scoreListView);
        measureListHeights(scoreListView);
        scoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                DialogUtils.showTwoLineDialog(context, demandDescs.get(position), criteria.get(position));
            }
        });

        // The project column is bound last, once the measuring passes have filled heights.
        projectListView.setAdapter(new HeightListAdapter(context, projectNames, heights));

    }

    public void setPresenter(ListPresenter5 presenter) {
        this.presenter = presenter;
    }

    /**
     * Walks the projects in order, measuring that project's rows in the given list with an
     * unspecified size (measure(0, 0)), summing them and taking off 1dp. For example, with
     * projects of 2 and 3 sub-items it measures rows 0–1, then the offset becomes 2 and it
     * measures rows 2–4. Each call appends one height per project to heights.
     */
    public void measureListHeights(ListView listView) {
        ListAdapter adapter = listView.getAdapter();

        int offset = 0;

        for (int i = 0; i < projectNames.size(); i++) {
            int height = 0;
            for(int j=0; j<subprosGroups.get(i).size();j++) {
                View view = adapter.getView(offset + j, null, listView);
                view.measure(0, 0);
                height += view.getMeasuredHeight();
            }
            offset += subprosGroups.get(i).size();
            height -= CommonUtils.dpToPx(context, 1);
            heights.add(height);
        }


    }
}
