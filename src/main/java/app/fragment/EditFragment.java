/*
 * Shows a menu page built from an AideDataPresenter, a MinePageView and a MenuApiImpl model.
 * Activity results are forwarded to the view when it exists; otherwise an error dialog appears.
 * createView delegates inflation to the view's onCreateView with the real inflater and container,
 * unlike fragments that call a no-argument createView.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.request.MenuApiImpl;
import app.presenter.AideDataPresenter;

import com.belnolio.common.DialogUtils;
import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.mvp.view.MinePageView;

public class EditFragment extends InitializingActivity {

    private AideDataPresenter presenter;
    private MinePageView view;
    public static EditFragment newInstance(String code) {
        EditFragment fragment = new EditFragment();
        Bundle bundle = new Bundle();
        // The value goes under "param", which the view receives with the rest of the arguments.
        bundle.putString("param", code);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
        // view is null until initView runs, so a result that arrives earlier shows the dialog
        // instead of being handled.
        if(null!=view){
            view.onActivityResult(requestCode,resultCode, data);

        }else{
            DialogUtils.showSingleButtonDialog(getContext(), "修改失败！", 5, null,null);

        }
      

    }

    @Override
    protected void  initView() {
        presenter = new AideDataPresenter(activity);
        view = new MinePageView(activity,getArguments());
        presenter.bind(view, new MenuApiImpl(

        ));
        view.setPresenter(presenter);

    }
    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        // The inflater, container and saved state are all handed to the view.
        return view.onCreateView(inflater,container,savedInstanceState);
    }


    @Override
    public boolean loadData(boolean isFirst) {

        // The isFirst flag from the caller decides how the menus load.
        view.loadMyMenus(isFirst);
        // Returns true after each load, unlike most fragments here, which return false.
        return true;
    }

}
