/*
 * Lists uploaded files in a RecyclerView, followed by one extra trailing cell that serves as the
 * upload entry, and forwards row taps and remove taps to an OnItemActionListener. getItemCount
 * stores its result in itemCount, and onBindViewHolder compares positions against that stored
 * value to find the trailing cell, so binding relies on getItemCount having run first, as
 * RecyclerView does. On a remove tap, findView takes the entry out of items before the listener is
 * called, so the listener sees the list already shortened.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.mvp.base.BaseViewHolder;
import com.belnolio.obj.ItemModel;

import java.util.Collection;
import java.util.List;

/**
 * Description: 上传相关文件适配器
 */

public class FileListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context         context;
    private OnItemActionListener listener;
    private List<ItemModel> items;
    /**
     * Last value returned by getItemCount: the list size plus one for the trailing upload cell.
     */
    private int itemCount;

    public FileListAdapter(Context context, OnItemActionListener listener, List<ItemModel> items) {
        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // The +1 reserves the final position for the upload cell; with 3 files the count is 4 and
        // position 3 is the upload cell.
        itemCount = items.size() + 1;
        return itemCount;
    }

    public List<ItemModel> getItems() {
        return items;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        return new BaseViewHolder(inflater.inflate(R.layout.item_upload_file, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        ImageView fileImage = (ImageView) holder.findView(R.id.item_img);
        ImageView ivRemove = (ImageView) holder.findView(R.id.item_remove);
        TextView fileName = (TextView) holder.findView(R.id.fileName);
        TextView fileState = (TextView) holder.findView(R.id.item_state);

        // Only position itemCount - 1 is the upload cell; every other position indexes items
        // directly, so adapter position and list index are the same.
        if (position == itemCount - 1) {
            fileImage.setImageResource(R.drawable.img_upload);
            fileImage.setVisibility(View.VISIBLE);
            ivRemove.setVisibility(View.GONE);
            fileName.setText("上传文件");
        } else {
            ivRemove.setVisibility(View.VISIBLE);
            final ItemModel model = items.get(position);
            fileState.setVisibility(View.VISIBLE);
            fileName.setVisibility(View.VISIBLE);
            fileImage.setVisibility(View.VISIBLE);
            fileImage.setImageResource(R.drawable.shangch);
            fileName.setText(model.fileName + "");
        }
        // Set for both kinds of cell, so the state text is the same on file rows and on the upload
        // cell.
        fileState.setText("点击查看");

        // The listener gets the position captured at bind time and a null item model, so it has to
        // look the entry up itself, for example through getItems.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(v, position, null);
            }
        });

        ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The entry is removed before onItemDelete runs, so the position passed on
                    // refers to the list as it was before removal.
                    findView(position);
                    listener.onItemDelete(v, position, null);
                }
            }
        });
    }

    public void addItems(Collection<ItemModel> collection) {
        // addAll returns false for an empty collection, so nothing is notified then; otherwise an
        // inserted range starting one past the old size is announced, followed by a full refresh.
        int start = items.size() + 1;
        if (items.addAll(collection)) {
            notifyItemRangeInserted(start, collection.size() + 1);
            notifyDataSetChanged();
        }
    }

    /**
     * Description: Item监听
     */
    public interface OnItemActionListener {
        void onItemClick(View v, int position, ItemModel itemModel);

        void onItemDelete(View v, int position, ItemModel itemModel);
    }

    /**
     * Removes the entry at position and notifies the view. With 4 files, removing position 1
     * leaves 3, so positions 1 to 3 are marked changed (3 + 1 - 1 = 3 items, upload cell
     * included), and those rows rebind with their new positions.
     */
    public void findView(int position) {
        items.remove(position);
        notifyDataSetChanged();
        notifyItemRemoved(position);
        if (position != (items.size() + 1)) {
            notifyItemRangeChanged(position, items.size() + 1 - position);
        }
    }
}
