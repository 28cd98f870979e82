/*
 * Builds its screen from a view, a presenter and a model that initView creates and wires together.
 * The view then supplies the content layout and loads nearby sites when loadData runs. The
 * arguments Bundle reaches the view unchanged, together with a fixed third constructor value of 0.
 */
package app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.request.PlanListApiImpl;
import app.presenter.ScheduleQueryPresenter;

import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.mvp.view.InspectAroundSiteView2;

public class ArgsFragment extends InitializingActivity {

    private InspectAroundSiteView2 view;
    private ScheduleQueryPresenter presenter;
    private PlanListApiImpl model;

    @Override
    protected void initView() {
        model = new PlanListApiImpl();
        presenter = new ScheduleQueryPresenter();
        view = new InspectAroundSiteView2(activity, getArguments(),0);
        // bind takes both the view and the model, so both objects must exist before this call.
        presenter.bind(view, model);
        view.setPresenter(presenter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // view is assigned only in initView, so initView must have run before this call.
        return view.createView();
    }

    @Override
    public boolean loadData(boolean forceUpdate) {
        view.loadNearbySites(0);
        return false;
    }

    /**
     * Stores the caller's Bundle as is; initView hands this same Bundle to the view.
     */
    public static ArgsFragment newInstance(Bundle args){
        ArgsFragment fragment = new ArgsFragment();
        fragment.setArguments(args);
        return fragment;
    }


}
