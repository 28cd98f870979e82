/*
 * Hosts a TroubleOrderListView backed by RecordPresenter4 and a TaskAlarmRequest. newInstance
 * stores the code under the "code" argument key, and initView passes the arguments to the view and
 * binds the three together. loadData reloads the list on every call, and updateCode lets the owner
 * change the order type later.
 */
package app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.request.TaskAlarmRequest;
import app.presenter.RecordPresenter4;

import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.mvp.view.TroubleOrderListView;

public class CodeFragment3 extends InitializingActivity {

    private TaskAlarmRequest model;

    private RecordPresenter4 presenter;

    // MVP结构view和presenter
    private TroubleOrderListView view;

    private static final String CODE = "code";

    /**
     * 初始化
     * @return CodeFragment3
     */
    public static CodeFragment3 newInstance(String code) {
        CodeFragment3 fragment = new CodeFragment3();

        Bundle args = new Bundle();
        args.putString(CODE, code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // 初始化mvp
        model = new TaskAlarmRequest();
        presenter = new RecordPresenter4();
        view = new TroubleOrderListView(activity, getArguments());
        presenter.bind(view, model);
        view.setPresenter(presenter);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view.createView();
    }

    @Override
    public boolean loadData(boolean isLazyLoad) {
        // isLazyLoad is ignored, so lazy and eager calls behave alike.
        view.reloadList();
        return false;
    }

    /**
     * Calls view directly, so it throws NullPointerException if used before initView. It makes no
     * reload call of its own.
     */
    public void updateCode(String code) {
        view.setOrderType(code);
    }

}
