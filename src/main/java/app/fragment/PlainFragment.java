/*
 * Shows an expense view wired in initView to a load presenter and a keyword search model. No
 * arguments are read: the view needs only the activity. loadData asks the view to reload and
 * always returns false.
 */
package app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.request.KeywordSearchApi3;
import app.presenter.LoadDataPresenter2;

import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.mvp.view.ExpenseUndoView;

public class PlainFragment extends InitializingActivity {

    private ExpenseUndoView view;
    private LoadDataPresenter2 presenter;
    private KeywordSearchApi3 model;


    @Override
    protected void initView() {
        model = new KeywordSearchApi3();
        presenter = new LoadDataPresenter2();
        view = new ExpenseUndoView(activity);
        // The presenter is bound to the view and model before the view gets the presenter.
        presenter.bind(view, model);
        view.setPresenter(presenter);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Depends on initView having assigned view.
        return view.createView();
    }

    @Override
    public boolean loadData(boolean forceUpdate) {
        // Reloads on every call whatever forceUpdate is.
        view.reload();
        return false;
    }
}
