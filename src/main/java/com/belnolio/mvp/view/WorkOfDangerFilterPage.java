/*
 * Filters a paged list of danger work records with four spinners: region, organisation, month and
 * business type. Start-up is a chain of presenter calls. initViews asks for regions, each loaded
 * callback fills its spinner and asks for the next lookup, and the last callback runs the first
 * list query. After that, any user pick on a spinner restarts the query at page 1, and pulling
 * from the end fetches the next page with the same resolved filters. The fields page, firstLoad
 * and dangers are shared by the query, paging, error and empty paths and keep them consistent.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.callback.ContactView;
import app.presenter.TaskPresenter4;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.WorkOfDangerListActivity;
import com.belnolio.adapter.CityStatAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.BusinesstypeObj;
import com.belnolio.obj.OrginfoObj;
import com.belnolio.obj.RegioninfoObj;
import com.belnolio.obj.WorkOfDangerObj;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkOfDangerFilterPage extends BaseMessageView implements ContactView {
    private CityStatAdapter adapter;
    private View rootView;
    private TaskPresenter4 presenter;
    /**
     * The spinners show display names. The matching bean lists below keep the ids that requestList
     * maps those names back to.
     */
    private Spinner regionSpinner, orgSpinner, monthSpinner, typeSpinner;
    private ArrayList<RegioninfoObj.ValueBean> regions;
    private ArrayList<OrginfoObj.ValueBean> orgs;
    private ArrayList<BusinesstypeObj.ValueBean> businessTypes;
    private List<String> orgNames, regionNames, typeNames, monthNames;
    private ArrayAdapter<String> orgAdapter, regionAdapter, typeAdapter, monthAdapter;
    private Activity activity;
    private RelativeLayout emptyLayout;
    private LinearLayout contentLayout;
    private PullToRefreshListView listView;
    /**
     * Resolved filter values sent with every list request. They keep the values from the last
     * requestList and stay null until a name first matches.
     */
    private String regionId, orgId, businessType, month;

    /**
     * Each flag swallows the first selection callback of its spinner. After that, every callback
     * for that spinner runs requestList.
     */
    private Boolean firstRegionSelect = true;
    private Boolean firstOrgSelect = true;
    private Boolean firstMonthSelect = true;
    private Boolean firstTypeSelect = true;

    /**
     * One-based page number, sent as a string and advanced by each pull from the end.
     */
    private int page = 1;
    /**
     * Stays true until a successful list reply. onError and showEmpty swap the content for the
     * empty layout only while it is true.
     */
    private boolean firstLoad = true;
    View footerView;
    Bundle args;
    /**
     * Row that the list scrolls to after its adapter is replaced.
     */
    private int listPosition = 0;
    /**
     * All rows loaded for the current filters; requestList clears it and each successful reply
     * appends to it.
     */
    private List<WorkOfDangerObj.ValueBean> dangers = new ArrayList<>();

    private EncryptedPreferences session = new EncryptedPreferences(context);

    public WorkOfDangerFilterPage(Context context, Bundle bundle) {
        super(context);
        regions = new ArrayList<>();
        orgs = new ArrayList<>();
        businessTypes = new ArrayList<>();

        this.args = bundle;
        this.activity = (Activity) this.context;

    }

    /**
     * Starts a fresh query from page 1. All three areas stay hidden until a reply arrives, and
     * earlier rows are dropped so that onDangerListLoaded and showEmpty treat the reply as a first load.
     */
    private void requestList() {
        contentLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);

        page = 1;
        firstLoad = true;
        dangers.clear();
        // map the selected names back to their ids
        for (int i = 0; i < regions.size(); ++i) {
            // If no name matches, the id from the previous call is kept. If several names match,
            // the last one wins.
            if (regions.get(i).getRegionname().equals((String) regionSpinner.getSelectedItem())) {
                regionId = regions.get(i).getRegionid();
            }
        }
        for (int i = 0; i < orgs.size(); ++i) {
            if (orgs.get(i).getOrgname().equals((String) orgSpinner.getSelectedItem())) {
                orgId = orgs.get(i).getOrgid();
            }
        }
        // The month is sent exactly as displayed, in the year-dash-month form built in initViews.
        month = (String) monthSpinner.getSelectedItem();
        for (int i = 0; i < businessTypes.size(); ++i) {
            if (businessTypes.get(i).getLable().equals((String) typeSpinner.getSelectedItem())) {
                businessType = businessTypes.get(i).getCodevalue();
            }
        }

        // The page size "20" must stay equal to the threshold in onDangerListLoaded that decides whether
        // another page can be pulled.
        presenter.loadAccidentList(
                session.getString(CommonUtils.phoneNumberKey),
                regionId,
                businessType,
                orgId,
                month,
                page + "",
                "20"
        );
    }

    /**
     * The month spinner is filled here. The other three are filled by the chain loadRegions,
     * onRegionsLoaded, loadOrgs, onOrgsLoaded, loadBusinessTypes, onBusinessTypesLoaded, which ends in requestList. The
     * presenter must be set before createView.
     */
    private void initViews() {
        // Filled in onRegionsLoaded. The listener below reads index 0 on its first callback, so it
        // relies on the list being non-empty when the adapter is set.
        regionNames = new ArrayList<>();

        regionSpinner = (Spinner) ViewFinder.findView(rootView, R.id.filter_region);
        regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView txtView = (TextView) view;
                // the first callback comes from setting the adapter: only style the default entry
                if (firstRegionSelect) {
                    txtView.setText(regionNames.get(0));
                    txtView.setTextColor(Color.parseColor("#188bec"));
                    txtView.setTextSize(16);
                    firstRegionSelect = false;
                    return;
                }
                txtView.setTextColor(Color.parseColor("#188bec"));
                txtView.setTextSize(16);
                txtView.setText((String) regionSpinner.getSelectedItem());
                txtView.setGravity(Gravity.LEFT);

                // The callback only reaches this point after the flag was cleared, so only
                // selections after the initial one start a new query.
                requestList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        orgNames = new ArrayList<>();
        orgSpinner = (Spinner) ViewFinder.findView(rootView, R.id.filter_org);
        orgSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView txtView = (TextView) view;
                if (firstOrgSelect) {
                    txtView.setText(orgNames.get(0));
                    txtView.setTextColor(Color.parseColor("#188bec"));
                    txtView.setTextSize(16);

                    firstOrgSelect = false;
                    return;
                }
                txtView.setTextColor(Color.parseColor("#188bec"));
                txtView.setTextSize(16);
                txtView.setText((String) orgSpinner.getSelectedItem());
                txtView.setGravity(Gravity.LEFT);

                requestList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        monthNames = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Pinning the day to 1 stops month arithmetic from spilling over. For example, a 31st
        // moved to a 30-day month would otherwise roll into the month after.
        calendar.set(Calendar.DATE, 1);
        // Twelve entries, starting with the current month and going backwards. If the current
        // month is March of year Y, the list starts Y-3, Y-2, Y-1, then (Y-1)-12, with no zero
        // padding.
        for (int i = 0; i < 12; ++i) {
            monthNames.add(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1));
            // For January, setting the month to -1 rolls back to December of the previous year
            // because Calendar is lenient by default.
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
        }
        monthSpinner = (Spinner) ViewFinder.findView(rootView, R.id.filter_month);
        // Unlike the other three spinners, the month spinner gets its data here, so its swallowed
        // first callback happens during view creation.
        monthAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_regular, monthNames);
        monthAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_regular);
        monthSpinner.setAdapter(monthAdapter);
        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView item = (TextView) view;
                if (firstMonthSelect) {
                    item.setText(monthNames.get(0));
                    item.setTextColor(Color.parseColor("#188bec"));
                    item.setTextSize(16);
                    firstMonthSelect = false;
                    return;
                }

                item.setTextColor(Color.parseColor("#188bec"));
                item.setTextSize(16);
                item.setText((String) monthSpinner.getSelectedItem());
                item.setGravity(Gravity.LEFT);

                requestList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        typeNames = new ArrayList<>();
        typeSpinner = (Spinner) ViewFinder.findView(rootView, R.id.filter_type);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView item = (TextView) view;
                if (firstTypeSelect) {
                    item.setText(typeNames.get(0));
                    item.setTextColor(Color.parseColor("#188bec"));
                    item.setTextSize(16);

                    firstTypeSelect = false;
                    return;
                }
                item.setTextColor(Color.parseColor("#188bec"));
                item.setTextSize(16);
                item.setText((String) typeSpinner.getSelectedItem());
                item.setGravity(Gravity.LEFT);

                requestList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        contentLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.content_layout);
        emptyLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.empty_layout);

        footerView = View.inflate(context, R.layout.cust_pull_up_loading_layout, null);
        footerView.setVisibility(View.GONE);
        TextView text = (TextView) ViewFinder.findView(footerView, R.id.tv_text);
        text.setText("上拉加载更多");

        listView = (PullToRefreshListView) ViewFinder.findView(rootView, R.id.city_stat_list);
        ListView list = listView.getRefreshableView();
        list.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Stays disabled until onDangerListLoaded sees a full page.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Fetches the next page using the filters resolved by the last requestList.
                // onDangerListLoaded appends the result.
                page++;
                presenter.loadAccidentList(
                        session.getString(CommonUtils.phoneNumberKey),
                        regionId,
                        businessType,
                        orgId,
                        month,
                        page + "",
                        "20"
                );
            }
        });

        // First link of the lookup chain. If any lookup replies with a non-zero code, the chain
        // stops and no list query is made.
        presenter.loadRegions(session.getString(CommonUtils.phoneNumberKey));
    }

    /**
     * Passes the filter values resolved by the last requestList as extras, so any of them can be
     * null if no name has matched yet.
     */
    public void openDangerList() {
        Intent intent = new Intent(context, WorkOfDangerListActivity.class);
        intent.putExtra("cityid", regionId);
        intent.putExtra("businesstype", businessType);
        intent.putExtra("orgid", orgId);
        intent.putExtra("month", month);
        activity.startActivity(intent);
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_filters_work_of_danger, null);
        initViews();
        return rootView;
    }

    @Override
    public void onRegionsLoaded(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject json = new JSONObject(result);
        if ("0".equals(json.getString("code"))) {
            RegioninfoObj modInfo = InstanceHolder.getInstance().fromJson(result, RegioninfoObj.class);
            // Entries are appended to any regions already held, and names are rebuilt from the
            // whole list.
            regions.addAll(modInfo.getValue());
            for (int i = 0; i < regions.size(); ++i) {
                regionNames.add(regions.get(i).getRegionname());
            }
            regionAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_regular, regionNames);
            regionAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_regular);
            // Setting the adapter produces the spinner's first selection callback, which the flag
            // swallows without querying.
            regionSpinner.setAdapter(regionAdapter);

            // Next link of the chain; onOrgsLoaded receives the reply.
            presenter.loadOrgs(session.getString(CommonUtils.phoneNumberKey));

        } else if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
            ToastUtils.showToast(context, CommonUtils.getErrorMessage(json.getString("code")));
        }
    }

    @Override
    public void onOrgsLoaded(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject jsonObj = new JSONObject(result);
        if ("0".equals(jsonObj.getString("code"))) {
            OrginfoObj orgObj = InstanceHolder.getInstance().fromJson(result, OrginfoObj.class);
            // Entries are appended to any organisations already held; the name list follows them
            // index for index.
            orgs.addAll(orgObj.getValue());
            for (int i = 0; i < orgs.size(); ++i) {
                orgNames.add(orgs.get(i).getOrgname());
            }
            orgAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_regular, orgNames);
            orgAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_regular);
            orgSpinner.setAdapter(orgAdapter);

            // Last lookup; its callback starts the first list query.
            presenter.loadBusinessTypes(session.getString(CommonUtils.phoneNumberKey));
        } else if (CommonUtils.redirectOnAuthError(context, jsonObj.optString("code"))) {
            ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonObj.getString("code")));
        }
    }

    @Override
    public void onError(Throwable th) {
        listView.onRefreshComplete();
        if (page > 1) {
            // the page that failed can be pulled again
            page--;
        } else if (firstLoad) {
            contentLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        ToastUtils.showErrorToast(context, th);
    }

    @Override
    public void onBusinessTypesLoaded(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject jsonObj = new JSONObject(result);
        if ("0".equals(jsonObj.getString("code"))) {
            BusinesstypeObj businessTypeObj = InstanceHolder.getInstance().fromJson(result, BusinesstypeObj.class);
            // Both the type spinner and the name-to-code mapping in requestList use the label, so
            // the two stay in step.
            businessTypes.addAll(businessTypeObj.getValue());
            for (int i = 0; i < businessTypes.size(); ++i) {
                typeNames.add(businessTypes.get(i).getLable());
            }
            typeAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_regular, typeNames);
            typeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_regular);
            typeSpinner.setAdapter(typeAdapter);

            // All four spinners now hold data, so the first query can resolve every filter that
            // matches.
            requestList();
        } else if (CommonUtils.redirectOnAuthError(context, jsonObj.optString("code"))) {
            ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonObj.getString("code")));
        }
    }

    @Override
    public void onDangerListLoaded(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject json = new JSONObject(result);
        String decrypted = DesCipher.getInstance().decrypt(json.getString("param"));
        JSONObject payload = new JSONObject(decrypted);

        if ("0".equals(payload.getString("code"))) {
            contentLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            WorkOfDangerObj dangerObj = InstanceHolder.getInstance().fromJson(decrypted, WorkOfDangerObj.class);

            // New rows are appended, so a next page extends what is shown rather than replacing
            // it.
            dangers.addAll(dangerObj.getValue());
            // row to scroll to after the adapter is replaced
            listPosition = dangers.size() - dangerObj.getValue().size() + 1;
            adapter = new CityStatAdapter(activity, dangers, this);

            // Ends any pull-to-refresh animation before the mode is changed.
            listView.onRefreshComplete();
            // a full page means more may follow
            if (dangerObj.getValue().size() >= 20) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            } else {
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }

            // From here on, empty replies and failures leave the loaded rows on screen.
            firstLoad = false;

            listView.setAdapter(adapter);
            if (!firstLoad) {
                ListView lv = listView.getRefreshableView();
                lv.setSelectionFromTop(listPosition, 0);
            }

        } else if ("50".equals(payload.getString("code"))) {
            // Code "50" means no rows for the request.
            showEmpty();
        } else if (CommonUtils.redirectOnAuthError(context, payload.optString("code"))) {
            ToastUtils.showToast(context, CommonUtils.getErrorMessage(payload.getString("code")));
        }
    }

    /**
     * Must be called before createView, because initViews starts the lookup chain through this
     * presenter.
     */
    public void setPresenter(TaskPresenter4 presenter) {
        this.presenter = presenter;
    }

    /**
     * Replaces the content with the empty layout only on a first load. Either way it ends any
     * refresh animation and disables further pulls.
     */
    public void showEmpty() {
        LoadingDialog.dismissLoading();
        if (firstLoad) {
            contentLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        listView.onRefreshComplete();
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }
}
