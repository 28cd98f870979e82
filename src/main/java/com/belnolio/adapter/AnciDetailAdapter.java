/*
 * Binds a list of item beans to an accordion-style list, where each row has a header with seven
 * text fields and a hidden detail section. getView reuses or inflates a row and fills the fields
 * from the item at that position. It shows the detail section only for the row whose index equals
 * selectedPosition. Tapping a header toggles selectedPosition and calls notifyDataSetChanged, so
 * every visible row is rebound and at most one stays open. The resource link in the detail section
 * opens a resource list for result with request code 101. It passes the order, task, ticket and
 * business-type values stored at construction, plus the tapped item's id.
 */
package com.belnolio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.activity.AnciResourceListActivity;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.obj.AnciDetailObj;

import java.util.List;

public class AnciDetailAdapter extends BaseAdapter
{
    private Context context;
    private Activity activity;
    private List<AnciDetailObj.ValueBean.ItemsBean> items;
    private ListView listView;
    private String orderId;
    private String taskId;
    private String ticketState;
    private String orderUrl;
    private String businessTypeName;

    /**
     * Because this field is public, outside code can change it, but the rows show the new value
     * only on the next rebind, for example after notifyDataSetChanged.
     */
    public int selectedPosition = -1; //默认是没有选中的。0是选中第一个

    /**
     * The list reference is stored, not copied, so changes the caller makes to that list appear
     * after the next notifyDataSetChanged.
     */
    public AnciDetailAdapter(Context context, Activity activity, List<AnciDetailObj.ValueBean.ItemsBean> items, ListView listView, String orderId, String taskId, String orderurl, String ticketState, String businessTypeName)
    {
        this.context = context;
        this.activity = activity;
        this.items = items;
        this.listView = listView;
        this.orderId = orderId;
        this.taskId = taskId;
        this.ticketState = ticketState;
        this.orderUrl =  orderurl;
        this.businessTypeName = businessTypeName;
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
        // The id is just the position, so it moves with the row when the list changes and is not a
        // stable identity for an item.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = null;
        // A new row inflates the layout and looks up its views once, keeping them in a holder
        // stored as the view's tag; a recycled row reads that holder back instead of searching
        // again.
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_anci_detail_list, null);
            viewHolder.itemNameText = (TextView) ViewFinder.find(convertView, R.id.tv_item_name);
            viewHolder.benchmarkingText = (TextView) ViewFinder.find(convertView, R.id.tv_benchmarking);
            viewHolder.estimateTimeText = (TextView) ViewFinder.find(convertView, R.id.tv_estimate_time);
            viewHolder.estimateMoneyText = (TextView) ViewFinder.find(convertView, R.id.tv_estimate_money);
            viewHolder.realTimeText = (TextView) ViewFinder.find(convertView, R.id.tv_real_time);
            viewHolder.taskStateText = (TextView) ViewFinder.find(convertView, R.id.tv_task_state);
            viewHolder.realMoneyText = (TextView) ViewFinder.find(convertView, R.id.tv_real_money);
            viewHolder.rowLayout = (LinearLayout) ViewFinder.find(convertView, R.id.ll_row);
            viewHolder.arrowIcon = (ImageView) ViewFinder.find(convertView, R.id.iv_arrow);
            viewHolder.detailLayout = (LinearLayout) ViewFinder.find(convertView, R.id.ll_detail_row);
            viewHolder.resourceLink = (TextView) ViewFinder.find(convertView, R.id.tv_resource);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every field is written on each call, because a recycled row still holds the text of
        // whatever item it showed before.
        viewHolder.itemNameText.setText(items.get(position).getItemname());
        viewHolder.benchmarkingText.setText(items.get(position).getBenchmarking());
        viewHolder.estimateTimeText.setText(items.get(position).getEstimatetime());
        viewHolder.estimateMoneyText.setText(items.get(position).getEstimatemoney());
        viewHolder.realTimeText.setText(items.get(position).getRealtime());
        viewHolder.taskStateText.setText(items.get(position).getTaskstate());
        viewHolder.realMoneyText.setText(items.get(position).getRealmoney());


        // A new listener is attached on every bind, so it captures the current position rather
        // than the one the recycled view had earlier. With selectedPosition -1, tapping row 2 sets
        // it to 2; tapping row 2 again sets -1; tapping row 4 while row 2 is open sets 4, and the
        // rebind collapses row 2.
        viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(position==selectedPosition){//再次点击才是关闭
                    selectedPosition=-1;
                }else{
                    selectedPosition=position;
                }
                notifyDataSetChanged();
            }
        });

        // Both branches set visibility, arrow icon and background, since a reused view may come
        // from a row that was expanded.
        if(selectedPosition == position){ //打开状态
            viewHolder.detailLayout.setVisibility(View.VISIBLE); //向下箭头向上旋转
            viewHolder.arrowIcon.setImageResource(R.drawable.taskjs_pic45_2);
            viewHolder.rowLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }else {
            viewHolder.detailLayout.setVisibility(View.GONE); //向上箭头向下
            viewHolder.arrowIcon.setImageResource(R.drawable.taskjs_pic45);
            viewHolder.rowLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        // The underline is applied on each bind, through the text view's paint flags.
        viewHolder.resourceLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The item id is read from the list at click time, and the result is delivered to the held
        // activity's onActivityResult with request code 101.
        viewHolder.resourceLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, AnciResourceListActivity.class);
                intent.putExtra("orderid", orderId);
                intent.putExtra("taskid", taskId);
                intent.putExtra("itemid", items.get(position).getItemid());
                intent.putExtra("orderurl", orderUrl);
                intent.putExtra("ticketstate", ticketState);
                intent.putExtra("businessTypeName", businessTypeName);
                activity.startActivityForResult(intent, 101);
            }
        });

        return convertView;
    }

    /**
     * An inner holder that caches the row's views so getView does not look them up again for a
     * recycled row.
     */
    class ViewHolder
    {
        //名称
        TextView itemNameText;
        //收费基准
        TextView benchmarkingText;
        //预估工时
        TextView estimateTimeText;
        //预估造价
        TextView estimateMoneyText;
        //工时
        TextView realTimeText;
        //任务状态
        TextView taskStateText;
        //造价
        TextView realMoneyText;

        //行布局
        LinearLayout rowLayout;
        //下拉箭头
        ImageView arrowIcon;
        //详情布局
        LinearLayout detailLayout;
        //资源库连接
        TextView resourceLink;
    }
}
