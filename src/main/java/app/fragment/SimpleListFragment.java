/*
 * Shows an AssessmentWaitListView backed by a KeywordSearchApiImpl model and a
 * SimpleDataPresenter. The view is built from the activity alone and has no newInstance factory.
 * loadData refreshes it, so initView must have run first.
 */
package app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.request.KeywordSearchApiImpl;
import app.presenter.SimpleDataPresenter;

import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.mvp.view.AssessmentWaitListView;

public class SimpleListFragment extends InitializingActivity {

	private KeywordSearchApiImpl model;
	private SimpleDataPresenter presenter;
	private AssessmentWaitListView view;

	@Override
	protected void initView() {
		model = new KeywordSearchApiImpl();
		presenter = new SimpleDataPresenter();
		view = new AssessmentWaitListView(activity);
		// The presenter is bound before the view is given it.
		presenter.bind(view, model);
		view.setPresenter(presenter);
	}

	@Override
	public View createView(LayoutInflater inflater, @Nullable ViewGroup
			container, @Nullable Bundle savedInstanceState) {
		return view.createView();
	}

	@Override
	public boolean loadData(boolean dataLoaded) {
		// Refreshes on every call and returns false.
		view.refresh();
		return false;

	}


}
