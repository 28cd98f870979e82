/*
 * Shows points to add, one row per item with its resource name and address. The inflater and item
 * list come from BaseListAdapter.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolio.obj.skippingfiber.PointAddItem;

import java.util.List;

public class PointAddAdapter extends BaseListAdapter
{
  public PointAddAdapter(Context context, List items, String type)
  {
    super(context, items);
  }

  public View getView(int position, View view, ViewGroup parent)
  {
    PointViewHolder holder;
    if (view == null)
    {
      // The holder keeps both text views, so a recycled row skips the lookups.
      view = this.inflater.inflate(2131427796, null);
      holder = new PointViewHolder();
      holder.nameText = ((TextView)view.findViewById(2131233271));
      holder.addressText = ((TextView)view.findViewById(2131233270));
      view.setTag(holder);
    }
    else
    {
      holder = (PointViewHolder)view.getTag();
    }

    // Every entry must be a PointAddItem, or this cast fails when its row is drawn.
    PointAddItem item = (PointAddItem)this.items.get(position);
    holder.nameText.setText(item.resName);
    holder.addressText.setText(item.address);
    return view;
  }

  static class PointViewHolder
  {
    TextView nameText;
    TextView addressText;
  }
}
