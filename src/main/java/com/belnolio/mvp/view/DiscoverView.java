/*
 * Builds a discovery screen of up to six stacked menu lists and fills them from grouped menu
 * entries. loadMenus parses a JSON string passed in the arguments under "param", finds the menu
 * named 发现 and asks the presenter for its submenus using that menu's MENUID and the stored phone
 * number. The presenter answers through showFindList, which spreads the groups over the lists by
 * index. createView must run before results arrive, and setPresenter before loadMenus.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.callback.FindListView;
import app.callback.FindQueryPresenter;

import com.belnolio.R;
import com.belnolio.adapter.MenuAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.Find;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverView extends BaseMessageView implements FindListView {

    private ListView listViewOne; // 第一行正在使用的

    private ListView sectionListTwo, sectionListThree, sectionListFour,
            sectionListFive, sectionListSix;  // 第二行正在使用的

    private View rootView;
    private Bundle arguments;
    private FindQueryPresenter presenter;

    public DiscoverView(Context context, Bundle arguments) {
        super(context);
        // Arguments are kept until loadMenus runs; they must carry the "param" JSON string.
        this.arguments = arguments;
    }

    public void setPresenter(FindQueryPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Inflates against the container without attaching, leaving the caller to add the view to its
     * parent.
     */
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_find_main, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        listViewOne = (ListView) ViewFinder.findView(rootView, R.id.listview);
        sectionListTwo = (ListView) ViewFinder.findView(rootView, R.id.secondline);
        sectionListThree = (ListView) ViewFinder.findView(rootView,
                R.id.secondline7);
        sectionListFour = (ListView) ViewFinder.findView(rootView, R.id.secondline8);
        sectionListFive = (ListView) ViewFinder.findView(rootView, R.id.secondline9);
        sectionListSix = (ListView) ViewFinder.findView(rootView, R.id.secondline10);
    }

    @Override
    public void showFindList(List<List<Find>> findList) {
        // A null or empty result leaves every list untouched.
        if (CommonUtils.isEmptyObject(findList)) {
            return;
        }
        // The outer index picks the target list: indexes 1 to 5 go to the second-row lists, which
        // are made visible, and index 0 or any index past 5 goes to the first list.
        for (int i = 0; i < findList.size(); i++) {
            List<Find> list = findList.get(i);
            // Empty inner groups are skipped, so their section keeps whatever it showed before and
            // stays hidden if it was hidden.
            if (CommonUtils.isEmptyObject(list)) {
                continue;
            }
            MenuAdapter adapter = new MenuAdapter(context, list);
            if (i == 1) {
                sectionListTwo.setVisibility(View.VISIBLE);
                sectionListTwo.setAdapter(adapter);
            } else if (i == 2) {
                sectionListThree.setAdapter(adapter);
                sectionListThree.setVisibility(View.VISIBLE);
            } else if (i == 3) {
                sectionListFour.setAdapter(adapter);
                sectionListFour.setVisibility(View.VISIBLE);
            } else if (i == 4) {
                sectionListFive.setAdapter(adapter);
                sectionListFive.setVisibility(View.VISIBLE);
            } else if (i == 5) {
                sectionListSix.setAdapter(adapter);
                sectionListSix.setVisibility(View.VISIBLE);
            } else {
                // The first list's visibility is not changed here and follows the layout; an index
                // above 5 would replace the adapter set for index 0.
                listViewOne.setAdapter(adapter);
            }
        }
    }

    public void loadMenus(boolean useCache) {
        Bundle arguments = this.arguments;
        String param = arguments.getString("param");
        try {
            JSONObject obj = new JSONObject(param);
            // The menus array sits inside the value object of the parsed JSON.
            JSONArray menus = obj.optJSONObject("value")
                    .optJSONArray("menus");
            for (int i = 0; i < menus.length(); i++) {
                JSONObject menu = (JSONObject) menus.get(i);
                // Only the first menu whose MENUNAME matches is queried, since the loop stops
                // after it; if none matches, no request is sent.
                if ("发现".equals(menu.optString("MENUNAME"))) {
                    showMessage("");
                    presenter.queryMenu("xgxgetsubmenuslist",
                            EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey), menu.optString("MENUID"));
                    break;
                }
            }
        } catch (JSONException e) {
            // A malformed param string is only logged, so no request is sent and the lists stay
            // empty.
            e.printStackTrace();
        }
    }
}
