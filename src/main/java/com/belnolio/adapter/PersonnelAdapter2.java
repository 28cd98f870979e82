/*
 * Lists people with their name and mobile number, and dials that number through IntentUtils when
 * the row's call button is tapped. Row views are found once through ViewFinder and cached in the
 * tag. The items list is the caller's own reference.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.util.IntentUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.obj.PersonnelFindObj;

import java.util.List;

/**
 * 人员
 */
public class PersonnelAdapter2 extends BaseAdapter {
    private Context context;
    private List<PersonnelFindObj.ValueBean> items;

    public PersonnelAdapter2(Context context, List<PersonnelFindObj.ValueBean> items) {
        this.items = items;
        this.context = context;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonnelHolder holder;
        if (convertView == null) {
            holder = new PersonnelHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.contact_user_item, null);
            holder.avatarView = (ImageView) ViewFinder.find(convertView, R.id.user_header);
            holder.nameView = (TextView) ViewFinder.find(convertView, R.id.department);
            holder.phoneView = (TextView) ViewFinder.find(convertView, R.id.phone);
            holder.callButton = (ImageView) ViewFinder.find(convertView, R.id.btn_call);
            convertView.setTag(holder);
        } else {
            holder = (PersonnelHolder) convertView.getTag();
        }

        // Declared final so the click listener below can capture it. The listener reads the number
        // from this item at tap time.
        final PersonnelFindObj.ValueBean item = items.get(position);
        // Both texts are rewritten on each binding, so recycled rows never keep the previous
        // person's details.
        holder.nameView.setText(item.getUSERNAME());
        holder.phoneView.setText(item.getMOBILEPHONE());
        // A new listener is set on each binding, replacing any left on a recycled row, so the
        // button always dials the number of the person currently shown.
        holder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.dialNumber(context, item.getMOBILEPHONE());
            }
        });

        return convertView;
    }


    class PersonnelHolder {
        ImageView avatarView;
        TextView nameView;
        TextView phoneView;
        ImageView callButton;

    }
}
