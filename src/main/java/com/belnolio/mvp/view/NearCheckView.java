/*
 * Builds the screen where the user picks a profession (major) for a check item and then opens
 * NearCheckActivity with that profession's template data. The host must call setCheckItem,
 * setPresenter and setType before createView: initViews reads checkItem's name, and a tap on the
 * major row uses presenter, type and checkItem.pointid. The presenter answers that request through
 * showProfessions, which opens a bottom dialog and stores the picked template id in selectedCode.
 * Save looks up the profession whose first template id equals selectedCode and starts
 * NearCheckActivity for a result. handleResult closes the host activity when that activity returns
 * result 1002.
 */
package com.belnolio.mvp.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.callback.RouteEditPresenter;
import app.callback.NearCheckItemView;

import com.belnolio.R;
import com.belnolio.activity.NearCheckActivity;
import com.belnolio.adapter.DialogItemAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseActivity;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.DialogItem;
import com.belnolio.obj.NearCheckItemObj;
import com.belnolio.obj.NearCheckListObj;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NearCheckView extends BaseMessageView implements NearCheckItemView {
    private View rootView;
    private RouteEditPresenter presenter;
    /**
     * Template id of the row picked in the profession dialog; null until the user picks one.
     */
    private String selectedCode;
    /**
     * The last list handed to showProfessions, possibly null or empty; next() searches it for
     * selectedCode.
     */
    private List<NearCheckItemObj.Value> professions;
    private String token;
    private Dialog dialog;
    /**
     * Set through setCheckItem; initViews dereferences it, so it must be set before createView.
     */
    private NearCheckListObj.Value checkItem;

    public NearCheckView(Context context) {
        super(context);
        // Credential read from encrypted preferences under phoneNumberKey and passed to
        // loadCheckTemplates on each major-row tap.
        token = EncryptedPreferences.getInstance(this.context).getString(CommonUtils.phoneNumberKey);
    }
    //专业名称
    private TextView majorText;
    //人员名称
    private TextView userNameText;
    //日期
    private TextView dateText;
    //检查项名称
    private TextView itemNameText;
    /**
     * Passed unchanged as an argument of loadCheckTemplates.
     */
    private String type;

    private void initViews() {
        itemNameText = (TextView) ViewFinder.findView(rootView, R.id.tv_2);
        dateText = (TextView) ViewFinder.findView(rootView, R.id.tv_11);
        userNameText = (TextView) ViewFinder.findView(rootView, R.id.tv_main_key_person);
        majorText = (TextView) ViewFinder.findView(rootView, R.id.tv_8);
        itemNameText.setText(checkItem.itemname);
        // Shows the time at which createView ran; the text is not refreshed afterwards.
        dateText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        String loginJson = EncryptedPreferences.getInstance(context).getString(CommonUtils.loginBodyKey);
        // The stored login JSON is read by splitting on commas and then on colons. A field such as
        // "userName":"abc"} yields key "userName" (with its quotes) and value abc once quotes and
        // braces are removed. Only the text between the first and second colon is used, so a value
        // that contains a colon is cut there.
        String[] fields = loginJson.split(",");
        for (int i = 0; i < fields.length; i++) {
            String[] keyValue = fields[i].split(":");
            if ("\"userName\"".equals(keyValue[0])) {
                userNameText.setText(keyValue[1].replace("\"", "").replace("}",""));
            }
        }

        ViewFinder.findView(rootView, R.id.bt_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        ViewFinder.findView(rootView, R.id.rl_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTemplates();
            }
        });

    }

    private void loadTemplates() {
        LoadingDialog.showLoadingDialog(context,"");
        // The reply comes back through showProfessions.
        presenter.loadCheckTemplates("wlbsitechecktemplate",token,checkItem.pointid,type,"1","20");
    }
    /**
     * Maps a template's major code to its display name. Any other code gives an empty string, so
     * that dialog row has blank text.
     */
    private String getMajorName(String code) {
        if ("C30".equals(code))
            return "传输";
        if ("C31".equals(code))
            return "基站";
        if ("C32".equals(code))
            return "综合覆盖";
        if ("C33".equals(code))
            return "铁塔";
        if ("C34".equals(code))
            return "集客";
        if ("C37".equals(code))
            return "家客";
        return "";
    }
    private void next() {
        // "请选择" is the layout's placeholder label, which stays until a profession is picked in the
        // dialog.
        if ("请选择".equals(majorText.getText().toString())) {
            DialogUtils.showSingleButtonDialog(context, "请选择专业！", 5, null, null);
            return;
        }
        NearCheckItemObj.Value item=null;
        // A null list is replaced by an empty one, so the loop runs zero times and item stays
        // null. If several professions match, the last one wins.
        for (NearCheckItemObj.Value profession:professions == null ? new ArrayList<NearCheckItemObj.Value>() : professions){
            // Only the first template of each profession is compared, so every profession needs a
            // non-empty template list.
            if (profession.template.get(0).id.equals(selectedCode)){
                item=profession;
            }
        }
        if (item == null) {
            DialogUtils.showSingleButtonDialog(context, "请选择专业！", 5, null, null);
            return;
        }
        // The extras carry the first contractor's id, the first template's table name and major,
        // the whole check item and the picked code. Request code 1001 is the one handleResult
        // checks.
        Intent intent = new Intent();
        intent.setClass(context, NearCheckActivity.class);
        intent.putExtra("contractorid",item.contractor.get(0).id);
        intent.putExtra("tablename",item.template.get(0).tableName);
        intent.putExtra("businesstype",item.template.get(0).major);
        intent.putExtra("value",checkItem);
        intent.putExtra("code",selectedCode);
        ((BaseActivity) context).startActivityForResult(intent, 1001);
    }

    /**
     * Inflates the layout and binds it in one step; checkItem must already be set.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_site_check, null);
        initViews();
        return rootView;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPresenter(RouteEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProfessions(List<NearCheckItemObj.Value> professions) {
        this.professions = professions;
        // The list is stored before this check, so an empty reply also clears whatever next()
        // could match.
        if (professions == null || professions.size() == 0) {
            DialogUtils.showSingleButtonDialog(context, "获取专业信息失败！", 5, null, null);
        } else {
            final List<DialogItem> items = new ArrayList<>();
            for (NearCheckItemObj.Value profession : professions) {
                DialogItem item = new DialogItem();
                // The row id is the first template id, which is the same key next() matches
                // against selectedCode.
                item.id=profession.template.get(0).id;
                item.text = getMajorName(profession.template.get(0).major);
                items.add(item);
            }
            showDialog(items, new android.widget.AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // selectedCode and the label are updated together, so the placeholder check in
                    // next() and the id lookup stay consistent.
                    dialog.dismiss();
                    selectedCode=items.get(position).id;
                    majorText.setText(items.get(position).text);
                }
            });
        }
    }

    private void showDialog(final List<DialogItem> items, android.widget.AdapterView.OnItemClickListener onItemClickListener) {
        // Any dialog still open is dismissed first, so at most one profession dialog is tracked in
        // the dialog field.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new Dialog(context, R.style.bottomotherAnimationClose);
        View diaView = LayoutInflater.from(context).inflate(R.layout.more, null);
        //拿到控件进行相关设置
        ListView listView = (ListView) ViewFinder.findView(diaView, R.id.lv_more);
        listView.setAdapter(new DialogItemAdapter(context, items));
        listView.setOnItemClickListener(onItemClickListener);
        dialog.setContentView(diaView);
        dialog.show();
    }

    public void setCheckItem(NearCheckListObj.Value checkItem) {
        this.checkItem = checkItem;
    }


    public void handleResult(int requestCode, int resultCode, Intent data) {
        // The host activity is finished only for request 1001 with result 1002; any other result
        // leaves this screen open.
        if (requestCode == 1001 && resultCode == 1002) {
            ((BaseActivity)context).finish();
        }
    }
}
