/*
 * Lists Aide.Value menu entries, one row each. getView reuses rows through a ViewHolder stored as
 * the row's tag. It loads each entry's icon through Glide, with a fixed placeholder drawable for
 * three specific menu names, then fills in the text fields. Tapping a row's phone text dials that
 * number. The action button launches the installed app by package name when the entry's exist flag
 * is set, and opens the entry's URL otherwise.
 */
package com.belnolio.adapter;

import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolio.common.CommonUtils2;
import com.belnolio.common.util.IntentUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.obj.Aide;

import java.util.List;
import com.belnolio.R;

public class AideMenuAdapter extends BaseAdapter {
    private Context                context;
    /**
     * Held by reference, not copied, so getCount and getItem reflect any outside change to the
     * caller's list once notifyDataSetChanged is called.
     */
    private List<Aide.Value> menus;
    public AideMenuAdapter(Context context, List<Aide.Value> menus) {
        this.context = context;
        this.menus = menus;
    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Override
    public Object getItem(int position) {
        return menus.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever entries are inserted or removed
        // ahead of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
     final ViewHolder holder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // child views are cached in a holder tag; later reuse then skips every lookup.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(2131427523, null);
            holder.iconView = (ImageView) ViewFinder.find(convertView, 2131231482);
            holder.nameView = (TextView) ViewFinder.find(convertView, 2131232719);
            holder.sizeView = (TextView) ViewFinder.find(convertView, 2131232725);
            holder.phoneView = (TextView) ViewFinder.find(convertView, 2131232715);
            holder.manView = (TextView) ViewFinder.find(convertView, 2131232687);
            holder.actionButton = (TextView) ViewFinder.find(convertView, 2131232681);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listeners below can capture this position's entry.
        final Aide.Value menu  = menus.get(position);

        // known menus get their own fallback icon
        if("掌上装维".equals(menu.MENUNAME)){
            RequestBuilder<Drawable> rb = CommonUtils2.glideRequestOriginal(context,menu.MENUICON);
            rb.placeholder(R.drawable.tools_img_app_intall);
            rb.into(holder.iconView);
        }else if("亿阳排障助手".equals(menu.MENUNAME)){
            RequestBuilder<Drawable> rb = CommonUtils2.glideRequestOriginal(context,menu.MENUICON);
            rb.placeholder(R.drawable.tools_img_app_exclude);
            rb.into(holder.iconView);
        }else if("亿阳告警查询".equals(menu.MENUNAME)){
            RequestBuilder<Drawable> rb = CommonUtils2.glideRequestOriginal(context,menu.MENUICON);
            rb.placeholder(R.drawable.tools_img_app_warning);
            rb.into(holder.iconView);
        }
        else{
            CommonUtils2.glideRequestOriginal(context,menu.MENUICON).into(holder.iconView);
        }

        holder.nameView.setText(menu.MENUNAME);
        // The count and the size are joined by one space: a count of 3 and a size of 12M give "3
        // 12M". A null reference in either field prints as the text null.
        holder.sizeView.setText(menu.MENUAPPNUM + " " + menu.MENUSIZE);
        holder.phoneView.setText(menu.MENUAPPPHONE);
        holder.manView.setText(menu.MENUAPPMAN);
        // The listener reads the number from the view at tap time, so it dials whatever text the
        // row shows then, not a value fixed at bind time.
        holder.phoneView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.dialNumber(context, holder.phoneView.getText().toString());
            }
        });
        // Both branches set text, background and color, so a recycled row never keeps the look of
        // the other state.
        if(menu.exist){
            holder.actionButton.setText("打开");
            holder.actionButton.setBackgroundResource(R.drawable.tools_bt_open_default);
            holder.actionButton.setTextColor(Color.parseColor("#FC7802"));
        }else{
            holder.actionButton.setText("下载");
            holder.actionButton.setBackgroundResource(R.drawable.tools_bt_download_default);
            holder.actionButton.setTextColor(Color.parseColor("#007AFF"));
        }
        // A new listener is attached on every bind so the closure holds this position's entry;
        // keeping the old one would act on the entry the row showed before.
        holder.actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pressed background and white text are applied before the launch or the link
                // call, and nothing here restores them; the default look returns only when the row
                // is bound again.
                holder.actionButton.setTextColor(Color.parseColor("#FFFFFF"));
                if(menu.exist){
                    holder.actionButton.setBackgroundResource(R.drawable.tools_bt_open_pressed);
                    IntentUtils.launchPlatformApp(context, menu.MENUAPPPACKAGE);

                }else{
                    holder.actionButton.setBackgroundResource(R.drawable.tools_bt_download_pressed);
                    IntentUtils.openLink(context, menu.MENUURL);
                }
            }
        });
        
        return convertView;
    }

    /**
     * Caches the child views of one inflated row. The class is not static, so each holder keeps a
     * reference to its adapter.
     */
    class ViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView sizeView;
        TextView phoneView;
        TextView manView;
        TextView actionButton;
    }
}
