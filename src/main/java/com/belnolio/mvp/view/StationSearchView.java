/*
 * Lets the user search stations by keyword and pick one to return to the calling screen.
 * createView inflates the layout, and initViews wires up the search box, the paged pull-up list
 * and row clicks, then requests page 1 for the "stationname" argument. The presenter must already
 * be set through setPresenter. Its answers arrive in showData, onNoData or showFailure, which
 * share pageIndex, keyword, isLoadingMore and stations to decide whether rows replace or extend
 * the list. Tapping a row returns its id and name with result code 3 and finishes the activity.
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

import app.callback.ProgressCallback;
import app.presenter.ItemListPresenter2;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.StationSelectActivity;
import com.belnolio.adapter.StationSelectAdapter;
import com.belnolio.common.AppUtils;
import com.belnolio.common.AppUtils.ViewFinder;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.StationSelectObj;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 站点搜索视图类
 * 功能：按关键词查询站点并展示结果，选中后返回站点信息
 */
public class StationSearchView extends BaseMessageView implements ProgressCallback, View.OnClickListener {
    View rootView;                // 视图根布局
    ItemListPresenter2 presenter; // 站点列表数据展示器（MVP模式）
    private SearchView searchView;// 搜索输入框
    View loadMoreView;            // 加载更多视图（用于分页加载）
    private PullToRefreshListView listView; // 下拉刷新列表视图
    StationSelectAdapter adapter; // 站点数据适配器
    private EncryptedPreferences prefs; // 本地存储读取
    /**
     * One-based page counter. onRefresh raises it before requesting, a new search resets it to 1,
     * and showFailure lowers it again after a failed pull.
     */
    private int pageIndex = 1;    // 分页页码（初始为第一页）
    private String keyword = "";  // 搜索关键词
    /**
     * Rows are read back by list position minus one in the click handler, so this list must match
     * what the adapter shows.
     */
    private ArrayList<StationSelectObj> stations = new ArrayList<>(); // 站点数据集合
    private int scrollPosition = 0; // 列表滚动位置（用于分页加载时保持位置）
    /**
     * showData clears this before it checks it, so the scroll restore there runs after every
     * response.
     */
    private boolean firstLoad = true; // 标识是否为首次加载数据（控制滚动行为）
    /**
     * Set only by the pull listener. showData uses it to choose between appending and replacing,
     * and onNoData uses it to tell an exhausted next page from an empty search.
     */
    private boolean isLoadingMore = false; // 标识是否正在加载更多
    Bundle arguments;             // 页面传递的参数（如站点名称）
    Activity activity;            // 宿主Activity实例（用于获取上下文）

    /**
     * 构造函数
     * @param context 上下文（实际为Activity）
     * @param arguments 传递的参数（包含站点名称）
     */
    public StationSearchView(Context context, Bundle arguments) {
        super(context);
        this.prefs = new EncryptedPreferences(context);
        this.arguments = arguments;
        this.activity = (Activity) context;
    }

    /**
     * 注册Handler，用于处理延迟任务（如隐藏搜索框焦点）
     */
    private void registerHandler() {
        // The handler goes in a static field of StationSelectActivity so the Timer's background
        // thread can reach it. Its no-argument constructor binds it to the looper of the thread
        // running initViews, so handleMessage can safely touch searchView there.
        StationSelectActivity.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 接收消息后隐藏搜索框焦点
                if (msg.what == 1) {
                    searchView.clearFocus();
                }
            }
        };
    }

    /**
     * 初始化视图与交互逻辑
     */
    private void initViews() {
        registerHandler(); // 注册Handler

        // 初始化搜索框并移除默认背景
        searchView = ViewFinder.findView(rootView, R.id.id_searchView);
        if (searchView != null) {
            try {
                // 通过反射移除搜索框默认边框
                Field field = searchView.getClass().getDeclaredField("mSearchPlate");
                field.setAccessible(true);// 设置可访问私有字段
                View searchPlate = (View) field.get(searchView);
                searchPlate.setBackgroundResource(0); // 移除背景
            } catch (Exception e) {
                e.printStackTrace(); // 异常捕获（仅打印日志）
            }
        }

        // Android 5.0及以下版本：自定义搜索图标
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            // 查找系统默认的搜索图标和关闭按钮（通过资源ID）
            int magId = searchView.getContext().getResources().getIdentifier(
                    "android:id/search_mag_icon", null, null);
            int closeId = searchView.getContext().getResources().getIdentifier(
                    "android:id/search_close_btn", null, null);
            ImageView mag = (ImageView) searchView.findViewById(magId);       // 搜索图标
            ImageView close = (ImageView) searchView.findViewById(closeId);   // 关闭按钮
            mag.setImageResource(R.drawable.searchblue);  // 替换为自定义搜索图标
            close.setImageResource(R.drawable.close);     // 替换为自定义关闭图标
            searchView.setIconifiedByDefault(false); // 默认展开搜索框
        }

        // 自定义搜索输入框样式
        int searchEditId = searchView.getContext().getResources().getIdentifier(
                "android:id/search_src_text", null, null);
        // The text view is located the same way, by the framework id name looked up at runtime.
        TextView searchText = (TextView) searchView.findViewById(searchEditId);
        searchText.setTextColor(Color.parseColor("#333333"));       // 输入文本颜色
        searchText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);                             // 字体大小（14sp）
        searchText.setHintTextColor(Color.parseColor("#cccccc"));   // 提示文本颜色

        // 搜索框文本变化监听（提交搜索请求）
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                keyword = query; // 保存搜索关键词
                // Resetting to 1 means the first later pull asks for page 2 of the new keyword.
                pageIndex = 1; // 新搜索从第一页开始
                // 显示加载对话框
                LoadingDialog.showLoadingDialog(context, "搜索附近段落");
                // 调用数据加载方法（传递搜索参数）
                presenter.loadItems(
                        "wlbfadianstations",
                        prefs.getString(CommonUtils.phoneNumberKey),
                        keyword,
                        "20", // 每页数量
                        pageIndex + ""
                );
                // Returning false lets SearchView carry out its own default submit behaviour after
                // this request is sent.
                return false; // 返回false，交由SearchView执行默认处理
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false; // 文本变化时不处理
            }
        });

        // 延迟500ms执行隐藏搜索框焦点（使用Handler发送消息）
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread 500 ms after setup. Message 1 goes through the handler
                // so that clearFocus runs on the handler's thread rather than the timer's.
                StationSelectActivity.handler.sendEmptyMessage(1); // 发送消息
            }
        }, 500);

        // 加载“加载更多”视图（底部提示）
        loadMoreView = View.inflate(context, R.layout.refresh_load_more2, null);
        loadMoreView.setVisibility(View.GONE); // 默认隐藏
        ((TextView) ViewFinder.findView(loadMoreView, R.id.loadType))
                .setText("上拉加载更多"); // 设置提示文本

        // 初始化下拉刷新列表
        listView = ViewFinder.findView(rootView, R.id.listview);
        // The pull-to-refresh widget wraps a plain ListView. Selector and scroll calls have to go
        // to that inner view.
        ListView actualListView = listView.getRefreshableView();
        actualListView.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 去除列表项选中背景

        // 设置列表为不可刷新模式（初始状态，可通过后续逻辑启用加载更多）
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        // 设置刷新提示文本
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        // 设置刷新监听器
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the request is sent, so showFailure can undo it. For example, a
                // failed pull for page 3 returns pageIndex to 2.
                pageIndex++; // 页码递增（加载下一页）
                isLoadingMore = true; // 标记为加载更多
                // 加载下一页数据
                presenter.loadItems(
                        "wlbfadianstations",
                        prefs.getString(CommonUtils.phoneNumberKey),
                        keyword,
                        "20",
                        pageIndex + ""
                );
            }
        });

        // 站点列表项点击事件（选择站点并返回结果）
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // 将选中的站点信息传递回上一页面（通过Activity结果）
                intent.putExtra("stationid", stations.get(position - 1).getId()); // 站点ID
                intent.putExtra("stationname", stations.get(position - 1).getStationname()); // 站点名称
                // Result code 3 together with the "stationid" and "stationname" extras is what the
                // calling activity receives.
                activity.setResult(3, intent); // 设置结果码和数据
                activity.finish(); // 关闭当前页面
            }
        });

        // 读取传入的站点名称
        String preStationName = arguments.getString("stationname");
        // Stored so that later pulls repeat the same search. If the argument is missing, both this
        // and the first request carry null.
        keyword = preStationName; // 保存为当前关键词（供分页加载使用）
        // 以传入的站点名称作为关键词进行初始加载
        presenter.loadItems(
                "wlbfadianstations",
                prefs.getString(CommonUtils.phoneNumberKey),
                preStationName,
                "20",
                pageIndex + ""
        );
    }

    /**
     * 创建视图
     * @return 视图根布局
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.searchlayout, null);
        initViews(); // 初始化视图
        return rootView;
    }

    // 点击事件监听（空实现）
    @Override
    public void onClick(View v) {
    }

    /**
     * 展示站点数据结果（成功回调）
     * @param result 接口返回的JSON字符串
     * @throws JSONException JSON解析异常
     */
    @Override
    public void showData(String result) throws JSONException {
        LoadingDialog.dismissLoading(); // 隐藏加载对话框
        JSONObject jsonObject = new JSONObject(result); // 解析返回的JSON
        // getJSONArray throws JSONException when "value" is absent, before any list state changes.
        JSONArray jsonArray = jsonObject.getJSONArray("value"); // 获取站点数据数组

        // 若为首次加载（非加载更多），清空原有数据
        if (!isLoadingMore) {
            // A fresh search or the initial load replaces the old rows. A pull keeps them and
            // appends.
            stations.clear();
        }
        isLoadingMore = false; // 重置加载更多标记

        // 解析站点数据并添加到集合中
        for (int i = 0; i < jsonArray.length(); i++) {
            StationSelectObj stationsObj = AppUtils.JsonUtils.fromJson(
                    jsonArray.get(i).toString(), StationSelectObj.class);
            stations.add(stationsObj);
        }

        listView.setVisibility(View.VISIBLE); // 显示列表
        // This is the index of the first newly added row. For example, 20 rows already shown plus
        // 20 new ones gives 40 - 20 = 20.
        scrollPosition = stations.size() - jsonArray.length(); // 保存当前滚动位置（用于分页加载后恢复）

        // 初始化适配器并绑定数据
        adapter = new StationSelectAdapter<>(context, stations);
        listView.onRefreshComplete(); // 停止刷新动画

        // 根据返回数据量判断是否允许加载下一页
        if (jsonArray.length() >= 20) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END); // 启用上拉加载更多
        } else {
            listView.setMode(PullToRefreshBase.Mode.DISABLED); // 禁用上拉加载
        }

        firstLoad = false; // 首次加载标记置为false
        // Each response installs a new adapter, so the list rebuilds from the top. The selection
        // call that follows moves it back to scrollPosition, which is 0 after a fresh search.
        listView.setAdapter(adapter); // 绑定适配器

        // 恢复滚动位置（加载更多时保持当前浏览位置）
        if (!firstLoad) {
            ListView refreshableView = listView.getRefreshableView();
            refreshableView.setSelectionFromTop(scrollPosition, 0);
        }
    }

    /**
     * 设置数据展示器（MVP模式的Presenter）
     * @param presenter 站点列表数据展示器
     */
    public void setPresenter(ItemListPresenter2 presenter) {
        this.presenter = presenter; // 关联Presenter
    }

    /**
     * 无关联站点时的回调
     */
    @Override
    public void onNoData() {
        // An empty next page leaves the rows already shown in place and turns off further pulls.
        if (isLoadingMore) { // 加载更多时已无下一页：保留列表，停止刷新
            isLoadingMore = false;
            listView.onRefreshComplete();
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            return;
        }
        // An empty fresh search clears the list through a new adapter and shows a toast.
        ToastUtils.showToast(context, "无关联站点！"); // 提示无关联站点
        LoadingDialog.dismissLoading(); // 隐藏加载对话框
        stations.clear(); // 清空数据
        adapter = new StationSelectAdapter<>(context, stations); // 更新适配器（即使无数据）
        adapter.notifyDataSetChanged(); // 刷新列表
        listView.setAdapter(adapter); // 重新设置适配器
    }

    /**
     * 数据加载失败回调
     * @param error 错误信息
     */
    @Override
    public void showFailure(Throwable error) {
        LoadingDialog.dismissLoading(); // 隐藏加载对话框
        if (isLoadingMore) {
            // Undoes the increment made in onRefresh, so the next pull asks for the same page
            // again.
            pageIndex--; // 恢复页码
            isLoadingMore = false; // 重置加载更多标记
        }
        listView.onRefreshComplete(); // 停止刷新动画
    }
}
