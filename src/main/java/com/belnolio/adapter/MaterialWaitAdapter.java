/*
 * Lists waiting material orders, each row showing order number, title, creator and creation date
 * behind fixed labels. Rows are recycled through a holder kept in the view's tag. Items from
 * BaseListAdapter are cast to MaterialWaitObj.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.support.coreui.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolio.obj.MaterialWaitObj;

import java.util.List;

public class MaterialWaitAdapter extends BaseListAdapter {

    public MaterialWaitAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MaterialWaitViewHolder viewHolder;
        if (convertView == null) {
            // The layout and three of the views are looked up by literal integer ids, so each
            // lookup depends on those numbers matching the app's compiled resources.
            convertView = inflater.inflate(2131427707, null);
            viewHolder = new MaterialWaitViewHolder();
            viewHolder.workCodeText = convertView.findViewById(2131232083);
            viewHolder.titleText = convertView.findViewById(R.id.title);
            viewHolder.creatorText = convertView.findViewById(2131231342);
            viewHolder.dateText = convertView.findViewById(2131231118);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MaterialWaitViewHolder) convertView.getTag();
        }

        // The cast requires every list item to be a MaterialWaitObj, and the raw List type does
        // not enforce that.
        MaterialWaitObj obj = (MaterialWaitObj) items.get(position);
        viewHolder.workCodeText.setText("单号：  " + obj.getWorkCode());
        viewHolder.titleText.setText("标题：  " + obj.getTitle());
        viewHolder.creatorText.setText("创建人：  " + obj.getCreator());
        viewHolder.dateText.setText("日期：  " + obj.getCreateTime());

        return convertView;
    }

    static class MaterialWaitViewHolder {
        TextView workCodeText;
        TextView titleText;
        TextView creatorText;
        TextView dateText;

    }
}
