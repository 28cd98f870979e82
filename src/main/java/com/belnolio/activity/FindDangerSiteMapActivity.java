/*
 * Shows danger sites on a map. The site list and a distance limit come from the intent and are
 * passed to a DangerSiteMapPage, which is bound to a ReservedFive model through a NoOpPresenter.
 * The map's lifecycle is driven from this activity: pause and resume go to the page's static
 * mapView, and destroy asks the page to release the map.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.ReservedFive;
import app.presenter.NoOpPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.DangerSiteMapPage;
import com.belnolio.obj.DangerSite;

import java.util.ArrayList;

public class FindDangerSiteMapActivity extends BaseActivity {

    ReservedFive findDangerSiteMapModel;
    public DangerSiteMapPage findDangerSiteMapView;
    NoOpPresenter findDangerSiteMapPresenter;
    private ArrayList<DangerSite.Value> siteList;

    @Override
    protected void showRightButton() {
        try {
            // The site list and the limitDistance extra go into the page constructor, so the page
            // has its data from the moment it is created. An exception is only logged.
            siteList = (ArrayList) getIntent().getSerializableExtra("inspectSiteBeanList");
            findDangerSiteMapView = new DangerSiteMapPage(this, siteList,getIntent().getStringExtra("limitDistance"));
        } catch (Exception e) {

            e.printStackTrace();
        }
        findDangerSiteMapModel = new ReservedFive();
        findDangerSiteMapPresenter = new NoOpPresenter();
        findDangerSiteMapPresenter.bind(findDangerSiteMapView, findDangerSiteMapModel);
        findDangerSiteMapPresenter.setContext(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(findDangerSiteMapView.createView());
        initViews();
        setPageType("站点地图", -1, null);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs after super.onDestroy, and the page decides how the map is released.
        findDangerSiteMapView.releaseMap();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Because mapView is static on DangerSiteMapPage, it is reached through the class and not
        // through findDangerSiteMapView.
        DangerSiteMapPage.mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DangerSiteMapPage.mapView.onResume();
    }
}
