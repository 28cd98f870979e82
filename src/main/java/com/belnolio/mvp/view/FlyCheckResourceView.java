/*
 * Shows a filterable, paged list of check resources and opens a map screen for the row the user
 * taps. createView inflates the layout and wires it; initViews immediately asks the presenter for
 * resource types and regions, so setPresenter must be called before createView. The type, region
 * and frequency choices, plus the typed keyword, go into searchResources requests for 20 rows per
 * page. The presenter reports back through the LocalDangerView callbacks (parseResTypes,
 * parseRegions, showResources, showEmptyState and the error methods). Each callback dismisses the
 * loading dialog, and loadingMore decides whether a result page replaces the list or is appended
 * to it.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.R;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.activity.FlyCheckResourceActivity;
import com.belnolio.activity.MapShowResourceActivity;
import com.belnolio.adapter.FlyCheckResourceAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.JsonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.DangerLevel;
import com.belnolio.obj.FlyCheckResourceObj;
import com.belnolio.selectaddress.AddressDataManager;
import com.belnolio.selectaddress.AddressPickerDialog;
import app.callback.LocalDangerView;
import app.presenter.UploadPresenter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlyCheckResourceView extends BaseMessageView implements LocalDangerView, View.OnClickListener {

    /**
     * Field initializers run after super(context), so the context inherited from BaseMessageView
     * is already set when this is built.
     */
    private EncryptedPreferences helper = new EncryptedPreferences(context);

    View rootView;
    UploadPresenter presenter;

    private Spinner typeSpinner;
    private TextView regionText;
    private Spinner frequencySpinner;
    private ImageView leftImage, middleImage, rightImage;

    private TextView searchButton;
    private EditText searchInput;

    /**
     * One-based page number sent with every search. A new search resets it to 1, each pull-up adds
     * one, and a failed pull takes it back.
     */
    private int pageIndex = 1;
    private String keyword = "";

    private String province;
    private String city;
    private String county;
    private ArrayList<FlyCheckResourceObj> resources = new ArrayList<FlyCheckResourceObj>();
    FlyCheckResourceAdapter resourceAdapter;
    private PullToRefreshListView refreshListView;
    private int previousCount = 0;
    /**
     * Set to false on every resources result; no code here reads it except the check that follows
     * in showResources.
     */
    private boolean firstLoad = true;

    /**
     * True until the spinner's first onItemSelected call, which a Spinner makes by itself once an
     * adapter is attached; that call shows a placeholder instead of recording a choice.
     */
    private Boolean typeFirstSelect = true;
    private Boolean frequencyFirstSelect = true;

    private String selectedType = "";
    private String selectedFrequency = "";

    {
        // Runs for each instance, after the superclass constructor and before the constructor
        // body.
        new DangerLevel().createValue("", "");
    }

    /**
     * Filter codes sent with every search. resTypeCode and regionCode change as soon as the user
     * picks a value, while frequencyValue and keyword change only when the search button is
     * pressed; a pull-up reuses whatever they hold then.
     */
    private String resTypeCode = "";
    private String regionCode = "";
    private String frequencyValue = "";

    Activity activity;

    private View loadMoreFooter;

    /**
     * True while the current request is for a further page. It decides whether showResources
     * appends or replaces, and whether the empty and error callbacks treat the result as the end
     * of paging.
     */
    private boolean loadingMore = false;

    private List<String> typeNames ; //资源类型
    private List<String> frequencyNames ; //频率
    private ArrayAdapter<String> typeAdapter;
    private ArrayAdapter<String> frequencyAdapter;
    Bundle arguments;
    private FrameLayout addressLayout;



    public FlyCheckResourceView(Context context, Bundle arguments) {
        super(context);
        this.arguments = arguments;
        // The context must be an Activity, or this cast throws; the activity is needed later for
        // the fragment manager that shows the address picker.
        this.activity = (Activity) this.context;

    }

    private void initHandler() {
        // Replaces the handler stored in a static field of FlyCheckResourceActivity. The timer in
        // initViews posts message 1 to it 500 ms later; this handleMessage only reads msg.what.
        FlyCheckResourceActivity.resultHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
            }
        };
    }

    /**
     * 初始化
     */
    private void initViews() {
        // The handler has to exist before the Timer below fires, because the timer task posts to
        // it.
        initHandler();

        typeSpinner = ViewFinder.find(rootView, R.id.fly_check_res_type_spinner);
        regionText = ViewFinder.find(rootView, R.id.fly_check_res_region_text);
        frequencySpinner = ViewFinder.find(rootView, R.id.fly_check_res_frequency_spinner);

        leftImage = ViewFinder.find(rootView, R.id.fly_check_res_left_divider_image);
        middleImage = ViewFinder.find(rootView, R.id.fly_check_res_middle_divider_image);
        rightImage = ViewFinder.find(rootView, R.id.fly_check_res_right_divider_image);
        addressLayout = ViewFinder.find(rootView, R.id.address_layout);
        regionText.setText("所属区域");
        regionText.setTextColor(Color.parseColor("#666666"));
        regionText.setTextSize(16f);


        // 频率配置
        initFrequencySpinner();

        // 获取资源类型
        presenter.loadCheckResourceTypes("xgxGetCheckResType", helper.getString(CommonUtils.phoneNumberKey));
        // 获取区域列表
        presenter.loadRegions("xgxGetRegionList", helper.getString(CommonUtils.phoneNumberKey));

        addressLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressPickerDialog pickerDialog = new AddressPickerDialog();
                // The picker reports names; the region code is taken from AddressDataManager,
                // which by the split below returns the display name and the code joined by "##",
                // e.g. name##code gives text name and regionCode code.
                pickerDialog.setCallback(new OnRegionSelectListener() {
                    @Override
                    public void onRegionSelected(String province, String city, String county) {
                        FlyCheckResourceView.this.province = province;
                        FlyCheckResourceView.this.city = city;
                        FlyCheckResourceView.this.county = county;

                        String fullName = AddressDataManager.getInstance().getRegionInfo(province, city, county);
                        String[] parts = fullName.split("##");
                        String regionName = parts[0];
                        regionText.setText(regionName);
                        regionCode = parts[1];
                    }
                });
                // Reopens the picker on the last chosen province, city and county; these are null
                // before the first pick.
                pickerDialog.setInitialRegion(province, city, county);
                pickerDialog.show(activity.getFragmentManager(), "address");
            }
        });

        searchButton = ViewFinder.find(rootView, R.id.search_button);
        searchInput = ViewFinder.find(rootView, R.id.search_input);

        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = searchInput.getText().toString();

                frequencyValue = selectedFrequency;

                // Maps the shown frequency range to the upper bound sent to the server: "10-20次"
                // gives "20", "30次以上" gives "40". If nothing has been picked, selectedFrequency is
                // "" and is sent unchanged.
                if ("0-10次".equals(selectedFrequency)) {
                    frequencyValue = "10";
                } else if ("10-20次".equals(selectedFrequency)) {
                    frequencyValue = "20";
                } else if ("20-30次".equals(selectedFrequency)) {
                    frequencyValue = "30";
                } else if ("30次以上".equals(selectedFrequency)) {
                    frequencyValue = "40";
                }

                // A button search always starts a fresh result set, so loadingMore is cleared and
                // the page goes back to 1; showResources then replaces the list instead of
                // appending.
                loadingMore = false;
                pageIndex = 1;
                LoadingDialog.showLoadingDialog(context, "搜索相关段落");
                presenter.searchResources("xgxResourceSearch", helper.getString(CommonUtils.phoneNumberKey),
                        keyword, resTypeCode, regionCode, frequencyValue, "20", "" + pageIndex);
            }
        });

        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                FlyCheckResourceActivity.resultHandler.sendEmptyMessage(1);
            }
        }, 500);

        // The footer is inflated and hidden here but never added to the list; the pull-up comes
        // from the PullToRefresh view.
        loadMoreFooter = View.inflate(context, R.layout.list_view_load_more_footer_view, null);
        loadMoreFooter.setVisibility(View.GONE);
        TextView tip = ViewFinder.find(loadMoreFooter, R.id.load_more_tip_label);
        tip.setText("上拉加载更多");

        // 上拉加载
        refreshListView = (PullToRefreshListView) ViewFinder.find(rootView, R.id.fly_check_res_list_view);
        ListView listView = refreshListView.getRefreshableView();

        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Pulling stays off until showResources sees a full page of 20 rows.
        refreshListView.setMode(Mode.DISABLED);
        refreshListView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉加载更多</font>"));
        refreshListView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        refreshListView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放加载更多...</font>"));
        refreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests the next page using the filters of the last search. If it fails,
                // showResourceError subtracts the page back; e.g. a failed pull for page 3 returns
                // pageIndex to 2, so the next pull asks for 3 again.
                pageIndex++;
                loadingMore = true;

                presenter.searchResources("xgxResourceSearch", helper.getString(CommonUtils.phoneNumberKey),
                        keyword, resTypeCode, regionCode, frequencyValue, "20", "" + pageIndex);
            }
        });

        refreshListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();
                // Positions given by the pull-to-refresh list are one higher than the index in
                // resources, so position 1 is resources.get(0). Every field of that resource is
                // copied into extras for MapShowResourceActivity.
                intent.putExtra("RES_ID", resources.get(position - 1).getResid());
                intent.putExtra("RES_NAME", resources.get(position - 1).getResname());
                intent.putExtra("RESTYPE", resources.get(position - 1).getRestype());
                intent.putExtra("RES_SCORE", resources.get(position - 1).getResscore());
                intent.putExtra("TROUBLE_ORDER_COUNT", resources.get(position - 1).getTroubleordercount());
                intent.putExtra("ACCIDENT_ORDER_COUNT", resources.get(position - 1).getAccidentordercount());
                intent.putExtra("SER_ORDER_COUNT", resources.get(position - 1).getSerordercount());
                intent.putExtra("OE_ORDER_COUNT", resources.get(position - 1).getOeordercount());
                intent.putExtra("lon", resources.get(position - 1).getLon());
                intent.putExtra("lat", resources.get(position - 1).getLat());
                intent.putExtra("color", resources.get(position - 1).getColor());
                intent.putExtra("address", resources.get(position - 1).getAddress());
                intent.putExtra("restypename", resources.get(position - 1).getRestypename());
                intent.setClass(context, MapShowResourceActivity.class);
                context.startActivity(intent);

            }
        });

    }

    /**
     * 获取资源类型异常
     */
    @Override
    public void showTypeError(Throwable e) {
        ToastUtils.showToast(context, "资源类型无数据！");
        LoadingDialog.dismissLoading();
    }

    /**
     * 资源类型为空
     */
    @Override
    public void showTypeEmpty() {

        ToastUtils.showToast(context, "资源类型无数据！");
        LoadingDialog.dismissLoading();

    }

    /**
     * 初始化频率
     */
    public void initFrequencySpinner() {
        // Rebuilt on each call with four fixed ranges, in the same order the search button's
        // mapping checks them.
        frequencyNames  = new ArrayList<String>();
        frequencyNames.add("0-10次");
        frequencyNames.add("10-20次");
        frequencyNames.add("20-30次");
        frequencyNames.add("30次以上");
        frequencyAdapter = new ArrayAdapter<String>(context, R.layout.layout_simple_spinner_item,frequencyNames);
        frequencyAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

        frequencySpinner.setAdapter(frequencyAdapter);
        frequencySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView text = (TextView) view;

                // The spinner's automatic first callback only shows the placeholder label in grey;
                // selectedFrequency stays "" until the user actually picks something.
                if (frequencyFirstSelect) {
                    text.setText("工单频次");
                    text.setTextColor(Color.parseColor("#666666"));
                    frequencyFirstSelect = false;
                } else {
                    selectedFrequency = (String) frequencySpinner.getSelectedItem();
                    text.setTextColor(Color.parseColor("#188bec"));
                    text.setTextSize(16f);
                    text.setText(selectedFrequency);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // On each touch, reflection sets the private AdapterView field mOldSelectedPosition to -1.
        // That way, choosing the entry that is already selected still counts as a change and runs
        // onItemSelected. Returning false lets the spinner handle the touch as usual.
        frequencySpinner.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    Field mOldSelectedPosition = AdapterView.class.getDeclaredField("mOldSelectedPosition");
                    mOldSelectedPosition.setAccessible(true);
                    mOldSelectedPosition.setInt(frequencySpinner, -1);
                } catch (Exception e) {
                    // If the field cannot be found or set, the stack trace is printed and the
                    // touch goes on, so reselecting the same entry just produces no callback.
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    public View createView() {
        // Inflated with no parent. initViews must run after this because every lookup goes through
        // rootView.
        rootView = LayoutInflater.from(context).inflate(R.layout.fly_check_resource_layout, null);
        initViews();
        return rootView;
    }

    /**
     * 解析资源类型
     * */
    @Override
    public void parseResTypes(String data) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject response = new JSONObject(data);
        // Throws JSONException if "resTypeList" or any "RES_NAME" is missing, and the spinner is
        // then left without an adapter. Names are added in array order, so spinner position n
        // matches jsonArray element n.
        JSONArray jsonArray = response.getJSONArray("resTypeList");
        typeNames  = new ArrayList<String>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject resType = jsonArray.getJSONObject(i);
            String typeName = resType.getString("RES_NAME");
            typeNames.add(typeName);
        }

        typeAdapter = new ArrayAdapter<String>(context, R.layout.layout_simple_spinner_item,typeNames);
        typeAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(typeAdapter);

        typeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView text = (TextView) view;

                if (typeFirstSelect) {
                    text.setText("资源类型");
                    text.setTextColor(Color.parseColor("#666666"));
                    typeFirstSelect = false;
                } else {
                    selectedType = (String) typeSpinner.getSelectedItem();
                    try {
                        // Uses the spinner position to take RES_CODE from the same JSON array,
                        // which the listener keeps. For example, picking the third name sends the
                        // third entry's code.
                        resTypeCode = jsonArray.getJSONObject(position).getString("RES_CODE");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    text.setTextColor(Color.parseColor("#188bec"));
                    text.setTextSize(16f);
                    text.setText(selectedType);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Same reflection reset as on the frequency spinner, so reselecting the current type runs
        // onItemSelected again.
        typeSpinner.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    Field mOldSelectedPosition = AdapterView.class.getDeclaredField("mOldSelectedPosition");
                    mOldSelectedPosition.setAccessible(true);
                    mOldSelectedPosition.setInt(typeSpinner, -1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    @Override
    public void parseRegions(String data) throws JSONException {
        LoadingDialog.dismissLoading();
        // Region data is handed to the AddressDataManager singleton, which the address picker and
        // the getRegionInfo lookup read from later.
        AddressDataManager.loadRegions(data);
    }

    @Override
    public void showRegionEmpty() {
        ToastUtils.showToast(context, "所属区域无数据！");
        LoadingDialog.dismissLoading();

    }

    @Override
    public void showResources(String data) throws JSONException {
        LoadingDialog.dismissLoading();
        JSONObject response = new JSONObject(data);
        JSONArray jsonArray = response.getJSONArray("resList");

        // A fresh search replaces the old rows. While paging, the new rows are appended behind the
        // ones already loaded.
        if (!loadingMore) {
            resources.clear();
            loadingMore = false;
        }

        for (int i = 0; i < jsonArray.length(); i++) {

            FlyCheckResourceObj troubleOrder = JsonUtils.fromJson(jsonArray.get(i).toString(), FlyCheckResourceObj.class);
            resources.add(troubleOrder);
        }

        refreshListView.setVisibility(View.VISIBLE);
        // Index of the first row from this page. For example, with 20 rows already loaded and 20
        // more received, size is 40 and previousCount is 20; on a fresh search it is 0.
        previousCount = resources.size() - jsonArray.length();

        // A new adapter is built over the shared resources list on every result and set on the
        // list below.
        resourceAdapter = new FlyCheckResourceAdapter<FlyCheckResourceObj>(context, resources);

        // Ends the pull-up spinner if this result came from a pull; on a button search it has no
        // visible effect.
        refreshListView.onRefreshComplete();

        // Fewer than 20 rows means the server has no further page, so pulling is turned off;
        // exactly 20 keeps it on, and a later empty page turns it off in showEmptyState.
        if (jsonArray.length() >= 20) {
            refreshListView.setMode(Mode.PULL_FROM_END);
        } else {
            refreshListView.setMode(Mode.DISABLED);
        }

        firstLoad = false;
        refreshListView.setAdapter(resourceAdapter);
        if (!firstLoad) {
            // 实现上拉加载更多, 刷新后定位当前的item
            ListView listView = refreshListView.getRefreshableView();
            // Scrolls so the first newly loaded row is at the top after the adapter reset; with
            // previousCount 0 the list starts at its first row.
            listView.setSelectionFromTop(previousCount, 0);
        }
    }

    /**
     * Must be called before createView, since initViews makes presenter calls right away.
     */
    public void setPresenter(UploadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showEmptyState() {
        ToastUtils.showToast(context, "资源点查询无数据！");
        LoadingDialog.dismissLoading();

        refreshListView.onRefreshComplete();
        // An empty further page only ends paging: earlier rows stay and pageIndex keeps its
        // increased value. An empty fresh search clears the list below.
        if (loadingMore) {
            refreshListView.setMode(Mode.DISABLED);
            return;
        }

        resources.clear();
        resourceAdapter = new FlyCheckResourceAdapter<FlyCheckResourceObj>(context, resources);
        resourceAdapter.notifyDataSetChanged();
        refreshListView.setAdapter(resourceAdapter);

    }

    @Override
    public void showResourceError(Throwable e) {
        ToastUtils.showToast(context, "资源点查询无数据！");
        LoadingDialog.dismissLoading();
        refreshListView.onRefreshComplete();
        // Only a pull-up changed pageIndex, so only then is it taken back; a failed button search
        // leaves it at 1 and keeps the rows already shown.
        if (loadingMore) {
            pageIndex--;
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Callback the AddressPickerDialog calls with the chosen names; initViews uses it to store the
     * names and look up the region code.
     */
    public interface OnRegionSelectListener {
        void onRegionSelected(String province, String city, String district);
    }


}
