/*
 * Builds a two-level menu. Each outer row shows a Find section title above an InScrollGridView of
 * that section's Find.Data entries, and each grid cell shows an icon and a title. The outer
 * getView creates a new SubMenuAdapter for the section and a click listener. That listener drops
 * taps caught by the CommonUtils throttle, then starts an activity chosen by the tapped entry's
 * MENUKEY. The inner getView loads each entry's imgUrl through CommonUtils2.glideRequestOriginal,
 * with a placeholder chosen by MENUKEY or by title. Both levels reuse row views through view
 * holders kept in the view tag.
 */
package com.belnolio.adapter;

import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.activity.AddDangerActivity;
import com.belnolio.activity.AddDangerPopActivity;
import com.belnolio.activity.CoordinateCorrectionActivity;
import com.belnolio.activity.DangerListActivity;
import com.belnolio.activity.EditPostActivity;
import com.belnolio.activity.LocalDangerActivity;
import com.belnolio.activity.MapFlyCheckActivity;
import com.belnolio.activity.ReportAddOilActivity;
import com.belnolio.activity.ReportListActivity;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.obj.Find;
import com.belnolio.widget.InScrollGridView;

import java.util.List;


public class MenuAdapter extends BaseAdapter {
    /**
     * Used to inflate rows and to start every activity that a grid tap opens.
     */
    private Context context;
    /**
     * One Find per outer row; getCount reads its size, so it must not be null.
     */
    private List<Find> finds;
    public MenuAdapter(Context context, List<Find> finds) {
        this.context = context;
        this.finds = finds;
    }

    @Override
    public int getCount() {
        return finds.size();
    }

    @Override
    public Object getItem(int position) {
        return finds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids shift if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder viewHolder;
        // A reused row already carries its holder in the tag; only a new row is inflated and
        // searched for its title and grid views.
        if (convertView == null) {
            viewHolder = new MenuViewHolder();
            // Inflated with a null parent, so the inflater applies no layout params from the
            // item's root element.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_old_find_main, null);
            viewHolder.titleView = (TextView) ViewFinder.find(convertView, R.id.main_title);
            viewHolder.gridView = (InScrollGridView) ViewFinder.find(convertView, R.id.sub_grid);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MenuViewHolder) convertView.getTag();
        }

        Find find = finds.get(position);
        viewHolder.titleView.setText(find.mainTitle);
        // A new sub adapter is built on every bind because a reused row may have shown another
        // section; the grid's previous adapter is replaced, not updated.
        final SubMenuAdapter subAdapter = new SubMenuAdapter(context, find.dataList);
        viewHolder.gridView.setAdapter(subAdapter);
        // The listener is also replaced on each bind and captures this bind's subAdapter, so a
        // tapped grid position maps to this section's entries.
        viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps caught by the throttle return early, so a quick double tap does not start
                // the same screen twice.
                if (CommonUtils.isThrottledHalfSecond()) {
                    return;
                }
                // SubMenuAdapter.getItem returns Find.Data, so no cast is needed here; this
                // position parameter is the grid cell's, shadowing the outer row position.
                Find.Data data = subAdapter.getItem(position);
                // The constant is the receiver of equals, so a null MENUKEY matches no branch; a
                // null key or a key with no branch makes the tap do nothing.
                if ("HIDDANGER_ADD".equals(data.MENUKEY)) {//上报隐患
                    Intent intent = new Intent();
                    intent.setClass(context, AddDangerActivity.class);
                    context.startActivity(intent);
                } else if ("HIDDANGER_REPORTED".equals(data.MENUKEY)) {
                    // 已上报隐患
                    Intent intent = new Intent();
                    intent.setClass(context, DangerListActivity.class);
                    context.startActivity(intent);
                } else if ("HIDDANGER_LOCAL".equals(data.MENUKEY)) {
                    // 本地隐患
                    Intent intent = new Intent();
                    intent.setClass(context, LocalDangerActivity.class);
                    context.startActivity(intent);
                } else if ("FLY_CHECK".equals(data.MENUKEY)) {
//                    巡航抽查;
                    Intent intent = new Intent();
                    intent.setClass(context, MapFlyCheckActivity.class);
                    context.startActivity(intent);
                } else if ("RESOURCE_CORRECTION".equals(data.MENUKEY)) {
//                    坐标校正;
                    Intent intent = new Intent();
                    // This launch sends a stationname extra before the target class is set; the
                    // order of these two calls does not matter to the Intent.
                    intent.putExtra("stationname", "");
                    intent.setClass(context, CoordinateCorrectionActivity.class);
                    context.startActivity(intent);
                } else if ("NEW_REPORT".equals(data.MENUKEY)) {
//                    新报事件
                    Intent intent = new Intent();
                    intent.setClass(context, EditPostActivity.class);
                    context.startActivity(intent);
                } else if ("HISTORICAL_REPORTING".equals(data.MENUKEY)) {
//                    已报事件
                    Intent intent = new Intent();
                    intent.setClass(context, ReportListActivity.class);
                    context.startActivity(intent);
                } else if ("HIDDANGER_ADD_ATHAND".equals(data.MENUKEY)) {
                    // 随手拍
                    Intent intent = new Intent();
                    intent.setClass(context, AddDangerPopActivity.class);
                    // Besides the target class, this launch passes an orderType extra with a fixed
                    // label.
                    intent.putExtra("orderType", "随手拍");
                    context.startActivity(intent);
                }else if ("OILRECORD_ADD".equals(data.MENUKEY)) {
                    // 用油登记
                    Intent intent = new Intent();
                    intent.setClass(context, ReportAddOilActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * A non-static inner class, so it holds a reference to the enclosing MenuAdapter; its own
     * context field shadows the outer one but receives the same object from the outer getView.
     */
    class SubMenuAdapter extends BaseAdapter {
        private Context context;
        /**
         * Entries for one section, taken directly from Find.dataList; getCount and getItem read
         * it, so it must not be null.
         */
        private List<Find.Data> dataList;

        public SubMenuAdapter(Context context, List<Find.Data> dataList) {
            this.context = context;
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Find.Data getItem(int position) {
            // Returns Find.Data rather than Object, and the outer click listener relies on that.
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SubMenuViewHolder viewHolder;
            // Grid cells are reused the same way as outer rows, with their icon and title views
            // cached in a SubMenuViewHolder.
            if (convertView == null) {
                viewHolder = new SubMenuViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_old_find_sub, null);
                viewHolder.titleView = (TextView) ViewFinder.find(convertView, R.id.sub_title);
                viewHolder.iconView = (ImageView) ViewFinder.find(convertView, R.id.sub_icon);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (SubMenuViewHolder) convertView.getTag();
            }
            Find.Data data = dataList.get(position);
            // The chain chooses only the placeholder drawable; every branch loads the same
            // data.imgUrl. The first matching branch wins. For example, an entry whose MENUKEY is
            // HIDDANGER_ADD gets report_hidden even if its title equals one that a later title
            // branch tests.
            if ("HIDDANGER_ADD".equals(data.MENUKEY)) {//上报隐患
                RequestBuilder<Drawable> request = CommonUtils2.glideRequestOriginal(context, data.imgUrl);
                request.placeholder(R.drawable.report_hidden);
                request.into(viewHolder.iconView);
            } else if ("HIDDANGER_REPORTED".equals(data.MENUKEY)) {// 已上报隐患
                RequestBuilder<Drawable> request = CommonUtils2.glideRequestOriginal(context, data.imgUrl);
                request.placeholder(R.drawable.find_danger_report);
                request.into(viewHolder.iconView);
            } else if ("HIDDANGER_LOCAL".equals(data.MENUKEY)) {//本地隐患
                RequestBuilder<Drawable> request = CommonUtils2.glideRequestOriginal(context, data.imgUrl);
                request.placeholder(R.drawable.find_danger_local);
                request.into(viewHolder.iconView);
            } else if ("附近站点".equals(data.title)) {
                RequestBuilder<Drawable> request = CommonUtils2.glideRequestOriginal(context, data.imgUrl);
                request.placeholder(R.drawable.find_station);
                request.into(viewHolder.iconView);
            } else if ("操作手册".equals(data.title)) {
                RequestBuilder<Drawable> request = CommonUtils2.glideRequestOriginal(context, data.imgUrl);
                request.placeholder(R.drawable.find_operator);
                request.into(viewHolder.iconView);
            } else if ("敬请期待".equals(data.title)) {
                RequestBuilder<Drawable> request = CommonUtils2.glideRequestOriginal(context, data.imgUrl);
                request.placeholder(R.drawable.find_expectation);
                request.into(viewHolder.iconView);
            } else if ("PATROL_DETAIL".equals(data.MENUKEY)) {
//                巡检详情
                RequestBuilder<Drawable> request = CommonUtils2.glideRequestOriginal(context, data.imgUrl);
                request.placeholder(R.drawable.find_inspection);
                request.into(viewHolder.iconView);
            } else if ("HIDDANGER_DETAIL".equals(data.MENUKEY)) {
//                隐患详情
                RequestBuilder<Drawable> request = CommonUtils2.glideRequestOriginal(context, data.imgUrl);
                request.placeholder(R.drawable.find_hidden);
                request.into(viewHolder.iconView);
            }  else if ("QUALITY_INDEX".equals(data.MENUKEY)) {
//                运营质量指数
                RequestBuilder<Drawable> request = CommonUtils2.glideRequestOriginal(context, data.imgUrl);
                request.placeholder(R.drawable.find_quality);
                request.into(viewHolder.iconView);
            } else if ("ASSESS_STATISTICS".equals(data.MENUKEY)) {
//                考核统计
                RequestBuilder<Drawable> request = CommonUtils2.glideRequestOriginal(context, data.imgUrl);
                request.placeholder(R.drawable.find_examine);
                request.into(viewHolder.iconView);
            } else if ("METER_FEE_STATISTICS".equals(data.MENUKEY)) {
//                    计费统计
                RequestBuilder<Drawable> request = CommonUtils2.glideRequestOriginal(context, data.imgUrl);
                request.placeholder(R.drawable.find_meter);
                request.into(viewHolder.iconView);
            } else if ("BENCH_MANAGER".equals(data.MENUKEY)) {
                RequestBuilder<Drawable> request = CommonUtils2.glideRequestOriginal(context, data.imgUrl);
                request.placeholder(R.drawable.find_bench_manager);
                request.into(viewHolder.iconView);
            } else if ("REAL_TIME_MONITORING".equals(data.MENUKEY)) {
                RequestBuilder<Drawable> request = CommonUtils2.glideRequestOriginal(context, data.imgUrl);
                request.placeholder(R.drawable.find_real_time_monitoring);
                request.into(viewHolder.iconView);
            } else if ("RESOURCE_CORRECTION".equals(data.MENUKEY)) {
//                坐标校正
                RequestBuilder<Drawable> request = CommonUtils2.glideRequestOriginal(context, data.imgUrl);
                request.placeholder(R.drawable.find_coordinate);
                request.into(viewHolder.iconView);
            } else if ("FLY_CHECK".equals(data.MENUKEY)) {
//                巡航抽查
                RequestBuilder<Drawable> request = CommonUtils2.glideRequestOriginal(context, data.imgUrl);
                request.placeholder(R.drawable.find_cruise);
                request.into(viewHolder.iconView);
            } else if ("NEW_REPORT".equals(data.MENUKEY)) {
//                新报事件
                RequestBuilder<Drawable> request = CommonUtils2.glideRequestOriginal(context, data.imgUrl);
                request.placeholder(R.drawable.find_acms);
                request.into(viewHolder.iconView);
            } else if ("HISTORICAL_REPORTING".equals(data.MENUKEY)) {
//                已报事件
                RequestBuilder<Drawable> request = CommonUtils2.glideRequestOriginal(context, data.imgUrl);
                request.placeholder(R.drawable.find_acms_report);
                request.into(viewHolder.iconView);
            } else if ("HIDDANGER_ADD_ATHAND".equals(data.MENUKEY)) {
                // 随手拍
                RequestBuilder<Drawable> request = CommonUtils2.glideRequestOriginal(context, data.imgUrl);
                request.placeholder(R.drawable.add_danger_pop);
                request.into(viewHolder.iconView);
            } else if ("OILRECORD_ADD".equals(data.MENUKEY)) {
                // 用油登记
                RequestBuilder<Drawable> request = CommonUtils2.glideRequestOriginal(context, data.imgUrl);
                request.placeholder(R.drawable.report_oil);
                request.into(viewHolder.iconView);
            } else {
                // An entry that matches no branch loads its icon with no placeholder set.
                CommonUtils2.glideRequestOriginal(context, data.imgUrl)
                        .into(viewHolder.iconView);
            }
            // The title is set for every entry, whichever icon branch ran.
            viewHolder.titleView.setText(data.title);
            return convertView;
        }

        /**
         * Caches the icon and title views of one grid cell.
         */
        class SubMenuViewHolder {
            ImageView iconView;
            TextView titleView;
        }
    }
    /**
     * Caches the section title and grid of one outer row; the grid's adapter and click listener
     * are reassigned on every bind.
     */
    class MenuViewHolder {
        TextView titleView;
        InScrollGridView gridView;
    }
}
