/*
 * Shows the hazard records saved on the device as a tappable list. createView inflates the layout
 * and binds the ListView, then showList reads a JSON string stored under "local_danger_data" in
 * encrypted preferences and parses it into a LocalDanger. When that yields at least one value,
 * each row opens AddDangerActivity with its record as an extra. Otherwise a single-button "暂无隐患"
 * dialog closes the hosting LocalDangerActivity on confirm. refresh repeats the same read, so
 * anything saved to preferences since the previous call appears.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.callback.DangerCheckView;
import app.callback.DangerMediaPresenter;

import com.belnolio.R;
import com.belnolio.activity.AddDangerActivity;
import com.belnolio.activity.LocalDangerActivity;
import com.belnolio.adapter.LocalDangerAdapter;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.LocalDanger;

/**
 * 本地隐患明细页面
 */
public class LocalDangerListView extends BaseMessageView implements DangerCheckView {

    private View rootView;
    private LocalDanger.Value value;
    private ListView listView;
    private LocalDanger dangerData;

    public LocalDangerListView(Context context, LocalDanger.Value value) {
        super(context);
        this.value = value;
    }

    private void findViews() {
        listView = (ListView) ViewFinder.findView(rootView, R.id.listview);
    }

    /**
     * findViews must run before showList, because showList sets the adapter and click listener on
     * listView.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.local_danger_list_item, null);
        findViews();
        showList(value);
        return rootView;
    }

    private void showList(LocalDanger.Value value) {
        String dangerJson = EncryptedPreferences.getInstance(context).getString("local_danger_data");
        // The result is kept in the dangerData field so the click listener below reads the same
        // list that was given to the adapter.
        dangerData = InstanceHolder.getInstance().fromJson(dangerJson, LocalDanger.class);
        // A null object, a null values list and an empty list all take the empty-state dialog
        // path.
        if (dangerData != null && (dangerData.values != null && dangerData.values.size() != 0)) {
            LocalDangerAdapter adapter = new LocalDangerAdapter(context, dangerData.values);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes dangerData.values, the list the adapter was built from, so
                    // the tapped row and the record passed on line up; a later refresh replaces
                    // this list.
                    LocalDanger.Value lvalue = dangerData.values.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("localdanger_value", lvalue);
                    intent.setClass(context, AddDangerActivity.class);
                    context.startActivity(intent);
                }
            });
        } else {
            DialogUtils.showSingleButtonDialog(context, "暂无隐患", 5, null, new DialogCallback() {
                @Override
                public void onConfirm() {
                    // The cast requires the context to be a LocalDangerActivity; any other context
                    // throws ClassCastException when the user confirms.
                    LocalDangerActivity local = (LocalDangerActivity) context;
                    local.finish();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }


    /**
     * Re-reads preferences and rebuilds the adapter, or shows the empty dialog again if nothing is
     * stored.
     */
    public void refresh(LocalDanger.Value value) {
        showList(value);
    }

    public void handleEvent(DangerMediaPresenter dangerCheckPresenter) {

    }
}
