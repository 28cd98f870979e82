/*
 * Lists the items of a low-detail record as rows showing name, benchmark, estimated and real time
 * and money, and task state. At most one row at a time is expanded to show its detail area. The
 * expanded row is tracked in expandedPosition, which each row's toggle updates before the whole
 * list is refreshed, so every visible row rebinds against the new value. Each row also has an
 * underlined reply link that hands its position to the supplied AnciFileCallback.
 */
package com.belnolio.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.view.AnciFileCallback;
import com.belnolio.obj.LowDetailObj;

import java.util.List;

public class LowDetailAdapter2 extends BaseAdapter {
    private Context context;
    private Activity activity;
    private List<LowDetailObj.ValueBean.ItemsBean> items;
    private ListView listView;
    /**
     * Position of the single expanded row, or -1 when every row is collapsed; because it is
     * public, outside code can read or reset it and then call notifyDataSetChanged to show the
     * change.
     */
    public int expandedPosition = -1;
    private AnciFileCallback replyListener;

    public LowDetailAdapter2(Context context, Activity activity, List<LowDetailObj.ValueBean.ItemsBean> items, ListView listView, AnciFileCallback replyListener) {
        this.context = context;
        this.activity = activity;
        this.items = items;
        this.listView = listView;
        this.replyListener = replyListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if(view == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_abandonment,null);
            holder.itemNameView = ViewFinder.find(view, R.id.rb_name);
            holder.benchmarkView = ViewFinder.find(view, R.id.tv_benchmarking);
            holder.estimateTimeView = ViewFinder.find(view, R.id.tv_estimate_time);
            holder.estimateMoneyView = ViewFinder.find(view, R.id.et_estimate_money);
            holder.realTimeView = ViewFinder.find(view, R.id.tv_real_time);
            holder.taskStateView = ViewFinder.find(view, R.id.tv_taskstate);
            holder.realMoneyView = ViewFinder.find(view, R.id.tv_real_money);
            holder.toggleRow = ViewFinder.find(view, R.id.ll_toggle_row);
            holder.arrowView = ViewFinder.find(view, R.id.iv_arrow);
            holder.detailLayout = ViewFinder.find(view, R.id.ll_detail);
            holder.replyButton = ViewFinder.find(view, R.id.tv_reply2);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        // All seven fields are set on every bind, because a recycled row still holds the texts of
        // the item it showed before.
        holder.itemNameView.setText(items.get(position).getItemname());
        holder.benchmarkView.setText(items.get(position).getBenchmarking());
        holder.estimateTimeView.setText(items.get(position).getEstimatetime());
        holder.estimateMoneyView.setText(items.get(position).getEstimatemoney());
        holder.realTimeView.setText(items.get(position).getRealtime());
        holder.taskStateView.setText(items.get(position).getTaskstate());
        holder.realMoneyView.setText(items.get(position).getRealmoney());
        // A new listener is attached on each bind, so the captured position always matches the
        // item the row now shows.
        holder.toggleRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int clickedPosition = position;
                // Tapping the expanded row collapses it, and tapping any other row moves the
                // expansion there; with row 2 open, tapping row 2 gives -1 and tapping row 5 gives
                // 5.
                if (clickedPosition == expandedPosition) {
                    expandedPosition = -1;
                } else {
                    expandedPosition = clickedPosition;
                }
                // Rebinding every row is what closes the row that was open before, since a row
                // reads expandedPosition only during getView.
                notifyDataSetChanged();
            }
        });
        // Both branches set visibility, arrow and background, because recycled views carry the
        // previous row's state; the open row gets a light grey background and closed rows get
        // white.
        if (expandedPosition == position) {
            holder.detailLayout.setVisibility(View.VISIBLE);
            holder.arrowView.setImageResource(R.drawable.icon_arrow_down);
            holder.toggleRow.setBackgroundColor(Color.parseColor("#f5f5f5"));
        } else {
            holder.detailLayout.setVisibility(View.GONE);
            holder.arrowView.setImageResource(R.drawable.icon_arrow_right);
            holder.toggleRow.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        holder.replyButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        holder.replyButton.setText("回复模板");
        holder.replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback receives the position captured at this bind, not the item itself.
                replyListener.onReply(position);
            }
        });
        return view;
    }

    class ViewHolder{
        TextView itemNameView;//项目名称
        TextView benchmarkView;//估计基准
        TextView estimateTimeView;//估计时限
        TextView estimateMoneyView;//估计费用
        TextView realTimeView;//实际时限
        TextView taskStateView;//状态
        TextView realMoneyView;//实际费用
        LinearLayout toggleRow;// 可变内容展开收起按钮
        ImageView arrowView;// 可变内容展开收起箭头
        LinearLayout detailLayout;// 可变内容
        TextView replyButton;// 回复
    }

}
