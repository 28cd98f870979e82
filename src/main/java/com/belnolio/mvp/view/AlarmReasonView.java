/*
 * Builds a screen that explains an alarm. It shows comma-separated tags from the arguments, the
 * alarm code, an explanation, and a two-column list that places each category name beside its
 * reasons. createView inflates the layout, bindViews looks up the widgets and wires the two
 * buttons, and loadData parses the nested JSON and fills the lists. The reason list is filled and
 * sized first; measureCategoryHeights then sums its measured rows per category so the category
 * list can be given matching row heights, which is why categoryNames, reasonArrays and
 * categoryHeights share indexes. Both buttons forward identifiers from the same arguments Bundle
 * to other screens.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.callback.EmptyListView;
import app.presenter.BaseDataPresenter;

import com.google.android.flexbox.FlexboxLayout;
import com.belnolio.R;
import com.belnolio.activity.DisarmAssistantActivity;
import com.belnolio.activity.TroubleSubmitActivity;
import com.belnolio.adapter.HeightListAdapter;
import com.belnolio.adapter.TextListAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmReasonView extends BaseMessageView implements EmptyListView, View.OnClickListener {

    /**
     * The inflated layout, set in createView; bindViews and loadData both read from it, so it must
     * exist before they run.
     */
    View rootView;
    Bundle arguments;
    Activity activity;
    public AlarmReasonView(Context context, Bundle arguments) {
        super(context);
        this.arguments = arguments;
        // The context is cast to Activity, so this view must be constructed with an Activity
        // context or the cast throws ClassCastException.
        activity = (Activity) this.context;
    }

    private FlexboxLayout tagLayout;
    private TextView alarmCodeText;
    private TextView explainText;
    private MyListView categoryListView;
    private MyListView reasonListView;
    private ScrollView scrollView;
    private TextView submitTroubleButton;
    private TextView disarmButton;
    LinearLayout reasonContainer;


    /**
     * Parallel lists: index i of reasonArrays, categoryNames and categoryHeights all refer to one
     * category, while reasonContents holds the reasons of every category flattened in that same
     * order.
     */
    List<JSONArray> reasonArrays = new ArrayList<>();
    List<String> categoryNames = new ArrayList<>();
    List<String> reasonContents = new ArrayList<>();
    List<Integer> categoryHeights = new ArrayList<>();
    JSONArray configReasons;
    JSONArray hardwareReasons;
    JSONArray softwareReasons;
    JSONArray otherReasons;
    private void loadData() {
        // A missing or empty tag string hides the tag row; otherwise each non-empty
        // comma-separated piece becomes one tag view, so "a,,b" gives two tags.
        String tagName = arguments.getString("tagname");
        if (TextUtils.isEmpty(tagName)) {
            tagLayout.setVisibility(View.GONE);
        } else {
            tagLayout.setVisibility(View.VISIBLE);
            String[] tagArray = tagName.split(",");
            for (String tag : tagArray) {
                if (!TextUtils.isEmpty(tag)) {
                    tagLayout.addView(createTagView(tag));
                }
            }
        }

        alarmCodeText.setText(arguments.getString("alarmoldcode"));
        try {
            // The "json" argument wraps the real payload as a string under "value", so it is
            // parsed twice; a malformed payload throws JSONException, which skips all list and
            // explanation filling below.
            String jsonVal = new JSONObject(arguments.getString("json")).optString("value");
            JSONObject jsonObject = new JSONObject(jsonVal);
            // Four fixed category keys are checked in a fixed order, and only keys whose value is
            // a JSON array add a category, so the on-screen order follows this code rather than
            // the payload.
            if (jsonObject.optJSONArray("配置原因") != null) {
                categoryNames.add("配置原因");
                configReasons = jsonObject.getJSONArray("配置原因");
                reasonArrays.add(configReasons);
                addReasons(configReasons);
            }

            if (jsonObject.optJSONArray("硬件原因") != null) {
                categoryNames.add("硬件原因");
                hardwareReasons = jsonObject.getJSONArray("硬件原因");
                reasonArrays.add(hardwareReasons);
                addReasons(hardwareReasons);
            }

            if (jsonObject.optJSONArray("软件原因") != null) {
                categoryNames.add("软件原因");
                softwareReasons = jsonObject.getJSONArray("软件原因");
                reasonArrays.add(softwareReasons);
                addReasons(softwareReasons);
            }

            if (jsonObject.optJSONArray("其他原因") != null) {
                categoryNames.add("其他原因");
                otherReasons = jsonObject.getJSONArray("其他原因");
                reasonArrays.add(otherReasons);
                addReasons(otherReasons);
            }
            // Order matters: the adapter must be set and the list sized before measuring, and
            // categoryHeights must be complete before HeightListAdapter is built from it.
            reasonListView.setAdapter(new TextListAdapter(context, reasonContents));
            CommonUtils.setListViewHeightByChildren(reasonListView);
            measureCategoryHeights(reasonListView);
            categoryListView.setAdapter(new HeightListAdapter(context, categoryNames, categoryHeights));
            // Focus is requested on the alarm code text after the lists are filled, so focus lands
            // on that text rather than on one of the lists.
            alarmCodeText.setFocusable(true);
            alarmCodeText.setFocusableInTouchMode(true);
            alarmCodeText.requestFocus();

            explainText.setText(jsonObject.optString("explain"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private View createTagView(String tagString) {
        // Inflated with no parent, so the tag view gets its layout params only when addView
        // attaches it to the flexbox.
        View tagView = LayoutInflater.from(context).inflate(R.layout.item_trouble_tag, null, false);
        ((TextView)tagView.findViewById(R.id.tag_text)).setText(tagString);
        return tagView;
    }

    private void bindViews() {
        tagLayout = (FlexboxLayout) ViewFinder.findView(rootView, R.id.tag_layout);
        alarmCodeText = (TextView) ViewFinder.findView(rootView, R.id.alarm_code_text);
        explainText = (TextView) ViewFinder.findView(rootView, R.id.explain_description_text);
        categoryListView = (MyListView) ViewFinder.findView(rootView, R.id.category_listview);
        reasonListView = (MyListView) ViewFinder.findView(rootView, R.id.reason_listview);
        scrollView = (ScrollView) ViewFinder.findView(rootView, R.id.scrollview);
        reasonContainer = (LinearLayout) ViewFinder.findView(rootView, R.id.reason_container_layout);
        submitTroubleButton = (TextView) ViewFinder.findView(rootView, R.id.submit_trouble_button);
        disarmButton = (TextView) ViewFinder.findView(rootView, R.id.disarm_button);
        submitTroubleButton.setOnClickListener(this);
        disarmButton.setOnClickListener(this);
    }

    /**
     * Appends each reason's REASONCONTENT text to the flat list; a missing field yields an empty
     * string, and an element that is not a JSON object is logged and skipped.
     */
    private void addReasons(JSONArray reasons) {
        for (int i = 0; i < reasons.length(); i++) {
            try {
                reasonContents.add(reasons.getJSONObject(i).optString("REASONCONTENT"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void onEvent(BaseDataPresenter presenter) {

    }

    /**
     * Required order: inflate, then bind widgets, then load data; loadData writes into the widgets
     * that bindViews assigns.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_alarm_disarm_reason_view, null);
        bindViews();
        loadData();
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_trouble_button:
                submitTroubleTicket();
                break;
            case R.id.disarm_button:
                disarmAlarm();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the trouble-submission screen, copying ticket identifiers and tag names from this
     * view's arguments as string extras.
     */
    private void submitTroubleTicket() {
        Intent intent = new Intent();
        intent.setClass(context, TroubleSubmitActivity.class);
        intent.putExtra("id", arguments.getString("id"));
        intent.putExtra("createDateDis", arguments.getString("createDateDis"));
        intent.putExtra("taskId", arguments.getString("taskId"));
        intent.putExtra("taskCode", arguments.getString("taskCode"));
        intent.putExtra("tagname", arguments.getString("tagname"));
        intent.putExtra("businesstype", arguments.getString("businesstype"));
        intent.putExtra("workordertype", arguments.getString("workordertype"));
        context.startActivity(intent);
    }

    /**
     * Opens the disarm assistant with the same identifiers plus the alarm code; any argument that
     * is absent arrives as a null extra.
     */
    private void disarmAlarm() {
        Intent intent = new Intent();
        intent.setClass(context, DisarmAssistantActivity.class);
        intent.putExtra("id", arguments.getString("id"));
        intent.putExtra("createDateDis", arguments.getString("createDateDis"));
        intent.putExtra("taskId", arguments.getString("taskId"));
        intent.putExtra("taskCode", arguments.getString("taskCode"));
        intent.putExtra("alarmoldcode", arguments.getString("alarmoldcode"));
        intent.putExtra("businesstype", arguments.getString("businesstype"));
        intent.putExtra("workordertype", arguments.getString("workordertype"));
        intent.putExtra("tagname", arguments.getString("tagname"));
        context.startActivity(intent);
    }

    // Sums the measured row heights of each reason category so the category list rows line up with them.
    public void measureCategoryHeights(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // pos is the index, in the flattened reason list, of the first row belonging to the
        // current category.
        int pos = 0;
        for (int i = 0; i < categoryNames.size(); i++) {
            int totalHeight = 0;
            for (int j = 0; j < reasonArrays.get(i).length(); j++) {
                // Each row is built by the adapter and measured unconstrained, so its height is
                // its natural content height.
                View listItem = adapter.getView(pos + j, null, listView);
                listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                totalHeight += listItem.getMeasuredHeight();
            }
            pos += reasonArrays.get(i).length();
            // Example: rows of 40, 40 and 50 px at a density of 2 give 130 minus 2 = 128 px for
            // that category.
            categoryHeights.add(totalHeight - CommonUtils.dpToPx(context, 1.0F));
        }
    }
}
