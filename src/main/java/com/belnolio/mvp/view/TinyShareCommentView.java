/*
 * Builds a comment list screen. createView inflates the layout, finds the views, wires the
 * toolbar, prepares the reply dialog and fills a RecyclerView with ten comments inside a header
 * wrapper adapter. Reaching the end of the list calls onLoadMore, which shows a loading footer.
 * Five seconds later a Handler task appends ten more comments and switches the footer to its end
 * state. Tapping a comment opens the reply dialog with the soft keyboard, and the more button
 * shows a popup and dims the window. The context must be an Activity, and dimming needs a
 * TinyShareMoreCommentActivity.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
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

import app.callback.EmptyView9;
import app.presenter.EmptyActionPresenter;

import com.belnolio.R;
import com.belnolio.activity.TinyShareMoreCommentActivity;
import com.belnolio.adapter.ShareCommentAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.TinyShareCommentBean;
import com.belnolio.widget.CommentInputDialog;
import com.belnolio.widget.recyclerview.EndlessScrollListener;
import com.belnolio.widget.recyclerview.HeaderAdapterWrapper;
import com.belnolio.widget.recyclerview.LoadingFooter;
import com.belnolio.widget.recyclerview.LoadingFooterHelper;

import java.util.ArrayList;

/**
 * 评论列表视图
 */
public class TinyShareCommentView extends BaseMessageView implements EmptyView9,
        CommentInputDialog.InputDialogListener, View.OnClickListener, ShareCommentAdapter.ShareCommentListener {
    private View rootView;
    private RecyclerView recyclerView;
    private ShareCommentAdapter commentAdapter;
    /**
     * Backing list handed to ShareCommentAdapter. onLoadMore loads only when this list is non-null
     * and non-empty, so nothing loads before initCommentList has run.
     */
    private ArrayList<TinyShareCommentBean.ValueBean> comments;
    private HeaderAdapterWrapper headerAdapter;
    public ImageView backButton;
    private TextView titleText;
    private CommentInputDialog inputDialog;
    private PopupWindow popupWindow;
    private TextView sendText;
    private ImageView moreButton;
    private Activity activity;
    private LinearLayout bottomLayout;


    @Override
    public void onConfirm() {

    }

    public TinyShareCommentView(Context context, Intent extras) {
        super(context);
        // The cast throws ClassCastException unless the context is an Activity. The activity is
        // used to finish, to show popups and to reach system services.
        activity = (Activity) context;
    }

    public void onCommentEvent(EmptyActionPresenter presenter) {

    }

    private EndlessScrollListener scrollListener = new EndlessScrollListener() {
        @Override
        public void onScrollStateChanged(int state) {

        }

        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);
            // Guards against loading before the first page exists, since comments stays null until
            // createView has run.
            if (comments != null && comments.size() > 0) {
                loadComments();
                // The footer switches to Loading right after the load is scheduled. The delayed
                // task later replaces it with Normal and then TheEnd.
                showLoadingFooter();
            }
        }
    };

    private void showInputDialog() {
        // Only constructs the dialog and registers this view as its listener. showInputPanel shows
        // it later and relies on this having run first.
        inputDialog = new CommentInputDialog(context, R.style.comment_input_dialog);
        inputDialog.setInputDialogListener(this);
    }

    /**
     * 创建view
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_tiny_share_more_comments, null);
        // initViews must run before initToolbar, because initToolbar attaches a click listener to
        // moreButton, which initViews looks up. Swapping the two calls throws a
        // NullPointerException.
        initViews();
        initToolbar();
        showInputDialog();
        initCommentList();
        return rootView;
    }

    private void initCommentList() {
        comments = new ArrayList<>();
        // Builds ten beans with indices 0 to 9, each with its index appended to the text, the time
        // and the user.
        for (int i = 0; i < 10; i++) {
            TinyShareCommentBean.ValueBean bean = new TinyShareCommentBean.ValueBean();
            bean.setCommentdetail("图为教师向学生售卖的作文本纸张原标题:教师被指向学生售纸:7分钱一张卖2元3月20日-------" + i);
            bean.setCommenttime("01-56 22:30*" + i);
            bean.setCommentuser("今天，明天、昨天的" + i);
            comments.add(bean);
        }
        commentAdapter = new ShareCommentAdapter(comments, context, this);
        // The RecyclerView gets the wrapper, not the inner adapter, so change notifications must
        // go to the wrapper (see refreshAdapter).
        headerAdapter = new HeaderAdapterWrapper(commentAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(headerAdapter);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.smoothScrollToPosition(0);
    }

    private void initToolbar() {
        backButton = (ImageView) ViewFinder.findView(rootView, R.id.back);
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        titleText = (TextView) ViewFinder.findView(rootView, R.id.title);
        titleText.setText("评论列表");
        bottomLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.layout_bottom);
    }

    private void initViews() {
        recyclerView = (RecyclerView) ViewFinder.findView(rootView, R.id.recycler);
        moreButton = (ImageView) ViewFinder.findView(rootView, R.id.action_more);
        sendText = (TextView) ViewFinder.findView(rootView, R.id.dialog_comment_send);
        sendText.setOnClickListener(this);
    }

    /**
     * 设置为默认的footerView，也就是预设状态
     */
    public void setNormalFooter() {

        LoadingFooterHelper.setFooterState(recyclerView, LoadingFooter.LoadingState.Normal);
    }

    /**
     * 设置为已经到底不再加载数据状态
     */
    public void setTheEndFooter() {
        LoadingFooterHelper.setFooterState(recyclerView, LoadingFooter.LoadingState.TheEnd);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                activity.finish();
                break;
            case R.id.action_more:
                // With no popup window set, tapping the more button does nothing.
                if (popupWindow == null) {
                    break;
                }
                int[] location = new int[2];
                moreButton.getLocationInWindow(location);
                // Anchored to the top-right of the decor view. The x offset is the button width
                // minus dpToPx(10), and the y offset is twice the button height plus dpToPx(10).
                // If dpToPx returns 30, a 48px button gives offsets of 18 and 126.
                popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.RIGHT, moreButton.getWidth() - CommonUtils.dpToPx(activity, 10.0F), moreButton.getHeight() * 2 + CommonUtils.dpToPx(activity, 10.0F));
                popupWindow.update();
                // Dims the whole activity window to 0.7 alpha while the popup is shown.
                setWindowAlpha(0.7f);
                break;
        }
    }

    private void refreshAdapter(ArrayList<TinyShareCommentBean.ValueBean> list) {
        // Appends through the inner adapter but notifies the header wrapper, because the wrapper
        // is the adapter the RecyclerView observes.
        commentAdapter.appendComments(list);
        headerAdapter.notifyDataSetChanged();
    }

    private void showLoadingFooter() {
        LoadingFooterHelper.setFooterViewState(activity, recyclerView, comments.size(), LoadingFooter.LoadingState.Loading, null);
    }

    private void loadComments() {
        final ArrayList<TinyShareCommentBean.ValueBean> commentList = new ArrayList<>();
        // The Handler binds to the calling thread's Looper. onLoadMore comes from RecyclerView
        // scroll callbacks on the main thread, so the delayed task also updates views on that
        // thread.
        Handler handler = new Handler();
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // Always creates exactly ten beans, with indices 1 to 10.
                for (int i = 1; i < 11; i++) {
                    TinyShareCommentBean.ValueBean bean = new TinyShareCommentBean.ValueBean();
                    bean.setCommentdetail("1月19号凌晨，菏泽市鄄城县公安局接到青石街道柳树村村民刘先生的报警电话，称家里的保险柜以及一辆电动车被盗，损失达70余万元。\n\" +\n                            \"\\n\" +\n                            \"鄄城县公安局打击盗抢大队民警周建华告诉记者：\\n\" +\n                            \"\\n\" +\n                            \"“报案人称保险柜里有7万元现金，70余万元的保险存单，还有纪念币两套，家中被盗电动车一辆。”\\n\" +\n                            \"\\n\" +\n                            \"接到报案后，办案民警立刻赶赴受害人家中。\n"
                            + i);
                    bean.setCommenttime("01-56 22:30*" + i);
                    bean.setCommentuser("今天，明天、昨天的" + i);
                    commentList.add(bean);
                }
                // Resets the footer, then appends. Because the list always holds ten entries, the
                // size check below is always true and the footer ends in the TheEnd state.
                setNormalFooter();
                refreshAdapter(commentList);
                if (commentList.size() == 10) {
                    setTheEndFooter();
                }
            }

        };
        // Delays the append by 5000 ms, and the Loading footer stays visible meanwhile.
        handler.postDelayed(run, 5000);

    }

    /**
     * 回复某一条评论
     */
    @Override
    public void onShareCommentClick(View view, TinyShareCommentBean.ValueBean comment) {
        // Every comment tap opens the same reply panel; the tapped comment is not passed on.
        showInputPanel();
    }

    private void showInputPanel() {
        inputDialog.show();
        // Focus is requested before the delayed keyboard call, so the soft keyboard attaches to
        // the dialog's edit text.
        inputDialog.getEditText().requestFocus();
        // The delay lets the dialog window appear before the input method is asked to open the
        // keyboard. SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
        inputDialog.getEditText().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputDialog.getEditText(), InputMethodManager.SHOW_FORCED);
            }
        }, 100);//输入框软键盘间隔弹出
    }


    public void setWindowAlpha(float alpha) {
        // Alpha is changed on the window's LayoutParams, which are then reapplied with
        // setAttributes. Editing the returned params alone does not update the window.
        WindowManager.LayoutParams lp = ((TinyShareMoreCommentActivity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((TinyShareMoreCommentActivity) context).getWindow().setAttributes(lp);
    }
}
