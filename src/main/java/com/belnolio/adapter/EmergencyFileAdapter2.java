/*
 * Drives a list of attachment slots for an emergency command file, where each
 * SendEmergencyFileObj's state string picks how its row looks and what a tap does. In the addFile
 * state, a tap opens the system content picker through the host Activity, using the row position
 * as the request code so the result can be matched to that slot. In addFinish and uploadFail, a
 * tap passes the file path and position to ProParaReplyAdapter.uploadFile. uploadSuccess shows a
 * finished label whose tap does nothing. The adapter only reads states and never changes them
 * itself.
 */
package com.belnolio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.belnolio.R;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.obj.SendEmergencyFileObj;

import java.util.List;

/**
 * 重大抢修应急指挥文件适配器2
 */

public class EmergencyFileAdapter2 extends BaseAdapter {

    /**
     * Keeps references to the caller's list and collaborators; nothing is copied, so state changes
     * made elsewhere in the list show on the next redraw.
     */
    public EmergencyFileAdapter2(Context context, List<SendEmergencyFileObj> files, Activity activity, ProParaReplyAdapter replyAdapter) {
        this.context=context;
        this.activity=activity;
        this.files=files;
        this.replyAdapter=replyAdapter;
    }

    private Context context;
    private List<SendEmergencyFileObj> files;
    /**
     * Package-private; used to launch the file picker and as the context of the error toast.
     */
    Activity activity;
    /**
     * Performs the actual upload; this adapter only forwards the path and slot position to it.
     */
    private ProParaReplyAdapter replyAdapter;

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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_send_file_item, null);
            viewHolder.addView=(TextView) ViewFinder.findView(convertView, R.id.layout_add_file);
            viewHolder.statusView=(TextView) ViewFinder.findView(convertView, R.id.layout_file_status);
            viewHolder.actionView=(TextView) ViewFinder.findView(convertView, R.id.layout_file_action);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //上传文件状态
        if(files.get(position).getState().equals("addFile")){
            // Only the add button shows in this state; the path and action views are hidden.
            viewHolder.addView.setVisibility(View.VISIBLE);
            viewHolder.statusView.setVisibility(View.GONE);
            viewHolder.actionView.setVisibility(View.GONE);
            viewHolder.addView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    try {
                        // The request code is the row position, so picking for the third slot uses
                        // 2; if no app handles the intent the exception is caught and a toast
                        // reports the error.
                        activity.startActivityForResult(intent, position);
                    } catch (Exception ex) {
                        Toast.makeText(activity, "打开文件管理器错误", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
        else if(files.get(position).getState().equals("addFinish")){
            // After a file is chosen its path is shown, and the action uploads it through
            // replyAdapter, passing the position so the result can be matched to this slot.
            viewHolder.addView.setVisibility(View.GONE);
            viewHolder.statusView.setVisibility(View.VISIBLE);
            viewHolder.statusView.setText(files.get(position).getFilePath());
            viewHolder.actionView.setText("上传附件");
            viewHolder.actionView.setTextColor(Color.parseColor("#0B8EEC"));
            viewHolder.actionView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    replyAdapter.uploadFile(files.get(position).getFilePath(),position);
                }
            });
        }
        else if(files.get(position).getState().equals("uploadSuccess")){
            // The empty listener replaces any upload listener left on a recycled view, so tapping
            // a finished upload does nothing.
            viewHolder.addView.setVisibility(View.GONE);
            viewHolder.statusView.setVisibility(View.VISIBLE);
            viewHolder.statusView.setText(files.get(position).getFilePath());
            viewHolder.actionView.setText("上传完成");
            viewHolder.actionView.setTextColor(Color.parseColor("#333333"));
            viewHolder.actionView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                }
            });
        }
        else if(files.get(position).getState().equals("uploadFail")){
            // A failed upload offers a retry that repeats the same uploadFile call with the stored
            // path and position.
            viewHolder.addView.setVisibility(View.GONE);
            viewHolder.statusView.setVisibility(View.VISIBLE);
            viewHolder.statusView.setText(files.get(position).getFilePath());
            viewHolder.actionView.setText("重新上传");
            viewHolder.actionView.setTextColor(Color.parseColor("#0B8EEC"));
            viewHolder.actionView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    replyAdapter.uploadFile(files.get(position).getFilePath(),position);
                }
            });
        }

        return convertView;
    }


    class ViewHolder {
        TextView addView;
        TextView statusView;
        TextView actionView;
    }

}
