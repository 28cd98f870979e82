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

/**
 * Holds either TroubleYesDoObj or TroubleUnDoObj rows; getView casts any row that is not a
 * TroubleYesDoObj to TroubleUnDoObj.
 */
public class TroubleAdapter<T> extends BaseListAdapter<T>
        implements View.OnClickListener
{
  private Context context5;

  public TroubleAdapter(Context paramContext, List<T> paramList)
  {
    super(paramContext, paramList);
    this.context5 = paramContext;
  }

  /**
   * Looks only at the first row, so the whole list must be one kind and one task type. It returns
   * 0 unless that type is "故障工单". It is only called from getView, so the list has at least one
   * row.
   */
  private int getStatusIcon(String paramString)
  {
    if ((this.items.get(0) instanceof TroubleYesDo.TroubleYesDoObj)) {
      if ("故障工单".equals(((TroubleYesDo.TroubleYesDoObj)this.items.get(0)).getTasktypedis()))
        return mapStatusIcon(paramString);
    }
    else if ("故障工单".equals(((TroubleNewUnDo.TroubleUnDoObj)this.items.get(0)).TASKTYPEDIS))
    {
      return mapStatusIcon(paramString);
    }
    return 0;
  }

  /**
   * Maps a state label to a drawable id. An unknown label or null gives 0, which
   * setBackgroundResource treats as "no background".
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
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    TroubleViewHolder localTroubleViewHolder;
    if (paramView == null) {
      paramView = this.inflater.inflate(2131427629, null);
      localTroubleViewHolder = new TroubleViewHolder();
      localTroubleViewHolder.codeText = (TextView)paramView.findViewById(2131232083);
      localTroubleViewHolder.statusIcon = (ImageView)paramView.findViewById(2131232557);
      localTroubleViewHolder.stateText = (TextView)paramView.findViewById(2131232556);
      localTroubleViewHolder.nameText = (TextView)paramView.findViewById(2131232796);
      localTroubleViewHolder.typeText = (TextView)paramView.findViewById(2131233277);
      localTroubleViewHolder.createTimeText = (TextView)paramView.findViewById(2131232496);
      localTroubleViewHolder.dateText = (TextView)paramView.findViewById(2131230906);
      localTroubleViewHolder.orderCodeText = (TextView)paramView.findViewById(2131233051);
      localTroubleViewHolder.taskNameText = (TextView)paramView.findViewById(2131233053);
      localTroubleViewHolder.typeDetailText = (TextView)paramView.findViewById(2131233193);
      localTroubleViewHolder.addressText = (TextView)paramView.findViewById(2131232833);
      localTroubleViewHolder.phoneText = (TextView)paramView.findViewById(2131232906);
      localTroubleViewHolder.createTimeDetailText = (TextView)paramView.findViewById(2131233145);
      localTroubleViewHolder.deadlineText = (TextView)paramView.findViewById(2131233164);
      localTroubleViewHolder.normalLayout = (RelativeLayout)paramView.findViewById(2131232415);
      localTroubleViewHolder.specialLayout = (RelativeLayout)paramView.findViewById(2131232399);
      paramView.setTag(localTroubleViewHolder);
    } else {
      localTroubleViewHolder = (TroubleViewHolder)paramView.getTag();
    }

    String workorderType;
    int setBackground;

    // Each branch sets the visibility of both layouts, the state text and the icon, because
    // holders are recycled. A view reused from a "002_2" row would otherwise keep normalLayout
    // hidden.
    if ((this.items.get(paramInt) instanceof TroubleYesDo.TroubleYesDoObj)) {
      TroubleYesDo.TroubleYesDoObj localDoObj = (TroubleYesDo.TroubleYesDoObj)this.items.get(paramInt);
      workorderType = localDoObj.getWorkordertype();
      // "002_2" orders use the detailed layout with address and a tappable phone number instead of
      // the normal summary.
      if ("002_2".equals(workorderType)) {
        localTroubleViewHolder.normalLayout.setVisibility(View.GONE);
        localTroubleViewHolder.stateText.setVisibility(View.GONE);
        localTroubleViewHolder.statusIcon.setVisibility(View.GONE);
        localTroubleViewHolder.specialLayout.setVisibility(View.VISIBLE);
        localTroubleViewHolder.orderCodeText.setText("工单编号：" + localDoObj.getTaskcode());
        localTroubleViewHolder.taskNameText.setText(localDoObj.taskname);
        localTroubleViewHolder.typeDetailText.setText("工单类别：" + localDoObj.tasktypedis);
        localTroubleViewHolder.createTimeDetailText.setText("派发时间：" + localDoObj.createdatedis);
        localTroubleViewHolder.deadlineText.setText("处理时限：" + localDoObj.taskdate);
        localTroubleViewHolder.addressText.setText("用户地址：" + CommonUtils2.nullToEmpty(localDoObj.installaddress));
        // The number is passed through nullToEmpty both here and in the tag, so the number dialled
        // matches the number shown.
        localTroubleViewHolder.phoneText.setText(Html.fromHtml("用户联系方式：<font color='#188bec'>" + CommonUtils2.nullToEmpty(localDoObj.phone) + "</font>"));
        // The number is stored under a key id so onClick can read it from the view alone, without
        // looking up the row.
        localTroubleViewHolder.phoneText.setTag(2131231195, CommonUtils2.nullToEmpty(localDoObj.phone));
        localTroubleViewHolder.phoneText.setOnClickListener(this);
      } else {
        localTroubleViewHolder.specialLayout.setVisibility(View.GONE);
        localTroubleViewHolder.normalLayout.setVisibility(View.VISIBLE);
        localTroubleViewHolder.stateText.setVisibility(View.GONE);
        localTroubleViewHolder.statusIcon.setVisibility(View.GONE);
        setBackground = getStatusIcon(localDoObj.proinsttaskstate);
        localTroubleViewHolder.statusIcon.setBackgroundResource(setBackground);
        // 待签收 待回单  待审核 延期待回单
        localTroubleViewHolder.stateText.setText(localDoObj.proinsttaskstate);
        localTroubleViewHolder.nameText.setText(localDoObj.taskname);
        localTroubleViewHolder.typeText.setText("工单类别：" + localDoObj.tasktypedis);
        localTroubleViewHolder.createTimeText.setText("派发时间：" + localDoObj.createdatedis);
        // For "月度考核" the code field holds a total score and the date a month. "考核结果上报" keeps the
        // order-number label but also shows a month.
        if ("月度考核".equals(localDoObj.tasktypedis)) {
          localTroubleViewHolder.codeText.setText("考核总分：" +  localDoObj.taskcode);
          localTroubleViewHolder.dateText.setText("考核月份：" + localDoObj.taskdate);
        } else if ("考核结果上报".equals(localDoObj.tasktypedis)) {
          localTroubleViewHolder.codeText.setText("工单编号：" + localDoObj.taskcode);
          localTroubleViewHolder.dateText.setText("考核月份：" + localDoObj.taskdate);
        } else {
          localTroubleViewHolder.codeText.setText("工单编号：" + localDoObj.taskcode);
          localTroubleViewHolder.dateText.setText("完成时限：" + localDoObj.taskdate);
        }
      }

    }
    else
    {
      TroubleNewUnDo.TroubleUnDoObj localNewUnDo = (TroubleNewUnDo.TroubleUnDoObj)this.items.get(paramInt);
      workorderType = localNewUnDo.WORKORDERTYPE;

      if ("002_2".equals(workorderType)) {
        localTroubleViewHolder.normalLayout.setVisibility(View.GONE);
        localTroubleViewHolder.stateText.setVisibility(View.GONE);
        localTroubleViewHolder.statusIcon.setVisibility(View.GONE);
        localTroubleViewHolder.specialLayout.setVisibility(View.VISIBLE);
        localTroubleViewHolder.orderCodeText.setText("工单编号：" + localNewUnDo.TASK_CODE);
        localTroubleViewHolder.taskNameText.setText(localNewUnDo.TASKNAME);
        localTroubleViewHolder.typeDetailText.setText("工单类别：" + localNewUnDo.TASKTYPEDIS);
        localTroubleViewHolder.createTimeDetailText.setText("派发时间：" + localNewUnDo.CREATEDATEDIS);
        localTroubleViewHolder.deadlineText.setText("处理时限：" + localNewUnDo.TASKDATE);
        localTroubleViewHolder.phoneText.setOnClickListener(this);
      } else {
        localTroubleViewHolder.specialLayout.setVisibility(View.GONE);
        localTroubleViewHolder.normalLayout.setVisibility(View.VISIBLE);
        localTroubleViewHolder.stateText.setVisibility(View.GONE);
        localTroubleViewHolder.statusIcon.setVisibility(View.GONE);
        setBackground = getStatusIcon(localNewUnDo.PROINSTTASKSTATE);
        localTroubleViewHolder.statusIcon.setBackgroundResource(setBackground);
        // 待签收 待回单  待审核 延期待回单
        localTroubleViewHolder.stateText.setText(localNewUnDo.PROINSTTASKSTATE);
        localTroubleViewHolder.nameText.setText(localNewUnDo.TASKNAME);
        localTroubleViewHolder.typeText.setText("工单类别：" + localNewUnDo.TASKTYPEDIS);
        localTroubleViewHolder.createTimeText.setText("派发时间：" + localNewUnDo.CREATEDATEDIS);
        // This branch has no separate "考核结果上报" case, so such rows get the deadline label.
        if ("月度考核".equals(localNewUnDo.TASKTYPEDIS)) {
          localTroubleViewHolder.codeText.setText("考核总分：" +  localNewUnDo.TASK_CODE);
          localTroubleViewHolder.dateText.setText("考核月份：" + localNewUnDo.TASKDATE);
        } else {
          localTroubleViewHolder.codeText.setText("工单编号：" + localNewUnDo.TASK_CODE);
          localTroubleViewHolder.dateText.setText("完成时限：" + localNewUnDo.TASKDATE);
        }
      }
    }
    return paramView;
  }

  /**
   * Reacts only to the phone view. A missing or empty tag dials nothing.
   */
  public void onClick(View paramView)
  {
    if (paramView.getId() == 2131232906)
    {
      String str = (String)paramView.getTag(2131231195);
      if (!CommonUtils2.isNullOrEmpty(str))
        IntentUtils.dialNumber(this.context5, str);
    }
  }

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
