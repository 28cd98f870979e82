package com.belnolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolio.obj.skippingfiber.PointAddItem;

import java.util.List;

/**
 * Every item must be a PointAddItem; the cast in getView throws for anything else.
 */
public class PointAddAdapter extends BaseListAdapter
{
  public PointAddAdapter(Context paramContext, List paramList, String paramString)
  {
    super(paramContext, paramList);
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    PointViewHolder localPointViewHolder;
    if (paramView == null)
    {
      paramView = this.inflater.inflate(2131427796, null);
      localPointViewHolder = new PointViewHolder();
      localPointViewHolder.nameText = ((TextView)paramView.findViewById(2131233271));
      localPointViewHolder.addressText = ((TextView)paramView.findViewById(2131233270));
      paramView.setTag(localPointViewHolder);
    }
    else
    {
      localPointViewHolder = (PointViewHolder)paramView.getTag();
    }

    // The name and address are set on every bind, so recycled rows never show the previous point.
    PointAddItem localPointAddItem = (PointAddItem)this.items.get(paramInt);
    localPointViewHolder.nameText.setText(localPointAddItem.resName);
    localPointViewHolder.addressText.setText(localPointAddItem.address);
    return paramView;
  }

  static class PointViewHolder
  {
    TextView nameText;
    TextView addressText;
  }
}
