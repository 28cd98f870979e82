/*
 * A generic list adapter built on BaseListAdapter's items list and inflater. getView casts every
 * element to DetailItem, so it works only when T is DetailItem; any other element type fails with
 * ClassCastException at bind time. Each row gets a multi-line summary with the two side names in
 * bold. The item's id is also stored on the row view under a separate tag key.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.CommonUtils2;
import com.belnolio.obj.skippingfiber.DetailItem;

import java.util.List;

public class DetailItemAdapter<T> extends BaseListAdapter<T> {

    public DetailItemAdapter(Context context, List<T> items) {
        super(context, items);
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View view;
        if(convertView == null){
            view  = inflater.inflate(R.layout.item_task_detail_list,null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else{
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        DetailItem item = (DetailItem) items.get(position);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The A-side and Z-side names form the first two lines, and that string's length later
        // bounds the bold span.
        String first = "A端："+ CommonUtils2.nullToEmpty(item.sideAName) +"\nZ端：" +CommonUtils2.nullToEmpty(item.sideZName);
        builder.append(first);
        builder.append("\n预估跳纤条数：").append(item.estimatedJumpNum);
        builder.append("\n预估跳数：").append(item.estimatedHopCount);
        // A status of "1" maps to completed, "2" to editable, and anything else, including null,
        // to not completed; putting the literal first means a null status does not throw.
        builder.append("\n任务状态：").append("1".equals(item.status) ?"已完成":"2".equals(item.status) ? "可编辑" : "未完成");
        // The bold covers only the first two lines. With sideAName "X" and sideZName "Y", first
        // has 9 characters, so characters 0 to 9 are bold. The exclusive flags keep text inserted
        // at either edge from becoming bold.
        builder.setSpan(new StyleSpan(Typeface.BOLD),0,first.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.titleText.setText(builder);
        // This keyed tag sits beside the holder tag, so code holding the row view can read the
        // item id without replacing the holder.
        view.setTag(R.id.item_id,item.id);
        return view;
    }


    class ViewHolder{
        TextView titleText;

        public ViewHolder(View convertView){
            titleText = (TextView) convertView.findViewById(R.id.tv_title);
        }
    }
}
