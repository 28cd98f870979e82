/*
 * Shows an assessment ranking screen. Three spinners pick a month, a professional label and a
 * city, and a radio button switches between ranking by organisation and ranking by city.
 * createView inflates the layout, reads the user id, builds a list header holding two histograms
 * and fetches the spinner choices. Spinner picks and radio toggles update the shared fields month,
 * regionCode and cityCode, then ask the presenter to reload. showProvinceRanking receives the
 * result, draws the histogram that matches the radio state and fills the list with a header row
 * followed by the ranked rows.
 */
package com.belnolio.mvp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import app.callback.DeletePresenter;

import com.belnolio.R;
import com.belnolio.adapter.RankingAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.MultiGroupHistogramChildData;
import com.belnolio.obj.MultiGroupHistogramGroupData;
import com.belnolio.obj.ProvinceRankingObj;
import com.belnolio.obj.ProvinceRankingRowObj;
import com.belnolio.view.ScrollItemListView;
import com.belnolio.widget.MultiGroupHistogramView;

import java.util.ArrayList;
import java.util.List;

public class ProvinceRankingView extends BaseMessageView implements app.callback.ProvinceRankingView, View.OnClickListener {
    private RadioButton orgRadio;

    /**
     * 标记:判断是否页面操作事件
     */
    private boolean monthInitialized = true;
    /**
     * Like monthInitialized, these flags let each spinner's listener ignore its first
     * onItemSelected call, which Android delivers once after an adapter is set, so building a
     * spinner does not start an extra load.
     */
    private boolean regionInitialized = true;
    private boolean cityInitialized = true;

    private String[] regionNames;
    /**
     * Stays empty until the professional-label fetch succeeds, and each reload trigger checks it,
     * so no request goes out without a profession code.
     */
    private String regionCode = "";
    private String[] cityNames;
    /**
     * Id of the selected city; it is sent only in city mode, while org mode sends an empty string
     * in its place.
     */
    private String cityCode = "";
    private String[] monthNames;
    /**
     * Month label, passed unchanged to the presenter; it starts as the first entry returned by
     * getLastTwelveMonths.
     */
    private String month = "";
    private MultiGroupHistogramView orgHistogram;
    private MultiGroupHistogramView cityHistogram;
    private ScrollItemListView listView;
    private RankingAdapter adapter;
    private FrameLayout cityLayout;
    private RelativeLayout emptyLayout;
    private String userId;
    /**
     * Scratch values for the latest spinner pick; the listener copies selectedCode into month,
     * regionCode or cityCode.
     */
    private String selectedName;
    private String selectedCode;

    /**
     * Used by the fetch callbacks and the listeners, so setPresenter must run before any of them
     * fires.
     */
    private DeletePresenter presenter;
    private View rootView;

    private Spinner monthSpinner;
    private Spinner regionSpinner;
    private Spinner citySpinner;

    public ProvinceRankingView(Context context) {
        super(context);
    }

    /**
     * Attaches the histogram layout as a list header so the charts scroll with the ranking rows.
     * The city container starts hidden until city names arrive and city mode is on. This must run
     * before initSpinners, because the fetch callbacks and showEmpty touch cityLayout and
     * listView.
     */
    private void initHistograms() {
        View headView = View.inflate(context, R.layout.multi_group_histogram_view1, null);

        cityHistogram = (MultiGroupHistogramView) ViewFinder.findView(headView, R.id.histogram_city);
        orgHistogram = (MultiGroupHistogramView) ViewFinder.findView(headView, R.id.histogram_org);

        cityLayout = (FrameLayout) ViewFinder.findView(headView, R.id.layout_city);
        cityLayout.setVisibility(View.GONE);

        listView = (ScrollItemListView) ViewFinder.findView(rootView, R.id.list_view);
        listView.addHeaderView(headView);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * A checked radio means org mode and an unchecked one means city mode. City mode shows the
     * city spinner only when city names exist; with none, the listener returns without reloading.
     */
    private void initOrgRadio() {
        orgRadio = (RadioButton) ViewFinder.findView(rootView, R.id.check_box);

        orgRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean checked) {
                if (checked) {
                    cityLayout.setVisibility(View.GONE);
                } else {
                    if (null == cityNames || 0 == cityNames.length) {
                        cityLayout.setVisibility(View.GONE);

                        return;
                    }

                    cityLayout.setVisibility(View.VISIBLE);
                }

                // Reloads only once a profession code is known. Org mode drops the city id and
                // sends the type "org"; city mode sends the city id with "cityorg".
                if (!TextUtils.isEmpty(regionCode)) {
                    LoadingDialog.showDefaultLoading(context);

                    presenter.loadAssessRangeList(userId, regionCode, orgRadio.isChecked() ? "" : cityCode,
                            orgRadio.isChecked() ? "org" : "cityorg", month);
                }
            }
        });
    }

    /**
     * Month choices are local, so that spinner is set up at once, while city and profession labels
     * come from two fetches whose callbacks fill their spinners. One loading dialog covers both,
     * and it is closed either by an empty-result branch or by showProvinceRanking.
     */
    private void initSpinners() {
        monthSpinner = (Spinner) ViewFinder.findView(rootView, R.id.spin_month);
        regionSpinner = (Spinner) ViewFinder.findView(rootView, R.id.spin_region);
        citySpinner = (Spinner) ViewFinder.findView(rootView, R.id.spin_city);

        monthNames = CommonUtils2.getLastTwelveMonths();
        month = monthNames[0];

        setupSpinner(monthSpinner, monthNames);

        // 地市
        LoadingDialog.showDefaultLoading(context);

        CommonUtils2.fetchOrgNames(userId, new CommonUtils2.OnDoneListener() {
            @Override
            public void onDone() {
                cityNames = CommonUtils2.getOrgNames();

                // With no cities, the city spinner stays unset and cityCode stays empty, so
                // city-mode reloads from onItemSelected are skipped.
                if (null == cityNames || 0 == cityNames.length) {
                    cityLayout.setVisibility(View.GONE);

                    LoadingDialog.dismissLoading();

                    return;
                }

                // Defaults to the first city, so city mode has an id before the user picks one.
                cityCode = CommonUtils2.orgNameToId(cityNames[0]);

                if (orgRadio.isChecked()) {
                    cityLayout.setVisibility(View.GONE);
                } else {
                    cityLayout.setVisibility(View.VISIBLE);
                }

                setupSpinner(citySpinner, cityNames);
            }
        });

        // 专业
        CommonUtils2.fetchProfessionalLabels(userId, new CommonUtils2.OnDoneListener() {
            @Override
            public void onDone() {
                regionNames = CommonUtils2.getProfessionalLabels();

                // Without profession labels nothing can be loaded, so this branch shows the empty
                // view and closes the dialog itself.
                if (null == regionNames || 0 == regionNames.length) {
                    showEmpty();

                    LoadingDialog.dismissLoading();

                    return;
                }

                regionCode = CommonUtils2.labelToProfessionalCode(regionNames[0]);

                setupSpinner(regionSpinner, regionNames);

                // First load, using the first profession. In city mode it sends cityCode if the
                // city fetch has already set it; otherwise it sends an empty city id.
                presenter.loadAssessRangeList(userId, regionCode, orgRadio.isChecked() ? "" : cityCode, orgRadio.isChecked() ? "org" : "cityorg",
                        month);
            }
        });
    }

    /**
     * userId must be read before initSpinners, whose fetches and loads use it.
     */
    private void initViews() {
        initOrgRadio();

        emptyLayout = (RelativeLayout) ViewFinder.findView(rootView, R.id.bg_empty);

        userId = EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey);

        initHistograms();
        initSpinners();
    }

    /**
     * Hides the list and both charts; showProvinceRanking makes them visible again on the next
     * non-empty result.
     */
    private void showEmpty() {
        emptyLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        cityHistogram.setVisibility(View.GONE);
        orgHistogram.setVisibility(View.GONE);
    }

    /**
     * Must run before every other method, since each view field is looked up from rootView during
     * this call.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_testnew, null);

        initViews();

        return rootView;
    }

    private void setupSpinner(Spinner spinner, String[] names) {
        // ArrayAdapter  放置的是字符串
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item, names);
        // 设置spinner 弹出框样式
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        // 显示框设置内容
        spinner.setAdapter(spinnerAdapter);
        // 注册监听器，接口，当条目被点击之后被调用
        spinner.setOnItemSelectedListener(onItemSelectedListener);
    }

    /**
     * Shared by all three spinners, which it tells apart by view id. After each spinner's first
     * callback is skipped, a pick updates month (label as is), regionCode (through
     * labelToProfessionalCode) or cityCode (through orgNameToId).
     */
    private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            switch (adapterView.getId()) {
                case R.id.spin_month:
                    if (monthInitialized) {
                        monthInitialized = false;

                        return;
                    } else {
                        selectedName = monthNames[position];
                        selectedCode = selectedName;

                        month = selectedCode;
                    }

                    break;
                case R.id.spin_region:
                    if (regionInitialized) {
                        regionInitialized = false;

                        return;
                    } else {
                        selectedName = regionNames[position];
                        selectedCode = CommonUtils2.labelToProfessionalCode(selectedName);

                        regionCode = selectedCode;
                    }

                    break;
                case R.id.spin_city:
                    if (cityInitialized) {
                        cityInitialized = false;

                        return;
                    } else {
                        selectedName = cityNames[position];
                        selectedCode = CommonUtils2.orgNameToId(selectedName);

                        cityCode = selectedCode;
                    }

                    break;
            }

            // Reloads only with a profession code and either org mode or a known city id. For
            // example, in city mode with regionCode set but cityCode empty, a month change updates
            // month but sends no request.
            if (!TextUtils.isEmpty(regionCode)
                    && (orgRadio.isChecked() || !TextUtils.isEmpty(cityCode))) {
                LoadingDialog.showDefaultLoading(context);

                presenter.loadAssessRangeList(userId, regionCode, orgRadio.isChecked() ? "" : cityCode, orgRadio.isChecked() ? "org" : "cityorg",
                        month);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    @Override
    public void onClick(View v) {
    }

    public void setPresenter(DeletePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProvinceRanking(ProvinceRankingObj provinceRanking) {
        // Only code "0" counts as success; a null object or any other code shows the empty view,
        // and so does a success with no rows.
        if (null != provinceRanking && "0".equals(provinceRanking.code)) {
            if (null == provinceRanking.value || 0 == provinceRanking.value.size()) {
                showEmpty();

                LoadingDialog.dismissLoading();

                return;
            }

            listView.setVisibility(View.VISIBLE);

            if (orgRadio.isChecked()) {
                orgHistogram.setVisibility(View.VISIBLE);
                cityHistogram.setVisibility(View.GONE);
            } else {
                orgHistogram.setVisibility(View.GONE);
                cityHistogram.setVisibility(View.VISIBLE);
            }

            emptyLayout.setVisibility(View.GONE);

            // Ranks follow the server order and start at 1, and null scores become empty text,
            // which is charted as 0. For example, rows scored "92.5", null and "80" get ranks 1, 2
            // and 3 and bar heights 92.5, 0 and 80.
            int size = provinceRanking.value.size();

            List<MultiGroupHistogramGroupData> groupDataList = new ArrayList<>();

            for (int i = 0; i < size; i++) {
                provinceRanking.value.get(i).ranking = String.valueOf(i + 1);
                provinceRanking.value.get(i).score = CommonUtils2.nullToEmpty(provinceRanking.value.get(i).score);

                List<MultiGroupHistogramChildData> childDataList = new ArrayList<>();

                MultiGroupHistogramGroupData groupData1 = new MultiGroupHistogramGroupData();

                // Each bar is labelled with the organisation name in org mode and the city name in
                // city mode.
                if (orgRadio.isChecked()) {
                    groupData1.setGroupName(CommonUtils2.nullToEmpty(provinceRanking.value.get(i).orgname));
                } else {
                    groupData1.setGroupName(CommonUtils2.nullToEmpty(provinceRanking.value.get(i).cityname));
                }

                MultiGroupHistogramChildData childData1 = new MultiGroupHistogramChildData();
                childData1.setSuffix("");
                childData1.setValue(TextUtils.isEmpty(provinceRanking.value.get(i).score)
                        ? 0f : Float.valueOf(provinceRanking.value.get(i).score));
                childDataList.add(childData1);

                // 组装
                groupData1.setChildDataList(childDataList);
                groupDataList.add(groupData1);
            }

            // Both entries of the single colour pair are colorAccent, so every bar uses one
            // colour.
            int color = context.getResources().getColor(R.color.colorAccent);
            int[] colors = {color, color};

            List<int[]> colorList = new ArrayList<>();
            colorList.add(colors);

            // Only the histogram matching the current radio state receives the data; the other
            // keeps whatever it last drew and stays hidden.
            if (orgRadio.isChecked()) {
                orgHistogram.setDataList(context, groupDataList);
                orgHistogram.setHistogramColor(colorList);
            } else {
                cityHistogram.setDataList(context, groupDataList);
                cityHistogram.setHistogramColor(colorList);
            }

            // + 1 (排行榜表头、列名)
            ProvinceRankingRowObj rowObj = new ProvinceRankingRowObj();
            // The header row is inserted at position 0 only after the charts are built, so it
            // appears in the list but never as a bar. Three data rows therefore become a four-row
            // list.
            rowObj.ranking = "排名";
            rowObj.cityname = "地市";
            rowObj.orgname = "代维公司";
            rowObj.score = "考核成绩";

            provinceRanking.value.add(0, rowObj);

            adapter = new RankingAdapter(context, provinceRanking.value, orgRadio.isChecked());

            listView.setAdapter(adapter);
        } else {
            showEmpty();
        }

        // Reached on every path except the empty-rows return, which dismisses the dialog on its
        // own.
        LoadingDialog.dismissLoading();
    }
}
