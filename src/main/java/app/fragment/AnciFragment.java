/*
 * Hosts a PendingOrderView backed by ListPresenter4 and a KeywordBusinessRequest. initView builds
 * all three and gives the view the arguments Bundle. It binds presenter to view and model, and
 * only then hands the presenter to the view. createContentView and loadData both use view, which
 * is null before initView runs.
 */
package app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.request.KeywordBusinessRequest;
import app.presenter.ListPresenter4;

import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.mvp.view.PendingOrderView;

public class AnciFragment extends InitializingActivity {

    // MVP结构的model、view和presenter
    private KeywordBusinessRequest model;
    private ListPresenter4 presenter;
    private PendingOrderView view;

    /**
     * Same key string that AnciDetailFragment uses; newInstance stores the type under it.
     */
    private static final String AncType = "AnciType";

    @Override
    protected void initView() {
        // 初始化mvp
        model = new KeywordBusinessRequest();
        presenter = new ListPresenter4();
        view = new PendingOrderView(activity, getArguments());
        presenter.bind(view, model);
        view.setPresenter(presenter);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view.createView();
    }

    @Override
    public boolean loadData(boolean isLazyLoad) {
        // Reloads on every call, because the isLazyLoad flag is not consulted.
        view.reload();
        return false;
    }

    /**
     * 初始化
     * @return AnciFragment
     */
    public static AnciFragment newInstance(String anciType) {
        AnciFragment fragment = new AnciFragment();

        Bundle args = new Bundle();
        args.putString(AncType, anciType);
        fragment.setArguments(args);
        return fragment;
    }
}
