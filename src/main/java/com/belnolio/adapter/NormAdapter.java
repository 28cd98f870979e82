package com.belnolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnolio.common.util.ViewFinder;
import com.belnolio.obj.LowDetailObj;

import java.util.List;

/**
 * The type, set only in the constructor, picks the column mapping for every row. Only "C51" and
 * "52" fill the row; any other type leaves the inflated or recycled text as it was.
 */
public class NormAdapter extends BaseAdapter
{
  private Context context;
  private List<LowDetailObj.ValueBean.NormsBean> norms;
  private String type;

  public NormAdapter(Context paramContext, List<LowDetailObj.ValueBean.NormsBean> paramList, String paramString)
  {
    this.context = paramContext;
    this.norms = paramList;
    this.type = paramString;
  }

  public int getCount()
  {
    return this.norms.size();
  }

  public Object getItem(int paramInt)
  {
    return this.norms.get(paramInt);
  }

  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    NormViewHolder localNormViewHolder;
    if (paramView == null)
    {
      localNormViewHolder = new NormViewHolder();
      paramView = LayoutInflater.from(this.context).inflate(2131427695, null);
      localNormViewHolder.nameText = ((TextView)ViewFinder.find(paramView, 2131233031));
      localNormViewHolder.replyText = ((TextView)ViewFinder.find(paramView, 2131233032));
      localNormViewHolder.standardText = ((TextView)ViewFinder.find(paramView, 2131233033));
      localNormViewHolder.originalText = ((TextView)ViewFinder.find(paramView, 2131233034));
      localNormViewHolder.statusText = ((TextView)ViewFinder.find(paramView, 2131233035));
      localNormViewHolder.unitText = ((TextView)ViewFinder.find(paramView, 2131233036));
      paramView.setTag(localNormViewHolder);
    }
    else
    {
      localNormViewHolder = (NormViewHolder)paramView.getTag();
    }

    // "C51" shows each field in its own column, including the unit.
    if ("C51".equals(this.type)) {
      localNormViewHolder.nameText.setText(this.norms.get(paramInt).getNORM_NAME());
      localNormViewHolder.replyText.setText(this.norms.get(paramInt).getNORM_REPLY());
      localNormViewHolder.standardText.setText(this.norms.get(paramInt).getSTANDARD());
      localNormViewHolder.originalText.setText(this.norms.get(paramInt).getNORM_ORIGINAL());
      localNormViewHolder.statusText.setText(this.norms.get(paramInt).getSTATUS());
      localNormViewHolder.unitText.setText(this.norms.get(paramInt).getNORM_UNIT());
    } else if ("52".equals(this.type)) {
      localNormViewHolder.nameText.setText(this.norms.get(paramInt).getNORM_NAME());
      localNormViewHolder.replyText.setText("次");
      localNormViewHolder.standardText.setText(this.norms.get(paramInt).getNORM_ORIGINAL());
      localNormViewHolder.originalText.setText(this.norms.get(paramInt).getNORM_REPLY());
      localNormViewHolder.statusText.setText(this.norms.get(paramInt).getBACKVALUE());
      localNormViewHolder.unitText.setVisibility(View.GONE);
    }
    return paramView;
  }

  class NormViewHolder
  {
    TextView nameText;
    TextView replyText;
    TextView standardText;
    TextView originalText;
    TextView statusText;
    TextView unitText;

    NormViewHolder()
    {
    }
  }
}
