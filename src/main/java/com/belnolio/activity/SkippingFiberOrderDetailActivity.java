/*
 * Shows one order's fields in a list header and its detail items in a paged pull-up list. onCreate
 * wires the views, then fires two encrypted POSTs: one for the order, one for the first page of
 * items. Each response's "param" field is decrypted and parsed, and on code "0" it fills the
 * header or appends to detailItemList. Pulling up requests the next page. Tapping an item opens
 * SkippingFiberDetailActivity with its ids, the order creator and the passed-in type.
 */
package com.belnolio.activity;

import com.belnolio.R;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.adapter.DetailItemAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.obj.skippingfiber.Detail;
import com.belnolio.obj.skippingfiber.DetailItem;
import com.belnolio.obj.skippingfiber.OrderDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 跳纤工单详情
 */

public class SkippingFiberOrderDetailActivity extends BaseActivity {
    /**
     * Cleared after each page is bound; loadItems(true) sets it back.
     */
    private boolean needScrollToTop = true;
    /**
     * List position to scroll to after a page is bound; computed in appendDetailItems.
     */
    private int lastItem = 0;
    /**
     * 1-based page sent to the server; a pull increments it before the request, and a failed
     * request rolls it back, never below 1.
     */
    private int pageNumber = 1;
    /**
     * Read from the launching intent and sent with both the order request and every page request.
     */
    private String orderId;
    /**
     * Used here only to be forwarded to the item screen.
     */
    private String type;

    /**
     * Set by parseOrderDetail; stays null until that request succeeds, so the click handler checks
     * it before reading createName.
     */
    private OrderDetail orderDetail;
    private Detail detail;
    /**
     * Accumulates every loaded page in order; clicked list positions are mapped onto these
     * indexes.
     */
    private List<DetailItem> detailItemList = new ArrayList<>();
    private PullToRefreshListView listView;
    private TextView detailTV;

    @Override
    protected void showRightButton() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code for request 127 reloads from page 1, showing a dialog that the item
        // callbacks dismiss.
        if (requestCode == 127) {
            LoadingDialog.showLoadingDialog(this, "");
            loadItems(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skipping_fiber);

        // Any failure reading the extras is swallowed, leaving the fields null.
        try {
            orderId = getIntent().getStringExtra("orderId");
            type = getIntent().getStringExtra("type");
        } catch (Exception e) {
        }

        initViews();
        setPageType("跳纤工单详情", -1, null);

        View headerView = View.inflate(this, R.layout.item_order_detail_header, null);
        detailTV = (TextView) headerView.findViewById(R.id.detail_tv);
        listView = (PullToRefreshListView) findViewById(R.id.order_detail_list);
        listView.getRefreshableView().addHeaderView(headerView);
        listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));

        // Pulling from the end loads the next page; appendDetailItems disables pulling once a
        // short page arrives.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request so loadItems asks for the next page; onFailure
                // undoes it.
                pageNumber++;
                loadItems(false);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracting 2 maps list positions to detailItemList indexes, skipping the rows
                // ahead of the data; positions 0 and 1 return, and indexes past the list are
                // ignored.
                int pos = position - 2;
                if (pos < 0) {
                    return;
                } else if (detailItemList.size() > pos && detailItemList.get(pos) != null) {
                    Intent intent = new Intent(SkippingFiberOrderDetailActivity.this, SkippingFiberDetailActivity.class);
                    intent.putExtra("detailId", detailItemList.get(pos).id);

                    intent.putExtra("type", type);
                    intent.putExtra("status", detailItemList.get(pos).status);
                    intent.putExtra("orderId", detailItemList.get(pos).orderId);
                    // createName comes from the separately loaded order, so it is null if that
                    // request failed or has not finished.
                    intent.putExtra("createName", orderDetail == null || orderDetail.value == null ? null : orderDetail.value.createName);
                    intent.putExtra("id", detailItemList.get(pos).id);
                    startActivity(intent);
                }
            }
        });
        // Both requests run at once; the dialog shown by loadOrderDetail is dismissed by whichever
        // callback finishes first.
        loadOrderDetail();
        loadItems(true);
    }

    /**
     * Handles a page response: reads the "param" string, decrypts it, and parses it into a Detail
     * before appending its items.
     */
    private void parseDetail(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String param = jsonObject.getString("param");
            String decrypted = DesCipher.getInstance().decrypt(param);
            detail = InstanceHolder.getInstance().parse(decrypted, Detail.class);

            if (detail == null) {
                ToastUtils.showToast(SkippingFiberOrderDetailActivity.this, CommonUtils.getErrorMessage(""));
                return;
            }

            if ("0".equals(detail.code)) {
                appendDetailItems(detail);
            } else {
                // A toast is shown only when this helper returns true for the non-zero code.
                if (CommonUtils.redirectOnAuthError(this, detail.code)) {
                    ToastUtils.showToast(this, CommonUtils.getErrorMessage(detail.code));
                }
            }
        } catch (Exception e) {
            // Malformed JSON, a missing "param", decryption or parse errors, and anything thrown
            // from appendDetailItems all end in this toast.
            ToastUtils.showToast(SkippingFiberOrderDetailActivity.this, CommonUtils.getErrorMessage(e.getMessage()));
        }
    }

    private void parseOrderDetail(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String param = jsonObject.getString("param");
            String decrypted = DesCipher.getInstance().decrypt(param);
            orderDetail = InstanceHolder.getInstance().parse(decrypted, OrderDetail.class);

            if (orderDetail == null) {
                ToastUtils.showToast(SkippingFiberOrderDetailActivity.this, CommonUtils.getErrorMessage(""));
                return;
            }

            if ("0".equals(orderDetail.code)) {
                showOrderInfo(orderDetail);
            } else {
                if (CommonUtils.redirectOnAuthError(this, orderDetail.code)) {
                    ToastUtils.showToast(this, CommonUtils.getErrorMessage(orderDetail.code));
                }
            }
        } catch (Exception e) {
            ToastUtils.showToast(SkippingFiberOrderDetailActivity.this, CommonUtils.getErrorMessage(e.getMessage()));
        }
    }

    /**
     * The grey span covers only the first line. For code "A1" it runs from 0 to 7: five label
     * characters plus two code characters.
     */
    private void showOrderInfo(OrderDetail order) {
        SpannableStringBuilder text = new SpannableStringBuilder();

        ForegroundColorSpan codeColor = new ForegroundColorSpan(0xFF807B7B);
        // Each field goes through nullToEmpty, but order.value itself is not checked; a null value
        // throws inside parseOrderDetail's try and ends in a toast.
        String orderCode = "工单编号：" + CommonUtils2.nullToEmpty(order.value.code);
        text.append(orderCode);
        text.append("\n工单标题：").append(CommonUtils2.nullToEmpty(order.value.title));
        text.append("\n工单类型：").append(CommonUtils2.nullToEmpty(order.value.type));
        text.append("\n派单原因：").append(CommonUtils2.nullToEmpty(order.value.cause));
        text.append("\n处理时限：").append(CommonUtils2.nullToEmpty(order.value.timeLimit));
        text.append("\n代维公司：").append(CommonUtils2.nullToEmpty(order.value.orgName));
        text.append("\n工单状态：").append(CommonUtils2.nullToEmpty(order.value.taskName));
        text.append("\n创建人：").append(CommonUtils2.nullToEmpty(order.value.createName));
        text.append("\n建单时间：").append(CommonUtils2.nullToEmpty(order.value.createTime));

        text.setSpan(codeColor, 0, orderCode.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        detailTV.setText(text);
    }

    /**
     * Sends the stored phone number as usercode with orderId; the response is handled by
     * parseOrderDetail.
     */
    private void loadOrderDetail() {
        LoadingDialog.showLoadingDialog(this, "");
        String phoneNumber = EncryptedPreferences.getInstance(SkippingFiberOrderDetailActivity.this).getString(CommonUtils.phoneNumberKey);
        String params = "usercode=" + phoneNumber + "&orderId=" + orderId;
        ApiRequest.postEncrypted(CommonUtils.fiberOrderUrl, params, new StringCallback() {
            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                LoadingDialog.dismissLoading();
                ToastUtils.showToast(SkippingFiberOrderDetailActivity.this, CommonUtils.getErrorMessage(t == null ? "" : t.getMessage()));
            }

            @Override
            public void onSuccess(String json) {
                LoadingDialog.dismissLoading();
                parseOrderDetail(json);
            }
        });
    }

    /**
     * With clearOld the list is hidden and emptied and paging restarts at 1; without it the
     * current pageNumber is requested and results are appended.
     */
    private void loadItems(boolean clearOld) {
        if (clearOld) {
            listView.setVisibility(View.GONE);
            pageNumber = 1;
            needScrollToTop = true;
            detailItemList.clear();
        }
        String phoneNumber = EncryptedPreferences.getInstance(SkippingFiberOrderDetailActivity.this).getString(CommonUtils.phoneNumberKey);
        // pagesize=10 must match the size check in appendDetailItems that detects the last page.
        String params = "usercode=" + phoneNumber + "&orderId=" + orderId + "&page=" + pageNumber + "&pagesize=10";
        ApiRequest.postEncrypted(CommonUtils.fiberDetailListUrl, params, new StringCallback() {
            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                LoadingDialog.dismissLoading();
                // Stops the pull indicator even on failure so the user can pull again.
                listView.onRefreshComplete();
                // Undoes the increment from the pull so a retry asks for the same page; page 1 is
                // left as is.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                ToastUtils.showToast(SkippingFiberOrderDetailActivity.this, CommonUtils.getErrorMessage(t == null ? "" : t.getMessage()));
            }

            @Override
            public void onSuccess(String json) {
                LoadingDialog.dismissLoading();
                parseDetail(json);
            }
        });
    }

    private void appendDetailItems(Detail orderItems) {
        // Shows the list again after loadItems(true) hid it.
        listView.setVisibility(View.VISIBLE);
        detailItemList.addAll(orderItems.value);
        // Points at the first item of the new page: after a second page of 10, size is 20, so
        // lastItem = 20 - 10 + 1 = 11.
        lastItem = detailItemList.size() - orderItems.value.size() + 1;
        // A new adapter over the whole accumulated list is built for every page; setting it resets
        // the scroll, which setSelectionFromTop then moves to lastItem.
        DetailItemAdapter adapter = new DetailItemAdapter(SkippingFiberOrderDetailActivity.this, detailItemList);
        listView.onRefreshComplete();
        // A page with fewer than 10 items is taken as the last, so pulling is turned off.
        if (orderItems.value.size() < 10) {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }

        needScrollToTop = false;
        listView.setAdapter(adapter);

        if (!needScrollToTop) {
            listView.getRefreshableView().setSelectionFromTop(lastItem, 0);
        }
    }
}
