/*
 * Shows an InspectListView list backed by a ContractorStorageRequest model and a StoragePresenter.
 * Instances come from newDefault rather than a constructor taking a code. Unlike CodeFragment, it
 * reloads from loadData and does not keep a static flag. initView must run before createView and
 * loadData.
 */
package app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.request.ContractorStorageRequest;
import app.presenter.StoragePresenter;

import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.mvp.view.InspectListView;

/**
 * 默认以code "1"创建，可见时重新加载数据
 */
public class DefaultCodeFragment extends InitializingActivity {
	private InspectListView view;
	private ContractorStorageRequest model;
	private StoragePresenter presenter;

	public static DefaultCodeFragment newDefault() {
		DefaultCodeFragment fragment = new DefaultCodeFragment();
		Bundle bundle = new Bundle();
		// The view reads this through the bundle passed in initView.
		bundle.putString("code", "1");
		fragment.setArguments(bundle);
		return fragment;
	}
	@Override
	protected void  initView() {

		// The arguments set by newDefault must be present; otherwise this is null.
		Bundle arg = getArguments();
		String code = arg.getString("code");
		model = new ContractorStorageRequest();
		presenter = new StoragePresenter();
		view = new InspectListView(activity,getArguments());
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
		// Reloads the plans on every call and returns false.
		view.reloadPlans();

		return false;
	}
}
