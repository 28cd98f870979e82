/*
 * Shows a screen for one type string by wiring a KeywordListApiImpl model, a DataLoadHelperSecond
 * presenter and a LowOrderFinishedView in initView. createView returns the view's own layout, and
 * loadData asks the view to reload. initView must run before createView or loadData, because both
 * dereference view.
 */
package app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.request.KeywordListApiImpl;
import app.presenter.DataLoadHelperSecond;

import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.mvp.view.LowOrderFinishedView;

public class AnciTypeDetailFragment extends InitializingActivity {

	private KeywordListApiImpl model;
	private DataLoadHelperSecond presenter;
	private LowOrderFinishedView view;

	@Override
	protected void initView() {
		model = new KeywordListApiImpl();
		presenter = new DataLoadHelperSecond();
		view = new LowOrderFinishedView(activity,getArguments());
		// The presenter gets both ends before the view is given the presenter, so the view holds a
		// presenter that is already bound.
		presenter.bind(view, model);
		view.setPresenter(presenter);

	}

	@Override
	public View createView(LayoutInflater inflater, @Nullable ViewGroup
			container, @Nullable Bundle savedInstanceState) {
		return view.createView();
	}

	public static AnciTypeDetailFragment newInstance(String anciType) {
		AnciTypeDetailFragment fragment = new AnciTypeDetailFragment();
		Bundle bundle = new Bundle();
		// The "AnciType" key is not read in this class; the whole bundle reaches the view in
		// initView.
		bundle.putString("AnciType", anciType);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public boolean loadData(boolean dataLoaded) {
		// Reloads on every call and returns false.
		view.reload();
		return false;
	}


}
