/*
 * Binds a list of resource detail rows into an expandable list where at most one row is open at a
 * time. Each row shows a region name, a dwid and dwname, and delete, edit, new and total counts.
 * The shared selectedPosition field holds the open row; a tap on a row header flips it and calls
 * notifyDataSetChanged, so every visible row re-binds to its expanded or collapsed look. Taps on
 * the underlined new, edit and delete counts open ResourceFormActivity with the constructor's
 * record, task, change and business-type values, the row's dwid and a change type.
 */
package com.belnolio.adapter;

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
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.activity.ResourceFormActivity;
import com.belnolio.common.AppUtils;
import com.belnolio.obj.RssourceDetailObj;

import java.util.List;

/**
 * 资源明细适配器
 */
public class ResourceDetailAdapter extends BaseAdapter {

    /**
     * Used to inflate rows and to start the form activity; the four string values below go
     * unchanged into every form launch.
     */
    private Context context;
    private String recordId;
    private String taskId;
    private String changeId;
    /**
     * Backing list read directly by getCount, getItem and the click handlers, so it must not be
     * null.
     */
    private List<RssourceDetailObj.ValueBean> items;
    private String businessType;

    public ResourceDetailAdapter(Context context, List<RssourceDetailObj.ValueBean> items, String recordId, String taskId, String changeId, String businessType) {
        this.context = context;
        this.items = items;
        this.recordId = recordId;
        this.taskId = taskId;
        this.changeId = changeId;
        this.businessType = businessType;
    }

    /**
     * Index of the single expanded row, or -1 when none is open; it is public, so outside code may
     * set it before the next refresh.
     */
    public int selectedPosition = -1;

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
        // The position doubles as the id, so an id follows the slot rather than the item in it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ResourceViewHolder holder;

        // A new row is inflated and its views are looked up once into a holder stored as the
        // view's tag; a recycled row takes the holder back from the tag, so every text, visibility
        // and listener below must be set again on each call.
        if (convertView == null) {
            holder = new ResourceViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.adapter_resource_detail, null);
            holder.rowLayout = AppUtils.ViewFinder.find(convertView, R.id.ll_item_ak);
            holder.regionName = AppUtils.ViewFinder.find(convertView, R.id.tv_regionname);
            holder.arrowIcon = AppUtils.ViewFinder.find(convertView, R.id.iv_arrow);
            holder.expandLayout = AppUtils.ViewFinder.find(convertView, R.id.ll_content);
            holder.regionLabel = AppUtils.ViewFinder.find(convertView, R.id.tv_regionname_btp);
            holder.dwidText = AppUtils.ViewFinder.find(convertView, R.id.tv_dwid_btp);
            holder.dwnameText = AppUtils.ViewFinder.find(convertView, R.id.tv_dwname_btp);
            holder.deleteNumText = AppUtils.ViewFinder.find(convertView, R.id.tv_delete_num_btp);
            holder.editNumText = AppUtils.ViewFinder.find(convertView, R.id.tv_edit_num_btp);
            holder.newNumText = AppUtils.ViewFinder.find(convertView, R.id.tv_new_num_btp);
            holder.totalNumText = AppUtils.ViewFinder.find(convertView, R.id.tv_all_num_btp);
            holder.actionLayoutOne = AppUtils.ViewFinder.find(convertView, R.id.ll_6);
            holder.actionLayoutTwo = AppUtils.ViewFinder.find(convertView, R.id.ll_4);
            holder.actionLayoutThree = AppUtils.ViewFinder.find(convertView, R.id.ll_5);
            convertView.setTag(holder);
        } else {
            holder = (ResourceViewHolder) convertView.getTag();
        }

        holder.regionName.setText(items.get(position).getRegionname());
        holder.regionLabel.setText(items.get(position).getRegionname());
        holder.dwidText.setText(items.get(position).getDwid());
        holder.dwnameText.setText(items.get(position).getDwname());
        // The count is concatenated with "" to turn it into text, because setText given an int
        // would treat it as a string resource id.
        holder.deleteNumText.setText(items.get(position).getDeletenum() + "");
        holder.deleteNumText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 加下划线
        holder.editNumText.setText(items.get(position).getEditnum() + "");
        holder.editNumText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 加下划线
        holder.newNumText.setText(items.get(position).getNewnum() + "");
        holder.newNumText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 加下划线
        holder.totalNumText.setText(items.get(position).getTotalnum() + "");

        // For business type "C34", all three action rows are hidden and the header label is
        // replaced by fixed text, while the expanded label keeps the region name.
        if ("C34".equals(businessType)) {
            holder.actionLayoutOne.setVisibility(View.GONE);
            holder.actionLayoutTwo.setVisibility(View.GONE);
            holder.actionLayoutThree.setVisibility(View.GONE);
            holder.regionName.setText("集客");
        }

        // The listener is set again on every bind because it captures position, and a recycled
        // view would otherwise keep its previous row's index. Tapping the open row stores -1 and
        // closes it; tapping row 3 while row 1 is open stores 3, and the refresh then collapses
        // row 1.
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == selectedPosition) {
                    selectedPosition = -1;
                } else {
                    selectedPosition = position;
                }
                ResourceDetailAdapter.this.notifyDataSetChanged();
            }
        });

        // Both branches set the panel, arrow and background, so a recycled view carries no look
        // over from the row it showed before.
        if (selectedPosition == position) {
            holder.expandLayout.setVisibility(View.VISIBLE);
            holder.arrowIcon.setImageResource(R.mipmap.ic_arrowwhite_up);
            holder.rowLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
        } else {
            holder.expandLayout.setVisibility(View.GONE);
            holder.arrowIcon.setImageResource(R.mipmap.ic_arrowwhite_d);
            holder.rowLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        // All three counts open the same form: this one sends changetype "1", the edit count "2"
        // and the delete count "3". dwid is read from the list at tap time, using the position
        // captured at bind.
        holder.newNumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ResourceFormActivity.class);
                intent.putExtra("id", recordId);
                intent.putExtra("taskid", taskId);
                intent.putExtra("dwid", items.get(position).getDwid());
                intent.putExtra("changeid", changeId);
                intent.putExtra("changetype", "1");
                intent.putExtra("businesstype", businessType);
                context.startActivity(intent);

            }
        });

        holder.editNumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ResourceFormActivity.class);
                intent.putExtra("id", recordId);
                intent.putExtra("taskid", taskId);
                intent.putExtra("dwid", items.get(position).getDwid());
                intent.putExtra("changeid", changeId);
                intent.putExtra("changetype", "2");
                intent.putExtra("businesstype", businessType);
                context.startActivity(intent);

            }
        });

        holder.deleteNumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ResourceFormActivity.class);
                intent.putExtra("id", recordId);
                intent.putExtra("taskid", taskId);
                intent.putExtra("dwid", items.get(position).getDwid());
                intent.putExtra("changeid", changeId);
                intent.putExtra("changetype", "3");
                intent.putExtra("businesstype", businessType);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Caches one row's child views so that a recycled row skips the view lookups.
     */
    class ResourceViewHolder {
        LinearLayout rowLayout;
        TextView regionName; // 地域/名称
        ImageView arrowIcon; // 展开箭头
        LinearLayout expandLayout; // 展开布局
        TextView regionLabel;
        TextView dwidText; // dwid
        TextView dwnameText; // dwname
        TextView deleteNumText; // 删除数
        TextView editNumText; // 修改数
        TextView newNumText; // 新增数
        TextView totalNumText; // 总数
        LinearLayout actionLayoutOne;
        LinearLayout actionLayoutTwo;
        LinearLayout actionLayoutThree;
    }

}
