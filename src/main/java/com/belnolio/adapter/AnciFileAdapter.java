/*
 * Binds a list of attachment entries to rows that each show a bracketed file name and an action
 * label. Text, color, underline and clickability come from each entry's downloading flag, finished
 * flag and state. Tapping the name asks the hosting activity for storage write permission and,
 * once it is granted, passes the row position to the view listener's downloadFile. Tapping the
 * action label passes the position to openFile. The adapter reads the item list it was given and
 * does not change it.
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

import com.belnolio.activity.BaseActivity;
import com.belnolio.common.AppUtils;
import com.belnolio.common.PermissionHelper;
import com.belnolio.mvp.view.AnciDetailView;
import com.belnolio.obj.AnciFileObj;

import java.util.List;

public class AnciFileAdapter extends BaseAdapter {
    private Context context;
    private List<AnciFileObj> items;
    private AnciDetailView listener;
    private ListView listView;

    public AnciFileAdapter(Context context, List<AnciFileObj> items, ListView listView, AnciDetailView listener) {
        this.context = context;
        this.items = items;
        this.listView = listView;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated once and its two text views are cached in a holder kept in the
        // view's tag, so reused rows skip the lookups. Both listeners are created again on every
        // bind because they capture the current position, and a recycled row must report its new
        // one.
        AnciFileHolder holder;
        if (convertView == null) {
            holder = new AnciFileHolder();
            convertView = LayoutInflater.from(context).inflate(2131427532, null);
            holder.nameView = (TextView) AppUtils.ViewFinder.findView(convertView, 2131233023);
            holder.actionView = (TextView) AppUtils.ViewFinder.findView(convertView, 2131232870);
            convertView.setTag(holder);
        } else {
            holder = (AnciFileHolder) convertView.getTag();
        }
        // The name is wrapped in 《 》 brackets, so a name "a.pdf" is shown as 《a.pdf》.
        holder.nameView.setText("《" + items.get(position).getName() + "》");
        // This requires the context to be a BaseActivity. The download starts only from onGranted,
        // that is, after the WRITE_EXTERNAL_STORAGE check has passed.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity)context).checkAndLoad(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.RequestCallback() {
                    @Override
                    public void onGranted() {
                        listener.downloadFile(position);
                    }

                    @Override
                    public void onDenied(List<String> deniedList) {

                    }
                });

            }
        });

        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openFile(position);
            }
        });

        // Four display cases follow. Each one sets color, underline and clickable on both views,
        // because a recycled row would otherwise keep the look of the entry it showed before.
        // setClickable runs after the listeners are attached, which matters because attaching an
        // OnClickListener makes a view clickable again.
        if (items.get(position).isDownLoading()) {
            // When the entry is downloading and finished, both views ignore taps, and the label
            // reads 已下载 ("downloaded") with getProgress() appended directly.
            if (items.get(position).isDown()) {
                holder.nameView.setTextColor(0xff999999);
                // setFlags overwrites the whole Paint flag set, so each branch writes the full
                // flag state instead of toggling only the underline.
                holder.nameView.getPaint().setFlags(0);//取消下划线
                holder.nameView.setClickable(false);
                holder.actionView.setText("已下载" + items.get(position).getProgress());
                holder.actionView.setTextColor(0xff0b8eec);
                holder.actionView.getPaint().setFlags(0);//取消下划线
                holder.actionView.setClickable(false);
            } else {
                // When the entry is downloading, unfinished and in state 1, the name stays
                // underlined but is disabled, and 点击下载查看 ("tap to download and view") is inert, so
                // neither view reacts during the transfer.
                if (items.get(position).getState() == 1) {
                    holder.nameView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    holder.nameView.setTextColor(0xff999999);
                    holder.nameView.setClickable(false);
                    holder.actionView.setText("点击下载查看");
                    holder.actionView.getPaint().setFlags(0);//取消下划线
                    holder.actionView.setTextColor(0xff999999);
                    holder.actionView.setClickable(false);
                } else {
                    holder.nameView.setTextColor(0xff999999);
                    holder.nameView.getPaint().setFlags(0);//取消下划线
                    holder.nameView.setClickable(false);
                    holder.actionView.setText("打开文件");
                    holder.actionView.setTextColor(0xff0b8eec);
                    holder.actionView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    holder.actionView.setClickable(true);
                }
            }
        } else {
            // When idle and in state 1, the name is the live underlined link that starts a
            // download, and the label is only a hint.
            if (items.get(position).getState() == 1) {
                holder.nameView.setTextColor(0xff0b8eec);
                holder.nameView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                holder.nameView.setClickable(true);
                holder.actionView.setText("点击下载查看");
                holder.actionView.setTextColor(0xff999999);
                holder.actionView.getPaint().setFlags(0);//设置文字去掉下划线
                holder.actionView.setClickable(false);
            } else {
                holder.nameView.setTextColor(0xff999999);
                holder.nameView.getPaint().setFlags(0);//取消下划线
                holder.nameView.setClickable(false);
                holder.actionView.setText("打开文件");
                holder.actionView.setTextColor(0xff0b8eec);
                holder.actionView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                holder.actionView.setClickable(true);
            }
        }


        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the two text views of one row and is stored in that row's tag.
     */
    class AnciFileHolder {
        TextView nameView;
        TextView actionView;
    }
}
