/*
 * Hosts an InspectCompletView backed by DimensionPresenter and a DimensionListApiImpl. newInstance
 * stores the major string in the arguments, and initView hands those arguments to the view before
 * binding presenter, view and model. Each loadData call sets the page up again and returns false.
 */
package app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.request.DimensionListApiImpl;
import app.presenter.DimensionPresenter;

import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.mvp.view.InspectCompletView;

public class MajorFragment3 extends InitializingActivity {

    private DimensionListApiImpl model;

    private DimensionPresenter presenter;

    // MVP结构view和presenter
    private InspectCompletView view;

    /**
     * Key for the major string in the arguments Bundle.
     */
    private static final String PAGE = "major";

    /**
     * 初始化
     * @return MajorFragment3
     */
    public static MajorFragment3 newInstance(String major) {
        MajorFragment3 fragment = new MajorFragment3();

        Bundle args = new Bundle();
        args.putString(PAGE, major);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // 初始化mvp
        model = new DimensionListApiImpl();
        presenter = new DimensionPresenter();
        view = new InspectCompletView(activity, getArguments());
        presenter.bind(view, model);
        // The presenter reaches the view through setListener, whereas the other fragments here
        // call setPresenter.
        view.setListener(presenter);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view.createView();
    }

    @Override
    public boolean loadData(boolean isLazyLoad) {
        view.setupPage();
        return false;
    }

}
