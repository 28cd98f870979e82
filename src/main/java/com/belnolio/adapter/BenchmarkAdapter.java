/*
 * Binds a list of BencharkingObj.ValueBean rows to the benchmark_item layout, showing each row's
 * type, children, unit and cost in zebra-striped rows. getView keeps a view holder in each row's
 * tag, so the findView lookups run only when a row is first inflated and recycled rows are filled
 * straight from their holder.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnolio.R;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.obj.BencharkingObj;

import java.util.List;

public class BenchmarkAdapter extends BaseAdapter {

    private Context context;
    private List<BencharkingObj.ValueBean> benchmarkItems;

    public BenchmarkAdapter(Context context, List<BencharkingObj.ValueBean> benchmarkItems) {
        this.context = context;
        this.benchmarkItems = benchmarkItems;
    }

    @Override
    public int getCount() {
        // The list is used directly, so it must not be null; a null list throws on the first
        // count.
        return benchmarkItems.size();
    }

    @Override
    public Object getItem(int i) {
        return benchmarkItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        // A new row is inflated and its layout and four TextViews are looked up once; a recycled
        // row gets the same holder back from its tag.
        BenchmarkViewHolder holder;
        if (convertView == null) {
            holder = new BenchmarkViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.benchmark_item, null);
            holder.rowLayout = (LinearLayout) ViewFinder.findView(convertView, R.id.rowLayout);
            holder.typeText = (TextView) ViewFinder.findView(convertView, R.id.typeText);
            holder.childrenText = (TextView) ViewFinder.findView(convertView, R.id.childrenText);
            holder.costText = (TextView) ViewFinder.findView(convertView, R.id.costText);
            holder.unitText = (TextView) ViewFinder.findView(convertView, R.id.unitText);
            convertView.setTag(holder);
        } else {
            holder = (BenchmarkViewHolder) convertView.getTag();
        }

        // Stripes alternate by position: index 3 gives 3 % 2 == 1 and the grey background, and
        // index 4 gives white. Both branches set a colour, so a recycled row never keeps the
        // stripe of its old position.
        if (i % 2 == 1) {
            holder.rowLayout.setBackgroundColor(0xfff6f6f6);
        } else {
            holder.rowLayout.setBackgroundColor(0xffffffff);
        }

        holder.typeText.setText(benchmarkItems.get(i).getType());
        holder.childrenText.setText(benchmarkItems.get(i).getChildren());
        holder.unitText.setText(benchmarkItems.get(i).getUnit());
        holder.costText.setText(benchmarkItems.get(i).getCost());
        return convertView;
    }

    class BenchmarkViewHolder {
        LinearLayout rowLayout;
        TextView typeText;
        TextView childrenText;
        TextView unitText;
        TextView costText;
    }
}
