/*
 * Shows a quality index view for one "major" value, supplied through the arguments Bundle by
 * newInstance. initView builds a major list model, a presenter and the view, binds the presenter
 * to both and gives the view its presenter. loadData asks the view to refresh and always returns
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
import com.belnolio.mvp.view.QualityIndexFragment;

public class MajorInfoFragment extends InitializingActivity {

    private QualityIndexFragment view;
    private DataLoadPresenter7 presenter;
    private MajorListApi model;

    public static MajorInfoFragment newInstance(String major){
        MajorInfoFragment fragment = new MajorInfoFragment();
        Bundle args = new Bundle();
        // The view reads this key from the Bundle it receives at construction.
        args.putString("major",major);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView() {
        model = new MajorListApi();
        presenter = new DataLoadPresenter7();
        // Arguments must already be set, as newInstance does, or the view gets no major.
        view = new QualityIndexFragment(activity,getArguments());
        presenter.bind(view, model);
        view.setPresenter(presenter);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Requires initView to have run, since view is assigned there.
        return view.createView();
    }

    @Override
    public boolean loadData(boolean forceUpdate) {
        // forceUpdate is ignored; the view refreshes on every call.
        view.refresh();
        return false;
    }
}
