/*
 * Shows work orders as list rows, filling the code, title, creator and creation time of each from
 * the list item at its position. Rows are reused. A new item_workorder view is inflated, and its
 * holder stored as the tag, only when convertView is null. Otherwise the stored holder is read
 * back.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnolio.R;
import com.belnolio.obj.OutUnDoObj;

import java.util.List;

public class OutUnDoAdapter extends BaseListAdapter {
    public OutUnDoAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_workorder, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Every view this adapter hands out was tagged with its holder when first inflated, so
            // this cast finds one.
            holder = (ViewHolder) convertView.getTag();
        }

        // Only OutUnDoObj list entries are drawn. Any other item type returns the reused row with
        // the text it already had.
        if (items.get(position) instanceof OutUnDoObj.DataBean.ListBean) {
            final OutUnDoObj.DataBean.ListBean obj = (OutUnDoObj.DataBean.ListBean) items.get(position);
            holder.outUndoNumberContent.setText(obj.getWorkCode());
            holder.outUndoTitleContent.setText(obj.getTitle());
            holder.outUndoCreatorContent.setText(obj.getCreator());
            holder.outUndoCreatetimeContent.setText(obj.getCreateTime());
        }

        return convertView;
    }

    /**
     * Holds the row's views. The label views, cut line and step views are bound, but getView
     * writes only the four content fields.
     */
    class ViewHolder {
        @BindView(R.id.outundo_number)
        TextView outUndoNumber;

        @BindView(R.id.outundo_number_content)
        TextView outUndoNumberContent;
        @BindView(R.id.outundo_cut_line)
        View outUndoCutLine;
        @BindView(R.id.outundo_title)
        TextView outUndoTitle;
        @BindView(R.id.outundo_title_content)
        TextView outUndoTitleContent;
        @BindView(R.id.outundo_creator)
        TextView outUndoCreator;
        @BindView(R.id.outundo_creator_content)
        TextView outUndoCreatorContent;
        @BindView(R.id.outundo_createtime)
        TextView outUndoCreatetime;
        @BindView(R.id.outundo_createtime_content)
        TextView outUndoCreatetimeContent;

        @BindView(R.id.step_bg)
        ImageView stepBg;
        @BindView(R.id.step)
        TextView step;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
