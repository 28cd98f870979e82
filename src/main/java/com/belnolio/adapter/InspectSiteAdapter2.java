/*
 * Backs an expandable list in which each group is an inspection check and each child is one check
 * item. A group row shows its name and an up or down icon that follows its expanded state. A child
 * row shows the sub-item name and a status icon, then either read-only info text or an edit field,
 * chosen by the item's input type. Edits are written back into the child bean (etState and the
 * show flag), so they are kept when views are recycled. Photo taps, row taps and input changes are
 * passed to the ItemActionListener.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.support.coreui.R;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolio.common.CommonUtils;
import com.belnolio.obj.InspectSiteCheckBean;
import com.belnolio.obj.InspectSiteCheckItemBean;

import java.util.List;

public class InspectSiteAdapter2 extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private List<InspectSiteCheckBean.ValueBean> groups;
    /**
     * Parallel to groups: children.get(g) holds the items of group g, so it needs an entry for
     * every group index.
     */
    private List<List<InspectSiteCheckItemBean.ValueBean>> children;
    /**
     * The photo and row click handlers call this without a null check, so it must be non-null once
     * those can be tapped; only the input-change path checks for null.
     */
    private ItemActionListener listener;

    // 条目操作回调接口
    public interface ItemActionListener {
        void onPhotoClick(InspectSiteCheckItemBean.ValueBean bean);

        /**
         * Receives the tapped row view, the bean, the info text view, the status icon and the
         * child's position, which is counted within its own group only.
         */
        void onItemClick(View view, InspectSiteCheckItemBean.ValueBean bean, TextView editText, ImageView icon, int positon);

        void onInputChanged(InspectSiteCheckItemBean.ValueBean bean);
    }

    public InspectSiteAdapter2(Context context,
                               List<InspectSiteCheckBean.ValueBean> groups,
                               List<List<InspectSiteCheckItemBean.ValueBean>> children,
                               ItemActionListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.children = children;
        this.listener = listener;
    }

    @Override public int getGroupCount() { return groups.size(); }
    /**
     * Throws IndexOutOfBoundsException if children has fewer lists than groups has entries.
     */
    @Override public int getChildrenCount(int groupPos) { return children.get(groupPos).size(); }
    @Override public InspectSiteCheckBean.ValueBean getGroup(int i) { return groups.get(i); }
    @Override public InspectSiteCheckItemBean.ValueBean getChild(int groupPos, int childPos) { return children.get(groupPos).get(childPos); }
    @Override public long getGroupId(int i) { return i; }
    /**
     * The id is only the index within the group, so children of different groups share ids;
     * hasStableIds returns false to match.
     */
    @Override public long getChildId(int groupPos, int childPos) { return childPos; }
    @Override public boolean hasStableIds() { return false; }
    @Override public boolean isChildSelectable(int groupPos, int childPos) { return true; }

    @Override
    public View getGroupView(final int groupPosition,
                             boolean isExpanded,
                             View convertView,
                             ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(2131427592, null);
            holder = new GroupViewHolder();
            holder.itemName = (TextView) convertView.findViewById(2131232634);
            holder.expandIcon = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // The icon is set in both states so that a recycled group view does not keep the arrow of
        // the group it showed before.
        if (isExpanded)holder.expandIcon.setImageResource(R.drawable.icon_more_up_n);
        else holder.expandIcon.setImageResource(R.drawable.icon_more_down_n);
        InspectSiteCheckBean.ValueBean group = getGroup(groupPosition);
        holder.itemName.setText(group.getItemname());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition,
                             final int childPosition,
                             boolean isLastChild,
                             View convertView,
                             ViewGroup parent) {
        final ChildViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(2131427590, null);
            holder = new ChildViewHolder();
            holder.statusIcon = (ImageView) convertView.findViewById(2131231627);
            holder.subItemName = (TextView) convertView.findViewById(2131233023);
            holder.infoText = (TextView) convertView.findViewById(2131233151);
            holder.inputEdit = (EditText) convertView.findViewById(2131231253);
            holder.photoButton = (ImageView) convertView.findViewById(2131231616);
            holder.captureIcon = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        final InspectSiteCheckItemBean.ValueBean child = getChild(groupPosition, childPosition);
        String capture = child.getNeedcapture();
        // The photo button shows only when needcapture is non-empty and exactly "0"; any other
        // value, null included, hides it. The click listener is attached only while the button is
        // visible.
        if(!CommonUtils.isEmptyObject(capture)&&capture.equals("0")){
            holder.photoButton.setVisibility(View.VISIBLE);
            holder.photoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPhotoClick(child);
                }
            });
        }else {
            holder.photoButton.setVisibility(View.GONE);
        }

        // 绑定视图
        String subItemName = child.getSubitemname();
        // A show value above 0 marks the item as filled in, and this flag drives the status icon.
        int completeState = child.getShow();
        // 状态图标
        if (completeState > 0)
            holder.statusIcon.setVisibility(View.VISIBLE);
        else
            holder.statusIcon.setVisibility(View.INVISIBLE);


        // 文本与输入
        String info = child.getInfo();
        // The text is cleared when info is empty, so a recycled row never keeps the info text of
        // an earlier item.
        if (CommonUtils.isEmptyObject(info))holder.infoText.setText("");else holder.infoText.setText(info);
        child.getValuescope();
        String inputType = child.getInputtype();
        // An empty input type or "CHOOSE" gives read-only info text; any other type gives an edit
        // field.
        if (CommonUtils.isEmptyObject(inputType)||inputType.equals("CHOOSE")) {
            holder.inputEdit.setVisibility(View.GONE);
            holder.infoText.setVisibility(View.VISIBLE);
            holder.infoText.setText(child.getInfo()+"");
        } else {
            // "NUM" gives a decimal number keyboard; any other non-CHOOSE type gives plain text
            // input.
            if (inputType.equals("NUM"))holder.inputEdit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            else holder.inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            holder.inputEdit.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE, so the info text still takes up its space while the edit
            // field is shown.
            holder.infoText.setVisibility(View.INVISIBLE);
            String savedText = "";
            // The tag holds the bean this field is bound to now, so the watcher below reads the
            // current bean rather than the one it captured when it was created.
            holder.inputEdit.setTag(child);
            savedText = child.getEtState();

            if (holder.inputEdit != null) {
                // Restores the text last typed for this bean, or clears the field, so a recycled
                // field does not show another item's text.
                if (CommonUtils.isEmptyObject(savedText))holder.inputEdit.setText("");else holder.inputEdit.setText(savedText);
            }
            holder.inputEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // For each edit, non-empty text sets show to 1 and shows the status icon,
                    // while empty text sets it to 0 and hides the icon. The text is then stored in
                    // etState and reported to the listener.
                    InspectSiteCheckItemBean.ValueBean checkItemBean = (InspectSiteCheckItemBean.ValueBean) holder.inputEdit.getTag();
                    if (!CommonUtils.isEmptyObject(s.toString())) {
                        checkItemBean.setShow(1);
                        holder.statusIcon.setVisibility(View.VISIBLE);
                    } else {
                        checkItemBean.setShow(0);
                        holder.statusIcon.setVisibility(View.INVISIBLE);
                    }
                    checkItemBean.setEtState(s.toString()+"");
                    if(listener!=null)listener.onInputChanged(checkItemBean);
                }
            });
        }


        // 条目点击事件
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The info text view and status icon are passed along so the listener can update
                // this row directly; childPosition is counted within the group.
                listener.onItemClick(v, child, holder.infoText,holder.statusIcon, childPosition);
            }
        });
        // 文本跑马灯
        holder.subItemName.setText(subItemName);
        // A marquee only scrolls while its TextView is selected, so this line is what makes long
        // sub-item names move.
        holder.subItemName.setSelected(true);

        return convertView;
    }

    // ViewHolder 静态类
    static class GroupViewHolder {
        public TextView itemName;
        public ImageView expandIcon;
    }

    static class ChildViewHolder {
        public ImageView statusIcon;
        public TextView subItemName;
        public TextView infoText;
        public ImageView captureIcon;
        public EditText inputEdit;
        public ImageView photoButton;
    }
}
