/*
 * Lists jump point items, each as a multi-line row showing side name, handler, handling time and
 * status. removeItem and insertItem change the held list itself and then refresh, so the caller's
 * list changes too. showFlag decides whether two layouts in each row are shown. It is applied
 * once, when a row view is inflated.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.CommonUtils2;
import com.belnolio.obj.skippingfiber.JumpPointItem;

import java.util.List;

public class JumpPointAdapter extends BaseAdapter {

    private Context context;
    private List<JumpPointItem> items;
    /**
     * Only the value "1" shows the two extra layouts; any other value, including null, hides them.
     * There is no setter, so the choice is fixed for the adapter's life.
     */
    private String showFlag;


    public JumpPointAdapter(Context context, List<JumpPointItem> items, String showFlag){
        this.context = context;
        this.items = items;
        this.showFlag = showFlag;
    }




    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public JumpPointItem getItem(int position) {
        return items.get(position);
    }


    /**
     * pos must be within 0 to size-1, or List.remove throws IndexOutOfBoundsException. Because pos
     * is an int, the index overload of remove is used rather than remove by object.
     */
    public void removeItem(int pos){
        items.remove(pos);
        notifyDataSetChanged();
    }

    /**
     * pos may range from 0 to size, and passing size appends the item at the end.
     */
    public void insertItem(JumpPointItem item, int pos){
        items.add(pos,item);
        notifyDataSetChanged();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JumpPointItem item = items.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_jump_point,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The text is rebuilt on every bind; null name, handler and time fields pass through
        // CommonUtils2.nullToEmpty before being appended.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(CommonUtils2.nullToEmpty(item.sideName));
        builder.append("\n处理人：").append(CommonUtils2.nullToEmpty(item.creator));
        builder.append("\n处理时间：").append(CommonUtils2.nullToEmpty(item.createTime));
        // A status of "1" maps to completed, "2" to editable, and any other value, including null,
        // to not completed.
        builder.append("\n任务状态：").append("1".equals(item.status) ? "已完成" :"2".equals(item.status) ?"可编辑" :"未完成");
        holder.contentText.setText(builder);
        return convertView;
    }

    class ViewHolder{
        TextView contentText;
        RelativeLayout firstLayout;
        RelativeLayout secondLayout;
        /**
         * Visibility is set only here, once per inflated view. This is enough because showFlag
         * never changes, so a recycled row already has the right state.
         */
        public ViewHolder(View convertView){
            contentText = (TextView) convertView.findViewById(R.id.tv_jump_content);
            firstLayout = (RelativeLayout) convertView.findViewById(R.id.rl_jump_first);
            secondLayout = (RelativeLayout) convertView.findViewById(R.id.rl_jump_second);
            if("1".equals(showFlag)){
                firstLayout.setVisibility(View.VISIBLE);
                secondLayout.setVisibility(View.VISIBLE);
            }else {
                firstLayout.setVisibility(View.GONE);
                secondLayout.setVisibility(View.GONE);
            }
        }
    }
}
