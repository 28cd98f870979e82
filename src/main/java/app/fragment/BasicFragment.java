/*
 * Wires a receipt view to its presenter and data model in initView, passing the view the
 * fragment's arguments. Loading does not start from loadData; it starts only when a caller invokes
 * refresh, which asks the view to load its plan. The view is released when the fragment's view is
 * destroyed.
 */
package app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.request.DataFetchApi;
import app.presenter.FileTransferPresenter;

import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.mvp.view.HightPressureReceiptView;

public class BasicFragment extends InitializingActivity {

    private HightPressureReceiptView view;
    private FileTransferPresenter presenter;
    private DataFetchApi model;


    @Override
    protected void initView() {
        Bundle args = getArguments();

        model = new DataFetchApi();
        presenter = new FileTransferPresenter();
        view = new HightPressureReceiptView(activity,args);
        presenter.bind(view, model);
        view.setPresenter(presenter);
    }


    public void refresh() {
        // view is null until initView has run, so callers must wait for that first.
        view.loadPlan();
    }


    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view.createView();
    }

    @Override
    public boolean loadData(boolean forceUpdate) {

        // Starts no load and returns false; data arrives only through refresh().
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown, so the view object is the last thing released.
        view.release();
    }
}
