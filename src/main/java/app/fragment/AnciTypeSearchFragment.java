/*
 * Shows a search page for one type string, built from a KeywordPageApi2 model, a DataLoadHelper
 * presenter and an UndoOrderView. initView wires the three together; createView returns the view's
 * layout and loadData reloads it. initView must come first, because both later methods use view.
 */
package app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.request.KeywordPageApi2;
import app.presenter.DataLoadHelper;

import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.mvp.view.UndoOrderView;

public class AnciTypeSearchFragment extends InitializingActivity {

	private KeywordPageApi2 model;
	private  DataLoadHelper presenter;
	private  UndoOrderView view;
	@Override
	protected void initView() {
		model = new KeywordPageApi2();
		presenter = new DataLoadHelper();
		view = new UndoOrderView(activity,getArguments());
		// Binding happens before the view is given the presenter.
		presenter.bind(view, model);
		view.setPresenter(presenter);
	}

	@Override
	public View createView(LayoutInflater inflater, @Nullable ViewGroup
			container, @Nullable Bundle savedInstanceState) {
		return view.createView();
	}

	public static AnciTypeSearchFragment newInstance(String anciType) {
		AnciTypeSearchFragment fragment = new AnciTypeSearchFragment();
		Bundle bundle = new Bundle();
		// Passed on only as part of the arguments bundle given to the view.
		bundle.putString("AnciType", anciType);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public boolean loadData(boolean dataLoaded) {
		// Reloads on every call; always returns false.
		view.reload();
		return false;
	}
}
