/*
 * Shows a list of attachment rows whose state string decides what each row offers: an add button
 * that opens the system file picker, a picked path with an upload action, or the path with an
 * upload result. Picking goes through the supplied Activity with the row position as the request
 * code, and uploading goes through the AncillaryFileView's uploadFile with the path and position.
 * The adapter never changes a row's state itself, so a row only moves on when outside code updates
 * its SendEmergencyFileObj and refreshes the list.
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
import com.belnolio.mvp.view.AncillaryFileView;
import com.belnolio.obj.SendEmergencyFileObj;

import java.util.List;

public class EmergencyFileAdapter3 extends BaseAdapter {

    private Context context;
    private List<SendEmergencyFileObj> emergencyFiles;
    /**
     * Receives the uploadFile calls from the upload and retry actions.
     */
    private AncillaryFileView presenter;
    /**
     * Used to start the file picker and to show its error toast.
     */
    Activity activity;

    public EmergencyFileAdapter3(Context context, List<SendEmergencyFileObj> emergencyFiles, Activity activity, AncillaryFileView presenter ) {
        this.context = context;
        this.activity = activity;
        this.emergencyFiles = emergencyFiles;
        this.presenter = presenter;
    }

    @Override
    public int getCount() {
        return emergencyFiles.size();
    }

    @Override
    public Object getItem(int i) {
        return emergencyFiles.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final EmergencyViewHolder holder;
        if (convertView == null) {
            holder = new EmergencyViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.emergency_file_item, null);
            holder.addButton = (TextView) ViewFinder.findView(convertView, R.id.addButton);
            holder.pathText = (TextView) ViewFinder.findView(convertView, R.id.pathText);
            holder.actionText = (TextView) ViewFinder.findView(convertView, R.id.actionText);
            convertView.setTag(holder);
        } else {
            holder = (EmergencyViewHolder) convertView.getTag();
        }

        // The state is compared with equals called on it, so a null state throws. A value other
        // than the four handled ones leaves a recycled row with whatever visibility, text and
        // listener it had for its previous position.
        if (emergencyFiles.get(position).getState().equals("addFile")) {
            holder.addButton.setVisibility(View.VISIBLE);
            holder.pathText.setVisibility(View.GONE);
            holder.actionText.setVisibility(View.GONE);
            // A new listener is set on every bind because it captures position; an old listener
            // left on a recycled view would act on the wrong row.
            holder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("*/*");
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        try {
                            // The request code is the row position. For example, row 2 comes back
                            // to onActivityResult with requestCode 2, which tells the activity
                            // which row was picked for.
                            activity.startActivityForResult(intent, position);
                        } catch (Exception ex) {
                            Toast.makeText(activity, "打开文件管理器错误", Toast.LENGTH_LONG).show();
                        }

                }
            });
        } else if (emergencyFiles.get(position).getState().equals("addFinish")) {
            holder.addButton.setVisibility(View.GONE);
            holder.pathText.setVisibility(View.VISIBLE);
            holder.actionText.setVisibility(View.VISIBLE);
            holder.pathText.setText(emergencyFiles.get(position).getFilePath());
            // The label reads "upload attachment"; tapping it uploads this row's picked path
            // together with its position.
            holder.actionText.setText("上传附件");
            holder.actionText.setTextColor(0xff0b8eec);
            holder.actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        presenter.uploadFile(emergencyFiles.get(position).getFilePath(),position);
                }
            });
        } else if (emergencyFiles.get(position).getState().equals("uploadSuccess")) {
            holder.addButton.setVisibility(View.GONE);
            holder.pathText.setVisibility(View.VISIBLE);
            holder.actionText.setVisibility(View.VISIBLE);
            holder.pathText.setText(emergencyFiles.get(position).getFilePath());
            // "Upload complete" is shown in a dark colour.
            holder.actionText.setText("上传完成");
            holder.actionText.setTextColor(0xff333333);
            // An empty listener replaces any upload listener the recycled view still carries, so
            // tapping a finished row does nothing.
            holder.actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        } else if (emergencyFiles.get(position).getState().equals("uploadFail")) {
            holder.addButton.setVisibility(View.GONE);
            holder.pathText.setVisibility(View.VISIBLE);
            holder.actionText.setVisibility(View.VISIBLE);
            holder.pathText.setText(emergencyFiles.get(position).getFilePath());
            // The "re-upload" label retries with the same path and position.
            holder.actionText.setText("重新上传");
            holder.actionText.setTextColor(0xff0b8eec);
            holder.actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.uploadFile(emergencyFiles.get(position).getFilePath(),position);
                }
            });
        }
        return convertView;
    }

    class EmergencyViewHolder {
        TextView addButton;
        TextView pathText;
        TextView actionText;
    }
}
