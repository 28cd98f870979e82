/*
 * Shows two kinds of work order in one list from the same bean type, chosen by the type string.
 * Quality orders fill the row through getters and show a tappable phone number. Fibre-jump orders
 * fill it through public fields and show the dispatcher, dispatch time and deadline. When
 * statusType is "undo", rows also show a status icon and the task name. The phone view's click
 * handler dials whatever number is stored in its tag.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.AppUtils.IntentUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.obj.QualityDifUnDoObj;

import java.util.List;

/**
 * 质差工单
 * 跳纤工单
 */
public class QualityOrderAdapter extends BaseAdapter {
    private Context context;
    private List<QualityDifUnDoObj.ValueBean> items;
    /**
     * Compared with "undo" by calling equals on it, so it must be non-null.
     */
    private String statusType;
    /**
     * Only the two literal order titles below are recognised. Any other value leaves the data
     * views unset.
     */
    private String type;

    /**
     * @param statusType 完成还是未完成
     * @param type 质量工单跳纤工单
     */
    public QualityOrderAdapter(Context context, List<QualityDifUnDoObj.ValueBean> items, String statusType, String type) {
        this.context = context;
        this.items = items;
        this.statusType = statusType;
        this.type = type;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QualityOrderViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new QualityOrderViewHolder();
            // With a null parent, the layout is inflated without the parent's layout parameters.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order, null);
            viewHolder.codeView = convertView.findViewById(R.id.tv_order_code);
            viewHolder.titleView = convertView.findViewById(R.id.tv_order_title);
            viewHolder.nameOrAddressView = convertView.findViewById(R.id.tv_order_name_or_address);
            viewHolder.phoneOrTimeView = convertView.findViewById(R.id.tv_order_phone_or_time);
            viewHolder.timeView = convertView.findViewById(R.id.tv_order_time);
            viewHolder.statusIcon = convertView.findViewById(R.id.iv_status_icon);
            viewHolder.taskNameView = convertView.findViewById(R.id.tv_task_name);
            // Attached once per created row. It reads the number from the tag at click time, so it
            // follows whatever order is currently bound to the recycled row.
            viewHolder.phoneOrTimeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String num = (String) v.getTag(R.id.tag_value);
                    // A null or empty tag skips dialling.
                    if (!CommonUtils2.isNullOrEmpty(num)) {
                        IntentUtils.dialNumber(context, num);
                    }
                }
            });
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (QualityOrderViewHolder) convertView.getTag();
        }
        //状态赋值
        if (statusType.equals("undo")) {
            // Runs only in undo mode. A non-empty task name shows the undone icon and the name;
            // otherwise both are cleared, so recycled rows do not keep stale values.
            if (items.get(position).getTaskName() != null && !"".equals(items.get(position).getTaskName())) {
                viewHolder.statusIcon.setBackgroundResource(R.drawable.ic_work_undone);
                viewHolder.taskNameView.setText(items.get(position).getTaskName());
            } else {
                // Resource id 0 removes any background.
                viewHolder.statusIcon.setBackgroundResource(0);
                viewHolder.taskNameView.setText("");
            }
        }

        //具体数据
        if ("质差工单".equals(type)) {
            // Quality orders read through getters, with the address and phone passed through
            // nullToEmpty.
            viewHolder.codeView.setText("工单号：" + items.get(position).getOrderCode());
            viewHolder.titleView.setText("工单标题：" + items.get(position).getOrderTitle());
            viewHolder.timeView.setText("派发时间：" + items.get(position).getSendTime());
            viewHolder.nameOrAddressView.setText("用户地址：" + CommonUtils2.nullToEmpty(items.get(position).installaddress));
            // The phone number is inserted into an HTML font tag so that Html.fromHtml draws it in
            // blue.
            viewHolder.phoneOrTimeView.setText(android.text.Html.fromHtml("用户联系方式：<font color='#188bec'>" + CommonUtils2.nullToEmpty(items.get(position).phone) + "</font>"));
            // The plain number is stored under tag_value for the dial listener.
            viewHolder.phoneOrTimeView.setTag(R.id.tag_value, CommonUtils2.nullToEmpty(items.get(position).phone));
        } else if ("跳纤工单".equals(type)) {
            // For fibre-jump orders, the name/address view shows the dispatcher, the phone/time
            // view shows the dispatch time and the time view shows the deadline.
            viewHolder.codeView.setText("工单号：" + items.get(position).code);
            viewHolder.titleView.setText("工单标题：" + items.get(position).title);
            viewHolder.nameOrAddressView.setText("派单人：" + CommonUtils2.nullToEmpty(items.get(position).createName));
            viewHolder.phoneOrTimeView.setText("派发时间：" + CommonUtils2.nullToEmpty(items.get(position).createTime));
            viewHolder.timeView.setText("处理时限：" + items.get(position).timeLimit);
            //修改颜色
            viewHolder.timeView.setTextColor(Color.parseColor("#333333"));
        }

        return convertView;
    }

    /**
     * Holds the row's text views and its status icon.
     */
    static class QualityOrderViewHolder {
        TextView codeView;
        TextView titleView;
        TextView nameOrAddressView;
        TextView phoneOrTimeView;
        TextView timeView;
        ImageView statusIcon;

        TextView taskNameView;
    }
}
