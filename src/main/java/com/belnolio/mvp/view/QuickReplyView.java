/*
 * Lists quick-reply templates for the order id in the arguments, 20 per page, and returns the one
 * the user taps to the calling activity. createView styles the search box and the list, then calls
 * reload, which requests page 1. Each successful page is appended to replies, and a full page
 * turns on pull-up loading of the next page. A failed page, or an onStart callback, rolls the page
 * number back so the next pull asks for the same page again. Tapping an item copies its fields
 * into a result intent with code 10 and finishes the activity.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import app.callback.CommonResultView;

import app.presenter.ParamResultPresenter2;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.QuickReqlyActivity;
import com.belnolio.adapter.QuickReplyAdapter;
import com.belnolio.common.Constants;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.QuickReply;
import com.belnolio.obj.QuickReply.QuickReplyObj;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

public class QuickReplyView extends BaseMessageView implements CommonResultView, View.OnClickListener {

    View rootView;

    private Bundle arguments;
    /**
     * One-based number of the page last requested.
     */
    private int pageIndex = 1;
    private View footerView;
    private PullToRefreshListView listView;
    private EncryptedPreferences prefs = new EncryptedPreferences(context);
    private ParamResultPresenter2 replyPresenter;
    /**
     * Row to scroll to after a later page is appended; it is offset by one to account for the
     * list's header row.
     */
    private int firstNewItem = 0;
    /**
     * True until the first page arrives, so that first page is not scrolled.
     */
    private boolean firstLoad = true;
    private SearchView searchView;
    private String queryText;
    private ArrayList<QuickReplyObj> replies = new ArrayList<QuickReplyObj>();
    private TextView backButton;
    Activity activity;

    private void registerHandler() {
        // Replaces the activity's static handler; it is created on the UI thread, so messages sent
        // from other threads clear the search focus on that thread.
        QuickReqlyActivity.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        searchView.clearFocus();
                        break;
                }
            }
        };
    }

    private void initViews() {

        searchView = (SearchView) ViewFinder.findView(
                rootView, R.id.custom_search_view);
        backButton = (TextView) ViewFinder.findView(rootView, R.id.back);
        backButton.setOnClickListener(this);
        registerHandler();

        if (searchView != null) {
            try {      //--拿到字节码
                // Sets the background of the SearchView's private "mSearchPlate" view through
                // reflection; on any failure the default background remains.
                Class<?> argClass = searchView.getClass();
                //--指定某个私有属性,mSearchPlate是搜索框父布局的名字
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                //--暴力反射,只有暴力反射才能拿到私有属性
                ownField.setAccessible(true);
                View mView = (View) ownField.get(searchView);
                //--设置背景
                mView.setBackgroundResource(R.color.bg_search);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // On API 21 and below, replaces the magnifier and close icons, found by their framework id
        // names, and keeps the search field expanded.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            //modify the style of searchview
            int search_mag_icon_id = searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
            int search_close_btn_id = searchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
            ImageView searchIcon = (ImageView) searchView.findViewById(search_mag_icon_id);
            ImageView closeBtn = (ImageView) searchView.findViewById(search_close_btn_id);
            searchIcon.setImageResource(R.drawable.ic_magnify);
            closeBtn.setImageResource(R.drawable.yddw_desc_shanglanewicon_search_close);
            searchView.setIconifiedByDefault(false);
        }

        // Restyles the inner text field to 14sp dark text with a light hint.
        int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) searchView.findViewById(id);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setHintTextColor(Color.parseColor("#cccccc"));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false keeps the SearchView's default submit handling; the query is
                // only stored.
                queryText = query;
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // After 500 ms the Timer thread posts message 1, which clears the search focus on the UI
        // thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                QuickReqlyActivity.handler.sendEmptyMessage(1);
            }
        }, 500);

        footerView = View.inflate(context,
                R.layout.yddw_pulldown_foot, null);

        footerView.setVisibility(View.GONE);

        TextView loadMoreText = (TextView) ViewFinder.findView(footerView,
                R.id.load_more);
        loadMoreText.setText("上拉加载更多");

        listView = (PullToRefreshListView) ViewFinder.findView(rootView, R.id.pulltorefresh);
        ListView refreshableList = listView.getRefreshableView();
        // 设置去掉点击时默认的黄色背景
        refreshableList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Pull-up stays off until onSuccess sees a full page.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);

        // 设置上接刷新文字说明
        listView.getLoadingLayoutProxy().setPullLabel(
                Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        // 设置刷新中文字
        listView.getLoadingLayoutProxy()
                .setRefreshingLabel(
                        Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        // 设置松开刷新文字
        listView.getLoadingLayoutProxy().setReleaseLabel(
                Html.fromHtml("<font color='#999999'>释放刷新...</font>"));

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // The page number moves forward before the request; onFailure moves it back if the
                // request fails.
                pageIndex++;
                replyPresenter.loadResult("wlbfaultFasterReply",
                        prefs.getString(Constants.phoneNumberKey), pageIndex + "", "20",arguments.getString("id"));
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the list's header row, so reply i is at position i+1.
                if (replies.size() > position - 1
                        && replies.get(position - 1) != null) {
                    Intent intent = new Intent();
                    intent.putExtra("troubleType", replies.get(position - 1).getTROUBLETYPE());
                    intent.putExtra("troubleTypeId", replies.get(position - 1).getTROUBLETYPEID());
                    intent.putExtra("troubleDetail", replies.get(position - 1).getTROUBLEDETAIL());
                    intent.putExtra("troubleDetailId", replies.get(position - 1).getTROUBLEDETAILID());
                    intent.putExtra("ID", replies.get(position - 1).getID());
                    intent.putExtra("troubleReason", replies.get(position - 1).getTROUBLEREASON());
                    intent.putExtra("troubleName", replies.get(position - 1).getNAME());
                    intent.putExtra("processMeasure",replies.get(position-1).getPROCESSMEASURE());
                    // Result code 10 carries the template's fields back to the caller.
                    activity.setResult(10, intent);
                    activity.finish();
                }
            }
        });
    }

    public void reload() {
        // The list stays hidden until onSuccess, and clearing replies makes the new page 1 replace
        // all earlier rows.
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        listView.setVisibility(View.GONE);
        pageIndex = 1;
        firstLoad = true;
        replies.clear();
        replyPresenter.loadResult("wlbfaultFasterReply",
                prefs.getString(Constants.phoneNumberKey), pageIndex + "", "20",arguments.getString("id"));
    }

    public QuickReplyView(Context context, Bundle args) {
        super(context);
        arguments = args;
        // The context must be an Activity; it receives the result and is finished by the back
        // button.
        activity = (Activity) context;
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(
                R.layout.yddw_quickreply_list, null);
        initViews();
        reload();
        return rootView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            activity.finish();
        }
    }

    public void setReplyPresenter(ParamResultPresenter2 replyPresenter) {
        this.replyPresenter = replyPresenter;
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        // The response is parsed into a QuickReply, whose value list is appended to the rows
        // already loaded.
        QuickReply reply = InstanceHolder.getInstance().fromJson(result,
                QuickReply.class);
        listView.setVisibility(View.VISIBLE);
        replies.addAll(reply.value);
        // Points at the first new row, plus one for the header. For example, with 20 rows already
        // shown and 20 new ones, this is 40 - 20 + 1 = 21.
        firstNewItem = replies.size() - reply.value.size() + 1;
        QuickReplyAdapter adapter = new QuickReplyAdapter(
                context, replies);
        listView.onRefreshComplete();
        // Pull-up loading stays on only when the page held a full page of 20 or more items.
        if (reply.value.size() >= 20) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        // A new adapter over the full list is set each time; on later pages the list then scrolls
        // so the first new row is at the top.
        listView.setAdapter(adapter);
        if (!firstLoad) {
            listView.getRefreshableView().setSelectionFromTop(
                    firstNewItem, 0);
        }
        firstLoad = false;
    }

    @Override
    public void onFailure(Throwable throwable) {
        LoadingDialog.dismissLoading();
        listView.onRefreshComplete();
        // Page 1 is never rolled back below 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

    @Override
    public void onStart() {
        // Handled like a failed page, plus a toast saying this work order has no templates.
        LoadingDialog.dismissLoading();
        listView.onRefreshComplete();
        if (pageIndex > 1) {
            pageIndex--;
        }
        ToastUtils.showToast(context, "该工单暂无模板");
    }
}
