/*
 * Lists the line items of one material-use record, showing type, model and three quantities, each
 * followed by its unit. The class is generic over T, but every item is cast to MatterUseDetailObj.
 * Rows are reused through a holder stored as the view tag.
 */
package com.belnolio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.obj.MatterUseDetailObj;

import java.util.List;

public class MatterUseDetailAdapter<T> extends BaseListAdapter<T>{
    public MatterUseDetailAdapter(Context context, List<T> items) {
        super(context, items);
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MatterUseDetailViewHolder viewHolder;
        if (convertView==null){
            convertView = inflater.inflate(R.layout.item_matter_use_detail,null);
            viewHolder = new MatterUseDetailViewHolder();
            // The type goes into the tv_project_code view and the model into tv_work_code. The IDs
            // do not match the field names, so layout changes must follow the IDs.
            viewHolder.typeView = convertView.findViewById(R.id.tv_project_code);
            viewHolder.modelView = convertView.findViewById(R.id.tv_work_code);
            viewHolder.numView = convertView.findViewById(R.id.tv_num);
            viewHolder.actualNumView = convertView.findViewById(R.id.tv_actual_num);
            viewHolder.surplusView = convertView.findViewById(R.id.tv_surplus_num);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (MatterUseDetailViewHolder) convertView.getTag();
        }
        // This cast throws ClassCastException for any item that is not a MatterUseDetailObj.
        MatterUseDetailObj item = (MatterUseDetailObj) items.get(position);
        viewHolder.typeView.setText(item.getType());
        viewHolder.modelView.setText(item.getModel());
        // The planned, actual and remaining quantities are each concatenated directly with the
        // unit, with no space between them.
        viewHolder.numView.setText(item.getNum() +item.getUnit());
        viewHolder.actualNumView.setText(item.getActualNum() +item.getUnit());
        viewHolder.surplusView.setText(item.getSurplus() +item.getUnit());
        return convertView;
    }

    /**
     * Holds the five text views of one detail row.
     */
    static class MatterUseDetailViewHolder{
        TextView typeView;
        TextView modelView;
        TextView numView;
        TextView actualNumView;
        TextView surplusView;
    }
}
