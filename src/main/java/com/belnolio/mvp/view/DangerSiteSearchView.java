/*
 * Provides a paged keyword search over danger sites for a picker screen. A site picked from the
 * list, or sent back by the map screen, is returned to the host activity with result code 101, and
 * the host is then finished. Every request goes through the presenter's searchAccidents with the
 * action "wlbdangersearch", the stored id, the keyword, the section id, the page number and a page
 * size of "10". Results arrive in showDangerSite, which appends them to sites. Pulling at the list
 * end fetches the next page, and search() restarts at page 1 with a fresh list. setPresenter and
 * setSectionId must be called before onCreateView, because it fires the first load.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.activity.FindDangerSiteActivity;
import com.belnolio.activity.FindDangerSiteMapActivity;
import com.belnolio.adapter.DangerSiteAdapter;
import com.belnolio.common.Constants;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.R;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.DangerSite;

import app.callback.DangerSiteView;
import app.callback.SettingsPresenter;

import java.util.ArrayList;

public class DangerSiteSearchView extends BaseMessageView implements DangerSiteView {
    private View rootView;

    private SettingsPresenter presenter;

    private ImageView backButton;
    private ImageView mapButton;
    private ImageView searchButton;
    private ImageView clearButton;
    private EditText keywordInput;

    private PullToRefreshListView listView;
    /**
     * Read in the constructor from encrypted preferences under Constants.phoneNumberKey, and sent
     * as the second search argument.
     */
    private String companyId;
    private View footerView;

    private RelativeLayout emptyLayout;

    private String sectionId;

    private DangerSiteAdapter adapter;

    /**
     * Index of the first row of the most recent page, used to scroll back to it after the adapter
     * is replaced. For example, 10 rows already loaded plus 10 new rows gives 20 - 10 = 10.
     */
    private int firstVisibleIndex = 0;

    /**
     * Set to false in showDangerSite just before it is tested there, so the scroll in that method
     * runs on every result, the first included.
     */
    private boolean initialLoad = true;

    /**
     * One-based page number sent to the presenter. Each pull increments it, and a new search
     * resets it to 1.
     */
    private int pageNumber = 1;

    private Activity activity;
    /**
     * Holds every row loaded so far. It is passed whole to the map screen and indexed by list
     * taps, so both always see the current field.
     */
    private ArrayList<DangerSite.Value> sites = new ArrayList<DangerSite.Value>();

    private void initViews() {
        backButton = (ImageView) ViewFinder.findView(rootView, R.id.backbutton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        mapButton = (ImageView) ViewFinder.findView(rootView, R.id.locationbutton);
        mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Hands the full accumulated list to the map screen. Request code 1 is the one
                // that onActivityResultData matches.
                intent.putExtra("inspectSiteBeanList", sites);
                intent.setClass(context, FindDangerSiteMapActivity.class);
                activity.startActivityForResult(intent, 1);
            }
        });

        searchButton = (ImageView) ViewFinder.findView(rootView, R.id.search_button);
        searchButton.setOnClickListener(clickListener);
        keywordInput = (EditText) ViewFinder.findView(rootView, R.id.search_input);
        clearButton = (ImageView) ViewFinder.findView(rootView, R.id.clear_search_input);
        clearButton.setOnClickListener(clickListener);

        listView = (PullToRefreshListView) ViewFinder.findView(rootView,
                R.id.danger_site_search_list_view);

        emptyLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.empty_content);

        footerView = View.inflate(context, com.belnolio.mvp.R.layout.item_tail, null);
        footerView.setVisibility(View.GONE);
        TextView footerTitle = (TextView) ViewFinder.findView(footerView, R.id.item_right);
        footerTitle.setText("上拉加载更多");
        listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Only a pull from the bottom triggers a refresh, and that refresh is used as "load next
        // page".
        listView.setMode(Mode.PULL_FROM_END);
        listView.getLoadingLayoutProxy().setPullLabel(
                Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(
                Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(
                Html.fromHtml("<font color='#999999'>释放刷新...</font>"));

        listView.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is raised before the request, so the first pull asks for page 2,
                // and its rows are appended by showDangerSite.
                pageNumber++;
                presenter.searchAccidents("wlbdangersearch", companyId,
                        keywordInput.getText().toString(), sectionId, pageNumber + "",
                        "10");

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row position p maps to sites.get(p - 1). The size check ignores taps whose index
                // would run past the loaded rows.
                if (sites.size() > position - 1 && sites.get(position - 1) != null) {
                    DangerSite.Value site = sites.get(position - 1);
                    Intent intent = new Intent();
                    intent.putExtra("dangersite", site);
                    ((FindDangerSiteActivity) context).setResult(101, intent);
                    ((FindDangerSiteActivity) context).finish();
                }
            }
        });

        keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed. Returning false for
                // any other action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Toggles the soft keyboard with HIDE_NOT_ALWAYS before the search starts.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Requests the current page without clearing sites. It is used for the first load from
     * onCreateView, with whatever text the input holds at that point.
     */
    private void loadCurrentPage() {
        presenter.searchAccidents("wlbdangersearch", companyId,
                keywordInput.getText().toString(), sectionId, pageNumber + "",
                "10");
    }

    /**
     * The context is cast to Activity here, so creating this view from any other context throws
     * ClassCastException.
     */
    public DangerSiteSearchView(Context context) {
        super(context);
        activity = (Activity) context;
        companyId = EncryptedPreferences.getInstance(context).getString(Constants.phoneNumberKey);
    }

    public View onCreateView() {
        rootView = LayoutInflater.from(context).inflate(
                com.belnolio.mvp.R.layout.danger_site_search_view, null);
        initViews();
        loadCurrentPage();
        return rootView;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (R.id.search_button == id) {
                search();
            } else if (R.id.clear_search_input == id) {
                keywordInput.setText("");
            }
        }
    };

    private void search() {
        // An empty keyword produces an alert instead of a request. Because showAlert also disables
        // pulling, no further pages load until a result arrives.
        if (TextUtils.isEmpty(keywordInput.getText().toString())) {
            showAlert("请输入关键词");
            return;
        }
        showMessage("");
        pageNumber = 1;
        // A new list and adapter drop the previous results. The map button and row taps read the
        // sites field, so they switch to the new list too.
        sites = new ArrayList<DangerSite.Value>();
        adapter = new DangerSiteAdapter<>(context, sites);
        listView.setAdapter(adapter);
        presenter.searchAccidents("wlbdangersearch", companyId,
                keywordInput.getText().toString(), sectionId, pageNumber + "",
                "10");
    }

    public void setPresenter(SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    public void setTitleText(String text) {

    }

    public void setSearchHint(String hint) {

    }

    /**
     * Besides the dialog, this ends any pending pull and disables pulling. Pulling returns only
     * when showDangerSite receives a full page.
     */
    @Override
    public void showAlert(String msg) {
        DialogUtils.showSingleButtonDialog(context, msg, 5, null, null);
        listView.onRefreshComplete();
        listView.setMode(Mode.DISABLED);
    }

    @Override
    public void showDangerSite(DangerSite result) {
        listView.setVisibility(View.VISIBLE);
        // Appends in place and then builds a new adapter over the whole list. Replacing the
        // adapter resets the scroll, which is why the selection is restored below.
        sites.addAll(result.value);
        firstVisibleIndex = sites.size() - result.value.size();
        adapter = new DangerSiteAdapter<>(context, sites);
        listView.onRefreshComplete();

        // A full page of 10 means more rows may exist, so pulling stays on. For example, a page of
        // 7 rows is taken as the last one, and pulling is disabled.
        if (result.value.size() >= 10) {
            listView.setMode(Mode.PULL_FROM_END);
        } else {
            listView.setMode(Mode.DISABLED);
        }

        initialLoad = false;
        listView.setAdapter(adapter);
        if (!initialLoad) {
            listView.getRefreshableView().setSelectionFromTop(firstVisibleIndex, 0);
        }
    }

    /**
     * Handles only request 1 with result code 1 from the map screen, and null data is ignored. The
     * chosen site is forwarded to the host with code 101, the same way a list tap does.
     */
    public void onActivityResultData(int requestCode, int resultCode, Intent data) {
        if (null == data) return;
        if (requestCode == 1 && resultCode == 1) {
            DangerSite.Value site = (DangerSite.Value) data.getSerializableExtra("dangersitemap");
            Intent intent = new Intent();
            intent.putExtra("dangersite", site);
            ((FindDangerSiteActivity) context).setResult(101, intent);
            ((FindDangerSiteActivity) context).finish();
        }
    }
}
