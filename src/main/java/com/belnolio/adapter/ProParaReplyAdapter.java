/*
 * Shows a list of antenna entries as expandable rows, each with a grid of "before" photos, a grid
 * of "after" photos and a list of attached files, and uploads them through ApiRequest. The
 * constructor adds one shared placeholder entry to every antenna's file list and builds one
 * ResourceObj per antenna; upload callbacks fill these with server file ids, and getResourceObjs
 * hands them out. getView rebuilds the grid and file adapters on every bind, and tapping a row
 * header moves the single expanded index, selectedPosition. addBeforePics, addAfterPics,
 * replaceFiles and the uploadFile callbacks all index antennas by selectedPosition, so they need a
 * row to be expanded. Photo uploads share the counters uploadedCount and newPhotoCount across all
 * rows and both photo kinds.
 */
package com.belnolio.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.EncryptedPreferences;
import com.belnolio.common.LoadingDialog;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.http.ApiRequest;
import com.belnolio.common.http.StringCallback;
import com.belnolio.mvp.view.ProParaReplyView;
import com.belnolio.obj.ProParaDetailObj;
import com.belnolio.obj.ResourceListObj;
import com.belnolio.obj.SendEmergencyFileObj;
import com.belnolio.obj.pic.PicInfo;
import com.belnolio.view.MyGridView;
import com.belnolio.view.MyListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProParaReplyAdapter extends BaseAdapter {
    /**
     * Index of the expanded row, or -1 when none is. Methods that index antennas with it need it
     * to be at least 0 when they run.
     */
    public int selectedPosition = -1;
    //下标(用来确定Item)
    Activity activity;
    /**
     * Collects photo file ids joined by commas. The id that completes a batch gets no trailing
     * comma, and the builder is appended to across batches.
     */
    StringBuilder fileIdBuilder = new StringBuilder();
    private EncryptedPreferences userPrefs;
    /**
     * Holds the caller's list itself, and the constructor changes its entries.
     */
    private List<ProParaDetailObj.ValueBean.AntennaBean> antennas = new ArrayList<>();
    private Context context;
    /**
     * Server ids from the latest before-photo batch, in the order the responses arrived. Cleared
     * together with afterFileIds when a batch's first success arrives.
     */
    private List<String> beforeFileIds = new ArrayList<>();
    private List<String> afterFileIds = new ArrayList<>();
    /**
     * Count of not-yet-uploaded photos found on the latest upload tap. A batch counts as done when
     * uploadedCount reaches this value.
     */
    private int newPhotoCount;
    /**
     * 记录已上传到服务器的图片数量
     */
    private int uploadedCount;
    private ProParaReplyView replyView;
    /**
     * Every id returned by a successful attachment upload; entries are only ever added.
     */
    private List<String> uploadedFileIds = new ArrayList<>();
    /**
     * Parallel to antennas: entry i carries antenna i's id and receives that antenna's uploaded
     * file ids.
     */
    private List<ResourceListObj.ResourceObj> resourceObjs = new ArrayList<>();

    /**
     * Replaced on every getView call, so it refers to the adapter of whichever row was bound last.
     */
    public EmergencyFileAdapter2 fileAdapter;
    private AdapterView.OnItemClickListener beforePhotoClickListener;
    private AdapterView.OnItemClickListener afterPhotoClickListener;
    /**
     * One instance, marked "addFile", is appended to every antenna's file list, so all rows share
     * it.
     */
    SendEmergencyFileObj placeholderFile = new SendEmergencyFileObj();

    /**
     * context must be an Activity, because the cast below fails otherwise. Every antenna's
     * getFiles() must return a list that can be added to.
     */
    public ProParaReplyAdapter(Context context, List<ProParaDetailObj.ValueBean.AntennaBean> antennaList, AdapterView.OnItemClickListener beforePhotoClickListener, AdapterView.OnItemClickListener afterPhotoClickListener, ProParaReplyView replyView) {
        this.context = context;
        activity = (Activity) context;
        this.antennas = antennaList;
        this.beforePhotoClickListener = beforePhotoClickListener;
        this.afterPhotoClickListener = afterPhotoClickListener;
        this.replyView = replyView;
        userPrefs = new EncryptedPreferences(context);
        placeholderFile.setState("addFile");
        for (int i = 0; i < antennaList.size(); i++) {
            // The placeholder goes at the end of each list; replaceFiles relies on the last entry
            // being the one to drop.
            antennaList.get(i).getFiles().add(placeholderFile);//加入占位符(占位符)
            ResourceListObj resourceListObj = new ResourceListObj();
            // ResourceObj is an inner class, so it needs an enclosing ResourceListObj to be
            // created.
            ResourceListObj.ResourceObj resourceObj = resourceListObj.new ResourceObj();
            resourceObj.setResourceid(antennaList.get(i).getAntenna_id());
            resourceObjs.add(resourceObj);
        }
    }

    @Override
    public int getCount() {
        return antennas.size();
    }

    @Override
    public ProParaDetailObj.ValueBean.AntennaBean getItem(int position) {
        return antennas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one antenna row. It fills the name, creates fresh photo-grid and file adapters over
     * that antenna's lists, and wires the expand toggle and both upload buttons. Each listener
     * captures this call's position and holder.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled row already carries its holder in the tag, so only a new row is inflated and
        // bound.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            //获取布局对象
            convertView = LayoutInflater.from(context).inflate(R.layout.item_report_reply_listview, null);
            //获得holder对象
            holder = new ViewHolder(convertView);
            //打包
            convertView.setTag(holder);
        }
        //赋值
        holder.tvName.setText(antennas.get(position).getAntenna_name());

        // The grid adapter receives this adapter, the row position and the antenna's upload flag,
        // so a grid can refer back to its row.
        final PicGridAdapter beforeGridAdapter = new PicGridAdapter(context, true, antennas.get(position).bPicInfos, antennas.get(position).isBpicUpload(), position, this);
        holder.gridPhoto.setAdapter(beforeGridAdapter);
        holder.gridPhoto.setOnItemClickListener(beforePhotoClickListener);
        // Tagging the grid with its row index lets the shared click listener tell which antenna a
        // tapped photo belongs to.
        holder.gridPhoto.setTag(R.id.linearlayout_index, position);
        final PicGridAdapter afterGridAdapter = new PicGridAdapter(context, false, antennas.get(position).aPicInfos, antennas.get(position).isApicUpload(), position, this);
        holder.gridPhotoAfter.setAdapter(afterGridAdapter);
        holder.gridPhotoAfter.setOnItemClickListener(afterPhotoClickListener);
        holder.gridPhotoAfter.setTag(R.id.linearlayout_index, position);


        // A new file adapter is built each bind over the antenna's own file list, placeholder
        // included.
        fileAdapter = new EmergencyFileAdapter2(context, antennas.get(position).getFiles(), activity, this);
        holder.upliadListview.setAdapter(fileAdapter);
        //Item点击事件
        holder.llListviewitemTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == selectedPosition) {
                    selectedPosition = -1;
                } else {
                    selectedPosition = position;
                }

                notifyDataSetChanged();
            }
        });
        if (selectedPosition == position) {
            holder.llHide.setVisibility(View.VISIBLE);
            holder.ivDropdownarrow.setImageResource(R.drawable.ic_arrow_top);
            holder.llListviewitemTop.setBackgroundColor(Color.parseColor("#f5f5f5"));
        } else {
            holder.llHide.setVisibility(View.GONE);
            holder.ivDropdownarrow.setImageResource(R.drawable.ic_arrow_bottom);
            holder.llListviewitemTop.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        //上传退服图片
        holder.tvUploadphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both counters are reset on each tap. Starting another upload before a batch
                // finishes therefore restarts the count that pending callbacks compare against.
                uploadedCount = 0;

                List<File> files = new ArrayList<File>();
                final List<PicInfo> picInfos = antennas.get(position).bPicInfos;
                // With no photos taken, a toast is shown and nothing is uploaded.
                if (CommonUtils.isEmptyObject(picInfos)) {
                    ToastUtils.showToast(context, "您还没有拍摄照片");
                    return;
                }

                //统计尚未上传的新图片
                newPhotoCount = 0;
                // A path that contains CommonUtils.imageServletUrl counts as already on the
                // server. For example, three photos with one server path give newPhotoCount = 2.
                for (int i = 0; i < picInfos.size(); i++) {
                    if (!picInfos.get(i).imagePath.contains(CommonUtils.imageServletUrl)) {
                        newPhotoCount++;
                    }
                }

                if (newPhotoCount < 1) {
                    ToastUtils.showToast(activity, "没有新的照片需要上传");
                    return;
                }
                // The flag and the hidden add button are set before any request starts, so no
                // photos can be added to the grid while they upload.
                antennas.get(position).setBpicUpload(true);
                beforeGridAdapter.hideAddButton();
                LoadingDialog.showLoadingDialog(activity, "正在上传图片.....");
                // One request per new photo, all started at once with interfaceMainType "10".
                // Their callbacks may finish in any order.
                for (int i = 0; i < picInfos.size(); i++) {
                    if (!picInfos.get(i).imagePath.contains(CommonUtils.imageServletUrl)) {
                        File file = new File(picInfos.get(i).imagePath);
                        Map<String, File> fileParams = new HashMap<>();
                        fileParams.put(file.getName(), file);
                        uploadPicture(picInfos.get(i), "", true, holder, position, "10");

                    }

                }
            }
        });

        //上传复通后图片
        holder.tvUploadphotoAfter.setOnClickListener(new View.OnClickListener() {
            // Same flow as the before-photo button, but over aPicInfos, with the ApicUpload flag,
            // the after grid and interfaceMainType "11".
            @Override
            public void onClick(View v) {
                uploadedCount = 0;

                List<File> files = new ArrayList<File>();
                final List<PicInfo> picInfos = antennas.get(position).aPicInfos;
                if (CommonUtils.isEmptyObject(picInfos)) {
                    ToastUtils.showToast(context, "您还没有拍摄照片");
                    return;
                }

                //统计尚未上传的新图片
                newPhotoCount = 0;
                for (int i = 0; i < picInfos.size(); i++) {
                    if (!picInfos.get(i).imagePath.contains(CommonUtils.imageServletUrl)) {
                        newPhotoCount++;
                    }
                }

                if (newPhotoCount < 1) {
                    ToastUtils.showToast(activity, "没有新的照片需要上传");
                    return;
                }
                antennas.get(position).setApicUpload(true);
                afterGridAdapter.hideAddButton();
                LoadingDialog.showLoadingDialog(activity, "正在上传图片.....");
                for (int i = 0; i < picInfos.size(); i++) {
                    if (!picInfos.get(i).imagePath.contains(CommonUtils.imageServletUrl)) {
                        File file = new File(picInfos.get(i).imagePath);
                        Map<String, File> fileParams = new HashMap<>();
                        fileParams.put(file.getName(), file);
                        uploadPicture(picInfos.get(i), "", false, holder, position, "11");
                    }

                }
            }
        });

        return convertView;
    }

    /**
     * 删除图片
     */
    public void removePhoto(boolean before, int index, int position) {
        if (antennas != null) {
            if (before) {
                if (antennas.get(position).bPicInfos != null && antennas.get(position).bPicInfos.size() > index) {
                    antennas.get(position).bPicInfos.remove(index);
                    antennas.get(position).getBpics().remove(index);
                    notifyDataSetChanged();
                }
            } else {
                if (antennas.get(position).aPicInfos != null && antennas.get(position).aPicInfos.size() > index) {
                    antennas.get(position).aPicInfos.remove(index);

                    antennas.get(position).getApics().remove(index);
                    notifyDataSetChanged();
                }
            }
        }

    }

    //添加退服前图片
    public void addBeforePics(List<PicInfo> pics) {
        if (pics != null) {
            for (int i = 0; i < pics.size(); i++) {
                antennas.get(selectedPosition).getBpics().add(pics.get(i).imagePath);
            }
        }
        antennas.get(selectedPosition).bPicInfos.addAll(pics);
    }

    //添加复通后图片
    public void addAfterPics(List<PicInfo> pics) {
        if (pics != null) {
            for (int i = 0; i < pics.size(); i++) {
                antennas.get(selectedPosition).getApics().add(pics.get(i).imagePath);
            }
        }

        antennas.get(selectedPosition).aPicInfos.addAll(pics);
    }

    /**
     * Uploads one attachment. position is its index in the expanded antenna's file list. The
     * callbacks read selectedPosition when the response arrives, not when the call is made.
     */
    public void uploadFile(String fileAbsolutePath,  final int position) {

        replyView.showMessage("上传中...");
        File file = new File(fileAbsolutePath);
        //上传到服务器
        final Map<String, String> fileParams = new HashMap<>();

        fileParams.put("id", "");
        fileParams.put("markid", "");
        fileParams.put("interfaceMainType", "1");
        fileParams.put("usercode", userPrefs.getString(CommonUtils.phoneNumberKey));
        fileParams.put("uploadFileName", file.getName());

        ApiRequest.uploadFile(CommonUtils.fileUploadUrl2, "file", file, fileParams, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                ToastUtils.showToast(activity, "文件上传失败！");
                LoadingDialog.dismissLoading();

                // On failure the entry is marked "uploadFail" and the rows are redrawn, so the
                // file adapter can show its state.
                antennas.get(selectedPosition).getFiles().get(position).setState("uploadFail");
                notifyDataSetChanged();
            }

            @Override
            public void onSuccess(String response) {
                LoadingDialog.dismissLoading();
                try {
                    JSONObject json = new JSONObject(response);
                    // Code "0" means success: the returned fileId is stored in slot position of
                    // the expanded antenna's ResourceObj and added to uploadedFileIds, and the
                    // entry is marked "uploadSuccess".
                    if ("0".equals(json.getString("code"))) {
                        ToastUtils.showToast(activity, "文件上传成功！");
                        resourceObjs.get(selectedPosition).setReportfileid(position, json.getString("fileId"));
                        uploadedFileIds.add(json.getString("fileId"));
                        antennas.get(selectedPosition).getFiles().get(position).setState("uploadSuccess");

                        notifyDataSetChanged();

                    } else {
                        // The error is shown and the entry marked failed only when
                        // redirectOnAuthError returns true; otherwise the entry's state stays as
                        // it was.
                        if (CommonUtils.redirectOnAuthError(activity, json.optString("code"))) {
                            ToastUtils.showToast(activity, "文件上传:" + CommonUtils.getErrorMessage(json.getString("code")));
                            antennas.get(selectedPosition).getFiles().get(position).setState("uploadFail");
                            notifyDataSetChanged();

                        }
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged; the loading dialog was already
                    // dismissed above.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Swaps the expanded row's trailing entry for newItems. For example, [placeholder] is cleared
     * and becomes newItems, while [a, placeholder] becomes [a] followed by newItems. No
     * placeholder is added back here.
     */
    public void replaceFiles(List<SendEmergencyFileObj> newItems) {
        if (antennas.get(selectedPosition).getFiles().size() == 1) {

            antennas.get(selectedPosition).getFiles().clear();
        } else {

            antennas.get(selectedPosition).getFiles().remove(antennas.get(selectedPosition).getFiles().size() - 1);
        }

        antennas.get(selectedPosition).getFiles().addAll(newItems);
    }


    /**
     * Holds the views of one row, filled by ButterKnife.bind through the matching binding class.
     */
    class ViewHolder {
        @BindView(R.id.ll_listview_item_top)
        LinearLayout llListviewitemTop;
        @BindView(R.id.tv_pro_para_name)
        TextView tvName;
        @BindView(R.id.iv_dropdownarrow)
        ImageView ivDropdownarrow;

        @BindView(R.id.tv_photo_title)
        TextView tvPhotoTitle;
        @BindView(R.id.tv_uploadphoto)
        TextView tvUploadphoto;
        @BindView(R.id.grid_photo)
        MyGridView gridPhoto;
        @BindView(R.id.ll_viewPhoto)
        LinearLayout llViewPhoto;

        @BindView(R.id.tv_photo_title_after)
        TextView tvPhotoTitleAfter;
        @BindView(R.id.tv_uploadphoto_after)
        TextView tvUploadphotoAfter;
        @BindView(R.id.grid_photo_after)
        MyGridView gridPhotoAfter;
        @BindView(R.id.ll_viewPhoto_after)
        LinearLayout llViewPhotoAfter;
        @BindView(R.id.tv_filesTitle)
        TextView tvFilesTitle;
        @BindView(R.id.uplia_listview)
        MyListView upliadListview;
        @BindView(R.id.ll_view_files)
        LinearLayout llViewFiles;
        @BindView(R.id.ll_hideandshow)
        LinearLayout llHide;
        @BindView(R.id.ll_all)
        LinearLayout llAll;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {



        }
    };
    /**
     * Uploads one photo with its location and time metadata. fileAbsolutePath is sent as "id" and
     * InterFaceType as "interfaceMainType". aholder is the row index in resourceObjs that receives
     * the ids once the batch completes.
     */
    private void uploadPicture(final PicInfo picInfo, String fileAbsolutePath, final boolean before, final ViewHolder holder, final int aholder, String InterFaceType) {

        File file = new File(picInfo.imagePath);

        //上传到服务器
        final Map<String, String> fileParams = new HashMap<>();


        fileParams.put("filetype", "IMAGE");
        fileParams.put("address", picInfo.completeAddress);
        fileParams.put("lon", picInfo.completeLon);
        fileParams.put("lat", picInfo.completeLat);
        fileParams.put("createTime", picInfo.completeTime);

        fileParams.put("id", fileAbsolutePath);
        fileParams.put("markid", "");
        fileParams.put("interfaceMainType", InterFaceType);
        fileParams.put("usercode", userPrefs.getString(CommonUtils.phoneNumberKey));
        fileParams.put("uploadFileName", file.getName());

        ApiRequest.uploadFile(CommonUtils.fileUploadUrl2, "file", file, fileParams, new StringCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                ToastUtils.showToast(activity, "服务器异常，上传失败！");
                LoadingDialog.dismissLoading();
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if ("0".equals(json.optString("code"))) {
                        String fileId = json.optString("fileId");
                        // A count of 0 marks the batch's first success, which clears the previous
                        // ids of both kinds.
                        if (uploadedCount == 0) {
                            beforeFileIds.clear();
                            afterFileIds.clear();
                        }


                        if (before) {
                            // Insertion at uploadedCount records ids in arrival order, not in the
                            // order of the photos in the grid.
                            beforeFileIds.add(uploadedCount, fileId);
                        } else {
                            afterFileIds.add(uploadedCount, fileId);
                        }
                        uploadedCount++;
                        // With newPhotoCount = 3 and ids X, Y, Z arriving in that order, the
                        // builder gains "X,Y,Z".
                        if (uploadedCount == newPhotoCount) {
                            fileIdBuilder.append(fileId);
                        } else {
                            fileIdBuilder.append(fileId).append(",");
                        }
                        // On the last expected success, the dialog closes and the row's upload
                        // button is hidden. Ids are then copied into slots 0 to n-1 of the row's
                        // ResourceObj.
                        if (uploadedCount == newPhotoCount) {
                            LoadingDialog.dismissLoading();
                            ToastUtils.showToast(activity, "图片上传成功");
                            ResourceListObj.ResourceObj resourceObj = resourceObjs.get(aholder);
                            if (before) {
                                holder.tvUploadphoto.setVisibility(View.GONE);

                                for (int i = 0; i < beforeFileIds.size(); i++) {
                                    // Ids are written to the row that started the upload,
                                    // aholder.
                                    resourceObj.setBeforefileid(i, beforeFileIds.get(i));
                                }
                            } else {
                                holder.tvUploadphotoAfter.setVisibility(View.GONE);
                                for (int i = 0; i < afterFileIds.size(); i++) {
                                    resourceObj.setAfterfileid(i, afterFileIds.get(i));
                                }
                            }

                        }
                    } else {
                        // A non-zero code also ends the loading dialog, even though other requests
                        // of the batch may still be pending.
                        LoadingDialog.dismissLoading();
                        if (CommonUtils.redirectOnAuthError(context, json.optString("code"))) {
                            String statusCode = json.optString("code");
                            ToastUtils.showToast(context, CommonUtils.getErrorMessage(statusCode));
                        }
                    }

                } catch (Exception e) {
                    LoadingDialog.dismissLoading();
                    ToastUtils.showToast(activity, "" + CommonUtils.getNetworkErrorMessage(e));
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the adapter's own list, so callers see later id updates and changes they make reach
     * the adapter.
     */
    public List<ResourceListObj.ResourceObj> getResourceObjs() {
        return resourceObjs;
    }
}
