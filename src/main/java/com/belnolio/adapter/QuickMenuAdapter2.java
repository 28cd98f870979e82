/*
 * Feeds a grid of quick menu entries from a list of QuickObj. Each cell shows the entry's name
 * through TextWrapper and an icon chosen by its url. A url shorter than five characters takes the
 * local path: the cell clears any Glide request and uses a drawable that getMenuIcon picks from
 * the menu key. Any longer url is loaded through CommonUtils2.glideRequestOriginal, with a default
 * placeholder shown until the load finishes. Cell views are cached in a QuickMenuHolder stored as
 * the tag.
 */
package com.belnolio.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolio.common.CommonUtils2;
import com.belnolio.common.Constants;
import com.belnolio.common.TextWrapper;
import com.belnolio.obj.QuickObj;

import java.util.ArrayList;
import java.util.List;
import com.belnolio.R;

/**
 * 菜单管理数据适配器
 */
public class QuickMenuAdapter2 extends BaseAdapter {

    private Context context;
    /**
     * The constructor casts its List argument to ArrayList, so callers must pass an ArrayList or
     * construction throws ClassCastException.
     */
    private ArrayList<QuickObj> items;
    private LayoutInflater inflater;
    private GridView gridView;
    Activity activity;

    public QuickMenuAdapter2(Context context, List<QuickObj> items, GridView gridView) {
        this.context = context;
        this.items = (ArrayList<QuickObj>) items;
        // The context must be an Activity; any other Context makes this cast throw.
        activity = (Activity) context;
        inflater = LayoutInflater.from(context);

        this.gridView = gridView;
    }

    // 根据menukey取本地菜单图标，未匹配时返回0
    private int getMenuIcon(String menuKey) {
        // The checks run in order and the first matching constant wins. Each constant is the
        // receiver of equals, so a null menuKey matches nothing and falls through to 0 instead of
        // throwing, as long as the constants themselves are non-null.
        if (Constants.sysCode002.equals(menuKey)) {
            return R.drawable.gzgd;
        }
        if (Constants.sysCode500.equals(menuKey)) {
            return R.drawable.fdgd;
        }
        if (Constants.sysCode001.equals(menuKey)) {
            return R.drawable.tygd;
        }
        if (Constants.sysCode905.equals(menuKey)) {
            return R.drawable.khgd;
        }
        if (Constants.sysCode504.equals(menuKey)) {
            return R.drawable.tsgd;
        }
        if (Constants.sysCode501.equals(menuKey)) {
            return R.drawable.yhgd;
        }
        if (Constants.sysCode100.equals(menuKey)) {
            return R.drawable.xjjh;
        }
        if (Constants.sysCode200.equals(menuKey)) {
            return R.drawable.xjgd;
        }
        if (Constants.sysCode300.equals(menuKey)) {
            return R.drawable.xcjc;
        }
        if (Constants.feeCode001.equals(menuKey)) {
            return R.drawable.ddyh;
        }
        if (Constants.feeCode002.equals(menuKey)) {
            return R.drawable.jizhan;
        }
        if (Constants.feeCode003.equals(menuKey)) {
            return R.drawable.csxl;
        }
        if (Constants.feeCode004.equals(menuKey)) {
            return R.drawable.zfzs;
        }
        if (Constants.feeCode005.equals(menuKey)) {
            return R.drawable.jiake;
        }
        if (Constants.feeCode006.equals(menuKey)) {
            return R.drawable.jike;
        }
        if (Constants.feeCode007.equals(menuKey)) {
            return R.drawable.tieta;
        }
        if (Constants.workCode101.equals(menuKey)) {
            return R.drawable.icon_fysh;
        }
        if (Constants.workCode102.equals(menuKey)) {
            return R.drawable.icon_zysh;
        }
        if (Constants.workCode103.equals(menuKey)) {
            return R.drawable.icon_sdwsh;
        }
        if (Constants.sysCode519.equals(menuKey)) {
            return R.drawable.gcgd;
        }
        if (Constants.feeCode008.equals(menuKey)) {
            return R.drawable.ygac;
        }
        if (Constants.materielCode001.equals(menuKey)) {
            return R.drawable.icon_rkb;
        }
        if (Constants.materielCode002.equals(menuKey)) {
            return R.drawable.icon_ckb;
        }
        if (Constants.materielCode003.equals(menuKey)) {
            return R.drawable.icon_yldjb;
        }
        if (Constants.sysCode400.equals(menuKey)) {
            return R.drawable.icon_yhgd;
        }
        if (Constants.feeCode009.equals(menuKey)) {
            return R.drawable.icon_jjgd;
        }
        if (Constants.assessCode001.equals(menuKey)) {
            return R.drawable.khjd_glst;
        }
        if (Constants.assessCode002.equals(menuKey)) {
            return R.drawable.khmx_glst;
        }
        if (Constants.assessCode003.equals(menuKey)) {
            return R.drawable.lspm_glst;
        }
        if (Constants.assessCode004.equals(menuKey)) {
            return R.drawable.lsdb_glst;
        }
        if (Constants.qualityCode001.equals(menuKey)) {
            return R.drawable.jsjd_glst;
        }
        if (Constants.qualityCode002.equals(menuKey)) {
            return R.drawable.ztfx_glst;
        }
        if (Constants.qualityCode003.equals(menuKey)) {
            return R.drawable.bnfx_glst;
        }
        if (Constants.qualityCode004.equals(menuKey)) {
            return R.drawable.acfx_glst;
        }
        if (Constants.qualityCode005.equals(menuKey)) {
            return R.drawable.dwwyacfx_glst;
        }
        if (Constants.faultCode001.equals(menuKey)) {
            return R.drawable.gzcl_glst;
        }
        if (Constants.faultCode002.equals(menuKey)) {
            return R.drawable.yhqk_glst;
        }
        if (Constants.faultCode003.equals(menuKey)) {
            return R.drawable.xjqk_glst;
        }
        if (Constants.accidentCode001.equals(menuKey)) {
            return R.drawable.dwgm_glst;
        }
        if (Constants.patrolCode001.equals(menuKey)) {
            return R.drawable.ryqk_glst;
        }
        if (Constants.patrolCode002.equals(menuKey)) {
            return R.drawable.clqk_glst;
        }
        if (Constants.patrolCode003.equals(menuKey)) {
            return R.drawable.rycx_glst;
        }
        if (Constants.sysCode906.equals(menuKey)) {
            return R.drawable.icon_zcgd;
        }
        if (Constants.sysCode525.equals(menuKey)) {
            return R.drawable.txgd;
        }
        // setBackgroundResource(0) removes the background, so an unknown key leaves the cell with
        // no icon.
        return 0;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Matches getCount: with a null list no position is valid, and null is returned instead of
        // throwing.
        if (items == null) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when entries are reordered.
        return position;
    }

    static class QuickMenuHolder {
        ImageView iconView;
        TextView nameView;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        QuickMenuHolder holder = null;

        // Views are found only on first inflation; recycled cells get them back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(2131427762, null);
            holder = new QuickMenuHolder();
            holder.iconView = (ImageView) convertView.findViewById(2131232248);
            holder.nameView = (TextView) convertView.findViewById(2131232247);

            convertView.setTag(holder);
        } else {
            holder = (QuickMenuHolder) convertView.getTag();
        }

        String menuname = items.get(position).getName();
        String iconurl = items.get(position).getUrl();
        String menuKey = items.get(position).getMenukey();

        // Any url under five characters, e.g. "" or "abc", takes the local-icon branch. iconurl
        // must not be null, because length() is called on it.
        if (iconurl.length() < 5) {
            // Clearing first cancels a Glide load started when this recycled cell showed a remote
            // icon, so that load cannot land over the local icon. setImageDrawable(null) then
            // removes the old image, leaving only the background visible.
            Glide.with(context).clear(holder.iconView);
            holder.iconView.setImageDrawable(null);
            holder.iconView.setBackgroundResource(getMenuIcon(menuKey));

        } else {
            // A remote icon goes into the image itself, not the background, using the request
            // built by CommonUtils2 for this url.
            RequestBuilder<Drawable> options = CommonUtils2.glideRequestOriginal(
                    context,
                    iconurl);

            options.placeholder(R.drawable.pic_friend_default_head);
            options.into(holder.iconView);

        }
        // The name is set in both branches, after the icon.
        TextWrapper.setWrappedText(context, holder.nameView, menuname, 2131099783);

        return convertView;
    }
}
