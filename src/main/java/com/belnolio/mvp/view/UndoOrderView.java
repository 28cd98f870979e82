/*
 * Shows a paged list of pending orders for the type given in the "AnciType" argument and opens a
 * detail or batch screen when a row is tapped. Requests go through the presenter set via
 * setPresenter, and the first page is fetched only when reload is called. showResult decrypts the
 * response's "param" and acts on its code: "0" appends a page, "50" shows the empty state, and
 * anything else rolls the page back. Both screens are started with request code 101, and
 * handleActivityResult recreates the host activity when that code comes back, provided the host
 * forwards its result to it.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.AideListPresenter;
import app.callback.ProfileEditView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.LowBatchActivity;
import com.belnolio.activity.LowDetailActivity;
import com.belnolio.adapter.OrderListAdapter;
import com.belnolio.common.AppUtils.InstanceHolder;
import com.belnolio.common.AppUtils.ViewFinder;
import com.belnolio.common.CipherHolder;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.AnciUnDoObj;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UndoOrderView extends BaseMessageView implements ProfileEditView {
    private PullToRefreshListView listView;
    private RelativeLayout emptyLayout; // 空状态布局（如无数据提示页面）
    private View rootView; // 根视图
    private String anciType; // 配套类型标识
    /**
     * One-based page counter. It is raised before each pull request and lowered after a failure,
     * but never below 1.
     */
    private int pageIndex = 1; // 加载页数
    private AideListPresenter presenter; // 业务逻辑处理器（MVP中的Presenter）
    /**
     * Stays true until a page with code "0" arrives, and reload sets it again. showEmptyState
     * shows emptyLayout only while it is true, so an empty later page keeps the rows already
     * shown.
     */
    private boolean firstLoad = true; // 首次加载标志
    private int scrollPosition = 0; // 滚动位置
    private ArrayList<AnciUnDoObj.ValueBean> items = new ArrayList<>(); // 数据列表
    View loadMoreView; // “加载更多”视图
    private EncryptedPreferences prefs; // 本地存储读取
    private Bundle arguments; // 传递的详细参数
    Activity activity; // 宿主Activity引用

    // 构造函数：初始化上下文、参数和Activity引用
    public UndoOrderView(Context context, Bundle arguments) {
        super(context); // 调用父类构造
        this.prefs = new EncryptedPreferences(context);
        this.arguments = arguments;
        this.activity = (Activity) context;
    }

    // 读取传入的参数（如配套类型）
    private void readArguments() {
        // Called after initListView, which is fine because the pull listener and reload read
        // anciType only when they run.
        anciType = arguments.getString("AnciType"); // 从Bundle中获取配套类型
    }

    // 初始化列表视图及相关样式
    private void initListView() {
        // 初始化空状态布局
        emptyLayout = ViewFinder.findView(rootView, R.id.emptyLayout);
        // 初始化“加载更多”视图（初始隐藏）
        loadMoreView = View.inflate(context, R.layout.refresh_load_more2, null);
        loadMoreView.setVisibility(View.GONE);
        ((TextView) ViewFinder.findView(loadMoreView, R.id.loadType)).setText("上拉加载更多");

        // 初始化下拉刷新列表
        listView = ViewFinder.findView(rootView, R.id.listview);
        ListView actualListView = listView.getRefreshableView();
        actualListView.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 设置点击选择器为透明

        // 配置列表模式和文本样式
        listView.setMode(PullToRefreshBase.Mode.DISABLED); // 禁用刷新（初始状态）
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));

        // 设置刷新监听器（处理上拉加载更多）
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pages here hold 10 rows, and the pull-up threshold in showResult uses the same
                // number.
                pageIndex++; // 页数加1
                presenter.searchLowNetOrders(
                        "xgxorderlownetwaitlist",
                        prefs.getString(CommonUtils.phoneNumberKey),
                        "",
                        anciType, // 配套类型
                        pageIndex + "", // 页数
                        "10" // 每页条数
                );
            }
        });

        // 设置列表项点击事件处理
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 检查位置是否有效（数据列表不为空且当前项存在）
                if (items.size() <= position - 1 || items.get(position - 1) == null) {
                    return;
                }

                // 根据类型跳转到不同页面
                if (items.get(position - 1).getType().equals("ordinary")) {
                    // 普通工单跳转到LowDetailActivity
                    Intent intent = new Intent();
                    // Only rows whose type equals "ordinary" take this branch. Every other type,
                    // including an unknown one, opens the batch screen below.
                    intent.setClass(context, LowDetailActivity.class);
                    // 传递工单相关参数
                    intent.putExtra("taskOptType", items.get(position - 1).getTaskOptType());
                    intent.putExtra("taskOptId", items.get(position - 1).getTaskOptId());
                    intent.putExtra("orderid", items.get(position - 1).getId());
                    intent.putExtra("orderurl", items.get(position - 1).getOrderurl());
                    intent.putExtra("taskName", items.get(position - 1).getTaskName());
                    intent.putExtra("type", items.get(position - 1).getType());
                    intent.putExtra("dostatus", items.get(position - 1).getDostatus());
                    intent.putExtra("ticketstate", "undo"); // 标记ticket状态为未完成
                    intent.putExtra("processname", items.get(position - 1).getProcessname());

                    // 检查流程信息是否异常
                    if (items.get(position - 1).getDostatus() == null
                            || items.get(position - 1).getDostatus().equals("")) {
                        // A null or empty dostatus stops this screen from opening and shows a
                        // toast instead.
                        ToastUtils.showToast(activity, "工单流程参数异常");
                    } else {
                        // 启动Activity并等待返回结果
                        activity.startActivityForResult(intent, 101);
                    }
                } else {
                    // 批量工单跳转到LowBatchActivity
                    Intent intent = new Intent();
                    // The batch screen gets the same order id under both "orderid" and "id", with
                    // no task-option or dostatus extras.
                    intent.setClass(context, LowBatchActivity.class);
                    // 传递批量工单参数
                    intent.putExtra("orderid", items.get(position - 1).getId());
                    intent.putExtra("orderurl", items.get(position - 1).getOrderurl());
                    intent.putExtra("taskName", items.get(position - 1).getTaskName());
                    intent.putExtra("type", items.get(position - 1).getType());
                    intent.putExtra("id", items.get(position - 1).getId());
                    intent.putExtra("ticketstate", "undo");
                    intent.putExtra("processname", items.get(position - 1).getProcessname());
                    // 启动Activity并等待返回结果
                    activity.startActivityForResult(intent, 101);
                }
            }
        });
    }

    // 重新加载数据（如刷新操作）
    public void reload() {
        listView.setVisibility(View.GONE); // 隐藏列表
        emptyLayout.setVisibility(View.GONE); // 隐藏空状态
        pageIndex = 1; // 重置页数
        // Marked as a first load again, so an empty answer to this request will show emptyLayout.
        firstLoad = true; // 标记为首次加载
        items.clear(); // 清空数据
        // 重新提交数据请求
        presenter.searchLowNetOrders(
                "xgxorderlownetwaitlist",
                prefs.getString(CommonUtils.phoneNumberKey),
                "",
                anciType,
                pageIndex + "",
                "10"
        );
    }

    // 创建视图（MVP中的View实现）
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.undoorderlayout, null);
        initListView(); // 初始化列表
        // Arguments are read after the list is set up. Nothing in initListView needs anciType at
        // setup time.
        readArguments(); // 读取参数
        return rootView;
    }

    // 设置Presenter（MVP中的通信桥梁）
    public void setPresenter(AideListPresenter presenter) {
        this.presenter = presenter;
    }

    // 显示数据结果（处理接口返回的数据）
    @Override
    public void showResult(String json) throws JSONException {
        LoadingDialog.dismissLoading(); // 隐藏加载对话框
        // 解析JSON返回体
        JSONObject jsonObject = new JSONObject(json);
        // The order data arrives encrypted in "param". A missing key throws JSONException before
        // the list changes.
        String param = jsonObject.getString("param");
        // 解密参数（使用加密工具）
        String decryptedParam = CipherHolder.getInstance().decrypt(param);
        JSONObject decryptedJson = new JSONObject(decryptedParam);

        // Every code check is made on the decrypted JSON, not on the outer object.
        if ("0".equals(decryptedJson.getString("code"))) {
            // 数据解析成功（code=0）
            AnciUnDoObj aideListObj = InstanceHolder.getInstance().fromJson(
                    decryptedParam, AnciUnDoObj.class
            );
            listView.setVisibility(View.VISIBLE); // 显示列表

            // 追加数据到列表
            items.addAll(aideListObj.getValue());
            // Adding 1 matches the one-row offset that the click handler removes with position -
            // 1. For example, 10 existing items plus 10 new ones gives 20 - 10 + 1 = 11.
            scrollPosition = items.size() - aideListObj.getValue().size() + 1; // 计算滚动位置

            // 创建适配器并设置到列表
            OrderListAdapter adapter = new OrderListAdapter(context, items);
            listView.onRefreshComplete(); // 停止刷新动画
            // 根据数据量设置列表模式（是否允许加载更多）
            if (aideListObj.getValue().size() >= 10) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END); // 允许上拉加载
            } else {
                listView.setMode(PullToRefreshBase.Mode.DISABLED); // 禁止上拉加载
            }

            firstLoad = false; // 标记非首次加载
            // A new adapter rebuilds the list each time. Because firstLoad was just cleared, the
            // selection call below runs for every successful page and keeps the user near the new
            // rows.
            listView.setAdapter(adapter); // 设置适配器

            // 非首次加载时，滚动到指定位置
            if (!firstLoad) {
                listView.getRefreshableView().setSelectionFromTop(scrollPosition, 0);
            }
        } else if ("50".equals(decryptedJson.getString("code"))) {
            // 无数据（code=50）
            showEmptyState();
        } else {
            listView.onRefreshComplete(); // 停止刷新动画
            // Rolls back the increment made by the pull listener, but never goes below page 1.
            if (pageIndex > 1) {
                pageIndex--; // 加载失败，回退页数
            }
            // The toast with the mapped error message appears only when redirectOnAuthError
            // returns true for this code.
            if (CommonUtils.redirectOnAuthError(context, decryptedJson.optString("code"))) {
                // 授权错误处理
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(decryptedJson.getString("code")));
            }
        }
    }

    // 错误回调（处理网络请求异常）
    @Override
    public void onResultError(Throwable error) {
        LoadingDialog.dismissLoading(); // 隐藏加载对话框
        listView.onRefreshComplete(); // 停止刷新动画
        // Same rollback rule as for an error code, so a failed pull for page 3 leaves pageIndex at
        // 2.
        if (pageIndex > 1) {
            pageIndex--; // 加载失败，回退页数
        }
        ToastUtils.showErrorToast(context, error); // 显示错误提示
    }

    // 显示空状态（无数据时）
    public void showEmptyState() {
        // Used both for code "50" and as a public entry point. It always ends the refresh and
        // turns off pull-up.
        LoadingDialog.dismissLoading();
        if (firstLoad) {
            emptyLayout.setVisibility(View.VISIBLE); // 显示空状态布局
        }
        listView.onRefreshComplete();
        listView.setMode(PullToRefreshBase.Mode.DISABLED); // 禁用加载更多
    }

    // 处理宿主Activity返回的结果（如从详情页返回）
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // 101 is the request code used when starting both the detail and the batch screen.
        // resultCode and data are ignored, and the whole activity is rebuilt.
        if (requestCode == 101) {
            activity.recreate(); // 重新创建Activity（刷新页面）
        }
    }
}
