/*
 * Hosts a TaskListView backed by DetailPresenter3 and a TitleOrderRequest. The code given to
 * newInstance travels to the view in the arguments Bundle under "code". initView binds presenter,
 * view and model, and loadData returns the list to its first page on each call. updateCode passes
 * a new order code straight to the view.
 */
package app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.request.TitleOrderRequest;
import app.presenter.DetailPresenter3;

import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.mvp.view.TaskListView;

public class CodeSearchFragment extends InitializingActivity {

    // MVP结构的model、view和presenter
    private TitleOrderRequest model;
    private DetailPresenter3 presenter;
    private TaskListView view;

    private static final String CODE = "code";

    /**
     * 初始化
     * @return CodeSearchFragment
     */
    public static CodeSearchFragment newInstance(String code) {
        CodeSearchFragment fragment = new CodeSearchFragment();

        Bundle args = new Bundle();
        args.putString(CODE, code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // 初始化mvp
        model = new TitleOrderRequest();
        presenter = new DetailPresenter3();
        view = new TaskListView(activity, getArguments());
        presenter.bind(view, model);
        view.setPresenter(presenter);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view.createView();
    }

    @Override
    public boolean loadData(boolean isLazyLoad) {
        view.reloadFirstPage();
        return false;
    }

    /**
     * view is null before initView, so calling this earlier throws NullPointerException. No reload
     * is requested here.
     */
    public void updateCode(String code) {
        view.setOrderCode(code);
    }

}
