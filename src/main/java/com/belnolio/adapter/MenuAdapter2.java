/*
 * Backs a menu list whose rows each show a text label and an icon chosen by matching that label
 * against five fixed menu titles. Each row's two child views are looked up once and kept in a
 * holder in the view's tag, so a recycled row only has its icon and text set again.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolio.common.util.ViewFinder;

import java.util.List;
import com.belnolio.R;

public class MenuAdapter2 extends BaseAdapter
{
  private Context context;
  private List<String> items;

  /**
   * The list is taken raw but read as strings. Every entry must be a String, because getView casts
   * it to CharSequence for the title.
   */
  public MenuAdapter2(Context context, List items)
  {
    this.context = context;
    this.items = items;
  }

  public int getCount()
  {
    return items.size();
  }

  public Object getItem(int position)
  {
    return this.items.get(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View view, ViewGroup parent)
  {
    MenuViewHolder holder;
    if (view == null)
    {
      holder = new MenuViewHolder();
      view = LayoutInflater.from(this.context).inflate(2131427733, null);
      holder.titleText = ((TextView)ViewFinder.find(view, 2131233172));
      holder.iconView = ((ImageView)ViewFinder.find(view, 2131231598));
      view.setTag(holder);
    }
    else
    {
      holder = (MenuViewHolder)view.getTag();
    }
    // The icon is picked by exact text match. A label that differs in any character, such as an
    // extra space, matches none of the five branches.
    if ("话题广场".equals(this.items.get(position)))
      holder.iconView.setBackgroundResource(R.drawable.share_icon_me_square);
    else if ("我的消息".equals(this.items.get(position)))
      holder.iconView.setBackgroundResource(R.drawable.share_icon_me_comment);
    else if ("我的话题".equals(this.items.get(position)))
      holder.iconView.setBackgroundResource(R.drawable.share_icon_me_assess);
    else if ("话题收藏".equals(this.items.get(position)))
      holder.iconView.setBackgroundResource(R.drawable.share_icon_me_collection);
    else if ("话题查询".equals(this.items.get(position))) {
      holder.iconView.setBackgroundResource(R.drawable.share_icon_me_search);
    }
    holder.titleText.setText((CharSequence)this.items.get(position));
    return view;
  }

  class MenuViewHolder
  {
    TextView titleText;
    public ImageView iconView;

    MenuViewHolder()
    {
    }
  }
}
