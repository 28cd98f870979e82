/*
 * Shows a DangerSituationView for one tab, city, region and date, backed by a RegionListApiImpl
 * model and a DataDetailPresenter. newInstance copies the four strings from a DSTransmitObj into
 * the arguments. loadData asks the view to set itself up from those arguments each time.
 */
package app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.request.RegionListApiImpl;
import app.presenter.DataDetailPresenter;

import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.mvp.view.DangerSituationView;
import com.belnolio.obj.DSTransmitObj;

public class TabFragment extends InitializingActivity {

    /**
     * transmitObj must be non-null, because each of its getters is called. Null field values are
     * stored as null strings in the bundle.
     */
    public static TabFragment newInstance(DSTransmitObj transmitObj) {
        TabFragment fragment = new TabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tab", transmitObj.getTab());
        bundle.putString("selCity", transmitObj.getSelCity());
        bundle.putString("regionid", transmitObj.getRegionid());
        bundle.putString("date", transmitObj.getDate());
        fragment.setArguments(bundle);
        String ds = transmitObj.getTab();
        return fragment;
    }

    private RegionListApiImpl model;
    private DataDetailPresenter presenter;
    private DangerSituationView view;

    @Override
    protected void initView() {
        model = new RegionListApiImpl();
        presenter = new DataDetailPresenter();
        view = new DangerSituationView(activity, getArguments());
        // The presenter is bound to view and model before the view is given it.
        presenter.bind(view, model);
        view.setPresenter(presenter);
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        return view.createView();
    }


    @Override
    public boolean loadData(boolean dataLoaded) {
        // Re-reads the arguments on every call; the result is always false.
        view.initFromArguments();
        return false;
    }

}
