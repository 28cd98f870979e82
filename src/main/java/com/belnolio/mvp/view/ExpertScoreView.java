/*
 * Shows a panel for scoring people one at a time for a task, with a star rating bar, a mirrored
 * summary bar, an include option and, when there are two or three people, a step indicator.
 * setPresenter and setTaskId must be called before createView, because binding the views at once
 * shows a loading dialog and asks the presenter to load scores for that task and the stored user.
 * The presenter answers through showScores, which keeps the list and shows its head. The next
 * button submits the head's score, and next() drops the head, resets the inputs and advances the
 * step indicator.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.ScoreView2;
import app.presenter.ScorePresenter2;

import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.Score;

import java.util.List;

public class ExpertScoreView extends BaseMessageView implements ScoreView2 {
	private View rootView;
	private TextView nameView, ratingText, totalScoreText, scoreValueText;
	private RadioButton includeCheckBox;
	private RatingBar summaryRatingBar, ratingBar;
	private ImageView avatarView, firstStarIcon, secondStarIcon, thirdStarIcon;

	private TextView nextButton, firstNameText, secondNameText, thirdNameText;
	private View firstPanel, secondPanel, thirdPanel;
	private String taskId;
	private int summaryBarHeight, ratingBarHeight;
	/**
	 * People still to score; the head is the person on screen, and next() shrinks the list by
	 * removing it.
	 */
	private List<Score> scores;
	private RelativeLayout groupLayout;
	private ScorePresenter2 presenter;
	/**
	 * Field initializers run after the superclass constructor returns, so the inherited context is
	 * already available here; the same value is sent twice to the presenter when submitting.
	 */
	private String userId = EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey);
	/**
	 * 1-based position of the person being scored, raised by next(); only values 2 and 3 change
	 * the step indicator.
	 */
	private int currentIndex = 1;
	/**
	 * Taken from the list size in showScores, before any removal, so it keeps the original count
	 * while the list shrinks.
	 */
	private int scoreCount;

	public ExpertScoreView(Context context) {
		super(context);
	}

	// Highlights the step indicator of the person currently being scored.
	private void updateStepView() {
		// With three people, the first next() makes the index 2 and marks the second name; the
		// second makes it 3 and marks the third. With two people only index 2 matters, since the
		// second person sits in the third slot.
		if (2 == scoreCount) {
			if (2 == getCurrentIndex()) {
				showSecondStep();
			}
		} else if (3 == scoreCount) {
			if (2 == getCurrentIndex()) {
				showFirstDone();
			} else if (3 == getCurrentIndex()) {
				showSecondDone();
			}
		}
	}

	private void showSecondStep() {
		thirdNameText.setTextColor(Color.parseColor("#0b8eec"));
		thirdStarIcon.setImageResource(R.drawable.jkxit_3steps_background);
		secondPanel.setVisibility(View.VISIBLE);
		thirdPanel.setVisibility(View.GONE);
	}

	private int getRatingBarHeight() {
		// Zero means not yet measured, so the bitmap is decoded once and the height reused.
		if (ratingBarHeight == 0) {
			ratingBarHeight = getResourceHeight(R.drawable.jkxitscoretap_backgroup);
		}
		return ratingBarHeight;

	}

	private int getSummaryBarHeight() {
		if (summaryBarHeight == 0) {
			summaryBarHeight = getResourceHeight(R.drawable.jkxittaskreview_scoretap_backgroup);
		}
		return summaryBarHeight;
	}

	private int getResourceHeight(int resId) {
		// decodeResource scales for the screen density, so the height matches the drawable as
		// drawn; the whole bitmap is decoded just to read it, then recycled to free its memory at
		// once.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		int height = bitmap.getHeight();
		bitmap.recycle();
		return height;
	}

	private void updatePersonViews(List<Score> list) {
		scoreCount = list.size();
		if (scoreCount == 1) {
			groupLayout.setVisibility(View.GONE);
		} else if (scoreCount == 2) {
			groupLayout.setVisibility(View.VISIBLE);
			secondNameText.setVisibility(View.GONE);
			secondStarIcon.setVisibility(View.GONE);
			thirdPanel.setVisibility(View.GONE);
			firstNameText.setText(list.get(0).username);
			thirdNameText.setText(list.get(1).username);
			nextButton.setText("下一个");
		} else if (scoreCount == 3) {
			groupLayout.setVisibility(View.VISIBLE);
			firstNameText.setText(list.get(0).username);
			secondNameText.setText(list.get(1).username);
			thirdNameText.setText(list.get(2).username);
			nextButton.setText("下一个");
		}
	}

	public void setHint(String hint) {
	}

	public void showFirstDone() {
		secondNameText.setTextColor(Color.parseColor("#0b8eec"));
		secondStarIcon.setImageResource(R.drawable.jkxit_3steps_background);
		secondPanel.setVisibility(View.VISIBLE);
	}

	public void showSecondDone() {
		thirdNameText.setTextColor(Color.parseColor("#0b8eec"));
		thirdStarIcon.setImageResource(R.drawable.jkxit_3steps_background);
		thirdPanel.setVisibility(View.VISIBLE);
	}

	public int getCurrentIndex() {
		return currentIndex;
	}
	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	public void setTaskId(String id) {
		taskId = id;
	}

	public View createView() {
		rootView = LayoutInflater.from(context).inflate(R.layout.jkxit_task_score_p, null);
		bindViews();
		return rootView;
	}

	private void bindViews() {
		nameView = (TextView) ViewFinder.find(rootView, R.id.panel_txt_name);
		avatarView = (ImageView) ViewFinder.find(rootView, R.id.panel_img_avatar);
		ratingText = (TextView) ViewFinder.find(rootView, R.id.panel_txt_avgval);
		summaryRatingBar = (RatingBar) ViewFinder.find(rootView, R.id.panel_bar_summary);
		totalScoreText = (TextView) ViewFinder.find(rootView, R.id.panel_txt_totalscore);
		ratingBar = (RatingBar) ViewFinder.find(rootView, R.id.panel_bar_rating);
		scoreValueText = (TextView) ViewFinder.find(rootView, R.id.panel_txt_scoreval);
		includeCheckBox = (RadioButton) ViewFinder.find(rootView, R.id.panel_rdo_include);

		nextButton = (TextView) ViewFinder.find(rootView, R.id.panel_txt_next);

		groupLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.panel_grp_persons);
		firstNameText = (TextView) ViewFinder.find(rootView, R.id.panel_txt_name1);
		secondNameText = (TextView) ViewFinder.find(rootView, R.id.panel_txt_name2);
		thirdNameText = (TextView) ViewFinder.find(rootView, R.id.panel_txt_name3);
		firstStarIcon = (ImageView) ViewFinder.find(rootView, R.id.img_3steps_step1);
		secondStarIcon = (ImageView) ViewFinder.find(rootView, R.id.img_3steps_step2);
		thirdStarIcon = (ImageView) ViewFinder.find(rootView, R.id.img_3steps_step3);
		firstPanel = ViewFinder.find(rootView, R.id.lnylt_3steps_step1);
		secondPanel = ViewFinder.find(rootView, R.id.lnylt_3steps_step2);
		thirdPanel = ViewFinder.find(rootView, R.id.lnylt_3steps_step3);
		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				String score = scoreValueText.getText().toString();
				// The text comes from the rating listener, so "0.0" means no stars have been
				// picked.
				if (!TextUtils.isEmpty(score) && !"0.0".equals(score)) {
					String expertPersonId = scores.get(0).expertpersonid;
					String flagf = includeCheckBox.isChecked() ? "1" : "0";
					// Sends "1" while more than one person is left: with three people the first
					// two submissions send "1" and the last sends "0".
					String checkPanel = scores.size() > 1 ? "1" : "0";
					presenter.submitScores("wlbtaskscore", getTaskId(), userId, expertPersonId, score, flagf, userId,
							checkPanel);
				} else {
					showMessageDialog("未评分");
				}
			}
		});
		// The cast needs the bar's parent to be a RelativeLayout; the height is set to the star
		// drawable's height so the bar is not stretched or clipped.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) summaryRatingBar.getLayoutParams();
		layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		layoutParams.height = getSummaryBarHeight();
		summaryRatingBar.setLayoutParams(layoutParams);

		layoutParams = (RelativeLayout.LayoutParams) ratingBar.getLayoutParams();
		layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		layoutParams.height = getRatingBarHeight();
		ratingBar.setLayoutParams(layoutParams);
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
				// String concatenation gives forms like "3.5" and "0.0", which the submit check
				// compares against.
				scoreValueText.setText("" + rating);
				summaryRatingBar.setRating(rating);
				ratingText.setText("" + rating);
				// A rating of 0.5 switches the button to its active background; 0.0 keeps the
				// inactive one.
				if (rating > 0.4) {
					nextButton.setBackgroundResource(R.drawable.selector_btn_total);
				} else {
					nextButton.setBackgroundResource(R.drawable.selector_btn_no);
				}
			}
		});
		LoadingDialog.showLoadingDialog(context, "");
		presenter.loadScores("wlbtasksdetails", getTaskId(), userId);
	}

	public String getTaskId() {
		return taskId;
	}

	@Override
	public void next() {
		// After removal the list must still hold someone, since the head is read at once.
		scores.remove(0);
		nameView.setText(scores.get(0).username);
		totalScoreText.setText(scores.get(0).toatlscore);
		ratingText.setText("0.0");
		summaryRatingBar.setRating(0);
		ratingBar.setRating(0);
		scoreValueText.setText("0.0");
		// Each new person starts unrated and included, matching a fresh panel.
		includeCheckBox.setChecked(true);
		setCurrentIndex(getCurrentIndex() + 1);
		updateStepView();
	}

	@Override
	public void showEmpty() {
		// Needs the context to be a BaseActivity; closing it ends the scoring screen.
		BaseActivity hostActivity = (BaseActivity) context;
		hostActivity.finish();
	}

	@Override
	public void showMessageDialog(final String mess) {
		DialogUtils.showSingleButtonDialog(context, mess, 5, null, null);
	}

	@Override
	public void showScores(List<Score> scores) {
		this.scores = scores;
		nameView.setText(scores.get(0).username);
		totalScoreText.setText(scores.get(0).toatlscore);
		// Also sets scoreCount, which updateStepView relies on for every later next().
		updatePersonViews(scores);
	}

	public void setPresenter(ScorePresenter2 presenter) {
		this.presenter = presenter;
	}
}
