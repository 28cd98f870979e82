/*
 * Shows the contact list, with paged loading, keyword search and a detail screen. createView binds
 * the views and requests page 1 with an empty keyword. Pulling up at the list's end requests the
 * next page with the current keyword, and searchFriends restarts from page 1 with a fresh list.
 * showFriend appends each page to friendList and scrolls to the first new row. Tapping a row asks
 * the presenter for details, and showFriendInfo opens FriendDetailActivity with the result.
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.FriendDetailActivity;
import com.belnolio.adapter.FriendListAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.Friend;
import com.belnolio.obj.FriendInfo;

import app.callback.FriendView;
import app.presenter.FriendPresenter;

import java.util.ArrayList;

/**
 * 通讯录主界面，显示通讯录信息
 *
 * @see com.belnolio.mvp.base.BaseMessageView
 */
public class FriendListView extends BaseMessageView implements FriendView {


    private FriendPresenter presenter;
    private View rootView;
    private ImageView searchButton;
    private EditText keywordEdit;
    private ImageView clearButton;
    private PullToRefreshListView listView;
    private View footerView;

    private FriendListAdapter adapter;
    /**
     * The 1-based page number. The pull listener increments it and searchFriends resets it to 1.
     */
    private int page = 1;
    private boolean isFirst = true;
    /**
     * The number of rows held before the latest page arrived, used as the scroll target in
     * showFriend.
     */
    private int lastCount = 0;
    /**
     * Read once from preferences when the view is created and sent with every list request.
     */
    private String userKey = EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey);

    private ArrayList<Friend.Value> friendList = new ArrayList<>();

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public FriendListView(Context context) {
        super(context);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (R.id.btn_search == id) {
                searchFriends();
            } else if (R.id.btn_delete == id) {
                // Clearing the box does not reload the list; the old results stay until the next
                // search.
                keywordEdit.setText("");
            }
        }
    };

    private void bindViews() {
        searchButton = (ImageView) ViewFinder.find(rootView, R.id.btn_search);
        searchButton.setOnClickListener(clickListener);
        keywordEdit = (EditText) ViewFinder.find(rootView, R.id.et_search_key);
        clearButton = (ImageView) ViewFinder.find(rootView, R.id.btn_delete);
        clearButton.setOnClickListener(clickListener);
        listView = (PullToRefreshListView) ViewFinder.find(rootView, R.id.list_view);
        footerView = View.inflate(context, R.layout.pull_to_refresh_list_hint, null);
        footerView.setVisibility(View.GONE);
        ((TextView) ViewFinder.find(footerView, R.id.txt_msg)).setText("上拉加载更多");
        ListView lv = listView.getRefreshableView();
        // The transparent selector hides the default pressed-row highlight.
        lv.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // Only pull-from-the-end is enabled, so the gesture loads more rows and never refreshes
        // from the top.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is incremented before the request, so a pull on page 1 asks for
                // page 2 with the keyword currently in the box.
                page++;
                presenter.loadFriend("wlbtxllist", userKey, keywordEdit.getText().toString(), "" + page, "10");
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions here run one ahead of friendList indexes, so position 1 maps to
                // friendList index 0.
                int index = position - 1;
                if (friendList.size() > index) {
                    if (friendList.get(index) != null) {
                        Friend.Value friend = friendList.get(index);
                        presenter.loadFriendInfo("wlbtxldetail", friend.userid);
                    }
                }

            }
        });

        // 搜索框键盘回车搜索
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // On the keyboard's search action the soft keyboard is toggled hidden, then
                    // the search runs. Returning true consumes the action.
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    searchFriends();
                    return true;
                }
                return false;
            }
        });
    }

    private void loadingPage() {
        showLoading("");
        // The first load sends an empty keyword, so it asks for the unfiltered first page.
        presenter.loadFriend("wlbtxllist", userKey, "", "" + page, "10");
    }

    /**
     * 搜索通讯录
     */
    private void searchFriends() {
        showLoading("");
        keywordEdit.getText().toString();
        // Resetting the page, list and adapter before the request clears old results at once. Each
        // new page then appends to this fresh list.
        page = 1;
        friendList = new ArrayList<>();
        adapter = new FriendListAdapter<>(context, friendList);
        listView.setAdapter(adapter);
        presenter.loadFriend("wlbtxllist", userKey, keywordEdit.getText().toString(), "" + page, "10");
    }

    public View createView() {
        // Binds the views, then issues the first request. The presenter must already be set,
        // because loadingPage calls it.
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_friend_list, null);
        bindViews();
        loadingPage();
        return rootView;
    }


    public void setPresenter(FriendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showAlert(String message) {
        DialogUtils.showSingleButtonDialog(context, message, 5, null, null);
    }

    @Override
    public void showFriend(Friend friend) {
        listView.setVisibility(View.VISIBLE);
        friendList.addAll(friend.value);
        // lastCount is the size before the append. With 10 rows shown and 10 returned it becomes
        // 10, the index of the first new row.
        lastCount = friendList.size() - friend.value.size();
        adapter = new FriendListAdapter<>(context, friendList);
        listView.onRefreshComplete();
        // A full page of 10 keeps pull-to-load enabled, and any shorter page is taken as the last
        // one and turns loading off.
        if (friend.value.size() >= 10) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        isFirst = false;
        listView.setAdapter(adapter);
        if (!isFirst) {
            // Since isFirst is cleared just above, this branch runs on every page and scrolls the
            // first newly added row to the top.
            listView.getRefreshableView().setSelectionFromTop(lastCount, 0);
        }
    }

    @Override
    public void showFriendInfo(FriendInfo friend) {
        Intent intent = new Intent();
        // The detail object is passed to FriendDetailActivity as the "friend" extra.
        intent.setClass(context, FriendDetailActivity.class);
        intent.putExtra("friend", friend);
        context.startActivity(intent);
    }
}
