/*
 * Inflates a menu sheet with three image buttons, each of which starts one activity through an
 * explicit Intent from the hosting Activity. The page registers itself as each button's click
 * listener, and onClick picks the target class by view id.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.callback.CalendarPresenter;
import app.callback.CalendarView;
import com.belnolio.R;
import com.belnolio.activity.HightPressureAddDangerActivity;
import com.belnolio.activity.HightPressureUnDoActivity;
import com.belnolio.activity.SetActivity;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;

public class HomeMenuPage extends BaseMessageView implements View.OnClickListener, CalendarView {

    private ImageView unDoButton;
    private ImageView addDangerButton;
    private ImageView settingsButton;
    private Activity activity;

    private View rootView;

    public HomeMenuPage(Context context) {
        super(context);
        // The context must be an Activity; it is cast here and later used to start the target
        // screens.
        this.activity = (Activity) context;
    }

    /**
     * Each button uses this page as its listener, so its id must appear in onClick's switch.
     */
    private void bindButtons() {
        unDoButton = (ImageView) ViewFinder.findView(rootView, R.id.tv_undoevent);
        unDoButton.setOnClickListener(this);

        addDangerButton = (ImageView) ViewFinder.findView(rootView, R.id.tv_providedanger);
        addDangerButton.setOnClickListener(this);

        settingsButton = (ImageView) ViewFinder.findView(rootView, R.id.tv_settings);
        settingsButton.setOnClickListener(this);
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_sheet_home_menu, null);
        bindButtons();
        return rootView;
    }

    public void setPresenter(CalendarPresenter presenter) {

    }

    /**
     * Ids outside the three cases fall through the switch and do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_undoevent:
                Intent unDoIntent = new Intent();
                unDoIntent.setClass(context, HightPressureUnDoActivity.class);
                activity.startActivity(unDoIntent);
                break;
            case R.id.tv_providedanger:
                Intent addDangerIntent = new Intent();
                addDangerIntent.setClass(context, HightPressureAddDangerActivity.class);
                activity.startActivity(addDangerIntent);
                break;
            case R.id.tv_settings:
                Intent settingsInterent = new Intent();
                settingsInterent.setClass(context, SetActivity.class);
                activity.startActivity(settingsInterent);
                break;
        }
    }
}
