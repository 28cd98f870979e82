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

/**
 * Fragment that pairs DimensionListApiImpl and DimensionPresenter with an InspectCompletView built
 * from this fragment's arguments.
 */
public class MajorFragment3 extends InitializingActivity {

    private DimensionListApiImpl model;

    private DimensionPresenter repository;

    // MVP结构view和presenter
    private InspectCompletView presenter;

    private static final String PAGE = "major";

    /**
     * 初始化
     * @return MajorFragment3
     */
    public static MajorFragment3 newInstance(String major) {
        MajorFragment3 fragment = new MajorFragment3();

        Bundle args = new Bundle();
        // The value goes under the key "major", despite the constant's name. Anything reading it
        // must use that key.
        args.putString(PAGE, major);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // 初始化mvp
        model = new DimensionListApiImpl();
        repository = new DimensionPresenter();
        presenter = new InspectCompletView(activity, getArguments());
        repository.bind(presenter, model);
        // This view takes its presenter through setListener rather than setPresenter.
        presenter.setListener(repository);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return presenter.createView();
    }

    @Override
    public boolean loadData(boolean isLazyLoad) {
        // setupPage runs on every loadData call.
        presenter.setupPage();
        return false;
    }

}
