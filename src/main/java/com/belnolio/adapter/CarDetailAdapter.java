/*
 * Binds a list of CarStatisticsDetailObj.ValueBean entries to rows of item_car_detail, one row per
 * entry, showing car number, car type, driver and phone. The list is kept by reference, so changes
 * the caller makes to it appear once the owning list view refreshes. getView inflates a row only
 * when no recycled view is passed in, and keeps its four TextViews in a CarDetailHolder stored as
 * the view's tag.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.obj.CarStatisticsDetailObj;

import java.util.List;

public class CarDetailAdapter extends BaseAdapter {
    private Context context;
    private List<CarStatisticsDetailObj.ValueBean> cars;

    public CarDetailAdapter(Context context, List<CarStatisticsDetailObj.ValueBean> cars) {
        this.context = context;
        this.cars = cars;
    }

    @Override
    public int getCount() {
        return cars.size();
    }

    @Override
    public Object getItem(int i) {
        return cars.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        CarDetailHolder carDetailHolder = null;
        // A null view means the list has no row to recycle; otherwise the tag set below is reused,
        // so the view lookups run once per row view.
        if (view == null) {
            carDetailHolder = new CarDetailHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_car_detail, null);
            carDetailHolder.carNoText = (TextView) ViewFinder.find(view, R.id.carno_text);
            carDetailHolder.carTypeText = (TextView) ViewFinder.find(view, R.id.cartype_text);
            carDetailHolder.driverText = (TextView) ViewFinder.find(view, R.id.driver_text);
            carDetailHolder.phoneText = (TextView) ViewFinder.find(view, R.id.phone_text);
            view.setTag(carDetailHolder);
        } else {
            carDetailHolder = (CarDetailHolder) view.getTag();
        }
        // All four fields are written on every call, because a recycled row still shows the
        // previous entry's text.
        carDetailHolder.carNoText.setText(cars.get(position).getCarno());
        carDetailHolder.carTypeText.setText(cars.get(position).getCartype());
        carDetailHolder.driverText.setText(cars.get(position).getDriver());
        carDetailHolder.phoneText.setText(cars.get(position).getPhone());
        return view;
    }

    class CarDetailHolder {
        TextView carNoText;
        TextView carTypeText;
        TextView driverText;
        TextView phoneText;
    }
}
