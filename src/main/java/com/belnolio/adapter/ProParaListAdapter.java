package com.belnolio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.obj.ProParaUnDoObj;

import java.util.List;

/**
 * 工单适配器
 */
public class ProParaListAdapter extends BaseListAdapter {

	/**
	 * Binds only ProParaUnDoObj.ValueBean items. Other types return the row untouched.
	 */
	public ProParaListAdapter(Context context, List items) {
		super(context, items);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_pro_para_order, null);
			holder = new ViewHolder();
			holder.codeView = (TextView) convertView
					.findViewById(R.id.tv_order_code_left);
			holder.statusIcon = (ImageView) convertView
					.findViewById(R.id.iv_status);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.tv_status);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.categoryView = (TextView) convertView
					.findViewById(R.id.tv_order_category_left);
			holder.sendTimeView = (TextView) convertView
					.findViewById(R.id.tv_order_send_time_left);
			holder.limitView = (TextView) convertView
					.findViewById(R.id.tv_order_limit);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// For any other item type, a recycled row keeps the texts and icon it showed before.
		if (items.get(position) instanceof ProParaUnDoObj.ValueBean) {// 待办
			ProParaUnDoObj.ValueBean item = (ProParaUnDoObj.ValueBean) items
					.get(position);
			// A null or empty flowid falls back to taskid for the order number.
			if(TextUtils.isEmpty(item.getFlowid())){
				holder.codeView.setText("工单编号: " + item.getTaskid());
			}else {
				holder.codeView.setText("工单编号: " + item.getFlowid());
			}
			// Status "1" shows the 班组待处理 icon labelled 待签收, and "2" shows the 维护组待处理 icon labelled
			// 待回单. Any other status leaves the icon and label as they were.
			if("1".equals(item.getStatus())){//班组待处理
				holder.statusIcon.setBackgroundResource(statusIconRes("班组待处理"));
				holder.statusText.setText("待签收");
			}else if("2".equals(item.getStatus())){//维护组待处理
				holder.statusIcon.setBackgroundResource(statusIconRes("维护组待处理"));
				holder.statusText.setText("待回单");
			}
			holder.titleView.setText(item.getTitle());
			holder.categoryView.setText("工单类别:"+item.getTaskname());
			holder.sendTimeView.setText("派发时间: " + item.getSendtime());
			holder.limitView.setText("完成时限: " + item.getDeadline());
		}
		return convertView;
	}

	static class ViewHolder {
		TextView codeView;//编号
		ImageView statusIcon;//状态图标
		TextView statusText;//状态
		TextView titleView;//标题
		TextView categoryView;//类别
		TextView sendTimeView;//派发时间
		TextView limitView;//时限
	}

	/**
	 * 根据不同的状态以显示不同的图标
	 */
	private int statusIconRes(String status) {
		// Only the first two branches are reached from this class. "签单", "回单" and unknown values
		// are never passed here. Unknown input returns -1.
		if ("班组待处理".equals(status)) {
			return R.drawable.icon_back_receipt;
		} else if ("维护组待处理".equals(status)) {
			return R.drawable.icon_call_in;
		} else if ("签单".equals(status)) {
			return R.drawable.icon_pending_approve;
		}else if ("回单".equals(status)) {
			return R.drawable.icon_read;
		}
		return -1;
	}
}
