/*
 * Sets up a search bar, a filter popup and a pull-to-load list, then fetches orders through
 * SummaryPresenter2. Submitting a query reads the filter label to choose the list type, resets to
 * page 1 and clears that list. Pulling from the end asks for the next page. Each response comes
 * back to showShareResult or showShareError; they decrypt and dispatch on the result code and roll
 * pageIndex back when a request fails. setPresenter has to be called before the first search, and
 * the host activity must be a QualityDifSearchActivity, because setWindowAlpha casts the context
 * to that type.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import app.callback.ShareView3;
import app.presenter.SummaryPresenter2;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.activity.QualityDifDetailActivity;
import com.belnolio.activity.QualityDifSearchActivity;
import com.belnolio.activity.SkippingFiberOrderDetailActivity;
import com.belnolio.adapter.QualityOrderAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.CipherHolder;
import com.belnolio.common.util.JsonHelper;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.QualityDifUnDoObj;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that lists orders in pages of 10. listType "0" is the pending list (label "待办", undoList,
 * loadTodoList) and "1" is the done list (label "已办", doneList, loadDoneList). Each page
 * arrives in showShareResult and is appended to the list for the current type.
 */
public class QualityDifListView extends BaseMessageView implements ShareView3, View.OnClickListener {
    private RelativeLayout emptyLayout;
    private TextView backView;
    private ImageView filterIcon;
    private TextView filterText;
    private SearchView searchView;
    /**
     * Null until the first submit; later page requests reuse it so paging stays inside the same
     * query.
     */
    private String searchKeyword;
    /**
     * Set through setOrderType; picks the detail activity on row click and is passed to the
     * adapter.
     */
    private String orderType;
    private PullToRefreshListView listView;
    private LayoutInflater inflater;
    public PopupWindow filterPopup;
    private TextView pendingOption;
    private TextView doneOption;
    /**
     * 1-based page number. It is raised before a next-page request and lowered again when that
     * request fails.
     */
    private int pageIndex = 1;
    private ArrayList<QualityDifUnDoObj.ValueBean> undoList =
            new ArrayList<QualityDifUnDoObj.ValueBean>();
    private ArrayList<QualityDifUnDoObj.ValueBean> doneList =
            new ArrayList<QualityDifUnDoObj.ValueBean>();

    View rootView;
    private EncryptedPreferences prefs;
    SummaryPresenter2 presenter;
    View footerView;
    String listType = "0";
    /**
     * True from a submit until a page has been shown.
     */
    private boolean loading = true;
    /**
     * List row to scroll to after the adapter is replaced, so that the first row of the new page
     * ends up at the top.
     */
    private int scrollPosition = 0;
    /**
     * Tracks the popup's visibility so one button can both open and close it.
     */
    private boolean popupShowing;
    Activity activity = (Activity) context;

    public QualityDifListView(Context context) {
        super(context);
        // Read for the phone number on every list request.
        this.prefs = new EncryptedPreferences( context );
    }


    /**
     * 初始化控件与数据
     */
    private void initViews() {
        //初始化全部控件
        backView = ViewFinder.find(rootView, R.id.quality_dif_nav_left);
        backView.setOnClickListener(this);

        emptyLayout = ViewFinder.find(rootView, R.id.empty_list_tips);
        filterIcon = ViewFinder.find( rootView, R.id.quality_dif_nav_filter_icon );
        filterText = ViewFinder.find( rootView, R.id.quality_dif_nav_filter_text );
        filterIcon.setOnClickListener( this );
        filterText.setOnClickListener( this );

        searchView = ViewFinder.find(rootView, R.id.searchView);
        if (searchView != null) {
            try {        //--拿到字节码
                // Reads SearchView's private mSearchPlate field by reflection to restyle the box.
                // Any failure, such as the field being absent, is caught and printed, and the
                // default background stays.
                Class<?> argClass = searchView.getClass();
                //--指定某个私有属性,mSearchPlate是搜索框父布局的名字
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                //--暴力反射,只有暴力反射才能拿到私有属性
                ownField.setAccessible(true);
                View mView = (View) ownField.get(searchView);
                //--设置背景
                mView.setBackgroundResource(R.drawable.input_search_bar_bg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // On API 21 and lower, the framework icon views are found by resource name, given custom
        // icons, and the search box is kept expanded.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            int mag_id = searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon",null,null);
            int close_btn = searchView.getContext().getResources().getIdentifier("android:id/search_close_btn",null,null);
            ImageView searchIcon = searchView.findViewById(mag_id);
            ImageView closeBtn = searchView.findViewById(close_btn);
            searchIcon.setImageResource(R.drawable.orange_schbar_search_icon_normal);
            closeBtn.setImageResource(R.drawable.btn_close);
            searchView.setIconifiedByDefault(false);
        }
        //设置输入字体颜色
        int textViewId = searchView.getContext().getResources()
                .getIdentifier("android:id/search_src_text",null,null);
        TextView textView = (TextView) searchView.findViewById( textViewId );
        textView.setTextColor( Color.parseColor( "#333333" ) );
        textView.setTextSize( TypedValue.COMPLEX_UNIT_SP,14 );
        textView.setHintTextColor( Color.parseColor( "#cccccc" ) );
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                //执行查询操作
                searchKeyword = s;
                // The list type is decided here, from the filter label, so a choice made in the
                // popup takes effect only on the next submit.
                if( "待办".equals( filterText.getText() ) ){
                    listType = "0";
                }else{
                    listType = "1";
                }
                searchView.clearFocus();

                LoadingDialog.showLoadingDialog( context,"正在加载数据" );
                listView.setVisibility( View.GONE );
                // Starting again at page 1 with a cleared list makes the new results replace the
                // old ones instead of being appended to them.
                pageIndex = 1;
                loading   = true;

                if( listType.equals("0") ){
                    //在重新查询的时候，需要将历史数据清楚
                    undoList.clear();
                    // The page size "10" matches the threshold of 10 in showShareResult that
                    // decides whether more pages can be pulled.
                    presenter.loadTodoList( prefs.getString( CommonUtils.phoneNumberKey ),searchKeyword,""+pageIndex,"10" );
                }else{
                    //在重新查询的时候，需要将历史数据清楚
                    doneList.clear();
                    presenter.loadDoneList( prefs.getString( CommonUtils.phoneNumberKey ),searchKeyword,""+pageIndex,"10" );
                }

                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });

        //显示输入法，输入法弹起时调整布局大小
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        //创建“上拉加载更多”视图
        footerView = View.inflate( context, R.layout.template_footer_loadmore, null );
        TextView tv = ViewFinder.find( footerView,R.id.load_more_text );
        tv.setText( "上拉加载更多" );
        footerView.setVisibility( View.GONE );

        listView = ViewFinder.find(rootView, R.id.list_diff_unDo);
        ListView  mListView = listView.getRefreshableView();
        mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Pulling stays off until a full page of results arrives.
        listView.setMode( PullToRefreshBase.Mode.DISABLED );

        listView.getLoadingLayoutProxy().setPullLabel(
                Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(
                Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(
                Html.fromHtml("<font color='#999999'>释放刷新...</font>"));

        listView.setOnRefreshListener( new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is advanced before the request; showShareResult or
                // showShareError lowers it again on failure so the same page is retried.
                pageIndex++;
                if(listType.equals("0") ){
                    presenter.loadTodoList( prefs.getString( CommonUtils.phoneNumberKey ),searchKeyword,""+pageIndex,"10" );
                }else{
                    presenter.loadDoneList( prefs.getString( CommonUtils.phoneNumberKey ),searchKeyword,""+pageIndex,"10" );
                }
            }
        });

        listView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                //列表带有头部视图，数据下标需要减一
                if( "0".equals( listType  ) ){
                    // Row positions count the list's header, so a position maps to index position-1. The
                    // size check keeps positions past the data, such as the footer, from reaching
                    // get().
                    if( undoList.size() > position-1 && undoList.get( position-1 ) != null ){
                        if("跳纤工单".equals( orderType )){
                            Intent intent = new Intent( context, SkippingFiberOrderDetailActivity.class );
                            // Type "1" opens the pending view of the detail screen; the done
                            // branch below sends "2".
                            intent.putExtra( "type","1" );
                            intent.putExtra( "orderId",undoList.get( position-1 ).getId() );
                            activity.startActivity( intent );
                        }else{
                            Intent intent = new Intent( context, QualityDifDetailActivity.class );
                            intent.putExtra( "fragementType","QualityDifUnDoFragmentView" );
                            intent.putExtra( "id",undoList.get( position-1 ).getId() );
                            activity.startActivity( intent );
                        }
                    }
                }else if("1".equals( listType  ) ){
                    if( doneList.size() > position-1 && doneList.get( position-1 ) != null ){
                        if("跳纤工单".equals( orderType )){
                            Intent intent = new Intent( context, SkippingFiberOrderDetailActivity.class );
                            intent.putExtra( "type","2" );
                            intent.putExtra( "orderId",doneList.get( position-1 ).getId() );
                            activity.startActivity( intent );
                        }else {
                            Intent intent = new Intent( context, QualityDifDetailActivity.class );
                            intent.putExtra( "fragementType","QualityDifYesDoFragmentView" );
                            intent.putExtra( "id",doneList.get( position-1 ).getId() );
                            activity.startActivity( intent );
                        }
                    }
                }
            }
        } );
    }
    /**
     * 切换筛选条件
     */
    private void toggleFilterPopup(){
        // Handles three states: on the first call it builds and shows the popup; if the popup is
        // open it closes it; if it is closed it recolors the options and shows it again.
        if( filterPopup == null ){
            inflater = LayoutInflater.from( context );
            View popupView = inflater.inflate( R.layout.popup_select_view,null );

            // The width spans the icon plus the label. The height is two 33dp option rows plus
            // 7dp, each converted through CommonUtils.dpToPx.
            filterPopup = new PopupWindow( popupView, filterIcon.getWidth() + filterText.getWidth() ,CommonUtils.dpToPx( context,33 ) * 2 + CommonUtils.dpToPx( context,7 ), true );
            filterPopup.setFocusable( true );
            filterPopup.setOutsideTouchable( true );
            filterPopup.setTouchable( true );
            // A background drawable lets outside touches and the back key dismiss the popup on
            // older platform versions.
            filterPopup.setBackgroundDrawable( new ColorDrawable( 0 ) );
            // This runs on every kind of dismissal, including outside touches, so the dimmed
            // window always goes back to full alpha.
            filterPopup.setOnDismissListener( new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupShowing = false;
                    setWindowAlpha( 1.0f );
                }
            } );
            pendingOption  = popupView.findViewById( R.id.pending_option );
            doneOption     = popupView.findViewById( R.id.done_option );

            // The current filter shows in #333333 and the other option in #9A9A9A.
            if( "待办".equals( filterText.getText()  ) ){
                pendingOption.setTextColor( Color.parseColor( "#333333" ) );
                doneOption.setTextColor( Color.parseColor( "#9A9A9A" ) );
            }
            else{
                pendingOption.setTextColor( Color.parseColor( "#9A9A9A" ) );
                doneOption.setTextColor( Color.parseColor( "#333333" ) );
            }

            pendingOption.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the label changes; no request is sent until the next search submit.
                    filterText.setText( "待办" );
                    filterPopup.dismiss();
                    popupShowing = false;
                }
            } );

            doneOption.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    filterText.setText( "已办" );
                    filterPopup.dismiss();
                    popupShowing = false;
                }
            } );

            setWindowAlpha( 0.7f );
            // Drops the popup below the filter label, 15 pixels down.
            filterPopup.showAsDropDown( filterText, 0, 15 );
            popupShowing = true;

        }else if( popupShowing ){
            filterPopup.dismiss();
            popupShowing = false;
        }else if( !popupShowing ){

            if( "待办".equals( filterText.getText()  ) ){
                pendingOption.setTextColor( Color.parseColor( "#333333" ) );
                doneOption.setTextColor( Color.parseColor( "#9A9A9A" ) );
            }
            else{
                pendingOption.setTextColor( Color.parseColor( "#9A9A9A" ) );
                doneOption.setTextColor( Color.parseColor( "#333333" ) );
            }
            filterPopup.showAsDropDown( filterText, 0, 15 );
            setWindowAlpha( 0.7f );
            popupShowing = true;
        }
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.quality_dif_listview, null);
        initViews();
        return rootView;
    }

    public void setOrderType(String text) {
        this.orderType = text;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            case R.id.quality_dif_nav_left:
                activity.finish();
                break;
            case R.id.quality_dif_nav_filter_icon:
            case R.id.quality_dif_nav_filter_text:
                toggleFilterPopup();
                break;
            default:
                break;
        }
    }

    public void setPresenter(SummaryPresenter2 presenter) {
        this.presenter = presenter;
    }

    public void setWindowAlpha(float alpha){
        // Dims or restores the whole activity window behind the popup; 0.7 while it is shown and
        // 1.0 on dismiss.
        WindowManager.LayoutParams lp = ((QualityDifSearchActivity)context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((QualityDifSearchActivity)context).getWindow().setAttributes( lp );
    }

    @Override
    public void showShareResult(String data) throws JSONException {
        // The loading dialog is dismissed before the code is checked, so it closes on every
        // outcome.
        LoadingDialog.dismissLoading();
        JSONObject response =new JSONObject(data);
        // The payload sits encrypted in the "param" field. The decrypted JSON is parsed twice:
        // once to read "code", once through JsonHelper into QualityDifUnDoObj.
        String decrypted =CipherHolder.getInstance().decrypt(response.getString("param"));
        JSONObject result =new JSONObject(decrypted);
        if("0".equals(result.getString("code"))){
            QualityDifUnDoObj listData = JsonHelper.getInstance().fromJson(decrypted,QualityDifUnDoObj.class);
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility( View.GONE );
            if("0".equals( listType )){
                undoList.addAll( listData.getValue() );
                // Worked example: a list holding 10 rows that receives 10 more has size 20, so 20
                // - 10 + 1 = 11. The +1 accounts for the header row, so row 11 is index 10, the
                // first new item.
                scrollPosition = (undoList.size() - listData.getValue().size()) + 1;
            }else{
                doneList.addAll( listData.getValue() );
                scrollPosition = (doneList.size() - listData.getValue().size()) + 1;
            }

            // A fresh adapter over the whole accumulated list is set for each page. Because
            // setAdapter resets the scroll, the position is restored below.
            QualityOrderAdapter adapter =
                    new QualityOrderAdapter(context,"0".equals( listType )?undoList:doneList,listType.equals("0")?"undo":"yesdo",orderType);


            listView.onRefreshComplete();
            // A page of 10 or more may have a follow-up, so pulling from the end is enabled; a
            // page of 7, for example, is the last one and disables it.
            if( listData.getValue().size() >= 10 ){
                listView.setMode( PullToRefreshBase.Mode.PULL_FROM_END );
            }else{
                listView.setMode( PullToRefreshBase.Mode.DISABLED );
            }

            loading = false;
            listView.setAdapter( adapter );

            if( !loading ){
                // Puts the first row of the page just loaded at the top of the list.
                listView.getRefreshableView().setSelectionFromTop( scrollPosition,0 );
            }
        }else if ("50".equals( result.getString( "code" ) )){
            // Code "50": on a later page it ends paging; on page 1 it shows the empty layout while
            // the list stays hidden from the submit.
            if( pageIndex > 1 ){
                listView.onRefreshComplete();
                listView.setMode( PullToRefreshBase.Mode.DISABLED );
            }else{
                showEmpty();
            }
        }else{
            // Other codes lower pageIndex so the next pull asks for the same page again. A toast
            // appears only when CommonUtils.checkLoginError returns true for the code.
            if( pageIndex > 1 ){
                pageIndex--;
            }
            listView.onRefreshComplete();
            if( CommonUtils.checkLoginError( context,result.optString( "code" ) ) ){
                ToastUtils.showToast( context, CommonUtils.getErrorMessage(result.getString( "code" )) );
            }
        }
    }

    @Override
    public void showShareError(Throwable e) {
        LoadingDialog.dismissLoading();
        // Transport errors roll pageIndex back the same way as error codes.
        if( pageIndex > 1 ){
            pageIndex--;
        }
        listView.onRefreshComplete();
        ToastUtils.showErrorToast( context,e );
    }

    /**
     *  显示空界面
     */
    public void showEmpty(){
        // Also closes the loading dialog and ends any pull animation, so it can be called
        // directly.
        emptyLayout.setVisibility( View.VISIBLE );
        LoadingDialog.dismissLoading();
        listView.onRefreshComplete();
    }




}
