/*
 * Shows a searchable, paged list of notices in a pull-to-refresh list. createView wires the search
 * box, the clear button, item clicks and pull-up loading, then requests page 1 with an empty
 * keyword. It uses the presenter given to setPresenter, which must be set before createView. Pages
 * of ten are requested by number: showNotice appends each returned page to notices, rebuilds the
 * adapter and scrolls to the first new row, while search resets both the page counter and the
 * list. Tapping a row asks the presenter for that notice's detail, and showNoticeInfo opens the
 * detail activity with the result.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.callback.NoticeView3;
import app.presenter.NoticePresenter2;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.NoticeDetailActivity;
import com.belnolio.adapter.NoticeAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.Notice;
import com.belnolio.obj.NoticeInfo;

import java.util.ArrayList;

/**
 * 公告列表的界面
 */

public class NoticeListView extends BaseMessageView implements NoticeView3{

    private View rootView;
    private EditText searchEdit;//搜索框
    private ImageView searchButton;//搜索按钮
    private ImageView clearButton;//清除内容
    private PullToRefreshListView listView;
    private NoticeAdapter adapter;
    private NoticePresenter2 presenter;
    /**
     * 1-based page number sent with each list request; it is incremented before each pull-up load
     * and reset to 1 by search.
     */
    private int page = 1;
    private View footerView;
    private boolean firstLoad = true;
    /**
     * Index of the first row of the most recent page, used to keep the list positioned there after
     * the adapter is replaced.
     */
    private int scrollPosition = 0;
    /**
     * Read from preferences while the view is constructed, after the base constructor has run, and
     * sent as the token argument of every presenter call.
     */
    private String token = EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey);
    /**
     * Collects every page loaded since the last search; each new adapter is built over this list.
     */
    private ArrayList<Notice.Value> notices = new ArrayList<>();

    public NoticeListView(Context context) {
        super(context);
    }

    private void initViews(){
        searchButton = (ImageView) ViewFinder.find(rootView, R.id.img_search);
        searchButton.setOnClickListener(clickListener);
        searchEdit = (EditText) ViewFinder.find(rootView, R.id.edit_search);
        clearButton = (ImageView) ViewFinder.find(rootView, R.id.image_clean);
        clearButton.setOnClickListener(clickListener);
        listView = (PullToRefreshListView) ViewFinder.find(rootView, R.id.listview);
        footerView = View.inflate(context, R.layout.load_more, null);
        footerView.setVisibility(View.GONE);
        ((TextView)ViewFinder.find(footerView, R.id.text)).setText("上拉加载更多");
        ListView actualListView = listView.getRefreshableView();
        actualListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Only pulling up from the end triggers a load; showNotice turns this off when a page
        // comes back short.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        // 监听上拉加载
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request, so the first pull after page 1 asks for page 2,
                // using the current search text as the keyword.
                page++;
                presenter.loadNotices("wlbnewslist", token, "1",  searchEdit.getText().toString(), page+"","10");

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are shifted by one against notices, so list position 1 maps to notices
                // index 0; the size check keeps the index inside the loaded rows.
                if (notices.size()>position-1&&notices.get(position-1)!=null) {
                    Notice.Value value = notices.get(position-1);
                    showMessage("");
                    presenter.loadNotice("wlbnewsdetail",token, value.id);
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled: the keyboard is hidden and a new
                // search starts. Other actions return false, leaving default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm=(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    search();
                    return true;
                }
                return false;
            }
        });
    }
    private void loadFirstPage(){
        showMessage("");
        // Sends the current page, which is still 1 when createView calls this, with an empty
        // keyword.
        presenter.loadNotices("wlbnewslist", token, "1",  "", page+"","10");
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (R.id.img_search == id){
                search();
            } else if (R.id.image_clean == id){
                // Only clears the text; the list keeps its results until the next search.
                searchEdit.setText("");
            }
        }
    };

    private void search(){
        showMessage("");
        String title = searchEdit.getText().toString();
        // Resets paging and swaps in a fresh empty list and adapter before sending the request.
        // Old rows disappear at once, and the response starts a new sequence at page 1.
        page = 1;
        notices = new ArrayList<>();
        adapter = new NoticeAdapter<>(context, notices);
        listView.setAdapter(adapter);
        presenter.loadNotices("wlbnewslist", token, "1",  searchEdit.getText().toString(), page+"","10");
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.notice_list, null);
        initViews();
        loadFirstPage();
        return rootView;
    }

    public void setPresenter(NoticePresenter2 presenter){
        this.presenter = presenter;
    }

    @Override
    public void showNotice(Notice notice) {
        listView.setVisibility(View.VISIBLE);
        notices.addAll(notice.value);
        // Worked example: with 10 rows already shown and 10 arriving, notices grows to 20 and
        // scrollPosition becomes 10, the first new row.
        scrollPosition = notices.size()-notice.value.size();
        adapter = new NoticeAdapter<>(context, notices);
        listView.onRefreshComplete();


        // A full page of ten keeps pull-up loading on; a shorter page, such as 7 rows, means the
        // end was reached, so loading is disabled until a later response turns it back on.
        if (notice.value.size()>=10){
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        firstLoad = false;
        // Setting a new adapter resets the scroll position, so the selection below puts the first
        // new row back at the top.
        listView.setAdapter(adapter);
        if (!firstLoad) {
            (listView.getRefreshableView()).setSelectionFromTop(scrollPosition, 0);
        }
    }

    @Override
    public void showNoticeInfo(String title, NoticeInfo info) {
        // The title argument is passed under the "id" extra and the NoticeInfo under "info", for
        // NoticeDetailActivity to read.
        Intent intent = new Intent();
        intent.setClass(context, NoticeDetailActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("id", title);
        context.startActivity(intent);
    }

}
