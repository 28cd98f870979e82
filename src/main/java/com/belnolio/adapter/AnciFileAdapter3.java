package com.belnolio.adapter;

import android.Manifest;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.activity.BaseActivity;
import com.belnolio.common.PermissionHelper;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.view.ProParaOverDetailView;
import com.belnolio.obj.AnciFileObj;

import java.util.List;

/**
 * List adapter for attachment files. Tapping a name downloads it once storage write permission is
 * granted; the action text opens it. Both actions go to detailView by position.
 */
public class AnciFileAdapter3 extends BaseAdapter
{
    private Context context;
    private List<AnciFileObj> files;
    private ProParaOverDetailView detailView;


    public AnciFileAdapter3(Context context, List<AnciFileObj> files, ProParaOverDetailView detailView)
    {
        this.context = context;
        this.files = files;
        this.detailView = detailView;
    }

    @Override
    public int getCount()
    {
        return files.size();
    }

    @Override
    public Object getItem(int position)
    {
        return files.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = null;
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_anci_detail_file_list, null);
            viewHolder.nameText = (TextView) ViewFinder.find(convertView, R.id.tv_item_name);
            viewHolder.actionText = (TextView) ViewFinder.find(convertView, R.id.tv_action);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The name is wrapped in 《》 title marks.
        viewHolder.nameText.setText("《" + files.get(position).getName() + "》");

        // setOnClickListener makes a view clickable, so listeners must be attached before the
        // branches below set clickability; otherwise those false values would be lost.
        viewHolder.nameText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ((BaseActivity) context).checkAndLoad(Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , new PermissionHelper.RequestCallback()
                        {

                            // Runs only once permission is granted; denial does nothing.
                            @Override
                            public void onGranted()
                            {
                                detailView.downloadFile(position);

                            }

                            @Override
                            public void onDenied(List<String> deniedPermissions)
                            {
                            }
                        });

            }
        });
        viewHolder.actionText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                detailView.openFile(position);
            }
        });


        // Downloading and done: blue progress, nothing clickable. Downloading, not done: state
        // 0x01 shows a grey download hint, any other state an open-file link. Not downloading:
        // state 0x01 makes the name a blue link, any other state shows the open-file link.
        if (files.get(position).isDownLoading())
        {
            //下载中
            if (files.get(position).isDown())
            {

                viewHolder.nameText.setTextColor(0xff999999);
                // setFlags(0) clears the underline, and every other paint flag, that a recycled
                // linked row may carry.
                viewHolder.nameText.getPaint().setFlags(0);
                viewHolder.nameText.setClickable(false);
                // The progress value is appended exactly as returned after the downloaded label.
                viewHolder.actionText.setText("已下载" + files.get(position).getProgress());

                viewHolder.actionText.setTextColor(0xff0b8eec); //蓝色
                viewHolder.actionText.getPaint().setFlags(0);
                viewHolder.actionText.setClickable(false);

            }
            else
            {

                //判断状态
                if (files.get(position).getState() == 0x01)
                {
                    // In this branch the name is underlined but grey and not clickable.
                    viewHolder.nameText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

                    viewHolder.nameText.setTextColor(0xff999999);
                    viewHolder.nameText.setClickable(false);

                    viewHolder.actionText.setText("点击下载查看");
                    viewHolder.actionText.getPaint().setFlags(0);
                    viewHolder.actionText.setTextColor(0xff999999);
                    viewHolder.actionText.setClickable(false);
                }
                else
                {
                    viewHolder.nameText.setTextColor(0xff999999);
                    viewHolder.nameText.getPaint().setFlags(0);

                    viewHolder.nameText.setClickable(false);

                    //显示打开文件
                    viewHolder.actionText.setText("打开文件");
                    viewHolder.actionText.setTextColor(0xff0b8eec); //蓝色
                    viewHolder.actionText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

                    viewHolder.actionText.setClickable(true);
                }
            }
        }
        else
        {
            //未下载
            if (files.get(position).getState() == 0x01)
            {
                viewHolder.nameText.setTextColor(0xff0b8eec);
                viewHolder.nameText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

                viewHolder.nameText.setClickable(true);

                viewHolder.actionText.setText("点击下载查看");
                viewHolder.actionText.setTextColor(0xff999999);
                viewHolder.actionText.getPaint().setFlags(0);
                viewHolder.actionText.setClickable(false);
            }
            else
            {
                viewHolder.nameText.setTextColor(0xff999999);
                viewHolder.nameText.getPaint().setFlags(0);
                viewHolder.nameText.setClickable(false);
                //显示打开文件
                viewHolder.actionText.setText("打开文件");
                viewHolder.actionText.setTextColor(0xff0b8eec); //蓝色
                viewHolder.actionText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

                viewHolder.actionText.setClickable(true);


            }
        }

        return convertView;
    }

    class ViewHolder
    {
        TextView nameText;
        TextView actionText;
    }
}
