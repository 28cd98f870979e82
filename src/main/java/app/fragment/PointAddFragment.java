/*
 * Lists resources of one type page by page from an encrypted POST request and returns the tapped
 * row to the calling activity as a result. createContentView inflates the layout and reads the
 * arguments, and it must run before any load, because loadPage uses listView, emptyLayout and
 * type. loadData restarts at page one, and a pull from the list's end advances page and appends.
 * handleResponse decrypts each reply, adds rows to items and decides whether more pages can be
 * pulled. finishLoading and handleError end a load that brings no rows or fails.
 */
package app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnolio.R;
import com.belnolio.adapter.PointAddAdapter;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.InitializingActivity;
import com.belnolio.obj.skippingfiber.PointAdd;
import com.belnolio.obj.skippingfiber.PointAddItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PointAddFragment extends InitializingActivity{

    /**
     * Page sent with the next request: it starts at 1, a reset sets it back to 1, and it steps
     * back after a failed or rejected page so the next pull asks for that page again.
     */
    private int page = 1;
    private PullToRefreshListView listView;
    private View contentView;
    private String type;
    /**
     * Every row loaded since the last reset, across all pages; item clicks index into this list.
     */
    private List<PointAddItem> items = new ArrayList<PointAddItem>();
    private RelativeLayout emptyLayout;
    /**
     * Stays true from a reset until a page with rows arrives, and finishLoading shows the empty
     * layout only while it is true.
     */
    public boolean firstLoad = true;
    /**
     * List position of the first row of the latest page, used to scroll there after the adapter is
     * replaced.
     */
    private int newItemStart = 0;
    private String keyword = "";

    private void readArguments() {
        type = getArguments().getString("type");
        String orderType = getArguments().getString("orderId");
    }



    private void initViews() {
        emptyLayout = (RelativeLayout) ViewFinder.find(contentView, R.id.empty_view);
        listView = (PullToRefreshListView) ViewFinder.find(contentView, R.id.code_listView);


        listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Paging starts off; handleResponse turns on PULL_FROM_END only after a full page of 20
        // rows.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getLoadingLayoutProxy().setPullLabel(Html.fromHtml("<font color='#999999'>上拉刷新</font>"));
        listView.getLoadingLayoutProxy().setRefreshingLabel(Html.fromHtml("<font color='#999999'>正在载入...</font>"));
        listView.getLoadingLayoutProxy().setReleaseLabel(Html.fromHtml("<font color='#999999'>释放刷新...</font>"));

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page advances before the request, and loadPage(false) appends to the rows
                // already held.
                page++;
                loadPage(false);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // positions are offset by one for the list header
                if(items.size()>position-1 && items.get(position-1) != null) {
                    final PointAddItem item = items.get(position - 1);
                    Intent intent = new Intent();
                    intent.putExtra("resId", item.resId);
                    intent.putExtra("resName", item.resName);
                    intent.putExtra("address", item.address);
                    // The caller receives resId, resName and address under result code 128, and
                    // the host activity then closes.
                    activity.setResult(128, intent);
                    activity.finish();
                }

            }
        });
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        contentView= LayoutInflater.from(activity).inflate(R.layout.activity_point_add,null);

        // contentView must be inflated first, because initViews looks up its children in it.
        initViews();
        // type must be read before any loadPage call, since it goes into the request.
        readArguments();
        return contentView;
    }

    public void loadPage(final boolean reset){
        LoadingDialog.showLoadingDialog(activity, "");

        // A reset hides both the list and the empty layout. handleResponse shows the list again
        // once rows arrive, and finishLoading shows the empty layout because firstLoad is set
        // here.
        if(reset){
            this.listView.setVisibility(View.GONE);
            this.emptyLayout.setVisibility(View.GONE);
            page = 1;
            items.clear();
            firstLoad = true;
        }

        String phone = EncryptedPreferences.getInstance(activity).getString(CommonUtils.phoneNumberKey);
        String resType = this.type;  //类型
        String searchKey = this.keyword;
        // pagesize is fixed at 20, the count handleResponse compares against to decide whether
        // another page may exist.
        final String params = "usercode="+phone+"&resType="+resType+"&searchKey="+searchKey
                +"&page="+page+"&pagesize="+20;
        ApiRequest.postEncrypted(CommonUtils.fiberResListUrl, params, new StringCallback() {
            @Override
            public void onFailure(Throwable cause) {
                super.onFailure(cause);
                // Only a paging request steps back; a reset keeps page at 1. Example: the pull for
                // page 3 fails, page returns to 2, and the next pull asks for 3 again.
                if(!reset){
                    page--;
                }

                handleError(cause);
            }

            @Override
            public void onSuccess(String data) {
                // The dialog is dismissed before parsing. Exceptions from parsing or decryption
                // are printed and not passed on.
                LoadingDialog.dismissLoading();
                try {
                    handleResponse(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    public static PointAddFragment newInstance(String type, String orderId){
        PointAddFragment fragment = new PointAddFragment();
        Bundle args = new Bundle();
        args.putString("type",type);
        args.putString("orderId",orderId);
        fragment.setArguments(args);
        return fragment;
    }




    @Override
    public boolean loadData(boolean reset) {
        // The flag is not consulted; every call starts over from page one.
        loadPage(true);
        return false;
    }

    public void handleResponse(String result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);
        String encrypted = jsonObject.getString("param");

        // the payload is returned encrypted in "param"
        String decrypted = DesCipher.getInstance().decrypt(encrypted);

        JSONObject payload = new JSONObject(decrypted);
        if("0".equals(payload.getString("code"))){
            PointAdd point = InstanceHolder.getInstance().fromJson(decrypted, PointAdd.class);
            if(point == null)  return;
            List<PointAddItem> siteList = point.value;

            if(siteList==null || siteList.size()==0){
                this.finishLoading();

                return;
            }
            this.listView.setVisibility(View.VISIBLE);
           this.items.addAll(point.value);
            // The +1 skips the list header. Example: 20 rows held and 20 more arrive, so items
            // holds 40 and newItemStart = 40 - 20 + 1 = 21, the first new row.
            this.newItemStart = this.items.size()-point.value.size()+1;
            PointAddAdapter adapter = new PointAddAdapter(activity,this.items,this.type);
            this.listView.onRefreshComplete();
            // A full page of 20 rows keeps pulling enabled; a shorter page, say 7 rows, disables
            // it.
            if(point.value.size()>=20){
                this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }else{
                this.listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            this.firstLoad = false;
            // A new adapter over the whole items list replaces the old one, and the list is then
            // positioned at newItemStart.
            this.listView.setAdapter(adapter);
            if(!this.firstLoad){
                this.listView.getRefreshableView().setSelectionFromTop(newItemStart, 0);
            }

        }else if("50".equals(payload.getString("code"))){
            this.finishLoading();
        }else{
            // Any other code undoes a pull's page advance without going below 1, so the next pull
            // retries the same page.
            if(page > 1){
                page--;
            }
            this.listView.onRefreshComplete();
            // The mapped error toast is shown only when redirectOnAuthError returns true.
            if(CommonUtils.redirectOnAuthError(activity, payload.optString("code"))){
                ToastUtils.showToast(activity, CommonUtils.getErrorMessage(payload.getString("code")));
            }
        }

    }

    /**
     * Ends a load that brought no rows. It dismisses the dialog, shows the empty layout only if
     * nothing was shown since the last reset, and turns paging off.
     */
    public void finishLoading() {
        LoadingDialog.dismissLoading();
        if(this.firstLoad){
            this.emptyLayout.setVisibility(View.VISIBLE);
        }

        this.listView.onRefreshComplete();
        this.listView.setMode(PullToRefreshBase.Mode.DISABLED);

    }

    /**
     * Only stores the keyword. It is sent with the next loadPage call.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void initView() {

    }

    /**
     * Ends a failed request by dismissing the dialog, completing the pull indicator and showing
     * the error; onFailure has already rolled back the page.
     */
    public void handleError(Throwable cause) {
        LoadingDialog.dismissLoading();


        this.listView.onRefreshComplete();
        ToastUtils.showErrorToast(activity, cause);


    }
}
