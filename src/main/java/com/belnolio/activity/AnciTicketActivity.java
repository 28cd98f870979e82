/*
 * Shows a tabbed ticket list in a TabPagerView2 driven by an EmptyPresenter2 over a
 * PlaceholderApi3 model, and titles it from the AnciType extra. A second view, AnciUnDoPageView,
 * is built from the same extras only to receive activity results; it is not the content view. Back
 * finishes the activity.
 */
package com.belnolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import app.api.request.PlaceholderApi3;
import app.presenter.EmptyPresenter2;

import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.view.AnciUnDoPageView;
import com.belnolio.mvp.view.TabPagerView2;

public class AnciTicketActivity extends BaseActivity {
    TabPagerView2 view;
    EmptyPresenter2 presenter;
    PlaceholderApi3 model;
    AnciUnDoPageView resultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view.createView());
        initViews();
        // Stays null when the extra is missing or reading it fails, and null matches none of the
        // codes below.
        String type=null;
        try{
            type = getIntent().getStringExtra("AnciType");
        }catch (Exception e){
            e.printStackTrace();
        }
        // Each recognised code produces the same bundle shape, TicketType "Anci" and AnciType
        // echoing the code, with page type 10 and a matching title. An unrecognised code or a null
        // type leaves setPageType uncalled, so the page gets no header type. Putting the literal
        // first means a null type never throws.
        if("200000001".equals(type)){//低端优化
            Bundle bundle = new Bundle();
            bundle.putString("TicketType","Anci");
            bundle.putString("AnciType","200000001");
            setPageType("低端优化",10,bundle);
        }else
            if("C31".equals(type)){//基站
                Bundle bundle = new Bundle();
                bundle.putString("TicketType","Anci");
                bundle.putString("AnciType","C31");
                setPageType("基站",10,bundle);
            } else if("C30".equals(type)){//传输线路
                Bundle bundle = new Bundle();
                bundle.putString("TicketType","Anci");
                bundle.putString("AnciType","C30");
                setPageType("传输线路",10,bundle);
            }else if("C32".equals(type)){//综合覆盖
                Bundle bundle = new Bundle();
                bundle.putString("TicketType","Anci");
                bundle.putString("AnciType","C32");
                setPageType("综合覆盖",10,bundle);
            }else if("C37".equals(type)){//家客
                Bundle bundle = new Bundle();
                bundle.putString("TicketType","Anci");
                bundle.putString("AnciType","C37");
                setPageType("家客",10,bundle);
            }else if("C34".equals(type)){//集客
                Bundle bundle = new Bundle();
                bundle.putString("TicketType","Anci");
                bundle.putString("AnciType","C34");
                setPageType("集客",10,bundle);
            }else if("200000007".equals(type)){//铁塔
                Bundle bundle = new Bundle();
                bundle.putString("TicketType","Anci");
                bundle.putString("AnciType","200000007");
                setPageType("铁塔",10,bundle);
            }



    }


    @Override
    protected void showRightButton() {
        view = new TabPagerView2(this, getIntent().getExtras());
        presenter = new EmptyPresenter2();
        model = new PlaceholderApi3();
        presenter.setContext(this);
        presenter.bind(view, model);
        view.setCallback(presenter);
        // Created here so it exists before onActivityResult can reach it; it shares the intent
        // extras with the tab view.
        resultView = new AnciUnDoPageView(this, getIntent().getExtras());
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        resultView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes directly and the key still goes to super.onKeyDown.
        if(keyCode==KeyEvent.KEYCODE_BACK)
            finish();
        return super.onKeyDown(keyCode, event);
    }

}
