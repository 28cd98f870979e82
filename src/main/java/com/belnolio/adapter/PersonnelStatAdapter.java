/*
 * Shows personnel statistics per region as rows of five text cells, reusing row views through
 * StatRowHolder. Tapping a row's total count or change count asks the PersonnelFilterView callback
 * to open a person detail. It passes a fixed code: "1" for the total and "2" for changes.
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
import com.belnolio.mvp.view.PersonnelFilterView;
import com.belnolio.obj.PersonnelObj;

import java.util.List;

// 人员页面统计适配器
public class PersonnelStatAdapter extends BaseAdapter {
    /**
     * Must be non-null whenever a count cell can be tapped, since each of those taps calls it
     * directly.
     */
    private PersonnelFilterView callback;
    private Context context;
    private List<PersonnelObj.ValueBean> items;
    /**
     * The list is kept as given; getCount and getView read it on each call, so the list must not
     * be null.
     */
    public PersonnelStatAdapter(Context context, List<PersonnelObj.ValueBean> items,PersonnelFilterView callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StatRowHolder viewHolder;
        if (convertView == null) {
            viewHolder = new StatRowHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.person_stat_row_item, null);
            viewHolder.regionView = (TextView) ViewFinder.find(convertView, R.id.regionname);
            viewHolder.allCountView = (TextView) ViewFinder.find(convertView, R.id.allcount);
            viewHolder.changeNumView = (TextView) ViewFinder.find(convertView, R.id.changenum);
            viewHolder.passNumView = (TextView) ViewFinder.find(convertView, R.id.passnum);
            viewHolder.orgTypeView = (TextView) ViewFinder.find(convertView, R.id.orgtypename);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StatRowHolder) convertView.getTag();
        }
        // All five cells are filled again on every bind, so a reused row never keeps another
        // region's values.
        viewHolder.regionView.setText(items.get(position).getRegionname());
        viewHolder.allCountView.setText(items.get(position).getAllcount());
        viewHolder.changeNumView.setText(items.get(position).getChangenum());
        viewHolder.passNumView.setText(items.get(position).getPassnum());
        viewHolder.orgTypeView.setText(items.get(position).getOrgtypename());
        // The listener passes a constant and no position or region, so the total cell of every row
        // sends the same "1" request.
        viewHolder.allCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.openPersonDetail("1");
            }
        });
        // The change count sends "2"; the pass count and organization type cells get no listener
        // here.
        viewHolder.changeNumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.openPersonDetail("2");
            }
        });
        return convertView;
    }

    class StatRowHolder {
        TextView regionView;// 区县
        TextView allCountView;// 所有人员数量
        TextView changeNumView;// 变更人员数量
        TextView passNumView;// 通过数量
        TextView orgTypeView;// 公司类型
    }
}
