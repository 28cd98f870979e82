/*
 * Shows the second expense count view for one dimension, paired with the same presenter and period
 * statistics model types used for a dimension screen. newInstance puts the "dimension" string into
 * the arguments, which initView passes whole to the view. loadData asks the view to initialise
 * that dimension and always returns false.
 */
package app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.request.PeriodStatApi;
import app.presenter.DataLoadPresenter3;

import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.mvp.view.ExpenseCountView2;

public class DimensionViewFragment extends InitializingActivity {

    private ExpenseCountView2 view;
    private DataLoadPresenter3 presenter;
    private PeriodStatApi model;

    public static DimensionViewFragment newInstance(String dimension) {
        DimensionViewFragment fragment = new DimensionViewFragment();
        Bundle args = new Bundle();
        // Stored under "dimension"; the view receives this Bundle at construction.
        args.putString("dimension",dimension );
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        model = new PeriodStatApi();
        presenter = new DataLoadPresenter3(activity);
        // The arguments must be set before initView, which is what newInstance ensures.
        view = new ExpenseCountView2(activity,getArguments());
        presenter.bind(view, model);
        view.setPresenter(presenter);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view.createView();
    }

    @Override
    public boolean loadData(boolean forceUpdate) {
        // view is null until initView runs, so this depends on that order.
        view.initDimension();
        return false;
    }
}
