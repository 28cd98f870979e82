/*
 * Records how much of a material was used against one record. createView inflates the form and
 * setupViews fills the read-only fields from the Bundle, wires the buttons, and starts loadLevels.
 * loadLevels runs a background GET whose JSON is handed to responseHandler, which stores the
 * "data" array in levelArray. Tapping the type selector lists levelArray in a dialog, and picking
 * an entry stores its code in selectedCode. submitUse validates the form, then postUse sends a
 * POST; on success, flag "0" returns a result and finishes the activity, while flag "1" subtracts
 * the amount from remaining and clears the form through updateRunnable.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.MapView2;
import app.presenter.ContextOnlyPresenter;

import com.belnolio.R;
import com.belnolio.activity.MatterUseAddActivity;
import com.belnolio.adapter.DialogItemAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.DangerLevel;
import com.belnolio.obj.DialogItem;
import com.belnolio.obj.MatterUseLevel;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatterUseView extends BaseMessageView implements MapView2, View.OnClickListener {

    private View rootView;
    private Dialog dialog;
    private List<DialogItem> dialogItems = new ArrayList<>();
    /**
     * Stays null until the GET succeeds; the selector shows an alert while it is null or empty.
     */
    private JSONArray levelArray;
    /**
     * Taken from the "id" argument and appended to the submit URL path.
     */
    private String recordId;
    private EncryptedPreferences tokenStore;
    /**
     * Set only when the user picks an entry in the type dialog, and sent as order-type.
     */
    private String selectedCode;
    /**
     * remaining starts at 0.0 and is replaced with the parsed "surplus" argument in setupViews;
     * usedAmount holds the last amount sent with the continue flag.
     */
    private Double remaining = 0.0, usedAmount;
    private String unit;
    /**
     * Read from the "uzi" argument and used as the action of the result Intent when the page
     * finishes.
     */
    private String resultAction;
    Bundle arguments;
    private String businessType;
    Activity activity;

    public MatterUseView(Context context, Bundle arguments) {
        super(context);
        new DangerLevel().createValue("", "");
        tokenStore = new EncryptedPreferences(context);
        this.arguments = arguments;
        usedAmount = 0.0;
        // The context must be an Activity; it is used for runOnUiThread, setResult and finish.
        this.activity = (Activity) context;
    }

    private void registerHandler() {
        // new Handler() binds to the looper of the calling thread, so this must be called from a
        // thread that has one, here the UI thread via createView.
        MatterUseAddActivity.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int i = msg.what;
            }
        };
    }

    private void setupViews() {
        RelativeLayout levelLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.level_selector_layout);
        TextView matterNameView = (TextView) ViewFinder.findView(rootView, R.id.matter_name);
        TextView matterTypeView = (TextView) ViewFinder.findView(rootView, R.id.matter_type);
        TextView matterModelView = (TextView) ViewFinder.findView(rootView, R.id.matter_model);
        TextView matterNumView = (TextView) ViewFinder.findView(rootView, R.id.matter_num);
        final TextView surplusView = (TextView) ViewFinder.findView(rootView, R.id.surplus);
        TextView finishButton = (TextView) ViewFinder.findView(rootView, R.id.finish);
        TextView continueButton = (TextView) ViewFinder.findView(rootView, R.id.continue2);
        ImageView useButton = (ImageView) ViewFinder.findView(rootView, R.id.use_button);

        recordId = arguments.getString("id");
        String taskId = arguments.getString("taskid");
        businessType = arguments.getString("businessType");
        String matterName = arguments.getString("mtsId");
        String matterModel = arguments.getString("model");
        String matterType = arguments.getString("type");
        String num = arguments.getString("num");
        String surplus = arguments.getString("surplus");
        unit = arguments.getString("unit");
        // A missing "surplus" argument makes Double.valueOf throw a NullPointerException, and
        // non-numeric text makes it throw a NumberFormatException, so createView fails in either
        // case.
        remaining = Double.valueOf(surplus);
        matterNameView.setText(matterName);
        // A full-width colon is appended to the type label.
        matterTypeView.setText(matterType+"：");
        matterModelView.setText(matterModel);
        matterNumView.setText(num + unit);
        surplusView.setText(surplus + unit);

        levelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Covers taps made before the GET finishes, after it failed, or when it returned
                // no entries.
                if (levelArray == null || levelArray.length() == 0) {
                    showAlert("获取工单类型失败！");
                    return;
                }
                // The list is rebuilt on every tap. If parsing fails partway, the dialog still
                // opens with only the entries added before the failure.
                dialogItems = new ArrayList<>();
                try {
                    for (int i = 0; i < levelArray.length(); i++) {
                        if (levelArray.get(i) == null) continue;
                        MatterUseLevel level = JsonUtils.parseObject(levelArray.get(i).toString(), MatterUseLevel.class);
                        DialogItem dialogItem = new DialogItem();
                        dialogItem.text = level.getLable();
                        dialogItem.id = level.getCodeValue();
                        dialogItems.add(dialogItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showSelectDialog(dialogItems, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialog.dismiss();
                        try {
                            // The chosen entry is parsed again from levelArray at the tapped
                            // position, rather than read from dialogItems.
                            MatterUseLevel level = JsonUtils.parseObject(levelArray.get(position).toString(), MatterUseLevel.class);
                            TextView typeName = (TextView) ViewFinder.findView(rootView, R.id.matter_use_type);
                            typeName.setText(level.getLable());
                            selectedCode = level.getCodeValue();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        // The finish button sends flag "0" and the continue button sends flag "1"; the use button
        // also sends "0".
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitUse("0");
            }
        });
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitUse("1");
            }
        });

        useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitUse("0");
            }
        });

        // registerHandler must come first, so that the static handler is assigned before the timer
        // fires 500 ms later on the Timer thread.
        registerHandler();
        Timer timer = new Timer();
        TimerTask tk = new TimerTask() {
            public void run() {
                MatterUseAddActivity.handler.sendEmptyMessage(1);
            }
        };
        timer.schedule(tk, 500);
        loadLevels();
    }

    /**
     * This handler is created during field initialisation, so it is bound to the thread that
     * builds the view. Any message replaces levelArray with the response's "data" array. If that
     * key is missing, the JSONException leaves the previous array in place.
     */
    Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            JSONObject response = (JSONObject) msg.obj;
            try {
                levelArray = response.getJSONArray("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };


    public void loadLevels() {
        new Thread() {
            @Override
            public void run() {
                try {
                    HttpClient client = new DefaultHttpClient();
                    // The business type is appended raw to the base URL; a missing argument
                    // appends the text "null".
                    String url = CommonUtils.materielOrderTypeUrl + businessType;
                    HttpGet post = new HttpGet(url);
                    // The token is read from encrypted preferences under CommonUtils.tokenKey, and
                    // ckuid comes from the header map built by CommonUtils2.
                    post.addHeader("Authorization", tokenStore.getString(CommonUtils.tokenKey));
                    post.addHeader("ckuid", CommonUtils2.buildRequestHeaders().get("ckuid"));
                    post.addHeader("Content-Type", "application/json");
                    HttpResponse response = client.execute(post);
                    int responseCode = response.getStatusLine().getStatusCode();

                    // On 200 the body is parsed and handed to responseHandler as message 22, which
                    // moves the result onto the handler's thread. On any other status, the body's
                    // "msg" field is shown as a toast on the UI thread.
                    if (responseCode == 200) {
                        LoadingDialog.dismissLoading();
                        String result = EntityUtils.toString(response.getEntity());
                        JSONObject jsonObject = new JSONObject(result);
                        responseHandler.sendMessage(responseHandler.obtainMessage(22, jsonObject));
                    } else {
                        String result = EntityUtils.toString(response.getEntity());
                        JSONObject jsonObject = new JSONObject(result);
                        final String msg = jsonObject.getString("msg");
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorMessage(msg);
                            }
                        });
                    }
                } catch (ClientProtocolException e) {

                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.run();
            }
        }.start();
    }


    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_matter_use_health_check, null);
        setupViews();
        return rootView;
    }

    public void handleEvent(ContextOnlyPresenter contextOnlyPresenter) {

    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Checks run in this order: the amount is empty, the type label still reads "请选择", the remark
     * is empty, then the amount is above remaining. For example, with remaining 10.0 an amount of
     * "12" stops at the last check; non-numeric text makes Double.valueOf throw.
     */
    public void submitUse(String flag) {
        TextView matterUseNumView = (TextView) ViewFinder.findView(rootView, R.id.matter_use_num);
        TextView matterUseTypeView = (TextView) ViewFinder.findView(rootView, R.id.matter_use_type);
        TextView matterUseFlowNumView = (TextView) ViewFinder.findView(rootView, R.id.matter_use_flow_num);
        TextView matterUseTextView = (TextView) ViewFinder.findView(rootView, R.id.matter_use_text);
        String num = matterUseNumView.getText().toString();
        String type = matterUseTypeView.getText().toString();
        String flowNum = matterUseFlowNumView.getText().toString();
        String text = matterUseTextView.getText().toString();

        if (TextUtils.isEmpty(num)) {
            showAlert("对不起，请填写使用数量！");
            return;
        }
        // The check compares the visible label, not selectedCode. updateRunnable resets the label
        // to "请选择", which forces a new pick after each continue.
        if ("请选择".equals(type)) {
            showAlert("对不起，请选择工单类型！");
            return;
        }
        TextUtils.isEmpty(flowNum);
        if (TextUtils.isEmpty(text)) {
            showAlert("对不起，请填写用料说明！");
            return;
        }
        if (Double.valueOf(num) > remaining) {
            showAlert("对不起，使用数量超过剩余数量！");
            return;
        }
        postUse(num, type, selectedCode, text, flag);
    }

    /**
     * This shows a Toast, so worker threads reach it through runOnUiThread.
     */
    public void showErrorMessage(String message) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(context, message);
    }

    /**
     * The dialog has one button and no callback, so it only informs the user.
     */
    public void showAlert(String text) {
        DialogUtils.showSingleButtonDialog(context, text, 5, null, null);
    }

    /**
     * All values go in the query string, and only remark is URL-encoded. For example, recordId
     * "7", amount "3", code "A" and remark "x y" give base +
     * "7?actual-num=3&order-type=A&order-id=&remark=x+y".
     */
    public void postUse(final String actualNum, String typeLabel, final String orderType, final String remark, final String flag) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // 参数：actual-num 使用数量，order-type 工单类型，remark 用料说明
                    String url = CommonUtils.materielActualNumUrl + recordId + "?actual-num=" + actualNum + "&order-type=" + orderType + "&order-id=&remark=" + URLEncoder.encode(remark, "UTF-8");
                    HttpPost post = new HttpPost(url);
                    post.addHeader("Authorization", tokenStore.getString(CommonUtils.tokenKey));
                    post.addHeader("ckuid", CommonUtils2.buildRequestHeaders().get("ckuid"));
                    post.addHeader("Content-Type", "application/json");
                    HttpClient client = new DefaultHttpClient();
                    HttpResponse response = client.execute(post);
                    int responseCode = response.getStatusLine().getStatusCode();
                    if (responseCode == 200) {
                        String result = EntityUtils.toString(response.getEntity());
                        LoadingDialog.dismissLoading();
                        // This runs on a worker thread, so the Toast is shown on the main thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(context, "数据提交成功");
                            }
                        });
                        // 完成：返回结果并关闭页面；继续：更新剩余数量并清空已填写内容
                        if ("0".equals(flag)){
                            if(arguments != null) {
                                resultAction = arguments.getString("uzi");
                            }
                            Intent intent = new Intent().setAction(resultAction);
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();                           
                        }else {
                            // The amount is stored first, then updateRunnable is posted to
                            // responseHandler so the text views change on the UI thread rather
                            // than this worker thread.
                            usedAmount = Double.valueOf(actualNum);
                            responseHandler.post(updateRunnable);
                        }

                    } else {
                        // A non-200 body must be JSON with a "msg" field; otherwise the
                        // JSONException is only printed.
                        String result = EntityUtils.toString(response.getEntity());
                        JSONObject jsonObject = new JSONObject(result);
                        final String msg = jsonObject.getString("msg");
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorMessage(msg);
                            }
                        });
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Any dialog already open is dismissed first. The new one is kept in the field so the item
     * listener can dismiss it.
     */
    private void showSelectDialog(List<DialogItem> items, AdapterView.OnItemClickListener listener) {
        if (dialog != null) dialog.dismiss();
        dialog = new Dialog(context, R.style.Custom_Progress);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.select_list, null);
        ListView dialogListView = (ListView) ViewFinder.findView(dialogView, R.id.listview);
        dialogListView.setAdapter(new DialogItemAdapter(context, items));
        dialogListView.setOnItemClickListener(listener);
        dialog.setContentView(dialogView);
        dialog.show();
    }

/**
 * Example: remaining 10.0 and usedAmount 3.0 leave 7.0, shown as "7.0" followed by the unit. The
 * inputs are then cleared, and the type label goes back to the "请选择" placeholder.
 */
Runnable updateRunnable = new Runnable() {
    @Override
    public void run() {
        TextView matterUseSurplusView = (TextView) ViewFinder.findView(rootView, R.id.surplus);
        remaining-=usedAmount;
        matterUseSurplusView.setText(remaining + unit);

        TextView matterUseNumView = (TextView) ViewFinder.findView(rootView, R.id.matter_use_num);
        TextView matterUseTypeView = (TextView) ViewFinder.findView(rootView, R.id.matter_use_type);
        TextView matterUseFlowNumView = (TextView) ViewFinder.findView(rootView, R.id.matter_use_flow_num);
        TextView matterUseTextView = (TextView) ViewFinder.findView(rootView, R.id.matter_use_text);

        matterUseNumView.setText("");
        matterUseTypeView.setText("请选择");
        matterUseFlowNumView.setText("");
        matterUseTextView.setText("");

    }
};
}
