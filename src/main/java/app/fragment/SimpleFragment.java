/*
 * Wires a node view to a download presenter and a city map model in initView, giving the view the
 * fragment's arguments. loadData starts no load; data comes only when a caller invokes refresh,
 * which forwards to the view. When the fragment's view is destroyed, the view object is released
 * after the base teardown.
 */
package app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.request.CityMapApi;
import app.presenter.DownloadPresenter2;

import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.mvp.view.HighPressureNodoView;

public class SimpleFragment extends InitializingActivity {

    private HighPressureNodoView view;
    private DownloadPresenter2 presenter;
    private CityMapApi model;


    @Override
    protected void initView() {
        // There is no newInstance here. The caller must set the arguments, and without them args is
        // null.
        Bundle args = getArguments();
        model = new CityMapApi();
        presenter = new DownloadPresenter2();
        view = new HighPressureNodoView(activity,args);
        // bind needs both the view and the model, so both are built before this call.
        presenter.bind(view, model);
        view.setPresenter(presenter);
    }

    /**
     * view is assigned in initView, so refresh must not be called before that.
     */
    public void refresh() {
        view.refresh();
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Also depends on initView having run, since it dereferences view.
        return view.createView();
    }

    @Override
    public boolean loadData(boolean forceUpdate) {

        // Starts nothing and returns false; loading happens only through refresh().
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released after super.onDestroyView(), so base teardown finishes before the view lets go
        // of its resources.
        view.release();
    }
}
