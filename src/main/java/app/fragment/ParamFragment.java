/*
 * Shows a submenu list from an AidePresenter, a MenuListView and a MenuApi model. Like
 * EditFragment, it passes the real inflater and container to the view, and loadData forwards the
 * caller's flag and returns true.
 */
package app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.request.MenuApi;
import app.presenter.AidePresenter;

import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.mvp.view.MenuListView;

public class ParamFragment extends InitializingActivity {

	private AidePresenter presenter;
	private MenuListView view;
	public static ParamFragment newInstance(String code) {
		ParamFragment fragment = new ParamFragment();
		Bundle bundle = new Bundle();
		// The code goes under "param", which the view receives with the arguments.
		bundle.putString("param", code);
		fragment.setArguments(bundle);
		return fragment;

	}
	@Override
	protected void  initView() {
		
		presenter = new AidePresenter(activity);
		view = new MenuListView(activity,getArguments());
		presenter.bind(view, new MenuApi());
		// Here the view takes the presenter as a listener, not through setPresenter.
		view.setListener(presenter);

	}
	@Override
	public View createView(LayoutInflater inflater, @Nullable ViewGroup
	container, @Nullable Bundle savedInstanceState) {
		return view.onCreateView(inflater,container,savedInstanceState);
	}

	@Override
	public boolean loadData(boolean isFirst) {
		view.loadSubMenus(isFirst);
		// Returns true after each load request.
		return true;
	}
}
