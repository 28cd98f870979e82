/*
 * Shows a pending resource view wired in initView to a statistics presenter and a keyword search
 * model. It takes no arguments: the view is built from the activity alone. loadData asks the view
 * to refresh and always returns false.
 */
package app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.request.KeywordSearchApi;
import app.presenter.StatisticsPresenter;

import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.mvp.view.PendingResourceView;

public class PlainAltFragment extends InitializingActivity {

    private PendingResourceView view;
    private StatisticsPresenter presenter;
    private KeywordSearchApi model;


    @Override
    protected void initView() {
        model = new KeywordSearchApi();
        presenter = new StatisticsPresenter();
        view = new PendingResourceView(activity);
        // bind receives both objects, so the view and the model are created before it.
        presenter.bind(view, model);
        view.setPresenter(presenter);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // view is null until initView runs.
        return view.createView();
    }

    @Override
    public boolean loadData(boolean forceUpdate) {
        // forceUpdate is not used; each call refreshes.
        view.refresh();
        return false;
    }

}
