/*
 * Shows a quality view for one "major" value taken from the arguments that newInstance fills.
 * initView binds a presenter to the view and a major list model, then registers the presenter with
 * the view through setListener rather than setPresenter. loadData asks the view to refresh and
 * always returns false.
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
import com.belnolio.mvp.view.QualityView;

public class MajorViewFragment extends InitializingActivity {
    private QualityView view;
    private DataLoadPresenter7 presenter;
    private MajorListApi model;

    public static MajorViewFragment newInstance(String major){
        MajorViewFragment fragment = new MajorViewFragment();
        Bundle args = new Bundle();
        // The view receives this Bundle whole and reads the key from it.
        args.putString("major",major);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView() {
        model = new MajorListApi();
        presenter = new DataLoadPresenter7();
        view = new QualityView(activity,getArguments());
        presenter.bind(view, model);
        // This view takes the presenter through setListener, so that is the link it uses to call
        // back.
        view.setListener(presenter);

    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // view is assigned in initView, which must run before this call.
        return view.createView();
    }

    @Override
    public boolean loadData(boolean forceUpdate) {
        // forceUpdate is not passed on; every call refreshes.
        view.refresh();
        return false;
    }

}
