/*
 * Lists accounting resource records of two bean types in one list: RssourceUnDoObj.ValueBean and
 * RssourceYesDoObj.ValueBean. getView reuses a six-field row through ResourceViewHolder, then
 * fills it from whichever type the item has. A fixed label prefix goes before the region,
 * specialty and month, and for the second type before the current step.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.obj.RssourceUnDoObj;
import com.belnolio.obj.RssourceYesDoObj;

import java.util.List;

/**
 * 待核算资源适配器
 */
public class ResourceAdapter extends BaseListAdapter {

    public ResourceAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResourceViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.resource_undo_item, null);
            viewHolder = new ResourceViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title_view);
            viewHolder.changeNumView = (TextView) convertView.findViewById(R.id.change_num);
            viewHolder.regionView = (TextView) convertView.findViewById(R.id.region_value);
            viewHolder.lableView = (TextView) convertView.findViewById(R.id.type_value);
            viewHolder.monthView = (TextView) convertView.findViewById(R.id.month_value);
            viewHolder.linkView = (TextView) convertView.findViewById(R.id.link_value);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ResourceViewHolder) convertView.getTag();
        }

        // Any item that isn't an RssourceUnDoObj bean is cast to the RssourceYesDoObj bean, so the
        // list must hold only these two types; any other type would throw ClassCastException.
        if (items.get(position) instanceof RssourceUnDoObj.ValueBean) {// 已执行，可执行的数据结果，对应的实体构造器不一样
            RssourceUnDoObj.ValueBean unDoBean = (RssourceUnDoObj.ValueBean) items.get(position);
            viewHolder.titleView.setText(unDoBean.getTitle());
//            变更条数
            viewHolder.changeNumView.setText(unDoBean.getChangenum());
            // The spaces after each label pad the prefixes so the values line up; the month label
            // is longer and gets fewer spaces.
            viewHolder.regionView.setText("区县:            " + unDoBean.getRegionname());
            // The RssourceUnDoObj bean supplies the specialty through getLable, while the
            // RssourceYesDoObj bean supplies it through getType.
            viewHolder.lableView.setText("专业:            " + unDoBean.getLable());
            viewHolder.monthView.setText("核算月份:    " + unDoBean.getMonth());
//                当前环节
            viewHolder.linkView.setVisibility(View.GONE);
        } else {
            // RssourceYesDoObj rows also fill the current-step line with its own label prefix.
            RssourceYesDoObj.ValueBean yesDoBean = (RssourceYesDoObj.ValueBean) items.get(position);
            viewHolder.titleView.setText(yesDoBean.getTitle());
//            变更条数
            viewHolder.changeNumView.setText(yesDoBean.getChangenum());
            viewHolder.regionView.setText("区县:            " + yesDoBean.getRegionname());
            viewHolder.lableView.setText("专业:            " + yesDoBean.getType());
            viewHolder.monthView.setText("核算月份:    " + yesDoBean.getMonth());
//                当前环节
            viewHolder.linkView.setText("当前环节:    " + yesDoBean.getCurrentlink());
        }
        return convertView;
    }

    /**
     * Static holder for the six text views of one row, kept in the row view's tag.
     */
    static class ResourceViewHolder {
        TextView titleView;// 标题
        TextView changeNumView;// 变更条数
        TextView regionView;// 区县
        TextView lableView;// 专业
        TextView monthView;// 月份
        TextView linkView;// 所处环节
    }
}
