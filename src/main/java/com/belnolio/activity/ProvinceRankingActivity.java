/*
 * Shows the provincial ranking. showRightButton binds a ProvinceRankingView to the
 * MonthlyDimensionApi model through a ProvinceRankingPresenter and gives the view that presenter.
 * onCreate shows the view with page type -1.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.MonthlyDimensionApi;
import app.presenter.ProvinceRankingPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.ProvinceRankingView;

public class ProvinceRankingActivity extends BaseActivity {

    public ProvinceRankingView provinceRankingView;
    MonthlyDimensionApi provinceRankingModel;
    ProvinceRankingPresenter provinceRankingPresenter;

    @Override
    protected void showRightButton() {

        provinceRankingView = new ProvinceRankingView(this);
        provinceRankingModel = new MonthlyDimensionApi();
        provinceRankingPresenter = new ProvinceRankingPresenter(this);

        // The presenter is bound first, then given this activity as context, then handed to the
        // view. Both view and model are set before the view can use it.
        provinceRankingPresenter.bind(provinceRankingView,provinceRankingModel);
        provinceRankingPresenter.setContext(this);
        provinceRankingView.setPresenter(provinceRankingPresenter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(provinceRankingView.createView());
        initViews();
        setPageType("全省排名", -1, null);
    }

}
