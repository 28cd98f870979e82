/*
 * Searches for staff. showRightButton builds a PersonnelFindPage from the intent extras and binds
 * it to the UserQueryApi model through an ItemListPresenter, with this activity as context.
 * onCreate shows the page with page type -1.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.UserQueryApi;
import app.presenter.ItemListPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.PersonnelFindPage;

/**
 * 人员查询
 */
public class PersonnelFindActivity extends BaseActivity {

    public PersonnelFindPage personnelFindView;
    UserQueryApi personnelFindModel;
    ItemListPresenter personnelFindPresenter;

    @Override
    protected void showRightButton() {
        personnelFindView = new PersonnelFindPage(this,this.getIntent().getExtras());
        personnelFindModel = new UserQueryApi();
        personnelFindPresenter = new ItemListPresenter(this);

        personnelFindPresenter.bind(personnelFindView,personnelFindModel);
        personnelFindPresenter.setContext(this);
        // The view gets the presenter only after bind, so by the time the view holds it, the
        // presenter already knows both view and model.
        personnelFindView.setPresenter(personnelFindPresenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(personnelFindView.createView());
        initViews();
        setPageType("人员查询", -1, null);
    }

}
