/*
 * Shows a quality report view for one "major" value, passed in through the arguments Bundle that
 * newInstance fills. initView wires the view to a presenter and a major list model of the same
 * types used by the other major screens. loadData asks the view to refresh and always returns
 * false.
 */
package app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.request.MajorListApi;
import app.presenter.DataLoadPresenter7;

import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.mvp.view.QualityReportFragment;

public class MajorFragment2 extends InitializingActivity {

    private QualityReportFragment view;
    private DataLoadPresenter7 presenter;
    private MajorListApi model;

    public static MajorFragment2 newInstance(String major){
        MajorFragment2 fragment = new MajorFragment2();
        Bundle args = new Bundle();
        // Read by the view from the Bundle it gets in initView.
        args.putString("major",major);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    protected void initView() {
        model = new MajorListApi();
        presenter = new DataLoadPresenter7();
        view = new QualityReportFragment(activity,getArguments());
        // bind takes both the view and the model, so they are built before it.
        presenter.bind(view, model);
        view.setPresenter(presenter);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // view exists only after initView, so that must run first.
        return view.createView();
    }

    @Override
    public boolean loadData(boolean forceUpdate) {
        // Refreshes on each call whatever forceUpdate is.
        view.refresh();
        return false;
    }
}
