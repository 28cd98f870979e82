/*
 * Shows the signed-in user's comment messages in a paged RecyclerView and lets them reply to one
 * entry. createView finds the views, sets up the header, the popup menu and the reply dialog, then
 * requests page 1. setPresenter must be called before that. showComments builds the adapter on the
 * first response and appends on later ones. The scroll listener asks for further pages until the
 * server total is reached. Tapping reply on a row stores that comment; confirming the input dialog
 * sends the reply built from it, together with the user name taken from the saved login data.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.callback.WithdrawView;
import app.presenter.PagedPresenter;

import com.belnolio.R;
import com.belnolio.activity.TinyShareActivity;
import com.belnolio.adapter.CommentAdapter;
import com.belnolio.adapter.MenuAdapter2;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.LoginInfo;
import com.belnolio.obj.TinyMyCommentBean;
import com.belnolio.obj.TinyShareCommentBean;
import com.belnolio.widget.CommentInputDialog;
import com.belnolio.widget.recyclerview.EndlessScrollListener;
import com.belnolio.widget.recyclerview.HeaderAdapterWrapper;
import com.belnolio.widget.recyclerview.LoadingFooter;
import com.belnolio.widget.recyclerview.LoadingFooterHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class TinyCommentView extends BaseMessageView implements WithdrawView, View.OnClickListener, CommentAdapter.OnReplyClickListener, CommentInputDialog.InputDialogListener {
    /**
     * Filled with ten local beans in fillSampleComments. Its size is the item count passed to the
     * loading footer helper.
     */
    private ArrayList<TinyShareCommentBean.ValueBean> shareComments;

    private RecyclerView recyclerView;
    private CommentAdapter adapter;
    private HeaderAdapterWrapper footerAdapter;
    /**
     * 1-based page number. The scroll listener increments it and showFailure rolls it back, so a
     * failed page is requested again on the next scroll.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Read once when the view is built from the value stored under phoneNumberKey, and sent as the
     * token argument of every request.
     */
    private String token = EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey);
    /**
     * Holds only the latest page. It is cleared and refilled on each response before being
     * appended to comments.
     */
    private List<TinyMyCommentBean.ValueBean> pendingComments = new ArrayList<>();
    /**
     * Every comment received so far. The adapter shares this list, so adding to it and notifying
     * is enough to update the screen.
     */
    private ArrayList<TinyMyCommentBean.ValueBean> comments = new ArrayList<>();
    /**
     * Set by onReplyClick. onConfirm reads its ids, so a reply can only be sent after a row has
     * been tapped.
     */
    private TinyMyCommentBean.ValueBean selectedComment;
    private String replyContent = "";
    Activity activity;
    private PopupWindow menuPopup;
    private ImageView moreButton;
    public ImageView backButton;
    private TextView titleView;
    private LinearLayout headerLayout;

    private View rootView;
    private TextView sendView;
    private TinyMyCommentBean myComments;
    private CommentInputDialog replyDialog;
    private PagedPresenter presenter;

    private String userName;
    private LoginInfo loginInfo;

    public TinyCommentView(Context context, Intent intent) {
        super(context);
        this.activity = (Activity) context;
        String loginJson = EncryptedPreferences.getInstance(context).getString(CommonUtils.loginBodyKey);
        // The stored login JSON must parse to a LoginInfo with a value, because userName is read
        // straight from it.
        loginInfo = InstanceHolder.getInstance().fromJson(loginJson, LoginInfo.class);
        userName = loginInfo.value.userName;
    }

    private void initReplyDialog() {
        replyDialog = new CommentInputDialog(context, R.style.CommentInputDialog);
        replyDialog.setInputDialogListener(this);
    }

    private void fillSampleComments() {
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        // Requests the first page. The answer arrives in showComments, which dismisses the loading
        // dialog shown just above.
        presenter.loadReplies("xgxrepylist", token, page, pageSize);
        shareComments = new ArrayList<TinyShareCommentBean.ValueBean>();
        for (int i = 0; i < 10; i++) {
            TinyShareCommentBean.ValueBean bean = new TinyShareCommentBean.ValueBean();
            bean.setCommentdetail("图为教师向学生售卖的作文本纸张原标题:教师被指向学生售纸:7分钱一张卖2毛3月20日-------" + i);
            bean.setCommenttime("01-56 22:30*" + i);
            bean.setCommentuser("今天，明天、昨天的" + i);
            shareComments.add(bean);
        }

    }

    private void initMenu() {
        final View view = activity.getLayoutInflater().inflate(R.layout.pop_menu_layout2, null);
        // The popup is 150 dp wide and as tall as its list.
        menuPopup = new PopupWindow(view, CommonUtils.dpToPx(activity, 150), ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int dm = manager.getDefaultDisplay().getWidth() / 2;
        int halfWidth = menuPopup.getWidth() / 2;

        ListView listView = (ListView) view.findViewById(R.id.listView);
        final ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add("话题广场");
        menuItems.add("我的消息");
        menuItems.add("话题收藏");
        menuItems.add("话题查询");
        listView.setAdapter(new MenuAdapter2(activity, menuItems));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String text = menuItems.get(position);
                // Three of the four entries open TinyShareActivity. The remaining one matches no
                // branch and only closes the popup.
                if ("话题查询".equals(text)) {
                    Intent intent = new Intent(activity, TinyShareActivity.class);
                    activity.startActivity(intent);
                } else if ("话题广场".equals(text)) {
                    Intent intent = new Intent(activity, TinyShareActivity.class);
                    activity.startActivity(intent);
                } else if ("话题收藏".equals(text)) {
                    Intent intent = new Intent(activity, TinyShareActivity.class);
                    activity.startActivity(intent);
                }
                menuPopup.dismiss();

            }
        });


        final int width = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        menuPopup.setAnimationStyle(R.style.pop_top_animation);
        menuPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        menuPopup.setFocusable(true);// 设置PopupWindow可获得焦点
        // This call replaces the colour set two lines above, so the popup background ends up fully
        // transparent.
        menuPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        menuPopup.setOutsideTouchable(false);
        menuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.7 dimming applied when the popup opens, however it is dismissed.
                setWindowAlpha(1f);
            }
        });
    }

    private void initHeaderViews() {
        backButton = (ImageView) ViewFinder.findView(rootView, R.id.iv_back);
        backButton.setOnClickListener(this);
        // moreButton is assigned in findViews, so createView must call findViews before this
        // method.
        moreButton.setOnClickListener(this);
        moreButton.setVisibility(View.INVISIBLE);
        moreButton.setBackgroundResource(R.drawable.search27);
        titleView = (TextView) ViewFinder.findView(rootView, R.id.tv_title);
        titleView.setText("我的消息");
        headerLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.ll_header);
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_comment, null);
        // The order matters: findViews sets moreButton and recyclerView, which initHeaderViews and
        // the footer helpers use later.
        findViews();
        initHeaderViews();
        initMenu();
        initReplyDialog();
        fillSampleComments();
        return rootView;
    }

    /**
     * Registered only once, when the first page builds the adapter, so paging starts after the
     * first response.
     */
    private EndlessScrollListener scrollListener = new EndlessScrollListener() {
        @Override
        public void onLoadMore(View scrollContentView) {
            super.onLoadMore(scrollContentView);
            showLoadingFooter();
            // Loads more only when something is listed, a response has been parsed, and the count
            // has not reached the server total. With a total of 23 and 20 shown, page goes from 2
            // to 3; at 23 the end footer is shown instead.
            if (comments != null && comments.size() > 0 && !CommonUtils.isEmptyObject(myComments)
                    && comments.size() != myComments.getTotal()) {
                page++;
                presenter.loadReplies("xgxrepylist", token, page, pageSize);
            } else {
                showNormalFooter();
                showEndFooter();
            }
        }

        @Override
        public void onScrollStateChanged(int state) {
        }
    };

    private void findViews() {
        recyclerView = (RecyclerView) ViewFinder.findView(rootView, R.id.recyclerView);
        moreButton = (ImageView) ViewFinder.findView(rootView, R.id.iv_more);
        sendView = (TextView) ViewFinder.findView(rootView, R.id.tv_send);
        sendView.setOnClickListener(this);
    }

    private void showKeyboard() {
        replyDialog.show();
        replyDialog.getEditText().requestFocus();
        // Showing the soft keyboard is delayed by 100 ms, so it runs after the dialog has been
        // shown and its field has requested focus.
        replyDialog.getEditText().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(replyDialog.getEditText(), InputMethodManager.SHOW_FORCED);
            }
        }, 100);
    }

    @Override
    public void onReplyClick(View view, TinyMyCommentBean.ValueBean bean) {
        selectedComment = bean;
        showKeyboard();
    }

    //显示加载更多页脚
    private void showLoadingFooter() {
        LoadingFooterHelper.setFooterViewState(activity, recyclerView, shareComments.size(), LoadingFooter.LoadingState.Loading, null);
    }

    //隐藏加载更多页脚
    public void showNormalFooter() {
        LoadingFooterHelper.setFooterState(recyclerView, LoadingFooter.LoadingState.Normal);
    }

    //显示无更多数据页脚
    public void showEndFooter() {
        LoadingFooterHelper.setFooterState(recyclerView, LoadingFooter.LoadingState.TheEnd);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_back:
                activity.finish();
                break;
            case R.id.iv_more:
                int[] position = new int[2];
                moreButton.getLocationInWindow(position);
                // Anchored at the top-right of the decor view. The x offset is the button's width
                // minus 10 dp, and the y offset is twice its height plus 10 dp.
                menuPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.RIGHT, +moreButton.getWidth() - CommonUtils.dpToPx(activity, 10), moreButton.getHeight() * 2 + CommonUtils.dpToPx(activity, 10));
                menuPopup.update();
                // The window is dimmed while the menu is open; the dismiss listener set in
                // initMenu restores it.
                setWindowAlpha(0.7f);
                break;
        }
    }

    @Override
    public void onConfirm() {
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        // The typed text is read when the user confirms, and it is sent along with the selected
        // comment's commid, id and author fields.
        replyContent = replyDialog.getInputText();
        String commid = selectedComment.getCommid();
        String id = selectedComment.getId();
        String fromuserid = selectedComment.getFromuserid();
        String fromusername = selectedComment.getFromusername();
        presenter.submitReply("xgxrepysubmit", replyContent,
                token, userName, fromusername, fromuserid, commid, id);
    }

    private void refreshAdapter(ArrayList<TinyMyCommentBean.ValueBean> data) {
        adapter.addComments(data);
        footerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showComments(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        // Cleared first so that pendingComments holds only this response's page before it is
        // appended.
        pendingComments.clear();
        myComments = InstanceHolder.getInstance().fromJson(result, TinyMyCommentBean.class);
        pendingComments.addAll(myComments.getValue());
        // The first response creates the adapter, its footer wrapper, the layout manager and the
        // scroll listener. Later responses only append and notify the wrapper.
        if (adapter == null) {
            comments.addAll(myComments.getValue());
            adapter = new CommentAdapter(comments, context, this);
            footerAdapter = new HeaderAdapterWrapper(adapter);
            LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(footerAdapter);
            recyclerView.addOnScrollListener(scrollListener);
            recyclerView.smoothScrollToPosition(0);
        } else {
            comments.addAll(pendingComments);
            footerAdapter.notifyDataSetChanged();
        }
        // Exact equality ends paging. With pageSize 10 and a total of 10, the first page alone
        // shows the end footer.
        if (myComments.getTotal() == comments.size()) {
            showNormalFooter();
            showEndFooter();
        }
    }
    @Override
    public void onReplyError(String result) {
        LoadingDialog.dismissLoading();
        // result is the error code string. A toast appears only when redirectOnAuthError returns
        // true for it.
        if (CommonUtils.redirectOnAuthError(context, result)) {
            ToastUtils.showToast(activity, "" + CommonUtils.getErrorMessage(result));
        }
    }
    @Override
    public void onCommentsError(String result) {
        LoadingDialog.dismissLoading();
        if (CommonUtils.redirectOnAuthError(context, result)) {
            ToastUtils.showToast(activity, "" + CommonUtils.getErrorMessage(result));
        }
    }

    public void setPresenter(PagedPresenter presenter) {
        this.presenter = presenter;
    }

    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    @Override
    public void showFailure(Throwable error) {
        LoadingDialog.dismissLoading();
        // Reverses the increment made by onLoadMore so the same page is retried. Page 1 is left as
        // it is.
        if (page > 1) {
            page--;
            showNormalFooter();
        }
        ToastUtils.showToast(activity, "" + CommonUtils.getNetworkErrorMessage(error));
    }

    @Override
    public void onReplyFailed(Throwable error) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(activity, "" + CommonUtils.getNetworkErrorMessage(error));
    }

    @Override
    public void onReplySubmitted(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        // Closes the input dialog and confirms with a toast; the comment list is not reloaded
        // here.
        replyDialog.dismiss();
        ToastUtils.showToast(activity,"回复成功！");
    }
}
