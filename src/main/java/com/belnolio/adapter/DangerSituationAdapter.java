/*
 * Lists DangerSituationObj entries as rows with a name and two counts on alternating backgrounds,
 * and reports taps through an optional ItemActionListener. The name can be tapped on every row
 * except the last. The danger icon is shown, and responds to taps, only where the danger count is
 * non-zero. Each click handler passes its captured position together with the item read from
 * situations when the tap happens.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolio.obj.DangerSituationObj;

import java.util.List;

/**
 * 站址隐患处理情况Adapter
 *
 */

public class DangerSituationAdapter<T> extends BaseListAdapter<T> {

    private List<DangerSituationObj> situations;
    /**
     * May be null. Each click handler checks it at tap time, so with no listener the taps simply
     * do nothing.
     */
    private ItemActionListener listener;
    private DangerSituationObj currentItem;

    /**
     * Unchecked cast: the items must be DangerSituationObj instances. situations is the same list
     * object that was passed in.
     */
    public DangerSituationAdapter(Context context, List<T> items, ItemActionListener listener) {
        super(context, items);
        this.situations = (List<DangerSituationObj>) items;
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DangerViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(2131427563, null);
            holder = new DangerViewHolder();
            holder.rowLayout = (LinearLayout) convertView.findViewById(2131231114);
            holder.nameText = (TextView) convertView.findViewById(2131231115);
            holder.dangerCountText = (TextView) convertView.findViewById(2131231112);
            holder.dealDangerCountText = (TextView) convertView.findViewById(2131231113);
            holder.dangerIcon = (ImageView) convertView.findViewById(2131231111);
            convertView.setTag(holder);
        } else {
            holder = (DangerViewHolder) convertView.getTag();
        }
        // currentItem is overwritten on every bind. The click handlers therefore read
        // situations.get(position) instead of this field.
        currentItem = situations.get(position);
        holder.nameText.setText(currentItem.getName());
        // Concatenating turns each count into text, so setText shows the number rather than
        // treating an int as a resource id.
        holder.dangerCountText.setText(currentItem.getDangercount() + "");
        holder.dealDangerCountText.setText(currentItem.getDealdangercount() + "");
        // Even positions get #ffffff and odd ones #f6f6f6: rows 0 and 2 share a background, and
        // row 1 differs.
        if (position % 2 == 0) {
            holder.rowLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            holder.rowLayout.setBackgroundColor(Color.parseColor("#f6f6f6"));
        }
        // The last position has its listener removed explicitly, because a recycled view may still
        // carry one from an earlier row. With three items, only positions 0 and 1 call
        // onItemNameClick.
        if (position != situations.size() - 1) {
            holder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemNameClick(position, situations.get(position));
                    }
                }
            });
        } else {
            holder.nameText.setOnClickListener(null);
        }
        // Only a zero count hides the icon; any other value, negatives included, shows it.
        if (currentItem.getDangercount() != 0) {
            holder.dangerIcon.setVisibility(View.VISIBLE);
            holder.dangerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDangerIconClick(position, situations.get(position));
                    }
                }
            });
        } else {
            // INVISIBLE, not GONE, keeps the icon's space in the layout. The listener from an
            // earlier bind stays attached, but invisible views receive no touches.
            holder.dangerIcon.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    static class DangerViewHolder {
        LinearLayout rowLayout;
        TextView nameText;
        TextView dangerCountText;
        TextView dealDangerCountText;
        ImageView dangerIcon;
    }

    /**
     * Both callbacks receive the row position and the item at that position in situations.
     */
    public interface ItemActionListener {
        void onDangerIconClick(int position, DangerSituationObj obj);
        void onItemNameClick(int position, DangerSituationObj obj);
    }
}
