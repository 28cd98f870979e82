/*
 * Shows a list of danger descriptions and hands the tapped entry back to the host screen.
 * createView binds an adapter over dangerData, so setData must run before createView; a tap puts
 * the chosen entry into an Intent under "danger", sets result code 110 and finishes the host
 * activity.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.callback.MapPresenter;
import app.callback.ShareView;

import com.belnolio.R;
import com.belnolio.activity.HightPressureDangerDescriptionActivity;
import com.belnolio.adapter.HightPressureDangerAdapter;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.HightPressureDangerDescription;

public class DangerSelectView extends BaseMessageView implements ShareView{
    private View rootView;
    private ListView listView;
    private HightPressureDangerDescription dangerData;
    public DangerSelectView(Context context) {
        super(context);
    }
    private void bindViews(){
        listView=(ListView) ViewFinder.findView(rootView,R.id.listview);
        setupAdapter();
    }

    private void setupAdapter() {
        // The adapter is built once, from the data held at this moment, so a later setData call
        // does not reach the list.
        HightPressureDangerAdapter highPressureDangerAdapter=new HightPressureDangerAdapter(context,dangerData);
        listView.setAdapter(highPressureDangerAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tap position indexes dangerData.data directly, and context is cast to
                // HightPressureDangerDescriptionActivity, so this view only works when hosted by
                // that activity.
                Intent intent = new Intent();
                intent.putExtra("danger", dangerData.data.get(i));
                ((HightPressureDangerDescriptionActivity) context).setResult(110, intent);
                ((HightPressureDangerDescriptionActivity) context).finish();
            }
        });
    }

    public View createView() {
        rootView= LayoutInflater.from(context).inflate(R.layout.layout_danger_select,null);
        bindViews();
        return rootView;
    }

    /**
     * Empty: this view does not use a presenter.
     */
    public void setPresenter(MapPresenter presenter) {

    }
    public void setData(HightPressureDangerDescription data){
        this.dangerData = data;
    }
}
