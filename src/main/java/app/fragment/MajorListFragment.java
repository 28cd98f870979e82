/*
 * Shows a quality report list for one "major" value from the arguments Bundle that newInstance
 * fills. initView creates the model, presenter and view, binds them and gives the view its
 * presenter. Content comes from the view's own layout, and loadData asks the view to refresh,
 * returning false each time.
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
import com.belnolio.mvp.view.QualityReportView;

public class MajorListFragment extends InitializingActivity {

    private QualityReportView view;
    private DataLoadPresenter7 presenter;
    private MajorListApi model;

    public static MajorListFragment newInstance(String major){
        MajorListFragment fragment = new MajorListFragment();
        Bundle args = new Bundle();
        // Stored under "major"; the whole Bundle goes to the view in initView.
        args.putString("major",major);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView() {
        model = new MajorListApi();
        presenter = new DataLoadPresenter7();
        // The view takes the arguments at construction, so they must be set before initView runs.
        view = new QualityReportView(activity,getArguments());
        // bind takes both the view and the model, so both are built first.
        presenter.bind(view, model);
        // Gives the view its presenter after binding, so the presenter already holds the view and
        // model when the view can call it.
        view.setPresenter(presenter);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // view is null until initView has run.
        return view.createView();
    }

    @Override
    public boolean loadData(boolean forceUpdate) {
        // Refreshes regardless of forceUpdate.
        view.refresh();
        return false;
    }
}
