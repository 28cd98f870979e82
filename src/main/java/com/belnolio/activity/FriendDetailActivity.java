/*
 * Shows one contact's details. The FriendInfo sent as the friend extra is set on a
 * FriendDetailView before its layout is built. The view is bound to an EmptyApiFive model through
 * ThumbnailPresenter2 and receives the presenter through handleEvent.
 */
package com.belnolio.activity;

import android.os.Bundle;

import app.api.request.EmptyApiFive;
import app.presenter.ThumbnailPresenter2;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.FriendDetailView;
import com.belnolio.obj.FriendInfo;

public class FriendDetailActivity extends BaseActivity {

    EmptyApiFive friendDetailModel;
    public FriendDetailView friendDetailView;
    ThumbnailPresenter2 friendDetailPresenter;

    @Override
    protected void showRightButton() {
        friendDetailView = new FriendDetailView(FriendDetailActivity.this);
        friendDetailModel = new EmptyApiFive();
        friendDetailPresenter = new ThumbnailPresenter2(FriendDetailActivity.this);
        friendDetailPresenter.bind(friendDetailView, friendDetailModel);
        friendDetailPresenter.setContext(FriendDetailActivity.this);
        friendDetailView.handleEvent(friendDetailPresenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the extra holds some other Serializable type, and
        // a missing extra yields null, which is passed on unchanged. It has to be set before
        // createView.
        FriendInfo info = (FriendInfo) getIntent().getSerializableExtra("friend");
        friendDetailView.setFriend(info);
        setContentView(friendDetailView.createView());
        initViews();
        setPageType("通讯录详情", -1, null);
    }
}
