/*
 * Shows a contact list: FriendListView is bound to a UserListApi model by FriendPresenter.
 * onCreate sets the view as content, calls initViews and sets a header with no extras.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.UserListApi;
import app.presenter.FriendPresenter;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.FriendListView;

public class FriendsActivity extends BaseActivity {
    UserListApi friendsModel;
    public FriendListView friendsView;
    FriendPresenter friendsPresenter;

    @Override
    protected void showRightButton() {
        friendsView = new FriendListView(FriendsActivity.this);
        friendsModel = new UserListApi();
        friendsPresenter = new FriendPresenter(FriendsActivity.this);
        friendsPresenter.bind(friendsView,friendsModel);
        friendsPresenter.setContext(FriendsActivity.this);
        // The view keeps the presenter, so the two-way link is in place before onCreate builds the
        // view.
        friendsView.setPresenter(friendsPresenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(friendsView.createView());
        initViews();
        setPageType("通讯录",-1,null);
    }

}
