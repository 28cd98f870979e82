/*
 * Feeds a list of antennas to a ListView as expandable rows, each showing the antenna's measured
 * and target values, before and after photo grids and a list of attached files. At most one row is
 * expanded at a time: selectedPosition holds its index, and tapping a row header toggles it and
 * redraws every row. The first time a row is drawn with no file objects, its report files are
 * turned into AnciFileObj entries and appended to the antenna's own list. After that the caller
 * reads and replaces that list for the expanded row through getSelectedFileObjs and
 * updateFileObjs.
 */
package com.belnolio.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.mvp.view.ProParaOverDetailView;
import com.belnolio.obj.AnciFileObj;
import com.belnolio.obj.ProParaDetailObj;
import com.belnolio.view.MyGridView;
import com.belnolio.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class ProParaOverAdapter extends BaseAdapter {
    private Context context;
    private Activity activity;
    /**
     * Replaced by the constructor argument. The adapter then reads and changes the caller's own
     * list object, adding file entries to its antennas.
     */
    private List<ProParaDetailObj.ValueBean.AntennaBean> antennas = new ArrayList<>();
    private ProParaOverDetailView detailView;
    private ListView listView;
    /**
     * Index of the one expanded row, or -1 when every row is collapsed. It is public and also
     * drives getSelectedFileObjs and updateFileObjs.
     */
    public int selectedPosition = -1;


    public ProParaOverAdapter(Context context, Activity activity, List<ProParaDetailObj.ValueBean.AntennaBean> antennas, ListView listView, ProParaOverDetailView detailView) {
        this.context = context;
        this.activity=activity;
        this.antennas = antennas;
        this.listView = listView;
        this.detailView=detailView;
    }

    /**
     * Requires a row to be expanded. With selectedPosition at -1, the list lookup throws
     * IndexOutOfBoundsException.
     */
    public List<AnciFileObj> getSelectedFileObjs() {
        return antennas.get(selectedPosition).getFileObjs();
    }

    /**
     * Swaps the expanded antenna's file list for the given one, then redraws so that row's file
     * adapter is rebuilt over the new list. It has the same precondition on selectedPosition.
     */
    public void updateFileObjs(List<AnciFileObj> objs) {
        antennas.get(selectedPosition).setFileObjs(objs);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return antennas.size();
    }

    @Override
    public Object getItem(int i) {
        return antennas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row already carries its holder in the tag set below, so the costly lookup
        // only runs for newly inflated rows.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_proparaover_layout, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        holder.tvName.setText(antennas.get(position).getAntenna_name());
        holder.ppLvTvAntennaId.setText(antennas.get(position).getAntenna_id());
        holder.ppLvTvLon.setText(antennas.get(position).getMlongtitude_above());
        holder.ppLvTvLat.setText(antennas.get(position).getMlagtitude_above());
        holder.ppLvTvHigh.setText(antennas.get(position).getMhangheight());
        holder.ppLvTvAzimuth.setText(antennas.get(position).getMazimuth());
        holder.ppLvTvAzimuthLater.setText(antennas.get(position).getTazimuth());
        holder.ppLvTvMachinePitchangle.setText(antennas.get(position).getMfixedtilt());
        holder.ppLvTvMachinePitchangleLater.setText(antennas.get(position).getTfixedtilt());
        holder.ppLvTvElectronicPitchangle.setText(antennas.get(position).getMadjustabletilt());
        holder.ppLvTvPitchangleLater.setText(antennas.get(position).getTadjustabletilt());
        holder.ppLvTvAdjustReason.setText(antennas.get(position).getAdjustmentreason());
        holder.ppLvTvDemandSource.setText(antennas.get(position).getDemandsource());
        if (antennas.get(position).getBeforefile().size() > 0) {
            ImageFileAdapter photoAdapter = new ImageFileAdapter(context, antennas.get(position).getBeforefile());
            holder.gridPhoto.setAdapter(photoAdapter);
        } else {
            // Clearing the adapter keeps a recycled row from showing the photos of the antenna it
            // last displayed. getBeforefile and getAfterfile must return non-null lists, because
            // size() is called on them.
            holder.gridPhoto.setAdapter(null);
        }
        if (antennas.get(position).getAfterfile().size() > 0) {
            ImageFileAdapter afterfileAdapter = new ImageFileAdapter(context, antennas.get(position).getAfterfile());
            holder.gridPhotoAfterfileid.setAdapter(afterfileAdapter);
        } else {
            holder.gridPhotoAfterfileid.setAdapter(null);
        }

        // The conversion runs only while the antenna's file list is empty, so it fills the list
        // once and later draws keep any changes. Example: 2 report files and an empty list give 2
        // entries, and the next draw sees size 2 and skips. If the list is emptied later, the next
        // draw refills it from the report files.
        if(antennas.get(position).getReportfile().size()>0 && antennas.get(position).getFileObjs().size()==0){
            for (int i=0;i<antennas.get(position).getReportfile().size();i++){
                AnciFileObj obj=new AnciFileObj();
                obj.setName(antennas.get(position).getReportfile().get(i).getFilename());
                // Each entry's URL is the fixed image servlet prefix followed by the file id, the
                // file name is kept as is, and the file size goes into the tag.
                obj.setUrl(CommonUtils.imageServletUrl+antennas.get(position).getReportfile().get(i).getFileid());
                obj.setState(1);
                obj.setTag(antennas.get(position).getReportfile().get(i).getFilesize());
                antennas.get(position).getFileObjs().add(obj);
            }
        }

        // A new file adapter is built on every draw over the antenna's own list, which
        // updateFileObjs may have replaced. It also receives the detail view.
        AnciFileAdapter3 fileAdapter = new AnciFileAdapter3(context, antennas.get(position).getFileObjs(), detailView);
        holder.upliadListview.setAdapter(fileAdapter);


        // The listener is set again on every draw because rows are recycled, and each one captures
        // the position it was drawn for.
        holder.llListviewitemTop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Tapping the expanded row collapses it. Tapping any other row expands that row
                // and implicitly collapses the previous one. Example: with 2 expanded, tapping 2
                // gives -1, and tapping 4 gives 4.
                if (position == selectedPosition) {
                    selectedPosition = -1;
                } else {
                    selectedPosition = position;
                }
                // Redraws every visible row so the previously expanded row collapses and its arrow
                // and background reset.
                notifyDataSetChanged();

            }
        });

        if (selectedPosition == position) {// 根据被选中位置来更新UI。
            holder.llHide.setVisibility(View.VISIBLE);
            holder.ivDropdownarrow.setImageResource(R.drawable.jiantouxia);
            holder.llListviewitemTop.setBackgroundColor(Color.parseColor("#f5f5f5"));
        } else {
            holder.llHide.setVisibility(View.GONE);
            holder.ivDropdownarrow.setImageResource(R.drawable.moshiyouyou);
            holder.llListviewitemTop.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        return view;
    }

    /**
     * Holds the views of one row so getView can fill them without searching the layout each time.
     * It is stored in the row view's tag.
     */
    static class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_dropdownarrow)
        ImageView ivDropdownarrow;
        @BindView(R.id.ll_listviewitem_top) LinearLayout llListviewitemTop;
        @BindView(R.id.ppList_tv_antennaId)
        TextView ppLvTvAntennaId;
        @BindView(R.id.ppList_tv_lon)
        TextView ppLvTvLon;
        @BindView(R.id.ppList_tv_lat)
        TextView ppLvTvLat;
        @BindView(R.id.ppList_tv_high)
        TextView ppLvTvHigh;
        @BindView(R.id.ppList_tv_azimuth) TextView ppLvTvAzimuth;
        @BindView(R.id.ppList_tv_azimuthLater)
        TextView ppLvTvAzimuthLater;
        @BindView(R.id.ppList_tv_MachinePitchangle)
        TextView ppLvTvMachinePitchangle;
        @BindView(R.id.ppList_tv_MachinePitchangleLater)
        TextView ppLvTvMachinePitchangleLater;
        @BindView(R.id.ppList_tv_ElectronicPitchangle)
        TextView ppLvTvElectronicPitchangle;
        @BindView(R.id.ppList_tv_PitchangleLater)
        TextView ppLvTvPitchangleLater;
        @BindView(R.id.ppList_tv_adjustReason)
        TextView ppLvTvAdjustReason;
        @BindView(R.id.ppList_tv_demandSource)
        TextView ppLvTvDemandSource;
        @BindView(R.id.tv_photo_title)
        TextView tvPhotoTitle;
        @BindView(R.id.grid_photo)
        MyGridView gridPhoto;
        @BindView(R.id.ll_view_photo)
        LinearLayout llViewPhoto;
        @BindView(R.id.tv_photo_title_afterfileid)
        TextView tvPhotoTitleAfterfileid;
        @BindView(R.id.grid_photo_afterfileid)
        MyGridView gridPhotoAfterfileid;
        @BindView(R.id.ll_view_photo_afterfileid)
        LinearLayout llViewPhotoAfterfileid;
        @BindView(R.id.app_list_upliad_listview)
        MyListView upliadListview;
        @BindView(R.id.ll_upload_file)
        LinearLayout llUploadFile;
        @BindView(R.id.ll_hide)
        LinearLayout llHide;

        ViewHolder(View view) {
            // Fills every annotated field from the row view through the matching binding class.
            // The row's layout must contain all these ids.
            ButterKnife.bind(this, view);
        }
    }

}
