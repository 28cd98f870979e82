/*
 * Shows one work-order detail screen and lets the user sign for it or reply to it, depending on
 * the status string in the Bundle. The caller builds the view with a Bundle holding status and
 * taskid, calls setPresenter, then createView, which inflates and binds the layout and asks the
 * presenter for details. The presenter answers through showComment, which decrypts the response,
 * stores detailObj and the antenna list, and fills the screen via showDetail. The submit button
 * then either requests signing, answered through showComments, or opens
 * ProjectParameterReplyActivity with detailObj.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.callback.ReplyView;
import app.presenter.SignPresenter2;

import com.belnolio.activity.ProjectParameterReplyActivity;
import com.belnolio.adapter.ProParaAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.JsonHelper;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.ProParaDetailObj;
import com.belnolio.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.belnolio.R;

public class ProjectParameterDetailView extends BaseMessageView implements ReplyView {
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_search)
    ImageView titleSearch;
    @BindView(R.id.ll_parents_container)
    LinearLayout llParentsContainer;

    @BindView(R.id.gd_title0)
    TextView gdTitle0;
    @BindView(R.id.pp_tv_title)
    TextView ppTvTitle;
    @BindView(2131233452)
    ImageView x0Image;
    @BindView(R.id.x0)
    RelativeLayout x0;
    @BindView(R.id.titles0)
    RelativeLayout titles0;
    @BindView(R.id.view_line1)
    View viewLine1;
    @BindView(2131232186)
    TextView ppTvTicketNumber;
    @BindView(R.id.pp_tv_city)
    TextView ppTvCity;
    @BindView(R.id.pp_tv_counties)
    TextView ppTvCounties;
    @BindView(R.id.pp_tv_sendperson)
    TextView ppTvSendperson;
    @BindView(R.id.pp_tv_sendtime)
    TextView ppTvSendtime;
    @BindView(R.id.pp_tv_timelimit)
    TextView ppTvTimelimit;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.pp_listview)
    MyListView ppListview;
    @BindView(2131232182)
    TextView ppTvResourceId;
    @BindView(2131232181)
    TextView ppTvMachineName;
    @BindView(2131232183)
    TextView ppTvResourceScene;
    @BindView(R.id.pp_tv_company)
    TextView ppTvCompany;
    @BindView(R.id.pp_tv_tower)
    TextView ppTvTower;
    @BindView(2131232179)
    TextView ppTvDealMan;
    @BindView(2131232180)
    TextView ppTvDealTime;
    @BindView(2131232190)
    TextView ppTvTowerId;
    @BindView(R.id.tv_explaintitle)
    TextView tvExplaintitle;
    @BindView(R.id.et_explain)
    EditText etExplain;
    @BindView(R.id.ll_handle)
    LinearLayout llHandle;
    /**
     * Starts false and is flipped only by clicks on x0, so it decides which way the next click
     * goes.
     */
    private boolean expanded;
    private EncryptedPreferences sessionManager = new EncryptedPreferences(context);
    /**
     * Filled only by showComment, which appends to it; while it is empty the reply path refuses to
     * open the reply screen.
     */
    private List<ProParaDetailObj.ValueBean.AntennaBean> antennaList = new ArrayList<>();
    private ProParaAdapter adapter;
    private ProParaDetailObj detailObj;
    /**
     * Read once from the Bundle: "1" selects the sign action and "2" the reply action, while any
     * other value, null included, gets an error dialog in showDetail.
     */
    private String status;
    View rootView;
    SignPresenter2 presenter;
    Bundle arguments;
    Activity activity;

    /**
     * The context must be an Activity or this cast throws ClassCastException, and the bundle must
     * be non-null because status is read from it at once.
     */
    public ProjectParameterDetailView(Context context, Bundle bundle) {
        super(context);
        this.arguments= bundle;
        status = bundle.getString("status");
        activity = (Activity) context;
    }

    @Override
    public void onCommentError(Throwable throwable) {
        LoadingDialog.dismissLoading();
        ToastUtils.showErrorToast(context, throwable);
    }

    /**
     * Needs detailObj and the bound views, so it is only called from showComment after a
     * successful detail response, which in turn follows createView.
     */
    public void showDetail(){
        //判断工单状态
        if("1".equals(status)){
            llHandle.setVisibility(View.VISIBLE);
            tvSubmit.setText("签收");
        }else if("2".equals(status)){
            llHandle.setVisibility(View.GONE);
            tvSubmit.setText("回单");
        }else {
            DialogUtils.showSingleButtonDialog(context, "状态值异常，请联系代维管理员！", 2, "提示", new DialogCallback() {
                @Override
                public void onConfirm() {
                    activity.finish();
                }

                @Override
                public void onCancel() {

                }
            });
        }
        ppTvTitle.setText(detailObj.getValue().getFlowtitle());
        // Measures right after setText, so the result depends on the width the title view has at
        // that moment; when the text fits, x0 is hidden with INVISIBLE, which still keeps its
        // space in the layout.
        boolean textTruncated = isTextTruncated(ppTvTitle);
        if (!textTruncated) {//没有截短
            x0.setVisibility(View.INVISIBLE);
        }

        // The ticket number falls back to taskid when flowid is null or empty.
        if (TextUtils.isEmpty(detailObj.getValue().getFlowid())) {
            ppTvTicketNumber.setText(detailObj.getValue().getTaskid());
        } else {
            ppTvTicketNumber.setText(detailObj.getValue().getFlowid());
        }
        ppTvCity.setText(detailObj.getValue().getCityname());                   //市
        ppTvCounties.setText(detailObj.getValue().getCountryname());
        ppTvSendperson.setText(detailObj.getValue().getAssigner());
        ppTvSendtime.setText(detailObj.getValue().getAssigntime());
        ppTvTimelimit.setText(detailObj.getValue().getDeadline());

        ppTvResourceId.setText(detailObj.getValue().getRelatedtowerid());       //铁塔ID
        ppTvMachineName.setText(detailObj.getValue().getRelationresname());
        ppTvResourceScene.setText(detailObj.getValue().getResscene());          //资源场景

        ppTvCompany.setText(detailObj.getValue().getDw_org_name());             //任务接收单位

        ppTvTower.setText(detailObj.getValue().getRelatedtower());              //铁塔名称
        ppTvTowerId.setText(detailObj.getValue().getRelatedtowerid());          //铁塔编号
        ppTvDealMan.setText(detailObj.getValue().getHandleperson());            //处理人
        ppTvDealTime.setText(detailObj.getValue().getHandletime());             //处理时间

        // A new adapter is built on each call over antennaList and the list view itself.
        adapter = new ProParaAdapter(context, activity, antennaList, ppListview);
        ppListview.setAdapter(adapter);

    }

    /**
     * setPresenter must run before this, or presenter is null and the load call throws
     * NullPointerException; the request passes gcgddetails, the stored phone number and the
     * Bundle's taskid.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(2131427471, null);
        ButterKnife.bind(ProjectParameterDetailView.this, rootView);
        presenter.loadData("gcgddetails", sessionManager.getString(CommonUtils.phoneNumberKey),
        arguments.getString("taskid"));
        return rootView;
    }

    @Override
    public void showComments(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject json = new JSONObject(result);
        String randomKey = json.getString("param");
        String s = DesCipher.getInstance().decrypt(randomKey);
        JSONObject jsonObjectChild = new JSONObject(s);
        if ("0".equals(jsonObjectChild.getString("code"))) {
            DialogUtils.showSingleButtonDialog(context, "签收成功！", 2, "提示", new DialogCallback() {
                @Override
                public void onConfirm() {
                    activity.finish();
                }

                @Override
                public void onCancel() {

                }
            });

        }else if("20".equals(jsonObjectChild.getString("code"))){
            DialogUtils.showSingleButtonDialog(context, "当前工单已被其他用户签收！", 2, "提示", new DialogCallback() {
                @Override
                public void onConfirm() {
                    activity.finish();
                }

                @Override
                public void onCancel() {

                }
            });
        }else{
            // Any other code goes to redirectOnAuthError first, and the mapped message is toasted
            // only when that returns true; optString keeps a missing code from throwing at this
            // call.
            if (CommonUtils.redirectOnAuthError(context, jsonObjectChild.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonObjectChild.getString("code")));
            }
        }
    }

    public void setPresenter(SignPresenter2 presenter) {
        this.presenter = presenter;
    }

    @OnClick({R.id.x0, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.x0:
                // Expanding allows up to 100 lines and collapsing returns to one, swapping the
                // arrow icon each time; for example a first click sets maxLines 100 and expanded
                // true, and a second sets 1 and false.
                if (!expanded) {
                    x0Image.setBackgroundResource(R.drawable.icon_more_up);
                    ppTvTitle.setMaxLines(100);
                    expanded = true;
                } else {
                    x0Image.setBackgroundResource(R.drawable.icon_more_down);
                    ppTvTitle.setMaxLines(1);
                    expanded = false;
                }
                break;
            case R.id.tv_submit:
                if("1".equals(status)){
                    // Sends the typed explanation with the sign request; the answer arrives in
                    // showComments.
                    presenter.signFor("gcgdsign", sessionManager.getString(CommonUtils.phoneNumberKey),
                            arguments.getString("taskid"), etExplain.getText().toString());
                }else if("2".equals(status)){
                    // The reply screen receives the whole detailObj; with no antenna rows the user
                    // is told so and the activity closes instead.
                    if(antennaList.size()>0) {
                        Intent intent = new Intent();
                        intent.setClass(context, ProjectParameterReplyActivity.class);
                        intent.putExtra("proParaDetailObj", detailObj);
                        context.startActivity(intent);
                    }else{
                        DialogUtils.showSingleButtonDialog(context, "没有天线数据，请返回！", 2, "提示", new DialogCallback() {
                            @Override
                            public void onConfirm() {
                                activity.finish();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showComment(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject json = new JSONObject(result);
        String randomKey = json.getString("param");
        String s = DesCipher.getInstance().decrypt(randomKey);
        JSONObject jsonObjectChild = new JSONObject(s);
        if ("0".equals(jsonObjectChild.getString("code"))) {
            detailObj = JsonHelper.getInstance().fromJson(s, ProParaDetailObj.class);
            antennaList.addAll(detailObj.getValue().getAntenna());
            showDetail();
        } else {
            if (CommonUtils.redirectOnAuthError(context, jsonObjectChild.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonObjectChild.getString("code")));
            }
        }
    }

    @Override
    public void onCommentFailed(Throwable throwable) {
        LoadingDialog.dismissLoading();
        ToastUtils.showErrorToast(context, throwable);
    }


    /**
     * Compares the text's width on a single line with the view's inner width; for example a width
     * of 300 with 10 px padding on each side leaves 280, so text measuring 320 px returns true,
     * and before layout getWidth is 0, so any text with a positive measured length counts as
     * truncated.
     */
    public static boolean isTextTruncated(TextView mTextView) {
        int width = mTextView.getWidth() - mTextView.getPaddingLeft() - mTextView.getPaddingRight();
        float textLength = mTextView.getPaint().measureText(mTextView.getText()
                .toString());
        return textLength > width;
    }


}
