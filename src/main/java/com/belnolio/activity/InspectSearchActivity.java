/*
 * Collects inspection search criteria and hands them back to the caller. onCreate reads
 * inspectType from the intent, sets up the title bar and looks up four ClearEditText fields and
 * the search button. Tapping the time field opens SelectTimeWindow with request code 8, and its
 * select result fills that field. Tapping search trims each field into a StorageBean, saves it
 * under storageInfo in EncryptedPreferences and returns it as itentStorageInfo with result code
 * 100 before finishing.
 */
package com.belnolio.activity;

import com.belnolio.R;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.obj.StorageBean;
import com.belnolio.view.ClearEditText;

/**
 * 　巡检工单 搜索条件页面
 */
public class InspectSearchActivity  extends BaseActivity{

    /**
     * Stays 0 when the intent is empty or has no inspectType extra; copied into the StorageBean on
     * search.
     */
    private int inspectType;
    // 存储搜索条件
    private StorageBean storageBean;
    // 工单号搜索框
    private ClearEditText numberInput;
    // 名称搜索框
    private ClearEditText titleInput;
    // 任务名称
    private ClearEditText nameInput;
    // 计划时间
    private ClearEditText timeInput;
    // 本地存储 搜索条件
    private EncryptedPreferences storageCache;
    // 搜索按钮
    private TextView searchButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspect_search);
        storageCache = new EncryptedPreferences(this);
        // One StorageBean per screen instance; each search overwrites all five of its fields
        // before saving.
        storageBean = new StorageBean();

        if (!CommonUtils.isEmptyObject(getIntent())) {
            inspectType = getIntent().getIntExtra("inspectType",0);
        }

        initViews();
        setPageType("搜索条件",1,null);
        rightButton.setVisibility(View.GONE);
        // bindViews must run before bindListeners, which dereferences timeInput and searchButton.
        bindViews();
        bindListeners() ;
    }

    @Override
    protected void showRightButton() {

    }

    private void bindListeners() {
        // this is passed as the click listener; onClick below matches both ids and opens the
        // picker or saves the criteria.
        timeInput.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    private void bindViews() {
        numberInput = (ClearEditText) ViewFinder.findView(this,R.id.et_big_resident_number);
        titleInput = (ClearEditText)  ViewFinder.findView(this,R.id.et_big_residents_name);
        nameInput = (ClearEditText) ViewFinder.findView(this,R.id.et_contact_name);
        // The time field uses the tx_contact_phone id, and onClick matches that id to open the
        // time picker.
        timeInput = (ClearEditText) ViewFinder.findView(this,R.id.tx_contact_phone);
        searchButton = (TextView) ViewFinder.findView(this,R.id.title_yes);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Request code 8 matches the SelectTimeWindow launch in onClick.
            case 8:
                if (data!=null){
                    try {
                        // An empty or missing select value leaves the current time text unchanged.
                        if (!TextUtils.isEmpty(data.getStringExtra("select"))){
                            timeInput.setText(data.getStringExtra("select"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tx_contact_phone:
                intent = new Intent();
                intent.setClass(InspectSearchActivity.this,SelectTimeWindow.class);
                // The result comes back through onActivityResult with request code 8.
                startActivityForResult(intent,8);
                break;
            case R.id.title_yes:
                // Each field is trimmed, so input of only spaces is stored as an empty string.
                storageBean.setName(nameInput.getText().toString().trim());
                storageBean.setNumber(numberInput.getText().toString().trim());
                storageBean.setTime(timeInput.getText().toString().trim());
                storageBean.setTitle(titleInput.getText().toString().trim());
                storageBean.setType(inspectType);
                // Saved before returning, so the same criteria stay in local storage under
                // storageInfo as well as going back in the result intent.
                storageCache.putObject("storageInfo", storageBean);
                Intent intentResult = new Intent();
                intentResult.putExtra("itentStorageInfo", storageBean);
                // The caller must test for result code 100, not RESULT_OK, before reading
                // itentStorageInfo.
                setResult(100, intentResult);
                finish();
                break;
        }
    }
}
