package com.belnolio.selectaddress;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.belnolio.mvp.view.FlyCheckResourceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a province, city and county from AddressDataManager's regions on three wheels side by
 * side; each wheel offers the subregions of the one before. Confirming hands the three names to
 * the callback (a level with no regions gives null).
 */
public class AddressPickerDialog extends DialogFragment {
    private FlyCheckResourceView.OnRegionSelectListener callback;
    private String initialProvince;
    private String initialCity;
    private String initialCounty;
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker countyPicker;

    public void setCallback(FlyCheckResourceView.OnRegionSelectListener callback) {
        this.callback = callback;
    }

    public void setInitialRegion(String province, String city, String county) {
        initialProvince = province;
        initialCity = city;
        initialCounty = county;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout wheels = new LinearLayout(getActivity());
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        provincePicker = addPicker(wheels);
        cityPicker = addPicker(wheels);
        countyPicker = addPicker(wheels);
        final List<AddressDataManager.Region> provinces = AddressDataManager.getInstance().provinces;
        fill(provincePicker, provinces, initialProvince);
        fill(cityPicker, children(provinces, provincePicker), initialCity);
        fill(countyPicker, children(children(provinces, provincePicker), cityPicker), initialCounty);
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(cityPicker, children(provinces, provincePicker), null);
                fill(countyPicker, children(children(provinces, provincePicker), cityPicker), null);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(countyPicker, children(children(provinces, provincePicker), cityPicker), null);
            }
        });
        return new AlertDialog.Builder(getActivity())
                .setTitle("选择区域")
                .setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onRegionSelected(selectedName(provincePicker), selectedName(cityPicker), selectedName(countyPicker));
                        }
                    }
                })
                .create();
    }

    private NumberPicker addPicker(LinearLayout wheels) {
        NumberPicker picker = new NumberPicker(getActivity());
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        wheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private static List<AddressDataManager.Region> children(List<AddressDataManager.Region> regions, NumberPicker picker) {
        String name = selectedName(picker);
        AddressDataManager.Region region = name == null ? null : AddressDataManager.find(regions, name);
        return region == null ? new ArrayList<AddressDataManager.Region>() : region.children;
    }

    private static String selectedName(NumberPicker picker) {
        String[] names = picker.getDisplayedValues();
        return names == null || picker.getTag() == null ? null : names[picker.getValue()];
    }

    private static void fill(NumberPicker picker, List<AddressDataManager.Region> regions, String selected) {
        picker.setDisplayedValues(null);
        picker.setTag(regions.isEmpty() ? null : Boolean.TRUE);
        String[] names = new String[Math.max(regions.size(), 1)];
        names[0] = "";
        int value = 0;
        for (int i = 0; i < regions.size(); i++) {
            names[i] = regions.get(i).name;
            if (names[i].equals(selected)) {
                value = i;
            }
        }
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(value);
    }
}
