/*
 * Shows quick-menu groups, one list row each: a title worked out from the group's module code,
 * over an InScrollGridView whose entries come from QuickMenuAdapter2. titles and groups are
 * parallel lists read by the same position, and setData replaces both together. Every grid shares
 * one click listener, which finds the group from a tag on the grid, maps the tapped entry's menu
 * key to an activity and extras, and starts it. Keys it doesn't know are ignored.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.activity.AnalysisByActivity;
import com.belnolio.activity.AnciTicketActivity;
import com.belnolio.activity.AnnualAnalysisActivity;
import com.belnolio.activity.AssessmentDetailsActivity;
import com.belnolio.activity.AssessmentProgressActivity;
import com.belnolio.activity.AssessmentTicketActivity;
import com.belnolio.activity.CarStatisticsActivity;
import com.belnolio.activity.DangerSendListActivity;
import com.belnolio.activity.ExpenseTicketActivity;
import com.belnolio.activity.HiddenDangerOrderActivity;
import com.belnolio.activity.HistoricalComparisonActivity;
import com.belnolio.activity.InspectJobActivity;
import com.belnolio.activity.InspectPlanActivity;
import com.belnolio.activity.LowTicketActivity;
import com.belnolio.activity.MaterialWaitActivity;
import com.belnolio.activity.MatterUseRegisterActivity;
import com.belnolio.activity.NearCheckListActivity;
import com.belnolio.activity.OutputUnDoActivity;
import com.belnolio.activity.OverallAnalysisActivity;
import com.belnolio.activity.PersonnelActivity;
import com.belnolio.activity.PersonnelFindActivity;
import com.belnolio.activity.ProjectParameterTicketActivity;
import com.belnolio.activity.ProvinceRankingActivity;
import com.belnolio.activity.QualityDifTicketActivity;
import com.belnolio.activity.ResourceTicketActivity;
import com.belnolio.activity.ScaleActivity;
import com.belnolio.activity.SettlementProgressActivity;
import com.belnolio.activity.TroubleTicketActivity;
import com.belnolio.activity.UnitByActivity;
import com.belnolio.activity.UrgentSearchActivity;
import com.belnolio.activity.WorkOfDangerActivity;
import com.belnolio.activity.WorkOfFaultActivity;
import com.belnolio.activity.WorkOfInspectionActivity;
import com.belnolio.activity.YiganTicketActivity;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.obj.QuickObj;
import com.belnolio.widget.InScrollGridView;

import java.util.List;

public class QuickMenuAdapter extends BaseAdapter {
	/**
	 * groups.get(i) holds the menu entries shown under the title from titles.get(i).
	 */
	private List<List<QuickObj>> groups;
	private List<String> titles;

	LayoutInflater inflater;
	Context context;

	public QuickMenuAdapter(Context context, List<String> titles, List<List<QuickObj>> groups) {
		this.context = context;
		this.groups = groups;
		this.titles = titles;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * One listener serves every grid, so it can't capture a group; it reads the group index from
	 * the grid's parent_position tag, which getView sets on each bind.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			int groupPosition = (Integer) parent.getTag(R.id.parent_position);
			Intent intent = new Intent();
			String key = groups.get(groupPosition).get(position).getMenukey();
			// Several keys open TroubleTicketActivity and differ only by the "code" extra, for
			// example sysCode905 sends code "905".
			if (key.equals(CommonUtils.sysCode002)) {
				intent.setClass(context, TroubleTicketActivity.class);
				intent.putExtra("code", "002");
			} else if (key.equals(CommonUtils.sysCode001)) {
				intent.setClass(context, TroubleTicketActivity.class);
				intent.putExtra("code", "001");
			} else if (key.equals(CommonUtils.sysCode501)) {
				intent.setClass(context, HiddenDangerOrderActivity.class);
				intent.putExtra("code", "501");
			} else if (key.equals(CommonUtils.sysCode300)) {
				intent.setClass(context, NearCheckListActivity.class);
			} else if (key.equals(CommonUtils.sysCode500)) {
				intent.setClass(context, TroubleTicketActivity.class);
				intent.putExtra("code", "500");
			} else if (key.equals(CommonUtils.sysCode905)) {
				intent.setClass(context, TroubleTicketActivity.class);
				intent.putExtra("code", "905");
			} else if (key.equals(CommonUtils.sysCode504)) {
				intent.setClass(context, TroubleTicketActivity.class);
				intent.putExtra("code", "504");
			} else if (key.equals(CommonUtils.feeCode001)) {
				intent.setClass(context, LowTicketActivity.class);
				intent.putExtra("AnciType", "C51");
			} else if (key.equals(CommonUtils.feeCode002)) {
				intent.setClass(context, AnciTicketActivity.class);
				intent.putExtra("AnciType", "C31");
			} else if (key.equals(CommonUtils.feeCode003)) {
				intent.setClass(context, AnciTicketActivity.class);
				intent.putExtra("AnciType", "C30");
			} else if (key.equals(CommonUtils.feeCode004)) {
				intent.setClass(context, AnciTicketActivity.class);
				intent.putExtra("AnciType", "C32");
			} else if (key.equals(CommonUtils.feeCode005)) {
				intent.setClass(context, AnciTicketActivity.class);
				intent.putExtra("AnciType", "C37");
			} else if (key.equals(CommonUtils.feeCode006)) {
				intent.setClass(context, AnciTicketActivity.class);
				intent.putExtra("AnciType", "C34");
			} else if (key.equals(CommonUtils.feeCode007)) {
				intent.setClass(context, AnciTicketActivity.class);
				intent.putExtra("AnciType", "200000007");
			} else if (key.equals(CommonUtils.feeCode008)) {
				intent.setClass(context, YiganTicketActivity.class);
				intent.putExtra("AnciType", "");
			} else if (key.equals(CommonUtils.workCode101)) {
				intent.setClass(context, ExpenseTicketActivity.class);
			} else if (key.equals(CommonUtils.workCode102)) {
				intent.setClass(context, ResourceTicketActivity.class);
			} else if (key.equals(CommonUtils.workCode103)) {
				intent.setClass(context, AssessmentTicketActivity.class);
			} else if (key.equals(CommonUtils.sysCode200)) {
				intent.setClass(context, InspectJobActivity.class);
				intent.putExtra("code", "0");
			} else if (key.equals(CommonUtils.sysCode100)) {
				intent.setClass(context, InspectPlanActivity.class);
				intent.putExtra("code", "0");
			} else if (key.equals(CommonUtils.sysCode519)) {
				intent.setClass(context, ProjectParameterTicketActivity.class);
				intent.putExtra("code", "519");
			} else if (key.equals(CommonUtils.materielCode001)) {
				intent.setClass(context, MaterialWaitActivity.class);
			} else if (key.equals(CommonUtils.materielCode002)) {
				intent.setClass(context, OutputUnDoActivity.class);
			} else if (key.equals(CommonUtils.materielCode003)) {
				intent.setClass(context, MatterUseRegisterActivity.class);
			} else if (key.equals(CommonUtils.sysCode400)) {
				intent.setClass(context, DangerSendListActivity.class);
			} else if (key.equals(CommonUtils.feeCode009)) {
				intent.setClass(context, UrgentSearchActivity.class);
			} else if (key.equals(CommonUtils.assessCode001)) {
				intent.setClass(context, AssessmentProgressActivity.class);
			} else if (key.equals(CommonUtils.assessCode002)) {
				intent.setClass(context, AssessmentDetailsActivity.class);
			} else if (key.equals(CommonUtils.assessCode003)) {
				intent.setClass(context, ProvinceRankingActivity.class);
			} else if (key.equals(CommonUtils.assessCode004)) {
				intent.setClass(context, HistoricalComparisonActivity.class);
			} else if (key.equals(CommonUtils.qualityCode001)) {
				intent.setClass(context, SettlementProgressActivity.class);
			} else if (key.equals(CommonUtils.qualityCode002)) {
				intent.setClass(context, OverallAnalysisActivity.class);
			} else if (key.equals(CommonUtils.qualityCode003)) {
				intent.setClass(context, AnnualAnalysisActivity.class);
			} else if (key.equals(CommonUtils.qualityCode004)) {
				intent.setClass(context, AnalysisByActivity.class);
			} else if (key.equals(CommonUtils.qualityCode005)) {
				intent.setClass(context, UnitByActivity.class);
			} else if (CommonUtils.qualityCode004.equals(key)) {
				intent.setClass(context, AnalysisByActivity.class);
			} else if (CommonUtils.qualityCode005.equals(key)) {
				intent.setClass(context, UnitByActivity.class);
			} else if (CommonUtils.faultCode001.equals(key)) {
				intent.setClass(context, WorkOfFaultActivity.class);
			} else if (CommonUtils.faultCode002.equals(key)) {
				intent.setClass(context, WorkOfDangerActivity.class);
			} else if (CommonUtils.faultCode003.equals(key)) {
				intent.setClass(context, WorkOfInspectionActivity.class);
			} else if (CommonUtils.accidentCode001.equals(key)) {
				intent.setClass(context, ScaleActivity.class);
			} else if (CommonUtils.patrolCode001.equals(key)) {
				intent.setClass(context, PersonnelActivity.class);
			} else if (CommonUtils.patrolCode002.equals(key)) {
				intent.setClass(context, CarStatisticsActivity.class);
			} else if (CommonUtils.patrolCode003.equals(key)) {
				intent.setClass(context, PersonnelFindActivity.class);
			} else if (CommonUtils.sysCode906.equals(key)) {
				intent.setClass(context, QualityDifTicketActivity.class);
			} else if (CommonUtils.sysCode525.equals(key)) {
				intent.setClass(context, QualityDifTicketActivity.class );
				intent.putExtra("title", "跳纤工单");
			} else {
				return;
			}
			context.startActivity(intent);
		}
	};

	@Override
	public int getCount() {
		// With no groups set the list shows no rows.
		return groups == null ? 0 : groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups == null ? null : groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they don't stay with a group when setData reorders the
		// data.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		// The shared click listener is attached only when a row is created, because it doesn't
		// depend on which group the row shows.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_category_menu, null);
			holder = new GroupViewHolder();
			holder.titleView = convertView.findViewById(R.id.title);
			holder.gridView = convertView.findViewById(R.id.grid);
			holder.gridView.setOnItemClickListener(itemClickListener);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		// A null title code becomes "" through nullToEmpty; a code that matches no module leaves
		// the title empty. Each position here must have a title entry, so titles must be at least
		// as long as groups.
		String key = CommonUtils2.nullToEmpty(titles.get(position));
		String titleKey = "";
		if (key.equals(CommonUtils.sysModuleCode)) {
			titleKey = CommonUtils.normalOrderTitle;
		} else if (key.equals(CommonUtils.feeModuleCode)) {
			titleKey = CommonUtils.timedOrderTitle;
		} else if (key.equals(CommonUtils.workModuleCode)) {
			titleKey = CommonUtils.reviewTitle;
		} else if (key.equals(CommonUtils.qualityModuleCode)) {
			titleKey = CommonUtils.feeAnalysisTitle;
		} else if ((key.equals(CommonUtils.assessModuleCode))) {
			titleKey = CommonUtils.examManageTitle;
		} else if ((key.equals(CommonUtils.materielModuleCode))) {
			titleKey = CommonUtils.materielManageTitle;
		} else if (key.equals(CommonUtils.faultModuleCode)) {
			titleKey = CommonUtils.workStatTitle;
		} else if (key.equals(CommonUtils.accidentModuleCode)) {
			titleKey = CommonUtils.proxyScaleTitle;
		} else if (key.equals(CommonUtils.patrolModuleCode)) {
			titleKey = CommonUtils.personCarStatTitle;
		}
		holder.titleView.setText(CommonUtils2.nullToEmpty(titleKey));
		List<QuickObj> item = groups.get(position);
		if (item != null && item.size() > 0) {
			holder.gridView.setVisibility(View.VISIBLE);
			// A new grid adapter is built on every bind, and the tag is rewritten because a
			// recycled grid may have shown another group: a row reused from position 0 at position
			// 3 gets tag 3, so a tap in it reads groups.get(3).
			QuickMenuAdapter2 adapter = new QuickMenuAdapter2(context, item, holder.gridView);
			holder.gridView.setAdapter(adapter);
			holder.gridView.setTag(R.id.parent_position, position);
		} else {
			// An empty or null group hides its grid, so its stale tag can't be clicked.
			holder.gridView.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Replaces both lists by reference and redraws all rows.
	 */
	public void setData(List<String> titles, List<List<QuickObj>> groups) {
		this.groups = groups;
		this.titles = titles;
		notifyDataSetChanged();
	}

	/**
	 * Caches a group row's title and grid lookups in the row's tag.
	 */
	static class GroupViewHolder {
		InScrollGridView gridView;
		TextView titleView;
	}
}
