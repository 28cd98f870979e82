/*
 * Common base for screens. Each instance registers for a system-wide exit broadcast and with the
 * application's activity registry, and undoes both in onDestroy. Subclasses call setContentView,
 * then initViews to fill the title-bar fields, then setPageType to set the type, title and extras.
 * The stored type decides what a tap on the right, menu or history button opens. The class also
 * wraps one reusable PermissionHelper for permission checks.
 */
package com.belnolio.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.application.YddwApplication;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.PermissionHelper;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.view.DangerReportView;

public class BaseActivity extends FragmentActivity implements View.OnClickListener {
    public ImageView backButton;
    public RelativeLayout menuButton;
    public RelativeLayout historyButton;
    public LinearLayout container;
    /**
     * Sent as the "flag" extra when the right button opens the trouble search under page type 1.
     */
    private int flag;
    /**
     * Set to this in onCreate; clicks start activities through it and cast it back to Activity for
     * result requests.
     */
    public Context activity;
    protected PermissionHelper loader;    //权限加载器
    private TextView titleView;
    /**
     * Set only by setPageType when it is given a non-null bundle, and null until then; several
     * right-button branches test it before reading from it.
     */
    private Bundle extras;
    private ExitReceiver exitReceiver;
    /**
     * The default 0 matches no branch in onClick, so the right, menu and history buttons do
     * nothing until setPageType picks a type.
     */
    private int pageType=0;
    public ImageView rightButton;

    /**
     * Makes the right button visible and sends its clicks to onClick. setPageType calls it for all
     * of its listed types except 31 and 32.
     */
    private void showRightButton() {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * setPageType dereferences rightButton, titleView, container, menuButton and historyButton, so
     * this must be called before it.
     */
    public void initViews() {
        backButton = (ImageView) ViewFinder.findView(this, R.id.backButton);
        backButton.setOnClickListener(this);

        rightButton=ViewFinder.findView(this,R.id.rightBtn);
        titleView=ViewFinder.findView(this,R.id.titleView);

        container=ViewFinder.findView(this,R.id.rightContainer);

        menuButton=ViewFinder.findView(this,R.id.menuBtn);
        historyButton=ViewFinder.findView(this,R.id.historyBtn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                // Leaving an EditPostActivity asks for confirmation first: only confirming
                // finishes the screen, and cancelling leaves it open.
                if(this instanceof EditPostActivity){
                    DialogUtils.showMessageDialog(this, "信息尚未保存，是否确认退出？", 5, null,
                            new DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    finish();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }else{
                    finish();
                }
                break;
            case R.id.menuBtn:
                // The menu button acts only on page type 31. It opens the fly-check score screen
                // with the resource and task fields copied from the stored extras.
                if(pageType==31){
                    Intent intent=new Intent();
                    intent.setClass(activity, FlyCheckScoreActivity.class);
                    intent.putExtra("FROM_ACT","101");
                    intent.putExtra("resId",extras.getString("resId"));
                    intent.putExtra("restype",extras.getString("restype"));
                    intent.putExtra("resName",extras.getString("resName"));
                    intent.putExtra("taskId",extras.getString("taskId"));
                    intent.putExtra("taskType",extras.getString("taskType"));
                    activity.startActivity(intent);
                }
                break;
            case R.id.historyBtn:
                // Copies the same extras as the menu branch, but opens the history score screen,
                // and only page type 32 reacts.
                if(pageType==32){
                    Intent intent=new Intent();
                    intent.putExtra("FROM_ACT","101");
                    intent.putExtra("resId",extras.getString("resId"));
                    intent.putExtra("restype",extras.getString("restype"));
                    intent.putExtra("resName",extras.getString("resName"));
                    intent.putExtra("taskId",extras.getString("taskId"));
                    intent.putExtra("taskType",extras.getString("taskType"));
                    intent.setClass(activity, FlyCheckHistoryScoreActivity.class);
                    activity.startActivity(intent);
                }
                break;
            case R.id.rightBtn:
                // Each page type opens a different screen from the right button. Types 2, 4, 10,
                // 14 and 15 also require stored extras, type 3 defers to onSecondaryClick, and a
                // type with no branch does nothing.
                if(pageType==2&&extras!=null){
                    Intent intent=new Intent();
                    intent.setClass(this, TicketDetailActivity.class);
                    intent.putExtra("id",extras.getString("id"));
                    intent.putExtra("ordertype",extras.getString("ordertype"));
                    intent.putExtra("tagname",extras.getString("tagname"));
                    activity.startActivity(intent);
                }else if(pageType==3){
                    onSecondaryClick();
                }else if(pageType==1){
                    Intent intent=new Intent();
                    intent.putExtra("flag",flag);
                    // Extras are optional for type 1; without them the search screen gets only the
                    // flag.
                    if(extras != null){
                        intent.putExtra("code",extras.getString("code"));
                    }
                    intent.setClass(this, TroubleSearchActivity.class);
                    activity.startActivity(intent);
                }else if(pageType==4&&extras!=null){
                    Intent intent=new Intent();
                    intent.setClass(this, TicketFlowActivity.class);
                    intent.putExtra("orderid",extras.getString("orderid"));
                    intent.putExtra("ordertype",extras.getString("ordertype"));
                    intent.putExtra("tagname",extras.getString("tagname"));
                    activity.startActivity(intent);
                }else if(pageType==10&&extras!=null){
                    Intent intent = new Intent();
                    intent.setClass(this, CommonSearchActivity.class);
                    intent.putExtra("TicketType",extras.getString("TicketType"));
                    // AnciType is forwarded only when TicketType equals "Anci". Types 14 and 15
                    // repeat this rule for their own search screens.
                    if(extras.getString("TicketType").equals("Anci")){
                        intent.putExtra("AnciType",extras.getString("AnciType"));
                    }
                    activity.startActivity(intent);
                }else if(pageType==11){
                    Intent intent=new Intent();
                    intent.setClass(this, AssessmentSearchActivity.class);
                    activity.startActivity(intent);
                }else if(pageType==12){
                    Intent intent=new Intent();
                    intent.putExtra("id",extras.getString("id"));
                    intent.setClass(this, AssessmentFlowActivity.class);
                    activity.startActivity(intent);
                }else if(pageType==13){
                    Intent intent=new Intent();
                    intent.setClass(this, DangerSituationActivity.class);
                    // Sends empty city and region filters, with the date taken from the static
                    // selectedDate shared with DangerReportView.
                    intent.putExtra("selCity","");
                    intent.putExtra("regionid","");
                    intent.putExtra("date",DangerReportView.selectedDate);
                    activity.startActivity(intent);
                }else if(pageType==14&&extras!=null){
                    Intent intent = new Intent();
                    intent.setClass(this, LowSearchActivity.class);
                    intent.putExtra("TicketType",extras.getString("TicketType"));
                    if(extras.getString("TicketType").equals("Anci")){
                        intent.putExtra("AnciType",extras.getString("AnciType"));
                    }
                    activity.startActivity(intent);
                }else if(pageType==15&&extras!=null){
                    Intent intent = new Intent();
                    intent.setClass(this, YiganSearchActivity.class);
                    intent.putExtra("TicketType",extras.getString("TicketType"));
                    if(extras.getString("TicketType").equals("Anci")){
                        intent.putExtra("AnciType",extras.getString("AnciType"));
                    }
                    activity.startActivity(intent);
                }else if(pageType==20){
                    // Types 20 and 30 start their screens for a result with request codes 100 and
                    // 101, so the reply comes back to this activity's onActivityResult.
                    Intent intent=new Intent();
                    intent.setClass(this, ProParaSearchActivity.class);
                    ((Activity)activity).startActivityForResult(intent,100);
                }else if(pageType==30){
                    Intent intent=new Intent();
                    intent.setClass(activity, WriteMaterialActivity.class);
                    ((Activity)activity).startActivityForResult(intent,101);
                }else if(pageType==33){
                    Intent intent = new Intent();
                    intent.putExtra("title",extras.getString("title"));
                    intent.setClass(activity, QualityDifSearchActivity.class);
                    activity.startActivity(intent);
                }
                break;
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        // Every instance listens for this action, so one broadcast of it finishes all live screens
        // built on this class.
        IntentFilter filter=new IntentFilter();
        filter.addAction("com.elmerex.ict4.system_exit");
        exitReceiver = new ExitReceiver();
        registerReceiver(exitReceiver,filter);

        // The application registry learns of each new screen here and of its removal in onDestroy.
        YddwApplication.registerActivity(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(exitReceiver);
        YddwApplication.unregisterActivity(this);

        // Unless a forced upgrade is flagged with "1", destroying any screen resets the UpGreade
        // preference to "0".
        if(!"1".equals(EncryptedPreferences.getInstance(this).getString("ForceUpGreade"))){
            EncryptedPreferences.getInstance(this).putString("UpGreade","0");
        }
    }
    /**
     * Finishes the enclosing screen whenever the exit broadcast arrives, whatever the intent
     * carries.
     */
    private class ExitReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            BaseActivity.this.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       if( keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME){
            event.getRepeatCount();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Stores the page type, shows or styles the matching title-bar button, keeps a non-null extra,
     * then sets the adaptive title text. A type with no branch, such as -1, leaves pageType and
     * the buttons unchanged and only sets the title.
     */
    public void setPageType(String title,int type,Bundle extra){
        if(type==1){
            pageType=type;
            showRightButton();
        }else if(type==2){
            showRightButton();
            // Types 2, 4, 12, 13 and 30 also swap the right button's background image. The other
            // right-button types keep the background it already has.
            rightButton.setBackgroundResource(R.drawable.info4_buttonbg_selector);
            pageType=type;
        }else if(type==3){
            pageType=type;
            showRightButton();
            // Type 3 adds a 30 dp refresh image with a 15 dp left margin to the right-hand
            // container. Taps on that image go to onExtraClick, while right-button taps go to
            // onSecondaryClick. Each call with type 3 adds another image.
            container.setVisibility(View.VISIBLE);
            ImageView imageView=new ImageView(this);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(
                    CommonUtils.dpToPx(this,30),CommonUtils.dpToPx(this,30));
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            imageView.setId(R.id.extra_button);
            imageView.setBackgroundResource(R.drawable.refresh_selector);
            params.setMargins(CommonUtils.dpToPx(activity, 15), 0, 0, 0);
            imageView.setLayoutParams(params);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onExtraClick();
                }
            });
            container.addView(imageView);
        }else if(type==4){
            showRightButton();
            rightButton.setBackgroundResource(R.drawable.address_btn_selector);
            pageType=type;
        }else if(type==10){
            pageType=type;
            showRightButton();
        }else if(type==11){
            pageType=type;
            showRightButton();
        }else if(type==12){
            showRightButton();
            rightButton.setBackgroundResource(R.drawable.address_btn_selector);
            pageType=type;
        }else if(type==13){
            showRightButton();
            rightButton.setBackgroundResource(R.drawable.search_selector);
            pageType=type;
        }else if(type==14){
            pageType=type;
            showRightButton();
        }else if(type==15){
            pageType=type;
            showRightButton();
        }else if(type==20){
            pageType=type;
            showRightButton();
        }else if(type==30){
            pageType=type;
            rightButton.setBackgroundResource(R.drawable.retrive);
            showRightButton();
        }else if(type==31){
            pageType=type;
            // Types 31 and 32 leave the right button alone and instead show the menu or history
            // button, whose clicks reach onClick.
            menuButton.setVisibility(View.VISIBLE);
            menuButton.setOnClickListener(this);
        }else if(type==32){
            pageType=type;
            historyButton.setVisibility(View.VISIBLE);
            historyButton.setOnClickListener(this);
        }else if(type==33){
            pageType=type;
            showRightButton();
        }

        // A null extra keeps any extras stored earlier instead of clearing them.
        if(extra!=null){
            extras=extra;
        }

        CommonUtils.setAdaptiveText((Activity) activity,titleView,title,R.dimen.output_font4);
    }

    /**
     * Hook for the refresh image added by page type 3; it does nothing here, so subclasses
     * override it.
     */
    public void onExtraClick(){

    }

    /**
     * Hook run by the right button under page type 3; it does nothing unless overridden.
     */
    public void onSecondaryClick(){}

    //权限加载
    public void checkAndLoad(String permission, PermissionHelper.RequestCallback callback) {
        // If the permission is already granted, onGranted runs at once; otherwise the shared
        // helper requests it and is handed the callback.
        if (getLoader(permission).isGranted()) {
            callback.onGranted();
        } else {
            getLoader(permission).requestPermission(callback);
        }
    }

    public void requestPermission(String permission, PermissionHelper.RequestCallback callback) {
        checkAndLoad(permission, callback);
    }
    
    /**
     * Creates the single PermissionHelper on first use and afterwards only switches its
     * permission, so every call retargets the same helper.
     */
    public PermissionHelper getLoader(String permission) {
        if (loader == null) {
            loader = new PermissionHelper(this, permission);
        } else loader.setPermission(permission);
        return loader;
    }
}
