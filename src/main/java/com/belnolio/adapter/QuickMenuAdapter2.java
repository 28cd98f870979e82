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

/**
 * 菜单管理数据适配器
 */
public class QuickMenuAdapter2 extends BaseAdapter {

    /**
     * Only context, items and inflater are used by the methods of this adapter.
     */
    private Context context;
    private ArrayList<QuickObj> items;
    private LayoutInflater inflater;
    private GridView gridView;
    Activity activity;

    public QuickMenuAdapter2(Context context, List<QuickObj> items, GridView gridView) {
        this.context = context;
        // The caller must pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        this.items = (ArrayList<QuickObj>) items;
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        inflater = LayoutInflater.from(context);

        this.gridView = gridView;
    }

    // 根据menukey取本地菜单图标，未匹配时返回0
    private int getMenuIcon(String menuKey) {
        // The constant is the receiver of equals, so a null menuKey is only ever passed as an
        // argument and never dereferenced here. The first matching key wins.
        if (Constants.sysCode002.equals(menuKey)) {
            return 2131165454;
        }
        if (Constants.sysCode500.equals(menuKey)) {
            return 2131165438;
        }
        if (Constants.sysCode001.equals(menuKey)) {
            return 2131165797;
        }
        if (Constants.sysCode905.equals(menuKey)) {
            return 2131165560;
        }
        if (Constants.sysCode504.equals(menuKey)) {
            return 2131165789;
        }
        if (Constants.sysCode501.equals(menuKey)) {
            return 2131165820;
        }
        if (Constants.sysCode100.equals(menuKey)) {
            return 2131165816;
        }
        if (Constants.sysCode200.equals(menuKey)) {
            return 2131165815;
        }
        if (Constants.sysCode300.equals(menuKey)) {
            return 2131165814;
        }
        if (Constants.feeCode001.equals(menuKey)) {
            return 2131165350;
        }
        if (Constants.feeCode002.equals(menuKey)) {
            return 2131165555;
        }
        if (Constants.feeCode003.equals(menuKey)) {
            return 2131165347;
        }
        if (Constants.feeCode004.equals(menuKey)) {
            return 2131165825;
        }
        if (Constants.feeCode005.equals(menuKey)) {
            return 2131165553;
        }
        if (Constants.feeCode006.equals(menuKey)) {
            return 2131165554;
        }
        if (Constants.feeCode007.equals(menuKey)) {
            return 2131165774;
        }
        if (Constants.workCode101.equals(menuKey)) {
            return 2131165493;
        }
        if (Constants.workCode102.equals(menuKey)) {
            return 2131165539;
        }
        if (Constants.workCode103.equals(menuKey)) {
            return 2131165519;
        }
        if (Constants.sysCode519.equals(menuKey)) {
            return 2131165447;
        }
        if (Constants.feeCode008.equals(menuKey)) {
            return 2131165819;
        }
        if (Constants.materielCode001.equals(menuKey)) {
            return 2131165513;
        }
        if (Constants.materielCode002.equals(menuKey)) {
            return 2131165483;
        }
        if (Constants.materielCode003.equals(menuKey)) {
            return 2131165536;
        }
        if (Constants.sysCode400.equals(menuKey)) {
            return 2131165535;
        }
        if (Constants.feeCode009.equals(menuKey)) {
            return 2131165496;
        }
        if (Constants.assessCode001.equals(menuKey)) {
            return 2131165561;
        }
        if (Constants.assessCode002.equals(menuKey)) {
            return 2131165562;
        }
        if (Constants.assessCode003.equals(menuKey)) {
            return 2131165586;
        }
        if (Constants.assessCode004.equals(menuKey)) {
            return 2131165585;
        }
        if (Constants.qualityCode001.equals(menuKey)) {
            return 2131165556;
        }
        if (Constants.qualityCode002.equals(menuKey)) {
            return 2131165826;
        }
        if (Constants.qualityCode003.equals(menuKey)) {
            return 2131165305;
        }
        if (Constants.qualityCode004.equals(menuKey)) {
            return 2131165283;
        }
        if (Constants.qualityCode005.equals(menuKey)) {
            return 2131165418;
        }
        if (Constants.faultCode001.equals(menuKey)) {
            return 2131165453;
        }
        if (Constants.faultCode002.equals(menuKey)) {
            return 2131165821;
        }
        if (Constants.faultCode003.equals(menuKey)) {
            return 2131165817;
        }
        if (Constants.accidentCode001.equals(menuKey)) {
            return 2131165417;
        }
        if (Constants.patrolCode001.equals(menuKey)) {
            return 2131165709;
        }
        if (Constants.patrolCode002.equals(menuKey)) {
            return 2131165343;
        }
        if (Constants.patrolCode003.equals(menuKey)) {
            return 2131165708;
        }
        if (Constants.sysCode906.equals(menuKey)) {
            return 2131165538;
        }
        if (Constants.sysCode525.equals(menuKey)) {
            return 2131165796;
        }
        // 0 means no icon. setBackgroundResource(0) removes the background rather than failing.
        return 0;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // With a null list, no item is returned for any position.
        if (items == null) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable when items are inserted or removed.
        return position;
    }

    static class QuickMenuHolder {
        ImageView iconView;
        TextView nameView;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        QuickMenuHolder holder = null;

        // The icon and name views are looked up once per inflated row. Recycled rows get them from
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(2131427762, null);
            holder = new QuickMenuHolder();
            holder.iconView = (ImageView) convertView.findViewById(2131232248);
            holder.nameView = (TextView) convertView.findViewById(2131232247);

            convertView.setTag(holder);
        } else {
            holder = (QuickMenuHolder) convertView.getTag();
        }

        // Name, URL and key are read from the same item for this row.
        String menuname = items.get(position).getName();
        String iconurl = items.get(position).getUrl();
        String menuKey = items.get(position).getMenukey();

        // A URL shorter than five characters is treated as absent, and the local icon for menuKey
        // is used instead. For example, "null" has 4 characters, so it takes the local path. A
        // null URL throws NullPointerException.
        if (iconurl.length() < 5) {
            Glide.with(context).clear(holder.iconView);
            holder.iconView.setImageDrawable(null);
            holder.iconView.setBackgroundResource(getMenuIcon(menuKey));

        } else {
            // For longer URLs, the remote icon is requested through CommonUtils2 and bound to
            // iconView. The background is not touched on this path.
            RequestBuilder<Drawable> options = CommonUtils2.glideRequestOriginal(
                    context,
                    iconurl);

            options.placeholder(2131165691);
            options.into(holder.iconView);

        }
        // The name is always set, whichever icon path was taken.
        TextWrapper.setWrappedText(context, holder.nameView, menuname, 2131099783);

        return convertView;
    }
}
