/*
 * Lists work orders, completed or pending, and draws each one in one of two row layouts chosen by
 * its work order type. Type "002_2" rows show a detail layout with code, name, category, dispatch
 * time and deadline; completed orders also show an address and a phone number that can be tapped.
 * All other rows show a summary layout whose code and date labels depend on the task category. The
 * adapter is also the phone view's click listener: getView stores the number in a view tag, and
 * onClick reads it back to dial. Every entry must be one of the two order classes; anything else
 * fails the cast to the pending class.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnolio.common.CommonUtils2;
import com.belnolio.common.util.IntentUtils;
import com.belnolio.obj.TroubleNewUnDo;
import com.belnolio.obj.TroubleYesDo;

import java.util.List;
import com.belnolio.R;

public class TroubleAdapter<T> extends BaseListAdapter<T>
        implements View.OnClickListener
{
  public TroubleAdapter(Context context, List<T> items)
  {
    super(context, items);
  }

  /**
   * Looks only at the first item, so whether any row gets a status icon depends on the list's
   * first order. The state is mapped only when that order carries the fault-order category
   * ("故障工单"); otherwise the result is 0. Needs a non-empty list, which always holds when getView
   * calls it.
   */
  private int getStatusIcon(String state)
  {
    if ((this.items.get(0) instanceof TroubleYesDo.TroubleYesDoObj)) {
      if ("故障工单".equals(((TroubleYesDo.TroubleYesDoObj)this.items.get(0)).getTasktypedis()))
        return mapStatusIcon(state);
    }
    else if ("故障工单".equals(((TroubleNewUnDo.TroubleUnDoObj)this.items.get(0)).TASKTYPEDIS))
    {
      return mapStatusIcon(state);
    }
    return 0;
  }

  /**
   * Maps the five known task states to drawables and returns 0 for any other or null state.
   * Passing 0 to setBackgroundResource clears the background.
   */
  int mapStatusIcon(String type) {
    if ("待签收".equals(type))
      return R.drawable.icon_sign;
    if ("待回单".equals(type))
      return R.drawable.icon_receipt;
    if("待审核".equals(type))
      return R.drawable.icon_check;
    if ("延期待回单".equals(type))
      return R.drawable.icon_delay;
    if("签收".equals(type))
      return R.drawable.icon_file;
    return 0;
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    TroubleViewHolder holder;
    if (view == null) {
      view = this.inflater.inflate(2131427629, null);
      holder = new TroubleViewHolder();
      holder.codeText = (TextView)view.findViewById(2131232083);
      holder.statusIcon = (ImageView)view.findViewById(2131232557);
      holder.stateText = (TextView)view.findViewById(2131232556);
      holder.nameText = (TextView)view.findViewById(2131232796);
      holder.typeText = (TextView)view.findViewById(2131233277);
      holder.createTimeText = (TextView)view.findViewById(2131232496);
      holder.dateText = (TextView)view.findViewById(2131230906);
      holder.orderCodeText = (TextView)view.findViewById(2131233051);
      holder.taskNameText = (TextView)view.findViewById(2131233053);
      holder.typeDetailText = (TextView)view.findViewById(2131233193);
      holder.addressText = (TextView)view.findViewById(2131232833);
      holder.phoneText = (TextView)view.findViewById(2131232906);
      holder.createTimeDetailText = (TextView)view.findViewById(2131233145);
      holder.deadlineText = (TextView)view.findViewById(2131233164);
      holder.normalLayout = (RelativeLayout)view.findViewById(2131232415);
      holder.specialLayout = (RelativeLayout)view.findViewById(2131232399);
      view.setTag(holder);
    } else {
      holder = (TroubleViewHolder)view.getTag();
    }

    String workorderType;
    int iconRes;

    // Completed orders expose lowercase fields and getters, and pending orders expose uppercase
    // fields. Each branch reads the same kind of data through a different class.
    if ((this.items.get(position) instanceof TroubleYesDo.TroubleYesDoObj)) {
      TroubleYesDo.TroubleYesDoObj doneOrder = (TroubleYesDo.TroubleYesDoObj)this.items.get(position);
      workorderType = doneOrder.getWorkordertype();
      if ("002_2".equals(workorderType)) {
        // Both layouts' visibility is set in every branch because rows are recycled. Without this,
        // a row last used for the other layout would show the wrong one.
        holder.normalLayout.setVisibility(View.GONE);
        holder.stateText.setVisibility(View.GONE);
        holder.statusIcon.setVisibility(View.GONE);
        holder.specialLayout.setVisibility(View.VISIBLE);
        holder.orderCodeText.setText("工单编号：" + doneOrder.getTaskcode());
        holder.taskNameText.setText(doneOrder.taskname);
        holder.typeDetailText.setText("工单类别：" + doneOrder.tasktypedis);
        holder.createTimeDetailText.setText("派发时间：" + doneOrder.createdatedis);
        holder.deadlineText.setText("处理时限：" + doneOrder.taskdate);
        holder.addressText.setText("用户地址：" + CommonUtils2.nullToEmpty(doneOrder.installaddress));
        // The number is passed through nullToEmpty both here and in the tag, so the number dialled
        // matches the number shown.
        holder.phoneText.setText(Html.fromHtml("用户联系方式：<font color='#188bec'>" + CommonUtils2.nullToEmpty(doneOrder.phone) + "</font>"));
        // The number is kept in the tag under a key id, so onClick can dial it without knowing the
        // row's position.
        holder.phoneText.setTag(2131231195, CommonUtils2.nullToEmpty(doneOrder.phone));
        holder.phoneText.setOnClickListener(this);
      } else {
        holder.specialLayout.setVisibility(View.GONE);
        holder.normalLayout.setVisibility(View.VISIBLE);
        holder.stateText.setVisibility(View.GONE);
        holder.statusIcon.setVisibility(View.GONE);
        // For example, state "待回单" yields icon_receipt when the first item is a fault order; with
        // any other first item the result is 0.
        iconRes = getStatusIcon(doneOrder.proinsttaskstate);
        holder.statusIcon.setBackgroundResource(iconRes);
        // 待签收 待回单  待审核 延期待回单
        holder.stateText.setText(doneOrder.proinsttaskstate);
        holder.nameText.setText(doneOrder.taskname);
        holder.typeText.setText("工单类别：" + doneOrder.tasktypedis);
        holder.createTimeText.setText("派发时间：" + doneOrder.createdatedis);
        // The category picks the labels. A monthly assessment shows the task code as the total
        // score and the date as the month. A result report keeps the order number but shows the
        // month. All others show the order number with a completion deadline.
        if ("月度考核".equals(doneOrder.tasktypedis)) {
          holder.codeText.setText("考核总分：" +  doneOrder.taskcode);
          holder.dateText.setText("考核月份：" + doneOrder.taskdate);
        } else if ("考核结果上报".equals(doneOrder.tasktypedis)) {
          holder.codeText.setText("工单编号：" + doneOrder.taskcode);
          holder.dateText.setText("考核月份：" + doneOrder.taskdate);
        } else {
          holder.codeText.setText("工单编号：" + doneOrder.taskcode);
          holder.dateText.setText("完成时限：" + doneOrder.taskdate);
        }
      }

    }
    else
    {
      TroubleNewUnDo.TroubleUnDoObj undoneOrder = (TroubleNewUnDo.TroubleUnDoObj)this.items.get(position);
      workorderType = undoneOrder.WORKORDERTYPE;

      if ("002_2".equals(workorderType)) {
        holder.normalLayout.setVisibility(View.GONE);
        holder.stateText.setVisibility(View.GONE);
        holder.statusIcon.setVisibility(View.GONE);
        holder.specialLayout.setVisibility(View.VISIBLE);
        holder.orderCodeText.setText("工单编号：" + undoneOrder.TASK_CODE);
        holder.taskNameText.setText(undoneOrder.TASKNAME);
        holder.typeDetailText.setText("工单类别：" + undoneOrder.TASKTYPEDIS);
        holder.createTimeDetailText.setText("派发时间：" + undoneOrder.CREATEDATEDIS);
        holder.deadlineText.setText("处理时限：" + undoneOrder.TASKDATE);
        holder.phoneText.setOnClickListener(this);
      } else {
        holder.specialLayout.setVisibility(View.GONE);
        holder.normalLayout.setVisibility(View.VISIBLE);
        holder.stateText.setVisibility(View.GONE);
        holder.statusIcon.setVisibility(View.GONE);
        iconRes = getStatusIcon(undoneOrder.PROINSTTASKSTATE);
        holder.statusIcon.setBackgroundResource(iconRes);
        // 待签收 待回单  待审核 延期待回单
        holder.stateText.setText(undoneOrder.PROINSTTASKSTATE);
        holder.nameText.setText(undoneOrder.TASKNAME);
        holder.typeText.setText("工单类别：" + undoneOrder.TASKTYPEDIS);
        holder.createTimeText.setText("派发时间：" + undoneOrder.CREATEDATEDIS);
        // Pending orders have no separate result-report case. Any category other than monthly
        // assessment shows the order number and a completion deadline.
        if ("月度考核".equals(undoneOrder.TASKTYPEDIS)) {
          holder.codeText.setText("考核总分：" +  undoneOrder.TASK_CODE);
          holder.dateText.setText("考核月份：" + undoneOrder.TASKDATE);
        } else {
          holder.codeText.setText("工单编号：" + undoneOrder.TASK_CODE);
          holder.dateText.setText("完成时限：" + undoneOrder.TASKDATE);
        }
      }
    }
    return view;
  }

  public void onClick(View view)
  {
    // The id check limits dialling to clicks from the phone view. The number comes from the tag
    // set in getView, and a null or empty value dials nothing.
    if (view.getId() == 2131232906)
    {
      String number = (String)view.getTag(2131231195);
      if (!CommonUtils2.isNullOrEmpty(number))
        IntentUtils.dialNumber(this.context, number);
    }
  }

  /**
   * Holds each child view found once at inflation, so drawing a recycled row only sets text and
   * visibility.
   */
  static class TroubleViewHolder
  {
    TextView codeText;
    TextView stateText;
    ImageView statusIcon;
    TextView nameText;
    TextView typeText;
    TextView createTimeText;
    TextView dateText;
    TextView orderCodeText;
    RelativeLayout normalLayout;
    RelativeLayout specialLayout;
    TextView taskNameText;
    TextView typeDetailText;
    TextView addressText;
    TextView phoneText;
    TextView createTimeDetailText;
    TextView deadlineText;

  }
}
