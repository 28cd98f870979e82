/*
 * Drives a page with two bar charts comparing fee and workload figures. One is loaded through
 * loadRationCompareByMonth with groups named by region, the other through
 * loadRationCompareByRegion with groups named by formatted data month. createView inflates the
 * layout once, reads the stored phone number and starts a chain of lookups. Each lookup seeds a
 * default filter code and starts the matching presenter load. Spinner picks and the profession
 * confirm rewrite the shared filter fields and reload one or both charts. The presenter answers
 * through showCompareByFragment and showNearCompare, which cache the response so the checkboxes
 * can redraw without a new request.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import app.callback.CompareView;
import app.callback.DualPresenter;

import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.CompareByFragmentObj;
import com.belnolio.obj.CompareByFragmentRowObj;
import com.belnolio.obj.MultiGroupHistogramChildData;
import com.belnolio.obj.MultiGroupHistogramGroupData;
import com.belnolio.obj.NearCompareByObj;
import com.belnolio.widget.MultiGroupHistogramView;
import com.belnolio.widget.MultiSelectionSpinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The presenter pushes its results into this view through the CompareView methods; every reload
 * sends the current filter string fields as arguments.
 */
public class CompareFragmentView extends BaseMessageView implements CompareView, View.OnClickListener
{
	/**
	 * Set through setPresenter, and used inside the lookup callbacks and listeners, so it must be
	 * set before the lookups started by createView complete.
	 */
	private DualPresenter presenter;
	private View rootView;
	/**
	 * Display labels for the yes/no spinner; yesNoValues holds the code at the same index, so
	 * index 0 pairs with "1".
	 */
	private String[] yesNoItems;
	private String[] yesNoValues;
	private String[] regionItems;
	private String[] professionItems;
	private String[] yearItems;
	private String[] monthItems;
	private Spinner yesNoSpinner;
	private Spinner regionSpinner;
	private MultiSelectionSpinner professionSpinner;
	private Spinner yearSpinner;
	private Spinner monthSpinner;
	private MultiGroupHistogramView feeHistogram;
	private MultiGroupHistogramView nearFeeHistogram;
	private CheckBox feeCheckBox;
	private CheckBox workNumCheckBox;
	private CheckBox nearFeeCheckBox;
	private CheckBox nearWorkNumCheckBox;

	private RelativeLayout emptyLayout;
	private RelativeLayout nearEmptyLayout;
	// the first selection event of each spinner comes from setting its adapter and is skipped
	private boolean ignoreRegionSelect = true;
	private boolean ignoreYearSelect = true;
	private boolean ignoreMonthSelect = true;
	private boolean ignoreYesNoSelect = true;
	/**
	 * Scratch fields holding the last picked label and the code derived from it; each pick also
	 * copies the code into the matching filter field.
	 */
	private String selectedValue;
	private String selectedName;
	/**
	 * Filter values passed to every presenter load; they stay empty until a lookup or a pick fills
	 * them, and an empty regionCode blocks all reloads.
	 */
	private String yesNoValue = "";
	private String regionCode = "";
	private String professionCode = "";

	private String yearValue = "";

	private String monthValue = "";

	private String phoneNumber;
	/**
	 * Last responses received, kept so a checkbox toggle can re-render; they may hold null or an
	 * error response, which then shows the empty layout again.
	 */
	private CompareByFragmentObj lastCompareObj;
	private NearCompareByObj lastNearObj;
	public CompareFragmentView(Context context)
	{
		super(context);
	}

	/**
	 * Toggling any of the four boxes only re-renders its own chart from the cached response; the
	 * show methods also call dismissLoading although nothing was shown here.
	 */
	private CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			switch(buttonView.getId())
			{
				case R.id.feeCheckBoxId:
					showCompareByFragment(lastCompareObj);
					break;
				case R.id.workNumCheckBoxId:
					showCompareByFragment(lastCompareObj);
					break;
				case R.id.nearFeeCheckBoxId:
					showNearCompare(lastNearObj);
					break;
				case R.id.nearWorkNumCheckBoxId:
					showNearCompare(lastNearObj);
					break;

			}

		}
	};

	/**
	 * Needs rootView already inflated; each box shares checkChangeListener, which dispatches on
	 * the view id.
	 */
	private void bindCheckBoxes()
	{
		feeCheckBox = (CheckBox) ViewFinder.findView(rootView, R.id.feeCheckBoxId);
		feeCheckBox.setOnCheckedChangeListener(checkChangeListener);
		workNumCheckBox = (CheckBox) ViewFinder.findView(rootView, R.id.workNumCheckBoxId);
		workNumCheckBox.setOnCheckedChangeListener(checkChangeListener);

		nearFeeCheckBox = (CheckBox) ViewFinder.findView(rootView, R.id.nearFeeCheckBoxId);
		nearFeeCheckBox.setOnCheckedChangeListener(checkChangeListener);
		nearWorkNumCheckBox = (CheckBox) ViewFinder.findView(rootView, R.id.nearWorkNumCheckBoxId);
		nearWorkNumCheckBox.setOnCheckedChangeListener(checkChangeListener);
	}

	private void initSpinners()
	{
		regionSpinner = (Spinner) ViewFinder.findView(rootView, R.id.regionSpinnerId);
		professionSpinner = (MultiSelectionSpinner) ViewFinder.findView(rootView, R.id.professionSpinnerId);
		yearSpinner = (Spinner) ViewFinder.findView(rootView, R.id.yearSpinnerId);
		monthSpinner = (Spinner) ViewFinder.findView(rootView, R.id.monthSpinnerId);

		// set year list
		yearItems = CommonUtils2.getRecentYears();
		// Defaults the year filter to the first entry, so getRecentYears must return at least one
		// item.
		yearValue =  yearItems[0];
		// yes no list
		yesNoSpinner = (Spinner) ViewFinder.findView(rootView, R.id.yesNoSpinnerId);
		yesNoItems = new String[] { "是", "否" };
		yesNoValues = new String[] { "1", "0" };
		// Defaults the filter to the code "1", matching the spinner's initial position 0.
		yesNoValue = yesNoValues[0];
		setSpinnerAdapter(yesNoSpinner, yesNoItems);
		setSpinnerAdapter(yearSpinner, yearItems);

		// Shown once for the whole chain; it is dismissed by a lookup that comes back empty or by
		// the show method that receives a response.
		LoadingDialog.showDefaultLoading(context);
		// regions, then professions, then months are loaded one after another
		CommonUtils2.fetchRegionNames(phoneNumber, new CommonUtils2.OnDoneListener()
		{

			@Override
			public void onDone()
			{
				regionItems = CommonUtils2.getRegionNames();
				// With no regions both charts show empty and no load starts; regionCode stays "",
				// so later picks and confirms return before loading.
				if(regionItems == null || regionItems.length == 0)
				{
					showAllEmpty();
					LoadingDialog.dismissLoading();
					return;
				}
				// The first region becomes the default, matching the spinner's initial position.
				regionCode = CommonUtils2.regionNameToId(regionItems[0]);
				setSpinnerAdapter(regionSpinner, regionItems);
				CommonUtils2.fetchProfessionalLabels(phoneNumber, new CommonUtils2.OnDoneListener()
				{

					@Override
					public void onDone()
					{
						professionItems = CommonUtils2.getProfessionalLabels();
						// An empty profession list also stops the org lookup, so neither chart is
						// ever loaded.
						if(professionItems == null || professionItems.length == 0)
						{
							showAllEmpty();
							LoadingDialog.dismissLoading();
							return;
						}
						professionCode = CommonUtils2.labelToProfessionalCode(professionItems[0]);
						setSpinnerAdapter(professionSpinner, professionItems);
						// first call
						presenter.loadRationCompareByMonth(phoneNumber, regionCode, yearValue, yesNoValue, professionCode);
						// This lookup runs while the first chart's request is already in flight.
						CommonUtils2.fetchOrgNames(phoneNumber, new CommonUtils2.OnDoneListener()
						{

							@Override
							public void onDone()
							{
								monthItems = CommonUtils2.getOrgNames();
								// Only the lower chart goes empty here; the first chart still
								// receives the response requested above.
								if(monthItems == null || monthItems.length == 0)
								{
									showNearEmpty();
									LoadingDialog.dismissLoading();
									return;
								}
								monthValue = CommonUtils2.orgNameToId(monthItems[0]);
								setSpinnerAdapter(monthSpinner, monthItems);
								presenter.loadRationCompareByRegion(phoneNumber, regionCode, monthValue, yesNoValue, professionCode);
							}
						});
					}
				});

			}
		});
	}

	/**
	 * The histograms and empty layouts must be bound before initSpinners, because a lookup
	 * callback may call showAllEmpty on them.
	 */
	private void initViews()
	{
		bindCheckBoxes();
		feeHistogram = (MultiGroupHistogramView) ViewFinder.findView(rootView, R.id.feeHistogramId);
		nearFeeHistogram = (MultiGroupHistogramView) ViewFinder.findView(rootView, R.id.nearFeeHistogramId);
		emptyLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.emptyLayoutId);
		nearEmptyLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.nearEmptyLayoutId);
		// Read before initSpinners because every lookup and load passes this number.
		phoneNumber = EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey);
		initSpinners();
	}

	private void showAllEmpty()
	{
		showFeeEmpty();
		showNearEmpty();
	}

	private void showFeeEmpty()
	{
		emptyLayout.setVisibility(View.VISIBLE);
		feeHistogram.setVisibility(View.GONE);
	}

	private void showNearEmpty()
	{
		nearEmptyLayout.setVisibility(View.VISIBLE);
		nearFeeHistogram.setVisibility(View.GONE);
	}

	/**
	 * Inflates and initialises only on the first call; later calls return the same view, so the
	 * lookup chain runs once per instance.
	 */
	public View createView()
	{
		if(rootView == null)
		{
			rootView = LayoutInflater.from(context).inflate(R.layout.pager_fee_compare, null);

			initViews();
		}
		return rootView;
	}

	/**
	 * Shared by the three single-choice spinners; after updating the matching filter field it
	 * decides which charts to reload.
	 */
	private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener()
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
		{
			switch(parent.getId())
			{
				case R.id.yearSpinnerId:
					if(ignoreYearSelect)
					{
						ignoreYearSelect = false;
						return;
					}
					// Year labels are used unchanged as the filter value.
					selectedValue = yearItems[position];
					selectedName = selectedValue;
					yearValue = selectedName;
					break;
				case R.id.regionSpinnerId:
					if(ignoreRegionSelect)
					{
						ignoreRegionSelect = false;
						return;
					}
					selectedValue = regionItems[position];
					selectedName = CommonUtils2.regionNameToId(selectedValue);
					regionCode = selectedName;
					break;
				case R.id.monthSpinnerId:
					if(ignoreMonthSelect)
					{
						ignoreMonthSelect = false;
						return;
					}
					selectedValue = monthItems[position];
					selectedName = CommonUtils2.orgNameToId(selectedValue);
					monthValue = selectedName;
					break;
				case R.id.yesNoSpinnerId:
					if(ignoreYesNoSelect)
					{
						ignoreYesNoSelect = false;
						return;
					}
					selectedValue = yesNoItems[position];
					selectedName = yesNoValues[position];
					yesNoValue = selectedName;
					break;
			}
			// No region code means the lookup chain has not finished or found nothing, so no load
			// starts.
			if(TextUtils.isEmpty(regionCode))
			{
				return;
			}
			// Year picks reload only the upper chart, month picks only the lower one, and region
			// or yes/no picks reload both. For example, a yes/no pick while monthValue is still ""
			// loads only the upper chart.
			LoadingDialog.showDefaultLoading(context);
			if(parent.getId() != R.id.monthSpinnerId)
			{
				presenter.loadRationCompareByMonth(phoneNumber, regionCode, yearValue, yesNoValue, professionCode);
			}
			if(parent.getId() != R.id.yearSpinnerId)
			{
				if(TextUtils.isEmpty(monthValue))
				{
					return;
				}
				presenter.loadRationCompareByRegion(phoneNumber, regionCode, monthValue, yesNoValue, professionCode);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent)
		{
		}
	};

	/**
	 * Runs when the profession multi-select is confirmed; the joined selection string is turned
	 * into a code, and both charts reload under the same region and month guards as single picks.
	 */
	private MultiSelectionSpinner.OnConfirmListener confirmListener = new MultiSelectionSpinner.OnConfirmListener()
	{
		@Override
		public void onConfirm(int viewId)
		{
			selectedValue = professionSpinner.getSelectedItemsAsString();
			// The selection string is read for any view id, but the profession code changes only
			// when the id matches.
			if(viewId == R.id.professionSpinnerId)
			{
				selectedName = CommonUtils2.labelToProfessionalCode(selectedValue);
				professionCode = selectedName;
			}
			if(TextUtils.isEmpty(regionCode))
			{
				return;
			}
			LoadingDialog.showDefaultLoading(context);
			presenter.loadRationCompareByMonth(phoneNumber, regionCode, yearValue, yesNoValue, professionCode);
			if(TextUtils.isEmpty(monthValue))
			{
				return;
			}
			presenter.loadRationCompareByRegion(phoneNumber, regionCode, monthValue, yesNoValue, professionCode);

		}
	};

	/**
	 * The multi-select spinner gets its items and the confirm callback; every other spinner gets
	 * an ArrayAdapter with custom item layouts and the shared selection listener.
	 */
	private void setSpinnerAdapter(Spinner spinner, String[] items)
	{
		if(spinner instanceof MultiSelectionSpinner)
		{
			MultiSelectionSpinner multiSelectionSpinner = (MultiSelectionSpinner) spinner;
			multiSelectionSpinner.setItems(items);
			multiSelectionSpinner.setBack(confirmListener);
		}
		else
		{
			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, R.layout.custom_simple_spinner_item, items);
			arrayAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
			spinner.setAdapter(arrayAdapter);
			spinner.setOnItemSelectedListener(itemSelectedListener);
		}

	}

	@Override
	public void onClick(View view)
	{
	}

	/**
	 * Must be called before the lookups started by createView complete.
	 */
	public void setPresenter(DualPresenter presenter)
	{
		this.presenter = presenter;
	}

	/** A fee or workload the server leaves out or empty counts as 0. */
	private static double toValue(String number)
	{
		// Non-numeric text makes Double.valueOf throw NumberFormatException, which is not caught
		// here.
		return TextUtils.isEmpty(number) ? 0 : Double.valueOf(number);
	}

	@Override
	public void showCompareByFragment(CompareByFragmentObj obj)
	{
		// Cached before validation so a later checkbox toggle replays exactly this response, even
		// an invalid one.
		lastCompareObj = obj;
		// check response value
		if(obj == null || !"0".equals(obj.code) || obj.value == null || obj.value.size() == 0)
		{

			// Null, a code other than "0", or no rows all show the empty layout.
			showFeeEmpty();
			LoadingDialog.dismissLoading();
			return;
		}
		// show content
		if(!feeCheckBox.isChecked() && !workNumCheckBox.isChecked())
		{
			// Valid data with both boxes unchecked still shows the empty layout, since there is no
			// series to draw.
			showFeeEmpty();
		}
		else
		{
			feeHistogram.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			int size = 0;
			size = obj.value.size();
			List<CompareByFragmentRowObj> sortedList = null;
			// DESC
			if(feeCheckBox.isChecked() && !workNumCheckBox.isChecked())
			{
				// Sorts a copy so the cached response keeps server order, which the both-checked
				// branch draws directly.
				sortedList = new ArrayList<CompareByFragmentRowObj>();
				sortedList.addAll(obj.value);
				Collections.sort(sortedList, new Comparator<CompareByFragmentRowObj>()
				{
					@Override
					public int compare(CompareByFragmentRowObj row1, CompareByFragmentRowObj row2)
					{
						// Larger values come first, e.g. allfee "8" sorts before "5". Equal
						// values compare as 0 and keep their server order.
						return Double.compare(toValue(row2.allfee), toValue(row1.allfee));
					}
				});
			}
			else if(workNumCheckBox.isChecked() && !feeCheckBox.isChecked())
			{
				sortedList = new ArrayList<CompareByFragmentRowObj>();
				sortedList.addAll(obj.value);
				Collections.sort(sortedList, new Comparator<CompareByFragmentRowObj>()
				{
					@Override
					public int compare(CompareByFragmentRowObj row1, CompareByFragmentRowObj row2)
					{
						return Double.compare(toValue(row2.workload), toValue(row1.workload));
					}
				});
			}
			else
			{
				// With both series shown no sort is applied, so bars follow server order.
				sortedList = obj.value;
			}
			List<MultiGroupHistogramGroupData> groupDataList = new ArrayList<MultiGroupHistogramGroupData>();
			// One group per row, named by its region; it gets a fee child, a workload child, or
			// both, always in that order.
			for(int i = 0; i < size; i++)
			{
				List<MultiGroupHistogramChildData> childDataList = new ArrayList<MultiGroupHistogramChildData>();
				// prepare data
				MultiGroupHistogramGroupData groupData = new MultiGroupHistogramGroupData();
				// A null region name becomes an empty label instead of failing.
				groupData.setGroupName(CommonUtils2.nullToEmpty(sortedList.get(i).regionname));
				if(feeCheckBox.isChecked())
				{
					MultiGroupHistogramChildData childData = new MultiGroupHistogramChildData();
					childData.setSuffix("");
					childData.setValue(toValue(sortedList.get(i).allfee));
					childDataList.add(childData);
				}

				if(workNumCheckBox.isChecked())
				{
					MultiGroupHistogramChildData childData = new MultiGroupHistogramChildData();
					childData.setSuffix("");
					childData.setValue(toValue(sortedList.get(i).workload));
					childDataList.add(childData);
				}
				groupData.setChildDataList(childDataList);
				groupDataList.add(groupData);
			}
			feeHistogram.setDataList(context, groupDataList);
			// One colour entry per child position, in the same order as the children: red for fee,
			// then blue for workload. With only workload checked, each group has one child and the
			// list is just [blue, blue].
			List<int[]> histogramColors = new ArrayList<int[]>();
			if(feeCheckBox.isChecked())
			{
				int color = context.getResources().getColor(R.color.needleRedColor);
				histogramColors.add(new int[]{color, color});
			}
			if(workNumCheckBox.isChecked())
			{
				int color = context.getResources().getColor(R.color.needleBlueColor);
				histogramColors.add(new int[]{color, color});
			}
			feeHistogram.setHistogramColor(histogramColors);
		}

		// Reached on the empty and the drawn paths alike, closing the dialog opened by the reload.
		LoadingDialog.dismissLoading();
	}

	/**
	 * Handles the lower chart's result the same way as showCompareByFragment, except rows are
	 * never sorted and each group is named by its formatted data month.
	 */
	@Override
	public void showNearCompare(NearCompareByObj obj)
	{
		// Cached first so the near checkboxes can redraw this response later.
		lastNearObj = obj;
		// check response value
		if(obj == null || !"0".equals(obj.code) || obj.value == null || obj.value.size() == 0)
		{
			showNearEmpty();
			LoadingDialog.dismissLoading();
			return;
		}
		// show content
		if(!nearFeeCheckBox.isChecked() && !nearWorkNumCheckBox.isChecked())
		{
			// Both near boxes unchecked means nothing to draw, even with valid rows.
			showNearEmpty();
		}
		else
		{
			nearFeeHistogram.setVisibility(View.VISIBLE);
			nearEmptyLayout.setVisibility(View.GONE);
			int size = 0;
			size = obj.value.size();
			List<MultiGroupHistogramGroupData> groupDataList = new ArrayList<MultiGroupHistogramGroupData>();
			for(int i = 0; i < size; i++)
			{
				List<MultiGroupHistogramChildData> childDataList = new ArrayList<MultiGroupHistogramChildData>();
				// prepare data
				MultiGroupHistogramGroupData groupData = new MultiGroupHistogramGroupData();
				// Groups follow server row order, one per month.
				groupData.setGroupName(CommonUtils2.formatYearMonth(obj.value.get(i).datamonth));
				if(nearFeeCheckBox.isChecked())
				{
					MultiGroupHistogramChildData childData = new MultiGroupHistogramChildData();
					childData.setSuffix("");
					childData.setValue(toValue(obj.value.get(i).allfee));
					childDataList.add(childData);
				}

				if(nearWorkNumCheckBox.isChecked())
				{
					MultiGroupHistogramChildData childData = new MultiGroupHistogramChildData();
					childData.setSuffix("");
					childData.setValue(toValue(obj.value.get(i).workload));
					childDataList.add(childData);
				}
				groupData.setChildDataList(childDataList);
				groupDataList.add(groupData);
			}
			nearFeeHistogram.setDataList(context, groupDataList);
			List<int[]> histogramColors = new ArrayList<int[]>();
			// Colours follow child order: red fee first, then blue workload.
			if(nearFeeCheckBox.isChecked())
			{
				int color = context.getResources().getColor(R.color.needleRedColor);
				histogramColors.add(new int[]{color, color});
			}
			if(nearWorkNumCheckBox.isChecked())
			{
				int color = context.getResources().getColor(R.color.needleBlueColor);
				histogramColors.add(new int[]{color, color});
			}
			nearFeeHistogram.setHistogramColor(histogramColors);
		}
		// Closes the loading dialog on both the drawn and the empty-selection paths.
		LoadingDialog.dismissLoading();
	}

}
