/*
 * Shows a single-choice list of support actions, each with its action name and a check image.
 * Which row appears checked is read from the static SupportSelectFragment.selectedIndex during
 * getView. After that index changes, rows show the new choice only once they are bound again.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.view.SupportSelectFragment;
import com.belnolio.obj.SendSupportObj;

import java.util.List;

public class SupportActionAdapter extends BaseAdapter {
    private Context context;
    private List<SendSupportObj.ValueBean> items;

    public SupportActionAdapter(Context context, List<SendSupportObj.ValueBean> items) {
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

    /**
     * Rows are recycled through a holder stored in the view tag; the two layouts are cached along
     * with the text and image views.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = null;
        SupportActionViewHolder holder = null;
        if (null == convertView) {
            holder = new SupportActionViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.support_action_item, null);
            holder.layoutFirst = ViewFinder.find(convertView, R.id.fragment_support_firstsupport_layout);
            holder.layoutSecond = ViewFinder.find(convertView, R.id.fragment_support_supporthistory_layout);
            holder.checkImage = ViewFinder.find(convertView, R.id.fragment_support_selectaction_checkimage);
            holder.titleView = ViewFinder.find(convertView, R.id.anci_file_name);
            convertView.setTag(holder);
            rowView = convertView;
        } else {
            holder = (SupportActionViewHolder)convertView.getTag();
            rowView = convertView;
        }

        // The title is rewritten on every bind so a recycled row shows its current action.
        holder.titleView.setText(items.get(position).getActionname());
        // Both branches set the image, so a recycled row never keeps a stale check mark. If
        // selectedIndex matches no position, every row shows the unselected image.
        if (SupportSelectFragment.selectedIndex == position) {
            holder.checkImage.setImageResource(R.drawable.selected);
        } else {
            holder.checkImage.setImageResource(R.drawable.unselect);
        }

        return rowView;
    }

    class SupportActionViewHolder {
        LinearLayout layoutFirst;
        LinearLayout layoutSecond;
        ImageView checkImage;
        TextView titleView;
    }
}
