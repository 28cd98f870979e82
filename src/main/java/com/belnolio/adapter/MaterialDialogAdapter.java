/*
 * Supplies the option rows of a material request dialog, each showing the lable text of one
 * MaterialDialogItem.Data. getItem returns the typed Data object, so callers can read the chosen
 * option without a cast.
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
import com.belnolio.obj.MaterialDialogItem;

import java.util.List;

/**
 * 物料申请单弹出对话框Adapter
 */

public class MaterialDialogAdapter extends BaseAdapter {

    /**
     * Holds the caller's list by reference; items added to it appear once the list is refreshed.
     */
    public MaterialDialogAdapter(Context context, List<MaterialDialogItem.Data> items) {
        this.context=context;
        this.items=items;
    }

    private Context context;
    private List<MaterialDialogItem.Data> items;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MaterialDialogItem.Data getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_material_dialog_item, null);
            viewHolder.labelView=(TextView) ViewFinder.findView(convertView, R.id.layout_label);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // The label is reset on every bind because a recycled row still shows its previous text.
        viewHolder.labelView.setText(items.get(position).lable);

        return convertView;
    }


    class ViewHolder {
        TextView labelView;
    }

}
