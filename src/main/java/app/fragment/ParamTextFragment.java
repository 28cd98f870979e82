/*
 * Shows an expert view whose network types are loaded for one param string. newInstance keeps that
 * string in a field rather than in the arguments Bundle. initView binds the presenter to the view
 * and to a classification model created inline. loadData then passes param to the view's load.
 */
package app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.request.NetClassificationApi;
import app.presenter.ExpertOnLinePresenter;

import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.mvp.view.ExpertOnLineView;

public class ParamTextFragment extends InitializingActivity {

    private ExpertOnLineView view;
    private ExpertOnLinePresenter presenter;
    private String param;


    public static ParamTextFragment newInstance(String param){
        ParamTextFragment fragment = new ParamTextFragment();
        // Only this field holds param; an instance made without newInstance has param null, and
        // that null reaches loadNetworkTypes.
        fragment.param = param;
        return fragment;
    }

    @Override
    protected void initView() {
        presenter = new ExpertOnLinePresenter(activity);
        view = new ExpertOnLineView(activity);
        presenter.bind(view, new NetClassificationApi());
        view.setPresenter(presenter);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // view is assigned in initView, so that must run first.
        return view.createView();
    }

    @Override
    public boolean loadData(boolean forceUpdate) {
        view.loadNetworkTypes(param);
        return false;
    }
}
