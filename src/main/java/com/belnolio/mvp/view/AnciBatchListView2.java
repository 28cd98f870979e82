/*
 * Shows the batch entries carried in the hosting activity's intent as a list. createView inflates
 * the layout and then calls loadBatchList, which reads the serialized "valuebean" extra and picks
 * one of its five sub-lists by the "type" extra. An empty result hides the list and shows the
 * empty view; otherwise the list gets an adapter, and tapping a row opens YiganDetailActivity with
 * that row's ID. The click handler re-reads the same type extra to know which bean class each row
 * holds, so the two steps depend on the intent not changing in between.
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

import app.callback.StatisticsView2;

import com.belnolio.R;
import com.belnolio.activity.YiganDetailActivity;
import com.belnolio.adapter.AnciBatchAdapter;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.AnciBatchObj;

import java.util.ArrayList;
import java.util.List;

public class AnciBatchListView2 extends BaseMessageView implements StatisticsView2 {

    View rootView;
    private ListView listView;
    private RelativeLayout emptyView;
    /**
     * Raw list because it holds whichever of the five bean classes the type selects; it starts
     * empty, so when no type matches or reading the intent throws, the size check still works and
     * shows the empty view.
     */
    List dataList = new ArrayList<>();
    Bundle arguments;
    AnciBatchObj.ValueBean selectedBean;
    Activity activity;
    public AnciBatchListView2(Context context, Bundle arguments) {
        super(context);
        this.arguments=arguments;
        // The context handed to the base class must be an Activity or this cast fails; every
        // intent read and startActivity call goes through this field.
        activity = (Activity) this.context;
    }

    /**
     * Needs rootView to be inflated first, since both views are looked up inside it; createView
     * keeps that order.
     */
    private void loadBatchList() {

        try {
            listView=(ListView)ViewFinder.findView(rootView, R.id.listView_anci_batch);
            emptyView=(RelativeLayout)ViewFinder.findView(rootView, R.id.empty_view);
            selectedBean = (AnciBatchObj.ValueBean) activity.getIntent().getSerializableExtra("valuebean");
            // Each type maps to one getter: "jz" to getJzvalue, "cs" to getCsvalue, "jiak" to
            // getJikvalue, "jk" to getJkvalue and "zhfg" to getZhfgvalue; any other type leaves
            // dataList as it was. A missing type extra throws on the first check, and a missing
            // valuebean throws once a type matches; the catch below absorbs both.
            if (activity.getIntent().getStringExtra("type").equals("jz")) {
                dataList = selectedBean.getJzvalue();
            }  else  if (activity.getIntent().getStringExtra("type").equals("cs")) {
                dataList = selectedBean.getCsvalue();
            } else  if (activity.getIntent().getStringExtra("type").equals("jiak")) {
                dataList = selectedBean.getJikvalue();
            } else  if (activity.getIntent().getStringExtra("type").equals("jk")) {
                dataList = selectedBean.getJkvalue();
            } else  if (activity.getIntent().getStringExtra("type").equals("zhfg")) {
                dataList = selectedBean.getZhfgvalue();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, type "cs" with three entries in getCsvalue gives size 3 and takes the
        // adapter branch; zero entries shows the empty view instead.
        if(dataList.size()<1){
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        else{
            AnciBatchAdapter adapter = null;
            try {
                // The adapter receives the same type string that chose the list.
                adapter = new AnciBatchAdapter(context, dataList,activity.getIntent().getStringExtra("type"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        if (activity.getIntent().getStringExtra("type").equals("jz")) {
                            AnciBatchObj.ValueBean.JzvalueBean valueBean = (AnciBatchObj.ValueBean.JzvalueBean) dataList.get(i);
                            Intent intent = new Intent();
                            intent.setClass(context, YiganDetailActivity.class);
                            intent.putExtra("orderid", valueBean.getID());
                            intent.putExtra("orderurl", "");
                            intent.putExtra("taskName", "");
                            intent.putExtra("ticketstate", "yesdo");
                            activity.startActivity(intent);

                        }  else  if (activity.getIntent().getStringExtra("type").equals("cs")) {
                            AnciBatchObj.ValueBean.CsvalueBean valueBean = (AnciBatchObj.ValueBean.CsvalueBean) dataList.get(i);
                            Intent intent = new Intent();
                            intent.setClass(context, YiganDetailActivity.class);
                            intent.putExtra("orderid", valueBean.getID());
                            intent.putExtra("orderurl", "");
                            intent.putExtra("taskName", "");
                            intent.putExtra("ticketstate", "yesdo");
                            activity.startActivity(intent);
                        } else  if (activity.getIntent().getStringExtra("type").equals("jiak")) {
                            AnciBatchObj.ValueBean.JikvalueBean valueBean = (AnciBatchObj.ValueBean.JikvalueBean) dataList.get(i);
                            Intent intent = new Intent();
                            intent.setClass(context, YiganDetailActivity.class);
                            intent.putExtra("orderid", valueBean.getID());
                            intent.putExtra("orderurl", "");
                            intent.putExtra("taskName", "");
                            intent.putExtra("ticketstate", "yesdo");
                            activity.startActivity(intent);
                        } else  if (activity.getIntent().getStringExtra("type").equals("jk")) {
                            AnciBatchObj.ValueBean.JkvalueBean valueBean = (AnciBatchObj.ValueBean.JkvalueBean) dataList.get(i);
                            Intent intent = new Intent();
                            intent.setClass(context, YiganDetailActivity.class);
                            intent.putExtra("orderid", valueBean.getID());
                            intent.putExtra("orderurl", "");
                            intent.putExtra("taskName", "");
                            intent.putExtra("ticketstate", "yesdo");
                            activity.startActivity(intent);
                        } else  if (activity.getIntent().getStringExtra("type").equals("zhfg")) {
                            AnciBatchObj.ValueBean.ZhfgvalueBean valueBean = (AnciBatchObj.ValueBean.ZhfgvalueBean) dataList.get(i);
                            Intent intent = new Intent();
                            intent.setClass(context, YiganDetailActivity.class);
                            intent.putExtra("orderid", valueBean.getID());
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
     * Inflates without a parent, then fills the list from the intent before returning the root
     * view to the caller.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(
                2131427362, null);

        loadBatchList();
        return rootView;
    }




}
