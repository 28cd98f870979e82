/*
 * Shows a CompletedAssessmentView backed by a KeywordQueryApiImpl model and a SimplePresenter. The
 * view takes no arguments bundle and has no newInstance factory. loadData refreshes the view, and
 * initView must run before it or createView.
 */
package app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.request.KeywordQueryApiImpl;
import app.presenter.SimplePresenter;

import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.mvp.view.CompletedAssessmentView;

public class ListFragment extends InitializingActivity {

	private KeywordQueryApiImpl model;
	private SimplePresenter presenter;
	private CompletedAssessmentView view;

	@Override
	protected void initView() {
		model = new KeywordQueryApiImpl();
		presenter = new SimplePresenter();
		view = new CompletedAssessmentView(activity);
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
		// Refreshes each time it is called; returns false.
		view.refresh();
		return false;

	}


}
