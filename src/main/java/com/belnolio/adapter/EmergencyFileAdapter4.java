/*
 * Renders each attachment row of the emergency-handling form from the item's state string, and
 * sends the row's buttons to the host. The add button opens the system document picker through the
 * activity. The upload and retry buttons call the FaultReplyView listener with the row's path and
 * index. The adapter keeps the list it was given and reads it at bind time. A row therefore
 * changes its look only after its item's state changes in that list and the adapter is redrawn.
 */
package com.belnolio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.belnolio.R;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.view.FaultReplyView;
import com.belnolio.obj.SendEmergencyFileObj;

import java.util.List;

/**
 * 应急事件处置的附件适配器
 */
public class EmergencyFileAdapter4 extends BaseAdapter {

    private Context context;
    /**
     * The picker is started from this activity rather than from the context because
     * startActivityForResult is an Activity method, and the picked file comes back to that
     * activity.
     */
    Activity activity;
    private List<SendEmergencyFileObj> files;
    /**
     * Receives the upload requests from rows in the addFinish and uploadFail states.
     */
    private FaultReplyView listener;

    public EmergencyFileAdapter4(Context context, List<SendEmergencyFileObj> files, Activity activity, FaultReplyView listener) {
        this.context = context;
        this.activity = activity;
        this.files = files;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int i) {
        return files.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row index doubles as the id.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        FileViewHolder holder;

        // Only a freshly inflated row looks up its three views. A recycled row reuses the holder
        // stored in its tag.
        if (view == null) {
            holder = new FileViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_fault_reply_file, null);
            holder.addButton = ViewFinder.findView(view, R.id.fault_reply_file_add_button);
            holder.pathView = ViewFinder.findView(view, R.id.fault_reply_file_path);
            holder.actionButton = ViewFinder.findView(view, R.id.fault_reply_file_action_button);

            view.setTag(holder);
        } else {
            holder = (FileViewHolder) view.getTag();
        }

        // The state is compared with equals on the item's value, so a null state throws. A state
        // other than these four leaves visibility, text and listeners as the recycled row last had
        // them.
        if (files.get(position).getState().equals("addFile")) {
            holder.addButton.setVisibility(View.VISIBLE);
            holder.pathView.setVisibility(View.GONE);
            holder.actionButton.setVisibility(View.GONE);

            holder.addButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    // 使用SAF，调起系统的文件管理器
                    Intent audioPicker = new Intent(Intent.ACTION_GET_CONTENT);
                    audioPicker.setType("*/*");
                    audioPicker.addCategory(Intent.CATEGORY_OPENABLE);
                    try {
                        // The request code 200 + position tells the activity's result handler
                        // which row the file belongs to: row 3 gives 203.
                        activity.startActivityForResult(audioPicker, 200 + position);
                    } catch (Exception e) {
                        Toast.makeText(activity, "打开文件管理器错误", Toast.LENGTH_LONG).show();
                    }

                }
            });
        } else if (files.get(position).getState().equals("addFinish")) {
            holder.addButton.setVisibility(View.GONE);
            holder.pathView.setVisibility(View.VISIBLE);
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.pathView.setText(files.get(position).getFilePath());
            holder.actionButton.setText("上传附件");
            holder.actionButton.setTextColor(0xFF0B8EEC);

            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The position is captured when the row is bound, so the click reports the
                    // index the row had at that bind.
                    listener.uploadFile(files.get(position).getFilePath(), position);
                }
            });

        } else if (files.get(position).getState().equals("uploadSuccess")) {
            holder.addButton.setVisibility(View.GONE);
            holder.pathView.setVisibility(View.VISIBLE);
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.pathView.setText(files.get(position).getFilePath());
            holder.actionButton.setText("上传完成");
            holder.actionButton.setTextColor(0xFF333333);
            // An empty listener replaces any upload listener the recycled view still carried, so
            // tapping a finished row does nothing.
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        } else if (files.get(position).getState().equals("uploadFail")) {
            holder.addButton.setVisibility(View.GONE);
            holder.pathView.setVisibility(View.VISIBLE);
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.pathView.setText(files.get(position).getFilePath());
            holder.actionButton.setText("重新上传");
            holder.actionButton.setTextColor(0xFF0B8EEC);
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A retry sends the same path and index as the first upload.
                    listener.uploadFile(files.get(position).getFilePath(), position);
                }
            });
        }

        return view;
    }

    class FileViewHolder {
        TextView pathView;
        TextView addButton;
        TextView actionButton;
    }
}
