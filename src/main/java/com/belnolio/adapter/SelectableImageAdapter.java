/*
 * Shows image thumbnails in a RecyclerView, each with a select icon. Every thumbnail is loaded
 * from CommonUtils.imageServletUrl followed by its path. Selection is tracked by path string in
 * selectedPaths. Single mode replaces the previous choice, while multi mode allows up to maxCount
 * selections, with no limit when maxCount is 0 or less. Each add or remove is reported to
 * OnSelectChangeListener with the new count. Taps elsewhere on an item go to OnItemClickListener.
 */
package com.belnolio.adapter;

import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.CommonUtils2;
import com.belnolio.widget.SquareImageView;

import java.util.ArrayList;

/**
 * 单选和多选
 * 图片选择
 */
public class SelectableImageAdapter extends RecyclerView.Adapter<SelectableImageAdapter.ImageViewHolder> {

    private ArrayList<String> paths; //路径集合

    /**
     * Keyed by path string, so duplicate entries in paths share one selection state.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>(); //选中的路径


    /**
     * A value of 0 or less means there is no limit in multi mode.
     */
    private int maxCount;//最大选择数

    /**
     * When true, selecting one image clears any other selection.
     */
    private boolean singleMode;

    private Context context;
    private LayoutInflater inflater;

    private OnSelectChangeListener selectListener;
    private SelectableImageAdapter.OnItemClickListener itemClickListener;

    /**
     * singleMode is set from the deleteMode argument. dragMode is not kept.
     */
    public SelectableImageAdapter(Context context, ArrayList<String> paths, int maxCount, boolean deleteMode, boolean dragMode) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.paths = paths;
        this.maxCount = maxCount;
        this.singleMode = deleteMode;
    }

    @Override
    public int getItemCount() {
        return paths == null ? 0 : paths.size();
    }

    @Override
    public SelectableImageAdapter.ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_selectable_image, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SelectableImageAdapter.ImageViewHolder holder, int position) {
        // The path is appended to CommonUtils.imageServletUrl to build the thumbnail request.
        final String path = paths.get(position);
        //显示缩略图
        RequestBuilder<Drawable> builder = CommonUtils2.glideRequestThumb(context, CommonUtils.imageServletUrl + path);
        builder.placeholder(R.drawable.image_placeholder); //占位图
        builder.into(holder.imageView);
        //更新选择状态
        boolean isSelected = selectedPaths.contains(path);
        // The selection state is reapplied on every bind because holders are reused for other
        // paths.
        updateItemState(holder, isSelected);
        //点击选择按钮后
        holder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The holder is passed in so the icon and mask update immediately, without a
                // notify call.
                toggleSelect(holder, path);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // The position is read at click time so it reflects any moves since binding.
                    // RecyclerView returns NO_POSITION (-1) if the item is no longer in the
                    // layout.
                    int adapterPosition = holder.getAdapterPosition();
                    itemClickListener.onItemClick(path, adapterPosition);
                }
            }
        });
    }

    /**
     * 单选模式下清除之前选中的数据
     */
    private void clearSingleSelection() {
        // Acts only when exactly one path is selected. For example, if A at index 2 is selected
        // and B is tapped, A is cleared and row 2 is rebound. clear() bypasses removeSelected, so
        // the listener gets no deselect event for A, only the later add of B with count 1.
        if (paths != null && selectedPaths.size() == 1) {
            String oldFilename = selectedPaths.get(0);
            int position = paths.indexOf(oldFilename);
            selectedPaths.clear();
            // Skips the refresh when the old path is no longer in paths.
            if (position != -1) {
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<String> getPaths() {
        return paths;
    }

    /**
     * 选择图片改变后的回调, 以实时修改
     */
    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.selectListener = listener;
    }

    public void setOnItemClickListener(SelectableImageAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(String path, int position);
    }

    /**
     * 处理选中状态
     */
    private void toggleSelect(ImageViewHolder holder, String path) {
        // Tapping a selected path always deselects it. An unselected path is added after clearing
        // in single mode, or only while under the limit in multi mode.
        if (selectedPaths.contains(path)) {
            //取消选中
            removeSelected(path);
            updateItemState(holder, false);
        } else {
            if (singleMode) {
                clearSingleSelection();
                addSelected(path);
                updateItemState(holder, true);
            } else {
                // For example, with maxCount 3 and three images already selected, the tap is
                // ignored and no callback fires.
                if (maxCount <= 0 || selectedPaths.size() < maxCount) {
                    addSelected(path);
                    updateItemState(holder, true);
                }
            }
        }
    }

    /**
     * 更新Item 选择和未选中时的样式
     */
    private void updateItemState(ImageViewHolder holder, boolean isChecked) {
        // A selected image gets the check icon and a 0.5 mask alpha. An unselected image gets the
        // normal icon and 0.2.
        if (isChecked) {
            holder.selectIcon.setImageResource(R.drawable.ic_check);
            holder.maskView.setAlpha(0.5f);
        } else {
            holder.selectIcon.setImageResource(R.drawable.ic_check_normal);
            holder.maskView.setAlpha(0.2f);
        }
    }

    /**
     * 添加选中的数据
     */
    private void addSelected(String path) {
        // The path is added before the callback, so the reported count already includes it.
        selectedPaths.add(path);
        if (selectListener != null) {
            selectListener.onSelectChange(path, true, selectedPaths.size());
        }
    }

    /**
     * 去掉选中的数据
     */
    private void removeSelected(String path) {
        // remove(Object) deletes the first matching path, and the reported count is taken after
        // the removal.
        selectedPaths.remove(path);
        if (selectListener != null) {
            selectListener.onSelectChange(path, false, selectedPaths.size());
        }
    }

    public interface OnSelectChangeListener {
        void onSelectChange(String itemPath, boolean selected, int selectedCount);
    }


    /**
     * Holds the thumbnail, its mask overlay and the select icon for one item.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        SquareImageView imageView;
        SquareImageView maskView;
        ImageView selectIcon;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            selectIcon = itemView.findViewById(R.id.iv_select);
            maskView = itemView.findViewById(R.id.mask);
        }
    }

}
