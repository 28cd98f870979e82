/*
 * Shows a BenchmarkingView for one major string, using a MajorAreaApi model and a
 * DataLoadPresenter built with the activity. initView wires the parts; createView returns the
 * view's layout and loadData reloads it. initView must run before the other two methods.
 */
package app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.request.MajorAreaApi;
import app.presenter.DataLoadPresenter;

import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.mvp.view.BenchmarkingView;

public class MajorDetailFragment extends InitializingActivity {

	public static MajorDetailFragment newInstance(String code) {
		MajorDetailFragment fragment = new MajorDetailFragment();
		Bundle bundle = new Bundle();
		// Stored under "major"; the view receives it with the rest of the arguments in initView.
		bundle.putString("major", code);
		fragment.setArguments(bundle);
		return fragment;
	}
	private MajorAreaApi model;
	private DataLoadPresenter presenter;
	private BenchmarkingView view;
	@Override
	protected void initView() {
		model = new MajorAreaApi();
		presenter = new DataLoadPresenter(activity);
		view = new BenchmarkingView(activity, getArguments());
		// Binding precedes setPresenter, so the view only sees a bound presenter.
		presenter.bind(view, model);
		view.setPresenter(presenter);
	}

	@Override
	public View createView(LayoutInflater inflater, @Nullable ViewGroup
			container, @Nullable Bundle savedInstanceState) {
		return  view.createView();
	}

	@Override
	public boolean loadData(boolean dataLoaded) {
		// Reloads on every call and returns false.
		view.reload();
		return false;
	}

}
