/*
 * Shows a single-choice list filled from a server reply and returns the chosen entry to the
 * calling activity. createView resets the static selectedIndex and runs initView, which binds the
 * list and the confirm button and sends one request chosen by the "step" argument, so setPresenter
 * must be called first. showPhotoList decrypts the reply's "param" field and, on code "0", appends
 * its entries and sets a new adapter. A row tap toggles the selection, and confirm returns the
 * chosen actionid and actionname with result code 18, then finishes the activity.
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
import android.widget.TextView;

import app.callback.PhotoView2;
import app.presenter.FetchPresenter;

import com.belnolio.adapter.SupportActionAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.CipherHolder;
import com.belnolio.common.AppUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.SendSupportObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支持单位选择页面
 */

public class SupportSelectFragment extends BaseMessageView implements PhotoView2 {


    FetchPresenter presenter;
    private ListView listView;
    View rootView;
    private SupportActionAdapter adapter;
    private List<SendSupportObj.ValueBean> supportList = new ArrayList<>();
    private EncryptedPreferences prefs = new EncryptedPreferences(context);
    private TextView confirmButton;
    /**
     * The cast requires an Activity context, or it throws ClassCastException.
     */
    Activity activity = (Activity) context;

    Bundle arguments;

    /**
     * Index into supportList of the chosen row, or -1 when nothing is chosen. Being static, it is
     * shared by every instance, which is why createView resets it.
     */
    public static int selectedIndex;

    public SupportSelectFragment(Context context, Bundle arguments) {
        super(context);
        this.arguments = arguments;
    }

    @Override
    public void showPhotoError(Throwable e) {
        ToastUtils.showErrorToast(context, e);
    }

    public View createView() {

        rootView = LayoutInflater.from(context).inflate(2131427495, null);
        selectedIndex = -1;
        initView();
        return rootView;
    }

    @Override
    public void showPhotoList(String json) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject jsonObject = new JSONObject(json);
        // Only the decrypted "param" string is parsed; the code check and the list data both come
        // from it.
        String result = CipherHolder.getInstance().decrypt(jsonObject.getString("param"));
        JSONObject mobileObject = new JSONObject(result);
        if ("0".equals(mobileObject.getString("code"))) {
            SendSupportObj sendSupportObj = AppUtils.getInstance().fromJson(result, SendSupportObj.class);

            List<SendSupportObj.ValueBean> list = sendSupportObj.getValue();
            // The entries are appended without clearing, so a second successful reply adds to the
            // rows already shown.
            supportList.addAll(list);
            adapter = new SupportActionAdapter(context, supportList);
            listView.setAdapter(adapter);
        } else {
            if (CommonUtils.redirectOnAuthError(context, mobileObject.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(mobileObject.getString("code")));
            }
        }

    }

    public void setPresenter(FetchPresenter presenter) {
        this.presenter = presenter;
    }

    private void initView() {
        listView = (ListView) ViewFinder.find(rootView, 2131231800);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the chosen row again clears the choice; tapping any other row moves it
                // there.
                if (selectedIndex == position) {
                    selectedIndex = -1;
                } else {
                    selectedIndex = position;
                }
                adapter.notifyDataSetChanged();
            }
        });

        confirmButton = (TextView) ViewFinder.find(rootView, 2131233157);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedIndex == -1) {
                    ToastUtils.showToast(activity, "请先选择");
                    return;
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("actionid", supportList.get(selectedIndex).getActionid());
                    intent.putExtra("select", supportList.get(selectedIndex).getActionname());
                    // The caller receives result code 18 with the two extras, and the activity
                    // closes.
                    activity.setResult(18, intent);
                    activity.finish();
                }


            }
        });


        // Step "0" or "1" is sent as it is with an empty action id. Step "3" sends the passed
        // actionid with step "1", and any other step sends nothing, leaving the list empty. A
        // missing "step" argument makes equals throw NullPointerException.
        if (arguments.getString("step").equals("0")) {
            presenter.submitActionStep("xgxorglist", prefs.getString(CommonUtils.phoneNumberKey), "", arguments.getString("step"));
        } else if (arguments.getString("step").equals("1")) {
            presenter.submitActionStep("xgxorglist", prefs.getString(CommonUtils.phoneNumberKey), "", arguments.getString("step"));
        } else if (arguments.getString("step").equals("3")) {
            presenter.submitActionStep("xgxorglist", prefs.getString(CommonUtils.phoneNumberKey), arguments.getString("actionid"), "1");
        }

    }
}
