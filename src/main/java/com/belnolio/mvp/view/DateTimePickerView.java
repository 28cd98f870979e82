/*
 * Shows a six-wheel date and time picker and hands the chosen value back to the hosting activity.
 * createView inflates the layout and runs initViews, which builds the label arrays, binds them to
 * the pickers, preselects the current time and wires the listeners. Each picker listener
 * overwrites one selected* field with the label it reports, and those labels, unit character
 * included, are what onClick later joins. One button just finishes the activity; the other strips
 * the unit from each stored label, puts the joined string under "select" with result code 8 and
 * then finishes.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.callback.RouteView;
import app.presenter.ContextLitePresenter;

import com.belnolio.R;
import com.belnolio.common.CommonUtils;
import com.belnolio.common.util.ViewFinder;
import com.belnolio.mvp.base.BaseMessageView;
import com.belnolio.view.PickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * 日期时间选择视图
 */
public class DateTimePickerView extends BaseMessageView implements RouteView, View.OnClickListener {

    /**
     * Inflated in createView; initViews looks up every child through it, so it must be set before
     * initViews runs.
     */
    View rootView;

    PickerView yearPicker;
    PickerView monthPicker;
    PickerView dayPicker;
    PickerView hourPicker;
    PickerView minutePicker;
    PickerView secondPicker;

    private TextView confirmButton;
    private TextView cancelButton;

    /**
     * The same object as the base class context; the constructor cast throws ClassCastException
     * unless the view is created with an Activity.
     */
    Activity activity;

    /**
     * The current time formatted by the pattern in initViews; substrings at fixed offsets seed the
     * initial selections.
     */
    private String currentTime;

    /**
     * Label arrays filled by buildOptions; each entry is a number followed by one unit character,
     * which stripUnit later removes.
     */
    private String[] years;
    private String[] months;
    private String[] days;
    private String[] hours;
    private String[] minutes;
    private String[] seconds;

    /**
     * The last label reported by each picker, kept with its unit character; seeded from
     * currentTime and then updated by the select listeners.
     */
    String selectedYear;
    String selectedMonth;
    String selectedDay;
    String selectedHour;
    String selectedMinute;
    String selectedSecond;

    /**
     * 构造函数
     */
    public DateTimePickerView(Context context) {
        super(context);
        this.activity = (Activity) this.context;
    }

    /**
     * 创建数据
     */
    private void buildOptions() {
        // Years from 2017: at least ten, and through the current year.
        years = new String[Math.max(10, Calendar.getInstance().get(Calendar.YEAR) - 2017 + 1)];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(i + 2017) + "年";
        }
        // Numbers below ten get a leading zero so every label is two digits plus a unit: "1月" has
        // length 2 and becomes "01月", while "12月" has length 3 and is kept. The same rule is
        // applied to days, hours, minutes and seconds below.
        months = new String[12];
        for (int i = 0; i < months.length; i++) {
            months[i] = String.valueOf(i + 1) + "月";
            if (months[i].length() < 3) {
                months[i] = "0" + months[i];
            }
        }
        days = new String[31];
        for (int i = 0; i < days.length; i++) {
            days[i] = String.valueOf(i + 1) + "日";
            if (days[i].length() < 3) {
                days[i] = "0" + days[i];
            }
        }
        // Hours, minutes and seconds start at zero, so "0时" becomes "00时" and the last hour label
        // is "23时".
        hours = new String[24];
        for (int i = 0; i < hours.length; i++) {
            hours[i] = String.valueOf(i) + "时";
            if (hours[i].length() < 3) {
                hours[i] = "0" + hours[i];
            }
        }
        minutes = new String[60];
        for (int i = 0; i < minutes.length; i++) {
            minutes[i] = String.valueOf(i) + "分";
            if (minutes[i].length() < 3) {
                minutes[i] = "0" + minutes[i];
            }
        }
        seconds = new String[60];
        for (int i = 0; i < seconds.length; i++) {
            seconds[i] = String.valueOf(i) + "秒";
            if (seconds[i].length() < 3) {
                seconds[i] = "0" + seconds[i];
            }
        }
    }

    /**
     * 去掉末尾的单位字符
     */
    private String stripUnit(String str) {
        // Drops exactly the last character, so "05月" becomes "05"; an empty string would make
        // substring throw StringIndexOutOfBoundsException.
        return str.substring(0, str.length() - 1);
    }

    private void initViews() {
        // The arrays must exist before setData copies them into new lists below.
        buildOptions();
        yearPicker = ViewFinder.find(rootView, R.id.year_picker_view);
        monthPicker = ViewFinder.find(rootView, R.id.month_picker_view);
        dayPicker = ViewFinder.find(rootView, R.id.day_picker_view);
        hourPicker = ViewFinder.find(rootView, R.id.hour_picker_view);
        minutePicker = ViewFinder.find(rootView, R.id.minute_picker_view);
        secondPicker = ViewFinder.find(rootView, R.id.second_picker_view);

        // Each picker gets its own ArrayList copy of the array's labels.
        yearPicker.setData(new ArrayList<String>(Arrays.asList(years)));
        monthPicker.setData(new ArrayList<String>(Arrays.asList(months)));
        secondPicker.setData(new ArrayList<String>(Arrays.asList(days)));
        dayPicker.setData(new ArrayList<String>(Arrays.asList(hours)));
        hourPicker.setData(new ArrayList<String>(Arrays.asList(minutes)));
        minutePicker.setData(new ArrayList<String>(Arrays.asList(seconds)));

        // 获取当前时间
        String date = "yyyy" + "年" + "MM" + "月" + "dd" + "日" + " HH:mm:ss ";
        // The offsets below assume the result follows this pattern with a four-digit year: 0–5 is
        // the year plus 年, 5–8 the month plus 月, 8–11 the day plus 日, 11 a space, then the hour at
        // 12–14, minute at 15–17 and second at 18–20, separated by colons.
        currentTime = CommonUtils.formatCurrentTime(date);
        selectedYear = currentTime.substring(0, 5);
        yearPicker.setSelected(selectedYear);
        selectedMonth = currentTime.substring(5, 8);
        monthPicker.setSelected(selectedMonth);
        selectedSecond = currentTime.substring(8, 11);
        secondPicker.setSelected(selectedSecond);
        // Time digits carry no unit in the formatted string, so the unit is appended to match the
        // picker labels, e.g. "08" becomes "08时".
        selectedDay = currentTime.substring(12, 14) + "时";
        dayPicker.setSelected(selectedDay);
        selectedHour = currentTime.substring(15, 17) + "分";
        hourPicker.setSelected(selectedHour);
        selectedMinute = currentTime.substring(18, 20) + "秒";
        minutePicker.setSelected(selectedMinute);

        // Listeners only record the reported label; nothing is checked here, so day 31 can be kept
        // together with any month.
        yearPicker.setOnSelectListener(new PickerView.OnSelectListener() {

            @Override
            public void onSelect(String text) {
                selectedYear = text;
            }
        });
        monthPicker.setOnSelectListener(new PickerView.OnSelectListener() {

            @Override
            public void onSelect(String text) {
                selectedMonth = text;
            }
        });
        dayPicker.setOnSelectListener(new PickerView.OnSelectListener() {

            @Override
            public void onSelect(String text) {
                selectedDay = text;
            }
        });
        hourPicker.setOnSelectListener(new PickerView.OnSelectListener() {

            @Override
            public void onSelect(String text) {
                selectedHour = text;
            }
        });
        minutePicker.setOnSelectListener(new PickerView.OnSelectListener() {

            @Override
            public void onSelect(String text) {
                selectedMinute = text;
            }
        });
        secondPicker.setOnSelectListener(new PickerView.OnSelectListener() {

            @Override
            public void onSelect(String text) {
                selectedSecond = text;
            }
        });
        // Both buttons go through onClick, which tells them apart by view id.
        confirmButton = ViewFinder.find(rootView, R.id.confirm_button);
        cancelButton = ViewFinder.find(rootView, R.id.cancel_button);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public View createView() {
        // Inflated with a null parent, so the caller must attach the returned view.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_datepicker, null);
        initViews();
        return rootView;
    }

    public void setPresenter(ContextLitePresenter presenter) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 直接关闭
            case R.id.confirm_button:
                activity.finish();
                break;
            // 返回所选时间
            case R.id.cancel_button:
                // Each stored label loses its unit character and the six are joined with "-", " "
                // and ":" separators, e.g. "05月" contributes "05".
                Intent intent = new Intent();
                intent.putExtra("select", stripUnit(selectedYear) + "-" + stripUnit(selectedMonth) + "-" +
                        stripUnit(selectedSecond) + " " + stripUnit(selectedDay) + ":" + stripUnit(selectedHour) + ":" +
                        stripUnit(selectedMinute));
                // Result code 8 is the value the calling activity has to match in its own result
                // handling.
                activity.setResult(8, intent);
                activity.finish();
                break;
            default:
                break;
        }
    }
}
