/*
 * Shows one category of a batch object carried in the hosting activity's intent. The "type" extra
 * picks one of five sub-lists from the serialized "valuebean" extra; an empty result hides the
 * list and shows the empty layout, otherwise rows go to an AnciBatchAdapter. Tapping a row opens
 * AnciDetailActivity with that row's ID. createView must run before anything else, since initView
 * looks up its views inside rootView.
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
import com.belnolio.activity.AnciDetailActivity;
import com.belnolio.adapter.AnciBatchAdapter;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.AnciBatchObj;

import java.util.ArrayList;
import java.util.List;

public class AnciBatchListView extends BaseMessageView implements BaseView2 {
    private ListView listView;
    private RelativeLayout emptyLayout;
    /**
     * The deserialized batch; its sub-lists feed items.
     */
    AnciBatchObj.ValueBean batchValue;
    /**
     * Starts as an empty list, so if nothing is assigned below, the empty layout is shown.
     */
    List items = new ArrayList();
    Bundle arguments;
    Activity activity;
    View rootView;

    public AnciBatchListView(Context context, Bundle bundle) {
        super(context);
        this.arguments = bundle;
        // The context held by the base view must be an Activity, or this cast throws
        // ClassCastException when the view is built.
        activity = (Activity) this.context;
    }

    private void initView() {
        listView = (ListView) ViewFinder.findView(rootView, R.id.listView);
        emptyLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.empty_layout);
        // Any exception here, such as a missing "valuebean" extra, is caught and logged before
        // items is reassigned, so items stays the initial empty list.
        try {
            batchValue = (AnciBatchObj.ValueBean) activity.getIntent().getSerializableExtra("valuebean");

            // Each type code maps to one getter on the bean, e.g. "jiak" reads getJikvalue; a code
            // that matches no branch leaves items unchanged.
            if (activity.getIntent().getStringExtra("type").equals("jz")) {
                items = batchValue.getJzvalue();

            } else if (activity.getIntent().getStringExtra("type").equals("cs")) {
                items = batchValue.getCsvalue();
            }
            else if (activity.getIntent().getStringExtra("type").equals("jiak")) {
                items = batchValue.getJikvalue();
            }
            else if (activity.getIntent().getStringExtra("type").equals("jk")) {
                items = batchValue.getJkvalue();
            }
            else if (activity.getIntent().getStringExtra("type").equals("zhfg")) {
                items = batchValue.getZhfgvalue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Zero items swaps the list for the empty-state layout and skips adapter and click setup.
        if (items.size() < 1) {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
        AnciBatchAdapter adapter = null;
            try {
                // The type string is passed along with the rows; if the constructor throws,
                // adapter stays null and that null is what setAdapter receives.
                adapter = new AnciBatchAdapter(context, items, activity.getIntent().getStringExtra("type"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The type is read again on each tap, and each branch casts to the element class
                // of the sub-list chosen in initView, so both chains must list the same codes in
                // step; a wrong cast throws ClassCastException, is caught below, and no screen
                // opens.
                try {
                    if (activity.getIntent().getStringExtra("type").equals("jz")) {
                        AnciBatchObj.ValueBean.JzvalueBean item = (AnciBatchObj.ValueBean.JzvalueBean) items.get(position);
                        Intent intent = new Intent();
                        intent.setClass(context, AnciDetailActivity.class);
                        // Only orderid differs between rows; orderurl and taskName are empty and
                        // ticketstate is the same fixed value in all five branches.
                        intent.putExtra("orderid", item.getID());
                        intent.putExtra("orderurl", "");
                        intent.putExtra("taskName", "");
                        intent.putExtra("ticketstate", "yesdo");
                        activity.startActivity(intent);
                    }
                    else if (activity.getIntent().getStringExtra("type").equals("cs")) {
                        AnciBatchObj.ValueBean.CsvalueBean item = (AnciBatchObj.ValueBean.CsvalueBean) items.get(position);
                        Intent intent = new Intent();
                        intent.setClass(context, AnciDetailActivity.class);
                        intent.putExtra("orderid", item.getID());
                        intent.putExtra("orderurl", "");
                        intent.putExtra("taskName", "");
                        intent.putExtra("ticketstate", "yesdo");
                        activity.startActivity(intent);
                    }
                    else if (activity.getIntent().getStringExtra("type").equals("jiak")) {
                        AnciBatchObj.ValueBean.JikvalueBean item = (AnciBatchObj.ValueBean.JikvalueBean) items.get(position);
                        Intent intent = new Intent();
                        intent.setClass(context, AnciDetailActivity.class);
                        intent.putExtra("orderid", item.getID());
                        intent.putExtra("orderurl", "");
                        intent.putExtra("taskName", "");
                        intent.putExtra("ticketstate", "yesdo");
                        activity.startActivity(intent);
                    }
                    else if (activity.getIntent().getStringExtra("type").equals("jk")) {
                        AnciBatchObj.ValueBean.JkvalueBean item = (AnciBatchObj.ValueBean.JkvalueBean) items.get(position);
                        Intent intent = new Intent();
                        intent.setClass(context, AnciDetailActivity.class);
                        intent.putExtra("orderid", item.getID());
                        intent.putExtra("orderurl", "");
                        intent.putExtra("taskName", "");
                        intent.putExtra("ticketstate", "yesdo");
                        activity.startActivity(intent);
                    }
                    else if (activity.getIntent().getStringExtra("type").equals("zhfg")) {
                        AnciBatchObj.ValueBean.ZhfgvalueBean item = (AnciBatchObj.ValueBean.ZhfgvalueBean) items.get(position);
                        Intent intent = new Intent();
                        intent.setClass(context, AnciDetailActivity.class);
                        intent.putExtra("orderid", item.getID());
                        intent.putExtra("orderurl", "");
                        intent.putExtra("taskName", "");
                        intent.putExtra("ticketstate", "yesdo");
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }
    }


    /**
     * The layout is inflated with no parent, and initView runs only after rootView is set.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_anci_batch_lists, null);
        initView();
        return rootView;
    }
}
