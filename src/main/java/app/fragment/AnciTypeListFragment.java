/*
 * Shows a list for one type string by joining a KeywordBusinessApi model, a LoadPresenter2 and an
 * AnciYesDoView in initView. createView returns the view's layout and loadData reloads it. Both
 * need view, so initView must run before either.
 */
package app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.request.KeywordBusinessApi;
import app.presenter.LoadPresenter2;

import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.mvp.view.AnciYesDoView;

public class AnciTypeListFragment extends InitializingActivity {

	private KeywordBusinessApi model;
	private LoadPresenter2 presenter;
	private  AnciYesDoView view;

	@Override
	protected void initView() {
		model = new KeywordBusinessApi();
		presenter = new LoadPresenter2();
		view = new AnciYesDoView(activity,getArguments());
		// The presenter is bound to the view and model before the view receives it.
		presenter.bind(view, model);
		view.setPresenter(presenter);

	}

	@Override
	public View createView(LayoutInflater inflater, @Nullable ViewGroup
			container, @Nullable Bundle savedInstanceState) {
		return view.createView();
	}

	public static AnciTypeListFragment newInstance(String anciType) {
		AnciTypeListFragment fragment = new AnciTypeListFragment();
		Bundle bundle = new Bundle();
		// This class never reads the key itself; it reaches the view through the arguments passed
		// in initView.
		bundle.putString("AnciType", anciType);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public boolean loadData(boolean dataLoaded) {
		// Reloads each time and returns false.
		view.reload();
		return false;
	}
}
