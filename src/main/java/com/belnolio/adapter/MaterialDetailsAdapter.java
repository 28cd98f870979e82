/*
 * Binds material detail records to rows showing code, model, type, quantity with unit, and package
 * quantity with unit. The row background marks progress. It keeps the first color only while the
 * record is not ok and is not at one of two material-manager steps with their matching state. In
 * every other case it switches to a second color.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.obj.MaterialDetailsObj;

import java.util.List;

public class MaterialDetailsAdapter extends BaseListAdapter {

    public MaterialDetailsAdapter(Context context, List items) {
        super(context, items);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.appwork_material_details_item, null);
            viewHolder = new ViewHolder();
            viewHolder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.material_row_layout);
            viewHolder.codeView = (TextView)convertView.findViewById(R.id.repair_material_code);
            viewHolder.modelView = (TextView)convertView.findViewById(R.id.repair_material_model);
            viewHolder.typeView = (TextView)convertView.findViewById(R.id.repair_material_type);
            viewHolder.numView = (TextView)convertView.findViewById(R.id.repair_material_num);
            viewHolder.packView = (TextView)convertView.findViewById(R.id.repair_material_package);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The unchecked cast assumes each item is a MaterialDetailsObj; any other type throws
        // ClassCastException.
        MaterialDetailsObj data = (MaterialDetailsObj) items.get(position);
        // The second color applies when isOk is true, when the task is on-site collection by the
        // material manager with state 5, or when it is storage confirmation with state 9; an
        // unfinished record at on-site collection with state 3 keeps the first color.
        if ((!data.isOk())
                && !(("物料管理员现场领料".equals(data.getTaskname()) && "5".equals(data.getState()))
                ||
                ("物料管理员确认入库".equals(data.getTaskname()) && "9".equals(data.getState()))
                )) {
            viewHolder.rowLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }else{
            viewHolder.rowLayout.setBackgroundColor(Color.parseColor("#e5e5e5"));
        }
        viewHolder.codeView.setText("物料编号：  "+data.getCode());
        viewHolder.modelView.setText(data.getModel());
        viewHolder.typeView.setText(data.getType());
        // Quantity and unit are joined with one space, so 10 and m give 10 m.
        viewHolder.numView.setText(data.getNum()+" "+data.getUnit());
        // Missing package values arrive as the text null, so they are compared against that
        // string; if either is null the cell is cleared so a recycled row shows no stale value.
        if(!"null".equals(data.getPackNum()) && !"null".equals(data.getPackUnit())){
            viewHolder.packView.setText(data.getPackNum()+" "+data.getPackUnit());
        }else{
            viewHolder.packView.setText("");
        }
        return convertView;
    }

    static class ViewHolder {
        RelativeLayout rowLayout;
        TextView codeView;
        TextView modelView;
        TextView typeView;
        TextView numView;
        TextView packView;
    }
}
