/*
 * Shows one row per read record with three fields: user name, status and update time. Rows are
 * recycled through a holder stored as the view's tag. Each bind rewrites all three fields from the
 * item at that position.
 */
package com.belnolio.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.obj.LowDetailObj;

import java.util.List;

public class LowDetailAdapter extends BaseAdapter
{
    private Context context;
    private Activity activity;
    private List<LowDetailObj.ValueBean.ReaditemsBean> items;

    /**
     * The raw List parameter is assigned to a typed field without a check. The element type is
     * therefore only tested when getView calls the bean's getters, and a list of another type
     * fails there with ClassCastException.
     */
    public LowDetailAdapter(Context context, Activity activity, List items)
    {
        this.context = context;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = null;
        // The three text views are looked up only when a row is first inflated; a recycled row
        // takes them from the holder in its tag.
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_low_freq_list_detail, null);
            viewHolder.nameText = (TextView) ViewFinder.find(convertView, R.id.tv_name);
            viewHolder.statusText = (TextView) ViewFinder.find(convertView, R.id.tv_status);
            viewHolder.timeText = (TextView) ViewFinder.find(convertView, R.id.tv_time);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // All three fields are rewritten on every bind, because a recycled row still carries the
        // previous record's text.
        viewHolder.nameText.setText(items.get(position).getUsername());
        viewHolder.statusText.setText(items.get(position).getStatus());
        viewHolder.timeText.setText(items.get(position).getUpdatetime());

        return convertView;
    }

    /**
     * Holder that caches a row's three text views so getView skips repeated lookups on recycled
     * rows.
     */
    class ViewHolder
    {
        //名称
        TextView nameText;
        //状态
        TextView statusText;
        //时间
        TextView timeText;

    }
}
