/*
 * Binds one RecyclerView row per annex entry, taking the displayed name and all download status
 * from the entry at the same index in files. Row styling comes from each file's isDownLoading,
 * isDown and getState values. Tapping the name goes through AnnexClickListener, which checks a
 * permission and then calls callback.downloadFile. Tapping the status text calls
 * callback.openFile. files, downloads, callback and context are package-visible so that
 * AnnexClickListener can reach them. setAnnexes must be called before any rows appear.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.mvp.view.AnnexView;
import com.belnolio.obj.FlyCheckFileObj;
import com.belnolio.obj.TinyShareModel;

import java.util.List;

public class AnnexAdapter extends RecyclerView.Adapter<AnnexAdapter.AnnexViewHolder>{

    /**
     * 附件数据源
     */
    private List<TinyShareModel.ValueBean.AnnexlistBean> annexes;
    /**
     * Row count comes from annexes, but rows read files at the same index. files must therefore
     * have at least as many entries as annexes.
     */
    Context context;
    List<FlyCheckFileObj> files;//文件名称列表

    List<FlyCheckFileObj> downloads;

    AnnexView callback;

    public AnnexAdapter(Context context, List<FlyCheckFileObj> files, List<FlyCheckFileObj> downloads,AnnexView callback) {
        this.context = context;
        this.files = files;
        this.downloads = downloads;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // A null annex list yields zero rows, so the adapter can be attached before setAnnexes
        // supplies data.
        return annexes == null ? 0 : annexes.size();
    }

    public void setAnnexes(List<TinyShareModel.ValueBean.AnnexlistBean> annexes) {
        // Replaces the list reference without notifying, so the caller must trigger a refresh for
        // the change to show.
        this.annexes = annexes;
    }

    @Override
    public AnnexViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_annex, parent, false);
        return new AnnexViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AnnexViewHolder holder, final int position) {
        TinyShareModel.ValueBean.AnnexlistBean annex = annexes.get(position);
        // The name is wrapped in Chinese title brackets and comes from files, not from the annex
        // entry.
        holder.nameView.setText("《" + files.get(position).getName() + "》");
        // A new listener carrying this row's position replaces the previous one on every bind, so
        // recycled holders never keep an older position.
        holder.nameView.setOnClickListener(new AnnexClickListener(this, position));
        // setOnClickListener marks the view clickable, so the setClickable calls in the branches
        // below must run after it to have any effect.
        holder.downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.openFile(position,files,downloads);
            }
        });

        // The four outcomes are: downloading and done shows the progress label with nothing
        // clickable; downloading with state 1 shows an underlined grey name with nothing
        // clickable; downloading with any other state shows an underlined, clickable "open file"
        // link; not downloading with state 1 makes only the name a clickable link.
        if (files.get(position).isDownLoading()){
            if (files.get(position).isDown()){
                //下载完成
                holder.nameView.setTextColor(0xff999999);
                // setFlags(0) clears every paint flag, including underline. Each branch resets
                // colour, underline and clickability on both views because holders are reused
                // across rows.
                holder.nameView.getPaint().setFlags(0);
                holder.nameView.setClickable(false);
                // The file's progress value is appended directly after the downloaded label.
                holder.downloadView.setText("已下载" + files.get(position).getProgress());
                holder.downloadView.setTextColor(0xff0b8eec);
                holder.downloadView.getPaint().setFlags(0);
                holder.downloadView.setClickable(false);
            }else {
                //下载中
                if (files.get(position).getState() ==1){
                    holder.nameView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    holder.nameView.setTextColor(0xff999999);
                    holder.nameView.setClickable(false);
                    holder.downloadView.setText("点击下载查看");
                    holder.downloadView.getPaint().setFlags(0);
                    holder.downloadView.setTextColor(0xff999999);
                    holder.downloadView.setClickable(false);
                }else {
                    // This case styles the row the same way as the not-downloading case with a
                    // state other than 1.
                    holder.nameView.setTextColor(0xff999999);
                    holder.nameView.getPaint().setFlags(0);
                    holder.nameView.setClickable(false);
                    holder.downloadView.setText("打开文件");
                    holder.downloadView.setTextColor(0xff0b8eec);
                    holder.downloadView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    holder.downloadView.setClickable(true);

                }
            }
        }else {
            //未下载
            if (files.get(position).getState() ==1){
                // This is the only branch where the name is clickable, which lets
                // AnnexClickListener start a download.
                holder.nameView.setTextColor(0xff0b8eec);
                holder.nameView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                holder.nameView.setClickable(true);
                holder.downloadView.setText("点击下载查看");
                holder.downloadView.setTextColor(0xff999999);
                holder.downloadView.getPaint().setFlags(0);
                holder.downloadView.setClickable(false);
            }else {
                holder.nameView.setTextColor(0xff999999);
                holder.nameView.getPaint().setFlags(0);
                holder.nameView.setClickable(false);
                holder.downloadView.setText("打开文件");
                holder.downloadView.setTextColor(0xff0b8eec);
                holder.downloadView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                holder.downloadView.setClickable(true);
            }
        }
    }

    /**
     * Caches the two TextViews so each bind does not repeat the view lookups.
     */
    public class AnnexViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView downloadView;

        public AnnexViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_annex_name);
            downloadView = itemView.findViewById(R.id.tv_download);
        }
    }
}
