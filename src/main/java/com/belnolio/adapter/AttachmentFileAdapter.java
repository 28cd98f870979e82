/*
 * Shows a list of attachment files in a ListView, where each row holds a file name and an action
 * label. For each file, getView reads its downloading flag, its down flag and its state, and from
 * them decides which of the two labels is blue, underlined and clickable. Tapping the name asks
 * the hosting BaseActivity for write-storage permission and, once granted, asks the presenter to
 * download that position. Tapping the action label asks the presenter to open the file at that
 * position. The adapter reads the caller's list directly, so changes to that list show only after
 * the adapter is told to refresh.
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
import com.belnolio.mvp.view.AttachmentView;
import com.belnolio.obj.AnciFileObj;

import java.util.List;

public class AttachmentFileAdapter extends BaseAdapter {
    /**
     * Held by reference, so the positions passed to the presenter index into this same list.
     */
    private List<AnciFileObj> files;
    private Context context;
    /**
     * Receives downloadFile and openFile calls, each keyed by row position.
     */
    private AttachmentView presenter;

    /**
     * context must be a BaseActivity, because the name-click handler casts it to call
     * checkAndLoad.
     */
    public AttachmentFileAdapter(Context context, List<AnciFileObj> files, ListView listView, AttachmentView presenter) {
        this.context = context;
        this.files = files;
        this.listView = listView;
        this.presenter = presenter;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int i) {
        return files.get(i);
    }

    private ListView listView;

    @Override
    public long getItemId(int i) {
        // The row id is simply the position.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FileViewHolder fileViewHolder;
        // The layout is inflated and its two TextViews are looked up only for a new row; recycled
        // rows get them back from the tag.
        if (convertView == null) {
            fileViewHolder = new FileViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.file_item, null);
            fileViewHolder.nameView = (TextView) ViewFinder.find(convertView, R.id.name);
            fileViewHolder.actionView = (TextView) ViewFinder.find(convertView, R.id.statview);
            convertView.setTag(fileViewHolder);
        } else {
            fileViewHolder = (FileViewHolder) convertView.getTag();
        }
        // The name is wrapped in 《》, so a file named report.doc shows as 《report.doc》.
        fileViewHolder.nameView.setText("《"+files.get(position).getName()+"》");
        // Listeners are set again on every bind, replacing those of the row's previous position,
        // so the captured position always matches the row shown.
        fileViewHolder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity)context).checkAndLoad(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.RequestCallback() {
                    @Override
                    public void onGranted() {
                        presenter.downloadFile(position);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                    }
                });
            }
        });

        fileViewHolder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openFile(position);
            }
        });
        // The clickable flags below must be set after setOnClickListener, because setting a
        // listener makes a view clickable again. Each branch sets color, underline and
        // clickability on both views, so a recycled row keeps nothing from its earlier position.
        if (files.get(position).isDownLoading()) {
            // Finished download: the name is gray and inert, and the action label shows "已下载"
            // followed by getProgress() in blue, with no underline and no click.
            if (files.get(position).isDown()) {
                fileViewHolder.nameView.setTextColor(0xff999999);
                fileViewHolder.nameView.getPaint().setFlags(0);
                fileViewHolder.nameView.setClickable(false);
                fileViewHolder.actionView.setText("已下载" + files.get(position).getProgress());
                fileViewHolder.actionView.setTextColor(0xff0B8EEC);
                fileViewHolder.actionView.getPaint().setFlags(0);
                fileViewHolder.actionView.setClickable(false);
            } else {
                // State 1 while downloading: the name stays underlined but gray and not clickable,
                // and "点击下载查看" is gray and inert, so neither view can be tapped.
                if (files.get(position).getState() == 1) {
                    fileViewHolder.nameView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    fileViewHolder.nameView.setTextColor(0xff999999);
                    fileViewHolder.nameView.setClickable(false);
                    fileViewHolder.actionView.setText("点击下载查看");
                    fileViewHolder.actionView.getPaint().setFlags(0);
                    fileViewHolder.actionView.setTextColor(0xff999999);
                    fileViewHolder.actionView.setClickable(false);
                } else {
                    // Any other state while downloading makes "打开文件" the only active link, blue
                    // and underlined.
                    fileViewHolder.nameView.setTextColor(0xff999999);
                    fileViewHolder.nameView.getPaint().setFlags(0);
                    fileViewHolder.nameView.setClickable(false);
                    fileViewHolder.actionView.setText("打开文件");
                    fileViewHolder.actionView.setTextColor(0xff0B8EEC);
                    fileViewHolder.actionView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    fileViewHolder.actionView.setClickable(true);
                }
            }

        } else {
            // State 1 and not downloading: the name is the blue underlined link that starts the
            // download, and the action label is gray and inert.
            if (files.get(position).getState() == 1) {
                fileViewHolder.nameView.setTextColor(0xff0B8EEC);
                fileViewHolder.nameView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                fileViewHolder.nameView.setClickable(true);
                fileViewHolder.actionView.setText("点击下载查看");
                fileViewHolder.actionView.setTextColor(0xff999999);
                fileViewHolder.actionView.getPaint().setFlags(0);
                fileViewHolder.actionView.setClickable(false);
            } else {
                // Any other state makes the open link the only tappable view, the same as the
                // downloading case.
                fileViewHolder.nameView.setTextColor(0xff999999);
                fileViewHolder.nameView.getPaint().setFlags(0);
                fileViewHolder.nameView.setClickable(false);
                fileViewHolder.actionView.setText("打开文件");
                fileViewHolder.actionView.setTextColor(0xff0B8EEC);
                fileViewHolder.actionView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                fileViewHolder.actionView.setClickable(true);
            }
        }

        return convertView;
    }


    /**
     * Caches the row's two TextViews on its tag, so getView avoids repeated view lookups.
     */
    class FileViewHolder {
        TextView nameView;
        TextView actionView;
    }

}
