/*
 * Shows a FaultOrderListView list for one title string. The title is read in initView and set as
 * the SkipOrderListApi model's order type before the model is bound to a StatusLoadPresenter.
 * loadData reloads the view on every call, so initView must come first.
 */
package app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.request.SkipOrderListApi;
import app.presenter.StatusLoadPresenter;

import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.mvp.view.FaultOrderListView;

public class TitledFragment extends InitializingActivity {
	/**
	 * Filled in by initView from the "title" argument.
	 */
	private String title;

	public static TitledFragment newInstance(String title) {
		TitledFragment fragment = new TitledFragment();
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		fragment.setArguments(bundle);
		return fragment;
	}

	private SkipOrderListApi model;
	private StatusLoadPresenter presenter;
	private FaultOrderListView view;
	@Override
	protected void initView() {
		// getArguments() must be non-null, so the fragment has to be built with newInstance.
		Bundle arg = getArguments();
		title = arg.getString("title");
		model = new SkipOrderListApi();
		// Set before binding, so the presenter never sees the model without an order type.
		model.setOrderType(title);
		presenter = new StatusLoadPresenter();
		view = new FaultOrderListView(activity,getArguments());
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
		//调查询的方法
		view.reload();

		// The result is always false.
		return false;
	}

}
