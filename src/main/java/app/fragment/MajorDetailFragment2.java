/*
 * Shows a quality check view for one "major" value. The value comes from newInstance and reaches
 * the view inside the arguments Bundle. initView pairs the view with a presenter and a major list
 * model, and loadData asks the view to reload, returning false each time.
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
import com.belnolio.mvp.view.QualityCheckView;

public class MajorDetailFragment2 extends InitializingActivity {

    private QualityCheckView view;
    private DataLoadPresenter7 presenter;
    private MajorListApi model;

    public static MajorDetailFragment2 newInstance(String major){
        MajorDetailFragment2 fragment = new MajorDetailFragment2();
        Bundle args = new Bundle();
        // The view receives this Bundle whole at construction and reads the key from it.
        args.putString("major",major);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView() {
        model = new MajorListApi();
        presenter = new DataLoadPresenter7();
        view = new QualityCheckView(activity,getArguments());
        // bind needs both the view and the model, so both are created first.
        presenter.bind(view, model);
        view.setPresenter(presenter);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // view is set in initView, so initView must precede this call.
        return view.createView();
    }

    @Override
    public boolean loadData(boolean forceUpdate) {
        // Reloads on every call; forceUpdate is not passed on.
        view.reload();
        return false;
    }
}
