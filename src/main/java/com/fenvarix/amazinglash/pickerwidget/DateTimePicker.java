package com.fenvarix.amazinglash.pickerwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.fenvarix.amazinglash.constants.Globals;

import java.util.Calendar;

/**
 * A date picker above a time picker; mCalendar holds the date and time they show.
 */
public class DateTimePicker extends LinearLayout {

    public final Calendar mCalendar = Calendar.getInstance();
    private final DatePicker datePicker;
    private final TimePicker timePicker;

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        datePicker = new DatePicker(context);
        timePicker = new TimePicker(context);
        addView(datePicker);
        addView(timePicker);
        timePicker.setOnTimeChangedListener((view, hour, minute) -> {
            mCalendar.set(Calendar.HOUR_OF_DAY, hour);
            mCalendar.set(Calendar.MINUTE, minute);
        });
        updateDateTime(mCalendar);
    }

    /**
     * Shows the date and time of the calendar.
     */
    public void updateDateTime(Calendar calendar) {
        mCalendar.setTimeInMillis(calendar.getTimeInMillis());
        datePicker.init(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH),
                (view, year, month, day) -> mCalendar.set(year, month, day));
        int minute = mCalendar.get(Calendar.MINUTE); // setHour's listener writes the picker's old minute to mCalendar
        timePicker.setHour(mCalendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(minute);
    }

    /**
     * Back to now, a day later while Globals.addDayToCal is set.
     */
    public void reset() {
        Calendar now = Calendar.getInstance();
        if (Globals.addDayToCal) now.add(Calendar.DAY_OF_MONTH, 1);
        updateDateTime(now);
    }

    public void setIs24HourView(boolean is24HourView) {
        timePicker.setIs24HourView(is24HourView);
    }
}
