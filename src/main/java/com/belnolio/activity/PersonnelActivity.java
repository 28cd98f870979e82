/*
 * Shows staff status with a filter view. showRightButton gives the intent extras to a
 * PersonnelFilterView and binds it to the PersonApi model through a MapPresenter, which the view
 * also receives. onCreate shows that view with page type -1.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.PersonApi;
import app.presenter.MapPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.PersonnelFilterView;

public class PersonnelActivity extends BaseActivity {

    public PersonnelFilterView personnelView;
    PersonApi personnelModel;
    MapPresenter personnelPresenter;

    @Override
    protected void showRightButton() {

        // The extras Bundle is passed as is; it is null when the activity was started without
        // extras.
        personnelView = new PersonnelFilterView(this,this.getIntent().getExtras());
        personnelModel = new PersonApi();
        personnelPresenter = new MapPresenter(this);

        personnelPresenter.bind(personnelView,personnelModel);
        personnelPresenter.setContext(this);
        personnelView.setPresenter(personnelPresenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(personnelView.createView());
        initViews();
        setPageType("人员情况", -1, null);
    }

}
