/*
 * Shows a quick menu and reloads it through the shared static YddwApplication.launchCount flag.
 * loadData clears the flag and loads the menus. onResume loads them again only when the flag is
 * exactly 1, clearing it first, so one setting of the flag yields one reload. Unlike the other
 * fragments here, loadData returns true.
 */
package app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.request.MenuApi2;
import app.presenter.LoginPresenter;

import com.belnolio.application.YddwApplication;
import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.mvp.view.QuickMenuView;

/**
 * Menu fragment: the QuickMenuView with its LoginPresenter and MenuApi2.
 */
public class ParamFragment3 extends InitializingActivity {

    // MVP结构的model、view和presenter
    private LoginPresenter presenter;
    private QuickMenuView view;
    private MenuApi2 model;

    private static final String PARAM = "param";

    @Override
    protected void initView() {
        // 初始化mvp
        presenter = new LoginPresenter(activity);
        view = new QuickMenuView(activity, getArguments());
        model = new MenuApi2();
        presenter.bind(view, model);
        view.setPresenter(presenter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 标记为1时重新加载菜单并复位
        if(YddwApplication.launchCount == 1){
            YddwApplication.launchCount = 0;
            view.loadMenus();
        }
    }

    /**
     * 初始化
     * @return ParamFragment3
     */
    public static ParamFragment3 newInstance(String param) {
        ParamFragment3 fragment = new ParamFragment3();

        Bundle args = new Bundle();
        args.putString(PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view.createView();
    }

    @Override
    public boolean loadData(boolean isLazyLoad) {
        YddwApplication.launchCount = 0;
        view.loadMenus();
        return true;
    }
}
