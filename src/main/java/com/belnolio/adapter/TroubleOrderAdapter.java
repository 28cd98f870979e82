/*
 * Renders a list of work orders whose items may be TroubleYesDoObj or TroubleUnDoObj. For each row
 * it chooses between two layouts: a normal one with a status icon, tags and labeled dates, and an
 * alternate one with an address and a tappable phone number. Both item types go through
 * near-identical branches, where a work order type of "002_2" picks the alternate layout and any
 * other value the normal one. The adapter is itself the click listener for the phone views:
 * binding stores the number as a view tag, and onClick reads it back to dial. Comma-separated tag
 * names become small tag views inside a FlexboxLayout.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.belnolio.R;
import com.belnolio.common.AppUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.obj.TroubleUnDo;
import com.belnolio.obj.TroubleYesDo;

import java.util.List;

/**
 * 故障工单列表适配器
 */
public class TroubleOrderAdapter<T> extends BaseListAdapter<T> implements View.OnClickListener {

    /**
     * Kept in its own field so that onClick can pass it to the dialer helper.
     */
    private Context mContext;

    public TroubleOrderAdapter(Context context, List<T> items) {
        super(context, items);
        this.mContext = context;
    }

    /**
     * Holds the views of both layouts; each bind shows one layout and hides the other, so a
     * recycled row can switch between them.
     */
    static class TroubleViewHolder {
        TextView codeText;
        ImageView statusIcon;
        TextView statusText;
        TextView taskNameText;
        TextView taskTypeText;
        TextView createDateText;
        TextView deadlineText;
        FlexboxLayout tagContainer;
        TextView workCodeText;
        TextView taskNameAltText;
        TextView taskTypeAltText;
        TextView addressText;
        TextView phoneText;
        TextView createDateAltText;
        TextView deadlineAltText;
        RelativeLayout normalLayout;
        RelativeLayout alternateLayout;
    }

    /**
     * Inflates one tag chip without attaching it, so that the caller adds it to the flex container
     * itself.
     */
    private View createTagView(String tag) {
        View tagView = LayoutInflater.from(context).inflate(R.layout.view_tag_des, null, false);
        TextView tagTextView = tagView.findViewById(R.id.tv_titile);
        tagTextView.setText(tag);
        return tagView;
    }

    /**
     * Maps the five known state labels to icons. Any other state, including null, gives 0, which
     * setBackgroundResource treats as removing the background.
     */
    int statusIconRes(String state) {
        if ("待签收".equals(state)) {
            return R.mipmap.ic_wait_sign;
        } else if ("待回单".equals(state)) {
            return R.mipmap.ic_wait_response;
        } else if ("待审核".equals(state)) {
            return R.mipmap.ic_wait_audit;
        } else if ("延期待回单".equals(state)) {
            return R.mipmap.ic_wait_delay_response;
        } else if ("签收".equals(state)) {
            return R.mipmap.ic_sign;
        }
        return 0;
    }

    /**
     * Decides from the list's first item, not from the row being bound: the state is mapped to an
     * icon only when that item's task type text is "故障工单", and otherwise 0 is returned. It is
     * called only from getView, so the list is non-empty.
     */
    private int resolveStatusIcon(String state) {
        int iconRes = 0;
        if (items.get(0) instanceof TroubleYesDo.TroubleYesDoObj) {
            if ("故障工单".equals(((TroubleYesDo.TroubleYesDoObj) items.get(0)).getTasktypedis())) {
                iconRes = statusIconRes(state);
            }
        } else {
            if ("故障工单".equals(((TroubleUnDo.TroubleUnDoObj) items.get(0)).getTasktypedis())) {
                iconRes = statusIconRes(state);
            }
        }
        return iconRes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TroubleViewHolder holder;
        View rowView;
        boolean isYesDo;

        // A new row is inflated and its views are cached in a holder kept as the view's tag; a
        // recycled row reuses both, so each bind below must set visibility and text afresh.
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.adapter_trouble_order_list, null);
            holder = new TroubleViewHolder();
            holder.codeText = rowView.findViewById(R.id.tv_taskcode);
            holder.statusIcon = rowView.findViewById(R.id.iv_icon);
            holder.statusText = rowView.findViewById(R.id.tv_proinsttaskstate);
            holder.taskNameText = rowView.findViewById(R.id.tv_taskname);
            holder.taskTypeText = rowView.findViewById(R.id.tv_tasktypedis);
            holder.createDateText = rowView.findViewById(R.id.tv_createdatedis);
            holder.deadlineText = rowView.findViewById(R.id.tv_taskdate);
            holder.tagContainer = rowView.findViewById(R.id.flexboxlayout_trouble);
            holder.workCodeText = rowView.findViewById(R.id.tv_workordercode);
            holder.taskNameAltText = rowView.findViewById(R.id.tv_taskname_2);
            holder.taskTypeAltText = rowView.findViewById(R.id.tv_tasktype_2);
            holder.addressText = rowView.findViewById(R.id.tv_installaddress);
            holder.phoneText = rowView.findViewById(R.id.tv_phone);
            holder.createDateAltText = rowView.findViewById(R.id.tv_createdatedis_2);
            holder.deadlineAltText = rowView.findViewById(R.id.tv_taskdate_2);
            holder.normalLayout = rowView.findViewById(R.id.ll_normal);
            holder.alternateLayout = rowView.findViewById(R.id.rl_workorder);
            rowView.setTag(holder);
        } else {
            holder = (TroubleViewHolder) convertView.getTag();
            rowView = convertView;
        }

        // The concrete class of each item picks the branch; any item that is not a TroubleYesDoObj
        // is cast to TroubleUnDoObj.
        isYesDo = items.get(position) instanceof TroubleYesDo.TroubleYesDoObj;
        // Stays null on the alternate-layout path, which makes the tag container hide further
        // down.
        String tagStr = null;

        if (isYesDo) {
            TroubleYesDo.TroubleYesDoObj dataItem = (TroubleYesDo.TroubleYesDoObj) items.get(position);

            // The alternate layout hides the normal layout and also the status text and icon,
            // which are set separately from it, and then fills the work order and contact fields.
            if ("002_2".equals(dataItem.getWorkordertype())) {
                holder.normalLayout.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.GONE);
                holder.alternateLayout.setVisibility(View.VISIBLE);
                holder.workCodeText.setText("工单编号：" + dataItem.getTaskcode());
                holder.taskNameAltText.setText(dataItem.taskname);
                holder.taskTypeAltText.setText("工单类别：" + dataItem.tasktypedis);
                holder.createDateAltText.setText("派发时间：" + dataItem.createdatedis);
                holder.deadlineAltText.setText("处理时限：" + dataItem.taskdate);
                holder.addressText.setText("用户地址：" + CommonUtils2.nullToEmpty(dataItem.installaddress));
                // Html.fromHtml renders the font tag so that only the number appears in the given
                // color.
                holder.phoneText.setText(Html.fromHtml("用户联系方式：" + "<font color='#188bec'>" + CommonUtils2.nullToEmpty(dataItem.phone) + "</font>"));
                // The number is stored under R.id.tag_phone so that the single shared onClick
                // knows which row's number to dial.
                holder.phoneText.setTag(R.id.tag_phone, CommonUtils2.nullToEmpty(dataItem.phone));
                holder.phoneText.setOnClickListener(this);
            } else {
                holder.alternateLayout.setVisibility(View.GONE);
                holder.normalLayout.setVisibility(View.VISIBLE);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusIcon.setVisibility(View.VISIBLE);
                // In the normal layout the tag names, the state icon and the state text are
                // filled, and the labels for code and deadline depend on the task type.
                tagStr = CommonUtils2.nullToEmpty(dataItem.tagname);
                holder.statusIcon.setBackgroundResource(resolveStatusIcon(dataItem.proinsttaskstate));
                holder.statusText.setText(dataItem.proinsttaskstate);
                holder.taskNameText.setText(dataItem.taskname);
                holder.taskTypeText.setText("工单类别：" + dataItem.tasktypedis);
                holder.createDateText.setText("派发时间：" + dataItem.createdatedis);
                // "月度考核" rows show taskcode under a total-score label and taskdate as a month.
                // "考核结果上报" rows keep the work order number but also show a month, and every other
                // type shows a completion deadline.
                if ("月度考核".equals(dataItem.tasktypedis)) {
                    holder.codeText.setText("考核总分：" + dataItem.taskcode);
                    holder.deadlineText.setText("考核月份：" + dataItem.taskdate);
                } else if ("考核结果上报".equals(dataItem.tasktypedis)) {
                    holder.codeText.setText("工单编号：" + dataItem.taskcode);
                    holder.deadlineText.setText("考核月份：" + dataItem.taskdate);
                } else {
                    holder.codeText.setText("工单编号：" + dataItem.taskcode);
                    holder.deadlineText.setText("完成时限：" + dataItem.taskdate);
                }
            }
        } else {
            // Mirrors the branch above for TroubleUnDoObj items, but its normal layout has only
            // the "月度考核" special case, so a "考核结果上报" row here gets the deadline label.
            TroubleUnDo.TroubleUnDoObj dataItem = (TroubleUnDo.TroubleUnDoObj) items.get(position);

            if ("002_2".equals(dataItem.getWorkordertype())) {
                holder.normalLayout.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.GONE);
                holder.alternateLayout.setVisibility(View.VISIBLE);
                holder.workCodeText.setText("工单编号：" + dataItem.getTaskcode());
                holder.taskNameAltText.setText(dataItem.taskname);
                holder.taskTypeAltText.setText("工单类别：" + dataItem.tasktypedis);
                holder.createDateAltText.setText("派发时间：" + dataItem.createdatedis);
                holder.deadlineAltText.setText("处理时限：" + dataItem.taskdate);
                holder.addressText.setText("用户地址：" + CommonUtils2.nullToEmpty(dataItem.installaddress));
                holder.phoneText.setText(Html.fromHtml("用户联系方式：" + "<font color='#188bec'>" + CommonUtils2.nullToEmpty(dataItem.phone) + "</font>"));
                holder.phoneText.setTag(R.id.tag_phone, CommonUtils2.nullToEmpty(dataItem.phone));
                holder.phoneText.setOnClickListener(this);
            } else {
                holder.alternateLayout.setVisibility(View.GONE);
                holder.normalLayout.setVisibility(View.VISIBLE);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusIcon.setVisibility(View.VISIBLE);
                tagStr = CommonUtils2.nullToEmpty(dataItem.tagname);
                holder.statusIcon.setBackgroundResource(resolveStatusIcon(dataItem.proinsttaskstate));
                holder.statusText.setText(dataItem.proinsttaskstate);
                holder.taskNameText.setText(dataItem.taskname);
                holder.taskTypeText.setText("工单类别：" + dataItem.tasktypedis);
                holder.createDateText.setText("派发时间：" + dataItem.createdatedis);
                if ("月度考核".equals(dataItem.tasktypedis)) {
                    holder.codeText.setText("考核总分：" + dataItem.taskcode);
                    holder.deadlineText.setText("考核月份：" + dataItem.taskdate);
                } else {
                    holder.codeText.setText("工单编号：" + dataItem.taskcode);
                    holder.deadlineText.setText("完成时限：" + dataItem.taskdate);
                }
            }
        }

        // An empty or null tagStr hides the container. Otherwise the chips left by a recycled row
        // are removed first, then the string is split on commas with empty pieces skipped; for
        // example "A,,B" gives two chips, A and B.
        if (TextUtils.isEmpty(tagStr)) {
            holder.tagContainer.setVisibility(View.GONE);
        } else {
            holder.tagContainer.setVisibility(View.VISIBLE);
            holder.tagContainer.removeAllViews();
            String[] tagArray = tagStr.split(",");
            for (String tag : tagArray) {
                if (!TextUtils.isEmpty(tag)) {
                    holder.tagContainer.addView(createTagView(tag));
                }
            }
        }

        return rowView;
    }

    /**
     * Only the phone view is handled: the number comes from the tag set at bind time, and dialing
     * is skipped when it is empty.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_phone) {
            String phoneStr = (String) view.getTag(R.id.tag_phone);
            if (!CommonUtils2.isNullOrEmpty((CharSequence) phoneStr)) {
                AppUtils.IntentUtils.dialNumber(mContext, phoneStr);
            }
        }
    }
}
