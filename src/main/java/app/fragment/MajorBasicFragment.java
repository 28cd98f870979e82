/*
 * Wires a statistics view to a presenter that receives the activity and to a type model, then
 * serves the view's layout as content. newInstance puts a "major" string into the arguments, but
 * the view here is built from the activity alone. loadData starts no load and always returns
 * false.
 */
package app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.request.TypeApi;
import app.presenter.StatisticsPresenter2;

import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.mvp.view.StatisticsFragment;

public class MajorBasicFragment extends InitializingActivity {

    private StatisticsFragment view;
    private StatisticsPresenter2 presenter;
    private TypeApi model;

    public static MajorBasicFragment newInstance(String param){
        MajorBasicFragment fragment = new MajorBasicFragment();
        Bundle args = new Bundle();
        // Kept in the arguments Bundle under "major".
        args.putString("major",param);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView() {
        model = new TypeApi();
        presenter = new StatisticsPresenter2(activity);
        // Only the activity is passed; the arguments are not given to this view.
        view = new StatisticsFragment(activity);
        presenter.bind(view, model);
        view.setPresenter(presenter);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // view is assigned only in initView, so that must run before this call.
        return view.createView();
    }

    @Override
    public boolean loadData(boolean forceUpdate) {

        // No load is started here.
        return false;
    }
}
