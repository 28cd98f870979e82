/*
 * Shows each verification sub-item as one text block giving its name, its attribute before the
 * check and its attribute after it. Items are cast to InspectSiteCheckItemedBean.ValueBean
 * whatever T is.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.CommonUtils2;
import com.belnolio.obj.InspectSiteCheckItemedBean;

import java.util.List;

public class InspectSiteCheckItemAdapter<T> extends BaseListAdapter<T> {

    public InspectSiteCheckItemAdapter(Context context, List<T> list) {
        super(context, list);
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckItemViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_inspect_site_check_item, null);

            viewHolder = new CheckItemViewHolder(convertView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CheckItemViewHolder) convertView.getTag();
        }

        InspectSiteCheckItemedBean.ValueBean valueBean = (InspectSiteCheckItemedBean.ValueBean) items.get(position);

        // With subitemname "A", attvalue "0" and attvalueaf "1", the block reads 核查子项名称：A, then
        // 核查前属性：0, then 核查后属性：1, one per line.
        SpannableStringBuilder details = new SpannableStringBuilder();
        details.append("核查子项名称："
                + CommonUtils2.nullToEmpty(valueBean.subitemname)
                + '\n'
                + "核查前属性："
                + CommonUtils2.nullToEmpty(valueBean.attvalue));

        details.append("\n核查后属性：").append(CommonUtils2.nullToEmpty(valueBean.attvalueaf));

        viewHolder.contentView.setText(details);;

        return convertView;
    }

    class CheckItemViewHolder {

        TextView contentView;

        /**
         * Looks up the single text view once per inflated row.
         */
        public CheckItemViewHolder(View v) {
            this.contentView = (TextView) v.findViewById(R.id.adapter_inspect_site_check_item_content);
        }
    }
}
