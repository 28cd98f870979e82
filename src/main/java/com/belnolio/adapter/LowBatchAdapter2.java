/*
 * Renders low-voltage batch work orders with title, order code, initiator and send time, using the
 * anci_batch_item layout and its view ids. Every item is cast to
 * LowBatchObj.ValueBean.LnvalueBean, so the list must hold only that type. Rows are recycled
 * through a holder kept in the view tag.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.obj.LowBatchObj;

import java.util.List;

public class LowBatchAdapter2 extends BaseAdapter {
    private Context context;
    /**
     * Raw list; each element must be an LnvalueBean, or the cast in getView throws
     * ClassCastException.
     */
    private List items;

    /**
     * Caches the four text views of a row so they are looked up only when the row is inflated.
     */
    class LowBatchViewHolder {
        TextView titleView;
        TextView codeView;
        TextView creatorView;
        TextView timeView;
    }

    public LowBatchAdapter2(Context context, List items, String batchType){
        this.context = context;
        this.items = items;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        LowBatchViewHolder holder;
        View rowView;
        // With no recycled row, a new one is inflated and tagged with its holder; otherwise the
        // holder is read back from the tag.
        if (null == convertView) {
            holder = new LowBatchViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.anci_batch_item, null);
            holder.titleView = ViewFinder.find(convertView, R.id.anci_batch_name);
            holder.codeView = ViewFinder.find(convertView, R.id.anci_batch_code);
            holder.creatorView = ViewFinder.find(convertView, R.id.anci_batch_sendname);
            holder.timeView = ViewFinder.find(convertView, R.id.anci_batch_sendtime);
            convertView.setTag(holder);
            rowView = convertView;
        } else {
            holder = (LowBatchViewHolder)convertView.getTag();
            rowView = convertView;
        }

        // Each bind overwrites all four fields, so a recycled row shows nothing from its previous
        // item.
        LowBatchObj.ValueBean.LnvalueBean vb = (LowBatchObj.ValueBean.LnvalueBean) items.get(position);
        holder.titleView.setText(vb.getTitle());
        holder.codeView.setText("工单编号:  " + vb.getTaskCode());
        holder.creatorView.setText("发起人    :  " + vb.getCreaterName());
        holder.timeView.setText("发起时间:  " + vb.getSendTime());

        return rowView;
    }
}
