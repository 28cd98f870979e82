/*
 * Hosts an InspectAroundSiteView2 backed by ScheduleQueryPresenter and a PlanListApiImpl. loadData
 * does nothing and returns false, and onResume triggers the nearby-site load instead, so that load
 * runs on every resume. newInstance uses the caller's Bundle itself as the arguments object.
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

public class ListFragment2 extends InitializingActivity {

    // MVP结构的model、view和presenter
    private PlanListApiImpl model;
    private ScheduleQueryPresenter presenter;
    private InspectAroundSiteView2 view;

    @Override
    protected void initView() {
        // 初始化mvp
        model = new PlanListApiImpl();
        presenter = new ScheduleQueryPresenter();
        view = new InspectAroundSiteView2(activity, getArguments(), 1);
        presenter.bind(view, model);
        view.setPresenter(presenter);
    }

    @Override
    public void onResume() {
        // Runs before super.onResume() and needs initView to have already set view.
        view.loadNearbySites(1);
        super.onResume();
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view.createView();
    }

    @Override
    public boolean loadData(boolean isLazyLoad) {
        return false;
    }

    /**
     * 初始化
     * @return ListFragment2
     */
    public static ListFragment2 newInstance(Bundle args) {
        // No keys are added here, so the view receives only whatever the caller put in args.
        ListFragment2 fragment = new ListFragment2();
        fragment.setArguments(args);
        return fragment;
    }
}
