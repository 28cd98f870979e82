/*
 * Shows a filter bar of year, month and status (待办 or 已办) drop-downs above a paged pull-to-refresh
 * list of assessment rows, and opens a detail screen for a tapped row. The search button and
 * reloadData reset to page 1, clear the list for the chosen status and ask the presenter for ten
 * rows of the chosen month; pulling from the end asks for the next page with the same filters.
 * Replies come back through onResult, onNoData and onError: they append rows to undoItems or
 * doneItems, turn pulling on only after a full page, and lower the page counter when a later page
 * fails or is empty. createView must run before any click or reply, because it inflates the layout
 * and binds every widget the other methods use, and setPresenter must be called before a search.
 * The context must be an AssessmentSearchActivity, since the popups dim that activity's window.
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.AssessmentDetailActivity;
import com.belnolio.activity.AssessmentSearchActivity;
import com.belnolio.adapter.AssessmentAdapter;
import com.belnolio.adapter.StringListAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.AppUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.AssessmentUnDoObj;
import com.belnolio.obj.AssessmentYesDoObj;

import app.callback.SyncDetailView;
import app.presenter.ReceiptPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public class AssessmentListView extends BaseMessageView implements SyncDetailView ,View.OnClickListener{

    private TextView yearText;
    private ImageView yearArrow;
    private TextView searchButton;

    private PullToRefreshListView listView;
    private RelativeLayout emptyLayout;
    /**
     * Status drop-down, built on the first tap and reused afterwards, whereas the year and month
     * popups are rebuilt on every tap.
     */
    public PopupWindow statusPopup;
    ReceiptPresenter presenter;
    PopupWindow monthPopup;
    PopupWindow yearPopup;
    View rootView;


    private List<String> years = new ArrayList<>();
    private List<String> months = new ArrayList<>();
    private TextView monthText;
    private ImageView monthArrow;
    private LayoutInflater inflater;

    private TextView statusText;
    private ImageView statusArrow;
    /**
     * True while a filter popup is shown; the dismiss listeners clear it, and toggleStatusPopup
     * reads it to choose between hiding and showing.
     */
    private boolean filterShowing;

    private TextView waitOption;

    private TextView doneOption;

    /**
     * One-based number of the page last requested: search and reloadData set it to 1, each pull
     * raises it, and a failed or empty later page lowers it again.
     */
    private int page = 1;

    private EncryptedPreferences preferences;

    /**
     * To-do rows gathered page by page; only a search or reload while the label reads 待办 clears
     * them.
     */
    private ArrayList<AssessmentUnDoObj.ValueBean> undoItems = new ArrayList<>();
    /**
     * Done rows gathered page by page; only a search or reload while the label reads 已办 clears
     * them.
     */
    private ArrayList<AssessmentYesDoObj.ValueBean> doneItems = new ArrayList<>();
    Activity activity;
    /**
     * List index of the first row of the latest page, which onResult scrolls to after it sets a
     * new adapter.
     */
    private int scrollPosition = 0;
    private boolean scrollPending = true;
    /** Status of the list currently shown, set when a result arrives. */
    private String listStatus;

    /**
     * 初始化时间
     */
    private void initDateOptions() {
        // The formatted string starts with the four-digit year and the two-digit month, which the
        // substrings cut out and parse, e.g. month text 03 parses to 3.
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String nowTime = dateFormat.format(date);
        int year = Integer.parseInt(nowTime.substring(0, 4));
        int month = Integer.parseInt(nowTime.substring(4, 6));
        // Offers the current year and the four before it, newest first, so years.get(0) is the
        // default.
        for (int i = 0; i < 5; i++) {
            years.add(String.valueOf(year - i));
        }
        // 从当前月份往前倒推12个月，跨年时回到12月
        for (int i = 0; i < 12; i++) {
            if (i == 0) {
                // Months are kept as two-digit strings because the query takes the first two
                // characters of the month text.
                if (month < 10) months.add("0" + month);
                else months.add(month + "");
            } else {
                // The pre-decrement steps back one month each pass. Starting in March the list
                // reads 03, 02, 01; month then reaches 0, so 12 is added and month is reset to 12,
                // and the later passes give 11 down to 04, twelve entries in all.
                if (--month > 0) {
                    if (month < 10) months.add("0" + month);
                    else months.add(month + "");
                } else {
                    if (12 < 10) months.add("0" + 12);
                    else months.add(12 + "");
                    month = 12;
                }
            }
        }
        // Sets the filters to the current year and month, the first entry of each list.
        yearText.setText(years.get(0));
        monthText.setText(months.get(0));
    }

    /**
     * Finds the widgets in rootView, so createView must inflate it first; each label and its arrow
     * go to the same click handler.
     */
    private void bindViews() {
        yearText = ViewFinder.findView(rootView, R.id.year_text);
        yearText.setOnClickListener(this);
        yearArrow = ViewFinder.findView(rootView, R.id.year_arrow);
        yearArrow.setOnClickListener(this);
        monthText = ViewFinder.findView(rootView, R.id.month_text);
        monthText.setOnClickListener(this);
        monthArrow = ViewFinder.findView(rootView, R.id.month_arrow);
        monthArrow.setOnClickListener(this);
        statusText = ViewFinder.findView(rootView, R.id.status_text);
        statusText.setOnClickListener(this);
        statusArrow = ViewFinder.findView(rootView, R.id.status_arrow);
        statusArrow.setOnClickListener(this);


        searchButton = ViewFinder.findView(rootView, R.id.search_button);
        searchButton.setOnClickListener(this);


        listView = ViewFinder.findView(rootView, R.id.list_view);
        emptyLayout = ViewFinder.findView(rootView, R.id.empty_layout);
        listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Pulling stays off until onResult receives a full page of ten rows.
        listView.setMode(Mode.DISABLED);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The month key is the first four characters of the year text, a dash and the
                // two-digit month, e.g. year yyyy with month 07 gives yyyy-07.
                String time = yearText.getText().toString().substring(0,4)+"-"+monthText.getText().toString().substring(0,2);
                // The label picks the to-do or the done endpoint. The page is raised before the
                // call, and onError or onNoData lower it again if that page fails or is empty. The
                // page size of 10 matches the full-page test in onResult.
                if ("待办".equals(statusText.getText().toString())){
                    page++;
                    presenter.loadMonthlyList("xgxprovinceassesswaitlist",preferences.getString(CommonUtils.phoneNumberKey), time, page + "", "10");
                }else {
                    page++;
                    presenter.loadMonthlyList("xgxprovinceassessfinishlist",preferences.getString(CommonUtils.phoneNumberKey), time, page + "", "10");
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads listStatus, the status of the rows on screen, not the label, because the
                // label may have changed without a new search.
                if ("待办".equals(listStatus)) {
                    // Positions from this list are one above the item index, which is why position
                    // - 1 picks the item; the size check skips positions beyond the held rows.
                    if (undoItems.size() > position - 1 && undoItems.get(position - 1) != null) {
                        // To-do rows send their step and the ticket state undo. The detail screen
                        // is started with request code 88 on the hosting activity.
                        Intent intent = new Intent();
                         intent.setClass(context, AssessmentDetailActivity.class);
                        intent.putExtra("id", undoItems.get(position - 1).getId() );
                        intent.putExtra("businessid",undoItems.get(position-1).getBusinessid());
                        intent.putExtra("month",undoItems.get(position-1).getTime());
                        intent.putExtra("taskid",undoItems.get(position-1).getTaskid()+"");
                        intent.putExtra("step",undoItems.get(position-1).getStep());
                        intent.putExtra("ticketstate","undo");
                        activity.startActivityForResult(intent,88);
                    }
                } else {
                    if (doneItems.size() > position - 1 && doneItems.get(position - 1) != null) {
                        // Done rows send tableid instead of step, with the ticket state yesdo, and
                        // use the same request code 88.
                        Intent intent = new Intent();
                          intent.setClass(context, AssessmentDetailActivity.class);
                        intent.putExtra("id", doneItems.get(position - 1).getId());
                        intent.putExtra("taskid", doneItems.get(position-1).getTaskid()+"");
                        intent.putExtra("month",doneItems.get(position-1).getTime());
                        intent.putExtra("businessid",doneItems.get(position-1).getBusinessid());
                        intent.putExtra("tableid",doneItems.get(position-1).getTableid());
                        intent.putExtra("ticketstate","yesdo");
                        activity.startActivityForResult(intent,88);
                    }
                }

            }
        });
    }

    public AssessmentListView(Context context) {
        super(context);
        preferences = new EncryptedPreferences(context);
        // The cast requires an Activity; it inflates the popups and starts the detail screen for
        // results.
        activity = (Activity)context;
    }

    public void setPresenter(ReceiptPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast truncates, e.g. 7 dp at
     * density 1.5 gives 10.5 + 0.5 = 11.
     */
    public int dpToPx(Context context, float dp) {
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Inflates the layout, binds the widgets and then fills the year and month options, in that
     * order, because initDateOptions writes into the bound labels.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_assessment_report, null);
        bindViews();
        initDateOptions();
        return rootView;
    }


    /**
     * Dims the whole window to 0.7 while a popup is open and restores it to 1 on dismiss; it
     * throws ClassCastException unless the context is an AssessmentSearchActivity.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((AssessmentSearchActivity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((AssessmentSearchActivity) context).getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.year_text:
            case R.id.year_arrow:
                View yearPopupView = activity.getLayoutInflater().inflate(R.layout.layout_list_popup, null);
                // The popup is as wide as the year label plus its arrow plus 20 dp, and 150 dp
                // high, and a new one is built on every tap.
                yearPopup = new PopupWindow(yearPopupView, yearText.getWidth() + yearArrow.getWidth() + dpToPx(context, 20), dpToPx(context, 150));
                // This local list shadows the pull-to-refresh field of the same name and holds
                // only the year options.
                final ListView listView = (ListView) yearPopupView.findViewById(R.id.listview);
                listView.setAdapter(new StringListAdapter(activity, years));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Picking a year only changes the label; nothing is fetched until search
                        // is pressed.
                        yearText.setText(years.get(position));
                        yearPopup.dismiss();
                    }
                });
                WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                int windowsw = windowManager.getDefaultDisplay().getWidth();
                yearPopup.setAnimationStyle(R.style.popwindow_anim_style);
                yearPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
                // Focusable, and closed by an outside touch, which fires the dismiss listener set
                // below.
                yearPopup.setFocusable(true);
                yearPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                yearPopup.setOutsideTouchable(true);
                yearPopup.update();
                setWindowAlpha(0.7f);
                filterShowing = true;
                yearPopup.showAsDropDown(yearText, 0, 15);
                // The dismiss listener undoes the dimming and clears filterShowing however the
                // popup closes, whether by a pick or by an outside touch.
                yearPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        filterShowing = false;
                        setWindowAlpha(1f);
                    }
                });
                break;
            case R.id.month_text:
            case R.id.month_arrow:
                View monthPopupView = activity.getLayoutInflater().inflate(R.layout.layout_list_popup, null);
                // Built like the year popup but sized from the year label and arrow plus 10 dp;
                // picking a month also changes only the label.
                monthPopup = new PopupWindow(monthPopupView, yearText.getWidth() + yearArrow.getWidth() + dpToPx(context, 10), dpToPx(context, 150));
                ListView monthListView = (ListView) monthPopupView.findViewById(R.id.listview);
                monthListView.setAdapter(new StringListAdapter(activity, months));
                monthListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        monthText.setText(months.get(position));
                        monthPopup.dismiss();
                    }
                });
                windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                windowsw = windowManager.getDefaultDisplay().getWidth();
                monthPopup.setAnimationStyle(R.style.popwindow_anim_style);
                monthPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
                monthPopup.setFocusable(true);
                monthPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                monthPopup.setOutsideTouchable(true);
                monthPopup.update();
                setWindowAlpha(0.7f);
                filterShowing = true;
                monthPopup.showAsDropDown(monthText, 0, 15);
                monthPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        filterShowing = false;
                        setWindowAlpha(1f);
                    }
                });
                break;

            case R.id.status_text:
            case R.id.status_arrow:
                toggleStatusPopup();
                break;
            case R.id.search_button:
                // A new search starts again at page 1 and clears only the list for the chosen
                // status, so onResult fills it from nothing.
                page = 1;
                String time = yearText.getText().toString().substring(0,4)+"-"+monthText.getText().toString().substring(0,2);
                if (statusText.getText().toString().equals("待办")){
                    undoItems.clear();
                  presenter.loadMonthlyList("xgxprovinceassesswaitlist",preferences.getString(CommonUtils.phoneNumberKey), time, page + "", "10");
                }else {
                    doneItems.clear();
                    presenter.loadMonthlyList("xgxprovinceassessfinishlist",preferences.getString(CommonUtils.phoneNumberKey), time, page + "", "10");
                }
                break;
        }
    }

    /**
     * The first call builds the popup, shows the current status in dark grey and the other in
     * light grey, and opens it. Later calls hide it if a filter popup is showing, and otherwise
     * recolour it and open it again.
     */
    private void toggleStatusPopup() {
        if (statusPopup == null) {
            inflater = LayoutInflater.from(context);
            View groupView = inflater.inflate(R.layout.pop_item_status, null);
            // Width matches the status label and arrow, height fits two 33 dp options plus 7 dp,
            // and the last argument makes it focusable.
            statusPopup = new PopupWindow(groupView, statusText.getWidth() + statusArrow.getWidth(), CommonUtils.dpToPx(context, 33) * 2 + CommonUtils.dpToPx(context, 7), true);
            statusPopup.setFocusable(true);
            statusPopup.setOutsideTouchable(true);
            statusPopup.setTouchable(true);
            statusPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            statusPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    filterShowing = false;
                    setWindowAlpha(1f);
                }
            });
            waitOption = (TextView) groupView.findViewById(R.id.undo_option);
            doneOption = (TextView) groupView.findViewById(R.id.done_option);
            if ("待办".equals(statusText.getText())) {
                waitOption.setTextColor(Color.parseColor("#333333"));
                doneOption.setTextColor(Color.parseColor("#9A9A9A"));
            } else {
                waitOption.setTextColor(Color.parseColor("#9A9A9A"));
                doneOption.setTextColor(Color.parseColor("#333333"));
            }
            waitOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the label changes; the rows stay until a search, and the dismiss
                    // listener restores the window alpha.
                    statusText.setText("待办");
                    statusPopup.dismiss();
                    filterShowing = false;
                }
            });
            doneOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    statusText.setText("已办");
                    statusPopup.dismiss();
                    filterShowing = false;
                }
            });
            setWindowAlpha(0.7f);
            statusPopup.showAsDropDown(statusText, 0, 15);
            filterShowing = true;
        } else {
            // filterShowing is shared with the year and month popups, so its value decides whether
            // this tap hides or shows.
            if (filterShowing) {
                statusPopup.dismiss();
                filterShowing = false;
            } else {
                if (!filterShowing) {
                    if ("待办".equals(statusText.getText())) {
                        waitOption.setTextColor(Color.parseColor("#333333"));
                        doneOption.setTextColor(Color.parseColor("#9A9A9A"));
                    } else {
                        waitOption.setTextColor(Color.parseColor("#9A9A9A"));
                        doneOption.setTextColor(Color.parseColor("#333333"));
                    }
                    statusPopup.showAsDropDown(statusText, 0, 15);
                    setWindowAlpha(0.7f);
                    filterShowing = true;
                }
            }
        }
    }
    @Override
    public void onResult(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        if (statusText.getText().toString().equals("待办")){
        com.belnolio.obj.AssessmentUnDoObj assessmentObj = AppUtils.getInstance().parse(result, com.belnolio.obj.AssessmentUnDoObj.class);
        listView.setVisibility(View.VISIBLE);
            undoItems.addAll(assessmentObj.getValue());
            listStatus = "待办";

            // Example: with 10 rows held and 10 more arriving, 20 - 10 + 1 = 11, the first row of
            // the new page; on page 1 the result is always 1.
            scrollPosition = undoItems.size() - assessmentObj.getValue().size() + 1;
        AssessmentAdapter adapter = new AssessmentAdapter(context, undoItems);
        listView.onRefreshComplete();
        // A full page of ten rows means more may follow, so pulling from the end is enabled; a
        // shorter page turns pulling off, which ends paging.
        if (assessmentObj.getValue().size() >= 10) {
            listView.setMode(Mode.PULL_FROM_END);
        } else {
            listView.setMode(Mode.DISABLED);
        }
        scrollPending = false;
        // The selection is applied after the adapter is set so that it indexes the rebuilt rows.
        listView.setAdapter(adapter);
        if (!scrollPending) {
            listView.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
        }
        }else {
            // Mirrors the to-do branch with doneItems and the label 已办.
            AssessmentYesDoObj assessmentYesDoObj = AppUtils.getInstance().parse(result, com.belnolio.obj.AssessmentYesDoObj.class);
            listView.setVisibility(View.VISIBLE);
            doneItems.addAll(assessmentYesDoObj.getValue());
            listStatus = "已办";
            scrollPosition = doneItems.size() - assessmentYesDoObj.getValue().size() + 1;
            AssessmentAdapter adapter = new AssessmentAdapter(context, doneItems);
            listView.onRefreshComplete();
            if (assessmentYesDoObj.getValue().size() >= 10) {
                listView.setMode(Mode.PULL_FROM_END);
            } else {
                listView.setMode(Mode.DISABLED);
            }
            scrollPending = false;
            listView.setAdapter(adapter);
            if (!scrollPending) {
                listView.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        LoadingDialog.dismissLoading();
        // Stops the refresh spinner so the list can be pulled again after a failed load, for the
        // same page.
        if (page > 1) {
            // Page 1 is never lowered, because searches and reloads set it directly instead of
            // raising it.
            page--;
        }
        listView.onRefreshComplete();
        // Shows the throwable as an error toast; the rows already on screen stay.
        ToastUtils.showErrorToast(context, t);
    }

    @Override
    public void onNoData() {
        // Called when a reply brings no rows or an error code. A later page keeps the rows
        // already shown, and the next pull asks for that page again.
        LoadingDialog.dismissLoading();
        if (page > 1) {
            page--;
            // Pulling keeps the mode the last full page set, so the same page can be asked for
            // again.
            listView.onRefreshComplete();
            return;
        }
        // Page 1: hides the list and shows the empty layout.
        emptyLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    /**
     * Fetches page 1 again for the current filters and clears the list for the chosen status, in
     * the same way as the search button.
     */
    public void reloadData(int requestCode, int resultCode, Intent data) {
        page = 1;
        String time = yearText.getText().toString().substring(0,4)+"-"+monthText.getText().toString().substring(0,2);
                if (statusText.getText().toString().equals("待办")){
                    undoItems.clear();
                  presenter.loadMonthlyList("xgxprovinceassesswaitlist",preferences.getString(CommonUtils.phoneNumberKey), time, page + "", "10");
                }else {
                    doneItems.clear();
                    presenter.loadMonthlyList("xgxprovinceassessfinishlist",preferences.getString(CommonUtils.phoneNumberKey), time, page + "", "10");
                }
    }
}
