/*
 * Lists selectable materials, showing the type, model and code of each
 * SelectMaterialListObj.DataBean.ListBean item. Row views are reused through a ViewHolder whose
 * fields ButterKnife binds when the row is first created.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnolio.R;
import com.belnolio.obj.SelectMaterialListObj;

import java.util.List;

public class SelectMaterialAdapter extends BaseListAdapter{
    public SelectMaterialAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_select_material, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        Object item = items.get(position);
        // Items of other types are skipped, so a reused row would keep the texts of the item it
        // showed before.
        if (item instanceof SelectMaterialListObj.DataBean.ListBean) {
            SelectMaterialListObj.DataBean.ListBean listBean = (SelectMaterialListObj.DataBean.ListBean) items.get(position);
            holder.smtType.setText(listBean.getType());
            holder.smtModel.setText(listBean.getModel());
            // smtCodeName is bound but never written here, so it keeps whatever text the layout
            // gives it.
            holder.smtCodeContent.setText(listBean.getCode());
        }

        return convertView;
    }

    class ViewHolder{
        @BindView(R.id.smt_type)
        TextView smtType;

        @BindView(R.id.smt_model)
        TextView smtModel;

        @BindView(R.id.smt_code_name)
        TextView smtCodeName;

        @BindView(R.id.smt_code_content)
        TextView smtCodeContent;

        /**
         * ButterKnife.bind fills the four annotated fields from this row view through the matching
         * ViewBinding class.
         */
        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
