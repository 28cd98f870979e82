/*
 * Lists attachment files as rows with a bracketed name and an action label, and reports taps back
 * to a callback by row position. Tapping the name asks the hosting BaseActivity for write-storage
 * permission and calls onDownload only after it is granted. Tapping the action label calls onOpen.
 * Which view is styled as a link and which one is clickable depends on each item's downloading
 * flag, done flag and state. A row therefore changes its look only when those fields change and
 * the row is bound again.
 */
package com.belnolio.adapter;

import android.Manifest;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.common.PermissionHelper;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.view.AnciFileCallback;
import com.belnolio.obj.AnciFileObj;

import java.util.List;

public class AnciFileAdapter2 extends BaseAdapter {
    /**
     * Must be a BaseActivity at runtime, because the name click handler casts it to one in order
     * to request permission.
     */
    private Context context;
    private List<AnciFileObj> files;
    private ListView listView;
    /**
     * Receives onDownload and onOpen with the row position, which is an index into files.
     */
    private AnciFileCallback callback;

    class AnciFileViewHolder{
        TextView nameView;
        TextView actionView;
    }

    public AnciFileAdapter2(Context context, List<AnciFileObj> files, ListView listView, AnciFileCallback callback){
        this.context = context;
        this.files = files;
        this.listView = listView;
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
        final AnciFileViewHolder holder;
        View rowView;
        if (null == convertView) {
            holder = new AnciFileViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.anci_file_item, null);
            holder.nameView = ViewFinder.find(convertView, R.id.anci_file_name);
            holder.actionView = ViewFinder.find(convertView, R.id.anci_file_action);
            convertView.setTag(holder);
            rowView = convertView;
        } else {
            holder = (AnciFileViewHolder)convertView.getTag();
            rowView = convertView;
        }

        // The name is wrapped in 《 》 brackets for display.
        holder.nameView.setText("《" + files.get(position).getName() + "》");

        // The listener is replaced on every bind, so a recycled row always reports the position it
        // is bound to now, not an earlier one.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                ((BaseActivity)context).checkAndLoad(permission, new PermissionHelper.RequestCallback() {
                    @Override
                    public void onGranted() {
                        callback.onDownload(position);
                    }

                    @Override
                    public void onDenied(List<String> deniedList) {

                    }
                });
            }
        });

        // setOnClickListener marks a view as clickable, so the setClickable calls further down
        // must come after both listeners for the disabled states to take effect.
        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onOpen(position);
            }
        });

        // There are five outcomes. Downloading and done: both views disabled, and the label shows
        // "已下载" followed by the progress. Downloading, not done, state 1: name underlined but grey
        // and disabled. Downloading, not done, other state: the open action is enabled. Not
        // downloading, state 1: name blue, underlined and tappable. Not downloading, other state:
        // open enabled.
        if (files.get(position).isDownLoading()){
            if (files.get(position).isDown()){
                holder.nameView.setTextColor(0xFF999999);
                // setFlags replaces all paint flags with none, which also removes an underline a
                // recycled row might still carry.
                holder.nameView.getPaint().setFlags(0);
                holder.nameView.setClickable(false);
                // The progress value is appended with no separator; for example, a progress of 100
                // gives "已下载100".
                holder.actionView.setText(("已下载" + files.get(position).getProgress()));
                holder.actionView.setTextColor(0xFF0B8EEC);
                holder.actionView.getPaint().setFlags(0);
                holder.actionView.setClickable(false);
            } else {
                // While downloading, a state of 1 keeps the name's link underline but greys it out
                // and disables it, so tapping the name cannot start a second download.
                if (files.get(position).getState() == 1) {
                    holder.nameView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                    holder.nameView.setTextColor(0xFF999999);
                    holder.nameView.setClickable(false);
                    holder.actionView.setText("点击下载查看");
                    holder.actionView.getPaint().setFlags(0);
                    holder.actionView.setTextColor(0xFF999999);
                    holder.actionView.setClickable(false);
                } else {
                    holder.nameView.setTextColor(0xFF999999);
                    holder.nameView.getPaint().setFlags(0);
                    holder.nameView.setClickable(false);
                    holder.actionView.setText("打开文件");
                    holder.actionView.setTextColor(0xFF0B8EEC);
                    holder.actionView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                    holder.actionView.setClickable(true);
                }
            }
        } else {
            // When not downloading, a state of 1 is the only case where the name is tappable.
            // Every other state greys the name out and offers the open action instead.
            if (files.get(position).getState() == 1) {
                holder.nameView.setTextColor(0xFF0B8EEC);
                holder.nameView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                holder.nameView.setClickable(true);
                holder.actionView.setText("点击下载查看");
                holder.actionView.setTextColor(0xFF999999);
                holder.actionView.getPaint().setFlags(0);
                holder.actionView.setClickable(false);
            } else {
                holder.nameView.setTextColor(0xFF999999);
                holder.nameView.getPaint().setFlags(0);
                holder.nameView.setClickable(false);
                holder.actionView.setText("打开文件");
                holder.actionView.setTextColor(0xFF0B8EEC);
                holder.actionView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                holder.actionView.setClickable(true);
            }
        }
        return rowView;
    }
}
