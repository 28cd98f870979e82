/*
 * Renders history order rows, each with a number, a scrolling order name and an icon chosen from
 * the order type. Rows are recycled through a holder kept in the view's tag. Each item from
 * BaseListAdapter is cast to HistoryNumber.ValueBean, so the list must hold only that type. The
 * icon is picked by the type code, and for code 502 alone it is picked by the exact order name as
 * well.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.obj.HistoryNumber;

import java.util.List;

public class HistoryNumberAdapter<T> extends BaseListAdapter<T> {

    public HistoryNumberAdapter(Context context, List<T> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryNumberViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.history_number_item, null);

            viewHolder = new HistoryNumberViewHolder();

            viewHolder.numberText = (TextView) convertView.findViewById(R.id.history_number_item_number_text);
            viewHolder.orderNameText = (TextView) convertView.findViewById(R.id.history_number_item_ordername_text);
            viewHolder.typeIcon = (ImageView) convertView.findViewById(R.id.history_number_item_type_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HistoryNumberViewHolder) convertView.getTag();
        }

        HistoryNumber.ValueBean history = (HistoryNumber.ValueBean) items.get(position);
        // Appending an empty string converts the value to a String, so the CharSequence overload
        // of setText is the one called.
        viewHolder.numberText.setText(history.getNumber() + "");
        viewHolder.orderNameText.setText(history.getOrdername());
        //设置跑马灯效果
        viewHolder.orderNameText.setSelected(true);
        //设置按次的列表图标
        switch (history.getOrdertype()) {
            // Codes are compared as strings with equals, so any code that is not exactly one of
            // the listed strings falls through to default.
            case "001":
                viewHolder.typeIcon.setBackgroundResource(R.drawable.bz_icon_0);
                break;
            case "002":
                viewHolder.typeIcon.setBackgroundResource(R.drawable.bz_ygyyy_icon);
                break;
            case "500":
                viewHolder.typeIcon.setBackgroundResource(R.drawable.ganran_icon);
                break;
            case "519":
                viewHolder.typeIcon.setBackgroundResource(R.drawable.jiak);
                break;
            case "501":
                viewHolder.typeIcon.setBackgroundResource(R.drawable.jike);
                break;
            case "530":
                viewHolder.typeIcon.setBackgroundResource(R.drawable.jiakv);
                break;
            case "504":
                viewHolder.typeIcon.setBackgroundResource(R.drawable.zda_icon);
                break;
            // Names are matched exactly, in the order listed, and a name matching none of the
            // eight sets no icon.
            case "502":   //按名称区分图标
                if ("基站按次".equals(history.getOrdername())) {
                    viewHolder.typeIcon.setBackgroundResource(R.drawable.jzcc_icon);
                } else if ("传输按次".equals(history.getOrdername())) {
                    viewHolder.typeIcon.setBackgroundResource(R.drawable.csc_icon);
                } else if ("室分按次".equals(history.getOrdername())) {
                    viewHolder.typeIcon.setBackgroundResource(R.drawable.sfc_icon);
                } else if ("铁塔按次".equals(history.getOrdername())) {
                    viewHolder.typeIcon.setBackgroundResource(R.drawable.ttc_icon);
                } else if ("集客按次".equals(history.getOrdername())) {
                    viewHolder.typeIcon.setBackgroundResource(R.drawable.a_jike);
                } else if ("家客按次".equals(history.getOrdername())) {
                    viewHolder.typeIcon.setBackgroundResource(R.drawable.a_jiake);
                } else if ("低端按次".equals(history.getOrdername())) {
                    viewHolder.typeIcon.setBackgroundResource(R.drawable.litle_icon);
                } else if ("一干按次".equals(history.getOrdername())) {
                    viewHolder.typeIcon.setBackgroundResource(R.drawable.yzc_icon);
                }
                break;
            case "905":
                viewHolder.typeIcon.setBackgroundResource(R.drawable.stock_icon);
                break;
            // Any other code sets no background on typeIcon.
            default:
                break;
        }
        return convertView;
    }

    /**
     * Caches the row's three views so that recycled rows skip the repeated findViewById lookups.
     */
    static class HistoryNumberViewHolder {
        public TextView numberText;
        public TextView orderNameText;
        public ImageView typeIcon;
    }
}
