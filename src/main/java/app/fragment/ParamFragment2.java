/*
 * Shows a menu view built from the fragment's arguments, which newInstance fills with a "param"
 * string. The presenter receives the activity and is bound to the view and to a menu model created
 * inline and not kept in a field. The view builds its layout from the inflater, container and
 * saved state it is given, and loadData forwards forceUpdate to the view's menu load.
 */
package app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.request.MenuApi3;
import app.presenter.MenuPresenter;

import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.mvp.view.DiscoverView;

public class ParamFragment2 extends InitializingActivity {

    private DiscoverView view;
    private MenuPresenter presenter;


    public static ParamFragment2 newInstance(String param){
        ParamFragment2 fragment = new ParamFragment2();
        Bundle args = new Bundle();
        // The view receives the whole Bundle and reads this key from it.
        args.putString("param",param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        presenter = new MenuPresenter(activity);
        view = new DiscoverView(activity,getArguments());
        presenter.bind(view, new MenuApi3());
        view.setPresenter(presenter);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // All three framework arguments are handed through to the view.
        return view.createView(inflater,container,savedInstanceState);
    }

    @Override
    public boolean loadData(boolean forceUpdate) {
        // forceUpdate is passed through, and this loadData returns true.
        view.loadMenus(forceUpdate);
        return true;
    }
}
