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

/**
 * Each item is a title string, and its icon is chosen by exact match against five known titles.
 */
public class MenuAdapter2 extends BaseAdapter
{
  private Context context;
  private List<String> items;

  /**
   * The raw List must hold Strings; getView casts each item to CharSequence for the title.
   */
  public MenuAdapter2(Context paramContext, List paramList)
  {
    this.context = paramContext;
    this.items = paramList;
  }

  public int getCount()
  {
    return items.size();
  }

  public Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }

  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    MenuViewHolder localMenuViewHolder;
    if (paramView == null)
    {
      localMenuViewHolder = new MenuViewHolder();
      paramView = LayoutInflater.from(this.context).inflate(2131427733, null);
      localMenuViewHolder.titleText = ((TextView)ViewFinder.find(paramView, 2131233172));
      localMenuViewHolder.iconView = ((ImageView)ViewFinder.find(paramView, 2131231598));
      paramView.setTag(localMenuViewHolder);
    }
    else
    {
      localMenuViewHolder = (MenuViewHolder)paramView.getTag();
    }
    // A title outside the five known ones keeps whatever background the recycled view last had, or
    // none on a fresh view.
    if ("话题广场".equals(this.items.get(paramInt)))
      localMenuViewHolder.iconView.setBackgroundResource(R.drawable.share_icon_me_square);
    else if ("我的消息".equals(this.items.get(paramInt)))
      localMenuViewHolder.iconView.setBackgroundResource(R.drawable.share_icon_me_comment);
    else if ("我的话题".equals(this.items.get(paramInt)))
      localMenuViewHolder.iconView.setBackgroundResource(R.drawable.share_icon_me_assess);
    else if ("话题收藏".equals(this.items.get(paramInt)))
      localMenuViewHolder.iconView.setBackgroundResource(R.drawable.share_icon_me_collection);
    else if ("话题查询".equals(this.items.get(paramInt))) {
      localMenuViewHolder.iconView.setBackgroundResource(R.drawable.share_icon_me_search);
    }
    localMenuViewHolder.titleText.setText((CharSequence)this.items.get(paramInt));
    return paramView;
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
