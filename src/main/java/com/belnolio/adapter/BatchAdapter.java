/*
 * Shows each batch bean as a row with its region name and five "count / ￥money" pairs, and keeps
 * at most one row expanded at a time. The expanded row is tracked in selectedPosition, which
 * starts at -1 for none. Tapping a row toggles that value and calls notifyDataSetChanged, so every
 * visible row is bound again and shows or hides its detail layout, arrow and background to match.
 * Tapping one of the five detail texts opens AnciMajorTicketActivity with a type code and the
 * whole batch bean as extras.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolio.activity.AnciMajorTicketActivity;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.obj.AnciBatchObj;

import java.io.Serializable;
import java.util.List;
import com.belnolio.R;

/**
 * 专业票批次列表，点击区域展开各专业明细
 */
public class BatchAdapter extends BaseAdapter {
    /**
     * Used both to inflate rows and to start the ticket activity from the detail click handlers.
     */
    private Context context;
    /**
     * Held by reference, not copied; the count, the items and each bound row read this list at the
     * moment they are called.
     */
    private List<AnciBatchObj.ValueBean> batches;
    /**
     * Index of the expanded row, or -1 when none is expanded. A caller that changes it from
     * outside must call notifyDataSetChanged before rows already on screen show the new state.
     */
    public int selectedPosition = -1;

    public BatchAdapter(Context context, List<AnciBatchObj.ValueBean> batches) {
        this.context = context;
        this.batches = batches;
    }

    @Override
    public int getCount() {
        return batches.size();
    }

    @Override
    public Object getItem(int position) {
        return batches.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list is reordered or items
        // are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BatchViewHolder batchViewHolder;
        // Only a freshly inflated row looks up its child views; the holder is stored as the tag,
        // so recycled rows skip those lookups.
        if (convertView == null) {
            batchViewHolder = new BatchViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(2131427525, null);
            batchViewHolder.row = (LinearLayout) ViewFinder.findView(convertView, 2131231901);
            batchViewHolder.regionName = (TextView) ViewFinder.findView(convertView, 2131233108);
            batchViewHolder.arrowIcon = (ImageView) ViewFinder.findView(convertView, 2131231579);
            batchViewHolder.detailLayout = (LinearLayout) ViewFinder.findView(convertView, 2131231842);
            batchViewHolder.csText = (TextView) ViewFinder.findView(convertView, 2131232923);
            batchViewHolder.jzText = (TextView) ViewFinder.findView(convertView, 2131232986);
            batchViewHolder.jiakText = (TextView) ViewFinder.findView(convertView, 2131232982);
            batchViewHolder.jkText = (TextView) ViewFinder.findView(convertView, 2131232983);
            batchViewHolder.zhfgText = (TextView) ViewFinder.findView(convertView, 2131233212);
            convertView.setTag(batchViewHolder);
        } else {
            // Recycled row: every field below is set again, so no text or state is left over from
            // the batch it showed before.
            batchViewHolder = (BatchViewHolder) convertView.getTag();
        }

        batchViewHolder.regionName.setText(batches.get(position).getRegionName());
        // Each pair is the count, then " / ￥", then the money, so a count of 3 and money of 120
        // display as "3 / ￥120".
        batchViewHolder.csText.setText(batches.get(position).getCsnumber() + " / ￥" + batches.get(position).getCsmoney());
        batchViewHolder.jzText.setText(batches.get(position).getJznumber() + " / ￥" + batches.get(position).getJzmoney());
        batchViewHolder.jiakText.setText(batches.get(position).getJiknumber() + " / ￥" + batches.get(position).getJikmoney());
        batchViewHolder.jkText.setText(batches.get(position).getJknumber() + " / ￥" + batches.get(position).getJkmoney());
        batchViewHolder.zhfgText.setText(batches.get(position).getZhfgnumber() + " / ￥" + batches.get(position).getZhfgmoney());


        // A new listener is attached on every bind so that it captures this row's current position
        // rather than the position a recycled view had before.
        batchViewHolder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击了item，如果是现在展开的item 触发关闭
                if (position == selectedPosition) {
                    //当前位置等于-1，未选中
                    selectedPosition = -1;
                } else {
                    //展开新的item
                    selectedPosition = position;
                }
                //通知更改
                notifyDataSetChanged();
            }
        });

        // Both branches set the layout, arrow and background, so a recycled view that was expanded
        // collapses again. For example, with selectedPosition 2, row 2 shows its details, an up
        // arrow and a grey background, while all other rows stay collapsed on white.
        if (selectedPosition == position) {
            batchViewHolder.detailLayout.setVisibility(View.VISIBLE);
            batchViewHolder.arrowIcon.setImageResource(R.drawable.uparrow);
            batchViewHolder.row.setBackgroundColor(Color.parseColor("#f5f5f5"));
        } else {
            batchViewHolder.detailLayout.setVisibility(View.GONE);
            batchViewHolder.arrowIcon.setImageResource(R.drawable.downarrow);
            batchViewHolder.row.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        // All five detail texts start the same activity and differ only in the "type" extra (cs,
        // jz, jiak, jk, zhfg). The bean must implement Serializable, or the cast throws
        // ClassCastException when the text is tapped.
        batchViewHolder.csText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AnciMajorTicketActivity.class);
                intent.putExtra("type", "cs");
                intent.putExtra("valuebean", (Serializable) batches.get(position));
                context.startActivity(intent);
            }
        });

        batchViewHolder.jzText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AnciMajorTicketActivity.class);
                intent.putExtra("type", "jz");
                intent.putExtra("valuebean", (Serializable) batches.get(position));
                context.startActivity(intent);
            }
        });

        batchViewHolder.jiakText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AnciMajorTicketActivity.class);
                intent.putExtra("type", "jiak");
                intent.putExtra("valuebean", (Serializable) batches.get(position));
                context.startActivity(intent);
            }
        });

        batchViewHolder.jkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AnciMajorTicketActivity.class);
                intent.putExtra("type", "jk");
                intent.putExtra("valuebean", (Serializable) batches.get(position));
                context.startActivity(intent);
            }
        });

        batchViewHolder.zhfgText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AnciMajorTicketActivity.class);
                intent.putExtra("type", "zhfg");
                intent.putExtra("valuebean", (Serializable) batches.get(position));
                context.startActivity(intent);
            }
        });


        return convertView;
    }

    /**
     * Caches the child views of one inflated row; one holder exists for each row view.
     */
    class BatchViewHolder {
        LinearLayout row;
        TextView regionName;
        ImageView arrowIcon;
        LinearLayout detailLayout;
        TextView csText;
        TextView jzText;
        TextView jiakText;
        TextView jkText;
        TextView zhfgText;
    }
}
