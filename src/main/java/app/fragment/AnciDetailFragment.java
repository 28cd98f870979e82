/*
 * Hosts an AnciYesDoListView whose data comes through DataLoadPresenter5 and a
 * KeywordBusinessAltRequest. newInstance puts the type string in the arguments, and initView
 * passes the whole arguments Bundle to the view. It then binds the presenter to view and model and
 * hands the presenter to the view. view stays null until initView runs, so createContentView and
 * loadData depend on it running first.
 */
package app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.request.KeywordBusinessAltRequest;
import app.presenter.DataLoadPresenter5;

import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.mvp.view.AnciYesDoListView;

public class AnciDetailFragment extends InitializingActivity {

    // MVP结构的model、view和presenter
    private KeywordBusinessAltRequest model;
    private DataLoadPresenter5 presenter;
    private AnciYesDoListView view;

    /**
     * Key under which newInstance stores the type string.
     */
    private static final String AncType = "AnciType";

    @Override
    protected void initView() {
        // 初始化mvp
        model = new KeywordBusinessAltRequest();
        presenter = new DataLoadPresenter5();
        view = new AnciYesDoListView(activity, getArguments());
        presenter.bind(view, model);
        view.setPresenter(presenter);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view.createView();
    }

    @Override
    public boolean loadData(boolean isLazyLoad) {
        // isLazyLoad is ignored, so every call goes back to the first page.
        view.reloadFirstPage();
        return false;
    }

    /**
     * 初始化
     * @return AnciDetailFragment
     */
    public static AnciDetailFragment newInstance(String anciType) {
        AnciDetailFragment fragment = new AnciDetailFragment();

        Bundle args = new Bundle();
        args.putString(AncType, anciType);
        fragment.setArguments(args);
        return fragment;
    }
}
