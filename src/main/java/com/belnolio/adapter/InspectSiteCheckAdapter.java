/*
 * Drives an expandable checklist in which each group is a title string and each child is a check
 * item. A child row shows a name, a done mark, either read-only info text or an input field, and
 * an optional capture button. Group i owns the child list at index i of children, so the two lists
 * must line up. Typing in a row's field writes the text back into that item's etState and show
 * fields and reports the item through onValueChanged. Taps on the capture button go to
 * onCaptureClick, and taps on the row go to onItemClick.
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
import com.belnolio.obj.InspectSiteCheckAroundItemBean;

import java.util.List;

public class InspectSiteCheckAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private List<String> groups;
    private List<List<InspectSiteCheckAroundItemBean.ValueBean>> children;
    private InspectItemListener listener;

    public InspectSiteCheckAdapter(Context context, List<String> groups, List<List<InspectSiteCheckAroundItemBean.ValueBean>> children,InspectItemListener listener) {
        inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.children = children;
        this.listener = listener;
    }

    /**
     * These are callbacks to the owning screen. onItemClick receives the row's info view and done
     * mark so the caller can update them directly, together with the child position within its
     * group only.
     */
    public interface InspectItemListener {
        void onItemClick(View v, InspectSiteCheckAroundItemBean.ValueBean valueBean, TextView textView, ImageView capturedView, int pos);
        void onCaptureClick(InspectSiteCheckAroundItemBean.ValueBean valueBean);

        void onValueChanged(InspectSiteCheckAroundItemBean.ValueBean valueBean);
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildHolder holder;
        if(convertView == null) {
            convertView = inflater.inflate(2131427590, null);
            holder = new ChildHolder();
            holder.showIcon = (ImageView) convertView.findViewById(2131231627);
            holder.nameView = (TextView) convertView.findViewById(2131233023);
            holder.infoView = (TextView) convertView.findViewById(2131233151);
            holder.inputView = (EditText) convertView.findViewById(2131231253);
            holder.captureView = (ImageView) convertView.findViewById(2131231616);

            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }


        final InspectSiteCheckAroundItemBean.ValueBean child = getChild(groupPosition, childPosition);

        // the capture button is shown only when needcapture is "0"
        String needcapture = child.getNeedcapture();
        if (CommonUtils.isEmptyObject(needcapture) || !"0".equals(needcapture)) {
            holder.captureView.setVisibility(View.GONE);
        } else {
            holder.captureView.setVisibility(View.VISIBLE);
            holder.captureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCaptureClick(child);
                }
            });
        }

        String name = child.getSubitemName();
        int showState = child.getShow();
        // show works as a done flag: any value above 0 shows the mark. Zero or below uses
        // INVISIBLE, which keeps the mark's space so the row layout does not shift.
        if (showState > 0) {
            holder.showIcon.setVisibility(View.VISIBLE);
        } else {
            holder.showIcon.setVisibility(View.INVISIBLE);
        }
        String info = child.getInfo();
        if (CommonUtils.isEmptyObject(info)) {
            holder.infoView.setText("");
        } else {
            holder.infoView.setText(info);
        }


        String valueScope = child.getValueScope();
        final String inputType = child.getInputType();
        // An empty inputType or "CHOOSE" gives a read-only row showing the info text. Any other
        // value makes the field editable, where "NUM" allows digits with a decimal point and every
        // other value allows plain text.
        if (CommonUtils.isEmptyObject(inputType) || inputType.equals("CHOOSE")) {
            holder.inputView.setVisibility(View.GONE);
            holder.infoView.setVisibility(View.VISIBLE);
            holder.infoView.setText(child.getInfo() + "");
        } else {
            if ("NUM".equals(inputType)) {
                holder.inputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else {
                holder.inputView.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            holder.inputView.setVisibility(View.VISIBLE);
            holder.infoView.setVisibility(View.INVISIBLE);
            // The bean is stored in the field's tag and the watcher reads it back from there, so
            // text changes go to whichever item the row currently shows.
            holder.inputView.setTag(child);
            final String etState = child.getEtState();
            if (null != holder.inputView) {
                // etState holds text typed earlier, so a row scrolled back into view shows the
                // saved value; an empty etState gives a blank field.
                if (CommonUtils.isEmptyObject(etState)) {
                    holder.inputView.setText("");
                } else {
                    holder.inputView.setText(etState);
                }

            }

            holder.inputView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override // 编辑框的值更新，保存到字段里
                public void afterTextChanged(Editable s) {
                    // Non-empty text marks the item done and empty text clears it. For example,
                    // typing "3.5" sets show to 1 and etState to "3.5", and deleting it sets show
                    // to 0 and etState to "".
                    InspectSiteCheckAroundItemBean.ValueBean tag = (InspectSiteCheckAroundItemBean.ValueBean) holder.inputView.getTag();
                    if (!CommonUtils.isEmptyObject(s.toString())) {
                        tag.setShow(1);
                        holder.showIcon.setVisibility(View.VISIBLE);
                    } else {
                        tag.setShow(0);
                        holder.showIcon.setVisibility(View.INVISIBLE);
                    }
                    tag.setEtState(s + "");

                    if (listener != null) {
                        if (listener != null) {
                            listener.onValueChanged(tag);
                        }
                    }
                }
            });
        }

        // The row click passes the holder's info view and done mark so the listener can change
        // them for this item without a rebind.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, child,holder.infoView,holder.showIcon,childPosition);
            }
        });

        holder.nameView.setText(name);
        // Selecting the name lets it scroll if its layout uses marquee ellipsizing, which runs
        // only on selected or focused text views.
        holder.nameView.setSelected(true);
        return convertView;
    }

    static class ChildHolder {
        public TextView nameView;
        public TextView infoView;
        public EditText inputView;
        public ImageView iconView;
        public ImageView captureView;
        public ImageView showIcon;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children are indexed by group position, so children needs at least one list per group or
        // this call throws IndexOutOfBoundsException.
        return children.get(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public InspectSiteCheckAroundItemBean.ValueBean getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        if(convertView == null) {
            convertView = inflater.inflate(2131427593, null);
            holder = new GroupHolder();
            holder.titleView = (TextView) convertView.findViewById(2131232634);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        if(isExpanded) {
            holder.arrowView.setImageResource(R.drawable.icon_more_up_n);
        } else {
            holder.arrowView.setImageResource(R.drawable.icon_more_down_n);
        }
        String name = groups.get(groupPosition);
        holder.titleView.setText(name);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class GroupHolder {
        public TextView titleView;
        public ImageView arrowView;
    }


}
