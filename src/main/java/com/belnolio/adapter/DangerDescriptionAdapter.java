/*
 * Shows one single-text row for each entry in a DangerDescription's value list, displaying that
 * entry's danger text. The list is taken from the description object once, at construction. Later
 * changes inside that list are seen, but a later reassignment of the object's field is not.
 * Recycled rows reuse their looked-up text view through a holder stored as the view's tag.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.obj.DangerDescription;

import java.util.List;

public class DangerDescriptionAdapter extends BaseAdapter {
    private Context context;
    private List<DangerDescription.Value> values;

    public DangerDescriptionAdapter(Context context, DangerDescription dangerDescription) {
        this.context = context;
        this.values = dangerDescription.value;
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public DangerDescription.Value getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // The lookup of the text view happens only when a row is first inflated.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_danger_description,null);
            holder =  new ViewHolder();
            holder.dangerText = (TextView) convertView.findViewById(R.id.tv_danger_description);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // The text is overwritten on every bind so a recycled row never keeps an old entry.
        DangerDescription.Value value = values.get(position);
        holder.dangerText.setText(value.danger);

        return convertView;
    }

    static class ViewHolder{
        TextView dangerText;
    }
}
