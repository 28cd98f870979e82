/*
 * Feeds a RecyclerView three kinds of rows from one WorkHours list: a check-in/out status card
 * (type 1), task resource rows (type 2) and coordinate records (any other type). getItemViewType
 * returns each entry's type, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * casts the holder back by the same rule, so the branches must stay in step. Every clickable view
 * in every holder shares one click listener. It reads tags set during binding to decide what to
 * report through WorkHoursListener, or to open the map. Resource rows and the map action read the
 * first entry's info, so that entry is expected to be the status card.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.activity.MainMapActivity;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.util.ShapeUtils;
import com.belnolio.obj.AnciResourceObj.ValueBean;
import com.belnolio.obj.InspectSiteBean;
import com.belnolio.obj.WorkHours;

import java.util.ArrayList;
import java.util.List;

public class WorkHoursAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The adapter's own list: setHours copies entries into it, and getHours hands out this same
     * instance.
     */
    private List<WorkHours> hours = new ArrayList<>();
    private WorkHoursListener listener;
    private LayoutInflater inflater;
    /**
     * Compared with "checkin" and "fence" when the status card is bound; any other value shows the
     * full card without the fence line.
     */
    private String mode;
    /**
     * Six dp converted to pixels once and reused for the status card's in/out tile backgrounds.
     */
    private int cornerRadius;

    public WorkHoursAdapter(Context context, List<WorkHours> hours, @NonNull WorkHoursListener listener, String mode) {
        this.context = context;
        this.listener = listener;
        this.mode = mode;
        inflater = LayoutInflater.from(context);
        cornerRadius = CommonUtils.dpToPx(context, 6);
        // Copies the entries into the adapter's own list instead of keeping the caller's list.
        setHours(hours);
    }

    @Override
    public int getItemCount() {
        return hours.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the entry's own type field, which onCreateViewHolder maps to a layout.
        return hours.get(position).type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WorkHours hour = hours.get(position);
        if (1 == hour.type) {
            WorkHoursViewHolder infoViewHolder = (WorkHoursViewHolder) holder;
            // In checkin mode the in/out, fence, mode and re-report sections are hidden, and only
            // the current location text below is filled.
            if ("checkin".equals(mode)) {
                infoViewHolder.inDefaultLayout.setVisibility(View.GONE);
                infoViewHolder.outDefaultLayout.setVisibility(View.GONE);
                infoViewHolder.forceInOutText.setVisibility(View.GONE);
                infoViewHolder.forceInOutLayout.setVisibility(View.GONE);
                infoViewHolder.modeDivider.setVisibility(View.GONE);
                infoViewHolder.otherLayout.setVisibility(View.GONE);
                infoViewHolder.againReportText.setVisibility(View.GONE);
            } else {
                String isCheckin;
                // Reuses one local for each time and location string in turn, putting "--" in
                // place of a null or empty value.
                if (hour.info.checkinstate) {
                    isCheckin = CommonUtils2.isNullOrEmpty(hour.info.checkintime) ? "--" : hour.info.checkintime;
                    infoViewHolder.inTimeText.setText("开始时间：" + isCheckin);
                    isCheckin = CommonUtils2.isNullOrEmpty(hour.info.checkinlocation) ? "--" : hour.info.checkinlocation;
                    infoViewHolder.inLocationText.setText(isCheckin);
                    infoViewHolder.inStatusText.setText("已签入");
                    ShapeUtils.setCornersBackground(infoViewHolder.inLayout, "#00ff00",
                            new float[]{0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0});
                } else {
                    infoViewHolder.inTimeText.setText("开始时间：--");
                    infoViewHolder.inLocationText.setText("--");
                    infoViewHolder.inStatusText.setText("未签入");
                    ShapeUtils.setCornersBackground(infoViewHolder.inLayout, "#BFBFBF",
                            new float[]{0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0});
                }

                if (hour.info.checkoutstate) {
                    isCheckin = CommonUtils2.isNullOrEmpty(hour.info.checkouttime) ? "--" : hour.info.checkouttime;
                    infoViewHolder.outTimeText.setText("结束时间：" + isCheckin);
                    isCheckin = CommonUtils2.isNullOrEmpty(hour.info.checkoutlocation) ? "--" : hour.info.checkoutlocation;
                    infoViewHolder.outLocationText.setText(isCheckin);
                    infoViewHolder.outStatusText.setText("已签出");
                    ShapeUtils.setCornersBackground(infoViewHolder.outLayout, "#00ff00",
                            new float[]{0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0});
                } else {
                    infoViewHolder.outTimeText.setText("结束时间：--");
                    infoViewHolder.outLocationText.setText("--");
                    infoViewHolder.outStatusText.setText("未签出");
                    ShapeUtils.setCornersBackground(infoViewHolder.outLayout, "#BFBFBF",
                            new float[]{0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0});
                }

                if ("fence".equals(mode)) {
                    // Colours are ARGB ints with full alpha: an out-of-fence warning text when
                    // isout is true, otherwise an in-range text.
                    if (hour.info.isout) {
                        infoViewHolder.forceInOutText.setTextColor(0xFFFC0203);
                        infoViewHolder.forceInOutText.setText("超出围栏范围！");
                    } else {
                        infoViewHolder.forceInOutText.setTextColor(0xFF00FF01);
                        infoViewHolder.forceInOutText.setText("围栏范围内");
                    }
                    infoViewHolder.forceInOutText.setVisibility(View.VISIBLE);
                    infoViewHolder.forceInOutLayout.setVisibility(View.VISIBLE);
                } else {
                    infoViewHolder.forceInOutText.setVisibility(View.GONE);
                    infoViewHolder.forceInOutLayout.setVisibility(View.GONE);
                }

                // A reportType of exactly "0" shows the automatic-report label; anything else,
                // null included, shows the manual label.
                infoViewHolder.reportModeText.setText("0".equals(hour.info.reportType) ? "自动上报模式" : "手动上报模式");

                // An overtime entry turns the re-report button red with an urgent text; otherwise
                // it is blue with the plain manual-report text.
                if (hour.info.overtime) {
                    ShapeUtils.setRoundedBackground(infoViewHolder.againReportText, "#fc0203", CommonUtils.dpToPx(context, 6));
                    infoViewHolder.againReportText.setText("已超时，请立即补报！");
                } else {
                    ShapeUtils.setRoundedBackground(infoViewHolder.againReportText, "#3e80cc", CommonUtils.dpToPx(context, 6));
                    infoViewHolder.againReportText.setText("立即手动上报");
                }
                // The check-in and check-out flags are stored on the tiles so the click handler
                // can ignore taps on a side that is already done.
                infoViewHolder.inLayout.setTag(R.id.tag_listview_item, hour.info.checkinstate);
                infoViewHolder.outLayout.setTag(R.id.tag_listview_item, hour.info.checkoutstate);
            }
            // Filled in every mode, checkin included.
            infoViewHolder.currentLocationText.setText(hour.info.currlocation);
        } else if (2 == hour.type) {
            ResourceViewHolder resourceViewHolder = (ResourceViewHolder) holder;
            ValueBean bean = hour.valueBean;
            // Completion status "1" shows the tick and colours name and distance; any other value,
            // null included, uses dark text.
            if ("1".equals(bean.getCompleteStatus())) {
                resourceViewHolder.completeImage.setVisibility(View.VISIBLE);
                resourceViewHolder.nameText.setTextColor(Color.parseColor("#2498ff"));
                resourceViewHolder.distanceText.setTextColor(Color.parseColor("#2498ff"));
            } else {
                resourceViewHolder.completeImage.setVisibility(View.GONE);
                resourceViewHolder.nameText.setTextColor(Color.parseColor("#333333"));
                resourceViewHolder.distanceText.setTextColor(Color.parseColor("#333333"));
            }
            // Overwrites the name colour set above, so only the distance keeps the completion
            // colour. For example, a distance of "120" with matchRange 100 turns the name red, and
            // "80" keeps it dark. The distance must parse as a double, and hours.get(0) must hold
            // info.
            if (Double.parseDouble(bean.distance) <= hours.get(0).info.matchRange) {
                resourceViewHolder.nameText.setTextColor(Color.parseColor("#333333"));
            } else {
                resourceViewHolder.nameText.setTextColor(Color.parseColor("#D12525"));
            }

            resourceViewHolder.nameText.setText(bean.getName());
            resourceViewHolder.distanceText.setText(bean.distance + "米");
            // Bean tags let the shared click listener find this row's resource; the name also
            // carries its adapter position.
            resourceViewHolder.mapImage.setTag(R.id.tag_listview_item, bean);
            resourceViewHolder.nameText.setTag(R.id.tag_listview_item, bean);
            resourceViewHolder.nameText.setTag(R.id.tag_listview_item_2, position);
            resourceViewHolder.reportImage.setTag(R.id.tag_listview_item, bean);
        } else {
            CoordinateViewHolder coordinateViewHolder = (CoordinateViewHolder) holder;
            coordinateViewHolder.timeText.setText(hour.coordinates.recordTime);
            // Shown as "lon,lat" with no space.
            coordinateViewHolder.positionText.setText(hour.coordinates.lon + "," + hour.coordinates.lat);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Must mirror the type branches in onBindViewHolder: 1 is the status card, 2 a resource
        // row, and anything else a coordinate row.
        if (1 == viewType) {
            return new WorkHoursViewHolder(inflater.inflate(R.layout.item_check_info_a, parent, false));
        } else if (2 == viewType) {
            return new ResourceViewHolder(inflater.inflate(R.layout.item_task_resource, parent, false));
        }

        return new CoordinateViewHolder(inflater.inflate(R.layout.item_coordinate_info_a, parent, false));
    }

    /**
     * Replaces the contents without notifying the RecyclerView, so callers must trigger a refresh
     * themselves.
     */
    public void setHours(List<WorkHours> hours) {
        this.hours.clear();
        this.hours.addAll(hours);
    }

    /**
     * Returns the live list, so changes made by the caller change what the adapter binds.
     */
    public List<WorkHours> getHours() {
        return hours;
    }

    /**
     * Appends one entry and, like setHours, sends no change notification.
     */
    public void addHours(WorkHours hours) {
        if (this.hours == null) {
            this.hours = new ArrayList<>();
        }
        this.hours.add(hours);
    }

    /**
     * Field initialisers run before the constructor body, so this listener exists before any
     * holder is created and registers it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (CommonUtils.isThrottledHalfSecond()) return;

            switch (v.getId()) {
                // Manual report on the status card sends mode -1, and the report image on a
                // coordinate row sends mode 0.
                case R.id.item_checkin_info_manual_report_mode:
                    listener.onSwitchMode(-1);
                    break;
                case R.id.item_coordinate_manual_report:
                    listener.onSwitchMode(0);
                    break;
                // The tag holds checkinstate from the last bind; only a tap while not yet checked
                // in sends state "1".
                case R.id.item_checkin_info_in_rl:
                    boolean checked = (boolean) v.getTag(R.id.tag_listview_item);
                    if (!checked && listener != null) {
                        listener.onStateChange("1");
                    }
                    break;
                case R.id.item_checkin_info_out_rl:
                    // In the same way, only a tap while not yet checked out sends "3", while the
                    // re-report button always sends "2".
                    checked = (boolean) v.getTag(R.id.tag_listview_item);
                    if (!checked) {
                        listener.onStateChange("3");
                    }
                    break;
                case R.id.item_checkin_info_again_report_mode:
                    listener.onStateChange("2");
                    break;
                case R.id.item_checkin_info_current_location_rl:
                    listener.onRefresh();
                    break;
                case R.id.item_checkin_info_force_in_out:
                    listener.onReset();
                    break;
                case R.id.item_task_report_tv: {
                    ValueBean bean = (ValueBean) v.getTag(R.id.tag_listview_item);
                    listener.onResourceAction(bean);
                    break;
                }
                case R.id.item_task_map: {
                    // current location is expected as "label:lon,lat"
                    String lnlt = hours.get(0).info.currlocation;
                    // For "loc:116.4,39.9" this gives lonLat = {"116.4", "39.9"}. A value without ':'
                    // or ',' throws ArrayIndexOutOfBoundsException.
                    lnlt = lnlt.split(":")[1];
                    String[] lonLat = lnlt.split(",");

                    // Builds a site named after the tapped resource but placed at the current
                    // location taken from the first entry, then opens the map activity with it.
                    ValueBean bean = (ValueBean) v.getTag(R.id.tag_listview_item);
                    InspectSiteBean.ValueBean site = new InspectSiteBean.ValueBean();
                    site.setResname(bean.getName());
                    site.setReslon(lonLat[0]);
                    site.setReslat(lonLat[1]);
                    Intent intent = new Intent(context, MainMapActivity.class);
                    intent.putExtra("InspectSiteBean", site);
                    context.startActivity(intent);
                    break;
                }
                case R.id.item_task_name: {
                    ValueBean bean = (ValueBean) v.getTag(R.id.tag_listview_item);
                    // Passes the position stored at bind time rather than looking it up at click
                    // time.
                    listener.onResourceItemAction(bean, (Integer) v.getTag(R.id.tag_listview_item_2));
                    break;
                }
            }
        }
    };

    /**
     * An inner, non-static class so it can use the adapter's context and the shared clickListener.
     */
    public class WorkHoursViewHolder extends RecyclerView.ViewHolder {

        public TextView inTimeText, inLocationText, outTimeText, outLocationText, outStatusText, forceInOutText,
                currentLocationText, reportModeText, manualReportText, againReportText;
        private TextView inStatusText;
        public RelativeLayout inLayout, outLayout, forceInOutLayout, currentLocationLayout, inDefaultLayout,
                outDefaultLayout, otherLayout;
        public View modeDivider;

        public WorkHoursViewHolder(@NonNull View itemView) {
            super(itemView);

            inTimeText = itemView.findViewById(R.id.item_checkin_info_in_time);
            inLocationText = itemView.findViewById(R.id.item_checkin_info_location);
            inStatusText = itemView.findViewById(R.id.item_checkin_info_in_status);
            inLayout = itemView.findViewById(R.id.item_checkin_info_in_rl);
            outTimeText = itemView.findViewById(R.id.item_checkin_info_out_time);
            outLocationText = itemView.findViewById(R.id.item_checkin_info_out_location);
            outStatusText = itemView.findViewById(R.id.item_checkin_info_out_status);
            outLayout = itemView.findViewById(R.id.item_checkin_info_out_rl);
            forceInOutLayout = itemView.findViewById(R.id.item_checkin_info_force_in_out);
            forceInOutText = itemView.findViewById(R.id.item_checkin_info_force_in_out_tv);
            currentLocationText = itemView.findViewById(R.id.item_checkin_info_current_location);
            currentLocationLayout = itemView.findViewById(R.id.item_checkin_info_current_location_rl);
            reportModeText = itemView.findViewById(R.id.item_checkin_info_auto_report_mode);
            manualReportText = itemView.findViewById(R.id.item_checkin_info_manual_report_mode);
            againReportText = itemView.findViewById(R.id.item_checkin_info_again_report_mode);
            inDefaultLayout = itemView.findViewById(R.id.item_checkin_info_in_rl_default);
            outDefaultLayout = itemView.findViewById(R.id.item_checkin_info_out_rl_default);
            modeDivider = itemView.findViewById(R.id.item_checkin_mode_divider);
            otherLayout = itemView.findViewById(R.id.item_checkin_other_rl);

            // The fixed white rounded backgrounds are set once at creation because binding never
            // changes them; againReportText is recoloured again on each bind outside checkin mode.
            ShapeUtils.setRoundedBackground(itemView.findViewById(R.id.item_checkin_info_in_rl_default),
                    "#ffffff", CommonUtils.dpToPx(context,6));
            ShapeUtils.setRoundedBackground(itemView.findViewById(R.id.item_checkin_info_out_rl_default),
                    "#ffffff", CommonUtils.dpToPx(context,6));
            ShapeUtils.setRoundedBackground(againReportText, "#3e80cc", CommonUtils.dpToPx(context, 6));

            // The in and out tiles need the boolean tags that onBindViewHolder sets before they
            // are tapped.
            inLayout.setOnClickListener(clickListener);
            outLayout.setOnClickListener(clickListener);
            forceInOutLayout.setOnClickListener(clickListener);
            currentLocationLayout.setOnClickListener(clickListener);
            manualReportText.setOnClickListener(clickListener);
            againReportText.setOnClickListener(clickListener);
        }
    }

    /**
     * Name, map and report views share the click listener, and each reads the bean tag set when
     * the row was bound.
     */
    public class ResourceViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText, distanceText;
        public ImageView mapImage, reportImage, completeImage;

        public ResourceViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.item_task_name);
            mapImage = itemView.findViewById(R.id.item_task_map);
            distanceText = itemView.findViewById(R.id.item_task_distance);
            reportImage = itemView.findViewById(R.id.item_task_report_tv);
            completeImage = itemView.findViewById(R.id.item_task_report_complete);

            mapImage.setOnClickListener(clickListener);
            nameText.setOnClickListener(clickListener);
            reportImage.setOnClickListener(clickListener);
        }
    }

    /**
     * Its report image is the source of onSwitchMode(0).
     */
    public class CoordinateViewHolder extends RecyclerView.ViewHolder {

        public TextView timeText, positionText;
        public ImageView reportImage;

        public CoordinateViewHolder(@NonNull View itemView) {
            super(itemView);

            timeText = itemView.findViewById(R.id.item_coordinate_current);
            positionText = itemView.findViewById(R.id.item_coordinate_position);
            reportImage = itemView.findViewById(R.id.item_coordinate_manual_report);
            reportImage.setOnClickListener(clickListener);
        }
    }

    /**
     * Receives the shared click listener's events: onStateChange gets "1" from the in tile, "3"
     * from the out tile and "2" from the re-report button, and onSwitchMode gets -1 from the
     * status card and 0 from a coordinate row.
     */
    public interface WorkHoursListener {
        void onReset();

        void onSwitchMode(int mode);

        void onResourceAction(ValueBean bean);

        void onResourceItemAction(ValueBean bean, int position);

        void onStateChange(String state);

        void onRefresh();
    }
}
