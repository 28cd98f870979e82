/*
 * Shows one row per material entry, reusing row views through a holder stored as the view's tag.
 * getView inflates item_add_material only when no recycled view is offered, binds its three text
 * views once through the holder, then fills them from the item at that position.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnolio.R;
import com.belnolio.obj.MaterialDetailVoObj;

import java.util.List;

public class AddMaterialAdapter extends BaseListAdapter {
    public AddMaterialAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_add_material, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Items that are not MaterialDetailVoObj leave the row untouched, so a recycled row keeps
        // its previous text.
        if (items.get(position) instanceof MaterialDetailVoObj) {
            MaterialDetailVoObj item = (MaterialDetailVoObj) items.get(position);

            holder.amtType.setText(item.getType());//物料类型
            // Quantity and unit are joined with no space after the fixed label: num 5 with unit kg
            // shows the label followed by 5kg.
            holder.amtNum.setText("申请数量:"+item.getNum()+item.getUnit());//物料申请数量
            holder.amtModel.setText(item.getModel());
        }

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.amt_type)
        TextView amtType;
        @BindView(R.id.amt_num)
        TextView amtNum;
        @BindView(R.id.amt_model)
        TextView amtModel;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
