/*
 * Shows a resource view for one code string, built from a PlanResourceApi model, a
 * ParamResultPresenter and a PatrolResourceView. The view is created with the fixed values 1 and
 * "0", and loadData reloads with that same "0". initView must run before createView or loadData.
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

public class CodeStatusFragment extends InitializingActivity {

	public static CodeStatusFragment newInstance(String code) {
		CodeStatusFragment fragment = new CodeStatusFragment();
		Bundle bundle = new Bundle();
		bundle.putString("code", code);
		fragment.setArguments(bundle);
		return fragment;
	}
	private PatrolResourceView view;
	private PlanResourceApi model;
	private ParamResultPresenter presenter;

	@Override
	protected void initView() {
		// The arguments must be set through newInstance; otherwise arg is null and the next line
		// throws.
		Bundle arg = getArguments();
		String code = arg.getString("code");
		model = new PlanResourceApi();
		// This presenter takes a Context, which getContext() supplies while the fragment is
		// attached.
		presenter = new ParamResultPresenter(getContext());
		view = new PatrolResourceView(activity, code,1,"0");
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
		// Passes the same "0" that the constructor was given in initView.
		view.reloadLinePlan("0");

		return false;
	}

}
