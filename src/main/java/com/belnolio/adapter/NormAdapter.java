/*
 * Lists the norms of a detail record, one row of six text fields for each norm. The type given at
 * construction decides which norm value fills which field. Views are inflated once and kept in a
 * holder in the row's tag, and later calls only set text again. For "C51" each field shows its
 * matching value. For "52" several columns show other values and the unit column is hidden.
 */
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

public class NormAdapter extends BaseAdapter
{
  private Context context;
  private List<LowDetailObj.ValueBean.NormsBean> norms;
  /**
   * Compared by exact string. Any value other than "C51" or "52" leaves each row's text as the
   * layout or a recycled row had it.
   */
  private String type;

  public NormAdapter(Context context, List<LowDetailObj.ValueBean.NormsBean> norms, String type)
  {
    this.context = context;
    this.norms = norms;
    this.type = type;
  }

  public int getCount()
  {
    return this.norms.size();
  }

  public Object getItem(int position)
  {
    return this.norms.get(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View view, ViewGroup parent)
  {
    NormViewHolder holder;
    if (view == null)
    {
      holder = new NormViewHolder();
      view = LayoutInflater.from(this.context).inflate(2131427695, null);
      holder.nameText = ((TextView)ViewFinder.find(view, 2131233031));
      holder.replyText = ((TextView)ViewFinder.find(view, 2131233032));
      holder.standardText = ((TextView)ViewFinder.find(view, 2131233033));
      holder.originalText = ((TextView)ViewFinder.find(view, 2131233034));
      holder.statusText = ((TextView)ViewFinder.find(view, 2131233035));
      holder.unitText = ((TextView)ViewFinder.find(view, 2131233036));
      view.setTag(holder);
    }
    else
    {
      holder = (NormViewHolder)view.getTag();
    }

    if ("C51".equals(this.type)) {
      holder.nameText.setText(this.norms.get(position).getNORM_NAME());
      holder.replyText.setText(this.norms.get(position).getNORM_REPLY());
      holder.standardText.setText(this.norms.get(position).getSTANDARD());
      holder.originalText.setText(this.norms.get(position).getNORM_ORIGINAL());
      holder.statusText.setText(this.norms.get(position).getSTATUS());
      holder.unitText.setText(this.norms.get(position).getNORM_UNIT());
    } else if ("52".equals(this.type)) {
      holder.nameText.setText(this.norms.get(position).getNORM_NAME());
      holder.replyText.setText("次");
      holder.standardText.setText(this.norms.get(position).getNORM_ORIGINAL());
      holder.originalText.setText(this.norms.get(position).getNORM_REPLY());
      holder.statusText.setText(this.norms.get(position).getBACKVALUE());
      holder.unitText.setVisibility(View.GONE);
    }
    return view;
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
