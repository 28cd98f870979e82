/*
 * Shows a topic with its paged comments and lets the user post comments and replies through three
 * input dialogs. createView builds the views and dialogs and asks the presenter, which
 * setCommentPresenter must supply first, for page 1; onCommentListLoaded puts the topic from the
 * intent ahead of the first page and appends later ones, and the scroll listener asks for more
 * until the server total is reached. Each dialog reads selection state saved by a click callback,
 * sends it to the presenter, and a result callback then builds a local entry from that same state
 * and adds it to the shown list.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.callback.BatchView;

import com.belnolio.R;
import com.belnolio.activity.TinyShareCommentActivity;
import com.belnolio.activity.TinyShareMoreCommentActivity;
import com.belnolio.adapter.CommentAdapter2;
import com.belnolio.adapter.CommentReplyAdapter;
import com.belnolio.adapter.InnovationAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.LoginInfo;
import com.belnolio.obj.TinyMoreCommentBean;
import com.belnolio.obj.TinyShareModel;
import com.belnolio.widget.CommentInputDialog;
import com.belnolio.widget.recyclerview.EndlessScrollListener;
import com.belnolio.widget.recyclerview.HeaderAdapterWrapper;
import com.belnolio.widget.recyclerview.LoadingFooter;
import com.belnolio.widget.recyclerview.LoadingFooterHelper;

import app.presenter.RecordPresenter3;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class TinyShareCommentView2 extends BaseMessageView implements BatchView, View.OnClickListener, InnovationAdapter.InnovationActionListener, CommentAdapter2.CommentListener {
    private Activity activity;
    public ImageView backButton;
    private ImageView moreButton;
    private TextView titleView;
    private LinearLayout bottomLayout;
    private TextView commentButton;
    private View rootView;
    private RecyclerView recyclerView;
    private CommentAdapter2 adapter;
    private HeaderAdapterWrapper headerAdapter;
    /**
     * Starts at 1 and goes up right before a next-page request, and back if that request fails;
     * each page asks for pageSize entries.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * The latest page as parsed from the server; on the first load the topic entry is inserted at
     * index 0 and the adapter is built on this list.
     */
    private List<TinyMoreCommentBean.ValueBean> comments = new ArrayList<>();
   /**
    * Every loaded entry across pages, topic included, so its size minus one is the number of
    * comments fetched; that count is checked against commentBean's total to decide when the list
    * has ended.
    */
   private List<TinyMoreCommentBean.ValueBean> allComments = new ArrayList<>();
    /**
     * Stays empty when the constructor gets no intent.
     */
    private String innovationId = "";
    private TinyShareModel.ValueBean shareBean;
    private final LoginInfo loginInfo;
    private final String userName;
    /**
     * Field initializers run right after super(context) returns, so this read, like userAvatar
     * below, happens before the rest of this class's constructor body.
     */
    private String userId = EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey);
    private RecordPresenter3 commentPresenter;
    /**
     * Most recent page response; its total drives the end-of-list checks in onLoadMore and
     * onCommentListLoaded.
     */
    private TinyMoreCommentBean commentBean;
    private CommentInputDialog replyDialog;
    private String replyText;

    /**
     * Set by onCommentItemClick and read both when the reply-to-comment dialog is confirmed and
     * again in onResult2.
     */
    private TinyMoreCommentBean.ValueBean selectedComment;
    private CommentReplyAdapter replyAdapter;
    /**
     * Set together with replyAdapter by onReplyItemClick; read by the reply dialog's confirm
     * handler and again in onResult.
     */
    private TinyMoreCommentBean.ValueBean.RepylistBean selectedReply;
    private CommentInputDialog commentDialog;
    private String newCommentText;
    private CommentInputDialog replyToCommentDialog;
    private String newReplyText;
    private String userAvatar = EncryptedPreferences.getInstance(context).getString(CommonUtils.userHeadIdKey);
    /**
     * Target for a new top-level comment, set by the comment button or onNewItemClick;
     * parentAdapter below is instead the adapter whose comment was replied to, refreshed in
     * onResult2.
     */
    private CommentAdapter2 commentAdapter;
    private CommentAdapter2 parentAdapter;
    private PopupWindow popupWindow;

    public TinyShareCommentView2(Context context, Intent intent) {
        super(context);
        if (!CommonUtils.isEmptyObject(intent)) {
            // When an intent is present it must carry TinyShareBean, since its innovation id is
            // read right away.
            shareBean = (TinyShareModel.ValueBean) intent.getSerializableExtra("TinyShareBean");
            innovationId = shareBean.getInnovationid();
        }
        String loginJson = EncryptedPreferences.getInstance(this.context).getString(CommonUtils.loginBodyKey);
        // The user name parsed from the stored login JSON is later compared with comment and reply
        // authors to refuse replies to oneself.
        loginInfo = InstanceHolder.getInstance().fromJson(loginJson, LoginInfo.class);
        userName = loginInfo.value.userName;
        activity = (Activity) context;
    }

    private void initReplyDialog() {
        // All three dialogs share the same style resource and differ only in what their confirm
        // handler sends.
        replyDialog = new CommentInputDialog(context, 2131689679);
        replyDialog.setInputDialogListener(new CommentInputDialog.InputDialogListener() {
            @Override
            public void onConfirm() {
                LoadingDialog.showLoadingDialog(activity, "正在加载数据....");
                // Every recipient field comes from the tapped reply: its sender becomes the
                // addressee, and its comment id and parent id are passed on unchanged.
                String toUser = selectedReply.getFROM_USER_NAME();
                String toUserId = selectedReply.getFROM_USER_ID();
                String commentid = selectedReply.commentid;
                String parentId = selectedReply.getPARENT_ID();
                // Kept in replyText so onResult can show the same text in the local entry.
                replyText = replyDialog.getInputText();
                commentPresenter.submitReply("xgxrepysubmit", replyText,
                        userId, userName, toUser, toUserId, commentid, parentId);

            }
        });
    }

    /**
     * The typed text is kept in newCommentText for onCommentSubmitted to build the local entry.
     */
    private void initCommentDialog() {
        commentDialog = new CommentInputDialog(context, 2131689679);
        commentDialog.setInputDialogListener(new CommentInputDialog.InputDialogListener() {
            @Override
            public void onConfirm() {
                LoadingDialog.showLoadingDialog(context, "正在加载数据");
                newCommentText = commentDialog.getInputText();
                commentPresenter.submitComment("xgxcommentsubmit",
                        innovationId, newCommentText, userId);
            }
        });
    }

    private void initReplyToCommentDialog() {
        replyToCommentDialog = new CommentInputDialog(context, 2131689679);
        replyToCommentDialog.setInputDialogListener(new CommentInputDialog.InputDialogListener() {
            @Override
            public void onConfirm() {
                LoadingDialog.showLoadingDialog(context, "正在加载数据");
                newReplyText = replyToCommentDialog.getInputText();
                // The tapped comment's author becomes the addressee and its id the target;
                // newReplyText is kept for onResult2.
                String toCommentId = selectedComment.getCommentid();
                String toUserId = selectedComment.getCommentuserid();
                String toUser = selectedComment.getCommentuser();
                commentPresenter.submitAlternateReply("xgxrepysubmit",
                        innovationId, newReplyText, userId, userName, toUserId, toUser, toCommentId);
            }
        });
    }

    private EndlessScrollListener scrollListener = new EndlessScrollListener() {
        @Override
        public void onScrollStateChanged(int totalItemsCount) {

        }

        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);
            // the first entry is the topic itself, so it is not counted in the total
            if (allComments != null && allComments.size() > 0 && !CommonUtils.isEmptyObject(commentBean) && allComments.size() - 1 != commentBean.getTotal()) {
                showLoadingFooter();
                // Example: with a total of 25 and pageSize 10, page 1 leaves 11 entries (10 plus
                // the topic), 10 differs from 25, so page 2 is requested; after page 3 there are
                // 26 entries, 25 equals the total and the end footer is shown instead.
                pageNum++;
                commentPresenter.loadComments("xgxcommentlist", userId, innovationId, pageNum, pageSize);
            } else {
                // Also reached before the first page arrives, while allComments is still empty.
                hideLoadingFooter();
                showTheEnd();
            }


        }
    };


    private void requestCommentList() {
        LoadingDialog.showLoadingDialog(context, "正在加载数据");
        // Uses the current pageNum, which is 1 when createView calls this.
        commentPresenter.loadComments("xgxcommentlist", userId, innovationId, pageNum, pageSize);
        List<TinyShareModel.ValueBean> allList = new ArrayList<>();


    }

    private void initTitleBar() {
        backButton = (ImageView) ViewFinder.findView(rootView, R.id.back_action_button);
        backButton.setOnClickListener(this);
        // moreButton is looked up in initListViews, so that method has to run before this one or
        // this line throws.
        moreButton.setOnClickListener(this);
        titleView = (TextView) ViewFinder.findView(rootView, R.id.title_view);
        titleView.setText("话题详情");
        bottomLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.bottom_layout);
    }

    /**
     * 初始化ListViews
     */
    private void initListViews() {
        recyclerView = (RecyclerView) ViewFinder.findView(rootView, R.id.list_view);
        moreButton = (ImageView) ViewFinder.findView(rootView, R.id.more_button);
        // INVISIBLE keeps the button's place in the layout while hiding it; its click listener is
        // still set in initTitleBar.
        moreButton.setVisibility(View.INVISIBLE);
        commentButton = (TextView) ViewFinder.findView(rootView, R.id.comment_text_view);
        commentButton.setOnClickListener(this);
    }

    private void showReplyDialog() {
        replyDialog.show();
        replyDialog.getEditText().requestFocus();
        // The keyboard is forced open 100 ms later, after show() has returned and the edit text
        // has requested focus.
        replyDialog.getEditText().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(replyDialog.getEditText(), InputMethodManager.SHOW_FORCED);
            }
        }, 100);
    }

    private void showCommentDialog() {
        commentDialog.show();
        commentDialog.getEditText().requestFocus();
        // Same show, focus and delayed keyboard sequence as showReplyDialog, for the new-comment
        // dialog.
        commentDialog.getEditText().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(commentDialog.getEditText(), InputMethodManager.SHOW_FORCED);
            }
        }, 100);
    }

    private void showReplyToCommentDialog() {
        replyToCommentDialog.show();
        replyToCommentDialog.getEditText().requestFocus();
        // Same sequence again, for the reply-to-comment dialog.
        replyToCommentDialog.getEditText().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(replyToCommentDialog.getEditText(), InputMethodManager.SHOW_FORCED);
            }
        }, 100);
    }

    private void showLoadingFooter() {
        // Puts the footer into its Loading state; pageSize is passed along to the helper.
        LoadingFooterHelper.setFooterViewState(activity, recyclerView, pageSize, LoadingFooter.LoadingState.Loading, null);
    }


    /**
     * Ignores result and rebuilds the reply locally from selectedReply and replyText: the current
     * user is the sender and the tapped reply's sender the addressee. The entry is appended
     * through replyAdapter, and the reply dialog is closed last.
     */
    @Override
    public void onResult(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        String toUser = selectedReply.getFROM_USER_NAME();
        String toUserId = selectedReply.getFROM_USER_ID();
        String commentId = selectedReply.commentid;
        String parentId = selectedReply.getPARENT_ID();

        TinyMoreCommentBean.ValueBean.RepylistBean repylistBean = new TinyMoreCommentBean.ValueBean.RepylistBean();
        // Appending "" turns each value into a String, so a null becomes the text "null".
        repylistBean.setFROM_USER_NAME(userName + "");
        repylistBean.setFROM_USER_ID(userId + "");
        repylistBean.setREPLY_MSG(replyText + "");
        repylistBean.setTO_USER_ID(toUserId + "");
        repylistBean.setTO_USER_NAME(toUser + "");
        repylistBean.setPARENT_ID(parentId + "");
        List<TinyMoreCommentBean.ValueBean.RepylistBean> replyList = new ArrayList<>();
        replyList.add(repylistBean);
        replyAdapter.appendItems(replyList);
        replyDialog.dismiss();
    }

    @Override
    public void onCommentSubmitError(Throwable throwable) {
        // No input dialog is dismissed here, so the typed text stays in it.
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(activity, "" + CommonUtils.getNetworkErrorMessage(throwable));
    }

    public void hideLoadingFooter() {
        LoadingFooterHelper.setFooterState(recyclerView, LoadingFooter.LoadingState.Normal);
    }

    /**
     * Order matters: initListViews finds moreButton before initTitleBar sets its listener, and all
     * dialogs exist before the first list request goes out.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(
                2131427818, null);
        initListViews();
        initTitleBar();
        initReplyDialog();
        initCommentDialog();
        initReplyToCommentDialog();
        requestCommentList();
        return rootView;
    }

    public void showTheEnd() {
        LoadingFooterHelper.setFooterState(recyclerView, LoadingFooter.LoadingState.TheEnd);
    }

    @Override
    public void showMessage3(String result) {
        LoadingDialog.dismissLoading();
        // A toast with the parsed error message appears only when CommonUtils.redirectOnAuthError
        // returns true; the other message callbacks follow the same pattern.
        if (CommonUtils.redirectOnAuthError(context, result)) {
            ToastUtils.showToast(activity, "" + CommonUtils.getErrorMessage(result));
        }
    }

    /**
     * Adds the reply to the tapped comment's own repylist, then refreshes parentAdapter, the
     * adapter that reported the tap. The entry names the current user as sender and the comment's
     * author as addressee.
     */
    @Override
    public void onResult2(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(activity, "评论成功！");
        //添加回复数据
        List<TinyMoreCommentBean.ValueBean.RepylistBean> thisRepyList = selectedComment.getRepylist();
        TinyMoreCommentBean.ValueBean.RepylistBean repylistBean = new TinyMoreCommentBean.ValueBean.RepylistBean();
        String commentId = selectedComment.getCommentid();
        String toUserId = selectedComment.getCommentuserid();
        String toUser = selectedComment.getCommentuser();
        repylistBean.setFROM_USER_NAME(userName + "");
        repylistBean.setFROM_USER_ID(userId + "");
        repylistBean.setTO_USER_NAME(toUser + "");
        repylistBean.setTO_USER_ID(toUserId + "");
        repylistBean.setREPLY_MSG(newReplyText + "");
        thisRepyList.add(repylistBean);
        selectedComment.setRepylist(thisRepyList);
        parentAdapter.notifyDataSetChanged();
        replyToCommentDialog.dismiss();
    }

    @Override
    public void onCommentSubmitted(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(activity, "评论成功！");
        // Only adds an entry once onNewItemClick or the comment button has stored an adapter;
        // otherwise the dialog stays open. The local entry carries only user, avatar, text and the
        // current time.
        if (commentAdapter != null) {
            TinyMoreCommentBean.ValueBean valueBean = new TinyMoreCommentBean.ValueBean();
            valueBean.setCommentuser(userName + "");
            valueBean.setCommentavatar(userAvatar);
            valueBean.setCommentdetail(newCommentText + "");
            valueBean.setCommenttime(CommonUtils.getCurrentTime());
            List<TinyMoreCommentBean.ValueBean> newCommentList = new ArrayList<>();
            newCommentList.add(valueBean);
            commentAdapter.appendComments(newCommentList);
            commentDialog.dismiss();
        }
    }

    @Override
    public void onError3(Throwable throwable) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(activity, "" + CommonUtils.getNetworkErrorMessage(throwable));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_action_button:
                activity.finish();
                break;
            case R.id.comment_text_view:
                // As the topic's own comment button: onCommentSubmitted adds the sent comment to the list.
                commentAdapter = adapter;
                showCommentDialog();
                break;
            case R.id.more_button:
                int[] hxwz = new int[2];
                moreButton.getLocationInWindow(hxwz);

                // Anchored to the top right of the window, offset by the button width minus 10 dp
                // horizontally and twice its height plus 10 dp vertically; a 48 px button at
                // density 2 gives an x offset of 28 px.
                popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.RIGHT,
                        moreButton.getWidth() - CommonUtils.dpToPx(activity, 10),
                        moreButton.getHeight() * 2 + CommonUtils.dpToPx(activity, 10));
                popupWindow.update();
                // Dims the activity window to 70% opacity while the popup is showing.
                setWindowAlpha(0.7f);
                break;
            default:
                break;
        }
    }

    /**
     * Hands the whole accumulated list to the inner adapter, then notifies the wrapper, since the
     * RecyclerView is bound to headerAdapter.
     */
    public void refreshComments(List valueBeanList) {
        adapter.setComments(valueBeanList);
        headerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCommentListError(Throwable throwable) {
        LoadingDialog.dismissLoading();
        // Only a page after the first is rolled back; a failed first load keeps pageNum at 1 and
        // the adapter unset.
        if (adapter != null && pageNum > 1) {
            pageNum--;
            hideLoadingFooter();
        }
        ToastUtils.showToast(activity, "" + CommonUtils.getNetworkErrorMessage(throwable));
    }

    @Override
    public void onCommentListLoaded(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        // Clears the previous page's list, then replaces the field with the newly parsed page.
        comments.clear();
        commentBean = InstanceHolder.getInstance().fromJson(result, TinyMoreCommentBean.class);
        comments = commentBean.getValue();
        // First load: the adapter is still null, so the topic entry is built and the RecyclerView
        // is set up once; later pages only append to allComments.
        if (adapter == null) {
            // the topic itself is shown as the first entry of the list
            TinyMoreCommentBean.ValueBean valueBean = new TinyMoreCommentBean.ValueBean();
            // Built from shareBean, so this path needs the intent to have carried TinyShareBean;
            // type is set to 1 on this entry only.
            valueBean.setCommentuser(shareBean.getContactnanme());
            valueBean.setCommenttime(shareBean.getInnovationtime());
            valueBean.setCommentdetail(shareBean.getInnovationdescribe());
            valueBean.type = 1;
            valueBean.annexlist.addAll(shareBean.getAnnexlist());
            valueBean.setCreatenewid(shareBean.getInnovationphoto());
            comments.add(0, valueBean);
            allComments.addAll(comments);
            adapter = new CommentAdapter2(comments, context, this);
            headerAdapter = new HeaderAdapterWrapper(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, OrientationHelper.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(headerAdapter);
            // The scroll listener is added only here, so it is attached once.
            recyclerView.addOnScrollListener(scrollListener);
            recyclerView.smoothScrollToPosition(0);
        } else {
            allComments.addAll(comments);
            refreshComments(allComments);
        }
        // Example: a total of 8 with page 1 returning 8 comments leaves 9 entries, 9 - 1 equals 8,
        // so the end footer shows without any scroll request.
        if (commentBean.getTotal() == allComments.size() - 1) {
            hideLoadingFooter();
            showTheEnd();
        }
    }

    @Override
    public void onError4(Throwable throwable) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(activity, "" + CommonUtils.getNetworkErrorMessage(throwable));
    }

    /**
     * Casts the context to TinyShareCommentActivity, so this only works while the view is hosted
     * by that activity.
     */
    public void setWindowAlpha(float alpha) {
         /*获取设置对象*/
        WindowManager.LayoutParams lp = ((TinyShareCommentActivity)context).getWindow().getAttributes();
        /*设置透明度，范围0（全透明）-1（不透明）*/
        lp.alpha = alpha;
        /*设置生效*/
        ((TinyShareCommentActivity)context).getWindow().setAttributes(lp);
    }

    /**
     * The InnovationAdapter callbacks here do nothing in this view.
     */
    @Override
    public void onStoreClick(TextView storeView, ImageView storeIcon, TinyShareModel.ValueBean valueBean) {

    }

    @Override
    public void onCommentClick(TextView commentView, TinyShareModel.ValueBean valueBean) {

    }

    @Override
    public void onThumbsUpClick(TextView thumbsupView, ImageView thumbsupIcon, TinyShareModel.ValueBean valueBean) {

    }

    @Override
    public void onStepClick(TextView stepView, ImageView stepIcon, TinyShareModel.ValueBean valueBean) {

    }

    @Override
    public void showCommentListMessage(String result) {
        LoadingDialog.dismissLoading();
        if (CommonUtils.redirectOnAuthError(context, result)) {
            ToastUtils.showToast(activity, "" + CommonUtils.getErrorMessage(result));
        }
    }

    /**
     * Replying to one's own comment is refused by comparing the author name with userName;
     * otherwise the comment and the adapter that showed it are kept for the dialog and for
     * onResult2.
     */
    @Override
    public void onCommentItemClick(View view, TinyMoreCommentBean.ValueBean valueBean, CommentAdapter2 commentAdapter) {
        String toComment = valueBean.getCommentuser();
        if (userName.equals(toComment)) {
            ToastUtils.showToast(activity, " 不能对自己进行回复");
        } else {
            selectedComment = valueBean;
            parentAdapter = commentAdapter;
            showReplyToCommentDialog();
        }
    }

    @Override
    public void showCommentSubmitMessage(String result) {
        LoadingDialog.dismissLoading();
        if (CommonUtils.redirectOnAuthError(context, result)) {
            ToastUtils.showToast(activity, "" + CommonUtils.getErrorMessage(result));
        }
    }

    /**
     * Must be called before createView, which already sends the first list request through this
     * presenter.
     */
    public void setCommentPresenter(RecordPresenter3 commentPresenter) {
        this.commentPresenter = commentPresenter;
    }

    /**
     * Opens the more-comments screen without extras, so nothing about the tapped comment is
     * passed.
     */
    @Override
    public void onCommentClick(View view, TinyMoreCommentBean.ValueBean valueBean) {
        Intent intent = new Intent(activity, TinyShareMoreCommentActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void showMessage9(String result) {
        LoadingDialog.dismissLoading();
        if (CommonUtils.redirectOnAuthError(context, result)) {
            ToastUtils.showToast(activity, "" + CommonUtils.getErrorMessage(result));
        }
    }


    /**
     * The adapter is kept so that onCommentSubmitted can add the new comment to it.
     */
    @Override
    public void onNewItemClick(View view, TinyMoreCommentBean.ValueBean valueBean, CommentAdapter2 commentAdapter) {
        this.commentAdapter = commentAdapter;
        showCommentDialog();

    }

    /**
     * Same self-check as onCommentItemClick, but against the reply's sender; the reply adapter and
     * reply are stored for the dialog and for onResult.
     */
    @Override
    public void onReplyItemClick(View view, TinyMoreCommentBean.ValueBean.RepylistBean repylistBean, CommentReplyAdapter commentReplyAdapter) {
        if (repylistBean.getFROM_USER_NAME().equals(userName)) {
            ToastUtils.showToast(activity, " 不能对自己进行回复");
        } else {
            this.replyAdapter = commentReplyAdapter;
            selectedReply = repylistBean;
            showReplyDialog();
        }

    }
}
