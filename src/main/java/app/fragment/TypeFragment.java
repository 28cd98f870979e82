/*
 * Hosts an InspectTransPatrolView backed by InspectSitePresenter and a PlanPointApi, and sets
 * patrol mode "0" on each loadData. newInstance writes the type into the caller's Bundle and uses
 * that Bundle as the arguments. initView hands those arguments and this fragment to the view.
 * Activity results are forwarded to the view after the base class handles them.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.request.PlanPointApi;
import app.presenter.InspectSitePresenter;

import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.mvp.view.InspectTransPatrolView;

public class TypeFragment extends InitializingActivity {

    // MVP结构的model、view和presenter
    private PlanPointApi model;

    private InspectSitePresenter presenter;

    private InspectTransPatrolView view;

    /**
     * 初始化
     * @return TypeFragment
     */
    public static TypeFragment newInstance(Bundle args, String type) {
        TypeFragment fragment = new TypeFragment();
        // The caller's Bundle is modified in place and becomes the arguments, so a null Bundle
        // throws NullPointerException here.
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        Bundle args = getArguments();
        String type = (String) args.get("type");

        // 初始化mvp
        model = new PlanPointApi();
        presenter = new InspectSitePresenter();
        // The view receives this fragment, and onActivityResult below forwards every result to it.
        view = new InspectTransPatrolView(activity, args, this);
        presenter.bind(view, model);
        view.setPresenter(presenter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        view.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view.createView();
    }

    @Override
    public boolean loadData(boolean isLazyLoad) {
        view.setPatrolMode("0");
        return false;
    }
}
