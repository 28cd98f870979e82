/*
 * Shows the read-only details of one resource task. The title comes from the Bundle, and
 * createView asks the presenter for the task list, using the phone number from encrypted
 * preferences and the order, resource and item ids from the Bundle. showTasks decrypts the reply,
 * maps it to task values and inflates one row per value into a vertical container. bindItem fills
 * each row according to its component type, reveals only the matching section and records the row
 * and its holder in two parallel lists. setPresenter must be called before createView, which
 * starts the load.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.WorkLogDetailView;
import app.presenter.TaskListPresenter;

import com.belnolio.R;
import com.belnolio.activity.PictureShowActivity;
import com.belnolio.adapter.PicGridAdapter2;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.util.InstanceHolder;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.obj.AnciResourceTaskObj;
import com.belnolio.obj.pic.PicInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceTaskView extends BaseMessageView implements WorkLogDetailView {
    private View rootView;
    private TextView titleText;

    private LinearLayout itemContainer;

    /**
     * Index of the next row. It serves both as the row view's id and as its insertion position in
     * itemContainer, so rows keep the order of values.
     */
    private int itemCount = 0;

    /**
     * Filled in step by bindItem, so holders.get(i) belongs to itemViews.get(i).
     */
    private List<View> itemViews;
    private List<TaskItemHolder> holders;

    /**
     * Accumulates every value received by showTasks.
     */
    List<AnciResourceTaskObj.ValueBean> values = new ArrayList<>();

    private EncryptedPreferences userPrefs;

    Bundle args;

    private Activity activity;

    private TaskListPresenter presenter;

    /**
     * The context must be an Activity: the cast throws ClassCastException otherwise, and the
     * Activity is needed later to inflate rows and start the picture viewer.
     */
    public ResourceTaskView(Context context, Bundle args) {
        super(context);

        userPrefs = new EncryptedPreferences(this.context);

        this.args = args;
        activity = (Activity) this.context;
    }

    /**
     * 加载执行情况列表
     */
    private void loadTasks() {
        // The first argument names the list action for the presenter. The ids come from the Bundle
        // keys orderid, resid and itemid, and a missing key yields null.
        presenter.loadTaskList("xgxoneordertasklist", userPrefs.getString(CommonUtils.phoneNumberKey), args.getString("orderid"), args
                .getString("resid"), args.getString("itemid"));
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        titleText = (TextView) ViewFinder.findView(rootView, R.id.text_title);
        titleText.setText(args.getString("resourcename"));

        itemContainer = (LinearLayout) ViewFinder.findView(rootView, R.id.layout_item_container);

        itemViews = new ArrayList<>();
        holders = new ArrayList<>();
    }

    /**
     * initViews must run before loadTasks, because the reply handler adds rows to itemContainer
     * and to the lists created there.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_work_log_detail, null);

        initViews();
        loadTasks();

        return rootView;
    }

    @Override
    public void showTasks(String result) throws JSONException {
        // The dialog is closed first, so it goes away even when the parsing below throws
        // JSONException, which is passed on to the caller.
        LoadingDialog.dismissLoading();

        JSONObject jsonObject = new JSONObject(result);

        // The reply carries an encrypted string under "param"; only its decrypted text holds the
        // code and the values.
        String value = DesCipher.getInstance().decrypt(jsonObject.getString("param"));

        JSONObject obj = new JSONObject(value);

        if ("0".equals(obj.getString("code"))) {
            // The decrypted text is mapped to AnciResourceTaskObj, and its values are appended to
            // values.
            AnciResourceTaskObj taskObj = InstanceHolder.getInstance().fromJson(value, AnciResourceTaskObj.class);

            values.addAll(taskObj.getValue());

            // The loop walks the whole values list and gives each row the id and position
            // itemCount. With three values, the rows get ids 0, 1 and 2 and are added at indexes
            // 0, 1 and 2.
            for (int i = 0; i < values.size(); i++) {
                View itemView = View.inflate(activity, R.layout.item_task_info, null);
                itemView.setId(itemCount);

                itemContainer.addView(itemView, itemCount);

                bindItem(itemView, itemCount, values.get(i));

                itemCount++;
            }
        } else {
            // For any other code, a toast with the mapped message appears only when
            // redirectOnAuthError returns true.
            if (CommonUtils.redirectOnAuthError(context, obj.optString("code"))) {
                ToastUtils.showToast(context, CommonUtils.getErrorMessage(obj.getString("code")));
            }
        }
    }

    @Override
    public void onError(Throwable error) {
        // Shows the error as a toast; rows already added stay in place.
        ToastUtils.showErrorToast(context, error);
    }

    public void setPresenter(TaskListPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Holds the views of one row together with the bean it shows and its id. Each row has six
     * sections (date, text, file, number, choice and upload), and bindItem shows at most one of
     * them.
     */
    public class TaskItemHolder {
        /**
         * id
         */
        private int id;
        /**
         * bean
         */
        private AnciResourceTaskObj.ValueBean bean;

        /**
         * 日期布局
         */
        private LinearLayout dateLayout;
        /**
         * 日期标签
         */
        private TextView dateLabel;
        /**
         * 日期值
         */
        private TextView dateValue;

        /**
         * 扩展布局
         */
        private LinearLayout extraLayout;

        /**
         * 文本布局
         */
        private LinearLayout textLayout;
        /**
         * 文本标签
         */
        private TextView textLabel;
        /**
         * 文本输入
         */
        private EditText textInput;

        /**
         * 文件布局
         */
        private LinearLayout fileLayout;
        /**
         * 文件标签
         */
        private TextView fileLabel;

        /**
         * 图片网格
         */
        private GridView pictureGrid;
        /**
         * 图片适配器
         */
        private PicGridAdapter2 pictureAdapter;
        /**
         * 图片列表
         */
        private List<PicInfo> pictures;

        /**
         * 区域提示
         */
        private TextView fileHint;

        /**
         * 数字布局
         */
        private LinearLayout numberLayout;
        /**
         * 数字标签
         */
        private TextView numberLabel;
        /**
         * 数字输入
         */
        private EditText numberInput;

        /**
         * 选项布局
         */
        private LinearLayout choiceLayout;
        /**
         * 选项标签
         */
        private TextView choiceLabel;
        /**
         * 选项值
         */
        private TextView choiceValue;

        /**
         * 选项扩展布局
         */
        private LinearLayout choiceExtra;

        /**
         * 上传布局
         */
        private LinearLayout uploadLayout;
        /**
         * 上传标签
         */
        private TextView uploadLabel;
        /**
         * 上传链接
         */
        private TextView uploadAction;
        /**
         * 上传提示
         */
        private TextView uploadHint;

        /**
         * Creates the pictures list here so the file case in bindItem can append to it straight
         * away.
         */
        public TaskItemHolder() {
            pictures = new ArrayList<>();

            List<View> extraViews = new ArrayList<>();
            List<TaskItemHolder> extraHolders = new ArrayList<>();
        }
    }

    /**
     * Looks up every section of the row, hides all six, then reveals the one named by
     * getComponentType. A type outside the six cases leaves the row with no visible section, and a
     * null type throws NullPointerException from the string switch.
     */
    private void bindItem(View itemView, int index, final AnciResourceTaskObj.ValueBean bean) {
        final TaskItemHolder holder = new TaskItemHolder();

        holder.id = itemView.getId();
        holder.bean = bean;

        // 日期
        holder.dateLayout = (LinearLayout) ViewFinder.findView(itemView, R.id.layout_date);
        holder.dateLabel = (TextView) ViewFinder.findView(itemView, R.id.text_date_label);
        holder.dateValue = (TextView) ViewFinder.findView(itemView, R.id.text_date_value);

        // 扩展
        holder.extraLayout = (LinearLayout) ViewFinder.findView(itemView, R.id.layout_extra);

        // 输入
        holder.textLayout = (LinearLayout) ViewFinder.findView(itemView, R.id.layout_text);
        holder.textLabel = (TextView) ViewFinder.findView(itemView, R.id.text_text_label);
        holder.textInput = (EditText) ViewFinder.findView(itemView, R.id.edit_text_input);

        // 图片
        holder.fileLayout = (LinearLayout) ViewFinder.findView(itemView, R.id.layout_file);
        holder.fileLabel = (TextView) ViewFinder.findView(itemView, R.id.text_file_label);
        holder.fileHint = (TextView) ViewFinder.findView(itemView, R.id.text_file_hint);
        holder.pictureGrid = (GridView) ViewFinder.findView(itemView, R.id.grid_pictures);

        // 数字
        holder.numberLayout = (LinearLayout) ViewFinder.findView(itemView, R.id.layout_number);
        holder.numberLabel = (TextView) ViewFinder.findView(itemView, R.id.text_number_label);
        holder.numberInput = (EditText) ViewFinder.findView(itemView, R.id.edit_number_input);

        // 选项
        holder.choiceLayout = (LinearLayout) ViewFinder.findView(itemView, R.id.layout_choice);
        holder.choiceLabel = (TextView) ViewFinder.findView(itemView, R.id.text_choice_label);
        holder.choiceValue = (TextView) ViewFinder.findView(itemView, R.id.text_choice_value);

        holder.choiceExtra = (LinearLayout) ViewFinder.findView(itemView, R.id.layout_choice_extra);

        // 上传
        holder.uploadLayout = (LinearLayout) ViewFinder.findView(itemView, R.id.layout_upload);
        holder.uploadLabel = (TextView) ViewFinder.findView(itemView, R.id.text_upload_label);
        holder.uploadAction = (TextView) ViewFinder.findView(itemView, R.id.text_upload_action);
        holder.uploadHint = (TextView) ViewFinder.findView(itemView, R.id.text_upload_hint);

        holder.dateLayout.setVisibility(View.GONE);
        holder.textLayout.setVisibility(View.GONE);
        holder.fileLayout.setVisibility(View.GONE);
        holder.numberLayout.setVisibility(View.GONE);
        holder.choiceLayout.setVisibility(View.GONE);
        holder.uploadLayout.setVisibility(View.GONE);

        switch (holder.bean.getComponentType()) {
            case "date":
                holder.dateLayout.setVisibility(View.VISIBLE);

                holder.dateLabel.setText(bean.getPropertyCn());
                holder.dateValue.setText(bean.getDefaultValue());

                // Disabled so the default value is shown but cannot be changed; the text and
                // number cases do the same.
                holder.dateValue.setEnabled(false);

                break;
            case "text":
                holder.textLayout.setVisibility(View.VISIBLE);

                holder.textLabel.setText(bean.getPropertyCn());
                holder.textInput.setText(bean.getDefaultValue());

                holder.textInput.setEnabled(false);

                break;
            case "file":
                holder.fileLayout.setVisibility(View.VISIBLE);

                holder.fileLabel.setText(bean.getPropertyCn());
                holder.fileHint.setVisibility(View.GONE);

                // Each file id becomes a picture URL by being appended to fileUrlPrefix.
                for (int i = 0; i < bean.getParameter().getFileids().size(); i++) {
                    PicInfo info = new PicInfo();
                    info.imagePath = CommonUtils.fileUrlPrefix + bean.getParameter().getFileids().get(i).getId();
                    holder.pictures.add(info);
                }

                // 初始化自定义网格适配器进行填充
                holder.pictureAdapter = new PicGridAdapter2(activity, holder.pictures);

                // The adapter is created only for file rows; pictureAdapter stays null for every
                // other type.
                holder.pictureGrid.setAdapter(holder.pictureAdapter);
                holder.pictureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int index, long l) {
                        // A tap on the last grid position only clears the selector highlight and
                        // opens nothing. Any other position opens PictureShowActivity with that
                        // picture's URL under "pictureUri". For example, with a count of 4,
                        // positions 0 to 2 open pictures.
                        if (index == parent.getCount() - 1) {
                            // 最后一个
                            holder.pictureGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

                            return;
                        }

                        Intent intent = new Intent(activity, PictureShowActivity.class);
                        intent.putExtra("pictureUri", holder.pictures.get(index).imagePath);

                        activity.startActivity(intent);
                    }
                });

                break;
            case "number":
                holder.numberLayout.setVisibility(View.VISIBLE);

                holder.numberLabel.setText(bean.getPropertyCn());
                holder.numberInput.setText(bean.getDefaultValue());

                holder.numberInput.setEnabled(false);

                break;
            case "choice":
                holder.choiceLayout.setVisibility(View.VISIBLE);

                holder.choiceLabel.setText(bean.getPropertyCn());
                // Shows the name of the parameter's default choice rather than getDefaultValue,
                // and keeps the extra choice area hidden.
                holder.choiceValue.setText(bean.getParameter().getDefaultvalue().getName());

                holder.choiceExtra.setVisibility(View.GONE);

                break;
            case "upload":
                holder.uploadLayout.setVisibility(View.VISIBLE);

                holder.uploadLabel.setText(bean.getPropertyCn());

                // Underlines the action text so it reads as a link.
                holder.uploadAction.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                holder.uploadHint.setVisibility(View.GONE);

                // The action and the hint both answer taps with the same toast, which says
                // resource replies are allowed only in the 'receipt' state; nothing is uploaded
                // from this row.
                holder.uploadAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtils.showToast(activity, "只有在‘回单’状态才能进行资源回复");
                    }
                });

                holder.uploadHint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtils.showToast(activity, "只有在‘回单’状态才能进行资源回复");
                    }
                });

                break;
        }

        // Appended together so holders and itemViews stay index-aligned with the rows.
        holders.add(holder);
        itemViews.add(itemView);
    }
}
