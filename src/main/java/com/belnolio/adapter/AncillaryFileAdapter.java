/*
 * Binds a list of AnciFileObj entries into rows that show a bracketed name and an action label,
 * and routes taps to the AncillaryFileView listener by row position. A tap on the name first asks
 * the hosting BaseActivity for the external-storage write permission, and calls downloadFile only
 * once it is granted. A tap on the action label calls openFile. Which label can be tapped, and how
 * each is colored and underlined, is chosen on each bind from the item's isDownLoading, isDown and
 * getState values. The adapter never calls notifyDataSetChanged itself, so changes the caller
 * makes to the list show only after the caller refreshes.
 */
package com.belnolio.adapter;

import android.Manifest;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnolio.activity.BaseActivity;
import com.belnolio.common.PermissionHelper;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.view.AncillaryFileView;
import com.belnolio.obj.AnciFileObj;

import java.util.List;

/**
 * 附属文件adapter
 */

public class AncillaryFileAdapter extends BaseAdapter {

    private Context context;
    private List<AnciFileObj> files;
    private ListView listView;
    /**
     * Called with the row position rather than the item; that position indexes files.
     */
    private AncillaryFileView fileListener;

    public AncillaryFileAdapter(Context context, List<AnciFileObj> files, ListView listView, AncillaryFileView fileListener) {
        super();
        this.context = context;
        this.files = files;
        this.listView = listView;
        this.fileListener = fileListener;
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
        // The row position doubles as the id, so ids do not stay with an item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FileViewHolder holder;
        // Rows are recycled. A new view is inflated and its two TextViews cached in a
        // FileViewHolder tag only when no convertView is given; otherwise the cached holder is
        // reused. Every state branch below must therefore set each property it touches, or values
        // from an earlier row would show through.
        if (convertView == null) {
            holder = new FileViewHolder();
            convertView = LayoutInflater.from(context).inflate(2131427532, null);
            holder.nameText = (TextView) ViewFinder.findView(convertView, 2131233023);
            holder.actionText = (TextView) ViewFinder.findView(convertView, 2131232870);
            convertView.setTag(holder);
        } else {
            holder = (FileViewHolder) convertView.getTag();
        }
        // The name is wrapped in 《 and 》, so a name report is shown as 《report》.
        holder.nameText.setText("《" + files.get(position).getName() + "》");
        holder.nameText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ((BaseActivity) context).checkAndLoad(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.RequestCallback() {
                    @Override
                    public void onGranted() {
                        fileListener.downloadFile(position);
                    }

                    // A denial is ignored: nothing is downloaded and no message is shown.
                    @Override
                    public void onDenied(List<String> deniedPermissions) {

                    }
                });
            }
        });
        holder.actionText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                fileListener.openFile(position);
            }
        });
        // setOnClickListener turns clickable on, so the setClickable calls in these branches must
        // stay after the listeners are set above, or they would have no effect. setFlags replaces
        // the whole Paint flag set, which is how the underline is switched off.
        if (files.get(position).isDownLoading()) {
            // Download finished: neither label responds to taps, and the action shows 已下载 followed
            // by the item's progress value.
            if (files.get(position).isDown()) {
                holder.nameText.setTextColor(0xff999999);
                holder.nameText.getPaint().setFlags(0);
                holder.nameText.setClickable(false);
                holder.actionText.setText("已下载" + files.get(position).getProgress());
                holder.actionText.setTextColor(0xff0b8eec);
                holder.actionText.getPaint().setFlags(0);
                holder.actionText.setClickable(false);
            } else if(files.get(position).getState() == 1){
                holder.nameText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                holder.nameText.setTextColor(0xff999999);
                holder.nameText.setClickable(false);
                holder.actionText.setText("点击下载查看");
                holder.actionText.getPaint().setFlags(0);
                holder.actionText.setTextColor(0xff999999);
                holder.actionText.setClickable(false);
            }else {
                holder.nameText.setTextColor(0xff999999);
                holder.nameText.getPaint().setFlags(0);
                holder.nameText.setClickable(false);
                holder.actionText.setText("打开文件");
                holder.actionText.setTextColor(0xff0b8eec);
                holder.actionText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                holder.actionText.setClickable(true);
            }
        } else {
            // This is the only case where the name can be tapped, and therefore the only way to
            // reach downloadFile.
            if(files.get(position).getState() == 1){
                holder.nameText.setTextColor(0xff0b8eec);
                holder.nameText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                holder.nameText.setClickable(true);
                holder.actionText.setText("点击下载查看");
                holder.actionText.setTextColor(0xff999999);
                holder.actionText.getPaint().setFlags(0);
                holder.actionText.setClickable(false);
            } else {
                holder.nameText.setTextColor(0xff999999);
                holder.nameText.getPaint().setFlags(0);
                holder.nameText.setClickable(false);
                holder.actionText.setText("打开文件");
                holder.actionText.setTextColor(0xff0b8eec);
                holder.actionText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                holder.actionText.setClickable(true);
            }
        }
        return convertView;
    }

    /**
     * Caches the two row TextViews so each is looked up once per inflated view.
     */
    class FileViewHolder {
        TextView nameText;
        TextView actionText;
    }

}
