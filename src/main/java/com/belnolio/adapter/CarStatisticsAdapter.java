/*
 * Lists city, organisation and car count for each CarStatisticsObj.ValueBean, and passes taps on
 * the car count to a CarStatisticsPage callback. Rows are inflated once and reused through a
 * CarStatisticsHolder kept in the view tag. Each getView call rebinds the text and the listener
 * for the current position. The callback's openDetail receives the tapped entry's city id, org id,
 * city name and org name, in that order.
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
import com.belnolio.mvp.view.CarStatisticsPage;
import com.belnolio.obj.CarStatisticsObj;

import java.util.List;

public class CarStatisticsAdapter extends BaseAdapter {
    private Context context;
    private List<CarStatisticsObj.ValueBean> cars;
    /**
     * Receives openDetail calls from the car-count cell, so it must be non-null before any count
     * is tapped.
     */
    private CarStatisticsPage callback;

    public CarStatisticsAdapter(Context context, List<CarStatisticsObj.ValueBean> cars, CarStatisticsPage callback) {
        this.context = context;
        this.cars = cars;
        this.callback = callback;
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
        CarStatisticsHolder carStatisticsHolder = null;
        if (view == null) {
            carStatisticsHolder = new CarStatisticsHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_car_statistics, null);
            carStatisticsHolder.cityName = (TextView) ViewFinder.find(view, R.id.cityname);
            carStatisticsHolder.orgName = (TextView) ViewFinder.find(view, R.id.orgname);
            carStatisticsHolder.carNum = (TextView) ViewFinder.find(view, R.id.carnum);
            view.setTag(carStatisticsHolder);
        } else {
            carStatisticsHolder = (CarStatisticsHolder) view.getTag();
        }
        carStatisticsHolder.cityName.setText(cars.get(position).getCityname());
        carStatisticsHolder.orgName.setText(cars.get(position).getOrgname());
        carStatisticsHolder.carNum.setText(cars.get(position).getCarnum());
        // The listener is replaced on every bind so that a recycled row reports the position it
        // now shows; keeping the old listener would open the detail of the entry the view
        // displayed before.
        carStatisticsHolder.carNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.openDetail(cars.get(position).getCityid(), cars.get(position).getOrgid(),
                        cars.get(position).getCityname(), cars.get(position).getOrgname());
            }
        });
        return view;
    }

    class CarStatisticsHolder {
        TextView cityName;
        TextView orgName;
        TextView carNum;
    }
}
