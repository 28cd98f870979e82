/*
 * Loads one complaint by the id in its arguments and fills a detail screen with its fields.
 * createView inflates the layout, and initViews binds the views and at once asks the presenter for
 * the complaint. setPresenter must therefore be called before createView. The reply comes back
 * through onDeleted, which decrypts it and copies the complaint's fields into the text views. Taps
 * expand or collapse the title and description, and the reply button opens a reply screen for the
 * same complaint.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.VersionView;
import app.presenter.DataPresenter4;

import com.belnolio.R;
import com.belnolio.activity.ComplainTicketReplyActivity;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.ComplainObj;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplainDetailPageView extends BaseMessageView implements VersionView,View.OnClickListener{

    View rootView;
    DataPresenter4 presenter;
    private TextView titleView;
    private TextView eomsidView;
    private TextView timeView;
    private TextView limitView;
    private TextView statusView;
    private TextView reluserView;
    private TextView phoneView;
    private TextView descView;
    private RelativeLayout titleToggle;
    /**
     * Starts false, so the title starts collapsed. Each tap on the title toggle flips it.
     */
    private boolean titleExpanded;
    private ImageView titleArrow;
    private RelativeLayout descToggle;
    private boolean descExpanded;
    private ImageView descArrow;
    private TextView replyButton;

    /**
     * Taken from the "id" argument. It is used both for the detail request and for the reply
     * screen.
     */
    private String complainId;

    private ComplainObj complain;
    private EncryptedPreferences requestHelper;
    Bundle args;
    Activity activity;

    /**
     * args must not be null, and the context must be an Activity because of the cast.
     */
    public ComplainDetailPageView(Context context, Bundle args) {
        super(context);
        this.requestHelper=new EncryptedPreferences(this.context);
        this.args=args;
        activity=(Activity) this.context;
    }

    private void initViews() {
        titleView= (TextView) ViewFinder.findView(rootView, R.id.title);
        eomsidView= (TextView) ViewFinder.findView(rootView, R.id.eomsid);
        timeView= (TextView) ViewFinder.findView(rootView, R.id.time);
        limitView= (TextView) ViewFinder.findView(rootView, R.id.limit);
        statusView= (TextView) ViewFinder.findView(rootView, R.id.status);
        reluserView= (TextView) ViewFinder.findView(rootView, R.id.reluser);
        phoneView= (TextView) ViewFinder.findView(rootView, R.id.phone);
        descView= (TextView) ViewFinder.findView(rootView, R.id.description);
        titleToggle= (RelativeLayout) ViewFinder.findView(rootView,R.id.title_toggle);
        titleArrow= (ImageView) ViewFinder.findView(rootView,R.id.title_arrows);
        descToggle= (RelativeLayout) ViewFinder.findView(rootView,R.id.desc_toggle);
        descArrow= (ImageView) ViewFinder.findView(rootView,R.id.desc_arrows);
        replyButton= (TextView) ViewFinder.findView(rootView,R.id.reply_button);
        titleToggle.setOnClickListener(this);
        descToggle.setOnClickListener(this);
        replyButton.setOnClickListener(this);
        complainId=args.getString("id");
        args.getString("businesstype");
        // Requests the detail as soon as the views exist. Arguments are the method name, the
        // stored phone number, the complaint id and "1".
        presenter.loadData("wlbtousudetail",requestHelper.getString(CommonUtils.phoneNumberKey), complainId,"1");
    }

    public View createView() {
        rootView= LayoutInflater.from(context).inflate(R.layout.activity_complain_detail, null);
        initViews();
        return rootView;
    }

    public void setPresenter(DataPresenter4 presenter) {
        this.presenter=presenter;
    }

    /**
     * Receives the detail reply. The "param" field is DES-decrypted, and code "0" means "value"
     * holds the complaint object.
     */
    @Override
    public void onDeleted(String result) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject jObject=new JSONObject(result);
        DesCipher cipher= DesCipher.getInstance();
        String res = cipher.decrypt(jObject.getString("param"));
        JSONObject resJo=new JSONObject(res);
        if("0".equals(resJo.getString("code"))){
            // The complaint is kept in a field as well as shown in the views.
            complain=JsonUtils.parseObject(resJo.getJSONObject("value").toString(),ComplainObj.class);
            titleView.setText(complain.getTitle());
            eomsidView.setText(complain.getEomsid());
            timeView.setText(complain.getTime());
            limitView.setText(complain.getLimit());
            statusView.setText(complain.getStatus());
            reluserView.setText(complain.getReluser());
            phoneView.setText(complain.getPhone());
            descView.setText(complain.getDescription());
        }else {
            if(CommonUtils.redirectOnAuthError(context, resJo.optString("code"))){
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(resJo.getString("code")));
            }
        }
    }

    @Override
    public void onDeleteError(Throwable throwable) {
        // Only a toast is shown, and the fields stay as they were.
        ToastUtils.showErrorToast(context,throwable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_toggle:
                // The title shows 1 line when collapsed and up to 100 when expanded. The arrow
                // image changes to match.
                if(!titleExpanded){
                    titleArrow.setBackgroundResource(R.mipmap.arrow_up);
                    titleView.setMaxLines(100);
                    titleExpanded=true;
                }else{
                    titleArrow.setBackgroundResource(R.mipmap.arrows_down);
                    titleView.setMaxLines(1);
                    titleExpanded=false;
                }
                break;
            case R.id.desc_toggle:
                // The description shows 5 lines when collapsed and up to 100 when expanded.
                if(!descExpanded){
                    descArrow.setBackgroundResource(R.mipmap.arrow_up);
                    descView.setMaxLines(100);
                    descExpanded=true;
                }else{
                    descArrow.setBackgroundResource(R.mipmap.arrows_down);
                    descView.setMaxLines(5);
                    descExpanded=false;
                }
                break;
            // The reply screen is started without a request code, so this view does not reload
            // when it closes.
            case R.id.reply_button:
                Intent intent=new Intent();
                intent.setClass(context, ComplainTicketReplyActivity.class);
                intent.putExtra("tousu_id",complainId);
                intent.putExtra("businesstype",args.getString("businesstype"));
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
