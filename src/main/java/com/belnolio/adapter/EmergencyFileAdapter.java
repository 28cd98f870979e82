/*
 * Renders attachment slots, each in one of four string states. "addFile" shows only an add button,
 * and the other three states show the chosen path with an action label. The add button launches a
 * system file picker through the activity, using the row position as the request code, so the
 * activity's result handling can match the picked file to its slot. "addFinish" and "uploadFail"
 * pass the path and position to the view listener's uploadFile. "uploadSuccess" shows a finished
 * label that does nothing when tapped.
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

import com.belnolio.common.AppUtils;
import com.belnolio.mvp.view.EmergencySupportView;
import com.belnolio.obj.SendEmergencyFileObj;

import java.util.List;

public class EmergencyFileAdapter extends BaseAdapter {
    private Context context;
    private List<SendEmergencyFileObj> items;
    Activity activity;
    private EmergencySupportView listener;

    public EmergencyFileAdapter(Context context, List<SendEmergencyFileObj> items, Activity activity, EmergencySupportView listener) {
        this.context = context;
        this.activity = activity;
        this.items = items;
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EmergencyFileHolder holder;
        if (convertView == null) {
            holder = new EmergencyFileHolder();
            convertView = LayoutInflater.from(context).inflate(2131427790, null);
            holder.addButton = (TextView) AppUtils.ViewFinder.findView(convertView, 2131232837);
            holder.pathText = (TextView) AppUtils.ViewFinder.findView(convertView, 2131232967);
            holder.actionText = (TextView) AppUtils.ViewFinder.findView(convertView, 2131233200);
            convertView.setTag(holder);
        } else {
            holder = (EmergencyFileHolder) convertView.getTag();
        }
        if (items.get(position).getState().equals("addFile")) {
            holder.addButton.setVisibility(View.VISIBLE);
            holder.pathText.setVisibility(View.GONE);
            holder.actionText.setVisibility(View.GONE);
            // The listener captures position, so it is attached again on each bind to follow
            // recycling.
            holder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);  //选择文件
                    intent.setType("*/*");      //设置类型，我这里是任意类型，任意后缀的可以这样写。
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    try {
                        // The request code is the row position; for example, the third slot sends
                        // 2, so the result can be written back to that slot.
                        // startActivityForResult throws when no app handles the picker intent, and
                        // the catch turns that into a toast saying the file manager could not be
                        // opened.
                        activity.startActivityForResult(intent, position);
                    } catch (Exception ex) {
                        Toast.makeText(activity, "打开文件管理器错误", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else if (items.get(position).getState().equals("addFinish")) {
            // In this state a file has been chosen but not sent, and 上传附件 ("upload attachment")
            // calls uploadFile with the stored path and this row's position.
            holder.addButton.setVisibility(View.GONE);
            holder.pathText.setVisibility(View.VISIBLE);
            holder.actionText.setVisibility(View.VISIBLE);
            holder.pathText.setText(items.get(position).getFilePath());
            holder.actionText.setText("上传附件");
            holder.actionText.setTextColor(0xff0b8eec);
            holder.actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.uploadFile(items.get(position).getFilePath(),position);
                }
            });
        } else if (items.get(position).getState().equals("uploadSuccess")) {
            holder.addButton.setVisibility(View.GONE);
            holder.pathText.setVisibility(View.VISIBLE);
            holder.actionText.setVisibility(View.VISIBLE);
            holder.pathText.setText(items.get(position).getFilePath());
            holder.actionText.setText("上传完成");
            holder.actionText.setTextColor(0xff999999);
            // An empty listener replaces any upload listener this recycled view may still hold, so
            // tapping 上传完成 ("upload complete") cannot send the file again.
            holder.actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else if (items.get(position).getState().equals("uploadFail")) {
            holder.addButton.setVisibility(View.GONE);
            holder.pathText.setVisibility(View.VISIBLE);
            holder.actionText.setVisibility(View.VISIBLE);
            holder.pathText.setText(items.get(position).getFilePath());
            // 重新上传 ("upload again") makes the same uploadFile call as the addFinish state.
            holder.actionText.setText("重新上传");
            holder.actionText.setTextColor(0xff0b8eec);
            holder.actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.uploadFile(items.get(position).getFilePath(),position);
                }
            });
        }


        return convertView;
    }

    /**
     * Caches the add button, the path text and the action label of one row.
     */
    class EmergencyFileHolder {
        TextView addButton;
        TextView pathText;
        TextView actionText;
    }
}
