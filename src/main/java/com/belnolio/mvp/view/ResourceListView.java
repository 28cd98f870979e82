/*
 * Lists the resources of one work order, fetched through ResourceListPresenter as soon as the view
 * is created. The reply is decrypted, deserialized into AnciResourceObj and added to the shared
 * resources list. That list feeds both the row adapter and the map button. If the list is empty,
 * the screen skips straight to a reply or show activity for a template resource and finishes
 * itself.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import app.callback.LoadCallback2;
import app.presenter.ResourceListPresenter;

import com.belnolio.R;
import com.belnolio.activity.MapInspectActivity;
import com.belnolio.activity.YiganTaskReplyActivity;
import com.belnolio.activity.YiganTaskShowActivity;
import com.belnolio.adapter.ValueListAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.AnciResourceObj;
import com.belnolio.obj.InspectSiteBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceListView extends BaseMessageView  implements LoadCallback2 {

    /**
     * Filled only by parseList, which adds to it and never clears it. The map button and row
     * clicks both read it by position.
     */
    List<AnciResourceObj.ValueBean> resources = new ArrayList<AnciResourceObj.ValueBean>();
    private ListView resourceList;
    private View rootView;
    /**
     * Expected keys: orderid, taskid, itemid, ticketstate and, for row clicks, orderurl.
     * ticketstate and orderurl must be present, because equals is called on them.
     */
    Bundle args;

    private Activity activity;

    private ImageView backButton;
    private ImageView mapButton;
    private EncryptedPreferences prefs;
    private ResourceListPresenter presenter;
    public ResourceListView(Context context, Bundle args) {
        super(context);
        prefs = new EncryptedPreferences(this.context);
        this.args = args;
        activity=(Activity)this.context;
    }

    private void requestResourceList() {
        // The user id comes from the preferences, and the order, task and item ids from args; the
        // reply arrives in parseList, and a failure in showFailure.
        presenter.loadResourceList("xgxonemeterorderreslist",
                prefs.getString(CommonUtils.phoneNumberKey), args.getString("orderid"), args.getString("taskid"), args.getString("itemid"));

    }
    private void initViews(){
        resourceList = ViewFinder.find(rootView, R.id.resoucelist_listview);
        backButton = ViewFinder.find(rootView, R.id.header_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        mapButton = ViewFinder.find(rootView, R.id.header_map);
        mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each resource's name, longitude and latitude are copied into an InspectSiteBean
                // value for the map. If pressed before the list arrives, this sends an empty list.
                ArrayList<InspectSiteBean.ValueBean> it = new ArrayList<InspectSiteBean.ValueBean>();
                for (int i = 0; i < resources.size(); i++) {
                    InspectSiteBean.ValueBean valueBean = new InspectSiteBean.ValueBean();
                    valueBean.setResname(resources.get(i).getName());
                    valueBean.setReslon(resources.get(i).lon);
                    valueBean.setReslat(resources.get(i).lat);
                    it.add(valueBean);
                }
                Intent intent = new Intent();
                intent.putExtra("inspectSiteBeanList", it);
                intent.putExtra("viewName", "AnciResourceListView");
                intent.putExtra("planId",  args.getString("orderid"));
                intent.setClass(context, MapInspectActivity.class);
                context.startActivity(intent);
            }
        });
    }
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_resoucelist, null);
        initViews();
        // Views are bound before the request so that parseList always finds resourceList assigned.
        requestResourceList();



        return rootView;
    }


    @Override
    public void parseList(String result) throws JSONException {
        LoadingDialog.dismissLoading();

        JSONObject response=new JSONObject(result);
        // The outer JSON carries the real payload in its encrypted "param" field; the decrypted
        // text is parsed for "code" and later deserialized as a whole.
        result=DesCipher.getInstance().decrypt(response.getString("param"));
        JSONObject payload=new JSONObject(result);
        String code=payload.getString("code");

        if ("0".equals(code)){
            AnciResourceObj resultObj=InstanceHolder.getInstance().fromJson(result, AnciResourceObj.class);
            resources.addAll(resultObj.getValue());
            // No resources: a reply screen opens when ticketstate is "undo", and a show screen
            // otherwise, with a template resource name, an empty resid and completeStatus "0".
            // This screen then finishes, so it never shows an empty list.
            if (resources.size()<1){
                Intent intent;
                if (args.getString("ticketstate").equals("undo")) {
                    intent = new Intent(this.activity, YiganTaskReplyActivity.class);
                } else {
                    intent = new Intent(this.activity, YiganTaskShowActivity.class);
                }
                intent.putExtra("resourcename", "资源模板");
                intent.putExtra("orderid", args.getString("orderid"));
                intent.putExtra("itemid", args.getString("itemid"));
                intent.putExtra("resid", "");
                intent.putExtra("taskid", args.getString("taskid"));
                intent.putExtra("completeStatus", "0");
                activity.startActivityForResult(intent, 101);
                activity.finish();
            }else {
                ValueListAdapter adapter = new ValueListAdapter(this.context, resources);
                resourceList.setAdapter(adapter);
                resourceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent;
                        // Unlike the empty case, a row opens the reply screen only when
                        // ticketstate is "undo" and orderurl is "localReply"; every other
                        // combination opens the show screen.
                        if (args.getString("ticketstate").equals("undo")&&args.getString("orderurl").equals("localReply")) {
                            intent = new Intent(activity, YiganTaskReplyActivity.class);
                        } else {
                            intent = new Intent(activity, YiganTaskShowActivity.class);
                        }
                        intent.putExtra("resourcename", resources.get(position).getName());
                        intent.putExtra("orderid", args.getString("orderid"));
                        intent.putExtra("itemid", args.getString("itemid"));
                        intent.putExtra("resid", resources.get(position).getId());
                        intent.putExtra("taskid", args.getString("taskid"));
                        // The resource's own completion status is passed through, instead of the
                        // fixed "0" used for the template case.
                        intent.putExtra("completeStatus", resources.get(position).getCompleteStatus());
                        activity.startActivityForResult(intent, 101);
                    }
                });
            }
        }
        else if (CommonUtils.redirectOnAuthError(context, payload.optString("code"))) {
            // A failing code is toasted via getErrorMessage only when redirectOnAuthError returns
            // true for it.
            ToastUtils.showToast(this.context, CommonUtils.getErrorMessage(payload.getString("code")));
        }
    }

    @Override
    public void showFailure(Throwable exc) {
        ToastUtils.showErrorToast(this.context, exc);
    }
    public void setPresenter(ResourceListPresenter presenter) {
        this.presenter = presenter;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent result){
        // Any return from a screen started with request 101 recreates the host activity, whatever
        // the result code.
        if (requestCode==101){
            activity.recreate();
        }
    }
}
