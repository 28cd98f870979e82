/*
 * Renders check history entries, each with inspector, time, score and result text and a nested
 * file list built from the entry's FILELIST. knownFiles lives as long as the adapter and gathers
 * one object per file id across all rows and bindings. It is handed to every nested
 * FlyCheckFileAdapter2 as its downloadFiles list. When a file id was seen before with state 2, the
 * newly built object takes over that state and its file path.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.obj.FlyCheckFileObj;
import com.belnolio.obj.FlyCheckHistoryScoreObj;

import java.util.ArrayList;
import java.util.List;

/**
 * 飞检历史
 *
 */
public class FlyCheckHistoryAdapter<T> extends BaseListAdapter<T> {
    com.belnolio.mvp.view.FileActionListener fileListener;
    private FlyCheckFileAdapter2 fileAdapter;

    // 所有已出现过的文件，保留其下载状态
    private List<FlyCheckFileObj> knownFiles = new ArrayList<FlyCheckFileObj>();

    /**
     * This field is reassigned on each getView call, so it only ever holds the file list of the
     * row bound most recently.
     */
    private List<FlyCheckFileObj> files;

    public FlyCheckHistoryAdapter(Context context, List<T> listData, com.belnolio.mvp.view.FileActionListener fileListener) {
        super(context, listData);
        this.fileListener = fileListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FlyCheckHistoryHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.check_flycheckhistory_row, null);
            holder = new FlyCheckHistoryHolder();
            holder.checkUserView = (TextView) convertView.findViewById(R.id.check_user_text);
            holder.checkTimeView = (TextView) convertView.findViewById(R.id.check_time_text);
            holder.scoreView = (TextView) convertView.findViewById(R.id.check_score_text);
            holder.resultView = (TextView) convertView.findViewById(R.id.check_result_text);
            holder.fileContainer = (LinearLayout) convertView.findViewById(R.id.file_container);
            holder.fileList = (ListView) convertView.findViewById(R.id.file_list);

            convertView.setTag(holder);
        } else {
            holder = (FlyCheckHistoryHolder) convertView.getTag();
        }

        FlyCheckHistoryScoreObj item = (FlyCheckHistoryScoreObj) items.get(position);
        holder.checkUserView.setText("检查人：" + item.getCHECK_USER_NAME());
        holder.checkTimeView.setText("检查时间：" + item.getCHECK_TIME());
        holder.scoreView.setText("检查得分：" + item.getSCORE());
        holder.resultView.setText(item.getRESULT_DESC());

        files = new ArrayList<>();
        for (int i = 0; i < item.getFILELIST().size(); i++) {
            FlyCheckFileObj fileObj = new FlyCheckFileObj();
            fileObj.setId(item.getFILELIST().get(i).getID());
            fileObj.setName(item.getFILELIST().get(i).getNAME());
            // The download URL is the image servlet base followed by the file id, and every new
            // object starts in state 1.
            fileObj.setUrl(CommonUtils.imageServletUrl + item.getFILELIST().get(i).getID());
            fileObj.setState(1);
            Boolean isAdd = true;
            if (knownFiles != null)
                for (int j = 0; j < knownFiles.size(); j++) {
                    // Any id match marks the file as already known, even when its stored state is
                    // not 2. So this loop adds at most one object per id to knownFiles, including
                    // ids repeated within one FILELIST.
                    if (item.getFILELIST().get(i).getID() == knownFiles.get(j).getId()) {
                        if (knownFiles.get(j).getState() == 2) {
                            fileObj.setState(2);
                            fileObj.setFilepath(knownFiles.get(j).getFilepath());
                            // A reused state-2 file gets its stored path and has its down flag
                            // cleared.
                            fileObj.setDown(false);
                        }
                        isAdd = false;
                    }

                }

            // The tag carries the file size converted to text.
            fileObj.setTag(item.getFILELIST().get(i).getSize() + "");
            files.add(fileObj);

            if (isAdd)
                knownFiles.add(fileObj);

        }
        // Rows without files hide the whole file container. Otherwise a fresh adapter is built for
        // this row's files on every binding.
        if (files.size() < 1) {
            holder.fileContainer.setVisibility(View.GONE);
        } else {
            holder.fileContainer.setVisibility(View.VISIBLE);
            fileAdapter = new FlyCheckFileAdapter2(context, files, knownFiles, holder.fileList, fileListener);
            holder.fileList.setAdapter(fileAdapter);
        }
        return convertView;
    }


    static class FlyCheckHistoryHolder {
        public TextView checkUserView;
        public TextView checkTimeView;
        public TextView scoreView;
        public TextView resultView;
        public LinearLayout fileContainer;
        public ListView fileList;
    }
}
