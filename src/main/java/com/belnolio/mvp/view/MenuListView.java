/*
 * Shows a list of Aide.Value entries and asks a presenter to fetch sub-menus for one entry of a
 * JSON menu tree passed in the arguments. onCreateView inflates the layout and finds the ListView.
 * loadSubMenus scans the menus and calls the listener stored by setListener. showAideList, the
 * AideListView callback, puts a given list into the ListView through a new AideMenuAdapter.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.callback.AideListView;
import app.callback.AideSubmitPresenter;

import com.belnolio.R;
import com.belnolio.adapter.AideMenuAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.Aide;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuListView extends BaseMessageView implements AideListView {

    private View view;

    private ListView listView;

    private Bundle args;

    private AideSubmitPresenter listener;

    public MenuListView(Context context, Bundle args) {
        super(context);
        new ArrayList<>();
        this.args = args;
    }

    private void initViews() {
        listView = (ListView)ViewFinder.findView(view, R.id.list_view);
    }

    public void setListener(AideSubmitPresenter listener) {
        this.listener = listener;
    }

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflates without attaching to the container, then finds the ListView. This must happen
        // before showAideList is called, because that method uses listView.
        view = inflater.inflate(R.layout.aide_fragment, container, false);
        initViews();
        return view;
    }

    @Override
    public void showAideList(List<Aide.Value> list) {

        AideMenuAdapter adapter = new AideMenuAdapter(context, list);
        listView.setAdapter(adapter);
    }


    /**
     * Reads the "param" argument as JSON shaped value.menus and finds the first menu whose
     * MENUNAME equals a fixed label. For that menu it requests sub-menus, passing the fixed action
     * name, the phone number stored in EncryptedPreferences and the menu's MENUID. Only the first
     * match is used, and with no match nothing is requested. setListener must have been called
     * before a match is found. Malformed JSON is only printed.
     */
    public void loadSubMenus(boolean f) {
        String param = args.getString("param");

        try {
            JSONObject object = new JSONObject(param);
            JSONObject values = object.optJSONObject("value");
            JSONArray menus = values.optJSONArray("menus");

            for (int i = 0; i < menus.length(); i++) {
                JSONObject menu = (JSONObject)menus.get(i);
                if ("助手".equals(menu.optString("MENUNAME"))) {
                    showMessage("");
                    listener.fetchMenu("xgxgetsubmenuslist",
                            EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey),
                            menu.optString("MENUID"));
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
