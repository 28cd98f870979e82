/*
 * Lists attachment rows for SendEmergencyFileObj entries and drives each row by its state string.
 * "addFile" shows only an add button, which opens a system file picker. "addFinish" shows the path
 * with an upload action, "uploadSuccess" shows a finished label, and "uploadFail" offers a retry.
 * The picker is started with the row position as request code, so the activity's result callback
 * can tell which row the chosen file belongs to. Uploads go to AnciDetailView.uploadFile with the
 * path and position, and a row changes state only when its entry's state string changes and the
 * list is redrawn.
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
import com.belnolio.mvp.view.AnciDetailView;
import com.belnolio.obj.SendEmergencyFileObj;

import java.util.List;

public class FileUploadAdapter extends BaseAdapter {
    class FileRowHolder {
        TextView addButton;
        TextView pathView;
        TextView actionView;
    }

    private Context context;
    /**
     * Used to start the picker and to show the error toast; context is used only for inflating
     * rows.
     */
    Activity activity;
    private List<SendEmergencyFileObj> files;
    private AnciDetailView uploadListener;

    public FileUploadAdapter(Context context, List<SendEmergencyFileObj> files, Activity activity, AnciDetailView uploadListener) {
        this.context = context;
        this.activity = activity;
        this.files = files;
        this.uploadListener = uploadListener;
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
        FileRowHolder holder = null;
        if (null == convertView) {
            holder = new FileRowHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.table_row_for_file, null);
            holder.addButton = (TextView) ViewFinder.find(convertView, R.id.add_button);
            holder.pathView = (TextView) ViewFinder.find(convertView, R.id.file_path_view);
            holder.actionView = (TextView) ViewFinder.find(convertView, R.id.file_action_view);
            convertView.setTag(holder);
        } else {
            holder = (FileRowHolder) convertView.getTag();
        }
        // getState must return non-null, or equals throws NullPointerException. A state matching
        // none of the four strings is left untouched by this call.
        if (files.get(position).getState().equals("addFile")) {
            holder.addButton.setVisibility(View.VISIBLE);
            holder.pathView.setVisibility(View.GONE);
            holder.actionView.setVisibility(View.GONE);
            holder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    try {
                        // The catch covers failures such as no app handling the intent, and shows
                        // a toast instead of crashing.
                        activity.startActivityForResult(intent, position);
                    } catch (Exception ex) {
                        Toast.makeText(activity, "打开文件管理器错误", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else if (files.get(position).getState().equals("addFinish")) {
            holder.addButton.setVisibility(View.GONE);
            holder.pathView.setVisibility(View.VISIBLE);
            holder.actionView.setVisibility(View.VISIBLE);
            holder.pathView.setText(files.get(position).getFilePath());
            holder.actionView.setText("上传附件");
            holder.actionView.setTextColor(0xFF0B8EEC);
            holder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is read when the click happens, not when the row is bound, so this
                    // uploads whatever entry is at this position at that moment.
                    uploadListener.uploadFile(files.get(position).getFilePath(), position);
                }
            });
        } else if (files.get(position).getState().equals("uploadSuccess")) {
            holder.addButton.setVisibility(View.GONE);
            holder.pathView.setVisibility(View.VISIBLE);
            holder.actionView.setVisibility(View.VISIBLE);
            holder.pathView.setText(files.get(position).getFilePath());
            holder.actionView.setText("上传完成");
            holder.actionView.setTextColor(0xFF333333);
            // An empty listener replaces the upload listener a recycled row may still carry, so a
            // finished row no longer starts an upload.
            holder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else if (files.get(position).getState().equals("uploadFail")) {
            holder.addButton.setVisibility(View.GONE);
            holder.pathView.setVisibility(View.VISIBLE);
            holder.actionView.setVisibility(View.VISIBLE);
            holder.pathView.setText(files.get(position).getFilePath());
            holder.actionView.setText("重新上传");
            holder.actionView.setTextColor(0xFF0B8EEC);
            holder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A retry sends the same path and position as the first upload.
                    uploadListener.uploadFile(files.get(position).getFilePath(), position);
                }
            });
        }
        return convertView;
    }
}
