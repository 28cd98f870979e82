/*
 * Binds one list row per work order, showing title, order code, initiator and send time with fixed
 * Chinese labels. The bean class used to read each item is chosen by a type key given to the
 * constructor. getCount and getItem read the caller's list directly. getView either inflates a new
 * row and tags it with a holder, or takes the holder back from a recycled row. It then casts the
 * item to the bean class for the key and fills the four text views.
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
import com.belnolio.obj.AnciBatchObj;

import java.util.List;

public class AnciBatchAdapter extends BaseAdapter {
    private Context context;
    /**
     * Selects the bean class each item is cast to in getView. The keys handled are "jz", "jiak",
     * "jk", "zhfg" and "cs". For any other value no text is written, so a recycled row keeps
     * whatever it showed before.
     */
    private String batchType;
    /**
     * Raw list whose elements must all be the bean class that matches batchType; any other element
     * makes the cast in getView throw ClassCastException when that row is bound.
     */
    private List items;

    /**
     * Holds the four text views so the lookups through ViewFinder run once per inflated row
     * instead of on every bind.
     */
    class AnciBatchViewHolder {
        TextView titleView;
        TextView codeView;
        TextView creatorView;
        TextView timeView;
    }

    public AnciBatchAdapter(Context context, List items, String batchType){
        this.context = context;
        this.items = items;
        this.batchType = batchType;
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
        // The position is used as the id, so ids follow list order and change when items are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AnciBatchViewHolder holder;
        View rowView;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // holder is stored as the tag that the else branch reads back.
        if (null == convertView) {
            holder = new AnciBatchViewHolder();
            // Inflating with a null parent means layout parameters declared on the layout's root
            // are not applied from a parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.anci_batch_item, null);
            holder.titleView = ViewFinder.find(convertView, R.id.anci_batch_name);
            holder.codeView = ViewFinder.find(convertView, R.id.anci_batch_code);
            holder.creatorView = ViewFinder.find(convertView, R.id.anci_batch_sendname);
            holder.timeView = ViewFinder.find(convertView, R.id.anci_batch_sendtime);
            convertView.setTag(holder);
            rowView = convertView;
        } else {
            holder = (AnciBatchViewHolder)convertView.getTag();
            rowView = convertView;
        }

        // All five branches write the same four fields with the same labels and differ only in the
        // bean class they cast to; the "jiak" key maps to JikvalueBean.
        if ("jz".equals(batchType)){
            AnciBatchObj.ValueBean.JzvalueBean vb = (AnciBatchObj.ValueBean.JzvalueBean) items.get(position);
            holder.titleView.setText(vb.getTitle());
            holder.codeView.setText("工单编号:  " + vb.getTaskCode());
            holder.creatorView.setText("发起人    :  " + vb.getCreaterName());
            holder.timeView.setText("发起时间:  " + vb.getSendTime());
        } else if ("jiak".equals(batchType)){
            AnciBatchObj.ValueBean.JikvalueBean vb =  (AnciBatchObj.ValueBean.JikvalueBean) items.get(position);
            holder.titleView.setText(vb.getTitle());
            holder.codeView.setText("工单编号:  " + vb.getTaskCode());
            holder.creatorView.setText("发起人    :  " + vb.getCreaterName());
            holder.timeView.setText("发起时间:  " + vb.getSendTime());
        } else if ("jk".equals(batchType)){
            AnciBatchObj.ValueBean.JkvalueBean vb = (AnciBatchObj.ValueBean.JkvalueBean) items.get(position);
            holder.titleView.setText(vb.getTitle());
            holder.codeView.setText("工单编号:  " + vb.getTaskCode());
            holder.creatorView.setText("发起人    :  " + vb.getCreaterName());
            holder.timeView.setText("发起时间:  " + vb.getSendTime());
        } else if ("zhfg".equals(batchType)) {
            AnciBatchObj.ValueBean.ZhfgvalueBean vb = (AnciBatchObj.ValueBean.ZhfgvalueBean) items.get(position);
            holder.titleView.setText(vb.getTitle());
            holder.codeView.setText("工单编号:  " + vb.getTaskCode());
            holder.creatorView.setText("发起人    :  " + vb.getCreaterName());
            holder.timeView.setText("发起时间:  " + vb.getSendTime());
        } else if ("cs".equals(batchType)) {
            AnciBatchObj.ValueBean.CsvalueBean vb = ( AnciBatchObj.ValueBean.CsvalueBean) items.get(position);
            holder.titleView.setText(vb.getTitle());
            holder.codeView.setText("工单编号:  " + vb.getTaskCode());
            holder.creatorView.setText("发起人    :  " + vb.getCreaterName());
            holder.timeView.setText("发起时间:  " + vb.getSendTime());
        }

        return rowView;
    }
}
