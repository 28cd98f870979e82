/*
 * Shows a list of hazard descriptions and returns the tapped one to the calling screen.
 * setDangerDescription must run before createView, because setupList builds the adapter from that
 * object and the click handler reads its value list. A tap puts the matching entry under "danger",
 * sets result code 110 and finishes the host, which must be a DangerDescriptionActivity for the
 * casts to succeed.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belnolio.R;
import com.belnolio.activity.DangerDescriptionActivity;
import com.belnolio.adapter.DangerDescriptionAdapter;
import com.belnolio.common.AppUtils;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.DangerDescription;

import app.callback.FeedbackPresenter;
import app.callback.FeedbackView;

public class DangerDescriptionPage extends BaseMessageView implements FeedbackView {
    private DangerDescription dangerDesc;
    private ListView listView;
    private View rootView;

    public DangerDescriptionPage(Context context) {
        super(context);
    }


    private void initViews() {
        listView = (ListView) AppUtils.ViewFinder.findView(rootView, R.id.listView);
        setupList();
    }

    private void setupList() {
        DangerDescriptionAdapter adapter = new DangerDescriptionAdapter(context, dangerDesc);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();//传递隐患的参数
                // The clicked position is used directly as an index into dangerDesc.value.
                intent.putExtra("danger", dangerDesc.value.get(position));
                ((DangerDescriptionActivity) context).setResult(110, intent);
                ((DangerDescriptionActivity) context).finish();
            }
        });
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(2131427391, null);
        initViews();
        return rootView;
    }

    //设置隐患描述
    public void setDangerDescription(DangerDescription dangerDesc) {
        this.dangerDesc = dangerDesc;
    }

    public void setCallback(FeedbackPresenter presenter) {

    }
}
