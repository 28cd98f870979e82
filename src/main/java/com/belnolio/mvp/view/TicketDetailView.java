/*
 * Shows the details of one work order and lets the user accept, reject, reply to or defer it.
 * createView binds the widgets and requests the detail right away, so setPresenter must run before
 * createView. showDetail fills the fields and sets replied from "eventflag", and replied decides
 * what the two buttons do. showAcceptResult sets replied to true after a successful accept.
 * Whether the "PROCESSNAME" argument is empty picks between two detail endpoints and two reply
 * screens, and onActivityResult copies results from the reply and time-picker screens into
 * fdDetail.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.LoadView2;
import app.presenter.WorkOrderPresenter;
import com.belnolio.R;
import com.belnolio.activity.DelaySolveActivity;
import com.belnolio.activity.RejectActivity;
import com.belnolio.activity.SelectTimeWindow;
import com.belnolio.activity.TicketReplyActivity;
import com.belnolio.activity.TicketReplyNewActivity;
import com.belnolio.application.YddwApplication;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.FDDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketDetailView extends BaseMessageView implements LoadView2, View.OnClickListener {

    View rootView;

    private TextView titleText;
    private TextView eomsidText;
    private TextView timeText;
    private TextView stationText;
    private TextView limitText;
    private TextView statusText;
    private TextView faultDealTimeText;
    private TextView descriptionText;

    private LinearLayout faultDealTimeLayout;
    private RelativeLayout selectTimeLayout;
    private RelativeLayout titleExpandLayout;
    /**
     * Toggled by the title expand control between one line and up to 100 lines.
     */
    private boolean titleExpanded;
    private ImageView titleExpandIcon;
    private RelativeLayout descriptionExpandLayout;
    /**
     * Toggled by the description expand control between five lines and up to 100 lines.
     */
    private boolean descriptionExpanded;
    private ImageView descriptionExpandIcon;
    private TextView primaryButton;
    private TextView secondaryButton;
    /**
     * False shows accept and reject on the buttons; true shows reply and defer. Set by showDetail
     * and by a successful accept.
     */
    private boolean replied;

    private EncryptedPreferences session;
    /**
     * Parsed from the detail response in showDetail. It is passed to the reply screen and updated
     * by onActivityResult.
     */
    private FDDetail fdDetail;
    Activity activity;

    private WorkOrderPresenter presenter;
    /**
     * Holds "id", "taskId" and optionally "PROCESSNAME". The code reads them without a null check
     * on the bundle.
     */
    Bundle arguments;

    public TicketDetailView(Context context, Bundle arguments) {
        super(context);
        this.session = new EncryptedPreferences(this.context);
        this.arguments = arguments;
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) this.context;
    }

    private void loadDetail() {
        // An empty or missing PROCESSNAME picks the first endpoint; any other value picks the
        // second. The page arguments are fixed at "1" and "10".
        presenter.loadWorkOrderDetail(TextUtils.isEmpty((CharSequence) arguments.getString("PROCESSNAME")) ?
                        "wlbfadiandetail" : "getoetaskdetail",
                session.getString(CommonUtils.phoneNumberKey), arguments.getString("id"), "1", "10");
    }

    private void bindViews() {
        titleText = (TextView) ViewFinder.find(rootView, R.id.title);
        eomsidText = (TextView) ViewFinder.find(rootView, R.id.eomsid);
        timeText = (TextView) ViewFinder.find(rootView, R.id.time);
        stationText = (TextView) ViewFinder.find(rootView, R.id.station_name);
        limitText = (TextView) ViewFinder.find(rootView, R.id.limit);
        statusText = (TextView) ViewFinder.find(rootView, R.id.status);
        faultDealTimeText = (TextView) ViewFinder.find(rootView, R.id.fault_deal_time);
        descriptionText = (TextView) ViewFinder.find(rootView, R.id.description);
        faultDealTimeLayout = (LinearLayout) ViewFinder.find(rootView, R.id.fault_deal_time_layout);
        selectTimeLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.select_time);
        // The time picker is reached from this row. Its result returns through onActivityResult
        // with request code 1.
        selectTimeLayout.setOnClickListener(this);
        titleExpandLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.rl_title_expand);
        titleExpandIcon = (ImageView) ViewFinder.find(rootView, R.id.iv_title_expand_bottom);
        descriptionExpandLayout = (RelativeLayout) ViewFinder.find(rootView, R.id.rl_description_expand);
        descriptionExpandIcon = (ImageView) ViewFinder.find(rootView, R.id.iv_description_expand_bottom);
        primaryButton = (TextView) ViewFinder.find(rootView, R.id.primary_button);
        secondaryButton = (TextView) ViewFinder.find(rootView, R.id.secondary_button);
        titleExpandLayout.setOnClickListener(this);
        descriptionExpandLayout.setOnClickListener(this);
        primaryButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_ticket_detail, null);
        bindViews();
        // loadDetail calls the presenter, so the presenter must already be set here.
        loadDetail();
        return rootView;
    }

    @Override
    public void onAcceptError(Throwable e) {
        ToastUtils.showErrorToast(context, e);
    }

    @Override
    public void onDetailError(Throwable e) {
        ToastUtils.showErrorToast(context, e);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_time:
                Intent timeIntent = new Intent();
                timeIntent.setClass(context, SelectTimeWindow.class);
                // Request code 1 lets onActivityResult pick out the selected time.
                activity.startActivityForResult(timeIntent, 1);
                break;
            case R.id.rl_title_expand:
                if (!titleExpanded) {
                    titleExpandIcon.setBackgroundResource(R.drawable.expand_up);
                    titleText.setMaxLines(100);
                    titleExpanded = true;
                } else {
                    titleExpandIcon.setBackgroundResource(R.drawable.expand_down);
                    // Back to one line. showDetail uses this one-line state to check for ellipsis
                    // and decide whether the expand control is shown.
                    titleText.setMaxLines(1);
                    titleExpanded = false;
                }
                break;
            case R.id.rl_description_expand:
                if (!descriptionExpanded) {
                    descriptionExpandIcon.setBackgroundResource(R.drawable.expand_up);
                    descriptionText.setMaxLines(100);
                    descriptionExpanded = true;
                } else {
                    descriptionExpandIcon.setBackgroundResource(R.drawable.expand_down);
                    descriptionText.setMaxLines(5);
                    descriptionExpanded = false;
                }
                break;
            case R.id.primary_button:
                // After acceptance the primary button opens a reply screen. Before it, the button
                // sends the accept request.
                if (replied) {
                    Intent intent = new Intent();
                    // Uses the same PROCESSNAME test as loadDetail, so each detail endpoint pairs
                    // with its own reply screen.
                    if (TextUtils.isEmpty((CharSequence) arguments.getString("PROCESSNAME"))) {
                        intent.setClass(context, TicketReplyActivity.class);
                    } else {
                        intent.setClass(context, TicketReplyNewActivity.class);
                    }
                    // Passes whatever fdDetail showDetail last parsed and onActivityResult last
                    // updated.
                    intent.putExtra("fdDetail", fdDetail);
                    intent.putExtra("taskId", arguments.getString("taskId"));
                    // The reply screen is started for a result. onActivityResult treats a
                    // resultCode of 10 as its return.
                    activity.startActivityForResult(intent, 10);
                } else {
                    // Accepting always uses the "wlbfadianaccept" endpoint, whatever PROCESSNAME
                    // holds. The response arrives in showAcceptResult.
                    presenter.acceptWorkOrder("wlbfadianaccept", session.getString(CommonUtils.phoneNumberKey), arguments.getString("id"));
                }
                break;
            case R.id.secondary_button:
                // After acceptance this button opens the deferral screen; before it, the rejection
                // screen. Neither is started for a result.
                if (replied) {
                    Intent intent = new Intent();
                    intent.setClass(context, DelaySolveActivity.class);
                    intent.putExtra("id", arguments.getString("id"));
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, RejectActivity.class);
                    intent.putExtra("id", arguments.getString("id"));
                    intent.putExtra("taskid", arguments.getString("taskId"));
                    activity.startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void showAcceptResult(String result) throws JSONException {
        // The response is unwrapped the same way as in showDetail: "param" is decrypted and its
        // "code" checked.
        LoadingDialog.dismissLoading();
        JSONObject jsonObject = new JSONObject(result);
        String newJson = DesCipher.getInstance().decrypt(jsonObject.getString("param"));
        JSONObject data = new JSONObject(newJson);
        String code = data.getString("code");
        if ("0".equals(code)) {
            DialogUtils.showSingleButtonDialog(context, "受理成功", 2, "提示", null);
            // The buttons switch to reply and defer in place, without reloading the detail.
            replied = true;
            primaryButton.setText("回复");
            secondaryButton.setText("延期解决");
            YddwApplication.launchCount = 1;
        } else {
            if (CommonUtils.redirectOnAuthError(context, data.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(data.getString("code")));
            }
        }
    }

    @Override
    public void showDetail(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject jsonObject = new JSONObject(result);
        String newJson = DesCipher.getInstance().decrypt(jsonObject.getString("param"));
        JSONObject data = new JSONObject(newJson);
        String code = data.getString("code");
        if ("0".equals(code)) {
            JSONObject value = data.getJSONObject("value");
            fdDetail = JsonUtils.parseObject(value.toString(), FDDetail.class);
            fdDetail.setFdid(arguments.getString("id"));
            titleText.setText(value.getString("title"));
            // Posting defers the check until the TextView has been laid out, so getLayout can
            // return a layout. The expand control is shown only when the last line is ellipsized,
            // meaning the title was cut short.
            titleText.post(new Runnable() {
                @Override
                public void run() {
                    Layout layout = titleText.getLayout();
                    if (layout != null) {
                        int lines = layout.getLineCount();
                        if (lines > 0) {
                            int ellipsisCount = layout.getEllipsisCount(lines - 1);
                            if (ellipsisCount > 0) {
                                titleExpandLayout.setVisibility(View.VISIBLE);
                            } else {
                                titleExpandLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
            eomsidText.setText(value.getString("eomsid"));
            timeText.setText(value.getString("time"));
            stationText.setText(value.getString("stationname"));
            limitText.setText(value.getString("limit"));
            statusText.setText(value.getString("status"));
            // The fault-deal-time layout is visible only when the value is empty. When a value is
            // present, the layout is hidden and the text is still filled.
            if (CommonUtils.isEmptyObject((Object)value.getString("faultdealtime"))) {
                faultDealTimeLayout.setVisibility(View.VISIBLE);
            } else {
                faultDealTimeLayout.setVisibility(View.GONE);
                faultDealTimeText.setText(value.getString("faultdealtime"));
            }
            descriptionText.setText(value.getString("description"));

            // "eventflag" equal to "0" means the order has not been accepted yet. Any other value
            // is treated as accepted.
            if (value.getString("eventflag").equals("0")) {
                replied = false;
                primaryButton.setText("受理");
                secondaryButton.setText("驳回");
            } else {
                replied = true;
                primaryButton.setText("回复");
                secondaryButton.setText("延期解决");
            }
            YddwApplication.launchCount = 1;
        } else {
            if (CommonUtils.redirectOnAuthError(context, data.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(data.getString("code")));
            }
        }
    }

    public void setPresenter(WorkOrderPresenter presenter) {
        this.presenter = presenter;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 处理回复页面和选择时间页面的返回结果
         */
        if (resultCode == 10) {
            // A resultCode of 10 carries a "flag" extra from the reply screen. Only a non-empty
            // flag is stored, and the early return skips the time handling below.
            String fdFlag = data.getExtras().getString("flag");
            if (!CommonUtils.isEmptyObject((Object)fdFlag)) {
                fdDetail.setFlag(fdFlag);
            }
            return;
        }
        try {
            // The selected time, from request code 1, updates both the visible text and fdDetail.
            // An empty selection changes nothing.
            if (requestCode == 1 && data != null && !TextUtils.isEmpty(data.getStringExtra("select"))) {
                faultDealTimeText.setText(data.getStringExtra("select"));
                fdDetail.setFaultdealtime(data.getStringExtra("select"));
            }
        } catch (Exception e) {
            // Any exception while applying the selected time is only logged, and the screen keeps
            // its previous values.
            e.printStackTrace();
        }
    }
}
