/*
 * Shows a paged expense view wired in initView to a load presenter and a keyword page model. No
 * arguments are used, and the view is built from the activity alone. loadData asks the view to
 * reload and always returns false.
 */
package app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.request.KeywordPageApi;
import app.presenter.LoadDataPresenterB;

import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.mvp.view.ExpenseYesDoPageView;

public class PlainViewFragment extends InitializingActivity {

    private ExpenseYesDoPageView view;
    private LoadDataPresenterB presenter;
    private KeywordPageApi model;


    @Override
    protected void initView() {
        model = new KeywordPageApi();
        presenter = new LoadDataPresenterB();
        view = new ExpenseYesDoPageView(activity);
        // Binding happens before setPresenter, so the presenter holds the view and model when the
        // view receives it.
        presenter.bind(view, model);
        view.setPresenter(presenter);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // view is null until initView has run.
        return view.createView();
    }

    @Override
    public boolean loadData(boolean forceUpdate) {
        // Reloads regardless of forceUpdate.
        view.reload();
        return false;
    }

}
