/*
 * Shows a paged list of shared posts in a RecyclerView, with a header menu, a publish button and
 * per-item collect, thumbs-up, step-on, comment and attachment-download actions. createView binds
 * the views, builds the menu popup and sends the first page request through an UploadPresenter2,
 * which setRequester must supply beforehand. Replies return through the WarnView and AnnexView
 * callbacks. The list state lives in shareBeans, shareModel and pageNo, which onShareListLoaded,
 * the scroll listener and the error callbacks update together. Item actions save the tapped item
 * and its views in fields, so the matching result callback can update them.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.callback.WarnView;
import app.presenter.UploadPresenter2;

import com.belnolio.R;
import com.belnolio.activity.PublishActivity;
import com.belnolio.activity.TinyMyCollectActivity;
import com.belnolio.activity.TinyMyNewsActivity;
import com.belnolio.activity.TinyShareCommentActivity;
import com.belnolio.adapter.InnovationAdapter;
import com.belnolio.adapter.MenuAdapter2;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.FlyCheckFileObj;
import com.belnolio.obj.TinyShareBean;
import com.belnolio.obj.TinyShareModel;
import com.belnolio.widget.recyclerview.EndlessScrollListener;
import com.belnolio.widget.recyclerview.HeaderAdapterWrapper;
import com.belnolio.widget.recyclerview.LoadingFooter;
import com.belnolio.widget.recyclerview.LoadingFooterHelper;
import com.belnolio.widget.recyclerview.RecyclerHeaderUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class TinyShareView extends BaseMessageView implements WarnView, View.OnClickListener, InnovationAdapter.InnovationActionListener, AnnexView {
    private Activity activity;
    public ImageView backIcon;

    private RecyclerView recyclerView;
    private ImageView moreIcon;
    private TextView titleView;

    private PopupWindow popupWindow; // 选项的弹出框

    private View rootView;
    private TinyShareModel shareModel;
    private ArrayList<TinyShareBean> shareList;

    private InnovationAdapter adapter;
    private HeaderAdapterWrapper wrapperAdapter;

    /**
     * Read once when the view is built, after super(context) has run; it is sent as the user id
     * with every list, operation request.
     */
    private String userId = EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey);
    private String searchKeyword = "";
    private String searchType = "";
    /**
     * A positive value makes bindTitleViews show the more icon and the 微分享 title; zero or below
     * hides the icon and uses the 话题收藏 title. It is also sent with each list request.
     */
    private int shareType = 1;
    /**
     * pageNo counts from 1 and goes up by one for each load-more. The error callbacks step it
     * back, so a failed page is requested again on the next scroll.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    private LinearLayout bottomLayout;


    private TextView collectCountView;
    private ImageView collectIcon;
    private TextView thumbUpCountView;
    private ImageView thumbUpIcon;

    private TextView stepOnCountView;
    private ImageView stepOnIcon;
    /**
     * Only one item is tracked at a time. Each action overwrites this field and the saved views,
     * so onOperationResult updates the item tapped last.
     */
    private TinyShareModel.ValueBean currentBean;
    private Button publishButton;
    private UploadPresenter2 requester;


    /**
     * Every loaded page is appended here, and onLoadMore compares its size with the server total
     * to decide whether more pages remain.
     */
    private List<TinyShareModel.ValueBean> shareBeans = new ArrayList<>();

    public TinyShareView(Context context, int shareType) {
        super(context);
        this.activity = (Activity) context;
        this.shareType = shareType;

    }

    /**
     * Sends the first-page request, whose reply arrives in onShareListLoaded. setRequester must have
     * been called before this runs.
     */
    private void loadMockData() {

        LoadingDialog.showLoadingDialog(context, "正在加载数据");

        // pageNo is still 1 here, so this asks for the first pageSize (10) items. The loading
        // dialog is closed again in onShareListLoaded or in either failure callback.
        requester.loadInnovations("xgxinnovationlist", userId, searchKeyword, searchType, shareType, pageNo, pageSize);
        shareList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            TinyShareBean shareBean = new TinyShareBean();
            shareBean.name = "今天，明天、昨天的" + i;
            shareBean.time = "01-56 22:30*" + i;
            shareBean.text = "1月19号凌晨，菏泽市鄄城县公安局接到城东街道柳树村村民张先生的报警电话，称家里的保险柜以及一辆电动车被盗，损失达70余万元。\n" +
                    "\n" +
                    "鄄城县公安局打击盗抢大队民警刘建国告诉记者：\n" +
                    "\n" +
                    "“报案人称保险柜里有7万元现金，70余万元的保险存单，还有纪念币两套，家中被盗电动车一辆。”\n" +
                    "\n" +
                    "接到报案后，办案民警立刻赶赴受害人家中。\n" +
                    "\n" +
                    "通过询问，警方得知受害人张先生一家是做屠宰场生意的，每天凌晨他都要和妻子一起去市场贩卖猪肉，家里存放着大量现金。受害人妻子还称，失窃当天，她刚出家门还遇到了一位陌生人。办案民警分析，犯罪嫌疑人应该是对张先生家进行过踩点，是一起有预谋的犯罪。";

            shareBean.collection = i * 10;
            shareBean.thumbs = i * 10;
            shareBean.stamp = i * 10;
            shareBean.comment = i * 10;
            ArrayList<String> imageUrls = new ArrayList<>();

            for (int j = 0; j < 5; j++) {
                imageUrls.add("故障现场.jsp" + j);
            }
            shareBean.list = imageUrls;
            shareList.add(shareBean);
        }

    }


    //创建选择弹出框
    private void showMorePopup() {
        // 加载popupWindow的布局文件
        LayoutInflater inflater = activity.getLayoutInflater();
        View contentView = inflater.inflate(R.layout.popup_select, null);
        // The popup is 150dp wide and as tall as its list. It is only built here and is shown from
        // onClick when the more icon is tapped.
        popupWindow = new PopupWindow(contentView, CommonUtils.dpToPx(activity, 150), WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth() / 2;
        int popuwidth = popupWindow.getWidth() / 2;
        ListView listViews = (ListView) contentView.findViewById(R.id.thome_list);
        final ArrayList<String> menuItems = new ArrayList<String>();
        menuItems.add("话题广场");
        menuItems.add("我的消息");
        menuItems.add("话题收藏");
        menuItems.add("话题查询");
        listViews.setAdapter(new MenuAdapter2(activity, menuItems));
        listViews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every tap dismisses the popup: 我的消息 and 话题收藏 open their activities, and any
                // other item only closes it.
                String item = menuItems.get(position);

                if ("话题查询".equals(item)) {

                } else if ("我的消息".equals(item)) {
                    Intent intent = new Intent(activity,TinyMyNewsActivity.class);
                    activity.startActivity(intent);

                }else if ("话题收藏".equals(item)){
                    Intent intent = new Intent(activity,TinyMyCollectActivity.class);
                    activity.startActivity(intent);
                }
                popupWindow.dismiss();
            }
        });
        int screenWidth = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth(); // 屏幕宽度
        popupWindow.setAnimationStyle(2131689989);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        // Being focusable lets the popup take key events, so the back key dismisses it before
        // reaching the activity.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Needs bindViews to have run first, because moreIcon is looked up there and gets its listener
     * here.
     */
    private void bindTitleViews() {
        backIcon = (ImageView) ViewFinder.findView(rootView, R.id.header_back);
        backIcon.setOnClickListener(this);
        moreIcon.setOnClickListener(this);

        // INVISIBLE rather than GONE keeps the icon's space in the header, so the title does not
        // shift between the two modes.
        if (shareType > 0) {
            moreIcon.setVisibility(View.VISIBLE);
        } else {
            moreIcon.setVisibility(View.INVISIBLE);
        }


        moreIcon.setBackgroundResource(R.drawable.item_header_base);
        titleView = (TextView) ViewFinder.findView(rootView, R.id.public_title);
        if (shareType > 0) {
            titleView.setText("微分享");
        } else {
            titleView.setText("话题收藏");
        }
        bottomLayout = (LinearLayout) ViewFinder.findView(rootView, R.id.bottom_button_layout);
    }

    private void bindViews() {
        recyclerView = (RecyclerView) ViewFinder.findView(rootView, R.id.tiny_share_list);
        moreIcon = (ImageView) ViewFinder.findView(rootView, R.id.header_more);

        publishButton = (Button) ViewFinder.findView(rootView, R.id.publish_btn);
        publishButton.setOnClickListener(this);

    }


    private EndlessScrollListener scrollListener = new EndlessScrollListener() {
        @Override
        public void onLoadMore(View view) {
            // The loading footer is shown before the check, and both branches below replace it.
            showLoadingFooter();
            super.onLoadMore(view);
            // The next page is requested only while some items are loaded, a model exists and the
            // loaded count differs from its total. For example, with a total of 23 and 20 loaded,
            // page 3 is requested; once 23 are loaded the footer switches to the end state.
            if (shareBeans != null && shareBeans.size() > 0
                    && !CommonUtils.isEmptyObject(shareModel)
                    && shareBeans.size() != shareModel.getTotal()) {

                pageNo++;
                requester.loadInnovations("xgxinnovationlist", userId, searchKeyword, searchType, shareType, pageNo, pageSize);
            } else {
                showNormalFooter();
                showTheEndFooter();
            }
        }

        @Override
        public void onScrollStateChanged(int state) {
        }
    };


    private void showLoadingFooter() {
        LoadingFooterHelper.setFooterViewState(activity, recyclerView,
                pageSize,
                LoadingFooter.LoadingState.Loading, null);
    }

    public void showNormalFooter() {
        LoadingFooterHelper.setFooterState(recyclerView, LoadingFooter.LoadingState.Normal);
    }

    /**
     * Order matters: bindViews finds moreIcon before bindTitleViews uses it, the popup must exist
     * before the more icon can be tapped, and the first request needs the requester from
     * setRequester.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_tiny_innovation_list, null);
        bindViews();
        bindTitleViews();
        showMorePopup();
        loadMockData();

        return rootView;
    }

    public void showTheEndFooter() {
        LoadingFooterHelper.setFooterState(recyclerView, LoadingFooter.LoadingState.TheEnd);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back:
                activity.finish();
                break;
            case R.id.header_more:

                int[] location = new int[2];

                moreIcon.getLocationInWindow(location);

                // The popup is pinned to the window's top-right corner, offset by the icon's size
                // rather than its position. With a 48px icon and 10dp at 30px, it sits 18px in
                // from the right and 126px down.
                popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.RIGHT, moreIcon.getWidth() - CommonUtils.dpToPx(activity, 10),
                        moreIcon.getHeight() * 2 + CommonUtils.dpToPx(activity, 10));
                popupWindow.update();
                break;
            case R.id.publish_btn:
                Intent intent = new Intent(activity,PublishActivity.class);
                activity.startActivity(intent);

            default:
                break;
        }
    }

    @Override
    public void onShareListLoaded(String data) throws JSONException {
        LoadingDialog.dismissLoading();
        shareModel = InstanceHolder.getInstance().fromJson(data, TinyShareModel.class);
        // The page is appended before branching, so shareBeans always holds every loaded item for
        // the paging check in onLoadMore.
        shareBeans.addAll(shareModel.getValue());
        // A null adapter marks the first successful reply. The adapter is built over shareBeans
        // and wrapped to add the search header, the scroll listener is attached once, and the list
        // scrolls to the top. Later replies go through updateShareList.
        if (adapter == null) {
            adapter = new InnovationAdapter(shareBeans, context, this, this);
            wrapperAdapter = new HeaderAdapterWrapper(adapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(wrapperAdapter);
            SeachHeadView headerView = new SeachHeadView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            headerView.setLayoutParams(layoutParams);
            RecyclerHeaderUtils.addHeader(recyclerView, headerView);
            recyclerView.addOnScrollListener(scrollListener);
            recyclerView.smoothScrollToPosition(0);


        } else {
            updateShareList(shareModel.getValue());
        }

        showNormalFooter();

    }


    @Override
    public void onShareListError(String error) {
        LoadingDialog.dismissLoading();
        // Only pages after the first are rolled back. If page 3 fails, pageNo returns to 2 and the
        // next scroll asks for page 3 again; a failure on the first page leaves pageNo at 1.
        if (pageNo > 1) {
            pageNo--;
            showNormalFooter();
        }
        // The mapped message is toasted only when redirectOnAuthError returns true for this error
        // code.
        if (CommonUtils.redirectOnAuthError(context, error)) {
            String msg = CommonUtils.getErrorMessage(error);
            ToastUtils.showToast(activity, msg + "");
        }
    }

    /**
     * Must be set before createView, because createView sends the first list request through it.
     */
    public void setRequester(UploadPresenter2 requester) {
        this.requester = requester;
    }




    @Override
    public void onShareListFailed(Throwable e) {
        LoadingDialog.dismissLoading();
        if (pageNo > 1) {
            pageNo--;
            showNormalFooter();
        }
        ToastUtils.showToast(activity, "" + CommonUtils.getNetworkErrorMessage(e));
    }

    @Override
    public void onStoreClick(TextView textView, ImageView imageView, TinyShareModel.ValueBean valueBean) {
        LoadingDialog.showLoadingDialog(context, "正在加载数据");

        collectCountView = textView;
        collectIcon = imageView;
        currentBean = valueBean;

        // The stored flag decides the operation: 1 sends 5 to undo the collect, and anything else
        // sends 4. onOperationResult branches on these same codes.
        if (valueBean.getIsstore() == 1) {
            //已经收藏
            requester.operateInnovation("xgxcommentoperating", valueBean.getInnovationid(), "5", userId);
        } else {
            //未收藏
            requester.operateInnovation("xgxcommentoperating", valueBean.getInnovationid(), "4", userId);
        }


    }

    @Override
    public void onCommentClick(TextView textView, TinyShareModel.ValueBean valueBean) {
        Intent intent = new Intent(activity, TinyShareCommentActivity.class);
        intent.putExtra("TinyShareBean", valueBean);
        activity.startActivity(intent);
    }

    public void updateShareList(List<TinyShareModel.ValueBean> shareList) {
        adapter.addItems(shareList);
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void onThumbsUpClick(TextView textView, ImageView imageView, TinyShareModel.ValueBean valueBean) {
        thumbUpCountView = textView;
        thumbUpIcon = imageView;
        currentBean = valueBean;
        // Thumbs-up always sends 2 and step-on always sends 3, with no check of isup or islow and
        // no loading dialog.
        requester.operateInnovation("xgxcommentoperating", valueBean.getInnovationid(), "2", userId);
    }

    @Override
    public void onStepClick(TextView textView, ImageView imageView, TinyShareModel.ValueBean valueBean) {
        stepOnCountView = textView;
        stepOnIcon = imageView;
        currentBean = valueBean;
        requester.operateInnovation("xgxcommentoperating", valueBean.getInnovationid(), "3", userId);
    }

    @Override
    public void onOperationResult(String data, String type) throws JSONException {
        LoadingDialog.dismissLoading();

        // Each branch changes the counter on currentBean and writes it into the views saved by the
        // click handler. For example, collecting an item that has 7 collections (type 4) shows 8,
        // swaps the icon and sets isstore to 1; type 5 takes it back to 7 and sets isstore to 0.
        // Any other type only dismisses the dialog.
        if (type.equals("4")) {
            currentBean.setCollection(currentBean.getCollection() + 1);
            //TODO:为1说明已经收藏
            collectCountView.setText("" + currentBean.getCollection());
            collectIcon.setImageResource(R.drawable.icon_collect);
            currentBean.setIsstore(1);
            ToastUtils.showToast(context, "收藏成功！");
        } else if (type.equals("5")) {
            currentBean.setCollection(currentBean.getCollection() - 1);
            collectCountView.setText("" + currentBean.getCollection());
            collectIcon.setImageResource(R.drawable.icon_index_collect);
            currentBean.setIsstore(0);
            ToastUtils.showToast(context, "取消收藏成功！");
        } else if (type.equals("2")) {
            currentBean.setThumbsupnumber(currentBean.getThumbsupnumber() + 1);
            //TODO:为1说明已经点赞
            thumbUpCountView.setText("" + currentBean.getThumbsupnumber());
            thumbUpIcon.setImageResource(R.drawable.icon_goods);
            currentBean.setIsup(1);
            ToastUtils.showToast(context, "点赞成功！");
        } else if (type.equals("3")) {
            currentBean.setSteponnumber(currentBean.getSteponnumber() + 1);
            //TODO:为1说明已经踩
            stepOnCountView.setText("" + currentBean.getSteponnumber());
            stepOnIcon.setImageResource(R.drawable.icon_bad);
            currentBean.setIslow(1);
            ToastUtils.showToast(context, "踩成功！");
        }

    }

    @Override
    public void onOperationError(String error, String tag) {
        LoadingDialog.dismissLoading();
        if (CommonUtils.redirectOnAuthError(context, error)) {
            String msg = CommonUtils.getErrorMessage(error);
            ToastUtils.showToast(activity, msg + "");
        }
    }


    @Override
    public void onError(Throwable err, String tag) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(activity, "" + CommonUtils.getNetworkErrorMessage(err));
    }


    /**
     * Set by downloadFile and read by the progress, completion and failure callbacks;
     * downloadIndex points into downloadFiles.
     */
    private List<FlyCheckFileObj> downloadFiles = new ArrayList<FlyCheckFileObj>();
    private int downloadIndex = 0;
    private List<FlyCheckFileObj> checkFiles = new ArrayList<FlyCheckFileObj>();


    @Override
    public void onFailure(Throwable t) {
        Toast.makeText(activity, "下载失败", Toast.LENGTH_LONG).show();
        // Clears the busy flag on every file in the list, then marks only the file at
        // downloadIndex as not downloaded.
        for (int i = 0; i < downloadFiles.size(); i++) {
            downloadFiles.get(i).setDownLoading(false);
        }
        downloadFiles.get(downloadIndex).setDown(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onProgress(float progress, long total) {
        // The integer percent is divided by the file's tag parsed as a number, then any minus sign
        // is dropped. Progress 0.5 with tag "1" shows "50%", and with tag "2" shows "25%".
        String msg = "" + (int) (progress * 100) / Integer.parseInt(downloadFiles.get(downloadIndex).getTag());
        msg = msg.replace("-", "");
        downloadFiles.get(downloadIndex).setProgress(msg + "%");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDownloaded(String filePath) throws JSONException {
        Toast.makeText(activity, "下载完成", Toast.LENGTH_LONG).show();
        for (int i = 0; i < downloadFiles.size(); i++) {
            downloadFiles.get(i).setDownLoading(false);
        }
        for (int i = 0; i < checkFiles.size(); i++) {
            // The finished file is found in checkFiles by matching its id against the entry at
            // downloadIndex. Each match gets state 2 and the downloaded path.
            if (downloadFiles.get(downloadIndex).getId() == checkFiles.get(i).getId()) {
                checkFiles.get(i).setDown(false);
                checkFiles.get(i).setState(2);
                checkFiles.get(i).setFilepath(filePath);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void openFile(int position, List<FlyCheckFileObj> files, List<FlyCheckFileObj> downloads) {
        // Uses the path stored on the entry at position, which onDownloaded fills in for the
        // checkFiles entries.
        AttachmentFiles.open(context, files.get(position).getFilepath());
    }

    /**
     * Progress, completion and failure come back through onProgress, onDownloaded and onFailure,
     * which read downloadIndex, downloadFiles and checkFiles set here.
     */
    @Override
    public void downloadFile(int position, List<FlyCheckFileObj> files, List<FlyCheckFileObj> downloads) {
        // The flags are set and the list refreshed before the request starts, so the item shows as
        // busy at once.
        checkFiles = downloads;
        downloadFiles = files;
        downloadIndex = position;
        FlyCheckFileObj file = files.get(position);
        file.setDownLoading(true);
        file.setDown(true);
        adapter.notifyDataSetChanged();
        requester.downloadFile(AttachmentFiles.url(file.getId()), AttachmentFiles.target(file.getName()));
    }
}
