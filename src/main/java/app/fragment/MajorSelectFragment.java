/*
 * Shows a CompareFragmentView backed by an OrgCloseStatusRequest model and a ComparePresenter that
 * takes the activity. The view is built from the activity alone; createView returns its layout,
 * and loadData does nothing. initView must run before createView.
 */
package app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.request.OrgCloseStatusRequest;
import app.presenter.ComparePresenter;

import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.mvp.view.CompareFragmentView;

public class MajorSelectFragment extends InitializingActivity {

	public static MajorSelectFragment newInstance(String code) {
		MajorSelectFragment fragment = new MajorSelectFragment();
		Bundle bundle = new Bundle();
		// Stored under "major" in the arguments.
		bundle.putString("major", code);
		fragment.setArguments(bundle);
		return fragment;
	}
	private OrgCloseStatusRequest model;
	private ComparePresenter presenter;
	private  CompareFragmentView view;

	@Override
	protected void initView() {
		model = new OrgCloseStatusRequest();
		presenter = new ComparePresenter(activity);
		view = new CompareFragmentView(activity);
		// Binding comes before setPresenter, so the view receives a presenter that already knows
		// its model.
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
		// No loading here; the result is always false.
		return false;
	}
}
