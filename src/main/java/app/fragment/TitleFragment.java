/*
 * Shows a QualityDifUnDoView list filtered by one title string. The title is read from the
 * arguments and set as the SkipOrderApi2 model's order type before the model is bound to a
 * DataListPresenter2. loadData reloads the view each time, and initView must run before it.
 */
package app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.request.SkipOrderApi2;
import app.presenter.DataListPresenter2;

import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.mvp.view.QualityDifUnDoView;

public class TitleFragment extends InitializingActivity {

	private SkipOrderApi2 model;
	private DataListPresenter2 presenter;
	private QualityDifUnDoView view;
	@Override
	protected void initView() {
		// The arguments must come from newInstance; otherwise arg is null here.
		Bundle arg = getArguments();
		String title = arg.getString("title");

		model = new SkipOrderApi2();
		// The order type is set before binding, so the presenter only ever sees an already
		// configured model.
		model.setOrderType(title);

		presenter = new DataListPresenter2();
		view = new QualityDifUnDoView(activity,getArguments());
		presenter.bind(view, model);
		view.setPresenter(presenter);

	}

	@Override
	public View createView(LayoutInflater inflater, @Nullable ViewGroup
			container, @Nullable Bundle savedInstanceState) {
		return view.createView();
	}

	public static TitleFragment newInstance(String title) {
		TitleFragment fragment = new TitleFragment();
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public boolean loadData(boolean dataLoaded) {
		//调查询的方法
		view.reloadData();
		// Returns false after every reload.
		return false;
	}




}
