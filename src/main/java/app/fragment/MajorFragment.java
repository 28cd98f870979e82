/*
 * Shows an AnalysisPage backed by a StatisticsApi model and an AnalysisPresenter2 that takes the
 * activity. The view is built from the activity alone, and createView returns its layout. loadData
 * performs no loading.
 */
package app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.request.StatisticsApi;
import app.presenter.AnalysisPresenter2;

import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.mvp.view.AnalysisPage;

public class MajorFragment extends InitializingActivity {

	public static MajorFragment newInstance(String code) {
		MajorFragment fragment = new MajorFragment();
		Bundle bundle = new Bundle();
		// The major string is put into the arguments under "major".
		bundle.putString("major", code);
		fragment.setArguments(bundle);
		return fragment;
	}
	private StatisticsApi model;
	private AnalysisPresenter2 presenter;
	private  AnalysisPage view;

	@Override
	protected void initView() {
		model = new StatisticsApi();
		presenter = new AnalysisPresenter2(activity);
		view = new AnalysisPage(activity);
		// The presenter gets view and model before the view receives the presenter.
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
		// Leaves loading to other code and returns false.
		return false;
	}
}
