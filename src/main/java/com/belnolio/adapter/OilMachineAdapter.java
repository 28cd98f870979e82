/*
 * Binds each Oilinfo in a shared list to an expandable generator row: status and duration, car
 * number and coordinates, editable meter and fuel readings, run controls, and before and after
 * photo grids. Most taps are passed to FaultReplyView2 with the row position. Deletion, expansion
 * and the two text fields change the list or the Oilinfo directly. Binding also writes to the
 * model: oilStatus is recomputed from flag unless unchache is set, and an empty otype is filled in
 * from oilStatus. Upload completion is recorded per Oilinfo instance, so a row's add button stays
 * hidden across rebinds.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnolio.common.CommonUtils2;
import com.belnolio.common.DialogUtils;
import com.belnolio.common.ToastUtils;
import com.belnolio.common.util.DialogCallback;
import com.belnolio.mvp.view.FaultReplyView2;
import com.belnolio.obj.Oilinfo;
import com.belnolio.view.MyGridView;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import com.belnolio.R;

/**
 * 油机列表Adapter
 */

public class OilMachineAdapter extends BaseAdapter {


    private Context context;
    /**
     * Shared with the caller: the delete dialog removes entries from this list in place, and the
     * positions passed to machineView index into it.
     */
    private List<Oilinfo> machines;
    private FaultReplyView2 machineView;
    private LayoutInflater inflater;
    /**
     * Overwritten on every bind, so it holds the grid adapter of the most recently bound row; the
     * refresh methods use it.
     */
    private PicGridAdapter beforePicAdapter;
    private PicGridAdapter afterPicAdapter;
    /**
     * 0 means the before grid and 1 the after grid. It is set just before each onPhotoClick call
     * and passed along with it.
     */
    private int picGridIndex = 0;
    /**
     * The machines whose before or after photos were uploaded from this list; their grids hide the
     * add button. Oilinfo.isBeforeUpload / isAfterUpload only drive the upload buttons' visibility.
     */
    private final Set<Oilinfo> beforeUploadedMachines = Collections.newSetFromMap(new IdentityHashMap<Oilinfo, Boolean>());
    /**
     * Identity-based like the set above, so membership follows the Oilinfo object rather than
     * equals. A new Oilinfo for the same machine starts without the mark.
     */
    private final Set<Oilinfo> afterUploadedMachines = Collections.newSetFromMap(new IdentityHashMap<Oilinfo, Boolean>());
    /**
     * May be null; it is fired only after a confirmed delete.
     */
    private DataChangeListener dataChangeListener;

    public OilMachineAdapter(FaultReplyView2 machineView, Context context, List<Oilinfo> machines, DataChangeListener dataChangeListener) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.machineView = machineView;
        this.context = context;
        this.machines = machines;
        this.dataChangeListener = dataChangeListener;
    }

    @Override
    public int getCount() {
        return machines.size();
    }

    @Override
    public Object getItem(int position) {
        return machines.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MachineViewHolder holder;
        // The holder is built once per inflated view. All code after this if/else runs on every
        // bind, so each section must set or reset the views it controls.
        if (convertView == null) {
            convertView = inflater.inflate(2131427670, null);
            holder = new MachineViewHolder();
            /* 标题行 */
            holder.expandToggle = convertView.findViewById(2131231590);
            holder.modelNameText = convertView.findViewById(2131232760);
            holder.deleteButton = convertView.findViewById(2131233238);
            //状态
            holder.statusText = convertView.findViewById(2131232775);
            holder.startButtonText = convertView.findViewById(2131232774);
            //电流电压
            holder.electricityInfoTop = convertView.findViewById(2131231875);
            holder.electricityInfoBottom = convertView.findViewById(2131231874);
            holder.electricityInfoLeft = convertView.findViewById(2131232766);
            holder.electricityInfoRight = convertView.findViewById(2131232767);
            holder.electricityPanel = convertView.findViewById(2131232752);
            holder.durationText = convertView.findViewById(2131232754);
            //展开（燃油发电机）
            holder.carNumberText = convertView.findViewById(2131232747);
            holder.coordinatesText = convertView.findViewById(2131232763);
            holder.detailRow = convertView.findViewById(2131232769);
            holder.powerOnRow = convertView.findViewById(2131232770);
            holder.powerOffRow = convertView.findViewById(2131232771);
            holder.expandPanel = convertView.findViewById(2131232385);
            holder.expandedDetailPanel = convertView.findViewById(2131232093);
            holder.powerEdit = convertView.findViewById(2131232156);
            holder.oilNumEdit = convertView.findViewById(2131232274);
            //显示运行中和发电暂停
            holder.stopButton = convertView.findViewById(2131232772);
            holder.restartButton = convertView.findViewById(2131232773);
            holder.pauseNotice = convertView.findViewById(2131231897);
            holder.powerToggleText = convertView.findViewById(2131232765);
            //拍照的地方
            holder.uploadBeforeButton = convertView.findViewById(R.id.tv_uploadphoto);
            holder.uploadAfterButton = convertView.findViewById(R.id.tv_uploadphoto_after);
            holder.beforeGrid = convertView.findViewById(R.id.grid_photo);
            holder.afterGrid = convertView.findViewById(R.id.grid_photo_after);
            convertView.setTag(holder);
        } else {
            holder = (MachineViewHolder) convertView.getTag();
        }
        final Oilinfo oilinfo = machines.get(position);
        /* 燃油发电机开机特有的控件 */
        if (oilinfo.electricity) {
            holder.electricityInfoTop.setVisibility(View.VISIBLE);
            holder.electricityInfoBottom.setVisibility(View.VISIBLE);
            holder.electricityInfoLeft.setVisibility(View.VISIBLE);
            holder.electricityInfoRight.setVisibility(View.VISIBLE);
            holder.electricityPanel.setVisibility(View.VISIBLE);
        } else {
            holder.electricityInfoTop.setVisibility(View.GONE);
            holder.electricityInfoBottom.setVisibility(View.GONE);
            holder.electricityInfoLeft.setVisibility(View.GONE);
            holder.electricityInfoRight.setVisibility(View.GONE);
            holder.electricityPanel.setVisibility(View.GONE);
        }

        /* 标题 */
        holder.modelNameText.setText(oilinfo.modelname);
        /* ---------展开部分------------------------- */
        holder.detailRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                machineView.scanOilCode(position);
            }
        });
        // The index is read back from the tag when clicked rather than captured, and it is fixed
        // for the dialog by copying it into machineIndex.
        holder.deleteButton.setTag(2131231195, position);
        holder.deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = "是否确认删除此油机？";
                // At least one machine must remain: with a single entry the dialog refuses before
                // the index is read.
                if (machines != null && machines.size() == 1) {
                    DialogUtils.showSingleButtonDialog(context, "至少保留一个油机!", 2, "提示", null);
                    return;
                }
                final int machineIndex = (int) v.getTag(2131231195);
                Oilinfo mInfo = machines.get(machineIndex);
                // Only a machine with no recorded generating time can be deleted; a non-empty
                // totaltime leads to the refusal dialog below.
                if (CommonUtils2.isNullOrEmpty(mInfo.totaltime)) {
                    DialogUtils.showCancelConfirmDialog(context, message, 2, "提示", "删除", "取消", new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            // Removing an entry shifts later ones down. Deleting index 1 of three
                            // leaves two rows, and old index 2 becomes 1. notifyDataSetChanged
                            // rebinds the rows so their captured positions and tags match again,
                            // and only then does onDataChanged run.
                            machines.remove(machineIndex);
                            notifyDataSetChanged();
                            if (dataChangeListener != null) {
                                dataChangeListener.onDataChanged();
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                } else {
                    DialogUtils.showSingleButtonDialog(context, "此油机已有发电时长，不允许删除!", 2, "提示", null);
                }
            }
        });
        /* ---------状态而已------------------------- */
        if (CommonUtils2.isNullOrEmpty(oilinfo.oleid)) {
            holder.statusText.setText("");
            holder.durationText.setText("");
        } else {
            // The duration is shown only when totaltime is non-empty and not the literal string
            // null, so 3.5 becomes 3.5小时. In every other case durationText keeps its earlier text.
            if (!TextUtils.isEmpty(oilinfo.totaltime) && !"null".equals(oilinfo.totaltime)) {
                holder.durationText.setText(oilinfo.totaltime + "小时");
            }
        }
        holder.startButtonText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // oilinfo is captured, so oleid is read when the button is tapped, not when the
                // row is bound.
                machineView.queryOilStatus(oilinfo.oleid, position);
            }
        });
        /* ---------车牌号------------------------- */
        holder.carNumberText.setText(oilinfo.carnumber);
        /* ---------经纬度------------------------- */
        holder.powerOnRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                machineView.scanCarCode(position);
            }
        });
        String longitude = oilinfo.lon;
        String latitude = oilinfo.lat;
        // Coordinates are shown only when both values are non-empty and neither is 0 or 0.0. A lon
        // of 0.0 with any lat leaves the text unchanged.
        if (!TextUtils.isEmpty(longitude) && !"0".equals(longitude) && !"0.0".equals(longitude)) {
            if (!TextUtils.isEmpty(latitude) && !"0".equals(latitude) && !"0.0".equals(latitude)) {
                holder.coordinatesText.setText("经纬度为:" + oilinfo.lon + "," + oilinfo.lat);
            }
        }
        holder.powerOffRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                machineView.refreshLocation(position);
            }
        });
        /* ---------电表底数------------------------- */
        if (holder.powerEdit.getTag() instanceof TextWatcher) {
            holder.powerEdit.removeTextChangedListener((TextWatcher) holder.powerEdit.getTag());
        }
        holder.powerEdit.setText(oilinfo.power);
        TextWatcher powerWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only non-empty text is written back, so clearing the field keeps the last
                // non-empty value. Deleting 120 one character at a time leaves power at 1.
                if (editable != null && editable.length() > 0) {
                    oilinfo.power = editable.toString();
                }
            }
        };
        holder.powerEdit.addTextChangedListener(powerWatcher);
        // Stored in the tag so the next bind can detach it.
        holder.powerEdit.setTag(powerWatcher);
        /* ---------油耗------------------------- */
        if (holder.oilNumEdit.getTag() instanceof TextWatcher) {
            // The same detach, set and attach sequence as the meter field above, applied to
            // oilnum.
            holder.oilNumEdit.removeTextChangedListener((TextWatcher) holder.oilNumEdit.getTag());
        }
        holder.oilNumEdit.setText(oilinfo.oilnum);
        TextWatcher oilNumWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && editable.length() > 0) {
                    // As with power, an emptied field leaves oilnum at its last non-empty value.
                    oilinfo.oilnum = editable.toString();
                }
            }
        };
        holder.oilNumEdit.addTextChangedListener(oilNumWatcher);
        holder.oilNumEdit.setTag(oilNumWatcher);
        /* ---------操作按钮------------------------- */
        if (!oilinfo.unchache) {
            if ("0".equals(oilinfo.flag)) {
                oilinfo.oilStatus = "1";//发电中
            } else if ("1".equals(oilinfo.flag)) {
                oilinfo.oilStatus = "0";//空闲
            } else {
                oilinfo.oilStatus = "0";//空闲
            }
        }
        // An empty otype is derived from oilStatus and written back, so later binds take the else
        // branch. Status 1 gives otype 1 with the pause notice; any other status gives otype 0
        // with the stop button.
        if (CommonUtils2.isNullOrEmpty(oilinfo.otype)) {
            if ("1".equals(oilinfo.oilStatus)) {
                holder.stopButton.setVisibility(View.GONE);
                holder.pauseNotice.setVisibility(View.VISIBLE);
                holder.powerToggleText.setText("暂停发电");
                oilinfo.otype = "1";
            } else {
                holder.stopButton.setVisibility(View.VISIBLE);
                holder.pauseNotice.setVisibility(View.GONE);
                oilinfo.otype = "0";
            }
        } else {
            // otype 1 and 3 both show the pause label, and otype 4 shows the resume label.
            if ("0".equals(oilinfo.otype)) {
                holder.stopButton.setVisibility(View.VISIBLE);
                holder.pauseNotice.setVisibility(View.GONE);
            } else if ("1".equals(oilinfo.otype)) { //暂停发电
                holder.stopButton.setVisibility(View.GONE);
                holder.pauseNotice.setVisibility(View.VISIBLE);
                holder.powerToggleText.setText("暂停发电");
            } else if ("3".equals(oilinfo.otype)) { //暂停发电
                holder.stopButton.setVisibility(View.GONE);
                holder.pauseNotice.setVisibility(View.VISIBLE);
                holder.powerToggleText.setText("暂停发电");
            } else if ("4".equals(oilinfo.otype)) { //恢复发电
                holder.stopButton.setVisibility(View.GONE);
                holder.pauseNotice.setVisibility(View.VISIBLE);
                holder.powerToggleText.setText("恢复发电");
            }
        }
        // Statuses 2 to 5 blank the status and model name and show a toast. Because this runs in
        // getView, the toast appears again each time the row is bound.
        if ("0".equals(oilinfo.oilStatus)) {
            holder.statusText.setText("空闲");
        } else if ("1".equals(oilinfo.oilStatus)) {
            holder.statusText.setText("发电中");
        } else if ("2".equals(oilinfo.oilStatus)) {
            holder.statusText.setText("");
            holder.modelNameText.setText("");
            ToastUtils.showToast(context, "非当前工单发电中");
        } else if ("3".equals(oilinfo.oilStatus)) {
            holder.statusText.setText("");
            holder.modelNameText.setText("");
            ToastUtils.showToast(context, "维修中");
        } else if ("4".equals(oilinfo.oilStatus)) {
            holder.statusText.setText("");
            holder.modelNameText.setText("");
            ToastUtils.showToast(context, "损坏");
        } else if ("5".equals(oilinfo.oilStatus)) {
            holder.statusText.setText("");
            holder.modelNameText.setText("");
            ToastUtils.showToast(context, "不存在");
        }
        //展开
        if (!oilinfo.isExtended) {
            holder.expandToggle.setImageResource(R.drawable.icon_enter);
            holder.expandPanel.setVisibility(View.GONE);
            holder.expandedDetailPanel.setVisibility(View.GONE);
        } else {
            holder.expandToggle.setImageResource(R.drawable.icon_more_down_n);
            holder.expandPanel.setVisibility(View.VISIBLE);
            holder.expandedDetailPanel.setVisibility(View.VISIBLE);
        }
        // A final copy lets the anonymous listener reach the holder from this bind.
        final MachineViewHolder finalHolder = holder;
        holder.expandToggle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (oilinfo.isExtended) {
                    finalHolder.expandToggle.setImageResource(R.drawable.icon_enter);
                    finalHolder.expandPanel.setVisibility(View.GONE);
                    finalHolder.expandedDetailPanel.setVisibility(View.GONE);
                    oilinfo.isExtended = false;
                } else {
                    finalHolder.expandToggle.setImageResource(R.drawable.icon_more_down_n);
                    finalHolder.expandPanel.setVisibility(View.VISIBLE);
                    finalHolder.expandedDetailPanel.setVisibility(View.VISIBLE);
                    oilinfo.isExtended = true;
                }
                // Lets machineView react to the row's changed height.
                machineView.updateListHeight();
            }

        });
        holder.stopButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                machineView.stopOil(position);
            }
        });

        holder.restartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing while otype is 4.
                if ("4".equals(oilinfo.otype)) {
                    return;
                }
                machineView.restoreOil(position);
            }
        });

        holder.powerToggleText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // otype 1 or 3 routes to markOilFault, 4 routes to startElectricity, and any other
                // value is ignored.
                if ("1".equals(oilinfo.otype) || "3".equals(oilinfo.otype)) {
                    machineView.markOilFault(position);
                } else if ("4".equals(oilinfo.otype)) {
                    machineView.startElectricity(position);
                }
            }
        });
        /* ---------生产前照片------------------------- */
        beforePicAdapter = new PicGridAdapter(context, oilinfo.beforePics, beforeUploadedMachines.contains(oilinfo));
        final PicGridAdapter rowBeforePicAdapter = beforePicAdapter;
        holder.beforeGrid.setAdapter(beforePicAdapter);
        holder.beforeGrid
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int photoPosition, long id) {
                        // Marks the tap as coming from the before grid.
                        picGridIndex = 0;
                        machineView.onPhotoClick(parent, view, photoPosition, id, oilinfo.beforePics, position, picGridIndex);
                    }
                });
        // isBeforeUpload controls only this button; the grid's add button follows
        // beforeUploadedMachines.
        if (oilinfo.isBeforeUpload) {
            holder.uploadBeforeButton.setVisibility(View.GONE);
        } else {
            holder.uploadBeforeButton.setVisibility(View.VISIBLE);
        }
        holder.uploadBeforeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // machineView calls this callback once it reports the upload finished. Marking the
                // Oilinfo keeps the add button hidden on later rebinds.
                machineView.uploadBeforePhotos(position, new UploadCallback() {
                    @Override
                    public void onUploadFinished() {
                        // Only this machine is marked uploaded, and the add button is hidden on
                        // this row's own grid adapter.
                        beforeUploadedMachines.add(oilinfo);
                        rowBeforePicAdapter.hideAddButton();
                    }
                });
            }
        });
        /* ---------生产后照片------------------------- */
        afterPicAdapter = new PicGridAdapter(context, oilinfo.afterPics, afterUploadedMachines.contains(oilinfo));
        final PicGridAdapter rowAfterPicAdapter = afterPicAdapter;
        holder.afterGrid.setAdapter(afterPicAdapter);
        holder.afterGrid
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int photoPosition, long id) {
                        // Marks the tap as coming from the after grid.
                        picGridIndex = 1;
                        machineView.onPhotoClick(parent, view, photoPosition, id, oilinfo.afterPics, position, picGridIndex);
                    }
                });
        if (oilinfo.isAfterUpload) {
            holder.uploadAfterButton.setVisibility(View.GONE);
        } else {
            holder.uploadAfterButton.setVisibility(View.VISIBLE);
        }
        holder.uploadAfterButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same flow as the before upload, marking afterUploadedMachines and this row's
                // own after-grid adapter.
                machineView.uploadAfterPhotos(position, new UploadCallback() {
                    @Override
                    public void onUploadFinished() {
                        afterUploadedMachines.add(oilinfo);
                        rowAfterPicAdapter.hideAddButton();
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * Caches every view of the inflated row. The two EditTexts also carry their current
     * TextWatcher as the view tag.
     */
    class MachineViewHolder {
        ImageView expandToggle;
        TextView modelNameText;
        TextView deleteButton;
        TextView statusText;
        TextView startButtonText;
        LinearLayout electricityInfoTop;
        LinearLayout electricityInfoBottom;
        LinearLayout electricityInfoLeft;
        LinearLayout electricityInfoRight;
        RelativeLayout electricityPanel;
        TextView durationText;
        RelativeLayout expandPanel;
        TextView carNumberText;
        RelativeLayout detailRow;
        RelativeLayout powerOnRow;
        TextView coordinatesText;
        RelativeLayout powerOffRow;
        RelativeLayout expandedDetailPanel;
        EditText powerEdit;
        EditText oilNumEdit;
        TextView uploadBeforeButton;
        TextView uploadAfterButton;
        MyGridView beforeGrid;
        MyGridView afterGrid;
        TextView stopButton;
        TextView restartButton;
        LinearLayout pauseNotice;
        TextView powerToggleText;
    }

    /**
     * Notified only after a confirmed delete has removed an entry and refreshed the list.
     */
    public interface DataChangeListener {
        void onDataChanged();
    }

    /**
     * Passed to machineView's upload calls, which invoke it when an upload finishes.
     */
    public interface UploadCallback {
        void onUploadFinished();
    }

    /**
     * Notifies the grid adapter of the last-bound row, then the whole list. Refreshing the list
     * rebinds the visible rows and gives each a new grid adapter over its beforePics.
     */
    public void refreshBeforePics() {
        if (beforePicAdapter != null) {
            beforePicAdapter.notifyDataSetChanged();
        }
        notifyDataSetChanged();
    }

    /**
     * Works like refreshBeforePics, for the after grids.
     */
    public void refreshAfterPics() {
        if (afterPicAdapter != null) {
            afterPicAdapter.notifyDataSetChanged();
        }
        notifyDataSetChanged();
    }
}
