package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.api.request.KeywordSearchRequest;
import app.presenter.DataPresenter2;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.TodoListView;

/**
 * 通用查询
 */
public class CommonSearchActivity extends BaseActivity {

    public TodoListView view;
    KeywordSearchRequest model;
    DataPresenter2 presenter;

    @Override
    protected void showRightButton() {

        view = new TodoListView(this);
        model = new KeywordSearchRequest();

        presenter = new DataPresenter2(this);
        presenter.bind(view, model);
        presenter.setContext(this);
        view.setPresenter(presenter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        view.reloadList(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching Intent must carry extras, because getExtras returns null when there are
        // none and the call would then fail.
        String ticketType = getIntent().getExtras().getString("TicketType");
        String anciType=getIntent().getExtras().getString("AnciType");
        view.setParams(ticketType, anciType);
        setContentView(view.createView());
    }

}
