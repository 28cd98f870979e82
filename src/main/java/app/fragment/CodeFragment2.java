/*
 * Shows a list through a view, a presenter and a request model built in initView. The "code"
 * string from newInstance travels to the view inside the arguments Bundle. loadData refreshes the
 * list, and applyCode lets a caller change the view's order type after creation.
 */
package app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.request.UserAlarmPageRequest;
import app.presenter.ParamPresenter;

import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.mvp.view.TroubleListView2;

public class CodeFragment2 extends InitializingActivity {

    private TroubleListView2 view;
    private ParamPresenter presenter;
    private UserAlarmPageRequest model;

    public static CodeFragment2 newInstance(String code){
        CodeFragment2 fragment = new CodeFragment2();
        Bundle args = new Bundle();
        // The whole Bundle, with this key, is handed to the view in initView.
        args.putString("code",code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        model = new UserAlarmPageRequest();
        presenter = new ParamPresenter();
        // The view needs the arguments at construction, so they must be set, as newInstance does,
        // before initView runs.
        view = new TroubleListView2(activity, getArguments());
        presenter.bind(view, model);
        view.setPresenter(presenter);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return view.createView();
    }

    @Override
    public boolean loadData(boolean forceUpdate) {
        view.refreshList();
        return false;
    }

    /**
     * view is assigned in initView, so this must not be called before that.
     */
    public void applyCode(String code){
        view.setOrderType(code);
    }

}
