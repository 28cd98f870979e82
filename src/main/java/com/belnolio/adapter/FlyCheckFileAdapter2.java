/*
 * Shows a list of check files in which each row has a title and an action label. Tapping the title
 * goes through PermissionClickListener, which asks the hosting activity for storage write
 * permission and, once it is granted, calls the listener's downloadFile. Tapping the action calls
 * openFile directly. Both calls receive the row position, the shown files and the downloadFiles
 * list. A row's color, underline and clickability come from the file's downloading flag, its down
 * flag and its state value.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.view.FileActionListener;
import com.belnolio.obj.FlyCheckFileObj;

import java.util.List;

/**
 * 飞检文件
 */
public class FlyCheckFileAdapter2 extends BaseAdapter {


    /**
     * These fields are package-visible because PermissionClickListener and PermissionCallback read
     * context, callback, files and downloadFiles directly.
     */
    Context context;
    FileActionListener callback;
    List<FlyCheckFileObj> files;
    List<FlyCheckFileObj> downloadFiles;
    private ListView listView;

    public FlyCheckFileAdapter2(Context context, List<FlyCheckFileObj> files, List<FlyCheckFileObj> downloadFiles, ListView listView, FileActionListener callback) {
        this.context = context;
        this.files = files;
        this.listView = listView;
        this.downloadFiles = downloadFiles;
        this.callback = callback;
    }


    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FileRowHolder holder;

        if (convertView == null) {
            holder = new FileRowHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.aw_file_row, null);
            holder.titleView = (TextView) ViewFinder.find(convertView, R.id.file_title);
            holder.actionView = (TextView) ViewFinder.find(convertView, R.id.file_action);
            convertView.setTag(holder);
        } else {
            holder = (FileRowHolder) convertView.getTag();
        }
        holder.titleView.setText("《现场照片》");
        // New listeners are attached on every binding, so a recycled row acts on its current
        // position, not the one it was first built for.
        holder.titleView.setOnClickListener(new PermissionClickListener(this,position));
        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    callback.openFile(position, files, downloadFiles);
            }
        });

        // Setting an OnClickListener also makes a view clickable, so each branch below calls
        // setClickable afterwards to decide the final state. Every branch sets the text color,
        // paint flags and clickability of both views, because recycled rows keep whatever the last
        // binding left.
        if (files.get(position).isDownLoading()) {
            if (files.get(position).isDown()) {
                holder.titleView.setTextColor(0xff999999);
                // setFlags replaces the whole flag set, so passing 0 removes an underline left by
                // a previous binding.
                holder.titleView.getPaint().setFlags(0);
                holder.titleView.setClickable(false);
                // While a file is downloading and marked down, both views are disabled and the
                // action shows the progress after the fixed label.
                holder.actionView.setText("已下载" + files.get(position).getProgress());
                holder.actionView.setTextColor(0xff0b8eec);
                holder.actionView.getPaint().setFlags(0);
                holder.actionView.setClickable(false);
            } else {
                if (files.get(position).getState() == 1) {
                    holder.titleView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    holder.titleView.setTextColor(0xff999999);
                    holder.titleView.setClickable(false);
                    holder.actionView.setText("点击下载查看");
                    holder.actionView.getPaint().setFlags(0);
                    holder.actionView.setTextColor(0xff999999);
                    holder.actionView.setClickable(false);
                } else {
                    holder.titleView.setTextColor(0xff999999);
                    holder.titleView.getPaint().setFlags(0);
                    holder.titleView.setClickable(false);
                    holder.actionView.setText("打开文件");
                    holder.actionView.setTextColor(0xff0b8eec);
                    holder.actionView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    holder.actionView.setClickable(true);
                }

            }
        } else {
            // When no download is in progress, state 1 makes the title the tappable, underlined
            // element and greys out the action. Any other state does the reverse and offers the
            // open-file action.
            if (files.get(position).getState() == 1) {
                holder.titleView.setTextColor(0xff0b8eec);
                holder.titleView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                holder.titleView.setClickable(true);
                holder.actionView.setText("点击下载查看");
                holder.actionView.setTextColor(0xff999999);
                holder.actionView.getPaint().setFlags(0);
                holder.actionView.setClickable(false);
            } else {
                holder.titleView.setTextColor(0xff999999);
                holder.titleView.getPaint().setFlags(0);
                holder.titleView.setClickable(false);
                holder.actionView.setText("打开文件");
                holder.actionView.setTextColor(0xff0b8eec);
                holder.actionView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                holder.actionView.setClickable(true);
            }

        }
        return convertView;
    }

    class FileRowHolder {
        TextView titleView;
        TextView actionView;
    }

}
