/*
 * Lists nearby sites for inspection and colours each one by whether it has been patrolled. For
 * major C37 it also offers a button that either launches a resource-check screen in an external
 * app or opens that app's download link. The constructor reads the logged-in user's first region
 * from encrypted preferences and derives an area code once. The click handler then hands that area
 * code, the region names, the stored phone number and the site's ids to
 * IntentUtils.startTaskActivity. Taps on the icon go to the optional OnItemClickListener instead.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.IntentUtils;
import com.belnolio.obj.InspectAroundSiteBean;
import com.belnolio.obj.LoginViewbean;

import java.util.List;

/**
 * Although generic, getView casts every item to InspectAroundSiteBean.ValueBean, so T must be that
 * type or a ClassCastException follows.
 */
public class InspectAroundSiteAdapter<T> extends BaseListAdapter<T> {

	private EncryptedPreferences storage;
    private LoginViewbean.ValueBean region;
    private List<LoginViewbean.ValueBean> regionValues;
    private String areaCode;
	private LoginViewbean loginInfo;
	private OnItemClickListener itemClickListener;

	/**
	 * Only "1" shows the distance; any other value, including null, hides it.
	 */
	private String showDistance;
	private String regionId;


	public InspectAroundSiteAdapter(Context context, List<T> items, OnItemClickListener itemClickListener, String showDistance) {
		super(context, items);
		this.itemClickListener = itemClickListener;
		this.showDistance = showDistance;

		storage = new EncryptedPreferences(context);
		// The stored login object must exist and hold at least one value, because getValue and
		// get(0) are called on it without checks.
		loginInfo = (LoginViewbean)storage.getObject("LoginViewbean");


		regionValues = loginInfo.getValue();
		region = regionValues.get(0);
		regionId = region.getRegionid();
		String regionName = region.getRegionname();

		// Region ids of five or more characters are cut to their first four, so "123456" gives
		// "1234"; shorter ids are used whole.
		if (regionId.length() >= 5) {
			areaCode = regionId.substring(0,4);
		}else {
			areaCode = regionId;
		}

	}


	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {

		final StationViewHolder holder;
		if(view == null) {
			view = this.inflater.inflate(R.layout.inspect_list_item_site, null);
			holder = new StationViewHolder();
			holder.nameText = (TextView) view.findViewById(R.id.nameText);
			holder.iconImage = (ImageView) view.findViewById(R.id.iconImage);
			holder.distanceText = (TextView) view.findViewById(R.id.distanceText);
			holder.actionButton = (TextView) view.findViewById(R.id.actionButton);
			holder.checkImage = (ImageView) view.findViewById(R.id.checkImage);
			view.setTag(holder);
		} else {
			holder = (StationViewHolder) view.getTag();
		}


        // This is the same object the list holds, so id changes made in the click handler stay on
        // the site for later taps.
        final InspectAroundSiteBean.ValueBean site = (InspectAroundSiteBean.ValueBean) this.items.get(i);
        final String major = site.getMajor();
        //资源核查状态
        if ("Y".equals(site.getIsPatroled())) {
            // A site marked "Y" shows the check mark and uses one text colour for name and
            // distance; any other value, including null, hides the mark and uses a second colour.
            holder.checkImage.setVisibility(View.VISIBLE);
            holder.nameText.setTextColor(Color.parseColor("#2498ff"));
            holder.distanceText.setTextColor(Color.parseColor("#2498ff"));
        } else {
            holder.checkImage.setVisibility(View.GONE);
            holder.nameText.setTextColor(Color.parseColor("#ff0000"));
            holder.distanceText.setTextColor(Color.parseColor("#ff0000"));
        }

        // Only major C37 shows the action button. Its text and style are still set below for every
        // row, so a recycled row stays consistent.
        if("C37".equals(major)) {
            holder.actionButton.setVisibility(View.VISIBLE);
        }else {
            holder.actionButton.setVisibility(View.GONE);
        }

		// Whether the external app is installed is checked on every bind, and the click handler
		// captures that result. Installing the app while the list is on screen therefore takes
		// effect only after the row is bound again.
		final boolean installed = IntentUtils.isInstalled(context, "cn.com.gxlu");
		if(installed) {
			holder.actionButton.setText("开始资源核查");
			holder.actionButton.setBackgroundResource(R.drawable.bg_white_inspect_corner);
			holder.actionButton.setTextColor(Color.parseColor("#FC7802"));
		} else {
			holder.actionButton.setText("下载");
			holder.actionButton.setBackgroundResource(R.drawable.bg_white_alert_corner);
			holder.actionButton.setTextColor(Color.parseColor("#007AFF"));
		}
		loginInfo.getValue();
		//点击 开始资源核查或下载按钮
		final StationViewHolder viewHolder = holder;

		// The handler is registered again on each bind because it captures this row's site and
		// installed flag.
		viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				viewHolder.actionButton.setTextColor(Color.parseColor("#FFFFFF"));
				if (installed) {
					viewHolder.actionButton.setText("开始资源核查");
					viewHolder.actionButton.setBackgroundResource(R.drawable.bg_white_inspect_corner);
					// Before anything is launched, a missing task code stops the tap with a toast
					// asking the user to contact an administrator.
					viewHolder.actionButton.setTextColor(Color.parseColor("#FC7802"));
						//根据专业判断做资源核对
                        if(CommonUtils.isEmptyObject(site.getTaskCode()) ) {
                            ToastUtils.showToast(context, "该站点工单编号不存在，请联系管理员");
                            return;
                        }
                        // The id rules depend on the major. C37 needs getResourcegxluid and fills
                        // an empty irms id with a fixed constant; C31 needs both ids; any other
                        // major needs the irms id and fills an empty gxlu id with the same
                        // constant. A failed check shows a toast and returns without launching
                        // anything.
                        String currentMajor = site.getMajor();
                        if("C37".equals(currentMajor)) {
                            if(CommonUtils.isEmptyObject(site.getResourcegxluid())) {
                                ToastUtils.showToast(context, "该站点国朗不存在，请联系管理员");
                                return;
                            }
                            if(CommonUtils.isEmptyObject(site.getResourceirmsid())){
                                // This writes into the list's bean, so the value persists for
                                // later taps on the same site.
                                site.setResourceirmsid("88888888888");
                            }
                        } else if("C31".equals(currentMajor)) {
                            if(CommonUtils.isEmptyObject(site.getResourcegxluid())) {
                                ToastUtils.showToast(context, "该站点国朗ID不存在，请联系管理员");
                                return;
                            }
                            if(CommonUtils.isEmptyObject(site.getResourceirmsid())){
                                ToastUtils.showToast(context, "该站点综资ID不存在，请联系管理员");
                                return;
                            }
                        } else {
                            if(CommonUtils.isEmptyObject(site.getResourcegxluid())) {
                                site.setResourcegxluid("88888888888");
                            }
                            if(CommonUtils.isEmptyObject(site.getResourceirmsid())){
                                ToastUtils.showToast(context, "该站点综资ID不存在，请联系管理员");
                                return;
                            }
                        }
                        // The stored phone number is passed for two parameters, followed by the
                        // area code from the constructor and the first region's org name and
                        // region name.
                        IntentUtils.startTaskActivity(context, "cn.com.gxlu",
                                "cn.com.gxlu.dwcheck.DwCheckResourceDetialActivity",
                                site.getResourceirmsid(),
                                site.getResourcegxluid(),
                                site.getMajor(),
                                storage.getString(CommonUtils.phoneNumberKey),
                                storage.getString(CommonUtils.phoneNumberKey),
                                areaCode,
                                region.getOrgname(),
                                region.getRegionname(),
                                site.getTaskCode());
					} else {
						// When the app is not installed, the tap opens its download link through
						// IntentUtils.openLink.
						viewHolder.actionButton.setText("下载");
						viewHolder.actionButton.setBackgroundResource(R.drawable.bg_white_alert_corner);
						viewHolder.actionButton.setTextColor(Color.parseColor("#007AFF"));
						IntentUtils.openLink(context, "http://203.0.113.8:9001/download/AndreoGis_20160901.apk");
					}

			}
		});

		// The icon tap reports the whole site bean to the listener; with a null listener the tap
		// does nothing.
		holder.iconImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (itemClickListener != null) {
					itemClickListener.onItemClick2(view, site);
				}
			}
		});

		if("1".equals(showDistance)) {
			// The distance is rounded to whole metres, so 123.6 becomes "124米".
			String distance = String.format("%.0f", site.getDistance());
			holder.distanceText.setText(distance + "米");
			holder.distanceText.setVisibility(View.VISIBLE);
		}else {
			holder.distanceText.setVisibility(View.GONE);
		}
		holder.nameText.setText(site.getStationName());

		return view;
	}

	static class StationViewHolder {

		public TextView nameText;
		public ImageView iconImage;
		public TextView distanceText;
		public ImageView checkImage;
		public TextView actionButton;
	}

	public interface OnItemClickListener {
		void onItemClick2(View view, InspectAroundSiteBean.ValueBean site);
	}

}
