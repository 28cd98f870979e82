/*
 * Shows an expense count view for one dimension, wired in initView to a presenter that receives
 * the activity and to a period statistics model. The "dimension" string set by newInstance reaches
 * the view through the arguments Bundle. loadData asks the view to apply that dimension and always
 * returns false.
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
import com.belnolio.mvp.view.ExpenseCountView;

public class DimensionFragment extends InitializingActivity {

    private ExpenseCountView view;
    private DataLoadPresenter3 presenter;
    private PeriodStatApi model;

    public static DimensionFragment newInstance(String dimension) {
        DimensionFragment fragment = new DimensionFragment();
        Bundle args = new Bundle();
        // The view receives the whole Bundle in initView and reads this key from it.
        args.putString("dimension",dimension );
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        model = new PeriodStatApi();
        presenter = new DataLoadPresenter3(activity);
        view = new ExpenseCountView(activity,getArguments());
        // bind takes both objects, so the view and the model are built before this line.
        presenter.bind(view, model);
        view.setPresenter(presenter);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view.createView();
    }

    @Override
    public boolean loadData(boolean forceUpdate) {
        // Requires initView to have run, because view is assigned there.
        view.applyDimension();
        return false;
    }

}
