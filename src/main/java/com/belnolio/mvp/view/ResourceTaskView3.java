/*
 * Shows one resource's task entries as read-only rows. setPresenter must come first, because
 * createView binds the views, sets the title from the bundle's "resourcename", and then sends a
 * "xgxordertasklist" request with the stored phone number and the bundle's "orderid", "resid" and
 * "itemid". onTaskListLoaded decrypts the response and, on code "0", inflates one row per entry.
 * bindTaskItem picks the section of each row from the entry's component type. "oilbarcode" entries
 * instead fill a separate oil section with rows parsed from a JSON array. Each row's holder and
 * view are kept in parallel lists.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.activity.PictureShowActivity;
import com.belnolio.adapter.PicGridAdapter2;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.AnciResourceTaskObj;
import com.belnolio.obj.OilObj;
import com.belnolio.obj.pic.PicInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.callback.SafetyTrainingView;
import app.presenter.TaskListPresenter2;

public class ResourceTaskView3 extends BaseMessageView implements SafetyTrainingView
{
	// 根View
	private View rootView;
	
	// 数据容器
	Bundle bundle;
	
	private LinearLayout itemContainer;
	private TextView titleText;
	/**
	 * Next view id and child index for a task row. It starts at 0 and grows by one per row, so it
	 * equals the number of rows added so far.
	 */
	private int currentItemId = 0;
	private List<View> itemViewList;
	private List<TaskItemHolder> itemHolderList;
	
	
	private EncryptedPreferences prefs;
	private TaskListPresenter2 presenter;
	
	
	/**
	 * Entries from every successful response are appended to this list, and the row loop then runs
	 * over the whole list.
	 */
	List<AnciResourceTaskObj.ValueBean> objList = new ArrayList<>();
	private LinearLayout oilLayout;
	private TextView oilTitleView;
	private TextView hintView;
	private LinearLayout oilContainer;
	
	/**
	 * Counts oil rows across all "oilbarcode" entries. It serves as each oil row's view id and its
	 * child index in oilContainer.
	 */
	private int currentOilViewId = 0;
	private List<OilItemHolder> oilItemHolderList = new ArrayList<>();
	
	
	private Activity activity;
	
	/**
	 * The context must be an Activity, since it is cast here and later used to inflate rows and to
	 * start PictureShowActivity.
	 */
	public ResourceTaskView3(Context context, Bundle bundle)
	{
		super(context);
		prefs = new EncryptedPreferences(this.context);
		this.bundle = bundle;
		new ArrayList<View>();
		this.activity = (Activity)this.context;
	}
	
	
	/**
	 * The presenter must already be set. The values come from the stored phone number and three
	 * bundle keys.
	 */
	private void requestTaskList()
	{
		presenter.loadTaskList("xgxordertasklist", prefs.getString(CommonUtils.phoneNumberKey), bundle.getString("orderid"), bundle.getString("resid"), bundle.getString("itemid"));
	}
	
	/**
	 * The oil section starts hidden and is shown only when an "oilbarcode" entry is bound. The
	 * holder and view lists are created here, so bindViews must run before any row is bound.
	 */
	private void bindViews()
	{
		oilLayout = ViewFinder.find(rootView, R.id.view_resourcetask3_oil_ll);
		oilLayout.setVisibility(View.GONE);
		oilTitleView = ViewFinder.find(rootView, R.id.view_resourcetask3_oil_title_textview);
		hintView = ViewFinder.find(rootView, R.id.view_oil_hint_text);
		oilContainer = ViewFinder.find(rootView, R.id.view_resourcetask3_oil_container_linearlayout);
		
		
		// title view
		titleText = ViewFinder.find(rootView, R.id.view_resourcetask3_resourcename_textview);
		titleText.setText(bundle.getString("resourcename"));
		
		// 组件
		itemContainer = ViewFinder.find(rootView, R.id.view_resourcetask3_itemcontainer_linearlayout);
		
		itemViewList = new ArrayList<>();
		itemHolderList = new ArrayList<>();
	}
	
	
	/**
	 * The request is sent only after bindViews, so the containers and lists exist when the
	 * response is handled.
	 */
	public View createView()
	{
		// 导入布局
		rootView = LayoutInflater.from(context).inflate(R.layout.part_resourcetask3, null);
		bindViews();
		requestTaskList();
		return rootView;
	}
	
	/**
	 * Dismisses the loading dialog first, so it closes even if the parsing below throws. The
	 * decrypted text must contain "code"; getString throws JSONException when it is absent.
	 */
	@Override
	public void onTaskListLoaded(String json) throws JSONException
	{
		LoadingDialog.dismissLoading();
		JSONObject returnJsonObj = new JSONObject(json);
		String decryptResultString = DesCipher.getInstance().decrypt(returnJsonObj.getString("param"));
		
		JSONObject decryptResultJson = new JSONObject(decryptResultString);
		String codeString = decryptResultJson.getString("code");
		
		if ("0".equals(codeString))
		{
			// The whole decrypted string, not just its "value", is mapped to AnciResourceTaskObj;
			// getValue then gives the list of entries.
			AnciResourceTaskObj importantMsgObj = InstanceHolder.getInstance().fromJson(decryptResultString, AnciResourceTaskObj.class);
			
		
			// 任务项
			objList.addAll(importantMsgObj.getValue());
			for (int i = 0; i < objList.size(); i++)
			{
				// Each row uses currentItemId as both its view id and its child index. With an
				// empty container, three entries become rows with ids 0, 1 and 2 in list order,
				// and currentItemId ends at 3.
				View itemView = View.inflate(activity, R.layout.item_resource_task3, null);
				itemView.setId(currentItemId);
				itemContainer.addView(itemView, currentItemId);
				bindTaskItem(itemView, currentItemId, objList.get(i));
				currentItemId++;
			}
			
		}
		else
		{
			// As in other views, the toast with the mapped error message appears only when
			// redirectOnAuthError returns true for the code.
			if (CommonUtils.redirectOnAuthError(context, decryptResultJson.optString("code")))
			{
				ToastUtils.showToast(context, CommonUtils.getErrorMessage(decryptResultJson.getString("code")));
			}
		}
	}
	
	@Override
	public void onError(Throwable e)
	{
		ToastUtils.showErrorToast(context, e);
	}
	
	
	/**
	 * Appends one oil row to the shared oil container, using currentOilViewId for its index and
	 * id, and then advances the counter.
	 */
	private void addOilItem(OilObj obj)
	{
		View itemView = View.inflate(activity, R.layout.item_resource_task_oil, null);
		itemView.setId(currentOilViewId);
		oilContainer.addView(itemView, currentOilViewId);
		bindOilItem(itemView, obj);
		currentOilViewId++;
	}
	
	
	/**
	 * The holder is stored even when obj is null; in that case the row's fields keep whatever the
	 * item layout defines.
	 */
	private void bindOilItem(View view, OilObj obj)
	{
		OilItemHolder oilItemHolder = new OilItemHolder();
		oilItemHolder.viewId = view.getId();
		oilItemHolder.idText = ViewFinder.find(view, R.id.item_resource_task_oil_textview);
		
		oilItemHolder.startTimeLayout = ViewFinder.find(view, R.id.item_resource_task_oil_starttime_linearlayout);
		oilItemHolder.startTimeText = ViewFinder.find(view, R.id.item_resource_task_oil_starttime_textview);
		
		oilItemHolder.endTimeLayout = ViewFinder.find(view, R.id.item_resource_task_oil_endtime_linearlayout);
		oilItemHolder.endTimeText = ViewFinder.find(view, R.id.item_resource_task_oil_endtime_textview);
		
		oilItemHolder.oilNumsLayout = ViewFinder.find(view, R.id.item_resource_task_oil_oilnums_linearlayout);
		oilItemHolder.oilNumsEdit = ViewFinder.find(view, R.id.item_resource_task_oil_oilnums_edittext);
		
		oilItemHolder.powerLoadEdit = ViewFinder.find(view, R.id.item_resource_task_oil_powerload_edittext);
		
		oilItemHolderList.add(oilItemHolder);
		
		if (null != obj)
		{
			oilItemHolder.idText.setText(obj.getId());
			oilItemHolder.startTimeText.setText(obj.getStarttime());
			oilItemHolder.endTimeText.setText(obj.getEndtime());
			oilItemHolder.oilNumsEdit.setText(obj.getOilnums());
			oilItemHolder.powerLoadEdit.setText(obj.getPowerload());
		}
	}
	
	
	
	
	public void setPresenter(TaskListPresenter2 presenter)
	{
		this.presenter = presenter;
	}
	
	
	/**
	 * Every section listed below is hidden first, and then the case for the entry's type shows at
	 * most one of them. "oilbarcode" shows none inside the row and fills the shared oil section
	 * instead. A type with no case leaves the row with all those sections hidden, but its holder
	 * and view are still stored.
	 */
	private void bindTaskItem(View rootView, int itemId, AnciResourceTaskObj.ValueBean taskObj)
	{
		// 创建组件
		TaskItemHolder holder = new TaskItemHolder();
		holder.viewId = rootView.getId();
		holder.bean = taskObj;
		
		// 日期布局
		holder.dateLayout = ViewFinder.find(rootView, R.id.item_resourcetask3_date_linearlayout);
		holder.dateTitleText = ViewFinder.find(rootView, R.id.item_resourcetask3_date_title_textview);
		holder.dateValueText = ViewFinder.find(rootView, R.id.item_resourcetask3_date_value_textview);
		
		// 弹出框布局
		holder.choiceLayout = ViewFinder.find(rootView, R.id.item_resourcetask3_choice_linearlayout);
		
		// 文本布局
		holder.textLayout = ViewFinder.find(rootView, R.id.item_resourcetask3_text_linearlayout);
		holder.textTitleText = ViewFinder.find(rootView, R.id.item_resourcetask3_text_title_textview);
		holder.textValueEdit = ViewFinder.find(rootView, R.id.item_resourcetask3_text_value_edittext);
		
		// 附件布局
		holder.fileLayout = ViewFinder.find(rootView, R.id.item_resourcetask3_file_linearlayout);
		holder.fileTitleText = ViewFinder.find(rootView, R.id.item_resourcetask3_file_title_textview);
		holder.fileMessageText = ViewFinder.find(rootView, R.id.item_resourcetask3_file_message_textview);
		holder.fileGridView = ViewFinder.find(rootView, R.id.item_resourcetask3_file_value_gridview);
		
		// 数字布局
		holder.numberLayout = ViewFinder.find(rootView, R.id.item_resourcetask3_number_linearlayout);
		holder.numberTitleText = ViewFinder.find(rootView, R.id.item_resourcetask3_number_title_textview);
		holder.numberValueEdit = ViewFinder.find(rootView, R.id.item_resourcetask3_number_value_edittext);
		
		// 单选布局
		holder.singleChoiceLayout = ViewFinder.find(rootView, R.id.item_resourcetask3_singlechoice_linearlayout);
		holder.singleChoiceTitleText = ViewFinder.find(rootView, R.id.item_resourcetask3_singlechoice_title_textview);
		holder.singleChoiceValueText = ViewFinder.find(rootView, R.id.item_resourcetask3_singlechoice_value_textview);
		holder.singleChoiceOptionsLayout = ViewFinder.find(rootView, R.id.item_resourcetask3_singlechoice_single_linearlayout);
		
		// 上传布局
		holder.uploadLayout = ViewFinder.find(rootView, R.id.item_resourcetask3_reportresult_linearlayout);
		holder.uploadTitleText = ViewFinder.find(rootView, R.id.item_resourcetask3_reportresult_title_textview);
		holder.uploadResultText = ViewFinder.find(rootView, R.id.item_resourcetask3_reportresult_reportresult_textview);
		holder.uploadAreaListText = ViewFinder.find(rootView, R.id.item_resourcetask3_reportresult_arealist_textview);
		
		
		// 默认全部不显示
		holder.dateLayout.setVisibility(View.GONE);
		holder.textLayout.setVisibility(View.GONE);
		holder.fileLayout.setVisibility(View.GONE);
		holder.numberLayout.setVisibility(View.GONE);
		holder.singleChoiceLayout.setVisibility(View.GONE);
		holder.uploadLayout.setVisibility(View.GONE);
		
		
		// A switch on a String throws NullPointerException when the value is null, so every entry
		// needs a component type.
		String ctype=holder.bean.getComponentType();
		switch (ctype){
			case "text":
				holder.textLayout.setVisibility(View.VISIBLE);
				holder.textTitleText.setText(taskObj.getPropertyCn());
				holder.textValueEdit.setText(taskObj.getDefaultValue());
				// Disabled after the default value is set, so the value is shown but cannot be
				// edited; the date and number cases do the same.
				holder.textValueEdit.setEnabled(false);
				break;
			
			case "date":
				// 日期
				holder.dateLayout.setVisibility(View.VISIBLE);
				holder.dateTitleText.setText(taskObj.getPropertyCn());
				holder.dateValueText.setText(taskObj.getDefaultValue());
				holder.dateValueText.setEnabled(false);
				break;
			
			case "number":
				holder.numberLayout.setVisibility(View.VISIBLE);
				holder.numberTitleText.setText(taskObj.getPropertyCn());
				holder.numberValueEdit.setText(taskObj.getDefaultValue());
				holder.numberValueEdit.setEnabled(false);
				break;
			case "choice":
				holder.singleChoiceLayout.setVisibility(View.VISIBLE);
				holder.singleChoiceTitleText.setText(taskObj.getPropertyCn());
				// Needs getParameter() and its default value to be non-null. Only the chosen name
				// is shown, and the options layout stays hidden.
				holder.singleChoiceValueText.setText(taskObj.getParameter().getDefaultvalue().getName());
				holder.singleChoiceOptionsLayout.setVisibility(View.GONE);
				break;
			
			
			
			case "oilbarcode":
				oilLayout.setVisibility(View.VISIBLE);
				oilTitleView.setText(taskObj.getPropertyCn());
				// The default value is read as a JSON array of objects with "id", "starttime",
				// "endtime", "oilnums" and "powerload"; for example, an array of two objects adds
				// two oil rows. A null or empty value adds none.
				String requestResult = taskObj.getDefaultValue();
				if (null != requestResult && !requestResult.equals(""))
				{
					try
					{
						JSONArray array = new JSONArray(requestResult);
						for (int k = 0; k < array.length(); k++)
						{
							OilObj oilobj = new OilObj();
							JSONObject obj = array.getJSONObject(k);
							// getString throws when a key is missing, which ends the loop; rows
							// added before that point stay in the container.
							oilobj.setId(obj.getString("id"));
							oilobj.setStarttime(obj.getString("starttime"));
							oilobj.setEndtime(obj.getString("endtime"));
							oilobj.setOilnums(obj.getString("oilnums"));
							oilobj.setPowerload(obj.getString("powerload"));
							addOilItem(oilobj);
						}
						
						array.length();
					}
					catch (JSONException e2)
					{
					
					}
				}
				break;
			
			case "file":
				holder.fileLayout.setVisibility(View.VISIBLE);
				holder.fileTitleText.setText(taskObj.getPropertyCn());
				holder.fileMessageText.setVisibility(View.GONE);
				
				// Each file id becomes an image address made of CommonUtils.imageServletUrl
				// followed by the id, so an id of "42" gives that prefix plus "42".
				// getParameter().getFileids() must be non-null.
				for(int k=0;k<taskObj.getParameter().getFileids().size();k++){
					PicInfo picInfo=new PicInfo();
					picInfo.imagePath= CommonUtils.imageServletUrl+taskObj.getParameter().getFileids().get(k).getId();
					holder.picInfoList.add(picInfo);
				}
				
				// The adapter gets the holder's own list, so a grid position below the list size
				// matches the same index in picInfoList.
				holder.picAdapter = new PicGridAdapter2(activity, holder.picInfoList);
				holder.fileGridView.setAdapter(holder.picAdapter);
				holder.fileGridView.setOnItemClickListener(new GridView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
					{
						// A click on the last cell, the add cell, only clears the selector and opens
						// nothing. Any other position indexes picInfoList, so it must be below its
						// size.
						if (position == parent.getCount() - 1)
						{
							holder.fileGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
						}
						else
						{
							Intent intent = new Intent(activity, PictureShowActivity.class);
							intent.putExtra("pictureUri", holder.picInfoList.get(position).imagePath);
							activity.startActivity(intent);
						}
					}
				});
				break;
			
			
			case "upload":
				holder.uploadLayout.setVisibility(View.VISIBLE);
				holder.uploadTitleText.setText(taskObj.getPropertyCn());
				
				// Underlines the result text. Both it and the hidden area-list text only show a
				// toast when tapped; no reply is made from this view.
				holder.uploadResultText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				holder.uploadAreaListText.setVisibility(View.GONE);
				
				holder.uploadResultText.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						ToastUtils.showToast(activity, "只有在‘回单’状态才能进行资源回复");
					}
				});
				
				holder.uploadAreaListText.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						ToastUtils.showToast(activity, "只有在‘回单’状态才能进行资源回复");
					}
				});
				
				break;
		}
		
		
		// 添加到容器中
		itemHolderList.add(holder);
		itemViewList.add(rootView);
	}
	
	
	
	
	
	
	/**
	 * References into one oil row; viewId is the row's index in oilContainer at the time it was
	 * added.
	 */
	private class OilItemHolder{
		private int viewId;
		private TextView idText;
		private RelativeLayout startTimeLayout;
		private TextView startTimeText;
		private LinearLayout endTimeLayout;
		private TextView endTimeText;
		private LinearLayout oilNumsLayout;
		private EditText oilNumsEdit;
		private EditText powerLoadEdit;
	}
	
	
	/* task列表项目Holder */
	public class TaskItemHolder
	{
		// 视图id
		private int viewId;
		// 项目对象
		private AnciResourceTaskObj.ValueBean bean;
		
		// 日期布局
		private LinearLayout dateLayout;
		private TextView dateTitleText;
		private TextView dateValueText;
		// 弹出框布局
		private LinearLayout choiceLayout;
		
		// 文本布局
		private LinearLayout textLayout;
		private TextView textTitleText;
		private EditText textValueEdit;
		
		// 附件布局
		private LinearLayout fileLayout;
		private TextView fileTitleText;
		private TextView fileMessageText;
		private GridView fileGridView;
		/**
		 * Each holder owns its list, so the pictures of different file rows stay separate.
		 */
		private List<PicInfo> picInfoList=new ArrayList<>();
		private PicGridAdapter2 picAdapter;
		
		// 数字布局
		private LinearLayout numberLayout;
		private TextView numberTitleText;
		private EditText numberValueEdit;
		
		//单选布局
		private LinearLayout singleChoiceLayout;
		private TextView singleChoiceTitleText;
		private TextView singleChoiceValueText;
		private LinearLayout singleChoiceOptionsLayout;
		
		//上传结果布局
		private LinearLayout uploadLayout;
		private TextView uploadTitleText;
		private TextView uploadResultText;
		private TextView uploadAreaListText;
		
		public TaskItemHolder()
		{
			new ArrayList<>();
			new ArrayList<>();
		}
		
	
		
	}
	
	
}
