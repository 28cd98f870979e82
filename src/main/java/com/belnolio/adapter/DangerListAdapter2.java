/*
 * Shows key hazard-inspection records, each a DangerListObj.ValueBean, with date, detail,
 * organisation, creator, code, handling state and station, plus an optional grid of picture
 * thumbnails. For a record with pictures, it builds a PictureThumbAdapter over that record's
 * picture list and sets it on the row's MyGridView. Tapping a thumbnail starts PictureShowActivity
 * with that picture's URL under the extra key pictureUri. Records without pictures hide the whole
 * attachment layout.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.activity.PictureShowActivity;
import com.belnolio.obj.DangerListObj;
import com.belnolio.view.MyGridView;

import java.util.List;

/**
 * 重点隐患排查
 */

public class DangerListAdapter2<T> extends BaseListAdapter<T> {

    public DangerListAdapter2(Context context, List<T> items) {
        super(context, items);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.appmain_danger_item, null);
            viewHolder = new ViewHolder();
            viewHolder.dangerDateView = (TextView) convertView.findViewById(R.id.danger_date);
            viewHolder.dangerDetailView = (TextView) convertView.findViewById(R.id.danger_detail);
            viewHolder.orgNameView = (TextView) convertView.findViewById(R.id.danger_orgname);
            viewHolder.createrManView = (TextView) convertView.findViewById(R.id.danger_createrman);
            viewHolder.codeValueView = (TextView) convertView.findViewById(R.id.danger_codevalue);
            viewHolder.dealStateView = (TextView) convertView.findViewById(R.id.danger_dealstate);
            viewHolder.dangerStationView = (TextView) convertView.findViewById(R.id.danger_station);
            viewHolder.picturesLayout = (LinearLayout) convertView.findViewById(R.id.danger_attach_layout);
            viewHolder.pictureGrid = (MyGridView) convertView.findViewById(R.id.danger_picuture);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // BaseListAdapter stores items untyped, so each is cast to DangerListObj.ValueBean; a
        // different item type fails here.
        DangerListObj.ValueBean data = (DangerListObj.ValueBean) items.get(position);
        viewHolder.dangerDateView.setText(data.getDangerdate());
        viewHolder.dangerDetailView.setText(data.getDangerdetail());
        viewHolder.orgNameView.setText(data.getOrgname());
        viewHolder.createrManView.setText(data.getCreaterman());
        viewHolder.codeValueView.setText(data.getCodevalue());
        viewHolder.dealStateView.setText(data.getDealstate());
        viewHolder.dangerStationView.setText(data.getDangerstation());

        // Final so the click listener can read it later; size() is called on it directly, so
        // getPictures must return a list, even an empty one.
        final List<DangerListObj.ValueBean.PicturesBean> pictures = data.getPictures();
        // A new thumbnail adapter and listener are set on every bind, since a recycled row's grid
        // may still hold another record's pictures.
        if(pictures.size()>0) {
            viewHolder.picturesLayout.setVisibility(View.VISIBLE);
            PictureThumbAdapter pictureThumbAdapter = new PictureThumbAdapter(context, pictures);
            viewHolder.pictureGrid.setAdapter(pictureThumbAdapter);

            viewHolder.pictureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    Intent intent = new Intent(context, PictureShowActivity.class);
                    // pos indexes the same list handed to the thumbnail adapter, so the tapped
                    // cell and the URL sent belong to the same picture.
                    intent.putExtra("pictureUri", pictures.get(pos).getAnnexurl());
                    context.startActivity(intent);
                }
            });
        }else{
            // GONE rather than INVISIBLE, so the row collapses and leaves no blank space where the
            // attachments would be.
            viewHolder.picturesLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the row's seven text views plus the attachment container and its picture grid.
     */
    static class ViewHolder {
        TextView dangerDateView;
        TextView dangerDetailView;
        TextView orgNameView;
        TextView createrManView;
        TextView codeValueView;
        TextView dealStateView;
        TextView dangerStationView;
        LinearLayout picturesLayout;
        MyGridView pictureGrid;
    }

}
