/*
 * Hosts an InspectTransView wired to its own InspectSitePresenter and PlanPointApi, and sets
 * patrol type "1" whenever loadData runs. newInstance stores the type in the supplied Bundle and
 * makes that Bundle the arguments. initView passes it and this fragment to the view before
 * binding. Each activity result reaches the base class first and then the view.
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
import com.belnolio.mvp.view.InspectTransView;

public class TypeTabFragment extends InitializingActivity {

    // MVP结构的model、view和presenter
    private PlanPointApi model;

    private InspectSitePresenter presenter;

    private InspectTransView view;

    /**
     * 初始化
     * @return TypeTabFragment
     */
    public static TypeTabFragment newInstance(Bundle bundle, String type) {
        TypeTabFragment fragment = new TypeTabFragment();
        // The supplied Bundle itself is changed, so it must not be null.
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        // getArguments() must be non-null here. newInstance always sets it, but a fragment created
        // any other way would fail at args.get.
        Bundle args = getArguments();
        String type = (String) args.get("type");

        // 初始化mvp
        model = new PlanPointApi();
        presenter = new InspectSitePresenter();
        view = new InspectTransView(activity, args, this);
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
        view.setPatrolType("1");
        return false;
    }
}
