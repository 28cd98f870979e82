/*
 * Shows a list for one inType string, wiring a KeywordPageRequest model, a SimpleDataPresenter2
 * and a ProParaListView2 in initView. createView returns the view's layout and loadData asks the
 * view to load. Both use view, so initView must come first.
 */
package app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.request.KeywordPageRequest;
import app.presenter.SimpleDataPresenter2;

import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.mvp.view.ProParaListView2;

public class InTypeFragment extends InitializingActivity {

	private KeywordPageRequest model;
	private SimpleDataPresenter2 presenter;
	private ProParaListView2 view;

	@Override
	protected void initView() {
		model = new KeywordPageRequest();
		presenter = new SimpleDataPresenter2();
		view = new ProParaListView2(activity,getArguments());
		// The presenter is bound before the view is given it.
		presenter.bind(view, model);
		view.setPresenter(presenter);
	}

	@Override
	public View createView(LayoutInflater inflater, @Nullable ViewGroup
			container, @Nullable Bundle savedInstanceState) {
		return view.createView();
	}

	public static InTypeFragment newInstance(String inType) {
		InTypeFragment fragment = new InTypeFragment();
		Bundle bundle = new Bundle();
		// The key differs from the "AnciType" key used by similar fragments; it reaches the view
		// only inside the arguments bundle.
		bundle.putString("inType", inType);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public boolean loadData(boolean dataLoaded) {
		// Loads on every call; the result is always false.
		view.loadData();
		return false;
	}




}
