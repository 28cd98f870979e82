/*
 * Shows a done resource list wired in initView to a summary presenter and a keyword search model.
 * The fragment reads no arguments, and the view is constructed from the activity only. loadData
 * asks the view to refresh its data and returns false.
 */
package app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.request.KeywordSearchApi2;
import app.presenter.SummaryPresenter;

import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.mvp.view.ResourceDoneListView;

public class PlainSecondFragment extends InitializingActivity {

    private ResourceDoneListView view;
    private SummaryPresenter presenter;
    private KeywordSearchApi2 model;


    @Override
    protected void initView() {
        model = new KeywordSearchApi2();
        presenter = new SummaryPresenter();
        view = new ResourceDoneListView(activity);
        // bind takes both objects, so the view and model exist before this line.
        presenter.bind(view, model);
        view.setPresenter(presenter);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // view is assigned in initView, which must come first.
        return view.createView();
    }

    @Override
    public boolean loadData(boolean forceUpdate) {
        // forceUpdate is ignored; the data is refreshed on each call.
        view.refreshData();
        return false;
    }
}
