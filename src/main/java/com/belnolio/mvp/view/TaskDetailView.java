/*
 * Shows one task's fields from the arguments Bundle and lets the user expand a task name that was
 * cut off. createView inflates the layout, finds the views in initViews and fills them in
 * bindData. That order matters, because bindData uses the fields initViews sets. The expand
 * control is shown only when the name's last visible line is ellipsized. Clicking it switches
 * between one line and up to 100 lines, tracked by expanded.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.belnolio.R;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;

public class TaskDetailView extends BaseMessageView implements app.callback.TaskDetailView, View.OnClickListener {

	private TextView taskNameView;
	private TextView typeView;
	private TextView dealManView;
	private TextView dateView;
	private TextView dealTimeView;
	private TextView contentView;
	private RelativeLayout expandLayout;
	private ImageView expandIcon;

	private RelativeLayout dealTimeLayout;
	private RelativeLayout createDateLayout;
	private TextView createDateView;

	View view;
	Bundle args;
	Activity activity;

	public TaskDetailView(Context context, Bundle args) {
		super(context);
		this.args = args;
		activity = (Activity) this.context;
	}


	private void bindData() {

		taskNameView.setText(args.getString("taskName"));

		// The check is posted so it runs after the TextView has been laid out. Before that,
		// getLayout can return null, and the null check then leaves the expand control as the
		// layout file set it.
		taskNameView.post(new Runnable() {
			@Override
			public void run() {
				// 判断任务名最后一行是否被省略，是的话显示展开按钮，不是的话隐藏
				Layout l = taskNameView.getLayout();
				if (l != null) {
					int lines = l.getLineCount();
					if (lines > 0)
						if (l.getEllipsisCount(lines - 1) > 0) {
							expandLayout.setVisibility(View.VISIBLE);
						} else {
							expandLayout.setVisibility(View.GONE);
						}
				}

			}
		});

		typeView.setText(args.getString("taskTypedis"));
		dealManView.setText(args.getString("dealMan"));
		dateView.setText(args.getString("taskDate"));
		// args must contain taskTypedis, since equals is called on it. The two named type labels
		// show both the deal time and create date rows, and only the second also fills the deal
		// time text. Any other type shows the deal time and hides the create date.
		if(args.getString("taskTypedis").equals("通用任务工单")){
			dealTimeLayout.setVisibility(View.VISIBLE);
			createDateLayout.setVisibility(View.VISIBLE);
			createDateView.setText(args.getString("createdatedis"));
		}else if(args.getString("taskTypedis").equals("发电保障工单")){
			dealTimeLayout.setVisibility(View.VISIBLE);
			createDateLayout.setVisibility(View.VISIBLE);
			createDateView.setText(args.getString("createdatedis"));
			dealTimeView.setText(args.getString("dealTime"));
		}else {
			dealTimeLayout.setVisibility(View.VISIBLE);
			createDateLayout.setVisibility(View.GONE);
			dealTimeView.setText(args.getString("dealTime"));
		}

		contentView.setText(args.getString("dealContent"));
	}

	private void initViews() {

		taskNameView = (TextView)ViewFinder.findView(view, R.id.task_name);
		typeView = (TextView)ViewFinder.findView(view, R.id.type_dis);
		dealManView = (TextView)ViewFinder.findView(view, R.id.deal_man_dis);
		dateView = (TextView)ViewFinder.findView(view, R.id.date_dis);
		dealTimeView = (TextView)ViewFinder.findView(view, R.id.deal_time_dis);
		contentView = (TextView)ViewFinder.findView(view, R.id.deal_content);
		expandIcon = (ImageView)ViewFinder.findView(view, R.id.ImgState);
		expandLayout = (RelativeLayout)ViewFinder.findView(view, R.id.expand_layout);
		dealTimeLayout = (RelativeLayout)ViewFinder.findView(view, R.id.deal_time_layout);
		createDateLayout = (RelativeLayout)ViewFinder.findView(view, R.id.create_date_layout);
		createDateView = (TextView)ViewFinder.findView(view, R.id.createdate_dis);
		expandLayout.setOnClickListener(this);
	}

	/**
	 * Whether the task name is shown at full length. It starts false, matching the collapsed
	 * one-line name.
	 */
	private boolean expanded;

	public View createView() {
		view = LayoutInflater.from(context).inflate(R.layout.fragment_task_detail_title_list, null);
		initViews();
		bindData();
		return view;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.expand_layout:

				// Expanding allows up to 100 lines and shows the up icon. Collapsing returns to
				// one line and the down icon.
				if (!expanded) {
					expandIcon.setBackgroundResource(R.drawable.icon_up);
					taskNameView.setMaxLines(100);
					expanded = true;
				} else {
					expandIcon.setBackgroundResource(R.drawable.icon_down);
					taskNameView.setMaxLines(1);
					expanded = false;
				}
				break;
		}

	}
}
