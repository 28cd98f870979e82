/*
 * Builds a quick menu page with two lists: a to-do list of ticket types with a total count, and
 * grouped menu entries. After setPresenter and createView, loadMenus asks the presenter for to-do
 * counts and, when the passed menus include one named "待办", for its submenu list. Count results
 * arrive in showTodoCounts, which fills menuListView and the total; menu results arrive in
 * showMenuList, which buckets entries by key prefix through groupMenu and pushes them to
 * pullListView via refreshGroups. Tapping a to-do row opens the ticket screen chosen by its order
 * type and, for type "502", by its order name.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.callback.ImagePresenter2;
import app.callback.ImageView3;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.AnciTicketActivity;
import com.belnolio.activity.HiddenDangerOrderActivity;
import com.belnolio.activity.LowTicketActivity;
import com.belnolio.activity.ProjectParameterTicketActivity;
import com.belnolio.activity.QualityDifTicketActivity;
import com.belnolio.activity.TroubleTicketActivity;
import com.belnolio.activity.YiganTicketActivity;
import com.belnolio.adapter.HistoryNumberAdapter;
import com.belnolio.adapter.QuickMenuAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.HistoryNumber;
import com.belnolio.obj.QuickObj;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickMenuView extends BaseMessageView implements ImageView3, AdapterView.OnItemClickListener {

    /**
     * Shows the sum of the to-do numbers from the last showTodoCounts call.
     */
    private TextView totalCountView;

    /**
     * Holds the to-do rows; this view is its click listener.
     */
    private ListView menuListView;

    /**
     * Holds the grouped menu adapter; pulling is disabled on it.
     */
    private PullToRefreshListView pullListView;

    private ImagePresenter2 presenter;

    private HistoryNumberAdapter ticketAdapter;

    /**
     * Set by showTodoCounts. Until it holds items, row clicks do nothing.
     */
    private List<HistoryNumber.ValueBean> ticketItems;

    /**
     * Created on the first refreshGroups call that has groups, and reused afterwards.
     */
    private QuickMenuAdapter groupAdapter;

    /**
     * Group name to its entries, in order of first appearance; replaced on each showMenuList call.
     * The key is null for entries matching no prefix.
     */
    private LinkedHashMap<String, List<QuickObj>> menuGroups;

    private EncryptedPreferences sessionStore;

    private View rootView;

    private Bundle arguments;

    /**
     * Reset at the start of each showTodoCounts call so totals do not build up across calls.
     */
    private int totalCount = 0;

    View loadMoreView;      // 脚布局

    public QuickMenuView(Context context, Bundle arguments) {
        super(context);
        new EncryptedPreferences(this.context);
        // Supplies the stored phone number sent with every presenter request.
        this.sessionStore = new EncryptedPreferences(this.context);
        // Must hold a "param" JSON string for loadMenus to read.
        this.arguments = arguments;
    }

    private void initPullList() {
        loadMoreView = View.inflate(context, R.layout.widget_swipe_loadmore, null);
        loadMoreView.setVisibility(View.GONE);
        TextView textView = ViewFinder.find(loadMoreView, R.id.footer_content);
        textView.setText("上拉加载更多");
        pullListView = ViewFinder.find(rootView, R.id.recovered_repair_listview);
        // Pulling is disabled, so the labels set below are not shown while this mode holds.
        pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
        pullListView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉加载更多</font>"));
        pullListView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        pullListView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放加载更多...</font>"));
    }

    private void initViews() {
        totalCountView = ViewFinder.find(rootView, R.id.recovered_count);
        menuListView = ViewFinder.find(rootView, R.id.quick_menu_view);
        menuListView.setOnItemClickListener(this);
        initPullList();
    }

    /**
     * 刷新视图
     */
    private void refreshGroups() {
        // Nothing is shown until showMenuList has built the groups.
        if (menuGroups != null) {
            // The map is flattened into two parallel lists, index i of the names matching index i
            // of the entry lists, in the map's insertion order.
            List<String> groupNames = new ArrayList<String>();
            List<List<QuickObj>> groupMenus = new ArrayList<List<QuickObj>>();
            for (Map.Entry<String, List<QuickObj>> menuGroup : menuGroups.entrySet()) {
                groupNames.add(menuGroup.getKey());
                groupMenus.add(menuGroup.getValue());
            }
            // The first call sets the adapter on the list; later calls only replace its data.
            if (groupAdapter == null) {
                groupAdapter = new QuickMenuAdapter(context, groupNames, groupMenus);
                pullListView.setAdapter(groupAdapter);
            } else {
                groupAdapter.setData(groupNames, groupMenus);
            }
        }
    }

    @Override
    public void showMenuList(String json) throws JSONException {
        JSONObject menuObj = new JSONObject(json);
        // optJSONArray returns null when "value" is missing or is not an array, and then no groups
        // are built.
        JSONArray menuArr = menuObj.optJSONArray("value");
        // A new map per response, so groups from an earlier response are dropped.
        menuGroups = new LinkedHashMap<String, List<QuickObj>>();
        for (int i = 0; menuArr != null && i < menuArr.length(); i++) {
            JSONObject menuItem = menuArr.optJSONObject(i);
            // Each array element is sorted into its group; refreshGroups then shows the result
            // once, after the loop.
            groupMenu(menuItem);
        }
        refreshGroups();
    }

    /**
     * 加载菜单列表
     */
    public void loadMenus() {
        // 获取待办工单数目
        presenter.queryAhOrder("xgxordertodonumbers", sessionStore.getString(CommonUtils.phoneNumberKey));
        String param = arguments.getString("param");
        try {
            // Expected shape: an object whose "value" object holds a "menus" array of objects with
            // a MENUNAME field.
            JSONObject menuObj = new JSONObject(param);
            JSONArray menuArr = menuObj.optJSONObject("value").optJSONArray("menus");
            for (int i = 0; i < menuArr.length(); i++) {
                JSONObject menuItem = (JSONObject) menuArr.get(i);
                // Only the first entry named "待办" matters; the submenu request is sent once and
                // the scan stops.
                if ("待办".equals(menuItem.optString("MENUNAME"))) {
                    presenter.fetchMenu("xgxgetsubmenuslist", sessionStore.getString(CommonUtils.phoneNumberKey), "000141679250");
                    return;
                }
            }
        } catch (JSONException e) {
            // Malformed JSON only prints a stack trace; the count request already sent still goes
            // ahead.
            e.printStackTrace();
        }
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_echo_local_quickpage, null);
        initViews();
        return rootView;
    }

    public void setPresenter(ImagePresenter2 presenter) {
        this.presenter = presenter;

    }

    @Override
    public void showTodoCountError(Throwable t) {
        // On failure the loading dialog is closed and the to-do list keeps whatever it last
        // showed.
        LoadingDialog.dismissLoading();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks before any count response, or with no rows, are ignored.
        if (CommonUtils.isEmptyObject(ticketItems)) {
            return;
        }

        // position is used directly as the index into ticketItems.
        HistoryNumber.ValueBean item = ticketItems.get(position);
        Intent intent = new Intent();
        // A switch on a String throws NullPointerException when getOrdertype returns null. Types
        // "001", "002", "504", "500" and "905" all open TroubleTicketActivity with the type as
        // "code"; types not listed start nothing.
        switch (item.getOrdertype()) {
            case "001":
                intent.setClass(context, TroubleTicketActivity.class);
                intent.putExtra("code", "001");
                context.startActivity(intent);
                break;
            case "002":
                intent.setClass(context, TroubleTicketActivity.class);
                intent.putExtra("code", "002");
                context.startActivity(intent);
                break;
            // Builds a separate Intent, but with the same target and extra pattern as the other
            // trouble ticket cases.
            case "504":
                Intent internetIntent = new Intent();
                internetIntent.setClass(context, TroubleTicketActivity.class);
                internetIntent.putExtra("code", "504");
                context.startActivity(internetIntent);
                break;
            case "500":
                intent.setClass(context, TroubleTicketActivity.class);
                intent.putExtra("code", "500");
                context.startActivity(intent);
                break;
            case "501":
                intent.setClass(context, HiddenDangerOrderActivity.class);
                intent.putExtra("code", "501");
                context.startActivity(intent);
                break;
            case "905":
                intent.setClass(context, TroubleTicketActivity.class);
                intent.putExtra("code", "905");
                context.startActivity(intent);
                break;
            case "519":
                intent.setClass(context, ProjectParameterTicketActivity.class);
                intent.putExtra("code", "519");
                context.startActivity(intent);
                break;
            // Unlike the other cases, the quality screen gets no "code" extra.
            case "530":
                intent.setClass(context, QualityDifTicketActivity.class);
                context.startActivity(intent);
                break;
            case "502":
                // For "502" the order name picks the screen and its AnciType value; a name
                // matching none of the branches starts nothing, and a null name throws
                // NullPointerException.
                if (item.getOrdername().equals("基站按次")) {
                    intent.setClass(context, AnciTicketActivity.class);
                    intent.putExtra("AnciType", "C31");
                    context.startActivity(intent);
                } else if (item.getOrdername().equals("传输按次")) {
                    intent.setClass(context, AnciTicketActivity.class);
                    intent.putExtra("AnciType", "C30");
                    context.startActivity(intent);
                } else if (item.getOrdername().equals("室分按次")) {
                    intent.setClass(context, AnciTicketActivity.class);
                    intent.putExtra("AnciType", "C32");
                    context.startActivity(intent);
                } else if (item.getOrdername().equals("铁塔按次")) {
                    intent.setClass(context, AnciTicketActivity.class);
                    intent.putExtra("AnciType", "200000007");
                    context.startActivity(intent);
                } else if (item.getOrdername().equals("集客按次")) {
                    intent.setClass(context, AnciTicketActivity.class);
                    intent.putExtra("AnciType", "C34");
                    context.startActivity(intent);
                } else if (item.getOrdername().equals("家客按次")) {
                    intent.setClass(context, AnciTicketActivity.class);
                    intent.putExtra("AnciType", "C37");
                    context.startActivity(intent);
                } else if (item.getOrdername().equals("低端按次")) {
                    intent.setClass(context, LowTicketActivity.class);
                    intent.putExtra("AnciType", "C51");
                    context.startActivity(intent);
                } else if (item.getOrdername().equals("一干按次")) {
                    intent.setClass(context, YiganTicketActivity.class);
                    intent.putExtra("AnciType", "");
                    context.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showTodoCountEmpty() {
        // An empty count result only closes the loading dialog; the total and the list are left as
        // they were.
        LoadingDialog.dismissLoading();

    }

    /**
     * 加载待办数据
     */
    @Override
    public void showTodoCounts(String json) throws JSONException {
        // Example: three types with numbers 2, 0 and 5 give a total of 7, written to
        // totalCountView as text.
        totalCount = 0;
        LoadingDialog.dismissLoading();
        HistoryNumber historyNumber = InstanceHolder.getInstance().fromJson(json, HistoryNumber.class);
        // Kept so onItemClick can map a row back to its item.
        ticketItems = historyNumber.getValue();
        for (HistoryNumber.ValueBean item : ticketItems) {
            totalCount += item.getNumber();
        }
        totalCountView.setText(totalCount + "");
        // A new adapter is built per response rather than updating the old one.
        ticketAdapter = new HistoryNumberAdapter<HistoryNumber.ValueBean>(context, ticketItems);
        menuListView.setAdapter(ticketAdapter);
    }

    @Override
    public void showMenuListError(Throwable t) {

    }

    private void groupMenu(JSONObject menuItem) {
        // Prefixes are tested in order 1 to 9 and the first match becomes the group name, so if
        // one prefix starts with another, the earlier test wins.
        String menuKey = menuItem.optString("MENUKEY");
        String groupName = null;
        if (menuKey.startsWith(CommonUtils.MENU_KEY_PREFIX_1)) {
            groupName = CommonUtils.MENU_KEY_PREFIX_1;
        } else if (menuKey.startsWith(CommonUtils.MENU_KEY_PREFIX_2)) {
            groupName = CommonUtils.MENU_KEY_PREFIX_2;
        } else if (menuKey.startsWith(CommonUtils.MENU_KEY_PREFIX_3)) {
            groupName = CommonUtils.MENU_KEY_PREFIX_3;
        } else if (menuKey.startsWith(CommonUtils.MENU_KEY_PREFIX_4)) {
            groupName = CommonUtils.MENU_KEY_PREFIX_4;
        } else if (menuKey.startsWith(CommonUtils.MENU_KEY_PREFIX_5)) {
            groupName = CommonUtils.MENU_KEY_PREFIX_5;
        } else if (menuKey.startsWith(CommonUtils.MENU_KEY_PREFIX_6)) {
            groupName = CommonUtils.MENU_KEY_PREFIX_6;
        } else if (menuKey.startsWith(CommonUtils.MENU_KEY_PREFIX_7)) {
            groupName = CommonUtils.MENU_KEY_PREFIX_7;
        } else if (menuKey.startsWith(CommonUtils.MENU_KEY_PREFIX_8)) {
            groupName = CommonUtils.MENU_KEY_PREFIX_8;
        } else if (menuKey.startsWith(CommonUtils.MENU_KEY_PREFIX_9)) {
            groupName = CommonUtils.MENU_KEY_PREFIX_9;
        }
        QuickObj quickObj = new QuickObj();
        quickObj.setName(menuItem.optString("MENUNAME"));
        quickObj.setUrl(menuItem.optString("MENUURL"));
        quickObj.setMenukey(menuItem.optString("MENUKEY"));
        // A missing or empty group gets a new list holding this entry; otherwise the entry is
        // appended, so entries keep their arrival order within a group. A null groupName works
        // because LinkedHashMap accepts a null key.
        List<QuickObj> quickObjs = menuGroups.get(groupName);
        if (quickObjs == null || quickObjs.size() == 0) {
            quickObjs = new ArrayList<QuickObj>();
            quickObjs.add(quickObj);
            menuGroups.put(groupName, quickObjs);
        } else {
            menuGroups.get(groupName).add(quickObj);
        }
    }
}
