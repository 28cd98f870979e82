/*
 * Shows a paged list of check items for the device's location. Items are fetched through an
 * ArchivePresenter and filtered by a type picked from a popup, a value picked from a spinner and a
 * typed keyword. createView inflates the layout, wires the widgets in initViews and starts a
 * one-shot location fix; the resulting coordinates go with every query. Each new search resets the
 * page, the list and the adapter, and pulling up asks for the next page of 50. showNearCheckList
 * appends whatever the presenter returns into the shared items list. Tapping a row opens the item
 * detail screen, first asking for confirmation if the item's last check falls in the current
 * month.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.callback.ArchivePresenter;
import app.callback.NearCheckView2;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belnolio.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.activity.NearCheckHistoryActivity;
import com.belnolio.activity.NearCheckItemActivity;
import com.belnolio.activity.NearCheckListActivity;
import com.belnolio.adapter.NearCheckListAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.CoordTransform;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.NearCheckListObj;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Holds the query state that every request reads: typeName and typeCode, category, keyword, pageNo
 * and the coordinates. search(), the pull-up listener and the header search button each build a
 * presenter call from it, and showNearCheckList writes the results back into items.
 */
public class NearCheckListFragment extends BaseMessageView
        implements NearCheckView2 {
    private View rootView;
    private ImageView backButton;
    private EditText searchInput;
    private ImageView clearButton;
    private ImageView refreshButton;
    private Spinner typeSpinner;
    private ImageView searchButton;
    private TextView titleView;
    private TextView typeButton;
    private PullToRefreshListView listView;
    private RelativeLayout emptyView;
    /**
     * Built lazily by the first toggleTypePopup call, so it is null until the type popup is opened
     * once.
     */
    public PopupWindow typePopup;
    private String category;

    /**
     * Kept in step with typeName: it starts as C31, which is what typeCodes gives for 基站, and the
     * tab listener always sets both together. openItemDetail and the header search button read
     * this field, while search() and paging look the code up from typeName instead.
     */
    private String typeCode = "C31";

    /**
     * These tab views are null until toggleTypePopup builds the popup; only the popup's own click
     * listener touches them.
     */
    private TextView transferTab;
    private TextView baseStationTab;
    private TextView comprehensiveTab;
    private TextView towerTab;
    private TextView customerTab;
    private TextView homeCustomerTab;


    private ArchivePresenter presenter;
    private String[] typeNames;
    private NearCheckListAdapter adapter;
    private LocationClient locationClient;

    /**
     * Field initializers run after super(context) returns, so this reads through whatever context
     * the base class holds at that point, and the value is read once per instance.
     */
    private String userToken = EncryptedPreferences.getInstance(this.context).getString(CommonUtils.phoneNumberKey);
    private Map<String, String> typeCodes = new HashMap<>();
    private String typeName = "基站";
    /**
     * popupShowing mirrors whether typePopup is on screen. skipNextSelection starts true so the
     * spinner's first selection event is ignored.
     */
    private boolean popupShowing, skipNextSelection = true;
    /**
     * Both stay null until the first location fix arrives, so any query sent before then passes
     * null coordinates.
     */
    private String longitude;
    private String latitude;
    /**
     * Remembered from the last search so that pull-up paging keeps asking with the same text, even
     * if the input box has been edited since.
     */
    private String keyword;
    /**
     * currentType and pendingType both hold the last spinner entry; only category is sent with
     * queries.
     */
    private String currentType;

    private String pendingType;
    /**
     * One-based page number: each new search resets it to 1 and each pull-up raises it by one.
     */
    private int pageNo = 1;
    /**
     * This same list object is handed to the adapter. search() replaces it with a fresh list and
     * showNearCheckList appends each returned page to it.
     */
    private ArrayList<NearCheckListObj.Value> items = new ArrayList<>();
    private View footerView;
    private boolean resetScroll = true;
    /**
     * Number of rows that were in the list before the last page was appended; used to restore the
     * scroll position.
     */
    private int previousCount = 0;

    private double[] location;

    /**
     * Set when a row's history screen is opened, so the next refreshOnResume skips one reload and
     * the list and its scroll position survive the round trip.
     */
    private boolean returnFromHistory;

    private AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (parent.getId() == R.id.spinner_type) {
                currentType = typeNames[position];
                pendingType = currentType;
                // the first selection is fired by the spinner itself when the adapter is set
                if (skipNextSelection) {
                    skipNextSelection = false;
                    return;
                }
                // Every selection after the first stores the chosen entry as category and restarts
                // the query at page 1. For example, picking index 2 sends typeNames[2] as the last
                // query argument.
                category = pendingType;
            }
            refresh();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Maps the display names of the six types to request codes. The keys must match the strings
     * the tab listener assigns to typeName exactly, otherwise typeCodes.get returns null and that
     * null is sent as the code.
     */
    public NearCheckListFragment(Context context) {
        super(context);
        this.typeCodes.put("传输", "C30");
        this.typeCodes.put("基站", "C31");
        this.typeCodes.put("综合覆盖", "C32");
        this.typeCodes.put("铁塔", "C33");
        this.typeCodes.put("集客", "C34");
        this.typeCodes.put("家客", "C37");
    }

    /**
     * Needs rootView already inflated. category starts as the first spinner entry, which matches
     * the spinner's default position 0, so the skipped first selection loses nothing.
     */
    private void initViews() {
        emptyView = (RelativeLayout) ViewFinder.find(rootView, R.id.rl_empty_view);
        typeSpinner = (Spinner) ViewFinder.find(rootView, R.id.spinner_type);
        typeNames = CommonUtils2.getLastSixMonths();
        category = typeNames[0];
        setupTypeSpinner(typeSpinner, typeNames);

        titleView = (TextView) ViewFinder.find(rootView, R.id.title_text);

        backButton = (ImageView) ViewFinder.find(rootView, R.id.back_button);
        typeButton = (TextView) ViewFinder.find(rootView, R.id.txt_contract_type);
        refreshButton = (ImageView) ViewFinder.find(rootView, R.id.refresh_button);
        searchButton = (ImageView) ViewFinder.find(rootView, R.id.search_button);
        searchInput = (EditText) ViewFinder.find(rootView, R.id.et_search_input);
        clearButton = (ImageView) ViewFinder.find(rootView, R.id.clear_button);
        listView = (PullToRefreshListView) ViewFinder.find(rootView, R.id.listview);

        this.clearButton.setOnClickListener(NearCheckListFragment.this.clickListener);
        this.backButton.setOnClickListener(NearCheckListFragment.this.clickListener);
        this.typeButton.setOnClickListener(NearCheckListFragment.this.clickListener);
        this.refreshButton.setOnClickListener(NearCheckListFragment.this.clickListener);


        this.footerView = View.inflate(this.context, R.layout.loading_footer, null);
        this.footerView.setVisibility(View.GONE);

        //点击搜索进行搜索
        this.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilds the list and adapter the same way search() does, so the results land in
                // an empty list rather than being appended to the old rows.
                NearCheckListFragment.this.items = new ArrayList<>();
                NearCheckListFragment.this.adapter = new NearCheckListAdapter<>(NearCheckListFragment.this.context,
                        NearCheckListFragment.this.items,
                        NearCheckListFragment.this.clickListener,
                        NearCheckListFragment.this.typeName);
                NearCheckListFragment.this.listView.setAdapter(NearCheckListFragment.this.adapter);
                LoadingDialog.showLoadingDialog(NearCheckListFragment.this.context, "");
                // Unlike search(), this sends an empty keyword and the stored typeCode, and always
                // asks for page 1 with 50 rows. pageNo and keyword are reset to match.
                NearCheckListFragment.this.pageNo = 1;
                NearCheckListFragment.this.keyword = "";
                NearCheckListFragment.this.presenter.queryCheckList(
                        "wlbjingwei", NearCheckListFragment.this.userToken,
                        NearCheckListFragment.this.longitude, NearCheckListFragment.this.latitude,
                        NearCheckListFragment.this.typeCode, "", "1", "50", category);
            }
        });

        TextView footerText = (TextView) ViewFinder.find(this.footerView, R.id.text1);
        footerText.setText("上拉加载更多");
        this.listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        // With PULL_FROM_END only a pull at the bottom fires onRefresh, which here loads the next
        // page instead of reloading.
        this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        this.listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        this.listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        this.listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));

        this.listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is raised before the request. After the first page pageNo is 1,
                // so the first pull asks for "2". The request uses the stored keyword and the code
                // looked up from typeName.
                NearCheckListFragment.this.pageNo += 1;
                presenter.queryCheckList("wlbjingwei", NearCheckListFragment.this.userToken,
                        NearCheckListFragment.this.longitude, NearCheckListFragment.this.latitude,
                        NearCheckListFragment.this.typeCodes.get(NearCheckListFragment.this.typeName),
                        NearCheckListFragment.this.keyword, "" + NearCheckListFragment.this.pageNo, "50", category);
            }
        });

        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // List positions are offset by one from items: position p maps to items[p - 1], so
                // the first row, p = 1, is items[0]. The size check rules out positions past the
                // end.
                if ((NearCheckListFragment.this.items.size() > position - 1) && (NearCheckListFragment.this.items.get(position - 1) != null)) {
                    final NearCheckListObj.Value item = NearCheckListFragment.this.items.get(position - 1);

                    if (!TextUtils.isEmpty(item.lastchecktime)) {
                        // lastchecktime is split into a date before the space and year/month
                        // fields separated by "/". Only year and month are compared, as strings,
                        // against the current "yyyy-MM" in GMT+8. The month must therefore be
                        // zero-padded like "MM" to count as the same month.
                        String datePart = item.lastchecktime.split(" ")[0];
                        if (datePart != null) {
                            String[] todayS = datePart.split("/");

                            String year = todayS[0];
                            String month = todayS[1];

                            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));

                            String currentMonth = new SimpleDateFormat("yyyy-MM").format(calendar.getTime());
                            String[] curr = currentMonth.split("-");
                            // A different year or month opens the detail screen directly. The same
                            // month asks for confirmation first, and cancelling does nothing.
                            if (!year.equals(curr[0])||!month.equals(curr[1])){
                                openItemDetail(item);
                            }else{
                                DialogUtils.showDefaultCancelDialog(NearCheckListFragment.this.context, "当月已提交检查，是否继续提交？", 5,  null, new DialogCallback() {
                                    @Override
                                    public void onConfirm() {
                                        NearCheckListFragment.this.openItemDetail(item);
                                    }
                                    @Override
                                    public void onCancel() {
                                    }
                                });
                            }
                        }else {
                            openItemDetail(item);
                        }
                    }else{
                        // An item with no last check time is opened without asking.
                        openItemDetail(item);
                    }
                }

            }
        });

        this.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                boolean isEnterKey = false;
                // The search action hides the keyboard only if it was not forced open. Returning
                // true consumes just that action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) NearCheckListFragment.this.context.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    NearCheckListFragment.this.search();
                    isEnterKey = true;
                }
                return isEnterKey;
            }
        });

    }

    /**
     * Same as search(): restarts at page 1 with the current input text.
     */
    private void refresh() {
        search();
    }

    /**
     * The first call builds the popup and shows it; later calls toggle it on popupShowing. The
     * popup is 85 by 185 dp and drops down 15 px below typeButton, with the window dimmed to 0.7
     * while it is open.
     */
    private void toggleTypePopup() {
        if (this.typePopup == null) {
            final View popupView = LayoutInflater.from(this.context).inflate(R.layout.near_contact_popup_window, null);
            this.typePopup = new PopupWindow(popupView, CommonUtils.dpToPx(this.context, 85.0F),
                    CommonUtils.dpToPx(this.context, 185.0F), true);
            this.typePopup.setFocusable(true);
            this.typePopup.setOutsideTouchable(true);
            this.typePopup.setTouchable(true);
            this.typePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The popup is focusable and outside-touchable, so a tap outside or the back key can
            // close it without this code. This listener keeps popupShowing and the window alpha
            // correct in that case too.
            this.typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public void onDismiss() {
                    NearCheckListFragment.this.popupShowing = false;
                    NearCheckListFragment.this.setWindowAlpha(1.0F);

                }
            });
            View.OnClickListener tabClickListener = new View.OnClickListener() {
                public void onClick(View view) {
                    // Defaults to the current type, so a click from an unmatched id keeps the type
                    // unchanged.
                    String newTypeName = NearCheckListFragment.this.typeName;

                    // Greys the currently selected tab before darkening the clicked one, so only
                    // one tab looks selected. Clicking the same tab again leaves it dark.
                    if (NearCheckListFragment.this.typeName.equals("传输")) {
                        NearCheckListFragment.this.transferTab.setTextColor(Color.parseColor("#9A9A9A"));
                    } else if (NearCheckListFragment.this.typeName.equals("基站")) {
                        NearCheckListFragment.this.baseStationTab.setTextColor(Color.parseColor("#9A9A9A"));
                    } else if (NearCheckListFragment.this.typeName.equals("综合覆盖")) {
                        NearCheckListFragment.this.comprehensiveTab.setTextColor(Color.parseColor("#9A9A9A"));
                    } else if (NearCheckListFragment.this.typeName.equals("铁塔")) {
                        NearCheckListFragment.this.towerTab.setTextColor(Color.parseColor("#9A9A9A"));
                    } else if (NearCheckListFragment.this.typeName.equals("集客")) {
                        NearCheckListFragment.this.customerTab.setTextColor(Color.parseColor("#9A9A9A"));
                    } else if (NearCheckListFragment.this.typeName.equals("家客")) {
                        NearCheckListFragment.this.homeCustomerTab.setTextColor(Color.parseColor("#9A9A9A"));
                    }
                    switch (view.getId()) {

                        case R.id.customer_tab: {
                            NearCheckListFragment.this.customerTab.setTextColor(Color.parseColor("#333333"));
                            newTypeName = "集客";
                            break;
                        }
                        case R.id.home_customer_tab: {
                            NearCheckListFragment.this.homeCustomerTab.setTextColor(Color.parseColor("#333333"));
                            newTypeName = "家客";
                            break;
                        }
                        case R.id.tower_tab: {
                            NearCheckListFragment.this.towerTab.setTextColor(Color.parseColor("#333333"));
                            newTypeName = "铁塔";
                            break;
                        }
                        case R.id.comprehensive_tab: {
                            NearCheckListFragment.this.comprehensiveTab.setTextColor(Color.parseColor("#333333"));
                            newTypeName = "综合覆盖";
                            break;
                        }
                        case R.id.base_station_tab: {
                            NearCheckListFragment.this.baseStationTab.setTextColor(Color.parseColor("#333333"));
                            newTypeName = "基站";
                            break;
                        }
                        case R.id.transfer_tab: {
                            newTypeName = "传输";
                            NearCheckListFragment.this.transferTab.setTextColor(Color.parseColor("#333333"));
                            break;
                        }
                    }

                    // typeCode and typeName are set together to keep them in step, then a fresh
                    // search runs from page 1 with the new type.
                    NearCheckListFragment.this.typeCode = NearCheckListFragment.this.typeCodes.get(newTypeName);
                    NearCheckListFragment.this.typeName = newTypeName;
                    NearCheckListFragment.this.typeButton.setText(newTypeName);
                    NearCheckListFragment.this.typePopup.dismiss();
                    NearCheckListFragment.this.popupShowing = false;

                    NearCheckListFragment.this.search();

                }
            };
            this.transferTab = (TextView) popupView.findViewById(R.id.transfer_tab);
            this.baseStationTab = (TextView) popupView.findViewById(R.id.base_station_tab);
            this.comprehensiveTab = (TextView) popupView.findViewById(R.id.comprehensive_tab);
            this.towerTab = (TextView) popupView.findViewById(R.id.tower_tab);
            this.customerTab = (TextView) popupView.findViewById(R.id.customer_tab);
            this.homeCustomerTab = (TextView) popupView.findViewById(R.id.home_customer_tab);
            this.transferTab.setOnClickListener(tabClickListener);
            this.baseStationTab.setOnClickListener(tabClickListener);
            this.comprehensiveTab.setOnClickListener(tabClickListener);
            this.towerTab.setOnClickListener(tabClickListener);
            this.customerTab.setOnClickListener(tabClickListener);
            this.homeCustomerTab.setOnClickListener(tabClickListener);

            setWindowAlpha(0.7f);
            this.typePopup.showAsDropDown(this.typeButton, 0, 15);
            this.popupShowing = true;
            return;
        }
        // The popup already exists here, so the call just hides or shows it based on popupShowing.
        if (this.popupShowing) {
            this.typePopup.dismiss();
            this.popupShowing = false;
            return;
        }
        if (!this.popupShowing) {
            this.typePopup.showAsDropDown(this.typeButton, 0, 15);
            setWindowAlpha(0.7f);
            this.popupShowing = true;
        }
    }

    /**
     * Shared by the header buttons and by every list row, since it is passed into each
     * NearCheckListAdapter.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.clear_button: {
                    NearCheckListFragment.this.searchInput.setText("");
                    break;
                }
                case R.id.layout: {
                    // Set before the history screen starts, so that refreshOnResume on return
                    // skips its reload.
                    NearCheckListFragment.this.returnFromHistory = true;
                    Intent intent = new Intent();
                    intent.setClass(NearCheckListFragment.this.context, NearCheckHistoryActivity.class);
                    // The tag on the row's 查看 (NearCheckListAdapter) holds its index into items.
                    int idx = (Integer) view.getTag();
                    NearCheckListObj.Value value = NearCheckListFragment.this.items.get(idx);
                    intent.putExtra("itemname", value.itemname);
                    intent.putExtra("pointid", value.pointid);
                    NearCheckListFragment.this.context.startActivity(intent);
                    break;
                }
                case R.id.search_button: {
                    NearCheckListFragment.this.search();
                    break;
                }
                // Both the type label and the refresh button open or close the type popup; the
                // refresh button does not reload the list.
                case R.id.txt_contract_type:
                case R.id.refresh_button: {
                    NearCheckListFragment.this.toggleTypePopup();
                    break;
                }
                case R.id.back_button: {
                    ((NearCheckListActivity) context).finish();
                    break;
                }
            }
        }
    };

    /**
     * Reads the input text as the new keyword and resets to page 1. It gives the adapter a fresh
     * empty list before sending the request, so old rows disappear while loading. Results arrive
     * through showNearCheckList. The page size of 50 must match the last-page check there.
     */
    private void search() {
        LoadingDialog.showLoadingDialog(this.context, "");
        this.keyword = this.searchInput.getText().toString();
        this.pageNo = 1;
        this.items = new ArrayList<>();
        NearCheckListAdapter newAdapter = new NearCheckListAdapter<>(this.context, this.items, this.clickListener, this.typeName);
        adapter = newAdapter;
        listView.setAdapter(newAdapter);
        presenter.queryCheckList("wlbjingwei", this.userToken,
                this.longitude, this.latitude, this.typeCodes.get(this.typeName), this.keyword, "" + this.pageNo, "50", category);
    }

    /**
     * Takes a single location fix. The client is created once and reused, and it is set for high
     * accuracy with GPS and bd09ll coordinates.
     */
    public void startLocation() {
        showMessage("定位中");
        if (this.locationClient == null) {
            this.locationClient = new LocationClient(this.context);
        }
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setProdName("LocationDw");
        this.locationClient.setLocOption(option);
        this.locationClient.start();
        this.locationClient.registerLocationListener(new BDLocationListener() {
            public void onReceiveLocation(BDLocation bdLocation) {
                LoadingDialog.dismissLoading();
                // GPS, network and offline results count as a fix; any other result type shows a
                // failure toast. The client is stopped in both cases, so each start yields at most
                // one fix.
                int locType = bdLocation.getLocType();
                switch (locType) {
                    case BDLocation.TypeGpsLocation:
                    case BDLocation.TypeNetWorkLocation:
                    case BDLocation.TypeOffLineLocation: {
                        // The converted pair is stored with index 0 as longitude and index 1 as
                        // latitude, then turned into decimal strings by concatenation, as the
                        // query expects strings.
                        NearCheckListFragment.this.location = CoordTransform.bd09ToWgs84(bdLocation.getLongitude(),
                                bdLocation.getLatitude());
                        NearCheckListFragment.this.longitude = ("" + NearCheckListFragment.this.location[0]);
                        NearCheckListFragment.this.latitude = ("" + NearCheckListFragment.this.location[1]);
                        NearCheckListFragment.this.locationClient.stop();
                        break;
                    }
                    default: {
                        ToastUtils.showToast(NearCheckListFragment.this.context, "定位失败，请检查位置信息权限、GPS是否开启");
                        NearCheckListFragment.this.locationClient.stop();
                        break;
                    }
                }
            }
        });
    }

    /**
     * Order matters: the layout must exist before initViews looks up its views, and location
     * starts only after the widgets are wired.
     */
    public View createView() {
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.near_check_list_main, null);


        this.initViews();

        this.startLocation();

        return this.rootView;
    }

    /**
     * Skips exactly one reload after returning from the history screen; any other resume restarts
     * the search at page 1.
     */
    public void refreshOnResume() {
        if (returnFromHistory) {
            returnFromHistory = false;
            return;
        }
        this.refresh();
    }

    /**
     * The listener is attached after the adapter is set, so the spinner's initial selection
     * reaches it and is absorbed by skipNextSelection.
     */
    private void setupTypeSpinner(Spinner spinner, String[] typeNames) {
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this.context, R.layout.spinner_item_type,
                typeNames);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_type);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(spinnerListener);
    }

    /**
     * Passes the row object under "value" and the current typeCode under "type" to the detail
     * screen.
     */
    private void openItemDetail(NearCheckListObj.Value item) {
        Intent intent = new Intent();

        intent.putExtra("value", item);

        intent.putExtra("type", typeCode);

        intent.setClass(this.context, NearCheckItemActivity.class);
        this.context.startActivity(intent);
    }

    /**
     * Must be called before any query path runs: search(), paging, the spinner listener and
     * refreshOnResume all call the presenter.
     */
    public void setPresenter(ArchivePresenter presenter) {
        this.presenter = presenter;
    }

    // 加载数据
    @Override
    public void showNearCheckList(NearCheckListObj contacts) {
        // Appends the returned page to the shared list. previousCount is the row count before this
        // page: after a first page of 50 and a second page of 50, the size is 100 and
        // previousCount is 100 - 50 = 50.
        items.addAll(contacts.value);
        // The empty view replaces the list only when the combined list has no rows at all.
        if (items == null || items.size() < 1) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        previousCount = items.size() - contacts.value.size();
        // A new adapter is built over the same items list on every page, then set after the pull
        // mode is updated.
        adapter = new NearCheckListAdapter<>(NearCheckListFragment.this.context, items, clickListener, NearCheckListFragment.this.typeName);
        NearCheckListFragment.this.listView.onRefreshComplete();
        // A page with fewer than the 50 rows asked for is treated as the last one, and pull-to-load
        // is switched off until the next search sets the mode again.
        if (contacts.value.size() >= 50) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        resetScroll = false;
        listView.setAdapter(adapter);
        // Positions the list at previousCount so it stays near where the earlier rows ended
        // instead of jumping to the top; on the first page previousCount is 0.
        if (!resetScroll) {
            listView.getRefreshableView().setSelectionFromTop(previousCount, 0);
        }
    }

    /**
     * Dims or restores the whole activity window: 0.7 while the popup is open and 1.0 when it
     * closes.
     */
    public void setWindowAlpha(float level) {
        final WindowManager.LayoutParams lp = ((NearCheckListActivity) this.context).getWindow().getAttributes();
        lp.alpha = level;
        ((NearCheckListActivity) this.context).getWindow().setAttributes(lp);
    }
}
