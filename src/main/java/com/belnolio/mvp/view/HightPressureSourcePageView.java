/*
 * Lists high-pressure hazard sources and hands the tapped one back to the host screen. The rows
 * come from the object given to setSourceData, and the adapter is built once in createView, so
 * setSourceData must be called first. Calls after that do not change the list. A tap puts the
 * chosen entry in an Intent under "source", sets result code 105 on the host activity and finishes
 * it. The context must be a HightPressureDangerSourceActivity for that cast to succeed.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.callback.ListPresenter22;
import app.callback.EmptyView6;

import com.belnolio.R;
import com.belnolio.activity.HightPressureDangerSourceActivity;
import com.belnolio.adapter.HazardSourceAdapter;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.HightPressureDangerSourceObj;

public class HightPressureSourcePageView extends BaseMessageView implements EmptyView6{

    private ListView listView;
    private View rootView;
    /**
     * Data source for the adapter and the click handler. Its data list is indexed by list
     * position.
     */
    private HightPressureDangerSourceObj sourceData;

    public HightPressureSourcePageView(Context context) {
        super(context);
    }

    private void initViews(){
        listView=(ListView) ViewFinder.findView(rootView, R.id.list_view);
        setupList();
    }

    private void setupList(){
        // The adapter gets whatever sourceData holds at this moment.
        HazardSourceAdapter adapter=new HazardSourceAdapter(context,sourceData);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                // The position is used as is, with no header offset, because this is a plain
                // ListView.
                intent.putExtra("source",sourceData.data.get(position));
                ((HightPressureDangerSourceActivity) context).setResult(105,intent);
                ((HightPressureDangerSourceActivity) context).finish();
            }
        });
    }

    public View createView() {
        rootView= LayoutInflater.from(context).inflate(R.layout.activity_hight_preuser, null);
        initViews();
        return rootView;
    }

    /**
     * Only stores the reference. The list reads it when createView builds the adapter.
     */
    public void setSourceData(HightPressureDangerSourceObj sourceData){
        this.sourceData=sourceData;
    }

    public void bindListener(ListPresenter22 listPresenter) {

    }
}
