/*
 * Shows a list for one code string, using a ContractorStorageRequest model, a StoragePresenter and
 * an InspectListView. Loading happens in onResume rather than in loadData, and a single static
 * flag decides whether a reload is needed. Every pause clears the flag, so each resume after a
 * pause reloads.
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

public class CodeFragment extends InitializingActivity {

	/**
	 * Public, so other classes can reach the view directly.
	 */
	public InspectListView storageHandler;
	private ContractorStorageRequest model;
	private StoragePresenter presenter;
	/**
	 * Static, so every instance shares one value. Nothing in this class sets it to true; any code
	 * can, because it is public.
	 */
	public static boolean dataLoaded2=false;//为false时onResume重新加载数据
	@Override
	protected void initView() {
		// getArguments() must be non-null here, so the fragment has to be created through
		// newInstance.
		Bundle arg = getArguments();
		String code = arg.getString("code");
		model = new ContractorStorageRequest();
		presenter = new StoragePresenter();
		storageHandler = new InspectListView(activity, getArguments());
		presenter.bind(storageHandler, model);
		storageHandler.setPresenter(presenter);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clearing the flag here makes the next onResume reload.
		dataLoaded2=false;

	}

	@Override
	public void onResume(){
		super.onResume();
		if(!dataLoaded2){

			// Runs only while the shared flag is false.
			storageHandler.reloadPlans();
		}

	}
	@Override
	public View createView(LayoutInflater inflater, @Nullable ViewGroup
			container, @Nullable Bundle savedInstanceState) {
		return storageHandler.createView();
	}


	public static CodeFragment newInstance(String code) {
		CodeFragment fragment = new CodeFragment();
		Bundle bundle = new Bundle();
		bundle.putString("code", code);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public boolean loadData(boolean dataLoaded) {
		// Does nothing; reloading is done in onResume.
		return false;
	}

}
