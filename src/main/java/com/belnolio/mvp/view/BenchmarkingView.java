/*
 * Shows a list of benchmarking entries for the "major" code passed in the Bundle, filtered by one
 * of three region tabs and sortable by cost. createView inflates the layout and wires the tabs,
 * and it must run before reload or any click, because those read the tab views; setPresenter must
 * also be called before any load. A tab click resets all tab styles, highlights the clicked tab
 * and passes its label to loadByRegion, which turns the label into a usage-type code, clears items
 * and asks the presenter for data. showSearchResult decrypts the response, appends the returned
 * values to items and binds a new adapter. The sort button reorders the same items list in place.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.callback.SearchView2;
import app.presenter.DataLoadPresenter;

import com.belnolio.R;
import com.belnolio.adapter.BenchmarkAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.CipherHolder;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.BencharkingObj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BenchmarkingView extends BaseMessageView
    implements SearchView2, View.OnClickListener {
  /**
   * Shared list: loadByRegion clears it, showSearchResult appends to it and sortItems reorders it
   * in place, so the adapter and sorting always work on the same data.
   */
  List<BencharkingObj.ValueBean> items = new ArrayList<BencharkingObj.ValueBean>();
  private DataLoadPresenter presenter;
  private TextView cityTab, countyTab, villageTab;
  private BenchmarkAdapter adapter;
  /**
   * Supplies the stored phone number that is sent with every load request.
   */
  private EncryptedPreferences preferences = new EncryptedPreferences(context);
  Bundle arguments;
  private Activity activity;
  /**
   * Direction for the next sort click, flipped after each click; while false the list is sorted
   * highest cost first.
   */
  private boolean sortAscending;
  private LinearLayout paixv;
  private ListView listView;
  private ImageView arrowIMG;
  private View rootView;
  /**
   * Taken from the "major" Bundle entry; it picks the tab labels in applyTabStyle and is sent as a
   * request parameter.
   */
  private String major;

  /**
   * The context must be an Activity because of the cast, and args must be non-null; a missing
   * "major" leaves major null, which applyTabStyle tolerates because it compares the string
   * literals to the code.
   */
  public BenchmarkingView(Context context, Bundle args) {
    super(context);
    arguments = args;
    activity = (Activity) this.context;
    major = args.getString("major");
  }

  /**
   * Needs rootView inflated first and loads no data; after it runs the first tab is highlighted
   * and the arrow shows ascending, and reload starts the first request.
   */
  private void initViews() {
    cityTab = ViewFinder.findView(rootView, R.id.city_text);
    cityTab.setOnClickListener(this);
    countyTab = ViewFinder.findView(rootView, R.id.county_text);
    countyTab.setOnClickListener(this);
    villageTab = ViewFinder.findView(rootView, R.id.village_text);
    villageTab.setOnClickListener(this);
    arrowIMG = ViewFinder.findView(rootView, R.id.arrow);
    paixv = ViewFinder.findView(rootView, R.id.sortButton);
    paixv.setOnClickListener(this);

    listView = ViewFinder.findView(rootView, R.id.listView);
    // applyTabStyle resets every tab to the unselected style, so the first tab's highlight below
    // has to come after this call.
    applyTabStyle(major);

    cityTab.setBackgroundResource(R.drawable.white_radio_left_press);
    cityTab.setTextColor(0xff0b8eec);
    arrowIMG.setImageResource(R.drawable.asc);
  }

  /**
   * Sets the three tab labels for the given code (for example "C37" gives 城区/乡镇/农村) and resets all
   * three tabs to the unselected look; any other code keeps the labels from the layout. Callers
   * then highlight one tab.
   */
  private void applyTabStyle(String orgCode) {
    if ("C30".equals(orgCode) || "C31".equals(orgCode)) {
      cityTab.setText("平原");
      countyTab.setText("丘陵");
      villageTab.setText("山区");
    } else if ("C34".equals(orgCode) || "C32".equals(orgCode)) {
      cityTab.setText("城区");
      countyTab.setText("乡镇");
      villageTab.setText("山区");
    } else if ("C37".equals(orgCode)) {
      cityTab.setText("城区");
      countyTab.setText("乡镇");
      villageTab.setText("农村");
    }
    cityTab.setBackgroundResource(R.drawable.white_radio_left_normal);
    cityTab.setTextColor(0xff333333);
    countyTab.setBackgroundResource(R.drawable.white_radio_left_normal);
    countyTab.setTextColor(0xff333333);
    villageTab.setBackgroundResource(R.drawable.white_radio_left_normal);
    villageTab.setTextColor(0xff333333);

  }

  public void reload() {
    // Reloads using the first tab's current label, whatever it is after applyTabStyle.
    loadByRegion(cityTab.getText().toString());
  }

  public View createView() {
    rootView = LayoutInflater.from(context).inflate(R.layout.activity_benchmarking, null);
    initViews();
    return rootView;
  }

  /**
   * The argument is a tab label, not an org code. Each known label maps to a usage type from "0"
   * to "6", for example 丘陵 gives "1", and an unmatched label sends an empty string. The request
   * always asks for page "1" with size "100".
   */
  public void loadByRegion(String orgCode) {
    String usgType = "";

    if (orgCode.equals("平原")) {
      usgType = "0";
    } else if (orgCode.equals("丘陵")) {
      usgType = "1";
    } else if (orgCode.equals("山区")) {
      usgType = "2";
    } else if (orgCode.equals("城市")) {
      usgType = "3";
    } else if (orgCode.equals("城区")) {
      usgType = "4";
    } else if (orgCode.equals("乡镇")) {
      usgType = "5";
    } else if (orgCode.equals("农村")) {
      usgType = "6";
    }
    // Cleared before the request so that the append in showSearchResult replaces the previous
    // tab's rows instead of adding to them.
    items.clear();
    presenter.loadData(
        "wlbbenchmarking",
        preferences.getString(CommonUtils.phoneNumberKey),
        major,
        usgType,
        "1",
        "100");
  }

  public void setPresenter(DataLoadPresenter mPresenter) {
    this.presenter = mPresenter;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.city_text:
        // Every tab case first resets all tabs, so only the clicked tab stays highlighted.
        applyTabStyle(major);
        cityTab.setBackgroundResource(R.drawable.white_radio_left_press);
        cityTab.setTextColor(0xff0b8eec);
        loadByRegion(cityTab.getText().toString());
        break;
      case R.id.county_text:
        applyTabStyle(major);
        countyTab.setBackgroundResource(R.drawable.white_radio_left_press);
        countyTab.setTextColor(0xff0b8eec);
        loadByRegion(countyTab.getText().toString());
        break;
      case R.id.village_text:
        applyTabStyle(major);
        villageTab.setBackgroundResource(R.drawable.white_radio_left_press);
        villageTab.setTextColor(0xff0b8eec);
        loadByRegion(villageTab.getText().toString());
        break;
      case R.id.sortButton:
        // Trace: on the first click sortAscending is false, so the asc icon is set and the list is
        // sorted descending; the flag then becomes true, so the next click sets the desc icon and
        // sorts ascending.
        if (sortAscending) {
          arrowIMG.setImageResource(R.drawable.desc);
          sortItems(items, sortAscending);
        } else {
          arrowIMG.setImageResource(R.drawable.asc);
          sortItems(items, sortAscending);
        }
        sortAscending = (sortAscending == false ? true : false);
        // adapter stays null until the first successful response, so a sort before that only
        // reorders the list.
        if (adapter != null) {
          adapter.notifyDataSetChanged();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Sorts the list in place by its cost string parsed as a double. For costs "3.5" and "10",
   * ascending gives 3.5 then 10, and descending swaps the compare arguments to give 10 then 3.5. A
   * cost that is not numeric makes parseDouble throw during the sort, and a null ascending fails
   * on unboxing.
   */
  public void sortItems(List<BencharkingObj.ValueBean> list, final Boolean ascending) {
    Collections.sort(
        list,
        new Comparator<BencharkingObj.ValueBean>() {
          public int compare(
              BencharkingObj.ValueBean lhs, BencharkingObj.ValueBean rhs) {
            if (ascending) {
              return Double.compare(
                  Double.parseDouble(lhs.getCost()), Double.parseDouble(rhs.getCost()));
            } else {
              return Double.compare(
                  Double.parseDouble(rhs.getCost()), Double.parseDouble(lhs.getCost()));
            }
          }
        });
  }

  @Override
  public void showSearchResult(String json) throws JSONException {
    // The loading dialog is dismissed first, so it closes even when parsing fails later.
    LoadingDialog.dismissLoading();
    try {

      JSONObject jo = new JSONObject(json);
      String res = CipherHolder.getInstance().decrypt(jo.getString("param"));
      JSONObject obj = new JSONObject(res);
      if ("0".equals(obj.getString("code"))) {
        BencharkingObj jsonObj = InstanceHolder
                .getInstance().fromJson(res, BencharkingObj.class);

        // Appends to items, which loadByRegion has already cleared, and then binds a new adapter
        // each time instead of refreshing the old one.
        items.addAll(jsonObj.getValue());
        adapter = new BenchmarkAdapter(context, items);
        listView.setAdapter(adapter);

      } else if ("50".equals(obj.getString("code"))) {
        showNoData();
      } else {
        if (CommonUtils.redirectOnAuthError(context, obj.optString("code"))) {
          ToastUtils.showToast(context, CommonUtils.getErrorMessage(obj.getString("code")));
        }
      }

    } catch (Exception e) {
      // Any parse or decrypt failure is only printed, so the list is left as it is and the user
      // sees nothing.
      e.printStackTrace();
    }
  }

  @Override
  public void onSearchError(Throwable err) {
    ToastUtils.showErrorToast(context, err);
  }

  /**
   * Shows a one-button notice whose callbacks do nothing, so dismissing it only closes the dialog.
   */
  public void showNoData() {
    DialogUtils.showSingleButtonDialog(context, "暂无数据", 4, "提示", new DialogCallback() {
      @Override
      public void onConfirm() {
      }

      @Override
      public void onCancel() {
      }
    });
  }
}
