/*
 * Builds a page for one type string from a BusinessKeywordApi model, a SubmitDataPresenter and an
 * AnciUnDoPageView, wired together in initView. createView hands back the view's layout and
 * loadData triggers a reload. Both dereference view, so initView has to run first.
 */
package app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.request.BusinessKeywordApi;
import app.presenter.SubmitDataPresenter;

import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.mvp.view.AnciUnDoPageView;

public class AnciTypeFragment extends InitializingActivity {

	private BusinessKeywordApi model;
	private SubmitDataPresenter presenter;
	private AnciUnDoPageView view;

	@Override
	protected void initView() {
		model = new BusinessKeywordApi();
		presenter = new SubmitDataPresenter();
		view = new AnciUnDoPageView(activity,getArguments());
		// Binding comes before setPresenter, so the view is only ever given a presenter that
		// already knows its view and model.
		presenter.bind(view, model);
		view.setPresenter(presenter);
	}

	@Override
	public View createView(LayoutInflater inflater, @Nullable ViewGroup
			container, @Nullable Bundle savedInstanceState) {
		return view.createView();
	}

	public static AnciTypeFragment newInstance(String anciType) {
		AnciTypeFragment fragment = new AnciTypeFragment();
		Bundle bundle = new Bundle();
		// Only stored here; the view receives the whole arguments bundle.
		bundle.putString("AnciType", anciType);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public boolean loadData(boolean dataLoaded) {
		// Reloads on each call; the result is always false.
		view.reload();
		return false;
	}




}
