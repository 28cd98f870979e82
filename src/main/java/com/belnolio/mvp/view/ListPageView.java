/*
 * Builds the notice list screen: createView inflates the notice_list layout without a parent and
 * only then runs initViews, which finds the ListView inside that root, so the lookup needs
 * rootView to be set first.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import app.callback.NoticeView;
import app.presenter.LocalPresenter;

import com.belnolio.R;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;

import java.util.ArrayList;

public class ListPageView extends BaseMessageView implements NoticeView {
    private View rootView;
    private ListView listView;
    /**
     * Field initializers run after the super constructor returns, so this cast uses whatever
     * context the base class holds by then; a context that is not an Activity throws
     * ClassCastException here.
     */
    private Activity activity = (Activity) context;

    public ListPageView(Context context) {
        super(context);
    }

    private void initViews() {
        listView = (ListView) ViewFinder.findView(rootView, R.id.notice_listview);
        new ArrayList<>();
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.notice_list, null);
        initViews();
        return rootView;
    }

    public void setPresenter(LocalPresenter localPresenter) {

    }
}
