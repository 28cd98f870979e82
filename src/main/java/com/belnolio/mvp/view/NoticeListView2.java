/*
 * Shows a paged, searchable list of notices and opens a notice's detail on tap. createView
 * inflates the layout, wires the listeners in initViews and requests the first page with an empty
 * keyword, so setPresenter must be called first. Pulling from the list end increments pageNumber
 * and requests the next page with the current search text. showNotice appends each page to the
 * shared notices list, rebuilds the adapter and scrolls back to the first new row. A search resets
 * to page 1 on a fresh list. Tapping a row asks the presenter for that notice, and showNoticeInfo
 * then starts NoticeDetailActivity with the result.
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
import app.callback.RoutePresenter3;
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

public class NoticeListView2 extends BaseMessageView implements NoticeView3 {

	private View rootView;
	private ImageView searchButton;
	private EditText searchEdit;
	private ImageView clearButton;

	private RoutePresenter3 presenter;
	private PullToRefreshListView refreshList;
	private View footerView;
	/**
	 * The page index sent with every list request, starting at 1; it is raised before each
	 * pull-to-load request and reset to 1 by search.
	 */
	private int pageNumber = 1;
	private NoticeAdapter adapter;
	private boolean firstLoad = true;
	/**
	 * Index of the first row of the most recent page, used to restore the scroll position after
	 * the adapter is replaced.
	 */
	private int lastPosition = 0;
	/**
	 * Read once at construction from encrypted preferences; later changes to the stored phone
	 * number are not seen by this view.
	 */
	private String loginName = EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey);
	private ArrayList<Notice.Value> notices = new ArrayList<>();

	public NoticeListView2(Context context) {
		super(context);
	}


	private void initViews() {
		searchButton = (ImageView) ViewFinder.findView(rootView, R.id.search_button);
		searchButton.setOnClickListener(clickListener);
		searchEdit = (EditText) ViewFinder.findView(rootView, R.id.search_input);
		clearButton = (ImageView) ViewFinder.findView(rootView, R.id.clear_button);
		clearButton.setOnClickListener(clickListener);
		refreshList = (PullToRefreshListView) ViewFinder.findView(rootView, R.id.refresh_list);
		footerView = View.inflate(context, R.layout.refresh_list_footer, null);
		footerView.setVisibility(View.GONE);
		TextView footerText = (TextView) ViewFinder.findView(footerView, R.id.footer_text);
		footerText.setText("上拉加载更多");
		ListView listView = refreshList.getRefreshableView();
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Only pulling from the end is enabled, so the gesture loads more pages and never reloads
		// from the top.
		refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		refreshList.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
		refreshList.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
		refreshList.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));

		refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page number is raised before the request, and the current search box text is
				// sent so later pages keep the active filter.
				pageNumber++;
				presenter.loadNotices("wlbnewslist", loginName, "0", searchEdit.getText().toString(), pageNumber + "", "10");
			}
		});
		refreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions are treated as one ahead of indices into notices, so position 1
				// maps to notices.get(0); the size check rejects positions past the last notice.
				if (notices.size() > position - 1 && notices.get(position - 1) != null) {
					Notice.Value notice = notices.get(position - 1);
					showMessage("");
					presenter.loadNotice("wlbnewsdetail", loginName, notice.id);
				}
			}
		});
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is consumed (returning true) and triggers
				// search; any other editor action returns false and keeps its default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					manager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
					search();
					return true;
				}
				return false;
			}
		});
	}

	private void loadPage() {
		showMessage("");
		presenter.loadNotices("wlbnewslist", loginName, "0", "", pageNumber + "", "10");
	}

	private void search() {
		showMessage("");
		String searchValue = searchEdit.getText().toString();
		pageNumber = 1;
		// A new list and adapter are installed before the request, so earlier results disappear
		// immediately and the next showNotice appends to an empty list.
		notices = new ArrayList<>();
		adapter = new NoticeAdapter(context, notices);
		refreshList.setAdapter(adapter);
		presenter.loadNotices("wlbnewslist", loginName, "0", searchEdit.getText().toString(), pageNumber + "", "10");
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int id = view.getId();
			if (R.id.search_button == id) {
				search();
			} else if (R.id.clear_button == id) {
				// Clearing only empties the text box; the list keeps its current results until the
				// next search.
				searchEdit.setText("");
			}
		}
	};

	public View createView() {
		rootView = LayoutInflater.from(context).inflate(R.layout.view_notice_list, null);
		initViews();
		loadPage();
		return rootView;
	}

	public void setPresenter(NoticePresenter2 presenter) {
		this.presenter = presenter;
	}

	@Override
	public void showNotice(Notice noticeObj) {
		refreshList.setVisibility(View.VISIBLE);
		notices.addAll(noticeObj.value);
		// The size before this page was appended, e.g. 10 existing rows plus 10 new gives 20 - 10
		// = 10, the index of the first new notice.
		lastPosition = notices.size() - noticeObj.value.size();
		adapter = new NoticeAdapter(context, notices);
		refreshList.onRefreshComplete();
		// A page of 10 or more keeps pull-to-load on; a shorter page means the end was reached, so
		// pulling is disabled.
		if (noticeObj.value.size() >= 10) {
			refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		} else {
			refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
		}
		firstLoad = false;
		refreshList.setAdapter(adapter);
		if (!firstLoad) {
			ListView listView = refreshList.getRefreshableView();
			listView.setSelectionFromTop(lastPosition, 0);
		}
	}

	@Override
	public void showNoticeInfo(String id, NoticeInfo noticeObj) {
		Intent intent = new Intent();
		intent.setClass(NoticeListView2.this.context, NoticeDetailActivity.class);
		// putExtra with an object argument needs NoticeInfo to be Serializable or Parcelable for
		// this call to compile.
		intent.putExtra("info", noticeObj);
		intent.putExtra("id", id);
		context.startActivity(intent);
	}
}
