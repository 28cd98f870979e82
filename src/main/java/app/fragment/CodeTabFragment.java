/*
 * Shows the same kind of resource view as CodeStatusFragment, but the view is built with "1"
 * instead of "0". Loading starts from onResume through startDelayedLoad rather than from loadData.
 * As a result, the view is asked to load each time the fragment resumes.
 */
package app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.request.PlanResourceApi;
import app.presenter.ParamResultPresenter;

import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.mvp.view.PatrolResourceView;

public class CodeTabFragment extends InitializingActivity {

	private PatrolResourceView view;
	private PlanResourceApi model;
	private ParamResultPresenter presenter;


	@Override
	protected void initView() {
		// Requires arguments set by newInstance; if they are missing, arg is null.
		Bundle arg = getArguments();
		String code = arg.getString("code");
		model = new PlanResourceApi();
		presenter = new ParamResultPresenter(getContext());
		view = new PatrolResourceView(activity, code,1,"1");
		presenter.bind(view, model);
		view.setPresenter(presenter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so view must already be built by initView.
		view.startDelayedLoad();

	}

	@Override
	public View createView(LayoutInflater inflater, @Nullable ViewGroup
			container, @Nullable Bundle savedInstanceState) {
		return view.createView();
	}



	public static CodeTabFragment newInstance(String code) {
		CodeTabFragment fragment = new CodeTabFragment();
		Bundle bundle = new Bundle();
		bundle.putString("code", code);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public boolean loadData(boolean dataLoaded) {

		// No loading here; onResume does it.
		return false;
	}


}
