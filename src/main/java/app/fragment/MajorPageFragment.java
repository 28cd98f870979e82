/*
 * Shows an AssessmentFragment view for one major string, with a MajorStatApi model and a
 * DetailPresenter2. initView builds and links the three parts; createView returns the view's
 * layout and loadData starts the view's data setup. initView must run first.
 */
package app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.request.MajorStatApi;
import app.presenter.DetailPresenter2;

import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.mvp.view.AssessmentFragment;

public class MajorPageFragment extends InitializingActivity {

	public static MajorPageFragment newInstance(String code) {
		MajorPageFragment fragment = new MajorPageFragment();
		Bundle bundle = new Bundle();
		// The view gets this value inside the arguments bundle.
		bundle.putString("major", code);
		fragment.setArguments(bundle);
		return fragment;
	}

	private MajorStatApi model;
	private DetailPresenter2 presenter;
	private   AssessmentFragment view;
	@Override
	protected void initView() {
		model = new MajorStatApi();
		presenter = new DetailPresenter2();
		view = new  AssessmentFragment(activity, getArguments());
		presenter.bind(view, model);
		// The presenter is bound before the view is handed it.
		view.setPresenter(presenter);
	}

	@Override
	public View createView(LayoutInflater inflater, @Nullable ViewGroup
			container, @Nullable Bundle savedInstanceState) {
		return  view.createView();
	}

	@Override
	public boolean loadData(boolean dataLoaded) {
		// initData runs on every call; the result is always false.
		view.initData();
		return false;
	}

}
