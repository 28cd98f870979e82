/*
 * Lists the "lnvalue" entries of the LowBatchObj.ValueBean passed in the host activity's intent
 * under "valuebean". An empty list shows the empty layout instead. Otherwise rows come from
 * LowBatchAdapter2, built with the intent's "type" string, and tapping a row opens
 * LowDetailActivity for that entry's id. The constructor casts the context to Activity, and
 * createView must run to inflate and fill the screen.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.callback.BaseView2;
import com.belnolio.R;
import com.belnolio.activity.LowDetailActivity;
import com.belnolio.adapter.LowBatchAdapter2;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.LowBatchObj;

import java.util.ArrayList;
import java.util.List;

public class LowBatchView2 extends BaseMessageView implements BaseView2 {
    View rootView;
    private ListView listView;
    List lnValues = new ArrayList();
    LowBatchObj.ValueBean valueBean;
    Bundle arguments;
    private RelativeLayout emptyLayout;
    Activity activity;

    public LowBatchView2(Context context, Bundle parent) {
        super(context);
        // Stored only; initViews reads the host intent, not this Bundle.
        arguments = parent;
        activity = (Activity) this.context;
    }

    private void initViews() {
        listView = (ListView) ViewFinder.findView(rootView, R.id.low_batch_list);
        emptyLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.low_batch_empty);
        // The bean comes from the host activity's intent, so it must hold a "valuebean" extra of
        // this type.
        valueBean = (LowBatchObj.ValueBean) activity.getIntent().getSerializableExtra("valuebean");
        lnValues = valueBean.getLnvalue();

        // Fewer than one entry hides the list and shows the empty layout.
        if(lnValues.size()<1) {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            LowBatchAdapter2 adapter = null;
            // If the adapter constructor throws, the exception is printed and the list is given a
            // null adapter.
            try {
                adapter = new LowBatchAdapter2(context, lnValues, activity.getIntent().getStringExtra("type"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row position indexes lnValues, the same list handed to the adapter.
                    LowBatchObj.ValueBean.LnvalueBean low = (LowBatchObj.ValueBean.LnvalueBean) lnValues.get(position);
                    Intent intent = new Intent();
                    intent.setClass(context, LowDetailActivity.class);
                    // Only the entry id varies. The url and task name are empty, and the ticket
                    // state is always "yesdo".
                    intent.putExtra("orderid", low.getId());
                    intent.putExtra("orderurl", "");
                    intent.putExtra("taskName", "");
                    intent.putExtra("ticketstate", "yesdo");
                    activity.startActivity(intent);
                }
            });
        }
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_low_batch, null);
        initViews();
        return rootView;
    }
}
