/*
 * Settings screen for the gesture lock. initView reads two flags from EncryptedPreferences, one
 * for using the gesture and one for showing its track. It sets the two WiperSwitch controls from
 * these flags and shows the change and show rows only when the lock is on. Toggling a switch
 * writes its flag back. Turning the lock on, or tapping the change row, starts
 * CreateGestureActivity with request code 0 or 1. onActivityResult, which the host activity must
 * forward, then commits or rolls back the "use" flag based on the result code. A flag holds "1"
 * for on; any other value counts as off.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnolio.R;
import com.belnolio.activity.CreateGestureActivity;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.ToastUtils;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.widget.WiperSwitch;

import app.callback.LogView;
import app.presenter.ContextPresenter;

public class GestureView extends BaseMessageView implements LogView,WiperSwitch.OnChangedListener {
    View rootView;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_search)
    ImageView titleSearch;
    @BindView(R.id.title_score)
    RelativeLayout titleScore;
    @BindView(R.id.history_score)
    RelativeLayout historyScore;
    @BindView(R.id.ll_parents_container)
    LinearLayout llParentsContainer;
    @BindView(R.id.imageview_in_change)
    ImageView imageviewInChange;
    @BindView(R.id.relativelayout_change_gesture)
    RelativeLayout relativelayoutChangeGesture;
    @BindView(R.id.view_line_2)
    View viewLine2;
    @BindView(R.id.view_line_3)
    View viewLine3;
    @BindView(R.id.btn_in_show)
    WiperSwitch btnInShow;
    @BindView(R.id.relativelayout_show_gesture)
    RelativeLayout relativelayoutShowGesture;
    @BindView(R.id.view_line_4)
    View viewLine4;
    @BindView(R.id.view_line_5)
    View viewLine5;
    @BindView(R.id.btn_in_open)
    WiperSwitch btnInOpen;
    @BindView(R.id.relativelayout_open_gesture)
    RelativeLayout relativelayoutOpenGesture;
    @BindView(R.id.view_line_6)
    View viewLine6;
    Activity activity;
    Bundle arguments;
    /**
     * Built from context once the super constructor has run.
     */
    EncryptedPreferences preferences = new EncryptedPreferences(context);

    public GestureView(Context context, Bundle arguments) {
        super(context);
        this.arguments = arguments;
        this.activity = (Activity) this.context;
    }

    public View createView() {
        // Inflates by numeric layout id with no parent and binds the @BindView fields before
        // initView, which needs the bound views.
        rootView = LayoutInflater.from(context).inflate(2131427421, null);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void onEvent(ContextPresenter event) {

    }

    private void initView() {
        if (!"1".equals(preferences.getString(CommonUtils.showGestureKey))) {
            btnInShow.setChecked(false);
        } else {
            btnInShow.setChecked(true);
        }

        // INVISIBLE hides the rows but keeps their space in the layout.
        if (!"1".equals(preferences.getString(CommonUtils.useGestureKey))) {
            relativelayoutShowGesture.setVisibility(View.INVISIBLE);
            relativelayoutChangeGesture.setVisibility(View.INVISIBLE);
            btnInOpen.setChecked(false);

        } else {
            btnInOpen.setChecked(true);
            relativelayoutShowGesture.setVisibility(View.VISIBLE);
            relativelayoutChangeGesture.setVisibility(View.VISIBLE);
        }

        // Listeners are attached only after the switches are set from preferences, so restoring
        // the saved state does not trigger onCheckedChanged.
        btnInShow.setOnChangedListener(this);
        btnInOpen.setOnChangedListener(this);
    }

    /**
     * wiperswitch开关事件处理
     *
     * @param checkState
     */
    @Override
    public void onCheckedChanged(WiperSwitch wiperSwitch ,boolean checkState) {
        // Both switches share this handler and are told apart by view id.
        switch (wiperSwitch.getId()) {
            case R.id.btn_in_show:
                preferences.getString(CommonUtils.showGestureKey);
                if (checkState){
                    // Writes and shows a toast only when the stored value actually changes, so
                    // reporting the same state again stays silent.
                    if (!"1".equals(preferences.getString(CommonUtils.showGestureKey))){
                        preferences.putString(CommonUtils.showGestureKey,"1");
                        ToastUtils.showToast(context,"显示手势轨迹开启成功！");
                    }
                }else{
                    if ("1".equals(preferences.getString(CommonUtils.showGestureKey))){
                        preferences.putString(CommonUtils.showGestureKey,"0");
                        ToastUtils.showToast(context,"显示手势轨迹关闭成功！");
                    }
                }
                break;
            case R.id.btn_in_open:
                // Turning the lock on does not set the flag here; it waits for onActivityResult
                // with request code 0 to confirm that a pattern was created.
                if (checkState){
                    if(!("1".equals(preferences.getString(CommonUtils.useGestureKey)))){
                        Intent intent = new Intent();
                        intent.setClass(context, CreateGestureActivity.class);
                        // "from" is 0 here and 1 in onViewClicked, matching the request codes that
                        // onActivityResult tells apart.
                        intent.putExtra("from",0);
                        activity.startActivityForResult(intent,0);
                    }
                }else{
                    // Turning the lock off takes effect at once: the flag becomes "0" and the
                    // dependent rows are hidden.
                    if ( "1".equals(preferences.getString(CommonUtils.useGestureKey)) ){
                        preferences.putString(CommonUtils.useGestureKey,"0");
                        ToastUtils.showToast(context,"手势密码关闭成功！");
                        relativelayoutShowGesture.setVisibility(View.INVISIBLE);
                        relativelayoutChangeGesture.setVisibility(View.INVISIBLE);
                    }
                }
                break;
        }

    }

    @OnClick(R.id.relativelayout_change_gesture)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relativelayout_change_gesture:
                Intent intent = new Intent();
                intent.setClass(context,CreateGestureActivity.class);
                intent.putExtra("from",1);
                activity.startActivityForResult(intent,1);
                break;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Result code 10 counts as success. Example: request 0 with result 10 sets the flag to "1"
        // and shows the rows; request 0 with any other result sets "0" and turns the switch back
        // off.
        if (resultCode == 10) {
            if (requestCode == 0) {
                relativelayoutShowGesture.setVisibility(View.VISIBLE);
                relativelayoutChangeGesture.setVisibility(View.VISIBLE);
                preferences.putString(CommonUtils.useGestureKey,"1");
                ToastUtils.showToast(context,"手势密码开启成功！");
            } else if(requestCode == 1){
                ToastUtils.showToast(context,"手势密码修改成功！");
            }
        } else {
            // A failed change (request 1) leaves both flags and rows as they were.
            if (requestCode == 0) {
                preferences.putString(CommonUtils.useGestureKey,"0");
                // If setChecked notifies the listener, the off branch of onCheckedChanged finds
                // the flag already "0" and does nothing.
                btnInOpen.setChecked(false);
                relativelayoutShowGesture.setVisibility(View.INVISIBLE);
                relativelayoutChangeGesture.setVisibility(View.INVISIBLE);
                ToastUtils.showToast(context,"手势密码开启失败！");
            }

        }
    }
}
