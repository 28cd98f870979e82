/*
 * Loads a list of pending patrol plans and opens the chosen plan's point screen. initViews sets
 * the click handler and asks the presenter for the data, so setPresenter must be called before
 * createView. onResponse parses the reply into fields and posts a message to handler, which binds
 * the list or shows the server message. onError stores the throwable and posts an error message in
 * the same way.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belnolio.R;
import com.belnolio.activity.HightPressureDotActivity;
import com.belnolio.adapter.PatrolPlanAdapter;
import com.belnolio.common.AppUtils;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.HightPressureUnDoObj;

import java.util.ArrayList;

import org.json.JSONObject;

import app.callback.RequestView;
import app.presenter.StreamPresenter;

public class HightPressureUnDoPage extends BaseMessageView implements RequestView {
    private StreamPresenter presenter;
    private View rootView;
    private ListView listView;
    private PatrolPlanAdapter adapter;
    private ArrayList<HightPressureUnDoObj.Data> dataList = new ArrayList<>();
    private String status;
    private String message;
    private Activity activity;
    private Throwable error;

    public HightPressureUnDoPage(Context context) {
        super(context);
        activity = (Activity) context;
    }

    /**
     * A Handler built without a Looper uses the looper of the thread that creates the page, so
     * list and toast updates posted from onResponse and onError run there. Message 0 binds the
     * list, 1 shows the server's message, and 2 shows the stored error.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // A new adapter is made for each successful reply; dataList keeps items from
                    // earlier replies.
                    adapter = new PatrolPlanAdapter(context, dataList);
                    listView.setAdapter(adapter);
                    break;
                case 1:
                    ToastUtils.showToast(activity, message);
                    break;
                case 2:
                    ToastUtils.showErrorToast(context, error);
                    break;
            }
        }
    };

    private void initViews() {
        listView = (ListView) AppUtils.ViewFinder.findView(rootView, R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The clicked position indexes dataList, and that plan's id is sent as "planid".
                intent.putExtra("planid", dataList.get(position).getId());
                intent.setClass(context, HightPressureDotActivity.class);
                activity.startActivity(intent);
            }
        });


        // Data is requested as soon as the views are set up, through the presenter given to
        // setPresenter.
        presenter.fetchWaitWork();

    }


    @Override
    public void onError(Throwable e) {
        error = e;
        handler.sendEmptyMessageDelayed(2, 0);
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(2131427427, null);
        initViews();
        return rootView;
    }

    @Override
    public void onResponse(okhttp3.Response response) throws Exception {
        LoadingDialog.dismissLoading();
        // The body can be read only once, so the same text is reused for the Gson-style parse
        // below. Both "status" and "msg" must be present, or getString throws to the caller.
        String res = response.body().string();
        JSONObject object = new JSONObject(res);
        // 缺少 data 字段时返回空字符串
        object.optString("data");

        status = object.getString("status");
        message = object.getString("msg");
        // Status "0" means success; any other status shows the server's msg as a toast.
        if ("0".equals(status)) {
            HightPressureUnDoObj obj = AppUtils.InstanceHolder.getInstance().fromJson(res, HightPressureUnDoObj.class);
            dataList.addAll(obj.getData());
            handler.sendEmptyMessageDelayed(0, 0);

        } else {
            handler.sendEmptyMessageDelayed(1, 0);
        }
    }

    public void setPresenter(StreamPresenter presenter) {
        this.presenter = presenter;
    }
}
