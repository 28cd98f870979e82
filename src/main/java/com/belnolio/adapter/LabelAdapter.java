/*
 * Shows a plain list of material type labels, with one text row per MaterialTypeObj.DataBean,
 * reusing rows through a LabelHolder kept in the tag. getItem returns the typed bean, so getView
 * and other callers read it without casting.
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
import com.belnolio.obj.MaterialTypeObj;

import java.util.List;

public class LabelAdapter extends BaseAdapter {
    class LabelHolder {
        TextView labelView;
    }

    private List<MaterialTypeObj.DataBean> items;
    private Context context;

    public LabelAdapter(Context context, List<MaterialTypeObj.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * The covariant return type narrows BaseAdapter's Object to the bean type.
     */
    @Override
    public MaterialTypeObj.DataBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LabelHolder holder = null;
        if (null == convertView) {
            holder = new LabelHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.label_list_item, null);
            holder.labelView = (TextView) ViewFinder.find(convertView, R.id.label_view);
            convertView.setTag(holder);
        } else {
            holder = (LabelHolder) convertView.getTag();
        }
        // The text comes from the bean's getLable value, fetched through the typed getItem.
        holder.labelView.setText(getItem(position).getLable());
        return convertView;
    }
}
