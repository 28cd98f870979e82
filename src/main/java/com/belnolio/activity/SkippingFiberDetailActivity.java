/*
 * Shows and edits the ordered list of fiber jump points for one detail record, which it loads from
 * an encrypted endpoint when the screen is created. When type is "1", the entry with orderNum "0"
 * is shown as a fixed start header and the one with "99999" as a fixed end footer. The points in
 * between can be dragged, added or deleted, and submitted back in their new order. Otherwise the
 * list is read-only and shows every returned entry. Tapping any entry opens a photograph screen
 * with request code 127, and the add button opens a picker with request code 128. onActivityResult
 * merges what those screens return into items, startItem, endItem and the adapter.
 */
package com.belnolio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.adapter.JumpPointAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.obj.skippingfiber.JumpPoint;
import com.belnolio.obj.skippingfiber.JumpPointItem;
import com.belnolio.obj.skippingfiber.Pics;
import com.belnolio.selectaddress.DensityUtils;
import com.belnolio.view.DragSortListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 跳纤明细-编辑页面
 */
public class SkippingFiberDetailActivity extends com.belnolio.mvp.base.BaseActivity {
    /**
     * Replaced by a new instance whenever the list must be redrawn from items, so never keep a
     * reference to it across loads, failed deletes or cancelled deletes.
     */
    JumpPointAdapter adapter;
    private DragSortListView listView;
    private TextView submitButton, startPointText, endPointText;
    private RelativeLayout headerView, footerView;//起止点头尾部
    private JumpPoint jumpPoint;//跳纤信息
    /**
     * Middle jump points only when type is "1", or every returned entry otherwise; loadItems swaps
     * in a new list, so any adapter built on the old list must be rebuilt.
     */
    private List<JumpPointItem> items = new ArrayList<>();
    /**
     * Set only by loadItems when type is "1" and the response has entries with orderNum "0" and
     * "99999"; submit refuses to run while either is null.
     */
    private JumpPointItem startItem, endItem;
    /**
     * Remembered by openPhotograph so that photos reported as deleted by the photograph screen can
     * be removed from the right item in onActivityResult.
     */
    private JumpPointItem selectedItem = null;//已选中的条目
    /**
     * Read from the launching intent; type "1" selects the editable layout, and detailId selects
     * which records loadDetails fetches.
     */
    private String orderId, detailId, type;//detailId是明细id

    /**
     * Shared by the add button, the start header and the end footer; the sentinel positions -1 and
     * -2 tell openPhotograph to use startItem or endItem instead of indexing items.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.pop_imgbtn://跳转到添加跳纤点页面
                    intent = new Intent(activity, SkippingFiberPopActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("orderId", orderId);
                    ((Activity) activity).startActivityForResult(intent, 128);
                    break;
                case R.id.rl_start://起点
                    openPhotograph(-1);
                    break;
                case R.id.rl_end://终点
                    openPhotograph(-2);
                    break;
            }
        }
    };

    /**
     * 拖动
     */
    private DragSortListView.DropListener dropListener = new DragSortListView.DropListener() {

        // Called when a drag ends; the item is taken out at its old index and put back at the new
        // one, so later entries shift by one.
        @Override
        public void drop(int from, int to) {
            // Dropping an item on its own slot changes nothing, so no remove and insert is done.
            if (from != to) {
                JumpPointItem item = adapter.getItem(from);
                adapter.removeItem(from);
                adapter.insertItem(item, to);
            }
        }
    };

    /**
     * 删除item
     */
    private DragSortListView.RemoveListener removeListener = new DragSortListView.RemoveListener() {

        // The list has already hidden the swiped row, so both dialog branches must either really
        // remove the item or rebuild the adapter to bring the row back.
        @Override
        public void remove(final int position) {
            DialogCallback callback = new DialogCallback() {
                @Override
                public void onConfirm() {
                    //删除
                    if (CommonUtils2.isNullOrEmpty(items.get(position).id)) {
                        //本地添加，直接移除
                        adapter.removeItem(position);
                    } else {
                        //从服务器删除
                        deleteItem(items.get(position).id, position);
                    }
                }

                @Override
                public void onCancel() {
                    //重建适配器，恢复被移除的条目
                    adapter = new JumpPointAdapter(SkippingFiberDetailActivity.this, items, type);
                    listView.setAdapter(adapter);
                }

            };
            // The user must confirm before any removal; cancelling runs onCancel, which redraws
            // the full list.
            DialogUtils.showDefaultCancelDialog(SkippingFiberDetailActivity.this, "确认删除跳点？", 5, null, callback);
        }

    };

    /**
     * Which views and behaviours apply is decided once here from type, so type must be read from
     * the intent before the layout is set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skipping_fiber_detail);
        //上个界面传过来的参数
        try {
            Intent intent = getIntent();
            detailId = intent.getStringExtra("detailId");
            type = intent.getStringExtra("type");
            orderId = intent.getStringExtra("orderId");
        } catch (Exception e) {
        }
        initViews();
        setPageType("跳纤明细", -1, null);
        submitButton = (TextView) findViewById(R.id.submitButton);
        listView = (DragSortListView) findViewById(R.id.listView);
        // The header carries the start point and the add button, and the footer carries the end
        // point; both take up list positions, which is why other code subtracts one from list
        // positions when type is "1".
        if ("1".equals(type)) {//标签任务（适合拖动效果、添加和删除）
            headerView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_skipping_fiber, null);
            listView.addHeaderView(headerView);
            headerView.findViewById(R.id.rl_start).setOnClickListener(clickListener);
            startPointText = (TextView) headerView.findViewById(R.id.siteInfo);
            headerView.findViewById(R.id.siteIcon).setVisibility(View.GONE);
            headerView.findViewById(R.id.selectresButton).setVisibility(View.GONE);
            //终点
            footerView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_skipping_fiber_end, null);
            // The footer's whole layout gets the shared listener, so the click reaches the switch
            // with the footer view's own id.
            footerView.setOnClickListener(clickListener);
            endPointText = (TextView) footerView.findViewById(R.id.siteInfo);
            footerView.findViewById(R.id.siteIcon).setVisibility(View.GONE);
            footerView.findViewById(R.id.selectresButton).setVisibility(View.GONE);
            listView.addFooterView(footerView);

            headerView.findViewById(R.id.pop_imgbtn).setOnClickListener(clickListener);
            listView.setDragEnabled(true);
            submitButton.setVisibility(View.VISIBLE);
        } else {//工单任务
            // In read-only mode there is no header or footer, so the list gets 15dp side margins
            // and 10dp top and bottom margins, and dragging and submitting are turned off.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
            layoutParams.setMargins(DensityUtils.dpToPx(this, 15.0F), DensityUtils.dpToPx(this, 10.0F), DensityUtils.dpToPx(this, 15.0F), DensityUtils.dpToPx(this, 10.0F));
            listView.setLayoutParams(layoutParams);
            listView.setDragEnabled(false);
            submitButton.setVisibility(View.GONE);
        }

        // Starts with an empty list so the screen can be drawn before loadDetails replaces it.
        adapter = new JumpPointAdapter(this, items, type);
        listView.setAdapter(adapter);

        listView.setDropListener(dropListener);
        listView.setRemoveListener(removeListener);

        // The raw list position is passed on; openPhotograph subtracts one for the header when
        // type is "1".
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openPhotograph(position);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come within half a second of the last one are dropped, so one tap
                // cannot send the order twice.
                if (CommonUtils.isThrottledHalfSecond()) return;
                submit();
            }
        });
        //调用接口
        loadDetails();

    }

    /**
     * Sends the current order of every point to the server, but only once every point has been
     * saved and has an id.
     */
    private void submit() {
        // Both end points exist only after a load that returned them, so without them the order
        // cannot be built.
        if (startItem == null || endItem == null) {
            ToastUtils.showToast(this, CommonUtils.getErrorMessage(""));
            return;
        }
        // The checks run in display order (start, then each middle item, then end), and the first
        // unsaved point found is named in the dialog.
        if (CommonUtils2.isNullOrEmpty(startItem.id)) {
            DialogUtils.showSingleButtonDialog(this, "您有" + startItem.sideName + "未提交！", 2, "提示", null);
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (CommonUtils2.isNullOrEmpty(items.get(i).id)) {
                DialogUtils.showSingleButtonDialog(this, "您有" + items.get(i).sideName + "未提交！", 2, "提示", null);
                return;
            }
        }
        if (CommonUtils2.isNullOrEmpty(endItem.id)) {
            DialogUtils.showSingleButtonDialog(this, "您有" + endItem.sideName + "未提交！", 2, "提示", null);
            return;
        }
        //拼接orderList对应的json
        StringBuilder orderBuilder = new StringBuilder();
        orderBuilder.append("[");
        orderBuilder.append("{");
        orderBuilder.append("\"id\":" + "\"" + startItem.id + "\",");
        orderBuilder.append("\"sideId\":" + "\"" + startItem.sideId + "\",");
        orderBuilder.append("\"orderNum\":" + "\"" + startItem.orderNum + "\"");
        orderBuilder.append("}");
        for (int i = 0; i < items.size(); i++) {
            orderBuilder.append(",{");
            orderBuilder.append("\"id\":\"" + items.get(i).id + "\",");
            orderBuilder.append("\"sideId\":\"" + items.get(i).sideId + "\",");
            orderBuilder.append("\"orderNum\":\"" + (i + 1) + "\"");
            orderBuilder.append("}");
        }
        orderBuilder.append(",{");
        orderBuilder.append("\"id\":\"" + endItem.id + "\",");
        orderBuilder.append("\"sideId\":\"" + endItem.sideId + "\",");
        orderBuilder.append("\"orderNum\":\"" + endItem.orderNum + "\"");
        orderBuilder.append("}]");
        StringBuilder builder = new StringBuilder();
        builder.append("usercode=" + EncryptedPreferences.getInstance(this).getString(CommonUtils.phoneNumberKey));
        builder.append("&orders=" + orderBuilder);
        // The loading dialog is shown before posting and dismissed in both callbacks.
        LoadingDialog.showLoadingDialog(this, "");
        //上传
        ApiRequest.postEncrypted(CommonUtils.fiberItemOrderUrl, builder.toString(), new StringCallback() {

            @Override
            public void onFailure(Throwable t) {
                LoadingDialog.dismissLoading();
            }

            @Override
            public void onSuccess(String responseInfo) {
                LoadingDialog.dismissLoading();
                // The reply wraps an encrypted "param" string whose decrypted JSON holds the
                // result code.
                try {
                    JSONObject jsonObj = new JSONObject(responseInfo);
                    String param = jsonObj.getString("param");
                    String json = DesCipher.getInstance().decrypt(param);
                    JSONObject jsonObject = new JSONObject(json);
                    String code = jsonObject.getString("code");
                    if ("0".equals(code)) {
                        ToastUtils.showToast(SkippingFiberDetailActivity.this, "提交成功！");
                        // Result code 127 tells the calling screen that the order was saved.
                        setResult(127);
                        SkippingFiberDetailActivity.this.finish();
                    } else {
                        // Shows the error message only when redirectOnAuthError returns true.
                        if (CommonUtils.redirectOnAuthError(SkippingFiberDetailActivity.this, jsonObject.optString("code"))) {
                            String msg = CommonUtils.getErrorMessage(jsonObject.getString("code"));
                            ToastUtils.showToast(SkippingFiberDetailActivity.this, msg);
                        }
                    }
                } catch (Exception e) {
                }
            }

        });

    }

    /**
     * 编辑跳纤点返回后更新item中内容；添加跳纤点返回后插入新item
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 127 comes back from the photograph screen for an existing point, and code 128 comes
        // back from the add screen with a new resource; other codes are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 127 && resultCode == 127) {//编辑跳点或者添加照片后返回
            if (data == null) {
                return;
            }
            String id = data.getStringExtra("id");
            String orderNum = data.getStringExtra("orderNum");
            String sideId = data.getStringExtra("sideId");
            // The returned position is the same value openPhotograph sent, so for type "1" it is a
            // list position that includes the header, or -1 or -2 for the end points.
            Pics delPics = (Pics) data.getSerializableExtra("delPics");
            String status = data.getStringExtra("status");
            String jumpNum = data.getStringExtra("jumpNum");
            Pics prePhotosList = (Pics) data.getSerializableExtra("prePhotosList");
            Pics afterPhotosList = (Pics) data.getSerializableExtra("afterPhotosList");
            int position = data.getIntExtra("position", 0);
            String creator = data.getStringExtra("creator");
            String createTime = data.getStringExtra("createTime");
            String remark = data.getStringExtra("remark");
            //标签任务或工单任务修改图片，都将其保存
            if (delPics != null) {
                //已删除的跳纤照片
                if (delPics.pics != null && delPics.pics.size() > 0) {
                    if (selectedItem != null) {
                        for (int i = 0; i < delPics.pics.size(); i++) {
                            if (delPics.pics.get(i).isbefore) {
                                if (selectedItem.prePhotosList != null) {
                                    for (int j = 0; j < selectedItem.prePhotosList.size(); j++) {
                                        if (delPics.pics.get(i).equals(selectedItem.prePhotosList.get(j))) {
                                            selectedItem.prePhotosList.remove(j);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                if (selectedItem.afterPhotosList != null) {
                                    for (int j = 0; j < selectedItem.afterPhotosList.size(); j++) {
                                        if (delPics.pics.get(i).equals(selectedItem.afterPhotosList.get(j))) {
                                            selectedItem.afterPhotosList.remove(j);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The returned orderNum decides which object gets the update: "0" means the start
            // header, "99999" means the end footer, and anything else means a middle item at
            // position minus one.
            if ("1".equals(type)) {//标签任务（检查是否是起点、终点）
                if ("0".equals(orderNum)) {//更新起点信息
                    startItem.id = id;
                    startItem.sideId = sideId;
                    startItem.orderNum = orderNum;
                    startItem.status = status;
                    startItem.remark = remark;
                    startItem.jumpNum = jumpNum;
                    startItem.creator = creator;
                    startItem.createTime = createTime;
                    if (prePhotosList != null) {
                        startItem.prePhotosList = prePhotosList.pics;
                    }
                    if (afterPhotosList != null) {
                        startItem.afterPhotosList = afterPhotosList.pics;
                    }
                    // The end points live outside the adapter, so their header and footer text
                    // must be redrawn directly.
                    showItemInfo(startPointText, startItem);
                } else if ("99999".equals(orderNum)) {//更新终点信息
                    endItem.id = id;
                    endItem.sideId = sideId;
                    endItem.orderNum = orderNum;
                    endItem.status = status;
                    endItem.remark = remark;
                    endItem.jumpNum = jumpNum;
                    endItem.sideId = sideId;
                    endItem.creator = creator;
                    endItem.createTime = createTime;
                    if (prePhotosList != null) {
                        endItem.prePhotosList = prePhotosList.pics;
                    }
                    if (afterPhotosList != null) {
                        endItem.afterPhotosList = afterPhotosList.pics;
                    }
                    showItemInfo(endPointText, endItem);
                } else {//更新中间跳点信息
                    items.get(position - 1).id = id;
                    items.get(position - 1).sideId = sideId;
                    items.get(position - 1).orderNum = orderNum;
                    items.get(position - 1).status = status;
                    items.get(position - 1).remark = remark;
                    items.get(position - 1).jumpNum = jumpNum;
                    if (prePhotosList != null) {
                        items.get(position - 1).prePhotosList = prePhotosList.pics;
                    }
                    if (afterPhotosList != null) {
                        items.get(position - 1).afterPhotosList = afterPhotosList.pics;
                    }
                    items.get(position - 1).creator = creator;
                    items.get(position - 1).createTime = createTime;
                }
            } else {//工单任务
                // In read-only mode there is no header, so the position indexes items directly.
                items.get(position).id = id;
                items.get(position).sideId = sideId;
                items.get(position).orderNum = orderNum;
                items.get(position).status = status;
                items.get(position).remark = remark;
                items.get(position).jumpNum = jumpNum;
                if (prePhotosList != null) {
                    items.get(position).prePhotosList = prePhotosList.pics;
                }
                if (afterPhotosList != null) {
                    items.get(position).afterPhotosList = afterPhotosList.pics;
                }
                items.get(position).creator = creator;
                items.get(position).createTime = createTime;
            }
            // Redraws the middle rows; the header and footer text were already updated above when
            // needed.
            adapter.notifyDataSetChanged();

        } else if (requestCode == 128 && resultCode == 128) {//添加跳点后返回，在列表开头插入新跳点
            if (data == null) {
                return;
            }
            String resId = data.getStringExtra("resId");
            String resName = data.getStringExtra("resName");
            String address = data.getStringExtra("address");
            JumpPointItem item = new JumpPointItem();
            item.resId = resId;
            item.resName = resName;
            item.sideName = resName;
            item.address = address;
            item.isadd = true;
            // The new point's orderNum is one more than the largest numeric orderNum in items, or
            // "1" when items is empty. For example, orders 1, 3 and 2 give "4". Every orderNum
            // must be numeric here, or parseInt throws.
            int maxOrderNum = -1;
            for (int i = 0; i < items.size(); i++) {
                if (maxOrderNum < Integer.parseInt(items.get(i).orderNum)) {
                    maxOrderNum = Integer.parseInt(items.get(i).orderNum);
                }
            }
            if (maxOrderNum == -1) {
                item.orderNum = "1";
            } else {//取得最大值
                item.orderNum = (maxOrderNum + 1) + "";
            }
            // Placed at index 0 and marked isadd, with no id, so deleting it later skips the
            // server and submit rejects it until it is saved.
            items.add(0, item);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Left empty so the base page shows no right-hand button here.
     */
    @Override
    protected void showRightButton() {
    }

    /**
     * 进入拍照界面
     */
    private void openPhotograph(int position) {
        // Maps a list position to an item: for type "1", -1 is startItem, -2 is endItem, and other
        // positions skip the header by subtracting one. Otherwise the position is the index in
        // items.
        Intent intent = new Intent(activity, SkippingFiberPhotographActivity.class);
        JumpPointItem item;
        if ("1".equals(type)) {
            if (position == -1) {
                item = startItem;
            } else if (position == -2) {
                item = endItem;
            } else {
                item = items.get(position - 1);
            }
        } else {
            item = items.get(position);
        }
        // Must be set before the screen opens, because onActivityResult prunes deleted photos from
        // this same object.
        selectedItem = item;
        // The jump number field is hidden for the start and end points (orderNum "0" or "99999")
        // and shown for middle points.
        if ("99999".equals(item.orderNum) || "0".equals(item.orderNum)) {
            intent.putExtra("isshowjumpnum", "0");//0不显示，1显示
        } else {
            intent.putExtra("isshowjumpnum", "1");
        }
        intent.putExtra("type", type);//任务类型
        intent.putExtra("orderId", orderId);
        intent.putExtra("detailId", detailId);
        intent.putExtra("orderNum", item.orderNum);
        // Newly added items carry resId, while loaded start and end items have resId copied from
        // sideId; when resId is empty the sideId is sent instead.
        intent.putExtra("resId", CommonUtils2.isNullOrEmpty(item.resId) ? item.sideId : item.resId);
        intent.putExtra("id", item.id);
        intent.putExtra("jumpNum", item.jumpNum);
        intent.putExtra("position", position);
        // The photo lists are wrapped in Pics so they can travel as serializable extras;
        // onActivityResult unwraps them the same way.
        Pics prePhotos = new Pics();
        prePhotos.pics = item.prePhotosList;
        intent.putExtra("prePhotosList", prePhotos);
        Pics afterPhotos = new Pics();
        afterPhotos.pics = item.afterPhotosList;
        intent.putExtra("afterPhotosList", afterPhotos);
        intent.putExtra("resName", item.sideName);//跳纤点名称
        intent.putExtra("remark", item.remark);
        intent.putExtra("jumpNum", item.jumpNum);
        ((Activity) activity).startActivityForResult(intent, 127);
    }

    /**
     * 加载工单或标签二级页面跳纤明细
     */
    private void loadDetails() {
        // Asks for page 1 with a page size of Integer.MAX_VALUE, so the whole list comes back in
        // one request; the reply is handled in handleDetailResponse.
        LoadingDialog.showLoadingDialog(this, "");
        String usercode = EncryptedPreferences.getInstance(this).getString(CommonUtils.phoneNumberKey);
        String parameter = "usercode=" + usercode + "&detailId=" + detailId + "&page=1&pagesize=2147483647";
        ApiRequest.postEncrypted(CommonUtils.fiberItemListUrl, parameter, new StringCallback() {

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                LoadingDialog.dismissLoading();
                // A null error gives an empty string, which still produces a generic message from
                // getErrorMessage.
                ToastUtils.showToast(SkippingFiberDetailActivity.this, CommonUtils.getErrorMessage(error == null ? "" : error.getMessage()));
            }

            @Override
            public void onSuccess(String responseInfo) {
                LoadingDialog.dismissLoading();
                handleDetailResponse(responseInfo);
            }
        });
    }

    //起始点需要显示的信息（端名称、处理人、处理时间、任务状态）
    private void showItemInfo(TextView textView, JumpPointItem item) {
        // Builds four lines: side name, handler, handling time and status. Status "1" is shown as
        // completed, "2" as editable, and any other value (including null) as not completed. Null
        // fields are shown as empty text.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(CommonUtils2.nullToEmpty(item.sideName));
        builder.append("\n处理人：").append(CommonUtils2.nullToEmpty(item.creator));
        builder.append("\n处理时间：").append(CommonUtils2.nullToEmpty(item.createTime));
        builder.append("\n任务状态：").append("1".equals(item.status) ? "已完成" : "2".equals(item.status) ? "可编辑" : "未完成");
        textView.setText(builder);
    }

    //展示所有跳点
    private void loadItems(JumpPoint jumpPoint) {
        // Builds a fresh list instead of clearing the old one, then gives the adapter that new
        // list.
        items = new ArrayList<>();
        for (int i = 0; i < jumpPoint.value.size(); i++) {
            JumpPointItem item = jumpPoint.value.get(i);
            if ("1".equals(type)) {//标签二级
                if ("0".equals(item.orderNum)) {//起点
                    startItem = item;
                    //起止点用sideId作为resId
                    item.resId = item.sideId;
                    // The header and footer TextViews exist only when type is "1", which is the
                    // only branch that calls this.
                    showItemInfo(startPointText, item);
                } else if ("99999".equals(item.orderNum)) {//终点
                    endItem = item;
                    item.resId = item.sideId;
                    showItemInfo(endPointText, item);
                } else {//中间跳点
                    items.add(item);
                }
            } else {
                items.add(item);
            }
        }
        // A new adapter is needed because items now points to a different list from the one the
        // old adapter was built on.
        adapter = new JumpPointAdapter(this, items, type);
        listView.setAdapter(adapter);
    }

    //删除跳点
    private void deleteItem(String id, final int position) {
        String usercode = EncryptedPreferences.getInstance(this).getString(CommonUtils.phoneNumberKey);
        LoadingDialog.showLoadingDialog(this, "");
        String parameter = "usercode=" + usercode + "&id=" + id;
        ApiRequest.postEncrypted(CommonUtils.fiberItemDelUrl, parameter, new StringCallback() {

            @Override
            public void onFailure(Throwable t) {
                // On a failed request the row hidden by the swipe is brought back by rebuilding
                // the adapter from items.
                LoadingDialog.dismissLoading();
                adapter = new JumpPointAdapter(SkippingFiberDetailActivity.this, items, type);
                listView.setAdapter(adapter);
            }

            @Override
            public void onSuccess(String responseInfo) {
                LoadingDialog.dismissLoading();
                try {
                    JSONObject jsonObj = new JSONObject(responseInfo);
                    String param = jsonObj.getString("param");
                    String json = DesCipher.getInstance().decrypt(param);
                    JSONObject jsonObject = new JSONObject(json);
                    String code = jsonObject.getString("code");
                    if ("0".equals(code)) {
                        adapter.removeItem(position);
                    } else {
                        // When redirectOnAuthError returns true, the list is restored and the
                        // error message is shown; otherwise the list is left as it is.
                        if (CommonUtils.redirectOnAuthError(SkippingFiberDetailActivity.this, jsonObject.optString("code"))) {
                            adapter = new JumpPointAdapter(SkippingFiberDetailActivity.this, items, type);
                            listView.setAdapter(adapter);
                            String msg = CommonUtils.getErrorMessage(jsonObject.getString("code"));
                            ToastUtils.showToast(SkippingFiberDetailActivity.this, msg);
                        }
                    }
                } catch (Exception e) {
                    // A reply that cannot be parsed or decrypted also restores the list, so the
                    // hidden row is not lost.
                    adapter = new JumpPointAdapter(SkippingFiberDetailActivity.this, items, type);
                    listView.setAdapter(adapter);
                }
            }
        });
    }

    /**
     * 处理跳纤点明细信息
     */
    private void handleDetailResponse(String responseInfo) {
        // Decrypts the "param" field and maps it onto JumpPoint; a null result shows a generic
        // error.
        try {
            JSONObject jsonObj = new JSONObject(responseInfo);
            String param = jsonObj.getString("param");
            String json = DesCipher.getInstance().decrypt(param);
            jumpPoint = InstanceHolder.getInstance().fromJson(json, JumpPoint.class);
            if (jumpPoint == null) {
                ToastUtils.showToast(this, CommonUtils.getErrorMessage(""));
                return;
            } else if ("0".equals(jumpPoint.code)) {
                // Type "1" needs more than one entry before anything is shown, and other types
                // need at least one. For example, a type "1" reply holding only a start point
                // leaves the list empty and both end points null.
                if (jumpPoint.value != null && jumpPoint.value.size() > ("1".equals(type) ? 1 : 0)) {
                    loadItems(jumpPoint);
                }
            } else {
                // For a non-zero code, the message is shown only when redirectOnAuthError returns
                // true.
                if (CommonUtils.redirectOnAuthError(this, jumpPoint.code)) {
                    ToastUtils.showToast(this, CommonUtils.getErrorMessage(jumpPoint.code));
                }
            }
        } catch (Exception e) {
            // Any parse, decrypt or mapping failure shows an error built from the exception
            // message.
            ToastUtils.showToast(this, CommonUtils.getErrorMessage(e.getMessage()));
        }
    }

}
