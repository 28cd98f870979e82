/*
 * Renders a rectification form as a RecyclerView list and submits it: one jump-count row, a remark
 * row with a submit button, photo tiles, add-photo tiles (type 4) and footer rows (type 2) that
 * split photos into before and after groups. The TextWatchers in the holders write typed text back
 * into the shared items list, using the index tag set during binding. The submit button gathers
 * the items, posts the encrypted form, then uploads each new local photo. imgUrlList and count
 * track those uploads, and once every upload succeeds returnResult packs the items into the
 * Activity result and the host Activity finishes.
 */
package com.belnolio.adapter;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import android.graphics.drawable.Drawable;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.activity.PictureShowActivity;
import com.belnolio.activity.SelectPhotoWindow;
import com.belnolio.application.YddwApplication;
import com.belnolio.common.AppUtils;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.PermissionHelper;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.DesCipher;
import com.belnolio.common.http.StringCallback;
import com.belnolio.obj.QualityDifPhotoObj;
import com.belnolio.obj.pic.PicInfo;
import com.belnolio.obj.skippingfiber.Pic;
import com.belnolio.obj.skippingfiber.Pics;
import com.belnolio.obj.skippingfiber.RecyleViewItem;
import com.belnolio.obj.skippingfiber.Submit;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its view types, as used across the class: 0 is the jump-count row, 1 a photo, 2 a footer, 3 the
 * remark row with the add button, and 4 an add-photo tile. The context must be an Activity, and a
 * BaseActivity for add tiles, because both are cast directly.
 */
public class SkippingFiberAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * The adapter's own copy of the rows; replaceItems clears and refills it rather than keeping
     * the caller's list.
     */
    private ArrayList<RecyleViewItem> items = new ArrayList<>();

    /**
     * Set to the most recently bound jump and remark holders; returnResult reads their EditTexts,
     * so both rows must have been bound before a submit completes.
     */
    private JumpNumViewHolder jumpHolder;
    private RemarkViewHolder remarkHolder;

    String orderNum;
    String orderId;
    String detailId;
    String resId;
    String resName;
    private String mode;
    private String checkFlag;
    private String itemId;
    /**
     * Sent back as "position" in the result Intent; the onBindViewHolder parameter of the same
     * name shadows it inside that method.
     */
    private int position;
    /**
     * New local photos queued for upload by the current submit; submitRectify clears both fields
     * first, and count rises once per successful upload.
     */
    List<QualityDifPhotoObj> imgUrlList = new ArrayList<>();
    private int count = 0;

    /**
     * Filled from outside the adapter and returned as the "delPics" extra by returnResult.
     */
    public List<Pic> delPhotoList = new ArrayList<>();

    public SkippingFiberAdapter(Context context, ArrayList<RecyleViewItem> item, String mode, String orderId, String detailId, String orderNum, String resId, String resName, String itemId, int position, String checkFlag, OnDeleteListener listener) {
        this.context = context;
        this.mode = mode;
        this.orderId = orderId;
        this.detailId = detailId;
        this.orderNum = orderNum;
        this.resId = resId;
        this.resName = resName;
        this.deleteListener = listener;

        this.itemId = itemId;
        this.position = position;
        this.checkFlag = checkFlag;

        inflater = LayoutInflater.from(this.context);

        replaceItems(item);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's stored type field is used directly as the view type, so it must be one of the
        // values handled in onCreateViewHolder.
        return items.get(position).type;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {

        RecyleViewItem item = items.get(position);

        int itemType = getItemViewType(position);
        if (1 == itemType || 4 == itemType) {
            PhotoViewHolder holder = (PhotoViewHolder) rawHolder;
            // Position, type and before/after flag are stored on the image so the shared
            // itemClickListener can tell which row was tapped without a per-holder listener.
            holder.photoView.setTag(R.id.tag_index, position);
            holder.photoView.setTag(R.id.tag_type, itemType);
            holder.photoView.setTag(R.id.tag_isbefore, item.isbefore);
            holder.deleteBtn.setTag(R.id.tag_index, position);

            if (4 == itemType) {
                // Add tiles always show the bundled camera icon instead of a loaded photo.
                RequestBuilder<Drawable> request = Glide.with(context).load(Integer.valueOf(R.drawable.camera_toupai01));
                request.centerCrop();
                request.dontAnimate();
                request.into(holder.photoView);
            } else {
                // Photo tiles load from a server URL or a local path, as chosen by buildPhotoUrl.
                String url = buildPhotoUrl(item);
                RequestBuilder<Drawable> request = CommonUtils2.glideRequestOriginal(context, url);
                request.placeholder(R.drawable.default_loading);
                request.into(holder.photoView);
            }
        } else if (0 == itemType) {
            jumpHolder = (JumpNumViewHolder) rawHolder;

            // The index tag is set before setText because setText fires the TextWatcher; with the
            // tag in place the write-back lands on this row and not on the holder's previous row.
            jumpHolder.jumpNumInput.setTag(R.id.tag_index, position);

            jumpHolder.nameView.setText(item.resName);
            jumpHolder.jumpNumInput.setText(CommonUtils2.nullToEmpty(item.jumpNum));
            // The jump-count block is only ever hidden here; when mode is "2" or checkFlag is "1"
            // the row stays in the list but shows nothing.
            if ("2".equals(mode) || "1".equals(checkFlag)) {
                jumpHolder.container.setVisibility(View.GONE);
            }
        } else if (3 == itemType) {
            remarkHolder = (RemarkViewHolder) rawHolder;

            remarkHolder.remarkInput.setTag(R.id.tag_index, position);
            remarkHolder.remarkInput.setText(CommonUtils2.nullToEmpty(items.get(position).remark));

            // In mode "2" the submit button is hidden, and the remark field is made unfocusable in
            // RemarkViewHolder.
            if ("2".equals(mode)) {
                remarkHolder.addButton.setVisibility(View.GONE);
            } else {
                remarkHolder.addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Drops repeated taps within the throttle window so one press cannot start
                        // two submits.
                        if (CommonUtils.isThrottledHalfSecond()) {
                            return;
                        }

                        // before and after stay true only while no type-1 photo has been seen in
                        // that group; isBefore switches to the after group at the first footer.
                        boolean before = true, after = true;

                        boolean isBefore = true;

                        List<PicInfo> prePhotoList = new ArrayList<>();
                        List<PicInfo> afterPhotoList = new ArrayList<>();

                        String jumpNum = "";
                        String remark = "";

                        //取RecycleViewer中的参数
                        for (int i = 0; i < items.size(); i++) {
                            RecyleViewItem item = items.get(i);

                            if (1 == item.type) {
                                if (isBefore) {
                                    if (item.picInfo != null) {
                                        if (!CommonUtils2.isNullOrEmpty(item.picInfo.imagePath) && !item.isupload) {
                                            prePhotoList.add(item.picInfo);
                                        }
                                    }
                                    before = false;
                                } else {
                                    if (item.picInfo != null) {
                                        if (!CommonUtils2.isNullOrEmpty(item.picInfo.imagePath) && !item.isupload) {
                                            afterPhotoList.add(item.picInfo);
                                        }
                                    }
                                    after = false;
                                }
                            } else if (2 == item.type) {
                                isBefore = false;
                            } else if (0 == item.type) {
                                jumpNum = item.jumpNum;
                            } else if (3 == item.type) {
                                remark = item.remark;
                            }
                        }


                        // The jump count is required only when checkFlag is "0"; the remark check
                        // comes later, inside submitRectify.
                        if ("0".equals(checkFlag) && CommonUtils2.isNullOrEmpty(jumpNum)) {
                            DialogUtils.showSingleButtonDialog(context, "您有跳纤条数未填写！", 2, "提示", null);
                            return;
                        }


                        submitRectify(jumpNum, remark, prePhotoList, afterPhotoList, before, after, position);


                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Photo and add tiles share one layout; the viewType passed in lets PhotoViewHolder hide
        // the delete icon on add tiles.
        if (1 == viewType || 4 == viewType) {
            View v = inflater.inflate(R.layout.photo_item_layout, viewGroup, false);
            viewHolder = new PhotoViewHolder(v, viewType);
        } else if (0 == viewType) {
            View v = inflater.inflate(R.layout.jump_item_layout, viewGroup, false);
            viewHolder = new JumpNumViewHolder(v);
        } else if (2 == viewType) {
            View v = inflater.inflate(R.layout.footer_item_layout, viewGroup, false);
            viewHolder = new FooterViewHolder(v);
        } else if (3 == viewType) {
            View v = inflater.inflate(R.layout.rectify_remark_layout, viewGroup, false);
            viewHolder = new RemarkViewHolder(v);
        } else {
            // An unhandled type yields no holder, so items must only carry the types listed above.
            return null;
        }

        return viewHolder;
    }


    /** 返回信息 */
    private void returnResult(String id, String sideId, String status, String creator, String createTime) {

        Intent hasDoneData = new Intent();

        hasDoneData.putExtra("orderNum", orderNum);
        hasDoneData.putExtra("id", id);
        hasDoneData.putExtra("sideId", sideId);
        hasDoneData.putExtra("status", status);
        hasDoneData.putExtra("position", position);
        hasDoneData.putExtra("jumpNum", jumpHolder.jumpNumInput.getText().toString());

        Pics prePhotosList = new Pics();
        prePhotosList.pics = new ArrayList<>();

        Pics afterPhotosList = new Pics();
        afterPhotosList.pics = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            // Only real picture rows count: add tiles (isadd) and rows with ispic false are
            // skipped, and isbefore "0" or "1" chooses the list, so any other value drops the
            // photo.
            if (!items.get(i).isadd && items.get(i).ispic) {
                if ("0".equals(items.get(i).isbefore)) {
                    // A row without picInfo already holds a server Pic and is passed as is; a
                    // local photo gets a new Pic with isUrl true whose url is the local image
                    // path.
                    if (items.get(i).picInfo == null) {
                        prePhotosList.pics.add(items.get(i).pic);
                    } else {
                        Pic pic = new Pic();
                        pic.isUrl = true;
                        pic.url = items.get(i).picInfo.imagePath;
                        pic.picInfo = items.get(i).picInfo;
                        prePhotosList.pics.add(pic);
                    }

                } else if ("1".equals(items.get(i).isbefore)) {
                    if (items.get(i).picInfo == null) {
                        afterPhotosList.pics.add(items.get(i).pic);
                    } else {

                        Pic pic1 = new Pic();
                        pic1.isUrl = true;
                        pic1.url = items.get(i).picInfo.imagePath;
                        pic1.picInfo = items.get(i).picInfo;
                        afterPhotosList.pics.add(pic1);
                    }
                }
            }
        }

        hasDoneData.putExtra("creator", creator);
        hasDoneData.putExtra("createTime", createTime);

        hasDoneData.putExtra("prePhotosList", prePhotosList);
        hasDoneData.putExtra("afterPhotosList", afterPhotosList);

        hasDoneData.putExtra("remark", remarkHolder.remarkInput.getText().toString());

        Pics baseData = new Pics();
        baseData.pics = delPhotoList;

        hasDoneData.putExtra("delPics", baseData);
        ((Activity) context).setResult(127, hasDoneData);
    }

    /**
     * A row with a server Pic gets a request URL for the file service; otherwise the local
     * imagePath is returned, so picInfo must be non-null whenever pic is null.
     */
    private String buildPhotoUrl(RecyleViewItem item) {
        String url;
        if (item.pic != null) {
            {
                String invokeUrl = item.pic.url;
                // Drops one leading slash because the URL is joined after "nbspweb/"; for example
                // "/file/get" becomes baseUrl + "nbspweb/file/get?param=...".
                if (invokeUrl != null && invokeUrl.startsWith("/")) {
                    invokeUrl = invokeUrl.substring(1);
                }

                // The query holds the user code, file id, a millisecond timestamp, app version and
                // a random request value, and is DES-encrypted as a whole.
                String imagePara = "cmd=getFile&usercode=" + EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey) + "&imageId=" + item.pic.fileId;
                imagePara += "&timestamp=" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date()) +
                        "&versioncode=" + CommonUtils.getVersionName(YddwApplication.getAppContext()) +
                        "&requestrandom=" + ApiRequest.generateRequestRandom();

                // The "+" in the encrypted text is escaped as %2B because an unescaped plus in a
                // query string is read as a space.
                String urlStr = CommonUtils.baseUrl + "nbspweb/"
                        + invokeUrl + "?param="
                        + DesCipher.getInstance().encrypt(imagePara).replace("+", "%2B");

                url = urlStr;
            }
        } else {
            url = item.picInfo.imagePath;
        }

        return url;
    }


    private OnDeleteListener deleteListener;
    /**
     * Shared by the image and delete icon of every photo holder; the view id tells them apart and
     * the tags set in onBindViewHolder say which row was tapped.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            final int index = (int) view.getTag(R.id.tag_index);

            if (R.id.photo_image_id == id) {

                int type = (int) view.getTag(R.id.tag_type);
                String isBefore = (String) view.getTag(R.id.tag_isbefore);
                // A photo tile opens the full-size viewer on the same URL the thumbnail used;
                // anything else reaching here is an add tile.
                if (1 == type) {
                    Intent intent = new Intent(context, PictureShowActivity.class);
                    intent.putExtra("pictureUri", buildPhotoUrl(items.get(index)));
                    context.startActivity(intent);
                } else {
                    ((BaseActivity) context).checkAndLoad(Manifest.permission.CAMERA, new PermissionHelper.RequestCallback() {

                        @Override
                        public void onGranted() {
                            ((BaseActivity) context).checkAndLoad(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionHelper.RequestCallback() {
                                @Override
                                public void onGranted() {
                                    // The row index and before/after flag go to the picker, which
                                    // is started for result with request code 1 so the host
                                    // Activity receives the chosen photo.
                                    Intent intent = new Intent(context, SelectPhotoWindow.class);
                                    intent.putExtra("adapterindex", index);
                                    intent.putExtra("isbefore", isBefore);
                                    ((Activity) context).startActivityForResult(intent, 1);
                                }

                                @Override
                                public void onDenied(List<String> deniedList) {
                                }
                            });
                        }

                        @Override
                        public void onDenied(List<String> deniedList) {

                        }
                    });
                }
            } else if (R.id.photo_delete_id == id) {
                // Deletion is left to the listener after confirmation; the adapter does not remove
                // the row itself.
                DialogUtils.showDefaultCancelDialog(context, "是否确定删除此照片？", 5, null, new AppUtils.DialogCallback() {

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        if (deleteListener != null) {
                            deleteListener.onDelete(index);
                        }
                    }

                });
            }
        }
    };

    /**
     * Does not call any notify method; callers must refresh the view after replacing rows.
     */
    public void replaceItems(ArrayList<RecyleViewItem> rectifyItems) {
        items.clear();
        items.addAll(rectifyItems);
    }

    /**
     * Called with the adapter position of the photo whose delete was confirmed.
     */
    public interface OnDeleteListener {
        void onDelete(int index);
    }

    /**
     * 提交整改内容
     */
    private void submitRectify(String jumpNum, String remark, List<PicInfo> prePhotoList, List<PicInfo> afterPhotoList, boolean isBeforeHasPhoto, boolean isAfterHasPhoto, int mPosition) {
        if (CommonUtils2.isNullOrEmpty(remark)) {
            DialogUtils.showSingleButtonDialog(context, "您有说明未填写！", 2, "提示", null);
            return;
        }

        // Resetting the queue and counter here keeps a second submit from counting uploads left
        // over from the first.
        imgUrlList.clear();
        count = 0;

        for (int i = 0; i < prePhotoList.size(); i++) {
            QualityDifPhotoObj photoObj = new QualityDifPhotoObj();
            photoObj.setId("");
            photoObj.setType("1006");
            photoObj.setUrl(prePhotoList.get(i).imagePath);
            photoObj.picInfo = prePhotoList.get(i);
            imgUrlList.add(photoObj);
        }


        for (int i = 0; i < afterPhotoList.size(); i++) {
            QualityDifPhotoObj photoObj = new QualityDifPhotoObj();
            photoObj.setId("");
            photoObj.setType("1007");
            photoObj.setUrl(afterPhotoList.get(i).imagePath);
            photoObj.picInfo = afterPhotoList.get(i);
            imgUrlList.add(photoObj);
        }


        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("usercode=").append(EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey));

        // When orderNum is "0" or "99999", itemId is sent as is, even if empty; for any other
        // order an empty itemId is replaced by a newly generated random id.
        if ("0".equals(orderNum) || "99999".equals(orderNum)) {
            strBuilder.append("&id=").append(itemId);
        } else {
            if (CommonUtils2.isNullOrEmpty(itemId)) {
                strBuilder.append("&id=").append(ApiRequest.generateRequestRandom());
            } else {
                strBuilder.append("&id=").append(itemId);
            }
        }

        strBuilder.append("&orderId=").append(orderId)
                .append("&detailId=").append(detailId)
                .append("&orderNum=").append(orderNum)
                .append("&resId=").append(resId)
                .append("&resName=").append(resName)
                .append("&remark=").append(remark)
                .append("&jumpNum=").append(jumpNum);

        // The loading dialog stays up through the save and any later uploads; every failure path
        // below dismisses it.
        LoadingDialog.showLoadingDialog(context, "");
        ApiRequest.postEncrypted(CommonUtils.fiberItemSaveUrl, strBuilder.toString(), new StringCallback() {

            @Override
            public void onFailure(Throwable t) {
                LoadingDialog.dismissLoading();
            }

            @Override
            public void onSuccess(String body) {

                try {
                    JSONObject json = new JSONObject(body);
                    // The reply carries its payload encrypted in "param"; it is decrypted and
                    // parsed twice, into Submit for the fields and into JSONObject for the raw
                    // error code.
                    String param = DesCipher.getInstance().decrypt(json.getString("param"));

                    Submit out = AppUtils.InstanceHolder.getInstance().fromJson(param, Submit.class);
                    JSONObject jsonParam = new JSONObject(param);

                    // Success needs code "0" and a value with non-empty id and sideId, since the
                    // uploads and the result depend on both.
                    if ("0".equals(out.code) && out.value != null && !CommonUtils2.isNullOrEmpty(out.value.id) && !CommonUtils2.isNullOrEmpty(out.value.sideId)) {


                        submitOrUpload(out.value.id, out.value.sideId, out.value.status, out.value.creator, out.value.createTime);
                    } else {
                        LoadingDialog.dismissLoading();
                        // The error toast is shown only when redirectOnAuthError returns true.
                        if (CommonUtils.redirectOnAuthError(context, jsonParam.optString("code"))) {
                            ToastUtils.showToast(context, CommonUtils.getErrorMessage(jsonParam.getString("code")));
                        }
                    }
                } catch (Exception ex) {
                    // A parse or decrypt error only closes the dialog, with no message shown.
                    LoadingDialog.dismissLoading();
                }
            }
        });
    }

    /**
     * With no photos queued, the result is set and the Activity finishes at once; otherwise one
     * upload per photo starts together and the last successful reply, counted in uploadPhoto,
     * finishes the submit.
     */
    private void submitOrUpload(String id, String sideId, String status, String creator, String createTime) {

        if (imgUrlList.size() == 0) {
            returnResult(id, sideId, status, creator, createTime);
            LoadingDialog.dismissLoading();
            ((Activity) context).finish();
        } else {

            for (int i = 0; i < imgUrlList.size(); i++) {


                uploadPhoto(imgUrlList.get(i).picInfo, id, EncryptedPreferences.getInstance(context).getString(CommonUtils.phoneNumberKey), imgUrlList.get(i).getType(), sideId, status, creator, createTime);
            }

        }


    }

    /**
     * Uploads one local image with its capture address, coordinates and time, tagged with the
     * saved record id and the 1006/1007 type so the server can link it to the record.
     */
    private void uploadPhoto(PicInfo info, String id, String userPhone, String type, String sideId, String status, String creator, String createTime) {

        File file = new File(info.imagePath);
        Map<String, String> params = new HashMap<>();
        params.put("filetype", "IMAGE");
        params.put("address", info.completeAddress);
        params.put("lon", info.completeLon);
        params.put("lat", info.completeLat);
        params.put("createTime", info.completeTime);

//        1006:整改前
//        1007:整改后
        String interfaceMainType = type;


        params.put("interfaceMainType", interfaceMainType);
        params.put("id", id);
        params.put("markid", "");
        params.put("usercode", userPhone);
        params.put("uploadFileName", file.getName());

        // The file is sent as multipart field "file" together with the params map.
        ApiRequest.uploadFile(CommonUtils.fileUploadUrl2, "file", file, params, new StringCallback() {

            @Override
            public void onFailure(Throwable t) {
                ToastUtils.showToast(context, "图片上传失败");
                LoadingDialog.dismissLoading();
            }

            @Override
            public void onSuccess(String body) {
                JSONObject json = null;
                try {
                    json = new JSONObject(body);
                    if ("0".equals(json.getString("code"))) {
                        // Replies may arrive in any order, so only the count matters: with three
                        // photos the third successful reply sets the result and finishes,
                        // whichever photo it was for.
                        count++;
                        if (count == imgUrlList.size()) {

                            returnResult(id, sideId, status, creator, createTime);
                            LoadingDialog.dismissLoading();
                            ToastUtils.showToast(context, "提交成功！");
                            ((Activity) context).finish();
                        }
                    } else {
                        // A non-zero code stops the dialog but not the other uploads already in
                        // flight.
                        LoadingDialog.dismissLoading();
                        if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
                            ToastUtils.showToast(context, "图片上传:" + CommonUtils.getErrorMessage(json.getString("code")));
                        }
                    }
                } catch (JSONException e) {
                    LoadingDialog.dismissLoading();
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Holds the jump-count row; text is written back only in mode "1", so in other modes edits
     * stay in the EditText and are read only by returnResult.
     */
    public class JumpNumViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        private TextView nameView;
        private EditText jumpNumInput;

        public JumpNumViewHolder(View itemView) {
            super(itemView);

            container = (RelativeLayout) itemView.findViewById(R.id.container);
            nameView = (TextView) itemView.findViewById(R.id.resname_id);
            jumpNumInput = (EditText) itemView.findViewById(R.id.jump_num_id);

            if ("1".equals(mode)) {
                jumpNumInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The index is read from the tag at change time, so a recycled holder
                        // writes to the row it is currently bound to.
                        int position = (int) jumpNumInput.getTag(R.id.tag_index);
                        items.get(position).jumpNum = s.toString();
                    }
                });
            }
        }
    }


    /**
     * A footer has no views to bind; it only marks where before photos end and after photos begin
     * for the submit loop.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the remark field and the submit button; outside mode "2", each edit is copied into the
     * bound row's remark, which the submit loop then reads.
     */
    public class RemarkViewHolder extends RecyclerView.ViewHolder {
        private EditText remarkInput;
        private TextView addButton;

        public RemarkViewHolder(View itemView) {
            super(itemView);

            remarkInput = (EditText) itemView.findViewById(R.id.remark_id);
            addButton = (TextView) itemView.findViewById(R.id.rectify_add_id);

            // Mode "2" makes the remark read-only by blocking focus instead of disabling the view.
            if ("2".equals(mode)) {
                remarkInput.setFocusable(false);
                remarkInput.setFocusableInTouchMode(false);
            } else {
                remarkInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        int position = (int) remarkInput.getTag(R.id.tag_index);
                        items.get(position).remark = s.toString();
                    }
                });
            }
        }
    }


    /**
     * Used for both photo and add tiles; the delete icon is hidden on add tiles and in mode "2",
     * and both icons share itemClickListener.
     */
    private class PhotoViewHolder extends RecyclerView.ViewHolder {

        public ImageView photoView;
        public ImageView deleteBtn;

        public PhotoViewHolder(View itemView, int viewType) {
            super(itemView);

            photoView = (ImageView) itemView.findViewById(R.id.photo_image_id);
            deleteBtn = (ImageView) itemView.findViewById(R.id.photo_delete_id);

            if (4 == viewType || "2".equals(mode)) {
                deleteBtn.setVisibility(View.GONE);
            }

            photoView.setOnClickListener(itemClickListener);
            deleteBtn.setOnClickListener(itemClickListener);
        }
    }
}
