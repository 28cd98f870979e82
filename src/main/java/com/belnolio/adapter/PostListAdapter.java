package com.belnolio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolio.common.CommonUtils2;
import com.belnolio.obj.PostListValue;

import java.util.List;

/**
 * Rows of the submitted-report history: task code, customer name and number, address, region and
 * the dates of assignment and check.
 */
public class PostListAdapter extends BaseListAdapter<PostListValue> {

    public PostListAdapter(Context context, List<PostListValue> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            holder = new ViewHolder();
            holder.codeView = addText(row, "#333333", 16f);
            holder.accountView = addText(row, "#666666", 14f);
            holder.addressView = addText(row, "#666666", 14f);
            holder.dateView = addText(row, "#999999", 13f);
            convertView = row;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PostListValue item = items.get(position);
        holder.codeView.setText("工单编号：" + CommonUtils2.nullToEmpty(item.taskCode));
        holder.accountView.setText("用户：" + CommonUtils2.nullToEmpty(item.accountName) + "  " + CommonUtils2.nullToEmpty(item.accountNumber));
        holder.addressView.setText("地址：" + CommonUtils2.nullToEmpty(item.regionName) + CommonUtils2.nullToEmpty(item.accountAdress));
        holder.dateView.setText("派单：" + CommonUtils2.nullToEmpty(item.asignDate) + "  检查：" + CommonUtils2.nullToEmpty(item.checkDate));
        return convertView;
    }

    private TextView addText(LinearLayout row, String color, float size) {
        TextView text = new TextView(context);
        text.setTextColor(Color.parseColor(color));
        text.setTextSize(size);
        row.addView(text);
        return text;
    }

    static class ViewHolder {
        TextView codeView;
        TextView accountView;
        TextView addressView;
        TextView dateView;
    }
}
