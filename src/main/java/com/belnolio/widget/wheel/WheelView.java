package com.belnolio.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import com.belnolio.view.PickerView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A wheel of texts from a WheelAdapter, turned by dragging like a PickerView; it can wrap around
 * (cyclic), and the interpolator shapes how it settles.
 */
public class WheelView extends PickerView {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(WheelAdapter adapter) {
        setData(new ArrayList<String>(Arrays.asList(adapter.items)));
    }

    public void setCurrentItem(int index) {
        if (index >= 0 && index < data.size()) {
            selected = index;
            invalidate();
        }
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public String getCurrentItemValue() {
        return data.get(selected);
    }
}
